package com.sysarel.appui.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/**
 * The WebView that rich texts (goods, merchant and rule descriptions) are shown in.
 */
class TRSWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs)
