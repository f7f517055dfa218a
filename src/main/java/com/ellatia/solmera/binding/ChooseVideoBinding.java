/*
 * Wraps the fragment_choose_video layout so callers get its LinearLayout root and its RecyclerView
 * as typed fields instead of repeated lookups. Either inflate overload builds the view tree and
 * hands it to bind. bind looks up the list by ID and either returns a new binding or throws an
 * exception naming the missing view.
 */
package com.ellatia.solmera.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ellatia.solmera.R;

/**
* binding class for view: fragment_choose_video.xml
*
*/
public final class ChooseVideoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Private, so every instance comes from bind, which has already checked that both views are
     * non-null.
     */
    private ChooseVideoBinding(@NonNull LinearLayout rootLayout, @NonNull RecyclerView recyclerView) {
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
    }

    /**
     * Get the root view
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    /**
     * Get the view container
     */
    @NonNull
    public LinearLayout getRootLayout() {
        return rootLayout;
    }

    @NonNull
    public static ChooseVideoBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is left detached and is not added to any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChooseVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach. Attaching is done by hand below, and
        // attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.fragment_choose_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChooseVideoBinding bind(@NonNull View view) {
        int id;
        // Leaving the labeled block with break keeps id holding the ID that was not found, so the
        // message after it names that view.
        missingId: {
            id = R.id.choose_item_recycle;
            RecyclerView recyclerView = view.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            return new ChooseVideoBinding((LinearLayout) view, recyclerView);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
