package com.syvitia.app.bundle.chat.ui;

import static com.syvitia.env.AppFlow.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.pocketsocial.streamcraft.R;
import com.syvitia.android.aidlbean.constant.NetCmd;
import com.syvitia.android.aidlbean.request.NewSendMsgRequest;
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

import java.time.Duration;
import java.util.List;

/**
 * Chat with other users' phones: a text from someone the user does not know yet is notified under
 * the sender's name while the user is on the main screen, heads the recent chats under that name
 * and opens a chat titled with it.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatWithOthersTest {

    private static String notified() {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> all = shadowOf(nm).getAllNotifications();
        return all.isEmpty() ? null : String.valueOf(all.get(all.size() - 1).extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    @Test
    public void aTextFromAStrangerIsNamedAndNotified() throws Exception {
        MainActivity main = AppFlow.register(AppFlow.start(), "zoe@example.com", "secret1");
        String zoe = ModuleManager.getInstance().getAccountService().getUserName();
        OtherDevice ann = OtherDevice.register("ann@example.com", "Ann", "pw");

        NewSendMsgRequest text = new NewSendMsgRequest();
        text.pcToUserName = zoe;
        text.iMsgType = 1;
        text.pcContent = "hi zoe";
        text.pcClientMsgId = "ann-1";
        ann.send(NetCmd.MM_NewSendMsg, text);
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
        waitUntil(() -> rows.getChildCount() == 1);
        assertEquals("Ann (1)", ((TextView) rows.getChildAt(0).findViewById(android.R.id.text1)).getText().toString());
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        ChatActivity chat = AppFlow.next(ChatActivity.class);
        AppFlow.idle();
        assertEquals("Ann", ((TextView) chat.findViewById(R.id.tv_title_name)).getText().toString());
    }
}
