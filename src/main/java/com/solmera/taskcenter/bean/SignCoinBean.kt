/*
 * Holds a single integer coin amount.
 */
package com.solmera.taskcenter.bean

data class SignCoinBean(
    val coin: Int
)
