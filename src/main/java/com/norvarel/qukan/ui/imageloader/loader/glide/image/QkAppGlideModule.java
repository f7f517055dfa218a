package com.norvarel.qukan.ui.imageloader.loader.glide.image;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * 应用级 Glide 模块,使用默认配置
 */
@GlideModule
public class QkAppGlideModule extends AppGlideModule {
}
