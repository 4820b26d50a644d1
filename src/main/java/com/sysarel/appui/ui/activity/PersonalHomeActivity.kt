/*
 * Shows a user's profile page: header details from a profile lookup, a paged grid of that user's
 * works, and either own-profile controls or follow, add-friend and message buttons for another
 * user. The screen is opened with a customer id, an account id or both. initView reads the ids,
 * chooses which button set to show and builds the pager that holds the works grid. initData
 * attaches the view model observers and then sends the requests. pageNum is shared by the works
 * observer, pull-to-refresh and load-more, and playerList mirrors works so a tapped grid position
 * can be passed to the video screen.
 */
package com.sysarel.appui.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.netease.chatroom.demo.model.InteractionMember
import com.netease.nim.starfire.R
import com.netease.nim.starfire.session.SessionHelper
import com.sysarel.appui.base.BaseVMActivity
import com.sysarel.appui.kotlinutil.click
import com.sysarel.appui.kotlinutil.toast
import com.sysarel.appui.network.entity.HomeVideoBean
import com.sysarel.appui.network.entity.ShootVideoBean
import com.sysarel.appui.ui.adapter.PersonalVideoAdapter
import com.sysarel.appui.ui.live.adapter.LiveInteractionAdapter
import com.sysarel.appui.ui.live.adapter.MyViewPagerAdapter
import com.sysarel.appui.ui.viewmodel.MineViewModel
import com.sysarel.appui.utils.ImageLoaderUtil
import com.sysarel.library.utils.IntentUtils
import com.sysarel.library.utils.PreferenceCache
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import kotlinx.android.synthetic.main.activity_personal_home.*

/**
 * 个人主页
 */
class PersonalHomeActivity : BaseVMActivity<MineViewModel>(), OnRefreshLoadmoreListener {

    // Customer id from the intent, overwritten by every profile response; until an account lookup
    // answers, it stays null when only an account id was given. Follow, add-friend, refresh,
    // load-more and onResume all need it to be non-null.
    private var userId: String? = null
    // Set from inviteCode by both profile observers.
    private var chatAccId: String? = null
    // Account id from the intent; it is never updated by responses and is used for the own-profile
    // check and the private message session.
    private var mAccId: String? = null
    // Next works page to request. Example: the first load asks for page 1 and its response raises
    // this to 2; load-more then asks for 2 and its response raises it to 3; refresh sets it back
    // to 1.
    private var pageNum: Int = 1

    override fun getLayoutResId(): Int {
        return R.layout.activity_personal_home
    }

    companion object {
        /**
         * Each extra is put only when non-null, so initView's hasExtra checks can tell a missing
         * id apart; passing two nulls makes the screen finish itself.
         */
        fun startActivity(context: Context, userId: String?, accId: String?) {
            val intent = Intent(context, PersonalHomeActivity::class.java)
            if (userId != null) {
                intent.putExtra("userId", userId)
            }
            if (accId != null) {
                intent.putExtra("accId", accId)
            }
            context.startActivity(intent)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        if (intent.hasExtra("accId")) {
            mAccId = intent.getStringExtra("accId");
        }
        if (intent.hasExtra("userId")) {
            userId = intent.getStringExtra("userId")
        }
        // The left button goes back, the right text opens the profile editor
        titlebar.setListener(CommonTitleBar.OnTitleBarListener { _, action, _ ->
            if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                onBackPressed()
            }
            if (action == CommonTitleBar.ACTION_RIGHT_TEXT) {
                IntentUtils.startActivity(PersonalDataActivity::class.java)
            }
        })
        // With neither id there is nothing to load, so the screen closes before the refresh
        // listener and pager are set up; the title bar listener set just above stays attached.
        if (userId == null && mAccId == null) {
            finish()
            return;
        }
        refreshLayout.setOnRefreshLoadmoreListener(this@PersonalHomeActivity)
        // A match on either id counts as the user's own page, which shows the edit text and the
        // code button instead of the social buttons.
        if (userId == PreferenceCache.getCustomerId() || mAccId == PreferenceCache.getAccId()) {
            ll_btn_mine.visibility = View.VISIBLE
            ll_btn_other.visibility = View.GONE
            titlebar.rightTextView.text = "编辑"
            iv_code.click {
                IntentUtils.startActivity(MyCodeActivity::class.java)
            }
        } else {
            ll_btn_mine.visibility = View.GONE
            ll_btn_other.visibility = View.VISIBLE
            // The followResult observer reloads the profile afterwards, which updates this
            // button's label from flagFollow.
            btn_guanzhu.click {
                if (userId != null)
                    viewModel.switchFollowState(userId!!)
            }
            btn_addfriend.click {
                if (userId != null) viewModel.addFriend(userId!!)
            }
            // When the screen was opened with only a customer id, mAccId is null and this tap does
            // nothing.
            btn_sixin.click {
                mAccId?.let { SessionHelper.startP2PSession(this@PersonalHomeActivity, it) }
            }
        }
        initMyView()
    }

    // The grid adapter holds this same list, so the works observer mutates it in place and then
    // calls notifyDataSetChanged.
    var works: MutableList<ShootVideoBean> = ArrayList()
    var members: MutableList<InteractionMember> = ArrayList()
    val worksAdapter: PersonalVideoAdapter by lazy { PersonalVideoAdapter(R.layout.item_personal_video, works) }
    val membersAdapter: LiveInteractionAdapter by lazy { LiveInteractionAdapter(R.layout.item_live_invite_user, members, 1) }

    // Mirrors the pager's selected page, updated in onPageSelected.
    private var curPage = 0
    var worksRecyclerView: RecyclerView? = null
    var membersRecyclerView: RecyclerView? = null

    // The works grid is created in code with three columns and is the one view added to viewLists
    // for the pager adapter.
    private fun initMyView() {
        val viewLists = ArrayList<View>()
        worksRecyclerView = RecyclerView(this)
        worksRecyclerView?.layoutManager = GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false)
        worksRecyclerView?.adapter = worksAdapter

        worksAdapter.notifyDataSetChanged()
        worksAdapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener<Any, BaseViewHolder> {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                // position indexes playerList, which holds the same items in the same order as
                // works.
                PersonalVideosActivity.newInstance(this@PersonalHomeActivity, position, playerList)
            }

        }
        viewLists.add(worksRecyclerView!!)

        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // The pager and radio group drive each other; the cycle ends because re-checking the
            // checked radio and selecting the current page both fire no further callback.
            override fun onPageSelected(position: Int) {
                viewPager.resetHeight(position)
                curPage = position
                if (curPage == 0) {
                    radiogroup.check(R.id.radio1)
                } else {
                    radiogroup.check(R.id.radio2)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }

        })

        radiogroup.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                when (checkedId) {
                    R.id.radio1 -> {
                        viewPager.setCurrentItem(0)
                    }
                    R.id.radio2 -> {
                        viewPager.setCurrentItem(1)
                    }
                }
            }

        })
        val myViewPagerAdapter = MyViewPagerAdapter(this, viewLists, null)
        viewPager.adapter = myViewPagerAdapter
        viewPager.resetHeight(0)
    }

    // One HomeVideoBean wrapper per entry in works, in the same order, filled by the works
    // observer.
    private val playerList = ArrayList<HomeVideoBean>()

    override fun initData() {
        // Filled by getFriendInfo, which is sent from initData, onResume and after each follow
        // toggle; a null signature shows a default sentence.
        viewModel.friendInfoData.observe(this@PersonalHomeActivity, Observer {
            if (it != null) {
                userId = it.customerId
                chatAccId = it.inviteCode
                it.customerHead?.let {
                    ImageLoaderUtil.getInstance().loadUserHeadImage(this@PersonalHomeActivity, it, iv_head)
                }
                tv_guanzhu.text = it.followNum.toString()
                tv_fensi.text = it.fansNum.toString()
                tv_zan.text = it.likeNum.toString()
                tv_name.text = it.customerName.toString()
                tv_id.text = "账号：" + it.inviteCode
                tv_qianming.text = "个性签名：" + (it.customerMessage ?: "这家伙很懒，什么也没留下")
                // Only 1 gives the male label; any other value, for example 0 or 2, gives the
                // female label and icon.
                tv_sex.text = when (it.customerSex) {
                    1 -> {
                        "男"
                    }
                    else -> {
                        "女"
                    }
                }
                iv_sex.setImageResource(if (it.customerSex == 1) R.mipmap.ic_nan else R.mipmap.ic_nv)
                // With no province the address label is left unchanged.
                it.provinceName?.let { province ->
                    tv_address.text = "$province ${it.cityName}"
                }
                tv_zuopin.text = "作品（" + (it.worksNum) + "）"
                // Any positive flagFollow means the user is already followed, so the button offers
                // to unfollow.
                btn_guanzhu.text = when {
                    it.flagFollow > 0 -> {
                        "取消关注"
                    }
                    else -> {
                        "关注"
                    }
                }
                // Only flagAuth equal to 1 counts as verified, which sets both the text and the
                // background.
                tv_auth.text = if (it.flagAuth == 1) {
                    "已认证"
                } else {
                    "未认证"
                }
                tv_auth.setBackgroundResource(if (it.flagAuth == 1) R.drawable.shape_gradient_red_14 else R.drawable.bg_btn_default_14)
            }
        })
        // Answer to the account-id lookup. It fills the same header as friendInfoData, but shows
        // an empty signature when none is set, and it stores customerId so later calls that need
        // userId can work.
        viewModel.friendAccidInfoData.observe(this@PersonalHomeActivity, Observer {
            if (it != null) {
                // When the screen is opened by account id only, userId is unknown in initData, so
                // the works request waits for this response. With a userId it was already sent.
                if (userId == null) viewModel.getFriendWorks(it.customerId, pageNum)
                userId = it.customerId
                chatAccId = it.inviteCode
                it.customerHead?.let {
                    ImageLoaderUtil.getInstance().loadUserHeadImage(this@PersonalHomeActivity, it, iv_head)
                }
                tv_guanzhu.text = it.followNum.toString()
                tv_fensi.text = it.fansNum.toString()
                tv_zan.text = it.likeNum.toString()
                tv_name.text = it.customerName.toString()
                tv_id.text = "账号：" + it.inviteCode
                tv_qianming.text = "个性签名：" + (it.customerMessage ?: "")
                tv_sex.text = when (it.customerSex) {
                    1 -> {
                        "男"
                    }
                    else -> {
                        "女"
                    }
                }
                iv_sex.setImageResource(if (it.customerSex == 1) R.mipmap.ic_nan else R.mipmap.ic_nv)
                it.provinceName?.let { province ->
                    tv_address.text = "$province ${it.cityName}"
                }
                tv_zuopin.text = "作品（" + (it.worksNum) + "）"
                btn_guanzhu.text = when {
                    it.flagFollow > 0 -> {
                        "取消关注"
                    }
                    else -> {
                        "关注"
                    }
                }
                tv_auth.text = if (it.flagAuth == 1) {
                    "已认证"
                } else {
                    "未认证"
                }
                tv_auth.setBackgroundResource(if (it.flagAuth == 1) R.drawable.shape_gradient_red_14 else R.drawable.bg_btn_default_14)
            }
        })
        // Handles refresh, load-more and first-load results alike, using pageNum to tell a fresh
        // first page from an appended one.
        viewModel.friendWorksData.observe(this@PersonalHomeActivity, Observer {
            // Stops both the refresh and load-more indicators, since this observer cannot tell
            // which one started the request.
            finishRefresh()
            // A page-1 result replaces the lists instead of appending. For example, after a
            // refresh the old items are cleared and only the new page remains.
            if (pageNum == 1) {
                works.clear()
                playerList.clear()
            }
            pageNum++
            works.addAll(it)
            for (bean in it) {
                // Each work is wrapped and appended in the same order as works, so a grid position
                // maps directly to the player list.
                var homeVideoBean = HomeVideoBean()
                homeVideoBean.videoBean = bean
                playerList.add(homeVideoBean)
            }
            // The empty view is set only when the merged list has no works, attached to the grid's
            // parent.
            if (works.size == 0) {
                worksAdapter.setEmptyView(com.sysarel.library.R.layout.empty_view, worksRecyclerView?.parent as ViewGroup?)
            }
            worksAdapter.notifyDataSetChanged()
        })

        // Shows the server message, then reloads the profile so the follower count and follow
        // button match the new state.
        viewModel.followResult.observe(this@PersonalHomeActivity, Observer {
            it.msg?.let { msg -> toast(msg) }
            userId?.let { viewModel?.getFriendInfo(it) }
        })

        viewModel.addFriendResult.observe(this@PersonalHomeActivity, Observer {
            it?.msg?.let { msg -> toast(msg) }
        });

        // With a customer id, the profile and first works page are requested now. When both ids
        // are given, the account lookup runs too, and its observer skips the works request because
        // userId is already set.
        if (userId != null) {
            viewModel?.getFriendInfo(userId ?: "")
            viewModel.getFriendWorks(userId ?: "", pageNum)
        }
        mAccId?.let { viewModel.getFriendAccIdInfo(it) }
    }

    // Reloads the profile each time the screen returns to the foreground, for example after
    // editing one's own data; this does nothing while userId is still null.
    override fun onResume() {
        super.onResume()
        userId?.let { viewModel?.getFriendInfo(it) }
    }

    // Resets paging so the works observer clears the lists when page 1 arrives.
    override fun onRefresh(refreshlayout: RefreshLayout) {
        pageNum = 1
        userId?.let { viewModel?.getFriendWorks(it, pageNum) }
    }

    // Requests the page number that the last works response left in pageNum, so nothing is
    // incremented here.
    override fun onLoadmore(refreshlayout: RefreshLayout) {
        userId?.let { viewModel?.getFriendWorks(it, pageNum) }
    }

    // refreshLayout is accessed null-safely and both indicators are finished.
    private fun finishRefresh() {
        refreshLayout?.let {
            it.finishRefresh()
            it.finishLoadmore()
        }
    }

}
