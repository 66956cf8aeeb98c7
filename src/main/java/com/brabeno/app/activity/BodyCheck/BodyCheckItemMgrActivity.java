package com.brabeno.app.activity.BodyCheck;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TabWidget;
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
import com.brabeno.app.activity.BodyCheck.model.PhysicalExam;
import com.brabeno.app.activity.BodyCheck.model.Physicalstu;
import com.brabeno.app.activity.BodyCheck.model.ProjectExam;
import com.brabeno.app.activity.CaptureActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.ResourceId;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.UIUtil;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 体检项目管理列表页
 */
public class BodyCheckItemMgrActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{
    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.look_btn)
    TextView lookBtn;
    @Bind(R.id.listView1)
    XSwipeMenuListView listView1;
    @Bind(R.id.listView2)
    XSwipeMenuListView listView2;
    @Bind(R.id.tabhost)
    TabHost tabHost;
    @Bind(R.id.do_use_number_btn)
    LinearLayout doUseNumberBtn;
    @Bind(R.id.next_step_btn)
    LinearLayout nextStepBtn;
    @Bind(R.id.cancel_next_btn)
    LinearLayout cancelNextBtn;
    @Bind(R.id.multiple_oper_btn)
    LinearLayout multipleOperBtn;
    @Bind(R.id.tv_sel_time)
    TextView tvSelectTime;
    @Bind(R.id.titleline)
    View titleline;
    @Bind(R.id.tv_tab_1)
    Button tvTab1;
    @Bind(R.id.tv_tab_2)
    Button tvTab2;
    @Bind(R.id.linearLayout1)
    LinearLayout linearLayout1;
    @Bind(android.R.id.tabs)
    TabWidget tabs;
    @Bind(android.R.id.tabcontent)
    FrameLayout tabcontent;

    private boolean isMultipleDoing = false;
    private List<Physicalstu> noExamList = new ArrayList<>();
    private List<Physicalstu> alreadyExamList = new ArrayList<>();
    private List<Physicalstu> selectedStuList = new ArrayList<>();
    private BodyCheckItemListAdapter mAdapter1;
    private BodyCheckItemListAdapter mAdapter2;
    private List<ProjectExam> timesList = new ArrayList<>();
    private String[] projNames = new String[1];
    private String[] projIds = new String[1];
    private String physicalName = "";
    private PhysicalExam item = null;
    private String projectId = "";   //项目ID
    private int sign =1;  //未体检
    private int[] pageNum = new int[2];
    private int[] totalPage = new int[2];
    private PopupWindow popupWindow;
    private TextView btnPopSearch;
    private EditText etSearchInput;
    private boolean isTiJianXiaoHao = false;   //是否有体检销号的权限

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_body_check_item_mgr);
        physicalName = getIntent().getStringExtra("physicalName");
        item = (PhysicalExam) getIntent().getSerializableExtra("Item");
        projectId = getIntent().getStringExtra("projectId");
        if (item!=null){
            initViews();
            for (int i = 0; i < pageNum.length; i++) {
                pageNum[i]=1;
                totalPage[i]=1;
            }
            getPermission();
        }else{
            showCustomToast("参数传递错误");
            finish();
        }
    }

    private void getPermission() {
        isTiJianXiaoHao = judgePermission(ResourceId.PHYSICAL_ELIMINATION_OPERATE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getData(sign);
    }

    private void initViews(){
        ButterKnife.bind(this);
        initSearchPop();
        titleTv.setText(item.getExamName());
        List<ProjectExam> projlist = item.getProjectExams();
        if(projlist!=null && projlist.size()>0){
            timesList.addAll(projlist);
            projNames = new String[timesList.size() + 1];
            projIds = new String[timesList.size() + 1];
            for (int i = 0; i < timesList.size(); i++) {
                ProjectExam ie = timesList.get(i);
                String start = ie.getStartTime().length()>5?ie.getStartTime().substring(0, 5):ie.getStartTime();
                String s1 = ie.getEndTime().length()>5?ie.getEndTime().substring(0, 5):ie.getEndTime();
                String datetime = ie.getDate() + "　" + start + " - " + s1+"　("+ie.getStartNo()+"-"+ie.getEndNo()+")";
                projNames[i + 1] = datetime;
                projIds[i + 1] = ie.getId();
            }
        }
        projNames[0] = "全部";
        projIds[0] = "";

        tvTab1.setOnClickListener(new MyOnClickListener(0));
        tvTab2.setOnClickListener(new MyOnClickListener(1));
        final Drawable drawable = getResources().getDrawable(R.drawable.tab_base);
        drawable.setBounds(0, 0, dm.widthPixels / 2, drawable.getMinimumHeight());
        tvTab1.setCompoundDrawables(null, null, null, drawable);// 设置初始显示位置

        tabHost.setup();
        tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator("1").setContent(R.id.listView1));
        tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator("2").setContent(R.id.listView2));
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

            @Override
            public void onTabChanged(String tabId) {
                if (tabId.equals("tab1")) {
                    tvTab1.setTextColor(Color.parseColor("#ffffffff"));
                    tvTab2.setTextColor(Color.parseColor("#80ffffff"));
                    tvTab1.setCompoundDrawables(null, null, null, drawable);
                    tvTab2.setCompoundDrawables(null, null, null, null);
                    if(isMultipleDoing){
                        nextStepBtn.setVisibility(View.VISIBLE);
                        cancelNextBtn.setVisibility(View.VISIBLE);
                        multipleOperBtn.setVisibility(View.GONE);
                    }else{
                        multipleOperBtn.setVisibility(View.VISIBLE);
                    }
                    sign = 1;
                } else if (tabId.equals("tab2")) {
                    tvTab1.setTextColor(Color.parseColor("#80ffffff"));
                    tvTab2.setTextColor(Color.parseColor("#ffffffff"));
                    tvTab1.setCompoundDrawables(null, null, null, null);
                    tvTab2.setCompoundDrawables(null, null, null, drawable);
                    multipleOperBtn.setVisibility(View.GONE);
                    sign = 2;
                }
                getData(sign);
            }
        });

        listView1.setPullRefreshEnable(true);
        listView1.setPullLoadEnable(true);
        listView1.setXListViewListener(this);
        mAdapter1 = new BodyCheckItemListAdapter(context, noExamList);
        listView1.setAdapter(mAdapter1);
        listView2.setPullRefreshEnable(true);
        listView2.setPullLoadEnable(true);
        listView2.setXListViewListener(this);
        mAdapter2 = new BodyCheckItemListAdapter(context, alreadyExamList);
        listView2.setAdapter(mAdapter2);

        //未体检列表项
        listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Physicalstu pe = (Physicalstu) parent.getItemAtPosition(position);
                Intent intent = new Intent(context,BodyCheckStudentInfoActivity.class);
                intent.putExtra("pStudent",pe);
                startActivity(intent);
            }
        });
        //已体检列表项
        listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Physicalstu pe = (Physicalstu) parent.getItemAtPosition(position);
                Intent intent = new Intent(context, BodyCheckStudentInfoActivity.class);
                intent.putExtra("pStudent", pe);
                startActivity(intent);
            }
        });

        //选择项目时间按时显示选项
        if(!TextUtils.isEmpty(projectId)){
            for (int i = 0; i < projIds.length; i++) {
                if(projectId.equals(projIds[i])){
                    tvSelectTime.setText(projNames[i]);
                    tvSelectTime.setTag(projIds[i]);
                    break;
                }
            }
        }else{
            tvSelectTime.setText("全部");
            tvSelectTime.setTag("");
        }
        //选择项目时间后，刷新列表数据
        tvSelectTime.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                onRefresh();
            }
        });

    }

    /**
     * 初始化模糊查询弹框
     */
    private void initSearchPop(){
        View  popupWindowView = LayoutInflater.from(this).inflate(R.layout.body_check_search_pop_layout, null);
        popupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        etSearchInput = (EditText) popupWindowView.findViewById(R.id.pop_et_input);
        btnPopSearch = (TextView) popupWindowView.findViewById(R.id.pop_start_search);
        btnPopSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!UIUtil.isFastDoubleClick()){
                    String etStr = etSearchInput.getText().toString().trim();
                    if(TextUtils.isEmpty(etStr)){
                        showCustomToast("查询内容不能为空");
                    }else{
                        startActivity(new Intent(context,BodyCheckItemMgrSearchListActivity.class)
                                .putExtra("physicalExamId",item.getId())
                                .putExtra("searchContent",etStr));
                    }
                    if(popupWindow!=null){
                        popupWindow.setFocusable(false);
                        popupWindow.dismiss();
                    }
                }
            }
        });
    }

    /**
     * 获取数据
     */
    private void getData(final int tag){
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("physicalExamId",item.getId());
        params.addQueryStringParameter("curPage",""+pageNum[tag-1]);   //当前页数
        if(!TextUtils.isEmpty(tvSelectTime.getTag().toString())){
            params.addQueryStringParameter("projectId", tvSelectTime.getTag().toString()); //选择分类
        }
        if (tag==1){
            params.addQueryStringParameter("status", "0"); //指定0:未体检  1:已体检
        }else if (tag==2){
            params.addQueryStringParameter("status", "1"); //指定0:未体检  1:已体检
        }
        HttpUtils http = HttpTools.getHttpUtils();
        http.configCurrentHttpCacheExpiry(0);
        http.send(HttpRequest.HttpMethod.GET, "http://api.campus.example:8080/api/app/physicalExam/getStuApplyByStatus",params,
                new RequestCallBack<Object>(){

                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        String result = responseInfo.result.toString();
                        try {
                            JSONObject object = new JSONObject(result);
                            if(object.optInt("code")==200){
                                JSONObject body = object.getJSONObject("body");
                                //tab的name设置
                                int noExam = body.optInt("noExam");
                                int alreadyExam = body.optInt("alreadyExam");
                                String tab1Str = "未体检("+noExam+")";
                                String tab2Str = "已体检("+alreadyExam+")";
                                Spannable WordtoSpan1 = new SpannableString(tab1Str);
                                WordtoSpan1.setSpan(new AbsoluteSizeSpan(dp2px(16)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                WordtoSpan1.setSpan(new AbsoluteSizeSpan(dp2px(13)), 4, tab1Str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                Spannable WordtoSpan2 = new SpannableString(tab2Str);
                                WordtoSpan2.setSpan(new AbsoluteSizeSpan(dp2px(16)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                WordtoSpan2.setSpan(new AbsoluteSizeSpan(dp2px(13)), 4, tab2Str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                tvTab1.setText(WordtoSpan1);
                                tvTab2.setText(WordtoSpan2);
                                stopProcess();
                                if(tag==1){
                                    totalPage[0] = body.optInt("totalPage"); //总页数
                                    JSONArray jsonlist = body.getJSONArray("list");
                                    List<Physicalstu> list = JSONBuilder.getBuilder().jsonToObjects(jsonlist.toString(), Physicalstu.class);
                                    noExamList.clear();
                                    if (list != null && list.size() > 0) {
                                        noExamList.addAll(list);
                                    }
                                    mAdapter1.initData();
                                    mAdapter1.notifyDataSetChanged();
                                    listView1.stopRefresh();
                                }else if (tag==2){
                                    totalPage[1] = body.optInt("totalPage"); //总页数
                                    JSONArray jsonlist = body.getJSONArray("list");
                                    List<Physicalstu> list = JSONBuilder.getBuilder().jsonToObjects(jsonlist.toString(), Physicalstu.class);
                                    alreadyExamList.clear();
                                    if (list != null && list.size() > 0) {
                                        alreadyExamList.addAll(list);
                                    }
                                    mAdapter2.notifyDataSetChanged();
                                    listView2.stopRefresh();
                                }
                            }else{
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
                        listView1.stopRefresh();
                        listView2.stopRefresh();
                        showCustomToast("获取数据失败");
                    }

                });
    }

    /**
     * 底部加载更多
     */
    private void getMore(final int tag) {
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("physicalExamId",item.getId());
        params.addQueryStringParameter("curPage",""+pageNum[tag-1]);   //当前页数
        if(!TextUtils.isEmpty(tvSelectTime.getTag().toString())){
            params.addQueryStringParameter("projectId", tvSelectTime.getTag().toString()); //选择分类
        }
        if (tag==1){
            params.addQueryStringParameter("status", "0"); //指定0:未体检  1:已体检
        }else if (tag==2){
            params.addQueryStringParameter("status", "1"); //指定0:未体检  1:已体检
        }
        http.send(HttpRequest.HttpMethod.GET, "http://api.campus.example:8080/api/app/physicalExam/getStuApplyByStatus", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.d("info", "getMore my activity sign list" + responseInfo.result);
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            Log.d("info", "code" + String.valueOf(obj.optInt("code")));
                            if (obj.optInt("code") == 200) {
                                JSONObject body = obj.getJSONObject("body");
                                //tab的name设置
                                int noExam = body.optInt("noExam");
                                int alreadyExam = body.optInt("alreadyExam");
                                String tab1Str = "未体检("+noExam+")";
                                String tab2Str = "已体检("+alreadyExam+")";
                                Spannable WordtoSpan1 = new SpannableString(tab1Str);
                                WordtoSpan1.setSpan(new AbsoluteSizeSpan(dp2px(16)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                WordtoSpan1.setSpan(new AbsoluteSizeSpan(dp2px(13)), 4, tab1Str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                Spannable WordtoSpan2 = new SpannableString(tab2Str);
                                WordtoSpan2.setSpan(new AbsoluteSizeSpan(dp2px(16)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                WordtoSpan2.setSpan(new AbsoluteSizeSpan(dp2px(13)), 4, tab2Str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                tvTab1.setText(WordtoSpan1);
                                tvTab2.setText(WordtoSpan2);
                                stopProcess();
                                if(tag==1){
                                    totalPage[0] = body.optInt("totalPage"); //总页数
                                    JSONArray jsonlist = body.getJSONArray("list");
                                    List<Physicalstu> morelist1 = JSONBuilder.getBuilder().jsonToObjects(jsonlist.toString(), Physicalstu.class);
                                    if (morelist1 != null && morelist1.size() > 0) {
                                        noExamList.addAll(morelist1);
                                        mAdapter1.initData();
                                        mAdapter1.notifyDataSetChanged();
                                    } else {
                                        showCustomToast("没有更多数据了");
                                    }
                                }else if (tag==2){
                                    totalPage[1] = body.optInt("totalPage"); //总页数
                                    JSONArray jsonlist = body.getJSONArray("list");
                                    List<Physicalstu> morelist2 = JSONBuilder.getBuilder().jsonToObjects(jsonlist.toString(), Physicalstu.class);
                                    if (morelist2 != null && morelist2.size() > 0) {
                                        alreadyExamList.addAll(morelist2);
                                        mAdapter2.initData();
                                        mAdapter2.notifyDataSetChanged();
                                    } else {
                                        showCustomToast("没有更多数据了");
                                    }
                                }
                                listView1.stopLoadMore();
                                listView2.stopLoadMore();
                            }else{
                                stopProcess();
                                listView1.stopLoadMore();
                                listView2.stopLoadMore();
                                showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
                            }
                        } catch (JSONException e) {
                            stopProcess();
                            listView1.stopLoadMore();
                            listView2.stopLoadMore();
                            e.printStackTrace();
                        }
                    }


                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        listView1.stopLoadMore();
                        listView2.stopLoadMore();
                        showCustomToast("获取更多数据失败");
                    }
                });
    }

    @Override
    public void onRefresh() {
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
        } else {
            pageNum[sign-1]=1;
            if (sign==1){
                listView1.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            }else if (sign==2){
                listView2.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            }
            getData(sign);
        }
        listView1.stopRefresh();
        listView2.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        if (NetworkState.hasInternet(this)) {
            if (pageNum[sign-1] < totalPage[sign-1]) {
                pageNum[sign-1]++;
                getMore(sign);
            } else {
                showCustomToast("没有更多数据了");
            }
        } else {
            showCustomToast("当前无可用网络");
        }
        listView1.stopLoadMore();
        listView2.stopLoadMore();
    }

    @OnClick({R.id.look_btn, R.id.detail_top_btn, R.id.tv_sel_time, R.id.multiple_oper_btn,R.id.do_use_number_btn,R.id.next_step_btn,R.id.cancel_next_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.look_btn: //搜索
                if(popupWindow!=null){
                    if(!popupWindow.isShowing()){
                        popupWindow.setFocusable(true);
                        popupWindow.showAsDropDown(findViewById(R.id.title_lay));
                    }else{
                        popupWindow.setFocusable(false);
                        popupWindow.dismiss();
                    }
                }
                break;
            case R.id.detail_top_btn: //查看项目设置
                Intent dIntent = new Intent(context,BodyCheckItemMgrDetailActivity.class);
                dIntent.putExtra("physicalName",physicalName);
                dIntent.putExtra("physicalExamId",item.getId());
                startActivity(dIntent);
                break;
            case R.id.tv_sel_time:
                showSelectDialog(projNames, projIds, tvSelectTime);
                resetBtn.setVisibility(View.GONE);
                break;
            case R.id.multiple_oper_btn:  //批量销号
                if(isTiJianXiaoHao){
                    multipleOperBtn.setVisibility(View.GONE);
                    doUseNumberBtn.setVisibility(View.GONE);
                    nextStepBtn.setVisibility(View.VISIBLE);
                    cancelNextBtn.setVisibility(View.VISIBLE);
                    isMultipleDoing = true;
                    mAdapter1.initData();
                    mAdapter1.setShowCb(true);
                    mAdapter1.notifyDataSetChanged();
                }else{
                    showCustomToast("对不起，您没有此权限");
                }
                break;
            case R.id.do_use_number_btn:  //执行销号操作
                if(isTiJianXiaoHao) {
                    startActivity(new Intent(context, CaptureActivity.class)
                            .putExtra("from", "bodyCheck").putExtra("examId", item.getId()));
                }else{
                    showCustomToast("对不起，您没有此权限");
                }
                break;
            case R.id.next_step_btn:
                if(selectedStuList.size()>0){
                    CustomDialog(context, "销号确认", "是否对当前所选" + selectedStuList.size() + "人进行批量销号？", 0);
                    okButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(!UIUtil.isFastDoubleClick()){
                                doMultipleUseNumber();
                                dialog.dismiss();
                            }
                        }
                    });
                }else{
                    showCustomToast("请选择人员");
                }
                break;
            case R.id.cancel_next_btn:
                multipleOperBtn.setVisibility(View.VISIBLE);
                doUseNumberBtn.setVisibility(View.VISIBLE);
                nextStepBtn.setVisibility(View.GONE);
                cancelNextBtn.setVisibility(View.GONE);
                isMultipleDoing = false;
                selectedStuList.clear();
                mAdapter1.initData();
                mAdapter1.setShowCb(false);
                mAdapter1.notifyDataSetChanged();
                break;
        }
    }

    /**
     * 批量操作
     */
    private void doMultipleUseNumber() {
        showProcess();
        List<String> stuids = new ArrayList<>();
        for (Physicalstu ps:selectedStuList){
            stuids.add(ps.getId());
        }
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("status", "1");
        params.setHeader("Content-Type", "application/json");
        try {
            params.setBodyEntity(new StringEntity("{\"ids\":"+JSONBuilder.getBuilder().toJson(stuids)+"}", "utf-8"));
            Log.i("info", JSONBuilder.getBuilder().toJson(stuids).toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "http://api.campus.example:8080/api/app/physicalExam/updateStuStatus",
                params,
                new RequestCallBack<String>(){

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            stopProcess();
                            if (obj.getInt("code") == 200) {
                                SimpleDialog(context,"提示", "批量销号成功！",
                                        new View.OnClickListener(){

                                            @Override
                                            public void onClick(View v) {
                                                if(!UIUtil.isFastDoubleClick()){
                                                    multipleOperBtn.setVisibility(View.VISIBLE);
                                                    doUseNumberBtn.setVisibility(View.VISIBLE);
                                                    nextStepBtn.setVisibility(View.GONE);
                                                    cancelNextBtn.setVisibility(View.GONE);
                                                    isMultipleDoing = false;
                                                    selectedStuList.clear();
                                                    onRefresh();
                                                }
                                            }
                                        });
                            } else {
                                SimpleDialog(context,"提示", obj.optString("message"), null);
                            }
                        } catch (Exception e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        showCustomToast("操作失败，请稍后重试");
                    }

                });
    }

    class BodyCheckItemListAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        private LinkedHashMap<Integer, Boolean> isSelected;
        private boolean isShowCb = false;
        private List<Physicalstu> list;
        private Context context;

        public BodyCheckItemListAdapter(Context context,List<Physicalstu> list) {
            this.inflater = LayoutInflater.from(context);
            this.context = context;
            this.list = list;
            isSelected = new LinkedHashMap<Integer, Boolean>();
            initData();
        }

        public LinkedHashMap<Integer, Boolean> getIsSelected() {
            return isSelected;
        }

        public boolean isShowCb() {
            return isShowCb;
        }

        public void setShowCb(boolean showCb) {
            isShowCb = showCb;
        }

        public void setIsSelected(LinkedHashMap<Integer, Boolean> isSelected) {
            this.isSelected = isSelected;
        }

        public void initData() {
            for (int i = 0; i < list.size(); i++) {
                Physicalstu ps = list.get(i);
                getIsSelected().put(i, getSelectStatus(ps));
            }
        }

        /**
         * 判断是否在选中列表中
         */
        private boolean getSelectStatus(Physicalstu ps){
            boolean flag = false;
            for(Physicalstu pstu:selectedStuList){
                if (pstu.getId().equals(ps.getId())){
                    flag = true;
                    break;
                }
            }
            return flag;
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
            ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.body_check_item_stu_list_item, parent, false);
                holder.itemCb = (CheckBox)convertView.findViewById(R.id.check_box);
                holder.itemName = (TextView) convertView.findViewById(R.id.name);
                holder.itemSex = (ImageView) convertView.findViewById(R.id.sex);
                holder.itemNumPlate = (TextView) convertView.findViewById(R.id.numplate);
                holder.itemPNum = (TextView) convertView.findViewById(R.id.pnum);
                holder.itemPhone = (TextView) convertView.findViewById(R.id.phone);
                holder.itemFaculty = (TextView) convertView.findViewById(R.id.faculty);
                holder.itemDateTime = (TextView) convertView.findViewById(R.id.date_time);
                holder.itemOperator = (TextView) convertView.findViewById(R.id.operator);
                holder.timeOperLay = (LinearLayout) convertView.findViewById(R.id.time_oper_lay);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final Physicalstu ps = list.get(position);
            holder.itemName.setText(ps.getName());
            holder.itemSex.setBackgroundResource(ps.getSex()==1?R.drawable.sexfemale:R.drawable.sexmale);
            holder.itemNumPlate.setText(ps.getNumPlate()+"#");
            //院系  专业
            holder.itemFaculty.setText((!TextUtils.isEmpty(ps.getCampusName())?ps.getCampusName():"")+" "+(!TextUtils.isEmpty(ps.getMajor())?ps.getMajor():""));

            String start = ps.getStartTime().length()>5?ps.getStartTime().substring(0, 5):ps.getStartTime();
            String end = ps.getEndTime().length()>5?ps.getEndTime().substring(0, 5):ps.getEndTime();
            if (ps.getStatus()==1){
                holder.itemDateTime.setText("销号时间:"+ps.getExamedTime());
                holder.itemOperator.setText(" "+ps.getOperatorName());
                holder.itemPNum.setText("人员编号:"+(!TextUtils.isEmpty(ps.getSalarNo())?ps.getSalarNo():""));
                holder.itemPNum.setVisibility(View.VISIBLE);
                holder.timeOperLay.setVisibility(View.VISIBLE);
                holder.itemPhone.setVisibility(View.GONE);
            }else{
                holder.itemPhone.setVisibility(View.VISIBLE);
                holder.itemPhone.setText(ps.getPhone());
                holder.itemPNum.setVisibility(View.GONE);
                holder.timeOperLay.setVisibility(View.GONE);
            }
            if(isShowCb){
                holder.itemCb.setVisibility(View.VISIBLE);
                holder.itemCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            getIsSelected().put(position, true);
                            addSelectObj(ps);
                        } else {
                            getIsSelected().put(position, false);
                            removeSelectObj(ps);
                        }
                    }
                });
                holder.itemCb.setChecked((Boolean) getIsSelected().get(position));
            }else{
                holder.itemCb.setVisibility(View.GONE);
            }
            return convertView;
        }

        class ViewHolder {
            public CheckBox itemCb;
            public TextView itemName,itemNumPlate,itemPNum,itemPhone,
                    itemFaculty,itemDateTime,itemOperator;
            public ImageView itemSex;
            public LinearLayout timeOperLay;
        }
    }

    /**
     * 增加选择的对象
     */
    private void addSelectObj(Physicalstu p){
        boolean exsitFlag = false;
        for(Physicalstu ps:selectedStuList){
            if (ps.getId().equals(p.getId())){
                exsitFlag = true;
                break;
            }
        }
        if(!exsitFlag){
            selectedStuList.add(p);
        }
    }

    /**
     * 删除选择的对象
     */
    private void removeSelectObj(Physicalstu p){
        List<Physicalstu> tmplist = new ArrayList<>();
        tmplist.addAll(selectedStuList);
        for(Physicalstu ps:tmplist){
            if (ps.getId().equals(p.getId())){
                selectedStuList.remove(p);
                break;
            }
        }
    }

    public class MyOnClickListener implements View.OnClickListener {
        private int index = 0;

        public MyOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            tabHost.setCurrentTab(index);
        }
    }
}
