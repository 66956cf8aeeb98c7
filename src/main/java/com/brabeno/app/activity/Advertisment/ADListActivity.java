/*
 * Shows the signed-in user's welcome ads in a swipe-menu list and reloads them from the server
 * each time the screen resumes. The user can open an editor to add or change an ad, or delete one.
 * getData fetches every ad and refills the shared adList in place; WelcomeAdAdapter holds that
 * list by reference, so notifyDataSetChanged is enough to redraw. Swiping a row shows edit and
 * delete buttons, and delete asks for confirmation before calling doDeleteAd. A 200 reply to the
 * delete calls getData again, so the list matches the server. Both the add button and the edit
 * action open ADAddActivity, and returning from it runs onResume and another reload.
 */
package com.brabeno.app.activity.Advertisment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
import com.brabeno.app.model.WelcomeAd;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ADListActivity extends NormalActivity{

	private LinearLayout btnAdd;
	private XSwipeMenuListView listView;
	/**
	 * Backing list shared with adAdapter; getData clears and refills it rather than replacing it,
	 * so the adapter keeps seeing the current data.
	 */
	private List<WelcomeAd> adList = new ArrayList<WelcomeAd>();
	private WelcomeAdAdapter adAdapter;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_adlist);
		initViews();
	}
	
	/**
	 * Reloading here, not only in onCreate, picks up ads added or edited in ADAddActivity when the
	 * user comes back.
	 */
	protected void onResume() {
		super.onResume();
		getData();
	}

	private void initViews() {
		btnAdd = (LinearLayout) findViewById(R.id.add_layout);
		btnAdd.setOnClickListener(this);
		listView = (XSwipeMenuListView) findViewById(com.brabeno.app.sxsfdx.R.id.listView);
		// Pull-to-refresh and load-more are both off, so the list only changes through onResume
		// and after a confirmed delete.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		adAdapter = new WelcomeAdAdapter(context, adList);
		listView.setAdapter(adAdapter);
		// step 1. create a MenuCreator
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			// Items are added edit first, then delete, which fixes the index values 0 and 1 that
			// onMenuItemClick switches on; both buttons are 90 dp wide.
			@Override
			public void create(SwipeMenu menu) {
				// create "edit" item
				SwipeMenuItem modifyItem = new SwipeMenuItem(
						context);
				// set item background
				modifyItem.setBackground(new ColorDrawable(Color.parseColor("#33d359")));
				// set item width
				modifyItem.setWidth(dp2px(90));
				// set item title
				modifyItem.setTitle("编辑");
				// set item title fontsize
				modifyItem.setTitleSize(14);
				// set item title font color
				modifyItem.setTitleColor(Color.WHITE);
				// add to menu
				menu.addMenuItem(modifyItem);

				// create "delete" item
				SwipeMenuItem delItem = new SwipeMenuItem(
						context);
				// set item background
				delItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
				// set item width
				delItem.setWidth(dp2px(90));
				delItem.setTitle("删除");
				delItem.setTitleSize(14);
				delItem.setTitleColor(Color.WHITE);
				menu.addMenuItem(delItem);
			}
		};
		// set creator
		listView.setMenuCreator(creator);
		// step 2. listener item click event
		listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(int position, final SwipeMenu menu, int index) {
				// position indexes adList directly, and the ad is captured as final so the
				// dialog's OK listener can still reach it later.
				final WelcomeAd wa = adList.get(position);
				switch (index) {
				case 0:					
					// The same ADAddActivity used by the add button is opened here, with the
					// selected ad passed in the "ad" extra.
					Intent modifyIntent = new Intent(context,ADAddActivity.class);
					modifyIntent.putExtra("ad", wa);
					startActivity(modifyIntent);
					break;
				case 1://delete
					CustomDialog(context, "提示", "是否删除该条广告？", 0);
					// The listeners are attached after CustomDialog returns, so they act on
					// whatever okButton, cancelButton and dialog that call leaves in the inherited
					// fields.
					okButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Only the request is started here; the row stays until the server
							// confirms and getData reloads the list.
							doDeleteAd(wa);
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
				default:
					break;
				}
			}

		});
	}
	
	private void getData(){
		// Without a connection no request is sent and the list on screen stays as it was.
		if (NetworkState.hasInternet(this)) {				
			showProcess();
			HttpUtils http = HttpTools.getHttpUtils();
			// A cache expiry of zero makes each resume fetch fresh data rather than reuse an
			// earlier reply.
			http.configCurrentHttpCacheExpiry(0);// 不缓存
			RequestParams params = HttpTools.getRequestParams();
			String webApi = "http://api.example:8080/api/platform/welcomead/getAll";
			params.addQueryStringParameter("userId",
					AppConstants.TOKENINFO.getUserId());
			params.addQueryStringParameter("tokenId",
					AppConstants.TOKENINFO.getTokenId());
			http.send(HttpRequest.HttpMethod.GET, webApi, params,
					new RequestCallBack<Object>() {

						@Override
						public void onSuccess(
								ResponseInfo<Object> responseInfo) {
							String result = responseInfo.result.toString(); // 服务器返回的JSON
							try {
								JSONObject object = new JSONObject(result);
								// optInt gives 0 when code is missing, which falls through to the
								// error toast branch.
								int code = object.optInt("code");
								if (code == 200) {
									// getJSONArray throws JSONException when body is missing or
									// not an array; the catch below only stops the progress
									// indicator and leaves the old list showing.
									JSONArray obj = object.getJSONArray("body");
									List<WelcomeAd> tmplist = JSONBuilder.getBuilder().jsonToObjects(obj.toString(), WelcomeAd.class);											
									stopProcess();
									// Clearing happens before the null check, so a null or empty
									// result leaves an empty list on screen rather than stale
									// rows.
									adList.clear();
									if (tmplist != null && tmplist.size() > 0) {
										adList.addAll(tmplist);
									}

									adAdapter.notifyDataSetChanged();
								} else {
									stopProcess();
									showCustomToast(object.optInt("code") + " "
											+ object.optString("message"));									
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
	 * Sends an HTTP DELETE with the token, user id and ad id as query parameters; whichever
	 * callback runs stops the progress indicator started here.
	 */
	private void doDeleteAd(WelcomeAd wa) {
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId",
				AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("id", wa.getId());
		http.send(HttpRequest.HttpMethod.DELETE,
				"http://api.example:8080/api/platform/welcomead/delete",
				params, 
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
						// Stopped before parsing so the indicator is cleared even when the reply
						// is not valid JSON.
						stopProcess();
						Log.d("Info","welcomeAd do delete***"+responseInfo.result);
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							Log.d("Info","code"+String.valueOf(obj.optInt("code")));
							if (obj.optInt("code") == 200) {								
								showCustomToast("已删除");
								// Reloading from the server, rather than removing the row locally,
								// makes adList match the server's content and order.
								getData();
							} else {
								showCustomToast(obj.optInt("code") + " "+ obj.optString("message"));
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

	@Override
	public void onClick(View v) {
		// The base class gets the click first; this class handles only the add layout.
		super.onClick(v);
		if (v.getId() == R.id.add_layout) {
			Intent addIntent = new Intent(context, ADAddActivity.class);
			startActivity(addIntent);
		}
	}
	
	/**
	 * Adapter over the list it was given; getCount treats a null list as empty, and after setList
	 * it no longer shares the activity's adList.
	 */
	class WelcomeAdAdapter extends BaseAdapter {
		private LayoutInflater inflater = null;
		private Context context;
		private List<WelcomeAd> list;

		public WelcomeAdAdapter(Context context, List<WelcomeAd> list) {
			inflater = LayoutInflater.from(context);
			this.context = context;
			this.list = list;
		}
		
		public List<WelcomeAd> getList() {
			return list;
		}

		public void setList(List<WelcomeAd> newList) {
			this.list = newList;
			notifyDataSetChanged();
		}

		public int getCount() {
			return list == null ? 0 : list.size();
		}

		public Object getItem(int position) {
			return list == null ? null : list.get(position);
		}

		public long getItemId(int position) {
			return list == null ? 0 : position;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// A new holder is built on every call but is used only when inflating; for a recycled
			// row it is replaced by the one stored in the tag.
			ViewHolder holder = new ViewHolder();
			// 通过ItemcConvertView的Tag来存放一个ViewHolder，他的作用相当于一个结构体，
			// 存放着该ItemcConvertView的所有子控件的引用，这样下次有可能重用该ItemView的时候，就不用重新去布局文件
			// 中去解析获取这些引用，而只要直接设置即可
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.welcomead_list_item, parent, false);
				holder.index = (TextView) convertView.findViewById(R.id.item_index);
				holder.pic = (ImageView) convertView.findViewById(R.id.pic);
				holder.starttime = (TextView)convertView.findViewById(R.id.start_date);
				holder.endtime = (TextView)convertView.findViewById(R.id.end_date);
				holder.duringtime = (TextView)convertView.findViewById(R.id.during_time);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			final WelcomeAd wa = list.get(position);
			
			// The shown index is 1-based: position 0 displays 1.
			holder.index.setText((position + 1) + "");
			String url = wa.getImageUrl();
			// A row without an image URL gets the placeholder set explicitly, which also clears
			// any picture left over from a recycled row.
			if (!TextUtils.isEmpty(url)) {
				ImageLoader.getInstance().displayImage(url, holder.pic, App.getImageLoaderDisplayOpition());
			}else{
				holder.pic.setImageResource(R.drawable.ic_empty);
			}
			holder.starttime.setText(wa.getStartTime());
			holder.endtime.setText(wa.getEndTime());
			// The duration is shown as its plain value turned into text, with no unit added.
			holder.duringtime.setText(wa.getDuration()+"");			
			return convertView;
		}

		class ViewHolder {
			public TextView index;
			public ImageView pic;
			public TextView starttime;
			public TextView endtime;
			public TextView duringtime;
		}
	}

}
