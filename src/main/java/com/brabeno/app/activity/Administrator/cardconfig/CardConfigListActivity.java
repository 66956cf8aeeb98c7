/*
 * Lets an administrator list the mess-hall window entries of one college, add or edit them in
 * AddCollegeCardConfigActivity, and delete them after a confirmation. The selected college id
 * lives in the tag of et_college: it is seeded from the logged-in user and replaced when
 * SelectCollegeActivity returns, and every fetch reads it from there. onRefresh sets isRefresh and
 * calls getCardConfig, whose callback fills categoryList and notifies the adapter. Both editors
 * are opened with request code 1000, and an OK result refreshes the list. A successful delete also
 * refreshes.
 */
package com.brabeno.app.activity.Administrator.cardconfig;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.cardconfig.bean.CollegeMessHallName;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CardConfigListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {
    /**
     * These views are filled by ButterKnife.bind in onCreate, so they are null before that call.
     */
    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.right_button)
    ImageButton right_Button;

    @Bind(R.id.category_list)
    XSwipeMenuListView category_list;
    @Bind(R.id.ll_college)
    LinearLayout ll_college;
    @Bind(R.id.et_college)
    TextView et_college;

    @Bind(R.id.add_btn)
    Button add_btn;

    /**
     * Backing list shared by the adapter and the swipe-menu handler. A menu position indexes this
     * list directly, so it must hold exactly what the adapter is showing.
     */
    private List<CollegeMessHallName> categoryList = new ArrayList<>();
    private CardConfigAdapter adapter;
    /**
     * Reset to 1 on every refresh and stepped back by one whenever a load-more fetch fails or
     * returns nothing.
     */
    private int currentPage = 1;
    private int pageSize = 0;
    private int totalPage = 0;
    /**
     * These flags tell the shared fetch callback which completion to run: refresh replaces the
     * list, load-more appends to it. Each branch clears its own flag and stops the matching list
     * animation.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;

    /**
     * Builds two items per row. Their order fixes the index seen in onMenuItemClick: 0 opens the
     * editor and 1 asks to delete.
     */
    SwipeMenuCreator creator = new SwipeMenuCreator() {
        @Override
        public void create(SwipeMenu menu) {
            // create "edit" item
            SwipeMenuItem editItem = new SwipeMenuItem(
                    getApplicationContext());
            editItem.setBackground(new ColorDrawable(Color.parseColor("#33d359")));
            // Both items get the same width, dp2px(120), so their combined width decides how far a
            // row slides open.
            editItem.setWidth(dp2px(120));
            editItem.setTitle("编辑");
            editItem.setTitleSize(18);
            editItem.setTitleColor(getResources().getColor(R.color.white));
            menu.addMenuItem(editItem);

            // create "delete" item
            SwipeMenuItem deleteItem = new SwipeMenuItem(
                    getApplicationContext());
            deleteItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
            deleteItem.setWidth(dp2px(120));
            deleteItem.setTitle("删除");
            deleteItem.setTitleSize(18);
            deleteItem.setTitleColor(getResources().getColor(R.color.white));
            menu.addMenuItem(deleteItem);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.college_card_config_list_layout);
        // Binding must come after setContentView so the ids resolve. initView must run before
        // onRefresh because getCardConfig reads et_college's tag and needs the adapter.
        ButterKnife.bind(this);
        initTitle();
        initView();
        onRefresh();
    }

    private void initTitle() {
        //打开系统控制的按钮
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("高校餐厅窗口配置列表");
        titleTxt.setTextColor(Color.WHITE);
        // Clicks on leftButton, ll_college and add_btn all go to this activity's onClick.
        leftButton.setOnClickListener(this);
        right_Button.setVisibility(View.GONE);
    }

    private void initView() {
        ll_college.setOnClickListener(this);
        // The text shows the college name, while the tag holds the id that every request and the
        // add button read.
        et_college.setText(AppConstants.USERINFO.getCollege().getXxmc());
        et_college.setTag(AppConstants.USERINFO.getCollegeId());

        adapter = new CardConfigAdapter();

        category_list.setPullRefreshEnable(true);
        // Only pull-to-refresh is switched on here, and it calls onRefresh through the listener
        // set on the next line.
        category_list.setPullLoadEnable(false);
        category_list.setXListViewListener(this);
        category_list.setMenuCreator(creator);
        category_list.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The index is the menu item's order from creator, not the row; the row comes from
                // position.
                switch (index) {
                    case 0:
                        CollegeMessHallName collegeMessHallName = categoryList.get(position);
                        Intent intent = new Intent(CardConfigListActivity.this, AddCollegeCardConfigActivity.class);
                        // Passes the whole entry to the editor as an extra, which requires
                        // CollegeMessHallName to be Serializable or Parcelable.
                        intent.putExtra("messhall", collegeMessHallName);
                        startActivityForResult(intent, 1000);
                        break;
                    case 1:
                        // Final copy so the dialog's listener can read it after this method
                        // returns.
                        final CollegeMessHallName collegeMessHallName1 = categoryList.get(position);
                        new AlertView("确认删除", null, "取消", new String[]{"删除"}, null, CardConfigListActivity.this, AlertView.Style.Alert,
                                new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(Object o, int position) {
                                        // Here position is the dialog button, not the row. Only 0,
                                        // the single entry in the others array, starts the delete;
                                        // any other value does nothing.
                                        switch (position) {
                                            case 0:
                                                deleteCollegeMessHallNameById(collegeMessHallName1.getId());
                                                break;
                                        }
                                    }
                                }).show();
                        break;
                }
            }
        });
        category_list.setAdapter(adapter);
        add_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // These checks are independent ifs, and a given view matches at most one of them.
        if (v == leftButton) {
            finish();
        }
        if (v == ll_college) {
            Intent intent = new Intent(this, SelectCollegeActivity.class);
            intent.putExtra("REQUESTFROM", 300);
            // The chosen college comes back in onActivityResult under request code 1001.
            startActivityForResult(intent, 1001);
        }
        if (v == add_btn) {
            // Blocks adding when no college id is stored, whether the tag is null or its text is
            // empty.
            if (et_college.getTag() == null || TextUtils.isEmpty(et_college.getTag().toString())) {
                showCustomToast("请选择学校");
                return;
            }
            startActivityForResult(new Intent(this, AddCollegeCardConfigActivity.class).putExtra("collegeId", et_college.getTag().toString()), 1000);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Add and edit both return on 1000. Only RESULT_OK reloads, so a cancelled editor leaves
        // the list as it is.
        if (requestCode == 1000) {
            if (resultCode == RESULT_OK)
                onRefresh();
        }
        if (requestCode == 1001) {
            if (resultCode == RESULT_OK) {
                // KEY_COLLEGECODE is taken as the college id. Its name is looked up for display
                // and the id goes into the tag before the reload, so the fetch uses the new
                // college.
                String res = data.getExtras().get("KEY_COLLEGECODE").toString();
                et_college.setText(SelectCollegeActivity.getCollegeNameById(this, res));
                et_college.setTag(res);

                onRefresh();
            }
        }
    }

    private void getCardConfig(int page, String search) {
        // The progress indicator starts before the college check, so the early-return branch below
        // has to stop it itself.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        if (et_college.getTag() != null) {
            params.addQueryStringParameter("collegeId", et_college.getTag().toString());
        } else {
            stopProcess();
            showCustomToast("请选择学校");
            return;
        }
        HttpUtils http = HttpTools.getHttpUtils();
        // A GET carrying userId, tokenId and collegeId. The page and search arguments are not
        // added to params.
        http.send(HttpRequest.HttpMethod.GET,
                "http://api.example:8080/api/admin/business/collegeMessHallName/get",
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        try {
                            JSONObject obj = new JSONObject(
                                    responseInfo.result);
                            // A response counts as usable only when code is 200 and a body is
                            // present; anything else shows the server's message and resets the
                            // flags.
                            if ((200 == obj.getInt("code"))
                                    && obj.has("body")) {

                                // The body string is parsed as a JSON array of
                                // CollegeMessHallName.
                                List<CollegeMessHallName> userList = JSONBuilder
                                        .getBuilder()
                                        .jsonToObjects(
                                                obj.optString("body"), CollegeMessHallName.class);
                                if (userList != null
                                        && userList.size() > 0) {
                                    // With rows returned, a refresh replaces categoryList and a
                                    // load-more appends to it; the adapter is notified after
                                    // either.
                                    if (isRefresh) {
                                        categoryList.clear();
                                        categoryList.addAll(userList);
                                        category_list.stopRefresh();
                                        isRefresh = false;
                                    }
                                    if (isLoadMore) {
                                        categoryList.addAll(userList);
                                        category_list.stopLoadMore();
                                        isLoadMore = false;
                                    }
                                    adapter.notifyDataSetChanged();
                                } else {
                                    //是否是刷新机制或添加机制
                                    if (isRefresh) {
                                        // An empty refresh clears the list so rows from the
                                        // previous college vanish. For example, switching to a
                                        // college with no windows shows an empty list instead of
                                        // stale entries.
                                        category_list.stopRefresh();
                                        isRefresh = false;
                                        categoryList.clear();
                                        adapter.notifyDataSetChanged();
                                    }
                                    if (isLoadMore) {
                                        // A load-more that returns nothing steps currentPage back,
                                        // so it stays on the last page that had data.
                                        currentPage--;
                                        category_list.stopLoadMore();
                                        isLoadMore = false;
                                        ToastUtil.showS(context,
                                                "没有数据了");
                                    }
                                }
                            } else {
                                showCustomToast(obj.optString("message"));
                                //是否是刷新机制或添加机制
                                if (isRefresh) {
                                    category_list.stopRefresh();
                                    isRefresh = false;
                                }
                                if (isLoadMore) {
                                    // A non-200 response during load-more also undoes the page
                                    // step.
                                    currentPage--;
                                    category_list.stopLoadMore();
                                    isLoadMore = false;
                                }
                            }
                        } catch (Exception e) {
                            //是否是刷新机制或添加机制
                            if (isRefresh) {
                                // Parse errors reset the flags too, so the list's refresh header
                                // or load-more footer does not keep spinning.
                                category_list.stopRefresh();
                                isRefresh = false;
                            }
                            if (isLoadMore) {
                                currentPage--;
                                category_list.stopLoadMore();
                                isLoadMore = false;
                            }
                            e.printStackTrace();
                            showCustomToast("出现未知错误");
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        //是否是刷新机制或添加机制
                        if (isRefresh) {
                            // Network failure runs the same reset as the other error paths before
                            // it hides the progress indicator.
                            category_list.stopRefresh();
                            isRefresh = false;
                        }
                        if (isLoadMore) {
                            currentPage--;
                            category_list.stopLoadMore();
                            isLoadMore = false;
                        }
                        stopProcess();
                        showCustomToast("拉取失败，请重试");
                    }
                });
    }

    private void deleteCollegeMessHallNameById(String fileId) {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        // fileId is the entry's id from getId, sent as the id query parameter of a DELETE request.
        params.addQueryStringParameter("id", fileId);
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.DELETE, "http://api.example:8080/api/admin/business/collegeMessHallName/delete",
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        try {
                            JSONObject object = new JSONObject(responseInfo.result);
                            // On code 200 the whole list is reloaded from the server rather than
                            // removing the row locally.
                            if (object.getInt("code") == 200) {
                                showCustomToast("删除成功！");
                                onRefresh();
                            } else {
                                showCustomToast("删除失败！");
                            }
                        } catch (Exception e) {
                            ToastUtil.showS(context, "删除失败！");
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String i) {
                        stopProcess();
                        ToastUtil.showS(context, "删除失败");
                    }
                });
    }

    @Override
    public void onRefresh() {
        // With no network, no request is made and isRefresh is not set. A pull-to-refresh started
        // by the user is stopped here.
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            category_list.stopRefresh();
        } else {
            // Setting isRefresh before the fetch makes its callback replace the list rather than
            // append to it.
            isRefresh = true;
            currentPage = 1;
            getCardConfig(currentPage, "");
        }
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Reads categoryList directly, so notifyDataSetChanged must follow every change to that list.
     */
    class CardConfigAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return categoryList.size();
        }

        @Override
        public Object getItem(int position) {
            return categoryList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused, and its four TextViews are looked up again on every call.
            if (convertView == null)
                convertView = LayoutInflater.from(CardConfigListActivity.this).inflate(R.layout.card_config_list_item_layout, null);
            TextView sort_tv = (TextView) convertView.findViewById(R.id.sort_tv);
            TextView name_tv = (TextView) convertView.findViewById(R.id.name_tv);
            TextView count_tv = (TextView) convertView.findViewById(R.id.count_tv);
            TextView money_tv = (TextView) convertView.findViewById(R.id.money_tv);
            CollegeMessHallName collegeMessHallName = categoryList.get(position);
            // The sort number is the 1-based row position, for example position 0 shows "1".
            sort_tv.setText((position + 1) + "");
            // A null name or window number is shown as empty text.
            name_tv.setText(collegeMessHallName.getName() == null ? "" : collegeMessHallName.getName());
            count_tv.setText(collegeMessHallName.getCount()+"");
            money_tv.setText(collegeMessHallName.getWindowNo() == null ? "" : collegeMessHallName.getWindowNo());
            return convertView;
        }
    }
}
