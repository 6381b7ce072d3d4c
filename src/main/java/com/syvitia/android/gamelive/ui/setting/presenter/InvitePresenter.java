/*
 * Loads paged invitation statistics, sets the user's invitor, and watches red-dot text for invite
 * changes, reporting each to an InviteListener. loadInviteStats keeps the server's next-skip
 * offset between calls: a first load (moreData false) resets it to 0, and later loads continue
 * from it. On each successful load it rebuilds inviteeNames from the invite module's unread list,
 * reports that set with the page, and then marks those entries read. lastInviteeExists is set on a
 * first load and decides whether later pages strip their own names from the set.
 */
package com.syvitia.android.gamelive.ui.setting.presenter;

import com.syvitia.android.aidlbean.model.InviteUser;
import com.syvitia.android.aidlbean.response.GetInviteStatsResponse;
import com.syvitia.android.aidlbean.response.SetInvitorResponse;
import com.syvitia.im.core.account.Bootstrap;
import com.syvitia.im.core.dao.model.AccountInfo;
import com.syvitia.im.core.dao.model.InviteUserInfo;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.listeners.text.StringCallback;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.util.ConvertUtil;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class InvitePresenter extends BaseSettingPresenter {
   /**
    * The iIsOpen value from the last successful load; it stays 0 until one arrives.
    */
   public int inviteOpen = 0;
   InviteListener listener;
   /**
    * The offset sent to getInviteStats, replaced from each successful response's iNextSkip.
    */
   int nextSkip = 0;
   /**
    * Names of unread invitees; cleared and refilled on every successful load.
    */
   Set<String> inviteeNames = new HashSet<>();
   List<InviteUserInfo> inviteUserList;
   /**
    * Whether the last invitee on the first page was among the unread names; it is read only when
    * loading more.
    */
   boolean lastInviteeExists;

   public InvitePresenter(InviteListener listener) {
      this.listener = listener;
   }

   public void loadInviteStats(final boolean moreData) {
      if (!moreData) {
         this.nextSkip = 0;
      }

      ModuleManager.getInstance().getInviteModule().getInviteStats(this.nextSkip, new RequestCallback(this.getDelegateHelper()) {
         @Override
         public void deliver(int result, Object data) {
            GetInviteStatsResponse response = (GetInviteStatsResponse)data;
            if (result == 0 && response != null) {
               // The long offsets and flags from the response are narrowed to int.
               InvitePresenter.this.nextSkip = (int)response.iNextSkip;
               InvitePresenter.this.inviteOpen = (int)response.iIsOpen;
               // The unread list is read before markAllRead below, so the names reflect the state
               // before this load.
               InvitePresenter.this.inviteUserList = ModuleManager.getInstance().getInviteModule().listUnread();
               InvitePresenter.this.inviteeNames.clear();
               Iterator<InviteUserInfo> invitees = InvitePresenter.this.inviteUserList.iterator();

               while(invitees.hasNext()) {
                  InvitePresenter.this.inviteeNames.add(invitees.next().getPcUserName());
               }

               List<InviteUser> inviteUserList = Arrays.asList(response.ptInviteeList);
               // Example: if the first page ends with an invitee whose name is unread,
               // lastInviteeExists becomes true and later pages leave the set alone. If that name
               // is not unread, each later page removes its own invitees' names from the set
               // before it is reported.
               if (!moreData) {
                  if (inviteUserList.size() > 0) {
                     InviteUser user = inviteUserList.get(inviteUserList.size() - 1);
                     InvitePresenter.this.lastInviteeExists = InvitePresenter.this.inviteeNames.contains(user.pcUserName);
                  }
               } else if (!InvitePresenter.this.lastInviteeExists) {
                  Iterator<InviteUser> iteratorInviteUser = inviteUserList.iterator();

                  while(iteratorInviteUser.hasNext()) {
                     InviteUser inviteUser = iteratorInviteUser.next();
                     InvitePresenter.this.inviteeNames.remove(inviteUser.pcUserName);
                  }
               }

               if (InvitePresenter.this.listener != null) {
                  // hasMore is true while the server's next skip is nonzero.
                  InvitePresenter.this.listener.onInviteStatsLoaded(result, moreData, (int)response.iIsOpen, (int)response.iInviteeTotalCount, (int)response.iPoints, (int)response.iIsInvitorSet, response.tInvitor, response.pcInviteCode, inviteUserList, InvitePresenter.this.inviteeNames, response.iNextSkip != 0L, response.pcInviteRuleUrl, response.iIsAllowSetInvitor);
               }

               // Marking read after notifying means the next load's unread list no longer holds
               // these entries.
               ModuleManager.getInstance().getInviteModule().markAllRead(InvitePresenter.this.inviteUserList);
            } else {
               if (InvitePresenter.this.listener != null) {
                  InvitePresenter.this.listener.onError(result);
               }

            }
         }
      });
   }

   public void setInvitor(final String pcInvitorUserName, final int iType) {
      ModuleManager.getInstance().getInviteModule().setInvitor(pcInvitorUserName, iType, new RequestCallback(this.getDelegateHelper()) {
         @Override
         public void deliver(int result, Object data) {
            // Any non-null response is reported with the result, invitor, points and the
            // response's error-message text, even when the result is nonzero; only a missing
            // response goes to onSetInvitorError.
            SetInvitorResponse response = (SetInvitorResponse)data;
            if (InvitePresenter.this.listener != null) {
               if (response != null) {
                  InvitePresenter.this.listener.onSetInvitorResult(result, iType, pcInvitorUserName, response.tInvitor, (int)response.iPoints, response.tBaseResponse.tErrMsg.pcBuff);
               } else {
                  InvitePresenter.this.listener.onSetInvitorError(result);
               }
            }

         }
      });
   }

   public static String getAccountLinkId() {
      return ModuleManager.getInstance().getAccountService().getPcLinkId();
   }

   public static boolean hasInviteStatusFlag() {
      AccountInfo accountInfo = ModuleManager.getInstance().getAccountService().getAccountInfo();
      // True when the account status has the 2048 bit set; false when there is no account info.
      return accountInfo != null && ConvertUtil.hasFlag(accountInfo.getStatus(), 2048L);
   }

   @Override
   public void onInitialized() {
      this.registerWithType(Bootstrap.getInstance().getRedDotModule(), new StringCallback() {
         @Override
         public void onText(String text) {
            // Any red-dot text containing "invite_" triggers onInviteChanged, and the listener
            // decides whether to reload.
            if (text.contains("invite_") && InvitePresenter.this.listener != null) {
               InvitePresenter.this.listener.onInviteChanged();
            }

         }
      }, 0);
   }

   public interface InviteListener {
      void onSetInvitorResult(int result, int inviteId, String nickName, InviteUser inviteUser, int points, String desc);

      void onInviteStatsLoaded(int result, boolean loadMore, int isOpen, int inviteeTotalCount, int points, int isInvitorSet, InviteUser invitor, String inviteCode, List<InviteUser> invitees, Set<String> newInviteeNames, boolean hasMore, String inviteRuleUrl, long allowSetInvitor);

      void onInviteChanged();

      void onError(int code);

      void onSetInvitorError(int code);
   }
}
