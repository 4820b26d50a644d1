package com.sysarel.appui.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.sysarel.appui.ui.widget.loader.LatteLoader

/**
 * A screen with its ViewModel, made from the type argument. After the layout is set, initView,
 * initData and setListener run in that order; the loader shows while a request asks for it.
 */
abstract class BaseVMActivity<VM : BaseViewModel> : AppCompatActivity() {

    val viewModel: VM by lazy {
        ViewModelProvider(this).get(viewModelClass<VM>(this, BaseVMActivity::class.java))
    }

    private val loader by lazy { LatteLoader.getLoading(this) }

    abstract fun getLayoutResId(): Int

    abstract fun initView(savedInstanceState: Bundle?)

    abstract fun initData()

    open fun setListener() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutResId())
        viewModel.showDialog.observe(this, Observer {
            if (it) LatteLoader.showLoading(loader) else LatteLoader.dismissLoading(loader)
        })
        initView(savedInstanceState)
        initData()
        setListener()
    }
}
