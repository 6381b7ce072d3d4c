/*
 * Handles the action buttons of the audience member popup. Each MemberDialogs.Callback method
 * checks the member through RoomHelper, logs a statistics event where it does, and hands the
 * actual change to the GoLivePresenter singleton. When assistMode is set, the info, kick and
 * confirm dialogs it builds get an overlay window type through DialogUtil. In that mode chat and
 * profile navigation are skipped, and so is the report waiting dialog. mContext is cast to
 * FragmentActivity for chat and profile, and to BaseActivity after a report outside assistMode, so
 * it must be of those types there. popupDialog and popupView keep the last popup handed over by
 * onDialogReady.
 */
package com.syvitia.app.live.ui.golive.popups;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.syvitia.app.framework.util.DialogUtil;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.live.LiveBridge;
import com.syvitia.app.live.core.LiveModule;
import com.syvitia.app.live.core.api2.LiveRoomApi;
import com.syvitia.app.live.core.model.RoomAudienceModel;
import com.syvitia.app.live.core.util.RoomHelper;
import com.syvitia.app.live.ui.golive.dialogs.MemberDialogs;
import com.syvitia.app.live.ui.golive.presenter.GoLivePresenter;
import com.syvitia.app.live.ui.live.dialog.LiveKickDialog;
import com.syvitia.app.live.ui.widget.report.ReportUserDialog;
import com.syvitia.libstatistics.StatisticsAgent;
import com.pocketsocial.streamcraft.R;

public final class AudienceActions implements MemberDialogs.Callback{
    Context mContext;
    /**
     * When true, dialogs get an overlay window type, and activity navigation and the report
     * waiting dialog are skipped.
     */
    boolean assistMode;

    public Dialog popupDialog;
    public View popupView;

    public AudienceActions(final Context  context, boolean assistMode) {
        mContext = context;
        this.assistMode = assistMode;
    }

    // MemberDialogs.Callback
    @Override public void onChat(final Dialog dialog, final RoomAudienceModel bean) {
        // The event is logged before the checks, so it also counts taps that open nothing. Unlike
        // the other actions, this one does not dismiss the popup.
        StatisticsAgent.getInstance().onEvent("01010109");
        if (bean == null || bean.username == null) {
            return;
        }
        if (this.assistMode) {
            return;
        }
        LiveBridge.openChatWithNickName((FragmentActivity) mContext, bean.username, bean.nickname);
    }
    @Override public void onHome(final Dialog dialog, final RoomAudienceModel bean) {
        dialog.dismiss();
        if (bean == null) {
            return;
        }
        if (this.assistMode) {
            return;
        }
        LiveBridge.openProfile((FragmentActivity) mContext, bean.username);
    }

    @Override public void onKick(final Dialog dialog, final RoomAudienceModel bean, RoomAudienceModel curMember) {
        // bean is read without a null check after dismissing, so onKick needs a non-null member.
        dialog.dismiss();

        // When hasFlagBit8 holds for the member's studioflag, only an info dialog appears and no
        // kick dialog is built.
        if (RoomHelper.hasFlagBit8(bean.studioflag)) {
            final Dialog infoDialog = DialogUtil.showSimpleDialogRes(
                    mContext, R.string.live_sence_txt_cantkickout1, R.string.login_txt_account_locked_i_know, null);
            if (this.assistMode) {
                DialogUtil.setOverlayWindowType(infoDialog);
            }
            infoDialog.show();
            return;
        }
        // 1 when the user is already kicked, else 0
        final int kickState = bean.kickTime >= 0 ? 1 : 0;
        final LiveKickDialog.KickCallback callback = new LiveKickDialog.KickCallback() {
            // duration is compared with 0 and 86400 (24 hours in seconds), and kickState picks one
            // of four events. For example, kickTime 0 gives kickState 1, and 86400 then logs the
            // fourth event. Any other duration logs nothing but still goes to kickUser.
            @Override public void onKickDuration(final long duration) {
                if (kickState == 0) {
                    if (duration == 0) {//close
                        StatisticsAgent.getInstance().onEvent("01011314");
                    } else if (duration == 86400) {//24
                        StatisticsAgent.getInstance().onEvent("01011313");
                    }
                } else {
                    if (duration == 0) {//close
                        StatisticsAgent.getInstance().onEvent("01011315");
                    } else if (duration == 86400) {//24
                        StatisticsAgent.getInstance().onEvent("01011316");
                    }
                }
                GoLivePresenter.getInstance().kickUser(bean, duration);
            }

            @Override public void onClearKick() {
                StatisticsAgent.getInstance().onEvent("01011317");
                GoLivePresenter.getInstance().cancelKick(bean);
            }
        };

        // The dialog receives kickState and the member's current kickTime, and it reports the
        // user's choice back through callback.
        final Dialog kickDialog = LiveKickDialog.createDialog(mContext, kickState, bean.kickTime, this.assistMode, callback, null, true);
        if (this.assistMode) {
            DialogUtil.setOverlayWindowType(kickDialog);
        }
        kickDialog.show();
    }

    @Override public void onBan(final Dialog dialog, final RoomAudienceModel bean) {
        dialog.dismiss();
        // The two refusal checks run in order, the hasAccessBit2 case first and then the room
        // guard. Each one only shows an info dialog and returns.
        if (RoomHelper.hasAccessBit2(bean)) {
            final Dialog infoDialog = DialogUtil.showSimpleDialogRes(
                    mContext, R.string.live_sence_txt_cannotbanned1, R.string.login_txt_account_locked_i_know, null);
            if (this.assistMode) {
                DialogUtil.setOverlayWindowType(infoDialog);
            }
            infoDialog.show();
            return;
        }
        if (RoomHelper.isGuardOfRoom(bean)) {
            final Dialog infoDialog = DialogUtil.showSimpleDialogRes(
                    mContext, R.string.live_sence_txt_cannotbanned2, R.string.login_txt_account_locked_i_know, null);
            if (this.assistMode) {
                DialogUtil.setOverlayWindowType(infoDialog);
            }
            infoDialog.show();
            return;
        }
        // isGaggedAt gets the current time in seconds. A member who is not gagged gets a confirm
        // dialog, and the gag is applied only on OK. A member who is already gagged is ungagged at
        // once with gagUser(bean, false).
        if (!RoomHelper.isGaggedAt(bean, System.currentTimeMillis() / 1000)) {
            long lineTime = GoLivePresenter.getInstance().getLiveSessionId();
            String sure;
            // A session id of 0 selects the message without a number. Any other id is formatted
            // into the message text.
            if (lineTime == 0) {
                sure = mContext.getResources().getString(R.string.live_scene_txt_suremute2);
            } else {
                sure = mContext.getResources().getString(R.string.live_sence_txt_surebanned, String.valueOf(lineTime));
            }
            final Dialog alertDialog = DialogUtil.showNoticeDialog(mContext, sure, R.string.btn_ok, R.string.btn_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    StatisticsAgent.getInstance().onEvent("01010129");
                    GoLivePresenter.getInstance().gagUser(bean, true);
                }
            }, null);
            if (this.assistMode) {
                DialogUtil.setOverlayWindowType(alertDialog);
            }
            alertDialog.show();
            return;
        }
        GoLivePresenter.getInstance().gagUser(bean, false);
    }

    @Override public void onManager(final Dialog dialog, final RoomAudienceModel bean) {
        dialog.dismiss();
        // onManager toggles admin status: a member for whom hasAccessBit2 holds is removed as
        // admin without any prompt.
        if (RoomHelper.hasAccessBit2(bean)) {
            GoLivePresenter.getInstance().setAdmin(bean, false);
            return;
        }
        // 解踢显示对话框
        if (bean.kickTime >= 0) {
            final Dialog alertDialog = DialogUtil.showNoticeDialogRes(mContext, R.string.live_sence_txt_administrator_release_kickout, R.string.btn_ok, R.string.btn_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    GoLivePresenter.getInstance().setAdmin(bean, true);
                }
            }, null);
            if (this.assistMode) {
                DialogUtil.setOverlayWindowType(alertDialog);
            }
            alertDialog.show();
        } else {
            GoLivePresenter.getInstance().setAdmin(bean, true);
        }
    }

    @Override
    public void onReport(final Dialog dialog, final RoomAudienceModel bean) {
        dialog.dismiss();
        // A blacklisted broadcaster gets a toast, and the report dialog is never opened.
        if (GoLivePresenter.getInstance().isUserBlacklisted()) {
            ToastUtil.showToastRes(R.string.welive_public_msg_blacklist1);
            return;
        }
        new ReportUserDialog().show(mContext, bean, true, new ReportUserDialog.OnReportListener() {
            @Override
            public void onReportSubmit(RoomAudienceModel bean, int reason) {
                // The waiting dialog appears only when reportUser returns true and assistMode is
                // off.
                if (GoLivePresenter.getInstance().reportUser(bean.userid, reason)) {
                    if (!AudienceActions.this.assistMode) {
                        ((BaseActivity) mContext).showWaitingDialog(true);
                    }
                }
            }
        }, null);
    }

    @Override
    public void onMic(final Dialog dialog, final RoomAudienceModel bean) {
        dialog.dismiss();
        GoLivePresenter.getInstance().handleMicRequest(bean.username, bean.nickname);
    }

    @Override
    public void onStickerSelected(final Dialog dialog, final RoomAudienceModel bean, long title) {
        dialog.dismiss();
        GoLivePresenter.getInstance().setUserTitle(bean, title);
        StatisticsAgent.getInstance().onEvent("06030102");
    }

    @Override public void onDialogReady(Dialog dialog, View root) {
        this.popupDialog = dialog;
        this.popupView = root;
    }

    /**
     * Every dismissal clears guardRequested. The presenter is null-checked here, but nowhere else
     * in this class.
     */
    @Override public void onDismissed(Dialog dialog) {
        GoLivePresenter presenter = GoLivePresenter.getInstance();
        if (presenter != null) {
            presenter.guardRequested = false;
        }
    }
}
