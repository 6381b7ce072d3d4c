/*
 * Records a camera clip of at most 15 seconds into the file VideoThumbnailHelper maps to the
 * caller's client id, then returns that id with the recorded seconds. VideoSurfaceView does the
 * camera work. This activity drives it from buttons and receives its errors through ErrorCallback.
 * An accelerometer listener computes rotation values for it and runs until the start button is
 * pressed. A main-thread Handler runs timerRunnable every 500 ms to show elapsed time, blink an
 * indicator and stop at the limit, and it re-enables buttons one second after each press.
 * finishWithResult is the shared success exit, used by the done button, a second start press, the
 * time limit and onPause while recording.
 */
package com.syvitia.android.gamelive.ui.video;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.syvitia.app.bundle.chat.ui.download.VideoThumbnailHelper;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.util.FileUtil;
import com.syvitia.util.Logger;
import com.syvitia.util.NetworkUtil;
import com.pocketsocial.streamcraft.R;

import java.io.File;

/**
 * 视频录制Activity
 * 
 * 录制完成后，返回值：
 * {@link android.app.Activity#RESULT_OK} 成功录制， 返回该视频的客户端ID和时长（秒）
 * {@link android.app.Activity#RESULT_CANCELED} 取消录制，不返回任何数据
 * */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class VideoRecordActivity extends BaseActivity implements
        View.OnClickListener, VideoSurfaceView.ErrorCallback {
    /**
     * Bound to the main looper so the timer and button runnables run on the UI thread and may
     * touch views.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private VideoSurfaceView surfaceView;

    private TextView cancelButton;
    private TextView doneButton;

    private ImageButton switchButton;
    private Button startButton;
    private TextView timeText;
    private ImageView stateImage;

    // video file to be saved
    private File outputFile;

    private String clientId;

    /**
     * Created once on first use and reused, so onFinish can remove the same instance.
     */
    private Runnable enableButtonsRunnable;
    
    private OrientationListener sensorListener;
    private SensorManager sensorManager;
    private Sensor sensor;
    
    // × 视频方向值
    private int videoRotation = 90;
    /**
     * Preview rotation passed to startRecording alongside videoRotation; both start at 90 and are
     * overwritten by OrientationListener, and they differ in the two portrait cases (video 270
     * with preview 90, video 90 with preview 270).
     */
    private int previewRotation = 90;
    
    private final int tickIntervalMs = 500; //定时器间隔时间
  
    /**
     * Zero means the timer has not ticked yet; the first tick stamps it.
     */
    private long startTime = 0;
    /**
     * Whole seconds since the first tick, returned as "key_video_time_length".
     */
    private long elapsedSeconds = 0;
    // 录制最大时长
    private final int maxDurationSeconds = 15;

    private boolean blinkOn = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window flags are set before super.onCreate and setContentView so they apply to the first
        // layout.
        final Window window = getWindow();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_record_activity);
        surfaceView = (VideoSurfaceView) findViewById(R.id.surfaceView);
        // Registers this activity so recorder errors reach onError.
        surfaceView.setmVideoSurfaceViewException(this);

        cancelButton = (TextView) findViewById(R.id.camera_video_cancel);
        cancelButton.setOnClickListener(this);

        doneButton = (TextView) findViewById(R.id.camera_video_done);
        doneButton.setOnClickListener(this);

        startButton = (Button) findViewById(R.id.camera_video_start);
        startButton.setOnClickListener(this);

        switchButton = (ImageButton) findViewById(R.id.video_record_switch);
        switchButton.setOnClickListener(this);
        // The switch button is hidden when switching cameras is not possible.
        if (!NetworkUtil.canSwitchCamera()) {
            switchButton.setVisibility(View.GONE);
        }

        timeText = (TextView) findViewById(R.id.video_record_time);
        stateImage = (ImageView) findViewById(R.id.video_record_state);
        
        if (savedInstanceState != null) {
            clientId = savedInstanceState.getString("key_video_client_id");
        } else {
            final Intent intent = getIntent();
            clientId = intent.getStringExtra("key_video_client_id");
        }
        
        // Removes any earlier thumbnail file for this client id before a new recording.
        FileUtil.delete(VideoThumbnailHelper.getThumbnailPath(clientId));
        
        sensorManager = (SensorManager)this.getSystemService(Context.SENSOR_SERVICE);
        sensorManager = (SensorManager)this.getSystemService(Context.SENSOR_SERVICE);
        // The accelerometer alone is enough for the tilt calculation in OrientationListener.
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);//TYPE_GYROSCOPE需要陀螺仪
        sensorListener = new OrientationListener();
        sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    public final boolean isStatusBarTintEnabled() {
        return false;
    }

    @Override
    public final void onFinish() {
        // Pending runnables are removed so no tick or re-enable runs after finishing; unregister
        // failures are ignored.
        if (enableButtonsRunnable != null) {
            mHandler.removeCallbacks(enableButtonsRunnable);
        }
        mHandler.removeCallbacks(timerRunnable);

        try {
            sensorManager.unregisterListener(sensorListener);
        } catch (Exception e) {
        }
    }
    
    private void setButtonsClickable(final boolean clickable) {
        cancelButton.setClickable(clickable);
        doneButton.setClickable(clickable);
        switchButton.setClickable(clickable);
        startButton.setClickable(clickable);
    }
    
    /**
     * Blocks every button for 1000 ms after a press, so rapid taps cannot overlap camera
     * operations; each call posts another re-enable.
     */
    private void disableButtonsBriefly() {
        setButtonsClickable(false);
        if (enableButtonsRunnable == null) {
            enableButtonsRunnable = new Runnable() {
                @Override
                public void run() {
                    setButtonsClickable(true);
                }
            };
        }
        mHandler.postDelayed(enableButtonsRunnable, 1000);
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("key_video_client_id", clientId);
    }

    /**
     * The first tick only sets startTime, so elapsed stays 0; later ticks compute whole seconds,
     * e.g. 7400 ms gives 7, shown as "0:07", and at 15 seconds the recording ends with a result.
     */
    private final Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            if (0 == startTime) {
                startTime = System.currentTimeMillis();
            } else {
                elapsedSeconds = (System.currentTimeMillis() - startTime) / 1000;
            }

            if (elapsedSeconds >= maxDurationSeconds) {
                removeTimerCallbacks();
                finishWithResult();
                return;
            } else {
                if (elapsedSeconds == 60) {
                    // 等于1分钟时，显示:1:00
                    timeText.setText("1:00");
                } else {
                    // Single-digit seconds are padded with a leading zero, e.g. 3 gives "0:03" and
                    // 12 gives "0:12".
                    timeText.setText("0:" + (elapsedSeconds >= 10 ?
                            elapsedSeconds : ("0" + elapsedSeconds)));
                }
            }
            // The indicator alternates each 500 ms tick, so it is on for half a second and off for
            // half a second.
            if (blinkOn) {
                stateImage.setBackgroundDrawable(null);
                blinkOn = false;
            } else {
                stateImage.setBackgroundResource(R.drawable.video_record_state_up);
                blinkOn = true;
            }
            // Re-posts itself; only removeTimerCallbacks or onFinish stop the loop.
            mHandler.postDelayed(timerRunnable, tickIntervalMs);
        }
    };

    private void removeTimerCallbacks() {
        mHandler.removeCallbacks(timerRunnable);
    }

    /**
     * Stops only an active recording and resets the start button's background.
     */
    private void stopRecording() {
        if (surfaceView.recording) {
            surfaceView.stopRecording();
            startButton.setBackgroundResource(R.drawable.camera_take_normal);
        }
    }
    
    @Override
    public void onPause() {
        super.onPause();
        // Leaving while recording keeps the clip and returns it as a successful result.
        if (surfaceView.recording) {
            finishWithResult();
        }
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.video_record_switch:
            disableButtonsBriefly();
            surfaceView.switchCamera();
            startButton.setBackgroundResource(R.drawable.camera_take_normal);
            break;
        case R.id.camera_video_cancel:
            disableButtonsBriefly();
            // Cancel stops recording, deletes any partial output file and returns RESULT_CANCELED
            // with an empty intent.
            surfaceView.stopRecording();
            if (outputFile != null && outputFile.exists()) {
                outputFile.delete();
            }
            setResult(RESULT_CANCELED, new Intent());
            finish();
            break;
        case R.id.camera_video_done:
            disableButtonsBriefly();
            if (surfaceView.recording) {
                finishWithResult();
            }
            break;
        case R.id.camera_video_start:
            disableButtonsBriefly();
            if (!surfaceView.recording) {
                switchButton.setVisibility(View.GONE);
                if (surfaceView.recording) {
                    startButton.setBackgroundResource(R.drawable.chat_record_video_normal_btn);    
                } else {
                    startButton.setBackgroundResource(R.drawable.chat_record_video_recording_btn);
                }
                // The output path is derived from the client id, so the caller can find the file
                // from the returned id alone.
                outputFile = new File(VideoThumbnailHelper.getVideoPath(clientId));
                // The rotations read here are the last values OrientationListener set before the
                // press.
                surfaceView.startRecording(outputFile.getPath(), videoRotation, previewRotation);
                // Zero delay makes the first tick set startTime right after recording starts.
                mHandler.postDelayed(timerRunnable, 0);
            } else {
                finishWithResult();
            }
            
            // Unregistering after either branch freezes the rotation values once recording begins.
            sensorManager.unregisterListener(sensorListener);
            break;
        }
    }
    
    private void finishWithResult() {
        // The timer is removed first so a pending tick cannot call finishWithResult a second time.
        removeTimerCallbacks();
        stopRecording();
        final Intent intent = new Intent();
        intent.putExtra("key_video_client_id", clientId);
        // Seconds are sent as an int, matching the class contract of client id plus length in
        // seconds.
        intent.putExtra("key_video_time_length", (int)elapsedSeconds);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public final void onError(String msg) {
        // Recorder errors show a long toast, stop recording and return RESULT_CANCELED with no
        // data.
        ToastUtil.showToastWithDuration(msg, Toast.LENGTH_LONG);
        stopRecording();
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Maps gravity to a screen orientation in degrees, e.g. gravity along +x gives ax −9.8, ay 0,
     * atan2 of 0 and −9.8 is 180°, orientation 90−180 = −90, normalized to 270, so both rotations
     * become 0.
     */
    public final class OrientationListener implements SensorEventListener {
        @Override
        public void onSensorChanged(final SensorEvent event) {
            float[] values = event.values;
            float ax = -values[0];
            float ay = -values[1];
            float az = -values[2];
            int orientation = -1;
            // The angle is computed only when the horizontal components outweigh the vertical one,
            // 4(x²+y²) ≥ z²; a device lying near flat leaves orientation at −1, no branch matches,
            // and the previous rotations stay.
            if (4 * (ax * ax + ay * ay) >= az * az) {
                // Multiplying by 57.29578 converts atan2's radians to degrees.
                final float angle = (float) Math.atan2(-ay, ax) * 57.29578F;
                orientation = 90 - Math.round(angle);
                // normalize to 0 - 359 range
                while (orientation >= 360) {
                    orientation -= 360;
                }
                while (orientation < 0) {
                    orientation += 360;
                }
            }

            // The exact boundary values 0, 45, 135, 225 and 315 match no branch and also keep the
            // previous rotations.
            if (orientation > 45 && orientation < 135) {
                // 90
                Logger.d("切换成横屏 180");
                videoRotation = 180;
                previewRotation = 180;
            } else if (orientation > 135 && orientation < 225) {
                // 180
                Logger.d("切换成竖屏 270");
                videoRotation = 270;
                previewRotation = 90;
            } else if (orientation > 225 && orientation < 315) {
                // 270
                Logger.d("切换成横屏 0");
                previewRotation = 0;
                videoRotation = 0;
            } else if ((orientation > 315 && orientation < 360) || (orientation > 0 && orientation < 45)) {
                // 0
                Logger.d("切换成竖屏 90");
                videoRotation = 90;
                previewRotation = 270;
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    }
}
