/*
 * Lets a user list, add, edit and delete the entries of one configuration model, chosen by the
 * "modelId" intent extra, against a remote config service. The activity and DicAdapter share one
 * list instance, and getData refills it in place each time the screen resumes or a change
 * succeeds. The add button and the edit swipe action go through showConfigItemDialog into
 * insertOrUpdateConfig. The delete swipe action goes through a confirmation dialog into
 * doDeleteConfigItem. Each successful server change is mirrored in the local database through
 * dbHelper before the list is reloaded. Every request carries the userId and tokenId from
 * AppConstants.TOKENINFO.
 */
package com.brabeno.app.activity.Administrator;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.ConfigDetail;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DictionaryMgrNoKeyActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{
	private XSwipeMenuListView listView;
	private TextView btn_add;
    private DicAdapter adapter;
    private TextView tv_title,tv_type;
    /**
     * Shared with the adapter by reference, so clearing and refilling it here is what the list
     * view shows after notifyDataSetChanged.
     */
    private List<ConfigDetail> list = new ArrayList<>();
    /**
     * True only while a refresh started by onRefresh is in flight; it stops overlapping refresh
     * requests and tells getData to end the refresh animation.
     */
    private boolean isRefresh = false;
	/**
	 * -1 means "not supplied"; onCreate treats it as an error together with a missing or empty
	 * type.
	 */
	private int modelId = -1;
	private String typeString = "";
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dictionary_mgr_no_key);
		modelId = getIntent().getIntExtra("modelId", -1);
		typeString = getIntent().getStringExtra("type");
		// Both extras are required: without them the views are never set up and the activity
		// finishes.
		if(modelId==-1 || TextUtils.isEmpty(typeString)){
			showCustomToast("参数传递错误");
			finish();
		}else{
			initViews();
			tv_type.setText(typeString);
		}
		
	}

	private void initViews(){
		tv_title = (TextView) findViewById(R.id.tv_title);//页面 标题
		tv_type = (TextView) findViewById(R.id.tv_dic_type);
		listView = (XSwipeMenuListView) findViewById(R.id.dic_listView);
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
        // The adapter gets the same list object, not a copy, so later changes to the list reach it
        // without setList.
        adapter = new DicAdapter(context,list);
        listView.setAdapter(adapter);
        // Menu items are numbered in the order they are added, so the edit item is index 0 and the
        // delete item is index 1, which the click listener's switch depends on.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "edit" item
                SwipeMenuItem editItem = new SwipeMenuItem(context);
                editItem.setBackground(new ColorDrawable(Color.parseColor("#33d359")));
                editItem.setWidth(dp2px(90));
                editItem.setTitle("编辑");
                editItem.setTitleSize(14);
                editItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(editItem);
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        context);
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                // set item width
                deleteItem.setWidth(dp2px(90));
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(14);
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        // set creator
        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {

            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
            	// Position is looked up in the adapter's list, which is the same object as the
            	// activity's list.
            	final List<ConfigDetail> selectedList = adapter.getList();
            	final ConfigDetail selectedDic = selectedList.get(position);
            	switch (index) {
                    case 0:
                    	showConfigItemDialog(selectedDic);
                        break;
                    case 1:
                    	// CustomDialog fills the inherited okButton, cancelButton and dialog
                    	// fields, so it must run before the listeners below are attached to them.
                    	CustomDialog(context,"提示","是否删除该条字典项？",0);
						okButton.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								doDeleteConfigItem(selectedDic);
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
        
		btn_add = (TextView) findViewById(R.id.btn_add_item);//添加
		btn_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showConfigItemDialog(null);
			}
		});
	}
	
	/**
	 * A null cd opens the dialog in "add" mode and a non-null cd in "edit" mode; the result goes
	 * to insertOrUpdateConfig.
	 */
	private void showConfigItemDialog(final ConfigDetail cd){
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_config_detail_layout_notice_type, null);
		TextView title = (TextView) view.findViewById(R.id.edit_title_text);
		final EditText value = (EditText) view.findViewById(R.id.item_name);
		final EditText ordernum = (EditText) view.findViewById(R.id.item_ordernum);
		final EditText remark = (EditText) view.findViewById(R.id.item_remark);
		if(cd == null){
			title.setText("新增选项");
			// The suggested order number for a new entry is one past the current count, e.g. 3
			// entries give 4.
			ordernum.setText((list.size()+1)+"");
		}else{
			title.setText("修改选项");
			value.setText(cd.getValue());
			ordernum.setText(cd.getOrderNum()+"");
			remark.setText(cd.getDescription());
		}
		TextView cancelButton = (TextView) view.findViewById(R.id.cancel_button);
		TextView okButton = (TextView) view.findViewById(R.id.ok_button);
		final Dialog dialog = new Dialog(context, R.style.Theme_UMDialog);
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String valstr = value.getText().toString().trim();
				String orderstr = ordernum.getText().toString().trim();
				String remarkstr = remark.getText().toString().trim();
				if (TextUtils.isEmpty(valstr)) {
					showCustomToast("名称不能为空");
				} else if(!TextUtils.isEmpty(remarkstr) && remarkstr.length()>500){
					showCustomToast("备注长度最多500字哦^_^，您已超出"+(remarkstr.length()-500)+"字~");
				} else {
					// The order number is only checked for being an integer here; it is parsed
					// again below, and an empty field becomes 0.
					if (!TextUtils.isEmpty(orderstr)) {
						try {
							Integer.parseInt(orderstr);
						} catch (NumberFormatException e) {
							showCustomToast("排序号格式不正确");
							return;
						}
					}
					if(cd==null){
						// Names must be unique within the loaded list; the check compares exact,
						// trimmed text.
						for (ConfigDetail existing : list) {
							if (existing.getValue().equals(valstr)) {
								showCustomToast("名称【"+valstr+"】已存在");
								return;
							}
						}
						ConfigDetail cdd = new ConfigDetail();
						cdd.setModel(modelId);
						cdd.setValue(valstr);
						if(!TextUtils.isEmpty(orderstr))
							cdd.setOrderNum(Integer.parseInt(orderstr));
						else
							cdd.setOrderNum(0);
						cdd.setDescription(remarkstr);
						insertOrUpdateConfig(cdd);
					}else{
						for (ConfigDetail ccd : list) {
							// The entry being edited is skipped via equals, so keeping its own
							// name is allowed.
							if (!ccd.equals(cd) && ccd.getValue().equals(valstr) ) {
								showCustomToast("名称【"+valstr+"】已存在");
								return;
							}
						}
						// cd is the object held in list, so these setters change the shown entry
						// before the server answers; the reload after success replaces it.
						cd.setValue(valstr);
						if(!TextUtils.isEmpty(orderstr))
							cd.setOrderNum(Integer.parseInt(orderstr));
						else
							cd.setOrderNum(0);
						cd.setDescription(remarkstr);
						insertOrUpdateConfig(cd);
					}
					// The dialog closes only after every check passes; on any failed check it
					// stays open with the typed values.
					dialog.dismiss();
				}
			}
		});
	}
	
	/**
	 * Sends a DELETE request identified by id, key and model, and on success removes the matching
	 * local rows and reloads the list.
	 */
	private void doDeleteConfigItem(final ConfigDetail cd){
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("id", cd.getId());
		params.addQueryStringParameter("key", cd.getKey() + "");
		params.addQueryStringParameter("model", cd.getModel()+"");
		http.send(HttpRequest.HttpMethod.DELETE,
				"http://api.example:8080/api/common/config/deleteConfigDetail",
				params,new RequestCallBack<String>() {
					@Override
					public void onStart() {
					}

					@Override
					public void onLoading(long total, long current, boolean isUploading) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						Log.d("Info", "configitem do delete***"+responseInfo.result);
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							Log.d("Info", "code"+String.valueOf(obj.optInt("code")));
							// Only code 200 counts as success; any other code is shown with its
							// message, and a body that is not JSON is only logged.
							if (obj.optInt("code")==200) {
								showCustomToast("已删除");
								// Local rows are matched by model and value rather than by id.
								dbHelper.deleteWithWherebuilder(ConfigDetail.class,
										WhereBuilder.b("model","=",modelId).and("value", "=", cd.getValue()));
 								getData(modelId);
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
	
	/**
	 * Reloads on every resume, including the first one right after onCreate, so the list is
	 * fetched without a separate call from onCreate.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		getData(modelId);
	}
	
	
	/**
	 * 从服务器获取数据
	 */
	private void getData(int modelId) {
		// With no connection no request is made and the list keeps its current contents.
		if(NetworkState.hasInternet(this)) {
			showProcess();
			HttpUtils http = HttpTools.getHttpUtils();
			// The short cache expiry (milliseconds in xUtils) means a reload right after a change
			// is unlikely to get an earlier cached response.
			http.configCurrentHttpCacheExpiry(500);
			RequestParams params = HttpTools.getRequestParams();
			String webApi = "http://api.example:8080/api/common/config/getConfigDetailByModel";
			params.addQueryStringParameter("model", modelId+"");
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			http.send(HttpRequest.HttpMethod.GET, webApi, params, new RequestCallBack<Object>() {
				@Override
				public void onSuccess(ResponseInfo<Object> responseInfo) {
					String result = responseInfo.result.toString();
					JSONObject object = null;
					try {
						object = new JSONObject(result);
						if (object.optInt("code") == 200) {
							JSONArray obj = object.getJSONArray("body"); 
							// The "body" array is mapped to ConfigDetail objects; a null result
							// leaves the list empty after the clear below.
							List<ConfigDetail> tmplist = JSONBuilder.getBuilder().jsonToObjects(obj.toString(), ConfigDetail.class);
							stopProcess();
							list.clear();
							if(tmplist!=null){
								list.addAll(tmplist);
							}
							adapter.notifyDataSetChanged();
						} else {
							stopProcess();
							showCustomToast(object.optInt("code") + " "
									+ object.optString("message"));
						}
						// Runs on both code 200 and other codes so a pull refresh always ends once
						// a JSON response arrives.
						if(isRefresh){
							listView.stopRefresh();
							isRefresh = false;
						}
					} catch (JSONException e) {
						stopProcess();
						e.printStackTrace();
					}
				}
				@Override
				public void onFailure(HttpException e, String s) {
					stopProcess();
					if(isRefresh){
						listView.stopRefresh();
						isRefresh = false;
					}
					showCustomToast("获取数据失败");
				}
			});
		}else{
			showCustomToast("网络未连接");
		}
	}
	
	/**
	 * 插入或更新服务的数据
	 */
	private void insertOrUpdateConfig(final ConfigDetail cd) {
		// Sends a single entry wrapped in a "configDetails" array as a JSON body, for both new and
		// edited entries.
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.setHeader("Content-Type","application/json");
		try {
			String json = "{\"configDetails\":["+JSONBuilder.getBuilder().toJson(cd)+"]}";
			params.setBodyEntity(new StringEntity(json,"utf-8"));
			Log.i("info", "修改字典配置："+json);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.POST,
				"http://api.example:8080/api/common/config/updateConfigDetails",
				params, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.i("info", "参数配置成功："+responseInfo.result);
						stopProcess();
						try {
							JSONObject object = new JSONObject(
									responseInfo.result);
							// getInt and getString throw if "code" or "message" are absent, and
							// the catch below only logs that case.
							if (object.getInt("code") == 200) {
								showCustomToast("配置成功");
								// The local copy is updated only after the server accepts the
								// change.
								dbHelper.update(cd);//修改数据库字典项值
								getData(modelId);
							} else {
								showCustomToast("配置失败："+object.getInt("code")+" "+object.getString("message"));
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					@Override
					public void onFailure(HttpException e, String s) {
						stopProcess();
						showCustomToast("配置失败，稍后请重试");
					}
				});
	}
	
	@Override
	public void onRefresh() {
		if(NetworkState.hasInternet(this)) {
			// A second pull while a refresh is running is ignored rather than starting another
			// request.
			if(!isRefresh){
				isRefresh = true;
				listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
				getData(modelId);
			}
		}else{
			showCustomToast("当前无可用网络");
			listView.stopRefresh();
		}
	}

	@Override
	public void onLoadMore() {
		// There is no paging, so load more always reports that nothing more exists.
		showCustomToast("没有更多数据了");
		listView.stopLoadMore();
	}
	
	/**
	 * Renders each entry as a 1-based row number and its value, reusing row views through a
	 * ViewHolder stored in the view's tag.
	 */
	class DicAdapter extends BaseAdapter {
		private LayoutInflater inflater = null;
		private Context context;
		private List<ConfigDetail> list;

		public DicAdapter(Context context,List<ConfigDetail> list) {
			inflater = LayoutInflater.from(context);
			this.context = context;
			this.list = list;
		}
		public List<ConfigDetail> getList() {
			return list;
		}
		public void setList(List<ConfigDetail> list) {
			this.list = list;
			notifyDataSetChanged();
		}
		@Override
		public int getCount() {
			return list == null ? 0 : list.size();
		}

		@Override
		public Object getItem(int position) {
			return list == null ? null : (ConfigDetail) list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position serves as the id, since entries carry no stable numeric id here.
			return list == null ? 0 : position;
		}

		@TargetApi(16)
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = new ViewHolder();
			// A new row is inflated only when no recycled view is offered; otherwise the holder
			// saved in its tag is reused.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.dictionary_list_item_no_key,parent,false);
				holder.index = (TextView) convertView.findViewById(R.id.item_index);
				holder.text = (TextView) convertView.findViewById(R.id.item_text);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			ConfigDetail cd = list.get(position);
			// The displayed index is position plus one, e.g. the first row shows 1.
			holder.index.setText((position+1)+"");
			holder.text.setText(cd.getValue());
			return convertView;
		}

		class ViewHolder {
			public TextView index;
			public TextView text;
		}
	}
}
