/*
 * Shows a paged, pull-to-refresh list of battery cars for the current college, and lets the user
 * edit a car's ticket price or open its QR code screen. getData fetches the page named by pageNum
 * and either replaces or extends carInfoList. The adapter reads that list directly, so every
 * change ends with notifyDataSetChanged. onRefresh resets pageNum to 1, and onLoadMore advances it
 * while it is below the totalPage from the last response. Tapping a row's price opens
 * UpdateInputDialog, whose confirm path calls updatePrice, and a successful update reloads from
 * the first page through onRefresh.
 */
package com.brabeno.app.activity.ElectricCar;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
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
import com.brabeno.app.activity.CollegeBus.model.Car;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.sxsfdx.R;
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

public class PaymentMgrActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {

	/**
	 * Assigned by ButterKnife.bind in initViews and null before then.
	 */
	@Bind(R.id.listView)
	XSwipeMenuListView listView;
	/**
	 * 1-based page requested by getData; page 1 means the list is replaced rather than appended.
	 */
	private int pageNum = 1;
	/**
	 * Page count from the last successful response; it caps onLoadMore, and starting at 1 makes
	 * load-more do nothing before the first reply.
	 */
	private int totalPage = 1;

	private CarInfoListAdapter adapter;
	/**
	 * Shared by reference with the adapter, so it is changed in place and never reassigned.
	 */
	private List<Car> carInfoList = new ArrayList<Car>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.brabeno.app.R.layout.activity_payment_mgr);
		initViews();
		getData();
	}

	private void initViews() {
		// Must run after setContentView so the bound view exists, and before listView is used
		// below.
		ButterKnife.bind(this);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		adapter = new CarInfoListAdapter(context, carInfoList);
		listView.setAdapter(adapter);
	}

	/**
	 * 获取车辆列表
	 */
	private void getData() {
		// Without a connection no request is sent and the progress indicator is never shown.
		if (NetworkState.hasInternet(this)) {

			showProcess();

			HttpUtils http = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
			// Sends the current page so the server returns only that slice.
			params.addQueryStringParameter("curPage", pageNum + "");

			http.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/app/schoolBatteryCar/getBatteryCarByCollegeId", params, new RequestCallBack<Object>() {

				@Override
				public void onSuccess(ResponseInfo<Object> responseInfo) {
					String result = responseInfo.result.toString();
					try {
						JSONObject object = new JSONObject(result);
						if (object.optInt("code") == 200) {
							JSONObject body = object.getJSONObject("body");

							// optInt yields 0 when totalPage is absent, which makes any later
							// load-more report that there is no more data.
							totalPage = body.optInt("totalPage");

							JSONArray obj = body.getJSONArray("list");
							List<Car> list = JSONBuilder.getBuilder().jsonToObjects(obj.toString(), Car.class);
							stopProcess();
							// A first-page response, for example after a refresh, replaces the
							// list; later pages are appended.
							if (pageNum == 1) {
								carInfoList.clear();
							}
							if (list != null && list.size() > 0) {
								carInfoList.addAll(list);
							}
							// Needed even for an empty page, so a cleared list is redrawn as
							// empty.
							adapter.notifyDataSetChanged();
						} else {
							stopProcess();
							// Non-200 codes are shown to the user as code plus message, and the
							// list stays unchanged.
							showCustomToast(object.optInt("code") + " " + object.optString("message"));
						}

					} catch (JSONException e) {
						// A malformed body still hides the progress indicator but shows the user
						// nothing.
						stopProcess();
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					stopProcess();
					showCustomToast("获取数据失败,稍后请重试");
				}
			});

		} else {
			showCustomToast("网络未连接");
		}

	}

	@Override
	public void onRefresh() {
		if (NetworkState.hasInternet(this)) {
			// Going back to page 1 makes getData replace the list instead of appending to it.
			pageNum = 1;
			listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
			getData();
		} else {
			showCustomToast("当前无可用网络");
		}
		// Runs right after the request is sent, not when it completes, so the pull header closes
		// at once whether or not there is a network.
		listView.stopRefresh();
	}

	@Override
	public void onLoadMore() {
		if (NetworkState.hasInternet(this)) {
			// With totalPage 3, for example, pages 2 and 3 load and a further pull only shows the
			// no-more-data toast.
			if (pageNum < totalPage) {
				pageNum++;
				getData();
			} else {
				showCustomToast("没有更多数据了");
			}

		} else {
			showCustomToast("当前无可用网络");
		}
		listView.stopLoadMore();
	}

	/**
	 * Builds and shows an input dialog for carId prefilled with content. An inputType of -1 keeps
	 * the layout's input type, and a stringLength of -1 turns off the length limit. The returned
	 * Dialog is also stored in the dialog field, which both buttons dismiss.
	 */
	public Dialog UpdateInputDialog(final String carId, Context context, String title, String content, int inputType, final int stringLength) {
		final LayoutInflater inflater = LayoutInflater.from(context);
		View infoView = inflater.inflate(com.brabeno.app.R.layout.simple_dialog_layout, null);
		TextView dialogTitle = (TextView) infoView.findViewById(com.brabeno.app.R.id.dialog_title);
		dialogTitle.setText(title);
		final EditText editText = (EditText) infoView.findViewById(com.brabeno.app.R.id.dialog_content);
		editText.setText(content);
		editText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Resetting the same text before selectAll lets a tap select the whole value so
				// that typing replaces it.
				editText.setText(editText.getText().toString());
				editText.selectAll();
			}
		});
		if (inputType != -1) {
			editText.setInputType(inputType);
		}
		cancelButton = (Button) infoView.findViewById(com.brabeno.app.R.id.cancel_button);
		okButton = (Button) infoView.findViewById(com.brabeno.app.R.id.ok_button);
		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				dialog.dismiss();

			}
		});
		okButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Checks run in order, and the first failure stops the save.
				if (TextUtils.isEmpty(editText.getText().toString())) {
					editText.setError(Html.fromHtml("<font color=#000000>输入不能为空</font>"));
				} else if (!editText.getText().toString().contains(".") && Double.parseDouble(editText.getText().toString()) == 0) {
					editText.setError(Html.fromHtml("<font color=#000000>输入不能为0</font>"));
				} else if (!TextUtils.isEmpty(editText.getText().toString()) && stringLength != -1 && editText.getText().toString().length() > stringLength) {
					showCustomToast("内容不能超过" + stringLength + "字");
				} else {
					// The dialog closes at once; the result is reported later by updatePrice's
					// callbacks.
					updatePrice(carId, editText.getText().toString());
					dialog.dismiss();
				}
			}
		});
		// Assigned before the dialog is shown, so the button listeners find it set when they are
		// clicked.
		dialog = new Dialog(context, com.brabeno.app.R.style.dialog_style);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog.setCanceledOnTouchOutside(true);
		dialog.addContentView(infoView, params);
		dialog.show();
		return dialog;
	}

	/**
	 * 修改票价
	 */
	private void updatePrice(String carId, String price) {
		showProcess();

		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("carId", carId);
		// Prefixes a leading dot with zero, so ".5" is sent as "0.5".
		params.addQueryStringParameter("price", price.startsWith(".") ? "0" + price : price);

		http.send(HttpRequest.HttpMethod.POST, "http://api.example:8080/api/app/schoolBatteryCar/updateBatteryCarPrice", params,
			new RequestCallBack<String>() {

				@Override
				public void onStart() {

				}

				@Override
				public void onLoading(long total, long current, boolean isUploading) {

				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					stopProcess();
					Log.d("Info", "ele car update price***" + responseInfo.result);
					try {
						JSONObject obj = new JSONObject(responseInfo.result);
						Log.d("Info", "code" + String.valueOf(obj.optInt("code")));
						if (obj.optInt("code") == 200) { // 成功
							showCustomToast("修改成功");
							// Reloads from page 1 so the list shows the new price.
							onRefresh();
						} else {
							showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
						}

					} catch (JSONException e) {
						// A reply that is not JSON is only logged; the progress indicator was
						// already hidden above.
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
	 * Draws each car row from the activity's carInfoList and routes price and QR code taps back to
	 * the activity.
	 */
	class CarInfoListAdapter extends BaseAdapter {

		private LayoutInflater inflater = null;
		private Context context;
		private List<Car> list;

		public CarInfoListAdapter(Context context, List<Car> list) {
			inflater = LayoutInflater.from(context);
			this.context = context;
			// Kept by reference, so the clear and addAll calls in getData are seen after
			// notifyDataSetChanged.
			this.list = list;
		}

		public int getCount() {
			return list.size();
		}

		public Object getItem(int position) {
			return list.get(position);
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// A ViewHolder keeps references to children views to avoid
			// unneccessary calls
			// to findViewById() on each row.
			ViewHolder holder = new ViewHolder();

			// When convertView is not null, we can reuse it directly, there is
			// no need
			// to re-inflate it. We only inflate a new View when the convertView
			// supplied
			// by ListView is null.
			if (convertView == null) {
				convertView = inflater.inflate(com.brabeno.app.R.layout.ele_car_payment_mgr_list_item, parent, false);

				// Creates a ViewHolder and store references to the children
				// views
				// we want to bind data to.
				holder.portrait = (ImageView) convertView.findViewById(com.brabeno.app.R.id.bus_pic);
				holder.plate = (TextView) convertView.findViewById(com.brabeno.app.R.id.bus_plate);
				holder.type = (TextView) convertView.findViewById(com.brabeno.app.R.id.bus_type);
				holder.driver = (TextView) convertView.findViewById(com.brabeno.app.R.id.bus_driver);
				holder.price = (TextView) convertView.findViewById(com.brabeno.app.R.id.bus_price);
				holder.qrCode = (TextView) convertView.findViewById(com.brabeno.app.R.id.bus_qr_code);

				convertView.setTag(holder);
			} else {
				// Get the ViewHolder back to get fast access to the TextViews.
				holder = (ViewHolder) convertView.getTag();
			}

			// Bind the data efficiently with the holder.
			final Car car = list.get(position);

			// Stays empty when the car has no image, which leads to the default picture below.
			String url = "";
			if (car.getImage() != null && car.getImage().length > 0) {
				try {
					// Any exception while reaching the first image's small URL leaves url empty.
					url = car.getImage()[0].getSmall().getUrl();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (!TextUtils.isEmpty(url)) {
				ImageLoader.getInstance().displayImage(url, holder.portrait, App.getImageLoaderDisplayOpition());
			} else {
				holder.portrait.setImageResource(com.brabeno.app.R.drawable.default_pic);
			}

			holder.plate.setText(car.getCarNum());
			holder.type.setText("类  别: " + car.getCarCategory());
			// A missing driver name shows the label with nothing after it.
			holder.driver.setText("驾驶员: " + (!TextUtils.isEmpty(car.getDriverName()) ? car.getDriverName() : ""));
			holder.price.setText(Html.fromHtml("<u><font color=#0000ff >" + "票价:" + car.getPrice() + "元</font></u>"));
			// Listeners are set again on every bind, so a recycled row acts on the car at its
			// current position.
			holder.price.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Guards against opening several dialogs from a quick double tap.
					if (!UIUtil.isFastDoubleClick()) {
						String carId = car.getId();
						// Allows decimal numbers of up to 5 characters, prefilled with the current
						// price.
						UpdateInputDialog(carId, context, "编辑票价", car.getPrice(), InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL, 5);
					}
				}
			});
			holder.qrCode.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!UIUtil.isFastDoubleClick()) {
						String carId = car.getId();
						// Passes only the car id to the QR code screen, under the extra key carId.
						startActivity(new Intent(context, ElectricCarPrintQRCodeActivity.class).putExtra("carId", carId));
					}
				}
			});
			return convertView;
		}

		class ViewHolder {
			public ImageView portrait;
			public TextView plate;
			public TextView type;
			public TextView driver;
			public TextView price;
			public TextView qrCode;
		}

	}
}
