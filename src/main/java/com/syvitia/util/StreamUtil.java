/*
 * Copies an input stream in 4 KB chunks, either into memory and decoded as UTF-8, or into a file
 * under a folder it creates when needed. readString always closes the stream it was given, even on
 * failure. writeToFile leaves the input stream open and closes only the file stream it opened
 * itself.
 */
package com.syvitia.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Reads a stream into a UTF-8 string, or writes it into a file.
 */
public final class StreamUtil {

    private StreamUtil() {
    }

    public static String readString(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int len;
            // read returns -1 at the end of the stream, and len may be less than 4096, so only
            // that many bytes are copied.
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    /** Writes the stream into dirPath/fileName (the folder is made when missing); null on failure. */
    public static File writeToFile(String fileName, String dirPath, InputStream in) {
        File dir = new File(dirPath);
        // If the folder neither exists nor can be made, this returns null without reading from the
        // stream.
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, fileName);
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            byte[] buf = new byte[4096];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            out.flush();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            // Removing the partly written file means a failed copy leaves no truncated file
            // behind.
            file.delete();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
