/*
 * Shows the students of one organization, fetched page by page from a server and listed in a
 * RecyclerView. onCreate reads the orgId and taskId extras, binds the views, sets up the adapter
 * and an endless-scroll listener, and requests page 1 only when orgId is non-empty. getTask sends
 * a GET with the token, user, college, containSub, the current page and orgId. On a 200 code it
 * stores body.totalPage, parses body.list into OrganStudentBean objects, replaces the list on page
 * 1 or appends to it on later pages, and tells the adapter. The adapter reads that shared list
 * directly, so the list and the adapter notification must change together.
 */
package com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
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
import com.brabeno.app.activity.CollegeApartment.util.EndlessRecyclerOnScrollListener;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddAuthStudentApplyListActivity extends NormalActivity{

    /**
     * These views are filled in by the generated ViewBinder, so each id must exist in
     * auth_student_apply_list_layout or binding throws.
     */
    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(com.brabeno.app.R.id.title_bottom)
    TextView titleBottom;
    @Bind(com.brabeno.app.R.id.list_view)
    XSwipeMenuListView_WrapScrollView listView;
    @Bind(com.brabeno.app.R.id.recycler_view)
    RecyclerView recyclerView;


    private MyRecycleAdapter myRecycleAdapter;
    private LinearLayoutManager linearLayoutManager;

    /**
     * Backs the adapter; getTask is the only code that changes it.
     */
    private List<OrganStudentBean> organStudentBeanList = new ArrayList<>();
    private String orgId;
    private String taskId;
    /**
     * Stays 0 until a response arrives, so onLoadMore fetches nothing before the first page has
     * loaded; a missing totalPage in a response also gives 0 and stops further loads.
     */
    private int totalPage = 0;
    /**
     * 1-based page sent as curPage; the value 1 also makes the next success clear the list before
     * adding.
     */
    private int pageNum = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, and bind must run before initViews,
        // because initViews uses leftButton and recyclerView at once.
        setContentView(com.brabeno.app.R.layout.auth_student_apply_list_layout);
        ButterKnife.bind(this);
        orgId = getIntent().getStringExtra("orgId");
        taskId = getIntent().getStringExtra("taskId");
        initViews();
        // With no orgId, no request is sent and the list stays empty.
        if (!TextUtils.isEmpty(orgId)){
            getTask();
        }
    }

    private void initViews() {
        leftButton.setOnClickListener(this);
        myRecycleAdapter = new MyRecycleAdapter();
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(myRecycleAdapter);
        // The listener reports a page number through onLoadMore; this class only uses it as
        // described below.
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager,1) {
            @Override
            public void onLoadMore(int currentPage) {
                // Pages past the last are ignored: with totalPage 3, a currentPage of 2 sets
                // pageNum to 2 and fetches, while 4 does nothing.
                if (currentPage <= totalPage) {
                    pageNum = currentPage;
                    getTask();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == leftButton){
            finish();
        }
    }

    private void getTask() {
        // The progress indicator shown here is stopped on the success, error-code, parse-error and
        // network-failure paths.
        showProcess();
        String mySendNoteUrl = "http://social.example:8080/api/app/orgMember/getStudentByOrgId";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("containSub", "true");
        // getTask reads pageNum when it runs, so callers must set pageNum first.
        params.addQueryStringParameter("curPage", pageNum+"");
        params.addQueryStringParameter("orgId", orgId);

        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET,mySendNoteUrl,
                params,new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String result=responseInfo.result.toString();
                            JSONObject object=new JSONObject(result);
                            // A missing code counts as 0 and goes to the else branch, which toasts
                            // the server's message, or an empty string if there is none.
                            if(object.optInt("code",0) == 200){
                                JSONObject obj = object.getJSONObject("body");
                                totalPage = obj.optInt("totalPage");
                                // A missing list makes getJSONArray throw JSONException; the catch
                                // stops the progress and leaves the current list unchanged.
                                JSONArray jsonlist = obj.getJSONArray("list");
                                List<OrganStudentBean> tmplist = JSONBuilder.getBuilder().jsonToObjects(jsonlist.toString(), OrganStudentBean.class);
                                stopProcess();
                                // Page 1 replaces the list and later pages append: 10 rows on page
                                // 1 and 10 on page 2 give 20 rows.
                                if (pageNum == 1) {
                                    organStudentBeanList.clear();
                                }
                                // A null or empty page adds nothing, but the adapter is still
                                // notified.
                                if (tmplist != null && tmplist.size() != 0) {
                                    organStudentBeanList.addAll(tmplist);
                                }
                                myRecycleAdapter.notifyDataSetChanged();
                            }else{
                                stopProcess();
                                showCustomToast(object.optString("message"));
                            }
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        // Network errors show a fixed message and leave the list as it was.
                        showCustomToast("获取数据失败");
                    }
                });
    }

    /**
     * Creates rows from approve_select_room_wait_item, and its item count is the size of
     * organStudentBeanList.
     */
    class MyRecycleAdapter extends RecyclerView.Adapter<MyRecycleHolder> {

        @Override
        public MyRecycleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View convertView = getLayoutInflater().inflate(
                    com.brabeno.app.R.layout.approve_select_room_wait_item, parent, false);
            return new MyRecycleHolder(convertView);
        }

        @Override
        public void onBindViewHolder(MyRecycleHolder holder, int position) {
            OrganStudentBean item = organStudentBeanList.get(position);
            if (item != null){
                // The approval-state and address texts are always cleared, so a reused holder
                // never shows old values there.
                holder.userApproveState.setText("");
                String address = "";
                holder.userAddress.setText(address);
                OrganStudentBean organStudent = item;
                if (organStudent != null){
                    // An empty imageUrl loads a fixed drawable URI instead of the portrait.
                    if (!TextUtils.isEmpty(organStudent.getImageUrl())) {
                        ImageLoader.getInstance().displayImage(organStudent.getImageUrl(),holder.userIcon, App.getPortraitImageLoaderDisplayOpition());
                    }else{
                        ImageLoader.getInstance().displayImage("drawable://2130838301", holder.userIcon);
                    }
                    if (!TextUtils.isEmpty(organStudent.getName())){
                        holder.userName.setText(organStudent.getName());
                    }else{
                        holder.userName.setText("");
                    }
                    // Only "0" and "1" produce a label; any other or empty value does not set
                    // userSex.
                    if (!TextUtils.isEmpty(organStudent.getSex())){
                        if(organStudent.getSex().equals("0")){
                            holder.userSex.setText("男");
                        }else if (organStudent.getSex().equals("1")){
                            holder.userSex.setText("女");
                        }
                    }
                    if (!TextUtils.isEmpty(organStudent.getBirthday())){
                        // The value from getAgeByBirthday is shown with the 岁 suffix appended.
                        holder.userAge.setText(getAgeByBirthday(organStudent.getBirthday())+"岁");
                    }else{
                        holder.userAge.setText("");
                    }
                    if (!TextUtils.isEmpty(organStudent.getStudentNo())){
                        holder.userNum.setText(organStudent.getStudentNo());
                    }else{
                        holder.userNum.setText("");
                    }
                    if (!TextUtils.isEmpty(organStudent.getPeoples())){
                        transValue(2,holder.userNation, organStudent.getPeoples());
                    }else{
                        holder.userNation.setText("");
                    }
                    if (!TextUtils.isEmpty(organStudent.getNativePlace())){
                        holder.userPlace.setText(organStudent.getNativePlace());
                    }else{
                        holder.userPlace.setText("");
                    }
                    if (!TextUtils.isEmpty(organStudent.getSourcePlace())){
                        holder.userPlaceCity.setText(organStudent.getSourcePlace());
                    }else{
                        holder.userPlaceCity.setText("");
                    }
                    // Joins program, grade and class: program "Math", grade "18" and class "3"
                    // give "Math|18级3班"; without a program it is "18级3班", and with only a program
                    // it is "Math|".
                    String majorGradeClass = "";
                    if (!TextUtils.isEmpty(organStudent.getProgram())){
                        majorGradeClass = organStudent.getProgram()+"|";
                    }
                    if (!TextUtils.isEmpty(organStudent.getGradeName())){
                        majorGradeClass = majorGradeClass+organStudent.getGradeName()+"级";
                    }
                    if (!TextUtils.isEmpty(organStudent.getClassRealName())){
                        majorGradeClass = majorGradeClass+organStudent.getClassRealName()+"班";
                    }
                    holder.userMajorGradeClass.setText(majorGradeClass);
                }

            }
        }

        @Override
        public int getItemCount() {
            return organStudentBeanList.size();
        }
    }

    /**
     * Static, so holders keep no reference to the activity; the views are found once per holder
     * and reused on every bind.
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

        /**
         * Ids come from the row layout inflated in onCreateViewHolder; findViewById returns null
         * for any id that layout lacks.
         */
        MyRecycleHolder(View view) {
            super(view);
            this.view = view;
            userIcon = (CircleImageView) view.findViewById(com.brabeno.app.R.id.user_icon);
            userApproveState = (TextView) view.findViewById(com.brabeno.app.R.id.user_approve_state);
            userName = (TextView) view.findViewById(com.brabeno.app.R.id.user_name);
            userSex = (TextView) view.findViewById(com.brabeno.app.R.id.user_sex);
            userAge = (TextView) view.findViewById(com.brabeno.app.R.id.user_age);
            userNum = (TextView) view.findViewById(com.brabeno.app.R.id.user_num);
            userNation = (TextView) view.findViewById(com.brabeno.app.R.id.user_nation);
            userPlace = (TextView) view.findViewById(com.brabeno.app.R.id.user_place);
            userPlaceCity = (TextView) view.findViewById(com.brabeno.app.R.id.user_place_city);
            userMajorGradeClass = (TextView) view.findViewById(com.brabeno.app.R.id.user_major_grade_class);
            userAddress = (TextView) view.findViewById(com.brabeno.app.R.id.user_address);
        }
    }
}
