/*
 * Shows a paged, searchable list of checked-in people for the current college, and lets the user
 * open one person or hand one back to the caller. onCreate wires up the search box,
 * pull-to-refresh, load-more and the side switch group, then fetches page one using the filter
 * list passed in the intent. Every fetch goes through getStudentData. Its callback stores the page
 * and calls refreshView, which replaces or appends rows in checkInPersonList for MyAdapter to
 * render. pageNum, isPullRefresh, lastFirstChar and lastList are shared by all listeners, and
 * together they decide which page is requested and whether rows are replaced.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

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
 * 住宿管理（在住人员管理）
 */
public class HouseThingSearchActivity extends NormalActivity implements SwitchGroup.ItemHander {
    /**
     * 搜索栏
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
    /**
     * 学生列表
     */
    @Bind(com.brabeno.app.R.id.student_list)
    SwipeMenuRecyclerView studentList;
    /**
     * Created in initViews. It reads checkInPersonList directly every time it binds or counts
     * rows.
     */
    private MyAdapter adapter;
    /**
     * 右侧Switch栏
     */
    @Bind(com.brabeno.app.R.id.switch_group)
    SwitchGroup mSwitchGroup;
    /**
     * 接收数据
     */
    private ArrayList<FacultyMajorGradeClass> list;
    /**
     * Holds the most recently parsed page. It stays null until a response parses successfully, and
     * load-more treats null as having no more data.
     */
    private PageCheckInPerson pageCheckInPerson;
    /**
     * Holds the rows currently shown. refreshView replaces or appends to it, and the adapter reads
     * it directly, so every change must be followed by notifyDataSetChanged.
     */
    private List<CheckInPerson> checkInPersonList = new ArrayList<>();

    /**
     * 分页
     */
    private int pageNum = 1;
    /**
     * Holds the page count from the last response and bounds load-more together with pageNum. For
     * example, pageNum 2 with totalPage 3 allows one more request, for page 3.
     */
    private int totalPage = 1;
    /**
     * When true, the next successful response replaces the rows instead of appending to them.
     * refreshView resets it to false.
     */
    private boolean isPullRefresh = false;
    /**
     * The letter and filter list of the last request. Load-more reuses them so the next page is
     * asked for under the same conditions.
     */
    private String lastFirstChar = "";
    private List<FacultyMajorGradeClass> lastList;
    @Bind(com.brabeno.app.R.id.swipe)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Read from the intent. When true, tapping a row returns that person to the caller instead of
     * opening details.
     */
    private boolean pick = false;//选择在住学生

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind so the bound ids can be found.
        setContentView(com.brabeno.app.R.layout.house_thing_search_layout);
        // Keeps the soft keyboard hidden when the screen first shows.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        ButterKnife.bind(this);
        // initViews only registers listeners, so list and pick are already read by the time any of
        // those listeners can fire.
        initViews();
        //接收数据
        list = (ArrayList<FacultyMajorGradeClass>) getIntent().getSerializableExtra("list");
        pick = getIntent().getBooleanExtra("pick", false);
        //根据数据进行初始话请求
        getStudentData("", "", list);//无搜索条件

    }

    private void initViews() {
        //搜索输入框
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a query. Returning false leaves the
                // editor's default handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager manager = ((InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
                    if (manager.isActive()) {
                        manager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    //搜索按钮
                    pageNum = 1;
                    isPullRefresh = true;
                    String content = searchEdit.getText().toString();
                    if (!TextUtils.isEmpty(content)) {
                        getStudentData(content, "", list);//按条件搜索
                    } else {
                        getStudentData("", "", list);//按条件搜索,无搜索条件
                    }
                }
                return false;
            }
        });
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        adapter = new MyAdapter();
        // The custom manager keeps an index error during layout from ending the app.
        final LinearLayoutManager layoutManager = new CustomLinearLayoutManager(this);
        studentList.setLayoutManager(layoutManager);
        // Adds the library's load-more footer. The listener below finishes it with loadMoreFinish:
        // (false, true) when the next page is started, and (false, false) when nothing is left.
        studentList.useDefaultLoadMore();
        studentList.setAdapter(adapter);
        studentList.setLoadMoreListener(new SwipeMenuRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // A null page means no response has parsed yet, or the last one parsed to null, so
                // no more data is offered.
                if (pageCheckInPerson != null) {
                    // Advances only while pages remain. With totalPage 3, pageNum goes 1 to 2 to
                    // 3, and the next attempt shows the no-more toast. The search text is read
                    // again, but the letter and filter list come from the last request.
                    if (pageNum < totalPage) {
                        pageNum++;
                        String content = searchEdit.getText().toString();
                        if (!TextUtils.isEmpty(content)) {
                            getStudentData(content, lastFirstChar, lastList);//按条件搜索
                        } else {
                            getStudentData("", lastFirstChar, lastList);//按条件搜索,无搜索条件
                        }
                        // The footer is marked finished as soon as the request starts, before its
                        // response arrives. refreshView marks it again if rows come back.
                        studentList.loadMoreFinish(false, true);
                    } else {
                        studentList.loadMoreFinish(false, false);
                        showCustomToast("没有更多数据了");
                    }
                } else {
                    studentList.loadMoreFinish(false, false);
                    showCustomToast("没有更多数据了");
                }

            }
        });
        // Registers this activity as the group's handler. onClick treats a tapped SwitchItemView
        // as a letter filter.
        mSwitchGroup.setItemHander(this);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_dark, android.R.color.holo_blue_light, android.R.color.holo_green_light, android.R.color.holo_green_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh behaves like the search action: page one, rows replaced, the
                // intent's filter list, and no letter.
                pageNum = 1;
                isPullRefresh = true;
                String content = searchEdit.getText().toString();
                if (!TextUtils.isEmpty(content)) {
                    getStudentData(content, "", list);//按条件搜索
                } else {
                    getStudentData("", "", list);//按条件搜索,无搜索条件
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first so the base activity still sees every click.
        super.onClick(v);
        if (v instanceof SwitchItemView) {
            // The item's text becomes the firstChar filter. Rows are cleared at once so the old
            // list disappears before the new page arrives, and the search text is emptied. Passing
            // a null filter list means no JSON body is sent.
            CharSequence tag = ((SwitchItemView) v).getText();
            checkInPersonList.clear();
            adapter.notifyDataSetChanged();
            pageNum = 1;
            isPullRefresh = true;
            searchEdit.setText("");
            getStudentData("", (String) tag, null);//切换组件获取处理数据
        } else if (v == leftButton) {
            finish();
        } else if (v == rightButton) {
            //右侧搜索按钮不必处理
        }
    }

    /**
     * 进行数据刷新
     */
    private void refreshView() {
        // This local holds the new page's people and hides the field of the same name.
        List<CheckInPerson> list = pageCheckInPerson.getList();
        // On a refresh the rows are cleared even when the page is empty, so an empty result shows
        // an empty list. Otherwise the page is appended; for example, 20 shown rows plus a 20-row
        // page give 40.
        if (isPullRefresh) {
            isPullRefresh = false;
            checkInPersonList.clear();
            if (list != null && list.size() > 0) {
                checkInPersonList.addAll(list);
                // Load-more is marked as having more only when rows actually arrived.
                studentList.loadMoreFinish(false, true);
            }
            adapter.notifyDataSetChanged();
        } else {
            if (list != null && list.size() > 0) {
                checkInPersonList.addAll(list);
                studentList.loadMoreFinish(false, true);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 进行学生数据请求
     */
    private void getStudentData(String searchContent, String firstChar, List<FacultyMajorGradeClass> list) {
        // These are stored before the request is sent so load-more can repeat the same conditions.
        // Callers pass an empty letter or a null list to leave a condition out.
        lastFirstChar = firstChar;
        lastList = list;
        RequestParams params = HttpTools.getRequestParams();
        // The token, user id, college id and page number go in the query string of every request.
        // The search text and letter are added only when they are non-empty.
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("pageNum", "" + pageNum);
        if (!TextUtils.isEmpty(searchContent)) {
            params.addQueryStringParameter("searchContent", searchContent);
        }
        if (!TextUtils.isEmpty(firstChar)) {
            params.addQueryStringParameter("firstChar", firstChar);
        }

        // The filter list is sent as a JSON body of the form {"facultyMajorGradeClassList":
        // [...]}, and only when the list has entries. If encoding fails, the error is logged and
        // the request goes out without the body.
        if (list != null && list.size() > 0) {
            //院系专业年级班级筛选条件放入请求体
            params.setHeader("Content-Type", "application/json");
            try {
                params.setBodyEntity(new StringEntity("{\"facultyMajorGradeClassList\":" + JSONBuilder.getBuilder().toJson(list) + "}", "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        //发送请求
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "http://service.example:8080/api/app/personManage/getCheckInPersonPage", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The progress indicator and the refresh spinner are stopped before parsing, so
                // they end whatever the outcome, including a parse error.
                stopProcess();
                swipeRefreshLayout.setRefreshing(false);
                String result = responseInfo.result;
                try {
                    JSONObject object = new JSONObject(result);
                    // Only code 200 with a body is treated as data. The body string is parsed into
                    // PageCheckInPerson, and its total page count bounds later load-more calls.
                    if (object.getInt("code") == 200) {
                        if (object.has("body")) {
                            pageCheckInPerson = JSONBuilder.getBuilder().jsonToObject(object.getString("body"), PageCheckInPerson.class);
                            if (pageCheckInPerson != null) {
                                totalPage = pageCheckInPerson.getTotalPage();
                                refreshView();
                            } else {
                                showCustomToast("没有数据");
                            }
                        } else {
                            ToastUtil.showS(context, "数据格式错误");
                        }
                    } else {
                        // Any other code shows the server's message. optString gives an empty
                        // string when the message is missing.
                        ToastUtil.showS(context, object.optString("message"));
                    }
                } catch (Exception e) {
                    // Any error while parsing or refreshing is logged, and its message is shown as
                    // a toast.
                    e.printStackTrace();
                    ToastUtil.showS(context, e.getMessage());
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On a network failure the indicators are stopped and the library's message string
                // is shown.
                stopProcess();
                swipeRefreshLayout.setRefreshing(false);
                ToastUtil.showS(context, s);
            }
        });


    }

    //检测是否有该学生的权限
    private void checkAllowManageStudent(final String stuId) {
        // Asks the server whether the current user may manage the person with this id. A true body
        // opens the detail screen with studentId, false shows a no-permission toast, and a non-200
        // code shows the code and message.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("id", stuId);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, "http://service.example:8080/api/common/role/authManager", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    if (obj.getInt("code") == 200) {
                        // A missing body counts as no permission, because optBoolean falls back to
                        // false.
                        boolean ifCan = obj.optBoolean("body", false);
                        if (ifCan) {
                            Intent intent = new Intent(context, FloorRoomSimpleDetialActivity.class);
                            intent.putExtra("studentId", stuId);
                            context.startActivity(intent);
                        } else {
                            showCustomToast("抱歉，您暂时无权查看该人员信息");
                        }
                    } else {
                        showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
                    }
                } catch (Exception e) {
                    // Parse errors are only logged, so the user sees no message in that case.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                showCustomToast("数据加载失败，请稍后重试");
            }
        });
    }


    /**
     * Wraps the standard linear layout so an IndexOutOfBoundsException thrown during a layout pass
     * is logged instead of ending the app. The constructors only pass their arguments through.
     */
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

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            try {
                super.onLayoutChildren(recycler, state);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }


    class MyAdapter extends RecyclerView.Adapter<ViewHolder> {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Rows are inflated with attachToRoot false because the RecyclerView attaches them
            // itself.
            View view = getLayoutInflater().inflate(com.brabeno.app.R.layout.house_thing_search_item_layout, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {

            // Reads straight from the shared row list, so that list must only change together with
            // a notify call.
            final CheckInPerson item = checkInPersonList.get(position);
            if (item != null) {
                // A missing image URL falls back to the default head drawable, so a recycled row
                // does not keep another person's photo.
                if (!TextUtils.isEmpty(item.getImageUrl())) {
                    ImageLoader.getInstance().displayImage(item.getImageUrl(), holder.itemIcon, App.getPortraitImageLoaderDisplayOpition());
                } else {
                    holder.itemIcon.setImageResource(com.brabeno.app.R.drawable.default_head);
                }
                // Shows a 1-based index; for example, adapter position 0 appears as 1.
                holder.itemPosition.setText("" + (position + 1));
                if (!TextUtils.isEmpty(item.getName())) {
                    holder.itemName.setText(item.getName());
                }
                // Sex code "0" picks the male icon and "1" picks the female one.
                if ("0".equals(item.getSex())) {
                    holder.itemSex.setBackgroundResource(com.brabeno.app.R.drawable.sexmale);
                } else if ("1".equals(item.getSex())) {
                    holder.itemSex.setBackgroundResource(com.brabeno.app.R.drawable.sexfemale);
                }

                // Each text field below is set to an empty string when its value is missing, so a
                // recycled row does not show a previous person's value.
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
                if (!TextUtils.isEmpty(item.getFacultyName())) {
                    holder.itemStudentYuanxi.setText(item.getFacultyName());
                } else {
                    holder.itemStudentYuanxi.setText("");
                }
                if (!TextUtils.isEmpty(item.getGrade())) {
                    holder.gradeClass.setText(item.getGrade());
                } else {
                    holder.gradeClass.setText("");
                }

                if (!TextUtils.isEmpty(item.getProgram())) {
                    holder.itemStudentZhuanye.setText(item.getProgram());
                } else {
                    holder.itemStudentZhuanye.setText("");
                }
                if (!TextUtils.isEmpty(item.getNativePlace())) {
                    holder.itemStudentJiguan.setText(item.getNativePlace());
                } else {
                    holder.itemStudentJiguan.setText("");
                }
                // The listener captures this row's item, so each tap acts on the person shown when
                // the row was bound.
                holder.itemView.setOnClickListener(new OnClickEvent() {
                    @Override
                    public void singleClick(View v) {
                        // In pick mode the person is sent back to the caller under "item" with
                        // RESULT_OK, which compiles only because CheckInPerson is Serializable or
                        // Parcelable. Otherwise access is checked before any detail screen opens.
                        if (pick) {
                            setResult(RESULT_OK, new Intent().putExtra("item", item));
                            finish();
                        } else {
                            checkAllowManageStudent(item.getId());
                        }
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
     * Looks up the row's child views once per holder so that binding does not repeat the lookups.
     * The itemView field holds the same view that is passed to super.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        /**
         * 头像
         */
        public CircleImageView itemIcon;
        /**
         * position
         */
        public TextView itemPosition;
        /**
         * 名称
         */
        public TextView itemName;
        /**
         * 性别
         */
        public TextView itemSex;
        /**
         * 学号
         */
        public TextView itemStudentNum;
        /**
         * 房号
         */
        public TextView itemRoomNum;
        /**
         * 楼宇
         */
        public TextView areaPremise;
        /**
         * 院系
         */
        public TextView itemStudentYuanxi;

        /**
         * 年级
         */
        public TextView gradeClass;
        /**
         * 专业
         */
        public TextView itemStudentZhuanye;
        /**
         * 籍贯
         */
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
}
