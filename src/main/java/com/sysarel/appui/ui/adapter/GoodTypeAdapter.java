/*
 * Binds category rows where at most one position, held in clickTemp, is drawn as selected: window
 * background colour with a highlight text colour. Every other row gets white with a secondary text
 * colour. The caller changes the choice with setSeclection and must refresh the adapter to redraw;
 * getClickTemp reports the current choice.
 */
package com.sysarel.appui.ui.adapter;

import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nim.uikit.R;
import com.sysarel.appui.model.bean.ClassifyListBean;

import java.util.List;

/**
 * 分类适配器
 */
public class GoodTypeAdapter extends BaseQuickAdapter<ClassifyListBean.DataBean, BaseViewHolder> {
    /**
     * Starts at 0, so the first category row is drawn as selected before any choice is made.
     */
    private int clickTemp = 0;

    public GoodTypeAdapter(int layoutResId, @Nullable List<ClassifyListBean.DataBean> data) {
        super(layoutResId, data);
    }

    public void setSeclection(int position) {
        clickTemp = position;
    }

    public int getClickTemp() {
        return clickTemp;
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassifyListBean.DataBean item) {
        // The selection is matched against the holder's adapter position, not against any field of
        // the item.
        int index = helper.getAdapterPosition();
        LinearLayout llTop = helper.getView(R.id.ll_type);
        if (clickTemp == index) {
            llTop.setBackgroundColor(mContext.getResources().getColor(R.color.windowBackground));
            helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(com.netease.nim.starfire.R.color.text_home));
        } else {
            llTop.setBackgroundColor(mContext.getResources().getColor(com.sysarel.library.R.color.white));
            helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(com.netease.nim.starfire.R.color.text_content_sub));
        }
        helper.setText(R.id.tv_name, item.getClassifyName());
    }
}
