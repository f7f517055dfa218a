/*
 * Immutable, value-compared series summary with fewer fields than SearchSeries.
 */
package com.solmera.homepage.bean

data class TopSeries(
    val cover: String,
    val episode_num: Int,
    val id: Int,
    val thumb_cover: String,
    val title: String,
    val update_status: Int,
    val update_text: String
)
