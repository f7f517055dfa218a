/*
 * Shows a task list in a RecyclerView with a header row, filled by a presenter that calls back
 * onTaskListLoaded with the response and the prepared rows. Each time the fragment becomes visible
 * it asks the presenter to reload and reports an analytics event, and a box view, shown only when
 * the response has a box, can trigger reloads too.
 */
package com.solmera.taskcenter

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.solmera.taskcenter.adapter.TaskCenterAdapter
import com.solmera.taskcenter.bean.TaskCenterBean
import com.solmera.taskcenter.bean.WelfareTaskListBean
import com.solmera.taskcenter.databinding.FragmentTaskCenterBinding
import com.solmera.taskcenter.databinding.LoadEndBinding
import com.solmera.taskcenter.view.TaskBoxView
import com.ellatia.baselibrary.analytics.Analytics
import com.ellatia.baselibrary.view.tab.ITabFragment

class TaskCenterFragment : Fragment(), TaskCenterView, ITabFragment {

    private var binding: FragmentTaskCenterBinding? = null
    private var headerView: TaskCenterHeaderView? = null
    private var presenter: TaskPresenter? = null
    private var adapter: TaskCenterAdapter? = null
    private var loadEndBinding: LoadEndBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // initViews runs right after this, because all of its view setup goes through this binding
        // and would do nothing while it is null.
        binding = FragmentTaskCenterBinding.inflate(LayoutInflater.from(context))
        initViews(context)
        return binding?.root
    }

    fun initViews(context: Context?) {
        presenter = TaskCenterPresenter(activity, this)
        // The adapter starts with no data, and rows arrive later through onTaskListLoaded; the
        // cast needs the presenter created above to be a TaskCenterPresenter.
        adapter = TaskCenterAdapter(null, presenter as TaskCenterPresenter)
        headerView = if (context != null) TaskCenterHeaderView(context) else null
        adapter?.addHeaderView(headerView)
        binding?.refreshRecycleView?.recycleView?.run {
            layoutManager = LinearLayoutManager(context)
            adapter = this@TaskCenterFragment.adapter
        }
        loadEndBinding = LoadEndBinding.inflate(layoutInflater, null, false)
        binding?.refreshRecycleView?.loadEndView = loadEndBinding?.root
        binding?.refreshRecycleView?.setLoadEndState(true)
        binding?.refreshRecycleView?.setRefreshEnabled(false)
        presenter?.loadTasks()
        loadEndBinding?.loadEndText?.text = ""
    }

    /**
     * Stops the refresh indicator, replaces every adapter row, updates the header income and shows
     * the box view only when the response has a box.
     */
    override fun onTaskListLoaded(onResponseBean: WelfareTaskListBean, mData: ArrayList<TaskCenterBean>) {
        binding?.refreshRecycleView?.refLayout?.isRefreshing = false
        adapter?.setNewData(mData)
        headerView?.setMyIncome(onResponseBean.myIncome)
        val box = onResponseBean.box
        if (box != null) {
            binding?.taskBoxView?.visibility = View.VISIBLE
            // Each box update asks the presenter to reload, which calls back here and binds the
            // box again with a new callback.
            binding?.taskBoxView?.bindBox(box, object : TaskBoxView.CallBack {
                override fun onUpdate() {
                    presenter?.loadTasks()
                }
            })
        } else {
            binding?.taskBoxView?.visibility = View.GONE
        }
    }

    override fun tabChange(bundle: Bundle?) {}


    override fun onDestroy() {
        super.onDestroy()
        //销毁一起销毁
        binding?.taskBoxView?.cancelCountDown()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            presenter?.loadTasks()
            Analytics.report("716", null)
        }
    }

    override fun onResume() {
        super.onResume()
        // onResume skips hidden fragments, and onHiddenChanged covers a switch back to shown, so
        // becoming visible in either way leads to one reload and one report.
        if (isHidden) {
            return
        }
        presenter?.loadTasks()
        Analytics.report("716", null)
    }

    companion object
}
