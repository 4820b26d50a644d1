package com.sysarel.appui.client

import com.sysarel.appui.kotlinutil.toast
import com.sysarel.appui.mvp.BaseBean
import com.sysarel.appui.mvp.BaseView
import com.sysarel.library.utils.LoginOutUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** What a presenter does with a successful reply. */
class HttpCallback<T> {
    internal var success: (BaseBean<T>) -> Unit = {}

    fun onSuccess(block: (BaseBean<T>) -> Unit) {
        success = block
    }
}

/**
 * Sends the request off the main thread and answers on it: code 0 goes to onSuccess; another code
 * shows its message, a rejected token ends the session, and the view hears onFailure.
 */
fun <T> http(observable: Observable<BaseBean<T>>, view: BaseView? = null, block: HttpCallback<T>.() -> Unit) {
    val callback = HttpCallback<T>().apply(block)
    view?.showLoading()
    observable.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({
            view?.hideLoading()
            when (it.code) {
                0 -> callback.success(it)
                Client.TOKEN_INVALID -> {
                    LoginOutUtil.LoginOut()
                    view?.onFailure()
                }
                else -> {
                    toast(it.msg)
                    view?.onFailure()
                }
            }
        }, {
            view?.hideLoading()
            toast(it.message)
            view?.onFailure()
        })
}

@JvmName("httpWith")
fun <T> Observable<BaseBean<T>>.http(view: BaseView, onSuccess: (BaseBean<T>?) -> Unit) =
    http(this, view) { onSuccess(onSuccess) }
