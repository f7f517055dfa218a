/*
 * Holds one wheel's look and behaviour as mutable fields with defaults, read and written through
 * plain getters and setters. No setter checks its value, so zero, negative or out-of-range numbers
 * are stored as given. By default the wheel does not loop, fades rows, shows three rows on each
 * side of the middle at 100 per row, uses black 50px text in every state, keeps a hidden light
 * grey divider and leaves the selected row's background transparent. The formatter starts as null.
 */
package com.solmera.homepage.task.bingo.wheel;

import android.graphics.Color;

/**
 * How a wheel looks and behaves: rows, their height and texts, the divider and the selected row's background.
 */
public class WheelAttrs {

    /**
     * One default serves both textColor and selectedTextColor, so the selected row has the same
     * colour as the others until setSelectedTextColor is called.
     */
    public static final int DEFAULT_TEXT_COLOR = Color.BLACK;
    public static final int DEFAULT_DIVIDER_COLOR = Color.LTGRAY;
    public static final int DEFAULT_SELECTED_BACKGROUND_COLOR = Color.TRANSPARENT;

    /**
     * Defaults to false, so the wheel stops at its first and last rows unless setLoop(true) is
     * called.
     */
    private boolean loop;
    private boolean curved = true;
    private boolean alphaGradient = true;
    private float arcDegree = 180f;
    /**
     * With the default of 3, seven rows are visible: three above the middle one, the middle one
     * and three below it.
     */
    private int halfCount = 3;
    private int itemHeight = 100;
    private boolean showDivider;
    private int textColor = DEFAULT_TEXT_COLOR;
    private int selectedTextColor = DEFAULT_TEXT_COLOR;
    /**
     * Both sizes default to 50px, so the selected row is no larger than the rest until one of the
     * two setters changes it.
     */
    private float textSize = 50f;
    private float selectedTextSize = 50f;
    private boolean bold;
    private int dividerStyle = 1;
    /**
     * Only matters when dividerStyle is not 1; with the default style of 1 this width is not the
     * one used.
     */
    private int dividerWidth = 100;
    private int dividerColor = DEFAULT_DIVIDER_COLOR;
    private int selectedBackgroundColor = DEFAULT_SELECTED_BACKGROUND_COLOR;
    private int dividerHeight = 1;
    private int dividerPadding;
    /**
     * Null until setFormatter is called, so anyone reading getFormatter must handle the null case.
     */
    private WheelFormatter formatter;

    public boolean isLoop() {
        return loop;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public void setCurved(boolean curved) {
        this.curved = curved;
    }

    public boolean isAlphaGradient() {
        return alphaGradient;
    }

    public void setAlphaGradient(boolean alphaGradient) {
        this.alphaGradient = alphaGradient;
    }

    public void setArcDegree(float arcDegree) {
        this.arcDegree = arcDegree;
    }

    /** Rows shown above (and below) the middle one. */
    public int getHalfCount() {
        return halfCount;
    }

    public void setHalfCount(int halfCount) {
        this.halfCount = halfCount;
    }

    public int getItemHeight() {
        return itemHeight;
    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    public boolean isShowDivider() {
        return showDivider;
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getSelectedTextColor() {
        return selectedTextColor;
    }

    public void setSelectedTextColor(int selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
    }

    /** In pixels. */
    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public float getSelectedTextSize() {
        return selectedTextSize;
    }

    public void setSelectedTextSize(float selectedTextSize) {
        this.selectedTextSize = selectedTextSize;
    }

    public boolean isBold() {
        return bold;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    /** 1: the divider spans the wheel, else it is dividerWidth wide, centred. */
    public int getDividerStyle() {
        return dividerStyle;
    }

    public void setDividerStyle(int dividerStyle) {
        this.dividerStyle = dividerStyle;
    }

    public int getDividerWidth() {
        return dividerWidth;
    }

    public void setDividerWidth(int dividerWidth) {
        this.dividerWidth = dividerWidth;
    }

    public int getDividerColor() {
        return dividerColor;
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
    }

    public int getSelectedBackgroundColor() {
        return selectedBackgroundColor;
    }

    public void setSelectedBackgroundColor(int selectedBackgroundColor) {
        this.selectedBackgroundColor = selectedBackgroundColor;
    }

    public int getDividerHeight() {
        return dividerHeight;
    }

    public void setDividerHeight(int dividerHeight) {
        this.dividerHeight = dividerHeight;
    }

    public int getDividerPadding() {
        return dividerPadding;
    }

    public void setDividerPadding(int dividerPadding) {
        this.dividerPadding = dividerPadding;
    }

    /**
     * Space above and below the rows, in row heights. The rows are drawn flat (no curve), so there is none.
     */
    public double getPaddingRatio() {
        // Always returns 0 and does not read curved or arcDegree, so changing either of them does
        // not change this value.
        return 0;
    }

    public WheelFormatter getFormatter() {
        return formatter;
    }

    public void setFormatter(WheelFormatter formatter) {
        this.formatter = formatter;
    }
}
