/*
 * Account deletion screen that keeps the delete button locked for a 30-second countdown and then
 * requires the agreement box before posting to /user/cancel. onCreate wires the back, confirm and
 * check views, fills in the notice text and starts a DeregisterCountDownTimer. The timer rewrites
 * the button label each second, and when it finishes it sets countdownFinished and recolors the
 * button. A result code of 0 logs the account out and closes the screen. onDestroy cancels the
 * timer so it stops writing to the activity's views.
 */
package com.ellatia.solmera.page.my.login

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.ellatia.baselibrary.baseView.QkTextView
import com.ellatia.my.R
import com.ellatia.baselibrary.account.AccountManager
import com.ellatia.baselibrary.network.HttpClient
import com.ellatia.baselibrary.network.ResponseCallback
import com.ellatia.baselibrary.util.StatusBarUtils
import com.ellatia.baselibrary.util.ToastUtils
import com.ellatia.baselibrary.util.span.StyledBuilder
import app.ellatia.my.databinding.UnLoginBinding

/**
 * 注销
 * */
@Route(path = "/my/deregister")
class UnLoginActivity : AppCompatActivity() {
    var mBinding: UnLoginBinding? = null
    /**
     * Set when the countdown finishes; checked mirrors the agreement box. cancelAccount needs both.
     */
    var countdownFinished = false
    var countDownTimer: CountDownTimer? = null
    var checked = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        StatusBarUtils.applyStatusBarStyle(this, true)

        mBinding = UnLoginBinding.inflate(layoutInflater)
        setContentView(mBinding?.root)

        mBinding?.back?.setOnClickListener(::onBackClick)
        mBinding?.unLoginButton?.setOnClickListener(::onConfirmClick)
        mBinding?.unLoginCheck?.setOnClickListener(::onCheckClick)

        setNoticeText(mBinding!!.unLoginContent)
        // 30000 ms with the timer's 1000 ms interval gives about thirty ticks before onFinish
        // runs.
        startCountDown(30000)
    }

    /**
     * check click
     * */
    private fun onCheckClick(v: View) {
        toggleCheckBox()
    }

    /**
     * confirm click
     * */
    private fun onConfirmClick(v: View) {
        cancelAccount()
    }

    /**
     * back click
     * */
    private fun onBackClick(v: View) {
        finish()
    }

    /**
     * toggle checkbox
     * */
    @SuppressLint("UseCompatLoadingForDrawables")
    fun toggleCheckBox() {
        // Only the in-memory flag and the drawable change, and cancelAccount reads the flag when
        // it runs.
        checked = !checked
        mBinding?.unLoginCheck?.setCompoundDrawablesWithIntrinsicBounds(
            if (checked) resources.getDrawable(R.mipmap.ic_check_selected) else resources.getDrawable(R.mipmap.ic_check_normal),
            null,
            null,
            null
        )
    }

    /**
     * cancel account
     * */
    fun cancelAccount() {
        // Taps during the countdown return silently with no toast, and the checkbox check applies
        // only after onFinish.
        if (!countdownFinished) {
            return
        }
        if (!checked) {
            ToastUtils.show(this.baseContext, "请先勾选同意协议")
            return
        }
        // The request reaches the server only when both gates above pass.
        HttpClient.getInstance().post(String::class.java, "/user/cancel",
            object : ResponseCallback<String>() {
                override fun onResult(
                    code: Int,
                    blockMessage: String?,
                    message: String?,
                    errorData: String?
                ) {
                    super.onResult(code, blockMessage, message, errorData)
                    // Only code 0 acts, and any other code is left to the base ResponseCallback
                    // handling reached through super.
                    if (code == 0) {
                        ToastUtils.show(this@UnLoginActivity.baseContext, "注销成功～")
                        // Logs out before finishing this screen.
                        AccountManager.getInstance().logout()
                        this@UnLoginActivity.finish()
                    }
                }
            })
    }


    /**
     * set notice text
     * */
    fun setNoticeText(noticeTv: QkTextView) {
        // Four numbered headings, each followed by size(16), alternate with body paragraphs that
        // are separated by blank lines.
        val span = StyledBuilder.builder()
            .append("\n注销账号是不可回复的操作，在您提交注销申请前，请先确认以下信息")
            .append("\n\n1、账号内财产相关")
            .size(16)
            .append("\n\n注销后，账号内魔豆等财产将被清零，请您务必知晓并确认。")
            .append("\n\n2、账号相关信息将被清空")
            .size(16)
            .append("\n\n个人资料和历史信息（包括微信号、手机号、昵称、观看历史等）将被清空。")
            .append("\n\n3、已订购产品将视为自动放弃")
            .size(16)
            .append("\n\n该账号已购买的剧集将视为自动放弃。")
            .append("\n\n4、账号注销后无法找回")
            .size(16)
            .append("\n\n账号注销后，即使您使用相同的手机号码再次注册，依旧无法找回之前的账号信息，会以新的用户身份进行登录。")
            .build()
        noticeTv.text = span
    }

    fun startCountDown(millisInFuture: Long) {
        // Cancels any running timer first, so a restart never leaves two timers writing the button
        // label.
        countDownTimer?.cancel()
        countDownTimer = DeregisterCountDownTimer(millisInFuture, this)
        countDownTimer!!.start()
    }

    override fun onDestroy() {
        countDownTimer?.cancel()
        // Clearing the field after cancel drops the timer, which holds a reference back to this
        // activity.
        countDownTimer = null
        super.onDestroy()
    }

    /**
     * Holds a direct reference to the activity and writes to its binding and flag, so it must be
     * cancelled before the activity goes away.
     */
    class DeregisterCountDownTimer(
        millisInFuture: Long,
        val activity: UnLoginActivity
    ) :
        CountDownTimer(millisInFuture, 1000) {
        @SuppressLint("SetTextI18n")
        override fun onTick(millisUntilFinished: Long) {
            // Integer division rounds down, so 29,500 ms left shows 29s and 999 ms shows 0s.
            val seconds = millisUntilFinished / 1000
            activity.mBinding?.unLoginButton?.text = "注销账号${seconds}s"
        }

        override fun onFinish() {
            // The only place countdownFinished becomes true, which unlocks cancelAccount.
            activity.countdownFinished = true
            // The #CF0000 fill replaces the locked look once the countdown ends.
            activity.mBinding?.unLoginButton?.helper?.setSolidColor(Color.parseColor("#CF0000"))
            activity.mBinding?.unLoginButton?.text = "注销账号"
        }
    }
}
