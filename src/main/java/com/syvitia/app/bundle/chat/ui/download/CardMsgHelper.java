/*
 * Helpers for chat messages that start media downloads, pick where a message's preview or file
 * comes from, parse @-mention data, and map keys, types and result codes. startFileDownload packs
 * the message fields into a DownloadTag and hands the request to OkHttpDownloader with one static
 * listener shared by every download. That listener reads the tag back on each callback and routes
 * progress and completion by message type to the voice or video sender, the image module or the
 * chat module. The remaining methods are stateless lookups over a ChatMsg.
 */
package com.syvitia.app.bundle.chat.ui.download;

import android.text.TextUtils;

import com.syvitia.app.bundle.chat.core.ChatCoreService;
import com.syvitia.app.bundle.chat.core.dao.model.ChatMsg;
import com.syvitia.app.bundle.chat.core.send.VideoMsgSender;
import com.syvitia.app.bundle.chat.core.send.VideoSendStatusTask;
import com.syvitia.app.bundle.chat.core.send.VoiceMsgSender;
import com.syvitia.app.bundle.chat.core.send.VoiceUpdateTask;
import com.syvitia.im.core.util.OkHttpDownloader;
import com.syvitia.util.FileUtil;

import java.io.File;

public final class CardMsgHelper {
    /**
     * One listener serves all downloads and keeps no per-download state. It relies on the
     * DownloadTag attached to each request, which startFileDownload always sets.
     */
    private static OkHttpDownloader.DownloadListener<DownloadTag> downloadListener = new OkHttpDownloader.DownloadListenerAdapter<DownloadTag>() {
        @Override
        public final void onProgress(OkHttpDownloader.DownloadRequest<DownloadTag> request, long now, long total, long length) {
            DownloadTag downloadTag = request.tag;
            // Only types 5 and 11 report progress, to the voice and video senders. Other types get
            // only the finish callback. Byte counts are narrowed to int for the update tasks.
            switch (downloadTag.msgType) {
                case 5:
                    VoiceMsgSender voiceSender = ChatCoreService.getInstance().getVoiceMsgSender();
                    voiceSender.dispatch(new VoiceUpdateTask(voiceSender, downloadTag.msgKey, (int) length, (int) now));
                    break;
                case 11:
                    VideoMsgSender videoSender = ChatCoreService.getInstance().getVideoMsgSender();
                    videoSender.dispatch(new VideoSendStatusTask(videoSender, downloadTag.iMsgId, downloadTag.msgKey, (int) length, (int) now));
                    break;
                default:
                    break;
            }
        }

        @Override
        public final void onFinish(OkHttpDownloader.DownloadRequest<DownloadTag> request, boolean success, Throwable throwable, boolean canceled) {
            DownloadTag downloadTag = request.tag;
            File downloadFile = request.file;
            // A canceled download deletes its partial file and returns before any handler runs, so
            // no status update is sent for it.
            if (canceled) {
                downloadFile.delete();
                return;
            }
            String localPath = request.file.getAbsolutePath();
            // The outcome needs both the success flag and a valid file on disk: 0 if so, otherwise
            // -1. The throwable is not consulted.
            int errCode = success && FileUtil.isValidFile(downloadFile) ? 0 : -1;
            // Types 5, 11, 7 and 13 each go to their own handler with the error code, local path
            // and tag fields, and 5 and 11 also get the url. Any other type is dropped silently.
            switch (downloadTag.msgType) {
                case 5:
                    ChatCoreService.getInstance().getVoiceMsgSender().updateVoiceStatus(errCode, 5, request.url, localPath, downloadTag.msgKey, downloadTag.extra, downloadTag.flag);
                    break;
                case 11:
                    ChatCoreService.getInstance().getVideoMsgSender().updateVideoStatus(errCode, 11, request.url, localPath, downloadTag.msgKey, downloadTag.extra, downloadTag.flag);
                    break;
                case 7:
                    ChatCoreService.getInstance().getChatImgModule().downloadImage(errCode, localPath, downloadTag.msgKey, downloadTag.extra);
                    break;
                case 13:
                    ChatCoreService.getInstance().getChatModule().resendFileMsg(errCode, localPath, downloadTag.msgKey, downloadTag.extra, downloadTag.flag);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Prefix that toMsgTag puts before message keys.
     */
    private static String msgKeyPrefix = "CHAT_MSG_";

    /**
     * Joins the four parts with '#'. For example, ids "a" and "b", user "u" and time 5 give
     * "a#b#u#5", and a null part appears as "null".
     */
    public static String buildKey(String msgId1, String msgId2, String toUserName, long time) {
        return msgId1 + "#" + msgId2 + "#" + toUserName + "#" + time;
    }

    /**
     * Does nothing when either the url or the target path is empty, so no listener callback
     * follows. msgKey serves as both the downloader key and the tag key, and msgId is read only by
     * the type 11 progress update.
     */
    public static void startFileDownload(final String url, final String filePath, final int msgType, final String msgKey, final int msgId, final String extra, final boolean flag) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(filePath)) {
            return;
        }
        DownloadTag tag = new DownloadTag();
        tag.msgType = msgType;
        tag.msgKey = msgKey;
        tag.iMsgId = msgId;
        tag.extra = extra;
        tag.flag = flag;

        OkHttpDownloader.DownloadRequest<DownloadTag> request = new OkHttpDownloader.DownloadRequest<>();
        request.key = msgKey;
        request.url = url;
        request.file = new File(filePath);
        request.resume = true;
        request.tag = tag;

        OkHttpDownloader.download(request, downloadListener);
    }


    /**
     * 消息@用户名、昵称处理
     */
    public static void setAtUsers(ChatMsg item, String atUsersInfo) {
        // Empty input clears both arrays. Input with an odd part count returns without touching
        // them, so any earlier values stay in place.
        if (TextUtils.isEmpty(atUsersInfo)) {
            item.mMessageBean.atUserName = null;
            item.mMessageBean.atNickName = null;
            return;
        }

        // Parts alternate user name and nickname, separated by a carriage return, and the -1 limit
        // keeps trailing empty parts so the pairs stay aligned. For example, "u1", "N1", "u2",
        // "N2" joined this way give user names [u1, u2] and nicknames [N1, N2].
        String[] arr = atUsersInfo.split("\r", -1);
        if (arr == null || arr.length == 0 || arr.length % 2 != 0) {
            return;
        }

        item.mMessageBean.atUserName = new String[arr.length / 2];
        item.mMessageBean.atNickName = new String[arr.length / 2];
        for (int i = 0; i < arr.length; i++) {
            if (i % 2 == 0) {
                item.mMessageBean.atUserName[i / 2] = arr[i];
            } else {
                item.mMessageBean.atNickName[i / 2] = arr[i];
            }
        }
    }

    /**
     * Falls back to the content only when the path is null, so an empty path is still returned.
     */
    public static String getFilePathOrContent(ChatMsg item) {
        if (item.getFilePath() != null) {
            return item.getFilePath();
        }
        return item.getContent();
    }

    /**
     * 获取预览图下载地址
     */
    public static String getPreviewSource(ChatMsg item) {
        // For an incoming message with a url, the remote thumbnail is tried first, then the file
        // url, the url and the original image. Otherwise a local file that exists, named by the
        // path or the content, wins, before falling back to the thumbnail and file urls. Returns
        // null when nothing matches.
        boolean isDownForFile = !TextUtils.isEmpty(item.getUrl()) && isIncoming(item);

        if (isDownForFile) { //接收图片下载
            if (!TextUtils.isEmpty(item.getFileThumbUrl())) {
                return item.getFileThumbUrl();
            } else if (!TextUtils.isEmpty(item.getFileUrl())) {
                return item.getFileUrl();
            } else if (!TextUtils.isEmpty(item.getUrl())) {
                return item.getUrl();
            } else if (!TextUtils.isEmpty(item.getOrgImg())) {
                return item.getOrgImg();
            }
        } else if (!TextUtils.isEmpty(item.getFilePath()) && FileUtil.fileExists(item.getFilePath())) {
            return item.getFilePath();
        } else if (!TextUtils.isEmpty(item.getContent()) && FileUtil.fileExists(item.getContent())) {
            return item.getContent();
        } else {
            if (!TextUtils.isEmpty(item.getFileThumbUrl())) {
                return item.getFileThumbUrl();
            } else if (!TextUtils.isEmpty(item.getFileUrl())) {
                return item.getFileUrl();
            }
        }

        return null;
    }

    /**
     * 获取文件类消息下载地址
     */
    public static String getFileSource(ChatMsg item) {
        // Outgoing messages prefer an existing local file, then the file url, the thumbnail and a
        // content path that exists. Incoming ones use the remote addresses in the order url, file
        // url, thumbnail, original image. Returns null if none is set.
        boolean isDownForFile = !isIncoming(item);

        if (isDownForFile) {
            if (!TextUtils.isEmpty(item.getFilePath()) && FileUtil.fileExists(item.getFilePath())) {
                return item.getFilePath();
            } else if (!TextUtils.isEmpty(item.getFileUrl())) {
                return item.getFileUrl();
            } else if (!TextUtils.isEmpty(item.getFileThumbUrl())) {
                return item.getFileThumbUrl();
            } else if (!TextUtils.isEmpty(item.getContent()) && FileUtil.fileExists(item.getContent())) {
                return item.getContent();
            }
        } else {
            if (!TextUtils.isEmpty(item.getUrl())) {
                return item.getUrl();
            } else if (!TextUtils.isEmpty(item.getFileUrl())) {
                return item.getFileUrl();
            } else if (!TextUtils.isEmpty(item.getFileThumbUrl())) {
                return item.getFileThumbUrl();
            } else if (!TextUtils.isEmpty(item.getOrgImg())) {
                return item.getOrgImg();
            }
        }
        return null;
    }

    public static boolean isIncoming(ChatMsg msg) {
        // Direction 1 counts as incoming. The Integer is unboxed, so a message without a direction
        // throws.
        return msg.getChatDirection().intValue() == 1;
    }

    /**
     * Every '@' becomes '_' before the prefix is added, so "u@d" gives "CHAT_MSG_u_d". Through
     * string concatenation, a null key gives "CHAT_MSG_null".
     */
    public static String toMsgTag(String msgKey) {
        if (msgKey != null && msgKey.contains("@")) {
            return msgKeyPrefix + msgKey.replace("@", "_");
        }
        return msgKeyPrefix + msgKey;
    }

    /**
     * Maps a result code to one of four values: 0 to 12, -33 to 14, the four listed codes to 15,
     * and anything else to 13.
     */
    public static int toErrorCode(int resultCode, boolean networkConnected) {
        switch (resultCode) {
            case 0:
                return 12;
            case -33:
                return 14;
            case -65538:
            case -65535:
            case -65534:
            case 103:
                return 15;
            default:
                return 13;
        }
    }

    /**
     * True only for 100 to 126, 128, 129, 1000, 1001 and 10000; 127 is not among them.
     */
    public static boolean isKnownMsgType(int msgType) {
        switch (msgType) {
            case 100:
            case 101:
            case 102:
            case 103:
            case 104:
            case 105:
            case 106:
            case 107:
            case 108:
            case 109:
            case 110:
            case 111:
            case 112:
            case 113:
            case 114:
            case 115:
            case 116:
            case 117:
            case 118:
            case 119:
            case 120:
            case 121:
            case 122:
            case 123:
            case 124:
            case 125:
            case 126:
            case 128:
            case 129:
            case 1000:
            case 1001:
            case 10000:
                return true;

            default:
                return false;
        }
    }

    /** Type 11 is a video message. */
    public static boolean isVideoMsg(ChatMsg msg) {
        // The type is checked for null first, so the comparison never unboxes null.
        return msg.getMsgType() != null && msg.getMsgType() == 11;
    }

    /** The url is a plain web address rather than the JSON media description. */
    public static boolean hasDirectUrl(ChatMsg msg) {
        return isWebUrl(msg.getUrl());
    }

    /** The original image of an image message can be downloaded from its own address. */
    public static boolean hasOriginalImage(ChatMsg msg) {
        return isWebUrl(msg.getOrgImg());
    }

    private static boolean isWebUrl(String url) {
        // Only the exact lowercase prefixes match, and null gives false.
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    /** A name card (type 17) of an official account, which CardMsgListener stores as length 1. */
    public static boolean isCardMsg(ChatMsg msg) {
        return msg != null && msg.getMsgType() != null && msg.getMsgType() == 17
                && msg.getLength() != null && msg.getLength() == 1;
    }

    /** Only text messages (type 1) with some content are translated. */
    public static boolean isTranslatable(ChatMsg msg) {
        return msg.getMsgType() != null && msg.getMsgType() == 1 && !TextUtils.isEmpty(msg.getContent());
    }

    /**
     * Carries the message fields from startFileDownload to the shared listener through the
     * request's tag. Its private constructor limits creation to code inside CardMsgHelper.
     */
    static final class DownloadTag {
        public int iMsgId;
        public String msgKey;
        public int msgType;

        public String extra;
        public boolean flag;

        private DownloadTag() {
        }
    }
}
