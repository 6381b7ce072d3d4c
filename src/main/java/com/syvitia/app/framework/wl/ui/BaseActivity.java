/*
 * Common base for screens: it ties the activity lifecycle to a lazily built LifecycleHandler
 * presenter, records the activity in ActivityStack, and keeps three dialog helpers subscribed to
 * the default EventBus only between onResume and onPause. onResume and onStop track app-wide
 * foreground sessions through the shared is_active flag in SystemConfig, sending start and end
 * LiveReport events and, at most once per seven days, an email-verification prompt. Teardown can
 * begin from either finish or onDestroy, and releaseResources is guarded by the finished flag so
 * its work happens once. Progress dialogs are created on demand and reused until release.
 */
package com.syvitia.app.framework.wl.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.syvitia.util.ActivityContextUtil;
import com.syvitia.util.KeyboardUtils;
import com.syvitia.util.Logger;
import com.syvitia.app.framework.util.ActivityStack;
import com.syvitia.app.framework.util.DialogUtil;
import com.syvitia.app.framework.util.FrameRateMonitor;
import com.syvitia.app.framework.util.NotificationGuide;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.util.ViewUtils;
import com.syvitia.app.framework.util.permission.PermissionManager;
import com.syvitia.app.framework.wl.GameIdUtil;
import com.syvitia.app.framework.wl.lifecycle.BaseLifecycleHandler;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.callback.ActionCallback;
import com.syvitia.app.framework.wl.ui.dialog.KickOutHandler;
import com.syvitia.app.framework.wl.ui.dialog.RespNotifyHandler;
import com.syvitia.app.framework.wl.ui.dialog.SysNoticeHandler;
import com.syvitia.app.framework.wl.ui.widget.TitleBarView;
import com.syvitia.im.core.ServiceLocator;
import com.syvitia.im.core.dao.model.AccountInfo;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.callback.CallbackRegistry;
import com.syvitia.im.core.module.system.SystemConfig;
import com.syvitia.im.core.report.LiveReport;
import com.syvitia.im.core.util.ConvertUtil;
import com.syvitia.im.core.util.LanguageUtil;
import com.syvitia.im.core.util.OnLineEventUtil;
import com.syvitia.libstatistics.StatisticsAgent;
import com.pocketsocial.streamcraft.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Base activity with common methods.
 */
public abstract class BaseActivity<T extends LifecycleHandler> extends FragmentActivity implements ActionCallback {

    /**
     * Set once by releaseResources; after that, progress dialogs are no longer shown and the
     * weekly email prompt is skipped.
     */
    public boolean finished = false;
    /**
     * True only when onCreate received a null saved state, so checkLoginOrPrompt shows its toast
     * only on a fresh launch, not after recreation.
     */
    private boolean firstCreate = false;
    /**
     * Cleared at the start of onResume and set again at the start of onPause.
     */
    public boolean paused = true;
    /**
     * Null until setContentView(int) runs; both setTitle overloads fall back to the framework
     * title alone while it is null.
     */
    public TitleBarView titleBar;
    protected ProgressDialog progressDialog;
    /**
     * Root handler built lazily by getPresenter; children added before it exists wait in
     * pendingPresenters.
     */
    private LifecycleHandler presenter;
    private List<LifecycleHandler> pendingPresenters;
    /**
     * Assigned in onStop from ActivityContextUtil.isAppOnForeground; onResume shows the
     * notification tip only when it is false, and it starts true so the first resume skips the
     * tip.
     */
    protected boolean inBackground = true;

    /**
     * Each helper is registered on the default EventBus in onResume and unregistered in onPause,
     * so its handlers run only while this activity is resumed.
     */
    private KickOutHandler actionHelper;
    private SysNoticeHandler viewHelper;
    private RespNotifyHandler dialogHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Frame-rate sampling needs JELLY_BEAN or later; the test started here or in onStart is
        // ended in onStop.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            FrameRateMonitor monitor = FrameRateMonitor.getInstance();
            monitor.startFrameTest(this);
        }
        // popActivity is called from both finish and onDestroy, so a finished activity is popped
        // twice.
        ActivityStack.getInstance().pushActivity(this);
        firstCreate = savedInstanceState == null;
        actionHelper = new KickOutHandler(this);
        viewHelper = new SysNoticeHandler(this);
        dialogHelper = new RespNotifyHandler(this);

        // getPresenter builds the presenter here if needed, so createPresenter overrides run after
        // the three helpers exist.
        getPresenter().onCreate(this, savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        titleBar = TitleBarView.find(getWindow());
    }

    @Override
    public void finish() {
        // Popping and releasing happen right away instead of waiting for onDestroy; the finished
        // guard stops onDestroy repeating releaseResources, while release2 is called only on this
        // path.
        ActivityStack.getInstance().popActivity(this);
        super.finish();
        releaseResources();
        getPresenter().release2();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityStack.getInstance().popActivity(this);
        // When shouldDestroyPresenter returns false, the presenter's onDestroy is skipped here.
        if (shouldDestroyPresenter()) {
            getPresenter().onDestroy();
        }
        releaseResources();
    }

    /**
     * Runs at most once per instance: whichever of finish and onDestroy comes first sets finished,
     * runs the onFinish hook, drops pending permission requests for this activity and dismisses
     * the progress dialog; dismissal still works after finished is set because
     * updateProgressDialog checks finished only when showing.
     */
    private void releaseResources() {
        if (finished == false) {
            finished = true;
            onFinish();
            PermissionManager.getInstance().removeRequestsFor(this);
            showWaitingDialog(false);
            progressDialog = null;
        }
    }

    /**
     * Default true; returning false affects only onDestroy, not the release2 call in finish.
     */
    protected boolean shouldDestroyPresenter() {
        return true;
    }

    @Override
    public void onStart() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            FrameRateMonitor monitor = FrameRateMonitor.getInstance();
            monitor.startFrameTest(this);
        }
        super.onStart();
    }

    @Override
    protected void attachBaseContext(Context base) {
        // ServiceLocator is initialised with the application context before the base context is
        // attached; a null base skips this.
        if (base != null)
            ServiceLocator.getInstance().init(base.getApplicationContext());

        // On JELLY_BEAN_MR1 and later the context passed up is whatever
        // LanguageUtil.applySavedLocale returns; older platforms get the raw base.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            super.attachBaseContext(LanguageUtil.applySavedLocale(base));
        } else
            super.attachBaseContext(base);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Reapplies the saved locale before the framework handles the new configuration.
        LanguageUtil.applySavedLocale(this);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onResume() {
        paused = false;
        // An IllegalArgumentException whose stack holds both an isTopOfTask frame and an onResume
        // frame is logged and swallowed; any other IllegalArgumentException is rethrown.
        try {
            super.onResume();
        } catch (IllegalArgumentException e) {
            boolean found = false;
            boolean isTopOfTaskFound = false;
            StackTraceElement[] stackTraces = e.getStackTrace();
            if (stackTraces != null) {
                for (StackTraceElement stackTraceElement : stackTraces) {
                    if ("isTopOfTask".equals(stackTraceElement.getMethodName())) {
                        isTopOfTaskFound = true;
                    } else if ("onResume".equals(stackTraceElement.getMethodName())) {
                        found = true;
                    }
                }
                if (isTopOfTaskFound && found) {
                    Logger.d(getClass().getSimpleName(), e.toString());
                    // Mark super.onResume() as called so the framework does not fail afterwards
                    try {
                        Field mCalled = Activity.class.getDeclaredField("mCalled");
                        mCalled.setAccessible(true);
                        mCalled.set(this, true);
                    } catch (IllegalArgumentException | IllegalAccessException | NoSuchFieldException e1) {
                        e.printStackTrace();
                    }
                } else
                    throw e;
            }
        }
        // Reapplies the status bar colour on every resume.
        onTabSelected();
        getPresenter().onResume();
        SystemConfig systemConfig = SystemConfig.getInstance();
        // is_active lives in the shared SystemConfig, so this block runs once per foreground
        // session across all activities: it is set here and cleared in onStop when
        // isAppOnForeground returns false.
        if (!systemConfig.getBoolean("is_active", false)) {
            // Whole seconds by integer division, e.g. 5 999 ms becomes 5.
            long nowSeconds = System.currentTimeMillis() / 1000;
            systemConfig.putLong("live_time", nowSeconds);
            systemConfig.putBoolean("is_active", true);

            LiveReport m = new LiveReport();
            m.action = "start";
            StatisticsAgent.getInstance().onEvent(m);

            if (GameIdUtil.activityCallbacks != null) {
                GameIdUtil.activityCallbacks.onContextStop(this);
            }
            ModuleManager.getInstance().getSystemService().connectServer();

            SystemConfig config = SystemConfig.getInstance();
            // A missing key reads as 0 and is seeded with now, so the first prompt can come no
            // sooner than seven days later.
            long lastCheckedTiem = config.getLong("key_email_verify_check_time", 0);
            if (lastCheckedTiem == 0) {
                lastCheckedTiem = nowSeconds;
                config.putLong("key_email_verify_check_time", lastCheckedTiem);
            }
            // 7 * 24 * 60 * 60 = 604 800 seconds; once that has passed the check time is reset to
            // now before deciding on the dialog, so the prompt is considered at most once a week
            // even when it is not shown.
            if (nowSeconds - lastCheckedTiem >= 7 * 24 * 60 * 60) {
                config.putLong("key_email_verify_check_time", nowSeconds);
                AccountInfo accountInfo = ModuleManager.getInstance().getAccountInfo();
                // Accounts whose status has bit 2048 set are skipped, and the dialog is only shown
                // while this activity is not finishing.
                if (!finished && !isFinishing() && accountInfo != null
                        && !ConvertUtil.hasFlag(accountInfo.getStatus(), 2048L)) {
                    DialogUtil.showConfirmDialogRes(this, R.string.me_txt_verifyemailtips2, R.string.me_txt_email_verifying_title, R.string.qrcode_btn_verifyemail, R.string.btn_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            GameIdUtil.startEmailVerify(BaseActivity.this);
                        }
                    }, null).show();
                }
            }

            // One commit after all the puts in this block persists them together.
            systemConfig.commit();
            OnLineEventUtil.getInstance().startForegroundEvent();
        }

        // The kick-out check runs on every resume, not only at session start.
        actionHelper.showKickDialog();
        if (viewHelper.activity != null) {
            viewHelper.activity.isFinishing();
        }
        ensureEventBusRegistered(actionHelper);
        ensureEventBusRegistered(dialogHelper);
        ensureEventBusRegistered(viewHelper);
        // Skipped on the first resume because inBackground starts true; later it reflects what
        // onStop last computed.
        if (!inBackground) {
            NotificationGuide.checkSystemNotifyTip(this);
        }
        if (null != GameIdUtil.activityCallbacks) {
            GameIdUtil.activityCallbacks.onActivityResumed(this);
        }
    }

    /**
     * Checks registration first because the default EventBus rejects registering a subscriber
     * twice; any exception from registering is printed and ignored so resume continues.
     */
    private static void ensureEventBusRegistered(Object object) {
        try {
            if (!EventBus.getDefault().isRegistered(object)) {
                EventBus.getDefault().register(object);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        paused = true;
        super.onPause();
        getPresenter().onPause();

        // Hides the soft keyboard of whichever view currently holds focus.
        KeyboardUtils.hideSoftInput(getCurrentFocus());

        // Pairs with the ensureEventBusRegistered calls in onResume.
        EventBus.getDefault().unregister(actionHelper);
        EventBus.getDefault().unregister(dialogHelper);
        EventBus.getDefault().unregister(viewHelper);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            FrameRateMonitor monitor = FrameRateMonitor.getInstance();
            // Ends the frame test begun in onCreate or onStart.
            monitor.endFrameTest(this);
        }
        StatisticsAgent.getInstance().commitGuestMode();
        // Takes the result of isAppOnForeground; the session-end block below runs only when that
        // result is false.
        inBackground = ActivityContextUtil.isAppOnForeground(this);
        if (!inBackground) {
            SystemConfig systemConfig = SystemConfig.getInstance();
            try {
                systemConfig.getLong("live_time", System.currentTimeMillis() / 1000);
                long backTime = System.currentTimeMillis();
            } catch (Exception e) {
            }
            // Clearing is_active lets the next onResume of any activity start a new session;
            // live_back is stored in milliseconds, unlike live_time, which is in seconds.
            systemConfig.putBoolean("is_active", false);
            systemConfig.putLong("live_back", System.currentTimeMillis());
            systemConfig.commit();
            LiveReport m = new LiveReport();
            m.action = "end";
            StatisticsAgent.getInstance().onEvent(m);

            if (GameIdUtil.activityCallbacks != null) {
                GameIdUtil.activityCallbacks.attachActivity(this);
            }
            if (GameIdUtil.activityCallbacks != null) {
                GameIdUtil.activityCallbacks.onContextStart(this);
            }
            // Pairs with startForegroundEvent in the session-start block of onResume.
            OnLineEventUtil.getInstance().stopOnlineEvent();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Presenter state goes into the same Bundle after the framework's own state.
        getPresenter().onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        getPresenter().onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Before the root presenter exists, children are queued in a list with initial capacity 2 and
     * attached when getPresenter first builds the root; after that they are added directly.
     */
    public final void addPresenter(LifecycleHandler childPresenter) {
        if (presenter != null) {
            presenter.addChild(childPresenter);
        } else {
            if (pendingPresenters == null) {
                pendingPresenters = new ArrayList<LifecycleHandler>(2);
            }
            pendingPresenters.add(childPresenter);
        }
    }

    protected T createPresenter() {
        return null;
    }

    @SuppressWarnings("unchecked")
    public final T getPresenter() {
        // On first use, builds the root from createPresenter or, if that returns null, a
        // BaseLifecycleHandler, then attaches queued children, skipping one that is the root
        // itself so it never becomes its own child.
        if (presenter == null) {
            synchronized (this) {
                if (presenter == null) {
                    presenter = createPresenter();
                    if (presenter == null) {
                        presenter = new BaseLifecycleHandler();
                    }
                    if (pendingPresenters != null) {
                        for (Iterator i = pendingPresenters.iterator(); i.hasNext(); ) {
                            LifecycleHandler p = (LifecycleHandler) i.next();
                            if (p != presenter)
                                presenter.addChild(p);
                        }
                        pendingPresenters = null;
                    }
                }
            }
        }
        // Unchecked cast: when createPresenter returns null the stored object is a
        // BaseLifecycleHandler, so T must be a type it can be assigned to.
        return (T) presenter;
    }

    /**
     * Builds the presenter first if needed, then returns its CallbackRegistry.
     */
    public final CallbackRegistry getPresenterModel() {
        return getPresenter().getDelegateHelper();
    }

    /**
     * Hiding disables the presenter's callbacks; showing enables them again.
     */
    public final void setPresenterVisible(boolean visible) {
        getPresenter().disableCallbacks(!visible);
    }

    public final void showProgressById(int textResId, boolean show) {
        // When hiding, no string is looked up, so textResId is not used.
        showProgress(show ? getString(textResId) : null, show, true);
    }

    public final void showProgressMessage(String msg, boolean show) {
        showProgress(msg, show, true);
    }

    public final void showProgress(String msg, boolean show, boolean cancelable) {
        // Passes false for the unused flag and no key listener.
        updateProgressDialog(msg, cancelable, false, show, null);
    }

    /**
     * Shows only while the activity is not finished, reusing one dialog instance and resetting it
     * to no key listener and no outside-touch cancel on each show; a hide request, or a show after
     * release, dismisses the existing dialog if there is one.
     */
    private void updateProgressDialog(String message, boolean cancelable, boolean unused, boolean show, DialogInterface.OnKeyListener keyListener) {
        if ((show) && (!finished)) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);
            }
            progressDialog.setCancelable(cancelable);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setOnKeyListener(null);
            progressDialog.setMessage(message);
            progressDialog.show();
        } else if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public void showWaitingDialog(boolean show) {
        // Uses the msg_waiting text and is always cancelable; releaseResources calls it with false
        // to dismiss.
        showProgressById(R.string.msg_waiting, show);
    }

    public final void showDefaultWaiting(boolean show, boolean cancelable) {
        showProgress(getString(R.string.msg_waiting), show, cancelable);
    }

    /**
     * Set the color of status bar to black.
     */
    @Override
    public final void onActionIndexed(int tabIndex) {
        // Any error while tinting is swallowed, so tab switching is not interrupted.
        try {
            if (isStatusBarTintEnabled()) {
                ViewUtils.setStatusBarColorRes(this, getWindow(), R.color.black);
            }
        } catch (Throwable th) {
        }
    }

    @Override
    public void onTabSelected() {
        // Subclasses change the colour through getStatusBarColorRes or turn tinting off through
        // isStatusBarTintEnabled.
        if (isStatusBarTintEnabled()) {
            ViewUtils.setStatusBarColorRes(this, getWindow(), getStatusBarColorRes());
        }
    }

    /**
     * Return the color resource of status bar.
     *
     * @return color resource.
     */
    public int getStatusBarColorRes() {
        return R.color.skin_color_statusbar;
    }

    /**
     * Return true if status bar tint is enabled.
     *
     * @return true if status bar tint is enabled; otherwise false
     */
    public boolean isStatusBarTintEnabled() {
        return true;
    }

    /**
     * Hook called once from releaseResources, by whichever of finish and onDestroy comes first.
     */
    protected void onFinish() {

    }

    public final TitleBarView getTitleBar() {
        return titleBar;
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (titleBar != null) {
            titleBar.setTitle(title);
        }
    }

    @Override
    public void setTitle(int titleId) {
        // With a title bar, the text returned by setTitleResId is passed to the framework, so both
        // show the same title.
        if (titleBar != null) {
            CharSequence title = titleBar.setTitleResId(titleId);
            super.setTitle(title);
        } else {
            super.setTitle(titleId);
        }
    }

    public final boolean checkLoginOrPrompt(boolean showMsg) {
        boolean isLogined = ModuleManager.getInstance().getLoginModule().isLogined();
        // The network-error toast needs a fresh launch, showMsg set and a logged-out user; the
        // login state is returned either way.
        if (!isLogined && showMsg && firstCreate) {
            ToastUtil.showNetworkError();
        }
        return isLogined;
    }

    /**
     * Static check of login state with no toast.
     */
    public static boolean isLogined2() {
        return ModuleManager.getInstance().getLoginModule().isLogined();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the permissions and results to PermissionManager; requestCode is not passed on.
        PermissionManager.getInstance().onRequestPermissionsResult(permissions, grantResults);
    }
}
