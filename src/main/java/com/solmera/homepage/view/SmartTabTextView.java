/*
 * Draws its text thicker while selected. Before each draw, it sets the paint to fill-and-stroke,
 * with a 1.5 px stroke when selected and a zero stroke otherwise.
 */
package com.solmera.homepage.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * 一个智能的tab文本控件,选择的时候有描边
 */
public class SmartTabTextView extends AppCompatTextView {

    public SmartTabTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

    }

    public final void updateStrokeStyle() {
        if (isSelected()) {

            getPaint().setStrokeWidth(1.5f);
            getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        } else {
            getPaint().setStrokeWidth(0);
            getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The stroke is reapplied on every draw before super draws the text, so a change of the
        // selected state shows at the next redraw.
        updateStrokeStyle();
        super.onDraw(canvas);
    }
}
