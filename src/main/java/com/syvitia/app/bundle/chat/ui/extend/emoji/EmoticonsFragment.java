/*
 * Runs the chat emoji and sticker panel as a ViewPager. Page 0 holds recent emoji, page 1 system
 * emoji, and each page from 2 onward one downloaded sticker group, with a tab strip above and one
 * shared circle indicator. onCreateView builds the views and the two fixed page fragments, and
 * onResume registers for EventBus events, reloads the sticker list, attaches a fresh adapter and
 * picks the starting page; onPause unregisters. Page selections go through PageChangeListener to
 * updateIndicator, which hands the indicator to the selected page's fragment. The stickers list is
 * shared by reference with the adapter, so each reload that clears and refills it changes what the
 * adapter reports.
 */
package com.syvitia.app.bundle.chat.ui.extend.emoji;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.syvitia.app.bundle.chat.ChatBundleFacade;
import com.syvitia.app.bundle.chat.core.config.ChatConfig;
import com.syvitia.app.bundle.chat.ui.ChatBottomFragment;
import com.syvitia.app.framework.service.download.utils.DownloadRequest;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.wl.ui.BaseFragment;
import com.syvitia.app.framework.wl.ui.widget.PagerSlidingTabStrip;
import com.syvitia.im.core.account.Bootstrap;
import com.syvitia.im.core.module.emoticon.StickerManager;
import com.syvitia.im.core.module.emoticon.StickerPaths;
import com.syvitia.im.core.module.sticker.model.StickerBean;
import com.syvitia.widget.CustomViewPager;
import com.pocketsocial.streamcraft.R;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements StickerGroupProvider so each sticker page can fetch its StickerBean by group index
 * through getStickerGroup.
 */
public class EmoticonsFragment extends BaseFragment implements
        View.OnClickListener, StickerPanelFragment.StickerGroupProvider {

    public interface OnEmojiSelectListener {
        /**
         * Selections arrive as a SpannableString; the listener is only passed to the system emoji
         * page.
         */
        void onEmojiSelected(SpannableString emojiStr);
    }

    /**
     * Must be set before onCreateView, because it is copied into the system emoji fragment only
     * there.
     */
    public OnEmojiSelectListener emojiListener;
    /**
     * Copied into the recent page at view creation and again into the recent and sticker pages
     * each time the adapter's getItem builds them.
     */
    public ChatBottomFragment.InputCallback callback;
    public CirclePageIndicator indicator;
    private PagerSlidingTabStrip tabStrip;
    public CustomViewPager viewPager;
    private FragmentManager fragmentManager;
    private ImageView newIcon;
    /**
     * 最近表情页，第一页
     */
    private RecentEmojiFragment recentEmojiFragment;
    /**
     * 系统表情页，第二页(最近表情后)
     */
    public SystemEmojiFragment systemEmojiFragment;
    /**
     * Keyed by sticker group index (page position minus 2); filled by the adapter's getItem and
     * emptied by loadStickers.
     */
    private SparseArray<StickerPanelFragment> stickerFragments = new SparseArray<StickerPanelFragment>();
    /**
     * Last selected page; set to -1 by a tab click and to 0 by loadStickers, and compared against
     * the new page to choose the indicator transition.
     */
    private int previousPage;

    private List<StickerBean> stickers;
    public EmoticonsPagerAdapter pagerAdapter;
    private View stickerStoreButton;

    /**
     * Limits the missing-file toast to at most once for the life of this fragment instance.
     */
    private boolean fileDeleteToastShown;
    private final int TAB_RECENT = 0;
    private final int TAB_SYSTEM = 1;
    /**
     * Sticker page p maps to group index p - 2, so page 4 shows stickers.get(2).
     */
    private final int TAB_STICKER_START = 2;

    /**
     * Only ever set to true, by updateNewIcon, and passed to the sticker store when its button is
     * clicked.
     */
    private boolean hasNewSticker = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_emoticons, null);
        tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.tabs);
        viewPager = (CustomViewPager) view.findViewById(R.id.pager);

        // The child manager keeps the page fragments nested under this fragment.
        fragmentManager = getChildFragmentManager();

        stickerStoreButton = view.findViewById(R.id.btn_sticker_store);
        stickerStoreButton.setOnClickListener(this);
        newIcon =  (ImageView) view.findViewById(R.id.iv_new);

        int tabWidth = getResources().getDimensionPixelOffset(R.dimen.emoji_tab_size);
        tabStrip.setLastDividerShow(false); // hide last tab's
        // divider
        tabStrip.setTabWidth(tabWidth);
        indicator = (CirclePageIndicator) view.findViewById(R.id.indicator);
        indicator.setExtraSpacing(getResources().getDimensionPixelOffset(R.dimen.MiniMiddleNargin));

        // Starts empty; no adapter is attached until onResume fills this list and builds one.
        stickers = new ArrayList<StickerBean>();

        tabStrip.setUnderlineHeight(0);
        tabStrip.setIndicatorHeight(0);
        tabStrip.setOnPageChangeListener(new PageChangeListener());
        tabStrip.setTabItemClickListener(new TabItemClickListener());
        tabStrip.setOnClickListener(this);

        // One instance per view creation; the adapter's getItem returns this same object for page
        // 1.
        systemEmojiFragment = new SystemEmojiFragment();
        if (emojiListener != null)
        {
            systemEmojiFragment.emoticonListener = emojiListener;
        }
        recentEmojiFragment = RecentEmojiFragment.newInstance();
        recentEmojiFragment.sendCallback = callback;

        // Runs again in onResume once an adapter is attached.
        selectInitialPage();

        return view;
    }

    @Override
    public void onClick(View v) {
        // Only the store button acts here; clicks on the tab strip, which also uses this listener,
        // do nothing.
        if (v.getId() == R.id.btn_sticker_store)
        {
            FragmentActivity activity = getHostActivity();
            boolean isNew = hasNewSticker;
            // With no delegate nothing opens, but the store-visited flag below is still stored.
            if (null != ChatBundleFacade.delegate)
            {
                ChatBundleFacade.delegate.openStickerStore(activity, isNew);
            }
            ChatConfig.getInstance().putBoolean2("stickershop", true);
            ChatConfig.getInstance().commit();
        }
    }

    /**
     * For a sticker page the fragment is looked up by position minus 2; if none is cached for that
     * index, no binding changes. Only the recent and system pages are unbound when a sticker page
     * takes the indicator.
     */
    public final void updateIndicator(int position, int transitionEffect) {

        if (position == TAB_RECENT && recentEmojiFragment != null) {
            recentEmojiFragment.bindIndicator(indicator, transitionEffect);
            systemEmojiFragment.bindIndicator(null, transitionEffect);
        } else if (position == TAB_SYSTEM) {
            systemEmojiFragment.bindIndicator(indicator, transitionEffect);
            recentEmojiFragment.bindIndicator(null, transitionEffect);
        } else if (stickerFragments != null && stickerFragments.get(position - TAB_STICKER_START) != null) {
            stickerFragments.get(position - TAB_STICKER_START).bindIndicator(indicator, transitionEffect);
            systemEmojiFragment.bindIndicator(null, transitionEffect);
            recentEmojiFragment.bindIndicator(null, transitionEffect);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause keeps the pair balanced, so events arrive
        // only while the fragment is resumed.
        EventBus.getDefault().register(this);
        // Passing true lets a missing sticker file raise the one-time toast.
        loadStickers(true);
        pagerAdapter = new EmoticonsPagerAdapter(fragmentManager, stickers);
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(viewPager);
        selectInitialPage();
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 有最近表情时显示最近页，否则显示系统表情页
     */
    private void selectInitialPage() {
        // Opens the recent page when there is at least one recent sticker, otherwise the system
        // page.
        StickerManager moudle =  Bootstrap.getInstance().getStickerManager();
        if (moudle.countRecentStickers() > 0 ) {
            viewPager.setCurrentItem(TAB_RECENT);
            recentEmojiFragment.bindIndicator(indicator,ViewPager.SCROLL_STATE_DRAGGING);
        } else {
            viewPager.setCurrentItem(TAB_SYSTEM);
            systemEmojiFragment.bindIndicator(indicator, ViewPager.SCROLL_STATE_DRAGGING);
        }
        highlightTab(viewPager.getCurrentItem());
        updateNewIcon();
    }

    /**
     * 新sticker小红点
     */
    private void updateNewIcon() {
        StickerManager moudle =  Bootstrap.getInstance().getStickerManager();
        // Any non-negative count, 0 included, shows the dot and sets hasNewSticker; only a
        // negative count hides it.
        int mallNewCnt = moudle.getMallNewCount();
        if (mallNewCnt >= 0) {
            hasNewSticker = true;
            newIcon.setVisibility(View.VISIBLE);
        } else {
            newIcon.setVisibility(View.GONE);
        }

    }

    private void highlightTab(int position) {
        // The strip's first child holds the tab views; if position is not below the tab count, for
        // example 5 with 4 tabs, no tab is repainted.
        LinearLayout tabsContainer = (LinearLayout) tabStrip.getChildAt(0);
        if (tabsContainer != null && tabsContainer.getChildCount() > position) {
            for (int i = 0; i < tabsContainer.getChildCount(); i++) {
                if (i == position) {
                    tabsContainer.getChildAt(i).setBackgroundResource(R.color.general_color_1);
                } else {
                    tabsContainer.getChildAt(i).setBackgroundResource(R.color.skin_color_chat_box2);
                }
            }
        }
    }

    class TabItemClickListener implements PagerSlidingTabStrip.OnTabItemClickListener {
        @Override
        public void onTabItemClick(int position) {
            // Forces the next onPageSelected to use the DRAGGING transition, whatever the
            // direction.
            previousPage = -1;
        }
    }

    class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Transition choice: after a tab click it is DRAGGING, moving forward or staying uses
            // SETTLING, and moving back uses 3; for example, from page 3 to page 1 gives 3.
            int transition = ViewPager.SCROLL_STATE_DRAGGING;
            if (previousPage == -1) {
                transition = ViewPager.SCROLL_STATE_DRAGGING;
            } else if (previousPage <= position ) {
                transition = ViewPager.SCROLL_STATE_SETTLING;
            } else {
                transition = 3;
            }
            // Clears the indicator's animation and focus before it is handed to the new page.
            if (indicator != null) {
                indicator.clearAnimation();
                indicator.clearFocus();
            }
            updateIndicator(position, transition);
            // Recorded after the indicator update, so the next selection is compared against this
            // page.
            previousPage = position;
            highlightTab(previousPage);
        }
    }

    /**
     * Sticker表情页面适配器
     */
    public final class EmoticonsPagerAdapter extends
            FragmentStatePagerAdapter implements PagerSlidingTabStrip.IconTabProvider {

        /**
         * The same list object as the fragment's stickers, so reloads change the count without a
         * new adapter.
         */
        private List<StickerBean> mList;

        public EmoticonsPagerAdapter(FragmentManager fm, List<StickerBean> list) {
            super(fm);
            mList = list;
        }

        @Override
        public int getCount() {
            // Two fixed pages plus one per sticker group; 3 groups give 5 pages.
            return mList.size() + 2;
        }

        /**
         * 该方法返回的tag作为标签的内容
         */
        @Override
        public CharSequence getPageTitle(int position) {
            // Tabs show icons only, so every title is empty.
            return "";
        }

        @Override
        public Fragment getItem(int position) {
            // Recent and system return the held instances, while each sticker page is built anew
            // on every call and replaces any entry at its index in stickerFragments.
            if (position == TAB_RECENT) {
                recentEmojiFragment.sendCallback = callback;
                return recentEmojiFragment;
            } else if (position == TAB_SYSTEM) {
                return systemEmojiFragment;
            } else {
                StickerPanelFragment fragment = StickerPanelFragment.newInstance(
                        position - TAB_STICKER_START);
                fragment.sendCallback = callback;
                fragment.stickerProvider = EmoticonsFragment.this;
                stickerFragments.put(position - TAB_STICKER_START, fragment);
                return fragment;
            }
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every page as gone makes each notifyDataSetChanged drop and recreate all
            // pages.
            return POSITION_NONE;
        }

        @Override
        public Drawable getPageIcon(int position) {
            // Only the two fixed tabs have local drawables; sticker tabs return null and take
            // their icon from getPageIconUrl.
            if (position == TAB_RECENT) {
                return getResources().getDrawable(R.drawable.ic_chat_sticker_history);
            } else if (position == TAB_SYSTEM) {
                return getResources().getDrawable(R.drawable.ic_emoji_sys);
            } else {
                return null;
            }
        }

        @Override
        public String getPageIconUrl(int position) {
            if (position == TAB_RECENT) {
                return null;
            } else if (position == TAB_SYSTEM) {
                return null;
            } else {
                final StickerBean sticker = mList.get(position
                        - TAB_STICKER_START);
                final String url;
                // A group loaded as state 5 but marked 6 by loadStickers, because its source file
                // is missing, stays in the list and gets the inactive icon.
                if (sticker.getState() == 5) {
                    url = sticker.getIconActiveUrl();
                } else {
                    url = sticker.getIconInactiveUrl();
                }
                return url;
            }
        }
    }


    /**
     * Bound to the thread that constructs the fragment; used for the delayed page jump in
     * refreshAdapter.
     */
    private Handler mHandler = new Handler();
    /** 加载已下载的表情 */
    private void loadStickers(boolean fileCheck) {
        int changed = 0;
        previousPage = 0;
        stickers.clear();
        // Cached sticker pages are dropped because the pages are rebuilt after every reload.
        stickerFragments.clear();
        StickerManager moudle =  Bootstrap.getInstance().getStickerManager();
        // Only groups in state 5 are listed.
        List<StickerBean> stickList = moudle.listStickersByState(5);
        for (StickerBean sticker : stickList) {
            File dir = new File(StickerPaths.getNativeDir(),
                    String.valueOf(sticker.getStickId()));
            File sourceFile = new File(dir, "source");
            // A missing source file changes the bean to state 6 but does not remove it from the
            // list.
            if (!sourceFile.exists() && sticker.getState() == 5) {
                sticker.setState(6);
                changed = 1;
            }
        }
        // The toast needs a state change, a reload from onResume, and no earlier toast.
        if (0 != changed && fileCheck && !fileDeleteToastShown) {
            fileDeleteToastShown = true;
            ToastUtil.showToastRes(R.string.sticker_store_filedelete_txt, Toast.LENGTH_LONG);
        }

        // Refills the same list object the current adapter holds.
        stickers.addAll(stickList);
    }


    /**
     * Rebuilds the adapter and tab strip from a fresh reload, then after 100 ms jumps without
     * animation to the first sticker page.
     */
    private synchronized void refreshAdapter(final int group) {
        loadStickers(false);
        pagerAdapter = new EmoticonsPagerAdapter(fragmentManager, stickers);
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(viewPager);
        mHandler.postDelayed(new Runnable(){
            @Override
            public void run() {
                viewPager.setCurrentItem(TAB_STICKER_START, false);
            }
        }, 100);
    }

    @Override
    public final StickerBean getStickerGroup(int group) {
        // Returns null when the list is null or the index is at or beyond its size.
        if (stickers != null && group < stickers.size()) {
            return stickers.get(group);
        }
        return null;
    }

    /**
     * Delivered on the main thread, and only between onResume and onPause, while registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DownloadRequest request) {

        switch (request.type) {

            // Only type 1 is handled, and only with a URL while the fragment is visible.
            case 1: {
                String url = request.url;
                if (url == null) {
                    break;
                }
                if (!isVisible()) {
                    break;
                }
                // A URL matching a listed group triggers a full rebuild and returns; any other URL
                // falls through to an in-place reload.
                for (int i = 0; stickers != null && i < stickers.size(); i++) {
                    // 已在列表中的表情组：重建整个页面适配器
                    if (stickers.get(i).getUrl().equals(url)) {
                        refreshAdapter(0);
                        return;
                    }
                }
                // The page is read before the reload so the view can return to the same group
                // afterwards.
                int position = viewPager.getCurrentItem();
                loadStickers(false);
                // Because getItemPosition returns POSITION_NONE, this recreates every page from
                // the reloaded list.
                pagerAdapter.notifyDataSetChanged();
                tabStrip.notifyDataSetChanged();
                // Any sticker tab moves forward by one, for example 3 becomes 4. Recent and system
                // stay at 0 and 1.
                if (position >= TAB_STICKER_START) {
                    position += 1;
                }
                // The shifted position is applied only if it still exists; for example, 5 is
                // skipped when the count is 5.
                if (position < pagerAdapter.getCount()) {
                    viewPager.setCurrentItem(position);
                }
            }
            break;
        }
    }
}
