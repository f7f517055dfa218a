package com.ellatia.baselibrary;

/**
 * The base library's views look their resources up here rather than in R directly.
 */
public final class AppResources {

    private AppResources() {
    }

    public static final class Layout {
        public static final int activity_qm_web = R.layout.activity_qm_web;
    }

    public static final class Id {
        public static final int web_title_bar = R.id.web_title_bar;
        public static final int web_title = R.id.web_title;
        public static final int web_back = R.id.web_back;
        public static final int web_view = R.id.web_view;
        public static final int web_sub_title = R.id.web_sub_title;
        public static final int web_status_text = R.id.web_status_text;
    }

    public static final class Styleable {
        public static final int[] BaseView = R.styleable.BaseView;
        public static final int BaseView_strokeColor = R.styleable.BaseView_strokeColor;
        public static final int BaseView_strokeWidth = R.styleable.BaseView_strokeWidth;
        public static final int BaseView_normalColor = R.styleable.BaseView_normalColor;
        public static final int BaseView_normalGradientStartColor = R.styleable.BaseView_normalGradientStartColor;
        public static final int BaseView_normalGradientEndColor = R.styleable.BaseView_normalGradientEndColor;
        public static final int BaseView_pressedColor = R.styleable.BaseView_pressedColor;
        public static final int BaseView_pressedGradientStartColor = R.styleable.BaseView_pressedGradientStartColor;
        public static final int BaseView_pressedGradientEndColor = R.styleable.BaseView_pressedGradientEndColor;
        public static final int BaseView_gradientType = R.styleable.BaseView_gradientType;
        public static final int BaseView_clickable = R.styleable.BaseView_clickable;
        public static final int BaseView_pressedAlpha = R.styleable.BaseView_pressedAlpha;
    }
}
