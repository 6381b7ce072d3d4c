/*
 * Common base for fragments: it builds a LifecycleHandler presenter lazily in getPresenter and
 * forwards create, resume, pause, save, restore and destroy to it and to any handlers still held
 * in pendingPresenters. Handlers added through addPresenter before the root exists are queued and
 * attached as its children when getPresenter builds it. Frame-rate tests start and end as the view
 * is created, hidden, shown, made visible or detached. Progress dialogs go to a BaseActivity host
 * when there is one; otherwise a local ProgressDialog is used.
 */
package com.syvitia.app.framework.wl.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvitia.app.framework.util.FrameRateMonitor;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.util.ViewUtils;
import com.syvitia.app.framework.util.permission.PermissionManager;
import com.syvitia.app.framework.wl.lifecycle.BaseLifecycleHandler;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.callback.ActionCallback;
import com.syvitia.im.core.listeners.ContactDelegate;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.MultiModule;
import com.pocketsocial.streamcraft.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Base fragment with common methods.
 */
public abstract class BaseFragment<T extends LifecycleHandler> extends Fragment {


    /**
     * Used only when the host is not a BaseActivity; set to null in onDestroy.
     */
    private ProgressDialog progressDialog;

    /**
     * Built lazily by getPresenter and set back to null in onDestroy, so a later getPresenter call
     * builds a new one.
     */
    protected LifecycleHandler presenter;
    /**
     * Filled by addPresenter while presenter is null; getPresenter attaches these handlers and
     * sets the field to null.
     */
    protected List<LifecycleHandler> pendingPresenters;

    /**
     * True when onCreate received no saved state; it gates the toast in checkLoginOrPrompt.
     */
    private boolean firstCreate = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        firstCreate = savedInstanceState == null;
        FragmentActivity activity = getActivity();
        LifecycleHandler presenter = getPresenter();
        presenter.onCreate(activity, savedInstanceState);
        // The list is read after getPresenter, which sets the field to null whenever it builds the
        // root.
        List<LifecycleHandler> pendingPresenters = this.pendingPresenters;
        if (pendingPresenters != null && pendingPresenters.size() > 0) {
            for (LifecycleHandler h : pendingPresenters) {
                h.onCreate(activity, savedInstanceState);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Frame-rate tests need JELLY_BEAN or later; they start when the view is created or the
        // fragment is shown or made visible, and they end when it is hidden, made invisible or
        // detached.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
            FrameRateMonitor monitor = FrameRateMonitor.getInstance();
            monitor.startFrameTest(this);
        }
        return v;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
            FrameRateMonitor monitor = FrameRateMonitor.getInstance();
            if (hidden) {
                monitor.endFrameTest(this);
            } else {
                monitor.startFrameTest(this);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
            FrameRateMonitor monitor = FrameRateMonitor.getInstance();
            if (isVisibleToUser) {
                monitor.startFrameTest(this);
            } else {
                monitor.endFrameTest(this);
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
            FrameRateMonitor monitor = FrameRateMonitor.getInstance();
            monitor.endFrameTest(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Teardown order is the onFinish hook, then dismissing the waiting dialog (through the
        // host activity if it is a BaseActivity), then destroying the presenter.
        onFinish();
        this.showWaitingDialog(false);
        this.progressDialog = null;

        // If no presenter was built yet, getPresenter builds one here only for it to be destroyed;
        // the field is then nulled so a later call starts fresh.
        LifecycleHandler presenter = this.getPresenter();
        if(presenter != null){
            presenter.onDestroy();
            this.presenter = null;
        }

        List<LifecycleHandler> pendingPresenters = this.pendingPresenters;
        if(pendingPresenters!=null){
            for(LifecycleHandler lh: pendingPresenters){
                lh.onDestroy();
            }
            // The list is emptied rather than nulled, so addPresenter keeps appending to this same
            // list.
            pendingPresenters.clear();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume goes to the root first, then to any handlers still queued.
        LifecycleHandler presenter = this.getPresenter();
        if(presenter != null){
            presenter.onResume();
        }
        List<LifecycleHandler> pendingPresenters = this.pendingPresenters;
        if(pendingPresenters!=null){
            for(LifecycleHandler lh: pendingPresenters){
                lh.onResume();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LifecycleHandler presenter = this.getPresenter();
        if(presenter!=null){
            presenter.onPause();
        }
        List<LifecycleHandler> pendingPresenters = this.pendingPresenters;
        if(pendingPresenters!=null){
            for(LifecycleHandler lh: pendingPresenters){
                lh.onPause();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LifecycleHandler presenter = this.getPresenter();
        if(presenter!=null){
            presenter.onSaveInstanceState(outState);
        }
        List<LifecycleHandler> pendingPresenters = this.pendingPresenters;
        if(pendingPresenters!=null){
            for(LifecycleHandler lh: pendingPresenters){
                lh.onSaveInstanceState(outState);
            }
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // onViewStateRestored receives null when there is no saved state, and that null is passed
        // on to the handlers.
        LifecycleHandler presenter = this.getPresenter();
        if(presenter != null){
            presenter.onRestoreInstanceState(savedInstanceState);
        }
        List<LifecycleHandler> pendingPresenters = this.pendingPresenters;
        if(pendingPresenters!=null){
            for(LifecycleHandler lh: pendingPresenters){
                lh.onRestoreInstanceState(savedInstanceState);
            }
        }
    }

    /**
     * A host implementing ActionCallback chooses the colour through onTabSelected; other hosts get
     * the default status bar colour, and a missing or finishing host is ignored.
     */
    public final void updateStatusBar(){
        Activity activity = getHostActivity();
        if(activity != null) {
            if (activity instanceof ActionCallback) {
                ((ActionCallback) activity).onTabSelected();
            } else {
                ViewUtils.setStatusBarColorRes(activity, activity.getWindow(), R.color.skin_color_statusbar);
            }
        }
    }

    /**
     * Hook called first in onDestroy.
     */
    protected void onFinish() {

    }

    protected T createPresenter() {
        return null;
    }

    @SuppressWarnings("unchecked")
    public final T getPresenter() {
        if (presenter == null) {
            synchronized (this) {
                if (presenter == null) {
                    presenter = createPresenter();
                    if (presenter == null) {
                        presenter = new BaseLifecycleHandler();
                    }
                }
                // Queued handlers are attached whenever the lock is taken, and none is skipped
                // even if it is the root itself.
                if (pendingPresenters != null) {
                    for (Iterator itr = pendingPresenters.iterator(); itr.hasNext();) {
                        LifecycleHandler p = (LifecycleHandler) itr.next();
                        presenter.addChild(p);
                    }
                    pendingPresenters = null;
                }
            }
        }
        // Unchecked cast: when createPresenter returns null the stored object is a
        // BaseLifecycleHandler, so T must be a type it can be assigned to.
        return (T) presenter;
    }

    /**
     * Queues in a list with initial capacity 3 while no root exists; otherwise adds the handler
     * directly as a child.
     */
    protected final void addPresenter(LifecycleHandler presenter){
        if(this.presenter != null){
            this.presenter.addChild(presenter);
        }else{
            if(pendingPresenters==null){
                pendingPresenters = new ArrayList<LifecycleHandler>(3);
            }
            pendingPresenters.add(presenter);
        }
    }

    public final void attachToPresenter(MultiModule multiModule, ContactDelegate contactDelegate){
        // Builds the presenter first if needed, then registers the pair on it.
        getPresenter().register(multiModule, contactDelegate);
    }

    public final void showProgressMessage(String msg, boolean show) {
        FragmentActivity activity = getActivity();
        // With a BaseActivity host, the activity's dialog is used, so its finished guard applies
        // and this fragment's own dialog is left alone.
        if(activity instanceof BaseActivity) {
            ((BaseActivity) activity).showProgressMessage(msg, show);
            return;
        }

        // Without such a host, showing needs a non-null activity; hiding dismisses the local
        // dialog if there is one.
        if (show && activity != null) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(activity);
            }
            progressDialog.setMessage(msg);
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        } else if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public final void showProgressById(int textResId, boolean show) {
        // When hiding, no string is looked up, so textResId is not used.
        showProgressMessage(show ? getString(textResId) : null, show);
    }

    public final void showWaitingDialog(boolean show) {
        showProgressById(R.string.msg_waiting, show);
    }

    public final boolean checkLoginOrPrompt(boolean showMsg) {
        boolean isLogined = ModuleManager.getInstance().getLoginModule().isLogined();
        // The toast needs a fresh create, showMsg set and a logged-out user; the login state is
        // returned either way.
        if (!isLogined && showMsg && firstCreate) {
            ToastUtil.showNetworkError();
        }
        return isLogined;
    }

    public static boolean isLogined3() {
        // Static check of login state with no toast.
        return ModuleManager.getInstance().getLoginModule().isLogined();
    }

    public final FragmentActivity getHostActivity() {
        FragmentActivity activity = super.getActivity();
        // Returns null while detached or while the activity is finishing, so callers test a single
        // value.
        return (activity != null && !activity.isFinishing()) ? activity : null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the permissions and results to PermissionManager; requestCode is not passed on.
        PermissionManager.getInstance().onRequestPermissionsResult(permissions, grantResults);
    }
}
