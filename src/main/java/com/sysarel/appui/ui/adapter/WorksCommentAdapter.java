/*
 * Binds comment records to rows showing the commenter name, a like count, and one styled text. In
 * that text the comment body is white, followed after six spaces by the creation time in a
 * smaller, translucent white. Each row also shows a liked or unliked like icon and the commenter's
 * head image. Taps on the like button are registered with the base adapter for the screen's
 * item-child listener to handle.
 */
package com.sysarel.appui.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SpanUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nim.starfire.R;
import com.sysarel.appui.model.bean.CommentRecord;

import java.util.List;

/**
 * 作品评论
 *
*/

public class WorksCommentAdapter extends BaseQuickAdapter<CommentRecord, BaseViewHolder> {

    public WorksCommentAdapter(List<CommentRecord> data) {
        super(R.layout.item_works_comment, data);
    }

    private int getResColor(BaseViewHolder helper, int resId) {
        return ContextCompat.getColor(helper.itemView.getContext(), resId);
    }


    @Override
    protected void convert(BaseViewHolder helper, CommentRecord item) {
        // The count arrives as text. A value Integer.parseInt rejects, such as "12a" or null,
        // leaves it at 0 instead of stopping the bind.
        int likeCount = 0;
        try {
            likeCount = Integer.parseInt(item.getLikeCount());
        } catch (NumberFormatException e) {
            // an invalid like count is shown as 0
        }
        helper.setText(R.id.name, item.getCustomerName()).setText(R.id.numOfLiked, likeCount + "");
        TextView view = helper.getView(R.id.content);
        view.setText(new SpanUtils()
                .append(item.getEvaluateCentext())
                .setForegroundColor(getResColor(helper, R.color.white))
                .appendSpace(6)
                .append(item.getCreateTime())
                .setForegroundColor(getResColor(helper, R.color.white_s60))
                .setFontSize(10, true)
                .create());
        helper.addOnClickListener(R.id.like_btn);
        // Any positive like flag shows the liked icon; zero or a negative value shows the unliked
        // one.
        helper.setImageResource(R.id.like_btn, item.getFlagLike() > 0 ? R.drawable.ic_comment_liked : R.drawable.ic_comment_like);
        ImageView circle = helper.getView(R.id.iv_header);
        // With no head URL, no image request is made and the default head is shown.
        if(!TextUtils.isEmpty(item.getCustomerHead())){
            RequestOptions options = new RequestOptions().placeholder(R.mipmap.ic_head);
            Glide.with(circle).load(item.getCustomerHead()).apply(options).into(circle);
        } else {
            // Clearing cancels any Glide load still pending on this recycled view, so an earlier
            // row's image cannot arrive later and replace the default head.
            Glide.with(circle).clear(circle);
            circle.setImageResource(R.mipmap.ic_head);
        }
    }

}
