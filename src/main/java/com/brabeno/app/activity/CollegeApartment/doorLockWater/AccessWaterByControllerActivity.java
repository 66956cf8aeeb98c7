/*
 * Shows the access records for one door controller, whose serial number comes in the launching
 * intent, and lets the user filter them. getDataList sends a GET request with the current page,
 * the controller serial and any filters held in searchBean. It puts the body's records into mList,
 * which the inner adapter reads directly. Pull-to-refresh and the search button both go back
 * through getDataList. The search button first rebuilds searchBean and resets curPage to 1, so the
 * list is replaced rather than appended. Tapping a row or a member name opens a detail screen with
 * that record.
 */
package com.brabeno.app.activity.CollegeApartment.doorLockWater;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.brabeno.app.activity.CollegeApartment.doorLockWater.bean.AccessWaterBean;
import com.brabeno.app.activity.CollegeApartment.doorLockWater.bean.AccessWaterListDetial;
import com.brabeno.app.activity.CollegeApartment.doorLockWater.bean.SearchBean;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.DateTimePicker;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 流水
 * 通过控制器编号查询门禁记录
 */
public class AccessWaterByControllerActivity extends NormalActivity {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_sub_title)
    TextView tvSubTitle;
    @Bind(R.id.right_search)
    LinearLayout rightSearch;
    @Bind(R.id.today_box)
    CheckBox todayBox;
    @Bind(R.id.week_box)
    CheckBox weekBox;
    @Bind(R.id.month_box)
    CheckBox monthBox;
    @Bind(R.id.start_time)
    TextView startTime;
    @Bind(R.id.end_time)
    TextView endTime;
    @Bind(com.brabeno.app.sxsfdx.R.id.search_btn)
    TextView searchBtn;
    @Bind(com.brabeno.app.sxsfdx.R.id.search_edit)
    EditText searchEdit;
    @Bind(R.id.search_layout)
    LinearLayout searchLayout;
    @Bind(R.id.linearLayout1)
    LinearLayout linearLayout1;
    @Bind(com.brabeno.app.sxsfdx.R.id.listView)
    XSwipeMenuListView listView;

    /**
     * Wraps mList itself, not a copy, so changing mList and then calling notifyDataSetChanged is
     * how new rows reach the screen.
     */
    private AccessWaterListAdapter mAdapter;//流水数据
    private AccessWaterListDetial mAccessWaterListDetial;//流水遍历第一步实体类
    private PopupWindow mPopupWindow;
    private TextView setinout, filter, realmonitoring;
    /**
     * -1 means no time filter. Only the date-range branch of the search button sets it, to 3, and
     * it stays 3 for later searches.
     */
    private int timeType = -1;//时间筛选
    /**
     * Sent as curPage on every request. When it is 1, the response replaces the list instead of
     * adding to it.
     */
    private int curPage = 1;
    /**
     * Taken from each response but not read anywhere else here.
     */
    private int totalPage = 1;
    /**
     * Shared between the activity, which fills it, and the adapter, which renders it.
     */
    private List<AccessWaterBean> mList = new ArrayList<>();
    /**
     * Must be non-empty; onCreate shows a toast and finishes the activity otherwise.
     */
    private String controllerSn = "";
    /**
     * Null until the search button is first pressed; while null, requests carry no filter
     * parameters.
     */
    private SearchBean searchBean;

    /**
     * Views are bound and the first load started only after the controller serial has been
     * checked, so an activity launched without it never sends a request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_access_water_by_controller);
        controllerSn = getIntent().getStringExtra("controllerSn");
        if (!TextUtils.isEmpty(controllerSn)) {
            initViews();
            getDataList();
        } else {
            showCustomToast("参数传递错误");
            finish();
        }
    }

    private void initViews() {
        ButterKnife.bind(this);
        mAdapter = new AccessWaterListAdapter(context, mList);
        listView.setPullRefreshEnable(true);//下拉刷新
        listView.setPullLoadNotShow();//上拉加载
        // On refresh the list reloads with whatever curPage and searchBean hold at that moment.
        // Without a network only a toast is shown.
        listView.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                if (NetworkState.hasInternet(AccessWaterByControllerActivity.this)) {
                    listView.setRefreshTime(new SimpleDateFormat(
                            "MM-dd HH:mm:ss").format(new Date()));
                    getDataList();
                } else {
                    showCustomToast("当前无可用网络");
                }
                // Called straight away, not in the request callback, so the refresh header closes
                // before the data arrives.
                listView.stopRefresh();
            }

            @Override
            public void onLoadMore() {
                // Load-more only closes the footer; no further page is fetched.
                listView.stopLoadMore();
            }
        });
        listView.setAdapter(mAdapter);
    }

    /**
     * Built the first time the right_search button is tapped. The activity itself is the click
     * listener for the popup's three entries.
     */
    private void initSearchPop() {
        View popupWindowView = LayoutInflater.from(this).inflate(R.layout
                .door_lock_search_pop_layout, null);
        mPopupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(false);
        // A background drawable is needed for setOutsideTouchable to dismiss the popup on outside
        // taps on older Android versions.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        filter = (TextView) popupWindowView.findViewById(R.id.filter);
        setinout = (TextView) popupWindowView.findViewById(R.id.set_in_out);
        realmonitoring = (TextView) popupWindowView.findViewById(R.id.real_monitoring);
        filter.setOnClickListener(this);
        setinout.setOnClickListener(this);
        realmonitoring.setOnClickListener(this);
    }

    /**
     * 获取门禁流水第一步 list
     */
    private void getDataList() {
        // Without a network no request is sent and only a toast is shown. Otherwise a progress
        // indicator stays up until one of the two callbacks stops it.
        if (NetworkState.hasInternet(AccessWaterByControllerActivity.this)) {
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            // An expiry of 0 turns off xUtils' GET cache, so each refresh or search reaches the
            // server.
            http.configCurrentHttpCacheExpiry(0);
            RequestParams params = HttpTools.getRequestParams();
            String webApi = "http://api.example:8080/api/app/entrance/statement/getBySn";
            params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("controllerSn", controllerSn);
            params.addQueryStringParameter("curPage", curPage + "");
            // Only filters that are actually set are added. A time of -1 and empty strings are
            // left out, so the server sees no parameter rather than a blank one.
            if (searchBean != null) {
                if (searchBean.getTime() != -1) {
                    params.addQueryStringParameter("type", searchBean.getTime() + "");
                }
                if (!TextUtils.isEmpty(searchBean.getStartTime())) {
                    params.addQueryStringParameter("startDate", searchBean.getStartTime());
                }
                if (!TextUtils.isEmpty(searchBean.getEndTime())) {
                    params.addQueryStringParameter("endDate", searchBean.getEndTime());
                }
                if (!TextUtils.isEmpty(searchBean.getSearchStr())) {
                    params.addQueryStringParameter("search", searchBean.getSearchStr());
                }
            }
            // Both callbacks run on the main thread, which is why they can touch the adapter and
            // show toasts.
            http.send(HttpRequest.HttpMethod.GET, webApi, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String result = responseInfo.result.toString();
                    try {
                        // The progress indicator is stopped before parsing, so it also closes when
                        // the JSON turns out to be malformed.
                        stopProcess();
                        JSONObject object = new JSONObject(result);
                        if (object.has("code") && object.optInt("code") == 200) {
                            if (object.has("body")) {
                                mAccessWaterListDetial = JSONBuilder.getBuilder().jsonToObject
                                        (object.getString("body"), AccessWaterListDetial.class);
                                if (mAccessWaterListDetial != null) {
                                    totalPage = mAccessWaterListDetial.getTotalPage();
                                    // Page 1 clears old rows first. A search that returns no
                                    // records therefore leaves an empty list rather than stale
                                    // rows.
                                    if (curPage == 1) {
                                        mList.clear();
                                    }
                                    if (mAccessWaterListDetial.getList() != null && mAccessWaterListDetial.getList().size() > 0) {
                                        mList.addAll(mAccessWaterListDetial.getList());
                                    }
                                    // Called even when the list is empty, so clearing on page 1
                                    // still shows on screen.
                                    mAdapter.notifyDataSetChanged();
                                }
                            } else {
                                showCustomToast("没有更多数据了");
                            }
                        } else {
                            // Any code other than 200, or a missing code, shows the numeric code
                            // and the server message. optInt returns 0 when the code is absent.
                            showCustomToast(object.optInt("code") + " : " + object.optString("message"));
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    showCustomToast("获取数据失败");
                }
            });
        } else {
            showCustomToast("网络未连接");
        }
    }

    /**
     * Holds the same List instance as the activity and never copies it, so getCount always
     * reflects mList.
     */
    class AccessWaterListAdapter extends BaseAdapter {

        private Context mContext;
        private List<AccessWaterBean> list;


        public AccessWaterListAdapter(Context mContext, List<AccessWaterBean> list) {
            this.mContext = mContext;
            this.list = list;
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
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new holder is made on every call. When convertView is recycled it is replaced by
            // the one stored in the view's tag.
            ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.access_water_list_adapter_item, parent, false);
                holder.itemroomnum = (TextView) convertView.findViewById(R.id.item_room_num);//房间号
                holder.iteminout = (TextView) convertView.findViewById(R.id.item_in_out);//进出
                holder.itemmember = (TextView) convertView.findViewById(R.id.item_member);//人员
                holder.itemtime = (TextView) convertView.findViewById(R.id.item_time);//时间
                holder.itemno = (TextView) convertView.findViewById(R.id.item_no);//序号
                holder.itemremark = (TextView) convertView.findViewById(R.id.item_remark);//备注
                holder.itemabnormal = (TextView) convertView.findViewById(R.id.item_abnormal);//异常
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Every field below is set on each call, or explicitly cleared, because a recycled row
            // still shows the previous record's values.
            final AccessWaterBean item = list.get(position);
            if (item != null) {
                holder.itemno.setText(position + 1 + "");
                if (!TextUtils.isEmpty(item.getOptime())) {
                    String time = item.getOptime();
                    // optime must be at least 11 characters long. Characters 0–9 go on a bold
                    // first line and everything from index 11 on goes on a lighter second line, so
                    // the character at index 10 is dropped.
                    holder.itemtime.setText(Html.fromHtml("<font color=#333333 ><b>" +
                            time.substring(0, 10) + "</b></font><br>" + "<font color=#666666 >" + time.substring(11) + "</font>"));
                } else {
                    holder.itemtime.setText("");
                }
                String memberName = "";
                if (!TextUtils.isEmpty(item.getMemberName())) {
                    memberName = item.getMemberName();
                }
                // A record with a memberId shows the name underlined and opens the student detail
                // screen on tap. The FROM_HTML_MODE_LEGACY overload only exists from API 24.
                if (!TextUtils.isEmpty(item.getMemberId())) {
                    String result = "<u>" + "<font color=#5599E5 >" + memberName + "</font>" + "</u>";
                    if (Build.VERSION.SDK_INT >= 24) {
                        holder.itemmember.setText(Html.fromHtml(result, Html.FROM_HTML_MODE_LEGACY));
                    } else {
                        holder.itemmember.setText(Html.fromHtml(result));
                    }
                    holder.itemmember.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, AccessWaterStudentSimpleDetial.class);
                            intent.putExtra("studentId", item.getMemberId());
                            intent.putExtra("mAccessWaterBean", item);
                            mContext.startActivity(intent);
                        }
                    });
                } else {
                    // Without a memberId the card number is shown. The listener is removed so a
                    // recycled row does not keep opening the previous member.
                    holder.itemmember.setText(item.getCardNo());
                    holder.itemmember.setOnClickListener(null);
                }

                if (!TextUtils.isEmpty(item.getInOut())) {
                    holder.iteminout.setText(item.getInOut());
                    // Only these two values set a colour. Any other in/out text keeps the colour
                    // the recycled view last had.
                    if (item.getInOut().equals("进门")) {
                        holder.iteminout.setTextColor(mContext.getResources().getColor(R.color.green));
                    } else if (item.getInOut().equals("出门")) {
                        holder.iteminout.setTextColor(mContext.getResources().getColor(R.color.red));
                    }

                } else {
                    holder.iteminout.setText("");
                }

                // Types 1 to 5 each show a label. Any other value, including 0, hides the abnormal
                // marker with GONE so it takes up no space.
                switch (item.getUnnormalType()) {
                    case 1:
                        holder.itemabnormal.setText("至今未出");
                        holder.itemabnormal.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        holder.itemabnormal.setText("至今未归");
                        holder.itemabnormal.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        holder.itemabnormal.setText("夜未归");
                        holder.itemabnormal.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        holder.itemabnormal.setText("早出");
                        holder.itemabnormal.setVisibility(View.VISIBLE);
                        break;
                    case 5:
                        holder.itemabnormal.setText("晚归");
                        holder.itemabnormal.setVisibility(View.VISIBLE);
                        break;
                    default:
                        holder.itemabnormal.setText("");
                        holder.itemabnormal.setVisibility(View.GONE);
                        break;
                }
                // The room text joins entranceName, doorNo and a door suffix, and is shown only
                // when entranceName is non-empty.
                if (!TextUtils.isEmpty(item.getEntranceName())) {
                    holder.itemroomnum.setText(item.getEntranceName() + item.getDoorNo() + "号门");
                } else {
                    holder.itemroomnum.setText("");
                }

                // The background is set only when valid is non-empty. A recycled row whose new
                // record has an empty valid keeps its old background.
                if (!TextUtils.isEmpty(item.getValid())) {
                    if (item.getValid().equals("禁止")) {
                        convertView.setBackgroundColor(0xFFFF8B78);

                    } else {
                        convertView.setBackgroundColor(0xFFFFFFFF);
                    }

                }

                if (!TextUtils.isEmpty(item.getRemark())) {
                    holder.itemremark.setText(item.getRemark());
                } else {
                    holder.itemremark.setText("");
                }
                // Tapping anywhere else on the row opens the member's record list. The record goes
                // through the intent as an extra, so AccessWaterBean must be Parcelable or
                // Serializable.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, MemberWaterList.class);
                        intent.putExtra("mAccessWaterBean", item);
                        mContext.startActivity(intent);
                    }
                });
            }
            return convertView;
        }

        /**
         * itemtimeout is declared but never looked up or set.
         */
        class ViewHolder {
            private TextView itemtime,//时间
                    iteminout,  //是否禁止，进门还是出门
                    itemmember,   //用户
                    itemabnormal,//是否异常
                    itemroomnum,//房间号,门链接
                    itemno,//序号
                    itemremark,//备注
                    itemtimeout;
        }
    }

    /**
     * Both annotated ids must match the ids used in the binder, or this switch gets no matching
     * case.
     */
    @OnClick({R.id.right_search, com.brabeno.app.sxsfdx.R.id.search_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //查询筛选
            case R.id.right_search:
                // The first tap builds the popup and shows it. Later taps toggle it between shown
                // and dismissed.
                if (mPopupWindow != null) {
                    if (mPopupWindow.isShowing()) {
                        mPopupWindow.dismiss();
                    } else {
                        mPopupWindow.showAsDropDown(view);
                    }
                } else {
                    initSearchPop();
                    mPopupWindow.showAsDropDown(view);
                }
                break;
            case com.brabeno.app.sxsfdx.R.id.search_btn:
                // A fresh SearchBean is made on each press, so a filter left out this time is
                // dropped from the next request.
                searchBean = new SearchBean();
                if (timeType != -1) {
                    searchBean.setTime(timeType);
                }
                if (!TextUtils.isEmpty(searchEdit.getText())) {
                    searchBean.setSearchStr(searchEdit.getText().toString());
                }
                // The date range applies only when both dates are filled. If
                // DateTimePicker.compareDateByString returns a negative result, a toast is shown
                // and nothing is sent. Otherwise timeType becomes 3 and is sent with both dates.
                if (!TextUtils.isEmpty(startTime.getText()) && !TextUtils.isEmpty(endTime.getText())) {
                    int compare = DateTimePicker.compareDateByString(startTime.getText().toString(), endTime.getText().toString());
                    if (compare < 0) {
                        showCustomToast("结束时间不能早于开始时间");
                        return;
                    } else {
                        searchBean.setStartTime(startTime.getText().toString());
                        searchBean.setEndTime(endTime.getText().toString());
                        timeType = 3;
                        searchBean.setTime(timeType);
                    }
                }
                // Even when this check passes, searchBean.getTime() can still be -1 when only a
                // search string is given. getDataList then leaves out the type parameter.
                if (timeType == -1 && TextUtils.isEmpty(startTime.getText()) && TextUtils.isEmpty(endTime.getText())
                        && TextUtils.isEmpty(searchEdit.getText())) {
                    showCustomToast("请选择筛选条件");
                    return;
                }
                // Going back to page 1 makes getDataList replace the list instead of appending to
                // it.
                curPage = 1;
                getDataList();
                break;
        }
    }
}
