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
     * Lazy match of a tag wrapped in tabs, e.g. "\t#fun#\t". OnItemSelectListener finds tag ranges
     * with this same pattern, so a change here changes both.
     */
    public static String topicTagPattern;
    public static final int imageSpanColor;

    /**
     * Keyed by video URL. saveVideoToGallery drops the entry for its URL as soon as the background
     * work starts, whatever the outcome.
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
        return !TextUtils.isEmpty(text) && Validator.urlPattern().matcher(text).find();
    }

    /**
     * Returns null for null or empty text. Emails, web URLs and phone numbers become
     * LinkOperateSpan links, then emoji codes become images at size n; 0 keeps the drawable's own
     * size.
     */
    public static Spannable buildMessageSpannable(final Context context, final ChatMsg chatMsg, final int n, final CharSequence charSequence) {
        if (TextUtils.isEmpty(charSequence)) {
            return null;
        }
        // When the input already is a SpannableString, valueOf returns that same object, so
        // Linkify also adds its URLSpans to the caller's text.
        final SpannableString value = SpannableString.valueOf(charSequence);
        Linkify.addLinks(value, Validator.emailPattern(), "mailto:");
        final String format = String.format("%s/?%s=", "com.example.chat://message_private_url", "iggurl");
        Linkify.addLinks(value, Validator.urlPattern(), format);
        Linkify.addLinks(value, Validator.phonePattern(), "callto:", Validator.phoneMatchFilter, null);
        final URLSpan[] array = value.getSpans(0, charSequence.length(), URLSpan.class);
        final SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(charSequence);
        for (final URLSpan urlSpan : array) {
            // The builder copies any spans the input carries, including the URLSpans from the
            // shared-object case above. Removing them leaves only the LinkOperateSpan on each
            // range.
            spannableStringBuilder.removeSpan(urlSpan);
            int n2 = R.color.skin_color_t12;
            if (chatMsg != null) {
                final int getMsgType = chatMsg.getMsgType();
                boolean anyTemplateMsg;
                if (getMsgType == 23 || getMsgType == 25 || getMsgType == 27) {
                    anyTemplateMsg = true;
                } else {
                    anyTemplateMsg = false;
                }
                // Message types 23, 25 and 27 and card messages use the t9 link color. Everything
                // else, including a null message, uses t12.
                if (anyTemplateMsg || CardMsgHelper.isCardMsg(chatMsg)) {
                    n2 = R.color.skin_color_t9;
                }
            }
            // SPAN_EXCLUSIVE_INCLUSIVE: text typed at the end of a link joins it and text
            // typed at its start does not.
            spannableStringBuilder.setSpan(new LinkOperateSpan(context, urlSpan.getURL(), n2), value.getSpanStart(urlSpan), value.getSpanEnd(urlSpan), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return EmojiInputHelper.applyEmojiSpannableSized(context, spannableStringBuilder, n);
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
     * Needs a logged-in account: the account info, its help info and the session key must be
     * non-null, or this throws. A missing account name is sent as an empty link_id.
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
        hashMap.put("device_type", Build.MODEL + "-Android " + Build.VERSION.RELEASE);
        hashMap.put("device_id", NetworkUtil.getDeviceId(context));
        hashMap.put("android_id", NetworkUtil.getAndroidId(context));
        hashMap.put("lang", SystemConfig.getLanguage());
        hashMap.put("version", String.valueOf(ActivityContextUtil.getVersionCode(context)));
        // The token hashes the already trimmed uin and session_id plus a fixed suffix, then hashes
        // that result again. Changing the order or the trimming changes every token.
        hashMap.put("token", Md5Utils.md5String(Md5Utils.md5String(hashMap.get("uin").trim() + hashMap.get("session_id").trim() + "<TOKEN_SALT>")));
        return hashMap;
    }

    /**
     * True only when the top activity is ChatActivity or one that GameIdUtil.activityMatcher
     * accepts. With no matcher only ChatActivity counts, and a null context gives false.
     */
    public static boolean isChatForeground(final Context context) {
        if (context == null) {
            return false;
        }
        // From Android 5.0, getRunningTasks reports only the caller's own tasks, so this sees the
        // app's own top activity.
        final List<ActivityManager.RunningTaskInfo> runningTasks = ((ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1);
        if (!runningTasks.isEmpty() && runningTasks.size() > 0) {
            final String s = runningTasks.get(0).topActivity.getClassName();
            final String chatName = ChatActivity.class.getName();
            boolean hasTargetStatus;
            if (GameIdUtil.activityCallbacks == null) {
                hasTargetStatus = false;
            }
            else {
                hasTargetStatus = GameIdUtil.activityCallbacks.isFeatureEnabled(s);
            }
            if (hasTargetStatus || chatName.equals(s)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sizes an image from its dp size. It must fit within half the screen width and a quarter of
     * the screen height with the aspect ratio kept. After that, any side under a fifth of its
     * bound is set to a third of that bound on its own. On a 1080x1920 screen the bounds are
     * 540x480. 1000x300 px scales by 540/1000 to 540x162. 600x60 px scales to 540x54, then the
     * height is raised to 160, so the ratio is lost.
     */
    public static Point computeImageSize(final Context context, final Integer n, final Integer n2) {
        final Point point = new Point();
        final int n3 = (int)(DisplayUtil.getScreenHeight() / 4.0);
        final int n4 = (int)(DisplayUtil.getScreenWidth() / 2.0);
        point.x = DisplayUtil.dp2px(n);
        point.y = DisplayUtil.dp2px(n2);
        if (point.x > n4 || point.y > n3) {
            // Scaling by the smaller ratio makes the tighter bound exact. A zero side gives an
            // infinite ratio here, not an exception, and the minimum rule below then lifts it.
            final double n5 = n3 * 1.0 / point.y;
            final double n6 = n4 * 1.0 / point.x;
            if (n5 < n6) {
                point.y = n3;
                point.x = (int)(point.x * n5);
            }
            else {
                point.y = (int)(point.y * n6);
                point.x = n4;
            }
        }
        if (point.x < n4 * 1.0 / 5.0 || point.y < n3 * 1.0 / 5.0) {
            if (point.x < n4 / 5) {
                point.x = n4 / 3;
            }
            if (point.y < n3 / 5) {
                point.y = n3 / 3;
            }
        }
        return point;
    }

    /**
     * The lock only covers scheduling. The copy runs later inside the task, outside this lock.
     */
    public static synchronized void saveVideoToGallery(final Context context, final String videoUrl, final String s) {
        final Context appContext = ActivityContextUtil.getAppContext(context);
        Task.callInBackground(new AsyncTaskBase() {
            @Override
            public final Object doInBackground(final Object o) {
                return saveVideo((ChatMsg)o);
            }

            // Result contract for onResult: "" means a storage toast was already shown, a path
            // means success, and null means the copy failed.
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
                // An existing file at the target path counts as already saved, with no copy and no
                // media scan.
                final String path = VideoThumbnailHelper.get3gpPath(videoUrl);
                if (FileUtil.exists(path)) {
                    return path;
                }
                final boolean bo = FileUtil.copyFile(s, path);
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
                if (bo) {
                    return path;
                }
                return null;
            }

            @Override
            public final void onResult(final Object o) {
                final String s = (String)o;
                if (s == null) {
                    ToastUtil.showToastRes(R.string.chat_video_save_txt_fail);
                    return;
                }
                // The empty result from the storage checks ends here without a second toast.
                if (appContext != null && !TextUtils.isEmpty(s)) {
                    ToastUtil.showToast(appContext.getString(R.string.chat_video_txt_saved, new Object[] { s }));
                }
            }
        });
    }

    /**
     * n is not read. Future dates and anything under 60 seconds old give the "now" text. Otherwise
     * the same calendar day shows the time, the same year shows "MM-dd", and older dates show
     * "yyyy-MM-dd".
     */
    public static String formatTimeAgo(final Date date, final Context context, final int n) {
        String string = "";
        final Calendar instance = Calendar.getInstance();
        final Calendar instance2 = Calendar.getInstance();
        instance2.setTime(date);
        final long n2 = date.getTime() / 1000L;
        final long n3 = System.currentTimeMillis() / 1000L - n2;
        if (n3 < 0L) {
            string = context.getString(R.string.moment_comment_date_now);
            Logger.e("fromToday->the time of 'ago' is less than 0!!");
        }
        else if (n3 < 60L) {
            string = context.getString(R.string.moment_comment_date_now);
        }
        else if (instance2.get(5) == instance.get(5) && instance2.get(2) == instance.get(2) && instance2.get(1) == instance.get(1)) {
            if (DateFormat.is24HourFormat(context)) {
                string = new SimpleDateFormat("HH:mm").format(instance2.getTime());
            }
            else {
                String string2;
                // Field 9 is AM_PM, and the suffix is always the English "AM" or "PM". "hh" gives
                // 12 for the first hour, so 00:30 shows "12:30 AM".
                if (instance2.get(9) == 0) {
                    string2 = "AM";
                }
                else {
                    string2 = "PM";
                }
                string = new SimpleDateFormat("hh:mm").format(instance2.getTime()) + " " + string2;
            }
        }
        else if (instance2.get(1) == instance.get(1)) {
            string = new SimpleDateFormat("MM-dd").format(instance2.getTime());
        }
        else {
            string = new SimpleDateFormat("yyyy-MM-dd").format(instance2.getTime());
        }
        return string;
    }

    /**
     * Returns null when the message, either at-name array or the text is missing, when no "@...\t"
     * segment is found, or on any exception, so callers need their own fallback. The contains
     * argument is overwritten before it is read.
     */
    public static Spannable buildAtMentionSpannable(final Context context, boolean contains, final ChatMsg chatMsg, String sequence, final int n) {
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
            if (sequence.endsWith("\t")) {
                sequence += " ";
            }
            boolean hasMention = false;
            // Each pass takes the first "@" and the first tab. When the tab comes first, the text
            // before it is kept and the tab is dropped: "hi\tyo @bob\t" keeps "hi", then works on
            // "yo @bob\t".
            for (int indexOf = sequence.indexOf("@"); indexOf >= 0; indexOf = sequence.indexOf("@")) {
                int n2 = sequence.indexOf("\t");
                // Without a tab, the rest is copied unchanged and the loop ends.
                if (n2 < 0) {
                    spannableStringBuilder.append((CharSequence)sequence);
                    sequence = "";
                    break;
                }
                String s2;
                String s3;
                if (indexOf > n2) {
                    spannableStringBuilder.append((CharSequence)sequence, 0, n2);
                    sequence = sequence.substring(n2 + 1, sequence.length());
                }
                else {
                    // The segment runs from the "@" through its closing tab. When it holds another
                    // "@", the text before the last one is split off, so "@a@bob\t" gives "@a" and
                    // "@bob\t".
                    s2 = sequence.substring(indexOf, n2 + 1);
                    spannableStringBuilder.append((CharSequence)sequence, 0, indexOf);
                    sequence = sequence.substring(indexOf + s2.length(), sequence.length());
                    n2 = s2.lastIndexOf("@");
                    if (n2 > 0) {
                        s3 = s2.substring(0, n2);
                        s2 = s2.substring(n2, s2.length());
                    }
                    else {
                        s3 = null;
                    }
                    if (TextUtils.isEmpty(null)) {
                        contains = false;
                    }
                    else {
                        s2 = "@" + null + "\t";
                        contains = true;
                        if (!TextUtils.isEmpty((CharSequence)s3) && s2.indexOf(s3) >= 0) {
                            s3 = null;
                        }
                    }
                    if (s3 != null && s2.indexOf(s3) == -1) {
                        spannableStringBuilder.append((CharSequence)s3);
                    }
                    if (contains) {
                        n2 = spannableStringBuilder.length();
                        spannableStringBuilder.append((CharSequence)"@");
                        spannableStringBuilder.append((CharSequence)null);
                        spannableStringBuilder.append((CharSequence)"\t");
                        spannableStringBuilder.setSpan(new TextSizeLinkSpan(context, n), n2, spannableStringBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                    hasMention = true;
                }
            }
            if (sequence.length() > 0) {
                spannableStringBuilder.append((CharSequence)sequence);
            }
            if (hasMention) {
                // A positive n sizes the emoji images; otherwise they keep their own size.
                if (n > 0) {
                    return EmojiInputHelper.applyEmojiSpannableSized(context, spannableStringBuilder, n);
                }
                return EmojiInputHelper.applyEmojiSpannable(context, spannableStringBuilder);
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    public static String replaceTopicTags(String replaceFirst) {
        final Matcher matcher = Pattern.compile(ChatLinkChecker.topicTagPattern).matcher(replaceFirst);
        while (matcher.find()) {
            replaceFirst = replaceFirst.replace(matcher.group(), "\u2465");
        }
        return replaceFirst;
    }

    /**
     * Counts tags in the original text, since the matcher never sees the replaced string. A null
     * argument returns 0, and any other exception returns the count reached so far.
     */
    public static int countTopicTags(String replaceFirst) {
        int n = 0;
        try {
            final Matcher matcher = Pattern.compile(ChatLinkChecker.topicTagPattern).matcher(replaceFirst);
            while (matcher.find()) {
                ++n;
                replaceFirst = replaceFirst.replaceFirst(Pattern.quote(matcher.group()), "\u2465");
            }
        }
        catch (Exception ex) {}
        return n;
    }

    public static boolean isValidWebUrl(final String s) {
        if (!TextUtils.isEmpty((CharSequence)s) && (s.startsWith("http://") || s.startsWith("https://"))) {
            return Validator.isUrl(s);
        }
        return false;
    }
}
