package com.yj.czd.moudle.mine.view;

import com.mellerel.commonslibrary.base.MvpView;

/**
 * The nickname screen: told when the new nickname has been saved.
 */
public interface NickNameView extends MvpView {

    void onModifySuccess();

}
