/*
 * Declares the author registration actions a view can start: loading, updating and submitting
 * author info, uploading a head image, sending and checking a phone code, and loading the author
 * deals page.
 */
package com.yj.czd.moudle.author.presenter;

import com.yj.czd.entity.request.AuthorCheckPhoneCodeReqeust;
import com.yj.czd.entity.request.AuthorInfoAddReqeust;
import com.yj.czd.entity.request.AuthorSendPhoneCodeReqeust;
import com.mellerel.commonslibrary.base.Presenter;

import java.io.File;

public interface AuthorPresenter extends Presenter {

    void loadAuthorInfo();

    void updateAuthorInfo(AuthorInfoAddReqeust authorInfoAddReqeust);

    void uploadImage(File headImgFile);

    void submitAuthorInfo(AuthorInfoAddReqeust authorInfoAddReqeust);

    void sendPhoneCode(AuthorSendPhoneCodeReqeust authorSendPhoneCodeReqeust);

    void checkPhoneCode(AuthorCheckPhoneCodeReqeust authorCheckPhoneCodeReqeust);

    void loadAuthorDeals();
}
