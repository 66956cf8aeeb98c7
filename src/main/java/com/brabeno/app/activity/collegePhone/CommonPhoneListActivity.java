/*
 * Screen that lists a college's common phone entries, fetched for the collegeId passed in the
 * launching intent, and lets the user search, add, edit, delete and call them. onCreate binds the
 * views, sets up the title and list, then calls onRefresh, which reads the search box and sends
 * the GET request; the callback fills categoryList and notifies the adapter. The isRefresh and
 * isLoadMore flags are shared between the triggers and the callback: a trigger sets a flag, and
 * each callback path stops the matching list animation and clears it. Add and edit set isRefresh
 * before opening AddCommenPhoneActivity, so onResume reloads on return; a confirmed delete sends a
 * DELETE request and refreshes on success.
 */
package com.brabeno.app.activity.collegePhone;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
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
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.collegePhone.bean.SchoolPhone;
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

public class CommonPhoneListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {
    @Bind(com.brabeno.app.sxsfdx.R.id.left_button)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(com.brabeno.app.R.id.right_button)
    ImageButton right_Button;
    @Bind(com.brabeno.app.sxsfdx.R.id.et_search)
    TextView mIvSearch;
    /**
     * Pull-to-refresh list whose rows also open a two-item swipe menu; pull-up loading is turned
     * off in initView.
     */
    @Bind(R.id.category_list)
    XSwipeMenuListView category_list;
    @Bind(R.id.add_btn)
    Button add_btn;

    /**
     * Read once from the launching intent, or null if it was not passed; it is sent with the list
     * and delete requests and forwarded to the add and edit screens.
     */
    private String collegeId;

    private FoodHPNAdapter adapter;

    /**
     * Backing data for the adapter; swipe-menu positions index into it, and the add screen's next
     * sort value is derived from its size, so it must match what the adapter last showed.
     */
    private List<SchoolPhone> categoryList = new ArrayList<SchoolPhone>();

    /**
     * Reset to 1 on each refresh and stepped back by one when a load-more response fails, errors
     * or comes back empty.
     */
    private int currentPage = 1; //当前页码

    /**
     * Set before a full reload, and also before opening the add or edit screen so onResume reloads
     * on return; the response callback clears it after stopping the refresh animation. isLoadMore
     * plays the same role for appending results.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_phone_list_layout);
        // Must follow setContentView, because the views are looked up in the inflated layout;
        // every later step uses the bound fields.
        ButterKnife.bind(this);

        collegeId = getIntent().getStringExtra("collegeId");
        initTitle();
        initView();
        // Initial load, using whatever text the search box currently holds.
        onRefresh();
    }

    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("常用电话设置");
        titleTxt.setTextColor(Color.WHITE);
        // The activity itself handles clicks; onClick tells the buttons apart by object identity.
        leftButton.setOnClickListener(this);
        right_Button.setBackgroundResource(R.drawable.set);
        right_Button.setVisibility(View.GONE);
        right_Button.setOnClickListener(this);
    }

    private void initView() {
        adapter = new FoodHPNAdapter();
        category_list.setPullRefreshEnable(true);
        category_list.setPullLoadEnable(false);
        category_list.setXListViewListener(this);
        // creator adds edit first and delete second, which fixes the index values handled below: 0
        // edits, 1 deletes.
        category_list.setMenuCreator(creator);
        category_list.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        // Setting the flag before leaving makes onResume reload the list when the
                        // edit screen closes, so the changes show up.
                        isRefresh = true;
                        SchoolPhone schoolPhone = categoryList.get(position);
                        Intent intent = new Intent(CommonPhoneListActivity.this, AddCommenPhoneActivity.class);
                        intent.putExtra("collegeId",collegeId);
                        // Passed as an intent extra, so SchoolPhone must be Serializable or
                        // Parcelable for this overload to exist.
                        intent.putExtra("schoolphone",schoolPhone);
                        startActivity(intent);
                        break;
                    case 1:
                        // Captured as final so the dialog callback deletes the entry chosen now,
                        // even though the callback runs later.
                        final SchoolPhone schoolPhone1 = categoryList.get(position);
                        new AlertView("确认删除", null, "取消", new String[]{"删除"}, null, CommonPhoneListActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                // This position is the dialog button index, shadowing the row
                                // position; 0 is the single delete button, and any other index
                                // does nothing.
                                switch (position) {
                                    case 0:
                                        deleteCommonPhone(schoolPhone1.getId());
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

        mIvSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the keyboard's search action triggers a reload; other actions return false
                // so their default handling still applies.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Hides the soft keyboard before reloading, so the results are not covered.
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    // onRefresh rereads the box text, so the query typed here becomes the search
                    // parameter.
                    onRefresh();
                    handled = true;
                }
                return handled;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is set when the add or edit screen was opened, so returning here reloads the
        // list.
        if (isRefresh){
            onRefresh();
        }
    }

    @Override
    public void onClick(View v) {
        // The right button has no branch here, so its clicks do nothing.
        if (v == this.leftButton) {
            this.finish();
        }  else if (v == this.add_btn) {
            isRefresh = true;
            Intent intent = new Intent(CommonPhoneListActivity.this, AddCommenPhoneActivity.class);
            intent.putExtra("collegeId",collegeId);
            // The new entry's default sort is one past the current count; for example, with three
            // phones listed it passes 4.
            intent.putExtra("sort", categoryList.size() + 1);
            startActivity(intent);
        }
    }

    /**
     * Builds each row's swipe menu: edit, then delete, each 120 dp wide with an 18-size white
     * title. The order of the addMenuItem calls defines the indexes in the menu click handler.
     */
    SwipeMenuCreator creator = new SwipeMenuCreator() {
        @Override
        public void create(SwipeMenu menu) {
            //编辑
            SwipeMenuItem deleteItem = new SwipeMenuItem(
                    getApplicationContext());
            deleteItem.setBackground(new ColorDrawable(Color.parseColor("#33d359")));
            deleteItem.setWidth(dp2px(120));
            deleteItem.setTitle("编辑");
            deleteItem.setTitleSize(18);
            deleteItem.setTitleColor(getResources().getColor(R.color.white));
            menu.addMenuItem(deleteItem);
            //删除
            SwipeMenuItem deleteItem2 = new SwipeMenuItem(
                    getApplicationContext());
            deleteItem2.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
            deleteItem2.setWidth(dp2px(120));
            deleteItem2.setTitle("删除");
            deleteItem2.setTitleSize(18);
            deleteItem2.setTitleColor(getResources().getColor(R.color.white));
            menu.addMenuItem(deleteItem2);
        }
    };

    /**
     * Reads categoryList directly, so any change to the list must be followed by
     * notifyDataSetChanged.
     */
    class FoodHPNAdapter extends BaseAdapter {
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
            // The row position doubles as its id, so ids are not stable across reloads.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so each text and visibility below is set on every call, so a
            // reused view shows nothing left over from an earlier row.
            if (convertView == null) {
                convertView = LayoutInflater.from(CommonPhoneListActivity.this).inflate(R.layout.common_phone_admin_item_layout, null);
            }
            TextView name_tv = (TextView) convertView.findViewById(com.brabeno.app.sxsfdx.R.id.name_tv);
            TextView address_tv = (TextView) convertView.findViewById(R.id.address_tv);
            TextView phone1_tv = (TextView) convertView.findViewById(R.id.phone1_tv);
            TextView phone2_tv = (TextView) convertView.findViewById(R.id.phone2_tv);
            TextView remark_text = (TextView) convertView.findViewById(R.id.remark_text);
            // Final so that the call listeners capture this row's entry rather than a later
            // position.
            final SchoolPhone workPhone = categoryList.get(position);
            name_tv.setText(workPhone.getSort());
            address_tv.setText(workPhone.getName() == null ? "" : workPhone.getName());
            remark_text.setText(workPhone.getRemarks() == null ? "" : workPhone.getRemarks());
            // Both null and empty numbers hide the view, because TextUtils.isEmpty treats null as
            // empty.
            if (!TextUtils.isEmpty(workPhone.getFirstPhone())) {
                phone1_tv.setVisibility(View.VISIBLE);
                phone1_tv.setText(workPhone.getFirstPhone() == null ? "" : workPhone.getFirstPhone());
                phone1_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ACTION_CALL dials straight away and needs CALL_PHONE; without the grant
                        // a toast is shown and no permission request is made.
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + workPhone.getFirstPhone()));
                        if (ActivityCompat.checkSelfPermission(CommonPhoneListActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            showCustomToast("没有打电话的权限");
                        } else {
                            startActivity(intent);
                        }
                    }
                });
            } else {
                phone1_tv.setText("");
                phone1_tv.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(workPhone.getSecondPhone())) {
                phone2_tv.setVisibility(View.VISIBLE);
                phone2_tv.setText(workPhone.getSecondPhone() == null ? "" : workPhone.getSecondPhone());
                phone2_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + workPhone.getSecondPhone()));
                        if (ActivityCompat.checkSelfPermission(CommonPhoneListActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            showCustomToast("没有打电话的权限");
                        } else {
                            startActivity(intent);
                        }
                    }
                });
            } else {
                phone2_tv.setText("");
                phone2_tv.setVisibility(View.GONE);
            }
            return convertView;
        }
    }

    /**
     * 获取常用电话列表
     */
    private void getAllCommonPhone(String search) {
        // Each callback path calls stopProcess, so the progress indicator shown here is always
        // dismissed.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        // Requires a logged-in session: AppConstants.TOKENINFO must already be set when this
        // screen loads.
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", collegeId);
        // A null or empty search leaves out the parameter entirely rather than sending an empty
        // value.
        if (!TextUtils.isEmpty(search)) {
            params.addQueryStringParameter("search", search);
        }
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/app/schoolPhone/getSchoolPhone", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    // A response counts as data only with code 200 and a body field. Anything else
                    // goes to the message branch, and a missing code throws into the catch.
                    if (obj.getInt("code") == 200 && obj.has("body")) {
                        List<SchoolPhone> userList = JSONBuilder.getBuilder().jsonToObjects(obj.getString("body"), SchoolPhone.class);
                        // Non-empty result: a refresh replaces the list and a load-more appends to
                        // it. When neither flag is set, nothing is added, but the adapter is still
                        // notified.
                        if (userList != null && userList.size() > 0) {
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
                            // Empty result: a refresh clears the list so stale rows disappear. An
                            // empty load-more steps the page back and tells the user there is no
                            // more data.
                            if (isRefresh) {
                                category_list.stopRefresh();
                                isRefresh = false;
                                categoryList.clear();
                                adapter.notifyDataSetChanged();
                            }

                            if (isLoadMore) {
                                currentPage--;
                                category_list.stopLoadMore();
                                isLoadMore = false;
                                ToastUtil.showS(context, "没有数据了");
                            }
                        }
                    } else {
                        // Server-side error: the message field is shown, as an empty string if
                        // absent, and the flags are reset while the current list is kept.
                        showCustomToast(obj.optString("message"));
                        if (isRefresh) {
                            category_list.stopRefresh();
                            isRefresh = false;
                        }

                        if (isLoadMore) {
                            currentPage--;
                            category_list.stopLoadMore();
                            isLoadMore = false;
                        }
                    }
                } catch (Exception e) {
                    // JSON parse failures reset the flags the same way, so the list is not left
                    // stuck in its refreshing or loading state.
                    if (isRefresh) {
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
                // Network failure: the same flag reset as the other error branches, plus
                // stopProcess, since onSuccess did not run.
                if (isRefresh) {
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

    /**
     * 删除常用电话
     */
    private void deleteCommonPhone(String id) {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        // Unlike the list request, deletion also sends the user id.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", collegeId);
        params.addQueryStringParameter("id", id);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.DELETE, "http://api.example:8080/api/app/schoolPhone/deleteSchoolPhone", params
                , new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        try {
                            JSONObject json = new JSONObject(responseInfo.result);
                            // Only code 200 counts as success; the list is then reloaded from the
                            // server rather than the row being removed locally.
                            if (json.getInt("code") == 200) {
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
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        ToastUtil.showS(context, "删除失败");
                    }
                });
    }

    @Override
    public void onRefresh() {
        // With no network, the refresh indicator is stopped at once, no request is made and
        // isRefresh is left unchanged.
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            category_list.stopRefresh();
        } else {
            // Set before the request so the async callback knows to replace the list rather than
            // append to it.
            isRefresh = true;
            currentPage = 1;
            // The current search text is sent each time, so a pull-to-refresh keeps the active
            // filter.
            String search = mIvSearch.getText().toString();
            getAllCommonPhone(search);
        }
    }

    @Override
    public void onLoadMore() {
        // Shows the offline warning only; pull-up loading is disabled in initView.
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
        }
    }
}
