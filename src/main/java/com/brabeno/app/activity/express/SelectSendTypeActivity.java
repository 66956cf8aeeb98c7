/*
 * Shows a fixed list of two send methods and hands the one the user taps back to the caller as an
 * activity result. onCreate binds the views, then init fills mExpressSendPointList and attaches
 * the adapter, then addListener installs the click handler, which reads from that same list.
 * Pull-to-refresh and load-more are turned off, and only init adds entries, so the list does not
 * change after setup.
 */
package com.brabeno.app.activity.express;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.ExpressSendPointAdapter;
import com.brabeno.app.model.ExpressSendPoint;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择寄件方式
 */
public class SelectSendTypeActivity extends NormalActivity{
	private static final String TAG = SelectSendTypeActivity.class.getSimpleName();

	@Bind(R.id.listview)
	XSwipeMenuListView listview;
	@Bind(R.id.llNoData)
	LinearLayout llNoData;

	private ExpressSendPointAdapter mAdapter;
	private List<ExpressSendPoint> mExpressSendPointList = new ArrayList<ExpressSendPoint>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_express_select_send_company);
		ButterKnife.bind(this);
		init();
		addListener();
	}

	private void addListener() {
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The clicked position minus one indexes mExpressSendPointList, so the row at
				// position 1 returns the entry with id "0". The entry is returned under the key
				// "ExpressSendPoint" with RESULT_OK, and then the activity closes.
				setResult(RESULT_OK, new Intent().putExtra("ExpressSendPoint", (Serializable) mExpressSendPointList.get(position - 1)));
				finish();
			}
		});
	}

	private void init() {
		setTitle("请选择寄件方式");

		// The no-data panel is hidden because init always fills the list with two entries.
		llNoData.setVisibility(View.GONE);
		listview.setVisibility(View.VISIBLE);
		listview.setPullRefreshEnable(false);
		listview.setPullLoadEnable(false);
		listview.setXListViewListener(null);

		ExpressSendPoint lItem1 = new ExpressSendPoint();
		lItem1.setId("0");
		lItem1.setName("自主送到服务站");
		mExpressSendPointList.add(lItem1);
		ExpressSendPoint lItem2 = new ExpressSendPoint();
		lItem2.setId("1");
		lItem2.setName("预约上门取件");
		mExpressSendPointList.add(lItem2);

		mAdapter = new ExpressSendPointAdapter(this, mExpressSendPointList);
		listview.setAdapter(mAdapter);
	}
}
