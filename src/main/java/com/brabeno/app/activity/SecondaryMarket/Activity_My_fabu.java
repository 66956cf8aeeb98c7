/*
 * Shows the signed-in user's own flea-market posts in a pull-to-refresh list, loaded page by page
 * from the server and filtered by the text in the search box. Each row can be edited in
 * Activity_fabu, closed with reasons picked from locally stored config, or deleted after a
 * confirmation. All paths share mlist as the adapter's data and use isRefresh, isLoadMore and
 * requestSeq to keep one list request in flight and drop stale replies. onRefresh clears the list
 * before calling http, and onLoadMore flags http to send the last item's id as a cursor. After a
 * delete or close, a message with what 100 goes to SecondaryMarketActivity's handler, and this
 * screen's own static handler reloads when it gets the same code.
 */
package com.brabeno.app.activity.SecondaryMarket;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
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

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.R;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.adapter.MultipleSelectListAdapter;
import com.brabeno.app.lib.PLA_AdapterView;
import com.brabeno.app.model.ConfigDetail;
import com.brabeno.app.model.FleaMarketBean;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.model.Organization;
import com.brabeno.app.model.UserMember;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.view.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the list's refresh and load-more listener and as its item-click listener, and its
 * onClick override handles the publish button, which is registered with this.
 */
public class Activity_My_fabu extends NormalActivity implements XListView.IXListViewListener,PLA_AdapterView.OnItemClickListener {
	EditText sousuo;
	ImageButton back;
	TextView fabuText;
	XListView mlistview;
	LayoutInflater inflater; 
	Adapter_my_fabu adapter;
	/**
	 * Backing data for the adapter; every row position indexes into it. It is cleared on refresh,
	 * on search changes and on handler message 100, and it grows only in http's success path.
	 */
	List<FleaMarketBean> mlist = new ArrayList<FleaMarketBean>();
	int i;
	/**
	 * Holds the last page parsed from the server; an empty page produces the no-data toast.
	 */
	List<FleaMarketBean> mlist_xinzeng = new ArrayList<FleaMarketBean>();
	/**
	 * True while a refresh or load-more request is pending; onRefresh and onLoadMore do nothing
	 * while it is set, and http's callbacks or its not-logged-in branch clear it.
	 */
	private boolean isRefresh = false;// 是否刷新列表
	/**
	 * Raised once for each list request sent. Each callback compares it with the value it
	 * captured, so only the newest reply touches the list: if typing two characters sends requests
	 * 1 and 2 and request 1 answers last, 1 != 2 and that reply is ignored.
	 */
	private int requestSeq = 0;
	@SuppressWarnings("unused")
	private ppwin menuWindow; // 弹出框
	private LinearLayout rootlayout; // 父布局
	Context context;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity__my_fabu);
		// Stored in a static field so other screens can post to it through getHandler; it is built
		// here on the main thread, so handleMessage runs on the UI thread.
		hand= new ErshoushichangHand();
		inflater=LayoutInflater.from(this);
		mlistview=(XListView)findViewById(R.id.list_myfubu);
		mlistview.setOnItemClickListener(this);
		fabuText=(TextView)findViewById(R.id.fabu);
		fabuText.setOnClickListener(this);
		sousuo=(EditText)findViewById(R.id.sousuo);
		back=(ImageButton)findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		// One column, so the list behaves as a plain vertical list.
		mlistview.setmColumnNumber(1);
		// Shows the load-more footer so that scrolling to the end calls onLoadMore.
		mlistview.setPullLoadEnable(true);
		context = this;
		 
		 mlistview.setXListViewListener(this);
		 
		 rootlayout = (LinearLayout)findViewById(R.id.layout_fabu_root);
		 // The adapter is attached before the first http call so the first page's
		 // notifyDataSetChanged has something to redraw.
		 adapter=new Adapter_my_fabu();
		 mlistview.setAdapter(adapter);
		 http();
		 // Each edit of the search text starts a fresh first-page query; requestSeq discards
		 // replies to earlier keystrokes.
		 sousuo.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					// Cleared first so results for the new text replace the old rows instead of
					// being added after them.
					mlist.clear();
					adapter.notifyDataSetChanged();
					// Skipping http when logged out keeps its not-logged-in branch from opening
					// the login screen on every keystroke.
					if (checkUserState()) {
						http();
					}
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
	 * Set by onLoadMore and reset by the next http call, so only that one request carries the id
	 * cursor.
	 */
	boolean isLoadMore = false;
	/**
	 * title and type are rebuilt from the search text on every http call and sent as query
	 * parameters.
	 */
	String title="";
	String type="";
	/**
	 * 获取数据请求网络
	 */
	public void http(){
		// An exact keyword "出售" filters by type "0" and "求购" by type "1", and "搜索" sends neither
		// filter. Any other text becomes a title search: "自行车" gives title "自行车" and type "", and
		// an empty box sends both empty.
		if(sousuo.getText().toString().equals("出售")){
			type="0";
			title="";
		}else if(sousuo.getText().toString().equals("求购")){
			type="1";
			title="";
		}else if(sousuo.getText().toString().equals("搜索")){
			type="";
			title="";
		}else{
			title=sousuo.getText().toString();
			type="";
		}
		System.out.println("=============="+"type"+"=====================" + type);
		System.out.println("=============="+"title"+"=====================" + title);
		String url = "";
		// Offline, only the progress indicator is hidden; onRefresh and onLoadMore check the
		// network themselves before calling here.
		if(NetworkState.hasInternet(Activity_My_fabu.this)){
			showProcess();	
		    RequestParams params = HttpTools.getRequestParams();
            url = "http://social.campus.example:8080/api/app/flea/getMyFleaMarkinfo";
            params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
            params.addQueryStringParameter("title", title);
            params.addQueryStringParameter("type", type);
            // Paging cursor: the server gets the id of the last loaded post. onLoadMore only sets
            // isLoadMore when mlist is non-empty, so the index size()-1 exists.
            if (isLoadMore) {
            	params.addQueryStringParameter("id", mlist.get(mlist.size() - 1).getId());
            	isLoadMore = false;
            }
            // Without a logged-in user no request is sent; the pending indicators are stopped and
            // the login screen is opened instead.
            if (checkUserState()) {
				// The sequence number is captured per request so its callbacks can tell whether a
				// newer request has been sent since.
				final int seq = ++requestSeq;
				params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
				System.out.println("=============="+"userId"+"=====================" + AppConstants.TOKENINFO.getUserId());
				HttpUtils httpUtils = HttpTools.getHttpUtils();
				httpUtils.send(HttpRequest.HttpMethod.GET,
						url, // 服务器地址url
						params, // 请求参数params
						new RequestCallBack<Object>() {

							@Override
							public void onSuccess(ResponseInfo<Object> responseInfo) {
								// A stale reply returns here without touching mlist or the list's
								// indicators.
								if (seq != requestSeq) return;
								String result = responseInfo.result.toString();
								try {
									JSONObject object = new JSONObject(result);
									int retCode=object.optInt("code");
									// Only code 200 is treated as success; the "body" string is
									// parsed as an array of FleaMarketBean and appended to mlist,
									// which serves both the first-page and load-more cases.
									if (retCode == 200) {
										stopProcess();
										String data = object.getString("body");
										JSONBuilder jsonBuilder = JSONBuilder.getBuilder();
										mlist_xinzeng = jsonBuilder.jsonToObjects(data,FleaMarketBean.class);
										mlist.addAll(mlist_xinzeng);
										adapter.notifyDataSetChanged();
										stopProcess();
										// An empty page shows the no-data toast, whether it is a
										// first page or a later one.
										if(mlist_xinzeng!=null&&mlist_xinzeng.size()==0){
											showCustomToast("没有数据");
											}
									} else {
										// 服务器异常
										stopProcess();
									}
									// isRefresh covers both refresh and load-more, so both list
									// indicators are stopped.
									if (isRefresh){
										mlistview.stopRefresh();
										mlistview.stopLoadMore();
										isRefresh = false;
									}
								} catch (Exception e) {
									e.printStackTrace();
									Log.e("taixue-error",e.toString());
								}
							}
							
							@Override
							public void onFailure(HttpException error, String msg) {
								// Failures use the same stale check, so only the newest request
								// shows the failure toast.
								if (seq != requestSeq) return;
								stopProcess();
								ToastUtil.showL(Activity_My_fabu.this, "访问失败");
								if (isRefresh){
									mlistview.stopRefresh();
									mlistview.stopLoadMore();
									isRefresh = false;
								}
							}
						});
           }else{
        	   stopProcess();
        	   if (isRefresh){
        		   mlistview.stopRefresh();
        		   mlistview.stopLoadMore();
        		   isRefresh = false;
        	   }
        	   Intent intent = new Intent(Activity_My_fabu.this, LoginActivity.class);
        	   startActivity(intent);  	   
           }
		}else{
			stopProcess();	
		}
	}
	@Override
	public void onClick(View v) {
		Intent intent=null;
		switch (v.getId()) {
		// The publish button opens Activity_FleaMarket.
		case R.id.fabu:
			intent=new Intent(Activity_My_fabu.this,Activity_FleaMarket.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Positions count the list's header row, so position 1 maps to mlist index 0. The post's type,
	 * id, college and category are passed on to the detail screen.
	 */
	@Override
	public void onItemClick(PLA_AdapterView<?> adapter, View arg1, int position,
			long arg3) {
		Intent intent = new Intent(Activity_My_fabu.this, Activity_ershoushichang.class);
		intent.putExtra("type", mlist.get(position-1).getType());
		intent.putExtra("id", mlist.get(position-1).getId());
		intent.putExtra("CollegeId", mlist.get(position-1).getCollegeId());
		intent.putExtra("categoryId", mlist.get(position-1).getCategoryId());
		startActivity(intent);
	
	}
	/**
	 * Sends a DELETE with tokenId, post id and userId. A reply of code 200 with body "true" counts
	 * as deleted, body "false" shows a retry toast, and any other reply shows its code and
	 * message.
	 */
	private void doDelete(String id) {
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("id",id);
		params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
		http.send(HttpRequest.HttpMethod.DELETE,
				"http://social.campus.example:8080/api/app/flea/deleteFleaMarkInfo", params,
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
						stopProcess();
						LogForYJP.i(TAG, "onSuccess: " +responseInfo.result);
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							if(obj.optInt("code")==200&&obj.optString("body").equals("true")){
								showCustomToast("删除成功");
								// Reloads from the first page instead of removing the row locally;
								// while another list request is pending, onRefresh does nothing.
								onRefresh();
								// getHandler can return null, so the message is only sent when
								// that screen has created its handler; what 100 is the change code
								// both screens react to.
								if(SecondaryMarketActivity.getHandler()!=null){
									Message message=new Message();
									message.what=100;
									SecondaryMarketActivity.getHandler().sendMessage(message);
								}
							}else if(obj.optInt("code")==200&&obj.optString("body").equals("false")){
								showCustomToast("删除失败，请稍后重试");
							}else{
								showCustomToast(obj.optInt("code")+" "+obj.optString("message"));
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
	public void onRefresh() {// 下拉刷新处理
		// Offline, the pull indicator is stopped right away so it does not spin forever.
		if(!NetworkState.hasInternet(Activity_My_fabu.this)){
			showCustomToast("当前无可用网络");
			mlistview.stopRefresh();
		}else{
			// The isRefresh guard keeps a second pull from starting another request while one is
			// pending.
			if (!isRefresh) {
				mlist.clear();
				adapter.notifyDataSetChanged();
				isRefresh = true;
				// The header shows when the list was last refreshed, as month-day
				// hour:minute:second.
				mlistview.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
				http();
			}
		}
	}
	@Override
	public void onLoadMore() {
		if(!NetworkState.hasInternet(Activity_My_fabu.this)){
			showCustomToast("当前无可用网络");
			mlistview.stopLoadMore();
		}else{
			// Load-more needs at least one item, because the cursor is the last item's id; with an
			// empty list the footer stops and a no-more-data toast appears.
			if (mlist.size() > 0) {
				if (!isRefresh) {
					isRefresh = true;
					isLoadMore = true;
					http();
				}
			}else{
				mlistview.stopLoadMore();
				showCustomToast("没有更多数据了");
			}
		}
	}
	/**
	 * Reads the enclosing activity's mlist directly, so any change to mlist must be followed by
	 * notifyDataSetChanged.
	 */
	class Adapter_my_fabu extends BaseAdapter{
		public Adapter_my_fabu(){
		}
		/**
		 * default_pic stands in while loading, for an empty URI and on failure. Images are cached
		 * in memory and on disk, and RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888.
		 */
		private DisplayImageOptions options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.default_pic)
		.showImageForEmptyUri(R.drawable.default_pic)
		.showImageOnFail(R.drawable.default_pic).cacheInMemory(true)
		.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		@Override
		public int getCount() {
			return mlist != null?mlist.size():0;
		}

		@Override
		public Object getItem(int arg0) {
			return mlist != null?mlist.get(arg0):null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A row is inflated only when no recycled view is given. Everything below is reset on
			// every call, because a recycled view still holds the previous row's text, visibility
			// and tags.
			if(convertView==null){
				convertView=inflater.inflate(R.layout.layout_myfubu_item, null);
				
			}
			
			TextView time=(TextView)convertView.findViewById(R.id.time);
			TextView zhuangtai=(TextView)convertView.findViewById(R.id.zhuangtai);
			ImageView img=(ImageView)convertView.findViewById(R.id.ershoushichang_img);
			ImageView type=(ImageView)convertView.findViewById(R.id.ershoushichang_type_icon);
			TextView titleText=(TextView)convertView.findViewById(R.id.ershoushichang_title);
			TextView descText=(TextView)convertView.findViewById(R.id.ershoushichang_desc);
			TextView priceText=(TextView)convertView.findViewById(R.id.ershoushichang_price);
			TextView school=(TextView)convertView.findViewById(R.id.ershoushichang_school);
			school.setVisibility(View.VISIBLE);
			final Button guanbi=(Button)convertView.findViewById(R.id.colose);
			// The position is stored as a tag and read back at click time, and it is rewritten on
			// every bind of a recycled view.
			guanbi.setTag(position);
			final Button bianji=(Button)convertView.findViewById(R.id.bianji);
			final Button delete=(Button)convertView.findViewById(R.id.delete);
			delete.setTag(position);
			delete.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The post id is taken before the confirmation appears. The dialog's index 0
					// is taken as the confirm choice, and any other index does nothing.
					final String id = mlist.get(Integer.parseInt(delete.getTag().toString())).getId();
					new AlertView("系统提示", "是否确认要删除？", "取消", new String[] { "确定" }, null,
							Activity_My_fabu.this, AlertView.Style.Alert,new OnItemClickListener() {
						
						@Override
						public void onItemClick(Object o, int position) {
							switch (position) {
							case 0:
								doDelete(id);
								break;
							default:
								break;
							}
						}
					}).show();
				}
			});
			
			// Posts of type "1" take their close reasons from config model 22 and all other types
			// from model 21. tvReason is a new, unattached TextView that only carries the chosen
			// reasons to close.
			guanbi.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					final TextView tvReason = new TextView(Activity_My_fabu.this);
					String typeValue =mlist.get(Integer.parseInt(guanbi.getTag().toString())).getType();
					final String id =mlist.get(Integer.parseInt(guanbi.getTag().toString())).getId();
					if(typeValue.equals("1")){
						showMultipleSelectDialog(22,tvReason,id);
					}else{
						showMultipleSelectDialog(21,tvReason,id);
					}
					
				}
			});
			// Copies the row's post fields into extras for Activity_fabu, reading them by the
			// position captured when the row was bound, not by a tag.
			bianji.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(context, Activity_fabu.class);
					intent.putExtra("flag",mlist.get(position).getType());
					intent.putExtra("xuexiao",SelectCollegeActivity.getCollegeNameById(context, mlist.get(position).getCollegeId()));
					intent.putExtra("id", mlist.get(position).getId());
					intent.putExtra("categoryName", mlist.get(position).getCategoryName());
					intent.putExtra("categoryId", mlist.get(position).getCategoryId());
					intent.putExtra("money", mlist.get(position).getMoney());
					intent.putExtra("address", mlist.get(position).getAddress());
					intent.putExtra("creator", mlist.get(position).getCreator());
					intent.putExtra("telephone", mlist.get(position).getTelephone());
					intent.putExtra("content", mlist.get(position).getContent());
					intent.putExtra("description", mlist.get(position).getDescription());
					intent.putExtra("title", mlist.get(position).getTitle());
					intent.putExtra("usename", mlist.get(position).getUser().getNickName());
					intent.putExtra("panduan", "my_fabu");
					intent.putExtra("chengse", mlist.get(position).getNewRate());
					intent.putExtra("school_id",AppConstants.indexCollegeId);
					System.out.println("=============================== leixingid========================================================"+mlist.get(position).getCategoryId());
					System.out.println("=============================== leixingid========================================================"+mlist.get(position).getCategoryName());
					startActivity(intent);	
				}
			});
			time.setText(mlist.get(position).getLastModifierTime());
			// Status "1" marks a closed post: it shows "关闭交易" in the normal button text colour and
			// hides close and edit. Any other status shows "进行中" in green with both buttons
			// visible, and both branches set visibility because of recycling.
			if(mlist.get(position).getStatus().equals("1")){
				zhuangtai.setText("关闭交易");
				guanbi.setVisibility(View.GONE);
				bianji.setVisibility(View.GONE);
				zhuangtai.setTextColor(getResources().getColor(R.color.btn_txt_normal_color));
			}else{
				zhuangtai.setText("进行中");
				guanbi.setVisibility(View.VISIBLE);
				bianji.setVisibility(View.VISIBLE);
				zhuangtai.setTextColor(Color.parseColor("#14c159"));
			}
			// Only the first image's small URL is shown; with no images the ImageView is hidden.
			if(mlist.get(position).getImage()!=null&&mlist.get(position).getImage().length>0){
				img.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(mlist.get(position).getImage()[0].getSmall().getUrl(), img, options);
			}else{
				img.setVisibility(View.GONE);
			}
			// Type "0" gets the sell icon, and any other type gets the buy icon.
			if(mlist.get(position).getType().equals("0")){
				type.setBackgroundDrawable(getResources().getDrawable(R.drawable.chushoutubiao));
			}else{
				type.setBackgroundDrawable(getResources().getDrawable(R.drawable.qiugoutubiao));
			}
			// Logged out, the line shows nickname|college name. Logged in, the viewer's user type
			// picks the branch: type 1 shows the poster's student organisation and type 2 the
			// poster's employee organisation.
			if(!checkUserState()){
				school.setText(mlist.get(position).getUser().getNickName()+"|"+SelectCollegeActivity.getCollegeNameById(context, mlist.get(position).getCollegeId()));
			}else {
				//查询当前登陆的用户信息
				if(AppConstants.USERINFO.getUserType().intValue() == 1){
					/*说明当前是学生身份
					 * 1.用户实体中先获取该用户对应的学生  OrganStudentBean bean = getUserMember().getStudentBean()
					当OrganStudentBean bean不为空的时候
					2.学生实体类中获取organization对象 = bean.getOrganization()
					3.organization.getName展示即可.*/
					UserMember userMember = mlist.get(position).getUser().getUserMember();
					String facultyName = "";
					// Walks user member, student and organisation, stopping at the first null, so
					// any missing link leaves the line as "nickname|".
					if(userMember != null){
						OrganStudentBean student = userMember.getStudentBean();
						if(student != null){
							Organization organ = student.getOrganization();
							if(organ != null){
								facultyName = organ.getName()==null?"":organ.getName();
							}
						}
					}
					school.setText(mlist.get(position).getUser().getNickName()+"|"+facultyName);
				}else if(AppConstants.USERINFO.getUserType().intValue() == 2){
					//查询当前组织信息名称（也就是部门名称）
					UserMember userMember = mlist.get(position).getUser().getUserMember();
					String departName = "";
					// Same null-safe walk for the employee side; a missing link gives "nickname|".
					if(userMember != null){
						OrganEmployeeBean employee = userMember.getEmployeeBean();
						if(employee != null){
							Organization organ = employee.getOrganization();
							if(organ != null){
								departName = organ.getName()==null?"":organ.getName();
							}
						}
					}
					school.setText(mlist.get(position).getUser().getNickName()+"|"+departName);
				}
			}
			titleText.setText(mlist.get(position).getTitle());
			priceText.setText(mlist.get(position).getMoney());
			descText.setText(mlist.get(position).getContent());
			return convertView;
			
		}
		

	}
	/**
	 * Null until onCreate has run once, so callers of getHandler must check for null.
	 */
	static ErshoushichangHand hand;
	static public Handler getHandler() {
		  return hand;
	}
	/**
	 * Code 100 clears mlist and refetches the current search; other codes are ignored.
	 */
	class ErshoushichangHand extends Handler {
		@Override
		public void  handleMessage(Message msg) {
			super.handleMessage(msg);
			int number = msg.what;
			System.out.println("=============="+"type"+"=====================" + number);
				if(number==100){
					mlist.clear();
					http();
				}
		}
	}

	 /**
     * 多选弹出框
     * @param model 配置项类别
     * @param textView 回显的文本
     * @param id 要关闭的交易id
     */
    public void showMultipleSelectDialog(int model, final TextView textView, final String id) {
    	// Loads the config rows for the given model from the local database, sorted by orderNum.
    	List<ConfigDetail> dics = dbHelper.searchByConditionEqualsOrderby(ConfigDetail.class, "model", model+"", "orderNum", false);
    	String[] names = null;
		String[] codes = null;
        // names holds each row's value and codes its key, at the same index, so the two arrays
        // stay parallel.
        if (dics != null && dics.size() > 0) {
            int len = dics.size();
            names = new String[len];
          codes = new String[len];
            for (int i = 0; i < dics.size(); i++) {
                ConfigDetail cd = dics.get(i);
                names[i] = cd.getValue();
                codes[i] = cd.getKey() + "";
            }
        }
        // With no config rows no dialog is shown, so close is never called for this post.
        if (names == null || names.length == 0) {
            return;
        }
        
        ArrayList<String> nameList = new ArrayList<String>();
		for (int i = 0; i < names.length; i++) {
			nameList.add(names[i]);
		}
		ArrayList<String> codeList = new ArrayList<String>();
		for (int i = 0; i < codes.length; i++) {
			codeList.add(codes[i]);
		}
		// The adapter gets shallow clones of the two lists, since ArrayList.clone copies the list
		// but not its strings.
		final ArrayList<String> nameCopy = (ArrayList<String>) nameList.clone();
		final ArrayList<String> codeCopy = (ArrayList<String>) codeList.clone();
        
    	LayoutInflater inflater = getLayoutInflater();
		final View layout = inflater.inflate(R.layout.multiple_dropdown_list_view, null);
		final Dialog dialog = new Dialog(this, R.style.dialog_style);
		dialog.setCanceledOnTouchOutside(true);
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT);
		dialog.addContentView(layout, params);
		dialog.show();

		// The current text is the adapter's starting selection; for close it is always empty
		// because tvReason is new.
		String originStr = textView.getText().toString();
		ListView listv = (ListView) layout.findViewById(R.id.dropdown_list);
		final MultipleSelectListAdapter adapter = new MultipleSelectListAdapter(this, nameCopy, codeCopy, originStr);
		listv.setAdapter(adapter);

		listv.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The shared isSelected map and checkedNum are updated from the checkbox state
				// before it is toggled, so the map and the box stay in step.
				MultipleSelectListAdapter.ViewHolder viewHolder = (MultipleSelectListAdapter.ViewHolder) view.getTag();

				if(position >= 0){
					if(!viewHolder.cb.isChecked()){
						MultipleSelectListAdapter.getIsSelected().put(position, true);
						adapter.checkedNum++;
					} else{
						MultipleSelectListAdapter.getIsSelected().put(position, false);
						adapter.checkedNum--;
					}

					viewHolder.cb.toggle();
				} else{
					// A negative position clears the result and closes the dialog without calling
					// close.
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
				// The selected names become the text and the selected codes the tag; the dialog is
				// dismissed and close is sent with that text as closeReason.
				textView.setText(adapter.getSelectedResult());
				textView.setTag(adapter.getSelectedCodeResult());
				dialog.dismiss();
				close(id, textView.getText().toString());
			}
		});
    }
 // 关闭交易
 		public void close(final String id, final String reason) {
 			if (NetworkState.hasInternet(Activity_My_fabu.this)) {
 				showProcess();
 				RequestParams params = HttpTools.getRequestParams();
 				params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
 				params.addQueryStringParameter("id",id);
 				params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
 				params.addQueryStringParameter("closeReason",reason);
 				System.out.println("=============="+"id"+"=====================" + mlist.get(i).getId());
 				System.out.println("=============="+"个人id"+"=====================" + AppConstants.TOKENINFO.getUserId());
 				HttpUtils httpUtils = HttpTools.getHttpUtils();
 				httpUtils.send(HttpRequest.HttpMethod.DELETE,
 						"http://social.campus.example:8080/api/app/flea/closeFleaMarkInfo", // 服务器地址url
 						params, // 请求参数params
 						new RequestCallBack<String>() {

 							@Override
 							public void onSuccess(ResponseInfo<String> responseInfo) {
 								String result = responseInfo.result.toString();
 								try {
 									JSONObject object = new JSONObject(result);
 									int retCode = object.optInt("code");
 									if (retCode == 200) {
 										stopProcess();
 										// 标记被关闭的那一条
 										for (FleaMarketBean bean : mlist) {
 											if (bean.getId() != null && bean.getId().equals(id)) {
 												bean.setStatus("1");
 												break;
 											}
 										}
 										adapter.notifyDataSetChanged();
 										showCustomToast("交易已关闭");
 										if(SecondaryMarketActivity.getHandler()!=null){
 											Message message=new Message();
 											message.what=100;
 											SecondaryMarketActivity.getHandler().sendMessage(message);
 										}
 									}else{
 										// 服务器异常
 										stopProcess();
 									} 
 									// Only the pull indicator is stopped here, since close never
 									// starts a load-more.
 									if(isRefresh){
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
 								// Failure details go to standard output before the failure toast
 								// is shown.
 								System.out.println("=============="+"id"+"=====================" + error);
 								System.out.println("=============="+"id"+"=====================" + msg);
 								stopProcess();
 								ToastUtil.showL(Activity_My_fabu.this, "访问失败");
 							}
 						});
 			} else {
 				stopProcess();
 			}
 		}
}
