/*
 * Changes the password for a MessageView through UserApiHelper rather than ApiClient. The
 * modifyPassword Call is created first, then a password-specific loading text is shown, and
 * UserApiHelper.execute runs the call with a RequestDispatcher.ResultCallback. Results come back
 * through onSuccess and onError. No handle is passed to addDisposable.
 */
package com.yj.czd.moudle.mine.presenter;

import com.yj.czd.R;
import com.yj.czd.moudle.mine.view.MessageView;
import com.jalbeno.czduserlibrary.api.UserApiHelper;
import com.jalbeno.czduserlibrary.entity.request.ModifyPasswordRequest;
import com.mellerel.apilibrary.RequestDispatcher;
import com.mellerel.apilibrary.entity.http.ResultInfo;
import com.mellerel.commonslibrary.base.BasePresenter;

import retrofit2.Call;

public class ModifyPasswordPresenter extends BasePresenter<MessageView> implements ModifyPasswordContract {

    public ModifyPasswordPresenter(MessageView messageView) {
        super(messageView);
    }

    @Override
    public void changePassword(ModifyPasswordRequest request) {
        if (!canLoadData()) return;
        // The Call is built before showLoading, so an exception while creating it leaves no
        // indicator open.
        Call call = UserApiHelper.getUserService().modifyPassword(request);
        view.showLoading(R.string.content_progress_dialog_change_pwd);

        UserApiHelper.execute(call, new RequestDispatcher.ResultCallback<ResultInfo>() {
            @Override
            public void onSuccess(ResultInfo t) {
                // On success the loader is hidden only while attached. On error it is always
                // hidden, and errInfo goes through showErrorMessage.
                if (isViewAttached()) {
                    view.hideLoading();
                    view.onPasswordChanged();
                }
            }

            @Override
            public void onError(int errCode, String errInfo) {
                // errCode is never read, so every error is handled the same way.
                view.hideLoading();
                view.showErrorMessage(errInfo);

            }

        });
    }
}
