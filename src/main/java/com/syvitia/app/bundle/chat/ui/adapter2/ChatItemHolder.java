/*
 * Pairs a RecyclerView row view with the delegate that binds chat data to it; the delegate is null
 * for rows built without one.
 */
package com.syvitia.app.bundle.chat.ui.adapter2;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syvitia.app.bundle.chat.ui.message.holder.BaseChatHolder;

public final class ChatItemHolder extends RecyclerView.ViewHolder {

    public BaseChatHolder delegate;

    public ChatItemHolder(View itemView, BaseChatHolder delegate) {
        super(itemView);
        this.delegate = delegate;
    }

}
