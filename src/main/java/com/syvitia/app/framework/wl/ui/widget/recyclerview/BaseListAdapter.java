/*
 * Base RecyclerView adapter that keeps its rows in a list it owns and reads directly, leaving view
 * holder creation and binding to subclasses. setItems, appendItems, prependItems and clear report
 * a full data-set change, appendItemsAndNotify reports only the inserted range, and removeItem
 * reports nothing.
 */
package com.syvitia.app.framework.wl.ui.widget.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public interface ItemFilter<T> {
        boolean accept(T item);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        boolean onItemLongClick(int position);
    }

    public final Context        mContext;
    /**
     * Public and read directly elsewhere, for example by PullRefreshHelper to count rows.
     */
    public  List<T>         items;
    public  OnItemClickListener clickListener;

    public BaseListAdapter(Context context) {
        this.items = new ArrayList<>();
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * A null list is ignored and no change is reported.
     */
    public void setItems(List<T> newds) {
        if (newds == null) {
            return;
        }
        // The contents are copied into the adapter's own list; when the argument is that same
        // list, clearing it first would empty the source, so the copy is skipped and only the
        // notification runs.
        if (items != newds) {
            items.clear();
            items.addAll(newds);
        }
        notifyDataSetChanged();
    }

    public final void appendItems(List<T> appends) {
        // The data-set change is reported even when appends is null.
        if (appends != null) {
            items.addAll(appends);
        }
        notifyDataSetChanged();
    }

    public final void appendItemsAndNotify(List<T> appends) {
        if (appends != null) {
            items.addAll(appends);
            // With 5 items and 3 appended, size is 8 and the new rows start at 8 - 3 = 5.
            notifyItemRangeInserted(items.size() - appends.size(), appends.size());
        }
    }

    public final void prependItems(List<T> prepends) {
        // Each item is inserted at index 0, so order is reversed: prepending [a, b] to [x] gives
        // [b, a, x].
        for (T anException : prepends) {
            items.add(0, anException);
        }
        notifyDataSetChanged();
    }

    public final void clear() {
        this.items.clear();
        notifyDataSetChanged();
    }

    // Removes without notifying observers.
    public final void removeItem(int location) {
        // Locations at or past the end are ignored.
        if (location >= getItemCount()) {
            return;
        }
        this.items.remove(location);
    }
}
