/*
 * Displays an image chat message at a precomputed size and shows upload progress for outgoing
 * messages. bindMessage sizes the view from the message's image point. It then chooses between the
 * full image and the thumbnail from a per-user setting and the network type, and installs open and
 * menu handlers. refreshMessage and bindMessage both call updateProgress, which drives the
 * progress bar from the byte counts on the message bean.
 */
package com.syvitia.app.bundle.chat.ui.holder;

import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.syvitia.app.bundle.chat.core.config.ChatConfig;
import com.syvitia.app.bundle.chat.core.dao.model.ChatMsg;
import com.syvitia.app.bundle.chat.core.send.ChatImgModule;
import com.syvitia.app.bundle.chat.ui.download.CardMsgHelper;
import com.syvitia.app.bundle.chat.ui.message.holder.BaseChatHolder;
import com.syvitia.app.bundle.chat.ui.view.bubbleview.BubbleImageView;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.im.core.ServiceLocator;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.util.ConvertUtil;
import com.syvitia.imageshow.ImageShow;
import com.syvitia.imageshow.progress.CircularProgressBar;
import com.syvitia.util.Logger;
import com.syvitia.util.NetworkUtil;
import com.pocketsocial.streamcraft.R;

import java.text.DecimalFormat;

public class ImageHolder extends BaseChatHolder {

    private BubbleImageView imageView;
    private CircularProgressBar progressView;

    @Override
    public final View createContentView(boolean incoming) {
        // progressView is looked up only for outgoing layouts and stays null otherwise.
        // updateProgress returns before touching it when CardMsgHelper reports the message as
        // incoming.
        if (!incoming) {
            progressView = (CircularProgressBar) itemView.findViewById(R.id.chat_send_state_progress);
        }
        imageView = (BubbleImageView) itemView.findViewById(R.id.iv_image);
        return itemView;
    }

    @Override
    public final void bindMessage(ChatMsg msg, boolean isSelected) {
        Point mPoint = msg.mMessageBean.imagePoint;
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        // Without an image point, the layout params keep their current size, and that size is
        // still passed to the image loader below.
        if (mPoint != null) {
            lp.height = mPoint.y;
            lp.width = mPoint.x;
            imageView.setLayoutParams(lp);
        }
        hideNickname(nicknameView, msg);
        // 设置头像名称
        bindAvatar(avatarView, msg);
        // 更新进度
        updateProgress(msg);

        imageView.setVisibility(View.VISIBLE);
        String thumbPath = CardMsgHelper.getPreviewSource(msg);
        String sourcePath = CardMsgHelper.getFileSource(msg);
        // 是否自动下载大图
        boolean isAutoDownloadBig = false;
        // Per-user setting read from ChatConfig, using a key prefixed with the account's user
        // name. It defaults to 0.
        int flowType = ChatConfig.getInstance().getInt(ModuleManager.getInstance()
                .getAccountInfo().getUserName() + "key_flow\uff3fimage_id", 0);
        // The full image is skipped only when the setting is 0 and the device is connected but not
        // on Wi-Fi. For example, setting 0 on mobile data shows the thumbnail, while setting 0 on
        // Wi-Fi, setting 0 with no connection, or any non-zero setting loads the full image.
        if (flowType == 0 && NetworkUtil.isNetworkConnected(ServiceLocator.getInstance().getContext())
                && !NetworkUtil.isWifiConnected(ServiceLocator.getInstance().getContext())) {
            isAutoDownloadBig = false;
        } else {
            isAutoDownloadBig = true;
        }

        // GIFs (getIsGif non-zero) always load the source with the thumbnail as the second path.
        // Other images on the thumbnail branch load the thumbnail alone.
        if (isAutoDownloadBig || msg.getIsGif() != 0) {
            ImageShow.getInstance().displayImageBySize(mActivity, imageView, sourcePath,
                    thumbPath, lp.width, lp.height, R.drawable.ic_chat_image_loading);
        } else {
            ImageShow.getInstance().displayImageBySize(mActivity, imageView,
                    thumbPath, null, lp.width, lp.height, R.drawable.ic_chat_image_loading);
        }
        parentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!toggleSelection(msg)) {
                    return;
                }
                // Messages whose getIsGif is 2 do not open on click.
                if (msg.getIsGif() == 2) {
                    return;
                }
                if (!NetworkUtil.isSdCardAvailable()) {
                    ToastUtil.showToastRes(R.string.send_voice_sdcard_error, Toast.LENGTH_LONG);
                    return;
                }
                // The pending upload is cancelled before the message is handed to the event
                // listener. With no listener, neither step happens.
                if (chatContext.eventListener != null) {
                    ChatImgModule.cancelUpload(msg.getClientMsgID());
                    chatContext.eventListener.onMessageOpen(msg);
                }
            }
        });
        parentView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (!isCheckBoxHidden()) {
                    return false;
                }
                msgHelper.showDefaultMenu(msg);
                return true;
            }
        });
        // The parent forwards touches to the image view's own touch listener.
        parentView.setOnTouchListener(imageView.getTouchListener());
        super.bindMessage(msg, isSelected);
    }

    @Override
    public final void refreshMessage(ChatMsg msg, boolean incoming) {
        super.refreshMessage(msg, incoming);
        // Progress is re-read after the base refresh, so status changes update the bar without a
        // full rebind.
        updateProgress(msg);
    }

    private void updateProgress(ChatMsg msg) {
        if (CardMsgHelper.isIncoming(msg)) {
            return;
        }
        // The bar shows only at status 11. Every other status hides it.
        if (msg.getStatus() == 11) {
            double cur = 1.0 * msg.mMessageBean.nCurDataLen;
            double max = 1.0 * msg.mMessageBean.nMaxDataLen;
            int percent = 0;
            // Example: 512 of 2048 bytes gives 25.0, formatted as "25", so percent is 25. A max of
            // 0 leaves percent at 0 and the bar visible at 0.
            if (max > 0) {
                DecimalFormat percentage = new DecimalFormat("0");
                percent = ConvertUtil.toInt(percentage.format(cur / max * 100));
            }
            Logger.d("upload pro " + percent);
            // A value outside 0..100, such as 3000 of 2000 bytes giving 150, hides the bar.
            if (percent <= 100 && percent >= 0) {
                progressView.setVisibility(View.VISIBLE);
                progressView.setProgress(percent);
                return;
            }
        }
        progressView.setVisibility(View.GONE);
    }

    @Override
    public final void bindContent(ChatMsg msg, boolean incoming, boolean isGroup) {
        if (!incoming) {
            bindSendState(msg);
        }
        bindReadState(incoming, isGroup, msg.getStatus());
    }
}
