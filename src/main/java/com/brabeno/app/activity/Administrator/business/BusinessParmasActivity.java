/*
 * Administrator screen for business-district settings. It lists three fixed entries, and each one
 * opens DictionaryMgrActivity with a label and a modelId of 20, 25 or 26. It also shows a distance
 * value kept in the server's global config under key 6, module 18. onCreate only inflates the
 * layout; the first onResume builds the title bar and list, then calls getArea, which writes the
 * distance into tv81. Tapping tv81 opens an input dialog whose non-empty entry goes to
 * updateGlobalConfig as a PUT, and a code-200 reply runs getArea again so the shown value comes
 * from the server.
 */
package com.brabeno.app.activity.Administrator.business;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.DictionaryMgrActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.GlobalConfig;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.CallBack;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * 商圈参数配置
 */
public class BusinessParmasActivity extends NormalActivity implements
		View.OnClickListener {
	/**
	 * Set in onCreate and cleared on the first onResume, so title setup, list building and the
	 * distance fetch run once per activity instance instead of on every return to the foreground,
	 * such as coming back from DictionaryMgrActivity.
	 */
	private boolean isOnCreate;
	/**
	 * Rows for MyAdapter, each a map with "key" as the label and "value" as the trailing text;
	 * filled once in initViews before the adapter is attached.
	 */
	private List<Map<String,String>> data;
	private XSwipeMenuListView listView;
	private MyAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isOnCreate = true;
		View view = LayoutInflater.from(BusinessParmasActivity.this).inflate(R.layout.business_list, null);
		view.setBackgroundColor(Color.WHITE);
		setContentView(view);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (isOnCreate) {
			isOnCreate = false;
			initTitle();
			initViews();
			getArea();
		}
	}
	
	/**
	 * 
	 * @Title: initTitle
	 * @Description: 初始化title
	 **/
	private void initTitle() {
		ImageButton leftButton = (ImageButton) this
				.findViewById(com.brabeno.app.sxsfdx.R.id.left_button);
		TextView title = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
		leftButton.setVisibility(View.VISIBLE);
		title.setVisibility(View.VISIBLE);
		String titile = "商圈参数配置";
		title.setText(titile);
		title.setTextColor(getResources().getColor(R.color.white));
		title.setTextSize(18);
		leftButton.setOnClickListener(this);

		TextView right_text = (TextView) findViewById(com.brabeno.app.sxsfdx.R.id.right_text);
		right_text.setText("");
		right_text.setTextColor(Color.WHITE);
		right_text.setVisibility(View.VISIBLE);
		right_text.setOnClickListener(this);
		
	}
	
	private void initViews() {
		// Shows ll2 and hides tv_current_loc and tab of the business_list layout; tv81 becomes the
		// entry point for editing the distance.
		findViewById(R.id.ll2).setVisibility(View.VISIBLE);
		findViewById(R.id.tv_current_loc).setVisibility(View.GONE);
		findViewById(R.id.tab).setVisibility(View.GONE);
		findViewById(R.id.tv81).setOnClickListener(BusinessParmasActivity.this);
		data = new ArrayList<>();
		Map<String,String> map = new HashMap<>();
		map.put("key", "商家服务");
		map.put("value", ">");
		data.add(map);
		map = new HashMap<>();
		map.put("key", "下单订单关闭原因");
		map.put("value", ">");
		data.add(map);
		map = new HashMap<>();
		map.put("key", "外卖订单关闭原因");
		map.put("value", ">");
		data.add(map);
		listView = (XSwipeMenuListView) findViewById(com.brabeno.app.sxsfdx.R.id.listView);
		adapter = new MyAdapter(BusinessParmasActivity.this);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	    listView.setPullLoadEnable(false);//是否启用加载更多，true重载方法onLoadMore()
		// Pull-to-refresh is off as well, so the three static rows are never reloaded by the list
		// itself.
		listView.setPullRefreshEnable(false);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// 列表有头部，位置减一
				switch (position-1) {
				// Worked example: tapping the first data row gives position 1, so case 0; the
				// header gives position 0, which becomes -1 and falls to default doing nothing.
				// Each case sends its label as "type" with its own modelId extra.
				case 0://商家服务

					startActivity(new Intent(context, DictionaryMgrActivity.class).putExtra("type", "商家服务").putExtra("modelId", 20));
					
					break;
				case 1://下单订单关闭原因
					
					startActivity(new Intent(context, DictionaryMgrActivity.class).putExtra("type", "下单订单关闭原因").putExtra("modelId", 25));
					
					break;
				case 2://外卖订单关闭原因
					
					startActivity(new Intent(context, DictionaryMgrActivity.class).putExtra("type", "外卖订单关闭原因").putExtra("modelId", 26));
					
					break;
				default:
					break;
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case com.brabeno.app.sxsfdx.R.id.left_button:
			finish();
			break;
		case R.id.title_left_text:
			finish();
			break;
		case R.id.tv81://距离
			
			// Type 0 makes the dialog's OK button save the trimmed entry as global config key 6.
			showManagerDialog("请输入新的距离", 0,0);
			
			break;
		case R.id.add://新增
			
			startActivity(new Intent(context, BusinessAddActivity.class));
			
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 
	 * @Title: showManagerDialog
	 * @Description: dialog
	 * @param msg
	 *            弹框的提示信息
	 * @param type
	 *            弹框类型 0输入弹框
	 * @param position
	 * @return void 返回类型
	 **/
	private void showManagerDialog(String msg, final int type, final int position) {
		// The dialog is built from a custom layout and shown before its buttons are wired, which
		// still works because clicks only arrive after this method returns.
		View layout = LayoutInflater.from(BusinessParmasActivity.this).inflate(
				R.layout.dialog_sr_tiem_set_layout, null);
		final Dialog dialog = new Dialog(BusinessParmasActivity.this, R.style.dialog);
		dialog.setContentView(layout);
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();

		Window dialogWindow = dialog.getWindow();
		android.view.WindowManager.LayoutParams lp = dialogWindow
				.getAttributes();
		// Dialog width is 60% of the display width, e.g. 1080 px gives 648; the int cast drops any
		// fraction.
		lp.width = (int) (display.getWidth() * 0.6); // 宽度
		dialogWindow.setAttributes(lp);
		dialog.show();

		TextView request_title = (TextView) layout
				.findViewById(R.id.request_title);
		final EditText request_content = (EditText) layout
				.findViewById(R.id.request_content);
		Button cancel_bt = (Button) layout.findViewById(R.id.cancel_bt);
		Button ok_bt = (Button) layout.findViewById(R.id.ok_bt);

		request_title.setText(msg);

		ok_bt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Dismissed first, so the dialog closes even when the entry is blank and nothing
				// is saved.
				dialog.dismiss();

				String content = request_content.getText().toString().trim();
				// An empty trimmed entry returns early; otherwise it is sent for key 6, the same
				// key getArea reads back.
				if (type == 0) {
					if(TextUtils.isEmpty(content))
						return;
						updateGlobalConfig(6, content);
				}
				
			}
		});
		cancel_bt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	/**
	 * 获取距离配置
	 */
	private void getArea() {

		// Reads global config key 6 in module 18, passing the user's id and token as query
		// parameters; onFail does nothing, so tv81 keeps its previous text on failure.
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("key", "6");
		params.addQueryStringParameter("moduleCode", "18");
		HttpTools.request(context, "http://server.example:8080/api/common/config/global/getByKey", params, HttpRequest.HttpMethod.GET, GlobalConfig.class, null, true, new CallBack<GlobalConfig>() {
			
			@Override
			public void onFail(String errMsg) {
				
			}
			
			@Override
			public void onBack(GlobalConfig item, List<GlobalConfig> array, int totalPages) {
				// A null item leaves tv81 unchanged; otherwise its value becomes the displayed
				// distance.
				if(item!=null){
					setTextMsg(R.id.tv81, item.getValue());//距离
				}
			}
		});
	}
	/**
	 * 修改全局配置
	 */
	private void updateGlobalConfig(int key,String value) {
		// Identity goes in the query string while the GlobalConfig object travels as a UTF-8 JSON
		// body of a PUT; moduleCode 18 matches the module getArea queries.
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.setHeader("Content-Type", "application/json");
		try {
			GlobalConfig gc = new GlobalConfig();
			gc.setKey(key);
			gc.setValue(value);
			gc.setModuleCode(18);
			StringEntity stringEntity = new StringEntity(JSONBuilder.getBuilder().toJson(gc), "utf-8");
			params.setBodyEntity(stringEntity);
			Log.i("info", "修改全局配置："+JSONBuilder.getBuilder().toJson(gc));
		} catch (Exception e) {
			e.printStackTrace();
		}
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.PUT, "http://server.example:8080/api/common/config/global/update", params, new RequestCallBack<String>() {
			
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.i("info", "修改全局请求成功："+responseInfo.result);
				try {
					// The reply is parsed as JSON with an integer "code". On 200 a success toast
					// shows and getArea re-runs so tv81 reflects the stored value. Any other code
					// is shown with the server's "message". A body that is not JSON, or one
					// missing either field, throws into the catch, which only prints the trace and
					// shows no toast.
					JSONObject obj_res = new JSONObject(responseInfo.result);
					 if (obj_res.getInt("code") == 200) {
				         showCustomToast("修改配置成功");
				         getArea();
				            return;
				     } else if(200!=obj_res.getInt("code")){
				         showCustomToast("修改配置失败："+obj_res.getInt("code")+" "+obj_res.getString("message"));
				         return;
				     }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				// A transport or HTTP-level failure shows a generic retry message and leaves tv81
				// unchanged.
				showCustomToast("修改配置失败，稍后请重试");
				
			}
		});	
	}
	
	/**
	 * Adapter over the activity's data list, read directly on each call, so edits to data appear
	 * after notifyDataSetChanged; item ids are just the row positions.
	 */
	class MyAdapter extends BaseAdapter {
		private Context context;
		
		public MyAdapter(Context context) {
			super();
			this.context = context;
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder;
			// A row is inflated only when no recycled view is passed in; the ViewHolder
			// constructor stores itself as the view's tag, which the else branch reads back.
			if (convertView == null) {
				convertView = ((LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.business_detail_list_item, parent, false);
				holder = new ViewHolder(convertView);
			} else {
				holder = (ViewHolder) convertView.getTag();// 通过setTag，把ViewHolder对象储存在View中
			}
			
			Map<String, String> map = (Map<String, String>) getItem(position);
			// A null map clears both texts so a recycled row never shows a stale label.
			if(map!=null){
				holder.tv.setText(map.get("key"));
				holder.tv1.setText(map.get("value"));
			}else{
				holder.tv.setText("");
				holder.tv1.setText("");
			}

			return convertView;
		}

		class ViewHolder {
			TextView tv,tv1;

			public ViewHolder(View view) {
				tv = (TextView) view.findViewById(R.id.tv);
				tv1 = (TextView) view.findViewById(R.id.tv1);
				view.setTag(this);
			}
		}
	}
}
