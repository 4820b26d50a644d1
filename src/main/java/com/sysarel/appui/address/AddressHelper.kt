package com.sysarel.appui.address

import android.app.Dialog
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import com.sysarel.appui.ui.widget.dialog.TextDialog

/**
 * Picks a province, then one of its cities, then one of its areas, from the local area data
 * (assets/address.json), and hands the three on.
 */
class AddressHelper(private val activity: FragmentActivity, private val listener: OnSelectAddressListener) {

    interface OnSelectAddressListener {
        fun onAddressResult(province: AddressBean?, city: AddressBean.CityBean?, area: AddressBean.CityBean.AreaBean?)
    }

    private val provinces: List<AddressBean> by lazy {
        activity.assets.open("address.json").reader().use {
            Gson().fromJson(it, Array<AddressBean>::class.java).toList()
        }
    }

    fun show() {
        pick(provinces, { it.label }) { province ->
            pick(province.children.orEmpty(), { it.label }) { city ->
                pick(city.children.orEmpty(), { it.label }) { area ->
                    listener.onAddressResult(province, city, area)
                }
            }
        }
    }

    private fun <T> pick(list: List<T>, label: (T) -> String?, picked: (T) -> Unit) {
        TextDialog.Builder(activity)
            .setList(list)
            .setListener(object : TextDialog.OnListener {
                override fun onItemData(textView: TextView?, position: Int) {
                    textView?.text = label(list[position])
                }

                override fun onSelected(dialog: Dialog?, position: Int) {
                    picked(list[position])
                }

                override fun onCancel(dialog: Dialog?) {
                }
            })
            .show()
    }
}
