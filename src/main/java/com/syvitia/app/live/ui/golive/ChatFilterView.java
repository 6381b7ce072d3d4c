/*
 * Edits the anchor chat switch bitmask held in a ChatConf through seven checkboxes. setPresenter
 * reads the mask from the presenter, checks one box per set bit, and records the starting value in
 * orgSwitch. After that, each user tap sets or clears its bit directly in the shared ChatConf. The
 * enter box toggles the four low bits as a group and stays checked while any of those four boxes
 * is checked. In float mode a close title bar is shown: an unchanged mask closes through the close
 * listener at once, while a changed mask is first sent through the presenter, and the listener
 * runs when the presenter reports the result.
 */
package com.syvitia.app.live.ui.golive;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.syvitia.android.aidlbean.model.ChatConf;
import com.syvitia.app.live.ui.golive.model.ChatConfView;
import com.pocketsocial.streamcraft.R;

public final class ChatFilterView extends LinearLayout implements CompoundButton.OnCheckedChangeListener {

    private LinearLayout filterDetail;

    private CheckBox enterCheckBox;
    private CheckBox normalCheckBox;
    private CheckBox visitorCheckBox;
    private CheckBox guardCheckBox;
    private CheckBox subscribeCheckBox;
    private CheckBox likeCheckBox;
    private CheckBox followCheckBox;

    private ChatConfView presenter;

    /**
     * Set once in the constructor; it decides whether the close title bar is shown and whether
     * setPresenter registers for change results.
     */
    private boolean floatMode;

    private OnClickListener floatCloseListener;

    private ChatConf chatConf;
    /**
     * The mask as read in setPresenter; the close button compares it with the live value to decide
     * whether anything must be sent.
     */
    private int orgSwitch;
    /**
     * True from sending a changed mask until the presenter's change callback, so repeated close
     * taps in that window are ignored.
     */
    private boolean switching;

    public ChatFilterView(Context context, boolean isFloatMode) {
        super(context);
        floatMode = isFloatMode;
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.view_golive_chat_filter, this);
        if (floatMode) {
            setBackgroundResource(R.color.background);
            View titleView = findViewById(R.id.layout_float_title);
            titleView.setVisibility(View.VISIBLE);
            titleView.findViewById(R.id.iv_close).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (switching) {
                        return;
                    }
                    // Example: orgSwitch is 0x01 and the user also ticks visitor, so the mask is
                    // 0x03; the values differ and the change is sent instead of closing.
                    int newSwitch = (int) chatConf.iAnchorChatSwitch;
                    if (orgSwitch != newSwitch) {
                        switching = true;
                        presenter.setChatConfType(newSwitch);
                    } else if (floatCloseListener != null) {
                        floatCloseListener.onClick(v);
                    }
                }
            });
        }

        filterDetail = (LinearLayout) findViewById(R.id.ll_chat_filter_detail);

        enterCheckBox = (CheckBox) findViewById(R.id.chb_filter_enter);
        normalCheckBox = (CheckBox) findViewById(R.id.chb_filter_normal);
        visitorCheckBox = (CheckBox) findViewById(R.id.chb_filter_visitor);
        guardCheckBox = (CheckBox) findViewById(R.id.chb_filter_guard);
        subscribeCheckBox = (CheckBox) findViewById(R.id.chb_filter_subscribe);
        likeCheckBox = (CheckBox) findViewById(R.id.chb_filter_like);
        followCheckBox = (CheckBox) findViewById(R.id.chb_filter_follow);

        enterCheckBox.setOnCheckedChangeListener(this);
        normalCheckBox.setOnCheckedChangeListener(this);
        visitorCheckBox.setOnCheckedChangeListener(this);
        guardCheckBox.setOnCheckedChangeListener(this);
        subscribeCheckBox.setOnCheckedChangeListener(this);
        likeCheckBox.setOnCheckedChangeListener(this);
        followCheckBox.setOnCheckedChangeListener(this);
    }

    public void setPresenter(ChatConfView presenter) {
        this.presenter = presenter;
        if (floatMode) {
            // Only float mode listens for the result, and the callback closes the view whatever
            // errCode it receives.
            this.presenter.addChild(new ChatConfView.ChatConfListener() {
                @Override
                public void onChatTypeChanged(int errCode) {
                    switching = false;
                    if (floatCloseListener != null) {
                        floatCloseListener.onClick(null);
                    }
                }
            });
        }
        chatConf = this.presenter.getChatConf();
        // Without a config no box is checked and onCheckedChanged ignores every tap; in float mode
        // the view closes at once, which only works if setOnFloatCloseClickListener was called
        // before this.
        if (chatConf == null) {
            if (floatMode && floatCloseListener != null) {
                floatCloseListener.onClick(null);
            }
            return;
        }
        // Example: a mask of 0x21 checks normal and follow, then updateEnterCheckBox checks enter
        // because normal is in its group; these setChecked calls fire onCheckedChanged, which
        // returns early because no box is pressed.
        long val = orgSwitch = (int) chatConf.iAnchorChatSwitch;
        if ((val & 0x01) != 0) {
            normalCheckBox.setChecked(true);
        }
        if ((val & 0x02) != 0) {
            visitorCheckBox.setChecked(true);
        }
        if ((val & 0x04) != 0) {
            guardCheckBox.setChecked(true);
        }
        if ((val & 0x08) != 0) {
            subscribeCheckBox.setChecked(true);
        }
        if ((val & 0x20) != 0) {
            followCheckBox.setChecked(true);
        }
        if ((val & 0x10) != 0) {
            likeCheckBox.setChecked(true);
        }
        updateEnterCheckBox();
    }

    public int getOrgSwitch() {
        return orgSwitch;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only user taps change the mask. Boxes checked by code (in setPresenter, by the enter
        // toggle or by updateEnterCheckBox) are not pressed, so their callbacks stop here and
        // write no bits a second time.
        if (!buttonView.isPressed() || chatConf == null) {
            return;
        }

        switch (buttonView.getId()) {
            case R.id.chb_filter_enter:
                if (isChecked) {
                    normalCheckBox.setChecked(true);
                    visitorCheckBox.setChecked(true);
                    guardCheckBox.setChecked(true);
                    subscribeCheckBox.setChecked(true);
                    // The four child boxes are set by code and their own callbacks return early,
                    // so the bits for all four are written here in one step; example: 0x20 becomes
                    // 0x2F.
                    chatConf.iAnchorChatSwitch |= 0x0F;
                } else {
                    normalCheckBox.setChecked(false);
                    visitorCheckBox.setChecked(false);
                    guardCheckBox.setChecked(false);
                    subscribeCheckBox.setChecked(false);
                    chatConf.iAnchorChatSwitch &= ~0x0F;
                }
                // Returns without updateEnterCheckBox because enter already matches its children.
                return;
            case R.id.chb_filter_follow:
                if (isChecked) {
                    chatConf.iAnchorChatSwitch |= 0x20;
                } else {
                    chatConf.iAnchorChatSwitch &= ~0x20;
                }
                // Follow and like are outside the enter group, so they return without touching the
                // enter box.
                return;

            case R.id.chb_filter_like:
                if (isChecked) {
                    chatConf.iAnchorChatSwitch |= 0x10;
                } else {
                    chatConf.iAnchorChatSwitch &= ~0x10;
                }
                return;
            case R.id.chb_filter_normal:
                if (isChecked) {
                    chatConf.iAnchorChatSwitch |= 0x01;
                } else {
                    chatConf.iAnchorChatSwitch &= ~0x01;
                }
                break;
            case R.id.chb_filter_visitor:
                if (isChecked) {
                    chatConf.iAnchorChatSwitch |= 0x02;
                } else {
                    chatConf.iAnchorChatSwitch &= ~0x02;
                }
                break;
            case R.id.chb_filter_guard:
                if (isChecked) {
                    chatConf.iAnchorChatSwitch |= 0x04;
                } else {
                    chatConf.iAnchorChatSwitch &= ~0x04;
                }
                break;
            case R.id.chb_filter_subscribe:
                if (isChecked) {
                    chatConf.iAnchorChatSwitch |= 0x08;
                } else {
                    chatConf.iAnchorChatSwitch &= ~0x08;
                }
                break;
        }
        // Reached only for the four boxes in the enter group.
        updateEnterCheckBox();
    }

    /**
     * Enter is checked when at least one of the four grouped boxes is checked and unchecked when
     * none are; like and follow play no part.
     */
    private void updateEnterCheckBox() {
        if (enterCheckBox == null) {
            return;
        }

        if (normalCheckBox.isChecked() || visitorCheckBox.isChecked() || subscribeCheckBox.isChecked() || guardCheckBox.isChecked()) {
            enterCheckBox.setChecked(true);
        } else {
            enterCheckBox.setChecked(false);
        }
    }

    public void setOnFloatCloseClickListener(OnClickListener listener) {
        floatCloseListener = listener;
    }
}
