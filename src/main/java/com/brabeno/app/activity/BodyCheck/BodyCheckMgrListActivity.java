/*
 * Lists physical-exam tasks for the current college and lets users open, create, edit or delete
 * them. onCreate binds the views, and then onResume and pull-to-refresh call getData, which
 * fetches the tasks and refills the shared pList that the inner adapter reads directly. Each row's
 * isEdit flag picks its view type, and the swipe menu gives only type 0 rows edit and delete
 * actions. Edit and delete are gated by a permission flag read once in onCreate. A confirmed
 * delete calls doDelete, and its success triggers a refresh.
 */
package com.brabeno.app.activity.BodyCheck;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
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
import com.brabeno.app.activity.BodyCheck.model.Physical;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.ResourceId;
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
 * 体检记录管理
 */
public class BodyCheckMgrListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {
    @Bind(com.brabeno.app.sxsfdx.R.id.listView)
    XSwipeMenuListView listView;
    private BodyCheckListAdapter adapter;
    /**
     * Backing list shared by reference with the adapter, so it is cleared and refilled in place
     * rather than replaced. The swipe menu handler also indexes it by position.
     */
    private List<Physical> pList = new ArrayList<>();
    @Bind(R.id.create_btn)
    Button createBtn;
    /**
     * Starts false and is set only once, in onCreate, so a change in rights takes effect only when
     * the screen is recreated.
     */
    private boolean isTiJianSheZhi = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_body_check_mgr_list);
        initViews();
        // Runs after initViews has installed the listeners. Menu clicks read the flag when they
        // happen, so they see the value set here.
        getPermission();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from the add, edit or detail screens shows their
        // changes. The first load after onCreate also comes from here.
        getData();
    }

    private void getPermission() {
        isTiJianSheZhi = judgePermission(ResourceId.PHYSICAL_SETTING_OPERATE);
    }

    private void initViews() {
        ButterKnife.bind(this);
        createBtn.setOnClickListener(this);
        listView.setPullRefreshEnable(true);
        // Only pull-to-refresh is used; the load-more footer is hidden and onLoadMore just stops
        // it.
        listView.setPullLoadNotShow();
        listView.setXListViewListener(this);
        adapter = new BodyCheckListAdapter(context, pList);
        listView.setAdapter(adapter);
        // Builds menus per view type. Type 0 rows (isEdit true) get two 90dp items, edit at index
        // 0 and delete at index 1, matching the switch in the click listener. Type 1 rows get no
        // items.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                if (menu.getViewType() == 0) {
                    // 编辑
                    SwipeMenuItem modifyItem = new SwipeMenuItem(context);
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
                    // 删除
                    SwipeMenuItem delItem = new SwipeMenuItem(context);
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
                } else if (menu.getViewType() == 1) {

                }
            }

        };
        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Captured as final so that the dialog's OK listener deletes the row tapped now.
                final Physical phy = pList.get(position);
                // Permission is checked when a menu item is tapped, not when the menu is built.
                // Users without it still see the buttons and get a toast instead.
                if (isTiJianSheZhi) {
                    if (menu.getViewType() == 0) {
                        switch (index) {
                            case 0:
                                // Edit opens the same screen as the create button, but with the
                                // tapped row attached as the item extra.
                                startActivity(new Intent(context,AddBodyCheckActivity.class).putExtra("item",phy));
                                break;
                            case 1:
                                CustomDialog(context, "提示", "是否确认删除该记录？删除之后数据将无法恢复！！！", 0);
                                // The listeners are attached after the CustomDialog call, through
                                // the inherited okButton, cancelButton and dialog fields.
                                okButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The delete request starts before the dialog closes. The
                                        // list refresh happens later, in doDelete's success
                                        // callback.
                                        doDelete(phy.getId());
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
                } else {
                    showCustomToast("对不起，您没有管理权限");
                }
            }
        });
        //跳转体检任务详情
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the row through the list view's adapter rather than pList, then opens its
                // detail screen with it as the item extra.
                Physical phy = (Physical) parent.getItemAtPosition(position);
                startActivity(new Intent(context, BodyCheckMgrDetailActivity.class).putExtra("item", phy));
            }
        });
    }

    @Override
    public void onRefresh() {
        // Without a network the refresh time is left unchanged and no request is made.
        if (NetworkState.hasInternet(this)) {
            listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss")
                    .format(new Date()));
            getData();
        } else {
            showCustomToast("当前无可用网络");
        }
        // Stops the header right away in both branches. The request in getData is asynchronous, so
        // the header closes before the data arrives.
        listView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        listView.stopLoadMore();
    }

    private void getData() {
        // Offline, only a toast is shown and the current rows stay.
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            // The token, the user id and the college id held statically by BodyCheckMainActivity
            // scope the request. doDelete sends the same three parameters.
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("collegeId", BodyCheckMainActivity.collegeId);
            http.send(HttpRequest.HttpMethod.GET, "http://campus.example:8080/api/app/physicalExam/getExamTask", params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String result = responseInfo.result.toString();
                    try {
                        JSONObject object = new JSONObject(result);
                        // Only code 200 replaces the rows. Any other code shows the code and the
                        // server message and leaves the previous list on screen.
                        if (object.optInt("code") == 200) {
                            JSONArray obj = object.getJSONArray("body");
                            // The body array is re-serialised and mapped into Physical objects. A
                            // null or empty result leaves pList empty after the clear.
                            List<Physical> list = JSONBuilder.getBuilder().jsonToObjects(obj.toString(), Physical.class);
                            stopProcess();
                            pList.clear();
                            if (list != null && list.size() > 0) {
                                pList.addAll(list);
                            }
                            // The adapter holds pList itself, so notifying it is enough for the
                            // view to show the new rows.
                            adapter.notifyDataSetChanged();
                        } else {
                            stopProcess();
                            showCustomToast(object.optInt("code") + " " + object.optString("message"));
                        }
                    } catch (JSONException e) {
                        // A malformed response dismisses progress but shows no message, and the
                        // old list stays.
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
     * 删除体检
     */
    private void doDelete(String id) {
        // Unlike getData, there is no network check here, so an offline delete reports through
        // onFailure.
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", BodyCheckMainActivity.collegeId);
        params.addQueryStringParameter("physicalId", id);
        http.send(HttpRequest.HttpMethod.DELETE, "http://campus.example:8080/api/app/physicalExam/deletePhysicalByIdAndCollegeId", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Progress is dismissed before parsing, so it closes even when the reply is not
                // valid JSON.
                stopProcess();
                Log.d("Info", "body check do delete***" + responseInfo.result);
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    Log.d("Info", "code" + String.valueOf(obj.optInt("code")));
                    if (obj.optInt("code") == 200) {
                        showCustomToast("删除成功");
                        // Reuses the pull-to-refresh path, which also updates the refresh time and
                        // reloads the rows through getData.
                        onRefresh();

                    } else {
                        showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
                    }
                } catch (JSONException e) {
                    // An unparsable reply is only logged, and the user sees no result message.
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
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the add screen with no item extra. onResume reloads the list when the user
            // comes back.
            case R.id.create_btn:
                startActivity(new Intent(context,AddBodyCheckActivity.class));
                break;
        }
    }

    /**
     * Reads the activity's pList by reference and never changes it. All updates go through the
     * activity, followed by notifyDataSetChanged.
     */
    class BodyCheckListAdapter extends BaseAdapter {

        private LayoutInflater inflater = null;
        private Context context;
        private List<Physical> list;

        public BodyCheckListAdapter(Context context, List<Physical> list) {
            this.inflater = LayoutInflater.from(context);
            this.context = context;
            this.list = list;
        }

        public int getCount() {
            return this.list.size();
        }

        public Object getItem(int position) {
            return this.list.get(position);
        }

        public long getItemId(int position) {
            // Every row reports id 0, so the click handlers rely on position instead.
            return 0L;
        }

        @Override
        public int getViewTypeCount() {
            // Two types match the 0 and 1 returned by getItemViewType, which the swipe list also
            // uses to choose each row's menu. The count must cover every type returned.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            Physical physical = list.get(position);
            // isEdit true gives type 0, the only type that receives edit and delete swipe items.
            return physical.isEdit()?0:1;
        }

        public View getView(int position, View contentView, ViewGroup viewGroup) {
            // A fresh holder is built on every call, but it is replaced by the tagged one when a
            // view is recycled.
            ViewHolder holder = new ViewHolder();
            if (contentView == null) {
                // Both view types inflate the same layout; they differ only in their swipe menu.
                contentView = inflater.inflate(R.layout.body_check_activity_list_item, viewGroup, false);
                holder.name = (TextView) contentView.findViewById(R.id.name);
                holder.startAndEndDate = (TextView) contentView.findViewById(R.id.start_and_end_time);
                holder.status = (TextView) contentView.findViewById(R.id.status);
                contentView.setTag(holder);
            } else {
                holder = (ViewHolder) contentView.getTag();
            }
            Physical physical = list.get(position);
            holder.name.setText(physical.getProjectName());
            holder.startAndEndDate.setText(physical.getStartDate() + " 至 " + physical.getEndDate());
            int status = physical.getStatus();
            // Maps status 0 to 3 to a label and a colour. Any other value sets neither, so a
            // recycled row keeps the previous row's status text and colour.
            switch (status) {
                case 0:
                    holder.status.setText("未开始");
                    holder.status.setTextColor(Color.parseColor("#666666"));
                    break;
                case 1:
                    holder.status.setText("开放预约");
                    holder.status.setTextColor(Color.parseColor("#0000ff"));
                    break;
                case 2:
                    holder.status.setText("进行中");
                    holder.status.setTextColor(Color.parseColor("#36ad2d"));
                    break;
                case 3:
                    holder.status.setText("已结束");
                    holder.status.setTextColor(Color.parseColor("#999999"));
                    break;
            }
            return contentView;
        }

        class ViewHolder {
            public TextView name;
            public TextView startAndEndDate;
            public TextView status;
        }
    }
}
