/*
 * Shows short text items that slide across this layout horizontally. addBarrage drops calls that
 * come within 2000 ms of the last accepted one, then hands the text to addBarrageView.
 * addBarrageView builds a rounded label, places it at a random height and animates it across the
 * screen. It removes the label when the animation ends. onLayout starts each such label just
 * beyond the edge it enters from, and the animation's translation moves it from there.
 */
package com.ellatia.solmera.page.task.bingo.danmu;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellatia.baselibrary.Logger;
import com.ellatia.baselibrary.baseView.QkTextView;
import com.ellatia.baselibrary.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 弹幕view
 */
public class BarrageView extends RelativeLayout {


    /**
     * Read once in init. Used both as the start x in onLayout and as part of the travel distance,
     * so the two stay in step.
     */
    public int screenWidth;
    public List<TextView> barrageViews;
    /**
     * Zero means nothing has been accepted yet, so the first call always passes the throttle.
     */
    public long lastAddTime;
    /**
     * Milliseconds for one full crossing. setDuration only affects labels added after it is
     * called.
     */
    public long duration = 5000;
    public Random random;
    /**
     * 2 moves labels right to left and 1 left to right. Both addBarrageView and onLayout branch on
     * it, so the start side and the travel direction agree.
     */
    public int direction = 2;//方向

    public BarrageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public final void init(Context context) {
        screenWidth = DisplayUtils.getScreenWidth(context);
        barrageViews = new ArrayList<>();
    }



    /**
     * 加入弹幕
     */
    public void addBarrage(Context context, final String content) {
        // A call 2000 ms or less after the last accepted one is dropped and does not move the
        // timer. For example, with an accept at t=0, a call at 1500 is dropped and one at 2100 is
        // accepted.
        if (lastAddTime <= 0) {
            lastAddTime = System.currentTimeMillis();
        } else {
            if (System.currentTimeMillis() - lastAddTime <= 2000) {
               Logger.log("addBarrageItemView 展示间隔 return");
                return;
            }
            lastAddTime = System.currentTimeMillis();
        }

        // Zeros select the defaults of 11 sp text in white.
        addBarrageView(context, content, 0, 0);
    }

    /**
     * 移动布局
     */
    public final void addBarrageView(Context context, final String content, int fontSize, int color) {
        // A color other than 0 is treated as a color resource id. The content is parsed as HTML,
        // so it may carry markup.
        final QkTextView textView = new QkTextView(context);
        textView.getHelper().setCornerRadius(8).setBackgroundColor(Color.parseColor("#B3333333")).apply();
        if (color != 0) {
            textView.setTextColor(getResources().getColor(color));
        } else {
            textView.setTextColor(Color.parseColor("#ffffff"));
        }

        if (fontSize != 0) {
            textView.setTextSize(fontSize);
        } else {
            textView.setTextSize(11);
        }

        textView.setText(Html.fromHtml(content));

        // Measuring with UNSPECIFIED before the label is attached gives its natural size, which
        // the vertical range and the travel distance below need.
        textView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int height = textView.getMeasuredHeight();
        int width = textView.getMeasuredWidth();

        if (random == null) {
            random = new Random();
        }

        // When this view is not taller than the text plus 2dp (or not yet laid out), the top
        // margin is 0. For example, a height of 300 px,
        // text of 40 px and 2dp of 6 px give a top margin in [0, 254).
        int range = getHeight() - height - DisplayUtils.dp2px(context, 2);
        int topMargin = range > 0 ? random.nextInt(range) : 0;
       Logger.log("addBarrageItemView topMargin: " + topMargin);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = topMargin;
        textView.setLayoutParams(layoutParams);
        textView.setPadding(DisplayUtils.dp2px(context, 15), DisplayUtils.dp2px(context, 2),
                DisplayUtils.dp2px(context, 15), DisplayUtils.dp2px(context, 2));
        addView(textView);

        ViewPropertyAnimator animator = null;
        if (direction == 2) {
            // The label travels its own width plus the screen width plus 80 px, so it ends fully
            // off screen. For example, with a screen of 1080 and a width of 200, it moves by -1360
            // from x=1080 to x=-280.
            animator = textView.animate().translationXBy(-(screenWidth + width + 80));
        } else if (direction == 1) {
            animator = textView.animate().translationXBy(screenWidth + width + 80);
        }
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
        animator.setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Drops the finished label from both the list and the layout, so finished items do
                // not pile up.
                barrageViews.remove(textView);
                removeView(textView);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // Holds the labels still in flight; they leave the list only when their animation ends.
        barrageViews.add(textView);

    }

    public void setDirection(int direction) {
        this.direction = direction;
    }


    public void setDuration(long duration) {
        this.duration = duration;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    //避免弹幕view跳动
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // RelativeLayout would place children at x=0. This re-lays each child whose left margin is
        // not positive at its start edge instead: x=screenWidth for direction 2, or ending at x=0
        // for direction 1. Because the animation works through translation, a later layout pass
        // keeps the label moving from that base and does not snap it to the left.
        super.onLayout(changed, l, t, r, b);
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);
            if (view != null) {
                final LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
                if (layoutParams.leftMargin <= 0) {
                    if (direction == 2) {
                        final int left = screenWidth;
                        view.layout(left, layoutParams.topMargin, left + view.getMeasuredWidth(), layoutParams.topMargin + view.getMeasuredHeight());
                    } else if (direction == 1) {
                        final int left = -view.getMeasuredWidth();
                        view.layout(left, layoutParams.topMargin, 0, layoutParams.topMargin + view.getMeasuredHeight());
                    }
                }
            }
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


}
