/*
 * Shows the user's recently sent stickers in a paged grid and sends one through the chat input
 * callback when it is tapped. The root view is inflated once and reused on later onCreateView
 * calls. Each view build and each indicator bind starts a background query of the recent-sticker
 * table, newest id first and capped at 24. On the UI thread the results are filtered to entries
 * whose image and thumbnail files still exist. A tap must pass the shared rate limit in
 * checkSendFrequency before it sends the media and re-records the sticker as recent.
 */
package com.syvitia.app.bundle.chat.ui.extend.emoji;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import bolts.Task;

import com.syvitia.app.bundle.chat.ui.ChatBottomFragment;
import com.syvitia.app.bundle.chat.ui.extend.emoji.adapter.EmojiPagerAdapter;
import com.syvitia.app.bundle.chat.ui.common.ChatSendState;
import com.syvitia.app.bundle.chat.ui.model.EmojiChat;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.wl.ui.BaseFragment;
import com.syvitia.im.core.account.Bootstrap;
import com.syvitia.im.core.dao.StickerRecentDao;
import com.syvitia.im.core.dao.model.StickerItem;
import com.syvitia.im.core.dao.model.StickerRecent;
import com.syvitia.im.core.module.emoticon.StickerManager;
import com.syvitia.im.core.thread.AsyncTaskBase;
import com.syvitia.util.FileUtil;
import com.syvitia.util.Logger;
import com.pocketsocial.streamcraft.R;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class RecentEmojiFragment extends BaseFragment {
    private ViewPager viewPager;
    private CirclePageIndicator indicator;
    private View emptyView;
    private ArrayList<EmojiChat> emojiList;
    private EmojiPagerAdapter emojiAdapter;
	/**
	 * Set from outside this class. A tap still counts against the rate limit when it is null,
	 * because checkSendFrequency runs before the null check.
	 */
	ChatBottomFragment.InputCallback sendCallback;

    public static RecentEmojiFragment newInstance() {
		RecentEmojiFragment fragment = new RecentEmojiFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the cached view and detaches it from its old parent first, since an Android View
        // can have only one parent and adding it again would throw.
        if (mView != null) {
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) {
                parent.removeView(mView);
            }
            return mView;
        }
		mView = inflater.inflate(R.layout.fragment_nrecent_emoji, container, false);
		viewPager = mView.findViewById(R.id.pager);
		emojiList = new ArrayList<>();
		// The adapter is built around emojiList itself, so loadRecentStickers refills that same
		// list and then calls refreshPages to redraw.
		emojiAdapter = new EmojiPagerAdapter(emojiList, 2, 0, LayoutInflater.from(getHostActivity()));
		viewPager.setAdapter(emojiAdapter);
		emojiAdapter.emojiClickListener = (EmojiChat emoji, int position) -> {
			if (!checkSendFrequency()) {
				return;
			}
			StickerItem sticker = emoji.mStickerItem;
			String path = sticker.getFilePath();
			String md5 = sticker.getMd5();
			String url = emoji.url;
			boolean isGif = emoji.isGif;
			if (sendCallback != null) {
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
				Bootstrap.getInstance().getStickerManager();
				StickerManager.saveRecentSticker(recent);
			}
		};
		emptyView = mView.findViewById(R.id.recent_emoji_empty);
		Logger.d("Emo - sys new");

		// bindIndicator may have stored an indicator before the view existed; it is attached here
		// once the pager is ready.
		if (indicator != null) {
			indicator.setViewPager(viewPager);
			updateIndicatorVisibility();
		}

		loadRecentStickers();
		return mView;
	}

	/**
	 * Static and shared through ChatSendState, so it also limits StickerPanelFragment. Example: a
	 * send at t=1000 sets lastSendTime=1000 and count=1 and returns true. At t=3000 the difference
	 * is 2000, under 5000, and count is 1, so a toast shows and it returns false. At t=6500 the
	 * difference is 5500, so the window resets and it returns true. Refused attempts leave
	 * lastSendTime unchanged and do not extend the window.
	 */
	public static boolean checkSendFrequency() {
		long time = System.currentTimeMillis();
		if (time - ChatSendState.lastSendTime < 5000L) {
			if (ChatSendState.sendCount > 0) {
				ToastUtil.showToastRes(R.string.err_txt_sendmsgtoofast);
				return false;
			}
			ChatSendState.sendCount++;
		} else {
			ChatSendState.lastSendTime = time;
			ChatSendState.sendCount = 1;
		}
		return true;
	}

	/**
	 * Runs the query off the UI thread and applies the result in onUI on the UI thread.
	 */
	private void loadRecentStickers() {
		Task.callInBackground(new AsyncTaskBase() {
			@Override
			public Object doInBackground(Object param) {
				Bootstrap.getInstance().getStickerManager();
				QueryBuilder queryBuilder = QueryBuilder.internalCreate(Bootstrap.getSystemSettings().dao.getDaoSession().stickerRecentDao);
				queryBuilder.orderDesc(StickerRecentDao.Properties.Id);
				queryBuilder.limit(24);
				List list = queryBuilder.build().list();
				// trims the stored history once the limit of 24 entries is reached
				if (list != null && list.size() == 24) {
					queryBuilder.where(StickerRecentDao.Properties.Id.lt(((StickerRecent) list.get(23)).getId())).buildDelete().executeDeleteWithoutDetachingEntities();
				}
				return list;
			}

			@Override
			public void onUI(Object result) {
				// emojiList is cleared and rebuilt from the result. Any entry whose image or
				// thumbnail file is missing is dropped and its record deleted, so it does not come
				// back on the next load.
				List<StickerRecent> list = (List<StickerRecent>) result;
				if (list != null) {
					try {
						emojiList.clear();
						for (StickerRecent stickerRecent : list) {
							if (FileUtil.isFileExist(stickerRecent.getEmojiPath())
									&& FileUtil.isFileExist(stickerRecent.getEmojiThumbPath())) {
								EmojiChat emojiChat = new EmojiChat();
								emojiChat.url = stickerRecent.getEmojiUrl();
								emojiChat.isGif = stickerRecent.getIsGif();
								emojiChat.EmojiType = stickerRecent.getEmojiType();
								emojiChat.facePath = stickerRecent.getEmojiPath();
								emojiChat.faceFramePath = stickerRecent.getEmojiThumbPath();
								StickerItem stickerItem = new StickerItem();
								stickerItem.setFilePath(stickerRecent.getEmojiPath());
								stickerItem.setGroupId(stickerRecent.getStickerId());
								stickerItem.setMd5(stickerRecent.getEmojiMd5());
								stickerItem.setThumbPath(stickerRecent.getEmojiThumbPath());
								emojiChat.mStickerItem = stickerItem;
								emojiList.add(emojiChat);
							} else {
								Bootstrap.getInstance().getStickerManager();
								StickerManager.deleteRecentSticker(stickerRecent.getEmojiMd5());
							}
						}
					} catch (Exception e) {
					}
					// The pager is only switched to visible here. The empty view is set from the
					// adapter count in bindIndicator.
					if (emojiList.size() > 0) {
						viewPager.setVisibility(View.VISIBLE);
						emptyView.setVisibility(View.GONE);
					}
					emojiAdapter.refreshPages(viewPager);
					updateIndicatorVisibility();
				}
			}
		});
    }

    /**
     * A count of exactly 1 hides the indicator with INVISIBLE, which keeps its layout space. Any
     * other count, including 0, shows it.
     */
    private void updateIndicatorVisibility() {
        if (indicator == null) {
            return;
        }
        if (emojiAdapter != null && emojiAdapter.getCount() == 1) {
            indicator.setVisibility(View.INVISIBLE);
        } else {
            indicator.setVisibility(View.VISIBLE);
        }
    }

	/**
	 * The cached root view, kept across onCreateView calls so the pager and adapter survive being
	 * re-added.
	 */
	private View mView;

	/**
	 * Before onCreateView has run, emojiAdapter is null, so this only stores the indicator.
	 * Otherwise, action 2 jumps to the first page and action 3 to the last, while any other action
	 * keeps the current page. The empty view reflects the adapter count before the reload that
	 * follows.
	 */
	public final void bindIndicator(CirclePageIndicator indicator, int action) {
		this.indicator = indicator;
		if (emojiAdapter != null && indicator != null) {
			if (emojiAdapter.getCount() > 0) {
				emptyView.setVisibility(View.GONE);
			} else {
				emptyView.setVisibility(View.VISIBLE);
			}
			updateIndicatorVisibility();
            if (action == 2) {
                viewPager.setCurrentItem(0);
            } else if (action == 3) {
                viewPager.setCurrentItem(emojiAdapter.getCount() - 1);
            }
            indicator.setViewPager(viewPager);
            indicator.setCurrentItem(viewPager.getCurrentItem());
            indicator.invalidate();
			loadRecentStickers();
        }
    }
}
