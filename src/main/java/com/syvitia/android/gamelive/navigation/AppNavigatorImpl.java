package com.syvitia.android.gamelive.navigation;

import com.syvitia.android.gamelive.ui.challenge.ChallengeDetailActivity;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.syvitia.android.gamelive.ui.browser.BrowserWebActivity;
import com.syvitia.android.gamelive.ui.follower.FollowerNavigator;
import com.syvitia.android.gamelive.ui.main.MainActivity;
import com.syvitia.android.gamelive.ui.main.MainActivityLauncher;
import com.syvitia.android.gamelive.ui.main.recent.LiveTab;
import com.syvitia.android.gamelive.ui.profile.ProfileNavigator;
import com.syvitia.android.gamelive.ui.share.LiveShareActivity;
import com.syvitia.android.gamelive.ui.video.IJKVideoPlayActivity;
import com.syvitia.app.bundle.chat.core.ChatModule;
import com.syvitia.app.bundle.chat.ui.navigation.ChatLauncher;
import com.syvitia.app.bundle.chat.ui.message.ChatItemRouter;
import com.syvitia.app.framework.util.ActivityStack;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.live.LiveService;
import com.pocketsocial.streamcraft.R;

/**
 * Each override forwards to one screen or helper call and keeps no state of its own.
 */
public final class AppNavigatorImpl implements LiveService {
    @Override
    public final void openLiveProfile(Context context, String str) {
        // Opens a chat of type 5 with the given id; both flags stay false.
        ChatModule.getInstance(context).startChat(5, str, false, false);
    }

    @Override
    public final void startLiveRoom(Context context, String str, String str2) {
        BrowserWebActivity.startDefault(context, str, str2);
    }

    @Override
    public final void startLiveUrl(Context context, String str, String str2, boolean z, boolean z2) {
        BrowserWebActivity.start(context, str, str2, z, z2);
    }

    @Override
    public final void startLiveFromActivity(Activity activity, String str) {
        ProfileNavigator.openProfile(activity, str);
    }

    @Override
    public final void startLiveById(Context context, String str, long j) {
        FollowerNavigator.openFansList(context, str, j);
    }

    @Override
    public final void startLiveVideoWithTag(Context context, long j, long j2, String str, String str2, String str3, String str4, String str5, boolean z, long j3, String str6, long j4, int i) {
        LiveShareActivity.startLiveShare(context, j, j2, str, str2, str3, str4, str5, z, j3, str6, j4, i);
    }

    @Override
    public final void startLiveVideo(Context context, long j, long j2, String str, String str2, String str3, String str4, String str5, boolean z, long j3, String str6) {
        LiveShareActivity.startRelayShare(context, j, j2, str, str2, str3, str4, str5, z, j3, str6);
    }

    @Override
    public final void startLiveDetail(Activity activity, long j, String str, long j2, String str2, String str3, String str4, String str5, long j3, int i, String str6, int i2, String str7, long j4, String str8, String str9) {
        LiveShareActivity.startVideoShare(activity, j, str, j2, str2, str3, str4, str5, j3, i, str6, i2, str7, j4, str8, str9);
    }

    @Override
    public final void startLiveReplay(Activity activity, long j, long j2, long j3, String str, String str2, String str3, String str4, String str5, boolean z, String str6) {
        LiveShareActivity.startClipShare(activity, j, j2, j3, str, str2, str3, str4, str5, z, str6);
    }

    @Override
    public final void openLiveHome(Context context) {
        MainActivityLauncher.startFragment(context, LiveTab.class);
    }

    @Override
    public final void showNoWifiHint(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // The index comes from MainActivity.getFragmentIndex, so the Live tab is picked by class
        // rather than by position.
        intent.putExtra("curr_fragment", MainActivity.getFragmentIndex(LiveTab.class));
        // A raw flag value; if it is rewritten with named Intent constants, the bits must stay the
        // same.
        intent.setFlags(872415232);
        context.startActivity(intent);
    }

    @Override
    public final void startLiveWithType(Activity activity, int i, String str, String str2) {
        ChatItemRouter.getInstance();
        ChatItemRouter.route(activity, i, str, str2);
    }

    @Override
    public final boolean isLiveAvailable() {
        return MainActivityLauncher.isMainActivityRunning();
    }

    @Override
    public final void releaseLive() {
        ActivityStack.getInstance();
        // Closes the LiveShareActivity screens that ActivityStack tracks, so no share screen is
        // left behind.
        ActivityStack.finishActivitiesOfClass(LiveShareActivity.class);
    }

    @Override
    public final void startLiveWithTitle(FragmentActivity fragmentActivity, String str, String str2) {
        ChatLauncher.openChatWithNickName(fragmentActivity, str, str2);
    }

    @Override
    public final void startLiveFromFragment(Fragment fragment, int i, String str, String str2, int i2) {
        // The fragment must be attached, because getActivity() is used as the Intent's context.
        Intent intent = new Intent(fragment.getActivity(), IJKVideoPlayActivity.class);
        intent.putExtra("video_path", str);
        intent.putExtra("video_info", str2);
        intent.putExtra("video_type", 4);
        fragment.startActivityForResult(intent, i);
    }

    @Override
    public final void openLiveList(Context context, String str) {
        // Only shows a stop message; context and str are not used.
        ToastUtil.showToastRes(R.string.sc_activity_txt_stop);
    }

    @Override
    public final void openChallenge(Activity activity, String challengeId) {
        ChallengeDetailActivity.start(activity, challengeId);
    }
}
