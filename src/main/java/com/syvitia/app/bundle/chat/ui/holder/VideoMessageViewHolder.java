/*
 * Shows a video chat message: thumbnail, duration, file size and a progress bar driven by the
 * message status, plus send-fail and delete controls. bindMessage draws this state and wires two
 * handlers. A click plays a local video file when one can be found and otherwise asks
 * chatContext.callback to resend. A long press opens the message menu. Before the click acts,
 * resolveVideoPath picks the file to play and may rewrite the message status, in memory and, for a
 * complete incoming file, in the database. updateProgressState maps each status to progress,
 * file-size text and fail-view visibility.
 */
package com.syvitia.app.bundle.chat.ui.holder;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.syvitia.app.bundle.chat.ChatBundleFacade;
import com.syvitia.app.bundle.chat.core.ChatCoreService;
import com.syvitia.app.bundle.chat.core.dao.model.ChatMsg;
import com.syvitia.app.bundle.chat.core.db.ChatDBHelper;
import com.syvitia.app.bundle.chat.ui.download.CardMsgHelper;
import com.syvitia.app.bundle.chat.ui.download.VideoThumbnailHelper;
import com.syvitia.app.bundle.chat.ui.message.holder.BaseChatHolder;
import com.syvitia.app.bundle.chat.ui.view.bubbleview.BubbleImageView;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.wl.ui.widget.PlayableProgressBar;
import com.syvitia.im.core.util.ConvertUtil;
import com.syvitia.im.core.util.FileSizeUtil;
import com.syvitia.im.core.util.OkHttpDownloader;
import com.syvitia.imageshow.ImageShow;
import com.syvitia.util.FileUtil;
import com.syvitia.util.Logger;
import com.syvitia.util.NetworkUtil;
import com.pocketsocial.streamcraft.R;

import java.io.File;
import java.io.FileInputStream;
import java.text.DecimalFormat;

public class VideoMessageViewHolder extends BaseChatHolder {

    private View deleteView;
    private PlayableProgressBar progressBar;
    private TextView fileSizeView;
    private BubbleImageView videoImage;
    private TextView durationView;
    private View unreadView;

    @Override
    public final View createContentView(boolean incoming) {
        // unreadView is looked up only for incoming layouts and stays null for outgoing ones.
        if (incoming) {
            unreadView = itemView.findViewById(R.id.chat_unread_state);
        }
        progressBar = itemView.findViewById(R.id.chat_send_state_progress);
        sendFailView = itemView.findViewById(R.id.chat_send_state_fail);
        videoImage = itemView.findViewById(R.id.chatting_item_video_image);
        fileSizeView = itemView.findViewById(R.id.chat_video_filesize);
        durationView = itemView.findViewById(R.id.chat_video_timesize);
        deleteView = itemView.findViewById(R.id.chat_send_state_delete);
        parentView.setOnTouchListener(videoImage.getTouchListener());
        return itemView;
    }

    @Override
    public final void bindMessage(final ChatMsg msg, final boolean outgoing) {
        // The duration is shown as the raw length followed by an apostrophe, so a length of 12
        // displays as 12'.
        durationView.setText(msg.getLength() + "'");
        hideNickname(nicknameView, msg);
        // A message at status 2 with no download running for its client id is put back to status 1
        // before any view reads the status.
        if (msg.getStatus() == 2 && !OkHttpDownloader.isDownloading(msg.getClientMsgID())) {
            msg.setStatus(1);
        }
        updateProgressState(msg);
        setStatusVisibility(unreadView, msg, outgoing);
        bindSendFailButton(msg, deleteView, outgoing);
        // The content is used as a local image path when that file exists. Otherwise the thumbnail
        // URL is loaded, with the loading drawable as placeholder.
        if (!TextUtils.isEmpty(msg.getContent()) && FileUtil.isFileExists(msg.getContent())) {
            ImageShow.getInstance().displayLocalImage(mActivity, msg.getContent(), videoImage, R.drawable.ic_chat_video_loading);
        } else {
            ImageShow.getInstance().displayImage(mActivity, msg.getFileThumbUrl(), videoImage, R.drawable.ic_chat_video_loading);
        }
        parentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When toggleSelection returns false, the click stops here.
                if (!toggleSelection(msg)) {
                    return;
                }
                // A null path means resolveVideoPath already showed an SD card toast, requested a
                // resend, or found status 2, so nothing more happens.
                String path = resolveVideoPath(msg, outgoing);
                if (path != null) {
                    boolean viewVideo = false;
                    // For outgoing messages only the file named by the server message id is tried.
                    // If it is missing, a resend is requested, and the incoming fallback below is
                    // never reached.
                    if (outgoing) {
                        String videoPath = VideoThumbnailHelper.getVideoPathByMsgId(msg.getServerMsgID());
                        if (new File(videoPath).exists()) {
                            viewVideo = true;
                            ChatBundleFacade.playVideo(mActivity, videoPath);
                        }
                        if (!viewVideo && chatContext.callback != null) {
                            chatContext.callback.onResend(msg);
                        }
                        return;
                    }

                    // When the resolved path has no file, the path derived from the client message
                    // id is tried before deciding between playing and resending.
                    if (!FileUtil.isFileExists(path)
                            && !TextUtils.isEmpty(msg.getClientMsgID())) {
                        path = VideoThumbnailHelper.getVideoPath(msg.getClientMsgID());
                    }

                    viewVideo = FileUtil.isValidFile(new File(path));
                    if (viewVideo) {
                        ChatBundleFacade.playVideo(mActivity, path);
                    }
                    if (!viewVideo && chatContext.callback != null) {
                        chatContext.callback.onResend(msg);
                    }
                }
            }
        });
        parentView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // In selection mode the long press is not consumed, so the click listener can
                // still fire afterwards. Otherwise it is consumed once the menu is shown.
                if (!isCheckBoxHidden()) {
                    return false;
                }
                VideoMessageViewHolder.this.msgHelper.showMenuAt(msg, unreadView);
                return true;
            }
        });
        parentView.setOnTouchListener(videoImage.getTouchListener());
        bindAvatar(avatarView, msg);
        super.bindMessage(msg, outgoing);
    }

    @Override
    public final void bindContent(ChatMsg msg, boolean incoming, boolean isGroup) {
        bindReadState(incoming, isGroup, msg.getStatus());
    }

    @Override
    public final void refreshMessage(ChatMsg msg, boolean incoming) {
        super.refreshMessage(msg, incoming);
        updateProgressState(msg);
        setStatusVisibility(unreadView, msg, incoming);
        bindSendFailButton(msg, deleteView, incoming);
    }

    /**
     * The status set here decides the result. Statuses 1 and 3 trigger onResend and return null,
     * status 2 returns null, and any other status returns the path. Incoming messages are checked
     * by file size, and others by their stored file path.
     */
    final String resolveVideoPath(ChatMsg msg, boolean outgoing) {
        String path;
        if (!NetworkUtil.isSdCardAvailable()) {
            ToastUtil.showToastRes(R.string.send_voice_sdcard_error);
            return null;
        }
        if (CardMsgHelper.isIncoming(msg)) {
            long available = 0;
            int id = msg.getServerMsgID();
            // A server id of 0 falls back to the source server id. For example, ids 0 and 77
            // resolve the path for 77.
            if (id == 0) {
                id = msg.getSourceServerMsgID();
            }
            boolean isContinue = false;
            path = VideoThumbnailHelper.getVideoPathByMsgId(id);
            try {
                if (FileUtil.isFileExists(path)) {
                    File file = new File(path);
                    if (file.exists()) {
                        try (FileInputStream fis = new FileInputStream(file)) {
                            available = fis.available();
                        }
                    } else {
                        file.createNewFile();
                        Log.e("获取文件大小", "文件不存在!");
                    }
                    // The file counts as complete only when its available byte count equals the
                    // stored video size. For example, 1048576 against 1048576 passes, but 1048000
                    // does not. Any exception here leaves isContinue false, which leads to status
                    // 1.
                    if (available == msg.getVideoFileSize()) {
                        isContinue = true;
                    }
                }
            } catch (Exception e) {

            }
            if (isContinue) {
                // Status 5 is written both to the message and to the database row, so the check
                // holds after a reload.
                msg.setStatus(5);
                unreadView.setVisibility(View.GONE);
                ChatDBHelper chatDatabase = ChatCoreService.getInstance().getChatDBHelper();
                chatDatabase.updateMsgStatus(msg.getChatFriend(), msg.getClientMsgID(), 5);
            } else {
                msg.setStatus(1);
            }
        } else {
            path = msg.getFilePath();
            if (!outgoing) {
                // An incoming file path equal to the content, or pointing to no file, is treated
                // as not yet downloaded.
                if (msg.getContent().equals(path) || !FileUtil.isFileExists(path)) {
                    msg.setStatus(1);
                }
            }
        }
        if (msg.getStatus() == 1 || msg.getStatus() == 3) {
            if (chatContext.callback != null) {
                chatContext.callback.onResend(msg);
            }
            path = null;
        } else if (msg.getStatus() == 2) {
            path = null;
        }
        return path;
    }

    private void updateUploadProgress(ChatMsg msg) {
        // Progress is the current length over the maximum, times 100, formatted with no decimals.
        // For example, 512 of 2048 gives 25, and 1 of 3 gives 33. A maximum of 0 leaves the
        // progress at 1.
        double S = ((double) msg.mMessageBean.nCurDataLen) * 1.0d;
        double S2 = ((double) msg.mMessageBean.nMaxDataLen) * 1.0d;
        int curProgress = 1;
        if (S2 > 0.0d) {
            curProgress = ConvertUtil.toInt(new DecimalFormat("0").format((S / S2) * 100.0d));
        }
        Logger.d("upload pro " + curProgress);
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(curProgress, true);
    }

    private void updateProgressState(ChatMsg msg) {
        boolean showSize = true;
        int status = msg.getStatus();
        // Statuses 1 and 3 clear the progress, and 2 and 11 show upload progress. Status 15
        // changes nothing here but still shows the size. Every other status fills the bar and
        // blanks the size.
        switch (status) {
            case 1:
            case 3:
                progressBar.setProgress(-1, false);
                break;
            case 2:
            case 11:
                ensureDataLength(msg);
                updateUploadProgress(msg);
                break;
            case 15:
                break;
            default:
                progressBar.setProgress(100, false);
                fileSizeView.setText("");
                showSize = false;
                break;
        }
        if (showSize) {
            ensureDataLength(msg);
            fileSizeView.setText(FileSizeUtil.formatFileSize(msg.mMessageBean.nMaxDataLen));
        }
        // Statuses 13, 14 and 15 show the fail view over a full bar; every other status hides it.
        if (status == 14 || status == 13 || status == 15) {
            progressBar.setProgress(100, false);
            sendFailView.setVisibility(View.VISIBLE);
        } else {
            sendFailView.setVisibility(View.GONE);
        }
        if (status == 3) {
            progressBar.setProgress(-1, false);
        }
    }

    private static void ensureDataLength(ChatMsg data) {
        // A missing or zero maximum length is filled from the video file size, so both the
        // progress ratio and the size text have a denominator.
        if (data.mMessageBean.nMaxDataLen <= 0) {
            data.mMessageBean.nMaxDataLen = data.getVideoFileSize().intValue();
        }
    }
}
