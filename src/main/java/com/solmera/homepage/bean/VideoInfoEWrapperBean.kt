package com.solmera.homepage.bean

import com.ellatia.baselibrary.bean.VideoPlayBean
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * itemType, required by MultiItemEntity, is fixed at construction; episodeListBean stays null until set.
 */
class VideoInfoEWrapperBean(
    private val itemType: Int
) : MultiItemEntity {

    override fun getItemType(): Int = itemType

    var episodeListBean: VideoPlayBean? = null
}
