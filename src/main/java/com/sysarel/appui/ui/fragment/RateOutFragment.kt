/*
 * An empty tab page: onCreateView returns a bare FrameLayout, and newInstance builds the fragment
 * with no arguments.
 */
package com.sysarel.appui.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment

/**
 * The "转出" page of RateActivity's tabs; it has no content.
 */
class RateOutFragment : Fragment() {

    /**
     * A new, empty container is made each time the view is created.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context)

    companion object {
        fun newInstance(): Fragment = RateOutFragment()
    }
}
