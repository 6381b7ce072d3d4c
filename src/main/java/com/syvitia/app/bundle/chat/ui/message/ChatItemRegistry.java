/*
 * Builds the table that maps integer message-type codes to ChatItemFactory instances, each pairing
 * a holder class with two layout resources and a boolean flag. The constructor fills the table
 * once, and ChatSession and ChatMsgListAdapter read it by message type. Both readers fall back to
 * the entry under key 85 when a message is null or its type has no entry. One factory instance can
 * serve several codes. Kinds with a single layout pass -1 as the second layout.
 */
package com.syvitia.app.bundle.chat.ui.message;

import android.util.SparseArray;

import com.syvitia.app.bundle.chat.ui.adapter2.ChatItemFactory;
import com.syvitia.app.bundle.chat.ui.holder.ChallengeHolder;
import com.syvitia.app.bundle.chat.ui.holder.ImageHolder;
import com.syvitia.app.bundle.chat.ui.holder.LinkMessageViewHolder;
import com.syvitia.app.bundle.chat.ui.holder.LiveShareHolder;
import com.syvitia.app.bundle.chat.ui.holder.NameCardHolder;
import com.syvitia.app.bundle.chat.ui.holder.StickerHolder;
import com.syvitia.app.bundle.chat.ui.holder.SystemTipHolder;
import com.syvitia.app.bundle.chat.ui.holder.TextMessageHolder;
import com.syvitia.app.bundle.chat.ui.holder.VideoMessageViewHolder;
import com.syvitia.app.bundle.chat.ui.holder.VoiceItemHolder;
import com.syvitia.app.bundle.chat.ui.message.holder.BaseChatHolder;
import com.syvitia.app.bundle.chat.ui.systemspread.SystemSpreadImageHolder;
import com.syvitia.app.bundle.chat.ui.systemspread.SystemSpreadTextHolder;
import com.pocketsocial.streamcraft.R;

public final class ChatItemRegistry {
    /**
     * Keyed by message-type code. The field is public and mutable, so any entry added or replaced
     * later is seen by every reader of this registry.
     */
    public SparseArray<ChatItemFactory> adapters = new SparseArray<>();

    public ChatItemRegistry() {
        ChatItemFactory chatItemFactory = new ChatItemFactory(TextMessageHolder.class, R.layout.chatting_item_text_msg_come, R.layout.chatting_item_text_msg_to, true);
        this.adapters.put(1, chatItemFactory);
        ChatItemFactory chatItemFactory2 = new ChatItemFactory(LinkMessageViewHolder.class, R.layout.chatting_item_text_msg_url_come, R.layout.chatting_item_text_msg_url_to, true);
        this.adapters.put(3, chatItemFactory2);
        ChatItemFactory chatItemFactory3 = new ChatItemFactory(ImageHolder.class, R.layout.chatting_item_image_msg_come, R.layout.chatting_item_image_msg_to, false);
        // Codes 7 and 9 share one factory instance, so both render with ImageHolder and the same
        // pair of image layouts.
        this.adapters.put(7, chatItemFactory3);
        this.adapters.put(9, chatItemFactory3);
        ChatItemFactory chatItemFactory4 = new ChatItemFactory(VoiceItemHolder.class, R.layout.chatting_item_voice_msg_come, R.layout.chatting_item_voice_msg_to, false);
        this.adapters.put(5, chatItemFactory4);
        ChatItemFactory chatItemFactory5 = new ChatItemFactory(VideoMessageViewHolder.class, R.layout.chatting_item_video_msg_come, R.layout.chatting_item_video_msg_to, false);
        this.adapters.put(11, chatItemFactory5);
        // The system and spread entries (23, 27, 25) pass -1 as the second layout and false as the
        // flag.
        ChatItemFactory chatItemFactory6 = new ChatItemFactory(SystemTipHolder.class, R.layout.chatting_item_system_msg, -1, false);
        this.adapters.put(23, chatItemFactory6);
        ChatItemFactory chatItemFactory7 = new ChatItemFactory(SystemSpreadTextHolder.class, R.layout.chatting_item_office_text, -1, false);
        this.adapters.put(27, chatItemFactory7);
        ChatItemFactory chatItemFactory8 = new ChatItemFactory(SystemSpreadImageHolder.class, R.layout.chatting_item_system_ad_msg, -1, false);
        this.adapters.put(25, chatItemFactory8);
        // Live share, name card and challenge pass the same layout in both layout positions, so
        // either direction inflates the same view.
        ChatItemFactory chatItemFactory9 = new ChatItemFactory(LiveShareHolder.class, R.layout.chatting_item_live, R.layout.chatting_item_live, true);
        this.adapters.put(21, chatItemFactory9);
        ChatItemFactory chatItemFactory10 = new ChatItemFactory(StickerHolder.class, R.layout.chatting_item_emoji_come, R.layout.chatting_item_emoji_to, true);
        this.adapters.put(13, chatItemFactory10);
        ChatItemFactory chatItemFactory11 = new ChatItemFactory(NameCardHolder.class, R.layout.chatting_item_friend_card, R.layout.chatting_item_friend_card, true);
        this.adapters.put(17, chatItemFactory11);
        ChatItemFactory chatItemFactory12 = new ChatItemFactory(ChallengeHolder.class, R.layout.chatting_item_challange, R.layout.chatting_item_challange, true);
        this.adapters.put(22, chatItemFactory12);
        // Code 29 uses the plain BaseChatHolder with the dividing-line layout.
        ChatItemFactory chatItemFactory13 = new ChatItemFactory(BaseChatHolder.class, R.layout.chatting_item_newmsg_dividing_line, -1, false);
        this.adapters.put(29, chatItemFactory13);
        // Key 85 is the fallback that getItemForMsg, onCreateViewHolder and getItemViewType use
        // for null messages and unregistered types. Removing it makes those lookups return null.
        ChatItemFactory chatItemFactory14 = new ChatItemFactory(BaseChatHolder.class, -1, -1, false);
        this.adapters.put(85, chatItemFactory14);
    }
}
