/*
 * Runs the VIP purchase screen: onCreate builds the view model and presenter, then initViews sets
 * up a three-column benefits grid, a three-column package grid and the button listeners before
 * loadUserInfo fetches data. The presenter's callback fills the package list and the profile
 * views. A pay click succeeds only if the agreement flag in VipActivityViewModel is set (tapping
 * the agreement text toggles it) and vipAdapter has a selection. On a successful payment,
 * onPayResult reloads the user data.
 */
package com.ellatia.my.vip

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import app.shared.my.databinding.ActivityVipBinding
import app.shared.my.vip.PermissionAdapter
import app.shared.my.vip.VipAdapter
import app.shared.my.vip.VipPresenter
import app.shared.my.vip.VipPresenterImpl
import com.alibaba.android.arouter.facade.annotation.Route
import com.ellatia.baselibrary.analytics.Analytics
import com.ellatia.baselibrary.util.ClickUtils
import com.ellatia.baselibrary.util.DisplayUtils
import com.ellatia.baselibrary.util.ImageLoader
import com.ellatia.baselibrary.util.ToastUtils
import com.ellatia.my.R

/**
 * VIP购买页面。
 * 主要功能：
 * 1. 展示VIP权益。
 * 2. 加载并显示用户信息及VIP套餐列表。
 * 3. 处理VIP购买逻辑（通过PermissionAdapter展示权益，VipAdapter展示套餐，Presenter处理支付）。
 * 4. 管理用户协议的同意状态。
 */
@Route(path = "/my/user_vip")
class UserVipActivity : AppCompatActivity() {

    private lateinit var mBind: ActivityVipBinding
    private lateinit var mPresenter: VipPresenter
    /**
     * It is created anew in onCreate, so the agreement flag starts false and the user must tap the
     * agreement text before any purchase goes ahead.
     */
    private lateinit var vModel: VipActivityViewModel
    private lateinit var permissionAdapter: PermissionAdapter // 权益适配器
    private lateinit var vipAdapter: VipAdapter           // VIP套餐选择适配器

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBind = ActivityVipBinding.inflate(layoutInflater)
        setContentView(mBind.root)
        vModel = VipActivityViewModel()
        mPresenter = VipPresenterImpl() // 初始化VIP业务逻辑处理器
        // vModel and mPresenter must be assigned first: initViews reads vModel and ends in
        // loadUserInfo, which calls mPresenter, and reading an unassigned lateinit property
        // throws.
        initViews()
    }

    override fun onResume() {
        super.onResume()
        Analytics.trackPage("800", null) // VIP页面埋点
    }

    /**
     * 处理支付结果回调。
     * @param result 支付结果码。
     */
    private fun onPayResult(result: Int) {
        // Only -2 and 0 produce feedback; any other result code is ignored.
        when (result) {
            -2 -> ToastUtils.show("用户取消支付～") // 用户取消
            0 -> { // 支付成功
                ToastUtils.show(baseContext, "购买成功～")
                Analytics.trackEvent("802", null) // 购买成功埋点
                loadUserInfo() // 重新加载用户信息以更新VIP状态等
            }
        }
    }

    /**
     * 顶部关闭按钮点击事件处理。
     */
    private fun onCloseClick(view: View) {
        finish() // 关闭当前Activity
    }

    /**
     * 购买按钮点击事件处理。
     */
    private fun onPayClick(view: View) {
        purchaseVip()
    }

    /**
     * 执行VIP购买流程。
     * 包括检查协议同意状态、获取选中的套餐、调用Presenter进行支付。
     */
    fun purchaseVip() {
        if (ClickUtils.isFastClick()) return // 防止快速重复点击

        if (!vModel.isAgreed()) {
            ToastUtils.show(baseContext, "请先勾选同意用户协议")
            return
        }
        // This event is recorded only after the fast-click guard and the agreement check pass,
        // even if no package turns out to be selected below.
        Analytics.trackEvent("801", null) // 准备支付埋点

        val selectedPackage = vipAdapter.getSelected() // 获取当前选中的VIP套餐
        // With a null selection the click ends with no message and no payment.
        if (selectedPackage != null) {
            mPresenter.pay(selectedPackage) { result -> onPayResult(result) } // 调用支付接口
        }
    }

    /**
     * 初始化页面UI组件和数据。
     */
    fun initViews() {
        // 设置协议文本及点击效果
        vModel.setupAgreementText(baseContext, mBind.myVipCheck)

        // 初始化权益区域 (RecyclerView)
        permissionAdapter = PermissionAdapter()
        permissionAdapter.setNewData(vModel.getData()) // 从ViewModel获取权益数据
        mBind.myVipPermissionList.run {
            layoutManager = GridLayoutManager(this@UserVipActivity, 3) // 3列网格布局
            adapter = permissionAdapter
        }

        // 初始化VIP套餐选择区域 (RecyclerView)
        vipAdapter = VipAdapter()
        mBind.myVipPackageList.run {
            layoutManager = GridLayoutManager(this@UserVipActivity, 3) // 3列网格布局
            adapter = vipAdapter
        }

        // These method references fit View.OnClickListener's single View parameter, which is why
        // both handlers take a view they never use.
        mBind.myVipBack.setOnClickListener(this::onCloseClick) // 关闭按钮监听
        mBind.myVipPay.setOnClickListener(this::onPayClick)   // 购买按钮监听

        // This runs last because its callback writes to vipAdapter, which must already be assigned
        // above.
        loadUserInfo() // 加载用户数据和VIP套餐
    }

    /**
     * 加载用户中心信息，包括用户基本信息和可用的VIP套餐。
     * 更新UI以展示用户头像、昵称、VIP状态和套餐列表。
     */
    fun loadUserInfo() {
        mPresenter.fetchUserCentral { userData -> // fetchUserCentral 获取用户中心数据
            userData.userinfo?.let { // 检查用户信息是否存在
                // The package list is set only when userinfo is non-null; when userinfo is null,
                // both blocks are skipped and the package grid and profile views keep their
                // previous contents.
                vipAdapter.setNewData(userData.suk_list) // 设置可用的VIP套餐列表
            }

            userData.userinfo?.let { userInfo ->
                mBind.myVipNickname.text = userInfo.nickName // 设置昵称
                // VIP users see the vip_expire text and everyone else sees a fixed label; this is
                // the text that refreshes after a successful payment.
                mBind.myVipStatus.text = if (userInfo.isIs_vip) userInfo.vip_expire else "暂未开通" // 设置VIP状态文本

                // 加载用户头像
                ImageLoader.getInstance().load(
                    baseContext, mBind.myVipAvatar, userInfo.wechat_info?.headimgurl,
                    DisplayUtils.dpToPx(baseContext, 48f), R.mipmap.ic_default_avatar
                )
            }
        }
    }
}
