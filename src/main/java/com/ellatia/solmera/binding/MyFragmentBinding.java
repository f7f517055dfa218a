/*
 * Holds typed references to the six views of the my_fragment layout under its ConstraintLayout
 * root: a FrameLayout, two ImageViews, a RecyclerView and two TextViews. inflate builds the tree
 * and calls bind, which looks each view up by ID in a fixed order and returns only once all six
 * are found. The first lookup that yields null stops the search, and the thrown
 * NullPointerException names that view's resource.
 */
package com.ellatia.solmera.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ellatia.solmera.R;

/**
* binding class for view: my_fragment.xml
*
*/
public final class MyFragmentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final FrameLayout adFeed;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final ImageView coverImage;

    @NonNull
    public final RecyclerView itemRecycler;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView subTitleText;

    private MyFragmentBinding(@NonNull ConstraintLayout rootLayout, @NonNull FrameLayout adFeed,
                              @NonNull ImageView imageView, @NonNull ImageView coverImage,
                              @NonNull RecyclerView itemRecycler, @NonNull TextView nameText,
                              @NonNull TextView subTitleText) {
        this.rootLayout = rootLayout;
        this.adFeed = adFeed;
        this.imageView = imageView;
        this.coverImage = coverImage;
        this.itemRecycler = itemRecycler;
        this.nameText = nameText;
        this.subTitleText = subTitleText;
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
    public static MyFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated detached, then added by hand when attachToParent is true. That case
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.my_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MyFragmentBinding bind(@NonNull View view) {
        int id;
        // id is reassigned before each lookup, so on break it holds the failing ID. For example, a
        // missing my_tv_name leaves the last lookup unrun and the message reports my_tv_name.
        missingId: {
            id = R.id.ad_feed;
            FrameLayout adFeed = view.findViewById(id);
            if (adFeed == null) {
                break missingId;
            }

            id = R.id.imageView;
            ImageView imageView = view.findViewById(id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.my_img_cover;
            ImageView coverImage = view.findViewById(id);
            if (coverImage == null) {
                break missingId;
            }

            id = R.id.my_item_recycle;
            RecyclerView itemRecycler = view.findViewById(id);
            if (itemRecycler == null) {
                break missingId;
            }

            id = R.id.my_tv_name;
            TextView nameText = view.findViewById(id);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.my_tv_sub_title;
            TextView subTitleText = view.findViewById(id);
            if (subTitleText == null) {
                break missingId;
            }

            // Reached only when all six lookups succeeded. The root cast expects a
            // ConstraintLayout at the top of the layout.
            return new MyFragmentBinding((ConstraintLayout) view, adFeed, imageView, coverImage,
                    itemRecycler, nameText, subTitleText);
        }
        // getResourceName turns the numeric ID into its full package:type/name string for the
        // message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
