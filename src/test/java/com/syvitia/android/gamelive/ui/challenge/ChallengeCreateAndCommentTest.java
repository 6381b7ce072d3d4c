package com.syvitia.android.gamelive.ui.challenge;

import static com.syvitia.env.AppFlow.resultOf;
import static com.syvitia.env.AppFlow.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.syvitia.android.aidlbean.model.ChallengeComment;
import com.syvitia.android.aidlbean.model.ChallengeConf;
import com.syvitia.android.aidlbean.model.ChallengeInfo;
import com.syvitia.android.aidlbean.model.ChallengeTag;
import com.syvitia.android.aidlbean.constant.NetCmd;
import com.syvitia.android.aidlbean.request.AddChallengeReq;
import com.syvitia.android.aidlbean.request.GetChallengeDetailRequest;
import com.syvitia.android.aidlbean.response.AddChallengeResp;
import com.syvitia.android.aidlbean.response.GetChallengeDetailResponse;
import com.syvitia.android.aidlbean.response.GetChallengeCommentsResp;
import com.syvitia.android.gamelive.ui.main.MainActivity;
import com.syvitia.android.gamelive.ui.photo.SelectAlbumActivity;
import com.syvitia.android.gamelive.ui.photo.SelectPreviewActivity;
import com.syvitia.android.gamelive.ui.challenge.presenter.ChallengeCommentEditView;
import com.syvitia.android.gamelive.ui.challenge.presenter.ChallengeConfigView;
import com.syvitia.android.gamelive.ui.challenge.presenter.ChallengeEditView;
import com.syvitia.android.gamelive.ui.challenge.presenter.ChallengeHomeView;
import com.syvitia.android.gamelive.ui.challenge.presenter2.ChallengeCommentEditPresenter;
import com.syvitia.android.gamelive.ui.challenge.presenter2.ChallengeConfigPresenter;
import com.syvitia.android.gamelive.ui.challenge.presenter2.ChallengeEditPresenter;
import com.syvitia.android.gamelive.ui.challenge.presenter2.ChallengeListPresenter;
import com.syvitia.android.gamelive.ui.challenge.bean.ChallengeDraftBean;
import com.syvitia.android.gamelive.ui.main.MainActivity;
import com.syvitia.android.im.aidl.OtherDevice;
import com.syvitia.app.live.LiveBridge;
import com.syvitia.app.live.ui.golive.GoLiveSetupTest;
import com.syvitia.env.AppFlow;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.module.challenge.ChallengeManager;
import com.pocketsocial.streamcraft.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

/**
 * A new user's first challenge: My challenges, still empty, shows its no-data view over the page; the
 * settings the create screens check let it through, the challenge is created from the draft and listed
 * under way on the challenge home, its tag among the popular ones, a comment and a reply to it are kept
 * and listed: its row on the home opens its detail, whose comment row's reply opens the reply screen
 * for that comment; its page (as the room's challenge button opens it) dates it just now, and once
 * cancelled it is listed as complete. Support on another user's challenge, its word on one line, makes
 * the user a supporter; a tag naming a price ("$5 bet") shows in its detail. Words typed on the create
 * screen keep two tags added after them, and a photo of the album it opens shows in the preview with
 * its pick toggle.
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

    private static boolean inList(View v) {
        return v instanceof RecyclerView || v.getParent() instanceof View && inList((View) v.getParent());
    }

    @Test
    public void aFirstChallengeIsCreatedAndItsCommentsAreKept() throws Exception {
        MainActivity main = AppFlow.register(AppFlow.start(), "host@example.com", "secret1");

        // with none yet, My challenges (the home's title button) shows its no-data view over the whole page
        main.startActivity(new Intent(main, ChallengeHomeActivity.class));
        AppFlow.tap(AppFlow.next(ChallengeHomeActivity.class).findViewById(R.id.title_bar_mine));
        View empty = AppFlow.next(MyChallengeActivity.class).findViewById(R.id.view_empty);
        waitUntil(empty::isShown);
        View pane = (View) empty.getParent();
        assertEquals(pane.getWidth() + "x" + pane.getHeight(), empty.getWidth() + "x" + empty.getHeight());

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
        ChallengeTag tag = new ChallengeTag();
        tag.pcTagContent = "Ranked";
        new ChallengeEditPresenter(recorder(ChallengeEditView.ChallengeEditListener.class)).showChallengeDraft(draft,
                Collections.singletonList(tag));
        await("onSubmitStart");

        // the challenge home lists it under way
        List<ChallengeInfo> underway = homeList(4);
        assertEquals(1, underway.size());
        String id = underway.get(0).llId;
        LiveBridge.service.openChallenge(main, id);
        ChallengeDetailActivity page = AppFlow.next(ChallengeDetailActivity.class);
        TextView time = page.findViewById(R.id.tv_challenge_time);
        waitUntil(() -> AppFlow.shows(time, page.getString(R.string.common_txt_just_recently)));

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
        RecyclerView rows = AppFlow.next(ChallengeHomeActivity.class).findViewById(R.id.lv_challenge_list);
        View row = inRows(rows, R.id.view_item);
        // its tag heads the list as a popular one once the tags are in, and no second tag row lies over the list
        waitUntil(() -> AppFlow.shows(rows.getChildAt(0), "Ranked"));
        ArrayList<View> tags = new ArrayList<>();
        rows.getRootView().findViewsWithText(tags, "Ranked", View.FIND_VIEWS_WITH_TEXT);
        tags.removeIf(v -> !v.isShown() || inList(v));
        assertEquals(0, tags.size());
        AppFlow.tap((View) row.getParent());
        ChallengeDetailActivity detail = AppFlow.next(ChallengeDetailActivity.class);
        // once the detail is in, whichever answer came first, the comment row spans the list, its reply button inside it
        waitUntil(() -> AppFlow.shows(detail.findViewById(R.id.tv_challenge_time), page.getString(R.string.common_txt_just_recently)));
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

        // another user's challenge: Support, tapped, counts the user among its supporters
        OtherDevice bob = OtherDevice.register("bob@example.com", "Bob", "pw");
        AddChallengeReq add = new AddChallengeReq();
        add.pcTitle = "Beat me at chess";
        add.iOrderedNum = conf.iMinOrderNum;
        String bobs = bob.<AddChallengeResp>send(NetCmd.MM_AddChallenge, add).llId;
        LiveBridge.service.openChallenge(main, bobs);
        ChallengeDetailActivity other = AppFlow.next(ChallengeDetailActivity.class);
        TextView support = other.findViewById(R.id.tv_subscribe);
        waitUntil(support::isShown);
        assertEquals(other.getString(R.string.challenge_txt_support), support.getText().toString());
        assertEquals(1, support.getLineCount());
        AppFlow.tap(support);
        waitUntil(() -> support.getText().toString().equals(other.getString(R.string.challenge_txt_havesupport)));
        assertEquals(other.getString(R.string.challenge_txt_havesupporttip), ShadowToast.getTextOfLatestToast());
        assertTrue(AppFlow.shows(other.findViewById(R.id.tv_subscribe_num), "1"));
        GetChallengeDetailRequest ask = new GetChallengeDetailRequest();
        ask.llChallengeId = bobs;
        assertEquals(1, bob.<GetChallengeDetailResponse>send(NetCmd.MM_GetChallengeDetail, ask).tChallengeInfo.iOrderedNum);
        // and My challenges' second tab lists it
        main.startActivity(new Intent(main, ChallengeHomeActivity.class));
        AppFlow.tap(AppFlow.next(ChallengeHomeActivity.class).findViewById(R.id.title_bar_mine));
        MyChallengeActivity mine = AppFlow.next(MyChallengeActivity.class);
        AppFlow.tap(AppFlow.tab(mine.findViewById(R.id.view_pager_strip), 1));
        waitUntil(() -> AppFlow.shows(mine.findViewById(R.id.pager), "Beat me at chess"));

        // another challenge of Bob's, its words ending in a tag that names a price: its detail shows the tag
        AddChallengeReq priced = new AddChallengeReq();
        priced.pcTitle = "Loser pays";
        priced.pcContent = "Loser pays \u2465";
        priced.iOrderedNum = conf.iMinOrderNum;
        ChallengeTag price = new ChallengeTag();
        price.pcTagContent = "$5 bet";
        priced.ptTagList = new ChallengeTag[]{price};
        priced.iTagCount = 1;
        LiveBridge.service.openChallenge(main, bob.<AddChallengeResp>send(NetCmd.MM_AddChallenge, priced).llId);
        ChallengeDetailActivity pays = AppFlow.next(ChallengeDetailActivity.class);
        waitUntil(() -> AppFlow.shows(pays.getWindow().getDecorView(), "Loser pays \t#$5 bet#\t"));

        // the create screen (as the explain screen opens it): words typed, then two tags added after them
        CreateChallengeActivity.start(main, conf);
        CreateChallengeActivity create = AppFlow.next(CreateChallengeActivity.class);
        EditText words = create.findViewById(R.id.et_challenge_content);
        words.setText("Best of three");
        words.setSelection(words.length());
        for (String name : new String[]{"Solo", "Duo"}) {
            AppFlow.tap(create.findViewById(R.id.tv_add_label));
            ChallengeAddLabelActivity label = AppFlow.next(ChallengeAddLabelActivity.class);
            ((EditText) label.findViewById(R.id.cet_search_txt)).setText(name);
            AppFlow.tap(label.findViewById(R.id.view_item));
            shadowOf(create).receiveResult(label.getIntent(), shadowOf(label).getResultCode(), shadowOf(label).getResultIntent());
        }
        assertEquals("Best of three\t#Solo#\t\t#Duo#\t", words.getText().toString());

        // its add-picture cell opens the album (one photo); the photo tapped there shows in the preview with its pick toggle
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(GoLiveSetupTest.Media.class, "media");
        GridView pictures = create.findViewById(R.id.gv_pic);
        AppFlow.tap(pictures.getChildAt(pictures.getChildCount() - 1));
        // (a grid's item click comes once its pressed state has shown)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView grid = AppFlow.next(SelectAlbumActivity.class).findViewById(R.id.album_head_rv);
        waitUntil(() -> grid.getChildCount() > 1);
        AppFlow.tap(grid.getChildAt(1));
        SelectPreviewActivity preview = AppFlow.next(SelectPreviewActivity.class);
        waitUntil(() -> AppFlow.shows(preview.getWindow().getDecorView(), "1/1"));
        assertTrue(preview.findViewById(R.id.sel_layout).isShown());
    }
}
