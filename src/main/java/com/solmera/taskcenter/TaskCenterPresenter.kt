/*
 * Every change the tab makes ends in a reload: sign and a successful task reward both call
 * loadTasks, which fetches /welfare/taskList and passes the reply and its built rows to
 * TaskCenterView. signReward carries a sign-in reward across that reload, and the next accepted
 * load shows and clears it. doTask chooses between a reward video, a route and a direct reward
 * request.
 */
package com.solmera.taskcenter

import androidx.fragment.app.FragmentActivity
import com.ellatia.baselibrary.network.HttpClient
import com.ellatia.baselibrary.network.RequestParam
import com.ellatia.baselibrary.network.ResponseCallback
import com.ellatia.baselibrary.router.RouterManger
import com.ellatia.baselibrary.util.ActivityUtils
import com.ellatia.solmera.ad.AdCallback
import com.ellatia.solmera.ad.BiddingModel
import com.ellatia.solmera.ad.CpcAdLoader
import com.solmera.taskcenter.bean.TaskCenterBean
import com.solmera.taskcenter.bean.TaskListBean
import com.solmera.taskcenter.bean.TaskRewardBean
import com.solmera.taskcenter.bean.WelfareTaskListBean
import com.solmera.taskcenter.dialog.RewardDialog
import com.solmera.taskcenter.dialog.SignDialog

/**
 * The welfare tab's work: loads the task list and turns it into rows (sign-in, then each task group under its
 * title), signs in, and does a task: its reward video first when it has one, then /welfare/taskReward.
 */
class TaskCenterPresenter(private val activity: FragmentActivity?, private val view: TaskCenterView) : TaskPresenter {

    /** The reward of a sign-in just made: shown with the reloaded days. */
    private var signReward: TaskRewardBean? = null

    override fun loadTasks() {
        HttpClient.getInstance().request(WelfareTaskListBean::class.java, "/welfare/taskList",
            object : ResponseCallback<WelfareTaskListBean>() {
                override fun onResponse(code: Int, message: String?, result: String?, bean: WelfareTaskListBean?) {
                    // A failed code, an empty reply or a dead activity drops the reply entirely,
                    // and signReward then stays set until a later load succeeds.
                    if (code != 0 || bean == null || !ActivityUtils.isAlive(activity)) {
                        return
                    }
                    view.onTaskListLoaded(bean, rows(bean))
                    // The reward is taken and cleared before the check, so it is shown at most
                    // once, even when the reply has no sign block.
                    val reward = signReward
                    signReward = null
                    if (reward != null && bean.sign != null) {
                        SignDialog(activity, bean.sign, reward).show()
                    }
                }
            })
    }

    /**
     * Rows come in order: the sign block plus a gap line, then the new-user group, then the common
     * group, each as title, tasks and gap. For example, sign present, an empty new-user group and
     * three common tasks give SIGN, LINE, TITLE, three TASK rows and LINE. A titleless group gets
     * an empty title row.
     */
    private fun rows(bean: WelfareTaskListBean): ArrayList<TaskCenterBean> {
        val rows = ArrayList<TaskCenterBean>()
        bean.sign?.let {
            rows.add(TaskCenterBean(TaskCenterBean.ITEM_TYPE_SIGN, it))
            rows.add(TaskCenterBean(TaskCenterBean.ITEM_TYPE_LINE, ""))
        }
        val groups = listOf(bean.newUserTaskGroup?.title to bean.newUserTaskGroup?.taskList,
            bean.commonTaskGroup?.title to bean.commonTaskGroup?.taskList)
        for ((title, tasks) in groups) {
            if (tasks.isNullOrEmpty()) {
                continue
            }
            rows.add(TaskCenterBean(TaskCenterBean.ITEM_TYPE_TITLE, title ?: ""))
            tasks.forEach { rows.add(TaskCenterBean(TaskCenterBean.ITEM_TYPE_TASK, it)) }
            rows.add(TaskCenterBean(TaskCenterBean.ITEM_TYPE_LINE, ""))
        }
        return rows
    }

    fun sign(sign: WelfareTaskListBean.Sign) {
        // A today_has_sign of 1 sends nothing, so tapping the signed button has no effect.
        if (sign.today_has_sign == 1) {
            return
        }
        HttpClient.getInstance().request(TaskRewardBean::class.java, "/welfare/sign", ArrayList(),
            object : ResponseCallback<TaskRewardBean>() {
                override fun onResponse(code: Int, message: String?, result: String?, bean: TaskRewardBean?) {
                    if (code == 0 && bean != null) {
                        // The reward waits for the reload, which shows it with the new days.
                        signReward = bean
                        loadTasks()
                    }
                }
            })
    }

    fun doTask(task: TaskListBean) {
        if (task.status == 1) {
            return
        }
        // Any task with an ad slot goes through the video, even when it also has gotoUrl. The
        // reward is requested only from onRewardComplete.
        val slotId = task.ad?.slotId
        if (!slotId.isNullOrEmpty()) {
            CpcAdLoader.getInstance().loadAd(BiddingModel(4, slotId), true, object : AdCallback() {
                override fun onRewardComplete() {
                    reward(task.taskKey)
                }
            })
        } else if (!task.gotoUrl.isNullOrEmpty()) {
            RouterManger.route(task.gotoUrl)
        } else {
            reward(task.taskKey)
        }
    }

    private fun reward(taskKey: String) {
        val params = arrayListOf(RequestParam("taskKey", taskKey))
        HttpClient.getInstance().request(TaskRewardBean::class.java, "/welfare/taskReward", params,
            object : ResponseCallback<TaskRewardBean>() {
                override fun onResponse(code: Int, message: String?, result: String?, bean: TaskRewardBean?) {
                    // The dialog and the reload both need a live activity.
                    if (code == 0 && bean != null && ActivityUtils.isAlive(activity)) {
                        RewardDialog(activity, taskKey, bean).show()
                        loadTasks()
                    }
                }
            })
    }
}
