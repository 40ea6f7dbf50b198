/*
 * Shows advertisement pages in a pager with a five-second countdown, then opens MainActivity.
 * onCreate starts the countdown before loading pages from SplashActivity's static bean, so an
 * empty bean jumps straight on while the timer is still scheduled. SkipTo's isFinishing check
 * keeps any later trigger from launching a second time. The timer thread reports its ticks through
 * mHandler on the UI thread, and the skip button, the end of the countdown and a leftward fling on
 * the last page all lead to SkipTo.
 */
package com.orange.rentCar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.orange.rentCar.application.OrangeApp;
import com.orange.rentCar.bean.AdvertisementBean;
import com.orange.rentCar.qlr.R;
import com.orange.rentCar.widget.IconPageIndicator;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class GuideActivity extends Activity implements View.OnClickListener {
	
	private ViewPager mViewPager;
	private GuidePagerAdapter mPagerAdapter;
	private IconPageIndicator mIndicator;
	 
	private TextView tv_skip;
	
	/** 当前显示的页索引 */
	private int mIndex ;
	
	 /**
	  * Number of pages, set only when ads exist; onFling compares mIndex with mLengh - 1 to detect
	  * the last page.
	  */
	 private int mLengh ;
	 
	 private Timer mTimer = new Timer();
	 /**
	  * Seconds left; decremented on the timer thread and not reset on restart.
	  */
	 private int second = 5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		findViews();
		timerTask();
		requestAdervts();
		
		mGestureDetector = new GestureDetector(this, mOnGestureListener);
	}

	private void findViews() {
		mViewPager = (ViewPager) findViewById(R.id.news_vp);
		mIndicator = (IconPageIndicator) findViewById(R.id.news_indicator);
		
		tv_skip = (TextView) findViewById(R.id.skip);
		tv_skip.setOnClickListener(this);
		
	}

	private void requestAdervts() {
		AdvertisementBean adb = SplashActivity.adb;
		// A null bean, a null list and an empty list all mean there is nothing to show: the first
		// flag is set and the activity leaves at once.
		if(adb == null || adb.getData() ==null || adb.getData().size() ==0 ){
			OrangeApp.getInstance().setFirst(true);
			SkipTo();
			return;
		} 
			mLengh = adb.getData().size();
			setViewPager(adb.getData());
		
	}

	private void setViewPager(List<AdvertisementBean.Advertisement> list ) {
		mPagerAdapter = new GuidePagerAdapter(this,list);
		mViewPager.setAdapter(mPagerAdapter);
		// The listener is attached to the indicator, which forwards page changes once setViewPager
		// is called. mIndex stays 0 until a page is selected, which matches the pager's starting
		// page.
		mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int arg0) {
				mIndex = arg0;
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});
		mIndicator.setViewPager(mViewPager);
	}

	

	
	private GestureDetector mGestureDetector ;

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		 // When the detector reports the event as handled, the event is turned into a cancel so
		 // the pager stops tracking that gesture.
		 if(mGestureDetector.onTouchEvent(event)){
			 event.setAction(MotionEvent.ACTION_CANCEL);
         }
		return super.dispatchTouchEvent(event);
	}
	
	private GestureDetector.OnGestureListener mOnGestureListener = new GestureDetector.SimpleOnGestureListener(){
		@Override
	    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			
			 float headX = e2.getX() - e1.getX();
		     float headY = e2.getY() - e1.getY();
		     boolean rlt = false;
		 
		  
		 // Proceeds only on the last page, and only for a mostly horizontal motion of at least 100
		 // pixels in either direction.
		 if(mIndex == mLengh -1 && Math.abs(e1.getX() -e2.getX()) > Math.abs(e1.getY() -e2.getY())
		   && ((e1.getX() -e2.getX() <= -100)
		  | (e1.getX() -e2.getX() >= 100))
		 ){
				// 通过手势离开后，表示看过了引导页，需要置位
				 
			  // start a activity
		     if (e1.getX() -e2.getX() >= 100
           ) {
		    	 OrangeApp.getInstance().setFirst(true);
		    	 SkipTo();
               rlt = true;
             
			  }
		  
			}
	
		 return rlt;
		 
		}
		
	};
	
	public void timerTask() {
		// The first tick comes after one second, then one every second. With second at 5, the
		// label shows 5s, 4s, 3s and 2s, and the fifth tick posts message 2 to leave.
		mTimer.schedule(new TimerTask() {

			@Override
			public void run() {
				if(second > 1){
					mHandler.obtainMessage(1, second, 0).sendToTarget();
				}else{
					mHandler.sendEmptyMessage(2);
				}
				second--;
			}

		}, 1000, 1000);
	}
	
	@Override
	protected void onStop() {
		// A cancelled Timer cannot be rescheduled, which is why onRestart builds a new one.
		mTimer.cancel();
		super.onStop();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// The countdown stopped in onStop goes on when the guide shows again.
		mTimer = new Timer();
		timerTask();
	}
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				tv_skip.setText(msg.arg1+"s跳过");

				break;
			case 2:
				// Cancels the timer before leaving so no further ticks arrive.
				mTimer.cancel();
				SkipTo();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.skip:
			// Unlike the fling and empty-data paths, the skip button and the countdown leave
			// without setting the first flag.
			mTimer.cancel();
			SkipTo();
			break;
		default:
			break;
		}
	}
	
	public void SkipTo(){
		if (isFinishing()) return;
		Intent i = new Intent(GuideActivity.this,MainActivity.class);
		// Extras passed to this activity are carried over to MainActivity.
		if(getIntent().getExtras() != null)
			i.putExtras(getIntent().getExtras());
    	startActivity(i);
    	finish();
	}
	
	
	

}
