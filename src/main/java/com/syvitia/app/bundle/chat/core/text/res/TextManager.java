package com.syvitia.app.bundle.chat.core.text.res;

import android.content.Context;
import android.util.SparseIntArray;

import com.syvitia.app.bundle.chat.core.ChatCoreService;
import com.pocketsocial.streamcraft.R;

/**
 * Texts the chat core refers to by number, read from the app's strings in the current language.
 * 3000 is the name shown for an "@all" mention.
 */
public final class TextManager {

    private static final TextManager instance = new TextManager();

    private final SparseIntArray stringIds = new SparseIntArray();

    private TextManager() {
        stringIds.put(3000, R.string.gamelive_app_txt_all);
    }

    public static TextManager getInstance() {
        return instance;
    }

    public static TextManager getTexts() {
        return instance;
    }

    /**
     * Returns "" for a number without a text.
     */
    public String getText(int textId) {
        int resId = stringIds.get(textId);
        Context context = ChatCoreService.getInstance().mContext;
        if (resId == 0 || context == null) {
            return "";
        }
        return context.getString(resId);
    }
}
