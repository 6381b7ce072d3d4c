/*
 * Describes one item in the emoji panel: a built-in emoji, a sticker or a produced one, as
 * EmojiType tells.
 */
package com.syvitia.app.bundle.chat.ui.model;

import com.syvitia.im.core.dao.model.StickerItem;

public class EmojiChat {
    public static final int EMOJI_TYPE_SYS = 1;
    public static final int EMOJI_TYPE_STICKER = 2;
    public static final int EMOJI_TYPE_PRODUCE = 4;

    /**
     * Defaults to the built-in type. The three type values are 1, 2 and 4.
     */
    public int EmojiType = EMOJI_TYPE_SYS;
    public String url;
    public int emojiResId;
    public String emojiName;
    public String facePath;
    public String faceFramePath;
    public boolean isGif;

    public StickerItem mStickerItem;//表情贴
}
