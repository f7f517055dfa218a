/*
 * Holds typed references to the three views of activity_gold_info: a back TextView, a balance
 * TextView and a refreshable list. inflate creates the layout and passes its root to bind. bind
 * looks up the three views in order and throws if one is absent.
 */
package com.ellatia.solmera.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ellatia.solmera.R;
import com.ellatia.solmera.view.RefreshRecycleView;

/**
 * binding class for view: activity_gold_info.xml
 */
public final class ActivityGoldInfoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView back;

    @NonNull
    public final TextView tvBalance;

    /**
     * This is the app's own com.ellatia.solmera.view.RefreshRecycleView, not the baselibrary class
     * of the same name.
     */
    @NonNull
    public final RefreshRecycleView refreshRecycleView;

    private ActivityGoldInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView back, @NonNull TextView tvBalance, @NonNull RefreshRecycleView refreshRecycleView) {
        this.rootView = rootView;
        this.back = back;
        this.tvBalance = tvBalance;
        this.refreshRecycleView = refreshRecycleView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityGoldInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityGoldInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; attachToParent true requires a non-null
        // parent, since it is added to that parent below.
        View root = inflater.inflate(R.layout.activity_gold_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityGoldInfoBinding bind(@NonNull View rootView) {
        // Each lookup sets id first, so a break leaves id naming the view that was missing.
        int id;
        missingId: {
            id = R.id.back;
            TextView back = rootView.findViewById(id);
            if (back == null) {
                break missingId;
            }

            id = R.id.tv_balance;
            TextView tvBalance = rootView.findViewById(id);
            if (tvBalance == null) {
                break missingId;
            }

            id = R.id.refresh_recycle_view;
            RefreshRecycleView refreshRecycleView = rootView.findViewById(id);
            if (refreshRecycleView == null) {
                break missingId;
            }

            // The layout root must be a LinearLayout, or this cast throws ClassCastException.
            return new ActivityGoldInfoBinding((LinearLayout) rootView, back, tvBalance, refreshRecycleView);
        }
        // This line is reached only through a break; it builds the message from the id that the
        // break left behind.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
