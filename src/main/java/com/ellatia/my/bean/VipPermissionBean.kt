/*
 * Holds one permission entry for display; only icon can be reassigned.
 */
package com.ellatia.my.bean

import androidx.annotation.DrawableRes

data class VipPermissionBean(
    @DrawableRes var icon:Int,      //资源icon
    val title: String,  //标题
    val subTitle: String   //子标题
)
