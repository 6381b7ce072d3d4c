/*
 * Drives a room from going live to its summary through the presenters and the room API, with no
 * screens: a reflection proxy stands in for the go-live view, the viewers act from their own
 * devices by sending raw network commands, and asynchronous answers are awaited with waitUntil or
 * collected with resultOf. The order matters: the room id must exist before viewers can enter, and
 * viewers must be in the room before the anchor can gag, kick or promote them.
 */
package com.syvitia.app.live.ui.golive.presenter;

import static com.syvitia.env.AppFlow.resultOf;
import static com.syvitia.env.AppFlow.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.syvitia.android.aidlbean.constant.NetCmd;
import com.syvitia.android.aidlbean.model.StudioMicroMsgRequest;
import com.syvitia.android.aidlbean.request.EnterStudioReq;
import com.syvitia.android.aidlbean.request.SendStudioMsgReq;
import com.syvitia.android.aidlbean.response.GetLiveConfigureResp;
import com.syvitia.android.aidlbean.response.GetLiveTranscriptsResponse;
import com.syvitia.android.im.aidl.OtherDevice;
import com.syvitia.app.live.core.LiveModule;
import com.syvitia.app.live.core.api2.LiveRoomApi;
import com.syvitia.app.live.core.model.RoomAudienceModel;
import com.syvitia.app.live.ui.golive.model.AudienceView;
import com.syvitia.app.live.ui.golive.model.GoLiveView;
import com.syvitia.env.AppFlow;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.module.ModuleManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

/**
 * An anchor goes live and three viewers (on their own phones) come in; one chats. The anchor gags
 * one, kicks one and makes one an admin; the member screen then lists each kind, and the live's
 * summary counts the room's own viewers and messages. The room's settings give a chat length and
 * the gift list.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomManagementTest {

    /**
     * Reduces members to their nicknames so that List.equals can compare both the names and their
     * order with the expected lists.
     */
    private static List<String> names(List<RoomAudienceModel> list) {
        List<String> out = new ArrayList<>();
        for (RoomAudienceModel m : list) {
            out.add(m.nickname);
        }
        return out;
    }

    @Test
    public void memberListsAndTheSummaryComeFromWhatHappenedInTheRoom() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppFlow.register(AppFlow.start(), "anchor@example.com", "secret1");
        long anchorUin = ModuleManager.getInstance().getAccountInfo().getAccountHelpInfo().getUserId();

        // Every method that returns a String answers "fhd" and every other method answers null.
        // This holds only while the listener's other methods are void or return objects, because a
        // null returned for a primitive type throws a NullPointerException.
        GoLiveView.GoLiveListener view = (GoLiveView.GoLiveListener) Proxy.newProxyInstance(
                GoLiveView.GoLiveListener.class.getClassLoader(), new Class[]{GoLiveView.GoLiveListener.class},
                (proxy, method, a) -> method.getReturnType() == String.class ? "fhd" : null);
        GoLivePresenter2 goLive = new GoLivePresenter2(view, app);
        // Tag key "12" and the title are both non-empty. The studio id is filled in
        // asynchronously, so the next line polls until it is no longer 0.
        goLive.setStreamInfo("12", "Evening ranked games", "game", 1, "fhd", "", "lang_all", null, null, null);
        waitUntil(() -> goLive.studioId != 0);
        // Copied into a local so that the lambdas below can capture it.
        long room = goLive.studioId;

        // the room's settings: a chat length the input keeps, and gifts to pick
        Object[] conf = resultOf(cb -> LiveModule.getInstance().getStateModule().getLiveConfigure(true, cb));
        // Index 0 of the array that resultOf returns is the error code, where 0 means success.
        // Index 1 is the response, which is cast below.
        assertEquals(0, conf[0]);
        assertTrue(LiveModule.getInstance().getStateModule().chatConf.iChatContentLen > 0);
        assertTrue(((GetLiveConfigureResp) conf[1]).tLiveGiftConf.ptGiftList.length > 0);

        // Each viewer registers its own account and enters by room id. An iRet of 0 shows the
        // entry was accepted, which the gag, kick and admin calls below rely on.
        OtherDevice[] viewers = new OtherDevice[3];
        for (int i = 0; i < 3; i++) {
            viewers[i] = OtherDevice.register("viewer" + i + "@example.com", "Viewer" + i, "pw");
            EnterStudioReq enter = new EnterStudioReq();
            enter.iStudioId = room;
            assertEquals(0, viewers[i].send(NetCmd.MM_EnterStudio, enter).tBaseResponse.iRet);
        }
        // A batch with one entry: iCount is set to 1 to match ptList, and this single message is
        // what the summary's comment count of 1 checks.
        SendStudioMsgReq chat = new SendStudioMsgReq();
        chat.ptList = new StudioMicroMsgRequest[]{new StudioMicroMsgRequest()};
        chat.ptList[0].iMsgType = 1;
        chat.ptList[0].iStudioId = room;
        chat.ptList[0].tMsgContent.pcBuff = "good luck";
        chat.iCount = 1;
        viewers[0].send(NetCmd.MM_SendStudioMsg, chat);

        // the anchor's member menu: gag Viewer0, kick Viewer1, make Viewer2 an admin
        assertEquals(0, resultOf(cb -> LiveRoomApi.gagUser(room, viewers[0].uin, 0, cb))[0]);
        assertEquals(0, resultOf(cb -> LiveRoomApi.kickOutUser(room, viewers[1].uin, 1, cb))[0]);
        assertEquals(0, resultOf(cb -> LiveRoomApi.setStudioAuthority(room, viewers[2].uin, true, cb))[0]);

        MemberSettingPresenter members = new MemberSettingPresenter(null);
        AtomicInteger refreshed = new AtomicInteger();
        members.addChild(new AudienceView.AudienceListener() {
            @Override
            public void onAudienceMessage(String message) {
            }

            @Override
            public void onAudienceRefreshed() {
                refreshed.incrementAndGet();
            }
        });
        // The lists are read only after the listener has seen its third refresh.
        members.updateAudienceCount(room, anchorUin, false);
        waitUntil(() -> refreshed.get() == 3);

        // Worked through: kicked Viewer1 is expected only in the offline list. Gagged Viewer0 and
        // promoted Viewer2 both stay online, with Viewer2 listed first. Viewer0 then appears in
        // the mic-guest list and Viewer2 in the viewer list.
        assertEquals(List.of("Viewer2", "Viewer0"), names(members.getOnlineList()));
        assertEquals(List.of("Viewer0"), names(members.getMicGuestList()));
        assertEquals(List.of("Viewer2"), names(members.getViewerList()));
        assertEquals(List.of("Viewer1"), names(members.getOfflineList()));

        // The summary is looked up by both the room and the event id that the presenter kept when
        // going live.
        Object[] summary = resultOf(cb -> LiveRoomApi.getLiveTranscripts(room, goLive.eventId, cb));
        GetLiveTranscriptsResponse stats = (GetLiveTranscriptsResponse) summary[1];
        // Three viewers entered and none of them left before the kick, so the cumulative and
        // highest counts are both 3.
        assertEquals(3, stats.iCumulativeNum);
        assertEquals(3, stats.iHighestNum);
        assertEquals(1, stats.tVideoInfo.tInteractInfo.iCommentCount);
    }
}
