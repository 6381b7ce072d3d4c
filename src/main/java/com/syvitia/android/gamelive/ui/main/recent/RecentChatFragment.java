/*
 * Builds a plain ListView in code and backs it with the static RecentAdapter. setItems replaces
 * the adapter's data and refreshes the list. getView fills the platform two-line layout for each
 * row. displayName is shared by the rows and the tap handler, so a row's title and the chat it
 * opens use the same name.
 */
package com.syvitia.android.gamelive.ui.main.recent;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.syvitia.app.bundle.chat.core.dao.model.RecentMsg;
import com.syvitia.app.bundle.chat.ui.navigation.ChatLauncher;

import java.util.ArrayList;
import java.util.List;

/**
 * The recent chats list: one row per conversation with its name, last message and unread count.
 * A tap opens the conversation.
 */
public class RecentChatFragment extends Fragment {

    private final RecentAdapter adapter = new RecentAdapter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(inflater.getContext());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps straight onto the adapter list because the ListView has no
                // header views.
                RecentMsg msg = adapter.items.get(position);
                FragmentActivity activity = getActivity();
                // getActivity() is null once the fragment is detached, and a tap at that point is
                // dropped.
                if (activity != null) {
                    ChatLauncher.openChatWithNickName(activity, msg.getUserName(), displayName(msg));
                }
            }
        });
        return listView;
    }

    final void setItems(List<RecentMsg> list) {
        // The list is copied, so later changes to the caller's list do not reach the rows until
        // setItems is called again. A null list throws here.
        adapter.items = new ArrayList<>(list);
        adapter.notifyDataSetChanged();
    }

    /**
     * Fallback order is the recentBean nickname, then the message nickname, then the user name;
     * when both nicknames are empty the user name is shown.
     */
    static String displayName(RecentMsg msg) {
        String name = msg.recentBean.getNickName();
        if (TextUtils.isEmpty(name)) {
            name = msg.getNickName();
        }
        return TextUtils.isEmpty(name) ? msg.getUserName() : name;
    }

    static final class RecentAdapter extends BaseAdapter {
        List<RecentMsg> items = new ArrayList<>();

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public RecentMsg getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids are not stable across setItems calls.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            // A recycled convertView is reused, and both text lines are set on every call so no
            // old text remains.
            if (view == null) {
                view = LayoutInflater.from(parent.getContext())
                        .inflate(android.R.layout.simple_list_item_2, parent, false);
            }
            RecentMsg msg = items.get(position);
            Integer unread = msg.getNewCount();
            String title = displayName(msg);
            // A null or zero unread count shows the bare name; 3 unread gives "name (3)".
            if (unread != null && unread > 0) {
                title = title + " (" + unread + ")";
            }
            ((TextView) view.findViewById(android.R.id.text1)).setText(title);
            // A non-empty draft replaces the last message on the second line.
            String draft = msg.recentBean.getMsgDraft();
            ((TextView) view.findViewById(android.R.id.text2)).setText(
                    !TextUtils.isEmpty(draft) ? draft : msg.getContent());
            return view;
        }
    }
}
