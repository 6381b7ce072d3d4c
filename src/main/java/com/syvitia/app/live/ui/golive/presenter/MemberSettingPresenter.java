/*
 * Keeps four cached member lists for one room (audienceList, banList, adminList and kickedList) in
 * step with the LiveRoomApi requests that fetch and change them, and tells a single
 * AudienceListener to redraw after each change. updateAudienceCount stores the room and own user
 * ids and requests the kick-out list. Only from that response's callback does it send the member
 * requests that fill the other three lists. The mute, kick, un-kick and admin methods each send
 * one request. On success they patch the cached lists in place rather than refetching, moving the
 * affected entry between lists. Errors show as toasts, as text in the GoLiveFloatManager assist
 * window, or through the listener's onAudienceMessage.
 */
package com.syvitia.app.live.ui.golive.presenter;

import android.text.TextUtils;

import com.syvitia.android.aidlbean.response.GagUserResponse;
import com.syvitia.android.aidlbean.response.SetStudioAuthorityResp;
import com.syvitia.app.framework.util.LocalLogManager;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.wl.errors.ErrorMessages;
import com.syvitia.app.framework.wl.lifecycle.BaseLifecycleHandler;
import com.syvitia.app.live.core.LiveModule;
import com.syvitia.app.live.core.api2.LiveRoomApi;
import com.syvitia.app.live.core.model.LiveRoomModel;
import com.syvitia.app.live.core.model.RoomAudienceModel;
import com.syvitia.app.live.core.util.RoomHelper;
import com.syvitia.app.live.ui.golive.model.AudienceView;
import com.syvitia.app.live.ui.widget.floatwindow.goliveassist.GoLiveFloatManager;
import com.syvitia.im.core.listeners.RequestCallback;
import com.pocketsocial.streamcraft.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class MemberSettingPresenter extends BaseLifecycleHandler implements AudienceView {
    /**
     * Room id saved by updateAudienceCount. updateRoomAudience sends thanks with this value, so
     * before the first updateAudienceCount call it still holds the default 0.
     */
    long  studioId;
    /**
     * User id saved by updateAudienceCount. Each member-list callback drops the first entry with
     * this id, so the own user is not listed.
     */
    long ownUserId;
    /**
     * All four lists start empty, so the getters return a non-null list before the first fetch.
     * Later callbacks replace audienceList, banList and adminList with the response lists, while
     * kickedList keeps its object and is cleared and refilled.
     */
    List<RoomAudienceModel> audienceList = new ArrayList<>();
    List<RoomAudienceModel> banList = new ArrayList<>();
    List<RoomAudienceModel> adminList = new ArrayList<>();
    List<RoomAudienceModel> kickedList = new ArrayList<>();
    /**
     * Receives onAudienceRefreshed after every successful fetch or change, and onAudienceMessage
     * for the -500 kick result. It stays null until addChild stores one, and every call site
     * checks for null first.
     */
    AudienceView.AudienceListener listener = null;

    public MemberSettingPresenter(AudienceListener listener) {
    }

    @Override
    public final void addChild(AudienceListener childView) {
        // Only one listener is kept, so a second addChild replaces the first.
        listener = childView;
    }

    /**
     * Starts the refresh chain. The kick-out request goes out first, and all member requests are
     * sent from its callback whether it succeeded or not, so the kick-out response has been
     * handled before the member lists are requested. With isFloat true the audience fetch (1L) is
     * skipped and errors go to the assist window when it is showing. Each successful list response
     * calls onAudienceRefreshed on its own, so one call can trigger up to three refreshes, in the
     * order the responses are delivered.
     */
    @Override
    public final void updateAudienceCount(long studioId, long ownUserId, final boolean isFloat) {
        this.studioId = studioId;
        this.ownUserId = ownUserId;

        LiveModule.getInstance().getLiveRoomApi().getKickOutUserList(this.studioId, true, new RequestCallback(getDelegateHelper()) {
            @Override
            public final void deliver(int icode, Object object) {
                // On success kickedList is cleared and refilled from the api's kickOutList, so it
                // holds the same entries but stays this presenter's own list object. On failure it
                // keeps its previous contents.
                if (0 == icode) {
                    kickedList.clear();
                    kickedList.addAll(LiveModule.getInstance().getLiveRoomApi().kickOutList);
                } else {
                    // Error routing used throughout: when isFloat is set and the assist window is
                    // showing, the message goes to that window via updateCount; otherwise it is a
                    // toast.
                    if (isFloat && GoLiveFloatManager.getInstance().isAssistShowing()) {
                        GoLiveFloatManager.getInstance().updateCount(R.string.live_scene_toast_errorcode7);
                    } else {
                        ToastUtil.showToastRes(R.string.live_scene_toast_errorcode7);
                    }
                }
                // The audience list is fetched only outside the float window; the ban (2L) and
                // admin (3L) fetches below run in both cases and differ from this one only in that
                // argument and the list they fill.
                if (!isFloat) {
                    LocalLogManager.getInstance().d("GLMSP", "getMemberList:audienceList");
                    LiveModule.getInstance().getLiveRoomApi()
                            .getStudioMembers(MemberSettingPresenter.this.studioId, true, 1L, new RequestCallback(MemberSettingPresenter.this.getDelegateHelper()) {
                                @Override
                                public final void deliver(int icode, Object object) {
                                    // The unchecked cast expects an ArrayList of
                                    // RoomAudienceModel; a null response object is tolerated by
                                    // the checks that follow.
                                    final ArrayList<RoomAudienceModel> audiences = (ArrayList<RoomAudienceModel>) object;
                                    LocalLogManager.getInstance().d("GLMSP", "getMemberList:audience:icode:" + icode);
                                    if (icode == 0) {
                                        if (audiences != null && audiences.size() > 0) {
                                            Iterator iterator = audiences.iterator();

                                            // Removing through the list rather than the iterator
                                            // works only because the loop breaks right away;
                                            // advancing the iterator after audiences.remove would
                                            // throw ConcurrentModificationException. Only the
                                            // first entry with ownUserId is dropped.
                                            while (iterator.hasNext()) {
                                                RoomAudienceModel userInfo = (RoomAudienceModel) iterator.next();
                                                if (userInfo.userid == ownUserId) {
                                                    audiences.remove(userInfo);
                                                    break;
                                                }
                                            }
                                        }

                                        audienceList = audiences;
                                        // members that are currently kicked out are not listed as audience
                                        if (audiences != null && audiences.size() > 0) {
                                            RoomAudienceModel audienceModel;
                                            for (Iterator iterator = audiences.iterator(); iterator.hasNext(); ) {
                                                audienceModel = (RoomAudienceModel) iterator.next();
                                                // Here iterator.remove is used because the loop
                                                // keeps going after a removal, so every entry that
                                                // has a kickOutMap record is dropped, not just the
                                                // first.
                                                if (LiveModule.getInstance().getLiveRoomApi().kickOutMap.get(audienceModel.userid) != null) {
                                                    iterator.remove();
                                                }
                                            }
                                        }
                                        // A null response becomes an empty list, so audienceList
                                        // is not null once a successful fetch has been handled.
                                        audienceList = audiences != null ? audiences : new ArrayList<RoomAudienceModel>();
                                        LiveRoomApi liveRoomApi = LiveModule.getInstance().getLiveRoomApi();
                                        // Copies kickTime from the api's kick-out record where one
                                        // exists and sets -1 otherwise, so every listed entry
                                        // carries a kickTime. The value -1 is the same one
                                        // showRoom and updateRoomAudienceFlag write when a kick is
                                        // lifted.
                                        for (RoomAudienceModel audienceModel : audienceList) {
                                            RoomAudienceModel kickedModel = liveRoomApi.kickOutMap.get(audienceModel.userid);
                                            if (kickedModel != null) {
                                                audienceModel.kickTime = kickedModel.kickTime;
                                            } else {
                                                audienceModel.kickTime = -1L;
                                            }
                                        }
                                        if (listener != null) {
                                            listener.onAudienceRefreshed();
                                        }
                                    } else {
                                        // This fetch only runs with isFloat false, so a toast is
                                        // used without checking the assist window.
                                        ToastUtil.showToastRes(R.string.live_scene_toast_errorcode7);
                                    }
                                }
                            });
                }

                LocalLogManager.getInstance().d("GLMSP", "getMemberList:banList");
                LiveModule.getInstance().getLiveRoomApi()
                        .getStudioMembers(MemberSettingPresenter.this.studioId, true, 2L, new RequestCallback(MemberSettingPresenter.this.getDelegateHelper()) {
                            @Override
                            public final void deliver(int icode, Object object) {
                                final ArrayList<RoomAudienceModel> audiences = (ArrayList<RoomAudienceModel>) object;
                                LocalLogManager.getInstance().d("GLMSP", "getMemberList:ban:icode:" + icode);
                                if (icode == 0) {
                                    if (audiences != null && audiences.size() > 0) {
                                        Iterator iterator = audiences.iterator();

                                        while (iterator.hasNext()) {
                                            RoomAudienceModel userInfo = (RoomAudienceModel) iterator.next();
                                            if (userInfo.userid == ownUserId) {
                                                audiences.remove(userInfo);
                                                break;
                                            }
                                        }
                                    }

                                    // banList is never null after this line. Entries with a null
                                    // or empty username are then dropped with it.remove, which
                                    // keeps iterating safely after each removal.
                                    banList = audiences != null ? audiences : new ArrayList<RoomAudienceModel>();
                                    if (null != banList && !banList.isEmpty()) {
                                        Iterator it = banList.iterator();
                                        while (it.hasNext()) {
                                            RoomAudienceModel userInfo = (RoomAudienceModel) it.next();
                                            if (TextUtils.isEmpty(userInfo.username)) {
                                                it.remove();
                                            }
                                        }
                                    }
                                    LocalLogManager.getInstance().d("GLMSP", "getMemberList:ban:size:" + banList.size());

                                    if (listener != null) {
                                        listener.onAudienceRefreshed();
                                    }
                                } else {
                                    if (isFloat && GoLiveFloatManager.getInstance().isAssistShowing()) {
                                        GoLiveFloatManager.getInstance().updateCount(R.string.live_scene_toast_errorcode7);
                                    } else {
                                        ToastUtil.showToastRes(R.string.live_scene_toast_errorcode7);
                                    }
                                }
                            }
                        });


                LocalLogManager.getInstance().d("GLMSP", "getMemberList:adminList");
                LiveModule.getInstance().getLiveRoomApi()
                        .getStudioMembers(MemberSettingPresenter.this.studioId, true, 3L, new RequestCallback(MemberSettingPresenter.this.getDelegateHelper()) {
                            @Override
                            public final void deliver(int icode, Object object) {
                                final ArrayList<RoomAudienceModel> audiences = (ArrayList<RoomAudienceModel>) object;
                                LocalLogManager.getInstance().d("GLMSP", "getMemberList:admin:icode:" + icode);
                                if (icode == 0) {
                                    if (audiences != null && audiences.size() > 0) {
                                        Iterator iterator = audiences.iterator();

                                        while (iterator.hasNext()) {
                                            RoomAudienceModel userInfo = (RoomAudienceModel) iterator.next();
                                            if (userInfo.userid == ownUserId) {
                                                audiences.remove(userInfo);
                                                break;
                                            }
                                        }
                                    }

                                    // Unlike banList, adminList takes the response as it is, so a
                                    // null response object is stored as null. Only entries with a
                                    // null or empty username are removed afterwards.
                                    adminList = audiences;
                                    if (null != adminList && !adminList.isEmpty()) {
                                        Iterator it = adminList.iterator();
                                        while (it.hasNext()) {
                                            RoomAudienceModel userInfo = (RoomAudienceModel) it.next();
                                            if (TextUtils.isEmpty(userInfo.username)) {
                                                it.remove();
                                            }
                                        }
                                    }
                                    // The three list callbacks refresh the listener independently
                                    // of one another, so a redraw may see one list updated while
                                    // the others still hold their earlier contents.
                                    if (listener != null) {
                                        listener.onAudienceRefreshed();
                                    }
                                } else {
                                    if (isFloat && GoLiveFloatManager.getInstance().isAssistShowing()) {
                                        GoLiveFloatManager.getInstance().updateCount(R.string.live_scene_toast_errorcode7);
                                    } else {
                                        ToastUtil.showToastRes(R.string.live_scene_toast_errorcode7);
                                    }
                                }
                            }
                        });
            }
        });
    }

    /**
     * Returns the audienceList field itself, so the caller shares it with this presenter. Later
     * callbacks edit it in place or replace the field, in which case the caller keeps the old
     * list.
     */
    @Override
    public final List<RoomAudienceModel> getOnlineList() {
        return audienceList;
    }

    /**
     * Hands out adminList, the list filled by the 3L fetch and maintained by
     * updateRoomAudienceFlag, as the same shared object.
     */
    @Override
    public final List<RoomAudienceModel> getViewerList() {
        return adminList;
    }

    /**
     * Hands out kickedList, which the kick and un-kick callbacks edit in place.
     */
    @Override
    public final List<RoomAudienceModel> getOfflineList() {
        return kickedList;
    }

    /**
     * Prunes banList before returning it. nowTick is the current time in whole seconds, and every
     * entry for which RoomHelper.isGaggedAt(entry, nowTick) is false is removed from the field
     * itself, so the pruning persists for later callers.
     */
    @Override
    public final List<RoomAudienceModel> getMicGuestList() {
        LocalLogManager.getInstance().d("GLMSP", "getBanList:" + banList.size());
        if (null != banList && banList.size() > 0) {
            long nowTick = System.currentTimeMillis() / 1000L;

            // Walking from the last index down lets remove(i) run inside the loop without skipping
            // entries: with three entries, removing index 2 leaves indices 1 and 0 where they
            // were.
            for (int i = banList.size() - 1; i >= 0; --i) {
                if (!RoomHelper.isGaggedAt(banList.get(i), nowTick)) {
                    banList.remove(i);
                }
            }
        }
        return banList;
    }

    /* bMute true 是禁言 false是取消禁言*/
    @Override
    public final void showRoomWithFlag(final LiveRoomModel roomInfo, final RoomAudienceModel userInfo, final boolean bMute) {
        // Returns without a request when userInfo is null; roomInfo must be non-null because its
        // studioid is read directly. The request gets 0 when muting and 1 when unmuting.
        if (null == userInfo) {
            return;
        }
        LocalLogManager.getInstance().d("GLMSP", "disableTalk:" + userInfo.userid);
        LiveModule.getInstance().getLiveRoomApi()
                .gagUser(roomInfo.studioid, userInfo.userid, !bMute ? 1 : 0, new RequestCallback(getDelegateHelper()) {
                    @Override
                    public final void deliver(int icode, Object object) {
                        GagUserResponse item = (GagUserResponse) object;
                        LocalLogManager.getInstance().d("GLMSP", "disableTalk:icode:" + icode);
                        if (icode == 0) {
                            // userInfo2 ends up as the matching cached entry: the ban-list one if
                            // found, otherwise the audience one. The caller's userInfo object
                            // itself is never stored by this callback.
                            RoomAudienceModel userInfo2 = null;

                            System.currentTimeMillis();
                            int gagFlag;

                            if (null != audienceList && audienceList.size() > 0) {
                                Iterator audienceIterator = audienceList.iterator();

                                // Labeled search: the do-while skips entries with other ids, the
                                // labeled break leaves once the list is exhausted, and the plain
                                // break after the update stops at the first match.
                                searchAudience:
                                while (true) {
                                    RoomAudienceModel userInfo1;
                                    do {
                                        if (!audienceIterator.hasNext()) {
                                            break searchAudience;
                                        }

                                        userInfo1 = (RoomAudienceModel) audienceIterator.next();
                                    } while (userInfo.userid != userInfo1.userid);

                                    userInfo2 = userInfo1;
                                    // The gag bit follows the server's iOpType, not bMute: iOpType
                                    // 0 sets bit 2 of memberstatus and any other value clears it.
                                    // gagExpire is copied from the response either way.
                                    gagFlag = item.iOpType == 0L ? 1 : 0;
                                    if (gagFlag == 0) {
                                        userInfo1.memberstatus &= ~2L;
                                        userInfo1.gagExpire = item.iGagExpire;
                                    } else {
                                        userInfo1.memberstatus |= 2L;
                                        userInfo1.gagExpire = item.iGagExpire;
                                    }
                                    break;
                                }
                            }

                            if (null != banList) {
                                if (banList.size() > 0) {
                                    Iterator banIterator = banList.iterator();

                                    searchBan:
                                    while (true) {
                                        RoomAudienceModel userInfo1;
                                        do {
                                            if (!banIterator.hasNext()) {
                                                break searchBan;
                                            }

                                            userInfo1 = (RoomAudienceModel) banIterator.next();
                                        } while (userInfo.userid != userInfo1.userid);

                                        userInfo2 = userInfo1;
                                        gagFlag = item.iOpType == 0L ? 1 : 0;
                                        if (gagFlag == 0) {
                                            userInfo1.memberstatus &= ~2L;
                                            userInfo1.gagExpire = item.iGagExpire;
                                        } else {
                                            userInfo1.memberstatus |= 2L;
                                            userInfo1.gagExpire = item.iGagExpire;
                                        }
                                        // The matched entry is removed so that a mute can reinsert
                                        // it at the front and an unmute leaves it out. Removing
                                        // via banList rather than the iterator is tolerated only
                                        // because the loop breaks next.
                                        banList.remove(userInfo1);
                                        break;
                                    }
                                }

                                // For example, muting user 42 found only in audienceList puts that
                                // same audience object at banList index 0, so both lists then
                                // share one object. A user in neither list leaves banList
                                // unchanged.
                                if (bMute && null != userInfo2) {
                                    banList.add(0, userInfo2);
                                }
                            }

                            if (listener != null) {
                                listener.onAudienceRefreshed();
                            }
                        } else {
                            // Failure shows the error for icode and leaves every cached list
                            // untouched.
                            ErrorMessages.showError(icode);
                        }
                    }
                });
    }

    @Override
    public final void showRoomWithDelay(final LiveRoomModel roomInfo, final RoomAudienceModel userInfo, final long delay) {
        // A null userInfo returns early without a request. On success the user is dropped at the
        // first matching position in the audience, ban and admin lists and moved into kickedList
        // with kickTime set to delay.
        if (null == userInfo) {
            return;
        }
        LocalLogManager.getInstance().d("GLMSP", "kickUser:" + userInfo.userid);
        LiveModule.getInstance().getLiveRoomApi().kickOutUser(roomInfo.studioid, userInfo.userid, delay, new RequestCallback(getDelegateHelper()) {
            @Override
            public final void deliver(int code, Object object) {
                LocalLogManager.getInstance().d("GLMSP", "kickUser:code:" + code);
                if (code == 0) {
                    Iterator iterator;
                    RoomAudienceModel userInfo1;
                    if (audienceList != null && audienceList.size() > 0) {
                        for (iterator = audienceList.iterator(); iterator.hasNext(); ) {
                            userInfo1 = (RoomAudienceModel) iterator.next();
                            if (userInfo.userid == userInfo1.userid) {
                                audienceList.remove(userInfo1);
                                break;
                            }
                        }
                    }

                    if (banList != null && banList.size() > 0) {
                        for (iterator = banList.iterator(); iterator.hasNext(); ) {
                            userInfo1 = (RoomAudienceModel) iterator.next();
                            if (userInfo.userid == userInfo1.userid) {
                                banList.remove(userInfo1);
                                break;
                            }
                        }
                    }

                    if (adminList != null && adminList.size() > 0) {
                        for (iterator = adminList.iterator(); iterator.hasNext(); ) {
                            userInfo1 = (RoomAudienceModel) iterator.next();
                            if (userInfo.userid == userInfo1.userid) {
                                adminList.remove(userInfo1);
                                break;
                            }
                        }
                    }

                    // The first existing kickedList entry for this user is removed before the
                    // append, so repeating a kick replaces the old record instead of adding a
                    // second one. The appended object is the caller's userInfo, and the api's
                    // kick-out record is updated with the same delay.
                    if (kickedList != null) {
                        for (iterator = kickedList.iterator(); iterator.hasNext(); ) {
                            userInfo1 = (RoomAudienceModel) iterator.next();
                            if (userInfo.userid == userInfo1.userid) {
                                kickedList.remove(userInfo1);
                                break;
                            }
                        }

                        userInfo.kickTime = delay;
                        LiveModule.getInstance().getLiveRoomApi().updateKickOut(userInfo, delay);
                        kickedList.add(userInfo);
                        ToastUtil.showToastRes(R.string.msg_operated_succ);
                    }

                    if (listener != null) {
                        listener.onAudienceRefreshed();
                    }
                } else if (code == -500) {
                    if (listener != null) {
                        listener.onAudienceMessage(MemberSettingPresenter.this.getAppContext().getString(R.string.live_sence_txt_kickout_limit));
                    }
                } else {
                    ToastUtil.showToastRes(R.string.sc_livenotice_txt_operating_failure);
                }
            }
        });
    }

    @Override
    public final void showRoom(final LiveRoomModel roomInfo, final RoomAudienceModel userInfo) {
        // roomInfo and userInfo are dereferenced without checks. The third argument is kickTime
        // divided by 3600 with integer division: kickTime 7200 gives 2, 5400 gives 1, and -1 gives
        // 0 because Java truncates toward zero.
        LiveModule.getInstance().getLiveRoomApi()
                .kickOutUserByType(roomInfo.studioid, userInfo.userid, userInfo.kickTime / 3600L, new RequestCallback(getDelegateHelper()) {
                    @Override
                    public final void deliver(int icode, Object object) {
                        if (icode == 0) {
                            // Clears the kick on the passed object, in the api's kick-out record,
                            // and on the matching audienceList entry, which may be a different
                            // object with the same userid. That audience entry stays listed, while
                            // the kickedList entry is removed.
                            userInfo.kickTime = -1L;
                            LiveModule.getInstance().getLiveRoomApi().removeKickOut(userInfo.userid);
                            Iterator iterator;
                            RoomAudienceModel audienceModel;
                            if (audienceList != null && audienceList.size() > 0) {
                                for (iterator = audienceList.iterator(); iterator.hasNext(); ) {
                                    audienceModel = (RoomAudienceModel) iterator.next();
                                    if (audienceModel.userid == userInfo.userid) {
                                        audienceModel.kickTime = -1L;
                                        break;
                                    }
                                }
                            }

                            if (kickedList != null) {
                                for (iterator = kickedList.iterator(); iterator.hasNext(); ) {
                                    audienceModel = (RoomAudienceModel) iterator.next();
                                    if (userInfo.userid == audienceModel.userid) {
                                        kickedList.remove(audienceModel);
                                        break;
                                    }
                                }
                            }

                            if (listener != null) {
                                listener.onAudienceRefreshed();
                            }

                            // Both success and failure report to the assist window whenever it is
                            // showing, independent of any isFloat flag. The failure path passes
                            // the error text through updateStatus instead of updateCount.
                            if (GoLiveFloatManager.getInstance().isAssistShowing()) {
                                GoLiveFloatManager.getInstance().updateCount(R.string.msg_operated_succ);
                            } else {
                                ToastUtil.showToastRes(R.string.msg_operated_succ);
                            }
                        } else {
                            if (GoLiveFloatManager.getInstance().isAssistShowing()) {
                                GoLiveFloatManager.getInstance().updateStatus(ErrorMessages.errorMessage(icode));
                            } else {
                                ErrorMessages.showError(icode);
                            }
                        }
                    }
                });
    }

    @Override
    public final void updateRoomAudienceFlag(LiveRoomModel roomInfo, final RoomAudienceModel userInfo, final boolean bSetAdmin) {
        // userInfo must be non-null, since it is read for this log before the request is sent.
        LocalLogManager.getInstance().d("GLMSP", "setAdmin:" + userInfo.userid + " isSetManager:" + bSetAdmin);
        LiveModule.getInstance().getLiveRoomApi()
                .setStudioAuthority(roomInfo.studioid, userInfo.userid, bSetAdmin, new RequestCallback(getDelegateHelper()) {
                    @Override
                    public final void deliver(int iCode, Object object) {
                        SetStudioAuthorityResp resp = (SetStudioAuthorityResp) object;
                        LocalLogManager.getInstance().d("GLMSP", "setAdmin:iCode" + iCode);
                        if (iCode == 0) {
                            RoomAudienceModel userInfo2 = null;
                            // On promotion the api's kick-out record is dropped for resp.iOpUin,
                            // the id taken from the response, not userInfo.userid.
                            if (bSetAdmin) {
                                LiveModule.getInstance().getLiveRoomApi().removeKickOut(resp.iOpUin);
                            }
                            Iterator it;
                            RoomAudienceModel userInfo1;
                            // The matching audience entry stays in audienceList. Its access bit 2
                            // and studioflag bit 8 are set on promotion or cleared on demotion.
                            if (audienceList != null && audienceList.size() > 0) {
                                for (it = audienceList.iterator(); it.hasNext(); ) {
                                    userInfo1 = (RoomAudienceModel) it.next();
                                    if (userInfo.userid == userInfo1.userid) {
                                        userInfo2 = userInfo1;
                                        if (bSetAdmin) {
                                            userInfo1.access |= 2L;
                                            userInfo1.studioflag |= 8L;
                                            break;
                                        } else {
                                            userInfo1.access &= -3L;// ~2L
                                            userInfo1.studioflag &= -9L;// ~8L
                                            break;
                                        }
                                    }
                                }
                            }

                            // The admin entry gets the same flag change and is taken out. A
                            // promotion puts an entry back at the front below, while a demotion
                            // leaves it out of adminList.
                            if (adminList != null && adminList.size() > 0) {
                                for (it = adminList.iterator(); it.hasNext(); ) {
                                    userInfo1 = (RoomAudienceModel) it.next();
                                    if (userInfo.userid == userInfo1.userid) {
                                        userInfo2 = userInfo1;
                                        if (bSetAdmin) {
                                            userInfo1.access |= 2L;
                                            userInfo1.studioflag |= 8L;
                                        } else {
                                            userInfo1.access &= -3L;
                                            userInfo1.studioflag &= -9L;
                                        }
                                        adminList.remove(userInfo1);
                                        break;
                                    }
                                }
                            }

                            // A kicked entry for this user is removed whether promoting or
                            // demoting, gets the same flag change, and has its kickTime reset. The
                            // caller's userInfo.kickTime is reset to -1 even if no entry matched.
                            if (kickedList != null) {
                                for (it = kickedList.iterator(); it.hasNext(); ) {
                                    userInfo1 = (RoomAudienceModel) it.next();
                                    if (userInfo.userid == userInfo1.userid) {
                                        kickedList.remove(userInfo1);
                                        userInfo2 = userInfo1;
                                        if (bSetAdmin) {
                                            userInfo1.access |= 2L;
                                            userInfo1.studioflag |= 8L;
                                        } else {
                                            userInfo1.access &= -3L;
                                            userInfo1.studioflag &= -9L;
                                        }
                                        userInfo1.kickTime = -1L;
                                        break;
                                    }
                                }
                                userInfo.kickTime = -1L;
                            }

                            // userInfo2 is the last match found, so the kicked entry wins over the
                            // admin entry, which wins over the audience entry. For example,
                            // promoting user 7 listed in audienceList and kickedList flags the
                            // audience entry, then moves the kicked entry, flagged and with
                            // kickTime -1, to adminList index 0.
                            if (bSetAdmin && null != userInfo2) {
                                adminList.add(0, userInfo2);
                            }

                            if (listener != null) {
                                listener.onAudienceRefreshed();
                            }
                            ToastUtil.showToastRes(R.string.msg_operated_succ);
                        } else {
                            ErrorMessages.showError(iCode);
                        }
                    }
                });
    }

    @Override
    public final void updateRoomAudience(LiveRoomModel roomInfo, RoomAudienceModel userInfo, long index) {
        // Nothing is sent unless checkNetworkAndLogin(true) returns true and userInfo is non-null.
        // The request uses the studioId stored by the last updateAudienceCount call rather than
        // roomInfo, along with index and the user's nickname. Only a non-zero result is reported,
        // as an error toast; success is silent.
        if (checkNetworkAndLogin(true) && userInfo != null) {
            LocalLogManager.getInstance().d("GLMSP", "sendThankTo:" + userInfo.userid + " stickerId:" + index);
            LiveModule.getInstance().getStateModule()
                    .sendThanks(studioId, userInfo.userid, index, userInfo.nickname, new RequestCallback(getDelegateHelper()) {
                        @Override
                        public final void deliver(int icode, Object object) {
                            LocalLogManager.getInstance().d("GLMSP", "sendThankResp:" + icode);
                            if (0 != icode) {
                                ErrorMessages.showErrorToast(icode);
                            }
                        }
                    });
        }

    }
}
