/*
 * Renders a chat message whose text is a web link, either as a preview card (title, host and cover
 * image) or as plain text. bindMessage reads the preview from the message's file path when that
 * path splits on "#link#" into exactly five fields. Otherwise, for a valid web URL, it queues the
 * message in the shared chatContext.pendingLinkMessages map. The first message queued for a URL
 * starts a background parse that writes the built link text to the database and to every queued
 * message, then on the UI thread drops the queue entry and reports the message to
 * chatContext.clickListener. refreshMessage and bindLinkPreview redraw the card from the stored
 * fields.
 */
package com.syvitia.app.bundle.chat.ui.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.syvitia.app.bundle.chat.ChatBundleFacade;
import com.syvitia.app.bundle.chat.core.ChatCoreService;
import com.syvitia.app.bundle.chat.core.dao.model.ChatMsg;
import com.syvitia.app.bundle.chat.core.db.ChatDBHelper;
import com.syvitia.app.bundle.chat.ui.download.ChatLinkChecker;
import com.syvitia.app.bundle.chat.ui.callback.MessageClickListener;
import com.syvitia.app.bundle.chat.ui.message.holder.BaseChatHolder;
import com.syvitia.app.bundle.chat.ui.widget.RoundedImageView;
import com.syvitia.app.common.model.HtmlBean;
import com.syvitia.app.common.util.HtmlParser;
import com.syvitia.app.framework.util.ViewUtils;
import com.syvitia.app.framework.wl.executor.SharedExecutor;
import com.syvitia.imageshow.ImageShow;
import com.syvitia.imageshow.RequestSimpleListener;
import com.syvitia.util.ActivityContextUtil;
import com.pocketsocial.streamcraft.R;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;

import bolts.CancellationToken;
import bolts.CancellationTokenSource;
import bolts.Continuation;
import bolts.Task;

public class LinkMessageViewHolder extends BaseChatHolder {

    private TextView contentView;
    private RoundedImageView coverImage;
    private TextView descView;
    private TextView titleView;
    private RelativeLayout linkLayout;

    /**
     * Set to the message text only when bindMessage reaches the fetch path for a valid web URL; a
     * later bind that takes another branch leaves the old value in place.
     */
    public String contentUrl;

    /**
     * The raw text starts hidden; bindMessage shows it, and bindLinkPreview hides it again once a
     * usable title exists. The cover is center-cropped by default, and the image listener below
     * may switch it to CENTER.
     */
    @Override
    public final View createContentView(boolean incoming) {
        contentView = itemView.findViewById(R.id.tv_content);
        coverImage = itemView.findViewById(R.id.iv_icon);
        descView =  itemView.findViewById(R.id.tv_desc);
        titleView = itemView.findViewById(R.id.tv_title);
        linkLayout =  itemView.findViewById(R.id.rl_link_image);

        contentView.setVisibility(View.GONE);
        coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        coverImage.setScale(false);
        return itemView;
    }

    @Override
    public final void bindMessage(final ChatMsg msg, boolean outgoing) {
        bindAvatar(avatarView, msg);
        hideNickname(nicknameView, msg);
        final String url = msg.getContent();
        contentView.setVisibility(View.VISIBLE);
        contentView.setText(url);
        // the file path holds the link preview as image#link#desc#link#title#link#url#link#host
        final String filePath = msg.getFilePath();
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String link = null;
                // The file path is split again at click time, so a preview stored after binding is
                // still seen. When there are not exactly five fields, link stays null and only the
                // raw message text is passed to openUrl.
                String[] split = TextUtils.isEmpty(filePath) ? null : filePath.split("#link#");
                if (split != null && split.length == 5) {
                    link = split[2];
                }
                ChatBundleFacade.openUrl(mActivity, link, url);
            }
        };
        parentView.setOnClickListener(onClickListener);
        // The long-press handler sets TAG_LONG_CLICK on parentView, which lets the click that
        // follows a long press be told apart.
        ViewUtils.preventClickAfterLongPress(parentView);
        parentView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                parentView.setTag(R.id.TAG_LONG_CLICK, true);
                msgHelper.showTranslatableMenu(msg, true);
                return true;
            }
        });

        // This is the same five-field test as in refreshMessage. A stored preview is drawn
        // directly and no network fetch is started.
        String[] split = TextUtils.isEmpty(msg.getFilePath()) ? null : msg.getFilePath().split("#link#");
        if (split != null && split.length == 5) {
            HtmlBean bean = new HtmlBean();
            bean.firstImgURL = split[0];
            bean.desc = split[1];
            bean.title = split[2];
            bean.url = split[3];
            bean.host = split[4];
            bindLinkPreview(msg, this, bean);
        } else {
            // With no stored preview the card is hidden and only the raw text shown by the earlier
            // lines stays visible, even when a fetch is started below.
            linkLayout.setVisibility(View.GONE);

            final String content = msg.getContent();
            if (ChatLinkChecker.isValidWebUrl(content)) {
                contentUrl = content;
                // The map is created lazily and shared by every holder of this chat context. It is
                // keyed by URL so that one fetch serves all messages carrying the same link.
                if (chatContext.pendingLinkMessages == null) {
                    chatContext.pendingLinkMessages = new ArrayMap<>();
                }
                final ArrayMap<String, List<ChatMsg>> map = chatContext.pendingLinkMessages;
                List<ChatMsg> pendingMsg = map.get(content);
                // An existing list means a fetch for this URL is already running, so the message
                // only joins it. The contains check keeps a rebind of the same message from adding
                // it twice.
                if (pendingMsg != null) {
                    // Locking on the list itself matches the snapshot in the background task,
                    // which reads this list while the UI thread may still be adding to it.
                    synchronized (pendingMsg) {
                        if (!pendingMsg.contains(msg)) {
                            pendingMsg.add(msg);
                        }
                    }
                } else {
                    // This is the first message for the URL: its list goes into the map before the
                    // task starts, so later binds during the fetch find it and do not start a
                    // second fetch.
                    pendingMsg = new LinkedList<>();
                    pendingMsg.add(msg);
                    map.put(content, pendingMsg);
                    final List<ChatMsg> finalPendingMsg = pendingMsg;

                    final Context appContext = ActivityContextUtil.getAppContext(mActivity);
                    // All fetches share one cancellation source. A source that was already
                    // cancelled is replaced, so new fetches do not start cancelled, and cancelling
                    // the current source affects every fetch that holds its token.
                    if (chatContext.linkCancelSource == null || chatContext.linkCancelSource.isCancellationRequested()) {
                        chatContext.linkCancelSource = new CancellationTokenSource();
                    }
                    CancellationToken token = chatContext.linkCancelSource.getToken();
                    Task.call(new Callable<HtmlBean>() {
                        @Override
                        public HtmlBean call() throws Exception {
                            HtmlBean bean = HtmlParser.parseUrl(appContext, content);
                            String linkText = ChatDBHelper.buildLinkText(bean);
                            ChatMsg[] msgs;
                            // The list is copied under the lock, and the copy is processed without
                            // holding it. Messages added after this copy are not updated by this
                            // run.
                            synchronized (finalPendingMsg) {
                                msgs = new ChatMsg[finalPendingMsg.size()];
                                finalPendingMsg.toArray(msgs);
                            }
                            for (ChatMsg msg : msgs) {
                                ChatDBHelper chatDatabase = ChatCoreService.getInstance().getChatDBHelper();
                                // A message gets the link text only when that text is non-null and
                                // its database row is found by friend and client id. Otherwise its
                                // file path becomes empty, and a later bind falls into the fetch
                                // path again once the map entry is removed.
                                String result = "";
                                if (linkText != null && msg != null) {
                                    ChatMsg chatMsg = chatDatabase.getMsgByClientId(msg.getChatFriend(), msg.getClientMsgID());
                                    if (chatMsg != null) {
                                        chatMsg.setFilePath(linkText);
                                        chatDatabase.getChatMsgDao(msg.getChatFriend()).update(chatMsg);
                                        result = linkText;
                                    }
                                }
                                msg.setFilePath(result);
                            }
                            return bean;
                        }
                    }, SharedExecutor.getExecutor(), token).continueWith(new Continuation<HtmlBean, Object>() {
                        @Override
                        public Object then(Task<HtmlBean> t) throws Exception {
                            // Removing the entry runs whether the task succeeded, failed or was
                            // cancelled, so any later bind of this URL starts a fresh fetch.
                            map.remove(content);
                            MessageClickListener messageClickListener;
                            // A faulted or cancelled task yields a null result, so the listener
                            // hears only of successful parses. The msg passed is the one whose
                            // bind started the fetch, not each queued message.
                            if (t.getResult() != null && (messageClickListener = chatContext.clickListener) != null) {
                                messageClickListener.onMessageClick(msg);
                            }
                            return null;
                        }
                    }, Task.UI_THREAD_EXECUTOR);
                }
            }
        }
        // The base bind runs last, after the link-specific views and listeners are set.
        super.bindMessage(msg, outgoing);
    }

    @Override
    public final void bindContent(ChatMsg msg, boolean incoming, boolean isGroup) {
        // Outgoing messages with status 11 skip bindSendState; read state is bound in every case.
        if (!incoming && msg.getStatus() != 11) {
            bindSendState(msg);
        }
        bindReadState(incoming, isGroup, msg.getStatus());
    }

    @Override
    public final void refreshMessage(ChatMsg msg, boolean incoming) {
        super.refreshMessage(msg, incoming);
        // Unlike bindMessage, a path that does not have five fields leaves the current views as
        // they are instead of hiding the card.
        String[] split = TextUtils.isEmpty(msg.getFilePath()) ? null : msg.getFilePath().split("#link#");
        if (split != null && split.length == 5) {
            HtmlBean bean = new HtmlBean();
            bean.firstImgURL = split[0];
            bean.desc = split[1];
            bean.title = split[2];
            bean.url = split[3];
            bean.host = split[4];
            bindLinkPreview(msg, this, bean);
        }
    }

    /**
     * The card needs a title. An empty title, or the literal text "null", shows the raw message
     * text instead. The description line shows bean.host, and bean.desc is not displayed.
     */
    private void bindLinkPreview(ChatMsg msg, LinkMessageViewHolder holder, HtmlBean bean) {
        if ((!TextUtils.isEmpty(bean.title) && !bean.title
                .equals("null"))) {
            holder.linkLayout.setVisibility(View.VISIBLE);
            holder.contentView.setVisibility(View.GONE);

            holder.titleView.setText(bean.title);
            holder.descView.setText(bean.host);
            if (!TextUtils.isEmpty(bean.firstImgURL)) {
                // The old drawable is cleared first so a recycled holder does not show the
                // previous message's cover while the new image loads.
                holder.coverImage.setImageDrawable(null);
                ImageShow.getInstance().displayImage(mActivity,
                        bean.firstImgURL, holder.coverImage,
                        R.drawable.ic_default_link, new RequestSimpleListener() {
                            @Override
                            public boolean onResourceReady(final Bitmap bitmap, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                BitmapImageViewTarget result = (BitmapImageViewTarget) target;
                                if (result != null && bitmap != null) {
                                    ImageView v = result.getView();
                                    // Images no larger than 20 by 20 pixels are replaced by the
                                    // default link icon, centered on a rounded background. For
                                    // example, a 16x16 image is replaced, while a 16x40 one keeps
                                    // CENTER_CROP because its height exceeds 20.
                                    if (bitmap.getWidth() <= 20 && bitmap.getHeight() <= 20) {
                                        v.setBackgroundResource(R.drawable.avatar_background_corners);
                                        v.setScaleType(ImageView.ScaleType.CENTER);
                                        v.setImageResource(R.drawable.ic_default_link);
                                    } else {
                                        v.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                    }
                                }
                                return false;
                            }

                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                BitmapImageViewTarget result = (BitmapImageViewTarget) target;
                                if (result == null) {
                                    return false;
                                }
                                ImageView v = result.getView();
                                // On failure the placeholder passed to displayImage is left
                                // centered rather than cropped.
                                v.setScaleType(ImageView.ScaleType.CENTER);
                                return false;
                            }
                        });
            } else {
                // With no image URL the default link icon is set directly and no load is
                // requested.
                holder.coverImage.setImageResource(R.drawable.ic_default_link);
            }
        } else {
            holder.linkLayout.setVisibility(View.GONE);
            holder.contentView.setVisibility(View.VISIBLE);
        }
    }
}
