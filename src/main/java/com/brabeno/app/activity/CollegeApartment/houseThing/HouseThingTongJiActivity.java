/*
 * Shows a tabbed pager of statistics fragments, each given the taskId from the launching intent,
 * and offers a print filter dialog. onCreate reads taskId and fills fragmentList before initViews
 * builds the adapter, because the adapter reads that list. The dialog lets the user pick faculty,
 * grade, premises and nation filters. The options for each filter are fetched from the server once
 * per condition type and then kept in paired id/name arrays for later clicks. Confirming the
 * dialog starts HouseThingTongJiPrintActivity with the picked ids and keeps the dialog's views so
 * that the next dialog opens prefilled.
 */
package com.brabeno.app.activity.CollegeApartment.houseThing;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.astuetz.PagerSlidingTabStrip;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.schoolRepair.BaseFragmentActivity;
import com.brabeno.app.activity.CollegeApartment.houseThing.fragment.AgeFragment;
import com.brabeno.app.activity.CollegeApartment.houseThing.fragment.BenKFragment;
import com.brabeno.app.activity.CollegeApartment.houseThing.fragment.FeeFragment;
import com.brabeno.app.activity.CollegeApartment.houseThing.fragment.GradeFragment;
import com.brabeno.app.activity.CollegeApartment.houseThing.fragment.MajorFragment;
import com.brabeno.app.activity.CollegeApartment.houseThing.fragment.NationFragment;
import com.brabeno.app.activity.CollegeApartment.houseThing.fragment.PersonFragment;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.UIUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HouseThingTongJiActivity extends BaseFragmentActivity {

    @Bind(R.id.bottom_title)
    TextView bottomTitle;
    @Bind(R.id.print_report)
    TextView btnPrintReport;
    @Bind(com.brabeno.app.sxsfdx.R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.tabs)
    PagerSlidingTabStrip tabs;
    @Bind(R.id.view_pager)
    ViewPager viewPager;

    /**
     * The tab order follows this list. getPageTitle looks up TITLES by the same position, so the
     * list must not hold more entries than TITLES has, which is six.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private final String[] TITLES = {"民族组成", "年龄组成", "专业组成","年级组成", "本科专科比","即将毕业人数"};
    private MyAdapter adapter;
    /**
     * getStringExtra returns null when the intent has no "taskId" extra; null is then passed on to
     * every fragment as is.
     */
    private String taskId;
    /**
     * These four hold the TextViews from the last dialog whose OK button was pressed. They stay
     * null until that first press and are read only to prefill the next dialog.
     */
    private TextView mTvFaculty;
    private TextView mTvGrade;
    private TextView mTvPremises;
    private TextView mTvNation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_thing_tong_ji_layout);
        ButterKnife.bind(this);
        // This must run before initDatas, which copies taskId into each fragment's arguments
        // bundle.
        taskId = getIntent().getStringExtra("taskId");
        // The list has to be filled before initViews sets the adapter, because the adapter's
        // getCount reads fragmentList.size().
        initDatas();
        initViews();
    }

    private void initDatas() {
        // Each fragment gets its own Bundle carrying the same taskId under the key "taskId".
        NationFragment nationFragment = new NationFragment();
        Bundle bundle0 = new Bundle();
        bundle0.putString("taskId",taskId);
        nationFragment.setArguments(bundle0);

        AgeFragment ageFragment = new AgeFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putString("taskId",taskId);
        ageFragment.setArguments(bundle1);

        MajorFragment majorFragment = new MajorFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("taskId",taskId);
        majorFragment.setArguments(bundle2);

        GradeFragment gradeFragment = new GradeFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putString("taskId",taskId);
        gradeFragment.setArguments(bundle3);

        BenKFragment benKFragment = new BenKFragment();
        Bundle bundle4 = new Bundle();
        bundle4.putString("taskId",taskId);
        benKFragment.setArguments(bundle4);

        PersonFragment personFragment = new PersonFragment();
        Bundle bundle5 = new Bundle();
        bundle5.putString("taskId",taskId);
        personFragment.setArguments(bundle5);

        FeeFragment feeFragment = new FeeFragment();
        Bundle bundle6 = new Bundle();
        bundle6.putString("taskId",taskId);
        feeFragment.setArguments(bundle6);
        // Six fragments are added, one for each entry in TITLES, and in the same order: position 0
        // is the nation tab and position 5 is the last title.
        fragmentList.add(nationFragment);
        fragmentList.add(ageFragment);
        fragmentList.add(majorFragment);
        fragmentList.add(gradeFragment);
        fragmentList.add(benKFragment);
        fragmentList.add(personFragment);
    }

    private void initViews() {
        // The college name is read through three nested values; the title falls back to an empty
        // string when user info, college or name is missing or empty.
        if (AppConstants.USERINFO != null && AppConstants.USERINFO.getCollege() != null
                && !TextUtils.isEmpty(AppConstants.USERINFO.getCollege().getXxmc())) {
            String name = AppConstants.USERINFO.getCollege().getXxmc();
            bottomTitle.setText(name);
        } else {
            bottomTitle.setText("");
        }
        adapter = new MyAdapter(getSupportFragmentManager());
        // The pager must have its adapter before tabs.setViewPager, which builds the tab strip
        // from the adapter's count and page titles.
        viewPager.setAdapter(adapter);
        tabs.setViewPager(viewPager);
        tabs.setDrawingCacheEnabled(false);
        // Page changes go through the strip, which forwards them to this listener; none of the
        // three callbacks acts on them here.
        tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @OnClick(R.id.print_report)
    public void onViewClicked(View view) {
        // Only the print_report id opens the dialog; any other id is ignored.
        switch (view.getId()) {
            case R.id.print_report:
                showPrintConditionDialog();
                break;
            default:
                break;
        }
    }

    /**
     * FragmentStatePagerAdapter may destroy off-screen fragments and keep only their saved state.
     * getItem returns the same instances from fragmentList rather than new ones.
     */
    class MyAdapter extends FragmentStatePagerAdapter {
        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // A space is prefixed and both spans start at index 1, so the space stays unstyled.
            // For a four-character title, ssb has length 5 and the colour and 1.2x size spans
            // cover indices 1 to 5.
            SpannableStringBuilder ssb = new SpannableStringBuilder(" " + TITLES[position]);
            ForegroundColorSpan fcs = new ForegroundColorSpan(
                    getResources().getColor(R.color.header_bg));
            ssb.setSpan(fcs, 1, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new RelativeSizeSpan(1.2f), 1, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return ssb;
        }
    }

    //学院
    public static final int CONDITION_FACULTY = 0;
    //年级
    public static final int CONDITION_GRADE = 1;
    //住宿场所
    public static final int CONDITION_PREMISES = 2;
    /**
     * These values are sent as the conditionType query parameter and also select the branch in
     * getConditionData's response handling.
     */
    public static final int CONDITION_PEOPLES = 3;

    /**
     * Each id array is paired with the name array of the same kind, with equal lengths and
     * matching indices. Null means that kind has not been fetched yet; once filled, the arrays are
     * reused for the rest of the activity's life.
     */
    private String facultyId[] = null;
    private String facultyName[] = null;
    private String gradeId[] = null;
    private String gradeName[] = null;
    private String premisesId[] = null;
    private String premisesName[] = null;
    private String nationId[] = null;
    private String nationName[] = null;
    //导出打印设置弹出框
    private void showPrintConditionDialog() {
        // Each call inflates a new dialog view, so its TextViews start empty unless they are
        // prefilled below.
        View view = LayoutInflater.from(context).inflate(R.layout.apartment_print_setting_dialog_layout,null);
        final TextView tvFaculty = (TextView) view.findViewById(R.id.tv_faculty);
        final TextView tvGrade = (TextView) view.findViewById(R.id.tv_grade);
        final TextView tvPremises = (TextView) view.findViewById(com.brabeno.app.sxsfdx.R.id.tv_premises);
        final TextView tvNation = (TextView) view.findViewById(R.id.tv_nation);
        // Prefilling copies the tag as well as the text, because the OK handler reads the selected
        // id from the view's tag.
        if (mTvFaculty!=null && !TextUtils.isEmpty(mTvFaculty.getText().toString())) {
            tvFaculty.setText(mTvFaculty.getText());
            tvFaculty.setTag(mTvFaculty.getTag());
        }
        if (mTvGrade!=null && !TextUtils.isEmpty(mTvGrade.getText().toString())) {
            tvGrade.setText(mTvGrade.getText());
            tvGrade.setTag(mTvGrade.getTag());
        }
        if (mTvPremises!=null && !TextUtils.isEmpty(mTvPremises.getText().toString())) {
            tvPremises.setText(mTvPremises.getText());
            tvPremises.setTag(mTvPremises.getTag());
        }
        if (mTvNation!=null && !TextUtils.isEmpty(mTvNation.getText().toString())) {
            tvNation.setText(mTvNation.getText());
            tvNation.setTag(mTvNation.getTag());
        }
        tvFaculty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first click fetches the faculty list from the server; later clicks reuse the
                // cached arrays without another request.
                if (facultyId == null) {
                    getConditionData(CONDITION_FACULTY,tvFaculty);
                }else {
                    showSelectDialog(facultyName,facultyId,tvFaculty);
                }
            }
        });
        tvGrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Grade, premises and nation all refuse to open until the faculty view has text,
                // so faculty must be chosen first.
                if (TextUtils.isEmpty(tvFaculty.getText().toString())) {
                    showCustomToast("请先选择所属学院");
                    return;
                }
                if (gradeId == null) {
                    getConditionData(CONDITION_GRADE,tvGrade);
                }else {
                    showSelectDialog(gradeName,gradeId,tvGrade);
                }
            }
        });
        tvPremises.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(tvFaculty.getText().toString())) {
                    showCustomToast("请先选择所属学院");
                    return;
                }
                if (premisesId == null) {
                    getConditionData(CONDITION_PREMISES,tvPremises);
                }else {
                    showSelectDialog(premisesName,premisesId,tvPremises);
                }
            }
        });
        tvNation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(tvFaculty.getText().toString())) {
                    showCustomToast("请先选择所属学院");
                    return;
                }
                if (nationId == null) {
                    getConditionData(CONDITION_PEOPLES,tvNation);
                }else {
                    showSelectDialog(nationName,nationId,tvNation);
                }
            }
        });
        TextView cancelButton = (TextView)view.findViewById(R.id.cancel_button);
        TextView okButton = (TextView)view.findViewById(R.id.ok_button);
        final Dialog dialog = new Dialog(context, R.style.Theme_UMDialog);
        dialog.setContentView(view);
        // Touching outside does not close the dialog, so only the cancel and OK buttons dismiss
        // it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isFastDoubleClick guards against a double tap starting the print activity twice.
                if (!UIUtil.isFastDoubleClick()){
                    // The views are stored before the faculty check. Even a press rejected for
                    // missing faculty therefore makes the next dialog prefill from these views.
                    mTvFaculty = tvFaculty;
                    mTvGrade = tvGrade;
                    mTvPremises = tvPremises;
                    mTvNation = tvNation;
                    //确定按钮
                    if (TextUtils.isEmpty(tvFaculty.getText().toString())) {
                        showCustomToast("请先选择所属学院");
                        return;
                    }
                    Intent intent = new Intent(context,HouseThingTongJiPrintActivity.class);
                    // Each filter is added only when its view has text, and its id comes from the
                    // tag, so a view with text must also carry a tag. The nation filter is sent
                    // under the key "peoplesId".
                    if (!TextUtils.isEmpty(tvFaculty.getText().toString())) {
                        intent.putExtra("facultyId",tvFaculty.getTag().toString());
                    }
                    if (!TextUtils.isEmpty(tvGrade.getText().toString())) {
                        intent.putExtra("gradeId",tvGrade.getTag().toString());
                    }
                    if (!TextUtils.isEmpty(tvPremises.getText().toString())) {
                        intent.putExtra("premisesId",tvPremises.getTag().toString());
                    }
                    if (!TextUtils.isEmpty(tvNation.getText().toString())) {
                        intent.putExtra("peoplesId",tvNation.getTag().toString());
                    }
                    startActivity(intent);
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * 获取下拉数据
     * @param type
     */
    public void getConditionData(final int type, final TextView tv){
        if(NetworkState.hasInternet(this)){
            RequestParams params = HttpTools.getRequestParams();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
            // The int is sent as text; for example, CONDITION_PREMISES is sent as "2".
            params.addQueryStringParameter("conditionType", ""+type);
            httpUtils.send(HttpRequest.HttpMethod.GET, "http://social.example:8080/api/app/personManage/bedStudent/getExportCondition",params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // getInt throws when "code" is missing or not numeric; the catch below
                        // absorbs that and nothing is shown.
                        if (jsonObject.getInt("code") == 200) {
                            JSONArray configVos = jsonObject.getJSONArray("body");
                            List<BedStudentExportCondition> configVosList = JSONBuilder.getBuilder().jsonToObjects(configVos.toString(),BedStudentExportCondition.class);
                            // On a null or empty list the arrays for this type stay null, so the
                            // next click on that filter requests the data again.
                            if (configVosList!=null && configVosList.size() > 0) {
                                switch (type){
                                    case CONDITION_FACULTY://学院
                                        // The id and name arrays are sized from the list; with
                                        // three rows both get length 3, and index i pairs row i's
                                        // id with its name.
                                        facultyId = new String[configVosList.size()];
                                        facultyName = new String[configVosList.size()];
                                        for (int i=0;i<configVosList.size();i++) {
                                            BedStudentExportCondition cond = configVosList.get(i);
                                            facultyId[i] = cond.getId();
                                            facultyName[i] = cond.getName();
                                        }
                                        // The arrays are assigned before showSelectDialog, so
                                        // later clicks on the same filter take the cached branch
                                        // instead of a new request.
                                        showSelectDialog(facultyName,facultyId,tv);
                                        break;
                                    case CONDITION_GRADE://年级
                                        gradeId = new String[configVosList.size()];
                                        gradeName = new String[configVosList.size()];
                                        for (int i=0;i<configVosList.size();i++) {
                                            BedStudentExportCondition cond = configVosList.get(i);
                                            gradeId[i] = cond.getId();
                                            gradeName[i] = cond.getName();
                                        }
                                        showSelectDialog(gradeName,gradeId,tv);
                                        break;
                                    case CONDITION_PREMISES://住宿楼栋
                                        premisesId = new String[configVosList.size()];
                                        premisesName = new String[configVosList.size()];
                                        for (int i=0;i<configVosList.size();i++) {
                                            BedStudentExportCondition cond = configVosList.get(i);
                                            premisesId[i] = cond.getId();
                                            premisesName[i] = cond.getName();
                                        }
                                        showSelectDialog(premisesName,premisesId,tv);
                                        break;
                                    case CONDITION_PEOPLES://民族
                                        nationId = new String[configVosList.size()];
                                        nationName = new String[configVosList.size()];
                                        for (int i=0;i<configVosList.size();i++) {
                                            BedStudentExportCondition cond = configVosList.get(i);
                                            nationId[i] = cond.getId();
                                            nationName[i] = cond.getName();
                                        }
                                        showSelectDialog(nationName,nationId,tv);
                                        break;
                                }
                            }else {
                                showCustomToast("不存在可选的学期");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // A network or HTTP failure leaves the cached arrays untouched and only shows
                    // a toast.
                    showCustomToast("获取数据失败,稍后请重试");
                }
            });
        }else{
            // With no connection, no request is sent and the arrays stay as they were.
            showCustomToast("网络未连接");
        }
    }

    /**
     * Holds one option row from the response body's array: the condition type, plus the id and
     * name that getConditionData copies into the id and name arrays for that condition.
     */
    public class BedStudentExportCondition{
        private int conditionType;//条件类型
        private String id;//id
        private String name;//名称

        public int getConditionType() {
            return conditionType;
        }

        public void setConditionType(int conditionType) {
            this.conditionType = conditionType;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
