/*
 * Builds a floating column of six icon buttons for the live-stream "more" menu and reveals them
 * one after another. On a tap it reports the chosen item to a PopupMenuListener, slides the items
 * out and dismisses itself. One Handler carries every staggered reveal, every hide step and the
 * final dismiss. dismiss clears that Handler, so no step runs after the window is gone. mHiding
 * blocks further taps from the first click until showItems runs again. showMoreWindow is the entry
 * point, and PopupMenuClickListener can start the same hide sequence from outside.
 */
package com.syvitia.app.live.ui.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.syvitia.app.live.cache.ElasticOutEvaluator;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.syvitia.util.DisplayUtil;
import com.syvitia.util.Logger;
import com.pocketsocial.streamcraft.R;

public class LivePopupMenu extends PopupWindow implements View.OnClickListener {

    public String TAG = LivePopupMenu.class.getSimpleName();
    /**
     * Shared by the reveal, hide and delayed-dismiss runnables; dismiss() clears everything queued
     * on it at once.
     */
    private Handler mHandler = new Handler();
    /**
     * Set by the first click and cleared only by showItems, so taps during the hide animation are
     * ignored.
     */
    private boolean mHiding;

    public Activity          activity;
    public PopupMenuListener actionListener;
    public int               mWidth;
    public int               mHeight;
    public ViewGroup					menuContainer;
    
    /**
     * If the platform has no such dimen, resourceId is 0 and getDimensionPixelSize throws
     * Resources.NotFoundException.
     */
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }
    
    public LivePopupMenu(Activity activity) {
        this.activity = activity;
    }
    
    public final void setMenuActionListener(PopupMenuListener listener) {
        this.actionListener = listener;
    }

    /**
     * Shows the go-live "more" menu above the right end of anchor: mask, camera (its icon shows
     * whether the floating camera is on), gift, messages, manage and chat filter (its icon shows
     * whether the filter is on). No layout resource exists for the menu, so the column of buttons
     * is built here; the items are then revealed one by one.
     */
    public final void showMoreWindow(View anchor, boolean cameraOn, boolean chatFilterOn) {
        LinearLayout container = new LinearLayout(activity);
        container.setOrientation(LinearLayout.VERTICAL);
        int padding = DisplayUtil.dp2px(6.0f);
        container.setPadding(padding, padding, padding, padding);
        // Call order fixes the column order top to bottom and therefore the reveal and hide
        // stagger; hideItems relies on the occlusion item being present to dismiss the popup.
        addItem(container, R.id.iv_popup_occlusion, R.drawable.ic_occ_mossic);
        addItem(container, R.id.iv_popup_live_camera,
                cameraOn ? R.drawable.ic_golive_float_assist_camera_open : R.drawable.ic_golive_float_assist_camera_close);
        addItem(container, R.id.iv_popup_gift, R.drawable.ic_live_profile_gift_coin);
        addItem(container, R.id.iv_popup_msg, R.drawable.ic_golive_float_assist_chat);
        addItem(container, R.id.iv_popup_manage, R.drawable.ic_golive_float_assist_admin);
        addItem(container, R.id.iv_popup_live_chat_filter,
                chatFilterOn ? R.drawable.ic_live_chat_config_en : R.drawable.ic_live_chat_config);
        // Kept so onClick and PopupMenuClickListener can hide the same container later.
        menuContainer = container;
        setContentView(container);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        setOutsideTouchable(true);
        // Measured with no constraints to record the natural size before showing.
        container.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        mWidth = container.getMeasuredWidth();
        mHeight = container.getMeasuredHeight();
        // With BOTTOM|END the y offset counts up from the bottom edge, so the column sits
        // anchor.getHeight() pixels above the bottom at the end side; anchor supplies the window
        // token.
        showAtLocation(anchor, Gravity.BOTTOM | Gravity.END, 0, anchor.getHeight());
        // Must follow setContentView: it hides every item and schedules its reveal.
        showItems(container);
    }

    private void addItem(LinearLayout container, int id, int iconRes) {
        ImageView item = new ImageView(activity);
        item.setId(id);
        item.setImageResource(iconRes);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Each item gets an 8 dp top margin on top of the container's 6 dp padding.
        params.topMargin = DisplayUtil.dp2px(8.0f);
        container.addView(item, params);
    }

    /**
     * Runs for outside touches, back presses and the timed dismiss from hideItems alike, so the
     * listener hears about every close.
     */
    @Override
    public void dismiss() {
        Logger.d(TAG, TAG + " dismiss");
        mHandler.removeCallbacksAndMessages(null);
        if (actionListener != null) {
            actionListener.onDismiss();
        }
        super.dismiss();
    }
    
    /**
     * Item i is revealed after i*50 ms; with six items the delays are 0, 50, 100, 150, 200 and 250
     * ms.
     */
    public final void showItems(final ViewGroup menuContainer) {
        mHiding = false;
        for (int i = 0, count = menuContainer.getChildCount(); i < count; i++) {
            View childView = menuContainer.getChildAt(i);
            childView.setOnClickListener(this);
            childView.setVisibility(View.INVISIBLE);
            mHandler.postDelayed(new ItemRevealRunnable(childView), i*50);
        }
    }
  
    /**
     * Slides items out in reverse order: item i starts after (count - i - 1) * 30 ms, so with six
     * items the bottom one goes at 0 ms and the top one at 150 ms.
     */
    final void hideItems(final ViewGroup menuContainer) {
        for (int i = 0, count = menuContainer.getChildCount(); i < count; i++) {
            final View childView = menuContainer.getChildAt(i);
            childView.setOnClickListener(this);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    childView.setVisibility(View.VISIBLE);
                    ValueAnimator animUp = ObjectAnimator.ofFloat(childView, "translationX", 0, 250);
                    animUp.setDuration(200);
                    ElasticOutEvaluator eoe = new ElasticOutEvaluator();
                    eoe.scale = 100f;
                    animUp.setEvaluator(eoe);
                    animUp.start();
                    animUp.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                        }
                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Hidden only once the 200 ms slide finishes, so the item stays
                            // visible while it moves away.
                            childView.setVisibility(View.INVISIBLE);
                        }
                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }
                    });
                }
            }, (count - i - 1) * 30 );
            // Dismissal is scheduled only when a child carries the occlusion id; at index 0 of six
            // it fires at 6*30 + 80 = 260 ms.
            if (childView.getId() == R.id.iv_popup_occlusion) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                }, (count-i) * 30 + 80);
            }
        }
    }
    
    /**
     * Every click, whichever item it comes from, starts the hide sequence; the listener is called
     * first only when one is set and the id matches.
     */
    @Override
    public void onClick(View v) {
        if (mHiding) {
            return;
        }
        mHiding = true;
        if (actionListener == null) {
            hideItems(menuContainer);
            return;
        }
        
        if (v.getId() == R.id.iv_popup_occlusion) {
            actionListener.onOcclusionClick();
        } else if (v.getId() == R.id.iv_popup_live_camera) {
            actionListener.onLiveCameraClick();
        } else if (v.getId() == R.id.iv_popup_gift) {
            actionListener.onGiftClick();
        } else if (v.getId() == R.id.iv_popup_msg) {
            actionListener.onMsgClick();
        } else if (v.getId() == R.id.iv_popup_manage) {
            actionListener.onManageClick();
        } else if (v.getId() == R.id.iv_popup_live_chat_filter) {
            actionListener.onChatFilterClick();
        }
        hideItems(menuContainer);
    }

    public interface PopupMenuListener {
        /** 遮罩点击事件 */
        public void onOcclusionClick();
        /** 切换摄像头 */
        public void onLiveCameraClick();
        /** 送礼物 */
        public void onGiftClick();
        /** 弹出消息列表 */
        public void onMsgClick();
        /** 管理模式 */
        public void onManageClick();
        /** 过滤弹幕 */
        public void onChatFilterClick();
        /** 关闭事件 */
        public void onDismiss();
    }
}
