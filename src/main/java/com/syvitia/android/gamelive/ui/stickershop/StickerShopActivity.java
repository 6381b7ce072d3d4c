/*
 * Hosts the sticker shop as two pager tabs: the shop list at position 0 and the user's own
 * stickers at position 1. After recreation it reuses fragments found under the pager adapter's
 * tags and wires listeners so that a change in one fragment reloads the other or marks it for
 * refresh. Title-bar buttons toggle a sorting edit mode that hides the tab strip and is passed to
 * MyStickersFragment. At creation it restarts unfinished downloads in the background and registers
 * on EventBus until onFinish. It then routes sticker DownloadRequest events to whichever fragment
 * suits the current tab. onResume, page selection and OK results for request codes 205 or 210 make
 * the visible tab reload or apply a pending refresh.
 */
package com.syvitia.android.gamelive.ui.stickershop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import bolts.Task;

import com.syvitia.android.gamelive.ui.stickershop.contract.presenter.StickerOwnedPresenter;
import com.syvitia.android.gamelive.ui.stickershop.download.StickerDownloadHelper;
import com.syvitia.app.framework.service.download.utils.DownloadRequest;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.framework.wl.ui.widget.IndexViewPager;
import com.syvitia.app.framework.wl.ui.widget.PagerSlidingTabStrip;
import com.syvitia.im.core.account.Bootstrap;
import com.syvitia.im.core.dao.model.StickerInfo;
import com.syvitia.im.core.module.sticker.model.StickerBean;
import com.syvitia.im.core.module.emoticon.StickerManager;
import com.syvitia.util.DisplayUtil;
import com.pocketsocial.streamcraft.R;

import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 表情商店Activity
 */
public class StickerShopActivity extends BaseActivity {

    /**
     * One key is used for the intent extra, the saved-state entry and the shop fragment's
     * argument.
     */
    private static final String EXTRA_STICKER_REFRESH = "extra_sticker_refresh";

    public StickerShopFragment shopFragment;
    public MyStickersFragment myStickersFragment;

    FragmentManager fragmentManager;
    private StickerPagerAdapter pagerAdapter;

    PagerSlidingTabStrip tabStrip;
    private IndexViewPager viewPager;

    /**
     * True while the owned-stickers list is in sorting edit mode; the three title-bar listeners
     * read and flip it.
     */
    private boolean inEditMode;
    private String[] tabTitles;

    /**
     * Taken from the intent on first start and from saved state afterwards, then passed to the
     * shop fragment as an argument.
     */
    private boolean needRefresh;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(EXTRA_STICKER_REFRESH, needRefresh);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker_shop);
        setTitle(R.string.more_btn_stickershop);

        fragmentManager = getSupportFragmentManager();

        if(savedInstanceState == null) {
            Intent intent = getIntent();
            needRefresh = intent.getBooleanExtra(EXTRA_STICKER_REFRESH, false);
        }else{
            needRefresh = savedInstanceState.getBoolean(EXTRA_STICKER_REFRESH);
        }

        //store or restore fragment
        //if stored, restore them,
        String tag = getFragmentTag(R.id.pager, 0);
        // After recreation the FragmentManager already holds the fragment under the adapter's tag.
        // Reusing it means the listeners set below are attached to the instance the pager actually
        // shows.
        shopFragment = (StickerShopFragment) fragmentManager.findFragmentByTag(tag);
        if(shopFragment == null){
            shopFragment = new StickerShopFragment();
        }
        //listen refresh
        shopFragment.listener = new StickerShopFragment.RefreshListener() {
            @Override
            public void onRefresh() {
                if(myStickersFragment != null){
                    myStickersFragment.reloadIfVisible();
                }
            }

            @Override
            public void onLoadMore() {
                if(myStickersFragment != null){
                    myStickersFragment.reloadIfVisible();
                }
            }
        };
        shopFragment.indexViewPager = (IndexViewPager) findViewById(R.id.pager);

        Bundle bundle = new Bundle();
        bundle.putBoolean(EXTRA_STICKER_REFRESH, needRefresh);
        shopFragment.setArguments(bundle);

        // The order must match the pager positions: 0 is the shop and 1 is the owned stickers.
        // getCount returns this array's length.
        tabTitles = new String[]{
                getString(R.string.me_stickers_btn_all),
                getString(R.string.sticker_shop_my)
        };

        tag = getFragmentTag(R.id.pager, 1);
        myStickersFragment = (MyStickersFragment) fragmentManager.findFragmentByTag(tag);
        if(myStickersFragment == null){
            myStickersFragment = new MyStickersFragment();
        }
        // A change to owned stickers only sets a flag; the shop applies it later in
        // refreshIfPending, from onResume or when tab 0 is selected.
        myStickersFragment.changeListener = new MyStickersFragment.OnStickerChangedListener() {
            @Override
            public void onStickerChanged() {
                if(shopFragment != null){
                    shopFragment.refreshPending = true;
                }
            }
        };

        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.view_pager_strip);
        viewPager = (IndexViewPager) findViewById(R.id.pager);

        titleBar.setTitleRightImage(R.drawable.skin_ic_titlebar_sorting);
        // In edit mode, back leaves edit mode instead of closing the screen. It restores the
        // normal title bar and pager swiping, and puts the fragment's savedStickers back in the
        // normal list in place of the drag list. Outside edit mode it finishes the activity.
        titleBar.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 退出排序编辑模式
                if (inEditMode) {
                    inEditMode = !inEditMode;
                    if (!inEditMode) {
                        setTitle(R.string.more_btn_stickershop);
                        tabStrip.setVisibility(View.VISIBLE);
                        titleBar.setTitleBackText(null);
                        titleBar.setTitleRightTextVisibility(View.GONE);
                        titleBar.setTitleRightImageVisibility(View.VISIBLE);
                        tabStrip.setVisibility(View.VISIBLE);
                        if(myStickersFragment != null){
                            myStickersFragment.setEditMode(inEditMode);
                        }
                    } else {
                        setTitle(R.string.sticker_shop_my);
                        titleBar.setTitleBackText(R.string.btn_cancel);
                        titleBar.setRightTextResId(R.string.btn_complete);
                        titleBar.setTitleRightTextVisibility(View.VISIBLE);
                        titleBar.setTitleRightImageVisibility(View.GONE);
                        tabStrip.setVisibility(View.GONE);
                        if(myStickersFragment != null){
                            myStickersFragment.setEditMode(inEditMode);
                        }
                    }
                    viewPager.setCanScroll(true);
                    myStickersFragment.editMode = false;
                    myStickersFragment.showStickers(myStickersFragment.savedStickers);
                    myStickersFragment.dragListView.setVisibility(View.GONE);
                    myStickersFragment.stickerList.setVisibility(View.VISIBLE);
                    return;
                }
                finish();
            }
        });
        pagerAdapter = new StickerPagerAdapter(fragmentManager);
        viewPager.setAdapter(pagerAdapter);

        // A 4 dp gap is kept between pages.
        int pageMargin = DisplayUtil.dp2px(4.0F);
        viewPager.setPageMargin(pageMargin);
        tabStrip.setViewPager(viewPager);
        tabStrip.setOnPageChangeListener(pageChangeListener);

        // Both right-hand controls start hidden; onPageSelected shows the sorting image only on
        // tab 1.
        titleBar.setTitleRightTextVisibility(View.GONE);
        titleBar.setTitleRightImageVisibility(View.GONE);

        // The "complete" text toggles edit mode and always re-enables pager swiping, undoing the
        // lock set by the sorting image.
        titleBar.setTitleRightTextBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCanScroll(true);
                if(inEditMode){
                    inEditMode = false;
                    setTitle(R.string.more_btn_stickershop);
                    tabStrip.setVisibility(View.VISIBLE);
                    titleBar.setTitleBackText(null);
                    titleBar.setTitleRightTextVisibility(View.GONE);
                    titleBar.setTitleRightImageVisibility(View.VISIBLE);
                    tabStrip.setVisibility(View.VISIBLE);
                    if(myStickersFragment != null){
                        myStickersFragment.setEditMode(inEditMode);
                    }
                }else{
                    inEditMode = true;
                    setTitle(R.string.sticker_shop_my);
                    titleBar.setTitleBackText(R.string.btn_cancel);
                    titleBar.setRightTextResId(R.string.btn_complete);
                    titleBar.setTitleRightTextVisibility(View.VISIBLE);
                    titleBar.setTitleRightImageVisibility(View.GONE);
                    tabStrip.setVisibility(View.GONE);
                    if(myStickersFragment != null){
                        myStickersFragment.setEditMode(inEditMode);
                    }
                }
            }
        });
        // The sorting image toggles edit mode and disables pager swiping; the text button or back
        // turns swiping on again.
        titleBar.setTitleRightImageBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCanScroll(false);
                if(inEditMode){
                    inEditMode = false;
                    setTitle(R.string.more_btn_stickershop);
                    tabStrip.setVisibility(View.VISIBLE);
                    titleBar.setTitleBackText(null);
                    titleBar.setTitleRightTextVisibility(View.GONE);
                    titleBar.setTitleRightImageVisibility(View.VISIBLE);
                    tabStrip.setVisibility(View.VISIBLE);
                    if(myStickersFragment != null){
                        myStickersFragment.setEditMode(inEditMode);
                    }
                }else{
                    inEditMode = true;
                    setTitle(R.string.sticker_shop_my);
                    titleBar.setTitleBackText(R.string.btn_cancel);
                    titleBar.setRightTextResId(R.string.btn_complete);
                    titleBar.setTitleRightTextVisibility(View.VISIBLE);
                    titleBar.setTitleRightImageVisibility(View.GONE);
                    tabStrip.setVisibility(View.GONE);
                    if(myStickersFragment != null){
                        myStickersFragment.setEditMode(inEditMode);
                    }
                }
            }
        });

        // restart the downloads left in state 3
        Task.callInBackground(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                getPresenter();
                StickerManager instance = Bootstrap.getInstance().getStickerManager();
                List<StickerBean> list = instance.listStickersByState(3);
                for (StickerInfo sticker : list) {
                    if (sticker.getState() == 3) {
                        StickerDownloadHelper.start(StickerShopActivity.this, sticker);
                    }
                }
                return null;
            }
        });

        // Registration is matched by the unregister in onFinish; while registered,
        // onEventMainThread receives DownloadRequest posts on the main thread.
        EventBus.getDefault().register(this);
    }

    // tag under which the pager adapter stores the fragment at the given position
    public static String getFragmentTag(int viewId, int position){
        return "android:switcher:" + R.id.pager + ":" + position;
    }

    @Override
    public void onResume() {
        super.onResume();
        if(viewPager != null){
            int currentItem = viewPager.getCurrentItem();
            if(currentItem == 1){
                myStickersFragment.loadStickers();
            }else{
                shopFragment.refreshIfPending();
            }
        }
    }

    @Override
    public final void onFinish() {
        super.onFinish();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DownloadRequest request) {
        if(!StickerDownloadHelper.isDownloadTask(request)){
            return;
        }
        switch (request.type) {
            case 0: { //download progress
                if (viewPager != null && viewPager.getCurrentItem() != 1) {
                    shopFragment.setDownloadProgress(request.url, (int) request.totalBytes);
                }
            }
            break;
            case 1: {
                if (viewPager != null) {
                    // Type 1: a download started; forwarded whichever tab is current.
                    shopFragment.setDownloadStarted(request.url);
                }
            }
            break;
            case 4: {
                if (viewPager != null) {
                    if (viewPager.getCurrentItem() == 1) {
                        myStickersFragment.reloadIfVisible();
                    } else {
                        shopFragment.setDownloadSuccess(request.url);
                    }
                }
            }
            break;
            case 9: {
                if (viewPager != null && viewPager.getCurrentItem() != 1) {
                    shopFragment.setDownloadFailed(request.url);
                }
            }
            break;
        }
    }


    /**
     * Selecting tab 0 hides both right-hand controls and applies any pending shop refresh.
     * Selecting tab 1 shows the sorting image and reloads owned stickers.
     */
    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            if(position == 0){
                titleBar.setTitleRightTextVisibility(View.GONE);
                titleBar.setTitleRightImageVisibility(View.GONE);
                shopFragment.refreshIfPending();
            }else{
                titleBar.setTitleRightTextVisibility(View.GONE);
                titleBar.setTitleRightImageVisibility(View.VISIBLE);
                myStickersFragment.loadStickers();
            }
        }

        @Override
        public void onPageScrollStateChanged(int position) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode != RESULT_OK){
            return;
        }
        if(requestCode == 205 || requestCode == 210){//show shop refresh
            if(viewPager.getCurrentItem() == 0){
                shopFragment.refreshPending = true;
                shopFragment.refreshIfPending();
            }
        }
    }

    @Override
    public final LifecycleHandler createPresenter() {
        return new StickerOwnedPresenter(null);
    }

    public final class StickerPagerAdapter  extends FragmentPagerAdapter {
        private FragmentManager fragmentManager;

        public StickerPagerAdapter(FragmentManager fm) {
            super(fm);
            this.fragmentManager = fm;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public Fragment getItem(int position) {
            String tag = StickerShopActivity.getFragmentTag(R.id.pager, position);
            Fragment listFragment = fragmentManager.findFragmentByTag(tag);
            if(listFragment != null){
                return listFragment;
            }else{
                if(position == 0){
                    return shopFragment;
                } else {
                    return myStickersFragment;
                }
            }
        }
    }
}
