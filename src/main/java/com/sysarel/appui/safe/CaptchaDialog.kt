package com.sysarel.appui.safe

import android.app.Activity
import android.app.Dialog
import android.view.ViewGroup
import com.dingxiang.mobile.captcha.DXCaptchaListener
import com.dingxiang.mobile.captcha.DXCaptchaView

/**
 * Hosts the DingXiang slider captcha; the listener hears its success (with the token) or failure.
 */
class CaptchaDialog(private val context: Activity) : Dialog(context) {

    private val captchaView = DXCaptchaView(context)
    private var listener: DXCaptchaListener? = null

    fun setListener(listener: DXCaptchaListener) {
        this.listener = listener
    }

    /** Sizes the dialog to this percentage of the screen's width and loads the captcha. */
    fun init(widthPercent: Int) {
        val width = context.resources.displayMetrics.widthPixels * widthPercent / 100
        setContentView(captchaView, ViewGroup.LayoutParams(width, width * 3 / 4))
        captchaView.init(CAPTCHA_APP_ID)
        captchaView.startToLoad { view, event, args -> listener?.handleEvent(view, event, args) }
    }

    override fun onStop() {
        super.onStop()
        captchaView.destroy()
    }

    companion object {
        const val CAPTCHA_APP_ID = "starfire"
    }
}
