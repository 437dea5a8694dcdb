/*
 * Binds MineFragment's annotated views into its fields and routes clicks on the mail icon and the
 * avatar to toMsgCenter and clickMinePhoto. The two clicked views are kept so unbind can detach
 * their listeners. unbind nulls every bound field and the target, so a second call throws.
 */
package com.yj.czd.moudle.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.ButtonBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yj.czd.R;
import com.mellerel.commonslibrary.view.recyclerview.GRecyclerView;

public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the click listeners it set.
     */
    private View mailClickView;
    private View headClickView;

    @UiThread
    public MineFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.m_ivParallax = Utils.findRequiredViewAsType(source, R.id.iv_mine_parallax, "field 'm_ivParallax'", ImageView.class);
        target.m_refreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'm_refreshLayout'", SmartRefreshLayout.class);
        target.m_rvMine = Utils.findRequiredViewAsType(source, R.id.rv_mine, "field 'm_rvMine'", GRecyclerView.class);
        target.m_toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'm_toolbar'", Toolbar.class);

        View view;
        // Looked up first as a plain View so the same instance can be both cast into the field and
        // given the click listener; the description names both the field and the method for the
        // error message.
        view = Utils.findRequiredView(source, R.id.iv_mail, "field 'iv_mail' and method 'toMsgCenter'");
        target.iv_mail = Utils.castView(view, R.id.iv_mail, "field 'iv_mail'", ImageView.class);
        mailClickView = view;
        // ButterKnife's DebouncingOnClickListener ignores further clicks until it re-enables
        // itself on the next main-thread post, so a double tap starts the message center once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toMsgCenter();
            }
        });

        target.m_buttonBarLayout = Utils.findRequiredViewAsType(source, R.id.buttonBarLayout, "field 'm_buttonBarLayout'", ButtonBarLayout.class);

        view = Utils.findRequiredView(source, R.id.iv_sdw_head_img, "field 'iv_sdw_head_img' and method 'clickMinePhoto'");
        target.iv_sdw_head_img = Utils.castView(view, R.id.iv_sdw_head_img, "field 'iv_sdw_head_img'", SimpleDraweeView.class);
        headClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickMinePhoto();
            }
        });

        target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind has already run, so a second call fails instead of silently
        // doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.m_ivParallax = null;
        target.m_refreshLayout = null;
        target.m_rvMine = null;
        target.m_toolbar = null;
        target.iv_mail = null;
        target.m_buttonBarLayout = null;
        target.iv_sdw_head_img = null;
        target.tv_nickname = null;

        // Listeners are detached so the views no longer call back into the fragment after
        // unbinding.
        mailClickView.setOnClickListener(null);
        this.mailClickView = null;
        headClickView.setOnClickListener(null);
        this.headClickView = null;

        // Clearing the target marks this binding as released for the check at the top.
        this.target = null;
    }

}
