/*
 * Shows one received work diary in detail and lets the reader grade and comment on it. The diary,
 * its list, its position and the group type come from the host activity. setData starts four
 * independent requests for the diary detail, the read mark, the day's plan and the check-ins, and
 * each callback repaints part of the screen. The shared field item is the diary being shown.
 * Swipes move item through the host's list, the arrow buttons load another day's diary by date,
 * and the grading dialog writes a grade and comment and then reloads the detail.
 */
package com.brabeno.app.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.WorkDiaryMyReceivedActivity;
import com.brabeno.app.activity.WorkPlanAddActivity;
import com.brabeno.app.adapter.DiaryTextAdapter;
import com.brabeno.app.model.DiaryReceive;
import com.brabeno.app.model.DiarySendDetail;
import com.brabeno.app.model.DiaryTextCheckIn;
import com.brabeno.app.model.GradeConfig;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.view.FlowLayout;
import com.brabeno.app.widget.WrapScrollViewListView;
import com.brabeno.app.widget.callendar.CalendarUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Requires the host activity to be a WorkDiaryMyReceivedActivity, because onCreateView and several
 * callbacks cast getActivity() to it to read and write the shared diary, list and index.
 */
public class DiaryTextFragment extends BaseFragment implements View.OnClickListener {

	private View rootView;

	private TextView tv_date, tv_alert, tv_name, tv_content, tv_content2,
			tv_date2, tv_reply, tv_send, tv_qiandao, tv2, tv_title_time,
			tv_title0_time;
	private ImageView iv_right_arrow, iv_left_arrow;
	private CircleImageView iv_photo;
	/**
	 * The diary shown now. Network callbacks, swipes and date navigation replace it, and every
	 * request builds its reportId and groupId from it.
	 */
	private DiaryReceive item;
	/**
	 * The host's list of received diaries, walked by swipe gestures. It may be null, and the swipe
	 * code checks for that.
	 */
	private ArrayList<DiaryReceive> data1;
	/**
	 * Position of item within data1, used only by the fling handler to step one entry back or
	 * forward.
	 */
	private int index = 0;
	private ScrollView sc;
	/**
	 * Date cursor for the arrow buttons. setDataToView moves it to the diary's date, so the arrows
	 * step from the day being viewed.
	 */
	private CalendarUtils calendarUtils;
	private int groupType;
	/**
	 * Grade chips built by showDialog. tvScores holds the matching score labels in the same order,
	 * and changeColorBySore recolours both lists.
	 */
	private ArrayList<TextView> tvGrades = new ArrayList<TextView>();
	private ArrayList<TextView> tvScores = new ArrayList<TextView>();
	private GestureDetector gesture;
	/**
	 * The grading dialog. It is kept in a field so that the success callbacks of writeReply and
	 * score can dismiss it.
	 */
	private Dialog dialog2;
	/**
	 * id, sor and name hold the grade the user tapped in the dialog. isSor stays false until a
	 * tap, and ok_bt refuses to submit while it is false.
	 */
	private String id;
	private double sor;
	private String name;
	private boolean isSor = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.work_diary_receive_detail_layout,
				container, false);
		// The gesture listener goes on the root view, so horizontal flings anywhere that child
		// views do not consume switch diaries.
		addGesture(rootView);
		// State is pulled from the host on every view creation, so a rebuilt view shows whatever
		// diary and index the host last recorded.
		item = ((WorkDiaryMyReceivedActivity) getActivity()).getDiaryReceive();
		data1 = ((WorkDiaryMyReceivedActivity) getActivity()).getData1();
		index = ((WorkDiaryMyReceivedActivity) getActivity()).getIndex();
		groupType = ((WorkDiaryMyReceivedActivity) getActivity())
				.getGroupType();
		// initView must run before setData, because setData and its callbacks write into the views
		// found here.
		initView(rootView);
		setData();
		return rootView;
	}

	/**
	 * Looks up the views and wires click listeners. The reply button's listener is attached later,
	 * in setDataToView, once a diary is loaded.
	 */
	private void initView(View view) {
		sc = (ScrollView) rootView.findViewById(R.id.sc);
		// Each new view gets a fresh CalendarUtils. Its date starts wherever that class starts
		// until setDataToView moves it to the diary's date.
		calendarUtils = new CalendarUtils();
		tv_name = (TextView) rootView.findViewById(R.id.tv_name);
		tv_content = (TextView) view.findViewById(R.id.tv_content);
		tv_content2 = (TextView) view.findViewById(R.id.tv_content2);
		tv_date = (TextView) view.findViewById(R.id.tv_date);
		tv_send = (TextView) view.findViewById(R.id.tv_send);
		tv_send.setOnClickListener(this);
		tv_date2 = (TextView) view.findViewById(R.id.tv_date2);
		tv_alert = (TextView) view.findViewById(R.id.tv_alert);
		iv_photo = (CircleImageView) view.findViewById(R.id.iv_photo);
		tv_reply = (TextView) view.findViewById(R.id.tv_reply);
		tv2 = (TextView) view.findViewById(R.id.tv_title4);
		tv_qiandao = (TextView) view.findViewById(R.id.tv_qiandao);
		// Fake bold gives the section headings a bold look through the Paint, without needing a
		// bold typeface.
		tv_qiandao.getPaint().setFakeBoldText(true);
		iv_right_arrow = (ImageView) view.findViewById(R.id.iv_right_arrow);
		iv_left_arrow = (ImageView) view.findViewById(R.id.iv_left_arrow);

		iv_left_arrow.setOnClickListener(this);
		iv_right_arrow.setOnClickListener(this);
		tv_title_time = (TextView) view.findViewById(R.id.tv_title_time);
		tv_title0_time = (TextView) view.findViewById(R.id.tv_title0_time);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		tv_title.getPaint().setFakeBoldText(true);
		TextView tv_title2 = (TextView) view.findViewById(com.brabeno.app.sxsfdx.R.id.tv_title2);
		tv_title2.getPaint().setFakeBoldText(true);

	}

	/**
	 * Loads everything for item. With no item or an empty id it blanks the screen instead, so no
	 * request goes out with a missing reportId.
	 */
	private void setData() {
		if (item != null && !TextUtils.isEmpty(item.getId())) {
			// Called once, although four requests follow. Each of their callbacks calls
			// stopProcess on its own.
			showProcess();
			getDiaryReceiveDetail(item.getId());
			// Only diaries not yet marked read (isRead other than 1) send the read-mark request.
			// Reopening a read diary does not repeat it.
			if (item.getIsRead() != 1) {
				updateToRead(item.getId());
			}
			getDiaryYestoday();
			getAllCheckIn();
		} else {
			setDataToViewNull();
		}
	}

	/**
	 * Puts every section into its empty state: names and contents cleared, the placeholder
	 * portrait, no grade or comment, the default plan text and an empty check-in list. The date
	 * label still shows the calendar cursor, so date navigation keeps working on an empty day.
	 */
	private void setDataToViewNull() {

		tv_name.setText("");
		tv_content.setText("");
		tv_content2.setText("");
		tv_date.setText(calendarUtils.getCurrentTime());

		tv_alert.setVisibility(View.GONE);
		// Loads a fixed drawable by its numeric resource id through the image loader's drawable
		// scheme, the same fallback used when a diary has no portrait.
		ImageLoader.getInstance().displayImage("drawable://2130838301",
				iv_photo);
		((TextView) rootView.findViewById(R.id.tv_score_title)).setText("");
		((TextView) rootView.findViewById(R.id.tv_score4)).setText("");
		((TextView) rootView.findViewById(R.id.tv_time4)).setText("");

		((TextView) rootView.findViewById(R.id.tv_content4)).setText("");

		tv_date2.setText("");
		tv_reply.setVisibility(View.GONE);
		((TextView) rootView.findViewById(R.id.tv_content0))
				.setText("该日暂无工作计划");
		tv_title_time.setText("");
		((TextView) rootView.findViewById(R.id.tv_title0)).setText("该日工作计划");

		WrapScrollViewListView listView = (WrapScrollViewListView) rootView
				.findViewById(R.id.listView_qiandao);
		// An adapter over a new empty list clears whatever check-ins the previous diary showed.
		DiaryTextAdapter qiandaoAdapter = new DiaryTextAdapter(getActivity(),
				new ArrayList<DiaryTextCheckIn>());
		listView.setAdapter(qiandaoAdapter);

		// Scrolls back to the top so a newly shown diary starts at its header.
		sc.smoothScrollTo(0, 0);
	}

	/**
	 * Fills the views from item. Every nested getter is null-checked first, so a partial response
	 * leaves a field blank rather than throwing. It runs again after the detail and plan requests
	 * return, so it must stay repeatable.
	 */
	private void setDataToView() {
		if (item.getDiary() != null && item.getDiary().getGroupUser() != null
				&& item.getDiary().getGroupUser().getUser() != null
				&& item.getDiary().getGroupUser().getUser().getNickName() != null) {
			// The group alias wins over the nickname. The guard above only checks the nickname, so
			// a null nickname blanks the name even when an alias exists.
			tv_name.setText(item.getDiary().getGroupUser().getAlias() == null ? item
					.getDiary().getGroupUser().getUser().getNickName() : item
					.getDiary().getGroupUser().getAlias());
		} else {
			tv_name.setText("");
		}
		if (item.getDiary() != null && item.getDiary().getWorkSummary() != null) {
			tv_content.setText(item.getDiary().getWorkSummary());
		} else {
			tv_content.setText("");
		}
		if (item.getDiary() != null && item.getDiary().getWorkPlan() != null) {
			tv_content2.setText(item.getDiary().getWorkPlan());
		} else {
			tv_content2.setText("");
		}
		// The header date shows only when a create time exists. It is taken from the diary date
		// through calendarUtils, so the arrows then step from that day.
		if (item.getDiary() != null && item.getDiary().getCreateTime() != null) {
			if (!TextUtils.isEmpty(item.getDiary().getDiaryDate())) {
				calendarUtils.setCurrentDate(item.getDiary().getDiaryDate());
			}
			tv_date.setText(calendarUtils.getCurrentTime());
		} else {
			tv_date.setText("");
		}
		if (item.getDiary() != null && item.getDiary().getDiaryDate() != null
				&& item.getDiary().getCreateTime() != null) {
			// contains() compares strings. A create time that begins with the diary date, for
			// example "D 18:30" against "D", counts as on time and turns black; anything else
			// turns red as late.
			if (item.getDiary().getCreateTime()
					.contains(item.getDiary().getDiaryDate())) {
				tv_title_time.setTextColor(Color.BLACK);
			} else {
				tv_title_time.setTextColor(Color.RED);
			}
			tv_title_time.setText("(" + item.getDiary().getCreateTime() + ")");
		} else {
			tv_title_time.setText("");
		}
		// An early check on the outer record's dates. The same view is decided again further down
		// from the nested diary's dates, and that later check sets the visibility that remains.
		if (item.getDiaryDate() != null && item.getCreateTime() != null) {
			if (item.getDiaryDate().equals(item.getCreateTime())) {
				tv_alert.setVisibility(View.GONE);
			} else {
				tv_alert.setVisibility(View.VISIBLE);
			}
		} else {
			tv_alert.setVisibility(View.VISIBLE);
		}

		if (item.getDiary() != null
				&& item.getDiary().getGroupUser() != null
				&& item.getDiary().getGroupUser().getUser() != null
				&& item.getDiary().getGroupUser().getUser()
						.getSmallPortrait() != null)
			ImageLoader.getInstance().displayImage(
					item.getDiary().getGroupUser().getUser()
							.getSmallPortrait(), iv_photo,
					App.getPortraitImageLoaderDisplayOpition());
		else {
			ImageLoader.getInstance().displayImage(
					"drawable://2130838301", iv_photo);
		}

		View rl4 = rootView.findViewById(R.id.rl4);
		// The grade/comment block starts hidden and becomes visible if either a grade or a comment
		// exists.
		rl4.setVisibility(View.GONE);

		if (!TextUtils.isEmpty(item.getGrade())) {
			((TextView) rootView.findViewById(R.id.tv_score_title)).setText(item.getGrade());
			((TextView) rootView.findViewById(R.id.tv_score4)).setText(item.getGrade());
			rl4.setVisibility(View.VISIBLE);
		} else {
			((TextView) rootView.findViewById(R.id.tv_score_title)).setText("");
			((TextView) rootView.findViewById(R.id.tv_score4)).setText("");
		}
		// Keeps the first 16 characters of the score time, which drops the seconds from a
		// date-time string. A value of 16 characters or fewer shows nothing.
		if (!TextUtils.isEmpty(item.getScoreTime()) && item.getScoreTime().length() > 16) {
			((TextView) rootView.findViewById(R.id.tv_time4)).setText(item.getScoreTime().substring(0, 16));
		} else {
			((TextView) rootView.findViewById(R.id.tv_time4)).setText("");
		}
		if (!TextUtils.isEmpty(item.getComment())) {
			((TextView) rootView.findViewById(R.id.tv_content4)).setText(item.getComment());
			rl4.setVisibility(View.VISIBLE);

		} else {
			((TextView) rootView.findViewById(R.id.tv_content4)).setText("");
		}

		// The reply button appears only once a diary is loaded, and setDataToViewNull hides it
		// again.
		tv_reply.setVisibility(View.VISIBLE);
		tv_reply.setOnClickListener(this);

		// Final say on the late-submission alert: it is hidden only when the diary's create time
		// contains its diary date, and shown whenever either value is missing.
		if (item.getDiary() != null && item.getDiary().getDiaryDate() != null
				&& item.getDiary().getCreateTime() != null) {
			tv_date2.setText(item.getDiary().getCreateTime());
			if (item.getDiary().getCreateTime()
					.contains(item.getDiary().getDiaryDate())) {
				tv_alert.setVisibility(View.GONE);
			} else {
				tv_alert.setVisibility(View.VISIBLE);
			}
		} else {
			tv_date2.setText("");
			tv_alert.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * 显示评论
	 */
	private void showDialog() {
		// The layout is inflated fresh each time, so grade chips and the comment box start over on
		// every opening.
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		View layout = inflater.inflate(R.layout.work_diary_score, null);
		final EditText et_content = (EditText) layout
				.findViewById(R.id.et_content);
		FlowLayout gradeLayout = (FlowLayout) layout
				.findViewById(R.id.grade_lay);
		FlowLayout scoreLayout = (FlowLayout) layout
				.findViewById(R.id.score_lay);
		// Pre-fills any existing comment, so submitting again edits it instead of starting empty.
		if (item != null && item.getComment() != null) {
			et_content.setText(item.getComment());
		}
		// Cleared before rebuilding, otherwise chips from an earlier opening would stay in the
		// lists and be recoloured with the new ones.
		tvGrades.clear();
		tvScores.clear();
		if (item != null && item.getGradeConfigs() != null) {
			// One chip and one score label per config that has a name. Configs with an empty name
			// are skipped in both lists, which keeps the two lists in step.
			for (final GradeConfig gradeConfig : item.getGradeConfigs()) {
				Logs.log("name=" + gradeConfig.getName());
				if (!TextUtils.isEmpty(gradeConfig.getName())) {
					String score = gradeConfig.getName();
					TextView tvg = new TextView(getActivity());
					tvg.setText(score);
					tvg.setTextColor(Color.parseColor("#666666"));
					tvg.setBackgroundResource(R.drawable.light_gray_text_bg_all);
					tvg.setTextSize(15);
					tvg.setGravity(Gravity.CENTER);
					tvg.setPadding(15, 5, 15, 5);
					// Tapping a chip records that config's name and upper limit as the grade to
					// submit. id is set only when item has a non-empty id.
					tvg.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (item != null
									&& !TextUtils.isEmpty(item.getId())) {
								id = item.getId();
								// The submitted score is the config's upper limit. A config named
								// "A" with upper limit 90.0 sends grade=A and score=90.0.
								sor = gradeConfig.getUpperLimit();
								name = gradeConfig.getName();
								isSor = true;
							}
							changeColorBySore(gradeConfig.getName());
						}
					});
					tvGrades.add(tvg);

					TextView tvsc = new TextView(getActivity());
					tvsc.setText(gradeConfig.getUpperLimit() + "");
					tvsc.setTextColor(Color.parseColor("#666666"));
					tvsc.setTextSize(13);
					tvsc.setGravity(Gravity.CENTER);
					// The tag links this score label to its grade name, which changeColorBySore
					// matches against.
					tvsc.setTag(score);
					tvScores.add(tvsc);

				}
			}
			gradeLayout.removeAllViews();
			scoreLayout.removeAllViews();
			if (tvGrades.size() > 0) {
				ViewGroup.LayoutParams glp = new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				for (TextView tv : tvGrades) {
					gradeLayout.addView(tv, glp);
				}
			}
			if (tvScores.size() > 0) {
				ViewGroup.LayoutParams slp = new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				for (TextView tv : tvScores) {
					scoreLayout.addView(tv, slp);
				}
			}
		}
		// Reset after building the dialog, so each opening requires a new tap before OK works,
		// even when a grade was chosen last time.
		isSor = false;
		dialog2 = new Dialog(getActivity(), R.style.dialog);
		dialog2.setContentView(layout);
		Display d = getActivity().getWindowManager().getDefaultDisplay();
		Window dialogWindow = dialog2.getWindow();
		WindowManager.LayoutParams p = dialogWindow.getAttributes();
		// The dialog is 80% of the screen width. On a display 1080 px wide that is (int)(1080 *
		// 0.8) = 864 px.
		p.width = (int) (d.getWidth() * 0.8);
		dialogWindow.setAttributes(p);
		dialog2.show();

		Button cancel_bt = (Button) layout.findViewById(R.id.cancel_bt);
		Button ok_bt = (Button) layout.findViewById(R.id.ok_bt);
		ok_bt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Without a grade tap, nothing is sent. A comment alone cannot be submitted.
				if (!isSor) {
					showCustomToast("请选择评价等级");
					return;
				}
				String content = et_content.getText().toString().trim();
				// The limit is 200 characters after trimming. A comment of 215 characters gets a
				// toast saying it is 15 over and is not sent, while an empty comment is allowed.
				if (!TextUtils.isEmpty(content.trim())
						&& content.trim().length() > 200) {
					showCustomToast("评语长度最多200字哦^_^，您已超出"
							+ (content.trim().length() - 200) + "字~");
					return;
				}
				// Sends item's current id together with the grade and score chosen by the last
				// tap.
				writeReply(item.getId(), content, sor, name);
			}
		});
		cancel_bt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog2.dismiss();
			}
		});

	}

	/**
	 * Highlights the chip whose text equals name (white text on blue) and the score label whose
	 * tag equals name (blue text), and puts every other chip and label back to gray. A null name
	 * resets them all.
	 */
	private void changeColorBySore(String name) {
		for (TextView tv : tvGrades) {
			String sore = tv.getText().toString();
			if (sore != null && name != null && sore.equals(name)) {
				tv.setTextColor(Color.parseColor("#ffffff"));
				tv.setBackgroundResource(R.drawable.blue_text_bg_all);
			} else {
				tv.setTextColor(Color.parseColor("#666666"));
				tv.setBackgroundResource(R.drawable.light_gray_text_bg_all);
			}
		}
		for (TextView tv : tvScores) {
			String sore = tv.getTag().toString();
			if (sore != null && name != null && sore.equals(name)) {
				tv.setTextColor(Color.parseColor("#5599e5"));
			} else {
				tv.setTextColor(Color.parseColor("#666666"));
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The reply button is only enabled after setDataToView runs, so item is set by the time
		// the dialog opens.
		case R.id.tv_reply:
			showDialog();
			break;
		case R.id.tv_send:
			// Opens the plan screen for the diary's author, passing the group id, the author's
			// user id as "ids", and checkAble true. Without an author id it only shows a toast.
			if (item.getDiary() != null
					&& item.getDiary().getGroupUser() != null
					&& item.getDiary().getGroupUser().getUser() != null
					&& item.getDiary().getGroupUser().getUser().getId() != null) {
				startActivity(new Intent(getActivity(),
						WorkPlanAddActivity.class)
						.putExtra("groupId", item.getGroupId())
						.putExtra("ids", item.getDiary().getGroupUser().getUser().getId())
								.putExtra("checkAble", true));
			} else {
				showCustomToast("id为空");
			}
			break;
		case R.id.iv_right_arrow:
			// Moves the cursor one day forward, shows it, and fetches the same author's diary for
			// that date. The left arrow does the same one day back.
			calendarUtils.nextDay();
			tv_date.setText(calendarUtils.getCurrentTime());
			getDiaryReceive(calendarUtils.getCurrentDate2());
			break;
		case R.id.iv_left_arrow:
			calendarUtils.preDay();
			tv_date.setText(calendarUtils.getCurrentTime());
			getDiaryReceive(calendarUtils.getCurrentDate2());
			break;
		default:
			break;
		}
	}

	/**
	 * Hides the keyboard only if some view holds focus, because its window token is needed for the
	 * call.
	 */
	private void closeSoftKeyboard() {
		if (getActivity().getCurrentFocus() != null) {
			((InputMethodManager) getActivity().getSystemService(
					getActivity().INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(getActivity().getCurrentFocus()
							.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);

		}
	}

	/**
	 * Fetches the full record for reportId within item's group and makes it the new item. The
	 * request reads item's group id, so item must be non-null. A code of 200 with a body repaints
	 * the screen, while any other code shows the code and message as a toast.
	 */
	public void getDiaryReceiveDetail(String reportId) {
		RequestParams params = HttpTools.getRequestParams();

		String mySendNoteUrl = "http://social.example:8080/api/social/diaries/getReportById";
		// userId=用户id&groupType=群组类型&groupId=群id&reportId=日报id
		params.addQueryStringParameter("userId",
				AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("groupType", groupType + "");
		params.addQueryStringParameter("groupId", item.getGroupId());
		params.addQueryStringParameter("reportId", reportId);
		Log.i("DiaryText",
				"doAddNotice************************** userID: "
						+ AppConstants.TOKENINFO.getUserId());
		Log.i("DiaryText", "doAddNotice************************** groupId: reportId  "
				+ reportId);
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params,

				new RequestCallBack<Object>() {

					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {

						try {
							String result = responseInfo.result.toString();
							Log.d("info",
									"dogetMySendNotes**************************"
											+ result);

							JSONObject object = new JSONObject(result);
							// Error responses wrap code and message inside "exceptionInfo".
							// Reading from the inner object lets the same checks handle both
							// shapes.
							if (object.has("exceptionInfo")) {
								object = object.getJSONObject("exceptionInfo");
							}
							if (object.has("code")
									&& object.optInt("code") == 200
									&& object.has("body")) {
								JSONObject body = object
										.getJSONObject("body");
								DiaryReceive item = JSONBuilder
										.getBuilder().jsonToObject(
												body.toString(),
												DiaryReceive.class);
								// The parsed object replaces item only when parsing produced one.
								// Otherwise the old diary stays on screen.
								if (item == null) {
									showCustomToast("没有更多数据了");
								} else {
									DiaryTextFragment.this.item = item;
									setDataToView();
								}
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
					public void onFailure(com.lidroid.xutils.exception.HttpException arg0,
							String arg1) {
						stopProcess();
						showCustomToast("获取数据失败");
					}
				});

	}

	/**
	 * Loads the diary that item's author sent on diaryDate, in the same group. On success it
	 * becomes the shown diary and setData runs again. Requires item with an author id, otherwise
	 * it only shows a toast.
	 */
	public void getDiaryReceive(String diaryDate) {
		if (item != null && item.getDiary() != null
				&& item.getDiary().getUserId() != null) {
			RequestParams params = HttpTools.getRequestParams();

			String mySendNoteUrl = "http://social.example:8080/api/social/diaries/getDailyReport";
			// userId=用户id&tokenId单点登录令牌&groupType=群组类型groupId=群id& sentUserId=发送者用户id
			// &diaryDate=日期
			params.addQueryStringParameter("userId",
					AppConstants.TOKENINFO.getUserId());
			params.addQueryStringParameter("tokenId",
					AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("groupType", groupType + "");
			params.addQueryStringParameter("groupId", item.getGroupId());
			params.addQueryStringParameter("sentUserId", item.getDiary()
					.getUserId());
			// diaryDate is the calendar cursor's date string, taken from the arrow handlers.
			params.addQueryStringParameter("diaryDate", diaryDate);
			Log.i("DiaryText",
					"doAddNotice************************** userID: "
							+ AppConstants.TOKENINFO.getUserId());
			Log.i("DiaryText",
					"doAddNotice************************** groupId  "
							+ item.getGroupId());
			Log.i("DiaryText", "doAddNotice************************** diaryDate "
					+ diaryDate);
			HttpUtils http = HttpTools.getHttpUtils();
			showProcess();
			http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params,

			new RequestCallBack<Object>() {

				@Override
				public void onSuccess(ResponseInfo<Object> responseInfo) {

					try {
						String result = responseInfo.result.toString();
						Log.i("DiaryText",
								"根据条件获取我收到的日报**************************"
										+ result);

						JSONObject object = new JSONObject(result);
						if (object.has("exceptionInfo")) {
							object = object.getJSONObject("exceptionInfo");
						}
						if (object.has("code")
								&& object.optInt("code") == 200) {
							if (object.has("body")) {
								JSONObject body = object.getJSONObject("body");
								DiaryReceive data = JSONBuilder
										.getBuilder().jsonToObject(
												body.toString(),
												DiaryReceive.class);
								if (data == null) {
									setDataToViewNull();
								} else {
									// Stores the diary in the host and sets its index to -1. The
									// host's position no longer points into the list, because this
									// diary was reached by date rather than by swipe.
									DiaryTextFragment.this.item = data;
									if (DiaryTextFragment.this.item != null) {
										((WorkDiaryMyReceivedActivity) getActivity())
												.setDiaryReceive(DiaryTextFragment.this.item);
										((WorkDiaryMyReceivedActivity) getActivity())
												.setIndex(-1);
										stopProcess();
										// Reloads through setData, which starts the detail,
										// read-mark, plan and check-in requests for the newly
										// loaded diary.
										setData();
									} else {
										setDataToViewNull();
									}
								}
							} else {
								// A 200 response without a body means no diary for that date, so
								// the screen is blanked while the date label keeps the new day.
								setDataToViewNull();
							}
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
				public void onFailure(com.lidroid.xutils.exception.HttpException arg0,
						String arg1) {
					stopProcess();
					showCustomToast("获取数据失败");
				}
			});
		} else {
			showCustomToast("id为空");
			stopProcess();
		}
	}

	/**
	 * Marks reportId as read for the current user with a PUT. An empty id only shows a toast and
	 * sends nothing.
	 */
	private void updateToRead(String reportId) {

		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();

		String url = "http://social.example:8080/api/social/diaries/readReport";
		if (TextUtils.isEmpty(reportId)) {
			showCustomToast("id不能为空");
		} else {
			params.addQueryStringParameter("userId",
					AppConstants.TOKENINFO.getUserId());
			params.addQueryStringParameter("tokenId",
					AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("groupId", item.getGroupId());
			params.addQueryStringParameter("groupType", groupType+"");
			params.addQueryStringParameter("reportId", reportId);
			Log.i("DiaryText",
					"doAddNotice************************** userID: "
							+ AppConstants.TOKENINFO.getUserId());
			Log.i("DiaryText",
					"doAddNotice************************** groupId: reportId  "
							+ reportId);

			http.send(HttpRequest.HttpMethod.PUT, url, params,
					new RequestCallBack<String>() {
						@Override
						public void onStart() {
						}

						@Override
						public void onLoading(long total, long current,
								boolean isUploading) {
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							Log.i("DiaryText",
									"标为已读doAddNotice**************************"
											+ responseInfo.result);

							try {
								JSONObject obj = new JSONObject(
										responseInfo.result);
								if (obj != null && obj.has("exceptionInfo")) {
									obj = obj.getJSONObject("exceptionInfo");
								}
								if (obj != null && obj.has("code")) {
									if (obj.getInt("code") == 200) {
										// Sets result code 206 on the host activity only when
										// marking succeeds. That result goes back to whichever
										// screen started the host.
										getActivity().setResult(206);
									} else if (obj.has("message")) {
										showCustomToast(obj.optInt("code") + " : "
												+ obj.optString("message"));
									} else {
										showCustomToast("发送失败，稍后请重试");
									}
								} else {
									showCustomToast("读取失败，稍后请重试");
								}
							} catch (JSONException e) {
								stopProcess();
								e.printStackTrace();
							}
							stopProcess();
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							showCustomToast("发送失败，稍后请重试");
							stopProcess();
						}
					});
		}
	}

	/**
	 * Sends grade, score and comment in one PUT for reportId. sor is turned into text with Java's
	 * double formatting, so 90 is sent as "90.0".
	 */
	private void writeReply(String reportId, String content, double sor,
			String grade) {

		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();

		String url = "http://social.example:8080/api/social/diaries/scoreReportAndComment";
		params.addQueryStringParameter("comment", content);
		params.addQueryStringParameter("grade", grade);
		params.addQueryStringParameter("score", sor + "");

		showProcess();
		params.addQueryStringParameter("userId",
				AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("groupId", item.getGroupId());
		params.addQueryStringParameter("groupType", groupType+"");
		params.addQueryStringParameter("reportId", reportId);

		Logs.log(params);
		http.send(HttpRequest.HttpMethod.PUT, url, params,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.i("DiaryText",
								"写评语doAddNotice**************************"
										+ responseInfo.result);

						try {
							JSONObject obj = new JSONObject(
									responseInfo.result);
							if (obj != null && obj.has("exceptionInfo")) {
								obj = obj.getJSONObject("exceptionInfo");
							}
							if (obj != null && obj.has("code")) {
								if (obj.getInt("code") == 200) {
									// On success it reloads the detail so the new grade and
									// comment show, sets result 206, closes the dialog and hides
									// the keyboard. All of this needs item and its id to be
									// non-null.
									if (item != null) {
										if (item.getId() != null) {
											getDiaryReceiveDetail(item.getId());
											showCustomToast("评论成功.");
											getActivity().setResult(206);
											dialog2.dismiss();
											closeSoftKeyboard();
										}
									}
								} else if (obj.has("message")) {
									showCustomToast(obj.optInt("code") + " : "
											+ obj.optString("message"));
								} else {
									showCustomToast("发送失败，稍后请重试");
								}
							} else {
								showCustomToast("读取失败，稍后请重试");
							}
						} catch (JSONException e) {
							stopProcess();
							e.printStackTrace();
						}
						stopProcess();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						showCustomToast("发送失败，稍后请重试");
						stopProcess();
					}
				});
	}

	/**
	 * Like writeReply but sends only grade and score without a comment, and on success reloads the
	 * detail and closes the dialog.
	 */
	private void score(String reportId, double sor, String grade) {

		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();

		String url = "http://social.example:8080/api/social/diaries/scoreReport";

		showProcess();
		params.addQueryStringParameter("userId",
				AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("groupId", item.getGroupId());
		params.addQueryStringParameter("groupType", groupType+"");
		params.addQueryStringParameter("reportId", reportId);
		params.addQueryStringParameter("score", sor + "");
		params.addQueryStringParameter("grade", grade);
		Log.i("DiaryText",
				"doAddNotice************************** userID: "
						+ AppConstants.TOKENINFO.getUserId());
		Log.i("DiaryText",
				"doAddNotice************************** groupId: reportId  "
						+ reportId);
		Log.i("DiaryText",
				"doAddNotice************************** groupId: reportId  "
						+ sor);
		Log.i("DiaryText",
				"doAddNotice************************** groupId: reportId  "
						+ grade);

		http.send(HttpRequest.HttpMethod.PUT, url, params,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.i("DiaryText",
								"打分doAddNotice**************************"
										+ responseInfo.result);

						try {
							JSONObject obj = new JSONObject(
									responseInfo.result);
							if (obj != null && obj.has("exceptionInfo")) {
								obj = obj.getJSONObject("exceptionInfo");
							}
							if (obj != null && obj.has("code")) {
								if (obj.getInt("code") == 200) {
									if (item != null) {
										if (item.getId() != null) {
											getDiaryReceiveDetail(item.getId());
											showCustomToast("打分成功.");
											dialog2.dismiss();
										}
									}
								} else if (obj.has("message")) {
									showCustomToast(obj.optInt("code") + " : "
											+ obj.optString("message"));
								} else {
									showCustomToast("发送失败，稍后请重试");
								}
							} else {
								showCustomToast("读取失败，稍后请重试");
							}
						} catch (JSONException e) {
							stopProcess();
							e.printStackTrace();
						}
						stopProcess();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						showCustomToast("发送失败，稍后请重试");
						stopProcess();
					}
				});
	}

	/**
	 * Requests a DiarySendDetail for the diary's author and item's diary date, and shows its work
	 * plan in the plan section. The request's userId is the author's id, not the logged-in user's.
	 * Requires item with an author id.
	 */
	public void getDiaryYestoday() {
		if (item != null && item.getDiary() != null
				&& item.getDiary().getUserId() != null) {
			RequestParams params = HttpTools.getRequestParams();

			String mySendNoteUrl = "http://social.example:8080/api/social/diaries/getYesDailyDiaryByDate";
			params.addQueryStringParameter("userId", item.getDiary()
					.getUserId());
			params.addQueryStringParameter("tokenId",
					AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("groupType", groupType + "");
			params.addQueryStringParameter("groupId", item.getGroupId());
			params.addQueryStringParameter("date", item.getDiaryDate());
			Logs.log("doAddNotice************************** userID: "
					+ AppConstants.TOKENINFO.getUserId());
			HttpUtils http = HttpTools.getHttpUtils();
			http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params,
					new RequestCallBack<Object>() {

						@Override
						public void onSuccess(ResponseInfo<Object> responseInfo) {
							try {
								String result = responseInfo.result.toString();
								Logs.log("根据用户id和输入日期获取昨天的日报信息**************************"
										+ result);
								JSONObject object = new JSONObject(result);
								if (object.has("exceptionInfo")) {
									object = object
											.getJSONObject("exceptionInfo");
								}
								// The heading is bolded and labelled on every response that
								// parses, even when the code is not 200.
								TextView tv = (TextView) rootView
										.findViewById(R.id.tv_title0);
								tv.getPaint().setFakeBoldText(true);
								tv.setText("该日工作计划");
								if (object.has("code")
										&& object.optInt("code") == 200) {
									if (object.has("body")) {
										JSONObject body = object
												.getJSONObject("body");
										DiarySendDetail item = JSONBuilder
												.getBuilder().jsonToObject(
														body.toString(),
														DiarySendDetail.class);
										if (item != null
												&& item.getWorkPlan() != null) {

											((TextView) rootView
													.findViewById(R.id.tv_content0))
													.setText(item
															.getWorkPlan());
										} else {
											((TextView) rootView
													.findViewById(R.id.tv_content0))
													.setText("该日暂无工作计划");
										}
										if (item != null
												&& item.getCreateTime() != null) {
											// The plan's create time appears in brackets only when
											// present. A response without one leaves the previous
											// text, because only the no-body branch clears it.
											tv_title0_time.setText("("
													+ item.getCreateTime()
													+ ")");
										}
										// Repaints the main sections from item. The local variable
										// named item here is the plan record and does not replace
										// the fragment's field.
										setDataToView();
									} else {
										tv_title0_time.setText("");
										((TextView) rootView
												.findViewById(R.id.tv_content0))
												.setText("该日暂无工作计划");
									}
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
						public void onFailure(com.lidroid.xutils.exception.HttpException arg0,
								String arg1) {
							stopProcess();
							showCustomToast("获取数据失败");
						}
					});

		} else {
			showCustomToast("id为空");
		}
	}

	/**
	 * Loads the check-ins assigned to the diary's author on the diary's date in item's group and
	 * lists them under the diary. A missing author id or group id only shows a toast.
	 */
	public void getAllCheckIn() {
		if (item != null && item.getDiary() != null
				&& item.getDiary().getUserId() != null
				&& item.getGroupId() != null) {
			RequestParams params = HttpTools.getRequestParams();

			String mySendNoteUrl = "http://social.example:8080/api/social/checkin/getByCreatorIdUserId";

			params.addQueryStringParameter("userId",
					AppConstants.TOKENINFO.getUserId());
			params.addQueryStringParameter("assignUserId", item.getDiary()
					.getUserId());
			params.addQueryStringParameter("checkinDate", item.getDiary()
					.getDiaryDate());
			params.addQueryStringParameter("groupId", item.getGroupId());
			Logs.log(params);
			HttpUtils http = HttpTools.getHttpUtils();
			http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params,

			new RequestCallBack<Object>() {

				@Override
				public void onSuccess(ResponseInfo<Object> responseInfo) {

					try {
						String result = responseInfo.result.toString();
						Logs.log("根据筛选条件获取所有签到信息**************************"
								+ result);

						JSONObject object = new JSONObject(result);
						if (object.has("exceptionInfo")) {
							object = object.getJSONObject("exceptionInfo");
						}
						if (object.has("code")
								&& object.optInt("code") == 200) {
							if (object.has("body")) {
								// The body here is a JSON array that is parsed into a list, unlike
								// the single objects the other requests return.
								JSONArray body = object.getJSONArray("body");
								List<DiaryTextCheckIn> item = JSONBuilder
										.getBuilder()
										.jsonToObjects(body.toString(),
												DiaryTextCheckIn.class);
								// A null or empty list, like a missing body, shows a toast and
								// puts an empty adapter in place, so check-ins from the last diary
								// do not stay on screen.
								if (item == null || item.size() == 0) {
									showCustomToast("没有签到数据");
									WrapScrollViewListView listView = (WrapScrollViewListView) rootView
											.findViewById(R.id.listView_qiandao);
									DiaryTextAdapter qiandaoAdapter = new DiaryTextAdapter(
											getActivity(),
											new ArrayList<DiaryTextCheckIn>());
									listView.setAdapter(qiandaoAdapter);

									sc.smoothScrollTo(0, 0);
								} else {

									WrapScrollViewListView listView = (WrapScrollViewListView) rootView
											.findViewById(R.id.listView_qiandao);
									DiaryTextAdapter qiandaoAdapter = new DiaryTextAdapter(
											getActivity(), item);
									listView.setAdapter(qiandaoAdapter);
									sc.smoothScrollTo(0, 0);
								}
							} else {
								showCustomToast("没有签到数据");
								WrapScrollViewListView listView = (WrapScrollViewListView) rootView
										.findViewById(R.id.listView_qiandao);
								DiaryTextAdapter qiandaoAdapter = new DiaryTextAdapter(
										getActivity(),
										new ArrayList<DiaryTextCheckIn>());
								listView.setAdapter(qiandaoAdapter);
								sc.smoothScrollTo(0, 0);
							}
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
				public void onFailure(com.lidroid.xutils.exception.HttpException arg0,
						String arg1) {
					stopProcess();
					showCustomToast("获取数据失败");
				}
			});
		} else {
			showCustomToast("id为空");
		}
	}

	/**
	 * Sends every touch on the view to the detector. The view's touch result is whatever the
	 * detector returns for that event.
	 */
	private void addGesture(View view) {
		gesture = new GestureDetector(getActivity(), new MyOnGestureListener());

		view.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return gesture.onTouchEvent(event);
			}
		});
	}

	/**
	 * Turns horizontal flings into moves through data1. Vertical or short movements return false.
	 */
	private class MyOnGestureListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onDown(MotionEvent e) {
			// Returning true from onDown makes the touch listener claim the gesture. Without it
			// the view gets none of the later events and onFling never fires.
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2,
				float velocityX, float velocityY) {
			boolean handled = false;
			// The detector can pass a null start event when the down event was not seen, so the
			// gesture is ignored.
			if (e1 == null || e2 == null) {
				return handled;
			}
			// A swipe to the left counts when it moves more than 120 px, faster than 200 px/s, and
			// drifts less than 80 px up or down. From x=400 to x=250 is 150 px, so it shows the
			// previous entry (index - 1).
			if (e1.getX() - e2.getX() > 120 && Math.abs(velocityX) > 200
					&& Math.abs(e1.getY() - e2.getY()) < 80) {
				// At index 0, or without a list, a toast says there are no more. Any matching
				// fling reports as handled either way.
				if (data1 != null && index - 1 >= 0) {
					item = data1.get(index - 1);
					index = index - 1;
					((WorkDiaryMyReceivedActivity) getActivity())
							.setIndex(index);
					setData();
				} else {
					showCustomToast("没有更多的了");
				}
				handled = true;
			} else if (e2.getX() - e1.getX() > 120 && Math.abs(velocityX) > 200
					&& Math.abs(e1.getY() - e2.getY()) < 80) {
				// A swipe to the right moves to index + 1 and stops at data1.size() - 1. From
				// index 4 in a list of 5, it shows the toast.
				if (data1 != null && index + 1 < data1.size()) {
					item = data1.get(index + 1);
					index = index + 1;
					((WorkDiaryMyReceivedActivity) getActivity())
							.setIndex(index);
					setData();
				} else {
					showCustomToast("没有更多的了");
				}
				handled = true;
			}
			return handled;
		}
	}

}
