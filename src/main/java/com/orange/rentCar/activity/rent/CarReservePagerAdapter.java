/*
 * Supplies the pages of a car photo carousel, one page per string in the given array. Each string
 * is appended to a fixed base address and loaded into that page's image view. Pages are inflated
 * when the pager asks for them and removed when it discards them. Every indicator icon uses the
 * same drawable, and pages have no click handling.
 */
package com.orange.rentCar.activity.rent;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.orange.rentCar.qlr.R;
import com.orange.rentCar.widget.IconPagerAdapter;

public class CarReservePagerAdapter extends PagerAdapter implements IconPagerAdapter {
	
	private LayoutInflater inflater;
	private String firstUrl;
	private Context context;
	/**
	 * Relative image paths; the array length is the page count.
	 */
	String[] drawables = null;

    public CarReservePagerAdapter(Context context,String[] drawables) {
		this.context = context;
		this.drawables = drawables;
		inflater = LayoutInflater.from(context);
	}
    /**
     * A page that the pager destroys leaves the container; it is inflated again when it comes back.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
    
    @Override  
    public int getItemPosition(Object object) { 	
    	// The base implementation keeps every existing page rather than rebuilding it.
    	return super.getItemPosition(object);    	
    }


    @Override
    public int getCount() {
        return drawables.length;
    }

    /**
     * @param container
     *            ViewPager
     * @param position
     *            这个控件的位置
     */
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view_child = inflater.inflate(R.layout.car_reverse_vp_child, null);
        ImageView ivPicShow = (ImageView) view_child.findViewById(R.id.car_reverse_iv);
        // Each entry is joined to the fixed base address, so entries must be relative paths.
        ImageLoader.getInstance().displayImage("https://img.backend.example/"+drawables[position], ivPicShow);
        container.addView(view_child);
        return view_child;
    }


    public long getSizeInBytes(Bitmap bitmap) {
        // Rows times row bytes: a bitmap with 400 row bytes and 50 rows gives 20000 bytes.
        return bitmap.getRowBytes() * bitmap.getHeight();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page view returned by instantiateItem is its own key.
        return view == object;
    }

    @Override
    public int getIconResId(int index) {
        // The same icon is used for every index.
        return R.drawable.home_indicator_icon;
    }
   
}
