/*
 * Feeds a list of SystemMessageBean.Message into item_message rows, each filled with the message's
 * title, date and content; getItem returns the message itself and getItemId the position.
 */
package com.orange.rentCar.activity.memberCenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.orange.rentCar.bean.SystemMessageBean;
import com.orange.rentCar.qlr.R;

import java.util.List;

/**
 * SystemMessageActivity适配器: title, date and text of each message.
 */
public class SystemMessageAdapter extends BaseAdapter {

    private List<SystemMessageBean.Message> messages;
    private LayoutInflater inflater;

    public SystemMessageAdapter(Context context, List<SystemMessageBean.Message> messages) {
        this.messages = messages;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The list passed in must be non-null, since its size is read directly.
        return messages.size();
    }

    @Override
    public SystemMessageBean.Message getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused rather than inflated again; all three text fields are
        // overwritten below, so nothing carries over from the message it showed before.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_message, null);
        }
        SystemMessageBean.Message message = messages.get(position);
        ((TextView) convertView.findViewById(R.id.system_message_title)).setText(message.getTitle());
        ((TextView) convertView.findViewById(R.id.system_message_date)).setText(message.getDate());
        ((TextView) convertView.findViewById(R.id.system_message_content)).setText(message.getContent());
        return convertView;
    }
}
