/*
 * A search screen that shows a ranked list of top series and a tag cloud of past keywords, runs
 * keyword searches through SearchRepository, and pages the results into a two-column staggered
 * grid. onCreate inflates the binding, initView wires every listener and adapter, and loadHomeData
 * then fills the top list and history from the repository. Every search path (history tag,
 * keyboard action, search button) goes through searchKeyword into loadSearchResults, whose
 * callback picks one of three panel layouts via updateViewState. historyList, topList, resultList
 * and page are shared state that the adapters and callbacks mutate in place.
 */
package com.solmera.homepage.search

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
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
import com.solmera.homepage.R
import com.solmera.homepage.bean.SearchHistoryBean
import com.solmera.homepage.bean.SearchSeries
import com.solmera.homepage.bean.TopSeries
import com.ellatia.baselibrary.router.RouterManger

import app.base.library.stats.StatsTracker
import app.base.library.utils.DensityUtils
import app.base.library.utils.HandlerUtils
import app.base.library.utils.StatusBarUtils
import app.base.library.utils.ToastUtils
import app.base.library.view.flowlayout.FlowLayout
import app.base.library.view.flowlayout.TagAdapter
import app.common.core.ui.keyboard.KeyboardUtils
import app.homepage.module.databinding.ActivitySearchBinding
import app.homepage.module.search.ClearHistoryDialog
import app.homepage.module.search.ConfirmDialog
import app.homepage.module.search.ResultSeriesAdapter
import app.homepage.module.search.SearchRepository
import app.homepage.module.search.TopSeriesAdapter

@Route(path = "/home/search")
class SearchActivity : AppCompatActivity() {

    /**
     * Stays null until onCreate inflates it, so every view access goes through a safe call.
     */
    private var binding: ActivitySearchBinding? = null
    private var historyAdapter: TagAdapter<SearchHistoryBean>? = null
    private var topAdapter: TopSeriesAdapter? = null
    private var resultAdapter: ResultSeriesAdapter? = null
    private var dialog: ClearHistoryDialog? = null

    /**
     * Backing list shared with historyAdapter; it is mutated in place and then notifyDataChanged
     * is called, and searchKeyword keeps it newest-first with at most 10 entries.
     */
    private var historyList: MutableList<SearchHistoryBean> = mutableListOf()
    private var topList: MutableList<TopSeries> = mutableListOf()
    /**
     * Accumulates every loaded page; onLoadMore sends the ids of all its items with the next
     * request.
     */
    private var resultList: MutableList<SearchSeries> = mutableListOf()

    /**
     * Read from the launching intent and used by searchKeyword as the keyword whenever the typed
     * text is blank.
     */
    private var hintText: String = ""

    /**
     * Starts at 1, is raised before a load-more request and lowered again if that request returns
     * null.
     */
    private var page = 1
    private val pageSize = 20

    /**
     * Kept as one instance so the exact same listener object can be removed in onDestroy; any
     * scroll of the container hides the keyboard.
     */
    private val scrollCallback = ViewTreeObserver.OnScrollChangedListener {
        KeyboardUtils.hideKeyboard(binding?.searchInput)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        StatusBarUtils.setLightStatusBar(this, true)

        binding = ActivitySearchBinding.inflate(layoutInflater)
        setContentView(binding!!.root)

        StatsTracker.track("151", null)

        // initView must run first, because the loadHomeData callback pushes data through the
        // adapters that initView creates.
        initView()
        loadHomeData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removal only works because scrollCallback is the same reference that addScrollListener
        // registered.
        binding?.scrollContainer?.viewTreeObserver?.removeOnScrollChangedListener(scrollCallback)
    }

    private fun initView() {
        // A missing extra becomes an empty string, so a blank search then ends in the toast inside
        // searchKeyword.
        hintText = intent?.getStringExtra("hint_keywords") ?: ""
        binding?.searchInput?.hint = hintText
        binding?.searchInput?.requestFocus()
        // The keyboard is requested 200 ms after focus, and the scroll listener is attached only
        // at 500 ms, after that request.
        HandlerUtils.getMainHandler().postDelayed({
            showKeyboard()
        }, 200)
        HandlerUtils.getMainHandler().postDelayed({
            addScrollListener()
        }, 500)

        binding?.topRecycler?.layoutManager = LinearLayoutManager(this)
        // Wraps topList; clicks pass only the position, which onTopItemClick resolves against the
        // adapter's data.
        topAdapter = TopSeriesAdapter(topList).apply {
            setOnItemClickListener { _, _, position ->
                onTopItemClick(position)
            }
        }
        binding?.topRecycler?.adapter = topAdapter

        // Each tag is a freshly inflated TextView whose text is read from historyList by position
        // rather than from the t argument.
        historyAdapter = object : TagAdapter<SearchHistoryBean>(historyList) {
            override fun getView(parent: FlowLayout?, position: Int, t: SearchHistoryBean?): View? {
                val tv = layoutInflater.inflate(R.layout.item_search_history, parent, false) as TextView
                tv.text = historyList[position].content
                return tv
            }
        }
        binding?.historyTags?.setAdapter(historyAdapter)
        // Tapping a tag copies its text into the input, puts the cursor at the end and searches
        // with source 1.
        binding?.historyTags?.setOnTagClickListener { _, position, _ ->
            binding?.searchInput?.setText(historyList[position].content)
            binding?.searchInput?.let{ it.setSelection(it.length()) }
            searchKeyword(historyList[position].content, 1)
            true
        }

        initRefreshLayout()
        initResultList()

        // Only the trimmed result matters: typing "  " counts as empty, hides the clear button and
        // returns to the initial layout.
        binding?.searchInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(editable: Editable?) {
                val text = editable?.toString()?.trim() ?: ""
                if (text.isEmpty()) {
                    binding?.clearTextButton?.visibility = View.GONE
                    updateViewState(1)
                } else {
                    binding?.clearTextButton?.visibility = View.VISIBLE
                }
            }

        })
        // Only the IME search action starts a search (source 2); returning false for other actions
        // leaves them to default handling.
        binding?.searchInput?.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    val keyword = binding?.searchInput?.text?.toString()?.trim() ?: ""
                    searchKeyword(keyword, 2)
                    return true
                }
                return false
            }
        })

        // The dialog is created once on first click and reused, receiving the current trimmed
        // keyword before each show.
        binding?.showDialogButton?.setOnClickListener {
            val keyword = binding?.searchInput?.text?.toString()?.trim() ?: ""
            if (dialog == null) {
                dialog = ClearHistoryDialog(this)
            }
            dialog?.setKeyword(keyword)
            dialog?.show()
        }
        // Setting empty text fires afterTextChanged, which hides this button and switches back to
        // state 1.
        binding?.clearTextButton?.setOnClickListener {
            binding?.searchInput?.setText("")
            KeyboardUtils.showKeyboard(binding?.searchInput)
        }

        binding?.backButton?.setOnClickListener {
            finish()
        }
        // An empty input falls back to the hint shown in the field.
        binding?.searchButton?.setOnClickListener {
            var keyword = binding?.searchInput?.text?.toString()?.trim() ?: ""
            if (keyword.isEmpty()) {
                keyword = binding?.searchInput?.hint.toString()
            }
            searchKeyword(keyword, 2)
        }
        // Local history is cleared only inside the delete callback; updateViewState(1) then hides
        // emptyPanel because historyList is now empty.
        binding?.clearHistoryButton?.setOnClickListener {
            ConfirmDialog.show(this) { dialog ->
                SearchRepository.deleteHistory {
                    StatsTracker.track("152", null)
                    dialog.dismiss()
                    historyList.clear()
                    historyAdapter?.notifyDataChanged()
                    ToastUtils.showToast("删除成功")
                    updateViewState(1)
                }
            }
        }
    }

    private fun addScrollListener() {
        binding?.scrollContainer?.viewTreeObserver?.addOnScrollChangedListener(scrollCallback)
    }

    private fun showKeyboard() {
        // 软键盘
        KeyboardUtils.showKeyboard(binding?.searchInput)
    }

    /**
     * A null result leaves the screen untouched; a non-empty top list replaces topList, while
     * keywords are appended to historyList, not replacing it.
     */
    private fun loadHomeData() {
        SearchRepository.loadHomeData {
            if (it == null) {
                return@loadHomeData
            }
            if (it.top_list.isNotEmpty()) {
                topList.clear()
                topList.addAll(it.top_list)
                topAdapter?.setNewData(topList)
            }
            if (it.keyword_list.isNotEmpty()) {
                historyList.addAll(it.keyword_list.map { keyword ->
                    SearchHistoryBean(keyword)
                }.toMutableList())
                historyAdapter?.notifyDataChanged()
            }
            updateViewState(1)
        }
    }

    private fun initRefreshLayout() {
        binding?.refreshLayout?.A(false)
        // The callback passed to C forwards its argument straight to onLoadMore.
        binding?.refreshLayout?.F(d.z.a.b.b.a(this))
        binding?.refreshLayout?.C {
            onLoadMore(it)
        }
        binding?.refreshLayout?.D(object : d.z.a.b.d.d.c_2() {
            override fun p(
                footer: d.z.a.b.d.a.c_2,
                isDragging: Boolean,
                percent: Float,
                offset: Int,
                footerHeight: Int,
                maxDragHeight: Int
            ) {
            }
        })
    }

    private fun initResultList() {
        binding?.resultRecycler?.setHasFixedSize(true)
        // Two vertical columns; setting itemAnimator to null turns off item change animations.
        val layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        binding?.resultRecycler?.layoutManager = layoutManager
        binding?.resultRecycler?.itemAnimator = null
        // Padding in pixels, for example 8 dp at density 3 gives 24 px.
        val padding = DensityUtils.dp2px(this, 8f)
        binding?.resultRecycler?.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // The first two positions (one per column) get double top spacing. The left column
                // (even spanIndex) gets full left and half right padding and the right column the
                // mirror, so with 24 px the outer edges are 24 and the gutter is 12 + 12 = 24.
                val params = view.layoutParams as StaggeredGridLayoutManager.LayoutParams
                val columnIndex = params.spanIndex
                val position = parent.getChildAdapterPosition(view)
                outRect.bottom = padding
                if (position == 0 || position == 1) {
                    outRect.top = padding * 2
                } else {
                    outRect.top = 0
                }
                if (columnIndex % 2 == 0) {
                    // left and right
                    outRect.left = padding
                    outRect.right = padding / 2
                } else {
                    outRect.left = padding / 2
                    outRect.right = padding
                }
            }
        })
        // The adapter is created and attached only once, even if this method runs again.
        if (resultAdapter == null) {
            resultAdapter = ResultSeriesAdapter()
            binding?.resultRecycler?.adapter = resultAdapter
        }
        resultAdapter?.setOnItemClickListener { _, _, position ->
            onResultItemClick(position)
        }
    }

    /**
     * Reads the item from the adapter's data, not from topList, and does nothing when no item is
     * returned.
     */
    private fun onTopItemClick(position: Int) {
        val bean = topAdapter?.data?.get(position)
        if (bean != null) {
            RouterManger.routeJumpToVideo(bean.id.toString(), "SearchRank")
        }
    }

    /**
     * Passes the series id and play_no to the video route, tagged as coming from search results.
     */
    private fun onResultItemClick(position: Int) {
        val series = resultAdapter?.data?.get(position)
        if (series != null) {
            RouterManger.routeJumpToVideo(
                series.id.toString(),
                series.play_no,
                "SearchResult"
            )
        }
    }

    /**
     * Sends every already loaded id with source 3, taking the input text without trimming.
     */
    private fun onLoadMore(refreshLayout: d.z.a.b.d.a.f_2) {
        val idList = resultList.map {
            it.id
        }.toMutableList()
        val keyword = binding?.searchInput?.text?.toString() ?: ""
        loadSearchResults(keyword, 3, idList, true)
    }

    /**
     * state is only reported to StatsTracker as "source"; list holds ids of already loaded
     * results, empty for a fresh search.
     */
    private fun loadSearchResults(
        keyword: String,
        state: Int,
        list: List<Int>,
        isLoadMore: Boolean = false
    ) {
        // Example: page 2 becomes 3 before the request; a null response on load-more sets it back
        // to 2, while a fresh search always resets to 1.
        if (isLoadMore) {
            page += 1
        } else {
            page = 1
        }
        SearchRepository.search(keyword, list, page, pageSize) {
            if (it == null) {
                if (isLoadMore) {
                    page -= 1
                    binding?.refreshLayout?.j()
                }
                return@search
            }
            // A fresh search replaces the results and a load-more appends; the whole list is then
            // handed to the adapter again and state 2 is shown.
            if (it.list.isNotEmpty()) {
                if (!isLoadMore) {
                    resultList.clear()
                }
                resultList.addAll(it.list)
                resultAdapter?.setNewData(resultList)
                updateViewState(2)
                binding?.refreshLayout?.j()

                val map = HashMap<String, String>()
                map["source"] = state.toString()
                map["keywords"] = keyword
                StatsTracker.track("153", map)
            } else {
                // With no hits on a fresh search, the top series are shown in the result grid
                // instead, under state 3.
                if (!isLoadMore) {
                    resultList.clear()
                    // Each TopSeries becomes a SearchSeries by copying its cover, episode count,
                    // id, thumb cover, title and update fields; the other constructor arguments
                    // get 0, 1, empty strings or an empty list.
                    val list = topList.map { series ->
                        return@map SearchSeries(
                            series.cover,
                            series.episode_num,
                            0,
                            series.id,
                            "",
                            1,
                            "",
                            "",
                            "",
                            0,
                            arrayListOf(),
                            series.thumb_cover,
                            "",
                            series.title,
                            series.update_status,
                            series.update_text
                        )
                    }
                    resultList.addAll(list)
                    resultAdapter?.setNewData(resultList)
                    updateViewState(3)
                } else {
                    // An empty page during load-more keeps the existing results and only calls
                    // n().
                    binding?.refreshLayout?.n()
                }
            }
        }
    }

    // 1: initial page, 2: search results, 3: no results (top series shown instead)
    private fun updateViewState(state: Int) {
        // historyPanel is not touched in state 1, so it keeps whatever state 2 or 3 last set;
        // states 2 and 3 differ only in historyPanel; any other value changes nothing.
        when (state) {
            1 -> {
                binding?.refreshLayout?.z(false)
                // The history area is shown only when at least one keyword exists.
                binding?.emptyPanel?.visibility =
                    if (historyList.size > 0) View.VISIBLE else View.GONE
                binding?.topPanel?.visibility = View.VISIBLE
                binding?.resultPanel?.visibility = View.GONE
            }
            3 -> {
                binding?.refreshLayout?.z(true)
                binding?.emptyPanel?.visibility = View.GONE
                binding?.topPanel?.visibility = View.GONE
                binding?.resultPanel?.visibility = View.VISIBLE
                binding?.historyPanel?.visibility = View.VISIBLE
                binding?.resultRecycler?.visibility = View.VISIBLE
            }
            2 -> {
                binding?.refreshLayout?.z(true)
                binding?.emptyPanel?.visibility = View.GONE
                binding?.topPanel?.visibility = View.GONE
                binding?.resultPanel?.visibility = View.VISIBLE
                binding?.historyPanel?.visibility = View.GONE
                binding?.resultRecycler?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Example: s1 "  " with hint "abc" searches "abc"; with an empty hint too it shows a toast and
     * stops.
     */
    private fun searchKeyword(s1: String, state: Int) {
        var keyword = hintText
        if (s1.trim().isNotEmpty()) {
            keyword = s1
        }
        if (keyword.isEmpty()) {
            ToastUtils.showToast("请输入剧名")
            return
        }
        // The text is non-empty here, so the triggered afterTextChanged only shows the clear
        // button.
        binding?.searchInput?.setText(keyword)
        binding?.searchInput?.setSelection(keyword.length)
        KeyboardUtils.hideKeyboard(binding?.searchInput)
        // A repeated keyword is moved to the front instead of being listed twice.
        val exist = historyList.find {
            it.content == keyword
        }
        if (exist != null) {
            historyList.remove(exist)
        }
        historyList.add(0, SearchHistoryBean(keyword, System.currentTimeMillis()))
        // Example: 10 entries plus the new one make 11, so the oldest, last entry is dropped.
        if (historyList.size > 10) {
            historyList.removeAt(historyList.size - 1)
        }
        historyAdapter?.notifyDataChanged()
        // Always a fresh search: page resets to 1 and no ids are excluded.
        loadSearchResults(keyword, state, arrayListOf())
    }

    companion object {
        /**
         * Stores the hint under the same key that initView reads.
         */
        fun startActivity(context: Context, hintKeyWords: String) {
            val intent = Intent(context, SearchActivity::class.java)
            intent.putExtra("hint_keywords", hintKeyWords)
            context.startActivity(intent)
        }
    }
}
