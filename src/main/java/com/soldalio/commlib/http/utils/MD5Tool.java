/*
 * MD5 digest of a string's UTF-8 bytes as 32 lowercase hex characters.
 */
package com.soldalio.commlib.http.utils;

import java.security.MessageDigest;

/**
 * MD5 as lowercase hex.
 */
public class MD5Tool {

    public static String MD5(String str) throws Exception {
        MessageDigest md = MessageDigest.getInstance("MD5");
        byte[] bytes = md.digest(str.getBytes("UTF-8"));
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 0xff keeps negative bytes positive, so each byte yields exactly two hex
            // digits.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
