/*
 * Holds app-wide settings as one immutable data class of strings, integer values and one optional
 * list of keywords.
 */
package com.ellatia.baselibrary.bean

/**
 * All twenty-one properties are non-null except hot_keywords, which may be null. Being a data
 * class gives equals, hashCode, toString and copy over every field.
 */
data class AppSetting(
    val default_jump_bottom_tab: String,
    val auto_play_ad: Int,
    val buy_series_amount: Int,
    val curr_unlock_alert_format: String,
    val curr_unlock_alert_format_2: String,
    val favorable_price: Int,
    val favorable_price_countdown_text: String,
    val favorable_price_text: String,
    val free_nums: Int,
    val redirect_theater_nums: Int,
    val next_unlock_alert_format: String,
    val next_unlock_alert_format_2: String,
    val once_unlock_nums: Int,
    val seven_entrance_gif: String,
    val seven_entrance_png: String,
    val seven_entrance_times: Int,
    val superlink_series_id: Int,
    val unlock_alert_open: Int,
    val reward_video_cunt_time: Int,
    val hot_keywords: List<String>?,
    val welfare_page_enable: Int
)
