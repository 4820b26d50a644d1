/*
 * Runs the password login screen. It checks the phone, the password and a four-character image
 * code made on the device, then shows a captcha dialog; only a captcha success passes the
 * credentials and token to LoginPresenter. When the presenter calls onLoginSuccess, the returned
 * tokens and the typed account and password go into PreferenceCache, and a second login to the NIM
 * chat service starts behind a cancellable progress dialog. Only when that chat login succeeds
 * does the screen post LOGIN_SUCCESS on EventBus and finish, opening MainActivity first when it
 * was started with type 1.
 */
package com.sysarel.appui.ui.activity

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.CountDownTimer
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.Log

import androidx.appcompat.app.AppCompatDialog

import com.dingxiang.mobile.captcha.DXCaptchaEvent
import com.netease.nim.starfire.DemoCache
import com.netease.nim.starfire.R
import com.netease.nim.starfire.config.preference.Preferences
import com.netease.nim.starfire.config.preference.UserPreferences
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nim.uikit.common.ui.dialog.DialogMaker
import com.netease.nim.uikit.common.util.log.LogUtil
import com.netease.nimlib.sdk.AbortableFuture
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.StatusBarNotificationConfig
import com.netease.nimlib.sdk.auth.LoginInfo
import com.sysarel.appui.base.BaseActivity
import com.sysarel.appui.kotlinutil.click
import com.sysarel.appui.kotlinutil.toast
import com.sysarel.appui.mvp.login.LoginBean
import com.sysarel.appui.mvp.login.LoginContract
import com.sysarel.appui.mvp.login.LoginPresenter
import com.sysarel.appui.mvp.login.SMSCodeContact
import com.sysarel.appui.mvp.login.SMSCodePresenter
import com.sysarel.appui.safe.CaptchaDialog
import com.sysarel.appui.ui.fragment.HomeTabFragment
import com.sysarel.appui.ui.widget.loader.LatteLoader
import com.sysarel.library.utils.IntentUtils
import com.sysarel.library.utils.PreferenceCache
import com.sysarel.library.utils.ToastUtils
import com.wuhenzhizao.titlebar.widget.CommonTitleBar

import kotlinx.android.synthetic.main.activity_login.*

import org.greenrobot.eventbus.EventBus

import java.util.Random

class LoginActivity : BaseActivity(), SMSCodeContact.IView, LoginContract.IView {

    companion object {
        /**
         * EventBus payload posted after the chat login succeeds; the setter is private, so other
         * classes can read the value but not replace it.
         */
        var LOGIN_SUCCESS = "login_seccess"
            private set

        fun start(context: Context) {
            start(context, false)
        }

        fun start(context: Context, kickOut: Boolean) {
            val intent = Intent(context, LoginActivity::class.java)
            // CLEAR_TOP with SINGLE_TOP reuses a LoginActivity already on the back stack and
            // clears the activities above it, instead of stacking a second login screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            context.startActivity(intent)
        }

        fun start(context: Context, type: Int) {
            val intent = Intent(context, LoginActivity::class.java)
            // Read back in initData: type 1 makes a successful login also open MainActivity; any
            // other value, including the default 0 from the other overloads, only finishes this
            // screen.
            intent.putExtra("type", type)
            context.startActivity(intent)
        }
    }

    private val TAG = LoginActivity::class.java.simpleName

    override fun initData() {
        type = intent.getIntExtra("type", 0)
        // A 60000 ms timer ticking every 1000 ms, so the code button counts down from about 60s
        // before onFinish restores its label.
        time = TimeCount(60000, 1000)
        initMyView()
    }

    private val SIGN_LOGIN_REQUEST_CODE = 776
    private val REGIST_REQUEST_CODE = 777
    private fun initMyView() {
        HomeTabFragment.setMyTaskCount(-1)
        titlebar.setListener(CommonTitleBar.OnTitleBarListener { v, action, extra ->
            if (action == CommonTitleBar.ACTION_RIGHT_TEXT) {
                // The new account's phone comes back through onActivityResult under
                // REGIST_REQUEST_CODE.
                startActivityForResult(Intent(this, RegistActivity::class.java), REGIST_REQUEST_CODE)
            }
        })
        tv_forget.click {
            IntentUtils.startActivity(ForgetPwdActivity::class.java)
        }
        tv_sign_login.click {
            startActivityForResult(Intent(this, SignLoginActivity::class.java), SIGN_LOGIN_REQUEST_CODE)
        }

        ic_clear.click {
            et_phone.setText("")
        }

        // Checked shows the password as plain text; unchecked masks it again.
        checkbox.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                et_pwd.transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                et_pwd.transformationMethod = PasswordTransformationMethod.getInstance()
            }
        }


        tv_code.setOnClickListener {
            if (TextUtils.isEmpty(et_phone.text.toString())) {
                ToastUtils.showShort("请输入手机号码")
                return@setOnClickListener
            }
        }

        //登录
        tv_login.click {
            // Kept in fields rather than locals because onLoginSuccess later saves exactly these
            // typed values.
            account = et_phone.text.toString()
            pwd = et_pwd.text.toString()
            val imgcode = et_img_code.text.toString()
            if (TextUtils.isEmpty(account)) {
                ToastUtils.showShort("请输入账号")
                return@click
            }

            if (TextUtils.isEmpty(pwd)) {
                ToastUtils.showShort("请输入密码")
                return@click
            }

            if (TextUtils.isEmpty(imgcode)) {
                ToastUtils.showShort("请输入图形验证码")
                return@click
            }

            // Checked against vCode from getCharAndNumr; the match is case-sensitive, and a null
            // vCode never equals non-empty input.
            if (!TextUtils.equals(imgcode,vCode)){
                ToastUtils.showShort("图形验证码错误")
                return@click
            }

            // Nothing reaches the server yet; showDialog sends the credentials only after the
            // captcha succeeds.
            showDialog(account,pwd)

        }

        // Also stores the code in vCode, which gives the image-code check in tv_login a value to
        // compare against.
        tv_code.text=getCharAndNumr()

        // Prefills the phone and password that onLoginSuccess saved on the last successful login.
        PreferenceCache.getPhone()?.apply {
            et_phone.setText(this)
        }
        PreferenceCache.getPwd()?.apply {
            et_pwd.setText(this)
        }
    }

    private var type = 0
    private var account: String = ""
    private var pwd: String = ""
    /**
     * Non-null only between NimUIKit.login and onLoginDone; the progress dialog's cancel listener
     * uses this to decide whether there is a request to abort.
     */
    private var loginRequest: AbortableFuture<LoginInfo>? = null


    fun showDialog(phone :String,pwd : String){
        // A new dialog is built for each login tap.
        val mCaptDialog = CaptchaDialog(this)
        mCaptDialog.setListener { webView, dxCaptchaEvent, args ->
            Log.e("CaptchaDialog", "dxCaptchaEvent:$dxCaptchaEvent")
            when (dxCaptchaEvent) {
                DXCaptchaEvent.DXCAPTCHA_SUCCESS -> {
                    // A success event without args is ignored, and the dialog stays open.
                    if (args != null) {
                        // A missing token becomes an empty string and is still passed to the
                        // presenter.
                        val token = args["token"] ?: ""
                        toast("验证成功")
                        mCaptDialog.dismiss()
                        presenter.login(phone,pwd,token)
                    }
                }
                DXCaptchaEvent.DXCAPTCHA_FAIL -> {
                    toast("验证失败")
                }
            }
        }
        mCaptDialog.init(80)
        if (!mCaptDialog.isShowing) {
            mCaptDialog.show()
        }
    }

    /**
     * 短信验证码获取回调
     */

    override fun onMsmCodeSeccess() {
    }



    override fun onLoginSuccess(loginBean: LoginBean) {
        // These values are saved before the chat login starts, so they stay stored even if that
        // login later fails or is cancelled.
        PreferenceCache.putToken(loginBean.token)
        PreferenceCache.putPhone(account)
        PreferenceCache.putCustomerID(loginBean.customerId)
        PreferenceCache.putAccId(loginBean.accId)
        PreferenceCache.putPwd(pwd)
        PreferenceCache.putImToken(loginBean.neteaseToken)
        Log.e("LoginActivity", "token saved")

        // Cancelling the dialog aborts the pending chat login and clears its state; touching
        // outside does not cancel.
        DialogMaker.showProgressDialog(this@LoginActivity, null, getString(R.string.logining), true,
                DialogInterface.OnCancelListener { dialog ->
                    if (loginRequest != null) {
                        loginRequest?.abort()
                        onLoginDone()
                    }
                }).setCanceledOnTouchOutside(false)

        // The result is kept in loginRequest so the cancel listener above can abort it.
        loginRequest = NimUIKit.login(LoginInfo(loginBean.accId, loginBean.neteaseToken), object : RequestCallback<LoginInfo> {
            override fun onSuccess(param: LoginInfo?) {
                LogUtil.i(TAG, "login success")
                // The progress dialog is dismissed before navigation, so it is gone before finish
                // runs.
                onLoginDone()
                DemoCache.setAccount(loginBean.accId)
                saveLoginInfo(loginBean.accId, loginBean.neteaseToken)
                // 初始化消息提醒配置
                initNotificationConfig()
                // 进入主界面
                if (type == 1) {
                    IntentUtils.startActivity(MainActivity::class.java)
                }
                // Posted for every type, so listeners learn of the login even when MainActivity is
                // not opened.
                EventBus.getDefault().post(LOGIN_SUCCESS)

                finish()
            }

            override fun onFailed(code: Int) {
                onLoginDone()
                // Codes 302 and 404 show the login_failed resource; any other code is shown in the
                // message, e.g. a 500 prints 500.
                if (code == 302 || code == 404) {
                    toast(R.string.login_failed)
                } else {
                    toast("登录聊天系统失败，报错：$code")
                }
            }

            // Clears loginRequest and the progress dialog in the same way as the failure path.
            override fun onException(exception: Throwable) {
                toast(R.string.login_exception)
                onLoginDone()
            }

        })


    }

    /**
     * Shared by the cancel, success, failure and exception paths.
     */
    private fun onLoginDone() {
        loginRequest = null
        DialogMaker.dismissProgressDialog()
    }

    private fun saveLoginInfo(account: String, token: String) {
        Preferences.saveUserAccount(account)
        Preferences.saveUserToken(token)
    }

    private fun initNotificationConfig() {
        // 初始化消息提醒
        NIMClient.toggleNotification(UserPreferences.getNotificationToggle())

        // 加载状态栏配置
        var statusBarNotificationConfig: StatusBarNotificationConfig? = UserPreferences.getStatusConfig()
        // On the first run nothing is saved, so DemoCache's default is stored and later reads find
        // it.
        if (statusBarNotificationConfig == null) {
            statusBarNotificationConfig = DemoCache.getNotificationConfig()
            UserPreferences.setStatusConfig(statusBarNotificationConfig)
        }
        // 更新配置
        NIMClient.updateStatusBarNotificationConfig(statusBarNotificationConfig)
    }


    override fun onFailure() {
    }


    override fun getLayoutResId(): Int {
      return R.layout.activity_login
    }

    /**
     * Created on the first showLoading or hideLoading call, so a single dialog instance is shown
     * and dismissed.
     */
    private val loadingdialog: AppCompatDialog by lazy {
        LatteLoader.getLoading(this)
    }

    override fun showLoading() {
        LatteLoader.showLoading(loadingdialog)
    }

    override fun hideLoading() {
        LatteLoader.dismissLoading(loadingdialog)
    }


    /**
     * Set in initData and released in onDestroy.
     */
    private var time: TimeCount? = null
    /**
     * 定义一个倒计时的内部类
     */
    inner class TimeCount(millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {//参数依次为总时长,和计时的时间间隔

        override fun onFinish() {//计时完毕时触发
            tv_code.isClickable = true
            tv_code.text = "获取验证码"
        }

        override fun onTick(millisUntilFinished: Long) {//计时过程显示
            tv_code.isClickable = false
            // Integer division truncates, e.g. 45300 ms left shows 45s.
            tv_code.text = (millisUntilFinished / 1000).toString() + "s"
        }

    }


    override fun onDestroy() {
        super.onDestroy()
        // onFinish is called directly so the button becomes clickable and is relabelled, and
        // cancel then stops any further ticks.
        time?.onFinish()
        time?.cancel()
        time = null
    }


    /**
     * Built on the first captcha success, when presenter.login is first called.
     */
    private val presenter: LoginPresenter by lazy {
        LoginPresenter(this)
    }

    private val smsPresenter: SMSCodePresenter by lazy {
        SMSCodePresenter(this)
    }



    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A new account comes back with its phone filled in.
        if (requestCode == REGIST_REQUEST_CODE) data?.getStringExtra("phone")?.let { et_phone.setText(it) }
        // Any Intent returned from sign-in finishes this screen, and MainActivity opens first only
        // when the loginsuccess extra is present and type is 1; a null Intent, such as after
        // pressing back, keeps this screen open.
        if (requestCode == SIGN_LOGIN_REQUEST_CODE) {
            if (data != null) {
                if (data.hasExtra("loginsuccess")) {
                    if (type == 1) {
                        IntentUtils.startActivity(MainActivity::class.java)
                    }

                }
                finish()
            }
        }
    }

    /* *
     *先定义一些常量
     *
     */
    // 验证码的位数
    private val codeNum = 4

    //保存验证码
    private var vCode: String? = null

    /**
     * @return String 随机生成的验证码---------------
     */
    fun getCharAndNumr(): String {
        // A fresh Random on each call, so each refresh of the image code is independent of the
        // last.
        val random = Random()
        val code = StringBuilder()
        for (i in 0 until codeNum) {
            // This constant comparison is false, so the letter branch is skipped; the next
            // comparison is true, so each of the codeNum 4 passes appends one digit, giving codes
            // such as 3071 with leading zeros kept.
            if ("char".equals("num", ignoreCase = true)) {
                code.append(if (random.nextInt(2) % 2 == 0) {
                    'A' + random.nextInt(26)
                } else {
                    'a' + random.nextInt(26)
                })
            } else if ("num".equals("num", ignoreCase = true)) {
                code.append((random.nextInt(10)).toString())
            }
        }
        // Stored before returning so the tv_login check compares against the code that is shown.
        vCode = code.toString()
        return code.toString()
    }

}
