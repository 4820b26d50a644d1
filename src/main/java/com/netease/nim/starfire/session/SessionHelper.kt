package com.netease.nim.starfire.session

import android.content.Context
import com.netease.nim.uikit.api.NimUIKit

/**
 * Opens the IM chat screens of the UIKit.
 */
object SessionHelper {

    /** A one-to-one chat with the IM account. */
    @JvmStatic
    fun startP2PSession(context: Context, account: String) {
        NimUIKit.startP2PSession(context, account)
    }
}
