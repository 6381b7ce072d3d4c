package com.syvitia.app.common.util;

import java.io.IOException;
import java.io.InputStream;

/**
 * Tells an image's format from the first bytes of its file: set {@link #data} (the bytes) or
 * {@link #in} (a stream), call {@link #parse()}, then read {@link #format}.
 */
public class ImageHeaderReader {
    public static final int FORMAT_OTHER = 0;
    public static final int FORMAT_GIF = 1;
    public static final int FORMAT_PNG = 2;
    public static final int FORMAT_JPEG = 3;
    public static final int FORMAT_BMP = 4;
    public static final int FORMAT_WEBP = 5;

    public InputStream in;
    public byte[] data;
    public int format = FORMAT_OTHER;

    /** Reads the header; true when the format is one of the known ones. */
    public boolean parse() throws IOException {
        byte[] head = data;
        if (head == null) {
            if (in == null) {
                return false;
            }
            head = new byte[12];
            int read = 0;
            while (read < head.length) {
                int n = in.read(head, read, head.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            if (read < head.length) {
                byte[] shorter = new byte[read];
                System.arraycopy(head, 0, shorter, 0, read);
                head = shorter;
            }
        }
        format = formatOf(head);
        return format != FORMAT_OTHER;
    }

    private static int formatOf(byte[] b) {
        if (startsWith(b, 'G', 'I', 'F', '8')) {
            return FORMAT_GIF;
        }
        if (startsWith(b, 0x89, 'P', 'N', 'G', 0x0D, 0x0A, 0x1A, 0x0A)) {
            return FORMAT_PNG;
        }
        if (startsWith(b, 0xFF, 0xD8, 0xFF)) {
            return FORMAT_JPEG;
        }
        if (startsWith(b, 'B', 'M')) {
            return FORMAT_BMP;
        }
        if (startsWith(b, 'R', 'I', 'F', 'F') && b.length >= 12
                && b[8] == 'W' && b[9] == 'E' && b[10] == 'B' && b[11] == 'P') {
            return FORMAT_WEBP;
        }
        return FORMAT_OTHER;
    }

    private static boolean startsWith(byte[] b, int... magic) {
        if (b.length < magic.length) {
            return false;
        }
        for (int i = 0; i < magic.length; i++) {
            if ((b[i] & 0xFF) != magic[i]) {
                return false;
            }
        }
        return true;
    }
}
