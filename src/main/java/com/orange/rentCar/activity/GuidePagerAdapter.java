/*
 * Supplies one pager page per advertisement, each an inflated image view whose picture the shared
 * ImageLoader fetches by appending the advert's path to a fixed base address. Each page is
 * returned as its own key, so isViewFromObject compares by identity and destroyItem removes that
 * same view.
 */
package com.orange.rentCar.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.orange.rentCar.bean.AdvertisementBean;
import com.orange.rentCar.qlr.R;
import com.orange.rentCar.widget.IconPagerAdapter;

import java.util.List;

public class GuidePagerAdapter extends PagerAdapter implements IconPagerAdapter {

	private String firstUrl;
	private LayoutInflater inflater;
	private Context context;
	List<AdvertisementBean.Advertisement> adverts;

	public GuidePagerAdapter(Context c, List<AdvertisementBean.Advertisement> adverts) {
		this.context = c;
		this.adverts = adverts;
		inflater = LayoutInflater.from(c);

	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getItemPosition(Object object) {
		// The default result keeps existing pages in place when the data set changes.
		return super.getItemPosition(object);
	}

	@Override
	public int getCount() {
		return adverts.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position){
		View view_child = inflater.inflate(R.layout.adverts_vp_child, null);
		
		ImageView  ivPicShow = (ImageView) view_child.findViewById(R.id.adert_iv);
		
		// The image loads asynchronously into the view, so the page is added to the container
		// before its picture arrives.
		ImageLoader.getInstance().displayImage(
				"https://images.example/" + this.adverts.get(position).getADVER_PATH(), ivPicShow);
		container.addView(view_child);
    	return view_child;
    	
	}

	public long getSizeInBytes(Bitmap bitmap) {
		// Multiplies row stride by row count: 400 bytes per row over 100 rows gives 40000. The
		// product is computed as an int before being widened to long.
		return bitmap.getRowBytes() * bitmap.getHeight();
	}
	
	@Override
	public boolean isViewFromObject(View v, Object object) {
		return v == object;
	}
	
	@Override
	public int getIconResId(int index) {
		// Every indicator dot uses the same drawable, whatever the index.
		return R.drawable.guide_indicator_icon;
	}

}
