/*
 * Lets the user create or edit one physical-exam entry and returns it to the caller: a name, an
 * icon number, a location, a notice and an ordered list of time slots, each with a date, start and
 * end time and a quota. onCreate reads the allowed date range and an optional existing
 * PhysicalExam from the intent, loadData copies an existing entry into the form, and
 * showItemsDatas draws one row per slot in timeItemList. Each change to the list (add or edit
 * through showSettingDialog, delete locally or through doDelete on the server) is followed by
 * resetNumbers, which renumbers the quota ranges, and then by a full redraw, so a row's view id,
 * its delete tag and its list index stay equal. validate checks the form and hands the result back
 * through setResult before finishing.
 */
package com.brabeno.app.activity.BodyCheck;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.BodyCheck.model.PhysicalExam;
import com.brabeno.app.activity.BodyCheck.model.ProjectExam;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.DateTimePicker;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.UIUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AddCheckItemActivity extends NormalActivity {

	@Bind(R.id.tv_title)
	TextView tvTitle;
	@Bind(R.id.submit_top_btn)
	TextView submitTopBtn;
	@Bind(R.id.et_check_item_name)
	EditText etCheckItemName;
	@Bind(R.id.iv_item_icon)
	ImageView ivItemIcon;
	@Bind(R.id.ll_item_icon)
	LinearLayout llItemIcon;
	@Bind(R.id.et_item_check_place)
	EditText etItemCheckPlace;
	@Bind(R.id.item_container)
	LinearLayout newItemContainer;
	@Bind(R.id.add_time_item_btn)
	LinearLayout addTimeItemBtn;
	@Bind(R.id.et_notice)
	EditText etNotice;
	@Bind(R.id.content_lay)
	LinearLayout contentLay;
	@Bind(R.id.scroll_view)
	ScrollView scrollView;

	/**
	 * Allowed slot date range taken from the intent; new slots must fall inside it, and onCreate
	 * closes the screen if either value is empty.
	 */
	private String startDate = "";
	private String endDate = "";
	/**
	 * Position of the edited entry in the caller's list, or -1 when none was passed; it is
	 * returned as pos only when it was set.
	 */
	private int itemPos = -1;
	/**
	 * Reset to zero and counted up again on each redraw; each row's view id and delete tag are
	 * derived from it.
	 */
	private int newItemCount = 0;
	/**
	 * Null when a new entry is being created, in which case validate builds one.
	 */
	private PhysicalExam examItem = null;
	/**
	 * Slots in display order; resetNumbers and the ordering checks in showSettingDialog both
	 * depend on this order.
	 */
	private List<ProjectExam> timeItemList = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_check_item);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		startDate = getIntent().getStringExtra("startDate");
		endDate = getIntent().getStringExtra("endDate");
		examItem = (PhysicalExam) getIntent().getSerializableExtra("item");
		itemPos = getIntent().getIntExtra("pos", -1);
		// Both dates are required. The views are bound only in this branch, so when a date is
		// missing the screen finishes before any bound field is used.
		if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
			ButterKnife.bind(this);
			// The first four characters of each date are parsed as the year; a shorter or
			// non-numeric string throws.
			START_YEAR = Integer.parseInt(startDate.substring(0, 4));
			END_YEAR = Integer.parseInt(endDate.substring(0, 4));
			// When no item is passed, the form stays empty for a new entry and the title keeps its
			// layout text.
			if (examItem != null) {
				tvTitle.setText(examItem.getExamName());
				loadData();
			}
		} else {
			showCustomToast("参数传递错误");
			finish();
		}
	}

	private void loadData() {
		etCheckItemName.setText(examItem.getExamName());
		// The tag, not the drawable, carries the icon number that validate reads back; any number
		// outside 0 to 3 shows common_check and is tagged "0".
		switch (examItem.getIconNum()) {
			case 0:
				ivItemIcon.setBackgroundResource(R.drawable.add_group_member_button);
				ivItemIcon.setTag("0");
				break;
			case 1:
				ivItemIcon.setBackgroundResource(R.drawable.common_check);
				ivItemIcon.setTag("1");
				break;
			case 2:
				ivItemIcon.setBackgroundResource(R.drawable.check_blood);
				ivItemIcon.setTag("2");
				break;
			case 3:
				ivItemIcon.setBackgroundResource(R.drawable.x_ray);
				ivItemIcon.setTag("3");
				break;
			default:
				ivItemIcon.setBackgroundResource(R.drawable.common_check);
				ivItemIcon.setTag("0");
				break;
		}
		etItemCheckPlace.setText(examItem.getLocation());
		etNotice.setText(examItem.getAttention());
		timeItemList = examItem.getProjectExams();
		// Rows are built only for a non-empty list; otherwise the container is left as laid out.
		if (timeItemList != null && timeItemList.size() > 0) {
			showItemsDatas();
		}
	}

	private void showItemsDatas() {
		// Each call rebuilds all rows from scratch, which keeps every row's id and delete tag
		// equal to its current list index.
		newItemContainer.removeAllViews();
		newItemCount = 0;
		for (int i = 0; i < timeItemList.size(); i++) {
			final ProjectExam ie = timeItemList.get(i);
			newItemCount++;
			LinearLayout insideLayout = new LinearLayout(context);
			// The row's view id is its list index; the row click handler uses it to find the slot
			// before it.
			insideLayout.setId(newItemCount - 1);
			Log.i("info", "setid=" + (newItemCount - 1));
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp2px(50));
			params.setMargins(0, 0, 0, dp2px(1));
			insideLayout.setLayoutParams(params);
			insideLayout.setGravity(Gravity.CENTER_VERTICAL);
			int insidecolor = Color.parseColor("#ffffff");
			insideLayout.setBackgroundColor(insidecolor);

			ImageView delbtn = new ImageView(context);
			delbtn.setBackgroundResource(R.drawable.icon_delete);
			LinearLayout.LayoutParams dparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			dparams.setMargins(dp2px(10), 0, 0, 0);
			delbtn.setLayoutParams(dparams);
			// The tag holds the index taken at draw time; it stays correct because every change to
			// the list redraws the rows.
			delbtn.setTag(newItemCount - 1);
			delbtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!UIUtil.isFastDoubleClick()) {
						int pos = Integer.parseInt(v.getTag().toString());
						// A slot with a server id is deleted remotely first and removed only when
						// that succeeds; a slot with an empty id was never saved and is dropped
						// locally at once.
						if (!TextUtils.isEmpty(ie.getId())) {
							doDelete(ie.getId(), pos);
						} else {
							--newItemCount;
							timeItemList.remove(pos);
							resetNumbers(timeItemList);
							showItemsDatas();
						}
					}
				}
			});

			TextView tvDate = new TextView(context);
			tvDate.setGravity(Gravity.CENTER);
			tvDate.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			tvDate.setTextColor(Color.parseColor("#333333"));
			tvDate.setSingleLine(false);
			tvDate.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
			tvDate.setEllipsize(TextUtils.TruncateAt.END);
			tvDate.setText(ie.getDate());
			LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
			p1.gravity = Gravity.CENTER_VERTICAL;
			p1.setMargins(dp2px(10), 0, dp2px(5), 0);
			tvDate.setLayoutParams(p1);
			// When consecutive slots share a date, only the first one shows it; INVISIBLE keeps
			// the hidden view's space so the columns stay aligned.
			if (i != 0) {
				ProjectExam lastPe = timeItemList.get(i - 1);
				if (ie.getDate().equals(lastPe.getDate())) {
					tvDate.setVisibility(View.INVISIBLE);
				}
			}

			TextView etNew = new TextView(context);
			etNew.setGravity(Gravity.CENTER);
			etNew.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			etNew.setSingleLine(false);
			etNew.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
			etNew.setEllipsize(TextUtils.TruncateAt.END);
			String start;
			// Times are cut to their first five characters, the hour and minute part, so
			// "08:30:00" shows as "08:30".
			if (ie.getStartTime().length() > 5) {
				start = ie.getStartTime().substring(0, 5);
			} else {
				start = ie.getStartTime();
			}
			String s = ie.getEndTime().length() > 5 ? ie.getEndTime().substring(0, 5) : ie.getEndTime();
			etNew.setText(Html.fromHtml("<font color=#5599e5 >" + start + " - " + s + "</font>"));
			LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
			p.gravity = Gravity.CENTER_VERTICAL;
			p.setMargins(0, 0, dp2px(5), 0);
			etNew.setLayoutParams(p);

			TextView tvNum = new TextView(context);
			tvNum.setGravity(Gravity.CENTER);
			tvNum.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			tvNum.setTextColor(Color.parseColor("#333333"));
			tvNum.setSingleLine(false);
			tvNum.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
			tvNum.setEllipsize(TextUtils.TruncateAt.END);
			// Shows the quota range set by resetNumbers, for example "4 - 8".
			tvNum.setText(Html.fromHtml("<font color=#5599e5 ><u>" + ie.getStartNo() + " - " + ie.getEndNo() + "</u></font>"));
			LinearLayout.LayoutParams p2 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
			p2.gravity = Gravity.CENTER_VERTICAL;
			p2.setMargins(0, 0, dp2px(5), 0);
			tvNum.setLayoutParams(p2);

			insideLayout.addView(delbtn);
			insideLayout.addView(tvDate);
			insideLayout.addView(etNew);
			insideLayout.addView(tvNum);

			insideLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!UIUtil.isFastDoubleClick()) {
						// Row 0 has no predecessor. Other rows pass the slot before them, but
						// showSettingDialog ignores it here because ie is non-null, which means
						// edit mode.
						if (v.getId() == 0) {
							showSettingDialog(ie, null, 0);
						} else {
							ProjectExam lastPE = timeItemList.get(v.getId() - 1);
							showSettingDialog(ie, lastPE, v.getId());
						}
					}
				}
			});
			newItemContainer.addView(insideLayout);
		}
	}
	

	/**
	 * Gives the slots consecutive ranges in list order: each range starts one after the previous
	 * end and spans allowCount numbers. With counts 3, 5 and 2, the ranges are 1-3, 4-8 and 9-10.
	 */
	private void resetNumbers(List<ProjectExam> timeList) {
		int n=1;
		for (ProjectExam pe : timeList) {
			pe.setStartNo(n+"");
			pe.setEndNo((pe.getAllowCount()+n-1)+"");
			n+=pe.getAllowCount();
		}
	}

	/**
	 * Shared handler for the three clickable views wired by the binder; clicks in fast succession
	 * are ignored.
	 */
	@OnClick({R.id.submit_top_btn, R.id.ll_item_icon, R.id.add_time_item_btn})
	public void onViewClicked(View view) {
		if (!UIUtil.isFastDoubleClick()) {
			switch (view.getId()) {
				case R.id.submit_top_btn:
					validate();
					break;
				case R.id.ll_item_icon:
					showIconSelectDialog(R.array.body_check_icon_num, ivItemIcon);
					break;
				case R.id.add_time_item_btn:
					// The last slot, if there is one, fills in the new slot's date and start time
					// and is used to check that the new slot comes after it.
					if (timeItemList != null && timeItemList.size() > 0) {
						showSettingDialog(null, timeItemList.get(timeItemList.size() - 1), 0);
					} else {
						showSettingDialog(null, null, 0);
					}
					break;
			}
		}
	}

	/**
	 * A non-null pE means edit mode: the date and times are locked, only the quota can change, and
	 * the slot is stored back at pos. Otherwise a new slot is built from the dialog and appended;
	 * lastPE, when given, fills in the date and start time and limits both. In either mode a
	 * failed check shows a toast and leaves the dialog open.
	 */
	private void showSettingDialog(final ProjectExam pE, final ProjectExam lastPE, final int pos) {
		View view = LayoutInflater.from(context).inflate(R.layout.time_people_cnt_setting_dialog_layout, null);
		TextView title = (TextView) view.findViewById(R.id.edit_title_text);
		final TextView tvDate = (TextView) view.findViewById(R.id.tv_date);
		final TextView tvStartTime = (TextView) view.findViewById(R.id.tv_start_time);
		final TextView tvEndTime = (TextView) view.findViewById(R.id.tv_end_time);
		final EditText etNum = (EditText) view.findViewById(R.id.et_people_num);
		if (pE != null) {
			title.setText("编辑");
			tvDate.setText(pE.getDate());
			// Stored times need at least five characters here, since substring(0, 5) throws on
			// shorter strings.
			tvStartTime.setText(pE.getStartTime().substring(0, 5));
			tvEndTime.setText(pE.getEndTime().substring(0, 5));
			tvDate.setEnabled(false);
			tvStartTime.setEnabled(false);
			tvEndTime.setEnabled(false);
			tvDate.setTextColor(Color.parseColor("#999999"));
			tvStartTime.setTextColor(Color.parseColor("#999999"));
			tvEndTime.setTextColor(Color.parseColor("#999999"));
			etNum.setText(pE.getAllowCount() + "");
		} else if (lastPE != null) {
			tvDate.setText(lastPE.getDate());
			// By default a new slot starts where the previous one ended.
			tvStartTime.setText(lastPE.getEndTime().substring(0, 5));
		}
		tvDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!UIUtil.isFastDoubleClick()) {
					//日期选择
					showDateSelecterNormal(tvDate);
				}
			}
		});
		tvStartTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!UIUtil.isFastDoubleClick()) {
					showTimeSelecter(tvStartTime, null);
				}
			}
		});
		tvEndTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!UIUtil.isFastDoubleClick()) {
					showTimeSelecter(tvEndTime, null);
				}
			}
		});

		TextView cancelButton = (TextView) view.findViewById(R.id.cancel_button);
		TextView okButton = (TextView) view.findViewById(R.id.ok_button);
		// Stored in the dialog field rather than a local variable; the cancel and OK handlers
		// dismiss it through that field.
		dialog = new Dialog(context, R.style.Theme_UMDialog);
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!UIUtil.isFastDoubleClick()) {
					String numstr = etNum.getText().toString().trim();
					if (pE != null) {
						if (TextUtils.isEmpty(numstr)) {
							showCustomToast("名额数不能为空");
						} else if (Integer.parseInt(numstr) == 0) {
							showCustomToast("名额数不能为0");
						} else {
							pE.setAllowCount(Integer.parseInt(numstr));
							// pos equals the row's list index, so this replaces the slot in place;
							// renumbering then shifts the ranges of every later slot.
							timeItemList.set(pos, pE);
							resetNumbers(timeItemList);
							showItemsDatas();
							setSoftInputOff(v.getWindowToken());
							dialog.dismiss();
						}
					} else {
						// Checks run in this order and stop at the first failure: date present,
						// date inside the startDate to endDate range as judged by
						// compareDateByString, both times present, compareHourMinString of start
						// against end, the checks against lastPE's date and end time, then a quota
						// that is present and not zero.
						String datestr = tvDate.getText().toString().trim();
						String startTimestr = tvStartTime.getText().toString().trim();
						String endTimestr = tvEndTime.getText().toString().trim();
						if (TextUtils.isEmpty(datestr)) {
							showCustomToast("请设置日期");
						} else if (DateTimePicker.compareDateByString(startDate, datestr) < 0 || DateTimePicker.compareDateByString(datestr, endDate) < 0) {
							showCustomToast("可设置日期区间为:\n" + startDate + " 至 " + endDate);
						} else if (TextUtils.isEmpty(startTimestr)) {
							showCustomToast("请设置时间段开始时间");
						} else if (TextUtils.isEmpty(endTimestr)) {
							showCustomToast("请设置时间段结束时间");
						} else if (compareHourMinString(startTimestr, endTimestr) <= 0) {
							showCustomToast("时间段结束时间应晚于开始时间");
						} else if (lastPE != null && DateTimePicker.compareDateByString(lastPE.getDate(), datestr) < 0) {
							showCustomToast("日期应不早于上一时间段日期");
						} else if (lastPE != null && lastPE.getDate().equals(datestr) && compareHourMinString(lastPE.getEndTime().substring(0, 5), startTimestr) < 0) {
							showCustomToast("时间段开始时间应不早于上一时间段结束时间");
						} else if (TextUtils.isEmpty(numstr)) {
							showCustomToast("名额数不能为空");
						} else if (Integer.parseInt(numstr) == 0) {
							showCustomToast("名额数不能为0");
						} else {
							ProjectExam proE = new ProjectExam();
							proE.setDate(datestr);
							proE.setStartTime(startTimestr);
							proE.setEndTime(endTimestr);
							proE.setAllowCount(Integer.parseInt(numstr));

							// New slots always go to the end, so the list keeps the order in which
							// the slots were entered.
							timeItemList.add(proE);
							resetNumbers(timeItemList);
							showItemsDatas();
							setSoftInputOff(v.getWindowToken());
							dialog.dismiss();
						}
					}
				}
			}
		});
	}

	/**
	 * Deletes a saved slot on the server, then removes the slot at pos locally and redraws. The
	 * busy indicator started here is stopped in both onSuccess and onFailure.
	 */
	private void doDelete(String id, final int pos) {
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		// The token, user id and college id are sent as query parameters together with the slot's
		// id.
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId", BodyCheckMainActivity.collegeId);
		params.addQueryStringParameter("projectId", id);
		http.send(HttpRequest.HttpMethod.DELETE,
				"http://app-server.example:8080/api/app/physicalExam/deleteProjectById", params, new RequestCallBack<String>() {

					@Override
					public void onStart() {

					}

					@Override
					public void onLoading(long total, long current, boolean isUploading) {

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						Log.d("Info", "body check do delete  item  project***" + responseInfo.result);
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							Log.d("Info", "code" + String.valueOf(obj.optInt("code")));
							// Only code 200 in the JSON body counts as a deletion. Any other code
							// shows the code and message and leaves the list unchanged, and a body
							// that is not JSON is only printed.
							if (obj.optInt("code") == 200) {
								--newItemCount;
								timeItemList.remove(pos);
								resetNumbers(timeItemList);
								showItemsDatas();
							} else {
								showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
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
	 * Checks the fields in order and reports only the first problem. The icon check relies on the
	 * tag: null means no icon was chosen, or the choice was reset.
	 */
	private void validate() {
		if (TextUtils.isEmpty(etCheckItemName.getText().toString().trim())) {
			showCustomToast("体检项目名称不能为空");
		} else if (ivItemIcon.getTag() == null) {
			showCustomToast("请设置图标");
		} else if (TextUtils.isEmpty(etItemCheckPlace.getText().toString().trim())) {
			showCustomToast("体检地点不能为空");
		} else if (timeItemList.size() == 0) {
			showCustomToast("请设置时段与人数");
		} else if (TextUtils.isEmpty(etNotice.getText().toString().trim())) {
			showCustomToast("注意事项不能为空");
		} else {
			Intent intent = new Intent();
			// Editing reports update=true, plus the caller's pos when one was passed; a new entry
			// reports update=false.
			if (examItem != null) {
				intent.putExtra("update", true);
				if (itemPos != -1) {
					intent.putExtra("pos", itemPos);
				}
			} else {
				intent.putExtra("update", false);
				examItem = new PhysicalExam();
			}
			// The raw, untrimmed text is stored, although emptiness was checked on the trimmed
			// text.
			examItem.setExamName(etCheckItemName.getText().toString());
			examItem.setIconNum(Integer.parseInt(ivItemIcon.getTag().toString()));
			examItem.setLocation(etItemCheckPlace.getText().toString());
			examItem.setAttention(etNotice.getText().toString());
			// The result carries the whole slot list with its renumbered ranges.
			examItem.setProjectExams(timeItemList);
			intent.putExtra("examItem", examItem);
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	/**
	 * Lists the icon numbers from the given string array resource. Picking one stores the number
	 * string as the ImageView's tag and shows its drawable; the reset button clears the tag, so
	 * validate asks for an icon again.
	 */
	public void showIconSelectDialog(int arrayCodes, final ImageView imageView) {
		String[] codes = getResources().getStringArray(arrayCodes);
		ArrayList<String> codeli = new ArrayList<String>();
		for (int i = 0; i < codes.length; i++) {
			codeli.add(codes[i]);
		}

		// The adapter and the click listener both read cl, so a clicked position maps to the same
		// entry in each.
		final ArrayList<String> cl = (ArrayList<String>) codeli.clone();
		View layout = getLayoutInflater().inflate(R.layout.dropdown_list_view, null);
		resetBtn = (TextView) layout.findViewById(R.id.cancel_btn);
		resetBtn.setText("重置");
		resetBtn.setVisibility(View.VISIBLE);
		// A local dialog, separate from the dialog field that showSettingDialog uses.
		final Dialog dialog = new Dialog(this, R.style.dialog_style);
		dialog.setCanceledOnTouchOutside(false);
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT);
		dialog.addContentView(layout, params);
		dialog.show();
		ListView listv = (ListView) layout.findViewById(R.id.dropdown_list);
		listv.setAdapter(new IconListAdapter(context, cl));

		listv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int pos, long id) {
				imageView.setTag(cl.get(pos).toString());
				// Entries must be numeric strings, because parseInt throws on any other text.
				int num = Integer.parseInt(cl.get(pos).toString());
				switch (num) {
					case 0:
						imageView.setBackgroundResource(R.drawable.add_group_member_button);
						break;
					case 1:
						imageView.setBackgroundResource(R.drawable.common_check);
						break;
					case 2:
						imageView.setBackgroundResource(R.drawable.check_blood);
						break;
					case 3:
						imageView.setBackgroundResource(R.drawable.x_ray);
						break;
					default:
						imageView.setBackgroundResource(R.drawable.common_check);
						break;
				}
				dialog.dismiss();
			}

		});
		resetBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!UIUtil.isFastDoubleClick()) {
					imageView.setTag(null);
					imageView.setBackgroundResource(R.drawable.add_group_member_button);
					dialog.dismiss();
				}
			}
		});
	}

	/**
	 * Draws one icon per entry of the icon number list, using the same number-to-drawable mapping
	 * as loadData.
	 */
	class IconListAdapter extends BaseAdapter {
		private LayoutInflater inflater = null;
		private Context context;
		private List<String> IconNums;

		public IconListAdapter(Context context,
							   List<String> IconNums) {
			this.context = context;
			inflater = LayoutInflater.from(context);
			this.IconNums = IconNums;
		}

		@Override
		public int getCount() {
			return IconNums.size();
		}

		@Override
		public Object getItem(int position) {

			return IconNums.get(position);
		}

		@Override
		public long getItemId(int position) {

			// Every item reports id 0; the click listener works from the position instead.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A row is inflated fresh for each position and convertView is not reused.
			View view = inflater.inflate(R.layout.body_check_icon_list_item, parent, false);


			ImageView icon = (ImageView) view.findViewById(R.id.icon_id);

			String num = IconNums.get(position);
			// An empty entry leaves the row's icon without a background; other non-numeric text
			// throws.
			if (!TextUtils.isEmpty(num)) {
				int no = Integer.parseInt(num);
				switch (no) {
					case 0:
						icon.setBackgroundResource(R.drawable.add_group_member_button);
						break;
					case 1:
						icon.setBackgroundResource(R.drawable.common_check);
						break;
					case 2:
						icon.setBackgroundResource(R.drawable.check_blood);
						break;
					case 3:
						icon.setBackgroundResource(R.drawable.x_ray);
						break;
					default:
						icon.setBackgroundResource(R.drawable.common_check);
						break;
				}
			}
			return view;
		}
	}
}
