package com.ellatia.baselibrary.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.ellatia.baselibrary.baseView.RoundedCornersTransformation;

/**
 * Loads pictures into views with Glide. A radius the caller passes as a plain number is in dp; the
 * forms whose callers convert it themselves take px.
 */
public class ImageLoader {

    private static ImageLoader instance;

    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    public void load(ImageView view, String url) {
        Glide.with(view).load(url).into(view);
    }

    /** Rounded by radiusDp. */
    public void load(ImageView view, String url, int radiusDp) {
        rounded(view, url, DisplayUtils.dpToPx(view.getContext(), radiusDp), 0);
    }

    /** Rounded by radiusDp, the placeholder shown until the picture comes and if it fails. */
    public void load(ImageView view, String url, int placeholderRes, int radiusDp) {
        rounded(view, url, DisplayUtils.dpToPx(view.getContext(), radiusDp), placeholderRes);
    }

    public void loadWithPlaceholder(ImageView view, String url, int placeholderRes, int radiusDp) {
        load(view, url, placeholderRes, radiusDp);
    }

    /** Rounded by radiusDp at the corners passed true; the others stay square. */
    public void load(Context context, String url, ImageView view, int radiusDp,
                     boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight) {
        RoundedCornersTransformation corners = new RoundedCornersTransformation(context, DisplayUtils.dpToPx(context, radiusDp));
        corners.setRoundedCorners(topLeft, topRight, bottomLeft, bottomRight);
        Glide.with(view).load(url).transform(corners).into(view);
    }

    public void loadRounded(ImageView view, String url, int radiusPx) {
        rounded(view, url, radiusPx, 0);
    }

    public void loadRoundedImage(Context context, ImageView view, String url, int radiusPx) {
        rounded(view, url, radiusPx, 0);
    }

    public void loadWithPlaceholder(Context context, ImageView view, String url, int radiusPx, int placeholderRes) {
        rounded(view, url, radiusPx, placeholderRes);
    }

    public void load(Context context, ImageView view, String url, int radiusPx, int placeholderRes) {
        rounded(view, url, radiusPx, placeholderRes);
    }

    private void rounded(ImageView view, String url, int radiusPx, int placeholderRes) {
        RoundedCornersTransformation corners = new RoundedCornersTransformation(view.getContext(), radiusPx);
        corners.setRoundedCorners(true, true, true, true);
        RequestBuilder<Drawable> request = Glide.with(view).load(url).transform(corners);
        if (placeholderRes != 0) {
            request = request.placeholder(placeholderRes).error(placeholderRes);
        }
        request.into(view);
    }

    /** The picture as a bitmap of width x height px, handed to target. */
    public void loadImage(Context context, String url, int width, int height, CustomTarget<Bitmap> target) {
        Glide.with(context).asBitmap().load(url).override(width, height).into(target);
    }

    public void load(Context context, String url, int width, int height, CustomTarget<Bitmap> target) {
        loadImage(context, url, width, height, target);
    }
}
