/*
 * Lists the settings menu and opens the matching screen for each row. While alive it is registered
 * for the action_logout_close broadcast; when that arrives it announces a completed logout to the
 * rest of the app and closes itself.
 */
package com.brabeno.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.BusinessCircleClient.delivery.DeliveryAddressListActivity;

/**
 * 设置：修改密码、更换手机号、收货地址、关于我们、退出登录
 */
public class MyConfigActivity extends NormalActivity implements AdapterView.OnItemClickListener {
	/**
	 * Order matters: each label's index is the case number onItemClick switches on, so adding or
	 * moving a label needs the same change in the switch.
	 */
	private static final String[] MENUS = { "修改密码", "更换手机号", "收货地址", "关于我们", "退出登录" };


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_config);

		setTitle("设置");
		ListView listView = (ListView) findViewById(R.id.list_view);
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, MENUS));
		listView.setOnItemClickListener(this);
		// The receiver field is set at construction, before onCreate runs, so it is ready here;
		// the matching unregisterReceiver in onDestroy keeps the registration from outliving the
		// activity.
		registerReceiver(logoutReceiver, new IntentFilter("action_logout_close"));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(logoutReceiver);
	}

	/**
	 * 退出登录页(LoginExitActivity)退出后关闭设置，通知各页面已退出登录
	 */
	private BroadcastReceiver logoutReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			sendBroadcast(new Intent(MainActivity.LOGIN_OUT_SUCCESS_ACTION));
			finish();
		}
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (position) {
		case 0:
			startActivity(new Intent(this, PasswordChangeActivity.class));
			break;
		case 1:
			startActivity(new Intent(this, PhoneChangeActivity.class));
			break;
		case 2:
			startActivity(new Intent(this, DeliveryAddressListActivity.class).putExtra("From", "MyConfigActivity"));
			break;
		case 3:
			startActivity(new Intent(this, AboutUsActivity.class));
			break;
		case 4:
			// This screen does not close here; it closes only when the action_logout_close
			// broadcast registered in onCreate arrives.
			startActivity(new Intent(this, LoginExitActivity.class).putExtra("from", "MyConfigActivity"));
			break;
		default:
			break;
		}
	}
}
