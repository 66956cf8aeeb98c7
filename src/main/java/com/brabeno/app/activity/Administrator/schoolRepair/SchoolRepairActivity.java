/*
 * Runs the campus repair screen. A row of four tabs switches between four fragments that share one
 * container, and a title-bar popup menu opens related repair screens. onCreate reads the college
 * name and the audit permission. The first onResume then builds the title, tabs and first fragment
 * and sends three GET requests. Their callbacks fill shared fields: the to-do counts, the officer
 * and worker roles, isset and the system setting. showTitleMenu reads those fields each time it
 * opens, so its entries depend on which responses have already arrived. Fragments reach the
 * selected record through getIndex, getDiaryReceive and getData1.
 */
package com.brabeno.app.activity.Administrator.schoolRepair;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.InfoWindow;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.CollegeParamsConfigActivity;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.activity.PublishMenuActivity;
import com.brabeno.app.activity.SchoolRepairPrint.SchoolRepairHasFinishedActivity;
import com.brabeno.app.fragment.SchoolRepairFragment;
import com.brabeno.app.fragment.SchoolRepairFragment2;
import com.brabeno.app.fragment.SchoolRepairFragment3;
import com.brabeno.app.fragment.SchoolRepairFragment4;
import com.brabeno.app.model.DiaryReceive;
import com.brabeno.app.model.EvaluateProjectSetting;
import com.brabeno.app.model.PostAuthResult;
import com.brabeno.app.model.ResourceId;
import com.brabeno.app.model.SystemSetting;
import com.brabeno.app.model.Token;
import com.brabeno.app.model.User;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.Logs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 校园报修
 */
public class SchoolRepairActivity extends BaseFragmentActivity implements
		View.OnClickListener {

	/**
	 * List that getDiaryReceive picks from by index; while it is null, getDiaryReceive returns the
	 * last stored diaryReceive instead.
	 */
	private ArrayList<DiaryReceive> data1;
	/**
	 * Taken from the system setting's evaluate list once getSystemSetting succeeds.
	 */
	private ArrayList<EvaluateProjectSetting> evaluateProjectSettings;
	/**
	 * Null until getSystemSetting succeeds; while null, showTitleMenu hides the repairman-like
	 * entry.
	 */
	private SystemSetting systemSetting;

	private LinearLayout ll_notice_detail;

	/**
	 * Created once per activity instance; position i matches tab tag i and fragment tag "repair" +
	 * i.
	 */
	private Fragment mFrags[] = new Fragment[] { new SchoolRepairFragment(),
			new SchoolRepairFragment2(), new SchoolRepairFragment3(),
			new SchoolRepairFragment4() };
	/**
	 * Fragment currently shown; showFragment hides this one before showing the target.
	 */
	private int currentPosition = 0;
	PopupWindow mPopupWindow;
	// 传递过来的diaryReceive
	private DiaryReceive diaryReceive;
	/**
	 * True from onCreate until the first onResume, so setup and requests run once per instance and
	 * not on every return from a child screen.
	 */
	private boolean isOnCreate;

	private String TAG = "SchoolRepairActivity";
	private InfoWindow infoWindow;
	/**
	 * Position used by getDiaryReceive; callers set it through setIndex.
	 */
	private int index = 0;

	private FragmentManager mManager;
	private boolean isShow = false;
	private TextView allCountText;
	/**
	 * Keys are "officerToDoCount", "workerToDoCount" and "all", written only by the
	 * getSchoolRepairCount callback.
	 */
	private Map<String, Integer> countMap = new HashMap<String, Integer>();
	/**
	 * Boolean body of the isset response; stays false if that request fails or returns a non-200
	 * code.
	 */
	private boolean isset = false;
	/**
	 * Role flags from the count response; they control whether the acceptance and repair sections
	 * appear in the popup menu.
	 */
	private boolean isofficer;
	private boolean isworker;
	/**
	 * Decides whether the review entry appears in the popup menu.
	 */
	private boolean isCheckRepair = false;

	private String collegeName;

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	/**
	 * When data1 holds a valid index, the stored diaryReceive is replaced by that element before
	 * returning. For example, index 1 with 3 items returns data1.get(1), while index 5 with 3
	 * items returns whatever was stored last.
	 */
	public DiaryReceive getDiaryReceive() {
		if (data1 != null) {
			Logs.log(index + " in  " + data1.size());
		} else {
			Logs.log("index " + index);
		}
		if (data1 != null) {
			if (index < data1.size() && index >= 0) {
				diaryReceive = data1.get(index);
			}
		}
		return diaryReceive;
	}

	public void setDiaryReceive(DiaryReceive diaryReceive) {
		this.diaryReceive = diaryReceive;
	}

	public ArrayList<DiaryReceive> getData1() {
		return data1;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isOnCreate = true;
		setContentView(R.layout.work_diary_my_received_layout);
		collegeName = getIntent().getStringExtra("collegeName");
		// Checked against the global college id, not against the passed college name.
		isCheckRepair = judgePermission(ResourceId.REPAIR_AUDIT_OPERATE,
				AppConstants.indexCollegeId);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onResume() {
		super.onResume();
		// Order matters: initViews must run before getSchoolRepairCount, because its callback
		// writes to allCountText.
		if (isOnCreate) {
			initTitle();
			initViews();
			setData();
			getSchoolRepairCount();
			isOnCreate = false;
			isSetPermiss();
			getSystemSetting();
		}

	}

	/**
	 * The subtitle appears only when a college name was passed in. The right menu button becomes
	 * visible only when the user id is non-empty, but its listener is attached either way.
	 */
	private void initTitle() {
		ImageButton leftButton = (ImageButton) findViewById(R.id.left_button);
		TextView title = (TextView) findViewById(R.id.titleTxt);
		leftButton.setVisibility(View.VISIBLE);
		title.setVisibility(View.VISIBLE);
		title.setText("校园报修");
		title.setTextColor(getResources().getColor(R.color.white));
		title.setTextSize(18);
		if (collegeName != null) {
			TextView bottomTitle = (TextView) findViewById(R.id.tv_title2);
			bottomTitle.setVisibility(View.VISIBLE);
			bottomTitle.setText(collegeName);
			bottomTitle.setTextColor(getResources().getColor(R.color.white));
			bottomTitle.setTextSize(12);
		}
		leftButton.setOnClickListener(this);
		ImageButton right_button = (ImageButton) findViewById(R.id.right_button);
		if(!TextUtils.isEmpty(AppConstants.USERINFO.getId())){
			right_button.setVisibility(View.VISIBLE);
		}
		right_button.setOnClickListener(this);
	}

	private void initViews() {
		ll_notice_detail = (LinearLayout) findViewById(R.id.ll_notice_detail);
		addTab(0);
		findViewById(R.id.add).setOnClickListener(this);
		findViewById(R.id.add).setVisibility(View.VISIBLE);
		allCountText = (TextView) findViewById(R.id.all_count_text);
	}

	/**
	 * A recreated activity gets fragments restored by the FragmentManager under the same tags.
	 * Removing tags repair0 to repair3 first stops the fresh instances in mFrags from stacking
	 * over them. Afterwards only the first fragment is added.
	 */
	private void setData() {
		// 默认显示第一页fragment
		mManager = getSupportFragmentManager();
		FragmentTransaction ft = mManager.beginTransaction();
		for (int i = 0; i < mFrags.length; i++) {
			Fragment old = mManager.findFragmentByTag("repair" + i);
			if (old != null) {
				ft.remove(old);
			}
		}
		ft.add(R.id.container, mFrags[0], "repair0")
				.show(mFrags[0]).commit();
		currentPosition = 0;
	}

	// fragment切换
	public void showFragment(int toIndex) {
		// Tapping the current tab does nothing. On a first visit the fragment is added with
		// argument "type" set to its index; for example, going from 0 to 2 hides fragment 0 and
		// adds fragment 2 as "repair2" with type 2. Later visits only hide and show, so each
		// fragment keeps its state.
		if (currentPosition != toIndex) {
			if (!mFrags[toIndex].isAdded()) {
				Bundle bundle = new Bundle();
				bundle.putInt("type", toIndex);
				mFrags[toIndex].setArguments(bundle);
				mManager.beginTransaction().hide(mFrags[currentPosition])
						.add(R.id.container, mFrags[toIndex], "repair" + toIndex)
						.show(mFrags[toIndex]).commit();
			} else {
				mManager.beginTransaction().hide(mFrags[currentPosition])
						.show(mFrags[toIndex]).commit();
			}
			currentPosition = toIndex;
		}
	}

	/**
	 * Rebuilds all four tab views on every call and highlights only the one at index. Each tab
	 * gets a quarter of the display width, so a 1080 px screen gives 270 px per tab.
	 */
	private void addTab(int index) {
		ll_notice_detail.removeAllViews();
		RelativeLayout layout = null;
		WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();

		for (int i = 0; i < 4; i++) {
			layout = (RelativeLayout) LayoutInflater.from(this).inflate(
					R.layout.paper_tab_layout, null, true);
			layout.setBackgroundColor(Color.parseColor("#f5f8fe"));
			TextView tabButton = (TextView) layout.findViewById(R.id.tv_tab_1);
			tabButton.setOnClickListener(this);
			// The tag carries the tab position back to onClick, because all four tabs share the id
			// tv_tab_1.
			tabButton.setTag(i);
			TextView tabLine = (TextView) layout
					.findViewById(R.id.tv_tab_bottom_text);
			switch (i) {
			case 0:
				tabButton.setText("最新申报");
				break;
			case 1:
				tabButton.setText("维修状态");
				break;
			case 2:
				tabButton.setText("承修单位");
				break;
			case 3:
				tabButton.setText("维修项目");
				break;


			default:
				break;
			}
			if (i == index) {
				tabButton.setTextColor(Color.parseColor("#589be2"));
				tabLine.setBackgroundColor(Color.parseColor("#589be2"));
			} else {
				tabButton.setTextColor(Color.DKGRAY);
				tabLine.setBackgroundColor(Color.TRANSPARENT);
			}

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width / 4,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			ll_notice_detail.addView(layout, params);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_button:
			this.finish();
			break;
		case R.id.title_left_text:
			this.finish();
			break;
		case R.id.tv_tab_1:
			int index = (Integer) v.getTag();
			addTab(index);
			showFragment(index);
			// The keyboard is closed only when switching away from the first tab.
			if (index != 0) {
				closeSoftKeyboard();
			}
			break;

		case R.id.add:
			// A user who is not logged in is sent to login. Otherwise the module auth for id 24
			// must report enable == 1 to open the new-repair form with request code 1101; any
			// other result, null included, is handed to the auth dialog.
			if (!checkUserState()) {
				startActivity(new Intent(this.context, LoginActivity.class));
			} else {
				final PostAuthResult postAuthResult = CollegeParamsConfigActivity
						.checkModuleAuthByCid(24);
				if (postAuthResult != null && postAuthResult.getEnable() != null
						&& postAuthResult.getEnable() == 1) {
					if (isset) {
						startActivityForResult(new Intent(this,
								NewSchoolRepairAddActivity.class), 1101);
					} else {
						startActivityForResult(new Intent(this,
								NewSchoolRepairAddActivity.class), 1101);
					}
				} else {
					PublishMenuActivity.showAuthResultDialog(context,
							postAuthResult);
				}

			}
			break;
		case R.id.right_button:
			// Hides the title badge once the user opens the menu, where the counts are shown per
			// section.
			allCountText.setVisibility(View.GONE);
			showTitleMenu();
			break;
			case R.id.print_tv:
				if (mPopupWindow != null && mPopupWindow.isShowing()) {
					mPopupWindow.dismiss();
				}
				startActivity(new Intent(this, SchoolRepairHasFinishedActivity.class));
				break;
		case R.id.filter_tv:
			if (mPopupWindow != null && mPopupWindow.isShowing()) {
				mPopupWindow.dismiss();
			}
			startActivity(new Intent(this, SchoolRepairFilterActivity.class));
			break;
		case R.id.accept_unit:
			if (mPopupWindow != null && mPopupWindow.isShowing()) {
				mPopupWindow.dismiss();
			}
			startActivity(new Intent(this, MySchoolRepairActivity.class));
			break;
		case R.id.my_acceptance:
			if (mPopupWindow != null && mPopupWindow.isShowing()) {
				mPopupWindow.dismiss();
			}
			startActivity(new Intent(this, MyAcceptSchoolRepairActivity.class));
			break;
		case R.id.my_repair:
			if (mPopupWindow != null && mPopupWindow.isShowing()) {
				mPopupWindow.dismiss();
			}
			startActivity(new Intent(this, MyRepairActivity.class));
			break;
		case R.id.statistics_view:
			if (mPopupWindow != null && mPopupWindow.isShowing()) {
				mPopupWindow.dismiss();
			}
			startActivity(new Intent(this, SchoolRepairType0Activity.class));
			break;
		case R.id.like_repairman:
			if (mPopupWindow != null && mPopupWindow.isShowing()) {
				mPopupWindow.dismiss();
			}
			startActivity(new Intent(this, SchoolRepairWorkLikeActivity.class));
			break;
		case R.id.check_repair_tv:
			if (mPopupWindow != null && mPopupWindow.isShowing()) {
				mPopupWindow.dismiss();
			}
			// Passes the college name on so the review screen can show the same subtitle.
			startActivity(new Intent(this, SchoolRepairReviewMgrActivity
					.class).putExtra("collegeName",collegeName));
			break;
		default:
			break;
		}
	}

	private void closeSoftKeyboard() {
		// Without a focused view there is no window token to hide the keyboard from, so nothing is
		// done.
		if (getCurrentFocus() != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}


	/**
	 * 保存用户和令牌信息，重建时恢复
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Static globals can be lost if the process is killed in the background, so the user and
		// token objects are saved with the activity state. tokenId and userId are also saved as
		// separate strings.
		super.onSaveInstanceState(outState);
		outState.putSerializable("USER_INFO", AppConstants.USERINFO);
		outState.putSerializable("TOKEN_INFO",
				AppConstants.TOKENINFO);
		outState.putString("tokenId", AppConstants.TOKENINFO.getTokenId());
		outState.putString("userId", AppConstants.TOKENINFO.getUserId());
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// The separate tokenId and userId strings are applied after the Token object is restored,
		// so they override the values inside it.
		super.onRestoreInstanceState(savedInstanceState);
		AppConstants.USERINFO = (User) savedInstanceState
				.getSerializable("USER_INFO");
		AppConstants.TOKENINFO = (Token) savedInstanceState
				.getSerializable("TOKEN_INFO");
		AppConstants.TOKENINFO.setTokenId(savedInstanceState
				.getString("tokenId"));
		AppConstants.TOKENINFO.setUserId(savedInstanceState
				.getString("userId"));
	}

	private void showTitleMenu() {
		// A fresh menu view is inflated on each call while the PopupWindow itself is reused, so
		// visibilities and counts reflect the fields at the moment of opening.
		View titleView = findViewById(R.id.user_info_title);
		View titlePopupView = LayoutInflater.from(SchoolRepairActivity.this)
				.inflate(
						R.layout.school_repair_right_top_menu_layout,
						null);
		TextView accept_unit = (TextView) titlePopupView
				.findViewById(R.id.accept_unit);
		TextView myAccept = (TextView) titlePopupView
				.findViewById(R.id.my_acceptance);
		TextView myRepair = (TextView) titlePopupView
				.findViewById(R.id.my_repair);
		TextView statistics_view = (TextView) titlePopupView
				.findViewById(R.id.statistics_view);
		// 修理工点赞
		TextView repairMan = (TextView) titlePopupView
				.findViewById(R.id.like_repairman);
		TextView acceptCountText = (TextView) titlePopupView
				.findViewById(R.id.accept_count_text);
		TextView repairCountText = (TextView) titlePopupView
				.findViewById(R.id.repair_count_text);
		//筛选和打印
		TextView printTv = (TextView) titlePopupView
				.findViewById(R.id.print_tv);
		TextView filter_tv = (TextView) titlePopupView
				.findViewById(R.id.filter_tv);
		// 审核维修
		TextView check_repair_tv = (TextView) titlePopupView
				.findViewById(R.id.check_repair_tv);

		if (systemSetting != null) {
			if (systemSetting.isLaborLike()) {
				repairMan.setVisibility(View.VISIBLE);
			} else {
				repairMan.setVisibility(View.GONE);
			}
		} else {
			repairMan.setVisibility(View.GONE);
		}
		// 计数请求未返回或失败时按0处理
		Integer officerCount = countMap.get("officerToDoCount");
		Integer workerCount = countMap.get("workerToDoCount");
		int acceptCount = officerCount != null ? officerCount : 0;
		int repairCount = workerCount != null ? workerCount : 0;
		// isworker and isofficer are set only by the count response; if the menu is opened before
		// it arrives, both sections stay hidden.
		if (isworker) {
			titlePopupView.findViewById(R.id.my_repair_layout).setVisibility(
					View.VISIBLE);
		} else {
			titlePopupView.findViewById(R.id.my_repair_layout).setVisibility(
					View.GONE);
		}
		if (isofficer) {
			titlePopupView.findViewById(R.id.my_acceptance_layout)
					.setVisibility(View.VISIBLE);
		} else {
			titlePopupView.findViewById(R.id.my_acceptance_layout)
					.setVisibility(View.GONE);
		}
		// A count badge is shown only for a positive count; zero and missing counts hide it.
		if (acceptCount > 0) {
			acceptCountText.setText(acceptCount + "");
			acceptCountText.setVisibility(View.VISIBLE);
		} else {
			acceptCountText.setVisibility(View.GONE);
		}
		if (repairCount > 0) {

			repairCountText.setText(repairCount + "");
			repairCountText.setVisibility(View.VISIBLE);
		} else {
			repairCountText.setVisibility(View.GONE);
		}
		if(isCheckRepair){
			check_repair_tv.setVisibility(View.VISIBLE);
		}else {
			check_repair_tv.setVisibility(View.GONE);
		}

		if (mPopupWindow == null) {
			mPopupWindow = new PopupWindow(titlePopupView,
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, true);
		} else {
			mPopupWindow.setContentView(titlePopupView);
		}
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		// A non-null background drawable is set so that touches outside the popup can dismiss it.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),
				(Bitmap) null));
		// Acts as a toggle: a second request while the popup is showing closes it instead of
		// reopening it.
		if (mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		} else {
			mPopupWindow.showAsDropDown(titleView);
		}

		accept_unit.setOnClickListener(this);
		myAccept.setOnClickListener(this);
		myRepair.setOnClickListener(this);
		statistics_view.setOnClickListener(this);
		repairMan.setOnClickListener(this);

		printTv.setOnClickListener(this);
		filter_tv.setOnClickListener(this);

		check_repair_tv.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (mFrags != null && mFrags[0] != null) {
			mFrags[0].onActivityResult(requestCode,resultCode,data);
		}
	}

	/**
	 * Sends the college, token and user ids. A cache expiry of 0 makes each call reach the server
	 * instead of reusing a cached response.
	 */
	private void getSchoolRepairCount() {
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("collegeId",
				AppConstants.indexCollegeId);
		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		HttpUtils http = HttpTools.getHttpUtils();
		http.configDefaultHttpCacheExpiry(0);
		http.send(HttpRequest.HttpMethod.GET,
				"http://repair.campus.example:8080/api/app/repair/setting/team/userIdentity", params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						Log.i(TAG, "==getSchoolRepairCount" + result);
						LogForYJP.i(TAG, "getSchoolRepairCount-->onSuccess: " + result);
						try {
							JSONObject obj = new JSONObject(result);
							int code = obj.getInt("code");
							// Only code 200 is handled; any other code leaves countMap, the roles
							// and the badge unchanged.
							if (code == 200) {
								if (obj.has("body")) {
									String body = obj.getString("body");
									// getString returns the body as text whether the server sends
									// a nested object or an encoded string, so parsing it again
									// works for both.
									JSONObject jsonObject = new JSONObject(body);
									if (jsonObject.has("officerToDoCount")) {
										countMap.put("officerToDoCount", jsonObject.getInt("officerToDoCount"));
									}
									if (jsonObject.has("workerToDoCount")) {
										countMap.put("workerToDoCount", jsonObject.getInt("workerToDoCount"));
									}
									// "all" is stored only when both counts are present; for
									// example, 2 worker and 3 officer tasks give 5.
									if ((jsonObject.has("workerToDoCount")) && (jsonObject.has("officerToDoCount"))) {
										countMap.put("all",jsonObject.getInt("workerToDoCount")+jsonObject.getInt("officerToDoCount"));
									}
									if (jsonObject.has("officer")) {
										isofficer = jsonObject.getBoolean("officer");
									}
									if (jsonObject.has("worker")) {
										isworker = jsonObject.getBoolean("worker");
									}
								}


								// If "all" was never stored, unboxing it throws here and the empty
								// catch ends the callback, so the badge stays hidden.
								int allCount = countMap.get("all");
								// The badge is shown only for a logged-in user with a positive
								// total, for example "5".
								if (checkUserState()) {
									if(allCount>0) {
										allCountText.setText(allCount + "");
										allCountText.setVisibility(View.VISIBLE);
									}
								}


							}
						} catch (Exception e) {

						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						LogForYJP.i(TAG, "getSchoolRepairCount-->onFailure: " + e + " " + s);

					}
				});
	}

	/**
	 * Shows the progress indicator until the response arrives. A 200 response stores its boolean
	 * body in isset; any other code with a message is shown as a toast with the code and message.
	 */
	public void isSetPermiss() {
		String mySendNoteUrl = "http://repair.campus.example:8080/api/app/repair/isset";
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("collegeId",
				AppConstants.indexCollegeId);
		Logs.log(params);
		HttpUtils http = HttpTools.getHttpUtils();
		showProcess();
		http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params,
				new RequestCallBack<Object>() {

					@Override
					public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
						stopProcess();
						try {
							// The result is typed as Object, so it is turned into text before JSON
							// parsing.
							String result = objectResponseInfo.result.toString();
							Logs.log("create repair**************************" + result);
							JSONObject object = new JSONObject(result);

							if (object != null && object.has("code") && object.optInt("code") == 200) {
								if (object.has("body")) {
									isset = object.getBoolean("body");
								}

							} else {
								if (object != null && object.has("code") && object.has("message")) {
									showCustomToast(object.optInt("code") + " : " + object.optString("message"));
								}
							}
							stopProcess();

						} catch (JSONException e) {
							stopProcess();
							e.printStackTrace();
						}


					}

					@Override
					public void onFailure(HttpException e, String s) {
						stopProcess();
						showCustomToast("发送失败");
					}
				});

	}

	/**
	 * 获取系统设置信息
	 */
	private void getSystemSetting() {
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("collegeId",
				AppConstants.indexCollegeId);
		HttpUtils http = HttpTools.getHttpUtils();

		http.send(HttpRequest.HttpMethod.GET,
				"http://repair.campus.example:8080/api/app/repair/system/setting/getSystemSetting",
				params, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogForYJP.i(TAG, "getSystemSetting:" + responseInfo.result);
						try {
							JSONObject object = new JSONObject(responseInfo.result);
							if (object.optInt("code") == 200) {
								systemSetting = JSONBuilder.getBuilder()
										.jsonToObject(object.optString("body"), SystemSetting.class);
								if (systemSetting != null)
									evaluateProjectSettings = systemSetting.getEvaluateList();
								stopProcess();
							} else {
								stopProcess();
								showCustomToast(object.optInt("code") + ":" + object.optString("message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
							showCustomToast("数据异常");
							LogForYJP.e(TAG, e.toString());
						} finally {
							stopProcess();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						LogForYJP.i(TAG, "getSystemSetting-->onFailure: " + error + " " + msg);
						stopProcess();
						// The failure toast shows the raw exception and message text.
						showCustomToast(error + " " + msg);
					}
				});
	}

}
