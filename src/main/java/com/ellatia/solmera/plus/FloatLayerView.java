package com.ellatia.solmera.plus;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ellatia.baselibrary.deviceInfo.DeviceInfoStore;
import com.ellatia.solmera.R;

/**
 * A small layer floating over the activity's content: a progress (0 to 100) and a text.
 * It can be dragged; where it is let go is kept as "x/y" under floatLayoutParams, where the liked
 * pager finds it the next time.
 */
public class FloatLayerView {

    private final Activity activity;
    private final View layer;
    private int x = -1;
    private int y = -1;
    private float downX;
    private float downY;
    private boolean dragged;

    @SuppressLint("ClickableViewAccessibility")
    public FloatLayerView(Activity activity) {
        this.activity = activity;
        layer = LayoutInflater.from(activity).inflate(R.layout.float_layer_view, null);
        layer.setOnTouchListener((v, event) -> onTouch(event));
    }

    /** Where the layer stands, in pixels of the content; -1 for its default place (right, middle). */
    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /** Shows the layer (if it isn't yet) with progress (0 to 100) and text. */
    public void show(int progress, String text) {
        ((ProgressBar) layer.findViewById(R.id.float_layer_progress)).setProgress(progress);
        ((TextView) layer.findViewById(R.id.float_layer_text)).setText(text);
        if (layer.getParent() == null) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, x < 0 || y < 0 ? Gravity.END | Gravity.CENTER_VERTICAL : Gravity.NO_GRAVITY);
            ((ViewGroup) activity.findViewById(android.R.id.content)).addView(layer, lp);
            if (x >= 0 && y >= 0) {
                layer.setX(x);
                layer.setY(y);
            }
        }
    }

    public void dismiss() {
        if (layer.getParent() != null) {
            ((ViewGroup) layer.getParent()).removeView(layer);
        }
    }

    private boolean onTouch(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX() - layer.getX();
                downY = event.getRawY() - layer.getY();
                dragged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                layer.setX(event.getRawX() - downX);
                layer.setY(event.getRawY() - downY);
                dragged = true;
                return true;
            case MotionEvent.ACTION_UP:
                if (dragged) {
                    x = (int) layer.getX();
                    y = (int) layer.getY();
                    DeviceInfoStore.putString("floatLayoutParams", x + "/" + y);
                }
                return true;
            default:
                return false;
        }
    }
}
