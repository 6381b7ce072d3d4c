/*
 * Binds a system "spread" card in the chat list, showing a title, an optional description, a large
 * image and a "read all" footer. The message content is split on "|||" into title and description.
 * The md5 field carries, in order, a route id, jump data and the footer label. The image first
 * gets a placeholder box at a fixed 604:482 ratio across the item width, then is resized to the
 * loaded bitmap's proportions. A click either opens the message URL or routes by jump page code; a
 * long click opens the default message menu when selection checkboxes are hidden.
 */
package com.syvitia.app.bundle.chat.ui.systemspread;

import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.syvitia.app.bundle.chat.ChatBundleFacade;
import com.syvitia.app.bundle.chat.core.dao.model.ChatMsg;
import com.syvitia.app.bundle.chat.ui.download.CardMsgHelper;
import com.syvitia.app.bundle.chat.ui.download.ChatLinkChecker;
import com.syvitia.app.bundle.chat.ui.download.EmojiInputHelper;
import com.syvitia.app.bundle.chat.ui.message.ChatItemRouter;
import com.syvitia.app.bundle.chat.ui.message.holder.BaseChatHolder;
import com.syvitia.imageshow.ImageShow;
import com.syvitia.imageshow.RequestSimpleListener;
import com.syvitia.util.DisplayUtil;
import com.pocketsocial.streamcraft.R;

import java.util.HashMap;

public class SystemSpreadImageHolder extends BaseChatHolder {

    public TextView titleView;
    public TextView descriptionView;
    public ImageView imageView;
    public LinearLayout readAllLayout;
    public View     dividerView;
    public TextView moreTextView;

    /**
     * Computed once per holder when the field initialises: the screen width minus 40dp.
     */
    private int mWidth = DisplayUtil.getScreenWidth() - DisplayUtil.dp2px(40.0F);

    @Override
    public final View createContentView(boolean incoming) {
        titleView = itemView.findViewById(R.id.chatting_itme_system_spread_title);
        descriptionView = itemView.findViewById(R.id.chatting_itme_system_spread_description);
        imageView = itemView.findViewById(R.id.chatting_itme_system_spread_image);
        readAllLayout = itemView.findViewById(R.id.chatting_system_spread_readall);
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
        String[] strmd5 = null;
        if (msg.getContent() != null) {
            // Pipes are escaped because split takes a regex, in which a bare "|" means
            // alternation.
            strmd5 = msg.getContent().split("\\|\\|\\|");
        }
        String title = "";
        String description = "";
        // With fewer than two parts, the title is empty and the description is hidden.
        if (strmd5 != null && strmd5.length >= 2) {
            title = strmd5[0];
            description = strmd5[1];
        }
        titleView.setText(EmojiInputHelper.toEmojiSpannable(mActivity, title));
        if (TextUtils.isEmpty(description)) {
            descriptionView.setVisibility(View.GONE);
        } else {
            descriptionView.setVisibility(View.VISIBLE);
            Spannable span = EmojiInputHelper.toEmojiSpannable(mActivity, description);
            descriptionView.setText(span);
        }

        if (CardMsgHelper.isKnownMsgType(msg.getJumpPageCode()) || !TextUtils.isEmpty(msg.getUrl())) {
            readAllLayout.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.VISIBLE);
        } else {
            readAllLayout.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        }

        // Placeholder height is width × 482 / 604. For example, a width of 1000 gives 1000 / 604 ×
        // 482 ≈ 798.0, cast to 798.
        double h = (double) mWidth;
        h = h / 604;
        double height = h * 482;
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        lp.width = mWidth;
        lp.height = (int) (height);
        imageView.setLayoutParams(lp);
        imageView.setVisibility(View.VISIBLE);
        imageView.setBackgroundResource(R.drawable.image_loading);
        ImageShow.getInstance().displayImageByNoIcon(mActivity, msg.getFilePath(), imageView, new RequestSimpleListener() {
            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                BitmapImageViewTarget bitmapI = (BitmapImageViewTarget) target;
                if (bitmapI != null && resource != null) {
                    ImageView iv = bitmapI.getView();
                    // Clears the loading drawable set as background before the load started.
                    iv.setBackgroundColor(0);
                    // The ratio uses integer division, so it is non-zero only when the bitmap is
                    // at least as tall as it is wide. Wider images keep the placeholder size. For
                    // example, an 800×400 bitmap skips the resize, while a 400×800 bitmap with
                    // mWidth 1000 becomes 1000×2000.
                    if (mWidth > 0 && resource.getHeight() / resource.getWidth() != 0) {
                        int newH = resource.getHeight() * mWidth / resource.getWidth();
                        ViewGroup.LayoutParams lp = iv.getLayoutParams();
                        lp.width = mWidth;
                        lp.height = newH;
                        iv.setLayoutParams(lp);
                    }
                }
                return false;
            }
        });
        parentView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The menu is suppressed while the list is in checkbox selection mode.
                if (isCheckBoxHidden()) {
                    msgHelper.showDefaultMenu(msg);
                }
                return false;
            }
        });
        final String[] finalStrmd = strmd5;
        parentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The click stops here whenever toggleSelection returns false.
                if (!toggleSelection(msg)) {
                    return;
                }
                if ((!TextUtils.isEmpty(msg.getUrl()) && !msg.getUrl().equals("http://")) || CardMsgHelper.isKnownMsgType(msg.getJumpPageCode())) {
                    // Jump code 0 means URL-only. The URL is opened if usable, and the click ends
                    // either way.
                    if (msg.getJumpPageCode() == 0) {
                        if (!TextUtils.isEmpty(msg.getUrl()) && !msg.getUrl().equals("http://")){
                            ChatBundleFacade.openUrl(mActivity, "", msg.getUrl());
                        }
                        return;
                    }
                    if (CardMsgHelper.isKnownMsgType(msg.getJumpPageCode())) {
                        // For routed cards, md5's first part is the route id and its second part
                        // is the jump data; missing parts stay null.
                        String[] mmd5s = msg.getMd5() == null ? null : msg.getMd5().split("\\|\\|\\|");
                        String str_id = null;
                        String str_jump = null;
                        if (mmd5s != null) {
                            if (mmd5s.length > 0) str_id = mmd5s[0];
                            if (mmd5s.length > 1) str_jump = mmd5s[1];
                        }
                        ChatItemRouter.getInstance().route(mActivity, msg.getJumpPageCode(), str_id, str_jump);
                    } else {
                        // This branch covers a usable URL with an unknown, non-zero jump code. The
                        // page opens titled with the content's first part, or with an empty title
                        // if the content had fewer than two parts.
                        String name = "";
                        if (finalStrmd != null && finalStrmd.length >= 2) {
                            name = finalStrmd[0];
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
            }
        });

        // The third md5 part is the footer label. When it is empty or the literal "null", the
        // default "read all" string is used instead.
        String[] strmds = TextUtils.isEmpty(msg.getMd5()) ? null : msg.getMd5().split("\\|\\|\\|");
        if (!TextUtils.isEmpty(msg.getMd5()) && strmds != null && strmds.length >= 3) {
            if (TextUtils.isEmpty(strmds[2]) || "null".equals(strmds[2])) {
                moreTextView.setText(R.string.offocoal_link_all);
            } else {
                moreTextView.setText(strmds[2]);
            }
            super.bindMessage(msg, isSender);
        } else {
            moreTextView.setText(R.string.offocoal_link_all);
        }
    }
}
