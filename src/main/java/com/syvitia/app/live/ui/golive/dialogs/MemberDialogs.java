/*
 * Builds the bottom sheets shown for a live-room member: a name-only sheet, the full member card,
 * a sticker picker and a more-actions sheet. Each method inflates a layout, creates the dialog
 * through DialogUtil and routes its buttons to a caller-supplied Callback, so the room actions
 * themselves happen outside this class. bindMemberView decides which rows are visible from the
 * member's and viewer's access bits, the stream and share flags and the room's mic user, and
 * showMemberDialog creates the dialog and then binds it. The gift, mic and more rows dismiss the
 * member card before acting or opening the next sheet. The static moreDialog field holds the
 * sticker picker opened from the card until that picker is dismissed.
 */
package com.syvitia.app.live.ui.golive.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitia.android.aidlbean.model.LiveStickerInfo;
import com.syvitia.app.framework.util.DialogUtil;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.wl.ui.widget.AvatarImageView;
import com.syvitia.app.framework.wl.ui.widget.HorizontalDrawable;
import com.syvitia.app.live.cache.LiveUtils;
import com.syvitia.app.live.cache.OrientationHelper;
import com.syvitia.app.live.core.LiveModule;
import com.syvitia.app.live.core.model.LiveRoomModel;
import com.syvitia.app.live.core.model.RoomAudienceModel;
import com.syvitia.app.live.core.util.NumberFormatUtil;
import com.syvitia.app.live.core.util.RoomHelper;
import com.syvitia.app.live.ui.golive.adapter.StickerAdapter;
import com.syvitia.libstatistics.StatisticsAgent;
import com.syvitia.util.DisplayUtil;
import com.pocketsocial.streamcraft.R;

import java.util.ArrayList;
import java.util.List;

public final class MemberDialogs {

    /**
     * Receives each action chosen in these dialogs together with the dialog it came from. Chat,
     * home, kick, ban, manager, report and sticker selection never close their dialog here, so
     * dismissing after those is up to the receiver.
     */
    public interface Callback {
        void onChat(Dialog dialog, RoomAudienceModel audience);
        void onHome(Dialog dialog, RoomAudienceModel audience);
        /**
         * viewerAudience is the viewer given to bindMemberView or showMoreDialog, passed next to
         * the target member.
         */
        void onKick(Dialog dialog, RoomAudienceModel audience, RoomAudienceModel viewerAudience);
        void onBan(Dialog dialog, RoomAudienceModel audience);
        void onManager(Dialog dialog, RoomAudienceModel audience);
        void onReport(Dialog dialog, RoomAudienceModel audience);
        void onMic(Dialog dialog, RoomAudienceModel audience);
        void onStickerSelected(Dialog dialog, RoomAudienceModel audience, long stickerId);
        /**
         * Reached through DismissListener, which reports the dialog it was built with.
         */
        void onDismissed(Dialog dialog);
        /**
         * Within these dialogs only showNameDialog calls this, after show() and after the
         * landscape width change, so the receiver gets the final view.
         */
        void onDialogReady(Dialog dialog, View view);
    }

    /**
     * Set to the sticker picker opened from the member card's gift row and cleared by that
     * picker's dismiss listener. Being public static, it is shared by every caller and outlives
     * the member card.
     */
    public static Dialog moreDialog;

    /**
     * Shows a reduced member sheet carrying only the name, with the bottom action area and the
     * operation row hidden. It returns the inflated view rather than the dialog, so a caller
     * reaches the dialog through onDialogReady.
     */
    public static View showNameDialog(Context context, String name, Callback callback, OrientationHelper orientationHelper, boolean hasAuth, boolean show) {
        final View view = View.inflate(context, R.layout.dialog_live_member, null);
        view.findViewById(R.id.ll_bottom).setVisibility(View.GONE);
        view.findViewById(R.id.ll_operation).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.tv_name)).setText(name);
        final Dialog memberDialog = DialogUtil.showBottomDialog(context, view, Gravity.BOTTOM);
        if (show) {
            // Applied before show(), because the window type must be set before the window is
            // added.
            DialogUtil.setOverlayWindowType(memberDialog);
        }
        Window window = memberDialog.getWindow();
        Display display = window.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window
                .getAttributes();
        // The width is the display's shorter side, so the sheet keeps its portrait width when
        // rotated; a 1080 by 1920 display gives 1080 in either orientation.
        int width = Math.min(display.getWidth(), display.getHeight());
        lp.width = width;
        window.setAttributes(lp);
        // Dismissal, including a tap outside the sheet, reaches the callback with this dialog.
        memberDialog.setOnDismissListener(new DismissListener(callback, memberDialog));
        memberDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
        view.setOnClickListener(new DismissClickListener(memberDialog));
        memberDialog.setCanceledOnTouchOutside(true);
        memberDialog.show();
        Configuration configuration = context.getResources().getConfiguration(); //获取屏幕方向
        // Checked after show(). In landscape the content block takes DisplayUtil.getScreenHeight()
        // as its width instead of the layout's own width.
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            View llExtraContainer = view.findViewById(R.id.ll_content);
            ViewGroup.LayoutParams layoutParams = llExtraContainer.getLayoutParams();
            layoutParams.width = DisplayUtil.getScreenHeight();
            llExtraContainer.setLayoutParams(layoutParams);
        }
        // Called last, once the dialog is showing and resized.
        if (callback != null) {
            callback.onDialogReady(memberDialog, view);
        }
        return view;
    }

    /**
     * Binds a member dialog for roomAudienceModel (the member shown) as seen by viewer, then
     * wires the buttons. With a null currentRoom nothing is bound. With a null
     * member a toast is shown and nothing is wired. Once the member is non-null, the viewer is
     * read without a null check.
     */
    public static void bindMemberView(Context context, Dialog memberDialog, View view, RoomAudienceModel viewer, RoomAudienceModel roomAudienceModel, LiveRoomModel currentRoom, Callback dialogDelgate, OrientationHelper orientationHelper, boolean isStream, boolean isGrid, boolean isShare) {

        if (currentRoom == null) {
            return;
        }

        // All views are looked up first. Several rows, such as the gift, mic, manager and more
        // rows and the bottom area, are set in more than one step below, and a later step
        // overrides an earlier one, so the order of these visibility steps matters.
        final TextView tvLiveID = (TextView) view.findViewById(R.id.tv_title_id);
        final AvatarImageView memberAvatar = (AvatarImageView) view.findViewById(R.id.iv_avatar);// 头像
        final TextView memberName = (TextView) view.findViewById(R.id.tv_name);                   // 名字
        final ImageView createIv = (ImageView) view.findViewById(R.id.iv_chat);                   // 聊天
        final ImageView itemIv = (ImageView) view.findViewById(R.id.iv_home);                     // 主页
        final ImageView vipIv = (ImageView) view.findViewById(R.id.iv_vip);
        final View bottomView = view.findViewById(R.id.ll_bottom);
        final TextView reportTV = (TextView) view.findViewById(R.id.tv_report);                   // 举报
        final TextView kickTV = (TextView) view.findViewById(R.id.tv_kick);                       // 踢出
        final TextView noSpeak = (TextView) view.findViewById(R.id.tv_banned);                    // 禁言
        final TextView tvManager = (TextView) view.findViewById(R.id.tv_manager);
        final TextView tvContribute = (TextView) view.findViewById(R.id.tv_contribute);
        final TextView tvMicro = (TextView) view.findViewById(R.id.tv_microphone);                // 上/下麦
        final LinearLayout layoutKcik = (LinearLayout) view.findViewById(R.id.ll_kick);           // 踢出
        final LinearLayout layoutBan = (LinearLayout) view.findViewById(R.id.ll_banned);          // 禁言
        final LinearLayout layoutManager = (LinearLayout) view.findViewById(R.id.ll_manager);     // 管理员按钮
        final LinearLayout giftLayout = (LinearLayout) view.findViewById(R.id.ll_thanks);
        final LinearLayout layoutMaster = (LinearLayout) view.findViewById(R.id.ll_operation);    // master操作权限按钮
        final LinearLayout layoutContribute = (LinearLayout) view.findViewById(R.id.ll_contribute); // 送的礼物金额
        final LinearLayout layoutMicro = (LinearLayout) view.findViewById(R.id.ll_microphone);
        final LinearLayout layoutMore = (LinearLayout) view.findViewById(R.id.ll_more);
        final TextView tvGuest = (TextView) view.findViewById(R.id.tv_guest);
        if (roomAudienceModel != null) {
            // Copies kickTime from the room API's record of this user into the passed model. The
            // kick label below, and a later showMoreDialog opened on the same model, then use it.
            // Without a record, the model keeps its own kickTime.
            RoomAudienceModel memberModel = LiveModule.getInstance().getLiveRoomApi().getAudience(roomAudienceModel.userid);
            if (memberModel != null) {
                roomAudienceModel.kickTime = memberModel.kickTime;
            }
            memberAvatar.showAvatar(String.valueOf(roomAudienceModel.userid), roomAudienceModel.gender, roomAudienceModel.avtar);
            memberName.setText(roomAudienceModel.nickname);
            if (RoomHelper.hasFlagBit16(roomAudienceModel.globalflag)) {
                vipIv.setVisibility(View.VISIBLE);
            } else {
                vipIv.setVisibility(View.GONE);
            }
            // Collects up to two badges, the level icon and the badge derived from globalflag.
            // They are drawn as one HorizontalDrawable right of the name with 5dp spacing. With
            // neither badge, any earlier compound drawables are removed.
            List<Drawable> drawables = new ArrayList<>();
            Drawable levelDrawable = LiveUtils.getAnchorIconByLevel(context, roomAudienceModel.lv);
            if (levelDrawable != null) {
                // The level icon gets bounds equal to its intrinsic size; the globalflag badge is
                // added with whatever bounds getAnchorBadge returned.
                levelDrawable.setBounds(0, 0, levelDrawable.getIntrinsicWidth(), levelDrawable.getIntrinsicHeight());
                drawables.add(levelDrawable);
            }
            Drawable anchorIcon = RoomHelper.getAnchorBadge(context, roomAudienceModel.globalflag);
            if (anchorIcon != null) {
                drawables.add(anchorIcon);
            }
            if (drawables.size() > 0) {
                HorizontalDrawable horizontalDrawable = new HorizontalDrawable(drawables.toArray(new Drawable[drawables.size()]), DisplayUtil.dp2px(5.0f), 2);
                memberName.setCompoundDrawables(null, null, horizontalDrawable, null);
                memberName.setCompoundDrawablePadding(DisplayUtil.dp2px(5.0f));
            } else {
                memberName.setCompoundDrawables(null, null, null, null);
            }
            // A kickTime of zero or more selects the changed-kick label and a negative one the
            // plain kick label; for example, -1 shows gamelive_app_btn_kickout and 0 shows
            // sc_txt_change_kickout.
            if (roomAudienceModel.kickTime >= 0) {
                kickTV.setText(R.string.sc_txt_change_kickout);
            } else {
                kickTV.setText(R.string.gamelive_app_btn_kickout);
            }
        } else {
            createIv.setVisibility(View.GONE);
            ToastUtil.showToastRes(R.string.live_scene_toast_errorcode7);
            return;
        }

        // A member with a non-empty username gets the operation row; one without gets the guest
        // label and no action areas. The gift row, guest label and mic row are hidden first and
        // come back only where a branch below re-shows them.
        if (!TextUtils.isEmpty(roomAudienceModel.username)) {
            giftLayout.setVisibility(View.GONE);
            tvGuest.setVisibility(View.GONE);
            layoutMicro.setVisibility(View.GONE);
            layoutMaster.setVisibility(View.VISIBLE);
            // For a viewer holding either access bit, the bottom area is hidden on the viewer's
            // own card or on a member holding access bit 1, and shown otherwise.
            if (RoomHelper.hasAccessBit1(viewer) || RoomHelper.hasAccessBit2(viewer)) {
                if (viewer.userid == roomAudienceModel.userid) {
                    bottomView.setVisibility(View.GONE);
                } else if (RoomHelper.hasAccessBit1(roomAudienceModel)) {
                    bottomView.setVisibility(View.GONE);
                } else {
                    bottomView.setVisibility(View.VISIBLE);
                }
                //成员
                if (TextUtils.isEmpty(roomAudienceModel.username)) {
                    //匿名用户
                    layoutKcik.setVisibility(View.VISIBLE);
                    reportTV.setVisibility(View.GONE);
                    layoutBan.setVisibility(View.GONE);
                    giftLayout.setVisibility(View.GONE);
                    layoutMicro.setVisibility(View.GONE);
                    layoutManager.setVisibility(View.GONE);
                    layoutMore.setVisibility(View.GONE);
                } else if (RoomHelper.hasAccessBit1(viewer)) { //主播权限
                    layoutManager.setVisibility(View.VISIBLE);
                    if (isStream) {
                        giftLayout.setVisibility(View.VISIBLE);
                        layoutMicro.setVisibility(View.VISIBLE);
                        // The oversbcm label appears only when the member's username equals
                        // currentRoom.micUserName; an empty micUserName never matches, so the
                        // invitecm label is used.
                        if (!TextUtils.isEmpty(currentRoom.micUserName)
                                && currentRoom.micUserName.equals(roomAudienceModel.username)) {
                            tvMicro.setText(context.getResources().getString(R.string.gamelive_conmic_btn_oversbcm));
                        } else {
                            tvMicro.setText(context.getResources().getString(R.string.gamelive_conmic_btn_invitecm));
                        }
                        layoutManager.setVisibility(View.GONE);
                        reportTV.setVisibility(View.GONE);
                        layoutKcik.setVisibility(View.GONE);
                        layoutMore.setVisibility(View.VISIBLE);
                    } else {
                        giftLayout.setVisibility(View.GONE);
                        layoutMicro.setVisibility(View.GONE);
                    }
                } else if (RoomHelper.hasAccessBit2(viewer)) { // 管理员
                    layoutManager.setVisibility(View.GONE);
                } else { // 无
                    layoutManager.setVisibility(View.GONE);
                }
            } else {
                // For a viewer with neither access bit on someone else's card, report is the only
                // action left in the card. The mic row appears, with the oversbcm label, only when
                // the viewer's username equals the room's micUserName.
                if (viewer.userid != roomAudienceModel.userid) {
                    layoutKcik.setVisibility(View.GONE);
                    layoutBan.setVisibility(View.GONE);
                    layoutManager.setVisibility(View.GONE);
                    reportTV.setVisibility(View.VISIBLE);
                    // 检测能不能接麦
                    if (!TextUtils.isEmpty(viewer.username)
                            && viewer.username.equals(currentRoom.micUserName)) {
                        layoutMicro.setVisibility(View.VISIBLE);
                        tvMicro.setText(context.getResources().getString(R.string.gamelive_conmic_btn_oversbcm));
                    } else {
                        layoutMicro.setVisibility(View.GONE);
                    }
                } else {
                    // On their own card such a viewer sees no bottom actions at all.
                    bottomView.setVisibility(View.GONE);
                }
            }
        } else {
            bottomView.setVisibility(View.GONE);
            tvGuest.setVisibility(View.VISIBLE);
            layoutMaster.setVisibility(View.GONE);
        }
        // 不能和自己聊天
        if (viewer.userid == roomAudienceModel.userid) {
            createIv.setVisibility(View.GONE);
        }

        // Stream mode hides home and chat regardless of the checks above.
        if (isStream) {
            itemIv.setVisibility(View.GONE);
            createIv.setVisibility(View.GONE);
        }

        // The label only mirrors the member's access bit 2; onManager receives the member and
        // decides what to do.
        if (RoomHelper.hasAccessBit2(roomAudienceModel)) {
            tvManager.setText(context.getString(R.string.gamelive_app_btn_cancelmanager));
        } else {
            tvManager.setText(context.getString(R.string.gamelive_app_btn_setmanager));
        }

        // liveid
        if (RoomHelper.hasAccessBit1(roomAudienceModel)) {
            // A member with access bit 1 shows the room's anchorLinkId through
            // live_sence_txt_liveroomid. Any other member hides it and, in stream mode only, shows
            // coinhistory formatted to one decimal.
            String strLiveId = context.getString(R.string.live_sence_txt_liveroomid, currentRoom.anchorLinkId);
            tvLiveID.setVisibility(View.VISIBLE);
            tvLiveID.setText(strLiveId);
        } else {
            tvLiveID.setVisibility(View.GONE);
            if (isStream) {
                tvContribute.setText(NumberFormatUtil.formatOneDecimal(roomAudienceModel.coinhistory));
                layoutContribute.setVisibility(View.VISIBLE);
            } else {
                layoutContribute.setVisibility(View.GONE);
            }
        }

        // Gag state is checked at the current Unix time in seconds, that is milliseconds divided
        // by 1000. The label is not refreshed while the dialog stays open.
        if (RoomHelper.isGaggedAt(roomAudienceModel, System.currentTimeMillis() / 1000)) {
            noSpeak.setText(context.getString(R.string.gamelive_app_btn_cancelbanned));
        } else {
            noSpeak.setText(context.getString(R.string.gamelive_app_btn_setbanned));
        }

        // Share mode hides gift, report and mic after every branch above, so it always wins.
        if (isShare) {
            giftLayout.setVisibility(View.GONE);
            reportTV.setVisibility(View.GONE);
            layoutMicro.setVisibility(View.GONE);
        }
        // Calls orientationHelper.enable() before forwarding onDismissed, so rotation handling is
        // back on when the callback runs.
        memberDialog.setOnDismissListener(new DismissListener(dialogDelgate, memberDialog) {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (orientationHelper != null) {
                    orientationHelper.enable();
                }
                super.onDismiss(dialog);
            }
        });
        // Cancelling, by back press or outside touch, also calls enable().
        memberDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (orientationHelper != null) {
                    orientationHelper.enable();
                }
            }
        });
        view.setOnClickListener(new DismissClickListener(memberDialog));
        // Closes the card, records the statistics event, then opens the sticker picker for this
        // member and keeps it in moreDialog.
        giftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                memberDialog.dismiss();
                StatisticsAgent.getInstance().onEvent("06030101");
                moreDialog = showStickerDialog(context, roomAudienceModel, dialogDelgate);
            }
        });
        // The card is dismissed first, so onMic receives a dialog that is already closing.
        layoutMicro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                memberDialog.dismiss();
                if (dialogDelgate != null) {
                    dialogDelgate.onMic(memberDialog, roomAudienceModel);
                }
            }
        });
        view.findViewById(R.id.iv_chat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogDelgate != null) {
                    dialogDelgate.onChat(memberDialog, roomAudienceModel);
                }
            }
        });
        view.findViewById(R.id.iv_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogDelgate != null) {
                    dialogDelgate.onHome(memberDialog, roomAudienceModel);
                }
            }
        });
        // Kick, manager and report use the same listener classes as showMoreDialog, so both sheets
        // deliver identical callback calls.
        kickTV.setOnClickListener(new KickClickListener(dialogDelgate, memberDialog, roomAudienceModel, viewer));
        noSpeak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogDelgate != null) {
                    dialogDelgate.onBan(memberDialog, roomAudienceModel);
                }
            }
        });
        tvManager.setOnClickListener(new ManagerClickListener(dialogDelgate, memberDialog, roomAudienceModel));
        reportTV.setOnClickListener(new ReportClickListener(dialogDelgate, memberDialog, roomAudienceModel));
        // Closes the card and opens the more-actions sheet for the same member and viewer, passing
        // isGrid and isShare through unchanged.
        layoutMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                memberDialog.dismiss();
                showMoreDialog(context, roomAudienceModel, viewer, dialogDelgate, isGrid, isShare);
            }
        });
    }

    /**
     * Creates the member card, binds it and shows it. It returns the dialog, or null without
     * creating anything when currentRoom is null.
     */
    public static Dialog showMemberDialog(Context context, final RoomAudienceModel viewer, RoomAudienceModel roomAudienceModel, LiveRoomModel currentRoom, Callback dialogDelgate, OrientationHelper orientationHelper, boolean isStream, boolean isGrid, boolean isShare) {

        if (currentRoom == null) {
            return null;
        }
        final View view = View.inflate(context, R.layout.dialog_live_member, null);
        final Dialog memberDialog = DialogUtil.showBottomDialog(context, view, Gravity.BOTTOM);
        bindMemberView(context, memberDialog, view, viewer, roomAudienceModel, currentRoom, dialogDelgate, orientationHelper, false, false, false);
        // Orientation handling is turned off only after binding; both listeners below turn it back
        // on.
        if (orientationHelper != null) {
            orientationHelper.disable();
        }
        memberDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (orientationHelper != null) {
                    orientationHelper.enable();
                }
            }
        });
        memberDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (orientationHelper != null) {
                    orientationHelper.enable();
                }
            }
        });
        view.setOnClickListener(new DismissClickListener(memberDialog));
        memberDialog.setCanceledOnTouchOutside(true);
        // Landscape resizing happens after show(), as in showNameDialog.
        memberDialog.show();
        Configuration configuration = context.getResources().getConfiguration(); //获取屏幕方向
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            View llExtraContainer = view.findViewById(R.id.ll_content);
            ViewGroup.LayoutParams layoutParams = llExtraContainer.getLayoutParams();
            layoutParams.width = DisplayUtil.getScreenHeight();
            llExtraContainer.setLayoutParams(layoutParams);
        }
        return memberDialog;
    }

    /**
     * Shows a three-column grid of the state module's sticker list, starting on the position the
     * state module reports. Tapping present hands the adapter's selected sticker id to
     * onStickerSelected without closing the picker. Both orientations wire the same listeners;
     * they differ in anchoring and sizing.
     */
    public static Dialog showStickerDialog(Context context, RoomAudienceModel audience, Callback callback) {
        final View view = View.inflate(context, R.layout.dialog_live_sticker, null);
        final TextView tvPresent = (TextView) view.findViewById(R.id.tv_present);
        List<LiveStickerInfo> stickerList = LiveModule.getInstance().getStateModule().stickerList;
        int itemSelected = LiveModule.getInstance().getStateModule().getSelectedStickerPosition();
        RecyclerView rvSticker = (RecyclerView) view.findViewById(R.id.rv_sticker);
        rvSticker.setLayoutManager(new GridLayoutManager(context, 3));
        final StickerAdapter adapter = new StickerAdapter(context);
        rvSticker.setAdapter(adapter);
        adapter.setItems(stickerList);
        adapter.setSelectedPosition(itemSelected);

        final Dialog dialog;
        Configuration configuration = context.getResources().getConfiguration(); //获取屏幕方向
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            dialog = DialogUtil.showBottomDialog(context, view, Gravity.RIGHT);
            // A non-Activity context has no activity window to attach to, so the dialog gets an
            // overlay window type instead.
            if (!(context instanceof Activity)) {
                DialogUtil.setOverlayWindowType(dialog);
            }
            // Forwards onDismissed first and then clears moreDialog, however the picker closes.
            dialog.setOnDismissListener(new DismissListener(callback, dialog) {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    super.onDismiss(dialog);
                    moreDialog = null;
                }
            });
            tvPresent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onStickerSelected(dialog, audience, adapter.getSelectedStickerId());
                    }
                }
            });
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
            View llexclusiveExtra = view.findViewById(R.id.ll_content);
            ViewGroup.LayoutParams layoutParams = llexclusiveExtra.getLayoutParams();
            // Width is the shorter screen side and height the full screen height; if DisplayUtil
            // reports 1920 wide and 1080 high, the panel is 1080 by 1080, on the right edge.
            layoutParams.width = Math.min(DisplayUtil.getScreenWidth(), DisplayUtil.getScreenHeight());
            layoutParams.height = DisplayUtil.getScreenHeight();
            llexclusiveExtra.setLayoutParams(layoutParams);

        } else {
            // Portrait anchors the picker at the bottom and keeps the layout's own size.
            dialog = DialogUtil.showBottomDialog(context, view, Gravity.BOTTOM);
            if (!(context instanceof Activity)) {
                DialogUtil.setOverlayWindowType(dialog);
            }
            dialog.setOnDismissListener(new DismissListener(callback, dialog) {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    super.onDismiss(dialog);
                    moreDialog = null;
                }
            });
            tvPresent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onStickerSelected(dialog, audience, adapter.getSelectedStickerId());
                    }
                }
            });
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }
        return dialog;
    }

    // 更多操作（管理员、举报、踢出）
    static Dialog showMoreDialog(Context context, RoomAudienceModel audience, RoomAudienceModel viewerAudience, Callback callback, boolean isGrid, boolean isShare) {
        // Reads audience.kickTime as given, so when opened from the member card it uses the value
        // bindMemberView refreshed.
        final View view = View.inflate(context, R.layout.dialog_live_member_more, null);
        final TextView reportTV = (TextView) view.findViewById(R.id.tv_report);
        final TextView kickTV = (TextView) view.findViewById(R.id.tv_kick);
        final TextView tvManager = (TextView) view.findViewById(R.id.tv_manager);
        final Dialog dialog = DialogUtil.showBottomDialog(context, view, Gravity.BOTTOM);
        if (!(context instanceof Activity)) {
            DialogUtil.setOverlayWindowType(dialog);
        }
        // In grid mode the window narrows to the display's shorter side, as showNameDialog does.
        if (isGrid) {
            Window window = dialog.getWindow();
            Display display = window.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = Math.min(display.getWidth(), display.getHeight());
            window.setAttributes(lp);
        }
        if (RoomHelper.hasAccessBit2(audience)) {
            tvManager.setText(context.getString(R.string.gamelive_app_btn_cancelmanager));
        } else {
            tvManager.setText(context.getString(R.string.gamelive_app_btn_setmanager));
        }
        if (audience.kickTime >= 0) {
            kickTV.setText(R.string.sc_txt_change_kickout);
        } else {
            kickTV.setText(R.string.gamelive_app_btn_kickout);
        }
        if (isShare) {
            reportTV.setVisibility(View.GONE);
        }
        View bgView = view.findViewById(R.id.rl_bg);
        // rl_bg may not exist in this layout, hence the null check before wiring it.
        if (bgView != null) {
            bgView.setOnClickListener(new DismissClickListener(dialog));
        }
        // Only dismissal reaches the callback on its own; the manager, report and kick actions
        // leave the sheet open.
        dialog.setOnDismissListener(new DismissListener(callback, dialog));
        tvManager.setOnClickListener(new ManagerClickListener(callback, dialog, audience));
        reportTV.setOnClickListener(new ReportClickListener(callback, dialog, audience));
        kickTV.setOnClickListener(new KickClickListener(callback, dialog, audience, viewerAudience));
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        Configuration configuration = context.getResources().getConfiguration(); //获取屏幕方向
        // After show(), landscape gives the content block the screen height as its width.
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            View llExtraContainer = view.findViewById(R.id.ll_content);
            ViewGroup.LayoutParams layoutParams = llExtraContainer.getLayoutParams();
            layoutParams.width = DisplayUtil.getScreenHeight();
            llExtraContainer.setLayoutParams(layoutParams);
        }
        return dialog;
    }
}
