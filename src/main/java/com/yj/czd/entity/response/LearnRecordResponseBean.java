/*
 * Learning-record response: ResultInfo plus a list of LearnRecordBean entries. The getter returns
 * the stored list itself, not a copy, and the list is null until set.
 */
package com.yj.czd.entity.response;

import com.mellerel.apilibrary.entity.http.ResultInfo;

import java.util.List;

/**
 * <pre>
 *     Description:  学习记录
 * </pre>
 */
public class LearnRecordResponseBean extends ResultInfo {

    private List<LearnRecordBean> learnRecordDTOList;


    public List<LearnRecordBean> getLearnRecordDTOList() {
        return learnRecordDTOList;
    }

    public void setLearnRecordDTOList(List<LearnRecordBean> learnRecordDTOList) {
        this.learnRecordDTOList = learnRecordDTOList;
    }
}
