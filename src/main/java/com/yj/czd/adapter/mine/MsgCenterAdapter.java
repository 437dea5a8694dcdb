package com.yj.czd.adapter.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yj.czd.R;
import com.yj.czd.entity.response.MsgCenterBean;
import com.yj.czd.moudle.mine.MsgCenterDetailsActvity;
import com.mellerel.commonslibrary.utils.DateUtils;

import java.util.List;

public class MsgCenterAdapter extends BaseQuickAdapter<MsgCenterBean, BaseViewHolder> {
    private boolean showUnread = true;
    private Activity activity;
    public MsgCenterAdapter(@Nullable List<MsgCenterBean> data) {
        super(R.layout.rv_item_msg_center, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, final MsgCenterBean bean) {
        bindMessage(holder,bean);
    }

    /**
     * Must be set before any row is bound, because bindMessage loads its drawables from this
     * activity's resources.
     */
    public void setActivity(Activity activity){
        this.activity = activity;
    }
    protected void bindMessage(final BaseViewHolder holder, final MsgCenterBean bean) {

        // The icon is set on every bind because rows are recycled. Unread messages get the red dot
        // and read ones get the arrow.
        if(!bean.getIsRead()){
            ((ImageView)holder.getView(R.id.iv_mail)).setImageDrawable(activity.getResources().getDrawable(R.drawable.shape_red_dot));
        }else{
            ((ImageView)holder.getView(R.id.iv_mail)).setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_back_arrow_white));
        }
        holder.setText(R.id.tv_msg_title,bean.getTitle());
        holder.setText(R.id.tv_msg_time,DateUtils.formatDate(bean.getCreateTime()));
        holder.setText(R.id.tv_content,bean.getContent());
        // The mail icon is hidden on this view as soon as the row is tapped.
        holder.getView(R.id.ll_msg_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ImageView)holder.getView(R.id.iv_mail)).setVisibility(View.GONE);
                Intent intent = new Intent(mContext, MsgCenterDetailsActvity.class);
                Bundle bundle = new Bundle();
                // The whole message travels as a Serializable under "msgKey", so the details
                // screen needs no further lookup.
                bundle.putSerializable("msgKey",bean);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
    }

}
