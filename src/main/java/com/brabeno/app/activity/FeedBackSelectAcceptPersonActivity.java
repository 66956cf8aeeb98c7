/*
 * Loads the members of the organization whose id arrives in the "deptId" extra and lets the user
 * pick one to return to the caller. onCreate builds the list, attaches the click handler and
 * starts a GET request. The callback replaces mList with the parsed members and passes it to the
 * adapter. Tapping a row puts that member's id, name and telephone into the result intent with
 * RESULT_OK and finishes the screen.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.adapter.FeedBackSelectAcceptPersonAdapter;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedBackSelectAcceptPersonActivity extends NormalActivity {
	
	/**
	 * Null until a successful response arrives. The adapter is built with this null value and only
	 * gets the real list through setList in the callback.
	 */
	private List<OrganEmployeeBean> mList;
	private FeedBackSelectAcceptPersonAdapter mAdapter;
	private ListView mListView;
	private String deptId;
	private String TAG = FeedBackSelectAcceptPersonActivity.class.getSimpleName();
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_feedback_select_accept_person);
        initView();
        addListener();
        getNextMemberAll();
    }
	
	private void initView() {
		setTitle("选择受理人");
		// Read here, before getNextMemberAll runs in onCreate, because it is sent as the
		// organizationId parameter.
		deptId = getIntent().getStringExtra("deptId");
		mListView = (ListView) findViewById(R.id.listView);
		mAdapter = new FeedBackSelectAcceptPersonAdapter(FeedBackSelectAcceptPersonActivity.this,mList);
		mListView.setAdapter(mAdapter);
	}
	
	private void addListener() {
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Taps before the list loads do nothing. The position indexes mList directly, so
				// the adapter rows must stay in the same order as mList.
				if (mList != null) {
					Intent it = new Intent();
					it.putExtra("employeeId", mList.get(position).getId());
					it.putExtra("employeeName", mList.get(position).getName());
					it.putExtra("tel", mList.get(position).getTelephone());
					setResult(RESULT_OK, it);
					finish();
				}
			}
			
		});
	}
	
	/***
	 * 获取部门下的全部成员
	 */
	private void getNextMemberAll() {
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
        params.addQueryStringParameter("organizationId", deptId);
        LogForYJP.i(TAG, "getNextMemberAll:" + deptId);
        params.addQueryStringParameter("userType", "1");
        // Paired with stopProcess in both the finally block and onFailure, so the indicator closes
        // after a parse success, a parse error or a request failure.
        showProcess();

        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/app/orgMember/getNextMemberAll", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogForYJP.i(TAG, "getNextMemberAll-->onSuccess:" + responseInfo.result);

                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    if (200 == object.optInt("code")) {
                        // The body must be an object holding an "employeeMember" array. A missing
                        // key throws JSONException, which is caught below and shows the "数据异常"
                        // toast.
                        JSONArray array = object.getJSONObject("body").getJSONArray("employeeMember");
                        mList = JSONBuilder.getBuilder().jsonToObjects(array.toString(), OrganEmployeeBean.class);
                        if (mList == null || mList.size() == 0) {
                        	showCustomToast("暂无数据");
                        }
                        // An empty result is still passed to the adapter, so the list clears as
                        // well as showing the toast. A non-200 code skips this block and only
                        // stops the progress indicator.
                        mAdapter.setList(mList);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                    LogForYJP.i(TAG, e.toString());
                    showCustomToast("数据异常");
                } finally {
                	stopProcess();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                showCustomToast(msg);
            }

        });
	}
	
}
