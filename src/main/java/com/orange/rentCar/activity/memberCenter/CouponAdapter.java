/*
 * Turns each CouponBean.Coupon into a coupon_item row showing its amount, its name with its state,
 * its rule and its validity date, with a ticket background chosen by the coupon's state.
 */
package com.orange.rentCar.activity.memberCenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.orange.rentCar.bean.CouponBean;
import com.orange.rentCar.qlr.R;

import java.util.List;

/**
 * CouponActivity适配器: 在用的券为橙色, 其余为灰色
 */
public class CouponAdapter extends BaseAdapter {

    private List<CouponBean.Coupon> coupons;
    private LayoutInflater inflater;

    public CouponAdapter(Context context, List<CouponBean.Coupon> coupons) {
        this.coupons = coupons;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return coupons.size();
    }

    @Override
    public CouponBean.Coupon getItem(int position) {
        return coupons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when given one; every field and the background are set again
        // below, so no value from the previous coupon survives.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.coupon_item, null);
        }
        CouponBean.Coupon coupon = coupons.get(position);
        // Calling equals on the literal keeps a null state from throwing; only the exact state
        // "在用" picks the orange ticket, and anything else, null included, gets grey.
        convertView.setBackgroundResource("在用".equals(coupon.getYHQ_STATE()) ? R.drawable.orange_ticket1 : R.drawable.grey_ticket1);
        ((TextView) convertView.findViewById(R.id.value)).setText("¥" + coupon.getYHQ_MONEY());
        ((TextView) convertView.findViewById(R.id.name)).setText(coupon.getYHQ_NAME() + "（" + coupon.getYHQ_STATE() + "）");
        ((TextView) convertView.findViewById(R.id.rule)).setText(coupon.getYHQ_RULE());
        ((TextView) convertView.findViewById(R.id.set_limit_date_tv)).setText("有效期：" + coupon.getYHQ_VALIDATE());
        return convertView;
    }
}
