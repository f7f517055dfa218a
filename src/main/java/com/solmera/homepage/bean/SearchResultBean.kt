/*
 * One page of SearchSeries items, with page position, page count and overall total.
 */
package com.solmera.homepage.bean

data class SearchResultBean(
    val curr_page: Int,
    val list: List<SearchSeries>,
    val page_total: Int,
    val total: Int
)
