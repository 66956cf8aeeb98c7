/*
 * Shows the server's paged list of drivers in one of two modes picked by the launching intent. In
 * browse mode, rows swipe open to edit or delete and a tap opens the detail screen. In select
 * mode, a tap returns the chosen Driver as the activity result. getData reloads page one whenever
 * the screen resumes or is pulled to refresh, and onLoadMore advances pageNum so getMoreData can
 * append the next page. Both write into driverInfoList, the same list the adapter reads, then call
 * notifyDataSetChanged. A confirmed delete calls onRefresh so the list and count are reloaded.
 */
package com.brabeno.app.activity.CollegeBus;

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

public class DriverFilesListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {

    private XSwipeMenuListView listView;
    private DriverInfoListAdapter adapter;
    /**
     * The adapter keeps this exact instance, so rows change only by mutating it and notifying the
     * adapter; assigning a new list here would leave the adapter showing the old one.
     */
    private List<Driver> driverInfoList = new ArrayList<Driver>();
    /**
     * The last page requested: set to 1 by getData and onRefresh, raised by onLoadMore, and
     * lowered again when getMoreData fails, so it always names the page a load-more will build on.
     */
    private int pageNum = 1;
    /**
     * Overwritten from each successful response; onLoadMore compares pageNum against it to decide
     * whether another page exists.
     */
    private int totalPage = 1;
    private int totalCount = 1;

    private TextView tv_title, btn_add,btn_clear;
    /**
     * Both read from the launching intent; selectType -1 means no "type" filter is sent to the
     * server.
     */
    private boolean isSelect=false;
    private int selectType = -1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_files_list);
        // The extras are read before initViews because initViews decides between the swipe menu
        // and the clear button based on isSelect.
        isSelect=this.getIntent().getBooleanExtra("isSelect",false);
        selectType = getIntent().getIntExtra("selectType",-1);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here refreshes the list each time the activity comes back to the front,
        // including after the add and edit screens started from it return.
        getData();
    }

    private void initViews() {
        tv_title = (TextView) findViewById(R.id.title_text);
        btn_add = (TextView) findViewById(R.id.btn_add);
        btn_add.setOnClickListener(this);
        btn_clear = (TextView) findViewById(R.id.btn_clear);
        btn_clear.setOnClickListener(this);

        listView = (XSwipeMenuListView) findViewById(com.brabeno.app.sxsfdx.R.id.listView);
        // Pull-to-refresh and load-more both report to this activity through onRefresh and
        // onLoadMore.
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        adapter = new DriverInfoListAdapter(context, driverInfoList);
        listView.setAdapter(adapter);

        // Swipe editing and deleting exist only in browse mode; select mode instead hides the add
        // button and shows the clear button.
        if(!isSelect) {
            SwipeMenuCreator creator = new SwipeMenuCreator() {
                @Override
                public void create(SwipeMenu menu) {
                    // create "modify" item
                    SwipeMenuItem modifyItem = new SwipeMenuItem(context);
                    modifyItem.setBackground(new ColorDrawable(Color.parseColor("#33d359")));
                    modifyItem.setWidth(dp2px(90));
                    modifyItem.setTitle("编辑");
                    modifyItem.setTitleSize(14);
                    modifyItem.setTitleColor(Color.WHITE);
                    // Items are indexed in the order they are added, so edit is index 0 and delete
                    // is index 1 in the click switch below; reordering these calls would swap the
                    // actions.
                    menu.addMenuItem(modifyItem);

                    // create "delItem" item
                    SwipeMenuItem delItem = new SwipeMenuItem(context);
                    delItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                    delItem.setWidth(dp2px(90));
                    delItem.setTitle("删除");
                    delItem.setTitleSize(14);
                    delItem.setTitleColor(Color.WHITE);
                    menu.addMenuItem(delItem);
                }
            };

            listView.setMenuCreator(creator);

            listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
                @Override
                public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                    // The swipe position indexes driverInfoList directly; the driver is captured
                    // as final so the dialog's confirm listener can still read its id later.
                    final Driver dri = driverInfoList.get(position);
                    switch (index) {
                        case 0:
                            // modify
                            startActivity(new Intent(context,
                                    DriverFilesAddActivity.class).putExtra("id", dri.getId()));
                            break;
                        case 1:
                            // delete
                            CustomDialog(context, "提示", "是否删除该驾驶员？", 0);
                            // The delete request is sent only from the confirm button, after the
                            // dialog is shown; cancel just closes the dialog.
                            okButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    doDelete(dri.getId());
                                    dialog.dismiss();
                                }
                            });
                            cancelButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            break;
                        default:
                            break;
                    }
                }
            });
        }else{
            btn_add.setVisibility(View.GONE);
            btn_clear.setVisibility(View.VISIBLE);
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Driver item = (Driver) parent.getItemAtPosition(position);
                if(isSelect){
                    Intent intent = new Intent();
                    // Putting a Driver into an Intent extra requires it to be Serializable or
                    // Parcelable; the caller reads it back under the key "selected".
                    intent.putExtra("selected",item);
                    setResult(RESULT_OK,intent);
                    finish();
                }else {
                    Intent intent = new Intent(context, DriverFilesDetailActivity.class);
                    intent.putExtra("id", item.getId());
                    startActivity(intent);
                }
            }
        });
    }

    private void getData() {
        if (NetworkState.hasInternet(this)) {
            // the list is reloaded from the first page
            pageNum = 1;
            showProcess();
            String url = "http://api.example:8080/api/app/schoolcar/getAllDriverByPage";
            HttpUtils http = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
            // The type filter is sent only when the caller supplied one, so an unfiltered list is
            // requested by default.
            if(selectType != -1){
                params.addQueryStringParameter("type",selectType+"");
            }
            // A fresh load always asks for page 1, matching the pageNum reset above.
            params.addQueryStringParameter("curPage", "1");

            http.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {

                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String result = responseInfo.result.toString();
                    try {
                        JSONObject object = new JSONObject(result);
                        int code = object.optInt("code");
                        if (code == 200) {
                            JSONObject body = object.getJSONObject("body");
                            totalPage = body.optInt("totalPage");
                            totalCount = body.optInt("totalCount");
                            // The title shows the server's total count, not the number of rows
                            // loaded so far.
                            tv_title.setText("驾驶员档案("+totalCount+")");
                            JSONArray obj = body.getJSONArray("list");
                            List<Driver> list = JSONBuilder.getBuilder().jsonToObjects(obj.toString(), Driver.class);
                            stopProcess();
                            // The list is cleared before adding so a reload replaces the rows
                            // instead of appending to them; an empty page leaves the list empty.
                            driverInfoList.clear();
                            if (list != null && list.size() > 0) {
                                driverInfoList.addAll(list);
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            stopProcess();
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


    private void getMoreData() {
        showProcess();
        String url = "http://api.example:8080/api/app/schoolcar/getAllDriverByPage";
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
        if(selectType != -1){
            params.addQueryStringParameter("type",selectType+"");
        }
        // onLoadMore has already incremented pageNum, so this asks for the next page. For example,
        // with pageNum 1, a load-more sets it to 2 and requests curPage=2.
        params.addQueryStringParameter("curPage", pageNum + "");

        http.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                String result = responseInfo.result.toString();
                try {
                    JSONObject object = new JSONObject(result);
                    int code = object.optInt("code");
                    if (code == 200) {
                        JSONObject body = object.getJSONObject("body");
                        totalPage = body.optInt("totalPage");
                        totalCount = body.optInt("totalCount");
                        tv_title.setText("驾驶员档案("+totalCount+")");
                        JSONArray obj = body.getJSONArray("list");
                        List<Driver> morelist = JSONBuilder.getBuilder().jsonToObjects(obj.toString(), Driver.class);
                        stopProcess();
                        // Rows are appended after the ones already shown; an empty page only shows
                        // a toast and leaves the list as it was.
                        if (morelist != null && morelist.size() > 0) {
                            driverInfoList.addAll(morelist);
                            adapter.notifyDataSetChanged();
                        } else {
                            showCustomToast("没有更多数据了");
                        }
                    } else {
                        stopProcess();
                        showCustomToast(object.optInt("code") + " " + object.optString("message"));
                    }
                } catch (JSONException e) {
                    // The increment is undone so the next load-more asks for the same page again.
                    // For example, if page 2 fails, pageNum drops back to 1 and the next attempt
                    // requests 2.
                    pageNum--;
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                pageNum--;
                stopProcess();
                showCustomToast("获取数据失败,稍后请重试");
            }
        });
    }
    private void doDelete(String id) {
        showProcess();
        String url = "http://api.example:8080/api/app/schoolcar/deleteDriver";
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        // Deletion sends the tokenId in addition to the userId that the list requests use.
        params.addQueryStringParameter("tokenId",
                AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId",
                AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("id", id);
        // A String callback is used here, so responseInfo.result is the raw response text and is
        // parsed directly.
        http.send(HttpRequest.HttpMethod.DELETE, url, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The progress indicator is stopped before parsing, so it closes even if the body
                // is not valid JSON.
                stopProcess();
                Log.d("Info","driver do delete***"+responseInfo.result);
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    Log.d("Info","code"+String.valueOf(obj.optInt("code")));
                    if (obj.optInt("code") == 200) {
                        showCustomToast("删除成功");
                        // A full reload from page 1 removes the deleted row and updates the count
                        // in the title.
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
            // The pull header is stamped with the refresh time as month-day hour:minute:second.
            listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            getData();
        } else {
            showCustomToast("当前无可用网络");
        }
        // The pull header is collapsed right away, while the request itself keeps running behind
        // its own progress indicator.
        listView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        if (NetworkState.hasInternet(this)) {
            // A new page is requested only while pages remain. With totalPage 3, pageNum moves
            // 1→2→3, and the next pull just shows the no-more-data toast.
            if (pageNum < totalPage) {
                pageNum++;
                getMoreData();
            } else {
                showCustomToast("没有更多数据了");
            }
        } else {
            showCustomToast("当前无可用网络");
        }
        // Like stopRefresh, this collapses the footer immediately rather than waiting for the
        // request to finish.
        listView.stopLoadMore();
    }

    @Override
    public void onClick(View v){
        // The base class handles its own clicks first; only the add and clear buttons are handled
        // here.
        super.onClick(v);
        if(v.getId() == R.id.btn_add){
            startActivity(new Intent(context,DriverFilesAddActivity.class));
        }else if(v.getId() == R.id.btn_clear){
            Intent intent = new Intent();
            // Clearing returns RESULT_OK with no "selected" extra, so a caller can tell a clear
            // from a pick by that extra being absent.
            setResult(RESULT_OK,intent);
            finish();
        }
    }
    /**
     * Binds each Driver to a row of driver_info_list_item, reading the list shared with the
     * activity, so getCount tracks that list's current size.
     */
    class DriverInfoListAdapter extends BaseAdapter {

        private LayoutInflater inflater = null;
        private Context context;
        private List<Driver> list;

        public DriverInfoListAdapter(Context context, List<Driver> list) {
            inflater = LayoutInflater.from(context);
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
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row gets its child views looked up once and stored as the tag; a recycled row
            // replaces this holder with the tagged one.
            ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.driver_info_list_item, parent, false);
                holder.portrait = (ImageView) convertView.findViewById(R.id.head_pic);
                holder.isBusDriver = (ImageView) convertView.findViewById(R.id.isBusDriver);
                holder.isPrivateDriver = (ImageView) convertView.findViewById(R.id.isPrivateDriver);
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
            String url = driver.getSmallUrl();
            if (!TextUtils.isEmpty(url)) {
                ImageLoader.getInstance().displayImage(url, holder.portrait, App.getPortraitImageLoaderDisplayOpition());
            } else {
                ImageLoader.getInstance().displayImage("drawable://2130838301", holder.portrait);
            }
            holder.name.setText(driver.getName());
            holder.driveLicense.setText("驾驶证号:" + driver.getDriverLicense());
            // The text is cleared when there is no phone, so a recycled row never keeps the
            // previous driver's number.
            if (!TextUtils.isEmpty(driver.getPhone()))
                holder.contact.setText("手机号:" + driver.getPhone());
            else
                holder.contact.setText("");

            holder.driveModel.setText(driver.getdModels());

            // Each badge shows only when its flag equals 1, and visibility is set in both branches
            // because recycled rows carry over the last driver's state.
            if (driver.gettDriver() == 1) {
                holder.isBusDriver.setVisibility(View.VISIBLE);
            } else {
                holder.isBusDriver.setVisibility(View.GONE);
            }
            if (driver.getsDriver() == 1) {
                holder.isPrivateDriver.setVisibility(View.VISIBLE);
            } else {
                holder.isPrivateDriver.setVisibility(View.GONE);
            }
            // The reminder row appears only for drivers whose license needs audit, and it is
            // hidden otherwise so recycled rows don't keep it.
            if (driver.isLicenseNeedAudit()) {
                holder.remindLay.setVisibility(View.VISIBLE);
            } else {
                holder.remindLay.setVisibility(View.GONE);
            }
            return convertView;
        }

        /**
         * Holds the row's child views so binding a recycled row does not search the layout again.
         */
        class ViewHolder {
            public ImageView portrait, isBusDriver, isPrivateDriver;
            public TextView name, driveLicense, contact, driveModel;
            public LinearLayout remindLay;
        }
    }

}
