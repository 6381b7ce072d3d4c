/*
 * Displays a sticker message as a local GIF with no bubble background. Before drawing, bindMessage
 * may look for the sticker file by md5, first under the emoji path and then in the sticker table.
 * When it finds the file, it writes the path back to the message and the chat database. It then
 * picks what to display: the local file, text parsed from the XML content when the row is
 * selected, or the remote URL. It reloads only when that differs from the view's last path.
 * refreshMessage reloads once a new local file appears.
 */
package com.syvitia.app.bundle.chat.ui.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.syvitia.app.bundle.chat.core.ChatCoreService;
import com.syvitia.app.bundle.chat.core.config.EmojiTextListener;
import com.syvitia.app.bundle.chat.core.dao.model.ChatMsg;
import com.syvitia.app.bundle.chat.core.util.MediaPathHelper;
import com.syvitia.app.bundle.chat.ui.download.CardMsgHelper;
import com.syvitia.app.bundle.chat.ui.message.holder.BaseChatHolder;
import com.syvitia.app.bundle.chat.ui.view.bubbleview.ImageLoadView;
import com.syvitia.im.core.dao.StickerItemDao;
import com.syvitia.im.core.dao.model.StickerItem;
import com.syvitia.im.core.account.Bootstrap;
import com.syvitia.im.core.util.XmlUtil;
import com.syvitia.imageshow.ImageShow;
import com.syvitia.util.DisplayUtil;
import com.syvitia.util.FileUtil;
import com.pocketsocial.streamcraft.R;

import java.io.File;

public class StickerHolder extends BaseChatHolder {

    private ImageLoadView stickerView;
    
    @Override
    public final View createContentView(boolean incoming) {
        // This layout's own progress and failure views are assigned to the base-class fields. The
        // bubble background is removed, and 10dp of padding goes on the left for incoming messages
        // and on the right for outgoing ones.
        stickerView = (ImageLoadView) itemView.findViewById(R.id.gif_emoji);
        sendProgressView = (ProgressBar) itemView.findViewById(R.id.chat_send_state_progress);
        sendFailView = (ImageView) itemView.findViewById(R.id.chat_send_state_fail);
        
        parentView.setBackgroundDrawable(null);
        ((LinearLayout) parentView).setOrientation(LinearLayout.HORIZONTAL);
        
        if (incoming) {
            parentView.setPadding(DisplayUtil.dp2px(10), 0, 0, 0);
        } else {
            parentView.setPadding(0, 0, DisplayUtil.dp2px(10), 0);
        }
        return itemView;
    }

    @Override
    public final void bindMessage(ChatMsg msg, boolean isSelected) {
        int status = msg.getStatus();
        boolean needCheckStatus = true;
        // The file lookup always runs for status 1, 3 and 4. For status 5 it is skipped when the
        // file path is empty or the file exists. For any other status it is skipped when the
        // message is incoming or the file exists. For example, an outgoing message with status 7
        // and a missing file triggers the lookup.
        if (status != 1 && status != 3 && status != 4) {
            if (status != 5) {
                if (CardMsgHelper.isIncoming(msg) || FileUtil.fileExists(msg.getFilePath())) {
                    needCheckStatus = false;
                }
            } else if (msg.getStatus() != 2) {
                String path = msg.getFilePath();
                if (TextUtils.isEmpty(path) || FileUtil.fileExists(path)) {
                    needCheckStatus = false;
                }
            } else {
                needCheckStatus = false;
            }
        }
        if (needCheckStatus) {
            // A null emoji path skips the lookup entirely.
            String path = MediaPathHelper.getEmojiPath(msg.getMd5(), 0);
            if (path != null) {
                File file = new File(path);
                if (!file.exists()) {
                    //如果没有存在就找全路径
                    Bootstrap.getInstance().getStickerManager();
                    String md5 = msg.getMd5();
                    // greenDAO's unique() returns null when no row has this md5 and throws when
                    // more than one row does.
                    StickerItem item = (StickerItem) org.greenrobot.greendao.query.QueryBuilder
                            .internalCreate(Bootstrap.getSystemSettings().dao.getDaoSession().stickerItemDao)
                            .where(StickerItemDao.Properties.Md5.eq(md5)).build().unique();
                    if (item != null && !TextUtils.isEmpty(item.getFilePath())) {
                        path = item.getFilePath();
                        file = new File(path);
                    }
                }
                // A found file is saved on the message and persisted by chat friend and client
                // message id, so later binds take the direct path.
                if (file.exists()) {
                    msg.setFilePath(path);
                    ChatCoreService.getInstance().getChatDBHelper()
                            .updateMsgContent(msg.getChatFriend(), msg.getClientMsgID(), path);
                }
            }
        }
        String path = CardMsgHelper.getFilePathOrContent(msg);
        // A failure hiding the nickname is printed and does not stop the bind.
        try {
            hideNickname(nicknameView, msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String url = null;
        // When no local file exists, selected rows take the text extracted from the content XML,
        // and other rows use the remote URL.
        if (!FileUtil.fileExists(path)) {
            if (isSelected) {
                String xml = msg.getContent();
                if (!TextUtils.isEmpty(xml)) {
                    StringBuilder text = new StringBuilder();
                    XmlUtil.parseXml(xml, new EmojiTextListener(text));
                    url = text.toString();
                }
            } else {
                url = msg.getUrl();
            }
        } else {
            url = path;
        }
        // An empty result leaves the sticker view showing whatever it had.
        if (!TextUtils.isEmpty(url)) {
            // Comparing with the last set path means a rebind of the same sticker does not reload
            // the GIF.
            if (!url.equals(stickerView.getImagePath())) {
                stickerView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                sendProgressView.setVisibility(View.GONE);
                stickerView.setImagePath(url);
                ImageShow.getInstance().displayLocalGif(itemView.getContext(), url, stickerView,
                        R.drawable.ic_default_sticker);
            }
        }
        setStatusVisibility(sendFailView, msg, isSelected);
        stickerView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (!isCheckBoxHidden()) {
                    return false;
                }
                msgHelper.showDefaultMenu(msg);
                // Unlike the other holders, the long press is never consumed, even after the menu
                // is shown.
                return false;
            }
        });
        // 设置头像名称
        bindAvatar(avatarView, msg);

        super.bindMessage(msg, isSelected);
    }

    @Override
    public final void refreshMessage(ChatMsg msg, boolean incoming) {
        super.refreshMessage(msg, incoming);
        String path = CardMsgHelper.getFilePathOrContent(msg);
        // Reloads only when the path is non-empty, differs from the displayed one, and the file
        // now exists on disk.
        if (!TextUtils.isEmpty(path) && !path.equals(stickerView.getImagePath())) {
            File file = new File(path);
            if (file.exists()) {
                sendProgressView.setVisibility(View.GONE);
                stickerView.setImagePath(path);
                ImageShow.getInstance().displayLocalGif(itemView.getContext(), path, stickerView,
                        R.drawable.ic_default_sticker);
            }
        }
    }

    @Override
    public final void bindContent(ChatMsg msg, boolean incoming, boolean isGroup) {
        // Outgoing stickers skip send-state binding while their status is 11.
        if (!incoming && msg.getStatus() != 11) {
            bindSendState(msg);
        }
        bindReadState(incoming, isGroup, msg.getStatus());
    }
}
