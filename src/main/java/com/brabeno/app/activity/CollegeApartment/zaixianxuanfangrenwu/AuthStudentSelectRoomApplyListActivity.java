/*
 * Lists the students of one organisation under one task, page by page, with each student's
 * approval state, profile and room, and opens a detail screen when a row is tapped. onCreate reads
 * orgId, taskId and type from the launching intent, binds the views and, when both ids are
 * present, calls getTask for page 1. getTask appends each page's rows to approveListList and
 * refreshes MyRecycleAdapter, which reads that list directly. The endless-scroll listener moves
 * pageNum forward and calls getTask again while pages remain, so totalPage, pageNum and
 * approveListList are shared by the scroll callback, the network callback and the adapter.
 */
package com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.brabeno.app.activity.CollegeApartment.util.EndlessRecyclerOnScrollListener;
import com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu.processBean.PageApproveList;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView_WrapScrollView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthStudentSelectRoomApplyListActivity extends NormalActivity {

    /**
     * These fields are filled by ButterKnife.bind in onCreate through the generated binder and are
     * null before that call.
     */
    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.title_bottom)
    TextView titleBottom;
    @Bind(R.id.list_view)
    XSwipeMenuListView_WrapScrollView listView;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;


    private MyAdapter adapter;
    /**
     * Rows of every page fetched so far, in arrival order; only getTask's success path adds to it,
     * and each addAll is followed by notifyDataSetChanged, so the adapter count keeps matching the
     * list.
     */
    private List<ApproveList> approveListList = new ArrayList<>();

    private String orgId;//机构id
    private String taskId;//任务id


    /**
     * Page count from the last non-empty response. Starting at 0 means the scroll listener fetches
     * nothing until the first page has arrived, because any currentPage of 1 or more fails
     * currentPage <= 0.
     */
    private int totalPage = 0;
    /**
     * Page sent with the next request; it starts at 1 for the first load and is changed only by
     * the scroll listener.
     */
    private int pageNum = 1;
    /**
     * Passed through unchanged as the type query parameter; defaults to 0 when the intent has no
     * such extra.
     */
    private int type = 0;
    private MyRecycleAdapter myRecycleAdapter;
    private LinearLayoutManager linearLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auth_student_apply_list_layout);
        // Binding has to follow setContentView so the ids resolve, and precede initViews, which
        // dereferences leftButton and recyclerView.
        ButterKnife.bind(this);
        orgId = getIntent().getStringExtra("orgId");
        taskId = getIntent().getStringExtra("taskId");
        type = getIntent().getIntExtra("type", 0);
        initViews();
        // Without both ids no request is sent and the list stays empty; TextUtils.isEmpty treats
        // null and "" alike, so a missing extra also skips loading.
        if (!TextUtils.isEmpty(orgId) && !TextUtils.isEmpty(taskId)) {
            getTask();
        }
    }

    /**
     * Registers the activity as the back button's click listener and sets up the recycler view
     * with a vertical linear layout and MyRecycleAdapter.
     */
    private void initViews() {
        leftButton.setOnClickListener(this);
        myRecycleAdapter = new MyRecycleAdapter();
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(myRecycleAdapter);
        // The listener calls onLoadMore with a page number while the user scrolls; the guard drops
        // pages past totalPage, e.g. with totalPage 3 a currentPage of 4 is ignored and nothing
        // more is fetched.
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager, 1) {
            @Override
            public void onLoadMore(int currentPage) {
                if (currentPage <= totalPage) {
                    // pageNum is set before getTask because getTask reads it when it builds the
                    // query.
                    pageNum = currentPage;
                    getTask();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // leftButton sends its clicks here through the registration in initViews, and a tap on it
        // closes the screen.
        if (v == leftButton) {
            finish();
        }
    }

    /**
     * Requests one page of students for orgId and taskId and merges it into the list. A progress
     * indicator is shown first and stopProcess runs after each handled outcome: a success, a
     * server error code, a JSON parse failure and an HTTP failure.
     */
    private void getTask() {
        showProcess();
        String mySendNoteUrl = "http://portal.example:8080/api/app/apartment/onLineChoiceRoomTask/getAlreadyAndWaitChoiceStudentByOrgId";
        // Query values come from static app state (college id and login token) plus this screen's
        // ids, page and type; containSub is always sent as true, and numbers go out as decimal
        // strings, e.g. pageNum 2 as "2".
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("orgId", orgId);
        params.addQueryStringParameter("taskId", taskId);
        params.addQueryStringParameter("containSub", "true");
        params.addQueryStringParameter("pageNum", pageNum + "");
        params.addQueryStringParameter("type", type + "");
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET,
                mySendNoteUrl, params, new RequestCallBack<Object>() {

                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            JSONObject object = new JSONObject(result);
                            // Only a response whose code is 200 counts as success; any other code,
                            // or none at all, goes to the error toasts below.
                            if (object != null && object.has("code")
                                    && object.optInt("code") == 200) {
                                // A 200 response without a body is taken as the end of the data
                                // and reported with a no-more-data toast.
                                if (object.has("body")) {
                                    JSONObject body = object.getJSONObject("body");
                                    JSONBuilder builder = JSONBuilder.getBuilder();
                                    PageApproveList pageApproveList = builder.jsonToObject(body.toString(), PageApproveList.class);
                                    // An empty page changes nothing: totalPage, the count in the
                                    // title and the list all keep their earlier values.
                                    if (pageApproveList != null && pageApproveList.getList().size() > 0) {
                                        // totalPage and the title count are overwritten by each
                                        // non-empty page, so the latest page wins, while rows
                                        // accumulate, e.g. two pages of 10 rows give 10 and then
                                        // 20 list entries.
                                        totalPage = pageApproveList.getTotalPage();
                                        titleBottom.setText("(" + pageApproveList.getTotalCount() + "人)");
                                        approveListList.addAll(pageApproveList.getList());
                                        myRecycleAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    showCustomToast("没有更多数据了");
                                }
                            } else {
                                // A server-side failure is shown as code and message, e.g. "500 :
                                // reason"; if either field is missing a generic retry toast
                                // appears instead.
                                if (object != null && object.has("code") && object.has("message")) {
                                    showCustomToast(object.optInt("code") + " : " + object.optString("message"));
                                } else {
                                    showCustomToast("发送失败，稍后请重试");
                                }
                            }
                            // Hiding the indicator after the branches keeps it visible until the
                            // toast or list update has been issued.
                            stopProcess();
                        } catch (JSONException e) {
                            // A response that is not valid JSON, or whose body is not a JSON
                            // object, only hides the indicator and logs the stack trace; no toast
                            // is shown.
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // On a network failure the indicator is hidden and a generic load-failure
                        // toast shown; pageNum keeps the number of the page that failed.
                        stopProcess();
                        showCustomToast("获取数据失败");
                    }
                });
    }


    /**
     * Recycler adapter that reads rows straight from approveListList, so its item count is always
     * that list's current size.
     */
    class MyRecycleAdapter extends RecyclerView.Adapter<MyRecycleHolder> {

        @Override
        public MyRecycleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with attachToRoot false lets the RecyclerView attach the row itself while
            // still applying the parent's layout params.
            View convertView = getLayoutInflater().inflate(R.layout.approve_select_room_wait_item, parent, false);
            MyRecycleHolder holder = new MyRecycleHolder(convertView);
            return holder;
        }

        @Override
        public void onBindViewHolder(final MyRecycleHolder holder, int position) {
            final ApproveList item = approveListList.get(position);
            if (item != null) {
                // The listener is replaced on each bind so it captures the item this row now
                // shows. Statuses 1, 2 and 3 open the approval detail by choiceRoomId; any other
                // status wraps only the student bean in a new ApproveDetail and opens the student
                // detail screen.
                holder.view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.getApproveStatus() == 1 ||
                                item.getApproveStatus() == 2 ||
                                item.getApproveStatus() == 3) {
                            startActivity(new Intent(AuthStudentSelectRoomApplyListActivity.this, ApproveDetialActivity.class)
                                    .putExtra("choiceRoomId", item.getChoiceRoomId()));
                        } else {
                            ApproveDetail approveDetail = new ApproveDetail();
                            approveDetail.setOrganStudentBean(item.getOrganStudentBean());
                            Intent intent = new Intent(AuthStudentSelectRoomApplyListActivity.this, ApproveStudentDetialActivity.class);
                            intent.putExtra("approveDetail", approveDetail);
                            startActivity(intent);
                        }
                    }
                });
                // Status 1 shows pending approval, 2 approved, 3 rejected, and any other value, 0
                // included, not applied, the same split the click listener uses.
                if (item.getApproveStatus() == 1) {
                    holder.userApproveState.setText("待审批");
                } else if (item.getApproveStatus() == 2) {
                    holder.userApproveState.setText("已通过");
                } else if (item.getApproveStatus() == 3) {
                    holder.userApproveState.setText("未通过");
                } else {
                    holder.userApproveState.setText("未申请");
                }
                // Each non-empty part is appended with its own suffix, and an empty one drops out
                // together with its suffix: area A, premises B, floor 3, room 301 and bed 2 give
                // "AB|3层301房间2", while only room 301 gives "301房间".
                String address = "";
                if (!TextUtils.isEmpty(item.getAreaName())) {
                    address = item.getAreaName();
                }
                if (!TextUtils.isEmpty(item.getPremisesName())) {
                    address += item.getPremisesName() + "|";
                }
                if (!TextUtils.isEmpty(item.getFloorNum())) {
                    address += item.getFloorNum() + "层";
                }
                if (!TextUtils.isEmpty(item.getRoomNum())) {
                    address += item.getRoomNum() + "房间";
                }
                if (!TextUtils.isEmpty(item.getBedNum())) {
                    address += item.getBedNum();
                }
                holder.userAddress.setText(address);
                OrganStudentBean organStudent = item.getOrganStudentBean();
                // When a student bean is present, each field below is set either to its value or
                // to empty text, so a reused row does not keep the previous student's text.
                if (organStudent != null) {

                    if (!TextUtils.isEmpty(organStudent.getImageUrl())) {
                        // A missing image URL falls back to a bundled drawable loaded through the
                        // image loader's drawable scheme; the URL case uses the app-wide portrait
                        // display options.
                        ImageLoader.getInstance().displayImage(organStudent.getImageUrl(), holder.userIcon, App.getPortraitImageLoaderDisplayOpition());
                    } else {
                        ImageLoader.getInstance().displayImage("drawable://2130838301", holder.userIcon);
                    }
                    if (!TextUtils.isEmpty(organStudent.getName())) {
                        holder.userName.setText(organStudent.getName());
                    } else {
                        holder.userName.setText("");
                    }
                    // Sex is cleared first so codes other than "0" (男) and "1" (女) leave it blank.
                    holder.userSex.setText("");
                    if (!TextUtils.isEmpty(organStudent.getSex())) {
                        if (organStudent.getSex().equals("0")) {
                            holder.userSex.setText("男");
                        } else if (organStudent.getSex().equals("1")) {
                            holder.userSex.setText("女");
                        }
                    }
                    if (!TextUtils.isEmpty(organStudent.getBirthday())) {
                        // The age shown is whatever getAgeByBirthday returns for the birthday
                        // string, followed by the 岁 suffix.
                        holder.userAge.setText(getAgeByBirthday(organStudent.getBirthday()) + "岁");
                    } else {
                        holder.userAge.setText("");
                    }
                    if (!TextUtils.isEmpty(organStudent.getStudentNo())) {
                        holder.userNum.setText(organStudent.getStudentNo());
                    } else {
                        holder.userNum.setText("");
                    }
                    if (!TextUtils.isEmpty(organStudent.getPeoples())) {
                        // The raw peoples value is passed to transValue with selector 2, which
                        // sets userNation, instead of being shown as is.
                        transValue(2, holder.userNation, organStudent.getPeoples());
                    } else {
                        holder.userNation.setText("");
                    }
                    if (!TextUtils.isEmpty(organStudent.getNativePlace())) {
                        holder.userPlace.setText(organStudent.getNativePlace());
                    } else {
                        holder.userPlace.setText("");
                    }
                    if (!TextUtils.isEmpty(organStudent.getSourcePlace())) {
                        holder.userPlaceCity.setText(organStudent.getSourcePlace());
                    } else {
                        holder.userPlaceCity.setText("");
                    }
                    // Uses the same suffix scheme as the address: program P, grade 19 and class 2
                    // give "P|19级2班", and a missing program also drops its "|".
                    String majorGradeClass = "";
                    if (!TextUtils.isEmpty(organStudent.getProgram())) {
                        majorGradeClass += organStudent.getProgram() + "|";
                    }
                    if (!TextUtils.isEmpty(organStudent.getGradeName())) {
                        majorGradeClass += organStudent.getGradeName() + "级";
                    }
                    if (!TextUtils.isEmpty(organStudent.getClassRealName())) {
                        majorGradeClass += organStudent.getClassRealName() + "班";
                    }
                    holder.userMajorGradeClass.setText(majorGradeClass);
                }
            }
        }

        @Override
        public int getItemCount() {
            return approveListList.size();
        }
    }

    /**
     * Looks each widget up once per inflated row, so binding a recycled row needs no further
     * findViewById calls; view keeps the row root for the click listener.
     */
    static class MyRecycleHolder extends RecyclerView.ViewHolder {
        public View view;
        public CircleImageView userIcon;
        public TextView userApproveState;
        public TextView userName;
        public TextView userSex;
        public TextView userAge;
        public TextView userNum;
        public TextView userNation;
        public TextView userPlace;
        public TextView userPlaceCity;
        public TextView userMajorGradeClass;
        public TextView userAddress;

        MyRecycleHolder(View view) {
            super(view);
            this.view = view;
            userIcon = (CircleImageView) view.findViewById(R.id.user_icon);
            userApproveState = (TextView) view.findViewById(R.id.user_approve_state);
            userName = (TextView) view.findViewById(R.id.user_name);
            userSex = (TextView) view.findViewById(R.id.user_sex);
            userAge = (TextView) view.findViewById(R.id.user_age);
            userNum = (TextView) view.findViewById(R.id.user_num);
            userNation = (TextView) view.findViewById(R.id.user_nation);
            userPlace = (TextView) view.findViewById(R.id.user_place);
            userPlaceCity = (TextView) view.findViewById(R.id.user_place_city);
            userMajorGradeClass = (TextView) view.findViewById(R.id.user_major_grade_class);
            userAddress = (TextView) view.findViewById(R.id.user_address);
        }

    }

    /**
     * ListView adapter over the same approveListList and row layout, recycling rows through
     * convertView with the holder kept in the view's tag.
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
            // The position doubles as the id, so an id follows the slot rather than the row.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Only a freshly inflated row gets a new WorkViewHolder; a reused view already carries
            // one in its tag, which the cast below depends on.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.approve_select_room_wait_item, parent, false);
                convertView.setTag(new WorkViewHolder(convertView));
            }
            WorkViewHolder holder = (WorkViewHolder) convertView.getTag();
            final ApproveList item = getItem(position);
            if (item != null) {
                if (item.getApproveStatus() == 1) {
                    holder.userApproveState.setText("待审批");
                } else if (item.getApproveStatus() == 2) {
                    holder.userApproveState.setText("已通过");
                } else if (item.getApproveStatus() == 3) {
                    holder.userApproveState.setText("未通过");
                } else {
                    holder.userApproveState.setText("未申请");
                }
                String address = "";
                if (!TextUtils.isEmpty(item.getAreaName())) {
                    address = item.getAreaName();
                }
                if (!TextUtils.isEmpty(item.getPremisesName())) {
                    address += item.getPremisesName() + "|";
                }
                if (!TextUtils.isEmpty(item.getFloorNum())) {
                    address += item.getFloorNum() + "层";
                }
                if (!TextUtils.isEmpty(item.getRoomNum())) {
                    address += item.getRoomNum() + "房间";
                }
                if (!TextUtils.isEmpty(item.getBedNum())) {
                    address += item.getBedNum();
                }
                holder.userAddress.setText(address);
                OrganStudentBean organStudent = item.getOrganStudentBean();
                if (organStudent != null) {

                    if (!TextUtils.isEmpty(organStudent.getImageUrl())) {
                        ImageLoader.getInstance().displayImage(organStudent.getImageUrl(), holder.userIcon, App.getPortraitImageLoaderDisplayOpition());
                    } else {
                        ImageLoader.getInstance().displayImage("drawable://2130838301", holder.userIcon);
                    }
                    if (!TextUtils.isEmpty(organStudent.getName())) {
                        holder.userName.setText(organStudent.getName());
                    } else {
                        holder.userName.setText("");
                    }
                    if (!TextUtils.isEmpty(organStudent.getSex())) {
                        if (organStudent.getSex().equals("0")) {
                            holder.userSex.setText("男");
                        } else if (organStudent.getSex().equals("1")) {
                            holder.userSex.setText("女");
                        }
                    }
                    if (!TextUtils.isEmpty(organStudent.getBirthday())) {
                        holder.userAge.setText(getAgeByBirthday(organStudent.getBirthday()) + "岁");
                    } else {
                        holder.userAge.setText("");
                    }
                    if (!TextUtils.isEmpty(organStudent.getStudentNo())) {
                        holder.userNum.setText(organStudent.getStudentNo());
                    } else {
                        holder.userNum.setText("");
                    }
                    if (!TextUtils.isEmpty(organStudent.getPeoples())) {
                        transValue(2, holder.userNation, organStudent.getPeoples());
                    } else {
                        holder.userNation.setText("");
                    }
                    if (!TextUtils.isEmpty(organStudent.getNativePlace())) {
                        holder.userPlace.setText(organStudent.getNativePlace());
                    } else {
                        holder.userPlace.setText("");
                    }
                    if (!TextUtils.isEmpty(organStudent.getSourcePlace())) {
                        holder.userPlaceCity.setText(organStudent.getSourcePlace());
                    } else {
                        holder.userPlaceCity.setText("");
                    }
                    String majorGradeClass = "";
                    if (!TextUtils.isEmpty(organStudent.getProgram())) {
                        majorGradeClass += organStudent.getProgram() + "|";
                    }
                    if (!TextUtils.isEmpty(organStudent.getGradeName())) {
                        majorGradeClass += organStudent.getGradeName() + "级";
                    }
                    if (!TextUtils.isEmpty(organStudent.getClassRealName())) {
                        majorGradeClass += organStudent.getClassRealName() + "班";
                    }
                    holder.userMajorGradeClass.setText(majorGradeClass);
                }
            }
            // Set on each getView call so a reused row's listener follows the item it now shows;
            // the branches match those of the recycler adapter.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.getApproveStatus() == 1 ||
                            item.getApproveStatus() == 2 ||
                            item.getApproveStatus() == 3) {
                        startActivity(new Intent(AuthStudentSelectRoomApplyListActivity.this, ApproveDetialActivity.class)
                                .putExtra("choiceRoomId", item.getChoiceRoomId()));
                    } else {
                        ApproveDetail approveDetail = new ApproveDetail();
                        approveDetail.setOrganStudentBean(item.getOrganStudentBean());
                        Intent intent = new Intent(AuthStudentSelectRoomApplyListActivity.this, ApproveStudentDetialActivity.class);
                        intent.putExtra("approveDetail", approveDetail);
                        startActivity(intent);
                    }
                }
            });
            return convertView;
        }

        /**
         * Fields are filled by ButterKnife.bind(this, view) in the constructor through the
         * generated WorkViewHolder binder, which needs every listed id in the row layout.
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


}
