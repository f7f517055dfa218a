/*
 * TextView that draws its text tight against the glyph box instead of the font metrics and
 * padding. measureTextBounds fills textBounds with the tight box of the current text, and onDraw
 * draws with it. When the fitContent attribute is true, onMeasure also sizes the view to that box.
 */
package com.ellatia.baselibrary.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.ellatia.baselibrary.R;

public class NoPaddingTextView extends AppCompatTextView {

    public Paint paint;

    public Rect textBounds = new Rect();

    public Boolean fitContent = false;

    public NoPaddingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = getPaint();

        initAttributes(context, attrs);
    }

    public final String measureTextBounds() {

        String text = this.getText().toString();
        int len = text.length();
        paint.getTextBounds(text, 0, len, textBounds);
        // Empty text gets zero width, so fitContent measures it as 0 wide.
        if (len == 0) {
            textBounds.right = textBounds.left;
        }

        return text;
    }

    public final void drawCenteredText(Canvas canvas) {
        String text = measureTextBounds();

        int xPadding = textBounds.left;
        int yPadding = textBounds.bottom;
        textBounds.offset(-xPadding, -textBounds.top);

        paint.setAntiAlias(true);
        paint.setColor(getCurrentTextColor());
        // After the offset, textBounds.bottom is the glyph height, so y equals -top. With top -30
        // and bottom 8, the baseline lands at 30 and the glyphs span 0 to 38. Setting x to -left
        // puts the first glyph's left edge at 0.
        canvas.drawText(text, -xPadding, textBounds.bottom - yPadding, paint);
    }

    public final void initAttributes(Context context, AttributeSet attrs) {
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.NoPaddingTextView);

        fitContent = arr.getBoolean(R.styleable.NoPaddingTextView_fitContent, false);

        arr.recycle();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // super.onDraw is not called, so padding, gravity and compound drawables are not applied
        // here.
        drawCenteredText(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (fitContent) {
            // 按文字实际边界设置控件尺寸
            measureTextBounds();
            //noinspection SuspiciousNameCombination
            setMeasuredDimension(textBounds.right - textBounds.left, -textBounds.top + textBounds.bottom);
        }


    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }
}
