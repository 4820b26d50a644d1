/*
 * Shows the user's profile and lets the user edit it. Each onResume calls viewModel.getUserInfo,
 * and the userInfoData observer fills the head, account, nickname, sex and signature rows and
 * caches nickName, sex and customerMsg for later edits. Tapping the head asks for camera and
 * storage permissions, opens Matisse for one JPEG or PNG, and crops it with UCrop to a square in
 * cacheDir. The cropped path goes to uploadPic, and the upload's returned data is then sent as
 * customerHead through modifyUserInfo. Sex changes go straight to modifyUserInfo, and every
 * modifyUserInfo result is toasted by ModifyUserInfoObserver.
 */
package com.sysarel.appui.ui.activity

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.net.Uri
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.Observer

import com.blankj.utilcode.util.ObjectUtils
import com.netease.nim.starfire.R
import com.sysarel.appui.base.BaseVMActivity
import com.sysarel.appui.kotlinutil.click
import com.sysarel.appui.kotlinutil.isEmpty
import com.sysarel.appui.ui.viewmodel.MineViewModel
import com.sysarel.appui.ui.widget.SettingBar
import com.sysarel.appui.ui.widget.dialog.SexSelectDialog
import com.sysarel.appui.utils.GifSizeFilter
import com.sysarel.appui.utils.Glide4Engine
import com.sysarel.appui.utils.ImageLoaderUtil
import com.sysarel.library.utils.IntentUtils
import com.sysarel.library.utils.PreferenceCache
import com.sysarel.library.utils.ToastUtils
import com.sysarel.mvplib.widget.CTitleBar
import com.tbruyelle.rxpermissions2.RxPermissions
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import com.yalantis.ucrop.UCrop
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.filter.Filter
import com.zhihu.matisse.internal.entity.CaptureStrategy

import java.io.File
import java.util.HashMap

class PersonalDataActivity : BaseVMActivity<MineViewModel>() {

    /**
     * Created on the first head tap and reused after that.
     */
    private var rxPermissions: RxPermissions? = null
    /**
     * Holds the local path of the latest UCrop output, or null when UCrop gave no output.
     */
    private var path: String? = ""
    /**
     * Comes from the last userInfoData and is handed to ModifyNicknameActivity.
     */
    private var nickName = ""
    /**
     * The current signature, kept as "" when the server sends an empty one, and handed to
     * ModifyIntroActivity.
     */
    private var customerMsg = ""
    /**
     * A value of 1 is shown as 男, and any other value is shown as 女.
     */
    internal var sex = 1

    companion object {
        private var TYPE_SET_NICKNAME = 666
        private const val TYPE_SET_AUTH = 667
        private var REQUEST_CHOOSE_LICENCE = 70
    }

    override fun getLayoutResId(): Int = R.layout.activity_personal_data


    override fun initData() {
        // A null bean is skipped. A null head, invite code or name leaves that row as it was.
        viewModel.userInfoData.observe(this, Observer {
            it?.let { bean ->
                bean.customerHead?.let {
                    ImageLoaderUtil.getInstance().loadUserHeadImage(this, it, findViewById<ImageView>(R.id.iv_head))
                }
                bean.inviteCode?.let {
                    findViewById<SettingBar>(R.id.sb_account).setRightText(it)
                }
                bean.customerName?.let {
                    findViewById<SettingBar>(R.id.sb_nickname).setRightText(it)
                    nickName = it
                }
                sex = bean.customerSex
                findViewById<SettingBar>(R.id.sb_sex).setRightText(if (sex == 1) "男" else "女")
                // An empty signature clears the text and customerMsg, and shows a hint.
                if (isEmpty(bean.customerMessage)) {
                    findViewById<TextView>(R.id.tv_intro).text = ""
                    findViewById<TextView>(R.id.tv_intro).hint = "请设置个性签名"
                    customerMsg = ""
                } else {
                    findViewById<TextView>(R.id.tv_intro).text = bean.customerMessage
                    customerMsg = bean.customerMessage
                }
            }
        })
        // A head change takes two requests: uploadPic, then this observer, which sends the
        // returned data as customerHead with the stored token.
        viewModel.uploadResultData?.observe(this, Observer {
            it.data?.let {
                val map = HashMap<String, String>()
                map["token"] = PreferenceCache.getToken()
                map["customerHead"] = it as String
                viewModel.modifyUserInfo(map)
            }
        })
        viewModel.modifyUserInfoResult.observe(this, ModifyUserInfoObserver)
    }

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<CTitleBar>(R.id.titlebar).setListener { v, action, extra ->
            if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                onBackPressed()
            }
        }
        initMyView()
    }

    /**
     * Refetching on every resume shows any change made in the nickname or intro screen after
     * returning from it.
     */
    override fun onResume() {
        super.onResume()
        viewModel.getUserInfo()
    }

    private fun initMyView() {
        findViewById<LinearLayout>(R.id.ll_head).click {
            startRequestPhotoPermision()
        }
        findViewById<SettingBar>(R.id.sb_nickname).click {
            ModifyNicknameActivity.startIntent(this, nickName)
        }
        // The dialog's own sex parameter shadows the field. The row text changes at once, before
        // the server answers, and the value is sent as a string, for example "2".
        findViewById<SettingBar>(R.id.sb_sex).click {
            SexSelectDialog.Builder(this)
                .setListener(object : SexSelectDialog.OnListener {
                    override fun onConfirm(dialog: Dialog?, sex: Int) {
                        findViewById<SettingBar>(R.id.sb_sex).setRightText(if (sex == 1) "男" else "女")
                        val map = HashMap<String, String>()
                        map["token"] = PreferenceCache.getToken()
                        map["customerSex"] = sex.toString()
                        viewModel.modifyUserInfo(map)
                    }
                })
                .show()
        }
        findViewById<LinearLayout>(R.id.sb_intro).click {
            ModifyIntroActivity.startIntent(this, customerMsg)
        }
        findViewById<SettingBar>(R.id.sb_birthday).click { }
        findViewById<SettingBar>(R.id.sb_auth).click { }
        findViewById<SettingBar>(R.id.sb_address).click {
            IntentUtils.startActivity(AddressSelectActivity::class.java)
        }
        findViewById<SettingBar>(R.id.sb_wx).click { }
    }

    /**
     * Branches only on requestCode and does not read resultCode, so a null resultData, as on a
     * cancel, skips the work.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, resultData: Intent?) {
        super.onActivityResult(requestCode, resultCode, resultData)
        // Any result arriving with this code shows the success toast.
        if (requestCode == TYPE_SET_NICKNAME) {
            ToastUtils.showShort("修改昵称成功")
        } else if (requestCode == REQUEST_CHOOSE_LICENCE) {
            resultData?.let {
                // maxSelectable(1) limits the picker to one image, so only the first Uri is used.
                val select = Matisse.obtainResult(it)
                if (!ObjectUtils.isEmpty(select)) {
                    // Each crop gets a new file named by the current time, such as
                    // head_img_<millis>.png, with a 1:1 ratio and at most 500×500 px.
                    UCrop.of(
                        select[0],
                        Uri.fromFile(File(cacheDir, "head_img_${System.currentTimeMillis()}.png"))
                    )
                        .withAspectRatio(1f, 1f)
                        .withMaxResultSize(500, 500)
                        .start(this)
                }
            }
        } else if (requestCode == UCrop.REQUEST_CROP) {
            // UCrop.start(this) reports with this request code. The cropped file's path is uploaded.
            resultData?.let {
                // If getOutput returns null, path becomes null and nothing is uploaded.
                val localResultUri = UCrop.getOutput(it)
                path = localResultUri?.path
                path?.let { pa ->
                    viewModel.uploadPic(pa)
                }
            }
        } else if (requestCode == UCrop.RESULT_ERROR) {
            resultData?.let {
                val localResultUri = UCrop.getOutput(it)
                path = localResultUri?.path
            }
        } else if (requestCode == REQUEST_CHOOSE_LICENCE) {
            resultData?.let {
                val select = Matisse.obtainResult(it)
                if (!ObjectUtils.isEmpty(select)) {
                    UCrop.of(
                        select[0],
                        Uri.fromFile(File(cacheDir, "code_img_${System.currentTimeMillis()}.png"))
                    )
                        .withAspectRatio(1f, 1f)
                        .withMaxResultSize(500, 500)
                        .start(this)
                }
            }
        }
    }

    /*********************************************************************************************************************************/

    private fun startRequestPhotoPermision() {
        if (rxPermissions == null) {
            rxPermissions = RxPermissions(this)
        }
        rxPermissions?.let {
            // RxPermissions emits true only when all three permissions are granted. On false
            // nothing happens, so the picker stays closed.
            it.request(
                Manifest.permission.CAMERA
                ,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )?.subscribe {
                if (it) {
                    showPhotoChoose()
                }
            }
        }
    }

    private fun showPhotoChoose() {
        // Lets the user pick one JPEG or PNG, with camera capture through the given file provider
        // authority and portrait orientation. The pick comes back to onActivityResult under
        // REQUEST_CHOOSE_LICENCE.
        Matisse.from(this)
            .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))
            .countable(false)
            .maxSelectable(1)
            .addFilter(GifSizeFilter(320, 320, 5 * Filter.K * Filter.K))
            .gridExpectedSize(resources.getDimensionPixelSize(com.sysarel.library.R.dimen.dp_120))
            .capture(true)

            .captureStrategy(
                CaptureStrategy(true, "com.netease.nim.starfire.fileProvider")
            )
            .restrictOrientation(SCREEN_ORIENTATION_PORTRAIT)
            .thumbnailScale(0.85f)
            .imageEngine(Glide4Engine())
            .originalEnable(true)
            .maxOriginalSize(10)
            .forResult(REQUEST_CHOOSE_LICENCE)
    }
}
