/*
 * getLoading builds a dialog holding a spinning ProgressBar. showLoading and dismissLoading toggle
 * it and do nothing for null or when it is already in that state.
 */
package com.sysarel.appui.ui.widget.loader

import android.content.Context
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatDialog

/**
 * The loading dialog that screens show while a request runs.
 */
object LatteLoader {

    @JvmStatic
    fun getLoading(context: Context?): AppCompatDialog = AppCompatDialog(context).apply {
        setContentView(ProgressBar(context))
        // Only outside taps are ignored; the back key can still cancel it.
        setCanceledOnTouchOutside(false)
    }

    @JvmStatic
    fun showLoading(dialog: AppCompatDialog?) {
        if (dialog?.isShowing == false) dialog.show()
    }

    @JvmStatic
    fun dismissLoading(dialog: AppCompatDialog?) {
        if (dialog?.isShowing == true) dialog.dismiss()
    }
}
