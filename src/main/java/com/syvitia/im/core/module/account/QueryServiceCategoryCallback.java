/*
 * An API callback for a service-category query that converts the raw response into its category
 * list. The wrapped RequestCallback therefore receives the list instead of the whole response.
 */
package com.syvitia.im.core.module.account;

import com.syvitia.android.aidlbean.response.QueryServiceCategoryResponse;
import com.syvitia.im.core.api.callback.ApiCallback;
import com.syvitia.im.core.listeners.RequestCallback;

public final class QueryServiceCategoryCallback extends ApiCallback {

    final FeedbackModule feedbackModule;

    public QueryServiceCategoryCallback(
            FeedbackModule feedbackmodule, RequestCallback requestcallback) {
        super(requestcallback);
        feedbackModule = feedbackmodule;
    }

    @Override
    public final Object convert(int status, String requestError, int cmdId, Object responseData) {
        QueryServiceCategoryResponse queryservicecategoryresponse = (QueryServiceCategoryResponse) responseData;
        // With status 0, the response's ptCategoryList is returned as is. Any other status yields
        // null, and the response is then not read.
        if (status == 0) {
            return queryservicecategoryresponse.ptCategoryList;
        }
        return null;
    }
}
