/*
 * Screen that loads the workers of one repair team from a server and returns the worker the user
 * picks to the calling activity. onCreate reads the already chosen worker and the team id from the
 * intent, sets up the title bar and list, then starts a refresh request. The request callback
 * fills recipeList and the adapter redraws from it. The isRefresh and isLoadMore flags, set before
 * a request, decide in the callback whether results replace or extend the list and which list
 * indicator to stop. Tapping a row returns that worker with RESULT_OK, and the right title text
 * returns RESULT_OK with no worker.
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
import com.brabeno.app.model.FoodType;
import com.brabeno.app.model.TeamWorker;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * @描述: 选择维修工
 */
public class SelectRepairMaintainerActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{

    @Bind(com.brabeno.app.sxsfdx.R.id.left_button)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(com.brabeno.app.sxsfdx.R.id.right_text)
    TextView right_text;
    @Bind(R.id.category_list)
    XSwipeMenuListView category_list;//维修工列表
    @Bind(R.id.add_btn)
    Button add_btn;// 确定按钮
    private FoodHPNAdapter adapter;
    @Bind(com.brabeno.app.sxsfdx.R.id.et_search)
    EditText mIvSearch;

    /**
     * Backing data for the adapter: the callback replaces it on refresh and appends to it on load
     * more, and notifyDataSetChanged must follow each change.
     */
    private List<TeamWorker> recipeList = new ArrayList<>();
    /**
     * One-based page: reset to 1 on refresh or search, raised by onLoadMore, and lowered again
     * when a load-more request fails or returns nothing.
     */
    private int currentPage = 1;
    private int pageSize = 0;
    private int totalPage = 0;
    /**
     * Must be set true before a request whose results should replace the list; the callback sets
     * it back to false after stopping the refresh indicator.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;

    private List<FoodType> foodTypeList = new ArrayList<>();
    private int sort=0;
    @Bind(R.id.foodtype_spinner)
    Spinner foodtype_spinner;

    private String foodTypeId;
    private String teamId;
    /**
     * Worker chosen earlier by the caller; the adapter checks the row whose id equals its id, and
     * it is null when the extra is absent.
     */
    private TeamWorker teamWorker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_repair_unit_activity_lay);
        ButterKnife.bind(this);
        teamWorker= (TeamWorker) getIntent().getSerializableExtra("teamWorker");
        teamId=getIntent().getStringExtra("teamId");
        initTitle();
        initView();
        // Without this flag the success callback would only call notifyDataSetChanged and never
        // copy the returned workers into recipeList.
        isRefresh = true;
        getTeamWorks(currentPage,"");
    }

    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("选择维修工");
        titleTxt.setTextColor(Color.WHITE);
        leftButton.setOnClickListener(this);
        right_text.setVisibility(View.VISIBLE);
        right_text.setOnClickListener(this);
        right_text.setText("不限");
        right_text.setTextColor(Color.WHITE);
        right_text.setTextSize(14);
        right_text.setOnClickListener(this);
    }

    private void initView(){
        adapter=new FoodHPNAdapter();
        category_list.setPullRefreshEnable(true);//可否下拉
        category_list.setPullLoadEnable(false);//可否加载更多
        category_list.setXListViewListener(this);
        category_list.setAdapter(adapter);
        category_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The caller gets the tapped worker under the same "teamWorker" key this screen
                // reads its preselection from.
                TeamWorker tw = (TeamWorker)parent.getItemAtPosition(position);
                Intent intent = new Intent();
                intent.putExtra("teamWorker", tw);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        add_btn.setOnClickListener(this);
        mIvSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; returning false for other actions
                // leaves them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken()
                                , 0);
                    }
                    // A search starts again at page 1 in refresh mode, so its results replace the
                    // current list instead of being appended.
                    isRefresh = true;
                    currentPage = 1;
                    String searche = mIvSearch.getText().toString();
                    getTeamWorks(currentPage, searche);
                    return true;
                }
                return false;
            }
        });
    }

    public void onClick(View v){
        if(v==leftButton){
            // Finishing without setResult gives the caller RESULT_CANCELED, which is how a back
            // press differs from the right-text choice.
            this.finish();
        }else if(v==right_text){
            // 不限：返回空结果
            Intent intent = new Intent();
            // The intent carries no "teamWorker" extra, so the caller reads RESULT_OK with a
            // missing worker as this choice.
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    private void getTeamWorks(int page,String search){
        // The progress display started here is stopped in both onSuccess and onFailure.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("teamId", teamId);
        HttpUtils http  = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, "http://social.example:8080/api/app/repair/setting/team/worker/get", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                stopProcess();
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);

                    // Success needs code 200 and a "body" key; any other reply shows the server's
                    // message and only stops pending indicators.
                    if (obj.getInt("code") == 200 && obj.has("body")) {

                        // Parses body as a list of TeamWorker; a null or empty list takes the else
                        // branch below.
                        List<TeamWorker> userList = JSONBuilder.getBuilder().jsonToObjects(obj.optString("body"), TeamWorker.class);
                        if (userList!=null&&userList.size()>0){
                            // Example: a refresh that returns 3 workers clears the list and adds
                            // all 3, while a load more would keep the old rows and append the 3.
                            if (isRefresh){
                                recipeList.clear();
                                recipeList.addAll(userList);
                                category_list.stopRefresh();
                                isRefresh = false;
                            }
                            if (isLoadMore){
                                recipeList.addAll(userList);
                                category_list.stopLoadMore();
                                isLoadMore = false;
                            }
                            adapter.notifyDataSetChanged();
                        }else{
                            if (isRefresh){
                                category_list.stopRefresh();
                                isRefresh = false;
                                // Clearing on an empty refresh removes workers left over from an
                                // earlier search, so the list matches the latest reply.
                                recipeList.clear();
                                adapter.notifyDataSetChanged();
                            }
                            if (isLoadMore){
                                // Undoes the increment made in onLoadMore, so after an empty page
                                // 2 currentPage returns to 1 and the next attempt asks for page 2
                                // again.
                                currentPage--;
                                category_list.stopLoadMore();
                                isLoadMore = false;
                                ToastUtil.showS(context, "没有数据了");
                            }
                        }

                    } else {
                        showCustomToast(obj.optString("message"));
                        if (isRefresh){
                            category_list.stopRefresh();
                            isRefresh = false;
                        }
                        if (isLoadMore){
                            currentPage--;
                            category_list.stopLoadMore();
                            isLoadMore = false;
                        }
                    }
                } catch (Exception e) {
                    // Reached when the reply is not valid JSON or lacks "code", since getInt
                    // throws then; the flags are reset as in the failure path.
                    if (isRefresh){
                        category_list.stopRefresh();
                        isRefresh = false;
                    }
                    if (isLoadMore){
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
                // On network failure the same cleanup runs, and stopProcess is called here because
                // onSuccess never runs.
                if (isRefresh){
                    category_list.stopRefresh();
                    isRefresh = false;
                }
                if (isLoadMore){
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
     * 下拉
     */
    @Override
    public void onRefresh() {
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            // No request is sent, so the refresh indicator is stopped here rather than in a
            // callback.
            category_list.stopRefresh();
        } else {
            isRefresh = true;
            currentPage = 1;
            String searche = mIvSearch.getText().toString();
            getTeamWorks(currentPage, searche);
        }
    }
    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
        } else {
            // When the current page is already the last known page, the indicator is stopped and
            // the flag cleared without a request.
            if (currentPage >= totalPage) {
                showCustomToast("已经是最后一页了");
                category_list.stopLoadMore();
                isLoadMore = false;
            } else {
                isLoadMore = true;
                currentPage++;
                mIvSearch.getText().toString();
            }
        }
    }

    /**
     * 维修工列表适配器
     */
    class FoodHPNAdapter extends BaseAdapter {

        public int getCount() {
            // Counts straight from recipeList, so the list view sees changes only after
            // notifyDataSetChanged.
            return recipeList.size();
        }

        public Object getItem(int position) {
            return recipeList.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused and only new ones are inflated, with no parent, so every
            // field below must be reset on each call.
            if (convertView == null) {
                convertView = LayoutInflater.from(SelectRepairMaintainerActivity.this)
                        .inflate(R.layout.select_unit_item_layout, null);

            }

            TextView friend_name = (TextView) convertView.findViewById(R.id.friend_name);
            final CheckBox friend_item_cb = (CheckBox) convertView.findViewById(R.id.friend_item_cb);

            TeamWorker item = recipeList.get(position);
            // A worker without a user gets an empty name, so a recycled row never shows the name
            // of the worker it held before.
            if (item.getUser()!=null) {
                friend_name.setText(item.getUser().getNickName());
            }else {
                friend_name.setText("");
            }
            // Both branches are needed because a recycled row keeps its last checked state; only
            // the worker whose id equals the preselected one is checked.
            if (teamWorker!=null && teamWorker.getId().equals(item.getId())){
                friend_item_cb.setChecked(true);
            }else{
                friend_item_cb.setChecked(false);
            }

            return convertView;
        }

    }

}
