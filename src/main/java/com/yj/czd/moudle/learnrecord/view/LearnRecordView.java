/*
 * View side of the learn record screen: takes the list LearnRecordPresenterImpl passes on success,
 * empty rather than null.
 */
package com.yj.czd.moudle.learnrecord.view;

import com.yj.czd.entity.response.LearnRecordBean;
import com.mellerel.commonslibrary.base.MvpView;

import java.util.List;

public interface LearnRecordView extends MvpView {
    void showLearnRecords(List<LearnRecordBean> list);
}
