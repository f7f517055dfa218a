/*
 * Sign-in data with ad slot ids, a day count, per-day items and titles; the video fields and
 * currentTime, which defaults to 0, are mutable.
 */
package com.solmera.taskcenter.bean

data class SignInfoBean(
    val adv_id: Int,
    val slotId: String,
    val gmSlotId: String,
    val day: Int,
    val list: List<SignInfoItemBean>,
    val sub_title: String,
    val title: String,
    var today_incite_video_status: Int,
    var incite_video_reward: Int,
    var currentTime: Long = 0
)
