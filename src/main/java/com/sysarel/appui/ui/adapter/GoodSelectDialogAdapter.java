/*
 * Renders one row per specification, each holding a grid of that specification's values. A value
 * tap is reported to the listener with the row position, the value position and the value itself.
 * Choices are kept in a sparse array keyed by adapter position, so a rebound row highlights the
 * same value. The listener is called directly from the click handler, so it must be set before the
 * user can tap.
 */
package com.sysarel.appui.ui.adapter;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nim.starfire.R;
import com.sysarel.appui.model.bean.SpecificationBean;
import com.sysarel.appui.model.bean.ValBean;
import com.sysarel.appui.ui.widget.MyGridView;

import java.util.List;

public class GoodSelectDialogAdapter extends BaseQuickAdapter<SpecificationBean, BaseViewHolder> {

    private TypeSelectListener typeSelectListener;
    /** The value index last tapped in each row, 0 until a tap. */
    private final SparseIntArray selections = new SparseIntArray();

    public GoodSelectDialogAdapter(int layoutResId, @Nullable List<SpecificationBean> data) {
        super(layoutResId, data);
    }

    public void setTypeSelectListener(TypeSelectListener typeSelectListener) {
        this.typeSelectListener = typeSelectListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, SpecificationBean item) {
        helper.setText(R.id.tv_type, item.getAttrName());
        MyGridView gridView = helper.getView(R.id.gv_type);
        List<ValBean> types = item.getVals();
        // A new grid adapter is built on every bind, highlighting the row's chosen value again.
        GoodSelectTypeAdapter goodTypeAdapter = new GoodSelectTypeAdapter(mContext, R.layout.item_grid_text, types);
        // A row never tapped reads 0 from the sparse array, so its first value is highlighted,
        // matching the first-value preselection a caller may make.
        goodTypeAdapter.setSeclection(selections.get(helper.getAdapterPosition()));
        gridView.setAdapter(goodTypeAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                goodTypeAdapter.setSeclection(position);
                // The row position is read at click time rather than at bind time, so the choice
                // is stored under the row's current place in the list.
                selections.put(helper.getAdapterPosition(), position);
                goodTypeAdapter.notifyDataSetChanged();
                typeSelectListener.onTypeSelect( helper.getAdapterPosition(),position,types.get(position));
            }
        });

    }

    public interface TypeSelectListener {
        void onTypeSelect(int postion,int wherePosition, ValBean attrBean);
    }


}
