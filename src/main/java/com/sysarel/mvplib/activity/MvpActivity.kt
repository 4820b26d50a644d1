package com.sysarel.mvplib.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.sysarel.mvplib.BaseMvpPresenter

/**
 * A screen with a presenter: the layout is set, the presenter created and attached, then initView
 * and initData run.
 */
abstract class MvpActivity<V : Any, P : BaseMvpPresenter<V, *>> : AppCompatActivity() {

    protected lateinit var mvpPresenter: P

    abstract fun createPresenter(): P

    abstract fun initLayoutId(savedInstanceState: Bundle?): Int

    abstract fun initView(savedInstanceState: Bundle?)

    abstract fun initData(savedInstanceState: Bundle?)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(initLayoutId(savedInstanceState))
        mvpPresenter = createPresenter()
        mvpPresenter.attachView(this)
        initView(savedInstanceState)
        initData(savedInstanceState)
    }

    /** Keeps the content below the status bar. */
    fun setStatusBarHeightPadding() {
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        val height = if (id > 0) resources.getDimensionPixelSize(id) else 0
        findViewById<android.view.View>(android.R.id.content).setPadding(0, height, 0, 0)
    }
}
