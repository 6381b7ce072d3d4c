package com.syvitia.android.gamelive.ui.challenge;

import static com.syvitia.env.AppFlow.resultOf;
import static com.syvitia.env.AppFlow.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.syvitia.android.aidlbean.model.ChallengeComment;
import com.syvitia.android.aidlbean.model.ChallengeConf;
import com.syvitia.android.aidlbean.model.ChallengeInfo;
import com.syvitia.android.aidlbean.constant.NetCmd;
import com.syvitia.android.aidlbean.request.AddChallengeReq;
import com.syvitia.android.aidlbean.response.AddChallengeResp;
import com.syvitia.android.aidlbean.response.GetChallengeCommentsResp;
import com.syvitia.android.gamelive.ui.main.MainActivity;
import com.syvitia.android.gamelive.ui.challenge.presenter.ChallengeCommentEditView;
import com.syvitia.android.gamelive.ui.challenge.presenter.ChallengeConfigView;
import com.syvitia.android.gamelive.ui.challenge.presenter.ChallengeEditView;
import com.syvitia.android.gamelive.ui.challenge.presenter.ChallengeHomeView;
import com.syvitia.android.gamelive.ui.challenge.presenter2.ChallengeCommentEditPresenter;
import com.syvitia.android.gamelive.ui.challenge.presenter2.ChallengeConfigPresenter;
import com.syvitia.android.gamelive.ui.challenge.presenter2.ChallengeEditPresenter;
import com.syvitia.android.gamelive.ui.challenge.presenter2.ChallengeListPresenter;
import com.syvitia.android.gamelive.ui.challenge.bean.ChallengeDraftBean;
import com.syvitia.android.gamelive.ui.challenge.view.ChallengeBtnView;
import com.syvitia.android.im.aidl.OtherDevice;
import com.syvitia.android.gamelive.ui.main.MainActivity;
import com.syvitia.app.live.LiveBridge;
import com.syvitia.env.AppFlow;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.module.challenge.ChallengeManager;
import com.pocketsocial.streamcraft.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

/**
 * A new user's first challenge: the settings the create screens check let it through, the challenge
 * is created from the draft and listed under way on the challenge home, a comment and a reply to it
 * are kept and listed: its row on the home opens its detail, whose comment row's reply opens the
 * reply screen for that comment; its page (as the room's challenge button opens it) dates it just
 * now, and once cancelled it is listed as complete. Another's challenge page offers support, the
 * button's word on one line.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChallengeCreateAndCommentTest {
    private final List<String> calls = Collections.synchronizedList(new ArrayList<>());
    private final List<Object[]> args = Collections.synchronizedList(new ArrayList<>());

    @SuppressWarnings("unchecked")
    private <T> T recorder(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (proxy, method, a) -> {
            calls.add(method.getName());
            args.add(a);
            return null;
        });
    }

    private Object[] await(String name) throws Exception {
        waitUntil(() -> calls.contains(name));
        return args.get(calls.indexOf(name));
    }

    /** The challenge home's list of one status (4 underway, 8 complete) as the server answers it. */
    @SuppressWarnings("unchecked")
    private List<ChallengeInfo> homeList(int status) throws Exception {
        calls.clear();
        args.clear();
        new ChallengeListPresenter(recorder(ChallengeHomeView.ChallengeHomeListener.class)).setLoading(status, false);
        // the cached list comes first; the server's answer is the one marked as requested
        waitUntil(() -> {
            for (int i = 0; i < calls.size(); i++) {
                if (calls.get(i).equals("onChallengeListLoaded") && (Boolean) args.get(i)[5] && (Integer) args.get(i)[1] == status) {
                    return true;
                }
            }
            return false;
        });
        for (int i = 0; ; i++) {
            if (calls.get(i).equals("onChallengeListLoaded") && (Boolean) args.get(i)[5] && (Integer) args.get(i)[1] == status) {
                return (List<ChallengeInfo>) args.get(i)[2];
            }
        }
    }

    /** The first view with this id in the rows a list has laid out, once there is one. */
    private static View inRows(RecyclerView list, int id) throws Exception {
        AtomicReference<View> found = new AtomicReference<>();
        waitUntil(() -> {
            for (int i = 0; i < list.getChildCount() && found.get() == null; i++) {
                found.set(list.getChildAt(i).findViewById(id));
            }
            return found.get() != null;
        });
        return found.get();
    }

    @Test
    public void aFirstChallengeIsCreatedAndItsCommentsAreKept() throws Exception {
        MainActivity main = AppFlow.register(AppFlow.start(), "host@example.com", "secret1");

        // the explain screen's checks: level, experience, challenges already open
        new ChallengeConfigPresenter(recorder(ChallengeConfigView.ChallengeConfigListener.class)).loadConfig();
        ChallengeConf conf = (ChallengeConf) await("onConfigLoaded")[0];
        assertTrue(conf.iLevel >= conf.iMinLevel);
        assertTrue(conf.iChallengingNum < conf.iMaxChallengingNum);
        assertTrue(conf.iCollectPeriodCount > 0 && conf.iMinOrderNum <= conf.iMaxOrderNum);

        // the create screen's draft with its defaults
        ChallengeDraftBean draft = new ChallengeDraftBean();
        draft.challengeName = "Three wins in a row";
        draft.challengeId = "Ranked, solo queue";
        draft.status = (int) conf.iMinOrderNum;
        draft.createTime = conf.iDefaultCollectPeriod;
        draft.coverUrl = "12";
        new ChallengeEditPresenter(recorder(ChallengeEditView.ChallengeEditListener.class)).showChallengeDraft(draft, null);
        await("onSubmitStart");

        // the challenge home lists it under way
        List<ChallengeInfo> underway = homeList(4);
        assertEquals(1, underway.size());
        String id = underway.get(0).llId;
        LiveBridge.service.openChallenge(main, id);
        ChallengeDetailActivity page = AppFlow.next(ChallengeDetailActivity.class);
        TextView time = page.findViewById(R.id.tv_challenge_time);
        waitUntil(time::isShown);
        assertEquals(page.getString(R.string.common_txt_just_recently), time.getText().toString());

        ChallengeCommentEditPresenter comments = new ChallengeCommentEditPresenter(
                recorder(ChallengeCommentEditView.ChallengeCommentEditListener.class));
        comments.addComment(id, "Count me in");
        assertEquals(0, await("onModifyCommentResult")[0]);
        GetChallengeCommentsResp first = (GetChallengeCommentsResp) resultOf(cb ->
                ChallengeManager.getChallengeCommentList(0, 0, id, cb))[1];
        long commentId = first.ptCommentList[0].iCommentId;
        comments.replyComment(id, commentId, "Good luck");
        assertEquals(0, await("onReplyCommentResult")[0]);

        GetChallengeCommentsResp listed = (GetChallengeCommentsResp) resultOf(cb ->
                ChallengeManager.getChallengeCommentList(0, 0, id, cb))[1];
        assertEquals(1, listed.iCommentCount);
        ChallengeComment comment = listed.ptCommentList[0];
        assertEquals("Count me in", comment.pcContent);
        assertEquals(1, comment.iTotalReplyCount);
        assertEquals("Good luck", comment.ptReplyList[0].pcContent);

        // (no control of the app opens the challenge home)
        main.startActivity(new Intent(main, ChallengeHomeActivity.class));
        View row = inRows(AppFlow.next(ChallengeHomeActivity.class).findViewById(R.id.lv_challenge_list), R.id.view_item);
        AppFlow.tap((View) row.getParent());
        ChallengeDetailActivity detail = AppFlow.next(ChallengeDetailActivity.class);
        // the comment row spans the list, its reply button inside it
        RecyclerView commentList = detail.findViewById(R.id.lv_challenge_comment_list);
        View commentRow = inRows(commentList, R.id.item_comment);
        assertEquals(commentList.getWidth(), commentRow.getWidth());
        AppFlow.tap(commentRow.findViewById(R.id.iv_reply));
        Intent reply = AppFlow.next(ChallengeCommentActivity.class).getIntent();
        assertEquals(commentId, reply.getLongExtra("comment_id", 0));

        // cancelled, it leaves the underway list for the complete one
        assertEquals(0, resultOf(cb -> ChallengeManager.cancelChallenge(id, cb))[0]);
        assertTrue(homeList(4).isEmpty());
        assertEquals(id, homeList(8).get(0).llId);

        AddChallengeReq bobs = new AddChallengeReq();
        bobs.pcTitle = "First blood";
        bobs.iOrderedNum = conf.iMinOrderNum;
        bobs.iCollectPeriod = conf.iDefaultCollectPeriod;
        AddChallengeResp added = OtherDevice.register("bob@example.com", "Bob", "secret1").send(NetCmd.MM_AddChallenge, bobs);
        LiveBridge.service.openChallenge(main, added.llId);
        ChallengeBtnView support = AppFlow.next(ChallengeDetailActivity.class).findViewById(R.id.tv_subscribe);
        waitUntil(support::isShown);
        assertEquals(main.getString(R.string.challenge_txt_support), support.getText().toString());
        assertEquals(1, support.getLineCount());
    }
}
