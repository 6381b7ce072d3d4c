/*
 * Full-screen QR scanner built on a ZXing camera view, with an optional config that sets the
 * border and can replace the operation panel layout. onStart checks runtime permissions and either
 * starts scanning at once or waits for the grant result. startScanning registers a broadcast
 * receiver, attaches this activity as result handler, opens the default camera and sets up the
 * image loader, and onStop stops the camera and unregisters the receiver. Scan text and finish
 * events go to the QRCodeManager singleton's callback: status 1 for the close button or back key,
 * 2 for a "close" broadcast. A picture chosen in the photo selector is decoded by the same view.
 */
package com.syvitia.sdk.qrcode;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.Result;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.photoselector.model.PhotoModel;
import com.photoselector.ui.PhotoSelectorActivity;
import com.pocketsocial.streamcraft.R;

import java.util.ArrayList;
import java.util.List;

import me.dm7.barcodescanner.core.BarcodeScannerView;
import me.dm7.barcodescanner.core.CameraUtils;
import me.dm7.barcodescanner.zxing.PictureZXingScannerView;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * QRCode扫描Activity
 */
public class IGGQRCodeScannerActivity extends Activity implements View.OnClickListener,
		ZXingScannerView.ResultHandler {

	/**
	 * Created in onCreate; its camera runs only between startScanning and onStop.
	 */
	private PictureZXingScannerView scannerView;
	private RelativeLayout operationPanel;
	private TextView closeView;
	private TextView openPhotoPicker;

	private TextView flashToggle;

	/**
	 * Null when the intent has no "scanner_config" extra, in which case the default border and
	 * panel are kept.
	 */
	private IGGQRCodeScannerConfig scannerConfig;

	/**
	 * Null until scanning first starts; each startScanning replaces it with a new registered
	 * instance.
	 */
	private ActionReceiver actionReceiver;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_qrcode_scanner);
		scannerConfig = (IGGQRCodeScannerConfig) getIntent().getSerializableExtra("scanner_config");
		ViewGroup contentFrame = (ViewGroup) findViewById(R.id.content_frame);
		scannerView = new PictureZXingScannerView(this);
		if(scannerConfig != null){
			BarcodeScannerView barcodeView = scannerView;
			scannerView.setBorderMargin(scannerConfig.borderMargin);
			barcodeView.setBorderColor(scannerConfig.borderColor);
		}
		contentFrame.addView(scannerView);

		operationPanel = (RelativeLayout) findViewById(R.id.rl_operation_panel);
		if(scannerConfig != null){
			int layoutId = scannerConfig.layoutId;
			// A layoutId of 0 keeps the default panel. A custom layout must still give the view
			// tree views with ids tv_close, tv_open_photo_picker and tv_toggle_flash, because they
			// are looked up and given listeners just below.
			if(layoutId != 0){
				operationPanel.removeAllViews();
				View page = LayoutInflater.from(this).inflate(scannerConfig.layoutId, null);
				operationPanel.addView(page);
			}
		}
	
		closeView = (TextView) findViewById(R.id.tv_close);
		openPhotoPicker = (TextView) findViewById(R.id.tv_open_photo_picker);
		// Any TextView works here; its checked state is only kept in step with the flash when it
		// is a CheckedTextView.
		flashToggle = (TextView) findViewById(R.id.tv_toggle_flash);
		closeView.setOnClickListener(this);
		openPhotoPicker.setOnClickListener(this);
		flashToggle.setOnClickListener(this);
		Log.i("QRCodeScannerActivity", "onCreate");
	}

	@Override
	public void onStart() {
		super.onStart();
		
		/* checkSelfPermission等方法是android 6.0之后才有的，所以如果当前设备是android 6.0之前的版本就不需要动态获取权限 */
		int targetSdkVersion = getApplicationInfo().targetSdkVersion;
		boolean needRequstPermissions = false;
		// Both the device and the app's target must be at API 23 or higher. For example, a target
		// of 22 on an API 26 device skips the checks and scanning starts at once.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && targetSdkVersion >= Build.VERSION_CODES.M) {

			ArrayList<String> perms = new ArrayList<String>();
			if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
				perms.add(Manifest.permission.CAMERA);
			}
			if(checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
				perms.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
			}
			if(checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
				perms.add(Manifest.permission.READ_EXTERNAL_STORAGE);
			}

			// Only permissions not yet granted are asked for; if any are, scanning waits for
			// onRequestPermissionsResult with code 10001.
			if (perms.size() != 0) {
				String[] permissions = new String[perms.size()];

				for (int i = 0; i < perms.size(); i++) {
					permissions[i] = perms.get(i);
				}
				requestPermissions(permissions, 10001);
				needRequstPermissions = true;
			}
		}

		if (!needRequstPermissions) {
			startScanning();
		}
		Log.i("QRCodeScannerActivity", "onStart");
	}


	@Override
	public void onResume() {
		super.onResume();
		Log.i("QRCodeScannerActivity", "onResume");
	}

	/**
	 * Runs on every onStart that has its permissions, so each visible period gets a fresh
	 * receiver, camera and image loader set-up.
	 */
	private void startScanning() {
		registerActionReceiver();
		scannerView.setResultHandler(this);
		scannerView.startCamera(CameraUtils.getDefaultCameraId());
		initImageLoader();

	}

	@Override
	public void onPause() {
		super.onPause();
		Log.i("QRCodeScannerActivity", "onPause");
	}

	@Override
	public void onStop() {
		super.onStop();
		// Undoes startScanning so that the camera and receiver are released while the activity is
		// hidden.
		scannerView.stopCamera();
		if (actionReceiver != null) {
			unregisterReceiver(actionReceiver);
		}
		Log.i("QRCodeScannerActivity", "onStop");
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Back reports status 1, the same as the close button.
		if (QRCodeManager.getInstance().callback != null) {
			QRCodeManager.getInstance().callback
					.onFinished(1);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

	}

	@Override
	public final void handleResult(Result result) {
		// resume scanning after a short delay
		new Handler().postDelayed(new Runnable() {			
			@Override
			public final void run() {
				scannerView.resumeCameraPreview(IGGQRCodeScannerActivity.this);
			}
		}, 2000);
		if (QRCodeManager.getInstance().callback != null) {
			QRCodeManager.getInstance().callback
					.onScanResult(result != null ? result.getText() : null);
		}
	}

	private void initImageLoader() {
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.considerExifParams(true).cacheInMemory(true)
				.cacheOnDisk(true).resetViewBeforeLoading(false)
				.showImageOnLoading(R.drawable.ic_picture_loading)
				.showImageOnFail(R.drawable.ic_picture_loadfailed)
				.delayBeforeLoading(0).build();

		// Sets up the process-wide ImageLoader with five threads, memory and disk caching, and
		// decoded images held in memory at no more than 480x800.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				getApplicationContext())
				.defaultDisplayImageOptions(defaultOptions)
				.memoryCacheExtraOptions(480, 800).threadPoolSize(5).build();
		ImageLoader.getInstance().init(config);
	}

	@Override
	public void onClick(View v) {
		final int id = v.getId();
		// The three ids are tested in separate ifs, but a view has only one id, so at most one
		// branch runs per click.
		if (id == R.id.tv_close) {
			if (QRCodeManager.getInstance().callback != null) {
				QRCodeManager.getInstance().callback
						.onFinished(1);
			}
			finish();
		}
		if (id == R.id.tv_open_photo_picker) {
			Intent intent = new Intent(this, PhotoSelectorActivity.class);
			// Request code 0 is the one onActivityResult checks for.
			startActivityForResult(intent, 0);
		}
		if (id == R.id.tv_toggle_flash) {
			scannerView.toggleFlash();
			if (flashToggle instanceof CheckedTextView) {
				// The flash state is read after toggling, so the checkmark shows the new state.
				boolean flashState = scannerView.getFlash();

				if (flashState == true) {
					((CheckedTextView) flashToggle).setChecked(true);
					Log.i("QRCodeScannerActivity", "Checked(true)");
				} else {
					((CheckedTextView) flashToggle).setChecked(false);
					Log.i("QRCodeScannerActivity", "Checked(false)");
				}
			}

		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled picks and other request codes are ignored. Only the first chosen photo is
		// decoded, and only when its path is non-empty.
		if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
			if (data != null && data.getExtras() != null) {
				List<PhotoModel> photos = (List<PhotoModel>) data.getExtras()
						.getSerializable("photos");
				if (photos != null && !photos.isEmpty()) {
					final String filePath = photos.get(0).getOriginalPath();
					if(!TextUtils.isEmpty(filePath)){
						scannerView.decodeNativePictures(filePath);
					}
				}
			}
		}

	}

	/* 6.0之后的权限处理 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
		// Matches the request code sent in onStart. Scanning starts only if no entry is denied; an
		// empty results array leaves grantSuccess true. After a denial nothing starts and no
		// callback is sent.
		case 10001:
			boolean grantSuccess = true;
			for (int i : grantResults) {
				if (i != PackageManager.PERMISSION_GRANTED) {
					grantSuccess = false;
					break;
				}
			}
			if (grantSuccess) {
				startScanning();
			}
			break;
		}
	}

	final class ActionReceiver extends BroadcastReceiver {
		private ActionReceiver() {}

		@Override
		public final void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();
			// A "close" broadcast reports status 2, which tells it apart from a close by the user.
			if ("close".equals(action)) {
				if (QRCodeManager.getInstance().callback != null) {
					QRCodeManager.getInstance().callback
							.onFinished(2);
				}
				IGGQRCodeScannerActivity.this.finish();
			}
			// Does the same as the flash button in onClick.
			if ("toggleflash".equals(action)) {
				scannerView.toggleFlash();
				if (flashToggle instanceof CheckedTextView) {
					boolean flashState = scannerView.getFlash();
					if (flashState == true) {
						((CheckedTextView) flashToggle).setChecked(true);
						Log.i("QRCodeScannerActivity", "Checked(true)");
					} else {
						((CheckedTextView) flashToggle).setChecked(false);
						Log.i("QRCodeScannerActivity", "Checked(false)");
					}
				}
			}
			if ("decodebitmap".equals(action)) {
			}
		}
	}

	/**
	 * The filter matches broadcasts by the bare action names alone.
	 */
	private void registerActionReceiver() {
		actionReceiver = new ActionReceiver();
		final IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("close");
		intentFilter.addAction("decodebitmap");
		intentFilter.addAction("toggleflash");
		registerReceiver(actionReceiver, intentFilter);
	}

}
