/*
 * Holds one purchasable entry's identifiers, title, corner mark and two prices.
 */
package com.ellatia.my.bean

data class SukListBean(
    val sku_id: String,
    val sku_type: String,
    val title: String,
    val corner_mark: String,
    val price: Long,
    val discount_price: Long
)
