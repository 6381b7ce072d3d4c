/*
 * Manages the on-disk cache of downloaded images. It resolves a cache directory, maps each url to
 * a file name from its MD5 digest, and keeps the directory's total size near a fixed limit by
 * deleting the oldest files first. listFilesByAge sorts entries by last-modified time through
 * FileEntry, and both trim and deleteOldest rely on that oldest-first order.
 */
package com.syvitia.apng.cache;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.security.MessageDigest;
import java.util.Arrays;

public final class DiskCache {
    private static final char[] hexDigits = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};


    public static void trim(File cacheDir, long newFileSize) {
        File[] files = listFilesByAge(cacheDir);
        long size = 0L;
        File[] list = files;
        int count = files.length;

        for (int i = 0; i < count; ++i) {
            File file = list[i];
            if (file.isFile()) {
                size += file.length();
            }
        }

        // With the limit at 50,000,000 bytes, a directory totalling 52,000,000 bytes asks
        // deleteOldest to free at least 2,000,000 bytes.
        long maxSize = 50000000L;
        if (size >= maxSize) {
            deleteOldest(cacheDir, size - maxSize);
        }

    }

    private static void deleteOldest(File cacheDir, long minToDelete) {
        File[] files = listFilesByAge(cacheDir);
        long size = 0L;
        File[] list = files;
        int count = files.length;

        for (int i = 0; i < count; ++i) {
            File file = list[i];
            // Files are deleted oldest first until the removed bytes reach minToDelete, so more
            // than the minimum may go when one large file tips the sum.
            size += file.length();
            file.delete();
            if (size >= minToDelete) {
                break;
            }
        }

    }

    private static File[] listFilesByAge(File cacheDir) {
        File[] files = cacheDir.listFiles();
        int len = files.length;
        DiskCache.FileEntry[] entries = new DiskCache.FileEntry[len];

        int i;
        for (i = 0; i < files.length; ++i) {
            entries[i] = new DiskCache.FileEntry(files[i]);
        }

        // Each FileEntry reads lastModified once, so the sort compares fixed values even if a
        // file's time changes during the sort.
        Arrays.sort(entries);

        for (i = 0; i < files.length; ++i) {
            files[i] = entries[i].file;
        }

        return files;
    }

    public static File getCacheDir(Context context) {
        // External cache storage is preferred and the internal cache dir is the fallback; null is
        // returned only if both are unavailable.
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        File cacheDirectory = null;
        if (dir != null) {
            cacheDirectory = new File(String.format("%s/apng/.nomedia/", new Object[]{dir.getPath()}));
            if (!cacheDirectory.exists()) {
                cacheDirectory.mkdirs();
            }
        }

        return cacheDirectory;
    }

    public static File getCacheFile(Context context, String uri) {
        String filename = null;

        try {
            MessageDigest md5 = MessageDigest.getInstance("md5");
            byte[] digest = md5.digest(uri.getBytes("utf-8"));
            char[] chs = new char[digest.length * 2];

            int value;
            for (int i = 0; i < digest.length; ++i) {
                // Masking with 255 turns the signed byte into 0..255. The high and low nibbles
                // then give two uppercase hex characters, so a 16-byte MD5 yields a 32-character
                // name.
                value = digest[i] & 255;
                chs[i * 2] = hexDigits[value >>> 4];
                chs[i * 2 + 1] = hexDigits[value & 15];
            }

            filename = new String(chs);
            filename = String.format("%s.png", new Object[]{filename});
        } catch (Exception ex) {
            // If hashing fails, the uri's last path segment is used as the file name instead.
            Uri parsed = Uri.parse(uri);
            filename = parsed.getLastPathSegment();
        }

        File file = getCacheDir(context);
        return file != null && file.exists() ? new File(file, filename) : null;
    }

    static final class FileEntry implements Comparable {
        public File file;
        public long lastModified;

        @Override
        public final int compareTo(Object other) {
            long lastModify = ((FileEntry) other).lastModified;
            // Sorts ascending by lastModified, so the oldest file comes first.
            return this.lastModified < lastModify ? -1 : (this.lastModified == lastModify ? 0 : 1);
        }


        public FileEntry(File file) {
            this.file = file;
            this.lastModified = file.lastModified();
        }
    }
}
