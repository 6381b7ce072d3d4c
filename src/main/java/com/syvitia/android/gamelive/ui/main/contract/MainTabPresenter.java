package com.syvitia.android.gamelive.ui.main.contract;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.syvitia.app.framework.util.DialogUtil;
import com.syvitia.app.framework.wl.lifecycle.BaseLifecycleHandler;
import com.syvitia.im.core.account.Bootstrap;
import com.syvitia.im.core.listeners.text.StringCallback;
import com.syvitia.im.core.module.system.SystemConfig;
import com.syvitia.util.ActivityContextUtil;
import com.pocketsocial.streamcraft.R;

/**
 * Presenter of the "me" tab. A pushed mission red dot lights the tab at once; on resume the tab
 * asks whether a mission is pending and whether a newer app version is stored.
 */
public final class MainTabPresenter extends BaseLifecycleHandler implements MainView {

    final MainView.Listener view;
    /**
     * The update notice is offered once per presenter, not on every resume.
     */
    private boolean updateShown;

    public MainTabPresenter(MainView.Listener view) {
        this.view = view;
    }

    @Override
    public final void onInitialized() {
        super.onInitialized();
        super.registerWithType(Bootstrap.getInstance().getRedDotModule(), new StringCallback() {
            @Override
            public final void onText(String key) {
                if (key != null && key.contains("mission_") && view != null) {
                    view.onSpecialEvent();
                }
            }
        }, 0);
    }

    @Override
    public final boolean hasPendingMission() {
        return Bootstrap.getInstance().getRedDotModule().hasRedDotValue("mission_");
    }

    /**
     * Offers the update stored by the last version check: only when its version is above the
     * installed one and its type is not 3, as the about screen's badge. OK opens the stored url.
     */
    @Override
    public final void showUpdate(final Activity activity) {
        if (updateShown || activity == null || activity.isFinishing()) {
            return;
        }
        SystemConfig config = SystemConfig.getInstance();
        long installed = ActivityContextUtil.getVersionCode(activity);
        if (config.getLong("app_update_new_version_long", installed) <= installed
                || config.getInt("app_update_type", 3) == 3) {
            return;
        }
        final String url = config.getString("app_update_url", "");
        if (TextUtils.isEmpty(url)) {
            return;
        }
        updateShown = true;
        Dialog dialog = DialogUtil.showDialogWithTitle(activity, config.getString("app_update_content", ""),
                config.getString("app_update_title", ""), R.string.btn_ok, R.string.qrcode_btn_cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }
}
