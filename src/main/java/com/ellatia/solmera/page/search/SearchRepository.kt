package com.ellatia.solmera.page.search

import com.ellatia.baselibrary.network.HttpClient
import com.ellatia.baselibrary.network.RequestParam
import com.ellatia.baselibrary.network.ResponseCallback
import com.solmera.homepage.bean.SearchHomeDataBean
import com.solmera.homepage.bean.SearchResultBean

/**
 * The search calls: the search home (the user's recent keywords and the top list), one page of
 * results, and clearing the user's keywords. A failed call answers null (clearHistory: not at all).
 */
object SearchRepository {

    fun loadHome(callback: (SearchHomeDataBean?) -> Unit) {
        HttpClient.getInstance().post(SearchHomeDataBean::class.java, "/search/index", arrayListOf(),
            object : ResponseCallback<SearchHomeDataBean>() {
                override fun onResponse(code: Int, message: String?, result: String?, t: SearchHomeDataBean?) {
                    callback(if (code == 0) t else null)
                }
            })
    }

    /** ids: the results shown already, which the page leaves out. */
    fun search(keyword: String, ids: List<Int>, page: Int, pageSize: Int, callback: (SearchResultBean?) -> Unit) {
        val params = arrayListOf(
            RequestParam("keywords", keyword),
            RequestParam("ids", ids),
            RequestParam("page", page),
            RequestParam("page_size", pageSize)
        )
        HttpClient.getInstance().post(SearchResultBean::class.java, "/search/list", params,
            object : ResponseCallback<SearchResultBean>() {
                override fun onResponse(code: Int, message: String?, result: String?, t: SearchResultBean?) {
                    callback(if (code == 0) t else null)
                }
            })
    }

    fun clearHistory(callback: () -> Unit) {
        HttpClient.getInstance().post(Any::class.java, "/search/clearHistory", arrayListOf(),
            object : ResponseCallback<Any>() {
                override fun onResponse(code: Int, message: String?, result: String?, t: Any?) {
                    if (code == 0) {
                        callback()
                    }
                }
            })
    }
}
