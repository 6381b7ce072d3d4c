/*
 * Settings panel, used inline or as a floating window, that mirrors and edits a GoLiveView
 * presenter's options through checkboxes. setPresenter must be called before refreshSettings or
 * any click, because every handler reads the presenter without a null check. refreshSettings pulls
 * presenter state into the boxes, and user presses go back out through onCheckedChanged, which
 * ignores programmatic changes. The entry group treats 1, 2, 4 and 8 as separate flags, with 15
 * standing for all four, and re-syncs after every change. The float-assist and show-flow choices
 * may first send the user to grant overlay permission.
 */
package com.syvitia.app.live.ui.golive;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syvitia.app.framework.util.NotificationGuide;
import com.syvitia.app.framework.util.permission.overlay.PermissionUtil;
import com.syvitia.app.live.ui.golive.model.GoLiveView;
import com.syvitia.app.live.ui.widget.floatwindow.goliveassist.GoLiveFloatManager;
import com.syvitia.libstatistics.StatisticsAgent;
import com.pocketsocial.streamcraft.R;

public final class GoLiveMsgSettingView extends LinearLayout
    implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Set through setPresenter; refreshSettings and every listener use it.
     */
    private GoLiveView presenter;

    /**
     * Mark which of the two modes is selected; refreshSettings and onClick switch them.
     */
    private ImageView  sysIcon;
    private ImageView  flowIcon;

    private CheckBox   assistCheck;
    private CheckBox   giftCheck;
    private CheckBox   msgCheck;
    private CheckBox   giftSoundCheck;
    private CheckBox   guardSoundCheck;
    private CheckBox   enterGuardCheck;
    private CheckBox   enterSubCheck;
    private CheckBox   enterFansCheck;
    private CheckBox   enterNormalCheck;
    private CheckBox   enterCheck;
    private LinearLayout enterLayout;
    /**
     * True until the first refreshSettings ends. While true, presses on the gift-sound and
     * guard-sound boxes update the presenter without logging an event.
     */
    private boolean    initGiftSound  = true;
    private boolean    initGuardSound = true;

    /**
     * Fixed in the constructor; float mode adds a background and a title bar with a close icon.
     */
    private boolean    floatMode;

    /**
     * Set when the assist row is tapped without overlay permission. refreshSettings turns
     * auto-record on and clears the flag once the permission is present.
     */
    private boolean    pendingPermission = false;

    private OnClickListener floatCloseListener;

    public GoLiveMsgSettingView(Context context, boolean isFloat) {
        super(context);
        floatMode = isFloat;

        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.view_golive_msg_setting, this);

        if (floatMode) {
            setBackgroundResource(R.color.background);

            View titleView = findViewById(R.id.layout_float_title);
            titleView.setVisibility(View.VISIBLE);
            // Reads floatCloseListener at click time, so the listener can be set after
            // construction.
            titleView.findViewById(R.id.iv_close).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (floatCloseListener != null) {
                        floatCloseListener.onClick(v);
                    }
                }
            });
        }

        sysIcon = (ImageView)findViewById(R.id.iv_sel_system);
        flowIcon = (ImageView)findViewById(R.id.iv_sel_show_flow);

        assistCheck = (CheckBox)findViewById(R.id.chkbox_float_assist);
        findViewById(R.id.layout_float_assist_click).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                StatisticsAgent.getInstance().onEvent("06010801");

                // Holds the value before the tap, so false means the user is turning assist on.
                boolean assistStatus = assistCheck.isChecked();
                // Turning assist on without overlay permission leaves the box unchecked and only
                // asks for the permission.
                if (!assistStatus && !PermissionUtil.hasFloatPermission(getContext())) {
                    // remember the request so it is applied once the permission is granted
                    pendingPermission = true;
                    requestFloatPermission();
                } else {
                    assistCheck.setChecked(!assistStatus);
                    presenter.setAutoRecord(!assistStatus);

                    // Turning assist off also closes the floating assistant if it is currently
                    // shown.
                    if (assistStatus && GoLiveFloatManager.getInstance().isFloatVisible()) {
                        GoLiveFloatManager.getInstance().close();
                    }
                }
            }
        });
        giftCheck  = (CheckBox)findViewById(R.id.chkbox_notice_gift);
        msgCheck   = (CheckBox)findViewById(R.id.chkbox_notice_msg);
        giftSoundCheck = (CheckBox)findViewById(R.id.chkbox_notice_gift_sound);
        guardSoundCheck = (CheckBox)findViewById(R.id.chkbox_guard_in_sound);
        enterLayout = (LinearLayout)findViewById(R.id.ll_enter);
        enterCheck = (CheckBox)findViewById(R.id.chkbox_notice_enter);
        enterGuardCheck = (CheckBox)findViewById(R.id.chkbox_notice_enter_guard);
        enterSubCheck = (CheckBox)findViewById(R.id.chkbox_notice_enter_sub);
        enterFansCheck = (CheckBox)findViewById(R.id.chkbox_notice_enter_fans);
        enterNormalCheck = (CheckBox)findViewById(R.id.chkbox_notice_enter_normal);

        // Both icons stay hidden until refreshSettings learns the current mode, and the entry
        // group stays hidden until updateEnterOptions runs.
        sysIcon.setVisibility(View.GONE);
        flowIcon.setVisibility(View.GONE);

        enterLayout.setVisibility(GONE);

        // Both mode rows share onClick, and every checkbox shares onCheckedChanged; each method
        // dispatches by view id.
        findViewById(R.id.rl_sel_system).setOnClickListener(this);
        findViewById(R.id.rl_sel_show_flow).setOnClickListener(this);
        giftCheck.setOnCheckedChangeListener(this);
        msgCheck.setOnCheckedChangeListener(this);
        giftSoundCheck.setOnCheckedChangeListener(this);
        guardSoundCheck.setOnCheckedChangeListener(this);
        enterCheck.setOnCheckedChangeListener(this);
        enterGuardCheck.setOnCheckedChangeListener(this);
        enterSubCheck.setOnCheckedChangeListener(this);
        enterFansCheck.setOnCheckedChangeListener(this);
        enterNormalCheck.setOnCheckedChangeListener(this);
    }

    /**
     * Takes effect only in float mode, the only case in which the close icon is wired.
     */
    public final void setOnFloatCloseClickListener(OnClickListener listener) {
        floatCloseListener = listener;
    }

    public final void setPresenter(GoLiveView presenter) {
        this.presenter = presenter;
    }

    /**
     * Pulls presenter state into every control. Run it after setPresenter and again after
     * returning from the permission screen, so that a pending assist request is applied. The
     * setChecked calls here do not echo back to the presenter, because onCheckedChanged ignores
     * changes that were not pressed.
     */
    public final void refreshSettings() {
        final GoLiveView presenter = this.presenter;

        // Category 0 is dropped to 1 when overlay permission is missing; the icons are then chosen
        // from a fresh getCategoryId call.
        if ((presenter.getCategoryId() == 0) && !PermissionUtil.hasFloatPermission(getContext())) {
            presenter.setBandwidth(1);
        }

        // Values other than 0 and 1 leave both icons as they were.
        switch (presenter.getCategoryId()) {
            case 0:
                sysIcon.setVisibility(View.GONE);
                flowIcon.setVisibility(View.VISIBLE);
                break;

            case 1:
                sysIcon.setVisibility(View.VISIBLE);
                flowIcon.setVisibility(View.GONE);
                break;
        }

        // Boxes are read from these getters: msg from isMicEnabled, gift from isBeautyEnabled,
        // gift sound from isMirrorEnabled, guard sound from isRecordEnabled. onCheckedChanged
        // shows the setter each box calls.
        if (presenter.isMicEnabled()) {
            msgCheck.setChecked(true);
        } else {
            msgCheck.setChecked(false);
        }

        if (presenter.isBeautyEnabled()) {
            giftCheck.setChecked(true);
        } else {
            giftCheck.setChecked(false);
        }

        if (presenter.isMirrorEnabled()) {
            giftSoundCheck.setChecked(true);
        } else {
            giftSoundCheck.setChecked(false);
        }

        if (presenter.isRecordEnabled()) {
            guardSoundCheck.setChecked(true);
        } else {
            guardSoundCheck.setChecked(false);
        }

        // Completes an assist request that was started without permission: once the permission is
        // granted, auto-record is switched on before assistCheck is read back.
        if (pendingPermission && PermissionUtil.hasFloatPermission(getContext())) {
            presenter.setAutoRecord(true);
            pendingPermission = false;
        }
        // The assist box follows isCameraEnabled, read after any pending auto-record change.
        assistCheck.setChecked(presenter.isCameraEnabled());

        updateEnterOptions();

        // From here on, presses on the sound boxes log events.
        initGiftSound = false;
        initGuardSound = false;
    }

    /**
     * Rebuilds the entry group from the presenter's flags. Since 15 is 1+2+4+8, when 15 is not
     * supported the whole group is hidden and its master box cleared; otherwise each box shows its
     * own flag.
     */
    private void updateEnterOptions() {
        final GoLiveView presenter = this.presenter;
        if (!presenter.isBandwidthSupported(15)) {
            enterLayout.setVisibility(View.GONE);
            enterCheck.setChecked(false);
            return;
        }

        enterLayout.setVisibility(View.VISIBLE);
        // The master box is checked whenever the group is shown, whatever the single flags are.
        enterCheck.setChecked(true);

        if (presenter.isBandwidthSupported(1)) {
            enterGuardCheck.setChecked(true);
        } else {
            enterGuardCheck.setChecked(false);
        }

        if (presenter.isBandwidthSupported(2)) {
            enterSubCheck.setChecked(true);
        } else {
            enterSubCheck.setChecked(false);
        }

        if (presenter.isBandwidthSupported(4)) {
            enterFansCheck.setChecked(true);
        } else {
            enterFansCheck.setChecked(false);
        }

        if (presenter.isBandwidthSupported(8)) {
            enterNormalCheck.setChecked(true);
        } else {
            enterNormalCheck.setChecked(false);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Only user presses get past this check. setChecked calls from refreshSettings or
        // updateEnterOptions return here, which stops loops back into the presenter.
        if (!compoundButton.isPressed()) {
            return;
        }

        GoLiveView presenter = this.presenter;
        switch (compoundButton.getId()) {
            case R.id.chkbox_notice_gift: {
                if (!isChecked) {
                    StatisticsAgent.getInstance().onEvent("06010501");
                }
                presenter.setBeauty(isChecked);
                break;
            }

            case R.id.chkbox_notice_msg: {
                if (!isChecked) {
                    StatisticsAgent.getInstance().onEvent("06010502");
                }
                presenter.setMirror(isChecked);
                break;
            }

            case R.id.chkbox_notice_gift_sound: {
                // Logging is skipped only before the first refresh finishes; the presenter is
                // updated either way.
                if (!initGiftSound) {
                    if (!isChecked) {
                        StatisticsAgent.getInstance().onEvent("06030502");
                    } else {
                        StatisticsAgent.getInstance().onEvent("06030501");
                    }
                }
                presenter.setMicEnabled(isChecked);
                break;
            }

            case R.id.chkbox_guard_in_sound:{
                if (!initGuardSound) {
                    if (!isChecked) {
                        StatisticsAgent.getInstance().onEvent("06030504");
                    } else {
                        StatisticsAgent.getInstance().onEvent("06030503");
                    }
                }
                presenter.setCameraEnabled(isChecked);
                break;
            }

            case R.id.chkbox_notice_enter_guard: {
                if (!isChecked) {
                    StatisticsAgent.getInstance().onEvent("06010703");
                } else {
                    StatisticsAgent.getInstance().onEvent("06010704");
                }
                // The first argument is the flag when checked and 0 when cleared; the second names
                // the flag. For example, unchecking the guard box calls setResolution(0, 1). The
                // group is then re-read so the master box and the other boxes match.
                presenter.setResolution(isChecked ? 1 : 0, 1);
                updateEnterOptions();
                break;
            }

            case R.id.chkbox_notice_enter_sub: {
                if (!isChecked) {
                    StatisticsAgent.getInstance().onEvent("06010705");
                } else {
                    StatisticsAgent.getInstance().onEvent("06010706");
                }
                presenter.setResolution(isChecked ? 2 : 0, 2);
                updateEnterOptions();
                break;
            }

            case R.id.chkbox_notice_enter_fans: {
                if (!isChecked) {
                    StatisticsAgent.getInstance().onEvent("06010707");
                } else {
                    StatisticsAgent.getInstance().onEvent("06010708");
                }
                presenter.setResolution(isChecked ? 4 : 0, 4);
                updateEnterOptions();
                break;
            }

            case R.id.chkbox_notice_enter_normal: {
                if (!isChecked) {
                    StatisticsAgent.getInstance().onEvent("06010709");
                } else {
                    StatisticsAgent.getInstance().onEvent("06010710");
                }
                presenter.setResolution(isChecked ? 8 : 0, 8);
                updateEnterOptions();
                break;
            }

            case R.id.chkbox_notice_enter: {
                if (!isChecked) {
                    StatisticsAgent.getInstance().onEvent("06010701");
                } else {
                    StatisticsAgent.getInstance().onEvent("06010702");
                }
                // The master box sets or clears all four flags at once through 15, then re-reads
                // the group.
                presenter.setResolution(isChecked ? 15 : 0, 15);
                updateEnterOptions();
                break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        GoLiveView presenter = this.presenter;

        // Current mode; tapping the row that is already selected returns without logging anything.
        int selected = presenter.getCategoryId();
        switch (viewId) {
            case R.id.rl_sel_show_flow: {
                if (selected == 0) {
                    return;
                }

                // Asks for overlay permission when it is missing, but switches to mode 0 at once
                // either way; refreshSettings drops the mode back to 1 if the permission is still
                // absent.
                requestFloatPermission();
                StatisticsAgent.getInstance().onEvent("08010402");

                sysIcon.setVisibility(View.GONE);
                flowIcon.setVisibility(View.VISIBLE);

                presenter.setBandwidth(0);
                break;
            }

            case R.id.rl_sel_system: {
                if (selected == 1) {
                    return;
                }

                StatisticsAgent.getInstance().onEvent("08010403");

                // Shows a push tip before switching to mode 1.
                NotificationGuide.showPushTip(getContext());
                flowIcon.setVisibility(View.GONE);
                sysIcon.setVisibility(View.VISIBLE);

                presenter.setBandwidth(1);
                break;
            }
        }
    }

    /**
     * Opens the permission request only when the permission has not been granted yet.
     */
    private void requestFloatPermission() {
        if (!PermissionUtil.hasFloatPermission(getContext())) {
            PermissionUtil.requestFloatPermission(getContext());
        }
    }
}
