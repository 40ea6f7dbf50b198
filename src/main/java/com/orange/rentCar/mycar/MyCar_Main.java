/*
 * Hosts four car pages in a ViewPager with a row of tab buttons above it. Each page gets the car
 * id from the intent, and instances the system restored are reused. Tapping a tab jumps to its
 * page without animation. Swiping fires onPageSelected, which redraws the tab icons. When the
 * activity restarts, only the page on screen has init called again. The adapter reads the fragment
 * fields only when the pager asks for a page, so they must be set before the first layout pass.
 */
package com.orange.rentCar.mycar;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.orange.rentCar.qlr.R;

/**
 * 我的车主功能页面
 */
public class MyCar_Main extends FragmentActivity implements View.OnClickListener {

	private ViewPager mViewPager;
	private ViewPagerAdapter mViewPagerAdapter;
	private RelativeLayout dc_layout, kt_layout, xc_layout, xx_layout;
	private ImageView dc_image, kt_image, xc_image, xx_image,
			iv_title_back;
	/**
	 * Positions 0 to 3 map to these four fields in this order, both in the adapter and in
	 * onRestart.
	 */
	private MyCar_DC mycar_dc;
	private MyCar_KT mycar_kt;
	private MyCar_XC mycar_xc;
	private MyCar_XX mycar_xx;
	private int carId;
	private TextView tv_carCard;
	private String carCard;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mycarfragment);
		findView();
		setUpViewPager();
		// Here the key is lowercase "carid"; a missing value gives 0 and a missing plate text
		// gives an empty string.
		carId = getIntent().getExtras().getInt("carid", 0);
		carCard = getIntent().getExtras().getString("carCard", "");
		tv_carCard.setText(carCard);
		// Each page is either the instance the system restored or a new one holding carId; a
		// restored page keeps its own saved arguments.
		mycar_dc = page(0, new MyCar_DC(carId));
		mycar_kt = page(1, new MyCar_KT(carId));
		mycar_xc = page(2, new MyCar_XC(carId));
		mycar_xx = page(3, new MyCar_XX(carId));
	}

	/**
	 * 重建后分页显示的是系统恢复的页面（标签同 FragmentPagerAdapter）：有则用它，否则用新建的
	 */
	@SuppressWarnings("unchecked")
	private <T extends Fragment> T page(int position, T created) {
		// The tag has the form "android:switcher:<pager id>:<position>", so position 2 is looked
		// up as "android:switcher:" + R.id.pager + ":2". The cast is unchecked because each caller
		// passes the type that belongs at that position.
		Fragment restored = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
		return restored != null ? (T) restored : created;
	}

	@Override
	public void onRestart() {
		super.onRestart();
		// onRestart runs when the user returns to a stopped activity, for example back from the
		// map page, so only the visible page reloads its data.
		int fIndex = mViewPager.getCurrentItem();
		switch (fIndex) {
		case 0:
			mycar_dc.init();
			break;
		case 1:
			mycar_kt.init();
			break;
		case 2:
			mycar_xc.init();
			break;
		case 3:
			mycar_xx.init();
			break;
		default:
			break;
		}
	}

	/**
	 * 获得布局控件
	 */
	private void findView() {
		dc_layout = (RelativeLayout) findViewById(R.id.dc_layout);
		kt_layout = (RelativeLayout) findViewById(R.id.kt_layout);
		xc_layout = (RelativeLayout) findViewById(R.id.xc_layout);
		xx_layout = (RelativeLayout) findViewById(R.id.xx_layout);
		dc_image = (ImageView) findViewById(R.id.dc_image);
		kt_image = (ImageView) findViewById(R.id.kt_image);
		xc_image = (ImageView) findViewById(R.id.xc_image);
		xx_image = (ImageView) findViewById(R.id.xx_image);
		iv_title_back = (ImageView) findViewById(R.id.title_back);
		dc_layout.setOnClickListener(this);
		kt_layout.setOnClickListener(this);
		xc_layout.setOnClickListener(this);
		xx_layout.setOnClickListener(this);
		iv_title_back.setOnClickListener(this);
		// Sets the first tab's icon by hand, because onPageSelected does not fire for the page
		// shown first.
		dc_image.setImageResource(R.drawable.tab4ecarbatterydeselect2);
		tv_carCard = (TextView) findViewById(R.id.carcard);
	}

	/**
	 * view滑动事件，fragment之间切换
	 */
	private void setUpViewPager() {
		mViewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
		mViewPager = (ViewPager) findViewById(R.id.pager);
		mViewPager.setAdapter(mViewPagerAdapter);
		mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageSelected(int selectItem) {
				// All four icons are reset first, then the switch changes only the icon of
				// selectItem, so exactly one tab differs from the reset state.
				dc_image.setImageResource(R.drawable.tab4ecarbatteryselect2);
				kt_image.setImageResource(R.drawable.tab4ecarairdeselect2);
				xc_image.setImageResource(R.drawable.tab4ecarfinddeselect2);
				xx_image.setImageResource(R.drawable.tab4ecarinfodeselect2);
				switch (selectItem) {
				case 0:
					dc_image.setImageResource(R.drawable.tab4ecarbatterydeselect2);
					break;
				case 1:
					kt_image.setImageResource(R.drawable.tab4ecarairselect2);
					break;
				case 2:
					xc_image.setImageResource(R.drawable.tab4ecarfindselect2);
					break;
				case 3:
					xx_image.setImageResource(R.drawable.tab4ecarinfoselect2);
					break;
				}
			}
		});
	}

	/**
	 * Hands out the four prebuilt instances instead of creating fragments inside getItem.
	 */
	public class ViewPagerAdapter extends FragmentPagerAdapter {
		public ViewPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			switch (position) {
			case 0:
				return mycar_dc;
			case 1:
				return mycar_kt;
			case 2:
				return mycar_xc;
			case 3:
				return mycar_xx;
			default:
				// Only positions 0 to 3 exist, matching getCount.
				throw new IllegalStateException("No fragment at position "
						+ position);
			}
		}

		@Override
		public int getCount() {
			return 4;
		}

		/**
		 * The empty body does not call super, so pages are never detached, and each page stays
		 * attached once it has been created.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.dc_layout:
			// The false argument skips the scroll animation; onPageSelected still fires and
			// updates the icons.
			mViewPager.setCurrentItem(0, false);
			break;
		case R.id.kt_layout:
			mViewPager.setCurrentItem(1, false);
			break;
		case R.id.xc_layout:
			mViewPager.setCurrentItem(2, false);
			break;
		case R.id.xx_layout:
			mViewPager.setCurrentItem(3, false);
			break;
		default:
			break;
		}
	}
}
