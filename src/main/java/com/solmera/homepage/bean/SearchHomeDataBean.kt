/*
 * Immutable, value-compared pairing of keyword strings with TopSeries entries.
 */
package com.solmera.homepage.bean

data class SearchHomeDataBean(
    val keyword_list: List<String>,
    val top_list: List<TopSeries>
)
