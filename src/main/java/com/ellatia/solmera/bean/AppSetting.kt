/*
 * Holds a flat set of immutable setting values as a data class, so instances compare by value.
 */
package com.ellatia.solmera.bean

/**
 * Every field is a plain Int or String with no default or nullability, so each must be given at
 * construction.
 */
data class AppSetting(
    val auto_play_ad: Int,
    val buy_series_amount: Int,
    val curr_unlock_alert_format: String,
    val curr_unlock_alert_format_2: String,
    val favorable_price: Int,
    val favorable_price_countdown_text: String,
    val favorable_price_text: String,
    val free_nums: Int,
    val next_unlock_alert_format: String,
    val next_unlock_alert_format_2: String,
    val once_unlock_nums: Int,
    val seven_entrance_gif: String,
    val seven_entrance_png: String,
    val seven_entrance_times: Int,
    val superlink_series_id: Int,
    val unlock_alert_open: Int
)
