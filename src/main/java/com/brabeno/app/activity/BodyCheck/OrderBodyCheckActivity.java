/*
 * Books a time slot for one physical exam and submits the booking. onCreate needs a physicalId and
 * a PhysicalExam in the intent and finishes without them. initViews fills the exam details and
 * builds collapsible date groups of slot rows, each row with a checkbox, and getPersonInfo fetches
 * the current user's member record to fill the header. The order button works in two presses: the
 * first stores the checked slot's id in checkedOptId and switches to the confirmation layout; the
 * second runs checkConflict, which either posts the booking through doConfirmApply or first asks
 * the user in a dialog.
 */
package com.brabeno.app.activity.BodyCheck;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.BodyCheck.model.PhysicalExam;
import com.brabeno.app.activity.BodyCheck.model.Physicalstu;
import com.brabeno.app.activity.BodyCheck.model.ProjectExam;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.model.UserMember;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.util.UIUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 体检预约
 */
public class OrderBodyCheckActivity extends NormalActivity {
	@Bind(R.id.name)
	TextView name;
	@Bind(R.id.sex)
	TextView sex;
	@Bind(R.id.phone_no)
	TextView phoneNo;
	@Bind(R.id.tv_number_title)
	TextView tvNumberTitle;
	@Bind(R.id.student_no)
	TextView studentNo;
	@Bind(R.id.user_head)
	ImageView userHead;
	@Bind(R.id.id_card)
	TextView idCard;
	@Bind(R.id.item_name)
	TextView itemName;
	@Bind(R.id.order_check_time)
	TextView orderCheckTime;
	@Bind(R.id.check_place)
	TextView checkPlace;
	@Bind(R.id.do_order_btn)
	TextView doOrderBtn;
	@Bind(R.id.tv_title)
	TextView tvTitle;
	@Bind(R.id.item_name_tv)
	TextView itemNameTv;
	@Bind(R.id.check_place_tv)
	TextView checkPlaceTv;
	@Bind(R.id.tv_attention)
	TextView attentionTv;
	@Bind(R.id.item_container)
	LinearLayout newItemContainer;
	@Bind(R.id.choose_time_lay)
	LinearLayout chooseTimeLay;
	@Bind(R.id.confirm_lay)
	LinearLayout confirmLay;

	/**
	 * View id of the checkbox that is currently checked, or -1 when none is. Checkbox ids are the
	 * slot list indices, so valid values run from 0 to the number of slots minus 1.
	 */
	private int temp = -1;

	/**
	 * Holds every slot checkbox in list order; onViewClicked scans it to find which ones are
	 * checked.
	 */
	private List<CheckBox> cbList = new ArrayList<CheckBox>();
	/**
	 * Comma-joined tags (slot ids) of the checked boxes, with the leading comma removed. It is
	 * sent as projectId to both server calls.
	 */
	private String checkedOptId = "";
	private String physicalId = "";
	private PhysicalExam pExam = null;
	/**
	 * Maps each slot id to its display label, the date plus "start - end". It supplies the
	 * confirmation text and the conflict dialog text.
	 */
	private Map timeMap = new HashMap();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_body_check);

		// Both extras are required; without them the activity finishes before any views are bound
		// or any request is sent.
		physicalId = getIntent().getStringExtra("physicalId");
		pExam = (PhysicalExam) getIntent().getSerializableExtra("pe");
		if(pExam == null || TextUtils.isEmpty(physicalId)) {
			showCustomToast("参数传递错误");
			OrderBodyCheckActivity.this.finish();
			return;
		}
		initViews();
		getPersonInfo(AppConstants.TOKENINFO.getUserId());
	}

	private void initViews() {
		// Must run before any bound field is used below; every field access in this method relies
		// on it.
		ButterKnife.bind(this);
		itemName.setText(pExam.getExamName());
		itemNameTv.setText(pExam.getExamName());
		// Leaves the booked-time field with no visible text until the first button press fills it
		// with the chosen slot.
		orderCheckTime.setText(Html.fromHtml("<font color=#333333 ></font>"));
		checkPlace.setText(pExam.getLocation());
		checkPlaceTv.setText(pExam.getLocation());
		attentionTv.setText(pExam.getAttention());

		final List<ProjectExam> itemTimeList = pExam.getProjectExams();
		if(itemTimeList != null && itemTimeList.size() > 0) {
			LinearLayout dayLayout = null;
			final Drawable uIcon = getResources().getDrawable(R.drawable.content_hide);
			final Drawable dIcon = getResources().getDrawable(R.drawable.content_show);
			// setCompoundDrawables draws with each drawable's current bounds, so the bounds are
			// set to its minimum size here; without them the arrow icons would not appear.
			uIcon.setBounds(0, 0, uIcon.getMinimumWidth(), uIcon.getMinimumHeight());
			dIcon.setBounds(0, 0, dIcon.getMinimumWidth(), dIcon.getMinimumHeight());

			// Starts a new date group only at index 0 or when a slot's date differs from the one
			// before it, so grouping relies on the list being ordered by date. For example, dates
			// A, A, B, A produce three groups: A (two rows), B, and A.
			for (int i = 0; i < itemTimeList.size(); i++) {
				final ProjectExam ie = itemTimeList.get(i);
				if (i == 0) {
					final TextView dateTitle = new TextView(context);
					dateTitle.setGravity(Gravity.LEFT);
					dateTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);        //设置当前文字大小
					dateTitle.setTextColor(Color.parseColor("#000000"));        //设置当前文字颜色
					dateTitle.setBackgroundColor(Color.parseColor("#ffffff"));
					dateTitle.setSingleLine(false);
					// TextView applies its filters inside setText, so the displayed title is cut
					// to at most 20 characters.
					dateTitle.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
					dateTitle.setEllipsize(TextUtils.TruncateAt.END);
					dateTitle.setText(Html
							.fromHtml("<font size=20sp color=#666666 ><b>" + ie.getDate()+"   "
									+ TimeUtils.getWeekOfDate(ie
									.getDate()) + "</b></font>"));
					dateTitle.setCompoundDrawables(null,null,dIcon, null);
					dateTitle.setCompoundDrawablePadding(dp2px(10));
					LinearLayout.LayoutParams pt = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					pt.gravity = Gravity.CENTER_VERTICAL;
					dateTitle.setLayoutParams(pt);
					newItemContainer.addView(dateTitle);

					final LinearLayout dayItemsLayout = new LinearLayout(context);
					LinearLayout.LayoutParams dayparams = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					dayItemsLayout.setOrientation(LinearLayout.VERTICAL);
					dayItemsLayout.setGravity(Gravity.CENTER_VERTICAL);
					dayItemsLayout.setLayoutParams(dayparams);
					// Groups start collapsed with the dIcon arrow. Clicking the title shows the
					// rows and switches to uIcon; clicking again hides them and restores dIcon.
					dayItemsLayout.setVisibility(View.GONE);
					dateTitle.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (dayItemsLayout.getVisibility() == View.GONE) {
								dayItemsLayout.setVisibility(View.VISIBLE);
								dateTitle.setCompoundDrawables(null,null,uIcon, null);
							} else {
								dayItemsLayout.setVisibility(View.GONE);
								dateTitle.setCompoundDrawables(null,null,dIcon, null);
							}
						}
					});
					newItemContainer.addView(dayItemsLayout);
					// Later slots on the same date are appended to this group until the date
					// changes.
					dayLayout = dayItemsLayout;
				}else {
					ProjectExam lastPe = itemTimeList.get(i - 1);
					if (!ie.getDate().equals(lastPe.getDate())) {
						final TextView dateTitle = new TextView(context);
						dateTitle.setGravity(Gravity.LEFT);
						dateTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);        //设置当前文字大小
						dateTitle.setTextColor(Color.parseColor("#000000"));        //设置当前文字颜色
						dateTitle.setBackgroundColor(Color.parseColor("#ffffff"));
						dateTitle.setSingleLine(false);
						dateTitle.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
						dateTitle.setEllipsize(TextUtils.TruncateAt.END);
						dateTitle.setText(Html
								.fromHtml("<font size=20sp color=#666666 ><b>" + ie.getDate()+"   "
										+ TimeUtils.getWeekOfDate(ie
										.getDate()) + "</b></font>"));
						dateTitle.setCompoundDrawables(null,null,dIcon, null);
						dateTitle.setCompoundDrawablePadding(dp2px(10));
						LinearLayout.LayoutParams pt = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						pt.gravity = Gravity.CENTER_VERTICAL;
						// Unlike the first group, each later group gets a top margin to separate
						// it from the group above.
						pt.setMargins(0,dp2px(10),0,0);
						dateTitle.setLayoutParams(pt);
						newItemContainer.addView(dateTitle);

						final LinearLayout dayItemsLayout = new LinearLayout(context);
						LinearLayout.LayoutParams dayparams = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						dayItemsLayout.setOrientation(LinearLayout.VERTICAL);
						dayItemsLayout.setGravity(Gravity.CENTER_VERTICAL);
						dayItemsLayout.setLayoutParams(dayparams);
						dayItemsLayout.setVisibility(View.GONE);
						dateTitle.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (dayItemsLayout.getVisibility() == View.GONE) {
									dayItemsLayout.setVisibility(View.VISIBLE);
									dateTitle.setCompoundDrawables(null,null,uIcon, null);
								} else {
									dayItemsLayout.setVisibility(View.GONE);
									dateTitle.setCompoundDrawables(null,null,dIcon, null);
								}
							}
						});
						newItemContainer.addView(dayItemsLayout);
						dayLayout = dayItemsLayout;
					}
				}
				LinearLayout insideLayout = new LinearLayout(context);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						dp2px(50));
				params.setMargins(0,0,0,dp2px(1));
				insideLayout.setLayoutParams(params);
				insideLayout.setGravity(Gravity.CENTER_VERTICAL);
				insideLayout.setBackgroundColor(Color.parseColor("#ffffff"));

				LinearLayout line1Layout = new LinearLayout(context);
				LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				line1Layout.setLayoutParams(params1);
				final CheckBox cb = new CheckBox(context);
				cb.setChecked(false);
				// The id is the list index, which the single-choice listener below stores in temp
				// and looks up again with findViewById. The tag holds the slot id that
				// onViewClicked collects.
				cb.setId(i);
				cb.setTag(ie.getId());
				cb.setButtonDrawable(R.drawable.cb_style_green);
				// only one time slot can be checked at a time
				cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						// Unchecking the earlier box re-enters this listener with isChecked false
						// and sets temp to -1, and only then does the next line store the new id.
						// Example: box 2 is checked (temp = 2) and the user checks box 5; box 2 is
						// unchecked (temp = -1), then temp becomes 5.
						if (isChecked) {
							if (temp != -1) {
								CheckBox tempButton = (CheckBox) findViewById(temp);
								if (tempButton != null) {
									tempButton.setChecked(false);
								}
							}
							temp = buttonView.getId();
						} else {
							temp = -1;
						}
					}
				});
				// A slot can be picked only while it has free places; a count of 0 or less
				// disables its checkbox.
				if (ie.getNotChoiceCount() > 0) {
					cb.setEnabled(true);
				} else {
					cb.setEnabled(false);
				}
				cbList.add(cb);


				TextView etNew = new TextView(context);
				etNew.setGravity(Gravity.CENTER);
				etNew.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);        //设置当前文字大小
				etNew.setSingleLine(false);
				etNew.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
				etNew.setEllipsize(TextUtils.TruncateAt.END);
				// Times are cut to their first five characters, so "08:30:00" is shown as "08:30".
				// Shorter strings are shown as they are.
				String start = ie.getStartTime().length() > 5 ? ie.getStartTime().substring(0, 5) : ie.getStartTime();
				etNew.setText(Html
						.fromHtml("<font color=#5599e5 >" + start + " - "
								+ (ie.getEndTime()
								.length() > 5 ? ie
								.getEndTime()
								.substring(0, 5)
								: ie.getEndTime())
								+ "</font>"));
				// After the checkbox, the remaining row width is split 2:2:1 between the time
				// range, the number range and the remaining-places count.
				LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
						0,
						LinearLayout.LayoutParams.WRAP_CONTENT, 2);
				p.gravity = Gravity.CENTER_VERTICAL;
				p.setMargins(dp2px(10), 0, dp2px(5), 0);
				etNew.setLayoutParams(p);


				TextView tvNumbers = new TextView(context);
				tvNumbers.setGravity(Gravity.CENTER);
				tvNumbers.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);        //设置当前文字大小
				tvNumbers.setTextColor(Color.parseColor("#333333"));        //设置当前文字颜色
				tvNumbers.setSingleLine(false);
				tvNumbers.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
				tvNumbers.setEllipsize(TextUtils.TruncateAt.END);
				tvNumbers.setText(Html
						.fromHtml("<font color=#666666 >号段:</font><font color=#333333 >("+ie.getStartNo()+" ~ "+ie.getEndNo()+")</font>"));
				LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams(
						0,
						LinearLayout.LayoutParams.WRAP_CONTENT, 2);
				p1.gravity = Gravity.CENTER_VERTICAL;
				p1.setMargins(0, 0, dp2px(5), 0);
				tvNumbers.setLayoutParams(p1);


				TextView tvNum = new TextView(context);
				tvNum.setGravity(Gravity.CENTER);
				tvNum.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);        //设置当前文字大小
				tvNum.setTextColor(Color.parseColor("#333333"));        //设置当前文字颜色
				tvNum.setSingleLine(false);
				tvNum.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
				tvNum.setEllipsize(TextUtils.TruncateAt.END);
				tvNum.setText(Html
						.fromHtml("<font color=#666666 >剩余:</font><font color=#36ad2d >"+ie.getNotChoiceCount()+"</font>"));
				LinearLayout.LayoutParams p2 = new LinearLayout.LayoutParams(
						0,
						LinearLayout.LayoutParams.WRAP_CONTENT, 1);
				p2.gravity = Gravity.CENTER_VERTICAL;
				p2.setMargins(0, 0, dp2px(5), 0);
				tvNum.setLayoutParams(p2);

				line1Layout.addView(cb);
				line1Layout.addView(etNew);
				line1Layout.addView(tvNumbers);
				line1Layout.addView(tvNum);
				insideLayout.addView(line1Layout);
				// The label is taken from the rendered etNew text, so it already carries the
				// shortened times.
				timeMap.put(ie.getId(), ie.getDate() + "　" + etNew.getText().toString());
				insideLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The whole row acts as the checkbox; a tap that UIUtil reports as a fast
						// double click is ignored.
						if (!UIUtil.isFastDoubleClick()) {
							cb.toggle();
						}
					}
				});
				// dayLayout is never null here, because the i == 0 branch always assigns it before
				// the first row is added.
				dayLayout.addView(insideLayout);
			}

		}else {
			// When there are no slots, a single red notice replaces the date groups.
			TextView noData = new TextView(context);
			noData.setGravity(Gravity.LEFT);
			noData.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);        //设置当前文字大小
			noData.setTextColor(Color.parseColor("#333333"));        //设置当前文字颜色
			noData.setBackgroundColor(Color.parseColor("#ffffff"));
			noData.setSingleLine(false);
			noData.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
			noData.setEllipsize(TextUtils.TruncateAt.END);
			noData.setText(Html
					.fromHtml("<font color=#ff0000 >没有可预约的时间段</font>"));
			LinearLayout.LayoutParams pt = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			pt.gravity = Gravity.CENTER_VERTICAL;
			noData.setLayoutParams(pt);
			newItemContainer.addView(noData);
		}
	}

	private void getPersonInfo(String userId) {
		// Without a network connection, only a toast is shown; no progress indicator is started
		// and no request is sent.
		if (NetworkState.hasInternet(this)) {
			showProcess();
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());//登陆凭证
			params.addQueryStringParameter("userId", userId);
			HttpUtils httpUtils = HttpTools.getHttpUtils();
			httpUtils.send(
					HttpRequest.HttpMethod.GET,
					"http://social.service.example:8080/api/app/orgMember/getMemberByUserId",
					params,
					new RequestCallBack<String>() {
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							String result = responseInfo.result;
							try {
								JSONObject obj = new JSONObject(result);
								// Each branch below calls stopProcess first, so the progress
								// indicator closes whether the result is shown, refused or fails
								// to parse.
								if (obj.getInt("code") == 200) {//验证成功
									if (obj.has("body")) {//身份
										UserMember userMember = JSONBuilder.getBuilder().jsonToObject(obj.getString("body"), UserMember.class);
										stopProcess();
										// Type 0 fills the header from the student record and type
										// 1 from the employee record; any other type leaves the
										// header unchanged.
										switch (userMember.getType()){
											case 0://【学生】
												OrganStudentBean stu = userMember.getStudentBean();
												if(!TextUtils.isEmpty(stu.getImageUrl())){
													ImageLoader.getInstance().displayImage(stu.getImageUrl(),userHead, App.getPortraitImageLoaderDisplayOpition());
												} else {
													userHead.setImageResource(R.drawable.home_button_info_normal);
												}
												name.setText(stu.getName());
												// A sex value of 1 shows the female label and any
												// other number shows the male label.
												if(Integer.valueOf(stu.getSex())==1){
													sex.setText("女");
												} else {
													sex.setText("男");
												}
												studentNo.setText(stu.getStudentNo());
												phoneNo.setText(stu.getTelephone());
												idCard.setText(stu.getIdentityNo());
												break;
											case 1://【老师】
												OrganEmployeeBean oemployee = userMember.getEmployeeBean();
												// For employees, the number field is relabelled and
												// shows the employee code instead of a student
												// number.
												tvNumberTitle.setText("工　号:");
												if(!TextUtils.isEmpty(oemployee.getImageUrl())){
													ImageLoader.getInstance().displayImage(oemployee.getImageUrl(),userHead, App.getPortraitImageLoaderDisplayOpition());
												} else {
													userHead.setImageResource(R.drawable.home_button_info_normal);
												}
												name.setText(oemployee.getName());
												if(Integer.valueOf(oemployee.getSex())==1){
													sex.setText("女");
												} else {
													sex.setText("男");
												}
												studentNo.setText(oemployee.getEmployeeCode());
												phoneNo.setText(oemployee.getTelephone());
												idCard.setText(oemployee.getIdentityNo());
												break;
										}
									} else {
										stopProcess();
										showCustomToast("获取人员信息失败");
									}
								} else {
									stopProcess();
									// For a non-200 reply, the toast shows the server's code
									// followed by its message.
									showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
								}
							} catch (Exception e) {
								stopProcess();
								e.printStackTrace();
							}
						}
						@Override
						public void onFailure(HttpException e, String s) {
							stopProcess();
							showCustomToast("获取成员信息失败，稍后请重试");
						}
					});
		} else {
			showCustomToast("网络未连接");
		}
	}

	@OnClick(R.id.do_order_btn)
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.do_order_btn:
				// The button has two phases, chosen by whether the slot chooser is visible. Phase
				// one records the selection and switches to the confirmation view; phase two sends
				// the booking using the checkedOptId stored in phase one.
				if(chooseTimeLay.getVisibility() == View.VISIBLE) {
					checkedOptId = "";
					for (CheckBox cb : cbList) {
						if (cb.isChecked()) {
							// Each checked tag is prefixed with a comma, so one checked slot with
							// id 17 gives ",17", and the substring below turns it into "17".
							checkedOptId += ("," + cb.getTag());
						}
					}
					if (!checkedOptId.equals("")) {
						checkedOptId = checkedOptId.substring(1);
						orderCheckTime.setText(Html.fromHtml("<font color=#5599e5 ><b>"
								+ timeMap.get(checkedOptId).toString()
								+ "</b></font>"));
						// Hiding the chooser is also what routes the next press to checkConflict.
						chooseTimeLay.setVisibility(View.GONE);
						confirmLay.setVisibility(View.VISIBLE);
						doOrderBtn.setText("确认预约并提交");
						tvTitle.setText("预约确认");
					} else {
						// No checked box leaves checkedOptId empty, so the layout does not change.
						showCustomToast("您还未选择");
					}
				}else {
					checkConflict();
				}
				break;
		}
	}

	private void checkConflict() {
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();

		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());//登陆凭证
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());

		// collegeId is read from a static field of BodyCheckMainActivity, so it holds whatever
		// that screen last stored.
		params.addQueryStringParameter("collegeId", BodyCheckMainActivity.collegeId);
		params.addQueryStringParameter("physicalId", physicalId);
		params.addQueryStringParameter("projectId", checkedOptId);

		http.send(HttpRequest.HttpMethod.GET,
				"http://social.service.example:8080/api/app/physicalExam/checkIfConflict", params,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
						setProcessMsg("提交信息");
					}

					@Override
					public void onLoading(long total, long current,
										  boolean isUploading) {

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.d("info", "check conflict **************************" + responseInfo.result);
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							int retCode = obj.getInt("code");
							// The indicator is closed before the result is handled; doConfirmApply
							// opens its own indicator when it runs.
							stopProcess();
							if (retCode == 200) {
								JSONObject bodyobj = obj.getJSONObject("body");
								// A true "conflit" flag shows a dialog naming the clashing exam
								// and date. Its ok button books the slot anyway, and its cancel
								// button returns to the slot chooser.
								if(bodyobj.optBoolean("conflit")){
									String conflictExamName = bodyobj.optString("conflictExamName");
									String conflictDate = bodyobj.optString("conflictDate");
									CustomDialog(context,"温馨提示","您预约的项目 "+pExam.getExamName()
											+" ("+timeMap.get(checkedOptId).toString()
											+")\n与之前预约的 "+conflictExamName+" ("+conflictDate
											+") 可能会时间冲突喔\n请您尽量避开该时间段的预约~",0);
									okButton.setText("不选了，就它了");
									cancelButton.setText("重新选择");
									okButton.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											doConfirmApply();
											dialog.dismiss();
										}
									});
									cancelButton.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											// Only the two layouts are swapped back, so the next
											// button press behaves as phase one and rebuilds
											// checkedOptId from the checkboxes.
											chooseTimeLay.setVisibility(View.VISIBLE);
											confirmLay.setVisibility(View.GONE);
											dialog.dismiss();
										}
									});
								}else {
									// With no conflict reported, the booking is submitted straight
									// away without a prompt.
									doConfirmApply();
								}
							} else {
								showCustomToast(obj.optString("message"));
							}
						} catch (JSONException e) {
							stopProcess();
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						stopProcess();
						showCustomToast("提交失败，请稍后重试..");
					}
				});
	}

	private void doConfirmApply() {
		// The button stays disabled while the request is in flight, which blocks duplicate
		// submissions. It is re-enabled in the success handler's finally block and in onFailure.
		doOrderBtn.setEnabled(false);
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();

		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());//登陆凭证
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());

		params.addQueryStringParameter("collegeId", BodyCheckMainActivity.collegeId);
		// The booking itself goes in a JSON body built from a Physicalstu holding the user, the
		// physical id, the exam id and the chosen slot id. Token, user and college also travel as
		// query parameters.
		Physicalstu ps = new Physicalstu();
		ps.setUserId(AppConstants.TOKENINFO.getUserId());
		ps.setPhysicalId(physicalId);
		ps.setPhysicalExamId(pExam.getId());
		ps.setProjectExamId(checkedOptId);
		// The JSON content type tells the server how to read the body set below.
		params.setHeader("Content-Type", "application/json");
		try {
			params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(ps), "utf-8"));

			Log.i("info",JSONBuilder.getBuilder().toJson(ps).toString());

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// The request is sent even when building the body threw an encoding exception, because
		// that exception is only printed above.
		http.send(HttpRequest.HttpMethod.POST,
				"http://social.service.example:8080/api/app/physicalExam/physicalExamApply", params,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
						setProcessMsg("提交信息");
					}

					@Override
					public void onLoading(long total, long current,
										  boolean isUploading) {

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.d("info", "do confirm apply body check **************************" + responseInfo.result);
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							int retCode = obj.getInt("code");
							stopProcess();
							if (retCode == 200) {
								// On success, the dialog's click opens MyNumberPlateActivity with
								// the exam id as "ItemId" and closes this screen. A click that
								// UIUtil flags as a fast double click does nothing.
								SimpleDialog(context, "提示", "预约成功！", new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										if(!UIUtil.isFastDoubleClick()) {
											startActivity(new Intent(context, MyNumberPlateActivity.class)
													.putExtra("ItemId", pExam.getId()));
											OrderBodyCheckActivity.this.finish();
										}
									}
								});
							} else {
								// A non-200 code shows the server's message and leaves the
								// confirmation view in place, so the button can be pressed again.
								showCustomToast(obj.optString("message"));
							}

						} catch (JSONException e) {
							stopProcess();
							e.printStackTrace();
						}finally {
							// Runs on every success path, including a parse failure, so the button
							// never stays disabled after a reply.
							doOrderBtn.setEnabled(true);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						stopProcess();
						showCustomToast("提交失败，请稍后重试..");
						// The network failure path has no finally block, so it re-enables the
						// button itself.
						doOrderBtn.setEnabled(true);
					}
				});
	}

}
