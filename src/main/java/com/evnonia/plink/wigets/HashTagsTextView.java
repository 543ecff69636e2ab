/*
 * Colors hashtags and "@name#digits" mentions inside whatever text is set, and makes them
 * clickable when an OnHashTagClickListener is registered. It also swaps URL spans for ones that
 * open links through ExternalLinkUtil. Each setText copies the text into a SpannableStringBuilder,
 * scans it for '#' runs and mention matches, attaches color or click spans, then hands it to the
 * superclass. Span clicks go through one main-thread handler that nulls usedClickListener for 200
 * ms, so a tap on a span does not also fire the view's own click listener. The hashtag listener is
 * read when spans are built, so it must be set before the text to get clickable spans.
 */
package com.evnonia.plink.wigets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evnonia.plink.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HashTagsTextView extends WrapWidthTextView implements View.OnClickListener {
    /**
     * One handler shared by all instances; it runs on the main looper, so the delayed restores
     * arrive on the UI thread.
     */
    private static final ClickPreventHandler HANDLER = new ClickPreventHandler();
    private static final Pattern MENTION_PATTERN = Pattern.compile(("@\\w*#\\d*"));

    /**
     * Characters accepted inside a hashtag besides letters and digits; the constructor fills it
     * with '_' and '@'.
     */
    private final List<Character> mAdditionalHashTagChars = new ArrayList<>(2);
    private final int mHashTagWordColor;
    private final boolean mDisplayHashTags;

    private OnHashTagClickListener mOnHashTagClickListener;
    private View.OnClickListener originalClickListener;
    /**
     * The listener that onClick forwards to; it equals originalClickListener except during the 200
     * ms after a span click, when it is null.
     */
    private View.OnClickListener usedClickListener;
    /**
     * A single reference object per view, so the handler can find and remove this view's pending
     * restore by identity in removeMessages.
     */
    private final WeakReference<HashTagsTextView> mSelfReference = new WeakReference<>(this);

    public HashTagsTextView(Context context) {
        this(context, null);
    }

    public HashTagsTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAdditionalHashTagChars.add('_');
        mAdditionalHashTagChars.add('@');
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HashTagsTextView);
        try {
            mHashTagWordColor = a.getColor(R.styleable.HashTagsTextView_hashTagsWordColor, Color.BLUE);
            mDisplayHashTags = a.getBoolean(R.styleable.HashTagsTextView_hashTagsDisplay, false);
        } finally {
            a.recycle();
        }
        // Any text applied while the superclass constructor ran went through setText when
        // mDisplayHashTags still held its default false, so the text is set again to add the
        // spans.
        if (mDisplayHashTags) {
            setText(getText());
        }
    }

    /**
     * @param text      current text (full text)
     * @param currIndex hashtag index
     * @return index of the first character after the current hashtag, or the text length if the hashtag runs to the end
     */
    private int findNextValidHashTagChar(CharSequence text, int currIndex) {
        // Scans forward from just after the '#' and stops at the first character that is not a
        // letter, digit or listed extra char. For "#foo_bar, x" at index 0 it returns 8, the
        // comma.
        int length = text.length();
        for (int i = currIndex + 1; i < length; i++) {
            char charAt = text.charAt(i);
            boolean isValidHashTagCharacter = Character.isLetterOrDigit(charAt) || mAdditionalHashTagChars.contains(charAt);
            if (isValidHashTagCharacter) {
                continue;
            }
            return i;
        }
        return length;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Null or empty text goes straight to the superclass with no span work.
        if (text == null || text.length() <= 0) {
            super.setText(text, type);
        } else {
            // valueOf wraps the text in a mutable builder (or reuses it if it already is one), so
            // spans can be added here.
            Spannable spannable = SpannableStringBuilder.valueOf(text);
            if (mDisplayHashTags) {
                try {
                    // Any exception while adding spans is swallowed, and the text is still set
                    // with whatever spans were added before it.
                    setColorsToAllHashTags(spannable);
                } catch (Exception e) {
                    // ignore
                }
            }
            super.setText(spannable, type);
            try {
                // Runs after super.setText so it works on the text the view now holds.
                fixUrlClicking(this);
            } catch (Exception e) {
                //ignore
            }
        }
    }

    /**
     * Replaces each URLSpan in the view's current text with a DefensiveURLSpan over the same
     * range, but only when that text is a SpannableString; otherwise it does nothing.
     */
    private static void fixUrlClicking(TextView textView) {
        CharSequence text = textView.getText();
        if (textView.getText() instanceof SpannableString) {
            SpannableString spannableString = (SpannableString) text;
            URLSpan[] urls = spannableString.getSpans(0, spannableString.length(), URLSpan.class);
            for (URLSpan span : urls) {
                int start = spannableString.getSpanStart(span);
                int end = spannableString.getSpanEnd(span);
                spannableString.removeSpan(span);
                span = new DefensiveURLSpan(span.getURL());
                spannableString.setSpan(span, start, end, 0);
            }
        }
    }

    /**
     * Spans from startIndex up to the exclusive end index. With a listener the span is clickable
     * and reports the tag without its '#', e.g. "foo_bar" for "#foo_bar"; without one it only
     * colors.
     */
    private void setColorForHashTagToTheEnd(final Spannable spannable, final int startIndex, final int nextNotLetterDigitCharIndex) {
        CharacterStyle span = mOnHashTagClickListener != null ?
                new MyClickSpan(mHashTagWordColor) {
                    @Override
                    public void onClick(View widget) {
                        HANDLER.temporarilyDisableClickListener(((HashTagsTextView) widget));
                        mOnHashTagClickListener.onHashTagClicked(spannable.subSequence(startIndex + 1, nextNotLetterDigitCharIndex).toString());
                    }
                } :
                new ForegroundColorSpan(mHashTagWordColor);
        spannable.setSpan(span, startIndex, nextNotLetterDigitCharIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Runs two passes, hashtags first and then mentions. The loop stops one short of the end
     * because a '#' in the last position could have no tag characters after it.
     */
    private void setColorsToAllHashTags(Spannable spannable) {
        int i = 0;
        while (i < spannable.length() - 1) {
            int indexOfHashTag = i;
            char currChar = spannable.charAt(i);
            i++;
            boolean foundHashTagSign = (currChar == '#');
            // A '#' counts only at the start or after a non-letter/digit. In "@user#42" the '#'
            // follows 'r', so it is left to the mention pass.
            if (foundHashTagSign && (indexOfHashTag == 0 || !Character.isLetterOrDigit(spannable.charAt(indexOfHashTag - 1)))) {
                int nextValidCharAfterHashTagIndex = findNextValidHashTagChar(spannable, indexOfHashTag);
                // A bare '#' followed by a space gives an end one past the '#' (difference 1), so
                // it gets no span.
                boolean isHashTagNotEmpty = (nextValidCharAfterHashTagIndex - indexOfHashTag > 1);
                if (isHashTagNotEmpty) {
                    setColorForHashTagToTheEnd(spannable, indexOfHashTag, nextValidCharAfterHashTagIndex);
                }
                // Jumps past the tag so its characters are not rescanned; for an empty tag this is
                // just the next index.
                i = nextValidCharAfterHashTagIndex;
            }
        }
        Matcher matcher = MENTION_PATTERN.matcher(spannable);
        while (matcher.find()) {
            String nickname = matcher.group();
            // Every mention is italicized, whether or not a listener is set.
            spannable.setSpan(new StyleSpan(Typeface.ITALIC), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (mOnHashTagClickListener != null) {
                spannable.setSpan(new MyClickSpan(mHashTagWordColor) {
                    @Override
                    public void onClick(View widget) {
                        HANDLER.temporarilyDisableClickListener(((HashTagsTextView) widget));
                        // Every '@' is removed, so "@user#42" is reported as "user#42".
                        onNicknameClick(nickname.replace("@", ""));
                    }
                }, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                spannable.setSpan(new ForegroundColorSpan(mHashTagWordColor), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    private void onNicknameClick(String nickname) {
        if (mOnHashTagClickListener != null)
            mOnHashTagClickListener.onNicknameClick(nickname);
    }

    @Override
    public void setOnClickListener(@Nullable View.OnClickListener l) {
        // The view registers itself so clicks go through onClick and can be suppressed; a null
        // listener clears the registration.
        super.setOnClickListener(l != null ? this : null);
        this.originalClickListener = l;
        this.usedClickListener = l;
    }

    @Override
    public void onClick(View v1) {
        if (usedClickListener != null) {
            usedClickListener.onClick(v1);
        }
    }

    /**
     * Sets only the color and does not call super.updateDrawState, so the default link color and
     * underline of ClickableSpan are not applied.
     */
    private static abstract class MyClickSpan extends ClickableSpan {
        final int color;

        MyClickSpan(int color) {
            this.color = color;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(color);
        }
    }

    public void setOnHashTagClickListener(OnHashTagClickListener onHashTagClickListener) {
        mOnHashTagClickListener = onHashTagClickListener;
    }

    /**
     * Briefly suppresses the view's own click listener after a span was clicked,
     * restoring it after a short delay.
     */
    private static final class ClickPreventHandler extends Handler {
        static final int ENABLE_CLICKS = 1;

        private ClickPreventHandler() {
            super(Looper.getMainLooper());
        }

        /**
         * Clears the view's click listener at once; handleMessage restores it 200 ms later.
         */
        void temporarilyDisableClickListener(HashTagsTextView link) {
            link.usedClickListener = null;

            // Restarts this view's 200 ms window rather than queueing a second restore.
            removeMessages(ENABLE_CLICKS, link.mSelfReference);

            Message message = new Message();
            message.what = ENABLE_CLICKS;
            message.obj = link.mSelfReference;
            sendMessageDelayed(message, 200);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == ENABLE_CLICKS) {
                WeakReference reference = ((WeakReference) msg.obj);
                // The view may have been collected by then, in which case nothing is restored.
                HashTagsTextView link = ((HashTagsTextView) reference.get());
                if (link != null) {
                    // Restores whatever originalClickListener holds now, so a listener set during
                    // the window is kept.
                    link.usedClickListener = link.originalClickListener;
                }
            }
        }
    }

    /**
     * Opens its URL through ExternalLinkUtil and suppresses the view's click for 200 ms. Because
     * of the cast, the widget it is clicked in must be a HashTagsTextView.
     */
    public static class DefensiveURLSpan extends URLSpan {
        public DefensiveURLSpan(String url) {
            super(url);
        }

        @Override
        public void onClick(View widget) {
            HANDLER.temporarilyDisableClickListener(((HashTagsTextView) widget));
            Uri uri = Uri.parse(getURL());
            ExternalLinkUtil.openLink(widget.getContext(), uri);
        }
    }

    /**
     * Receives the hashtag text without its '#' and the mention text with '@' removed.
     */
    public interface OnHashTagClickListener {
        void onHashTagClicked(String hashTag);
        void onNicknameClick(String nickname);
    }
}
