/*
 * This holds typed references to the views of activity_my_benefits, whose root is a LinearLayout.
 * Both inflate overloads end in bind, which looks up each required view by id in field order. It
 * either returns a binding holding all nine or throws, naming the first id it could not find. The
 * fields are final and set once, so a binding stays tied to the view tree it was bound from.
 */
package com.solmera.taskcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.ellatia.baselibrary.smart_tab.SmartTabLayout;
import com.solmera.taskcenter.R;

/**
 * binding class for view: activity_my_benefits.xml
 */
public final class ActivityMyBenefitsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final TextView helpButton;

    @NonNull
    public final TextView amountLabel;

    @NonNull
    public final TextView amountText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView totalText;

    @NonNull
    public final TextView withdrawButton;

    @NonNull
    public final SmartTabLayout tabLayout;

    @NonNull
    public final ViewPager viewPager;

    /**
     * The constructor is private, so bindings come only from bind, which finds every view first.
     */
    private ActivityMyBenefitsBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton, @NonNull TextView helpButton, @NonNull TextView amountLabel, @NonNull TextView amountText, @NonNull TextView subtitleText, @NonNull TextView totalText, @NonNull TextView withdrawButton, @NonNull SmartTabLayout tabLayout, @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.helpButton = helpButton;
        this.amountLabel = amountLabel;
        this.amountText = amountText;
        this.subtitleText = subtitleText;
        this.totalText = totalText;
        this.withdrawButton = withdrawButton;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMyBenefitsBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout params in the XML are not resolved against one, and
        // the view is left unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMyBenefitsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with attachToParent false even when attaching, so the call
        // returns the root rather than the parent; the attach is done by hand below.
        View root = inflater.inflate(R.layout.activity_my_benefits, parent, false);
        // attachToParent true needs a non-null parent for addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMyBenefitsBinding bind(@NonNull View rootView) {
        // id always holds the id being looked up, so after a break it names the missing view.
        int id;
        // Any missing view breaks out of the labelled block to the throw below; the return inside
        // runs only when every view is found.
        missingId: {
            id = R.id.back_button;
            ImageView backButton = rootView.findViewById(id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.help_button;
            TextView helpButton = rootView.findViewById(id);
            if (helpButton == null) {
                break missingId;
            }

            id = R.id.amount_label;
            TextView amountLabel = rootView.findViewById(id);
            if (amountLabel == null) {
                break missingId;
            }

            id = R.id.amount_text;
            TextView amountText = rootView.findViewById(id);
            if (amountText == null) {
                break missingId;
            }

            id = R.id.subtitle_text;
            TextView subtitleText = rootView.findViewById(id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.total_text;
            TextView totalText = rootView.findViewById(id);
            if (totalText == null) {
                break missingId;
            }

            id = R.id.withdraw_button;
            TextView withdrawButton = rootView.findViewById(id);
            if (withdrawButton == null) {
                break missingId;
            }

            id = R.id.tab_layout;
            SmartTabLayout tabLayout = rootView.findViewById(id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.view_pager;
            ViewPager viewPager = rootView.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }

            // The cast needs the layout's root to be a LinearLayout; any other root type throws
            // ClassCastException.
            return new ActivityMyBenefitsBinding((LinearLayout) rootView, backButton, helpButton, amountLabel, amountText, subtitleText, totalText, withdrawButton, tabLayout, viewPager);
        }
        // getResourceName gives the package:type/name form, such as
        // com.solmera.taskcenter:id/tab_layout, for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
