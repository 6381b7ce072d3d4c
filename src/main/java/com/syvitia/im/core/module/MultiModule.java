/*
 * Module that keeps a list of delegates and fans work out to them. The list is guarded by its own
 * lock and copied whenever read, so dispatch and executeAsync hand each task a snapshot and run it
 * on the UI thread; with no delegates nothing is dispatched.
 */
package com.syvitia.im.core.module;

import bolts.Task;

import com.syvitia.im.core.listeners.ContactDelegate;
import com.syvitia.im.core.task.EntityContinuation;
import com.syvitia.im.core.task.EntityTask;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.Callable;

/**
 * 支持多个代理
 */
public abstract class MultiModule<T extends ContactDelegate, CS extends BaseManager> extends BaseModule<CS> {

    /**
     * Delegates in insertion order, starting capacity 5; every access locks on this list.
     */
    private final ArrayList<T> modules = new ArrayList<T>(5);

    /**
     * 添加模块代理
     */
    public final void addModule(final T el) {
        // Null is ignored, and an element already present by equals is not added twice.
        if (el == null) {
            return;
        }
        synchronized (modules) {
            if (modules.lastIndexOf(el) == -1) {
                modules.add(el);
            }
        }
    }

    /**
     * 删除模块代理
     */
    public final void removeModule(final ContactDelegate el) {
        if(el == null){
            return;
        }
        synchronized (modules) {
            modules.remove(el);
        }
    }

    /**
     * 获取模块代理
     */
    public final Collection<T> getModules() {
        synchronized (modules) {
            // Returns a copy, so callers can iterate while delegates are added or removed.
            return new ArrayList<T>(modules);
        }
    }

    /**
     * 若该模块只会加载一次，不会销毁，也不会被替换，不需要实现该方法
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        synchronized (modules) {
            modules.clear();
        }
    }

    public final boolean hasModules(){
        synchronized (modules) {
            return !modules.isEmpty();
        }
    }

    /**
     * 模块中实现 Continuation 接口，表示由模块实现回调方法
     */
    public final void dispatch(EntityTask<T> entry) {
        // A null task is ignored; otherwise the task gets the snapshot in items before running.
        if (entry == null) {
            return;
        }
        final Collection<T> modules = this.getModules();
        if (modules.size() > 0) {
            entry.items = modules;
            Task.call(entry, Task.UI_THREAD_EXECUTOR);
        }
    }

    /**
     * 模块中实现异步执行 Continuation 接口
     */
    protected final <TResult> void executeAsync(
            Callable<TResult> callable, final EntityContinuation<TResult, T> entry) {
        // The callable starts in the background even when there are no delegates; only the
        // UI-thread continuation is skipped then, and no cancellation token is passed.
        Task<TResult> task = Task.callInBackground(callable);
        final Collection<T> modules = this.getModules();
        if (modules.size() > 0) {
            entry.items = modules;
            task.continueWith(entry, Task.UI_THREAD_EXECUTOR, null);
        }
    }
}
