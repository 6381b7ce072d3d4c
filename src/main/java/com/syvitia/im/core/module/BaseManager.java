/*
 * Base for managers bound to a CoreService: attach copies the service, its ModuleRegistry and
 * Context, after which modules can be fetched from the shared registry, built outside it, or
 * removed and destroyed.
 */
package com.syvitia.im.core.module;

import android.content.Context;

import com.syvitia.app.common.model.CatchedException;
import com.syvitia.im.core.CoreService;
import com.syvitia.im.core.ModuleRegistry;
import com.syvitia.im.core.ServiceLocator;
import com.syvitia.util.DebugFlags;
import com.syvitia.util.Logger;

import org.acra.ACRA;

public class BaseManager {

	public CoreService owner;
	
	public ModuleRegistry core;

	public Context mContext;


	/**
	 * Must run before getModule or destroyModule, which use owner and core without null checks.
	 */
	public void attach(CoreService coreservice){
		this.owner = coreservice;
		this.core = owner.getModuleRegistry();
		this.mContext = owner.getContext();
	}

	
	protected final <T extends BaseModule> T getModule(Class<T> clazz){
		return core.loadModule(owner.getContext(), clazz, this);
	}
	
	public static <T extends BaseManager> T getModuleInstance(Class<T> clazz) {
		return ServiceLocator.getInstance().getModule(clazz);
	}
	
	/**
	 * Builds a fresh instance by reflection and never stores it in the registry, so destroyModule
	 * cannot reach it; on failure it reports through ACRA and returns null, so callers must allow
	 * null.
	 */
	protected final <T extends BaseModule> T createModule(Class<T> clazz) {
		try {
			T s = clazz.newInstance();
			s.attach(this, mContext);
			return s;
		} catch (Exception e) {
			e.printStackTrace();
			try {
				ACRA.getErrorReporter().handleException(new CatchedException(e), DebugFlags.isDebug);
			} catch (Throwable ignore) {
				Logger.e(ignore.getMessage());
			}
		}
		return null;
	}
	
	/**
	 * Removal and onDestroy both happen under the registry's map lock; a class with no entry is a
	 * no-op.
	 */
	public void destroyModule(Class<? extends BaseModule> clazz) {
		ModuleRegistry core = this.core;
		synchronized (core.modules) {
			BaseModule module = core.modules.remove(clazz);
			if (module != null) {
				module.onDestroy();
			}
		}
	}

	public void onDestroy() {
		
	}
	
	
}
