package com.orange.rentCar.widget;

/** A pager adapter that gives IconPageIndicator the icon of each page. */
public interface IconPagerAdapter {
    /**
     * The drawable resource of page index, which IconPageIndicator sets as that page's icon.
     */
    int getIconResId(int index);
}
