/*
 * Each top-level suspend function makes one call on the api from Client.create() and returns the
 * reply as is, so it must run in a coroutine and the caller handles success and failure. The
 * functions share nothing but the token store, which each call reads afresh, and paged calls take
 * the caller's pageNum.
 */
package com.sysarel.appui.ui.viewmodel

import com.sysarel.appui.client.Client
import com.sysarel.library.utils.PreferenceCache
import okhttp3.MultipartBody

/*
 * The requests of CommonViewModel and GoodViewModel; each reads the current token when it runs.
 */

suspend fun getConfigRequest(id: String) = Client.create().selectConfig(PreferenceCache.getToken(), id)

/**
 * Uploads carry no token, only the multipart part; uploadPicTaggedRequest makes the very same
 * uploadPicVM call, so the two differ only in name.
 */
suspend fun uploadPicRequest(part: MultipartBody.Part) = Client.create().uploadPicVM(part)

suspend fun uploadPicTaggedRequest(part: MultipartBody.Part) = Client.create().uploadPicVM(part)

suspend fun inviteUrlRequest() = Client.create().getInviteUrl(PreferenceCache.getToken())

suspend fun userInfoRequest() = Client.create().getUserData(PreferenceCache.getToken())

suspend fun friendInfoRequest(customerId: String) = Client.create().getFriendData(PreferenceCache.getToken(), customerId)

suspend fun friendAccIdInfoRequest(customerId: String) = Client.create().getFriendAccIdData(PreferenceCache.getToken(), customerId)

suspend fun friendWorksRequest(id: String, pageNum: Int) = Client.create().getFriendWorks(PreferenceCache.getToken(), id, pageNum, 20)

suspend fun switchFollowStateRequest(id: String) = Client.create().switchFollowState(PreferenceCache.getToken(), id)

suspend fun addFriendRequest(userId: String) = Client.create().requestToBeFriend(PreferenceCache.getToken(), userId)

suspend fun accountBeanRequest() = Client.create().getAccountBean(PreferenceCache.getToken())

suspend fun goodDetailRequest(id: String) = Client.create().getGoodDetailData(PreferenceCache.getToken(), id)

suspend fun defaultAddressRequest() = Client.create().getDefaultAddress(PreferenceCache.getToken())

suspend fun payOrderRequest(type: Int, id: String, pwd: String) = Client.create().payOrder(PreferenceCache.getToken(), type, id, pwd)

/**
 * Business orders come 30 per page, unlike the 20 of friendWorksRequest, so a caller deciding
 * whether more pages remain must compare against 30.
 */
suspend fun businessOrderListRequest(status: Int, pageNum: Int) = Client.create().getBusinessOrderList(PreferenceCache.getToken(), status, pageNum, 30)

suspend fun deleteOrderRequest(id: String) = Client.create().deleteOrder(PreferenceCache.getToken(), id)

suspend fun confirmOrderRequest(id: String) = Client.create().confirmOrder(PreferenceCache.getToken(), id)

suspend fun deliveryOrderRequest(id: String, expressCode: String) = Client.create().deliveryOrder(PreferenceCache.getToken(), id, expressCode)
