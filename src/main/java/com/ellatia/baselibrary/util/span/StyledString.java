package com.ellatia.baselibrary.util.span;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

public class StyledString extends SpannableString {

    /**
     * @param source 待加入 Span 的原始文本
     */
    public StyledString(CharSequence source) {
        super(source);
    }

    /**
     * @param source        待加入 Span 的原始文本
     * @param color         前景色
     * @param size 字号大小（单位：像素）
     */
    public StyledString(CharSequence source, int color, int size) {
        this(source);
        setForegroundColor(color);
        setAbsoluteSize(size);
    }

    /**
     * 文本为空，未设置 Span
     */
    public StyledString() {
        this("");
    }

    /**
     * @param color 前景色
     */
    public StyledString setForegroundColor(int color) {
        return setSpans(new ForegroundColorSpan(color));
    }

    /**
     * @param size 字号大小（单位：像素）
     */
    public StyledString setAbsoluteSize(int size) {
        return setSpans(new AbsoluteSizeSpan(size));
    }


    public StyledString setClickableSpan(TextView textView, ClickableSpan span) {
        if (textView != null) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setHighlightColor(Color.TRANSPARENT);
        }
        return setSpans(span);
    }

    public StyledString underline() {
        return setSpans(new UnderlineSpan());
    }

    public StyledString strikethrough() {
        return setSpans(new StrikethroughSpan());
    }

    /**
     * 设置指定文本样式，额外设置了 {@link Spanned#SPAN_EXCLUSIVE_EXCLUSIVE} 标识：
     * {@link Spanned#SPAN_EXCLUSIVE_EXCLUSIVE} spans cannot have a zero length
     *
     * @param spans 要放入文本的 spans
     */
    public StyledString setSpans(Object... spans) {
        return setSpansInRange(0, this.length(), spans);
    }

    /**
     * 给指定范围的文本设置指定文本样式
     *
     * @param spans 要放入文本的 spans
     * @param start 文本样式开始的索引
     * @param end   文本样式结束的索引
     */
    public StyledString setSpansInRange(int start, int end, Object... spans) {

        if (start > end || spans == null || spans.length == 0) {
            return this;
        }

        for (Object o : spans) {
            if (o != null) {
                // note: {@link Spanned#SPAN_EXCLUSIVE_EXCLUSIVE} spans cannot have a zero length
                super.setSpan(o, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return this;
    }
}
