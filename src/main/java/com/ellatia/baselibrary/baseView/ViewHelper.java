/*
 * Draws a view's custom background from styled attributes: a shadow, then a solid or gradient
 * fill, then a border, all shaped by the same corner radii. The host view creates the helper,
 * calls init from its constructor and calls draw from onDraw. The host also forwards touch and
 * selection events, and the helper in turn adjusts the host's padding and invalidates it. Bounds
 * and path are rebuilt on every draw from the view's current size, inset by the shadow radius. The
 * public setters chain and change state only; apply redraws afterwards.
 */
package com.ellatia.baselibrary.baseView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ellatia.baselibrary.AppResources;
import com.ellatia.baselibrary.Logger;
import com.ellatia.baselibrary.util.DisplayUtils;

public class ViewHelper {

  private GradientBackground gradient;
  private BorderDrawer border;
  private ShadowHelper shadow;
  private CornerRadii corners;

  private View view;
  private Path clipPath;
  private RectF bounds;
  private boolean clickable = false;

  ViewHelper(View view) {
    this.view = view;
  }

  void init(Context context, AttributeSet attrs) {
    // All four drawers read from this one array before it is recycled, so any new reader must run
    // before the recycle call.
    TypedArray a = context.obtainStyledAttributes(attrs, AppResources.Styleable.BaseView);
    gradient = new GradientBackground(a);
    corners = new CornerRadii(a);
    shadow = new ShadowHelper(a);
    border = new BorderDrawer(a);
    clickable = a.getBoolean(AppResources.Styleable.BaseView_clickable, false);
    // The XML default 0 fails the range check in setPressedAlpha, which leaves the 0.7 default and
    // clickable as read. A value such as 0.5 sets the alpha and also turns clickable on.
    setPressedAlpha(a.getFloat(AppResources.Styleable.BaseView_pressedAlpha, 0f));
    a.recycle();

    // Runs after the shadow is built so the host's setPadding can add its radius; the host's
    // current padding is passed back in unchanged.
    resetPadding();

    if (view != null) {
      if (shadow.hasShadow()) {
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
      }
    }
  }

  private void resetPadding() {
    if (view == null) {
      return;
    }
    view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
  }

  void draw(Canvas canvas) {
    if (view == null) {
      return;
    }

    updatePath(view);

    // The shadow is painted along the same path before the fill, so the fill is drawn over it.
    if (shadow.hasShadow()) {
      canvas.drawPath(clipPath, shadow.getPaint());
    }

    gradient.draw(canvas, bounds, clipPath);

    border.draw(canvas, bounds, shadow.hasShadow(), corners.getRadii());
  }

  private void updatePath(View view) {
    if (clipPath == null) {
      clipPath = new Path();
    }
    clipPath.reset();

    if (bounds == null) {
      bounds = new RectF();
    }
    // Example: a 100×40 view with shadow radius 8 gives bounds from 8,8 to 92,32.
    bounds.set(shadow.getShadowRadius(), shadow.getShadowRadius(), view.getWidth() - shadow.getShadowRadius(),
        view.getHeight() - shadow.getShadowRadius());

    clipPath.addRoundRect(bounds, corners.getRadii(), Path.Direction.CW);
  }

  int getPadding() {
    return shadow == null ? 0 : shadow.getShadowRadius();
  }

  void onTouch(MotionEvent event) {
    if (view == null) {
      return;
    }

    // Views with neither clickable set nor pressed colors ignore touches, so no redraw happens.
    if (!clickable && !gradient.hasPressedColors()) {
      return;
    }

    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        setPressed(true);
        Logger.log("onTouchEvent", "onTouchEvent: ACTION_DOWN");
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        setPressed(false);
        Logger.log("onTouchEvent", "onTouchEvent: ACTION_UP");
        break;
      default:
        Logger.log("onTouchEvent",  "onTouchEvent: default"+ event.getAction());
        break;
    }
  }

  void setPressed(boolean pressed) {
    if (gradient == null) {
      return;
    }

    // A selected view stays pressed on ACTION_UP. invalidate runs on every press, but on release
    // only when the state actually changes.
    if (view.isSelected() || pressed) {
      gradient.setPressed(true);
      view.invalidate();
    } else if (gradient.isPressed()) {
      gradient.setPressed(false);
      view.invalidate();
    }
  }

  public ViewHelper setNormalColor(int normalColor) {
    if (gradient != null) {
      gradient.setNormalColor(normalColor);
    }
    return this;
  }

  public ViewHelper setNormalColors(int... normalColor) {
    if (gradient != null) {
      gradient.setNormalColors(normalColor);
    }
    return this;
  }

  /**
   * 渐变样式
   *
   * @param gradientType 渐变样式
   */
  public ViewHelper setGradientType(int gradientType) {
    if (gradient != null) {
      gradient.setGradientType(gradientType);
    }
    return this;
  }

  public ViewHelper setPressedAlpha(float pressedAlpha) {
    if (gradient != null && pressedAlpha > 0 && pressedAlpha < 1) {
      clickable = true;
      gradient.setPressedAlpha(pressedAlpha);
    }
    return this;
  }

  public ViewHelper setCornerRadius(float topLeft, float topRight, float bottomRight, float bottomLeft) {
    // Negative radii are clamped to 0, then each value is converted from dp to px.
    topLeft = topLeft < 0 ? 0 : topLeft;
    topRight = topRight < 0 ? 0 : topRight;
    bottomRight = bottomRight < 0 ? 0 : bottomRight;
    bottomLeft = bottomLeft < 0 ? 0 : bottomLeft;

    if (corners != null) {
      corners.setRadii(DisplayUtils.dpToPx(view.getContext(), topLeft),
          DisplayUtils.dpToPx(view.getContext(), topRight),
          DisplayUtils.dpToPx(view.getContext(), bottomRight),
          DisplayUtils.dpToPx(view.getContext(), bottomLeft));
    }

    return this;
  }

  /** All four corners, in dp. */
  public ViewHelper setCornerRadius(float radius) {
    return setCornerRadius(radius, radius, radius, radius);
  }

  /** Corners in dp, in the order top-left, top-right, bottom-left, bottom-right. */
  public ViewHelper setRadius(int topLeft, int topRight, int bottomLeft, int bottomRight) {
    // Reorders the arguments to match setCornerRadius, which takes bottom-right before
    // bottom-left.
    return setCornerRadius(topLeft, topRight, bottomRight, bottomLeft);
  }

  public ViewHelper setBackgroundColor(int color) {
    return setNormalColor(color);
  }

  public ViewHelper setSolidColor(int color) {
    return setNormalColor(color);
  }

  public ViewHelper setGradientColors(int... colors) {
    return setNormalColors(colors);
  }

  public ViewHelper setColors(int... colors) {
    return setNormalColors(colors);
  }

  public ViewHelper setGradientOrientation(int gradientType) {
    return setGradientType(gradientType);
  }

  public ViewHelper setType(int gradientType) {
    return setGradientType(gradientType);
  }

  public ViewHelper setStrokeWidth(float strokeWidth) {
    if (border != null) {
      // The border converts dp itself, so pass dp here.
      border.setStrokeWidth(view.getContext(), strokeWidth);
    }
    return this;
  }

  public void refresh() {
    if (view != null) {
      if (shadow != null && shadow.hasShadow()) {
        // With a shadow, only the layer type is reset and no invalidate is issued; apply adds the
        // invalidate.
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
      } else {
        view.invalidate();
      }
    }
  }

  /** Redraws with the values set. */
  public void apply() {
    refresh();
    if (view != null) {
      view.invalidate();
    }
  }

  public void applyGradient() {
    apply();
  }
}
