package com.syvitia.app.live.ui.golive;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.pocketsocial.streamcraft.R;
import com.syvitia.android.aidlbean.constant.NetCmd;
import com.syvitia.android.aidlbean.request.EnterStudioReq;
import com.syvitia.android.gamelive.ui.main.MainActivity;
import com.syvitia.android.im.aidl.OtherDevice;
import com.syvitia.env.AppFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

/**
 * The broadcast's member screen, from the anchor's side: the anchor gags a viewer from the row's
 * menu and the muted tab then lists the viewer; the anchor invites another viewer to the mic, which
 * opens a voice channel and reaches that viewer's phone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GoLiveMemberMenuTest {

    /** The member list's row of this viewer, once it shows. */
    private static View row(RecyclerView list, String name) throws Exception {
        View[] found = new View[1];
        AppFlow.waitUntil(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView title = list.getChildAt(i).findViewById(R.id.tv_title_name);
                if (title != null && name.contentEquals(title.getText())) {
                    found[0] = list.getChildAt(i);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Opens a member row's menu and taps the item with this label. */
    private static void menu(RecyclerView list, String name, String label) throws Exception {
        AppFlow.tap(row(list, name).findViewById(R.id.btn_more));
        ViewGroup items = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_custom_listview);
        for (int i = 0; i < items.getChildCount(); i++) {
            if (label.contentEquals(((TextView) items.getChildAt(i).findViewById(R.id.dialog_list_item_tv)).getText())) {
                AppFlow.tap(items.getChildAt(i));
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                return;
            }
        }
        throw new AssertionError("no menu item " + label);
    }

    @Test
    public void theAnchorGagsOneViewerAndInvitesAnotherToTheMic() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        MainActivity main = AppFlow.register(AppFlow.start(), "cara@example.com", "secret1");
        GoLiveProfileActivity live = AppFlow.goLive(main, "Evening ranked games");
        long roomId = live.getIntent().getLongExtra("studio", 0);

        OtherDevice dan = OtherDevice.register("dan@example.com", "Dan", "pw");
        OtherDevice eve = OtherDevice.register("eve@example.com", "Eve", "pw");
        for (OtherDevice viewer : new OtherDevice[]{dan, eve}) {
            EnterStudioReq enter = new EnterStudioReq();
            enter.iStudioId = roomId;
            viewer.send(NetCmd.MM_EnterStudio, enter);
        }
        live.findViewById(R.id.iv_menu).performClick();
        AppFlow.idle();
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        AppFlow.tap(windows.get(windows.size() - 1).findViewById(R.id.iv_popup_manage));
        GoLiveMemberSettingActivity members = AppFlow.next(GoLiveMemberSettingActivity.class);
        RecyclerView list = members.findViewById(R.id.lv_searchlist);

        // gag Dan: the muted tab lists Dan
        menu(list, "Dan", members.getString(R.string.gamelive_app_btn_setbanned));
        AppFlow.tap(members.findViewById(R.id.tv_banned));
        row(list, "Dan");
        assertEquals(1, list.getChildCount());

        // invite Eve to the mic, confirmed: a voice channel opens and Eve's phone is invited to it
        AppFlow.tap(members.findViewById(R.id.tv_all));
        menu(list, "Eve", members.getString(R.string.gamelive_conmic_btn_invitecm));
        Dialog confirm = ShadowDialog.getLatestDialog();
        AppFlow.tap(confirm.findViewById(R.id.dialog_btn_ok));
        AppFlow.waitUntil(() -> eve.voiceInvites.size() == 1);
        assertEquals(roomId, eve.voiceInvites.get(0).iRoomId);
    }
}
