/*
 * Draggable floating FrameLayout. A drag moves it only vertically, clamped between a top inset and
 * the screen bottom. On release or cancel, a MoveAnimator glides it sideways to the nearer edge
 * and reports the end to the OnClickBoxListener. In onTouchEvent, ACTION_DOWN records the start
 * state that ACTION_MOVE reads and stops any glide. A release within TOUCH_TIME_THRESHOLD ms of
 * the press counts as a tap and goes to dealClickEvent, which subclasses override.
 */
package com.norvarel.qu.open.view;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.RequiresApi;

import com.norvarel.qu.open.OnClickBoxListener;

import com.ellatia.baselibrary.util.DisplayUtils;

public class BaseFlowView extends FrameLayout {

    public static final int MARGIN_EDGE = 13;
    private static final int TOUCH_TIME_THRESHOLD = 150;
    public MoveAnimator mMoveAnimator;
    /**
     * Screen width minus this view's width, which is the largest x that keeps the view on screen.
     */
    public int mScreenWidth;

    private OnClickBoxListener mOnClickBoxListener;
    private int mScreenHeight;

    private int mStatusBarHeight;
    private long mLastTouchDownTime;
    private float mOriginalX, mOriginalY;
    private float mOriginalRawX, mOriginalRawY;

    private int bottomMargin = 0;

    public BaseFlowView(Context context) {
        this(context, null);
    }

    public BaseFlowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseFlowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    private void changeOriginalTouchParams(MotionEvent event) {
        mOriginalX = getX();
        mOriginalY = getY();
        mOriginalRawX = event.getRawX();
        mOriginalRawY = event.getRawY();
        mLastTouchDownTime = System.currentTimeMillis();
    }

    private void init() {
        mMoveAnimator = new MoveAnimator();
        mStatusBarHeight = DisplayUtils.dp2px(20);
        setClickable(true);
        // Before layout getWidth() is 0, so mScreenWidth is the full screen width until the next
        // ACTION_DOWN calls updateSize again.
        updateSize();
    }

    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    private void move(float deltaX, float deltaY) {
        setX(getX() + deltaX);
        setY(getY() + deltaY);
    }

    // Special layout handling for screens reporting a height of 1920 px.
    private boolean screenFix() {
        return DisplayUtils.getScreenHeight(getContext()) == 1920;
    }

    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    private void updateViewPosition(MotionEvent event) {
        // Follows the finger from the press. A view at y 500, pressed at raw y 800 and dragged to
        // raw y 900, gets desY 600 before clamping.
        float desY = mOriginalY + event.getRawY() - mOriginalRawY;

        int top = mStatusBarHeight;
        int bottom;
        if (screenFix()) {
            // On 1920 px screens the lower limit also leaves room for bottomMargin and 50 dp.
            bottom = mScreenHeight - getHeight() - bottomMargin;
            bottom -= DisplayUtils.dp2px(50);
        } else {
            bottom = mScreenHeight - getHeight();
        }

        if (desY < top) {
            desY = top;
        } else if (desY > bottom) {
            desY = bottom;
        }

        setY(desY);

    }

    public void dealClickEvent() {
        if (mOnClickBoxListener != null) {
            mOnClickBoxListener.onClick(this);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    public boolean isNearestLeft() {
        // mScreenWidth already excludes the view's width, so this compares x with half the range x
        // can take. With a 1080 px screen and a 200 px view, middle is 440.
        int middle = mScreenWidth / 2;
        return getX() < middle;
    }

    /**
     * Measured only by time since ACTION_DOWN, not by distance, so a quick short drag also counts
     * as a tap.
     */
    public boolean isOnClickEvent() {
        return System.currentTimeMillis() - mLastTouchDownTime < TOUCH_TIME_THRESHOLD;
    }


    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    public void moveToEdge() {
        float destinationX = isNearestLeft() ? MARGIN_EDGE : mScreenWidth - MARGIN_EDGE;
        mMoveAnimator.start(destinationX, getY());
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    public boolean onTouchEvent(MotionEvent event) {
        if (event == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                changeOriginalTouchParams(event);
                // Refreshes the limits on every press, so a size change since the last touch is
                // used.
                updateSize();
                mMoveAnimator.stop();
                break;
            case MotionEvent.ACTION_MOVE:
                updateViewPosition(event);
                break;
            case MotionEvent.ACTION_UP:
                moveToEdge();
                if (isOnClickEvent()) {
                    dealClickEvent();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                moveToEdge();
                break;
            default:
                break;
        }
        // Consumes every non-null event, so the view keeps receiving the MOVE and UP of its
        // gesture.
        return true;
    }

    public void setBottomMargin(int bottomMargin) {
        this.bottomMargin = bottomMargin;
    }

    public void setOnClickBoxListener(OnClickBoxListener listener) {
        this.mOnClickBoxListener = listener;
    }

    public void updateSize() {
        mScreenWidth = DisplayUtils.getScreenWidth(getContext()) - getWidth();
        if (screenFix()) {
            mScreenHeight = DisplayUtils.getScreenHeight(getContext()) - DisplayUtils.dp2px(10);
        } else {
            mScreenHeight = DisplayUtils.getScreenHeight(getContext());
        }
    }

    public class MoveAnimator implements Runnable {

        private Handler handler;

        private float destinationX;
        private float destinationY;

        private long startingTime;

        MoveAnimator() {
            handler = new Handler(Looper.getMainLooper());
        }

        private void stop() {
            handler.removeCallbacks(this);
        }

        @Override
        public void run() {
            // Ends the glide without calling moveEnd once the view's root is detached.
            if (getRootView() == null || getRootView().getParent() == null) {
                return;
            }
            // Each frame moves the view by progress times the remaining distance. At 100 ms,
            // progress is 0.25, so a 400 px gap gives a 100 px step. From 400 ms on, progress is 1
            // and the last step lands exactly on the destination.
            float progress = Math.min(1, (System.currentTimeMillis() - startingTime) / 400f);
            float deltaX = (destinationX - getX()) * progress;
            float deltaY = (destinationY - getY()) * progress;
            move(deltaX, deltaY);
            if (progress < 1) {
                // Reposts itself on the main looper until progress reaches 1; stop removes the
                // pending post.
                handler.post(this);
            } else if (mOnClickBoxListener != null) {
                mOnClickBoxListener.moveEnd(destinationX, destinationY);
            }
        }

        public void start(float x, float y) {
            this.destinationX = x;
            this.destinationY = y;
            startingTime = System.currentTimeMillis();
            handler.post(this);
        }

    }
}
