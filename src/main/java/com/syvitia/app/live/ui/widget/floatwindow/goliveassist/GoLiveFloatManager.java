/*
 * Runs the app-wide overlay windows used while going live: a small floating icon and a full-screen
 * assist view, both added to the WindowManager with an overlay window type chosen per API level.
 * show() builds the icon on first use and starts an orientation listener plus a broadcast
 * receiver, which move the icon and assist view when the display rotation changes; the icon keeps
 * a separate saved position for portrait and landscape. hide() only makes views invisible and
 * remembers the assist state for the next show(), while close() removes every view and stops both
 * listeners.
 */
package com.syvitia.app.live.ui.widget.floatwindow.goliveassist;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.view.Display;
import android.view.Gravity;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;

import com.syvitia.app.framework.compat.OreoCompat;
import com.syvitia.app.framework.util.DialogUtil;
import com.syvitia.app.framework.util.permission.overlay.PermissionUtil;
import com.syvitia.app.live.core.LiveModule;
import com.syvitia.app.live.ui.golive.dialogs.MemberDialogs;
import com.syvitia.app.live.ui.golive.occlusion.OcclusionWindow;
import com.syvitia.app.live.ui.golive.presenter.GoLivePresenter;
import com.syvitia.app.live.ui.widget.floatwindow.FloatCameraManager;
import com.syvitia.im.core.ServiceLocator;
import com.syvitia.im.core.dao.model.AccountInfo;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.util.DisplayUtil;
import com.pocketsocial.streamcraft.R;

import org.greenrobot.eventbus.EventBus;

public class GoLiveFloatManager {
    /**
     * Volatile so the double-checked locking in getInstance() never hands out a partly built
     * instance.
     */
    private static volatile GoLiveFloatManager sInstance;
    public Context appContext;
    private GoLiveAssistIcon floatView;
    private OrientationEventListener mOrientationListener;
    private BroadcastReceiver configReceiver;
    WindowManager windowManager;
    GoLiveAssistView extraView;
    public GoLiveAssistView2 assistView;
    /**
     * -1 in both x and y of a pair means no position has been saved yet for that orientation,
     * which makes updateLayoutForRotation() use a 40dp default.
     */
    private int portraitX = -1;
    private int portraitY = -1;
    private int landscapeX = -1;
    private int landscapeY = -1;
    /**
     * Last display rotation (0 to 3) handled; the orientation listener acts only when the current
     * rotation differs from it.
     */
    private int lastRotation;
    /**
     * Set by hide() and read by show(), so an assist view that was open before hiding comes back
     * with the icon; close() clears it.
     */
    private boolean wasAssistVisible = false;
    /**
     * Once true, show() keeps working even when GoLivePresenter is no longer active; close()
     * resets it.
     */
    private boolean isShowing = false;
    /**
     * Tells which saved pair the icon's current coordinates belong to; updateLayoutForRotation()
     * saves them into that pair before flipping it.
     */
    boolean isPortrait = true;

    public static GoLiveFloatManager getInstance() {
        if (sInstance == null) {
            synchronized (GoLiveFloatManager.class) {
                if (sInstance == null) {
                    sInstance = new GoLiveFloatManager();
                }
            }
        }
        return sInstance;
    }
    
    private GoLiveFloatManager() {
        this.appContext = ServiceLocator.getInstance().getContext();
        this.windowManager = (WindowManager)this.appContext.getSystemService("window");
    }
    
    /**
     * Does nothing without overlay permission, and closes everything once the floating assist is
     * turned off in the live settings.
     */
    public final void show() {
        if (this.windowManager == null || !PermissionUtil.hasFloatPermission(ServiceLocator.getInstance().getContext())) {
            return;
        }
        if (!LiveModule.getInstance().getLiveSettings().isShowFloatAssist()) {
            this.close();
            return;
        }
        // Without an active live session, show() does nothing unless the icon was already shown
        // since the last close().
        if (!GoLivePresenter.isActive() && !this.isShowing) {
            return;
        }
        // The icon window is created once and reused; later calls only make it visible again.
        if (this.floatView == null) {
            this.floatView = new GoLiveAssistIcon(this.appContext);
            final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.type = getWindowType(appContext);
            layoutParams.format = PixelFormat.RGBA_8888;
            // Not focusable and not touch modal: the icon never takes key focus and touches
            // outside its bounds go to the windows behind it.
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            // START|TOP gravity makes x and y offsets from the top-left corner, which is what the
            // saved portrait and landscape pairs hold.
            layoutParams.gravity = Gravity.START | Gravity.TOP;
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Starts at -1,-1; updateLayoutForRotation() moves it to a saved or default spot when
            // the display rotation changes.
            int n = -1;
            layoutParams.y = -1;
            int x = n;
            layoutParams.x = x;
            this.windowManager.addView(this.floatView, layoutParams);
            // The listener and receiver start only with a fresh icon, and close() stops both, so
            // they run only while the icon window exists.
            this.startOrientationListener();
        }
        this.floatView.show();
        // Restores the assist view that hide() found open.
        if (this.wasAssistVisible) {
            this.showAssistView();
        }
        if (this.assistView != null) {
            this.assistView.refresh();
        }
        this.isShowing = true;
    }
    
    public final boolean isFloatVisible() {
        return this.floatView != null && this.floatView.getVisibility() == View.VISIBLE;
    }
    
    public final boolean isAssistShowing() {
        return this.assistView != null && this.assistView.isAssistVisible();
    }
    
    public final void hide() {
        // Must be read before hideAssistView(), otherwise the saved state would describe the view
        // after hiding.
        this.wasAssistVisible = this.isAssistShowing();
        this.hideAssistView();
        if (this.floatView != null) {
            // GONE rather than removal keeps the window and its layout params, so show() can reuse
            // them.
            this.floatView.setVisibility(View.GONE);
        }
    }
    
    public final void close() {
        this.disableOrientationListener();
        this.unregisterConfigReceiver();
        // Cleared so the next show() starts with the icon only.
        this.wasAssistVisible = false;
        this.removeExtraView();
        this.removeAssistView();
        this.removeFloatView();
        this.isShowing = false;
    }
    
    public final void setReddotVisibility(final boolean b) {
        if (this.floatView != null) {
            this.floatView.setReddotVisibility(b);
        }
    }
    
    /**
     * Saves the icon's current position into the pair for the orientation it was in, then loads
     * the pair for the new rotation, falling back to 40dp when that pair is still -1,-1. Example:
     * icon at (100, 300) in portrait, rotation becomes 1: the portrait pair becomes (100, 300),
     * isPortrait turns false, and the unset landscape pair and the icon become 40dp each, e.g.
     * (120, 120) at 3x density; rotating back to 0 stores (120, 120) as landscape and restores
     * (100, 300).
     */
    final void updateLayoutForRotation(final int lastRotation) {
        // Recorded even when there is no icon, so the listener does not react again to the same
        // rotation.
        this.lastRotation = lastRotation;
        if (this.floatView == null) {
            return;
        }
        final WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams)this.floatView.getLayoutParams();
        if (layoutParams == null) {
            return;
        }
        // Rotations 0 and 2 are treated as portrait, 1 and 3 as landscape.
        if (lastRotation == 0 || lastRotation == 2) {
            if (this.isPortrait) {
                this.portraitX = layoutParams.x;
                this.portraitY = layoutParams.y;
            }
            else {
                this.landscapeX = layoutParams.x;
                this.landscapeY = layoutParams.y;
            }
            this.isPortrait = true;
            // Both must be -1, meaning this orientation is being used for the first time.
            if (this.portraitX == -1 && this.portraitY == -1) {
                final int dp2px = DisplayUtil.dp2px(40.0f);
                this.portraitX = dp2px;
                layoutParams.x = dp2px;
                this.portraitY = dp2px;
                layoutParams.y = dp2px;
            }
            else {
                layoutParams.x = this.portraitX;
                layoutParams.y = this.portraitY;
            }
        }
        else {
            if (this.isPortrait) {
                this.portraitX = layoutParams.x;
                this.portraitY = layoutParams.y;
            }
            else {
                this.landscapeX = layoutParams.x;
                this.landscapeY = layoutParams.y;
            }
            this.isPortrait = false;
            if (this.landscapeX == -1 && this.landscapeY == -1) {
                final int margin = DisplayUtil.dp2px(40.0f);
                this.landscapeX = margin;
                layoutParams.x = margin;
                this.landscapeY = margin;
                layoutParams.y = margin;
            }
            else {
                layoutParams.x = this.landscapeX;
                layoutParams.y = this.landscapeY;
            }
        }
        this.windowManager.updateViewLayout(this.floatView, layoutParams);
    }
    
    private void startOrientationListener() {
        if (this.mOrientationListener == null) {
            this.mOrientationListener = new OrientationEventListener(this.appContext) {
                @Override
                public final void onOrientationChanged(final int orientation) {
                    final Display display = ViewCompat.getDisplay(GoLiveFloatManager.this.floatView);
                    // No display is available while the icon is not attached to a window.
                    if (display == null) {
                        return;
                    }
                    final int displayRotation = display.getRotation();
                    // The sensor fires for small angle changes too; comparing display rotation
                    // means work happens only when the screen layout actually turned.
                    if (displayRotation != GoLiveFloatManager.this.lastRotation) {
                        if (MemberDialogs.moreDialog != null) {
                            MemberDialogs.moreDialog.dismiss();
                        }
                        GoLiveFloatManager.this.updateLayoutForRotation(displayRotation);
                        if (GoLiveFloatManager.this.assistView != null) {
                            GoLiveFloatManager.this.assistView.updateLayoutForRotation(displayRotation);
                        }
                    }
                }
            };
        }
        // Called on every start; registerConfigReceiver() itself ignores repeat calls while a
        // receiver exists.
        this.registerConfigReceiver();
        this.mOrientationListener.enable();
    }
    
    private void registerConfigReceiver() {
        if (this.configReceiver != null) {
            return;
        }
        this.configReceiver = new BroadcastReceiver() {
            @Override
            public final void onReceive(final Context context, final Intent intent) {
                // Repositions only the assist view, using the current default display rotation;
                // the icon is moved only by the orientation listener.
                if (GoLiveFloatManager.this.assistView != null) {
                    GoLiveFloatManager.this.assistView.updateLayoutForRotation(GoLiveFloatManager.this.windowManager.getDefaultDisplay().getRotation());
                }
            }
        };
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.CONFIGURATION_CHANGED");
        intentFilter.addAction("android.intent.action.CLOSE_SYSTEM_DIALOGS");
        this.appContext.registerReceiver(this.configReceiver, intentFilter);
    }
    
    private void unregisterConfigReceiver() {
        if (this.configReceiver == null) {
            return;
        }
        this.appContext.unregisterReceiver(this.configReceiver);
        // Nulling lets a later registerConfigReceiver() register a new receiver instead of
        // returning early.
        this.configReceiver = null;
    }
    
    private void disableOrientationListener() {
        if (this.mOrientationListener != null) {
            this.mOrientationListener.disable();
            // Nulled so startOrientationListener() builds a new listener next time.
            this.mOrientationListener = null;
        }
    }
    
    final void showAssistView() {
        if (this.windowManager == null) {
            return;
        }
        // An existing assist view is reused; otherwise a full-screen window is added with the same
        // overlay type as the icon.
        if (this.assistView != null) {
            this.assistView.show();
        }
        else {
            this.assistView = new GoLiveAssistView2(this.appContext);
            final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.type = getWindowType(appContext);
            layoutParams.format = PixelFormat.RGBA_8888;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            this.windowManager.addView(this.assistView, layoutParams);
        }
        // The presenter's floatLiveView points at the assist view's profile view each time it is
        // shown; removeAssistView() clears it.
        if (GoLivePresenter.getInstance() != null) {
            GoLivePresenter.getInstance().floatLiveView = this.assistView.getGoLiveProfileView();
        }
    }
    
    public final void hideAssistView() {
        if (this.assistView != null) {
            this.assistView.hide();
        }
    }
    
    private void removeAssistView() {
        if (this.assistView != null) {
            this.assistView.close();
            this.windowManager.removeView(this.assistView);
            this.assistView = null;
        }
        // Cleared even when no assist view exists, so the presenter never keeps a view whose
        // window was removed.
        if (GoLivePresenter.getInstance() != null) {
            GoLivePresenter.getInstance().floatLiveView = null;
        }
    }
    
    private void removeFloatView() {
        if (this.floatView != null) {
            // Unregistered from the default EventBus before its window is removed and the field
            // nulled.
            EventBus.getDefault().unregister(this.floatView);
            this.windowManager.removeView(this.floatView);
            this.floatView = null;
        }
    }
    
    public final void removeExtraView() {
        if (this.extraView != null) {
            this.windowManager.removeView(this.extraView);
            this.extraView = null;
        }
    }
    
    public final void onPause() {
        if (this.floatView != null) {
            this.floatView.showOnState();
        }
    }
    
    /**
     * Tears down the assist view but keeps the icon window, switching it to its off state and
     * hiding the red dot.
     */
    public final void releaseViews() {
        this.removeAssistView();
        if (this.floatView != null) {
            this.floatView.showOffState();
        }
        this.setReddotVisibility(false);
    }
    
    public final void updateProfile(final long studioId, final String goldBoxId, final String nickName, final String avatarUrl) {
        if (this.assistView != null) {
            this.assistView.showLiveOverlay(studioId, goldBoxId, nickName, avatarUrl);
        }
    }
    
    public static boolean hasSavedGoLiveData() {
        final Context context = LiveModule.getInstance().getLiveSettings().getContext();
        final AccountInfo accountInfo = ModuleManager.getInstance().getAccountInfo();
        // False with no account or no user name; otherwise checks the private (mode 0) live_config
        // preferences for a key built from the user name, e.g. user name abc gives golivedata_abc.
        return accountInfo != null && accountInfo.getUserName() != null && context.getSharedPreferences("live_config", 0).contains("golivedata_" + accountInfo.getUserName());
    }
    
    public final void setFloatEnabled(final boolean enabled) {
        if (this.floatView != null) {
            this.floatView.setEnabled(enabled);
        }
    }
    
    /**
     * n is passed on as a string resource id, and only while the assist view is visible.
     */
    public final void updateCount(final int n) {
        if (this.isAssistShowing()) {
            this.assistView.showToastResId(n);
        }
    }
    
    public final void updateStatus(final String s) {
        if (this.isAssistShowing()) {
            this.assistView.showToast(s);
        }
    }
    
    /**
     * Stops the live session, hides the occlusion popup, removes the floating camera window and
     * releases the assist views, then shows a non-cancelable message dialog with an OK button.
     */
    public final void showErrorAndStop(final String s) {
        if (GoLivePresenter.getInstance() != null) {
            GoLivePresenter.getInstance().stopLiveNormally();
        }
        OcclusionWindow.getInstance().hidePopupWindow();
        FloatCameraManager.removeFloatView(this.appContext);
        this.releaseViews();
        final Dialog simpleDialog = DialogUtil.showSimpleDialog(this.appContext, s, R.string.btn_ok, null);
        simpleDialog.setCancelable(false);
        // The dialog is built on appContext rather than an activity, so it is given an overlay
        // window type before show().
        DialogUtil.setOverlayWindowType(simpleDialog);
        simpleDialog.show();
    }
    
    /**
     * API 26 and up, with OreoCompat also agreeing, use TYPE_APPLICATION_OVERLAY; KitKat to 25 use
     * TYPE_PHONE with overlay permission and TYPE_TOAST without it; older versions use TYPE_PHONE.
     */
    private static int getWindowType(Context context) {
        if (OreoCompat.isOreoOrLater() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (PermissionUtil.hasFloatPermission(context)) {
                return WindowManager.LayoutParams.TYPE_PHONE;
            } else {
                return WindowManager.LayoutParams.TYPE_TOAST;
            }
        } else {
            return WindowManager.LayoutParams.TYPE_PHONE;
        }
    }
}
