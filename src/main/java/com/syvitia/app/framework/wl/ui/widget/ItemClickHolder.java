/*
 * Declares the callback through which list item clicks are passed on as an item id and view.
 */
package com.syvitia.app.framework.wl.ui.widget;

import android.view.View;

/**
 * Action:<br/>
 * &nbsp;&nbsp;传递ListView的条目点击事件
 */
public final class ItemClickHolder {

    public interface OnItemClickCallback {
        void onItemClick(int itemId, View itemView);
    }

}
