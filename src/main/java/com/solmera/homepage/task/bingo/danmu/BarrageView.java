/*
 * Shows short HTML text messages that slide horizontally across this layout, like a scrolling
 * comment stream. addBarrage accepts at most one message per 2000 ms and passes it to addItemView.
 * addItemView builds a rounded text view, picks a random vertical offset, adds it and starts a
 * linear translation animation, and the end listener removes it again. onLayout puts each child
 * just past the edge it enters from, so the translation carries it across. The items list holds
 * the views whose animation has started and not yet ended.
 */
package com.solmera.homepage.task.bingo.danmu;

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

import com.ellatia.baselibrary.baseView.QkTextView;

import lib.common.util.LogUtil;
import lib.common.util.display.DisplayUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 弹幕
 */
public class BarrageView extends RelativeLayout {

    /**
     * Milliseconds each message takes to cross; read when an item is created, so changing it only
     * affects later messages.
     */
    public long duration = 5000;
    /**
     * Taken once from the display width, not from this view's own width, and used both for the
     * start position in onLayout and for the travel distance.
     */
    public int screenWidth;
    /**
     * Read both by addItemView and by onLayout, so the starting edge and the movement stay
     * opposite each other only while both see the same value.
     */
    public int direction = Direction.RIGHT_TO_LEFT;
    /**
     * Holds a view from just after its animation starts until onAnimationEnd removes it.
     */
    public List<TextView> items;
    public Random random;
    /**
     * Wall-clock time of the last accepted message; 0 means nothing has been shown yet.
     */
    public long lastShowTime;

    public BarrageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public final void init(Context context) {
        screenWidth = DisplayUtils.getScreenWidth(context);
        items = new ArrayList<>();
    }


    /**
     * Messages within 2000 ms of the last accepted one are dropped without updating the time: with
     * one accepted at t=1000, one at t=2500 is dropped and one at t=3001 is shown. Accepted ones
     * use the default size and colour.
     */
    public void addBarrage(Context context, String message) {
        if (lastShowTime <= 0) {
            lastShowTime = System.currentTimeMillis();
        } else if (System.currentTimeMillis() - lastShowTime <= 2000) {
            LogUtil.log("addBarrageItemView \u5c55\u793a\u95f4\u9694 return");
            return;
        }
        lastShowTime = System.currentTimeMillis();

        addItemView(context, message, 0, 0);
    }

    /**
     * A textSize of 0 selects 11 and a textColorId of 0 selects white; content is parsed as HTML.
     */
    public final void addItemView(Context context, String content, int textSize, int textColorId) {
        QkTextView textView = new QkTextView(context);
        textView.getHelper().setRadius(8).setBackgroundColor(Color.parseColor("#B3333333")).apply();

        if (textColorId != 0) {
            textView.setTextColor(getResources().getColor(textColorId));
        } else {
            textView.setTextColor(Color.parseColor("#ffffff"));
        }
        if (textSize != 0) {
            textView.setTextSize(textSize);
        } else {
            textView.setTextSize(11);
        }
        textView.setText(Html.fromHtml(content));
        // Unspecified specs give the text's natural size before it is attached, which the margin
        // bound and the travel distance both need.
        textView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

        int height = textView.getMeasuredHeight();
        int width = textView.getMeasuredWidth();
        if (random == null) {
            random = new Random();
        }
        // The view's height must exceed the text height plus 2dp for a random margin, otherwise
        // the item is placed at the top. This includes calls before the first layout, when getHeight() is 0.
        // For example, a height of 200, text of 40 and 2dp=6 give a topMargin in 0..153.
        int bound = getHeight() - height - DisplayUtils.dp2px(context, 2);
        int topMargin = bound > 0 ? random.nextInt(bound) : 0;
        LogUtil.log("addBarrageItemView topMargin: " + topMargin);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = topMargin;
        textView.setLayoutParams(layoutParams);

        // Applied after measuring, so the width used for the travel distance below does not
        // include this padding.
        textView.setPadding(DisplayUtils.dp2px(context, 15), DisplayUtils.dp2px(context, 2), DisplayUtils.dp2px(context, 15), DisplayUtils.dp2px(context, 2));

        addView(textView);

        ViewPropertyAnimator animator = null;
        // Distance is screenWidth + width + 80 px: with 1080 and a 200 px view, an item laid out
        // at x=1080 ends at x=-280, 80 px past the left edge.
        if (direction == Direction.RIGHT_TO_LEFT) {
            animator = textView.animate().translationXBy(-(screenWidth + width + 80));
        } else if (direction == Direction.LEFT_TO_RIGHT) {
            animator = textView.animate().translationXBy(screenWidth + width + 80);
        }

        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
        // Removing the view from both the list and the layout on end keeps finished items from
        // piling up as children.
        animator.setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                //动画完成后, 移除弹幕
                items.remove(textView);
                removeView(textView);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        items.add(textView);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * Runs the default layout, then for each child whose leftMargin is 0 or less (addItemView
     * never sets one) moves it to its topMargin just outside the entry edge: right-to-left with
     * screenWidth 1080 and a 200 px child gives 1080..1280, left-to-right gives -200..0.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        /* 如果没有leftMargin, 则直接布局到边框外(按方向在右侧或左侧)
         * 如果有leftMargin, 意味着正在布局中, 不需要处理
         */
        super.onLayout(changed, l, t, r, b);
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child != null) {
                LayoutParams layoutParams = (LayoutParams) child.getLayoutParams();
                if (layoutParams.leftMargin <= 0) {
                    if (direction == Direction.RIGHT_TO_LEFT) {
                        child.layout(screenWidth, layoutParams.topMargin, screenWidth + child.getMeasuredWidth(), layoutParams.topMargin + child.getMeasuredHeight());
                    } else if (direction == Direction.LEFT_TO_RIGHT) {
                        child.layout(-child.getMeasuredWidth(), layoutParams.topMargin, 0, layoutParams.topMargin + child.getMeasuredHeight());
                    }
                }
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Values used by direction; any other value matches neither branch in addItemView or onLayout.
     */
    public static class Direction {
        public static final int RIGHT_TO_LEFT = 0x2;
        public static final int LEFT_TO_RIGHT = 0x1;
    }
}
