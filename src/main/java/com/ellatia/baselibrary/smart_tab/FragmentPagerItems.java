package com.ellatia.baselibrary.smart_tab;

import android.content.Context;

/**
 * PagerItems under the name several screens use.
 */
public class FragmentPagerItems extends PagerItems {

    public FragmentPagerItems(Context context) {
        super(context);
    }
}
