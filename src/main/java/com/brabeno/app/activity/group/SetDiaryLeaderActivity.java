/*
 * Loads the leader configurations for one group from the server and shows them as a checkable
 * list, so the caller can pick one or more leaders. onCreate reads groupType and groupId from the
 * launching Intent and attaches an adapter over an empty list. It then calls getAllLeaders, whose
 * callback replaces the adapter's list and rebuilds checkedList to match it. Ticking a row adds
 * that GroupMemberConfig to selectUsers or removes it. The confirm button returns selectUsers
 * under the "leaders" extra with RESULT_OK.
 */
package com.brabeno.app.activity.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.GroupMemberConfig;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日志群组组长设置
 */
public class SetDiaryLeaderActivity extends NormalActivity implements View.OnClickListener, XSwipeMenuListView.IXListViewListener{
	private XSwipeMenuListView mListView;
	/**
	 * Starts empty and is handed to the adapter at creation; later data reaches the adapter
	 * through setList, not through this field.
	 */
	private List<GroupMemberConfig> friendList=new ArrayList<GroupMemberConfig>();
	private RoleOrgPeopleAdapter mAdapter;
	private int groupType;//群组类型
	private String groupId;//群组id
	/**
	 * Rows the user has ticked; getView tests membership with contains, so matching relies on
	 * GroupMemberConfig equality.
	 */
	private ArrayList<GroupMemberConfig> selectUsers=new ArrayList<GroupMemberConfig>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_diary_leader);
		groupType=getIntent().getIntExtra("groupType",0);
		groupId=getIntent().getStringExtra("groupId");
		mListView = (XSwipeMenuListView) findViewById(R.id.select_friend_listview);
		mListView.setPullRefreshEnable(false);
		mListView.setPullLoadEnable(false);
		mListView.setXListViewListener(this);
		// On a fresh create mAdapter is still null, so this branch runs and the list stays empty
		// until the server responds.
		if (mAdapter == null) {
			mAdapter = new RoleOrgPeopleAdapter(context, friendList);
			mListView.setAdapter(mAdapter);
		} else {
			mAdapter.setList(friendList);
		}
		setListViewHeightBasedOnChildren(mListView);;
		// Called after the adapter is attached so the response callback can pass its list to
		// mAdapter.setList.
		getAllLeaders();
	}
	
	
	@Override
	public void back(View v) {
		finish();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.select_friends_top_btn) {//确定
			// At least one pick is required; otherwise a toast is shown and the screen stays open.
			if(selectUsers==null||selectUsers.size()==0){
				showCustomToast("请选择人员");
			}else{
				Intent returnIntent = new Intent();
				// The ArrayList goes in as a Serializable extra; the caller reads it back with
				// getSerializableExtra under the same key.
				returnIntent.putExtra("leaders", selectUsers);
				setResult(RESULT_OK, returnIntent);
				finish();
			}
		}
	}
	
	/**
	 * 根据群组获取所有组长
	 */
	public void getAllLeaders(){
		// Query parameters are the current user's id and token from AppConstants.TOKENINFO,
		// groupType as a decimal string, and groupId.
		RequestParams params=HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
	    params.addQueryStringParameter("groupType", groupType+"");
	    params.addQueryStringParameter("groupId", groupId);
	    // The progress indicator shown here is stopped on each handled outcome: empty list,
	    // non-200 code, success, JSONException and HTTP failure.
	    showProcess();
	    HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET,
				"http://social.example:8080/api/social/diaries/config/leadership/leader/getLeaderConfig", params, new RequestCallBack<Object>() {
					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						try {
							String result = responseInfo.result.toString();
							Logs.log("根据群组获取所有领导配置**************************" + result);

							JSONObject jsonObject = new JSONObject(result);
							// When the top-level object holds exceptionInfo, that nested object
							// replaces it, so code, body and message are all read from it.
							if (jsonObject.has("exceptionInfo")) {
								jsonObject = jsonObject
										.getJSONObject("exceptionInfo");
							}
							if (jsonObject.has("code")
									&& jsonObject.optInt("code") == 200
									&& jsonObject.has("body")) {
								// getJSONArray throws JSONException if body is not an array; the
								// catch below stops the progress indicator.
								JSONArray groupActivityArray = jsonObject.getJSONArray("body");
								List<GroupMemberConfig> list = JSONBuilder.getBuilder().jsonToObjects(groupActivityArray.toString(), GroupMemberConfig.class);
								// An empty result returns early, so the adapter keeps its previous
								// list and checkedList is not touched.
								if(list==null||list.size()==0){
									stopProcess();
									showCustomToast("没有可选择的审核人");
									return;
								}
								mAdapter.setList(list);
								setListViewHeightBasedOnChildren(mListView);
								// checkedList is rebuilt in parallel with list, one entry per row,
								// and entry i is a map whose single key is i. For three leaders it
								// becomes [{0:s0},{1:s1},{2:s2}], which lets getView read
								// checkedList.get(p).get(p).
								checkedList.clear();
								if(list!=null&&list.size()>0){
									for(int i=0;i<list.size();i++){
										CheckBoxState state = new CheckBoxState();
										state.setChecked(false);
										Map<Integer,CheckBoxState> s = new HashMap<Integer,CheckBoxState>();
										s.put(i,state);
										checkedList.add(s);
									}
								}
							} else {
								// Any other response, such as a code other than 200 or a missing
								// body, shows the code and message, e.g. "500 error text".
								showCustomToast(jsonObject.optInt("code")
										+ " " + jsonObject.optString("message"));
							}
							
							stopProcess();
						} catch (JSONException e) {
							stopProcess();
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						stopProcess();
						showCustomToast("获取数据失败");
					}
				});
	}

	/**
	 * Binds GroupMemberConfig rows to the set_diary_leader_item_layout view, reusing recycled
	 * views through a ViewHolder kept in the view's tag.
	 */
	class RoleOrgPeopleAdapter extends BaseAdapter {

		private LayoutInflater inflater = null;
		private Context context;
		private List<GroupMemberConfig> list;

		public RoleOrgPeopleAdapter(Context context, List<GroupMemberConfig> list) {
			inflater = LayoutInflater.from(context);
			this.context = context;
			this.list = list;
		}

		public void setList(List<GroupMemberConfig> list) {
			this.list = list;
			notifyDataSetChanged();
		}

		public int getCount() {
			// A null list is shown as zero rows rather than failing.
			return list == null ? 0 : list.size();
		}

		public Object getItem(int position) {
			return list == null ? null : list.get(position);
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.set_diary_leader_item_layout, parent, false);
				holder = new ViewHolder();
				holder.name = (TextView) convertView.findViewById(R.id.item_name);
				holder.portrait = (CircleImageView) convertView.findViewById(R.id.photo_img);
				holder.ll_select = (LinearLayout) convertView.findViewById(R.id.ll_select);
				holder.linearLayout1 = (LinearLayout) convertView.findViewById(R.id.linearLayout1);
				holder.cb_select = (CheckBox) convertView.findViewById(R.id.cb);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			if (list != null) {
				final GroupMemberConfig item = list.get(position);
				// The display name and portrait come from the nested group user's user object.
				holder.name.setText(item.getGroupUser().getUser().getNickName());
				String url = item.getGroupUser().getUser()
						.getSmallPortrait();
				// A null or empty portrait URL falls back to the default head drawable.
				if (url != null && !"".equals(url)) {
					holder.portrait.setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage(url,
							holder.portrait,
							App.getPortraitImageLoaderDisplayOpition());
				} else {
					holder.portrait.setImageResource(R.drawable.default_head);
				}
				final boolean isChecked;
				// Whether the row is ticked comes only from selectUsers, because recycled views
				// would otherwise carry over an old checkbox state.
				if(item!=null&&selectUsers!=null&&selectUsers.contains(item)){
					isChecked = true;
				}else{
					isChecked = false;
				}
				holder.cb_select.setChecked(isChecked);
				
				// Before any response, checkedList is empty and every box is enabled; after one,
				// the row's CheckBoxState decides.
				boolean isCanChecked = true;
				if(checkedList!=null&&checkedList.size()>0){
					isCanChecked = checkedList.get(position).get(position).isCanCheck();
				}
				holder.cb_select.setEnabled(isCanChecked);
				// A disabled box gets the check_box_cannotchecked background; an enabled one has
				// its background cleared.
				if(isCanChecked){
					holder.cb_select.setBackgroundDrawable(null);
				} else {
					holder.cb_select.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.check_box_cannotchecked));
				}
				
				// The listener is set again on each bind, so a recycled view always acts on its
				// current item.
				holder.cb_select.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The toggle uses the state captured at bind time; notifyDataSetChanged
						// rebinds the rows, so the next click sees the updated selection.
						if (isChecked) {
							selectUsers.remove(item);
						} else {
							selectUsers.add(item);
						}
						notifyDataSetChanged();
					}
				});
			}
			return convertView;
		}

		class ViewHolder {
                    public LinearLayout ll_select;
			public ImageView portrait;
			public TextView name;
			public CheckBox cb_select;
			public LinearLayout linearLayout1;
		}
	}
	
	/**
	 * Pull-to-refresh and load-more are switched off in onCreate, so these listener callbacks do
	 * nothing.
	 */
	@Override
	public void onRefresh() {
		
	}

	@Override
	public void onLoadMore() {
		
	}
	
	/**
	 * One entry per row of the last loaded list; see getAllLeaders for its shape.
	 */
	private List<Map<Integer,CheckBoxState>> checkedList = new ArrayList<Map<Integer,CheckBoxState>>();
	/**
	 * Per-row checkbox flags, unchecked and checkable by default.
	 */
	class CheckBoxState {
		private boolean isChecked = false;//是否被选中
		private boolean isCanCheck = true;//是否可选中

		public boolean isChecked() {
			return isChecked;
		}

		public void setChecked(boolean isChecked) {
			this.isChecked = isChecked;
		}

		public boolean isCanCheck() {
			return isCanCheck;
		}

		public void setCanCheck(boolean isCanCheck) {
			this.isCanCheck = isCanCheck;
		}
		
	}
}
