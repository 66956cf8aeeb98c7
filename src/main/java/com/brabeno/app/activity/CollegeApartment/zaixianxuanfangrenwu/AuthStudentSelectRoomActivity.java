/*
 * Shows two tabs of organizations for one room-selection task, identified by the intent's taskId:
 * the first (待选房) requests type "2" and the second (已选房) requests type "1". Selecting a tab calls
 * updateTab, which restyles both indicators and calls getTask for the selected tab only. getTask's
 * response replaces that tab's list, sums its members into the tab label, and notifies both
 * adapters. Each adapter renders its list with the same row layout and, on taps, opens either a
 * child-organization screen or a member list, passing the matching type.
 */
package com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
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
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Organization;
import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AuthStudentSelectRoomActivity extends NormalActivity implements TabHost.OnTabChangeListener{

    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.txt_title_layout)
    LinearLayout txtTitleLayout;
    @Bind(R.id.right_text)
    TextView rightText;
    @Bind(R.id.wait_approve_List)
    XSwipeMenuListView waitApproveList;
    @Bind(R.id.over_list)
    XSwipeMenuListView overList;
    @Bind(R.id.tabHost)
    TabHost tabHost;
    /**
     * These are the label views inside the two tab indicators; both updateTab and getTask rewrite
     * their text.
     */
    private TextView waitText;
    private TextView overText;
    private View waitView;
    private View overView;
    @Bind(R.id.over_search_layout)
    LinearLayout overSearchLayout;

    /**
     * Created in initViews; initViewData, reached from the request callback, notifies both.
     */
    private WaitAdapter waitAdapter;
    private OverAdapter overAdapter;

    /**
     * Sum of getMemberCount over the last list received for each tab, not the number of
     * organizations.
     */
    int waitCount = 0;
    int overCount = 0;
    private int processCount = 0;
    private boolean isrun = false;

    /**
     * Backing lists of WaitAdapter and OverAdapter; getTask clears and refills one of them in
     * place, so the adapters keep reading the same list objects.
     */
    private List<Organization> waitTaskList = new ArrayList<Organization>();
    private List<Organization> overTaskList = new ArrayList<Organization>();

    /**
     * getTask sends no request without this value, and every row click passes it on to the next
     * screen.
     */
    private String taskId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auth_student_select_room_layout);
        ButterKnife.bind(this);
        taskId = this.getIntent().getStringExtra("taskId");
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Both adapters are notified even though a response replaces only one list; the other simply
     * redraws its unchanged data.
     */
    private void initViewData(){
        waitAdapter.notifyDataSetChanged();
        overAdapter.notifyDataSetChanged();
    }

    private void initViews(){
        overSearchLayout.setVisibility(View.GONE);
        // setup must precede addTab because this TabHost is taken from the layout rather than
        // hosted by a TabActivity.
        tabHost.setup();
        //initialize the waitView
        waitView = this.getLayoutInflater().inflate(R.layout.tab_layout, null);
        // Both indicators inflate the same tab_layout, so each gets its own tab_title and line
        // views, later found again by index in updateTab.
        waitText = (TextView) waitView.findViewById(R.id.tab_title);
        waitText.setText("待选房");
        waitText.setTextSize(16);
        //initialize the overView
        overView = this.getLayoutInflater().inflate(R.layout.tab_layout, null);
        overText = (TextView) overView.findViewById(R.id.tab_title);
        overText.setText("已选房");
        overText.setTextSize(16);

        // The tags "working" and "over" are the ids onTabChanged receives.
        TabHost.TabSpec t1 = tabHost.newTabSpec("working").setIndicator(waitView).setContent(R.id.linearLayout_working);
        tabHost.addTab(t1);

        TabHost.TabSpec t2 = tabHost.newTabSpec("over").setIndicator(overView).setContent(R.id.linearLayout_over);
        tabHost.addTab(t2);

        // The change listener is registered only after this call, so the initial selection never
        // reaches onTabChanged; updateTab is called directly instead and starts the first request,
        // for type "2".
        tabHost.setCurrentTab(0);
        updateTab(tabHost, waitCount, overCount);

        tabHost.setOnTabChangedListener(this);

        // Pull-to-refresh and load-more are turned off on both lists, so data arrives only through
        // tab selection and onActivityResult.
        waitApproveList.setPullLoadEnable(false);
        waitApproveList.setPullRefreshEnable(false);
        // The adapters are created after updateTab has already started a request; initViewData,
        // run from that request's callback, relies on them existing by then.
        waitAdapter = new WaitAdapter();
        waitApproveList.setAdapter(waitAdapter);

        overList.setPullLoadEnable(false);
        overList.setPullRefreshEnable(false);
        overAdapter = new OverAdapter();
        overList.setAdapter(overAdapter);
    }

    //两个tab的动态加载标记
    private void updateTab(final TabHost tabHost, int waitCount, int overCount) {
        // Walks the tab indicators by index: index 0 styles waitText and index 1 styles overText.
        // A count is written into the label only when it is above zero, so a zero leaves the
        // label's current text as it is. The selected tab gets a visible underline, a blue colour,
        // and a fetch, so every tab change reloads that tab's list.
        for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
            View view = tabHost.getTabWidget().getChildAt(i);
            if(i == 0){
                // This is the underline view of the indicator at this index, shown only for the
                // selected tab.
                TextView line = (TextView) view.findViewById(R.id.line);
                waitText.setTextSize(16);
                waitText.setTypeface(Typeface.SERIF, Typeface.NORMAL);
                if(waitCount > 0){
                    waitText.setText("待选房("+waitCount+")");
                }

                if (tabHost.getCurrentTab() == i) {//选中
                    line.setVisibility(View.VISIBLE);
                    waitText.setTextColor(0xff5599e5);
                    // Type "2" belongs to this first tab; getTask's response branch matches on the
                    // same string to decide which list to replace.
                    getTask("2");
                } else {//不选中
                    line.setVisibility(View.GONE);
                    waitText.setTextColor(0xff000000);
                }

            }else if(i == 1){
                TextView line = (TextView) view.findViewById(R.id.line);
                overText.setTextSize(16);
                overText.setTypeface(Typeface.SERIF, Typeface.NORMAL);
                if(overCount > 0){
                    overText.setText("已选房("+overCount+")");
                }

                if (tabHost.getCurrentTab() == i) {//选中
                    line.setVisibility(View.VISIBLE);
                    overText.setTextColor(0xff5599e5);
                    // Type "1" belongs to the second tab and selects overTaskList in getTask's
                    // response branch.
                    getTask("1");
                } else {//不选中
                    line.setVisibility(View.GONE);
                    overText.setTextColor(0xff000000);
                }
            }

        }
    }

    @OnClick({ R.id.left_button, R.id.right_text})
    @Override
    public void onClick(View v) {
        // Only left_button does anything; right_text is wired to this method by the binder but
        // falls into the default branch.
        switch (v.getId()){
            case R.id.left_button:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onTabChanged(String tabId) {
        // The tab named by tabId is already current when this fires; updateTab then restyles both
        // indicators and fetches the selected tab's list.
        tabHost.setCurrentTabByTag(tabId);
        updateTab(tabHost, waitCount, overCount);
    }

    private void getTask(final String type){
        // With no taskId, no request is sent and no progress indicator is shown, so both lists
        // keep their old contents.
        if(TextUtils.isEmpty(taskId)){
            showCustomToast("taskId为空");
            return;
        }else{
            // showProcess is matched by stopProcess on the success, error-code, JSONException and
            // network-failure paths of the callback.
            showProcess();
            String mySendNoteUrl = "http://campus-server.example:8080/api/app/apartment/onLineChoiceRoomTask/getAlreadyAndWaitChoice";
            RequestParams params = HttpTools.getRequestParams();
            // The query carries the logged-in user's id and token, the current college id from
            // AppConstants, the tab's type and this task's id.
            params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("type",type);
            params.addQueryStringParameter("taskId",taskId);
            HttpUtils http = HttpTools.getHttpUtils();
                http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                    try {
                        String jsonStr = objectResponseInfo.result.toString();
                        JSONObject respose = new JSONObject(jsonStr);

                        // Success means code 200 and a body; a reply with a code and a message is
                        // shown as "code : message", and any other reply gets a generic failure
                        // toast.
                        if(respose != null && respose.has("code") && respose.optInt("code") == 200){
                            if(respose.has("body")){
                                JSONArray jsonArray = respose.getJSONArray("body");
                                // body is read as an array and mapped to Organization objects; if
                                // the mapping returns null, both lists are left as they are, but
                                // the adapters are still notified.
                                List<Organization> taskList = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), Organization.class);
                                if(taskList != null){
                                        if(type.equals("2")){
                                            waitTaskList.clear();
                                            waitTaskList.addAll(taskList);

                                            // The label count sums member counts: organizations
                                            // with 3, 0 and 4 members give waitCount 7 and the
                                            // label "待选房(7)", and an empty array gives "待选房(0)".
                                            int cnt = 0;
                                            for(Organization organization :taskList){
                                                cnt += organization.getMemberCount();
                                            }
                                            waitCount = cnt;
                                            waitText.setText("待选房(" + waitCount + ")");
                                        }else if(type.equals("1")){
                                            overTaskList.clear();
                                            overTaskList.addAll(taskList);

                                            int cnt = 0;
                                            for(Organization organization :taskList){
                                                cnt += organization.getMemberCount();
                                            }
                                            // This overwrites overCount with the same member sum
                                            // and always writes it into the label, including a
                                            // count of 0.
                                            overCount = cnt;
                                            overText.setText("已选房(" + overCount + ")");
                                        }
                                }
                                initViewData();
                            }else{
                                showCustomToast("没有更多数据了");
                            }
                        }else if(respose != null && respose.has("code") && respose.has("message")){
                            showCustomToast(respose.optInt("code") + " : " + respose.optString("message"));
                        }else{
                            showCustomToast("发送失败，稍后请重试");
                        }
                        stopProcess();
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }
                }
                @Override
                public void onFailure(HttpException e, String s) {
                    // On a network failure, the spinner is stopped and a toast is shown, and
                    // neither list nor count changes.
                    stopProcess();
                    showCustomToast("获取数据失败");
                }
            });
        }
    }

    /**
     * Adapter for the second tab, reading overTaskList directly; each row's id is simply its
     * position.
     */
    class OverAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return overTaskList.size();
        }

        @Override
        public Organization getItem(int position) {
            return overTaskList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a new row is inflated only when none is offered, and its holder
            // is kept in the view tag for reuse.
            if(convertView == null){
                convertView = getLayoutInflater().inflate(R.layout.auth_student_list_item, parent, false);
                convertView.setTag(new OverViewHolder(convertView));
            }
            final Organization item = (Organization) getItem(position);
            OverViewHolder holder = (OverViewHolder) convertView.getTag();

            // Name and child count are written only when non-empty, while both click listeners are
            // replaced on every bind, so a recycled row acts on its current item.
            if(item != null){
                if(!TextUtils.isEmpty(item.getName())){
                    holder.itemMainName.setText(item.getName());
                }
                if(!TextUtils.isEmpty(item.getChildOrgCount())){
                    holder.itemChildCount.setText(item.getChildOrgCount());
                }
                holder.itemChildCount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //有子项，跳下去，没有子项不动作
                        int childCount = TextUtils.isEmpty(item.getChildOrgCount()) ? 0 : Integer.valueOf(item.getChildOrgCount());
                        // An empty child count counts as 0; only a positive count opens the next
                        // level, with type 1 marking this second tab.
                        if(childCount > 0){
                            startActivity(new Intent(AuthStudentSelectRoomActivity.this,AuthStudentSelectRoomNextActivity.class)
                                    .putExtra("taskId",taskId)
                                    .putExtra("organizationId",item.getId())
                                    .putExtra("type",1));
                        }
                    }
                });
                // The member count is shown even when it is 0; a tap opens the member list for
                // this organization with type 1 only if the count is positive, and otherwise shows
                // a toast.
                holder.itemPersonCount.setText(item.getMemberCount() + "");
                holder.itemPersonCount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(item.getMemberCount() > 0){//大于0跳转，等于0不跳
                            startActivity(new Intent(AuthStudentSelectRoomActivity.this,AuthStudentSelectRoomApplyListActivity.class)
                                    .putExtra("taskId",taskId)
                                    .putExtra("orgId",item.getId())
                                    .putExtra("type",1));
                        }else{
                            showCustomToast("授权人数为0");
                        }
                    }
                });
            }

            return convertView;
        }

        /**
         * Holds the three row text views, filled by the generated binder when the holder is
         * constructed.
         */
        class OverViewHolder{

            @Bind(R.id.item_main_name)
            TextView itemMainName;
            @Bind(R.id.item_child_count)
            TextView itemChildCount;
            @Bind(R.id.item_person_count)
            TextView itemPersonCount;

            OverViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Renders waitTaskList the same way OverAdapter renders its list, except that both click
     * targets pass type 2, matching the first tab's request type.
     */
    class WaitAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return waitTaskList.size();
        }

        @Override
        public Organization getItem(int position) {
            return waitTaskList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if(convertView == null){
                convertView = getLayoutInflater().inflate(R.layout.auth_student_list_item, parent, false);
                convertView.setTag(new WorkViewHolder(convertView));
            }
            final Organization item = (Organization) getItem(position);
            WorkViewHolder holder = (WorkViewHolder) convertView.getTag();
            if(item != null){
                if(!TextUtils.isEmpty(item.getName())){
                    holder.itemMainName.setText(item.getName());
                }
                if(!TextUtils.isEmpty(item.getChildOrgCount())){
                    holder.itemChildCount.setText(item.getChildOrgCount());
                }
                holder.itemChildCount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //有子项，跳下去，没有子项不动作
                        int childCount = TextUtils.isEmpty(item.getChildOrgCount()) ? 0 : Integer.valueOf(item.getChildOrgCount());
                        // A positive child count opens the next level for this organization with
                        // type 2.
                        if(childCount > 0){
                            startActivity(new Intent(AuthStudentSelectRoomActivity.this,AuthStudentSelectRoomNextActivity.class)
                                    .putExtra("taskId",taskId)
                                    .putExtra("organizationId",item.getId())
                                    .putExtra("type",2));
                        }
                    }
                });
                holder.itemPersonCount.setText(item.getMemberCount() + "");
                holder.itemPersonCount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Type 2 tells the member list that the organization comes from the first
                        // tab.
                        if(item.getMemberCount() > 0){//大于0跳转，等于0不跳
                            startActivity(new Intent(AuthStudentSelectRoomActivity.this,AuthStudentSelectRoomApplyListActivity.class)
                                    .putExtra("taskId",taskId)
                                    .putExtra("orgId",item.getId())
                                    .putExtra("type",2));
                        }else{
                            showCustomToast("授权人数为0");
                        }
                    }
                });
            }

            return convertView;
        }

        /**
         * Holds the three row text views for the first tab, filled by the generated binder on
         * construction.
         */
        class WorkViewHolder{

            @Bind(R.id.item_main_name)
            TextView itemMainName;
            @Bind(R.id.item_child_count)
            TextView itemChildCount;
            @Bind(R.id.item_person_count)
            TextView itemPersonCount;

            WorkViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1101 with result code 1102 reloads the first tab's list, type "2";
        // getTask then refreshes its label and count, and any other result is ignored.
        if(requestCode == 1101 && resultCode == 1102){
            getTask("2");
        }
    }
}
