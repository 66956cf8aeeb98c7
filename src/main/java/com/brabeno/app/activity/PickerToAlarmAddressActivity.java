/*
 * Shows the location passed in the Intent (coordinates, province, city, district, street) as
 * editable city, district and street fields; no map is involved. On the title-bar confirm button
 * it requires a street, then returns all six values with RESULT_OK. Coordinates and province are
 * held in fields and returned unchanged.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.brabeno.app.R;

/**
 * 报警地点选择。没有地图引擎，以传入的定位结果(经纬度、省市区、街道)填入输入框供修改，
 * 确定后以 RESULT_OK 返回 longitude、latitude、province、city、district、street。
 */
public class PickerToAlarmAddressActivity extends NormalActivity {
	/**
	 * Read once in onCreate and copied into the result unchanged; the user can't edit them.
	 */
	private double longitude;
	private double latitude;
	private String province;
	private EditText cityEdit, districtEdit, streetEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_picker_to_alarm_address);
		setTitle("选择地点");
		setRightTitle("确定");
		Intent intent = getIntent();
		// A missing extra becomes 0, so the caller gets 0 back rather than an absent key.
		longitude = intent.getDoubleExtra("longitude", 0);
		latitude = intent.getDoubleExtra("latitude", 0);
		province = intent.getStringExtra("province");
		cityEdit = (EditText) findViewById(R.id.et_city);
		districtEdit = (EditText) findViewById(R.id.et_district);
		streetEdit = (EditText) findViewById(R.id.et_street);
		// Null extras are shown as empty text, so the trim() calls in onClick always get a string.
		cityEdit.setText(emptyIfNull(intent.getStringExtra("city")));
		districtEdit.setText(emptyIfNull(intent.getStringExtra("district")));
		streetEdit.setText(emptyIfNull(intent.getStringExtra("street")));
		findViewById(R.id.tv_titlebar_right).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only the street is required; an empty city or district is returned as an empty
				// string.
				if (TextUtils.isEmpty(streetEdit.getText().toString().trim())) {
					showCustomToast("请填写详细地址");
					return;
				}
				Intent data = new Intent();
				data.putExtra("longitude", longitude);
				data.putExtra("latitude", latitude);
				// Province may be null if the caller didn't send it and is passed back as it came.
				data.putExtra("province", province);
				data.putExtra("city", cityEdit.getText().toString().trim());
				data.putExtra("district", districtEdit.getText().toString().trim());
				data.putExtra("street", streetEdit.getText().toString().trim());
				setResult(RESULT_OK, data);
				finish();
			}
		});
	}

	private static String emptyIfNull(String s) {
		return s == null ? "" : s;
	}
}
