/*
 * Shows the details of one physical-check project and the grid of its check items. onCreate takes
 * the project passed in the intent, binds the views, loads the student-type name and code arrays,
 * records the setting permission and calls getData. getData reloads the project from the server by
 * id; on success it replaces the local copy and calls showDetailInfo, which shows either the
 * student filters or the staff filters depending on the project type and fills the grid through
 * the inner adapter, whose cells open an item detail screen. A static flag makes onResume reload
 * the data, and the edit button forwards the current project to an edit screen when permission
 * allows.
 */
package com.brabeno.app.activity.BodyCheck;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.brabeno.app.activity.BodyCheck.model.Physical;
import com.brabeno.app.activity.BodyCheck.model.PhysicalExam;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.model.ResourceId;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields annotated with Bind are filled by the generated binder when ButterKnife.bind runs in
 * onCreate, and they are only valid after that call.
 */
public class BodyCheckMgrDetailActivity extends NormalActivity {
    @Bind(R.id.edit_btn)
    TextView editBtn;
    @Bind(R.id.exam_name)
    TextView examName;
    @Bind(R.id.exam_start_and_end_time)
    TextView examStartAndEndTime;
    @Bind(R.id.tv_student_count)
    TextView tvStudentCount;
    @Bind(R.id.tv_obj_type)
    TextView tvObjType;
    @Bind(R.id.ll_obj_type)
    LinearLayout llObjType;
    @Bind(R.id.tv_grade)
    TextView tvGrade;
    @Bind(R.id.ll_grade)
    LinearLayout llGrade;
    @Bind(R.id.tv_college)
    TextView tvCollege;
    @Bind(com.brabeno.app.sxsfdx.R.id.tv_sex)
    TextView tvSex;
    @Bind(R.id.ll_sex)
    LinearLayout llSex;
    @Bind(R.id.check_items_grid)
    GridView checkItemsGrid;
    @Bind(R.id.tv_employeeStatus)
    TextView tvEmployeeStatus;
    @Bind(R.id.ll_employeeStatus)
    LinearLayout llEmployeeStatus;
    @Bind(R.id.tv_employeeType)
    TextView tvEmployeeType;
    @Bind(R.id.ll_employeeType)
    LinearLayout llEmployeeType;
    @Bind(R.id.tv_jobName)
    TextView tvJobName;
    @Bind(R.id.ll_jobName)
    LinearLayout llJobName;
    @Bind(R.id.tv_jobTitle)
    TextView tvJobTitle;
    @Bind(R.id.ll_jobTitle)
    LinearLayout llJobTitle;
    @Bind(R.id.tv_employeeTitle)
    TextView tvEmployeeTitle;
    @Bind(R.id.ll_employeeTitle)
    LinearLayout llEmployeeTitle;
    /**
     * Holds the project shown on this screen: first the copy from the intent, then the object
     * built from each successful server response, so the edit button and grid clicks use the
     * latest copy.
     */
    private Physical physical = null;
    /**
     * Exam items of the current project, read from it in showDetailInfo and handed to the grid
     * adapter.
     */
    private List<PhysicalExam> examList = null;
    /**
     * Display names and codes for student object types, loaded from two parallel arrays; index j
     * in the codes matches index j in the names.
     */
    private String[] locaNames;
    private String[] locaCodes;
    /**
     * True when the user has the physical-setting permission; it is checked when the edit button
     * is clicked.
     */
    private boolean isTiJianSheZhi = false;
    /**
     * Public and static, so code outside this instance can set it; onResume clears it and reloads
     * the data when it is true.
     */
    public static boolean isRefresh = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_body_check_mgr_detail);
        // 得到要被显示的项目
        physical = (Physical) getIntent().getSerializableExtra("item");
        // Without a project in the intent, nothing is bound or loaded; the screen shows an error
        // toast and closes.
        if (physical != null) {
            ButterKnife.bind(this);
            // The arrays are loaded before getData so that showDetailInfo can map object-type
            // codes to names when the response arrives.
            locaNames = getResources().getStringArray(R.array.select_student_type);
            locaCodes = getResources().getStringArray(R.array.select_student_type_code);
            getPermission();
            getData();
        }else{
            showCustomToast("参数传递错误");
            finish();
        }
    }

    private void getPermission(){
        // 判断有无设置权限
        isTiJianSheZhi = judgePermission(ResourceId.PHYSICAL_SETTING_OPERATE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before reloading, so each time it is set causes one request rather
        // than one on every later resume.
        if(isRefresh){
            isRefresh = false;
            getData();
        }
    }

    // 获取数据
    private void getData(){
        // The progress indicator started here is stopped on the success, error-code, parse-error
        // and network-failure paths of the callback.
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        http.configCurrentHttpCacheExpiry(500);// 设置请求有几毫秒的缓存
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        // The college id is read from a static field of BodyCheckMainActivity at the time of the
        // call; the same value also labels the college row.
        params.addQueryStringParameter("collegeId",BodyCheckMainActivity.collegeId);
        params.addQueryStringParameter("physicalId",physical.getId());// 体检项目ID
        // Sends a GET with the token, user, college and project id as query parameters; the
        // callback below handles the response.
        http.send(HttpRequest.HttpMethod.GET,"http://app.example:8080/api/app/physicalExam/getExamTaskById", params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info", "get body check Detail" + responseInfo.result);
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    Log.d("info", "code" + String.valueOf(obj.optInt("code")));
                    // Only code 200 counts as success; any other code is shown in a toast as the
                    // code followed by the server's message.
                    if(obj.optInt("code") == 200){
                        JSONObject body = obj.getJSONObject("body");
                        // The body is mapped onto a new Physical that replaces the field, so later
                        // clicks use the server's version.
                        physical = JSONBuilder.getBuilder().jsonToObject(body.toString(),Physical.class);
                        showDetailInfo();
                        stopProcess();
                    }else{
                        stopProcess();
                        showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
                    }
                } catch (JSONException e) {
                    // A malformed response only stops the progress indicator; the screen keeps
                    // what it last showed.
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                showCustomToast("获取数据失败");
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onStart() {
            }
        });
    }

    // 展示详情信息
    private void showDetailInfo() {
        // Everything here is read from the current physical field, so this must run after getData
        // has stored the response.
        examList = physical.getPhysicalExams();
        // This method only ever makes the edit button visible and never hides it, so its starting
        // state comes from the layout.
        if(physical.isEdit()){
            editBtn.setVisibility(View.VISIBLE);
        }
        // 显示学院
        tvCollege.setText(SelectCollegeActivity.getCollegeNameById(context,BodyCheckMainActivity.collegeId));
        examName.setText(physical.getProjectName());
        examStartAndEndTime.setText(physical.getStartDate() + " 至 " + physical.getEndDate());
        // Appending an empty string turns a numeric count into text, so setText shows the number
        // instead of looking it up as a resource id.
        tvStudentCount.setText(physical.getAuthorityStudentCount() + "");
        // An empty sex value counts as 0, which hides the row; 1 and 2 show the row with the male
        // or female label, and any other number leaves the row as it was.
        int sexValue = 0;
        if (!TextUtils.isEmpty(physical.getSex()))
        {
            sexValue = Integer.parseInt(physical.getSex());
        }
        if(sexValue==1){
            llSex.setVisibility(View.VISIBLE);
            tvSex.setText("男");
        }else if(sexValue==2){
            llSex.setVisibility(View.VISIBLE);
            tvSex.setText("女");
        }else if(sexValue==0){
            llSex.setVisibility(View.GONE);
            tvSex.setText("");
        }

        // 当体检项目类型为学生类型，则显示此
        if(physical.getType()==0){
            // 显示年级和对象
            String type = physical.getChoiceObject();
            // Student projects (type 0) are filtered by object type and grade; each row is hidden
            // when its value is empty or "0".
            String grade = physical.getGrade();
            // 对象类型
            if(!TextUtils.isEmpty(type) && locaNames != null && locaCodes != null ){
                // typeStr collects the matched names, each followed by a comma, for the multi-code
                // case.
                String typeStr = "";
                String code = type;
                if(code.equals("0")){
                    tvObjType.setText("");
                    llObjType.setVisibility(View.GONE);
                }else if(code.contains(",")){
                    String[] array = code.split(",");
                    // The loop runs over the codes array and indexes the names with the same j, so
                    // the names array must be at least as long as the codes array.
                    for(int j = 0;j < locaCodes.length;j++){
                        if(code.contains(locaCodes[j])){
                            typeStr += locaNames[j] + ",";
                        }
                    }
                    tvObjType.setText(typeStr.substring(0,typeStr.length() - 1));
                    llObjType.setVisibility(View.VISIBLE);
                }else{
                    // A single code must match exactly; if no code matches, the row is shown with
                    // whatever text it already had.
                    for(int j = 0;j < locaCodes.length;j++){
                        if(code.equals(locaCodes[j])){
                            tvObjType.setText(locaNames[j]);
                        }
                    }
                    llObjType.setVisibility(View.VISIBLE);
                }
            }else{
                tvObjType.setText("");
                llObjType.setVisibility(View.GONE);
            }
            // 年级数据
            if(!TextUtils.isEmpty(grade)){
                // Grade "0" is treated like no grade and hides the row; any other value is shown
                // exactly as received.
                if(grade.equals("0")){
                    tvGrade.setText("");
                    llGrade.setVisibility(View.GONE);
                }else{
                    tvGrade.setText(grade);
                    llGrade.setVisibility(View.VISIBLE);
                }
            }else{
                tvGrade.setText("");
                llGrade.setVisibility(View.GONE);
            }
            // 教职工类型的数据
            llEmployeeStatus.setVisibility(View.GONE);
            // Staff filter rows do not apply to student projects, so all five are hidden here.
            llEmployeeType.setVisibility(View.GONE);
            llJobName.setVisibility(View.GONE);
            llJobTitle.setVisibility(View.GONE);
            llEmployeeTitle.setVisibility(View.GONE);
        } else {
            // For any type other than 0, the five staff filters are handled one by one; each row
            // appears only when its name is non-empty and is not the no-limit value "不限".
            String employeeStatus = physical.getEmployeeStatusName();
            String employeeType = physical.getEmployeeTypeName();
            String jobName = physical.getJobName();
            String jobTitle = physical.getJobTitleName();
            String employeeTitle = physical.getEmployeeTitleName();
            if(!TextUtils.isEmpty(employeeStatus) && !employeeStatus.equals("不限")){
                tvEmployeeStatus.setText(employeeStatus);
                llEmployeeStatus.setVisibility(View.VISIBLE);
            }else {
                tvEmployeeStatus.setText("");
                llEmployeeStatus.setVisibility(View.GONE);
            }
            if(!TextUtils.isEmpty(employeeType) && !"不限".equals(employeeType)){
                tvEmployeeType.setText(employeeType);
                llEmployeeType.setVisibility(View.VISIBLE);
            }else{
                tvEmployeeType.setText("");
                llEmployeeType.setVisibility(View.GONE);
            }
            if(!TextUtils.isEmpty(jobName) && !"不限".equals(jobName)){
                tvJobName.setText(jobName);
                llJobName.setVisibility(View.VISIBLE);
            }else{
                tvJobName.setText("");
                llJobName.setVisibility(View.GONE);
            }
            if(!TextUtils.isEmpty(jobTitle) && !"不限".equals(jobTitle)){
                tvJobTitle.setText(jobTitle);
                llJobTitle.setVisibility(View.VISIBLE);
            }else{
                tvJobTitle.setText("");
                llJobTitle.setVisibility(View.GONE);
            }
            if(!TextUtils.isEmpty(employeeTitle) && !"不限".equals(employeeTitle)){
                tvEmployeeTitle.setText(employeeTitle);
                llEmployeeTitle.setVisibility(View.VISIBLE);
            }else{
                tvEmployeeTitle.setText("");
                llEmployeeTitle.setVisibility(View.GONE);
            }
            // 学生类型的数据
            llObjType.setVisibility(View.GONE);
            // For staff projects the student-only rows are hidden, whatever state they were in
            // before.
            llGrade.setVisibility(View.GONE);
        }

        examList  = physical.getPhysicalExams();
        // With no items the grid is left untouched and keeps any adapter set by an earlier
        // refresh.
        if(examList == null || examList.size() <= 0){

        }else {
            // Each successful load builds a new adapter over the fresh list.
            BodyCheckItemGridAdapter itemAdapter = new BodyCheckItemGridAdapter(context,examList);
            checkItemsGrid.setAdapter(itemAdapter);
            checkItemsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // The item comes from the adapter's getItem by position, so the adapter's
                    // constant item id is never used.
                    PhysicalExam pe = (PhysicalExam) adapterView.getItemAtPosition(i);
                    Intent dIntent = new Intent(context,BodyCheckItemMgrDetailActivity.class);
                    dIntent.putExtra("physicalName",physical.getProjectName());
                    dIntent.putExtra("physicalExamId",pe.getId());
                    // The project's name and type are passed along with the item id; in this
                    // screen a type of 0 means a student project.
                    dIntent.putExtra("userType",physical.getType());
                    startActivity(dIntent);
                }
            });
        }
    }


    /**
     * Runs for the two views wired in the binder; the switch dispatches on the clicked view's id.
     */
    @OnClick({R.id.edit_btn, R.id.tv_student_count})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.edit_btn:
                // The permission flag was set once in onCreate; without the permission only a
                // toast is shown.
                if(isTiJianSheZhi){
                    Intent intent = new Intent(context,AddBodyCheckActivity.class);
                    // The current project is passed as the item together with fromDetail set to
                    // true, so the edit screen receives the latest server copy.
                    intent.putExtra("item",physical);
                    intent.putExtra("fromDetail", true);
                    startActivity(intent);
                }else{
                    showCustomToast("对不起，您没有管理权限");
                }
                break;

            case R.id.tv_student_count:

                break;
        }
    }

    /**
     * 内部类，体检项目界面中的BassAdapter实现类，用于在GridView中显示数据
     */
    class BodyCheckItemGridAdapter extends BaseAdapter {
        /**
         * The inflater is created once from the given context and reused for every cell.
         */
        private LayoutInflater inflater = null;
        private Context context;
        private List<PhysicalExam> list;

        @SuppressWarnings("deprecation")
        public BodyCheckItemGridAdapter(Context context,
                                        List<PhysicalExam> list) {
            this.inflater = LayoutInflater.from(context);
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            // Assumes a non-null list; the activity builds the adapter only for a non-empty list.
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every item reports id 0; clicks look items up by position instead.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = new ViewHolder();
            // A new cell is inflated only when there is no view to reuse; its holder is stored as
            // the tag so a recycled cell can reuse the views already found.
            if (convertView == null) {
                convertView = inflater.inflate(
                        R.layout.body_check_item_grid_item1, parent, false);
                holder.itemIcon = (ImageView) convertView
                        .findViewById(R.id.item_icon);
                holder.itemName = (TextView) convertView
                        .findViewById(R.id.item_name);
                holder.itemCheckedCount = (TextView) convertView
                        .findViewById(R.id.item_checked_count);
                holder.itemOrderedCount = (TextView) convertView
                        .findViewById(R.id.item_ordered_count);
                convertView.setTag(holder);
                // The height-matching listener is registered once for each inflated cell; it reads
                // the tags set further down, which are in place by the time layout runs.
                holder.update();

            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The content is filled on every call, for new and recycled cells alike.
            PhysicalExam pe = list.get(position);
            holder.itemName.setText(pe.getExamName());
            // Html.fromHtml lets the label and the count carry their own font colours inside one
            // TextView; the checked-off count further down uses a different colour for its number.
            holder.itemOrderedCount
                    .setText(Html
                            .fromHtml("<font color=#666666 >预约:</font><font color=#666666 >"
                                    + pe.getAlreadyChoiceCount()
                                    + " 人</font>"));
            holder.itemCheckedCount
                    .setText(Html
                            .fromHtml("<font color=#666666 >销号:</font><font color=#36ad2d >"
                                    + pe.getAlreadyCheckCount()
                                    + " 人</font>"));
            // Icon numbers 0 to 3 each select a drawable; any other number falls back to the same
            // icon as 1.
            switch (pe.getIconNum()) {
                case 0:
                    holder.itemIcon
                            .setBackgroundResource(R.drawable.add_group_member_button);
                    break;
                case 1:
                    holder.itemIcon
                            .setBackgroundResource(R.drawable.common_check);
                    break;
                case 2:
                    holder.itemIcon
                            .setBackgroundResource(R.drawable.check_blood);
                    break;
                case 3:
                    holder.itemIcon.setBackgroundResource(R.drawable.x_ray);
                    break;
                default:
                    holder.itemIcon
                            .setBackgroundResource(R.drawable.common_check);
                    break;
            }

            // The position and the cell root are stored on the child views because the layout
            // listener reads them back; updating them on each call keeps a recycled cell's
            // listener on its current position.
            holder.itemIcon.setTag(Integer.valueOf(position));
            holder.itemName.setTag(convertView);

            return convertView;
        }

        /**
         * Holds a cell's child views so that getView does not search for them again when the cell
         * is reused.
         */
        class ViewHolder {
            public ImageView itemIcon;
            public TextView itemName;
            public TextView itemCheckedCount;
            public TextView itemOrderedCount;
            // 使相邻两格的高度一致
            public void update() {
                // The global layout listener fires after each layout pass of the cell's view tree,
                // once real heights are known.
                itemName.getViewTreeObserver().addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                int position = (Integer) itemIcon.getTag();
                                // Position 0 has no cell before it, so only later cells compare
                                // themselves with the preceding child.
                                if (position > 0) {
                                    View v = (View) itemName.getTag();
                                    int height = v.getHeight();
                                    // Compares this cell's height with the grid child at index
                                    // position - 1 and sets the shorter one to the taller height;
                                    // e.g. 140 against 120 sets the preceding child to 140, 100
                                    // against 120 sets this cell to 120, and equal heights change
                                    // nothing.
                                    View view = checkItemsGrid.getChildAt(position - 1);
                                    if (view != null) {
                                        int lastheight = view.getHeight();
                                        if (height > lastheight) {
                                            view.setLayoutParams(new AbsListView.LayoutParams(
                                                    AbsListView.LayoutParams.MATCH_PARENT,
                                                    height));
                                        } else if (height < lastheight) {
                                            v.setLayoutParams(new AbsListView.LayoutParams(
                                                    AbsListView.LayoutParams.MATCH_PARENT,
                                                    lastheight));

                                        }
                                    }
                                }
                            }
                        });

            }
        }
    }
}
