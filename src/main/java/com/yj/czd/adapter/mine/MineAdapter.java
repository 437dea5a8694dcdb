/*
 * Shows the mine page as groups of menu items, choosing each row's layout from its group id. The
 * multi-type delegate turns an ItemGroup's id into the view type, and only id 9009 has a layout
 * registered. On bind, that layout's MineListView receives the group's item list.
 */
package com.yj.czd.adapter.mine;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.yj.czd.R;
import com.yj.czd.group.ItemGroup;
import com.yj.czd.moudle.mine.view.MineListView;
import com.mellerel.commonslibrary.utils.LogUtils;

public class MineAdapter extends BaseQuickAdapter<ItemGroup, BaseViewHolder> {

    public MineAdapter() {
        // Starts with no data list, so groups must be supplied to the adapter later.
        super(null);
        setMultiTypeDelegate(new MultiTypeDelegate<ItemGroup>() {
            @Override
            protected int getItemType(ItemGroup itemGroup) {
                return resolveType(itemGroup);
            }

            protected int resolveType(ItemGroup itemGroup) {
                return itemGroup.getGroupId();
            }
        });
        // 9009 is the item type of the main menu group
        getMultiTypeDelegate().registerItemType(9009, R.layout.view_mine_main_menu);
    }

    @Override
    protected void convert(BaseViewHolder holder, ItemGroup item) {
        bindMenu(holder, item);
    }

    protected void bindMenu(BaseViewHolder holder, ItemGroup data) {
        MineListView menu;
        LogUtils.log("mine adapter", "itemt type = " + holder.getItemViewType());
        // Only view type 9009 is bound; any other group id reaches no case and its row is left
        // untouched.
        switch (holder.getItemViewType()) {
            case 9009:
                LogUtils.log("mine adapter", "convert main menu");
                menu = holder.getView(R.id.view_mine_main_menu);
                menu.setDataList(data.getItems());
                break;
        }
    }
}
