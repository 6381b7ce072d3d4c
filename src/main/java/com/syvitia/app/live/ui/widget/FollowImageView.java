/*
 * An image that shows one of three follow icons: not followed, followed, or mutually followed.
 * Both constructors start with the not-followed icon, replacing any image set in XML.
 */
package com.syvitia.app.live.ui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.pocketsocial.streamcraft.R;

public class FollowImageView extends AppCompatImageView {

    public FollowImageView(Context context) {
        super(context);
        setImageResource(R.drawable.ic_live_profile_follow);
    }

    public FollowImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImageResource(R.drawable.ic_live_profile_follow);
    }

    /**
     * Maps the flag to followed or not followed and never shows the mutual icon.
     */
    public void setFollowByMax(boolean overFollow) {
        updateFollowState(overFollow, false);
    }

    /**
     * isEachOther matters only when isFollow is true.
     */
    public final void updateFollowState(boolean isFollow, boolean isEachOther) {
        if (isFollow) {
            if (isEachOther) {
                this.setImageResource(R.drawable.ic_live_profile_eachother_followed);
            } else {
                this.setImageResource(R.drawable.ic_live_profile_followed);
            }
        } else {
            this.setImageResource(R.drawable.ic_live_profile_follow);
        }
    }
}
