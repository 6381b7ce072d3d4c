/*
 * Shows the anchor settings list and opens a separate screen for each row. On create and on every
 * resume it checks for account info. Without it, the app logs out and restarts and this activity
 * finishes; with it, the screen calls showSaving on the presenter. The presenter is built with a
 * callback whose onPasswordSet result shows or hides the live-data row.
 */
package com.syvitia.android.gamelive.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.syvitia.android.gamelive.AppInitializer;
import com.syvitia.android.gamelive.ui.setting.contract.ModifyPasswordView;
import com.syvitia.android.gamelive.ui.setting.presenter.AnchorStatusPresenter;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.framework.wl.ui.widget.SettingItemView;
import com.syvitia.app.live.ui.profile.livedata.LiveDataActivity;
import com.syvitia.app.live.ui.profile.privilege.FansMedalSettingActivity;
import com.syvitia.im.core.module.ModuleManager;
import com.pocketsocial.streamcraft.R;

/**
 * Description:        主播设置
 */
public class AnchorSettingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Package-private, unlike the other rows, and read by the presenter callback in
     * createPresenter.
     */
    SettingItemView liveDataItem;
    private SettingItemView kickListItem;
    private SettingItemView keywordFilterItem;
    private SettingItemView fansMedalItem;
    private SettingItemView subscribeEmojiItem;

    public static void start(Context context) {
        context.startActivity(new Intent(context, AnchorSettingActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_anchor_setting);
        setTitle(R.string.sc_btn_anchor_related);
        titleBar.setBackClickFinish(this);

        liveDataItem = (SettingItemView) findViewById(R.id.siv_live_data);
        kickListItem = (SettingItemView) findViewById(R.id.siv_kick_list);
        keywordFilterItem = (SettingItemView) findViewById(R.id.siv_keyword_filter);
        subscribeEmojiItem = (SettingItemView) findViewById(R.id.siv_subscribe_emoji);
        fansMedalItem = (SettingItemView) findViewById(R.id.siv_fans_medal);

        liveDataItem.setOnClickListener(this);
        kickListItem.setOnClickListener(this);
        keywordFilterItem.setOnClickListener(this);
        fansMedalItem.setOnClickListener(this);
        subscribeEmojiItem.setOnClickListener(this);

        // Runs here and again in onResume, so a fresh start performs the check twice.
        checkLoginAndLoad();
    }

    @Override
    public void onResume() {
        super.onResume();
        checkLoginAndLoad();
    }

    private void checkLoginAndLoad() {
        // Null account info leads to logoutAndRestart, and finish() then closes this screen as
        // well.
        if (ModuleManager.getInstance().getAccountInfo() == null) {
            AppInitializer.logoutAndRestart(this, true);
            finish();

        } else {
            // The presenter is cast to ModifyPasswordView, so AnchorStatusPresenter must implement
            // that type. showSaving is the only presenter call this screen makes.
            ModifyPasswordView modifyPasswordView = (ModifyPasswordView) getPresenter();
            modifyPasswordView.showSaving();
        }
    }

    @Override
    public void onClick(View view) {
        // Each row opens its own screen. Ids with no case fall to default and do nothing.
        switch (view.getId()) {
            case R.id.siv_live_data:
                LiveDataActivity.start(this);
                break;
            case R.id.siv_kick_list:
                KickListActivity.start(this);
                break;
            case R.id.siv_keyword_filter:
                KeywordFilterSettingActivity.start(this);
                break;
            case R.id.siv_fans_medal:
                FansMedalSettingActivity.start(this);
                break;
            case R.id.siv_subscribe_emoji:
                SubscribeEmojiSettingActivity.start(this);
                break;
            default:
                break;
        }
    }

    @Override
    public final LifecycleHandler createPresenter() {
        // onPasswordSet(true) shows the live-data row. false hides it with GONE, so the row takes
        // no layout space.
        return new AnchorStatusPresenter(new ModifyPasswordView.ModifyPasswordCallback() {
            @Override
            public void onPasswordSet(boolean isSet) {
                if (isSet) {
                    liveDataItem.setVisibility(View.VISIBLE);
                } else {
                    liveDataItem.setVisibility(View.GONE);
                }
            }
        });
    }
}
