/*
 * Expands U+2465 markers back into tab-'#'-name-'#'-tab topic tags and makes each tag clickable.
 * Markers take names from tagNames in order; the expanded text is then scanned with
 * ChatLinkChecker.topicTagPattern, each match is recorded in the caller's list as a Point (x
 * start, y end) and gets a ClickableSpan that draws in textColor without underline and reports its
 * index and name to the listener.
 */
package com.syvitia.app.bundle.chat.ui.download;

import android.graphics.Point;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class OnItemSelectListener {

    /**
     * Receives the zero-based index and the name of the tapped tag.
     */
    public interface OnSpanClickListener {
        void onSpanClick(int position, String text);
    }

    /**
     * 将占位符还原为话题标签，并为每个标签设置可点击的样式。
     */
    public static SpannableStringBuilder buildClickableSpans(String text, final List<Point> ranges, final List<String> tagNames, final int textColor, final OnSpanClickListener onSpanClickListener) {
        // tagNames must hold a name for every marker, in order, or get throws. ranges receives the tag
        // ranges and should start empty, since range i is paired with tagNames entry i.
        final SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        final Matcher matcher = Pattern.compile("\u2465").matcher(text);
        int i = 0;
        int index = 0;
        while (matcher.find()) {
            final String group = matcher.group();
            final StringBuilder sb = new StringBuilder("\t#");
            final int tagIndex = i;
            i = i + 1;
            // quoteReplacement keeps any '$' or '\' in a name literal. Example: the marker
            // followed by ' hi' with tagNames ['cat'] becomes tab, '#cat#', tab, ' hi'.
            text = text.replaceFirst(group, Matcher.quoteReplacement(sb.append(tagNames.get(tagIndex)).append("#\t").toString()));
        }
        final Matcher matcher2 = Pattern.compile(ChatLinkChecker.topicTagPattern).matcher(text);
        while (matcher2.find()) {
            // Tags already written out with tabs in text are matched too, which shifts the pairing
            // with tagNames.
            ranges.add(new Point(matcher2.start(), matcher2.end()));
        }
        spannableStringBuilder.append(text);
        final Iterator<Point> iterator2 = ranges.iterator();
        while (iterator2.hasNext()) {
            final Point point = iterator2.next();
            final String tagName = tagNames.get(index);
            final int spanIndex = index;
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text added at either edge of a tag out of its span.
            spannableStringBuilder.setSpan(new ClickableSpan() {
                @Override
                public final void updateDrawState(final TextPaint textPaint) {
                    super.updateDrawState(textPaint);
                    textPaint.setColor(textColor);
                    textPaint.setUnderlineText(false);
                }

                @Override
                public final void onClick(final View view) {
                    // A tap with no view or no listener is ignored.
                    if (view != null && onSpanClickListener != null) {
                        onSpanClickListener.onSpanClick(spanIndex, tagName);
                    }
                }
            }, point.x, point.y, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ++index;
        }
        return spannableStringBuilder;
    }
}
