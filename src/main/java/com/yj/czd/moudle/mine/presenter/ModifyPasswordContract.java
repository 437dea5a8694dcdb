/*
 * Declares changePassword, the single call that submits a ModifyPasswordRequest from the user
 * library.
 */
package com.yj.czd.moudle.mine.presenter;

import com.jalbeno.czduserlibrary.entity.request.ModifyPasswordRequest;
import com.mellerel.commonslibrary.base.Presenter;

public interface ModifyPasswordContract extends Presenter {

    void changePassword(ModifyPasswordRequest request);
}
