/*
 * Shows a user's linked Twitter and VK accounts in a horizontal RecyclerView. setData builds both
 * entries from UserInfo and drops any whose bit is set in the third-account switch mask or whose
 * id is empty or "0". It then shows either the empty text or the adapter with the accounts that
 * remain. SocialAccount carries the display data handed to the adapter, plus the id and mask used
 * for filtering.
 */
package com.syvitia.android.gamelive.ui.profile.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitia.android.gamelive.ui.profile.adapter.SocialInfoAdapter;
import com.syvitia.im.core.dao.model.UserInfo;
import com.pocketsocial.streamcraft.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SocialInfoLayout extends LinearLayout {

    private RecyclerView recyclerView;
    private TextView emptyText;

    private SocialInfoAdapter adapter;

    public SocialInfoLayout(Context context) {
        this(context, null);
    }

    public SocialInfoLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SocialInfoLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setOrientation(LinearLayout.VERTICAL);

        // attachToRoot is true, so the layout's views become children of this LinearLayout, and
        // rootView is this view itself.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_social_info, this, true);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_social);
        emptyText = (TextView) rootView.findViewById(R.id.tv_empty);

        adapter = new SocialInfoAdapter(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
    }

    public void setData(UserInfo userInfo) {
        // Bit 0x4 removes Twitter and bit 0x8 removes VK. With a mask of 0x4 and both ids present,
        // only VK is left; with 0xC, both are removed and the empty text shows.
        long switchMask = userInfo.getIThirdAccountSwitch();

        List<SocialAccount> data = new ArrayList<>();
        // Twitter
        SocialAccount twitterAccount = new SocialAccount();
        // The link uses the screen name, but filtering checks only the id, so an entry with a
        // valid id and an empty screen name is still kept.
        twitterAccount.url = String.format("https://twitter.com/%1$s", userInfo.getPcTWScreenName());
        twitterAccount.iconRes = R.drawable.ic_login_twitter2;
        twitterAccount.name = userInfo.getPcTWNickName();
        twitterAccount.id = userInfo.getPcTWID();
        twitterAccount.mask = 0x4;
        data.add(twitterAccount);

        // VK
        SocialAccount vkAccount = new SocialAccount();
        vkAccount.url = String.format("https://vk.com/id%1$s", userInfo.getPcVKID());
        vkAccount.iconRes = R.drawable.ic_login_vk2;
        vkAccount.name = userInfo.getPcVKNickName();
        vkAccount.id = userInfo.getPcVKID();
        vkAccount.mask = 0x8;
        data.add(vkAccount);

        // Removing through the iterator avoids a ConcurrentModificationException while the list is
        // filtered in place.
        Iterator<SocialAccount> iterator = data.iterator();
        while (iterator.hasNext()) {
            SocialAccount account = iterator.next();
            if ((account.mask & switchMask) != 0 || (TextUtils.isEmpty(account.id) || "0".equals(account.id))) {
                iterator.remove();
            }
        }

        // On the empty path the adapter is not updated, so any earlier items stay in it while the
        // list is hidden.
        if (data.isEmpty()) {
            emptyText.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyText.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            adapter.setItems(data);
        }
    }

    /**
     * name, url and iconRes are public for code outside this package, such as the adapter given to
     * setItems; id and mask are package-private and are read here only to filter entries.
     */
    public static final class SocialAccount {
        public String name;
        public String url;
        public int iconRes;

        String id;
        int mask;
    }
}
