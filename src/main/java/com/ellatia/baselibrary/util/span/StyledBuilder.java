/*
 * Builds styled text from segments. StyledBuilder is a SpannableStringBuilder whose append methods
 * return itself for chaining. Builder keeps one pending StyledString, and its style methods span
 * that segment's whole length. setText or append flushes the pending segment into the
 * StyledBuilder and starts a new one, and build flushes the last. A style call therefore applies
 * only to the segment set most recently, and empty segments are never appended.
 */
package com.ellatia.baselibrary.util.span;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

public class StyledBuilder extends SpannableStringBuilder {

    @Override
    public SpannableStringBuilder append(CharSequence text, Object what, int flags) {
        // Goes through appendSpan, which calls super, so this override does not call itself.
        return appendSpan(text, what, flags);
    }

    @Override
    public StyledBuilder append(CharSequence text) {
        super.append(text);
        return this;
    }

    @Override
    public StyledBuilder append(char text) {
        super.append(text);
        return this;
    }

    public StyledBuilder appendStyled(CharSequence text, int color, int size) {
        // Color becomes a foreground span and size an AbsoluteSizeSpan in pixels, both over the
        // whole text.
        super.append(new StyledString(text, color, size));
        return this;
    }

    public StyledBuilder appendSpan(CharSequence text, Object what, int flags) {
        super.append(text, what, flags);
        return this;
    }

    public static Builder newStyledString() {
        return new Builder();
    }

    public static Builder create() {
        return new Builder();
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private StyledString styledText;
        private StyledBuilder styledBuilder;

        public Builder() {
            styledText = new StyledString();
            styledBuilder = new StyledBuilder();
        }

        /**
         * Flushes the current segment before replacing it, so styles already set stay with the
         * earlier text.
         */
        public Builder setText(CharSequence text) {
            flushText();
            styledText = new StyledString(text);
            return this;
        }

        public StyledBuilder build() {
            flushText();
            return styledBuilder;
        }

        private void flushText() {
            // Empty segments are skipped. The segment is not cleared, so a second build, or a
            // setText after build, appends it again.
            if (styledText.length() != 0) {
                styledBuilder.append(styledText);
            }
        }

        /** Starts a new segment; the style calls after it apply to this segment. */
        public Builder append(CharSequence text) {
            return setText(text);
        }

        /** Marks the segment just appended as the one to style; styles always go to it. */
        public Builder applyStyle() {
            return this;
        }

        /**
         * Does nothing but return the builder, as applyStyle does.
         */
        public Builder withSpan() {
            return this;
        }

        public Builder markSpan() {
            return this;
        }

        public Builder setForegroundColor(int color) {
            styledText.setForegroundColor(color);
            return this;
        }

        public Builder textColor(int color) {
            return setForegroundColor(color);
        }

        public Builder bold() {
            // Spans are added, not replaced, so repeating a style call puts another span over the
            // same segment.
            styledText.setSpans(new StyleSpan(Typeface.BOLD));
            return this;
        }

        /** Text size in dp. */
        public Builder setTextSize(int size) {
            // The true flag makes the size dp; setAbsoluteSize below takes pixels, so
            // setTextSize(14) is 14dp while setAbsoluteSize(14) is 14px.
            styledText.setSpans(new AbsoluteSizeSpan(size, true));
            return this;
        }

        public Builder size(int size) {
            return setTextSize(size);
        }

        public Builder setClickSpan(TextView textView, ClickableSpan span) {
            return setClickableSpan(textView, span);
        }

        public Builder clickable(TextView textView, ClickableSpan span) {
            return setClickableSpan(textView, span);
        }

        public Builder setSpan(TextView textView, ClickableSpan span) {
            return setClickableSpan(textView, span);
        }

        public Builder setStrikethrough() {
            return strikethrough();
        }

        public Builder setAbsoluteSize(int size) {
            styledText.setAbsoluteSize(size);
            return this;
        }

        public Builder setClickableSpan(TextView textView, ClickableSpan span) {
            // Gives textView LinkMovementMethod and a transparent highlight so the span receives
            // clicks; with a null textView only the span is set.
            styledText.setClickableSpan(textView, span);
            return this;
        }

        public Builder underline() {
            styledText.underline();
            return this;
        }

        public Builder strikethrough() {
            styledText.strikethrough();
            return this;
        }
    }
}
