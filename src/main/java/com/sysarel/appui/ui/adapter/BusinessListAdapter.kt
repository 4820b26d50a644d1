/*
 * Renders one row per BusinessBean with its name, type, address, phone and logo, and wires two
 * actions onto that row. The call button dials the row's phone number. The location button opens a
 * TextDialog that lists the entries of MapNavgation.maps. Choosing an entry matches its text
 * against three fixed labels, then hands the row's latitude, longitude and address to the
 * MapNavgation method for that label.
 */
package com.sysarel.appui.ui.adapter

import android.app.Dialog
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.netease.nim.starfire.R
import com.sysarel.appui.kotlinutil.click
import com.sysarel.appui.kotlinutil.loadPNG
import com.sysarel.appui.model.bean.BusinessBean
import com.sysarel.appui.ui.widget.dialog.TextDialog
import com.sysarel.appui.utils.MapNavgation
import com.sysarel.library.utils.ToolUtils

class BusinessListAdapter(layoutId: Int, data: MutableList<BusinessBean>)
    : BaseQuickAdapter<BusinessBean, BaseViewHolder>(layoutId, data) {
    override fun convert(helper: BaseViewHolder, item: BusinessBean) {
        helper.getView<TextView>(R.id.tv_name).text = item.businessName
        helper.getView<TextView>(R.id.tv_type).text = item.typeName
        helper.getView<TextView>(R.id.tv_address).text = item.address
        helper.getView<TextView>(R.id.tv_phone).text = item.businessPhone
        helper.getView<ImageView>(R.id.iv_logo).loadPNG(item.businessLogo)

        // The lambda captures this row's item, so the number dialed is the same one shown in
        // tv_phone.
        helper.getView<TextView>(R.id.tv_call).click{
            ToolUtils.callPhone(item.businessPhone)
        }

        helper.getView<TextView>(R.id.tv_location).click{
            // When MapNavgation.maps has no entries, the tap does nothing and no dialog opens.
            if (MapNavgation.maps.size>0) {
                TextDialog.Builder(mContext as FragmentActivity?)
                        .setList(MapNavgation.maps)
                        .setListener(object : TextDialog.OnListener {
                            override fun onItemData(view: TextView?, position: Int) {
                                // Both the row text and the selection index into
                                // MapNavgation.maps, so the label shown at a position is the one
                                // matched in onSelected.
                                view?.text = MapNavgation.maps[position]
                            }
                            override fun onSelected(dialog: Dialog?, position: Int) {
                                // There is no else branch, so a label other than the three below
                                // makes the selection have no effect.
                                when(MapNavgation.maps[position]){
                                    "百度地图"->{
                                        MapNavgation.goToBaiduActivity(mContext,item.latitude,item.longitude,item.address)
                                    }
                                    "腾讯地图"->{
                                        MapNavgation.gotoTengxun(mContext,item.latitude,item.longitude,item.address)
                                    }
                                    "高德地图"->{
                                        MapNavgation.gaoDe(mContext,item.latitude,item.longitude,item.address)
                                    }
                                }
                            }

                            // Cancelling triggers no action here.
                            override fun onCancel(dialog: Dialog?) {

                            }
                        })
                        .show()
            }
        }

    }
}
