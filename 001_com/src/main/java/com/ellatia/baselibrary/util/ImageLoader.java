package com.ellatia.baselibrary.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;

/**
 * Loads images through Glide.
 */
public class ImageLoader {

    private static final ImageLoader instance = new ImageLoader();

    public static ImageLoader getInstance() {
        return instance;
    }

    /**
     * Loads url as a bitmap of width x height px into target.
     */
    public void load(Context context, String url, int width, int height, CustomTarget<Bitmap> target) {
        Glide.with(context).asBitmap().load(url).override(width, height).into(target);
    }
}
