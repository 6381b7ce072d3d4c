/*
 * Handles the reply to a follow or unfollow request. When ignoreResult is false, it records each
 * user whose entry succeeded, adjusts that user's stored following count, updates the
 * follow-contact table and tells listeners the result. The caller's callback then gets the
 * response, or null. When ignoreResult is true, nothing is written, no listener is notified and
 * null is returned.
 */
package com.syvitia.im.core.module.contact;

import com.syvitia.android.aidlbean.model.FollowUserResult;
import com.syvitia.android.aidlbean.response.FollowUserResponse;
import com.syvitia.im.core.api.callback.ApiCallback;
import com.syvitia.im.core.dao.UserProfileEntityDao;
import com.syvitia.im.core.dao.model.FollowContactEntity;
import com.syvitia.im.core.dao.model.UserProfileEntity;
import com.syvitia.im.core.listeners.ContactDelegate;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.listeners.user.BlacklistCallback;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.task.EntityTask;

import java.util.ArrayList;
import java.util.List;

final class FollowUserCallback extends ApiCallback<Object, FollowUserResponse> {
    final ContactManager manager;
    final boolean ignoreResult;

    FollowUserCallback(ContactManager manager, RequestCallback<FollowUserResponse> callback, boolean ignoreResult) {
        super(callback);
        this.manager = manager;
        this.ignoreResult = ignoreResult;
    }

    @Override
    public final FollowUserResponse convert(int errCode, String errMsg, int cmdId, Object uiTagInfo) {
        final FollowUserResponse response = (FollowUserResponse) uiTagInfo;
        if (!ignoreResult) {
            // Local tables change only for a successful reply that lists at least one user result.
            if (errCode == 0 && response != null && response.ptUserList != null && response.ptUserList.length > 0) {
                List<String> deletedIds = new ArrayList<>();
                List<FollowContactEntity> contactList = new ArrayList<>();
                UserProfileEntityDao dao = manager.getUserProfileEntityDao();
                for (FollowUserResult result : response.ptUserList) {
                    // Only entries with iRet 0 are recorded; the others are skipped here but still
                    // reach listeners through onFollowResult.
                    if (result.iRet == 0) {
                        deletedIds.add(result.pcUserName);
                        FollowContactEntity entity = new FollowContactEntity();
                        entity.setUserName(result.pcUserName);
                        entity.setFocusTime(System.currentTimeMillis());
                        contactList.add(entity);
                        UserProfileEntity profileEntity = dao.load(result.pcUserName);
                        if (profileEntity != null) {
                            // following is set to the op type itself. The count moves by one for
                            // each accepted user and is clamped at zero: 3 after a follow becomes
                            // 4, and 0 after an unfollow stays 0.
                            profileEntity.setFollowing(response.iOpType);
                            boolean isFollow = response.iOpType == 1;
                            long count = profileEntity.getIFollowingUserCount();
                            profileEntity.setIFollowingUserCount(Math.max(0, count + (isFollow ? 1 : -1)));
                            dao.update(profileEntity);
                        }
                    }
                }
                // Op type 1 inserts the accepted names, stamped with the current time, and marks
                // the follow-contact module for refresh. Any other op type deletes those names
                // instead.
                if (response.iOpType == 1) {
                    FollowContactModule.getFollowContactDao().insertOrReplaceInTx(contactList);
                    ModuleManager.getInstance().getFollowContactModule().needRefresh = true;
                } else {
                    ModuleManager.getInstance().getFollowContactModule().deleteFollowContacts(deletedIds);
                }
            }

            // Listeners are told on every zero error code, including entries whose iRet is
            // non-zero.
            if (errCode == 0) {
                manager.dispatch(new EntityTask() {
                    @Override
                    public final void handleItem(ContactDelegate item) throws Exception {
                        ((BlacklistCallback) item).onFollowResult(response.ptUserList, response.iOpType == 1);
                    }
                });
            }

            // A non-null response is returned even when errCode is non-zero; only a missing
            // response gives null.
            if (response != null) {
                return response;
            }
        }
        return null;
    }

}
