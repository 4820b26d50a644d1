package com.sysarel.mvplib

/**
 * A presenter with its view, attached by the screen, and its model, made on first use.
 */
abstract class BaseMvpPresenter<V : Any, M> {
    lateinit var view: V

    val model: M by lazy { setModel() }

    abstract fun setModel(): M

    fun attachView(view: V) {
        this.view = view
    }
}
