/*
 * Binds to a ViewPager and shows one icon per page. setViewPager makes this view the pager's
 * page-change listener and builds a row of ImageViews from the adapter's icon ids. It then selects
 * the icon of the current page. Later page events update the selection and are passed on to an
 * optional outer listener, because the pager keeps only this one listener.
 */
package com.orange.rentCar.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * One icon per page of a ViewPager whose adapter is an IconPagerAdapter; the current page's icon
 * is selected. Page changes go on to the listener set here.
 */
public class IconPageIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    /**
     * The scroll view's only child; child index i holds the icon of page i, which select relies
     * on.
     */
    private LinearLayout icons;
    private ViewPager.OnPageChangeListener listener;

    public IconPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        icons = new LinearLayout(context);
        addView(icons);
    }

    public void setViewPager(ViewPager pager) {
        // Replaces any listener already on the pager, so other code that needs page events must
        // register through setOnPageChangeListener here.
        pager.setOnPageChangeListener(this);
        // Cleared first so that binding again, or to another pager, rebuilds the row instead of
        // appending a second set.
        icons.removeAllViews();
        // Throws ClassCastException if the pager's adapter does not implement IconPagerAdapter.
        IconPagerAdapter adapter = (IconPagerAdapter) pager.getAdapter();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            ImageView view = new ImageView(getContext());
            view.setImageResource(adapter.getIconResId(i));
            icons.addView(view);
        }
        select(pager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < icons.getChildCount(); i++) {
            // Exactly one icon ends up selected for an in-range position; a position past the last
            // icon leaves none selected.
            icons.getChildAt(i).setSelected(i == position);
        }
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPageSelected(int position) {
        select(position);
        // The outer listener is optional; without one, page changes only move the selection.
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
        if (listener != null) {
            listener.onPageScrolled(position, offset, offsetPixels);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
