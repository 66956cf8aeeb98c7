package com.brabeno.app.activity;

import android.content.Context;
import android.content.Intent;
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
	private static final String[] MENUS = { "修改密码", "更换手机号", "收货地址", "关于我们", "退出登录" };


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_config);

		setTitle("设置");
		ListView listView = (ListView) findViewById(R.id.list_view);
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, MENUS));
		listView.setOnItemClickListener(this);
	}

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
			logout();
			break;
		default:
			break;
		}
	}

	/**
	 * 退出登录：清除登录状态后回到登录页
	 */
	private void logout() {
		CustomDialog(context, "提示", "确定退出当前账号？", 0);
		okButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit().putBoolean("hasLogin", false).commit();
				startActivity(new Intent(MyConfigActivity.this, LoginActivity.class)
						.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
				finish();
			}
		});
	}
}
