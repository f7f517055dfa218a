/*
 * This gives typed access to activity_withdrawal's five required views and its LinearLayout root.
 * Both inflate overloads end in bind, which finds each view by id in field order. It returns a
 * binding only when all five exist; otherwise it throws a NullPointerException naming the first
 * missing id's resource.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.solmera.taskcenter.R;

/**
 * binding class for view: activity_withdrawal.xml
 */
public final class ActivityWithdrawalBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final TextView withdrawLink;

    @NonNull
    public final TextView balanceText;

    @NonNull
    public final TextView nicknameText;

    @NonNull
    public final RecyclerView itemList;

    /**
     * The constructor is private, so instances come only through bind, after every view has been
     * found.
     */
    private ActivityWithdrawalBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton, @NonNull TextView withdrawLink, @NonNull TextView balanceText, @NonNull TextView nicknameText, @NonNull RecyclerView itemList) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.withdrawLink = withdrawLink;
        this.balanceText = balanceText;
        this.nicknameText = nicknameText;
        this.itemList = itemList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWithdrawalBinding inflate(@NonNull LayoutInflater inflater) {
        // This is the same as inflate(inflater, null, false): the root is built without a parent
        // and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWithdrawalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches, so the call returns the root rather than the parent, which is
        // what bind needs.
        View root = inflater.inflate(R.layout.activity_withdrawal, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWithdrawalBinding bind(@NonNull View rootView) {
        // id is set before each lookup so the throw below can name whichever view was missing.
        int id;
        // break missingId skips every later lookup, so with both nickname_text and item_list
        // absent, only nickname_text is reported.
        missingId: {
            id = R.id.back_button;
            ImageView backButton = rootView.findViewById(id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.withdraw_link;
            TextView withdrawLink = rootView.findViewById(id);
            if (withdrawLink == null) {
                break missingId;
            }

            id = R.id.balance_text;
            TextView balanceText = rootView.findViewById(id);
            if (balanceText == null) {
                break missingId;
            }

            id = R.id.nickname_text;
            TextView nicknameText = rootView.findViewById(id);
            if (nicknameText == null) {
                break missingId;
            }

            id = R.id.item_list;
            RecyclerView itemList = rootView.findViewById(id);
            if (itemList == null) {
                break missingId;
            }

            // This is reached only when all five lookups succeed, and the root is then cast to
            // LinearLayout.
            return new ActivityWithdrawalBinding((LinearLayout) rootView, backButton, withdrawLink, balanceText, nicknameText, itemList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
