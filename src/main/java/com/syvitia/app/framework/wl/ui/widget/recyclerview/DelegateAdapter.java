/*
 * Adapts any RecyclerView.Adapter to BaseWrapperAdapter by forwarding item count, view type,
 * holder creation and binding to the wrapped delegate, passing the type and position values it
 * receives unchanged. Only createEmptyViewHolder is answered locally, with a plain holder around
 * the given view.
 */
package com.syvitia.app.framework.wl.ui.widget.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public final class DelegateAdapter<T extends RecyclerView.Adapter> extends BaseWrapperAdapter<RecyclerView.ViewHolder> {
    final T delegate;

    public DelegateAdapter(T delegate) {
        this.delegate = delegate;
    }

    @Override
    protected final RecyclerView.ViewHolder createEmptyViewHolder(View itemView) {
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is needed to wrap
        // the view.
        return new RecyclerView.ViewHolder(itemView) {
        };
    }

    @Override
    protected final int getWrappedItemCount() {
        return delegate.getItemCount();
    }

    @Override
    protected final RecyclerView.ViewHolder onCreateWrappedViewHolder(ViewGroup parent, int viewType) {
        return delegate.onCreateViewHolder(parent, viewType);
    }

    /**
     * The delegate's type parameter is raw, so passing a plain ViewHolder is an unchecked call.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected final void onBindWrappedViewHolder(RecyclerView.ViewHolder holder, int position) {
        delegate.onBindViewHolder(holder, position);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected final void onBindWrappedViewHolderWithPayloads(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        delegate.onBindViewHolder(holder, position, payloads);
    }

    @Override
    protected final int getWrappedItemViewType(int position) {
        return delegate.getItemViewType(position);
    }

}
