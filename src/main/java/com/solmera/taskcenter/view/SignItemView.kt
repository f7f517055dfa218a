/*
 * A horizontal LinearLayout row that inflates a layout into itself, keeps a handle to one TextView
 * inside it, and lets callers change that view's text through setText.
 */
package com.solmera.taskcenter.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import com.solmera.taskcenter.R

class SignItemView(context: Context?, attributeSet: AttributeSet?) :
    LinearLayout(context, attributeSet) {
    var textView: TextView? = null
    init {
        // With a null context nothing is inflated, so textView stays null and setText does
        // nothing.
        initView(context)
    }

    fun initView(context: Context?) {
        context?.let {
            orientation = HORIZONTAL
            // attachToRoot is true, so inflate returns this view and findViewById searches the
            // newly added children.
            textView = LayoutInflater.from(getContext()).inflate(R.layout.y, this, true)
                .findViewById<TextView>(R.id.X)
        }
    }

    fun setText(charSequence: CharSequence) {
        textView?.text = charSequence
    }


}
