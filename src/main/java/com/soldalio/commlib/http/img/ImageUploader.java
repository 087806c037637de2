/*
 * Uploads one file as a single multipart/form-data part named "file" to a fixed endpoint over
 * HttpURLConnection, streaming the file in 8KB chunks and returning the response body as UTF-8. It
 * blocks the calling thread, so run it off the main thread.
 */
package com.soldalio.commlib.http.img;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Uploads an image as multipart/form-data (field "file") to the image server.
 */
public class ImageUploader {
    public static final String UPLOAD_URL = "https://api.rental-service.example:8001/upload/image";

    /**
     * 25 seconds, used for both the connect and the read timeout.
     */
    private static final int TIME_OUT = 25 * 1000;

    /**
     * Blocking; returns the response body, or null on any failure.
     */
    public static String uploadImg(File file) {
        // Time-based boundary, assumed not to appear inside the image bytes.
        String boundary = "----XbfBoundary" + System.currentTimeMillis();
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(UPLOAD_URL).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setConnectTimeout(TIME_OUT);
            conn.setReadTimeout(TIME_OUT);
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);

            OutputStream out = conn.getOutputStream();
            // Part headers end with a blank line; the file bytes must follow at once, with no
            // extra line break.
            out.write(("--" + boundary + "\r\n"
                    + "Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName() + "\"\r\n"
                    + "Content-Type: image/jpeg\r\n\r\n").getBytes("UTF-8"));
            InputStream fileIn = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = fileIn.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            fileIn.close();
            // The closing boundary ends in "--", which marks the last part.
            out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
            out.close();

            // For an HTTP error status this throws IOException, so the method returns null instead
            // of an error body.
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            while ((len = in.read(buffer)) != -1) {
                body.write(buffer, 0, len);
            }
            in.close();
            return body.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on both paths, releasing the connection after success or failure.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
