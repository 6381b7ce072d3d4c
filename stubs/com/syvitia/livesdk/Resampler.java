// Stand-in for the native PCM resampler of the streaming library (no native library here): the
// same work done in Java. 16-bit little-endian PCM is converted between sample rates by linear
// interpolation and between mono and stereo by duplicating or averaging channels.
package com.syvitia.livesdk;

public class Resampler {
    private int inRate;
    private int inChannels;
    private int outRate;
    private int outChannels;

    /**
     * inRate/inChannels describe the input, outRate/outChannels the output. The last value, the
     * native side's frame hint, needs no state here.
     */
    public void set_resampler(int inRate, int inChannels, int outRate, int outChannels, int frameHint) {
        this.inRate = inRate;
        this.inChannels = inChannels;
        this.outRate = outRate;
        this.outChannels = outChannels;
    }

    /**
     * Converts inLen bytes of input into out, writing at most outSize bytes. Returns the number of
     * bytes written, or 0 when the resampler is not set up.
     */
    public int resample(byte[] in, int inLen, byte[] out, int outSize) {
        if (inRate <= 0 || outRate <= 0 || inChannels <= 0 || outChannels <= 0 || in == null || out == null) {
            return 0;
        }
        int inFrames = inLen / (2 * inChannels);
        if (inFrames <= 0) {
            return 0;
        }
        int outFrames = (int) ((long) inFrames * outRate / inRate);
        int maxFrames = Math.min(outSize, out.length) / (2 * outChannels);
        if (outFrames > maxFrames) {
            outFrames = maxFrames;
        }
        int written = 0;
        for (int f = 0; f < outFrames; f++) {
            double pos = (double) f * inRate / outRate;
            int i0 = (int) pos;
            int i1 = Math.min(i0 + 1, inFrames - 1);
            double frac = pos - i0;
            for (int c = 0; c < outChannels; c++) {
                int s0 = channelSample(in, i0, c);
                int s1 = channelSample(in, i1, c);
                int v = (int) Math.round(s0 + (s1 - s0) * frac);
                if (v > Short.MAX_VALUE) {
                    v = Short.MAX_VALUE;
                } else if (v < Short.MIN_VALUE) {
                    v = Short.MIN_VALUE;
                }
                out[written++] = (byte) (v & 0xff);
                out[written++] = (byte) ((v >> 8) & 0xff);
            }
        }
        return written;
    }

    /** The sample for output channel c of input frame i: mono input feeds every output channel,
     * and stereo input mixed down to mono is averaged. */
    private int channelSample(byte[] in, int frame, int c) {
        if (inChannels == outChannels) {
            return readSample(in, frame * inChannels + c);
        }
        if (inChannels == 1) {
            return readSample(in, frame);
        }
        if (outChannels == 1) {
            int sum = 0;
            for (int k = 0; k < inChannels; k++) {
                sum += readSample(in, frame * inChannels + k);
            }
            return sum / inChannels;
        }
        return readSample(in, frame * inChannels + Math.min(c, inChannels - 1));
    }

    private static int readSample(byte[] in, int index) {
        int lo = in[2 * index] & 0xff;
        int hi = in[2 * index + 1];
        return (hi << 8) | lo;
    }
}
