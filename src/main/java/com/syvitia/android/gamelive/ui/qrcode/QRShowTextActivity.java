/*
 * Displays the text passed to launch under the QR-code title, and keeps it across recreation
 * through the saved-state bundle.
 */
package com.syvitia.android.gamelive.ui.qrcode;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.pocketsocial.streamcraft.R;

public class QRShowTextActivity extends BaseActivity {
    private String content;
    private TextView contentTextView;

    /**
     * The text travels as the "content" extra, which onCreate reads on a first start.
     */
    public static void launch(Context context, String content) {
        Intent intent = new Intent();
        intent.setClass(context, QRShowTextActivity.class);
        intent.putExtra("content", content);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_show_text);
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            // A missing extra leaves content null, which the text view shows as empty text.
            this.content = intent.getStringExtra("content");
        } else {
            // On recreation, the saved value is used instead of the intent.
            this.content = savedInstanceState.getString("content");
        }
        setTitle(R.string.addfriend_txt_QRcode_title);

        titleBar.setBackClickFinish(this);

        this.contentTextView = (TextView) findViewById(R.id.tv_content);
        this.contentTextView.setText(content);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("content", this.content);
    }
}
