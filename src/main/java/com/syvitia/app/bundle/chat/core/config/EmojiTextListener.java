/*
 * Appends the emojiurl of each emoji element to a StringBuilder owned by the caller, with no
 * separator, so several urls run together. A null value appends the text null.
 */
package com.syvitia.app.bundle.chat.core.config;

import com.syvitia.util.xml.ResponseData;
import com.syvitia.im.core.listener.DefaultResultListener;

public final class EmojiTextListener extends DefaultResultListener {
    final StringBuilder builder;

    public EmojiTextListener(StringBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onResult(ResponseData reader) {
        super.onResult(reader);
        if ("emoji".equalsIgnoreCase(reader.getName())) {
            builder.append(reader.getAttributeValue("", "emojiurl"));
        }
    }
}
