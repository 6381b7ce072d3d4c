/*
 * Stateless static helpers for the APNG code: they sort URI strings by their leading scheme, strip
 * or add that prefix, locate a cache subfolder, and copy a stream or file into a target file. Each
 * call stands alone.
 */
package com.syvitia.apng.lib;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers of the APNG player: URI schemes, the cache folder of played files, and file copies.
 */
public final class ApngImageUtils {

    private ApngImageUtils() {
    }

    /**
     * The scheme a URI string starts with, e.g. "file:///sdcard/a.png" is FILE and
     * "assets://anim/a.png" is ASSETS.
     */
    public enum Scheme {
        /**
         * UNKNOWN has an empty scheme, so its prefix is just "://". ofUri skips it and returns it
         * only as the fallback.
         */
        HTTP("http"), HTTPS("https"), FILE("file"), ASSETS("assets"), UNKNOWN("");

        private final String scheme;
        private final String uriPrefix;

        Scheme(String scheme) {
            this.scheme = scheme;
            this.uriPrefix = scheme + "://";
        }

        public static Scheme ofUri(String uri) {
            if (uri != null) {
                for (Scheme s : values()) {
                    if (s != UNKNOWN && uri.toLowerCase().startsWith(s.uriPrefix)) {
                        return s;
                    }
                }
            }
            return UNKNOWN;
        }

        public String wrap(String path) {
            return uriPrefix + path;
        }

        /** The URI without this scheme's prefix. */
        public String crop(String uri) {
            if (!uri.toLowerCase().startsWith(uriPrefix)) {
                throw new IllegalArgumentException(String.format("URI [%1$s] doesn't have expected scheme [%2$s]", uri, scheme));
            }
            return uri.substring(uriPrefix.length());
        }
    }

    /** The folder played files are copied into, created when missing. */
    public static String getImageCacheDir(Context context) {
        // The folder sits under the context's cache directory, so its contents can disappear
        // between runs.
        File dir = new File(context.getCacheDir(), "apng");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public static void copyFile(String sourcePath, String targetPath, boolean deleteSource) throws IOException {
        File source = new File(sourcePath);
        // The source is deleted only after copy returns. If copying throws, the source is kept.
        copy(new FileInputStream(source), new File(targetPath));
        if (deleteSource) {
            source.delete();
        }
    }

    /**
     * Takes over the input stream and closes it in every case, even when the target file cannot be
     * opened for writing.
     */
    static void copy(InputStream in, File target) throws IOException {
        OutputStream out = null;
        try {
            out = new FileOutputStream(target);
            byte[] buf = new byte[4096];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            out.flush();
        } finally {
            in.close();
            if (out != null) {
                out.close();
            }
        }
    }
}
