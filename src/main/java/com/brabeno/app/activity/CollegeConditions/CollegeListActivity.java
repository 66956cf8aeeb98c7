/*
 * Shows a list of colleges fetched from a server in one of six modes chosen by the FROM intent
 * extra: by major code, by major name, by college name, or as a ranked list of one college type.
 * onCreate binds the views, initData sets the titles and starts the first request for the mode,
 * and addListener wires up pull-to-refresh, load-more and item clicks, which re-run the same
 * request. Each request callback stops the refresh indicators, parses a JSON envelope in which
 * code 200 marks success, and hands the shared mColleges list to the adapter. Only the ranked
 * modes page through curPage; the other modes fetch everything at once and turn load-more off.
 */
package com.brabeno.app.activity.CollegeConditions;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.CollegeConditionAdapter;
import com.brabeno.app.model.College;
import com.brabeno.app.model.CollegeRankVo;
import com.brabeno.app.model.PageCollegeRankVo;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CollegeListActivity extends NormalActivity{

	/**
	 * FROM names the extra that holds the mode. MAJOR_CODE, MAJOR_NAME and COLLEGE_NAME serve both
	 * as mode values and as the keys of their own extras, while the SEARCH_ values are modes only.
	 */
	public static final String FROM = "From";
	public static final String MAJOR_CODE = "MAJOR_CODE";
	public static final String MAJOR_NAME = "MAJOR_NAME";
	public static final String COLLEGE_NAME = "COLLEGE_NAME";
	public static final String SEARCH_985 = "SEARCH_985";
	public static final String SEARCH_211 = "SEARCH_211";
	public static final String SEARCH_INDEPENDENT = "SEARCH_INDEPENDENT";
	private static final String TAG = "CollegeListActivity";
	
	@Bind(R.id.tvDownTitle)
	TextView tvDownTitle;
	@Bind(R.id.tvUpTitle)
	TextView tvUpTitle;
	@Bind(R.id.tvTitle)
	TextView tvTitle;
	@Bind(R.id.listview)
	XSwipeMenuListView listview;
	
	private CollegeConditionAdapter mAdapter;
	
	/**
	 * Numeric college types sent as the collegeType query parameter of the ranking request, and
	 * compared in its callback to pick the title text.
	 */
	private int COLLEGE_TYPE_985 = 1;
	private int COLLEGE_TYPE_211 = 2;
	private int COLLEGE_TYPE_INDEPENDENT = 3;
	
	private String mFrom;
	private String majorCode;
	private String majorName;
	private String collegeName;
	
	/**
	 * Backing list shared with the adapter. Refreshes and the non-paged requests replace it with a
	 * new list and load-more appends to it, so it is passed to the adapter again after each
	 * change.
	 */
	private List<College> mColleges = new ArrayList<College>();
	/**
	 * 1-based page number for the ranking request; refresh resets it to 1 and each load-more
	 * raises it by one, while the other modes ignore it.
	 */
	private int curPage = 1;
	
    /**
     * After any refresh or load-more exactly one of these flags is true, and getRankColleges uses
     * them to decide whether a new page replaces or extends mColleges; the initial true value
     * makes the first ranking load a replace.
     */
    private boolean isRefresh = true;
    private boolean isLoadMore = false;
    
    private int collegeType = COLLEGE_TYPE_985;
    /**
     * Caller code read from the REQUESTFROM extra, -1 when absent; the value 600 makes an item
     * click return the college to the caller instead of opening its details.
     */
    private int REQUEST_FROM = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_college_list);
        REQUEST_FROM=getIntent().getIntExtra("REQUESTFROM", -1);
		// Binding must come after setContentView, because the views are looked up in the inflated
		// layout, and before initData, which uses them.
		ButterKnife.bind(this);
		
		initData();
		addListener();
	}
	private void addListener() {
		listview.setPullRefreshEnable(true);
        listview.setPullLoadEnable(true);
        
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (mColleges != null) {
					if(REQUEST_FROM==600){
						Intent intent=new Intent();
						// The clicked position is reduced by one to index mColleges, so the list's
						// first row maps to no college; for example, position 3 selects
						// mColleges.get(2).
						intent.putExtra("KEY_COLLEGENAME", mColleges.get(position-1).getXxmc());
						intent.putExtra("KEY_COLLEGECODE", mColleges.get(position-1).getId());
						intent.putExtra("KEY_LATITUDE", mColleges.get(position-1).getXxwd());
						intent.putExtra("KEY_LONGITUDE", mColleges.get(position-1).getXxjd());
						// Returns the name, id and both coordinate fields, then finishes so the
						// caller receives RESULT_OK.
						setResult(RESULT_OK,intent);
						finish();
					}else{
						startActivity(new Intent(CollegeListActivity.this,
								CollegeConditionMainActivity.class).putExtra("college",
								(Serializable)mColleges.get(position-1)));
					}
				}
			}
        	 
		});
        listview.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				isRefresh = true;
				isLoadMore = false;
				// Refresh restarts from page 1; only the ranked modes send the page, and the
				// others simply reload their whole result.
				curPage = 1;
				if (mFrom.equals(MAJOR_CODE)) {
					getCollegesByMajor(majorCode, majorName);
				}else if (mFrom.equals(MAJOR_NAME)) {
					getCollegesByMajor(null,majorName);
				}else if (mFrom.equals(COLLEGE_NAME)) {
					getCollegesByName(collegeName);
				}else if (mFrom.equals(SEARCH_985)) {
					getRankColleges(collegeType);
				}else if (mFrom.equals(SEARCH_211)) {
					getRankColleges(collegeType);
				}else if (mFrom.equals(SEARCH_INDEPENDENT)) {
					getRankColleges(collegeType);
				}
			}

			@Override
			public void onLoadMore() {
				isLoadMore = true;
				isRefresh = false;
				// The page is raised before the request so getRankColleges asks for the next page.
				// All three ranked modes make the same call because collegeType was fixed in
				// initData.
				curPage = curPage + 1;
				if (mFrom.equals(MAJOR_CODE)) {
					getCollegesByMajor(majorCode, majorName);
				}else if (mFrom.equals(MAJOR_NAME)) {
					getCollegesByMajor(null,majorName);
				}else if (mFrom.equals(COLLEGE_NAME)) {
					getCollegesByName(collegeName);
				}else if (mFrom.equals(SEARCH_985)) {
					getRankColleges(collegeType);
				}else if (mFrom.equals(SEARCH_211)) {
					getRankColleges(collegeType);
				}else if (mFrom.equals(SEARCH_INDEPENDENT)) {
					getRankColleges(collegeType);
				}
			}
		});
	}

	private void initData() {
		mAdapter = new CollegeConditionAdapter(this, mColleges);
		listview.setAdapter(mAdapter);
		// The intent must carry FROM; a value that matches none of the branches leaves the titles
		// unchanged and starts no request.
		mFrom = getIntent().getStringExtra(FROM);
		if (mFrom.equals(MAJOR_CODE)) {
			majorCode = getIntent().getStringExtra(MAJOR_CODE);
			majorName = getIntent().getStringExtra(MAJOR_NAME);
			// The major modes keep the two-line header, and the callback fills tvDownTitle with
			// the college count later.
			tvUpTitle.setText(majorName + "专业");
			getCollegesByMajor(majorCode, majorName);
		}else if (mFrom.equals(MAJOR_NAME)) {
			majorName = getIntent().getStringExtra(MAJOR_NAME);
			tvUpTitle.setText(majorName + "专业");
			getCollegesByMajor(null,majorName);
		}else if (mFrom.equals(COLLEGE_NAME)) {
			collegeName = getIntent().getStringExtra(COLLEGE_NAME);
			tvDownTitle.setVisibility(View.GONE);
			tvUpTitle.setVisibility(View.GONE);
			tvTitle.setVisibility(View.VISIBLE);
			tvTitle.setText("搜索结果");
			getCollegesByName(collegeName);
		}else if (mFrom.equals(SEARCH_985)) {
			tvDownTitle.setVisibility(View.GONE);
			tvUpTitle.setVisibility(View.GONE);
			tvTitle.setVisibility(View.VISIBLE);
			tvTitle.setText("985院校");
			collegeType = COLLEGE_TYPE_985;
			getRankColleges(collegeType);
		}else if (mFrom.equals(SEARCH_211)) {
			tvDownTitle.setVisibility(View.GONE);
			tvUpTitle.setVisibility(View.GONE);
			tvTitle.setVisibility(View.VISIBLE);
			tvTitle.setText("211院校");
			collegeType = COLLEGE_TYPE_211;
			getRankColleges(collegeType);
		}else if (mFrom.equals(SEARCH_INDEPENDENT)) {
			tvDownTitle.setVisibility(View.GONE);
			tvUpTitle.setVisibility(View.GONE);
			tvTitle.setVisibility(View.VISIBLE);
			tvTitle.setText("独立院校");
			collegeType = COLLEGE_TYPE_INDEPENDENT;
			getRankColleges(collegeType);
		}
	}

	/**
	 * 获取排名高校
	 * @param collegeType 院校类型（985、211或独立院校）
	 */
	private void getRankColleges(final int collegeType) {
		RequestParams params = HttpTools.getRequestParams();
		// The collegeType parameter shadows the field, but every caller passes the field's value.
		params.addQueryStringParameter("collegeType",collegeType + "");
		params.addQueryStringParameter("curPage",curPage + "");
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		LogForYJP.i(TAG, "getRankColleges: http://social.example:8080/api/social/college/getRank");
		LogForYJP.log(params);
		http.send(HttpRequest.HttpMethod.GET, "http://social.example:8080/api/social/college/getRank",params,new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> response) {
				stopProcess();
				stopRefreshAndLoadMore();
				LogForYJP.i(TAG, "getRankColleges-->onSuccess: " + response.result);
				try {
					JSONObject jresult = new JSONObject(response.result);
					if(jresult.optInt("code") == 200){
						String json = jresult.optString("body");
						PageCollegeRankVo body = 
								JSONBuilder.getBuilder().jsonToObject(json,PageCollegeRankVo.class);
						if (body != null) {
							// Load-more turns off once the requested page equals the reported
							// total; for example, with totalPage 3, the second load-more asks for
							// page 3 and then disables further loads.
							if (curPage == body.getTotalPage()) {
								listview.setPullLoadEnable(false);
							}else{
								listview.setPullLoadEnable(true);
							}
							// The title becomes the type plus the totalCount from the response,
							// replacing the plain title set in initData.
							if (collegeType == COLLEGE_TYPE_985) {
								tvTitle.setText("985院校（" + body.getTotalCount() + "所）");
							}else if (collegeType == COLLEGE_TYPE_211) {
								tvTitle.setText("211院校（" + body.getTotalCount() + "所）");
							}else if (collegeType == COLLEGE_TYPE_INDEPENDENT) {
								tvTitle.setText("独立院校（" + body.getTotalCount() + "所）");
							}
							List<CollegeRankVo> list = body.getList();
							if (list != null) {
								List<College> newList = new ArrayList<College>();
								// Only the nested College of each ranked entry is kept for the
								// list.
								for (CollegeRankVo collegeRankVo : list) {
									College college = collegeRankVo.getCollege();
									newList.add(college);
								}
								// A refresh replaces the list with the new page, and a load-more
								// appends the page to those already shown.
								if (isRefresh) {
									mColleges = newList;
								}
								if (isLoadMore) {
									mColleges.addAll(newList) ;
								}
								mAdapter.setmColleges(mColleges);
							}
						}
					}else{
						// Any code other than 200 is shown to the user as its code and message;
						// malformed JSON is only printed, after the indicators have already been
						// stopped.
						showCustomToast(jresult.optInt("code") + " " + jresult.optString("message"));
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				} 
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();
				stopRefreshAndLoadMore();
				LogForYJP.i(TAG, "getRankColleges-->onFailure: " + error + " " + msg);
				showCustomToast(error + " " + msg);
			}
		});		
	}
	private void stopRefreshAndLoadMore(){
		listview.stopRefresh();
		listview.stopLoadMore();
	}
	/**
	 * 根据院校名字搜索学院
	 * @param name
	 */
	private void getCollegesByName(String name) {
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("name", name);
		// Offset 0 with a very large limit asks for every match in one response, which is why both
		// callbacks disable load-more.
		params.addQueryStringParameter("offset", 0 + "");
		params.addQueryStringParameter("limit", 9999999+ "");// 返回所有数据
		LogForYJP.i(TAG, "getCollegesByName: http://social.example:8080/api/social/college/getByName");
		LogForYJP.log(params);
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET, "http://social.example:8080/api/social/college/getByName",params,new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> response) {
				stopProcess();
				stopRefreshAndLoadMore();
				listview.setPullLoadEnable(false);
				LogForYJP.i(TAG, "getCollegesByName-->onSuccess: " + response.result);
				try {
					JSONObject jresult = new JSONObject(response.result);
					if(jresult.optInt("code") == 200){
						String json = jresult.optString("body");
						mColleges = JSONBuilder.getBuilder().jsonToObjects(json,College.class);
						mAdapter.setmColleges(mColleges);
					}
					else{
						showCustomToast(jresult.optInt("code") + " " + jresult.optString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} 
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();
				stopRefreshAndLoadMore();
				listview.setPullLoadEnable(false);
				showCustomToast(error + " " + msg);
			}
		});
	}
	
	
	/**
	 * 获取开设了某个专业的高校
	 * @param code
	 */
	private void getCollegesByMajor(String code,String name) {
		RequestParams params = HttpTools.getRequestParams();
		// Sends the tokenId from the stored token info, and adds code and name only when they are
		// non-empty, so the MAJOR_NAME mode, which passes null for code, queries by name alone.
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		if (!TextUtils.isEmpty(code)) {
			params.addQueryStringParameter("code", code);
		}
		if (!TextUtils.isEmpty(name)) {
			params.addQueryStringParameter("name", name);
		}
		LogForYJP.i(TAG, "getCollegesByMajor: http://social.example:8080/api/social/college/faculty/getCollegeByFaculty");
		LogForYJP.log(params);
		HttpUtils http = HttpTools.getHttpUtils();
		// Unlike the other two requests, this one does not call showProcess or stopProcess.
		http.send(HttpRequest.HttpMethod.GET, "http://social.example:8080/api/social/college/faculty/getCollegeByFaculty",params,new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> response) {
				// The whole result arrives in one response, so load-more is turned off before
				// parsing.
				listview.setPullLoadEnable(false);
				stopRefreshAndLoadMore();
				LogForYJP.i(TAG, "getCollegesByMajor-->onSuccess: " + response.result);
				try {
					JSONObject jresult = new JSONObject(response.result);
					if(jresult.optInt("code") == 200){
						String json = jresult.optString("body");
						mColleges = JSONBuilder.getBuilder().jsonToObjects(json,College.class);
						if (mColleges != null) {
							// The count header is set only when parsing produced a list.
							tvDownTitle.setText("（开设院校：" + mColleges.size() + "所）");
						}
						mAdapter.setmColleges(mColleges);
					}else{
						showCustomToast(jresult.optInt("code") + " " + jresult.optString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} 
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// On failure the previous list stays on screen, and only an error toast appears.
				stopRefreshAndLoadMore();
				showCustomToast(error + " " + msg);
			}
		});
	}
}
