package com.sysarel.mvplib

/**
 * A presenter of the MVP screens: the view it reports to, attached by its screen, and its model.
 */
abstract class BaseMvpPresenter<V : Any, M> {

    lateinit var view: V

    val model: M by lazy { setModel() }

    abstract fun setModel(): M

    /** The screen that created the presenter; a screen that is not a V never hears from it. */
    @Suppress("UNCHECKED_CAST")
    fun attachView(screen: Any) {
        view = screen as V
    }
}
