package com.ellatia.solmera.page.search

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.Window
import com.ellatia.solmera.R

/** Asks before the search history is cleared; the confirm button hands the dialog to onConfirm. */
object ConfirmDialog {

    fun show(context: Context, onConfirm: (Dialog) -> Unit): Dialog {
        val dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.search_confirm_dialog)
        dialog.findViewById<View>(R.id.search_confirm_cancel).setOnClickListener { dialog.dismiss() }
        dialog.findViewById<View>(R.id.search_confirm_ok).setOnClickListener { onConfirm(dialog) }
        dialog.show()
        return dialog
    }
}
