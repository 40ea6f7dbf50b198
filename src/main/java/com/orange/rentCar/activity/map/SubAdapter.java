/*
 * Adapts a list of ScreenCondition items to rows of sublist_item, each row showing only the item's
 * name; getItem hands back the element itself and getItemId is just the position.
 */
package com.orange.rentCar.activity.map;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.orange.rentCar.bean.ScreenCondition;
import com.orange.rentCar.qlr.R;

import java.util.List;

/**
 * The car types of the rank row at position in MyAdapter, one name a row.
 */
public class SubAdapter extends BaseAdapter {

    private List<ScreenCondition> types;
    private LayoutInflater inflater;

    public SubAdapter(Context context, List<ScreenCondition> types, int position) {
        this.types = types;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return types.size();
    }

    @Override
    public ScreenCondition getItem(int position) {
        return types.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a row only when the ListView has no recycled one to give; a recycled row is
        // reused and just gets its text overwritten below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.sublist_item, null);
        }
        ((TextView) convertView.findViewById(R.id.textview1)).setText(types.get(position).getName());
        return convertView;
    }
}
