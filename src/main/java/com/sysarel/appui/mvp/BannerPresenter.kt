/*
 * Builds a banner request for one position type, sends it through the shared http helper together
 * with the view, and hands the returned data to the view as a mutable list.
 */
package com.sysarel.appui.mvp

import com.sysarel.appui.client.Client
import com.sysarel.appui.client.http
import com.sysarel.library.utils.PreferenceCache

class BannerPresenter(view: BannerContact.IView) {
    private val view: BannerContact.IView

    init {
        this.view = view
    }

    fun getBannerData(type: Int) {
        // Every request asks for page "1" with limit "30" and reads the token from
        // PreferenceCache; for example, type 3 sends position "3".
        val map = hashMapOf<String, String>()
        map.put("token", PreferenceCache.getToken())
        map.put("position", "$type")
        map.put("page", "1")
        map.put("limit", "30")
        http(Client.create().getBannerData(map), view) {
            // A null data payload means onBannerSuccess is never called.
            onSuccess { it.data?.apply { view.onBannerSuccess(toMutableList()) } }
        }
    }
}
