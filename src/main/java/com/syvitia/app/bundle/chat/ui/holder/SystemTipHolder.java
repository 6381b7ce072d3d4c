/*
 * Shows a system tip row. When the system message type is 1, the text is a fixed end-of-chat tip
 * followed by a feedback link coloured from a resource, and a tap on it opens feedback. Every
 * other type shows the raw message content as plain, disabled text.
 */
package com.syvitia.app.bundle.chat.ui.holder;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.syvitia.app.bundle.chat.ChatBundleFacade;
import com.syvitia.app.bundle.chat.core.dao.model.ChatMsg;
import com.syvitia.app.bundle.chat.ui.message.holder.BaseChatHolder;
import com.pocketsocial.streamcraft.R;

public class SystemTipHolder extends BaseChatHolder {
    private TextView contentView;
    private TextView openButton;

    @Override
    public View createContentView(boolean incoming) {
        this.contentView = (TextView) itemView.findViewById(R.id.tv_content);
        this.sendTimeView = (TextView) itemView.findViewById(R.id.tv_sendTime);
        this.openButton = (TextView) itemView.findViewById(R.id.tv_btn_open);
        return itemView;
    }

    @Override
    public void bindMessage(final ChatMsg msg, boolean isSelf) {
        // The enabled state and button visibility are reset at the start of each bind. Only the
        // type-1 branch enables the text again.
        this.contentView.setEnabled(false);
        openButton.setVisibility(View.GONE);
        if (1 == msg.getSysMsgType()) {
            String feedback = mActivity.getString(R.string.wg_cs_account_button_feedback);
            String feedbackEnd = mActivity.getString(R.string.wg_cs_account_endtips);
            // %X prints the ARGB colour int as eight hex digits, and substring(2) drops the alpha
            // pair. For example, 0xFF3366CC becomes "FF3366CC" and then "3366CC".
            String colorString = String.format("%X", mActivity.getResources().getColor(R.color.text_color_t4)).substring(2);
            // The tip text comes first, then the feedback label wrapped in a font tag with that
            // colour, which Html.fromHtml turns into a span.
            String html = feedbackEnd + String.format("<font color=\"#%s\">" + feedback + "</font>", colorString);
            contentView.setEnabled(true);
            this.contentView.setText(Html.fromHtml(html));
            this.contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    if (toggleSelection(msg)) {
                        ChatBundleFacade.openFeedback(mActivity);
                    }
                }
            });
            // super.bindMessage must run in this branch too, because the early return skips the
            // call at the end.
            super.bindMessage(msg, isSelf);
            return;
        }
        this.contentView.setText(msg.getContent());
        super.bindMessage(msg, isSelf);
    }

    @Override
    public void bindContent(ChatMsg msg, boolean incoming, boolean isGroup) {
        // nothing to do
    }
}
