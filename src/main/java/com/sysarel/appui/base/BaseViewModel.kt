package com.sysarel.appui.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sysarel.appui.client.Client
import com.sysarel.appui.kotlinutil.toast
import com.sysarel.appui.mvp.BaseBean
import com.sysarel.library.utils.LoginOutUtil
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A failed request: the reply's code and msg, or -1 and the cause's message when no reply came.
 */
class ResponseThrowable(val code: Int, val errMsg: String) : Exception(errMsg)

open class BaseViewModel : ViewModel() {

    /** True while a request launched with isShowDialog runs; the base screens show a loader. */
    val showDialog = MutableLiveData<Boolean>()

    /**
     * Runs block off the main thread. A reply with code 0 goes to success; any other code and any
     * failure go to error, whose default shows the message. A rejected token ends the session first.
     * success, error and complete run on the main thread.
     */
    fun <T> launch(
        block: suspend CoroutineScope.() -> BaseBean<T>,
        success: (BaseBean<T>) -> Unit,
        error: (ResponseThrowable) -> Unit = { toast(it.errMsg) },
        complete: () -> Unit = {},
        isShowDialog: Boolean = true
    ) {
        if (isShowDialog) showDialog.value = true
        viewModelScope.launch {
            val result = try {
                withContext(Dispatchers.IO) { block() }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                error(ResponseThrowable(-1, e.message ?: e.toString()))
                null
            }
            if (isShowDialog) showDialog.value = false
            when (result?.code) {
                null -> {}
                0 -> success(result)
                Client.TOKEN_INVALID -> {
                    LoginOutUtil.LoginOut()
                    error(ResponseThrowable(result.code, result.msg))
                }
                else -> error(ResponseThrowable(result.code, result.msg))
            }
            complete()
        }
    }
}
