package com.syvitia.android.gamelive;

import com.pocketsocial.streamcraft.R;

/**
 * The styleable attributes the app's own views read from their layout tags. The views read them
 * by index, in the order res/values/attrs_app.xml declares them.
 */
public final class AppAttrs {

    public static final class Styleables {
        public static final int[] labelLayout = R.styleable.labelLayout;
        public static final int[] RatingBar = R.styleable.RatingBar;
        public static final int[] ProfileItemView = R.styleable.ProfileItemView;
        public static final int[] PreLoginMainBtn = R.styleable.PreLoginMainBtn;
        public static final int[] RotateLayout_Layout = R.styleable.RotateLayout_Layout;
        public static final int[] HalfProgressBar = R.styleable.HalfProgressBar;
        public static final int[] PreLoginBottomBtn = R.styleable.PreLoginBottomBtn;
        public static final int[] ClipBoundImageView = R.styleable.ClipBoundImageView;
    }
}
