/*
 * Shows the settings menu for the logged-in account and sends each row to its own screen or
 * action. On create and on every resume, refreshViews has SettingPresenter load the language,
 * cache size and no-disturb period, and the SecurityCallback methods write texts onto the rows.
 * Clearing the cache and logging off both go through confirm dialogs that call the presenter.
 * Results from the no-disturb and message-receive screens come back through onActivityResult. With
 * no cached account the screen logs out, restarts the app and finishes.
 */
package com.syvitia.android.gamelive.ui.setting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.syvitia.android.gamelive.AppInitializer;
import com.syvitia.android.gamelive.ui.main.MainActivityLauncher;
import com.syvitia.android.gamelive.ui.setting.contract.SecurityView;
import com.syvitia.android.gamelive.ui.setting.presenter.SettingPresenter;
import com.syvitia.app.bundle.chat.core.config.ChatSettings;
import com.syvitia.app.framework.util.ClipboardUtil;
import com.syvitia.app.framework.util.DialogUtil;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.framework.wl.ui.widget.SettingItemView;
import com.syvitia.app.live.LiveNavigator;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.account.AccountSettingHelper;
import com.syvitia.im.core.module.system.SystemConfig;
import com.syvitia.libstatistics.StatisticsAgent;
import com.syvitia.util.ActivityContextUtil;
import com.syvitia.util.DateTimeUtils;
import com.pocketsocial.streamcraft.R;

import java.util.Calendar;

/**
 * 更多-设置
 *
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener, SecurityView.SecurityCallback {
	private SettingItemView siv_message_notify, siv_no_disturb, siv_language, siv_clear_cache;
	private SettingItemView siv_about, siv_no_receive, siv_exit, siv_score;
	private SettingItemView siv_account, siv_blacklist;
	private CheckBox chkbox_auto_play;
	/**
	 * Current message-receive state (0, 1 or 2), taken from the presenter or from the receive
	 * screen's result and passed to that screen as its starting value.
	 */
	private int nReceiveSetting;
	/**
	 * Request code 4 for the no-disturb screen; onActivityResult must use this.requestCode because
	 * its parameter of the same name shadows this field.
	 */
	private final int requestCode = 4;

	/**
	 * Both dialogs are kept so a repeated tap does not stack a second copy while one is showing.
	 */
	private Dialog mExitDialog;
	private Dialog mClearCacheAlertDialog;

	@Override
    public final LifecycleHandler createPresenter() {
        return new SettingPresenter(this);
    }

	protected static void start(Context cxt) {
		Intent intent = new Intent(cxt, SettingActivity.class);
		cxt.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When startGoLiveProfile returns true the screen closes at once, before any layout is
		// set, and none of the setup below runs.
		if (LiveNavigator.startGoLiveProfile(this)) {
			finish();
			return;
		}
		setContentView(R.layout.activity_setting);
		setTitle(R.string.more_btn_setting);

		titleBar.setBackClickFinish(this);
		siv_account = (SettingItemView) findViewById(R.id.siv_account);
		siv_message_notify = (SettingItemView) findViewById(R.id.siv_message_notify);
		siv_no_disturb = (SettingItemView) findViewById(R.id.siv_no_disturb);
		siv_language = (SettingItemView) findViewById(R.id.siv_language);
		siv_clear_cache = (SettingItemView) findViewById(R.id.siv_clear_cache);
		siv_blacklist = (SettingItemView) findViewById(R.id.siv_blacklist);
		siv_no_receive = (SettingItemView) findViewById(R.id.siv_no_receive);
		chkbox_auto_play = (CheckBox) findViewById(R.id.chkbox_auto_play);
		siv_score = (SettingItemView) findViewById(R.id.siv_score);
		siv_about = (SettingItemView) findViewById(R.id.siv_about);
		siv_exit = (SettingItemView) findViewById(R.id.siv_exit);

		siv_account.setOnClickListener(this);
		siv_message_notify.setOnClickListener(this);
		siv_no_disturb.setOnClickListener(this);
		siv_language.setOnClickListener(this);
		siv_clear_cache.setOnClickListener(this);
		siv_blacklist.setOnClickListener(this);
		siv_no_receive.setOnClickListener(this);
		siv_score.setOnClickListener(this);
		siv_about.setOnClickListener(this);
		siv_exit.setOnClickListener(this);
		chkbox_auto_play.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// The analytics event is logged only when switching on, but the setting is written
				// and committed for both states.
				if (isChecked) {
					StatisticsAgent.getInstance().onEvent("04010300");
				}
				SystemConfig.getInstance().putBoolean("key_un_wifi_auto_play", isChecked);
				SystemConfig.getInstance().commit();
			}
		});
		refreshViews();
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshViews();
	}

	@Override
	public void finish() {
		// When no main activity is running and the user is still logged in, the main activity is
		// started from the application context before this screen closes.
		if (!MainActivityLauncher.isMainActivityRunning() && isLogined2()) {
			MainActivityLauncher.startMainActivity(ActivityContextUtil.getAppContext(this));
		}
		super.finish();
	}

	private void refreshViews() {
		// With no cached account the app is logged out and restarted, and the screen closes before
		// any view is touched.
		if (ModuleManager.getInstance().getAccountInfo() == null) {
			AppInitializer.logoutAndRestart(this, true);
			finish();
			return;
		}
		SettingPresenter presenter = (SettingPresenter) getPresenter();
		// The checkbox mirrors the stored auto-play flag; setChecked runs the listener above only
		// when the box's state actually changes, writing the same value back.
		if (presenter != null) {
			presenter.loadLanguage();
			presenter.loadCacheSize();
			presenter.loadNoDisturbPeriod();
			boolean unWifiAutoPlay = SettingPresenter.isUnWifiAutoPlay();
			chkbox_auto_play.setChecked(unWifiAutoPlay);
		}
		// The flag is dropped from the intent when the dialog shows, so later resumes skip it.
		checkCacheClearFlag();
		nReceiveSetting = presenter.getReceiveMsgState();
		updateReceiveText(nReceiveSetting);
		// The account row shows a red dot while no email is bound.
		siv_account.setRightRedot(!SettingPresenter.hasBoundEmail());
		siv_message_notify.setRightRedot(SettingPresenter.isReceiveMsgEnabled());
	}

	/**
	 * Opens the clear-cache dialog when the launching intent sets cache_clear_flag to true; a
	 * missing extra reads as false.
	 */
	private void checkCacheClearFlag() {
		Intent intent = getIntent();
		if (intent.getBooleanExtra("cache_clear_flag", false)) {
			intent.removeExtra("cache_clear_flag");
			showCacheClearDialog();
		}
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == R.id.siv_account) {
			AccountAssociateActivity.launch(this);

		} else if (viewId == R.id.siv_message_notify) {
			MessageNotifyActivity.startMessageNotify(this);

		} else if (viewId == R.id.siv_no_disturb) {
			// The result comes back to onActivityResult under request code 4, where the no-disturb
			// period text is rebuilt.
			NoDisturbActivity.start(this, requestCode);

		} else if (viewId == R.id.siv_language) {
			LanguageSettingActivity.startLanguageSetting(this, 2);

		} else if (viewId == R.id.siv_clear_cache) {
			showCacheClearDialog();

		} else if (viewId == R.id.siv_blacklist) {
			SpecialFriendSettingActivity.start(this, 0);

		} else if (v.getId() == R.id.siv_no_receive) {
			// Request code 105: the receive screen starts from nReceiveSetting, and its answer is
			// saved in onActivityResult.
			MessageReceiveSettingActivity.startReceiveSetting(this, 105, nReceiveSetting);

		} else if (viewId == R.id.siv_score) {
			// 黑名单用户提示后直接return
			if (ModuleManager.getInstance().getAccountInfo().isBlackListed()) {
				ToastUtil.showToastRes(R.string.welive_public_msg_blacklist1);
				return;
			}
			// The channel is compared case-insensitively, so "AMAZ" also opens the Amazon rating
			// flow; every other channel uses the market flow.
			if ("amaz".equalsIgnoreCase(SystemConfig.getChannel())) {
				ClipboardUtil.rateOnAmazon(this);
			} else {
				ClipboardUtil.rateOnMarket(this);
			}

		} else if (viewId == R.id.siv_about) {
			SettingNavigator.openAboutPage(this);

		} else if (viewId == R.id.siv_exit) {
			// A new dialog is built only when none exists yet or the last one is no longer
			// showing.
			if (mExitDialog == null || !mExitDialog.isShowing()) {
				mExitDialog = DialogUtil.showConfirmDialogRes(this, R.string.live_txt_quit, R.string.dlg_title_notice,
						R.string.btn_ok, R.string.btn_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // OK switches the chat disturb state off and then asks the
                                // presenter to log off, with a waiting dialog shown meanwhile.
                                // Cancel has no listener and just closes.
                                dialog.dismiss();
                                StatisticsAgent.getInstance().onEvent("04010103");
                                showWaitingDialog(true);
                                // 关闭消息免打扰
                                ChatSettings.setDisturbState(false);
                                // 退出登录
                                ((SettingPresenter) getPresenter()).logoffAccount();
                            }
                        }, null);
				mExitDialog.show();
			}

		}
	}

	private void showCacheClearDialog() {
		// Skips when the dialog is already visible, since both the row tap and the launch flag can
		// open it.
		if (mClearCacheAlertDialog != null && mClearCacheAlertDialog.isShowing()) {
			return;
		}
		mClearCacheAlertDialog = DialogUtil.showConfirmDialogRes(this, R.string.more_setting_txt_cache, R.string.dlg_title_notice,
				R.string.multi_choice_btn_ok, R.string.btn_cancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Shows a progress indicator and then starts the clearing through the
                        // presenter.
                        showProgress(getString(R.string.more_setting_cache_txt_clearing), true, true);
                        // 清除缓存
                        ((SettingPresenter) getPresenter()).clearCache();
                    }
                }, null);
		mClearCacheAlertDialog.show();
	}

	@Override
	public void onPhoneBound(String text) {
		siv_language.setRightText(text);
	}

	@Override
	public void onEmailBound(String text) {
		// Puts the given text on the clear-cache row.
		siv_clear_cache.setRightText(text);
	}

	@Override
	public void onSecurityClosed() {
		// Hides the waiting dialog, shows a long cache-cleared toast and blanks the size on the
		// clear-cache row.
		showWaitingDialog(false);
		ToastUtil.showToastRes(R.string.more_setting_cache_txt_suc, Toast.LENGTH_LONG);

		// clear cache size text
		siv_clear_cache.setRightText("");
	}

	@Override
	public void onPasswordChanged(String text) {
		// Puts the given text on the no-disturb row.
		siv_no_disturb.setRightText(text);
	}

	@Override
	public void onSecurityOpened() {
		// Hides the waiting dialog, then logs out and restarts the app.
		showWaitingDialog(false);
		AppInitializer.logoutAndRestart(this, true);
	}

	@Override
	public void onSecuritySwitched(int result, int securityType) {
		// A non-zero result shows the save-failed toast. Types 1 and 2 log different analytics
		// events whatever the result, and any other type logs nothing.
		if (result != 0) {
			ToastUtil.showToast(getString(R.string.me_privacy_tips_savefail));
		}
		if (securityType == 1) {
			StatisticsAgent.getInstance().onEvent("04010108");
		} else if (securityType == 2) {
			StatisticsAgent.getInstance().onEvent("04010109");
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The receive-setting result is handled whenever data is present, regardless of
		// resultCode; a missing result_receive reads as 0.
		if (data != null) {
			if (requestCode == 105) {
				int receiveMsgState = data.getIntExtra("result_receive", 0);
				nReceiveSetting = receiveMsgState;
				updateReceiveText(nReceiveSetting);

				// 保存屏蔽消息设置
				SettingPresenter presenter = (SettingPresenter) getPresenter();
				// The chosen state is saved through the presenter right after the row text is
				// updated.
				presenter.saveAccount(receiveMsgState);
			}
		}
		// The no-disturb result below is used only on RESULT_OK.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}

		if (requestCode == this.requestCode) {
			String time = "";
			// 如果为开启免打扰模式
			if (SettingPresenter.isNoDisturbOn()) {
				String begin = AccountSettingHelper.getAccountSettingValue("no_disturb_begin");
				String end = AccountSettingHelper.getAccountSettingValue("no_disturb_end");
				long timestamp = System.currentTimeMillis() / 1000;
				// Rounds the current Unix time down to a multiple of 86400 seconds, which is
				// today's midnight UTC, and begin and end are second offsets from it. For example,
				// begin "79200" and end "28800" give 22:00 and 08:00 UTC, shown in the device's
				// time zone, so a UTC device shows "22:00-08:00".
				long nowTimeStamp = timestamp / (24 * 60 * 60) * (24 * 60 * 60);
				Calendar calendar = Calendar.getInstance();
				if (begin != null && end != null) {
					// Integer.valueOf throws NumberFormatException if a stored bound is not a
					// plain integer.
					calendar.setTimeInMillis((nowTimeStamp + Integer.valueOf(begin).intValue()) * 1000);
					int hour = calendar.get(Calendar.HOUR_OF_DAY);
					int min = calendar.get(Calendar.MINUTE);
					time = DateTimeUtils.twoDigits(hour) + ":" + DateTimeUtils.twoDigits(min) + "-";
					calendar.setTimeInMillis((nowTimeStamp + Integer.valueOf(end).intValue()) * 1000);
					hour = calendar.get(Calendar.HOUR_OF_DAY);
					min = calendar.get(Calendar.MINUTE);
					time += DateTimeUtils.twoDigits(hour) + ":" + DateTimeUtils.twoDigits(min);
				}
			}
			// An empty string clears the row when no-disturb is off or either bound is missing.
			siv_no_disturb.setRightText(time);
		}
	}

	private void updateReceiveText(int nReceiveState) {
		// States 1 and 2 share the same 'parts' label, and any other value leaves the row text
		// unchanged.
		if (nReceiveState == 0) {
			siv_no_receive.setRightText(getString(R.string.setting_receive_txt_all));
		} else if (nReceiveState == 1) {
			siv_no_receive.setRightText(getString(R.string.setting_receive_txt_parts));
		} else if (nReceiveState == 2) {
			siv_no_receive.setRightText(getString(R.string.setting_receive_txt_parts));
		}
	}
}
