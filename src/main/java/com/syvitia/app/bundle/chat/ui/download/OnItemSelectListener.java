package com.syvitia.app.bundle.chat.ui.download;

import android.graphics.Point;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class OnItemSelectListener {

    public interface OnSpanClickListener {
        void onSpanClick(int n, String s);
    }

    /**
     * 将占位符还原为话题标签，并为每个标签设置可点击的样式。
     */
    public static SpannableStringBuilder buildClickableSpans(String s, final List<Point> list, final List<String> list2, final int textColor, final OnSpanClickListener onSpanClickListener) {
        // list2 must hold a name for every marker, in order, or get throws. list receives the tag
        // ranges and should start empty, since range i is paired with list2 entry i.
        final SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        final Matcher matcher = Pattern.compile("\u2465").matcher(s);
        int i = 0;
        int index = 0;
        while (matcher.find()) {
            final String group = matcher.group();
            final StringBuilder sb = new StringBuilder("\t#");
            final List<String> list3 = list2;
            final int n2 = i;
            i = i + 1;
            s = s.replaceFirst(group, Matcher.quoteReplacement(sb.append(list3.get(n2)).append("#\t").toString()));
        }
        final Matcher matcher2 = Pattern.compile(ChatLinkChecker.topicTagPattern).matcher(s);
        while (matcher2.find()) {
            // Tags already written out with tabs in s are matched too, which shifts the pairing
            // with list2.
            list.add(new Point(matcher2.start(), matcher2.end()));
        }
        spannableStringBuilder.append(s);
        final Iterator<Point> iterator2 = list.iterator();
        while (iterator2.hasNext()) {
            final Point point = iterator2.next();
            final String s2 = list2.get(index);
            final int n3 = index;
            spannableStringBuilder.setSpan(new ClickableSpan() {
                @Override
                public final void updateDrawState(final TextPaint textPaint) {
                    super.updateDrawState(textPaint);
                    textPaint.setColor(textColor);
                    textPaint.setUnderlineText(false);
                }

                @Override
                public final void onClick(final View view) {
                    // A click reports the tag's index and name; nothing happens without a view or
                    // a listener.
                    if (view != null && onSpanClickListener != null) {
                        onSpanClickListener.onSpanClick(n3, s2);
                    }
                }
            }, point.x, point.y, 33);
            ++index;
        }
        return spannableStringBuilder;
    }
}
