/*
 * Hosts the member settings screen for one live room. start() passes a LiveRoomModel to onCreate
 * under "key_roommodel", and onCreate closes the activity if it is missing. Otherwise onCreate
 * builds a full-size MemberSettingView, wires it to the presenter from createPresenter and gives
 * it the room data together with the saved bundle. onSaveInstanceState writes the view's current
 * selection into that bundle, so it comes back through setRoomData when the activity is recreated.
 */
package com.syvitia.app.live.ui.golive;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.live.core.model.LiveRoomModel;
import com.syvitia.app.live.ui.golive.model.AudienceView;
import com.syvitia.app.live.ui.golive.presenter.MemberSettingPresenter;
import com.syvitia.im.core.util.LanguageUtil;
import com.syvitia.util.Logger;
import com.pocketsocial.streamcraft.R;

public class GoLiveMemberSettingActivity extends BaseActivity {
    private MemberSettingView settingView;

    /**
     * The extra key must match the one onCreate reads with getParcelableExtra, so the model is
     * sent as a Parcelable.
     */
    public static void start(Context context, LiveRoomModel roomModel) {
        Intent intent = new Intent(context, GoLiveMemberSettingActivity.class);
        intent.putExtra("key_roommodel", roomModel);
        context.startActivity(intent);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Logger.d("GoLiveMemberSettingActivity", "onSaveInstanceState");
        // The selection is stored under "selected", and onCreate hands the whole saved bundle to
        // setRoomData.
        int position = settingView.getSelected();
        outState.putInt("selected", position);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_golive_member_setting);

        LiveRoomModel roomModel = getIntent().getParcelableExtra("key_roommodel");
        // Without a room model there is nothing to configure, so the activity finishes before any
        // view is built.
        if (roomModel == null) {
            finish();
            return;
        }

        LanguageUtil.applySavedLocale(this);

        Logger.d("GoLiveMemberSettingActivity", "GoLiveMemberSettingActivity initView");
        titleBar.setBackClickFinish(this);
        settingView = new MemberSettingView(this, false);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        ViewGroup parent = findViewById(R.id.layout_member_setting_main);
        parent.addView(settingView, params);
        // The cast only works while createPresenter returns an object that is also an
        // AudienceView; any other presenter type throws ClassCastException here.
        settingView.setPresenter((AudienceView) getPresenter());
        settingView.setRoomData(savedInstanceState, roomModel);
    }

    @Override
    public final LifecycleHandler createPresenter() {
        return new MemberSettingPresenter(null);
    }
}
