package com.yj.czd.moudle.mine.view;

import com.yj.czd.entity.response.LivingAccountListBean;
import com.mellerel.commonslibrary.base.MvpView;

/**
 * living account view.
 *
 */
public interface LivingAccountView extends MvpView {

    /**
     * show living accounts.
     *
     * @param livingAccounts living accounts.
     */
    void showLivingAccounts(LivingAccountListBean livingAccounts);

}
