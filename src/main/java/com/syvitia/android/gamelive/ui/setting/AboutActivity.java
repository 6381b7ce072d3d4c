/*
 * Shows the installed version, a badge for a stored newer version, and rows that open localized
 * web pages or start an update check. The check-version row shows a waiting dialog and asks the
 * startup module for an update. The MessageNotifyPresenter made in createPresenter reports back
 * through onMessage or onError, and both hide the dialog. The other rows pass a title and a
 * language-specific URL to BrowserWebActivity.
 */
package com.syvitia.android.gamelive.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvitia.android.gamelive.ui.browser.BrowserWebActivity;
import com.syvitia.android.gamelive.ui.setting.presenter.MessageNotifyPresenter;
import com.syvitia.app.common.AppUrls;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.im.core.account.Bootstrap;
import com.syvitia.im.core.module.system.SystemConfig;
import com.syvitia.libstatistics.StatisticsAgent;
import com.syvitia.util.ActivityContextUtil;
import com.syvitia.util.DebugFlags;
import com.pocketsocial.streamcraft.R;

public class AboutActivity extends BaseActivity implements View.OnClickListener, MessageNotifyPresenter.MessageListener {

    /**
     * Launches this screen with an explicit intent that carries no extras.
     */
    protected static void start(Context context) {
        final Intent intent = new Intent();
        intent.setClass(context, AboutActivity.class);
        context.startActivity(intent);
    }

    /**
     * The toast appears only when the installed version code is at least the offered one. For
     * example, installed 120 against offered 118 shows it, while installed 118 against offered 120
     * shows nothing here.
     */
    @Override
    public final void onMessage(long versionCode, String versionName, int linkType, String versionDesc, String downUrl, long downSize) {
        showWaitingDialog(false);
        long liVersion = ActivityContextUtil.getVersionCode(this);
        if (liVersion >= versionCode) {
            ToastUtil.showToastRes(R.string.setting_about_txt_update);
        }
    }

    /**
     * Hides the waiting dialog and shows the reported message text as it is.
     */
    @Override
    public final void onError(int errorCode, String message) {
        showWaitingDialog(false);
        ToastUtil.showToast(message);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        setTitle(R.string.me_btn_about);
        titleBar.setBackClickFinish(this);
        ((TextView) findViewById(R.id.tv_version)).setText(ActivityContextUtil.getVersionName(this));
        ImageView iv_checkversionnew = (ImageView) findViewById(R.id.iv_checkversionnew);
        long liVersion = ActivityContextUtil.getVersionCode(this);
        SystemConfig config = SystemConfig.getInstance();
        // The badge shows only when a stored version is newer and the stored update type isn't 3.
        // Missing keys default to the installed code and to 3, so both checks fail and the badge
        // stays hidden.
        boolean bResult = config.getLong("app_update_new_version_long", liVersion) > liVersion && config.getInt("app_update_type", 3) != 3;
        if (bResult) {
            iv_checkversionnew.setVisibility(View.VISIBLE);
        } else {

            iv_checkversionnew.setVisibility(View.INVISIBLE);
        }
        findViewById(R.id.rl_checkversion).setOnClickListener(this);
        findViewById(R.id.rl_introduce).setOnClickListener(this);
        findViewById(R.id.rl_faq).setOnClickListener(this);
        findViewById(R.id.rl_guidelines).setOnClickListener(this);
        findViewById(R.id.tv_service_terms).setOnClickListener(this);
        findViewById(R.id.tv_privacy).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_checkversion:
                // In debug builds, this row also switches statistics to guest mode and commits
                // that change.
                if (DebugFlags.debugEnabled) {
                    StatisticsAgent.getInstance().guestMode = true;
                    StatisticsAgent.getInstance().commitGuestMode();
                }

                // The update check runs only for a logged-in user; otherwise the click has no
                // further effect.
                if (isLogined2()) {
                    showWaitingDialog(true);
                    Bootstrap.getInstance().getAppStartupModule().checkAppUpdate(true);
                }
                break;
            case R.id.rl_introduce: {
                String title = getString(R.string.setting_txt_whats_new);
                String language = SystemConfig.getInstance().getString("language", "");
                String[] languageKeys = getResources().getStringArray(R.array.language_key);
                String[] languageIds = getResources().getStringArray(R.array.af_language_iggid);
                // Fall back to the first language when the current one isn't listed
                int index = 0;
                // Looks up the saved language among the keys, and the matching index picks from
                // the parallel id array. For example, a match at key 2 uses languageIds[2], so
                // both arrays must keep the same order.
                for (int i = 0; i < languageKeys.length; i++) {
                    if (languageKeys[i].equals(language)) {
                        index = i;
                        break;
                    }
                }
                // The chosen id is formatted into the whatsnew_url string resource.
                BrowserWebActivity.start(this, title, getString(R.string.whatsnew_url, languageIds[index]), true, false);
                break;
            }
            case R.id.rl_faq:
                BrowserWebActivity.start(this, getString(R.string.setting_txt_faq), AppUrls.getFaqUrl() + SystemConfig.getLanguage(), true, false);
                break;
            case R.id.rl_guidelines:
                BrowserWebActivity.start(this, getString(R.string.sc_about_txt_communityguidelines), AppUrls.getCommonUrl("COMMUNITY_GUIDELINES",
                        SystemConfig.getLanguage()), false, false);
                break;
            case R.id.tv_service_terms:
                BrowserWebActivity.start(this, getString(R.string.setting_txt_service_terms_title),
                        AppUrls.getCommonUrl("STREAMCRAFT_TERMS_OF_SERVICE", SystemConfig.getLanguage()), true, false);
                break;
            case R.id.tv_privacy:
                BrowserWebActivity.start(this, getString(R.string.regist_privacy_policy_title),
                        AppUrls.getCommonUrl("PRIVACY_POLICY", SystemConfig.getLanguage()), true, false);
                break;
        }
    }

    /**
     * This activity is passed in as the MessageListener whose onMessage and onError hide the
     * waiting dialog.
     */
    @Override
    public final LifecycleHandler createPresenter() {
        return new MessageNotifyPresenter(this);
    }
}
