/*
 * Fetches the classify list for an id and hands it to the view.
 */
package com.sysarel.appui.mvp.goods

import com.sysarel.appui.client.Client
import com.sysarel.appui.client.http
import com.sysarel.library.utils.PreferenceCache

class GoodClassifyPresenter(private val view: GoodClassifyContract.IView):GoodClassifyContract.Presenter {
    override fun getGoodClassifyData(id: String) {
        http(Client.create().getClassifyList(PreferenceCache.getToken(),id),view){
            onSuccess {
                // The request id comes back as the tag, and null data becomes an empty list, so
                // the view never receives null.
                view.onGoodClassifySuccess(id, it.data ?: ArrayList())
            }
        }
    }


}
