package com.sysarel.appui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * A page with a layout: initObject and then setListener run once its view exists.
 */
abstract class BaseFragment : Fragment() {

    abstract fun getLayoutRes(): Int

    abstract fun initObject()

    abstract fun setListener()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutRes(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initObject()
        setListener()
    }
}
