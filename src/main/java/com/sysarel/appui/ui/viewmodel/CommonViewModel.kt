/*
 * A view model that exposes one LiveData per backend call. Each public method hands a request
 * lambda to the inherited launch and writes the success result into its matching LiveData, which
 * views observe for the outcome. Some fields hold the whole BaseBean, keeping code and msg, while
 * others hold only its data. Both upload methods first wrap a local file path in a multipart part
 * before requesting.
 */
package com.sysarel.appui.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import com.sysarel.appui.base.BaseViewModel
import com.sysarel.appui.model.bean.GoodBean
import com.sysarel.appui.model.bean.MyAccountBean
import com.sysarel.appui.mvp.BaseBean
import com.sysarel.appui.mvp.BaseListBean
import com.sysarel.appui.network.entity.ShootVideoBean
import com.sysarel.appui.network.entity.UploadImageBean
import com.sysarel.appui.network.entity.UserBean
import java.io.File
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

open class CommonViewModel : BaseViewModel() {
    val configData = MutableLiveData<BaseBean<Any>>()
    fun getConfig(id: String) {
        launch({ getConfigRequest(id) },
            {
                // The whole BaseBean is stored, so observers see code and msg as well as the
                // payload.
                configData.value = it
            },
            {},
            {}, false
        )
    }

    val uploadImgData = MutableLiveData<BaseBean<UploadImageBean>>()

    fun uploadPic(path: String) {
        val file = File(path)

        // The request body references the File, and OkHttp reads its bytes only when the request
        // is written, so a missing path surfaces during the request rather than here.
        val fileBody =
            RequestBody.create(MediaType.parse("multipart/form-data"), file)

        // The form field is named "file" and the upload keeps the local file name, e.g.
        // "/sdcard/a.jpg" is sent as "a.jpg".
        val part =
            MultipartBody.Part.createFormData("file", file.name, fileBody);

        launch({ uploadPicRequest(part) },
            {
                // This overload publishes the full response to uploadResultData, not
                // uploadImgData, which only the tagged overload fills.
                uploadResultData.value = it
            },
        )
    }

    val uploadResultData = MutableLiveData<BaseBean<Any>>()
    val uploadResultBeanData = MutableLiveData<UploadImageBean>()

    fun uploadPic(path: String, tag: String) {
        val file = File(path)
        val fileBody =
            RequestBody.create(MediaType.parse("multipart/form-data"), file)
        val part =
            MultipartBody.Part.createFormData("file", file.name, fileBody)
        launch({ uploadPicTaggedRequest(part) },
            { uploadPicTaggedResult ->
                uploadPicTaggedResult.data?.let {
                    uploadImgData.value = BaseBean(uploadPicTaggedResult.code, uploadPicTaggedResult.msg,
                        UploadImageBean("",  uploadPicTaggedResult.data as String,tag))
                }
            },
        )
    }

    val inviteResult = MutableLiveData<Any>()

    fun getInviteUrl() {
        launch(
            {
                inviteUrlRequest()
            },
            {
                // Only the payload is kept here, so code and msg are dropped for observers.
                inviteResult.value = it.data
            }
        )
    }

    val userInfoData = MutableLiveData<UserBean>()

    fun getUserInfo() {
        launch({ userInfoRequest() },
            {
                userInfoData.value = it.data
            },
            {},
            {}, false
        )
    }

    val friendInfoData = MutableLiveData<UserBean>()

    fun getFriendInfo(customerId: String) {
        launch({ friendInfoRequest(customerId) },
            {
                friendInfoData.value = it.data
            }
        )
    }

    val friendAccidInfoData = MutableLiveData<UserBean>()

    fun getFriendAccIdInfo(customerId: String) {
        launch({ friendAccIdInfoRequest(customerId) },
            {
                friendAccidInfoData.value = it.data
            }
        )
    }

    val friendWorksData = MutableLiveData<List<ShootVideoBean>>()

    fun getFriendWorks(id: String, pageNum: Int) {
        launch({ friendWorksRequest(id, pageNum) },
            {
                // Null data or null records both publish an empty list, so observers of
                // friendWorksData never receive null from this call.
                friendWorksData.value = it.data?.records ?: ArrayList()
            }
        )
    }

    val followResult = MutableLiveData<BaseBean<Any>>()

    fun switchFollowState(id: String) {
        launch({ switchFollowStateRequest(id) },
            {
                followResult.value = it
            }
        )
    }

    val addFriendResult = MutableLiveData<BaseBean<Any>>()

    fun addFriend(userId: String) {
        launch({ addFriendRequest(userId) },
            {
                addFriendResult.value = it
            }
        )
    }

    val userAccountData = MutableLiveData<MyAccountBean>()

    fun getAccountBean() {
        launch({ accountBeanRequest() },
            {
                userAccountData.value = it.data
            })
    }

    val goodDetailData = MutableLiveData<GoodBean>()

    fun getGoodDetail(id: String) {
        launch({ goodDetailRequest(id) },
            {
                goodDetailData.value = it.data
            })
    }
}
