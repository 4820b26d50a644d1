/*
 * Sends an add-to-cart request with the stored token and, on success, shows the server message as
 * a toast before calling the view's success callback.
 */
package com.sysarel.appui.mvp.goods

import com.sysarel.appui.client.Client
import com.sysarel.appui.client.http
import com.sysarel.appui.kotlinutil.toast
import com.sysarel.library.utils.PreferenceCache

class AddCarPresenter(private val view: ShopCarContract.IAddCarView):ShopCarContract.Presenter {


    override fun addCar(id: String, shopId: String, productNum: Int, symbol: String) {
        // The token is read again on every call, not kept in the presenter.
        http(Client.create().addCar(PreferenceCache.getToken(),id,shopId,productNum,symbol),view){
            onSuccess {
                toast(it.msg)
                view.onAddCarSuccess()
            }
        }
    }

}
