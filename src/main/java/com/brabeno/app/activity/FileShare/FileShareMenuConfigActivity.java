/*
 * Lists document columns fetched from the server and lets the user either pick one or manage them,
 * depending on the isSelect intent extra read in onCreate. In manage mode each row swipes open
 * edit and delete actions, and an add button opens AddFileMenuActivity. In select mode the swipe
 * menu and add button are absent, and tapping a row returns that DocumentColumn to the caller.
 * getFileMenu fills categoryList, which FoodCategoryAdapter renders, and the isRefresh and
 * isLoadMore flags tell its callback whether to replace or append and which list spinner to stop.
 * Successful deletes and successful add or edit results both end in onRefresh, which reloads the
 * list.
 */
package com.brabeno.app.activity.FileShare;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.brabeno.app.activity.FileShare.bean.DocumentColumn;
import com.brabeno.app.activity.NormalActivity;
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

public class FileShareMenuConfigActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{

    @Bind(com.brabeno.app.sxsfdx.R.id.left_button)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.right_button)
    ImageButton right_Button;
    @Bind(R.id.desc_or_count_tv)
    TextView desc_or_count_tv;
    @Bind(R.id.category_list)
    XSwipeMenuListView category_list;
    @Bind(R.id.add_btn)
    Button add_btn;

    /**
     * Created in initView; the request callbacks call notifyDataSetChanged on it, so they rely on
     * initView having run.
     */
    private FoodCategoryAdapter adapter;
    /**
     * Backing data shared by the adapter and the swipe and click handlers, which index it by row
     * position; only the getFileMenu callback replaces or appends to it.
     */
    private List<DocumentColumn> categoryList = new ArrayList<DocumentColumn>();
    /**
     * Reset to 1 by onRefresh and decremented when a load-more response is empty, unsuccessful or
     * fails.
     */
    private int currentPage = 1;
    /**
     * Set before a request whose result should replace the list; the callback clears it after
     * stopping the pull-to-refresh spinner, on every path.
     */
    private boolean isRefresh = false;
    /**
     * Counterpart for appending results: when set, the callback appends and stops the load-more
     * footer instead.
     */
    private boolean isLoadMore = false;
    /**
     * Read once from the isSelect extra, false when absent, and never changed afterwards; it
     * decides the title, header text, add button, swipe menu and what a row tap does.
     */
    private boolean isSelect = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.file_menu_config_layout);
        ButterKnife.bind(this);
        // The mode must be known before initTitle and initView, which both branch on it.
        isSelect = getIntent().getBooleanExtra("isSelect",false);
        initTitle();
        // Marks the first load as a refresh so the response replaces categoryList; the response
        // handler uses the adapter and list view that initView sets up.
        isRefresh=true;
        getFileMenu("");
        initView();
    }
    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        // Only the title wording differs between select and manage mode.
        if(isSelect){
            titleTxt.setText("文献资料栏目选择");
        }else {
            titleTxt.setText("文献资料栏目设置");
        }
        titleTxt.setTextColor(Color.WHITE);
        leftButton.setOnClickListener(this);

        right_Button.setBackgroundResource(R.drawable.set);
        // The right button gets a background and a click listener but stays hidden, and onClick
        // has no branch for it.
        right_Button.setVisibility(View.GONE);
        right_Button.setOnClickListener(this);
    }
    private void initView() {
        // The header label matches the third column that getView fills: item counts in select
        // mode, descriptions otherwise.
        if(isSelect){
            desc_or_count_tv.setText("数量");
            add_btn.setVisibility(View.GONE);
        }else {
            desc_or_count_tv.setText("说明");
            add_btn.setVisibility(View.VISIBLE);
        }

        adapter = new FoodCategoryAdapter();
        category_list.setPullRefreshEnable(true);
        // Only pull-to-refresh is enabled; onLoadMore just checks connectivity.
        category_list.setPullLoadEnable(false);
        // Without a menu creator no swipe actions appear, so select mode offers no edit or delete.
        if(!isSelect){
            category_list.setMenuCreator(creator);
        }
        category_list.setXListViewListener(this);
        category_list.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // index follows the order in which creator adds items: 0 is edit, 1 is delete.
                switch (index) {
                    case 0:
                        final DocumentColumn foodCategory = categoryList.get(position);
                        // Edit reuses request code 1000, with the column passed as the docmenu
                        // extra, so a successful edit is handled like an add in onActivityResult.
                        startActivityForResult(new Intent(FileShareMenuConfigActivity.this,AddFileMenuActivity.class).putExtra("docmenu",foodCategory),1000);
                        break;
                    case 1:
                        final DocumentColumn foodCategory2 = categoryList.get(position);
                        // Nothing is deleted until the dialog is confirmed; the column is captured
                        // in a final local so that the dialog deletes the row chosen when it
                        // opened.
                        new AlertView("确认删除", null,  "取消", new String[]{"删除"}, null, FileShareMenuConfigActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
                     @Override
                      public void onItemClick(Object o, int position) {
                            // Position 0 is the single entry in the others array; any other
                            // position does nothing.
                            switch (position) {
                                case 0:
                                    deleteFileMenu(foodCategory2.getId());
                                    break;
                                   }
                           }
                      }).show();
                        break;
                }
            }
        });
        category_list.setAdapter(adapter);
        // In manage mode a tap does nothing; in select mode the tapped column goes back to the
        // caller as the docmenu extra with RESULT_OK, and the activity closes.
        category_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final DocumentColumn documentType = (DocumentColumn) parent.getItemAtPosition(position);
                if(isSelect){
                    Intent intent = new Intent();
                    intent.putExtra("docmenu",documentType);
                    setResult(RESULT_OK,intent);
                    finish();
                }
            }
        });
        add_btn.setOnClickListener(this);
    }
    /**
     * Builds two buttons per row, each 120 passed through dp2px wide: green edit first, then red
     * delete; this order sets the indexes the menu click listener switches on.
     */
    SwipeMenuCreator creator = new SwipeMenuCreator() {
        @Override
        public void create(SwipeMenu menu) {
            SwipeMenuItem deleteItem = new SwipeMenuItem(
                    getApplicationContext());
            deleteItem.setBackground(new ColorDrawable(Color.parseColor("#33d359")));
            deleteItem.setWidth(dp2px(120));
            deleteItem.setTitle("编辑");
            deleteItem.setTitleSize(18);
            deleteItem.setTitleColor(getResources().getColor(R.color.white));
            menu.addMenuItem(deleteItem);

            SwipeMenuItem deleteItem1 = new SwipeMenuItem(
                    getApplicationContext());
            deleteItem1.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
            deleteItem1.setWidth(dp2px(120));
            deleteItem1.setTitle("删除");
            deleteItem1.setTitleSize(18);
            deleteItem1.setTitleColor(getResources().getColor(R.color.white));
            menu.addMenuItem(deleteItem1);
            }
    };

    /**
     * Reads categoryList directly, so every change to that list must be followed by
     * notifyDataSetChanged.
     */
    class FoodCategoryAdapter extends BaseAdapter {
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
            // The row position doubles as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so every view below is refilled on each call, not only when first
            // inflated.
            if (convertView == null) {
                convertView = LayoutInflater.from(FileShareMenuConfigActivity.this).inflate(
                        R.layout.file_type_config_item_layout, null);
            }
            TextView number = (TextView) convertView.findViewById(R.id.number_tv);
            TextView name_tv = (TextView) convertView.findViewById(com.brabeno.app.sxsfdx.R.id.name_tv);
            TextView sort_tv = (TextView) convertView.findViewById(R.id.sort_tv);
            final DocumentColumn foodCategory = categoryList.get(position);
            // Concatenating with an empty string turns the sort number into text; a null
            // description would show as the text null.
            number.setText(""+foodCategory.getSortNo());
            name_tv.setText(foodCategory.getName());
            if(isSelect){
                sort_tv.setText(""+foodCategory.getTypeCount());
            }else {
                sort_tv.setText(""+foodCategory.getDescription());
            }
            // Alternating stripes: row 0 gets #eeeeee, row 1 white, row 2 #eeeeee again. Both
            // branches set a colour, so a recycled row never keeps its old one.
            if (position % 2 == 0) {
                convertView.setBackgroundColor(Color.parseColor("#eeeeee"));
            } else {
                convertView.setBackgroundColor(Color.parseColor("#ffffff"));
            }
            return convertView;
        }
    }
    @Override
    public void onClick(View v) {
        // Compares view references directly; the hidden right button matches no branch.
        if (v == leftButton) {
            finish();
        }else if(v==add_btn){
            // Add passes no extra, unlike edit, but shares request code 1000 so its result
            // triggers the same reload.
            startActivityForResult(new Intent(FileShareMenuConfigActivity.this,AddFileMenuActivity.class),1000);
        }
    }

    /**
     * Sends the user and token ids from AppConstants.TOKENINFO as query parameters, and adds
     * search only when it is non-empty; every shown caller passes an empty string. The progress
     * shown here is stopped on both the success and the failure path.
     */
    private void getFileMenu(String search) {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        if(!TextUtils.isEmpty(search)){
            params.addQueryStringParameter("search",search);
        }
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(
                HttpRequest.HttpMethod.GET,
                "http://server.example:8080/api/app/document/column/get",
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            // A response counts as success only when code is 200 and a body is
                            // present; anything else shows the server message and stops whichever
                            // spinner is active.
                            if(obj.getInt("code") == 200 && obj.has("body")){
                                List<DocumentColumn> userList = JSONBuilder.getBuilder().jsonToObjects(obj.getString("body"), DocumentColumn.class);
                                // Worked case: a refresh returning three columns clears the list
                                // and adds those three, while a load-more returning three appends
                                // them after the existing rows. If neither flag is set, the rows
                                // are left alone but the adapter is still notified.
                                if (userList != null && userList.size() > 0) {
                                    if (isRefresh) {
                                        categoryList.clear();
                                        categoryList.addAll(userList);
                                        category_list.stopRefresh();
                                        isRefresh = false;
                                    }
                                    if(isLoadMore) {
                                        categoryList.addAll(userList);
                                        category_list.stopLoadMore();
                                        isLoadMore = false;
                                    }
                                    adapter.notifyDataSetChanged();
                                } else {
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
                            }else{
                                showCustomToast(obj.optString("message"));
                                if(isRefresh){
                                    category_list.stopRefresh();
                                    isRefresh=false;
                                }
                                if(isLoadMore){
                                    currentPage--;
                                    category_list.stopLoadMore();
                                    isLoadMore=false;
                                }
                            }
                        } catch (Exception e) {
                            if(isRefresh){
                                category_list.stopRefresh();
                                isRefresh=false;
                            }
                            if(isLoadMore){
                                currentPage--;
                                category_list.stopLoadMore();
                                isLoadMore=false;
                            }
                            e.printStackTrace();
                            showCustomToast("出现未知错误");
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        if(isRefresh){
                            category_list.stopRefresh();
                            isRefresh=false;
                        }
                        if(isLoadMore){
                            currentPage--;
                            category_list.stopLoadMore();
                            isLoadMore=false;
                        }
                        stopProcess();
                        showCustomToast("拉取失败，请重试");
                    }
                }
        );
    }
    /**
     * Sends the column id as a DELETE request with the same user and token parameters. Only code
     * 200 counts as success, and it triggers onRefresh to reload, since the local list is not
     * edited here.
     */
    private void deleteFileMenu(String typeId) {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("id", typeId);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(
                HttpRequest.HttpMethod.DELETE,
                "http://server.example:8080/api/app/document/column/delete",
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            if (obj.getInt("code") == 200) {
                                showCustomToast("删除成功！");
                                onRefresh();
                            }else{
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
                }
        );
    }
    @Override
    public void onRefresh() {
        // Without a network the spinner is stopped at once and no request is sent. Otherwise the
        // refresh flag and page are reset before the request, so the response replaces the list.
        if(!NetworkState.hasInternet(this)){
            showCustomToast("当前无可用网络");
            category_list.stopRefresh();
        }else{
            isRefresh = true;
            currentPage = 1;
            getFileMenu("");
        }
    }

    @Override
    public void onLoadMore() {
        // No request is sent here, with or without a network.
        if(!NetworkState.hasInternet(this)){
            showCustomToast("当前无可用网络");
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results returned with RESULT_OK for request code 1000, from either add or edit,
        // reload the list. The broadcast with action com.brabeno.app.update.fileType lets any
        // receiver registered for that action react to the change.
        if(requestCode==1000&&resultCode==RESULT_OK){
            onRefresh();
            Intent intent = new Intent();
            intent.setAction("com.brabeno.app.update.fileType");
            sendBroadcast(intent);
        }
    }
}
