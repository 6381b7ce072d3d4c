/*
 * Plays one video full screen in an IJK-based video view, from an http path or a local file path
 * taken from intent extras or restored state. onCreate wires the view's callbacks: preparing hides
 * the spinner and shows the controller, buffering toggles the spinner, errors show a toast, and
 * completion closes the screen. The shared prepared and paused flags gate the play/pause button,
 * onResume and onPause, so player calls wait for the first prepare callback. onFinish stops and
 * releases the player and clears prepared.
 */
package com.syvitia.android.gamelive.ui.video;

import android.animation.ObjectAnimator;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.live.core.api.LiveJavaCallC;
import com.syvitia.app.live.ui.live.IjkMediaController;
import com.syvitia.app.live.ui.widget.videoview.IjkVideoView;
import com.syvitia.util.Logger;
import com.pocketsocial.streamcraft.R;

import java.io.File;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class IJKVideoPlayActivity extends BaseActivity {

    IjkVideoView videoView;
    IjkMediaController controllerView;
    ImageView loadingView;
    ImageView playControlView;

    private String videoPath;
    /**
     * Set only by the play/pause button, so onResume can tell a user pause from a lifecycle pause.
     */
    boolean paused;
    Animation showAnimation;
    Animation hideAnimation;
    ObjectAnimator loadingAnimator;
    private String videoInfo;
    int videoType;
    /**
     * Becomes true in the prepared callback and false in onFinish; until then the play/pause
     * button and the lifecycle hooks make no player calls.
     */
    boolean prepared = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video_play_ijk);

        // Restored state takes priority over the intent, using the same three keys that
        // onSaveInstanceState writes.
        if (savedInstanceState != null) {
            videoPath = savedInstanceState.getString("video_path");
            videoInfo = savedInstanceState.getString("video_info");
            videoType = savedInstanceState.getInt("video_type");
        } else {
            videoPath = getIntent().getStringExtra("video_path");
            videoInfo = getIntent().getStringExtra("video_info");
            // Defaults to 0 when the extra is absent; only the value 4 changes error handling
            // below.
            videoType = getIntent().getIntExtra("video_type", 0);
        }
        hideAnimation = new AlphaAnimation(1, 0);
        hideAnimation.setDuration(500);
        showAnimation = new AlphaAnimation(0, 1);
        showAnimation.setDuration(500);

        videoView = (IjkVideoView) findViewById(R.id.ivv_video);
        controllerView = (IjkMediaController) findViewById(R.id.imc_controller);
        videoView.setActivity(this);
        loadingView = (ImageView) findViewById(R.id.iv_loading);
        // One full turn every 2000 ms at constant speed, restarting forever, until a prepared or
        // buffering-ended callback calls end().
        loadingAnimator = ObjectAnimator.ofFloat(loadingView, "rotation", 0, 360);
        loadingAnimator.setDuration(2000);
        loadingAnimator.setInterpolator(new LinearInterpolator());
        loadingAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        loadingAnimator.setRepeatMode(ObjectAnimator.RESTART);
        loadingView.setVisibility(View.VISIBLE);
        loadingAnimator.start();

        // Remote paths are validated before playback, local paths are played as files
        if (videoPath.startsWith("http")) {
            Uri uri = Uri.parse(videoPath);
            // When CheckUrl returns null, only an error is logged and no source is given to the
            // view.
            if (LiveJavaCallC.CheckUrl(videoPath) == null) {
                Logger.e("VideoPlayActivity", "Error uri");
            } else {
                videoView.setEmbedMode(false);
                videoView.setVideoUri(uri, videoInfo, null);
                videoView.setMute(false);
            }
        } else {
            File file = new File(videoPath);
            Uri uri = Uri.fromFile(file);
            videoView.setEmbedMode(false);
            videoView.setVideoUri(uri, videoInfo, null);
            videoView.setMute(false);
        }

        videoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                loadingView.setVisibility(View.GONE);
                loadingAnimator.end();
                // Setting this flag enables the play/pause button and lets onResume restart
                // playback.
                prepared = true;
                controllerView.setVisibility(View.VISIBLE);
                controllerView.start();
            }
        });
        videoView.setPlayError(new IjkVideoView.PlayErrorListener() {
            @Override
            public void onPlayError(int what) {
                // A code of 0 is ignored. For other codes, videoType 4 shows the clip-specific
                // message, then returns RESULT_OK and closes the screen; other types show the
                // generic failure message and stay open.
                if (what != 0) {
                    if (videoType == 4)
                        ToastUtil.showToastRes(R.string.live_txt_clip_exception);
                    else
                        ToastUtil.showToastRes(R.string.sc_live_txt_failed);
                    if (videoType == 4) {
                        setResult(RESULT_OK);
                        finish();
                    }
                }
            }

            @Override
            public void onBufferingChanged(boolean buffering) {
                if (buffering) {
                    loadingView.setVisibility(View.VISIBLE);
                    loadingAnimator.start();
                } else {
                    loadingView.setVisibility(View.GONE);
                    loadingAnimator.end();
                }
            }
        });
        videoView.setOnCompleteListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                IJKVideoPlayActivity.this.finish();
            }
        });

        videoView.setLiveType(2);
        // Links the controller to the view's callback so the controller's start and stop calls can
        // track the player.
        controllerView.mediaPlayer = videoView.getControllerCallback();
        // Hidden until the prepared callback, so the controls cannot be used before there is
        // anything to control.
        controllerView.setVisibility(View.GONE);

        final View videoTitleView = findViewById( R.id.view_title );
        findViewById(R.id.iv_back).setOnClickListener( new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        } );


        findViewById(R.id.v_play_bg).setOnClickListener( new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling both fades and clearing the title's animation first lets quick
                // repeated taps start a fresh fade instead of stacking on one still running.
                hideAnimation.cancel();
                showAnimation.cancel();
                videoTitleView.clearAnimation();
                // The controller's visibility drives the toggle, and the title is set to match it.
                // For example, if the controller is visible, both fade out and become GONE.
                if(controllerView.getVisibility() == View.VISIBLE ){
                    videoTitleView.startAnimation( hideAnimation );
                    controllerView.startAnimation( hideAnimation );
                    videoTitleView.setVisibility( View.GONE );
                    controllerView.setVisibility( View.GONE );

                }else {
                    videoTitleView.startAnimation( showAnimation );
                    controllerView.startAnimation( showAnimation );
                    videoTitleView.setVisibility( View.VISIBLE );
                    controllerView.setVisibility( View.VISIBLE );

                }
            }
        } );

        playControlView = (ImageView) findViewById(R.id.iv_playing_control);
        playControlView.setOnClickListener( new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until the video is prepared.
                if(prepared){
                    if (!paused) {
                        paused = true;
                        videoView.pause();
                        controllerView.stop();
                        // The icon shows the next action: a play icon while paused, a pause icon
                        // while playing.
                        playControlView.setImageResource(R.drawable.ic_live_profile_play);
                    }else {
                        paused = false;
                        videoView.start();
                        controllerView.start();
                        playControlView.setImageResource(R.drawable.ic_live_profile_pause);
                    }
                }
            }
        } );
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("video_path", videoPath);
        outState.putString("video_info", videoInfo);
        outState.putInt("video_type", videoType);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes only if the user had not paused. Because onPause does not set paused, a video
        // paused by leaving the screen restarts here.
        if(prepared && !paused) {
            if (videoView != null) {
                videoView.start();
            }
            if (controllerView != null) {
                controllerView.start();
            }

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The paused flag is left unchanged, so onResume can tell this pause apart from a user
        // pause.
        if(prepared) {
            if (videoView != null)
                videoView.pause();
        }
    }

    @Override
    public final void onFinish() {
        super.onFinish();
        if (videoView != null) {
            // Stops playback before releasing the player. Clearing prepared afterwards makes later
            // onResume or onPause calls skip the player.
            videoView.stopPlayback();
            videoView.releasePlayer();
            controllerView.stop();
            prepared = false;
        }
    }

}
