/*
 * Student screen for inviting a visitor to the room described by the StudentStayInfo extra and for
 * listing that student's own invitations. onCreate shows the room, wires the date picker and the
 * title-bar button, then loads the list. invite checks name, phone and time, posts them with the
 * stay's premises and room ids, and on a 200 code clears the form and reloads through getData.
 * Both requests send the token and user id from AppConstants.TOKENINFO, and both callbacks stop
 * the progress indicator before anything else.
 */
package com.brabeno.app.activity.CollegeApartment.visitorInvite;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.visitorInvite.bean.StudentStayInfo;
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
 * 访客邀请：邀请访客到本人宿舍，及我的访客邀请记录
 */
public class VisitorListActivity extends NormalActivity {
	private ListView listView;
	private TextView emptyTxt;
	private TextView visitTimeTxt;
	private VisitorAdapter adapter;
	/**
	 * Shared with the adapter by reference, so getData refills this same list instead of replacing
	 * it.
	 */
	private List<Visitor> items = new ArrayList<Visitor>();
	private StudentStayInfo stayInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_visitor_list);
		// Callers must pass a StudentStayInfo under "stayInfo"; it is used below for the room
		// label and later for the premises and room ids of each invitation.
		stayInfo = (StudentStayInfo) getIntent().getSerializableExtra("stayInfo");
		setTitle("访客邀请");
		setRightTitle("邀请");
		findViewById(R.id.tv_titlebar_right).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				invite();
			}
		});
		((TextView) findViewById(R.id.tv_my_room)).setText(
				getNotNullString(stayInfo.getPremisesName()) + " " + getNotNullString(stayInfo.getRoomNum()));
		visitTimeTxt = (TextView) findViewById(R.id.tv_visit_time);
		visitTimeTxt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showDateTimeSelecterAfterNow(visitTimeTxt);
			}
		});
		listView = (ListView) findViewById(R.id.list_view);
		emptyTxt = (TextView) findViewById(R.id.tv_empty);
		adapter = new VisitorAdapter(context, items);
		listView.setAdapter(adapter);
		getData();
	}

	/**
	 * 校验并提交邀请
	 */
	private void invite() {
		String name = getEtText(R.id.et_visitor_name).trim();
		String phone = getEtText(R.id.et_visitor_phone).trim();
		// The visit time is whatever the date-time picker wrote into this TextView; an empty label
		// means nothing was chosen.
		String visitTime = visitTimeTxt.getText().toString();
		if (TextUtils.isEmpty(name)) {
			showCustomToast("请填写访客姓名");
			return;
		}
		if (TextUtils.isEmpty(phone)) {
			showCustomToast("请填写访客电话");
			return;
		}
		if (TextUtils.isEmpty(visitTime)) {
			showCustomToast("请选择来访时间");
			return;
		}
		RequestParams params = HttpTools.getRequestParams();
		params.addBodyParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addBodyParameter("userId", AppConstants.TOKENINFO.getUserId());
		// collegeId comes from the global AppConstants.indexCollegeId, not from the stay info.
		params.addBodyParameter("collegeId", AppConstants.indexCollegeId);
		params.addBodyParameter("premisesId", stayInfo.getPremisesId());
		params.addBodyParameter("roomId", stayInfo.getRoomId());
		params.addBodyParameter("name", name);
		params.addBodyParameter("phone", phone);
		params.addBodyParameter("visitTime", visitTime);
		showProcess();
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://api.example:8080/api/app/apartment/visitor/invite", params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							// Only code 200 counts as success; a response without a code reads as
							// 0 and lands in the error toast, shown as code, a space, then
							// message.
							if (obj.optInt("code") == 200) {
								showCustomToast("邀请成功");
								setEtText(R.id.et_visitor_name, "");
								setEtText(R.id.et_visitor_phone, "");
								visitTimeTxt.setText("");
								// Reloading after success makes the new invitation appear in the
								// list below the form.
								getData();
							} else {
								showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
							}
						} catch (JSONException e) {
							// Unparseable JSON only prints a stack trace: no toast is shown and
							// the form keeps its input.
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						stopProcess();
						showCustomToast("邀请失败：" + msg);
					}
				});
	}

	/**
	 * 获取我的访客邀请记录
	 */
	private void getData() {
		// When offline, the method returns before showProcess, so no progress indicator is left
		// open.
		if (!NetworkState.hasInternet(this)) {
			showCustomToast("网络不可用，请检查网络");
			return;
		}
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		// Only the first page is requested and nothing asks for more, so the list holds at most
		// what one page returns.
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
								// The list arrives as a JSON string inside body and is turned into
								// Visitor objects by JSONBuilder; a missing body or list key
								// throws JSONException and leaves the rows unchanged.
								List<Visitor> list = JSONBuilder.getBuilder().jsonToObjects(obj.getJSONObject("body").getString("list"), Visitor.class);
								items.clear();
								// A null result still clears the old rows, so the empty label is
								// shown.
								if (list != null) {
									items.addAll(list);
								}
								adapter.notifyDataSetChanged();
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
}
