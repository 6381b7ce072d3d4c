/*
 * Shows the followed-contacts list in a RecyclerView, or a no-data view when it is empty. The list
 * is pulled synchronously from the presenter's getRecentList when the view is created and again on
 * every onResume, and a header row built from headerText can be put in front of it. Taps pass the
 * tapped MaillistBean to the host-supplied itemListener, and long taps are not consumed.
 */
package com.syvitia.app.bundle.chat.ui.maillist.item;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.syvitia.app.bundle.chat.ui.maillist.adapter.MaillistAdapter;
import com.syvitia.app.bundle.chat.ui.maillist.listener.MaillistItemListener;
import com.syvitia.app.bundle.chat.ui.maillist.contract.RecentListView;
import com.syvitia.app.bundle.chat.ui.maillist.presenter.MaillistFollowPresenter;
import com.syvitia.app.bundle.chat.ui.model.MaillistBean;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseFragment;
import com.syvitia.app.framework.wl.ui.widget.CommonNoDataView;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.BaseListAdapter;
import com.syvitia.app.framework.wl.ui.widget.recyclerview.DividerItemDecoration;
import com.pocketsocial.streamcraft.R;

import java.util.ArrayList;

/**
 * 我关注的 fragment
 */
public class MaillistFollowFragment extends BaseFragment implements RecentListView.Callback {

    /**
     * Assigned in onCreateView, so it is null until the view exists; refreshList and the click
     * handler both use it.
     */
    public MaillistAdapter adapter;
    private CommonNoDataView noDataView;
    private RecyclerView recyclerView;

    /**
     * Set by the host; while it is null, taps on rows are ignored.
     */
    public MaillistItemListener itemListener;
    /**
     * When non-empty, refreshList inserts it as the first row. It is read on each refresh, so a
     * change shows up at the next onResume.
     */
    public String headerText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View root = inflater.inflate(R.layout.fragment_maillist, container, false);

        noDataView = (CommonNoDataView) root.findViewById(R.id.cndv_no_data);
        noDataView.showNoData(R.drawable.ic_no_data_global, getString(R.string.profile_follow_txt_non));
        recyclerView = (RecyclerView) root.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        adapter = new MaillistAdapter(getHostActivity());
        RecyclerAdapterWithHF recyclerAdapterWrapper = new RecyclerAdapterWithHF(adapter);
        recyclerView.setAdapter(recyclerAdapterWrapper);
        // 设置分割splitLine
        recyclerView
                .addItemDecoration(new DividerItemDecoration(getHostActivity(), 0, 1, getResources().getColor(R.color.transparent)),
                        -1);

        // Runs only after noDataView, recyclerView and adapter are assigned, because refreshList
        // touches all three.
        refreshList();
        adapter.clickListener = new BaseListAdapter.OnItemClickListener() {
            @Override
            public final void onItemClick(View view, int position) {
                if (itemListener != null) {
                    // 点击我关注的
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

    private void refreshList() {

        // The cast holds because createPresenter returns a MaillistFollowPresenter, which
        // implements RecentListView.
        ArrayList<MaillistBean> items = ((RecentListView) getPresenter()).getRecentList();
        // An empty list shows the no-data view and adds no header. The adapter keeps whatever
        // items it had; only the recycler is hidden.
        if (items.isEmpty()) {
            noDataView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(headerText)) {
                // Example: contacts [A, B] with headerText "Follows" become [header, A, B]. The
                // false argument is passed to MaillistBean as given.
                items.add(0, new MaillistBean(headerText, false));
            }
            noDataView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            adapter.setItems(items);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reading here reloads the follow list each time the fragment comes back to the
        // foreground.
        refreshList();
    }

    @Override
    public final LifecycleHandler createPresenter() {
        return new MaillistFollowPresenter(this);
    }
}
