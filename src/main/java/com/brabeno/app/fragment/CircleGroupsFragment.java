/*
 * Shows a screen of group categories, a search box, a pull-to-refresh list of groups and the
 * user's own group count. On view creation it turns category rows from the local database into
 * colored labels. When online, it fetches the first page of groups and, for a logged-in user, the
 * count over HTTP. Paging sends the id of the last loaded group as lastId, and the shared
 * isRefresh flag keeps refresh and load-more from running together. Category taps, checked tags
 * and searches open CircleGroupSearchResultActivity with type 100; a broadcast receiver resets or
 * re-fetches the count.
 */
package com.brabeno.app.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.CircleGroupSearchResultActivity;
import com.brabeno.app.activity.CreateGroupActivity;
import com.brabeno.app.activity.CreateTeamActivity;
import com.brabeno.app.activity.TeamGroupActivity;
import com.brabeno.app.adapter.GroupListAdapter;
import com.brabeno.app.model.ConfigDetail;
import com.brabeno.app.model.Group;
import com.brabeno.app.model.Tag;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.view.FlowLayout;
import com.brabeno.app.view.TagListView;
import com.brabeno.app.view.TagView;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：组织（圈子）
 */
public class CircleGroupsFragment extends BaseFragment implements XSwipeMenuListView.IXListViewListener {
    /**
     * Root view inflated in onCreateView; initViews looks up every child from it, so it must be
     * set before initViews runs.
     */
    private View view;
	private TextView my_group_count_tv;
	private RelativeLayout my_group_count_layout;
    private XSwipeMenuListView listView1;
    private EditText et_search;
    private FlowLayout mFlowLayout;
    private FlowLayout mTagListView;// 圈子分类
    
    /**
     * Replaced wholesale by requestDatas when a first page arrives; getMore reads its last element
     * as the paging cursor.
     */
    private List<Group> groupslist1 = new ArrayList<Group>();// 所有组织的list
    private GroupListAdapter mAdapter1 = null;//所有组织的adapter
    /**
     * Parallel to circleTypeIds: index i of both arrays describes one category. If the database
     * returns no rows, these single empty entries stay and one label with empty text is built.
     */
    private String[] circleTypes = {
      ""
    };
    private String[] circleTypeIds = {
            ""
    };
    private final List<Tag> mTags = new ArrayList<Tag>();
    private MyTagOnCheckedChangedListener myTagCheckedChangedListener = new MyTagOnCheckedChangedListener();
    /**
     * Set to the view id of the most recently checked TagView and back to -1 when a tag is
     * unchecked.
     */
    private int temp = -1;// 初始化的时候一个都不选中

    /**
     * True while a pull refresh or load-more request is in flight; onRefresh and onLoadMore ignore
     * new triggers while it is set, and every success, failure and no-data path clears it again.
     */
    private boolean isRefresh = false;
    /**
     * Reset to empty on refresh and set by getMore to the id of the last loaded group.
     */
    private String lastId = "";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.circle_groups_layout, container, false);
        RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.teach_group_title_layout);
        rl.setVisibility(View.GONE);
        // initViews must run before initTypeData, because initTypeData adds its labels to
        // mFlowLayout, which initViews finds.
        registerReceiver();
		initViews();
        initTypeData();
		if (NetworkState.hasInternet(getActivity())) {
            requestDatas();
            // The count layout ends up GONE in both branches; only a logged-in user triggers the
            // count request, which needs the user id from TOKENINFO.
            if (checkUserState()) {
                my_group_count_layout.setVisibility(View.GONE);
                getMyGroupCount();
            }else {
                my_group_count_layout.setVisibility(View.GONE);
            }
            
        } else {
            // Offline, no request is made and the list stays empty until a pull refresh succeeds.
            showCustomToast("网络未连接");
        }
        return view;
    }
    
    @Override
    public void onResume() {
        super.onResume();
    }
	/**
	 * Registers on the host activity; onDestroy unregisters the same receiver object, so the two
	 * calls must stay paired.
	 */
	private void registerReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("login_in_success_action");
		filter.addAction("login_out_success_action");
		filter.addAction(CreateGroupActivity.UPDATE_GROUP);
		getActivity().registerReceiver(receiver, filter);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(receiver);
	}
	/**
	 * A logout hides the count and resets its text to "(0)"; the other handled actions hide the
	 * layout and fetch a fresh count.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("login_out_success_action".equals(action)) {
				my_group_count_layout.setVisibility(View.GONE);
				my_group_count_tv.setText("(0)");
			} else if ("login_in_success_action".equals(action)
					||CreateGroupActivity.UPDATE_GROUP.equals(action)
					||CreateTeamActivity.UPDATE_TEAM.equals(action)) {
			    my_group_count_layout.setVisibility(View.GONE);
				getMyGroupCount();
			}
		}
	};
    /**
     * 初始化 圈子（组织）类型数据
     */
    private void initTypeData() {
        // A placeholder entry with key -1 always goes first, so when the database has rows the
        // first label carries the id "-1".
        List<ConfigDetail> dics = new ArrayList<>();
        ConfigDetail configDetail=new ConfigDetail();
        configDetail.setId("-1");
        configDetail.setKey(-1);
        configDetail.setValue("组织团队");
        configDetail.setModel(-1);
        dics.add(configDetail);
        // Reads ConfigDetail rows whose model is "11", ordered by orderNum. Only a non-empty
        // result rebuilds the arrays; with 3 rows, len is 4 and index 0 holds the placeholder.
        List<ConfigDetail> dicList = dbHelper.searchByConditionEqualsOrderby(ConfigDetail.class,"model","11","orderNum",false);
        if (dicList!=null&& dicList.size()>0){
            dics.addAll(dicList);
            int len=dics.size();
            circleTypes = new String[len];
            circleTypeIds =new String[len];
            for (int i=0;i<dics.size();i++){
                ConfigDetail cd = dics.get(i);
                circleTypes[i] = cd.getValue();
                // The integer key becomes a string by concatenation, e.g. -1 becomes "-1".
                circleTypeIds[i] = cd.getKey()+"";
            }
        }
        mTags.clear();
        List<TextView> textViews = new ArrayList<>();
        for (int i = 0; i < circleTypes.length; i++) {
            final TextView tvg = new TextView(getActivity());
            tvg.setText(circleTypes[i]);
            // The category id is stored as the view's tag so the click handler can read it back
            // from the view.
            tvg.setTag(circleTypeIds[i]);
            tvg.setTextColor(Color.parseColor("#ffffff"));
            // The background follows the label's position, so the same category order always gives
            // the same colors.
            tvg.setBackgroundResource(getRandomBackRes(i));
            tvg.setTextSize(15f);
            tvg.setGravity(Gravity.CENTER);
            tvg.setPadding(10,5,10,5);
            tvg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(),
                            CircleGroupSearchResultActivity.class);
                    // Same type value as the search box and the tag listener; a category tap sends
                    // its id as groupType and empty content.
                    intent.putExtra("type", 100);
                    intent.putExtra("groupType", tvg.getTag().toString());
                    intent.putExtra("content", "");
                    startActivity(intent);
                }
            });
            textViews.add(tvg);
        }
        // Clearing first keeps a second call from adding duplicate labels.
        mFlowLayout.removeAllViews();
        if (textViews.size()>0){
            // Each label is a quarter of width minus 20 pixels wide; for a width of 1080 that is
            // 250.
            ViewGroup.LayoutParams glp = new ViewGroup.LayoutParams(width/4-20, ViewGroup.LayoutParams.WRAP_CONTENT);
            for (TextView tv :textViews){
                mFlowLayout.addView(tv,glp);
            }
        }
    }

    /**
     * Picks a background by pos % 10, so the ten shapes repeat every ten labels: pos 12 gives
     * remainder 2 and the shenghuo shape. A negative pos gives a negative remainder, matches no
     * case and falls back to tag_bg.
     */
    private int getRandomBackRes(int pos) {
        int res = R.drawable.tag_bg;
        switch (pos % 10) {
            case 0:
                res = R.drawable.group_btn_jiaoxue_shape;
                break;
            case 1:
                res = R.drawable.group_btn_gongzuo_shape;
                break;
            case 2:
                res = R.drawable.group_btn_shenghuo_shape;
                break;
            case 3:
                res = R.drawable.group_btn_xingqu_shape;
                break;
            case 4:
                res = R.drawable.group_btn_yundong_shape;
                break;
            case 5:
                res = R.drawable.group_btn_jiaoyou_shape;
                break;
            case 6:
                res = R.drawable.group_btn_yule_shape;
                break;
            case 7:
                res = R.drawable.group_btn_other_shape;
                break;
            case 8:
                res = R.drawable.group_btn_hangye_shape;
                break;
            case 9:
                res = R.drawable.group_btn_youxi_shape;
                break;
        }
        return res;
    }

    private void initViews() {
        et_search = (EditText) view
                .findViewById(com.brabeno.app.sxsfdx.R.id.search_edit);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // Only the search action is handled and consumed by returning true; any other
                // action returns false and gets default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v
                            .getContext().getSystemService(
                                    Context.INPUT_METHOD_SERVICE);
                    // The keyboard is hidden before the search screen is opened.
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(
                                v.getApplicationWindowToken(), 0);
                    }
                    // Whitespace-only input counts as empty, but non-empty input is passed on
                    // untrimmed.
                    if (et_search.getText() == null
                            || et_search.getText().toString().trim().equals("")) {
                        showCustomToast("请输入查询条件");
                    } else {
                        getGroupBySearchContent(et_search.getText()
                                .toString());
                    }
                    return true;
                }
                return false;
            }
        });
        mFlowLayout = (FlowLayout) view.findViewById(R.id.circle_type_tagview);
        listView1 = (XSwipeMenuListView) view.findViewById(R.id.cg_listView1);
        // Both gestures call back into this fragment's onRefresh and onLoadMore through the
        // listener set below.
        listView1.setPullRefreshEnable(true);
        listView1.setPullLoadEnable(true);
        listView1.setXListViewListener(this);
        // The adapter starts with the empty list; requestDatas swaps in a new adapter once a
        // non-empty page arrives.
        mAdapter1 = new GroupListAdapter(getActivity(), groupslist1);
        listView1.setAdapter(mAdapter1);
        
        my_group_count_layout = (RelativeLayout) view.findViewById(R.id.my_group_count_layout);
        my_group_count_tv = (TextView) view.findViewById(R.id.my_group_count_tv);
        // Clicks on the count layout are routed to this fragment's onClick.
        my_group_count_layout.setOnClickListener(this);
    }

    @Override
    public void onClick(View arg0) {
        // Only the count layout's id opens a screen; any other id falls through and does nothing.
        switch (arg0.getId()) {
        case R.id.my_group_count_layout:
            Intent intent = new Intent(getActivity(),TeamGroupActivity.class);
            startActivity(intent);
            break;
        }
    }
    
    /**
     * 功能：根据查询内容查询组织
     * @param content
     * void
     */
    private void getGroupBySearchContent(String content) {
        // A text search sends an empty groupType and the typed content, the reverse of a category
        // tap.
        Intent intent = new Intent(getActivity(),
                CircleGroupSearchResultActivity.class);
        intent.putExtra("type", 100);
        intent.putExtra("groupType", "");
        intent.putExtra("content", content);
        startActivity(intent);
    }

    /**
     * 功能：请求数据
     * void
     */
    private void requestDatas() {
        HttpUtils http = HttpTools.getHttpUtils();
        // Cache expiry is set to zero on this HttpUtils instance before the group list is
        // requested.
        http.configCurrentHttpCacheExpiry(0L);
        RequestParams params = HttpTools.getRequestParams();
        // userId is added only for a logged-in user; the other filters go out empty, and an empty
        // lastId asks for the first page.
        if (checkUserState()) {
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        }
        params.addQueryStringParameter("type", "");
        params.addQueryStringParameter("groupType", "");
        params.addQueryStringParameter("collegeId", "");
        params.addQueryStringParameter("founderId", "");
        params.addQueryStringParameter("lastId", "");
        http.send(HttpRequest.HttpMethod.GET,
                "http://social.campus.example:8080/api/social/group/getGroup", params,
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
                        // The initial load runs with isRefresh false, so stopRefresh is called
                        // only after a pull refresh.
                        if (isRefresh) {
                            listView1.stopRefresh();
                            isRefresh = false;
                        }
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            Log.d("info",
                                    "code" + String.valueOf(obj.optInt("code")));
                            // On code 200 the body is a JSON array parsed into Group objects.
                            if (obj.optInt("code") == 200) {
                                JSONArray body = obj.getJSONArray("body");
                                groupslist1 = JSONBuilder.getBuilder()
                                        .jsonToObjects(body.toString(),
                                                Group.class);
                                // An empty page leaves the adapter showing the rows it already
                                // had.
                                if (groupslist1 != null
                                        && groupslist1.size() != 0) {
                                    // A new adapter replaces the old one; a getMore call already
                                    // in flight still appends to the adapter it captured.
                                    mAdapter1 = new GroupListAdapter(getActivity(), groupslist1);
                                    listView1.setAdapter(mAdapter1);
                                    mAdapter1.notifyDataSetChanged();
                                }
                                stopProcess();
                            } else {
                                stopProcess();
                                // Any other code is shown to the user together with the server's
                                // message.
                                showCustomToast(obj.optInt("code") + " "
                                        + obj.optString("message"));
                            }
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // Failure ends progress and any pull refresh before showing a generic
                        // error.
                        stopProcess();
                        if (isRefresh) {
                            listView1.stopRefresh();
                            isRefresh = false;
                        }
                        showCustomToast("获取数据失败");
                    }
                });
    }

    private void getMyGroupCount(){
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        // TOKENINFO is read without a check; onCreateView calls this only after checkUserState
        // passes.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        http.send(HttpRequest.HttpMethod.GET,
                "http://social.campus.example:8080/api/social/group/getMyGroupCount", params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            if (obj.optInt("code") == 200) {
                                // The body is a plain integer; a body of 3 shows as "(3)". A
                                // non-200 code or parse error leaves the text unchanged.
                                int count = obj.getInt("body");
                                my_group_count_tv.setText("(" + count + ")");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                    }
                });
    }
    
    /**
     * 功能:  获取当前列表最后一个组织之后的更多组织
     * void
     */
    private void getMore() {
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        // Local copies pin the list and adapter at call time, so the callback appends to the
        // adapter that was showing when paging began.
        List<Group> glist = groupslist1;
        GroupListAdapter mAdapter = mAdapter1;
            if (glist != null && glist.size() > 0) {
                // The cursor is the id of the last group loaded so far and is sent as lastId.
                lastId = glist.get(glist.size() - 1).getId();
                if (checkUserState()) {
                    params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
                }
                // Unlike requestDatas, no type parameter is sent here.
                params.addQueryStringParameter("groupType", "");
                params.addQueryStringParameter("collegeId", "");
                params.addQueryStringParameter("founderId", "");
                params.addQueryStringParameter("lastId", lastId);

                http.send(
                        HttpRequest.HttpMethod.GET,
                        "http://social.campus.example:8080/api/social/group/getGroup", params,
                        new RequestCallBack<String>() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onLoading(long total, long current,
                                    boolean isUploading) {
                            }

                            @Override
                            public void onSuccess(
                                    ResponseInfo<String> responseInfo) {
                                Log.d("info",
                                        "getMore  groups list"
                                                + responseInfo.result);
                                // A load-more request ends with stopLoadMore rather than
                                // stopRefresh.
                                if (isRefresh) {
                                    listView1.stopLoadMore();
                                    isRefresh = false;
                                }
                                try {
                                    JSONObject obj = new JSONObject(
                                            responseInfo.result);
                                    Log.d("info",
                                            "code"
                                                    + String.valueOf(obj
                                                            .optInt("code")));
                                    if (obj.optInt("code") == 200) {
                                        JSONArray body = obj
                                                .getJSONArray("body");
                                        List<Group> morelist = JSONBuilder
                                                .getBuilder().jsonToObjects(
                                                        body.toString(),
                                                        Group.class);
                                        stopProcess();
                                        // An empty page means the server has nothing after the
                                        // cursor; the toast appears and the adapter is left as is.
                                        if (morelist == null
                                                || morelist.size() == 0) {
                                            showCustomToast("没有更多数据了");
                                        } else {
                                            // New groups are appended after the existing rows.
                                            mAdapter.addItemLast(morelist);
                                            mAdapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        stopProcess();
                                        showCustomToast(obj.optInt("code")
                                                + " "
                                                + obj.optString("message"));
                                    }
                                } catch (JSONException e) {
                                    stopProcess();
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(HttpException error,
                                    String msg) {
                                stopProcess();
                                if (isRefresh) {
                                    listView1.stopLoadMore();
                                    isRefresh = false;
                                }
                                showCustomToast("获取更多数据失败");
                            }
                        });
            } else {
                // With no loaded group there is no cursor, so no request is sent and the load-more
                // indicator is stopped at once.
                if (isRefresh) {
                    listView1.stopLoadMore();
                    isRefresh = false;
                }
                showCustomToast("没有更多数据了");
            }
    }

    @Override
    public void onRefresh() {
        if (NetworkState.hasInternet(getActivity())) {
            if (!isRefresh) {
                isRefresh = true;
                // The cursor is cleared so the reload starts again from the first page.
                lastId = "";
                // The header shows the refresh time in month-day hour:minute:second form.
                listView1.setRefreshTime(new SimpleDateFormat(
                        "MM-dd HH:mm:ss").format(new Date()));
                requestDatas();
            }
        } else {
            showCustomToast("当前无可用网络");
            // Offline, the spinner is stopped at once; isRefresh was never set, so the next pull
            // can try again.
            listView1.stopRefresh();
        }
    }

    @Override
    public void onLoadMore() {
        if (NetworkState.hasInternet(getActivity())) {
            // Because isRefresh is shared, a load-more gesture is skipped while a refresh is
            // running, and the reverse.
            if (!isRefresh) {
                isRefresh = true;
                getMore();
            }
        } else {
            showCustomToast("当前无可用网络");
            listView1.stopLoadMore();
            return;
        }
    }

    /**
     * When a tag becomes checked, its view id is kept in temp and the search screen opens with the
     * tag's title id as groupType; unchecking resets temp to -1.
     */
    class MyTagOnCheckedChangedListener implements TagListView.OnTagCheckedChangedListener {
        @Override
        public void onTagCheckedChanged(TagView tagView, Tag tag) {
            if (tagView.isChecked()) {
                temp = tagView.getId();
                Intent intent = new Intent(getActivity(),
                        CircleGroupSearchResultActivity.class);
                intent.putExtra("type", 100);
                intent.putExtra("groupType",tag.getTitleId());
                intent.putExtra("content", "");
                startActivity(intent);
            } else {
                temp = -1;
            }
        }
    }
    
}
