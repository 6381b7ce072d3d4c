/*
 * Wraps account requests to the server and one local lookup: user head images, deleting the
 * logged-in account, paging system head images, and finding a stored user by user name. Each
 * network method fills a request bean, then passes it to the ApiManager singleton with its NetCmd
 * id and a callback, so results arrive later through that callback. getUserInfoByName reads the
 * database session reached through getModuleManager(), so it works only once the module has been
 * attached to its manager.
 */
package com.syvitia.im.core.module.account;

import org.greenrobot.greendao.query.QueryBuilder;
import android.text.TextUtils;

import com.syvitia.android.aidlbean.constant.NetCmd;
import com.syvitia.android.aidlbean.model.SKBuiltinString_t;
import com.syvitia.android.aidlbean.request.DelUserRequest;
import com.syvitia.android.aidlbean.request.GetSysHeadImgRequest;
import com.syvitia.android.aidlbean.request.GetUserHeadImgRequest;
import com.syvitia.android.aidlbean.response.GetSysHeadImgResponse;
import com.syvitia.android.aidlbean.response.GetUserHeadImgResponse;
import com.syvitia.im.core.api.ApiManager;
import com.syvitia.im.core.api.ResponseCallback;
import com.syvitia.im.core.api.callback.SimpleApiCallback;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.dao.UserInfoDao;
import com.syvitia.im.core.dao.model.UserInfo;
import com.syvitia.im.core.module.ManagerModule;

import java.util.List;

public class AccountUserManager extends ManagerModule {

    public AccountUserManager() {
    }

    /**
     * Static, so it can be called without an instance. Each id is copied into its own
     * SKBuiltinString_t at the same index. An empty list sends a request with an empty array and a
     * count of zero.
     */
    public static void requestUserHeadImg(List<String> accountIdList, final ResponseCallback<GetUserHeadImgResponse> callback) {
        GetUserHeadImgRequest request = new GetUserHeadImgRequest();
        request.ptNameList = new SKBuiltinString_t[accountIdList.size()];
        for (int i = 0; i < accountIdList.size(); i++) {
            request.ptNameList[i] = new SKBuiltinString_t();
            request.ptNameList[i].pcBuff = accountIdList.get(i);
        }
        // The count is kept equal to the array length so the server reads exactly the names that
        // were sent.
        request.iCount = accountIdList.size();
        ApiManager.getInstance().callApi(NetCmd.MM_GetUserHeadImg, request, callback);
    }

    /**
     * Deletes the logged-in account after checking its password. Whatever the outcome, the
     * account is then logged out (DelUserCallback); the callback gets true when the server
     * answered.
     */
    public final void deleteUser(String password, RequestCallback callback) {
        DelUserRequest request = new DelUserRequest();
        // The password is written into the buffer of the request's existing tPwd field rather than
        // into a new object.
        request.tPwd.pcBuff = password;
        ApiManager.getInstance().callApi(NetCmd.MM_DelUser, request, new DelUserCallback(this, callback));
    }

    /**
     * Pages through the system head images (grouped by game) from iSkip; the response carries the
     * next skip.
     */
    public final void getHeadImg(int iSkip, RequestCallback<GetSysHeadImgResponse> callback) {
        GetSysHeadImgRequest request = new GetSysHeadImgRequest();
        request.iSkip = iSkip;
        // SimpleApiCallback adapts the ApiManager response to the caller's RequestCallback.
        ApiManager.getInstance().callApi(NetCmd.MM_GetSysHeadImg, request, new SimpleApiCallback<GetSysHeadImgResponse>(callback));
    }

    public final UserInfo getUserInfoByName(String name) {
        // A null or empty name returns null without opening the database.
        if (TextUtils.isEmpty(name)) {
            return null;
        }

        UserInfoDao dao = getModuleManager().getSystemHelper().dao.getDaoSession().userInfoDao;
        // greenDAO's unique() returns null when no row matches and throws when more than one row
        // has this user name.
        return (UserInfo) QueryBuilder.internalCreate(dao)
                .where(UserInfoDao.Properties.userName.eq(name))
                .build()
                .unique();
    }

}
