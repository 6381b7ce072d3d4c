/*
 * Finds child views by id and memoizes each result in a SparseArray kept as the root view's tag.
 * Repeated lookups on the same row then skip findViewById.
 */
package com.syvitia.app.framework.wl.adpater;

import android.util.SparseArray;
import android.view.View;

public final class ViewFinder {

    /**
     * 从根View进行findViewById来寻找childView
     *
     * @param view 根View
     * @param id   childView的id
     */
    public static <T extends View> T findView(View view, final int id) {
        SparseArray<Object> views = getViewCache(view);
        Object cache = views.get(id);
        // A stored null reads back as null, so an id that is not found is searched again on every
        // call.
        if (cache != null) {
            return (T) cache;
        } else {
            T foundView = (T) view.findViewById(id);
            views.put(id, (Object) foundView);
            return foundView;
        }
    }

    /**
     * The root view's tag must be unset or this cache. Any other object there makes the cast throw
     * ClassCastException.
     */
    private static SparseArray<Object> getViewCache(final View view) {
        SparseArray<Object> views = (SparseArray<Object>) view.getTag();
        if (views == null) {
            views = new SparseArray<>();
            view.setTag(views);
        }
        return views;
    }
}
