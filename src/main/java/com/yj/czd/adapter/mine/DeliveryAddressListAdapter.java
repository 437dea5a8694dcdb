/*
 * Binds each delivery address to one list row and wires its three tap targets. convert hands every
 * row to bindAddress, which fills the text and the default marker from the bean. The edit button
 * and the row body both open AddUserAddressActivity with the address id. The delete button builds
 * a DeleteAddressRequest and passes it to the listener supplied through setDeleteListener, leaving
 * the actual removal to that listener.
 */
package com.yj.czd.adapter.mine;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yj.czd.R;
import com.yj.czd.entity.request.DeleteAddressRequest;
import com.yj.czd.entity.response.DeliveryAddressResponseBean;
import com.yj.czd.moudle.mine.AddUserAddressActivity;
import com.yj.czd.moudle.mine.presenter.DeliveryAddressListContract;

import java.util.List;

public class DeliveryAddressListAdapter extends BaseQuickAdapter<DeliveryAddressResponseBean, BaseViewHolder> {

    /**
     * Receives delete requests from the rows; it is read at tap time, so it must be set before any
     * delete button is pressed.
     */
    private DeliveryAddressListContract.DeleteAdress deleteListener;

    public DeliveryAddressListAdapter(@Nullable List<DeliveryAddressResponseBean> data) {
        super(R.layout.rv_delivery_address_item, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, final DeliveryAddressResponseBean bean) {
        bindAddress(holder,bean);
    }

    public void setDeleteListener(DeliveryAddressListContract.DeleteAdress deleteListener){
        this.deleteListener = deleteListener;
    }

    protected void bindAddress(BaseViewHolder holder, final DeliveryAddressResponseBean bean) {

        holder.setText(R.id.tv_user_name,bean.getName());
        holder.setText(R.id.tv_user_phone,bean.getPhone());
        // The four address parts are joined with no separator, so the line reads as one continuous
        // string.
        holder.setText(R.id.tv_address_url,bean.getProvince()
                +bean.getCity()
                +bean.getDistrict()
                +bean.getAddress());
        // Only "Y" and "N" change the icon and the default label; any other value leaves whatever
        // a reused row last showed.
        if(bean.getIsDefault().equals("Y")){
            holder.setBackgroundRes(R.id.iv_select_icon,R.drawable.ic_has_selected);
            holder.setVisible(R.id.tv_default_text,true);
        }else if(bean.getIsDefault().equals("N")){
            holder.setBackgroundRes(R.id.iv_select_icon,R.drawable.ic_has_not_select);
            holder.setVisible(R.id.tv_default_text,false);
        }
        holder.setOnClickListener(R.id.btn_edit_address, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, AddUserAddressActivity.class);
                // The "update" marker and the address id are the only extras; the row-body tap
                // below sends the same pair.
                intent.putExtra("update","update");
                intent.putExtra("id",bean.getId());
                mContext.startActivity(intent);
            }
        });

        holder.setOnClickListener(R.id.btn_delete_address, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DeleteAddressRequest request = new DeleteAddressRequest();
                // Only the id goes into the request; the adapter does not remove the row itself.
                request.setId(bean.getId());
                deleteListener.deleteAddress(request);
            }
        });

        holder.setOnClickListener(R.id.ll_delivery_layout, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, AddUserAddressActivity.class);
                intent.putExtra("update","update");
                intent.putExtra("id",bean.getId());
                mContext.startActivity(intent);
            }
        });
    }


}
