/*
 * Shows a paged, searchable list of the students authorised on one controller, identified by the
 * controllerSn intent extra; without that extra the screen closes at once. The search key,
 * pull-to-refresh and the list's load-more callback each set pageNum and ifLoadMore and then call
 * getStudentData. getStudentData sends a GET request with the login token, college, controllerSn,
 * page number and optional search text. On success the body is parsed into pageAuthPerson, the
 * totals are copied, and refreshView either replaces or extends checkInPersonList depending on
 * ifLoadMore. MyAdapter renders that shared list and opens a detail screen for a tapped student.
 */
package com.brabeno.app.activity.CollegeApartment.doorLockWater;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.brabeno.app.App;
import com.brabeno.app.activity.CollegeApartment.doorLockWater.bean.AuthPerson;
import com.brabeno.app.activity.CollegeApartment.doorLockWater.bean.PageAuthPerson;
import com.brabeno.app.activity.CollegeApartment.util.OnClickEvent;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.SwitchGroup;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Function:(已授权学生列表)
 */
public class AuthStudentLookByController extends NormalActivity implements SwitchGroup.ItemHander{

    /**
     * The fields are bound by the generated ViewBinder, so they must stay non-private for it to
     * assign them.
     */
    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(com.brabeno.app.R.id.title_name)
    TextView titleName;
    @Bind(com.brabeno.app.R.id.right_button)
    ImageButton rightButton;
    @Bind(R.id.search_edit)
    EditText searchEdit;
    @Bind(com.brabeno.app.R.id.search_layout)
    LinearLayout searchLayout;
    @Bind(com.brabeno.app.R.id.under_search_layout)
    View underSearchLayout;
    @Bind(com.brabeno.app.R.id.student_list)
    SwipeMenuRecyclerView studentList;  //学生列表
    @Bind(com.brabeno.app.R.id.switch_group)
    SwitchGroup mSwitchGroup;   //分组切换
    @Bind(com.brabeno.app.R.id.swipe)
    SwipeRefreshLayout swipeRefreshLayout;  //刷新控件
    /**
     * Backing list for MyAdapter. refreshView is the only place that clears or appends to it, so
     * it holds every page loaded since the last refresh or search.
     */
    private List<AuthPerson> checkInPersonList = new ArrayList<AuthPerson>();
    private MyAdapter adapter;

    /**
     * The 1-based page sent as curPage. Search and refresh reset it to 1, load-more raises it, and
     * a failed load-more lowers it again.
     */
    private int pageNum = 1;
    /**
     * Copied from each successful response. onLoadMore asks for another page only while pageNum is
     * below it; with totalPage 3 it fetches pages 2 and 3, then shows a toast instead.
     */
    private int totalPage = 1;  //总页数
    private int totalCount = 1; //总条数
    private String name = "";
    private String controllerSn = "";
    /**
     * Both refreshView and onFailure read this when the response arrives, so it must be set before
     * each getStudentData call.
     */
    private boolean ifLoadMore = false;  //是否加载更多 true：加载更多；false:刷新数据
    /**
     * Last parsed response body. refreshView reads its list, so it is only called after this has
     * been set to a non-null value.
     */
    private PageAuthPerson pageAuthPerson;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.brabeno.app.R.layout.house_thing_search_layout);
        ButterKnife.bind(this);
        // Keeps the keyboard hidden on entry and resizes the window when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        controllerSn = getIntent().getStringExtra("controllerSn");
        // An empty or missing extra ends the activity before initViews runs, so no listener is
        // ever set up and no request is sent.
        if (!TextUtils.isEmpty(controllerSn)){
            initViews();
            // The first load uses the initial pageNum of 1 with ifLoadMore false, so refreshView
            // replaces the list rather than appending.
            getStudentData("");
        }else {
            showCustomToast("参数传递错误");
            finish();
        }
    }

    private void initViews() {
        rightButton.setVisibility(View.GONE);   //隐藏右侧按钮
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts either the keyboard's search action or a hardware Enter key; event is
                // null for keyboard actions, so it is checked before use. Returning false leaves
                // the event unconsumed.
                if(actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    pageNum  = 1;
                    ifLoadMore = false;
                    String searchContent = searchEdit.getText().toString();
                    // An empty string makes getStudentData omit the search parameter, so searching
                    // with a cleared box lists all students again.
                    if (!TextUtils.isEmpty(searchContent)){
                        getStudentData(searchContent);
                    }else {
                        getStudentData("");
                    }
                }
                return false;
            }
        });
        // rightButton is hidden above but still gets the activity as its listener; onClick only
        // reacts to leftButton.
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        adapter = new MyAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        studentList.setLayoutManager(linearLayoutManager);
        studentList.useDefaultLoadMore();
        studentList.setAdapter(adapter);
        mSwitchGroup.setItemHander(this);

        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_dark, android.R.color.holo_blue_light,
                android.R.color.holo_green_light, android.R.color.holo_green_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts from page 1 with the current search text. Both
                // callbacks in getStudentData call setRefreshing(false) to stop the spinner.
                pageNum = 1;
                ifLoadMore = false;
                String searchContent = searchEdit.getText().toString();
                if (!TextUtils.isEmpty(searchContent)){
                    getStudentData(searchContent);
                }else {
                    getStudentData("");
                }
            }
        });

        studentList.setLoadMoreListener(new SwipeMenuRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // pageNum is advanced before the request so curPage names the new page. The
                // request is asynchronous, so the footer is marked as having data and more to come
                // while the page is still loading, and refreshView marks it again when the data
                // arrives.
                if (pageNum < totalPage) {
                    pageNum ++;
                    ifLoadMore = true;
                    String searchContent = searchEdit.getText().toString();
                    if (!TextUtils.isEmpty(searchContent)){
                        getStudentData(searchContent);
                    }else {
                        getStudentData("");
                    }
                    studentList.loadMoreFinish(false, true);
                } else {
                    // At the last page the footer is told there is no more data, and a toast says
                    // so.
                    studentList.loadMoreFinish(false, false);
                    showCustomToast("没有更多数据了");
                }
            }
        });
    }

    /**
     * 监听事件
     * @param v
     */
    @Override
    public void onClick(View v) {
        // The base class handles the click first; only the back button is acted on here, and it
        // closes the screen.
        super.onClick(v);
        if (v == leftButton){
            finish();
        }
    }

    /**
     * 刷新学生列表
     */
    private void refreshView(){
        // totalCount starts at 1 and is overwritten by each response. A count of 25 appends (25)
        // to the title, and a count of 0 shows the title without a number.
        if (totalCount != 0){
            titleName.setText("授权学生(" + totalCount +")");
        }else {
            titleName.setText("授权学生");
        }
        List<AuthPerson> list = pageAuthPerson.getList();
        // A refresh or new search clears the rows first, while a load-more response appends. With
        // 10-row pages, page 2 adds rows 11 to 20.
        if (!ifLoadMore){
            checkInPersonList.clear();
        }
        // A null or empty page list adds nothing; on a non-load-more call the rows have already
        // been cleared, so the list ends up empty.
        if (list != null && list.size() > 0){
            checkInPersonList.addAll(list);
        }
        adapter.notifyDataSetChanged();
        studentList.loadMoreFinish(false, true);
    }

    /**
     * 获取学生列表数据
     * search  查询条件，选填
     */
    private void getStudentData(String search){
        // Shows the progress indicator, which both callbacks stop. The token and user id come from
        // AppConstants.TOKENINFO, so it must be set before this screen opens.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        // onCreate finishes the activity when controllerSn is empty, so in practice this parameter
        // is always added.
        if (!TextUtils.isEmpty(controllerSn)){
            params.addQueryStringParameter("controllerSn", controllerSn);
        }
        params.addQueryStringParameter("curPage", pageNum + "");
        if (!TextUtils.isEmpty(search)){
            params.addQueryStringParameter("search", search);
        }
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/app/entrance/getStudnetBySn", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                // Stops the pull-to-refresh spinner for whichever action started the request.
                swipeRefreshLayout.setRefreshing(false);
                String result = responseInfo.result;
                try {
                    JSONObject object = new JSONObject(result);
                    // Data is accepted only with code 200 and a body field. Any other code shows
                    // the server's message, and a missing body shows a format-error toast.
                    if (object.getInt("code") == 200) {
                        if (object.has("body")) {
                            // A null parse result leaves the previous pageAuthPerson, totals and
                            // rows unchanged and shows a toast.
                            pageAuthPerson = JSONBuilder.getBuilder().jsonToObject(object.getString("body"), PageAuthPerson.class);
                            if (pageAuthPerson!=null){
                                totalPage = pageAuthPerson.getTotalPage();
                                totalCount = pageAuthPerson.getTotalCount();
                                refreshView();
                            }else {
                                showCustomToast("没有数据");
                            }
                        }else {
                            ToastUtil.showS(context, "数据格式错误");
                        }
                    } else {
                        ToastUtil.showS(context, object.optString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showS(context, e.getMessage());
                }
            }
            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                // A failed load-more gives back the page it advanced, so the next scroll asks for
                // the same page again; a failure at pageNum 3 returns it to 2. Failed refreshes
                // and searches keep pageNum at 1.
                if (ifLoadMore && pageNum > 1) {
                    pageNum --;
                }
                swipeRefreshLayout.setRefreshing(false);
                ToastUtil.showS(context, s);
            }
        });
    }

    /**
     * 授权学生列表适配器
     */
    class MyAdapter extends RecyclerView.Adapter<ViewHolder> {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(com.brabeno.app.R.layout.auth_sudent_look_item_layout,parent, false);
            return new ViewHolder(view);
        }
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // A null entry is not bound at all.
            final AuthPerson item = checkInPersonList.get(position);
            if (item != null){
                // An empty image URL shows the default head drawable instead of loading an image.
                if (!TextUtils.isEmpty(item.getImageUrl())){
                    ImageLoader.getInstance().displayImage(item.getImageUrl(), holder.itemIcon, App.getPortraitImageLoaderDisplayOpition());
                }else{
                    holder.itemIcon.setImageResource(com.brabeno.app.R.drawable.default_head);
                }
                // Shows a 1-based row number: position 0 shows 1, because the addition runs before
                // the string concatenation.
                holder.itemPosition.setText(position + 1 + "");
                // Every text field is set explicitly, even to an empty string, because holders are
                // recycled and would otherwise keep another student's values.
                if (!TextUtils.isEmpty(item.getName())){
                    holder.itemName.setText(item.getName());
                }else {
                    holder.itemName.setText("");
                }
                // Sex 0 and 1 pick the two drawables; any other value leaves the background from
                // the holder's previous use.
                if (item.getSex() == 0){    //男
                    holder.itemSex.setBackgroundResource(com.brabeno.app.R.drawable.sexmale);
                }else if (item.getSex() == 1){  //女
                    holder.itemSex.setBackgroundResource(com.brabeno.app.R.drawable.sexfemale);
                }
                if (!TextUtils.isEmpty(item.getStudentNo())){
                    holder.itemStudentNum.setText(item.getStudentNo());
                }else {
                    holder.itemStudentNum.setText("");
                }
                if (!TextUtils.isEmpty(item.getRoomNo())){
                    holder.itemRoomNum.setText(item.getRoomNo());
                }else {
                    holder.itemRoomNum.setText("");
                }
                if (!TextUtils.isEmpty(item.getRoomInfo())){
                    holder.areaPremise.setText(item.getRoomInfo());
                }else {
                    holder.areaPremise.setText("");
                }
                if (!TextUtils.isEmpty(item.getFacultyName())){
                    holder.itemStudentYuanxi.setText(item.getFacultyName());
                }else {
                    holder.itemStudentYuanxi.setText("");
                }
                // Grade and class names are joined with no separator. Either part may be missing,
                // and if both are missing the text is empty.
                String gradeClassName = "";
                if (!TextUtils.isEmpty(item.getGradeName())){
                    gradeClassName = item.getGradeName();
                }
                if (!TextUtils.isEmpty(item.getClassName())){
                    gradeClassName = gradeClassName + item.getClassName();
                }
                holder.gradeClass.setText(gradeClassName);
                if (!TextUtils.isEmpty(item.getMajorName())){
                    holder.itemStudentZhuanye.setText(item.getMajorName());
                }else {
                    holder.itemStudentZhuanye.setText("");
                }
                if (!TextUtils.isEmpty(item.getNativePlace())){
                    holder.itemStudentJiguan.setText(item.getNativePlace());
                }else {
                    holder.itemStudentJiguan.setText("");
                }
                //点击事件
                holder.itemView.setOnClickListener(new OnClickEvent() {
                    @Override
                    public void singleClick(View v) {
                        Intent intent = new Intent(context,AccessWaterStudentSimpleDetial.class);
                        intent.putExtra("studentId",item.getStudentId());
                        context.startActivity(intent);
                    }
                });
            }
        }
        @Override
        public int getItemCount() {
            return checkInPersonList.size();
        }
    }

    /**
     * Looks up each row view once, when the holder is created, so binding does not search the
     * layout again. Its own itemView field hides the one inherited from RecyclerView.ViewHolder
     * but holds the same view.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        public View itemView;
        public CircleImageView itemIcon;
        public TextView itemPosition;
        public TextView itemName;
        public TextView itemSex;
        public TextView itemStudentNum;
        public TextView itemRoomNum;
        public TextView areaPremise;
        public TextView itemStudentYuanxi;
        public TextView gradeClass;
        public TextView itemStudentZhuanye;
        public TextView itemStudentJiguan;
        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            itemIcon = (CircleImageView) itemView.findViewById(com.brabeno.app.R.id.item_icon);
            itemPosition= (TextView) itemView.findViewById(com.brabeno.app.R.id.item_position);
            itemName= (TextView) itemView.findViewById(com.brabeno.app.R.id.item_name);
            itemSex= (TextView) itemView.findViewById(com.brabeno.app.R.id.item_sex);
            itemStudentNum= (TextView) itemView.findViewById(com.brabeno.app.R.id.item_student_num);
            itemRoomNum= (TextView) itemView.findViewById(com.brabeno.app.R.id.item_room_num);
            areaPremise= (TextView) itemView.findViewById(com.brabeno.app.R.id.area_premise);
            itemStudentYuanxi= (TextView) itemView.findViewById(com.brabeno.app.R.id.item_student_yuanxi);
            gradeClass= (TextView) itemView.findViewById(com.brabeno.app.R.id.grade_class);
            itemStudentZhuanye= (TextView) itemView.findViewById(com.brabeno.app.R.id.item_student_zhuanye);
            itemStudentJiguan= (TextView) itemView.findViewById(com.brabeno.app.R.id.item_student_jiguan);
        }
    }
}
