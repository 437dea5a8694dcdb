/*
 * Shows account entries one row per LivingAccountBean, with product name, formatted creation time
 * and an amount signed by its type.
 */
package com.yj.czd.adapter.mine;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yj.czd.R;
import com.yj.czd.entity.response.LivingAccountBean;
import com.mellerel.commonslibrary.utils.DateUtils;

import java.util.List;

public class LivingAccountPageAdapter extends BaseQuickAdapter<LivingAccountBean, BaseViewHolder> {
    public LivingAccountPageAdapter(@Nullable List<LivingAccountBean> data) {
        super(R.layout.rv_living_account_item_info, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, final LivingAccountBean bean) {
        bindAccount(holder,bean);
    }

    protected void bindAccount(BaseViewHolder holder,LivingAccountBean bean){
        holder.setText(R.id.tv_account_type,bean.getProductName());
        holder.setText(R.id.tv_account_time,DateUtils.formatDateTime(bean.getCreateTime()));
        // Type 0 gets a plus sign and type 1 a minus, so money 20 with type 1 reads "-20"; any
        // other type leaves the previous text of a reused row.
        if(bean.getType()==0){
            holder.setText(R.id.tv_create_time,"+"+bean.getMoney());
        }else if(bean.getType()==1){
            holder.setText(R.id.tv_create_time,"-"+bean.getMoney());
        }

    }
}
