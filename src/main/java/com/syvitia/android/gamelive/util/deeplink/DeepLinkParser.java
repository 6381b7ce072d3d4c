/*
 * Turns a deep-link URI into navigation. parse copies the URI and reads its query parameters into
 * fields; route later uses them to open one target screen from the given activity. route must
 * follow parse, and before that it only prints an exception and returns false. Parsed values stay
 * until the next parse, so calling route twice opens the same target again.
 */
package com.syvitia.android.gamelive.util.deeplink;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.syvitia.android.gamelive.ui.login.LoginNavigator;
import com.syvitia.android.gamelive.ui.main.DeepLinkDistributeActivity;
import com.syvitia.android.gamelive.ui.main.LoadingActivity;
import com.syvitia.android.gamelive.ui.main.MainActivity;
import com.syvitia.android.gamelive.ui.main.MainActivityLauncher;
import com.syvitia.android.gamelive.ui.setting.MyInviteActivity;
import com.syvitia.android.gamelive.ui.setting.SettingNavigator;
import com.syvitia.app.framework.util.ActivityStack;
import com.syvitia.app.live.LiveNavigator;
import com.syvitia.app.live.ui.golive.GoLiveProfileActivity;
import com.syvitia.app.live.ui.golive.presenter.GoLivePresenter;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.account.LoginModule;
import com.syvitia.im.core.module.system.SystemConfig;
import com.syvitia.im.core.util.IdUtil;
import com.syvitia.util.Logger;

public final class DeepLinkParser {
	private Uri uri;
	public  String roomId;
	public  String userName;
	public  String sid;
	public  String clipId;
	public  String vsid;
	private String jumpPage;
	public boolean parsed;

	public final void parse(Uri uri) {
		this.uri = Uri.parse(uri.toString());
		// A parameter that is absent leaves its field null, which the route checks treat as empty.
		this.roomId = uri.getQueryParameter("roomId");
		this.userName = uri.getQueryParameter("selfUserName");
		this.sid = uri.getQueryParameter("sid");
		this.clipId = uri.getQueryParameter("clipid");
		this.vsid = uri.getQueryParameter("vsid");
		this.jumpPage = uri.getQueryParameter("jumpPage");

		parsed = true;
	}

	public final boolean route(Activity context) {
		boolean routed = false;
		if (!parsed) {
			try {
				throw new Exception("there is no data parsed!!");
			} catch (Exception e) {
				e.printStackTrace();
				routed = false;
			}
		} else {
			// Before the privacy agreement the whole URI goes to LoadingActivity. Without a
			// signed-in account the pre-login flow opens. Both cases return true before any link
			// target is chosen.
			if (!SystemConfig.getInstance().getBoolean("key_has_agree_privacy", false)) {
				LoadingActivity.launch(context, uri);
				return true;
			}
			ModuleManager.getInstance().getLoginModule();
			if (!LoginModule.hasCurrentAccount()) {
				LoginNavigator.startPreLogin(context);
				return true;
			}
			ActivityStack activityStack = ActivityStack.getInstance();
			// With fewer than two activities on the stack the caller is alone. The sid, clipId and
			// vsid branches then go through MainActivity with an extra instead of opening the
			// target directly. The stack size is measured before any DeepLinkDistributeActivity is
			// finished below.
			boolean noScreenBelow = activityStack.getStackSize() < 2;
			// When screens exist below a DeepLinkDistributeActivity caller, every
			// DeepLinkDistributeActivity is finished and navigation starts from whatever is then
			// on top. A null top activity ends routing with false.
			if (!noScreenBelow && context instanceof DeepLinkDistributeActivity) {
				ActivityStack.getInstance().finishActivitiesOfClass(DeepLinkDistributeActivity.class);
				activityStack = ActivityStack.getInstance();
				Activity topActivity = activityStack.getTopActivity();
				if (topActivity == null) {
					return false;
				}
				context = topActivity;
			}
			// Only the first non-empty field in this order is used: roomId, userName, sid, clipId,
			// jumpPage, vsid. For example, roomId=5&sid=9 opens the room and ignores the sid.
			if (isNotEmpty(roomId)) {
				Intent intent = new Intent(context, MainActivity.class);
				intent.putExtra("union_to_unionid", roomId);
				// CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity and clears anything
				// above it, instead of stacking a new instance.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				context.startActivity(intent);
			} else if (isNotEmpty(userName)) {
				Intent intent = new Intent(context, MainActivity.class);
				intent.putExtra("profile_to_username", userName);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				context.startActivity(intent);
			} else if (isNotEmpty(sid)) {
				// While GoLivePresenter reports an active session, live, clip and video links go
				// to GoLiveProfileActivity instead.
				if (!GoLivePresenter.isActive()) {
					if (noScreenBelow) {
						Intent intent = new Intent(context, MainActivity.class);
						intent.putExtra("live_sid", sid);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
						context.startActivity(intent);
					} else {
						try {
							// A non-numeric sid makes parseLong throw. The error is logged and
							// nothing opens, yet route still returns true.
							LiveNavigator.openLiveCenterById(context, Long.parseLong(sid), "", "", "");
						} catch (Exception e) {
							e.printStackTrace();
							Logger.e("AttributeLive", "err argument");
						}
					}
				} else {
					GoLiveProfileActivity.startLiveBySid(context, sid);
				}
			} else if (isNotEmpty(clipId)) {
				if (!GoLivePresenter.isActive()) {
					if (noScreenBelow) {
						Intent intent = new Intent(context, MainActivity.class);
						intent.putExtra("crop_sid", clipId);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
						context.startActivity(intent);
					} else {
						LiveNavigator.openClipProfile(context, IdUtil.parseClipId(clipId), 0, 0);
					}
				} else {
					GoLiveProfileActivity.startClipBySid(context, clipId);
				}
			} else if (TextUtils.equals(jumpPage, "invite")) {
				MyInviteActivity.start(context);
			} else if (TextUtils.equals(jumpPage, "validateEmail")) {
				SettingNavigator.openVerifyEmail(context);
			} else  if (isNotEmpty(vsid)) {
				if (!GoLivePresenter.isActive()) {
					if (noScreenBelow) {
						Intent intent = new Intent(context, MainActivity.class);
						intent.putExtra("history_sid", vsid);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
						context.startActivity(intent);
					} else {
						long videoId = IdUtil.parseVideoId(vsid);
						// When parseVideoId returns -1 nothing opens, but route still returns
						// true.
						if (videoId != -1) {
							LiveNavigator.openHistoryVideo(context, videoId, 0, 0);
						}
					}
				} else {
					GoLiveProfileActivity.startVideoBySid(context, vsid);
				}
			} else {
				// other goto home page
				MainActivityLauncher.startMainActivity(context);
			}
			return true;
		}
		return routed;
	}

	private static boolean isNotEmpty(String value) {
		return !TextUtils.isEmpty(value);
	}
}
