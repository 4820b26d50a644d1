package com.sysarel.appui.ui.activity

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.lifecycle.Observer

import com.blankj.utilcode.util.LogUtils
import com.ipaynow.plugin.manager.route.dto.ResponseParams
import com.ipaynow.plugin.manager.route.impl.ReceivePayResult
import com.netease.nim.starfire.R
import com.sysarel.appui.app.bean.MessageEvent
import com.sysarel.appui.base.BaseVMActivity
import com.sysarel.appui.kotlinutil.click
import com.sysarel.appui.kotlinutil.getDouble_2
import com.sysarel.appui.kotlinutil.inflate
import com.sysarel.appui.kotlinutil.isEmpty
import com.sysarel.appui.kotlinutil.loadPNG
import com.sysarel.appui.kotlinutil.toast
import com.sysarel.appui.model.bean.AddressBean
import com.sysarel.appui.model.bean.CreateOrderBean
import com.sysarel.appui.model.bean.GoodBean
import com.sysarel.appui.model.bean.GoodCarBean
import com.sysarel.appui.model.bean.PayOrderBean
import com.sysarel.appui.mvp.BaseBean
import com.sysarel.appui.ui.viewmodel.GoodViewModel
import com.sysarel.appui.ui.widget.pay.PayFragment
import com.sysarel.appui.ui.widget.pay.PayPwdView
import com.sysarel.appui.utils.ipaynow.PaynowHelper
import com.sysarel.library.utils.IntentUtils
import com.wuhenzhizao.titlebar.widget.CommonTitleBar

import kotlinx.android.synthetic.main.activity_create_order.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Screen that places and pays for an order for one goods item; the flow is btn_ok →
 * viewModel.createOrder → createOrderResult → pay-select dialog → createPayOrder password entry →
 * viewModel.payOrder → payOrderResult → payHelper.payOrder → onIpaynowTransResult.
 */
class CreateOrderActivity : BaseVMActivity<GoodViewModel>(), ReceivePayResult {
    companion object {
        /**
         * Only the "goodBean" extra is set here, so screens that send a cart line must build their
         * own intent with "goodDetailBean" or "goodsCarBean".
         */
        fun intent(context: Context,bean: GoodBean) {
            val intent = Intent(context, CreateOrderActivity::class.java)
            intent.putExtra("goodBean",bean)
            IntentUtils.startActivity(intent)
        }
    }
    /**
     * Stays null when the screen was opened with a cart line, until goodDetailData arrives in
     * initData.
     */
    private var goodBean: GoodBean? = null
    private var ids: String? = null
    private var addressId: String? = null
    /**
     * Mirrors the shown quantity; the order request reads tv_num instead.
     */
    private var totalNum = 0
    private var totalMoney = 0.0
    /**
     * Which on-screen pay row is chosen (1 to 3), read by setTotalMoney and mapped to the order's
     * payStyle string in btn_ok; not the same as the payStyle field below.
     */
    private  var payType = 1
    private var payHelper: PaynowHelper? = null
    override fun getLayoutResId(): Int {
        return R.layout.activity_create_order
    }

    override fun initView(savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)
        goodBean = intent.getSerializableExtra("goodBean") as GoodBean?
        // The purchase dialog ("goodDetailBean") and the cart ("goodsCarBean", its first line) send
        // a cart line instead: its goods item is fetched in initData and its quantity kept.
        @Suppress("UNCHECKED_CAST")
        carLine = intent.getSerializableExtra("goodDetailBean") as GoodCarBean?
            ?: (intent.getSerializableExtra("goodsCarBean") as ArrayList<GoodCarBean>?)?.firstOrNull()
        // The activity implements ReceivePayResult, and its onIpaynowTransResult reports the
        // outcome of payHelper.payOrder.
        payHelper = PaynowHelper(this,this)
        // initMyView runs before initListener and, when goodBean is present, sets the quantity to
        // 1 through changeNum.
        initMyView()
        initListener()
    }

    override fun initData() {
        // The no-address state is shown until a default address or an address event arrives; while
        // addressId is null, btn_ok opens the no-address dialog.
        tv_no_address.visibility = View.VISIBLE
        ll_address.visibility = View.GONE
        viewModel.defaultAddressData.observe(this, Observer {
            if (it != null) {
                tv_no_address.visibility = View.GONE
                ll_address.visibility = View.VISIBLE
                addressId = it.id
                tv_name.text = it.userName
                tv_phone.text = it.userPhone
                tv_address.text = "${it.provinceName}${it.cityName}${it.areaName}${it.userAddress}"
            }
        })
        // Fires after createOrder; a null result or null orderNum shows nothing, otherwise each
        // choice in the dialog sets the payStyle channel code (Zfb 2, Bank 4, Wx 3, Yue 1) before
        // createPayOrder reads it.
        viewModel.createOrderResult.observe(this, object :Observer<CreateOrderBean?>{
            override fun onChanged(t: CreateOrderBean?) {
                t?.let {
                    it.orderNum?.let {
                        orderId = it
                        showPaySelectDialog("", object : SelecePayListener {
                            override fun onSelectZfb() {
                                payStyle = 2
                                createPayOrder(it)
                            }

                            override fun onSelectBank() {
                                payStyle = 4
                                createPayOrder(it)
                            }

                            override fun onSelectWx() {
                                payStyle = 3
                                createPayOrder(it)
                            }

                            override fun onSelectYue() {
                                payStyle = 1
                                createPayOrder(it)
                            }
                        })
                    }
                }
            }
        })
        // A response without data shows its msg and closes the screen; otherwise the pay order
        // goes to payHelper, whose result comes back through onIpaynowTransResult.
        viewModel.payOrderResult.observe(this, object :Observer<BaseBean<PayOrderBean>?>{
            override fun onChanged(t: BaseBean<PayOrderBean>?) {
                t?.let {
                    if (it.data==null){
                        toast(it.msg)
                        finish()
                        return
                    }
                    it.data?.let { order ->
                        payHelper?.payOrder(order)
                    }
                }
            }
        })
        viewModel.getDefaultAddress()
        carLine?.let { line ->
            viewModel.goodDetailData.observe(this, Observer {
                // Replaces the goods item, then initMyView resets the quantity to 1, so changeNum
                // must come after it to restore the cart line's productNum.
                goodBean = it
                initMyView()
                changeNum(line.productNum)
            })
            viewModel.getGoodDetail(line.productId)
        }
    }
    private var carLine: GoodCarBean? = null

    /**
     * Fills the goods header and, through changeNum(1), the pay rows; with a null goodBean only
     * the title bar listener is set.
     */
    private fun initMyView() {
        titlebar.setListener { v, action, extra ->
            if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                onBackPressed()
            }
        }
        if (goodBean != null) {
            tv_price.text = "￥${goodBean!!.price.getDouble_2()}"
            if (goodBean!!.goodsUnit != null) {
                tv_unit.text = "单位：${goodBean!!.goodsUnit}"
            }
            tv_good_name.text = goodBean!!.goodsName
            iv_good_img.loadPNG(goodBean!!.goodsImg)
            changeNum(1)
        }


    }

    fun changeNum(num:Int){
        totalNum = num
        tv_num.text = num.toString()
        // Without a goods item only the quantity text changes.
        if (goodBean==null){
            return
        }
        when(goodBean!!.partitionId){
            1->{
                tv_pay1.text = "现金 ${(goodBean!!.price * num).getDouble_2()}"
                tv_pay2.text = "消费金 ${(goodBean!!.insurancePrice * num).getDouble_2()}"
                tv_pay3.text = "权证 ${((goodBean!!.warrantCoin?:"0").toDouble() * num).getDouble_2()} 个"
                setTotalMoney()
            }
            5->{
                rl_pay1.visibility = View.GONE
                rl_pay2.visibility = View.GONE
                rl_pay3.visibility = View.GONE
                // Partition 5 hides every pay row and does not call setTotalMoney, so payType has
                // no effect on its total; this text is not passed through getDouble_2.
                tv_all_money.text = "￥${(goodBean!!.price - (goodBean!!.warrantCoin ?: "0").toDouble()) * num} (锁定权证${goodBean!!.warrantCoin ?: "0"}个)"
            }
            //其他
            else->{
                tv_pay1.text = "现金 ${(goodBean!!.price * num).getDouble_2()}"
                tv_pay2.text = "现金 ${((goodBean!!.price - goodBean!!.insurancePrice) * num).getDouble_2()} + 消费金 ${(goodBean!!.insurancePrice * num).getDouble_2()}"
                rl_pay3.visibility = View.GONE
                setTotalMoney()
            }
        }

    }

    /**
     * Clears all three selection icons, marks the one for payType, and copies that row's text into
     * the total.
     */
    fun setTotalMoney(){
        iv_pay1.setImageResource(R.mipmap.wxz)
        iv_pay2.setImageResource(R.mipmap.wxz)
        iv_pay3.setImageResource(R.mipmap.wxz)
        when (payType) {
            1 -> {
                tv_all_money.text = tv_pay1.text
                iv_pay1.setImageResource(R.mipmap.xz)
            }
            2 -> {
                tv_all_money.text = tv_pay2.text
                iv_pay2.setImageResource(R.mipmap.xz)
            }
            3 -> {
                tv_all_money.text = tv_pay3.text
                iv_pay3.setImageResource(R.mipmap.xz)
            }
        }
    }

    private fun initListener(){
        // The chosen address comes back as a MessageEvent, handled in Event.
        rl_address.click {
            val intent = Intent(this, AddressSelectActivity::class.java)
            intent.putExtra("type", 1)
            startActivity(intent)
        }
        iv_pay1.click {
            payType = 1
            setTotalMoney()
        }
        iv_pay2.click {
            payType = 2
            setTotalMoney()
        }
        iv_pay3.click {
            payType = 3
            setTotalMoney()
        }
        iv_minus.click{
            // The quantity is read back from tv_num, so it must always hold an integer; the minus
            // button stops at 1.
            val num = tv_num.text.toString().toInt()
            if (num==1){
                return@click
            }
            changeNum(num - 1)
        }
        // No upper bound is applied here.
        iv_plus.click{
            val num = tv_num.text.toString().toInt()
            changeNum(num + 1)
        }
        btn_ok.click {
            // Both the empty-address check and the null check below must pass before an order is
            // created.
            if (isEmpty(addressId)){
                showNoAddressDialog()
                return@click
            }
            if (addressId!=null) {
                if (goodBean!=null){
                    var payStyle =""
                    // Maps payType to the server's payStyle string: partition 1 gives 1→"0",
                    // 2→"1", 3→"2"; partition 5 always gives "3"; other partitions give 1→"3",
                    // 2→"4", and any other payType leaves it empty.
                    when(goodBean!!.partitionId){
                        1->{
                            when(payType){
                                1->{
                                    // 0 现金 1 消费金 2 权证
                                    payStyle = "0"
                                }
                                2->{
                                    payStyle = "1"
                                }
                                3->{
                                    payStyle = "2"
                                }
                            }
                        }
                        5->{
                            payStyle = "3"
                        }
                        else->{
                            when(payType){
                                1->{
                                    payStyle = "3"
                                }
                                2->{
                                    payStyle = "4"
                                }
                            }
                        }
                    }
                    // The quantity is sent as the text of tv_num and the remark as the text of
                    // et_mark.
                    viewModel.createOrder(goodBean!!.id,addressId!!,tv_num.text.toString(),et_mark.text.toString(),payStyle)
                }

            }
        }
    }
    /**
     * The dialog cannot be dismissed by back or an outside tap; only the close icon or the set
     * button closes it.
     */
    private fun showNoAddressDialog(){
        val mDialog = Dialog(this, R.style.BottomDialog)
        val dialogView = this.inflate(R.layout.dialog_no_address)
        val iv_cancle = dialogView.findViewById(R.id.iv_cancle) as ImageView
        val btn_set = dialogView.findViewById(R.id.btn_set) as Button
        iv_cancle.click {
            mDialog.dismiss()
        }
        btn_set.click {
            val intent = Intent(this, AddressSelectActivity::class.java)
            intent.putExtra("type", 1)
            startActivity(intent)
            mDialog.dismiss()
        }
        mDialog.setContentView(dialogView)
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        mDialog.window!!.setGravity(Gravity.CENTER)
        mDialog.show()
    }
    /**
     * The listener is dereferenced with !!, so a null listener throws when a pay row is tapped;
     * the close icon dismisses without calling it.
     */
    fun showPaySelectDialog(orderId: String, listener: SelecePayListener?) {
        val mDialog = Dialog(this, R.style.BottomDialog)
        val dialogView = this.inflate(R.layout.dialog_pay_select)
        val iv_dialog_close = dialogView.findViewById(R.id.iv_dialog_close) as ImageView
        val iv_dialog_zfb = dialogView.findViewById(R.id.iv_dialog_zfb) as ImageView
        val iv_dialog_bank = dialogView.findViewById(R.id.iv_dialog_bank) as ImageView
        val iv_dialog_wx = dialogView.findViewById(R.id.iv_dialog_wx) as ImageView
        val iv_dialog_yue = dialogView.findViewById(R.id.iv_dialog_yue) as ImageView
        val ll_dialog_bank = dialogView.findViewById(R.id.ll_dialog_bank) as LinearLayout
        val ll_dialog_zfb = dialogView.findViewById(R.id.ll_dialog_zfb) as LinearLayout
        val ll_dialog_wx = dialogView.findViewById(R.id.ll_dialog_wx) as LinearLayout
        val ll_dialog_yue = dialogView.findViewById(R.id.ll_dialog_yue) as LinearLayout
        iv_dialog_close.click {
            mDialog.dismiss()
        }
        ll_dialog_bank.click {
            listener!!.onSelectBank()
            mDialog.dismiss()
        }
        ll_dialog_zfb.click {
            listener!!.onSelectZfb()
            mDialog.dismiss()
        }
        ll_dialog_wx.click {
            listener!!.onSelectWx()
            mDialog.dismiss()
        }
        ll_dialog_yue.click {
            listener!!.onSelectYue()
            mDialog.dismiss()
        }
        mDialog.setContentView(dialogView)
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        val p = mDialog.window!!.attributes
        p.width = ViewGroup.LayoutParams.MATCH_PARENT
        mDialog.window!!.setGravity(Gravity.BOTTOM)
        mDialog.show()
    }
    /**
     * 支付方式选择接口
     */
    interface SelecePayListener {
        fun onSelectZfb()
        fun onSelectBank()
        fun onSelectWx()
        fun onSelectYue()
    }

    /**
     * Channel code set by the pay-select dialog callbacks (1 to 4) and read when the password
     * input finishes.
     */
    var payStyle = 1
    /**
     * Set from createOrderResult; createPayOrder uses its own parameter rather than this field.
     */
    var orderId:String ? = null
    /**
     * Shows the password fragment with an empty bundle; on finished input it closes the fragment
     * and calls payOrder with the current payStyle, so payStyle must be set before the password is
     * entered.
     */
    fun createPayOrder(orderId: String) {
        val bundle = Bundle()
        val payFragment = PayFragment()
        payFragment.arguments = bundle
        payFragment.setPaySuccessCallBack(object : PayPwdView.InputCallBack {
            override fun onInputFinish(pwd: String) {
                payFragment.dismiss()
                viewModel.payOrder(payStyle,orderId,pwd)
            }
        })
        payFragment.show(supportFragmentManager, "Pay")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the pay helper and undoes the EventBus registration made in initView.
        if (payHelper!=null){
            payHelper!!.destroy()
        }
        EventBus.getDefault().unregister(this)
    }
    /**
     * 接收选择地址的事件
     * @param messageEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun Event(messageEvent: MessageEvent) {
        // Only the address-choice event is handled; its data is cast to AddressBean, which throws
        // for any other type or null.
        if (messageEvent.message == "event_address_choose") {
            val bean = messageEvent.data as AddressBean
            tv_no_address.visibility = View.GONE
            ll_address.visibility = View.VISIBLE
            if (bean != null) {
                addressId = bean.id
                tv_name.text = bean.userName
                tv_phone.text = bean.userPhone
                tv_address.text = "${bean.provinceName}${bean.cityName}${bean.areaName}${bean.userAddress}"
            }
        }
    }

    /**
     * 处理支付结果的回调方法
     *
     * @param responseParams
     */
    override fun onIpaynowTransResult(responseParams: ResponseParams) {
        //respCode  交易结果   00 成功
        //             01 失败，附带错误代码（errorCode）和错误描述（respMsg）
        //             02 取消
        //             03 未知
        val resultSb = StringBuilder()
        val respCode = responseParams.respCode
        val errorCode = responseParams.errorCode
        val respMsg = responseParams.respMsg
        // "00" closes the screen after 500 ms; "02", "01" and "03" only show a toast and keep the
        // screen open, and any other code is only logged.
        if ("00" == respCode) {
            resultSb.append("交易状态:成功")
            toast("支付成功")
            // Handler() binds to the looper of the calling thread.
            Handler().postDelayed(Runnable {
                finish()
            }, 500)
        } else if ("02" == respCode) {
            toast("取消支付")
            resultSb.append("交易状态:取消")
        } else if ("01" == respCode) {
            toast("支付失败，原因：$respMsg")
            resultSb.append("交易状态:失败").append("\n").append("错误码:").append(errorCode).append("原因:$respMsg")
        } else if ("03" == respCode) {
            toast("支付失败，原因：$respMsg")
            resultSb.append("交易状态:未知").append("\n").append("原因:$respMsg")
        } else {
            resultSb.append("respCode=").append(respCode).append("\n").append("respMsg=").append(respMsg)
        }
        // Every outcome, including success, is logged at error level under the tag "TTTT".
        LogUtils.e("TTTT",resultSb)
    }
}
