/*
 * Shows four task pages in a ViewPager with matching tabs. The first and last pages are
 * MyTaskPageFragment instances built with 1 and 2, with a completeness page and a task page
 * between them. All setup happens in initData, and the title bar's left button goes back.
 */
package com.sysarel.appui.ui.activity

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.netease.nim.starfire.R
import com.sysarel.appui.base.BaseActivity
import com.sysarel.appui.ui.adapter.BaseFragmentAdapter
import com.sysarel.appui.ui.fragment.MyTaskPageFragment
import com.sysarel.appui.ui.fragment.TaskCompletenessDegreePageFragment
import com.sysarel.appui.ui.fragment.TaskPageFragment
import com.wuhenzhizao.titlebar.widget.CommonTitleBar

class TaskCentreActivity : BaseActivity() {
    override fun initData() {
        initMyView()
    }
    private fun initMyView(){
        val titles = ArrayList<String>()
        val fragments = ArrayList<Fragment>()
        titles.add("我的任务")
        titles.add("完成度")
        titles.add("任务手套")
        titles.add("历史任务")
        // Fragments are added in the same order as the titles, so each tab label names its page;
        // the argument 1 or 2 is the only difference between the first and last page.
        fragments.add(MyTaskPageFragment.newInstance(1))
        fragments.add(TaskCompletenessDegreePageFragment.newInstance())
        fragments.add(TaskPageFragment.newInstance())
        fragments.add(MyTaskPageFragment.newInstance(2))
        val adapter = BaseFragmentAdapter(
                supportFragmentManager,
                fragments, titles)
        findViewById<ViewPager>(R.id.viewpager).apply {
            this.adapter=adapter
            // With four pages the limit is 3, so all four pages stay loaded instead of being
            // destroyed when they scroll off screen.
            this.offscreenPageLimit=fragments.size-1
        }
        findViewById<TabLayout>(R.id.tabs).apply {
            // The pager is looked up again by id; binding it makes the tabs take their count and
            // labels from the adapter.
            this.setupWithViewPager(this@TaskCentreActivity.findViewById(R.id.viewpager))
        }
        findViewById<CommonTitleBar>(R.id.titlebar).apply {
            this.setListener(object : CommonTitleBar.OnTitleBarListener {
                override fun onClicked(v: View?, action: Int, extra: String?) {
                    // Only the left button goes back.
                    if (action==CommonTitleBar.ACTION_LEFT_BUTTON){
                        this@TaskCentreActivity.onBackPressed()
                    }
                }

            })
        }

    }
    override fun getLayoutResId(): Int = R.layout.activity_task_centre

}
