/*
 * Builds the live room's audience panel: a pull-to-refresh list of at most 100 viewers, headed by
 * a guard banner and followed by a hint counting viewers left out. Room and anchor data arrive
 * through setRoomInfo, which pulls the audience from the listener and passes it to
 * setAudienceList, which in turn refreshes the guard banner. refreshGuardInfo posts
 * guardCountdownTask on the handler so the banner resets when the guard expires, and detaching
 * cancels it. Clicking the banner builds and shows a LiveGuardDialog whose callback routes bids
 * and profile opens back to the listener.
 */
package com.syvitia.app.live.ui.live;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.syvitia.app.framework.util.DialogUtil;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.framework.wl.ui.widget.AvatarImageView;
import com.syvitia.app.framework.wl.ui.widget.pullrefresh.PullRefreshHelper;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.BaseListAdapter;
import com.syvitia.app.live.cache.LiveUtils;
import com.syvitia.app.live.cache.OrientationHelper;
import com.syvitia.app.live.core.LiveModule;
import com.syvitia.app.live.core.model.LiveRoomModel;
import com.syvitia.app.live.core.model.RoomAudienceModel;
import com.syvitia.app.live.core.util.RoomHelper;
import com.syvitia.app.live.ui.live.adapter.AudienceAdapter;
import com.syvitia.app.live.ui.live.dialog.GuardCancelListener;
import com.syvitia.app.live.ui.live.dialog.GuardDismissListener;
import com.syvitia.app.live.ui.live.dialog.GuardDismissClickListener;
import com.syvitia.app.live.ui.live.dialog.LiveGuardDialog;
import com.syvitia.app.live.ui.profile.balance.PurchaseActivity;
import com.syvitia.im.core.dao.model.ProfileAnchorInfo;
import com.syvitia.util.DisplayUtil;
import com.pocketsocial.streamcraft.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Listener-driven features work only when the listener implements Callback; each use checks with
 * instanceof and otherwise does nothing.
 */
public final class AudienceGuardView extends LiveBottomBaseView implements View.OnClickListener {
    //主播信息
    ProfileAnchorInfo anchorInfo;
    //房间信息
    private LiveRoomModel roomModel;
    //房间下拉刷新容器
    private PtrClassicFrameLayout refreshLayout;
    //观众列表
    private RecyclerView audienceList;
    //观众列表适配器
    private AudienceAdapter audienceAdapter;
    //带适配器装饰器
    private RecyclerAdapterWithHF wrapperAdapter;
    //守护头部
    private View guardHeadView;
    //底部view
    private View footView;
    //未显示观众数提示view
    private TextView otherHintView;
    //守护倒计时用
    Handler mHandler = new Handler();
    //下拉刷新时长
    private static final int DURATION = 5000;
    //房间下拉刷新助手
    private PullRefreshHelper pullRefreshHelper;
    //守护按钮头像
    private AvatarImageView guardAvatar;
    //守护按钮用户名
    private TextView guardName;
    //守护计时任务
    Runnable guardCountdownTask = new Runnable() {
        @Override
        public void run() {
            // Drops any other pending post of this task so the reset cannot run twice for one
            // expiry.
            mHandler.removeCallbacks(guardCountdownTask);
            //显示默认。
            guardAvatar.setVisibility(GONE);
            guardName.setText(R.string.live_scene_txt_waityou);
            guardName.setCompoundDrawables(null, null, null, null);
            // After the banner reset, the stored guard is cleared and a pull refresh is started,
            // which asks the Callback to reload the room data.
            LiveModule.getInstance().getLiveRoomApi().clearGuard();
            refreshLayout.autoRefresh();
            LiveModule.getInstance().getLiveRoomApi().addSyncFlag(3);
        }
    };
    //守护对话框
    private LiveGuardDialog guardDialog;

    /**
     * Extended listener the host implements to supply audience data, open profile pages, provide
     * the orientation helper, buy a guard at a given price and reload on pull.
     */
    public interface Callback extends LiveBottomBaseListener {
        List<RoomAudienceModel> getAudiences();
        void openPage(Activity activity, String jumpId);
        OrientationHelper getOrientionHelper();
        void onGuardPurchase(long price);
        void onRefreshRequested();
    }

    /**
     * The attrs argument is not used; the superclass always receives null for it.
     */
    public AudienceGuardView(BaseActivity activity, AttributeSet attrs, LiveBottomBaseListener listener) {
        super(activity, null, listener);

        this.activity = activity;

        LayoutInflater.from(activity).inflate(R.layout.view_live_bottom_detail_audience, this);
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.pull_fl);
        audienceList = (RecyclerView) findViewById(R.id.rv_audience_list);
        audienceAdapter = new AudienceAdapter(activity);
        audienceAdapter.clickListener = new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (position < audienceAdapter.getItemCount()) {
                    RoomAudienceModel user = audienceAdapter.items.get(position);
                    forwardSeek(user.userid);
                }
            }

            @Override
            public boolean onItemLongClick(int position) {
                return false;
            }
        };
        guardHeadView = View.inflate(activity, R.layout.item_live_guard_head, null);
        footView = View.inflate(activity, R.layout.item_live_audience_foot, null);
        otherHintView = (TextView) footView.findViewById(R.id.tv_other_hint);
        otherHintView.setVisibility(GONE);
        guardAvatar = (AvatarImageView) guardHeadView.findViewById(R.id.iv_avatar_guard);
        guardName = (TextView) guardHeadView.findViewById(R.id.tv_guard_name);
        audienceList.setLayoutManager(new LinearLayoutManager(activity));
        // The header carries the guard banner and the footer the hidden-viewer hint, both wrapped
        // around the plain audience adapter.
        wrapperAdapter = new RecyclerAdapterWithHF(audienceAdapter);
        wrapperAdapter.addHeader(guardHeadView);
        wrapperAdapter.addFooter(footView);
        audienceList.setAdapter(wrapperAdapter);
        //显示守护对话框
        guardHeadView.findViewById(R.id.rl_guard).setOnClickListener(this);
        // The refresh indicator is allowed to run for up to 5000 ms.
        refreshLayout.setRefreshDuration(DURATION);
        pullRefreshHelper = new PullRefreshHelper(refreshLayout);
        // Pulling only asks the Callback to reload; the list is refilled later through
        // setAudienceList. The second handler is null, so no load-more action is wired.
        pullRefreshHelper.setHandlers(
                new PtrDefaultHandler() {
                    @Override
                    public void onRefreshBegin(PtrFrameLayout frame) {
                        if (null != AudienceGuardView.this.listener && AudienceGuardView.this.listener instanceof Callback) {
                            ((Callback) AudienceGuardView.this.listener).onRefreshRequested();
                        }
                    }
                },
                null
        );
    }

    /**
     * Null arguments keep the previously stored value, so either model can be updated alone; the
     * list is rebuilt only once both are known and the listener is a Callback.
     */
    public void setRoomInfo(LiveRoomModel roomModel, ProfileAnchorInfo anchorInfo) {
        if (null != roomModel) {
            this.roomModel = roomModel;
        }
        if (null != anchorInfo) {
            this.anchorInfo = anchorInfo;
        }
        if (null != this.anchorInfo && null != this.roomModel && null != this.listener && this.listener instanceof Callback) {
            List<RoomAudienceModel> audienceModels = ((Callback) this.listener).getAudiences();
            setAudienceList(audienceModels);
        }
    }

    /**
     * When room or anchor info is missing, or the list is null or empty, only the refresh state is
     * ended and the adapter keeps its old items.
     */
    public void setAudienceList(List<RoomAudienceModel> audienceList) {
        // setRefreshing ignores its argument and always marks loading finished on the helper,
        // which ends the pull indicator.
        setRefreshing(true);
        if (null != roomModel && null != anchorInfo) {
            if (null != audienceList && audienceList.size() > 0) {
                ArrayList<RoomAudienceModel> audienceInfo = new ArrayList<>();
                for (RoomAudienceModel oRoomAudienceInfo : audienceList) {
                    audienceInfo.add(oRoomAudienceInfo);
                    //当达到100个时，停止添加
                    if (audienceInfo.size() == 100) {
                        break;
                    }

                }
                // With 100 copied and roomModel.viewer at 130, the footer reports 30 viewers not
                // shown; with fewer than 100 copied the hint stays hidden even if viewer is
                // larger.
                if (audienceInfo.size() >= 100 && roomModel.viewer > audienceInfo.size()) {
                    otherHintView.setVisibility(VISIBLE);
                    otherHintView.setText(activity.getString(R.string.live_scene_viewers_notshow, String.valueOf(roomModel.viewer - audienceInfo.size())));
                } else {
                    otherHintView.setVisibility(GONE);
                }
                // The guard banner is refreshed on every list update, before the new items are
                // handed to the adapter.
                refreshGuardInfo();
                audienceAdapter.setItems(audienceInfo);
            }
        }
    }

    /**
     * 刷新守护信息
     */
    public void refreshGuardInfo() {
        if (roomModel != null) {
            // guardexpire is compared with the current time in seconds; the guard is shown only
            // when a guard user is set and that expiry is still ahead, otherwise the banner falls
            // back to the waiting text.
            if (roomModel.guarduser != 0 && (roomModel.guardexpire > (System.currentTimeMillis() / 1000))) {
                guardAvatar.setVisibility(VISIBLE);
                guardAvatar.setAvatar(roomModel.guardavtar);
                String name = RoomHelper.truncateName(roomModel.guardnickname);
                guardName.setText(name);
                Drawable drawable = LiveUtils.getAnchorIcon(activity, roomModel.guardlv);
                if (null != drawable) {
                    // setCompoundDrawables draws using the drawable's bounds, so they are set to
                    // its intrinsic size first.
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    guardName.setCompoundDrawables(null, null, drawable, null);
                    guardName.setCompoundDrawablePadding(DisplayUtil.dp2px(2.0F));
                } else {
                    guardName.setCompoundDrawables(null, null, null, null);
                }

            } else {
                guardAvatar.setVisibility(GONE);
                guardName.setText(R.string.live_scene_txt_waityou);
                guardName.setCompoundDrawables(null, null, null, null);
            }
            if (roomModel.guarduser != 0) {
                // Seconds left until expiry; for example 1000 seconds left posts the reset
                // 1,000,000 ms later. An expiry already passed posts nothing, and removing first
                // keeps only one countdown pending.
                long l = roomModel.guardexpire - (System.currentTimeMillis() / 1000);
                if (l > 0) {
                    mHandler.removeCallbacks(guardCountdownTask);
                    mHandler.postDelayed(guardCountdownTask, l * 1000);
                }
            }
            // A dialog opened by onClick is rebound with the latest guard data so its contents
            // follow room updates while it is kept.
            if (null != guardDialog && guardDialog.finished) {
                boolean isselfanchor = anchorInfo.getICAUId().longValue() == roomModel.guarduser;
                guardDialog.bind(isselfanchor, roomModel.studioid, roomModel.guarduser, roomModel.guardusername,
                        roomModel.guardavtar, roomModel.guardexpire, roomModel.guardprice);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Each click builds a new dialog; nothing happens until both room and anchor info are set.
        if (view.getId() == R.id.rl_guard && roomModel != null && anchorInfo != null) {
            // True when the current anchor's id equals the guard user's id; the dialog receives
            // this flag.
            boolean isselfanchor = anchorInfo.getICAUId().longValue() == roomModel.guarduser;
            OrientationHelper oHelper = null;
            if (null != listener && listener instanceof Callback) {
                oHelper = ((Callback) listener).getOrientionHelper();
            }
            LiveGuardDialog.GuardCallback callback = new LiveGuardDialog.GuardCallback(){

                @Override
                public void onBid(long price) {

                    if (activity.checkLoginOrPrompt(true)) {
                        // The purchase is sent only if the balance covers the price; for example a
                        // balance of 500 and a price of 600 gives -100, so the recharge prompt
                        // appears instead.
                        if (anchorInfo != null && anchorInfo.getFBalance() - price >= 0) {
                            if (null != listener && listener instanceof Callback) {
                                // A waiting dialog is shown before the purchase request is handed
                                // to the Callback.
                                activity.showWaitingDialog(true);
                                ((Callback) listener).onGuardPurchase(price);
                            }
                        } else {
                            // 余额不足
                            DialogUtil.showNoticeDialogRes(activity,
                                    R.string.live_scene_button_coinsout,
                                    R.string.live_scene_button_gorecharge,
                                    R.string.btn_cancel,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            PurchaseActivity.startForResult(activity, 7563);
                                        }
                                    }, null).show();
                        }
                    }
                }

                @Override
                public void onAvatarClick(String studioId) {
                    // Opening a profile also requires a Callback listener and a logged-in user,
                    // with a login prompt otherwise.
                    if (null != listener && listener instanceof Callback) {
                        if (activity.checkLoginOrPrompt(true)) {
                            ((Callback) listener).openPage(activity, studioId);
                        }
                    }
                }
            };
            // The dialog object is filled field by field from the inflated dialog_live_guard
            // layout and then bound with the room's guard data; the dialog itself handles clicks
            // on each control.
            LiveGuardDialog liveGuardDialog = new LiveGuardDialog();
            View dialogView = View.inflate(activity, R.layout.dialog_live_guard, null);
            liveGuardDialog.avatarView = (AvatarImageView) dialogView.findViewById(R.id.iv_avatar_guard);
            liveGuardDialog.countdownText = (TextView) dialogView.findViewById(R.id.tv_count_down);
            liveGuardDialog.priceText = (TextView) dialogView.findViewById(R.id.tv_coins);
            liveGuardDialog.extraLayout = (LinearLayout) dialogView.findViewById(R.id.main_content);
            liveGuardDialog.dialog = DialogUtil.showBottomDialog(activity, dialogView, Gravity.BOTTOM);
            liveGuardDialog.confirmButton = (TextView) dialogView.findViewById(R.id.tv_getit);
            liveGuardDialog.priceAdjustLayout = (LinearLayout) dialogView.findViewById(R.id.ll_bet);
            liveGuardDialog.callback = callback;
            liveGuardDialog.mContext = activity;
            liveGuardDialog.bind(isselfanchor, roomModel.studioid, roomModel.guarduser, roomModel.guardusername,
                    roomModel.guardavtar, roomModel.guardexpire, roomModel.guardprice);
            dialogView.findViewById(R.id.iv_guard_help).setOnClickListener(liveGuardDialog);
            dialogView.findViewById(R.id.btn_plus).setOnClickListener(liveGuardDialog);
            dialogView.findViewById(R.id.btn_minus).setOnClickListener(liveGuardDialog);
            dialogView.findViewById(R.id.tv_getit).setOnClickListener(liveGuardDialog);
            dialogView.findViewById(R.id.tv_previous).setOnClickListener(liveGuardDialog);
            liveGuardDialog.extraLayout.setOnClickListener(liveGuardDialog);
            // A click on the dialog's root view goes to GuardDismissClickListener rather than to
            // the dialog's own handler.
            dialogView.setOnClickListener(new GuardDismissClickListener(liveGuardDialog));
            liveGuardDialog.avatarView.setOnClickListener(liveGuardDialog);
            // The cancel and dismiss listeners receive the same orientation helper that is
            // disabled below while the dialog is shown.
            liveGuardDialog.dialog.setOnCancelListener(new GuardCancelListener(liveGuardDialog, oHelper));
            liveGuardDialog.dialog.setOnDismissListener(new GuardDismissListener(liveGuardDialog, oHelper));
            if (oHelper != null) {
                oHelper.disable();
            }

            liveGuardDialog.dialog.show();
            // The flag is set only after show, and keeping the dialog in guardDialog lets
            // refreshGuardInfo rebind it later.
            liveGuardDialog.finished = true;
            guardDialog = liveGuardDialog;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-arms the guard countdown and banner each time the view returns to a window, since
        // detaching cancels it.
        refreshGuardInfo();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the pending reset so it cannot touch views or start a refresh while detached.
        mHandler.removeCallbacks(guardCountdownTask);
        super.onDetachedFromWindow();
    }

    private void setRefreshing(boolean refresh) {
        if (null != pullRefreshHelper) {
            pullRefreshHelper.loadMoreFinished(true);
        }
    }
}
