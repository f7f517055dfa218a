package com.ellatia.baselibrary.smart_tab;

import android.content.Context;

import java.util.ArrayList;

/**
 * The pages of a tabbed pager, in tab order.
 */
public class PagerItems extends ArrayList<PagerItem> {

    private final Context context;

    public PagerItems(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
