/*
 * Creates, compresses, uploads and sends image chat messages, and keeps their stored state in
 * step. createChatImgMsgWithPath builds a message and saves it locally, taking its width and
 * height from a scaled decode of the picture. sendImageMsg then copies or compresses the picture
 * into a per-message file. When the user is logged in and not limited, uploadToServer submits that
 * file to the UploadManager with a listener from createUploadCallback. On a successful final
 * result the listener fills the message URLs by quality, stores the image XML and sends the
 * message; failures go through updateSendResult with -65535.
 */
package com.syvitia.app.bundle.chat.core.send;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.syvitia.app.bundle.chat.core.ChatCoreService;
import com.syvitia.app.bundle.chat.core.config.ChatXmlUtil;
import com.syvitia.app.bundle.chat.core.dao.model.ChatMsg;
import com.syvitia.app.bundle.chat.core.db.ChatDBHelper;
import com.syvitia.app.bundle.chat.core.listener.ChatMsgObserver;
import com.syvitia.app.bundle.chat.core.listener.MessageEventListener;
import com.syvitia.app.bundle.chat.core.model.ImgUploadBean;
import com.syvitia.app.bundle.chat.core.receive.MessageProcessor;
import com.syvitia.app.bundle.chat.core.util.MediaPathHelper;
import com.syvitia.app.bundle.chat.ui.download.CardMsgHelper;
import com.syvitia.app.common.util.ImageUtils;
import com.syvitia.im.core.listeners.ContactDelegate;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.contact.util.ContactHelper;
import com.syvitia.im.core.module.upload2.UploadListener;
import com.syvitia.im.core.module.upload2.UploadManager;
import com.syvitia.im.core.module.upload2.UploadTask;
import com.syvitia.im.core.task.EntityContinuation;
import com.syvitia.im.core.task.EntityTask;
import com.syvitia.im.core.util.Md5Util;
import com.syvitia.im.core.util.OkHttpDownloader;
import com.syvitia.util.FileUtil;
import com.syvitia.util.Logger;

import java.io.File;
import java.util.concurrent.Callable;

public class ChatImgModule extends ChatBaseModule {

    /**
     * Cached DAO, filled on first use by getMsgDao so later calls reuse the service's helper.
     */
    private ChatDBHelper msgDao;
    public final ChatDBHelper getMsgDao() {
        if (msgDao == null) {
            msgDao = getChatCoreService().getChatDBHelper();
        }
        return msgDao;
    }

    /**
     * Reads the EXIF rotation first so the decoded bitmap, and so the stored width and height,
     * match the picture as it is shown; decodes scaled with 180 and 300 and returns null for a
     * failed or already recycled decode.
     */
    private static Bitmap getBitmap(String filePath) {
        int rotation = ImageUtils.readExifRotation(filePath);
        Bitmap bitmap = ImageUtils.decodeFileScaled(filePath, 180, 300, rotation);
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        return bitmap;
    }

    /** 设置图片宽高 */
    private static Bitmap applyBitmapSize(ChatMsg msg, Bitmap bitmap, boolean recycle) {
        if (bitmap == null) {
            return null;
        }
        msg.setWidth(bitmap.getWidth());
        msg.setHeight(bitmap.getHeight());
        bitmap.recycle();
        return null;
    }

    /**
     * Delegates with a null card, so a fresh key is built, and always passes type 1 whatever type
     * is given.
     */
    public final ChatMsg createChatImgMsg(String chatFriend, String toUserName, String content, int chatType, int type, int quality) {
        return createChatImgMsgWithPath(null, chatFriend, toUserName, content, chatType, 1, quality);
    }

    /**
     * 创建本地图片消息，保存到本地
     * @param content  图片路径
     */
    public final ChatMsg createChatImgMsgWithPath(String card, String chatFriend, String toUserName, String content, int chatType, int type, int
            quality) {
        // This time only feeds the generated card key; the message timestamp below reads the clock
        // again and is stored in seconds (milliseconds / 1000).
        long time = System.currentTimeMillis();
        if (TextUtils.isEmpty(card)) {
            card = CardMsgHelper.buildKey("IGG_MSGIMG", chatFriend, toUserName, time);
        }
        // Builds a type 7 message, passing the local path as both content arguments, so the
        // original file path stays in content for the later MD5 in uploadToServer.
        ChatMsg msg = MessageProcessor.getInstance().createMsgWithQuality(card, (System.currentTimeMillis()) / 1000L, 7, toUserName, content, content, quality);
        Bitmap bitmap = getBitmap(content);
        applyBitmapSize(msg, bitmap, true);  // 设置图片宽高
        // URL and length are cleared because nothing has been uploaded yet; createUploadCallback
        // fills the URLs after a successful upload.
        msg.setUrl(null);
        msg.setLength(0);
        msg.setNickName(nickName);
        // Quality 3 marks the message with isGif 2, and compressImage then sends it through the
        // generic compression branch.
        if (quality == 3) {
            msg.setIsGif(2);
        }
        // In chatType 2 the sender's own account user name is stored as the group member name.
        if (chatType == 2) {
            msg.setGroupMemberName(ModuleManager.getInstance().getAccountInfo().getUserName());
        }

        // With no local path the message is saved with status 17 instead of the default from
        // createMsgWithQuality.
        if (TextUtils.isEmpty(content)) {
            msg.setStatus(17);
        }
        // Saved before returning, so callers get a message that already has a database row for the
        // later status updates keyed by chat friend and client ID.
        getMsgDao().saveChatMsg(msg, false, true);
        return msg;
    }

    public final void uploadMoreImages(String[] imgPaths, final ChatMsg[] msgs, final ChatMsgObserver chatMsgObserver) {
         // Precondition: imgPaths must hold at least as many entries as msgs, because both loops
         // index imgPaths with the msgs index.
         if (imgPaths.length <= 0) {
            return;
        }

         //压缩
        for (int i = 0; i < msgs.length; i++) {
            ChatMsg msg = msgs[i];
            Logger.d("uploadMoreImage", "compress img = " + imgPaths[i]);
            msg.setFilePath(compressImage(imgPaths[i], msg.getClientMsgID(), 1, msg.getQuality()));
        }

        // 逐一上传图片
        for (int i = 0; i < msgs.length; i++) {
            ChatMsg msg = msgs[i];
            Logger.d("uploadMoreImage", "upload img = " + imgPaths[i]);
            sendImageMsg(msg, 1, imgPaths[i], true);
            // The observer is told about each message right after its sendImageMsg call returns,
            // in array order.
            chatMsgObserver.onChatMsgReady(msg);
        }
    }

    public final ChatMsg uploadImage(ChatMsg msg, int chatType, String imgPath) {
        // Compresses and sends with chatType 1, whatever chatType is given.
        return sendImageMsg(msg, 1, imgPath, false);
    }

    public final ChatMsg sendImageMsg(ChatMsg msg, int chatType, String imgPath, boolean uploadOnly) {
        if (msg == null) {
            return null;
        }

        // 压缩图片
        if (!uploadOnly) {
            String compressImgPath = compressImage(imgPath, msg.getClientMsgID(), 1, msg.getQuality());
            msg.setFilePath(compressImgPath);
        }

        int result = 0;
        // When the upload is submitted, result stays 0, so none of the error branches run here and
        // the upload listener reports the outcome instead.
        if (ChatCoreService.getLoginModule().isLogined() && !isMsgLimited()) {
            uploadToServer(msg);
        } else {
            result = getSendErrorCode();
        }
        if (result != 0) {
            // -10001 marks the message 16; -10000 leaves its status untouched; any other nonzero
            // code marks it 13 and, except for service accounts, queues it for resend.
            if (result == -10001) {
                msg.setStatus(16);
                getMsgDao().updateMsgStatus(msg.getChatFriend(), msg.getClientMsgID(), 16);
            } else if (result != -10000) {
                msg.setStatus(13);
                // 发送异常，更新消息的发送状态
                getMsgDao().updateMsgStatus(msg.getChatFriend(), msg.getClientMsgID(), 13);

                // 非服务号的消息加入重发队列
                if(!ContactHelper.isServiceAccount(msg.getChatFriend())) {
                    getMsgDao().saveResendMsg(msg);
                }
            }
        }
        // Runs on every path, so the compressed file path, status, MD5 and dimensions are written
        // back even when sending was refused.
        getMsgDao().updateMsgDetail(msg.getChatFriend(), msg.getClientMsgID(), msg.getFilePath(), msg.getStatus(), msg.getMd5(),msg.getHeight(), msg.getWidth());
        return msg;
    }

    private static String compressImage(String srcPath, String clientId, int chatType, int quality) {
        if (TextUtils.isEmpty(srcPath)) {
            return null;
        }
        // The target file is derived from the client message ID, so each message gets its own
        // copy.
        String imgPath = MediaPathHelper.getVoicePath(clientId, 1);
        // Quality 1 keeps the original bytes: a plain copy when there is no EXIF rotation,
        // otherwise a re-encode that applies the rotation.
        if (quality == 1) {
            int rotation = ImageUtils.readExifRotation(srcPath);
            if (rotation == 0) {
                FileUtil.copyFile(srcPath, imgPath);
            } else {
                ImageUtils.compressFileForScreen(rotation, srcPath, imgPath);
            }
        } else {
            // Other qualities use the shared compressor, with its flag set only for quality 0.
            imgPath = com.syvitia.app.common.util.FileUtil.compressImage(srcPath, imgPath, quality == 0);
        }
        // If compression produced no usable file, the source path is returned, so the caller
        // always gets a readable path for a non-empty input.
        if (TextUtils.isEmpty(imgPath) || !FileUtil.fileExists(imgPath)) {
            imgPath = srcPath;
        }
        return imgPath;
    }

    public static void cancelUpload(String id) {
        // Cancellation is by ID through the HTTP downloader, not through UploadManager.
        OkHttpDownloader.cancelDownload(id);
    }

    public final void downloadImage(int status, String srcPath, String clientMsgID, String chatFriend) {
        // Builds a throwaway message from the arguments instead of loading the stored one; only
        // the fields needed for the update and callback are set.
        final ChatMsg msg = new ChatMsg();
        msg.setStatus(status);
        msg.setUrl(null);
        msg.setMsgType(7);
        msg.setFilePath(srcPath);
        msg.setClientMsgID(clientMsgID);
        msg.setChatFriend(chatFriend);
        executeAsync(new Callable<ChatMsg>() {
                         @Override
                         public ChatMsg call() throws Exception {
                             // Status 0 becomes 5, any other status becomes 3; the database update
                             // gets both the old and the new status.
                             int postStatus = msg.getStatus() == 0 ? 5 : 3;
                             msg.setStatus(postStatus);
                             getMsgDao().updateStatusAndExtra(msg.getClientMsgID(), msg.getChatFriend(), 7, status, postStatus , msg.getFilePath());
                             Logger.d("ChatImgModule", "onHttpDownload " + status);
                             return msg;
                         }
                     },
                new EntityContinuation<ChatMsg, ContactDelegate>() {

                    @Override
                    public void handleItem(ChatMsg result, ContactDelegate delegate) throws Exception {
                        ((MessageEventListener) delegate).onMsgSentWithError(status, null, result.getClientMsgID(), result.getStatus(), result.getFilePath());
                    }

                });
    }

    /**
     *
     * @param id  ClientMsgId
     */
    public static void removeUploadTask(String id) {
        // Whether or not a task exists, the end result is the same: the ID is dropped from both
        // tasks and futures, and the task object's state is set to 3.
        UploadManager uploadManager = UploadManager.getInstance();
        UploadTask task = uploadManager.tasks.get(id);
        if (task == null) {
            // With no existing task, a placeholder holding only the ID is built and registered,
            // then removed straight away below.
            UploadTask.UploadTaskBuilder builder = new UploadTask.UploadTaskBuilder();
            builder.id = id;
            task = builder.build();
            uploadManager.tasks.put(id, task);
        }
        if (task != null) {
            // 移除任务并标记为取消状态
            uploadManager.tasks.remove(id);
            uploadManager.futures.remove(id);
            task.state = 3;
        }
    }

    /**
     * 上传图片，上传成功后更新数据库并发送消息
     */
    public final boolean uploadToServer(final ChatMsg msg) {
        // The MD5 is taken from the original file in content, not from the compressed filePath
        // that is uploaded.
        String md5 = Md5Util.getFileMd5(new File(msg.getContent()));
        UploadManager.getInstance();
        UploadTask.UploadTaskBuilder builder = UploadManager.buildParams(msg.getClientMsgID(), msg.getFilePath(), md5, msg.getQuality(), "imchat");
        UploadListener callback = createUploadCallback(msg);
        // A null builder fails at once through the same onError path as a failed upload, and false
        // is returned.
        if (builder != null) {
            builder.listener = callback;
            UploadManager.getInstance().submitTask(builder.build());
            return true;
        } else {
            callback.onError(null, 0, "");
        }
        return false;
    }

    private UploadListener createUploadCallback(final ChatMsg msg) {
        return new UploadListener() {
            @Override
            public void onProgress(final UploadTask task, final long currentLenght, final long totalLenght) {
                // The task ID is captured outside the dispatched task, so each delegate gets the
                // ID, bytes sent and total size of this upload.
                final String id = task.getId();
                dispatch(new EntityTask<ContactDelegate>() {
                    @Override
                    public void handleItem(ContactDelegate delegate) throws Exception {
                        ((MessageEventListener) delegate).onUserStatusChanged(id, currentLenght, totalLenght);
                    }
                });

            }

            @Override
            public void onComplete(final UploadTask task, String results) {
                ImgUploadBean bean = parseUploadBean(results);
                if (bean != null && bean.success) {
                    // Quality 0 and 2 use thumb as the main URL, with 0 taking thumbnail and 2
                    // taking thumb for the preview; every other quality keeps thumb as the
                    // original image and uses thumbclear as the main URL.
                    if (msg.getQuality() == 0) {
                        msg.setFileUrl(bean.thumb);
                        msg.setUrl(bean.thumb);
                        msg.setFileThumbUrl(bean.thumbnail);
                    } else if (msg.getQuality() == 2) {
                        msg.setFileUrl(bean.thumb);
                        msg.setUrl(bean.thumb);
                        msg.setFileThumbUrl(bean.thumb);
                    } else {
                        msg.setOrgImg(bean.thumb);
                        msg.setUrl(bean.thumbclear);
                        msg.setFileUrl(bean.thumbclear);
                        msg.setFileThumbUrl(bean.thumbnail);
                    }
                    String contentXml = ChatXmlUtil.buildImgXml(msg);
                    msg.setContentXml(contentXml);//设置图片链接地址
                    // The message is stored with its URLs and XML before sendMsg, so the database
                    // already holds the links whatever the send outcome.
                    getChatCoreService().getChatDBHelper().updateMsg(msg);
                    sendMsg(msg, 2);// 发送消息
                } else {
                    // An unparseable response or success set to false is handled the same as an
                    // upload error.
                    updateSendResult(-65535, msg, 2, msg.getTimeStamp(), 0, -1);
                }
            }

            @Override
            public void onError(UploadTask task, int code, String message) {
                updateSendResult(-65535, msg, 2, msg.getTimeStamp(), 0, -1);
            }

            //判断是否是最终的上传结果
            @Override
            public boolean isFinished(String results) {
                // Only a parsed response with iscomplete set counts as final; unparseable text is
                // treated as not finished.
                ImgUploadBean data = parseUploadBean(results);
                if (data != null && data.iscomplete) {
                    return true;
                }
                return false;
            }
        };
    }

    /**
     * Malformed JSON is swallowed and gives null, which the callers treat as failure in onComplete
     * and as not finished in isFinished.
     */
    private static ImgUploadBean parseUploadBean(String result) {
        ImgUploadBean data = null;
        try {
            data = new Gson().fromJson(result, ImgUploadBean.class);
        } catch (JsonSyntaxException ignore) {
        }
        return data;
    }
}
