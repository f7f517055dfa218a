/*
 * Binds the view_refresh_recycle layout: a RelativeLayout root holding an ImageView, a
 * RecyclerRefreshLayout and a RecyclerView. Either inflate overload builds the tree and passes it
 * to bind, which resolves the three children by ID in a fixed order. A binding is returned only
 * when all three exist; otherwise bind throws an exception naming the first one it could not find.
 */
package com.ellatia.solmera.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dinuscxj.refresh.RecyclerRefreshLayout;
import com.ellatia.solmera.R;

/**
* binding class for view: view_refresh_recycle.xml
*
*/
public final class ViewRefreshRecycleBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootLayout;

    @NonNull
    public final ImageView emptyImage;

    /**
     * RecyclerRefreshLayout comes from the com.dinuscxj.refresh library, not from AndroidX.
     */
    @NonNull
    public final RecyclerRefreshLayout refreshLayout;

    @NonNull
    public final RecyclerView recyclerView;

    private ViewRefreshRecycleBinding(@NonNull RelativeLayout rootLayout, @NonNull ImageView emptyImage,
                                      @NonNull RecyclerRefreshLayout refreshLayout, @NonNull RecyclerView recyclerView) {
        this.rootLayout = rootLayout;
        this.emptyImage = emptyImage;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
    }

    /**
     * Get the root view
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    /**
     * Get the view container
     */
    @NonNull
    public RelativeLayout getRootLayout() {
        return rootLayout;
    }

    @NonNull
    public static ViewRefreshRecycleBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach, so the caller has to add the returned root to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewRefreshRecycleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches. When attachToParent is true, the root is added below, and a
        // null parent then throws.
        View root = inflater.inflate(R.layout.view_refresh_recycle, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewRefreshRecycleBinding bind(@NonNull View view) {
        int id;
        // The order is img_empty, ref_layout, view_recycle. If only view_recycle is missing, the
        // first two succeed and the message names view_recycle.
        missingId: {
            id = R.id.img_empty;
            ImageView emptyImage = view.findViewById(id);
            if (emptyImage == null) {
                break missingId;
            }

            id = R.id.ref_layout;
            RecyclerRefreshLayout refreshLayout = view.findViewById(id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.view_recycle;
            RecyclerView recyclerView = view.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            // The cast requires a RelativeLayout as the layout's top element.
            return new ViewRefreshRecycleBinding((RelativeLayout) view, emptyImage, refreshLayout,
                    recyclerView);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
