/*
 * Response for the delivery address list: ResultInfo plus a list of DeliveryAddressResponseBean.
 * The list is null until set, so check it before iterating.
 */
package com.yj.czd.entity.response;

import com.mellerel.apilibrary.entity.http.ResultInfo;

import java.util.List;

/**
 * <pre>
 *     Description: 获取 配送 地址 列表数据
 * </pre>
 */
public class DeliveryAddressListResponseBean extends ResultInfo{

    private List<DeliveryAddressResponseBean> addressListDTO;

    public List<DeliveryAddressResponseBean> getAddressListDTO() {
        return addressListDTO;
    }

    public void setAddressListDTO(List<DeliveryAddressResponseBean> addressListDTO) {
        this.addressListDTO = addressListDTO;
    }
}
