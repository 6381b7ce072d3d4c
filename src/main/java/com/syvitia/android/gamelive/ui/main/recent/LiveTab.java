/*
 * Main live tab. It owns the title-bar header with the language selector and search button, the
 * language popup, and the cached language list, which its helper listeners and LangListCallback
 * update through package-private fields. Binding starts per-user logging, the free-gift manager
 * and an optional battery-optimization dialog, then forces the first language request; onDestroy
 * stops the gift manager and cancels logging. handleIntent routes a parsed deep link to a profile,
 * live room, clip or history video. Language data flows from requestLangs through the presenter
 * into LangListCallback, which calls back into createLangPopup and selectLang.
 */
package com.syvitia.android.gamelive.ui.main.recent;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syvitia.android.gamelive.util.deeplink.DeepLinkManager;
import com.syvitia.android.gamelive.util.deeplink.DeepLinkParser;
import com.syvitia.android.gamelive.ui.main.contract.LangSearchView;
import com.syvitia.android.gamelive.ui.main.startup.LangSearchPresenter;
import com.syvitia.android.gamelive.ui.main.dialog.DialogCallbacks;
import com.syvitia.android.gamelive.ui.profile.ProfileNavigator;
import com.syvitia.app.framework.util.LocalLogManager;
import com.syvitia.app.framework.util.LocalNoReportLogger;
import com.syvitia.app.framework.util.permission.compat.battery.BatteryOptimizationHelper;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.framework.wl.ui.tab.BaseTab;
import com.syvitia.app.framework.wl.ui.widget.TabButton;
import com.syvitia.app.live.LiveNavigator;
import com.syvitia.app.live.cache.FreeGiftManager;
import com.syvitia.app.live.cache.LiveLogConfig;
import com.syvitia.app.live.cache.PlayerLogger;
import com.syvitia.app.live.core.api2.LiveApi;
import com.syvitia.app.live.core.util.LivePrefs;
import com.syvitia.app.live.ui.home.LiveHomeDiscoverFragment;
import com.syvitia.app.live.ui.home.LiveHomeFragment;
import com.syvitia.app.live.ui.home.LiveHomeHotFragment;
import com.syvitia.app.live.ui.widget.LanguageMenuPopup;
import com.syvitia.im.core.dao.model.AccountInfo;
import com.syvitia.im.core.dao.model.SearchLangInfo;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.util.ConvertUtil;
import com.syvitia.im.core.util.LanguageUtil2;
import com.syvitia.imageshow.ImageShow;
import com.syvitia.libstatistics.StatisticsAgent;
import com.syvitia.util.DisplayUtil;
import com.syvitia.util.Logger;
import com.syvitia.widget.PressedImageButton;
import com.pocketsocial.streamcraft.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LiveTab extends BaseTab {
    private PressedImageButton searchButton;
    private ImageView arrowIcon;
    private ImageView langIcon;
    /**
     * langLayout, langPopup, langList and lastLoadTime are package-private because
     * LangListCallback and the click listeners in this package read or write them.
     */
    LinearLayout langLayout;
    private View headerView;
    private boolean paused;
    LanguageMenuPopup langPopup;
    /**
     * Starts empty, so the first requestLangs always reloads. LangListCallback replaces it only
     * with a non-empty result.
     */
    List<SearchLangInfo> langList = new ArrayList();
    /**
     * Wall-clock millis of the last language result, set by LangListCallback and read by
     * requestLangs; 0 until then.
     */
    long lastLoadTime;

    @Override
    public final void bind(TabButton tabButton, BaseActivity activity, TabHost host) {
        super.bind(tabButton, activity, host);

        AccountInfo account = ModuleManager.getInstance().getAccountInfo();
        // Logging is set up only when an account with help info is present, and the user id string
        // is passed to each logger's init.
        if (account != null && account.getAccountHelpInfo() != null) {
            String userid = String.valueOf(account.getAccountHelpInfo().getUserId());
            LocalLogManager.getInstance().init(this.activity, userid, 60000, 300000, true);
            LiveLogConfig logConfig = LiveLogConfig.getInstance();
            logConfig.sessionId = 0;
            logConfig.init(this.activity, userid, 0, 0, true);
            PlayerLogger playerLogger = PlayerLogger.getInstance();
            playerLogger.init(this.activity, userid, 0, 0, true);
            playerLogger.isInited = true;
            LocalNoReportLogger.getInstance().init(this.activity, userid, 0, 0, false);
            LocalLogManager.getInstance().uploadLog();
        }

        headerView = View.inflate(this.activity, R.layout.layout_title_right_with_livehome, null);
        langLayout = (LinearLayout) headerView.findViewById(R.id.ll_lang);
        langIcon = (ImageView) headerView.findViewById(R.id.iv_lang);
        arrowIcon = (ImageView) headerView.findViewById(R.id.iv_arrow);
        searchButton = (PressedImageButton) headerView.findViewById(R.id.iv_btn_right_search);
        searchButton.setOnClickListener(new SearchClickListener(this));
        langLayout.setOnClickListener(new LangPopupClickListener(this));

        // The header goes into the title bar's right slot, and the back-button slot becomes the
        // go-live button with its own icon and listener.
        host.getTitleBar().setRightCustomView(headerView);
        showBackBtn = true;
        host.getTitleBar().setTitleBackBtnImage(R.drawable.ic_titlebar_live);
        host.getTitleBar().setBackClickListener(new GoLiveClickListener(this));

        // Started here and stopped in onDestroy.
        FreeGiftManager.getInstance(this.activity).start();
        // The dialog appears only when all three hold: the user has not ticked "do not show
        // again", the helper reports the app should ask to ignore battery optimization, and the
        // device runs API 23 (Android 6.0) or later.
        if (!LivePrefs.getBoolPref(this.activity, "key_battery_setting_dialog", false) && BatteryOptimizationHelper.shouldRequestIgnore() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent intent = BatteryOptimizationHelper.getBatteryIntent(this.activity);
            // When the helper gives no intent, the general system settings screen is used.
            if (intent == null) {
                intent = new Intent();
                intent.setAction(Settings.ACTION_SETTINGS);
            }
            final BaseActivity context = this.activity;
            final Intent settingsIntent = intent;
            final DialogCallbacks.ConfirmCallback callback = new DialogCallbacks.ConfirmCallback() {
                @Override
                public final void onConfirm() {
                    // If the chosen settings screen cannot be started, the general settings screen
                    // is tried instead.
                    try {
                        LiveTab.this.activity.startActivity(settingsIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Intent fallback = new Intent();
                        fallback.setAction(Settings.ACTION_SETTINGS);
                        LiveTab.this.activity.startActivity(fallback);
                    }
                }
            };

            // 电池优化设置对话框
            final Dialog dialog = new Dialog(context, R.style.DialogFloatVideo);
            View view = View.inflate(context, R.layout.dialog_battery_setting, null);
            View checkRow = view.findViewById(R.id.ll_check);
            final CheckBox notAgainBox = (CheckBox) view.findViewById(R.id.chk_not_again);
            notAgainBox.setChecked(false);
            ImageView closeButton = (ImageView) view.findViewById(R.id.iv_close);
            // Tapping anywhere on the row toggles the checkbox, which then saves the preference
            // through the change listener below.
            checkRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    notAgainBox.setChecked(!notAgainBox.isChecked());
                }
            });
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing stores the checkbox state again before dismissing, so the preference
                    // matches the box even if no change event fired.
                    LivePrefs.putPref(context, "key_battery_setting_dialog", notAgainBox.isChecked());
                    dialog.dismiss();
                }
            });
            ((CheckBox) view.findViewById(R.id.chk_not_again)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    LivePrefs.putPref(context, "key_battery_setting_dialog", isChecked);
                }
            });
            // The go button dismisses first, then opens the settings screen through the confirm
            // callback.
            view.findViewById(R.id.tv_go_battery).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    callback.onConfirm();
                }
            });
            dialog.setContentView(view);
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            // After the dialog is shown, its window is widened to the full screen width.
            dialog.show();
            Window window = dialog.getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = DisplayUtil.getScreenWidth();
            dialog.onWindowAttributesChanged(attributes);
            window.setAttributes(attributes);
        }

        ((LangSearchView) getComponent()).showLoading(0);
        requestLangs(true);
    }

    @Override
    public final String getTitle() {
        return activity.getString(R.string.gamelive_btn_live);
    }

    @Override
    public final String getTabName() {
        return activity.getString(R.string.gamelive_title_live);
    }

    @Override
    public final void handleIntent(Intent intent, boolean start, Bundle savedInstanceState, boolean isNewCreate) {
        DeepLinkManager deepLink = DeepLinkManager.SingletonHolder.getInstance();
        DeepLinkParser parser = deepLink.parser;
        // Nothing happens until the deep-link parser has parsed a link.
        if (!parser.parsed) {
            return;
        }

        // A user name without a room id opens that user's profile. Every branch that navigates
        // first calls initParser on the manager.
        if (!TextUtils.isEmpty(parser.userName) && TextUtils.isEmpty(parser.roomId)) {
            deepLink.initParser();
            ProfileNavigator.openProfile(activity, parser.userName);
            return;
        }

        // A room link opens its room as a sid link does.
        String sid = TextUtils.isEmpty(parser.roomId) ? parser.sid : parser.roomId;
        // A roomId takes precedence over sid: with roomId "" and sid "123", stream 123 opens. If
        // the id is not a number, parsing fails, the error is logged, and the method goes on to
        // the clip and video checks.
        if (!TextUtils.isEmpty(sid)) {
            deepLink.initParser();
            try {
                long streamId = Long.parseLong(sid);
                LiveNavigator.openLiveCenterById(activity, streamId, "", "", "");
                return;
            } catch (Exception e) {
                e.printStackTrace();
                Logger.e("AttributeLive", "err argument");
            }
        }

        String clipId = parser.clipId;
        if (!TextUtils.isEmpty(clipId)) {
            deepLink.initParser();
            LiveNavigator.openClipProfile(activity, ConvertUtil.toInt(clipId), 0l, 0l);
            return;
        }

        // A ConvertUtil.toLong result of -1 is treated as no video id; any other value opens the
        // history video.
        long vsId = ConvertUtil.toLong(parser.vsid);
        if (vsId != -1) {
            deepLink.initParser();
            LiveNavigator.openHistoryVideo(activity, vsId, 0l, 0l);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        paused = false;
        // Re-applies the header icon for the current language from the cached list.
        selectLang(langList);
    }

    @Override
    public final void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Releases what bind started: the free-gift manager and the log manager's work.
        FreeGiftManager.getInstance(activity).stop();
        LocalLogManager.getInstance().cancelLog();
    }

    @Override
    public final LifecycleHandler createComponent() {
        return new LangSearchPresenter(new LangListCallback(this));
    }

    @Override
    public final Fragment createFragment() {
        LiveHomeFragment fragment = new LiveHomeFragment();
        // Through LiveHomeCallback, a home-page refresh also refreshes the language list.
        fragment.refreshListener = new LiveHomeCallback(this);
        return fragment;
    }

    @Override
    public final void onSelected(boolean selected, boolean firstTime) {
        if (selected) {
            StatisticsAgent.getInstance().onEvent("01010000");
            clearTopMargin(true);
            // The header is visible only while this tab is selected.
            headerView.setVisibility(View.VISIBLE);
        } else {
            headerView.setVisibility(View.GONE);

            LiveHomeFragment fragment = (LiveHomeFragment) getFragment();

            if (fragment.pagerAdapter != null) {
                fragment.pagerAdapter.getItem(0);
            }
        }
    }

    @Override
    public final int getIconResource() {
        return R.drawable.skin_main_tab_live_selector;
    }

    @Override
    public final void setHeaderVisible(boolean visible) {

    }
    final void requestLangs(boolean force) {
        // Reloads when forced, when no list is cached, or when at least two whole minutes have
        // passed. Because of integer division, 119999 ms gives 1 minute and skips the reload,
        // while 120000 ms gives 2 and reloads.
        if (force || langList.size() <= 0 || (System.currentTimeMillis() - lastLoadTime) / (1000 * 60) >= 2) {
            ((LangSearchView) getComponent()).onLoadResult(LiveApi.PAGE_FLAG_1, 0, LiveApi.TAG_FILTER_NONE);
        }
    }

    final void createLangPopup() {
        // The popup is built once and reused; later calls return here.
        if (langPopup != null) {
            return;
        }

        langPopup = new LanguageMenuPopup(activity);
        langPopup.listener = new LanguageMenuPopup.LanguageMenuListener() {
            @Override
            public void onDismiss() {
                // Dismissal turns the header arrow back down, pairing with setArrowUp(true) in
                // LangPopupClickListener.
                setArrowUp(false);
            }

            @Override
            public void onLangSelected(SearchLangInfo langInfo) {
                loadLangIcon(langInfo);
                LiveHomeFragment liveHomeFragment = (LiveHomeFragment) LiveTab.this.getFragment();
                if (liveHomeFragment.pagerAdapter != null) {
                    // Page 0 and page 1 of the home pager are told about the new language only
                    // when they are the hot and discover fragments respectively.
                    Fragment hotFragment = liveHomeFragment.pagerAdapter.getItem(0);
                    Fragment discoverFragment = liveHomeFragment.pagerAdapter.getItem(1);
                    if (hotFragment instanceof LiveHomeHotFragment) {
                        ((LiveHomeHotFragment) hotFragment).checkLanguageChanged();
                    }

                    if (discoverFragment instanceof LiveHomeDiscoverFragment) {
                        ((LiveHomeDiscoverFragment) discoverFragment).refreshIfUserChanged();
                    }
                }

            }
        };
    }

    final void setArrowUp(boolean up) {
        // The arrow image points up while the language popup is open and down otherwise.
        int arrowResource = up ? R.drawable.list_icon_more_up : R.drawable.list_icon_more_down;
        arrowIcon.setImageResource(arrowResource);
    }

    private void loadLangIcon(SearchLangInfo langInfo) {
        ImageShow.getInstance().displayImage(activity, langInfo.getPcLangIconUrl(), langIcon);
    }

    final void selectLang(List<SearchLangInfo> langInfos) {
        String sourceLanguage = LanguageUtil2.getSourceLanguage();
        // Shows the icon of the first entry whose code equals the current source language. With an
        // empty source language, a null or empty list, or no match, the icon is left unchanged.
        if (!TextUtils.isEmpty(sourceLanguage) && langInfos != null && !langInfos.isEmpty()) {
            Iterator iterator = langInfos.iterator();

            while (iterator.hasNext()) {
                SearchLangInfo info = (SearchLangInfo) iterator.next();
                if (sourceLanguage.equals(info.getPcLang())) {
                    loadLangIcon(info);
                    break;
                }
            }

        }
    }
}
