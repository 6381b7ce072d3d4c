/*
 * Provides static entry points that open ChatActivity for a friend name or hand a shareable item
 * to ShareMsgActivity. Both open helpers pack the name into a ParamBean and go through
 * startChatActivity. That method sends the bean under the "chat_msg_param" extra, the same key
 * ChatNavigator uses for fragment arguments.
 */
package com.syvitia.app.bundle.chat.ui.navigation;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.syvitia.app.bundle.chat.ui.ChatActivity;
import com.syvitia.app.bundle.chat.ui.ShareMsgActivity;
import com.syvitia.app.bundle.chat.ui.model.ParamBean;

public final class ChatLauncher {
    public static void openChatWithNickName(FragmentActivity activity, String chatFriendName, String nickName) {
        // Does nothing when the name is empty or the activity is null.
        if ((!TextUtils.isEmpty(chatFriendName)) && (activity != null)) {
            ParamBean bean = new ParamBean();
            bean.chatFriendName = chatFriendName;
            bean.nickName = nickName;
            startChatActivity(activity, bean);
        }
    }

    public static void openChat(FragmentActivity activity, String chatFriendName) {
        if (TextUtils.isEmpty(chatFriendName)) {
            return;
        }
        ParamBean bean = new ParamBean();
        bean.chatFriendName = chatFriendName;
        startChatActivity(activity, bean);
    }

    public static void startChatActivity(FragmentActivity activity, ParamBean bean) {
        Intent intent = new Intent(activity, ChatActivity.class);
        intent.putExtra("chat_msg_param", bean);
        // CLEAR_TOP removes the activities stacked above an existing ChatActivity in the task
        // instead of placing a new one on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    public static void shareToChat(Activity activity, Parcelable parcelable, int type, boolean flag) {
        // Passes 0 as the fourth argument of startWithLiveShare.
        ShareMsgActivity.startWithLiveShare(activity, parcelable, type, 0, flag);
    }
}
