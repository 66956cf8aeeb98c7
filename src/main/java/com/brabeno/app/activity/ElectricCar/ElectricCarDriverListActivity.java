/*
 * Shows a paged list of drivers fetched from a server with request type "2", in one of two modes
 * chosen by the "isSelect" intent extra. In browse mode each row swipes open edit and delete
 * actions, a tap opens the driver's detail screen, and the add button opens the add screen. In
 * select mode a tap returns the tapped Driver as the "selected" result, and the clear button
 * returns a result without one. getData fetches the page held in pageNum and either replaces or
 * extends driverInfoList, which the adapter reads directly, so each successful fetch ends in
 * notifyDataSetChanged. Resume, pull-to-refresh and a successful delete all restart at page 1,
 * while load-more moves forward one page at a time until totalPage.
 */
package com.brabeno.app.activity.ElectricCar;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeBus.model.Driver;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing the list view's listener means a pull-down calls onRefresh and a pull-up calls
 * onLoadMore.
 */
public class ElectricCarDriverListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.btn_add)
    TextView btnAdd;
    @Bind(R.id.btn_clear)
    TextView btnClear;
    @Bind(R.id.title_layout)
    RelativeLayout titleLayout;
    @Bind(com.brabeno.app.sxsfdx.R.id.listView)
    XSwipeMenuListView listView;
    /**
     * True when the caller wants a driver picked and returned. It is read once in onCreate and
     * never changed afterwards.
     */
    private boolean isSelect;
    private DriverInfoListAdapter adapter;
    /**
     * This is the one list the adapter also holds. getData clears it only for page 1 and otherwise
     * appends, so after pages 1 and 2 load it holds the rows of both.
     */
    private List<Driver> driverInfoList = new ArrayList<>();
    /**
     * The 1-based page that the next getData call requests. It is reset to 1 on resume and refresh
     * and raised by one in onLoadMore.
     */
    private int pageNum = 1;
    /**
     * The page count reported by the last successful fetch. With a value of 3, onLoadMore loads
     * pages 2 and 3 and then reports that there is no more data.
     */
    private int totalPage = 1;
    private int totalCount = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electric_car_driver);
        // This must be read before initViews, which picks the swipe menu and button layout from
        // it.
        isSelect = getIntent().getBooleanExtra("isSelect", false);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because every resume reloads page 1, changes made on the add or edit screen show up when
        // the user comes back. This also performs the first load after onCreate.
        pageNum = 1;
        getData();
    }

    private void initViews() {
        // Binding must come first, because every line after it uses the bound list view and
        // buttons.
        ButterKnife.bind(this);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        // The adapter stores this same list reference, so rows added or cleared by getData show up
        // once notifyDataSetChanged is called.
        adapter = new DriverInfoListAdapter(context, driverInfoList);
        listView.setAdapter(adapter);

        if (!isSelect) {
            // Each swiped row gets two buttons in a fixed order, edit at index 0 and delete at
            // index 1. The switch in onMenuItemClick relies on that order.
            SwipeMenuCreator creator = new SwipeMenuCreator() {

                @Override
                public void create(SwipeMenu menu) {
                    // create "edit" item
                    SwipeMenuItem modifyItem = new SwipeMenuItem(
                            context);
                    // set item background
                    modifyItem.setBackground(new ColorDrawable(Color.parseColor("#33d359")));
                    // set item width
                    modifyItem.setWidth(dp2px(90));
                    // set item title
                    modifyItem.setTitle("编辑");
                    // set item title fontsize
                    modifyItem.setTitleSize(14);
                    // set item title font color
                    modifyItem.setTitleColor(Color.WHITE);

                    // add to menu
                    menu.addMenuItem(modifyItem);

                    // create "delete" item
                    SwipeMenuItem delItem = new SwipeMenuItem(
                            context);
                    delItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                    // set item width
                    delItem.setWidth(dp2px(90));
                    // set item title
                    delItem.setTitle("删除");
                    // set item title fontsize
                    delItem.setTitleSize(14);
                    // set item title font color
                    delItem.setTitleColor(Color.WHITE);
                    // add to menu
                    menu.addMenuItem(delItem);
                }
            };

            // set creator
            listView.setMenuCreator(creator);
            listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
                @Override
                public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                    // Declared final so the dialog's OK listener can still reach this driver after
                    // the method returns.
                    final Driver dri = driverInfoList.get(position);
                    switch (index) {
                        case 0:
                            startActivity(new Intent(context, ElectricCarDriverAddActivity.class).putExtra("id", dri.getId()));
                            break;
                        case 1:
                            // CustomDialog, okButton, cancelButton and dialog are inherited from
                            // NormalActivity. The listeners are attached after CustomDialog builds
                            // the dialog, and the delete request is sent only when OK is pressed.
                            CustomDialog(context, "提示", "是否删除该驾驶员？", 0);
                            okButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    doDelete(dri.getId());
                                    dialog.dismiss();
                                }
                            });
                            cancelButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                }
                            });
                            break;
                    }
                }
            });
        } else {
            // Select mode hides the add button and shows clear, which finishes with RESULT_OK and
            // no "selected" extra.
            btnAdd.setVisibility(View.GONE);
            btnClear.setVisibility(View.VISIBLE);
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In select mode the Driver object itself goes back in the "selected" extra, so
                // putExtra needs Driver to be Serializable or Parcelable.
                Driver item = (Driver) parent.getItemAtPosition(position);
                if (isSelect) {
                    Intent intent = new Intent();
                    intent.putExtra("selected", item);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    Intent intent = new Intent(context, ElectricCarDriverDetailActivity.class);
                    intent.putExtra("id", item.getId());
                    startActivity(intent);
                }
            }
        });

    }

    private void getData() {
        // With no connection only a toast appears. No spinner is shown, no request is sent, and
        // both the list and pageNum stay as they were.
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
            params.addQueryStringParameter("type","2");//（2：电瓶车）
            // The handler checks pageNum again when the response arrives to decide between
            // replacing and appending.
            params.addQueryStringParameter("curPage", pageNum + "");
            http.send(HttpRequest.HttpMethod.GET, "http://api.campus.example:8080/api/app/schoolcar/getAllDriverByPage", params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String result = responseInfo.result.toString();
                    try {
                        JSONObject object = new JSONObject(result);
                        if (object.optInt("code") == 200) {
                            JSONObject body = object.getJSONObject("body");
                            // The counts and title are updated before the list is parsed, so if
                            // parsing the list fails below, the new totals and title still remain.
                            totalPage = body.optInt("totalPage");
                            totalCount = body.optInt("totalCount");
                            titleText.setText("电瓶车驾驶员档案(" + totalCount + ")");
                            JSONArray obj = body.getJSONArray("list");
                            List<Driver> list = JSONBuilder.getBuilder().jsonToObjects(obj.toString(), Driver.class);
                            stopProcess();
                            // Page 1 replaces the list and later pages append to it. A refresh
                            // showing 10 rows ends up with only the new first page, while moving
                            // from page 1 to page 2 keeps page 1's rows and adds page 2's.
                            if (pageNum == 1) {
                                driverInfoList.clear();
                            }
                            if (list != null && list.size() > 0) {
                                driverInfoList.addAll(list);
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            stopProcess();
                            // A code other than 200 shows the code followed by the server's
                            // message and leaves the list untouched.
                            showCustomToast(object.optInt("code") + " " + object.optString("message"));
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String msg) {
                    stopProcess();
                    showCustomToast("获取数据失败,稍后请重试");
                }
            });
        } else {
            showCustomToast("网络未连接");
        }
    }

    /**
     * Asks the server to delete the driver with the given id. On code 200 it reloads from the
     * first page, so the removed row disappears.
     */
    private void doDelete(String id) {
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("id", id);
        http.send(HttpRequest.HttpMethod.DELETE, "http://api.campus.example:8080/api/app/schoolcar/deleteDriver",
                params, new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // The spinner is stopped before parsing, so it goes away even when the
                        // body is not valid JSON.
                        stopProcess();
                        Log.d("Info", "driver do delete***" + responseInfo.result);
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            Log.d("Info", "code" + String.valueOf(obj.optInt("code")));
                            if (obj.optInt("code") == 200) {
                                showCustomToast("删除成功");
                                // onRefresh resets pageNum to 1 and fetches again, which replaces
                                // the whole list.
                                onRefresh();
                            } else {
                                showCustomToast(obj.optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        showCustomToast("操作失败，请稍后重试");
                    }
                });
    }

    @Override
    public void onRefresh() {
        if (NetworkState.hasInternet(this)) {
            pageNum = 1;
            // Stamps the pull header with the current local time as month-day and
            // hours:minutes:seconds.
            listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            getData();
        } else {
            showCustomToast("当前无可用网络");
        }
        // This runs right after the request is started or skipped, not when it finishes, so the
        // pull header collapses whatever the outcome.
        listView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        if (NetworkState.hasInternet(this)) {
            // With totalPage 3, pageNum goes 1 to 2 to 3, and after that further pulls only show a
            // toast, so this path never moves pageNum past totalPage.
            if (pageNum < totalPage) {
                pageNum++;
                getData();
            } else {
                showCustomToast("没有更多数据了");
            }
        } else {
            showCustomToast("当前无可用网络");
        }
        // As in onRefresh, the footer is closed right away, not when the page arrives.
        listView.stopLoadMore();
    }

    /**
     * Reached through the generated binder for both buttons, which are told apart by id.
     */
    @OnClick({R.id.btn_add, R.id.btn_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_add:
                startActivity(new Intent(context, ElectricCarDriverAddActivity.class));
                break;
            case R.id.btn_clear:
                Intent intent = new Intent();
                // Clear returns RESULT_OK with an empty Intent, while a row tap in select mode
                // adds "selected".
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    /**
     * 驾驶员档案adapter
     */
    class DriverInfoListAdapter extends BaseAdapter {

        private LayoutInflater inflater = null;
        private List<Driver> list;
        private Context context;

        public DriverInfoListAdapter(Context context, List<Driver> list) {
            inflater = LayoutInflater.from(context);
            this.context = context;
            this.list = list;
        }

        public int getCount() {
            return list.size();
        }

        public Object getItem(int position) {
            return list.get(position);
        }

        public long getItemId(int position) {
            return 0;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = new ViewHolder();
            // A new row inflates its layout and stores its child views in a ViewHolder on the tag,
            // and a recycled row reuses that holder. Every view below is set on each call so no
            // old values show through.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.driver_info_list_item, parent, false);

                holder.portrait = (ImageView) convertView.findViewById(R.id.head_pic);
                holder.name = (TextView) convertView.findViewById(R.id.name);
                holder.contact = (TextView) convertView.findViewById(R.id.contact);
                holder.driveLicense = (TextView) convertView.findViewById(R.id.drive_license);
                holder.driveModel = (TextView) convertView.findViewById(R.id.drive_model);
                holder.remindLay = (LinearLayout) convertView.findViewById(R.id.remind_lay);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Driver driver = list.get(position);
            //头像
            String url = driver.getSmallUrl();
            // An empty or null url falls back to a bundled drawable, so a recycled row never keeps
            // the previous driver's portrait.
            if (!TextUtils.isEmpty(url)) {
                ImageLoader.getInstance().displayImage(url, holder.portrait,
                        App.getPortraitImageLoaderDisplayOpition());
            } else {
                ImageLoader.getInstance().displayImage("drawable://2130838301",
                        holder.portrait);
            }
            holder.name.setText(driver.getName());
            holder.driveLicense.setText("驾驶证号:" + driver.getDriverLicense());
            if (!TextUtils.isEmpty(driver.getPhone())) {
                holder.contact.setText("手机号:" + driver.getPhone());
            } else {
                // Cleared here because a recycled row could still show the previous driver's phone
                // number.
                holder.contact.setText("");
            }
            holder.driveModel.setText(driver.getdModels());

            // The reminder area is shown only when the driver's license needs audit. Both branches
            // set visibility because rows are reused.
            if (driver.isLicenseNeedAudit()) {
                holder.remindLay.setVisibility(View.VISIBLE);
            } else {
                holder.remindLay.setVisibility(View.GONE);
            }
            return convertView;
        }

        /**
         * Holds one row's child views, so findViewById runs once per inflated row and not on every
         * getView call.
         */
        class ViewHolder {
            public ImageView portrait;
            public TextView name;
            public TextView contact;
            public TextView driveLicense;
            public TextView driveModel;
            public LinearLayout remindLay;
        }
    }
}
