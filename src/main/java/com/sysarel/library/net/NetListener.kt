package com.sysarel.library.net

/** Hears a request of the old network stack: its reply (code 0), or the code of a failure. */
interface NetListener<T> {
    fun onResult(tag: String?, result: T)
    fun onError(tag: String?, code: Int)
}
