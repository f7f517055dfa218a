/*
 * Shows a box task with a status line and a tappable image. bindBox stores the BoxBean and
 * callback, then either shows fixed text or starts a per-second countdown. When the countdown
 * ends, status becomes 2 and the owner is told to refresh. A tap either does nothing, shows a
 * toast, or posts the "box" reward request. A successful request notifies the owner and opens a
 * RewardDialog.
 */
package com.solmera.taskcenter.view

import android.annotation.SuppressLint
import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.solmera.taskcenter.bean.TaskRewardBean
import com.solmera.taskcenter.bean.WelfareTaskListBean

import com.ellatia.baselibrary.network.HttpClient
import com.ellatia.baselibrary.network.RequestParam
import com.ellatia.baselibrary.network.ResponseCallback
import com.ellatia.baselibrary.util.TimeUtils
import com.ellatia.baselibrary.util.ToastUtils
import com.solmera.taskcenter.databinding.TaskBoxBinding
import com.solmera.taskcenter.dialog.RewardDialog

class TaskBoxView(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * Created once in init; its root is added as this layout's only child.
     */
    var mBinding: TaskBoxBinding? = null
    var countDownTimer: CountDownTimer? = null
    var boxData: WelfareTaskListBean.BoxBean? = null
    var callBack: CallBack? = null

    init {
        initBinding(context)
    }

    fun initBinding(context: Context?) {
        val inflater = LayoutInflater.from(context)
        mBinding = TaskBoxBinding.inflate(inflater)
        addView(mBinding?.root)
        // The click is routed through the static onBoxClick with this view passed in.
        mBinding?.boxImage?.setOnClickListener { view -> onBoxClick(this, view) }
    }

    companion object {
        @JvmStatic
        fun onBoxClick(taskBoxView: TaskBoxView, view: View) {
            val taskBoxData = taskBoxView.boxData
            val status = taskBoxData?.status
            // Status 3 is ignored and status 1 only toasts. Any other value, including a null
            // status or no bound box, sends the reward request.
            if (status != null && status == 3) {
                // already opened for today
            } else if (status != null && status == 1) {
                ToastUtils.show("等倒计时结束再来领金币吧")
            } else {
                taskBoxView.requestReward()
            }
        }
    }
    fun requestReward() {
        val params = mutableListOf<RequestParam>()
        // The request carries the single parameter taskKey=box.
        params.add(RequestParam("taskKey", "box"))
        HttpClient.getInstance()
            .request(TaskRewardBean::class.java, "/welfare/taskReward", params,
                object : ResponseCallback<TaskRewardBean>() {
                    override fun onResult(
                        code: Int,
                        msg: String?,
                        extra: String?,
                        bean: TaskRewardBean?
                    ) {
                        super.onResult(code, msg, extra, bean)
                        // Only a zero code with a body counts as success. The owner is notified
                        // before the dialog opens with this view's context.
                        if (code == 0 && bean != null) {
                            callBack?.onUpdate()
                            RewardDialog(
                                this@TaskBoxView.context,
                                "box", bean
                            ).show()
                        }

                    }
                })
    }

    fun cancelCountDown() {
        // Does nothing when no timer is running, so it can be called repeatedly.
        countDownTimer?.let {
            it.cancel()
            countDownTimer = null
        }
    }

    fun bindBox(box: WelfareTaskListBean.BoxBean, back: CallBack) {
        this.boxData = box
        this.callBack = back
        val status = box?.status
        // Only 3 and 2 get fixed text. Every other status, 1 included, starts a countdown from
        // remainTime.
        if (status != null && status == 3) {
            mBinding?.statusText?.let {
                it.text = "明日再来"
            }
        } else if (status != null && status == 2) {
            mBinding?.statusText?.let {
                it.text = "开宝箱得金币"
            }
        } else {
            startCountDown(box)
        }
    }

    fun startCountDown(bean: WelfareTaskListBean.BoxBean) {
        // Cancelling first keeps a single timer writing to statusText when the box is bound again.
        cancelCountDown()
        // remainTime is in seconds. For example, 90 becomes 90000 ms, ticking every 1000 ms, so
        // the first tick shows about 90 seconds.
        countDownTimer = object : CountDownTimer(bean.remainTime * 1000L, 1000L) {
            override fun onFinish() {
                // boxData is the same BoxBean reference passed to bindBox, so the caller's bean is
                // changed too. A later tap therefore requests the reward.
                boxData?.status = 2
                callBack?.onUpdate()
            }

            @SuppressLint("SetTextI18n")
            override fun onTick(millisUntilFinished: Long) {
                mBinding?.statusText?.let {
                    it.text = "${TimeUtils.formatTime(millisUntilFinished / 1000)}"
                }
            }

        }
        countDownTimer?.start()
    }

    interface CallBack {
        /**
         * Called after the countdown finishes and after a successful reward request.
         */
        fun onUpdate()
    }


}
