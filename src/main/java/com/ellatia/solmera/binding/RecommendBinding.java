/*
 * Binds the fragment_recommend layout, giving typed access to a history ImageView, a QkTextView
 * and a ViewPageRecycleView under a ConstraintLayout root. inflate builds the tree from that
 * resource and bind resolves the three children by ID, so a returned binding always has every
 * field set. A missing child makes bind throw an exception with that child's resource name
 * instead.
 */
package com.ellatia.solmera.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ellatia.baselibrary.baseView.QkTextView;
import com.ellatia.solmera.R;
import com.ellatia.baselibrary.view.ViewPageRecycleView;

/**
* binding class for view: fragment_recommend.xml
*
*/
public final class RecommendBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * The field name differs from its ID, img_recommend_user_history. Use the ID when matching it
     * to the layout.
     */
    @NonNull
    public final ImageView historyMask;

    @NonNull
    public final QkTextView tvHistory;

    @NonNull
    public final ViewPageRecycleView viewPageRecycle;

    private RecommendBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView historyMask,
                             @NonNull QkTextView tvHistory, @NonNull ViewPageRecycleView viewPageRecycle) {
        this.rootLayout = rootLayout;
        this.historyMask = historyMask;
        this.tvHistory = tvHistory;
        this.viewPageRecycle = viewPageRecycle;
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
    public static RecommendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so the same bind path serves both cases. The addView below
        // does the attach and needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_recommend, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecommendBinding bind(@NonNull View view) {
        int id;
        // Each break leaves id at the ID just tried, which the code after the block turns into the
        // error message.
        missingId: {
            id = R.id.img_recommend_user_history;
            ImageView historyMask = view.findViewById(id);
            if (historyMask == null) {
                break missingId;
            }

            id = R.id.tv_recommend_user_history;
            QkTextView tvHistory = view.findViewById(id);
            if (tvHistory == null) {
                break missingId;
            }

            id = R.id.viewpage_recycle;
            ViewPageRecycleView viewPageRecycle = view.findViewById(id);
            if (viewPageRecycle == null) {
                break missingId;
            }

            // Only reached when all three lookups returned non-null views.
            return new RecommendBinding((ConstraintLayout) view, historyMask, tvHistory, viewPageRecycle);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
