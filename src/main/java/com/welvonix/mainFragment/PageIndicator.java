/*
 * Contract for a view that follows a ViewPager's page changes and is attached to a pager along
 * with a table color.
 */
package com.welvonix.mainFragment;

import android.support.v4.view.ViewPager;

/**
 * Interface for a PageIndicator. */
public interface PageIndicator extends ViewPager.OnPageChangeListener {
    void setViewPager(ViewPager view, int colorTable);
    void setViewPager(ViewPager view, int colorTable,int active);

    void setCurrentItem(int item);
    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
    void notifyDataSetChanged();


}
