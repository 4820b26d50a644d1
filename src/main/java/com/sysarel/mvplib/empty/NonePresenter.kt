package com.sysarel.mvplib.empty

import com.sysarel.mvplib.BaseMvpPresenter

/** The presenter of a screen that requests nothing. */
class NonePresenter : BaseMvpPresenter<NoneMvpView, Unit>() {
    override fun setModel() = Unit
}
