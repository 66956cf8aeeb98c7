/*
 * Shows one day's college bus dispatch plan. The date and work/rest-day type in the header decide
 * what getData fetches, and each response replaces the contents of dispatchingList, which the
 * inner adapter renders. Changing the date with the arrows or the calendar, or changing the type,
 * reloads the list; textwatcherEnable stops the type label's watcher from firing a second fetch. A
 * row opens a car/driver dialog from its swipe menu or its status badge. The dialog's views are
 * kept in fields so onActivityResult can fill them from the selection screens, and its OK button
 * inserts or updates a record before refreshing.
 */
package com.brabeno.app.activity.CollegeBus;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeBus.model.Car;
import com.brabeno.app.activity.CollegeBus.model.CarDispatching;
import com.brabeno.app.activity.CollegeBus.model.CarWayStation;
import com.brabeno.app.activity.CollegeBus.model.DepartureSetting;
import com.brabeno.app.activity.CollegeBus.model.Driver;
import com.brabeno.app.activity.CollegeBus.model.DrivingRecord;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.ResourceId;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.CallBack;
import com.brabeno.app.util.DateTimePicker;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.widget.MyCalendarDialog;
import com.brabeno.app.widget.callendar.OnChooseListener;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that lists dispatch rows for one date and type and lets users with edit rights assign,
 * change or delete them; it also listens for pull-to-refresh on its own list.
 */
public class ScheduleSendCarPlanActivity extends NormalActivity implements
		XSwipeMenuListView.IXListViewListener {
	/**
	 * Request codes passed to startActivityForResult; onActivityResult uses them to decide which
	 * dialog view a returned selection fills.
	 */
	private final int SELECT_CAR_REQUEST = 300;
	private final int SELECT_DRIVER_REQUEST = 400;
	private final int SELECT_GO_CAMPUS_POINT_REQUEST = 500;// 选择出发校区
	private final int SELECT_BACK_CAMPUS_POINT_REQUEST = 600;// 选择返回校区

	private TextView tvDate, tvType;
	private LinearLayout date_left_btn, date_right_btn;
	private XSwipeMenuListView listView;
	/**
	 * Backing list shared by reference with the adapter; getData clears and refills it in place,
	 * so the adapter keeps seeing the same object.
	 */
	private List<CarDispatching> dispatchingList = new ArrayList<CarDispatching>();
	private DispatchingListAdapter adapter;
	private MyCalendarDialog canlendarDialog;
	private LinearLayout remindLay;
	private TextView btnCloseRemind;

	private Car car = null;
	private Driver driver = null;
	/**
	 * Views of the car/driver dialog that is currently open, stored so onActivityResult can write
	 * selections into them; they only point at live views while that dialog is shown.
	 */
	private TextView textviewCar = null;
	private TextView textviewDriver = null;
	private TextView textviewInfo = null;
	private TextView textviewStartCampus = null;
	private TextView textviewReturnCampus = null;
	/**
	 * Set by the next-days check; it is true when the server body is false, which also reveals the
	 * reminder bar.
	 */
	private boolean ifNeedDispatch = false;
	/**
	 * When false, the type label's watcher skips its fetch; date changes turn it off around their
	 * own label update and then fetch once themselves.
	 */
	private boolean textwatcherEnable = true;
	private int bookTypeValue = 0;// 预约方式0不能预约，1可以预约，2提前X小时预约
	/**
	 * Seat count of the chosen car; zero disables the booking radio buttons through the car
	 * field's watcher, and the value is sent with the saved record.
	 */
	private int realSeatsCount = 0;
	/**
	 * Whether the user may edit dispatches; without it no row gets swipe menu items.
	 */
	private boolean hasEditPermission=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_schedule_send_car_plan);
		// Checked before initViews because the menu creator built there reads this flag.
		hasEditPermission =judgePermission(ResourceId.CAR_DISPATCH_EDIT_OPERATE);
		initViews();
		// Runs once per creation with the initial date; the list itself is loaded by onResume,
		// which follows onCreate.
		checkIfNeedDispatch();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every return to the foreground, including the first start and coming back
		// from the car, driver or campus pickers.
		getData();
	}

	private void initViews() {
		tvDate = (TextView) findViewById(R.id.tv_time);
		// Today's date also decides the starting type: a weekend gets the rest-day label with tag
		// "1", any other day gets tag "0"; getData sends the tag, not the text.
		String DateString = TimeUtils.getDateString();
		tvDate.setText(DateString);
		tvDate.setOnClickListener(this);
		tvType = (TextView) findViewById(R.id.tv_type);
		if (TimeUtils.isWeekend(DateString)) {
			tvType.setText("休息日");
			tvType.setTag("1");
		} else {
			tvType.setText("工作日");
			tvType.setTag("0");
		}
		tvType.setOnClickListener(this);
		// Added after the initial label is set, so startup does not fetch from here; later text
		// changes reload the list unless textwatcherEnable is off or the text is empty.
		tvType.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (textwatcherEnable) {
					if (!TextUtils.isEmpty(s.toString())) {
						getData();
					}
				}

			}

		});
		date_left_btn = (LinearLayout) findViewById(R.id.time_left);
		date_left_btn.setOnClickListener(this);
		date_right_btn = (LinearLayout) findViewById(R.id.time_right);
		date_right_btn.setOnClickListener(this);

		remindLay = (LinearLayout) findViewById(R.id.remind_lay);
		btnCloseRemind = (TextView) findViewById(R.id.btn_close_remind);
		btnCloseRemind.setOnClickListener(this);

		listView = (XSwipeMenuListView) findViewById(com.brabeno.app.sxsfdx.R.id.listView);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadNotShow();
		listView.setXListViewListener(this);

		adapter = new DispatchingListAdapter(context, dispatchingList);
		listView.setAdapter(adapter);

		// Only rows of view type 0 (set and not past, see getItemViewType) get items, and only
		// when the user has edit permission.
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				if (menu.getViewType() == 0&&hasEditPermission) {
					// create "edit" item
					SwipeMenuItem modifyItem = new SwipeMenuItem(context);
					// set item background
					modifyItem.setBackground(new ColorDrawable(Color
							.parseColor("#33d359")));
					// set item width
					modifyItem.setWidth(dp2px(90));
					// set item title
					modifyItem.setTitle("编辑");
					// set item title fontsize
					modifyItem.setTitleSize(14);
					// set item title font color
					modifyItem.setTitleColor(Color.WHITE);
					// add to menu
					menu.addMenuItem(modifyItem);

					// create "delete" item
					SwipeMenuItem delItem = new SwipeMenuItem(context);
					// set item background
					delItem.setBackground(new ColorDrawable(Color
							.parseColor("#f84f46")));
					// set item width
					delItem.setWidth(dp2px(90));
					// set item title
					delItem.setTitle("删除");
					// set item title fontsize
					delItem.setTitleSize(14);
					// set item title font color
					delItem.setTitleColor(Color.WHITE);
					// add to menu
					menu.addMenuItem(delItem);

				}
			}
		};
		// set creator
		listView.setMenuCreator(creator);
		listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {

			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				// The index follows the order in which the creator added items: 0 is edit, 1 is
				// delete.
				CarDispatching cd = dispatchingList.get(position);
				final String recordId = cd.getCarRecordId();
				int recordStatus = cd.getRecordStatus();
				switch (index) {
				case 0:
					// edit
					if (!TextUtils.isEmpty(tvDate.getText().toString())) {

						// Builds the scheduled start from the shown date, a space, the row's start
						// time and ":00" (start time 08:30 becomes "<date> 08:30:00") and compares
						// the current time against it; a result of -1 refuses the edit and redraws
						// the list.
						if (DateTimePicker.compareDateTimeByString(
								TimeUtils.getTimeString(), tvDate.getText()
										.toString()
										+ " "
										+ cd.getStartTime()
										+ ":00") == -1) {
							showCustomToast("不能编辑早于当前时刻的派车");
							adapter.notifyDataSetChanged();
							return;
						}
					}
					// Records with status 2 or higher cannot be edited or deleted; lower values
					// open the dialog prefilled from the row.
					if (recordStatus < 2) {
						showSelectCarDriverDialog(cd);
					} else {
						showCustomToast("该派车已生效,不能编辑");
					}

					break;
				case 1:
					// delete
					if (recordStatus < 2) {
						// CustomDialog fills the shared dialog, okButton and cancelButton fields,
						// so the listeners are attached after the call; recordId is final so the
						// click handler can read it.
						CustomDialog(context, "提示", "是否删除该派车？", 0);
						okButton.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								doDelete(recordId);
								dialog.dismiss();
							}
						});
						cancelButton.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						});
					} else {
						showCustomToast("该派车已生效,不能删除");
					}
					break;
				}
			}
		});

	}

	/**
	 * 得到列表数据
	 */
	private void getData() {
		// Without a connection only a toast is shown and the list keeps its old contents.
		if (NetworkState.hasInternet(ScheduleSendCarPlanActivity.this)) {
			showProcess();
			HttpUtils http = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO
					.getUserId());
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO
					.getTokenId());
			params.addQueryStringParameter("collegeId",
					CollegeBusIndexActivity.collegeId);
			// The type code comes from the label's tag, which initViews, the date arrows, the
			// calendar and showSelectDialog set together with the text.
			params.addQueryStringParameter("type", tvType.getTag().toString());
			params.addQueryStringParameter("date", tvDate.getText().toString());

			http.send(HttpRequest.HttpMethod.GET,
					"http://api.example:8080/api/app/schoolcar/getAllCarDispatching",
					params, new RequestCallBack<Object>() {

						@Override
						public void onSuccess(ResponseInfo<Object> ret) {
							String result = ret.result.toString();
							try {
								JSONObject object = new JSONObject(result);
								// Any code other than 200 shows the code and message and leaves
								// the list untouched.
								if (object.optInt("code") == 200) {
									JSONArray obj = object
											.getJSONArray("body");
									List<CarDispatching> list = (List<CarDispatching>) JSONBuilder
											.getBuilder()
											.jsonToObjects(obj.toString(),
													CarDispatching.class);
									stopProcess();
									// Cleared before adding, so a null or empty body leaves an
									// empty list rather than the previous rows.
									dispatchingList.clear();
									if (list != null && list.size() > 0) {
										dispatchingList.addAll(list);
									}
									adapter.notifyDataSetChanged();
								} else {
									stopProcess();
									showCustomToast(object.optInt("code") + " "
											+ object.optString("message"));
								}
							} catch (JSONException e) {
								stopProcess();
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(HttpException e, String s) {
							stopProcess();
							showCustomToast("获取数据失败,稍后请重试");
						}
					});

		} else {
			showCustomToast("网络未连接");
		}
	}

	/**
	 * 检测接下来的是否需要派车
	 */
	private void checkIfNeedDispatch() {
		// Does nothing when offline, and shows no progress indicator for this call.
		if (NetworkState.hasInternet(ScheduleSendCarPlanActivity.this)) {
			HttpUtils http = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("date", tvDate.getText().toString());
			http.send(HttpRequest.HttpMethod.GET,
					"http://api.example:8080/api/app/schoolcar/checkIfHaveInNext3Days",
					params, new RequestCallBack<Object>() {

						@Override
						public void onSuccess(ResponseInfo<Object> ret) {
							String result = ret.result.toString();
							try {
								JSONObject object = new JSONObject(result);
								if (object.optInt("code") == 200) {
									// Inverts the boolean body: false, or a missing value, which
									// optBoolean reads as false, means dispatching is still needed
									// and shows the reminder bar.
									ifNeedDispatch = object
											.optBoolean("body") ? false
											: true;
									if (ifNeedDispatch) {
										remindLay
												.setVisibility(android.view.View.VISIBLE);
									}
								} else {
									showCustomToast(object.optInt("code") + " "
											+ object.optString("message"));
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(HttpException e, String s) {
							showCustomToast("获取车牌号数据失败,稍后请重试");
						}
					});
		}
	}

	/**
	 * Deletes the driving record with this id through an HTTP DELETE that carries the user's token
	 * and id as query parameters; a 200 code reloads the list through onRefresh.
	 */
	private void doDelete(final String id) {
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();

		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO
				.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO
				.getUserId());
		params.addQueryStringParameter("id", id);
		http.send(HttpRequest.HttpMethod.DELETE,
				"http://api.example:8080/api/app/schoolcar/deleteDrivingRecordById", params,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {

					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> ret) {
						stopProcess();
						Log.d("Info", "driving record do delete***" + ret.result);
						try {
							JSONObject obj = new JSONObject(ret.result);
							Log.d("Info", "code" + obj.optInt("code") + "");
							if (obj.optInt("code") == 200) {

								showCustomToast("删除成功");
								onRefresh();

							} else {
								showCustomToast(obj.optInt("code") + " "
										+ obj.optString("message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						stopProcess();
						showCustomToast("操作失败，请稍后重试");
					}
				});
	}

	/**
	 * Stamps the pull-refresh header with the current time, starts the reload, then ends the
	 * header animation at once; the request runs asynchronously and its own progress indicator
	 * covers the wait.
	 */
	@Override
	public void onRefresh() {

		if (NetworkState.hasInternet(this)) {

			listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss")
					.format(new Date()));
			getData();
		} else {
			showCustomToast("当前无可用网络");
		}
		listView.stopRefresh();
	}

	/**
	 * Load-more is hidden during setup, so this only ends any load state.
	 */
	@Override
	public void onLoadMore() {

		listView.stopLoadMore();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_type:
			// Lets the user pick a type from parallel name and code arrays; setting the label text
			// then fires the watcher, which reloads.
			showSelectDialog(R.array.car_schedule_type,
					R.array.car_schedule_type_code, tvType);
			break;

		case R.id.tv_time:
			pickDate(v.getId());
			break;
		case R.id.time_left:
			// Moves the date in tvDate by the last argument (-1 here, +1 for the right arrow). The
			// type is then recomputed from the new date with the watcher off, and one fetch
			// follows, so the label change does not cause a second request.
			setPlusDateTime(tvDate, tvDate.getText().toString(), 0, 0, -1);
			textwatcherEnable = false;
			if (TimeUtils.isWeekend(tvDate.getText().toString())) {
				tvType.setText("休息日");
				tvType.setTag("1");
			} else {
				tvType.setText("工作日");
				tvType.setTag("0");
			}
			textwatcherEnable = true;
			getData();
			break;
		case R.id.time_right:
			setPlusDateTime(tvDate, tvDate.getText().toString(), 0, 0, 1);
			textwatcherEnable = false;
			if (TimeUtils.isWeekend(tvDate.getText().toString())) {
				tvType.setText("休息日");
				tvType.setTag("1");
			} else {
				tvType.setText("工作日");
				tvType.setTag("0");
			}
			textwatcherEnable = true;
			getData();
			break;
		case R.id.btn_close_remind:
			// Hides the reminder only for this screen instance; nothing is stored.
			remindLay.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * Opens a calendar that starts from the text of the view with this id and writes the chosen
	 * day back as year-MM-dd.
	 */
	private void pickDate(int id) {
		final TextView tv = (TextView) findViewById(id);

		canlendarDialog = new MyCalendarDialog(this, tv.getText().toString(),
				new OnChooseListener() {

					@Override
					public void onDaySelecte(int day, int month, int year,
							String week) {

						Log.i("info",
								" dialog=" + String.valueOf(canlendarDialog));
						if (canlendarDialog != null) {
							canlendarDialog.dismiss();
						}

						String monStr = "";
						// Pads to two digits, so month 3 and day 7 become "03" and "07"; the month
						// is written as received, with no offset added.
						if (month < 10) {
							monStr = "0" + month;
						} else {
							monStr = "" + month;
						}

						String dayStr = "";
						if (day < 10) {
							dayStr = "0" + day;
						} else {
							dayStr = "" + day;
						}
						tv.setText(year + "-" + monStr + "-" + dayStr);
						// Same pattern as the arrows: the watcher is off while the type is
						// recomputed, then one explicit fetch runs.
						textwatcherEnable = false;
						if (TimeUtils.isWeekend(tv.getText().toString())) {
							tvType.setText("休息日");
							tvType.setTag("1");
						} else {
							tvType.setText("工作日");
							tvType.setTag("0");
						}
						textwatcherEnable = true;
						getData();

					}
				});
		canlendarDialog.show();

	}

	@Override
	public void showSelectDialog(int arrayNames, int arrayCodes,
			final TextView textView) {
		// Names and codes are paired by index, so both arrays must have the same length and order.
		String[] names = getResources().getStringArray(arrayNames);
		String[] codes = getResources().getStringArray(arrayCodes);
		ArrayList<String> nameli = new ArrayList<String>();
		for (int i = 0; i < names.length; i++) {
			nameli.add(names[i]);
		}
		ArrayList<String> codeli = new ArrayList<String>();
		for (int i = 0; i < codes.length; i++) {
			codeli.add(codes[i]);
		}
		// The copies are captured as final values for the click listener below.
		final ArrayList<String> nl = (ArrayList<String>) nameli.clone();
		final ArrayList<String> cl = (ArrayList<String>) codeli.clone();

		View layout = getLayoutInflater().inflate(R.layout.dropdown_list_view,
				null);
		final Dialog dialog = new Dialog(this, R.style.dialog_style);
		// Touching outside does not close it; choosing an item does.
		dialog.setCanceledOnTouchOutside(false);
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.WRAP_CONTENT,
				AbsListView.LayoutParams.WRAP_CONTENT);
		dialog.addContentView(layout, params);
		dialog.show();
		ListView listv = (ListView) layout.findViewById(R.id.dropdown_list);
		listv.setAdapter(new ArrayAdapter<String>(this,
				R.layout.dropdown_list_item, nl));
		listv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				// The tag is set before the text because setting text on tvType fires its watcher,
				// which calls getData and reads the tag; the reverse order would send the previous
				// type code.
				textView.setTag(cl.get(pos).toString());
				textView.setText(nl.get(pos).toString());
				dialog.dismiss();
			}
		});
	}

	/**
	 * 设置派车计划
	 * 
	 * @param carDispatching
	 */
	private void showSelectCarDriverDialog(final CarDispatching carDispatching) {

		// Builds the dialog from its layout; five of its result views are also stored in fields
		// below so the selection screens can fill them.
		View view = LayoutInflater.from(context).inflate(
				R.layout.car_schedule_set_dialog_layout, null);
		TextView tvTitle = (TextView) view.findViewById(R.id.edit_title_text);
		final TextView tvcar = (TextView) view.findViewById(R.id.tv_car);
		final TextView tvdriver = (TextView) view.findViewById(R.id.tv_driver);
		final TextView tvrealStartTime = (TextView) view
				.findViewById(R.id.tv_leave_time);
		final TextView tvinfo = (TextView) view.findViewById(R.id.tv_car_info);

		final TextView tvStartCampus = (TextView) view
				.findViewById(R.id.tv_start_campus);
		final TextView tvReturnCampus = (TextView) view
				.findViewById(R.id.tv_return_campus);
		final RadioGroup rg = (RadioGroup) view.findViewById(R.id.rg);
		final RadioButton rbCanNot = (RadioButton) view
				.findViewById(R.id.rb_can_not);
		final RadioButton rbRightNow = (RadioButton) view
				.findViewById(R.id.rb_right_now);
		final RadioButton rbBeforeHours = (RadioButton) view
				.findViewById(R.id.rb_before_hours);
		final EditText etPreHour = (EditText) view
				.findViewById(R.id.et_pre_hour);
		final LinearLayout teacherLayout = (LinearLayout) view
				.findViewById(R.id.teacher_layout);
		// Reset for each dialog so a value from an earlier dialog does not carry over; a prefilled
		// record and the radio listener change it afterwards.
		bookTypeValue = 0;
		// Mode 2 is the only mode that shows the hours-in-advance input, and OK then requires that
		// input to be non-empty.
		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
				switch (checkedId) {
				case R.id.rb_can_not:
					bookTypeValue = 0;
					teacherLayout.setVisibility(View.GONE);
					break;
				case R.id.rb_right_now:
					bookTypeValue = 1;
					teacherLayout.setVisibility(View.GONE);
					break;
				case R.id.rb_before_hours:
					bookTypeValue = 2;
					teacherLayout.setVisibility(View.VISIBLE);
					break;

				default:
					break;
				}

			}
		});
		// Runs whenever the car text changes, including the prefill below and onActivityResult; it
		// reads realSeatsCount, so callers set the count before the text.
		tvcar.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (!TextUtils.isEmpty(s.toString())) {
					// booking options are only available for cars with seats
					if (realSeatsCount == 0) {
						rg.setEnabled(false);
						rbCanNot.setEnabled(false);
						rbRightNow.setEnabled(false);
						rbBeforeHours.setEnabled(false);
					} else {
						rg.setEnabled(true);
						rbCanNot.setEnabled(true);
						rbRightNow.setEnabled(true);
						rbBeforeHours.setEnabled(true);
					}
				}
			}
		});
		tvcar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The picker receives this slot's date, start time and duration in minutes; its
				// result arrives in onActivityResult under SELECT_CAR_REQUEST.
				startActivityForResult(
						new Intent(context, SelectCarForSendCar.class)
								.putExtra("date",
										tvDate.getText().toString())
								.putExtra("startTime",
										carDispatching.getStartTime())
								.putExtra("costMin",
										carDispatching.getCostMin()),
						SELECT_CAR_REQUEST);

			}
		});
		tvdriver.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivityForResult(
						new Intent(context, SelectDriverForSendCar.class)
								.putExtra("date",
										tvDate.getText().toString())
								.putExtra("startTime",
										carDispatching.getStartTime())
								.putExtra("costMin",
										carDispatching.getCostMin()),
						SELECT_DRIVER_REQUEST);

			}
		});
		// Campus id and name are copied only when both are present; the tag holds the id that OK
		// sends.
		if (!TextUtils.isEmpty(carDispatching.getStartCampusId())
				&& !TextUtils.isEmpty(carDispatching.getStartCampusName())) {
			tvStartCampus.setText(carDispatching.getStartCampusName());
			tvStartCampus.setTag(carDispatching.getStartCampusId());
		}
		if (!TextUtils.isEmpty(carDispatching.getReturnedCampusId())
				&& !TextUtils.isEmpty(carDispatching.getReturnedCampusName())) {
			tvReturnCampus.setText(carDispatching.getReturnedCampusName());
			tvReturnCampus.setTag(carDispatching.getReturnedCampusId());
		}
		tvStartCampus.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(context,
						CampusPointSetActivity.class).putExtra("isSelect", true),
						SELECT_GO_CAMPUS_POINT_REQUEST);

			}
		});
		tvReturnCampus.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(context,
						CampusPointSetActivity.class).putExtra("isSelect", true),
						SELECT_BACK_CAMPUS_POINT_REQUEST);

			}
		});
		// Publishes this dialog's views; a later dialog replaces them, and cancel or a successful
		// save clears the car, driver and info views.
		this.textviewCar = tvcar;
		this.textviewDriver = tvdriver;
		this.textviewInfo = tvinfo;
		this.textviewStartCampus = tvStartCampus;
		this.textviewReturnCampus = tvReturnCampus;
		tvrealStartTime.setText(carDispatching.getStartTime());
		tvrealStartTime.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both callback methods are empty; OK later reads the field's text.
				showTimeSelecter(tvrealStartTime, new CallBack() {

					@Override
					public void onFail(String msg) {

					}

					@Override
					public void onBack(Object item, List arr, int code) {

					}
				});

			}
		});
		// For a record that is already set, prefills car, driver, seats, booking mode and advance
		// hours; checking a radio button runs the listener above, which also shows or hides the
		// hours input.
		if (carDispatching.isSet()) {
			// Set before the car text so the watcher enables or disables booking with the right
			// count.
			realSeatsCount = carDispatching.getRealSeatsCount();
			tvcar.setText(carDispatching.getCarNum());
			tvcar.setTag(carDispatching.getCarId());
			tvdriver.setText(carDispatching.getDriverName());
			tvdriver.setTag(carDispatching.getDriverId());
			tvrealStartTime.setText(carDispatching.getStartTime());
			if (!TextUtils.isEmpty(carDispatching.getBookType())) {
				if (carDispatching.getBookType().equals("0")) {
					bookTypeValue = 0;
					rbCanNot.setChecked(true);
				} else if (carDispatching.getBookType().equals("1")) {
					bookTypeValue = 1;
					rbRightNow.setChecked(true);
				} else if (carDispatching.getBookType().equals("2")) {
					bookTypeValue = 2;
					rbBeforeHours.setChecked(true);
				}
			}
			if (!TextUtils.isEmpty(carDispatching.getTeacherBookTime())) {
				etPreHour.setText(carDispatching.getTeacherBookTime());
			}
			tvStartCampus.setText(carDispatching.getStartCampusName());
			tvReturnCampus.setText(carDispatching.getReturnedCampusName());
		}

		// 获得对话框上的确定按钮
		TextView cancelButton = (TextView) view
				.findViewById(R.id.cancel_button);
		TextView okButton = (TextView) view.findViewById(R.id.ok_button);

		// 创建Dialog并设置样式主题
		dialog = new Dialog(context, R.style.Theme_UMDialog);
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(false);
		// 显示对话框
		dialog.show();

		cancelButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				textviewCar = null;
				textviewDriver = null;
				textviewInfo = null;
				dialog.dismiss();
			}
		});
		okButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String carnumstr = tvcar.getText().toString();
				String drivername = tvdriver.getText().toString();
				String timestr = tvrealStartTime.getText().toString();
				String startCampusstr = tvStartCampus.getText().toString();
				String returnCampusstr = tvReturnCampus.getText().toString();
				// Checks run in this order and stop at the first missing value: car, driver, time,
				// start campus, return campus, then advance hours when the mode is 2.
				if (TextUtils.isEmpty(carnumstr)) {
					showCustomToast("请设置车辆");
				} else if (TextUtils.isEmpty(drivername)) {
					showCustomToast("请设置驾驶员");
				} else if (TextUtils.isEmpty(timestr)) {
					showCustomToast("请设置出车时间");
				} else if (TextUtils.isEmpty(startCampusstr)) {
					showCustomToast("请设置出发校区");
				} else if (TextUtils.isEmpty(returnCampusstr)) {
					showCustomToast("请设置返回校区");
				} else if (bookTypeValue == 2
						&& TextUtils.isEmpty(etPreHour.getText().toString())) {
					showCustomToast("教师提前时间不能为空");
				} else {
					DrivingRecord dr = new DrivingRecord();
					// A set row is updated by its record id with only the editable fields; an
					// unset row is inserted with the full schedule slot copied from the row plus
					// the shown date.
					if (carDispatching.isSet()) {
						dr.setId(carDispatching.getCarRecordId());
						dr.setCarId(tvcar.getTag().toString());
						dr.setCarNum(tvcar.getText().toString());
						dr.setDriverId(tvdriver.getTag().toString());
						dr.setStartTime(tvrealStartTime.getText().toString());
						dr.setBookType(bookTypeValue + "");
						dr.setTeacherBookTime(etPreHour.getText().toString());
						dr.setRealSeatsCount(realSeatsCount);
						dr.setStartCampusId(tvStartCampus.getTag().toString());
						dr.setReturnedCampusId(tvReturnCampus.getTag()
								.toString());
						doSetPlan(dr, true);
					} else {
						dr.setOutType("0");
						dr.setCarId(tvcar.getTag().toString());
						dr.setDriverId(tvdriver.getTag().toString());
						dr.setCollegeId(CollegeBusIndexActivity.collegeId);
						dr.setCarScheduleId(carDispatching.getCarScheduleId());
						dr.setCostTime(carDispatching.getCostMin());
						dr.setDate(tvDate.getText().toString());
						dr.setStartTime(tvrealStartTime.getText().toString());
						dr.setStartStation(carDispatching.getStartStation());
						dr.setEndStation(carDispatching.getEndStation());
						List<CarWayStation> stations = carDispatching
								.getCarWayStations();
						// Joins via-station names with commas and drops the trailing one, so A and
						// B give "A,B," cut to "A,B"; with no stations the field stays unset.
						if (stations != null && stations.size() > 0) {
							String viaStation = "";
							for (CarWayStation cws : stations) {
								viaStation = viaStation + cws.getName() + ",";
							}
							dr.setViaStation(viaStation.substring(0,
									viaStation.lastIndexOf(",")));
						}
						dr.setCarNum(tvcar.getText().toString());
						dr.setBookType(bookTypeValue + "");
						dr.setTeacherBookTime(etPreHour.getText().toString());
						dr.setRealSeatsCount(realSeatsCount);
						dr.setStartCampusId(tvStartCampus.getTag().toString());
						dr.setReturnedCampusId(tvReturnCampus.getTag()
								.toString());
						// The info view's tag holds the Car from the last car selection; it is
						// null when no car was picked in this dialog, and colour, brand and seats
						// are then left out.
						Car car = (Car) tvinfo.getTag();
						if (car != null) {
							dr.setCarColor(car.getColor());
							dr.setCarBrand(car.getBrand());
							dr.setSeatNum(car.getSeatNum());
						}
						doSetPlan(dr, false);
					}
				}
			}
		});
	}

	/**
	 * 提交信息
	 * 
	 * @param dr
	 * @param isUpdate
	 */
	private void doSetPlan(final DrivingRecord dr, boolean isUpdate) {
		// Sends the record as a UTF-8 JSON body with the token in the query string, using PUT to
		// the update endpoint or POST to the insert endpoint.
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		// body : begin

		RequestParams params = HttpTools.getRequestParams();

		String webApi = "";
		HttpRequest.HttpMethod method = null;
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO
				.getTokenId());
		if (isUpdate) {
			webApi = "http://api.example:8080/api/app/schoolcar/updateDrivingRecord";
			method = HttpRequest.HttpMethod.PUT;
		} else {
			webApi = "http://api.example:8080/api/app/schoolcar/insertDrivingRecord";
			method = HttpRequest.HttpMethod.POST;
		}
		params.setHeader("Content-Type", "application/json");
		try {

			// If the encoding is rejected, the body stays unset and the request is still sent.
			params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder()
					.toJson(dr), "utf-8"));
			Log.i("info", JSONBuilder.getBuilder().toJson(dr).toString());
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

		// body : end

		http.send(method, webApi, params, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				setProcessMsg("提交信息");
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> ret) {
				Log.d("info",
						"insert driveing record **************************"
								+ ret.result);
				try {
					JSONObject obj = new JSONObject(ret.result);
					// getInt throws when code is missing or not numeric, which goes to the catch
					// and keeps the dialog open.
					int retCode = obj.getInt("code");
					stopProcess();
					if (retCode == 200) {
						// On success the dialog views are released, the shared dialog is dismissed
						// and nulled, and the list reloads.
						textviewCar = null;
						textviewDriver = null;
						textviewInfo = null;
						dialog.dismiss();
						dialog = null;
						showCustomToast("设置成功");
						onRefresh();
					} else {
						// Other codes leave the dialog open with its inputs, so the user can
						// correct them and submit again.
						showCustomToast(obj.optInt("code") + " : "
								+ obj.optString("message"));
					}
				} catch (JSONException e) {
					stopProcess();
					e.printStackTrace();
				}
				stopProcess();
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();
				showCustomToast("提交失败，请稍后重试..");
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// Results apply only with RESULT_OK and are written into the views of the open dialog;
		// showSelectCarDriverDialog sets these fields and must have run first.
		if (requestCode == SELECT_DRIVER_REQUEST && resultCode == RESULT_OK) {

			Driver driver = (Driver) data.getSerializableExtra("selected");
			if (driver != null) {
				this.textviewDriver.setText(driver.getName());
				this.textviewDriver.setTag(driver.getId());
			}
		} else if (requestCode == SELECT_CAR_REQUEST && resultCode == RESULT_OK) {

			Car car = (Car) data.getSerializableExtra("selected");
			if (car != null) {
				// The count is set first because setting the car text runs the watcher that reads
				// it.
				realSeatsCount = car.getSeatNum();
				this.textviewCar.setText(car.getCarNum());
				this.textviewCar.setTag(car.getId());
				String carBrand = car.getBrand();
				String carColor = car.getColor();
				int carSeatNum = car.getSeatNum();
				// Info joins brand, colour and seats, skipping empty parts; no brand, colour white
				// and 45 seats give "white  45座".
				this.textviewInfo.setText((TextUtils.isEmpty(carBrand) ? ""
						: (carBrand + "  "))
						+ (TextUtils.isEmpty(carColor) ? "" : (carColor + "  "))
						+ carSeatNum + "座");
				this.textviewInfo.setTag(car);
				// A car with its own driver preselects that driver, replacing any earlier choice.
				if (!TextUtils.isEmpty(car.getDriverId())) {
					this.textviewDriver.setText(car.getDriverName());
					this.textviewDriver.setTag(car.getDriverId());
				}
			}
		} else if (requestCode == SELECT_GO_CAMPUS_POINT_REQUEST
				&& resultCode == RESULT_OK) {

			// Both campus pickers return a DepartureSetting under "setting"; the name goes to the
			// text and the id to the tag that OK sends.
			DepartureSetting ts = (DepartureSetting) data
					.getSerializableExtra("setting");
			if (ts != null) {
				this.textviewStartCampus.setText(ts.getName());
				this.textviewStartCampus.setTag(ts.getId());
			}
		} else if (requestCode == SELECT_BACK_CAMPUS_POINT_REQUEST
				&& resultCode == RESULT_OK) {

			DepartureSetting ts = (DepartureSetting) data
					.getSerializableExtra("setting");
			if (ts != null) {
				this.textviewReturnCampus.setText(ts.getName());
				this.textviewReturnCampus.setTag(ts.getId());
			}
		}
	}

	/**
	 * Renders the rows of dispatchingList; it holds the same list object, so getCount and getView
	 * reflect the activity's current contents.
	 */
	class DispatchingListAdapter extends BaseAdapter {

		private LayoutInflater inflater = null;
		private Context context;
		private List<CarDispatching> list;

		public DispatchingListAdapter(Context context,
				List<CarDispatching> list) {

			inflater = LayoutInflater.from(context);
			this.context = context;
			this.list = list;

		}

		@Override
		public int getCount() {

			return list.size();
		}

		@Override
		public Object getItem(int position) {

			return list.get(position);
		}

		@Override
		public long getItemId(int position) {

			return 0;
		}

		/**
		 * 获取布局类型
		 */
		@Override
		public int getViewTypeCount() {
			// Two types keep rows with an edit menu (type 0) apart from rows without one when
			// views are reused.
			return 2;
		}

		/**
		 * 获取当前布局类型
		 */
		@Override
		public int getItemViewType(int position) {
			CarDispatching cd = list.get(position);
			// A set row that is not past gives 0; a set row that is past gives 1; an unset row
			// gives 1 whatever its time.
			return cd.isSet() ? (cd.isSet() ? (cd.isOutTime() ? 1 : 0) : 0) : 1;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// When a view is reused, its stored holder replaces this new one.
			ViewHolder holder = new ViewHolder();
			if (convertView == null) {

				convertView = inflater.inflate(
						R.layout.schedule_send_car_list_item, parent, false);

				holder.order = (TextView) convertView.findViewById(R.id.tv_order);
				holder.startStop = (TextView) convertView
						.findViewById(R.id.start_stop);
				holder.startTime = (TextView) convertView
						.findViewById(R.id.start_time);
				holder.endTime = (TextView) convertView
						.findViewById(R.id.end_time);
				holder.duration = (TextView) convertView
						.findViewById(R.id.duration);
				holder.endStop = (TextView) convertView.findViewById(R.id.end_stop);
				holder.hasSetted = (TextView) convertView
						.findViewById(R.id.set_status);
				holder.hasSetted.setVisibility(View.VISIBLE);
				holder.moreInfoLay = (LinearLayout) convertView
						.findViewById(R.id.ll_car_driver);
				holder.tvCar = (TextView) convertView.findViewById(R.id.tv_car);
				holder.tvCarInfo = (TextView) convertView
						.findViewById(R.id.tv_car_info);
				holder.tvDriver = (TextView) convertView
						.findViewById(R.id.tv_driver);
				holder.tvRealStartTime = (TextView) convertView
						.findViewById(R.id.tv_leave_time);
				convertView.setTag(holder);

			} else {

				holder = (ViewHolder) convertView.getTag();

			}

			final CarDispatching dispatching = (CarDispatching) list
					.get(position);

			// The order number is 1-based, so the first row shows 1.
			holder.order.setText((position + 1) + "");
			holder.startTime.setText(dispatching.getStartTime());
			holder.duration.setText(dispatching.getCostMin() + "分钟");
			// The end time is the start plus costMin minutes, computed by setPlusHourMin; costMin
			// must be numeric text when present because parseInt throws otherwise, and an empty
			// value clears the field.
			if(!TextUtils.isEmpty(dispatching.getCostMin())){
				setPlusHourMin(holder.endTime, dispatching.getStartTime(), 0,
					Integer.parseInt(dispatching.getCostMin()));
			}else{
				holder.endTime.setText("");
			}
			
			holder.startStop.setText(dispatching.getStartStation());
			holder.endStop.setText(dispatching.getEndStation());
			// Each branch sets or clears the badge listener because a reused view may carry one
			// from another row.
			if (dispatching.isSet()) {
				holder.hasSetted.setBackgroundResource(R.drawable.setted_ico);
				holder.hasSetted.setOnClickListener(null);
				holder.moreInfoLay.setVisibility(View.VISIBLE);
				holder.tvCar.setText(dispatching.getCarNum());
				String carColor = dispatching.getColor();
				String carBrand = dispatching.getBrand();
				int carSeatNum = dispatching.getSeatNum();
				holder.tvCarInfo.setText((TextUtils.isEmpty(carBrand) ? ""
						: (carBrand + "  "))
						+ (TextUtils.isEmpty(carColor) ? ""
								: (carColor + "  ")) + carSeatNum + "座");
				holder.tvDriver.setText(dispatching.getDriverName());
				holder.tvRealStartTime.setText(dispatching.getStartTime());

			} else {
				holder.moreInfoLay.setVisibility(View.GONE);
				// An unset row in the past gets a disabled badge; an unset row that is still ahead
				// opens the set dialog when its badge is tapped.
				if (dispatching.isOutTime()) {// 超出当前时间
					holder.hasSetted
							.setBackgroundResource(R.drawable.set_disable_ico);
					holder.hasSetted.setOnClickListener(null);
				} else {
					holder.hasSetted.setBackgroundResource(R.drawable.unset_ico);
					holder.hasSetted.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							showSelectCarDriverDialog(dispatching);
						}
					});
				}

			}

			return convertView;
		}

		/**
		 * Caches the row views so findViewById runs only when a row view is first inflated.
		 */
		class ViewHolder {
			public TextView order;
			public TextView startStop, endStop;
			public TextView startTime;
			public TextView endTime;
			public TextView duration;
			public TextView hasSetted, tvCar, tvDriver, tvRealStartTime;
			public LinearLayout moreInfoLay;
			public TextView tvCarInfo;
		}
	}
}
