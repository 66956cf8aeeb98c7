/*
 * Admin list of visitors for the college and premises given in the launching Intent. Tapping a
 * visitor not yet marked as left asks for confirmation and then calls leave. leave posts the
 * visitor id, and on a 200 code sets that Visitor's ifLeave to 1 in place, refreshes the rows and
 * sends a broadcast whose action string comes from the Companion holder. getData loads the first
 * page with the same token and user id and replaces the contents of the shared items list that the
 * adapter reads.
 */
package com.brabeno.app.activity.CollegeApartment.visitorInvite.admin_visitor;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.visitorInvite.VisitorAdapter;
import com.brabeno.app.activity.CollegeApartment.visitorInvite.bean.Visitor;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 楼宇访客名单；访客处理后发出 UPDATE_ADMIN_VISITORS 广播
 */
public class AdminVisitorListActivity extends NormalActivity {
	private ListView listView;
	private TextView emptyTxt;
	private VisitorAdapter adapter;
	private List<Visitor> items = new ArrayList<Visitor>();
	private String collegeId;
	private String premisesId;
	private String premisesName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_admin_visitor_list);
		collegeId = getIntent().getStringExtra("collegeId");
		premisesId = getIntent().getStringExtra("premisesId");
		premisesName = getIntent().getStringExtra("premisesName");
		setTitle(TextUtils.isEmpty(premisesName) ? "访客" : premisesName);
		listView = (ListView) findViewById(R.id.list_view);
		emptyTxt = (TextView) findViewById(R.id.tv_empty);
		adapter = new VisitorAdapter(context, items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				final Visitor item = items.get(position);
				// Rows whose ifLeave is already 1 ignore taps, so a visitor already marked as left
				// is not sent again.
				if (item.getIfLeave() != 1) {
					SimpleSureDialog(context, "请确认", "是否确认访客已离开", new OnDialogClick() {

						@Override
						public void onClick(String msg) {
							leave(item);
						}
					});
				}
			}
		});
		getData();
	}

	/**
	 * 标记访客已离开，成功后发出 UPDATE_ADMIN_VISITORS 广播，来访登记重新加载各楼计数
	 */
	private void leave(final Visitor item) {
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		// The visitor id travels as a query parameter even though the request is a POST.
		params.addQueryStringParameter("visitorId", item.getId());
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://api.example:8080/api/app/apartment/visitor/leave", params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							if (obj.optInt("code") == 200) {
								// Updating the object in place avoids a reload: the adapter reads
								// the same list, so the row switches to left after
								// notifyDataSetChanged.
								item.setIfLeave(1);
								adapter.notifyDataSetChanged();
								// Any receiver registered for this action is told that a visitor's
								// status changed; it is sent only after a 200 code.
								sendBroadcast(new Intent(Companion.getUPDATE_ADMIN_VISITORS()));
							} else {
								showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						stopProcess();
						// The server's message is not shown here; the user gets only a generic
						// retry toast.
						showCustomToast("操作失败，请稍后重试");
					}
				});
	}

	/**
	 * 获取列表数据
	 */
	private void getData() {
		if (!NetworkState.hasInternet(this)) {
			showCustomToast("网络不可用，请检查网络");
			return;
		}
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId", collegeId);
		// premisesId is sent as received, without the empty-string fallback used by
		// AdminManageVisitListActivity.
		params.addQueryStringParameter("premisesId", premisesId);
		params.addQueryStringParameter("curPage", "1");
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/app/apartment/visitor/getPage", params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							if (obj.optInt("code") == 200) {
								List<Visitor> list = JSONBuilder.getBuilder().jsonToObjects(obj.getJSONObject("body").getString("list"), Visitor.class);
								items.clear();
								if (list != null) {
									items.addAll(list);
								}
								adapter.notifyDataSetChanged();
								// An empty first page shows the empty label in place of the rows.
								emptyTxt.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
							} else {
								showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						stopProcess();
						showCustomToast("加载失败：" + msg);
					}
				});
	}

	/**
	 * 访客记录变化时发送的广播
	 */
	public static final Companion Companion = new Companion();

	/**
	 * Static holder that exposes the broadcast action through a getter, reached as
	 * Companion.getUPDATE_ADMIN_VISITORS().
	 */
	public static final class Companion {
		/**
		 * The sender and every receiver must use this exact action string for the broadcast to
		 * match.
		 */
		private static final String UPDATE_ADMIN_VISITORS = "com.brabeno.app.action.UPDATE_ADMIN_VISITORS";

		/**
		 * The private constructor leaves the instance in the static Companion field as the only
		 * one.
		 */
		private Companion() {
		}

		public String getUPDATE_ADMIN_VISITORS() {
			return UPDATE_ADMIN_VISITORS;
		}
	}
}
