package com.sysarel.appui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.sysarel.appui.ui.widget.loader.LatteLoader

/**
 * A page with its ViewModel, made from the type argument. Once its view exists, initView, initData
 * and setListener run in that order; the loader shows while a request asks for it.
 */
abstract class BaseVMFragment<VM : BaseViewModel> : Fragment() {

    val viewModel: VM by lazy {
        ViewModelProvider(this).get(viewModelClass<VM>(this, BaseVMFragment::class.java))
    }

    private val loader by lazy { LatteLoader.getLoading(context) }

    abstract fun getLayoutRes(): Int

    open fun initView(savedInstanceState: Bundle?) {}

    open fun initData() {}

    open fun setListener() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutRes(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.showDialog.observe(viewLifecycleOwner, Observer {
            if (it) LatteLoader.showLoading(loader) else LatteLoader.dismissLoading(loader)
        })
        initView(savedInstanceState)
        initData()
        setListener()
    }
}
