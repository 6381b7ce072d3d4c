/*
 * Drives press-and-hold voice recording from touch events on a record button. A press checks
 * storage and microphone permission and starts recording after a short delay. Dragging out of a
 * region marks the take as cancelled. Release either discards the file or, 50 ms later, works out
 * the duration in seconds and hands the file name to sendListener. The flags recording, cancelled,
 * pressed and recordFailed, plus startTime, are shared by the touch handler, the delayed runnables
 * and two polling tasks, all posted on one main-looper Handler. bindViews and setHintView must run
 * before touches arrive.
 */
package com.syvitia.app.bundle.chat.ui.extend.voice;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.syvitia.app.bundle.chat.core.util.MediaPathHelper;
import com.syvitia.app.bundle.chat.ui.ChatBottomFragment;
import com.syvitia.app.bundle.chat.ui.download.CardMsgHelper;
import com.syvitia.app.framework.util.DialogUtil;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.util.permission.MicrophoneProbe;
import com.syvitia.app.framework.util.permission.PermissionCallback;
import com.syvitia.app.framework.util.permission.PermissionManager;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.util.DisplayUtil;
import com.syvitia.util.Logger;
import com.syvitia.util.NetworkUtil;
import com.pocketsocial.streamcraft.R;

import java.io.File;
import java.io.IOException;

/**
 * Registered by bindViews as the touch listener of voiceButton. onTouch always returns false, so
 * the button's own click handling still sees every event.
 */
public final class VoiceInputController implements View.OnTouchListener {
    Context mContext;
    private TextView buttonText;
    private ColorFilter pressColorFilter = new PorterDuffColorFilter(0x33000000, PorterDuff.Mode.SRC_ATOP);
    private ImageView voiceContainer;
    ImageView voiceButton;
    
    /**
     * Path of the current take, set when the delayed start runs and reset to an empty string once
     * a release has been handled; every delete call uses it.
     */
    String filePath;

    VoiceRecordHintView hintView;
    /**
     * Key built from the user name, voiceName and start time, and passed to sendListener as the
     * identity of the recorded voice.
     */
    private String fileName;
    private AudioRecorder recorder;
    /**
     * Used in place of voiceName whenever voiceName is empty when a recording starts.
     */
    private final String defaultVoiceName = "tempname@123";
    public String voiceName;
    
    /**
     * Rebuilt on every ACTION_DOWN; a move whose point falls outside it marks the take as
     * cancelled.
     */
    private Rect rect;
    
    /** 是否已经开始录音 */
    private boolean recording = false;
    /** 上次录音是否失败 */
    boolean recordFailed;
    
    /**
     * Receives the file name and the duration in whole seconds through onPubMenuItemLongClick
     * after a successful release.
     */
    public ChatBottomFragment.InputCallback sendListener;
    
    
    /**
     * Created lazily on the main looper in startRecording. It is shared by the start delay, the
     * release delay and both polling tasks.
     */
    private Handler mHandler;
    /** 轮询是否已经停止了 */
    private boolean pollingStopped = true;
	/**
	 * Zero means no take is being timed. It is set when the delayed start runs and cleared on
	 * stop, discard or send, and several checks test it against 0.
	 */
	private long startTime;
	private long endTime;
	/** 开始倒计时的录音时间 */
	private final int minSeconds = 110; 
	/** 最大录音时间 */
	private final int maxSeconds = 120;
	/**
	 * Set by moves outside rect and by ACTION_CANCEL; onReleaseTouch uses it to choose between
	 * discarding and sending.
	 */
	private boolean cancelled = false;
	/**
	 * True between ACTION_DOWN and release, so a permission grant that arrives after the finger is
	 * lifted does not start recording.
	 */
	private boolean pressed = false;

    /**
     * The context is later cast to FragmentActivity and Activity, so it must be an activity.
     */
    public VoiceInputController(Context context) {
        mContext = context;
    }

    public final void bindViews(ImageView inputContainer, ImageView chatVoiceRecord,TextView btnText) {
        this.buttonText = btnText;
        voiceContainer = inputContainer;
        voiceButton = chatVoiceRecord;
        voiceButton.setOnTouchListener(this);
        voiceButton.setClickable(true);
    }

    public final void setHintView(VoiceRecordHintView v) {
        hintView = v;
        if (hintView != null) {
            hintView.setClickable(true);
        }
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Multi-touch gestures and a controller with no hint view are ignored entirely.
        if(hintView == null || event.getPointerCount()>1){
            return false;
        }
        Logger.d("VoiceInputView", "==onTouch== " + event.toString());
		boolean isError = false;
		// Checked on every event, not only on press, so any event is dropped while storage is
		// unavailable.
		if (!NetworkUtil.isSdcardAvailable()) {
			FragmentActivity activity = (FragmentActivity) mContext;
			if (activity != null) {
				ToastUtil.showToastRes(R.string.send_voice_sdcard_error, Toast.LENGTH_LONG);
			}
			isError = true;
		}
        if(isError){
            return false;
        }
        try {
        	if(event.getAction() == MotionEvent.ACTION_DOWN){
        		// Spans the full screen width, from 90 dp above the button's top down to the
        		// screen bottom. For example, with a button top of 500 px and 90 dp equal to 270
        		// px, the region starts at y = 230.
        		rect = new Rect(0, v.getTop() - DisplayUtil.dp2px(90.0F), DisplayUtil.getScreenWidth(), DisplayUtil.getScreenHeight());
        		voiceContainer.setBackgroundColor(mContext.getResources().getColor(R.color.chat_color_voice_input_press));
        		cancelled = false;
        		pressed = true;
        	}
        	
        	if(event.getAction() == MotionEvent.ACTION_MOVE){
        		// Event coordinates are relative to v, so adding v's left and top moves the point
        		// into the same space as rect before the contains test.
        		if (!rect.contains(v.getLeft() + (int) event.getX(), v.getTop() + (int) event.getY())) {
            		cancelled = true;
            	} else {
            		cancelled = false;
            	}
        	}
        	
            if (voiceButton.getId() == v.getId()) {
                // Clickability is switched off while the too-short dialog is showing, which blocks
                // new takes until that dialog closes.
                if (!voiceButton.isClickable()) {
                    return false;
                }
                switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    	if (PermissionManager.getInstance().hasPermission(mContext, Manifest.permission.RECORD_AUDIO)) {
                    		// If the probe fails, nothing starts and recording stays false, so the
                    		// later release takes the not-started branch.
                    		if (MicrophoneProbe.canRecordAudio(mContext)) {
								recordFailed = false;
	                            showReleaseHint();
	                            startRecording();
							}
						} else {
							// The request is asynchronous, and the callback starts recording only
							// if the button is still held.
							PermissionManager.getInstance().requestPermissions((Activity) mContext, new String[] {
									Manifest.permission.RECORD_AUDIO
							}, new PermissionCallback() {
						    	/**
						    	 * 权限允许
						    	 * 
						    	 */
								@Override
						    	public void onAllPermissionsGranted() {
						    		// Recording starts from the grant callback only if the
						    		// button is still held.
						    		if (pressed) {
										recordFailed = false;
			                            showReleaseHint();
			                            startRecording();
									}
						    	}
						    	
						    	/**
						    	 * 权限拒绝
						    	 * 
						    	 * @param permission
						    	 */
						    	@Override
						    	public void onPermissionDenied(String permission) {
									// Marking the take as failed makes the release take the
									// discard branch.
									recordFailed = true;
									Dialog dialog = DialogUtil.showSimpleDialogRes(mContext, R.string.chat_txt_accessright_mic, R.string.btn_ok, null);
									dialog.show();
						    	}
							});
						}
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                // Hint updates happen only once recording has begun and has not failed.
                if (recording && !recordFailed) {
                    if (cancelled) {
                        hintView.setHintViewState(HintState.SHOWCANCEL);
                    } else if (startTime != 0){
                    	// Whole seconds since start; for example, 112 s reaches minSeconds and
                    	// shows the countdown hint instead of the normal recording hint.
                    	int sec  = (int) ((System.currentTimeMillis() - startTime) / 1000);
                    	if(sec >= minSeconds){
                            hintView.setHintViewState(HintState.RECIPROCAL);
                    	} else {                        
                        	hintView.setHintViewState(HintState.RECORDING);
                        } 
                    }
                }
                break;
                case MotionEvent.ACTION_CANCEL:
                    // A system cancel is treated like a drag-out, so any take in progress is
                    // discarded.
                    cancelled = true;
                    onReleaseTouch();
                    break;
                case MotionEvent.ACTION_UP:
                    onReleaseTouch();
                    break;
                case MotionEvent.ACTION_OUTSIDE:
                    Logger.d("", "ACTION_OUTSIDE:");
                    break;
                default:
                    break;
                }

            }
        } catch (Exception e) {
            Logger.e("VoiceInputView", e.getMessage());
        }
        return false;
    }

    /**
     * Restores the button background, then takes one of three branches: discard a cancelled or
     * failed take, reset after a release before recording began, or stop and send after a short
     * delay.
     */
    private void onReleaseTouch() {
        pressed = false;
        voiceContainer.setBackgroundColor(mContext.getResources().getColor(R.color.chat_color_voice_input_normal));
        if (cancelled || recordFailed) { // 录音中取消录音
            // Nothing is deleted unless a take is in progress; a failed start has already been
            // cleaned up by startMediaRecorder.
            if(recording){
                recording = false;
                startTime = 0;
                stopRecording();
                deleteVoiceFile(filePath);
                hintView.setHintViewState(HintState.GONE);
                showPressHint();
                voiceButton.setVisibility(View.VISIBLE);
            }
        } else if (!recording) { // 尚未开始录音就放手
        	showPressHint();
			voiceButton.setVisibility(View.VISIBLE);
        } else {
            // Stop and send run 50 ms later on the handler. recording is checked again inside,
            // since stopIfRecording or a cancel may clear it before then.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                	showPressHint();
        			voiceButton.setVisibility(View.VISIBLE);
                    if (recording) {
                        stopRecording();
                        endTime = System.currentTimeMillis();
                        recording = false;
                        // Duration is truncated to whole seconds, except that 1.5–2 s rounds up to
                        // 2. For example, 1700 ms becomes 2, 1200 ms stays 1, and 900 ms gives 0,
                        // which takes the too-short branch.
                        int duration = (int) ((endTime - startTime) / 1000);
                        if(duration == 1 && ((endTime - startTime) * 1.0/1000)>=1.5 ){
                            duration = 2;
                        }
                        // A release before the delayed start has run finds startTime still 0 and
                        // also ends in the too-short branch.
                        if (startTime != 0 && duration > 0) {
                            hintView.setHintViewState(HintState.GONE);
                            if(duration > 120){
                            	duration = 120;
                            }
    						// The send goes ahead only when the file really exists on disk;
    						// otherwise the user gets a toast.
    						if (!TextUtils.isEmpty(filePath) && new File(filePath).exists() && !TextUtils.isEmpty(fileName)) {
	                        	sendListener.onPubMenuItemLongClick(fileName, duration);
							} else {
								ToastUtil.showToastRes(R.string.chat_txt_record_short_title);
							}
                        } else {
                            // For a too-short take the button is disabled until the dialog is
                            // confirmed or cancelled, and both paths delete the file and hide the
                            // hint.
                            hintView.setHintViewState(HintState.TOOSHORT);
                            Dialog dialog = DialogUtil.showTitledDialogRes(mContext,
                                                                           R.string.chat_txt_record_short,
                                                                           R.string.chat_txt_record_short_title,
                                                                           R.string.btn_ok,
                                                                           new DialogInterface.OnClickListener() {
                                                                        	   @Override
                                                                               public void onClick(DialogInterface dialog, int which) {
                                                                        		   deleteVoiceFile(filePath);
                                                                        		   hintView.setHintViewState(HintState.GONE);
                                                                        		   voiceButton.setClickable(true);
                                                                        		   dialog.dismiss();
                                                                               }
                                                                           });
                            dialog.show();
                            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            	@Override
                            	public void onCancel(DialogInterface dialog) {
                            		deleteVoiceFile(filePath);
		                            hintView.setHintViewState(HintState.GONE);
		                            voiceButton.setClickable(true);
                            	}
                            });
                            voiceButton.setClickable(false);
                        }
                        // Per-take state is cleared so the next press starts from scratch.
                        endTime = 0;
                        startTime = 0;
                        filePath = "";
                        fileName = "";
                    }
                }
            }, 50);
        }
    }

    final void showReleaseHint() {
        buttonText.setTextColor(mContext.getResources().getColor(R.color.text_color_t2));
        buttonText.setText(R.string.chat_input_btn_releaseover);
    }
    
    /**
     * recording is set to true at once, but the recorder is created 100 ms later and only if
     * recording is still true by then. The start time, file name and path are assigned in that
     * runnable either way.
     */
    final void startRecording() {
        hintView.setHintViewState(HintState.LOADING);
        showReleaseHint();
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
            	startTime = System.currentTimeMillis();
            	if (TextUtils.isEmpty(voiceName)) {
            		voiceName = defaultVoiceName;
				}
				// Including the start time in milliseconds gives each take its own key and file
				// path.
				fileName = CardMsgHelper.buildKey("IGG_VOICE", ModuleManager.getInstance().getAccountService().getUserName(), voiceName, startTime);
	            filePath = MediaPathHelper.getStreamVoiceFilePath(fileName);
                if (recording) {
                    recorder = AudioRecorder.getInstance(mHandler);
                    startMediaRecorder(filePath);
                    hintView.setHintViewState(HintState.RECORDING);
                }
            }
        }, 100);
        recording = true;
    }
   
    /**
     * Discards any take in progress without sending it, for callers outside the touch flow.
     */
    public final void stopIfRecording() {
        if (recording) {
            recording = false;
            startTime = 0;
            stopRecording();
            deleteVoiceFile(filePath);
            hintView.setHintViewState(HintState.GONE);
            showPressHint();
            voiceButton.setVisibility(View.VISIBLE);
        }
    }
    
    private void showPressHint() {
        buttonText.setTextColor(mContext.getResources().getColor(R.color.text_color_t1));
        buttonText.setText(R.string.chat_input_btn_pressspeak);
    }

    /**
     * Configures an AMR narrow-band recorder on the microphone. It does nothing, yet still returns
     * true and turns on polling, when a recorder already exists, is already recording, or storage
     * is not mounted.
     */
    private boolean startMediaRecorder(String voiceFile) {
        try {
            // 仅在未录音、存储卡已挂载且尚无录音器时开始录音
            if (!recorder.recording && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) && recorder.recorder == null) {
                recorder.recorder = new MediaRecorder();
                recorder.recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                recorder.recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
                recorder.recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                recorder.recorder.setAudioEncodingBitRate(100);
                recorder.recorder.setOutputFile(voiceFile);
                // Failures in prepare or start are logged here and passed on to the outer
                // handler.
                try {
                    recorder.recorder.prepare();
                    recorder.recorder.start();
                    recorder.recording = true;
                    recorder.startTime = System.currentTimeMillis();
                    recorder.amplitude = 0.0;
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    throw e;
                } catch (IOException e) {
                    e.printStackTrace();
                    throw e;
                }
            }
        } catch (Exception e) {
        	Logger.e("recordVoiceStart " + e.getMessage());
            recordFailed = true;
            if (recorder.recorder != null) {
                recorder.recorder.release();
                recorder.recorder = null;
            }
    		mHandler.post(new Runnable() {
				@Override
				public void run() {
					stopRecording();
		            deleteVoiceFile(filePath);
		            hintView.setHintViewState(HintState.GONE);
		            showPressHint();
		            voiceButton.setVisibility(View.VISIBLE);
				}
			});
            // This particular message gets the microphone-permission dialog; any other message is
            // shown as a raw toast.
            if(e.getMessage() != null && e.getMessage().equals("Unable to initialize media recorder")){
                Dialog dialog = DialogUtil.showSimpleDialogRes(mContext, R.string.chat_txt_accessright_mic, R.string.btn_ok, null);
                dialog.show();
            }else{
                ToastUtil.showToast(e.getMessage());
            }
            return false;
        }
        // polling starts only after a successful (or skipped) start.
        recordFailed = false;
        setPollingEnabled(true);
        return true;
    }

    final void deleteVoiceFile(String voiceFile) {
        // Nothing is deleted until a recorder has been obtained, meaning at least one delayed
        // start has run in this controller.
        if (recorder != null) {
            AudioRecorder.delete(voiceFile);
        }
    }

    private void stopRecording() {
        try {
            // Polling is turned off first so neither task re-posts itself, then the recorder is
            // stopped and the volume display reset; any exception is only logged.
            setPollingEnabled(false);
            if (recorder != null) {
                recorder.stop();
            }
            hintView.setVolumeLevel(0);
        } catch (Exception e) {
            Logger.e("recordVoiceStop" + e.getMessage());
        }
    }

    /** 开启或停止振幅和时长的轮询 */
    private void setPollingEnabled(boolean enabled) {
        // Both branches change pollingStopped and the handler's queue under the handler's lock, so
        // an enable and a disable cannot interleave.
        synchronized(mHandler) {
            if (!enabled) {
                Logger.d("==mPollTask remove==");
            	pollingStopped = true;
            	mHandler.removeCallbacks(mPollTask);
            	mHandler.removeCallbacks(mPollTask2);
            } else {
                Logger.d("==mPollTask add==");
            	pollingStopped = false;
            	// Both tasks first run after their own interval, then keep re-posting themselves
            	// until pollingStopped becomes true.
            	mHandler.postDelayed(mPollTask, 200L); // 振幅轮询间隔0.2s
            	mHandler.postDelayed(mPollTask2, 1000L); // 录音时长轮询间隔1s
            }
        }
    }

    /** 每0.2s更新振幅 */
    private Runnable mPollTask = new Runnable() {
        // While the cancel hint is showing, the volume update is skipped but the 200 ms loop keeps
        // running.
        public void run() {
            if (pollingStopped) {
                return;
            }
            if (hintView.getHintViewState() == HintState.SHOWCANCEL) {
                Logger.d("==mPollTask4 add==");
                mHandler.postDelayed(mPollTask, 200L);
                return;
            }
            double amp;
            if (recorder.recorder != null) {
                // getMaxAmplitude gives the peak since the previous call, scaled down by 1000; for
                // example, a peak of 12000 becomes level 12.0.
                amp = recorder.recorder.getMaxAmplitude() / 1000.0;
            } else {
                amp = 0.0;
            }
            hintView.setVolumeLevel(amp);
            Logger.d("==mPollTask5 add==");
            mHandler.postDelayed(mPollTask, 200L);
        };
    };
    /** 每1s更新时长 */
    private Runnable mPollTask2 = new Runnable() {
        // Outside the last ten seconds this reports elapsed time once per second. Inside the
        // 110–120 s window it ticks every 500 ms, shows the countdown state and passes true to
        // setDuration.
        public void run() {
        	if (startTime > 0) {
    			int sec = (int) ((System.currentTimeMillis() - startTime) / 1000);
				if (startTime != 0 && sec >= minSeconds && sec <= maxSeconds) {
					// At half-second ticks this may match for two ticks in a row; setting the same
					// state twice is harmless here.
					if (sec == minSeconds) {
						hintView.setHintViewState(HintState.RECIPROCAL);
					}
					hintView.setDuration(System.currentTimeMillis() - startTime, true);
					int tmp = maxSeconds - sec;
					// When sec reaches 120, the take is released as if the finger had lifted,
					// which stops polling and goes on to the delayed send.
					if (tmp == 0) {
						onReleaseTouch();
						mHandler.removeCallbacks(mPollTask2);// 停止定时器
					}
					Logger.d("==mPollTask3 add==");
					if (pollingStopped) {
						return;
					}
					mHandler.postDelayed(mPollTask2, 500L);
					return;
				}else {
					// Below 110 s the duration is shown in its normal, non-countdown form.
					hintView.setDuration(System.currentTimeMillis() - startTime, false);
				}
			}
            Logger.d("==mPollTask2 add==");
            if (pollingStopped) {
                return;
            }
            mHandler.postDelayed(mPollTask2, 1000L);
        };
    };
    
    
    
    private Runnable mSleepTask = new Runnable() {
        public void run() {
            Logger.d("==mSleepTask==");
            stopRecording();
        }
    };

}
