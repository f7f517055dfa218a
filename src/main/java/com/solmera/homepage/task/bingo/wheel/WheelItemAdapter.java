package com.solmera.homepage.task.bingo.wheel;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The wheel's rows: one text row per item, and, when the wheel doesn't loop, halfCount empty rows at each end so
 * the first and last items can reach the middle.
 */
public class WheelItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public WheelDataAdapter dataAdapter;
    private final WheelAttrs attrs;

    public WheelItemAdapter(WheelAttrs attrs) {
        this.attrs = attrs;
    }

    private int fillers() {
        return attrs.isLoop() ? 0 : attrs.getHalfCount();
    }

    /** The item of an adapter position, or -1 for an empty end row. */
    public int itemAt(int position) {
        int item = position - fillers();
        return dataAdapter == null || item < 0 || item >= dataAdapter.getCount() ? -1 : item;
    }

    @Override
    public int getItemCount() {
        return dataAdapter == null ? 0 : dataAdapter.getCount() + 2 * fillers();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView text = new TextView(parent.getContext());
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, attrs.getItemHeight()));
        text.setGravity(Gravity.CENTER);
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, attrs.getTextSize());
        text.setTextColor(attrs.getTextColor());
        text.setTypeface(attrs.isBold() ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        return new RecyclerView.ViewHolder(text) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int item = itemAt(position);
        Object value = item < 0 ? null : dataAdapter.getItem(item);
        String text = value == null ? "" : attrs.getFormatter() != null ? attrs.getFormatter().format(value) : value.toString();
        ((TextView) holder.itemView).setText(text);
    }
}
