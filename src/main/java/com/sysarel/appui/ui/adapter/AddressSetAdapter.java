/*
 * Binds each address record to a list row showing the name, the phone, and one string that joins
 * province, city, area and street with no separators. It also shows a default-address toggle whose
 * label and image follow the record's default flag. Taps on the edit, delete and toggle views are
 * registered with the base adapter, which passes them to the item-child click listener the screen
 * sets.
 */
package com.sysarel.appui.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nim.starfire.R;
import com.sysarel.appui.model.bean.AddressBean;

import java.util.List;

public class AddressSetAdapter extends BaseQuickAdapter<AddressBean, BaseViewHolder> {
    public AddressSetAdapter(int layoutResId, @Nullable List<AddressBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressBean item) {
        helper.setText(R.id.tv_address_name, item.getUserName())
                .setText(R.id.tv_address_phone, item.getUserPhone())
                .setText(R.id.tv_address_address_detail, item.getProvinceName()+item.getCityName()+item.getAreaName()+item.getUserAddress());
        // Only a flag of 0 offers "set as default" with the unselected image. Any other value
        // counts as default, so the row offers to cancel it and shows the selected image.
        if (item.isDefault() == 0) {
            helper.setText(R.id.tv_address_type, "设为默认地址");
            helper.setImageResource(R.id.iv_address_toggle, R.mipmap.wxz);
        } else {
            helper.setText(R.id.tv_address_type, "取消默认地址");
            helper.setImageResource(R.id.iv_address_toggle, R.mipmap.xz);
        }
        helper.addOnClickListener(R.id.tv_address_compile
        )
                .addOnClickListener(R.id.tv_address_delete)
                .addOnClickListener(R.id.iv_address_toggle);
    }
}
