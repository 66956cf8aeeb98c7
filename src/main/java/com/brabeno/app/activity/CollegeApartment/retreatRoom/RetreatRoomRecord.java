/*
 * Shows a two-tab, paged list of RetreatRecord items for the current college, fetched over HTTP
 * with xUtils. Each tab keeps its own list, adapter, current page and total page count, and the
 * field tag (1 or 2) selects which set onRefresh, onLoadMore and the filter button act on.
 * getRetreatPage builds the GET query from the login constants, the tab's page number and any
 * saved search filter. Its callback updates the tab counts, the title total and the list of the
 * tab it was asked for. Results from the search screen and the by-building screen come back
 * through onActivityResult and trigger fresh first-page loads.
 */
package com.brabeno.app.activity.CollegeApartment.retreatRoom;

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
import android.widget.FrameLayout;
import android.widget.ImageButton;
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
import com.brabeno.app.activity.CollegeApartment.retreatRoom.bean.RetreatRecord;
import com.brabeno.app.activity.CollegeApartment.retreatRoom.bean.RetreatRecordPage;
import com.brabeno.app.activity.CollegeApartment.retreatRoom.bean.RetreatSearch;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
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
 * @ClassName: RetreatRoomRecord
 * @Description: 退宿记录
 */

public class RetreatRoomRecord extends NormalActivity implements XSwipeMenuListView.IXListViewListener {

    @Bind(R.id.close_button)
    ImageButton mCloseButton;
    @Bind(R.id.titleTxt)
    TextView mTitleTxt;
    @Bind(R.id.titleTxt_count)
    TextView mTitleTxtCount;
    @Bind(R.id.right_text)
    TextView mRightText;
    @Bind(R.id.tv_tab_1)
    Button tvTab1;
    @Bind(R.id.tv_tab_2)
    Button tvTab2;
    @Bind(android.R.id.tabs)
    TabWidget tabs;
    @Bind(android.R.id.tabcontent)
    FrameLayout tabcontent;
    @Bind(R.id.tabhost)
    TabHost tabHost;
    @Bind(R.id.listView1)
    XSwipeMenuListView listView1;
    @Bind(R.id.listView2)
    XSwipeMenuListView listView2;
    @Bind(R.id.btn_switch_list_type)
    TextView btnSwitchListType;

    /**
     * Entries for the popup list; position 0 is the only one handled, and it opens
     * RetreatRoomRecordByAreaPremisesActivity.
     */
    private String[] listType = {"按楼宇查看"};
    private PopupWindow listTypePopWindow;
    //毕业退宿数量
    private int graduateCount;
    //待重新安置住宿数量
    private int waitCount;
    //所有数量
    private int totalCount;

    private MyAdapter mAdapter1;
    private MyAdapter mAdapter2;
    private RetreatSearch mRetreatSearch;
    /**
     * Selected tab, 1 or 2. tag - 1 indexes pageNum and totalPage, and getRetreatPage maps the tab
     * to the goWhere query value.
     */
    private int tag = 1;
    /**
     * Index 0 belongs to tab 1 and index 1 to tab 2. pageNum is set back to 1 before a reload,
     * which makes the response handler clear that tab's list.
     */
    private int[] pageNum = new int[2];
    private int[] totalPage = new int[2];
    /**
     * True until tab 2 has loaded once. Switching to tab 2 fetches only while this is true, and a
     * search result clears it because that path already loads both tabs.
     */
    private boolean firsrComein = true;
    private List<RetreatRecord> mList1 = new ArrayList<>();
    private List<RetreatRecord> mList2 = new ArrayList<>();
    /**
     * Request code for the by-building screen; 1101 and 1102 are the request and result codes used
     * with the search screen.
     */
    private static final int REQUEST_AREA_PREMISES = 8000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.retreat_room_record_layout);
        // Binding must come before initViews, which uses the bound views right away.
        ButterKnife.bind(this);
        initViews();
        // Only tab 1 is loaded at start; tab 2 waits until it is first shown.
        getRetreatPage(tag);
    }

    private void initViews() {
        tvTab1.setOnClickListener(new MyOnClickListener(0));
        tvTab2.setOnClickListener(new MyOnClickListener(1));
        final Drawable drawable = getResources().getDrawable(R.drawable.tab_base);
        // One underline drawable, sized to half of dm.widthPixels, is moved between the two tab
        // buttons as the selection changes.
        drawable.setBounds(0, 0, dm.widthPixels / 2, drawable.getMinimumHeight());
        tvTab1.setCompoundDrawables(null, null, null, drawable);
        // setup must run before addTab when the TabHost is found by id rather than through a
        // TabActivity; each tab's content is one of the two list views.
        tabHost.setup();
        tabHost.addTab(tabHost
                .newTabSpec("tab1")
                .setIndicator("1").setContent(R.id.listView1));

        tabHost.addTab(tabHost
                .newTabSpec("tab2")
                .setIndicator("2").setContent(R.id.listView2));
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                // The active tab gets opaque white text and the underline, and the other gets
                // half-transparent white and no underline. tag is updated so later refresh,
                // load-more and filter calls target this tab.
                if (tabId.equals("tab1")) {
                    tvTab1.setTextColor(Color.parseColor("#ffffffff"));
                    tvTab2.setTextColor(Color.parseColor("#80ffffff"));
                    tvTab1.setCompoundDrawables(null, null, null,
                            drawable);
                    tvTab2.setCompoundDrawables(null, null, null, null);
                    tag = 1;
                } else if (tabId.equals("tab2")) {
                    tvTab1.setTextColor(Color.parseColor("#80ffffff"));
                    tvTab2.setTextColor(Color.parseColor("#ffffffff"));
                    tvTab1.setCompoundDrawables(null, null, null, null);
                    tvTab2.setCompoundDrawables(null, null, null,
                            drawable);
                    tag = 2;
                    if (firsrComein) {
                        firsrComein = false;
                        getRetreatPage(tag);

                    }
                }
            }
        });
        // Starting both pages at 1 with one total page means load-more on a tab does nothing until
        // a response has set its real totalPage.
        for (int i = 0; i < pageNum.length; i++) {
            pageNum[i] = 1;
            totalPage[i] = 1;
        }

        //上拉加载下拉刷新监听
        listView1.setPullRefreshEnable(true);
        listView1.setPullLoadEnable(true);
        listView1.setXListViewListener(this);
        // Each adapter holds the very list object that getRetreatPage clears and fills. Those
        // lists must be changed in place, never reassigned, for notifyDataSetChanged to show the
        // new rows.
        mAdapter1 = new MyAdapter(mList1);
        listView1.setAdapter(mAdapter1);

        //上拉加载下拉刷新监听
        listView2.setPullRefreshEnable(true);
        listView2.setPullLoadEnable(true);
        listView2.setXListViewListener(this);
        mAdapter2 = new MyAdapter(mList2);
        listView2.setAdapter(mAdapter2);

        initListTypeList();
    }

    private void initListTypeList() {
        View view = LayoutInflater.from(context).inflate(R.layout.area_list_popwindow,
                null);
        ListView popupWindowListView = (ListView) view
                .findViewById(R.id.lv_popup_list);
        listTypePopWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                true);
        listTypePopWindow.setFocusable(true);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                context, R.layout.dropdown_list_item,
                listType);
        popupWindowListView.setAdapter(adapter);
        popupWindowListView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        if (listTypePopWindow.isShowing()) {
                            listTypePopWindow.dismiss();
                        }
                        String value = (String) parent.getItemAtPosition(position);
                        // Passes the combined total shown in the title as the count extra.
                        if (position == 0) {
                            Intent intent = new Intent(context, RetreatRoomRecordByAreaPremisesActivity.class);
                            intent.putExtra("count", totalCount);
                            startActivityForResult(intent, REQUEST_AREA_PREMISES);
                        }
                    }
                });
        // A background is set, together with outside touch, so that tapping outside the popup
        // dismisses it.
        listTypePopWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),
                (Bitmap) null));
        listTypePopWindow.setOutsideTouchable(true);
    }

    @OnClick({R.id.close_button, R.id.right_text, R.id.btn_switch_list_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close_button:
                finish();
                break;
            case R.id.right_text:
                // Filtering is allowed only when the current tab has rows. For example, tag 2 with
                // an empty mList2 shows a toast even if mList1 has data; the search screen answers
                // through request code 1101.
                if (tag == 1 && mList1.size() > 0 || tag == 2 && mList2.size() > 0) {
                    startActivityForResult(new Intent(this, RetreatRoomRecordSearch.class), 1101);
                } else {
                    showCustomToast("暂无数据，无法筛选");
                }
                break;
            case R.id.btn_switch_list_type:
                if (listTypePopWindow.isShowing()) {
                    listTypePopWindow.dismiss();
                } else {
                    // The popup is anchored under the switch button, and the same button toggles
                    // it closed.
                    listTypePopWindow.showAsDropDown(btnSwitchListType);
                }
                break;
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Without a network nothing is reloaded, but the pull indicators are still stopped below.
        if (!NetworkState.hasInternet(this)) {// 判断是否有网络
            showCustomToast("当前无可用网络");
        } else {
            if (tag == 1) {
                listView1.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss")
                        .format(new Date()));
                // Resetting the current tab's page to 1 makes the response handler clear that list
                // before adding the first page.
                pageNum[0] = 1;
            } else if (tag == 2) {
                listView2.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss")
                        .format(new Date()));
                pageNum[1] = 1;
            }
            getRetreatPage(tag);
        }
        // Both lists stop their refresh animation right away, not when the response arrives.
        listView1.stopRefresh();
        listView2.stopRefresh();
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onLoadMore() {
        if (!NetworkState.hasInternet(this)) {// 判断是否有网络
            showCustomToast("当前无可用网络");
        } else {
            // Example: page 2 of 3 advances to 3 and fetches it, appending to the list. At page 3
            // of 3 the no-more-data toast is shown instead.
            if (pageNum[tag - 1] < totalPage[tag - 1]) {
                pageNum[tag - 1]++;
                getRetreatPage(tag);
            } else {
                showCustomToast("没有更多数据了");
            }
        }
        listView1.stopLoadMore();
        listView2.stopLoadMore();
    }

    /**
     * The tag parameter shadows the field, so the callback below writes into the list of the tab
     * that was requested, even if the user switches tabs before the response arrives.
     */
    private void getRetreatPage(int tag) {
        showProcess();
        String mySendNoteUrl = "http://app-host.example:8080/api/app/retreatRoom/getRetreatPage";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        // Sends the tab's current page; tab 1 sends goWhere 2 and tab 2 sends goWhere 1.
        params.addQueryStringParameter("pageNum", pageNum[tag - 1] + "");
        if (tag == 1) {
            params.addQueryStringParameter("goWhere", "2");
        } else {
            params.addQueryStringParameter("goWhere", "1");
        }
        // Search fields are sent only when non-empty, so an unset field does not narrow the
        // results; the same saved filter applies to both tabs.
        if (mRetreatSearch != null) {
            if (!TextUtils.isEmpty(mRetreatSearch.getStartTime())) {
                params.addQueryStringParameter("startTime", mRetreatSearch.getStartTime());
            }
            if (!TextUtils.isEmpty(mRetreatSearch.getEndTime())) {
                params.addQueryStringParameter("endTime", mRetreatSearch.getEndTime());
            }
            if (!TextUtils.isEmpty(mRetreatSearch.getName())) {
                params.addQueryStringParameter("name", mRetreatSearch.getName());
            }
            if (!TextUtils.isEmpty(mRetreatSearch.getCardNo())) {
                params.addQueryStringParameter("cardNo", mRetreatSearch.getCardNo());
            }
            if (!TextUtils.isEmpty(mRetreatSearch.getIdentityNo())) {
                params.addQueryStringParameter("identityNo", mRetreatSearch.getIdentityNo());
            }
            if (!TextUtils.isEmpty(mRetreatSearch.getRoomNum())) {
                params.addQueryStringParameter("roomNum", mRetreatSearch.getRoomNum());
            }
            if (!TextUtils.isEmpty(mRetreatSearch.getPremisesId())) {
                params.addQueryStringParameter("premisesId", mRetreatSearch.getPremisesId());
            }
        }
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl,
                params, new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        stopProcess();
                        try {
                            String running = responseInfo.result.toString();
                            JSONObject obj = new JSONObject(running);
                            // Any code other than 200 leaves the lists and counts unchanged and
                            // shows no message.
                            if (obj.has("code") && obj.optInt("code") == 200) {
                                JSONObject body = obj.getJSONObject("body");
                                // Counts missing from the body keep their previous values, and the
                                // total is still recomputed from them.
                                if (body.has("graduateCount")) {
                                    graduateCount = body.getInt("graduateCount");
                                    tvTab1.setText("毕业退宿(" + graduateCount + ")");
                                }
                                if (body.has("waitCount")) {
                                    waitCount = body.getInt("waitCount");
                                    tvTab2.setText("待重新安置住宿(" + waitCount + ")");
                                }
                                // Example: graduateCount 5 and waitCount 3 give a title count of
                                // (8), which is also the count passed to the by-building screen.
                                totalCount = graduateCount + waitCount;
                                mTitleTxtCount.setText("(" + totalCount + ")");
                                if (body.has("retreatRecordPage")) {
                                    // totalPage is replaced on every response. The list is cleared
                                    // only for page 1, so later pages append.
                                    RetreatRecordPage mRetreatRecordPage = JSONBuilder.getBuilder().jsonToObject(body.getString("retreatRecordPage"), RetreatRecordPage.class);
                                    if (tag == 1) {
                                        totalPage[0] = mRetreatRecordPage.getTotalPage();
                                        if (pageNum[0] == 1) {
                                            mList1.clear();
                                        }
                                        // A null or empty page list adds nothing, but the adapter
                                        // is still notified, so a cleared list shows as empty.
                                        if (mRetreatRecordPage.getList() != null && mRetreatRecordPage.getList().size() > 0) {
                                            mList1.addAll(mRetreatRecordPage.getList());
                                        }
                                        mAdapter1.notifyDataSetChanged();
                                    } else if (tag == 2) {
                                        totalPage[1] = mRetreatRecordPage.getTotalPage();
                                        if (pageNum[1] == 1) {
                                            mList2.clear();
                                        }
                                        if (mRetreatRecordPage.getList() != null && mRetreatRecordPage.getList().size() > 0) {
                                            mList2.addAll(mRetreatRecordPage.getList());
                                        }
                                        mAdapter2.notifyDataSetChanged();

                                    }
                                }
                            }
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error,
                                          String msg) {// 获取数据失败
                        stopProcess();
                        showCustomToast("获取数据失败");
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A search result replaces the filter and reloads the current tab through onRefresh. It
        // then resets and reloads the other tab, so both lists reflect the new filter. Clearing
        // firsrComein stops a later switch to tab 2 from fetching it again.
        if (requestCode == 1101 && resultCode == 1102) {
            mRetreatSearch = (RetreatSearch) data.getSerializableExtra("retreatSearch");
            onRefresh();
            int otherTag = tag == 1 ? 2 : 1;
            pageNum[otherTag - 1] = 1;
            firsrComein = false;
            getRetreatPage(otherTag);
        } else if (requestCode == REQUEST_AREA_PREMISES && resultCode == RESULT_OK) {
            onRefresh();
        }
    }

    /**
     * Tab buttons call setCurrentTab with 0 or 1, which fires the tab change listener that
     * restyles the buttons and sets tag.
     */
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

    /**
     * Reads directly from the list passed in, so its rows follow the activity's list; getItemId is
     * just the position.
     */
    class MyAdapter extends BaseAdapter {
        private List<RetreatRecord> recordList;

        public MyAdapter(List<RetreatRecord> recordList) {
            this.recordList = recordList;
        }

        @Override
        public int getCount() {
            return recordList.size();
        }

        @Override
        public Object getItem(int position) {
            return recordList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            // The row layout is reused when convertView is given, but its child views are looked
            // up again on every call.
            final ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.retreat_room_record_list_item, null);
            }
            holder.mNo = (TextView) convertView.findViewById(R.id.no);
            holder.mTime = (TextView) convertView.findViewById(R.id.time);
            holder.mName = (TextView) convertView.findViewById(R.id.name);
            holder.mCardNo = (TextView) convertView.findViewById(R.id.card_no);
            holder.mRoomNumAndBed = (TextView) convertView.findViewById(R.id.room_num_and_bed);
            final RetreatRecord item = recordList.get(position);
            if (item != null) {
                // The number shown is position + 1, counting from 1 across all loaded pages.
                holder.mNo.setText((position + 1) + "");
                holder.mTime.setText(getNotNullString(item.getCreateTime()));
                holder.mName.setText(getNotNullString(item.getName()));
                holder.mCardNo.setText(getNotNullString(item.getCardNo()));
                // Room and bed are joined with a slash; for example, room 101 and bed 2 become
                // 101/2.
                holder.mRoomNumAndBed.setText(getNotNullString(item.getRoomNum() + "/" + item.getBedNum()));
                // Sex 0 shows the male icon and 1 the female icon to the right of the name; other
                // values set no icon here.
                if (item.getSex() == 0) {
                    holder.mName.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.sexmale), null);
                } else if (item.getSex() == 1) {
                    holder.mName.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.sexfemale), null);
                }
                // A tap on a row opens RetreatRoomDetial with that record's retreatId.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(RetreatRoomRecord.this, RetreatRoomDetial.class);
                        intent.putExtra("retreatId", item.getRetreatId());
                        startActivity(intent);
                    }
                });
            }
            return convertView;
        }

    }

    /**
     * Holds the five text views of one list row.
     */
    class ViewHolder {
        TextView mNo;
        TextView mTime;
        TextView mName;
        TextView mCardNo;
        TextView mRoomNumAndBed;
    }
}
