/*
 * Turns a hot-search response into cached keyword rows and returns the same response object from
 * convert. When errCode is 0 and the key array is present, each non-null key becomes a type 0
 * LiveSearchMode tagged with the signed-in account's user name. The old type 0 rows are then
 * deleted and the new ones saved in one transaction. LiveApi.getHotSearchModes reads those rows
 * back.
 */
package com.syvitia.app.live.core.api2;

import com.syvitia.android.aidlbean.model.SKBuiltinString_t;
import com.syvitia.android.aidlbean.response.GetLiveHotSearchResp;
import com.syvitia.app.live.core.LiveModule;
import com.syvitia.app.live.core.db.dao.LiveSearchModeDao;
import com.syvitia.app.live.core.db.dao.model.LiveSearchMode;
import com.syvitia.im.core.api.callback.ApiCallback;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.module.ModuleManager;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;

public final class HotSearchCallback extends ApiCallback {
    final LiveApi liveApi;

    public HotSearchCallback(LiveApi liveApi, RequestCallback callback) {
        super(callback);
        this.liveApi = liveApi;
    }

    @Override
    public final Object convert(int errCode, String errMsg, int cmdId, Object data) {
        GetLiveHotSearchResp response = (GetLiveHotSearchResp) data;
        if (errCode == 0) {
            ArrayList<LiveSearchMode> modes = new ArrayList<>();
            if (response.ptKeyList != null) {
                String username = ModuleManager.getInstance().getAccountService().getUserName();
                for (SKBuiltinString_t keyString : response.ptKeyList) {
                    if (keyString != null) {
                        LiveSearchMode mode = new LiveSearchMode();
                        mode.setUsername(username);
                        mode.setContent(keyString.pcBuff);
                        mode.setType(0);
                        // Adding the running count keeps the server order readable by time: three
                        // keys stamped at T get T, T+1 and T+2. A skipped null key does not
                        // advance the count.
                        mode.setUpdateTime(System.currentTimeMillis() + ((long) modes.size()));
                        modes.add(mode);
                    }
                }
                LiveModule.getInstance().getLiveApi();
                // The delete covers the type 0 rows of every user and runs even when modes is
                // empty, so an empty key array clears the cached hot keywords.
                QueryBuilder.internalCreate(LiveApi.getSearchModeDao()).where(LiveSearchModeDao.Properties.Type.eq(0)).buildDelete().executeDeleteWithoutDetachingEntities();
                LiveApi.getSearchModeDao().insertOrReplaceInTx(modes);
            }
        }
        // The raw response goes to the callback whatever errCode is.
        return response;
    }
}
