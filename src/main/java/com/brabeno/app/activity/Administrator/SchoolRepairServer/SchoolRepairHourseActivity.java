/*
 * Shows the buildings of one area, passed in the intent extra "areaId", in a swipe list and lets
 * the administrator open, add or delete them. getAllTeam() fetches the full list for the area and
 * replaces the contents of data, which the HourseAdapter displays. Pull-to-refresh, load-more and
 * a 1102 result from the add/edit screen all call it again. Tapping a row, or the adapter's own
 * click, opens SchoolRepairHourseAddActivity with that item; the title's right button opens the
 * same screen with only areaId, and both use request code 1101. Swiping a row reveals a delete
 * action that calls the server and removes the row on success.
 */
package com.brabeno.app.activity.Administrator.SchoolRepairServer;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.HourseAdapter;
import com.brabeno.app.adapter.OnAdapterClickListener;
import com.brabeno.app.model.Premises;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 楼宇管理
 */
public class SchoolRepairHourseActivity extends NormalActivity implements View.OnClickListener {
    private XSwipeMenuListView listView;
    private ArrayList<Premises> data;
    private HourseAdapter adapter;
    private ImageButton right_button;
    private String areaId;
    /**
     * True from onCreate until the first onResume, so setup and the first load run once; later
     * resumes, such as returning from another screen, do not reload.
     */
    private boolean isOnCreate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isOnCreate = true;
        // Only the layout is set here; views are looked up and wired in the first onResume.
        setContentView(R.layout.sr_hourse_layout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isOnCreate) {
            isOnCreate = false;
            areaId = getIntent().getStringExtra("areaId");
            initTitle();
            initViews();
            getAllTeam();
        }
    }

    /**
     * Shows the back button, which finishes the screen, and the right add button; both report to
     * this activity's onClick.
     */
    private void initTitle() {
        ImageButton leftButton = (ImageButton) findViewById(com.brabeno.app.sxsfdx.R.id.left_button);
        TextView title = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
        leftButton.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        title.setText("楼宇管理");
        title.setTextColor(getResources().getColor(R.color.white));
        title.setTextSize(18.0f);
        leftButton.setOnClickListener(this);
        right_button = (ImageButton) findViewById(R.id.right_button);
        right_button.setVisibility(View.VISIBLE);
        right_button.setBackgroundResource(R.drawable.add_friend_button);
        right_button.setOnClickListener(this);
    }

    private void initViews() {
        // The same list object is handed to the adapter; getAllTeam and deleteById change it in
        // place and then call notifyDataSetChanged, so it must not be swapped for a new list.
        data = new ArrayList<Premises>();
        listView = (XSwipeMenuListView) findViewById(com.brabeno.app.sxsfdx.R.id.listView);
        adapter = new HourseAdapter(this, data, new OnAdapterClickListener() {

            @Override
            public void onClick(Object item, int position, int type) {
                Premises premises = (Premises) item;
                startActivityForResult(new Intent(SchoolRepairHourseActivity.this,
                        SchoolRepairHourseAddActivity.class).putExtra("item", premises), 1101);
            }
        });
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Premises item = (Premises) parent.getItemAtPosition(position);
                startActivityForResult(new Intent(SchoolRepairHourseActivity.this,
                        SchoolRepairHourseAddActivity.class).putExtra("item", item), 1101);
            }
        });

        // Both gestures run the same full reload, so load-more fetches the whole list again rather
        // than another page.
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                getAllTeam();
            }

            @Override
            public void onLoadMore() {
                getAllTeam();
            }
        });
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
                // dp2px turns 90dp into pixels for the current screen density.
                deleteItem.setWidth(dp2px(90));
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(18);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);
            }
        };
        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {

            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // position indexes data as it was when the row was swiped; the menu has a single
                // item, so index 0 is delete.
                Premises item = data.get(position);
                switch (index) {
                    case 0:
                        // 删除
                        deleteById(item.getId(), position);
                        break;

                }
            }
        });
        // Hidden, but its click is still wired and opens SchoolRepairAddTeamActivity with the
        // current row count as "num".
        View tv_reply = findViewById(R.id.tv_reply);
        tv_reply.setVisibility(View.GONE);
        tv_reply.setOnClickListener(this);
    }

    /**
     * 删除楼宇
     */
    private void deleteById(final String id, final int position) {
        // An empty id shows a toast and sends no request.
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(id)) {
            showCustomToast("id不能为空");
            return;
        }
        // The progress indicator stays up until stopProcess runs in the success, JSON-error or
        // failure path.
        showProcess();
        String url = "http://server.example:8080/api/app/areaPremises/deletePremises";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("premisesId", id);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.DELETE, url, params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            Logs.log("dogetMySendNotes**************************" + result);
                            JSONObject object = new JSONObject(result);
                            // Only code 200 removes the row at the captured position; any other
                            // code shows the code and message and leaves the list as it is. A
                            // reply without "code" just closes the progress indicator.
                            if (object != null && object.has("code")) {
                                if (object.optInt("code") == 200) {
                                    data.remove(position);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    showCustomToast(object.optInt("code") + " " + object.optString("message"));
                                }
                            }
                            stopProcess();
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                    }


                    @Override
                    public void onFailure(HttpException e, String s) {
                        showCustomToast("数据异常，请稍后重试.");
                        stopProcess();
                    }
                });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.brabeno.app.sxsfdx.R.id.left_button:
                finish();
                break;
            case R.id.right_button:
                startActivityForResult(new Intent(SchoolRepairHourseActivity.this,
                        SchoolRepairHourseAddActivity.class).putExtra("areaId", areaId), 1101);
                break;
            case R.id.tv_reply:
                Intent intent = new Intent();
                intent.setClass(SchoolRepairHourseActivity.this, SchoolRepairAddTeamActivity.class).putExtra("num", data.size());
                startActivity(intent);
                break;
            case R.id.title_left_text:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the add and the edit launch use request code 1101, and a 1102 result triggers a
        // full reload; any other result leaves the list unchanged.
        if (requestCode == 1101 && resultCode == 1102) {
            getAllTeam();
        }
    }

    /**
     * Ends both the refresh and the load-more indicators, since either gesture may have started
     * the request.
     */
    private void stopListViewLoadMore() {
        listView.stopLoadMore();
        listView.stopRefresh();
    }

    /**
     * Loads every building for areaId, sending the user and college ids as query parameters.
     * Without areaId it shows a toast and returns before any request is made.
     */
    private void getAllTeam() {
        if (TextUtils.isEmpty(areaId)) {
            showCustomToast("区域id为空");
            return;
        }
        showProcess();
        String mySendNoteUrl = "http://server.example:8080/api/app/repair/setting/area/premises/get";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("areaId", areaId);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            Logs.log("根据条件获取承修组**************************" + result);
                            JSONObject object = new JSONObject(result);
                            // Possible outcomes: code 200 with a non-empty body replaces data;
                            // code 200 with an empty array or no body shows "no more data" and
                            // keeps the old rows; another code with a message shows both; anything
                            // else shows a generic error.
                            if (object != null && object.has("code") && object.optInt("code") == 200) {
                                if (object.has("body")) {
                                    JSONArray body = object.getJSONArray("body");
                                    // This local list shadows the data field, which is why the
                                    // field is reached as SchoolRepairHourseActivity.this.data
                                    // below.
                                    List<Premises> data = JSONBuilder.getBuilder().jsonToObjects(body.toString(), Premises.class);
                                    if (data != null) {
                                        if (data.size() <= 0) {
                                            showCustomToast("没有更多数据了");
                                        } else {
                                            // clear plus addAll keeps the adapter's list object,
                                            // so the whole list is replaced in place rather than
                                            // appended to.
                                            SchoolRepairHourseActivity.this.data.clear();
                                            SchoolRepairHourseActivity.this.data.addAll(data);
                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                } else {
                                    showCustomToast("没有更多数据了");
                                }

                            } else if (object != null && object.has("code") && object.has("message")) {
                                showCustomToast(object.optInt("code") + " : " + object.optString("message"));
                            } else {
                                showCustomToast("发送失败，稍后请重试");
                            }
                            // The progress and list indicators are closed on every path, including
                            // JSON errors and network failure.
                            stopProcess();
                            stopListViewLoadMore();
                        } catch (JSONException e) {
                            stopProcess();
                            stopListViewLoadMore();
                            e.printStackTrace();
                        }
                    }


                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        stopListViewLoadMore();
                        showCustomToast("获取数据失败");
                    }
                });
    }


}
