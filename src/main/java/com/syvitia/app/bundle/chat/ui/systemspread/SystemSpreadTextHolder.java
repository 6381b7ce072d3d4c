/*
 * Binds a text-only system "spread" card in the chat list, showing a description and an optional
 * "read all" footer. The md5 field is split on "|||" into a route id, a name and a footer label. A
 * click routes by a known jump page code using that id and name, or otherwise opens the message
 * URL in a web page titled from the first part of the content. A long click opens the default
 * message menu when selection checkboxes are hidden.
 */
package com.syvitia.app.bundle.chat.ui.systemspread;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syvitia.app.bundle.chat.ChatBundleFacade;
import com.syvitia.app.bundle.chat.core.dao.model.ChatMsg;
import com.syvitia.app.bundle.chat.ui.download.CardMsgHelper;
import com.syvitia.app.bundle.chat.ui.download.ChatLinkChecker;
import com.syvitia.app.bundle.chat.ui.message.ChatItemRouter;
import com.syvitia.app.bundle.chat.ui.message.holder.BaseChatHolder;
import com.pocketsocial.streamcraft.R;

import java.util.HashMap;

public class SystemSpreadTextHolder extends BaseChatHolder {

    public TextView descriptionView;
    public View     dividerView;
    public TextView moreTextView;

    @Override
    public final View createContentView(boolean incoming) {
        descriptionView = itemView.findViewById(R.id.chatting_itme_system_spread_description);
        dividerView = itemView.findViewById(R.id.chatting_system_divider);
        moreTextView = itemView.findViewById(R.id.chatting_system_spread_moretxt);

        itemView.setTag(this);
        return itemView;
    }

    @Override
    public final void bindContent(ChatMsg msg, boolean incoming, boolean isGroup) {

    }

    @Override
    public final void bindMessage(final ChatMsg msg, boolean isSender) {
        // A pre-built spannable in the message bean takes priority over the raw content text.
        if (msg.mMessageBean.mSpannableContent == null) {
            descriptionView.setText(msg.getContent());
        } else {
            descriptionView.setText(msg.mMessageBean.mSpannableContent);
        }
        String[] strmd5 = null;
        if (!TextUtils.isEmpty(msg.getMd5())) {
            // Pipes are escaped because split takes a regex, in which a bare "|" means
            // alternation.
            strmd5 = msg.getMd5().split("\\|\\|\\|");
        }
        String str_id = null, str_name = null, str_address = null;
        if (strmd5 != null && strmd5.length > 0) {
            str_id = strmd5[0];
        }
        if (strmd5 != null && strmd5.length > 1) {
            str_name = strmd5[1];
        }
        if (strmd5 != null && strmd5.length > 2) {
            str_address = strmd5[2];
        }
        // A missing third part, an empty one, or the literal "null" falls back to the default
        // "read all" label.
        if (TextUtils.isEmpty(str_address) || str_address.equals("null")) {
            moreTextView.setText(R.string.offocoal_link_all);
        } else {
            moreTextView.setText(str_address);
        }

        if (CardMsgHelper.isKnownMsgType(msg.getJumpPageCode())) {
            moreTextView.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.VISIBLE);
        } else {
            if (TextUtils.isEmpty(msg.getUrl())) {
                moreTextView.setVisibility(View.GONE);
                dividerView.setVisibility(View.GONE);
            } else {
                moreTextView.setVisibility(View.VISIBLE);
                dividerView.setVisibility(View.VISIBLE);
            }
        }
        final String finalStr_id = str_id;
        final String finalStr_name = str_name;
        parentView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (isCheckBoxHidden()) {
                    msgHelper.showDefaultMenu(msg);
                }
                return false;
            }
        });
        parentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!toggleSelection(msg)) {
                    return;
                }
                if ((!TextUtils.isEmpty(msg.getUrl()) && !msg.getUrl().equals("http://")) || CardMsgHelper.isKnownMsgType(msg.getJumpPageCode())) {
                    // A known jump code takes priority over the URL and routes with md5's id and
                    // name parts.
                    if (CardMsgHelper.isKnownMsgType(msg.getJumpPageCode())){
                        ChatItemRouter.getInstance().route(mActivity, msg.getJumpPageCode(), finalStr_id, finalStr_name);
                        return;
                    }
                    // The title is null when the content is null, empty when the content has fewer
                    // than two "|||" parts, and otherwise the first part.
                    String name = null;
                    if (msg.getContent() != null) {
                        String[] extStrArr = msg.getContent().split("\\|\\|\\|");
                        name = "";
                        if (extStrArr != null && extStrArr.length >= 2) {
                            name = extStrArr[0];
                        }
                    }
                    // When the width field equals 1, share parameters from ChatLinkChecker are
                    // attached to the page request.
                    boolean anonymous = msg.getWidth() == 1;
                    HashMap<String, String> extraData = null;
                    if (anonymous) {
                        extraData = ChatLinkChecker.buildShareParams(mActivity);
                    }
                    ChatBundleFacade.openWebPage(mActivity, name, msg.getUrl(), extraData);
                }
            }
        });
        super.bindMessage(msg, isSender);
    }
}
