/*
 * Lists document types fetched from a server, in one of two modes chosen by the "isSelect" extra:
 * a picker that returns the tapped type to its caller, or a settings screen with swipe-to-edit,
 * swipe-to-delete and an add button. onCreate reads the extras, sets up the title, starts the
 * first load and wires the list. Every reload goes through getFileType, whose response handler
 * replaces or extends categoryList according to the isRefresh and isLoadMore flags before
 * FoodCategoryAdapter redraws it. A successful delete, or a RESULT_OK return from
 * AddFileTypeActivity, ends in onRefresh, so the list is reloaded from the server rather than
 * changed locally.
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
import com.brabeno.app.activity.FileShare.bean.DocumentType;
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

/**
 * Registered as the list's XListView listener in initView, so pull gestures on category_list call
 * onRefresh and onLoadMore.
 */
public class FileShareTypeConfigActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{
    @Bind(com.brabeno.app.sxsfdx.R.id.left_button)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.right_button)
    ImageButton right_Button;
    @Bind(R.id.category_list)
    XSwipeMenuListView category_list;
    @Bind(R.id.add_btn)
    Button add_btn;
    @Bind(R.id.desc_or_count_tv)
    TextView desc_or_count_tv;

    private FoodCategoryAdapter adapter;
    /**
     * Backing data for FoodCategoryAdapter and the swipe-menu handler. It is replaced or extended
     * only in getFileType's success handler.
     */
    private List<DocumentType> categoryList = new ArrayList<>();

    /**
     * Set back to 1 on each refresh and decremented when a load-more fetch returns nothing or
     * fails. The fetch request itself does not send it.
     */
    private int currentPage = 1;
    /**
     * These flags tell getFileType's handler which kind of load is pending. Each is reset to false
     * once that load's list indicator has been stopped, whatever the outcome.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;
    /**
     * Optional filter from the caller. When it is null or empty, the request is sent without it.
     */
    private String columnId ;
    /**
     * True makes this a picker: no swipe menu, no add button, the document count shown instead of
     * the description, and a tap returns the item.
     */
    private boolean isSelect = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.file_type_config_layout);
        ButterKnife.bind(this);
        // The extras must be read before initTitle and initView, which both branch on isSelect.
        isSelect = getIntent().getBooleanExtra("isSelect",false);
        columnId = getIntent().getStringExtra("columnId");
        initTitle();
        // isRefresh is set before the call so that the first response replaces the list and stops
        // the refresh indicator.
        isRefresh = true;
        getFileType("");
        // The request is asynchronous, so its response is handled after initView has created the
        // adapter that the handler notifies.
        initView();
    }

    private void initTitle(){
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        if(isSelect){
            titleTxt.setText("文献资料类别选择");
        }else{
            titleTxt.setText("文献资料类别设置");
        }
        titleTxt.setTextColor(Color.WHITE);
        leftButton.setOnClickListener(this);
        right_Button.setBackgroundResource(R.drawable.set);
        right_Button.setVisibility(View.GONE);
        right_Button.setOnClickListener(this);
    }

    private void initView() {
        if(isSelect){
            desc_or_count_tv.setText("数量");
            add_btn.setVisibility(View.GONE);
        }else{
            desc_or_count_tv.setText("说明");
            add_btn.setVisibility(View.VISIBLE);
        }
        adapter = new FoodCategoryAdapter();
        category_list.setPullRefreshEnable(true);
        // Only pull-to-refresh is offered; loading further pages is switched off.
        category_list.setPullLoadEnable(false);
        // The edit/delete swipe menu is attached only in settings mode, so the menu-click listener
        // below can act only there.
        if(!isSelect){
            category_list.setMenuCreator(creator);
        }
        category_list.setXListViewListener(this);
        category_list.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // index follows the order in which creator adds items: 0 is the first, edit, item
                // and 1 the second, delete, item.
                switch (index) {
                    case 0:// edit
                        final DocumentType foodCategory = categoryList.get(position);
                        // Edit and add share request code 1000, so onActivityResult handles a
                        // successful return from either one the same way.
                        startActivityForResult(new Intent(FileShareTypeConfigActivity.this, AddFileTypeActivity.class).putExtra("docType",foodCategory),1000);
                        break;
                    case 1:// delete
                        final DocumentType foodCategory2 = categoryList.get(position);
                        // Deletion waits for confirmation. The dialog's own position parameter
                        // shadows the row position; 0 is the only entry in the others array, so
                        // only that choice deletes.
                        new AlertView("确认删除", null, "取消", new String[]{"删除"}, null, FileShareTypeConfigActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                switch (position) {
                                    case 0:
                                        deleteFileType(foodCategory2.getId());
                                        break;
                                }
                            }
                        }).show();
                        break;
                }
            }
        });
        category_list.setAdapter(adapter);
        category_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In settings mode a tap does nothing. In picker mode the tapped type goes back
                // under the "docType" extra with RESULT_OK and the screen closes.
                DocumentType documentType = (DocumentType) parent.getItemAtPosition(position);
                if(isSelect){
                    Intent intent = new Intent();
                    intent.putExtra("docType",documentType);
                    setResult(RESULT_OK,intent);
                    finish();
                }
            }
        });
        add_btn.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        // Both the back button and the add button are routed here because initTitle and initView
        // register this activity as their click listener.
        if(v == leftButton){
            finish();
        }else if(v == add_btn){
            startActivityForResult(new Intent(this,AddFileTypeActivity.class),1000);
        }
    }

    /**
     * Sends a GET with the user and token ids from AppConstants.TOKENINFO, adding search and
     * columnId only when they are non-empty. Both callers here pass an empty search.
     */
    private void getFileType(String search){
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        if(!TextUtils.isEmpty(search)){
            params.addQueryStringParameter("search", search);
        }
        if(!TextUtils.isEmpty(columnId))
            params.addQueryStringParameter("columnId", columnId);

        final HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET,"http://api.example:8080/api/app/document/type/get",
                params,new RequestCallBack<String>(){
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // The progress indicator is stopped first, so it closes whatever the body
                        // holds.
                        stopProcess();
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            // Only code 200 with a body counts as data. Any other code shows the
                            // server's message and stops the pending list indicator.
                            if (obj.getInt("code") == 200 && obj.has("body")) {
                                    List<DocumentType> userList = JSONBuilder.getBuilder().jsonToObjects(obj.getString("body"), DocumentType.class);
                                    if (userList != null && userList.size() > 0) {
                                        // With isRefresh set and three types returned, the list is
                                        // cleared and refilled with those three; with isLoadMore
                                        // set, the three are appended instead.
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
                                        // An empty result on refresh empties the screen. An empty
                                        // load-more page only undoes the page increment, for
                                        // example 2 back to 1, and keeps the rows already shown.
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
                                            ToastUtil.showS(context,"没有数据了");
                                        }
                                    }
                            }else{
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
                            // Reached for malformed JSON, a missing code field or a failed
                            // conversion to DocumentType. The flags are reset as in the error
                            // branch so the list indicators stop.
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
                        // On a network failure the same indicator cleanup runs as for a server
                        // error, and then the progress indicator is closed.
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
     * Sends a DELETE with the type id as a query parameter. On code 200 it calls onRefresh, which
     * reloads from page 1 and first rechecks connectivity.
     */
    private void deleteFileType(String typeId){

        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("id", typeId);
        final HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.DELETE,"http://api.example:8080/api/app/document/type/delete",
                params,new RequestCallBack<String>(){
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
                        }catch (Exception e){
                            ToastUtil.showS(context,"删除失败！");
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {

                        stopProcess();
                        ToastUtil.showS(context,"删除失败");
                    }
                });
    }

    /**
     * Reads categoryList directly, and getItemId returns only the position, so ids do not identify
     * a type across reloads.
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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row is inflated only when no recycled view is offered. All four texts are set on
            // every call so that a recycled row shows no leftover values.
            if (convertView == null) {
                convertView = LayoutInflater.from(FileShareTypeConfigActivity.this).inflate(R.layout.file_type_config_item_layout, null);
            }
            TextView number = (TextView) convertView.findViewById(R.id.number_tv);
            TextView name_tv = (TextView) convertView.findViewById(com.brabeno.app.sxsfdx.R.id.name_tv);
            TextView menu_tv = (TextView) convertView.findViewById(R.id.menu_tv);
            TextView sort_tv = (TextView) convertView.findViewById(R.id.sort_tv);
            DocumentType foodCategory = categoryList.get(position);
            // Numbers are concatenated onto an empty string because TextView.setText(int) would
            // treat them as a resource id.
            number.setText(""+foodCategory.getSortNo());
            name_tv.setText(foodCategory.getName());
            menu_tv.setText(foodCategory.getColumnName());
            if(isSelect){
                sort_tv.setText(""+foodCategory.getDocCount());
            }else{
                // A missing description is shown as empty text.
                sort_tv.setText(foodCategory.getDescription() == null ? "" : foodCategory.getDescription());
            }
            // Rows alternate colors by position: 0, 2 and 4 get #eeeeee, while 1 and 3 get white.
            if(position % 2 == 0){
                convertView.setBackgroundColor(Color.parseColor("#eeeeee"));
            }else{
                convertView.setBackgroundColor(Color.parseColor("#ffffff"));
            }
            return convertView;
        }
    }

    /**
     * Builds two items for each row's swipe menu. The order of the addMenuItem calls defines the
     * index values that onMenuItemClick switches on.
     */
    SwipeMenuCreator creator = new SwipeMenuCreator() {

        @Override
        public void create(SwipeMenu menu) {
            // create "edit" item
            SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());

            // set item background
            deleteItem.setBackground(new ColorDrawable(Color.parseColor("#33d359")));
            // set item width
            deleteItem.setWidth(dp2px(120));
            // set item title
            deleteItem.setTitle("编辑");
            // set item title fontsize
            deleteItem.setTitleSize(18);
            // set item title font color
            deleteItem.setTitleColor(getResources().getColor(R.color.white));
            // add a menu item
            menu.addMenuItem(deleteItem);

            // This second item is the delete action at index 1.
            SwipeMenuItem deleteItem2 = new SwipeMenuItem(getApplicationContext());
            // set item background
            deleteItem2.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
            // set item width
            deleteItem2.setWidth(dp2px(120));
            // set item title
            deleteItem2.setTitle("删除");
            // set item title fontsize
            deleteItem2.setTitleSize(18);
            // set item title font color
            deleteItem2.setTitleColor(getResources().getColor(R.color.white));
            // add a menu item
            menu.addMenuItem(deleteItem2);
        }
    };

    @Override
    public void onRefresh() {
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            category_list.stopRefresh();
            return;
        }
        isRefresh = true;
        currentPage = 1;
        getFileType("");
    }

    @Override
    public void onLoadMore() {
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            return;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1000 covers both the add and the edit screen.
        super.onActivityResult(requestCode, resultCode, data);
        // After an add or edit succeeds the list is reloaded and other screens are told through
        // the "com.brabeno.app.update.fileType" broadcast.
        if(requestCode == 1000 && resultCode == RESULT_OK){
            onRefresh();
            Intent intent = new Intent();
            intent.setAction("com.brabeno.app.update.fileType");
            sendBroadcast(intent);
        }
    }
}
