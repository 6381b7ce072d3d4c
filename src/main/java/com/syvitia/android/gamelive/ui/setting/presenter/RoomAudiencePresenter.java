/*
 * Lists, kicks and un-kicks audience members of the current anchor's live room for a
 * RoomAudienceView.RoomAudienceCallback. Each operation first looks up the anchor info and uses
 * its room id; without that info, kick and un-kick do nothing. audienceList is the presenter's own
 * list handed to the view: each load rebuilds it from roomManager.kickOutList, and each un-kick
 * trims it. roomManager.hasMoreKickOut decides whether more pages exist.
 */
package com.syvitia.android.gamelive.ui.setting.presenter;

import com.syvitia.android.gamelive.ui.setting.contract.RoomAudienceView;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.wl.errors.ErrorMessages;
import com.syvitia.app.framework.wl.lifecycle.BaseLifecycleHandler;
import com.syvitia.app.live.core.LiveModule;
import com.syvitia.app.live.core.api2.LiveRoomApi;
import com.syvitia.app.live.core.model.RoomAudienceModel;
import com.syvitia.im.core.dao.model.ProfileAnchorInfo;
import com.syvitia.im.core.listeners.RequestCallback;
import com.pocketsocial.streamcraft.R;

import java.util.ArrayList;
import java.util.List;

public final class RoomAudiencePresenter extends BaseLifecycleHandler implements RoomAudienceView {
   /**
    * The same list instance goes to the view on every callback; it is cleared and refilled, never
    * replaced.
    */
   List<RoomAudienceModel> audienceList = new ArrayList<>();
   RoomAudienceView.RoomAudienceCallback view;
   LiveRoomApi roomManager;

   public RoomAudiencePresenter(RoomAudienceView.RoomAudienceCallback view) {
      this.view = view;
      // The room API is fetched once, at construction.
      this.roomManager = LiveModule.getInstance().getLiveRoomApi();
   }

   @Override
   public void setRefreshing(final boolean refresh) {
      final ProfileAnchorInfo anchorInfo = LiveRoomApi.getAnchorInfo();
      if (anchorInfo != null) {
         this.roomManager.getKickOutUserList(anchorInfo.getIRoomId(), refresh, new RequestCallback(this.getDelegateHelper()) {
            @Override
            public void deliver(int result, Object data) {
               // Cleared even on failure, so a failed load reports an empty list with hasMore
               // false.
               RoomAudiencePresenter.this.audienceList.clear();
               if (result == 0) {
                  // The callback's data argument is not read; the entries are copied from
                  // roomManager.kickOutList.
                  RoomAudiencePresenter.this.audienceList.addAll(RoomAudiencePresenter.this.roomManager.kickOutList);
                  RoomAudiencePresenter.this.view.onAudienceLoaded(result, RoomAudiencePresenter.this.audienceList, refresh, RoomAudiencePresenter.this.roomManager.hasMoreKickOut());
               } else {
                  RoomAudiencePresenter.this.view.onAudienceLoaded(result, RoomAudiencePresenter.this.audienceList, refresh, false);
               }
            }
         });
      } else {
         this.audienceList.clear();
         // With no anchor info, an empty list is reported with result 0 and no more pages.
         this.view.onAudienceLoaded(0, this.audienceList, refresh, false);
      }
   }

   @Override
   public void addAudience(RoomAudienceModel audience, long kickTime) {
      ProfileAnchorInfo anchorInfo = LiveRoomApi.getAnchorInfo();
      if (anchorInfo != null) {
         long id = anchorInfo.getIRoomId();
         // On success, the audience's kickTime is set to the requested value and the view gets
         // onAudienceClicked; a failure only shows an error message.
         LiveRoomApi.kickOutUser(id, audience.userid, kickTime, new RequestCallback(this.getDelegateHelper()) {
            @Override
            public void deliver(int result, Object data) {
               if (result == 0) {
                  ToastUtil.showToastRes(R.string.msg_operated_succ);
                  audience.kickTime = kickTime;
                  if (RoomAudiencePresenter.this.view != null) {
                     RoomAudiencePresenter.this.view.onAudienceClicked(audience);
                  }
               } else {
                  ErrorMessages.showError(result);
               }

            }
         });
      }

   }

   @Override
   public void removeAudience(RoomAudienceModel audience) {
      ProfileAnchorInfo anchorInfo = LiveRoomApi.getAnchorInfo();
      if (anchorInfo != null) {
         // The stored kickTime is divided by 3600 with integer division; for example, 7200 gives 2
         // and 5400 gives 1.
         LiveRoomApi.kickOutUserByType(anchorInfo.getIRoomId(), audience.userid, audience.kickTime / 3600L, new RequestCallback(this.getDelegateHelper()) {
            @Override
            public void deliver(int result, Object data) {
               if (result == 0) {
                  // On success, kickTime becomes -1, and the entry is removed from both the room
                  // API's cache and the local list. The view then gets the trimmed list with
                  // refresh false.
                  audience.kickTime = -1L;
                  roomManager.removeKickOut(audience.userid);
                  audienceList.remove(audience);
                  if (view != null) {
                     view.onAudienceLoaded(result, audienceList, false, roomManager.hasMoreKickOut());
                  }

                  ToastUtil.showToastRes(R.string.msg_operated_succ);
               } else {
                  ErrorMessages.showError(result);
               }

            }
         });
      }

   }
}
