/*
 * Binds each comment row with avatar, nickname and text, plus a staff reply block that appears
 * only when the comment has one.
 */
package com.yj.czd.adapter.comment;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yj.czd.R;
import com.yj.czd.entity.response.CommentInfoBean;
import com.yj.czd.share2.ImageLoader2;
import com.yj.czd.widget.CircleImageView;

import java.util.List;

public class CourseCommentAdapter extends BaseQuickAdapter<CommentInfoBean, BaseViewHolder> {

    public CourseCommentAdapter(@Nullable List<CommentInfoBean> data) {
        super(R.layout.rv_item_comment_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentInfoBean item) {
        bindComment(helper, item);
    }

    /**
     * 绑定评论
     */
    protected void bindComment(BaseViewHolder helper, CommentInfoBean item) {
        CircleImageView civUserAvatar = helper.getView(R.id.iv_user_avatar);
        ImageLoader2.loadImage(mContext, item.getUserHeadImage(), civUserAvatar);

        //用户名
        helper.setText(R.id.tv_username, item.getNickName());
        //评论信息
        helper.setText(R.id.tv_user_comment_info, item.getCommentContent());
        LinearLayout llChildRoot = helper.getView(R.id.layout_child_comment);
        // Visibility is set on both branches because rows are reused; otherwise a row that showed
        // a reply would keep it for a comment without one.
        if (item.isHaveStaffReply()) {
            llChildRoot.setVisibility(View.VISIBLE);
            // The staff name is followed by a colon and two spaces, so a name of "Support" is
            // shown as "Support:  " before the reply text.
            helper.setText(R.id.tv_kefu_name, item.getStaffName() + ":  ");
            helper.setText(R.id.tv_kefu_reply_content, item.getStaffReplyContent());
        } else {
            llChildRoot.setVisibility(View.GONE);
        }
    }
}
