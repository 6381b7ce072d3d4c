/*
 * Serves as the base for chat rows that show message text with an optional translation beneath it.
 * bindTextMessage fills a text view from the message's prepared spannable, or from its plain
 * content when there is none, and routes clicks to selection and long clicks to a menu on the
 * content view. showTranslation reads the per-message entry in TranslationHelper.translationCache
 * and shows either a waiting hint with an animated icon or the translated spannable. It then hands
 * the overall visibility to the subclass through setTranslationVisible.
 */
package com.syvitia.app.bundle.chat.ui.message.holder;

import android.graphics.drawable.AnimationDrawable;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syvitia.util.Validator;
import com.syvitia.app.bundle.chat.core.dao.model.ChatMsg;
import com.syvitia.app.bundle.chat.translate.TranslationHelper;
import com.syvitia.app.bundle.chat.translate.TranslateManager;
import com.syvitia.app.bundle.chat.ui.download.CardMsgHelper;
import com.syvitia.app.bundle.chat.ui.download.ChatLinkChecker;
import com.syvitia.app.framework.util.ViewUtils;
import com.pocketsocial.streamcraft.R;

public abstract class TranslatableItemHolder extends BaseChatHolder {
    public TextView extraText;
    protected AnimationDrawable translatingAnim;
    protected TextView translationText;
    protected TextView translatingHint;

    /**
     * Bind text message
     */
    public void bindTextMessage(final ChatMsg msg, final TextView textView, final View contentView, boolean isOther, boolean canDetectLink) {
        CharSequence contentText;
        Spannable mSpannableContent = msg.mMessageBean.mSpannableContent;
        if (mSpannableContent != null) {
            // Only the prepared spannable gets link handling from ChatLinkChecker before its text
            // is set. Plain content is set unchanged.
            ChatLinkChecker.linkifyView(textView, true);
            contentText = mSpannableContent;
            textView.setText(contentText);
        } else {
            contentText = msg.getContent();
            textView.setText(contentText);
        }

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSelection(msg);
            }
        });

        // On long click
        textView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The press is forwarded to contentView, so the text and the bubble share the one
                // menu handler below.
                contentView.performLongClick();
                return true;
            }
        });
        ViewUtils.preventClickAfterLongPress(textView);

        // On long click
        contentView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // In selection mode the press is left unconsumed and no menu appears.
                if(!isCheckBoxHidden()) {
                    return false;
                }
                // The menu is told a link is present when the content matches a URL or the message
                // carries its own URL.
                boolean isVisitLink = Validator.matchesUrl(msg.getContent()) || !TextUtils.isEmpty(msg.getUrl());
                msgHelper.showTranslatableMenu(msg,isVisitLink);
                // The tag marks textView as just long-pressed. It is set only when the menu was
                // actually shown.
                textView.setTag(R.id.TAG_LONG_CLICK, Boolean.TRUE);
                return true;
            }
        });
    }

    /**
     * Show translation text
     * @param msg {@link ChatMsg}
     * @param lisenerView view which is where the long click is waiting for
     * @return true if translation is shown
     */
    public boolean showTranslation(final ChatMsg msg, final View lisenerView, boolean canDetectLink) {
        boolean isShownTranslating = false;
        boolean isTranslationShown = false;
        // setTranslationVisible is called only when canDetectLink is true. Otherwise visibility is
        // left untouched and false is returned.
        if(canDetectLink) {
            Boolean isTranslating = TranslationHelper.translationCache.get(msg.getClientMsgID());
            // An empty stored translation together with no cache entry means there is nothing to
            // show, so the block is skipped.
            if (!(TextUtils.isEmpty(msg.getMTranslation()) && isTranslating == null)) {
                // The translation row is shown when TranslateManager reports the stored
                // translation as visible or a cache entry exists. A true entry picks the waiting
                // hint, and anything else picks the translated text.
                if (TranslateManager.isTranslationVisible(msg.getMTranslation()) || isTranslating != null) {
                    isShownTranslating = isTranslating != null && isTranslating;
                    if (isShownTranslating) {
                        String waitTransTxt = mActivity.getString(R.string.message_chat_ms_waittrans);
                        translatingHint.setText(waitTransTxt);
                        translatingHint.setVisibility(View.VISIBLE);
                        // The animation drawable is loaded once per holder and reused on later
                        // binds.
                        if (translatingAnim == null) {
                            translatingAnim = (AnimationDrawable) mActivity.getResources().getDrawable(R.drawable.translating_anim);
                        }
                        if (translatingAnim != null) {
                            translatingHint.setCompoundDrawablesWithIntrinsicBounds(null, null, translatingAnim, null);
                            translatingAnim.start();
                        }
                    } else {
                        // Stopping and selecting frame 0 resets the animation before the hint's
                        // drawable is cleared, because the same holder may earlier have shown a
                        // pending translation.
                        if (translatingAnim != null) {
                            translatingAnim.stop();
                            translatingAnim.selectDrawable(0);
                            translatingHint.setCompoundDrawables(null, null, null, null);
                        }
                        ChatLinkChecker.linkifyView(translationText, CardMsgHelper.isIncoming(msg));
                        translationText.setText(msg.mMessageBean.mSpannableTranslation);
                    }
                    translationText.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            lisenerView.performLongClick();
                            // Returning false after forwarding leaves the press unconsumed by this
                            // view.
                            return false;
                        }
                    });
                    isTranslationShown = true;
                }
            }
            setTranslationVisible(isTranslationShown);
        }

        return isTranslationShown;
    }


    protected abstract void setTranslationVisible(boolean isTranslationShown);
}
