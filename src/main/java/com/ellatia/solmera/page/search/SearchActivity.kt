/*
 * Runs the search screen: it opens with an optional hint keyword from the intent and shows recent
 * keywords and a ranked list loaded from SearchRepository. When a search starts, it switches to a
 * two-column grid of results. A tag click, the keyboard's search action or the search button all
 * go through performSearch, which updates the local history and calls fetchSearchResults, and that
 * call ends in applyState. The three lists, the shared page counter and the binding are owned by
 * the activity and mutated in place, so the adapters built on these lists see each change after a
 * notify or setNewData call.
 */
package com.ellatia.solmera.page.search

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.ellatia.baselibrary.router.RouterManger
import com.ellatia.baselibrary.view.flowlayout.TagFlowLayout
import com.ellatia.solmera.R
import com.solmera.homepage.bean.SearchHistoryBean
import com.solmera.homepage.bean.SearchSeries
import com.solmera.homepage.bean.TopSeries

import com.ellatia.baselibrary.util.KeyboardUtils
import com.ellatia.baselibrary.analytics.Analytics
import com.ellatia.baselibrary.util.DisplayUtils
import com.ellatia.baselibrary.util.HandlerUtils
import com.ellatia.baselibrary.util.StatusBarUtils
import com.ellatia.baselibrary.util.ToastUtils
import com.ellatia.baselibrary.view.flowlayout.FlowLayout
import com.ellatia.baselibrary.view.flowlayout.TagAdapter
import com.ellatia.solmera.binding.ActivitySearchBinding
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener

/**
 * Reachable both by this router path and by startActivity in the companion; in either case
 * initViews reads the hint_keywords extra, which becomes an empty string when absent.
 */
@Route(path = "/ellatia/search")
class SearchActivity : AppCompatActivity() {

    /**
     * Assigned once in onCreate; all other code reads it through safe calls.
     */
    private var binding: ActivitySearchBinding? = null
    private var historyAdapter: TagAdapter<SearchHistoryBean>? = null
    private var topAdapter: TopSeriesAdapter? = null
    private var searchAdapter: SearchSeriesAdapter? = null

    /**
     * Passed to the tag adapter at construction and mutated in place, so notifyDataChanged is
     * enough to redraw the tags.
     */
    private val historyList = mutableListOf<SearchHistoryBean>()
    private val topList = mutableListOf<TopSeries>()
    private val searchResultList = mutableListOf<SearchSeries>()

    private var hintText: String = ""
    /**
     * One-based page of the current search: reset to 1 for a new search, raised by one for each
     * load-more, lowered again when a load-more fails, and compared against each reply to drop
     * stale ones.
     */
    private var page = 1
    private var pageSize = 20

    /**
     * The same scrollAction instance is added here and removed in onDestroy, which is why the
     * listener is held in a single property.
     */
    private fun observeScroll(binding: ActivitySearchBinding?, listener: ViewTreeObserver.OnScrollChangedListener) {
        val view = binding?.scrollContainer ?: return
        view.getViewTreeObserver().addOnScrollChangedListener(listener)
    }

    private fun removeScrollListener(binding: ActivitySearchBinding?, listener: ViewTreeObserver.OnScrollChangedListener) {
        val view = binding?.scrollContainer ?: return
        view.getViewTreeObserver().removeOnScrollChangedListener(listener)
    }

    /**
     * The binding must be inflated before initViews, which reads it everywhere; loadHomeData runs
     * last so the adapters already exist when its reply fills the lists.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtils.applyStatusBarStyle(this, true)
        binding = ActivitySearchBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        Analytics.onEvent("151", null)

        initViews()
        loadHomeData()
    }

    override fun onDestroy() {
        super.onDestroy()
        removeScrollListener(binding, scrollAction)
    }

    /**
     * Any scroll of the container hides the keyboard, but only once initViews has attached this
     * listener after its 500 ms delay.
     */
    private val scrollAction = ViewTreeObserver.OnScrollChangedListener {
        KeyboardUtils.hideKeyboard(binding?.searchInput)
    }

    /**
     * A null reply leaves the screen unchanged, and an empty list keeps whatever that list held
     * before. Keywords are appended to historyList without clearing it first. Every non-null reply
     * ends in state 1.
     */
    private fun loadHomeData() {
        SearchRepository.loadHome { data ->
            data ?: return@loadHome
            if (data.top_list.isNotEmpty()) {
                topList.clear()
                topList.addAll(data.top_list)
                topAdapter?.setNewData(topList)
            }

            if (data.keyword_list.isNotEmpty()) {
                historyList.addAll(data.keyword_list.map { SearchHistoryBean(it) })
                historyAdapter?.notifyDataChanged()
            }

            applyState(1)
        }
    }

    /**
     * Focus is requested at once, while the keyboard is shown after 200 ms; scrolls in the first
     * 500 ms do not hide the keyboard because the listener is not yet attached.
     */
    private fun initViews() {
        hintText = intent?.getStringExtra("hint_keywords") ?: ""
        binding?.searchInput?.hint = hintText
        binding?.searchInput?.requestFocus()
        HandlerUtils.getHandler().postDelayed({ KeyboardUtils.showKeyboard(binding?.searchInput) }, 200L)
        HandlerUtils.getHandler().postDelayed({ observeScroll(binding, scrollAction) }, 500L)

        // Top List
        binding?.topRecycler?.layoutManager = LinearLayoutManager(this)
        topAdapter = TopSeriesAdapter(topList)
        // The series id is sent as a string, and the pos tag marks the click as coming from the
        // ranked list.
        topAdapter?.setOnItemClickListener { adapter, view, position ->
            val series = topAdapter?.data?.get(position) ?: return@setOnItemClickListener
            val bundle = Bundle()
            bundle.putString("series_id", "${series.id}")
            bundle.putString("pos", "SearchRank")
            RouterManger.route("/ellatia/video_detail_tab", bundle)
        }
        binding?.topRecycler?.adapter = topAdapter

        // History Tags
        historyAdapter = object : TagAdapter<SearchHistoryBean>(historyList) {
            // Reads historyList by position rather than the passed item; both are the same because
            // the adapter was built on historyList.
            override fun getView(parent: FlowLayout, position: Int, t: SearchHistoryBean): View {
                val tv = layoutInflater.inflate(R.layout.search_history_item_layout, parent, false) as TextView
                tv.text = historyList[position].content
                return tv
            }
        }
        binding?.historyTagLayout?.setAdapter(historyAdapter)
        binding?.historyTagLayout?.setOnTagClickListener(object : TagFlowLayout.OnTagClickListener {
            // Fills the input, moves the cursor to the end and searches with source 1; returning
            // true marks the click as handled.
            override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
                binding?.searchInput?.setText(historyList[position].content)
                binding?.searchInput?.setSelection(binding?.searchInput?.text?.length ?: 0)
                performSearch(historyList[position].content, 1)
                return true
            }
        })

        initRefresh()
        initRecycler()

        // Input listeners
        binding?.searchInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // A trimmed empty input hides the clear button and returns to state 1 even while
            // results are shown; non-empty text only shows the button and never starts a search by
            // itself.
            override fun afterTextChanged(s: Editable?) {
                val query = s?.toString()?.trim() ?: ""
                if (TextUtils.isEmpty(query)) {
                    binding?.clearButton?.visibility = View.GONE
                    applyState(1)
                } else {
                    binding?.clearButton?.visibility = View.VISIBLE
                }
            }
        })

        binding?.searchInput?.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the IME search action is handled (source 2); other actions return false and
                // fall back to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    performSearch(binding?.searchInput?.text?.toString()?.trim() ?: "", 2)
                    return true
                }
                return false
            }
        })

        binding?.backButton?.setOnClickListener { finish() }
        // Emptying the text fires afterTextChanged, which switches the screen back to state 1.
        binding?.clearButton?.setOnClickListener {
            binding?.searchInput?.setText("")
            KeyboardUtils.showKeyboard(binding?.searchInput)
        }
        binding?.closeButton?.setOnClickListener { finish() }
        binding?.searchButton?.setOnClickListener {
            performSearch(binding?.searchInput?.text?.toString()?.trim() ?: "", 2)
        }
        // The local history is cleared only inside the repository's success callback, after the
        // dialog has been confirmed.
        binding?.deleteButton?.setOnClickListener {
            ConfirmDialog.show(this) { dialog ->
                SearchRepository.clearHistory {
                    Analytics.onEvent("152", null)
                    dialog.dismiss()
                    historyList.clear()
                    historyAdapter?.notifyDataChanged()
                    ToastUtils.show("删除成功")
                    applyState(1)
                }
            }
        }
    }

    /**
     * Pull-to-refresh is off, so the layout only loads more. Each load-more sends source 3, the
     * untrimmed input text and the ids of every result already loaded; performSearch has written
     * the query into the input, so the same keyword is reused.
     */
    private fun initRefresh() {
        binding?.refreshLayout?.setEnableRefresh(false)
        binding?.refreshLayout?.setRefreshFooter(ClassicsFooter(this))
        binding?.refreshLayout?.setOnLoadMoreListener { refreshLayout ->
            val ids = searchResultList.map { it.id }
            fetchSearchResults(binding?.searchInput?.text?.toString() ?: "", 3, ids, true)
        }
        // The footer-moving callback is overridden with an empty body.
        binding?.refreshLayout?.setOnMultiListener(object : SimpleMultiListener() {
            override fun onFooterMoving(footer: RefreshFooter, isDragging: Boolean, percent: Float, offset: Int, footerHeight: Int, extendHeight: Int) {
            }
        })
    }

    private fun initRecycler() {
        binding?.resultRecycler?.setHasFixedSize(true)
        binding?.resultRecycler?.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        binding?.resultRecycler?.itemAnimator = null
        // With 8 dp at a density of 3 (24 px), the left column gets left 24 and right 12, and the
        // right column left 12 and right 24, so the 24 px gap between columns matches the outer
        // edges.
        val spacePx = DisplayUtils.dp2px(this, 8f)
        binding?.resultRecycler?.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val position = parent.getChildAdapterPosition(view)
                val layoutParams = view.layoutParams as StaggeredGridLayoutManager.LayoutParams
                val spanIndex = layoutParams.spanIndex

                outRect.bottom = spacePx
                // Positions 0 and 1 are the first row of the two spans, so only they get a double
                // top margin (48 px in that example).
                if (position == 0 || position == 1) {
                    outRect.top = spacePx * 2
                } else {
                    outRect.top = 0
                }

                // With two spans, an even span index is the left column.
                if (spanIndex % 2 == 0) {
                    outRect.left = spacePx
                    outRect.right = spacePx / 2
                } else {
                    outRect.left = spacePx / 2
                    outRect.right = spacePx
                }
            }
        })

        // The adapter is created and attached only once, even if initRecycler were called again.
        if (searchAdapter == null) {
            searchAdapter = SearchSeriesAdapter()
            binding?.resultRecycler?.adapter = searchAdapter
        }

        // Result clicks also pass play_no, as a string like the series id (the detail page reads
        // both with getString), and the position tag.
        searchAdapter?.setOnItemClickListener { adapter, view, position ->
            val series = searchAdapter?.data?.get(position) ?: return@setOnItemClickListener
            val bundle = Bundle()
            bundle.putString("series_id", "${series.id}")
            bundle.putString("pos", "SearchResult")
            bundle.putString("play_no", "${series.play_no}")
            RouterManger.route("/ellatia/video_detail_tab", bundle)
        }
    }

    /**
     * Example: on page 3 a load-more raises page to 4 and records 4; if a new search then resets
     * page to 1, the reply for page 4 no longer matches and is dropped. A failed load-more puts
     * page back to 3 and stops the footer. A failed new search changes nothing on screen.
     */
    private fun fetchSearchResults(keyword: String, source: Int, ids: List<Int>, isLoadMore: Boolean = false) {
        if (isLoadMore) page += 1 else page = 1
        val requestPage = page

        SearchRepository.search(keyword, ids, page, pageSize) { data ->
            // A reply for a page that is no longer current is dropped.
            if (requestPage != page) return@search
            if (data == null) {
                if (isLoadMore) {
                    page -= 1
                    binding?.refreshLayout?.finishLoadMore()
                }
                return@search
            }
            
            // A new search replaces the results, while a load-more appends to them; the analytics
            // event carries the source and keyword and is sent only when results arrive.
            if (data.list.isNotEmpty()) {
                if (!isLoadMore) searchResultList.clear()
                searchResultList.addAll(data.list)
                searchAdapter?.setNewData(searchResultList)
                applyState(2)
                binding?.refreshLayout?.finishLoadMore()

                val params = HashMap<String, String>()
                params["source"] = source.toString()
                params["keywords"] = keyword
                Analytics.onEvent("153", params)
            } else {
                // An empty first page turns each ranked series into a SearchSeries with
                // placeholder values for the fields it lacks and shows them in state 3. Load-more
                // stays enabled there, so a later load-more sends the ids of these fallback
                // entries.
                if (!isLoadMore) {
                    // Fallback to top list
                    searchResultList.clear()
                    val fallback = mutableListOf<SearchSeries>()
                    for (t in topList) {
                        fallback.add(SearchSeries(
                            t.cover, t.episode_num, 0, t.id, "", 1, "", "", "",
                            0, arrayListOf(), t.thumb_cover, "", t.title, t.update_status, t.update_text 
                        ))
                    }
                    searchResultList.addAll(fallback)
                    searchAdapter?.setNewData(searchResultList)
                    applyState(3)
                } else {
                    // An empty load-more page marks the footer as having no more data.
                    binding?.refreshLayout?.finishLoadMoreWithNoMoreData()
                }
            }
        }
    }

    // 1: before searching, 2: search results, 3: no results, top list shown instead
    private fun applyState(state: Int) {
        // State 1 disables load-more and shows the history block only when it holds at least one
        // keyword; states 2 and 3 differ only in whether fallbackContainer is shown.
        when (state) {
            1 -> {
                binding?.refreshLayout?.setEnableLoadMore(false)
                binding?.historyContainer?.visibility = if (historyList.size > 0) View.VISIBLE else View.GONE
                binding?.topContainer?.visibility = View.VISIBLE
                binding?.resultContainer?.visibility = View.GONE
            }
            2 -> {
                binding?.refreshLayout?.setEnableLoadMore(true)
                binding?.historyContainer?.visibility = View.GONE
                binding?.topContainer?.visibility = View.GONE
                binding?.resultContainer?.visibility = View.VISIBLE
                binding?.fallbackContainer?.visibility = View.GONE
                binding?.resultRecycler?.visibility = View.VISIBLE
            }
            3 -> {
                binding?.refreshLayout?.setEnableLoadMore(true)
                binding?.historyContainer?.visibility = View.GONE
                binding?.topContainer?.visibility = View.GONE
                binding?.resultContainer?.visibility = View.VISIBLE
                binding?.fallbackContainer?.visibility = View.VISIBLE
                binding?.resultRecycler?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * A blank keyword falls back to hintText; for example, input "  " with hint "abc" searches
     * "abc". If both are empty, a toast is shown and nothing else changes, history included.
     */
    private fun performSearch(keyword: String, source: Int) {
        var query = ""
        if (TextUtils.isEmpty(keyword.trim())) {
            query = hintText
        } else {
            query = keyword
        }

        if (TextUtils.isEmpty(query)) {
            ToastUtils.show("请输入剧名")
            return
        }

        // Writing the non-empty query back fires afterTextChanged, which only shows the clear
        // button.
        binding?.searchInput?.setText(query)
        binding?.searchInput?.setSelection(query.length)
        KeyboardUtils.hideKeyboard(binding?.searchInput)

        // A repeated keyword is moved to the front rather than duplicated. The list is capped at
        // 10: an eleventh entry pushes out the oldest (last) one.
        historyList.find { it.content == query }?.let { historyList.remove(it) }
        historyList.add(0, SearchHistoryBean(query, System.currentTimeMillis()))
        if (historyList.size > 10) historyList.removeAt(historyList.size - 1)
        historyAdapter?.notifyDataChanged()

        // An empty id list together with isLoadMore false resets paging to page 1.
        fetchSearchResults(query, source, ArrayList())
    }

    companion object {
        /**
         * Starts the screen directly and passes hintKeyWords as the hint_keywords extra that
         * initViews reads.
         */
        fun startActivity(context: Context, hintKeyWords: String) {
            val intent = Intent(context, SearchActivity::class.java)
            intent.putExtra("hint_keywords", hintKeyWords)
            context.startActivity(intent)
        }
    }
}
