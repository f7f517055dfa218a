package com.ellatia.baselibrary.smart_tab;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * A FragmentPagerAdapter over PagerItems. getItem returns the page the pager shows at that
 * position (the fragment the FragmentManager holds, also after it was restored) and makes one only
 * for a position not yet shown, which the pager then shows. Pages get setUserVisibleHint as the pager turns.
 */
public class PagerItemAdapter extends FragmentPagerAdapter {

    private final PagerItems pages;
    private final SparseArray<Fragment> livePages = new SparseArray<>();

    @SuppressWarnings("deprecation")
    public PagerItemAdapter(FragmentManager fm, PagerItems pages) {
        super(fm);
        this.pages = pages;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        Fragment live = livePages.get(position);
        if (live == null) {
            // kept, so a page handed out before the pager shows it is the one it then shows
            live = pages.get(position).instantiate(pages.getContext(), position);
            livePages.put(position, live);
        }
        return live;
    }

    /** The same as getItem. */
    public Fragment getFragment(int position) {
        return getItem(position);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Object page = super.instantiateItem(container, position);
        if (page instanceof Fragment) {
            livePages.put(position, (Fragment) page);
        }
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        if (object instanceof Fragment) {
            // the page is only detached; the FragmentManager still holds it for this position
            livePages.put(position, (Fragment) object);
        }
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pages.get(position).getTitle();
    }
}
