/*
 * A TextView that draws its text flush against its glyph bounds instead of the usual font padding.
 * measureText fills textBounds from the paint, and onDraw uses that box to shift the text to the
 * top-left corner. When the wrapContent attribute is set, onMeasure sizes the view to exactly that
 * box.
 */
package com.ellatia.solmera.plus;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.ellatia.solmera.R;

public class NoPaddingTextView extends AppCompatTextView {
    public Paint paint;

    public Rect textBounds;

    public Boolean wrapContent;

    public NoPaddingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.paint = this.getPaint();
        this.textBounds = new Rect();
        this.wrapContent = false;

        this.initAttributes(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // super.onDraw is not called, so the single drawText in drawCroppedText replaces all
        // standard TextView drawing.
        this.drawCroppedText(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (this.wrapContent) {
            this.measureText();
            // The glyph box replaces what super.onMeasure computed, so padding is not added.
            setMeasuredDimension(textBounds.width(), textBounds.height());
        }
    }

    @Override
    public void onSizeChanged(int newWidth, int newHeight, int oldWidth, int oldHeight) {
        super.onSizeChanged(newWidth, newHeight, oldWidth, oldHeight);
    }

    public final String measureText() {
        String text = this.getText().toString();
        int textLength = text.length();

        this.paint.getTextBounds(text, 0, textLength, this.textBounds);

        if (textLength == 0) {
            this.textBounds.right = this.textBounds.left;
        }

        return text;
    }

    // Draws the text shifted so that its glyph bounds start at the view's top-left corner
    public final void drawCroppedText(Canvas canvas) {
        String text = this.measureText();
        int cropLeft = this.textBounds.left;
        int cropBottom = this.textBounds.bottom;

        this.textBounds.offset(-this.textBounds.left, -this.textBounds.top);

        this.paint.setAntiAlias(true);
        this.paint.setColor(this.getCurrentTextColor());
        // With bounds left=2, top=-20, bottom=5, the offset leaves bottom=25, so the text is drawn
        // at x=-2, y=25-5=20. Its glyph top then lands at 20-20=0 and its left edge at 0.
        canvas.drawText(text, -cropLeft, this.textBounds.bottom - cropBottom, this.paint);
    }

    public final void initAttributes(Context context, AttributeSet attrs) {
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.NoPaddingTextView);
        // Index 0 is the first attribute of the styleable. After recycle the array must not be
        // read.
        this.wrapContent = attributes.getBoolean(0, false);
        attributes.recycle();
    }
}
