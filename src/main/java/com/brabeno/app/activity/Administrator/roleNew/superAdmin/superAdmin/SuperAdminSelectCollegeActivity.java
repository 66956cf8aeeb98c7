/*
 * Lets a super administrator pick a college to authorize, and then opens the admin list for that
 * college. On creation it fetches the user's colleges, grouped by province, from the server. It
 * then fills a province list on the left and a college list for the chosen province. The
 * collegeList, allCollegeList and searchList fields are shared between the province click handler,
 * the search box and the HTTP callback, and the college adapter is swapped between them. Static
 * helpers resolve college badge, college name, nation and province names from the local database
 * by id.
 */
package com.brabeno.app.activity.Administrator.roleNew.superAdmin.superAdmin;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.roleNew.superAdmin.distribute.DistributeCollegeAdminListActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.College;
import com.brabeno.app.model.CollegeCount;
import com.brabeno.app.model.Nation;
import com.brabeno.app.model.ProvinceCollege;
import com.brabeno.app.model.ProvinceCollegeBiz;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.DbHelper;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One handler serves both ListViews and tells them apart by the parent view id, so both lists must
 * keep the ids college_province and college_list.
 */
public class SuperAdminSelectCollegeActivity extends NormalActivity implements AdapterView.OnItemClickListener ,View.OnClickListener{
    private ListView provinceListView;
    private ListView collegeListView;
    private ProvinceAdapter provinceAdapter;
    private CollegeAdapter collegeAdapter;
    private Context mContext;
    private TextView tvCollegeInland,tvCollegeForeign;//国内大学，国外大学
    /**
     * Holds the colleges of the currently selected province; the search box restores this list
     * when its text is cleared, so it must always point at the province last shown.
     */
    private List<CollegeCount> collegeList = new ArrayList<>();
    /**
     * Flat list of every college across all provinces, built once after loading; the search runs
     * over this list and not over a single province.
     */
    private List<CollegeCount> allCollegeList = new ArrayList<>();
    /**
     * Reused for every keystroke: it is cleared and refilled, so nothing from an earlier query
     * stays in it.
     */
    private List<CollegeCount> searchList = new ArrayList<>();
    /**
     * Starts empty so the adapters can be built before the request returns; getUserCollege later
     * replaces this reference and rebuilds the province adapter around the new list.
     */
    private List<ProvinceCollegeBiz> provinceList = new ArrayList<>();
    private EditText input_et;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_super_admin_select_college_new);
        mContext = this;
        initView();
        addListener();
        // Runs last because its callback sets adapters and selections on the views that initView
        // has just bound.
        getUserCollege();
    }

    private void initView() {
        setTitle("请选择要授权的学校");
        provinceListView = (ListView) findViewById(R.id.college_province);
        collegeListView = (ListView) findViewById(R.id.college_list);

        // These first adapters wrap the empty lists, so both lists show nothing until
        // getUserCollege answers.
        provinceAdapter = new ProvinceAdapter(mContext,provinceList);
        collegeAdapter = new CollegeAdapter(mContext,collegeList);
        provinceListView.setAdapter(provinceAdapter);
        collegeListView.setAdapter(collegeAdapter);
        provinceListView.setOnItemClickListener(this);
        collegeListView.setOnItemClickListener(this);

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
                // An empty keyword ends the search and goes back to the province view; any other
                // text searches all provinces at once.
                String keyword = s.toString();
                searchList.clear();
                if (!"".equals(keyword)) {
                    for (CollegeCount co : allCollegeList) {
                        // A plain case-sensitive substring match on the college name: for example
                        // "大学" matches every name containing it, wherever it appears.
                        if (co.getCollege().getXxmc().contains(s))
                            searchList.add(co);
                    }
                    // The province column is hidden while searching, because the results are not
                    // tied to one province.
                    provinceListView.setVisibility(View.GONE);
                    collegeAdapter = new CollegeAdapter(context,searchList);
                    collegeListView.setAdapter(collegeAdapter);
                } else {
                    // Rebinds the last selected province's list, so clearing the search returns
                    // the user to the province they had chosen.
                    collegeAdapter = new CollegeAdapter(context,collegeList);
                    collegeListView.setAdapter(collegeAdapter);
                    provinceListView.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Only this button id is handled; clicks on any other view fall through and do
            // nothing.
            case R.id.college_selected_btn:
                showCustomToast("国外大学");
                break;
        }
    }

    @Override
    public void back(View v){
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()){
            case R.id.college_province:
                provinceAdapter.setSelectItem(position);
                provinceAdapter.notifyDataSetChanged();
                // The field now points at the province's own list object, so the search-clear
                // branch will later restore this same province.
                collegeList = provinceList.get(position).getCollegeList();
                // Provinces without colleges can return null, and the adapter calls size() on its
                // list, so an empty list is used in its place.
                if (collegeList == null) collegeList = new ArrayList<>();
                collegeAdapter = new CollegeAdapter(context,collegeList);
                collegeListView.setAdapter(collegeAdapter);
                break;
            case R.id.college_list:
                // Reads from whichever list the college adapter holds right now, so a position in
                // the search results maps to the matching search entry and not to the province
                // list.
                CollegeCount collegeCount = collegeAdapter.getAdapterList().get(position);
                // Passes the college id and name on to the distribute screen, which lists the
                // admins of that college.
                startActivity(new Intent(this,DistributeCollegeAdminListActivity.class).putExtra("collegeId",collegeCount.getCollegeId()).putExtra("collegeName",collegeCount.getCollege().getXxmc()));
                break;
        }
    }

    public class ProvinceAdapter extends BaseAdapter {

        public LayoutInflater inflater = null;
        /**
         * Index of the highlighted province; it starts at 0, so the first row is white until
         * another one is chosen.
         */
        public int selectPosition = 0;

        public void setSelectItem(int selectPosition) {
            this.selectPosition = selectPosition;
        }
        public List<ProvinceCollegeBiz> adapterList;

        public ProvinceAdapter(Context context,List<ProvinceCollegeBiz> list) {
            inflater = LayoutInflater.from(context);
            adapterList = list;
        }

        public int getCount() {
            return adapterList.size();
        }

        public Object getItem(int position) {
            return adapterList.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_province_with_count, null);
            }
            TextView tv = (TextView) convertView.findViewById(R.id.collegelist_item_name);
            TextView tvCount = (TextView) convertView.findViewById(R.id.tvCount);
            // Reads the activity's provinceList, not adapterList; the two are the same object
            // because the adapter is always built around the current provinceList.
            ProvinceCollegeBiz provinceCollegeBiz = provinceList.get(position);
            int count = provinceCollegeBiz.getCount();
            String provinceName = provinceCollegeBiz.getProvinceName();
            tv.setText(provinceName);
            // A count of zero or less clears the text instead of showing "(0)"; for example a
            // count of 5 shows "(5)".
            if (count > 0){
                tvCount.setText("("+count+")");
            }else {
                tvCount.setText(null);
            }
            // Views are recycled, so the background is set on every call: white for the selected
            // row, light grey for all others.
            if (selectPosition == position) {
                convertView.setBackgroundColor(getResources().getColor(R.color.white));
            }else{
                convertView.setBackgroundColor(Color.parseColor("#eeeeee"));
            }
            return convertView;
        }
    }

    public class CollegeAdapter extends BaseAdapter {

        public LayoutInflater inflater = null;
        public List<CollegeCount> adapterList;
        public CollegeAdapter adapter;

        public CollegeAdapter(Context context,List<CollegeCount> list) {
            inflater = LayoutInflater.from(context);
            adapterList = list;
            adapter = this;
        }

        public List<CollegeCount> getAdapterList() {
            return adapterList;
        }

        public int getCount() {
            return adapterList.size();
        }

        public CollegeCount getItem(int position) {
            return adapterList.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_college_with_roleusername_and_count, null);
            }
            TextView tv = (TextView) convertView.findViewById(R.id.collegelist_item_name);
            CircleImageView icon = (CircleImageView) convertView.findViewById(R.id.collegelist_item_image);

            TextView tvName = (TextView) convertView.findViewById(R.id.tvName);
            icon.setVisibility(View.VISIBLE);
            // The badge is loaded asynchronously into the recycled icon using the app's shared
            // display options.
            ImageLoader.getInstance().displayImage(adapterList.get(position).getCollege().getBadge(), icon, App.getImageLoaderDisplayOpition());
            CollegeCount collegeCount = adapterList.get(position);
            List<String> userName = collegeCount.getUserName();
            tv.setText(adapterList.get(position).getCollege().getXxmc());
            // Shows the first user's name and the total: for example users [A, B, C] give
            // "（A等3人）", while a null or empty list clears the text.
            if (userName != null && userName.size() > 0){
                tvName.setText("（"+userName.get(0)+"等"+userName.size()+"人）");
            }else{
                tvName.setText("");
            }
            return convertView;
        }


    }
    /**
     * 根据id获取 college logo
     * @param context
     * @param collegeId
     * @return
     */
    public static String getCollegeBadgeById(Context context,String collegeId){
        // Stays empty when no local College row has this id.
        String res = "";
        DbHelper dbHelper = DbHelper.getInstance(context);
        // Looks up a single College row whose id equals collegeId in the local database.
        College college = (College)dbHelper.searchOneByConditionEquals(College.class, "id", collegeId);
        if(college != null) {
            res = college.getBadge();
        }
        return  res;
    }
    /**
     * 根据id获取 college name
     * @param context
     * @param collegeId
     * @return
     */
    public static String getCollegeNameById(Context context,String collegeId){
        String res = "";
        DbHelper dbHelper = DbHelper.getInstance(context);
        College college = (College)dbHelper.searchOneByConditionEquals(College.class, "id", collegeId);
        // The name comes from getXxmc, the same field the search and list rows use.
        if(college != null) res = college.getXxmc();
        return  res;
    }

    /**
     * 根据id获取 nation name
     * @param context
     * @param nationId
     * @return
     */
    public static String getNationNameById(Context context,String nationId){
        String res = "";
        DbHelper dbHelper = DbHelper.getInstance(context);
        Nation nation = (Nation)dbHelper.searchOneByConditionEquals(Nation.class, "id", nationId);
        // Returns an empty string when no Nation row with this id exists.
        if(nation != null) res = nation.getName();
        return res;
    }

    /**
     * 根据 college Id 获取 nation name
     * @param context
     * @param collegeId
     * @return
     */
    public static String getNationNameByCollegeId(Context context,String collegeId){
        DbHelper dbHelper = DbHelper.getInstance(context);
        College college = (College)dbHelper.searchOneByConditionEquals(College.class, "id", collegeId);
        // The int nation id is turned into a string so it can reuse the lookup by nation id.
        int nationId =  college.getNationId();
        return  getNationNameById(context,nationId+"");
    }

    /**
     * 根据 college Id 获取学校所在的省 name，如果不是中国学校则返回nation name
     * @param context
     * @param collegeId
     * @return
     */
    public static String getProvinceNameByCollegeId(Context context,String collegeId){
        String res = "";
        DbHelper dbHelper = DbHelper.getInstance(context);
        College college = (College)dbHelper.searchOneByConditionEquals(College.class, "id", collegeId);
        int nationId =  college.getNationId();
        String xzqhm = college.getXzqhm();
        // Keeps the first two digits of the region code and pads the rest with zeros, giving the
        // province-level code: for example "110105" becomes "110000".
        if(xzqhm != null && !"".equals(xzqhm)) xzqhm = xzqhm.substring(0,2)+"0000";
        // Any nation id other than 1 returns the nation name; only nation id 1 goes on to the
        // province table lookup.
        if(nationId != 1) {
            res = getNationNameById(context,nationId+"");
        }else{
            // Finds the province whose provinceCode equals the padded code; if there is no match,
            // the result stays empty.
            ProvinceCollege pc = (ProvinceCollege)dbHelper.searchOneByConditionEquals(ProvinceCollege.class, "provinceCode", xzqhm);
            if(pc != null)
                res = pc.getProvinceName();
        }
        return res;
    }


    // 获取可操作的学校列表
    private void getUserCollege(){
        // Each path below, success or failure, calls stopProcess so the progress indicator is
        // always closed.
        showProcess();
        final RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        String uri = "http://social.example:8080/api/common/role/getUserCollege";
        httpUtils.send(HttpRequest.HttpMethod.GET, uri,params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Only code 200 counts as success; any other code shows the server's code and
                    // message.
                    if (jsonObject.getInt("code") == 200){
                        if (jsonObject.has("body")){
                            JSONArray obj = jsonObject.getJSONArray("body");
                            // Replaces the provinceList field with the parsed objects, so the
                            // fresh adapter and ProvinceAdapter.getView read the same list.
                            provinceList = JSONBuilder.getBuilder().jsonToObjects(obj.toString(), ProvinceCollegeBiz.class);
                            if (provinceList != null && provinceList.size() > 0){
                                // A new adapter is needed because the old one still wraps the
                                // empty list from initView.
                                provinceAdapter = new ProvinceAdapter(mContext, provinceList);
                                provinceListView.setAdapter(provinceAdapter);
                                // Pre-selects the province whose name equals
                                // AppConstants.currentProvince; if several match, the last one
                                // wins, and if none match no province is highlighted except row 0.
                                for (int i = 0 ; i < provinceList.size() ; i ++){
                                    if (provinceList.get(i).getProvinceName().equals(AppConstants.currentProvince)){
                                        provinceAdapter.setSelectItem(i);
                                        // Scrolls the province list so that the pre-selected row
                                        // is visible.
                                        provinceListView.setSelection(i);
                                        provinceAdapter.notifyDataSetChanged();

                                        // Loads the matched province's colleges into the
                                        // right-hand list, the same way a tap on that province
                                        // would.
                                        collegeList = provinceList.get(i).getCollegeList();
                                        if (collegeList == null) collegeList = new ArrayList<>();
                                        collegeAdapter = new CollegeAdapter(mContext, collegeList);
                                        collegeListView.setAdapter(collegeAdapter);
                                    }
                                }

                                // Flattens the colleges of every province into allCollegeList for
                                // the search box; provinces with null or empty lists add nothing.
                                for (ProvinceCollegeBiz provinceCollegeBiz : provinceList){
                                    List<CollegeCount> collegeCounts = provinceCollegeBiz.getCollegeList();
                                    if (collegeCounts != null && collegeCounts.size() > 0){
                                        for (CollegeCount collegeCount : collegeCounts){
                                            allCollegeList.add(collegeCount);
                                        }
                                    }
                                }
                                // The progress indicator is closed only after both lists are bound
                                // and the search list is filled.
                                stopProcess();
                            }else {
                                stopProcess();
                                showCustomToast("暂无可操作学校");
                            }

                        }else {
                            stopProcess();
                            ToastUtil.showS(mContext,"暂无可操作学校");
                        }
                    }else {
                        stopProcess();
                        // Shows the server's error code and message, joined by "==", when the code
                        // is not 200.
                        ToastUtil.showS(mContext,"获取可操作学校失败："+jsonObject.getInt("code")+"=="+jsonObject.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    stopProcess();
                    // Covers JSON parsing errors and a missing code or body field, so a bad
                    // response shows a toast instead of ending the screen.
                    ToastUtil.showS(mContext,"获取可操作学校失败："+e.getMessage());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // The network-level failure text from the library is added to the message shown to
                // the user.
                stopProcess();
                ToastUtil.showS(mContext,"获取可操作学校失败："+s);
            }
        });
    }

}
