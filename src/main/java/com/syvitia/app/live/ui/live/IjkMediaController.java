/*
 * A playback bar that shows current time, total time, and a seek bar scaled to 0–1000 for whatever
 * MediaPlayerControl is set in mediaPlayer. start posts a runnable that refreshes the bar and
 * re-posts itself on whole-second marks while playing. A user drag stops those updates, shows the
 * target time live, and on release seeks and restarts them. stop refreshes once and removes the
 * pending runnable.
 */
package com.syvitia.app.live.ui.live;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pocketsocial.streamcraft.R;

import java.util.Formatter;
import java.util.Locale;

public class IjkMediaController extends LinearLayout {

    private TextView currentTimeView;
    private TextView totalTimeView;
    private SeekBar progressBar;

    public IjkMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.layout_ijkplayer_controller, this);
        setGravity(Gravity.CENTER_VERTICAL);
        setClickable(true);

        currentTimeView = (TextView) findViewById(R.id.time_current);
        totalTimeView = (TextView) findViewById(com.syvitia.imageshow.R.id.time);
        progressBar = (SeekBar) findViewById(R.id.mediacontroller_progress);
        // Progress is in thousandths of the duration, which lets long media map onto an int bar.
        progressBar.setMax(1000);
        progressBar.setOnSeekBarChangeListener(seekBarListener);

        formatBuilder = new StringBuilder();
        formatter = new Formatter(formatBuilder, Locale.getDefault());
    }

    /*-----SeekBar 配置 Start-----*/
    private boolean isSeeking;
    private long seekPosition;

    private final SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public final void onStartTrackingTouch(SeekBar bar) {
            isSeeking = true;
            removeCallbacks(progressUpdater);
        }

        @Override
        public final void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
            if (mediaPlayer == null || !fromuser) {
                // We're not interested in programmatically generated changes to
                // the progress bar's position.
                return;
            }
            long duration = mediaPlayer.getDuration();
            // Duration 200000 ms at progress 250 gives 50000 ms, shown as 00:50.
            long newposition = (duration * progress) / 1000L;
            // Stores the bar value, not milliseconds; onStopTrackingTouch converts it.
            seekPosition = progress;
            if (currentTimeView != null) {
                currentTimeView.setText(formatTime((int) newposition));
            }
        }

        @Override
        public final void onStopTrackingTouch(SeekBar bar) {
            if (mediaPlayer == null) {
                return;
            }
            isSeeking = false;
            long duration = mediaPlayer.getDuration();
            long newposition = (duration * seekPosition) / 1000L;
            mediaPlayer.seekTo((int) newposition);
            if (currentTimeView != null) {
                currentTimeView.setText(formatTime((int) newposition));
            }
            // Restarts the periodic updates that onStartTrackingTouch removed.
            post(progressUpdater);
        }
    };

    private Runnable progressUpdater = new Runnable() {
        @Override
        public final void run() {
            long pos = updateProgress();
            if (mediaPlayer == null) {
                return;
            }
            if (!isSeeking && mediaPlayer.isPlaying()) {
                // Waits until the next whole second: at 3400 ms the delay is 600 ms. When paused
                // or seeking, nothing is re-posted.
                postDelayed(progressUpdater, 1000 - (pos % 1000));
            }
        }
    };

    private long updateProgress() {
        if (mediaPlayer == null || isSeeking) {
            // While the user drags, the bar is left alone so the thumb is not pulled back.
            return 0;
        }

        long position = mediaPlayer.getCurrentPosition();
        long duration = mediaPlayer.getDuration();
        // Clamping keeps the ratio at or below 1000 when the position runs past the reported
        // duration.
        if (duration < position) {
            duration = position;
        }
        if (progressBar != null) {
            if (duration > 0) {
                // use long to avoid overflow
                long pos = 1000L * position / duration;
                progressBar.setProgress((int) pos);
            }
            int percent = mediaPlayer.getBufferPercentage();
            // Buffer percentage 0–100 scaled to the same 0–1000 range.
            progressBar.setSecondaryProgress(percent * 10);
        }

        if (totalTimeView != null) {
            totalTimeView.setText(formatTime(duration));
        }
        if (currentTimeView != null) {
            currentTimeView.setText(formatTime(position));
        }
        return position;
    }

    /**
     * Removing first ensures only one updater is pending, even if start is called twice.
     */
    public final void start() {
        updateProgress();
        removeCallbacks(progressUpdater);
        post(progressUpdater);
    }

    public final void stop() {
        updateProgress();
        removeCallbacks(progressUpdater);
    }

    private StringBuilder formatBuilder;
    private Formatter formatter;

    /**
     * Values are taken as milliseconds. 3725000 shows 1:02:05, and 65000 shows 01:05.
     */
    private String formatTime(long timeMs) {
        long totalSeconds = timeMs / 1000;

        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;

        // The Formatter appends to this shared builder, so it is cleared before each call.
        formatBuilder.setLength(0);
        if (hours > 0) {
            return formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return formatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }
    /*-----SeekBar 配置 End-----*/

    public MediaPlayerControl mediaPlayer;

    public interface MediaPlayerControl {
        long getCurrentPosition();

        long getDuration();

        void seekTo(int pos);

        boolean isPlaying();

        int getBufferPercentage();
    }
}
