package com.sysarel.appui.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * Pages of fragments with their tab titles, paired by index. The pages hear setUserVisibleHint when
 * they are shown or left. Each page has an id of its own, so a new adapter on the same pager shows
 * its own pages, not the ones the fragment manager holds from the old adapter at that position.
 */
@Suppress("DEPRECATION")
class BaseFragmentAdapter(
    fm: FragmentManager,
    private val fragments: MutableList<Fragment>,
    private val titles: MutableList<String>
) : FragmentPagerAdapter(fm) {

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size

    override fun getItemId(position: Int): Long = fragments[position].hashCode().toLong()

    override fun getPageTitle(position: Int): CharSequence = titles[position]
}
