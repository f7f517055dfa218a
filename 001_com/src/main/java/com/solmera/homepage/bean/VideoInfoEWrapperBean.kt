package com.solmera.homepage.bean

import com.ellatia.baselibrary.bean.VideoPlayBean
import d.f.a.a.a.e.b_2

/**
 * itemType, required by b_2, is fixed at construction; episodeListBean stays null until set.
 */
class VideoInfoEWrapperBean(
    override val itemType: Int
) : b_2 {

    var episodeListBean: VideoPlayBean? = null
}
