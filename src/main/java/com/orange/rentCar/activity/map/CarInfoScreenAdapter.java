/*
 * Adapts a list of CarBean.Car to rows, recycling row views through a ViewHolder stored as the
 * view tag. For each row, getView derives display strings from the car: the seventh comma field of
 * the site fee, the rounded distance, the range without trailing zero decimals and the first word
 * of the type name. It then wraps the figures in orange HTML and starts an ImageLoader fetch for
 * the car picture. setData swaps the backing list.
 */
package com.orange.rentCar.activity.map;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.orange.rentCar.bean.CarBean;
import com.orange.rentCar.qlr.R;

import java.util.List;

/**
 * 筛选车辆适配器
 * Binds filtered CarBean.Car rows to item_car_info_for_screen, one row per car in list order.
 */
public class CarInfoScreenAdapter extends BaseAdapter {
	private Context context;
	private List<CarBean.Car> cars;
	private LayoutInflater inflater;
	/**
	 * Chooses between the two formatting branches in getView.
	 */
	private boolean station;

	public CarInfoScreenAdapter(Context context,List<CarBean.Car> Cars,boolean station) {
		this.context = context;
		this.cars = Cars;
		this.station = station;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return cars.size();
	}

	@Override
	public CarBean.Car getItem(int position) {
		return cars.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}



	/**
	 * Only replaces the reference; the caller must call notifyDataSetChanged for the list to
	 * redraw.
	 */
	public void setData(List<CarBean.Car> cars) {
		this.cars = cars;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		if (convertView == null) {
			// Inflating with a null parent means the item root's layout params from XML are not
			// applied against the ListView.
			convertView = inflater.inflate(R.layout.item_car_info_for_screen, null);
				holder = new ViewHolder();
				holder.txtxh = (TextView) convertView.findViewById(R.id.txtxh);
				holder.txtzj = (TextView) convertView.findViewById(R.id.txtzj);
				holder.txtcp = (TextView) convertView.findViewById(R.id.txtcp);
				holder.txtjg = (TextView) convertView.findViewById(R.id.txtjg);
				holder.txtzd = (TextView) convertView.findViewById(R.id.txtzd);
				holder.txtjl = (TextView) convertView.findViewById(R.id.txtjl);
				holder.txtcx = (TextView) convertView.findViewById(R.id.txtcx);
				holder.carIv = (ImageView) convertView.findViewById(R.id.car_iv);

				convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		String zj = cars.get(position).getSiteFee();
		// An empty fee skips the split. A non-empty one needs at least seven comma-separated
		// parts, or the index throws; for example, "a,b,c,d,e,f,g" yields "g".
		if(!zj.equals("")){
			 zj= zj.split(",")[6];
		}
		// Math.round rounds half up to a long, so an interval of 2.5 shows as 3 and 2.4 as 2.
		long distance = Math.round(cars.get(position).getAPP_INTERVAL().doubleValue());
		// A fraction of zeros is removed, so "120.0" shows as "120" and "120.05" stays.
		String xhStr = cars.get(position).getCAR_KILOMITER().replaceAll("\\.0+$","");
		// Only the text before the first space is shown, so "A B" becomes "A".
		String cxName = cars.get(position).getCarType().getTYPE_NAMES().split(" ")[0];

		if(station) {

			holder.txtxh.setText(Html.fromHtml("续航:<font color=\"#FF9900\">"+xhStr+"</font> km"));
			holder.txtzj.setText(Html.fromHtml("<font color=\"#FF9900\">"+zj+"</font> 元/天"));
			holder.txtcp.setText(cars.get(position).getCAR_CARD());
			holder.txtjg.setText(Html.fromHtml("<font color=\"#FF9900\">"+cars.get(position).getCAR_PRICE()+"</font> 元/分钟"));
			holder.txtcx.setText(cxName);
			holder.txtjl.setText(Html.fromHtml("<font color=\"#FF9900\">"+distance+"</font> km"));
			holder.txtzd.setText(cars.get(position).getSiteName());


		} else {
			holder.txtxh.setText(Html.fromHtml("续航:<font color=\"#FF9900\">"+xhStr+"</font> km"));
			holder.txtzj.setText(Html.fromHtml("<font color=\"#FF9900\">"+zj+"</font> 元/天"));
			holder.txtcp.setText(cars.get(position).getCAR_CARD());
			holder.txtjg.setText(Html.fromHtml("<font color=\"#FF9900\">"+cars.get(position).getCAR_PRICE()+"</font> 元/分钟"));
			holder.txtcx.setText(cxName);
			holder.txtjl.setText(Html.fromHtml("<font color=\"#FF9900\">"+distance+"</font> km"));
			holder.txtzd.setText(cars.get(position).getSiteName());
		}


        // Spaces are stripped before the first comma field is taken, so "x.jpg, y.jpg" loads the
        // fixed host prefix plus "x.jpg". The loader fills carIv asynchronously.
        ImageLoader.getInstance().displayImage("https://service.example/" + cars.get(position).getTYPE_FIELDS().replace(" ","").split(",")[0],
                holder.carIv);


		return convertView;
	}

    /**
     * Cached on each row view through setTag, so recycled rows skip the findViewById lookups.
     */
    static class ViewHolder {
		public ImageView carIv;
		public ImageView rankIv;
		public TextView txtxh ;
		public TextView txtzj ;
		public TextView txtcp ;
		public TextView txtjl ;
		public TextView txtzd ;
		public TextView txtjg ;
		public TextView txtcx ;
    }

}
