/*
 * Shows college bus timetables in three tabs, each backed by a swipe-enabled list, and lets the
 * user switch between a by-time view and a by-station view. The selected tab (tag) and view mode
 * (category) choose the endpoint, the type query parameter and which of six list and adapter pairs
 * receives the parsed response: the first three adapters show by-time data and the last three show
 * by-station data, swapped into the same three list views. Tab changes, pull-to-refresh, the mode
 * buttons, a successful delete and a resume with isRefresh set each reload only the current tab.
 * Unless the screen is opened with isOnlyLook, rows offer edit and delete swipe actions and a
 * title menu opens the add-schedule and station-setup screens.
 */
package com.brabeno.app.activity.CollegeBus;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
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
import com.brabeno.app.activity.CollegeBus.model.CarSchedule;
import com.brabeno.app.activity.CollegeBus.model.CarWayStation;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.TimeUtils;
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
 * All three lists report pull-to-refresh and load-more to this one listener, so onRefresh relies
 * on tag to tell which list is in front.
 */
public class ScheduleListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {

    /**
     * Fields bound by ButterKnife.bind in initViews stay null until that call.
     */
    @Bind(R.id.menu_btn)
    Button menuBtn;

    @Bind(R.id.tv_tab_1)
    RadioButton tvTab1;

    @Bind(R.id.tv_tab_2)
    RadioButton tvTab2;

    @Bind(R.id.tv_tab_3)
    RadioButton tvTab3;

    @Bind(android.R.id.tabs)
    TabWidget tabs;

    @Bind(R.id.listView1)
    XSwipeMenuListView listView1;

    @Bind(R.id.listView2)
    XSwipeMenuListView listView2;

    @Bind(R.id.listView3)
    XSwipeMenuListView listView3;

    @Bind(android.R.id.tabcontent)
    FrameLayout tabcontent;

    @Bind(R.id.tabhost)
    TabHost tabhost;

    @Bind(R.id.btn_time_order)
    TextView btnTimeOrder;

    @Bind(R.id.btn_line_order)
    TextView btnLineOrder;

    private PopupWindow mPopupWindow;
    /**
     * mlist1 to mlist3 hold by-time results for tabs 1 to 3, and mlist4 to mlist6 hold by-station
     * results. Each adapter keeps a reference to its list, so refilling these lists in place and
     * calling notifyDataSetChanged updates the rows.
     */
    private List<CarSchedule> mlist1 = new ArrayList<CarSchedule>();
    private List<CarSchedule> mlist2 = new ArrayList<CarSchedule>();
    private List<CarSchedule> mlist3 = new ArrayList<CarSchedule>();
    private List<CarSchedule> mlist4 = new ArrayList<CarSchedule>();
    private List<CarSchedule> mlist5 = new ArrayList<CarSchedule>();
    private List<CarSchedule> mlist6 = new ArrayList<CarSchedule>();
    private ScheduleListAdapter mAdapter1;
    private ScheduleListAdapter mAdapter2;
    private ScheduleListAdapter mAdapter3;
    private LinesScheduleListAdapter mAdapter4;
    private LinesScheduleListAdapter mAdapter5;
    private LinesScheduleListAdapter mAdapter6;
    /**
     * Current tab from 1 to 3, kept in step by the tab-change listener. requestDatas sends it as
     * type tag minus 1, so tab 3 sends type 2.
     */
    private int tag = 1;
    /**
     * Read from the launching intent and false by default. When true, the title menu is hidden and
     * no swipe actions are set up.
     */
    private boolean isOnlyLook = false;
    /**
     * Shared by all three lists. It is created only when isOnlyLook is false, so it stays null in
     * view-only mode.
     */
    private SwipeMenuCreator creator;
    private int category = 0;//0:按时间,1:按站台

    /**
     * Static, so it outlives a single instance. When it is true at onResume it is cleared and the
     * current tab is reloaded once. onCreate clears it so a value left by an earlier instance does
     * not add a reload.
     */
    public static boolean isRefresh = false;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule_list);
        isRefresh = false;
        isOnlyLook = getIntent().getBooleanExtra("isOnlyLook", false);
        initViews();
        // The initial load uses the tag left by initViews, which may already have switched to tab
        // 2.
        requestDatas(tag);
    }

    public void onResume() {
        super.onResume();
        if (isRefresh) {
            // Cleared before the reload so that one signal gives exactly one reload.
            isRefresh = false;
            requestDatas(tag);
        }
    }

    private void initViews() {
        // Must run before any bound field is touched in the rest of initViews.
        ButterKnife.bind(this);
        tvTab1.setOnClickListener(new MyOnClickListener(0));
        tvTab2.setOnClickListener(new MyOnClickListener(1));
        tvTab3.setOnClickListener(new MyOnClickListener(2));
        // TabHost needs setup before tabs can be added when it is not hosted by a TabActivity.
        tabhost.setup();
        // The ids tab1 to tab3 must match the strings compared in the tab-change listener. Each
        // tab's content is one of the existing list views.
        tabhost.addTab(tabhost.newTabSpec("tab1")
                .setIndicator("1")
                .setContent(R.id.listView1));

        tabhost.addTab(tabhost.newTabSpec("tab2")
                .setIndicator("2")
                .setContent(R.id.listView2));

        tabhost.addTab(tabhost.newTabSpec("tab3")
                .setIndicator("3")
                .setContent(R.id.listView3));

        // Keeps the radio buttons' checked state and colours and the tag field in step with the
        // TabHost, then refetches, so a tab's data is reloaded each time it is selected.
        tabhost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                if (tabId.equals("tab1")) {
                    tvTab1.setTextColor(Color.parseColor("#ffffff"));
                    tvTab2.setTextColor(Color.parseColor("#333333"));
                    tvTab3.setTextColor(Color.parseColor("#333333"));
                    tvTab1.setChecked(true);
                    tvTab2.setChecked(false);
                    tvTab3.setChecked(false);
                    tag = 1;
                } else if (tabId.equals("tab2")) {
                    tvTab1.setTextColor(Color.parseColor("#333333"));
                    tvTab2.setTextColor(Color.parseColor("#ffffff"));
                    tvTab3.setTextColor(Color.parseColor("#333333"));
                    tvTab1.setChecked(false);
                    tvTab2.setChecked(true);
                    tvTab3.setChecked(false);
                    tag = 2;
                } else if (tabId.equals("tab3")) {
                    tvTab1.setTextColor(Color.parseColor("#333333"));
                    tvTab2.setTextColor(Color.parseColor("#333333"));
                    tvTab3.setTextColor(Color.parseColor("#ffffff"));
                    tvTab1.setChecked(false);
                    tvTab2.setChecked(false);
                    tvTab3.setChecked(true);
                    tag = 3;
                }

                requestDatas(tag);
            }
        });

        // On a weekend the second tab (type 1) is preselected. Switching to index 1 fires the
        // listener registered above, which sets tag to 2 before onCreate sends its own request.
        // Index 0 is already current after the first addTab, so on weekdays no change event fires
        // and tag keeps its default of 1.
        String dateStr = TimeUtils.getDateString();
        if (TimeUtils.isWeekend(dateStr)) {
            tabhost.setCurrentTab(1);
        } else {
            tabhost.setCurrentTab(0);
        }

        // Pull-to-refresh is on and the load-more footer is hidden, so onLoadMore only has to
        // reset state.
        listView1.setPullRefreshEnable(true);
        listView1.setPullLoadNotShow();
        listView1.setXListViewListener(this);
        mAdapter1 = new ScheduleListAdapter(context, mlist1);
        listView1.setAdapter(mAdapter1);

        listView2.setPullRefreshEnable(true);
        listView2.setPullLoadNotShow();
        listView2.setXListViewListener(this);
        mAdapter2 = new ScheduleListAdapter(context, mlist2);
        listView2.setAdapter(mAdapter2);

        listView3.setPullRefreshEnable(true);
        listView3.setPullLoadNotShow();
        listView3.setXListViewListener(this);
        mAdapter3 = new ScheduleListAdapter(context, mlist3);
        listView3.setAdapter(mAdapter3);

        if (isOnlyLook) {
            menuBtn.setVisibility(View.GONE);
        } else {
            menuBtn.setVisibility(View.VISIBLE);
            menuBtn.setOnClickListener(this);
            // Each row gets two 90 dp actions. Their order matters, because the menu listeners
            // switch on index 0 for edit and 1 for delete.
            creator = new SwipeMenuCreator() {
                @Override
                public void create(SwipeMenu menu) {
                    SwipeMenuItem modifyItem = new SwipeMenuItem(context);
                    modifyItem.setBackground(new ColorDrawable(Color.parseColor("#33d359")));
                    modifyItem.setWidth(dp2px(90));
                    modifyItem.setTitle("编辑");
                    modifyItem.setTitleSize(14);
                    modifyItem.setTitleColor(Color.WHITE);
                    menu.addMenuItem(modifyItem);

                    SwipeMenuItem delItem = new SwipeMenuItem(context);
                    delItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                    delItem.setWidth(dp2px(90));
                    delItem.setTitle("删除");
                    delItem.setTitleSize(14);
                    delItem.setTitleColor(Color.WHITE);
                    menu.addMenuItem(delItem);
                }
            };

            listView1.setMenuCreator(creator);
            listView2.setMenuCreator(creator);
            listView3.setMenuCreator(creator);

            // position indexes mlist1 directly, which matches the rows only while listView1 shows
            // mAdapter1. That is why by-station mode removes the swipe menus.
            listView1.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
                @Override
                public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                    final CarSchedule carschedule = mlist1.get(position);
                    switch (index) {
                        case 0:
                            //编辑
                            startActivity(new Intent(context, ScheduleSetActivity.class).putExtra("schedule", carschedule));
                            break;
                        case 1:
                            //删除
                            CustomDialog(context, "提示", "是否删除该时刻表？", 0);
                            okButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    doDelete(carschedule.getId());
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
                    }
                }
            });

            // Same as the listView1 handler, but rows index mlist2.
            listView2.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
                @Override
                public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                    final CarSchedule carschedule = mlist2.get(position);
                    switch (index) {
                        case 0:
                            //编辑
                            startActivity(new Intent(context, ScheduleSetActivity.class).putExtra("schedule", carschedule));
                            break;
                        case 1:
                            //删除
                            CustomDialog(context, "提示", "是否删除该时刻表？", 0);
                            okButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    doDelete(carschedule.getId());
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
                    }
                }
            });

            // Same as the listView1 handler, but rows index mlist3.
            listView3.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
                @Override
                public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                    final CarSchedule carschedule = mlist3.get(position);
                    switch (index) {
                        case 0:
                            //编辑
                            startActivity(new Intent(context, ScheduleSetActivity.class).putExtra("schedule", carschedule));
                            break;
                        case 1:
                            //删除
                            CustomDialog(context, "提示", "是否删除该时刻表？", 0);
                            okButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    doDelete(carschedule.getId());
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
                    }
                }
            });
        }

        // The by-station adapters are created in both modes but are attached to the lists only
        // when the by-station button is clicked.
        mAdapter4 = new LinesScheduleListAdapter(context, mlist4);
        mAdapter5 = new LinesScheduleListAdapter(context, mlist5);
        mAdapter6 = new LinesScheduleListAdapter(context, mlist6);


        // Both mode buttons are handled in this activity's onClick.
        btnTimeOrder.setOnClickListener(this);
        btnLineOrder.setOnClickListener(this);
    }

    @Override
    public void onRefresh() {
        // Without a network this only shows a toast. The refresh time is stamped only on the
        // current tab's list, in month-day hour:minute:second format.
        if (NetworkState.hasInternet(this)) {
            if (tag == 1) {
                listView1.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            } else if (tag == 2) {
                listView2.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            } else if (tag == 3) {
                listView3.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            }
            requestDatas(tag);

        } else {
            showCustomToast("当前无可用网络");
        }
        // All three indicators stop as soon as the request is sent, not when the response arrives.
        // Stopping all three covers whichever list was pulled. doDelete also calls this method to
        // reload.
        listView1.stopRefresh();
        listView2.stopRefresh();
        listView3.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        // The load-more footer is hidden, so there is nothing to load and the state is only reset.
        listView1.stopLoadMore();
        listView2.stopLoadMore();
        listView3.stopLoadMore();
    }

    /**
     * Sends an asynchronous GET for one tab and mode. The progress indicator starts here and is
     * stopped on every outcome in the callback.
     */
    private void requestDatas(final int tag) {
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        // A cache expiry of 0 keeps a repeated GET from being answered from the HttpUtils cache,
        // so each refresh goes to the server.
        http.configCurrentHttpCacheExpiry(0);
        RequestParams params = HttpTools.getRequestParams();
        String webApiUrl;
        // Credentials are sent only when checkUserState passes. collegeId is always sent, read
        // from the static field on CollegeBusIndexActivity.
        if (checkUserState()) {
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        }
        params.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
        // category chooses the endpoint: 0 fetches the plain schedule and any other value fetches
        // the via-station schedule.
        if (category == 0) {
            webApiUrl = "http://server.example:8080/api/app/schoolcar/getSchedule";
        } else {
            webApiUrl = "http://server.example:8080/api/app/schoolcar/getViaSchedule";
        }
        // tag 1 to 3 maps to type 0 to 2. Any other tag sends no type.
        if (tag == 1) {
            params.addQueryStringParameter("type", "0");
        } else if (tag == 2) {
            params.addQueryStringParameter("type", "1");
        } else if (tag == 3) {
            params.addQueryStringParameter("type", "2");
        }

        http.send(HttpRequest.HttpMethod.GET, webApiUrl, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info", "get schedule list:" + tag + " " + responseInfo.result);
                try {
                    // A body that is not JSON throws JSONException, which is handled at the end.
                    JSONObject obj = new JSONObject(responseInfo.result);
                    Log.d("info", "code" + String.valueOf(obj.optInt("code")));
                    if (obj.optInt("code") == 200) {
                        stopProcess();

                        // tag here is the parameter captured when the request was sent, so the
                        // result fills that tab's list even if the user has moved to another tab.
                        // category is the field read when the response arrives, so a mode switch
                        // in between routes the result to the other mode's lists.
                        if (category == 0) {
                            if (tag == 1) {
                                // getJSONArray throws JSONException when body is missing or is not
                                // an array, so the list is left untouched.
                                JSONArray jsonlist = obj.getJSONArray("body");
                                List<CarSchedule> list = JSONBuilder.getBuilder().jsonToObjects(jsonlist.toString(), CarSchedule.class);
                                // The list is cleared before the null check, so a null or empty
                                // conversion result empties the tab instead of leaving old rows.
                                mlist1.clear();
                                if (list != null && list.size() > 0) {
                                    mlist1.addAll(list);
                                }
                                mAdapter1.notifyDataSetChanged();
                            } else if (tag == 2) {
                                JSONArray jsonlist = obj.getJSONArray("body");
                                List<CarSchedule> list = JSONBuilder.getBuilder().jsonToObjects(jsonlist.toString(), CarSchedule.class);
                                mlist2.clear();
                                if (list != null && list.size() > 0) {
                                    mlist2.addAll(list);
                                }
                                mAdapter2.notifyDataSetChanged();
                            } else if (tag == 3) {
                                JSONArray jsonlist = obj.getJSONArray("body");
                                List<CarSchedule> list = JSONBuilder.getBuilder().jsonToObjects(jsonlist.toString(), CarSchedule.class);
                                mlist3.clear();
                                if (list != null && list.size() > 0) {
                                    mlist3.addAll(list);
                                }
                                mAdapter3.notifyDataSetChanged();
                            }
                        } else {
                            if (tag == 1) {
                                JSONArray jsonlist = obj.getJSONArray("body");
                                List<CarSchedule> list = JSONBuilder.getBuilder().jsonToObjects(jsonlist.toString(), CarSchedule.class);
                                mlist4.clear();
                                if (list != null && list.size() > 0) {
                                    mlist4.addAll(list);
                                }
                                mAdapter4.notifyDataSetChanged();
                            } else if (tag == 2) {
                                JSONArray jsonlist = obj.getJSONArray("body");
                                List<CarSchedule> list = JSONBuilder.getBuilder().jsonToObjects(jsonlist.toString(), CarSchedule.class);
                                mlist5.clear();
                                if (list != null && list.size() > 0) {
                                    mlist5.addAll(list);
                                }
                                mAdapter5.notifyDataSetChanged();
                            } else if (tag == 3) {
                                JSONArray jsonlist = obj.getJSONArray("body");
                                List<CarSchedule> list = JSONBuilder.getBuilder().jsonToObjects(jsonlist.toString(), CarSchedule.class);
                                mlist6.clear();
                                if (list != null && list.size() > 0) {
                                    mlist6.addAll(list);
                                }
                                mAdapter6.notifyDataSetChanged();
                            }
                        }

                    } else {
                        stopProcess();
                        // A non-200 code shows the code followed by the server's message.
                        showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
                    }
                } catch (JSONException e) {
                    // Parse errors only stop the progress indicator and show no message.
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Transport failures show a generic failure toast.
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }

    /**
     * Sends an asynchronous DELETE for one schedule id with the token and user id. On code 200 it
     * reloads the current tab through onRefresh.
     */
    private void doDelete(String id) {
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("id", id);
        String webApiUrl = "http://server.example:8080/api/app/schoolcar/deleteSchedule";
        http.send(HttpRequest.HttpMethod.DELETE, webApiUrl, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Progress is stopped before parsing, so the JSON failure path below needs no
                // extra stopProcess.
                stopProcess();
                Log.d("Info", "carschedule do delete***" + responseInfo.result);
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    Log.d("Info", "code" + String.valueOf(obj.optInt("code")));
                    if (obj.optInt("code") == 200) {
                        showCustomToast("删除成功");
                        // onRefresh checks the network again and reloads only the current tab,
                        // which holds the row that was swiped.
                        onRefresh();
                    } else {
                        showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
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
    public void onClick(View v) {
        // The base class sees every click first. The ids below add this screen's menu and mode
        // buttons.
        super.onClick(v);
        if (v.getId() == R.id.menu_btn) {
            showTitleMenu();
        } else if (v.getId() == R.id.btn_time_order) {
            // Switches to by-time mode: category 0, the time button highlighted and the line
            // button greyed.
            category = 0;
            btnTimeOrder.setTextColor(Color.parseColor("#1887FF"));
            btnLineOrder.setTextColor(Color.parseColor("#333333"));
            // Swipe menus come back only when editing is allowed. In view-only mode creator is
            // null anyway.
            if (isOnlyLook) {
                listView1.setMenuCreator(null);
                listView2.setMenuCreator(null);
                listView3.setMenuCreator(null);
            } else {
                listView1.setMenuCreator(creator);
                listView2.setMenuCreator(creator);
                listView3.setMenuCreator(creator);
            }

            // Swapping the adapter shows each list's last by-time results at once, and the request
            // then refreshes only the current tab.
            listView1.setAdapter(mAdapter1);
            listView2.setAdapter(mAdapter2);
            listView3.setAdapter(mAdapter3);
            requestDatas(tag);

        } else if (v.getId() == R.id.btn_line_order) {
            // Switches to by-station mode. Swipe menus are removed because their handlers index
            // mlist1 to mlist3, which do not back the by-station adapters.
            category = 1;
            btnLineOrder.setTextColor(Color.parseColor("#1887FF"));
            btnTimeOrder.setTextColor(Color.parseColor("#333333"));
            listView1.setMenuCreator(null);
            listView2.setMenuCreator(null);
            listView3.setMenuCreator(null);

            // The other two tabs keep showing whatever their by-station lists held until each is
            // selected and reloaded.
            listView1.setAdapter(mAdapter4);
            listView2.setAdapter(mAdapter5);
            listView3.setAdapter(mAdapter6);
            requestDatas(tag);

        }
    }

    /**
     * Toggles a drop-down menu anchored below the title bar: a tap while it is showing closes it,
     * and otherwise it opens.
     */
    private void showTitleMenu() {
        View view = findViewById(R.id.rl_title);
        View titlePopupView = LayoutInflater.from(context).inflate(R.layout.car_schedule_top_menu_layout, null);
        TextView btn_add = (TextView) titlePopupView.findViewById(R.id.add_schedule);
        final TextView btn_config = (TextView) titlePopupView.findViewById(R.id.station_set);

        if (mPopupWindow == null) {
            // The window is built on the first call and then reused. The last argument makes it
            // focusable.
            mPopupWindow = new PopupWindow(titlePopupView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        }
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        Bitmap bitmap = null;
        // A background drawable is set so that touches outside the window can dismiss it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), bitmap));
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        } else {
            mPopupWindow.showAsDropDown(view);
        }
        // Each option closes the popup before starting its screen, so it is not left open behind
        // the new activity.
        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                startActivity(new Intent(context, ScheduleSetActivity.class));
            }
        });
        btn_config.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                startActivity(new Intent(context, StationSetActivity.class));
            }
        });
    }

    /**
     * Maps a radio button to tab index 0 to 2. Setting the current tab fires the tab-change
     * listener, which updates the checked state, colours and tag and then reloads.
     */
    public class MyOnClickListener implements View.OnClickListener {
        private int index = 0;

        public MyOnClickListener(int i) {
            index = i;
        }

        public void onClick(View v) {
            tabhost.setCurrentTab(index);
        }

    }

    /**
     * Shows by-time rows. The list it displays is the activity's own list object, so the activity
     * refills it in place and calls notifyDataSetChanged.
     */
    class ScheduleListAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        private List<CarSchedule> list;
        private Context context;

        public ScheduleListAdapter(Context context, List<CarSchedule> list) {
            this.inflater = LayoutInflater.from(context);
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
            // Every row reports id 0, so this adapter gives no usable item ids.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row reuses the holder stored in its tag, so findViewById runs only when a
            // row is first inflated.
            ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.schedule_list_item, parent, false);
                holder.order = (TextView) convertView.findViewById(R.id.tv_order);
                holder.startStop = (TextView) convertView.findViewById(R.id.start_stop);
                holder.startTime = (TextView) convertView.findViewById(R.id.start_time);
                holder.duration = (TextView) convertView.findViewById(R.id.duration);
                holder.endStop = (TextView) convertView.findViewById(R.id.end_stop);
                holder.endTime = (TextView) convertView.findViewById(R.id.end_time);
                holder.stops = (TextView) convertView.findViewById(R.id.stops);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            CarSchedule schedule = list.get(position);
            // Row numbers start at 1, so position 0 shows "1".
            holder.order.setText("" + (position + 1));
            holder.startTime.setText(schedule.getStartTime());
            // An empty cost shows only the minutes suffix, and the end time is then cleared below.
            holder.duration.setText(schedule.getCostMin() + "分钟");
            if(!TextUtils.isEmpty(schedule.getCostMin())) {
                // Integer.parseInt throws NumberFormatException for a non-numeric cost. The end
                // time comes from setPlusHourMin, given the start time, 0 hours and the parsed
                // minutes.
                int mins = Integer.parseInt(schedule.getCostMin());
                setPlusHourMin(holder.endTime, schedule.getStartTime(), 0, mins);
            }else{
                holder.endTime.setText("");
            }
            // The first station is the start and the last is the end, and only the stations
            // between them are listed. For example, stations A, B, C, D give start A, end D and
            // the via line B,C. With one or two stations the row shows the direct label.
            List<CarWayStation> stops = schedule.getCarWayStations();
            if (stops != null && stops.size() > 0) {
                holder.startStop.setText(stops.get(0).getName());
                holder.endStop.setText(stops.get(stops.size() - 1).getName());
                if (stops.size() > 2) {
                    StringBuilder sb = new StringBuilder();
                    for (int i = 1; i < stops.size() - 1; i++) {
                        sb.append(stops.get(i).getName() + ",");
                    }
                    // Each middle station is appended with a trailing comma, so the last comma is
                    // removed. B and C build "B,C," and end as "B,C".
                    if(sb.toString().endsWith(",")){
                        sb.deleteCharAt(sb.lastIndexOf(","));
                    }
                    holder.stops.setText("途经站：" + sb.toString());
                } else {
                    holder.stops.setText("途经站：直达");
                }
            } else {
                holder.stops.setText("");
            }
            return convertView;
        }

        /**
         * Appends to the shared list without notifying, so the caller must call
         * notifyDataSetChanged.
         */
        public void addItemLast(List<CarSchedule> datas) {
            list.addAll(datas);
        }

        class ViewHolder {

            public TextView order;
            public TextView startStop;
            public TextView startTime;
            public TextView duration;
            public TextView endStop;
            public TextView endTime;
            public TextView stops;

        }
    }

    /**
     * Shows by-station rows: the via-station text and the departure times, from the same
     * shared-list arrangement as the by-time adapter.
     */
    class LinesScheduleListAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        private List<CarSchedule> list;
        private Context context;

        public LinesScheduleListAdapter(Context context, List<CarSchedule> list) {
            this.inflater = LayoutInflater.from(context);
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

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.schedule_lines_list_item, parent, false);
                holder.viaStations = (TextView) convertView.findViewById(R.id.via_station);
                holder.startTimes = (TextView) convertView.findViewById(R.id.start_times);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            CarSchedule schedule = list.get(position);
            holder.viaStations.setText(schedule.getViaStation());
            String times = schedule.getTime();
            // A space is put before each comma so the times can wrap. For example, "07:00,07:30"
            // becomes "07:00 ,07:30".
            if (times.contains(",")) {
                times = times.replaceAll(",", " ,");
            }
            // Renders a grey label, a line break, then the times in bold in a darker grey.
            holder.startTimes.setText(Html.fromHtml("<font color=#666666 >出车时间:</font><br><font color=#333333 ><b>" + times + "</b></font>"));
            return convertView;
        }

        /**
         * Appends without notifying, so the caller must call notifyDataSetChanged.
         */
        public void addItemLast(List<CarSchedule> datas) {
            list.addAll(datas);
        }

        class ViewHolder {

            public TextView viaStations;
            public TextView startTimes;

        }
    }
}
