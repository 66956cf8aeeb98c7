/*
 * Shows change-room approval requests in two tabs, one for pending and one for already-handled
 * requests, and loads each tab's list from the server when that tab is selected or searched.
 * Selecting a tab runs updateTab, which restyles both tab labels and calls getTask for the
 * selected tab. getTask refills the matching list, stores the two counts the server reports, and
 * calls initViewData to redraw both adapters. WaitAdapter and OverAdapter share one row layout and
 * the WorkViewHolder, and tapping a row opens the detail screen for that request.
 */
package com.brabeno.app.activity.CollegeApartment.approveChangeRoom;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.EditText;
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline.ApproveCellListActivity;
import com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline.bean.ApproveList;
import com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline.bean.WaitAlreadyApproveList;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity registers itself as the tab-change listener, so switching tabs is what triggers a
 * reload of the newly shown list.
 */
public class ApproveChangeRoom extends NormalActivity implements TabHost.OnTabChangeListener{
    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(com.brabeno.app.R.id.txt_title_layout)
    LinearLayout txtTitleLayout;
    @Bind(R.id.right_text)
    TextView rightText;
    @Bind(com.brabeno.app.R.id.wait_approve_List)
    com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView waitApproveList;
    @Bind(com.brabeno.app.R.id.over_list)
    com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView overList;
    @Bind(com.brabeno.app.R.id.tabHost)
    TabHost tabHost;
    @Bind(com.brabeno.app.R.id.wait_search_edit)
    EditText waitSearchEdit;
    @Bind(com.brabeno.app.R.id.wait_search_layout)
    LinearLayout waitSearchLayout;
    @Bind(com.brabeno.app.R.id.over_search_edit)
    EditText overSearchEdit;
    @Bind(com.brabeno.app.R.id.over_search_layout)
    LinearLayout overSearchLayout;
    /**
     * Counts from the most recent successful response. They are written into the tab labels only
     * on the next updateTab call, and only when greater than zero.
     */
    int waitCount=0;
    int overCount=0;
    /**
     * Label and indicator views inflated in initViews. updateTab restyles these labels directly
     * rather than looking them up in the tab widget.
     */
    private TextView waitText;
    private View waitView;
    private TextView overText;
    private View overView;

    /**
     * Created in initViews after the first updateTab call; initViewData relies on both being
     * non-null.
     */
    private WaitAdapter waitAdapter;
    private OverAdapter overAdapter;
    private int processCount=0;
    private boolean isrun=false;


    /**
     * Backing lists for the two adapters. getTask clears and refills them in place, so each
     * adapter keeps reading the same list object.
     */
    private List<ApproveList> waitTaskList = new ArrayList<ApproveList>();
    private List<ApproveList> overTaskList = new ArrayList<ApproveList>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, since every bound view is looked up in
        // it.
        setContentView(com.brabeno.app.R.layout.approve_select_room_layout);
        ButterKnife.bind(this);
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

    private void initViewData(){
        waitAdapter.notifyDataSetChanged();
        overAdapter.notifyDataSetChanged();
    }
    private void initViews() {
        titleTxt.setText("换宿审批");
        rightText.setVisibility(View.GONE);
        // setup() must run before addTab when the TabHost is not hosted by a TabActivity.
        tabHost.setup();
        // Both indicators come from the same tab_layout. Each keeps its own reference so its title
        // can be changed later.
        waitView = getLayoutInflater().inflate(com.brabeno.app.R.layout.tab_layout, null);
        waitText = (TextView) waitView.findViewById(com.brabeno.app.R.id.tab_title);
        waitText.setText("待审批");
        waitText.setTextSize(16);
        overView = getLayoutInflater().inflate(com.brabeno.app.R.layout.tab_layout, null);
        overText = (TextView) overView.findViewById(com.brabeno.app.R.id.tab_title);
        overText.setText("已审批");
        overText.setTextSize(16);
        // Tab 0 is tagged "working" and shows the pending list. Tab 1 is tagged "over" and shows
        // the handled list. updateTab and the search boxes rely on this order.
        TabHost.TabSpec page1 = tabHost.newTabSpec("working").setIndicator(waitView)
                .setContent(com.brabeno.app.R.id.linearLayout_working);
        tabHost.addTab(page1);
        TabHost.TabSpec page2 = tabHost.newTabSpec("over").setIndicator(overView)
                .setContent(com.brabeno.app.R.id.linearLayout_over);
        tabHost.addTab(page2);
        // The listener is set only after this, so selecting the first tab does not fire
        // onTabChanged. updateTab is called explicitly instead, and it issues the first request
        // for the pending list. Its callback ends in initViewData, which uses the adapters created
        // just below.
        tabHost.setCurrentTab(0);
        updateTab(tabHost,waitCount,overCount);
        tabHost.setOnTabChangedListener(this);
        // Pull-to-refresh and load-more are turned off. Each request replaces the whole list, and
        // reloads come only from tab changes, searches and onActivityResult.
        waitApproveList.setPullLoadEnable(false);
        waitApproveList.setPullRefreshEnable(false);
        waitAdapter = new WaitAdapter();
        waitApproveList.setAdapter(waitAdapter);
        overList.setPullLoadEnable(false);
        overList.setPullRefreshEnable(false);
        overAdapter = new OverAdapter();
        overList.setAdapter(overAdapter);
        // The search key or Enter reloads the pending list filtered by the typed text. Returning
        // true consumes the action, and any other action is left to the default handling.
        waitSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) { //判断是否是搜索键或回车键
                    String string=waitSearchEdit.getText().toString();
                    // Both branches end up alike for an empty box, because getTask leaves out the
                    // search parameter when the text is empty, so the unfiltered list is
                    // requested.
                    if(!TextUtils.isEmpty(string)){
                        getTask("1",string);
                    }else{
                        getTask("1","");

                    }
                    return true;
                }
                return false;
            }
        });
        // Same as the pending box, but it reloads status "2", the handled list.
        overSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) { //判断是否是搜索键或回车键
                    String string=overSearchEdit.getText().toString();
                    if(!TextUtils.isEmpty(string)){
                        getTask("2",string);
                    }else{
                        getTask("2","");
                    }
                    return true;
                }
                return false;
            }
        });
    }
    /**
     * Called on every tab change. It resets both labels' size and typeface, appends a count when
     * it is above zero (e.g. waitCount 3 gives the pending label "(3)" after its title), and
     * highlights the selected tab in blue with its underline shown. It also requests that tab's
     * list, using the current text of its search box. A count of 0 leaves the label text as it
     * was.
     */
    private void updateTab(TabHost tabHost,int waitCount,int overCount) {
        for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
            View view = tabHost.getTabWidget().getChildAt(i);
            if (i == 0) {
                // The underline view is looked up inside the indicator inflated from tab_layout,
                // which is the child at this index of the tab widget.
                TextView line = (TextView) view.findViewById(com.brabeno.app.R.id.line);

                waitText.setTextSize(16);
                waitText.setTypeface(Typeface.SERIF, Typeface.NORMAL);
                if (waitCount > 0) {
                    waitText.setText("待审批("+waitCount+")");
                }
                // Only the selected tab triggers a request, so one tab change makes exactly one
                // getTask call.
                if (tabHost.getCurrentTab() == i) {//选中
                    line.setVisibility(View.VISIBLE);
                    waitText.setTextColor(0xff5599e5);
                    String string=waitSearchEdit.getText().toString();
                    if(!TextUtils.isEmpty(string)){
                        getTask("1",string);
                    }else{
                        getTask("1","");
                    }
                } else {//不选中
                    line.setVisibility(View.GONE);
                    waitText.setTextColor(Color.BLACK);
                }
            } else if (i == 1) {
                // Mirrors the branch above for tab 1, the handled list, with status "2".
                TextView  line = (TextView) view.findViewById(com.brabeno.app.R.id.line);
                overText.setTextSize(16);
                overText.setTypeface(Typeface.SERIF, Typeface.NORMAL);
                if (overCount > 0) {
                    overText.setText("已审批("+overCount+")");
                }
                if (tabHost.getCurrentTab() == i) {//选中
                    line.setVisibility(View.VISIBLE);
                    overText.setTextColor(0xff5599e5);
                    String string=overSearchEdit.getText().toString();
                    if(!TextUtils.isEmpty(string)){
                        getTask("2",string);
                    }else{
                        getTask("2","");
                    }
                } else {//不选中
                    line.setVisibility(View.GONE);
                    overText.setTextColor(Color.BLACK);
                }
            }
        }
    }
    /**
     * A single handler for both bound buttons, chosen by view id. The back button closes the
     * activity.
     */
    @OnClick({R.id.left_button, R.id.right_text})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_button:
                finish();
                break;
            // The right-hand text is hidden in initViews, so this branch runs only if something
            // makes it visible again.
            case R.id.right_text:
                startActivity(new Intent(ApproveChangeRoom.this, ApproveCellListActivity.class));
                break;
        }
    }

    /**
     * Selects the tab by its tag, then lets updateTab restyle both labels and reload the newly
     * selected list.
     */
    @Override
    public void onTabChanged(String tabId) {
        tabHost.setCurrentTabByTag(tabId);
        updateTab(tabHost, waitCount, overCount);
    }

    /**
     * Requests one list from the server. approveStatus "1" means pending and "2" means handled,
     * and search is sent only when non-empty. On a 200 code with a body, it stores both counts,
     * replaces the list that matches the status, and redraws both adapters. Every path shown in
     * the callback calls stopProcess to close the progress shown at the start.
     */
    private void getTask(final String approveStatus,String search) {
        showProcess();
        String mySendNoteUrl= "http://api.school.example:8080/api/app/apartment/changeRoomApprove/getWaitAlreadyApproveList";
        RequestParams params = HttpTools.getRequestParams();
        // The user and token ids come from the app's shared token info, and the college id from
        // AppConstants. These must be set before this screen loads data.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("approveStatus", approveStatus);
        if(!TextUtils.isEmpty(search))
            params.addQueryStringParameter("search", search);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl,params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    JSONObject object = new JSONObject(result);
                    // A response counts as successful only when "code" is present and equals 200.
                    // Anything else falls to the message toast below.
                    if (object != null && object.has("code") && object.optInt("code")== 200) {
                        if (object.has("body")){

                            JSONObject body = object.getJSONObject("body");
                            // The body is re-serialised and mapped onto WaitAlreadyApproveList.
                            // That object holds both counts and the list for the requested status.
                            WaitAlreadyApproveList data = JSONBuilder.getBuilder().jsonToObject(body.toString(), WaitAlreadyApproveList.class);
                            if(data!=null){
                                // Both counts are refreshed on every response, whichever tab
                                // asked. The labels show them only after the next updateTab.
                                waitCount=data.getWaitCount();
                                overCount=data.getAlreadyCount();
                            }

                            // Only the list for the requested status is replaced. The other tab's
                            // list keeps its last contents until that tab is loaded again.
                            if(approveStatus.equals("1")){
                                waitTaskList.clear();
                                // An empty or missing list still clears the old entries, so the
                                // tab ends up empty instead of showing stale rows.
                                if(data.getApproveLists() != null && data.getApproveLists().size() > 0) {
                                    waitTaskList.addAll(data.getApproveLists());
                                }
                            }else if(approveStatus.equals("2")){
                                overTaskList.clear();
                                if(data.getApproveLists() != null && data.getApproveLists().size() > 0) {
                                    overTaskList.addAll(data.getApproveLists());
                                }
                            }
                            // Redraws both lists, and must come after the list contents change.
                            initViewData();
                        }else{
                            // A 200 response without a body leaves both lists and counts unchanged
                            // and only shows a toast.
                            showCustomToast("没有更多数据了");
                        }
                    } else {
                        // The server's own message is shown when one is present. Otherwise a
                        // generic failure text appears.
                        if(object != null && object.has("code") && object.has("message")) {
                            showCustomToast(object.optString("message"));
                        } else {
                            showCustomToast("发送失败，稍后请重试");
                        }
                    }
                    stopProcess();

                } catch (JSONException e) {
                   stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request and result code pair reloads the pending list, unfiltered. Any other
        // result is ignored.
        if (requestCode == 1101 && resultCode == 1102) {
            getTask("1","");
        }
    }
    /**
     * Adapter over waitTaskList. getView fills a WorkViewHolder row from one ApproveList.
     */
    class WaitAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return waitTaskList.size();
        }
        @Override
        public ApproveList getItem(int position) {
            return waitTaskList.get(position);
        }
        @Override
        public long getItemId(int position) {
            // The row position serves as the id, so ids are not stable across reloads.
            return position;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated only when no recycled view is supplied. Its holder is kept as
            // the view's tag, so a reused row skips the id lookups.
            if(convertView==null){
                convertView = getLayoutInflater().inflate(com.brabeno.app.R.layout.approve_change_room_wait_item, parent, false);
                convertView.setTag(new WorkViewHolder(convertView));
            }
            WorkViewHolder holder = (WorkViewHolder) convertView.getTag();
            final ApproveList item = getItem((position));
            if(item!=null){
                // Status 1 is pending, 2 approved and 3 rejected. Any other code leaves the label
                // text untouched.
                if(item.getApproveStatus()==1){
                    holder.userApproveState.setText("待审批");
                }else if(item.getApproveStatus()==2){
                    holder.userApproveState.setText("已通过");
                }else if(item.getApproveStatus()==3){
                    holder.userApproveState.setText("未通过");
                }
                // The address joins the non-empty parts in a fixed order, with separators attached
                // only to the parts they follow. For example, area "N", building "B1", floor "3",
                // room "301" and bed "2" give "NB1|3层301房间2".
                String address="";
                if(!TextUtils.isEmpty(item.getAreaName())){
                    address=item.getAreaName();
                }
                if(!TextUtils.isEmpty(item.getPremisesName())){
                    address=address+item.getPremisesName()+"|";
                }
                if(!TextUtils.isEmpty(item.getFloorNum())){
                    address=address+item.getFloorNum()+"层";
                }
                if(!TextUtils.isEmpty(item.getRoomNum())){
                    address=address+item.getRoomNum()+"房间";
                }
                if(!TextUtils.isEmpty(item.getBedNum())){
                    address=address+item.getBedNum();
                }
                holder.userAddress.setText(address);
                // Without a student record, none of the fields below are set for this row.
                OrganStudentBean organStudentBean=item.getOrganStudentBean();
                if(organStudentBean!=null){
                    if(!TextUtils.isEmpty(organStudentBean.getImageUrl())){
                        ImageLoader.getInstance().displayImage(organStudentBean.getImageUrl(), holder.userIcon, App.getPortraitImageLoaderDisplayOpition());
                    }else{
                        holder.userIcon.setImageResource(com.brabeno.app.R.drawable.default_head);
                    }
                    if(!TextUtils.isEmpty(organStudentBean.getName())){
                        holder.userName.setText(organStudentBean.getName());
                    }else{
                        holder.userName.setText("");
                    }
                    if(!TextUtils.isEmpty(organStudentBean.getSex())){
                        // "0" and "1" map to the two sex labels. Any other value, or an empty one,
                        // leaves the field untouched.
                        if(organStudentBean.getSex().equals("0")){
                            holder.userSex.setText("男");
                        }else if(organStudentBean.getSex().equals("1")){
                            holder.userSex.setText("女");
                        }
                    }
                    if(!TextUtils.isEmpty(organStudentBean.getBirthday())){
                        // getAgeByBirthday turns the birthday string into an age, and the age
                        // suffix is appended to it.
                        holder.userAge.setText(getAgeByBirthday(organStudentBean.getBirthday())+"岁");
                    }else{
                        holder.userAge.setText("");
                    }
                    if(!TextUtils.isEmpty(organStudentBean.getStudentNo())){
                        holder.userNum.setText(organStudentBean.getStudentNo());
                    }else{
                        holder.userNum.setText("");
                    }
                    // The change time is read from the request itself, not from the student
                    // record, but it is filled only when a student record exists.
                    if(!TextUtils.isEmpty(item.getChangeRoomTime())){
                        holder.userUpdateTime.setText(item.getChangeRoomTime());
                    }else{
                        holder.userUpdateTime.setText("");
                    }
                    // Built like the address, for example program "Math", grade "12" and class
                    // "C3" give "Math|12级C3".
                    String majorGradeClass="";
                    if(!TextUtils.isEmpty(organStudentBean.getProgram())){
                        majorGradeClass=organStudentBean.getProgram()+"|";
                    }
                    if(!TextUtils.isEmpty(organStudentBean.getGradeName())){
                        majorGradeClass=majorGradeClass+organStudentBean.getGradeName()+"级";
                    }
                    if(!TextUtils.isEmpty(organStudentBean.getClassRealName())){
                        majorGradeClass=majorGradeClass+organStudentBean.getClassRealName();
                    }
                    holder.userMajorGradeClass.setText(majorGradeClass);
                }



            }
            // A listener is set on every getView call, so a recycled row always opens the request
            // it currently shows. The item is captured as final for this listener.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Pending rows also pass state 1 to the detail screen; handled rows in
                    // OverAdapter leave that extra out.
                    startActivity(new Intent(ApproveChangeRoom.this,ApproveChangeRoomDetialActivity.class).putExtra("changeRoomId",item.getChangeRoomId()).putExtra("state",1));

                }
            });
            return convertView;
        }

    }
    /**
     * Holds one row's views. Both adapters use it with the same approve_change_room_wait_item
     * layout.
     */
    class WorkViewHolder {
        @Bind(com.brabeno.app.R.id.user_icon)
        CircleImageView userIcon;
        @Bind(com.brabeno.app.R.id.user_approve_state)
        TextView userApproveState;
        @Bind(com.brabeno.app.R.id.user_name)
        TextView userName;
        @Bind(com.brabeno.app.R.id.user_sex)
        TextView userSex;
        @Bind(com.brabeno.app.R.id.user_age)
        TextView userAge;
        @Bind(com.brabeno.app.R.id.user_num)
        TextView userNum;
        @Bind(com.brabeno.app.R.id.user_major_grade_class)
        TextView userMajorGradeClass;
        @Bind(com.brabeno.app.R.id.user_update_time)
        TextView userUpdateTime;
        @Bind(com.brabeno.app.R.id.user_address)
        TextView userAddress;

        /**
         * Binding here, inside the constructor, is what fills the fields from the row view before
         * the adapter stores the holder as the row's tag.
         */
        WorkViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
    /**
     * The same row logic as WaitAdapter, but over overTaskList. Tapping a row opens the detail
     * screen without the state extra.
     */
    class OverAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return overTaskList.size();
        }
        @Override
        public ApproveList getItem(int position) {
            return overTaskList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if(convertView==null){
                // Handled rows reuse the pending-row layout, so both tabs look alike apart from
                // the status label.
                convertView = getLayoutInflater().inflate(com.brabeno.app.R.layout.approve_change_room_wait_item, parent, false);
                convertView.setTag(new WorkViewHolder(convertView));
            }
            WorkViewHolder holder = (WorkViewHolder) convertView.getTag();
            final ApproveList item = getItem((position));
            if(item!=null){
                if(item.getApproveStatus()==1){
                    holder.userApproveState.setText("待审批");
                }else if(item.getApproveStatus()==2){
                    holder.userApproveState.setText("已通过");
                }else if(item.getApproveStatus()==3){
                    holder.userApproveState.setText("未通过");
                }
                String address="";
                if(!TextUtils.isEmpty(item.getAreaName())){
                    address=item.getAreaName();
                }
                if(!TextUtils.isEmpty(item.getPremisesName())){
                    address=address+item.getPremisesName()+"|";
                }
                if(!TextUtils.isEmpty(item.getFloorNum())){
                    address=address+item.getFloorNum()+"层";
                }
                if(!TextUtils.isEmpty(item.getRoomNum())){
                    address=address+item.getRoomNum()+"房间";
                }
                if(!TextUtils.isEmpty(item.getBedNum())){
                    address=address+item.getBedNum();
                }
                holder.userAddress.setText(address);
                OrganStudentBean organStudentBean=item.getOrganStudentBean();
                if(organStudentBean!=null){
                    if(!TextUtils.isEmpty(organStudentBean.getImageUrl())){
                        ImageLoader.getInstance().displayImage(organStudentBean.getImageUrl(), holder.userIcon, App.getPortraitImageLoaderDisplayOpition());
                    }else{
                        holder.userIcon.setImageResource(com.brabeno.app.R.drawable.default_head);
                    }
                    if(!TextUtils.isEmpty(organStudentBean.getName())){
                        holder.userName.setText(organStudentBean.getName());
                    }else{
                        holder.userName.setText("");
                    }
                    if(!TextUtils.isEmpty(organStudentBean.getSex())){
                        if(organStudentBean.getSex().equals("0")){
                            holder.userSex.setText("男");
                        }else if(organStudentBean.getSex().equals("1")){
                            holder.userSex.setText("女");
                        }
                    }
                    if(!TextUtils.isEmpty(organStudentBean.getBirthday())){
                        holder.userAge.setText(getAgeByBirthday(organStudentBean.getBirthday())+"岁");
                    }else{
                        holder.userAge.setText("");
                    }
                    if(!TextUtils.isEmpty(organStudentBean.getStudentNo())){
                        holder.userNum.setText(organStudentBean.getStudentNo());
                    }else{
                        holder.userNum.setText("");
                    }
                    if(!TextUtils.isEmpty(item.getChangeRoomTime())){
                        holder.userUpdateTime.setText(item.getChangeRoomTime());
                    }else{
                        holder.userUpdateTime.setText("");
                    }
                    String majorGradeClass="";
                    if(!TextUtils.isEmpty(organStudentBean.getProgram())){
                        majorGradeClass=organStudentBean.getProgram()+"|";
                    }
                    if(!TextUtils.isEmpty(organStudentBean.getGradeName())){
                        majorGradeClass=majorGradeClass+organStudentBean.getGradeName()+"级";
                    }
                    if(!TextUtils.isEmpty(organStudentBean.getClassRealName())){
                        majorGradeClass=majorGradeClass+organStudentBean.getClassRealName();
                    }
                    holder.userMajorGradeClass.setText(majorGradeClass);
                }



            }
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the change-room id is passed here.
                    startActivity(new Intent(ApproveChangeRoom.this,ApproveChangeRoomDetialActivity.class).putExtra("changeRoomId",item.getChangeRoomId()));
                }
            });
            return convertView;
        }
    }
}
