/*
 * Copies AvatarImageView's R.styleable array and attribute indexes into constants under Styleable.
 * Each index is a position in that array, read from a TypedArray made with the same array.
 */
package com.syvitia.app.framework.wl;

import com.pocketsocial.streamcraft.R;

/**
 * The styleable attributes the avatar view reads from its layout tag.
 */
public final class PwdFocusListener {

    public static final class Styleable {
        public static final int[] AvatarImageView = R.styleable.AvatarImageView;
        public static final int AvatarImageView_cornerRadius = R.styleable.AvatarImageView_cornerRadius;
        public static final int AvatarImageView_borderWidth = R.styleable.AvatarImageView_borderWidth;
        public static final int AvatarImageView_borderMode = R.styleable.AvatarImageView_borderMode;
        public static final int AvatarImageView_identityOffset = R.styleable.AvatarImageView_identityOffset;
    }
}
