/*
 * Extends ResultInfo with a single list of OrderRecordBean entries behind a plain getter and
 * setter; the list stays null until set.
 */
package com.yj.czd.entity.response;

import com.mellerel.apilibrary.entity.http.ResultInfo;

import java.util.List;

public class OrderRecordResponseBean extends ResultInfo {

    private List<OrderRecordBean> buyInfoDTOList;

    public List<OrderRecordBean> getBuyInfoDTOList() {
        return buyInfoDTOList;
    }

    public void setBuyInfoDTOList(List<OrderRecordBean> buyInfoDTOList) {
        this.buyInfoDTOList = buyInfoDTOList;
    }
}
