/*
 * Builds a fixed, shared list of ten top-row entries once, when the class is first loaded. The
 * static block fills three parallel arrays, and each index becomes a TopItemBean made from its
 * icon, title and label.
 */
package com.mellerel.packet.ailibrary.module.chat.view.topitems;

import com.mellerel.packet.ailibrary.entity.TopItemBean;

import java.util.ArrayList;
import java.util.List;

public class TopItemList {
    private static String[] titles = null;
    private static String[] labels = null;
    private static String[] icons = null;
    /**
     * Filled only by the static initializer, so code that reads it sees all ten entries in array
     * order.
     */
    public static final List<TopItemBean> items = new ArrayList<>();

    static {
        initItems();
    }

    private static void initItems() {
        titles = new String[]{"资金交易","银两规则","优惠券规则","名词解释","会员营销","安全问题",
                "法律保障","平台信息","积分商城","问题反馈"};
        labels = new String[]{"资金交易","银两规则","优惠券规则","名词解释","会员营销","安全问题",
                "法律保障","平台信息","积分商城","问题反馈"};
        icons = new String[]{"ic_zhanghu","ic_sjcz","ic_spcz","ic_ykcz","ic_jfsc","ic_tixian","ic_tzjy","ic_wtfk","ic_wtfk","ic_wtfk"};
        // The bound of 10 matches the length of each of the three arrays; a shorter array would
        // throw ArrayIndexOutOfBoundsException in createItem.
        for (int i = 0; i < 10; i++) {
            TopItemBean bean = createItem(i);
            addItem(bean);
        }

    }

    private static void addItem(TopItemBean item) {
        items.add(item);
    }

    private static TopItemBean createItem(int position) {
        return new TopItemBean(icons[position], titles[position],labels[position]);
    }


}
