/*
 * The first row layout in a list adds a scroll listener to it. From then on, each scroll step and
 * each onDraw call update, which picks the child centred nearest the list's middle and turns its
 * adapter position into an item index through WheelItemAdapter.itemAt. update also restyles every
 * visible child, and onDraw then paints the band and dividers from the sizes and colours in
 * WheelAttrs.
 */
package com.solmera.homepage.task.bingo.wheel;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Finds the row in the wheel's middle (selectedPosition, an item index, -1 while there is none), styles it as
 * selected and the others fading with their distance, and draws its background and dividers.
 */
public class WheelDecoration extends RecyclerView.ItemDecoration {

    /**
     * This is an item index, not an adapter position. With loop off and halfCount 2, adapter
     * position 5 gives item 3; a filler row, or no children at all, gives -1.
     */
    public int selectedPosition = RecyclerView.NO_POSITION;

    private final WheelItemAdapter adapter;
    private final WheelAttrs attrs;
    private final Paint paint = new Paint();
    private RecyclerView tracked;

    public WheelDecoration(Resources resources, WheelItemAdapter adapter, WheelAttrs attrs) {
        this.adapter = adapter;
        this.attrs = attrs;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // getItemOffsets runs for every row laid out, so the identity check keeps it to one
        // listener per list. outRect is left untouched, so rows get no extra spacing.
        if (tracked != parent) {
            // The middle row is found again after each scroll step and layout, drawn or not.
            tracked = parent;
            parent.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    update(recyclerView);
                }
            });
        }
    }

    /** Marks the row nearest the middle as selected and styles the rows. */
    public void update(RecyclerView parent) {
        float middle = parent.getHeight() / 2f;
        View nearest = null;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The comparison is strict, so of two rows equally near the middle the earlier child
            // wins.
            if (nearest == null || Math.abs(centre(child) - middle) < Math.abs(centre(nearest) - middle)) {
                nearest = child;
            }
        }
        int position = nearest == null ? RecyclerView.NO_POSITION : parent.getChildAdapterPosition(nearest);
        // itemAt also returns -1 for the empty end rows, so a filler row sitting in the middle
        // selects nothing.
        selectedPosition = position == RecyclerView.NO_POSITION ? RecyclerView.NO_POSITION : adapter.itemAt(position);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            boolean selected = child == nearest;
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(selected ? attrs.getSelectedTextColor() : attrs.getTextColor());
                ((TextView) child).setTextSize(TypedValue.COMPLEX_UNIT_PX, selected ? attrs.getSelectedTextSize() : attrs.getTextSize());
            }
            // This is the distance in rows; Math.max(1, …) keeps a zero item height from dividing
            // by zero.
            float rows = Math.abs(centre(child) - middle) / Math.max(1, attrs.getItemHeight());
            // Alpha fades linearly towards zero at halfCount+1 rows and is floored at 0.2. With
            // halfCount 2 and item height 100, a centre 200px off gives rows 2 and alpha 1 - 2/3,
            // about 0.33; 300px off gives 0, so 0.2.
            child.setAlpha(attrs.isAlphaGradient() ? Math.max(0.2f, 1f - rows / (attrs.getHalfCount() + 1)) : 1f);
        }
    }

    private static float centre(View child) {
        return (child.getTop() + child.getBottom()) / 2f;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Restyling on every draw means rows laid out without any scroll still get their styles.
        update(parent);
        // The band is one item tall and centred: a list 500px high with items 100px high gives top
        // 200 and bottom 300.
        int top = (parent.getHeight() - attrs.getItemHeight()) / 2;
        int bottom = top + attrs.getItemHeight();
        paint.setColor(attrs.getSelectedBackgroundColor());
        c.drawRect(0, top, parent.getWidth(), bottom, paint);
        if (attrs.isShowDivider()) {
            // Style 1 spans the width less dividerPadding on each side; any other style centres
            // dividerWidth. Width 1080 with dividerWidth 600 gives 240 to 840.
            int left = attrs.getDividerStyle() == 1 ? attrs.getDividerPadding()
                    : (parent.getWidth() - attrs.getDividerWidth()) / 2;
            int right = attrs.getDividerStyle() == 1 ? parent.getWidth() - attrs.getDividerPadding()
                    : left + attrs.getDividerWidth();
            paint.setColor(attrs.getDividerColor());
            // Both dividers sit inside the band, on its top and bottom edges.
            c.drawRect(left, top, right, top + attrs.getDividerHeight(), paint);
            c.drawRect(left, bottom - attrs.getDividerHeight(), right, bottom, paint);
        }
    }
}
