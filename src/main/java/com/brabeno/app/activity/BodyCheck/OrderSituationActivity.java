/*
 * Shows the counts and member lists of a college's organizations for one physical exam, split
 * between two tab types. The physicalExamId extra names the exam. getOrgData loads one
 * organization level into orglist. Tapping a child count drills deeper, and pathStr and pathOrgStr
 * record that depth as slash-separated ids and names. Tapping a member count swaps in the paged
 * member list filled by getOrgPeopleData, and turnback undoes one step. The selected tab is kept
 * in tag and sent as the request type, so switching tabs reloads whichever list is visible;
 * tapping a member fetches a profile with getPersonInfo and shows it through initPopupWindow.
 */
package com.brabeno.app.activity.BodyCheck;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.brabeno.app.R;
import com.brabeno.app.activity.BodyCheck.model.PhysicalApplyList;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.model.AlumniInfo;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.model.Organization;
import com.brabeno.app.model.UserMember;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.UIUtil;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预约体检情况统计
 */
public class OrderSituationActivity extends NormalActivity {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_tab_1)
    Button tvTab1;
    @Bind(R.id.tv_tab_2)
    Button tvTab2;
    @Bind(R.id.tv_orgname)
    TextView tvOrgName;
    @Bind(R.id.tv_subtitle)
    TextView tvSubtitle;
    @Bind(R.id.tv_counttitle)
    TextView tvCounttitle;
    @Bind(R.id.tv_turnback)
    TextView tvTurnback;
    @Bind(R.id.orglistView)
    ListView orgListView;
    @Bind(R.id.peoplelistView)
    XSwipeMenuListView peopleListView;
    @Bind(R.id.content_lay)
    LinearLayout contentLay;

    /**
     * Read from the acnt and ncnt extras in onCreate; they only feed the tab labels built in
     * initViews and are never updated by later responses.
     */
    private int alreadyChoiceCnt = 0;
    private int notChoiceCnt = 0;

    /**
     * Selected tab: 1 for tvTab1, 2 for tvTab2. It is sent as the type parameter of both list
     * requests and starts at 1, matching the underline initViews puts on tab 1.
     */
    private int tag = 1;
    /**
     * Page of the member list to request, starting at 1. It is reset to 1 for a new organization,
     * a tab switch or a refresh, and onLoadMore advances it only while it is below totalPage.
     */
    private int pageNum = 1;
    /**
     * Page count from the last successful member-list response. optInt yields 0 when the body
     * lacks totalPage, and then load-more only shows its toast.
     */
    private int totalPage = 1;
    private String physicalExamId = "";

    /**
     * Backing list of StudentAdapter. A page-1 response replaces its contents, later pages append
     * to it, and turnback empties it when leaving the member list.
     */
    private List<PhysicalApplyList> studentlist = new ArrayList<PhysicalApplyList>();
    /**
     * Backing list of OrgListAdapter, cleared and refilled by each successful getOrgData response.
     */
    private List<Organization> orglist = new ArrayList<Organization>();
    private StudentAdapter mAdapter = null;
    private OrgListAdapter orgAdapter = null;

    /**
     * Sent with every list request. collegeName titles the top level in tvOrgName, both on first
     * display and whenever turnback returns to the root.
     */
    private String collegeId = "";
    private String collegeName = "";
    /**
     * Underline for the selected tab. Its bounds are set once in initViews, and onViewClicked
     * moves this one instance between the two buttons.
     */
    private Drawable drawable;
    // 已进入的机构id路径，以"/"分隔
    private String pathStr = "/0";
    /**
     * Path of organization names kept in step with pathStr; both are pushed and popped together,
     * with "/0" as the root in each. Entering ids 12 then 34, named A and B, gives "/0/12/34" and
     * "/0/A/B".
     */
    private String pathOrgStr = "/0";

    /**
     * Id of the last organization level that loaded successfully, empty for the top level; a tab
     * switch while the org list shows reloads this level.
     */
    private String currentOrgId = "";
    /**
     * Id of the organization whose member list last loaded successfully; refresh, load-more and
     * tab switches reuse it.
     */
    private String currentPeopleOrgId = "";
    private int userType=0;//学生0，教职工1，校友2

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_situation);
        // collegeId is read from a static field of BodyCheckMainActivity, so it holds whatever
        // that screen last stored there.
        collegeId = BodyCheckMainActivity.collegeId;
        collegeName = SelectCollegeActivity.getCollegeNameById(context, collegeId);
        physicalExamId = getIntent().getStringExtra("physicalExamId");
        alreadyChoiceCnt = getIntent().getIntExtra("acnt", 0);
        notChoiceCnt = getIntent().getIntExtra("ncnt", 0);
        userType=getIntent().getIntExtra("userType",0);
        // Without an exam id no request can be built, so the screen closes; initViews is then
        // skipped and the bound fields stay null.
        if (!TextUtils.isEmpty(physicalExamId)) {
            initViews();
            // The first load passes an empty orgId, which selects the top-level endpoint, with tag
            // 1 for the first tab.
            getOrgData("",tag);
        } else {
            showCustomToast("参数传递错误");
            finish();
        }
    }

    private void initViews() {
        // Must run before anything below, since every view field used in this method is assigned
        // here.
        ButterKnife.bind(this);
        // Only userType 1 replaces the title; the other types keep the layout's own title text.
        if(userType==1){
            tvTitle.setText("授权教职工");
        }
        // setCompoundDrawables draws a drawable only within its bounds, so the underline is sized
        // to half of dm.widthPixels by its minimum height; with 1080 it is 540 px wide.
        drawable = getResources().getDrawable(R.drawable.tab_base);
        // 调用setBounds方法
        drawable.setBounds(0, 0, dm.widthPixels / 2, drawable.getMinimumHeight());
        tvTab1.setCompoundDrawables(null, null, null, drawable);
        String tab1Str = "已预约(" + alreadyChoiceCnt + ")";
        Spannable WordtoSpan1 = new SpannableString(tab1Str);
        // The first four characters, the label and the opening parenthesis, get 16dp text, and the
        // count with the closing parenthesis gets 13dp. With a count of 12 the string has 7
        // characters, so the second span covers indices 4 to 7.
        WordtoSpan1.setSpan(new AbsoluteSizeSpan(dp2px(16)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        WordtoSpan1.setSpan(new AbsoluteSizeSpan(dp2px(13)), 4, tab1Str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTab1.setText(WordtoSpan1);
        String tab2Str = "未预约(" + notChoiceCnt + ")";
        Spannable WordtoSpan2 = new SpannableString(tab2Str);
        WordtoSpan2.setSpan(new AbsoluteSizeSpan(dp2px(16)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        WordtoSpan2.setSpan(new AbsoluteSizeSpan(dp2px(13)), 4, tab2Str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTab2.setText(WordtoSpan2);

        tvOrgName.setText(collegeName);
        // Both adapters keep the same list objects that the response callbacks fill, so
        // notifyDataSetChanged is enough after each response.
        mAdapter = new StudentAdapter(context, studentlist);
        peopleListView.setAdapter(mAdapter);
        peopleListView.setPullRefreshEnable(true);
        peopleListView.setPullLoadEnable(true);
        peopleListView.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 so that getOrgPeopleData replaces studentlist rather
                // than appending to it.
                pageNum = 1;
                peopleListView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
                getOrgPeopleData(currentPeopleOrgId, tag);
                // stopRefresh runs right after the request is sent, not when its response arrives.
                peopleListView.stopRefresh();
            }

            @Override
            public void onLoadMore() {
                // With totalPage 3, two load-more gestures fetch pages 2 and 3; a third only shows
                // the no-more-data toast.
                if (pageNum < totalPage) {
                    pageNum++;
                    getOrgPeopleData(currentPeopleOrgId, tag);
                } else {
                    showCustomToast("没有更多数据了");
                }
                peopleListView.stopLoadMore();
            }
        });
        peopleListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is read through the AdapterView's own adapter rather than by indexing
                // studentlist, so position is interpreted by the list that reported it.
                PhysicalApplyList pal = (PhysicalApplyList) parent.getItemAtPosition(position);
                OrganStudentBean stu=pal.getOrganStudentBean();
                OrganEmployeeBean emp=pal.getOrganEmployeeBean();
                // Only userType 0 and 1 are handled: 0 takes the user id from the student bean, 1
                // from the employee bean. Any other type ignores the tap.
                if(userType==0){
                    String userId = stu.getUserId();
                    if (!TextUtils.isEmpty(userId)) {
                        getPersonInfo(userId);
                    } else {
                        showCustomToast("用户不存在");
                    }
                }else if(userType==1){
                    String userId = emp.getUserId();
                    if (!TextUtils.isEmpty(userId)) {
                        getPersonInfo(userId);
                    } else {
                        showCustomToast("用户不存在");
                    }
                }
            }
        });
        orgAdapter = new OrgListAdapter(context, orglist);
        orgListView.setAdapter(orgAdapter);
    }

    /**
     * 获取组织数据
     */
    private void getOrgData(final String orgId, int tagg) {
        // With no connection only a toast is shown; no spinner starts and no list state changes.
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            // A cache expiry of 0 keeps xUtils from answering this GET from its response cache, so
            // repeated loads of a level fetch fresh counts.
            http.configCurrentHttpCacheExpiry(0);
            RequestParams params = HttpTools.getRequestParams();
            String webApi = "";
            // A non-empty orgId selects the child-level endpoint, which also takes organizationId
            // and userType. A null or empty orgId asks for the top level without them.
            if (orgId != null && !"".equals(orgId)) {
                params.addQueryStringParameter("organizationId", orgId);
                params.addQueryStringParameter("userType",""+userType);
                webApi = "http://server.example:8080/api/app/physicalCampusCount/getPhysicalNextAlreadyAndWaitChoice";
            } else {
                webApi = "http://server.example:8080/api/app/physicalCampusCount/getPhysicalAlreadyAndWaitChoice";
            }
            params.addQueryStringParameter("physicalExamId", physicalExamId);
            params.addQueryStringParameter("type", "" + tagg);
            params.addQueryStringParameter("collegeId", collegeId);
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            http.send(HttpRequest.HttpMethod.GET, webApi, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String result = responseInfo.result.toString();
                    try {
                        JSONObject object = new JSONObject(result);
                        // Only code 200 counts as success. Any other code shows the code and
                        // message and leaves orglist, the header and currentOrgId unchanged.
                        if (object.optInt("code") == 200) {
                            JSONArray obj = object.getJSONArray("body");
                            Log.i("info", "list->" + obj.toString());
                            // The body array is parsed into Organization objects; a null or empty
                            // result still clears orglist, so the level then shows no rows.
                            List<Organization> tmplist = JSONBuilder.getBuilder().jsonToObjects(obj.toString(), Organization.class);
                            orglist.clear();
                            if (tmplist != null && tmplist.size() > 0) {
                                orglist.addAll(tmplist);
                                // The loop runs over tmplist while removing from orglist, so the
                                // list being iterated is not modified. Every entry with id "-1" is
                                // dropped from what the adapter shows.
                                for (Organization org : tmplist) {
                                    if (org.getId().equals("-1")) {
                                        orglist.remove(org);
                                    }
                                }

                            }
                            orgAdapter.notifyDataSetChanged();
                            stopProcess();
                            // pathStr is extended before the request is sent, so here it already
                            // reflects the level just loaded. Below the root the back control
                            // replaces the subtitles; turnback restores them at the root.
                            if (!pathStr.equals("/0")) {
                                tvTurnback.setVisibility(View.VISIBLE);
                                tvSubtitle.setVisibility(View.INVISIBLE);
                                tvCounttitle.setVisibility(View.GONE);
                            }
                            // Set only after a successful response, so tab switches reload the
                            // last level that actually loaded.
                            currentOrgId = orgId;
                        } else {
                            stopProcess();
                            showCustomToast(object.optInt("code") + " " + object.optString("message"));
                        }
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
        } else {
            showCustomToast("网络未连接");
        }
    }

    /**
     * Loads page pageNum of the members of orgId, including sub-organizations through containSub,
     * filtered by the tab type tagg. Page 1 replaces studentlist and later pages append. totalPage
     * and currentPeopleOrgId change only on a 200 response.
     */
    private void getOrgPeopleData(final String orgId, int tagg) {
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            http.configCurrentHttpCacheExpiry(0);
            RequestParams params = HttpTools.getRequestParams();
            String webApi = "http://server.example:8080/api/app/physicalCampusCount/getAlreadyAndWaitChoiceStudentByOrgId";
            params.addQueryStringParameter("orgId", orgId);
            params.addQueryStringParameter("collegeId", collegeId);
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("physicalExamId", physicalExamId);
            params.addQueryStringParameter("containSub", "true");
            params.addQueryStringParameter("type", "" + tagg);
            params.addQueryStringParameter("pageNum", "" + pageNum);
            http.send(HttpRequest.HttpMethod.GET, webApi, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String result = responseInfo.result.toString();
                    try {
                        JSONObject object = new JSONObject(result);
                        if (object.optInt("code") == 200) {
                            JSONObject body = object.getJSONObject("body");
                            // Read before the list so that onLoadMore compares against the page
                            // count of this same response.
                            totalPage = body.optInt("totalPage");
                            JSONArray jsonlist = body.getJSONArray("list");
                            stopProcess();
                            // pageNum is read when the response arrives, so callers set it before
                            // sending. Page 1 also drops rows left from another organization or
                            // tab.
                            if (pageNum == 1) {
                                studentlist.clear();
                            }
                            List<PhysicalApplyList> stulist = JSONBuilder.getBuilder().jsonToObjects(jsonlist.toString(), PhysicalApplyList.class);
                            if (stulist != null && stulist.size() > 0) {
                                studentlist.addAll(stulist);
                            }
                            mAdapter.notifyDataSetChanged();
                            // Recorded only on success, so refresh and load-more keep using the
                            // last organization whose members actually loaded.
                            currentPeopleOrgId = orgId;
                        } else {
                            stopProcess();
                            showCustomToast(object.optInt("code") + " " + object.optString("message"));
                        }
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
        } else {
            showCustomToast("网络未连接");
        }
    }

    /**
     * One handler serves both tabs and the back control; the ViewBinder wires all three views to
     * it.
     */
    @OnClick({R.id.tv_tab_1, R.id.tv_tab_2, R.id.tv_turnback})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_tab_1:
                // The selected tab gets opaque white text and the shared underline, and the other
                // tab gets half-transparent white text with no drawable.
                tvTab1.setTextColor(Color.parseColor("#ffffffff"));
                tvTab2.setTextColor(Color.parseColor("#80ffffff"));
                tvTab1.setCompoundDrawables(null, null, null, drawable);
                tvTab2.setCompoundDrawables(null, null, null, null);
                tag = 1;
                // The visible list decides what reloads. The member list restarts at page 1 for
                // the same organization; otherwise the organization level in currentOrgId is
                // fetched again with the new type.
                if (peopleListView.getVisibility() == View.VISIBLE) {
                    pageNum = 1;
                    getOrgPeopleData(currentPeopleOrgId, tag);
                } else {
                    getOrgData(currentOrgId, tag);
                }
                break;
            case R.id.tv_tab_2:
                tvTab1.setTextColor(Color.parseColor("#80ffffff"));
                tvTab2.setTextColor(Color.parseColor("#ffffffff"));
                tvTab1.setCompoundDrawables(null, null, null, null);
                tvTab2.setCompoundDrawables(null, null, null, drawable);
                tag = 2;
                if (peopleListView.getVisibility() == View.VISIBLE) {
                    pageNum = 1;
                    getOrgPeopleData(currentPeopleOrgId, tag);
                } else {
                    getOrgData(currentOrgId, tag);
                }
                break;
            case R.id.tv_turnback:
                turnback();
                break;
        }
    }

    /**
     * This steps back one level. From the people list it returns to the organization list of the
     * current path; from an organization list it pops a path segment and reloads the parent level.
     */
    public void turnback() {
        if (peopleListView.getVisibility() == View.VISIBLE) {
            peopleListView.setVisibility(View.GONE);
            orgListView.setVisibility(View.VISIBLE);
            tvOrgName.setVisibility(View.VISIBLE);
            studentlist.clear();
            mAdapter.notifyDataSetChanged();
            // After leaving the member list, a nested path keeps the org list of that level as it
            // was and stops here. At the root the method falls through, resets the header and
            // reloads the top level.
            if (pathStr.length() > 3) {
                return;
            }
        }

        // A length above 3 means at least one segment below the root, as in "/0/5". Popping turns
        // "/0/12/34" and "/0/A/B" into "/0/12" and "/0/A", then org 12 is reloaded and titled A.
        if (pathStr.length() > 3) {
            pathStr = pathStr.substring(0, pathStr.lastIndexOf("/"));
            pathOrgStr = pathOrgStr.substring(0, pathOrgStr.lastIndexOf("/"));
            // Back at the root, the top-level endpoint is used with an empty id, and the header
            // returns to the college name and subtitles.
            if (pathStr.equals("/0")) {
                getOrgData("", tag);
                tvTurnback.setVisibility(View.GONE);
                tvSubtitle.setVisibility(View.VISIBLE);
                tvCounttitle.setVisibility(View.VISIBLE);
                tvOrgName.setText(collegeName);
            } else {
                // The id and the name are taken from the same depth of the two paths, which is why
                // they must always be pushed and popped together.
                String orgid = pathStr.substring(pathStr.lastIndexOf("/") + 1);
                getOrgData(orgid, tag);
                String org = pathOrgStr.substring(pathOrgStr.lastIndexOf("/") + 1);
                tvOrgName.setText(org);
            }
        } else {
            // Already at the root: the header is reset and the top level is reloaded.
            tvTurnback.setVisibility(View.GONE);
            tvSubtitle.setVisibility(View.VISIBLE);
            tvCounttitle.setVisibility(View.VISIBLE);
            tvOrgName.setText(collegeName);
            getOrgData("", tag);
        }
    }

    /**
     * 获取详情信息
     */
    private void getPersonInfo(String userId) {
        if (NetworkState.hasInternet(this)) {
            showProcess();
            // This request uses the shared HttpUtils without changing its cache expiry, unlike the
            // list requests.
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", userId);
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.GET,
                    "http://server.example:8080/api/app/orgMember/getMemberByUserId", params, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            String result = responseInfo.result;
                            try {
                                JSONObject obj = new JSONObject(result);
                                if (obj.getInt("code") == 200) {
                                    // A 200 response without a body is reported as a failure to
                                    // get the person's information.
                                    if (obj.has("body")) {
                                        UserMember userMember = JSONBuilder.getBuilder().jsonToObject(obj.getString("body"), UserMember.class);
                                        stopProcess();
                                        // The profile part is chosen by the screen's userType
                                        // rather than by what the body contains. Case 2 passes an
                                        // AlumniInfo, which initPopupWindow shows only if it is
                                        // one of the two bean types it checks.
                                        switch (userType) {
                                            case 0:
                                                OrganStudentBean ostudent=userMember.getStudentBean();
                                                initPopupWindow(ostudent);
                                                break;
                                            case 1:
                                                OrganEmployeeBean oemployee=userMember.getEmployeeBean();
                                                initPopupWindow(oemployee);
                                                break;
                                            case 2:
                                                AlumniInfo alumni=userMember.getAlumniInfo();
                                                initPopupWindow(alumni);
                                                break;
                                        }
                                    } else {
                                        stopProcess();
                                        showCustomToast("获取人员信息失败");
                                    }
                                } else {
                                    stopProcess();
                                    showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
                                }
                            } catch (Exception e) {
                                stopProcess();
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            stopProcess();
                            showCustomToast("获取成员信息失败，稍后请重试");
                        }
                    });
        } else {
            showCustomToast("网络未连接");
        }
    }

    /**
     * Builds a dialog from the car_seat_booker_info layout and shows the student or the employee
     * section by the runtime type of person. Any other object, including null, only shows a toast
     * and returns before a dialog is created.
     */
    private void initPopupWindow(Object person) {
        View view = LayoutInflater.from(this).inflate(R.layout.car_seat_booker_info, null);
        LinearLayout teacherLay = (LinearLayout) view.findViewById(R.id.teacher_lay);
        LinearLayout studentLay1 = (LinearLayout) view.findViewById(R.id.student_lay1);
        LinearLayout studentLay2 = (LinearLayout) view.findViewById(R.id.student_lay2);

        ImageView userHead = (ImageView) view.findViewById(R.id.user_head);
        // Inside this method, userType is the label view and shadows the int field of the same
        // name.
        TextView userType = (TextView) view.findViewById(R.id.user_type);
        if (person instanceof  OrganStudentBean) {
            teacherLay.setVisibility(View.GONE);
            studentLay1.setVisibility(View.VISIBLE);
            studentLay2.setVisibility(View.VISIBLE);
            OrganStudentBean stu= (OrganStudentBean) person;

            TextView studentName = (TextView) view.findViewById(R.id.student_name);
            TextView studentSex = (TextView) view.findViewById(R.id.student_sex);
            TextView studentNo = (TextView) view.findViewById(R.id.student_college_no);
            TextView studentBirth = (TextView) view.findViewById(R.id.student_birth);
            TextView studentNative = (TextView) view.findViewById(R.id.student_native);
            TextView studentPhone = (TextView) view.findViewById(R.id.student_phone);
            final LinearLayout btnCallStudent = (LinearLayout) view.findViewById(R.id.student_call_phone);
            TextView studentGradeClass = (TextView) view.findViewById(R.id.student_grade_class);
            TextView studentSource = (TextView) view.findViewById(R.id.student_source);
            TextView studentMajor = (TextView) view.findViewById(R.id.student_major);
            TextView studentUnit = (TextView) view.findViewById(R.id.student_unit);

            // An empty image URL shows the default head drawable instead of loading a portrait.
            if (!TextUtils.isEmpty(stu.getImageUrl())) {
                ImageLoader.getInstance().displayImage(stu.getImageUrl(), userHead, App.getPortraitImageLoaderDisplayOpition());
            } else {
                userHead.setImageResource(R.drawable.default_head);
            }

            userType.setText("学生");
            studentName.setText(stu.getName());
            //学生性别 1女 0男
            if (Integer.valueOf(stu.getSex())==0) {
                studentSex.setText("男");
            } else {
                studentSex.setText("女");
            }
            studentNo.setText(stu.getStudentNo());
            studentBirth.setText(stu.getBirthday());
            studentNative.setText(stu.getNativePlace());
            final String tel = stu.getTelephone();
            studentPhone.setText(tel);
            btnCallStudent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isFastDoubleClick keeps a double tap from opening the dialer twice.
                    // ACTION_DIAL with a tel: URI opens the dialer with the number filled in and
                    // does not place the call.
                    if (!UIUtil.isFastDoubleClick()) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }
            });

            // Grade and class names are joined without a separator, and either may be empty: grade
            // G and class C give "GC", grade G alone gives "G".
            String gradeClass = "";
            if (TextUtils.isEmpty(stu.getGradeName())) {
                gradeClass = "";
            } else {
                gradeClass = stu.getGradeName();
            }
            if (!TextUtils.isEmpty(stu.getClassRealName())) {
                gradeClass += stu.getClassRealName();
            }
            studentGradeClass.setText(gradeClass);
            studentSource.setText(!TextUtils.isEmpty(stu.getSourcePlace()) ? stu.getSourcePlace() : "");
            studentMajor.setText(!TextUtils.isEmpty(stu.getMajorName()) ? stu.getMajorName() : "");
            // The organization may be null or unnamed; the unit is then blank.
            if (stu.getOrganization() != null && !TextUtils.isEmpty(stu.getOrganization().getName())) {
                studentUnit.setText(stu.getOrganization().getName());
            } else {
                studentUnit.setText("");
            }
        } else if (person instanceof  OrganEmployeeBean) {
            // The employee case shows only the teacher section, the reverse of the student case.
            teacherLay.setVisibility(View.VISIBLE);
            studentLay1.setVisibility(View.GONE);
            studentLay2.setVisibility(View.GONE);
            OrganEmployeeBean emp= (OrganEmployeeBean) person;

            TextView teacherName = (TextView) view.findViewById(R.id.teacher_name);
            TextView teacherSex = (TextView) view.findViewById(R.id.teacher_sex);
            TextView teacherBirth = (TextView) view.findViewById(R.id.teacher_birth);
            TextView teacherPhone = (TextView) view.findViewById(R.id.teacher_phone);
            TextView teacherUnit = (TextView) view.findViewById(R.id.teacher_unit);
            final LinearLayout btnCallTeacher = (LinearLayout) view.findViewById(R.id.teacher_call_phone);

            if (!TextUtils.isEmpty(emp.getImageUrl())) {
                ImageLoader.getInstance().displayImage(emp.getImageUrl(), userHead, App.getPortraitImageLoaderDisplayOpition());
            } else {
                userHead.setImageResource(R.drawable.default_head);
            }

            userType.setText("教工");
            teacherName.setText(emp.getName());
            //性别 1女 0男
            if (Integer.valueOf(emp.getSex())==0) {
                teacherSex.setText("男");
            } else {
                teacherSex.setText("女");
            }
            teacherBirth.setText(emp.getBirthday());
            final String tel = emp.getTelephone();
            teacherPhone.setText(tel);
            btnCallTeacher.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!UIUtil.isFastDoubleClick()) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }
            });

            if (emp.getOrganization() != null && !TextUtils.isEmpty(emp.getOrganization().getName())) {
                teacherUnit.setText(emp.getOrganization().getName());
            } else {
                teacherUnit.setText("");
            }
        } else {
            showCustomToast("没有获取到人员信息");
            return;
        }
        // dialog is reassigned on every call. Touches outside it do not dismiss it, and the OK
        // button in the inflated layout does.
        dialog = new Dialog(context, R.style.dialog_style);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(false);
        TextView okBtn = (TextView) view.findViewById(R.id.simple_dialog_btn);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // WRAP_CONTENT on both sides sizes the dialog to the inflated layout.
        dialog.addContentView(view, params);
        dialog.show();
    }

    /**
     * Renders orglist rows with a 1-based index, the name, and underlined child and member counts.
     * The two counts act as the drill-down controls, and their click handlers change the
     * activity's path state and visible list.
     */
    class OrgListAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        private Context context;
        private List<Organization> list;

        public OrgListAdapter(Context context, List<Organization> list) {
            inflater = LayoutInflater.from(context);
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // A recycled row reuses the holder stored in its tag; every text and both listeners
            // are set again below, so a reused row shows only its new organization.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.org_browse_list_item, parent, false);
                holder.index = (TextView) convertView.findViewById(R.id.item_index);
                holder.org = (TextView) convertView.findViewById(R.id.item_org);
                holder.subOrg = (TextView) convertView.findViewById(R.id.item_sub_org);
                holder.memberCount = (TextView) convertView.findViewById(R.id.item_member_count);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.org.setTag(position);
            final Organization org = list.get(position);
            // The index is position + 1, so the first row shows 1.
            holder.index.setText((position + 1) + "");
            holder.org.setText(org.getName());
            // The counts are wrapped in <u> and passed through Html.fromHtml so they show
            // underlined.
            holder.subOrg.setText(Html.fromHtml("<u>" + org.getChildOrgCount() + "</u>"));
            holder.memberCount.setText(Html.fromHtml("<u>" + org.getMemberCount() + "</u>"));
            holder.subOrg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getChildOrgCount is a string, so it is parsed; null or "0" shows the
                    // no-sub-organization toast. The id is pushed onto pathStr before getOrgData
                    // so the callback sees the new depth, and the name is pushed onto pathOrgStr
                    // for turnback's title.
                    if (org.getChildOrgCount() != null && Integer.parseInt(org.getChildOrgCount()) > 0) {
                        pathStr = pathStr + "/" + org.getId();
                        Log.i("info", "+ pathstr=" + pathStr);
                        getOrgData(org.getId(), tag);
                        pathOrgStr = pathOrgStr + "/" + org.getName();
                        Log.i("info", "+ pathOrgStr=" + pathOrgStr);
                        tvOrgName.setText(org.getName());
                    } else {
                        showCustomToast("无子机构");
                    }
                }
            });
            holder.memberCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opening the member list hides the org list and the header, shows the back
                    // control and loads page 1. currentPeopleOrgId changes only once that response
                    // succeeds.
                    if (org.getMemberCount() > 0) {
                        tvOrgName.setVisibility(View.GONE);
                        tvSubtitle.setVisibility(View.INVISIBLE);
                        tvCounttitle.setVisibility(View.GONE);
                        orgListView.setVisibility(View.GONE);
                        peopleListView.setVisibility(View.VISIBLE);
                        tvTurnback.setVisibility(View.VISIBLE);
                        pageNum = 1;
                        getOrgPeopleData(org.getId(), tag);
                    } else {
                        showCustomToast("机构下无人员");
                    }
                }
            });
            return convertView;
        }

        class ViewHolder {
            public TextView index;
            public TextView org;
            public TextView subOrg;
            public TextView memberCount;
        }
    }

    /**
     * Renders studentlist rows of PhysicalApplyList entries for both students and employees. The
     * status text, colour and time line come from the entry, and the identity columns come from
     * whichever bean is present.
     */
    class StudentAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        private Context context;
        private List<PhysicalApplyList> list;

        public StudentAdapter(Context context, List<PhysicalApplyList> list) {
            inflater = LayoutInflater.from(context);
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new holder is made on every call and then replaced by the tagged one when
            // convertView is reused.
            ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.order_situation_stu_list_item, parent, false);
                holder.portrait = (CircleImageView) convertView.findViewById(R.id.head_pic);
                holder.plateNum = (TextView) convertView.findViewById(R.id.pnum);
                holder.name = (TextView) convertView.findViewById(R.id.name);
                holder.sex = (ImageView) convertView.findViewById(R.id.sex);
                holder.stuNum = (TextView) convertView.findViewById(R.id.stu_num);
                holder.faculty = (TextView) convertView.findViewById(R.id.faculty);
                holder.status = (TextView) convertView.findViewById(R.id.status);
                holder.dateTime = (TextView) convertView.findViewById(R.id.date_time);
                holder.operator = (TextView) convertView.findViewById(R.id.operator);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            PhysicalApplyList pal = list.get(position);
            OrganStudentBean osb = pal.getOrganStudentBean();
            OrganEmployeeBean emp=pal.getOrganEmployeeBean();
            // Made visible first because the not-booked branch hides plateNum, and a recycled row
            // may still be hidden.
            holder.plateNum.setVisibility(View.VISIBLE);
            // Status 0 with a project id shows an orange label, the plate number and the booked
            // time range. Status 0 without one shows a red label and hides the plate. Any other
            // status shows a green label, the exam time and the operator.
            if (pal.getStatus() == 0) {
                if (!TextUtils.isEmpty(pal.getPhysicalProjectId())) {
                    holder.status.setText("未体检");
                    holder.status.setTextColor(Color.parseColor("#FEBA48"));
                    holder.plateNum.setText(pal.getNumPlate() + "#");
                    String start = "";
                    // Start and end times keep at most five characters, so "08:30:00" becomes
                    // "08:30"; shorter values are shown unchanged.
                    if (pal.getStartTime().length() > 5) {
                        start = pal.getStartTime().substring(0, 5);
                    } else {
                        start = pal.getStartTime();
                    }
                    String s = "";
                    if (pal.getEndTime().length() > 5) {
                        s = pal.getEndTime().substring(0, 5);
                    } else {
                        s = pal.getEndTime();
                    }
                    // Only the first 11 characters of the date are kept before the time range.
                    holder.dateTime.setText("预约时间:" + pal.getDate().substring(0, 11) + " " + start + " - " + s);
                } else {
                    holder.status.setText("未预约");
                    holder.status.setTextColor(Color.parseColor("#FF0000"));
                    holder.plateNum.setVisibility(View.GONE);
                    holder.plateNum.setText("");
                    holder.dateTime.setText("");
                }
                // The operator line applies only to examined entries, so it is cleared and hidden
                // for status 0 on recycled rows too.
                holder.operator.setText("");
                holder.operator.setVisibility(View.GONE);
            } else {
                holder.status.setText("已体检");
                holder.status.setTextColor(Color.parseColor("#72FF6D"));
                holder.plateNum.setText(pal.getNumPlate() + "#");
                holder.dateTime.setText("体检时间: " + pal.getExamedTime());
                holder.operator.setText("操作人: " + pal.getOperatorName());
                holder.operator.setVisibility(View.VISIBLE);
            }
            // The student bean takes precedence when both are present. The employee branch puts
            // the employee code in the student-number column and the organization name in the
            // faculty column.
            if (osb != null) {
                holder.stuNum.setText(!TextUtils.isEmpty(osb.getStudentNo()) ? osb.getStudentNo() : "");
                holder.name.setText(osb.getName());
                // Program, grade and class are joined with single spaces, and empty parts become
                // blanks: program P, no grade and class C give "P  C".
                holder.faculty.setText((!TextUtils.isEmpty(osb.getProgram()) ? osb.getProgram() : "") + " " + (!TextUtils.isEmpty(osb.getGradeName()) ? osb.getGradeName() : "") + " " + (!TextUtils.isEmpty(osb.getClassRealName()) ? (osb.getClassRealName()) : ""));
                if (osb.getImageUrl() != null && !"".equals(osb.getImageUrl())) {
                    holder.portrait.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(osb.getImageUrl(), holder.portrait, App.getPortraitImageLoaderDisplayOpition());
                } else {
                    holder.portrait.setImageResource(R.drawable.default_head);
                }
                // Sex "1" picks the female icon, and any other value the male one.
                if (osb.getSex().equals("1")) {
                    holder.sex.setBackgroundResource(R.drawable.sexfemale);
                } else {
                    holder.sex.setBackgroundResource(R.drawable.sexmale);
                }
            } else if(emp!=null){
                holder.stuNum.setText(!TextUtils.isEmpty(emp.getEmployeeCode()) ? emp.getEmployeeCode() : "");
                holder.name.setText(emp.getName());
                holder.faculty.setText((emp.getOrganization()!=null&&!TextUtils.isEmpty(emp.getOrganization().getName())) ? emp.getOrganization().getName() : "");
                if (emp.getImageUrl() != null && !"".equals(emp.getImageUrl())) {
                    holder.portrait.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(emp.getImageUrl(), holder.portrait, App.getPortraitImageLoaderDisplayOpition());
                } else {
                    holder.portrait.setImageResource(R.drawable.default_head);
                }
                if (emp.getSex().equals("1")) {
                    holder.sex.setBackgroundResource(R.drawable.sexfemale);
                } else {
                    holder.sex.setBackgroundResource(R.drawable.sexmale);
                }
            }
            return convertView;
        }

        class ViewHolder {
            public CircleImageView portrait;
            public TextView plateNum;
            public TextView name;
            public ImageView sex;
            public TextView stuNum;
            public TextView faculty;
            public TextView status;
            public TextView dateTime;
            public TextView operator;
        }
    }
}
