/*
 * Lets a user keep the list of bus stations for one college: it loads the stations from a server,
 * shows them in a swipe-menu list, and adds, edits or deletes them through dialogs. The in-memory
 * stationList is shared by the adapter, the edit dialog and the save request. Changes made in the
 * dialog are applied to that list first; then the whole list is posted, and on success it is
 * reloaded from the server. Deleting goes straight to the server by id and then reloads. Map
 * coordinates come back from a picker activity through onActivityResult into the lon/lat fields,
 * which the dialog's OK handler reads.
 */
package com.brabeno.app.activity.CollegeBus;

import android.app.Dialog;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeBus.model.Station;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.PickerSchoolCoordActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StationSetActivity extends NormalActivity {
	private TextView btn_add ,btn_save;
	private XSwipeMenuListView listView;
	private StationListAdapter adapter;
	/**
	 * The adapter holds this same list instance, so loads clear and refill it instead of replacing
	 * it; otherwise the adapter would keep showing the old list.
	 */
	private List<Station> stationList = new ArrayList<Station>();
	
	/**
	 * Request code used to match the map picker's result in onActivityResult.
	 */
	private static final int REQUEST_PLACE=1000;
	/**
	 * Name field of the most recently opened station dialog, kept so the picked address can be
	 * written into it.
	 */
	private EditText etStationName=null;
	/**
	 * Coordinates pending for the open dialog; the pair 0,0 means no location has been chosen, and
	 * the OK handler rejects it.
	 */
	double lon = 0 ,lat = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_station_setting);
		initViews();
		// Runs after initViews because the load callback notifies the adapter created there.
		getData();
	}
	
	private void initViews(){
		btn_add = (TextView) findViewById(R.id.btn_add_station);
		btn_add.setOnClickListener(this);
		btn_save = (TextView) findViewById(R.id.btn_save);
		btn_save.setOnClickListener(this);
		
		listView = (XSwipeMenuListView) findViewById(com.brabeno.app.sxsfdx.R.id.listView);
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);
		adapter = new StationListAdapter(context, stationList);
		listView.setAdapter(adapter);
		// Each row gets two swipe buttons, and the order they are added sets the index passed to
		// onMenuItemClick: 0 is edit, 1 is delete.
		SwipeMenuCreator creator = new SwipeMenuCreator() {
			
			@Override
			public void create(SwipeMenu menu) {
				
				// create "edit" item
                SwipeMenuItem modifyItem = new SwipeMenuItem(
                		StationSetActivity.this.context);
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
                		StationSetActivity.this.context);
                // set item background
                delItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                // set item width
                delItem.setWidth(dp2px(90));
                // set item title
                delItem.setTitle("删除");
                // set item title fontsize
                delItem.setTitleSize(14);
                // set item title font color
                delItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(delItem);
			}
		};
        // set creator
        listView.setMenuCreator(creator);
        
        // listener item click event
        listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The position indexes stationList directly, which is the same order the adapter
                // shows.
                final Station station = stationList.get(position);
                switch (index) {
                case 0:
                    // edit
                	showStationItemDialog(station);
                    break;
                case 1:
                    // delete
                	CustomDialog(context, "提示", "是否删除该站点？", 0);
						// The inherited okButton, cancelButton and dialog fields are read right
						// after the CustomDialog call; the listeners are attached to them there.
						okButton.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								// Uses the captured station, so the id is the one from the row
								// that was swiped.
								doDelete(station.getId());
								dialog.dismiss();
							}
						});
						cancelButton.setOnClickListener(new View.OnClickListener() {
							public void onClick(View arg0) {
								dialog.dismiss();
							}
						});
                    break;
                }
            }
        });
	}
	
	private void getData(){
		// With no network, no request is made and no progress indicator is shown.
		if(NetworkState.hasInternet(StationSetActivity.this)){
			showProcess();
			HttpUtils http = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			// The college id is read from a static field of CollegeBusIndexActivity, so it must be
			// set before this screen loads.
			params.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
			http.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/app/schoolcar/getAllStation", params, new RequestCallBack<Object>() {

				@Override
				public void onSuccess(ResponseInfo<Object> responseInfo) {
					String result = responseInfo.result.toString();
					try {
						JSONObject object = new JSONObject(result);
						// Only code 200 replaces the list; any other code leaves the current list
						// as it is and shows the code and message.
						if(object.optInt("code") == 200){
							JSONArray obj = object.getJSONArray("body");
							List<Station> list = JSONBuilder.getBuilder().jsonToObjects(obj.toString(), Station.class);
				        	stopProcess();
				        	// A null or empty body leaves the list empty; for example, "body":[]
				        	// shows no rows.
				        	stationList.clear();
				        	if(list != null && list.size() > 0){
				        		stationList.addAll(list);
				        	}
				        	adapter.notifyDataSetChanged();
				        	
						}else{
							stopProcess();
							showCustomToast(object.optInt("code")+" "+object.optString("message"));
						}
					} catch (JSONException e) {
						// On a JSON error the progress indicator is stopped and the list is
						// untouched, with no message to the user.
						stopProcess();
						e.printStackTrace();
					}
				}
				
				@Override
				public void onFailure(HttpException exception, String msg) {
					stopProcess();
					showCustomToast("获取数据失败,稍后请重试");
				}
			});
			
		}else{
			showCustomToast("网络未连接");
		}
	}
	
	/**
	 * Posts the whole stationList, not just the entry that changed, wrapped as {"stations":[...]},
	 * along with token and user ids.
	 */
	private void doSaveStations(){
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
	    params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.setHeader("Content-Type", "application/json");
		try {
			// If the encoding throws, setBodyEntity is skipped and the request is still sent.
			params.setBodyEntity(new StringEntity("{\"stations\":"+JSONBuilder.getBuilder().toJson(stationList) + "}","utf-8"));
			Log.i("info", JSONBuilder.getBuilder().toJson(stationList).toString());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		http.send(HttpRequest.HttpMethod.POST, "http://api.example:8080/api/app/schoolcar/insertStations", params, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				setProcessMsg("提交信息");
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.d("info", "insert stations **************************" + responseInfo.result);
				try {
					JSONObject obj = new JSONObject(responseInfo.result);
					int retCode = obj.getInt("code");
					
					stopProcess();
					if (retCode == 200) {
						showCustomToast("设置成功");
						// Reloads so the list matches what the server stored, including stations
						// created locally without an id.
						getData();
		        	} else {
		        		// On a non-200 code the local list keeps the edits already applied by the
		        		// dialog.
		        		showCustomToast(obj.optInt("code")+" : "+obj.optString("message"));
					}
				} catch (JSONException e) {
					stopProcess();
					e.printStackTrace();
				}
				stopProcess();
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();
				showCustomToast("提交失败，请稍后重试..");
			}
		});
	}
	
	/**
	 * Deletes one station by id; the local list only changes when the following getData reload
	 * succeeds.
	 */
	private void doDelete(String id){
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("id", id);
		
		http.send(HttpRequest.HttpMethod.DELETE, "http://api.example:8080/api/app/schoolcar/deleteStation", params,new RequestCallBack<String>() {

			@Override
			public void onStart() {
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// Progress is stopped before parsing, so a JSON error still clears it.
				stopProcess();
				Log.d("Info", "station do delete***"+responseInfo.result);
				try {
					JSONObject obj = new JSONObject(responseInfo.result);
					Log.d("Info", "code"+String.valueOf(obj.optInt("code")));
					if(obj.optInt("code") == 200){
						showCustomToast("删除成功");
						getData();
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
	
	
	/**
	 * item编辑对话框
	 * @param station
	 */
	private void showStationItemDialog(final Station station) {
		// One dialog serves both cases: a null station means add, anything else means edit that
		// object.
		View view = LayoutInflater.from(context).inflate(R.layout.station_set_dialog_layout, null);
		TextView title = (TextView) view.findViewById(R.id.edit_title_text);
		final EditText value = (EditText) view.findViewById(R.id.item_name);
		final EditText order = (EditText) view.findViewById(R.id.item_ordernum);
		ImageView loc=(ImageView) view.findViewById(R.id.item_loc);
		// Remembered so onActivityResult can fill this field with the picked address.
		etStationName=value;
		loc.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, PickerSchoolCoordActivity.class);
				intent.putExtra("longitude", AppConstants.indexCollegeJD);
				intent.putExtra("latitude", AppConstants.indexCollegeWD);
				// The picker starts from the college coordinates held in AppConstants.
				startActivityForResult(intent, REQUEST_PLACE);
			}
			
		});
		if (station == null) {
			title.setText("新增站点");
			lon = 0;
			lat = 0;
			// The suggested sort number is the last list entry's number plus one; for example, if
			// the last entry has 5 the field shows 6. It uses the last entry, not the largest
			// number.
			int sortNumber = 0;
			if (stationList != null && stationList.size() > 0) {
				sortNumber = stationList.get(stationList.size() - 1).getSortNum();
			} 
			order.setText("" + (sortNumber + 1));
		} else {
			title.setText("编辑站点");
			value.setText(station.getStation());
			order.setText("" + station.getSortNum());
			// Edit prefills the coordinates, so the location check passes without picking again.
			lon = station.getLongitude();
			lat = station.getLatitude();
		}
		
		final TextView cancelButton = (TextView) view.findViewById(R.id.cancel_button);
		final TextView okButton = (TextView) view.findViewById(R.id.ok_button);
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
			public void onClick(View v) {
				String orderstr = order.getText().toString().trim();
				String valstr = value.getText().toString().trim();
				// Checks run in order and the first one to fail shows a toast and leaves the
				// dialog open.
				if (TextUtils.isEmpty(valstr)) {
					showCustomToast("站点名称不能为空");
				} else if(!TextUtils.isEmpty(valstr) && valstr.contains(",")){
					showCustomToast("站点名称不能包含\",\"");
				}else if (TextUtils.isEmpty(orderstr)) {
					showCustomToast("排序码不能为空");
				} else if (lon==0 && lat==0) {
					showCustomToast("请在地图上确定地点");
				} else {
					if (station == null) {
						// For a new station, both its name and its sort number must differ from
						// every existing entry.
						for (Station s : stationList) {
							if (s.getStation().equals(valstr)) {
								showCustomToast("站点名称【"+valstr+"】已存在");
								return ;
							}
							if (s.getSortNum() == Integer.parseInt(orderstr)) {
								showCustomToast("排序码不能重复");
								return ;
							}
						}
						Station sta = new Station();
						sta.setCollegeId(CollegeBusIndexActivity.collegeId);
						sta.setStation(valstr);
						sta.setSortNum(Integer.parseInt(orderstr));
						sta.setLongitude(lon);
						sta.setLatitude(lat);
						stationList.add(sta);
						adapter.notifyDataSetChanged();
					}else{
						for (Station s : stationList) {
							// Skips the entry equal to the one being edited, so keeping its own
							// name or number does not count as a clash.
							if (!s.equals(station)) {
								if (s.getStation().equals(valstr)) {
									showCustomToast("站点名称【"+valstr+"】已存在");
									return ;
								}
								if (s.getSortNum() == Integer.parseInt(orderstr)) {
									showCustomToast("排序码不能重复");
									return ;
								}
							}
						}
						// Edits change the object in stationList in place before the save request
						// is sent.
						station.setStation(valstr);
						station.setSortNum(Integer.parseInt(orderstr));
						station.setLongitude(lon);
						station.setLatitude(lat);
						adapter.notifyDataSetChanged();
					}
					// Cleared so the next add dialog needs a fresh map pick.
					lon=0;
					lat=0;
					// Every accepted dialog change triggers an immediate save of the whole list.
					doSaveStations();
					dialog.dismiss();
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		// The parent handles any clicks other than these two buttons.
		super.onClick(v);
		if (v.getId() == R.id.btn_save) {
			// Saving needs at least one station; an empty list only shows a toast.
			if (stationList != null && stationList.size() > 0) {
				doSaveStations();
			} else {
				showCustomToast("尚未设置站点哦");
			}
		} else if (v.getId() == R.id.btn_add_station) {
			showStationItemDialog(null);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick leaves the coordinates and the name field unchanged.
		if (requestCode == REQUEST_PLACE && resultCode == RESULT_OK) {
			lon = data.getDoubleExtra("longitude", 0);
			lat = data.getDoubleExtra("latitude", 0);
			String address = data.getStringExtra("address");
			// The picked address overwrites whatever station name was typed.
			etStationName.setText(address);
		}
		
	}
	
	/**
	 * 适配器
	 * 
	 */
	class StationListAdapter extends BaseAdapter {
		private LayoutInflater inflater = null;
		private Context context;
		private List<Station> list;
		public StationListAdapter(Context context,List<Station> list) {
			inflater = LayoutInflater.from(context);
			this.context = context;
			this.list=list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position );
		}

		@Override
		public long getItemId(int position) {
			// Item ids are not used here; every row reports 0.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A holder is created on every call but is only kept when a new row view is inflated.
			ViewHolder holder=new ViewHolder();
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.station_list_item, parent, false);
				holder.seq = (TextView) convertView.findViewById(R.id.item_seq);
				holder.stationName = (TextView) convertView.findViewById(R.id.item_name);
				convertView.setTag(holder);
			}
			else
			{
				holder= (ViewHolder) convertView.getTag();
			}
			Station station = list.get(position);
			// The number shown is the row position plus one, not the sort number; row 0 shows "1".
			holder.seq.setText(""+(position+1));
			holder.stationName.setText(station.getStation());
			
			return convertView;
		}
		
		class ViewHolder 
		{
			public TextView seq;
			public TextView stationName;
		}
	}

}
