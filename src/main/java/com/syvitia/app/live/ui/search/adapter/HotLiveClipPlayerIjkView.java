/*
 * Plays one clip inside an IjkVideoView and adds its own play/pause button, fullscreen button,
 * buffering spinner and failure overlay. A caller sets the listener and calls loadClip; the view
 * asks the listener to fetch the clip profile through requestClip, and the callback's deliver
 * passes the HLS URL to playClip, which hands the URI to the video view. Player events return
 * through the prepared, completion and error listeners, which update playing, errorCount and
 * playPortrait and report numeric states 1, 2 and 3 to the listener. A first play error reloads
 * the same clipId with replay set; a second consecutive one stops playback and shows the fail
 * view.
 */
package com.syvitia.app.live.ui.search.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syvitia.android.aidlbean.model.ClipInfo;
import com.syvitia.android.aidlbean.response.GetClipProfileResponse;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.live.cache.PlayerLogger;
import com.syvitia.app.live.core.api.LiveJavaCallC;
import com.syvitia.app.live.ui.live.IjkMediaController;
import com.syvitia.app.live.ui.widget.videoview.IjkVideoView;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.util.Logger;
import com.pocketsocial.streamcraft.R;

import java.io.File;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class HotLiveClipPlayerIjkView extends FrameLayout {
    IjkVideoView videoView;
    LinearLayout playBgLayout;
    /**
     * Optional; every callback into it is guarded by a null check.
     */
    private HotLiveClipListener listener;
    private IjkMediaController mediaController;
    private View failView;

    private ImageView fullscreenButton;
    private ImageView playControlButton;

    /**
     * Created at the end of initView and used only from the buffering callback.
     */
    private ImageView loadingView;
    private ObjectAnimator loadingAnimator;

    /**
     * Counts consecutive play errors. It is reset in onPrepared and when a clip is loaded without
     * replay, so the sequence error, prepare, error retries again rather than failing.
     */
    private int errorCount;

    public HotLiveClipPlayerIjkView(Context context) {
        super(context);
        initView(context, null);
    }

    public HotLiveClipPlayerIjkView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context, attrs);
    }

    /**
     * This view's own record of whether playback is running; it picks the control button's icon
     * and which way a tap toggles.
     */
    private boolean playing = false;

    private void initView(Context context, AttributeSet attrs) {
        // Passing this as root attaches the inflated children to this view, so the findViewById
        // calls below resolve against them.
        LayoutInflater.from(context).inflate(R.layout.item_search_live_hot_clip_ijkplayer, this);
        videoView = (IjkVideoView) findViewById(R.id.ivv_video);
        playBgLayout = (LinearLayout) findViewById(R.id.v_play_bg);

        fullscreenButton = (ImageView) findViewById(R.id.iv_live_full);
        mediaController = (IjkMediaController) findViewById(R.id.imc_controller);

        failView = findViewById(R.id.ll_fail);

        playControlButton = (ImageView) findViewById(R.id.iv_live_playing_control);

        // Initialised before any listener is registered so that the video view is ready to accept
        // them.
        videoView.initVideoView(context);

        videoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
                errorCount = 0;
                // 1280x720 sets playPortrait false, while 720x1280 or a square 720x720 sets it
                // true; if either dimension is 0 the previous value is kept.
                int heigth = iMediaPlayer.getVideoHeight();
                int width = iMediaPlayer.getVideoWidth();
                if (heigth != 0 && width != 0) {
                    if (width > heigth) { // 横着的
                        playPortrait = false;
                    } else {
                        playPortrait = true;
                    }
                }
                // If the hosting activity reports itself paused when preparation finishes,
                // playback is stopped instead of started, and neither the listener nor playing is
                // updated.
                if (getContext() instanceof BaseActivity) {
                    if (((BaseActivity) getContext()).paused) {
                        videoView.stopPlayback();
                        videoView.destroyDrawingCache();
                        return;
                    }
                }
                if (listener != null) {
                    // State 1 is reported before the controller is shown and before onPlayStarted.
                    listener.onPlayStateChanged(1);
                }
                mediaController.setVisibility(View.VISIBLE);
                mediaController.start();
                playing = true;
                playControlButton.setImageResource(R.drawable.ic_live_profile_pause);
                if (listener != null) {
                    listener.onPlayStarted();
                }
            }
        });

        videoView.setOnCompleteListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer iMediaPlayer) {
                if (listener != null) {
                    // Clearing playing here makes the next tap on the control button call start
                    // rather than pause.
                    listener.onPlayStateChanged(2);
                }
                playing = false;
                playControlButton.setImageResource(R.drawable.ic_live_profile_play);
            }
        });

        videoView.setLiveType(2);

        videoView.setPlayError(new IjkVideoView.PlayErrorListener() {
            @Override
            public void onPlayError(int code) {
                // Code 0 is ignored. First error: errorCount becomes 1 and the clip is reloaded
                // with replay true, which keeps the count. Second error before any onPrepared: the
                // count reaches 2, so playback stops, the fail view shows and state 3 is reported.
                if (code != 0) {
                    errorCount++;
                    if (errorCount >= 2) {
                        stopVideo();
                        failView.setVisibility(View.VISIBLE);
                        if (listener != null) {
                            listener.onPlayStateChanged(3);
                        }
                    } else {
                        // 重连
                        loadClip(clipId, true);
                    }
                }
            }

            @Override
            public void onBufferingChanged(boolean buffering) {
                // The spinner is shown and rotated while buffering, then hidden and stopped once
                // buffering ends.
                if (buffering) {
                    loadingView.setVisibility(VISIBLE);
                    loadingAnimator.start();
                } else {
                    loadingView.setVisibility(GONE);
                    loadingAnimator.end();
                }
            }
        });
        // Lets the media controller's controls drive this video view's player.
        mediaController.mediaPlayer = videoView.getControllerCallback();

        playBgLayout.setVisibility(View.GONE);
        fullscreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onFullscreenClick();
                }
            }
        });

        playControlButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pausing leaves the media controller alone, while resuming restarts the player
                // and the controller together.
                if (playing) {
                    playing = false;
                    videoView.pause();
                    playControlButton.setImageResource(R.drawable.ic_live_profile_play);
                } else {
                    playing = true;
                    videoView.start();
                    mediaController.start();
                    playControlButton.setImageResource(R.drawable.ic_live_profile_pause);
                }
            }
        });

        loadingView = (ImageView) findViewById(R.id.iv_loading);
        // One full turn every 2000 ms at constant speed, repeated indefinitely; end() in the
        // buffering callback jumps to the final angle.
        loadingAnimator = ObjectAnimator.ofFloat(loadingView, "rotation", 0.0F, 360.0F);
        loadingAnimator.setDuration(2000L);
        loadingAnimator.setInterpolator(new LinearInterpolator());
        loadingAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        loadingAnimator.setRepeatMode(ObjectAnimator.RESTART);
        loadingView.setVisibility(GONE);
    }

    public final void setPlayBgVisible(boolean visible) {
        if (!visible) {
            playBgLayout.setVisibility(View.GONE);
        } else {
            playBgLayout.setVisibility(View.VISIBLE);
        }
    }

    public final void stopVideo() {
        Logger.d("Ijk", "stop video");
        // The null check lets this run even when the video view was never found.
        if (videoView != null) {
            videoView.stopPlayback();
            videoView.destroyDrawingCache();
        }
    }

    /** Stops playback and frees the player; called when the list is destroyed. */
    public final void release() {
        stopVideo();
        if (videoView != null) {
            // Called only after stopVideo, so the player is stopped before it is released.
            videoView.releasePlayer();
        }
    }

    public interface HotLiveClipListener {
        /**
         * The replay flag from loadClip is passed through unchanged to the implementation.
         */
        void requestClip(long clipId, RequestCallback<GetClipProfileResponse> callback,
                         boolean replay);

        void onPlayStarted();

        void onClipLoaded(ClipInfo clipInfo);

        void onFullscreenClick();

        void onPlayStateChanged(int state);
    }

    /**
     * Clears any failure overlay, then detaches from the current parent first, because Android's
     * addView throws IllegalStateException for a view that already has a parent.
     */
    public final void moveToContainer(ViewGroup parent) {
        failView.setVisibility(GONE);
        ViewParent realParent = getParent();
        if (realParent instanceof ViewGroup) {
            ((ViewGroup) realParent).removeView(this);
        }
        parent.addView(this);
    }

    private long clipId;
    private boolean playPortrait;

    public final void loadClip(long clipId, boolean replay) {
        // Stored before the checks below, so a later error retry reuses this id even if no request
        // was sent.
        this.clipId = clipId;
        if (!replay) {
            // Only a fresh load resets the error count; the retry path passes replay true so the
            // count keeps growing.
            errorCount = 0;
        }
        // No request is made when the id is 0, no listener is set, or the context is not a
        // BaseActivity.
        if (clipId != 0L && listener != null && getContext() instanceof BaseActivity) {
            listener.requestClip(clipId, new RequestCallback<GetClipProfileResponse>(((BaseActivity) getContext()).getPresenterModel()) {
                @Override
                public void deliver(int returnCode, GetClipProfileResponse response) {
                    // On success the URL is logged, played only when it is non-empty, and
                    // onClipLoaded is called even when there is nothing to play.
                    if (returnCode == 0 && response != null && response.tClipInfo != null) {
                        String url = response.tClipInfo.pcApphls;
                        String watermarkUrl = response.tClipInfo.pcStreamcraftInfo;
                        PlayerLogger.getInstance().d("HotLiveClipPlayerIjkView",
                                "{PLAYING_URL} URL:\"" + url + "\" TYPE:2 ACTION:0");
                        if (!TextUtils.isEmpty(response.tClipInfo.pcApphls)) {
                            playClip(url, watermarkUrl);
                        }

                        if (listener != null) {
                            listener.onClipLoaded(response.tClipInfo);
                        }
                        return;
                    }
                    // Only this return code stops playback and reports state 3; any other failure
                    // code leaves the view as it is.
                    if (returnCode == -380) {
                        stopVideo();
                        failView.setVisibility(View.VISIBLE);
                        if (listener != null) {
                            listener.onPlayStateChanged(3);
                        }
                    }
                }
            }, replay);
        }
    }

    private void playClip(String url, String watermarkUrl) {
        Uri uri;
        // Any URL beginning with "http", including https, is parsed as a network URI and must pass
        // LiveJavaCallC.CheckUrl, or the method logs and returns without playing; any other string
        // is treated as a local file path.
        if (url.startsWith("http")) {
            uri = Uri.parse(url);
            if (LiveJavaCallC.CheckUrl(url) == null) {
                Logger.e("HotLiveClipPlayerIjkView", "Error uri");
                return;
            }
        } else {
            uri = Uri.fromFile(new File(url));
        }
        // The watermark URL travels with the URI, and sound is switched on for each new clip.
        videoView.setEmbedMode(false);
        videoView.setVideoUri(uri, watermarkUrl, null);
        videoView.setMute(false);
    }

    /**
     * False until a prepared clip reports portrait or square dimensions.
     */
    public boolean getPlayPortrait() {
        return playPortrait;
    }

    public IjkVideoView getVideoView() {
        return videoView;
    }

    public void setMute(boolean mute) {
        if (videoView != null) {
            videoView.setMute(mute);
        }
    }

    public void setHotLiveClipPlayerListener(HotLiveClipListener listener) {
        this.listener = listener;
    }
}
