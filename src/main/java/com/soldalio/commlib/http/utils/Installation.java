/*
 * Gives a per-install id: on first call it writes a random UUID to a file in the app's files dir
 * if none exists, reads it back and caches it in memory. Later calls return the cached string
 * without touching the file.
 */
package com.soldalio.commlib.http.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

/**
 * A random UUID made on first use and kept in the file "INSTALLATION" in the app's files dir.
 */
public class Installation {
    private static final String INSTALLATION = "INSTALLATION";
    /**
     * Process-wide cache; stays null until the first successful id call.
     */
    private static String sID = null;

    /**
     * Synchronized so two first calls cannot both write a new UUID and get different ids.
     */
    public synchronized static String id(Context context) {
        if (sID == null) {
            File installation = new File(context.getFilesDir(), INSTALLATION);
            try {
                // Only writes when missing, so the id survives restarts until the app data is
                // cleared.
                if (!installation.exists()) {
                    writeInstallationFile(installation);
                }
                // Reads back even right after writing, so the cached value is always what is on
                // disk.
                sID = readInstallationFile(installation);
            } catch (IOException e) {
                // A file error becomes unchecked, so callers get no id and must handle the crash.
                throw new RuntimeException(e);
            }
        }
        return sID;
    }

    private static String readInstallationFile(File installation) throws IOException {
        RandomAccessFile f = new RandomAccessFile(installation, "r");
        // Reads the whole file into one array sized to its length.
        byte[] bytes = new byte[(int) f.length()];
        f.readFully(bytes);
        f.close();
        return new String(bytes, "UTF-8");
    }

    private static void writeInstallationFile(File installation) throws IOException {
        FileOutputStream out = new FileOutputStream(installation);
        out.write(UUID.randomUUID().toString().getBytes("UTF-8"));
        out.close();
    }
}
