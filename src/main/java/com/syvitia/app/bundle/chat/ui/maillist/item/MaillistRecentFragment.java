/*
 * Shows the recent-chat contacts list in a RecyclerView, or a no-data view with the empty-message
 * text when there are none. The list is fetched once from the presenter's getFollowList inside
 * onCreateView and is not reloaded on resume, so it reflects the data at the time the view was
 * created. Row taps hand the tapped MaillistBean to itemListener, and long taps are not consumed.
 */
package com.syvitia.app.bundle.chat.ui.maillist.item;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.syvitia.app.bundle.chat.ui.maillist.adapter.MaillistAdapter;
import com.syvitia.app.bundle.chat.ui.maillist.listener.MaillistItemListener;
import com.syvitia.app.bundle.chat.ui.maillist.contract.FollowListView;
import com.syvitia.app.bundle.chat.ui.maillist.presenter.MaillistRecentPresenter;
import com.syvitia.app.bundle.chat.ui.model.MaillistBean;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseFragment;
import com.syvitia.app.framework.wl.ui.widget.CommonNoDataView;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.BaseListAdapter;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.DividerItemDecoration;
import com.pocketsocial.streamcraft.R;

import java.util.ArrayList;

/**
 * 最近聊天fragment
 */
public class MaillistRecentFragment extends BaseFragment implements FollowListView.Callback {

    /**
     * Package-private and assigned in onCreateView; the click handler reads its items by position.
     */
    MaillistAdapter adapter;
    private CommonNoDataView noDataView;
    private RecyclerView recyclerView;
    /**
     * Set by the host; taps do nothing while it is null.
     */
    public MaillistItemListener itemListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View root = inflater.inflate(R.layout.fragment_maillist, container, false);

        noDataView = (CommonNoDataView) root.findViewById(R.id.cndv_no_data);
        noDataView.showNoData(R.drawable.ic_no_data_global, getString(R.string.message_txt_null));
        recyclerView = (RecyclerView) root.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        adapter = new MaillistAdapter(getHostActivity());
        RecyclerAdapterWithHF recyclerAdapterWrapper = new RecyclerAdapterWithHF(adapter);
        // The RecyclerView gets the RecyclerAdapterWithHF wrapper, while items are set on the
        // inner MaillistAdapter.
        recyclerView.setAdapter(recyclerAdapterWrapper);
        // 设置分割splitLine
        recyclerView.addItemDecoration(new DividerItemDecoration(getHostActivity(), 0, 1, getResources().getColor(R.color.transparent)), -1);

        // The cast holds because createPresenter returns a MaillistRecentPresenter, which
        // implements FollowListView. The returned list is already newest-first and leaves out
        // official and service accounts.
        ArrayList<MaillistBean> items = ((FollowListView) getPresenter()).getFollowList();
        // When the list is empty, the adapter gets no items and only the no-data view is visible.
        if (items.isEmpty()) {
            noDataView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            noDataView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            adapter.setItems(items);
        }

        adapter.clickListener = new BaseListAdapter.OnItemClickListener() {
            @Override
            public final void onItemClick(View view, int position) {
                if (itemListener != null) {
                    // 点击最近联系人
                    MaillistBean chatRecent = adapter.items.get(position);
                    if (chatRecent != null) {
                        itemListener.onSelect(chatRecent);
                    }
                }
            }

            @Override
            public final boolean onItemLongClick(int position) {
                return false;
            }
        };
        return root;
    }

    @Override
    public final LifecycleHandler createPresenter() {
        return new MaillistRecentPresenter(this);
    }
}
