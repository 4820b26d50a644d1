package com.sysarel.appui.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.netease.nim.starfire.R
import com.sysarel.appui.kotlinutil.click
import com.sysarel.appui.ui.activity.PublishChooseActivity
import com.sysarel.appui.ui.adapter.BaseFragmentAdapter
import kotlinx.android.synthetic.main.fragment_home_tab.*

/**
 * The home tab: the video feed and the live list as two pages, and the entry to publish. The feed plays only while the home
 * tab is shown and its page is the current one.
 */
class HomeTabFragment : Fragment() {

    companion object {
        /** The signed-in user's task count; -1 while it is not known. */
        private var myTaskCount = -1

        fun setMyTaskCount(count: Int) {
            myTaskCount = count
        }
    }

    private val tabIds = listOf(R.id.rb_videos, R.id.rb_lives)
    private val videosFragment = HomeVideosFragment.newInstance(2)
    private var isTabShown = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_home_tab, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Before the feed's first onResume, which loads the first page only on a shown tab.
        videosFragment.setTabVisible(isTabShown)
        vp_home.adapter = BaseFragmentAdapter(childFragmentManager,
            mutableListOf(videosFragment, HomeLiveFragment.newInstance()), mutableListOf("推荐", "直播"))
        vp_home.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                rg_home.check(tabIds[position])
                videosFragment.setTabVisible(isTabShown && position == 0)
            }
        })
        rg_home.setOnCheckedChangeListener { _, checkedId -> vp_home.currentItem = tabIds.indexOf(checkedId) }
        rg_home.check(R.id.rb_videos)
        tv_publish.click { PublishChooseActivity.startActivity(requireContext()) }
    }

    @Suppress("DEPRECATION")
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        isTabShown = isVisibleToUser
        if (view != null) videosFragment.setTabVisible(isVisibleToUser && vp_home.currentItem == 0)
    }
}
