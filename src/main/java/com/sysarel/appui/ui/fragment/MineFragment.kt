/*
 * Shows the signed-in user's profile tab. It asks MineViewModel for user info when the fragment
 * resumes, when it becomes visible and on refresh, and every answer arrives through the
 * userInfoData observer. That observer saves the profile fields to PreferenceCache, fills the
 * header views, and keeps authFlag, province and city for the verification tap handlers. initView
 * must run first: it registers the title bar, the click handlers and the observer, and each of
 * these reads view!!, so the view must already exist. Most rows just start another activity.
 */
package com.sysarel.appui.ui.fragment

import android.app.Dialog
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer

import com.netease.nim.starfire.R
import com.sysarel.appui.base.BaseVMFragment
import com.sysarel.appui.kotlinutil.appContext
import com.sysarel.appui.kotlinutil.click
import com.sysarel.appui.kotlinutil.isEmpty
import com.sysarel.appui.mvp.UploadPicContract
import com.sysarel.appui.ui.activity.ActivationActivity
import com.sysarel.appui.ui.activity.AssetRecordsActivity
import com.sysarel.appui.ui.activity.BusinessDetailActivity
import com.sysarel.appui.ui.activity.InviteActivity
import com.sysarel.appui.ui.activity.MainActivity
import com.sysarel.appui.ui.activity.LifeServiceActivity
import com.sysarel.appui.ui.activity.SearchShopActivity
import com.sysarel.appui.ui.activity.BusinessOrderActivity
import com.sysarel.appui.ui.activity.MyGoodListActivity
import com.sysarel.appui.ui.activity.AccountSecurityActivity
import com.sysarel.appui.ui.activity.MessageListActivity
import com.sysarel.appui.ui.activity.PayWayActivity
import com.sysarel.appui.ui.activity.PersonalHomeActivity
import com.sysarel.appui.ui.activity.SetAddressActivity
import com.sysarel.appui.ui.activity.SettingActivity
import com.sysarel.appui.ui.activity.TaskCentreActivity
import com.sysarel.appui.ui.activity.TeamActivity
import com.sysarel.appui.ui.activity.UpgradeParnerActivity
import com.sysarel.appui.ui.activity.WalletActivity
import com.sysarel.appui.ui.viewmodel.MineViewModel
import com.sysarel.appui.ui.widget.SettingBar
import com.sysarel.appui.ui.widget.dialog.MessageDialog
import com.sysarel.appui.ui.widget.loader.LatteLoader
import com.sysarel.appui.utils.ImageLoaderUtil
import com.sysarel.library.utils.IntentUtils
import com.sysarel.library.utils.PreferenceCache
import com.sysarel.mvplib.widget.CTitleBar
import com.sysarel.yxz.model.verified.VerifiedActivity
import com.sysarel.yxz.model.verified.VerifiedSuccessActivity
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

class MineFragment : BaseVMFragment<MineViewModel>(), UploadPicContract.IView, OnRefreshListener {

    /**
     * Only asks for the user info again. The result comes back through the userInfoData observer
     * set in initMyView, not through this callback.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        viewModel.getUserInfo()
    }

    /**
     * Created lazily from the fragment's context on the first showLoading or hideLoading call, so
     * that first call needs the fragment to be attached.
     */
    private val loadingdialog by lazy {
        LatteLoader.getLoading(context)
    }

    /**
     * Holds the last value passed to setUserVisibleHint.
     */
    private var isShow: Boolean = false

    companion object {
        /**
         * Takes no arguments and sets none, so every new instance starts with authFlag -1 and no
         * cached city.
         */
        fun newFragment(): MineFragment {
            return MineFragment()
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_mine
    }

    /**
     * The base setup runs before initMyView, which reads views through view!!.
     */
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        initMyView()
    }

    private fun initMyView() {
        // The left button casts the context to MainActivity to open its drawer, so this fragment
        // must be hosted by MainActivity or that tap throws. The right button opens settings.
        view!!.findViewById<CTitleBar>(R.id.titlebar).setListener { v, action, extra ->
            if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                (context as MainActivity).onDrawerLayout()
            }
            if (action == CommonTitleBar.ACTION_RIGHT_BUTTON) {
                IntentUtils.startActivity(SettingActivity::class.java)
            }
        }
        // The handlers are registered before the observer, so taps work even before any profile
        // has loaded; the auth handlers then stop on the empty city.
        initRefresh()
        initClickListener()
        // Bound to viewLifecycleOwner, so it stops when the view is destroyed. A null response
        // still calls finishRefresh but changes nothing else.
        viewModel.userInfoData.observe(viewLifecycleOwner, Observer { response ->
            finishRefresh()
            response?.let {
                isInfoSuccess = true
                // Everything is stored before the views are filled, because the name label below
                // reads the user name back from the cache instead of from the response.
                PreferenceCache.putCustomerID(response.customerId)
                PreferenceCache.putAccount(response.customerName)
                PreferenceCache.putPhone(response.customerPhone)
                PreferenceCache.putUserName(response.customerName)
                PreferenceCache.putAnchorStar(response.anchorStar)
                PreferenceCache.putShareCode(response.inviteCode)
                PreferenceCache.putAvatarUrl(response.customerHead)
                PreferenceCache.putTrueName(response.trueName)
                PreferenceCache.putZfbImg(response.alipay)
                PreferenceCache.putWxImg(response.weixin)
                // Saved as a boolean: flagAuth 1 becomes true, and any other value such as 0 or 2
                // becomes false.
                PreferenceCache.putAuthFlag(response.flagAuth == 1)
                PreferenceCache.putCollectionAddress(response.collectionAddress)
                // The numeric balances are stored as their toString text, for example 12.5 becomes
                // "12.5".
                PreferenceCache.putUsdtNum(response.usdtNum.toString())
                PreferenceCache.putCoinNum(response.coinNum.toString())
                PreferenceCache.putMoneyNum(response.moneyNum.toString())

                ImageLoaderUtil.getInstance().loadUserHeadImage(appContext,it.customerHead ?: "",view!!.findViewById<ImageView>(R.id.iv_head))
                // The account label reads getAccId from the cache, a value this observer never
                // writes.
                view!!.findViewById<TextView>(R.id.tv_account).text = "账号：${PreferenceCache.getAccId()}"
                // An empty message clears the signature, so text from an earlier response does not
                // stay on screen.
                if (!isEmpty(response.customerMessage)) {
                    view!!.findViewById<TextView>(R.id.tv_signature).text =
                        response.customerMessage.toString()
                } else {
                    view!!.findViewById<TextView>(R.id.tv_signature).text = ""
                }
                view!!.findViewById<TextView>(R.id.tv_guanzhu).text = response.followNum.toString()
                view!!.findViewById<TextView>(R.id.tv_fensi).text = response.fansNum.toString()
                view!!.findViewById<TextView>(R.id.tv_zan).text =
                    (response.likeNum.toString() ?: "")
                view!!.findViewById<TextView>(R.id.tv_zuopin).text = response.worksNum.toString()
                view!!.findViewById<TextView>(R.id.tv_name).text = PreferenceCache.getUserName()
                // Only flagAuth 1 shows the verified label on the red gradient; every other value
                // shows the unverified label with the default background.
                if (response.flagAuth == 1) {
                    view!!.findViewById<TextView>(R.id.tv_auth).text = "已认证"
                    view!!.findViewById<TextView>(R.id.tv_auth)
                        .setBackgroundResource(R.drawable.shape_gradient_red_14)
                } else {
                    view!!.findViewById<TextView>(R.id.tv_auth).text = "未认证"
                    view!!.findViewById<TextView>(R.id.tv_auth)
                        .setBackgroundResource(R.drawable.bg_btn_default_14)
                }
                // These three values gate the tv_auth and sb_auth handlers. authFlag stays -1
                // until the first non-null response arrives.
                authFlag = response.flagAuth
                province = response.provinceName
                city = response.cityName
            }
        })
    }


    /**
     * Each time a pager makes this page visible, the profile is fetched again. This can add to the
     * fetch from onResume, so one appearance may send two requests.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        isShow = isVisibleToUser
        if (isShow){
            viewModel.getUserInfo()
        }
    }
    /**
     * Fetching on every resume picks up changes made on screens opened from here. For example,
     * after a city is set in SetAddressActivity, province and city are no longer empty.
     */
    override fun onResume() {
        super.onResume()
        viewModel.getUserInfo()
    }
    /**
     * 是否已经获取到个人信息
     */
    private var isInfoSuccess: Boolean = false
    /**
     * -1 means no profile has loaded yet, and both auth handlers ignore taps while it holds.
     */
    private var authFlag: Int = -1
    /**
     * If either province or city is null or empty, the auth handlers show the set-city dialog
     * instead of a verification screen.
     */
    private var province: String? = null
    private var city: String? = null

    private var nodeName: String? = null
    private fun initClickListener() {
        // Opens the personal home page with the customer id cached by the last response.
        click(view!!.findViewById<ImageView>(R.id.iv_head)) {
            //去个人首页
            PersonalHomeActivity.startActivity(
                context!!,
                PreferenceCache.getCustomerId(),
                null
            )
        }

        // The checks run in order. With city null, the dialog offers SetAddressActivity and
        // nothing else happens. With a city set and authFlag -1, the tap is ignored. With authFlag
        // 1, the success screen opens. With 0, the verification screen opens.
        click(view!!.findViewById<TextView>(R.id.tv_auth)) {
            if (isEmpty(province) || isEmpty(city)) {
                // The builder needs a FragmentActivity, so the host context is cast to one.
                MessageDialog.Builder(context as FragmentActivity)
                    .setTitle("温馨提示")
                    .setMessage("请您先设置所在城市")
                    .setCancel("取消")
                    .setConfirm("确认")
                    .setListener(object : MessageDialog.OnListener {
                        override fun onConfirm(dialog: Dialog?) {
                            IntentUtils.startActivity(SetAddressActivity::class.java)
                        }

                        // Cancel runs no action of its own.
                        override fun onCancel(dialog: Dialog?) {

                        }
                    })
                    .show()
                // Returning here keeps any verification screen from opening while no city is set.
                return@click
            }
            if (authFlag == -1) {
                return@click
            }
            if (authFlag == 1) {
                IntentUtils.startActivity(VerifiedSuccessActivity::class.java)
            } else {
                IntentUtils.startActivity(VerifiedActivity::class.java)
            }
        }


        // Uses the same checks as tv_auth, so a change to one of these handlers must be made in
        // both.
        click(view!!.findViewById<SettingBar>(R.id.sb_auth)) {
            if (isEmpty(province) || isEmpty(city)) {
                MessageDialog.Builder(context as FragmentActivity)
                    .setTitle("温馨提示")
                    .setMessage("请您先设置所在城市")
                    .setCancel("取消")
                    .setConfirm("确认")
                    .setListener(object : MessageDialog.OnListener {
                        override fun onConfirm(dialog: Dialog?) {
                            IntentUtils.startActivity(SetAddressActivity::class.java)
                        }

                        override fun onCancel(dialog: Dialog?) {

                        }
                    })
                    .show()

                return@click
            }
            if (authFlag == -1) {
                return@click
            }
            if (authFlag == 1) {
                IntentUtils.startActivity(VerifiedSuccessActivity::class.java)
            } else {
                IntentUtils.startActivity(VerifiedActivity::class.java)
            }
        }

        // This row and the rows below it open their screens without extras, except where an
        // argument is passed.
        click(view!!.findViewById<SettingBar>(R.id.sb_wallet)) {
            IntentUtils.startActivity(WalletActivity::class.java)
        }
        click(view!!.findViewById<SettingBar>(R.id.sb_task_center)) {
            IntentUtils.startActivity(TaskCentreActivity::class.java)
        }
        click(view!!.findViewById<SettingBar>(R.id.sb_invite)) {
            IntentUtils.startActivity(InviteActivity::class.java)
        }
        click(view!!.findViewById<SettingBar>(R.id.sb_team)) {
            IntentUtils.startActivity(TeamActivity::class.java)
        }
        click(view!!.findViewById<SettingBar>(R.id.sb_activation)) {
            IntentUtils.startActivity(ActivationActivity::class.java)
        }
        click(view!!.findViewById<SettingBar>(R.id.sb_hehuoren)) {
            IntentUtils.startActivity(UpgradeParnerActivity::class.java)
        }
        click(view!!.findViewById<SettingBar>(R.id.sb_account_center)){
            IntentUtils.startActivity(PayWayActivity::class.java)
        }
        click(view!!.findViewById<SettingBar>(R.id.sb_records)) {
            // Passes a title label and type 1 to the asset records screen.
            AssetRecordsActivity.startIntent(context!!, "现金余额", 1)
        }
        click(view!!.findViewById<SettingBar>(R.id.sb_sys_msg)) {
            // The same message list screen opens with type 1 here and type 2 for sb_new below.
            MessageListActivity.startIntent(context!!, 1)
        }
        click(view!!.findViewById<SettingBar>(R.id.sb_new)) {
            MessageListActivity.startIntent(context!!, 2)
        }
        click(view!!.findViewById<SettingBar>(R.id.sb_account)) {
            IntentUtils.startActivity(AccountSecurityActivity::class.java)
        }
        // The merchant's screens and life services, which no other screen opens.
        click(view!!.findViewById<SettingBar>(R.id.sb_my_shop)) { BusinessDetailActivity.intent(context!!, null) }
        // The shop-related rows start their screens directly; only sb_my_shop passes a null
        // argument.
        click(view!!.findViewById<SettingBar>(R.id.sb_my_goods)) { MyGoodListActivity.startIntent(context!!) }
        click(view!!.findViewById<SettingBar>(R.id.sb_sales_orders)) { IntentUtils.startActivity(BusinessOrderActivity::class.java) }
        click(view!!.findViewById<SettingBar>(R.id.sb_shops)) { IntentUtils.startActivity(SearchShopActivity::class.java) }
        click(view!!.findViewById<SettingBar>(R.id.sb_life)) { IntentUtils.startActivity(LifeServiceActivity::class.java) }
    }


    private fun initRefresh() {

    }


    /**
     * Both loading callbacks also call finishRefresh, so the refresh state ends whether loading
     * starts or stops.
     */
    override fun showLoading() {
        LatteLoader.showLoading(loadingdialog)
        finishRefresh()
    }

    override fun hideLoading() {
        LatteLoader.dismissLoading(loadingdialog)
        finishRefresh()
    }

    private fun finishRefresh() {
    }

    override fun onUploadPicSuccess(url: String) {

    }

    /**
     * On failure only finishRefresh runs; the cached fields and the views keep the last profile
     * shown.
     */
    override fun onFailure() {
        finishRefresh()
    }
}
