package com.sysarel.appui.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * A screen with a layout: initData runs once the layout is set.
 */
abstract class BaseActivity : AppCompatActivity() {

    abstract fun getLayoutResId(): Int

    abstract fun initData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutResId())
        initData()
    }
}
