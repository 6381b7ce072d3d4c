/*
 * Holds text to translate and its translation, two language fields, ids, a user name and the
 * related chat message.
 */
package com.syvitia.app.bundle.chat.ui.model;

import com.syvitia.app.bundle.chat.core.dao.model.ChatMsg;

public class TranslateBean {
    public int type;
    public String content;
    public String language;
    public String oldLanguage;
    public long unionId;
    public String userName;
    public String translation;
    public String translateId;
    public ChatMsg chatMsg;
}
