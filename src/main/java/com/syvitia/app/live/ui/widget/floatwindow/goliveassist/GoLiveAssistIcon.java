/*
 * A draggable floating icon for the go-live assistant whose image and audience count show whether
 * a broadcast is active and pushing. Audience counts arrive as EventBus events, and kick-out or
 * password-change login events close the float manager. A tap checks the socket connection, then
 * the account, and only then either opens the live assistant panel while pushing or docks a
 * pre-live GoLiveAssistView at the bottom of the screen when no broadcast is active. It registers
 * itself and a KickOutHandler with EventBus only while it is attached to a window.
 */
package com.syvitia.app.live.ui.widget.floatwindow.goliveassist;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PixelFormat;
import android.support.v4.view.ViewCompat;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvitia.app.framework.util.DialogUtil;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.util.permission.overlay.PermissionUtil;
import com.syvitia.app.framework.wl.GameIdUtil;
import com.syvitia.app.framework.wl.ui.dialog.KickOutHandler;
import com.syvitia.app.live.core.model.LiveRoomModel;
import com.syvitia.app.live.core.util.NumberFormatUtil;
import com.syvitia.app.live.ui.golive.presenter.GoLivePresenter;
import com.syvitia.app.live.ui.golive.push.PushRecordService;
import com.syvitia.app.live.ui.widget.floatwindow.FloatDragView;
import com.syvitia.app.live.ui.widget.floatwindow.goliveassist.model.LiveAudienceCountEvent;
import com.syvitia.im.core.eventbus.model.LoginEvent;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.libstatistics.StatisticsAgent;
import com.syvitia.util.DisplayUtil;
import com.pocketsocial.streamcraft.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class GoLiveAssistIcon extends FloatDragView implements View.OnClickListener {

    private ImageView iconView;

    private TextView hotCountView;

    private ImageView redDotView;

    /**
     * Registered and unregistered on EventBus together with this view, so it receives events only
     * while the icon is attached.
     */
    private KickOutHandler toastHelper;

    public GoLiveAssistIcon(Context context) {
        super(context);

        setOnClickListener(this);

        iconView = (ImageView) findViewById(R.id.iv_float_icon);
        hotCountView = (TextView) findViewById(R.id.tv_hot_count);
        redDotView = (ImageView) findViewById(R.id.iv_redot);

        // Chooses the on state only when the presenter is active and recording is pushing; a
        // session that is active but not yet pushing shows the off state.
        if (GoLivePresenter.isActive() && PushRecordService.isPushing()) {
            showOnState();
        } else {
            showOffState();
        }

        toastHelper = new KickOutHandler(context, true);
    }

    /**
     * The count is refreshed from the presenter's room model when one exists; otherwise the text
     * already shown is kept.
     */
    public final void show() {
        if (GoLivePresenter.getInstance() != null) {
            LiveRoomModel liveRoomModel = GoLivePresenter.getInstance().roomModel;
            if (liveRoomModel != null) {
                hotCountView.setText(NumberFormatUtil.formatOneDecimal(liveRoomModel.totalViewCount));
            }
        }

        setVisibility(VISIBLE);
    }

    public final void setReddotVisibility(boolean visible) {
        redDotView.setVisibility(visible ? VISIBLE : GONE);
    }

    public final void showOnState() {
        iconView.setImageResource(R.drawable.ic_golive_float_assist_icon_on);
        hotCountView.setVisibility(VISIBLE);
    }

    public final void showOffState() {
        iconView.setImageResource(R.drawable.ic_golive_float_assist_icon_off);
        hotCountView.setVisibility(GONE);
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.view_float_golive_assist_icon;
    }

    @Override
    public final void onClick(View v) {
        // First gate: without a socket connection, the error goes to the assistant panel's status
        // line if that panel is open, or to a system toast otherwise, and the tap ends there.
        if (!ModuleManager.getInstance().getSystemService().isSocketConnected()) {
            if (GoLiveFloatManager.getInstance().isAssistShowing()) {
                GoLiveFloatManager.getInstance().updateStatus(getResources().getString(R.string.network_tips_error));
                return;
            } else {
                ToastUtil.showToast(getResources().getString(R.string.network_tips_error));
            }
            return;
        }

        // Second gate: when there is no account info, a re-register notice dialog is shown and the
        // tap ends there.
        if (ModuleManager.getInstance().getAccountInfo() == null) {
            DialogUtil.setOverlayWindowType(DialogUtil.showNoticeDialogRes(getContext(), R.string.sc_livecontro_txt_reregister, R.string.btn_ok, R.string.btn_cancel, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    Context context = getContext();
                    if (com.syvitia.app.framework.wl.GameIdUtil.activityCallbacks != null) {
                        com.syvitia.app.framework.wl.GameIdUtil.activityCallbacks.onContextDestroy(context);
                    }
                }
            }, null)).show();
            return;
        }

        // With an active presenter the tap acts only while pushing, opening the assistant panel
        // and clearing the red dot; an active session that is not pushing does nothing.
        if (GoLivePresenter.isActive()) {
            if (PushRecordService.isPushing()) {
                StatisticsAgent.getInstance().onEvent("06010802");
                GoLiveFloatManager.getInstance().showAssistView();
                GoLiveFloatManager.getInstance().setReddotVisibility(false);
            }
        } else {
            // With no active presenter at most one pre-live panel is created; the outer check
            // stops repeated taps from stacking panels, and the inner one also requires a window
            // manager.
            if (GoLiveFloatManager.getInstance().extraView == null) {
                StatisticsAgent.getInstance().onEvent("06010803");
                GoLiveFloatManager floatManager = GoLiveFloatManager.getInstance();
                // the pre-live panel is docked at the bottom of the screen
                if (floatManager.windowManager != null && floatManager.extraView == null) {
                    floatManager.extraView = new GoLiveAssistView(floatManager.appContext);
                    WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                    params.type = PermissionUtil.getFloatWindowType(floatManager.appContext);
                    params.format = PixelFormat.RGBA_8888;
                    // Uses the shorter screen side so the panel fits in either orientation; on a
                    // 1080 by 1920 screen that is 1080.
                    params.width = Math.min(DisplayUtil.getScreenWidth(), DisplayUtil.getScreenHeight());
                    params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    params.gravity = Gravity.BOTTOM;
                    floatManager.windowManager.addView(floatManager.extraView, params);
                }
            }
        }
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reports the current display rotation to the float manager as soon as the icon is
        // attached; the display is null-checked because ViewCompat.getDisplay can return null.
        Display display = ViewCompat.getDisplay(this);
        if (display != null) {
            GoLiveFloatManager.getInstance().updateLayoutForRotation(display.getRotation());
        }
        EventBus.getDefault().register(this);
        EventBus.getDefault().register(toastHelper);
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().unregister(toastHelper);
    }

    /**
     * Uses the same one-decimal formatting as show, so pushed updates and the first value look the
     * same.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(LiveAudienceCountEvent event) {
        hotCountView.setText(NumberFormatUtil.formatOneDecimal(event.count));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(LoginEvent event) {
        // Kick-out and password change close the whole floating assistant; any other login event
        // is ignored.
        switch (event) {
            case KICK_OUT:
            case MODIFY_PASSWORD:
                GoLiveFloatManager.getInstance().close();
                break;
        }
    }
}
