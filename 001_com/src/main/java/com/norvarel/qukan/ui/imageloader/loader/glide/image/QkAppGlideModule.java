package com.norvarel.qukan.ui.imageloader.loader.glide.image;

import d.d.a.n.AppGlideModule;

/**
 * 应用级 Glide 模块,使用默认配置
 */
public class QkAppGlideModule extends AppGlideModule {
}
