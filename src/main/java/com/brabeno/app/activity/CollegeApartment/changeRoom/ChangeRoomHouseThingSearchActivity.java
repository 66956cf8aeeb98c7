/*
 * Searches checked-in people page by page and lists them with pull-to-refresh, load-more and
 * first-letter quick filters. Each trigger sets pageNum and isPullRefresh and then calls
 * getStudentData. getStudentData saves its arguments, posts the query, parses the page into
 * pageCheckInPerson and calls refreshView. refreshView either replaces checkInPersonList or
 * appends to it, and the adapter reads from that list. Tapping a row first asks the server whether
 * the user may manage that person and opens the detail screen only if the answer is true.
 */
package com.brabeno.app.activity.CollegeApartment.changeRoom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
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
import com.brabeno.app.activity.CollegeApartment.apartmentManage.FloorRoomSimpleDetialActivity;
import com.brabeno.app.activity.CollegeApartment.houseThing.bean.CheckInPerson;
import com.brabeno.app.activity.CollegeApartment.houseThing.bean.FacultyMajorGradeClass;
import com.brabeno.app.activity.CollegeApartment.houseThing.bean.PageCheckInPerson;
import com.brabeno.app.activity.CollegeApartment.util.OnClickEvent;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.SwitchGroup;
import com.brabeno.app.widget.SwitchItemView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * 宿舍管理-查询人员
 */
public class ChangeRoomHouseThingSearchActivity extends NormalActivity implements SwitchGroup.ItemHander {

    /**
     * These fields are filled by the generated view binder during ButterKnife.bind in onCreate;
     * they are null before that call.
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
    SwipeMenuRecyclerView studentList;
    @Bind(com.brabeno.app.R.id.switch_group)
    SwitchGroup mSwitchGroup;
    @Bind(com.brabeno.app.R.id.swipe)
    SwipeRefreshLayout swipeRefreshLayout; // 上拉加载，下拉刷新

    /**
     * Renders checkInPersonList, so every change to that list is followed by a
     * notifyDataSetChanged call.
     */
    private MyAdapter adapter;

    /**
     * Holds every row loaded so far across pages; a refresh clears it and load-more appends to it.
     */
    private List<CheckInPerson> checkInPersonList = new ArrayList<>();

    /**
     * Last page parsed from the server; load-more stays disabled while it is null, so before the
     * first successful response.
     */
    private PageCheckInPerson pageCheckInPerson;
    /**
     * Page requested next by getStudentData, starting at 1; e.g. with totalPage 3, two load-more
     * calls request pages 2 and 3, then stop.
     */
    private int pageNum = 1;
    private int totalPage = 1;
    /**
     * Read from the launching intent and only passed on to the detail screen.
     */
    private int type = 1;
    /**
     * Faculty/major/grade/class filter from the intent; it is sent only for unfiltered searches,
     * never with typed text or a quick-letter filter.
     */
    private ArrayList<FacultyMajorGradeClass> list;

    /**
     * When true, the next successful response replaces the list instead of appending; refreshView
     * resets it to false.
     */
    private boolean isPullRefresh = false;

    /**
     * The arguments of the latest getStudentData call, kept so load-more repeats the same query
     * for the next page.
     */
    private String lastSearchContent = "";
    private String lastFirstChar = "";
    private List<FacultyMajorGradeClass> lastList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.brabeno.app.R.layout.house_thing_search_layout);
        // Keeps the keyboard closed on entry even though the screen contains a search field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        ButterKnife.bind(this);
        initViews();
        // The initial load below runs with isPullRefresh false, so its rows are appended to the
        // still-empty list.
        type = getIntent().getIntExtra("type", 1);
        list = (ArrayList<FacultyMajorGradeClass>) getIntent().getSerializableExtra("list");
        getStudentData("", "", list);
    }

    private void initViews() {
        // Handles the keyboard's search key: it hides the keyboard, restarts at page 1 in replace
        // mode, and searches by the typed text, or by the intent's filter list when the box is
        // empty.
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {//搜索键
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    pageNum = 1;
                    isPullRefresh = true;
                    String searchContent = searchEdit.getText().toString();
                    if (!TextUtils.isEmpty(searchContent)) {
                        getStudentData(searchContent, "", null);
                    } else {
                        getStudentData("", "", list);
                    }
                }
                // Returning false leaves the editor action unconsumed, so the default handling
                // still runs.
                return false;
            }
        });
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        rightButton.setVisibility(View.GONE);


        adapter = new MyAdapter();
        // The custom manager swallows index errors thrown during layout.
        LinearLayoutManager layoutManager = new CustomLinearLayoutManager(this);
        studentList.setLayoutManager(layoutManager);
        studentList.useDefaultLoadMore();
        studentList.setAdapter(adapter);
        studentList.setLoadMoreListener(new SwipeMenuRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // pageNum < totalPage decides whether another page exists; e.g. pageNum 2 of
                // totalPage 2 shows the no-more-data toast without a request.
                if (pageCheckInPerson != null) {
                    if (pageNum < totalPage) {
                        pageNum++;
                        getStudentData(lastSearchContent, lastFirstChar, lastList);
                        // loadMoreFinish is called right after the request is sent, not when its
                        // response arrives.
                        studentList.loadMoreFinish(false, true);
                    } else {
                        //  没有更多数据了
                        studentList.loadMoreFinish(false, false);
                        showCustomToast("没有更多数据了");
                    }
                } else {
                    studentList.loadMoreFinish(false, false);
                    showCustomToast("没有更多数据了");
                }

            }
        });

        // Lets the quick-letter items report their taps to this activity's onClick.
        mSwitchGroup.setItemHander(this);

        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_dark,
                android.R.color.holo_blue_light, android.R.color.holo_green_light,
                android.R.color.holo_green_light);
        // A pull-down repeats the search-key logic: page 1, replace mode, typed text or else the
        // intent's filter list.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNum = 1;
                isPullRefresh = true;

                String searchContent = searchEdit.getText().toString();
                if (!TextUtils.isEmpty(searchContent)) {
                    getStudentData(searchContent, "", null);
                } else {
                    getStudentData("", "", list);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // A quick-letter tap clears the typed text and searches by its lowercased label, e.g. "A"
        // is sent as firstChar "a", without the filter list.
        if (v instanceof SwitchItemView) {//快捷搜索键
            CharSequence tag = ((SwitchItemView) v).getText();
            pageNum = 1;
            isPullRefresh = true;
            searchEdit.setText("");
            getStudentData("", ((String) tag).toLowerCase(), null);
        } else if (v == leftButton) {//退出按钮
            finish();
        } else if (v == rightButton) {

        }
    }

    /**
     * Rebuilds the adapter data from pageCheckInPerson; it expects a non-null page, which the
     * success callback checks before calling it.
     */
    private void refreshView() {
        List<CheckInPerson> list = pageCheckInPerson.getList();
        // In replace mode an empty page still clears the list, so the screen shows no rows.
        if (isPullRefresh) {
            isPullRefresh = false;
            checkInPersonList.clear();
            if (list != null && list.size() > 0) {
                checkInPersonList.addAll(list);
                studentList.loadMoreFinish(false, true);
            }
            adapter.notifyDataSetChanged();
        } else {//加载更多
            int size = checkInPersonList.size();
            if (list != null && list.size() > 0) {
                checkInPersonList.addAll(list);
                studentList.loadMoreFinish(false, true);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Saves the query for load-more, builds the request and posts it; the callbacks update
     * totalPage and the list asynchronously.
     */
    private void getStudentData(String searchContent, String firstChar, List<FacultyMajorGradeClass> list) {
        lastSearchContent = searchContent;
        lastFirstChar = firstChar;
        lastList = list;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());

        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("pageNum", pageNum + "");

        // Empty text and letter values are left out of the query string rather than sent empty.
        if (!TextUtils.isEmpty(searchContent)) {
            params.addQueryStringParameter("searchContent", searchContent);
        }
        if (!TextUtils.isEmpty(firstChar)) {
            params.addQueryStringParameter("firstChar", firstChar);
        }

        // The filter list goes in a JSON body of the form {"facultyMajorGradeClassList": [...]}; a
        // null or empty list sends no body.
        if (list != null && list.size() > 0) {
            params.setHeader("Content-Type", "application/json");
            try {
                params.setBodyEntity(
                        new StringEntity("{\"facultyMajorGradeClassList\":"
                                + JSONBuilder.getBuilder().toJson(list)
                                + "}", "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "http://api.campus-service.example:8080/api/app/personManage/getCheckInPersonPage",
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // The spinner is stopped before parsing, so it also stops when the code is
                        // not 200 or the body cannot be parsed.
                        stopProcess();
                        swipeRefreshLayout.setRefreshing(false);//刷新完成

                        String result = responseInfo.result;
                        try {
                            JSONObject object = new JSONObject(result);
                            // Only code 200 with a "body" field is treated as data; other codes
                            // show the server's message field.
                            if (object.getInt("code") == 200) {
                                if (object.has("body")) {
                                    pageCheckInPerson = JSONBuilder.getBuilder().jsonToObject(object.getString("body"), PageCheckInPerson.class);
                                    if (pageCheckInPerson != null) {
                                        // totalPage is taken from every successful page, so later
                                        // load-more checks use the newest value.
                                        totalPage = pageCheckInPerson.getTotalPage();
                                        refreshView();
                                    } else {
                                        showCustomToast("没有数据");
                                    }
                                } else {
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
                        swipeRefreshLayout.setRefreshing(false);
                        // A failed load-more rolls pageNum back so the next load-more retries the
                        // same page, e.g. 3 back to 2; refresh requests keep page 1.
                        if (!isPullRefresh && pageNum > 1) {
                            pageNum--;
                        }
                        ToastUtil.showS(context, s);
                    }
                });
    }


    /*
   校验学生人员是否可以编辑
    */
    private void checkAllowManageStudent(final String studentId) {
        // Asks the server whether the current user may manage this person and opens the detail
        // screen only when the body is true.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("id", studentId);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, "http://api.campus-service.example:8080/api/common/role/authManager",
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            if (obj.getInt("code") == 200) {
                                // A missing or non-boolean body counts as not allowed.
                                boolean ifCan = obj.optBoolean("body", false);
                                if (ifCan) {
                                    Intent intent = new Intent(context, FloorRoomSimpleDetialActivity.class);
                                    intent.putExtra("studentId", studentId);
                                    intent.putExtra("type", type);
                                    startActivity(intent);
                                } else {
                                    showCustomToast("抱歉，您暂时无权查看该人员信息");
                                }
                            } else {
                                // Non-200 replies show the code and message; parse errors are only
                                // printed, so the tap then does nothing visible.
                                showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        showCustomToast("数据加载失败，请稍后重试");
                    }
                });
    }


    class MyAdapter extends RecyclerView.Adapter<ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(com.brabeno.app.R.layout.house_thing_search_item_layout, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Null entries are skipped and leave the recycled row showing its previous contents.
            final CheckInPerson item = checkInPersonList.get(position);
            if (item != null) {
                if (!TextUtils.isEmpty(item.getImageUrl())) {
                    ImageLoader.getInstance().displayImage(item.getImageUrl(), holder.itemIcon, App.getPortraitImageLoaderDisplayOpition());
                } else {
                    holder.itemIcon.setImageResource(com.brabeno.app.R.drawable.default_head);
                }
                // The row number is 1-based, e.g. position 0 shows "1".
                holder.itemPosition.setText(position + 1 + "");
                if (!TextUtils.isEmpty(item.getName())) {
                    holder.itemName.setText(item.getName());
                }
                // Sex "0" and "1" choose the two badge drawables; any other value leaves the badge
                // as it was.
                if ("0".equals(item.getSex())) {
                    holder.itemSex.setBackgroundResource(com.brabeno.app.R.drawable.sexmale);
                } else if ("1".equals(item.getSex())) {
                    holder.itemSex.setBackgroundResource(com.brabeno.app.R.drawable.sexfemale);
                }
                if (!TextUtils.isEmpty(item.getStudentNo())) {
                    holder.itemStudentNum.setText(item.getStudentNo());
                } else {
                    holder.itemStudentNum.setText("");
                }

                if (!TextUtils.isEmpty(item.getRoomNum())) {
                    holder.itemRoomNum.setText(item.getRoomNum());
                } else {
                    holder.itemRoomNum.setText("");
                }

                if (!TextUtils.isEmpty(item.getPremisesName())) {
                    holder.areaPremise.setText(item.getPremisesName());
                } else {
                    holder.areaPremise.setText("");
                }

                if (!TextUtils.isEmpty(item.getFacultyName())) {//学院
                    holder.itemStudentYuanxi.setText(item.getFacultyName());
                } else {
                    holder.itemStudentYuanxi.setText("");
                }
                if (!TextUtils.isEmpty(item.getGrade())) {//年级
                    holder.gradeClass.setText(item.getGrade());
                } else {
                    holder.gradeClass.setText("");
                }
                if (!TextUtils.isEmpty(item.getProgram())) {//专业
                    holder.itemStudentZhuanye.setText(item.getProgram());
                } else {
                    holder.itemStudentZhuanye.setText("");
                }
                if (!TextUtils.isEmpty(item.getNativePlace())) {//籍贯
                    holder.itemStudentJiguan.setText(item.getNativePlace());
                } else {
                    holder.itemStudentJiguan.setText("");
                }

                // item is final so the click handler sends the id of the person bound at this
                // time.
                holder.itemView.setOnClickListener(new OnClickEvent() {
                    @Override
                    public void singleClick(View v) {
                        checkAllowManageStudent(item.getId());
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
     * Looks up the row's views once at creation so binding does not search the view tree again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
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
            itemPosition = (TextView) itemView.findViewById(com.brabeno.app.R.id.item_position);
            itemName = (TextView) itemView.findViewById(com.brabeno.app.R.id.item_name);
            itemSex = (TextView) itemView.findViewById(com.brabeno.app.R.id.item_sex);
            itemStudentNum = (TextView) itemView.findViewById(com.brabeno.app.R.id.item_student_num);
            itemRoomNum = (TextView) itemView.findViewById(com.brabeno.app.R.id.item_room_num);
            areaPremise = (TextView) itemView.findViewById(com.brabeno.app.R.id.area_premise);
            itemStudentYuanxi = (TextView) itemView.findViewById(com.brabeno.app.R.id.item_student_yuanxi);
            gradeClass = (TextView) itemView.findViewById(com.brabeno.app.R.id.grade_class);
            itemStudentZhuanye = (TextView) itemView.findViewById(com.brabeno.app.R.id.item_student_zhuanye);
            itemStudentJiguan = (TextView) itemView.findViewById(com.brabeno.app.R.id.item_student_jiguan);
        }
    }

    class CustomLinearLayoutManager extends LinearLayoutManager {

        public CustomLinearLayoutManager(Context context) {
            super(context);
        }

        public CustomLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        public CustomLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
        }

        /**
         * An IndexOutOfBoundsException during layout is printed and ignored, so that layout pass
         * ends instead of crashing the activity.
         */
        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            try {
                super.onLayoutChildren(recycler, state);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }
}
