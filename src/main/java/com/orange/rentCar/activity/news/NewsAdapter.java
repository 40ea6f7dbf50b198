/*
 * Adapts a list of news items for a ListView whose first row is a header carousel and whose
 * remaining rows are articles. getCount adds one slot for the header, so list position p above
 * zero shows newsBody entry p-1. The header row is inflated anew on every getView(0) call. Each
 * time, it stores its ViewPager, indicator and title view in fields, then setViewPager builds a
 * NewsPagerAdapter over the head list held by the OrangeDataManage singleton. Article rows reuse
 * recycled views through a ViewHolder kept in the view's tag.
 */
package com.orange.rentCar.activity.news;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.orange.rentCar.application.OrangeDataManage;
import com.orange.rentCar.bean.NewsBean.C_NewsManage;
import com.orange.rentCar.qlr.R;
import com.orange.rentCar.widget.IconPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class NewsAdapter extends BaseAdapter {

    /**
     * Article rows only; the header is not in this list, so entry i is drawn at list position i+1.
     */
    private List<C_NewsManage> newsBody;
    private Context context;
    private LayoutInflater inflater;
    private boolean showRank;
    /**
     * The header widgets are overwritten each time the header row is inflated, and setViewPager
     * reads them, so they must be assigned before it runs.
     */
    private ViewPager viewPager;
    private NewsPagerAdapter newsPagerAdapter;
    private TextView titleTv;
    private IconPageIndicator indicator;
	private RelativeLayout vp_rl;
	private RelativeLayout headView;
    
    public NewsAdapter(Context context, List<C_NewsManage> newsBody, boolean showRank) {
        this.context = context;
        this.newsBody = newsBody;
        this.showRank = showRank;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // One extra slot for the header: 5 articles give a count of 6, with position 0 the header
        // and positions 1 to 5 the articles.
        return newsBody.size() + 1;
    }

    @Override
    public C_NewsManage getItem(int position) {
        // Defined for positions 1 and up only; position 3 returns newsBody.get(2).
        return newsBody.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        // The id is the raw list position, so the header's id is 0.
        return position;
    }
    
    /**
     * Swaps the list reference without notifying the ListView; getCount and getView read the new
     * list the next time they run.
     */
    public void setData(List<C_NewsManage> newsBody) {
    	this.newsBody = newsBody;
    }

	/**
	 * Precondition: viewPager, titleTv and indicator are already set by getView. The pager adapter
	 * is attached first and the indicator bound last, after its page listener is installed.
	 */
	private void setViewPager(List<C_NewsManage> list) {
		newsPagerAdapter = new NewsPagerAdapter(context,list);
		viewPager.setAdapter(newsPagerAdapter);
		// Shows the first head item's title before any page change; an empty head list shows none.
		if (!list.isEmpty())
			titleTv.setText(OrangeDataManage.getInstance().getNewsBean().getData().getL_Head().get(0).getNew_Title());
		// The listener goes on the indicator, not the pager. Each selected page looks up its title
		// by position in the singleton's head list rather than in the list argument.
		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// Stays empty when the head list is null, so the title view is cleared instead of
				// throwing.
				String title = "";
				if(OrangeDataManage.getInstance().getNewsBean().getData().getL_Head()!=null){
				title = OrangeDataManage.getInstance().getNewsBean().getData().getL_Head().get(position).getNew_Title();
				}
				titleTv.setText(title);
				
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
			
				
			}
		});
		indicator.setViewPager(viewPager);

	} 

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The header never reuses convertView; a fresh layout is inflated, so the shared header
        // fields always point at the newest header view.
        if (position == 0) {
        	
        	convertView = inflater.inflate(R.layout.convertview_newsheader, null);
    		viewPager = (ViewPager) convertView.findViewById(R.id.news_vp);

    		indicator = (IconPageIndicator)convertView.findViewById(R.id.news_indicator);
    		titleTv = (TextView)convertView.findViewById(R.id.title);

    		// The empty ArrayList is replaced at once by the singleton's head list, so only that
    		// list reaches setViewPager.
    		List<C_NewsManage> list = new ArrayList<C_NewsManage>();
    		list = OrangeDataManage.getInstance().getNewsBean().getData().getL_Head();
    		setViewPager(list);
    		indicator.setViewPager(viewPager);

        } else {
            ViewHolder holder;
            // A recycled view may have no tag, since the header view never gets one; in that case
            // a new article row is inflated in its place.
            if (convertView != null) {
            	holder = (ViewHolder)convertView.getTag();
            	if(holder == null) {
            		convertView = inflater.inflate(R.layout.item_for_news, null);
            		holder = new ViewHolder();
            		holder.news_title = (TextView)convertView.findViewById(R.id.news_title);
            		holder.news_subtitle = (TextView)convertView.findViewById(R.id.news_subtitle);
            		holder.news_time = (TextView)convertView.findViewById(R.id.news_time);
            		holder.news_iv = (ImageView)convertView.findViewById(R.id.news_iv);
            		
            		convertView.setTag(holder);
            	}
            }else {
            	convertView = inflater.inflate(R.layout.item_for_news, null);
            	holder = new ViewHolder();
            	holder.news_title = (TextView)convertView.findViewById(R.id.news_title);
            	holder.news_subtitle = (TextView)convertView.findViewById(R.id.news_subtitle);
            	holder.news_time = (TextView)convertView.findViewById(R.id.news_time);
            	holder.news_iv = (ImageView)convertView.findViewById(R.id.news_iv);
            	convertView.setTag(holder);
            }
            // Every text and image on the row is read from entry position-1.
            holder.news_title.setText(newsBody.get(position - 1).getNew_Title());
            String sub = newsBody.get(position - 1).getNew_DESC();
			// Descriptions longer than 20 characters are cut to their first 20 plus "...", so a
			// 25-character text shows 20 characters and the dots; 20 or fewer are shown whole.
			if(newsBody.get(position - 1).getNew_DESC().toCharArray().length>20){
            	sub = newsBody.get(position - 1).getNew_DESC().substring(0, 20)+"...";
            }
            holder.news_subtitle.setText(sub);
            holder.news_time.setText(newsBody.get(position - 1).getNew_Date());
            // The image loader fills the holder's ImageView from the picture path in the
            // background.
            ImageLoader.getInstance().displayImage(newsBody.get(position - 1).getNew_PicturePath(), holder.news_iv);
        }
        return convertView;
    }
    
    /**
     * Caches an article row's four child views and is stored as that row's tag, so a recycled row
     * skips the findViewById lookups.
     */
    public static class ViewHolder {
		public TextView news_title;
		public ImageView news_iv;
		public TextView news_subtitle;
		public TextView news_time;
	}

}
