/*
 * One sign-in entry with a reward amount and type, where only status is mutable.
 */
package com.solmera.taskcenter.bean

data class SignInfoItemBean(
    val reward: Int,
    val reward_type: String,
    var status: Int,
    val withdraw_balance: Int
)
