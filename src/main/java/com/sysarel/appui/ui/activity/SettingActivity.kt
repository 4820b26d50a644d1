/*
 * Shows the signed-in user's account settings and lets them change the avatar. Each onResume calls
 * getUserInfo, and the userInfoData observer caches the returned fields in PreferenceCache and
 * fills the header views. Tapping the header asks for camera and storage permissions, then opens a
 * single-image picker. onActivityResult uploads the first picked path. The upload result triggers
 * modifyUserInfo, and that result triggers getUserInfo again, so the header reloads with the new
 * avatar.
 */
package com.sysarel.appui.ui.activity

import android.Manifest
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.Observer

import com.blankj.utilcode.util.ObjectUtils
import com.netease.nim.starfire.R
import com.sysarel.appui.base.BaseVMActivity
import com.sysarel.appui.kotlinutil.click
import com.sysarel.appui.ui.viewmodel.MineViewModel
import com.sysarel.appui.ui.widget.SettingBar
import com.sysarel.appui.utils.GifSizeFilter
import com.sysarel.appui.utils.Glide4Engine
import com.sysarel.appui.utils.ImageLoaderUtil
import com.sysarel.library.utils.LoginOutUtil
import com.sysarel.library.utils.PreferenceCache
import com.sysarel.mvplib.widget.CTitleBar
import com.tbruyelle.rxpermissions2.RxPermissions
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.filter.Filter
import com.zhihu.matisse.internal.entity.CaptureStrategy

class SettingActivity : BaseVMActivity<MineViewModel>() {


    override fun getLayoutResId(): Int = R.layout.activity_setting

    override fun initView(savedInstanceState: Bundle?) {


    }



    /**
     * Wires the static rows first, then registers three observers that form the upload chain. The
     * fetch itself starts in onResume, so returning from any launched screen or the picker
     * refetches the profile.
     */
    override fun initData() {
        initMyView()
        // A null profile is ignored. Otherwise the cache and the header are both updated, and
        // customerName is stored as both the account and the user name.
        viewModel.userInfoData.observe(this, Observer {
            if (it != null){
                PreferenceCache.putCustomerID(it.customerId)
                PreferenceCache.putAccount(it.customerName)
                PreferenceCache.putPhone(it.customerPhone)
                PreferenceCache.putUserName(it.customerName)
                PreferenceCache.putAnchorStar(it.anchorStar)
                PreferenceCache.putShareCode(it.inviteCode)
                PreferenceCache.putAvatarUrl(it.customerHead)
                PreferenceCache.putTrueName(it.trueName)
                PreferenceCache.putZfbImg(it.alipay)
                PreferenceCache.putWxImg(it.weixin)
                findViewById<TextView>(R.id.tv_name)!!.setText(it.customerName)
                findViewById<TextView>(R.id.tv_share)!!.setText("邀请码：${it.inviteCode}")
                // A null customerHead is passed to the loader as an empty string.
                ImageLoaderUtil.getInstance().loadUserHeadImage(this, it.customerHead?:"", findViewById<ImageView>(R.id.iv_head))
            }
        })
        // uploadPic publishes the picked image's URL in uploadResultData; it becomes the avatar.
        viewModel.uploadResultData.observe(this, Observer {
            // The cast requires the upload result's data to be a String. The token is read from
            // the cache at the moment of each upload result.
            viewModel.modifyUserInfo(hashMapOf("token" to PreferenceCache.getToken(), "customerHead" to it.data as String))
        })
        viewModel.modifyUserInfoResult.observe(this, Observer {
            // Refetches after any modify result so the header shows the changed avatar.
            viewModel.getUserInfo()
        })
    }

    override fun onResume() {
        super.onResume()
        viewModel.getUserInfo()
    }

    private fun initMyView() {
        // The phone row is filled once here from the cache. Later profile updates refresh the
        // cache but do not rewrite this row until initData runs again.
        findViewById<TextView>(R.id.tv_version)!!.setText("版本号：V2.7")
        findViewById<CTitleBar>(R.id.titlebar)!!.setListener { v, action, extra ->
            if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                onBackPressed()
            }
        }
        findViewById<SettingBar>(R.id.sb_phone)!!.setRightText(PreferenceCache.getPhone())
        // The login password row passes mode 0 and the safe password row passes mode 1 to the same
        // activity.
        findViewById<SettingBar>(R.id.sb_login_pwd)!!.click {
            ResetPwdActivity.startIntent(this, 0)
        }
        findViewById<SettingBar>(R.id.sb_safe_pwd)!!.click {
            ResetPwdActivity.startIntent(this, 1)
        }
        findViewById<SettingBar>(R.id.sb_helper)!!.click {
        }
        findViewById<LinearLayout>(R.id.ll_head)!!.click {
            startRequestPhotoPermision()
        }
        findViewById<SettingBar>(R.id.sb_about)!!.click {
            TextWebActivity.intent(this, "欢迎来光临星火短视频", "关于我们")
        }

        // Both payment rows open AddPayActivity: sb_wx passes 2 and sb_zfb passes 1.
        findViewById<SettingBar>(R.id.sb_wx)!!.click {
            AddPayActivity.startIntent(this, 2)
        }
        findViewById<SettingBar>(R.id.sb_zfb)!!.click {
            AddPayActivity.startIntent(this, 1)
        }
        // Clears the session through LoginOutUtil.Out, then closes this screen.
        findViewById<TextView>(R.id.tv_logout)!!.click {
            LoginOutUtil.Out()
            finish()
        }
        findViewById<TextView>(R.id.tv_fuwu)!!.click {
            TextActivity.intent(
                this,
                agreementUrl,
                "星火短视频服务协议"
            )
        }
        findViewById<TextView>(R.id.tv_yinsi)!!.click {
            TextActivity.intent(
                this,
                privacyUrl,
                "隐私权政策"
            )
        }

    }

    /**
     * Holds the most recently picked file path, set only when the picker returns at least one
     * path.
     */
    private var path: String? = null
    /**
     * The same code is passed to forResult in showPhotoChoose and matched in onActivityResult.
     */
    private val REQUEST_CHOOSE_LICENCE = 1222
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_CHOOSE_LICENCE -> {
                // A cancelled picker returns no intent, so nothing is uploaded.
                if (data == null) {
                    return
                }
                val paths = Matisse.obtainPathResult(data)
                // Only the first path is used, which matches maxSelectable(1).
                if (!ObjectUtils.isEmpty(paths)) {
                    path = paths[0]
                    path?.let { viewModel.uploadPic(it) }
                }
            }
            else -> {
            }
        }
    }

    /**
     * Created lazily on the first header tap and reused afterwards.
     */
    private var rxPermissions: RxPermissions? = null
    private fun startRequestPhotoPermision() {
        if (rxPermissions == null) {
            rxPermissions = RxPermissions(this)
        }
        // RxPermissions emits one combined boolean, true only when all three permissions are
        // granted.
        rxPermissions?.request(
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
            ?.subscribe { granted ->
                if (granted!!) {
                    showPhotoChoose()
                } else {
                }
            }
    }

    private fun showPhotoChoose() {
        // Allows only JPEG and PNG, one selection at a time, with camera capture through the given
        // FileProvider authority. The size filter limits images to 320 by 320 and 5 × K × K bytes.
        // The result comes back under REQUEST_CHOOSE_LICENCE.
        Matisse.from(this@SettingActivity)
            .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))
            .countable(false)
            .maxSelectable(1)
            .addFilter(GifSizeFilter(320, 320, 5 * Filter.K * Filter.K))
            .gridExpectedSize(this.resources.getDimensionPixelSize(com.sysarel.library.R.dimen.dp_120))
            .capture(true)
            .captureStrategy(CaptureStrategy(
                true,
                "com.netease.nim.starfire.fileProvider"
            ))
            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            .thumbnailScale(0.85f)
            .imageEngine(Glide4Engine())
            .originalEnable(true)
            .maxOriginalSize(10)
            .showSingleMediaType(true)
            .theme(com.zhihu.matisse.R.style.Matisse_Dracula)
            .forResult(REQUEST_CHOOSE_LICENCE)
    }


    /**
     * Both URLs are built when the activity is constructed, so a later change to the H5 host is
     * not picked up by this instance.
     */
    private val agreementUrl: String = PreferenceCache.getH5Host() + "user_protocol.html"

    private val privacyUrl: String = PreferenceCache.getH5Host() + "privacy_policy.html"
}
