/*
 * Shows a paginated, filterable list of second-hand market listings for one college or for all
 * colleges. onCreate reads the college from the Intent, builds the views and three filter popup
 * menus, then asynchronously loads the category list and page 1. Category, type and price choices,
 * pull-to-refresh, a school change and Handler message 100 all reload from page 1 with isRefresh
 * set, so getData replaces list_total. Load-more increments currentPage, and getData moves it back
 * when the request fails or cannot be sent. getData sends the filter strings (xuexiaoid, type,
 * categoryId, smallPrice, largePrice) as query parameters, and the adapter draws list_total
 * directly.
 */
package com.brabeno.app.activity.SecondaryMarket;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.brabeno.app.activity.Administrator.CollegeParamsConfigActivity;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.PublishMenuActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.lib.PLA_AdapterView;
import com.brabeno.app.model.FleaMarketBean;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.PostAuthResult;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.StringUtils;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.view.PopMenu;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 二手市场二级页面
 *
 */
@SuppressLint({"HandlerLeak","SimpleDateFormat"})
public class SecondaryMarketActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener, View.OnClickListener, PLA_AdapterView.OnItemClickListener {
	private LayoutInflater mInflater = null;
	private ImageButton hw_ibback;


	LinearLayout xuexiaoqiehuan; // 学校切换按钮

	// Clickable headers of the category, type and price filters; onClick opens the matching
	// PopMenu below each one.
	private LinearLayout ll_shaixuan_lb;
	private LinearLayout ll_shaixuan_lx;
	private LinearLayout ll_shaixuan_jg;
	// 上拉刷新下拉加载
	private XSwipeMenuListView listview;
	// 存放数据
	private List<FleaMarketBean> list_total = new ArrayList<>();
	// Reads list_total directly, so every change to that list must be followed by
	// notifyDataSetChanged.
	private SecondaryMarketAdapter adapter;
	TextView xuexiaoqiehuanjieguo;
	// The three filter labels show the chosen option text, and the filter listeners compare that
	// text with placeholder words to decide whether a filter is active.
	private TextView tv_shaixuan_lb;
	private TextView tv_shaixuan_lx;
	private TextView tv_shaixuan_jg;
	// Arrow icons switch to jtup when a filter popup opens and back to jtdown in that popup's
	// dismiss listener.
	private ImageView iv_jt_shaixuan_lb;
	private ImageView iv_jt_shaixuan_lx;
	private ImageView iv_jt_shaixuan_jg;
	private ImageView xinzeng;
	private String collegeName;

	private PopMenu popupMenu_lb;
	private PopMenu popupMenu_lx;
	private PopMenu popupMenu_jg;


	private String MID;// 二手市场ID
	private boolean isMine ; //点击进入的是否是自己发布的二手物品

	private String mid;
	private String csORqg;
	private String lb;
	private String lx;
	private String jg;
	// Static, so it is shared by all instances; onRefresh and onActivityResult set it, and
	// getData's result handling clears it, stops the pull indicator and, on success or server
	// error, empties list_total.
	public static boolean isRefresh = false;
	// Extra keys read from the SelectCollegeActivity result in onActivityResult; a missing value
	// becomes an empty string.
	public static final String mark_backschool = "KEY_COLLEGENAME";
	public static final String mark_backschoolid = "KEY_COLLEGECODE";

	// Request code for the school picker; onActivityResult only acts on this code together with
	// RESULT_OK.
	public final static int COLLEGEREQUEST   = 110;
	private SharedPreferences sp;


	/**
	 * 搜索栏搜索 和 模块顶部我发布的和我收藏的
	 */
	private String findval, url, timestamp;
	private boolean networkState;
	private LinearLayout none_data;		//当没有数据时布局显示

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must come before setContentView, because Android rejects window features requested after
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_secondary_market);

		collegeName = this.getIntent().getStringExtra("collegeName");
		// A missing collegeId becomes "" so the later equals("") checks cannot hit null; an empty
		// id means all colleges.
		xuexiaoid = this.getIntent().getStringExtra("collegeId") == null ?"":this.getIntent().getStringExtra("collegeId");

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        TextView bottomTitle = (TextView) findViewById(R.id.tv_titlebar_bottom);
		if (collegeName != null) {
			bottomTitle.setText(collegeName);
		}

		// Assigned to the static field that getHandler returns, so other screens can post message
		// 100 to the most recently created instance.
		hand = new ErshoushichangHand();

		// initView must run first because setAdapter, addListener and getCategoryData all
		// dereference views and popup menus it creates; both requests then run asynchronously and
		// in parallel.
		initView(); // 控件初始化
		adapter = new SecondaryMarketAdapter();

		listview.setAdapter(adapter);

		addListener();
		getCategoryData();
		getData(currentPage);
	}


	/**
	 * 获取类别
	 */
	private void getCategoryData() {
		// Category request; unlike getData it sends collegeId even when it is empty.
		if (NetworkState.hasInternet(this)) {
			HttpUtils httpUtils = HttpTools.getHttpUtils();
			RequestParams requestParams = HttpTools.getRequestParams();
			requestParams.addQueryStringParameter("collegeId",xuexiaoid);
			httpUtils.send(HttpRequest.HttpMethod.GET,"http://api.example:8080/api/app/flea/getCategory",
					requestParams, new RequestCallBack<Object>() {
						@Override
						public void onSuccess(ResponseInfo<Object> responseInfo) {

							String result = responseInfo.result.toString();
							Log.i("二手市场类别列表",result);
							try {
								JSONObject json = new JSONObject(result);
								// Builds two parallel arrays with "不限" and an empty key at index
								// 0, so a popup position indexes both directly; for example, three
								// categories give arrays of length 4, and position 2 yields the
								// second category's id.
								if(json.optInt("code") == 200){//如果请求数据成功
									JSONArray jsonArray = json.getJSONArray("body");
									// With an empty body, strs_lb stays null and the category
									// popup keeps no items.
									if(jsonArray != null && jsonArray.length() >0){
										strs_lb = new String[jsonArray.length()+1];
										strs_lb_key = new String[jsonArray.length()+1];
										strs_lb[0] = "不限";
										strs_lb_key[0] = "";
										for (int i = 0; i < jsonArray.length(); i++) {
											JSONObject object = jsonArray.optJSONObject(i);
											strs_lb[i+1] = StringUtils.avoidJsonNotContainArg(object,"name");
											strs_lb_key[i+1] = StringUtils.avoidJsonNotContainArg(object,"id");
										}
										// Category items appear only after this response arrives,
										// so the category menu is empty until then.
										popupMenu_lb.addItems(strs_lb);
									}
								}else{
									ToastUtil.showL(SecondaryMarketActivity.this, json.optInt("code")+"  "+json.optString("message"));
								}
	 					} catch (JSONException e) {
							e.printStackTrace();
						}
					}
						@Override
						public void onFailure(HttpException e, String s) {
							// Hides any progress indicator and reports the failure; the category
							// menu stays empty.
							stopProcess();
							showCustomToast("获取数据失败");
						}
					});
	} else {
		showCustomToast("网络未连接");
	}
}

	// Wires the views created by initView, so it must be called after it; this activity is the
	// listener for clicks, refresh and load-more.
	private void addListener() {

		listview.setPullRefreshEnable(true); //启用下拉刷新
		listview.setPullLoadEnable(true);  // 上拉加载
		// 切换学校监听
		xuexiaoqiehuan.setOnClickListener(this);

		listview.setXListViewListener(this);

		hw_ibback.setOnClickListener(this);
		xinzeng.setOnClickListener(this);

		ll_shaixuan_lb.setOnClickListener(this);
		ll_shaixuan_lx.setOnClickListener(this);
		ll_shaixuan_jg.setOnClickListener(this);
		popupMenu_lx.setOnItemClickListener(popmenu_lx_ItemClickListener);
		popupMenu_lb.setOnItemClickListener(popmenu_lb_ItemClickListener);
		popupMenu_jg.setOnItemClickListener(popmenu_jg_ItemClickListener);

	}

	// Position indexes strs_lb and strs_lb_key together; choosing "不限" (or while the label still
	// reads "类别") clears categoryId, which means no category filter, and then reloads from page 1.
	AdapterView.OnItemClickListener popmenu_lb_ItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
								long id) {
			tv_shaixuan_lb.setText(strs_lb[position]);
            if(!tv_shaixuan_lb.getText().toString().equals("类别") && !tv_shaixuan_lb.getText().toString().equals("不限"))
                categoryId = strs_lb_key[position];
            else
                categoryId = "";
			popupMenu_lb.dismiss();
            timestamp="1";
			onRefresh();
		}
	};

	// Position 1 gives type "0" and position 2 gives "1", the same codes getView maps to the sale
	// and wanted icons; "不限" sends an empty type instead of its key.
	AdapterView.OnItemClickListener popmenu_lx_ItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
								long id) {
			tv_shaixuan_lx.setText(strs_lx[position]);
            if(!tv_shaixuan_lx.getText().toString().equals("类型") && !tv_shaixuan_lx.getText().toString().equals("不限"))
                type = strs_lx_key[position];
            else
                type = "";
			popupMenu_lx.dismiss();
            timestamp="1";
			onRefresh();
		}
	};

	// The label is split on "-"; for example, "100-200" gives smallPrice "100" and largePrice
	// "200", while "不限" clears both so no price bounds apply.
	AdapterView.OnItemClickListener popmenu_jg_ItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
								long id) {
			tv_shaixuan_jg.setText(strs_jg[position]);
            if(!tv_shaixuan_jg.getText().toString().equals("价格") && !tv_shaixuan_jg.getText().toString().equals("不限")) {
                jg = strs_jg[position];
                // 价格区间形如 "最低-最高"
                String[] range = jg.split("-");
                smallPrice = range[0];
                largePrice = range[1];
            } else {
                smallPrice = "";
                largePrice = "";
            }
			popupMenu_jg.dismiss();
            timestamp="1";
			onRefresh();
		}
	};


	// Creates the views, the three filter popups and the title-bar toggle; an empty xuexiaoid
	// shows "全部大学" instead of a college name.
	private void initView() {
		xuexiaoqiehuanjieguo = (TextView) findViewById(R.id.xuexiaoqiehuanjieguo);
		xuexiaoqiehuan = (LinearLayout) findViewById(R.id.xuexiaoqiehuan);
		if(!xuexiaoid.equals(""))
			xuexiaoqiehuanjieguo.setText(SelectCollegeActivity.getCollegeNameById(this,xuexiaoid));
		else
			xuexiaoqiehuanjieguo.setText("全部大学");

		listview = (XSwipeMenuListView) findViewById(R.id.listview_essc);
		mInflater = LayoutInflater.from(SecondaryMarketActivity.this);


		hw_ibback = (ImageButton) findViewById(R.id.hw_ibback);

		ll_shaixuan_lb = (LinearLayout) findViewById(R.id.ll_shaixuan_lb);
		ll_shaixuan_lx = (LinearLayout) findViewById(R.id.ll_shaixuan_lx);
		ll_shaixuan_jg = (LinearLayout) findViewById(R.id.ll_shaixuan_jg);

		tv_shaixuan_lb = (TextView) findViewById(R.id.tv_shaixuan_lb);
		tv_shaixuan_lx = (TextView) findViewById(R.id.tv_shaixuan_lx);
		tv_shaixuan_jg = (TextView) findViewById(R.id.tv_shaixuan_jg);

		iv_jt_shaixuan_lb = (ImageView) findViewById(R.id.iv_jt_shaixuan_lb);
		iv_jt_shaixuan_lx = (ImageView) findViewById(R.id.iv_jt_shaixuan_lx);
		iv_jt_shaixuan_jg = (ImageView) findViewById(R.id.iv_jt_shaixuan_jg);

		xinzeng = (ImageView) findViewById(R.id.xinzengfubu);


		// Each popup's dismiss listener puts its arrow back down and restores window alpha to 1,
		// which undoes showGrayBg from onClick.
		popupMenu_lb = new PopMenu(this,new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				iv_jt_shaixuan_lb.setImageBitmap(BitmapFactory
						.decodeResource(getResources(), R.drawable.jtdown));
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
			}
		});

		popupMenu_lx = new PopMenu(this,new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				iv_jt_shaixuan_lx.setImageBitmap(BitmapFactory
						.decodeResource(getResources(), R.drawable.jtdown));
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
			}
		});

		popupMenu_jg = new PopMenu(this,new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				iv_jt_shaixuan_jg.setImageBitmap(BitmapFactory
						.decodeResource(getResources(), R.drawable.jtdown));
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
			}
		});

		// Type and price menus receive fixed items here; the category menu is filled later by
		// getCategoryData.
		popupMenu_lx.addItems(strs_lx);
		popupMenu_jg.addItems(strs_jg);

		// Title-bar text that toggles the title popup menu holding the "my market" entry.
		rightText = (TextView)findViewById(com.brabeno.app.sxsfdx.R.id.right_text);
		rightText.setOnClickListener(this);
	}


	private List<FleaMarketBean> fleaMarketBeans = new ArrayList<>();

	// Always sends type, categoryId, smallPrice, largePrice and curPage (empty strings mean no
	// filter), and adds collegeId only when one is chosen. On success, the server's curPage and
	// totalPage replace the local counters, and the new items are appended to list_total or
	// replace it when isRefresh is set.
	private void getData(int page) {

		if (NetworkState.hasInternet(this)) {
			showProcess();
			RequestParams params = HttpTools.getRequestParams();
			String url = "http://api.example:8080/api/app/flea/getPage";
			if (!xuexiaoid.equals("")) {
				params.addQueryStringParameter("collegeId", xuexiaoid);
			}
			params.addQueryStringParameter("type",type);
			params.addQueryStringParameter("categoryId",categoryId);
			params.addQueryStringParameter("smallPrice",smallPrice);
			params.addQueryStringParameter("largePrice",largePrice);
			params.addQueryStringParameter("curPage", page + "");
			HttpUtils httpUtils = HttpTools.getHttpUtils();
			httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
				@Override
				public void onSuccess(ResponseInfo<Object> responseInfo) {
					stopProcess();
					String result = responseInfo.result.toString();
					LogForYJP.i(TAG, "onSuccess: " + result);
					try {
						JSONObject obj = new JSONObject(result);
						// Success requires both code 200 and a body; anything else goes to the
						// error branch below.
						if (obj.optInt("code") == 200 && obj.has("body")) {
								JSONObject body = obj.getJSONObject("body");
								currentPage = body.getInt("curPage");
								totalPage = body.getInt("totalPage");
								String arrList = body.get("list").toString();
								List<FleaMarketBean> mlist_xinzeng = JSONBuilder.getBuilder().jsonToObjects(arrList, FleaMarketBean.class);

								// The list is cleared only once the new page has arrived, so old
								// items stay visible during a refresh.
								if (isRefresh) {
									isRefresh = false;
									listview.stopRefresh();
									list_total.clear();
								}

								if (isLoadMore) {
									isLoadMore = false;
									listview.stopLoadMore();
								}
								// An empty page still notifies the adapter, because the list may
								// have just been cleared, and then shows the no-more-data toast.
								if(mlist_xinzeng!=null&&mlist_xinzeng.size()>0){
									list_total.addAll(mlist_xinzeng);
									adapter.notifyDataSetChanged();
								}else{
									adapter.notifyDataSetChanged();
									showCustomToast("没有数据了");
								}
						} else {
							// On a server error a refresh empties the list, and a load-more moves
							// currentPage back so the next pull asks for the same page again.
							if (isRefresh) {
								isRefresh = false;
								listview.stopRefresh();
								list_total.clear();

							}
							if (isLoadMore) {
								isLoadMore = false;
								listview.stopLoadMore();
								currentPage--;
							}
							showCustomToast("获取数据失败," + obj.optInt("code") + ":"
									+ obj.getString("message"));
						}
					} catch (Exception e) {
						// Any parse or type error, including a missing "list" or "message", is
						// handled like a server error.
						e.printStackTrace();
						stopProcess();
						e.printStackTrace();

						if (isRefresh) {
							isRefresh = false;
							listview.stopRefresh();
							list_total.clear();

						}
						if (isLoadMore) {
							isLoadMore = false;
							listview.stopLoadMore();
							currentPage--;
						}

						showCustomToast("获取数据失败," + e.getMessage());
					}

				}

				@Override
				public void onFailure(HttpException e, String s) {
					stopProcess();
					showCustomToast("获取数据失败," + e.getMessage());
					// On a transport failure a refresh keeps the old items, unlike the
					// server-error path, while load-more still moves currentPage back.
					if (isRefresh) {
						isRefresh = false;
						listview.stopRefresh();
					}
					if (isLoadMore) {
						isLoadMore = false;
						listview.stopLoadMore();
						currentPage--;
					}
				}
			});
		} else {
			// Without a network no request is made; pending refresh and load-more states are
			// cleared and the page counter moved by onLoadMore is moved back.
			stopProcess();
			if (isRefresh) {
				isRefresh = false;
				listview.stopRefresh();
			}
			if (isLoadMore) {
				isLoadMore = false;
				listview.stopLoadMore();
				currentPage--;
			}
		}
	}

	// 下拉刷新
	@Override
	public void onRefresh() {
		// Setting isRefresh makes getData replace rather than append; the filter listeners and the
		// Handler also use this method to reload.
		isRefresh = true;
		currentPage = 1;
		getData(currentPage);
	}

	// 上拉加载
	@Override
	public void onLoadMore() {
		// The page is incremented before the check; with currentPage 3 and totalPage 3 it becomes
		// 4, which exceeds 3, so it returns to 3 and no request is sent. Because totalPage starts
		// at 1, load-more does nothing until a response reports more pages.
		isLoadMore = true;
		currentPage++;
		if (currentPage > totalPage) {
			showCustomToast("没有更多数据了");
			currentPage--;
			isLoadMore = false;
			listview.stopLoadMore();

		} else {
			getData(currentPage);
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case com.brabeno.app.sxsfdx.R.id.right_text:
			// Toggles the title menu; the field is nulled on dismiss so the next showTitleMenu
			// creates a new PopupWindow.
			if (mPopupWindow != null && mPopupWindow.isShowing()) {
				mPopupWindow.dismiss();
				mPopupWindow = null;
			} else {
				showTitleMenu();
			}
			break;
		case R.id.hw_ibback:// 按返回键返回主页面
			this.finish();
            break;

        case R.id.xuexiaoqiehuan:
            Intent intent = new Intent(this,SelectCollegeActivity.class);
            intent.putExtra("REQUESTFROM", 3000);
            // The chosen school comes back through onActivityResult under COLLEGEREQUEST.
            startActivityForResult(intent, COLLEGEREQUEST);
            break;

        case R.id.ll_shaixuan_lx:
            // Opens the dropdown below its header, dims the window and flips the arrow up; the
            // popup's dismiss listener reverses both.
            popupMenu_lx.showAsDropDown(v);
            showGrayBg();
            iv_jt_shaixuan_lx.setImageBitmap(BitmapFactory
                    .decodeResource(getResources(), R.drawable.jtup));
            break;

        case R.id.ll_shaixuan_lb:
            popupMenu_lb.showAsDropDown(v);
            showGrayBg();
            iv_jt_shaixuan_lb.setImageBitmap(BitmapFactory
                    .decodeResource(getResources(), R.drawable.jtup));
            break;

        case R.id.ll_shaixuan_jg:
            popupMenu_jg.showAsDropDown(v);
            showGrayBg();
            iv_jt_shaixuan_jg.setImageBitmap(BitmapFactory
                    .decodeResource(getResources(), R.drawable.jtup));
            break;

		case R.id.xinzengfubu:// 点击跳转到新增二手
			// Users who are not logged in go to LoginActivity; otherwise only an enable value of
			// exactly 1 from checkModuleAuthByCid opens Activity_FleaMarket, and any other result,
			// including null, shows the dialog.
			if (!checkUserState()){
				startActivity(new Intent(context, LoginActivity.class));
			} else {
				PostAuthResult postAuthResult =  CollegeParamsConfigActivity.checkModuleAuthByCid(14);
				if (postAuthResult.getEnable() != null && postAuthResult.getEnable().intValue() == 1) {
					Intent intent1 = new Intent(this, Activity_FleaMarket.class);
					startActivity(intent1);
				} else {
					PublishMenuActivity.showAuthResultDialog(this,postAuthResult);
				}
			}
			break;

		case R.id.my_market: //点击“我的市场”
			// The entry lives inside the title popup, so that popup is closed before navigating.
			if(mPopupWindow != null && mPopupWindow.isShowing()){
				mPopupWindow.dismiss();
				mPopupWindow = null;
			}
			if(!checkUserState()){
				Intent intentC = new Intent(this,LoginActivity.class);
				startActivity(intentC);
			}else{
				Intent intentMy = new Intent(this,Activity_My_fabu.class);
				startActivity(intentMy);
            }

            break;

        default:
			break;

		}
	}

	// Sets the window to full width and 48dp high; a background drawable is set so that touches
	// outside close it.
	private void showTitleMenu() {
		View titleView = findViewById(R.id.title_layout);
		View titlePopupView = LayoutInflater.from(this).inflate(R.layout.second_market_title_menu_layout, null);
		TextView my_market =  (TextView)titlePopupView.findViewById(R.id.my_market);
		if(mPopupWindow == null){
			mPopupWindow = new PopupWindow(titlePopupView);
		}
		mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT); // 设置PopupWindow的宽
		mPopupWindow.setHeight(dp2px(48)); // 设置PopupWindow的高
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));

		if (mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		} else {
			mPopupWindow.showAsDropDown(titleView);
		}
		my_market.setOnClickListener(this);
	}

	// 筛选菜单弹出时背景变暗
	private void showGrayBg() {
		// Dims the whole activity window to half opacity while a filter popup is open; each
		// PopMenu dismiss listener restores it.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 0.5f;
		getWindow().setAttributes(lp);
	}

	@Override
	public void onItemClick(PLA_AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(SecondaryMarketActivity.this, SecondaryMarketActivity.class);
		startActivity(intent);
	}

	/**
	 * 获取用于通知本页面刷新的handler
	 */
	public static Handler getHandler() {
		// Null until some instance has run onCreate; a message with what 100 triggers onRefresh on
		// that instance.
		return hand;
	}

	static ErshoushichangHand hand;

	/**
	 * 二手市场列表适配器
	 *
	 */
	public class SecondaryMarketAdapter extends BaseAdapter {

		public SecondaryMarketAdapter() {

			sdf = new SimpleDateFormat("yy-MM-dd HH:ss");
		}
		@Override
		public int getCount() {
			// Count and items follow list_total, so the adapter shows exactly what getData has
			// accumulated.
			return list_total.size();

		}

		@Override
		public FleaMarketBean getItem(int position) {
			return list_total.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		private SimpleDateFormat sdf = null;
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Recycled rows are reused, but their child views are looked up again on every call.
			if(convertView == null){
				convertView = LayoutInflater.from(context).inflate(R.layout.ershoushichang_grid_item_layout, null);
			}
			ImageView imageView = (ImageView)convertView.findViewById(R.id.ershoushichang_img);
			ImageView typeImage = (ImageView)convertView.findViewById(R.id.ershoushichang_type_icon);
			TextView titleText = (TextView)convertView.findViewById(R.id.ershoushichang_title);	//物品名称
			TextView close_reason_tv = (TextView)convertView.findViewById(R.id.close_reason_tv);//关闭状态
			TextView descText = (TextView)convertView.findViewById(R.id.ershoushichang_desc);	//描述
			TextView priceText = (TextView)convertView.findViewById(R.id.ershoushichang_price);//物品价格
			TextView timeText = (TextView)convertView.findViewById(R.id.ershoushichang_time);	//发布时间
			TextView school  = (TextView)convertView.findViewById(R.id.ershoushichang_school);//发布人学校
			school.setVisibility(View.VISIBLE);
			final FleaMarketBean secondMarket = list_total.get(position);
			// Uses the small version of the first image; with no image, or no small version, an
			// empty URL is passed to ImageLoader.
			ImageContainer[] images = secondMarket.getImage();
			String url = "" ;
			if(images.length>0&&images[0].getSmall()!=null)
				url = images[0].getSmall().getUrl();
			ImageLoader.getInstance().displayImage(url, imageView, App.getImageLoaderDisplayOpition());
			// Type "0" shows the sale icon and "1" the wanted icon; any other value leaves
			// whatever icon the row view already had.
			if(secondMarket.getType().equals("0")){
				typeImage.setImageDrawable(getResources().getDrawable(R.drawable.chushoutubiao));
			}else if(secondMarket.getType().equals("1")){
				typeImage.setImageDrawable(getResources().getDrawable(R.drawable.qiugoutubiao));
			}
			// status 为 "1" 表示已关闭
			String isCloseed = secondMarket.getStatus();
			if(isCloseed!=null&& !"".equals(isCloseed)){
				if(isCloseed.equals("1")){
					titleText.setText(secondMarket.getTitle() == null? "" : secondMarket.getTitle());
					close_reason_tv.setText("(已关闭)");
				}else{
					titleText.setText(secondMarket.getTitle() == null? "" : secondMarket.getTitle());
					close_reason_tv.setText("");
				}
			}else{
				titleText.setText(secondMarket.getTitle() == null? "" : secondMarket.getTitle());
			}

			descText.setText(secondMarket.getContent() == null? "" : secondMarket.getContent());
			//设置商品价格
			priceText.setText(secondMarket.getMoney() == null? "" : secondMarket.getMoney());
			String time = secondMarket.getCreateTime();
			// The creation time is shown relative to now, for example as a "some time ago" text,
			// and only when it is present.
			if(time!=null&&!time.equals("")){
				timeText.setText(TimeUtils.getBeforeTimeFromNow(time));
			}

			// With no index college set, the poster's college name follows a "|", for example
			// "nick|college name"; otherwise only the nickname is shown.
			if(AppConstants.indexCollegeId == null || "".equals(AppConstants.indexCollegeId)){
				school.setText(secondMarket.getNickName()+"|"+SelectCollegeActivity.getCollegeNameById(context,secondMarket.getCollegeId()));
			}else school.setText(secondMarket.getNickName());
			// 点击进入二手详情
			convertView.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,Activity_ershoushichang.class);
					intent.putExtra("type",secondMarket.getType());
					intent.putExtra("id",secondMarket.getId());
					intent.putExtra("CollegeId",secondMarket.getCollegeId());
					intent.putExtra("categoryId",secondMarket.getCategoryId());
					startActivity(intent);
				}
			});
			return convertView;
		}

		// 列表项控件的容器类
		class viewHolder {
			private TextView title,time,price,address,type;
			private ImageView iv;
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only a confirmed pick from the school picker reloads; the new id, or "" for all
		// colleges, is used by getData, and isRefresh makes the list restart from page 1.
		if(requestCode==COLLEGEREQUEST&&resultCode==RESULT_OK){
			//后退时候返回已选中了的学校名称和学校编码,选择学校界面
			xuexiao = data.getStringExtra(mark_backschool)==null ? "":data.getStringExtra(mark_backschool);
			xuexiaoid = data.getStringExtra(mark_backschoolid)==null?"":data.getStringExtra(mark_backschoolid);
			System.out.println("================================="+"学校"+"======================================================"+xuexiao);
			xuexiaoqiehuanjieguo.setText(xuexiao);
			isRefresh = true;
			currentPage = 1;
			getData(currentPage);
		}
	}


	// Filter state read by getData; an empty string means the filter is not applied.
	String xuexiao = "";
	String xuexiaoid = "";
	String type = "";
	String categoryId = "";
	String smallPrice = "";
	String largePrice = "";

	/**
	 * handler
	 */
	class ErshoushichangHand extends Handler {
		public ErshoushichangHand() {
			super();
		}

		/**
		 * Runs on the thread whose looper was current when the handler was created, here the
		 * thread running onCreate; every value of what other than 100 is ignored.
		 */
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int number = msg.what;
			System.out.println("=============="+"type"+"====================="+number);
			if(number==100)
			{
				onRefresh();
			}
		}
	}
/**
 * 页面数据相关
 */
	private int currentPage = 1;
	// True only between onLoadMore and the end of the matching getData result handling, so that
	// the page counter can be moved back on failure.
	private boolean isLoadMore = false;
	// Overwritten by each successful response; onLoadMore compares against it before requesting.
	private int totalPage = 1;

	// Filled by getCategoryData with "不限" at index 0; these arrays stay null until that request
	// succeeds with a non-empty body.
	private String[] strs_lb;
	private String[] strs_lb_key;
	// Labels and keys are parallel arrays; the type listener uses a key only when the label is not
	// "不限".
	private String[] strs_lx = {"不限", "出售", "求购"};
	private String[] strs_lx_key = {"itsoftall", "0", "1"};
	// Each price label after "不限" has the form "min-max" and is parsed by the price filter
	// listener.
	private String[] strs_jg = {"不限", "0-100", "100-200", "200-300", "300-500", "500-5000", "5000-100000"};
	private String[] strs_jg_key = {"itsoftall", "0T100", "100T200", "200T300", "300T500", "500T1000", "1000"};

	private TextView rightText;
	// Title popup menu; it is null whenever onClick has just dismissed it.
	PopupWindow mPopupWindow;
}
