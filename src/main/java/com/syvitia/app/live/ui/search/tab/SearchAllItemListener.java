/*
 * Handles taps in the results list of SearchAllFragment. onLiveClick branches on the bean's iType
 * and opens a live room, a profile, a game page or a video player, reading only the bean field for
 * that type. onMoreClick passes a section type to the fragment's searchParams through
 * onTypeChanged. onContactClick opens a contact's live room. The listener keeps the fragment and
 * reaches the presenter through it.
 */
package com.syvitia.app.live.ui.search.tab;

import com.syvitia.android.aidlbean.model.GameInfo;
import com.syvitia.android.aidlbean.model.GameLiveRoomItem;
import com.syvitia.android.aidlbean.model.SearchContactItem;
import com.syvitia.android.aidlbean.model.VideoInfo;
import com.syvitia.app.live.LiveBridge;
import com.syvitia.app.live.LiveNavigator;
import com.syvitia.app.live.core.model.SearchAllLiveBean;
import com.syvitia.app.live.ui.search.HotLiveSearchActivity;
import com.syvitia.app.live.ui.search.LiveUpLoadVideoViewActivity;
import com.syvitia.app.live.ui.search.adapter.SearchLiveAdapter;
import com.syvitia.app.live.ui.search.presenter.SearchAllPresenter;
import com.syvitia.im.core.util.ConvertUtil;

final class SearchAllItemListener implements SearchLiveAdapter.SearchItemListener {
    private final SearchAllFragment fragment;

    SearchAllItemListener(SearchAllFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLiveClick(SearchAllLiveBean bean) {
        // A null bean is ignored, and so is any iType outside 1 to 5.
        if (bean != null) {
            if (bean.iType == 1) {// 直播间
                GameLiveRoomItem roomItem = bean.liveListBean.roomItem;
                // The room id goes through ConvertUtil.toInt before use; the last argument is the
                // room cover.
                LiveNavigator.openLiveCenterById(fragment.getActivity(), ConvertUtil.toInt(roomItem.iRoomID), roomItem.pcAdminHeadImg, roomItem.pcAdminNickName, roomItem.pcRoomCover);
            } else if (bean.iType == 2) {
                // Type 2 opens a profile by the user name held in the contact's pcBuff.
                LiveBridge.openProfile(fragment.getActivity(), bean.searchContactItem.tUserName.pcBuff);
            } else if (bean.iType == 3) {// 游戏
                GameInfo gameInfo = bean.gameInfo;
                HotLiveSearchActivity.start(fragment.getActivity(), gameInfo.iGameId, gameInfo.pcGameName, gameInfo.pcIcon);
            } else if (bean.iType == 4) {// 视频
                // The video id is stored in the presenter with setKeyword before the player
                // activity opens.
                VideoInfo videoInfo = bean.liveListBean.videoInfoItem;
                ((SearchAllPresenter) fragment.getPresenter()).setKeyword(videoInfo.llId);
                LiveUpLoadVideoViewActivity.start(fragment.getActivity(), videoInfo.pcVideoName, videoInfo.pcVideoUrl,
                        videoInfo.pcIntroduce, videoInfo.pcSourceUrl, videoInfo.pcCoverBigImg, videoInfo.pcSourceImg);
            } else if (bean.iType == 5) {
                // Type 5 opens a room like type 1, but takes the item from gameLiveRoomItem
                // instead of liveListBean.
                GameLiveRoomItem gameLiveRoomItem = bean.gameLiveRoomItem;
                LiveNavigator.openLiveCenterById(fragment.getActivity(), ConvertUtil.toInt(gameLiveRoomItem.iRoomID), gameLiveRoomItem.pcAdminHeadImg, gameLiveRoomItem.pcAdminNickName, gameLiveRoomItem.pcRoomCover);
            }
        }
    }

    @Override
    public final void onMoreClick(int typeId) {
        // Without searchParams there is nowhere to report the change, so the tap does nothing.
        if (fragment.searchParams == null) {
            return;
        }
        // Only 1 to 4 pass through unchanged; any other typeId becomes 0, for example 7 gives 0.
        int type = 0;
        if (typeId == 1) {
            type = 1;
        } else if (typeId == 2) {
            type = 2;
        } else if (typeId == 3) {
            type = 3;
        } else if (typeId == 4) {
            type = 4;
        }
        fragment.searchParams.onTypeChanged(type);
    }

    @Override
    public final void onContactClick(SearchContactItem contactItem) {
        // Uses getHostActivity, passes iRoomId without conversion and passes no cover image.
        LiveNavigator.openLiveCenterById(fragment.getHostActivity(), contactItem.iRoomId, contactItem.pcSmallImgUrl, contactItem.tNickName.pcBuff, null);
    }
}
