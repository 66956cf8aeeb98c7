/*
 * Shows the user's body-check bookings in two tabs, each a pull-to-refresh list with its own
 * backing list and adapter. The tab buttons switch the TabHost. Its change listener records the
 * chosen tab in tag and calls getData, and pull-to-refresh calls getData for the same tag. getData
 * sends one GET request. Its callback fills examRecList for tab 1 or empties resultList for tab 2,
 * then notifies the matching adapter. Tapping a row in the first list opens MyNumberPlateActivity
 * for that exam.
 */
package com.brabeno.app.activity.BodyCheck;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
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
import com.brabeno.app.activity.BodyCheck.model.Physicalstu;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的预约界面
 */
public class MyBodyCheckOrderActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {
    /**
     * ButterKnife.bind in initViews fills these fields, so they are null until then and again
     * after unbinding.
     */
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
    /**
     * The adapters hold these same list objects. getData therefore changes them in place with
     * clear and addAll. Assigning a new list to either field would cut its adapter off from new
     * data.
     */
    private List<Physicalstu> examRecList = new ArrayList<Physicalstu>();
    private List<Physicalstu> resultList = new ArrayList<Physicalstu>();
    private BodyCheckRecListAdapter mAdapter1;
    private BodyCheckRecListAdapter mAdapter2;
    /**
     * onRefresh also reads this field to choose which list gets its refresh time set.
     */
    private int tag = 1; //根据选择的标签确定显示的数据（1:检查记录 2: 检查结果)

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_body_check_order);
        // initViews needs the content view to be set first, because ButterKnife looks the views up
        // inside it.
        initViews();
        // 默认，体检记录
        getData(tag);
    }

    private void initViews() {
        // Binding must come before any of the view fields is used below.
        ButterKnife.bind(this);
        MyOnClickListener myOnClickListener = new MyOnClickListener(0);
        tvTab1.setOnClickListener(myOnClickListener);
        myOnClickListener = new MyOnClickListener(1);
        tvTab2.setOnClickListener(myOnClickListener);
        // One drawable serves as the underline of whichever tab button is selected. Its bounds are
        // half of dm.widthPixels wide. Tab 1 starts with it because tab 1 is the tab shown first.
        Drawable drawable = getResources().getDrawable(R.drawable.tab_base);
        drawable.setBounds(0, 0, dm.widthPixels / 2, drawable.getMinimumHeight());
        tvTab1.setCompoundDrawables(null, null, null, drawable);
        // setup() must run before addTab on a TabHost taken from a layout. Each tab's content is
        // one of the two lists. The tags tab1 and tab2 are the values that onTabChanged compares.
        tabHost.setup();
        TabHost.TabSpec spec1 = tabHost.newTabSpec("tab1").setIndicator("1").setContent(R.id.listView1);
        tabHost.addTab(spec1);
        TabHost.TabSpec spec2 = tabHost.newTabSpec("tab2").setIndicator("2").setContent(R.id.listView2);
        tabHost.addTab(spec2);
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                // Any other tab id leaves the colors and tag unchanged, but it still reloads data
                // for the current tag.
                if (tabId.equals("tab1")) {
                    tvTab1.setTextColor(Color.parseColor("#ffffffff"));
                    tvTab2.setTextColor(Color.parseColor("#80ffffff"));
                    tvTab1.setCompoundDrawables(null, null, null, drawable);
                    tvTab2.setCompoundDrawables(null, null, null, null);
                    tag = 1;
                } else if (tabId.equals("tab2")) {
                    tvTab1.setTextColor(Color.parseColor("#80ffffff"));
                    tvTab2.setTextColor(Color.parseColor("#ffffffff"));
                    tvTab1.setCompoundDrawables(null, null, null, null);
                    tvTab2.setCompoundDrawables(null, null, null, drawable);
                    tag = 2;
                }
                getData(tag);
            }
        });
        // Both lists allow pull-to-refresh but hide the load-more footer. This activity handles
        // onRefresh and onLoadMore for both lists.
        listView1.setPullRefreshEnable(true);
        listView1.setPullLoadNotShow();
        listView1.setXListViewListener(this);
        mAdapter1 = new BodyCheckRecListAdapter(context, examRecList);
        listView1.setAdapter(mAdapter1);

        listView2.setPullRefreshEnable(true);
        listView2.setPullLoadNotShow();
        listView2.setXListViewListener(this);
        mAdapter2 = new BodyCheckRecListAdapter(context, resultList);
        listView2.setAdapter(mAdapter2);

        listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's Physicalstu comes from the parent adapter view. Its exam id is passed
                // to MyNumberPlateActivity under the extra key ItemId.
                Physicalstu pstu = (Physicalstu) parent.getItemAtPosition(position);
                startActivity(new Intent(context, MyNumberPlateActivity.class).putExtra("ItemId", pstu.getPhysicalExamId()));

            }
        });

        // Rows of the second list do nothing when tapped.
        listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

    }

    /**
     * 获取数据
     *
     */
    private void getData(final int tag) {
        // The tag parameter hides the field. The callback therefore acts on the tab that was
        // selected when the request was sent, even if the user switches tabs before the reply
        // arrives. Both tabs send the same request; only the handling of the reply differs.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        // The token and user id come from AppConstants.TOKENINFO, and the college id comes from a
        // static field of BodyCheckMainActivity. TOKENINFO must be set before this screen loads
        // data, or these calls fail.
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", BodyCheckMainActivity.collegeId);
        HttpUtils http = HttpTools.getHttpUtils();
        // A zero cache expiry stops the xUtils HTTP cache from answering this GET with an earlier
        // reply, so a refresh reaches the server.
        http.configCurrentHttpCacheExpiry(0);
        http.send(HttpRequest.HttpMethod.GET, "http://server.example:8080/api/app/physicalExam/getMineExams", params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                String result = responseInfo.result.toString();
                try {
                    JSONObject object = new JSONObject(result);
                    // Only code 200 counts as success. optInt returns 0 when code is missing,
                    // which falls to the else branch and shows the server's message in a toast,
                    // leaving both lists unchanged.
                    if (object.optInt("code") == 200) {
                        stopProcess();
                        if (tag == 1) {
                            // getJSONArray throws if body is missing or is not an array. The catch
                            // below then stops the progress indicator but leaves the list and its
                            // refresh header as they were. A null or empty parse result still
                            // clears the list, so the tab shows no rows.
                            JSONArray jsonlist = object.getJSONArray("body");
                            List<Physicalstu> list = JSONBuilder.getBuilder().jsonToObjects(jsonlist.toString(), Physicalstu.class);
                            examRecList.clear();
                            if (list != null && list.size() > 0) {
                                examRecList.addAll(list);
                            }
                            mAdapter1.notifyDataSetChanged();
                            listView1.stopRefresh();
                        } else if (tag == 2) {
                            // For the results tab nothing is read from the reply: the list is
                            // emptied and redrawn.
                            resultList.clear();
                            mAdapter2.notifyDataSetChanged();
                            listView2.stopRefresh();
                        }
                    } else {
                        stopProcess();
                        showCustomToast(object.optString("message"));
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A failed request stops the refresh header on both lists, whatever tag it was
                // sent for.
                stopProcess();
                listView1.stopRefresh();
                listView2.stopRefresh();
                showCustomToast("获取数据失败");
            }
        });
    }

    @Override
    public void onRefresh() {
        // Without a connection, only a toast is shown and no request is sent. Otherwise the list
        // for the current tag gets its refresh time label, formatted as month-day and time to the
        // second, and its data is reloaded.
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
        } else {
            if (tag == 1) {
                // 刷新显示最后刷新时间
                listView1.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            } else if (tag == 2) {
                listView2.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            }
            getData(tag);
        }
        // Both refresh headers stop right away in every case. The xUtils request runs
        // asynchronously, and on success its callback calls stopRefresh again for the list it
        // filled.
        listView1.stopRefresh();
        listView2.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        // Load-more is hidden on both lists, so this only stops the footer of each list.
        listView1.stopLoadMore();
        listView2.stopLoadMore();
    }

    /**
     * Renders Physicalstu rows from a list it shares with the activity. It shows whatever getData
     * last put there once notifyDataSetChanged is called.
     */
    class BodyCheckRecListAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        private Context context;//定义一个Context上下文对象
        private List<Physicalstu> list;

        public BodyCheckRecListAdapter(Context context, List<Physicalstu> list) {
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
            // Every row reports id 0. The click handler reads the item itself instead of using the
            // id.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new holder is made on every call. When a recycled row is passed in, the holder
            // stored in its tag replaces it, so the findViewById lookups run only for newly
            // inflated rows.
            ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.body_check_record_list_item, parent, false);
                holder.itemName = (TextView) convertView.findViewById(R.id.item_name);
                holder.numPlate = (TextView) convertView.findViewById(R.id.numplate);
                holder.nums = (TextView) convertView.findViewById(R.id.nums);
                holder.itemDateTime = (TextView) convertView.findViewById(R.id.date_time);
                holder.status = (TextView) convertView.findViewById(R.id.status);
                holder.unread = (TextView) convertView.findViewById(R.id.unread_count_text);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Physicalstu ps = list.get(position);
            holder.itemName.setText(ps.getExamName());
            // The plate number gets a # suffix, and the range reads start - end. For example,
            // startNum 1 and endNum 20 show as 1 - 20.
            holder.numPlate.setText(ps.getNumPlate() + "#");
            holder.nums.setText(ps.getStartNum() + " - " + ps.getEndNum());
            // 开始、结束时间最多取前5个字符
            String startTime;
            String endTime;
            // getStartTime and getEndTime must not return null here. A time longer than five
            // characters is cut to its first five, so 08:30:00 becomes 08:30; shorter times are
            // kept whole.
            if (ps.getStartTime().length() > 5) {
                startTime = ps.getStartTime().substring(0, 5);
            } else {
                startTime = ps.getStartTime();
            }
            if (ps.getEndTime().length() > 5) {
                endTime = ps.getEndTime().substring(0, 5);
            } else {
                endTime = ps.getEndTime();
            }
            // The unread marker shows only for rows flagged abnormal. It is set in both directions
            // because rows are reused.
            if (ps.isIfAbnormal()) {
                holder.unread.setVisibility(View.VISIBLE);
            } else {
                holder.unread.setVisibility(View.GONE);
            }
            // status 1 is checked first and takes priority over projectStatus: such rows show the
            // exam time and the examined label. Other rows are labelled by projectStatus: 0 is not
            // started, 2 is ended, and 1 is either missed turn (when status is 2) or in progress.
            // Any other projectStatus sets no text or color here.
            if (ps.getStatus() == 1) {
                holder.itemDateTime.setText("体检时间:" + ps.getExamedTime());
                holder.status.setText("已体检"); // 已体检
                holder.status.setBackgroundColor(Color.parseColor("#CACACA"));
            } else {
                switch (ps.getProjectStatus()) {
                    case 0:
                        // Booked rows show the date, a full-width space, and then the trimmed
                        // start and end times.
                        holder.itemDateTime.setText("预约时间:" + ps.getDate() + "　" + startTime + " - " + endTime);
                        holder.status.setText("未开始"); // 未开始
                        holder.status.setBackgroundColor(Color.parseColor("#FC8C39"));
                        break;
                    case 1:
                        if (ps.getStatus() == 1) {
                            holder.itemDateTime.setText("体检时间:" + ps.getExamedTime());
                            holder.status.setText("已体检"); // 已体检
                            holder.status.setBackgroundColor(Color.parseColor("#CACACA"));
                        } else if (ps.getStatus() == 2) {
                            holder.itemDateTime.setText("预约时间:" + ps.getDate() + "　" + startTime + " - " + endTime);
                            holder.status.setText("已过号"); // 已过号
                            holder.status.setBackgroundColor(Color.parseColor("#9F9F9F"));
                        } else {
                            holder.itemDateTime.setText("预约时间:" + ps.getDate() + "　" + startTime + " - " + endTime);
                            holder.status.setText("进行中"); // 进行中
                            holder.status.setBackgroundColor(Color.parseColor("#44CF2E"));
                        }
                        break;
                    case 2:
                        holder.status.setText("已结束"); // 已结束
                        holder.status.setBackgroundColor(Color.parseColor("#B4B4B4"));
                        if (ps.getStatus() == 1) {
                            holder.itemDateTime.setText("体检时间:" + ps.getExamedTime());
                        } else {
                            holder.itemDateTime.setText("预约时间:" + ps.getDate() + "　" + startTime + " - " + endTime);
                        }
                        break;
                }
            }
            return convertView;
        }

        class ViewHolder {
            public TextView itemName, numPlate, nums, itemDateTime, status, unread;
        }
    }
    /**
     * Each tab button carries the index of the tab it selects: 0 for the first tab, 1 for the
     * second. setCurrentTab reports the change to the listener set in initViews, which updates
     * tag, the button styling and the data.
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
}
