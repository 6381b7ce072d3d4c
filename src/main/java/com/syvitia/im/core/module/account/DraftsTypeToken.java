/*
 * A Gson type token that describes a HashMap from Long keys to String values and keeps a reference
 * to a FeedbackModule.
 */
package com.syvitia.im.core.module.account;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public final class DraftsTypeToken extends TypeToken<HashMap<Long, String>> {
    final FeedbackModule feedbackModule;

    public DraftsTypeToken(FeedbackModule feedbackmodule) {
        super();
        feedbackModule = feedbackmodule;
    }
}
