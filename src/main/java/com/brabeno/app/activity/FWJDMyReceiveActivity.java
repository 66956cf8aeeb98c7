/*
 * Shows a searchable, paged list of service feedback acceptances for the signed-in user, loaded by
 * a GET request that carries user, token, college, an optional search keyword and a reply filter.
 * onRefresh and onLoadMore set the isRefresh or isLoadMore flag and then call getNotices. Its
 * response callback reads those flags to decide whether to clear the list before appending and
 * which list indicator to stop. The keyword comes from the search box's search action and the
 * reply filter from a two-item popup menu under the title's right button, and each change starts a
 * fresh refresh. Tapping a row opens a detail screen with the chosen bean and its feedback.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.adapter.FWJDMyReceiveListAdapter;
import com.brabeno.app.model.FeedbackAcceptBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.widget.WrapWidthListView;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的服务受理
 */
public class FWJDMyReceiveActivity extends NormalActivity implements View.OnClickListener, XSwipeMenuListView.IXListViewListener {
    private static final String TAG = "PopupWindowActivity";
    private XSwipeMenuListView listView;
    private FWJDMyReceiveListAdapter adapter;
    /**
     * Backing list shared with the adapter; it is changed in place and the adapter is notified
     * afterwards, so the adapter always reads this same list instance.
     */
    private List<FeedbackAcceptBean> data = new ArrayList<FeedbackAcceptBean>();

    /**
     * Search text sent as searchContent; while null or empty, no search parameter is added to the
     * request.
     */
    private String keyWord;
    private PopupWindow pop;
    private ListView menulist;
    private View layout;
    /**
     * Reply filter sent on every request: the first popup item sets "0" and the second sets "1",
     * and it starts at "0".
     */
    private String reply = "0";

    private ImageButton right_button;
    /**
     * 等于1是显示等于0的时候是没有显示
     */
    private int state;
    /**
     * Set before a request and read by its callback to choose between replacing the list (refresh)
     * and appending to it (load more); each callback path resets whichever flag was set.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;
    /**
     * Rows for the popup menu, each keyed by menuItemName to match the SimpleAdapter's from/to
     * mapping.
     */
    private List<Map<String, String>> list = new ArrayList<Map<String, String>>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fwjd_my_receive_layout);
        initTitle();
        initViews();
        // The first load goes through onRefresh so that isRefresh is set and the list starts from
        // the first page.
        onRefresh();
    }

    private void initTitle() {
        ImageButton left_button = (ImageButton) findViewById(R.id.left_button);
        TextView notice_tv = (TextView) findViewById(R.id.titleTxt);
        left_button.setVisibility(View.VISIBLE);
        notice_tv.setVisibility(View.VISIBLE);
        notice_tv.setText("我的服务受理");
        notice_tv.setTextColor(getResources().getColor(R.color.white));
        notice_tv.setTextSize(18);
        left_button.setOnClickListener(this);

        right_button = (ImageButton) findViewById(R.id.right_button);
        right_button.setVisibility(View.VISIBLE);
        right_button.setOnClickListener(this);
    }

    private void initViews() {
        listView = (XSwipeMenuListView) findViewById(R.id.listView);
        adapter = new FWJDMyReceiveListAdapter(this, data);
        listView.setAdapter(adapter);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int p, long id) {
                Logs.log("p=" + p);
                // Adapter position p maps to data index p - 1, so p = 1 opens the first bean;
                // positions outside 1..data.size(), such as p = 0, are ignored.
                if (p - 1 >= 0 && p - 1 < data.size() && data.get(p - 1) != null) {
                    startActivity(new Intent(FWJDMyReceiveActivity.this, FWJDMineDetailActivity.class).putExtra
                            ("feedbackAcceptBean", (Serializable) data.get(p - 1)).putExtra("FeedbackBean", data.get(p -
                            1).getFeedback()));
                }
            }
        });
        //添加搜索
        EditText search_tv = (EditText) findViewById(R.id.search_tv);
        search_tv.setText("");
        search_tv.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean isFlag = false;
                // Only the keyboard search action runs a query; returning true consumes that
                // event, while other actions return false and keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Logs.log(v.getText().toString());
                    keyWord = v.getText().toString();
                    onRefresh();
                    isFlag = true;
                }
                return isFlag;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_button:
            case R.id.title_lefttext:
                finish();
                break;
            // The right title button toggles the filter popup; see showPopWindow for the open and
            // close logic.
            case R.id.right_button:
                showPopWindow();
            default:
                break;
        }
    }


    /**
     * Requests one page; an empty lastId asks for the first page, otherwise the id of the last
     * loaded row is sent as the paging cursor. The progress dialog shown here is stopped on every
     * success, error and failure path.
     */
    private void getNotices(final String lastId) {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        if (!TextUtils.isEmpty(lastId)) {
            params.addQueryStringParameter("lastId", lastId);
        }
        if (!TextUtils.isEmpty(keyWord)) {
            params.addQueryStringParameter("searchContent", keyWord);
        }

        // TOKENINFO and USERINFO in AppConstants must already be filled before this screen loads,
        // since their getters are called without checks.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
        params.addQueryStringParameter("reply", reply);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/app/feedback/userFeedback/accept/getFeedbackAccepts", params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String string = responseInfo.result.toString();
                    JSONObject jo = new JSONObject(string);
                    // A response counts as successful only with code 200; another code, a missing
                    // body or a JSON parse error shows a toast and stops the indicators, leaving
                    // data unchanged.
                    if (jo != null && jo.has("code") && jo.optInt("code") == 200) {
                        if (jo.has("body")) {
                            JSONArray jarray = jo.getJSONArray("body");
                            List<FeedbackAcceptBean> datatemp = JSONBuilder.getBuilder().jsonToObjects(jarray.toString(), FeedbackAcceptBean.class);
                            // Both branches do the same work: a refresh clears data before
                            // appending, so it replaces the list, while a load-more appends after
                            // the rows already shown.
                            if (datatemp == null || datatemp.size() == 0) {
                                stopProcess();
                                if (isRefresh) {
                                    isRefresh = false;
                                    listView.stopRefresh();
                                    data.clear();
                                }
                                if (isLoadMore) {
                                    isLoadMore = false;
                                    listView.stopLoadMore();
                                }
                                data.addAll(datatemp);
                                adapter.notifyDataSetChanged();
                            } else {
                                stopProcess();
                                if (isRefresh) {
                                    isRefresh = false;
                                    listView.stopRefresh();
                                    data.clear();
                                }
                                if (isLoadMore) {
                                    isLoadMore = false;
                                    listView.stopLoadMore();
                                }
                                data.addAll(datatemp);
                                adapter.notifyDataSetChanged();
                            }

                        } else {
                            stopProcess();
                            showCustomToast("查询失败，请稍后再试");
                            if (isRefresh) {
                                isRefresh = false;
                                listView.stopRefresh();
                            }

                            if (isLoadMore) {
                                isLoadMore = false;
                                listView.stopLoadMore();
                            }
                        }

                    } else {
                        stopProcess();
                        showCustomToast("查询失败，请稍后再试");
                        if (isRefresh) {
                            isRefresh = false;
                            listView.stopRefresh();
                        }

                        if (isLoadMore) {
                            isLoadMore = false;
                            listView.stopLoadMore();
                        }
                    }
                } catch (JSONException e) {
                    stopProcess();
                    showCustomToast(e.getMessage());
                    if (isRefresh) {
                        isRefresh = false;
                        listView.stopRefresh();
                    }

                    if (isLoadMore) {
                        isLoadMore = false;
                        listView.stopLoadMore();
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("查询失败，请稍后再试");
                if (isRefresh) {
                    isRefresh = false;
                    listView.stopRefresh();
                }

                if (isLoadMore) {
                    isLoadMore = false;
                    listView.stopLoadMore();
                }
            }
        });
    }

    private void showPopWindow() {
        // Acts as a toggle: if the popup was opened and is still showing, it is dismissed;
        // otherwise a new popup is built. Because state starts at 0, the check short-circuits
        // before pop is read on the first call, when pop has not been created yet.
        if (state == 1 && pop.isShowing()) {
            state = 0;
            pop.dismiss();
        } else {
            // The menu list and popup are rebuilt from scratch on every open, so clearing first
            // keeps the menu at exactly two rows.
            list.clear();
            Map<String, String> map1 = new HashMap<String, String>();
            map1.put("menuItemName", "未反馈");
            list.add(map1);
            Map<String, String> map2 = new HashMap<String, String>();
            map2.put("menuItemName", "已反馈");
            list.add(map2);
            layout = this.getLayoutInflater().inflate(
                    R.layout.work_popwindow_layout, null, true);
            menulist = (WrapWidthListView) layout.findViewById(R.id.menulist);
            SimpleAdapter listAdapter = new SimpleAdapter(FWJDMyReceiveActivity.this, list,
                    R.layout.work_popwindow_list_item, new String[]{
                    "menuItemName"}, new int[]{R.id.menuitem});
            menulist.setAdapter(listAdapter);

            pop = new PopupWindow(FWJDMyReceiveActivity.this);
            pop.setContentView(layout);
            pop.setWidth(LayoutParams.WRAP_CONTENT);
            pop.setHeight(LayoutParams.WRAP_CONTENT);
            // On PopupWindow, a background drawable is what lets the outside-touch and focus
            // settings below dismiss the popup.
            pop.setBackgroundDrawable(new BitmapDrawable());
            pop.update();
            pop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            pop.setTouchable(true);
            pop.setOutsideTouchable(true);
            pop.setFocusable(true);
            // Anchored under the right title button; state = 1 records that this popup was opened,
            // which the toggle check above relies on.
            pop.showAsDropDown(right_button);
            state = 1;
            pop.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // A touch outside the popup closes it and is consumed here; other touches
                    // return false and reach the menu list normally.
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        pop.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            menulist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View v, int p, long id) {
                    // Menu position 0 selects reply "0" and position 1 selects "1"; each dismisses
                    // the popup and refreshes so the list reloads from the first page under the
                    // new filter.
                    switch (p) {
                        case 0:
                            reply = "0";
                            pop.dismiss();
                            onRefresh();
                            break;

                        case 1:
                            reply = "1";
                            pop.dismiss();
                            onRefresh();
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    @Override
    public void onRefresh() {
        // The flag must be set before getNotices so that its callback clears the old rows; the
        // keyword and reply filter stay as last set.
        isRefresh = true;
        getNotices("");
        listView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        if (data.size() > 0) {
            // The last loaded bean's id is the paging cursor; for example, with 10 rows shown,
            // data.get(9).getId() is sent as lastId.
            String lastId = data.get(data.size() - 1).getId();
            isLoadMore = true;
            getNotices(lastId);
        } else {
            // With no rows loaded there is no cursor, so no request is made and only a toast is
            // shown.
            showCustomToast("没有数据了");
        }
        listView.stopLoadMore();
    }

}
