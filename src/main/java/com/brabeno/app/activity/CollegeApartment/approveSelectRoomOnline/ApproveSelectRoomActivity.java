/*
 * Shows two tabbed lists of room-choice approvals, one awaiting approval and one already approved,
 * each filled from the same server endpoint with a different approveStatus ("1" or "2"). Selecting
 * a tab runs updateTab, which restyles both tab labels and calls getTask for the selected tab.
 * getTask replaces that tab's backing list from the response, and initViewData then refreshes both
 * adapters. The search boxes above each list call getTask with a search term, and tapping a row
 * opens ApproveDetialActivity with that row's choiceRoomId. waitCount, overCount and the two lists
 * are shared by the network callback, the tab styling and the adapters.
 */
package com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline;

import android.content.Intent;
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

public class ApproveSelectRoomActivity extends NormalActivity implements TabHost.OnTabChangeListener{
    @Bind(R.id.left_button)
    ImageButton leftButton;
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
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.wait_search_edit)
    EditText waitSearchEdit;
    @Bind(R.id.wait_search_layout)
    LinearLayout waitSearchLayout;
    @Bind(R.id.over_search_edit)
    EditText overSearchEdit;
    @Bind(R.id.over_search_layout)
    LinearLayout overSearchLayout;

    /**
     * These hold the totals from the last response that carried a non-empty list. updateTab only
     * reads them, so the tab labels pick up new totals on the next tab change.
     */
    int waitCount = 0;
    int overCount = 0;
    private TextView waitText,overText;
    private View waitView,overView;
    private int processCount = 0;
    private boolean isrun = false;
    /**
     * getTask refills both lists in place with clear and addAll. The adapters read these same list
     * objects on every call, so they see the current data without being rebuilt.
     */
    private List<ApproveList> waitTaskList = new ArrayList<>();//待审批数据
    private List<ApproveList> overTaskList = new ArrayList<>();//已审批数据
    private WaitAdapter waitAdapter;
    private OverAdapter overAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks every bound view up in it.
        // bind in turn must run before initViews, which uses those fields.
        setContentView(R.layout.approve_select_room_layout);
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

    /**
     * This notifies both adapters even though getTask changed only one list; each adapter re-reads
     * its list on the next layout pass.
     */
    private void initViewData() {
        waitAdapter.notifyDataSetChanged();
        overAdapter.notifyDataSetChanged();
    }
    private void initViews() {
        rightText.setVisibility(View.GONE);
        // setup() must run before addTab, because TabHost needs it to find its tab widget and
        // content frame in the layout.
        tabHost.setup();
        waitView = getLayoutInflater().inflate(R.layout.tab_layout, null);
        waitText = (TextView)waitView.findViewById(R.id.tab_title);
        waitText.setText("待审批");
        waitText.setTextSize(16);
        overView = getLayoutInflater().inflate(R.layout.tab_layout, null);
        overText = (TextView)overView.findViewById(R.id.tab_title);
        overText.setText("已审批");
        overText.setTextSize(16);
        // The tags "working" and "over" are the ids onTabChanged receives. Tab 0 shows
        // linearLayout_working and tab 1 shows linearLayout_over, and updateTab relies on this
        // index order.
        TabHost.TabSpec page1 = tabHost.newTabSpec("working").setIndicator(waitView).setContent(R.id.linearLayout_working);
        tabHost.addTab(page1);
        TabHost.TabSpec page2 = tabHost.newTabSpec("over").setIndicator(overView).setContent(R.id.linearLayout_over);
        tabHost.addTab(page2);
        tabHost.setCurrentTab(0);
        // This call is needed because the change listener is only registered on the next line, so
        // adding the tabs and selecting tab 0 raise no callback. It styles the labels and starts
        // the first fetch of the waiting list.
        updateTab(tabHost,waitCount,overCount);
        tabHost.setOnTabChangedListener(this);

        // Pull-to-refresh and load-more are off on both lists. New data arrives only from tab
        // changes, searches and the approval result.
        waitApproveList.setPullLoadEnable(false);
        waitApproveList.setPullRefreshEnable(false);
        waitAdapter = new WaitAdapter();
        waitApproveList.setAdapter(waitAdapter);

        overList.setPullLoadEnable(false);
        overList.setPullRefreshEnable(false);
        overAdapter = new OverAdapter();
        overList.setAdapter(overAdapter);


        // Fires on the keyboard's search action or on an Enter key event; event is null for plain
        // IME actions, hence the null check. An empty box returns false, so the keyboard handles
        // the action itself and nothing is fetched. Non-empty text fetches the waiting list
        // filtered by that text and consumes the action.
        waitSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    String searchContent = waitSearchEdit.getText().toString();
                    if(!TextUtils.isEmpty(searchContent)){
                        getTask("1",searchContent);
                        return true;
                    }
                }
                return false;
            }
        });

        // Behaves like the waiting box, but fetches approveStatus "2" for the approved list.
        overSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    String searchContent = overSearchEdit.getText().toString();
                    if(!TextUtils.isEmpty(searchContent)){
                        getTask("2",searchContent);
                        return true;
                    }
                }
                return false;
            }
        });

    }
    /**
     * Walks the tab widget's children, where child 0 is the waiting tab and child 1 the approved
     * tab, matching the addTab order. For each tab it resets size and typeface. Only the selected
     * tab gets the indicator line and highlight colour; the others are black. It then fetches the
     * selected tab's list with no search term, so every tab switch reloads that tab and drops any
     * earlier search filter. The parameters shadow the fields of the same name.
     */
    private void updateTab(final TabHost tabHost,final int waitCount,final int overCount) {
        for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
            View view = tabHost.getTabWidget().getChildAt(i);
            if(i==0){
                TextView line = (TextView) view.findViewById(R.id.line);
                waitText.setTextSize(16);
                waitText.setTypeface(Typeface.SERIF, Typeface.NORMAL);
                // With waitCount 3 the label becomes "待审批(3)". With 0 the text is not set, so the
                // label keeps whatever it last showed.
                if(waitCount>0){
                    waitText.setText("待审批("+waitCount+")");
                }
                if (tabHost.getCurrentTab() == i) {//选中
                    line.setVisibility(View.VISIBLE);
                    waitText.setTextColor(0xff5599e5);
                    getTask("1","");
                } else {//不选中
                    line.setVisibility(View.GONE);
                    waitText.setTextColor(0xff000000);

                }
            }else if(i==1){
                TextView line = (TextView) view.findViewById(R.id.line);
                overText.setTextSize(16);
                overText.setTypeface(Typeface.SERIF, Typeface.NORMAL);
                if(overCount>0){
                    overText.setText("已审批("+overCount+")");
                }
                if (tabHost.getCurrentTab() == i) {//选中
                    line.setVisibility(View.VISIBLE);
                    overText.setTextColor(0xff5599e5);
                    getTask("2","");
                } else {//不选中
                    line.setVisibility(View.GONE);
                    overText.setTextColor(0xff000000);
                }
            }
        }
    }

    /**
     * Both ids reach this method through the ViewBinder's debounced listeners. initViews hides
     * right_text, so the second case runs only if that view is made visible again.
     */
    @Override
    @OnClick({R.id.left_button, R.id.right_text})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_button:
                finish();
                break;
            case R.id.right_text:
                startActivity(new Intent(this, ApproveCellListActivity.class));
                break;
        }
    }
    /**
     * tabId is "working" or "over", and that tab is already current when this runs. Re-selecting
     * the current index returns early in TabHost and does not call this listener again; updateTab
     * then restyles and fetches.
     */
    @Override
    public void onTabChanged(String tabId) {
        // 根据切换的选项 ,更新tabhost的标题样式
        tabHost.setCurrentTabByTag(tabId);
        updateTab(tabHost,waitCount,overCount);
    }


    /**
     * Fetches one status's list with a GET request. The request carries the user id, college id
     * and token from AppConstants plus approveStatus, and adds search only when it is non-empty. A
     * progress indicator is shown first and stopped on each exit of the callback. approveStatus
     * decides which local list the response replaces.
     */
    private void getTask(final String approveStatus,String search){
        showProcess();
        String mySendNoteUrl = "http://api.campus.example:8080/api/app/apartment/choiceRoomApprove/getWaitAlreadyApproveList";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("approveStatus", approveStatus);
        if(!TextUtils.isEmpty(search)){
            params.addQueryStringParameter("search", search);
        }
        HttpUtils http = HttpTools.getHttpUtils();
        // Each getTask call stores into the list for its own approveStatus, so responses for the
        // two tabs do not overwrite each other's rows, although both set the counts.
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    JSONObject object = new JSONObject(result);
                    // Only code 200 counts as success. Any other code that comes with a message is
                    // shown as "code : message", and a response lacking either falls back to a
                    // generic retry toast. A 200 response without a body shows a "no more data"
                    // toast and leaves the lists untouched.
                    if (object != null && object.has("code") && object.optInt("code") == 200) {
                        if (object.has("body")){
                            JSONObject body = object.getJSONObject("body");
                            WaitAlreadyApproveList waitAlreadyApproveList = JSONBuilder.getBuilder().jsonToObject(body.toString(),WaitAlreadyApproveList.class);
                            if(waitAlreadyApproveList != null){
                                // The counts and the list are taken only when the list is
                                // non-empty. An empty or missing list leaves the previous rows and
                                // counts in place, and initViewData still runs.
                                if(waitAlreadyApproveList.getApproveLists() != null &&
                                        waitAlreadyApproveList.getApproveLists().size()>0){
                                    waitCount = waitAlreadyApproveList.getWaitCount();
                                    overCount = waitAlreadyApproveList.getAlreadyCount();
                                    // "1" refills the waiting list and "2" the approved one; any
                                    // other status updates only the counts.
                                    if(approveStatus.equals("1")){//待审批
                                        waitTaskList.clear();
                                        waitTaskList.addAll(waitAlreadyApproveList.getApproveLists());
                                    }else if(approveStatus.equals("2")){//已审批
                                        overTaskList.clear();
                                        overTaskList.addAll(waitAlreadyApproveList.getApproveLists());
                                    }
                                }
                            }
                            initViewData();
                        }else{
                            showCustomToast("没有更多数据了");
                        }
                    }else if(object != null && object.has("code") && object.has("message")){
                        showCustomToast(object.optInt("code")+" : "+object.optString("message"));
                    }else {
                        showCustomToast("发送失败，稍后请重试");
                    }
                    // This line is reached on every path that did not throw. A JSONException, from
                    // invalid JSON or a non-object body, goes to the catch, which stops the
                    // progress indicator but shows no toast.
                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(HttpException error, String msg) {
                // A network failure stops the progress indicator and shows a generic failure
                // toast; both lists keep their old rows.
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }
    /**
     * Reloads the waiting list, with no search term, only when request code 1101 comes back with
     * result 1102; every other result is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 1101 && resultCode == 1102){//审批操作返回
            getTask("1","");
        }
    }
    /**
     * Serves rows from waitTaskList by position, using the position itself as the item id. Both
     * adapters fill the same row layout the same way; they differ only in the list they read and
     * the extras sent on a tap.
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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a new view gets its holder stored in the tag once, and a reused
            // view keeps that holder. Any field the current item leaves empty therefore still
            // shows the previous row's text.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.approve_select_room_wait_item, parent, false);
                convertView.setTag(new WorkViewHolder(convertView));
            }
            WorkViewHolder holder = (WorkViewHolder) convertView.getTag();
            final ApproveList item = getItem(position);

            if (item != null) {
                // Status 1, 2 and 3 map to awaiting approval, approved and rejected; any other
                // value leaves the label unchanged.
                if(item.getApproveStatus() == 1){
                    holder.userApproveState.setText("待审批");
                }else if(item.getApproveStatus() == 2){
                    holder.userApproveState.setText("已通过");
                }else  if(item.getApproveStatus() == 3){
                    holder.userApproveState.setText("未通过");
                }

                // Parts are appended only when non-empty. Area "A", premises "B", floor "3", room
                // "301" and bed "2" give "AB|3层301房间2", where 层 marks the floor and 房间 the room.
                // With premises empty the result is "A3层301房间2".
                String address = "";
                if (!TextUtils.isEmpty(item.getAreaName())) {
                    address = item.getAreaName();
                }
                if (!TextUtils.isEmpty(item.getPremisesName())) {
                    address = address + item.getPremisesName() + "|";
                }
                if (!TextUtils.isEmpty(item.getFloorNum())) {
                    address = address + item.getFloorNum() + "层";
                }
                if (!TextUtils.isEmpty(item.getRoomNum())) {
                    address = address + item.getRoomNum() + "房间";
                }
                if (!TextUtils.isEmpty(item.getBedNum())) {
                    address = address + item.getBedNum();
                }
                holder.userAddress.setText(address);

                OrganStudentBean organStudent = item.getOrganStudentBean();
                if (organStudent != null) {
                    // When there is no image URL the default head drawable is set explicitly, so a
                    // recycled row does not keep the previous student's picture.
                    if(!TextUtils.isEmpty(organStudent.getImageUrl())) {
                        ImageLoader.getInstance().displayImage(organStudent.getImageUrl(), holder.userIcon, App.getPortraitImageLoaderDisplayOpition());
                    }else {
                        holder.userIcon.setImageResource(R.drawable.default_head);
                    }
                    //名字
                    if (!TextUtils.isEmpty(organStudent.getName())) {
                        holder.userName.setText(organStudent.getName());
                    }
                    //性别
                    if (!TextUtils.isEmpty(organStudent.getSex())) {
                        // Sex "0" shows 男 (male) and "1" shows 女 (female); any other value leaves
                        // the view as it was.
                        if (organStudent.getSex().equals("0")) {
                            holder.userSex.setText("男");
                        } else if(organStudent.getSex().equals("1") ){
                            holder.userSex.setText("女");
                        }
                    }
                    //年龄
                    if (!TextUtils.isEmpty(organStudent.getBirthday())) {
                        // The age text is getAgeByBirthday's result followed by 岁 (years old).
                        holder.userAge.setText(getAgeByBirthday(organStudent.getBirthday())+"岁");
                    }
                    //学号
                    if (!TextUtils.isEmpty(organStudent.getStudentNo())) {
                        holder.userNum.setText(organStudent.getStudentNo());
                    }
                    //民族
                    if (!TextUtils.isEmpty(organStudent.getPeoples())) {
                        // The nation value is passed to transValue together with the view, instead
                        // of being set on the view directly.
                        transValue(2,holder.userNation,organStudent.getPeoples());
                    }
                    //籍贯
                    if (!TextUtils.isEmpty(organStudent.getNativePlace())) {
                        holder.userPlace.setText(organStudent.getNativePlace());
                    }
                    //生源地
                    if (!TextUtils.isEmpty(organStudent.getSourcePlace())) {
                        holder.userPlaceCity.setText(organStudent.getSourcePlace());
                    }
                    //专业 年级 班级
                    String majorGradeClass = "";
                    // Built the same way as the address: program "P", grade "G" and class "C" give
                    // "P|G级C班". An empty program drops the separator, giving "G级C班".
                    if (!TextUtils.isEmpty(organStudent.getProgram())) {
                        majorGradeClass = organStudent.getProgram() + "|";
                    }
                    if (!TextUtils.isEmpty(organStudent.getGradeName())) {
                        majorGradeClass = majorGradeClass + organStudent.getGradeName() + "级";
                    }
                    if (!TextUtils.isEmpty(organStudent.getClassRealName())) {
                        majorGradeClass = majorGradeClass + organStudent.getClassRealName() + "班";
                    }
                    holder.userMajorGradeClass.setText(majorGradeClass);
                }
            }

            // A new listener is set on every bind, so a recycled view opens the item now at its
            // position. The detail screen receives the row's choiceRoomId and a state extra of 1.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(ApproveSelectRoomActivity.this, ApproveDetialActivity.class).putExtra("choiceRoomId",item.getChoiceRoomId()).putExtra("state", 1));
                }
            });
            return convertView;
        }
        /**
         * Holds the row's eleven views, which ButterKnife.bind finds once in the constructor; the
         * holder is then kept in the row's tag for reuse.
         */
        class WorkViewHolder {
            @Bind(R.id.user_icon)
            CircleImageView userIcon;
            @Bind(R.id.user_approve_state)
            TextView userApproveState;
            @Bind(R.id.user_name)
            TextView userName;
            @Bind(R.id.user_sex)
            TextView userSex;
            @Bind(R.id.user_age)
            TextView userAge;
            @Bind(R.id.user_num)
            TextView userNum;
            @Bind(R.id.user_nation)
            TextView userNation;
            @Bind(R.id.user_place)
            TextView userPlace;
            @Bind(R.id.user_place_city)
            TextView userPlaceCity;
            @Bind(R.id.user_major_grade_class)
            TextView userMajorGradeClass;
            @Bind(R.id.user_address)
            TextView userAddress;

            WorkViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
    /**
     * Fills rows exactly like WaitAdapter but reads overTaskList, and a tap sends only
     * choiceRoomId with no state extra. Its holder is a separate class with the same fields.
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
            // Reuses the waiting list's row layout and the same tag-held holder pattern, so empty
            // fields here also keep the previous row's text.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.approve_select_room_wait_item, parent, false);
                convertView.setTag(new OverViewHolder(convertView));
            }
            OverViewHolder holder = (OverViewHolder) convertView.getTag();
            final ApproveList item = getItem(position);

            if (item != null) {
                if(item.getApproveStatus() == 1){
                    holder.userApproveState.setText("待审批");
                }else if(item.getApproveStatus() == 2){
                    holder.userApproveState.setText("已通过");
                }else  if(item.getApproveStatus() == 3){
                    holder.userApproveState.setText("未通过");
                }

                // The address, and the major, grade and class text below it, are built exactly as
                // in WaitAdapter.getView, so a format change must be made in both adapters.
                String address = "";
                if (!TextUtils.isEmpty(item.getAreaName())) {
                    address = item.getAreaName();
                }
                if (!TextUtils.isEmpty(item.getPremisesName())) {
                    address = address + item.getPremisesName() + "|";
                }
                if (!TextUtils.isEmpty(item.getFloorNum())) {
                    address = address + item.getFloorNum() + "层";
                }
                if (!TextUtils.isEmpty(item.getRoomNum())) {
                    address = address + item.getRoomNum() + "房间";
                }
                if (!TextUtils.isEmpty(item.getBedNum())) {
                    address = address + item.getBedNum();
                }
                holder.userAddress.setText(address);

                OrganStudentBean organStudent = item.getOrganStudentBean();
                if (organStudent != null) {
                    if(!TextUtils.isEmpty(organStudent.getImageUrl())) {
                        ImageLoader.getInstance().displayImage(organStudent.getImageUrl(), holder.userIcon, App.getPortraitImageLoaderDisplayOpition());
                    }else {
                        holder.userIcon.setImageResource(R.drawable.default_head);
                    }
                    //名字
                    if (!TextUtils.isEmpty(organStudent.getName())) {
                        holder.userName.setText(organStudent.getName());
                    }
                    //性别
                    if (!TextUtils.isEmpty(organStudent.getSex())) {
                        if (organStudent.getSex().equals("0")) {
                            holder.userSex.setText("男");
                        } else if(organStudent.getSex().equals("1") ){
                            holder.userSex.setText("女");
                        }
                    }
                    //年龄
                    if (!TextUtils.isEmpty(organStudent.getBirthday())) {
                        holder.userAge.setText(getAgeByBirthday(organStudent.getBirthday())+"岁");
                    }
                    //学号
                    if (!TextUtils.isEmpty(organStudent.getStudentNo())) {
                        holder.userNum.setText(organStudent.getStudentNo());
                    }
                    //民族
                    if (!TextUtils.isEmpty(organStudent.getPeoples())) {
                        transValue(2,holder.userNation,organStudent.getPeoples());
                    }
                    //籍贯
                    if (!TextUtils.isEmpty(organStudent.getNativePlace())) {
                        holder.userPlace.setText(organStudent.getNativePlace());
                    }
                    //生源地
                    if (!TextUtils.isEmpty(organStudent.getSourcePlace())) {
                        holder.userPlaceCity.setText(organStudent.getSourcePlace());
                    }
                    //专业 年级 班级
                    String majorGradeClass = "";
                    if (!TextUtils.isEmpty(organStudent.getProgram())) {
                        majorGradeClass = organStudent.getProgram() + "|";
                    }
                    if (!TextUtils.isEmpty(organStudent.getGradeName())) {
                        majorGradeClass = majorGradeClass + organStudent.getGradeName() + "级";
                    }
                    if (!TextUtils.isEmpty(organStudent.getClassRealName())) {
                        majorGradeClass = majorGradeClass + organStudent.getClassRealName() + "班";
                    }
                    holder.userMajorGradeClass.setText(majorGradeClass);
                }
            }

            // Unlike the waiting list, no state extra is added, so the detail screen receives only
            // choiceRoomId.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(ApproveSelectRoomActivity.this, ApproveDetialActivity.class).putExtra("choiceRoomId",item.getChoiceRoomId()));

                }
            });
            return convertView;
        }
        /**
         * Bound through its own ViewBinder to the same ids as WorkViewHolder.
         */
        class OverViewHolder {
            @Bind(R.id.user_icon)
            CircleImageView userIcon;
            @Bind(R.id.user_approve_state)
            TextView userApproveState;
            @Bind(R.id.user_name)
            TextView userName;
            @Bind(R.id.user_sex)
            TextView userSex;
            @Bind(R.id.user_age)
            TextView userAge;
            @Bind(R.id.user_num)
            TextView userNum;
            @Bind(R.id.user_nation)
            TextView userNation;
            @Bind(R.id.user_place)
            TextView userPlace;
            @Bind(R.id.user_place_city)
            TextView userPlaceCity;
            @Bind(R.id.user_major_grade_class)
            TextView userMajorGradeClass;
            @Bind(R.id.user_address)
            TextView userAddress;

            OverViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
