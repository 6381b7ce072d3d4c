/*
 * Callback for an indexed action and for a tab being selected.
 */
package com.syvitia.app.framework.wl.ui.callback;

public interface ActionCallback {
	void onActionIndexed(int actionIndex);
	
	void onTabSelected();
}
