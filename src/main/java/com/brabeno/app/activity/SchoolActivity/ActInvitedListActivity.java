/*
 * Shows the current user's activity invitations as a paged, pull-to-refresh list. getData fetches
 * page 1 and replaces the list contents, while getMore fetches the page after currentPage and
 * appends to it. Both requests go to the same endpoint with the token and user id from
 * AppConstants.TOKENINFO, and both update totalPage from the response body. The activity and
 * ActivityListAdapter share one list object, and the list view renders whatever that list holds
 * after notifyDataSetChanged. onResume, onRefresh and onLoadMore decide when each request runs,
 * and tapping a row opens ActDetailActivity for that activity's id.
 */
package com.brabeno.app.activity.SchoolActivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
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
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.UserInfoActivity;
import com.brabeno.app.model.Activity;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.User;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActInvitedListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener
{
	private XSwipeMenuListView listview;
	private ActivityListAdapter adapter;
	/**
	 * Backing list handed to the adapter by reference; it is cleared and refilled in place rather
	 * than replaced, so the adapter keeps seeing the same object.
	 */
	private List<Activity> actlist = new ArrayList<Activity>();
	/**
	 * Last page loaded, counted from 1; it advances only after getMore receives a non-empty page.
	 */
	private int currentPage = 1;
	/**
	 * Page count reported by the server in the latest successful response; onLoadMore compares
	 * currentPage against it.
	 */
	private int totalPage = 1;
	private boolean isRefresh = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_act_invited_list);
		listview = (XSwipeMenuListView) findViewById(R.id.myActList);
		// Both pull gestures are enabled and routed to this activity's onRefresh and onLoadMore.
		listview.setPullRefreshEnable(true);
		listview.setPullLoadEnable(true);
		listview.setXListViewListener(this);
		
		adapter = new ActivityListAdapter(context, actlist);
		listview.setAdapter(adapter);
		
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// The clicked row's model comes from the adapter through the list view, and only
				// its id is passed on to the detail screen.
				Activity act = (Activity) parent.getItemAtPosition(position);
				Intent intent = new Intent(context, ActDetailActivity.class);
				intent.putExtra("actId", act.getId());
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Runs on first display and on every return to this screen, so the list is reloaded from
		// page 1 and previously appended pages are dropped.
		currentPage = 1;
		getData();
	}
	
	/**
	 * 获取邀请数据
	 */
	private void getData()
	{
		// Each handled outcome below (success, error code, JSON parse failure or network failure)
		// calls stopProcess to balance this call.
		showProcess();
		RequestParams params =  HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		// currentPage is sent as the page number; callers set it to 1 first, so this request asks
		// for the first page.
		params.addQueryStringParameter("pageNum", currentPage+"");
		HttpUtils http = HttpTools.getHttpUtils(); 
		//设置缓存过期时间500毫秒
		http.configCurrentHttpCacheExpiry(500);
		http.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/social/activity/member/getByUserId",
				params, new  RequestCallBack<Object>(){

					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo)
					{
						String result = responseInfo.result.toString();
						try
						{
							JSONObject object = new JSONObject(result);
							// Only code 200 counts as success; any other code is shown to the user
							// together with the msg field.
							if(object.optInt("code") == 200)
							{
								JSONObject body = object.getJSONObject("body");
								// optInt gives 0 when totalPage is absent, and with currentPage at
								// 1 that makes onLoadMore refuse further pages.
								totalPage = body.optInt("totalPage");
								JSONArray jsonlist =body.getJSONArray("list");
								List<Activity> tmplist = JSONBuilder.getBuilder().jsonToObjects(jsonlist.toString(),Activity.class);
								stopProcess();
								// The list is cleared before adding, so this call replaces earlier
								// contents; a null or empty page leaves the list empty and shows a
								// no-data toast.
								actlist.clear();
								if(tmplist != null && tmplist.size() > 0)
								{
									actlist.addAll(tmplist);
								}else
								{
									showCustomToast("暂无数据");
								}
								adapter.notifyDataSetChanged();
							}else
							{
								stopProcess();
								showCustomToast(object.optInt("code")+" "+object.optString("msg"));
							}
							// Ends the pull-to-refresh header after any parsed response, whether
							// or not the code was 200.
							listview.stopRefresh();
						} catch (JSONException e)
						{
							stopProcess();
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException e, String s)
					{
						stopProcess();
						listview.stopRefresh();
						showCustomToast("获取数据失败");
					}
			
		});
	}
	
	/**
	 * 加载更多
	 */
	private void getMore()
	{
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils(); 
		RequestParams params =  HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		// Asks for the next page without changing currentPage yet; for example, with currentPage 2
		// this requests page 3, and currentPage becomes 3 only if that page has items.
		params.addQueryStringParameter("pageNum", (currentPage + 1)+"");
		http.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/social/activity/member/getByUserId",
				params, new RequestCallBack<String>(){

					@Override
					public void onStart()
					{
					}

					@Override
					public void onLoading(long total, long current, boolean isUploading)
					{
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo)
					{
						Log.d("info", "getMore my vote list"+responseInfo.result);
						// The load-more footer is stopped as soon as a response arrives, before
						// parsing.
						listview.stopLoadMore();
						try
						{
							JSONObject obj = new JSONObject(responseInfo.result);
							Log.d("info", "code"+String.valueOf(obj.optInt("code")));
							if (obj.optInt("code") == 200)
							{
								JSONObject body = obj.getJSONObject("body");
								totalPage = body.optInt("totalPage");
								JSONArray jsonlist =body.getJSONArray("list");
								List<Activity> morelist = JSONBuilder.getBuilder().jsonToObjects(jsonlist.toString(),
										Activity.class);
								stopProcess();
								if (morelist != null && morelist.size() > 0)
								{
									// Advancing here rather than before the request means a failed
									// or empty response leaves currentPage unchanged, so the same
									// page can be requested again.
									currentPage++;
									// Appends through the adapter, which adds to the shared
									// actlist.
									adapter.addItemLast(morelist);
								} else
								{
									showCustomToast("没有更多数据了");
								}
								adapter.notifyDataSetChanged();
							} else
							{
								stopProcess();
								showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
							}
						} catch (JSONException e)
						{
							stopProcess();
							e.printStackTrace();
						}
					}
					@Override
					public void onFailure(HttpException error, String msg)
					{
						stopProcess();
						listview.stopLoadMore();
						showCustomToast("获取数据失败");
					}
				});
	}
	@Override
	public void onRefresh()
	{
		// Without a connection only a toast is shown, and the page counter is left untouched.
		if (!NetworkState.hasInternet(this))
		{
			showCustomToast("当前无可用网络");
		} else
		{
			currentPage = 1;
			// Stamps the refresh header with the current month, day and time before reloading.
			listview.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
			getData();
		}
		// Runs on both branches; getData also calls stopRefresh once its response is parsed.
		listview.stopRefresh();
	}

	@Override
	public void onLoadMore()
	{
		if(NetworkState.hasInternet(this))
		{
			// Example: after page 1 of 3 loads, currentPage 1 < totalPage 3 triggers getMore. Once
			// currentPage reaches 3 the test fails, and the no-more-data toast appears instead of
			// a request.
			if(currentPage < totalPage)
			{
				getMore();
			}
			else{
				showCustomToast("没有更多数据了");
			}
		}else{
			showCustomToast("当前无可用网络");
		}
		// Runs on every path, including when getMore has started; getMore stops the footer again
		// when its response arrives.
		listview.stopLoadMore();
	}
	
	@Override
	public void back(View v){
		// Raises the static isRefresh flag on ActListMainActivity before handing navigation to the
		// base class.
		ActListMainActivity.isRefresh = true;
		super.back(v);
	}
	
	/**
	 * 自定义适配器
	 */
	class ActivityListAdapter extends BaseAdapter
	{
		private LayoutInflater inflater = null;
		/**
		 * Same list object as the activity's actlist, so counts and items reflect whatever getData
		 * and getMore put there.
		 */
		private List<Activity> actList;
		private Context context;
		public ActivityListAdapter(Context context, List<Activity> arrayList)
		{
			inflater = LayoutInflater.from(context);
			this.context = context;
			this.actList = arrayList;
		}

		@Override
		public int getCount()
		{
			return actList.size();
		}

		@Override
		public Object getItem(int position)
		{
			return actList.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			// Row ids are just positions, so they do not stay tied to an item across a refresh
			// that replaces the list.
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// Rows are recycled: a view is inflated only when none is supplied, and each view is
			// then refilled from the item at this position.
			if (convertView == null)
			{
				convertView = inflater.inflate(R.layout.activity_list_item, null);
			}
			CircleImageView portrait = (CircleImageView) convertView.findViewById(R.id.act_item_portrait);
			TextView tvAuthor = (TextView) convertView.findViewById(R.id.act_item_name);
			TextView tvFrom = (TextView) convertView.findViewById(R.id.act_item_from);
			TextView tvTime = (TextView) convertView.findViewById(R.id.act_item_time);
			TextView tvTitle = (TextView) convertView.findViewById(R.id.act_item_title);
			TextView tvType = (TextView) convertView.findViewById(R.id.act_item_type);
			TextView tvDescrib = (TextView) convertView.findViewById(R.id.act_item_describ);
			ImageView ivCover = (ImageView) convertView.findViewById(R.id.act_item_cover);
			
			TextView tvLikeNum = (TextView) convertView.findViewById(R.id.act_item_like);
			TextView tvShareNum = (TextView) convertView.findViewById(R.id.act_item_share);
			TextView tvCommentNum = (TextView) convertView.findViewById(R.id.act_item_comment);
			TextView tvInvitedStatus = (TextView) convertView.findViewById(R.id.timebeforeenrollend);
			
			convertView.setTag(position);

			Activity act = actList.get(position);
					

			if (act.getTitle() != null)
			{
				tvTitle.setText(act.getTitle());
			} else
			{
				tvTitle.setText("");
			}

			transValue(27, tvType, act.getType() + "");
			
			// activityStatus 3 takes precedence over the button value; otherwise button 3, 4 and 5
			// show pending response, accepted and rejected. The null check comes first because the
			// status is an object that == unboxes.
			if(act.getActivityStatus() != null && act.getActivityStatus() == 3){
				
				tvInvitedStatus.setText("已过期");
			}else if(act.getButton() == 3){
				tvInvitedStatus.setText("待响应");
			}else if(act.getButton() == 4){
				tvInvitedStatus.setText("已接受");
			}else if(act.getButton() == 5){
				tvInvitedStatus.setText("已拒绝");
			}

			if (act.getDescription() != null)
			{
				tvDescrib.setText(act.getDescription());
			} else
			{
				tvDescrib.setText("");
			}

			tvLikeNum.setText(String.valueOf(act.getLikeCount()));
			// isLiked is compared with 1; any other value shows the unselected icon.
			if(act.getIsLiked() == 1)
			{
				setLikeIcon(tvLikeNum, true);
			}
			else
			{
				setLikeIcon(tvLikeNum, false);
			}
			tvCommentNum.setText(String.valueOf(act.getCommentCount()));
			// A share count of zero shows the share label instead of a number.
			if(act.getShareCount() != 0)
			{
				tvShareNum.setText(String.valueOf(act.getShareCount()));
			}
			else
			{
				tvShareNum.setText("分享");
			}

			if (act.getNickName() != null)
			{
				tvAuthor.setText(act.getNickName());
			} else
			{
				tvAuthor.setText("");
			}

			final User user = act.getUser();
			if (user != null)
			{
				// A null or empty small portrait URL falls back to a fixed drawable URI.
				if (user.getSmallPortrait() != null && !"".equals(user.getSmallPortrait()))
				{
					ImageLoader.getInstance().displayImage(user.getSmallPortrait(), portrait,
							App.getPortraitImageLoaderDisplayOpition());
				} else
				{
					ImageLoader.getInstance().displayImage("drawable://2130838301", portrait);
				}
				portrait.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// checkUserState picks the target: false opens LoginActivity, otherwise
						// UserInfoActivity opens with this row user's id.
						if (!checkUserState())
						{
							context.startActivity(new Intent(context, LoginActivity.class));
						} else
						{
							Intent intent = new Intent(context, UserInfoActivity.class);
							String userid = user.getId();
							intent.putExtra("userId", userid);
							context.startActivity(intent);
						}
					}
				});
				// The college line is filled only inside the user-present branch; a null or empty
				// name clears it.
				String collegeName = act.getCollegeName();
				if(null != collegeName && !collegeName.equals("")){
					tvFrom.setText("来自【" + collegeName+ "】");
				}else{
					tvFrom.setText("");
				}
			}
			if (act.getCreateTime() != null)
			{
				// createTime is rendered as a relative time by TimeUtils.getBeforeTimeFromNow.
				tvTime.setText(TimeUtils.getBeforeTimeFromNow(act.getCreateTime()));
				Log.i("info", act.getCreateTime() + "\n" + TimeUtils.getBeforeTimeFromNow(act.getCreateTime()));
			}
			// A non-null image array makes the cover visible and loads only the first entry's
			// small-size URL; an empty array shows the cover without loading anything.
			if (act.getImage() != null)
			{
				ivCover.setVisibility(View.VISIBLE);
				ImageContainer[] images = act.getImage();
				if (images.length > 0)
				{
					ImageLoader.getInstance().displayImage(images[0].getSmall().getUrl(), ivCover,
							App.getImageLoaderDisplayOpition());
				}
			} else
			{
				ivCover.setVisibility(View.GONE);
			}

			return convertView;
		}
		
		/**
		 * Appends to the shared list; the caller must call notifyDataSetChanged afterwards, as
		 * getMore does.
		 */
		public void addItemLast(List<Activity> datas)
		{
			actList.addAll(datas);
		}
		
		private void setLikeIcon(TextView tv_btnLike, boolean isliked)
		{
			// Both drawables get explicit bounds from their minimum size, because
			// setCompoundDrawables draws with a drawable's existing bounds and does not set them.
			Drawable zan = context.getResources().getDrawable(R.drawable.zan_select);
			zan.setBounds(0, 0, zan.getMinimumWidth(), zan.getMinimumHeight());
			Drawable unzan = context.getResources().getDrawable(R.drawable.zan_unselect);
			unzan.setBounds(0, 0, unzan.getMinimumWidth(), unzan.getMinimumHeight());
			if(isliked)
			{
				tv_btnLike.setCompoundDrawables(zan, null, null, null);
			}
			else
			{
				tv_btnLike.setCompoundDrawables(unzan, null, null, null);
			}
		}
	}
}
