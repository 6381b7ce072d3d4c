/*
 * Writes small files whose first bytes are chosen headers into a per-test temporary folder, then
 * checks that FileUtil.getImageFormat picks the format from those bytes whatever the extension,
 * and that FileUtil.formatSize picks the unit and decimals.
 */
package com.syvitia.app.common.util;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Image format detection (which extension and encoder a saved picture gets) and size labels. */
public class ImageFileRulesTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * out.write(int) keeps each value's low 8 bits, so 0x89 and 0xFF land as single bytes; 16 zero
     * bytes follow the header.
     */
    private String fileWith(String name, int... header) throws IOException {
        File file = tmp.newFile(name);
        FileOutputStream out = new FileOutputStream(file);
        for (int b : header) {
            out.write(b);
        }
        out.write(new byte[16]);
        out.close();
        return file.getPath();
    }

    @Test
    public void formatComesFromTheFileHeaderNotItsName() throws IOException {
        // The extension never matches the header in these cases, so an answer taken from the name
        // would fail.
        assertEquals(1, FileUtil.getImageFormat(fileWith("a.jpg", 'G', 'I', 'F', '8', '9', 'a')));
        assertEquals(2, FileUtil.getImageFormat(fileWith("b.jpg", 0x89, 'P', 'N', 'G', 0x0D, 0x0A, 0x1A, 0x0A)));
        assertEquals(3, FileUtil.getImageFormat(fileWith("c.png", 0xFF, 0xD8, 0xFF, 0xE0)));
        // An unknown header, a missing file and an empty path all yield 0.
        assertEquals(0, FileUtil.getImageFormat(fileWith("d.gif", 'h', 'e', 'l', 'l', 'o')));
        assertEquals(0, FileUtil.getImageFormat(new File(tmp.getRoot(), "missing").getPath()));
        assertEquals(0, FileUtil.getImageFormat(""));
    }

    @Test
    public void sizeLabelsUseWholeKilobytesAndTwoDecimalsAbove() {
        assertEquals("800B", FileUtil.formatSize(800));
        // 1536 bytes is 1.5 KB but reads 1KB because kilobytes are cut to whole numbers, while
        // 1572864 (1.5 × 1048576) keeps its .5 as MB.
        assertEquals("1KB", FileUtil.formatSize(1536));
        assertEquals("1.5MB", FileUtil.formatSize(1572864));
        // 2L keeps the product in long; as an int, 2 × 1024³ = 2³¹ would overflow.
        assertEquals("2GB", FileUtil.formatSize(2L * 1024 * 1024 * 1024));
    }
}
