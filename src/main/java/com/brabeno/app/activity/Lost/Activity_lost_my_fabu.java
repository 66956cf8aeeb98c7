/*
 * Shows lost-and-found posts (LostBean) from the getMyLostList endpoint in a pull-to-refresh list
 * that a search box can filter, and lets the user open, edit, delete or close each post. Every
 * load goes through http(). It turns the search text into type and lostName, sends a GET, and
 * appends the parsed page to mlist, which the inner adapter renders. Refresh, typing and a handler
 * message clear mlist first, while load-more keeps the rows and passes the last row's id. Delete
 * goes through a popup that calls del() with the row index saved in field i; close goes through a
 * reason dialog filled from the local config table and then close(). The shared flags isRefresh
 * and isLoadMore and the counter requestSeq keep these overlapping requests in order.
 */
package com.brabeno.app.activity.Lost;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.adapter.MultipleSelectListAdapter;
import com.brabeno.app.lib.PLA_AdapterView;
import com.brabeno.app.model.ConfigDetail;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.model.Organization;
import com.brabeno.app.model.UserMember;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.view.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as the list's pull-to-refresh listener (onRefresh, onLoadMore) and its row click listener;
 * setOnClickListener(this) routes the publish label to onClick below.
 */
public class Activity_lost_my_fabu extends NormalActivity implements XListView.IXListViewListener,PLA_AdapterView.OnItemClickListener{
	XListView mlistview;
	/**
	 * Rows the adapter shows and the only source for the positions used by row buttons, item
	 * clicks and del(), so every clear is followed by notifyDataSetChanged.
	 */
	List<LostBean> mlist = new ArrayList<LostBean>();
	/**
	 * Holds only the page parsed by the latest successful response; it is replaced each time and
	 * then appended to mlist.
	 */
	List<LostBean> mlist_xinzeng = new ArrayList<LostBean>();
	/**
	 * True while a refresh or load-more request is pending; onRefresh and onLoadMore start nothing
	 * new while it is set, and the response handlers clear it.
	 */
	private boolean isRefresh = false;
	/**
	 * When true, the next http() call sends the last row's id as a paging cursor and resets the
	 * flag, so it applies to exactly one request.
	 */
	boolean isLoadMore = false;
	/**
	 * Each http() call increments this; a response is applied only if its captured number still
	 * equals it, so when typing fires requests 1, 2 and 3, the replies to 1 and 2 are dropped.
	 */
	private int requestSeq = 0;
	Context context;
	LayoutInflater inflater;
	ImageButton back;
	EditText sousuo;
	Adapter_my_fabu adapter;
	private ppwin_lost menuWindow;
	private LinearLayout rootlayout;
	private TextView fabuText;
	/**
	 * Index in mlist of the row whose delete button was tapped last; del() reads it when the popup
	 * confirm is pressed.
	 */
	int i;
	/**
	 * Query filters that http() derives from the search box; type "0" or "1" picks one kind of
	 * post, and empty means no filter.
	 */
	String lostName = "";
    String type = "";
	/**
	 * Static so that getHandler() can give it to other screens; each onCreate replaces it with a
	 * handler bound to the newest instance.
	 */
	static ErshoushichangHand hand;
	/**
	 * Finds the views, sets the list to one column with load-more enabled, and starts the first
	 * load; after that, the text watcher reloads from scratch on every edit.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activity_lost_my_fabu);
		 hand = new ErshoushichangHand();


		inflater = LayoutInflater.from(this);
		mlistview = (XListView)findViewById(R.id.list_myfubu);
		back = (ImageButton)findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		sousuo = (EditText)findViewById(R.id.sousuo);
		fabuText = (TextView)findViewById(R.id.fabu);
		fabuText.setOnClickListener(this);


		mlistview.setmColumnNumber(1);
		mlistview.setPullLoadEnable(true);
		mlistview.setOnItemClickListener(this);
		context = this;
		mlistview.setXListViewListener(this);
		rootlayout = (LinearLayout) findViewById(R.id.layout_fabu_root);
		adapter = new Adapter_my_fabu();
		mlistview.setAdapter(adapter);
		// Starts the first load from an empty list.
		mlist.clear();
		adapter.notifyDataSetChanged();
		http();
			
		// Each character typed clears the rows and sends a fresh request; requestSeq keeps only
		// the last reply, so results from two queries never mix.
		sousuo.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				mlist.clear();
				adapter.notifyDataSetChanged();
				http();
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}
			
			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}
	/**
	 * Only the publish label is handled; it opens Activity_shiwuzhaoling.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.fabu://拾物招领发布
			Intent intent = new Intent(this,Activity_shiwuzhaoling.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}
	/**
	 * Builds and sends one list request and appends its results to mlist; the caller decides
	 * whether mlist is cleared first (refresh, search, handler) or kept (load more).
	 */
	public void http() {
		// Matches the search text exactly: "失物" gives type "0", "招领" gives type "1", "搜索" clears
		// both filters, and any other text, for example "钥匙", is sent as lostName with type empty.
		if(sousuo.getText().toString().equals("失物")){
			type = "0";
			lostName = "";
		}else if(sousuo.getText().toString().equals("招领")){
			type = "1";
			lostName ="";
			
		}else if(sousuo.getText().toString().equals("搜索")){
			type = "";
			lostName = "";
		}else{
			lostName = sousuo.getText().toString();
			type = "";
		}
		System.out.println("=============="+"type"+"====================="+type);
		System.out.println("=============="+"title"+"====================="+lostName);
		// Without a connection no request is sent; only the progress indicator is hidden.
		if (NetworkState.hasInternet(this)) {
			showProcess();
			RequestParams params = HttpTools.getRequestParams();

			String url = "http://api.example:8080/api/app/losts/getMyLostList";
			params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
			params.addQueryStringParameter("lostName", lostName);
			params.addQueryStringParameter("type", type);
		
			// Paging cursor: with rows A to F loaded, load-more sends F's id. onLoadMore sets
			// isLoadMore only when mlist is non-empty, so there is a last row to read.
			if (isLoadMore) {
				params.addQueryStringParameter("id",mlist.get(mlist.size()-1).getId());
				isLoadMore = false;
			}
			// userId is added only when checkUserState() passes; otherwise the request carries
			// only the college, name and type.
			if (checkUserState()) {
				params.addQueryStringParameter("userId",
						AppConstants.TOKENINFO.getUserId());
				System.out.println("=============="+"userId"+"====================="+
						AppConstants.TOKENINFO.getUserId());
			}
			
			// Captured per request so the callbacks below can tell whether a newer http() call has
			// started since this one.
			final int seq = ++requestSeq;
			HttpUtils httpUtils = HttpTools.getHttpUtils();
			httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {

				@Override
				public void onSuccess(ResponseInfo<Object> responseInfo) {
					if (seq != requestSeq) {
						return;
					}
					String result = responseInfo.result.toString();
					try {
						JSONObject object = new JSONObject(result);
						// Only code 200 appends rows; any other code shows the server's message
						// and leaves mlist unchanged.
						if (object.optInt("code") == 200) {
							stopProcess();
							String data = object.getString("body");
							mlist_xinzeng =  JSONBuilder.getBuilder().jsonToObjects(data,LostBean.class);
							mlist.addAll(mlist_xinzeng);
							adapter.notifyDataSetChanged();
							// The toast fires only when the parsed list has zero items, so a
							// load-more that returns nothing reports no data and keeps the earlier
							// rows.
							if (mlist_xinzeng != null && mlist_xinzeng.size() == 0) {
								showCustomToast("没有数据");
							}
						}else{
							stopProcess();
							showCustomToast(object.optString("message"));
						}

						// Stops both list animations and clears the guard for refresh and
						// load-more alike, whatever code the server returned.
						if (isRefresh) {
							mlistview.stopRefresh();
							mlistview.stopLoadMore();
							isRefresh = false;
				

						}
					} catch (Exception e) {
						// Parsing errors hide the progress indicator and are only logged; no toast
						// is shown.
						stopProcess();
						e.printStackTrace();
						Log.e("taixue-error", e.toString());
					}
				}
				@Override
				public void onFailure(HttpException error, String msg) {
					// Stale failures are ignored in the same way as stale successes, so only the
					// newest request can show the failure toast.
					if (seq != requestSeq) {
						return;
					}
					stopProcess();
					ToastUtil.showL(context, "访问失败");
					if (isRefresh) {
						mlistview.stopRefresh();
						mlistview.stopLoadMore();
						isRefresh = false;
					}
				}
			});
		} else {
			stopProcess();
		}
	}
	/**
	 * Subtracts one from position before indexing mlist, so list position 1 opens mlist entry 0;
	 * the detail screen receives the type, id, college id and the whole bean.
	 */
	@Override
	public void onItemClick(PLA_AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(this,Activity_swzl_xiangqing.class);
		intent.putExtra("type", mlist.get(position-1).getType());
		intent.putExtra("id", mlist.get(position-1).getId());
		intent.putExtra("CollegeId", mlist.get(position-1).getCollegeId());
		intent.putExtra("LostBean", mlist.get(position-1));
		startActivity(intent);
	}

	/**
	 * Pull-to-refresh clears the rows and reloads from the first page, unless a request guarded by
	 * isRefresh is already running, in which case the pull is ignored. close() also calls this
	 * after a post is closed.
	 */
	@Override
	public void onRefresh() {
		if (!NetworkState.hasInternet(this)) {
			showCustomToast("当前无可用网络");
			mlistview.stopRefresh();
		} else {
			if (!isRefresh) {
				mlist.clear();
				adapter.notifyDataSetChanged();
				isRefresh = true;
				mlistview.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss")
						.format(new Date()));
			
				http();
			}

		}
	}

	/**
	 * Appends the next page after the last loaded row; with no rows there is no cursor, so it only
	 * reports that no more data exists. The footer animation is stopped at the end on every path.
	 */
	@Override
	public void onLoadMore() {
		if (!NetworkState.hasInternet(this)) {
			showCustomToast("当前无可用网络");
		} else {
			if (mlist != null && mlist.size() > 0) {

				if (!isRefresh) {
					isRefresh = true;
					isLoadMore = true;
			
					http();
				}
			} else {
				showCustomToast("没有更多数据了");
			}
		}
		mlistview.stopLoadMore();
	}
	
	/**
	 * Renders mlist rows; getView finds every child view again and re-attaches all three button
	 * listeners on each call, capturing the row position for them.
	 */
	class Adapter_my_fabu extends BaseAdapter{
		
		private DisplayImageOptions options;
		public Adapter_my_fabu() {
			// Shared display options: the default picture shows while loading, for empty URIs and
			// on failure, and images are cached in memory and on disk as 16-bit RGB_565 bitmaps.
			options = new DisplayImageOptions.Builder()
							.showImageOnLoading(R.drawable.default_pic) // 设置图片在下载期间显示的图片
							.showImageForEmptyUri(R.drawable.default_pic)// 设置图片Uri为空或是错误的时候显示的图片
							.showImageOnFail(R.drawable.default_pic)  // 设置图片加载/解码过程中错误时候显示的图片
							.cacheInMemory(true)  // 设置下载的图片是否缓存在内存中
							.cacheOnDisk(true)  // 设置下载的图片是否缓存在SD卡中
							.bitmapConfig(Bitmap.Config.RGB_565)
							.build();
		}
		@Override
		public int getCount() {
			return mlist != null ? mlist.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return mlist != null ? mlist.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A recycled view is reused as it is; every text, visibility and listener is set again
			// below, so nothing from the previous row is left behind.
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.layout_lost_fabu_item, null);
			}
			TextView type,title,desc;
			TextView school,pinglun,time;
			ImageView img;
			Button shanchu,bianji,close;
			type = (TextView)convertView.findViewById(R.id.type);
			title = (TextView)convertView.findViewById(R.id.title);
			desc = (TextView)convertView.findViewById(R.id.desc);
			
			school = (TextView)convertView.findViewById(R.id.school);
			school.setVisibility(View.VISIBLE);
			pinglun = (TextView)convertView.findViewById(R.id.pinglun);
			time = (TextView)convertView.findViewById(R.id.time);
			img = (ImageView)convertView.findViewById(R.id.img);
			shanchu = (Button) convertView.findViewById(R.id.del);
			bianji = (Button)convertView.findViewById(R.id.bianji);
			close =(Button)convertView.findViewById(R.id.close);
			close.setTag(position);
			// Delete does not call the server directly: it records the row index in i and shows
			// the ppwin_lost popup, whose confirm button leads to del().
			shanchu.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					i = position;
					menuWindow = new ppwin_lost(Activity_lost_my_fabu.this, itemsOnClick);
					menuWindow.showAtLocation((View) rootlayout.findViewById(R.id.layout_fabu_root),
							Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				}
			});
			// Edit passes the row's fields and the whole bean to Activity_swzl_fabu; the
			// "yanzheng" extra is always "panduan".
			bianji.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(Activity_lost_my_fabu.this,Activity_swzl_fabu.class);
					intent.putExtra("lostname", mlist.get(position).getLostName());
					intent.putExtra("context", mlist.get(position).getContent());
					intent.putExtra("address", mlist.get(position).getAddress());
					intent.putExtra("losttime", mlist.get(position).getLostTime());
					intent.putExtra("id", mlist.get(position).getId());
					intent.putExtra("telephoneOwner", mlist.get(position).getTelephoneOwner());
					intent.putExtra("telephone", mlist.get(position).getTelephone());
					intent.putExtra("description", mlist.get(position).getDescription());
					intent.putExtra("yanzheng", "panduan");
					intent.putExtra("flag", mlist.get(position).getType());
					intent.putExtra("bean", mlist.get(position));
					startActivity(intent);
				}
			});
			// Read once per bind, so the close listener knows the row's kind without reading mlist
			// again.
			final  String typeValue = mlist.get(position).getType();
			close.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					TextView tvReason = new TextView(Activity_lost_my_fabu.this);
					final  String id  = mlist.get(position).getId();
					
					if (typeValue.equals("1")) {
						showMultipleSelectDialog(23,tvReason,id); // 24 失物原因   23 招领原因
					}else{
						showMultipleSelectDialog(24,tvReason,id);
					}
				}
			});
			
			// Type "0" is labelled 报失 on R.color.juse; every other value, including "1", shows 招领
			// in light green.
			if(mlist.get(position).getType().equals("0")){
				type.setText("报失");
				type.setBackgroundColor(getResources().getColor(R.color.juse));
			}else{
				type.setText("招领");
				type.setBackgroundColor(getResources().getColor(R.color.lightgreen));
			}
			
		
			// This nickname is a fallback; the block below replaces it with nickname|college or
			// nickname|department, except for signed-in users whose type is neither 1 nor 2.
			school.setText(mlist.get(position).getNickName());
			pinglun.setText(mlist.get(position).getCommentCount()+"条评论");
			
			String createTime = mlist.get(position).getCreateTime();
			time.setText(createTime);
			title.setText(mlist.get(position).getLostName());
			
			// Only the small version of the first image is shown; a null or empty image list hides
			// the ImageView.
			if (mlist.get(position).getImage() != null && mlist.get(position).getImage().size() > 0) {
				img.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(((ImageContainer) mlist.get(position).getImage().get(0)).getSmall().getUrl(), img, options);
			}else{
				img.setVisibility(View.GONE);
			}
			
			desc.setText(mlist.get(position).getContent());
			/**
			 * 未登录：昵称|学校
			 * 申请成功&&用户登录
			 * 1：是学生
			 * 2：是老师
			 */
			if (!checkUserState()) {
				// Signed out: the poster's nickname is joined with the college name looked up from
				// the row's college id.
				school.setText(mlist.get(position).getUser().getNickName()+"|"+
						SelectCollegeActivity.getCollegeNameById(context, mlist.get(position).getCollegeId()));
			}else {
				// Type 1 reads the poster's student organization; a null user member, student bean
				// or organization, or a null name, leaves faculty empty, giving "nickname|".
				if (AppConstants.USERINFO.getUserType() == 1) {
					UserMember userMember = mlist.get(position).getUser().getUserMember();
					String faculty = "";
					if (userMember != null) {
						OrganStudentBean studentBean = userMember.getStudentBean();
						if (studentBean!=null) {
							Organization organization = studentBean.getOrganization();
							if (organization != null ) {
								if (organization.getName() == null ) {           
									faculty = "";    
								}else {
									faculty = organization.getName();
								}
							}
						}
					}
					school.setText(mlist.get(position).getUser().getNickName()+"|"+
							faculty);
				} else if (AppConstants.USERINFO.getUserType() == 2){
					// Type 2 follows the employee bean in the same way to get a department name.
					UserMember userMember = mlist.get(position).getUser().getUserMember();
					String departName = "";
					if (userMember != null) {
						OrganEmployeeBean employeeBean = userMember.getEmployeeBean();
						if (employeeBean != null) {
							Organization organization = employeeBean.getOrganization();
							if (organization != null) {
								if (organization.getName() == null) {
									departName = "";
								}else {
									departName = organization.getName();
								}
							}
						}
					}
					school.setText(mlist.get(position).getUser().getNickName()+"|"+
							departName);
				}
			}



			
			return convertView;
		}
		
		
		
	
	}
	
	/**
	 * Deletes the post at index i with a DELETE request that carries the token and user id; on
	 * code 200 it removes that same index from mlist. i is read again when the reply arrives, so
	 * it must still point at the same row.
	 */
	public  void del(){
				if (NetworkState.hasInternet(this)) {
					showProcess();
					RequestParams params = HttpTools.getRequestParams();
					params.addQueryStringParameter("tokenId",
				     				AppConstants.TOKENINFO.getTokenId());
					params.addQueryStringParameter("id", mlist.get(i).getId());
					params.addQueryStringParameter("userId",
							AppConstants.TOKENINFO.getUserId());
					System.out.println("=============="+"id"+"====================="+
							mlist.get(i).getId());
					System.out.println("=============="+"个人id"+"====================="+AppConstants.TOKENINFO.getUserId());
					HttpUtils httpUtils = HttpTools.getHttpUtils();
					httpUtils.send(HttpRequest.HttpMethod.DELETE, "http://api.example:8080/api/app/losts/"+mlist.get(i).getId()+"/delete",
							params, new RequestCallBack<String>() {
		
								@Override
								public void onSuccess(ResponseInfo<String> responseInfo) {
									String result = responseInfo.result.toString();
		
									try {
										JSONObject object = new JSONObject(result);
		
										if (object.optInt("code") == 200) {
											stopProcess();
											// The row is removed locally only after the server
											// confirms, which keeps mlist in step with the server.
											mlist.remove(i);
											adapter.notifyDataSetChanged();
											showCustomToast("删除成功");
		
										} else {
											stopProcess();
										}
		
										if (isRefresh) {
											mlistview.stopRefresh();
											isRefresh = false;
								
										}
									} catch (Exception e) {
										e.printStackTrace();
										Log.e("taixue-error", e.toString());
									}
								}
		
								@Override
								public void onFailure(HttpException error, String msg) {
									System.out.println("=============="+"id"+"====================="+error);
									System.out.println("=============="+"id"+"====================="+msg);
									stopProcess();
									ToastUtil.showL(Activity_lost_my_fabu.this, "访问失败");
								}
							});
				} else {
					stopProcess();
				}
  			}
	

	
	/**
	 * Handles the delete popup: every click dismisses it first, and only btn_pick_photo goes on to
	 * del().
	 */
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			menuWindow.dismiss();
			switch (v.getId()) {
			// 取消
			case R.id.btn_cancel:
				menuWindow.dismiss();
				break;

			case R.id.btn_pick_photo:
				del();
			
				break;
			default:
				break;
			}
		}

	};
	
	/**
	 * Lets other screens post messages to whichever instance was created last.
	 */
	public static Handler getHandler() {
		return hand;
	}

	/**
	 * A message whose what is 100 reloads the list from scratch, like a pull-to-refresh but
	 * without checking the isRefresh guard; any other what value is only logged.
	 */
	class ErshoushichangHand extends Handler{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int number = msg.what;
			System.out.println("=============="+"type"+"====================="+number);
			
			if (number == 100) {
				mlist.clear();
				adapter.notifyDataSetChanged();
				isRefresh = true;
					mlistview.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss")
							.format(new Date()));
				http();
			}
		}
	}


	/**
	 * Looks up ConfigDetail rows whose model equals the given number, ordered by orderNum, and
	 * shows them as a multi-select list. If none are found, no dialog appears and close() is never
	 * called. The chosen names become the TextView's text and their keys its tag.
	 */
	public void showMultipleSelectDialog(int model,TextView textView,String id){
		List<ConfigDetail> dics = dbHelper.searchByConditionEqualsOrderby(ConfigDetail.class, "model", ""+model, "orderNum",false);
		if(dics!=null&&dics.size()>0)
		{

			int len = dics.size();
			String[] names = new String[len];
			String[] codes = new String[len];

			// names[k] and codes[k] come from the same row, so the adapter can pair each label
			// with its key by index.
			for(int i=0;i<dics.size();i++){
				ConfigDetail cd = dics.get(i);
				names[i] = cd.getValue();
				codes[i] = ""+cd.getKey();
			}
			// 添加选择
			ArrayList<String> nameli = new ArrayList<String>();
			for(int i=0; i<names.length; i++){
				nameli.add(names[i]);
			}
			ArrayList<String> codeli = new ArrayList<String>();
			for(int i=0; i<codes.length; i++){
				codeli.add(codes[i]);
			}
			// 克隆出新的ArrayList对象
			ArrayList<String> nl = (ArrayList)nameli.clone();
			ArrayList<String> cl = (ArrayList)codeli.clone();

			LayoutInflater inflater = getLayoutInflater();
			View layout = inflater.inflate(R.layout.multiple_dropdown_list_view, null);
			final Dialog dialog = new Dialog(this,R.style.dialog_style);
			dialog.setCanceledOnTouchOutside(true);
			AbsListView.LayoutParams modalLp = new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT);
			dialog.addContentView(layout, modalLp);
			dialog.show();

			// The TextView's current text is passed to the adapter; from the close button it is a
			// newly created TextView.
			String originStr = textView.getText().toString();


			ListView lv = (ListView) layout.findViewById(R.id.dropdown_list);
			final MultipleSelectListAdapter adapter = new MultipleSelectListAdapter(this, nl, cl,originStr);
			lv.setAdapter(adapter);


			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
					MultipleSelectListAdapter.ViewHolder vHollder = (MultipleSelectListAdapter.ViewHolder)view.getTag();

					// Toggles the tapped row: the static selection map and checkedNum are updated
					// before the checkbox is toggled, so all three stay in agreement. A negative
					// position clears the text and tag and closes the dialog without calling
					// close().
					if(position >=0) {
						// 改变CheckBox的状态
						if(!vHollder.cb.isChecked()){
							MultipleSelectListAdapter.getIsSelected().put(position, true);
							adapter.checkedNum++;
						}else{
							MultipleSelectListAdapter.getIsSelected().put(position, false);
							adapter.checkedNum--;
						}

						vHollder.cb.toggle();
					} else {
						//清空选择
						textView.setText("");
						textView.setTag("");
						dialog.dismiss();
					}
				}

			});

			TextView btn_submit = (TextView) layout.findViewById(R.id.btn_submit);
			btn_submit.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					// Submit copies the selected names to the text and the codes to the tag, then
					// sends the names as the close reason.
					textView.setText(adapter.getSelectedResult());
					textView.setTag(adapter.getSelectedCodeResult());
					dialog.dismiss();
					close(id,textView.getText().toString());
				}

			});
		}


	}
	

	/**
	 * Closes a post with a DELETE to the close endpoint, sending the reason text. On code 200 it
	 * reloads through onRefresh and shows a confirmation; other codes only hide the progress
	 * indicator.
	 */
	public void close(final String id,String closeReason) {
		if (NetworkState.hasInternet(this)) {
			showProcess();
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("tokenId",
     				AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("id", id);
			params.addQueryStringParameter("userId",
					AppConstants.TOKENINFO.getUserId());
			params.addQueryStringParameter("closeReason", closeReason);

			System.out.println("=============="+"id"+"====================="+
					id);
			System.out.println("=============="+"个人id"+"====================="+
					                 AppConstants.TOKENINFO.getUserId());
			HttpUtils httpUtils = HttpTools.getHttpUtils();
			httpUtils.send(HttpRequest.HttpMethod.DELETE, "http://api.example:8080/api/app/losts/"+id+"/close",
					params, new RequestCallBack<String>() {

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							String result = responseInfo.result.toString();

							try {
								JSONObject object = new JSONObject(result);

								if (object.optInt("code") == 200) {
									stopProcess();
									onRefresh();
									 showCustomToast("交易已关闭");

								} else {
									stopProcess();
								}

								// On success onRefresh has just set isRefresh, so this branch
								// stops the refresh animation and clears the flag while the reload
								// it started is still pending.
								if (isRefresh) {
									mlistview.stopRefresh();
									isRefresh = false;
						
								}
							} catch (Exception e) {
								e.printStackTrace();
								Log.e("taixue-error", e.toString());
							}
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							System.out.println("=============="+"id"+"====================="+error);
							System.out.println("=============="+"id"+"====================="+msg);
							stopProcess();
							ToastUtil.showL(Activity_lost_my_fabu.this, "访问失败");
						}
					});
		} else {
			stopProcess();
		}
	}
}
