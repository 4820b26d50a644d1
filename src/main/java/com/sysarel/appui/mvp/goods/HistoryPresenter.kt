package com.sysarel.appui.mvp.goods

/** The recent searches of a search screen, which it shows through HistoryContract.IView. */
class HistoryPresenter(private val view: HistoryContract.IView)
