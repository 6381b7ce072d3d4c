/*
 * Drives a clip playback screen by loading clip and history-video profiles, live room status,
 * paged comments and replies, and by sending follow, comment and like/collect-style interaction
 * requests through the live room, contact and interact modules. Each result is forwarded to the
 * ClipListener held in view. The current ClipInfo is kept in a field set by showClipInfo or by a
 * successful onClipStart, and follow and comment requests do nothing while it is null. Comment
 * paging keeps its cursor in minCommentId and remembers the ids of the in-flight comment and reply
 * requests, so each new fetch first removes the callbacks of the older ones. Every callback is
 * built with the base class's getDelegateHelper().
 */
package com.syvitia.app.live.ui.live.presenter.impl;

import android.text.TextUtils;

import com.syvitia.android.aidlbean.model.ClipInfo;
import com.syvitia.android.aidlbean.model.FollowUserResult;
import com.syvitia.android.aidlbean.model.InteractInfo;
import com.syvitia.android.aidlbean.response.CommentResponse;
import com.syvitia.android.aidlbean.response.FollowUserResponse;
import com.syvitia.android.aidlbean.response.GetClipProfileResponse;
import com.syvitia.android.aidlbean.response.GetHistoryVideoCommenResp;
import com.syvitia.android.aidlbean.response.GetHistoryVideoProfileResponse;
import com.syvitia.android.aidlbean.response.GetHistoryVideoReplyCommentsResp;
import com.syvitia.android.aidlbean.response.GetLiveRoomProfileResponse;
import com.syvitia.android.aidlbean.response.InteractResponse;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.wl.lifecycle.BaseLifecycleHandler;
import com.syvitia.app.framework.wl.errors.ErrorMessages;
import com.syvitia.app.live.core.LiveModule;
import com.syvitia.app.live.core.api2.LiveRoomApi;
import com.syvitia.app.live.model.SendCommentBean;
import com.syvitia.app.live.ui.live.presenter.ClipView;
import com.syvitia.app.tracking.EventRouter;
import com.syvitia.im.core.api.ApiManager;
import com.syvitia.im.core.dao.model.AccountInfo;
import com.syvitia.im.core.dao.model.UserInfo;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.listeners.sync.SyncAdapter;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.libstatistics.StatisticsAgent;
import com.syvitia.util.Logger;
import com.pocketsocial.streamcraft.R;

import java.util.Arrays;

public final class ClipPresenter extends BaseLifecycleHandler
        implements ClipView {
    /**
     * Current clip. It is written by showClipInfo and by a successful onClipStart, and read by
     * requestFollow, sendComment and the re-display on the special onClipStart codes.
     */
    ClipInfo clipInfo;
    ClipListener view;
    AccountInfo accountInfo;

    /**
     * Cursor for history comment paging. Reset fetches overwrite it with the given liveTime, and
     * each successful response replaces it with iMinCommentId. A value of 0 marks a request for
     * the first page.
     */
    long minCommentId = 0L;
    /**
     * Ids returned by the latest comment and reply requests, used to remove their callbacks before
     * a newer request replaces them.
     */
    private String commentRequestId;
    private String replyRequestId;

    /**
     * Repeat guard for sendComment, holding the last accepted content and how many times in a row
     * it has been accepted.
     */
    private String lastCommentContent;
    private int repeatCount;

    public ClipPresenter(ClipListener view) {
        this.view = view;
        // The account is captured once here and later supplies the user id written into sent
        // comments.
        accountInfo = ModuleManager.getInstance().getAccountInfo();
    }

    @Override
    public void onInitialized() {
        // Only status 101 is acted on, pausing the clip when a view is attached; every other
        // status is ignored.
        registerWithType(ModuleManager.getInstance().getSystemService(), new SyncAdapter() {
            @Override
            public void onStatus(int status, String reason) {
                if (status == 101 && null != view) {
                    view.onClipPause();
                }
            }
        }, 0);
    }

    @Override
    public void onClipStart(final long clipId) {
        Logger.d("LiveCropPresenter", "LiveCropPresenter getClipProfile:" + clipId);
        // An id of 0 is treated as no clip, and no request is sent.
        if (clipId == 0) {
            return;
        }
        LiveRoomApi api = LiveModule.getInstance().getLiveRoomApi();
        api.getClipProfile(3, clipId, new RequestCallback(getDelegateHelper()) {
            @Override
            public void deliver(int code, Object result) {
                GetClipProfileResponse response = (GetClipProfileResponse) result;
                Logger.d("LiveCropPresenter", "LiveCropPresenter getClipProfile:iCode" + code);
                // For these two codes the view is told to play and the list is re-shown with the
                // clipInfo already stored, if any. The response is not stored.
                if (code == -378 || code == -380) {
                    if (null != view) {
                        view.onClipPlay();
                        if (clipInfo != null) {
                            view.showClipList(code, clipInfo);
                        }
                    }
                } else if (code == 0) {
                    if (response != null && null != view) {
                        clipInfo = response.tClipInfo;
                        view.showClipList(code, clipInfo);
                    }
                } else {
                    ErrorMessages.showError(code);
                }
            }
        });
    }

    @Override
    public void showClipInfo(ClipInfo clipInfo) {
        this.clipInfo = clipInfo;
    }

    @Override
    public ClipInfo getClipInfo() {
        return clipInfo;
    }

    @Override
    public void requestFollow(final int type) {

        // Following needs a clip with an anchor user name, an account that is not blacklisted and
        // a passing checkLogin(true), checked in that order.
        if (null == clipInfo || TextUtils.isEmpty(clipInfo.pcAnchorUserName)) {
            return;
        }
        if (ModuleManager.getInstance().getAccountInfo().isBlackListed()) {
            ToastUtil.showToastRes(R.string.welive_public_msg_blacklist1);
            return;
        }
        final String username = clipInfo.pcAnchorUserName;
        if (!checkLogin(true)) {
            return;
        }
        final UserInfo info = ModuleManager.getInstance().getContactManager().getUserInfo(username);
        // When the contact manager already holds UserInfo for the anchor, only a tip with the
        // nickname is shown and no follow request is sent.
        if (info != null && null != view) {
            view.showClipTip(info.getNickName());
            return;
        }
        // Only type 1 is sent as a follow; any other type is passed as false.
        ModuleManager.getInstance().getContactManager().followUser(username, type == 1, new RequestCallback(getDelegateHelper()) {
            @Override
            public void deliver(int iCode, Object obj) {
                FollowUserResponse response = (FollowUserResponse) obj;
                if (null != view) {
                    if (iCode == 0 && response != null) {
                        // Only the first entry of ptUserList is checked. A non-zero iRet is shown
                        // as a toast and reported back with the requested type.
                        FollowUserResult result = response.ptUserList[0];
                        if (result.iRet != 0) {
                            ErrorMessages.showErrorToast(result.iRet);
                            view.onClipPageChanged(result.iRet, type);
                            return;
                        }
                        if (response.iOpType == 1) {
                            EventRouter.track("follow", 1, null);
                            EventRouter.track("follow", 2, null);
                            ToastUtil.showToastRes(R.string.live_scene_msg_successfollow);
                        } else {
                            ToastUtil.showToastRes(R.string.me_game_txt_canceltis);
                        }
                        // The view gets 1 when iOpType is 1 and 0 otherwise. For example, iOpType
                        // 2 leads to onClipPageChanged(0, 0).
                        int followed = 0;
                        if (response.iOpType == 1) {
                            followed = 1;
                        }
                        view.onClipPageChanged(iCode, followed);
                    } else if (iCode == -400 || iCode == -401) {
                        ErrorMessages.showErrorToast(iCode);
                        view.onClipPageChanged(iCode, type);
                    } else {
                        ToastUtil.showToastRes(R.string.live_scene_toast_errorcode5);
                        view.onClipPageChanged(iCode, type);
                    }
                }
            }
        });
    }

    @Override
    public boolean sendComment(final SendCommentBean bean) {
        Logger.d("LiveCropPresenter sendComment:" + bean.getContent());
        // Identical content is refused once repeatCount exceeds 2. Sending "hi" four times gives
        // counts 1, 2 and 3, and the fourth send is refused with a toast. A different content
        // resets the count to 0 before it is incremented.
        if (lastCommentContent != null && lastCommentContent.equals(bean.getContent()) && repeatCount > 2) {
            // 提示内容相似
            ToastUtil.showToastRes(R.string.sc_web_announcement_txt_discontent);
            return false;
        } else {
            if (lastCommentContent == null || !lastCommentContent.equals(bean.getContent())) {
                repeatCount = 0;
            }
            lastCommentContent = bean.getContent();
            repeatCount++;
        }

        // The counter above has already advanced even if the login or clip check here fails and
        // false is returned.
        if (checkLogin(true) && clipInfo != null) {
            LiveRoomApi api = LiveModule.getInstance().getLiveRoomApi();
            api.comment(clipInfo.iClipId, true, bean, new RequestCallback(getDelegateHelper()) {
                @Override
                public void deliver(int code, Object result) {
                    CommentResponse response = (CommentResponse) result;
                    if (code == 0) {
                        bean.setCommentId(response.iCommentId);
                        // The reply id from the response replaces the bean's only when the bean
                        // was a reply, meaning its replyCommentId is non-zero.
                        if (bean.getReplyCommentId() != 0) {
                            bean.setReplyCommentId(response.iReplyId);
                        }
                        if (accountInfo != null) {
                            bean.setReplyUin(accountInfo.getAccountHelpInfo().getUserId());
                        }
                        view.onCommentResult(bean, response.iCommentNumber);
                    } else {
                        ErrorMessages.showError(code);
                    }
                }
            });
            return true;
        }
        return false;
    }

    @Override
    public void onClipFollowChanged(long clipId, boolean isReset) {
        // A reset starts again from cursor 0; otherwise paging continues from the current
        // minCommentId.
        fetchHistoryComments(clipId, 0, isReset);
    }

    @Override
    public void onLiveTimeChanged(long clipId, long liveTime) {
        // Always resets, so the cursor becomes liveTime before the request is sent.
        fetchHistoryComments(clipId, liveTime, true);
    }

    private void fetchHistoryComments(long clipId, long liveTime, final boolean isReset) {
        if (isReset) this.minCommentId = liveTime;
        // Both pending comment and reply callbacks are removed, so results from superseded
        // requests are not delivered to the view.
        ApiManager.getInstance().removeCallback(commentRequestId);
        ApiManager.getInstance().removeCallback(replyRequestId);
        LiveRoomApi api = LiveModule.getInstance().getLiveRoomApi();
        commentRequestId = api.getHistoryVideoComment(false, clipId, minCommentId, new RequestCallback(getDelegateHelper()) {
            @Override
            public void deliver(int code, Object result) {
                GetHistoryVideoCommenResp response = (GetHistoryVideoCommenResp) result;
                if (code == 0) {
                    // first is evaluated before the cursor is overwritten, so it is true only when
                    // this request started from 0. More pages are reported while the new
                    // iMinCommentId is non-zero.
                    boolean first = minCommentId == 0 ? true : false;
                    minCommentId = response.iMinCommentId;
                    view.showClipComments(response.iAllCommentCount, Arrays.asList(response.ptList), response.iMinCommentId != 0,
                            first);
                } else {
                    ErrorMessages.showErrorToast(code);
                    // On failure the view gets a zero count and a null list, with more pages still
                    // flagged, and the caller's reset flag.
                    view.showClipComments(0, null, true, isReset);
                }
            }
        });
    }

    @Override
    public void onClipCount(final long clipId, final long replyId, final long replyOffset) {
        // Only the previous reply request is removed; a pending comment request is left running.
        ApiManager.getInstance().removeCallback(replyRequestId);
        LiveRoomApi api = LiveModule.getInstance().getLiveRoomApi();

        replyRequestId = api.getHistoryVideoReplyComments(false, clipId, replyOffset, replyId, new RequestCallback(getDelegateHelper()) {
            @Override
            public void deliver(int code, Object result) {
                GetHistoryVideoReplyCommentsResp response = (GetHistoryVideoReplyCommentsResp) result;
                if (code == 0) {
                    view.showReplies(Arrays.asList(response.ptReplyList), replyId, response.iMinReplyCommentId, replyOffset);
                } else {
                    ErrorMessages.showErrorToast(code);
                    // On failure the view gets a null list and a min reply id of 0, with the same
                    // replyId and offset that were requested.
                    view.showReplies(null, replyId, 0, replyOffset);
                }
            }
        });
    }

    @Override
    public void onClipEnd(final long clipId) {
        Logger.d("LiveCropPresenter", "LiveCropPresenter getHistoryVideoProfile:" + clipId);
        // A zero id is skipped. This also covers calls made from onClipSeek.
        if (clipId == 0) {
            return;
        }
        LiveRoomApi api = LiveModule.getInstance().getLiveRoomApi();
        api.getHistoryVideoProfile(2, clipId, new RequestCallback(getDelegateHelper()) {
            @Override
            public void deliver(int code, Object result) {
                GetHistoryVideoProfileResponse response = (GetHistoryVideoProfileResponse) result;
                Logger.d("LiveCropPresenter", "LiveCropPresenter getHistoryVideoProfile:iCode" + code);
                if (code == 0) {
                    if (response != null && null != view) {
                        view.showHistoryItem(response.tVideoInfo);
                    }
                } else {
                    ErrorMessages.showError(code);
                    // On failure the view is still called, with null, so it can leave its loading
                    // state.
                    if (view != null) {
                        view.showHistoryItem(null);
                    }
                }
            }
        });
    }

    @Override
    public void onClipSeek(long anchorId, String vid, final long clipId) {
        LiveRoomApi api = LiveModule.getInstance().getLiveRoomApi();
        // Checks whether the anchor's live room is currently showing clipId. Only a matching
        // iVideoId with iStatus 1 shows the room. A mismatch or any other status falls back to
        // onClipEnd, which loads the history profile instead.
        api.getLiveRoomProfile(anchorId, vid, new RequestCallback(getDelegateHelper()) {
            @Override
            public void deliver(int code, Object result) {
                GetLiveRoomProfileResponse response = (GetLiveRoomProfileResponse) result;
                if (code == 0 && response != null && response.tRoomInfo != null) {
                    if (response.tRoomInfo.iVideoId == clipId) {
                        if (response.tRoomInfo.iStatus != 1) {
                            onClipEnd(clipId);
                        } else if (null != view) {
                            view.showGameRoom(response.tRoomInfo);
                        }
                    } else {
                        onClipEnd(clipId);
                    }
                } else {
                    // A failed request or a response without room info shows the error and passes
                    // null to showGameRoom.
                    ErrorMessages.showError(code);
                    if (null != view) {
                        view.showGameRoom(null);
                    }
                }
            }
        });
    }

    @Override
    public void onInteractReceived(final int type, long clipId, InteractInfo info) {
        boolean cancel = false;
        // For types 1 and 2, a non-zero like or collect flag in info makes the request a cancel,
        // so the current state is toggled. Type 3 and unknown types never cancel. Each of the
        // three known types logs its own statistics event.
        switch (type) {
            case 1:
                if (info != null) {
                    cancel = info.iLikeFlag != 0;
                }
                StatisticsAgent.getInstance().onEvent("01011330");
                break;
            case 2:
                if (info != null) {
                    cancel = info.iCollectFlag != 0;
                }
                StatisticsAgent.getInstance().onEvent("01011332");
                break;
            case 3:
                StatisticsAgent.getInstance().onEvent("01011334");
                break;
        }
        LiveModule.getInstance().getInteractModule().sendInteract(type, clipId, true, cancel, new RequestCallback(getDelegateHelper()) {
            @Override
            public void deliver(int code, Object result) {
                InteractResponse response = (InteractResponse) result;
                // On failure the view is given the unchanged info it passed in, rather than a
                // server state.
                if (code == 0 && response != null) {
                    view.onInteractUpdated(type, response.tInteractInfo);
                } else {
                    view.onInteractUpdated(type, info);
                }
                // Codes -505 and -506 show a fixed operation-failure toast in place of the generic
                // error.
                if (code == -505 ||
                        code == -506) {
                    ToastUtil.showToastRes(R.string.sc_livenotice_txt_operating_failure);
                } else if (code != 0) {
                    ErrorMessages.showError(code);
                }
            }
        });
    }

}
