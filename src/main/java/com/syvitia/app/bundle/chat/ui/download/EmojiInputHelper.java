/*
 * Turns emoji codes written as '(' + letters + '/)' into image spans and helps delete them from
 * input fields. Codes are found with emojiPattern and mapped to drawables through
 * EmojiTable.smileyIndexMap; codes missing from the map stay as text. The public builders all lead
 * into applyEmojiSpannableSized, which adds spans to the given Spannable in place. The two delete
 * handlers act only when the filter string contains one of the first two
 * ViewUtils.inputMethodPackages entries: they find a code ending at the caret with extractEmojiAt,
 * remove it whole and reset the text with the watcher detached.
 */
package com.syvitia.app.bundle.chat.ui.download;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import android.support.v4.content.ContextCompat;

import com.syvitia.app.bundle.chat.ui.common.EmojiTable;
import com.syvitia.app.bundle.chat.ui.widget.EmojiconEditText;
import com.syvitia.app.framework.util.ViewUtils;
import com.syvitia.app.framework.wl.ui.widget.spans.CenteredImageSpan;
import com.syvitia.util.ActivityContextUtil;
import com.syvitia.util.Validator;
import com.pocketsocial.streamcraft.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class EmojiInputHelper {
    private static char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8',
            '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * Any code-shaped match counts, even one with no table entry; null input is caught and gives
     * false.
     */
    public static boolean containsEmojiCode(String inputText) {
        try {
            Matcher matcher = emojiPattern.matcher(inputText);
            return matcher.find();
        } catch (Throwable t) {
            t.printStackTrace();
            return false;
        }
    }

    /**
     * Each match is looked up exactly as written. A non-zero customSize bounds the drawable to a
     * customSize square; 0 uses the resource at its own size. A StackOverflowError from matching
     * is caught and the spans already set are kept.
     */
    private static Spannable applyEmojiSpans(Context context, Spannable spannable, Pattern pattern, int builtInSize, int customSize) throws Exception {
        Matcher matcher = pattern.matcher(spannable);
        try {
            while (matcher.find()) {
                int emojiResId = getEmojiResId(matcher.group());
                if (emojiResId != 0) {
                    Object span;
                    if (customSize != 0) {
                        Drawable drawable = ContextCompat.getDrawable(context, emojiResId);
                        drawable.setBounds(0, 0, customSize, customSize);
                        span = new CenteredImageSpan(drawable, 1);
                    } else {
                        span = new CenteredImageSpan(context, emojiResId);
                    }
                    spannable.setSpan(span, matcher.start(), matcher.end(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
        } catch (StackOverflowError e) {
            e.printStackTrace();
        }
        return spannable;
    }

    /* 从 EmojiTable 映射中查找表情代码对应的资源 ID，未找到时为 0。 */
    private static int getEmojiResId(String emojiName) {
        Integer resId = EmojiTable.smileyIndexMap.get(emojiName);
        return resId == null ? 0 : resId.intValue();
    }

    private static Drawable placeholderDrawable = null;
    private static int defaultEmojiSize = 0;

    public static Spannable toEmojiSpannable(Context context, String content) {
        return buildEmojiSpannable(context, content, 0);
    }

    /**
     * Null text is treated as empty, so the result is never null; the object styled is the input
     * itself when it already is a SpannableString, otherwise a new one.
     */
    public static Spannable buildEmojiSpannable(Context context, CharSequence charSequence, int customSize) {
        return applyEmojiSpannableSized(context, SpannableString.valueOf(charSequence == null ? "" : charSequence), customSize);
    }

    public static Spannable applyEmojiSpannable(Context context, Spannable spannable) {
        return applyEmojiSpannableSized(context, spannable, 0);
    }

    /**
     * A null context or empty text returns the spannable untouched; an error while styling is
     * printed and the partly styled spannable is returned.
     */
    public static Spannable applyEmojiSpannableSized(Context context, Spannable spannable, int customSize) {
        if (context != null && !TextUtils.isEmpty(spannable)) {
            try {
                applyEmojiSpans(context, spannable, emojiPattern, 0, customSize);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        return spannable;
    }

    /**
     * 表情代码的格式，例如 (abc/)
     */
    private static Pattern emojiPattern = Pattern.compile("\\([a-z]+?/\\)", Pattern.CASE_INSENSITIVE);

    /**
     * Every code-shaped match, known or not, becomes the recent_chat_msg_emoji string, whose '$'
     * and '\' characters replaceAll treats as special; null content is caught and returned as
     * null.
     */
    public static String replaceEmojiWithText(Context context, String content) {
        try {
            Matcher matcher = emojiPattern.matcher(content);
            return matcher.replaceAll(context.getString(R.string.recent_chat_msg_emoji));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return content;
    }

    /**
     * Returns the character at index unless it is ')'; then walks left over characters accepted by
     * Validator.isAsciiLetter and '/' until '(' and returns the whole code. Example: 'hi(abc/)' at
     * index 7 gives '(abc/)'. Another ')' or any other character gives null, and reaching the
     * start without '(' returns the collected tail.
     */
    private static String extractEmojiAt(String content, int index) {
        String result = content.substring(index, index + 1);
        if (TextUtils.isEmpty(result) || !result.equals(")")) {
            return result;
        }

        for (int i = index - 1; i >= 0; i--) {
            String s = content.substring(i, i + 1);
            if (TextUtils.isEmpty(s)) {
                return null;
            }
            if (s.equals(")")) {
                return null;
            }
            if (s.equals("(")) {
                return s + result;
            }
            if (Validator.isAsciiLetter(s.charAt(0)) || s.equals("/")) {
                result = s + result;
            } else {
                return null;
            }
        }
        return result;
    }

    public static void handleEmojiDelete(Context context, String filter, EditText editText, TextWatcher textWatcher) throws Exception {
        if (TextUtils.isEmpty(filter)) {
            return;
        }
        boolean isSmilityInput = false;
        for (int i = 0; i < 2; i++) {
            if (filter.contains(ViewUtils.inputMethodPackages[i])) {
                isSmilityInput = true;
                break;
            }
        }
        if (!isSmilityInput) {
            return;
        }

        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();
        String text = editText.getText().toString();
        String emoji = null;
        // A collapsed caret looks at the character just before it; a selection keeps its start. A
        // caret at 0 has nothing before it, so nothing happens.
        if (start == end && start != 0) {
            start--;
        }
        if (start == end && start == 0) {
            return;
        }

        emoji = extractEmojiAt(text, start);
        // Detached so the setText calls below do not fire the watcher; it is added back at the
        // end.
        editText.removeTextChangedListener(textWatcher);
        Context activity_context = ActivityContextUtil.getAppContext(context);
        // A null or single-character result changes nothing; only a multi-character code ending at
        // start is handled.
        if (!TextUtils.isEmpty(emoji) && emoji.length() > 1) {
            if (getEmojiResId(emoji) != 0) {
                // A known code is cut from its '(' through end. Example: 'hi(abc/)' with the caret
                // at 8 gives start 7, code length 6, cut index 7-6+1=2, new text 'hi' and caret 2.
                int traEmojiLastIndex = start - emoji.length() + 1;
                editText.setText(buildEmojiSpannable(activity_context, text.substring(0, traEmojiLastIndex) + text.substring(end, text.length()), 0));
                editText.setSelection(text.substring(0, traEmojiLastIndex).length());
            } else {
                // An unknown code loses only the range from start to end, which for a collapsed
                // caret is its ')'.
                editText.setText(buildEmojiSpannable(activity_context, text.substring(0, start) + text.substring(end, text.length()), 0));
                editText.setSelection(text.substring(0, start).length());
            }
        }
        editText.addTextChangedListener(textWatcher);
    }

    /**
     * Works like handleEmojiDelete, but after the deletion tags are collapsed to the U+2465
     * marker. The field is then set to unstyled text, with the caret position moved to match the
     * collapsed text.
     */
    public static void handleEmojiDeleteEmojicon(Context context, String filter, EmojiconEditText editText, TextWatcher textWatcher) throws Exception {
        if (TextUtils.isEmpty(filter)) {
            return;
        }
        boolean isSmilityInput = false;
        for (int i = 0; i < 2; i++) {
            if (filter.contains(ViewUtils.inputMethodPackages[i])) {
                isSmilityInput = true;
                break;
            }
        }
        if (!isSmilityInput) {
            return;
        }

        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();
        String text = editText.getText().toString();
        String emoji = null;
        if (start == end && start != 0) {
            start--;
        }
        if (start == end && start == 0) {
            return;
        }

        emoji = extractEmojiAt(text, start);
        editText.removeTextChangedListener(textWatcher);
        Context activity_context = ActivityContextUtil.getAppContext(context);
        if (!TextUtils.isEmpty(emoji) && emoji.length() > 1) {
            int selection;
            if (getEmojiResId(emoji) != 0) {
                int traEmojiLastIndex = start - emoji.length() + 1;
                editText.setText(buildEmojiSpannable(activity_context, text.substring(0, traEmojiLastIndex) + text.substring(end, text.length()), 0));
                selection = text.substring(0, traEmojiLastIndex).length();
            } else {
                editText.setText(buildEmojiSpannable(activity_context, text.substring(0, start) + text.substring(end, text.length()), 0));
                selection = text.substring(0, start).length();
            }

            // 将话题标签替换为占位符
            String tmpStr = editText.getText().toString();
            // The caret is moved by collapsing only the text before it. With the caret inside a
            // tag, such as '\t#cat#\t' at 3, the prefix has no whole tag and keeps length 3 while
            // the full text becomes one marker, so the Math.min below clamps the caret to 1.
            selection = replaceTopicTagsWithMarker(tmpStr.substring(0, selection)).length();
            tmpStr = replaceTopicTagsWithMarker(tmpStr);
            SpannableStringBuilder tmpSpanStrBuilder = new SpannableStringBuilder();
            tmpSpanStrBuilder.append(tmpStr);
            editText.setText(tmpSpanStrBuilder);
            editText.setSelection(Math.min(selection, tmpStr.length()));
        }
        editText.addTextChangedListener(textWatcher);
    }

    /**
     * Same collapse as ChatLinkChecker.replaceTopicTags but with its own pattern literal, so
     * changes to ChatLinkChecker.topicTagPattern do not reach it.
     */
    private static String replaceTopicTagsWithMarker(String desc) {
        String pattern = "\\t#(.*?)#\\t";
        Pattern pt = Pattern.compile(pattern);
        Matcher mc = pt.matcher(desc);
        while (mc.find()) {
            desc = desc.replace(mc.group(), "\u2465");
        }
        return desc;
    }
}
