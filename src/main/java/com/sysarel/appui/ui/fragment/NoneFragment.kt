/*
 * Blank placeholder page that only inflates a fixed empty layout, with no views, data or listeners
 * of its own; newInstance attaches an empty arguments bundle.
 */
package com.sysarel.appui.ui.fragment

import android.os.Bundle
import com.netease.nim.starfire.R
import com.sysarel.appui.base.BaseVMFragment
import com.sysarel.appui.ui.viewmodel.NoViewModel

class NoneFragment : BaseVMFragment<NoViewModel>() {
    companion object {

        fun newInstance(): NoneFragment {
            val args = Bundle()

            val fragment = NoneFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutRes(): Int = R.layout.app_empty_layout
}
