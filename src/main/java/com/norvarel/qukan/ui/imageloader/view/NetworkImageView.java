/*
 * Loads one image source into an ImageView through ImageLoader, either a URL, a drawable resource,
 * a File or a Uri. setSource stores the source and calls load, which builds a request from
 * getImageBuilder and the view's option fields and sends it into this view. Option fields such as
 * crop, corners, rotation and placeholders are read only inside load, so they must be set before
 * the setter that triggers the load. A resource given in XML is loaded from the constructor.
 * setFrame adds a custom matrix mode that fits the image to the width.
 */
package com.norvarel.qukan.ui.imageloader.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.norvarel.qukan.ui.round.RoundCornersTransformation;
import com.ellatia.qapp.R;

import d.app.common.ui.imageloader.ImageLoader;
import d.app.common.ui.imageloader.loader.RequestBuilder;
import d.app.common.ui.imageloader.loader.Transformation;
import d.d.a.l.m.d.f_2;
import d.d.a.l.m.h.GifDrawable;

import java.io.File;

/**
 * 通用化控件,可在xml中直接使用,调用时请用setImage(...)
 */
public class NetworkImageView extends ImageView {

    /**
     * getImageBuilder checks the four source fields in the order URL, resource, file, Uri; the
     * setImage variants pass one source to setSource and clear the other three.
     */
    public String imageUrl;
    public int imageResId;
    public File imageFile;
    public Uri imageUri;
    public int errorResId;
    public int emptyResId;
    public int loadingResId;
    /**
     * -1 means no rotation was requested; load forwards any value of 0 or more, so 0 is a real
     * rotation.
     */
    public int rotation;
    public String customScaleType;
    public Context context;
    public Fragment fragment;
    /**
     * Holds either an exact pixel size or the MATCH_PARENT (-1) / WRAP_CONTENT (-2) markers; it
     * stays WRAP_CONTENT when no attributes were given and is passed unchanged to the request
     * size.
     */
    public int layoutWidth;
    public int layoutHeight;
    public Transformation transformation;
    public RoundCornersTransformation.CornerType cornerType;
    /**
     * -1 means unset; load forwards only values above 0.
     */
    public int thumbnailSize;
    public boolean disableAnimation;
    /**
     * When true, load writes the default colours into loadingResId and errorResId if they are 0,
     * so the defaults stay in those fields for later loads even if this flag is turned off
     * afterwards.
     */
    public boolean useDefaultPlaceholder = true;

    public boolean circleCrop;
    public final int defaultPlaceholder = R.color.b;
    public final int defaultError = R.color.a;
    public boolean centerCrop;
    public boolean fadeEnabled;
    public boolean asBitmap = false;

    public NetworkImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NetworkImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.rotation = -1;
        this.layoutWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        this.layoutHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        this.thumbnailSize = -1;
        // layout_width and layout_height are read by their positions 2 and 3 in attrSet; a missing
        // value falls back to -1, which is MATCH_PARENT.
        if (attrs != null) {
            int[] attrSet = new int[]{android.R.attr.id, android.R.attr.background,
                    android.R.attr.layout_width, android.R.attr.layout_height};
            TypedArray ta = context.obtainStyledAttributes(attrs, attrSet);
            layoutWidth = ta.getLayoutDimension(2, -1);
            layoutHeight = ta.getLayoutDimension(3, -1);
            ta.recycle();
        }
        int[] params = R.styleable.Y0;
        TypedArray ta = context.obtainStyledAttributes(attrs, params);
        imageResId = ta.getResourceId(R.styleable.a1, 0);
        loadingResId = ta.getResourceId(R.styleable.e1, 0);
        errorResId = ta.getResourceId(R.styleable.Z0, 0);
        fadeEnabled = ta.getBoolean(R.styleable.c1, false);
        circleCrop = ta.getBoolean(R.styleable.d1, false);
        useDefaultPlaceholder = ta.getBoolean(R.styleable.f1, useDefaultPlaceholder);
        asBitmap = ta.getBoolean(R.styleable.b1, false);
        ta.recycle();
        // This load runs during construction, before any subclass field initialisers or
        // constructor bodies have run, so overridden setters in a subclass can be reached while
        // the subclass state is still unset.
        if (imageResId != 0) {
            setSource("", imageResId, null, null);
        }
    }

    private GifDrawable getGifDrawable() {
        if (getDrawable() instanceof GifDrawable) {
            return (GifDrawable) getDrawable();
        }
        return null;
    }

    /**
     * A File counts as a source even if it does not exist, while an empty URL does not count.
     */
    public final void loadIfSourceSet() {
        if (!TextUtils.isEmpty(imageUrl) || imageResId != 0 || imageFile != null || imageUri != null) {
            load();
        }
    }

    public final void load() {
        RequestBuilder.Builder builder = getImageBuilder();
        // circleCrop takes precedence over centerCrop, so at most one crop is applied.
        if (circleCrop) {
            builder.circleCrop();
        } else if (centerCrop) {
            builder.centerCrop();
        }
        if (transformation != null) {
            builder.transform(transformation);
        }
        if (useDefaultPlaceholder) {
            if (loadingResId == 0) {
                loadingResId = defaultPlaceholder;
            }
            if (errorResId == 0) {
                errorResId = defaultError;
            }
        }
        if (cornerRadius > 0) {
            builder.cornerRadius(cornerRadius);
        }
        if (cornerType != null) {
            builder.cornerType(cornerType);
        }
        if (asBitmap) {
            builder.asBitmap();
        }
        if (emptyResId != 0) {
            builder.emptyImage(emptyResId);
        }
        if (rotation > -1) {
            builder.rotation(rotation);
        }
        if (disableAnimation) {
            builder.disableAnimation();
        }
        if (thumbnailSize > 0) {
            builder.thumbnailSize(thumbnailSize);
        }
        // The size is always passed, including the -1 and -2 layout markers.
        builder.size(layoutWidth, layoutHeight);
        if (scaleTransform != null) {
            builder.scaleTransform(scaleTransform);
        }
        // placeholder and error are passed even when they are 0, which happens when no resource
        // was set and useDefaultPlaceholder is false.
        builder.placeholder(loadingResId)
                .error(errorResId)
                .fade(fadeEnabled)
                .into(this);
    }

    /**
     * load forwards this only when it is above 0.
     */
    public int cornerRadius;

    /**
     * Only stores the transformation; it takes effect on the next load, for example through a
     * following setImage call.
     */
    public NetworkImageView withTransformation(Transformation transformation) {
        this.transformation = transformation;
        return this;
    }

    public f_2 scaleTransform;

    public final void setSource(
            String url,
            int imageResId,
            File imageFile,
            Uri imageUri
    ) {
        this.imageUrl = url;
        this.imageResId = imageResId;
        this.imageFile = imageFile;
        this.imageUri = imageUri;
        loadIfSourceSet();
    }

    /**
     * 获取图片加载框架中的代理Builder
     */
    public RequestBuilder.Builder getImageBuilder() {
        // A Fragment, when one is set, is preferred over the Context for the request.
        RequestBuilder.Builder builder = fragment != null ?
                ImageLoader.withFragment(fragment) : ImageLoader.withContext(context);

        // The first source that is set wins. If none matches, for example a File that does not
        // exist, the builder is returned with no source.
        if (!TextUtils.isEmpty(imageUrl)) {
            // The "empty" marker from setImage(String) keeps this branch taken so that an empty
            // string is loaded; the field is reset to "" so a later loadIfSourceSet does not treat
            // the URL as set.
            if (TextUtils.equals(imageUrl, "empty")) {
                imageUrl = "";
            }
            return builder.loadUrl(imageUrl);
        }

        if (imageResId != 0) {
            return builder.loadResource(imageResId);
        }

        if (imageFile != null && imageFile.exists()) {
            return builder.loadFile(imageFile);
        }

        if (imageUri != null) {
            return builder.loadUri(imageUri);
        }

        return builder;
    }

    /**
     * A non-empty custom type switches the view to MATRIX so that the matrix built in setFrame is
     * the one used to draw.
     */
    public void setCustomScaleType(String customScaleType) {
        this.customScaleType = customScaleType;
        if (!TextUtils.isEmpty(customScaleType)) {
            setScaleType(ScaleType.MATRIX);
        }
    }

    @Override
    public boolean setFrame(int l, int t, int r, int b) {
        // Example: with a 300x200 view, no padding and a 600x800 drawable, the scale is 300/600 =
        // 0.5 and the scaled height is 400, so dy = 200 - 400 = -200. The image is shifted up by
        // 200, its bottom lines up with the view's bottom, and the top is cropped.
        if (TextUtils.equals(customScaleType, "scale_type_top_crop")) {
            Drawable drawable = getDrawable();
            if (drawable == null) {
                return super.setFrame(l, t, r, b);
            }
            Matrix matrix = getImageMatrix();
            int imageWidth = getWidth() - getPaddingLeft() - getPaddingRight();
            int imageHeight = getHeight() - getPaddingTop() - getPaddingBottom();
            float widthScale = imageWidth / (float) drawable.getIntrinsicWidth();
            float scaleFactor = widthScale;
            float dx = 0;
            float dy = 0;
            // 按宽度缩放,底边与控件底边对齐
            dy = imageHeight - (float) drawable.getIntrinsicHeight() * scaleFactor;
            matrix.setScale(scaleFactor, scaleFactor, 0, 0);
            matrix.postTranslate(dx, dy);
            setImageMatrix(matrix);
            invalidate();
        }
        return super.setFrame(l, t, r, b);
    }

    /**
     * 网络图片加载
     *
     * @param imageUrl 图片URL
     */
    public void setImage(final String imageUrl) {
        // A null or empty URL becomes the "empty" marker, so a request is still made. A
        // whitespace-only URL trims to "", and because setSource clears the other sources,
        // loadIfSourceSet then loads nothing.
        setSource(TextUtils.isEmpty(imageUrl) ? "empty" : imageUrl.trim(),
                0,
                null,
                null);
    }

    /**
     * 加载本地图片
     *
     * @param imageResId 图片资源ID
     */
    public void setImage(@DrawableRes final int imageResId) {
        setSource("",
                imageResId,
                null,
                null);
    }

    /**
     * 加载本地图片
     *
     * @param file 文件
     */
    public void setImage(final File file) {
        setSource("",
                0,
                file,
                null);
    }

    /**
     * 加载本地图片
     *
     * @param imageUri uri
     */
    public void setImage(final Uri imageUri) {
        setSource("",
                0,
                null,
                imageUri);
    }

    /**
     * 加载本地图片
     *
     * @param filePath 文件路径
     */
    public void setImageFilePath(final String filePath) {
        // A null path throws NullPointerException from the File constructor; a path to a missing
        // file is stored, but getImageBuilder skips it.
        setSource("",
                0,
                new File(filePath),
                null);
    }

}
