/*
 * Shows a paged, searchable list of lost-and-found posts fetched from a server, with
 * pull-to-refresh, load-more and a keyword box. onCreateView wires the views and requests page 1.
 * Search edits and onRefresh restart at page 1, and onLoadMore advances the page; all three call
 * getDatas, whose callbacks update currentPage, totalPage and the shared mlist that the inner
 * adapter renders. The isRefresh and isLoadMore flags tell those callbacks whether to clear the
 * list first and which list indicator to stop. A static handler lets other code trigger a refresh
 * by sending message 100.
 */
package com.brabeno.app.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.Lost.Activity_swzl_xiangqing;
import com.brabeno.app.activity.Lost.LostBean;
import com.brabeno.app.model.ImageDetail;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Fragment_quanbu extends BaseFragment implements XSwipeMenuListView.IXListViewListener{
	private static final String TAG = "Fragment_quanbu";
	  /**
	   * Renders mlist; it is created only after init, because it is attached to mlistview, which
	   * init looks up.
	   */
	  Adapter_swzl adapter;
      /**
       * Used by the adapter to inflate rows; it is set before setAdapter, so it exists before any
       * getView call.
       */
      LayoutInflater inflater1;
      /**
       * Backing data shared by the callbacks and the adapter: a refresh or page-1 response clears
       * it, and each successful page is appended.
       */
      List<LostBean> mlist = new ArrayList<LostBean>();
      XSwipeMenuListView mlistview;
      ImageView shiwuzhaoling_xinzeng;
      EditText sousuo;
      View view;
      /**
       * Static so getHandler can reach it without an instance; it is reassigned in onCreateView
       * and cleared in onDestroy, so getHandler returns null outside that span.
       */
      static ShiwuzhaolingHand hand;
      /**
       * One-based page number; it is overwritten by the server's curPage on success and
       * decremented when a load-more request fails.
       */
      private int currentPage = 1;
      /**
       * Set before a page-1 request so the response clears old rows and stops the pull-refresh
       * indicator.
       */
      private boolean isRefresh=false;
      /**
       * Set before a next-page request so the response stops the load-more indicator, or rolls the
       * page back on failure.
       */
      private boolean isLoadMore=false;
      /**
       * Starts at 1, so a load-more before the first response arrives is refused by the bound
       * check in onLoadMore.
       */
      private int totalPage = 1;
      
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Inflated before init, because init finds every child view through this field.
		view = inflater.inflate(R.layout.listview, container, false);
		hand = new ShiwuzhaolingHand();
		init();
		adapter = new Adapter_swzl();
		inflater1 = LayoutInflater.from(getActivity());
		mlistview.setAdapter(adapter);
		sousuo.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Each edit restarts from page 1 as a refresh, so the callback drops earlier
				// results; an emptied box fetches the unfiltered list.
				currentPage = 1;
				isRefresh = true; 
				if(s.length()>0){
					getDatas(s.toString(),currentPage);
				}else{
					getDatas("",currentPage);
				}
			}
		});
		// The initial load leaves isRefresh false; the list is still cleared because the response
		// reports page 1.
		getDatas("",currentPage);
		return view;
	}

    public void init(){
    	mlistview = (XSwipeMenuListView) view.findViewById(R.id.shiwuzhaolinglist);
    	sousuo = (EditText) view.findViewById(R.id.sousuo);
    	mlistview.setPullRefreshEnable(true);

    	// Pull and load gestures are routed back to onRefresh and onLoadMore through the listener
    	// set next.
    	mlistview.setPullLoadEnable(true);
		mlistview.setXListViewListener(this);
		sousuo = (EditText) view.findViewById(R.id.sousuo);
		shiwuzhaoling_xinzeng = (ImageView) view.findViewById(R.id.shiwuzhaoling_xinzeng);
    }
    
	@Override
	public void onRefresh() {
		// Reuses the current search text, so a pull-refresh keeps the active filter.
		isRefresh = true;
		currentPage = 1;
		String search = sousuo.getText().toString();
		if(search == null){
			search = "";
		}
		getDatas(search,currentPage);
	}

	@Override
	public void onLoadMore() {
		isLoadMore = true;
		// The page is incremented first and then checked. Example: with totalPage 3 and
		// currentPage 3, it becomes 4, which exceeds 3, so a toast is shown, the page returns to 3
		// and the indicator stops without any request.
		currentPage++;
		if(currentPage>totalPage){
			showCustomToast("没有更多数据了");
			currentPage--;
			isLoadMore = false;
			mlistview.stopLoadMore();
		}else {
			String search = sousuo.getText().toString();
			if(search == null){
				search = "";
			}
			getDatas(search,currentPage);
		}
	}

    /**
     * Builds GET query parameters: userId only when logged in, collegeId from indexCollegeId if
     * set or else the user's own college, lostName only for non-empty search, an empty type, and
     * curPage from page.
     */
    public void getDatas(String search,int page){
    	 // Without a connection no request is made: flags are reset, the indicators stop, and a
    	 // pending load-more page increment is undone, leaving the list unchanged.
    	 if (NetworkState.hasInternet(getActivity())) {
	            showProcess();
	            RequestParams params = HttpTools.getRequestParams();

	            String url = "http://api.campus.example:8080/api/app/losts/getPage";
	            if (checkUserState()) {
					params.addQueryStringParameter("userId",AppConstants.USERINFO.getId());
				}
				// 校区Id
				if(AppConstants.indexCollegeId == null||AppConstants.indexCollegeId.equals("")){
					params.addQueryStringParameter("collegeId",AppConstants.USERINFO.getCollegeId());
				}else {
					params.addQueryStringParameter("collegeId",AppConstants.indexCollegeId);
				}
				if (search != null&&!"".equals(search)) {
					params.addQueryStringParameter("lostName",search);// 关键字查询
				}
				params.addQueryStringParameter("type","");
				params.addQueryStringParameter("curPage",""+page);

	            
	            LogForYJP.i(TAG, "getDatas: " + url);
	    		LogForYJP.log(params);
	            HttpUtils httpUtils = HttpTools.getHttpUtils();
	            httpUtils.send(HttpRequest.HttpMethod.GET, url, params,new RequestCallBack<Object>() {

					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						stopProcess();
                        String result = responseInfo.result.toString();
                        LogForYJP.i(TAG, "onSuccess: " + result);
                        try {
                            JSONObject object = new JSONObject(result);
                            // A response counts as success only when code is 200 and a body is
                            // present; anything else goes to the error branch below.
                            if(object.optInt("code")==200&&object.has("body")){
                            JSONObject obj = object.getJSONObject("body");
                            // The server's page values replace the local ones, so the load-more
                            // bound in onLoadMore follows the server's totalPage.
                            currentPage = obj.getInt("curPage");
                            totalPage = obj.getInt("totalPage");
                            List<LostBean> mlist_xinzeng = JSONBuilder.getBuilder().jsonToObjects(obj.get("list").toString(), LostBean.class);
                            // Clearing happens before appending, so a refresh replaces the rows
                            // instead of duplicating them.
                            if(isRefresh || currentPage == 1){
                            	isRefresh = false;
                            	mlistview.stopRefresh();
                            	 mlist.clear();
                            	 adapter.notifyDataSetChanged();
                            }
                            if(isLoadMore){
                            	isLoadMore = false;
                            	mlistview.stopLoadMore();
                            }
                            // An empty or null page adds nothing. After a
                            // refresh that returns no rows, the cleared list stays empty.
                            if(mlist_xinzeng!=null&&mlist_xinzeng.size()>0){
                               mlist.addAll(mlist_xinzeng);
                               adapter.notifyDataSetChanged();
                            }
                            } else {
                            	// On a non-200 reply a refresh empties the list, unlike a network
                            	// or HTTP failure, which keeps the old rows.
                            	if(isRefresh){
                                	isRefresh = false;
                                	mlistview.stopRefresh();
                                	 mlist.clear();
                                	 adapter.notifyDataSetChanged();
                                }
                                if(isLoadMore){
                                	isLoadMore = false;
                                	mlistview.stopLoadMore();
                                	currentPage--;
                                }
							showCustomToast("获取数据失败,"+object.optInt("code")+":"+object.getString("message"));
						}
                        } catch (Exception e) {
                        	e.printStackTrace();
                        	stopProcess();
                            e.printStackTrace();
                            if(isRefresh){
                            	isRefresh = false;
                            	mlistview.stopRefresh();
                            	 mlist.clear();
                            	 adapter.notifyDataSetChanged();
                            }
                            if(isLoadMore){
                            	isLoadMore = false;
                            	mlistview.stopLoadMore();
                            	currentPage--;
                            }
                            showCustomToast("获取数据失败,"+e.getMessage());
                        }
					}
					

					@Override
					public void onFailure(HttpException error, String msg) {
						stopProcess();
						showCustomToast("获取数据失败,"+error.getMessage());
						if(isRefresh){
                        	isRefresh = false;
                        	mlistview.stopRefresh();
                        }
                        if(isLoadMore){
                        	isLoadMore = false;
                        	mlistview.stopLoadMore();
                        	currentPage--;
                        }
					}
	            	
				});
        } else {
        	stopProcess();
            showCustomToast("网络未连接");
            if(isRefresh){
            	isRefresh = false;
            	mlistview.stopRefresh();
            }
            if(isLoadMore){
            	isLoadMore = false;
            	mlistview.stopLoadMore();
            	currentPage--;
            }
        }
    }
    
    /**
     * Returns null once the fragment is destroyed or before its view has been created.
     */
    public static Handler getHandler(){
    	return hand;
    }
    
    class ShiwuzhaolingHand extends Handler{
    	 @Override
    	public void handleMessage(Message msg) {
             super.handleMessage(msg);
             int number =  msg.what;
             System.out.println("=============="+"type"+"====================="+number);
             LogForYJP.i(TAG, "handleMessage:" + number);
             // Only message 100 triggers a reload; other what values are just logged.
             if(number == 100){
            	 onRefresh();
             }
    	}
    }
    
    class Adapter_swzl extends BaseAdapter{
		private DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_pic).showImageForEmptyUri(R.drawable.default_pic)
				.showImageOnFail(R.drawable.default_pic).cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		@Override
		public int getCount() {
			// Row count follows mlist directly, so notifyDataSetChanged must be called after each
			// change to it.
			return mlist!=null?mlist.size():0;
		}

		@Override
		public Object getItem(int position) {
			return mlist!=null?mlist.get(position):null;
		}

		@Override
		public long getItemId(int position) {
			// Position doubles as the id, so ids change whenever the list is cleared or reordered.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Rows are recycled, so every view below is set on each call to avoid showing a
			// previous item's values.
			if (convertView == null) {
				convertView = inflater1.inflate(R.layout.avtivity_awzl_item, null);
			}
			TextView type = (TextView) convertView.findViewById(R.id.type);
			TextView titleText = (TextView) convertView.findViewById(R.id.title);	
			TextView close_reason_tv = (TextView) convertView.findViewById(R.id.close_reason_tv);	
			TextView desc = (TextView) convertView.findViewById(R.id.desc);	
			TextView school = (TextView) convertView.findViewById(R.id.school);	
			TextView pinglun = (TextView) convertView.findViewById(R.id.pinglun);	
			TextView time = (TextView) convertView.findViewById(R.id.time);
			ImageView img = (ImageView) convertView.findViewById(R.id.img);
			
			// Type "0" gets one label and the juse colour; any other value gets the other label
			// and lightgreen.
			if (mlist.get(position).getType().equals("0")) {
				type.setText("报失");
				type.setBackgroundColor(getResources().getColor(R.color.juse));
			}else{
				type.setText("招领");
				type.setBackgroundColor(getResources().getColor(R.color.lightgreen));
			}
			LostBean bean = mlist.get(position);
			titleText.setText(bean.getLostName()==null?"":bean.getLostName());
			String isCloseed = bean.getStatus();
			// The close-reason view shows only when status is exactly "1"; null, empty or other
			// values hide it.
			if(isCloseed!=null&&!"".equals(isCloseed)){
				if(isCloseed.equals("1")){
					close_reason_tv.setVisibility(View.VISIBLE);
				}else {
					close_reason_tv.setVisibility(View.GONE);
				}
			}else {
				close_reason_tv.setVisibility(View.GONE);
			}
			
			
			desc.setText(bean.getContent()==null?"":bean.getContent());
			// The college name is appended only when no specific campus is selected, since a
			// filtered list is all from one college.
			if(AppConstants.indexCollegeId==null||"".equals(AppConstants.indexCollegeId)){
				school.setText(mlist.get(position).getNickName()+"|"+mlist.get(position).getCollegeName());
			}else {
				school.setText(mlist.get(position).getNickName());
			}
			
			pinglun.setText(bean.getCommentCount() + "条评论");
			time.setText(TimeUtils.getBeforeTimeFromNow(bean.getLostTime()));
			
			String imgurl = null;
			// Only the first image's small variant is used; posts with no images hide the image
			// view entirely.
			if (bean.getImage() != null&&bean.getImage().size()>0) {
	    		ImageDetail imgsmall = bean.getImage().get(0).getSmall();
	    		if (imgsmall != null) {
                    imgurl = imgsmall.getUrl();
                }
				System.out.println("=============="+"图片路径"+"===================="+imgurl);
	    		img.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(imgurl, img,App.getImageLoaderDisplayOpition());

			}else {
				img.setVisibility(View.GONE);
			}
			
			// The listener is replaced on every bind so a recycled row opens its current position;
			// the detail screen receives type, id, college id and the whole bean.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(),Activity_swzl_xiangqing.class);
					intent.putExtra("type", mlist.get(position).getType());
					intent.putExtra("id", mlist.get(position).getId());
					intent.putExtra("CollegeId", mlist.get(position).getCollegeId());
					intent.putExtra("LostBean",mlist.get(position));
					startActivity(intent);
				}
			});
			return convertView;
		}
    	
    }

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cleared so getHandler stops handing out a handler that would refresh a destroyed
		// fragment.
		hand = null;
	}
}
