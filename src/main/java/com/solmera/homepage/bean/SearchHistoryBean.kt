/*
 * Mutable pair of a text entry and a numeric timestamp, both reassignable.
 */
package com.solmera.homepage.bean

class SearchHistoryBean(
    var content: String = "",
    var updateTimestamps: Long = 0
)
