package com.ellatia.baselibrary.util.span;

import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.widget.TextView;

public class StyledBuilder extends SpannableStringBuilder {

    @Override
    public SpannableStringBuilder append(CharSequence text, Object what, int flags) {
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

    @Override
    public StyledBuilder append(CharSequence text, int color, int size) {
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

    public static class Builder {
        private StyledString styledText;
        private StyledBuilder styledBuilder;

        public Builder() {
            styledText = new StyledString();
            styledBuilder = new StyledBuilder();
        }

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
            if (styledText.length() != 0) {
                styledBuilder.append(styledText);
            }
        }

        public Builder setAbsoluteSize(int size) {
            styledText.setAbsoluteSize(size);
            return this;
        }

        public Builder setClickableSpan(TextView textView, ClickableSpan span) {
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
