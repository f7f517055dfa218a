/*
 * Shows a tab strip over a ViewPager with two child pages, ShortDramaFragment then
 * HistoryFragment, and passes this fragment's hidden state on to both. onCreateView inflates the
 * binding and then calls initTabs, which creates the adapter. The visibility callbacks and
 * tabChange all use binding or adapter, so they rely on the view having been created first.
 * tabChange lets another component switch the visible page by passing a position in a Bundle.
 */
package com.ellatia.solmera.page.collect;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ellatia.baselibrary.smart_tab.FragmentPagerItems;
import com.ellatia.baselibrary.view.tab.ITabFragment;
import com.ellatia.solmera.R;

import com.ellatia.baselibrary.smart_tab.SmartTabPageListener;
import com.ellatia.baselibrary.smart_tab.PagerItem;
import com.ellatia.baselibrary.smart_tab.PagerItemAdapter;
import com.ellatia.baselibrary.util.HandlerUtils;
import com.ellatia.solmera.binding.CollectBinding;

public class CollectFragment extends Fragment implements ITabFragment {
    public CollectBinding binding;
    public PagerItemAdapter adapter;

    /**
     * 初始化Tab
     */
    public final void initTabs() {
        FragmentPagerItems pages = new FragmentPagerItems(getContext());
        pages.add(PagerItem.create("短剧", ShortDramaFragment.class));
        pages.add(PagerItem.create("历史", HistoryFragment.class));

        adapter = new PagerItemAdapter(this.getChildFragmentManager(), pages);
        binding.tabLayout.setCustomTabView(R.layout.ellatia_recommend_tab_view, R.id.ellatia_tab_text);
        binding.viewPager.setAdapter(adapter);
        binding.tabLayout.setViewPager(binding.viewPager);
        // The scroll callback gets a size value as its second argument and uses it both to pick
        // the title colour and as the title's text size.
        binding.tabLayout.setOnPageChangeListener(new SmartTabPageListener(binding.viewPager, new SmartTabPageListener.Callback(){
            @Override
            public void onPageScrolled(int position, float scroller) {
                try {
                    View tabView = binding.tabLayout.getTabAt(position);
                    TextView titleText = tabView.findViewById(R.id.ellatia_tab_text);
                    // Exactly 24 gives black text and any other value gives grey. For example, 24
                    // yields black 24sp text and 18 yields grey 18sp text.
                    if (scroller == 24) {
                        titleText.setTextColor(Color.parseColor("#000000"));
                    } else {
                        titleText.setTextColor(Color.parseColor("#999999"));
                    }
                    titleText.setTextSize(scroller);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageSelected(int position) {
            }
        }));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = CollectBinding.inflate(getLayoutInflater());
        View rootView = binding.getRoot();
        rootView.setClickable(true);
        initTabs();
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Both child pages at index 0 and index 1 receive the same hidden state. When shown, the
        // adapter is refreshed first. This assumes the adapter holds exactly these two pages.
        if (!hidden) {
            // 更新ViewPager
            adapter.notifyDataSetChanged();
            // 通知切换tab
            adapter.getFragment(0).onHiddenChanged(false);
            adapter.getFragment(1).onHiddenChanged(false);
        } else {
            // 通知切换tab
            adapter.getFragment(0).onHiddenChanged(hidden);
            adapter.getFragment(1).onHiddenChanged(hidden);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only becoming visible refreshes the adapter. Becoming invisible does nothing beyond the
        // superclass call.
        if (isVisibleToUser) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void tabChange(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        // A missing key yields -1, so a bundle without "position" is ignored just like a negative
        // value. For example, position 1 selects the HistoryFragment page.
        int position = bundle.getInt("position", -1);
        if (position < 0) {
            return;
        }
        // The page switch is posted rather than run directly, so it happens on a later turn of
        // that handler's loop instead of inside the caller.
        HandlerUtils.getHandler().post(new Runnable() {
            @Override
            public void run() {
                binding.viewPager.setCurrentItem(position);
            }
        });

    }
}
