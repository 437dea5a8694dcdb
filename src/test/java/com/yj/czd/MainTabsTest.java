package com.yj.czd;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The three tabs of MainActivity: tapping a tab or swiping the pager shows Home, Discovery or Mine
 * (Home's rows and Mine's profile from the server; the Discovery tab's own test covers its data),
 * and marks only that tab.
 */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    @Test
    public void tapAndSwipeBetweenHomeDiscoveryAndMine() throws Exception {
        TestSupport.signUp("13900198002", "secret1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewPager);
        View home = main.findViewById(R.id.ll_home), discovery = main.findViewById(R.id.ll_category), mine = main.findViewById(R.id.ll_mine);
        final RecyclerView homeRows = (RecyclerView) main.findViewById(R.id.rv_home);
        TestSupport.waitFor(() -> homeRows.getAdapter() != null && homeRows.getAdapter().getItemCount() > 1);
        assertTrue(home.isSelected());

        discovery.performClick();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(discovery.isSelected() && !home.isSelected());

        pager.setCurrentItem(2);
        assertTrue(mine.isSelected() && !discovery.isSelected());
        final TextView nickName = (TextView) main.findViewById(R.id.tv_nickname);
        TestSupport.waitFor(() -> "学员8002".equals(nickName.getText().toString()));

        pager.setCurrentItem(0);
        assertTrue(home.isSelected());
        assertFalse(mine.isSelected());
    }
}
