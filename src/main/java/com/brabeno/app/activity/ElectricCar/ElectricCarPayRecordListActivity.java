/*
 * Shows the pay records of one record id, passed in the intent, as a paged list with
 * pull-to-refresh and load-more; tapping a row opens a dialog with the payer's details. Without a
 * recordId it shows a toast and finishes. getData asks the server for page pageNum: page 1
 * replaces recList and later pages append to it, while totalPage from each reply limits how far
 * onLoadMore goes. onResume resets to page 1, so each return to the screen reloads from the start.
 */
package com.brabeno.app.activity.ElectricCar;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.activity.ElectricCar.model.BatteryCarPayRecord;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.soltarix.mediapicker.activities.PhotoActivity;

/**
 * 支付记录
 */
public class ElectricCarPayRecordListActivity extends NormalActivity implements
		XSwipeMenuListView.IXListViewListener {

	/**
	 * Filled by ButterKnife.bind in initViews, so it is null before that call.
	 */
	@Bind(com.brabeno.app.R.id.tv_extra_info)
	TextView tvExtraInfo;
	@Bind(R.id.listView)
	XSwipeMenuListView listView;

	private List<BatteryCarPayRecord> recList = new ArrayList<BatteryCarPayRecord>();
	private PayRecListAdapter adapter;

	/**
	 * Page numbers start at 1 and are sent as curPage.
	 */
	private int pageNum = 1;
	/**
	 * Starts at 1 so load-more asks for nothing until a reply sets the real count.
	 */
	private int totalPage =1;
	
	private String recordId="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.brabeno.app.R.layout.activity_electric_car_pay_record_list);
		
		// Every request uses this id, so the screen cannot work without it.
		recordId = getIntent().getStringExtra("recordId");
		if(!TextUtils.isEmpty(recordId)){
			initViews();
		}else{
			showCustomToast("参数传递错误");
			finish();
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		pageNum = 1;
		getData();
	}
	private void initViews(){
		// Must run before any bound view is used below.
		ButterKnife.bind(this);
		
		String carNum = getIntent().getStringExtra("carNum");
		if(!TextUtils.isEmpty(carNum))
			tvExtraInfo.setText(carNum);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		// The adapter shares recList, so changing the list and calling notifyDataSetChanged
		// updates the rows.
		adapter = new PayRecListAdapter(context, recList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				BatteryCarPayRecord item = (BatteryCarPayRecord)parent.getItemAtPosition(position);
				initPopupWindow(item);
			}
		});
	}
	private void getData(){
		// When offline, no request is sent and the list stays as it is.
		if(NetworkState.hasInternet(this)){
			showProcess();
			HttpUtils http = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId() );
			params.addQueryStringParameter("recordId", recordId);
			params.addQueryStringParameter("curPage", "" + pageNum);
			http.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/app/schoolcar/getBatteryPayRecordByRecordId", params, new RequestCallBack<Object>() {
				@Override
				public void onSuccess(ResponseInfo<Object> responseInfo) {
					String result = responseInfo.result.toString();
					try {
						JSONObject object = new JSONObject(result);
						if (object.optInt("code") == 200) {
							JSONObject body = object.getJSONObject("body");
							// Updated on every successful reply, so the page limit follows the
							// server.
							totalPage = body.optInt("totalPage");
							JSONArray obj = body
									.getJSONArray("list");
							List<BatteryCarPayRecord> list = JSONBuilder.getBuilder().jsonToObjects(obj.toString(), BatteryCarPayRecord.class);
							stopProcess();
							// e.g. a refresh after pages 1 and 2 were loaded leaves only the new
							// page 1.
							if(pageNum == 1){
								recList.clear();
							}
							// A null or empty page leaves the rows already shown.
							if(list != null  && list.size() > 0)
								recList.addAll(list);
							adapter.notifyDataSetChanged();
						}else {
							stopProcess();
							showCustomToast(object.optInt("code") + " "
									+ object.optString("message"));
						}
					} catch (JSONException e) {
						// A reply that cannot be parsed only hides the progress, and the list is
						// left unchanged.
						stopProcess();
						e.printStackTrace();
					}
				}
				@Override
				public void onFailure(HttpException e, String s) {
					stopProcess();
					showCustomToast("获取数据失败,稍后请重试");
				}
			});
		}else{
			showCustomToast("网络未连接");
		}
	}
	@Override
	public void onRefresh() {
		if(NetworkState.hasInternet(this)){
			pageNum=1;
			listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss")
					.format(new Date()));
			getData();
		}else{
			showCustomToast("当前无可用网络");
		}
		// Called right away rather than when the reply arrives, so the header closes before the
		// data is in.
		listView.stopRefresh();
	}

	@Override
	public void onLoadMore() {
		if(NetworkState.hasInternet(this)){
			// e.g. with pageNum 2 and totalPage 3 this loads page 3, and the next call only shows
			// the "no more data" toast.
			if(pageNum < totalPage) {
				pageNum++;
				getData();
			} else {
				showCustomToast("没有更多数据了");
			}
		}else{
			showCustomToast("当前无可用网络");
		}
		listView.stopLoadMore();
	}

	/**
	 * 查看详情
	 * @param pRec
	 */
	private void initPopupWindow(final BatteryCarPayRecord pRec) {
		//找到窗口布局
		View view = LayoutInflater.from(this).inflate(com.brabeno.app.R.layout.ele_car_pay_info_pop, null);
		//找到小部件信息
		ImageView userHead = (ImageView)view.findViewById(com.brabeno.app.R.id.diag_user_icon);
		TextView userName = (TextView)view.findViewById(com.brabeno.app.R.id.diag_payer_name);
		TextView userTel = (TextView)view.findViewById(com.brabeno.app.R.id.diag_payer_tel);
		TextView userType = (TextView)view.findViewById(com.brabeno.app.R.id.diag_payer_type);
		TextView userFrom = (TextView)view.findViewById(com.brabeno.app.R.id.diag_payer_from);
		TextView userSeatCnt = (TextView)view.findViewById(com.brabeno.app.R.id.diag_pay_seat_cnt);
		TextView userPay = (TextView)view.findViewById(com.brabeno.app.R.id.diag_payer_pay);
		TextView userPayTime = (TextView)view.findViewById(com.brabeno.app.R.id.diag_payer_paytime);
        TextView closeBtn = (TextView)view.findViewById(com.brabeno.app.R.id.dialog_close_btn);
		//设置关闭键事件
		closeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads the dialog field when clicked, by which time it holds the dialog made and
				// shown at the end of this method.
				dialog.dismiss();
			}
		});
		//设置信息
		final String imgUrl =pRec.getImageUrl();
		// The avatar tap, and also the student, staff or alumni label, are set only when there is
		// an image URL; otherwise the type view keeps its layout text.
		if(!TextUtils.isEmpty(imgUrl)) {
			//头像设置
			ImageLoader.getInstance().displayImage(imgUrl,
					userHead, App.getPortraitImageLoaderDisplayOpition());
			userHead.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The image URL goes to PhotoActivity as a Uri extra named "photo".
					Uri uri = Uri.parse(imgUrl);
					Intent pintent = new Intent(context, PhotoActivity.class);
					pintent.putExtra("photo", uri);
					startActivity( pintent);
				}
			});
			//类型
			if(pRec.getAuthType() == 1)
				userType.setText("学生");
			else if(pRec.getAuthType() == 2)
				userType.setText("教工");
			else if(pRec.getAuthType() == 3)
				userType.setText("校友");
			else
				userType.setText("");
		}
		//name
		userName.setText(pRec.getName());
		//tel
		userTel.setText(pRec.getPhone());
		// Tapping the number dials it only when there is one.
		if(!TextUtils.isEmpty(pRec.getPhone())) {
			userTel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialTelephone(pRec.getPhone());
				}
			});
		}
		//from
		userFrom.setText(pRec.getOrgName());
		//seat cnt
		userSeatCnt.setText(pRec.getPayCount());
		//pay fee
		userPay.setText(pRec.getTotalFee());
		//time
		userPayTime.setText(pRec.getPayTime());
		//show
		dialog = new Dialog(context, com.brabeno.app.R.style.dialog_style);
		// A touch outside the dialog does not close it.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(view);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.CENTER);
		// With the full-width layout below, this leaves 20 px of padding on each side.
		window.getDecorView().setPadding(20,0,20,0);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.FILL_PARENT;// 宽度
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
		dialog.show();
	}
}
