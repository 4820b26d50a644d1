/*
 * Sends address-book requests and hands the outcome to an AddressListView. Every call builds an
 * ApiService proxy, wraps its observable in a NetWorkUtil builder rooted at the view, and posts
 * it. Only the list fetch passes data to the view. Delete, set-default and save share one listener
 * that fetches the list again with the stored token, so the screen shows the whole updated list
 * after any change.
 */
package com.sysarel.appui.presenter

import com.sysarel.appui.app.ApiService
import com.sysarel.appui.model.AddressModel
import com.sysarel.appui.model.bean.AddressBean
import com.sysarel.appui.mvpview.AddressListView
import com.sysarel.library.net.BaseResponse
import com.sysarel.library.net.NetListener
import com.sysarel.library.net.NetUtils
import com.sysarel.library.net.NetWorkUtil
import com.sysarel.library.utils.PreferenceCache
import com.sysarel.mvplib.BaseMvpPresenter

class AddressSelectPresenter : BaseMvpPresenter<AddressListView, AddressModel>() {
    override fun setModel(): AddressModel {
        return AddressModel()
    }

    fun getAddressListData( token:String?) {
        val map=HashMap<String,String>()
        // A null token is sent as an empty string, so the map never holds null.
        map["token"]=token?:""
        NetWorkUtil.Builder<BaseResponse<List<AddressBean>>>()
                .rootView(view)
                .observable(NetUtils.createApi(ApiService::class.java).getAddressList(map))
                .listener(object :
                        NetListener<BaseResponse<List<AddressBean>>> {
                    override fun onResult(tag: String?, result: BaseResponse<List<AddressBean>>) {
                        view.setAddressListData(result)
                    }

                    override fun onError(tag: String?, code: Int) {

                    }

                }).build().post()
    }

    fun getDeleteMyAddress(addressId: String?) {
        // The token comes from PreferenceCache rather than a parameter, and a null id is sent as
        // an empty string.
        NetWorkUtil.Builder<BaseResponse<Any>>()
                .rootView(view)
                .observable(NetUtils.createApi(ApiService::class.java).delAddress(PreferenceCache.getToken(), addressId ?: ""))
                .listener(reloadList).build().post()
    }

    //设置默认地址
    fun setDefaultAddressData(addressId: String?) {
        // Both values go into one map, and a null id becomes an empty string, as in the delete
        // call.
        val map = hashMapOf("token" to PreferenceCache.getToken(), "id" to (addressId ?: ""))
        NetWorkUtil.Builder<BaseResponse<Any>>()
                .rootView(view)
                .observable(NetUtils.createApi(ApiService::class.java).setDefaultAddress(map))
                .listener(reloadList).build().post()
    }

    // A form without an id adds the address, one with an id updates it.
    fun saveAddressData(map: Map<String, String>) {
        val api = NetUtils.createApi(ApiService::class.java)
        NetWorkUtil.Builder<BaseResponse<Any>>()
                .rootView(view)
                .observable(if (map.containsKey("id")) api.updateAddress(map) else api.saveAddress(map))
                .listener(reloadList).build().post()
    }

    // After a change the list is fetched again.
    private val reloadList = object : NetListener<BaseResponse<Any>> {
        // reloadList is a property set when the presenter is constructed, so it exists before any
        // of the calls above can use it. Any success response, whatever its body, triggers the
        // reload.
        override fun onResult(tag: String?, result: BaseResponse<Any>) {
            getAddressListData(PreferenceCache.getToken())
        }

        override fun onError(tag: String?, code: Int) {
        }
    }

}
