/*
 * Shows a pull-to-refresh list of repair areas fetched from the server, and returns the area the
 * user taps to the caller as the "area" extra with RESULT_OK. The caller's current choice, read
 * from the same extra, is drawn with its check box ticked. The right-hand title text returns
 * RESULT_OK with no area extra, and the back button finishes without setting a result. onCreate,
 * pull-to-refresh and the keyboard search action all set isRefresh and call getAreas. Its callback
 * uses the isRefresh and isLoadMore flags to decide whether to replace or append to recipeList and
 * which list animation to stop, then resets the flags.
 */
package com.brabeno.app.activity.Administrator.schoolRepair;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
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
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Area;
import com.brabeno.app.model.FoodType;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpStatus;
import org.json.JSONObject;

public class SelectRepairAreaActivity extends NormalActivity implements
                                                            XSwipeMenuListView.IXListViewListener{
    @Bind(com.brabeno.app.sxsfdx.R.id.left_button)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(com.brabeno.app.sxsfdx.R.id.right_text)
    TextView right_text;
    @Bind(R.id.category_list)
    XSwipeMenuListView category_list;
    @Bind(R.id.add_btn)
    Button add_btn;

    @Bind(com.brabeno.app.sxsfdx.R.id.et_search)
    EditText mIvSearch; //搜索框

    private FoodHPNAdapter adapter;
    /**
     * Backing list for FoodHPNAdapter; it changes only inside getAreas' success callback, and each
     * change there is followed by notifyDataSetChanged.
     */
    private List<Area> recipeList = new ArrayList<Area>();
    /**
     * Reset to 1 for each refresh or search; onLoadMore steps it up, and every failed or empty
     * load-more steps it back down.
     */
    private int currentPage = 1;
    private int pageSize = 0;
    private int totalPage = 0;
    /**
     * Tells the response callback which kind of request is in flight, so it can choose replace or
     * append and stop the matching header or footer; each path resets the flag it handled to
     * false.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;

    /**
     * Area passed in by the caller; null when the intent has no "area" extra, in which case no row
     * is checked.
     */
    private Area area;

    @Bind(R.id.foodtype_spinner)
    Spinner foodtype_spinner;
    private String foodTypeId;

    private List<FoodType> foodTypeList = new ArrayList<FoodType>();
    private int sort = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_repair_unit_activity_lay);
        ButterKnife.bind(this);
        // Read before the first fetch so that the rows drawn from its result can be compared
        // against it.
        area = (Area) getIntent().getSerializableExtra("area");
        initTitle();
        initView();
        // The first load counts as a refresh, so its result replaces the empty list and stops the
        // refresh header.
        isRefresh = true;
        getAreas(currentPage, "");
    }

    /**
     * The activity itself listens for clicks on the back button and the right text; onClick tells
     * them apart by comparing the view with each field.
     */
    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("维修区域");
        titleTxt.setTextColor(Color.WHITE);
        leftButton.setOnClickListener(this);
        right_text.setVisibility(View.VISIBLE);
        right_text.setOnClickListener(this);
        right_text.setText("不限");
        right_text.setTextColor(Color.WHITE);
        right_text.setTextSize(14);
        right_text.setOnClickListener(this);
    }

    private void initView() {
        adapter= new FoodHPNAdapter();
        category_list.setPullRefreshEnable(true);
        category_list.setPullLoadEnable(false);
        category_list.setXListViewListener(this);
        category_list.setAdapter(adapter);
        category_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Sends the tapped area back under the same "area" key that onCreate reads.
                Area area = (Area) parent.getItemAtPosition(position);
                Intent intent = new Intent();
                intent.putExtra("area", area);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        add_btn.setOnClickListener(this);
        mIvSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search; returning false leaves other
                // actions to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager)
                            v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The soft keyboard is hidden only while the input method is active, before
                    // the request is sent.
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(
                                v.getApplicationWindowToken(), 0);
                    }
                    // A search is treated as a refresh from page 1, so its results replace the
                    // current list instead of being appended.
                    isRefresh = true;
                    currentPage = 1;
                    String search = mIvSearch.getText().toString();
                    getAreas(currentPage, search);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Back finishes without setResult, so the caller receives RESULT_CANCELED; the right text
        // sends RESULT_OK with an intent that has no area extra.
        if(v == leftButton){
            finish();
        }else if(v == right_text){
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Shows the progress indicator, then sends a GET request with the user id and college id as
     * query parameters; both callbacks stop the indicator.
     */
    private void getAreas(int page, String search){//获取维修区域
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);

        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET,
                "http://api.campus.example:8080/api/app/repair/setting/area/get",
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        try{
                            JSONObject obj = new JSONObject(responseInfo.result);
                            // A response counts as data only when its own "code" field equals 200
                            // and it carries a body; otherwise the server's message is shown and
                            // only the running animation is stopped.
                            if(obj.getInt("code") == HttpStatus.SC_OK && obj.has("body")){
                                List<Area> userList =
                                        JSONBuilder.getBuilder().jsonToObjects(obj.optString("body"), Area.class);
                                // For a non-empty result, a refresh replaces recipeList and a
                                // load-more appends to it. For example, a refresh that returns 3
                                // areas while 10 are shown leaves 3 rows.
                                if(userList != null && userList.size() > 0){
                                    if(isRefresh){
                                        recipeList.clear();
                                        recipeList.addAll(userList);
                                        category_list.stopRefresh();
                                        isRefresh = false;
                                    }
                                    if(isLoadMore){
                                        recipeList.addAll(userList);
                                        category_list.stopLoadMore();
                                        isLoadMore = false;
                                    }
                                    adapter.notifyDataSetChanged();
                                }else{
                                    // An empty or unparsable body on a refresh empties the list.
                                    // On a load-more it undoes the page increment, so a page 2
                                    // that returns nothing puts currentPage back to 1.
                                    if(isRefresh){
                                        category_list.stopRefresh();
                                        isRefresh = false;
                                        recipeList.clear();
                                        adapter.notifyDataSetChanged();
                                    }
                                    if(isLoadMore){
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
                                    isRefresh = false;
                                }
                                if(isLoadMore){
                                    currentPage--;
                                    category_list.stopLoadMore();
                                    isLoadMore = false;
                                }
                            }
                        }catch(Exception e){
                            // Any exception from parsing or from the list update ends here, and
                            // state is rolled back the same way as for an error code from the
                            // server.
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
                        // A network failure gets the same rollback as the error paths; here
                        // stopProcess runs after the rollback, while onSuccess calls it first.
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
    @Override
    public void onRefresh() {
        // Without a network the request is skipped; the refresh header is stopped on this
        // path.
        if(!NetworkState.hasInternet(this)){
            showCustomToast("当前无可用网络");
            category_list.stopRefresh();
        }else {
            // A refresh restarts at page 1 and reads the search text again, so a pending search
            // stays applied.
            isRefresh = true;
            currentPage = 1;
            String search = mIvSearch.getText().toString();
            getAreas(currentPage, search);
        }
    }

    @Override
    public void onLoadMore() {
        if(!NetworkState.hasInternet(this)){
            showCustomToast("当前无可用网络");
        }else {
            // Once currentPage reaches totalPage, no request is made; the footer is stopped and
            // isLoadMore is cleared right away.
            if(currentPage >= totalPage){
                showCustomToast("已经是最后一页了");
                category_list.stopLoadMore();
                isLoadMore = false;
            }else {
                isLoadMore = true;
                currentPage++;
                String search = mIvSearch.getText().toString();
            }
        }
    }

    /**
     * Adapter over recipeList; each item id is just the row position.
     */
    class FoodHPNAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return recipeList.size();
        }

        @Override
        public Object getItem(int position) {
            return recipeList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row is inflated only when no recycled view is supplied; otherwise the recycled
            // row's name and check box are overwritten for this position.
            if(convertView == null){
                convertView = LayoutInflater.from(SelectRepairAreaActivity.this).inflate(
                        R.layout.select_unit_item_layout, null);
            }
            TextView friend_name = (TextView) convertView.findViewById(R.id.friend_name);
            CheckBox friend_item_cb = (CheckBox) convertView.findViewById(R.id.friend_item_cb);
            Area item = recipeList.get(position);
            friend_name.setText(item.getName());
            // Rows are matched to the caller's area by id using equals, so a different Area object
            // with the same id still shows as checked. Every other row is unchecked explicitly,
            // because a recycled row may still be checked.
            if(area != null && area.getId().equals(item.getId())){
                friend_item_cb.setChecked(true);
            }else {
                friend_item_cb.setChecked(false);
            }
            return convertView;
        }
    }
}
