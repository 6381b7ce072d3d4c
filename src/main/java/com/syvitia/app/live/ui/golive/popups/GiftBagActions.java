/*
 * Shows the gift bag result dialogs for the live room and routes their buttons. Each show method
 * first reads roomModel from the GoLivePresenter singleton and does nothing when it is null. The
 * room's studioid and the item's mGiftBagResponse fields then feed the detail view. In assistMode
 * the detail goes to GoLiveFloatManager.updateProfile, and the follow confirm dialog gets an
 * overlay window type. Otherwise GiftbagDetailActivity is started. giftDialog holds the success
 * dialog from showGiftPopup until that dialog is dismissed, so closeGiftPopup can reach it.
 */
package com.syvitia.app.live.ui.golive.popups;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.syvitia.app.framework.util.DialogUtil;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.live.core.im.bean.model.GiftBagItem;
import com.syvitia.app.live.core.model.LiveRoomModel;
import com.syvitia.app.live.ui.golive.presenter.GoLivePresenter;
import com.syvitia.app.live.ui.live.GiftbagDetailActivity;
import com.syvitia.app.live.ui.widget.GiftBagFailDialog;
import com.syvitia.app.live.ui.widget.GiftBagSuccessDialog;
import com.syvitia.app.live.ui.widget.floatwindow.goliveassist.GoLiveFloatManager;
import com.syvitia.im.core.module.ModuleManager;
import com.pocketsocial.streamcraft.R;

public final class GiftBagActions {
    Context mContext;
    /**
     * Set by showGiftPopup and cleared in that dialog's onDismiss, so null means no success dialog
     * is open.
     */
    GiftBagSuccessDialog giftDialog;
    boolean assistMode;
    public boolean autoShow = true;

    public GiftBagActions(Context  context, boolean assistMode) {
        mContext = context;
        this.assistMode = assistMode;
    }

    // 领取成功/失败
    public final void showReceiveDialog(final GiftBagItem giftBagItem) {
        final LiveRoomModel roomModel = GoLivePresenter.getInstance().roomModel;
        if (roomModel == null) {
            return;
        }
        // receiveStatus is passed straight to GiftBagFailDialog. Its onOtherLuck button leads to
        // the same detail view as openGiftDetail.
        GiftBagFailDialog.showGiftBagFail(mContext, giftBagItem.receiveStatus, new GiftBagFailDialog.GiftBagFailListener() {
            @Override
            public void onOpenFail(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onOtherLuck(Dialog dialog) {
                dialog.dismiss();
                if (GiftBagActions.this.assistMode) {
                    GoLiveFloatManager.getInstance().updateProfile(roomModel.studioid, giftBagItem.mGiftBagResponse.GoldBoxId, giftBagItem.mGiftBagResponse.NickName, giftBagItem.mGiftBagResponse.HeadImgUrl);
                } else {
                    GiftbagDetailActivity.start(mContext, roomModel.studioid, giftBagItem.mGiftBagResponse.GoldBoxId, giftBagItem.mGiftBagResponse.NickName, giftBagItem.mGiftBagResponse.HeadImgUrl);
                }
            }
        }, null);
    }

    public final void openGiftDetail(final GiftBagItem giftBagItem) {
        final LiveRoomModel roomModel = GoLivePresenter.getInstance().roomModel;
        if (roomModel == null) {
            return;
        }
        if (this.assistMode) {
            GoLiveFloatManager.getInstance().updateProfile(roomModel.studioid, giftBagItem.mGiftBagResponse.GoldBoxId, giftBagItem.mGiftBagResponse.NickName, giftBagItem.mGiftBagResponse.HeadImgUrl);
        } else {
            GiftbagDetailActivity.start(mContext, roomModel.studioid, giftBagItem.mGiftBagResponse.GoldBoxId, giftBagItem.mGiftBagResponse.NickName, giftBagItem.mGiftBagResponse.HeadImgUrl);
        }
    }

    public final void showGiftPopup(final GiftBagItem giftBagItem, final long userId, final int popType, final String username) {
        final LiveRoomModel roomModel = GoLivePresenter.getInstance().roomModel;
        if (roomModel == null) {
            return;
        }
        // The returned dialog is kept so a later follow result can mark it. The listener nulls the
        // field on dismiss, so a dismissed dialog is not marked.
        this.giftDialog = GiftBagSuccessDialog.showGiftBagSuccess(
            mContext,
            giftBagItem.mGiftBagResponse,
            userId,
            popType,
            username,
            true,
            new GiftBagSuccessDialog.GiftBagSuccessListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    GiftBagActions.this.giftDialog = null;
                }

                @Override
                public void onOpenSuccess(Dialog dialog) {
                    dialog.dismiss();
                }

                @Override
                public void onFollowClick(Dialog dialog, String username) {
                    // Following needs a logged-in user. If the user is not logged in, checkLogin
                    // shows a toast and nothing is sent.
                    if (GiftBagActions.checkLogin(true)) {
                        // This call passes 0, 1 and true, while confirmFollow passes its fromId,
                        // popType and false.
                        GoLivePresenter.getInstance().followUser(username, 0, 1, true);
                    }
                }

                @Override
                public void onOtherLuck(Dialog dialog) {
                    dialog.dismiss();
                    if (GiftBagActions.this.assistMode) {
                        GoLiveFloatManager.getInstance().updateProfile(roomModel.studioid, giftBagItem.mGiftBagResponse.GoldBoxId, giftBagItem.mGiftBagResponse.NickName, giftBagItem.mGiftBagResponse.HeadImgUrl);
                    } else {
                        GiftbagDetailActivity.start(mContext, roomModel.studioid, giftBagItem.mGiftBagResponse.GoldBoxId, giftBagItem.mGiftBagResponse.NickName, giftBagItem.mGiftBagResponse.HeadImgUrl);
                    }
                }
            }
        );
    }

    public final void closeGiftPopup(int status) {
        if (this.giftDialog != null) {
            // Only status 1 marks the dialog as followed. Any other status, or a null giftDialog,
            // leaves everything unchanged, and this method never dismisses the dialog.
            if (status == 1) {
                this.giftDialog.markFollowed();
            }
        }
    }

    public final void confirmFollow(final String userId, final long fromId, final int popType) {
        Dialog dialog = DialogUtil.showDialogWithTitle(mContext, mContext.getString(R.string.live_profile_pop_follow2),
                mContext.getString(R.string.live_profile_pop_follow1),
                R.string.btn_ok,
                R.string.btn_cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The follow is sent only after OK. Cancel has no listener, so it does
                        // nothing beyond closing the dialog.
                        GoLivePresenter.getInstance().followUser(userId, fromId, popType, false);
                    }
                }, null);
        if (this.assistMode) {
            DialogUtil.setOverlayWindowType(dialog);
        }
        // Back and outside touches cannot close the dialog, so the user has to press OK or Cancel.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public static boolean checkLogin(boolean showTip) {
        // Reads the login module's state each time it is called. When the user is not logged in, a
        // network error toast is shown and false is returned.
        final boolean login = ModuleManager.getInstance().getLoginModule().isLogined();
        if (!login) {
            ToastUtil.showNetworkError();
        }
        return login;
    }



}
