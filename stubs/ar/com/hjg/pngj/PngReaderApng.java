// Stand-in for the APNG reader of the pngj fork the app was built with (pngj 2.1.0 on Maven Central
// reads plain PNG only): a PngReader that also reads the frame count of the APNG animation control
// chunk (acTL). getApngNumFrames() returns that count, or 0 for a PNG without one.
package ar.com.hjg.pngj;

import ar.com.hjg.pngj.chunks.PngChunk;
import ar.com.hjg.pngj.chunks.PngChunkUNKNOWN;

import java.io.File;

public class PngReaderApng extends PngReader {

    public PngReaderApng(File file) {
        super(file);
    }

    /** The number of animation frames from acTL; read once the chunks before the image data are read. */
    public int getApngNumFrames() {
        PngChunk actl = getChunksList().getById1("acTL");
        if (!(actl instanceof PngChunkUNKNOWN)) {
            return 0;
        }
        byte[] data = ((PngChunkUNKNOWN) actl).getData();
        if (data == null || data.length < 4) {
            return 0;
        }
        return ((data[0] & 0xff) << 24) | ((data[1] & 0xff) << 16) | ((data[2] & 0xff) << 8) | (data[3] & 0xff);
    }
}
