/*
 * Shows a paged, filterable list of users for an administrator and lets each row be disabled,
 * re-enabled or deleted through swipe menus. Filter state lives in string fields (searchContent,
 * status, sex, auth, newUser, plus type and typeValue from the launching intent); the search box
 * and the filter popup change them, and onRefresh or onLoadMore copy them into a GET request built
 * by getUserPage. Its response either replaces mUsers (refresh, page 1) or appends to it (load
 * more), and the inner adapter renders that list, choosing a view type from each user's status
 * that also decides which swipe menu items the row gets. The disable, re-enable and delete calls
 * each call onRefresh after a code 200 response.
 */
package com.brabeno.app.activity.Administrator;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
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
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.model.User;
import com.brabeno.app.model.UserManagePage;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the list's pull-to-refresh and load-more callbacks, which XSwipeMenuListView invokes
 * as onRefresh and onLoadMore.
 */
public class TaiXueUserManagerSearchActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{
	private String TAG = TaiXueUserManagerSearchActivity.class.getSimpleName();
	/**
	 * These eleven fields are filled only when showPopWindow binds the activity to the filter
	 * popup layout; before the popup is first shown they are null.
	 */
	@Bind(R.id.btn_state_all)
	Button btnStateAll;
	@Bind(R.id.btn_state_normal)
	Button btnStateNormal;
	@Bind(R.id.btn_state_delete)
	Button btnStateDelete;
	@Bind(R.id.btn_state_abord)
	Button btnStateAbord;
	@Bind(R.id.btn_gender_all)
	Button btnGenderAll;
	@Bind(R.id.btn_gender_unset)
	Button btnGenderUnset;
	@Bind(R.id.btn_gender_male)
	Button btnGenderMale;
	@Bind(R.id.btn_gender_female)
	Button btnGenderFemale;
	@Bind(R.id.btn_new_user_filter_all)
	Button btnNewUserFilterAll;
	@Bind(R.id.btn_new_user_filter_day)
	Button btnNewUserFilterDay;
	@Bind(R.id.btn_commit)
	Button btnCommit;
	private EditText mEtSearch;
	private XSwipeMenuListView mListView;
	private ArrayList<User> mUsers;
	private TaiXueUserManagerAdapter mAdapter;
	private String searchContent;
	/**
	 * type and typeValue are sent as the type and value query parameters; initData overwrites both
	 * defaults with the launching intent's extras.
	 */
	private String type = "3";
	private String typeValue = "1";
	/**
	 * status is the user-state filter: the four state buttons set it to 0, 1, 4 and 2 in the order
	 * all, normal, delete, abord.
	 */
	private String status = "0";
	private String sex = "0";//用户性别 0:查询全部，1:未设置，2：男，3：女
	/**
	 * auth is never changed in this class, so every request sends auth=0.
	 */
	private String auth = "0";
	/**
	 * curPage is the 1-based page last requested: onRefresh sets it to 1, onLoadMore raises it
	 * before the request, and a failed or rejected load-more lowers it again.
	 */
	private int curPage = 1;//默认1
	/**
	 * Holds the total page count from the most recent successful response; it is only compared
	 * with curPage.
	 */
	private int totlePage;
	private String newUser = "0";//新用户 0:查询全部,1：最近一天
	private SwipeMenuCreator menuCreator;
	/**
	 * Tells the response handlers whether to append to mUsers or replace it, and whether a failure
	 * should roll curPage back.
	 */
	private boolean isLoadMore = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tai_xue_user_manager_search);
		initTitle();
		initView();
		addListener();
		initData();
	}

	private void initTitle() {
		setTitle("\u4f18\u5708\u7528\u6237\u7ba1\u7406");
		setRightTitle("\u7b5b\u9009");
		// The title-bar right text gets the activity itself as listener, so its taps reach
		// onClick's tv_titlebar_right case and open the filter popup.
		TextView tvRight = (TextView) findViewById(R.id.tv_titlebar_right);
		tvRight.setOnClickListener(this);
	}
	private PopupWindow pop;
	private View layout;
	/**
	 * 显示筛选条件PopupWindow
	 */
	private void showPopWindow() {
		// A new filter layout is inflated each time, so the buttons show the layout's own colors
		// while status, sex and newUser keep the values chosen earlier.
		layout = LayoutInflater.from(this).inflate(R.layout.taixue_user_manager_filter, null);
		try {
			// Binding here assigns the eleven button fields and routes their clicks to onClick; an
			// exception from a missing view is only printed, and the popup is still shown.
			ButterKnife.bind(this, layout);
		} catch (Exception e) {
			e.printStackTrace();
		}
		pop = new PopupWindow(this);
		pop.setContentView(layout);
		pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// An empty BitmapDrawable gives the window a background, which PopupWindow uses for
		// dismissing on outside touches and the back key.
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.update();
		pop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		pop.setTouchable(true);
		pop.setOutsideTouchable(true);
		pop.setFocusable(true);

		pop.showAsDropDown(mEtSearch);
		// Touches outside the window arrive as ACTION_OUTSIDE and dismiss it; every other touch
		// returns false and goes on to the popup's own views.
		pop.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					pop.dismiss();
					return true;
				}
				return false;
			}
		});
	}

	private void initView() {
		mEtSearch = (EditText) findViewById(com.brabeno.app.sxsfdx.R.id.et_search);
		mListView = (XSwipeMenuListView) findViewById(com.brabeno.app.sxsfdx.R.id.listView);
		mListView.setPullRefreshEnable(true);
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);

		/**
		 * 筛选条件:1.关键字 2.用户状态 3.性别 4.认证情况 5.是否新用户
		 */
		// 创建菜单
		menuCreator = new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				// Items are chosen by the menu's view type, which follows the adapter's
				// getItemViewType: type 0 (status 0) gets the item leading to disabledUser then
				// delete, type 1 (status 2, 3, 4 or other) gets the item leading to unDisabledUser
				// then delete, and type 2 (status 1) matches no case and gets no items.
				switch (menu.getViewType()) {// 根据用户状态设置菜单
				case 0:
					// 创建禁用菜单
					SwipeMenuItem forbiddenMenu1 = new SwipeMenuItem(TaiXueUserManagerSearchActivity.this);
					forbiddenMenu1.setBackground(new ColorDrawable(Color.parseColor("#33d359")));
					forbiddenMenu1.setWidth(dp2px(90));
					forbiddenMenu1.setTitle("\u7981\u7528");
					forbiddenMenu1.setTitleSize(14);
					forbiddenMenu1.setTitleColor(Color.WHITE);
					// The order of addMenuItem calls fixes the index seen in onMenuItemClick: 0
					// for this item, 1 for the delete item.
					menu.addMenuItem(forbiddenMenu1);
					// 创建删除菜单
					SwipeMenuItem deleteMenu1 = new SwipeMenuItem(TaiXueUserManagerSearchActivity.this);
					deleteMenu1.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
					deleteMenu1.setWidth(dp2px(90));
					deleteMenu1.setTitle("\u5220\u9664");
					deleteMenu1.setTitleSize(14);
					deleteMenu1.setTitleColor(Color.WHITE);
					menu.addMenuItem(deleteMenu1);
					break;
				case 1:
					// 创建解禁菜单
					SwipeMenuItem forbiddenMenu2 = new SwipeMenuItem(TaiXueUserManagerSearchActivity.this);
					forbiddenMenu2.setBackground(new ColorDrawable(Color.parseColor("#33d359")));
					forbiddenMenu2.setWidth(dp2px(90));
					forbiddenMenu2.setTitle("\u89e3\u7981");
					forbiddenMenu2.setTitleSize(14);
					forbiddenMenu2.setTitleColor(Color.WHITE);
					menu.addMenuItem(forbiddenMenu2);
					// 创建删除菜单
					SwipeMenuItem deleteMenu2 = new SwipeMenuItem(TaiXueUserManagerSearchActivity.this);
					deleteMenu2.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
					deleteMenu2.setWidth(dp2px(90));
					deleteMenu2.setTitle("\u5220\u9664");
					deleteMenu2.setTitleSize(14);
					deleteMenu2.setTitleColor(Color.WHITE);
					menu.addMenuItem(deleteMenu2);
					break;
				}
			}
		};

		mListView.setMenuCreator(menuCreator);
		mListView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				// position indexes mUsers directly; index is the tapped item's place in the menu,
				// and the view type picks disable or re-enable for index 0.
				final User user = mUsers.get(position);
				LogForYJP.i(TAG, "User-->" + user);
				switch (index) {
				case 0:
					if (menu.getViewType() == 0) {// 禁用
						// Nothing is sent until the dialog's OK button is pressed; OK closes the
						// dialog and then calls disabledUser with this row's user, while cancel
						// only closes it.
						CustomDialog(TaiXueUserManagerSearchActivity.this, "\u63d0\u793a", "\u786e\u5b9a\u8981\u7981\u7528\u7528\u6237" + user.getNickName() + "\u5417\uff1f", 0);
						cancelButton.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.cancel();
							}
						});
						okButton.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.cancel();
								disabledUser(user.getNickName(), user.getId());
							}
						});
					}else if (menu.getViewType() == 1) {// 解禁
						CustomDialog(TaiXueUserManagerSearchActivity.this, "\u63d0\u793a", "\u786e\u5b9a\u8981\u89e3\u7981\u7528\u6237" + user.getNickName() + "\u5417\uff1f", 0);
						cancelButton.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.cancel();
							}
						});
						// id and nickName are copied to finals so the OK listener, which runs
						// later, uses this row's user.
						final String id = user.getId();
						final String nickName = user.getNickName();
						okButton.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.cancel();
								unDisabledUser(nickName, id);
							}
						});
					}
					break;
				case 1:
					CustomDialog(TaiXueUserManagerSearchActivity.this, "\u63d0\u793a", "\u786e\u5b9a\u8981\u5220\u9664\u7528\u6237" + user.getNickName() + "\u5417\uff1f", 0);
					cancelButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.cancel();
						}
					});
					final String id = user.getId();
					final String nickName = user.getNickName();
					okButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.cancel();
							deleteUser(nickName, id);
						}
					});
					break;
				}
			}
		});

	}

	/**
	 * Requests one page of users matching the current filter fields and merges the result by
	 * isLoadMore; callers set curPage and isLoadMore first, since the request reads curPage when
	 * sent and the callback reads isLoadMore when the response arrives.
	 */
	private void getUserPage() {
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("type", type);
		params.addQueryStringParameter("value",typeValue);
		// An empty or null search text leaves the search parameter out rather than sending it
		// blank.
		if (!TextUtils.isEmpty(searchContent)) {
			params.addQueryStringParameter("search", searchContent);
		}
		params.addQueryStringParameter("status", status);
		params.addQueryStringParameter("sex", sex);
		params.addQueryStringParameter("auth", auth);
		params.addQueryStringParameter("newUser", newUser);
		params.addQueryStringParameter("curPage", curPage+"");
		
		LogForYJP.log(params);
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET, "http://host.example:8080/api/social/user/getUserPage", params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				LogForYJP.i(TAG, "getUserPage--onSuccess-->" + responseInfo.result);
				try {
					JSONObject obj = new JSONObject(responseInfo.result);
					// Only code 200 in the JSON body counts as success; a completed HTTP request
					// alone is not enough.
					if (obj.optInt("code") == 200) {
						UserManagePage userManagePage = JSONBuilder.getBuilder().jsonToObject(obj.getString("body"), UserManagePage.class);
						if (userManagePage != null) {
							// Example: totalPage 4 with curPage 4 turns load-more off; a later
							// refresh to curPage 1 turns it on again.
							totlePage = userManagePage.getTotalPage();
							// Load-more is turned off when this page equals the total and turned
							// back on otherwise.
							if (totlePage == curPage) {
								mListView.setPullLoadEnable(false);
							} else {
								mListView.setPullLoadEnable(true);
							}
							ArrayList<User> list = userManagePage.getList();
							// A null list leaves mUsers and the adapter unchanged.
							if (list != null) {
								if (isLoadMore) {
									// Appending to mUsers grows the adapter's list too, since
									// setmList has given the adapter this same object.
									mUsers.addAll(list);
									mListView.stopLoadMore();
								}else{
									// A refresh replaces mUsers with the new page, so rows from
									// earlier pages are dropped; setmList then calls
									// notifyDataSetChanged to redraw.
									mUsers = list;
									mListView.stopRefresh();
								}
								mAdapter.setmList(mUsers);
							}
						}
					}else{
						if (isLoadMore) {
							// Rolling back keeps the next load-more on the same page: with page 2
							// shown, load-more raises curPage to 3 and a rejected response returns
							// it to 2.
							curPage--;
						}
						showCustomToast(obj.optInt("code") + " : " + obj.optString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					showCustomToast("\u6570\u636e\u5f02\u5e38");
					LogForYJP.i(TAG, e.toString());
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();
				showCustomToast(error + " : " + msg);
				LogForYJP.i(TAG, "getUserPage--onFailure-->"+error+"  "+msg);
				// A transport failure rolls back a load-more the same way, and both indicators are
				// stopped because this handler does not check which gesture was active.
				if (isLoadMore) {
					curPage--;
				}
				mListView.stopRefresh();
				mListView.stopLoadMore();
			}
		});
	}
	
	/**
	 * The user id is sent both as a query parameter and as the last path segment of the DELETE
	 * URL. On success the list is reloaded from the first page.
	 */
	private void deleteUser(final String userName, String userId) {
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", userId);
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.DELETE, "http://host.example:8080/api/social/user/delete/" + userId, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				LogForYJP.i(TAG, "deleteUser-->onSuccess-->" + responseInfo.result);
				try {
					JSONObject obj = new JSONObject(responseInfo.result);
					if (obj.optInt("code") == 200) {
						showCustomToast("\u7528\u6237" + userName + "\u5df2\u5220\u9664");
						// After delete, enable or disable, the list is reloaded from the first
						// page.
						onRefresh();
					}else{
						showCustomToast(obj.optInt("code") + " : " + obj.optString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					showCustomToast("\u6570\u636e\u5f02\u5e38");
					LogForYJP.e(TAG, e.toString());
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();
				LogForYJP.i(TAG,"deleteUser-->onFailure-->" + error + " " + msg);
				showCustomToast(error + " " + msg);
			}
		});
	}
	
	/**
	 * Sends a PUT with the user id as a query parameter to re-enable the account; on code 200 it
	 * shows a toast with the name and reloads from page 1, while a failure only shows the error
	 * and leaves the list as it is.
	 */
	private void unDisabledUser(final String userName, String userId) {
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", userId);
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.PUT, "http://host.example:8080/api/social/user/unDisabled", params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				LogForYJP.i(TAG, "unDisabledUser-->onSuccess-->" + responseInfo.result);
				try {
					JSONObject obj = new JSONObject(responseInfo.result);
					if (obj.optInt("code") == 200) {
						showCustomToast("\u7528\u6237" + userName + "\u5df2\u89e3\u7981");
						onRefresh();
					}else{
						showCustomToast(obj.optInt("code") + " : " + obj.optString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					showCustomToast("\u6570\u636e\u5f02\u5e38");
					LogForYJP.e(TAG, e.toString());
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();
				LogForYJP.i(TAG,"unDisabledUser-->onFailure-->" + error + " " + msg);
				showCustomToast(error + " " + msg);
			}
		});
	}
	
	/**
	 * Same flow as unDisabledUser but against the disabled endpoint; the list reloads from page 1
	 * only when the body reports code 200.
	 */
	private void disabledUser(final String nickName, String userId) {
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", userId);
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.PUT, "http://host.example:8080/api/social/user/disabled", params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				LogForYJP.i(TAG, "disabledUser-->onSuccess-->" + responseInfo.result);
				try {
					JSONObject obj = new JSONObject(responseInfo.result);
					if (obj.optInt("code") == 200) {
						showCustomToast("\u7528\u6237" + nickName + "\u5df2\u7981\u7528");
						onRefresh();
					}else{
						showCustomToast(obj.optInt("code") + " : " + obj.optString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					showCustomToast("\u6570\u636e\u5f02\u5e38");
					LogForYJP.e(TAG, e.toString());
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();
				LogForYJP.i(TAG,"disabledUser-->onFailure-->" + error + " " + msg);
				showCustomToast(error + " " + msg);
			}
		});
	}

	private void addListener() {
		mEtSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Each edit stores the trimmed text; no request is made until Enter or a refresh,
				// which then sends whatever is stored.
				searchContent = s.toString().trim();
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		mEtSearch.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only the key-up of Enter starts a search and is consumed; other keys and Enter's
				// key-down return false and reach the EditText as usual.
				if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
					onRefresh();
					return true;
				}
				return false;
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// The tapped User is passed as a serializable extra under "user"; the click
				// position is taken as one past its index in mUsers.
				startActivity(new Intent(TaiXueUserManagerSearchActivity.this, TaiXueUserInfoActivity.class).putExtra("user",mUsers.get(position-1)));
			}
		});
	}

	/**
	 * Handles the title-bar filter text and every popup button: filter buttons only change a field
	 * and recolor their group, and nothing is fetched until commit.
	 */
	@OnClick({R.id.btn_state_all,R.id.btn_state_normal,R.id.btn_state_delete,R.id.btn_state_abord,R.id.btn_gender_all,R.id.btn_gender_unset,
		R.id.btn_gender_male,R.id.btn_gender_female,R.id.btn_new_user_filter_all,R.id.btn_new_user_filter_day,R.id.btn_commit})
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch(v.getId()){
		case R.id.tv_titlebar_right://筛选
			showPopWindow();
			break;
			
		case R.id.btn_state_all:
			// In each group the chosen button gets txt_color_select and its siblings
			// txt_color_normal_second, so after a click exactly one button per group looks
			// selected.
			status = "0";
			btnStateAll.setTextColor(getResources().getColor(R.color.txt_color_select));
			btnStateNormal.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
			btnStateDelete.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
			btnStateAbord.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
			break;
		case R.id.btn_state_normal:
			status = "1";
			btnStateNormal.setTextColor(getResources().getColor(R.color.txt_color_select));
			btnStateAll.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
			btnStateDelete.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
			btnStateAbord.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
			break;
		case R.id.btn_state_delete:
			status = "4";
			btnStateDelete.setTextColor(getResources().getColor(R.color.txt_color_select));
			btnStateAll.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
			btnStateNormal.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
			btnStateAbord.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
			break;
		case R.id.btn_state_abord:
			status = "2";
			btnStateAbord.setTextColor(getResources().getColor(R.color.txt_color_select));
			btnStateAll.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
			btnStateNormal.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
			btnStateDelete.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
			break;
		case R.id.btn_gender_all:
			sex = "0";
			btnGenderAll.setTextColor(getResources().getColor(R.color.txt_color_select));
			btnGenderUnset.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
			btnGenderMale.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
			btnGenderFemale.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
			break;
		case R.id.btn_gender_unset:
			sex = "1";
			btnGenderUnset.setTextColor(getResources().getColor(R.color.txt_color_select));
			btnGenderAll.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
			btnGenderMale.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
			btnGenderFemale.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
			break;
		case R.id.btn_gender_male:
			sex = "2";
			btnGenderMale.setTextColor(getResources().getColor(R.color.txt_color_select));
			btnGenderUnset.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
			btnGenderAll.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
			btnGenderFemale.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
			break;
		case R.id.btn_gender_female:
			sex = "3";
			btnGenderFemale.setTextColor(getResources().getColor(R.color.txt_color_select));
			btnGenderUnset.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
			btnGenderMale.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
			btnGenderAll.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
			break;
			
		case R.id.btn_new_user_filter_all:
			newUser = "0";
			btnNewUserFilterAll.setTextColor(getResources().getColor(R.color.txt_color_select));
			btnNewUserFilterDay.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
			break;
		case R.id.btn_new_user_filter_day:
			newUser = "1";
			btnNewUserFilterDay.setTextColor(getResources().getColor(R.color.txt_color_select));
			btnNewUserFilterAll.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
			break;
		case R.id.btn_commit://提交筛选
			// pop is set here because this button exists only in the popup layout; the refresh
			// restarts at page 1 with the new filters.
			pop.dismiss();
			onRefresh();
			break;
		}
	}

	private void initData() {
		// The launching intent may pass a ready list under "Users"; type and typeValue always come
		// from the intent, replacing the field defaults.
		mUsers = (ArrayList<User>) getIntent().getSerializableExtra("Users");
		type = getIntent().getStringExtra("type");
		typeValue = getIntent().getStringExtra("typeValue");
		// The adapter gets the same list object, which may be null; getCount then reports 0 rows.
		mAdapter = new TaiXueUserManagerAdapter(mUsers);
		mListView.setAdapter(mAdapter);
		// Only when no list was passed is the first page fetched; a passed list is shown as given,
		// and a later load-more asks for page 2.
		if(mUsers == null){
			getUserPage();
		}
	}
	
	@Override
	public void onRefresh() {
		// With no network the refresh indicator is stopped at once, and the list and paging state
		// stay as they were.
		if (!NetworkState.hasInternet(this)) {
			showCustomToast("\u5f53\u524d\u65e0\u53ef\u7528\u7f51\u7edc");
			mListView.stopRefresh();
		} else {
			curPage = 1;
			isLoadMore = false;
			getUserPage();
		}
	}

	@Override
	public void onLoadMore() {
		if (!NetworkState.hasInternet(this)) {
			showCustomToast("\u5f53\u524d\u65e0\u53ef\u7528\u7f51\u7edc");
			mListView.stopLoadMore();
		} else {
			// curPage is raised before the request so getUserPage asks for the next page;
			// getUserPage lowers it again if that request fails.
			curPage++;
			isLoadMore = true;
			getUserPage();
		}
	}
	
	/**
	 * Renders the user list it is handed, which after each setmList is the activity's mUsers, and
	 * reports a view type per row that drives the swipe menu.
	 */
	class TaiXueUserManagerAdapter extends BaseAdapter {
		
		private List<User> mList;

		public TaiXueUserManagerAdapter(List<User> list) {
			this.mList = list;
		}

		public void setmList(List<User> mList) {
			this.mList = mList;
			notifyDataSetChanged();
		}

		@Override
		public int getViewTypeCount() {
			return 3;
		}

		@Override
		public int getItemViewType(int position) {
			if (mList != null && mList.get(position) != null) {
				Integer status = mList.get(position).getStatus();
				if (status == 0) {
					return 0;
				} else if (status == 1) {
					return 2;
				} else if (status == 2) {
					return 1;
				}else if (status == 3) {
					return 1;
				}else if (status == 4) {
					return 1;
				}
			}
			return 1;
		}

		@Override
		public int getCount() {
			return mList == null ? 0 : mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList == null ? null : mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A row is inflated and its holder bound only when no recycled view is offered;
			// otherwise the holder in the tag is reused, so each field must be set again for the
			// new item.
			if (convertView == null) {
				convertView = LayoutInflater.from(TaiXueUserManagerSearchActivity.this).inflate(R.layout.item_taixue_user_manager, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			if (mList != null) {
				User item = mList.get(position);
				if (item != null) {
					ImageLoader.getInstance().displayImage(item.getSmallPortrait(), holder.icon, App.getImageLoaderDisplayOpition());
					holder.nick.setText(item.getNickName());
					// A null sex shows the unset label; 0 shows one label and any other value the
					// other.
					if (item.getSex() == null) {
						holder.gender.setText("\u672a\u8bbe\u7f6e");
					}else{
						holder.gender.setText(item.getSex() == 0 ? "\u7537" : "\u5973");
					}
					String userType = "\u672a\u8bbe\u7f6e" ;
					// userType 0 or null, and any value other than 1, 2 or 3, keep the unset
					// label.
					if (item.getUserType() == null || item.getUserType() == 0) {
						userType = "\u672a\u8bbe\u7f6e";
					}else if (1 == item.getUserType()) {
						userType = "\u5b66\u751f";
					}else if (2 == item.getUserType()) {
						userType = "\u6559\u5de5";
					}else if (3 == item.getUserType()) {
						userType = "\u6821\u53cb";
					}
					// Without a birthday only the user type is shown; otherwise the age from
					// NormalActivity.getAgeByBirthday follows after a slash.
					if (item.getBirthday() == null) {
						holder.typeAndAge.setText(userType);
					}else{
						holder.typeAndAge.setText(userType + "/" + NormalActivity.getAgeByBirthday(item.getBirthday()));
					}
					holder.tel.setText(item.getPhone());
					holder.college.setText(SelectCollegeActivity.getCollegeNameById(TaiXueUserManagerSearchActivity.this, item.getCollegeId()));

					Integer status = item.getStatus();
					// Status 0 clears the state text so a recycled row does not keep another
					// user's label; 1 to 4 each set their own label.
					if (status == 0) {
						holder.state.setText("");
					} else if (status == 1) {
						holder.state.setText("\u5df2\u5220\u9664");
					} else if (status == 2) {
						holder.state.setText("\u5df2\u9501\u5b9a");
					}else if (status == 3) {
						holder.state.setText("\u5f85\u89e3\u9501");
					}else if (status == 4) {
						holder.state.setText("\u5df2\u7981\u7528");
					}
					holder.registerDate.setText(item.getCreateTime());

				}
			}
			return convertView;
		}

		/**
		 * Holds one row's views; the constructor fills them through the generated ViewHolder
		 * binder, and the holder is kept in the row's tag.
		 */
		class ViewHolder {
			@Bind(R.id.icon)
			CircleImageView icon;
			@Bind(R.id.nick)
			TextView nick;
			@Bind(R.id.gender)
			TextView gender;
			@Bind(R.id.type_and_age)
			TextView typeAndAge;
			@Bind(R.id.tel)
			TextView tel;
			@Bind(R.id.nation)//无所需字段显示
			TextView nation;
			@Bind(R.id.college)
			TextView college;
			@Bind(R.id.major)
			TextView major;
			@Bind(R.id.state)
			TextView state;
			@Bind(R.id.register_date)
			TextView registerDate;

			ViewHolder(View view) {
				ButterKnife.bind(this, view);
			}
		}
	}
	
}
