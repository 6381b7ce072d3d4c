package com.syvitia.app.live.ui.widget.videoview;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TableLayout;

import com.syvitia.app.live.ui.live.IjkMediaController;
import com.syvitia.util.Logger;

import java.io.IOException;
import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Video view of the live rooms, clips and replays: an IjkMediaPlayer drawing into a
 * SurfaceRenderView. A stream is opened with setVideoUri; it is prepared at once and started when
 * start() was asked for. The end of a stream and player errors reach the PlayErrorListener: code
 * 0 for the end of the stream, the player's error code otherwise.
 */
public class IjkVideoView extends FrameLayout implements RenderCallback {
    private static final String TAG = "IjkVideoView";

    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_COMPLETED = 5;

    /**
     * A view handed from one screen to the next (for example from the floating window back to the
     * room), so the stream keeps playing; the receiving screen clears it.
     */
    public static IjkVideoView sharedVideoView;

    /**
     * True between the player's buffering start and buffering end.
     */
    public boolean isBuffering;

    private Context appContext;
    private Activity activity;
    private IMediaPlayer mediaPlayer;
    private IRenderView renderView;
    private RenderHolder renderHolder;
    private Uri uri;
    private String streamInfo;
    private Map<String, String> headers;
    private int currentState = STATE_IDLE;
    private int targetState = STATE_IDLE;
    private int videoWidth;
    private int videoHeight;
    private int videoSarNum;
    private int videoSarDen;
    private long seekWhenPrepared;
    private boolean muted;
    private boolean micDelay;
    private boolean embedMode;
    private int liveType;
    private long maxCachedDuration;
    private StatsTableHolder hudHolder;

    private IMediaPlayer.OnPreparedListener onPreparedListener;
    private IMediaPlayer.OnCompletionListener onCompletionListener;
    private IMediaPlayer.OnVideoSizeChangedListener onVideoSizeChangedListener;
    private PlayErrorListener playErrorListener;

    public IjkVideoView(Context context) {
        super(context);
        initVideoView(context);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initVideoView(context);
    }

    public IjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initVideoView(context);
    }

    /**
     * Puts the view back to its first state: a fresh render view and nothing opened.
     */
    public final void initVideoView(Context context) {
        appContext = context.getApplicationContext();
        videoWidth = 0;
        videoHeight = 0;
        currentState = STATE_IDLE;
        targetState = STATE_IDLE;
        isBuffering = false;
        setFocusable(true);
        resetRender();
    }

    /**
     * Replaces the render view, so the next stream draws into a new surface.
     */
    public final void resetRender() {
        if (renderView != null) {
            renderView.removeRenderCallback(this);
            removeView(renderView.getView());
            renderView = null;
            renderHolder = null;
        }
        SurfaceRenderView surfaceView = new SurfaceRenderView(getContext());
        if (videoWidth > 0 && videoHeight > 0) {
            surfaceView.setVideoSize(videoWidth, videoHeight);
        }
        if (videoSarNum > 0 && videoSarDen > 0) {
            surfaceView.setVideoSampleAspectRatio(videoSarNum, videoSarDen);
        }
        renderView = surfaceView;
        addView(surfaceView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        surfaceView.addRenderCallback(this);
    }

    /**
     * Creates the player for the next stream; a previous player is released first.
     */
    public final void initPlayer(Context context) {
        releasePlayer();
        IjkMediaPlayer player = new IjkMediaPlayer();
        // Live streams play from the newest data instead of buffering the backlog.
        if (liveType == 1) {
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "infbuf", 1L);
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 0L);
        }
        if (maxCachedDuration > 0) {
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max_cached_duration", maxCachedDuration);
        }
        player.setOnPreparedListener(preparedListener);
        player.setOnVideoSizeChangedListener(sizeChangedListener);
        player.setOnCompletionListener(completionListener);
        player.setOnErrorListener(errorListener);
        player.setOnInfoListener(infoListener);
        player.setScreenOnWhilePlaying(!embedMode);
        mediaPlayer = player;
        applyMute();
        if (renderHolder != null) {
            renderHolder.bindToPlayer(player);
        }
    }

    public final void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Opens a stream; streamInfo is the stream's description sent with it. Playback starts once
     * start() has been asked for.
     */
    public final void setVideoUri(Uri uri, String streamInfo, Map<String, String> headers) {
        this.uri = uri;
        this.streamInfo = streamInfo;
        this.headers = headers;
        seekWhenPrepared = 0;
        openVideo();
        requestLayout();
        invalidate();
    }

    private void openVideo() {
        if (uri == null) {
            return;
        }
        if (mediaPlayer == null || currentState != STATE_IDLE) {
            initPlayer(getContext());
        }
        try {
            mediaPlayer.setDataSource(appContext, uri, headers);
            if (renderHolder != null) {
                renderHolder.bindToPlayer(mediaPlayer);
            }
            mediaPlayer.prepareAsync();
            currentState = STATE_PREPARING;
            Logger.d(TAG, "open " + uri);
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            Logger.e(TAG, "unable to open " + uri + ": " + e);
            currentState = STATE_ERROR;
            targetState = STATE_ERROR;
            errorListener.onError(mediaPlayer, IMediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    public final void start() {
        if (isInPlaybackState()) {
            mediaPlayer.start();
            currentState = STATE_PLAYING;
        }
        targetState = STATE_PLAYING;
    }

    public final void pause() {
        if (isInPlaybackState() && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            currentState = STATE_PAUSED;
        }
        targetState = STATE_PAUSED;
    }

    /**
     * Stops and releases the player; the opened stream is kept so it can be opened again.
     */
    public final void stopPlayback() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        currentState = STATE_IDLE;
        targetState = STATE_IDLE;
        isBuffering = false;
    }

    public final void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        currentState = STATE_IDLE;
        isBuffering = false;
    }

    /**
     * Releases the player and forgets the stream.
     */
    public final void resetPlayer() {
        releasePlayer();
        targetState = STATE_IDLE;
        uri = null;
        streamInfo = null;
        headers = null;
    }

    /**
     * Forgets the stream that was opened, so nothing reopens it.
     */
    public final void clearCache() {
        uri = null;
        streamInfo = null;
        headers = null;
        seekWhenPrepared = 0;
    }

    /**
     * A completed stream is rewound so start() plays it again.
     */
    public final void reset() {
        if (mediaPlayer != null && currentState == STATE_COMPLETED) {
            mediaPlayer.seekTo(0);
            currentState = STATE_PREPARED;
        }
    }

    /**
     * Re-applies the known video size and aspect to the render view, for example after a
     * rotation, and restarts playback when it was meant to be playing.
     */
    public final void refreshVideoSize() {
        if (videoWidth != 0 && videoHeight != 0 && renderView != null) {
            renderView.setVideoSize(videoWidth, videoHeight);
            renderView.setVideoSampleAspectRatio(videoSarNum, videoSarDen);
            requestLayout();
        }
        if (targetState == STATE_PLAYING) {
            start();
        }
    }

    public final boolean isPlaying() {
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    public final boolean isPreparing() {
        return mediaPlayer != null && currentState == STATE_PREPARING;
    }

    public final boolean isCompleted() {
        return currentState == STATE_COMPLETED;
    }

    public final long getCurrentPosition() {
        if (isInPlaybackState()) {
            return mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    /**
     * The last path segment of the opened stream, which names the segment being played.
     */
    public final String getCurrTsSegment() {
        if (uri == null) {
            return null;
        }
        return uri.getLastPathSegment();
    }

    public final IMediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    /**
     * The controls' view of this player.
     */
    public final IjkMediaController.MediaPlayerControl getControllerCallback() {
        return controllerCallback;
    }

    public final void setMute(boolean mute) {
        muted = mute;
        applyMute();
    }

    private void applyMute() {
        if (mediaPlayer != null) {
            float volume = muted ? 0f : 1f;
            mediaPlayer.setVolume(volume, volume);
        }
    }

    /**
     * While set, a newly prepared stream starts muted (the mic link brings its own sound).
     */
    public final void setInitMicDelay(boolean initMicDelay) {
        this.micDelay = initMicDelay;
    }

    /**
     * 0 clip or replay, 1 live stream, 2 other video; read when the player is created.
     */
    public final void setLiveType(int liveType) {
        this.liveType = liveType;
    }

    /**
     * An embedded preview does not keep the screen on.
     */
    public final void setEmbedMode(boolean embedMode) {
        this.embedMode = embedMode;
        if (mediaPlayer != null) {
            mediaPlayer.setScreenOnWhilePlaying(!embedMode);
        }
    }

    /**
     * The longest the player may cache, in milliseconds; read when the player is created.
     */
    public final void setMaxCachedDuration(long maxCachedDuration) {
        this.maxCachedDuration = maxCachedDuration;
    }

    /**
     * Shows the player's figures in the given table; null hides them.
     */
    public final void setHudView(TableLayout tableLayout) {
        if (tableLayout == null) {
            hudHolder = null;
            return;
        }
        hudHolder = new StatsTableHolder(getContext(), tableLayout);
        updateHud();
    }

    private void updateHud() {
        if (hudHolder == null) {
            return;
        }
        TableLayout table = hudHolder.table;
        table.removeAllViews();
        addHudRow(table, "url", uri == null ? "" : uri.toString());
        addHudRow(table, "size", videoWidth + "x" + videoHeight);
        addHudRow(table, "state", String.valueOf(currentState));
    }

    private void addHudRow(TableLayout table, String name, String value) {
        android.widget.TableRow row = new android.widget.TableRow(getContext());
        android.widget.TextView nameView = new android.widget.TextView(getContext());
        android.widget.TextView valueView = new android.widget.TextView(getContext());
        nameView.setText(name);
        valueView.setText(value);
        row.addView(nameView);
        row.addView(valueView);
        table.addView(row);
    }

    public final void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        this.onPreparedListener = listener;
    }

    public final void setOnCompleteListener(IMediaPlayer.OnCompletionListener listener) {
        this.onCompletionListener = listener;
    }

    public final void setOnVideoSizeChangedListener(IMediaPlayer.OnVideoSizeChangedListener listener) {
        this.onVideoSizeChangedListener = listener;
    }

    public final void setPlayError(PlayErrorListener listener) {
        this.playErrorListener = listener;
    }

    private boolean isInPlaybackState() {
        return mediaPlayer != null && currentState != STATE_ERROR && currentState != STATE_IDLE
                && currentState != STATE_PREPARING;
    }

    private final IMediaPlayer.OnPreparedListener preparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer mp) {
            currentState = STATE_PREPARED;
            videoWidth = mp.getVideoWidth();
            videoHeight = mp.getVideoHeight();
            if (micDelay) {
                setMute(true);
            }
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared(mp);
            }
            if (seekWhenPrepared != 0) {
                mp.seekTo(seekWhenPrepared);
                seekWhenPrepared = 0;
            }
            if (renderView != null && videoWidth > 0 && videoHeight > 0) {
                renderView.setVideoSize(videoWidth, videoHeight);
                renderView.setVideoSampleAspectRatio(videoSarNum, videoSarDen);
            }
            if (targetState == STATE_PLAYING) {
                start();
            }
            updateHud();
        }
    };

    private final IMediaPlayer.OnVideoSizeChangedListener sizeChangedListener = new IMediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen) {
            videoWidth = width;
            videoHeight = height;
            videoSarNum = sarNum;
            videoSarDen = sarDen;
            if (renderView != null && width > 0 && height > 0) {
                renderView.setVideoSize(width, height);
                renderView.setVideoSampleAspectRatio(sarNum, sarDen);
                requestLayout();
            }
            if (onVideoSizeChangedListener != null) {
                onVideoSizeChangedListener.onVideoSizeChanged(mp, width, height, sarNum, sarDen);
            }
        }
    };

    private final IMediaPlayer.OnCompletionListener completionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer mp) {
            currentState = STATE_COMPLETED;
            targetState = STATE_COMPLETED;
            isBuffering = false;
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(mp);
            }
            if (playErrorListener != null) {
                playErrorListener.onPlayError(0);
            }
        }
    };

    private final IMediaPlayer.OnErrorListener errorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            Logger.e(TAG, "play error " + what + "," + extra);
            currentState = STATE_ERROR;
            targetState = STATE_ERROR;
            isBuffering = false;
            if (playErrorListener != null) {
                // 0 is kept for the end of the stream, so an error never reports it.
                playErrorListener.onPlayError(what != 0 ? what : IMediaPlayer.MEDIA_ERROR_UNKNOWN);
            }
            return true;
        }
    };

    private final IMediaPlayer.OnInfoListener infoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {
            if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {
                isBuffering = true;
                if (playErrorListener != null) {
                    playErrorListener.onBufferingChanged(true);
                }
            } else if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_END) {
                isBuffering = false;
                if (playErrorListener != null) {
                    playErrorListener.onBufferingChanged(false);
                }
            }
            return true;
        }
    };

    private final IjkMediaController.MediaPlayerControl controllerCallback = new IjkMediaController.MediaPlayerControl() {
        @Override
        public long getCurrentPosition() {
            return IjkVideoView.this.getCurrentPosition();
        }

        @Override
        public long getDuration() {
            return isInPlaybackState() ? mediaPlayer.getDuration() : -1;
        }

        @Override
        public void seekTo(int pos) {
            if (isInPlaybackState()) {
                mediaPlayer.seekTo(pos);
                seekWhenPrepared = 0;
            } else {
                seekWhenPrepared = pos;
            }
        }

        @Override
        public boolean isPlaying() {
            return IjkVideoView.this.isPlaying();
        }

        @Override
        public int getBufferPercentage() {
            return isInPlaybackState() ? 100 : 0;
        }
    };

    @Override
    public void onSurfaceCreated(RenderHolder holder, int width, int height) {
        if (renderView == null || holder.getRenderView() != renderView) {
            return;
        }
        renderHolder = holder;
        if (mediaPlayer != null) {
            holder.bindToPlayer(mediaPlayer);
        }
    }

    @Override
    public void onSurfaceChanged(RenderHolder holder, int format, int width, int height) {
        if (renderView == null || holder.getRenderView() != renderView) {
            return;
        }
        renderHolder = holder;
    }

    @Override
    public void onSurfaceDestroyed(RenderHolder holder) {
        if (renderView == null || holder.getRenderView() != renderView) {
            return;
        }
        renderHolder = null;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(null);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A view on its way to another screen keeps its player.
        if (sharedVideoView != this && activity != null && activity.isFinishing()) {
            releasePlayer();
        }
    }

    /**
     * Told when a stream ends (code 0) or fails (the player's error code).
     */
    public interface PlayErrorListener {
        void onPlayError(int code);

        /** Buffering started (true) or ended (false). */
        default void onBufferingChanged(boolean buffering) {
        }
    }
}
