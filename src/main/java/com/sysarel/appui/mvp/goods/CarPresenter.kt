/*
 * Runs the cart's list, modify and delete requests, each with the token read at call time, and
 * forwards successful results to the view. Only modify and delete show the server message as a
 * toast.
 */
package com.sysarel.appui.mvp.goods

import com.sysarel.appui.client.Client
import com.sysarel.appui.client.http
import com.sysarel.appui.kotlinutil.toast
import com.sysarel.library.utils.PreferenceCache

class CarPresenter(private val view: CarContract.IView):CarContract.Presenter {


    override fun getCarList() {
        http(Client.create().getCarList(PreferenceCache.getToken()),view){
            onSuccess {
                // The data is passed on with no default, unlike in the classify presenter, so an
                // empty response reaches the view as null.
                view.onCarListSuccess(it.data)
            }
        }
    }

    override fun modifyCar(id: String, shopId: String, productNum: Int, symbol: String) {
        http(Client.create().modifyCar(PreferenceCache.getToken(),id,shopId,productNum,symbol),view){
            onSuccess {
                toast(it.msg)
                view.onModifyCarSuccess()
            }
        }
    }

    override fun deleteCar(ids: String) {
        http(Client.create().deleteCar(PreferenceCache.getToken(),ids),view){
            onSuccess {
                toast(it.msg)
                view.onDelCarSuccess()
            }
        }
    }


}
