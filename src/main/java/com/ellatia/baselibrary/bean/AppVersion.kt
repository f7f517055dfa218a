/*
 * Holds app version and update details as six non-null properties, with force_update kept as an
 * Int rather than a Boolean.
 */
package com.ellatia.baselibrary.bean

data class AppVersion(
    val app_version: String,
    val download_url: String,
    val force_update: Int,
    val privacy_page: String,
    val service_page: String,
    val update_tips: String
)
