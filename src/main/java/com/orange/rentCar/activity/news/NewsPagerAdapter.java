/*
 * Supplies the pages of the news header carousel, one page per item in the given list. Each page
 * shows the picture from the item's picture path. Tapping the picture opens NewsWebActivity,
 * passing the item's detail path as the "url" extra. Pages are inflated when the pager asks for
 * them and removed from the container when it discards them. The page view is its own key, and the
 * icon indicator gets the same drawable for every index.
 */
package com.orange.rentCar.activity.news;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.orange.rentCar.bean.NewsBean.C_NewsManage;
import com.orange.rentCar.qlr.R;
import com.orange.rentCar.widget.IconPagerAdapter;

import java.util.List;

public class NewsPagerAdapter extends PagerAdapter implements IconPagerAdapter {
	
	
	private String firstUrl;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Held by reference; getCount and the page lookups read whatever this list holds at the time
	 * of the call.
	 */
	List<C_NewsManage> news = null;

    public NewsPagerAdapter(Context context,List<C_NewsManage> list) {
		this.context = context;
		this.news = list;
		inflater = LayoutInflater.from(context);
	}
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
    
    @Override  
    public int getItemPosition(Object object) { 	
    	// The base implementation reports every page as unchanged, so existing pages are kept
    	// rather than rebuilt when the data changes.
    	return super.getItemPosition(object);    	
    }


    @Override
    public int getCount() {
        return news.size();
    }

    /**
     * @param container
     *            ViewPager
     * @param position
     *            这个控件的位置
     */
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Inflated with no parent, then added to the container below so the pager can lay it out.
        View view_child = inflater.inflate(R.layout.news_vp_child, null);
        ImageView ivPicShow = (ImageView) view_child.findViewById(R.id.news_iv);
        ImageLoader.getInstance().displayImage((news.get(position).getNew_PicturePath()), ivPicShow);
        ivPicShow.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
	       		// The final position is captured, so the click reads the list entry for this page
	       		// at the moment of the tap.
	       		Intent intent = new Intent(context,NewsWebActivity.class);
	       		intent.putExtra("url", news.get(position).getNew_detailPath());
	       		context.startActivity(intent);
				
			}
		});
        container.addView(view_child);
        return view_child;
    }


    /**
     * Rows times row bytes: a 100-pixel-wide ARGB_8888 bitmap has 400 row bytes, so 50 rows give
     * 20000 bytes.
     */
    public long getSizeInBytes(Bitmap bitmap) {
        return bitmap.getRowBytes() * bitmap.getHeight();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The object returned by instantiateItem is the page view itself, so identity is the
        // match.
        return view == object;
    }

    @Override
    public int getIconResId(int index) {
        // Every index gets the same icon, whatever the page count.
        return R.drawable.news_indicator_icon;
    }
   
}
