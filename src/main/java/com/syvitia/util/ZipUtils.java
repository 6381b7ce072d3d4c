/*
 * Unpacks a zip archive into a directory and packs a file or directory tree into a new zip
 * archive. Unpacking reads entries in order from one stream, checks that each resolved path stays
 * under the destination after canonicalisation, creates missing parent directories, then either
 * makes the directory or copies the entry's bytes. Packing walks the source recursively, writing a
 * directory entry ending in "/" before its children, and names the archive after the source with
 * ".zip" appended inside the destination directory.
 */
package com.syvitia.util;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.CheckedInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Zip工具类
 */
public final class ZipUtils {

    /**
     * 解压zip文件
     *
     * @param zipFile 待解压的zip文件
     * @param destDir 目标路径
     */
    public static void unzip(File zipFile, File destDir) throws Exception {
        ZipInputStream zis = new ZipInputStream(new CheckedInputStream(new FileInputStream(zipFile), new CRC32()));
        extractEntries(destDir, zis);
        // Closing the ZipInputStream also closes the CheckedInputStream and FileInputStream it
        // wraps.
        zis.close();
    }

    /**
     * 遍历解压Zip并将zip文件实体对象写入解压目录中
     *
     * @param destDir 目标路径，用以写入zip文件内容（New）
     * @param zis     包装了Zip数据文件的压缩输入流对象（Old）
     * @throws Exception 解压异常
     */
    private static void extractEntries(File destDir, ZipInputStream zis) throws Exception {
        ZipEntry entry;
        while ((entry = zis.getNextEntry()) != null) {
            String entryName = entry.getName();
            String name = entryName;
            // If the name contains the platform separator, everything before its first occurrence
            // is dropped but the separator is kept, e.g. "top/sub/a.txt" becomes "/sub/a.txt",
            // which File(parent, child) still resolves under destDir; zip names use "/", so where
            // the separator differs nothing is stripped.
            int index = entryName.indexOf(File.separator);
            if (index != -1) {
                name = entryName.substring(index);
            } else {
                name = entry.getName();
            }
            File entryFile = new File(destDir.getPath(), name);
            // The check runs before anything is created, so an entry such as "a/../../x", reduced
            // to "/../../x", leaves destDir and aborts the unzip with an IOException; entries
            // already written remain.
            ensureInsideDir(new File(destDir.getPath(), ""), entryFile, entryName);
            ensureParentDirs(entryFile);
            if (entry.isDirectory()) {
                entryFile.mkdirs();
            } else {
                writeEntry(entryFile, zis);
            }
            zis.closeEntry();
        }
    }

    private static void ensureInsideDir(File baseDir, File entryFile, String entryName) throws IOException {
        String basePath = baseDir.getCanonicalPath();
        String entryPath = entryFile.getCanonicalPath();
        // Appending the separator stops a sibling such as "/data/out2" from passing as inside
        // "/data/out".
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        // A path equal to the base itself is also allowed, so an entry resolving to destDir does
        // not throw.
        if (!entryPath.equals(basePath) && !entryPath.startsWith(prefix)) {
            throw new IOException("Zip entry is outside of the target dir: " + entryName);
        }
    }

    /**
     * 建立写入Zip内容的文件路径
     *
     * @param entryFile 写入Zip内容的解压文件
     */
    private static void ensureParentDirs(File entryFile) {
        File parentDirFile = entryFile.getParentFile();
        // Recursing upward first creates the highest missing ancestor before its child, so each
        // mkdir only makes one level.
        if (!parentDirFile.exists()) {
            ensureParentDirs(parentDirFile);
            parentDirFile.mkdir();
        }
    }

    /**
     * 将zip文件实体写入解压目录文件中
     *
     * @param entryFile result 解压文件路径
     * @param zis       包装zip数据的压缩输入流
     * @throws Exception 写入异常
     */
    private static void writeEntry(File entryFile, ZipInputStream zis) throws Exception {
        /* 写入解压数据的输出流 */
        BufferedOutputStream decompressOut = new BufferedOutputStream(new FileOutputStream(entryFile));
        /* 每次写入的zip实体的缓冲区 */
        byte[] byteBuffer = new byte[1024];
        int readOnceLength = 0;
        // Reads up to 1024 bytes at a time; ZipInputStream returns -1 at the end of the current
        // entry, not the archive, so only this entry's data is copied.
        while ((readOnceLength = zis.read(byteBuffer, 0, byteBuffer.length)) != -1) {
            decompressOut.write(byteBuffer, 0, readOnceLength);
        }
        decompressOut.close();
    }

    /**
     * 根据原始文件生成zip文件，存储既可以是文件夹，也可以是文件
     *
     * @param zipSrcFile 被压缩的文件或文件夹
     * @param zipDestDir 压缩的目标路径
     * @throws Exception 压缩异常
     */
    public static void zipFolder(String zipSrcFile, String zipDestDir) throws Exception {
        File zipSrcFileTemp = new File(zipSrcFile);
        File zipDestDirTemp = new File(zipDestDir);
        if (!zipDestDirTemp.exists()) {
            zipDestDirTemp.mkdirs();
        }
        // For example, source "/tmp/logs" produces "logs.zip" inside the destination directory.
        String zipName = zipSrcFileTemp.getName() + ".zip";
        File dstZip = new File(zipDestDir, zipName);
        FileOutputStream zippedFile = new FileOutputStream(dstZip);
        ZipOutputStream zipOutput = new ZipOutputStream(new BufferedOutputStream(zippedFile));
        // An empty entry name makes a source directory's own entry "/" and gives its children
        // top-level names with no prefix.
        addToZip(zipOutput, zipSrcFileTemp, "");
        zipOutput.close();
    }

    /**
     * 递归压缩文件夹内容至Zip文件中
     *
     * @param zipoutputstream 压缩输出流对象
     * @param origin          被压缩的文件对象
     * @param entryName       压缩文件中的文件实体名
     * @throws Exception 压缩过程发生异常
     */
    private static void addToZip(ZipOutputStream zipoutputstream, File origin, String entryName) throws Exception {
        if (origin.isDirectory()) {
            File files[] = origin.listFiles();
            // The trailing "/" marks the entry as a directory in the zip format, e.g. "sub"
            // becomes "sub/".
            zipoutputstream.putNextEntry(new ZipEntry(entryName + "/"));
            // Children of the root get no prefix, while deeper ones get "parent/", e.g.
            // "sub/file.txt".
            String dependPath = entryName.length() == 0 ? "" : entryName + "/";
            for (int i = 0; i < files.length; i++) {
                addToZip(zipoutputstream, files[i], dependPath + files[i].getName());
            }
        } else {
            FileInputStream compress = new FileInputStream(origin);
            zipoutputstream.putNextEntry(new ZipEntry(entryName));
            // 每次写入的最大字节数
            byte readbuffer[] = new byte[1024];
            int buffercount = 0;
            // 循环写，直到读取不到数据为止
            while ((buffercount = compress.read(readbuffer)) > 0) {
                zipoutputstream.write(readbuffer, 0, buffercount);
            }
            compress.close();
        }
    }
}
