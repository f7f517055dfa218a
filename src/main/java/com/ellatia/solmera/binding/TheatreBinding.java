/*
 * Binds the fragment_theatre layout. inflate builds it, and bind pairs the ConstraintLayout root
 * with the RecyclerView found under theatre_recycle. When that view is absent, bind throws a
 * NullPointerException naming the resource, so a returned binding always has both fields.
 */
package com.ellatia.solmera.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ellatia.solmera.R;

/**
* binding class for view: fragment_theatre.xml
*
*/
public final class TheatreBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final RecyclerView recyclerView;

    private TheatreBinding(@NonNull ConstraintLayout rootLayout, @NonNull RecyclerView recyclerView) {
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
    }

    /**
     * Get the root view
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // getRoot and getRootLayout return the same root view.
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
    public static TheatreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached. attachToParent true needs a non-null parent for the addView below.
        View root = inflater.inflate(R.layout.fragment_theatre, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TheatreBinding bind(@NonNull View view) {
        int id;
        // A null lookup breaks out with id still set, sending control to the message built after
        // the block.
        missingId: {
            id = R.id.theatre_recycle;
            RecyclerView recyclerView = view.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            // The cast expects a ConstraintLayout root. A different root type throws
            // ClassCastException.
            return new TheatreBinding((ConstraintLayout) view, recyclerView);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
