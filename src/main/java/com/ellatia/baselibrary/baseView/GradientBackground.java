/*
 * Fills a rounded path with either one solid color or a linear gradient, switching between a
 * normal and a pressed color set. Colors come from the styled attributes or from the
 * package-private setters. A list of one color paints solid, two or more build a shader sized to
 * the given bounds, and an empty normal list draws nothing. When the background is pressed but has
 * no pressed colors, the last normal paint is reused at reduced alpha. ViewHelper sets the pressed
 * flag and calls draw on each frame.
 */
package com.ellatia.baselibrary.baseView;

import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import com.ellatia.baselibrary.AppResources;

import java.util.ArrayList;
import java.util.List;

public class GradientBackground {

  private List<Integer> normalColors;
  private List<Integer> pressedColors;
  private int gradientType = 0;

  private boolean pressed = false;
  /**
   * Default dimming factor, replaced only through setPressedAlpha.
   */
  float pressedAlpha = 0.7f;

  private Paint paint = new Paint();

  GradientBackground(TypedArray attrs) {
    paint.setAntiAlias(true);
    paint.setStyle(Paint.Style.FILL);

    normalColors = new ArrayList<>();
    pressedColors = new ArrayList<>();

    // A null array leaves both lists empty, so draw does nothing until colors are set.
    if (attrs == null) {
      return;
    }

    int normalColor = attrs.getColor(AppResources.Styleable.BaseView_normalColor, 0);
    int normalGradientStartColor = attrs.getColor(AppResources.Styleable.BaseView_normalGradientStartColor, 0);
    int normalGradientEndColor = attrs.getColor(AppResources.Styleable.BaseView_normalGradientEndColor, 0);

    int pressedColor = attrs.getColor(AppResources.Styleable.BaseView_pressedColor, 0);
    int pressedGradientStartColor = attrs.getColor(AppResources.Styleable.BaseView_pressedGradientStartColor, 0);
    int pressedGradientEndColor = attrs.getColor(AppResources.Styleable.BaseView_pressedGradientEndColor, 0);
    gradientType = attrs.getInt(AppResources.Styleable.BaseView_gradientType, gradientType);

    // A color value of 0 counts as unset, so a solid color wins over the start/end pair, and fully
    // transparent black cannot be chosen here.
    if (normalColor != 0) {
      setNormalColor(normalColor);
    } else if (normalGradientStartColor != 0 || normalGradientEndColor != 0) {
      setNormalColors(normalGradientStartColor, normalGradientEndColor);
    }

    if (pressedColor != 0) {
      setPressedColor(pressedColor);
    } else if (pressedGradientStartColor != 0 || pressedGradientEndColor != 0) {
      setPressedColors(pressedGradientStartColor, pressedGradientEndColor);
    }
  }

  public void draw(Canvas canvas, RectF bounds, Path clipPath) {
    if (normalColors.isEmpty()) {
      return;
    }

    if (pressed) {
      if (pressedColors.isEmpty()) {
        // Only alpha changes here, keeping the shader or color left by the last unpressed draw;
        // the default 0.7 gives alpha 178.
        paint.setAlpha((int) (pressedAlpha * 255));
      } else {
        if (pressedColors.size() > 1) {
          paint.setShader(createShader(bounds, pressedColors));
        } else {
          paint.setShader(null);
          paint.setColor(pressedColors.get(0));
        }
      }
    } else {
      // Restores full opacity after a dimmed pressed frame.
      paint.setAlpha(255);

      if (normalColors.size() > 1) {
        paint.setShader(createShader(bounds, normalColors));
      } else {
        paint.setShader(null);
        paint.setColor(normalColors.get(0));
      }
    }

    canvas.drawPath(clipPath, paint);
  }

  private Shader createShader(RectF bounds, List<Integer> colors) {
    int[] colorIntArr = new int[colors.size()];
    for (int i = 0; i < colors.size(); i++) {
      colorIntArr[i] = colors.get(i);
    }

    Shader shader;

    // 1: 竖直, 2: 左上到右下, 3: 左下到右上, 其他: 水平
    switch (gradientType) {
      // Coordinates are view-local, running from 0 to the bounds' width and height. Null positions
      // spread the colors evenly, so three colors sit at 0, 0.5 and 1, and CLAMP repeats the end
      // colors past the line.
      case 1:
        shader = new LinearGradient(bounds.width(), 0, bounds.width(), bounds.height(),
            colorIntArr, null, Shader.TileMode.CLAMP);
        break;
      case 2:
        shader = new LinearGradient(0, 0, bounds.width(), bounds.height(),
            colorIntArr, null, Shader.TileMode.CLAMP);
        break;
      case 3:
        shader = new LinearGradient(0, bounds.height(), bounds.width(), 0,
            colorIntArr, null, Shader.TileMode.CLAMP);
        break;
      default:
        shader = new LinearGradient(0, bounds.height(), bounds.width(), bounds.height(),
            colorIntArr, null, Shader.TileMode.CLAMP);
        break;
    }

    return shader;
  }

  boolean hasPressedColors() {
    return !pressedColors.isEmpty();
  }

  public void setPressed(boolean pressed) {
    this.pressed = pressed;
  }

  public boolean isPressed() {
    return pressed;
  }

  void setNormalColor(int normalColor) {
    normalColors.clear();
    normalColors.add(normalColor);
  }

  /**
   * Calling with no arguments empties the list, which turns the fill off; one argument behaves
   * like setNormalColor.
   */
  void setNormalColors(int... normalColors) {
    this.normalColors.clear();
    for (int color : normalColors) {
      this.normalColors.add(color);
    }
  }

  void setPressedColor(int pressedColor) {
    pressedColors.clear();
    pressedColors.add(pressedColor);
  }

  void setPressedColors(int... pressedColors) {
    this.pressedColors.clear();
    for (int color : pressedColors) {
      this.pressedColors.add(color);
    }
  }

  /**
   * No range check here; ViewHelper forwards only values strictly between 0 and 1.
   */
  void setPressedAlpha(float alpha) {
    pressedAlpha = alpha;
  }

  public void setGradientType(int gradientType) {
    this.gradientType = gradientType;
  }
}
