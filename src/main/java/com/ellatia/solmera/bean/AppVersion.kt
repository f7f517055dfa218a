/*
 * Carries version and page values as an immutable data class; every field is required and
 * non-null.
 */
package com.ellatia.solmera.bean

data class AppVersion(
    val app_version: String,
    val download_url: String,
    val force_update: Int,
    val privacy_page: String,
    val service_page: String,
    val update_tips: String
)
