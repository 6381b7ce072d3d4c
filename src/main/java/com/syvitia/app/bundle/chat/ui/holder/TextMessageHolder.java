/*
 * Binds a plain text chat row with an optional translation line under it. Only incoming rows wire
 * up translation views and bubble padding. bindMessage takes one of two orders: type 19 sets its
 * own long-press menu and skips super.bindMessage, while other types defer to super. autoTranslate
 * asks chatContext.callback for a translation when auto-translate is on and no translation or
 * cached attempt exists. refreshMessage re-applies the translation view.
 */
package com.syvitia.app.bundle.chat.ui.holder;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syvitia.app.bundle.chat.core.dao.model.ChatMsg;
import com.syvitia.app.bundle.chat.translate.TranslationHelper;
import com.syvitia.app.bundle.chat.ui.download.CardMsgHelper;
import com.syvitia.app.bundle.chat.ui.message.holder.TranslatableItemHolder;
import com.syvitia.app.framework.util.ViewUtils;
import com.syvitia.im.core.util.LanguageUtil;
import com.syvitia.util.Logger;
import com.pocketsocial.streamcraft.R;

public class TextMessageHolder extends TranslatableItemHolder {

    @Override
    public void setTranslationVisible(boolean visible) {
        // translationView is assigned only for incoming rows, so on outgoing rows this call
        // changes nothing.
        if (translationView != null) {
            int visibility = visible ? View.VISIBLE : View.GONE;
            translationDivider.setVisibility(visibility);
            translationView.setVisibility(visibility);
        }
    }

    private View translationView;
    private View translationDivider;

    @Override
    public View createContentView(boolean incoming) {
        View itemView = this.itemView;
        if (incoming) {
            translationText = (TextView) itemView.findViewById(R.id.tv_translation);
            // One TextView serves as the translation text, the translating hint and the view whose
            // visibility is toggled.
            translatingHint = translationText;
            translationDivider = itemView.findViewById(R.id.translate_divider);
            translationView = translationText;
        }
        this.extraText = (TextView) itemView.findViewById(R.id.tv_content);
        // Incoming bubbles get padding from the dimension resources, while outgoing bubbles get
        // zero padding.
        if (incoming) {
            Resources res = mActivity.getResources();
            int leftP = res.getDimensionPixelOffset(R.dimen.chat_bubbles_text_padding_left);
            int rightP = res.getDimensionPixelOffset(R.dimen.chat_bubbles_text_padding_right);
            int topP = res.getDimensionPixelOffset(R.dimen.chat_bubbles_text_padding_top);
            int bottomP = res.getDimensionPixelOffset(R.dimen.chat_bubbles_text_padding_bottom);
            this.parentView.setPadding(leftP, topP, rightP, bottomP);
        } else
            this.parentView.setPadding(0, 0, 0, 0);
        return itemView;
    }

    @Override
    public void bindMessage(final ChatMsg msg, boolean isSelf) {
        final boolean selectable = true;
        // Type 19 handles the long press itself, showing the translatable menu and tagging
        // extraText with TAG_LONG_CLICK. It never calls super.bindMessage, whereas the other
        // branch does.
        if (msg.getMsgType() == 19) {
            showTranslation(msg, this.parentView, isSelf);
            bindTextMessage(msg, this.extraText, this.parentView, isSelf, selectable);
            hideNickname(this.nicknameView, msg);
            setStatusVisibility(sendFailView, msg, isSelf);
            bindAvatar(this.avatarView, msg);
            autoTranslate(msg);
            ViewUtils.preventClickAfterLongPress(extraText);
            parentView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    msgHelper.showTranslatableMenu(msg, false);
                    extraText.setTag(R.id.TAG_LONG_CLICK, Boolean.TRUE);
                    return true;
                }
            });
        } else {
            bindAvatar(this.avatarView, msg);
            setStatusVisibility(sendFailView, msg, isSelf);
            hideNickname(this.nicknameView, msg);
            autoTranslate(msg);
            showTranslation(msg, this.parentView, isSelf);
            bindTextMessage(msg, this.extraText, this.parentView, isSelf, selectable);
            super.bindMessage(msg, isSelf);
        }
    }

    @Override
    public void refreshMessage(ChatMsg msg, boolean incoming) {
        showTranslation(msg, this.parentView, incoming);
        super.refreshMessage(msg, incoming);
    }

    private void autoTranslate(ChatMsg msg) {
        // Auto-translation needs auto-translate on in the chat context, no earlier failure flagged
        // on the message, and a message that CardMsgHelper accepts as translatable.
        if (chatContext.isAutoTranslateOn
                && !msg.mMessageBean.tranlateFaild
                && CardMsgHelper.isTranslatable(msg)) {
            // A message with no translation whose known source language equals the current locale
            // tag is skipped. For example, source "en" with current tag "en" returns here, while
            // an empty source language falls through.
            if (TextUtils.isEmpty(msg.getMTranslation())) {
                if (!TextUtils.isEmpty(msg.getSourceLanguage())) {
                    String currentLan = LanguageUtil.getLanguageTag(LanguageUtil.getCurrentLocale());
                    if (msg.getSourceLanguage().equals(currentLan)) {
                        // Source language already matches the current language
                        Logger.d("auto translate language same");
                        return;
                    }
                }
            }

            // Any cache entry for this client message id, true or false, stops a new request. Only
            // a missing entry together with an empty translation triggers one.
            Boolean hasTranslated = TranslationHelper.translationCache.get(msg.getClientMsgID());
            if (TextUtils.isEmpty(msg.getMTranslation()) && hasTranslated == null) {
                // isAutoTran is set before the callback so the request is marked as automatic when
                // onTranslate receives the message.
                msg.mMessageBean.isAutoTran = true;
                chatContext.callback.onTranslate(msg);
            }
        }
    }

    @Override
    public void bindContent(ChatMsg msg, boolean incoming, boolean isGroup) {
        // Rows with incoming false and status 11 skip bindSendState. Read state is bound for every
        // row.
        if (!incoming && msg.getStatus() != 11) {
            bindSendState(msg);
        }
        bindReadState(incoming, isGroup, msg.getStatus());
    }

}
