/*
 * Binds R.layout.activity_task_center to typed fields: a back TextView and a RecyclerView. inflate
 * inflates the layout and calls bind. bind checks both ids in order and builds the holder only
 * when both are present.
 */
package com.ellatia.solmera.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ellatia.solmera.R;

/**
 * binding class for view: activity_task_center.xml
 */
public final class ActivityTaskCenterBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView back;

    @NonNull
    public final RecyclerView recyclerView;

    private ActivityTaskCenterBinding(@NonNull LinearLayout rootView, @NonNull TextView back, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.back = back;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTaskCenterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTaskCenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; attachToParent true needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.activity_task_center, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTaskCenterBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // R.id.back is the same id name that the gold-info binding looks up. Each binding
            // searches only the subtree of its own root, so the two do not clash.
            id = R.id.back;
            TextView back = rootView.findViewById(id);
            if (back == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new ActivityTaskCenterBinding((LinearLayout) rootView, back, recyclerView);
        }
        // This line is reached only through a break. A missing back view is reported before a
        // missing list, because back is looked up first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
