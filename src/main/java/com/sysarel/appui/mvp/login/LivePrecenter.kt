/*
 * Sends a create-room request built from the cached token, channel name and cover, then passes the
 * wrapped reply to the view's onCreateLiveSuccess.
 */
package com.sysarel.appui.mvp.login

import com.sysarel.appui.client.Client
import com.sysarel.appui.client.http
import com.sysarel.library.utils.PreferenceCache

class LivePrecenter(private val view: LiveContract.IView) {

    fun masterCreateRoom(channelName: String, img: String?) {
        // A new service is obtained on each call.
        val service = Client.create()
        val token = PreferenceCache.getToken()

        // A null img is sent as an empty cover.
        service.masterCreateRoom(token,channelName,img ?: "")
            .http(view) { view.onCreateLiveSuccess(it) }
    }

}
