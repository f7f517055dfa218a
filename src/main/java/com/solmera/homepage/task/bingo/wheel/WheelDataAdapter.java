package com.solmera.homepage.task.bingo.wheel;

import android.database.DataSetObserver;

/**
 * The wheel's items. The wheel observes it and redraws when notifyDataSetChanged is called.
 */
public abstract class WheelDataAdapter {

    private DataSetObserver observer;

    public abstract int getCount();

    public abstract Object getItem(int position);

    public void setDataSetObserver(DataSetObserver observer) {
        this.observer = observer;
    }

    public void notifyDataSetChanged() {
        if (observer != null) {
            observer.onChanged();
        }
    }
}
