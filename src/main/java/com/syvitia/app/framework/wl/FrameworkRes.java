/*
 * Copies SettingItemView's R.styleable array and its attribute indexes into constants under
 * Styleable. The int array is the set of attributes to read. Each int is that attribute's position
 * within the array, and a TypedArray obtained with the same array is read at that position.
 */
package com.syvitia.app.framework.wl;

import com.pocketsocial.streamcraft.R;

/**
 * The styleable attributes the framework's setting row reads from its layout tag.
 */
public final class FrameworkRes {

    public static final class Styleable {
        /**
         * The same array object that R holds, not a copy.
         */
        public static final int[] SettingItemView = R.styleable.SettingItemView;
        /**
         * Each index below is valid only against the SettingItemView array above, and only in this
         * array's order.
         */
        public static final int SettingItemView_showLeftImg = R.styleable.SettingItemView_showLeftImg;
        public static final int SettingItemView_leftIcon = R.styleable.SettingItemView_leftIcon;
        public static final int SettingItemView_leftText = R.styleable.SettingItemView_leftText;
        public static final int SettingItemView_leftTextColor = R.styleable.SettingItemView_leftTextColor;
        public static final int SettingItemView_showLeftText = R.styleable.SettingItemView_showLeftText;
        public static final int SettingItemView_leftTextSize = R.styleable.SettingItemView_leftTextSize;
        public static final int SettingItemView_showRightImg = R.styleable.SettingItemView_showRightImg;
        public static final int SettingItemView_rightIcon = R.styleable.SettingItemView_rightIcon;
        public static final int SettingItemView_rightText = R.styleable.SettingItemView_rightText;
        public static final int SettingItemView_rightTextColor = R.styleable.SettingItemView_rightTextColor;
        public static final int SettingItemView_showRightText = R.styleable.SettingItemView_showRightText;
        public static final int SettingItemView_rightTextSize = R.styleable.SettingItemView_rightTextSize;
        public static final int SettingItemView_rightMaxWidth = R.styleable.SettingItemView_rightMaxWidth;
    }
}
