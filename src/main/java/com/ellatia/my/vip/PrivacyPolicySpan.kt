/*
 * A clickable text span that opens the privacy policy URL from UrlConfig in QmWebActivity, using
 * the Context passed at construction.
 */
package com.ellatia.my.vip

import android.content.Context
import android.text.style.ClickableSpan
import android.view.View
import com.ellatia.baselibrary.web.QmWebActivity
import com.ellatia.solmera.UrlConfig

/**
 * 隐私政策点击Span。
 * 点击后打开隐私政策页面。
 */
class PrivacyPolicySpan(private val context: Context) : ClickableSpan() {
    override fun onClick(widget: View) {
        QmWebActivity.start(context, UrlConfig.privacyPolicyUrl)
    }
}
