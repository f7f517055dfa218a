/*
 * A clickable text span that opens the user agreement URL from UrlConfig in QmWebActivity, using
 * the Context passed at construction.
 */
package com.ellatia.my.vip

import android.content.Context
import android.text.style.ClickableSpan
import android.view.View
import com.ellatia.baselibrary.web.QmWebActivity
import com.ellatia.solmera.UrlConfig

/**
 * 用户协议点击Span。
 * 点击后打开用户协议页面。
 */
class UserAgreementSpan(private val context: Context) : ClickableSpan() {
    override fun onClick(widget: View) {
        QmWebActivity.start(context, UrlConfig.userAgreementUrl)
    }
}
