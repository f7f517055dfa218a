/*
 * Binds the video_list_activity layout. Its FrameLayout root is exposed both as the root and as
 * contentLayout, alongside the ViewPageRecycleView under video_list_page_recycle. Both inflate
 * overloads end in bind, which casts the root once, checks the single child, and throws an
 * exception naming it if absent.
 */
package com.ellatia.solmera.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ellatia.solmera.R;
import com.ellatia.baselibrary.view.ViewPageRecycleView;

/**
* binding class for view: video_list_activity.xml
*
*/
public final class VideoListActivityBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootLayout;

    /**
     * Not a separate child: bind passes the root for this too, so it is the same object getRoot
     * returns.
     */
    @NonNull
    public final FrameLayout contentLayout;

    @NonNull
    public final ViewPageRecycleView pageRecycle;

    private VideoListActivityBinding(@NonNull FrameLayout rootLayout, @NonNull FrameLayout contentLayout,
                                     @NonNull ViewPageRecycleView pageRecycle) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.pageRecycle = pageRecycle;
    }

    /**
     * Get the root view
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }

    /**
     * Get the view container
     */
    @NonNull
    public FrameLayout getRootLayout() {
        return rootLayout;
    }
    @NonNull
    public static VideoListActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Leaves the root detached with no parent, for callers that place it themselves.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VideoListActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.video_list_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VideoListActivityBinding bind(@NonNull View view) {
        // The cast happens before the lookup, so a non-FrameLayout root throws ClassCastException
        // even if the child exists.
        FrameLayout rootView = (FrameLayout) view;
        int id;
        missingId: {
            id = R.id.video_list_page_recycle;
            ViewPageRecycleView pageRecycle = view.findViewById(id);
            if (pageRecycle == null) {
                break missingId;
            }

            // rootView is passed twice, filling both rootLayout and contentLayout.
            return new VideoListActivityBinding(rootView, rootView, pageRecycle);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
