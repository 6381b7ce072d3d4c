/*
 * Records whether the user is typing in a chat as bit 16 of the contact's stored bits, written
 * through the contact type module.
 */
package com.syvitia.app.bundle.chat.core.send;

import android.text.TextUtils;

import com.syvitia.app.bundle.chat.core.ChatCoreService;
import com.syvitia.im.core.module.contact.ContactManager;
import com.syvitia.im.core.module.contact.ContactTypeModule;
import com.syvitia.im.core.module.contact.util.ContactHelper;

public class ChatStateHelper extends ChatBaseModule2 {
    public static void updateChatStatus(String chatFriend, boolean isTyping) {
        ContactManager settingModule = ChatCoreService.getContactManager();
        // Only ids that are neither public accounts nor empty reach updateContactBits.
        if (ContactHelper.isPublicAccount(chatFriend)) {
            if (!TextUtils.isEmpty(chatFriend)) {
                ContactTypeModule.getContactTypeDao();
            }
        } else if (!TextUtils.isEmpty(chatFriend)) {
            // flag 16 is set while typing and cleared otherwise
            long status = 0;
            if (isTyping) {
                status = 16L;
            }
            // Mask 16 limits the write to that one bit; the value is 16 or 0.
            ChatCoreService.getContactTypeModule().updateContactBits(chatFriend, 16L, status);
        }
    }
}
