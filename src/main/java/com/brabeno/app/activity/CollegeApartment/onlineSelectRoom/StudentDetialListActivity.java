/*
 * Shows a paged, pull-to-refresh list of students for one taskId, filtered by a facultyId,
 * sendTime or premisesId passed in the starting intent. onCreate reads those extras, wires up the
 * list and starts a refresh when any filter is present. onRefresh and onLoadMore set the isRefresh
 * or isLoadMore flag and a page number, then call getTask. Its GET callback reads those flags to
 * either replace or extend approveListList and to stop the matching list animation. MyAdapter
 * renders that shared list into rows held by WorkViewHolder, and a tap opens a detail screen
 * chosen by the row's approval status.
 */
package com.brabeno.app.activity.CollegeApartment.onlineSelectRoom;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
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
import com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline.ApproveDetialActivity;
import com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline.ApproveStudentDetialActivity;
import com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline.bean.ApproveDetail;
import com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline.bean.ApproveList;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * As the list's IXListViewListener, the activity receives the pull gestures in onRefresh and
 * onLoadMore, and the back button is routed through onClick.
 */
public class StudentDetialListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {
    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(com.brabeno.app.R.id.title_bottom)
    TextView titleBottom;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(com.brabeno.app.R.id.list_view)
    XSwipeMenuListView listView;
    /**
     * These four extras are read once in onCreate. getTask sends taskId with every request but
     * sends only one of the three filters.
     */
    private String facultyId;//院系ID
    private String premisesId;//楼栋ID
    private String sendTime;//时间
    private String taskId;//任务ID
    private MyAdapter adapter;
    //以下是查询学生列表需要的数据
    private int currentPage = 1;
    private int pageSize = 0;
    /**
     * Stays zero until the first successful response, so a load-more before then stops at the
     * last-page check, because 1 >= 0.
     */
    private int totalPage = 0;
    /**
     * These flags tell the response callback which gesture started the request: a refresh replaces
     * the list and a load-more appends to it. Each flag is cleared when its list animation is
     * stopped.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;
    /**
     * Backing data for MyAdapter. It is changed only in the response callback, and each change is
     * followed by notifyDataSetChanged.
     */
    private List<ApproveList> approveListList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.brabeno.app.R.layout.student_detial_list_layout);
        // Binding must follow setContentView because the views are looked up in the content just
        // set.
        ButterKnife.bind(this);
        facultyId = getIntent().getStringExtra("facultyId");
        premisesId = getIntent().getStringExtra("premisesId");
        sendTime = getIntent().getStringExtra("sendTime");
        taskId = getIntent().getStringExtra("taskId");
        // initViews runs before the first refresh because getTask and its callbacks use listView
        // and adapter.
        initViews();
        // This tests the same three filters that getTask branches on, so the automatic refresh
        // never reaches its empty-filter branch. A later pull with all three empty does reach it.
        if(!TextUtils.isEmpty(facultyId) || !TextUtils.isEmpty(premisesId) || !TextUtils.isEmpty(sendTime)){
            onRefresh();
        }
    }

    private void initViews() {
        leftButton.setOnClickListener(this);
        adapter = new MyAdapter();
        // With both gestures enabled and this activity set as listener, a pull calls onRefresh and
        // a push calls onLoadMore.
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == leftButton) {
            this.finish();
        }
    }

    /**
     * 获取学生详情列表
     *
     * @param page
     */
    private void getTask(int page) {
        // The progress dialog opened here is closed by stopProcess on every exit: the empty-filter
        // branch, success and failure.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        // College, token and user values are read from the shared AppConstants state at call time,
        // not from the intent.
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("taskId", taskId);
        params.addQueryStringParameter("curPage", page+"");
        String mySendNoteUrl;
        // The filters are tried in order: facultyId, then sendTime, then premisesId. For example,
        // with both facultyId and sendTime set, only facultyId is sent, and the request goes to
        // the faculty endpoint.
        if(!TextUtils.isEmpty(facultyId)){
            params.addQueryStringParameter("facultyId",facultyId);
            mySendNoteUrl = "http://server.example:8080/api/app/apartment/onLineChoiceRoomTask/getChoiceRoomStudentDetailByFacultyId";
        }else if(!TextUtils.isEmpty(sendTime)){
            params.addQueryStringParameter("sendTime",sendTime);
            mySendNoteUrl = "http://server.example:8080/api/app/apartment/onLineChoiceRoomTask/getChoiceRoomStudentDetailBySendTime";
        }else if(!TextUtils.isEmpty(premisesId)){
            mySendNoteUrl = "http://server.example:8080/api/app/apartment/onLineChoiceRoomTask/getChoiceRoomStudentDetailByPremisesId";
            params.addQueryStringParameter("premisesId",premisesId);
        }else {
            // No filter to query by: closes the progress dialog and clears the pending list flags.
            showCustomToast("id为空");
            stopProcess();
            if (isRefresh) {
                listView.stopRefresh();
                isRefresh = false;
            }
            if (isLoadMore) {
                // Undoes the increment made by onLoadMore, so the next pull asks for the same page
                // again.
                currentPage--;
                listView.stopLoadMore();
                isLoadMore = false;
            }
            return;
        }
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The dialog is closed before parsing, so it also closes when parsing throws.
                stopProcess();
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    // Only code 200 with a body counts as data. Anything else goes to the message
                    // branch below.
                    if (obj != null && obj.getInt("code") == 200 && obj.has("body")) {
                        JSONObject jsonObject = obj.getJSONObject("body");
                        pageSize = jsonObject.getInt("pageSize");
                        totalPage = jsonObject.getInt("totalPage");
                        // The server's curPage replaces the local page number, so paging follows
                        // what the server reports.
                        currentPage = jsonObject.getInt("curPage");
                        List<ApproveList> userList = JSONBuilder.getBuilder().jsonToObjects(jsonObject.optString("list"), ApproveList.class);
                        // A null or empty parsed list goes to the no-data branch.
                        if (null != userList && userList.size() > 0) {
                            //有数据
                            if (isRefresh) {
                                approveListList.clear();
                                approveListList.addAll(userList);
                                listView.stopRefresh();
                                isRefresh = false;
                            }
                            if (isLoadMore) {
                                approveListList.addAll(userList);
                                listView.stopLoadMore();
                                isLoadMore = false;
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            //没数据了
                            if (isRefresh) {
                                listView.stopRefresh();
                                isRefresh = false;
                                approveListList.clear();
                                adapter.notifyDataSetChanged();
                            }
                            if (isLoadMore) {
                                // An empty load-more moves the page back one. For example, if the
                                // server reports curPage 3 with no rows, currentPage becomes 2.
                                currentPage--;
                                listView.stopLoadMore();
                                isLoadMore = false;
                                ToastUtil.showS(context, "没有数据了");
                            }
                        }
                    } else {
                        // A non-200 reply shows the server's message text and unwinds the flags
                        // the same way a failure does.
                        showCustomToast(obj.optString("message"));
                        if (isRefresh) {
                            listView.stopRefresh();
                            isRefresh = false;
                        }
                        if (isLoadMore) {
                            currentPage--;
                            listView.stopLoadMore();
                            isLoadMore = false;
                        }
                    }
                } catch (Exception e) {
                    // This catch covers malformed JSON and a body missing pageSize, totalPage or
                    // curPage. It stops the animations and restores the page as a failure does.
                    if (isRefresh) {
                        listView.stopRefresh();
                        isRefresh = false;
                    }
                    if (isLoadMore) {
                        currentPage--;
                        listView.stopLoadMore();
                        isLoadMore = false;
                    }
                    e.printStackTrace();
                    showCustomToast("出现未知错误");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On a network failure the page number is restored, the animations stop and the
                // dialog closes before the retry toast is shown.
                if (isRefresh) {
                    listView.stopRefresh();
                    isRefresh = false;
                }
                if (isLoadMore) {
                    currentPage--;
                    listView.stopLoadMore();
                    isLoadMore = false;
                }
                stopProcess();
                showCustomToast("拉取失败，请重试");
            }
        });
    }

    /**
     * 下拉刷新方法
     */
    @Override
    public void onRefresh() {
        // Without a network only the animation is stopped: the flags, the page number and the list
        // stay as they were.
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            listView.stopRefresh();

        } else {
            isRefresh = true;
            // A refresh always restarts from page 1, whatever page was loaded before.
            currentPage = 1;
            getTask(currentPage);
        }
    }

    /**
     * 上拉加载更多方法
     */
    @Override
    public void onLoadMore() {
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            listView.stopLoadMore();
        } else {
            // For example, with totalPage 3 and currentPage 3 nothing is requested, while with
            // currentPage 2 page 3 is fetched.
            if (currentPage >= totalPage) {
                showCustomToast("已经是最后一页了");
                listView.stopLoadMore();
                isLoadMore = false;
                return;
            }
            isLoadMore = true;
            // The page is incremented before the request. The callbacks move it back if the
            // request fails or returns no rows.
            currentPage++;
            getTask(currentPage);
        }
    }

    /**
     * Reads the activity's approveListList directly, so rows reflect whatever the response
     * callback last put there.
     */
    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return approveListList.size();
        }

        @Override
        public ApproveList getItem(int position) {
            return approveListList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is just the position, because items carry no stable id here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflation and view lookup happen only for a new row. A recycled row reuses the
            // holder stored in its tag.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(com.brabeno.app.R.layout.approve_select_room_wait_item
                        , parent, false);
                convertView.setTag(new WorkViewHolder(convertView));
            }
            WorkViewHolder holder = (WorkViewHolder) convertView.getTag();
            final ApproveList item = getItem(position);
            if (item != null) {
                // Any status outside 1 to 3 gets the last label, and the click handler below uses
                // the same split.
                if(item.getApproveStatus()==1){//1待审批，2已通过，3未通过，其他未申请
                    holder.userApproveState.setText("待审批");
                } else if(item.getApproveStatus()==2){
                    holder.userApproveState.setText("已通过");
                } else if(item.getApproveStatus()==3){
                    holder.userApproveState.setText("未通过");
                } else {
                    holder.userApproveState.setText("未申请");
                }
                // Missing parts are dropped together with their suffix. For example, area "A",
                // building "B3", floor "2", room "201" and bed "1" give "AB3|2层201房间1".
                String address = "";
                if(!TextUtils.isEmpty(item.getAreaName())){
                    address = item.getAreaName();
                }
                if(!TextUtils.isEmpty(item.getPremisesName())){
                    address += item.getPremisesName()+"|";
                }
                if(!TextUtils.isEmpty(item.getFloorNum())){
                    address += item.getFloorNum()+"层";
                }
                if(!TextUtils.isEmpty(item.getRoomNum())){
                    address += item.getRoomNum()+"房间";
                }
                if(!TextUtils.isEmpty(item.getBedNum())){
                    address += item.getBedNum();
                }
                holder.userAddress.setText(address);
                final OrganStudentBean organStudent = item.getOrganStudentBean();
                // Person fields are written only when the nested student bean is present. Most
                // empty values are set to empty text so a recycled row does not keep another
                // student's text.
                if (null != organStudent) {
                    if (!TextUtils.isEmpty(organStudent.getImageUrl())) {
                        ImageLoader.getInstance().displayImage(organStudent.getImageUrl(), holder.userIcon,App.getPortraitImageLoaderDisplayOpition());
                    }
                    //姓名
                    if(!TextUtils.isEmpty(organStudent.getName())){
                        holder.userName.setText(organStudent.getName());
                    }else {
                        holder.userName.setText("");
                    }
                    //性别
                    if(!TextUtils.isEmpty(organStudent.getSex())){
                        // Only the codes "0" and "1" are turned into labels.
                        if(organStudent.getSex().equals("0")){
                            holder.userSex.setText("男");
                        }else if(organStudent.getSex().equals("1")){
                            holder.userSex.setText("女");
                        }
                    }else {
                        holder.userSex.setText("");
                    }
                    //年龄
                    if (!TextUtils.isEmpty(organStudent.getBirthday())) {
                        // getAgeByBirthday receives the raw birthday text, and the result gets the
                        // years suffix.
                        holder.userAge.setText(getAgeByBirthday(organStudent.getBirthday())+"岁");
                    } else {
                        holder.userAge.setText("");
                    }
                    //学号
                    if(!TextUtils.isEmpty(organStudent.getStudentNo())){
                        holder.userNum.setText(organStudent.getStudentNo());
                    }else {
                        holder.userNum.setText("");
                    }
                    //民族
                    if(!TextUtils.isEmpty(organStudent.getPeoples())){
                        // The raw value and the target view are both handed to transValue with
                        // selector 2, and no text is set here directly.
                        transValue(2, holder.userNation, organStudent.getPeoples());
                    }else {
                        holder.userNation.setText("");
                    }
                    //籍贯
                    if(!TextUtils.isEmpty(organStudent.getNativePlace())){
                        holder.userPlace.setText(organStudent.getNativePlace());
                    }else {
                        holder.userPlace.setText("");
                    }
                    //生源地
                    if(!TextUtils.isEmpty(organStudent.getSourcePlace())){
                        holder.userPlaceCity.setText(organStudent.getSourcePlace());
                    }else {
                        holder.userPlaceCity.setText("");
                    }
                    //专业,年级，班级
                    String majorGradeClass = "";
                    if(!TextUtils.isEmpty(organStudent.getProgram())){
                        majorGradeClass += organStudent.getProgram()+"|";
                    }
                    if(!TextUtils.isEmpty(organStudent.getGradeName())){
                        majorGradeClass += organStudent.getGradeName()+"级";
                    }
                    if(!TextUtils.isEmpty(organStudent.getClassRealName())){
                        majorGradeClass += organStudent.getClassRealName()+"班";
                    }
                    holder.userMajorGradeClass.setText(majorGradeClass);

                }

            }
            // The listener is replaced on every bind, so a recycled row opens the item now at its
            // position, captured in the final item.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Rows with status 1 to 3 open ApproveDetialActivity with only choiceRoomId.
                    // Other rows wrap just the student bean in a new ApproveDetail and pass it as
                    // an intent extra to ApproveStudentDetialActivity.
                    if(item.getApproveStatus()==1 || item.getApproveStatus()==2 || item.getApproveStatus()==3){
                        startActivity(new Intent(StudentDetialListActivity.this,ApproveDetialActivity.class).putExtra("choiceRoomId",item.getChoiceRoomId()));
                    } else {
                        ApproveDetail approveDetail = new ApproveDetail();
                        approveDetail.setOrganStudentBean(item.getOrganStudentBean());
                        Intent intent = new Intent(StudentDetialListActivity.this, ApproveStudentDetialActivity.class);
                        intent.putExtra("approveDetail",approveDetail);
                        startActivity(intent);
                    }

                }
            });
            return convertView;
        }
    }

    /**
     * The holder is static, so it holds no reference to the activity. Its fields are filled by the
     * generated binder when it is constructed.
     */
    static class WorkViewHolder {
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
        @Bind(com.brabeno.app.R.id.user_nation)
        TextView userNation;
        @Bind(com.brabeno.app.R.id.user_place)
        TextView userPlace;
        @Bind(com.brabeno.app.R.id.user_place_city)
        TextView userPlaceCity;
        @Bind(com.brabeno.app.R.id.user_major_grade_class)
        TextView userMajorGradeClass;
        @Bind(com.brabeno.app.R.id.user_address)
        TextView userAddress;

        WorkViewHolder(View view) {
            // Binds once per inflated row, and each annotated id must exist in the row layout.
            ButterKnife.bind(this, view);
        }
    }
}
