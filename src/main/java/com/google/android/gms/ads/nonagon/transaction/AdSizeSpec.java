/*
 * Parses a JSON array of size objects into width, height and fluid-height triples; parseList is
 * the only way to build one, since the constructor is private.
 */
package com.google.android.gms.ads.nonagon.transaction;

import android.util.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Contains a width and height for a creative. */
public final class AdSizeSpec {
    public final int width;
    public final int height;
    public final boolean isFluidHeight;

    private AdSizeSpec(int width, int height, boolean isFluidHeight) {
        this.width = width;
        this.height = height;
        this.isFluidHeight = isFluidHeight;
    }

    /**
     * The reader must sit at an array of objects, and an empty array yields an empty, modifiable
     * list. Missing keys default to 0, 0 and false, so [{"width":320,"height":50}] becomes one
     * spec of 320 by 50 that is not fluid; unknown keys are skipped.
     */
    static List<AdSizeSpec> parseList(JsonReader reader) throws IllegalStateException, IOException, NumberFormatException {
        List<AdSizeSpec> specs = new ArrayList<>();

        reader.beginArray();
        while (reader.hasNext()) {
            reader.beginObject();
            int width = 0;
            int height = 0;
            boolean isFluidHeight = false;
            while (reader.hasNext()) {
                String name = reader.nextName();

                if ("width".equals(name)) {
                    width = reader.nextInt();
                } else if ("height".equals(name)) {
                    height = reader.nextInt();
                } else if ("is_fluid_height".equals(name)) {
                    isFluidHeight = reader.nextBoolean();
                } else {
                    reader.skipValue();
                }
            }
            reader.endObject();

            specs.add(new AdSizeSpec(width, height, isFluidHeight));
        }
        reader.endArray();

        return specs;
    }
}
