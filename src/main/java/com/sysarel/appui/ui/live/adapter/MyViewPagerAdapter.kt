/*
 * Serves a fixed list of prebuilt views as ViewPager pages. Each page's key object is the view
 * itself: it is added to the container when instantiated and removed when destroyed.
 */
package com.sysarel.appui.ui.live.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

/**
 * Pages made of ready views, with an optional title each.
 */
class MyViewPagerAdapter(
    private val context: Context,
    private val views: List<View>,
    private val titles: List<String>?
) : PagerAdapter() {

    override fun getCount(): Int = views.size

    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // A view can have only one parent, so destroyItem must have removed it before it is added
        // again.
        container.addView(views[position])
        return views[position]
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    /**
     * A missing titles list, or a position past its end, gives a null title.
     */
    override fun getPageTitle(position: Int): CharSequence? = titles?.getOrNull(position)
}
