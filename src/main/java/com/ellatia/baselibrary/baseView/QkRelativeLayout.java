/*
 * RelativeLayout that builds a ViewHelper from its XML attributes and routes background drawing,
 * touch events, padding and selection through it. The constructor calls init to create the helper
 * and enable onDraw; onDraw lets the helper paint visible layouts before the default drawing,
 * onTouchEvent shows each event to the helper first, setPadding adds the helper padding on all
 * four sides and setSelected mirrors selection into the helper's pressed state.
 */
package com.ellatia.baselibrary.baseView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;


/**
 * RelativeLayout drawn and padded through a ViewHelper. Only the attribute constructor exists.
 */
public class QkRelativeLayout extends RelativeLayout {

    public ViewHelper helper;

    public QkRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Final because the constructor calls it; calling it again replaces the helper with a fresh
     * one read from attrs.
     */
    public final void init(Context context, AttributeSet attrs) {
        helper = new ViewHelper(this);
        helper.init(context, attrs);
        // A layout skips onDraw unless this flag is cleared, so without it the helper would never
        // paint.
        setWillNotDraw(false);
    }

    public ViewHelper getHelper() {
        return helper;
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        // INVISIBLE and GONE layouts bypass the helper and only run the default drawing.
        if (getVisibility() == View.GONE || getVisibility() == View.INVISIBLE) {
            super.onDraw(canvas);
            return;
        }
        try {
            // Helper drawing errors are printed and swallowed so the layout still finishes its own
            // drawing.
            if (helper != null && getVisibility() == View.VISIBLE) {
                helper.draw(canvas);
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
        // The helper sees the raw event before RelativeLayout handles it; the returned value comes
        // only from the superclass.
        if (helper != null)
            helper.onTouch(event);
        return super.onTouchEvent(event);
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        if (helper != null) {
            // With a helper padding of 6, setPadding(0, 10, 0, 10) yields 6, 16, 6 and 16.
            super.setPadding(left + helper.getPadding(),
                    top + helper.getPadding(),
                    right + helper.getPadding(),
                    bottom + helper.getPadding());
        } else {
            super.setPadding(left, top, right, bottom);
        }
    }

    @Override
    public void setSelected(boolean isSelected) {
        // Selection is forwarded to the helper as its pressed state after the superclass records
        // it.
        super.setSelected(isSelected);
        if (helper != null)
            helper.setPressed(isSelected);
    }

}
