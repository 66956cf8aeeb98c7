/*
 * Shows dictionary-entry review records for one college in three tabs: pending, reviewed and
 * rejected. Each tab caches its own list, and all three share one DicCheckAdapter. The selected
 * tab sets authStatus. getData sends that status to the server, parses the response into
 * DictionaryAuth objects, stores them in the current tab's list and passes them to the adapter.
 * Pull-to-refresh, a tap on the empty state, a successful return from a review or detail screen,
 * and a successful delete all call onRefresh, which refetches the current tab. In the rejected
 * tab, rows the user may delete get a swipe delete action.
 */
package com.brabeno.app.activity.SchoolDictionary;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.model.DictionaryAuth;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 词条审核页面
 */
public class DicCheckActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{
    /**
     * Title and count text views of the three tab indicators; the tab listener restyles them so
     * only the selected tab looks active.
     */
    private TextView tabButton1,tabButton2,tabButton3;
    private TextView tab1count,tab2count,tab3count;
    private DicCheckAdapter mAdapter;
    /**
     * Cached results per status: list 1 holds "0", list 2 holds "1" and list 3 holds "2". A list
     * stays null until its tab has been fetched. It can be set to null or empty again when a fetch
     * returns no rows.
     */
    private List<DictionaryAuth> mDictionaryAuthList1,mDictionaryAuthList2,mDictionaryAuthList3;
    /**
     * Used for both the review screen and the detail screen; onActivityResult refetches when
     * either returns RESULT_OK.
     */
    private static final int REQUEST_CODE_DETAIL = 100;

    /**
     * 0：待审核；1：已审核；2：未通过
     */
    private String authStatus = "0";
    /**
     * Read from the launching intent's "collegeId" extra and sent with every fetch.
     */
    private String collegeId;
    @Bind(R.id.listview)
    XSwipeMenuListView listview;
    @Bind(R.id.tvNoDataTxt)
    TextView tvNoDataTxt;
    @Bind(R.id.llNoData)
    LinearLayout llNoData;
    @Bind(R.id.llTitle)
    LinearLayout llTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before ButterKnife.bind, and bind must run before
        // initViews, which uses the bound listview, llTitle and llNoData.
        setContentView(R.layout.activity_dic_check);
        ButterKnife.bind(this);
        initViews();
        // The first fetch uses the default authStatus "0", which matches the first tab, selected
        // by default.
        getData();
    }

    private void stopRefreshAndLoadMore(){
        listview.stopRefresh();
        listview.stopLoadMore();
    }

    private void initViews() {
        collegeId = getIntent().getStringExtra("collegeId");
        setTitle("词条审核");

        // Each indicator is a separately inflated copy of the same layout, so the three tabs have
        // their own TextViews even though the ids are the same.
        RelativeLayout v1 = (RelativeLayout)LayoutInflater.from(this).inflate(R.layout.paper_tab_layout, null);
        tabButton1 = (TextView)v1.findViewById(R.id.tv_tab_1);
        tab1count  = (TextView)v1.findViewById(R.id.tv_tab_1_count);
        final TextView tabLine1 = (TextView)v1.findViewById(R.id.tv_tab_bottom_text);
        tabButton1.setText("待审核");

        RelativeLayout v2 = (RelativeLayout)LayoutInflater.from(this).inflate(R.layout.paper_tab_layout, null);
        tabButton2 = (TextView)v2.findViewById(R.id.tv_tab_1);
        tab2count  = (TextView)v2.findViewById(R.id.tv_tab_1_count);
        final TextView tabLine2 = (TextView)v2.findViewById(R.id.tv_tab_bottom_text);
        tabButton2.setText("已审核");

        RelativeLayout v3 = (RelativeLayout)LayoutInflater.from(this).inflate(R.layout.paper_tab_layout, null);
        tabButton3 = (TextView)v3.findViewById(R.id.tv_tab_1);
        tab3count  = (TextView)v3.findViewById(R.id.tv_tab_1_count);
        final TextView tabLine3 = (TextView)v3.findViewById(R.id.tv_tab_bottom_text);
        tabButton3.setText("未通过");

        // Starts with tab 1 looking active: tabs 2 and 3 get dimmed semi-transparent text and
        // transparent underlines, and tab 1 keeps its look as inflated.
        tabLine2.setBackgroundColor(Color.parseColor("#00000000"));
        tabButton2.setTextColor(Color.parseColor("#80ffffff"));
        tab2count.setTextColor(Color.parseColor("#80ffffff"));
        tabLine3.setBackgroundColor(Color.parseColor("#00000000"));
        tabButton3.setTextColor(Color.parseColor("#80ffffff"));
        tab3count.setTextColor(Color.parseColor("#80ffffff"));

        final TabHost tabHost = (TabHost) this.findViewById(R.id.tabhost);
        // setup() must be called before addTab when the TabHost is found with findViewById.
        tabHost.setup();
        // The tag strings "tab1" to "tab3" are the ids that onTabChanged compares against.
        tabHost.addTab(tabHost
                .newTabSpec("tab1")
                .setIndicator(v1)
                .setContent(R.id.linear1));
        tabHost.addTab(tabHost
                .newTabSpec("tab2")
                .setIndicator(v2)
                .setContent(R.id.linear2));
        tabHost.addTab(tabHost
                .newTabSpec("tab3")
                .setIndicator(v3)
                .setContent(R.id.linear3));
        // On a tab change, the listener highlights the chosen tab and dims the other two, then
        // sets authStatus. It then either shows that tab's cached list or fetches it. For example,
        // the first switch to "tab2" sets authStatus to "1" and calls getData, because
        // mDictionaryAuthList2 is null. A later switch back with three cached rows shows them at
        // once, without a request.
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

            @Override
            public void onTabChanged(String tabId) {
                if (tabId.equals("tab1")) {
                    tabButton1.setTextColor(Color.parseColor("#ffffffff"));
                    tab1count.setTextColor(Color.parseColor("#ffffffff"));
                    tabLine1.setBackgroundColor(Color.parseColor("#fada77"));
                    tabButton2.setTextColor(Color.parseColor("#80ffffff"));
                    tab2count.setTextColor(Color.parseColor("#80ffffff"));
                    tabLine2.setBackgroundColor(Color.parseColor("#00000000"));
                    tabButton3.setTextColor(Color.parseColor("#80ffffff"));
                    tab3count.setTextColor(Color.parseColor("#80ffffff"));
                    tabLine3.setBackgroundColor(Color.parseColor("#00000000"));
                    authStatus = "0";
                    // An empty cached list also triggers a fetch, so a tab that showed the empty
                    // state asks the server again each time it is opened.
                    if(mDictionaryAuthList1 == null || mDictionaryAuthList1.size() == 0){
                        getData();
                    } else{
                        // Restores the title, list and empty-state visibility, which a previous
                        // empty result on another tab may have changed.
                        llTitle.setVisibility(View.VISIBLE);
                        listview.setVisibility(View.VISIBLE);
                        llNoData.setVisibility(View.GONE);
                        mAdapter.setList(mDictionaryAuthList1);
                    }
                } else if (tabId.equals("tab2")) {
                    tabButton1.setTextColor(Color.parseColor("#80ffffff"));
                    tab1count.setTextColor(Color.parseColor("#80ffffff"));
                    tabLine1.setBackgroundColor(Color.parseColor("#00000000"));
                    tabButton2.setTextColor(Color.parseColor("#ffffffff"));
                    tab2count.setTextColor(Color.parseColor("#ffffffff"));
                    tabLine2.setBackgroundColor(Color.parseColor("#fada77"));
                    tabButton3.setTextColor(Color.parseColor("#80ffffff"));
                    tab3count.setTextColor(Color.parseColor("#80ffffff"));
                    tabLine3.setBackgroundColor(Color.parseColor("#00000000"));
                    authStatus = "1";
                    if(mDictionaryAuthList2 == null || mDictionaryAuthList2.size() == 0){
                        getData();
                    } else{
                        llTitle.setVisibility(View.VISIBLE);
                        listview.setVisibility(View.VISIBLE);
                        llNoData.setVisibility(View.GONE);
                        mAdapter.setList(mDictionaryAuthList2);
                    }
                } else if (tabId.equals("tab3")) {
                    tabButton1.setTextColor(Color.parseColor("#80ffffff"));
                    tab1count.setTextColor(Color.parseColor("#80ffffff"));
                    tabLine1.setBackgroundColor(Color.parseColor("#00000000"));
                    tabButton2.setTextColor(Color.parseColor("#80ffffff"));
                    tab2count.setTextColor(Color.parseColor("#80ffffff"));
                    tabLine2.setBackgroundColor(Color.parseColor("#00000000"));
                    tabButton3.setTextColor(Color.parseColor("#ffffffff"));
                    tab3count.setTextColor(Color.parseColor("#ffffffff"));
                    tabLine3.setBackgroundColor(Color.parseColor("#fada77"));
                    authStatus = "2";
                    if(mDictionaryAuthList3 == null || mDictionaryAuthList3.size() == 0){
                        getData();
                    } else{
                        llTitle.setVisibility(View.VISIBLE);
                        listview.setVisibility(View.VISIBLE);
                        llNoData.setVisibility(View.GONE);
                        mAdapter.setList(mDictionaryAuthList3);
                    }
                }
            }
        });
        // Pull-to-refresh is on and load-more is off; refresh gestures call this activity's
        // onRefresh.
        listview.setPullRefreshEnable(true);
        listview.setPullLoadEnable(false);
        listview.setXListViewListener(this);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item comes from the list itself at the clicked position; if that gives null,
                // nothing opens.
                DictionaryAuth item = (DictionaryAuth) parent.getItemAtPosition(position);
                if(item != null){
                    // Pending entries (status 0) open the review screen. Every other status opens
                    // the read-only detail screen, with "TYPE" telling it which extra holds the
                    // record.
                    if(item.getAuthStatus() == 0){
                        Intent intent = new Intent(context, DicReviewActivity.class);
                        intent.putExtra("item", item);
                        startActivityForResult(intent, REQUEST_CODE_DETAIL);
                    } else{
                        Intent intent = new Intent(context, DicDetailActivity.class);
                        intent.putExtra("TYPE", "DictionaryAuth");
                        intent.putExtra("DictionaryAuth", item);
                        startActivityForResult(intent, REQUEST_CODE_DETAIL);
                    }
                }
            }
        });
        // Only rows of view type 0 get a delete item. getItemViewType returns 0 only in the
        // rejected tab, and then only when AppConstants.isAdmin is 2 or the row belongs to the
        // current user; all other rows get an empty menu.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                if(menu.getViewType()==0){
                    // create "delete" item
                    SwipeMenuItem deleteItem = new SwipeMenuItem(
                            getApplicationContext());
                    // set item background
                    deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F,
                            0x25)));
                    // set item width
                    deleteItem.setWidth(dp2px(90));
                    // set item title
                    deleteItem.setTitle("删除");
                    // set item title fontsize
                    deleteItem.setTitleSize(18);
                    // set item title font color
                    deleteItem.setTitleColor(Color.WHITE);
                    // add to menu
                    menu.addMenuItem(deleteItem);
                }
            }
        };
        listview.setMenuCreator(creator);
        listview.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The item is taken from the rejected-tab list because only type-0 rows have a
                // menu, and those appear only while authStatus is "2". Index 0 is the single
                // delete item.
                final DictionaryAuth item = mDictionaryAuthList3.get(position);
                switch (index) {
                    case 0:
                        CustomDialog(context, "提示", "确认删除该词条？", 0);
                        // Confirming closes the dialog and deletes by the entry's id; cancelling
                        // only closes it.
                        okButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                DelDic(item.getId());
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

        // mDictionaryAuthList1 is still null here, because getData runs after initViews, so the
        // list starts with zero rows until the first response arrives.
        mAdapter = new DicCheckAdapter(mDictionaryAuthList1);
        listview.setAdapter(mAdapter);
    }

    /**
     * 获取数据
     */
    private void getData() {
        // Requests the records for the current authStatus and collegeId, then fills the matching
        // tab's cache and the adapter.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", collegeId);
        LogForYJP.i(TAG, "getData: " + SelectCollegeActivity.getCollegeNameById(this, collegeId));
        params.addQueryStringParameter("authStatus", authStatus);
        HttpUtils hu = HttpTools.getHttpUtils();
        hu.send(HttpRequest.HttpMethod.GET,
                "http://app-server.example:8080/api/social/dictionary/auth/get",
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogForYJP.i(TAG, "获取词条审核信息——>onSuccess: "+ responseInfo.result);
                        // Pull-to-refresh indicators are stopped for any response, before its code
                        // is checked.
                        stopRefreshAndLoadMore();
                        try {
                            JSONObject object = new JSONObject(responseInfo.result);
                            // Lists and views are updated only when the response code is 200; any
                            // other code leaves the current display as it is.
                            if (200 == object.optInt("code")) {
                                List<DictionaryAuth> newList = JSONBuilder.getBuilder().jsonToObjects(object.optString("body"), DictionaryAuth.class);
                                if (newList != null&&newList.size()>0) {
                                    llTitle.setVisibility(View.VISIBLE);
                                    listview.setVisibility(View.VISIBLE);
                                    llNoData.setVisibility(View.GONE);
                                    if(mAdapter==null){
                                        mAdapter = new DicCheckAdapter(null);
                                    }
                                    // The rows go into the list of the current status. For
                                    // example, with authStatus "2" and four rows,
                                    // mDictionaryAuthList3 holds the four rows and the adapter
                                    // shows them.
                                    if(authStatus.equals("0")){
                                        mDictionaryAuthList1 = newList;
                                        mAdapter.setList(mDictionaryAuthList1);
                                    } else if(authStatus.equals("1")){
                                        mDictionaryAuthList2 = newList;
                                        mAdapter.setList(mDictionaryAuthList2);
                                    } else if(authStatus.equals("2")){
                                        mDictionaryAuthList3 = newList;
                                        mAdapter.setList(mDictionaryAuthList3);
                                    }
                                } else{
                                    // For a null or empty result, the value is still cached, so
                                    // the next switch to this tab refetches. The adapter is given
                                    // the list, and getCount treats null as zero rows. The title
                                    // and list are then hidden and the empty-state view is shown.
                                    if(authStatus.equals("0")){
                                        mDictionaryAuthList1 = newList;
                                    } else if(authStatus.equals("1")){
                                        mDictionaryAuthList2 = newList;
                                    } else if(authStatus.equals("2")){
                                        mDictionaryAuthList3 = newList;
                                    }
                                    mAdapter.setList(newList);
                                    llTitle.setVisibility(View.GONE);
                                    listview.setVisibility(View.GONE);
                                    llNoData.setVisibility(View.VISIBLE);
                                }
                                stopProcess();
                            }
                        } catch (JSONException e) {
                            // A body that cannot be parsed is only logged; the finally block still
                            // hides the progress indicator.
                            e.printStackTrace();
                        } finally {
                            stopProcess();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // On a network failure the progress and refresh indicators are stopped,
                        // and the cached lists and views are left unchanged.
                        LogForYJP.i(TAG, "获取词条审核信息——>onFailure: "+ error +" "+msg);
                        stopProcess();
                        stopRefreshAndLoadMore();
                    }
                });
    }

    /**
     * 删除词条
     * @param id
     */
    private void DelDic(String id){
        // Sends a DELETE with the token, the current user's id and the entry id as query
        // parameters. On success it refetches the current tab.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("postId", id);
        HttpUtils hu = HttpTools.getHttpUtils();
        // Sets this HttpUtils instance's default cache expiry to zero before the delete request is
        // sent.
        hu.configDefaultHttpCacheExpiry(0);
        hu.send(HttpRequest.HttpMethod.DELETE,
                "http://app-server.example:8080/api/social/dictionary/auth/delete",
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        String result = responseInfo.result;
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // getInt throws if "code" is missing. The catch below then shows the
                            // failure toast with the exception message.
                            if (jsonObject.getInt("code") == 200) {
                                ToastUtil.showS(context, "删除词条成功");
                                // Refetches the current tab, which is the rejected tab when the
                                // delete came from the swipe menu, so the deleted row disappears.
                                onRefresh();//刷新列表
                            } else {
                                ToastUtil.showS(context, "删除词条失败");
                            }
                        } catch (Exception e) {
                            ToastUtil.showS(context, "删除词条失败:" + e.getMessage());
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException exception, String s) {
                        stopProcess();
                        ToastUtil.showS(context, "删除词条失败："+s);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from the review or detail screen triggers a refetch; cancelling
        // leaves the list as it is.
        if (requestCode == REQUEST_CODE_DETAIL && resultCode == RESULT_OK) {
            //返回成功后刷新数据
            onRefresh();
        }
    }

    /**
     * One adapter serves all three tabs; setList swaps in the list of the current tab and redraws.
     */
    public class DicCheckAdapter extends BaseAdapter {
        private List<DictionaryAuth> mList;

        /**
         * Two view types keep recycled rows that carry a swipe delete menu (type 0) apart from
         * rows without one (type 1).
         */
        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // This is reached only for positions below getCount, so mList is not null here. For
            // example, with authStatus "2" and isAdmin not 2, a row is type 0 only when its userId
            // equals the current user's id. In tabs "0" and "1" every row is type 1.
            DictionaryAuth item = mList.get(position);
            if(authStatus.equals("2") && (AppConstants.isAdmin == 2 || item.getUserId().equals(AppConstants.USERINFO.getId()))){
                return 0;
            }
            return 1;
        }

        public DicCheckAdapter(List<DictionaryAuth> arrayList){
            mList = arrayList;
        }

        public void setList(List<DictionaryAuth> actList){
            mList = actList;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows, so a null fetch result simply empties the list.
            return mList == null ? 0 : mList.size();
        }

        @Override
        public DictionaryAuth getItem(int position) {
            return mList == null ? null : mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position is used as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A new row is inflated only when there is no recycled view; its ViewHolder is kept in
            // the view's tag so recycled rows skip the lookups.
            if(convertView == null){
                convertView = LayoutInflater.from(DicCheckActivity.this).inflate(R.layout.item_dic_check, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            DictionaryAuth item = getItem(position);
            if(item != null){
                holder.tvName.setText(item.getName());

                // The time shown is authTime if present, otherwise createTime, otherwise blank.
                // The blank case clears text left over from a recycled row.
                if(!TextUtils.isEmpty(item.getAuthTime())){
                    holder.tvTime.setText(item.getAuthTime());
                } else if(!TextUtils.isEmpty(item.getCreateTime())){
                    holder.tvTime.setText(item.getCreateTime());
                } else{
                    holder.tvTime.setText("");
                }

                // Status 0 and 1 have their own label and color; any other value is shown as
                // rejected in red.
                if(item.getAuthStatus() == 0){
                    holder.tvType.setText("待审核");
                    holder.tvType.setTextColor(Color.parseColor("#f6b404"));
                } else if(item.getAuthStatus() == 1){
                    holder.tvType.setText("已审核");
                    holder.tvType.setTextColor(Color.parseColor("#333333"));
                } else{
                    holder.tvType.setText("未通过");
                    holder.tvType.setTextColor(Color.parseColor("#f4261b"));
                }
            }
            return convertView;
        }

        class ViewHolder{
            @Bind(R.id.tvName)
            TextView tvName;
            @Bind(R.id.tvTime)
            TextView tvTime;
            @Bind(R.id.tvType)
            TextView tvType;

            /**
             * The generated binder fills tvName, tvTime and tvType from this row view.
             */
            ViewHolder(View view){
                ButterKnife.bind(this, view);
            }
        }
    }

    @Override
    public void onRefresh() {
        getData();
    }

    @Override
    public void onLoadMore() {

    }

    /**
     * The generated binder routes clicks on both the empty-state text and its container here, so a
     * tap on the empty state retries the fetch.
     */
    @OnClick({R.id.tvNoDataTxt, R.id.llNoData})
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.llNoData:
            case R.id.tvNoDataTxt:
                onRefresh();
                break;
        }
    }
}
