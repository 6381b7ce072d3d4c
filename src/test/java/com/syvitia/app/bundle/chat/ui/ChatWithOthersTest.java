package com.syvitia.app.bundle.chat.ui;

import static com.syvitia.env.AppFlow.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pocketsocial.streamcraft.R;
import com.syvitia.android.aidlbean.constant.NetCmd;
import com.syvitia.android.aidlbean.model.AddMsg;
import com.syvitia.android.aidlbean.request.NewSendMsgRequest;
import com.syvitia.android.aidlbean.request.RecallMsgRequest;
import com.syvitia.android.aidlbean.response.NewSendMsgResponse;
import com.syvitia.android.gamelive.ui.main.MainActivity;
import com.syvitia.android.gamelive.ui.main.recent.RecentChatFragment;
import com.syvitia.android.gamelive.ui.main.recent.RecentChatTab;
import com.syvitia.android.im.aidl.OtherDevice;
import com.syvitia.env.AppFlow;
import com.syvitia.im.core.module.ModuleManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

/**
 * Chat with other users' phones: a text from someone the user does not know yet is notified under
 * the sender's name while the user is on the main screen, heads the recent chats under that name
 * and opens a chat titled with it. Its menu's "forward" lists the recent partners (no "no data" over
 * them) and, once the one tapped is confirmed by name, sends a copy to that partner, whose phone gets
 * it. A line taken back ("recall") is taken back on the other side too, both ways. A long text
 * reaches the other side in parts that together read it once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ChatWithOthersTest {

    private static String notified() {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> all = shadowOf(nm).getAllNotifications();
        return all.isEmpty() ? null : String.valueOf(all.get(all.size() - 1).extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    private static NewSendMsgRequest text(String to, String content, String clientMsgId) {
        NewSendMsgRequest text = new NewSendMsgRequest();
        text.pcToUserName = to;
        text.iMsgType = 1;
        text.pcContent = content;
        text.pcClientMsgId = clientMsgId;
        return text;
    }

    private static void pick(Activity screen, View line, int label) {
        line.performLongClick();
        AppFlow.idle();
        ListView items = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (screen.getString(label).equals(String.valueOf(items.getAdapter().getItem(i)))) {
                items.performItemClick(null, i, items.getAdapter().getItemId(i));
            }
        }
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = findList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The list's row whose text view (id) reads text, or null. */
    private static View row(ViewGroup list, int id, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(id);
            if (t != null && text.equals(t.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The message from that user with that content which the device's phone got, or null. */
    private static AddMsg got(OtherDevice device, String from, String content) throws Exception {
        for (AddMsg m : device.chatMessages()) {
            if (from.equals(m.tFromUserName.pcBuff) && content.equals(m.tContent.pcBuff)) {
                return m;
            }
        }
        return null;
    }

    @Test
    public void textsFromOthersAreNamedNotifiedForwardedAndRecalled() throws Exception {
        MainActivity main = AppFlow.register(AppFlow.start(), "zoe@example.com", "secret1");
        String zoe = ModuleManager.getInstance().getAccountService().getUserName();
        OtherDevice bob = OtherDevice.register("bob@example.com", "Bob", "pw");
        bob.send(NetCmd.MM_NewSendMsg, text(zoe, "hello", "bob-1"));
        OtherDevice ann = OtherDevice.register("ann@example.com", "Ann", "pw");
        NewSendMsgResponse annSent = ann.send(NetCmd.MM_NewSendMsg, text(zoe, "hi zoe", "ann-1"));
        // the notification goes out 100 ms after the message comes
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return "Ann:hi zoe".equals(notified());
        });

        ((ViewGroup) main.findViewById(R.id.ll_bottom)).getChildAt(MainActivity.getFragmentIndex(RecentChatTab.class)).performClick();
        AppFlow.idle();
        ListView recent = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof RecentChatFragment) {
                recent = (ListView) f.getView();
            }
        }
        ListView rows = recent;
        waitUntil(() -> row(rows, android.R.id.text1, "Ann (1)") != null);
        View annRow = row(rows, android.R.id.text1, "Ann (1)");
        rows.performItemClick(annRow, rows.indexOfChild(annRow), 0);
        ChatActivity chat = AppFlow.next(ChatActivity.class);
        AppFlow.idle();
        assertEquals("Ann", ((TextView) chat.findViewById(R.id.tv_title_name)).getText().toString());

        // forward Ann's line to Bob
        pick(chat, chat.findViewById(R.id.tv_content), R.string.message_chat_btn_forward);
        ShareMsgActivity share = AppFlow.next(ShareMsgActivity.class);
        AppFlow.idle();
        RecyclerView partners = share.findViewById(R.id.recycler);
        assertFalse(((View) partners.getParent()).findViewById(R.id.cndv_no_data).isShown());
        AppFlow.tap(row(partners, R.id.tv_name, "Bob"));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) confirm.findViewById(R.id.dialog_msg)).getText().toString().contains("Bob"));
        AppFlow.tap(confirm.findViewById(R.id.dialog_btn_ok));
        waitUntil(() -> got(bob, zoe, "hi zoe") != null);

        // Zoe answers and takes her line back: Ann's phone is told which message went
        ((EditText) chat.findViewById(R.id.chat_view_media_etit_message)).setText("see you");
        chat.findViewById(R.id.chat_view_btn_send).performClick();
        waitUntil(() -> got(ann, zoe, "see you") != null);
        long seeYou = got(ann, zoe, "see you").iMsgId;
        ViewGroup lines = chat.findViewById(R.id.listview);
        // taken back once the send is answered and the line shows its sent mark (a line still sending can't be)
        waitUntil(() -> row(lines, R.id.tv_content, "see you") != null
                && row(lines, R.id.tv_content, "see you").findViewById(R.id.chat_send_state_read).isShown());
        pick(chat, row(lines, R.id.tv_content, "see you").findViewById(R.id.tv_content), R.string.message_chat_btn_magrevoke);
        waitUntil(() -> got(ann, zoe, "<recall msgid=\"" + seeYou + "\"/>") != null);

        // Ann takes hers back: Zoe's chat shows the recall notice in its place
        RecallMsgRequest recall = new RecallMsgRequest();
        recall.pcToUserName = zoe;
        recall.iMsgId = annSent.iMsgId;
        recall.pcClientMsgId = "ann-1";
        ann.send(NetCmd.MM_RecallMsg, recall);
        waitUntil(() -> row(lines, R.id.tv_content, "hi zoe") == null
                && row(lines, R.id.tv_content, chat.getString(R.string.message_chat_msg_otherrevoketips)) != null);

        // a long text goes out in parts of about 1000 characters; a sticker code cut by a part's end
        // moves whole into that part, and the next part starts after it: no character goes twice
        String a = new String(new char[995]).replace('\0', 'a');
        String b = new String(new char[995]).replace('\0', 'b');
        String c = new String(new char[494]).replace('\0', 'c');
        ((EditText) chat.findViewById(R.id.chat_view_media_etit_message)).setText(a + "(smile/)" + b + "(smile/)" + c);
        AppFlow.tap(chat.findViewById(R.id.chat_view_btn_send));
        waitUntil(() -> got(ann, zoe, b + "(smile/)") != null && got(ann, zoe, c) != null);
    }
}
