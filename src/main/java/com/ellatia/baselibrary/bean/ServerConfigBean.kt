/*
 * Bundles an optional AppSetting and AppVersion, both null by default.
 */
package com.ellatia.baselibrary.bean

data class ServerConfigBean(
    val app_setting: AppSetting? = null,
    val app_version: AppVersion? = null
)
