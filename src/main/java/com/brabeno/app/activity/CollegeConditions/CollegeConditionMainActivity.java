/*
 * Shows one college's profile page. The College arrives in the launching Intent, and phone and
 * email are filled from it at once. Four tabs are then set up, and four independent GET requests
 * are started. Their callbacks fill the title and history text, the scenery preview, the
 * department/major list and the teacher-category list. onClick switches tabs by recoloring the
 * four tab buttons and showing only one of the tab1–tab4 layouts, and it opens related screens
 * with the college id for the other buttons. Two inner adapters read the activity's list fields
 * directly. Those lists must be filled before an adapter is set, and the requests may finish in
 * any order.
 */
package com.brabeno.app.activity.CollegeConditions;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeConditionGalleryActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SchoolActivity.ActListMainActivity;
import com.brabeno.app.activity.SchoolBeautyTopChangeActivity;
import com.brabeno.app.activity.SchoolDictionary.DicMainActivity;
import com.brabeno.app.activity.SchoolGuideActivity;
import com.brabeno.app.activity.SchoolNewsActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.activity.VoteListActivity;
import com.brabeno.app.model.College;
import com.brabeno.app.model.CollegeFaculty;
import com.brabeno.app.model.CollegeGeneralSituation;
import com.brabeno.app.model.CollegeScenery;
import com.brabeno.app.model.CollegeTeacherCategory;
import com.brabeno.app.model.DepartmentAndMajor;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CollegeConditionMainActivity extends NormalActivity {
    @Bind(R.id.tv_tab_1)
    Button tvTab1;
    @Bind(R.id.tv_tab_2)
    Button tvTab2;
    @Bind(R.id.tv_tab_3)
    Button tvTab3;
    @Bind(R.id.tv_tab_4)
    Button tvTab4;
    @Bind(R.id.ivDefaultImage)
    ImageView ivDefaultImage;
    @Bind(R.id.tvImageDesc)
    TextView tvImageDesc;
    @Bind(R.id.tvImageCount)
    TextView tvImageCount;
    @Bind(R.id.tvCollegeDesc)
    TextView tvCollegeDesc;
    @Bind(R.id.tab1)
    LinearLayout tab1;
    @Bind(R.id.tab2)
    LinearLayout tab2;
    @Bind(R.id.tab3)
    LinearLayout tab3;
    @Bind(R.id.tab4)
    LinearLayout tab4;
    @Bind(R.id.tabhost)
    TabHost tabHost;
    @Bind(R.id.lvTab3Faculty)
    ListView lvTab3Faculty;
    @Bind(R.id.lvTab2Department)
    ListView lvTab2Department;
    @Bind(R.id.tvTelNum)
    TextView tvTelNum;
    @Bind(R.id.tvEmailAddress)
    TextView tvEmailAddress;
    @Bind(R.id.tv_no_pic)
    TextView tvNoPic;
    @Bind(R.id.rlTab1)
    RelativeLayout rlTab1;
    /**
     * Replaced as a whole by each successful getFaculty response; it stays null until then, and
     * LvTab3FacultyAdapter treats null as zero rows.
     */
    private List<CollegeTeacherCategory> mFacultyDatas;
    private LvTab3FacultyAdapter mFacultyDatasAdapter;
    /**
     * Holds the last parsed general-situation body; only its sceneries are read, inside the same
     * callback.
     */
    private CollegeGeneralSituation stituation;
    /**
     * Intent extra key under which the caller must put a Serializable College; without it the
     * screen loads nothing.
     */
    public static final String COLLEGE = "college";


    private College mCollege;//学校
    /**
     * Index 0 is always the header row added by initData; department rows built by getDepartment
     * follow it.
     */
    private List<DepartmentAndMajor> mDepartmentDatas;//专业和院系
    private LvTab2DepartmentAdapter mDepartmentAdapter;//专业和院系
    /**
     * Taken from the Intent's College; sent as a query parameter by every request and passed to
     * each child screen opened from onClick.
     */
    private String mCollegeId;//学校Id
    /**
     * Filled only by a general-situation response with at least one scenery; onClick opens the
     * gallery only when it is non-empty, passing the list as a Serializable extra.
     */
    private ArrayList<CollegeScenery> images = new ArrayList<CollegeScenery>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_college_condition_main);
        // Must follow setContentView because the bound views are looked up in the layout it
        // inflated.
        ButterKnife.bind(this);// 绑定UI
        /**
         * 获取学校Id
         */
        mCollege = (College) getIntent().getSerializableExtra(COLLEGE);
        // Without a College extra the page only shows a toast; mCollegeId stays null and no tab
        // setup or request runs.
        if (mCollege == null){
            showCustomToast("参数传递异常");
        }else {
            mCollegeId = mCollege.getId();
            // The first title comes from a lookup by id; getCollegeById later replaces it with
            // getXxmc from the server copy.
            setTitle(SelectCollegeActivity.getCollegeNameById(this, mCollegeId));
            LogForYJP.i(TAG, "onCreate-->collegeId: " + mCollegeId);
            setRightTitle("找学校");
            // initData must run before getData so the header row is already at index 0 when
            // getDepartment's callback appends rows; it also needs mCollege and the bound phone
            // and email views.
            initData();//初始化数据
            initTabHost();//初始化Tabhost
            getData();//联网获取数据
        }
    }

    private void initData() {
        //初始化专业和学院的Item
        if (mDepartmentDatas == null) {
            mDepartmentDatas = new ArrayList<DepartmentAndMajor>();
        }
        // Adds the header row once per call; only onCreate calls initData, so the list has exactly
        // one header.
        mDepartmentDatas.add(new DepartmentAndMajor("院系名称", "专业"));
        setJddhAndJdyx();
    }

    /**
     * TextUtils.isEmpty is true for both null and "", and either case shows the placeholder "无".
     * Runs with the Intent's College first and again with the server's copy.
     */
    private void setJddhAndJdyx() {
        if (TextUtils.isEmpty(mCollege.getJddh())) {
            tvTelNum.setText("无");
        } else {
            tvTelNum.setText(mCollege.getJddh());
        }
        if (TextUtils.isEmpty(mCollege.getJdyx())) {
            tvEmailAddress.setText("无");
        } else {
            tvEmailAddress.setText(mCollege.getJdyx());
        }
    }

    /**
     * 联网获取数据
     */
    private void getData() {
        //获取学校信息
        getCollegeById();
        //获取校情--学校概况
        getCollegeGeneralSituation();
        //获取院系
        getDepartment();
        //获取校情--（师资力量）
        getFaculty();

    }

    /**
     * showProcess here is paired with stopProcess in both callbacks, so the progress indicator
     * clears on success and on failure alike.
     */
    private void getCollegeById() {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("Id", mCollegeId);
        // userId is sent only when a logged-in user with a non-empty id is present.
        if (AppConstants.USERINFO != null && !TextUtils.isEmpty(AppConstants.USERINFO.getId())) {
            params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        }
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET,
                "http://server.example:8080/api/social/college/getById",
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogForYJP.i(TAG, "getCollegeById-->onSuccess:" + responseInfo.result);
                        stopProcess();
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            // getInt throws a JSONException, caught below, when "code" is missing
                            // or not a number. The other requests use optInt, which yields 0 and
                            // takes their else branch instead.
                            if (obj.getInt("code") == 200) {
                                JSONObject body = obj.getJSONObject("body");
                                // mCollege is overwritten with the parsed server object, so later
                                // reads such as the guide button's college name use the server
                                // copy.
                                mCollege = JSONBuilder.getBuilder().jsonToObject(body.toString(), College.class);
                                if (mCollege != null) {
                                    setTitle(mCollege.getXxmc());
                                    // The history text changes only when getLsyg is non-empty;
                                    // otherwise whatever text the view already has stays.
                                    if (!TextUtils.isEmpty(mCollege.getLsyg())) {
                                        tvCollegeDesc.setText(mCollege.getLsyg());
                                    }
                                    //设置电话和邮箱
                                    setJddhAndJdyx();
                                }
                            } else {
                                // For example, code 500 with message "busy" shows the toast "500
                                // busy"; a missing message shows as an empty string.
                                showCustomToast("" + obj.optInt("code") + " " + obj.optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        LogForYJP.i(TAG, "getCollegeById-->onFailure:" + error + "  " + msg);
                        stopProcess();
                    }
                });
    }


    /**
     * 获取院系
     */
    private void getDepartment() {
        RequestParams params = HttpTools.getRequestParams();
        // Requires AppConstants.TOKENINFO to be set before this screen opens, because its token id
        // is read without a check.
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", mCollegeId);
        params.addQueryStringParameter("contain", "true");
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET,
                "http://server.example:8080/api/social/college/faculty/getByCollege",
                params,
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        LogForYJP.i(TAG, "getDepartment（获取院系）-->onFailure: " + error + " " + msg);
                        showCustomToast("获取院系失败: " + error + " " + msg);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> info) {
                        LogForYJP.i(TAG, "getDepartment（获取院系）-->onSuccess: " + info.result);
                        try {
                            JSONObject object = new JSONObject(info.result);
                            if (object.optInt("code") == 200) {
                                // The body is parsed as a flat list in which each CollegeFaculty
                                // pairs a department name with one faculty name.
                                List<CollegeFaculty> collegeFaculties = JSONBuilder.getBuilder().jsonToObjects(object.optString("body"), CollegeFaculty.class);
                                if (collegeFaculties != null) {
                                    // Groups faculty names by department. For each entry with a
                                    // department name, the inner loop rescans the whole list and
                                    // joins every matching non-empty faculty name other than the
                                    // literal "null", one per line. For example,
                                    // (A,x),(A,y),(B,"null") gives A→"x\ny" and B→"". The work
                                    // grows with the square of the list size.
                                    for (CollegeFaculty item :
                                            collegeFaculties) {
                                        String departmentName = item.getDepartmentName();
                                        //如果院系名称不为空
                                        if (!TextUtils.isEmpty(departmentName)) {
                                            //获取对应的专业
                                            StringBuilder bulider = new StringBuilder();
                                            for (CollegeFaculty itemInner :
                                                    collegeFaculties) {
                                                if (!TextUtils.isEmpty(itemInner.getDepartmentName())
                                                        && itemInner.getDepartmentName().equals(departmentName)//注意：会返回null这个String
                                                        && !TextUtils.isEmpty(itemInner.getFacultyName())
                                                        && !"null".equals(itemInner.getFacultyName())) {
                                                    bulider.append(itemInner.getFacultyName()).append("\n");
                                                }
                                            }
                                            // trim drops the trailing newline left by the last
                                            // append; for example, "x\ny\n" becomes "x\ny".
                                            String majorName = bulider.toString().trim();
                                            DepartmentAndMajor departmentAndMajor = new DepartmentAndMajor(departmentName, majorName);
                                            // Each department is built once per entry it appears
                                            // in. contains uses DepartmentAndMajor's equals, so a
                                            // repeated department is dropped only if equals
                                            // compares the names.
                                            if (!mDepartmentDatas.contains(departmentAndMajor)) {
                                                mDepartmentDatas.add(departmentAndMajor);
                                            }
                                        }
                                        //setAdapter
                                        mDepartmentAdapter = new LvTab2DepartmentAdapter();
                                        lvTab2Department.setAdapter(mDepartmentAdapter);
                                    }
                                }
                            } else {
                                // Also reached when "code" is missing, since optInt returns 0.
                                showCustomToast("获取院系失败，请稍后重试");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 获取师资力量
     */
    private void getFaculty() {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", mCollegeId);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET,
                "http://server.example:8080/api/social/college/basic/teacherCategory/getByCollegeId",
                params,
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        LogForYJP.i(TAG, "getFaculty（获取师资力量）-->onFailure: " + error + " " + msg);
                        showCustomToast("获取师资力量失败: " + error + " " + msg);

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> info) {
                        LogForYJP.i(TAG, "getFaculty（获取师资力量）-->onSuccess: " + info.result);
                        try {
                            JSONObject object = new JSONObject(info.result);
                            if (object.optInt("code") == 200) {
                                // Replaces the list wholesale; a fresh adapter is set right after
                                // so the ListView reads the new list.
                                mFacultyDatas = JSONBuilder.getBuilder().jsonToObjects(object.optString("body"), CollegeTeacherCategory.class);
                                mFacultyDatasAdapter = new LvTab3FacultyAdapter();
                                lvTab3Faculty.setAdapter(mFacultyDatasAdapter);
                            } else {
                                showCustomToast("获取师资力量失败，请稍后重试");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * 获取校情--（--学校概况--）
     */
    private void getCollegeGeneralSituation() {
        // Unlike the department and teacher requests, a network failure here is only logged and
        // shows no toast.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", mCollegeId);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET,
                "http://server.example:8080/api/social/college/basic/generalSituation/getByCollegeId",
                params,
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        LogForYJP.i(TAG, "getCollegeGeneralSituation（获取校情--学校概况）-->onFailure: " + error + " " + msg);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> info) {
                        LogForYJP.i(TAG, "getCollegeGeneralSituation（获取校情--学校概况）-->onSuccess: " + info.result);
                        try {
                            JSONObject object = new JSONObject(info.result);
                            // Every non-success path hides rlTab1: a non-200 code, a null body
                            // object, a JSON error, or an empty scenery list, which also shows
                            // tvNoPic.
                            if (object.optInt("code") == 200) {
                                stituation = JSONBuilder.getBuilder().jsonToObject(object.optString("body"), CollegeGeneralSituation.class);
                                if (stituation != null) {
                                    List<CollegeScenery> sceneries = stituation.getSceneries();
                                    if (sceneries != null && sceneries.size() > 0) {
                                        tvNoPic.setVisibility(View.GONE);
                                        // Clearing first means a repeated response replaces the
                                        // gallery list instead of adding to it.
                                        images.clear();
                                        images.addAll(sceneries);
                                        // For example, three sceneries give the text "3张".
                                        tvImageCount.setText((sceneries != null ? (sceneries.size()) : "0") + "张");
                                        //第一张图片显示在学校主页
                                        if (sceneries != null && sceneries.size() > 0 && sceneries.get(0).getImage() != null && sceneries.get(0).getImage() != null) {
                                            // Shows the small image of the first scenery in
                                            // ivDefaultImage with the app-wide display options;
                                            // getSmall must be non-null for this call.
                                            ImageLoader.getInstance().displayImage(
                                                    sceneries.get(0).getImage().getSmall().getUrl(),
                                                    ivDefaultImage,
                                                    App.getImageLoaderDisplayOpition());
                                        }
                                        if (sceneries != null && sceneries.size() > 0) {
                                            // The caption under the preview is the first scenery's
                                            // name, matching the image loaded above.
                                            tvImageDesc.setText(sceneries.get(0).getName());
                                        }
                                    } else {
                                        // With no pictures, rlTab1 is hidden and the tvNoPic
                                        // message is shown instead.
                                        tvNoPic.setVisibility(View.VISIBLE);//点击进入之后，显示暂无图片，所以rlTab1最好隐藏起来
                                        rlTab1.setVisibility(View.GONE);
                                    }

                                } else {
                                    rlTab1.setVisibility(View.GONE);
                                }
                            } else {
                                rlTab1.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            rlTab1.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * 初始化TabHost
     */
    private void initTabHost() {
        // 实例化
        tabHost.setup();
        // setup() must come first because this TabHost is found by id rather than hosted by a
        // TabActivity. Each tab's content is the existing child layout with the given id, and the
        // indicators are "1" to "4". onClick switches tabs by changing visibility, not by calling
        // setCurrentTab.
        tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator("1").setContent(R.id.tab1));
        tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator("2").setContent(R.id.tab2));
        tabHost.addTab(tabHost.newTabSpec("tab3").setIndicator("3").setContent(R.id.tab3));
        tabHost.addTab(tabHost.newTabSpec("tab4").setIndicator("4").setContent(R.id.tab4));
    }

    /**
     * 控件点击事件集合
     * 当然，也包括上面的四个按钮
     *
     * @param v view
     */
    @OnClick({R.id.tv_tab_1, R.id.tv_tab_2, R.id.tv_tab_3, R.id.tv_tab_4, R.id.tv_titlebar_right, R.id.tvNews, R.id.tvDic, R.id.tvGuide, R.id.tvBeauty, R.id.tvAction, R.id.tvVote,R.id.ivDefaultImage,R.id.tvImageDesc,R.id.tvImageCount})
    public void onClick(View v) {
        // A fresh pair of params is built on every click. params1 gives the selected button equal
        // weight plus a 2dp bottom margin; params2 gives equal weight with no margin.
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        params1.setMargins(0, 0, 0, dp2px(2));
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        params2.setMargins(0, 0, 0, 0);
        switch (v.getId()) {
            // Each tab case follows the same pattern: the chosen button turns springgreen with
            // params1, the other three turn textcolor_999999 with params2, and only the matching
            // tab layout becomes VISIBLE.
            case R.id.tv_tab_1:
                tvTab1.setTextColor(getResources().getColor(R.color.springgreen));
                tvTab1.setLayoutParams(params1);
                tvTab2.setTextColor(getResources().getColor(R.color.textcolor_999999));
                tvTab2.setLayoutParams(params2);
                tvTab3.setTextColor(getResources().getColor(R.color.textcolor_999999));
                tvTab3.setLayoutParams(params2);
                tvTab4.setTextColor(getResources().getColor(R.color.textcolor_999999));
                tvTab4.setLayoutParams(params2);
                tab1.setVisibility(View.VISIBLE);
                tab2.setVisibility(View.GONE);
                tab3.setVisibility(View.GONE);
                tab4.setVisibility(View.GONE);
                break;
            case R.id.tv_tab_2:
                tvTab1.setTextColor(getResources().getColor(R.color.textcolor_999999));
                tvTab1.setLayoutParams(params2);
                tvTab2.setTextColor(getResources().getColor(R.color.springgreen));
                tvTab2.setLayoutParams(params1);
                tvTab3.setTextColor(getResources().getColor(R.color.textcolor_999999));
                tvTab3.setLayoutParams(params2);
                tvTab4.setTextColor(getResources().getColor(R.color.textcolor_999999));
                tvTab4.setLayoutParams(params2);
                tab1.setVisibility(View.GONE);
                tab2.setVisibility(View.VISIBLE);
                tab3.setVisibility(View.GONE);
                tab4.setVisibility(View.GONE);
                break;
            case R.id.ivDefaultImage:
            case R.id.tvImageDesc:
            case R.id.tvImageCount:
                // The gallery opens only after the general-situation response has supplied at
                // least one scenery; before that, taps do nothing.
                if (images.size() > 0) {
                    startActivity(new Intent(this, CollegeConditionGalleryActivity.class).putExtra("images", images));
                }
                break;
            case R.id.tv_tab_3:
                tvTab1.setTextColor(getResources().getColor(R.color.textcolor_999999));
                tvTab1.setLayoutParams(params2);
                tvTab2.setTextColor(getResources().getColor(R.color.textcolor_999999));
                tvTab2.setLayoutParams(params2);
                tvTab3.setTextColor(getResources().getColor(R.color.springgreen));
                tvTab3.setLayoutParams(params1);
                tvTab4.setTextColor(getResources().getColor(R.color.textcolor_999999));
                tvTab4.setLayoutParams(params2);
                tab1.setVisibility(View.GONE);
                tab2.setVisibility(View.GONE);
                tab3.setVisibility(View.VISIBLE);
                tab4.setVisibility(View.GONE);
                break;
            case R.id.tv_tab_4:
                tvTab1.setTextColor(getResources().getColor(R.color.textcolor_999999));
                tvTab1.setLayoutParams(params2);
                tvTab2.setTextColor(getResources().getColor(R.color.textcolor_999999));
                tvTab2.setLayoutParams(params2);
                tvTab3.setTextColor(getResources().getColor(R.color.textcolor_999999));
                tvTab3.setLayoutParams(params2);
                tvTab4.setTextColor(getResources().getColor(R.color.springgreen));
                tvTab4.setLayoutParams(params1);
                tab1.setVisibility(View.GONE);
                tab2.setVisibility(View.GONE);
                tab3.setVisibility(View.GONE);
                tab4.setVisibility(View.VISIBLE);
                break;
            case R.id.tvNews:
                startActivity(new Intent(this, SchoolNewsActivity.class).putExtra("collegeId", mCollegeId));
                break;
            case R.id.tvDic:
                startActivity(new Intent(this, DicMainActivity.class).putExtra("collegeId", mCollegeId));
                break;
            case R.id.tvGuide:
                // The guide screen also receives the college name from mCollege, which is the
                // server copy once getCollegeById has succeeded.
                startActivity(new Intent(this, SchoolGuideActivity.class).putExtra("collegeId", mCollegeId).putExtra("collegeName", mCollege.getXxmc()));
                break;
            case R.id.tvBeauty:
                // Passes the literal "1" under "sex" together with the college id.
                startActivity(new Intent(this, SchoolBeautyTopChangeActivity.class).putExtra("sex", "1").putExtra("collegeId", mCollegeId));
                break;
            case R.id.tvAction:
                startActivity(new Intent(this, ActListMainActivity.class).putExtra("collegeId", mCollegeId));
                break;
            case R.id.tvVote:
                startActivity(new Intent(this, VoteListActivity.class).putExtra("collegeId", mCollegeId));
                break;
            case R.id.tv_titlebar_right://找学校
                // Opens the search screen without extras, unlike the other child screens.
                startActivity(new Intent(this, SearchCollegeActivity.class));
                break;

            default:
                break;
        }
    }

    /**
     * Renders mDepartmentDatas live: the header row first, then one row per department with its
     * majors joined by newlines.
     */
    class LvTab2DepartmentAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null list yields zero rows instead of an exception.
            return mDepartmentDatas == null ? 0 : mDepartmentDatas.size();
        }

        @Override
        public Object getItem(int position) {
            return mDepartmentDatas == null ? null : mDepartmentDatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated for every position, so nothing from an earlier row is
            // carried over.
            View view = View.inflate(CollegeConditionMainActivity.this, R.layout.item_department_and_major, null);
            TextView tvDepartment = (TextView) view.findViewById(R.id.tvDepartment);
            TextView tvMajor = (TextView) view.findViewById(R.id.tvMajor);
            // A null element leaves the row with its layout's default texts.
            if (mDepartmentDatas != null && mDepartmentDatas.get(position) != null) {
                DepartmentAndMajor item = mDepartmentDatas.get(position);
                LogForYJP.i(TAG, "getView: " + item);
                tvDepartment.setText(item.getDepartment());
                tvMajor.setText(item.getMajor());
            }
            return view;
        }
    }

    /**
     * Renders mFacultyDatas live, one teacher category per row.
     */
    class LvTab3FacultyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Zero rows until getFaculty's first success assigns the list.
            return mFacultyDatas == null ? 0 : mFacultyDatas.size();
        }

        @Override
        public Object getItem(int position) {
            return mFacultyDatas == null ? null : mFacultyDatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = View.inflate(CollegeConditionMainActivity.this, R.layout.item_college_condition_faculty, null);
            TextView tvFaculty = (TextView) view.findViewById(R.id.tvFaculty);
            TextView tvPeoples = (TextView) view.findViewById(R.id.tvPeoples);
            if (mFacultyDatas != null && mFacultyDatas.get(position) != null) {
                CollegeTeacherCategory collegeTeacherCategory = mFacultyDatas.get(position);
                // For example, name "X" with a count of 12 gives "X（12人）", using full-width
                // parentheses.
                String s = collegeTeacherCategory.getName() + "（" + collegeTeacherCategory.getNumberCount() + "人）";
                tvFaculty.setText(s);
                // The second line of the row shows getTeachers as returned, with no empty-value
                // placeholder.
                tvPeoples.setText(collegeTeacherCategory.getTeachers());
            }
            return view;
        }
    }
}
