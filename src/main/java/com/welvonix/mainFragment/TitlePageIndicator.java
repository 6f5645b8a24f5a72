/*
 * Builds one equal-width, clickable TextView for each page of a ViewPager and keeps the selected
 * one highlighted. setViewPager must be called before anything else: it registers this view as the
 * pager's page-change listener, records the current page and builds the titles. Swipes reach
 * onPageSelected and taps go through setCurrentItem; both store currentPage and repaint through
 * markCurrentPage. All three pager callbacks are then passed on to the optional listener.
 */
package com.welvonix.mainFragment;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row of the pager's page titles. The current page is shown bold in the colorTable colour; a tap
 * on a title selects its page.
 */
public class TitlePageIndicator extends LinearLayout implements PageIndicator {

    private ViewPager mViewPager;
    /**
     * Optional listener that receives each pager callback after this view has seen it; null means
     * nothing is forwarded.
     */
    private ViewPager.OnPageChangeListener mListener;
    /**
     * Colour resource id, resolved when a title is marked.
     */
    private int colorTable;
    /**
     * Index of the highlighted title, kept in step with the pager by setViewPager, setCurrentItem
     * and onPageSelected.
     */
    private int currentPage;
    /**
     * Captured from the first title ever built, before any marking, so unselected titles can
     * return to the TextView's default colours; it is kept across rebuilds.
     */
    private ColorStateList defaultTextColor;

    public TitlePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    public void setViewPager(ViewPager view, int colorTable) {
        // A refresh binds a new pager; the old one must stop reporting here.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = view;
        this.colorTable = colorTable;
        mViewPager.addOnPageChangeListener(this);
        // Read before the titles are built, so the rebuild that follows marks the right one.
        currentPage = mViewPager.getCurrentItem();
        notifyDataSetChanged();
    }

    @Override
    public void setViewPager(ViewPager view, int colorTable, int active) {
        setViewPager(view, colorTable);
        setCurrentItem(active);
    }

    @Override
    public void setCurrentItem(int item) {
        mViewPager.setCurrentItem(item);
        // Stored and marked directly, so a tap moves the highlight without waiting for a pager
        // callback.
        currentPage = item;
        markCurrentPage();
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    /**
     * Rebuilds one title per page from the adapter's getPageTitle.
     */
    @Override
    public void notifyDataSetChanged() {
        removeAllViews();
        PagerAdapter adapter = mViewPager.getAdapter();
        // Converts 12 dp to pixels: at density 2.0, each side gets 24 px.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            // A final copy of the loop index, because the click listener cannot capture the
            // changing loop variable.
            final int page = i;
            TextView title = new TextView(getContext());
            title.setText(adapter.getPageTitle(i));
            title.setGravity(Gravity.CENTER);
            title.setPadding(padding, padding, padding, padding);
            title.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentItem(page);
                }
            });
            if (defaultTextColor == null) {
                defaultTextColor = title.getTextColors();
            }
            // Width 0 with weight 1 splits the row equally: with 4 pages, each title takes a
            // quarter.
            addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        markCurrentPage();
    }

    private void markCurrentPage() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView title = (TextView) getChildAt(i);
            // Children are added in adapter order, so child i is page i; a currentPage beyond the
            // last child leaves every title plain.
            if (i == currentPage) {
                // The colour resource is resolved on every pass, so a new colorTable from
                // setViewPager takes effect at the next marking.
                title.setTextColor(ContextCompat.getColor(getContext(), colorTable));
                title.setTypeface(null, Typeface.BOLD);
            } else {
                title.setTextColor(defaultTextColor);
                title.setTypeface(null, Typeface.NORMAL);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Swipes arrive here, so the highlight follows page changes that did not come from a tap.
        currentPage = position;
        markCurrentPage();
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }
}
