/*
 * Shows chat media actions as pages of a ViewPager with a dot indicator, and starts the matching
 * picker or screen when an item is tapped. Items come from one MediaTypeFilter, built once per
 * fragment from the stored state map and from whether the chat id is a group or room. refreshMedia
 * removes ids listed in selectedIds and pushes the list to a single reused adapter.
 * setMediaTypeMap lets callers push new per-item progress. Picker results go back to the host
 * activity under the request codes set here.
 */
package com.syvitia.app.bundle.chat.ui.extend;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvitia.app.bundle.chat.ChatBundleFacade;
import com.syvitia.app.bundle.chat.ui.ChatBottomFragment;
import com.syvitia.app.bundle.chat.ui.download.CardMsgHelper;
import com.syvitia.app.bundle.chat.ui.extend.media.MediaPagerAdapter;
import com.syvitia.app.bundle.chat.ui.maillist.ChatMaillistActivity;
import com.syvitia.app.common.AppUrls;
import com.syvitia.app.common.util.AppPaths;
import com.syvitia.app.framework.wl.ui.BaseFragment;
import com.syvitia.app.framework.wl.ui.picker.ImagePicker;
import com.syvitia.im.core.account.Bootstrap;
import com.syvitia.im.core.dao.model.AccountInfo;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.util.ChatIdUtil;
import com.syvitia.libstatistics.StatisticsAgent;
import com.pocketsocial.streamcraft.R;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

public class MediaFragment extends BaseFragment {

    /**
     * Fixed file name in the temp directory, so each new temp image replaces the previous one.
     */
    public static String getTempImagePath() {
        return AppPaths.getStreamCraftTempDir() + "/chat_image_msg_temp.jpg";
    }

    public MediaPagerAdapter             mediaAdapter;
    public MediaTypeFilter          mediaItems;
    private CirclePageIndicator     pageIndicator;
    private ViewPager               viewPager;
    /**
     * Item ids listed here are dropped from the panel on every refresh.
     */
    public final ArrayList<Integer> selectedIds = new ArrayList();

    public String                   nickname;
    public String                   username;
    public AccountInfo              accountInfo;
    /**
     * Per-item progress keyed by item id, kept so a filter loaded later in initMediaItems can
     * apply it.
     */
    private android.support.v4.util.ArrayMap<Integer, Integer> stateMap;

    public ChatBottomFragment.PanelCallback bottomListener;
    public ChatBottomFragment.InputCallback bottomCallback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_media, container, false);
        // Read once here; sendVideo reads it again if it is still null.
        accountInfo = ModuleManager.getInstance().getAccountService().getAccountInfo();

        viewPager = (ViewPager) view.findViewById(R.id.pager);
        pageIndicator = (CirclePageIndicator) view.findViewById(R.id.indicator);
        pageIndicator.setExtraSpacing(getResources().getDimensionPixelOffset(R.dimen.MiniMiddleNargin));

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshMedia();
    }

    public final void refreshMedia() {
        // Refreshes before the view exists are skipped; onViewCreated runs the first one.
        if (this.getView() == null) return;
        initMediaItems();
        mediaItems.updateSelected(selectedIds);

        // The adapter is created once; later refreshes swap its items and attach it to a recreated pager.
        if (mediaAdapter == null) {
            mediaAdapter = new MediaPagerAdapter(mediaItems.items, LayoutInflater.from(getHostActivity()));
            mediaAdapter.clickListener = itemClickListener;
            viewPager.setAdapter(mediaAdapter);
            pageIndicator.setViewPager(viewPager);
        } else {
            mediaAdapter.setItems(mediaItems.items);
            if (viewPager.getAdapter() != mediaAdapter) {
                viewPager.setAdapter(mediaAdapter);
                pageIndicator.setViewPager(viewPager);
            }
        }
        // The pager's page count, not the item count, decides whether the indicator shows.
        if (mediaAdapter.getCount() == 1) {
            pageIndicator.setVisibility(View.GONE);
        } else {
            pageIndicator.setVisibility(View.VISIBLE);
        }
    }

    public final void initMediaItems() {
        // The filter is loaded only once, so later changes to username or stateMap do not rebuild
        // the list; setMediaTypeMap patches progress on the existing items instead.
        if (mediaItems == null) {
            mediaItems = new MediaTypeFilter();
            mediaItems.load(this.stateMap, ChatIdUtil.isGroupOrRoomId(username));
        }
    }

    private MediaPagerAdapter.MediaClickListener itemClickListener = new MediaPagerAdapter.MediaClickListener() {
        @Override
        public final void onMediaClick(View view, MediaTypeFilter item) {
            resetItemState(item, view);
            // Ids match the type tables in MediaConfig; any other id does nothing after the badge
            // is cleared.
            switch (item.id) {
                case 0:
                    if (bottomCallback != null) {
                        ChatBottomFragment.InputCallback callback = bottomCallback;
                    }
                    sendPickImage();
                    break;
                case 2:
                    sendVideo();
                    break;
                case 3:
                    if (bottomCallback != null) {
                        ChatBottomFragment.InputCallback callback = bottomCallback;
                    }
                    sendFriendCard();
                    break;
            }
        }
    };

    public static void resetItemState(MediaTypeFilter item, View view) {
        if (item.time == 0) return;
        Bootstrap.getInstance().getRedDotModule();
        item.pending = false;
        if (view != null) view.setVisibility(View.GONE);
    }

    private void sendVideo() {
        if (this.accountInfo == null) {
            this.accountInfo = ModuleManager.getInstance().getAccountService().getAccountInfo();
        }
        // The key combines the sender's user name (null when no account is found), the chat
        // partner and the current time in milliseconds.
        String cardUrl = CardMsgHelper.buildKey("IGG_VIDEO", this.accountInfo != null ? this.accountInfo.getUserName() : null, this.username, System.currentTimeMillis());

        FragmentActivity activity = getHostActivity();
        // Recording runs only when a facade delegate is registered; the statistics event is logged
        // either way.
        if (ChatBundleFacade.delegate != null) {
            ChatBundleFacade.delegate.recordVideo(activity, cardUrl, 4, true, 50L, false, "extrs_source_chat", true);
        }
        StatisticsAgent.getInstance().onEvent("03010006");
    }

    private void sendFriendCard() {
        FragmentActivity activity = this.getHostActivity();
        String username = this.username;
        String targetName = this.nickname;
        Intent intent = new Intent(activity, ChatMaillistActivity.class);
        intent.putExtra("maillist_username", username);
        intent.putExtra("maillist_nickname", targetName);
        intent.putExtra("maillist_type", "type_share");
        // Started from the host activity with request code 24, so the chosen contact is delivered
        // to that activity's onActivityResult rather than to this fragment.
        activity.startActivityForResult(intent, 24);
        StatisticsAgent.getInstance().onEvent("03010007");
    }

    private void sendPickImage() {
        // Earlier picker selections are cleared before a new pick starts.
        ImagePicker.getInstance().clearData();
        FragmentActivity activity = getHostActivity();
        int requestCode = 22;
        int limit = AppUrls.retryLimit;
        // Request code 22 and the selection limit from AppUrls.retryLimit go to the delegate,
        // which must be registered for anything to open.
        if (ChatBundleFacade.delegate != null) {
            ChatBundleFacade.delegate.pickImages(activity, limit, requestCode);
        }
        StatisticsAgent.getInstance().onEvent("03010005");
    }

    public final void setMediaTypeMap(android.support.v4.util.ArrayMap<Integer, Integer> arrayMap) {
        // The map is stored first so a filter loaded later still sees it; with no filter yet, the
        // method stops here.
        stateMap = arrayMap;
        if (mediaItems == null) return;
        for (MediaTypeFilter item : mediaItems.items) {
            // Ids missing from the map keep their current progress rather than being reset to 0.
            Integer percent = arrayMap.get(item.id);
            if (percent != null) item.progress = percent;
        }
        refreshMedia();
    }

}
