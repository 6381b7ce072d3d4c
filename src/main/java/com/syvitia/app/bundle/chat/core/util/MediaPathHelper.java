/*
 * Builds file paths for emoji, voice and streamed voice files. The files are spread over
 * subfolders named from the start of an MD5 hex string, and those folders are created as a side
 * effect. The emoji base folder is worked out once and cached in a static field.
 */
package com.syvitia.app.bundle.chat.core.util;

import android.text.TextUtils;

import com.syvitia.app.common.util.AppPaths;
import com.syvitia.util.FileUtil;
import com.syvitia.util.Md5Utils;

import java.io.File;

public final class MediaPathHelper {
    private static String voiceSuffix = ".voice";
    private static String emojiDirCache = null;

    /**
     * The path is <emoji dir>/<first two chars>/<md5><size suffix>. The MD5 is used as given, so
     * it needs at least two characters or substring throws. Empty input returns null.
     */
    public static String getEmojiPath(String emojiMD5, int sizeType) {
        if (TextUtils.isEmpty(emojiMD5)) {
            return null;
        }
        StringBuilder filePathBuilder = new StringBuilder();
        // The cached folder is recomputed whenever AppPaths reports it as empty.
        if (AppPaths.isEmptyPath(emojiDirCache)) {
            emojiDirCache = AppPaths.getStreamCraftDir() + "/emoji";
        }
        filePathBuilder.append(emojiDirCache);
        filePathBuilder.append("/");
        filePathBuilder.append(emojiMD5.substring(0, 2));
        String dirPath = filePathBuilder.toString();
        FileUtil.makeDirs(dirPath);
        StringBuilder pathBuilder = new StringBuilder();
        pathBuilder.append(dirPath);
        pathBuilder.append("/");
        pathBuilder.append(emojiMD5);
        pathBuilder.append(com.syvitia.app.common.util.FileUtil.getSizeSuffix(sizeType));
        return pathBuilder.toString();
    }

    /**
     * Hashes detail with Md5Utils and returns <image dir>/<first two hex chars>/<md5><size
     * suffix>, creating the subfolder first.
     */
    public static String getVoicePath(String detail, int sizeType) {
        String md5 = Md5Utils.md5String(detail);
        String dirPath = AppPaths.getImageDir() + "/" + md5.substring(0, 2);
        FileUtil.makeDirs(dirPath);
        StringBuilder pathBuilder = new StringBuilder();
        pathBuilder.append(dirPath);
        pathBuilder.append("/");
        pathBuilder.append(md5);
        pathBuilder.append(com.syvitia.app.common.util.FileUtil.getSizeSuffix(sizeType));
        return pathBuilder.toString();
    }

    /**
     * Returns null for empty content. Otherwise it hashes the content and returns <external
     * root>/StreamCraft/voice/<hex chars 0-2>/<hex chars 2-4>/<md5>.voice, creating both subfolder
     * levels.
     */
    public static String getStreamVoiceFilePath(String content) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        String rootDir = AppPaths.getExternalRootDir();
        TextUtils.isEmpty(rootDir);
        StringBuilder pathBuilder = new StringBuilder();
        pathBuilder.append(rootDir);
        pathBuilder.append("/StreamCraft/voice");
        rootDir = pathBuilder.toString();
        File dirFile = new File(rootDir);
        if (!dirFile.exists()) {
            FileUtil.makeDirs(rootDir);
        }
        String md5 = Md5Utils.md5String(content);
        pathBuilder = new StringBuilder();
        pathBuilder.append(rootDir);
        pathBuilder.append("/");
        pathBuilder.append(md5.substring(0, 2));
        rootDir = pathBuilder.toString();

        pathBuilder = new StringBuilder();
        pathBuilder.append(rootDir);
        pathBuilder.append("/");
        pathBuilder.append(md5.substring(2, 4));
        rootDir = pathBuilder.toString();
        FileUtil.makeDirs(rootDir);
        StringBuilder filePathBuilder = new StringBuilder();
        filePathBuilder.append(rootDir);
        filePathBuilder.append("/");
        filePathBuilder.append(md5);
        filePathBuilder.append(voiceSuffix);
        return filePathBuilder.toString();
    }
}
