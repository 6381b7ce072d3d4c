/*
 * Mirrors an Activity's lifecycle across a tree of handlers: each lifecycle call does this
 * handler's own work, then forwards to its children. Listener registrations on MultiModule objects
 * are attached at once and recorded. onPause detaches some of them according to their type and
 * callbacksEnabled, and onResume reattaches them. release2, run from onDestroy, detaches and
 * forgets all of them and recycles the CallbackTracker. Login and network checks show an error
 * toast only on a first launch.
 */
package com.syvitia.app.framework.wl.lifecycle;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.syvitia.util.ActivityContextUtil;
import com.syvitia.util.NetworkUtil;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.im.core.ServiceLocator;
import com.syvitia.im.core.listeners.ContactDelegate;
import com.syvitia.im.core.module.BaseManager;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.MultiModule;
import com.syvitia.im.core.module.callback.CallbackRegistry;
import com.syvitia.im.core.module.callback.CallbackTracker;

import java.util.ArrayList;
import java.util.List;

public class BaseLifecycleHandler implements LifecycleHandler {

    /**
     * Created lazily by getDelegateHelper and recycled in release2.
     */
    private CallbackTracker helper;

    private boolean mIsCreated;

    /**
     * True only when onCreate received no saved state. It gates the error toasts in the check
     * methods.
     */
    private boolean firstLaunch = false;

    private Context appContext;

    private Activity mActivity;

    /**
     * Kept so a child added after onCreate gets the same bundle in its catch-up onCreate.
     */
    private Bundle savedState;

    protected List<LifecycleHandler> children;

    protected boolean callbacksEnabled = true;

    /**
     * 已注册的监听对象
     */
    private List<Registration> registrations;

    /**
     * Set by pauseRegistrations when it detaches a listener. onResume reattaches only while this
     * is true.
     */
    private boolean resumePending = false;

    public boolean destroyed = false;

    public final Context getAppContext() {
        // The first context found is cached, so it is still returned after onDestroy clears
        // mActivity. The ServiceLocator context is used when the activity yields none.
        if (appContext == null) {
            appContext = ActivityContextUtil.getContext(mActivity);
            if (appContext == null) {
                appContext = ServiceLocator.getInstance().getContext();
            }
        }
        return appContext;
    }

    @Override
    public final <T extends ContactDelegate, CS extends BaseManager> void registerWithFlag(MultiModule<T, CS> module, T listenerData, boolean getMsg) {
        // getMsg does not affect the result: every listener added here gets type 2, which onPause
        // leaves attached.
        registerWithType(module, listenerData, 2);
    }

    @Override
    public final <T extends ContactDelegate, CS extends BaseManager> void register(MultiModule<T, CS> module, T listenerData) {
        // Type 0 listeners are detached on pause only while callbacks are enabled.
        registerWithType(module, listenerData, 0);
    }

    public final <T extends ContactDelegate, CS extends BaseManager> void registerWithType(MultiModule<T, CS> module, T listenerData, int type) {
        // The listener is attached to the module before it is recorded. The record list is created
        // on first use.
        module.addModule(listenerData);
        if (registrations == null) {
            registrations = new ArrayList<>(1);
        }
        synchronized (registrations) {
            registrations.add(new Registration(module, listenerData, type));
        }

    }

    /**
     * With pause true, a listener is detached when type is 1, or when callbacks are enabled and
     * type is not 2. Example: with callbacksEnabled false, type 0 stays, type 1 goes and type 2
     * stays. With pause false every listener is detached. Records always remain in the list.
     */
    private void pauseRegistrations(boolean pause) {
        if (registrations != null && registrations.size() != 0) {
            synchronized (registrations) {
                for (Registration reg : registrations) {
                    // 如果不允许回调，则过滤掉普通类型,如要过滤，也需要类型满足过滤
                    if (!pause || (callbacksEnabled && (reg.type != 2)) || reg.type == 1) {
                        // 过滤不需要的数据
                        reg.manager.removeModule(reg.data);
                        // After release2 passes false, this resets to false, so a later onResume
                        // does not reattach anything.
                        resumePending = pause;
                    }
                }
            }
        }
    }

    @Override
    public final void disableCallbacks(boolean disable) {
        callbacksEnabled = !disable;
    }

    @Override
    public final CallbackRegistry getDelegateHelper() {
        // Double-checked creation, so concurrent first calls share one tracker.
        if (helper == null) {
            synchronized (this) {
                if (helper == null) {
                    helper = new CallbackTracker();
                }
            }
        }
        return helper;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Only forwarded to children; this handler puts nothing of its own into the bundle.
        if (children != null) {
            for (LifecycleHandler child : children) {
                child.onSaveInstanceState(outState);
            }
        }
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        if (children != null) {
            for (LifecycleHandler child : children) {
                child.onRestoreInstanceState(savedInstanceState);
            }
        }
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        // The activity reference is refreshed on every call, but the rest of the setup runs only
        // once.
        mActivity = activity;

        if (mIsCreated) {
            return;
        }

        mIsCreated = true;
        firstLaunch = (savedInstanceState != null) ? false : true;
        savedState = savedInstanceState;

        // 保存其子handler,与activity保持统一的生命周期
        if (children != null) {
            for (LifecycleHandler child : children) {
                child.onCreate(activity, savedInstanceState);
            }
        }

        // Runs after every child has had onCreate, so subclass setup here can rely on initialized
        // children.
        onInitialized();
    }

    public void onInitialized() {
    }

    @Override
    public void onResume() {
        // 恢复之前过滤掉的注册数据
        if (resumePending) {
            if (registrations != null && registrations.size() != 0) {
                synchronized (registrations) {
                    for (Registration reg : registrations) {
                        // 当消息不允许处理,并过滤掉event时，则不恢复
                        if (callbacksEnabled && reg.type != 2 || reg.type == 1) {
                            reg.manager.addModule(reg.data);
                        }
                    }
                }
            }
        }

        if (children != null) {
            for (LifecycleHandler child : children) {
                child.onResume();
            }
        }
    }

    @Override
    public void onPause() {
        // 如果支持onPause过滤,则进行数据的过滤
        pauseRegistrations(true);
        if (children != null) {
            for (LifecycleHandler child : children) {
                child.onPause();
            }
        }
    }

    /**
     * @Description: 生命周期结束时的调用方法，这里应该及时回收不回收的变量 这里不应该再有业务逻辑
     */
    @Override
    public void onDestroy() {
        // Listeners are released before the children are destroyed. The children are then cleared
        // and mActivity is dropped, so addChild no longer runs a catch-up onCreate.
        destroyed = true;
        // 进行相关回收操作
        release2();
        if (children != null && !children.isEmpty()) {
            for (LifecycleHandler child : children) {
                child.onDestroy();
            }
            children.clear();
        }
        mActivity = null;
    }

    /**
     * 释放所有监听器的引用
     */
    @Override
    public final void release2() {
        // 取消所有的注册
        pauseRegistrations(false);
        // pauseRegistrations(false) has just detached every listener from its module, so the
        // records can be dropped.
        if (registrations != null && !registrations.isEmpty()) {
            synchronized (registrations) {
                registrations.clear();
            }
        }

        if (helper != null) {
            helper.recycleAll();
        }

        if (children != null && !children.isEmpty()) {
            for (LifecycleHandler child : children) {
                child.release2();
            }
        }
    }

    /**
     * A recorded listener: type 0 from register, 2 from registerWithFlag; type 1 is detached on
     * every pause regardless of callbacksEnabled.
     */
    static final class Registration {
        MultiModule manager;

        ContactDelegate data;

        int type = 0;

        Registration(MultiModule incomeManager, ContactDelegate incomeData, int eventType) {
            manager = incomeManager;
            data = incomeData;
            type = eventType;
        }
    }

    @Override
    public final void addChild(LifecycleHandler lifecycleHandler) {
        // A child added before onCreate gets onCreate when this handler's onCreate forwards it.
        // One added between onCreate and onDestroy gets it here at once.
        if (children == null) {
            children = new ArrayList<>(2);
        }
        children.add(lifecycleHandler);
        // 如果后加入handler，则补调其onCreate
        if (mActivity != null) {
            lifecycleHandler.onCreate(mActivity, savedState);
        }
    }

    @Override
    public final void removeChild(LifecycleHandler lifecycleHandler) {
        // The removed child gets neither onDestroy nor release2, so its listeners stay attached.
        if (children != null) {
            children.remove(lifecycleHandler);
        }
    }

    protected final boolean checkNetworkAndLogin(boolean bTip) {
        // Both conditions must hold. The toast appears only when bTip is set and onCreate had no
        // saved state.
        if (NetworkUtil.isNetworkAvailable(getAppContext()) &&
                ModuleManager.getInstance().getLoginModule().isLogined()) {
            return true;
        } else {
            if (bTip && firstLaunch) {
                ToastUtil.showNetworkError();
            }
            return false;
        }
    }

    public final boolean checkLogin(boolean bTip) {
        // Only the login state is checked, yet a failure shows the same network-error toast, under
        // the same first-launch rule.
        if (ModuleManager.getInstance().getLoginModule().isLogined()) {
            return true;
        } else {
            if (bTip && firstLaunch) {
                ToastUtil.showNetworkError();
            }
            return false;
        }
    }
}
