/*
 * Reads up to twelve header bytes and checks them against fixed signatures in a set order: GIF,
 * PNG, JPEG, BMP, then WEBP. The first match is stored in format. A stream is read but not closed
 * or rewound.
 */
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
    /**
     * Stays FORMAT_OTHER until parse runs; each parse overwrites it.
     */
    public int format = FORMAT_OTHER;

    /** Reads the header; true when the format is one of the known ones. */
    public boolean parse() throws IOException {
        byte[] head = data;
        // When both are set, data wins and in is left unread.
        if (head == null) {
            if (in == null) {
                return false;
            }
            // Twelve bytes covers the longest check below, since WEBP looks at bytes 8 to 11.
            head = new byte[12];
            int read = 0;
            // read may return fewer bytes than asked, so this loops until the buffer is full or
            // the stream ends.
            while (read < head.length) {
                int n = in.read(head, read, head.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            // A short stream gives a shorter array, so the checks see only real bytes; an empty
            // stream ends as FORMAT_OTHER.
            if (read < head.length) {
                byte[] shorter = new byte[read];
                System.arraycopy(head, 0, shorter, 0, read);
                head = shorter;
            }
        }
        format = formatOf(head);
        return format != FORMAT_OTHER;
    }

    private static int formatOf(byte[] header) {
        if (startsWith(header, 'G', 'I', 'F', '8')) {
            return FORMAT_GIF;
        }
        if (startsWith(header, 0x89, 'P', 'N', 'G', 0x0D, 0x0A, 0x1A, 0x0A)) {
            return FORMAT_PNG;
        }
        if (startsWith(header, 0xFF, 0xD8, 0xFF)) {
            return FORMAT_JPEG;
        }
        if (startsWith(header, 'B', 'M')) {
            return FORMAT_BMP;
        }
        // The length check keeps the WEBP test inside the array when the header is shorter than
        // twelve bytes.
        if (startsWith(header, 'R', 'I', 'F', 'F') && header.length >= 12
                && header[8] == 'W' && header[9] == 'E' && header[10] == 'B' && header[11] == 'P') {
            return FORMAT_WEBP;
        }
        return FORMAT_OTHER;
    }

    private static boolean startsWith(byte[] header, int... magic) {
        // A header shorter than the signature never matches, which also keeps the loop inside the
        // array.
        if (header.length < magic.length) {
            return false;
        }
        for (int i = 0; i < magic.length; i++) {
            // Masking turns the signed byte into 0 to 255, so byte -1 compares as 255 against the
            // int constants.
            if ((header[i] & 0xFF) != magic[i]) {
                return false;
            }
        }
        return true;
    }
}
