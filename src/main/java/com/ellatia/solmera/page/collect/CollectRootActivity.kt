/*
 * Screen routed at /ellatia/collect that applies the status bar style, inflates its view binding
 * and closes itself when the back view is tapped.
 */
package com.ellatia.solmera.page.collect

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.ellatia.baselibrary.util.StatusBarUtils
import com.ellatia.solmera.binding.CollectRootBinding

/**
 * 追剧列表
 * */
@Route(path = "/ellatia/collect")
class CollectRootActivity : AppCompatActivity() {

    var binding: CollectRootBinding? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        StatusBarUtils.applyStatusBarStyle(this, true)

        binding = CollectRootBinding.inflate(layoutInflater)
        setContentView(binding?.root)

        // The method reference makes onBackClick the click listener, and the clicked view it
        // receives is ignored.
        binding?.back?.setOnClickListener(::onBackClick)
    }

    /**
     * back click
     * */
    private fun onBackClick(v: View) {
        finish()
    }
}
