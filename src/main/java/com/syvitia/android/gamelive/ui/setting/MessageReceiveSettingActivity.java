/*
 * Lets the user pick one of three message-receive types, shown as a single check icon among the
 * all, fans and follows rows, and hands the choice back to the caller. The starting type comes
 * from the KEY_RECEIVE_TYPE extra and defaults to 0 (all). receiveType holds the current choice.
 * The title bar back button, onBackPressed and the back key all go through goBack, which returns
 * the choice as the result_receive extra with result code 105.
 */
package com.syvitia.android.gamelive.ui.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.framework.wl.ui.widget.TitleBarView;
import com.pocketsocial.streamcraft.R;

public class MessageReceiveSettingActivity extends BaseActivity implements View.OnClickListener {
    private ImageView      allSelectIcon;
    private ImageView      fansSelectIcon;
    private ImageView      followsSelectIcon;
    private RelativeLayout allLayout;
    private RelativeLayout fansLayout;
    private RelativeLayout followsLayout;

    /**
     * 0 means all, 1 fans and 2 follows; set by selectReceiveType and returned by goBack.
     */
    private int receiveType;

    public static final String KEY_RECEIVE_TYPE = "message_receive_type";
    protected static void startReceiveSetting(Activity context, int reqeustId, int receiveType) {
        Intent intent = new Intent();
        intent.putExtra(MessageReceiveSettingActivity.KEY_RECEIVE_TYPE, receiveType);
        intent.setClass(context, MessageReceiveSettingActivity.class);
        // Launched with request code 105, the same number goBack uses as the result code.
        context.startActivityForResult(intent, 105);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_setting_message_receive);

        titleBar.setTitleResId(R.string.me_setting_txt_receive);
        titleBar.setBackClickListener(this);

        allSelectIcon = findViewById(R.id.iv_isSelect_all);
        fansSelectIcon = findViewById(R.id.iv_isSelect_fans);
        followsSelectIcon = findViewById(R.id.iv_isSelect_follows);
        allLayout = findViewById(R.id.rl_all);
        fansLayout = findViewById(R.id.rl_fans);
        followsLayout = findViewById(R.id.rl_follows);
        allLayout.setOnClickListener(this);
        fansLayout.setOnClickListener(this);
        followsLayout.setOnClickListener(this);

        selectReceiveType(getIntent().getIntExtra(KEY_RECEIVE_TYPE, 0));
    }

    public void onClick(View v) {
        int id = v.getId();
        if (id == TitleBarView.BACK_LAYOUT_ID) {
            goBack();

        } else if (id == R.id.rl_all) {
            selectReceiveType(0);

        } else if (id == R.id.rl_fans) {
            selectReceiveType(1);

        } else if (id == R.id.rl_follows) {
            selectReceiveType(2);

        }
    }

    /**
     * Stores any value, but only 0, 1 and 2 change the icons. Another value, such as 5 from the
     * intent extra, is kept and returned while the icons stay as the layout set them.
     */
    private void selectReceiveType(int position) {
        receiveType = position;
        if (position == 0) {
            // 全部
            allSelectIcon.setImageResource(R.drawable.ic_selected);
            fansSelectIcon.setImageResource(R.drawable.ic_selected_white_no);
            followsSelectIcon.setImageResource(R.drawable.ic_selected_white_no);
        } else if (position == 1) {
            // 粉丝
            allSelectIcon.setImageResource(R.drawable.ic_selected_white_no);
            fansSelectIcon.setImageResource(R.drawable.ic_selected);
            followsSelectIcon.setImageResource(R.drawable.ic_selected_white_no);
        } else if (position == 2) {
            // 关注
            allSelectIcon.setImageResource(R.drawable.ic_selected_white_no);
            fansSelectIcon.setImageResource(R.drawable.ic_selected_white_no);
            followsSelectIcon.setImageResource(R.drawable.ic_selected);
        }
    }

    /**
     * The result is set before finish so the caller's onActivityResult receives the chosen type.
     */
    private void goBack() {
        Intent intent = new Intent();
        intent.putExtra("result_receive", receiveType);
        setResult(105, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            goBack();
        }
        return false;
    }
}
