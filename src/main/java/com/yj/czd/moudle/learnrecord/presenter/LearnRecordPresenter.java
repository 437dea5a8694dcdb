/*
 * Declares the one presenter call that asks for a page of learn records, filtered by name.
 */
package com.yj.czd.moudle.learnrecord.presenter;

import com.mellerel.commonslibrary.base.Presenter;

public interface LearnRecordPresenter extends Presenter {
    /**
     * 获取学习档案page
     */
    void loadLearnRecordPageList(String name, Integer pageNo, Integer pageSize);
}
