/*
 * Converts the anchor-tag live-line reply only while the request's language still matches the
 * current source language. Replies that match, succeed and belong to the first page are also
 * cached in preferences as Gson JSON under "key_home_discover_live_line".
 */
package com.syvitia.app.live.core.api2;

import com.google.gson.Gson;
import com.syvitia.android.aidlbean.request.GetAnchorTagLiveLineRequest;
import com.syvitia.android.aidlbean.response.GetAnchorTagLiveLineResponse;
import com.syvitia.app.live.core.util.LivePrefs;
import com.syvitia.im.core.api.callback.SimpleApiCallback;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.util.LanguageUtil2;

public final class LiveLineCallback extends SimpleApiCallback<GetAnchorTagLiveLineResponse> {
    final LiveRoomApi api;
    final int offset;
    final GetAnchorTagLiveLineRequest request;

    public LiveLineCallback(LiveRoomApi api, RequestCallback<GetAnchorTagLiveLineResponse> callback, GetAnchorTagLiveLineRequest request, int offset) {
        super(callback);
        this.api = api;
        this.request = request;
        this.offset = offset;
    }

    @Override
    public GetAnchorTagLiveLineResponse convert(int errCode, String errMsg, int cmdId, GetAnchorTagLiveLineResponse response) {
        // The source language is read when the reply arrives, not when the request was sent. If
        // the user switched language in between, the reply converts to null instead of reaching
        // super.convert. pcQueryLang must be non-null, or equals throws.
        if (request.pcQueryLang.equals(LanguageUtil2.getSourceLanguage())) {
            // Only offset 0 is cached, so later pages never overwrite the stored first page.
            // Failed replies are still converted normally as long as the language matches.
            if (errCode == 0 && response != null && offset == 0) {
                Gson gson = new Gson();
                LivePrefs.putPref(api.getContext(), "key_home_discover_live_line", gson.toJson(response));
            }
            return super.convert(errCode, errMsg, cmdId, response);
        }
        return null;

    }
}
