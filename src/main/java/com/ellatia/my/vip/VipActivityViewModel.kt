package com.ellatia.my.vip

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import com.ellatia.baselibrary.util.span.StyledBuilder
import com.ellatia.baselibrary.baseView.QkTextView
import com.ellatia.my.R
import com.ellatia.my.bean.VipPermissionBean

/**
 * VIP页面 (UserVipActivity) 的ViewModel。
 * 主要职责:
 * 1. 提供VIP权益列表数据 (`data`)。
 * 2. 管理用户是否已同意用户协议的状态 (`agreed`)。
 * 3. 处理协议文本的点击事件，允许用户切换同意状态。
 * 4. 构建包含可点击链接的用户协议文本。
 */
class VipActivityViewModel {

    /**
     * This starts false and lives only in this object, which the activity creates anew in
     * onCreate. The box is therefore unticked each time the page is created.
     */
    private var agreed = false // 用户协议同意状态

    // VIP权益列表数据
    private val data: List<VipPermissionBean> = object : ArrayList<VipPermissionBean>() {
        // These are exactly three fixed entries, which fill one row of the three-column grid.
        init {
            add(VipPermissionBean(R.mipmap.ic_vip_permission_no_ad, "广告特权", "观看中无广告"))
            add(VipPermissionBean(R.mipmap.ic_vip_permission_unlimited, "无限片源", "享受全部资源"))
            add(VipPermissionBean(R.mipmap.ic_vip_permission_more, "更多特权", "敬请期待"))
        }
    }

    /**
     * 协议文本被点击时的处理逻辑。
     * 主要用于切换用户协议的勾选状态。
     *
     * @param context 上下文，用于更新UI资源。
     * @param tv      协议文本的TextView，其Drawable会被更新以反映勾选状态。
     * @param v       被点击的视图。
     */
    private fun onCheckTextClick(context: Context, tv: QkTextView, v: View) {
        toggleAgreement(context, tv) // 调用切换勾选状态的方法
    }

    /**
     * 切换用户协议的同意状态，并更新对应的UI图标。
     *
     * @param context 上下文，用于获取Drawable资源。
     * @param tv      协议文本的TextView，其左侧Drawable会被更新。
     */
    @SuppressLint("UseCompatLoadingForDrawables") // 使用了 context.resources.getDrawable()
    fun toggleAgreement(context: Context, tv: QkTextView) {
        // Every tap on the text view flips the state, so a second tap withdraws agreement.
        agreed = !agreed // 切换同意状态
        // The icon is chosen from the new value, which keeps the drawable in step with isAgreed().
        val drawableRes = if (agreed) {
            R.mipmap.ic_vip_agreement_checked // 已同意图标
        } else {
            R.mipmap.ic_vip_agreement_unchecked // 未同意图标
        }
        // 更新TextView左侧的图标
        tv.setCompoundDrawablesWithIntrinsicBounds(
            context.resources.getDrawable(drawableRes), null, null, null
        )
    }

    /**
     * 获取VIP权益列表数据。
     * @return VIP权益数据列表。
     */
    fun getData(): List<VipPermissionBean> {
        return data
    }

    /**
     * 检查用户是否已同意协议。
     * @return true 如果已同意，否则 false。
     */
    fun isAgreed(): Boolean {
        // purchaseVip refuses to start a payment while this returns false.
        return agreed
    }

    /**
     * 设置并构建用户协议文本。
     * 此方法会创建一段包含可点击链接（用户协议、隐私政策、会员协议）的文本，
     * 并为TextView设置相应的Span和点击监听器。
     *
     * @param context 上下文，用于创建Span和处理点击事件。
     * @param tv      协议文本的TextView。
     */
    fun setupAgreementText(context: Context, tv: QkTextView) {
        // 设置整块区域的点击监听器，用于切换勾选状态
        tv.setOnClickListener { v -> onCheckTextClick(context, tv, v) }

        // 使用SpanTextBuilder构建复杂的富文本
        tv.text = StyledBuilder.create()
            .append("开通VIP会员则默认同意魔豆剧场")
            .append("《用户协议》") // 用户协议文本
            .markSpan()
            .setSpan(tv, UserAgreementSpan(context)) // 为标记的部分设置点击事件Span
            .append("、")
            .append("《隐私政策》") // 隐私政策文本
            .markSpan()
            .setSpan(tv, PrivacyPolicySpan(context))
            .append("、")
            .append("《会员服务协议》") // 会员服务协议文本
            .markSpan()
            .setSpan(tv, MembershipAgreementSpan(context))
            .append("。") // 句号
            .build() // 构建最终文本
    }
}
