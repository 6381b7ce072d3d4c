/*
 * Shows an invite QR code for a user name taken from the launching intent, from saved state or,
 * when both are empty, from the logged-in account. The code holds a fixed URL prefix followed by
 * the encrypted "linkp=" user name. It is drawn on a background image whose layout is scaled from
 * an 818-unit design width to the screen. In debug builds, tapping the code ten times copies the
 * app's data folder to external storage.
 */
package com.syvitia.android.gamelive.ui.qrcode;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.im.core.crypto.CryptoUtil;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.util.DebugFlags;
import com.syvitia.util.DisplayUtil;
import com.syvitia.util.FileUtil;
import com.pocketsocial.streamcraft.R;

import java.io.File;

public class DownloadQRCodeActivity extends BaseActivity implements View.OnClickListener {
    private String userName;
    private Bitmap qrBitmap;
    private ImageView qrImageView;
    private ImageView qrBackgroundView;
    private View qrLayout;
    private int copy = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            if (intent != null) {
                this.userName = intent.getStringExtra("userName");
            }
        } else {
            this.userName = savedInstanceState.getString("userName");
        }
        // An empty or missing name from either source falls back to the current account.
        if (TextUtils.isEmpty(this.userName)) {
            this.userName = ModuleManager.getInstance().getAccountService().getUserName();
        }

        setContentView(R.layout.activity_download_qrcode);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setTitle(R.string.add_btn_invite_nearby_title);

        this.qrImageView = (ImageView) this.findViewById(R.id.iv_qr);
        this.qrLayout = this.findViewById(R.id.layout_qrcode);
        this.qrBackgroundView = (ImageView) findViewById(R.id.iv_qrbg);

        this.titleBar.setBackClickFinish(this);

        if (this.qrBitmap == null || this.qrBitmap.isRecycled()) {
            String url = "http://qrlink.example/qr/00" + CryptoUtil.encrypt("linkp="+this.userName);

            // The background image is laid out for a width of 818 units
            double frameWidth = DisplayUtil.getScreenWidth() - (DisplayUtil.dp2px(26) + DisplayUtil.dp2px(18)) * 2;
            // Every size on the card scales by this ratio. For example, a 1080 px screen at
            // density 3 loses 2 × (78 + 54) = 264 px, leaving 816 px and a ratio of about 0.9976.
            // The QR margins then become 199 and 91 px, its side 482 px, and the background 816 ×
            // 695 px.
            double ratioW = frameWidth / 818.0d;
            // The bitmap is always encoded at 484 px; only the view that holds it is resized.
            this.qrBitmap = QRCodeEncoder.encode(url, 484, -8699136, Color.WHITE);

            this.qrImageView.setImageBitmap(this.qrBitmap);

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.qrImageView.getLayoutParams();
            layoutParams.setMargins((int)(200.0d*ratioW), (int)(92.0d*ratioW), layoutParams.rightMargin, layoutParams.bottomMargin);
            layoutParams.width = layoutParams.height = (int)(ratioW * 484.0d);
            this.qrImageView.setLayoutParams(layoutParams);

            RelativeLayout.LayoutParams layoutParamsBg = (RelativeLayout.LayoutParams) this.qrBackgroundView.getLayoutParams();
            layoutParamsBg.width = (int) frameWidth;
            layoutParamsBg.height = (int)(697.0d * ratioW);
            this.qrBackgroundView.setLayoutParams(layoutParamsBg);
        } else {
            this.qrImageView.setImageBitmap(this.qrBitmap);
        }

        qrImageView.setOnClickListener(secretClickListener);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that a recreated activity builds the same code without reading the intent
        // again.
        outState.putString("userName", this.userName);
    }

    public static void exportDatabase(Context context) {
        String path = Environment.getExternalStorageDirectory().getPath() + File.separator + "IGG";
        String newFileName = path + File.separator + "db";
        // Copies the whole package data directory to an IGG/db path under external storage.
        FileUtil.copyFile("/data/data/" + context.getPackageName(), newFileName);
    }

    View.OnClickListener secretClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (DebugFlags.isDebug) {
                copy++;
                // Fires only on exactly the tenth tap; later taps keep counting without exporting
                // again.
                if (copy == 10) {
                    exportDatabase(DownloadQRCodeActivity.this);
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
    }
}
