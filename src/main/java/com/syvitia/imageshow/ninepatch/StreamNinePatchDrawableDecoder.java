/*
 * Wraps NinePatchDownsampler as a Glide stream decoder: decode hands the stream and options to the
 * downsampler and wraps the drawable in a DrawableResource with its own size and recycling rules,
 * while the requested width and height go unused.
 */
package com.syvitia.imageshow.ninepatch;

import android.graphics.drawable.NinePatchDrawable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.drawable.DrawableResource;

import java.io.IOException;
import java.io.InputStream;

/** Glide decoder of nine-patch images from a stream (MyAppGlideModule registers it). */
public class StreamNinePatchDrawableDecoder implements ResourceDecoder<InputStream, NinePatchDrawable> {
    private final NinePatchDownsampler downsampler;

    public StreamNinePatchDrawableDecoder(NinePatchDownsampler downsampler) {
        this.downsampler = downsampler;
    }

    @Override
    public boolean handles(InputStream source, Options options) {
        // Every stream is accepted; data without a nine-patch chunk becomes a null result in
        // decode instead.
        return true;
    }

    @Override
    public Resource<NinePatchDrawable> decode(InputStream source, int width, int height, Options options) throws IOException {
        final NinePatchDrawable drawable = downsampler.decode(source, options);
        if (drawable == null) {
            // Null tells Glide this decoder produced nothing for the data.
            return null;
        }
        return new DrawableResource<NinePatchDrawable>(drawable) {
            @Override
            public Class<NinePatchDrawable> getResourceClass() {
                return NinePatchDrawable.class;
            }

            @Override
            public int getSize() {
                // Counts 4 bytes per intrinsic pixel, so 100 by 50 gives 20000, and never less
                // than 1, even for an empty drawable.
                return Math.max(1, drawable.getIntrinsicWidth() * drawable.getIntrinsicHeight() * 4);
            }

            @Override
            public void recycle() {
                // The bitmap stays with the drawable, which the caller may still hold.
            }
        };
    }
}
