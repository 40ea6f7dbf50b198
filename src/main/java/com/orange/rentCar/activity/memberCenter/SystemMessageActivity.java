/*
 * Fetches the system message list from the server and opens a detail screen for whichever message
 * is tapped. onCreate sets up the list's tap handler, starts the request and then builds the title
 * bar, whose left view closes the screen. The request's success callback wraps the returned bean's
 * data in a SystemMessageAdapter and installs it on the list. The tap handler reads the URL back
 * from that adapter and passes it as the "Url" extra to MessageDetailActivity.
 */
package com.orange.rentCar.activity.memberCenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.orange.rentCar.bean.SystemMessageBean;
import com.orange.rentCar.http.HttpResultHandler;
import com.orange.rentCar.http.OHttpRequestImpl;
import com.orange.rentCar.qlr.R;
import com.orange.rentCar.util.BaseTitle;

public class SystemMessageActivity extends Activity {

	private BaseTitle bt;
	private ListView listview;
	private OHttpRequestImpl oHttpRequestImpl;
	private boolean isMessageDetail = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sys_message);
		findView();
		// The list stays empty until this request succeeds, because the adapter is only created in
		// its callback.
		requestMessage(false, 0);
		bt = new BaseTitle(this);
		bt.setTitle(new BaseTitle.TitleSetting(){
			public void setTitle(View left, TextView middle, TextView right) {
				middle.setText("系统消息");
				left.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						SystemMessageActivity.this.finish();
					}
				});
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void findView() {
		listview = (ListView) findViewById(R.id.listview);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// The cast depends on requestMessage having installed a SystemMessageAdapter; rows
				// to tap only exist once it has.
				SystemMessageAdapter adapter = (SystemMessageAdapter) listview.getAdapter();
				String url = adapter.getItem(position).getUrl();
				Intent mIntent = new Intent(SystemMessageActivity.this,
						MessageDetailActivity.class);
				mIntent.putExtra("Url", url);
				startActivity(mIntent);

			}
		});
	}

	private void requestMessage(boolean isMessageDetail, int messageId) {
		// A new request object is built on every call and replaces the one kept in the field.
		oHttpRequestImpl = new OHttpRequestImpl(this, true);
		// The request is sent with no parameters.
		RequestParams params = new RequestParams();
		oHttpRequestImpl.requestMessageHandler("https://service.example/Interfaces/V1/GetMessage.aspx",
				params, new HttpResultHandler() {
			public void success(Object result) {
				// The handler is expected to deliver a parsed SystemMessageBean; any other type
				// fails this cast.
				SystemMessageBean systemMessageBean = (SystemMessageBean) result;
				SystemMessageAdapter systemMessageAdapter = new SystemMessageAdapter(
						SystemMessageActivity.this, systemMessageBean.getData());
				// Replaces any adapter already on the list with the fresh data.
				listview.setAdapter(systemMessageAdapter);
			}
		});
	}
}
