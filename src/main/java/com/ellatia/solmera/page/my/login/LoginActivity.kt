/*
 * Login screen that blocks phone-code and third-party login until the agreement box is checked,
 * and closes once login succeeds. onCreate inflates the binding, picks a header image from the
 * defaultPage extra, wires the clicks, and recolors the phone button as the input reaches 11
 * characters. It then registers with EventRegistry, which onDestroy undoes, and restores any saved
 * phone number. Sending a code stores the send time in DeviceInfoStore and routes to the verify
 * screen. restoreSavedPhone reads that time back and goes there again while the countdown window
 * is still open. onResume closes the screen when a logged-in non-guest account is already present.
 */
package com.ellatia.solmera.page.my.login

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.style.ClickableSpan
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.ellatia.baselibrary.baseView.QkTextView
import com.ellatia.baselibrary.router.RouterManger
import com.ellatia.baselibrary.web.QmWebActivity
import com.ellatia.my.R
import android.text.TextUtils
import com.ellatia.baselibrary.account.AccountManager
import com.ellatia.baselibrary.deviceInfo.DeviceInfoStore
import com.ellatia.baselibrary.util.ClickUtils
import com.ellatia.baselibrary.util.ToastUtils
import com.ellatia.baselibrary.util.span.StyledBuilder
import com.ellatia.solmera.UrlConfig
import com.ellatia.solmera.wxapi.ShareManager
import core.app.base.account.EventRegistry
import core.app.base.account.LoginCallback
import core.app.module.login.mvp.presenter.LoginPresenter
import core.app.module.login.mvp.presenter.LoginView
import app.ellatia.my.databinding.LoginBinding

@Route(path = "/my/login")
class LoginActivity : AppCompatActivity(), LoginCallback, LoginView {
    /**
     * Set in onCreate, and every later access goes through safe calls, so calls made before
     * inflation do nothing.
     */
    var binding: LoginBinding? = null

    /**
     * Mirrors the agreement check icon, and both login paths stop with a toast while it is false;
     * it starts false on each new instance and is never saved.
     */
    var agreed = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = LoginBinding.inflate(layoutInflater)
        setContentView(binding?.root)

        // A missing extra counts as 1, so the default header is shown unless the caller passes
        // another value.
        val defaultPage = intent.getIntExtra("defaultPage", 1)
        if (defaultPage == 1) {
            binding?.headerImage?.setImageResource(R.mipmap.login_header_default)
        } else {
            binding?.headerImage?.setImageResource(R.mipmap.login_header_other)
        }

        binding?.agreementText?.let { setAgreementText(it) }

        binding?.agreeLayout?.setOnClickListener(::onAgreeClick)
        binding?.otherLogin?.setOnClickListener(::onOtherLoginClick)
        binding?.phoneLogin?.setOnClickListener(::onPhoneLoginClick)
        binding?.close?.setOnClickListener(::onCloseClick)

        binding?.phoneInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(editable: Editable?) {
                val phone = editable?.toString()
                if (phone != null) {
                    // Any length of 11 or more gets the full gradient and shorter input gets the
                    // faded one, so a 10-character entry keeps the button faded. The check counts
                    // characters, not digits.
                    if (phone.length >= 11) {
                        // 11位手机号，使用渐变色
                        binding?.phoneLogin?.helper
                            ?.setColors(
                                Color.parseColor("#E75651"),
                                Color.parseColor("#EB576A"),
                                Color.parseColor("#FFB84A")
                            )
                            ?.applyGradient()
                    } else {
                        // 设置渐变色，透明度为30%（0.3）
                        binding?.phoneLogin?.helper
                            ?.setColors(
                                Color.parseColor("#4DE75651"), // 30%透明度的#E75651
                                Color.parseColor("#4DEB576A"), // 30%透明度的#EB576A
                                Color.parseColor("#4DFFB84A")  // 30%透明度的#FFB84A
                            )
                            ?.applyGradient()
                    }
                }
            }
        })

        // Registers this activity with EventRegistry, and onDestroy unregisters it.
        EventRegistry.register(this)

        // Runs after the text watcher is attached, so setText on a saved phone number also fires
        // afterTextChanged and applies the matching gradient.
        restoreSavedPhone()
    }

    /**
     * check whether the time has expired
     * */
    fun restoreSavedPhone() {
        val now = System.currentTimeMillis()
        val time = DeviceInfoStore.getLong(LoginPresenter.session.sendTimeKey)
        // A code sent less than countDownMillis ago sends the user straight back to verification.
        // For example, a code sent 20 s ago with a 60 s window reopens the verify screen, and a
        // stored time of 0 never does.
        if (time > 0 && (now - time) < LoginPresenter.session.countDownMillis) {
            RouterManger.route("/my/login_verify")
        }
        // The phone field is filled even after routing away, so coming back from verification
        // shows the saved number.
        val phone = DeviceInfoStore.getString(LoginPresenter.session.phoneKey, "")
        if (!TextUtils.isEmpty(phone)) {
            binding?.phoneInput?.setText(phone)
            // 设置渐变色：#E75651, #EB576A, #FFB84A
            binding?.phoneLogin?.helper
                ?.setColors(
                    Color.parseColor("#E75651"),
                    Color.parseColor("#EB576A"),
                    Color.parseColor("#FFB84A")
                )
        } else {

            // 设置渐变色，透明度为30%（0.3）
            binding?.phoneLogin?.helper
                ?.setColors(
                    Color.parseColor("#4DE75651"), // 30%透明度的#E75651
                    Color.parseColor("#4DEB576A"), // 30%透明度的#EB576A
                    Color.parseColor("#4DFFB84A")  // 30%透明度的#FFB84A
                )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters after super, pairing with the register call in onCreate.
        EventRegistry.unregister(this)
    }

    /**
     * third-party login
     * */
    private fun onOtherLoginClick(v: View) {
        loginThirdParty()
    }

    /**
     * phone login
     * */
    private fun onPhoneLoginClick(v: View) {
        submitPhoneLogin()
    }

    /**
     * authentication code requested
     * */
    override fun onCodeRequested() {
        // Called back after sendCode, and this stored timestamp is what restoreSavedPhone compares
        // with countDownMillis on a later launch.
        val timestamp = System.currentTimeMillis()
        DeviceInfoStore.putLong(LoginPresenter.session.sendTimeKey, timestamp)
        RouterManger.route("/my/login_verify")
    }

    override fun onLoginError() {
    }

    override fun onAvatarLoaded(index: Int, bp: Bitmap) {
    }

    override fun onLoginSuccess() {
        finish()
    }

    /**
     * close click
     * */
    private fun onCloseClick(v: View) {
        finish()
    }

    /**
     * 同意按钮事件
     * */
    private fun onAgreeClick(v: View) {
        toggleAgreeCheck()
    }

    /**
     * toggle agree
     * */
    @SuppressLint("UseCompatLoadingForDrawables")
    fun toggleAgreeCheck() {
        // Only the in-memory flag and the icon change, so the choice resets when the activity is
        // recreated.
        agreed = !agreed
        binding?.agreeCheck?.setImageResource(if (agreed) R.mipmap.ic_check_selected else R.mipmap.ic_check_normal)
    }

    /**
     * phone login
     * */
    fun submitPhoneLogin() {
        if (!agreed) {
            ToastUtils.show(baseContext, "请先勾选同意用户协议")
            return
        }
        // Passes this activity both as the context and as the LoginView that receives
        // onCodeRequested or onLoginError.
        LoginPresenter.session.sendCode(this, binding?.phoneInput?.text.toString(), this)
    }

    /**
     * third-party login
     * */
    fun loginThirdParty() {
        // Fast repeated taps are dropped before the agreement check, so they show no toast either.
        if (ClickUtils.isFastClick()) {
            return
        }
        if (!agreed) {
            ToastUtils.show(baseContext, "请先勾选同意用户协议")
            return
        }
        // The ShareManager singleton starts the third-party login, and its result is not handled
        // in this method.
        ShareManager.getInstance().login()
    }

    fun setAgreementText(tv: QkTextView) {
        // Each withSpan segment gets its own ClickableSpan bound to tv. The first opens the user
        // agreement URL and the second the privacy policy, both in QmWebActivity.
        val span = StyledBuilder.builder()
            .append("己阅读并同意")
            .append("用户协议").withSpan()
            .setSpan(tv, object : ClickableSpan() {
                override fun onClick(widget: View) {
                    QmWebActivity.start(this@LoginActivity.baseContext, UrlConfig.userAgreementUrl)
                }
            })
            .append("和")
            .append("隐私政策").withSpan()
            .setSpan(tv, object : ClickableSpan() {
                override fun onClick(widget: View) {
                    QmWebActivity.start(this@LoginActivity.baseContext, UrlConfig.privacyPolicyUrl)
                }
            })
            .append("。")
            .build()
        tv.text = span
    }

    override fun onResume() {
        super.onResume()
        val userManager = AccountManager.getInstance()
        // Only a logged-in user who is no guest closes the screen. A logged-out user stays to sign
        // in.
        if (userManager.isLoggedIn) {
            if (!userManager.isGuest) {
                // 退出登录页面
                finish()
            }
        }
    }
}
