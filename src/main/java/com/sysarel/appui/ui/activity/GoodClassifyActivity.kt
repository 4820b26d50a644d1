/*
 * Shows the goods of one category as tabbed pages. The category id and title arrive as intent
 * extras from startIntent. initData first builds a single tab for the whole category, then asks
 * the presenter for sub-categories. onGoodClassifySuccess replaces the adapter with one tab per
 * sub-category. The presenter drives the loading dialog through showLoading and hideLoading.
 */
package com.sysarel.appui.ui.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatDialog
import androidx.fragment.app.Fragment
import com.netease.nim.starfire.R
import com.sysarel.appui.base.BaseActivity
import com.sysarel.appui.kotlinutil.click
import com.sysarel.appui.mvp.GoodClassify
import com.sysarel.appui.mvp.goods.GoodClassifyContract
import com.sysarel.appui.mvp.goods.GoodClassifyPresenter
import com.sysarel.appui.ui.adapter.BaseFragmentAdapter
import com.sysarel.appui.ui.fragment.GoodClassifyFragment
import com.sysarel.appui.ui.widget.loader.LatteLoader
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import kotlinx.android.synthetic.main.activity_good_classify.*

class GoodClassifyActivity : BaseActivity(),GoodClassifyContract.IView{
    // Lazy, so the presenter is first built when initData requests data.
    private val presenter by lazy { GoodClassifyPresenter(this) }
    private var classifyId: String? = null
    // Assigned in initData, so showLoading or hideLoading called before that would throw.
    private lateinit var loadingDialog : AppCompatDialog

    companion object {
        /**
         * Both extras are read back under the same keys in initData.
         */
        fun startIntent(context: Context, title: String, classifyId: String) {
            val intent = Intent(context, GoodClassifyActivity::class.java)
            intent.putExtra("title", title)
            intent?.putExtra("classifyId", classifyId)
            context.startActivity(intent)
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_good_classify
    }

    override fun initData() {
        // If the extra is missing, classifyId stays null and no tabs or request are made.
        classifyId = intent?.getStringExtra("classifyId")
        val title = intent?.getStringExtra("title")
        titlebar.rightCustomView.findViewById<ImageView>(R.id.rightImage).let { rightImage ->
            rightImage.visibility = View.GONE
            rightImage.setImageResource(R.mipmap.ic_search1)
            rightImage.click { SearchActivity.startIntent(this, classifyId) }
        }
        titlebar?.setListener { _, action, _ ->
            when (action) {
                CommonTitleBar.ACTION_LEFT_BUTTON -> onBackPressed()
                else -> {
                }
            }
        }
        titlebar.centerTextView.text = title
        search.click{ SearchActivity.startIntent(this, classifyId) }
        // Created before the presenter call below, which may show the dialog.
        loadingDialog = LatteLoader.getLoading(this)

        classifyId?.let {
            val titles = arrayListOf<String>()
            val fragments = arrayListOf<Fragment>()
            titles.add("全部")
            // The single tab passes "0" where sub-category tabs pass their own id, with this
            // category as parent in both.
            fragments.add(GoodClassifyFragment.newFragment("0", it))
            val adapter = BaseFragmentAdapter(supportFragmentManager, fragments, titles)
            viewpager.adapter = adapter
            tabs.setupWithViewPager(viewpager)
            adapter.notifyDataSetChanged()
            // Its sub-categories, if it has any, replace the single tab when they arrive.
            presenter.getGoodClassifyData(it)
        }


    }

    override fun onGoodClassifySuccess(tag: String, classify: List<GoodClassify>) {
        // An empty result keeps the single tab built in initData.
        if (classify.isEmpty()) return
        val titles = arrayListOf<String>()
        val fragments = arrayListOf<Fragment>()
        classify.forEach {
            // A title is added only for a non-null name, and a fragment only when classifyId is
            // set.
            it?.let {
                it.name?.let { name -> titles.add(name) }
                classifyId?.let { parentId -> fragments.add(GoodClassifyFragment.newFragment(it.id.toString(), parentId)) }
            }
        }
        if (fragments.size > 1) {
            // Keeps every page alive; for example, 4 sub-categories give a limit of 3.
            viewpager.offscreenPageLimit = fragments.size - 1
        }
        // A new adapter is set rather than the old one updated, so the tabs are rebuilt from these
        // lists.
        val adapter = BaseFragmentAdapter(supportFragmentManager, fragments, titles)
        viewpager.adapter = adapter
        tabs.setupWithViewPager(viewpager)
        adapter.notifyDataSetChanged()
    }

    override fun onFailure() {
    }

    override fun showLoading() {
        LatteLoader.showLoading(loadingDialog)
    }

    override fun hideLoading() {
        LatteLoader.dismissLoading(loadingDialog)
    }


}
