/*
 * Implements LiveService by forwarding navigation requests from the live module to this app's
 * screens: chat, browser, profile, follower list, share screens, main-activity tabs, video player
 * and challenge detail. Most methods pass their arguments straight to one static launcher, and the
 * class keeps no state. openMainLiveTab and playVideoForResult build their intents here.
 * finishShareScreens closes open share screens through the shared ActivityStack, and
 * isMainActivityRunning only reports launcher state.
 */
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

public final class AppNavigatorImpl implements LiveService {
    @Override
    public final void startChat(Context context, String chatId) {
        // The chat is opened through the ChatModule instance for this context, with the fixed
        // arguments 5, false and false alongside the chat id.
        ChatModule.getInstance(context).startChat(5, chatId, false, false);
    }

    @Override
    public final void openBrowser(Context context, String title, String url) {
        // Uses the browser's default options; the overload below passes hideMoreMenu and
        // changeTitle explicitly.
        BrowserWebActivity.startDefault(context, title, url);
    }

    @Override
    public final void openBrowser(Context context, String title, String url, boolean hideMoreMenu, boolean changeTitle) {
        BrowserWebActivity.start(context, title, url, hideMoreMenu, changeTitle);
    }

    @Override
    public final void openProfile(Activity activity, String userName) {
        ProfileNavigator.openProfile(activity, userName);
    }

    @Override
    public final void openFansList(Context context, String userName, long followCount) {
        FollowerNavigator.openFansList(context, userName, followCount);
    }

    @Override
    public final void startLiveShare(Context context, long callUid, long roomId, String linkId, String headUrl, String nickName, String coverUrl, String title, boolean isSelf, long gameBelongId, String webLink, long liveStatus, int broadcastState) {
        // All thirteen arguments are forwarded in the same order, so a change to the share
        // screen's parameters needs this signature and LiveService changed together.
        LiveShareActivity.startLiveShare(context, callUid, roomId, linkId, headUrl, nickName, coverUrl, title, isSelf, gameBelongId, webLink, liveStatus, broadcastState);
    }

    @Override
    public final void startRelayShare(Context context, long callUid, long roomId, String linkId, String headUrl, String nickName, String coverUrl, String title, boolean isSelf, long gameBelongId, String webLink) {
        // Same pass-through as startLiveShare, without liveStatus and broadcastState.
        LiveShareActivity.startRelayShare(context, callUid, roomId, linkId, headUrl, nickName, coverUrl, title, isSelf, gameBelongId, webLink);
    }

    @Override
    public final void startVideoShare(Activity activity, long videoId, String videoUrl, long roomId, String linkId, String thumbUrl, String nickName, String headUrl, long browseCount, int followState, String userName, int level, String title, long gameBelongId, String anchorId, String linkUrl) {
        // The video share needs an Activity rather than a Context and forwards all fifteen values
        // unchanged.
        LiveShareActivity.startVideoShare(activity, videoId, videoUrl, roomId, linkId, thumbUrl, nickName, headUrl, browseCount, followState, userName, level, title, gameBelongId, anchorId, linkUrl);
    }

    @Override
    public final void startClipShare(Activity activity, long videoId, long clipId, long roomId, String linkId, String headUrl, String nickName, String coverUrl, String title, boolean isSelf, String url) {
        // The clip share also takes an Activity; clipId travels alongside the parent videoId.
        LiveShareActivity.startClipShare(activity, videoId, clipId, roomId, linkId, headUrl, nickName, coverUrl, title, isSelf, url);
    }

    @Override
    public final void openLiveHome(Context context) {
        // Lets MainActivityLauncher pick the LiveTab fragment; openMainLiveTab below builds the
        // equivalent intent by hand.
        MainActivityLauncher.startFragment(context, LiveTab.class);
    }

    @Override
    public final void openMainLiveTab(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // The extra holds LiveTab's index as MainActivity computes it, not the class itself.
        intent.putExtra("curr_fragment", MainActivity.getFragmentIndex(LiveTab.class));
        // NEW_TASK allows starting from a non-activity context. CLEAR_TOP with SINGLE_TOP finishes
        // screens above an existing MainActivity and hands it the intent through onNewIntent
        // instead of creating a second instance.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    public final void routeJumpPage(Activity activity, int jumpPageId, String jumpParam1, String jumpParam2) {
        ChatItemRouter.getInstance();
        // Both jump parameters are forwarded, unlike the chat-action route in
        // ActivityCallbacksImpl, which passes nulls.
        ChatItemRouter.route(activity, jumpPageId, jumpParam1, jumpParam2);
    }

    @Override
    public final boolean isMainActivityRunning() {
        // Answers from the launcher's own tracking of MainActivity.
        return MainActivityLauncher.isMainActivityRunning();
    }

    @Override
    public final void finishShareScreens() {
        ActivityStack.getInstance();
        // Finishes every LiveShareActivity instance that the shared stack holds.
        ActivityStack.finishActivitiesOfClass(LiveShareActivity.class);
    }

    @Override
    public final void openChatWithNickName(FragmentActivity fragmentActivity, String userName, String nickName) {
        ChatLauncher.openChatWithNickName(fragmentActivity, userName, nickName);
    }

    @Override
    public final void playVideoForResult(Fragment fragment, int requestCode, String videoPath, String videoInfo, int videoType) {
        // fragment.getActivity() must be non-null here, so the fragment has to be attached when
        // this is called.
        Intent intent = new Intent(fragment.getActivity(), IJKVideoPlayActivity.class);
        intent.putExtra("video_path", videoPath);
        intent.putExtra("video_info", videoInfo);
        // The video_type extra is fixed at 4.
        intent.putExtra("video_type", 4);
        // Started from the fragment, so the result is delivered to the fragment's onActivityResult
        // under requestCode.
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public final void showActivityStopped(Context context, String text) {
        // Only shows a stop message; context and text are not used.
        ToastUtil.showToastRes(R.string.sc_activity_txt_stop);
    }

    @Override
    public final void openChallenge(Activity activity, String challengeId) {
        // Opens the challenge detail screen for the given id.
        ChallengeDetailActivity.start(activity, challengeId);
    }
}
