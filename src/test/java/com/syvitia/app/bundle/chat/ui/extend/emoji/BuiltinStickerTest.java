/*
 * Drives the chat screen under Robolectric for a signed-in account chatting with a registered
 * second device: it opens the emoji panel, picks the third tab, finds the sticker grid by a
 * depth-first walk of the bottom panel, and taps the first sticker. The checks run in that order:
 * three tabs, a sticker from group 1001 whose file exists on disk, a sent message showing that
 * same file, and a visible shipped mark. Each step is followed by AppFlow.idle calls so queued
 * work settles before the next view lookup.
 */
package com.syvitia.app.bundle.chat.ui.extend.emoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.syvitia.android.im.aidl.OtherDevice;
import com.syvitia.app.bundle.chat.ui.ChatActivity;
import com.syvitia.app.bundle.chat.ui.model.EmojiChat;
import com.syvitia.app.bundle.chat.ui.model.ParamBean;
import com.syvitia.app.bundle.chat.ui.view.bubbleview.ImageLoadView;
import com.syvitia.env.AppFlow;
import com.pocketsocial.streamcraft.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * The sticker pack the app unpacks at its start is a tab of the chat's emoji panel; a sticker tapped
 * there is sent to the chat partner.
 */
@RunWith(RobolectricTestRunner.class)
public class BuiltinStickerTest {

    /** The first grid under the view whose first cell is a sticker (not a system emoji). */
    private static GridView stickerGrid(View v) {
        // A grid that has cells returns here whichever way its first cell's tag reads, so its own
        // children are never searched; an empty grid falls through to the loop below, which finds
        // nothing in it.
        if (v instanceof GridView && ((GridView) v).getChildCount() > 0) {
            // The cast assumes tag_first holds an EmojiChat; any other type there throws
            // ClassCastException.
            EmojiChat first = (EmojiChat) ((GridView) v).getChildAt(0).getTag(R.id.tag_first);
            return first != null && first.mStickerItem != null ? (GridView) v : null;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                // Depth-first in child order: the first matching grid wins, even if later siblings
                // hold others.
                GridView found = stickerGrid(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        // Plain views and groups without a matching grid give null, which the caller's
        // assertNotNull turns into a failure.
        return null;
    }

    @Test
    public void theBuiltinPackIsListedAndItsStickersSend() throws Exception {
        AppFlow.signedIn();
        OtherDevice bob = OtherDevice.register("bob@example.com", "Bob", "pw");
        Application app = RuntimeEnvironment.getApplication();
        ParamBean param = new ParamBean();
        param.chatFriendName = "user" + bob.uin; // the server's name for bob's account
        param.nickName = "Bob";
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class,
                new Intent(app, ChatActivity.class).putExtra("chat_msg_param", param)).setup().get();
        // Lets the activity's queued startup work run before the emoji button is clicked.
        AppFlow.idle();

        activity.findViewById(R.id.chat_view_emoji_btn).performClick();
        AppFlow.idle();
        // tabs: recent, system emoji, then the installed packs
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tabs)).getChildAt(0);
        // Exactly three tabs means a single installed pack after recent and system emoji, so index
        // 2 is that pack.
        assertEquals(3, tabs.getChildCount());
        tabs.getChildAt(2).performClick();
        // Several idle rounds give work that posts further work a chance to finish before the grid
        // is searched.
        for (int i = 0; i < 10; i++) {
            AppFlow.idle();
        }
        GridView grid = stickerGrid(activity.findViewById(R.id.fl_chat_bottom));
        assertNotNull(grid);
        EmojiChat sticker = (EmojiChat) grid.getChildAt(0).getTag(R.id.tag_first);
        // The group id must be 1001, and the file check shows the sticker exists on disk, not only
        // in the list.
        assertEquals(1001L, sticker.mStickerItem.getGroupId().longValue());
        assertTrue(new File(sticker.mStickerItem.getFilePath()).isFile());

        // Position 0 and id 0 point at the same first cell whose tag was checked above.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        for (int i = 0; i < 20; i++) {
            AppFlow.idle();
        }
        View list = activity.findViewById(R.id.listview);
        // findViewById returns the first gif_emoji view under the list, so this relies on the
        // sticker being the only such message shown.
        ImageLoadView sent = list.findViewById(R.id.gif_emoji);
        assertEquals(sticker.mStickerItem.getFilePath(), sent.getImagePath());
        // the server took it: the message shows the shipped mark
        ImageView state = list.findViewById(R.id.chat_send_state_read);
        assertEquals(View.VISIBLE, state.getVisibility());
        // Compares the drawable's source resource id, so another icon with the same visibility
        // still fails.
        assertEquals(R.drawable.ic_chat_shipped, shadowOf(state.getDrawable()).getCreatedFromResId());
    }
}
