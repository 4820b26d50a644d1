/*
 * Shows the account and security screen: the ID and phone rows are filled once from
 * PreferenceCache, then every onResume asks MineViewModel for user info. The userInfoData observer
 * writes every returned field back into PreferenceCache, sets the verification label and keeps
 * province and city. The verification row's click handler relies on that saved province and city,
 * so what it does depends on whether a response has already arrived. The two password rows open
 * ResetPwdActivity with a different mode argument each.
 */
package com.sysarel.appui.ui.activity

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.netease.nim.starfire.R
import com.sysarel.appui.base.BaseVMActivity
import com.sysarel.appui.kotlinutil.click
import com.sysarel.appui.kotlinutil.isEmpty
import com.sysarel.appui.ui.viewmodel.MineViewModel
import com.sysarel.appui.ui.widget.dialog.MessageDialog
import com.sysarel.library.utils.IntentUtils
import com.sysarel.library.utils.PreferenceCache
import com.sysarel.yxz.model.verified.VerifiedActivity
import com.sysarel.yxz.model.verified.VerifiedSuccessActivity
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import kotlinx.android.synthetic.main.activity_account_security.*

/**
 * 账户和安全
 */

class AccountSecurityActivity : BaseVMActivity<MineViewModel>() {

    override fun initView(savedInstanceState: Bundle?) {
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_account_security
    }

    override fun initData() {

        initMyView()

        // These two rows are set only here; the observer below updates the cached phone but never
        // rewrites these labels.
        sb_id.setRightText(PreferenceCache.getAccId())
        sb_phone.setRightText(PreferenceCache.getPhone())

        viewModel.userInfoData.observe(this, Observer {
            if (it != null) {
                PreferenceCache.putCustomerID(it.customerId)
                PreferenceCache.putAccount(it.customerName)
                PreferenceCache.putPhone(it.customerPhone)
                PreferenceCache.putUserName(it.customerName)
                PreferenceCache.putShareCode(it.inviteCode)
                PreferenceCache.putAvatarUrl(it.customerHead)
                PreferenceCache.putTrueName(it.trueName)
                PreferenceCache.putZfbImg(it.alipay)
                PreferenceCache.putWxImg(it.weixin)
                // Only a flagAuth of exactly 1 counts as verified, so 0 or any other value stores
                // false.
                PreferenceCache.putAuthFlag(it.flagAuth == 1)//认证

                // This reads back the flag written just above, so the label always matches the
                // latest response.
                if (PreferenceCache.getAuthFlag()) {
                    sb_auth.setRightText("已认证")
                } else {
                    sb_auth.setRightText("未认证")
                }

                // These two values are kept only for the verification row's click check in
                // initMyView.
                province = it.provinceName
                city = it.cityName

            }
        })
    }

    override fun onResume() {
        super.onResume()
        // The request runs on every resume, so coming back from the verification or password
        // screens refreshes the cache and the label.
        viewModel.getUserInfo()
    }

    private fun initMyView() {

        titlebar.setListener(object : CommonTitleBar.OnTitleBarListener {
            override fun onClicked(v: View?, action: Int, title: String?) {
                if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                    onBackPressed()
                }
            }
        })
        click(sb_auth) {
            // The city check comes first, and only after it passes does the cached flag choose
            // between the success screen and the verification form.
            if (!isEmpty(province) && !isEmpty(city)) {
                if (PreferenceCache.getAuthFlag()) {
                    IntentUtils.startActivity(VerifiedSuccessActivity::class.java)
                } else {
                    IntentUtils.startActivity(VerifiedActivity::class.java)
                }
            } else {
                MessageDialog.Builder(this)
                        .setTitle("温馨提示")
                        .setMessage("请您先设置所在城市")
                        .setCancel("取消")
                        .setConfirm("确认")
                        .setListener(object :MessageDialog.OnListener{
                            override fun onConfirm(dialog: Dialog?) {
                            }

                            override fun onCancel(dialog: Dialog?) {
                            }
                        })
                        .show()
            }
        }

        // The login-password row passes 0 and the safety-password row passes 1, and
        // ResetPwdActivity tells the two cases apart by this value.
        click(sb_login_pwd) { ResetPwdActivity.startIntent(this, 0) }

        click(sb_safe_pwd) { ResetPwdActivity.startIntent(this, 1) }

        click(sb_pay) { }
    }

    // These stay null until the first user-info response reaches the observer.
    private var province: String? = null
    private var city: String? = null
}
