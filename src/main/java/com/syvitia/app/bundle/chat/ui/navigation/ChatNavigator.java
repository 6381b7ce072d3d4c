/*
 * Manages the fragments of the chat screen: the chat fragment in frame_chat, the bottom panel and
 * an overlay photo browser. openChat picks one of two tags from the friend name, then reuses or
 * creates the fragment under that tag, swaps it in and shows the bottom panel. The static helpers
 * find fragments by the same tags and forward restarts, activity results and refreshes to
 * whichever chat fragment is visible. The instance fields carry state from openChat to closeChat.
 */
package com.syvitia.app.bundle.chat.ui.navigation;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.syvitia.app.bundle.chat.ChatBundleFacade;
import com.syvitia.app.bundle.chat.core.dao.model.ChatMsg;
import com.syvitia.app.bundle.chat.ui.ChatActivity;
import com.syvitia.app.bundle.chat.ui.ChatBaseFragment;
import com.syvitia.app.bundle.chat.ui.ChatBottomFragment;
import com.syvitia.app.bundle.chat.ui.ChatFragment;
import com.syvitia.app.bundle.chat.ui.model.ParamBean;
import com.syvitia.app.bundle.chat.ui.photo.ChatPhotoBrowseFragment;
import com.syvitia.app.framework.util.ActivityStack;
import com.syvitia.im.core.util.ChatIdUtil;
import com.pocketsocial.streamcraft.R;

public final class ChatNavigator {
    private static final String CHAT_GROUP_TAG = "chat_group_tag";
    private static final String CHAT_TAG = "chat_tag";
    private static final String FRAGMENT_PHOTO_BROWSE_TAG = "ChatPhotoBrowseFragment";
    private static final String KEY_ROOM_PARAM = "chat_msg_param";
    /**
     * Both chat tags, walked by restartChatFragments and dispatchActivityResult; any new tag
     * returned by getChatTag must be added here to receive those callbacks.
     */
    public static final String[] fragmentTags = {CHAT_TAG, CHAT_GROUP_TAG};
    /**
     * Copied from the bean in openChat; closeChat reads it once and resets it to false.
     */
    public boolean isFromOutside;
    public String userName;

    public final void openChat(FragmentActivity activity, ParamBean bean) {
        if ((bean != null) && (!TextUtils.isEmpty(bean.chatFriendName))) {
            this.userName = bean.chatFriendName;
            this.isFromOutside = bean.isFromOutside;
            this.userName = bean.chatFriendName;
            String tag = getChatTag(bean.chatFriendName);
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            Fragment fragment = fragmentManager.findFragmentByTag(tag);
            // An existing fragment is reused unless the bean asks for a new one; if that fragment
            // has an arguments bundle, the new bean is written into it in place under the same
            // key.
            if ((!bean.isNewFragment) && (fragment != null)) {
                if (fragment.getArguments() != null) {
                    fragment.getArguments().putParcelable(KEY_ROOM_PARAM, bean);
                }
            } else {
                // Otherwise a new ChatFragment is built with the bean as its only argument.
                Bundle arguments = new Bundle();
                arguments.putParcelable("chat_msg_param", bean);
                fragment = ChatFragment.newInstance(arguments);
            }
            // Set on both reused and new fragments; the cast assumes every fragment under a chat
            // tag is a ChatBaseFragment.
            if (fragment != null) {
                ((ChatBaseFragment) fragment).pendingLoad = true;
            }
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Animations are set only when isNewFragment is true: admin channels slide in, any
            // other name uses the back animations. Without the flag the replace runs with no
            // animation.
            if (bean.isNewFragment) {
                boolean isNewFragment = bean.isNewFragment;
                boolean isAdminChannel = ChatIdUtil.isAdminChannelId(bean.chatFriendName);
                if (!isNewFragment) {
                    transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out);
                } else if (isAdminChannel) {
                    transaction.setCustomAnimations(R.anim.slide_left_in, R.anim.slide_right_out);
                } else {
                    transaction.setCustomAnimations(R.anim.back_left_in, R.anim.back_right_out);
                }
            }
            // replace drops whatever is in frame_chat, so one chat fragment sits there at a time,
            // found again by its tag. commitAllowingStateLoss does not throw after the state is
            // saved, but the change can be lost on restore.
            transaction.replace(R.id.frame_chat, fragment, tag);
            transaction.commitAllowingStateLoss();
            // Passes animate as false, so the two animation ids are not applied.
            showBottomFragment(activity, R.anim.push_left_in, R.anim.push_right_out, false);
        }
    }

    /**
     * True only when a photo browser exists under its tag and is currently visible.
     */
    public static boolean isPhotoBrowseVisible(FragmentActivity activity) {
        if (activity == null) {
            return false;
        }
        ChatPhotoBrowseFragment fragment = (ChatPhotoBrowseFragment) activity.getSupportFragmentManager().findFragmentByTag(FRAGMENT_PHOTO_BROWSE_TAG);
        return fragment != null && fragment.isVisible();
    }

    public static void showPhotoBrowse(FragmentActivity activity, ChatMsg chatMsg, ChatPhotoBrowseFragment.CloseListener closeListener) {
        if ((activity != null) && (chatMsg != null)) {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            // Any earlier browser is closed before the new one replaces it in the overlay
            // container.
            ChatPhotoBrowseFragment oldFragment = (ChatPhotoBrowseFragment) fragmentManager.findFragmentByTag(FRAGMENT_PHOTO_BROWSE_TAG);
            if (oldFragment != null) {
                oldFragment.close();
            }
            ChatPhotoBrowseFragment fragment = new ChatPhotoBrowseFragment();
            Bundle arguments = new Bundle();
            arguments.putString("friendName", chatMsg.getChatFriend());
            arguments.putString("clientMsgId", chatMsg.getClientMsgID());
            fragment.setArguments(arguments);
            fragment.closeListener = closeListener;
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Zooms in on enter and exit and zooms out on pop; because the transaction is on the
            // back stack, Back pops the browser.
            transaction.setCustomAnimations(R.anim.zoomin, R.anim.zoomin, R.anim.zoomout, R.anim.zoomout);
            transaction.replace(R.id.fragment_photo_browse_view, fragment, FRAGMENT_PHOTO_BROWSE_TAG);
            transaction.addToBackStack(null);
            transaction.show(fragment);
            transaction.commitAllowingStateLoss();
        }
    }

    public final void closeChat(FragmentActivity activity) {
        if (activity == null) {
            return;
        }
        if (!ChatBundleFacade.isMainActivityRunning()) {
            ChatBundleFacade.startMainActivity(activity);
        }
        activity.finish();
        // A chat opened from outside also finishes every activity in ActivityStack; the flag is
        // cleared so a second close does not do that again.
        if (this.isFromOutside) {
            this.isFromOutside = false;
            ActivityStack.finishAllActivities();
        }
    }

    public static void showBottomFragment(FragmentActivity activity, int enterAnim, int exitAnim, boolean animate) {
        if (activity == null) {
            return;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        // The bottom panel is found by container id, not by tag; the enter and exit ids are used
        // only when animate is true.
        ChatBottomFragment bottomFragment = (ChatBottomFragment) fm.findFragmentById(R.id.fragment_bottom);
        FragmentTransaction transaction = fm.beginTransaction();
        if (animate) {
            transaction.setCustomAnimations(enterAnim, exitAnim);
        }
        transaction.show(bottomFragment);
        transaction.commitAllowingStateLoss();
    }

    public static void hideBottomFragment(FragmentActivity activity, boolean animate) {
        if (activity == null) {
            return;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        ChatBottomFragment bottomFragment = (ChatBottomFragment) fm.findFragmentById(R.id.fragment_bottom);
        FragmentTransaction transaction = fm.beginTransaction();
        // The panel is reset before its hide is committed.
        bottomFragment.resetBottomPanel();
        transaction.hide(bottomFragment);
        transaction.commitAllowingStateLoss();
    }

    public static boolean closePhotoBrowse(FragmentActivity activity) {
        if (activity == null) {
            return false;
        }
        ChatPhotoBrowseFragment fragment = (ChatPhotoBrowseFragment) activity.getSupportFragmentManager().findFragmentByTag(FRAGMENT_PHOTO_BROWSE_TAG);
        // Returns true only when a visible browser was closed, and false when there was none or it
        // was hidden.
        if ((fragment != null) && (fragment.isVisible())) {
            fragment.close();
            return true;
        }
        return false;
    }

    /**
     * Admin channel ids and group or room ids share CHAT_GROUP_TAG, and every other name maps to
     * CHAT_TAG. A one-to-one chat and a group chat therefore get different tags, and openChat
     * reuses only a fragment of the same kind.
     */
    public static String getChatTag(String chatFriendName) {
        if (ChatIdUtil.isAdminChannelId(chatFriendName)) {
            return CHAT_GROUP_TAG;
        }
        if (ChatIdUtil.isGroupOrRoomId(chatFriendName)) {
            return CHAT_GROUP_TAG;
        }
        return CHAT_TAG;
    }

    public static void restartChatFragments(FragmentActivity activity) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        String[] tags = fragmentTags;
        int i = 0;
        int count = tags.length;
        while (i < count) {
            Fragment fragment = fragmentManager.findFragmentByTag(tags[i]);
            // Only visible fragments are restarted; a tagged fragment that exists but is hidden is
            // skipped.
            if (fragment != null && fragment.isVisible()) {
                ((ChatBaseFragment) fragment).onRestart();
            }
            i += 1;
        }
    }

    public static void dispatchActivityResult(FragmentActivity activity, int requestCode, int resultCode, Intent data) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        String[] tags = fragmentTags;
        int i = 0;
        int count = tags.length;
        while (i < count) {
            Fragment fragment = fragmentManager.findFragmentByTag(tags[i]);
            if ((fragment != null) && (fragment.isVisible())) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
            i += 1;
        }
    }

    public static void refreshChatFragment(ChatActivity activity, String chatFriendName) {
        // The tag comes from the kind of name, so this refreshes whichever visible fragment holds
        // that kind of chat, not necessarily the same friend.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(getChatTag(chatFriendName));
        if ((fragment != null) && (fragment.isVisible())) {
            ((ChatBaseFragment) fragment).refreshData();
        }
    }
}
