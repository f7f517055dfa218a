/*
 * A clickable text span that opens the membership service agreement URL from UrlConfig in
 * QmWebActivity, using the Context passed at construction.
 */
package com.ellatia.my.vip

import android.content.Context
import android.text.style.ClickableSpan
import android.view.View
import com.ellatia.baselibrary.web.QmWebActivity
import com.ellatia.solmera.UrlConfig

/**
 * 会员服务协议点击Span。
 * 点击后打开会员服务协议页面。
 */
class MembershipAgreementSpan(private val context: Context) : ClickableSpan() {
    override fun onClick(widget: View) {
        QmWebActivity.start(context, UrlConfig.membershipAgreementUrl)
    }
}
