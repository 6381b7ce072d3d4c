package com.syvitia.android.gamelive.ui.stickershop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.pocketsocial.streamcraft.R;
import com.syvitia.android.gamelive.ui.main.MainActivity;
import com.syvitia.app.bundle.chat.ui.ChatActivity;
import com.syvitia.app.bundle.chat.ui.navigation.ChatLauncher;
import com.syvitia.env.AppFlow;
import com.syvitia.im.core.module.ModuleManager;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The sticker store from the chat's emoji panel: the shop lists stickers in its pull-to-refresh
 * frame, and its "my stickers" page leads to the downloaded stickers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StickerStoreTest {

    private static String title(android.app.Activity screen) {
        return ((TextView) screen.findViewById(R.id.title_bar_title)).getText().toString();
    }

    @Test
    public void theStoreOpensFromTheEmojiPanelAndLeadsToDownloadedStickers() {
        MainActivity main = AppFlow.signedIn();
        ChatLauncher.openChatWithNickName(main, ModuleManager.getInstance().getAccountService().getUserName(), "Me");
        ChatActivity chat = AppFlow.next(ChatActivity.class);
        AppFlow.tap(chat.findViewById(R.id.chat_view_emoji_btn));
        AppFlow.tap(chat.findViewById(R.id.btn_sticker_store));

        StickerShopActivity shop = AppFlow.next(StickerShopActivity.class);
        assertEquals(shop.getString(R.string.more_btn_stickershop), title(shop));
        ListView stickers = shop.findViewById(R.id.lv_stickers);
        assertTrue(stickers.getParent() instanceof PtrClassicFrameLayout);

        // the second tab: my stickers
        AppFlow.tab(shop.findViewById(R.id.view_pager_strip), 1).performClick();
        AppFlow.idle();
        assertEquals(1, ((ViewPager) shop.findViewById(R.id.pager)).getCurrentItem());
        shop.findViewById(R.id.rl_container).performClick();
        DownloadedStickersActivity downloaded = AppFlow.next(DownloadedStickersActivity.class);
        assertEquals(downloaded.getString(R.string.sticker_txt_downloaded), title(downloaded));
    }
}
