/*
 * Binds the fragment_recommend_main layout, exposing its ViewPager and SmartTabLayout inside a
 * ConstraintLayout root. inflate creates the tree and delegates to bind. bind finds the pager
 * first and the tab strip second, and throws an exception naming whichever is absent.
 */
package com.ellatia.solmera.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.ellatia.baselibrary.smart_tab.SmartTabLayout;
import com.ellatia.solmera.R;

/**
* binding class for view: fragment_recommend_main.xml
*
*/
public final class RecommendMainBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final ViewPager viewPager;

    @NonNull
    public final SmartTabLayout tabLayout;

    /**
     * Private: bind is the only caller, and it passes views it has already null-checked.
     */
    private RecommendMainBinding(@NonNull ConstraintLayout rootLayout, @NonNull ViewPager viewPager,
                                 @NonNull SmartTabLayout tabLayout) {
        this.rootLayout = rootLayout;
        this.viewPager = viewPager;
        this.tabLayout = tabLayout;
    }

    /**
     * Get the root view
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * Get the view container
     */
    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootLayout;
    }

    @NonNull
    public static RecommendMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The false argument stops the inflater from attaching. The addView below attaches
        // instead, so attachToParent true with a null parent throws.
        View root = inflater.inflate(R.layout.fragment_recommend_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecommendMainBinding bind(@NonNull View view) {
        int id;
        // If recommend_viewpager is missing, the tab lookup never runs and the error names the
        // pager, not the tab strip.
        missingId: {
            id = R.id.recommend_viewpager;
            ViewPager viewPager = view.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }

            id = R.id.recommend_viewpager_tab;
            SmartTabLayout tabLayout = view.findViewById(id);
            if (tabLayout == null) {
                break missingId;
            }

            return new RecommendMainBinding((ConstraintLayout) view, viewPager, tabLayout);
        }
        // Throws NullPointerException rather than returning null, so callers never see a binding
        // with an unset field.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
