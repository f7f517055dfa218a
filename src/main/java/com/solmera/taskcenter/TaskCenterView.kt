package com.solmera.taskcenter

import com.solmera.taskcenter.bean.TaskCenterBean
import com.solmera.taskcenter.bean.WelfareTaskListBean

/**
 * What the welfare tab shows of a loaded task list: the reply, and the list's rows built from it.
 */
interface TaskCenterView {
    fun onTaskListLoaded(onResponseBean: WelfareTaskListBean, mData: ArrayList<TaskCenterBean>)
}
