/*
 * Maps a media path to files in the app's video storage and makes small JPEG thumbnails for
 * downloaded videos. getVideoPath hashes the media path with MD5 and places the file in a
 * subfolder named by the first two hex characters. ensureThumbnail and getThumbnail add "_s" to
 * that path for a cached 160x120 JPEG, and generate it from the video when it is missing.
 * get3gpPath, getVideoPathByMd5 and getVideoPathByMsgId derive other names from a hash. The last
 * two use a root that getVideoRootDir caches in a static field.
 */
package com.syvitia.app.bundle.chat.ui.download;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.syvitia.app.common.util.AppPaths;
import com.syvitia.app.common.util.ImageUtils;
import com.syvitia.util.FileUtil;
import com.syvitia.util.Logger;
import com.syvitia.util.Md5Utils;

import java.io.File;

public class VideoThumbnailHelper
{
    private static final String TAG = "f";
    /**
     * Root for buildVideoPath, filled lazily by getVideoRootDir and shared by every caller in the
     * process.
     */
    private static String sVideoDir;

    /**
     * 读取视频的缩略图，缓存不存在时生成并保存
     *
     * @param mediaPath 媒体路径
     */
    public static Bitmap getThumbnail(final Context context, final String mediaPath)
    {
        Bitmap bmp = null;
        // ensureThumbnail runs first, so when generation succeeds the file already exists and only
        // decoding happens below. The else branch tries extraction again when no file was left.
        final String cachePath = ensureThumbnail(mediaPath);
        try
        {
            File thumFile = new File(cachePath);
            if (thumFile.exists())
            {
                bmp = ImageUtils.decodeFileLowMemory(cachePath);
            }
            else
            {
                bmp = VideoThumbnailHelper.extractVideoThumbnail(getVideoPath(mediaPath), 160, 120, MediaStore.Images.Thumbnails.MINI_KIND);
                try
                {
                    ImageUtils.saveJpeg(bmp, cachePath);
                }
                catch (Throwable ignored)
                {

                }
            }
        }
        catch (Throwable ignored)
        {

        }
        // Null when the path could not be built or any step threw. A failed save still returns the
        // extracted bitmap.
        return bmp;
    }

    public static String getThumbnailPath(String mediaPath)
    {
        // Same name that ensureThumbnail uses, but nothing is created here.
        return getVideoPath(mediaPath) + "_s";
    }

    public static String ensureThumbnail(String mediaPath)
    {
        String videoPath = getVideoPath(mediaPath);
        // When getVideoPath returns null, string concatenation yields "null_s", and that string is
        // still returned.
        String cachePath = videoPath + "_s";
        try
        {
            if (!new File(cachePath).exists())
            {
                // Failures in extraction or saving are swallowed, so the returned path may not
                // exist yet; getThumbnail checks the file itself.
                ImageUtils.saveJpeg(VideoThumbnailHelper.extractVideoThumbnail(videoPath, 160, 120, MediaStore.Images.Thumbnails.MINI_KIND), cachePath);
            }
        }
        catch (Throwable ignored)
        {

        }
        return cachePath;
    }


    /**
     * 下载的视频的路径
     * 路径为 视频目录/md5前两位/md5(mediaPath).video
     *
     * @param mediaPath 媒体路径
     */
    public static String getVideoPath(String mediaPath)
    {
        String result = null;
        // An empty media path or an unset video directory gives null instead of a path.
        if (TextUtils.isEmpty(mediaPath))
        {
            return result;
        }

        String rotDir = AppPaths.getVideoDir();
        if (TextUtils.isEmpty(rotDir))
        {
            return result;
        }

        // Example: when the hash begins "3f", the result is <videoDir>/3f/<hash>.video. The
        // subfolder is created here, so even asking for a name touches storage.
        String md5 = Md5Utils.md5String(mediaPath);
        String sub2 = md5.substring(0, 2);
        File fp = new File(rotDir, sub2);
        FileUtil.ensureDir(fp, false);
        fp = new File(fp, md5 + ".video");
        result = fp.toString();
        return result;
    }

    /**
     * 截取视频缩略图并缩放到指定尺寸，失败时返回null
     */
    public static Bitmap extractVideoThumbnail(String videoPath, int width, int height, int kind)
    {
        try
        {
            // Grabs a frame at kind 1, the platform's MINI_KIND. extractThumbnail then
            // centre-crops and scales it to exactly width x height, recycling the full frame.
            Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, 1);
            return ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        }
        catch (Throwable e)
        {
            // Any failure, such as an unreadable file, ends in null.
            return null;
        }
    }

    public static String getVideoPathByMd5(String mediaPath)
    {
        String md5 = Md5Utils.md5String(mediaPath);
        Logger.d("test", "getVideoPathByServeMsgId strMD5" + md5);
        // Unlike getVideoPath, this uses the root from getVideoRootDir. ".video" is appended after
        // whatever suffix buildVideoPath adds.
        return buildVideoPath(md5, 0) + ".video";
    }

    public static String get3gpPath(String mediaPath)
    {
        String rotDir = AppPaths.getVideoDir();
        if (TextUtils.isEmpty(rotDir))
        {
            return null;
        }
        String md5 = Md5Utils.md5String(mediaPath);
        // Only the first six hex characters of the hash name the file. It sits directly in the
        // video directory, with no subfolder.
        String sub2 = md5.substring(0, 6);
        File fp = new File(rotDir, sub2 + ".3gp");
        FileUtil.ensureFile(fp, false, false);
        return fp.getAbsolutePath();
    }

    /**
     * 自己的视频是以serverMid的md5为主名字，为查找这路径放在这
     *
     * @param msgId 消息id
     */
    public static String getVideoPathByMsgId(int msgId)
    {
        // Hashes the decimal text of the id; for example, 42 hashes "42". Unlike
        // getVideoPathByMd5, the result has no ".video" ending.
        String md5 = Md5Utils.md5String(String.valueOf(msgId));
        Logger.d("test", "getVideoPathByServeMsgId strMD5" + md5);
        return buildVideoPath(md5, 0);
    }

    /**
     * 生产下载后视频路径
     *
     * @param mediaPath 文件名(md5)
     */
    private static String buildVideoPath(String mediaPath, int type)
    {
        String result;
        // Needs a name of at least two characters, which an MD5 hex string always has. The layout
        // is <root>/<first two chars>/<name> plus the suffix from getSizeSuffix(0).
        String pathTmp = getVideoRootDir() + "/" + mediaPath.substring(0, 2);
        FileUtil.makeDirs(pathTmp);
        result = pathTmp + "/" + mediaPath +
                com.syvitia.app.common.util.FileUtil.getSizeSuffix(0);
        return result;
    }

    private static String getVideoRootDir()
    {
        // A root built while AppPaths.getAppRootDir returned null reads "null/video". Any value
        // containing "null" is therefore rebuilt on the next call.
        if (TextUtils.isEmpty(sVideoDir) || sVideoDir.contains("null"))
        {
            sVideoDir = AppPaths.getAppRootDir() + "/" + "video";
        }
        return sVideoDir;
    }
}
