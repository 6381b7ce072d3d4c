/*
 * Shows the go-live help page, with a start button, a copy-link button and a message whose
 * trailing copy-link words are clickable. Start rejects blacklisted accounts, then on Lollipop and
 * later asks for camera and microphone permission. Once both are granted, it opens
 * GoLiveStartActivity, logs an event and closes; a denial or an older system gets an OK dialog
 * instead. The copy button and the clickable words both show a toast, fill the clipboard and log
 * the same event, but they copy different text.
 */
package com.syvitia.app.live.ui.golive;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.syvitia.app.framework.util.ClipboardUtil;
import com.syvitia.app.framework.util.DialogUtil;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.util.permission.PermissionCallback;
import com.syvitia.app.framework.util.permission.PermissionManager;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.libstatistics.StatisticsAgent;
import com.pocketsocial.streamcraft.R;

/**
 * go Live 指导页面
 *
 */

public class GoLiveGuideActivity extends BaseActivity implements View.OnClickListener{
    private TextView startButton;//开始直播
    private TextView copyUrlButton;//复制链接
    private TextView msgView;

    public static void start(Context context){
        Intent intent = new Intent(context, GoLiveGuideActivity.class);
        context.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_golive_guide);
        titleBar.setBackClickFinish(this);
        setTitle(R.string.gamelive_app_ios_ttitle_casthelp);

        startButton = findViewById(R.id.tv_start);
        copyUrlButton = findViewById(R.id.tv_copy_url);
        msgView = findViewById(R.id.tv_msg);
        startButton.setOnClickListener(this);
        copyUrlButton.setOnClickListener(this);

        String copyStr = getString(R.string.group_profile_share_txt_copyurl);
        // Four spaces separate the help text from the copy-link words that become clickable.
        String totalStr = getString(R.string.gamelive_app_txt_pushtooldlid) + "    " + copyStr;
        int startIndex = totalStr.indexOf(copyStr);
        SpannableString spannableString = new SpannableString(totalStr);
        // With a 20-character prefix, copyStr starts at index 24 (20 plus four spaces) and the
        // span runs from 24 to the end. An index of -1 or 0 leaves the text plain, and if copyStr
        // also appears inside the prefix, the span starts at that earlier match.
        if (startIndex > 0) {
            ClickableSpan clickableSpan = new CopyLinkSpan(this);
            spannableString.setSpan(clickableSpan, startIndex, totalStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        msgView.setText(spannableString);
        // LinkMovementMethod is what delivers taps to the ClickableSpan; without it, the copy-link
        // words would not respond.
        msgView.setMovementMethod(LinkMovementMethod.getInstance());
    }
    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.tv_start){
            // Blacklisted accounts get a toast and no permission request.
            if (ModuleManager.getInstance().getAccountInfo().isBlackListed()){
                ToastUtil.showToastRes(R.string.welive_public_msg_blacklist1);
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                PermissionManager.getInstance().requestPermissions(this,
                        new String[]{
                                Manifest.permission.CAMERA,Manifest.permission.RECORD_AUDIO},
                        new PermissionCallback() {
                            @Override
                            public void onAllPermissionsGranted() {//所有权限允许功能执行
                                // Opened with an empty thumb and request code 100, after which
                                // this guide closes.
                                GoLiveStartActivity.startWithThumb(GoLiveGuideActivity.this,"",100);
                                StatisticsAgent.getInstance().onEvent("06010101");
                                GoLiveGuideActivity.this.finish();
                            }

                            @Override
                            public void onPermissionDenied(String denyType) {
                                DialogUtil.showOkDialog(GoLiveGuideActivity.this,
                                    getResources().getString(R.string.chat_videocall_msg_limitstips)
                                    ,null)
                                    .show();
                            }
                        });
            } else {
                // Below Lollipop, going live is refused with an OK dialog and no permission
                // request.
                DialogUtil.showOkDialog(this, getResources().getString(R.string.gamelive_app_txt_oldandtips), null).show();
            }
        }else if(view.getId() == R.id.tv_copy_url){
            ToastUtil.showToastRes(R.string.groupprofile_share_txt_copysuccess);
            // The button copies this literal address, while CopyLinkSpan copies a string resource;
            // both log event 06010103.
            ClipboardUtil.copyText(this, "www.castguide.example");
            StatisticsAgent.getInstance().onEvent("06010103");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child that returns RESULT_OK closes the guide as well, whatever the request code.
        if(resultCode == RESULT_OK){
            finish();
        }
    }
}
