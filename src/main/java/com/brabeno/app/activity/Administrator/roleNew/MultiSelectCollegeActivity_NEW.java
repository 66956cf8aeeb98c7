/*
 * Lets an administrator pick colleges to grant to one or more users and submits every user–college
 * pair to the server. On start it fetches the colleges the authorized user may assign, grouped by
 * province. The province list on the left drives the college list on the right, and a search box
 * filters across all provinces. Ticking a province or a single college adds or removes college ids
 * in the shared selectedCollegeIds list. The submit button turns that list into the request body.
 */
package com.brabeno.app.activity.Administrator.roleNew;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.College;
import com.brabeno.app.model.CollegeCount;
import com.brabeno.app.model.Nation;
import com.brabeno.app.model.ProvinceCollege;
import com.brabeno.app.model.ProvinceCollegeBiz;
import com.brabeno.app.model.RoleParamVo;
import com.brabeno.app.model.RoleUserCollege;
import com.brabeno.app.model.SelectAuthRoleBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.DbHelper;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MultiSelectCollegeActivity_NEW extends NormalActivity implements View.OnClickListener {

    private Context mContext;
    /**
     * Replaced by ProvinceAdapter.setSelectItem with the chosen province's own list, so the
     * college adapter shows that province's objects directly.
     */
    private List<CollegeCount> collegeList = new ArrayList<>();//当前省份的学校
    /**
     * Rebuilt in getUserCollege by joining every province's colleges, and read only by the search
     * filter.
     */
    private List<CollegeCount> allCollegeList = new ArrayList<>();//全部学校
    private List<CollegeCount> searchList = new ArrayList<>();//搜索结果列表
    /**
     * Replaced as a whole by getUserCollege, and read directly by ProvinceAdapter.getView, so each
     * province adapter must be built from the list currently held here.
     */
    private List<ProvinceCollegeBiz> provinceList = new ArrayList<>();
    /**
     * Ids that will be submitted. Every add first checks contains, so an id appears at most once
     * even when a province tick and a college tick both select it.
     */
    private List<String> selectedCollegeIds = new ArrayList<>();

    private CollegeAdapter collegeAdapter;
    private ProvinceAdapter provinceAdapter;

    /**
     * Holds one single-entry map per college in the shown province, keyed by row index. It is
     * rebuilt by setSelectItem each time a non-empty province is opened.
     */
    private List<Map<Integer, CheckBoxState>> checkedList = new ArrayList<>();
    /**
     * Names of provinces whose checkbox is ticked. setSelectItem checks it to decide whether a
     * newly opened province shows all its colleges ticked.
     */
    private List<String> checkedProvinceList = new ArrayList<>();
    private ArrayList<SelectAuthRoleBean> selectUsers;
    /**
     * Sent as a query parameter when fetching the assignable colleges.
     */
    private String authorizedId;

    private ListView provinceListView;
    private ListView collegeListView;
    private EditText input_et;
    private TextView tvCollegeInland;
    private TextView tvCollegeForeign;

    /**
     * initView must run before getUserCollege, because it resolves authorizedId and creates the
     * list views that the response callback fills.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_super_admin_select_college_new);
        mContext = this;
        ButterKnife.bind(this);
        initView();
        addListener();
        getUserCollege();
    }


    private void initView() {
        setTitle("选择学校");
        setRightTitle("提交");
        selectUsers = (ArrayList<SelectAuthRoleBean>) getIntent().getSerializableExtra("selectUsers");
        authorizedId = getIntent().getStringExtra("authorizedId");
        // With no explicit authorizedId and exactly one selected user, that user's id is used;
        // with several users it stays empty.
        if (TextUtils.isEmpty(authorizedId) && selectUsers != null && selectUsers.size() == 1)
            authorizedId = selectUsers.get(0).getUserId();
        provinceListView = (ListView) findViewById(R.id.college_province);
        collegeListView = (ListView) findViewById(R.id.college_list);
        provinceAdapter = new ProvinceAdapter(mContext, provinceList);
        collegeAdapter = new CollegeAdapter(mContext, collegeList, false);
        provinceListView.setAdapter(provinceAdapter);
        collegeListView.setAdapter(collegeAdapter);
        input_et = (EditText) findViewById(R.id.college_query_et);
    }

    private void addListener() {
        input_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String keyword = s.toString();
                searchList.clear();
                if (!"".equals(keyword)) {
                    //直接在已有的数据中搜索
                    for (CollegeCount co : allCollegeList) {
                        // Plain case-sensitive substring test on the college name, so a keyword
                        // matches anywhere inside a name.
                        if (co.getCollege().getXxmc().contains(s)) {
                            searchList.add(co);
                        }
                    }
                    provinceListView.setVisibility(View.GONE);
                    // A fresh adapter without select-all is built on each edit, so rows show each
                    // college's own check flag even if its province is ticked.
                    collegeAdapter = new CollegeAdapter(context, searchList, false);
                    collegeListView.setAdapter(collegeAdapter);
                } else {
                    collegeAdapter = new CollegeAdapter(context, collegeList, false);
                    collegeListView.setAdapter(collegeAdapter);
                    provinceListView.setVisibility(View.VISIBLE);
                }
            }
        });

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.college_selected_btn:
                showCustomToast("国外大学");
                break;
        }
    }

    @Override
    public void back(View v) {
        finish();
    }

    @OnClick(R.id.right_btn)
    public void onClick() {
        if (selectedCollegeIds == null || selectedCollegeIds.size() == 0) {
            showCustomToast("请选择学校");
        } else {
            RoleParamVo roleParamVo = new RoleParamVo();
            List<RoleUserCollege> roleUserColleges = new ArrayList<>();
            // Builds the cross product of users and colleges; for example, 2 users and 3 colleges
            // give 6 pairs. With no selected users an empty list is still sent.
            if (selectUsers != null && selectUsers.size() > 0) {
                for (SelectAuthRoleBean bean : selectUsers) {
                    for (String collegeId : selectedCollegeIds) {
                        RoleUserCollege roleUser = new RoleUserCollege();
                        roleUser.setUserId(bean.getUserId());
                        roleUser.setCollegeId(collegeId);
                        roleUserColleges.add(roleUser);
                    }
                }
            }
            roleParamVo.setUserColleges(roleUserColleges);
            setUser(roleParamVo);
        }
    }


    private void setUser(RoleParamVo roleParamVo) {
        // Authentication goes in the query string and the RoleParamVo is sent as a JSON body, so
        // the Content-Type header is set to match.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.setHeader("Content-Type", "application/json");
        try {
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(roleParamVo), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpUtils http = HttpTools.getHttpUtils();
        String url = "http://app-server.example:8080/api/common/role/setUserCollege";
        http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogForYJP.i(TAG, "onSuccess: " + responseInfo.result);

                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    // Only code 200 counts as success; the activity then returns RESULT_OK to its
                    // caller and closes. Any other code shows the server's code and message.
                    if (200 == object.optInt("code")) {
                        showCustomToast("设置成功");
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        showCustomToast("设置学校失败：错误码：" + object.optInt("code") + "，错误信息：" + object.optString("message"));
                    }
                } catch (JSONException e) {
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


    /**
     * Looks the college up in the local database by id; it returns an empty string when no row
     * matches.
     */
    public static String getCollegeBadgeById(Context context, String collegeId) {
        String res = "";
        DbHelper dbHelper = DbHelper.getInstance(context);
        College college = (College) dbHelper.searchOneByConditionEquals(College.class, "id", collegeId);
        if (college != null)
            res = college.getBadge();
        return res;
    }

    /**
     * Same lookup as getCollegeBadgeById, returning the college name field instead.
     */
    public static String getCollegeNameById(Context context, String collegeId) {
        String res = "";
        DbHelper dbHelper = DbHelper.getInstance(context);
        College college = (College) dbHelper.searchOneByConditionEquals(College.class, "id", collegeId);
        if (college != null)
            res = college.getXxmc();
        return res;
    }

    /**
     * Looks up a nation row by id and returns its name, or an empty string when none matches.
     */
    public static String getNationNameById(Context context, String nationId) {
        String res = "";
        DbHelper dbHelper = DbHelper.getInstance(context);
        Nation nation = (Nation) dbHelper.searchOneByConditionEquals(Nation.class, "id", nationId);
        if (nation != null)
            res = nation.getName();
        return res;
    }

    /**
     * Looks up the college row, then returns the name of the nation whose id equals the college's
     * nation id, via getNationNameById.
     */
    public static String getNationNameByCollegeId(Context context, String collegeId) {
        DbHelper dbHelper = DbHelper.getInstance(context);
        College college = (College) dbHelper.searchOneByConditionEquals(College.class, "id", collegeId);
        int nationId = college.getNationId();
        return getNationNameById(context, nationId + "");
    }


    /**
     * Resolves a college to a region name. For nation id 1 it looks up the province row by the
     * province-level code; for any other nation id it returns the nation's name.
     */
    public static String getProvinceNameByCollegeId(Context context, String collegeId) {
        String res = "";
        DbHelper dbHelper = DbHelper.getInstance(context);
        College college = (College) dbHelper.searchOneByConditionEquals(College.class, "id", collegeId);
        int nationId = college.getNationId();
        String xzqhm = college.getXzqhm();
        if (xzqhm != null && !"".equals(xzqhm)) {
            //取前两位得到省级行政区划码
            xzqhm = xzqhm.substring(0, 2) + "0000";
        }
        if (nationId != 1) {
            res = getNationNameById(context, nationId + "");
        } else {
            ProvinceCollege pc = (ProvinceCollege) dbHelper.searchOneByConditionEquals(ProvinceCollege.class, "provinceCode", xzqhm);
            if (pc != null)
                res = pc.getProvinceName();
        }
        return res;
    }

    private void getUserCollege() {
        // The progress indicator shown here is stopped on every outcome: each success branch, the
        // catch block and onFailure.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("authorizedId", authorizedId);
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET,
                "http://app-server.example:8080/api/common/role/getUserCollege",
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // getInt throws when code is missing; that exception, like any parse
                            // error, ends in the catch block below with a failure toast.
                            if (jsonObject.getInt("code") == 200) {
                                if (jsonObject.has("body")) {
                                    JSONArray obj = jsonObject.getJSONArray("body");

                                    // Replaces the provinceList field itself, which is why a new
                                    // ProvinceAdapter is created a few lines below.
                                    provinceList = JSONBuilder.getBuilder().jsonToObjects(obj.toString(), ProvinceCollegeBiz.class);
                                    if (provinceList != null && provinceList.size() > 0) {
                                        // Cleared first so a repeated fetch does not duplicate
                                        // colleges in the search source.
                                        allCollegeList.clear();
                                        for (ProvinceCollegeBiz p : provinceList) {
                                            if (p != null && p.getCollegeList() != null) {
                                                allCollegeList.addAll(p.getCollegeList());
                                            }
                                        }
                                        provinceAdapter = new ProvinceAdapter(mContext, provinceList);
                                        provinceListView.setAdapter(provinceAdapter);
                                        // Opens the province matching AppConstants.currentProvince
                                        // and scrolls to it. If several match, the last one wins;
                                        // if none match, the college list keeps its empty starting
                                        // list.
                                        for (int i = 0; i < provinceList.size(); i++) {
                                            if (provinceList.get(i).getProvinceName().equals(AppConstants.currentProvince)) {
                                                provinceAdapter.setSelectItem(provinceList.get(i).getProvinceName());
                                                provinceListView.setSelection(i);
                                            }
                                        }

                                        stopProcess();
                                    } else {
                                        stopProcess();
                                        showCustomToast("暂无可操作学校");
                                    }
                                } else {
                                    stopProcess();
                                    ToastUtil.showS(mContext, "暂无可操作学校");
                                }
                            } else {
                                stopProcess();
                                ToastUtil.showS(mContext, "获取可操作学校失败：" + jsonObject.getInt("code") + "==" + jsonObject.getString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            stopProcess();
                            ToastUtil.showS(mContext, "获取可操作学校失败：" + e.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        ToastUtil.showS(mContext, "获取可操作学校失败：" + s);
                    }
                });

    }

    /**
     * Left-hand province list. Each row has a name that opens the province and a checkbox that
     * selects all of its colleges.
     */
    public class ProvinceAdapter extends BaseAdapter {
        public LayoutInflater inflater = null;
        public List<ProvinceCollegeBiz> adapterList;
        /**
         * Name of the province whose colleges are shown. It is used to highlight that row and to
         * link the college list with this row's checkbox.
         */
        public String selectPositionName;

        class ViewHolder {
            @Bind(R.id.collegelist_item_name)
            TextView collegelistItemName;
            @Bind(R.id.cb)
            CheckBox cb;
            @Bind(R.id.tvCount)
            TextView tvCount;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }


        public ProvinceAdapter(Context context, List<ProvinceCollegeBiz> list) {
            this.inflater = LayoutInflater.from(context);
            adapterList = list;
        }

        /**
         * Marks the named province as current, points collegeList at its colleges, and installs a
         * new college adapter. That adapter starts in select-all mode when the province is ticked.
         */
        public void setSelectItem(String selectPositionName) {
            this.selectPositionName = selectPositionName;
            notifyDataSetChanged();
            //点击后设置college数据
            if (provinceList != null && provinceList.size() > 0) {
                for (ProvinceCollegeBiz item : provinceList) {
                    if (!TextUtils.isEmpty(item.getProvinceName()) && item.getProvinceName().equals(selectPositionName)) {
                        // Only the list reference is swapped, so if no province matches the name,
                        // the previous collegeList stays.
                        collegeList = item.getCollegeList();
                    }
                }
            }
            if (checkedProvinceList.contains(selectPositionName)) {
                collegeAdapter = new CollegeAdapter(context, collegeList, true);
            } else
                collegeAdapter = new CollegeAdapter(context, collegeList, false);
            collegeListView.setAdapter(collegeAdapter);

            // For an empty or null college list, checkedList is left as it was.
            if (collegeList != null && collegeList.size() > 0) {
                checkedList.clear();//清空选中的学校
                for (int i = 0; i < collegeList.size(); i++) {
                    CheckBoxState state = new CheckBoxState();
                    state.setChecked(false);
                    state.setCanCheck(true);

                    Map<Integer, CheckBoxState> map = new HashMap<Integer, CheckBoxState>();
                    map.put(i, state);

                    checkedList.add(map);
                }
            }
        }

        @Override
        public int getCount() {
            return adapterList.size();
        }

        @Override
        public Object getItem(int position) {
            return adapterList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Reads the outer provinceList rather than adapterList; both hold the same objects
            // because each adapter is built from the current field.
            final ProvinceCollegeBiz provinceCollegeBiz = provinceList.get(position);
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_province_with_count_and_checkbox, null);
                holder = new ViewHolder(convertView);
                final ViewHolder finalViewHolder = holder;
                // Registered once per inflated view. The province it acts on comes from the
                // checkbox tag, which is reset on every bind, so a recycled view always acts on
                // the row it currently shows.
                holder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        ProvinceCollegeBiz cbTag = (ProvinceCollegeBiz) finalViewHolder.cb.getTag();
                        cbTag.setCheck(isChecked);
                        if (isChecked) {
                            checkedProvinceList.add(cbTag.getProvinceName());
                        } else {
                            checkedProvinceList.remove(cbTag.getProvinceName());
                        }
                        // Ticking adds every college id of the province, skipping ids already
                        // present. Unticking removes them all, including ids that were ticked one
                        // by one.
                        if (cbTag != null && cbTag.getCollegeList() != null && cbTag.getCollegeList().size() > 0) {
                            for (CollegeCount item : cbTag.getCollegeList()) {
                                if (item != null && !TextUtils.isEmpty(item.getCollegeId())) {
                                    if (isChecked) {
                                        if (!selectedCollegeIds.contains(item.getCollegeId()))
                                            selectedCollegeIds.add(item.getCollegeId());
                                    } else {
                                        selectedCollegeIds.remove(item.getCollegeId());
                                    }
                                }
                            }
                        }

                        // Keeps the college list in step when the changed province is the one on
                        // display; isSelectAll refreshes only if the mode actually changes.
                        if (checkedProvinceList.contains(selectPositionName)) {
                            collegeAdapter.isSelectAll(true);
                        } else
                            collegeAdapter.isSelectAll(false);
                    }
                });

                // Tapping the name, not the checkbox, opens the province; the text shown is the
                // province name, so it can be matched in setSelectItem.
                holder.collegelistItemName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String name = (String) finalViewHolder.collegelistItemName.getText();
                        provinceAdapter.setSelectItem(name);
                    }
                });
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The tag must be set before setChecked below, so that any change listener fired by
            // rebinding updates this row's province and not the one previously shown in this view.
            holder.cb.setTag(provinceCollegeBiz);
            holder.tvCount.setVisibility(View.GONE);
            String provinceName = provinceCollegeBiz.getProvinceName();
            holder.collegelistItemName.setText(provinceName);
            // The open province is drawn white and the others grey.
            if (!TextUtils.isEmpty(selectPositionName) && selectPositionName.equals(provinceName)) {
                convertView.setBackgroundColor(getResources().getColor(R.color.white));
            } else {
                convertView.setBackgroundColor(Color.parseColor("#eeeeee"));
            }
            holder.cb.setChecked(provinceCollegeBiz.isCheck());
            // When a single college of the open province has been unticked, that province's ticked
            // box is cleared on redraw. The listener then removes the province and its college ids
            // and turns off select-all.
            if (cancleCurrentPositionSelected && holder.cb.isChecked() && TextUtils.equals(provinceName, selectPositionName)) {
                holder.cb.setChecked(false);
                checkedProvinceList.remove(selectPositionName);
            }
            return convertView;
        }

        /**
         * Set by CollegeAdapter: true after a college is unticked, false after one is ticked.
         */
        private boolean cancleCurrentPositionSelected = false;

        /**
         * Refreshes the list so getView can apply the new flag to the open province's row.
         */
        public void cancleCurrentPositionSelected(boolean b) {
            cancleCurrentPositionSelected = b;
            notifyDataSetChanged();
        }
    }

    /**
     * Right-hand college list, used both for the open province and for search results. In
     * select-all mode every row is shown ticked.
     */
    public class CollegeAdapter extends BaseAdapter {
        public LayoutInflater inflater = null;
        public List<CollegeCount> adapterList;
        public CollegeAdapter adapter;
        /**
         * True while the province being shown is ticked in the province list.
         */
        private boolean isSelectAll = false;

        public List<CollegeCount> getAdapterList() {
            return adapterList;
        }

        class ViewHolder {
            @Bind(R.id.collegelist_item_image)
            CircleImageView collegelistItemImage;
            @Bind(R.id.collegelist_item_name)
            TextView collegelistItemName;
            @Bind(R.id.is211)
            ImageView is211;
            @Bind(R.id.is985)
            ImageView is985;
            @Bind(R.id.child_check_box)
            CheckBox childCheckBox;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

        public CollegeAdapter(Context context, List<CollegeCount> list, boolean isSelectAll) {
            this.inflater = LayoutInflater.from(context);
            this.adapterList = list;
            adapter = this;
            this.isSelectAll = isSelectAll;
        }

        @Override
        public int getCount() {
            return adapterList.size();
        }

        @Override
        public CollegeCount getItem(int position) {
            return adapterList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final CollegeCount item = adapterList.get(position);
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_college_with_name, null);
                holder = new ViewHolder(convertView);
                // Placeholder tag; it is replaced by the row's CollegeCount before the box is ever
                // checked.
                holder.childCheckBox.setTag(false);
                final ViewHolder finalHolder = holder;
                holder.childCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        CollegeCount collegeCount = (CollegeCount) finalHolder.childCheckBox.getTag();
                        // The model flag is first copied from the box, then forced to true in
                        // select-all mode, so unticking a box there does not clear the college's
                        // own flag.
                        collegeCount.setCheck(buttonView.isChecked());
                        if (isSelectAll) {
                            collegeCount.setCheck(true);
                        } else {
                            collegeCount.setCheck(isChecked);
                        }
                        // The id list follows the box state even in select-all mode. Ticking
                        // clears the province-untick request, and unticking raises it, which can
                        // untick the whole open province.
                        if (isChecked) {
                            if (!selectedCollegeIds.contains(collegeCount.getCollege().getId()))
                                selectedCollegeIds.add(collegeCount.getCollege().getId());
                            provinceAdapter.cancleCurrentPositionSelected(false);
                        } else {
                            selectedCollegeIds.remove(collegeCount.getCollege().getId());
                            provinceAdapter.cancleCurrentPositionSelected(true);
                        }
                    }
                });

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Set before any setChecked call in this bind, so listener callbacks refer to this
            // row's college.
            holder.childCheckBox.setTag(item);
            holder.collegelistItemImage.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(item.getCollege().getBadge(),
                    holder.collegelistItemImage, App.getImageLoaderDisplayOpition());
            // An exception while reading the name leaves it null, and the row then shows no text.
            String collegeNameKey = null;
            try {
                collegeNameKey = item.getCollege().getXxmc();
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.collegelistItemName.setText(collegeNameKey);
            holder.childCheckBox.setVisibility(View.VISIBLE);
            // In select-all mode the box is finally forced on, so each bound row triggers its
            // listener and adds its college id if it was not ticked before.
            if (!isSelectAll) {
                holder.childCheckBox.setChecked(item.isCheck());
            }
            holder.childCheckBox.setChecked(item.isCheck());
            if (isSelectAll) {
                holder.childCheckBox.setChecked(true);
            }


            return convertView;
        }


        /**
         * Skips the refresh when the mode is unchanged, which avoids re-binding every row on
         * repeated province events.
         */
        public void isSelectAll(boolean b) {
            if (isSelectAll != b) {
                isSelectAll = b;
                notifyDataSetChanged();
            }
        }

    }

    /**
     * Checked and can-check flags that setSelectItem stores for each college row in checkedList,
     * seeded as unchecked and checkable.
     */
    class CheckBoxState {
        private boolean isChecked = false;
        private boolean isCanCheck = false;

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        public boolean isCanCheck() {
            return isCanCheck;
        }

        public void setCanCheck(boolean canCheck) {
            isCanCheck = canCheck;
        }
    }
}
