/*
 * Binds the four views of the living-account layout into the activity's fields after the base
 * toolbar bindings, and clears those fields again on unbind.
 */
package com.yj.czd.moudle.mine;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.yj.czd.R;
import com.yj.czd.base.CommonToolbarActivity_ViewBinding;

public class LivingAccountActivity_ViewBinding<T extends LivingAccountActivity> extends CommonToolbarActivity_ViewBinding<T> {


    @UiThread
    public LivingAccountActivity_ViewBinding(final T target, View view) {
        // The base binding for the common toolbar views runs first; the lookups below then fill
        // the fields specific to this screen.
        super(target, view);

        // A required lookup fails at bind time if the id is missing from the layout or the view
        // has a different type.
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(view, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.tv_account_money = Utils.findRequiredViewAsType(view, R.id.tv_account_money, "field 'tv_account_money'", TextView.class);
        target.mine_top_money_value_style = Utils.findRequiredViewAsType(view, R.id.mine_top_money_value_style, "field 'mine_top_money_value_style'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is read into a local before super.unbind(), so the fields below can still be
        // cleared after the base bindings are released.
        LivingAccountActivity target = (LivingAccountActivity) this.target;

        super.unbind();

        target.mSwipeRefreshLayout = null;
        target.mRecyclerView = null;
        target.tv_account_money = null;
        target.mine_top_money_value_style = null;
    }
}
