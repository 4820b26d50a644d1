/*
 * The address screen's callback, handed the whole response that carries the user's address list.
 */
package com.sysarel.appui.mvpview

import com.sysarel.appui.model.bean.AddressBean
import com.sysarel.library.net.BaseResponse
import com.sysarel.mvplib.BaseMvpView

interface AddressListView : BaseMvpView {
    fun setAddressListData(result: BaseResponse<List<AddressBean>>)
}
