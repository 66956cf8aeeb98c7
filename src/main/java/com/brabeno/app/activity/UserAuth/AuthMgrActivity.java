/*
 * Shows the signed-in user's identity verifications and lets them choose which verified identity
 * is the default. getData fetches an AuthList with the token and user id. showDatas refills two
 * lists, one verified and one failed or pending, that are shared with two list adapters; it also
 * fills the header card from the default identity and loads the one-inch portrait. The switch
 * control on a verified row calls doSwitchAuth, whose reply is rendered again through showDatas
 * and copied into AppConstants. onCreate binds views and builds the adapters before the first
 * fetch, and onResume fetches again once when the static isNeedRefresh flag is set.
 */
package com.brabeno.app.activity.UserAuth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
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
import com.brabeno.app.activity.MyAuthPortraitActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.AuthList;
import com.brabeno.app.model.College;
import com.brabeno.app.model.User;
import com.brabeno.app.model.UserAuthAlumni;
import com.brabeno.app.model.UserAuthEmployee;
import com.brabeno.app.model.UserAuthStudent;
import com.brabeno.app.model.UserMember;
import com.brabeno.app.model.UserMemberInchPhoto;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.view.NoScrollListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthMgrActivity extends NormalActivity {
	@Bind(R.id.tv_name)
	TextView tvName;
	@Bind(R.id.tv_authType) TextView tvAuthType;
	@Bind(R.id.profile_image) CircleImageView profileImage;
	@Bind(R.id.no_identified_title_lay) LinearLayout noIdentifiedTitleLay;
	@Bind(R.id.iv_auth_portrait) ImageView ivAuthPortrait;
	@Bind(R.id.btn_upload) TextView btnUpload;
	@Bind(R.id.tv_college)  TextView tvCollege;
	@Bind(R.id.tv_dep)  TextView tvDep;
	@Bind(R.id.tv_auth_date)TextView tvAuthDate;
	@Bind(R.id.identified_title_lay) LinearLayout identifiedTitleLay;
	@Bind(R.id.identified_list)NoScrollListView identifiedListView;
	@Bind(R.id.identified_layout)LinearLayout identifiedLayout;
	
	@Bind(R.id.unpass_list)NoScrollListView unpassListView;
	@Bind(R.id.unpass_layout)LinearLayout unpassLayout;
	@Bind(R.id.identify_btn)Button identifyBtn;

	
	/**
	 * Last portrait record seen by showDatas, passed to MyAuthPortraitActivity on click. It stays
	 * null until a default identity with a portrait record has been loaded.
	 */
	private UserMemberInchPhoto inchPhoto;
	private FailNIngListAdapter failnIngAdapter;
	private SuccessListAdapter successAdapter;
	private AuthList authList = null;
	/**
	 * Both lists belong to the activity and are shared by reference with the adapters. showDatas
	 * clears and refills them in place, so assigning new list objects here would leave the
	 * adapters showing the old ones.
	 */
	private List<UserMember> authSuccessList = new ArrayList<>();
	private List<UserMember> authFailAndIngList = new ArrayList<>();
	/**
	 * Copied from each AuthList. A value of 1 makes the identify button show a dialog instead of
	 * opening BasicAuthActivity.
	 */
	private int ifHasIng = 0;
	/**
	 * Static, so other screens can ask for a reload. onResume clears it before fetching, so each
	 * request causes exactly one reload.
	 */
	public static boolean isNeedRefresh = false;
	/**
	 * Read from the boolean extra "refresh". When true, showDatas also writes the default
	 * identity's college and user into AppConstants.
	 */
	private boolean fromPush = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_auth_mgr);
		fromPush = getIntent().getBooleanExtra("refresh",false);
		// Binding and adapter setup have to come before getData, because the response handler
		// writes to the bound views and the adapters.
		ButterKnife.bind(this);
		initViews();
		getData();
	}
	@Override
	protected void onResume() {
		super.onResume();
		if (isNeedRefresh) {
			isNeedRefresh = false;
			getData();
		}
	}
	

	/**
	 * Each adapter gets the activity's own list object, not a copy, so calling
	 * notifyDataSetChanged after showDatas refills a list is enough to redraw it.
	 */
	private void initViews(){
		ButterKnife.bind(this);
		successAdapter = new SuccessListAdapter(context,authSuccessList);
		identifiedListView.setAdapter(successAdapter);
		failnIngAdapter = new FailNIngListAdapter(context, authFailAndIngList);
		unpassListView.setAdapter(failnIngAdapter);
	}
	/**
	 * With no connection it only shows a toast and keeps whatever is already on screen. Otherwise
	 * it shows the progress indicator and sends a GET. Each branch of the callback, including JSON
	 * errors and network failure, stops the indicator.
	 */
	private void getData(){
		if (NetworkState.hasInternet(this)) {
			showProcess();
			RequestParams params = HttpTools.getRequestParams();
			String webApiUrl = "http://api.backend.example:8080/api/social/user/auth/getAuthList";
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			HttpUtils http = HttpTools.getHttpUtils();
			// Limits how long a cached reply to this GET stays usable, so a fetch from onResume
			// shortly after an earlier one still reaches the server.
			http.configCurrentHttpCacheExpiry(500);
			http.send(HttpRequest.HttpMethod.GET, webApiUrl, params,
					new RequestCallBack<Object>() {
						@Override
						public void onSuccess(ResponseInfo<Object> responseInfo) {
							String result = responseInfo.result.toString();
							try {
								JSONObject object = new JSONObject(result);
								// Only code 200 is parsed. Any other code is shown as the code, a
								// space and the server's msg, so code 500 with msg "x" shows "500
								// x".
								if(object.optInt("code") == 200){
									JSONObject obj = object.getJSONObject("body");
									// Kept in the field so that onClick can later pass its
									// verified list on to BasicAuthActivity.
									authList = JSONBuilder.getBuilder().jsonToObject(obj.toString(), AuthList.class);
									stopProcess();
									if(authList != null){
										showDatas(authList);
									}else{
										showCustomToast("没有认证数据（>_<）");
									}
								}else{
									stopProcess();
									showCustomToast(object.optInt("code") + " "
												+ object.optString("msg"));
								}
							} catch (JSONException e) {
								stopProcess();
								e.printStackTrace();
							}
						}
						@Override
						public void onFailure(HttpException e, String s) {
							stopProcess();
							showCustomToast("获取数据失败");
						}
					});
		} else {
			showCustomToast("网络未连接");
		}
	}
	
	/**
	 * Renders one AuthList. It refills both shared lists and hides any section whose list is null
	 * or empty. It then fills the header card from the default identity or, when there is none,
	 * shows the unverified header with the user's small portrait.
	 */
	private void showDatas(AuthList authList){
		List<UserMember> identifiedList = authList.getAuthSuccessList();
		List<UserMember> unpassedList = authList.getAuthFailAndIngList();
		User defaultUser = authList.getDefaultUserAuth();
		ifHasIng = authList.getIfHasIng();
		// The list is cleared before the size check, so a null or empty list from the server also
		// empties the adapter instead of leaving old rows.
		authSuccessList.clear();
		if(identifiedList != null && identifiedList.size() > 0){
			authSuccessList.addAll(identifiedList);
			identifiedLayout.setVisibility(View.VISIBLE);
		}else{
			identifiedLayout.setVisibility(View.GONE);
		}
		successAdapter.notifyDataSetChanged();
		
		authFailAndIngList.clear();
		if(unpassedList != null && unpassedList.size() > 0){
			authFailAndIngList.addAll(unpassedList);
			unpassLayout.setVisibility(View.VISIBLE);
		}else{
			unpassLayout.setVisibility(View.GONE);
		}
		failnIngAdapter.notifyDataSetChanged();
		
		//---------------show default userauth----------------//

		if(defaultUser != null && defaultUser.getUserMember() != null){
			// A default identity needs both a User and its UserMember. If either is null, the
			// unverified branch below runs instead.
			noIdentifiedTitleLay.setVisibility(View.GONE);
			identifiedTitleLay.setVisibility(View.VISIBLE);
			UserMember um = defaultUser.getUserMember();
			College college = um.getCollege();
			// co stays empty when the member has no college, so the college text is cleared rather
			// than keeping an earlier name.
			String co = "";
			if (college != null) {
				co = college.getXxmc();
			}
			tvCollege.setText(co);
			um.getAuthStatus();
			int type = um.getAuthType();
			// authType picks the record to read: 1 reads UserAuthStudent, 2 reads UserAuthEmployee
			// and 3 reads UserAuthAlumni. Any other value blanks the name, department, date and
			// type texts. The department text is hidden whenever the faculty or organization is
			// empty.
			switch (type) {
				case 1:
					UserAuthStudent uas = um.getUserAuthStudent();
					tvName.setText(uas.getName());
					if (!TextUtils.isEmpty(uas.getFaculty())) {
						tvDep.setText(uas.getFaculty());
						tvDep.setVisibility(View.VISIBLE);
					} else {
						tvDep.setText("");
						tvDep.setVisibility(View.GONE);
					}
					tvAuthDate.setText("认证时间: " + uas.getAuthCreateTime());
					tvAuthType.setText("学生");
					break;
	
				case 2:
					UserAuthEmployee uae = um.getUserAuthEmployee();
					tvName.setText(uae.getName());
					if (!TextUtils.isEmpty(uae.getOrganization())) {
						tvDep.setText(uae.getOrganization());
						tvDep.setVisibility(View.VISIBLE);
					} else {
						tvDep.setText("");
						tvDep.setVisibility(View.GONE);
					}
					tvAuthDate.setText("认证时间: " + uae.getAuthCreateTime());
					tvAuthType.setText("教工");
					break;
	
				case 3:
					UserAuthAlumni uaa = um.getUserAuthAlumni();
					tvName.setText(uaa.getName());
					if (!TextUtils.isEmpty(uaa.getFaculty())) {
						tvDep.setText(uaa.getFaculty());
						tvDep.setVisibility(View.VISIBLE);
					} else {
						tvDep.setText("");
						tvDep.setVisibility(View.GONE);
					}
					tvAuthDate.setText("认证时间: " + uaa.getAuthCreateTime());
					tvAuthType.setText("校友");
					break;
	
				default:
					tvName.setText("");
					tvDep.setText("");
					tvAuthDate.setText("");
					tvAuthType.setText("");
					break;
			}
			// Each showDatas call replaces this listener, so the card always opens the current
			// default identity with authStatus 1. For a type outside 1 to 3, no "obj" extra is
			// added.
			identifiedTitleLay.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,AuthDetailActivity.class);
					if(type == 1){
						intent.putExtra("obj", um.getUserAuthStudent());
					}else if(type == 2){
						intent.putExtra("obj", um.getUserAuthEmployee());
					}else if(type == 3){
						intent.putExtra("obj", um.getUserAuthAlumni());
					}
					intent.putExtra("authStatus", 1);
					startActivity(intent);
				}
			});

			// Without a portrait record, inchPhoto keeps its previous value and the image falls
			// back to add_option_ico. A record with an empty history photo URL falls back to that
			// image too. A portrait authStatus of 3 sets one button label, and any other status
			// sets the other.
			UserMemberInchPhoto authPortrait = um.getInchPhoto();
			if (authPortrait != null) {
				inchPhoto = authPortrait;
				if (!TextUtils.isEmpty(authPortrait.getHistoryInchPhoto())) {
					ImageLoader.getInstance().displayImage(authPortrait.getHistoryInchPhoto(),
							ivAuthPortrait , App.getPortraitImageLoaderDisplayOpition());
				} else {
					ivAuthPortrait.setImageResource(R.drawable.add_option_ico);
				}
				if (authPortrait.getAuthStatus() == 3) {
					btnUpload.setText("审核中");
				}else {
					btnUpload.setText("上传一寸照");
				}
			} else {
				ivAuthPortrait.setImageResource(R.drawable.add_option_ico);
			}
			//---------------push to others------------------//
			if (fromPush) {
				// Runs only when the screen was opened with the refresh extra. The college becomes
				// the index college, and an "action_demo_changecollege" broadcast is sent. Without
				// a college both coordinates are sent as "0.0" (0 + "") and indexCollegeId keeps
				// its earlier value.
				double collegeLat = 0, collegeLon = 0;
				if (college != null) {
					collegeLat = college.getXxwd();
					collegeLon = college.getXxjd();
					AppConstants.indexCollegeId = college.getId();
				}

				AppConstants.indexCollegeWD = collegeLat + "";
				AppConstants.indexCollegeJD = collegeLon + "";
				Intent changecollege = new Intent();
				changecollege.setAction("action_demo_changecollege");
				sendBroadcast(changecollege);
				AppConstants.USERINFO = defaultUser;
			}
		}else{
			// No default identity, so the unverified header is shown with the portrait of
			// AppConstants.USERINFO, which must be non-null here. When opened with the refresh
			// extra, the global user's auth status is also set to 2.
			noIdentifiedTitleLay.setVisibility(View.VISIBLE);
			identifiedTitleLay.setVisibility(View.GONE);
			ImageLoader.getInstance().displayImage(AppConstants.USERINFO.getSmallPortrait(),
					profileImage,App.getPortraitImageLoaderDisplayOpition());

			if (fromPush ) {
				AppConstants.USERINFO.setAuthStatus(2);
			}
		}
		
	}
	
	/**
	 * One handler serves the three views wired by ButterKnife. The identify button shows a dialog
	 * while ifHasIng is 1; otherwise it opens BasicAuthActivity and finishes this screen. The
	 * upload button and the portrait both open MyAuthPortraitActivity with inchPhoto, which may
	 * still be null.
	 */
	@Override
	@OnClick({R.id.identify_btn,R.id.btn_upload,R.id.iv_auth_portrait})
	public void onClick(View view){
		if(view.getId() == R.id.identify_btn){
			if (ifHasIng == 1) {
				SimpleDialog(context, "提示", "您有正在审核中的认证申请，请耐心等待喔^-^", null);
			} else {
				Intent moreintent = new Intent(context,BasicAuthActivity.class);
				// tvName is empty when there is no default identity or when its type is outside 1
				// to 3, so "truename" is added only when a name is actually shown.
				if(!TextUtils.isEmpty(tvName.getText().toString())){
					moreintent.putExtra("truename", tvName.getText().toString());
				}
				if(authList != null){
					List<UserMember> identifiedList = authList.getAuthSuccessList();
					if(identifiedList != null && identifiedList.size() > 0){
						// The cast requires the parsed list to be Serializable. The extra is left
						// out when there is no verified identity.
						moreintent.putExtra("auths", (Serializable) identifiedList);
					}
				}
				startActivity(moreintent);
				// Because this screen finishes, coming back creates a new instance, which fetches
				// again in onCreate.
				finish();
			}
		}else if (view.getId() == R.id.btn_upload || view.getId() == R.id.iv_auth_portrait) {
			Intent pIntent = new Intent(context,MyAuthPortraitActivity.class);
			pIntent.putExtra("inchPhoto", inchPhoto);
			startActivity(pIntent);
		}
	}
	
	/**
	 * Adapter over the verified list. It reads the list the activity passed in on every call, so
	 * it shows the current contents after notifyDataSetChanged.
	 */
	public class SuccessListAdapter extends BaseAdapter{
		private LayoutInflater inflater = null;
		private Context context;
		private List<UserMember> datas;

		public SuccessListAdapter(Context context, List<UserMember> successlist) {
			this.context = context;
			inflater = LayoutInflater.from(context);
			datas = successlist;
		}
		
		@Override
		public int getCount() {
			return datas.size();
		}

		/**
		 * Every row reports id 0; rows are never told apart by id.
		 */
		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public Object getItem(int position) {
			return datas.get(position);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder view = null;
			// Rows are recycled. A new row is inflated and its child views are cached in a
			// ViewHolder tag; otherwise the tag is reused. Because rows are reused, every text is
			// reset below before it is filled.
			if (convertView == null) {
				view = new ViewHolder();
				convertView = inflater.inflate(R.layout.auth_success_list_item, null);
				view.type = (ImageView) convertView.findViewById(R.id.iv_type);
				view.name = (TextView) convertView.findViewById(R.id.tv_name);
				view.college = (TextView) convertView.findViewById(R.id.tv_college);
				view.dep = (TextView) convertView.findViewById(R.id.tv_dep);
				view.time = (TextView) convertView.findViewById(R.id.tv_time);
				view.switchBtn = (TextView) convertView.findViewById(R.id.tv_switch);
				convertView.setTag(view);
			} else {
				view = (ViewHolder) convertView.getTag();
			}
			UserMember um = datas.get(position);
			um.getAuthStatus();
			int type = um.getAuthType();
			view.type.setVisibility(View.VISIBLE);
			view.college.setText("");
			view.name.setText("");
			view.dep.setText("");
			view.time.setText("");
			// Student rows take the college from the student record, and employee and alumni rows
			// take it from the UserMember. A type outside 1 to 3 hides the type icon and the
			// switch control.
			if (type == 1) {
				view.type.setImageResource(R.drawable.auth_student);
				UserAuthStudent uas = um.getUserAuthStudent();
				view.name.setText(uas.getName());
				College college = uas.getCollege();
				String co = "";
				String coid = "";
				if(college != null){
					co = college.getXxmc();
					coid = college.getId();
				}
				view.college.setText(co);
				view.college.setTag(coid);
				view.dep.setText(uas.getFaculty());
				view.time.setText(uas.getAuthCreateTime());
			} else if (type == 2) {
				view.type.setImageResource(R.drawable.auth_employee);
				UserAuthEmployee uae = um.getUserAuthEmployee();
				view.name.setText(uae.getName());
				College college = um.getCollege();
				String co = "";
				String coid = "";
				if(college != null){
					co = college.getXxmc();
					coid = college.getId();
				}
				view.college.setText(co);
				view.college.setTag(coid);
				view.dep.setText(uae.getOrganization());
				view.time.setText(uae.getAuthCreateTime());
			} else if (type == 3) {
				view.type.setImageResource(R.drawable.auth_alumni);
				UserAuthAlumni uaa = um.getUserAuthAlumni();
				view.name.setText(uaa.getName());
				College college = um.getCollege();
				String co = "";
				String coid = "";
				if(college != null){
					co = college.getXxmc();
					coid = college.getId();
				}
				view.college.setText(co);
				view.college.setTag(coid);
				view.dep.setText(uaa.getFaculty());
				view.time.setText(uaa.getAuthCreateTime());
			} else {
				view.type.setVisibility(View.GONE);
				view.switchBtn.setVisibility(View.GONE);
			}
			
			// the college id is kept as the tag of the college text view
			String collegeid = "";
			// For a type outside 1 to 3 the college text was reset to empty, so collegeid stays
			// empty and a stale tag left on a recycled row is never read.
			if(!TextUtils.isEmpty(view.college.getText().toString())){
				collegeid = view.college.getTag().toString();
			}
			// Copied into a final local so the anonymous listener can capture it.
			final String collegeidstr = collegeid;
			// The switch sends the type as a string, so 2 becomes "2", together with this row's
			// auth id and college id.
			view.switchBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					doSwitchAuth(type + "", um.getAuthId(), collegeidstr);
				}
			});
			// Tapping the whole row opens the detail screen with authStatus 1, the same value the
			// header card uses.
			convertView.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,AuthDetailActivity.class);
					if(type == 1){
						intent.putExtra("obj", um.getUserAuthStudent());
					}else if(type == 2){
						intent.putExtra("obj", um.getUserAuthEmployee());
					}else if(type == 3){
						intent.putExtra("obj", um.getUserAuthAlumni());
					}
					intent.putExtra("authStatus", 1);
					startActivity(intent);
				}
			});
			return convertView;
		}
		class ViewHolder {
			public ImageView type;
			public TextView name;
			public TextView college;
			public TextView dep;
			public TextView time;
			public TextView switchBtn;
		}
	}
	
	/**
	 * Adapter over the failed or pending list. It recycles rows the same way as the verified
	 * adapter, but has no switch control and shows a status badge.
	 */
	public class FailNIngListAdapter extends BaseAdapter{
		private LayoutInflater inflater = null;
		private Context context;
		private List<UserMember> datas;
		
		public FailNIngListAdapter(Context context, List<UserMember> successlist) {
			this.context = context;
			inflater = LayoutInflater.from(context);
			datas = successlist;
		}
		@Override
		public int getCount() {
			return datas.size();
		}
		@Override
		public long getItemId(int position) {
			return 0;
		}
		@Override
		public Object getItem(int position) {
			return datas.get(position);
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder view = null;
			if (convertView == null) {
				view = new ViewHolder();
				convertView = inflater.inflate(R.layout.auth_fail_and_ing_list_item,
						null);
				view.type = (ImageView) convertView.findViewById(R.id.iv_type);
				view.name = (TextView) convertView.findViewById(R.id.tv_name);
				view.college = (TextView) convertView.findViewById(R.id.tv_college);
				view.dep = (TextView) convertView.findViewById(R.id.tv_dep);
				view.time = (TextView) convertView.findViewById(R.id.tv_time);
				view.state = (ImageView) convertView.findViewById(R.id.iv_state);
				convertView.setTag(view);
			} else {
				view = (ViewHolder) convertView.getTag();
			}

			final UserMember um = datas.get(position);
			// Final, so the row's click listener passes the same status the row was drawn with.
			final int authStatus = um.getAuthStatus();
			// The badge is made visible first, so a recycled row that hid it shows it again.
			// Status 2 shows auth_unpass, 3 shows auth_audit, and any other status hides it.
			view.state.setVisibility(View.VISIBLE);
			if(authStatus == 2){
				view.state.setImageResource(R.drawable.auth_unpass);
			}else if(authStatus == 3){
				view.state.setImageResource(R.drawable.auth_audit);
			}else {
				view.state.setVisibility(View.GONE);
			}
			final int type = um.getAuthType();
			view.type.setVisibility(View.VISIBLE);
			view.college.setText("");
			view.name.setText("");
			view.dep.setText("");
			view.time.setText("");
			// Here all three types take the college from their own auth record, never from the
			// UserMember.
			if (type == 1) {
				view.type.setImageResource(R.drawable.auth_student);
				UserAuthStudent uas = um.getUserAuthStudent();
				view.name.setText(uas.getName());
				College college = uas.getCollege();
				String co = "";
				if(college != null){
					co = college.getXxmc();
				}
				view.college.setText(co);
				view.dep.setText(uas.getFaculty());
				view.time.setText(uas.getAuthCreateTime());
			} else if (type == 2) {
				view.type.setImageResource(R.drawable.auth_employee);
				UserAuthEmployee uae = um.getUserAuthEmployee();
				view.name.setText(uae.getName());
				College college = uae.getCollege();
				String co = "";
				if(college != null){
					co = college.getXxmc();
				}
				view.college.setText(co);
				view.dep.setText(uae.getOrganization());
				view.time.setText(uae.getAuthCreateTime());
			} else if (type == 3) {
				view.type.setImageResource(R.drawable.auth_alumni);
				UserAuthAlumni uaa = um.getUserAuthAlumni();
				view.name.setText(uaa.getName());
				College college = uaa.getCollege();
				String s = "";
				if(college != null){
					s = college.getXxmc();
				}
				view.college.setText(s);
				view.dep.setText(uaa.getFaculty());
				view.time.setText(uaa.getAuthCreateTime());
			} else {
				view.type.setVisibility(View.GONE);
			}
			convertView.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,AuthDetailActivity.class);
					if(type == 1){
						intent.putExtra("obj", um.getUserAuthStudent());
					}else if(type == 2){
						intent.putExtra("obj", um.getUserAuthEmployee());
					}else if(type == 3){
						intent.putExtra("obj", um.getUserAuthAlumni());
					}
					// Unlike verified rows, this passes the row's own authStatus to the detail
					// screen.
					intent.putExtra("authStatus", authStatus);
					startActivity(intent);
				}
			});
			return convertView;
		}
		
		class ViewHolder {
			public ImageView type;
			public TextView name;
			public TextView college;
			public TextView dep;
			public TextView time;
			public ImageView state;
		}
	}
	/**
	 * Sends a PUT asking the server to make the given auth the default, with the type, auth id,
	 * college id and token. A 200 reply carries a fresh AuthList, which is rendered through
	 * showDatas. When that list has a default User, it is copied into AppConstants and a
	 * change-college broadcast is sent, as the refresh path of showDatas does.
	 */
	private void doSwitchAuth(String userType, String authId, String collegeId) {
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("userType", userType);
		params.addQueryStringParameter("authId", authId);
		params.addQueryStringParameter("collegeId", collegeId);
		http.send(HttpRequest.HttpMethod.PUT, "http://api.backend.example:8080/api/social/user/auth/setDefaultAuth", params,
				new RequestCallBack<String>() {
					// onStart and onLoading are empty, because progress is already shown before
					// send.
					@Override
					public void onStart() {
					}

					@Override
					public void onLoading(long total, long current,
											boolean isUploading) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.d("info",
								"do switch auth**************************"
										+ responseInfo.result);
						try {
							JSONObject object = new JSONObject(responseInfo.result);
							// stopProcess runs before the code check, so every non-exception path
							// hides the progress indicator.
							stopProcess();
							if (object.optInt("code") == 200) {
								JSONObject obj = object.getJSONObject("body");
								authList = JSONBuilder.getBuilder().jsonToObject(obj.toString(), AuthList.class);
								stopProcess();
								if(authList != null){
									showDatas(authList);
									User u = authList.getDefaultUserAuth();
									if(u != null){
										double collegeLat = 0, collegeLon = 0;
										College c = u.getCollege();
										if (c != null) {
											collegeLat = c.getXxwd();
											collegeLon = c.getXxjd();
										}

										// indexCollegeId comes from the collegeId argument, taken
										// from the tapped row. The coordinates come from the new
										// default User's college and are "0.0" when it has none.
										AppConstants.indexCollegeId = collegeId;
										AppConstants.indexCollegeWD = collegeLat + "";
										AppConstants.indexCollegeJD = collegeLon + "";
										Intent changecollege = new Intent();
										changecollege.setAction("action_demo_changecollege");
										sendBroadcast(changecollege);
										AppConstants.USERINFO = u;
									}
									showCustomToast("切换身份成功");
								}else{
									showCustomToast("没有认证数据（>_<）");
								}
							} else {
								stopProcess();
								showCustomToast(object.optInt("code") + " "
										+ object.optString("msg"));
							}
						} catch (JSONException e) {
							stopProcess();
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						stopProcess();
						showCustomToast("申诉失败，稍后请重试");
					}
				});
	}

}
