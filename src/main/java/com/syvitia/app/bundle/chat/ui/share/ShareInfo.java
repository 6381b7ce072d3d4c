/*
 * Captures a share Intent into a static snapshot, instance, holding the action, MIME type,
 * subject, text and image path or paths. Each recognized intent replaces the snapshot with a new
 * object, while unrecognized ones leave the previous snapshot in place. The branching follows
 * ShareController's parsing but puts no cap on the number of images.
 */
package com.syvitia.app.bundle.chat.ui.share;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.syvitia.app.common.util.FileUtil;

import java.util.List;

public final class ShareInfo {
    public static ShareInfo instance;
    public String action;
    public String imagePath;
    public String[] imagePaths;
    public String subject;
    public String text;
    public String type;

    /**
     * A SEND of a text type, or one with a non-empty TEXT extra, stores subject and text with no
     * image. Any other SEND also resolves the STREAM Uri into imagePath. A SEND_MULTIPLE of images
     * converts every stream Uri to a path. A missing or empty list leaves instance unchanged, and
     * this branch sets no subject or text.
     */
    public static void fromIntent(Intent intent, Context context) {
        if ("android.intent.action.SEND".equals(intent.getAction())) {
            String eventText = intent.getStringExtra("android.intent.extra.TEXT");
            String subject = intent.getExtras().getString("android.intent.extra.SUBJECT");
            String sharedText = intent.getExtras().getString("android.intent.extra.TEXT");
            if (!"text/plain".equalsIgnoreCase(intent.getType()) && !"text/*".equalsIgnoreCase(intent.getType()) && TextUtils.isEmpty(eventText)) {
                store(intent.getAction(), intent.getType(), subject, sharedText, FileUtil.getPathFromUri(context, (Uri) intent.getParcelableExtra("android.intent.extra.STREAM")));
                return;
            } else {
                store(intent.getAction(), intent.getType(), subject, sharedText, null);
                return;
            }
        }
        if ("android.intent.action.SEND_MULTIPLE".equals(intent.getAction()) && intent.getType() != null && intent.getType().startsWith("image/")) {
            List streamUris = intent.getParcelableArrayListExtra("android.intent.extra.STREAM");
            if (streamUris != null && streamUris.size() > 0) {
                String[] images = new String[streamUris.size()];
                for (int i = 0; i < streamUris.size(); i++) {
                    images[i] = FileUtil.getPathFromUri(context, (Uri) streamUris.get(i));
                }
                String action = intent.getAction();
                String type = intent.getType();
                instance = new ShareInfo();
                instance.action = action;
                instance.type = type;
                instance.imagePaths = images;
            }
        }
    }

    /**
     * Always builds a new object rather than updating the old one, so readers of an earlier
     * instance keep its values.
     */
    private static void store(String action, String type, String subject, String text, String imgPath) {
        instance = new ShareInfo();
        instance.action = action;
        instance.type = type;
        instance.subject = subject;
        instance.text = text;
        instance.imagePath = imgPath;
    }
}
