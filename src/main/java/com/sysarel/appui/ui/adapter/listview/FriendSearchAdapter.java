/*
 * Adapts a list of user search results to a ListView. Each row shows the user's head image, name,
 * and an ID line built from the invite code. A null list reports zero rows, and row views are
 * reused through a holder stored in the view's tag.
 */
package com.sysarel.appui.ui.adapter.listview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.starfire.R;
import com.sysarel.appui.kotlinutil.ImageUtilsKt;
import com.sysarel.appui.network.entity.UserBean;

import java.util.List;

/**
 * 搜索用户
*/
public class FriendSearchAdapter extends BaseAdapter {

    private final Context context;
    private  List<UserBean> list;

    public FriendSearchAdapter(Context context, List<UserBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        int count = 0;
        if (null != list){
            count = list.size();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        Object item = null;
        if (null != list){
            item = list.get(position);
        }
        return item;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        MyViewHolder holder;
        if (null == view){
            // Inflating with a null parent means the row layout's root layout parameters are not
            // applied.
            view = LayoutInflater.from(context).inflate(R.layout.item_friend_search, null, false);
            holder = new MyViewHolder();
            holder.iv_head = view.findViewById(R.id.iv_head);
            holder.tv_nickname = view.findViewById(R.id.tv_nickname);
            holder.tv_id = view.findViewById(R.id.tv_id);
            view.setTag(holder);
        }else {
            holder = (MyViewHolder) view.getTag();
        }
        ImageUtilsKt.loadPNG(holder.iv_head,list.get(position).getCustomerHead());
        holder.tv_nickname.setText(list.get(position).getCustomerName());
        // The invite code follows a full-width colon label, so a code of 1024 shows as "ID：1024".
        holder.tv_id.setText("ID：" + list.get(position).getInviteCode());
        return view;
    }

    static class MyViewHolder {
        public ImageView iv_head;
        public TextView tv_nickname;
        public TextView tv_id;
    }

}
