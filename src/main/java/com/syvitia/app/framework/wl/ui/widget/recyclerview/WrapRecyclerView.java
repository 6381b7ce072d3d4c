/*
 * A RecyclerView that can show header and footer views around the adapter given to setAdapter.
 * While both lists are empty, the adapter is set as it is. Otherwise it is wrapped in
 * HeaderAdapter, which shifts positions by the header count, passes the inner adapter's change
 * notices on, and gives header and footer rows their own view types. Adding a header or footer
 * either refreshes an existing wrapper or sets the current adapter again so that it gets wrapped.
 */
package com.syvitia.app.framework.wl.ui.widget.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The framework's RecyclerView, the base of its list views.
 */
public class WrapRecyclerView extends RecyclerView {

    public WrapRecyclerView(Context context) {
        super(context);
    }

    public WrapRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Header rows shown above the adapter's items. Once a header is added, the adapter passed to
     * setAdapter is shown through a wrapper; that adapter notifies positions counted with the
     * headers (its own item i sits at getHeadersCount() + i).
     */
    private final List<View> headers = new ArrayList<>();

    public void addHeaderView(View view) {
        headers.add(view);
        // Once a wrapper is set, getAdapter returns it, so the instanceof check tells whether the
        // adapter still has to be wrapped.
        Adapter adapter = getAdapter();
        if (adapter instanceof HeaderAdapter) {
            adapter.notifyDataSetChanged();
        } else if (adapter != null) {
            // Setting the plain adapter again wraps it, because the header list is no longer
            // empty.
            setAdapter(adapter);
        }
    }

    /**
     * Footer rows shown below the adapter's items, through the same wrapper as the headers.
     */
    private final List<View> footers = new ArrayList<>();

    public void addFooterView(View view) {
        footers.add(view);
        Adapter adapter = getAdapter();
        if (adapter instanceof HeaderAdapter) {
            adapter.notifyDataSetChanged();
        } else if (adapter != null) {
            setAdapter(adapter);
        }
    }

    public int getFootersCount() {
        return footers.size();
    }

    public int getHeadersCount() {
        return headers.size();
    }

    public List<View> getHeadersView() {
        return headers;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // A null adapter is passed through unwrapped, since the HeaderAdapter constructor calls
        // hasStableIds on it.
        super.setAdapter(adapter == null || (headers.isEmpty() && footers.isEmpty()) ? adapter : new HeaderAdapter(adapter));
    }

    /**
     * True when the list cannot scroll further down.
     */
    public boolean isAtBottom() {
        // Direction 1 asks about scrolling down; this is also true when the content does not fill
        // the view.
        return !canScrollVertically(1);
    }

    private final class HeaderAdapter extends Adapter<ViewHolder> {
        /**
         * Same scheme as BaseWrapperAdapter: header types count up from the int minimum, footer
         * types from half of it.
         */
        private static final int TYPE_HEADER_BASE = Integer.MIN_VALUE;
        private static final int TYPE_FOOTER_BASE = Integer.MIN_VALUE / 2;
        private final Adapter inner;
        private final AdapterDataObserver observer;

        HeaderAdapter(Adapter adapter) {
            inner = adapter;
            // Stable ids follow the inner adapter; getItemId gives NO_ID for header and footer
            // rows.
            setHasStableIds(adapter.hasStableIds());
            // Positions are passed on without adding the header count, so they are taken as
            // already counting the headers; a move becomes a full refresh.
            observer = new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart, itemCount);
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                    notifyItemRangeChanged(positionStart, itemCount, payload);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart, itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart, itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyDataSetChanged();
                }
            };
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            // The observer is registered only while the wrapper is attached, so a replaced wrapper
            // stops getting the inner adapter's notices once it is detached.
            inner.registerAdapterDataObserver(observer);
        }

        @Override
        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            inner.unregisterAdapterDataObserver(observer);
        }

        @Override
        public int getItemCount() {
            return headers.size() + inner.getItemCount() + footers.size();
        }

        @Override
        public int getItemViewType(int position) {
            if (position < headers.size()) {
                return TYPE_HEADER_BASE + position;
            }
            // This is negative unless the position lies past the inner items; e.g. 1 header and 5
            // items put position 6 at footer index 0.
            int footer = position - headers.size() - inner.getItemCount();
            if (footer >= 0) {
                return TYPE_FOOTER_BASE + footer;
            }
            return inner.getItemViewType(position - headers.size());
        }

        @Override
        public long getItemId(int position) {
            if (position < headers.size() || position >= headers.size() + inner.getItemCount()) {
                return NO_ID;
            }
            return inner.getItemId(position - headers.size());
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType >= TYPE_HEADER_BASE && viewType < TYPE_HEADER_BASE + headers.size()) {
                View header = headers.get(viewType - TYPE_HEADER_BASE);
                // A view can have only one parent, so the header is taken out of any earlier
                // parent before a new holder wraps it.
                if (header.getParent() instanceof ViewGroup) {
                    ((ViewGroup) header.getParent()).removeView(header);
                }
                // ViewHolder is abstract, hence the empty anonymous subclass.
                return new ViewHolder(header) {
                };
            }
            if (viewType >= TYPE_FOOTER_BASE && viewType < TYPE_FOOTER_BASE + footers.size()) {
                View footer = footers.get(viewType - TYPE_FOOTER_BASE);
                if (footer.getParent() instanceof ViewGroup) {
                    ((ViewGroup) footer.getParent()).removeView(footer);
                }
                return new ViewHolder(footer) {
                };
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Only inner rows are bound, at their position minus the header count.
            if (position >= headers.size() && position < headers.size() + inner.getItemCount()) {
                inner.onBindViewHolder(holder, position - headers.size());
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            if (position >= headers.size() && position < headers.size() + inner.getItemCount()) {
                inner.onBindViewHolder(holder, position - headers.size(), payloads);
            }
        }
    }
}
