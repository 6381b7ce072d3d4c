/*
 * Lets Glide decode nine-patches held in a ByteBuffer by turning the buffer into an InputStream
 * and passing it to a StreamNinePatchDrawableDecoder built around the same downsampler, so both
 * source kinds decode the same way.
 */
package com.syvitia.imageshow.ninepatch;

import android.graphics.drawable.NinePatchDrawable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.ByteBufferUtil;

import java.io.IOException;
import java.nio.ByteBuffer;

/** Glide decoder of nine-patch images from a byte buffer: reads it as a stream. */
public class ByteBufferNinePatchDrawableDecoder implements ResourceDecoder<ByteBuffer, NinePatchDrawable> {
    private final StreamNinePatchDrawableDecoder streamDecoder;

    public ByteBufferNinePatchDrawableDecoder(NinePatchDownsampler downsampler) {
        this.streamDecoder = new StreamNinePatchDrawableDecoder(downsampler);
    }

    @Override
    public boolean handles(ByteBuffer source, Options options) {
        // Accepts every buffer; data that is not a nine-patch is rejected later, when decode
        // returns null.
        return true;
    }

    @Override
    public Resource<NinePatchDrawable> decode(ByteBuffer source, int width, int height, Options options) throws IOException {
        return streamDecoder.decode(ByteBufferUtil.toStream(source), width, height, options);
    }
}
