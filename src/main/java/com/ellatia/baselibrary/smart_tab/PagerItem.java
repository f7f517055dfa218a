package com.ellatia.baselibrary.smart_tab;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * One page of a tabbed pager: its tab title, the fragment class shown and the arguments it gets.
 */
public class PagerItem {

    /** The argument that tells a page its index. */
    public static final String KEY_POSITION = "FragmentPagerItem:Position";

    private final CharSequence title;
    private final Class<? extends Fragment> clazz;
    private final Bundle args;

    protected PagerItem(CharSequence title, Class<? extends Fragment> clazz, Bundle args) {
        this.title = title;
        this.clazz = clazz;
        this.args = args;
    }

    public static PagerItem create(CharSequence title, Class<? extends Fragment> clazz) {
        return create(title, clazz, new Bundle());
    }

    public static PagerItem create(CharSequence title, Class<? extends Fragment> clazz, Bundle args) {
        return new PagerItem(title, clazz, args);
    }

    public CharSequence getTitle() {
        return title;
    }

    /** A new page with a copy of the arguments (pages may share one Bundle) plus its index. */
    public Fragment instantiate(Context context, int position) {
        Bundle pageArgs = args == null ? new Bundle() : new Bundle(args);
        pageArgs.putInt(KEY_POSITION, position);
        return Fragment.instantiate(context, clazz.getName(), pageArgs);
    }
}
