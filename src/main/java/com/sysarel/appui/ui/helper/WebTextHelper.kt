package com.sysarel.appui.ui.helper

import com.sysarel.appui.ui.widget.TRSWebView

/**
 * Shows an HTML fragment from the backend in a web view.
 */
class WebTextHelper(private val webView: TRSWebView) {

    fun showWebContext(html: String?) {
        webView.loadDataWithBaseURL(null, html ?: "", "text/html", "utf-8", null)
    }
}
