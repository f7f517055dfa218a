/*
 * Binds the player_view layout, whose root is a QkConstraintLayout, and exposes an ImageView, a
 * SeekBar and a TXCloudVideoView. Both inflate overloads funnel into bind. bind checks the three
 * child views in order and throws an exception naming the first one it cannot find.
 */
package com.ellatia.solmera.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ellatia.baselibrary.baseView.QkConstraintLayout;
import com.ellatia.solmera.R;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
* binding class for view: player_view.xml
*
*/
public final class PlayerViewBinding implements ViewBinding {
    @NonNull
    private final QkConstraintLayout rootLayout;

    @NonNull
    public final ImageView playerNormal;

    @NonNull
    public final SeekBar seekBar;

    @NonNull
    public final TXCloudVideoView videoView;

    private PlayerViewBinding(@NonNull QkConstraintLayout rootLayout, @NonNull ImageView playerNormal,
                              @NonNull SeekBar seekBar, @NonNull TXCloudVideoView videoView) {
        this.rootLayout = rootLayout;
        this.playerNormal = playerNormal;
        this.seekBar = seekBar;
        this.videoView = videoView;
    }

    /**
     * Get the root view
     */
    @Override
    @NonNull
    public QkConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * Get the view container
     */
    @NonNull
    public QkConstraintLayout getRootLayout() {
        return rootLayout;
    }
    @NonNull
    public static PlayerViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience overload with no parent and no attach, so the caller must add the returned
        // root to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlayerViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is never passed to the inflater. When it is true, the root is added
        // below, which throws if parent is null.
        View root = inflater.inflate(R.layout.player_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlayerViewBinding bind(@NonNull View view) {
        int id;
        // Lookups run player_normal, then seekbar_short_video, then video_view. A null at any step
        // breaks out with id still set to that step's ID.
        missingId: {
            id = R.id.player_normal;
            ImageView playerNormal = view.findViewById(id);
            if (playerNormal == null) {
                break missingId;
            }

            id = R.id.seekbar_short_video;
            SeekBar seekBar = view.findViewById(id);
            if (seekBar == null) {
                break missingId;
            }

            id = R.id.video_view;
            TXCloudVideoView videoView = view.findViewById(id);
            if (videoView == null) {
                break missingId;
            }

            // The cast requires the inflated root to be a QkConstraintLayout, the type getRoot
            // declares.
            return new PlayerViewBinding((QkConstraintLayout) view, playerNormal, seekBar, videoView);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
