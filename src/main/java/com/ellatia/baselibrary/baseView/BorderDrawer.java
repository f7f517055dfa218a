/*
 * Strokes the outline of a rounded rectangle for ViewHelper. It takes its color and width from the
 * styled attributes and reuses one Paint and one Path across draws.
 */
package com.ellatia.baselibrary.baseView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.ellatia.baselibrary.AppResources;
import com.ellatia.baselibrary.util.DisplayUtils;

class BorderDrawer {

  private int color;
  private float strokeWidth;
  private float[] radii;
  private Paint paint;
  private Path path;

  BorderDrawer(TypedArray a) {
    paint = new Paint();
    path = new Path();

    color = a.getColor(AppResources.Styleable.BaseView_strokeColor, 0);
    strokeWidth = a.getDimension(AppResources.Styleable.BaseView_strokeWidth, 0);

    paint.setAntiAlias(true);
    paint.setStyle(Paint.Style.STROKE);
    paint.setColor(color);
    paint.setStrokeWidth(strokeWidth);
  }

  void draw(Canvas canvas, RectF bounds, boolean shadowed, float[] cornerRadii) {
    // A zero or negative width, whether from XML or from the setter, turns the border off.
    if (strokeWidth <= 0) {
      return;
    }

    if (radii == null || radii.length != cornerRadii.length) {
      radii = new float[cornerRadii.length];
    }

    for (int i = 0; i < cornerRadii.length; i++) {
      // Each radius shrinks by half the stroke so the stroke's outer edge follows the fill's
      // curve; radius 12 with stroke 4 gives 10, and square corners stay 0.
      radii[i] = cornerRadii[i] > 0 ? cornerRadii[i] - strokeWidth / 2f : 0;
    }

    path.reset();

    // With a shadow the bounds are already inset, so the stroke is centered on them; otherwise the
    // rectangle is inset by half the stroke so the line stays inside the view.
    if (shadowed) {
      path.addRoundRect(bounds, radii, Path.Direction.CW);
    } else {
      path.addRoundRect(new RectF(strokeWidth / 2f, strokeWidth / 2f,
          bounds.right - strokeWidth / 2f, bounds.bottom - strokeWidth / 2f), radii, Path.Direction.CW);
    }
    canvas.drawPath(path, paint);
  }

  void setStrokeWidth(Context context, float strokeWidth) {
    strokeWidth = strokeWidth <= 0 ? 0 : strokeWidth;
    // The setter takes dp and converts it to px, whereas the constructor's dimension is already in
    // px.
    this.strokeWidth = DisplayUtils.dpToPxByDpi(context, strokeWidth);
    paint.setStrokeWidth(this.strokeWidth);
  }
}
