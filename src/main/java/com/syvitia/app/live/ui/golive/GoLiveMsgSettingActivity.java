/*
 * Shows the live notice settings screen. onCreate sets the title, adds a full-size
 * GoLiveMsgSettingView to its container and binds it to the GoLivePresenter2 made in
 * createPresenter. onResume reloads the settings each time the screen comes back to the
 * foreground.
 */
package com.syvitia.app.live.ui.golive;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.live.ui.golive.model.GoLiveView;
import com.syvitia.app.live.ui.golive.presenter.GoLivePresenter2;
import com.syvitia.im.core.util.LanguageUtil;
import com.pocketsocial.streamcraft.R;

public class GoLiveMsgSettingActivity extends BaseActivity {
    private GoLiveMsgSettingView settingView;

    public static void start(Context context) {
        Intent i = new Intent(context, GoLiveMsgSettingActivity.class);
        context.startActivity(i);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_msg_setting);
        LanguageUtil.applySavedLocale(this);
        titleBar.setBackClickFinish(this);
        // The title is set after applySavedLocale, so the string resolves in the saved language.
        setTitle(R.string.gamelive_app_btn_notice);
        settingView = new GoLiveMsgSettingView(this, false);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        ViewGroup parent = findViewById(R.id.layout_msg_setting_main);
        parent.addView(settingView, params);
        // The cast holds only because createPresenter returns a GoLivePresenter2.
        settingView.setPresenter((GoLiveView) getPresenter());
    }

    @Override
    public void onResume() {
        super.onResume();
        // This reload also runs on every return to the foreground, not only after onCreate, so the
        // view picks up settings that changed while the activity was hidden.
        settingView.refreshSettings();
    }

    @Override
    public final LifecycleHandler createPresenter() {
        // The presenter gets this activity as its second argument; its first argument is null.
        return new GoLivePresenter2(null, this);
    }
}
