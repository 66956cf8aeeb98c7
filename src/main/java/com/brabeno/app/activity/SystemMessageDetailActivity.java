/*
 * Screen for editing or adding one reminder configuration held as a FeedbackSmsBean. On the first
 * resume it reads the item and the mode from the intent and fills the form: name, interval, start
 * and end times, weekday boxes and template. It also seeds two state maps, unitMap for the
 * single-choice status grid and manaMap for the multi-choice recipient grid plus a custom-number
 * row. Taps on the grids, on the custom row and on its text field flip map entries and redraw the
 * icons. The title-bar submit button turns the form and maps back into a bean and sends it as
 * JSON, POST when adding and PUT when editing, and finishes with result 1202 or 1102 on a 200
 * response.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.model.FeedbackSmsBean;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.view.DateTimePickerDialog;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class SystemMessageDetailActivity extends NormalActivity implements View.OnClickListener {

	/**
	 * Set in onCreate and cleared on the first onResume, so the intent is read and the form built
	 * once per creation. Later resumes, such as returning from the template screen, keep what the
	 * user typed.
	 */
	private boolean isOnCreate = false;
	private EditText tv_name;
	private TextView tv_select_receiver;
	private CheckBox amRepeatDayCheckBox1;
	private CheckBox amRepeatDayCheckBox2;
	private CheckBox amRepeatDayCheckBox3;
	private CheckBox amRepeatDayCheckBox4;
	private CheckBox amRepeatDayCheckBox5;
	private CheckBox amRepeatDayCheckBox6;
	private CheckBox amRepeatDayCheckBox7;
	/**
	 * Formats the current time as the starting value handed to DateTimePickerDialog for the two
	 * time rows.
	 */
	private SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
	private TextView tv_dept;
	private TextView tv_manager_phone;
	private EditText tv_manager;
	private EditText tv_phone;
	private TextView tv_accept_phone;
	private EditText tv_unit_code;

	private TextView tv_accept;
	
	private static final int REQUEST_INVITE = 200;
	private static final int REQUEST_INVITE_BACK = 201;
	private String ids;
	public static final int SELECTORG_REQUEST = 101;// 选择组织
	public static final int SELECTDUTY_REQUEST = 102;// 选择值班人或值班电话

	/**
	 * May be null. In edit mode updateConfigs and the template row dereference it, so edit mode
	 * needs this extra.
	 */
	private FeedbackSmsBean item;//传递过来的item

	/**
	 * Read from the intent with a default of 0, so a missing extra means edit mode.
	 */
	private int type = 0; //0是修改  1是添加
	@Bind(R.id.rl_unit_code_list)
	RelativeLayout rlUnitCodeList;
	@Bind(R.id.rl_unit_code_list_gridview)
	GridView rlUnitCodeListGridview;
	@Bind(R.id.rl_manager_list)
	RelativeLayout rlManagerList;
	@Bind(R.id.rl_manager_list_gridview)
	GridView rlManagerListGridview;
	private MyUnitAdapter unitAdapter;
	private MyManagerAdapter managerAdapter;

	@Bind(R.id.setting_message_item_iv)
	ImageView settingMessageItemIv;
	@Bind(R.id.setting_message_item_tv)
	TextView settingMessageItemTv;
	@Bind(R.id.setting_message_item_et)
	EditText settingMessageItemEt;
	@Bind(R.id.setting_message_item_layout)
	LinearLayout settingMessageItemLayout;

	/**
	 * The index of each label is the postStatus value; for example, postStatus 1 stands for the
	 * entry at index 1.
	 */
	private String[] unitListArray = new String[]{"待反馈", "已反馈"};
	/**
	 * The index of each label is the number written into remindObject. The custom row is keyed
	 * "自定义" in manaMap and is written as 4.
	 */
	private String[] managerListArray = new String[]{"受理人", "所有受理人", "负责人", "发帖人"};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isOnCreate = true;
		setContentView(R.layout.system_message_detail_layout);
		// Binding must follow setContentView, because the generated binder looks the annotated
		// views up in the layout just inflated.
		ButterKnife.bind(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (isOnCreate) {
			isOnCreate = false;
			ids = getIntent().getStringExtra("ids");
			item = (FeedbackSmsBean) getIntent().getSerializableExtra("item");
			type = getIntent().getIntExtra("type", 0);
			// Both calls come after the intent is read, because initViews fills the form from item
			// and type.
			initTitle();
			initViews();
		}
	}
	
	private void initTitle() {
		// In the title bar, the back button and the hidden back text both finish the screen, and
		// the right-hand text acts as the submit button handled in onClick.
		ImageButton left_button = (ImageButton) findViewById(R.id.left_button);
		TextView title = (TextView) findViewById(R.id.titleTxt);
		left_button.setVisibility(View.VISIBLE);
		title.setVisibility(View.VISIBLE);
		title.setText("编辑消息提醒");
		title.setTextColor(getResources().getColor(R.color.white));
		title.setTextSize(18);
		left_button.setOnClickListener(this);

		TextView right_text = (TextView) findViewById(R.id.right_text);
		right_text.setText("提交");
		right_text.setTextColor(Color.WHITE);
		right_text.setVisibility(View.VISIBLE);
		right_text.setOnClickListener(this);

		TextView title_lefttext = (TextView) findViewById(R.id.title_lefttext);
		title_lefttext.setText("返回");
		title_lefttext.setTextSize(16);
		title_lefttext.setTextColor(Color.WHITE);
		title_lefttext.setVisibility(View.GONE);
		title_lefttext.setOnClickListener(this);
	}
	
	private void initViews() {
		rlUnitCodeList.setVisibility(View.VISIBLE);
		rlManagerList.setVisibility(View.VISIBLE);
		amRepeatDayCheckBox1 = (CheckBox) findViewById(R.id.am_cb_weekday_1);
		amRepeatDayCheckBox2 = (CheckBox) findViewById(R.id.am_cb_weekday_2);
		amRepeatDayCheckBox3 = (CheckBox) findViewById(R.id.am_cb_weekday_3);
		amRepeatDayCheckBox4 = (CheckBox) findViewById(R.id.am_cb_weekday_4);
		amRepeatDayCheckBox5 = (CheckBox) findViewById(R.id.am_cb_weekday_5);
		amRepeatDayCheckBox6 = (CheckBox) findViewById(R.id.am_cb_weekday_6);
		amRepeatDayCheckBox7 = (CheckBox) findViewById(R.id.am_cb_weekday_7);
		// Box 1 stands for day code 7 and boxes 2 to 7 for codes 1 to 6. getRepeatDay writes the
		// same mapping back, so the two must change together.
		setRemainDay(amRepeatDayCheckBox1, 7);
		setRemainDay(amRepeatDayCheckBox2, 1);
		setRemainDay(amRepeatDayCheckBox3, 2);
		setRemainDay(amRepeatDayCheckBox4, 3);
		setRemainDay(amRepeatDayCheckBox5, 4);
		setRemainDay(amRepeatDayCheckBox6, 5);
		setRemainDay(amRepeatDayCheckBox7, 6);
		tv_name = (EditText) findViewById(R.id.tv_name);
		tv_manager_phone = (TextView) findViewById(R.id.tv_manager_phone);
		tv_manager_phone.setEnabled(true);
		tv_dept = (TextView) findViewById(R.id.tv_dept);
		tv_manager = (EditText) findViewById(R.id.tv_manager);
		tv_manager.setEnabled(false);
		tv_manager.setVisibility(View.GONE);
		tv_unit_code = (EditText) findViewById(R.id.tv_unit_code);
		tv_unit_code.setEnabled(false);
		tv_unit_code.setVisibility(View.GONE);
		tv_accept = (TextView) findViewById(R.id.tv_accept);

		tv_phone = (EditText) findViewById(R.id.tv_phone);
		tv_phone.setEnabled(true);
		tv_accept_phone = (TextView) findViewById(R.id.tv_accept_phone);
		tv_accept_phone.setEnabled(true);
		findViewById(R.id.rl_dept).setOnClickListener(this);
		findViewById(R.id.rl_manager_phone).setOnClickListener(this);
		findViewById(R.id.rl_accept_phone).setOnClickListener(this);
		if (item != null && item.getName() != null)
			tv_name.setText(item.getName());
		else
			tv_name.setText("");
		if (item != null) {
			// The interval is shown as text, so 30 becomes "30". tv_dept holds the start time and
			// tv_manager_phone the end time, and submit reads them back from these same views.
			tv_phone.setText("" + item.getInterval());
			tv_dept.setText(item.getStartTime());
			tv_manager_phone.setText(item.getEndTime());
		} else {
			tv_phone.setText("");
		}
		if (item != null && item.getTemplate() != null)
			tv_accept_phone.setText(item.getTemplate());
		else
			tv_accept_phone.setText("");
		// initData must fill both maps before the adapters exist, since getView unboxes map
		// lookups and a missing key would throw.
		initData();
		unitAdapter = new MyUnitAdapter();
		rlUnitCodeListGridview.setAdapter(unitAdapter);
		rlUnitCodeListGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String text = unitListArray[position];
				int state = unitMap.get(text);
				// Single choice with deselect: tapping an unselected status selects it and clears
				// the rest, while tapping the selected one clears all. With {待反馈:0, 已反馈:1},
				// tapping 待反馈 gives {1,0} and tapping it again gives {0,0}. Replacing values of
				// existing keys inside the entrySet loop does not change the HashMap's structure,
				// so the iteration is not disturbed.
				if (state == 0) {
					for (Map.Entry<String, Integer> entry : unitMap.entrySet()) {
						if (entry.getKey().equals(text)) {
							unitMap.put(entry.getKey(), 1);
						} else {
							unitMap.put(entry.getKey(), 0);
						}
					}
					unitAdapter.notifyDataSetChanged();
				} else {
					for (Map.Entry<String, Integer> entry : unitMap.entrySet()) {
						if (entry.getKey().equals(text)) {
							unitMap.put(entry.getKey(), 0);
						} else
							unitMap.put(entry.getKey(), 0);
					}
					unitAdapter.notifyDataSetChanged();
				}
			}
		});

		managerAdapter = new MyManagerAdapter();
		rlManagerListGridview.setAdapter(managerAdapter);
		rlManagerListGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String text = managerListArray[position];
				int state = manaMap.get(text);
				// Recipients are multi-choice: each tap flips only the tapped label between 0 and
				// 1.
				if (state == 0) {
					manaMap.put(text, 1);
					managerAdapter.notifyDataSetChanged();
				} else {
					manaMap.put(text, 0);
					managerAdapter.notifyDataSetChanged();
				}
			}
		});

		settingMessageItemEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Focusing the custom-number field selects the custom entry. Leaving the field
				// empty unselects it, while leaving it with text keeps the selection.
				if (hasFocus) {
					manaMap.put("自定义", 1);
					settingMessageItemIv.setImageResource(R.drawable.setting_message_item_manager_select_img);
				} else {
					if (TextUtils.isEmpty(settingMessageItemEt.getText())) {
						manaMap.put("自定义", 0);
						settingMessageItemIv.setImageResource(R.drawable.setting_message_item_manager_img);
					}
				}
			}
		});

		settingMessageItemLayout.setOnClickListener(this);

		// Runs after initData and overrides its custom flag, so the custom entry ends up selected
		// exactly when the item carries a non-empty remindPhone, which is also put in the field.
		if (item != null && !TextUtils.isEmpty(item.getRemindPhone())) {
			manaMap.put("自定义", 1);
			settingMessageItemIv.setImageResource(R.drawable.setting_message_item_manager_select_img);
			if (item != null && !TextUtils.isEmpty(item.getRemindPhone())) {
				settingMessageItemEt.setText(item.getRemindPhone());
			}
		} else {
			manaMap.put("自定义", 0);
			settingMessageItemIv.setImageResource(R.drawable.setting_message_item_manager_img);
		}
	}
	
	/**
	 * Maps each label to a 0/1 selection state. unitMap holds the two status labels; manaMap holds
	 * the four recipient labels plus "自定义". The adapters, the click handlers and the submit code
	 * all read these maps.
	 */
	private HashMap<String, Integer> unitMap = new HashMap<String, Integer>();
	private HashMap<String, Integer> manaMap = new HashMap<String, Integer>();
	private void initData() {
		int i = 0;
		// Edit mode derives the states from item, while add mode starts with every entry at 0.
		if (type == 0) {
			for (i = 0; i < unitListArray.length; i++) {
				// The status whose index equals postStatus is selected, so postStatus 1 selects
				// 已反馈. With no item, none is selected.
				if (item != null && i == item.getPostStatus()) {
					unitMap.put(unitListArray[i], 1);
				} else {
					unitMap.put(unitListArray[i], 0);
				}
			}
			for (String s : managerListArray) {
				manaMap.put(s, 0);
			}
			manaMap.put("自定义", 0);
			if (item != null && !TextUtils.isEmpty(item.getRemindObject())) {
				String manaState = item.getRemindObject();
				if (!TextUtils.isEmpty(manaState)) {
					// A list such as "0,2" selects the labels at indexes 0 and 2. Empty parts are
					// skipped, parts of 4 or more match no label, and a non-numeric part makes
					// parseInt throw.
					if (manaState.contains(",")) {
						String[] stateStr = manaState.split(",");
						for (i = 0; i < managerListArray.length; i++) {
							for (int j = 0; j < stateStr.length; j++) {
								if (!TextUtils.isEmpty(stateStr[j]) && i == Integer.parseInt(stateStr[j])) {
									manaMap.put(managerListArray[i], 1);
								}
							}
						}

					} else {
						// A single value selects the label at that index, so "2" selects 负责人.
						// Values above 4 select the custom entry instead.
						int state = Integer.parseInt(manaState);
						if (state > 4) manaMap.put("自定义", 1);
						else
							for (int k = 0; k < managerListArray.length; k++) {
								if (state == k) {
									manaMap.put(managerListArray[k], 1);
								}
							}
					}
				}
			}
			// Any remindPhone also selects the custom entry; initViews applies the same rule again
			// afterwards.
			if (item != null && !TextUtils.isEmpty(item.getRemindPhone())) {
				String manaState = item.getRemindPhone();
				if (!TextUtils.isEmpty(manaState)) {
					manaMap.put("自定义", 1);

				}
			}
		} else {
			for (String s : unitListArray) {
				unitMap.put(s, 0);
			}
			for (String s : managerListArray) {
				manaMap.put(s, 0);
			}
			manaMap.put("自定义", 0);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_button:
		case R.id.title_lefttext:
			finish();
			break;
		case R.id.right_text:
			// Submit inserts only when type is 1; any other type updates the passed item.
			if (type == 1) {
				insertConfigs();//添加
			} else {
				updateConfigs();//修改
			}
			break;
		case R.id.rl_dept:
			// Both time rows open a picker seeded with the current time and write the chosen value
			// back into the same TextView that submit reads.
			DateTimePickerDialog picker1 = new DateTimePickerDialog(this, sdf2
					.format(new Date()));
			picker1.dateTimePicKDialog(tv_dept, tv_dept, false, false);
			break;
		case R.id.rl_manager_phone:
			DateTimePickerDialog picker2 = new DateTimePickerDialog(this, sdf2
					.format(new Date()));
			picker2.dateTimePicKDialog(tv_manager_phone, tv_manager_phone, false, false);
			break;
		case R.id.rl_accept_phone:
			// In edit mode the template screen gets the item's id and current template, so item
			// must be non-null here. In either mode the answer comes back to onActivityResult
			// under REQUEST_INVITE.
			if (type == 0) {
				startActivityForResult(new Intent(this,
						SystemMessageTemplateActivity.class).putExtra(
						"remindSmsId", item.getId()).putExtra("template",
						item.getTemplate()), REQUEST_INVITE);
			} else {
				startActivityForResult(new Intent(this,
						SystemMessageTemplateActivity.class), REQUEST_INVITE);
			}

			break;
		case R.id.setting_message_item_layout:
			// The row's label text is used as the manaMap key, so it must match a key that
			// initData created, or unboxing the null lookup throws. A tap flips that key and its
			// icon together.
			String text = settingMessageItemTv.getText().toString();
			int state = manaMap.get(text);
			if (state == 0) {
				settingMessageItemIv.setImageResource(R.drawable.setting_message_item_manager_select_img);
				manaMap.put(text, 1);
			} else {
				settingMessageItemIv.setImageResource(R.drawable.setting_message_item_manager_img);
				manaMap.put(text, 0);
			}
			break;
		}
	}

	/**
	 * Collects the checked day codes in box order and drops the trailing comma. For example, boxes
	 * 1 and 3 checked give "7,2," and then "7,2". With nothing checked the result is an empty
	 * string.
	 */
	private String getRepeatDay() {
		String days = "";
		StringBuilder repeatDay = new StringBuilder("");
		if (amRepeatDayCheckBox1.isChecked()) {
			repeatDay.append("7,");
		}
		if (amRepeatDayCheckBox2.isChecked()) {
			repeatDay.append("1,");
		}
		if (amRepeatDayCheckBox3.isChecked()) {
			repeatDay.append("2,");
		}
		if (amRepeatDayCheckBox4.isChecked()) {
			repeatDay.append("3,");
		}
		if (amRepeatDayCheckBox5.isChecked()) {
			repeatDay.append("4,");
		}
		if (amRepeatDayCheckBox6.isChecked()) {
			repeatDay.append("5,");
		}
		if (amRepeatDayCheckBox7.isChecked()) {
			repeatDay.append("6,");
		}
		if (!repeatDay.toString().equals("")) {
			days = repeatDay.substring(0, repeatDay.length() - 1);
		}
		return days;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == SELECTORG_REQUEST && resultCode == RESULT_OK) {
			Serializable obj = data.getSerializableExtra("selected");
			String id = "", name = "";
			if (obj instanceof OrganEmployeeBean) {
				OrganEmployeeBean oe = (OrganEmployeeBean) obj;
				id = oe.getId();
				name = oe.getName();
				if (oe.getTelephone() != null)
					tv_manager_phone.setText(oe.getTelephone());
			} else if (obj instanceof OrganStudentBean) {
				OrganStudentBean os = (OrganStudentBean) obj;
				id = os.getId();
				name = os.getName();
				if (os.getTelephone() != null)
					tv_manager_phone.setText(os.getTelephone());
			}
			tv_dept.setText(name);
			tv_dept.setTag(id);
		} else if (requestCode == SELECTDUTY_REQUEST && resultCode == RESULT_OK) {
			Serializable obj = data.getSerializableExtra("selected");
			String id = "", name = "";
			if (obj instanceof OrganEmployeeBean) {
				OrganEmployeeBean oe = (OrganEmployeeBean) obj;
				id = oe.getId();
				name = oe.getName();
				if (oe.getTelephone() != null)
					tv_accept_phone.setText(oe.getTelephone());
			} else if (obj instanceof OrganStudentBean) {
				OrganStudentBean os = (OrganStudentBean) obj;
				id = os.getId();
				name = os.getName();
				if (os.getTelephone() != null)
					tv_accept_phone.setText(os.getTelephone());
			}
			tv_accept.setText(name);
			tv_accept.setTag(id);
		}

		// A template-screen result with code 1102 puts the returned text in the template field,
		// which submit reads. The item's own template is updated only if it already had one.
		if (requestCode == REQUEST_INVITE && resultCode == 1102) {
			tv_accept_phone.setText(data.getStringExtra("str"));
			if (item != null && item.getTemplate() != null)
				item.setTemplate(data.getStringExtra("str"));
		}

	}

	/**
	 * 按提醒日期勾选对应的星期选框
	 */
	private void setRemainDay(CheckBox cb, int day) {
		// Uses a substring test on remindDate, so "1,3,7" checks the boxes for 1, 3 and 7. This
		// works because each code is a single digit.
		if (item != null && item.getRemindDate() != null
				&& item.getRemindDate().contains(day + "")) {
			cb.setChecked(true);
		} else {
			cb.setChecked(false);
		}
	}

	/**
	 * 添加服务监督配置项
	 */
	public void insertConfigs() {
		// Query parameters carry the user, token and college from AppConstants, and the bean
		// travels as a JSON body.
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId",  AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
		params.setHeader("Content-Type", "application/json");

		String mySendNoteUrl = "http://server.example:8080/api/app/feedback/setting/remindSms/insert";
		HttpRequest.HttpMethod postType = HttpRequest.HttpMethod.POST;

		// A fresh bean is filled here; this local name shadows the item field, which insert leaves
		// untouched.
		FeedbackSmsBean item = new FeedbackSmsBean();
		item.setStartTime(tv_dept.getText().toString());
		item.setEndTime(tv_manager_phone.getText().toString());
		item.setRemindDate(getRepeatDay());

		// The checks run in this order, and each shows a toast and stops before any request:
		// custom selected but number empty, then empty name, then empty template.
		if ((manaMap.get("自定义") == 1) && TextUtils.isEmpty(settingMessageItemEt.getText().toString().trim())) {
			ToastUtil.showS(SystemMessageDetailActivity.this, "自定义号码不能为空");
			return;
		}
		if (!TextUtils.isEmpty(tv_name.getText().toString().trim())) {
			item.setName(tv_name.getText().toString().trim());
		} else {
			ToastUtil.showS(SystemMessageDetailActivity.this, "名称不能为空");
			return;
		}

		if (!TextUtils.isEmpty(tv_accept_phone.getText().toString().trim())) {
			item.setTemplate(tv_accept_phone.getText().toString().trim());
		} else {
			ToastUtil.showS(SystemMessageDetailActivity.this, "请添加消息模板");
			return;
		}
		// postStatus becomes the index of the selected status. With none selected it is never set
		// and the bean keeps its default.
		int k = 0;
		for (Map.Entry<String, Integer> entry : unitMap.entrySet()) {
			if (entry.getValue() == 1) {
				for (int i = 0; i < unitListArray.length; i++) {
					if (entry.getKey().equals(unitListArray[i])) {
						k = i;
						item.setPostStatus(k);
					}

				}
			}
		}
		// l counts every selected entry, custom included, but only the four labels add ",index".
		// HashMap order is unspecified, so indexes may come in any order. One label alone turns
		// ",2" into "2"; two labels turn ",2,0" into "2,0" by dropping only the leading comma.
		int l = 0;
		String remindObject = "";
		for (Map.Entry<String, Integer> entry : manaMap.entrySet()) {
			if (entry.getValue() == 1) {
				l++;
				for (int i = 0; i < managerListArray.length; i++) {
					if (entry.getKey().equals(managerListArray[i])) {
						remindObject = remindObject + "," + i;
					}
				}
			}
		}
		if (l == 1) {
			remindObject = remindObject.replace(",", "");
		}
		if (!TextUtils.isEmpty(remindObject)) {
			if (remindObject.startsWith(",")) {
				remindObject = remindObject.substring(1, remindObject.length());
			}
			item.setRemindObject(remindObject);
		}

		// The custom number appends 4. With label 0 and custom selected, l is 2, ",0" becomes "0"
		// and the result is "0,4". With only custom selected, remindObject stays empty and the
		// value becomes ",4".
		if (manaMap.get("自定义") == 1 && !TextUtils.isEmpty(settingMessageItemEt.getText().toString().trim())) {
			item.setRemindPhone(settingMessageItemEt.getText().toString().trim());
			item.setRemindObject(remindObject + ",4");
		}

		// The interval is sent only when the field has text, and parseInt throws on anything that
		// is not a whole number.
		if (!TextUtils.isEmpty(tv_phone.getText().toString().trim())) {
			item.setInterval(Integer.parseInt(tv_phone.getText().toString().trim()));
			LogForYJP.i(TAG, item.toString());
		}

		// If the body cannot be built, the exception is printed and the request is still sent.
		try {
			params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder()
					.toJson(item), "utf-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		Logs.log(params);
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(postType, mySendNoteUrl, params,
				new RequestCallBack<Object>() {
					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						try {
							String result = responseInfo.result.toString();
							Logs.log("修改服务监督提醒消息参数配置**************************" + result);
							JSONObject object = new JSONObject(result);
							// A nested exceptionInfo object, when present, replaces the top level
							// before the code check. Code 200 ends the screen with result 1202;
							// any other code shows the code and message and keeps the screen open.
							if (object.has("exceptionInfo")) {
								object = object.getJSONObject("exceptionInfo");
							}
							if (object.has("code")
									&& object.optInt("code") == 200) {
								stopProcess();
								showCustomToast("添加成功");
								setResult(1202);
								finish();
							} else {
								showCustomToast(object.optInt("code") + " "
										+ object.optString("message"));
							}
							stopProcess();
						} catch (JSONException e) {
							// A reply that is not valid JSON only dismisses the progress
							// indicator.
							stopProcess();
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// A network failure dismisses the progress indicator and shows a toast,
						// leaving the form as it was for another try.
						stopProcess();
						showCustomToast("获取数据失败");
					}
				});

	}

	/**
	 * 修改服务监督配置项
	 */
	public void updateConfigs() {
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId",  AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId",  AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
		params.setHeader("Content-Type", "application/json");

		String mySendNoteUrl = "http://server.example:8080/api/app/feedback/setting/remindSms/update";
		HttpRequest.HttpMethod postType = HttpRequest.HttpMethod.PUT;

		// Edits the passed item itself, so item must be non-null. Values set before a failed
		// check, such as the times and repeat days, stay on it even when no request is sent.
		FeedbackSmsBean item = this.item;
		item.setStartTime(tv_dept.getText().toString());
		item.setEndTime(tv_manager_phone.getText().toString());
		item.setRemindDate(getRepeatDay());

		// Uses the same checks and the same encoding of status and recipients as insertConfigs, so
		// keep the two in step.
		if ((manaMap.get("自定义") == 1) && TextUtils.isEmpty(settingMessageItemEt.getText().toString().trim())) {
			ToastUtil.showS(SystemMessageDetailActivity.this, "自定义号码不能为空");
			return;
		}
		if (!TextUtils.isEmpty(tv_name.getText().toString().trim())) {
			item.setName(tv_name.getText().toString().trim());
		} else {
			ToastUtil.showS(SystemMessageDetailActivity.this, "名称不能为空");
			return;
		}

		if (!TextUtils.isEmpty(tv_accept_phone.getText().toString().trim())) {
			item.setTemplate(tv_accept_phone.getText().toString().trim());
		} else {
			ToastUtil.showS(SystemMessageDetailActivity.this, "请添加消息模板");
			return;
		}
		int k = 0;
		for (Map.Entry<String, Integer> entry : unitMap.entrySet()) {
			if (entry.getValue() == 1) {
				for (int i = 0; i < unitListArray.length; i++) {
					if (entry.getKey().equals(unitListArray[i])) {
						k = i;
						item.setPostStatus(k);
					}
				}
			}
		}
		int l = 0;
		String remindObject = "";
		for (Map.Entry<String, Integer> entry : manaMap.entrySet()) {
			if (entry.getValue() == 1) {
				l++;
				for (int i = 0; i < managerListArray.length; i++) {
					if (entry.getKey().equals(managerListArray[i])) {
						remindObject = remindObject + "," + i;
					}
				}
			}
		}
		if (l == 1) {
			remindObject = remindObject.replace(",", "");
		}
		// When no label and no custom entry is selected, remindObject and remindPhone are not
		// overwritten, so the item keeps the values it arrived with.
		if (!TextUtils.isEmpty(remindObject)) {
			if (remindObject.startsWith(",")) {
				remindObject = remindObject.substring(1, remindObject.length());
			}
			item.setRemindObject(remindObject);
		}

		if (manaMap.get("自定义") == 1
				&& !TextUtils.isEmpty(settingMessageItemEt.getText().toString()
				.trim())) {
			item.setRemindPhone(settingMessageItemEt.getText().toString()
					.trim());
			item.setRemindObject(remindObject + ",4");
		}

		if (!TextUtils.isEmpty(tv_phone.getText().toString().trim())) {
			item.setInterval(Integer.parseInt(tv_phone.getText().toString()
					.trim()));
			LogForYJP.i(TAG, item.toString());
		}

		try {
			params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder()
					.toJson(item), "utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		Logs.log(params);
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(postType, mySendNoteUrl, params,
				new RequestCallBack<Object>() {
					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						try {
							String result = responseInfo.result.toString();
							Logs.log("修改服务监督提醒消息参数配置**************************" + result);
							JSONObject object = new JSONObject(result);
							if (object.has("exceptionInfo")) {
								object = object.getJSONObject("exceptionInfo");
							}
							// Code 200 finishes the screen with result 1102 for the caller.
							if (object.has("code") && object.optInt("code") == 200) {
								showCustomToast("更新成功");
								setResult(1102);
								finish();
							} else {
								showCustomToast(object.optInt("code") + " "
										+ object.optString("message"));
							}
							stopProcess();
						} catch (JSONException e) {
							stopProcess();
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						stopProcess();
						showCustomToast("更新失败");
					}
				});

	}


	/**
	 * Feeds the two status labels to the status grid. Each cell's icon comes from unitMap, so
	 * calling notifyDataSetChanged after a map change redraws the selection.
	 */
	class MyUnitAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return unitListArray.length;
		}

		@Override
		public Object getItem(int position) {
			return unitListArray[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new cell gets a holder that stores itself as the view's tag, and reused cells
			// fetch it back through getTag.
			if (convertView == null) {
				convertView = LayoutInflater.from(SystemMessageDetailActivity.this).inflate(R.layout.setting_message_list_item,
						parent, false);
				new UnitViewHolder(convertView);
			}
			String text = (String) getItem(position);
			UnitViewHolder holder = (UnitViewHolder) convertView.getTag();
			holder.setting_message_item_tv.setText(text);
			if (unitMap.get(text) == 1) {
				holder.setting_message_item_iv.setImageResource(R.drawable.setting_message_item_unit_select_img);
			} else {
				holder.setting_message_item_iv.setImageResource(R.drawable.setting_message_item_unit_img);
			}
			return convertView;
		}

		class UnitViewHolder {
			ImageView setting_message_item_iv;

			TextView setting_message_item_tv;

			UnitViewHolder(View v) {
				setting_message_item_iv = (ImageView) v.findViewById(R.id.setting_message_item_iv);
				setting_message_item_tv = (TextView) v.findViewById(R.id.setting_message_item_tv);
				v.setTag(this);
			}
		}
	}


	/**
	 * Works like MyUnitAdapter but over the four recipient labels and manaMap. The custom entry is
	 * not a grid cell and is drawn by the separate custom row.
	 */
	class MyManagerAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return managerListArray.length;
		}

		@Override
		public Object getItem(int position) {
			return managerListArray[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(SystemMessageDetailActivity.this).inflate(R.layout.setting_message_list_item,
						parent, false);
				new UnitViewHolder(convertView);
			}
			String text = (String) getItem(position);
			UnitViewHolder holder = (UnitViewHolder) convertView.getTag();
			holder.setting_message_item_tv.setText(text);
			if (manaMap.get(text) == 1) {
				holder.setting_message_item_iv.setImageResource(R.drawable.setting_message_item_manager_select_img);
			} else {
				holder.setting_message_item_iv.setImageResource(R.drawable.setting_message_item_manager_img);
			}
			return convertView;
		}

		class UnitViewHolder {
			ImageView setting_message_item_iv;

			TextView setting_message_item_tv;

			UnitViewHolder(View v) {
				setting_message_item_iv = (ImageView) v.findViewById(R.id.setting_message_item_iv);
				setting_message_item_tv = (TextView) v.findViewById(R.id.setting_message_item_tv);
				v.setTag(this);
			}
		}
	}
}
