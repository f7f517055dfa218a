package com.ellatia.baselibrary.smart_tab;

import android.content.Context;

/**
 * The pages of a SmartTabPagerAdapter.
 */
public class SmartTabList extends PagerItems {

    public SmartTabList(Context context) {
        super(context);
    }
}
