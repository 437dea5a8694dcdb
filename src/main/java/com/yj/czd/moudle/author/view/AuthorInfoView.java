/*
 * Callbacks through which the author-application presenter drives the page. It fills in saved info
 * and routes the page by review state. It also reports image upload, submission and
 * verification-code results, and opens a configured H5 page.
 */
package com.yj.czd.moudle.author.view;

import com.jalbeno.czduserlibrary.entity.response.H5ConfigUrlBean;
import com.yj.czd.entity.response.AuthorImageResponseBean;
import com.yj.czd.entity.response.AuthorInfoResponsBean;
import com.mellerel.commonslibrary.base.MvpView;

/**
 * 讲师入驻页：AuthorPresenterImpl 的结果回调
 */
public interface AuthorInfoView extends MvpView {

    void fillAuthorInfo(AuthorInfoResponsBean authorInfoResponsBean);

    void goToAuthorEnter();

    void onAuthorInfoFailed();

    void onAuthorInfoPending();

    void onImageUploaded(AuthorImageResponseBean authorImageResponseBean);

    void onAuthorInfoSubmitted();

    void submitAddRequest();

    void onVerifyCodeFailed();

    /**
     * Receives the configured H5 address bean; the view decides how to open it.
     */
    void openWebPage(H5ConfigUrlBean h5ConfigUrlBean);

    void onCodeSent();
}
