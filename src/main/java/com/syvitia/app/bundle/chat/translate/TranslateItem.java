/*
 * Plain mutable holder passed through translation: chat, message, source text, id, result JSON,
 * language.
 */
package com.syvitia.app.bundle.chat.translate;

import com.syvitia.app.bundle.chat.core.dao.model.ChatMsg;

public final class TranslateItem {
    public int type;
    public String translation;
    public String language;
    public ChatMsg chatMsg;
    public String translateId;
    public String userName;
    public String content;
}
