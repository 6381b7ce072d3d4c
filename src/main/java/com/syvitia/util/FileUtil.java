package com.syvitia.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;

/**
 * File helpers on paths and files. Failures are reported as false, 0 or null, never thrown
 * (except by the stream copies, whose callers handle IOException).
 */
public final class FileUtil {

    private FileUtil() {
    }

    // ---- existence ----

    public static boolean exists(String path) {
        return path != null && path.length() > 0 && new File(path).exists();
    }

    public static boolean fileExists(String path) {
        return exists(path);
    }

    public static boolean isFileExist(String path) {
        return exists(path);
    }

    public static boolean isFileExists(String path) {
        return exists(path);
    }

    /** An existing regular file with content. */
    public static boolean isValidFile(File file) {
        return file != null && file.isFile() && file.length() > 0;
    }

    // ---- sizes ----

    public static long getFileSize(String path) {
        return path == null ? 0 : getFileSize(new File(path));
    }

    /** Size of a file, or the total size of the files under a directory; 0 when absent. */
    public static long getFileSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long total = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                total += getFileSize(child);
            }
        }
        return total;
    }

    public static long getDirSize(File dir) {
        return getFileSize(dir);
    }

    public static long getFileLength(File file) {
        return file != null && file.isFile() ? file.length() : 0;
    }

    public static long getFileLength(String path) {
        return path == null ? 0 : getFileLength(new File(path));
    }

    // ---- directories and creation ----

    public static boolean mkdirs(String dir) {
        if (dir == null || dir.length() == 0) {
            return false;
        }
        File file = new File(dir);
        return file.isDirectory() || file.mkdirs();
    }

    public static boolean makeDirs(String dir) {
        return mkdirs(dir);
    }

    public static boolean ensureDirectory(String dir) {
        return mkdirs(dir);
    }

    /** Makes the directory (and its parents); with clear, empties it first. */
    public static boolean ensureDir(File dir, boolean clear) {
        if (clear) {
            delete(dir, true);
        }
        return dir.isDirectory() || dir.mkdirs();
    }

    /** Creates the file, with its parent directories, when it does not exist. */
    public static boolean createFile(File file) {
        if (file.exists()) {
            return true;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Makes the file ready to be written: parent directories made; with isDirectory the path is
     * made a directory, else an empty file is created; with replace an existing one is deleted
     * first. Returns the same file.
     */
    public static File createFile(File file, boolean isDirectory, boolean replace) {
        if (replace && file.exists()) {
            delete(file, false);
        }
        if (isDirectory) {
            file.mkdirs();
        } else {
            createFile(file);
        }
        return file;
    }

    public static File prepareFile(File file, boolean isDirectory, boolean replace) {
        return createFile(file, isDirectory, replace);
    }

    public static File ensureFile(File file, boolean isDirectory, boolean replace) {
        return createFile(file, isDirectory, replace);
    }

    // ---- deletion ----

    public static boolean delete(String path) {
        return path != null && path.length() > 0 && delete(new File(path), false);
    }

    /** Deletes a file or a directory tree; with keepRoot a directory itself is kept, emptied. */
    public static boolean delete(File file, boolean keepRoot) {
        if (file == null || !file.exists()) {
            return false;
        }
        boolean ok = true;
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    ok &= delete(child, false);
                }
            }
            if (keepRoot) {
                return ok;
            }
        }
        return file.delete() && ok;
    }

    public static boolean deleteFile(File file, boolean keepRoot) {
        return delete(file, keepRoot);
    }

    public static boolean clearFile(File file, boolean keepRoot) {
        return delete(file, keepRoot);
    }

    // ---- copies ----

    public static boolean copyFile(String src, String dest) {
        return src != null && dest != null && copyFile(new File(src), new File(dest));
    }

    /** Copies a file, or a directory tree, over dest (parent directories made). */
    public static boolean copyFile(File src, File dest) {
        if (src == null || dest == null || !src.exists()) {
            return false;
        }
        if (src.isDirectory()) {
            if (!dest.isDirectory() && !dest.mkdirs()) {
                return false;
            }
            boolean ok = true;
            File[] children = src.listFiles();
            if (children != null) {
                for (File child : children) {
                    ok &= copyFile(child, new File(dest, child.getName()));
                }
            }
            return ok;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(src);
            copyStream(in, dest);
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            close(in);
        }
    }

    public static boolean copyPath(String src, String dest) {
        return copyFile(src, dest);
    }

    /** Writes the whole stream to the file (parent directories made); the stream is not closed. */
    public static void copyStream(InputStream in, File dest) throws IOException {
        File parent = dest.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        OutputStream out = new FileOutputStream(dest);
        try {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
        } finally {
            close(out);
        }
    }

    public static void writeStreamToFile(InputStream in, File dest) throws IOException {
        copyStream(in, dest);
    }

    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
                // Nothing left to do with a stream that fails to close.
            }
        }
    }

    // ---- content ----

    /** The UTF-8 text of an asset, or null when it cannot be read. */
    public static String readAssetFile(Context context, String name) {
        InputStream in = null;
        try {
            in = context.getAssets().open(name);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        } finally {
            close(in);
        }
    }

    /** Lower-case hex MD5 of the file's content, or null when it cannot be read. */
    public static String getFileMd5(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                md.update(buffer, 0, len);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : md.digest()) {
                hex.append(Integer.toString((b & 0xff) + 0x100, 16).substring(1));
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        } finally {
            close(in);
        }
    }

    public static String getMd5(File file) {
        return getFileMd5(file);
    }

    /** Cache key of a file: MD5 of its path, size and modification time (changes when it does). */
    public static String getFileKey(File file) {
        return Md5Utils.md5String(file.getAbsolutePath() + "_" + file.length() + "_" + file.lastModified());
    }
}
