/*
 * Fragment that only inflates the interaction-user layout and sets up no objects.
 */
package com.sysarel.appui.ui.live

import com.netease.nim.starfire.R
import com.sysarel.appui.base.BaseFragment

class InterateFragment : BaseFragment() {
    override fun getLayoutRes(): Int {
        return R.layout.fragment_interaction_user
    }

    override fun initObject() {

    }

    override fun setListener() {
        TODO("not implemented")
    }


}
