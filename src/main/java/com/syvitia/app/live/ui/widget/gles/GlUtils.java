package com.syvitia.app.live.ui.widget.gles;

import android.opengl.Matrix;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public final class GlUtils {
    /**
     * Set to identity once in the static initializer and shared, so callers must not modify it.
     */
    public static final float[] IDENTITY_MATRIX = new float[16];

    /**
     * Utility method for creating a float buffer that is backed by a float array.
     */
    public static FloatBuffer createFloatBuffer(float[] coords) {
        // Direct buffer in native byte order, as GL calls expect. The position is reset to 0 so
        // reads start at the first value.
        ByteBuffer bb = ByteBuffer.allocateDirect(coords.length * Float.BYTES);
        bb.order(ByteOrder.nativeOrder());
        FloatBuffer fb = bb.asFloatBuffer();
        fb.put(coords);
        fb.position(0);
        return fb;
    }

    static {
        Matrix.setIdentityM(IDENTITY_MATRIX, 0);
    }
}
