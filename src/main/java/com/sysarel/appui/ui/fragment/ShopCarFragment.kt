/*
 * Shows the shopping cart in a pull-to-refresh list and lets the user switch between checkout mode
 * and delete mode. The presenter reloads the cart when the fragment resumes, on pull-down, and
 * after each successful quantity change or delete, so the screen is always rebuilt from a fresh
 * server list. The adapter reports selection totals and committed items back through a listener.
 * Those callbacks either go to the presenter or open order creation. The loading dialog and the
 * views are prepared in initObject, before any presenter callback can show or hide loading.
 */
package com.sysarel.appui.ui.fragment

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.ObjectUtils
import com.netease.nim.starfire.R
import com.sysarel.appui.base.BaseFragment
import com.sysarel.appui.kotlinutil.click
import com.sysarel.appui.model.bean.GoodCarBean
import com.sysarel.appui.mvp.goods.CarContract
import com.sysarel.appui.mvp.goods.CarPresenter
import com.sysarel.appui.ui.activity.CreateOrderActivity
import com.sysarel.appui.ui.adapter.ShopCarChildAdapter
import com.sysarel.appui.ui.widget.loader.LatteLoader
import com.sysarel.library.utils.IntentUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import kotlinx.android.synthetic.main.fragment_shop_car.*

class ShopCarFragment : BaseFragment(), CarContract.IView, OnRefreshListener {

    // Created on first use with this fragment as its view, so results come back through
    // onCarListSuccess, onModifyCarSuccess, onDelCarSuccess and onFailure.
    private val presenter: CarPresenter by lazy {
        CarPresenter(this)
    }
    // False means checkout mode and true means delete mode. The confirm button and onTotalPrice
    // both read this flag to choose their action and label.
    private var isEdit = false
    // Assigned in initObject. Calling showLoading, hideLoading or onFailure before that would
    // throw UninitializedPropertyAccessException.
    private lateinit var loadingDialog: AppCompatDialog

    override fun getLayoutRes(): Int {
        return R.layout.fragment_shop_car
    }

    override fun initObject() {
        loadingDialog = LatteLoader.getLoading(context)
        initMyView()

    }

    override fun setListener() {

    }
    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the list reloads each time the fragment becomes visible again,
        // not only on first display.
        presenter.getCarList()
    }
    private fun initMyView() {
        // The title bar's right text toggles the mode. Both branches clear every selection, so
        // items picked in one mode are not carried into the other.
        titlebar.setListener { _, action, _ ->
            if (action == CommonTitleBar.ACTION_RIGHT_TEXT){
                if (isEdit) {
                    isEdit = false
                    tv_all_money.visibility = View.VISIBLE
                    textview_all.visibility = View.VISIBLE
                    titlebar.rightTextView.text = "编辑"
                    tv_conform.text = "结算"
                    tv_conform.setBackgroundColor(
                        context?.let { ContextCompat.getColor(it, R.color.text_home) }
                            ?: throw NullPointerException()
                    )
                    carAdapter.selectAll(false)
                } else {
                    isEdit = true
                    tv_all_money.visibility = View.GONE
                    textview_all.visibility = View.GONE
                    titlebar.rightTextView.text = "完成"
                    tv_conform.text = "删除"
                    tv_conform.setBackgroundColor(
                        context?.let { ContextCompat.getColor(it, R.color.color_ccc) }
                            ?: throw NullPointerException()
                    )
                    carAdapter.selectAll(false)
                }
            }
        }
        // Applies the checkbox's new state to every item in the adapter at once.
        checkbox.setOnClickListener { carAdapter.selectAll(checkbox.isChecked) }
        // The adapter gathers the selected items and calls onCommit with the same tag, so the tag
        // decides between deleting and ordering.
        tv_conform.click() {
            if (isEdit) { //确认删除
                carAdapter.commit("del")
            } else { //结算
                carAdapter.commit("order")
            }
        }
        initRefreshLayout()
    }

    internal fun onTotalPrice(num: Int) {
        "sd" + if (num == 0) 1 else num
    }


    // The adapter is built on this list. onCarListSuccess refills it in place and then notifies
    // the adapter.
    var carList: MutableList<GoodCarBean> = ArrayList()
    private val carAdapter: ShopCarChildAdapter by lazy {
        ShopCarChildAdapter(R.layout.item_shop_car_child, carList)
    }
    private fun initRefreshLayout() {
        refreshLayout.setEnableRefresh(true)
        refreshLayout.setEnableLoadmore(false)
        refreshLayout.setOnRefreshListener(this)

        selectRecyclerView.layoutManager = LinearLayoutManager(context)
        carAdapter
            .setOnItemChildClickListener { _, view, _ ->
                view.id
            }
        // Bridges adapter events to the presenter and to the bottom bar views.
        carAdapter.setModifyCountListener(object : ShopCarChildAdapter.ModifyCountListener {

            override fun onCheckBoxStatus(position: Int, checked: Boolean) {

            }
            // For "del", a non-empty id string goes to deleteCar. For "order", at least one item
            // must exist, and the items are passed to CreateOrderActivity under the "goodsCarBean"
            // extra.
            override fun onCommit(tag: String, ids: String, array: ArrayList<GoodCarBean>) {
                if (tag == "del" &&!TextUtils.isEmpty(ids))
                    presenter.deleteCar(ids)
                    if (tag == "order" && array.size>0){
                        val intent = Intent(context,CreateOrderActivity::class.java)
                        intent.putExtra("goodsCarBean",array)
                        IntentUtils.startActivity(intent)
                    }
            }

            override fun onChangeNum(position: Int, changeNum:Int) {
                // Sends the new absolute count, not the change. For example, productNum 3 with
                // changeNum -1 sends 2. A null id or symbol is sent as an empty string.
                presenter.modifyCar(carList.get(position).id?:"",carList.get(position).shopId,carList.get(position).productNum+changeNum,carList.get(position).symbol?:"")
            }

            // Receives the running totals from the adapter, such as 2 items at 59.8 shown as
            // "￥59.8".
            override fun onTotalPrice(price: Double, size: Int, isAllChecked: Boolean) {
                tv_checked.text = "已选商品" + size + "件"
                tv_all_money.text = "￥" + price
                tv_conform.text = if (isEdit) "删除" else "结算"
                // The checkbox is written only when it differs, which keeps the select-all box in
                // step with the items.
                if (isAllChecked != checkbox.isChecked) {
                    checkbox.isChecked = isAllChecked
                }
            }


        })
        selectRecyclerView.adapter = carAdapter
        // Registers the layout the adapter shows when the cart has no items.
        carAdapter.setEmptyView(R.layout.empty_car, selectRecyclerView!!.parent as ViewGroup)
        carAdapter.notifyDataSetChanged()
    }

    override fun onRefresh(refreshlayout: RefreshLayout) {
        presenter.getCarList()
    }

    // Replaces the whole list, so a null result leaves the cart empty.
    override fun onCarListSuccess(carsBean: List<GoodCarBean>?) {
        carList.clear()
        carsBean?.let { carList.addAll(it) }
        carAdapter.notifyDataSetChanged()
        carAdapter.isSelectAll()
        if (ObjectUtils.isEmpty(carList)) {
            carAdapter.setEmptyView(R.layout.empty_car, selectRecyclerView!!.parent as ViewGroup)
        }
    }

    // A quantity change is not patched locally; the whole cart is fetched again.
    override fun onModifyCarSuccess() {
        presenter.getCarList()
    }

    override fun onDelCarSuccess() {
        presenter.getCarList()
    }

    override fun showLoading() {
        LatteLoader.showLoading(loadingDialog)
    }

    // The normal end of a request and onFailure do the same cleanup, so neither path leaves the
    // dialog or the refresh spinner running.
    override fun hideLoading() {
        LatteLoader.dismissLoading(loadingDialog)
        finishRefresh()
    }

    override fun onFailure() {
        LatteLoader.dismissLoading(loadingDialog)
        finishRefresh()
    }
    // The check matters because loads from onResume or after a modify or delete never start the
    // pull spinner.
    private fun finishRefresh() {
        if (refreshLayout.isRefreshing) {
            refreshLayout.finishRefresh()
        }
    }

    companion object {
        fun newFragment(): ShopCarFragment {
            return ShopCarFragment()
        }
    }
}
