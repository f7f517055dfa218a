/*
 * Groups both setting objects; each is nullable and defaults to null, so either may be absent.
 */
package com.ellatia.solmera.bean

data class ServerConfigBean(
    val app_setting: AppSetting? = null,
    val app_version: AppVersion? = null
)
