/*
 * Supplies a list of items and their views to FlowLayout and keeps a set of selected positions the
 * layout can read; a null list counts as zero items. Subclasses build each view in createView and
 * may override isEnabled, which returns false by default.
 */
package com.yj.czd.widget.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;

public abstract class BaseTagAdapter<T> {
    private List<T> dataList;
    private HashSet<Integer> selectedPositions;

    private DataObserver observer;

    public BaseTagAdapter(List<T> data) {
        this.selectedPositions = new HashSet<Integer>();
        this.dataList = data;
    }

    void setObserver(DataObserver observer) {
        this.observer = observer;
    }

    HashSet<Integer> getSelectedPositions() {
        return selectedPositions;
    }

    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    public T getItem(int position) {
        return dataList.get(position);
    }

    public boolean isEnabled(int position, T data) {
        return false;
    }

    public abstract View createView(FlowLayout parent, int position, T data);

    interface DataObserver {
    }
}
