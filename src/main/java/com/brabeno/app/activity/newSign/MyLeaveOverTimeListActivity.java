/*
 * Shows a paged, pull-to-refresh list of the current user's leave or overtime records, chosen by
 * the "type" extra and filtered by optional start and end dates and a search text. onRefresh and
 * onLoadMore read the filter views and set the isRefresh or isLoadMore flag and the page number.
 * getMyLeaveOverTimeList then sends a GET, and its callback uses those flags to replace or extend
 * list1, stop the matching list animation and clear the flag. MyAdapter1 renders list1. Tapping a
 * row opens a detail screen for a result, and an OK result reloads the list. Picking or clearing a
 * date, or pressing the keyboard search action, also restarts from page 1.
 */
package com.brabeno.app.activity.newSign;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.CheckinLeaveOvertime;
import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.MyCalendarDialog;
import com.brabeno.app.widget.callendar.OnChooseListener;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Serves as the list's pull listener: XSwipeMenuListView calls onRefresh and onLoadMore, and the
 * filter handlers also call onRefresh directly.
 */
public class MyLeaveOverTimeListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {

    MyAdapter1 adapter1;
    private LayoutInflater inflater;
    private Context mContext;
    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;


    @Bind(R.id.right_text)
    TextView right_text;
    @Bind(com.brabeno.app.R.id.listview1)
    XSwipeMenuListView listview1;

    /**
     * Rows shown by MyAdapter1. A refresh reply replaces them and a load-more reply appends to
     * them.
     */
    private List<CheckinLeaveOvertime> list1 = new ArrayList<>();

    /**
     * Starts at 1 and is reset to 1 by onRefresh. onLoadMore raises it, failure paths lower it
     * again, and each successful reply overwrites it with the server's curPage.
     */
    private int currentPage = 1;
    private int pageSize = 0;
    /**
     * Page count from the last successful reply; it stays 0 until one arrives.
     */
    private int totalPage = 0;
    /**
     * Set before a request so the shared callback knows whether to replace or append. Every
     * response path clears the flag it handled.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;
    @Bind(R.id.et_search)
    EditText mIvSearch;
    @Bind(R.id.tv_start_time2)
    TextView tv_start_time2;
    @Bind(R.id.tv_end_time2)
    TextView tv_end_time2;
    /**
     * 0 selects leave records and any other value selects overtime. It is read from the "type"
     * extra and sent as the type query parameter.
     */
    private int type = 0;
    /**
     * Taken from the "groupId" extra and sent with every list request.
     */
    private String groupId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.brabeno.app.R.layout.my_leave_overtime_list_layout);
        ButterKnife.bind(this);
        groupId = getIntent().getStringExtra("groupId");
        type = getIntent().getIntExtra("type", 0);
        mContext = this;
        inflater = LayoutInflater.from(mContext);
        initTitle();
        initViews();
        // Loads page 1 once the bound filter views exist, because onRefresh reads them.
        onRefresh();
    }

    private void initTitle() {


        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        // The title depends on type. right_text is styled and given this activity as its click
        // listener, but it is hidden with GONE.
        if (type == 0) {
            titleTxt.setText("我的请假单");
        } else {
            titleTxt.setText("我的加班单");
        }
        titleTxt.setTextColor(Color.WHITE);
        leftButton.setOnClickListener(this);
        right_text.setVisibility(View.GONE);
        right_text.setOnClickListener(this);
        right_text.setText("保存");
        right_text.setTextColor(Color.WHITE);
        right_text.setTextSize(14.0f);
        right_text.setOnClickListener(this);


    }

    private void initViews() {
        listview1 = (XSwipeMenuListView) findViewById(com.brabeno.app.R.id.listview1);
        listview1.setPullRefreshEnable(true);
        listview1.setPullLoadEnable(true);
        listview1.setXListViewListener(this);
        adapter1 =   new MyAdapter1();
        listview1.setAdapter(adapter1);
        // The keyboard's search action hides the keyboard and reloads from page 1 with the current
        // search text. Other actions return false, so their default handling continues.
        mIvSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 先隐藏键盘
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Only asks the input method to hide when it is active for this window.
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v
                                        .getApplicationWindowToken(),
                                0);
                    }
                    onRefresh();
                    handled = true;
                }
                return handled;

            }
        });
        tv_start_time2.setOnClickListener(this);
        tv_end_time2.setOnClickListener(this);
        listview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped record supplies three extras for the detail screen: the user's
                // nickname (empty when it has no user), the current approver status and the record
                // id.
                CheckinLeaveOvertime checkInUser = (CheckinLeaveOvertime) parent.getItemAtPosition(position);
                // type picks the detail screen. Leave records open NewMySignLeaveActivity and all
                // others open NewMySignOverTimeWorkActivity, with identical extras.
                if (type == 0) {
                    Intent intent = new Intent(MyLeaveOverTimeListActivity.this, NewMySignLeaveActivity.class);
                    intent.putExtra("userName", checkInUser.getUser() != null ? checkInUser.getUser().getNickName() : "");
                    intent.putExtra("readState", checkInUser.getCurrentApproverStatus());
                    intent.putExtra("id", checkInUser.getId());
                    // onActivityResult checks for request code 100 before it refreshes.
                    startActivityForResult(intent, 100);
                } else {
                    Intent intent = new Intent(MyLeaveOverTimeListActivity.this, NewMySignOverTimeWorkActivity.class);
                    intent.putExtra("userName", checkInUser.getUser() != null ? checkInUser.getUser().getNickName() : "");
                    intent.putExtra("readState", checkInUser.getCurrentApproverStatus());
                    intent.putExtra("id", checkInUser.getId());
                    startActivityForResult(intent, 100);
                }

            }
        });
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_button:
                finish();
                break;
            // Both date fields open the same picker with a reset button, keyed by the clicked
            // view's id.
            case R.id.tv_start_time2:
                pickDate(v.getId(), true);
                break;
            case R.id.tv_end_time2:
                pickDate(v.getId(), true);
                break;
        }
    }

    /**
     * Builds the query from the login token, groupId, page and type. It adds the date bounds and
     * the search text only when they are non-empty, and shows a progress indicator until a reply
     * or a failure stops it.
     */
    private void getMyLeaveOverTimeList(String start, String end,int page,String search) {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("groupId", groupId);
        params.addQueryStringParameter("curPage", "" + page);
        params.addQueryStringParameter("type", "" + type);
        if (!TextUtils.isEmpty(start)) {
            params.addQueryStringParameter("startDate", start);

        }
        if (!TextUtils.isEmpty(end)) {
            params.addQueryStringParameter("endDate", end);

        }
        if (!TextUtils.isEmpty(search)) {
            params.addQueryStringParameter("search", search);

        }
        HttpUtils http = HttpTools.getHttpUtils();
        // The caller has already set isRefresh or isLoadMore. Every branch below stops the
        // matching list animation, clears that flag and calls notifyDataSetChanged, so each
        // outcome ends the loading state.
        http.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/sign/leaveOvertime/getUserHistoryPage", params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();


                try {
                    JSONObject obj = new JSONObject(responseInfo.result);


                    // Only code 200 with a body is read as data. Any other reply shows the
                    // server's message and then gets the same cleanup as a failed request.
                    if (obj.getInt("code") == 200 && obj.has("body")) {

                            JSONObject jsonObject = obj.getJSONObject("body");
                            pageSize = jsonObject.getInt("pageSize");
                            totalPage = jsonObject.getInt("totalPage");
                            // The server's curPage replaces the local counter, so the next
                            // load-more continues from the page the server reports.
                            currentPage = jsonObject.getInt("curPage");


                            // The list field arrives as a JSON string and is parsed into
                            // CheckinLeaveOvertime objects. An exception while parsing falls into
                            // the catch block.
                            List<CheckinLeaveOvertime> userList = JSONBuilder.getBuilder().jsonToObjects(jsonObject.optString("list"), CheckinLeaveOvertime.class);
                            if (userList!= null && userList.size() > 0) {

                                // A refresh replaces the rows and a load-more appends them. Both
                                // flags are checked, so whichever request was pending gets
                                // finished.
                                if (isRefresh) {
                                    list1.clear();
                                    list1.addAll(userList);
                                    listview1.stopRefresh();
                                    isRefresh = false;
                                }

                                if (isLoadMore) {

                                    list1.addAll(userList);
                                    listview1.stopLoadMore();
                                    isLoadMore = false;
                                }
                                adapter1.notifyDataSetChanged();


                            } else {

                                // An empty page on refresh means nothing matches the filters, so
                                // the list is emptied instead of keeping the old rows.
                                if (isRefresh) {
                                    list1.clear();
                                    listview1.stopRefresh();
                                    isRefresh = false;
                                }

                                if (isLoadMore) {
                                    // Undoes the increment from onLoadMore so a later pull asks
                                    // for the same page again. For example, on page 2 a load-more
                                    // sets 3, and an empty reply brings it back to 2.
                                    currentPage--;
                                    listview1.stopLoadMore();
                                    isLoadMore = false;
                                }

                                adapter1.notifyDataSetChanged();
                            }


                    } else {
                        showCustomToast(obj.optString("message"));
                        if (isRefresh) {
                            list1.clear();
                            listview1.stopRefresh();
                            isRefresh = false;
                        }

                        if (isLoadMore) {
                            currentPage--;
                            listview1.stopLoadMore();
                            isLoadMore = false;
                        }

                        adapter1.notifyDataSetChanged();
                    }


                } catch (Exception e) {
                    // Any exception while reading the reply, such as a missing field, gets the
                    // same cleanup as a network failure plus a generic toast.
                    if (isRefresh) {
                        list1.clear();
                        listview1.stopRefresh();
                        isRefresh = false;
                    }

                    if (isLoadMore) {
                        currentPage--;
                        listview1.stopLoadMore();
                        isLoadMore = false;
                    }

                    adapter1.notifyDataSetChanged();
                    e.printStackTrace();
                    showCustomToast("出现未知错误");
                }
            }


            @Override
            public void onFailure(HttpException e, String s) {

                // On a network failure a refresh empties the list, while a load-more keeps the
                // rows and rolls the page number back.
                if (isRefresh) {
                    list1.clear();
                    listview1.stopRefresh();
                    isRefresh = false;
                }

                if (isLoadMore) {
                    currentPage--;
                    listview1.stopLoadMore();
                    isLoadMore = false;
                }

                adapter1.notifyDataSetChanged();

                stopProcess();
                showCustomToast("拉取失败，请重试");
            }
        });

    }

    private MyCalendarDialog canlendarDialog;
    private MyCalendarDialog cDialog;

    /**
     * Shows a calendar dialog for the date view with the given id. Choosing a day writes it into
     * that view and reloads from page 1. With isShowReset the dialog also gets a reset listener.
     */
    private void pickDate(final int id, boolean isShowReset) {

        // Finding the view by the clicked id lets one method serve both the start and the end
        // field. onRefresh later reads the text written here.
        final TextView tv = (TextView) findViewById(id);
        if (isShowReset) {

            // The view's current text is passed to the dialog along with the day and reset
            // listeners.
            canlendarDialog = new MyCalendarDialog(this, tv.getText().toString(), new OnChooseListener() {
                @Override
                public void onDaySelecte(int day, int month, int year, String week) {
                    Log.i("info", " dialog=" + canlendarDialog);
                    if (canlendarDialog != null) {
                        canlendarDialog.dismiss();

                    }
                    String monStr;
                    // Month and day are zero-padded to two digits. For example, month 3 and day 7
                    // become "03" and "07", so the text reads year-03-07.
                    if (month < 10) {
                        monStr = "0" + month;
                    } else {
                        monStr = "" + month;
                    }
                    String dayStr;
                    if (day < 10) {
                        dayStr = "0" + day;
                    } else {
                        dayStr = "" + day;
                    }
                    tv.setText(year + "-" + monStr + "-" + dayStr);

                    // The new bound takes effect because onRefresh rereads both date views.
                    onRefresh();

                }
            }, new MyCalendarDialog.OnResetListener() {
                @Override
                public void onClick(View v) {
                    if (canlendarDialog != null) {
                        canlendarDialog.dismiss();

                    }
                    // Emptying the text removes that bound, since empty dates are left out of the
                    // query.
                    tv.setText("");
                    onRefresh();
                }
            });
            canlendarDialog.show();
        } else {
            cDialog = new MyCalendarDialog(this, tv.getText().toString(), new OnChooseListener() {
                @Override
                public void onDaySelecte(int day, int month, int year, String week) {
                    if (cDialog != null) {
                        cDialog.dismiss();
                    }
                    String monStr;
                    if (month < 10) {
                        monStr = "0" + month;
                    } else {
                        monStr = "" + month;
                    }
                    String dayStr;
                    if (day < 10) {
                        dayStr = "0" + day;
                    } else {
                        dayStr = "" + day;
                    }
                    tv.setText(year + "-" + monStr + "-" + dayStr);
                    onRefresh();
                }
            });
            cDialog.show();
        }


    }

    /**
     * Reads the three filters, marks a refresh and resets to page 1. Without a network it shows a
     * toast, stops the pull animation and clears the flag instead of sending a request.
     */
    @Override
    public void onRefresh() {
        String start  = tv_start_time2.getText().toString();
        String end  = tv_end_time2.getText().toString();
        String search  = mIvSearch.getText().toString();


        isRefresh = true;
        currentPage = 1;
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            listview1.stopRefresh();
            isRefresh = false;
        } else {
            getMyLeaveOverTimeList(start,end,currentPage,search);
        }
    }

    @Override
    public void onLoadMore() {
        // Reads the same filters as onRefresh, so the next page belongs to the current query.
        String start  = tv_start_time2.getText().toString();
        String end  = tv_end_time2.getText().toString();
        String search  = mIvSearch.getText().toString();

        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            listview1.stopLoadMore();
        } else {

            // totalPage is 0 until the first successful reply, so with currentPage 1 this branch
            // stops load-more at once. On page 3 of 3 it also stops.
            if (currentPage >= totalPage) {
                showCustomToast("已经是最后一页了");
                listview1.stopLoadMore();
                isLoadMore = false;
            } else {
                isLoadMore = true;
                // Incremented before the request; the callback's failure paths decrement it again.
                currentPage++;
                getMyLeaveOverTimeList(start,end,currentPage,search);
            }


        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result from the detail screen opened with code 100 reloads the list from page
        // 1.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            onRefresh();
        }

    }

    /**
     * Renders list1 with leave_overtime_item_layout. getItem returns the CheckinLeaveOvertime that
     * the item click handler casts.
     */
    class MyAdapter1 extends BaseAdapter {

        @Override
        public int getCount() {
            return list1.size();
        }

        @Override
        public Object getItem(int position) {
            return list1.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is simply the position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as it is. The photo and name below are set on every path so
            // they overwrite the previous record's values.
            if (null == convertView) {
                convertView = inflater.inflate(com.brabeno.app.R.layout.leave_overtime_item_layout, null);
            }
            CircleImageView photo_iv = (CircleImageView) convertView.findViewById(R.id.photo_iv);
            TextView name_tv = (TextView) convertView.findViewById(R.id.name_tv);
            TextView state_tv = (TextView) convertView.findViewById(com.brabeno.app.R.id.state_tv);
            TextView create_time_tv = (TextView) convertView.findViewById(com.brabeno.app.R.id.create_time_tv);
            TextView long_time_tv = (TextView) convertView.findViewById(com.brabeno.app.R.id.long_time_tv);

            final CheckinLeaveOvertime checkinLeaveOvertime = list1.get(position);



            // Uses the linked user's small portrait URL when it is present. Otherwise a fixed
            // drawable URI is loaded, so a recycled row does not keep another record's photo.
            if (checkinLeaveOvertime.getUser() != null && !TextUtils.isEmpty(checkinLeaveOvertime.getUser().getSmallPortrait())) {
                ImageLoader.getInstance().displayImage(checkinLeaveOvertime.getUser().getSmallPortrait(), photo_iv, App.getImageLoaderDisplayOpition());
            } else {
                ImageLoader.getInstance().displayImage("drawable://2130838301", photo_iv);
            }

            // The name comes from the record's own nickname, then the linked user's nickname, and
            // otherwise an empty string.
            if (!TextUtils.isEmpty(checkinLeaveOvertime.getNickName())) {
                name_tv.setText(checkinLeaveOvertime.getNickName());
            } else if(checkinLeaveOvertime.getUser() != null){
                name_tv.setText(checkinLeaveOvertime.getUser().getNickName());
            }else {
                name_tv.setText("");
            }

            // Each handled status sets both the label and its color.
            switch (checkinLeaveOvertime.getApproveStatus()) {

                //审批中状态(0:未审核、1:不通过、2:同意)
                case 0:
                    state_tv.setText("待审批");
                    state_tv.setTextColor(Color.parseColor("#D2691E"));// #D2691E 巧克力颜色 #B22222耐火砖颜色 #006400深绿"
                    break;
                case 1:
                    state_tv.setText("未通过");
                    state_tv.setTextColor(Color.parseColor("#B22222"));
                    break;
                case 2:
                    state_tv.setText("已通过");
                    state_tv.setTextColor(Color.parseColor("#006400"));
                    break;
            }


            create_time_tv.setText("发起时间:" + checkinLeaveOvertime.getCreateTime());
            // Shows the start and end strings joined by a hyphen after the label.
            long_time_tv.setText("请假时长:" + checkinLeaveOvertime.getStartDateStr() + "-" + checkinLeaveOvertime.getEndDateStr());
            return convertView;
        }
    }


}
