package com.sysarel.appui.ui.fragment

import androidx.fragment.app.Fragment

/**
 * The home tab.
 */
class HomeTabFragment : Fragment() {

    companion object {
        /** The signed-in user's task count; -1 while it is not known. */
        private var myTaskCount = -1

        fun setMyTaskCount(count: Int) {
            myTaskCount = count
        }
    }
}
