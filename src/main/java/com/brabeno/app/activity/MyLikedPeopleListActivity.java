/*
 * Shows two lists of the signed-in user's likes, people who liked them and people they liked, as
 * two tabs, each with pull-to-refresh and load-more. The field tag (1 or 2) says which tab is
 * active and decides both the request URL and which list and adapter a response fills. getListData
 * replaces the active list from the server, and getListDataMore appends a page keyed by the last
 * item's user id. Tab changes, resume with isRefresh set, a location fix and a successful removal
 * all call getListData. Swiping a row in the second list offers removal through doUnLike.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.model.User;
import com.brabeno.app.model.UserMutualLike;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.imkit.RongIM;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the location listener and as the refresh and load-more listener for both
 * swipe lists, so one set of callbacks serves both tabs and branches on tag.
 */
public class MyLikedPeopleListActivity extends NormalActivity implements App.YDTLocationListener, XSwipeMenuListView.IXListViewListener {
	
	/**
	 * Static and public, so code outside this screen can set it; onResume reloads the active tab
	 * once and clears it again.
	 */
	public static boolean isRefresh = false;
	private XSwipeMenuListView likedMeListView;
	private XSwipeMenuListView likedListView;
	private TabHost tabHost;
	private Button tv_tab_1;
	private Button tv_tab_2;
	
	/**
	 * These lists are shared by reference with the adapters below, so clearing or filling them
	 * here changes what the adapters show once notifyDataSetChanged runs.
	 */
	private List<UserMutualLike> likedMeList = new ArrayList<UserMutualLike>();
	private List<UserMutualLike> likedList = new ArrayList<UserMutualLike>();
	/**
	 * Adapter type 0 renders the sender of each like and type 1 the receiver; the numbering
	 * differs from tag, where 1 is the first tab and 2 the second.
	 */
	private LikedPeopleAdapter adapter1 = new LikedPeopleAdapter(likedMeList, 0);
	private LikedPeopleAdapter adapter2 = new LikedPeopleAdapter(likedList, 1);
    /**
     * Set by initViews and getListData, then reused by getListDataMore, so a load-more goes to
     * whichever endpoint the last full load used.
     */
    private String webApiUrl = "";
    /**
     * 0 until initViews runs, then 1 for the liked-me tab and 2 for the my-likes tab; any other
     * value leaves getListData on the previous URL and skips list updates.
     */
    private int tag = 0;
    /**
     * Zero means no fix yet; requests add coordinates only when both latitude and longitude are
     * nonzero.
     */
    private double latitude = 0;
    private double longitude = 0;
    /**
     * Holds the id of the last shown user for paging; getListData always sends an empty lastId
     * whatever this holds.
     */
    private String lastId = "";

	/**
	 * The listener is registered before the location request starts, so an early fix reaches
	 * getLocation, which stores the coordinates and loads the active list.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_liked_people_list);
		App.getInstance().setYDTLocationListener(this);
		App.getInstance().startGetCurrentLocation(this);
		initViews();
	}
	
	/**
	 * Wires the two tab buttons, the TabHost and both lists, and ends by selecting the first tab
	 * with tag 1 and the liked-me URL.
	 */
	private void initViews(){
		tv_tab_1 = (Button) findViewById(R.id.tv_tab_1);
		tv_tab_2 = (Button) findViewById(R.id.tv_tab_2);
		
		tv_tab_1.setOnClickListener(new MyOnClickListener(0));
		tv_tab_2.setOnClickListener(new MyOnClickListener(1));
		
		// The underline drawable gets explicit bounds, half of dm.widthPixels wide, so it spans
		// one of the two tab buttons, and the same instance moves between them.
		Drawable drawable = getResources().getDrawable(R.drawable.tab_base);//取得图片
        //调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不会显示
        drawable.setBounds(0, 0, dm.widthPixels/2, drawable.getMinimumHeight());
        // The first tab starts underlined because it is the initial tab.
        tv_tab_1.setCompoundDrawables(null, null, null, drawable);
        
		tabHost = (TabHost)findViewById(R.id.tabhost);
		tabHost.setup();
        tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator("1").setContent(R.id.likeme_people_listView));
        tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator("2").setContent(R.id.liked_people_listView));
        // Each change restyles the buttons (full white for the active one, half-transparent white
        // for the other), moves the underline, sets tag and then reloads, so tag must be set
        // before getListData reads it.
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
            	if (tabId.equals("tab1")) {
        			tv_tab_1.setTextColor(Color.parseColor("#ffffffff"));
    				tv_tab_2.setTextColor(Color.parseColor("#80ffffff"));
        			tv_tab_1.setCompoundDrawables(null, null, null, drawable);
        			tv_tab_2.setCompoundDrawables(null, null, null, null);
        			tag = 1;
    			} else if (tabId.equals("tab2")) {
    				tv_tab_1.setTextColor(Color.parseColor("#80ffffff"));
    				tv_tab_2.setTextColor(Color.parseColor("#ffffffff"));
    				tv_tab_1.setCompoundDrawables(null, null, null, null);
    				tv_tab_2.setCompoundDrawables(null, null, null, drawable);
    				tag = 2;
    			}
            	// Runs for either tab id, so switching tabs always refetches the newly active list
            	// from the first page.
            	getListData();
            }
        });

        // Both lists enable pull refresh and load-more and share this activity's
        // IXListViewListener, so onRefresh and onLoadMore cannot tell which list fired and use tag
        // instead.
        likedMeListView = (XSwipeMenuListView) findViewById(R.id.likeme_people_listView);
		likedMeListView.setPullRefreshEnable(true);
		likedMeListView.setPullLoadEnable(true);
		likedMeListView.setXListViewListener(this);
		likedMeListView.setAdapter(adapter1);
		likedMeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// Opening a profile needs a signed-in user; otherwise the login screen opens. This
				// tab passes the sender's id.
				UserMutualLike item = (UserMutualLike) parent.getItemAtPosition(position);
				if (checkUserState()) {
					startActivity(new Intent(context, UserInfoActivity.class).putExtra("userId", item.getSentUserId()));
				} else {
					startActivity(new Intent(context, LoginActivity.class));
				}
			}
		});

        likedListView = (XSwipeMenuListView) findViewById(R.id.liked_people_listView);
        likedListView.setPullRefreshEnable(true);
        likedListView.setPullLoadEnable(true);
        likedListView.setXListViewListener(this);
		likedListView.setAdapter(adapter2);
		// Each row of the my-likes list gets one red swipe action, 90 dp wide, at menu index 0.
		SwipeMenuCreator creator = new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				// create "delete" item
				SwipeMenuItem deleteItem = new SwipeMenuItem(
						context);
				// set item background
				deleteItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
				// set item width
				deleteItem.setWidth(dp2px(90));
				// set item title
				deleteItem.setTitle(new String("移除"));
				// set item title fontsize
				deleteItem.setTitleSize(14);
				// set item title font color
				deleteItem.setTitleColor(Color.WHITE);
				// add to menu
				menu.addMenuItem(deleteItem);
			}
		};
		likedListView.setMenuCreator(creator);
		likedListView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				// The swiped row is looked up directly in likedList by position and captured as
				// final for the dialog's button listener.
				final UserMutualLike item = likedList.get(position);
				switch (index) {
					case 0:
						// okButton, cancelButton and dialog are read after the CustomDialog call,
						// so the listeners attach to whatever that call left in those fields.
						CustomDialog(context,"提示","是否将Ta移除我喜欢的人？", 0);
						okButton.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Removes the receiver's id, the person the user liked, then
								// closes the dialog; doUnLike reloads the list on success.
								doUnLike(item.getReceivedUserId());
								dialog.dismiss();
							}
						});
						cancelButton.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						});
						break;
				}
			}
		});
		likedListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				UserMutualLike item = (UserMutualLike) parent.getItemAtPosition(position);
				if (checkUserState()) {
					// Unlike the first tab, a row here opens the receiver's profile.
					startActivity(new Intent(context, UserInfoActivity.class).putExtra("userId", item.getReceivedUserId()));
				} else {
					startActivity(new Intent(context, LoginActivity.class));
				}
			}
		});

        // tag and webApiUrl are set right after selecting the first tab so the state matches it
        // even when the tab-change listener does not run.
        tabHost.setCurrentTab(0);
  		tag = 1;
  		webApiUrl = "http://api.example:8080/api/social/user/lookup/like/getLikedMeList";
	}
	
	/**
	 * Reloads only when isRefresh was set while away, clearing it first so a second resume does
	 * not reload again.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (isRefresh) {
			isRefresh = false;
			getListData();
		}
	}
	
	/**
	 * Fetches the first page for the tab in tag, replacing the list. Example: tag 2 with a fix at
	 * 31.2, 121.4 sends tokenId, userId, longitude, latitude and an empty lastId to the my-likes
	 * endpoint.
	 */
	private void getListData(){
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		if (latitude != 0 && longitude != 0) {
			params.addQueryStringParameter("longitude", "" + longitude);
			params.addQueryStringParameter("latitude", "" + latitude);
		}
		// An empty lastId asks for the first page, which is what makes this a full reload rather
		// than paging.
		params.addQueryStringParameter("lastId", "");
		// Updating webApiUrl here also fixes which endpoint later load-more calls use.
		if (tag == 1) {
			webApiUrl = "http://api.example:8080/api/social/user/lookup/like/getLikedMeList";
		} else if (tag == 2) {
			webApiUrl = "http://api.example:8080/api/social/user/lookup/like/getMyLikeList";
		}
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET, 
				  webApiUrl, 
				  params,
				  new RequestCallBack<String>() {
						
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							// Both lists stop their refresh indicator because the request does not
							// record which one started it.
							likedMeListView.stopRefresh();
							likedListView.stopRefresh();
							try {
								String result = responseInfo.result;
								JSONObject obj = new JSONObject(result);
								// getInt throws when code is missing, which falls into the catch
								// below and only hides the progress; a non-200 code leaves both
								// lists unchanged.
								if (obj.getInt("code") == 200) {
									if (obj.has("body")) {
										JSONArray bodyobj = obj.getJSONArray("body");
										List<UserMutualLike> foundlist = JSONBuilder.getBuilder().jsonToObjects(bodyobj.toString(), UserMutualLike.class);
										// A non-empty page replaces the active list; an empty or
										// null one clears it and shows a notice, so stale rows
										// never stay after a reload.
										if (foundlist != null && foundlist.size() > 0) {
											if (tag == 1) {
												likedMeList.clear();
												likedMeList.addAll(foundlist);
												adapter1.notifyDataSetChanged();
											} else if (tag == 2) {
												likedList.clear();
												likedList.addAll(foundlist);
												adapter2.notifyDataSetChanged();
											}
											stopProcess();
										} else {
											if (tag == 1) {
												likedMeList.clear();
												adapter1.notifyDataSetChanged();
											} else if (tag == 2) {
												likedList.clear();
												adapter2.notifyDataSetChanged();
											}
											stopProcess();
											showCustomToast("没有查询到相关信息");
										}
									}
				                  stopProcess();
								}
							} catch (Exception e) {
								// Any parse or mapping failure only hides the progress, leaving
								// the current list as it was.
								stopProcess();
								e.printStackTrace();
							}
						}

						// Network failure stops both indicators and shows a retry notice; the
						// lists keep their old contents.
						@Override
						public void onFailure(HttpException e, String s) {
							likedMeListView.stopRefresh();
							likedListView.stopRefresh();
							stopProcess();
							showCustomToast("查询失败，稍后请重试");
						}
					});
	}

	/**
	 * Loads the next page of the active tab and appends it; with an empty list it sends nothing
	 * and just stops the load-more indicators.
	 */
	private void getListDataMore(){
		List<UserMutualLike> peoplelist = new ArrayList<UserMutualLike>();
		// Defaults to the first adapter so the final copy is never null, even if tag is neither 1
		// nor 2.
		LikedPeopleAdapter mAdapter = adapter1;
		if (tag == 1) {
			peoplelist = likedMeList;
			mAdapter = adapter1;
		} else if (tag == 2) {
			peoplelist = likedList;
			mAdapter = adapter2;
		}
		final LikedPeopleAdapter adapter = mAdapter;
		if (peoplelist != null && peoplelist.size() > 0) {
			// The page key is the last row's user id on the side that tab shows: sender for tag 1,
			// receiver for tag 2. Example: 20 rows on tab 2 gives lastId = row 19's
			// receivedUserId.
			lastId = tag == 1 ? peoplelist.get(peoplelist.size()-1).getSentUserId() : peoplelist.get(peoplelist.size()-1).getReceivedUserId();
			showProcess();
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			if (latitude != 0 && longitude != 0) {
				params.addQueryStringParameter("longitude", "" + longitude);
				params.addQueryStringParameter("latitude", "" + latitude);
			}
			params.addQueryStringParameter("lastId", lastId);
			HttpUtils http = HttpTools.getHttpUtils();
			// Sends to webApiUrl as last set, not to a URL picked from tag here.
			http.send(HttpRequest.HttpMethod.GET, 
					  webApiUrl, 
					  params,
					  new RequestCallBack<String>() {
							
							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
								likedMeListView.stopLoadMore();
								likedListView.stopLoadMore();
								try {
									String result = responseInfo.result;
									JSONObject obj = new JSONObject(result);
									if (obj.getInt("code") == 200) {
										if (obj.has("body")) {
											JSONArray bodyobj = obj.getJSONArray("body");
											List<UserMutualLike> foundlist = JSONBuilder.getBuilder().jsonToObjects(bodyobj.toString(), UserMutualLike.class);
											if (foundlist != null && foundlist.size() > 0) {
												// addItemLast appends to the adapter's list, which
												// is the same object as likedMeList or likedList, so
												// the activity's list grows too.
												adapter.addItemLast(foundlist);
												adapter.notifyDataSetChanged();
												stopProcess();
											} else {
												stopProcess();
												showCustomToast("没有更多数据了");
											}
										}
					                   stopProcess();
									}
								} catch (Exception e) {
									stopProcess();
									e.printStackTrace();
								}
							}

							@Override
							public void onFailure(HttpException e, String s) {
								likedMeListView.stopLoadMore();
								likedListView.stopLoadMore();
								stopProcess();
								showCustomToast("查询失败，稍后请重试");
							}
						});
		} else {
			// With nothing loaded there is no last id to page from, so it ends the indicators and
			// reports that there is no more data.
			likedMeListView.stopLoadMore();
			likedListView.stopLoadMore();
			showCustomToast("没有更多数据了");
		}
	}

	/**
	 * Posts a removal of the given user from the signed-in user's likes, sending the ids as query
	 * parameters.
	 */
	private void doUnLike(String userid) {
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("likeUserId", userid);
		params.setHeader("Content-Type", "application/json");
		String webApi = "http://api.example:8080/api/social/user/lookup/like/dislike";

		http.send(HttpRequest.HttpMethod.POST, webApi, params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				Log.d("Info", "do unlike  people " + responseInfo.result);
				try {
					JSONObject obj = new JSONObject(responseInfo.result);
					Log.d("Info", "code" + String.valueOf(obj.optInt("code")));
					// optInt returns 0 when code is absent, so a reply without code takes the
					// error branch and shows 0 with the message.
					if (obj.optInt("code") == 200) {
						showCustomToast("移除成功");
						// Reloads the tab in tag, which is the my-likes tab when removal came from
						// its swipe menu, so the removed row disappears.
						getListData();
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
	 * The base class handles the click first; the repeat-search button then closes this screen.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.btn_repeat_search:
				finish();
				break;
		}
	}

	/**
	 * Only with a network connection does it stamp the active list's refresh time and reload; both
	 * indicators stop right away and the request callback stops them again.
	 */
	@Override
	public void onRefresh() {
		if(NetworkState.hasInternet(this)) {
			lastId = "";
			if (tag == 1) {
				likedMeListView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
			} else if (tag == 2) {
				likedListView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
			}
			getListData();
		} else {
			showCustomToast("当前无可用网络");
		}
		likedMeListView.stopRefresh();
		likedListView.stopRefresh();
	}

	/**
	 * Pages only when online; both indicators stop at once regardless, and the request callback
	 * stops them again when it finishes.
	 */
	@Override
	public void onLoadMore() {
		if(NetworkState.hasInternet(this)) {
			getListDataMore();
		} else {
			showCustomToast("当前无可用网络");
		}
		likedMeListView.stopLoadMore();
		likedListView.stopLoadMore();
	}

	/**
	 * A non-null fix stores the coordinates and reloads so the request now carries them; a null
	 * fix asks for the location again and keeps the old values.
	 */
	@Override
	public void getLocation(BDLocation location) {
		if(location != null){
			latitude = location.getLatitude();
			longitude = location.getLongitude();
			Log.i("latitude",""+location.getLatitude());
			Log.i("longitude",""+location.getLongitude());
			getListData();
		}else{
			Log.i("location","not get location");
			App.getInstance().startGetCurrentLocation(this);
		}
	}

	/**
	 * Renders one like per row with a type-specific layout: type 0 shows the sender with the like
	 * time, type 1 shows the receiver with distance and an action button.
	 */
	class LikedPeopleAdapter extends BaseAdapter{

		private List<UserMutualLike> fList;
		private int type = 0;
		
		public LikedPeopleAdapter(List<UserMutualLike> likedList, int type){
			fList = likedList;
			this.type = type;
		}

		@Override
		public int getCount() {
			return fList.size();
		}

		@Override
		public Object getItem(int position) {
			return fList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Appends to the list shared with the activity; the caller must call notifyDataSetChanged
		 * afterwards.
		 */
		public void addItemLast( List<UserMutualLike> datas ){
			fList.addAll(datas);
		}

		/**
		 * Reuses convertView when given but looks up every child view again on each call, then
		 * fills them from the row at position.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder view;
			if (convertView == null){
				convertView = LayoutInflater.from(context).inflate(R.layout.finding_people_list_item_layout, null);
			}
			view = new ViewHolder();
			view.headpic = (CircleImageView) convertView.findViewById(R.id.finding_item_icon);
			view.name = (TextView) convertView.findViewById(R.id.finding_item_name);
			view.infos = (TextView) convertView.findViewById(R.id.finding_item_infos);
			view.schoolinfos = (TextView) convertView.findViewById(R.id.finding_item_school_infos);
			view.distance = (TextView) convertView.findViewById(R.id.finding_item_distance);
			view.sendBtn = (TextView) convertView.findViewById(R.id.finding_item_send_paper);
			view.likeMeTime = (TextView) convertView.findViewById(R.id.finding_item_like_me_time);
			view.sex = (ImageView) convertView.findViewById(R.id.finding_item_sex);
			view.membertype = (ImageView) convertView.findViewById(R.id.finding_item_membertype);
			view.friend = (ImageView) convertView.findViewById(R.id.finding_item_friend);
			view.quanquan = (ImageView) convertView.findViewById(R.id.finding_item_quanquan);
			// Both of these icons are hidden on every row of either type.
			view.membertype.setVisibility(View.GONE);
			view.quanquan.setVisibility(View.GONE);
			UserMutualLike ulv = fList.get(position);
			if(type == 0){
				view.sendBtn.setVisibility(View.GONE);
				view.distance.setVisibility(View.GONE);
				final User sentUser = ulv.getSentUser();
				String profileUrl = sentUser.getSmallPortrait();
				ImageLoader.getInstance().displayImage(profileUrl, view.headpic, App.getPortraitImageLoaderDisplayOpition());
				String nickName = sentUser.getNickName();
				view.name.setText(nickName != null ? nickName : "");
				String infos = "";
				// Builds a summary such as "21岁|170cm|" plus the mapped constellation, leaving out
				// age, height or constellation when they are zero.
				int age = NormalActivity.getAgeByBirthday(sentUser.getBirthday());
				if (age > 0)
					infos += age + "岁|";
				String h = sentUser.getHeight();
				// An empty or null height counts as 0 and is left out; "170" becomes 170, giving
				// "170cm|".
				int height = !TextUtils.isEmpty(h) ? Integer.parseInt(h) : 0;
				if (height > 0)
					infos += height + "cm|";
				// A nonzero constellation code is looked up in the code array and shown as the
				// matching entry of the item array.
				if (sentUser.getConstellation() !=0)
					infos += transValue(R.array.constellation_item, R.array.constellation_code, ""+sentUser.getConstellation()) + " ";
				view.infos.setText(infos);
				String schoolinfos = "";
				// The college id is turned into a name through SelectCollegeActivity and shown
				// with a trailing space.
				String schoolNameValue = SelectCollegeActivity.getCollegeNameById(context, sentUser.getCollegeId());
				schoolinfos += schoolNameValue + " ";
				view.schoolinfos.setText(schoolinfos);
				
				// A null sex hides the icon; 1 shows the female icon and any other value the male
				// one.
				if(sentUser.getSex() == null){
					view.sex.setVisibility(View.GONE);
				}else{
					view.sex.setVisibility(View.VISIBLE);
					if(sentUser.getSex() == 1)
						view.sex.setBackgroundResource(R.drawable.sexfemale);
					else
						view.sex.setBackgroundResource(R.drawable.sexmale);
				}
				
				// A friend flag of 1 shows the friend icon, any other value hides it.
				if(ulv.getIsFriend() == 1)
					view.friend.setVisibility(View.VISIBLE);
				else
					view.friend.setVisibility(View.GONE);
				
				view.likeMeTime.setVisibility(View.VISIBLE);
				view.likeMeTime.setText(ulv.getCreateTime() + "关注了我");;
			}else if(type == 1){
				view.sendBtn.setVisibility(View.VISIBLE);
				view.distance.setVisibility(View.VISIBLE);
				view.likeMeTime.setVisibility(View.GONE);
				final User receivedUser = ulv.getReceivedUser();
				String profileUrl = receivedUser.getSmallPortrait();
				ImageLoader.getInstance().displayImage(profileUrl, view.headpic, App.getPortraitImageLoaderDisplayOpition());
				String nickName = receivedUser.getNickName();
				view.name.setText(nickName != null ? nickName : "");
				String infos = "";
				int age = NormalActivity.getAgeByBirthday(receivedUser.getBirthday());
				if (age > 0)
					infos += age + "岁|";
				String h = receivedUser.getHeight();
				int height = !TextUtils.isEmpty(h) ? Integer.parseInt(h) : 0;
				if (height > 0)
					infos += height + "cm|";
				if (receivedUser.getConstellation() !=0)
					infos += transValue(R.array.constellation_item, R.array.constellation_code, ""+receivedUser.getConstellation()) + " ";
				view.infos.setText(infos);
				String schoolinfos = "";
				String schoolNameValue = SelectCollegeActivity.getCollegeNameById(context, receivedUser.getCollegeId());
				schoolinfos += schoolNameValue + " ";
				view.schoolinfos.setText(schoolinfos);
				
				if(receivedUser.getSex() == null){
					view.sex.setVisibility(View.GONE);
				}else{
					view.sex.setVisibility(View.VISIBLE);
					if(receivedUser.getSex() == 1)
						view.sex.setBackgroundResource(R.drawable.sexfemale);
					else
						view.sex.setBackgroundResource(R.drawable.sexmale);
				}
				
				// For a friend the button opens a private chat; otherwise it opens
				// PaperSendActivity with the receiver's id and nickname.
				if(ulv.getIsFriend() == 1){
					view.friend.setVisibility(View.VISIBLE);
					view.sendBtn.setText("发消息");
					view.sendBtn.setBackgroundColor(Color.parseColor("#5599e5"));
					view.sendBtn.setEnabled(true);
					view.sendBtn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Starts the chat with the receiver's id and nickname as the
							// conversation title.
							RongIM.getInstance().startPrivateChat(context, receivedUser.getId(), receivedUser.getNickName());
						}
					});
				}else{
					view.friend.setVisibility(View.GONE);
					view.sendBtn.setText("发纸条");
					view.sendBtn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent paperIntent = new Intent(context,PaperSendActivity.class);
							paperIntent.putExtra("friendId", receivedUser.getId());
							paperIntent.putExtra("nickName", receivedUser.getNickName());
							startActivity(paperIntent);
						}
					});
				}
				// Distance text comes preformatted from the like record, not from the stored
				// coordinates.
				view.distance.setText(ulv.getDistancePresentation());
			}
			
			return convertView;
		}
		
		/**
		 * Holds the child views looked up for one row during a getView call.
		 */
		class ViewHolder{
			CircleImageView headpic;
			TextView name;
			TextView infos;
			TextView schoolinfos;
			TextView distance;
			TextView sendBtn;
			TextView likeMeTime;
			ImageView sex;
			ImageView membertype;
			ImageView friend;
			ImageView quanquan;
		}
	}
	
	/**
	 * Each instance holds a tab index (0 or 1) and selects that tab on click; the tab-change
	 * listener then updates tag and reloads.
	 */
	public class MyOnClickListener implements View.OnClickListener{
		
		private int index = 0;
		
		public MyOnClickListener(int i){
			index = i;
		}

			@Override
			public void onClick(View v) {
				tabHost.setCurrentTab(index);
		}
	}

}
