/*
 * Shows a pull-to-refresh list of weight rating standards (BMI entries) fetched from a server.
 * Each row has a swipe menu, and its delete item asks for confirmation before sending a delete
 * request. onCreate binds the views, sets up the title and list, then fetches with isRefresh set.
 * The GET callback reads the isRefresh and isLoadMore flags to decide whether to replace or append
 * to categoryList, then clears the flag and stops the matching header or footer. A successful
 * delete calls onRefresh, which fetches the whole list again. FoodHPNAdapter reads categoryList
 * directly, so every change to that list is followed by notifyDataSetChanged.
 */
package com.brabeno.app.activity.CollegeHealthFood;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.brabeno.app.activity.CollegeHealthFood.bean.BMI;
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
 * Implementing IXListViewListener lets the list call back into onRefresh and onLoadMore.
 */
public class WeightStandardListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {

    /**
     * The bound view fields are set by the generated binder during ButterKnife.bind, and they are
     * null before that and after unbind.
     */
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

    /**
     * Backing data for the adapter: it is replaced on refresh, appended to on load more, and read
     * by row index in the swipe-menu handler.
     */
    private List<BMI> categoryList = new ArrayList<BMI>();
    private FoodHPNAdapter adapter;

    /**
     * These flags mark which kind of fetch is in flight. The callbacks read them to choose between
     * replacing and appending, and reset them to false once the header or footer is stopped.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;

    /**
     * Reset to 1 on refresh and lowered by one when a load-more fetch fails, errors or returns
     * nothing.
     */
    private int currentPage = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weight_standard_list_layout);
        // Binding must come before initTitle and initView, because both dereference the bound
        // fields.
        ButterKnife.bind(this);
        initTitle();
        initView();
        // Marking the first fetch as a refresh makes its response replace the empty list and stop
        // the refresh header.
        isRefresh = true;
        getWeightStandard();
    }

    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("体重评价标准");
        titleTxt.setTextColor(Color.WHITE);
        // The activity itself receives clicks and handles them in onClick.
        leftButton.setOnClickListener(this);
        right_Button.setBackgroundResource(R.drawable.set);
        right_Button.setVisibility(View.GONE);
        right_Button.setOnClickListener(this);
    }

    private void initView(){
        adapter = new FoodHPNAdapter();
        // Only pull-to-refresh is enabled; the load-more footer is turned off.
        category_list.setPullRefreshEnable(true);
        category_list.setPullLoadEnable(false);
        category_list.setXListViewListener(this);
        // creator is an instance field initialised when the activity is constructed, so it already
        // exists by the time onCreate runs.
        category_list.setMenuCreator(creator);

        category_list.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // index follows the order in which creator added the items: 0 is the green edit
                // item and 1 is the red delete item. Only index 1 is handled.
                switch (index) {
                    case 1: //删除
                        // The entry is read now, while position still matches the tapped row, and
                        // is captured for the dialog callback that runs later.
                        final BMI bmi = categoryList.get(position);
                        AlertView alertView = new AlertView("确认删除", null,
                                "取消", new String[]{"删除"}, null,
                                WeightStandardListActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o,int position) {
                                // This position is the dialog button index and shadows the row
                                // position; 0 is the single entry of the button array.
                                switch (position){
                                    case 0: //删除
                                        deleteBmi(bmi.getId());
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
                        alertView.show();

                        break;
                }
            }
        });
        category_list.setAdapter(adapter);

        add_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v == leftButton){
            finish();
        }else if(v== add_btn){
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list is refreshed only when the returning activity used request code 1000 and
        // reported RESULT_OK; any other result leaves it as it is.
        if(requestCode == 1000 && resultCode == RESULT_OK){
            this.onRefresh();
        }
    }

    /**
     * Sends a GET with the user and token ids from AppConstants.TOKENINFO. The progress indicator
     * shown here stays up until one of the callbacks stops it.
     */
    private void getWeightStandard(){
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET,
                "http://api.example:8080/api/app/repast/health/bmi/get",
                params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        try{
                            JSONObject obj = new JSONObject(responseInfo.result);
                            // A reply counts as data only when code is 200 and a body key exists;
                            // otherwise its message is shown as a toast. A reply with no code key
                            // throws and falls into the catch block.
                            if(obj.getInt("code") == 200 && obj.has("body")){
                                List<BMI> userList = JSONBuilder.getBuilder()
                                        .jsonToObjects(obj.getString("body"), BMI.class);
                                if(userList != null && userList.size() > 0){
                                    // Example: a refresh that returns three entries clears the
                                    // list and adds those three, while the same reply with
                                    // isLoadMore set appends them instead.
                                    if(isRefresh){
                                        categoryList.clear();
                                        categoryList.addAll(userList);
                                        category_list.stopRefresh();
                                        isRefresh = false;
                                    }

                                    if(isLoadMore){
                                        categoryList.addAll(userList);
                                        category_list.stopLoadMore();
                                        isLoadMore = false;
                                    }
                                    // If neither flag is set, the parsed entries are dropped and
                                    // the adapter is only notified.
                                    adapter.notifyDataSetChanged();
                                }else{
                                    // An empty body during a refresh empties the list. During a
                                    // load more it rolls currentPage back by one and tells the
                                    // user there is no more data.
                                    if(isRefresh){
                                        category_list.stopRefresh();
                                        isRefresh = false;
                                        categoryList.clear();
                                        adapter.notifyDataSetChanged();
                                    }
                                    if(isLoadMore){
                                        currentPage--;
                                        category_list.stopLoadMore();
                                        isLoadMore = false;
                                        ToastUtil.showS(context,"没有数据了");
                                    }
                                }
                            }else{
                                showCustomToast(obj.optString("message"));
                                if(isRefresh){
                                    category_list.stopRefresh();
                                    isRefresh = false;
                                }
                                if(isLoadMore){
                                    currentPage--;
                                    category_list.stopLoadMore();
                                    isLoadMore = false;
                                }
                            }
                        }catch (Exception e){
                            // Any parsing error stops whichever indicator is active and resets its
                            // flag, so the next pull can start a new fetch.
                            if(isRefresh){
                                category_list.stopRefresh();
                                isRefresh = false;
                            }
                            if(isLoadMore){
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
                        // A transport failure does the same cleanup as the error paths, then hides
                        // the progress indicator.
                        if(isRefresh){
                            category_list.stopRefresh();
                            isRefresh = false;
                        }

                        if(isLoadMore){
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
     * Sends a DELETE for the given id together with the user and token ids. The removed row
     * disappears only after the follow-up refetch started by onRefresh completes.
     */
    private void deleteBmi(String foodMaterialId){
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("id",foodMaterialId);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.DELETE, "http://api.example:8080/api/app/repast/health/bmi/delete",
                params, new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            // A non-200 code, an unparsable reply and a transport failure all end
                            // in a failure toast and leave the list untouched.
                            if(obj.getInt("code") == 200){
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
                });
    }

    /**
     * Builds each row's swipe menu from two 120 dp items with white 18-size titles, green edit
     * first and red delete second. This order sets the index seen in onMenuItemClick.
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

    @Override
    public void onRefresh() {
        // Without a network connection no request is sent and isRefresh is not set. The pull
        // header is stopped on this path.
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            category_list.stopRefresh();
        }else{
            // currentPage goes back to 1 because the refresh replaces the whole list.
            isRefresh = true;
            currentPage = 1;
            getWeightStandard();
        }
    }

    @Override
    public void onLoadMore() {
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
        }
    }

    /**
     * The adapter holds no copy of its own: it sizes and fills rows straight from categoryList, so
     * changes appear only after notifyDataSetChanged.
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
            // The row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row view is reused, and only a missing one is inflated; the child lookups
            // below run for both.
            if(convertView == null){
                convertView = LayoutInflater.from(WeightStandardListActivity.this).inflate(R.layout.weight_standard_list_item_layout,null);
            }
            TextView sort_tv = (TextView) convertView.findViewById(R.id.number_tv);
            TextView result_tv = (TextView) convertView.findViewById(R.id.result_tv);
            TextView low_tv = (TextView) convertView.findViewById(R.id.low_tv);
            TextView high_tv = (TextView) convertView.findViewById(R.id.high_tv);

            BMI foodMaterial = categoryList.get(position);
            // A null number shows as an empty cell.
            sort_tv.setText(foodMaterial.getNumber() == null ? "" : foodMaterial.getNumber());
            result_tv.setText(foodMaterial.getName());
            // Concatenating with an empty string turns the limit into text, so setText gets a
            // CharSequence rather than a bare int that setText(int) would read as a resource id.
            low_tv.setText(""+foodMaterial.getLowerLimit());
            high_tv.setText(""+foodMaterial.getUpperLimit());
            return convertView;
        }
    }
}
