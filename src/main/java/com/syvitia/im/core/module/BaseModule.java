/*
 * Base for modules that hold their manager and Context once attach has run; reset asks the manager
 * to drop this module's registry entry and destroy it.
 */
package com.syvitia.im.core.module;

import android.content.Context;

public abstract class BaseModule<MS extends BaseManager> {

	private MS manager;
	
	protected Context mContext;
	
	public void attach(MS manager, Context context){
		this.manager = manager;
		this.mContext = context;
	}

	public final Context getContext() {
		return mContext;
	}

	public MS getManager() {
		return manager;
	}
	
	public void reset(){
		manager.destroyModule(this.getClass());
	}
	
	public void onDestroy() {
		
	}


	
}
