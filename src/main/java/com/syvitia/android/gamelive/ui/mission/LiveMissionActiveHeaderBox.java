/*
 * One chest box in the mission header, made of a chest image, a label with the mission's target
 * count and an overlay icon for an opened chest. bind stores the label and a two-entry icon pair,
 * dim then bright, and must come before setState. setState picks the image, label color and
 * overlay from the mission's status. playRotation starts or stops a spin on the chest image.
 */
package com.syvitia.android.gamelive.ui.mission;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitia.android.aidlbean.model.MissionInfo;
import com.syvitia.app.live.core.util.NumberFormatUtil;
import com.pocketsocial.streamcraft.R;

public class LiveMissionActiveHeaderBox extends RelativeLayout {

    private ImageView  iconView;
    private TextView   valueText;
    private ImageView  openedIcon;

    private int[]      iconResIds = new int[2];
    private Animation  rotateAnimation;

    public LiveMissionActiveHeaderBox(Context context) {
        super(context);
        initView(context, null);
    }

    public LiveMissionActiveHeaderBox(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context, attributeSet);
    }

    private void initView(Context context, AttributeSet attributeSet) {
        LayoutInflater.from(context).inflate(R.layout.view_mission_header_boxitem, this);
        iconView = (ImageView) findViewById(R.id.iv_exp);
        valueText = (TextView) findViewById(R.id.tv_exp);
        openedIcon = (ImageView) findViewById(R.id.iv_opened);
    }

    /**
     * A null mission leaves the previous label and icons in place; resIds is held by reference,
     * not copied.
     */
    public final void bind(MissionInfo info, int[] resIds) {
        if (info == null) {
            return;
        }
        valueText.setText(NumberFormatUtil.formatOneDecimal(info.iTargetFinishCount));
        this.iconResIds = resIds;
    }

    /**
     * Status 1 shows the dim chest; status 2 shows the bright chest without the overlay; any other
     * status shows the bright chest with the opened overlay, in the same label color as status 2.
     */
    public void setState(MissionInfo info) {
        if (info == null) {
            return;
        }
        if (info.iStatus == 1L) {
            openedIcon.setVisibility(GONE);
            iconView.setImageResource(iconResIds[0]);
            valueText.setTextColor(getResources().getColor(R.color.text_color_t2));
        } else if (info.iStatus == 2L) {
            openedIcon.setVisibility(GONE);
            iconView.setImageResource(iconResIds[1]);
            valueText.setTextColor(getResources().getColor(R.color.text_color_t4));
        } else {
            openedIcon.setVisibility(VISIBLE);
            iconView.setImageResource(iconResIds[1]);
            valueText.setTextColor(getResources().getColor(R.color.text_color_t4));
        }
    }

    /**
     * Loads the animation once and reuses that one instance for every start; false clears whatever
     * animation the chest is running.
     */
    public final void playRotation(boolean auto) {
        if (rotateAnimation == null) {
            rotateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.mission_box_rotate);
        }
        if (auto) {
            iconView.startAnimation(rotateAnimation);
        } else {
            iconView.clearAnimation();
        }
    }
}
