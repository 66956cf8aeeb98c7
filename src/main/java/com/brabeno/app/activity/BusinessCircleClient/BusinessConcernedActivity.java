/*
 * Shows the signed-in user's followed businesses in a pull-to-refresh, load-more list and lets the
 * user unfollow one. onResume and onRefresh call getBusinessData, which replaces the contents of
 * concernedList. onLoadMore copies the last item's id into lastId, and getMoreBusinessData then
 * appends the next page. The adapter holds the same list instance as the activity, so every load
 * changes concernedList in place and then calls notifyDataSetChanged. Unfollowing goes through a
 * confirm dialog to doUnConcern, and a successful reply triggers onRefresh to reload page one;
 * every request carries tokenId and userId from AppConstants.TOKENINFO.
 */
package com.brabeno.app.activity.BusinessCircleClient;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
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
import com.brabeno.app.model.Business;
import com.brabeno.app.model.ClientConcern;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.UIUtil;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * XSwipeMenuListView calls onRefresh and onLoadMore on this activity once initViews registers it
 * with setXListViewListener.
 */
public class BusinessConcernedActivity extends NormalActivity implements
		XSwipeMenuListView.IXListViewListener {
	
	private XSwipeMenuListView listView;
	private ConcernedListAdapter adapter;
	/**
	 * The adapter holds this same instance, so it must be changed in place with clear and addAll
	 * and never reassigned, or the adapter keeps showing the old list.
	 */
	private List<ClientConcern> concernedList = new ArrayList<ClientConcern>();
	/**
	 * Made visible only when a full reload returns no items; load-more never changes it.
	 */
	private LinearLayout listEmptyLay;
	// id of the last loaded item, sent to the server to fetch the next page
	private String lastId = "";
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_concerned);
        initViews();
    }
    
    @Override
	protected void onResume() {
		super.onResume();
		// Reloads on every resume, not only on creation, so returning from ShopMenuActivity shows
		// the current list.
		getBusinessData();
	}
    
    /**
     * Runs in onCreate before the first onResume load, because the request callbacks use listView,
     * adapter and listEmptyLay.
     */
    private void initViews() {
    	listView = (XSwipeMenuListView) findViewById(R.id.concerned_listView);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		adapter = new ConcernedListAdapter(context,concernedList);
		listView.setAdapter(adapter);
		listEmptyLay = (LinearLayout) this.findViewById(R.id.list_empty_lay);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ClientConcern clientConcern = (ClientConcern) parent
						.getItemAtPosition(position);
				// Opens the shop menu only for items that carry business data; the Business object
				// travels as an Intent extra.
				if (clientConcern.getBusiness() != null) {
					Intent intent = new Intent(context, ShopMenuActivity.class);
					intent.putExtra("business", clientConcern.getBusiness());
					startActivity(intent);						
				}else{
					showCustomToast("无该商铺信息");
				}
			}
		});
	}
    
    /**
     * Full reload with no lastId parameter, so the server returns the first page. On code 200 the
     * list contents are replaced. An empty body array clears the list and shows the empty layout.
     */
    private void getBusinessData() {
		if (NetworkState.hasInternet(BusinessConcernedActivity.this)) {
			showProcess();
			HttpUtils http = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("tokenId",
					AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("userId",
					AppConstants.TOKENINFO.getUserId());
			http.send(HttpRequest.HttpMethod.GET, "http://service.example:8080/api/business/client/concern/getMyBusinessList", params,
					new RequestCallBack<Object>() {

						@Override
						public void onSuccess(ResponseInfo<Object> responseInfo) {
			                String result = responseInfo.result.toString();
			                JSONObject j;
							try {
								j = new JSONObject(result);
								// optInt yields 0 when "code" is missing, so such a reply takes
								// the else branch and the toast reads "0 " plus the message, or "0
								// " alone when the message is missing too.
								if (j.optInt("code") == 200) {
			                        // getJSONArray throws JSONException when "body" is absent or
			                        // not an array; the catch only hides the progress and logs, so
			                        // the list stays as it was.
			                        JSONArray jclients = j.getJSONArray("body");
		                            List<ClientConcern> list = JSONBuilder.getBuilder().jsonToObjects(jclients.toString(), ClientConcern.class);
									stopProcess();
									// The clear comes before the empty check so that an empty
									// reply also empties the displayed list.
									concernedList.clear();
									if (list != null && list.size() > 0) {
										concernedList.addAll(list);
										listEmptyLay.setVisibility(View.GONE);
									} else {
										listEmptyLay.setVisibility(View.VISIBLE);
									}
									adapter.notifyDataSetChanged();
								} else {
									stopProcess();
									showCustomToast(j.optInt("code") + " "
												+ j.optString("message"));
								}
							} catch (JSONException e) {
								stopProcess();
								e.printStackTrace();
							}

						}

						@Override
						public void onFailure(HttpException e, String s) {
							// A network failure hides the progress and leaves the current list
							// untouched.
							stopProcess();
							showCustomToast("获取数据失败,稍后请重试");
						}
					});
		} else {
			showCustomToast("网络未连接");
		}
	}
    
    /**
     * Next-page load: the same request as getBusinessData plus lastId, which onLoadMore sets from
     * the last item just before calling this.
     */
    private void getMoreBusinessData() {
		if (NetworkState.hasInternet(BusinessConcernedActivity.this)) {
			showProcess();
			HttpUtils http = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("tokenId",
					AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("userId",
					AppConstants.TOKENINFO.getUserId());
			params.addQueryStringParameter("lastId",lastId);
			http.send(HttpRequest.HttpMethod.GET, "http://service.example:8080/api/business/client/concern/getMyBusinessList", params,
					new RequestCallBack<Object>() {

						@Override
						public void onSuccess(ResponseInfo<Object> responseInfo) {
			                String result = responseInfo.result.toString();
			                JSONObject j;
							try {
								j = new JSONObject(result);
								if (j.optInt("code") == 200) {
			                        JSONArray jclients = j.getJSONArray("body");
		                            List<ClientConcern> morelist = JSONBuilder.getBuilder().jsonToObjects(jclients.toString(), ClientConcern.class);
									stopProcess();
									// Appends only; an empty page keeps the current rows and shows
									// a toast instead of the empty layout.
									if (morelist != null && morelist.size() > 0) {
										concernedList.addAll(morelist);
										adapter.notifyDataSetChanged();										
									} else {
										showCustomToast("没有更多数据了");
									}
								} else {
									stopProcess();
									showCustomToast(j.optInt("code") + " "
												+ j.optString("message"));
								}
							} catch (JSONException e) {
								stopProcess();
								e.printStackTrace();
							}

						}

						@Override
						public void onFailure(HttpException e, String s) {
							stopProcess();
							showCustomToast("获取更多数据失败,稍后请重试");
						}
					});
		} else {
			showCustomToast("网络未连接");
		}
	}
    
    /**
     * Sends a POST to cancel the follow for businessId with the same token parameters. No
     * connectivity check runs here, so an offline call ends in onFailure.
     */
    private void doUnConcern(String businessId) {
    	showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId",
				AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("businessId",businessId);
		http.send(HttpRequest.HttpMethod.POST, "http://service.example:8080/api/business/client/concern/cancle", params,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
					}

					@Override
					public void onLoading(long total, long current, boolean isUploading) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// The progress is hidden before parsing, so a malformed reply cannot leave
						// it showing.
						stopProcess();
						Log.d("Info", "shop do concern***" +responseInfo.result);
						try {
							JSONObject j = new JSONObject(responseInfo.result);
							Log.d("Info", "code" + String.valueOf(j.optInt("code")));
							if (j.optInt("code") == 200) {
								// A successful unfollow reloads from page one, so the removed
								// business drops out, along with any extra pages loaded earlier.
								onRefresh();
							} else {
								showCustomToast(j.optInt("code") + "  " + j.optString("message"));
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
     * Binds each ClientConcern to a business card row with an unfollow button, reading directly
     * from the activity's shared list.
     */
    class ConcernedListAdapter extends BaseAdapter  {
		
		 private Context context; 
		private List<ClientConcern> list;
		private LayoutInflater inflater = null;
		
		public ConcernedListAdapter(Context context,List<ClientConcern> list){
			inflater = LayoutInflater.from(context); 
			this.context = context;
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Returns 0 for every row; the item click handler reads the object through
			// getItemAtPosition, not through the id.
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// This new holder is replaced by the cached tag whenever convertView is recycled.
			ViewHolder holder = new ViewHolder();
			 if (convertView == null) {
				 convertView = inflater.inflate(R.layout.item_shop_circle_recommend
	              ,parent,false);
		            holder.name = (TextView) convertView.findViewById(R.id.busi_name);
                    holder.address = (TextView) convertView.findViewById(R.id.busi_address);
                    holder.industry = (TextView) convertView.findViewById(R.id.busi_industry);
                    holder.distance = (TextView) convertView.findViewById(R.id.busi_distance);
                    holder.portrait = (ImageView) convertView.findViewById(R.id.busi_portrait);
                    holder.reservation = (ImageView) convertView.findViewById(R.id.busi_reservation);
                    holder.card_text = (TextView) convertView.findViewById(R.id.busi_card_text);
                    holder.coupon_text = (TextView) convertView.findViewById(R.id.busi_coupon_text);
                    holder.annonce_text = (TextView) convertView.findViewById(R.id.busi_announcement_text);
                    holder.unConcernBtn = (TextView) convertView.findViewById(R.id.cancel_concern_btn);
                    holder.ratingBar = (RatingBar) convertView.findViewById(R.id.star_rate);
					// Set once at inflation; no branch below hides the button, so recycled rows
					// keep it visible.
					holder.unConcernBtn.setVisibility(View.VISIBLE);
		            // Sizes the rating bar from the star_light drawable, once per inflated row
		            // rather than on every bind.
		            UIUtil.setRatingBarHeight(context, holder.ratingBar, R.drawable.star_light);
                    convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
			 // Declared final so that the click listeners below capture this row's item.
			 final ClientConcern clientConcern = list.get(position);
			 Business busi = clientConcern.getBusiness();
			 if (busi != null) {
				 List<ImageContainer> images = busi.getImage();
				 String url = "";
				 // The catch covers a null image list, an empty list that throws
				 // IndexOutOfBoundsException, or a null small image or URL; in each case url stays
				 // "" and no image load starts.
				 try {url = images.get(0).getSmall().getUrl();} catch (Exception e) {
					e.printStackTrace();
				} 
			 		if (!TextUtils.isEmpty(url)) {
			 			ImageLoader.getInstance().displayImage(url,holder.portrait,App.getImageLoaderDisplayOpition());					
			 		}
				 holder.name.setText(busi.getName());
                 holder.address.setText(busi.getAddress());
                 holder.industry.setText(busi.getIndustryName());
                 holder.distance.setText(busi.getDistancePresentation());
                 // Each optional element is set visible or gone in both branches because rows are
                 // recycled and would otherwise keep the state of a previous item.
                 if (busi.isReservation()) {
                	 holder.reservation.setVisibility(View.VISIBLE);
				 }else{
					 holder.reservation.setVisibility(View.GONE);
				 }
                 if (!TextUtils.isEmpty(busi.getCard())) {
                	 holder.card_text.setVisibility(View.VISIBLE);
                	 holder.card_text.setText(busi.getCard());
				}else{
					holder.card_text.setVisibility(View.GONE);
				}
                if (!TextUtils.isEmpty(busi.getCoupon())) {
               	 	holder.coupon_text.setVisibility(View.VISIBLE);
               	 	holder.coupon_text.setText(busi.getCoupon());
               	 }else{
               		 holder.coupon_text.setVisibility(View.GONE);
               	 }
                if (!TextUtils.isEmpty(busi.getAnnouncement())) {
                  	 	holder.annonce_text.setVisibility(View.VISIBLE);
                  	 	holder.annonce_text.setText(busi.getAnnouncement());
                  	 }else{
                  		 holder.annonce_text.setVisibility(View.GONE);
                  	 } 
                // A missing score renders as zero stars.
                if (busi.getScore() != null) {
					holder.ratingBar.setRating((float) busi.getScore().getStarCount());
				}else{
					holder.ratingBar.setRating(0.0f);
				}
			} else {
				// Without business data every field is reset, for the same recycling reason, so no
				// text or image from an earlier row survives.
				holder.name.setText("");
				holder.address.setText("");
				holder.industry.setText("");
				holder.distance.setText("");
				holder.portrait.setImageDrawable(null);
				holder.reservation.setVisibility(View.GONE);
				holder.card_text.setVisibility(View.GONE);
				holder.coupon_text.setVisibility(View.GONE);
				holder.annonce_text.setVisibility(View.GONE);
				holder.ratingBar.setRating(0.0f);
			}
			 
			// The listener is replaced on every bind so that the button acts on the item this row
			// currently shows.
			holder.unConcernBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// okButton, cancelButton and dialog are used right after this call, so
					// CustomDialog has to run first.
					CustomDialog(context, "提示", "是否取消对该商家的关注？", 0);
		    		okButton.setOnClickListener(new View.OnClickListener(){
						@Override
						public void onClick(View v) {
							// The dialog closes as soon as the request is sent; the list updates
							// later, through onRefresh in doUnConcern's success handler.
							doUnConcern(clientConcern.getBusinessId());
							dialog.dismiss();
						}
		            });
		    		cancelButton.setOnClickListener(new View.OnClickListener(){
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
		            });
				}
			});		
			return convertView;
		}
		
		/**
		 * Cached in the row's tag so recycled rows skip the findViewById lookups.
		 */
		class ViewHolder {
            public TextView name;
            public TextView address;
            public TextView industry;
            public TextView distance;
            public TextView card_text;
            public TextView coupon_text;
            public TextView annonce_text;
            public ImageView portrait;
            public ImageView reservation;
            public RatingBar ratingBar;
            public TextView unConcernBtn;
	       }
	}

	@Override
	public void onRefresh() {
		if (NetworkState.hasInternet(this)) {
			// Resets the paging cursor; onLoadMore recomputes it from the last item of whatever
			// list is loaded.
			lastId = "";
			// The refresh label shows the current local time as month-day hour:minute:second.
			listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
			getBusinessData();
		} else {
			showCustomToast("当前无可用网络");
		}
		// Called right after the asynchronous request starts, so the pull header closes before the
		// data arrives and only the showProcess indicator covers the wait.
		listView.stopRefresh();
	}

	/**
	 * Example: with 20 loaded items whose last has id "k", lastId becomes "k" and
	 * getMoreBusinessData asks for the items after it. An empty list, a null last item or an empty
	 * id each show the no-more toast and send no request.
	 */
	@Override
	public void onLoadMore() {
		if (NetworkState.hasInternet(this)) {
			if(concernedList != null && concernedList.size() > 0 ){
				if (concernedList.get(concernedList.size()-1) != null) {
					lastId = concernedList.get(concernedList.size()-1).getId();
					if (!TextUtils.isEmpty(lastId)) {
						getMoreBusinessData();						
					}else{
						showCustomToast("没有更多数据了");
					}
				}else{
					showCustomToast("没有更多数据了");
				}
			}else{
				showCustomToast("没有更多数据了");
			}
		}else{
			showCustomToast("当前无可用网络");
		}
		// Like stopRefresh, this runs at once and does not wait for the load-more reply.
		listView.stopLoadMore();
	}
}
