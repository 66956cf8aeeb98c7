/*
 * Shows the current user's social groups in three grid sections (owned, administered, joined),
 * each filled from one GET request keyed by the "type" extra from the launching Intent. onCreate
 * builds the title bar and grids, then loads data; the request's success callback swaps new lists
 * into both the activity fields and the three adapters, and hides any section whose list is empty.
 * Tapping a grid cell opens that group's chat through RongIM. A receiver registered in onResume
 * reloads the lists whenever CreateGroupActivity.UPDATE_GROUP is broadcast, so creating a group
 * elsewhere refreshes this screen.
 */
package com.brabeno.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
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
import com.brabeno.app.model.Group;
import com.brabeno.app.model.TeachGroups;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.view.WarpGridView;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TeachGroupActivity extends NormalActivity implements View.OnClickListener{
	private Context mContext;
	private LinearLayout my_Create_Layout,my_Manage_Layout,my_Join_Layout;
	private WarpGridView my_Create_GridView,my_Manage_GridView,my_Join_GridView;
	/**
	 * Each list starts empty and is bound to its adapter at construction, so the grids can render
	 * before the request returns; after a load, both the field and the adapter point to the same
	 * list from the parsed TeachGroups.
	 */
	private List<Group> myCreateList = new ArrayList<Group>();
	private List<Group> myManageList = new ArrayList<Group>();
	private List<Group> myJoinList = new ArrayList<Group>();
	private TeachGroupAdapter myCreateAdapter = new TeachGroupAdapter(myCreateList);
	private TeachGroupAdapter myManageAdapter = new TeachGroupAdapter(myManageList);
	private TeachGroupAdapter myJoinAdapter = new TeachGroupAdapter(myJoinList);
	private TeachGroups groups;
	/**
	 * Copied from the launching Intent; -1 means the extra was absent, 0 means the request is sent
	 * without a type filter.
	 */
	private int type;
	private LayoutInflater inflate;
	PopupWindow mPopupWindow;
	private final int CREATE_TEACH_GROUP_REQUEST = 100;
	private UpdateGroupBroadcast receiver;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teach_group_layout);
		mContext = this;
		inflate = LayoutInflater.from(mContext);
		type = getIntent().getIntExtra("type", -1);
		initTitle();
		initViews();
		// The title bar and grids are already built at this point, so finishing here closes a
		// fully laid-out screen without ever sending the request.
		if(type == -1){
			ToastUtil.showS(mContext, "参数传递错误，请返回重试");
			this.finish();
		}else{
			getGroupsByTypeAndUserId(type);
		}
	}
	private void registerReceiver(){
		// The null check keeps repeated onResume calls from registering a second receiver, because
		// the field is set once and never cleared.
		if(receiver != null){
			return;
		}
		receiver = new UpdateGroupBroadcast();
		IntentFilter filter = new IntentFilter();
		filter.addAction(CreateGroupActivity.UPDATE_GROUP);
		registerReceiver(receiver, filter);
	}
	private void unRegisterReceiver(){
		if(receiver != null){
			try {
				unregisterReceiver(receiver);
			} catch (IllegalArgumentException e) {
				// never registered when finished before onResume
			}
		}
	}
	private void initTitle(){
		ImageButton leftButton = (ImageButton) findViewById(com.brabeno.app.sxsfdx.R.id.left_button);
		TextView title = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
		leftButton.setVisibility(View.VISIBLE);
		title.setVisibility(View.VISIBLE);
		title.setText("我的社交圈子");
		title.setTextColor(getResources().getColor(R.color.white));
		title.setTextSize(18);
		leftButton.setOnClickListener(this);
		
		TextView rightButton = (TextView) findViewById(com.brabeno.app.sxsfdx.R.id.right_text);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setOnClickListener(this);
		rightButton.setTextSize(16);
		rightButton.setTextColor(Color.parseColor("#ffffff"));
		rightButton.setText("创建");
	}
	private void initViews(){
		my_Create_Layout = (LinearLayout) findViewById(R.id.my_create_teach_group_layout);
		my_Manage_Layout = (LinearLayout) findViewById(R.id.my_manage_teach_group_layout);
		my_Join_Layout = (LinearLayout) findViewById(R.id.my_join_teach_group_layout);
		my_Create_GridView = (WarpGridView) findViewById(R.id.my_create_gridview);
		my_Manage_GridView = (WarpGridView) findViewById(R.id.my_manage_gridview);
		my_Join_GridView = (WarpGridView) findViewById(R.id.my_join_gridview);
		my_Create_GridView.setAdapter(myCreateAdapter);
		my_Manage_GridView.setAdapter(myManageAdapter);
		my_Join_GridView.setAdapter(myJoinAdapter);
		my_Create_GridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// The click handlers in this method differ only in which list they read: each hides
			// the unread badge on the tapped cell and opens that group's chat by id and name. The
			// list field is read at click time, so it must be the same list the adapter is showing
			// or the position would pick the wrong group.
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				TextView counttv = (TextView) view.findViewById(R.id.college_noread_text);
				counttv.setVisibility(View.GONE);
				Group group = myCreateList.get(position);
				RongIM.getInstance().startGroupChat(mContext, group.getId(), group.getName());
			}
		});
		my_Manage_GridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				TextView counttv = (TextView) view.findViewById(R.id.college_noread_text);
				counttv.setVisibility(View.GONE);
				Group group = myManageList.get(position);
				RongIM.getInstance().startGroupChat(mContext, group.getId(), group.getName());
			}
		});
		my_Join_GridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				TextView counttv = (TextView) view.findViewById(R.id.college_noread_text);
				counttv.setVisibility(View.GONE);
				Group group = myJoinList.get(position);
				RongIM.getInstance().startGroupChat(mContext, group.getId(), group.getName());
				
			}
		});
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case com.brabeno.app.sxsfdx.R.id.left_button:
			finish();
			break;
		// Passes the current type on to CreateGroupActivity; this screen is refreshed afterwards
		// through the UPDATE_GROUP broadcast handled below.
		case com.brabeno.app.sxsfdx.R.id.right_text:
			Intent intent = new Intent(this,CreateGroupActivity.class);
			intent.putExtra("type", type);
			startActivityForResult(intent, CREATE_TEACH_GROUP_REQUEST);
			break;
		default:
			break;
		}
	}
	private void showTitleMenu(){
		//加载title的mennu布局
		View titleView = findViewById(R.id.teach_group_title_layout);//菜单伸出的View
		// A new popup view and window are built on every call, so the isShowing check below sees a
		// window that has just been created.
		View titlePopupView = inflate.inflate(R.layout.teach_group_title_menu_layout, null);
		TextView createGroup = (TextView) titlePopupView.findViewById(R.id.create_group);
		TextView searchGroup = (TextView) titlePopupView.findViewById(R.id.search_group);
		mPopupWindow = new PopupWindow(titlePopupView,ViewGroup.LayoutParams.MATCH_PARENT, dp2px(95),true);
		mPopupWindow.setTouchable(true);//PopupWindow可触摸
		mPopupWindow.setOutsideTouchable(true);//PopupWindow触摸屏幕外则退出
		// A non-null background drawable, even one wrapping a null bitmap, is what lets the
		// outside-touch setting above dismiss the popup.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));

		// 判断是否在显示
		if (mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();// 关闭
		} else {
			mPopupWindow.showAsDropDown(titleView);// 显示菜单
		}
		createGroup.setOnClickListener(this);
		searchGroup.setOnClickListener(this);
	}
	/**
	 * The parameter shadows the field of the same name; callers pass the field, so the value is
	 * the same either way.
	 */
	private void getGroupsByTypeAndUserId(int type){
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		// Type 0 leaves the filter out entirely, so the server receives only tokenId and userId.
		if(type != 0){
			params.addQueryStringParameter("type", type+"");
		}
		HttpUtils http = HttpTools.getHttpUtils();
		// A cache expiry of zero makes every reload go to the server, which the
		// broadcast-triggered refresh depends on.
		http.configDefaultHttpCacheExpiry(0l);
		showProcess();
		http.send(HttpRequest.HttpMethod.GET,
				"http://groups.example:8080/api/social/group/getGroupByUserId",
				params, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						try {
							JSONObject object = new JSONObject(result);
									// Only code 200 with a "body" member counts as success; any
									// other code shows a toast built with optInt and optString, so
									// a missing code or message does not throw.
									if (object.getInt("code") == 200) {
										if(object.has("body")){
											groups = JSONBuilder.getBuilder().jsonToObject(object.getString("body"), TeachGroups.class);
											// For example, if owned has 2 groups and adminned is
											// empty, the create section is shown with two cells
											// and the manage section is set to GONE.
											myCreateList = groups.getOwned();
											myManageList = groups.getAdminned();
											myJoinList = groups.getParticipated();
											my_Create_Layout.setVisibility(myCreateList.size()>0 ? View.VISIBLE : View.GONE);
											myCreateAdapter.setDatasAndUpdate(myCreateList);
											my_Manage_Layout.setVisibility(myManageList.size()>0 ? View.VISIBLE : View.GONE);
											myManageAdapter.setDatasAndUpdate(myManageList);
											my_Join_Layout.setVisibility(myJoinList.size()>0 ? View.VISIBLE : View.GONE);
											myJoinAdapter.setDatasAndUpdate(myJoinList);
										}else{
											ToastUtil.showS(mContext, "数据格式错误");
										}
									} else {
										ToastUtil.showS(mContext, "获取失败：" + object.optInt("code") + " " + object.optString("message"));
									}
						} catch (Exception e) {
							e.printStackTrace();
							ToastUtil.showS(mContext, "获取失败：" + e.getMessage());
							stopProcess();
						}
						stopProcess();
					}
					@Override
					public void onFailure(HttpException e, String s) {
						stopProcess();
						ToastUtil.showS(mContext, "获取失败："+s);
					}
				});
	}
	
	/**
	 * Renders one group per grid cell; it keeps a reference to the list it is given and does not
	 * copy it.
	 */
	class TeachGroupAdapter extends BaseAdapter{
		private List<Group> Datas;
		
		public TeachGroupAdapter(List<Group> list) {
			Datas = list;
		}
		/**
		 * Swapping the reference and then notifying is what redraws the grid after a reload, since
		 * the request replaces the list objects instead of filling the old ones.
		 */
		private void setDatasAndUpdate(List<Group> list){
			Datas = list;
			notifyDataSetChanged();
		}
		@Override
		public int getCount() {
			return Datas.size();
		}

		@Override
		public Object getItem(int position) {
			return Datas.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row id is just the position, so it carries no identity of the group itself.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled cell is reused as-is and its child views are looked up again on each
			// call.
			if(convertView == null){
				convertView = LayoutInflater.from(mContext).inflate(R.layout.teach_group_list_item, null);
			}
			CircleImageView groupPhoto = (CircleImageView) convertView.findViewById(R.id.mpg_pic);
			TextView groupName = (TextView) convertView.findViewById(R.id.mpg_name);
			TextView groupCount = (TextView) convertView.findViewById(R.id.mpg_count);
			TextView counttv = (TextView) convertView.findViewById(R.id.college_noread_text);
			// The portrait is loaded only when the group has at least one image whose small
			// variant exists; the first image's small URL is the one used.
			if(Datas.get(position).getImage() != null && Datas.get(position).getImage().length > 0 && Datas.get(position).getImage()[0].getSmall() != null){
				ImageLoader.getInstance().displayImage(Datas.get(position).getImage()[0].getSmall().getUrl(), groupPhoto, App.getPortraitImageLoaderDisplayOpition());
			}
			groupName.setText(Datas.get(position).getName());
			// The member count is wrapped in parentheses, so 12 members shows as "(12)".
			groupCount.setText("("+Datas.get(position).getMemberCount()+")");
			int count = Datas.get(position).getUnReadCount();
			// The badge is made visible only for a positive unread count; hiding it is left to the
			// item click listeners.
			if(count >0){
				counttv.setText(count + "");
				counttv.setVisibility(View.VISIBLE);
			}
			return convertView;
		}
	}
	@Override
	protected void onResume() {
		// Registering here rather than in onCreate means the receiver exists only after the first
		// resume, which is why unregistering tolerates a receiver that was never registered.
		registerReceiver();
		super.onResume();
	}
	@Override
	protected void onDestroy() {
		unRegisterReceiver();
		super.onDestroy();
	}
	class UpdateGroupBroadcast extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			// Only the UPDATE_GROUP action triggers work; it reloads all three sections with the
			// same type this screen was opened with.
			if(intent.getAction().equals(CreateGroupActivity.UPDATE_GROUP)){
				Log.i("更新表白列表的广播", "更新表白列表的广播");
				getGroupsByTypeAndUserId(type);
			}
		}
		
	}
}
