/*
 * This wraps the root of activity_task_root, a FrameLayout, and keeps no references to child
 * views. inflate builds the layout unattached and optionally adds it to the parent. bind only
 * casts the root, so it never throws for a missing view; a root of another type fails the cast.
 */
package com.solmera.taskcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solmera.taskcenter.R;

/**
 * binding class for view: activity_task_root.xml
 */
public final class ActivityTaskRootBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private ActivityTaskRootBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTaskRootBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTaskRootBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false returns the root itself, and the attach, when asked for, is done by hand
        // with addView.
        View root = inflater.inflate(R.layout.activity_task_root, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTaskRootBinding bind(@NonNull View rootView) {
        // The layout holds the welfare fragment and no view the code looks up.
        return new ActivityTaskRootBinding((FrameLayout) rootView);
    }
}
