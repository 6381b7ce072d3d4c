/*
 * Static helpers for the chat screens. Message text goes through buildMessageSpannable or
 * buildAtMentionSpannable, which add link or mention spans and then pass the result to
 * EmojiInputHelper for emoji images; linkifyView applies the same three link patterns directly to
 * a view. Topic tags written as tab, '#', name, '#', tab are matched by the shared
 * topicTagPattern, collapsed to a U+2465 marker by replaceTopicTags and counted by countTopicTags.
 * The other methods stand alone: share parameters with a derived token, a foreground check for the
 * chat activity, bubble image sizing, copying a video into the app folder on a background task,
 * and short time labels. pendingVoices and pendingSaveFlags are shared static maps from which
 * playVoice and the save task remove entries.
 */
package com.syvitia.app.bundle.chat.ui.download;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.widget.TextView;

import com.syvitia.app.bundle.chat.core.ChatCoreService;
import com.syvitia.app.bundle.chat.core.dao.model.ChatMsg;
import com.syvitia.app.bundle.chat.ui.ChatActivity;
import com.syvitia.app.bundle.chat.ui.extend.voice.AudioPlayer;
import com.syvitia.app.bundle.chat.ui.widget.LinkOperateSpan;
import com.syvitia.app.bundle.chat.ui.widget.TextSizeLinkSpan;
import com.syvitia.app.common.util.AppPaths;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.wl.GameIdUtil;
import bolts.Task;
import com.syvitia.im.core.dao.model.AccountInfo;
import com.syvitia.im.core.module.system.SystemConfig;
import com.syvitia.im.core.thread.AsyncTaskBase;
import com.syvitia.util.ActivityContextUtil;
import com.syvitia.util.DisplayUtil;
import com.syvitia.util.FileUtil;
import com.syvitia.util.Logger;
import com.syvitia.util.Md5Utils;
import com.syvitia.util.NetworkUtil;
import com.syvitia.util.Validator;
import com.pocketsocial.streamcraft.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 聊天相关工具：消息链接解析、分享参数、图片尺寸计算、视频保存、时间格式化与话题标签处理等。
 */
public final class ChatLinkChecker {

    /**
     * Matches a topic tag: a tab, '#', the shortest run of text up to the next '#', then a tab. It
     * is public and not final, so reassigning it changes replaceTopicTags, countTopicTags and
     * OnItemSelectListener.buildClickableSpans, but not EmojiInputHelper's own copy of the
     * pattern.
     */
    public static String topicTagPattern;
    public static final int imageSpanColor;

    /**
     * Keyed by video URL. The save task removes the URL's entry before any of its checks, so the
     * entry is gone even when the save fails.
     */
    public static android.support.v4.util.ArrayMap<String, Boolean> pendingSaveFlags;
    static {
        topicTagPattern = "\\t#(.*?)#\\t";
        imageSpanColor = R.color.color_imagespan;
        pendingSaveFlags = new android.support.v4.util.ArrayMap<String, Boolean>();
    }

    /**
     * Voice messages, keyed by client message id, to be played as soon as their download ends.
     */
    public static final android.support.v4.util.ArrayMap<String, Boolean> pendingVoices = new android.support.v4.util.ArrayMap<String, Boolean>();

    /**
     * Plays the voice message's file and drops it from pendingVoices.
     */
    public static void playVoice(final Context context, final String clientMsgId, final String filePath) {
        // Removed before the file check, so a voice whose path is empty or whose file is missing
        // still leaves the pending map.
        pendingVoices.remove(clientMsgId);
        if (TextUtils.isEmpty(filePath) || !FileUtil.exists(filePath)) {
            return;
        }
        AudioPlayer.getInstance().togglePlay(filePath, 0);
    }

    /**
     * True when the text holds a web address somewhere.
     */
    public static boolean containsLink(final String text) {
        // find() accepts an address anywhere in the text, not only a whole-text match; null or
        // empty text gives false without running the pattern.
        return !TextUtils.isEmpty(text) && Validator.urlPattern().matcher(text).find();
    }

    /**
     * Returns null for null or empty text. Emails, web URLs and phone numbers become
     * LinkOperateSpan links, then emoji codes become images at size emojiSize; 0 keeps the drawable's own
     * size.
     */
    public static Spannable buildMessageSpannable(final Context context, final ChatMsg chatMsg, final int emojiSize, final CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        final SpannableString linkified = SpannableString.valueOf(text);
        Linkify.addLinks(linkified, Validator.emailPattern(), "mailto:");
        final String format = String.format("%s/?%s=", "com.example.chat://message_private_url", "iggurl");
        Linkify.addLinks(linkified, Validator.urlPattern(), format);
        // Each phone match must pass Validator.phoneMatchFilter before a link is added; the ones
        // kept get the 'callto:' scheme.
        Linkify.addLinks(linkified, Validator.phonePattern(), "callto:", Validator.phoneMatchFilter, null);
        // Span positions taken from the linkified copy are valid in the builder because both hold
        // the same characters.
        final URLSpan[] urlSpans = linkified.getSpans(0, text.length(), URLSpan.class);
        final SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        for (final URLSpan urlSpan : urlSpans) {
            spannableStringBuilder.removeSpan(urlSpan);
            int linkColorRes = R.color.skin_color_t12;
            if (chatMsg != null) {
                final int msgType = chatMsg.getMsgType();
                boolean anyTemplateMsg;
                // Message types 23, 25 and 27, and card messages, use link color t9; every other
                // message, and a null chatMsg, keeps t12.
                if (msgType == 23 || msgType == 25 || msgType == 27) {
                    anyTemplateMsg = true;
                } else {
                    anyTemplateMsg = false;
                }
                if (anyTemplateMsg || CardMsgHelper.isCardMsg(chatMsg)) {
                    linkColorRes = R.color.skin_color_t9;
                }
            }
            // SPAN_EXCLUSIVE_INCLUSIVE: text typed at the end of a link joins it and text
            // typed at its start does not.
            spannableStringBuilder.setSpan(new LinkOperateSpan(context, urlSpan.getURL(), linkColorRes), linkified.getSpanStart(urlSpan), linkified.getSpanEnd(urlSpan), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        // Emoji spans are added after the link spans, so an emoji code inside a link carries both
        // spans.
        return EmojiInputHelper.applyEmojiSpannableSized(context, spannableStringBuilder, emojiSize);
    }

    /**
     * Uses the same three link patterns as buildMessageSpannable but keeps plain URLSpans. With linksClickable
     * false the movement method is left as it is, so taps reach the links only if the view already
     * has a method that handles them.
     */
    public static void linkifyView(final TextView textView, final boolean linksClickable) {
        Linkify.addLinks(textView, Validator.emailPattern(), "mailto:");
        final String format = String.format("%s/?%s=", "com.example.chat://message_private_url", "iggurl");
        Linkify.addLinks(textView, Validator.urlPattern(), format);
        Linkify.addLinks(textView, Validator.phonePattern(), "callto:", Validator.phoneMatchFilter, null);
        if (linksClickable) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Builds the share request parameters from the signed-in account and the device. The session
     * key must be non-null because it is trimmed; a null or empty account name becomes an empty
     * link_id, while nickname and email are stored as returned, null included.
     */
    public static HashMap<String, String> buildShareParams(final Context context) {
        final HashMap<String, String> hashMap = new HashMap<>();
        final AccountInfo accountInfo = ChatCoreService.getInstance().getAccountModule().getAccountInfo();
        hashMap.put("uin", String.valueOf(ChatCoreService.getInstance().getAccountModule().getUserId()));
        hashMap.put("session_id", accountInfo.getAccountHelpInfo().getSessionKey().trim());
        final String accountName = accountInfo.getAccountHelpInfo().getAccountName();
        hashMap.put("link_id", (TextUtils.isEmpty(accountName) ? "" : accountName).trim());
        hashMap.put("nickname", accountInfo.getNickName());
        hashMap.put("reg_type", "1");
        hashMap.put("email", accountInfo.getBindEmail());
        // Example: model X1 on release 9 gives 'X1-Android 9'.
        hashMap.put("device_type", Build.MODEL + "-Android " + Build.VERSION.RELEASE);
        hashMap.put("device_id", NetworkUtil.getDeviceId(context));
        hashMap.put("android_id", NetworkUtil.getAndroidId(context));
        hashMap.put("lang", SystemConfig.getLanguage());
        hashMap.put("version", String.valueOf(ActivityContextUtil.getVersionCode(context)));
        // uin and session_id must already be in the map: the token is MD5 applied twice to uin +
        // session_id + a fixed suffix, both values trimmed again.
        hashMap.put("token", Md5Utils.md5String(Md5Utils.md5String(hashMap.get("uin").trim() + hashMap.get("session_id").trim() + "<TOKEN_SALT>")));
        return hashMap;
    }

    /**
     * True only when the top activity of the front task is ChatActivity, or when
     * GameIdUtil.activityCallbacks is set and reports isFeatureEnabled for that activity's class
     * name; a null context gives false.
     */
    public static boolean isChatForeground(final Context context) {
        if (context == null) {
            return false;
        }
        // Asks for just the front task; an empty list falls through to false.
        final List<ActivityManager.RunningTaskInfo> runningTasks = ((ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1);
        if (!runningTasks.isEmpty() && runningTasks.size() > 0) {
            final String topActivityName = runningTasks.get(0).topActivity.getClassName();
            final String chatName = ChatActivity.class.getName();
            boolean hasTargetStatus;
            if (GameIdUtil.activityCallbacks == null) {
                hasTargetStatus = false;
            }
            else {
                hasTargetStatus = GameIdUtil.activityCallbacks.isFeatureEnabled(topActivityName);
            }
            if (hasTargetStatus || chatName.equals(topActivityName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Converts a dp size to pixels, scales it to fit within half the screen width and a quarter of
     * the screen height keeping the aspect ratio, then raises any side under a fifth of its limit
     * to a third of that limit.
     */
    public static Point computeImageSize(final Context context, final Integer widthDp, final Integer heightDp) {
        final Point point = new Point();
        final int maxHeight = (int)(DisplayUtil.getScreenHeight() / 4.0);
        final int maxWidth = (int)(DisplayUtil.getScreenWidth() / 2.0);
        point.x = DisplayUtil.dp2px(widthDp);
        point.y = DisplayUtil.dp2px(heightDp);
        // Example on a 1080x1920 screen (limits 540 wide, 480 high) with 1200x900 px: heightRatio
        // 480/900≈0.533, widthRatio 540/1200=0.45; the smaller ratio wins, giving 540x405.
        if (point.x > maxWidth || point.y > maxHeight) {
            final double heightRatio = maxHeight * 1.0 / point.y;
            final double widthRatio = maxWidth * 1.0 / point.x;
            if (heightRatio < widthRatio) {
                point.y = maxHeight;
                point.x = (int)(point.x * heightRatio);
            }
            else {
                point.y = (int)(point.y * widthRatio);
                point.x = maxWidth;
            }
        }
        // Each short side is raised on its own, so the aspect ratio can change: 60x60 px on the
        // same screen is under 108 and 96, giving 180x160.
        if (point.x < maxWidth * 1.0 / 5.0 || point.y < maxHeight * 1.0 / 5.0) {
            if (point.x < maxWidth / 5) {
                point.x = maxWidth / 3;
            }
            if (point.y < maxHeight / 5) {
                point.y = maxHeight / 3;
            }
        }
        return point;
    }

    /**
     * The lock is released as soon as the task is queued through bolts Task.callInBackground,
     * before the copy runs.
     */
    public static synchronized void saveVideoToGallery(final Context context, final String videoUrl, final String sourcePath) {
        final Context appContext = ActivityContextUtil.getAppContext(context);
        Task.callInBackground(new AsyncTaskBase() {
            @Override
            public final Object doInBackground(final Object o) {
                return saveVideo((ChatMsg)o);
            }

            // Each early failure shows its own toast and returns an empty string, which onResult
            // lets pass without a second message; a failed copy returns null instead.
            private String saveVideo(final ChatMsg chatMsg) {
                ChatLinkChecker.pendingSaveFlags.remove(videoUrl);
                if (!NetworkUtil.isSdCardMounted()) {
                    ToastUtil.showToastRes(R.string.msg_unmounted_sd);
                    return "";
                }
                if (!NetworkUtil.hasFreeSpace(500L)) {
                    ToastUtil.showToastRes(R.string.msg_sdcard_no_space);
                    return "";
                }
                if (!FileUtil.exists(AppPaths.getStreamCraftDir())) {
                    ToastUtil.showToastRes(R.string.link_sd_damage_add_txt);
                    return "";
                }
                // The target path is derived from the video URL alone; a file already there is
                // reported as saved and not copied again.
                final String path = VideoThumbnailHelper.get3gpPath(videoUrl);
                if (FileUtil.exists(path)) {
                    return path;
                }
                final boolean copied = FileUtil.copyFile(sourcePath, path);
                try {
                    // From API 19 apps can no longer send MEDIA_MOUNTED, so newer versions ask the
                    // scanner for the file itself instead. Broadcast errors are ignored and
                    // never change the result.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        final Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                        intent.setData(Uri.fromFile(new File(path)));
                        appContext.sendBroadcast(intent);
                    }
                    else {
                        appContext.sendBroadcast(new Intent("android.intent.action.MEDIA_MOUNTED", Uri.parse("file://" + Environment.getExternalStorageDirectory())));
                    }
                }
                catch (Exception ex) {}
                // The scan request is sent even when the copy failed; only the copy result decides
                // between the path and null.
                if (copied) {
                    return path;
                }
                return null;
            }

            @Override
            public final void onResult(final Object result) {
                final String savedPath = (String)result;
                // Only null, from a failed copy, gets the failure toast.
                if (savedPath == null) {
                    ToastUtil.showToastRes(R.string.chat_video_save_txt_fail);
                    return;
                }
                // A non-empty path means a copied or already present file, and it is shown in the
                // success message.
                if (appContext != null && !TextUtils.isEmpty(savedPath)) {
                    ToastUtil.showToast(appContext.getString(R.string.chat_video_txt_saved, new Object[] { savedPath }));
                }
            }
        });
    }

    /**
     * Labels a date: 'now' for future dates (also logged as an error) and for anything under 60
     * seconds old, a clock time on the same calendar day, month-day in the same year, and
     * year-month-day otherwise, all in the default locale and time zone.
     */
    public static String formatTimeAgo(final Date date, final Context context, final int n) {
        String result = "";
        final Calendar now = Calendar.getInstance();
        final Calendar then = Calendar.getInstance();
        then.setTime(date);
        final long dateSeconds = date.getTime() / 1000L;
        // Both times are truncated to whole seconds before subtracting.
        final long ageSeconds = System.currentTimeMillis() / 1000L - dateSeconds;
        if (ageSeconds < 0L) {
            result = context.getString(R.string.moment_comment_date_now);
            Logger.e("fromToday->the time of 'ago' is less than 0!!");
        }
        else if (ageSeconds < 60L) {
            result = context.getString(R.string.moment_comment_date_now);
        }
        else if (then.get(Calendar.DAY_OF_MONTH) == now.get(Calendar.DAY_OF_MONTH) && then.get(Calendar.MONTH) == now.get(Calendar.MONTH) && then.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
            // 14:05 shows as '14:05' with the 24-hour setting and '02:05 PM' without it.
            if (DateFormat.is24HourFormat(context)) {
                result = new SimpleDateFormat("HH:mm").format(then.getTime());
            }
            else {
                String amPm;
                // The suffix is always the English "AM" or "PM". "hh" gives
                // 12 for the first hour, so 00:30 shows "12:30 AM".
                if (then.get(Calendar.AM_PM) == Calendar.AM) {
                    amPm = "AM";
                }
                else {
                    amPm = "PM";
                }
                result = new SimpleDateFormat("hh:mm").format(then.getTime()) + " " + amPm;
            }
        }
        else if (then.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
            result = new SimpleDateFormat("MM-dd").format(then.getTime());
        }
        else {
            result = new SimpleDateFormat("yyyy-MM-dd").format(then.getTime());
        }
        return result;
    }

    /**
     * Rebuilds message text so each '@' + at-nickname + tab mention gets a TextSizeLinkSpan, then
     * adds emoji images. Returns null when chatMsg, the text or either at-array is null, when no
     * '@' comes before a tab, or when an exception is thrown.
     */
    public static Spannable buildAtMentionSpannable(final Context context, boolean contains, final ChatMsg chatMsg, String sequence, final int emojiSize) {
        if (chatMsg == null) {
            return null;
        }
        final String[] atUserName = chatMsg.mMessageBean.atUserName;
        final String[] atNickName = chatMsg.mMessageBean.atNickName;
        if (TextUtils.isEmpty((CharSequence)sequence) || atUserName == null || atNickName == null) {
            return null;
        }
        try {
            final SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            // A trailing tab gets a space after it, and that space stays in the result.
            if (sequence.endsWith("\t")) {
                sequence += " ";
            }
            boolean hasMention = false;
            // Each pass handles text up to the first tab and continues on what follows; the loop
            // ends when no '@' is left or no tab remains.
            for (int atIndex = sequence.indexOf("@"); atIndex >= 0; atIndex = sequence.indexOf("@")) {
                int n2 = sequence.indexOf("\t");
                if (n2 < 0) {
                    spannableStringBuilder.append((CharSequence)sequence);
                    sequence = "";
                    break;
                }
                String segment;
                String prefix;
                // An '@' after the first tab: the text before the tab is kept and the tab itself
                // is dropped.
                if (atIndex > n2) {
                    spannableStringBuilder.append((CharSequence)sequence, 0, n2);
                    sequence = sequence.substring(n2 + 1, sequence.length());
                }
                else {
                    // The segment runs from the '@' through the tab. Example with nickname Bob:
                    // 'hi @Bob\tok' gives segment '@Bob\t', 'hi ' is appended and 'ok' remains.
                    segment = sequence.substring(atIndex, n2 + 1);
                    spannableStringBuilder.append((CharSequence)sequence, 0, atIndex);
                    sequence = sequence.substring(atIndex + segment.length(), sequence.length());
                    // A later '@' splits the segment so a nickname containing '@' can still match.
                    // Example: '@x @Bob\t' gives prefix '@x ' and segment '@Bob\t', which matches
                    // Bob, and the prefix is written as plain text before the mention. With
                    // nickname 'a@b', '@a@b\t' splits into '@a' and '@b\t', the joined form
                    // matches, and the prefix is dropped because the rebuilt mention contains it.
                    n2 = segment.lastIndexOf("@");
                    if (n2 > 0) {
                        prefix = segment.substring(0, n2);
                        segment = segment.substring(n2, segment.length());
                    }
                    else {
                        prefix = null;
                    }
                    // The segment, or the prefix with it, must read "@" + an at-nickname + tab.
                    String name = null;
                    // There is no break, so when several nicknames match, the last one in
                    // atNickName wins.
                    for (int i = 0; i < atNickName.length; i++) {
                        String atStr = "@" + atNickName[i] + "\t";
                        if (atStr.equals(segment) || (prefix != null && atStr.equals(prefix + segment))) {
                            name = atNickName[i];
                        }
                    }
                    // An unmatched segment is not appended at all; only a prefix not found in it
                    // is kept.
                    if (TextUtils.isEmpty(name)) {
                        contains = false;
                    }
                    else {
                        segment = "@" + name + "\t";
                        contains = true;
                        if (!TextUtils.isEmpty((CharSequence)prefix) && segment.indexOf(prefix) >= 0) {
                            prefix = null;
                        }
                    }
                    if (prefix != null && segment.indexOf(prefix) == -1) {
                        spannableStringBuilder.append((CharSequence)prefix);
                    }
                    if (contains) {
                        n2 = spannableStringBuilder.length();
                        spannableStringBuilder.append((CharSequence)"@");
                        spannableStringBuilder.append((CharSequence)name);
                        spannableStringBuilder.append((CharSequence)"\t");
                        // SPAN_INCLUSIVE_EXCLUSIVE: text inserted at the mention's start joins the
                        // span, text at its end does not.
                        spannableStringBuilder.setSpan(new TextSizeLinkSpan(context, emojiSize), n2, spannableStringBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                    // Set for every '@'-before-tab segment, matched or not, so such text still
                    // returns a spannable.
                    hasMention = true;
                }
            }
            if (sequence.length() > 0) {
                spannableStringBuilder.append((CharSequence)sequence);
            }
            if (hasMention) {
                // A positive emojiSize sizes the emoji images; otherwise they keep their own size.
                if (emojiSize > 0) {
                    return EmojiInputHelper.applyEmojiSpannableSized(context, spannableStringBuilder, emojiSize);
                }
                return EmojiInputHelper.applyEmojiSpannable(context, spannableStringBuilder);
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * String.replace swaps every copy of a matched tag at once, and the matcher keeps scanning the
     * original input, so a repeated tag is replaced again with no change. Example: '\t#cats#\t hi'
     * becomes the marker followed by ' hi'. Null text throws.
     */
    public static String replaceTopicTags(String text) {
        final Matcher matcher = Pattern.compile(ChatLinkChecker.topicTagPattern).matcher(text);
        while (matcher.find()) {
            text = text.replace(matcher.group(), "\u2465");
        }
        return text;
    }

    /**
     * The count is the number of tag matches in the input as passed; the matcher stays bound to
     * that string, so the replaceFirst results do not change it. Null text or any other exception
     * ends the count early, giving 0 for null.
     */
    public static int countTopicTags(String text) {
        int count = 0;
        try {
            final Matcher matcher = Pattern.compile(ChatLinkChecker.topicTagPattern).matcher(text);
            while (matcher.find()) {
                ++count;
                text = text.replaceFirst(Pattern.quote(matcher.group()), "\u2465");
            }
        }
        catch (Exception ex) {}
        return count;
    }

    public static boolean isValidWebUrl(final String url) {
        if (!TextUtils.isEmpty((CharSequence)url) && (url.startsWith("http://") || url.startsWith("https://"))) {
            return Validator.isUrl(url);
        }
        return false;
    }
}
