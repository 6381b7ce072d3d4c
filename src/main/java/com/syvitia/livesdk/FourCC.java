package com.syvitia.livesdk;

/**
 * A four-character pixel format code packed into an int as the native side reads it: the first
 * character in the lowest byte, e.g. "I420" is 'I' | '4' << 8 | '2' << 16 | '0' << 24.
 */
public final class FourCC {
    private final String code;

    public FourCC(String code) {
        if (code == null || code.length() != 4) {
            throw new IllegalArgumentException("a FourCC has four characters: " + code);
        }
        this.code = code;
    }

    public int toInt() {
        return (code.charAt(0) & 0xff)
                | (code.charAt(1) & 0xff) << 8
                | (code.charAt(2) & 0xff) << 16
                | (code.charAt(3) & 0xff) << 24;
    }

    @Override
    public String toString() {
        return code;
    }
}
