/*
 * Supplies the cells of a specification value grid, each showing one value's text. The cell whose
 * position equals the stored selection gets the red filled background and white text; the others
 * get a grey outline and the content colour. Views are recycled through a holder kept in the
 * view's tag, so every bind sets both background and colour. To move the highlight, callers call
 * setSeclection and then notifyDataSetChanged.
 */
package com.sysarel.appui.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.blankj.utilcode.util.ObjectUtils;
import com.netease.nim.starfire.R;
import com.sysarel.appui.model.bean.ValBean;
import com.sysarel.library.utils.ToolUtils;

import java.util.List;

/**
 * 详情的规格选择适配器
 *
 */
public class GoodSelectTypeAdapter extends BaseAdapter {

    private List<ValBean> types;
    private Context context;
    private int ResLayoutId;
    /**
     * Position of the highlighted cell. It starts at 0, so the first value is highlighted until
     * set; a position outside the list highlights no cell.
     */
    private int clickTemp = 0;

    public GoodSelectTypeAdapter(Context context, int ResLayoutId, List<ValBean> types) {
        this.context = context;
        this.ResLayoutId = ResLayoutId;
        this.types = types;
    }

    public void setSeclection(int position) {
        clickTemp = position;
    }

    @Override
    public int getCount() {
        // A null or empty list yields zero cells, so getView is never asked for a row of it.
        return ObjectUtils.isEmpty(types) ? 0 : types.size();
    }

    @Override
    public Object getItem(int position) {
        return types.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(ResLayoutId, parent, false);
            holder.tvType = convertView.findViewById(R.id.tv_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvType.setText(types.get(position).getAttrValue());
        // Both branches must run on every bind, because a recycled view may still carry the other
        // style from its previous position.
        if (clickTemp == position) {
            holder.tvType.setBackground(ToolUtils.getAppResources().getDrawable(R.drawable.bg_btn_red));
            holder.tvType.setTextColor(ToolUtils.getAppResources().getColor(R.color.white));
        } else {
            holder.tvType.setBackground(ToolUtils.getAppResources().getDrawable(R.drawable.stroke_999_3));
            holder.tvType.setTextColor(ToolUtils.getAppResources().getColor(R.color.text_content));
        }
        return convertView;
    }

    class ViewHolder {
        private TextView tvType;
    }
}
