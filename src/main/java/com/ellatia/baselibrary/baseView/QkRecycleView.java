/*
 * RecyclerView that hands its background drawing, touch handling, padding and selection to a
 * ViewHelper built from the XML attributes. Every constructor calls init, which creates the helper
 * and turns drawing on; onDraw lets the helper paint first, onTouchEvent shows each event to the
 * helper, setPadding adds the helper's padding on every side and setSelected copies the selected
 * flag into the helper's pressed state.
 */
package com.ellatia.baselibrary.baseView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;


/**
 * RecyclerView whose background shape, padding, touch feedback and selected state are driven by a
 * ViewHelper.
 */
public class QkRecycleView extends RecyclerView {

    /**
     * The null checks below cover calls that arrive before init assigns this field, such as any
     * made during the super constructor.
     */
    public ViewHelper mHelper;

    public QkRecycleView(Context context) {
        super(context);
        init(context, null);
    }

    public QkRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public QkRecycleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mHelper = new ViewHelper(this);
        mHelper.init(context, attrs);
        // ViewGroups skip onDraw by default; clearing the flag is what makes onDraw, and so the
        // helper's drawing, run at all.
        setWillNotDraw(false);
    }

    public ViewHelper getHelper() {
        return mHelper;
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        // Hidden views skip the helper and do only the default drawing.
        if (getVisibility() == View.GONE || getVisibility() == View.INVISIBLE) {
            super.onDraw(canvas);
            return;
        }
        try {
            // The helper paints before the default drawing, so its output sits beneath the list
            // children; an exception from it is printed and the list still draws.
            if (mHelper != null && getVisibility() == View.VISIBLE) {
                mHelper.draw(canvas);
                canvas.save();
                canvas.restore();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        super.onDraw(canvas);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The helper sees the event before RecyclerView handles it, and its result is ignored; the
        // return value is RecyclerView's own.
        if (mHelper != null)
            mHelper.onTouch(event);
        return super.onTouchEvent(event);
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        if (mHelper != null) {
            // Helper padding is added to each side: setPadding(8, 8, 8, 8) with a helper padding
            // of 4 gives 12 on every side, and passing getPaddingLeft() back in would add the 4
            // again.
            super.setPadding(left + mHelper.getPadding(),
                    top + mHelper.getPadding(),
                    right + mHelper.getPadding(),
                    bottom + mHelper.getPadding());
        } else {
            super.setPadding(left, top, right, bottom);
        }
    }

    @Override
    public void setSelected(boolean isSelected) {
        // The helper's pressed state follows the selected flag, set after the superclass has
        // updated its own state.
        super.setSelected(isSelected);
        if (mHelper != null)
            mHelper.setPressed(isSelected);
    }
}
