/*
 * Runs the goods and order server calls, each through the inherited launch with a request block
 * and a block that posts its response into a LiveData field. Both order-list loaders share
 * myOrderListData, and delete, confirm and deliver share cancleOrderData, so observers see only
 * the latest result and cannot tell which call produced it.
 */
package com.sysarel.appui.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import com.sysarel.appui.client.Client
import com.sysarel.appui.model.bean.AddressBean
import com.sysarel.appui.model.bean.CreateOrderBean
import com.sysarel.appui.model.bean.OrderBean
import com.sysarel.appui.model.bean.PayOrderBean
import com.sysarel.appui.mvp.BaseBean
import com.sysarel.library.utils.PreferenceCache

class GoodViewModel : CommonViewModel() {
    val defaultAddressData = MutableLiveData<AddressBean>()
    val createOrderResult = MutableLiveData<CreateOrderBean>()
    /**
     * Keeps the whole BaseBean wrapper, unlike createOrderResult and defaultAddressData, which
     * keep only its data.
     */
    val payOrderResult = MutableLiveData<BaseBean<PayOrderBean>>()
    val myOrderListData = MutableLiveData<List<OrderBean>>()
    val cancleOrderData = MutableLiveData<BaseBean<Any>>()
    fun getDefaultAddress() {
        launch(
            { defaultAddressRequest() },
            { defaultAddressData.value = it.data }
        )
    }

    fun createOrder(
        goodId: String,
        addressId: String,
        num: String,
        remark: String,
        deduction: String
    ) {
        launch(
            {
                // The token is read from PreferenceCache on every call, so a token changed after
                // this view model was made is still used.
                Client.create()
                    .createOrder(PreferenceCache.getToken(), goodId, addressId, num, remark, deduction)
            },
            { createOrderResult.value = it.data }
        )
    }

    fun payOrder(type: Int, id: String, pwd: String) {
        launch(
            { payOrderRequest(type, id, pwd) },
            { payOrderResult.value = it }
        )
    }

    fun getMyOrderList(status: Int, pageNum: Int) {
        launch(
            {
                // 30 orders per page
                Client.create().getOrderList(PreferenceCache.getToken(), status, pageNum, 30)
            },
            { myOrderListData.value = it.data }
        )
    }

    /**
     * Posts into the same myOrderListData as getMyOrderList, so a page from either call replaces
     * the last one.
     */
    fun getBusinessOrderList(status: Int, pageNum: Int) {
        launch(
            { businessOrderListRequest(status, pageNum) },
            { myOrderListData.value = it.data }
        )
    }

    fun deleteOrder(id: String) {
        launch(
            { deleteOrderRequest(id) },
            { cancleOrderData.value = it }
        )
    }

    fun confirmOrder(id: String) {
        launch(
            { confirmOrderRequest(id) },
            { cancleOrderData.value = it }
        )
    }

    fun deliveryOrder(id:String,expressCode:String){
        launch(
            { deliveryOrderRequest(id, expressCode) },
            { cancleOrderData.value = it }
        )
    }
}
