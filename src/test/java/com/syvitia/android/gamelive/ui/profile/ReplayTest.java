package com.syvitia.android.gamelive.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.pocketsocial.streamcraft.R;
import com.syvitia.android.aidlbean.constant.NetCmd;
import com.syvitia.android.aidlbean.request.ChangeLiveStatusRequest;
import com.syvitia.android.aidlbean.request.CommentRequest;
import com.syvitia.android.aidlbean.request.GetHistoryVideoCommentReq;
import com.syvitia.android.aidlbean.request.GetRoomVideoListRequest;
import com.syvitia.android.aidlbean.request.SetStartLiveParamReq;
import com.syvitia.android.aidlbean.response.GetHistoryVideoCommenResp;
import com.syvitia.android.aidlbean.response.GetRoomVideoListResponse;
import com.syvitia.android.aidlbean.response.SetStartLiveParamResp;
import com.syvitia.android.gamelive.ui.main.MainActivity;
import com.syvitia.android.im.aidl.OtherDevice;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.app.live.ui.live.LiveCenterProfileActivity;
import com.syvitia.app.live.ui.search.LiveHistoryVideoActivity;
import com.syvitia.app.live.ui.search.LiveSearchActivity;
import com.syvitia.app.live.ui.search.tab.SearchUserFragment;
import com.syvitia.env.AppFlow;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Lives their anchor ended are kept as replays: the anchor's profile, opened from the search's users
 * tab, lists both under her lives, whose title opens the list of all her replays, and tapping the
 * newest plays it back in the live room screen: its loading cover goes once the video plays. A
 * comment posted on the replay is listed when the replay is opened again, with the first of the
 * anchor's two replies under it; its "show more" shows the second. Its follow button follows the
 * anchor, and her row in the anchor tab reads. Her ended live room, opened from that row, still
 * hears network changes after the app is left and resumed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // texts are measured as drawn, not a pixel a letter
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ReplayTest {

    @Test
    public void anEndedLiveIsListedAndPlayedBack() throws Exception {
        Activity preLogin = AppFlow.start();
        OtherDevice anchor = OtherDevice.register("rhea@example.com", "Rhea", "pw");
        for (String title : new String[]{"Sunday cup semi", "Sunday cup final"}) {
            SetStartLiveParamReq live = new SetStartLiveParamReq();
            live.pcTitle = title;
            live.iGameId = 11;
            SetStartLiveParamResp room = anchor.send(NetCmd.MM_SetStartLiveParam, live);
            ChangeLiveStatusRequest end = new ChangeLiveStatusRequest();
            end.tLiveStatus.iStudioId = room.iStudioId;
            end.tLiveStatus.iEventId = room.iEventId;
            end.tLiveStatus.iLiveStatus = 0;
            anchor.send(NetCmd.MM_ChangeLiveStatus, end);
        }

        MainActivity main = AppFlow.register(preLogin, "replayfan@example.com", "secret1");
        main.findViewById(R.id.iv_btn_right_search).performClick();
        LiveSearchActivity search = AppFlow.next(LiveSearchActivity.class);
        EditText box = (EditText) search.findViewById(R.id.cet_search_txt);
        box.setText("Rhea");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppFlow.idle();
        AppFlow.tab(search.findViewById(R.id.view_pager_strip), 2).performClick();
        View users = null;
        for (Fragment fragment : search.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SearchUserFragment) {
                users = fragment.getView();
            }
        }
        View usersPage = users;
        AppFlow.waitUntil(() -> usersPage.findViewById(R.id.ll_main) != null);
        usersPage.findViewById(R.id.ll_main).performClick();

        ProfileFriendActivity profile = AppFlow.next(ProfileFriendActivity.class);
        ViewGroup lives = profile.findViewById(R.id.history_layout);
        AppFlow.waitUntil(() -> lives.getChildCount() == 3); // two replays and the line between them
        assertEquals("Sunday cup final", ((TextView) lives.getChildAt(0).findViewById(R.id.title_txt)).getText().toString());
        profile.findViewById(R.id.scrollview).scrollBy(0, 1280); // swiped up to the lives
        // the lives' title opens all her replays
        AppFlow.tap(profile.findViewById(R.id.history_title_layout));
        LiveHistoryVideoActivity all = AppFlow.next(LiveHistoryVideoActivity.class);
        AppFlow.waitUntil(() -> AppFlow.shows(all.findViewById(R.id.listview), "Sunday cup semi")
                && AppFlow.shows(all.findViewById(R.id.listview), "Sunday cup final"));
        all.finish();
        AppFlow.idle();
        AppFlow.tap(lives.getChildAt(0));
        AppFlow.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_ok));
        LiveCenterProfileActivity replay = AppFlow.next(LiveCenterProfileActivity.class);
        AppFlow.waitUntil(() -> !replay.findViewById(R.id.iv_live_load_bg).isShown());
        assertFalse(replay.isFinishing());

        // a comment on the replay: the server keeps it, so the replay opened again lists it
        AppFlow.tap(replay.findViewById(R.id.tv_input_edit));
        ((EditText) replay.findViewById(R.id.et_chat)).setText("What a final");
        AppFlow.tap(replay.findViewById(R.id.iv_btn_send));
        AppFlow.waitUntil(() -> replay.getString(R.string.live_scene_txt_comment_success).equals(ShadowToast.getTextOfLatestToast()));
        replay.finish();
        AppFlow.idle();
        GetRoomVideoListRequest videos = new GetRoomVideoListRequest();
        videos.pcUserName = anchor.userName;
        videos.iTake = 1;
        long videoId = anchor.<GetRoomVideoListResponse>send(NetCmd.MM_GetRoomVideoList, videos).ptHistoryVideoList[0].iVideoId;
        GetHistoryVideoCommentReq comments = new GetHistoryVideoCommentReq();
        comments.iVideoId = videoId;
        long commentId = anchor.<GetHistoryVideoCommenResp>send(NetCmd.MM_GetHistoryVideoComment, comments).ptList[0].iCommentId;
        for (String answer : new String[]{"Thanks!", "See you next Sunday"}) {
            CommentRequest reply = new CommentRequest();
            reply.iVideoId = videoId;
            reply.iOptType = 2;
            reply.iCommentId = commentId;
            reply.pcContent = answer;
            anchor.send(NetCmd.MM_Comment, reply);
        }
        AppFlow.tap(lives.getChildAt(0)); // the not-on-Wi-Fi prompt was answered once
        LiveCenterProfileActivity again = AppFlow.next(LiveCenterProfileActivity.class);
        View chat = again.findViewById(R.id.lv_live_chat_list);
        AppFlow.waitUntil(() -> AppFlow.shows(chat, "What a final"));
        assertTrue(AppFlow.shows(chat, "Thanks!"));
        assertFalse(AppFlow.shows(chat, "See you next Sunday"));
        AppFlow.tap(AppFlow.shown(chat, again.getString(R.string.contacs_btn_showmore) + " (1)"));
        AppFlow.waitUntil(() -> AppFlow.shows(chat, "See you next Sunday"));

        // the follow button beside the tabs follows the anchor; her row in the anchor tab reads, each text on a line
        TextView follow = again.findViewById(R.id.tv_follow);
        AppFlow.tap(follow);
        AppFlow.waitUntil(() -> again.getString(R.string.profile_btn_unfollow).contentEquals(follow.getText())
                && ModuleManager.getInstance().getFollowContactModule().getFollowContact(anchor.userName) != null);
        AppFlow.tap(AppFlow.tab(again.findViewById(R.id.view_pager_strip), 1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View root = again.getWindow().getDecorView();
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888))); // the page slides in
        for (int id : new int[]{R.id.tv_liver_name, R.id.tv_follow_btn, R.id.tv_video_title}) {
            TextView text = again.findViewById(id);
            int[] at = new int[2];
            text.getLocationInWindow(at);
            assertTrue(text.getText() + " at " + at[0], text.isShown() && at[0] >= 0 && at[0] < 720 && text.getLineCount() == 1);
        }
        assertEquals("Sunday cup final", ((TextView) again.findViewById(R.id.tv_video_title)).getText().toString());

        // her live room entry opens the ended room, whose video panel shows the waiting text over
        // the recommendations; leaving the app and coming back, the panel hears network changes again
        AppFlow.tap(again.findViewById(R.id.fl_live));
        LiveCenterProfileActivity ended = AppFlow.next(LiveCenterProfileActivity.class);
        AppFlow.waitUntil(() -> ended.findViewById(R.id.tv_waiting).isShown());
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(ended);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(ended);
        AppFlow.idle();
        Fragment video = ended.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().findFragmentByTag("video");
        assertTrue(EventBus.getDefault().isRegistered(video));
    }
}
