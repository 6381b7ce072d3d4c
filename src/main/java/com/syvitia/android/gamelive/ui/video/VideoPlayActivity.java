/*
 * Plays one video full screen, either from an http(s) URL or from a local file path, taken from
 * the "video_path" intent extra or restored from saved state. onCreate wires the VideoView's
 * prepared, error and completion listeners. On prepare, the MediaPlayer is wrapped in an
 * IjkMediaController.MediaPlayerControl so the controller can read duration, position and buffer
 * percent, and then the controller is started. A play button toggles pause and resume and records
 * userPaused. onPause and onResume check userPaused together with prepared, so they act only on
 * pauses the user did not choose, and a position saved in onPause is restored through needSeek
 * when the player prepares. Tapping the video fades the title bar and play background in or out.
 */
package com.syvitia.android.gamelive.ui.video;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.VideoView;

import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.live.ui.live.IjkMediaController;
import com.pocketsocial.streamcraft.R;

import java.io.File;

/**
 * 预览Activity
 * @Description 视频播放（支持本地地址和http地址）
 */
public class VideoPlayActivity extends BaseActivity {
    /**
     * Path or URL of the video, saved under "video_path" so a recreated activity reloads the same
     * video; onCreate calls startsWith on it, so it must be non-null.
     */
    private String          videoPath;

    VideoView               videoView;
    View                    playBgView;
    ImageView               playButton;
    IjkMediaController      mediaController;

    Animation               fadeOutAnim;
    Animation               fadeInAnim;

    /**
     * Playback position in milliseconds captured in onPause; onPrepared applies it only while
     * needSeek is set.
     */
    int                     savedPosition;
    boolean                 needSeek;

    /**
     * True from onPrepared until completion; resume, pause and onFinish only drive the VideoView
     * while it is set.
     */
    boolean                 prepared;
    /**
     * Set by the play button when the user pauses, so onPause and onResume leave a deliberate
     * pause alone.
     */
    boolean                 userPaused;

    /**
     * Last percentage reported by the buffering listener, handed to the controller through
     * getBufferPercentage.
     */
    int                     bufferPercent;

    /** 播放结束后 finish */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, which is why this precedes it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_video_play);

        // After recreation the path comes from the bundle written in onSaveInstanceState,
        // otherwise from the launching intent.
        if (savedInstanceState != null) {
            videoPath = savedInstanceState.getString("video_path");
        } else {
            videoPath = getIntent().getStringExtra("video_path");
        }

        // 渐变动画
        fadeOutAnim = new AlphaAnimation(1f, 0f);
        fadeOutAnim.setDuration(500L);

        fadeInAnim = new AlphaAnimation(0f, 1f);
        fadeInAnim.setDuration(500L);

        videoView = (VideoView) findViewById(R.id.video_view);
        playButton = (ImageView) findViewById(R.id.iv_live_playing_control);
        playBgView = findViewById(R.id.v_play_bg);
        mediaController = (IjkMediaController) findViewById(R.id.imc_controller);
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                playButton.setEnabled(true);
                // Keeps icon, VideoView and controller in step: while playing it shows the play
                // icon, pauses and stops the controller; otherwise it shows the pause icon and
                // starts both.
                if (videoView.isPlaying()) {
                    playButton.setImageResource(R.drawable.ic_live_profile_play);
                    videoView.pause();
                    mediaController.stop();
                    userPaused = true;
                } else {
                    playButton.setImageResource(R.drawable.ic_live_profile_pause);
                    videoView.start();
                    mediaController.start();
                    userPaused = false;
                }
            }
        });
        Uri videoUri;
        // Any path beginning with "http" (https included) is parsed as a URI; anything else is
        // treated as a file path and turned into a file URI.
        if (videoPath.startsWith("http")) {
            videoUri = Uri.parse(videoPath);
        } else {
            videoUri = Uri.fromFile(new File(videoPath));
        }
        videoView.setOnPreparedListener(new OnPreparedListener() {
            @Override
            public void onPrepared(final MediaPlayer player) {
                if (player == null) {
                    return;
                }
                // Resumes where onPause left off, e.g. paused at 12000 ms means the next prepare
                // seeks to 12000.
                if (needSeek) {
                    player.seekTo(savedPosition);
                }

                prepared = true;

                player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                    @Override
                    public void onBufferingUpdate(MediaPlayer mp, int percent) {
                        bufferPercent = percent;
                    }
                });

                // The controller talks to this MediaPlayer through an adapter that captures the
                // final player parameter; onFinish clears it so the controller stops referencing
                // the player.
                mediaController.mediaPlayer = new IjkMediaController.MediaPlayerControl() {
                    @Override
                    public long getDuration() {
                        return player.getDuration();
                    }

                    @Override
                    public long getCurrentPosition() {
                        return player.getCurrentPosition();
                    }

                    @Override
                    public void seekTo(int pos) {
                        player.seekTo(pos);
                    }

                    @Override
                    public boolean isPlaying() {
                        return player.isPlaying();
                    }

                    @Override
                    public int getBufferPercentage() {
                        return bufferPercent;
                    }
                };
                mediaController.start();
            }
        });

        // Returning true marks the error as handled, so MediaPlayer does not go on to call the
        // completion listener; the controller stops updating.
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                mediaController.stop();
                return true;
            }
        });

        videoView.setOnCompletionListener(new OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Clearing prepared stops onResume, onPause and onFinish from touching the
                // finished player.
                playButton.setEnabled(false);
                prepared = false;
                if (!paused) {
                    mediaController.stop();
                    finish();
                }
            }
        });
        // VideoView holds the start request until the player is prepared, so start can directly
        // follow setVideoURI.
        videoView.setVideoURI(videoUri);
        videoView.start();

        // Declared final so the video click listener below can capture it.
        final View titleView = findViewById(R.id.view_title);
        findViewById(R.id.iv_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.video_view).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                fadeOutAnim.cancel();
                fadeInAnim.cancel();
                titleView.clearAnimation();
                // Only playBgView's visibility decides the direction, and both views are set
                // together so they stay in sync.
                if (playBgView.getVisibility() == View.VISIBLE) {
                    titleView.startAnimation(fadeOutAnim);
                    playBgView.startAnimation(fadeOutAnim);
                    titleView.setVisibility(View.GONE);
                    playBgView.setVisibility(View.GONE);
                } else {
                    titleView.startAnimation(fadeInAnim);
                    playBgView.startAnimation(fadeInAnim);
                    titleView.setVisibility(View.VISIBLE);
                    playBgView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the path is kept; the playback position is not saved across recreation.
        outState.putString("video_path", videoPath);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes only playback that was prepared and not paused by the user; any seek back
        // happens in onPrepared, not here.
        if (videoView != null && prepared && !userPaused) {
            videoView.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Records the position and sets needSeek before pausing, so a later prepare continues from
        // the same point.
        if (videoView != null && prepared && !userPaused) {
            savedPosition = videoView.getCurrentPosition();
            videoView.pause();
            mediaController.stop();
            needSeek = true;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public final void onFinish() {
        super.onFinish();
        // The player is stopped only if it was prepared, but the controller's adapter is dropped
        // in every case.
        if (prepared) {
            mediaController.stop();
            videoView.stopPlayback();
        }
        mediaController.mediaPlayer = null;
    }
}
