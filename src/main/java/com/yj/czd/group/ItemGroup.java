/*
 * Holds a group id and its list of MineMenuItem entries, exposed through getters only.
 */
package com.yj.czd.group;

import java.util.List;

public class ItemGroup {
    private int groupId;
    private List<MineMenuItem> items;

    public int getGroupId() {
        return groupId;
    }

    public List<MineMenuItem> getItems() {
        return items;
    }
}
