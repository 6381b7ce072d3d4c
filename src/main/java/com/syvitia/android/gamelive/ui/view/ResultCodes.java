/*
 * Treats result codes 0 and -2 as success, and holds a mutable width and height pair.
 */
package com.syvitia.android.gamelive.ui.view;

public final class ResultCodes {
    public static boolean isSuccessCode(int result) {
        return result == 0 || result == -2;
    }

    public static final class Size {
        public int width, height;
    }

}
