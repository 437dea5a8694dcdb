/*
 * Presenter-bound activity base that adds nothing to ToolbarActivity beyond a class-name log tag.
 */
package com.jalbeno.czduserlibrary.base;

import com.mellerel.commonslibrary.base.Presenter;
import com.mellerel.commonslibrary.base.ToolbarActivity;

public abstract class BasePresenterActivity<P extends Presenter> extends ToolbarActivity<P> {

    private static final String TAG = BasePresenterActivity.class.getSimpleName();
}
