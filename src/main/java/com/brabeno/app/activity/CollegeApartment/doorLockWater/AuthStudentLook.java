/*
 * Shows a paged, searchable list of students authorised for one entrance, loaded from a remote
 * HTTP endpoint. The Entrance passed in the intent supplies the premises id, and a non-empty one
 * triggers the first load. Search, pull-to-refresh and load-more all go through getStudentData,
 * which reads the shared pageNum. Its success callback stores the parsed page and calls
 * refreshView, which either replaces or extends checkInPersonList depending on ifLoadMore.
 * MyAdapter renders that list, and tapping a row opens a detail screen for the student's id.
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
import com.brabeno.app.activity.Administrator.doorLockManage.bean.Entrance;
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
 * 查看已经授权的学生信息
 */

public class AuthStudentLook extends NormalActivity implements SwitchGroup.ItemHander {
    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.title_name)
    TextView titleName;
    @Bind(R.id.right_button)
    ImageButton rightButton;
    @Bind(R.id.search_edit)
    EditText searchEdit;
    @Bind(R.id.search_layout)
    LinearLayout searchLayout;
    @Bind(R.id.under_search_layout)
    View underSearchLayout;
    @Bind(R.id.student_list)
    SwipeMenuRecyclerView studentList;
    @Bind(R.id.switch_group)
    SwitchGroup mSwitchGroup;
    @Bind(R.id.swipe)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Created once in initViews and bound to studentList; it reads checkInPersonList directly, so
     * changes to the list appear only after notifyDataSetChanged.
     */
    private MyAdapter adapter;
    /**
     * Backing data for the adapter: cleared and refilled on page 1, appended to on later pages.
     */
    private List<AuthPerson> checkInPersonList = new ArrayList<AuthPerson>();
    /**
     * Last page parsed by onSuccess; refreshView reads its list, so it must be set before
     * refreshView runs.
     */
    private PageAuthPerson pageAuthPerson;
    /**
     * One-based page requested next, sent as curPage; reset to 1 by search and refresh, raised by
     * load-more and lowered again if that request fails.
     */
    private int pageNum = 1;
    /**
     * Page count reported by the server; load-more only asks for another page while pageNum is
     * below it.
     */
    private int totalPage = 1;
    private String name;
    private Entrance item;
    /**
     * Total matches reported by the server, shown in the title; 0 hides the count.
     */
    private int totalCount = 1;
    /**
     * True when the pending request is a load-more, telling refreshView to append instead of
     * replacing the list.
     */
    private boolean ifLoadMore = false;
    /**
     * Set only from the intent's Entrance; when empty, requests are sent without a premisesId
     * filter.
     */
    private String premisesId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_thing_search_layout);
        ButterKnife.bind(this);
        // Keeps the keyboard hidden on entry and resizes the layout when it does open, so the list
        // stays visible above it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        name = getIntent().getStringExtra("name");
        item = (Entrance) getIntent().getSerializableExtra("item");
        initViews();
        // Without an Entrance or its premises id no request is made here, and the list stays empty
        // until the user searches or refreshes.
        if(item != null && !TextUtils.isEmpty(item.getPremisesId())){
            premisesId = item.getPremisesId();
            getStudentData("");
        }
    }

    /**
     * Wires the search box, refresh gesture and load-more listener so that all three call
     * getStudentData after setting pageNum and ifLoadMore.
     */
    private void initViews() {
        rightButton.setVisibility(View.GONE);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int keyCode, KeyEvent keyEvent) {
                // Reacts to the keyboard's search action or a hardware Enter key; keyEvent can be
                // null for IME actions, hence the check.
                if (keyCode == EditorInfo.IME_ACTION_SEARCH || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // A new search always starts again from page 1 and replaces the list rather
                    // than appending.
                    pageNum = 1;
                    ifLoadMore = false;
                    String searchContent = searchEdit.getText().toString();
                    if (!TextUtils.isEmpty(searchContent)) {
                        getStudentData(searchContent);
                    } else {
                        getStudentData("");
                    }
                }
                // Returning false leaves the event unconsumed, so the default editor handling
                // still runs.
                return false;
            }
        });
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);

        adapter = new MyAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        studentList.setLayoutManager(layoutManager);
        // Enables the library's built-in load-more footer, which calls onLoadMore when the list is
        // scrolled to its end.
        studentList.useDefaultLoadMore();
        studentList.setAdapter(adapter);

        mSwitchGroup.setItemHander(this);
        swipeRefreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_dark, android.R.color.holo_blue_light, android.R.color.holo_green_light, android.R.color.holo_green_light);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Refresh behaves like a fresh search: page 1, replace mode, and the current
                // search text as filter.
                pageNum = 1;
                ifLoadMore = false;
                String searchContent = searchEdit.getText().toString();
                if (!TextUtils.isEmpty(searchContent)) {
                    getStudentData(searchContent);
                } else {
                    getStudentData("");
                }
            }
        });
        studentList.setLoadMoreListener(new SwipeMenuRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example: with totalPage 3 and pageNum 1, pageNum becomes 2 and page 2 is
                // appended; once pageNum reaches 3 the else branch reports that everything is
                // loaded.
                if (pageNum < totalPage) {
                    pageNum++;
                    ifLoadMore = true;
                    String searchContent = searchEdit.getText().toString();
                    if (!TextUtils.isEmpty(searchContent)) {
                        getStudentData(searchContent);
                    } else {
                        getStudentData("");
                    }
                    // Marks the footer as not loading with more data possible right away, before
                    // the response arrives; refreshView does the same again on success.
                    studentList.loadMoreFinish(false, true);
                } else {
                    // 全部加载完毕。
                    studentList.loadMoreFinish(false, false);
                    showCustomToast("没有更多数据了");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == leftButton) {
            finish();
        }
    }

    /**
     * 刷新界面
     */
    private void refreshView() {
        // Example: totalCount 25 gives the title "授权学生(25)", while 0 leaves just "授权学生".
        if (totalCount != 0) {
            titleName.setText("授权学生(" + totalCount + ")");
        } else {
            titleName.setText("授权学生");
        }
        List<AuthPerson> list = pageAuthPerson.getList();
        // Clearing only on non-load-more requests keeps earlier pages when a later page arrives.
        if (!ifLoadMore) {//是否是上拉加载,true是，false否
            checkInPersonList.clear();
        }
        // A null or empty page list adds nothing, so after a search with no hits the cleared list
        // renders empty.
        if (list != null && list.size() > 0) {
            checkInPersonList.addAll(list);
        }
        adapter.notifyDataSetChanged();
        studentList.loadMoreFinish(false, true);
    }

    /**
     * @param search 找已授权学生信息
     */
    private void getStudentData(String search) {
        // The progress indicator shown here is dismissed in both onSuccess and onFailure.
        showProcess();
        RequestParams requestParams = HttpTools.getRequestParams();
        requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        requestParams.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        // An empty premises id or search text is left out of the query entirely, not sent as an
        // empty value.
        if (!TextUtils.isEmpty(premisesId)) {
            requestParams.addQueryStringParameter("premisesId", premisesId);
        }
        // Uses pageNum as it stands at call time, so callers must set it before calling.
        requestParams.addQueryStringParameter("curPage", "" + pageNum);
        if (!TextUtils.isEmpty(search)) {
            requestParams.addQueryStringParameter("search", search);
        }
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        String url = "http://social.campus.example:8080/api/app/entrance/getEntranceStudnet";
        httpUtils.send(HttpRequest.HttpMethod.GET, url, requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                // Ends the pull-to-refresh spinner whatever the response contains.
                swipeRefreshLayout.setRefreshing(false);
                String json = responseInfo.result;
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    int code = jsonObject.getInt("code");
                    // Only a code of 200 with a body is treated as data; any other code shows the
                    // server's message, read with optString so a missing message does not throw.
                    if (code == 200) {
                        if (jsonObject.has("body")) {
                            pageAuthPerson = JSONBuilder.getBuilder().jsonToObject(jsonObject.getString("body"), PageAuthPerson.class);
                            if (pageAuthPerson != null) {
                                // Paging totals are refreshed from every page so load-more tracks
                                // the server's current count.
                                totalPage = pageAuthPerson.getTotalPage();
                                totalCount = pageAuthPerson.getTotalCount();
                                refreshView();
                            } else {
                                showCustomToast("没有数据");
                            }
                        } else {
                            ToastUtil.showS(context, "数据格式错误");
                        }
                    } else {
                        ToastUtil.showS(context, jsonObject.optString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showS(context, e.getMessage());
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                // Undoes the increment from load-more so the next load-more asks for the same page
                // again; example: a failed page 2 puts pageNum back to 1.
                if (ifLoadMore && pageNum > 1) {
                    pageNum --;
                }
                swipeRefreshLayout.setRefreshing(false);
                ToastUtil.showS(context, s);
            }
        });
    }


    /**
     * Maps each AuthPerson in checkInPersonList to a row; an empty text field is set to "" so a
     * recycled row does not keep the previous student's text.
     */
    class MyAdapter extends RecyclerView.Adapter<ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.auth_sudent_look_item_layout, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // A final local so the click listener below can read the student after binding ends.
            final AuthPerson item = checkInPersonList.get(position);
            if (item != null) {
                if (!TextUtils.isEmpty(item.getImageUrl())) {
                    // A non-empty URL is loaded asynchronously with the shared portrait options,
                    // otherwise the default head drawable is shown.
                    ImageLoader.getInstance().displayImage(item.getImageUrl(), holder.itemIcon, App.getPortraitImageLoaderDisplayOpition());
                } else {
                    holder.itemIcon.setImageResource(R.drawable.default_head);
                }
                // Shows a one-based index: the item at position 0 displays "1".
                holder.itemPosition.setText((position + 1) + "");//位置序好
                if (!TextUtils.isEmpty(item.getName())) {
                    holder.itemName.setText(item.getName());//用户名字
                } else {
                    holder.itemName.setText("");
                }
                // A sex value other than 0 or 1 sets no background, so the view keeps whatever
                // background it already had.
                if (item.getSex() == 0) {
                    holder.itemSex.setBackgroundResource(R.drawable.sexmale);//用户性别如果等于0是男性
                } else if (item.getSex() == 1) {
                    holder.itemSex.setBackgroundResource(R.drawable.sexfemale);//用户性别如果等于1是女性
                }
                if (!TextUtils.isEmpty(item.getStudentNo())) {
                    holder.itemStudentNum.setText(item.getStudentNo());//学号
                } else {
                    holder.itemStudentNum.setText("");
                }
                if (!TextUtils.isEmpty(item.getRoomNo())) {
                    holder.itemRoomNum.setText(item.getRoomNo());//房间号
                } else {
                    holder.itemRoomNum.setText("");
                }
                if(!TextUtils.isEmpty(item.getRoomInfo())){
                    holder.areaPremise.setText(item.getRoomInfo());//房间信息
                }else{
                    holder.areaPremise.setText("");
                }

                if (!TextUtils.isEmpty(item.getFacultyName())) {
                    holder.itemStudentYuanxi.setText(item.getFacultyName());//院系名字
                } else {
                    holder.itemStudentYuanxi.setText("");
                }
                // Grade and class are joined with no separator; a missing part is skipped, and if
                // both are missing the field shows an empty string.
                String gradeAndClass = "";
                if (!TextUtils.isEmpty(item.getGradeName())) {
                    gradeAndClass = item.getGradeName();
                }
                if (!TextUtils.isEmpty(item.getClassName())) {
                    gradeAndClass = gradeAndClass + item.getClassName();
                }
                holder.gradeClass.setText(gradeAndClass);//年纪班级名字
                if (!TextUtils.isEmpty(item.getMajorName())) {
                    holder.itemStudentZhuanye.setText(item.getMajorName());//专业名字
                } else {
                    holder.itemStudentZhuanye.setText("");
                }
                if (!TextUtils.isEmpty(item.getNativePlace())) {
                    holder.itemStudentJiguan.setText(item.getNativePlace());//籍贯
                } else {
                    holder.itemStudentJiguan.setText("");

                }
                // OnClickEvent's singleClick is used instead of a plain listener, and a new
                // listener is attached on every bind so it points at the current item.
                holder.itemView.setOnClickListener(new OnClickEvent() {
                    @Override
                    public void singleClick(View v) {
                        Intent intent = new Intent(AuthStudentLook.this, AccessWaterStudentSimpleDetial.class);
                        intent.putExtra("studentId", item.getStudentId());//点击时候传递学生的id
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
     * Looks up every row view once when the row is inflated, so binding does not search the layout
     * again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Shadows the base class's itemView field and holds the same row view that is passed to
         * super.
         */
        public View itemView;
        public CircleImageView itemIcon;
        public TextView itemPosition;
        public TextView itemName;
        public TextView itemSex;
        public TextView itemStudentNum;
        public TextView itemRoomNum;
        public TextView itemStudentYuanxi;
        public TextView gradeClass;
        public TextView itemStudentZhuanye;
        public TextView itemStudentJiguan;
        public TextView areaPremise;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            itemIcon = (CircleImageView) itemView.findViewById(R.id.item_icon);
            itemPosition = (TextView) itemView.findViewById(R.id.item_position);
            itemName = (TextView) itemView.findViewById(R.id.item_name);
            itemSex = (TextView) itemView.findViewById(R.id.item_sex);
            itemStudentNum = (TextView) itemView.findViewById(R.id.item_student_num);
            itemRoomNum = (TextView) itemView.findViewById(R.id.item_room_num);
            areaPremise = (TextView) itemView.findViewById(R.id.area_premise);
            itemStudentYuanxi = (TextView) itemView.findViewById(R.id.item_student_yuanxi);
            gradeClass = (TextView) itemView.findViewById(R.id.grade_class);
            itemStudentZhuanye = (TextView) itemView.findViewById(R.id.item_student_zhuanye);
            itemStudentJiguan = (TextView) itemView.findViewById(R.id.item_student_jiguan);
        }
    }
}
