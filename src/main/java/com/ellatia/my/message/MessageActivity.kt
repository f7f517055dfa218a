/*
 * Shows the user's messages in a paged, pull-to-refresh list reachable through the /my/message
 * route. onCreate inflates the binding, wires the list and its refresh callbacks, then loads the
 * first page. Refresh resets the shared page counter to 1 and load-more increments it. Each fetch
 * captures that counter and ignores its reply if the counter has since changed. Page 1 results
 * replace the adapter data and later pages are appended, and a short or empty reply marks loading
 * as finished before the empty view or the list is shown.
 */
package com.ellatia.my.message

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import app.modules.my.adapter.MessageAdapter
import app.modules.my.databinding.ActivityMessageBinding
import com.alibaba.android.arouter.facade.annotation.Route
import com.ellatia.baselibrary.R
import com.ellatia.baselibrary.network.HttpClient
import com.ellatia.baselibrary.network.RequestParam
import com.ellatia.baselibrary.network.ResponseCallback
import com.ellatia.baselibrary.util.StatusBarUtils
import com.ellatia.baselibrary.view.RefreshRecycleView
import com.ellatia.my.bean.MessageBean

@Route(path = "/my/message")
class MessageActivity : AppCompatActivity() {
    /**
     * Set once in onCreate; the other methods reach it through safe calls, so they do nothing
     * while it is null.
     */
    var binding: ActivityMessageBinding? = null
        private set
    private var adapter: MessageAdapter? = null
    var page: Int = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtils.applyStatusBarStyle(this, true)
        binding = ActivityMessageBinding.inflate(
            layoutInflater
        )
        setContentView(binding!!.root)
        // initView must run before fetchMessages so that the adapter exists when updateEmptyState
        // dereferences it in the reply.
        initView()
        fetchMessages()
    }

    fun initView() {
        adapter = MessageAdapter()
        binding?.ivBack?.setOnClickListener {
            finish()
        }
        binding?.refreshView?.recycleView?.layoutManager = LinearLayoutManager(baseContext)
        binding?.refreshView?.recycleView?.adapter = adapter
        binding?.refreshView?.setCallBack(object : RefreshRecycleView.RefreshCallback {
            override fun onRefresh() {
                // Going back to 1 makes renderMessages replace the adapter data instead of
                // appending to it.
                page = 1
                fetchMessages()
            }

            override fun onLoadMore() {
                // Moving from 1 to 2 makes the next request ask for page 2 and makes its result
                // append to the existing rows.
                page++
                fetchMessages()
            }
        })
    }

    private fun updateEmptyState() {
        // This checks the adapter after rendering, so a failed refresh that leaves older rows in
        // place still shows the list.
        if (adapter!!.data.size <= 0) {
            binding?.refreshView?.showEmptyView(R.mipmap.ic_empty)
        } else {
            binding?.refreshView?.showRecycleView()
        }
    }


    private fun fetchMessages() {
        // Captured so the reply can be compared with the counter after a later refresh or
        // load-more has changed it.
        val requestPage = page
        val params: MutableList<RequestParam> = ArrayList()
        params.add(RequestParam("page", page))
        // The page size of 10 is the same threshold renderMessages uses to detect the last page.
        params.add(RequestParam("page_size", 10))
        HttpClient.getInstance().request(
            MessageBean::class.java,
            "/user/msg",
            params,
            object : ResponseCallback<MessageBean>() {
                override fun onResult(
                    code: Int,
                    msg: String?,
                    result: String?,
                    data: MessageBean?
                ) {
                    super.onResult(code, msg, result, data)
                    // A reply for a page that is no longer current is dropped.
                    if (requestPage != page) return
                    // Stops the refresh spinner for every reply that is still current, whether it
                    // succeeded or failed.
                    binding?.refreshView?.refLayout?.isRefreshing = false
                    // A nonzero code, a missing list and an empty list are all handled the same
                    // way, as no data.
                    if (code == 0 && data?.list != null && data.list.size > 0) {
                        renderMessages(data.list)
                    } else {
                        renderMessages(null)
                    }
                    updateEmptyState()
                }
            })
    }

    private fun renderMessages(list: List<MessageBean.ListBean>?) {
        if (list == null || list.isEmpty()) {
            // With no data, further loading is disabled and the adapter is left unchanged, so
            // existing rows remain.
            binding?.refreshView?.setLoadEndState(true)
            return
        }
        if (page == 1) {
            adapter?.setNewData(list)
        } else {
            adapter?.addData(list)
        }
        // fewer items than a full page means there is nothing more to load
        if (list.size < 10) {
            // For example, a reply with 7 items ends loading, while a reply with exactly 10 keeps
            // load-more enabled.
            binding?.refreshView?.setLoadEndState(true)
        } else {
            binding?.refreshView?.setLoadEndState(false)
        }

    }
}
