/*
 * Handles the response to a server query for a stored translation, and keeps the arguments of the
 * request that created it. On an error code it falls back to TranslationHelper.requestTranslation
 * with the same key, text, language, extra and callback. On success it removes the key from the
 * shared translation cache and saves the returned text through MessageReceiver. It then passes the
 * callback a translation that has no source language.
 */
package com.syvitia.app.bundle.chat.translate;

import android.content.Context;

import com.syvitia.android.aidlbean.response.QueryTranslateInfoResponse;
import com.syvitia.app.bundle.chat.core.ChatCoreService;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.module.callback.CallbackRegistry;
import com.syvitia.sdk.translate.IGGTranslation;
import com.syvitia.util.Logger;

final class TranslateInfoCallback extends RequestCallback {
    final TranslationHelper helper;
    final Context context;
    final String key;
    final String language;
    final String text;
    final boolean save;
    final Object extra;
    final TranslationHelper.TranslationCallback callback;

    TranslateInfoCallback(TranslationHelper helper, CallbackRegistry callbackRegistry, Context context, String key, String text, String language, boolean save, Object object, TranslationHelper.TranslationCallback callback) {
        super(callbackRegistry);
        this.helper = helper;
        this.context = context;
        this.key = key;
        this.text = text;
        this.language = language;
        this.save = false;
        this.extra = object;
        this.callback = callback;
    }

    @Override
    public final void deliver(int errCode, Object response) {
        // The cast runs before the error check, but tranInfo is read only on success.
        QueryTranslateInfoResponse tranInfo = (QueryTranslateInfoResponse) response;
        if (errCode != 0) {
            Logger.d("Translate get fail");
            // The fallback passes save as false, so whatever the translator returns is not stored
            // locally.
            this.helper.requestTranslation(this.context, this.key, this.text, this.language, false, extra, callback);
        } else {
            Logger.d("Translate get success");
            TranslationHelper.translationCache.remove(this.key);
            ChatCoreService.getInstance().getMessageReceiver().saveTranslation(this.text, tranInfo.pcToStringInfo, this.language);
            IGGTranslation trans = new IGGTranslation(tranInfo.pcToStringInfo, null);
            this.callback.onTranslationReady(this.key, trans, this.language);
        }
    }
}
