/*
 * Plain View that creates a ViewHelper from its XML attributes and lets it paint the background,
 * react to touches, add padding and follow the selected state. Unlike the list and the layout, the
 * default touch handling runs before the helper sees the event.
 */
package com.ellatia.baselibrary.baseView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;


/**
 * Plain View drawn through a ViewHelper. A View draws by default, so unlike the layouts no
 * setWillNotDraw call is needed.
 */
public class QkView extends View {

    public ViewHelper helper;

    public QkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Final since the constructor calls it; a second call would discard the first helper and build
     * a new one from attrs.
     */
    public final void init(Context context, AttributeSet attrs) {
        helper = new ViewHelper(this);
        helper.init(context, attrs);
    }

    public ViewHelper getHelper() {
        return helper;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Hidden views draw only through the superclass, skipping the helper.
        if (getVisibility() == View.GONE || getVisibility() == View.INVISIBLE) {
            super.onDraw(canvas);
            return;
        }
        try {
            // Any exception from the helper is printed and drawing continues with super.onDraw.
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
        // The default handling runs first and its result is kept, so the helper reacts after the
        // view's own pressed and click state is updated and cannot change the returned value.
        boolean originResult = super.onTouchEvent(event);
        if (helper != null)
            helper.onTouch(event);
        return originResult;
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        if (helper != null) {
            // Every side gets the helper padding added, e.g. 2 + 5 = 7 for a helper padding of 5.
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
        super.setSelected(isSelected);
        // The helper's pressed state tracks selection, so selecting the view sets it and
        // deselecting clears it.
        if (helper != null)
            helper.setPressed(isSelected);
    }

}
