package com.syvitia.app.bundle.chat.ui;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvitia.android.aidlbean.constant.NetCmd;
import com.syvitia.android.aidlbean.request.NewSendMsgRequest;
import com.syvitia.android.im.aidl.OtherDevice;
import com.syvitia.app.bundle.chat.core.ChatCoreService;
import com.syvitia.app.bundle.chat.core.util.MediaPathHelper;
import com.syvitia.app.bundle.chat.ui.model.ParamBean;
import com.syvitia.env.AppFlow;
import com.syvitia.im.core.module.ModuleManager;
import com.pocketsocial.streamcraft.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/**
 * The chat screen opened for a friend lists the messages stored for that chat, a voice message with
 * its length; opened for a group, it shows the group's name. A system message's row, shown again for
 * one without a title, shows none.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    @Test
    public void theOpenedChatListsItsMessages() throws Exception {
        AppFlow.register(AppFlow.start(), "eve@example.com", "secret1");
        Application app = RuntimeEnvironment.getApplication();
        String me = ModuleManager.getInstance().getAccountService().getUserName();
        ChatCoreService.getInstance().getChatMsgSender()
                .sendTextMsg(me, "note to self", 1, System.currentTimeMillis() / 1000, "eve-1", null, 0);
        // A 60 s recording, sent as the voice button sends it when the finger lifts.
        String voice = MediaPathHelper.getStreamVoiceFilePath("eve-2");
        Files.write(new File(voice).toPath(), new byte[]{1, 2, 3});
        ChatCoreService.getInstance().getVoiceMsgSender()
                .createVoiceMsg(me, voice, 60, System.currentTimeMillis() / 1000, "eve-2");

        ParamBean param = new ParamBean();
        param.chatFriendName = me;
        param.nickName = "eve";
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class,
                new Intent(app, ChatActivity.class).putExtra("chat_msg_param", param)).setup().get();
        AppFlow.idle();

        assertEquals("eve", ((TextView) activity.findViewById(R.id.tv_title_name)).getText().toString());
        assertEquals("note to self", ((TextView) activity.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("1:00 ", ((TextView) activity.findViewById(R.id.tv_show_sound_length_value)).getText().toString());

        // a group's chat, as a search result of it opens it
        ParamBean group = new ParamBean();
        group.chatFriendName = "1001@group";
        group.nickName = "Squad";
        ChatActivity groupChat = Robolectric.buildActivity(ChatActivity.class,
                new Intent(app, ChatActivity.class).putExtra("chat_msg_param", group)).setup().get();
        AppFlow.idle();
        assertEquals("Squad", ((TextView) groupChat.findViewById(R.id.tv_title_name)).getText().toString());

        // system messages, "title|||text" or a text alone: a row that showed a title and is reused
        // for a message without one shows no title
        OtherDevice sys = OtherDevice.register("sys@example.com", "Sys", "pw");
        sys.send(NetCmd.MM_NewSendMsg, system(me, "News|||Read on", "sys-1"));
        sys.send(NetCmd.MM_NewSendMsg, system(me, "Plain", "sys-2"));
        AppFlow.waitUntil(() -> ChatCoreService.getInstance().getChatDBHelper().getMsgByClientId(sys.userName, "sys-2") != null);
        ParamBean sysParam = new ParamBean();
        sysParam.chatFriendName = sys.userName;
        sysParam.nickName = "Sys";
        ChatActivity sysChat = Robolectric.buildActivity(ChatActivity.class,
                new Intent(app, ChatActivity.class).putExtra("chat_msg_param", sysParam)).setup().get();
        AppFlow.idle();
        RecyclerView rows = sysChat.findViewById(R.id.listview);
        View news = titled(rows, "News");
        rows.getAdapter().bindViewHolder(rows.getChildViewHolder(news), rows.getChildAdapterPosition(titled(rows, "")));
        assertEquals("", ((TextView) news.findViewById(R.id.chatting_itme_system_spread_title)).getText().toString());
    }

    private static NewSendMsgRequest system(String to, String text, String clientMsgId) {
        NewSendMsgRequest msg = new NewSendMsgRequest();
        msg.pcToUserName = to;
        msg.iMsgType = 20;
        msg.pcContent = "<system text=\"" + text + "\"/>";
        msg.pcClientMsgId = clientMsgId;
        return msg;
    }

    /** The list's system message row whose title reads text. */
    private static View titled(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.chatting_itme_system_spread_title);
            if (t != null && text.equals(t.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row titled " + text);
    }
}
