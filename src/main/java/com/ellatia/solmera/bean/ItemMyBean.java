package com.ellatia.solmera.bean;

import android.view.View;

/**
 * One row of the My tab's menu: its icon, its title and what a tap does.
 */
public class ItemMyBean {
    private final int img;
    private final String title;
    private final View.OnClickListener clickListener;

    public ItemMyBean(int img, String title, View.OnClickListener clickListener) {
        this.img = img;
        this.title = title;
        this.clickListener = clickListener;
    }

    public int getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }
}
