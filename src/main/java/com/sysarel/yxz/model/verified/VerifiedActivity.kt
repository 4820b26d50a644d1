/*
 * Runs identity verification: the user enters a name and ID number, which are saved through Hawk,
 * and permissions are then requested. Once they are granted, the view model fetches the remaining
 * attempt count; a positive count initialises the liveness SDK, and on success LivenessActivity is
 * started for a result. Its result code is mapped to a status, and that status plus the name and
 * ID number are posted through presentPushAuth. The activity finishes when pushAuthResult emits.
 * The name and idCard fields mirror the two edit boxes and are the values sent at every step.
 */
package com.sysarel.yxz.model.verified

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.Toast

import androidx.lifecycle.Observer

import com.chuanglan.cllc.CLLCSDKManager
import com.chuanglan.cllc.listener.InitStateListener
import com.netease.nim.starfire.R
import com.sysarel.appui.base.BaseVMActivity
import com.sysarel.appui.kotlinutil.click
import com.sysarel.appui.kotlinutil.isEmpty
import com.sysarel.appui.kotlinutil.toast
import com.sysarel.appui.model.verified.orp.LivenessActivity
import com.sysarel.appui.model.verified.orp.utils.CommonUtils
import com.sysarel.appui.model.verified.orp.utils.SpUtils
import com.sysarel.appui.mvp.BaseBean
import com.sysarel.appui.ui.viewmodel.MineViewModel
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import com.yanzhenjie.permission.Action
import com.yanzhenjie.permission.AndPermission
import kotlinx.android.synthetic.main.activity_verified.*

class VerifiedActivity : BaseVMActivity<MineViewModel>() {

    private var name: String = ""
    private var idCard: String = ""
    // Request code used to launch LivenessActivity; onActivityResult ignores results carrying any
    // other code.
    val RESULT_REQUEST = 9999
    override fun initView(savedInstanceState: Bundle?) {
        titlebar.setListener { _, action, _ ->
            when (action) {
                CommonTitleBar.ACTION_LEFT_BUTTON -> {
                    onBackPressed()
                }
            }
        }
        // Must precede the Hawk reads below, since Hawk's preferences are lateinit.
        Hawk.init()
        // getAuthName returns a non-null String, so this block always runs; with nothing saved it
        // sets "" in the field.
        Hawk.getAuthName()?.let {
            editName.setText(it)
            name = it
        }
        Hawk.getAuthCardId()?.let {
            editIdCard.setText(it)
            idCard = it
        }
    }

    override fun initData() {
        // The emitted data is cast to String and opened with ACTION_VIEW, so any non-String
        // payload would throw ClassCastException.
        viewModel.payUrlData.observe(this, Observer<BaseBean<Any>> {
            it?.apply {
                this.data?.let { url ->
                    startActivity(Intent().apply {
                        action = Intent.ACTION_VIEW
                        data = Uri.parse(url as String)
                    })
                }
            }
        })
        viewModel.beforeAuthData.observe(this, Observer<Int> {
            // A remaining-attempt count above zero continues to SDK init; zero or less only shows
            // the daily-limit toast.
            if (it > 0) {
                verified()
            } else {
                toast("每天只有三次实名认证的机会")
            }
        })
        // Any emission, whatever its value, closes the screen after the result has been pushed.
        viewModel.pushAuthResult.observe(this, Observer<Any> {
            finish()
        })
    }

    override fun getLayoutResId() = R.layout.activity_verified

    override fun setListener() {
        super.setListener()
        editName.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // Keeps name in step with each edit, so the click handler and onDestroy read the
            // current text without querying the view.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                s.toString().apply {
                    name = this
                }
            }
        })
        editIdCard.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                s.toString().apply {
                    idCard = this
                }
            }
        })
        // Blank checks run in order, so a missing name is reported before a missing ID number;
        // both are saved before permissions are requested.
        tvToNext.click {
            when {
                name.isEmpty() -> toast("请输入姓名")
                idCard.isEmpty() -> toast("请输入身份证号")
                else -> {
                    Hawk.putAuthName(name)
                    Hawk.putAuthCardId(idCard)
                    requestPermission(
                        android.Manifest.permission.CAMERA,
                        android.Manifest.permission.READ_EXTERNAL_STORAGE,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        android.Manifest.permission.READ_PHONE_STATE
                    )
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only non-blank values are saved, so clearing a field before leaving keeps the earlier
        // saved value.
        if (name.isNotBlank()) {
            Hawk.putAuthName(name)
        }
        if (idCard.isNotBlank()) {
            Hawk.putAuthCardId(idCard)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Requires the matching request code and a "result" extra; a back-press without that extra
        // pushes nothing.
        if (RESULT_REQUEST == requestCode && data != null && data.hasExtra("result")) {
            val errorCode = data.getIntExtra("result", -1)
            // A result of 0 maps to status 1; any other value, including the -1 default, maps to
            // status 2.
            if (errorCode == 0) {
                presentPushAuth(1, data.getStringExtra("resultMsg"))
            } else {
                presentPushAuth(2, data.getStringExtra("resultMsg"))
            }
        }
    }

    private fun presentPushAuth(status: Int, result: String) {
        viewModel.presentPushAuth(name, idCard, status, result)
    }

    private fun requestPermission(vararg permissions: String) {
        AndPermission.with(this)
            .permission(*permissions)
            .onGranted(Action<List<String>> {
                // Runs only when every requested permission is granted; a denial does nothing, so
                // the flow simply stops.
                viewModel.getAuthNum()
            })
            .onDenied(Action<List<String>> { })
            .start()
    }

    private fun verified() {
        CLLCSDKManager.getInstance().init(
            applicationContext,
            "YOUR_APP_ID",
            "YOUR_APP_KEY",
            object : InitStateListener {
                override fun getInitStatus(code: Int, msg: String?) {
                    // Only code 1000 continues to liveness; any other init code shows a failure
                    // toast.
                    if (code == 1000) {
                        startLiveness()
                    } else {
                        Toast.makeText(
                            applicationContext,
                            "SDK初始化失败",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            })
    }

    private fun startLiveness() {
        try {
            val bundle: Bundle = Bundle()
            // Reads the saved output type, falling back to "multiImg".
            bundle.putString("outType", SpUtils.getOutputType(this, "multiImg"))
            var actionSequence = SpUtils.getActionSequence(this)
            // When no action sequence is saved, the default four-step list is used.
            if (TextUtils.isEmpty(actionSequence)) {
                actionSequence = CommonUtils.getActionSequence(getDefaultSequenceList())
            }
            bundle.putString("com.linkface.liveness.motionSequence", actionSequence)
            bundle.putBoolean("soundNotice", SpUtils.getMusicTipSwitch(this))
            bundle.putString("complexity", SpUtils.getComplexity(this, "normal"))

            // The motion settings travel as a bundle, while name and ID number go as separate
            // extras for the liveness screen.
            val intent: Intent = Intent(this, LivenessActivity::class.java).putExtras(bundle)
                .putExtra("name", name)
                .putExtra("cardNo", idCard)
            startActivityForResult(intent, RESULT_REQUEST)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun getDefaultSequenceList(): List<String> {
        return arrayListOf(
            "BLINK",
            "MOUTH",
            "NOD",
            "YAW"
        )
    }
}
