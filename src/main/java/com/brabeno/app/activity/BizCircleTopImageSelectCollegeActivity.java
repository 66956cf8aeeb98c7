/*
 * Lets the user pick a college for a display module. It fetches the provinces and colleges the
 * user may configure from the server, lists provinces on one side and the selected province's
 * colleges on the other, and filters all colleges by a typed keyword. A chosen college, or the
 * all-colleges entry, is either returned to the caller as a result or passed on to
 * BizCircleTopImageConfigListActivity together with the module code. The list fields are shared by
 * the text watcher, the click handlers and the network callback, and collegeAdapter is replaced
 * whenever the visible college list changes. Static helpers resolve college, nation and province
 * names from the local database.
 */
package com.brabeno.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.brabeno.app.activity.Administrator.BizCircleTopImageConfigListActivity;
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

import org.json.JSONObject;

public class BizCircleTopImageSelectCollegeActivity extends NormalActivity implements AdapterView.OnItemClickListener,View.OnClickListener{

    /**
     * Colleges of the currently selected province; reassigned on each province click, and shown
     * again when the search box is cleared.
     */
    private List<CollegeCount> collegeList = new ArrayList<CollegeCount>();
    /**
     * Colleges of every province, flattened once after the server response; the keyword filter
     * searches this list.
     */
    private List<CollegeCount> allCollegeList = new ArrayList<CollegeCount>();
    /**
     * Reused buffer of filter hits, cleared on every text change before being refilled.
     */
    private List<CollegeCount> searchList = new ArrayList<CollegeCount>();
    private List<ProvinceCollegeBiz> provinceList = new ArrayList<>();
    private CollegeAdapter collegeAdapter;
    private ProvinceAdapter provinceAdapter;
    private ListView provinceListView,collegeListView;
    private EditText input_et;
    private TextView all_country_tv;
    /**
     * Read from the launching intent: true returns the pick through setResult, false opens the
     * config list screen instead.
     */
    private boolean setResult = false;
    private Context mContext;
    /**
     * Stays -1 when the intent carries no module code; a toast is shown but the screen still loads
     * and sends -1 to the server.
     */
    private int moduleCode=-1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_circle_activity_select_college);
        mContext=this;
        this.setResult = getIntent().getBooleanExtra("setResult", false);
        moduleCode = getIntent().getIntExtra("module_code",-1);
        if(moduleCode==-1){
            showCustomToast("模块错误，请重新设置");
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);//输入法隐藏
        provinceListView = (ListView) findViewById(R.id.college_province);
        collegeListView = (ListView) findViewById(R.id.college_list);
        // Both adapters start on empty lists and are replaced once the server response arrives.
        provinceAdapter = new ProvinceAdapter(mContext,provinceList);
        collegeAdapter = new CollegeAdapter(mContext,collegeList);
        provinceListView.setAdapter(provinceAdapter);
        collegeListView.setAdapter(collegeAdapter);
        provinceListView.setOnItemClickListener(this);
        collegeListView.setOnItemClickListener(this);
        input_et = (EditText) findViewById(R.id.college_query_et);
        all_country_tv= (TextView) findViewById(R.id.all_country_text);
        all_country_tv.setOnClickListener(this);
        // Matching is a case-sensitive substring test on the college name, so any fragment of a
        // name matches.
        input_et.addTextChangedListener(new TextWatcher() { //当输入框文本变化时自动过滤学校列表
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
                // A non-empty keyword hides the province list and shows only the hits; with no
                // hits the college list is simply empty.
                if (!"".equals(keyword)) {
                    for (CollegeCount co : allCollegeList) {
                        if (co.getCollege().getXxmc().contains(s)) {
                            searchList.add(co);
                        }
                    }
                    provinceListView.setVisibility(View.GONE);
                    collegeAdapter = new CollegeAdapter(context, searchList);
                    collegeListView.setAdapter(collegeAdapter);

                } else {
                    // Clearing the keyword brings back the colleges of the last selected province,
                    // not the first one.
                    collegeAdapter = new CollegeAdapter(context, collegeList);
                    collegeListView.setAdapter(collegeAdapter);
                    provinceListView.setVisibility(View.VISIBLE);
                }
            }
        });
        getCanSetCollegeList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.all_country_text:
                // The all-colleges entry is sent with an empty college code, which the receiver
                // can tell apart from a real college id.
                if(setResult){
                    Intent intent=new Intent();
                    intent.putExtra("KEY_COLLEGENAME", "全部大学");
                    intent.putExtra("KEY_COLLEGECODE", "");
                    setResult(RESULT_OK, intent);
                    finish();
                }else{
                    Intent intent=new Intent(this, BizCircleTopImageConfigListActivity.class);
                    intent.putExtra("module_code",moduleCode);
                    intent.putExtra("KEY_COLLEGENAME", "全部大学");
                    intent.putExtra("KEY_COLLEGECODE", "");
                    startActivity(intent);
                    finish();
                }

                break;
        }
    }

    @Override
    public void back(View v){
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Both lists share this listener, so the ListView id decides which was tapped.
        switch (parent.getId()){
            case R.id.college_province:
                provinceAdapter.setSelectItem(position);
                provinceAdapter.notifyDataSetChanged();
                // Keeping the province's list in collegeList makes clearing a later search return
                // to this province.
                collegeList = provinceList.get(position).getCollegeList();
                collegeAdapter = new CollegeAdapter(context, collegeList);
                collegeListView.setAdapter(collegeAdapter);
                break;
            case R.id.college_list:
                if(setResult){
                    Intent intent=new Intent();
                    // The adapter's own list is read so the position matches whatever is
                    // displayed, whether the search hits or a province's colleges.
                    List<CollegeCount> collegeList = collegeAdapter.getAdapterList();
                    intent.putExtra("KEY_COLLEGENAME", collegeList.get(position).getCollege().getXxmc());
                    intent.putExtra("KEY_COLLEGECODE", collegeList.get(position).getCollege().getId());
                    setResult(RESULT_OK, intent);
                    finish();
                }else{
                    Intent intent=new Intent(this, BizCircleTopImageConfigListActivity.class);
                    List<CollegeCount> collegeList = collegeAdapter.getAdapterList();
                    intent.putExtra("module_code",moduleCode);
                    intent.putExtra("KEY_COLLEGENAME", collegeList.get(position).getCollege().getXxmc());
                    intent.putExtra("KEY_COLLEGECODE", collegeList.get(position).getCollege().getId());
                    startActivity(intent);
                    finish();
                }

                break;
        }
    }

    /**
     * Each lookup helper returns an empty string when no college or nation with that id is stored
     * locally.
     */
    public static String getCollegeBadgeById(Context context,String collegeId){
        String res = "";
        DbHelper dbHelper = DbHelper.getInstance(context);
        College college = dbHelper.searchOneByConditionEquals(College.class, "id", collegeId);
        if(college!=null) res=college.getBadge();
        return res;
    }


    public static String getCollegeNameById(Context context,String collegeId){
        String res = "";
        DbHelper dbHelper = DbHelper.getInstance(context);
        College college = dbHelper.searchOneByConditionEquals(College.class, "id", collegeId);
        if(college!=null) res=college.getXxmc();
        return res;
    }

    public static String getNationNameById(Context context,String nationId){
        String res = "";
        DbHelper dbHelper = DbHelper.getInstance(context);
        Nation nation = dbHelper.searchOneByConditionEquals(Nation.class, "id", nationId);
        if(nation!=null) res=nation.getName();
        return res;
    }

    /**
     * The college's numeric nation id is turned into a string so getNationNameById can reuse the
     * same id lookup.
     */
    public static String getNationNameByCollegeId(Context context,String collegeId){
        DbHelper dbHelper = DbHelper.getInstance(context);
        College college = dbHelper.searchOneByConditionEquals(College.class, "id", collegeId);
        int nationId = college.getNationId();
        return getNationNameById(context,""+nationId);
    }

    /**
     * Colleges with nation id 1 are resolved through the province table by their region code; any
     * other nation id yields the nation's name.
     */
    public static String getProvinceNameByCollegeId(Context context,String collegeId){
        String res = "";
        DbHelper dbHelper = DbHelper.getInstance(context);
        College college = dbHelper.searchOneByConditionEquals(College.class, "id", collegeId);
        int nationId = college.getNationId();
        String xzqhm = college.getXzqhm();
        if(xzqhm!=null && !"".equals(xzqhm)){
            // Keeps the first two digits and zeroes the rest, so a code like "330106" becomes
            // "330000", the form looked up as provinceCode.
            xzqhm = xzqhm.substring(0,2)+"0000";
        }
        if(nationId!=1) {
            res = getNationNameById(context,""+nationId);
        }else{
            ProvinceCollege pc = dbHelper.searchOneByConditionEquals(ProvinceCollege.class, "provinceCode", xzqhm);
            if(pc!=null) res=pc.getProvinceName();
        }
        return res;
    }

    /**
     * 获取可设置的学校
     * */
    private void getCanSetCollegeList() {
        // The progress indicator is stopped at the start of both the success and the failure
        // callbacks.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("displayModuleCode",""+moduleCode);
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/common/ad/getAdProvinceCollege", params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                String result = responseInfo.result;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Any code other than 200 shows the server's code and message and leaves the
                    // lists empty.
                    if (jsonObject.getInt("code") == 200) {
                        if (jsonObject.has("body")) {
                            JSONObject obj=jsonObject.getJSONObject("body");

                            // The optional ALL count labels the all-colleges entry, for example
                            // "全部大学（12)"; without it the entry is hidden.
                            if (obj.has("ALL")) {
                                int all=obj.getInt("ALL");
                                all_country_tv.setText("全部大学（"+all+")");
                                all_country_tv.setVisibility(View.VISIBLE);
                            }else{
                                all_country_tv.setVisibility(View.GONE);
                            }

                            // A missing PROVINCE key throws inside the try and ends in the generic
                            // failure toast.
                            provinceList = JSONBuilder.getBuilder().jsonToObjects(obj.get("PROVINCE").toString(), ProvinceCollegeBiz.class);
                            if(provinceList!=null&&provinceList.size()>0){
                                provinceAdapter=new ProvinceAdapter(mContext,provinceList);
                                provinceListView.setAdapter(provinceAdapter);
                                // The first province is selected and its colleges are shown, so
                                // the screen never opens with the college side blank.
                                provinceAdapter.setSelectItem(0);
                                provinceListView.setSelection(0);
                                provinceAdapter.notifyDataSetChanged();
                                collegeList = provinceList.get(0).getCollegeList();

                                collegeAdapter = new CollegeAdapter(mContext,collegeList);
                                collegeListView.setAdapter(collegeAdapter);

                                // allCollegeList is only appended to, never cleared, so it stays
                                // correct because this request runs once from onCreate.
                                for(ProvinceCollegeBiz provinceCollegeBiz:provinceList){
                                    List<CollegeCount> collegeCounts=provinceCollegeBiz.getCollegeList();
                                    if(collegeCounts!=null&&collegeCounts.size()>0){
                                        for(CollegeCount collegeCount:collegeCounts){
                                            allCollegeList.add(collegeCount);
                                        }
                                    }
                                }

                            }else{
                                // An empty province list means the user can configure nothing for
                                // this module, so the screen closes.
                                showCustomToast("你无权对模块进行操作");
                                finish();
                            }
                        }else{
                            ToastUtil.showS(mContext,"获取可操作学校失败：no value for body");
                        }
                    } else {
                        ToastUtil.showS(mContext,"获取可操作学校失败：" + jsonObject.getInt("code")+"=="+ jsonObject.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showS(mContext,"获取可操作学校失败：" + e.getMessage());
                }
            }
            @Override
            public void onFailure(HttpException e, String s) {
                // Network failures show the message passed to the callback; the lists stay empty
                // and the screen stays open.
                stopProcess();
                ToastUtil.showS(mContext, "获取可操作学校失败：" + s);
            }
        });
    }

    /**
     * Lists colleges with their badge image and, when positive, a count of configured items.
     */
    public class CollegeAdapter extends BaseAdapter {

        public LayoutInflater inflater = null;

        public List<CollegeCount> adapterList;

        public CollegeAdapter adapter;

        public CollegeAdapter(Context context, List<CollegeCount> list) {
            inflater = LayoutInflater.from(context);
            adapterList = list;
            adapter = this;
        }

        /**
         * Used by the click handler so a clicked position is resolved against the list this
         * adapter holds.
         */
        public List<CollegeCount> getAdapterList() {
            return adapterList;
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
            // Recycled row views are reused, so every field is set again on each call rather than
            // only on inflation.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.layout_college_list_item, null);
            }
            TextView tv = (TextView) convertView.findViewById(R.id.collegelist_item_name);
            CircleImageView icon = (CircleImageView) convertView.findViewById(R.id.collegelist_item_image);
            ImageView is985 = (ImageView) convertView.findViewById(R.id.is985);
            ImageView is211 = (ImageView) convertView.findViewById(R.id.is211);
            icon.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(adapterList.get(position).getCollege().getBadge(), icon, App.getImageLoaderDisplayOpition());

            // A positive count is appended in red, for example a name with count 3 shows as
            // "name(3)"; a zero count shows the name alone.
            if(adapterList.get(position).getCount()>0){
                tv.setText(Html.fromHtml(adapterList.get(position).getCollege().getXxmc()+"<font color=#FD0609>"+"("+adapterList.get(position).getCount()+")</font>"));
            }else{
                tv.setText(adapterList.get(position).getCollege().getXxmc());
            }

            if (adapterList.get(position).getCollege().isXx985gcyxzk()) {
                is985.setVisibility(View.GONE);
            }else{
                is985.setVisibility(View.GONE);
            }
            if (adapterList.get(position).getCollege().isXx211gczk()) {
                is211.setVisibility(View.GONE);
            }else{
                is211.setVisibility(View.GONE);
            }
            return convertView;
        }
    }

    /**
     * Lists provinces with a red marker showing whether anything is configured there, and
     * highlights the selected row.
     */
    public class ProvinceAdapter extends BaseAdapter {
            public LayoutInflater inflater = null;
            public List<ProvinceCollegeBiz> adapterList;
            /**
             * Index of the highlighted row; defaults to the first province, matching the selection
             * made after loading.
             */
            public int selectPosition = 0;
            public ProvinceAdapter(Context context, List<ProvinceCollegeBiz> list) {
                inflater = LayoutInflater.from(context);
                adapterList = list;
            }

            public void setSelectItem(int position){
                this.selectPosition = position;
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
                    convertView = inflater.inflate(R.layout.layout_college_list_item, null);
                }
                TextView tv = (TextView) convertView.findViewById(R.id.collegelist_item_name);
                // Row data is read from the activity's provinceList at the same position, so the
                // activity's field and this adapter's list must hold the same items.
                ProvinceCollegeBiz provinceCollegeBiz = provinceList.get(position);
                int count=provinceCollegeBiz.getCount();
                String provinceName=provinceCollegeBiz.getProvinceName();
                tv.setText(provinceName);
                // A count above zero marks the province as configured (已设置), otherwise as not
                // configured (未设置).
                if(count>0){
                    tv.setText(Html.fromHtml(provinceName+"<font color=#FD0609 >"+"已设置"+"</font>"));
                }else{
                    tv.setText(Html.fromHtml(provinceName+"<font color=#FD0609>"+"未设置"+"</font>"));
                }
                // Every recycled row gets its background set here, white for the selected province
                // and light grey otherwise, so no old highlight lingers.
                if (selectPosition == position) {
                    convertView.setBackgroundColor(getResources().getColor(R.color.white));
                } else {
                    convertView.setBackgroundColor(Color.parseColor("#eeeeee"));
                }
                return convertView;
            }
        }
}
