/*
 * Declares loadLivingAccounts, which requests one page of living accounts described by a
 * LivingAccountPageRequest.
 */
package com.yj.czd.moudle.mine.presenter;

import com.yj.czd.entity.request.LivingAccountPageRequest;
import com.mellerel.commonslibrary.base.Presenter;

public interface LivingAccountContract extends Presenter {

    void loadLivingAccounts(LivingAccountPageRequest request);

}
