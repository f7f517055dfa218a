// Stand-in for the banner library's indicator (com.zhpan.indicator, not on Maven Central):
// one dot per page, the current page's dot in the checked colour.
package com.zhpan.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class IndicatorView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int pageSize;
    private int currentPosition;
    private int normalColor = 0x80FFFFFF;
    private int checkedColor = 0xFFFFFFFF;
    private float gap;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = 4 * getResources().getDisplayMetrics().density;
    }

    public void setSliderColor(int normalColor, int checkedColor) {
        this.normalColor = normalColor;
        this.checkedColor = checkedColor;
        invalidate();
    }

    public void setSliderGap(float gap) {
        this.gap = gap;
        invalidate();
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
        invalidate();
    }

    public void onPageSelected(int position) {
        this.currentPosition = position;
        invalidate();
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (pageSize <= 1) {
            return;
        }
        // The dots are always filled circles whose diameter is the view's height; the library's
        // indicator can also draw dashes or rounded rectangles of set widths.
        float radius = getHeight() / 2f;
        float width = pageSize * radius * 2 + (pageSize - 1) * gap;
        float x = (getWidth() - width) / 2f + radius;
        for (int i = 0; i < pageSize; i++) {
            paint.setColor(i == currentPosition ? checkedColor : normalColor);
            canvas.drawCircle(x, radius, radius, paint);
            x += radius * 2 + gap;
        }
    }
}
