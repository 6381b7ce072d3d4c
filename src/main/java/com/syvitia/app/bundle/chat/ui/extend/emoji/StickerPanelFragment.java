/*
 * Shows one sticker group as a paged grid, or shows a download panel when the group's files are
 * not on the device. The group comes from a StickerGroupProvider at the index passed to
 * newInstance, and that index is kept across state saves. A group in state 5 whose source
 * directory has files is loaded from the sticker item table in the background. Otherwise the
 * button hands the group to ChatBundleFacade.delegate for download and marks it state 3.
 * DownloadRequest events arrive through EventBus on the main thread; the subscription is
 * registered in onCreateView and unregistered in onDestroyView. Taps pass RecentEmojiFragment's
 * shared rate limit before sending and recording the sticker as recent.
 */
package com.syvitia.app.bundle.chat.ui.extend.emoji;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import bolts.Task;

import com.syvitia.app.bundle.chat.ChatBundleFacade;
import com.syvitia.app.bundle.chat.ui.ChatBottomFragment;
import com.syvitia.app.bundle.chat.ui.extend.emoji.adapter.EmojiPagerAdapter;
import com.syvitia.app.bundle.chat.ui.model.EmojiChat;
import com.syvitia.app.framework.service.download.utils.DownloadRequest;
import com.syvitia.app.framework.wl.ui.BaseFragment;
import com.syvitia.im.core.account.Bootstrap;
import com.syvitia.im.core.dao.StickerItemDao;
import com.syvitia.im.core.dao.model.StickerItem;
import com.syvitia.im.core.dao.model.StickerRecent;
import com.syvitia.im.core.module.emoticon.StickerManager;
import com.syvitia.im.core.module.emoticon.StickerPaths;
import com.syvitia.im.core.module.sticker.model.StickerBean;
import com.syvitia.im.core.thread.AsyncTaskBase;
import com.pocketsocial.streamcraft.R;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.greendao.query.QueryBuilder;

public class StickerPanelFragment extends BaseFragment {
	/**
	 * The key under which index is stored, both in the fragment arguments and in saved instance
	 * state.
	 */
	private static final String ARG_STKGRP_INDEX = "sticker_index";
    ViewPager viewPager;
    /**
     * Set directly by newInstance, then restored in onCreateView from saved state or arguments.
     */
    public int index;
    CirclePageIndicator indicator;
    ArrayList<EmojiChat> emojiList;
    EmojiPagerAdapter emojiAdapter;
    private TextView downloadingText;
    LinearLayout downloadLayout;
    private Button optButton;
    private ProgressBar progressBar;
	/**
	 * Can be assigned by package code. Otherwise it is looked up from the parent fragment. If it
	 * stays null, neither the grid nor the download panel is configured.
	 */
	StickerGroupProvider stickerProvider;
	ChatBottomFragment.InputCallback sendCallback;

    public static StickerPanelFragment newInstance(int index) {
        StickerPanelFragment fragment = new StickerPanelFragment();
        fragment.index = index;
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_STKGRP_INDEX, index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On reuse, registration is repeated because onDestroyView unregistered it. The catch
        // absorbs EventBus's exception when the subscriber is already registered.
        if (mView != null) {
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) {
                parent.removeView(mView);
			}
			try {
				EventBus.getDefault().register(this);
			} catch (Exception e){
			}
			return mView;
        }
        // Saved state takes precedence over the arguments from newInstance.
        if (savedInstanceState != null) {
            index = savedInstanceState.getInt(ARG_STKGRP_INDEX);
        } else {
            Bundle bundle = getArguments();
            if (bundle != null) {
                index = bundle.getInt(ARG_STKGRP_INDEX);
			}
		}
		mView = inflater.inflate(R.layout.layout_emoji_page, null);
		viewPager = mView.findViewById(R.id.pager);
        emojiList = new ArrayList<>();
		emojiAdapter = new EmojiPagerAdapter(emojiList, 2, 0, LayoutInflater.from(getHostActivity()));
		viewPager.setAdapter(emojiAdapter);
		// Unlike the recent panel, the rate check is only consumed when sendCallback is set.
		emojiAdapter.emojiClickListener = (EmojiChat emoji, int position) -> {
			StickerItem sticker = emoji.mStickerItem;
			String path = sticker.getFilePath();
			String md5 = sticker.getMd5();
			String url = emoji.url;
			boolean isGif = emoji.isGif;
			if (sendCallback != null) {
				if (RecentEmojiFragment.checkSendFrequency()) {

					sendCallback.onSendMedia(path, url, md5, isGif);
					StickerItem stickerItem = emoji.mStickerItem;
					// save to the recently used list
					StickerRecent recent = new StickerRecent();
					recent.setStickerId(stickerItem.getGroupId());
					recent.setEmojiMd5(stickerItem.getMd5());
					recent.setEmojiPath(stickerItem.getFilePath());
					recent.setEmojiThumbPath(stickerItem.getThumbPath());
					recent.setEmojiUrl(emoji.url);
					recent.setEmojiType(2);
					Bootstrap.getInstance().getStickerManager();
					StickerManager.deleteRecentSticker(stickerItem.getMd5());
					StickerManager.saveRecentSticker(recent);
				}
			}
		};

		downloadLayout = mView.findViewById(R.id.ll_download);
		downloadingText = mView.findViewById(R.id.tv_downloading);
		optButton = mView.findViewById(R.id.btn_opt);
		progressBar = mView.findViewById(R.id.progressbar);
		// Only a parent that is an EmoticonsFragment is used as the provider.
		if (stickerProvider == null) {
			Fragment fragment = this.getParentFragment();
			if (fragment != null) {
				if (fragment instanceof EmoticonsFragment) {
					stickerProvider = (EmoticonsFragment) fragment;
				}
			}
        }

		if (stickerProvider != null) {
		StickerBean stickerBean = stickerProvider.getStickerGroup(index);
			// State 5 is only trusted after a disk check of the group's source directory (native
			// dir, then stick id, then "source"). If that directory is missing or empty, the group
			// is set to state 6 and the download panel is shown instead.
			boolean isNativeEmoji = stickerBean != null && stickerBean.getState() == 5;
			if (isNativeEmoji) {
				String path = StickerPaths.getNativeDir() + File.separator + stickerBean.getStickId() + File.separator + "source";
				File emoGived = new File(path);
				String[] emos = null;
				if (emoGived.exists()) {
					emos = emoGived.list();
				}
				if (emos == null || emos.length == 0) {
					stickerBean.setState(6);
					isNativeEmoji = false;
				}
			}

			if (isNativeEmoji) {
				Task.callInBackground(new AsyncTaskBase() {

					@Override
					public Object doInBackground(Object param) {
						Bootstrap.getInstance().getStickerManager();
						// The group is read again from the provider inside the task rather than
						// captured from stickerBean.
						Long stickerId = stickerProvider.getStickerGroup(index).getStickId();
						List list = QueryBuilder.internalCreate(Bootstrap.getSystemSettings().dao.getDaoSession().stickerItemDao)
								.where(StickerItemDao.Properties.GroupId.eq(stickerId)).build().list();
						// An empty result becomes null, so onUI skips all view changes.
						if (list != null && list.size() != 0) {
							return list;
						}
						return null;
					}

					@Override
					public void onUI(Object result) {
						// One EmojiChat is built per StickerItem. All of them share the group's
						// icon URL prefix and its status-4 flag as isGif. Action 0 in the final
						// bindIndicator keeps the current page.
						List list = (List) result;
						if (list != null) {
							try {
								emojiList.clear();
								StickerBean stickerBean = stickerProvider.getStickerGroup(index);
								for (int i = 0; i < list.size(); i++) {
									EmojiChat emojiChat = new EmojiChat();
									emojiChat.url = stickerBean.getPcEmojiIconUrlPrefix();
									emojiChat.isGif = stickerBean.hasStatus(4L);
									emojiChat.EmojiType = 2;
									emojiChat.mStickerItem = (StickerItem) list.get(i);
									emojiList.add(emojiChat);
								}
							} catch (Exception e) {
							}
							viewPager.setVisibility(View.VISIBLE);
							if (indicator != null) {
								indicator.setVisibility(View.VISIBLE);
							}
							downloadLayout.setVisibility(View.GONE);
							emojiAdapter.refreshPages(viewPager);
							bindIndicator(indicator, 0);
						}
					}
				});
			} else {
				// The download panel replaces the pager and indicator, and its labels follow the
				// group's current state.
				viewPager.setVisibility(View.GONE);
				if (indicator != null) {
					indicator.setVisibility(View.GONE);
				}
				downloadLayout.setVisibility(View.VISIBLE);
				updateDownloadState(stickerBean);
				// Reads the group again on each click. State 3 is set locally and persisted before
				// the panel refreshes, so the downloading UI appears before any progress events
				// arrive.
				optButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						StickerBean stickerBean = stickerProvider.getStickerGroup(index);
						if (stickerBean == null || getHostActivity()==null) {
							return;
						}
						FragmentActivity activity = getHostActivity();
						if (ChatBundleFacade.delegate != null) {
							ChatBundleFacade.delegate.downloadSticker(activity, stickerBean);
						}

						// update status
						stickerBean.setState(3);
						Bootstrap.getInstance().getStickerManager();
						StickerManager.updateStickerImportState(stickerBean.getStickId(),	stickerBean.getState());
						updateDownloadState(stickerBean);
					}
				});
			}
		}

		try {
			EventBus.getDefault().register(this);
		} catch (Exception e){
        }
		return mView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(ARG_STKGRP_INDEX, index);
    }

    /**
     * Only groups with status 2 get state-specific UI. State 3 shows the text and progress bar and
     * hides the button, state 5 shows the downloaded label, and any other state shows the download
     * label. Without status 2, the button shows the download label on a gray background, and the
     * text and progress views are left as they were.
     */
    final void updateDownloadState(StickerBean stickerBean) {
        if (stickerBean == null) {
            return;
        }
        if (stickerBean.hasStatus(2L)) {
            switch (stickerBean.getState()) {
                case 3:
                    optButton.setVisibility(View.GONE);
                    downloadingText.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    break;
                case 5:
                    optButton.setText(R.string.sticker_shop_downloaded);
                    optButton.setVisibility(View.VISIBLE);
                    downloadingText.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    break;
                default:
                    optButton.setText(R.string.sticker_shop_download);
                    optButton.setVisibility(View.VISIBLE);
                    downloadingText.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    break;
            }
		} else {
			optButton.setText(R.string.sticker_shop_download);
			optButton.setBackgroundColor(getResources().getColor(R.color.gray));
        }
    }

    /**
     * Events are matched to this page by comparing request.url with the group's URL, and
     * non-matching events are ignored. Type 0 shows the progress bar, hides the button, and sets
     * progress to totalBytes truncated to int. Types 1 and 9 redraw the panel from the group's
     * current state, and type 1 also rejects an empty URL. Other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DownloadRequest request) {
        if (stickerProvider == null) {
            return;
        }
        StickerBean stickerBean = stickerProvider.getStickerGroup(index);
        if (stickerBean == null) {
            return;
        }
        switch (request.type) {
            case 0:
                String url = request.url;
                if (url != null && url.equals(stickerBean.getUrl())) {
                    if (progressBar.getVisibility() != View.VISIBLE) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    optButton.setVisibility(View.GONE);
                    int size = (int) request.totalBytes;
                    progressBar.setProgress(size);
                }
                break;
            case 1:
                url = request.url;
                if (!TextUtils.isEmpty(url) && url.equals(stickerBean.getUrl())) {
                    updateDownloadState(stickerBean);
                }
                break;
            case 9:
                url = request.url;
                if (url != null && url.equals(stickerBean.getUrl())) {
                    updateDownloadState(stickerBean);
                }
                break;
        }
    }

	/**
	 * Stores the indicator even before the view exists, and only acts once the pager is built.
	 * Actions 2 and 3 jump to the first and last page. A single page hides the indicator with
	 * INVISIBLE.
	 */
	public final void bindIndicator(CirclePageIndicator indicator, int action) {
		this.indicator = indicator;
		if (viewPager != null && indicator != null) {
			if (action == 2) {
				viewPager.setCurrentItem(0);
			} else if (action == 3) {
				viewPager.setCurrentItem(emojiAdapter.getCount() - 1);
			}
			indicator.setViewPager(viewPager);
			indicator.setCurrentItem(viewPager.getCurrentItem());
			indicator.invalidate();

			if (emojiAdapter.getCount() == 1) {
				indicator.setVisibility(View.INVISIBLE);
			} else {
				indicator.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * The cached root view, reused by onCreateView.
	 */
	private View mView;

	/**
	 * Supplies a sticker group by panel index. getStickerGroup may return null, which the callers
	 * check.
	 */
	public interface StickerGroupProvider {
		StickerBean getStickerGroup(int index);
	}
}
