/*
 * ConstraintLayout that hands background, border, shadow and press-state drawing to a ViewHelper.
 * The helper paints beneath the children in onDraw, and the padding grows by the shadow radius.
 */
package com.ellatia.baselibrary.baseView;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

public class QkConstraintLayout extends ConstraintLayout {
    public ViewHelper getHelper() {
        return helper;
    }

    ViewHelper helper;

    public QkConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHelper(context, attrs);
    }

    private void initHelper(Context context, AttributeSet attrs) {
        helper = new ViewHelper(this);
        helper.init(context, attrs);
        // ViewGroups skip onDraw by default; without this call the helper would never paint.
        setWillNotDraw(false);
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // helper is still null while the superclass constructor runs, so padding set then passes
        // through unchanged. Example: shadow radius 6 and padding 10 give 16 on each side.
        if (helper != null) {
            super.setPadding(left + helper.getPadding(), top + helper.getPadding(), right + helper.getPadding(), bottom + helper.getPadding());
        } else {
            super.setPadding(left, top, right, bottom);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getVisibility() == View.GONE || getVisibility() == View.INVISIBLE) {
            super.onDraw(canvas);
            return;
        }

        try {
            if (helper != null && getVisibility() == View.VISIBLE) {
                // Drawn before super.onDraw so the fill sits under the layout's own drawing; an
                // exception is printed and skipped so the view still draws.
                helper.draw(canvas);
                canvas.save();
                canvas.restore();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (helper != null) {
            helper.onTouch(event);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (helper != null) {
            helper.setPressed(selected);
        }
    }
}
