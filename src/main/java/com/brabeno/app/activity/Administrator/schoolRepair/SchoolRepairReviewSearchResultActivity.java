/*
 * Lists repair-review records matching filters passed in the launching intent, with
 * pull-to-refresh, paged loading, a search box and swipe buttons to pass or reject unreviewed
 * records. onCreate copies the filter extras into fields, builds the title and list, then calls
 * onRefresh. onRefresh and onLoadMore set the isRefresh or isLoadMore flag and the page before
 * calling getRepairList, whose callback reads those flags to replace or append categoryList.
 * postReview sends one decision and, on success, edits that row of categoryList in place. The
 * adapter turns review status into a view type, which decides whether a row gets swipe buttons.
 */
package com.brabeno.app.activity.Administrator.schoolRepair;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.RepairIds;
import com.brabeno.app.model.RepairReviewVo;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * 描述:维修管理——按高级筛选的结果列表
 */

public class SchoolRepairReviewSearchResultActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {

    /**
     * View fields filled by the generated ViewBinder during ButterKnife.bind; they are null until
     * onCreate has bound them.
     */
    @Bind(com.brabeno.app.sxsfdx.R.id.left_button)
    ImageButton leftButton;//左边按钮
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;  //标题
    @Bind(R.id.right_button)
    ImageButton right_Button;//右边按钮
    @Bind(R.id.category_list)
    XSwipeMenuListView category_list;//审核列表
    /**
     * Created in initView and reads categoryList directly, so every change to that list must be
     * followed by notifyDataSetChanged.
     */
    TaiXueUserManagerAdapter adapter;//审核列表适配器

    /**
     * Single backing list shared by the adapter, the swipe handler and the print check; a refresh
     * replaces its contents and a load-more appends one page.
     */
    private List<RepairReviewVo> categoryList = new ArrayList<RepairReviewVo>();

    /**
     * Filter values copied from the intent extras in onCreate; getRepairList adds most of them as
     * query parameters only when non-empty, while reviewstates is added with no emptiness check.
     */
    private String startTime;//开始时间
    private String endTime;//结束时间
    private String unit;//单位
    private String area;//区域id
    private String premises;//地块id
    private String category;//类别id
    private String project;//项目id
    private String state;//维修状态
    private String accept;//受理人id
    private String maintainer;//维修人id
    private String reviewstates;//审核状态

    /**
     * currentPage is the page last requested or reported by the server, and pageSize and totalPage
     * are stored from each response. isRefresh and isLoadMore mark which kind of request is in
     * flight, so the shared callback knows whether to replace or append and which list indicator
     * to stop.
     */
    private int currentPage = 1;
    private int pageSize = 0;
    private int totalPage = 0;
    private boolean isRefresh = false;
    private boolean isLoadMore = false;

    @Bind(R.id.add_btn)
    Button add_btn;
    @Bind(com.brabeno.app.sxsfdx.R.id.et_search)
    EditText mIvSearch;//搜索

    /**
     * Print action; looked up with findViewById in initView rather than bound, and handled in
     * onClick.
     */
    private TextView print_tv;//打印

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.school_repair_search_result_list_layout);
        // Binding has to happen before initTitle and initView, because both call methods on the
        // bound views.
        ButterKnife.bind(this);
        // Missing extras come back as null; the TextUtils.isEmpty checks in getRepairList treat
        // null the same as an empty string.
        startTime = getIntent().getStringExtra("startTime");
        endTime = getIntent().getStringExtra("endTime");
        unit = getIntent().getStringExtra("unit");
        area = getIntent().getStringExtra("area");
        premises = getIntent().getStringExtra("premises");
        category = getIntent().getStringExtra("category");
        project = getIntent().getStringExtra("project");
        state = getIntent().getStringExtra("state");
        accept = getIntent().getStringExtra("accept");
        maintainer = getIntent().getStringExtra("maintainer");
        reviewstates = getIntent().getStringExtra("reviewstates");
        initTitle();
        initView();
        // Loads the first page straight away, after the adapter and the search box are ready,
        // since onRefresh reads the search text.
        onRefresh();
    }

    /**
     * The right button gets a background but is then set to GONE, so it takes no clicks; the back
     * button's clicks go to onClick, which finishes the activity.
     */
    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("筛选结果");
        titleTxt.setTextColor(Color.WHITE);
        leftButton.setOnClickListener(this);
        right_Button.setBackgroundResource(R.drawable.school_scene_menu);
        right_Button.setVisibility(View.GONE);
        right_Button.setOnClickListener(this);
    }


    /**
     * Wires the list: pull-to-refresh and load-more call back into onRefresh and onLoadMore, swipe
     * buttons post a review, a row tap opens the detail screen, and the keyboard search key starts
     * a new search.
     */
    private void initView() {
        adapter = new TaiXueUserManagerAdapter();
        category_list.setPullRefreshEnable(true);
        category_list.setPullLoadEnable(true);
        category_list.setXListViewListener(this);
        category_list.setAdapter(adapter);

        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // Only rows whose adapter view type is 0, meaning review status 0 (unreviewed),
                // get the pass and reject buttons; rows of type 1 get an empty menu.
                if (menu.getViewType() == 0){
                    // create "通过" item
                    SwipeMenuItem deleteItem = new SwipeMenuItem( getApplicationContext());
                    // set item background
                    deleteItem.setBackground(R.color.darkgreen);
                    // The width is given in dp and converted with dp2px, so both buttons keep the
                    // same physical width across screen densities.
                    deleteItem.setWidth(dp2px(90));
                    deleteItem.setTitle("通过");
                    deleteItem.setTitleSize(18);
                    deleteItem.setTitleColor(Color.WHITE);
                    // add to menu
                    menu.addMenuItem(deleteItem);
                    // create "不通过" item
                    SwipeMenuItem deleteItem2 = new SwipeMenuItem( getApplicationContext());
                    // set item background
                    deleteItem2.setBackground(new ColorDrawable(Color.rgb(0xF9,
                            0x3F, 0x25)));
                    // set item width
                    deleteItem2.setWidth(dp2px(90));
                    deleteItem2.setTitle("不通过");
                    deleteItem2.setTitleSize(18);
                    deleteItem2.setTitleColor(Color.WHITE);
                    // add to menu
                    menu.addMenuItem(deleteItem2);
                }
            }
        };
        //左滑
        // set creator
        category_list.setMenuCreator(creator);


        // listener item click event
        category_list.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // position indexes categoryList directly; the row is held in a final local so the
                // dialog callbacks, which run later, still refer to it.
                final RepairReviewVo item = categoryList.get(position);
                switch (index) {
                    case 0:
                        // 通过
                        CustomDialog(context,"提示","确认通过审核？",0);
                        okButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                // Result code 1 means pass, matching the adapter's 已通过 label; the
                                // empty reason is left out of the request by postReview.
                                postReview(item.getId(),"",1,position);
                            }
                        });

                        cancelButton.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                dialog.dismiss();
                                                            }
                                                        });
                        break;
                    // Index 1 is the reject button; the text typed into the input dialog is sent
                    // as the reason together with result code 2, which the adapter shows as 未通过.
                    case 1:
                        // 不通过
                        SimpleInputDialog(context, "请输入理由", "100字以内", "",
                                new OnDialogClick() {
                                    @Override
                                    public void onClick(String msg) {
                                        postReview(item.getId(),msg,2,position);
                                    }
                                }, -1 ,100);
                        break;
                }
            }
        });

        category_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped item's id is passed to RepairReviewInfoActivity as a Serializable
                // extra named id.
                RepairReviewVo item = (RepairReviewVo) parent.getItemAtPosition(position);
                Intent intent = new Intent(context, RepairReviewInfoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("id", item.getId());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        add_btn.setOnClickListener(this);
        mIvSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the keyboard search action is handled; returning false for any other action
                // leaves the EditText's default behaviour in place.
                if (actionId== EditorInfo.IME_ACTION_SEARCH){
                    InputMethodManager imm = (InputMethodManager)v.getContext().getSystemService
                            (Context.INPUT_METHOD_SERVICE);
                    // The keyboard is hidden before searching so it does not cover the refreshed
                    // list.
                    if(imm.isActive()){
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(),0);

                    }
                    // A search always restarts at page 1 with the current text, through the same
                    // path as pull-to-refresh.
                    onRefresh();
                    handled = true;
                }
                return handled;
            }
        });

        print_tv = (TextView)findViewById(R.id.print_tv);
        print_tv.setOnClickListener(this);
    }

    /**
     * Sends one review decision for a single record: the id goes in a JSON body, and the result
     * code (1 pass, 2 reject) and optional reason go in the query string. position must still
     * point at the same record in categoryList when the reply arrives, because the success path
     * edits that entry instead of reloading the list.
     */
    private void postReview(String id,final String reason, final int resultStatus,final int position) {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("result", "" + resultStatus);
        // A pass is posted with an empty reason, so the reason parameter is only present for a
        // reject with text.
        if (!TextUtils.isEmpty(reason)){
            params.addQueryStringParameter("reason", reason);
        }
        try {
            // The server takes a list of ids; here the list holds exactly the one id being
            // reviewed.
            RepairIds repairIds = new RepairIds();
            List<String> stringList = new ArrayList<String>();
            stringList.add(id);
            repairIds.setRepairIds(stringList);
            String json = JSONBuilder.getBuilder().toJson(repairIds);
            // The body is encoded as UTF-8 and labelled as JSON; if the encoding is rejected, the
            // exception is only printed and the request goes out without this body.
            StringEntity entity = new StringEntity(json, "utf-8");
            params.setHeader("Content-Type", "application/json");
            params.setBodyEntity(entity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpUtils http = HttpTools.getHttpUtils();
        http.configDefaultHttpCacheExpiry(0);
        http.send(HttpRequest.HttpMethod.POST, "http://api.host.example:8080/api/app/repairReview/review", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                String result = responseInfo.result;
                try {
                    // Only code 200 in the JSON reply counts as success; any other code, or a
                    // reply that is not JSON, shows a failure toast and leaves the list unchanged.
                    if (new JSONObject(result).getInt("code") == 200) {
                        ToastUtil.showS(context, "操作成功");
                        // The row is updated locally with the new status and the current user's
                        // name, phone and reason. For status 1 or 2 this also changes the row's
                        // view type to 1, so after notifyDataSetChanged it shows the new label and
                        // loses its swipe buttons.
                        RepairReviewVo repairReviewVo = categoryList.get(position);
                        repairReviewVo.setReviewStatus(resultStatus);
                        repairReviewVo.setReviewUserName(AppConstants.USERINFO.getNickName());
                        repairReviewVo.setReviewUserPhone(AppConstants.USERINFO.getPhone());
                        repairReviewVo.setReviewReason(reason);
                        adapter.notifyDataSetChanged();
                        // Announces the change with a broadcast on the action
                        // com.brabeno.app.repair.review, for any receiver registered for it.
                        Intent intent = new Intent();
                        intent.setAction("com.brabeno.app.repair.review");
                        sendBroadcast(intent);
                    } else {
                        ToastUtil.showS(context, "操作失败");
                    }
                } catch (Exception e) {
                    ToastUtil.showS(context, "操作失败:" + e.getMessage());
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Network failures also close the progress indicator before showing the library's
                // message.
                stopProcess();
                ToastUtil.showS(context, "操作失败：" + s);
            }
        });
    }


    @Override
    public void onRefresh() {
        // With no network the refresh indicator is stopped at once and no request is made, so
        // isRefresh stays false.
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            category_list.stopRefresh();
        } else {
            isRefresh = true;
            // A refresh always asks for page 1, and the callback clears categoryList before adding
            // the new rows.
            currentPage = 1;
            String search = mIvSearch.getText().toString();
            getRepairList(currentPage,search);
        }
    }

    @Override
    public void onLoadMore() {
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            category_list.stopLoadMore();
        } else {
            // 不足整页时视为已无更多数据
            if (categoryList.size() < 20 || categoryList.size() % 20 > 0) {
                showCustomToast("已经是最后一页了");
                category_list.stopLoadMore();
                isLoadMore = false;
                return;
            }
            isLoadMore = true;
            // The page is advanced before the request; every failure path in the callback
            // decrements it again, so the next attempt asks for the same page.
            currentPage += 1;
            String search = mIvSearch.getText().toString();
            getRepairList(currentPage,search);
        }
    }


    /**
     * Builds the list query from the login token, the college, the stored filters, the search text
     * and the page, then fills categoryList from the reply. The callback relies on onRefresh or
     * onLoadMore having set isRefresh or isLoadMore; if neither is set, a non-empty page is not
     * added to the list.
     */
    private void getRepairList(int page,String search) {
        showProcess();
        RequestParams rp = HttpTools.getRequestParams();
        rp.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        rp.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        rp.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        if (!TextUtils.isEmpty(area))
            rp.addQueryStringParameter("areaId", area);
        if (!TextUtils.isEmpty(premises))
            rp.addQueryStringParameter("premisesId", premises);
        if (!TextUtils.isEmpty(category))
            rp.addQueryStringParameter("categoryId", category);
        if (!TextUtils.isEmpty(project))
            rp.addQueryStringParameter("projectId", project);
        if (!TextUtils.isEmpty(unit))
            rp.addQueryStringParameter("teamId", unit);
        if (!TextUtils.isEmpty(accept))
            rp.addQueryStringParameter("officerUserId", accept);
        if (!TextUtils.isEmpty(maintainer))
            rp.addQueryStringParameter("workerUserId", maintainer);
        if (!TextUtils.isEmpty(startTime))
            rp.addQueryStringParameter("startDate", startTime);
        if (!TextUtils.isEmpty(endTime))
            rp.addQueryStringParameter("endDate", endTime);
        if (!TextUtils.isEmpty(search)){
            rp.addQueryStringParameter("searchContent", search);
        }
        rp.addQueryStringParameter("pageNum", ""+page);
        rp.addQueryStringParameter("reviewStatus", reviewstates);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET,
                "http://api.host.example:8080/api/app/repairReview/getReviewPage",
                rp,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            // A reply counts only with code 200 and a body object; the body's
                            // curPage then overwrites currentPage, so the local counter follows
                            // the server.
                            if (obj.getInt("code") == 200 && obj.has("body")) {
                                JSONObject jsonObject = obj.getJSONObject("body");
                                pageSize = jsonObject.getInt("pageSize");
                                totalPage = jsonObject.getInt("totalPage");
                                currentPage = jsonObject.getInt("curPage");
                                // A null or empty parse result falls through to the else branch
                                // below.
                                List<RepairReviewVo> userList = JSONBuilder.getBuilder().jsonToObjects(jsonObject.optString("list"), RepairReviewVo.class);
                                if (userList != null && userList.size() > 0) {
                                    // A refresh replaces the whole list and a load-more appends.
                                    // Each branch stops its own list indicator and clears its
                                    // flag, so a later response is not handled as the same kind of
                                    // request.
                                    if (isRefresh) {
                                        categoryList.clear();
                                        categoryList.addAll(userList);
                                        category_list.stopRefresh();
                                        isRefresh = false;
                                    }
                                    if (isLoadMore) {
                                        categoryList.addAll(userList);
                                        category_list.stopLoadMore();
                                        isLoadMore = false;
                                    }
                                    adapter.notifyDataSetChanged();
                                } else {
                                    // An empty first page empties the list, so rows from an
                                    // earlier search disappear. An empty later page steps
                                    // currentPage back by one and tells the user there is no more
                                    // data.
                                    if (isRefresh) {
                                        category_list.stopRefresh();
                                        isRefresh = false;
                                        categoryList.clear();
                                        adapter.notifyDataSetChanged();
                                    }
                                    if (isLoadMore) {
                                        currentPage--;
                                        category_list.stopLoadMore();
                                        isLoadMore = false;
                                        ToastUtil.showS(context, "没有数据了");
                                    }
                                }

                            } else {
                                // A non-200 code or a missing body shows the server's message and
                                // undoes the in-flight state in the same way as a network failure.
                                showCustomToast(obj.optString("message"));
                                if (isRefresh) {
                                    category_list.stopRefresh();
                                    isRefresh = false;
                                }
                                if (isLoadMore) {
                                    currentPage--;
                                    category_list.stopLoadMore();
                                    isLoadMore = false;
                                }
                            }
                        } catch (Exception e) {
                            // Parse errors and other exceptions also undo the in-flight state, so
                            // the list indicator stops and the page counter is restored.
                            if (isRefresh) {
                                category_list.stopRefresh();
                                isRefresh = false;
                            }
                            if (isLoadMore) {
                                currentPage--;
                                category_list.stopLoadMore();
                                isLoadMore = false;
                            }
                            e.printStackTrace();
                            showCustomToast("出现未知错误");
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (isRefresh) {
                            category_list.stopRefresh();
                            isRefresh = false;
                        }
                        if (isLoadMore) {
                            currentPage--;
                            category_list.stopLoadMore();
                            isLoadMore = false;
                        }
                        stopProcess();
                        showCustomToast("拉取失败，请重试");
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // The base class's onClick runs before this switch for every click.
        super.onClick(v);
        switch (v.getId()) {
            case com.brabeno.app.sxsfdx.R.id.left_button:
                finish();
                break;
            case R.id.print_tv: //点击打印
                // Printing is refused while the list is empty; otherwise the print screen receives
                // the college and eight of the stored filters as extras.
                if (categoryList == null || categoryList.size() == 0){
                    showCustomToast("无可打印数据");
                    return;
                }
                Intent intent = new Intent(this,RepairReviewPrintWebActivity.class);
                intent.putExtra("collegeId", AppConstants.indexCollegeId);
                intent.putExtra("areaId", area);
                intent.putExtra("premisesId", premises);
                intent.putExtra("categoryId",category);
                intent.putExtra("projectId",project);
                intent.putExtra("teamId",unit);
                intent.putExtra("endDate",endTime);
                intent.putExtra("startDate",startTime);
                intent.putExtra("reviewStates", reviewstates);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 维修审核列表适配器
     */
    class TaiXueUserManagerAdapter extends BaseAdapter {
        /**
         * Two view types keep separate recycled rows for unreviewed records (type 0) and reviewed
         * ones (type 1); the swipe menu creator reads this type to decide which rows get buttons.
         */
        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            RepairReviewVo repairReviewVo = categoryList.get(position);
            // Any status other than 0, including 1 and 2, maps to type 1.
            return repairReviewVo.getReviewStatus() == 0 ? 0 : 1;
        }

        @Override
        public int getCount() {
            return null == categoryList ? 0 : categoryList.size();
        }

        @Override
        public Object getItem(int position) {
            return null == categoryList ? null : categoryList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id, so ids change whenever the list is
            // refreshed.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Row views are inflated once and then recycled; the ViewHolder kept in the tag avoids
            // repeating the findViewById calls.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.item_repair_review_item, null);
                holder = new ViewHolder();
                holder.tv_number = (TextView)convertView.findViewById(R.id.tv_number);
                holder.tv_time = (TextView)convertView.findViewById(R.id.tv_time);
                holder.tv_team = (TextView)convertView.findViewById(R.id.tv_team);
                holder.tv_status = (TextView)convertView.findViewById(R.id.tv_status);
                holder.tv_type_value = (TextView)convertView.findViewById(R.id.tv_type_value);
                holder.tv_price_value = (TextView)convertView.findViewById(R.id.tv_price_value);
                holder.tv_material_price_value = (TextView)convertView.findViewById(R.id.tv_material_price_value);
                holder.tv_time_price_value = (TextView)convertView.findViewById(R.id.tv_time_price_value);
                holder.tv_service_price_value = (TextView)convertView.findViewById(R.id.tv_service_price_value);
                holder.tv_address = (TextView)convertView.findViewById(R.id.tv_address);

                holder.pass_layout = (RelativeLayout)convertView.findViewById(R.id.pass_layout);
                holder.tv_reviewer_value = (TextView)convertView.findViewById(R.id.tv_reviewer_value);
                holder.tv_phone_value = (TextView)convertView.findViewById(R.id.tv_phone_value);
                holder.tv_time_value = (TextView)convertView.findViewById(R.id.tv_time_value);

                holder.unpass_layout = (RelativeLayout)convertView.findViewById(R.id.unpass_layout);
                holder.tv_reason_value = (TextView)convertView.findViewById(R.id.tv_reason_value);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            RepairReviewVo repairReviewVo = categoryList.get(position);
            holder.tv_number.setText(repairReviewVo.getSerialNum());
            holder.tv_time.setText(repairReviewVo.getCreateTime());
            holder.tv_team.setText(repairReviewVo.getTeamName());
            holder.tv_type_value.setText(repairReviewVo.getCostOptionStr());
            // Shows the actual fee over the total fee, for example 80元/100元 when the actual fee is
            // 80 and the total is 100.
            holder.tv_price_value.setText(repairReviewVo.getActualFee() + "元/" + repairReviewVo.getTotalFee() + "元");
            holder.tv_material_price_value.setText(repairReviewVo.getPartsCost() + "元");
            holder.tv_time_price_value.setText(repairReviewVo.getLaborCost() + "元");
            holder.tv_service_price_value.setText(repairReviewVo.getTotalManagementCost() + "元");
            holder.tv_address.setText(repairReviewVo.getAreaNameAndPremisesName());
            // Status 0 hides both review blocks, 1 shows pass_layout, and 2 shows unpass_layout
            // with the reason. Because rows are recycled, each branch sets the visibility of both
            // layouts.
            if (repairReviewVo.getReviewStatus() == 0){
                holder.pass_layout.setVisibility(View.GONE);
                holder.unpass_layout.setVisibility(View.GONE);
                holder.tv_status.setText("未审核");
                holder.tv_status.setBackgroundResource(R.drawable.orange_solid_text_bg);
            } else if (repairReviewVo.getReviewStatus() == 1){
                holder.pass_layout.setVisibility(View.VISIBLE);
                holder.unpass_layout.setVisibility(View.GONE);
                holder.tv_reviewer_value.setText(repairReviewVo.getReviewUserName());
                holder.tv_phone_value.setText(repairReviewVo.getReviewUserPhone());
                holder.tv_time_value.setText(repairReviewVo.getReviewCreateTime());
                holder.tv_status.setText("已通过");
                holder.tv_status.setBackgroundResource(R.drawable.green_text_bg);
            } else  if (repairReviewVo.getReviewStatus() == 2){
                holder.pass_layout.setVisibility(View.GONE);
                holder.unpass_layout.setVisibility(View.VISIBLE);
                holder.tv_reviewer_value.setText(repairReviewVo.getReviewUserName());
                holder.tv_phone_value.setText(repairReviewVo.getReviewUserPhone());
                holder.tv_time_value.setText(repairReviewVo.getReviewCreateTime());
                holder.tv_reason_value.setText(repairReviewVo.getReviewReason());
                holder.tv_status.setText("未通过");
                holder.tv_status.setBackgroundResource(R.drawable.red_text_bg);
            }
            return convertView;
        }
    }


     /**
      * Caches one row's child views; pass_layout and unpass_layout are the blocks that getView
      * switches by review status.
      */
     class ViewHolder {
        TextView tv_number;
        TextView tv_time;
        TextView tv_team;
        TextView tv_status;
        TextView tv_type_value;
         TextView tv_price_value;
         TextView tv_material_price_value;
         TextView tv_time_price_value;
         TextView tv_service_price_value;
         TextView tv_address;

         RelativeLayout pass_layout;
         TextView tv_reviewer_value;
         TextView tv_phone_value;
         TextView tv_time_value;
         RelativeLayout unpass_layout;
         TextView tv_reason_value;
    }

}
