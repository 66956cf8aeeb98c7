/*
 * Displays apartment energy charge records in two paged, pull-to-refresh lists inside a TabHost,
 * filtered by date range, room number, device number and payment status. The field tag chooses the
 * list: 1 drives listView1, waterRecList and mAdapter1, and 2 drives listView2, electricRecList
 * and mAdapter2, with per-list paging kept in pageNum and totalPage at index tag - 1. onCreate
 * binds views and fills default dates, then getData fetches page 1 for tag 2. getData sends every
 * non-empty filter as a GET query, and its callback updates both tab counts and clears or appends
 * the list for the tag it was called with. onRefresh, onLoadMore, the search button and the status
 * popup each set pageNum[tag - 1] before calling getData.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.DateTimePicker;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公寓管理-宿舍物业收费
 */

public class EnergyChargeActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {

    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.tv_time_period)
    TextView tvTimePeriod;
    @Bind(R.id.btn_search)
    ImageButton btnSearch;
    @Bind(R.id.cal_print_btn)
    TextView calPrintBtn;
    @Bind(R.id.titleline)
    View titleline;
    @Bind(R.id.btn_switch_list_type)
    TextView btnSwitchListType;
    @Bind(R.id.tv_tab_1)
    Button tvTab1;
    @Bind(R.id.tv_tab_2)
    Button tvTab2;
    @Bind(R.id.linearLayout1)
    LinearLayout linearLayout1;
    @Bind(android.R.id.tabs)
    TabWidget tabs;
    @Bind(R.id.listView1)
    XSwipeMenuListView listView1;
    @Bind(R.id.listView2)
    XSwipeMenuListView listView2;
    @Bind(android.R.id.tabcontent)
    FrameLayout tabcontent;
    @Bind(R.id.tabhost)
    TabHost tabHost;
    @Bind(R.id.tv_start_time)
    TextView tvStartTime;
    @Bind(R.id.tv_end_time)
    TextView tvEndTime;
    @Bind(R.id.et_room_num)
    EditText etRoomNum;
    @Bind(R.id.et_dev_num)
    EditText etDevNum;
    @Bind(R.id.btn_do_search)
    Button btnDoSearch;
    @Bind(R.id.search_layout)
    LinearLayout searchLayout;
    @Bind(R.id.btn_show_table)
    TextView btnShowTable;

    /**
     * The adapters keep these exact list instances, so getData must clear and addAll in place;
     * assigning a new list here would leave the adapters showing stale data.
     */
    private List<ChargeRecordRoom> waterRecList = new ArrayList<>();
    private List<ChargeRecordRoom> electricRecList = new ArrayList<>();
    private EnergyChargeListAdapter mAdapter1, mAdapter2;
    /**
     * Starts at 2 because "tab2" is added first and so is the current tab after setup; the first
     * load therefore fills the visible list.
     */
    private int tag = 2;
    /**
     * Indexed by tag - 1. Each page number is the page requested last, and totalPage is the count
     * from the last response, which caps onLoadMore.
     */
    private int[] pageNum = new int[2];
    private int[] totalPage = new int[2];
    private int waterCnt = 0;
    private int electricCnt = 0;
    /**
     * While true, the next tab change fetches page 1 for the newly selected tab and clears the
     * flag, so later switches show cached rows without reloading. Choosing a pay status sets it
     * again.
     */
    private boolean firsrComein = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_energy_charge);
        initViews();
        // Has to follow initViews, because getData reads the default dates and page numbers that
        // initViews sets.
        getData(tag);
    }

    private void initViews() {
        ButterKnife.bind(this);
        // Button tvTab1 selects tab index 1 and tvTab2 selects index 0, because "tab1" is added
        // second and "tab2" first below.
        tvTab1.setOnClickListener(new MyOnClickListener(1));
        tvTab2.setOnClickListener(new MyOnClickListener(0));
        Drawable drawable = getResources().getDrawable(R.drawable.tab_base);
        // Width is dm.widthPixels / 2. The same drawable instance is moved between the two buttons
        // as the selected-tab underline.
        drawable.setBounds(0, 0, dm.widthPixels / 2, drawable.getMinimumHeight());
        tvTab2.setCompoundDrawables(null, null, null, drawable);
        // setup is required before addTab when the TabHost is inflated from a layout rather than
        // hosted by TabActivity.
        tabHost.setup();
        tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator("2").setContent(R.id.listView2));
        tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator("1").setContent(R.id.listView1));
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener()
        {

            @Override
            public void onTabChanged(String tabId)
            {
                // Highlights the selected button with opaque white text and the underline, dims
                // the other to half-transparent white, and records the new tag before the optional
                // first-time load.
                if(tabId.equals("tab1")){
                    tvTab1.setTextColor(Color.parseColor("#ffffffff"));
                    tvTab2.setTextColor(Color.parseColor("#80ffffff"));
                    tvTab1.setCompoundDrawables(null, null, null, drawable);
                    tvTab2.setCompoundDrawables(null, null, null, null);
                    tag = 1;
                    if (firsrComein){
                        firsrComein = false;
                        pageNum[tag - 1] = 1;
                        getData(tag);
                    }
                }else if(tabId.equals("tab2")){
                    tvTab1.setTextColor(Color.parseColor("#80ffffff"));
                    tvTab2.setTextColor(Color.parseColor("#ffffffff"));
                    tvTab1.setCompoundDrawables(null, null, null, null);
                    tvTab2.setCompoundDrawables(null, null, null, drawable);
                    tag = 2;
                    if (firsrComein){
                        firsrComein = false;
                        pageNum[tag - 1] = 1;
                        getData(tag);
                    }
                }
            }
        });
        // Both lists start at page 1 with at most one page, so onLoadMore refuses to page until a
        // response reports totalPage.
        for (int i = 0; i < pageNum.length; i++) {
            pageNum[i] = 1;
            totalPage[i] = 1;
        }

        listView1.setPullRefreshEnable(true);
        listView1.setPullLoadEnable(true);
        listView1.setXListViewListener(this);
        // listView1 pairs with waterRecList and tag 1; this pairing has to match the tag branches
        // in getData and the type extra in the item click handlers.
        mAdapter1 = new EnergyChargeListAdapter(context, waterRecList);
        listView1.setAdapter(mAdapter1);

        listView2.setPullRefreshEnable(true);
        listView2.setPullLoadEnable(true);
        listView2.setXListViewListener(this);
        mAdapter2 = new EnergyChargeListAdapter(context, electricRecList);
        listView2.setAdapter(mAdapter2);

        listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The record is sent as a whole extra, so ChargeRecordRoom must be Serializable or
                // Parcelable; type 1 marks it as coming from listView1, matching tag 1.
                ChargeRecordRoom cr = (ChargeRecordRoom) adapterView.getItemAtPosition(i);
                Intent intent = new Intent(context,EnergyChargeDetailActivity.class);
                intent.putExtra("cr",cr);
                intent.putExtra("type",1);
                startActivity(intent);
            }
        });

        listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                ChargeRecordRoom cr = (ChargeRecordRoom) adapterView.getItemAtPosition(i);
                Intent intent = new Intent(context,EnergyChargeDetailActivity.class);
                intent.putExtra("cr",cr);
                intent.putExtra("type",2);
                startActivity(intent);
            }
        });
        // The default range runs from January 1 of the current year to the current date, which
        // assumes the date string begins with a four-character year.
        String DateString = TimeUtils.getDateString();
        tvEndTime.setText(DateString);
        String CurrentYear = DateString.substring(0, 4);
        tvStartTime.setText(CurrentYear + "-01-01");

        initListTypeList();
    }


    public class MyOnClickListener implements View.OnClickListener {
        private int index = 0;

        public MyOnClickListener(int i)
        {
            index = i;
        }

        @Override
        public void onClick(View v) {
            tabHost.setCurrentTab(index);
        }

    }

    private PopupWindow listTypePopWindow;
    /**
     * Popup positions 0, 1 and 2 map to payStatus -1, 1 and 2; -1 means no payStatus parameter is
     * sent.
     */
    private String listType[] = {"全部", "缴费成功", "缴费失败"};
    private int payStatus = -1;

    /**
     * Builds the status filter dropdown once. Selecting a row relabels btnSwitchListType, sets
     * payStatus and reloads page 1 of the current tab through onRefresh.
     */
    private void initListTypeList() {
        View layout = LayoutInflater.from(context).inflate(
                R.layout.area_list_popwindow, null);
        ListView popupWindowListView = (ListView) layout
                .findViewById(R.id.lv_popup_list);
        listTypePopWindow = new PopupWindow(layout,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        listTypePopWindow.setFocusable(true);

        ArrayAdapter<String> adapter = new ArrayAdapter<>(context,
                R.layout.dropdown_list_item, listType);
        popupWindowListView.setAdapter(adapter);
        popupWindowListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                if (listTypePopWindow.isShowing()) {
                    listTypePopWindow.dismiss();
                }
                String menu = (String) parent.getItemAtPosition(position);
                btnSwitchListType.setText(menu);

                if (position == 0) {
                    payStatus = -1;
                } else if (position == 1) {
                    payStatus = 1;
                } else if (position == 2) {
                    payStatus = 2;
                }
                // Makes the next tab switch fetch the other tab again, so that tab's rows also
                // reflect the new status filter.
                firsrComein = true;
                onRefresh();
            }
        });

        // A background is set together with setOutsideTouchable so touches outside the popup
        // dismiss it, which some Android versions do only when a background exists.
        listTypePopWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),
                (Bitmap) null));
        listTypePopWindow.setOutsideTouchable(true);
    }


    /**
     * Dispatches the six views bound with a click listener. btn_search toggles the filter panel,
     * the time views open the date picker, and btn_switch_list_type toggles the status popup.
     */
    @OnClick({R.id.btn_switch_list_type, R.id.tv_start_time,
            R.id.tv_end_time, R.id.btn_search, R.id.btn_do_search, R.id.btn_show_table})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_switch_list_type:
                if (listTypePopWindow.isShowing()) {
                    listTypePopWindow.dismiss();
                } else {
                    listTypePopWindow.showAsDropDown(btnSwitchListType);
                }
                break;
            case R.id.tv_start_time:
                showDateSelecterNormal(tvStartTime);
                break;
            case R.id.tv_end_time:
                showDateSelecterNormal(tvEndTime);
                break;
            case R.id.btn_search:
                if (searchLayout.getVisibility() == View.GONE) {
                    searchLayout.setVisibility(View.VISIBLE);
                } else {
                    searchLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.btn_do_search:
                // Reloads page 1 of the current tab when either date is empty or
                // compareDateByString returns a positive value; any other result keeps the current
                // list and shows a toast.
                if (TextUtils.isEmpty(tvStartTime.getText().toString()) || TextUtils.isEmpty(tvEndTime.getText().toString()) || DateTimePicker.compareDateByString(tvStartTime
                            .getText().toString(), tvEndTime.getText().toString()) > 0) {
                    pageNum[tag - 1] = 1;
                    getData(tag);
                } else {
                    showCustomToast("结束时间应晚于开始时间");
                }
                break;
            case R.id.btn_show_table:
                // Passes the current dates, trimmed room and device numbers, and tag as
                // energyType. payStatus is not included in this intent.
                startActivity(new Intent(context, EnergyChargeTableActivity.class)
                        .putExtra("startTime", tvStartTime.getText().toString())
                        .putExtra("endTime", tvEndTime.getText().toString())
                        .putExtra("roomNum", etRoomNum.getText().toString().trim())
                        .putExtra("devNum", etDevNum.getText().toString().trim())
                        .putExtra("energyType", tag));
                break;
        }
    }

    /**
     * The tag parameter shadows the field, so the callback fills the list for the tab that made
     * the request even if the user switches tabs before it returns.
     */
    private void getData(int tag) {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO
                .getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("type", tag + "");
        params.addQueryStringParameter("pageNum", pageNum[tag - 1] + "");
        if (!TextUtils.isEmpty(tvStartTime.getText().toString())) {
            params.addQueryStringParameter("startTime", tvStartTime.getText().toString());
        }
        if (!TextUtils.isEmpty(tvEndTime.getText().toString())) {
            params.addQueryStringParameter("endTime", tvEndTime.getText().toString());
        }
        if (!TextUtils.isEmpty(etRoomNum.getText().toString())) {
            params.addQueryStringParameter("roomNum", etRoomNum.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(etDevNum.getText().toString())) {
            params.addQueryStringParameter("devNum", etDevNum.getText().toString().trim());
        }
        // The period label is blank only when both dates are empty; with one date set, it shows
        // that date with an empty side next to " -- ".
        if (TextUtils.isEmpty(tvStartTime.getText().toString()) && TextUtils.isEmpty(tvEndTime.getText().toString())){
            tvTimePeriod.setText("");
        }else {
            tvTimePeriod.setText(tvStartTime.getText().toString() + " -- " + tvEndTime.getText().toString());
        }
        if (payStatus != -1) {
            params.addQueryStringParameter("payStatus", payStatus + "");
        }
        HttpUtils http = HttpTools.getHttpUtils();
        http.configCurrentHttpCacheExpiry(0000000000000000000000000000000L);
        http.send(HttpRequest.HttpMethod.GET,
                "http://api.example:8080/api/app/energy/devInfo/getChargeRecordPage",
                params, new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        // Only code 200 counts as success. Any other code, or JSON that cannot be
                        // parsed, leaves the lists untouched.
                        String result = responseInfo.result.toString();
                        try {
                            JSONObject object = new JSONObject(result);
                            if (object.optInt("code") == 200) {
                                stopProcess();
                                JSONObject body = object.getJSONObject("body");
                                // Both tab labels are refreshed from every response, whichever tab
                                // was requested, so the counts follow the current filters.
                                waterCnt = body.optInt("waterCount");
                                electricCnt = body.optInt("eleCount");
                                tvTab1.setText("水费("+waterCnt+")");
                                tvTab2.setText("电费("+electricCnt+")");
                                JSONObject recordPage = body.getJSONObject("chargeRecordRoomPage");
                                if (tag == 1) {
                                    totalPage[0] = recordPage.optInt("totalPage");
                                    JSONArray jsonlist = recordPage.getJSONArray("list");
                                    List<ChargeRecordRoom> list = JSONBuilder.getBuilder().jsonToObjects(
                                            jsonlist.toString(), ChargeRecordRoom.class);
                                    // Page 1 replaces the list and later pages append. With an
                                    // empty or null page, a page-1 reload shows an empty list.
                                    if (pageNum[0] == 1) {
                                        waterRecList.clear();
                                    }
                                    if (list != null && list.size() > 0) {
                                        waterRecList.addAll(list);
                                    }
                                    mAdapter1.notifyDataSetChanged();
                                } else if (tag == 2) {
                                    totalPage[1] = recordPage.optInt("totalPage");
                                    JSONArray jsonlist = recordPage.getJSONArray("list");
                                    List<ChargeRecordRoom> list = JSONBuilder.getBuilder().jsonToObjects(
                                            jsonlist.toString(), ChargeRecordRoom.class);
                                    if (pageNum[1] == 1) {
                                        electricRecList.clear();
                                    }
                                    if (list != null && list.size() > 0) {
                                        electricRecList.addAll(list);
                                    }
                                    mAdapter2.notifyDataSetChanged();
                                }
                            } else {
                                stopProcess();
                                // Rolls back a failed load-more so it can be retried; for example,
                                // a failed page 3 request returns pageNum to 2, and the next
                                // onLoadMore asks for 3 again.
                                if (pageNum[tag - 1] > 1) {
                                    pageNum[tag - 1] -= 1;
                                }
                                showCustomToast(object.optString("message"));
                            }
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        if (pageNum[tag - 1] > 1) {
                            pageNum[tag - 1] -= 1;
                        }
                        // stopRefresh is called on both lists because the callback does not track
                        // which list started the pull.
                        listView1.stopRefresh();
                        listView2.stopRefresh();
                        showCustomToast("获取数据失败");
                    }
                });
    }


    @Override
    public void onRefresh() {
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
        } else {
            if (tag == 1) {
                listView1.setRefreshTime(new SimpleDateFormat(
                        "MM-dd HH:mm:ss").format(new Date()));
                pageNum[0] = 1;
            } else if (tag == 2) {
                listView2.setRefreshTime(new SimpleDateFormat(
                        "MM-dd HH:mm:ss").format(new Date()));
                pageNum[1] = 1;
            }
            getData(tag);
        }
        // These calls run right after the request is sent, not when it completes, so the pull
        // indicators close while the request is still running.
        listView1.stopRefresh();
        listView2.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
        } else {
            if (pageNum[tag - 1] < totalPage[tag - 1]) {
                pageNum[tag - 1] += 1;
                getData(tag);
            }else {
                showCustomToast("没有更多数据了");
            }
        }
        listView1.stopLoadMore();
        listView2.stopLoadMore();
    }


    /**
     * Renders one ChargeRecordRoom per row from the list passed in, reading it live so
     * notifyDataSetChanged reflects in-place edits.
     */
    class EnergyChargeListAdapter extends BaseAdapter {

        private LayoutInflater inflater = null;
        private Context context;
        private List<ChargeRecordRoom> list;

        public EnergyChargeListAdapter(Context context,
                                       List<ChargeRecordRoom> list) {
            this.inflater = LayoutInflater.from(context);
            this.context = context;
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

            // Every row reports id 0, so the long id passed to the item click handlers carries no
            // meaning; the handlers use the position instead.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new holder is built on each call but replaced by the tagged one when a recycled
            // view arrives.
            ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.energy_charge_record_list_item, parent, false);
                holder.itemIndex = (TextView) convertView.findViewById(R.id.item_index);
                holder.itemRoomNo = (TextView) convertView.findViewById(R.id.item_room_no);
                holder.itemFee = (TextView) convertView.findViewById(R.id.item_fee);
                holder.itemPremises = (TextView) convertView.findViewById(R.id.item_premises);
                holder.itemName = (TextView) convertView.findViewById(R.id.item_name);
                holder.itemTime = (TextView) convertView.findViewById(R.id.item_time);
                holder.itemStatus = (TextView) convertView.findViewById(R.id.item_status);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ChargeRecordRoom cr = list.get(position);
            // Shows a 1-based row number, derived from the position rather than from the record.
            holder.itemIndex.setText("" + (position + 1));
            holder.itemRoomNo.setText(cr.getRoomNum());
            double fee = cr.getChargeMoney();
            // The "#.00" pattern drops the leading zero for values below one, so 0.5 formats as
            // ".50" and the prefix turns it into "0.50"; 12.3 becomes "12.30".
            String priceStr = new DecimalFormat("#.00").format(fee);
            holder.itemFee.setText(new StringBuilder().append(priceStr.startsWith(".")?"0"+priceStr:priceStr).append("元").toString());
            holder.itemPremises.setText(cr.getPremisesName());
            holder.itemName.setText(cr.getName());
            holder.itemTime.setText(cr.getChargeTime());
            // The status view appears only for pay status "2", the same value sent when the
            // popup's third option is chosen.
            if (!TextUtils.isEmpty(cr.getPayStatus()) && cr.getPayStatus().equals("2")){
                holder.itemStatus.setVisibility(View.VISIBLE);
            }else {
                holder.itemStatus.setVisibility(View.GONE);
            }

            return convertView;
        }

        class ViewHolder {
            public TextView itemIndex;
            public TextView itemRoomNo;
            public TextView itemFee;
            public TextView itemPremises;
            public TextView itemName;
            public TextView itemTime;
            public TextView itemStatus;

        }
    }
}
