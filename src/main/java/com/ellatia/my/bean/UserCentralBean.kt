/*
 * Pairs optional user info with a list of SukListBean entries.
 */
package com.ellatia.my.bean

data class UserCentralBean(
    val userinfo: UserinfoBean? = null,
    val suk_list: List<SukListBean>,
)
