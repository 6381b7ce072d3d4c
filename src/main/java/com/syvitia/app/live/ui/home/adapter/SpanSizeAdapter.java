/*
 * Wraps an adapter in the cptr library's header/footer adapter and lets a SpanSizeProvider decide
 * each position's grid span, while also forwarding attach events to the wrapped adapter.
 */
package com.syvitia.app.live.ui.home.adapter;

import android.support.v7.widget.RecyclerView;

import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;

public final class SpanSizeAdapter extends RecyclerAdapterWithHF {
    private RecyclerView.Adapter<RecyclerView.ViewHolder> innerAdapter;
    private SpanSizeProvider               spanSizeProvider;

    public SpanSizeAdapter(final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
        this(adapter, null);
    }

    public SpanSizeAdapter(final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter, final SpanSizeProvider spanSizeProvider) {
        super(adapter);
        this.innerAdapter = adapter;
        this.spanSizeProvider = spanSizeProvider;
    }

    @Override
    public final int getItemSpanSize(final int position) {
        // With no provider, or a provider that returns 0, the span falls back to 1, so a span of 0
        // never reaches the grid.
        if (this.spanSizeProvider != null) {
            final int spanSize = this.spanSizeProvider.getSpanSize(position);
            if (spanSize != 0) {
                return spanSize;
            }
        }
        return 1;
    }

    @Override
    public final void onViewAttachedToWindow(final RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // The wrapped adapter is called after the base class, so it also receives attach events.
        this.innerAdapter.onViewAttachedToWindow(holder);
    }

    public interface SpanSizeProvider {
        int getSpanSize(int position);

    }
}
