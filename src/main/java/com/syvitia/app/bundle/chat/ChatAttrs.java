/*
 * Constants for reading the chat views' layout attributes. Each int[] is a styleable attribute
 * set, and each int is the index of one attribute in the array it follows.
 */
package com.syvitia.app.bundle.chat;

import com.pocketsocial.streamcraft.R;

/**
 * The styleable attributes the chat views read from their layout tags.
 */
public final class ChatAttrs {

    public static final class BubbleImageViewAttrs {
        /**
         * The six indices that follow point into this array, not into styleable.
         */
        public static final int[] CHAT_SET_ITEM_STYLEABLE = R.styleable.ChatSetItemView;
        public static final int TITLE = R.styleable.ChatSetItemView_chatItemTitle;
        public static final int LINE_STYLE = R.styleable.ChatSetItemView_chatItemLineStyle;
        public static final int SHOW_ICON = R.styleable.ChatSetItemView_chatItemShowIcon;
        public static final int SHOW_CHECK_BOX = R.styleable.ChatSetItemView_chatItemShowCheckBox;
        public static final int SHOW_NEW_BADGE = R.styleable.ChatSetItemView_chatItemShowNewBadge;
        public static final int CHECK_BACKGROUND = R.styleable.ChatSetItemView_chatItemCheckBackground;

        /**
         * bubbleMark, shadowDrawable and shadowHeight point into this array.
         */
        public static final int[] styleable = R.styleable.BubbleImageView;
        public static final int bubbleMark = R.styleable.BubbleImageView_bubbleMark;
        public static final int shadowDrawable = R.styleable.BubbleImageView_shadowDrawable;
        public static final int shadowHeight = R.styleable.BubbleImageView_shadowHeight;
    }
}
