/*
 * A camera preview surface that also records video. When its surface is created it opens the back
 * camera; on each surface change it applies a 640x480 preview and a display rotation; while
 * recording it lends that camera to a MediaRecorder. The view's measured size follows the preview
 * aspect ratio, which updateAspectRatio recomputes from the rotation. startRecording,
 * stopRecording and releaseRecorder share the recording flag and the camera's lock state, and
 * surfaceDestroyed stops any recording before releasing the camera. Failures are reported as
 * localized messages through an optional ErrorCallback instead of being thrown.
 */
package com.syvitia.android.gamelive.ui.video;

import android.content.Context;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.syvitia.android.gamelive.ui.view.ResultCodes;
import com.pocketsocial.streamcraft.R;

import java.io.IOException;

@SuppressWarnings("deprecation")
public class VideoSurfaceView extends SurfaceView implements SurfaceHolder.Callback{

	public interface ErrorCallback {
		void onError(String error);
	}

	private ErrorCallback errorCallback;
	//size
	private final ResultCodes.Size sizeHolder = new ResultCodes.Size();
	private Camera camera = null;
	private int mWidth = 640;
	private int mHeight = 480;

	/**
	 * Height over width of the preview, starting at 480/640 = 0.75; onMeasure uses it to size one
	 * dimension from the other.
	 */
	private float aspectRatio = mHeight / (float)mWidth;
	
    /**
     * Video encoding bit rate in bits per second handed to MediaRecorder.
     */
    private final int maxBitRate = 1000000;

	private SurfaceHolder surfaceHolder;

	private MediaRecorder mediaRecorder;

	boolean recording = false;

	/**
	 * Toggled by switchCamera: 0 while the back camera is open, 1 while the front one is.
	 */
	private int cameraFacing = 0;
   /** 0x0001 前置摄像头. */
    private final int facingFront = 1;

   /** 0x0000 后置摄像头. */
   private final int facingBack = 0;

   /**
    * Index of the open camera; startPreview reads its info, and startRecording uses the front
    * rotation hint only when this equals 1.
    */
   private int cameraId = facingBack;

	public VideoSurfaceView(Context context) {
		super(context);
		initHolder();
	}

	public VideoSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initHolder();
	}

	public VideoSurfaceView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initHolder();
	}

	public void setmVideoSurfaceViewException(ErrorCallback call) {
		this.errorCallback = call;
	}

	private void initHolder(){
		surfaceHolder = this.getHolder();
		surfaceHolder.addCallback(this);
		// The push-buffer type is needed for camera preview on old Android releases and is ignored
		// on newer ones.
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}

	public Surface getSurface(){
		return surfaceHolder.getSurface();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		sizeHolder.width = widthMeasureSpec;
		sizeHolder.height = heightMeasureSpec;

		float aspectRatio = this.aspectRatio;

		final ViewGroup.LayoutParams params = getLayoutParams();

		int hPadding = getPaddingLeft() + getPaddingRight();
		int vPadding = getPaddingTop() + getPaddingBottom();

		// Only one dimension is derived. If isSuccessCode holds for the layout height, the height
		// becomes the available width divided by the ratio plus vertical padding: 720 px wide with
		// no padding and a ratio of 0.75 gives 960. Otherwise, if it holds for the layout width,
		// the width becomes the height times the ratio plus horizontal padding. resolveSize keeps
		// the result within the parent's constraint.
		if (aspectRatio > 0 && params != null) {
			if (ResultCodes.isSuccessCode(params.height)) {
				int width = (int) ((MeasureSpec.getSize(sizeHolder.width) - hPadding) / aspectRatio + vPadding);
				sizeHolder.height = MeasureSpec.makeMeasureSpec(resolveSize(width, sizeHolder.height), MeasureSpec.EXACTLY);

			} else if (ResultCodes.isSuccessCode(params.width)) {
				int height = (int) ((MeasureSpec.getSize(sizeHolder.height) - vPadding) * aspectRatio + hPadding);
				sizeHolder.width = MeasureSpec.makeMeasureSpec(resolveSize(height, sizeHolder.width), MeasureSpec.EXACTLY);
			}
		}
		super.onMeasure(sizeHolder.width, sizeHolder.height);
	}

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    	startPreview();
    }

	/**
	 * Runs on every surface change, so preview size and orientation are reapplied each time; any
	 * Throwable is reported through the error callback instead of propagating.
	 */
	private void startPreview() {
		try {
			initHolder();
			camera.setPreviewDisplay(this.surfaceHolder);
            final Camera.Parameters parameter = camera.getParameters();
            parameter.setPictureFormat(PixelFormat.JPEG);
            applyPreviewSize(parameter);
            camera.setParameters(parameter);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD){
	            Camera.CameraInfo info = new Camera.CameraInfo();
	            Camera.getCameraInfo(cameraId,info);
	            // A back camera is rotated by its sensor orientation and any other camera by a
	            // fixed 90 degrees, and the aspect ratio follows the chosen rotation.
	            if(info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
		            final int rotation = info.orientation;
		            camera.setDisplayOrientation(rotation);
		            updateAspectRatio(rotation);
	            }else {
		            camera.setDisplayOrientation(90);
		            updateAspectRatio(90);
	            }
            }

			camera.startPreview();

		} catch (Throwable t) {
			t.printStackTrace();
			if(errorCallback != null) {
				errorCallback.onError(getResources().getString(R.string.chat_video_txt_open_fail));
			}
		}
	}

    private void applyPreviewSize(Camera.Parameters parameter) {
        parameter.setPreviewSize(mWidth, mHeight);
    }

    private void updateAspectRatio(int rotation) {
        float newRatio;
        // For 90 or 270 degrees the ratio is 480/640 = 0.75, otherwise 640/480 ≈ 1.33; a layout
        // pass is requested only when the value actually changes.
        if (rotation == 90 || rotation == 270) {
            newRatio = mHeight / (float) mWidth;
        } else {
            newRatio = mWidth / (float) mHeight;
        }
        if (newRatio != aspectRatio) {
            aspectRatio = newRatio;
            requestLayout();
        }
    }

	@Override
    public void surfaceCreated(SurfaceHolder holder) {
		try {
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
				Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
				int cameraCount = Camera.getNumberOfCameras();
				// Opens the first camera whose facing equals facingBack, which matches the
				// platform's back-facing constant 0; releases before Gingerbread just open the
				// default camera.
				for (int camIdx = 0; camIdx < cameraCount; camIdx++) {
					Camera.getCameraInfo(camIdx, cameraInfo);
					if (cameraInfo.facing == facingBack) {
						camera = Camera.open(camIdx);
						cameraId = camIdx;
						break;
					}
				}
			}else{
				cameraId =  facingBack;
				camera = Camera.open();
			}
			camera.setPreviewDisplay(this.surfaceHolder);
		} catch (Throwable t) {
			t.printStackTrace();
			if(errorCallback != null) {
				errorCallback.onError(getResources().getString(R.string.chat_video_txt_open_fail));
			}
		}
    }

	public Camera getCamera() {
		return camera;
	}

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    	try {
	        // Recording is stopped first so the recorder is released and the camera relocked
	        // before the preview stops and the camera is released.
	        stopRecording();
	        camera.stopPreview();
	        camera.release();
    	} catch (Throwable t) {
    		t.printStackTrace();
    	}
    }


    /**
     * Acts as a toggle: a call made while recording stops it and returns false. Otherwise it
     * returns true once the recorder has started writing to fileName, or false after any setup
     * failure, with the recorder released and the flag cleared.
     */
    public final boolean startRecording(String fileName, int backDegrees, int frontDegrees) {
    	if(recording) {
            stopRecording();
            return false;
    	}
        recording = true;
        try {
            // MediaRecorder can take the camera only after it is unlocked; releaseRecorder locks
            // it again.
            camera.unlock();
            mediaRecorder = new MediaRecorder();

            mediaRecorder.setCamera(camera);

	        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
		        int degrees;

		        // Camera id 1 takes the front rotation hint and any other id the back one; the
		        // hint is written into the output file for players to apply.
		        if(cameraId == 1) {
			        degrees = frontDegrees;
		        }else {
			        degrees = backDegrees;
		        }

		        mediaRecorder.setOrientationHint(degrees);
	        }

            // MediaRecorder needs its sources set before the output format, the encoders, size and
            // bit rate after the format, and prepare before start; any other order makes it throw.
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setVideoEncodingBitRate(maxBitRate);
            mediaRecorder.setOutputFile(fileName);
            mediaRecorder.setVideoSize(mWidth, mHeight);
            boolean isGTE_API10 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1;
            if (isGTE_API10)
                mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            else
                mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);

            mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            mediaRecorder.setPreviewDisplay(surfaceHolder.getSurface());
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (RuntimeException e) {
	        e.printStackTrace();
	        releaseRecorder();
	        recording = false;
	        if(errorCallback != null) {
		        errorCallback.onError(getResources().getString(R.string.chat_video_txt_open_fail));
	        }
	        return false;
        } catch (IOException e) {
            // An IOException from this sequence gets a different error message than runtime
            // failures.
            e.printStackTrace();
            releaseRecorder();
            if(errorCallback != null) {
                errorCallback.onError(getResources().getString(R.string.chat_video_txt_sd_fail));
            }
            recording = false;
            return false;
        }
        return true;
    }

    public final void stopRecording() {
        try {
            if (recording) {
                try {
                    // stop throws when no valid data was recorded; the finally still releases the
                    // recorder and relocks the camera, and the outer catch clears the flag.
                    mediaRecorder.stop();
                } finally {
                    releaseRecorder();
                }
                recording = false;
            }
        } catch (Throwable t) {
            t.printStackTrace();
	        recording = false;
        }
    }

	private void releaseRecorder() {
		if (mediaRecorder != null) {
			try {
				// Reset errors are only logged so that release and clearing the field still
				// happen; relocking hands the camera back to this view after the recorder used it.
				mediaRecorder.reset();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
			mediaRecorder.release();
			mediaRecorder = null;
		}
		try {
			camera.lock();
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Swaps between the first back-facing and the first front-facing camera, using cameraFacing to
	 * know which one is open: the current camera is released, the other is opened and the preview
	 * restarted. If no camera faces the other way, nothing changes.
	 */
	public final void switchCamera(){
		try {
			recording = false;
			int cameraCount = 0;
			Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
			cameraCount = Camera.getNumberOfCameras();
			for (int camIdx = 0; camIdx < cameraCount; camIdx++) {
				Camera.getCameraInfo(camIdx, cameraInfo);
				if (cameraFacing == 1) {
					if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
						camera.stopPreview();
						camera.release();
						camera = null;
						camera = Camera.open(camIdx);
						cameraId = camIdx;
						startPreview();
						cameraFacing = 0;
						break;
					}
				} else {
					if (cameraFacing == 0 && cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
						camera.stopPreview();
						camera.release();
						camera = null;
						camera = Camera.open(camIdx);
						cameraId = camIdx;
						startPreview();
						cameraFacing = 1;
						break;
					}
				}
			}
		} catch (Throwable t) {
			t.printStackTrace();
			recording = false;
			if (errorCallback != null) {
				errorCallback.onError(getResources().getString(R.string.chat_video_txt_switch_fail));
			}
		}
	}
}
