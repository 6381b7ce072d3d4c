/*
 * Treats a response as successful only when it and its base response exist and the base return
 * code is zero.
 */
package com.syvitia.im.core.api;

import com.syvitia.android.aidlbean.response.Response;

/**
 *
 * Response检查器<LBR/>
 *
 */
public final class ResponseChecker {


    public static boolean isSuccess(Response response) {
        return (response != null) && (response.tBaseResponse != null)
                && (response.tBaseResponse.iRet == 0);
    }
}
