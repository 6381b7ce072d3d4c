/*
 * Exercises FileUtil on small trees in a per-test temporary folder. write() makes files of a known
 * size, so the sizes come out as sums: 10 + 5 = 15 bytes for the source tree and for its copy. The
 * tests cover copying into a destination whose parent does not exist, deleting only a directory's
 * content versus the whole directory, and creating a file whose parent directories are missing,
 * keeping or truncating existing content depending on the last argument.
 */
package com.syvitia.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Directory-tree rules of the file helpers: sizes, copies and deletes cover whole trees. */
public class FileUtilTest {
    /**
     * JUnit creates a new folder for each test and removes it afterwards, so no test sees
     * another's files.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Writes the given number of zero bytes, first creating any missing parent directories.
     */
    private static File write(File file, int bytes) throws IOException {
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[bytes]);
        out.close();
        return file;
    }

    @Test
    public void sizeAndCopyCoverTheWholeTree() throws IOException {
        File src = tmp.newFolder("src");
        write(new File(src, "a.bin"), 10);
        write(new File(src, "sub/b.bin"), 5);
        // The nested sub/b.bin is counted: 10 + 5 = 15.
        assertEquals(15, FileUtil.getDirSize(src));
        assertEquals(10, FileUtil.getFileSize(new File(src, "a.bin").getPath()));
        // A missing file gives size 0, not an exception.
        assertEquals(0, FileUtil.getFileSize(new File(src, "missing").getPath()));

        // Neither copy nor copy/dest exists yet, so copyFile must create the path.
        File dest = new File(tmp.getRoot(), "copy/dest");
        assertTrue(FileUtil.copyFile(src, dest));
        // Called on the copied directory, getFileSize gives the size of the whole tree, 15 bytes.
        assertEquals(15, FileUtil.getFileSize(dest));
        assertTrue(FileUtil.isValidFile(new File(dest, "sub/b.bin")));
        // Copying a missing source returns false.
        assertFalse(FileUtil.copyFile(new File(src, "missing"), dest));
    }

    @Test
    public void deleteRemovesTheTreeOrOnlyItsContent() throws IOException {
        File dir = tmp.newFolder("dir");
        write(new File(dir, "x/y/z.bin"), 3);
        // With true, the tree under dir goes but dir itself stays, empty.
        assertTrue(FileUtil.delete(dir, true));
        assertTrue(dir.isDirectory());
        assertEquals(0, dir.list().length);

        write(new File(dir, "x/z.bin"), 3);
        // The path form removes dir as well. Repeating it on the path that is now gone returns
        // false.
        assertTrue(FileUtil.delete(dir.getPath()));
        assertFalse(dir.exists());
        assertFalse(FileUtil.delete(dir.getPath()));
    }

    @Test
    public void createFileMakesParentsAndKeepsOrReplacesContent() throws IOException {
        File file = new File(tmp.getRoot(), "p/q/new.txt");
        // The parents p and q are created along with the file.
        assertTrue(FileUtil.createFile(file));
        assertTrue(file.isFile());
        write(file, 4);
        // With false as the last argument, the existing 4 bytes are kept; with true, as below, the
        // file is emptied to 0 bytes.
        FileUtil.createFile(file, false, false);
        assertEquals(4, file.length());
        FileUtil.createFile(file, false, true);
        assertEquals(0, file.length());
    }
}
