/*
 * Turns one APNG or plain PNG file into a timed series of full-size bitmaps. prepare runs first
 * and fills frames and sharedChunks from the file's bytes. startPlayback then shows frame 0, and
 * each shown frame schedules the next one on the drawable's executor after its own delay, looping
 * back to frame 0 while the drawable wants repeats. composition is a running canvas that persists
 * from frame to frame. Every shown bitmap is a copy of it taken from the drawable's frame cache,
 * and a decode or cache failure posts a stop to the drawable's handler.
 */
package com.syvitia.apng.lib;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.zip.CRC32;

/**
 * Decodes the frames of an ApngDrawable's file and plays them on the drawable's executor. prepare
 * reads the chunks: IHDR, acTL (frame count and number of plays), each fcTL with the IDAT or fdAT
 * data that follows it, and the chunks the frames share (PLTE, tRNS, ...). A PNG without acTL is
 * one frame. During playback each frame is decoded as a PNG of its own and composed onto the
 * canvas of the frames before it, after its blend op (0 source, 1 over) and the previous frame's
 * dispose op (0 none, 1 background, 2 previous).
 */
final class FrameDecoder {
    private static final String TAG = "FrameDecoder";
    /**
     * Checked against the start of the file and written first into each rebuilt frame PNG.
     */
    private static final byte[] SIGNATURE = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'};

    /** Passes to play; 0 plays forever, below 0 means not set, and prepare takes the file's. */
    int numPlays = -1;
    /**
     * Volatile because prepare may run on a different thread from the one that later reads it in
     * startPlayback.
     */
    volatile boolean prepared;

    private final ApngDrawable drawable;
    private final List<Frame> frames = new ArrayList<>();
    /**
     * Whole chunks (length, type, data and CRC) that come before the first IDAT and are not
     * handled by name, kept in file order and written into every rebuilt frame.
     */
    private final List<byte[]> sharedChunks = new ArrayList<>();
    /**
     * The file's IHDR data, kept as a template: decode clones it and swaps in each frame's size.
     */
    private byte[] header;
    private int width;
    private int height;

    /**
     * Full-size canvas that is kept across loops; at frame 0 it is erased rather than reallocated.
     */
    private Bitmap composition;
    /**
     * Copy of the canvas taken before a dispose-previous frame draws, so that frame's rectangle
     * can be put back afterwards.
     */
    private Bitmap savedState;
    /**
     * The frame drawn most recently; its dispose op runs before the next frame draws. It is null
     * at the start of each pass.
     */
    private Frame lastFrame;
    private final Paint clearPaint = new Paint();
    private final Paint restorePaint = new Paint();

    static final class Frame {
        int width, height, x, y, delayNum, delayDen, dispose, blend;
        final ByteArrayOutputStream data = new ByteArrayOutputStream();

        /**
         * A zero denominator counts as 100, so 5/0 gives 50 ms. 3/30 gives 3 * 1000 / 30 = 100 ms;
         * multiplying before dividing keeps 1/3 at 333 ms instead of 0.
         */
        long delayMillis() {
            int den = delayDen == 0 ? 100 : delayDen;
            return delayNum * 1000L / den;
        }
    }

    FrameDecoder(ApngDrawable drawable) {
        this.drawable = drawable;
        // CLEAR sets pixels to fully transparent. SRC copies pixels with their alpha, replacing
        // what is there instead of blending.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        restorePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
    }

    /**
     * Read errors and parse errors are logged, not thrown, and they leave prepared false; a
     * missing path returns early with prepared unchanged.
     */
    void prepare() {
        try {
            String path = drawable.getImagePathFromUri();
            if (path == null) {
                return;
            }
            parse(readAll(new File(path)));
            prepared = !frames.isEmpty();
        } catch (Exception e) {
            Log.e(TAG, "prepare: " + e);
        }
    }

    int getFrameCount() {
        return frames.size();
    }

    private void parse(byte[] png) throws IOException {
        // The length test runs before any byte is read, so a file shorter than the signature fails
        // on the first pass.
        for (int i = 0; i < SIGNATURE.length; i++) {
            if (png.length < SIGNATURE.length || png[i] != SIGNATURE[i]) {
                throw new IOException("not a PNG");
            }
        }
        frames.clear();
        sharedChunks.clear();
        boolean animated = false;
        boolean imageDataSeen = false;
        Frame current = null;
        Frame defaultImage = new Frame();
        int pos = SIGNATURE.length;
        // Each chunk is 4 length bytes, 4 type bytes, the data and a 4-byte CRC. For example, a
        // 13-byte IHDR at pos 8 has its data from 16 and moves pos to 16 + 13 + 4 = 33.
        while (pos + 8 <= png.length) {
            int length = readInt(png, pos);
            String type = new String(png, pos + 4, 4, "US-ASCII");
            int dataStart = pos + 8;
            // Rejects a chunk whose data plus CRC would run past the end, as well as a length with
            // its top bit set, which reads as negative.
            if (length < 0 || dataStart + length + 4 > png.length) {
                throw new IOException("truncated chunk " + type);
            }
            if ("IHDR".equals(type)) {
                header = copy(png, dataStart, length);
                width = readInt(png, dataStart);
                height = readInt(png, dataStart + 4);
            } else if ("acTL".equals(type)) {
                animated = true;
                if (numPlays < 0) {
                    // The play count is the second field of acTL, after the frame count. A count
                    // set before prepare is kept.
                    numPlays = readInt(png, dataStart + 4);
                }
            } else if ("fcTL".equals(type)) {
                current = new Frame();
                // The first field, the sequence number, is skipped. Size, offsets, delay and both
                // ops follow at fixed offsets.
                current.width = readInt(png, dataStart + 4);
                current.height = readInt(png, dataStart + 8);
                current.x = readInt(png, dataStart + 12);
                current.y = readInt(png, dataStart + 16);
                current.delayNum = readShort(png, dataStart + 20);
                current.delayDen = readShort(png, dataStart + 22);
                current.dispose = png[dataStart + 24];
                current.blend = png[dataStart + 25];
                frames.add(current);
            } else if ("IDAT".equals(type)) {
                imageDataSeen = true;
                // The default image is the first frame only when a fcTL came before it.
                (current != null ? current : defaultImage).data.write(png, dataStart, length);
            } else if ("fdAT".equals(type)) {
                if (current != null) {
                    // fdAT data begins with a 4-byte sequence number, which is dropped so the
                    // remaining bytes match IDAT data.
                    current.data.write(png, dataStart + 4, length - 4);
                }
            } else if ("IEND".equals(type)) {
                break;
            } else if (!imageDataSeen) {
                // Only chunks seen before the first IDAT are kept, copied whole as length + 12
                // bytes. Unknown chunks that come later are dropped.
                sharedChunks.add(copy(png, pos, length + 12));
            }
            pos = dataStart + length + 4;
        }
        if (header == null) {
            throw new IOException("no IHDR");
        }
        if (!animated) {
            // Without acTL, any fcTL frames are discarded. The plain image becomes one full-size
            // frame at 0,0 with zero delay and zero ops, played once unless numPlays was already
            // set.
            frames.clear();
            defaultImage.width = width;
            defaultImage.height = height;
            frames.add(defaultImage);
            if (numPlays < 0) {
                numPlays = 1;
            }
        }
    }

    /** Shows the first frame now and schedules the rest; does nothing unless prepared. */
    void startPlayback() {
        if (!prepared) {
            return;
        }
        showFrame(0);
    }

    private void showFrame(int index) {
        // Once the drawable stops, the chain ends here: nothing is shown and nothing further is
        // scheduled.
        if (!drawable.isRunning()) {
            return;
        }
        Frame frame = frames.get(index);
        Bitmap output = compose(index, frame);
        if (output == null) {
            // The stop goes through the drawable's main-thread handler instead of running on the
            // calling thread.
            drawable.handler.post(new StopRunnable(drawable));
            return;
        }
        drawable.frameCache.put(index, output);
        drawable.currentBitmap = output;
        drawable.frameIndex = index;
        // Only a message is sent here; the actual draw happens on the main thread, and DrawHandler
        // ignores it if the drawable has stopped since.
        drawable.handler.sendEmptyMessage(DrawHandler.MSG_INVALIDATE);
        schedule(index + 1, frame.delayMillis());
    }

    private void schedule(final int next, long delay) {
        ScheduledThreadPoolExecutor executor = drawable.executor;
        // With no executor, or one that has been shut down, playback ends without any notice.
        if (executor == null || executor.isShutdown()) {
            return;
        }
        executor.schedule(new Runnable() {
            @Override
            public void run() {
                // Past the last frame, play restarts at 0 only while the drawable is running and
                // needRepeat agrees; otherwise nothing more is scheduled.
                if (next < frames.size()) {
                    showFrame(next);
                } else if (drawable.isRunning() && drawable.needRepeat()) {
                    showFrame(0);
                }
            }
        }, delay, TimeUnit.MILLISECONDS);
    }

    private Bitmap compose(int index, Frame frame) {
        // Frame 0 starts a new pass: the canvas is created once or erased to transparent, and the
        // last pass's disposal state is dropped.
        if (index == 0 || composition == null) {
            if (composition == null) {
                composition = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            } else {
                composition.eraseColor(0);
            }
            lastFrame = null;
            savedState = null;
        }
        Canvas canvas = new Canvas(composition);
        // The previous frame's dispose op runs before this frame draws: 1 clears its rectangle, 2
        // restores that rectangle from the copy, and 0 leaves it as drawn.
        if (lastFrame != null) {
            Rect last = rect(lastFrame);
            if (lastFrame.dispose == 1) {
                canvas.drawRect(last, clearPaint);
            } else if (lastFrame.dispose == 2 && savedState != null) {
                // SRC also copies transparent pixels, so restoring erases what the previous frame
                // drew there.
                canvas.drawBitmap(savedState, last, last, restorePaint);
            }
        }
        // Dispose-to-previous on the first frame clears to the background instead.
        savedState = frame.dispose == 2 && index > 0 ? composition.copy(Bitmap.Config.ARGB_8888, false) : null;
        // The change is written into the Frame itself, so later passes also treat this frame as
        // dispose 1.
        if (frame.dispose == 2 && index == 0) {
            frame.dispose = 1;
        }
        Bitmap pixels = decode(frame);
        if (pixels == null) {
            return null;
        }
        // Blend 0 clears the rectangle first, so the frame's pixels, transparent ones included,
        // replace the canvas. The null Paint draws with normal over blending, which is blend 1.
        if (frame.blend == 0) {
            canvas.drawRect(rect(frame), clearPaint);
        }
        canvas.drawBitmap(pixels, frame.x, frame.y, null);
        lastFrame = frame;
        // Copying the canvas into a separate cached bitmap means later frames drawing on
        // composition leave already shown bitmaps untouched.
        Bitmap output = drawable.frameCache.obtain(width, height);
        if (output == null) {
            return null;
        }
        new Canvas(output).drawBitmap(composition, 0, 0, null);
        return output;
    }

    private static Rect rect(Frame frame) {
        return new Rect(frame.x, frame.y, frame.x + frame.width, frame.y + frame.height);
    }

    /** The frame as a PNG of its own: the file's header with the frame's size, shared chunks, its data. */
    private Bitmap decode(Frame frame) {
        try {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(SIGNATURE);
            // Cloned so the stored header keeps the file's size for later frames. For example, a
            // 40x30 frame in a 100x100 file decodes as a 40x30 PNG, which compose then draws at
            // its x, y.
            byte[] ihdr = header.clone();
            writeInt(ihdr, 0, frame.width);
            writeInt(ihdr, 4, frame.height);
            writeChunk(png, "IHDR", ihdr);
            for (byte[] chunk : sharedChunks) {
                png.write(chunk);
            }
            // All of the frame's IDAT or fdAT pieces, joined together, go into a single IDAT
            // chunk.
            writeChunk(png, "IDAT", frame.data.toByteArray());
            writeChunk(png, "IEND", new byte[0]);
            byte[] bytes = png.toByteArray();
            // Returns null for bytes it cannot decode, and compose treats that as a failure.
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IOException e) {
            Log.e(TAG, "decode: " + e);
            return null;
        }
    }

    private static void writeChunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] length = new byte[4];
        writeInt(length, 0, data.length);
        out.write(length);
        byte[] typeBytes = type.getBytes("US-ASCII");
        out.write(typeBytes);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        // The CRC covers type and data but not the length, as PNG requires; the cast keeps its low
        // 32 bits.
        crc.update(data);
        byte[] crcBytes = new byte[4];
        writeInt(crcBytes, 0, (int) crc.getValue());
        out.write(crcBytes);
    }

    private static byte[] readAll(File file) throws IOException {
        // The whole file is read into memory because parse walks a single byte array.
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    private static byte[] copy(byte[] src, int from, int length) {
        byte[] out = new byte[length];
        System.arraycopy(src, from, out, 0, length);
        return out;
    }

    private static int readInt(byte[] b, int at) {
        // Big-endian. Each byte is masked with 0xff so a negative byte does not sign-extend: 00 00
        // 01 2C gives 300.
        return ((b[at] & 0xff) << 24) | ((b[at + 1] & 0xff) << 16) | ((b[at + 2] & 0xff) << 8) | (b[at + 3] & 0xff);
    }

    private static int readShort(byte[] b, int at) {
        // Unsigned 16-bit value, from 0 to 65535.
        return ((b[at] & 0xff) << 8) | (b[at + 1] & 0xff);
    }

    private static void writeInt(byte[] b, int at, int value) {
        // Big-endian. The unsigned shifts and byte casts keep each byte, so -1 is written as FF FF
        // FF FF.
        b[at] = (byte) (value >>> 24);
        b[at + 1] = (byte) (value >>> 16);
        b[at + 2] = (byte) (value >>> 8);
        b[at + 3] = (byte) value;
    }
}
