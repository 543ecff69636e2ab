/*
 * Builds styled text in two stages. The append methods grow a plain StringBuilder while recording
 * spans as offset entries, and create() copies the text into a SpannableStringBuilder and applies
 * every recorded span. Offsets come from the builder's length at the time of recording, so they
 * stay valid only because text is only ever added at the end; clear resets both. Nested builders
 * are merged by shifting their entries by the current length.
 */
package com.evnonia.plink.utils;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import java.util.ArrayList;
import java.util.List;

public final class SpannableBuilder {

    /**
     * Recorded spans with absolute start and end offsets into builder, applied in insertion order
     * by create().
     */
    private final List<SpanEntry> entries = new ArrayList<>();

    private final StringBuilder builder = new StringBuilder();

    public SpannableBuilder() {

    }

    public SpannableBuilder append(CharSequence seq) {
        builder.append(seq);
        return this;
    }

    public SpannableBuilder append(char ch) {
        builder.append(ch);
        return this;
    }

    public void clear() {
        builder.setLength(0);
        entries.clear();
    }

    /**
     * Spans every occurrence of each substring, overlapping ones included, since the search
     * resumes at start + 1: "aaa" with "aa" marks offsets 0 and 1. The provider is asked once per
     * occurrence because Android keeps a given span object at only one range.
     */
    public SpannableBuilder append(String string, SpanProvider spanProvider, String... subStrings) {
        for (String subString : subStrings) {
            int start = string.indexOf(subString);
            while (start >= 0) {
                final Object[] spans = spanProvider.getAllSpans(subString);
                for (Object span : spans) {
                    // Offsets are shifted by the current length because the string is appended
                    // only after the loop.
                    final int realStart = builder.length() + start;
                    final int realEnd = realStart + subString.length();
                    entries.add(new SpanEntry(span, realStart, realEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE));
                }
                start = string.indexOf(subString, start + 1);
            }
        }
        builder.append(string);
        return this;
    }

    public int lenght() {
        return builder.length();
    }

    public boolean isEmpty() {
        return builder.length() == 0;
    }

    public SpannableBuilder appendWithColor(CharSequence seq, int color) {
        return append(seq, new ForegroundColorSpan(color));
    }

    public SpannableBuilder append(CharSequence seq, Object span) {
        final int start = builder.length();
        final int end = start + seq.length();
        builder.append(seq);
        entries.add(new SpanEntry(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE));
        return this;
    }

    /**
     * Searches the whole text built so far and marks only the first occurrence; if the substring
     * is absent, nothing is recorded.
     */
    public SpannableBuilder addSpan(String subString, Object... spans) {
        final int start = builder.indexOf(subString);
        if (start != -1) {
            final int end = start + subString.length();
            for (Object span : spans) {
                entries.add(new SpanEntry(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE));
            }
        }
        return this;
    }

    public SpannableBuilder appendList(CharSequence seq, List<Object> spans) {
        final int start = builder.length();
        final int end = start + seq.length();
        builder.append(seq);
        for (Object span : spans) {
            entries.add(new SpanEntry(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE));
        }
        return this;
    }

    public SpannableBuilder appendAll(CharSequence seq, Object... spans) {
        final int start = builder.length();
        final int end = start + seq.length();
        builder.append(seq);
        for (Object span : spans) {
            entries.add(new SpanEntry(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE));
        }
        return this;
    }

    @Override
    public String toString() {
        return builder.toString();
    }

    /**
     * Each of the other builder's entries is shifted by this builder's length before its text is
     * appended; e.g. a span at 0–3 lands at 10–13 when 10 characters are already present.
     */
    public SpannableBuilder append(SpannableBuilder spannableBuilder) {
        int offset = builder.length();
        for (SpanEntry entry : spannableBuilder.entries) {
            entries.add(new SpanEntry(entry.span, entry.start + offset, entry.end + offset, entry.flags));
        }
        builder.append(spannableBuilder);
        return this;
    }

    /**
     * Only the nested builder's spans are taken. They are placed at the first spot where its text
     * occurs inside string, and only string is appended. If that text is absent, string is
     * appended unstyled.
     */
    public SpannableBuilder append(String string, SpannableBuilder spannableBuilder) {
        int index = string.indexOf(spannableBuilder.toString());
        if (index != -1) {
            int offset = builder.length() + index;
            for (SpanEntry entry : spannableBuilder.entries) {
                entries.add(new SpanEntry(entry.span, entry.start + offset, entry.end + offset, entry.flags));
            }
        }
        builder.append(string);
        return this;
    }

    /**
     * Marks only the first occurrence of part within string, offset by the text already built.
     */
    public SpannableBuilder append(String string, String part, Object... spans) {
        int index = string.indexOf(part);
        if (index != -1) {
            for (Object span : spans) {
                int realStart = builder.length() + index;
                int realEnd = realStart + part.length();
                entries.add(new SpanEntry(span, realStart, realEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE));
            }
        }
        builder.append(string);
        return this;
    }

    public Spannable create() {
        // Spans are set in recording order on a fresh copy, so repeated create() calls each return
        // an independent Spannable.
        Spannable spannable = new SpannableStringBuilder(builder.toString());
        for (SpanEntry entry : entries) {
            spannable.setSpan(entry.span, entry.start, entry.end, entry.flags);
        }
        return spannable;
    }

    public interface SpanProvider {
        Object[] getAllSpans(String string);
    }

    private static final class SpanEntry {
        final int start;
        final int end;
        final int flags;
        final Object span;

        SpanEntry(Object span, int start, int end, int flags) {
            this.start = start;
            this.end = end;
            this.flags = flags;
            this.span = span;
        }
    }
}
