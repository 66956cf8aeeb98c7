/*
 * Shows and edits which schools, grouped by province, a given user (userId from the launching
 * Intent) is authorised for. onCreate reads the extras, builds both lists and the search box, then
 * getUserCollege loads the grouped schools from the server. Tapping a province swaps the school
 * list, and typing filters across all provinces. Swiping a school row and confirming calls
 * deleteUserCollege. The title-bar button and a school-row tap start child activities whose
 * results come back through onActivityResult. Every successful change reloads the list through
 * getUserCollege and sets RESULT_OK so the caller can see that something changed.
 */
package com.brabeno.app.activity.Administrator.roleNew.superAdmin.distribute;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.roleNew.MultiSelectCollegeActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.College;
import com.brabeno.app.model.CollegeCount;
import com.brabeno.app.model.Nation;
import com.brabeno.app.model.ProvinceCollege;
import com.brabeno.app.model.ProvinceCollegeBiz;
import com.brabeno.app.model.SelectAuthRoleBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.DbHelper;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DistributeUserCollegeActivity extends NormalActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Request code for MultiSelectCollegeActivity; a RESULT_OK reply makes onActivityResult reload
     * the authorised schools.
     */
    private int REQUEST_CODE_ADD_COLLEGE = 100;
    /**
     * Request code for DistributeSelectCollegeOrgActivity; onActivityResult tells its replies
     * apart by the result codes 1102 and 1111.
     */
    private int REQUEST_CODE_SELECT_ORG = 800;
    private Context mContext;
    private XSwipeMenuListView collegeListView;
    private ListView provinceListView;


    /**
     * Schools of the currently selected province. The field is reassigned, not filled, whenever a
     * province is picked or the data reloads, and the adapter is then pointed at the new list.
     */
    private List<CollegeCount> collegeList = new ArrayList<>();
    /**
     * Every school of every province, flattened by getUserCollege; the search box filters this
     * list, so a search ignores the province selection.
     */
    private List<CollegeCount> allCollegeList = new ArrayList<>();
    /**
     * Reused result list for the search box; it is cleared and refilled on each edit while the
     * adapter holds the same reference.
     */
    private List<CollegeCount> searchList = new ArrayList<>();
    /**
     * Province groups parsed from the server. ProvinceAdapter.getView reads rows from this field,
     * so a new adapter is built whenever the field is replaced.
     */
    private List<ProvinceCollegeBiz> provinceList = new ArrayList<>();

    private CollegeAdapter collegeAdapter;
    private ProvinceAdapter provinceAdapter;
    private TextView tvCollegeInland;
    private TextView tvCollegeForeign;
    private EditText input_et;
    private String userId;
    /**
     * When true, initView installs no swipe menu, so schools cannot be removed from this screen.
     */
    private boolean isSuperAdmin;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_super_admin_select_college_swipelistview);
        ButterKnife.bind(this);
        mContext = DistributeUserCollegeActivity.this;
        // userId must be read before initView and getUserCollege, which both send it. isSuperAdmin
        // must also be read before initView, because it decides whether the swipe menu is
        // installed.
        userId = getIntent().getStringExtra("userId");
        isSuperAdmin = getIntent().getBooleanExtra("isSuperAdmin", false);
        initView();
        addListener();
        // With no userId nothing is loaded, and both lists stay empty.
        if (!TextUtils.isEmpty(userId)) {
            getUserCollege();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Schools were added in the multi-select screen, so the list is fetched again to show them
        // with fresh counts.
        if (requestCode == REQUEST_CODE_ADD_COLLEGE && resultCode == RESULT_OK) {
            getUserCollege();
        } else if (requestCode == REQUEST_CODE_SELECT_ORG && resultCode == 1102) {
            List<String> orgIds = (List<String>) data.getSerializableExtra("orgIds");
            String collegeId = data.getStringExtra("collegeId");
            if (orgIds != null && orgIds.size() > 0) {
                // 保存选择的机构
                setCollegeOrgAuth(collegeId, orgIds);
            }
        } else if (requestCode == REQUEST_CODE_SELECT_ORG && resultCode == 1111) {
            setResult(RESULT_OK);
            finish();
        }
    }

    private void initView() {
        setTitle("授权学校");
        setRightTitle("添加");
        provinceListView = (ListView) findViewById(R.id.college_province);
        // The school list is an XSwipeMenuListView so rows can show a delete action. Pull-to-load
        // and pull-to-refresh are turned off below because the data comes in one request.
        collegeListView = (XSwipeMenuListView) findViewById(R.id.college_list);
        provinceAdapter = new ProvinceAdapter(mContext, provinceList);
        collegeAdapter = new CollegeAdapter(mContext, collegeList);
        provinceListView.setAdapter(provinceAdapter);
        collegeListView.setAdapter(collegeAdapter);
        provinceListView.setOnItemClickListener(this);
        collegeListView.setOnItemClickListener(this);
        input_et = (EditText) findViewById(R.id.college_query_et);
        collegeListView.setPullLoadEnable(false); //不允许上拉加载
        collegeListView.setPullRefreshEnable(false); //不允许下拉刷新


        // step 1. create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            // Builds a single red delete item, so the menu's only index is 0, the value
            // onMenuItemClick acts on.
            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                // set item width
                deleteItem.setWidth(dp2px(90));
                // set item title
                deleteItem.setTitle("删除");
                // set item title fontsize
                deleteItem.setTitleSize(18);
                // set item title font color
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        // set creator
        if(!isSuperAdmin) {
            collegeListView.setMenuCreator(creator);
        }
        // step 2. listener item click event
        collegeListView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(final int adapterPosition, SwipeMenu menu, int index) {
                // Index 0 is the delete item. A confirmation dialog is shown first, so a swipe
                // alone never revokes anything.
                switch (index) {
                    case 0:
                        new AlertView("提示", "确认要取消对该学校的授权吗？", "取消", new String[]{"确定"}, null, DistributeUserCollegeActivity.this, AlertView.Style.Alert, new com.bigkoo.alertview.OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                // Position 0 is the single entry of the button array, the confirm
                                // button. Any other position does nothing.
                                switch (position) {
                                    case 0:
                                        // The school is read from the adapter's current list,
                                        // which may be a province list or search results. The
                                        // request is sent only if that row exists and has a
                                        // non-empty collegeId.
                                        if (collegeAdapter != null && collegeAdapter.getAdapterList() != null && collegeAdapter.getAdapterList().size() >= adapterPosition
                                                && collegeAdapter.getAdapterList().get(adapterPosition) != null && !TextUtils.isEmpty(collegeAdapter.getAdapterList().get(adapterPosition).getCollegeId())) {
                                            deleteUserCollege(collegeAdapter.getAdapterList().get(adapterPosition).getCollegeId());
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }).show();
                        break;
                    default:
                        break;
                }
            }
        });

    }


    /**
     * 取消被授权人对某学校的授权
     *
     * @param collegeId 学校id
     */
    private void deleteUserCollege(String collegeId) {
        // Sends a DELETE with the authorised user's id, the session token and the school id as
        // query parameters. Each callback path calls stopProcess so the progress indicator is
        // always dismissed.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", userId); //被授权人id
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", collegeId);

        LogForYJP.i(TAG, "deleteUserCollege-->" + "collegeId: " + collegeId);
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.DELETE, "http://server.example:8080/api/common/role/deleteUserCollege", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogForYJP.i(TAG, "deleteUserCollege-->onSuccess: " + responseInfo.result);
                String result = responseInfo.result;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Only code 200 counts as success. It then reloads the list so the removed
                    // school disappears and marks the result OK for the caller. Other codes show
                    // the server's code and message.
                    if (jsonObject.getInt("code") == 200) {
                        stopProcess();
                        showCustomToast("删除成功");
                        if (!TextUtils.isEmpty(userId)) {
                            getUserCollege();
                        }
                        setResult(RESULT_OK);
                    } else {
                        stopProcess();
                        showCustomToast("删除失败，错误码：" + jsonObject.getInt("code") + "，错误信息：" + jsonObject.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    stopProcess();
                    showCustomToast("删除失败，异常信息：" + e.getMessage());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("删除失败，错误信息：" + s);
            }
        });
    }


    /**
     * POSTs the organisations chosen for one school. The logged-in user goes in userId and the
     * person being authorised goes in roleUserId, so the two ids must not be swapped.
     */
    private void setCollegeOrgAuth(String collegeId, List<String> orgIds) {
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());//身份标识
        params.addQueryStringParameter("userId", com.brabeno.app.util.AppConstants.TOKENINFO.getUserId());//登录人id
        params.addQueryStringParameter("roleUserId", userId);
        params.addQueryStringParameter("collegeId", collegeId);
        params.setHeader("Content-Type", "application/json");
        try {
            // The body is a JSON object whose ids field is the serialised list. For example, ids a
            // and b give {"ids":["a","b"]}, which matches the Content-Type set above.
            params.setBodyEntity(new StringEntity("{\"ids\":" + JSONBuilder.getBuilder().toJson(orgIds) + "}", "utf-8"));
            Log.i("info", JSONBuilder.getBuilder().toJson(orgIds).toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        http.send(HttpRequest.HttpMethod.POST, "http://server.example:8080/api/common/role/setUserCollegeOrg", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                setProcessMsg("提交信息");
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info", "set college org auth **************************" + responseInfo.result);
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    // stopProcess runs before the code check, so the indicator closes on both
                    // success and server-side errors.
                    int retCode = obj.getInt("code");
                    stopProcess();
                    // On success the list is reloaded, which refreshes the organisation counts on
                    // the school row, and RESULT_OK is recorded for the caller.
                    if (retCode == 200) {
                        showCustomToast("设置成功");
                        if (!TextUtils.isEmpty(userId)) {
                            getUserCollege();
                        }
                        setResult(RESULT_OK);
                    } else {
                        showCustomToast(obj.optInt("code") + " : " + obj.optString("message"));
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                showCustomToast("提交失败，请稍后重试..");
            }
        });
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
                // Filtering runs on each edit. A non-empty keyword matches any school whose name
                // contains it as a case-sensitive substring, across all provinces. An empty box
                // restores the selected province's list.
                String keyword = s.toString();
                searchList.clear();
                if (!"".equals(keyword)) {
                    for (CollegeCount co : allCollegeList) {
                        if (co.getCollege().getXxmc().contains(s)) {
                            searchList.add(co);
                        }
                    }
                    // The province column is hidden during a search because the results are not
                    // tied to one province.
                    provinceListView.setVisibility(View.GONE);
                    collegeAdapter.setList(searchList);
                } else {
                    collegeAdapter.setList(collegeList);
                    provinceListView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    @OnClick(R.id.tv_titlebar_right)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.college_selected_btn:
                showCustomToast("国外大学");
                break;
            case R.id.tv_titlebar_right:
                // MultiSelectCollegeActivity receives a one-element list holding only this user's
                // id, plus the same id as authorizedId, so the new schools are added for this user
                // alone.
                ArrayList<SelectAuthRoleBean> list = new ArrayList<>();
                SelectAuthRoleBean newBean = new SelectAuthRoleBean();
                newBean.setUserId(userId);
                list.add(newBean);
                startActivityForResult(new Intent(DistributeUserCollegeActivity.this, MultiSelectCollegeActivity.class)
                                .putExtra("selectUsers", list)
                                .putExtra("authorizedId", userId),
                        REQUEST_CODE_ADD_COLLEGE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.college_province:
                //改变item背景色，保留点击的那一个item的背景色
                provinceAdapter.setSelectItem(position);
                provinceAdapter.notifyDataSetChanged();
                // The school list switches to the tapped province's schools. A search in progress
                // hides this column, so this runs only when the search box is empty.
                collegeList = provinceList.get(position).getCollegeList();
                collegeAdapter.setList(collegeList);
                break;
            case R.id.college_list:  // 查看学校下的机构及人员权限
                // The row comes from the adapter's current list, search results included. The
                // child screen gets the school's id, name, organisation count and current
                // organisation ids so it can show the existing selection.
                CollegeCount item = (CollegeCount) parent.getItemAtPosition(position);
                startActivityForResult(new Intent(context, DistributeSelectCollegeOrgActivity.class).putExtra("roleUserId", userId).putExtra("collegeId", item.getCollegeId()).putExtra("collegeName", item.getCollege().getXxmc()).putExtra("selectCount", item.getOrgCount()).putExtra("orgIds", (Serializable) item.getOrgIdList()), REQUEST_CODE_SELECT_ORG);
                break;
            default:
                break;
        }
    }

    /**
     * 省份适配器
     */
    public class ProvinceAdapter extends BaseAdapter {

        public LayoutInflater inflater = null;
        /**
         * Starts at 0, so the first province is highlighted until a tap or getUserCollege chooses
         * another.
         */
        public int selectPosition = 0; //被选择的
        public List<ProvinceCollegeBiz> adapterList;


        public ProvinceAdapter(Context context, List<ProvinceCollegeBiz> list) {
            inflater = LayoutInflater.from(context);
            adapterList = list;
        }

        public void setSelectItem(int selectPosition) {
            this.selectPosition = selectPosition;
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
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // A recycled row view is reused when the list supplies one, and only its text and
                // background are reset.
                convertView = inflater.inflate(R.layout.item_province_with_count, null);
            }
            TextView tv = (TextView) convertView.findViewById(R.id.collegelist_item_name);
            // The row is read from the activity's provinceList field, not adapterList, so the two
            // must refer to the same list.
            ProvinceCollegeBiz provinceCollegeBiz = provinceList.get(position);
            String provinceName = provinceCollegeBiz.getProvinceName();
            tv.setText(provinceName);
            // The selected province is drawn white and every other row light grey, which marks the
            // current choice.
            if (selectPosition == position) {
                convertView.setBackgroundColor(getResources().getColor(R.color.white));
            } else {
                convertView.setBackgroundColor(Color.parseColor("#eeeeee"));
            }
            return convertView;
        }
    }

    /**
     * 学校适配器
     */
    public class CollegeAdapter extends BaseAdapter {

        public LayoutInflater inflater = null;
        public List<CollegeCount> mList;
        public CollegeAdapter adapter;

        public CollegeAdapter(Context context, List<CollegeCount> list) {
            inflater = LayoutInflater.from(context);
            mList = list;
            adapter = this;
        }

        /**
         * Stores the given list itself, not a copy, and redraws. Later changes to that list, such
         * as searchList being refilled, show on the next redraw.
         */
        public void setList(List<CollegeCount> adapterList) {
            mList = adapterList;
            notifyDataSetChanged();
        }

        public List<CollegeCount> getAdapterList() {
            return mList;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public CollegeCount getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_college_with_roleusername_and_count, null);
            }
            TextView tv = (TextView) convertView.findViewById(R.id.collegelist_item_name);
            CircleImageView icon = (CircleImageView) convertView.findViewById(R.id.collegelist_item_image);
            TextView tvName = (TextView) convertView.findViewById(R.id.tvName);
            tvName.setTextColor(Color.parseColor("#666666"));
            CollegeCount item = mList.get(position);
            int orgCnt = item.getOrgCount();
            int personCnt = item.getPersonCount();
            // The label summarises the restriction under the school. Both counts at 0 show the
            // word for "all". Otherwise only the non-zero counts are shown: for example, 2
            // organisations and 0 people gives "2机构", and 2 and 3 gives "2机构3人".
            if (orgCnt == 0 && personCnt == 0) {
                tvName.setText("全部");
            } else if (orgCnt != 0 && personCnt == 0) {
                tvName.setText(orgCnt + "机构");
            } else if (orgCnt == 0 && personCnt != 0) {
                tvName.setText(personCnt + "人");
            } else {
                tvName.setText(orgCnt + "机构" + personCnt + "人");
            }

            icon.setVisibility(View.VISIBLE);//显示学校头像
            //Universal-Image-Loader
            ImageLoader.getInstance().displayImage(item.getCollege().getBadge(), icon, App.getImageLoaderDisplayOpition());
            tv.setText(item.getCollege().getXxmc());
            return convertView;
        }
    }


    /**
     * 根据学校id查询学校logo
     *
     * @return 学校logo
     */
    public static String getCollegeBadgeById(Context context, String collegeId) {
        String res = "";
        DbHelper dbHelper = DbHelper.getInstance(context);
        College college = (College) dbHelper.searchOneByConditionEquals(College.class, "id", collegeId);
        if (college != null) {
            res = college.getBadge();
        }
        return res;
    }

    /**
     * 根据学校id查询学校名称
     *
     * @return 学校名称
     */
    public static String getCollegeNameById(Context context, String collegeId) {
        String res = "";
        DbHelper dbHelper = DbHelper.getInstance(context);
        College college = (College) dbHelper.searchOneByConditionEquals(College.class, "id", collegeId);
        if (college != null) {
            res = college.getXxmc();
        }
        return res;
    }

    /**
     * 根据国家id查询国家名称
     *
     * @return 国家名称
     */
    public static String getNationNameById(Context context, String nationId) {
        String res = "";
        DbHelper dbHelper = DbHelper.getInstance(context);
        Nation nation = (Nation) dbHelper.searchOneByConditionEquals(Nation.class, "id", nationId);
        if (nation != null) {
            res = nation.getName();
        }
        return res;
    }

    /**
     * 根据学校id查询学校所在国家名称
     *
     * @return 国家名称
     */
    public static String getNationNameByCollegeId(Context context, String collegeId) {
        DbHelper dbHelper = DbHelper.getInstance(context);
        College college = (College) dbHelper.searchOneByConditionEquals(College.class, "id", collegeId);
        int nationId = college.getNationId();
        return getNationNameById(context, nationId + "");
    }

    /**
     * 根据学校id查询学校所在省级名称，国外学校返回国家名称
     *
     * @return 省份或国家名称
     */
    public static String getProvinceNameByCollegeId(Context context, String collegeId) {
        String res = "";
        DbHelper dbHelper = DbHelper.getInstance(context);
        College college = (College) dbHelper.searchOneByConditionEquals(College.class, "id", collegeId);
        int nationId = college.getNationId();
        String xzqhm = college.getXzqhm();
        if (xzqhm != null && !"".equals(xzqhm)) {  // 取省级行政区划码
            // The first two digits are kept and padded with four zeros to form the province-level
            // code, for example 110105 becomes 110000. A non-empty code must have at least two
            // characters.
            xzqhm = xzqhm.substring(0, 2) + "0000";
        }
        if (nationId != 1) {
            res = getNationNameById(context, nationId + "");
        } else {
            ProvinceCollege pc = (ProvinceCollege) dbHelper.searchOneByConditionEquals(ProvinceCollege.class, "provinceCode", xzqhm);
            if (pc != null) {
                res = pc.getProvinceName();
            }
        }
        return res;
    }

    /**
     * 获取某人可操作的学校
     */
    private void getUserCollege() {
        // GETs the schools this user may operate on, grouped by province. It sends userId and the
        // session token, and it rebuilds every list the screen shows.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", userId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());

        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, "http://server.example:8080/api/common/role/getUserCollege", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                String result = responseInfo.result;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getInt("code") == 200) {
                        // allCollegeList is cleared only on code 200, so a failed reload keeps the
                        // previous search data.
                        allCollegeList.clear();
                        if (jsonObject.has("body")) {
                            JSONArray obj = jsonObject.getJSONArray("body");
                            provinceList = JSONBuilder.getBuilder().jsonToObjects(obj.toString(), ProvinceCollegeBiz.class);
                            if (provinceList != null && provinceList.size() > 0) {
                                // A fresh adapter is built because provinceList was just replaced,
                                // and getView reads that field while getCount reads the adapter's
                                // own list.
                                provinceAdapter = new ProvinceAdapter(mContext, provinceList);
                                provinceListView.setAdapter(provinceAdapter);
                                // Picks the province named AppConstants.currentProvince. Each
                                // province checked before a match selects index 0, and a match
                                // selects itself and stops the loop. The result is the matching
                                // index if one exists, else 0.
                                for (int i = 0; i < provinceList.size(); i++) {
                                    if (provinceList.get(i).getProvinceName().equals(AppConstants.currentProvince)) {
                                        provinceAdapter.setSelectItem(i);
                                        provinceListView.setSelection(i);
                                        provinceAdapter.notifyDataSetChanged();
                                        collegeList = provinceList.get(i).getCollegeList();
                                        collegeAdapter.setList(collegeList);
                                        break;
                                    } else {
                                        provinceAdapter.setSelectItem(0);
                                        provinceListView.setSelection(0);
                                        provinceAdapter.notifyDataSetChanged();
                                        collegeList = provinceList.get(0).getCollegeList();
                                        collegeAdapter.setList(collegeList);
                                    }
                                }
                                // Every province's schools are copied into allCollegeList so the
                                // search box covers all provinces. Provinces with a null or empty
                                // school list are skipped.
                                for (ProvinceCollegeBiz provinceCollegeBiz : provinceList) {
                                    List<CollegeCount> collegeCounts = provinceCollegeBiz.getCollegeList();
                                    if (collegeCounts != null && collegeCounts.size() > 0) {
                                        for (CollegeCount collegeCount : collegeCounts) {
                                            allCollegeList.add(collegeCount);
                                        }
                                    }
                                }
                            } else {
                                // An empty body array clears both lists, so a user with no schools
                                // sees an empty screen.
                                provinceList = new ArrayList<>();
                                provinceAdapter = new ProvinceAdapter(mContext, provinceList);
                                provinceListView.setAdapter(provinceAdapter);
                                collegeList = new ArrayList<>();
                                collegeAdapter.setList(collegeList);
                            }


                        } else {
                            // A reply without a body field is treated like an empty array.
                            provinceList = new ArrayList<>();
                            provinceAdapter = new ProvinceAdapter(mContext, provinceList);
                            provinceListView.setAdapter(provinceAdapter);
                            collegeList = new ArrayList<>();
                            collegeAdapter.setList(collegeList);
                        }
                    } else {
                        // Any code other than 200 only shows the server's code and message, and
                        // the displayed lists are left as they were.
                        ToastUtil.showS(mContext, "获取可操作学校失败：" + jsonObject.getInt("code") + "==" + jsonObject.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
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


}
