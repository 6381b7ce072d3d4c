// Stand-in for the ijkplayer native video player (tv.danmaku.ijk, not served): no native library
// and no decoding. It keeps the player's state (data source, prepared, playing, released) and
// reports prepared after prepareAsync, and completed after start, to its listeners on the thread
// that created it. The media it plays has no frames, so the video size is 0x0 and the duration 0.
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public final class IjkMediaPlayer extends AbstractMediaPlayer {
    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_CODEC = 2;
    public static final int OPT_CATEGORY_SWS = 3;
    public static final int OPT_CATEGORY_PLAYER = 4;

    private static final String VERSION = "ijkplayer-standin";
    private static volatile boolean librariesLoaded;
    private static volatile String profileLibrary;

    private final Handler eventHandler;
    private final Map<String, Object> options = new HashMap<>();
    private String dataSource;
    private SurfaceHolder surfaceHolder;
    private Surface surface;
    private boolean prepared;
    private boolean playing;
    private boolean looping;
    private boolean released;
    private long position;

    public IjkMediaPlayer() {
        Looper looper = Looper.myLooper();
        eventHandler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    /** There is no native library here; this only records that loading was asked for. */
    public static void loadLibrariesOnce(IjkLibLoader libLoader) {
        // The libLoader argument is ignored and nothing is loaded, unlike ijkplayer, which loads
        // its native libraries through the given loader.
        librariesLoaded = true;
    }

    public static void native_profileBegin(String libName) {
        profileLibrary = libName;
    }

    public static String getVersion() {
        // This is a fixed string, while ijkplayer returns the version reported by its native
        // library.
        return VERSION;
    }

    public void setOption(int category, String name, long value) {
        // Options are only kept in this map and change nothing, whereas ijkplayer hands them to
        // its native player.
        options.put(category + ":" + name, value);
    }

    public void setOption(int category, String name, String value) {
        options.put(category + ":" + name, value);
    }

    @Override
    public void setDisplay(SurfaceHolder sh) {
        surfaceHolder = sh;
        surface = sh != null ? sh.getSurface() : null;
    }

    @Override
    public void setSurface(Surface surface) {
        this.surface = surface;
        surfaceHolder = null;
    }

    @Override
    public void setDataSource(Context context, Uri uri) throws IOException {
        setDataSource(uri.toString());
    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException {
        setDataSource(uri.toString());
    }

    @Override
    public void setDataSource(String path) throws IOException {
        if (released) {
            throw new IllegalStateException("player released");
        }
        dataSource = path;
    }

    @Override
    public String getDataSource() {
        return dataSource;
    }

    @Override
    public void prepareAsync() throws IllegalStateException {
        if (released || TextUtils.isEmpty(dataSource)) {
            throw new IllegalStateException("no data source");
        }
        eventHandler.post(new Runnable() {
            @Override
            public void run() {
                if (released || dataSource == null) {
                    return;
                }
                prepared = true;
                notifyOnVideoSizeChanged(0, 0, 1, 1);
                notifyOnPrepared();
            }
        });
    }

    @Override
    public void start() throws IllegalStateException {
        if (released) {
            throw new IllegalStateException("player released");
        }
        if (!prepared) {
            return;
        }
        playing = true;
        // The stand-in media has no frames, so playback reaches its end right away.
        eventHandler.post(new Runnable() {
            @Override
            public void run() {
                if (released || !playing || looping) {
                    return;
                }
                playing = false;
                position = getDuration();
                notifyOnCompletion();
            }
        });
    }

    @Override
    public void stop() throws IllegalStateException {
        playing = false;
        prepared = false;
    }

    @Override
    public void pause() throws IllegalStateException {
        playing = false;
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        if (surfaceHolder != null) {
            surfaceHolder.setKeepScreenOn(screenOn);
        }
    }

    @Override
    public int getVideoWidth() {
        return 0;
    }

    @Override
    public int getVideoHeight() {
        return 0;
    }

    @Override
    public int getVideoSarNum() {
        return 1;
    }

    @Override
    public int getVideoSarDen() {
        return 1;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public void seekTo(long msec) throws IllegalStateException {
        position = Math.max(0L, Math.min(msec, getDuration()));
        eventHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!released) {
                    notifyOnSeekComplete();
                }
            }
        });
    }

    @Override
    public long getCurrentPosition() {
        return position;
    }

    @Override
    public long getDuration() {
        return 0L;
    }

    @Override
    public void release() {
        released = true;
        playing = false;
        prepared = false;
        surfaceHolder = null;
        surface = null;
        eventHandler.removeCallbacksAndMessages(null);
        resetListeners();
    }

    @Override
    public void reset() {
        playing = false;
        prepared = false;
        dataSource = null;
        position = 0L;
        eventHandler.removeCallbacksAndMessages(null);
    }

    /**
     * The empty body ignores the volume, unlike ijkplayer, which applies it to the audio output.
     */
    @Override
    public void setVolume(float leftVolume, float rightVolume) {
    }

    @Override
    public void setAudioStreamType(int streamtype) {
    }

    @Override
    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    @Override
    public boolean isLooping() {
        return looping;
    }
}
