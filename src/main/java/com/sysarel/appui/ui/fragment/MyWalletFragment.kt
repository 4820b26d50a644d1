/*
 * Shows one wallet asset page, chosen by an integer type read from the fragment arguments: USDT,
 * MXB or the 萌星 score. initView relabels and hides widgets for that type, and initData starts a
 * fetch through getRemoteData and observes two view model streams. Coin info feeds the USDT and
 * MXB pages, and fund info feeds every other type. Both observers write balances through
 * decimalFormat and stop the pull-to-refresh spinner, and refreshing runs getRemoteData again.
 * Fund info is kept in fundBean and cached in PreferenceCache, which the score page reads for its
 * balance before a response arrives and on resume.
 */
package com.sysarel.appui.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.netease.nim.starfire.R
import com.sysarel.appui.base.BaseVMFragment
import com.sysarel.appui.network.entity.CoinAssetBean
import com.sysarel.appui.ui.activity.QuickStarExchangeActivity
import com.sysarel.appui.ui.activity.RechargeBillActivity
import com.sysarel.appui.ui.activity.WithdrawActivity
import com.sysarel.appui.ui.adapter.ProfitGroudAdapter
import com.sysarel.appui.ui.viewmodel.DealViewModel
import com.sysarel.library.utils.PreferenceCache
import java.math.RoundingMode
import java.text.DecimalFormat

class MyWalletFragment : BaseVMFragment<DealViewModel>(), BaseQuickAdapter.OnItemChildClickListener {
    companion object {
        /**
         * 类型 资产类型 0 USDT  1 MXB  2 萌星
         */
        const val TYPE_USDT = 0
        const val TYPE_COIN = 1
        const val TYPE_SCORE = 2

        /**
         * 按资产类型创建实例
         */
        fun newInstance(type: Int): MyWalletFragment {
            val args = Bundle()

            val fragment = MyWalletFragment()
            // The key "type" must match the one onCreate reads back.
            args.putInt("type", type)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * 类型 资产类型 0 USDT  1 MXB  2 萌星
     */
    private var type: Int = 0
    /**
     * Set only by the fund info observer and null until a response with data arrives; the score
     * page's exchange button does nothing while it is null.
     */
    private var fundBean: DealViewModel.FundBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments, or no "type" key, type stays 0, so the page behaves as USDT.
        arguments?.apply {
            type = getInt("type")
        }
    }

    override fun getLayoutRes(): Int = R.layout.fragment_wallet_page
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // FLOOR truncates instead of rounding, so 1.23456 shows as "1.2345", not "1.2346".
        decimalFormat.roundingMode = RoundingMode.FLOOR
        // Types other than 0, 1 and 2 only get an empty unit label here, but getRemoteData treats
        // them like the score type and fetches fund info.
        when (type) {
            TYPE_USDT -> {
                requireView().findViewById<TextView>(R.id.unit).text = "USDT"
                requireView().findViewById<TextView>(R.id.todayEarningsText).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.todayEarnings).visibility = View.GONE
            }
            TYPE_COIN -> {
                requireView().findViewById<TextView>(R.id.unit).text = "MXB"
                requireView().findViewById<TextView>(R.id.result).visibility = View.GONE
                requireView().findViewById<Button>(R.id.recharge).visibility = View.GONE
                requireView().findViewById<Button>(R.id.withdraw).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.todayEarningsText).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.todayEarnings).visibility = View.GONE
            }
            TYPE_SCORE -> {
                requireView().findViewById<TextView>(R.id.unit).text = "萌星"
                requireView().findViewById<TextView>(R.id.result).visibility = View.GONE
                requireView().findViewById<Button>(R.id.withdraw).visibility = View.GONE
                // On the score page this button opens the quick exchange screen instead of
                // recharge; see setListener.
                requireView().findViewById<Button>(R.id.recharge).text = "快速闪兑"
            }
            else -> {
                requireView().findViewById<TextView>(R.id.unit).text = ""
            }
        }
        requireView().findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            // The adapter holds the same items list that the coin info observer clears and
            // refills, so it must be notified after each change.
            adapter = ProfitGroudAdapter(R.layout.item_profit_list, items)
            (this.adapter as BaseQuickAdapter<*, *>).apply {
                setOnItemChildClickListener(this@MyWalletFragment)
                // Shown while items is empty, which on the score page lasts for good because only
                // the coin info observer fills the list.
                setEmptyView(layoutInflater.inflate(com.sysarel.library.R.layout.empty_view, null))
            }
        }

    }

    override fun initData() {
        super.initData()
        getRemoteData()
        viewModel.coinInfoData.observe(this) {
            if (it == null) return@observe
            requireView().findViewById<TextView>(R.id.accountBalance).text = decimalFormat.format(it.coinNum)
            // Example: coinNum 2.5 at rmbPrice 7 shows "≈17.5 CNY".
            if (type == TYPE_USDT) requireView().findViewById<TextView>(R.id.result).text = "≈" + decimalFormat.format(it.coinNum * it.rmbPrice) + " CNY"
            if (type != TYPE_SCORE) {

                // The list holds exactly one entry, the latest coin info, replaced on each
                // emission.
                items.clear()
                items.add(it)

                requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter?.notifyDataSetChanged()
            }

            // Ends the spinner that a pull-to-refresh started; there is nothing to do if no
            // refresh is running.
            with(requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout)) {
                if (isRefreshing) isRefreshing = false
            }
        }

        viewModel.fundInfoData.observe(this) {
            // When data is null, the shown values and fundBean stay as they were, but the spinner
            // is still stopped below.
            with(it.data) {
                if (this != null) {
                    // A null moneyNum shows as "0".
                    requireView().findViewById<TextView>(R.id.accountBalance).text = decimalFormat.format(moneyNum ?: 0)
                    requireView().findViewById<TextView>(R.id.todayEarnings).text = decimalFormat.format(todayProfit)
                    // Caches the balances as strings. The score page reads the money balance back
                    // from here so it has a value before a response arrives; a null one is "0".
                    PreferenceCache.putCoinNum("${coinNum ?: 0}")
                    PreferenceCache.putUsdtNum("${usdtNum}")
                    PreferenceCache.putMoneyNum("${moneyNum ?: 0}")
                    fundBean = this
                }
            }
            with(requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout)) {
                if (isRefreshing) isRefreshing = false
            }
        }
    }

    /**
     * Chooses the request by type. The fallback branch first shows the cached money balance so the
     * page has a value while fund info loads.
     */
    private fun getRemoteData() {
        when (type) {
            TYPE_USDT -> {
                viewModel.getCoinInfo("USDT")
            }
            TYPE_COIN -> {
                viewModel.getCoinInfo("MXB")
            }
            else -> {
                with(requireView().findViewById<TextView>(R.id.accountBalance)) {
                    text = decimalFormat.format(PreferenceCache.getMoneyNum().toFloat())
                }
                viewModel.getFundInfo()
            }
        }
    }

    /**
     * Reloads the score balance from the cache each time the page returns to the foreground.
     */
    override fun onResume() {
        super.onResume()
        if (type == TYPE_SCORE) {
            with(requireView().findViewById<TextView>(R.id.accountBalance)) {
                text = decimalFormat.format(PreferenceCache.getMoneyNum().toFloat())
            }
        }
    }

    override fun setListener() {
        super.setListener()
        requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            getRemoteData()
        }
        // On the score page this passes fundBean to the exchange screen, and on USDT it opens
        // recharge; on MXB the button is hidden and a click does nothing.
        requireView().findViewById<Button>(R.id.recharge).setOnClickListener {
            if (type == TYPE_SCORE) {
                if (fundBean == null) return@setOnClickListener

                startActivity(Intent(context, QuickStarExchangeActivity::class.java).apply { putExtra("fundBean", fundBean) })
            } else {
                if (type == TYPE_USDT) {
                    startActivity(Intent(context, RechargeBillActivity::class.java))
                }
            }
        }
        // Only the USDT page acts; the others hide this button.
        requireView().findViewById<Button>(R.id.withdraw).setOnClickListener {
            if (type == TYPE_USDT) {
                startActivity(Intent(context, WithdrawActivity::class.java))
            }
        }
    }

    // region  ----------- 收益列表 -----------
    private val items = arrayListOf<CoinAssetBean>()

    /**
     * Child clicks in list rows are received but ignored.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

    }
    /**
     * The pattern keeps at least one integer digit and drops trailing zeros, so 3.10 shows as
     * "3.1" and 0.5 as "0.5".
     */
    val decimalFormat = DecimalFormat("0.####")// 最多保留4位小数, 不以科学计数法显示

    // endregion
}
