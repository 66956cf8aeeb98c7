/*
 * Lets an administrator choose which colleges, grouped by province, are enabled, and then posts
 * that choice to the server. onCreate wires the views and starts a GET whose province list fills
 * three things: the domestic province list, allCollegeList (the pool the search box filters) and
 * the preselected state in selectedProvinceList and selectedCollegeList. Tapping a province shows
 * its colleges, and each shown college adapter keeps a reference to that province. Checkboxes in
 * the province and college adapters change the two selected lists, and a province stays selected
 * only while all of its colleges are. Submit wraps selectedCollegeList in a CollegeApprovalListVo
 * and posts it as a JSON body.
 */
package com.brabeno.app.activity.Administrator.business;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.brabeno.app.activity.Administrator.business.bean.CollegeApproval;
import com.brabeno.app.activity.Administrator.business.bean.CollegeApprovalListVo;
import com.brabeno.app.activity.Administrator.business.bean.ProvinceCollegeApproval;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * Implements OnItemClickListener for the province lists, and overrides onClick from NormalActivity
 * for the buttons. All selection state lives in fields of this activity, so the inner adapters
 * read and change it directly.
 */
public class BusinessShenPiSelectCollegeActivity extends NormalActivity implements AdapterView.OnItemClickListener {

    private Button backBtn;

    /**
     * guoneiBtn and guowaiBtn switch isChina and decide which of china_layout and foreign_layout
     * is visible.
     */
    private TextView guoneiBtn,guowaiBtn;
    /**
     * Each side has a province list and a college list, and the college list shows the colleges of
     * the province highlighted in the province list.
     */
    private ListView chinaprovinceListView,chinacollegeListView,foreignprovinceListView,foreigncollegeListView;
    private ChinaProvinceAdapter chinaProvinceAdapter;
    private ChinaCollegeAdapter chinacollegeAdapter;
    private ForeignProvinceAdapter foreignProvinceAdapter;
    private ForeignCollegeAdapter foreignCollegeAdapter;
    private EditText input_et;
    private LinearLayout china_layout,foreign_layout;
    private TextView submit_tv;
    private Context mContext;

    /**
     * List that currently backs the domestic college adapter. It is reassigned to the chosen
     * province's getCollegeList() result each time a province is picked.
     */
    private List<CollegeApproval> chinaCollegeList = new ArrayList<CollegeApproval>();
    private List<CollegeApproval> foreignCollegeList = new ArrayList<CollegeApproval>();

    /**
     * Every college from every loaded province. It is filled once in the load callback and is only
     * ever appended to. The search watcher filters it.
     */
    private List<CollegeApproval> allCollegeList = new ArrayList<CollegeApproval>();
    /**
     * Cleared and rebuilt on every text change. It backs the college adapter while a keyword is
     * present.
     */
    private List<CollegeApproval> searchList = new ArrayList<CollegeApproval>();
    private List<ProvinceCollegeApproval> chinaprovinceList = new ArrayList<ProvinceCollegeApproval>();
    private List<ProvinceCollegeApproval> foreignprovinceList = new ArrayList<ProvinceCollegeApproval>();

    /**
     * Provinces whose checkbox is ticked. isContainProvince and removeProvince compare entries by
     * provinceCode, not by object identity.
     */
    private List<ProvinceCollegeApproval> selectedProvinceList = new ArrayList<>();
    /**
     * Colleges that will be submitted. isContainCollege and removeCollege compare entries by
     * collegeId, so an object from search results and one from a province list count as the same
     * college.
     */
    private List<CollegeApproval> selectedCollegeList = new ArrayList<>();


    /**
     * Chooses which side's layout receives search results, and which side's lists are restored
     * when the keyword is cleared.
     */
    private boolean isChina = true;  //是否为国内

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_shenpi_select_college_layout);

        mContext = this;
        // Keeps the soft keyboard hidden when the screen opens, even though the search EditText is
        // present.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        backBtn= (Button) findViewById(R.id.back_btn);
        backBtn.setOnClickListener(this);

        china_layout = (LinearLayout) findViewById(R.id.china_layout);
        foreign_layout = (LinearLayout) findViewById(R.id.foreign_layout);

        guoneiBtn = (TextView) findViewById(R.id.guonei_btn);
        guowaiBtn = (TextView) findViewById(R.id.guowai_btn);
        guoneiBtn.setOnClickListener(this);
        guowaiBtn.setOnClickListener(this);
        chinaprovinceListView = (ListView) findViewById(R.id.china_college_province);
        chinacollegeListView = (ListView) findViewById(R.id.china_college_list);
        foreignprovinceListView = (ListView) findViewById(R.id.foreign_college_province);
        foreigncollegeListView = (ListView) findViewById(R.id.foreign_college_list);

        // All four lists share one listener. onItemClick switches on the parent's id and handles
        // only the two province lists, so taps on college rows do nothing there and the checkboxes
        // handle selection instead.
        chinaprovinceListView.setOnItemClickListener(this);
        chinacollegeListView.setOnItemClickListener(this);
        foreignprovinceListView.setOnItemClickListener(this);
        foreigncollegeListView.setOnItemClickListener(this);

        input_et = (EditText) findViewById(R.id.college_query_et);
        submit_tv = (TextView) findViewById(R.id.submit_tv);
        submit_tv.setOnClickListener(this);

        input_et.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including the programmatic setText("") done by the tab
                // buttons, which is how switching tabs also resets the lists.
                String keyword = s.toString();
                searchList.clear();
                // A non-empty keyword swaps in a filtered college list. An empty keyword brings
                // back the province-driven view.
                if (!"".equals(keyword)) {
                    for (CollegeApproval co : allCollegeList) {
                        String collegename = co.getXxmc();
                        // A college without pinyin matches on its name only. Otherwise a match in
                        // either pinyin or name counts. contains is case-sensitive, so the keyword
                        // "Bei" does not match pinyin "beijing".
                        if (co.getPinyin() == null || "".equals(co.getPinyin())) {
                            // The duplicate check uses List.contains, which relies on
                            // CollegeApproval.equals. The college list is scanned once per edit.
                            if (collegename.contains(s) && !searchList.contains(co)) {
                                searchList.add(co);
                            }
                        } else {
                            if (co.getPinyin().contains(s) || collegename.contains(s)) {
                                if (!searchList.contains(co)) {
                                    searchList.add(co);
                                }
                            }
                        }
                    }
                    // 刷新对应的学校列表
                    if (isChina) {
                        // The results hide the province list. The adapter gets a null province, so
                        // ticking a search result changes selectedCollegeList but never adds or
                        // removes a province.
                        foreign_layout.setVisibility(View.GONE);
                        china_layout.setVisibility(View.VISIBLE);
                        chinaprovinceListView.setVisibility(View.GONE);
                        chinacollegeAdapter = new ChinaCollegeAdapter(context, searchList,null);
                        chinacollegeListView.setAdapter(chinacollegeAdapter);

                    } else {
                        foreign_layout.setVisibility(View.VISIBLE);
                        china_layout.setVisibility(View.GONE);
                        foreignprovinceListView.setVisibility(View.GONE);
                        foreignCollegeAdapter = new ForeignCollegeAdapter(context, searchList,null);
                        foreigncollegeListView.setAdapter(foreignCollegeAdapter);
                    }
                } else {
                    // 关键字为空时恢复省份与学校列表
                    if (isChina) {
                        foreign_layout.setVisibility(View.GONE);
                        china_layout.setVisibility(View.VISIBLE);
                        // Restores the last shown domestic province's colleges. It passes the
                        // highlighted province so that ticks update that province's selection
                        // again. Before the load finishes chinaProvinceAdapter is null, so null is
                        // passed.
                        chinacollegeAdapter = new ChinaCollegeAdapter(context, chinaCollegeList,
                                chinaProvinceAdapter != null ? chinaprovinceList.get(chinaProvinceAdapter.selectPosition) : null);
                        chinacollegeListView.setAdapter(chinacollegeAdapter);
                        chinaprovinceListView.setVisibility(View.VISIBLE);
                    } else {
                        foreign_layout.setVisibility(View.VISIBLE);
                        china_layout.setVisibility(View.GONE);
                        // The foreign side is restored with a null province, so its college ticks
                        // do not change province selection.
                        foreignCollegeAdapter = new ForeignCollegeAdapter(context, foreignCollegeList,null);
                        foreigncollegeListView.setAdapter(foreignCollegeAdapter);
                        foreignprovinceListView.setVisibility(View.VISIBLE);
                    }
                }
            }

        });

        // Called last so that every view the callback touches has already been looked up.
        getCanSetCollegeList();  //获取全部已开通业务的学校
    }

    // 获取全部已开通业务的学校
    private void getCanSetCollegeList() {
        // Shows the progress indicator. Each branch of both callbacks below calls stopProcess
        // before it returns.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        // The user id and token from AppConstants go as query parameters, and updateAll sends the
        // same pair.
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/admin/business/collegeApproval/get", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // Success needs both a code of 200 and a "body" key. Other cases fall
                            // to the toast branches below, and the activity stays open.
                            if (jsonObject.getInt("code") == 200) {
                                if(jsonObject.has("body")){
                                    // The body is parsed as a list of provinces and replaces
                                    // chinaprovinceList, each carrying its own college list.
                                    chinaprovinceList = (List) JSONBuilder.getBuilder().jsonToObjects(jsonObject.optString("body"),
                                            ProvinceCollegeApproval.class);
                                    if(chinaprovinceList!=null&&chinaprovinceList.size()>0){
                                        for (ProvinceCollegeApproval provinceCollegeBiz : chinaprovinceList){
                                            // A province with getPartia() equal to 1 starts out
                                            // ticked.
                                            if(provinceCollegeBiz.getPartia()==1){
                                                selectedProvinceList.add(provinceCollegeBiz); //已开通省份列表
                                            }
                                            List<CollegeApproval> collegeCounts = provinceCollegeBiz.getCollegeList();
                                            if(collegeCounts!=null&&collegeCounts.size()>0){
                                                // Every college joins the search pool. Those with
                                                // getEnable() equal to 1 start out selected, so
                                                // submitting without changes resends the loaded
                                                // state.
                                                for (CollegeApproval collegeCount : collegeCounts){
                                                    allCollegeList.add(collegeCount);
                                                    if(collegeCount.getEnable()==1){
                                                        selectedCollegeList.add(collegeCount);
                                                    }
                                                }
                                            }
                                        }
                                        // The adapter is built only after the selected lists are
                                        // filled, because its rows read them to show counts and
                                        // ticks.
                                        chinaProvinceAdapter = new ChinaProvinceAdapter(mContext, chinaprovinceList);
                                        chinaprovinceListView.setAdapter(chinaProvinceAdapter);
                                        // Highlights the first province to match the college list
                                        // shown just below.
                                        chinaProvinceAdapter.setSelectItem(0);
                                        chinaprovinceListView.setSelection(0);
                                        chinaProvinceAdapter.notifyDataSetChanged();

                                        //默认显示第一个省份的数据
                                        chinaCollegeList = chinaprovinceList.get(0).getCollegeList();
                                        chinacollegeAdapter = new ChinaCollegeAdapter(mContext, chinaCollegeList,chinaprovinceList.get(0));
                                        chinacollegeListView.setAdapter(chinacollegeAdapter);

                                        stopProcess();
                                    }else{
                                        // An empty or null province list means there is nothing
                                        // this user may change, so the activity shows a message
                                        // and closes.
                                        stopProcess();
                                        showCustomToast("你无权对模块进行操作");
                                        finish();
                                    }
                                }else{
                                    stopProcess();
                                    ToastUtil.showS(mContext,"获取可操作学校失败：no value for body");
                                }
                            } else {
                                stopProcess();
                                // Shows the server's code and message. Nothing is loaded, so the
                                // lists stay empty.
                                ToastUtil.showS(mContext,"获取可操作学校失败：" + jsonObject.getInt("code") + "==" + jsonObject.getString("message"));
                            }
                        } catch (Exception e) {
                            // Any parse or lookup failure in the success path ends up here, and
                            // its message is shown.
                            stopProcess();
                            e.printStackTrace();
                            ToastUtil.showS(mContext,"获取可操作学校失败：" + e.getMessage());
                        }
                    }
                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        ToastUtil.showS(mContext,"获取可操作学校失败：" + s);
                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.china_college_province:
                // Moves the highlight, redraws the province rows, and then rebuilds the college
                // adapter over the tapped province's colleges with that province attached.
                chinaProvinceAdapter.setSelectItem(position);
                chinaProvinceAdapter.notifyDataSetChanged();
                chinaCollegeList = chinaprovinceList.get(position).getCollegeList();
                chinacollegeAdapter = new ChinaCollegeAdapter(context, chinaCollegeList,chinaprovinceList.get(position));
                chinacollegeListView.setAdapter(chinacollegeAdapter);
                break;
            case  R.id.foreign_college_province:
                // Same steps as the domestic case, using the foreign adapters and lists.
                foreignProvinceAdapter.setSelectItem(position);
                foreignProvinceAdapter.notifyDataSetChanged();
                foreignCollegeList = foreignprovinceList.get(position).getCollegeList();
                foreignCollegeAdapter = new ForeignCollegeAdapter(context, foreignCollegeList,foreignprovinceList.get(position));
                foreigncollegeListView.setAdapter(foreignCollegeAdapter);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The parent handler runs first, then the buttons this screen owns are handled.
        super.onClick(v);
        switch (v.getId()){
            case R.id.back_btn:
                this.finish();
                break;
            case R.id.submit_tv:
                // At least one college must be selected. Only selectedCollegeList is sent;
                // selectedProvinceList is not part of the request.
                if(selectedCollegeList.size()==0){
                    showCustomToast("请选择学校");
                    return;
                }
                CollegeApprovalListVo collegeApprovalListVo = new CollegeApprovalListVo();
                collegeApprovalListVo.setList(selectedCollegeList);
                updateAll(collegeApprovalListVo);
                break;
            case R.id.guonei_btn:
                // Shows the domestic layout and moves the highlight background to guoneiBtn.
                // Clearing the input fires afterTextChanged with an empty keyword, which restores
                // the domestic province and college lists.
                isChina = true;
                china_layout.setVisibility(View.VISIBLE);
                foreign_layout.setVisibility(View.GONE);
                guoneiBtn.setBackgroundResource(R.drawable.circle_top_switch_bg);
                guowaiBtn.setBackgroundColor(getResources().getColor(R.color.transparent));
                input_et.setText("");
                break;
            case R.id.guowai_btn:
                // Mirror of the domestic case. After isChina becomes false, clearing the input
                // restores the foreign lists.
                isChina = false;
                china_layout.setVisibility(View.GONE);
                foreign_layout.setVisibility(View.VISIBLE);
                guowaiBtn.setBackgroundResource(R.drawable.circle_top_switch_bg);
                guoneiBtn.setBackgroundColor(getResources().getColor(R.color.transparent));
                input_et.setText("");
                break;
        }
    }



    /**
     * Linear scan that returns true on the first provinceCode match and false if none matches.
     */
    private boolean isContainProvince(ProvinceCollegeApproval provinceCollegeBiz) {
        boolean isContain = false;
        for (ProvinceCollegeApproval province : selectedProvinceList){
            if(province.getProvinceCode().equals(provinceCollegeBiz.getProvinceCode())){
                return true;
            }
        }
        return isContain;
    }

    /**
     * Linear scan by collegeId. Callers that loop over a province's colleges call it once per
     * college, so a check costs the number of province colleges times the number of selected
     * colleges.
     */
    private boolean isContainCollege(CollegeApproval collegeCount) {
        boolean isContain = false;
        for (CollegeApproval cc : selectedCollegeList){
            if(cc.getCollegeId().equals(collegeCount.getCollegeId())){
                return true;
            }
        }
        return isContain;
    }


    /**
     * Adds each of the province's colleges that is not already selected by id, so the same id
     * never appears twice. The province's college list must be non-null.
     */
    private void addCollegesByProvince(ProvinceCollegeApproval provinceCollegeBiz) {
        List<CollegeApproval> collegeCounts = provinceCollegeBiz.getCollegeList();
        if(collegeCounts.size()>0){
            for (CollegeApproval collegeCount : collegeCounts){
                if(!isContainCollege(collegeCount)){
                    selectedCollegeList.add(collegeCount);
                }
            }
        }
    }

    /**
     * Removes every selected college that belongs to this province, matching by id.
     */
    private void removeCollegesByProvince(ProvinceCollegeApproval provinceCollegeBiz) {
        List<CollegeApproval> collegeCounts = provinceCollegeBiz.getCollegeList();
        if(collegeCounts.size()>0){
            for (CollegeApproval collegeCount : collegeCounts){
                if(isContainCollege(collegeCount)){
                    removeCollege(collegeCount);
                }
            }
        }
    }

    private void removeCollege(CollegeApproval collegeCount) {
        // After a removal, i is stepped back so the element that slid into slot i is checked too.
        // For example, [A, A, B] with A removed at i=0 becomes [A, B], the loop rechecks index 0
        // and removes the second A, leaving [B].
        for(int i=0;i<selectedCollegeList.size();i++){
            CollegeApproval cc = selectedCollegeList.get(i);
            if(cc.getCollegeId().equals(collegeCount.getCollegeId())){
                selectedCollegeList.remove(i);
                i--;
            }
        }
    }

    private void removeProvince(ProvinceCollegeApproval provinceCollegeBiz) {
        // Uses the same step-back removal as removeCollege, so every entry with a matching
        // provinceCode is removed.
        for(int i=0;i<selectedProvinceList.size();i++) {
            ProvinceCollegeApproval pcb = selectedProvinceList.get(i);
            if (pcb.getProvinceCode().equals(provinceCollegeBiz.getProvinceCode())) {
                selectedProvinceList.remove(i);
                i--;
            }
        }
    }

    /**
     * @Description 判断该省的学校是否全选中
     * @param provinceCollegeBiz
     * @return boolean
     */
    private boolean isAllSelectedByProvince(ProvinceCollegeApproval provinceCollegeBiz){
        // Starts as true, so a province with an empty college list counts as fully selected. The
        // loop does not stop early; any unselected college turns the result false.
        boolean isAllSelected = true;
        List<CollegeApproval> collegeCounts = provinceCollegeBiz.getCollegeList();
        if(collegeCounts.size()>0){
            for (CollegeApproval collegeCount : collegeCounts){
                if(!isContainCollege(collegeCount)){
                    isAllSelected = false;
                }
            }
        }
        return isAllSelected;
    }

    /**
     * @Description 获取该省下已选择的学校个数
     * @param provinceCollegeVo
     * @return int
     */
    private int getSelectedCollegeSizeByProvince(ProvinceCollegeApproval provinceCollegeVo) {
        // Counts the province's colleges found in selectedCollegeList. For example, 2 of 5
        // selected gives 2, which the province row shows as its badge. A count of 0 leaves the
        // badge blank.
        int count = 0;
        List<CollegeApproval> collegeCounts = provinceCollegeVo.getCollegeList();
        if(collegeCounts.size()>0){
            for (CollegeApproval collegeCount : collegeCounts){
                if(isContainCollege(collegeCount)){
                    count+=1;
                }
            }
        }
        return count;
    }

    private void updateAll(CollegeApprovalListVo collegeApprovalListVo) {

        // Identity goes in the query string. The selection goes in the body as JSON with a UTF-8
        // entity and a JSON content type.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        StringEntity entity;
        try {
            String json = JSONBuilder.getBuilder().toJson(
                    collegeApprovalListVo);
            entity = new StringEntity(json, "utf-8");
            params.setHeader("Content-Type", "application/json");
            params.setBodyEntity(entity);
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        HttpUtils http = HttpTools.getHttpUtils();
        // Turns off the library's response cache for this client and sets a socket timeout of
        // 120000 ms, which is two minutes, for the possibly large update.
        http.configDefaultHttpCacheExpiry(0);
        http.configSoTimeout(120000);
        // Progress is shown only after the request is built. Both callbacks stop it.
        showProcess();
        http.send(HttpRequest.HttpMethod.POST, "http://api.example:8080/api/admin/business/collegeApproval/update",
                params, new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        ToastUtil.showS(mContext,"配置更新失败："+msg);
                    }
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // stopProcess runs before parsing, so the indicator goes away even when
                        // the response is not valid JSON.
                        stopProcess();
                        String result = responseInfo.result;
                        try {
                            JSONObject object = new JSONObject(result);
                            // Only the outcome is shown to the user. The activity stays open and
                            // the local selection is kept either way.
                            if (object.getInt("code") == 200) {
                                ToastUtil.showS(mContext,"配置更新成功");
                            } else {
                                ToastUtil.showS(mContext,"配置更新失败："+object.getInt("code"));
                            }
                        } catch (Exception e) {
                            ToastUtil.showS(mContext,"配置更新失败："+e.getMessage());
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Province rows for the foreign side. Each row shows a name, a count of selected colleges, a
     * highlight for the current province, and a checkbox that selects or clears the whole
     * province.
     */
    public class ForeignProvinceAdapter extends BaseAdapter {
        public LayoutInflater inflater = null;
        public List<ProvinceCollegeApproval> adapterList;
        /**
         * Index of the highlighted row, starting at 0. It only drives the background colour, and
         * the activity reads it for the domestic side when restoring after a search.
         */
        public int selectPosition = 0;

        public ForeignProvinceAdapter(Context context, List<ProvinceCollegeApproval> list) {
            inflater = LayoutInflater.from(context);
            adapterList = list;
        }

        public void setSelectItem(int selectPosition){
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
                // Recycled rows keep old state, so the text, badge, background, tick and click
                // listener are all set again below on every bind.
                convertView = inflater.inflate(R.layout.layout_selectcollege_province_item, null);
            }
            TextView tv = (TextView) convertView.findViewById(R.id.collegelist_item_name);
            TextView tvCount = (TextView) convertView.findViewById(R.id.count_item_info);
            final CheckBox parentBox = (CheckBox) convertView.findViewById(R.id.child_check_box);
            // The tag holds the row's current position. The listener reads the tag at click time,
            // so it acts on the province this view now shows.
            parentBox.setTag(position);
            parentBox.setVisibility(View.VISIBLE);
            ProvinceCollegeApproval provinceCollegeVo = adapterList.get(position);
            // The count is worked out on every bind, so calling notifyDataSetChanged after any
            // tick refreshes all the badges.
            int count = getSelectedCollegeSizeByProvince(provinceCollegeVo);
            String provinceName = provinceCollegeVo.getProvinceName();
            tv.setText(provinceName);
            if(count>0){
                tvCount.setText(count+"");
            }else{
                tvCount.setText("");
            }
            if(selectPosition == position){
                // The highlighted row gets a white background and the other rows a light grey one.
                convertView.setBackgroundColor(getResources().getColor(R.color.white));
            }else{
                convertView.setBackgroundColor(Color.parseColor("#eeeeee"));
            }

            // The tag was just set to position, so index equals position here. The tick simply
            // reflects whether selectedProvinceList holds this province.
            int index = Integer.parseInt(parentBox.getTag().toString());
            if(isContainProvince(adapterList.get(index))&&index==position){
                parentBox.setChecked(true);
            }else{
                parentBox.setChecked(false);
            }

            parentBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = Integer.parseInt(parentBox.getTag().toString());
                    // CheckBox toggles itself before onClick runs, so isChecked is already the new
                    // state.
                    boolean isChecked = parentBox.isChecked();
                    if(isChecked){
                        // Ticking a province that is not yet selected adds it and all its
                        // colleges. It then highlights the province and shows its colleges, so the
                        // user sees every one of them ticked.
                        if(!isContainProvince(adapterList.get(index))){
                            selectedProvinceList.add(adapterList.get(index));
                            addCollegesByProvince(adapterList.get(index));
                            foreignProvinceAdapter.setSelectItem(index);
                            foreignProvinceAdapter.notifyDataSetChanged();
                            foreignCollegeList = foreignprovinceList.get(index).getCollegeList();
                            foreignCollegeAdapter = new ForeignCollegeAdapter(context, foreignCollegeList,adapterList.get(index));
                            foreigncollegeListView.setAdapter(foreignCollegeAdapter);
                        }
                    }else{
                        // Unticking a selected province removes it and all its colleges from the
                        // selection, and then shows its colleges unticked.
                        if(isContainProvince(adapterList.get(index))){
                            removeProvince(adapterList.get(index));
                            removeCollegesByProvince(adapterList.get(index));
                            foreignProvinceAdapter.setSelectItem(index);
                            foreignProvinceAdapter.notifyDataSetChanged();
                            foreignCollegeList = foreignprovinceList.get(index).getCollegeList();
                            foreignCollegeAdapter = new ForeignCollegeAdapter(context, foreignCollegeList,adapterList.get(index));
                            foreigncollegeListView.setAdapter(foreignCollegeAdapter);
                        }
                    }
                }
            });
            return convertView;
        }
    }

    /**
     * College rows for the foreign side. provinceCollegeBiz is the province whose colleges are
     * shown, or null for search results and for the restored foreign view, and in that case ticks
     * leave province selection alone.
     */
    public class ForeignCollegeAdapter extends BaseAdapter {
        public LayoutInflater inflater = null;
        public List<CollegeApproval> adapterList;
        /**
         * Holds a reference to this adapter itself.
         */
        public ForeignCollegeAdapter adapter;
        public ProvinceCollegeApproval provinceCollegeBiz;

        public ForeignCollegeAdapter(Context context, List<CollegeApproval> list,ProvinceCollegeApproval province) {
            inflater = LayoutInflater.from(context);
            adapterList = list;
            adapter = this;
            provinceCollegeBiz = province;
        }

        public List<CollegeApproval> getAdapterList(){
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
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.layout_college_list_item, null);
            }
            TextView tv = (TextView) convertView.findViewById(R.id.collegelist_item_name);
            CircleImageView icon = (CircleImageView) convertView.findViewById(R.id.collegelist_item_image);
            ImageView is985 = (ImageView) convertView.findViewById(R.id.is985);
            ImageView is211 = (ImageView) convertView.findViewById(R.id.is211);
            icon.setVisibility(View.VISIBLE);
            final CheckBox childBox = (CheckBox) convertView.findViewById(R.id.child_check_box);
            childBox.setTag(position);
            childBox.setVisibility(View.VISIBLE);
            // Loads the college's badge image into the round icon using the app's shared display
            // options.
            ImageLoader.getInstance().displayImage(adapterList.get(position).getBadge(), icon, App.getImageLoaderDisplayOpition());
            String collegename = adapterList.get(position).getXxmc();
            tv.setText(collegename);

            if (adapterList.get(position).getXx985gcyxzk() == 0) {
                is985.setVisibility(View.GONE);
            } else {
                is985.setVisibility(View.GONE);
            }
            if (adapterList.get(position).getXx211gczk() == 0) {
                is211.setVisibility(View.GONE);
            } else {
                is211.setVisibility(View.GONE);
            }

            // The tick is restored from selectedCollegeList on every bind, because recycled rows
            // would otherwise keep another college's state.
            int index = Integer.parseInt(childBox.getTag().toString());
            if (isContainCollege(adapterList.get(index)) && index == position) {
                childBox.setChecked(true);
            } else {
                childBox.setChecked(false);
            }
            childBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = Integer.parseInt(childBox.getTag().toString());
                    boolean isChecked = childBox.isChecked();
                    // Adds the college if it is not there yet. If that completes its province, the
                    // province is ticked too. For example, with 2 of 3 colleges selected, ticking
                    // the third makes isAllSelectedByProvince true and adds the province.
                    if (isChecked) { // 如果选中，则把学校加到选中列表
                        if (!isContainCollege(adapterList.get(index))) {
                            selectedCollegeList.add(adapterList.get(index));
                        }
                        if(provinceCollegeBiz!=null){
                            boolean isAll = isAllSelectedByProvince(provinceCollegeBiz);
                            if(isAll){
                                if(!isContainProvince(provinceCollegeBiz)){
                                    selectedProvinceList.add(provinceCollegeBiz);
                                }
                            }
                        }
                        // The foreign province adapter is redrawn only when it exists, so that its
                        // badge and tick pick up the change.
                        if (foreignProvinceAdapter != null) {
                            foreignProvinceAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // Removes the college by id. The province can no longer be fully selected,
                        // so it is unticked if it was ticked.
                        if (isContainCollege(adapterList.get(index))) {
                            removeCollege(adapterList.get(index));
                        }
                        if(provinceCollegeBiz!=null){
                            boolean isAll = isAllSelectedByProvince(provinceCollegeBiz);
                            if(!isAll){
                                if(isContainProvince(provinceCollegeBiz)){
                                    removeProvince(provinceCollegeBiz);
                                }
                            }
                        }
                        if (foreignProvinceAdapter != null) {
                            foreignProvinceAdapter.notifyDataSetChanged();
                        }
                    }
                }
            });
            return convertView;
        }
    }

    /**
     * Province rows for the domestic side. They work like ForeignProvinceAdapter, but read and
     * replace the domestic lists and adapters. The activity creates it once the load succeeds.
     */
    public class ChinaProvinceAdapter extends BaseAdapter {
        public LayoutInflater inflater = null;
        public List<ProvinceCollegeApproval> adapterList;
        public int selectPosition = 0;

        public ChinaProvinceAdapter(Context context, List<ProvinceCollegeApproval> list) {
            inflater = LayoutInflater.from(context);
            adapterList = list;
        }

        public void setSelectItem(int selectPosition){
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
                convertView = inflater.inflate(R.layout.layout_selectcollege_province_item, null);
            }
            TextView tv = (TextView) convertView.findViewById(R.id.collegelist_item_name);
            TextView tvCount = (TextView) convertView.findViewById(R.id.count_item_info);
            final CheckBox parentBox = (CheckBox) convertView.findViewById(R.id.child_check_box);
            parentBox.setTag(position);
            parentBox.setVisibility(View.VISIBLE);
            ProvinceCollegeApproval provinceCollegeVo = adapterList.get(position);
            int count = getSelectedCollegeSizeByProvince(provinceCollegeVo);
            String provinceName = provinceCollegeVo.getProvinceName();
            tv.setText(provinceName);
            if(count>0){
                tvCount.setText(count+"");
            }else{
                tvCount.setText("");
            }
            if(selectPosition == position){
                convertView.setBackgroundColor(getResources().getColor(R.color.white));
            }else{
                convertView.setBackgroundColor(Color.parseColor("#eeeeee"));
            }

            // index equals position because the tag was set just above. The tick shows whether the
            // province is in selectedProvinceList.
            int index = Integer.parseInt(parentBox.getTag().toString());
            if(isContainProvince(adapterList.get(index))&&index==position){
                parentBox.setChecked(true);
            }else{
                parentBox.setChecked(false);
            }

            parentBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = Integer.parseInt(parentBox.getTag().toString());
                    boolean isChecked = parentBox.isChecked();
                    // Ticking adds the province and all its colleges, then highlights the province
                    // and shows its colleges. Unticking removes them and shows the same colleges
                    // cleared.
                    if(isChecked){
                        if(!isContainProvince(adapterList.get(index))){
                            selectedProvinceList.add(adapterList.get(index));
                            addCollegesByProvince(adapterList.get(index));
                            chinaProvinceAdapter.setSelectItem(index);
                            chinaProvinceAdapter.notifyDataSetChanged();
                            chinaCollegeList = chinaprovinceList.get(index).getCollegeList();
                            chinacollegeAdapter = new ChinaCollegeAdapter(context, chinaCollegeList,adapterList.get(index));
                            chinacollegeListView.setAdapter(chinacollegeAdapter);
                        }
                    }else{
                        if(isContainProvince(adapterList.get(index))){
                            removeProvince(adapterList.get(index));
                            removeCollegesByProvince(adapterList.get(index));
                            chinaProvinceAdapter.setSelectItem(index);
                            chinaProvinceAdapter.notifyDataSetChanged();
                            chinaCollegeList = chinaprovinceList.get(index).getCollegeList();
                            chinacollegeAdapter = new ChinaCollegeAdapter(context, chinaCollegeList,adapterList.get(index));
                            chinacollegeListView.setAdapter(chinacollegeAdapter);
                        }
                    }
                }
            });
            return convertView;
        }
    }

    /**
     * College rows for the domestic side. provinceCollegeBiz is the shown province, or null for
     * search results, so that ticks can keep the province tick in line with whether all of its
     * colleges are selected.
     */
    public class ChinaCollegeAdapter extends BaseAdapter {
        public LayoutInflater inflater = null;
        public List<CollegeApproval> adapterList;
        public ChinaCollegeAdapter adapter;
        public ProvinceCollegeApproval provinceCollegeBiz;

        public ChinaCollegeAdapter(Context context, List<CollegeApproval> list,ProvinceCollegeApproval province) {
            inflater = LayoutInflater.from(context);
            adapterList = list;
            adapter = this;
            provinceCollegeBiz = province;
        }

        public List<CollegeApproval> getAdapterList(){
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
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.layout_college_list_item, null);
            }
            TextView tv = (TextView) convertView.findViewById(R.id.collegelist_item_name);
            CircleImageView icon = (CircleImageView) convertView.findViewById(R.id.collegelist_item_image);
            ImageView is985 = (ImageView) convertView.findViewById(R.id.is985);
            ImageView is211 = (ImageView) convertView.findViewById(R.id.is211);
            icon.setVisibility(View.VISIBLE);
            final CheckBox childBox = (CheckBox) convertView.findViewById(R.id.child_check_box);
            childBox.setTag(position);
            childBox.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(adapterList.get(position).getBadge(), icon, App.getImageLoaderDisplayOpition());
            String collegename = adapterList.get(position).getXxmc();
            tv.setText(collegename);

            if (adapterList.get(position).getXx985gcyxzk() == 0) {
                is985.setVisibility(View.GONE);
            } else {
                is985.setVisibility(View.GONE);
            }
            if (adapterList.get(position).getXx211gczk() == 0) {
                is211.setVisibility(View.GONE);
            } else {
                is211.setVisibility(View.GONE);
            }

            // Binds the tick from selectedCollegeList by collegeId, because recycled rows carry
            // over earlier state.
            int index = Integer.parseInt(childBox.getTag().toString());
            if (isContainCollege(adapterList.get(index)) && index == position) {
                childBox.setChecked(true);
            } else {
                childBox.setChecked(false);
            }
            childBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = Integer.parseInt(childBox.getTag().toString());
                    boolean isChecked = childBox.isChecked();
                    // After adding the college, the province is ticked once every college in it is
                    // selected.
                    if (isChecked) { // 如果选中，则把学校加到选中列表
                        if (!isContainCollege(adapterList.get(index))) {
                            selectedCollegeList.add(adapterList.get(index));
                        }
                        if(provinceCollegeBiz!=null){
                            boolean isAll = isAllSelectedByProvince(provinceCollegeBiz);
                            if(isAll){
                                if(!isContainProvince(provinceCollegeBiz)){
                                    selectedProvinceList.add(provinceCollegeBiz);
                                }
                            }
                        }
                        // chinaProvinceAdapter is used without a null check. College rows appear
                        // only after the load that creates it, because the search pool is filled
                        // in the same success path.
                        chinaProvinceAdapter.notifyDataSetChanged();
                    } else {
                        // Unticking removes the college by id and then unticks its province, which
                        // can no longer be fully selected. The province list is then redrawn so
                        // its badge drops by one.
                        if (isContainCollege(adapterList.get(index))) {
                            removeCollege(adapterList.get(index));
                        }
                        if(provinceCollegeBiz!=null){
                            boolean isAll = isAllSelectedByProvince(provinceCollegeBiz);
                            if(!isAll){
                                if(isContainProvince(provinceCollegeBiz)){
                                    removeProvince(provinceCollegeBiz);
                                }
                            }
                        }
                        chinaProvinceAdapter.notifyDataSetChanged();
                    }
                }
            });
            return convertView;
        }
    }
}
