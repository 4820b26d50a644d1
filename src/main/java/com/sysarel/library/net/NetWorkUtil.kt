package com.sysarel.library.net

import com.sysarel.appui.kotlinutil.toast
import com.sysarel.appui.mvp.BaseBean
import com.sysarel.mvplib.BaseMvpView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * One request of the old network stack: sent off the main thread, answered on it. A reply with
 * code 0 goes to the listener's onResult; another code shows its message and goes to onError. A
 * root view that is a BaseMvpView hears the loading and the error.
 */
class NetWorkUtil<T> private constructor(private val builder: Builder<T>) {

    fun post() {
        val view = builder.rootView as? BaseMvpView
        val tag = builder.tag
        view?.showLoading(tag)
        builder.observable!!.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                view?.hideLoading(tag)
                val reply = it as? BaseBean<*>
                if (reply == null || reply.code == 0) {
                    builder.listener?.onResult(tag, it)
                } else {
                    toast(reply.msg)
                    view?.onErrorMsg(tag, reply.msg)
                    builder.listener?.onError(tag, reply.code)
                }
            }, {
                view?.hideLoading(tag)
                view?.onErrorMsg(tag, it.message)
                builder.listener?.onError(tag, -1)
            })
    }

    class Builder<T> {
        internal var rootView: Any? = null
        internal var tag: String? = null
        internal var observable: Observable<out T>? = null
        internal var listener: NetListener<T>? = null

        fun rootView(view: Any?) = apply { rootView = view }
        fun tag(tag: String?) = apply { this.tag = tag }
        fun observable(observable: Observable<out T>) = apply { this.observable = observable }
        fun listener(listener: NetListener<T>) = apply { this.listener = listener }
        fun build() = NetWorkUtil(this)
    }
}
