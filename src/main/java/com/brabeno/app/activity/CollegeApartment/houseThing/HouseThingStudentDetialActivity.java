/*
 * Shows a paged, searchable list of checked-in people for one statistic entry, loading them from a
 * URL that arrives in the intent together with the entry. Every load goes through getStudentData,
 * which sends a GET with the token, college, page number, nation code and an optional search text
 * or first letter. Its callback parses the body into pageCheckInPerson, and refreshView merges
 * that page into checkInPersonList, which MyAdapter renders. pageNum, currentSearch and
 * currentFirstChar are shared state: a search, a letter click or a pull-to-refresh resets pageNum
 * to 1, and scrolling to the end raises it. Later pages reuse the stored filter. Tapping a row
 * opens a detail screen for that person's id.
 */
package com.brabeno.app.activity.CollegeApartment.houseThing;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.brabeno.app.activity.CollegeApartment.doorLockWater.AccessWaterStudentSimpleDetial;
import com.brabeno.app.activity.CollegeApartment.houseThing.bean.CheckInPerson;
import com.brabeno.app.activity.CollegeApartment.houseThing.bean.PageCheckInPerson;
import com.brabeno.app.activity.CollegeApartment.houseThing.bean.ThingTongJi;
import com.brabeno.app.activity.CollegeApartment.util.EndlessRecyclerOnScrollListener;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HouseThingStudentDetialActivity extends NormalActivity implements SwitchGroup.ItemHander{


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
    RecyclerView studentList;
    @Bind(R.id.switch_group)
    SwitchGroup mSwitchGroup;
    @Bind(R.id.swipe)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Endpoint taken from the "url" extra. The first load is skipped when it is empty.
     */
    private String url;
    private LinearLayoutManager linearLayoutManager;
    private MyAdapter adapter;
    private List<CheckInPerson> checkInPersonList = new ArrayList<>();
    /**
     * Most recent parsed page. It stays null until the first successful response, and its total
     * page count bounds onLoadMore.
     */
    private PageCheckInPerson pageCheckInPerson;
    /**
     * Entry taken from the "item" extra. Its nation code goes into every request, so
     * getStudentData needs it to be non-null.
     */
    private ThingTongJi item;
    /**
     * Page number sent with the next request. refreshView also reads it to choose between
     * replacing and appending, so it must still hold the requested page when the response arrives.
     */
    private int pageNum = 1;
    /** Search text of the listing on screen, sent again with later pages and refreshes. */
    private String currentSearch = "";
    /** First letter of the listing on screen, sent again with later pages and refreshes. */
    private String currentFirstChar = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_thing_search_layout);
        ButterKnife.bind(this);
        // Both extras are read before initViews, so the listeners set up there see the entry and
        // URL.
        item = (ThingTongJi) getIntent().getSerializableExtra("item");
        url = getIntent().getStringExtra("url");
        initViews();
        // When either extra is missing, no request is made and the list stays empty. The first
        // load sends no search text or letter.
        if (item != null && !TextUtils.isEmpty(url)) {
            getStudentData("", "", item);
        }
    }

    private void initViews() {

        rightButton.setVisibility(View.GONE);
        titleName.setText("人员明细");
        searchEdit.setHint("请输入需要搜索的人员姓名");
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener(){

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = true;
                // Only the search action, or Enter, with non-empty text starts a search. The
                // search replaces the stored text and clears the stored letter so later pages
                // match it. Returning false in the other cases leaves the key to default handling.
                // pageNum drops to 1 even when the text is empty.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    pageNum = 1;
                    String searchContent = searchEdit.getText().toString();
                    if (!TextUtils.isEmpty(searchContent)) {
                    currentSearch = searchContent;
                    currentFirstChar = "";
                    getStudentData(searchContent, "", item);
                    } else
                    flag = false;
                }else{
                 flag = false;
                }
                return flag;
            }
        });
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        adapter = new MyAdapter();
        linearLayoutManager = new LinearLayoutManager(this);
        studentList.setLayoutManager(linearLayoutManager);
        studentList.setAdapter(adapter);
        mSwitchGroup.setItemHander(this);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_dark, android.R.color.holo_blue_light,
                android.R.color.holo_green_light, android.R.color.holo_green_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Pull-to-refresh reloads page 1 with the active search or filter. Without the
                // extras nothing can be sent, so the spinner is cleared at once.
                pageNum = 1;
                if (item != null && !TextUtils.isEmpty(url)) {
                    getStudentData(currentSearch, currentFirstChar, item);
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
        // The listener reports a page number when the list nears its end. The activity only
        // decides whether to request that page.
        studentList.addOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager, 1) {
            @Override
            public void onLoadMore(int currentPage) {

                // Nothing loads before the first response, or beyond the total from the last one.
                // For example, with totalPage 3, a report of page 4 is ignored, while page 2 sets
                // pageNum to 2 so refreshView appends the rows.
                if (pageCheckInPerson != null && currentPage <= pageCheckInPerson.getTotalPage()) {
                    pageNum = currentPage;
                    getStudentData(currentSearch, currentFirstChar, item);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // A SwitchItemView click acts as a first-letter filter. The list is emptied and redrawn at
        // once, the search text is dropped, and page 1 is requested with the item's text as the
        // letter.
        if(v instanceof SwitchItemView){
        	CharSequence tag = ((SwitchItemView)v).getText();
        	checkInPersonList.clear();
        	adapter.notifyDataSetChanged();
        	pageNum=1;
        	currentSearch = "";
        	currentFirstChar = (String) tag;
        	getStudentData("", (String) tag, item);
        }else{
        	// Any other click reaches here after the parent's onClick. Only the back button does
        	// something, by closing the screen.
        	if (v == leftButton) {
                finish();
            } else if (v == rightButton) {

            }
        }
    }

    /**
     * Merges the latest page into checkInPersonList. Page 1 replaces the contents and later pages
     * append, so requests must finish in page order or rows get misplaced. Clearing page 1
     * notifies the adapter even when no rows return.
     */
    private void refreshView() {
        // Reads the page stored by the response that just succeeded. A null or empty list adds no
        // rows, so page 1 then leaves the list cleared.
        List<CheckInPerson> list = pageCheckInPerson.getList();
        if (pageNum == 1) {
            checkInPersonList.clear();
            adapter.notifyDataSetChanged();
        }
        if (list != null && list.size() > 0) {
            checkInPersonList.addAll(list);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows the progress indicator and sends one asynchronous GET to url. The callback stops the
     * indicator on every path: after a handled response, after an exception, and on failure. It
     * calls refreshView only when a page was parsed.
     */
    private void getStudentData(String searchContent, String firstChar, ThingTongJi item) {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        // pageNum is read here, when the request is built, so callers must set it before calling.
        params.addQueryStringParameter("pageNum", pageNum + "");
        params.addQueryStringParameter("nationCode", item.getNationCode());
        // An empty search text or letter is left out of the query instead of being sent as an
        // empty value.
        if(!TextUtils.isEmpty(searchContent)){
            params.addQueryStringParameter("searchContent", searchContent);
        }
        if(!TextUtils.isEmpty(firstChar)){
            params.addQueryStringParameter("firstChar", firstChar);
        }
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET,
                url,
                params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // Both success and failure clear the refresh spinner.
                        swipeRefreshLayout.setRefreshing(false);
                        String result = responseInfo.result;
                        try {
                            JSONObject object = new JSONObject(result);
                            // Only code 200 with a "body" key is parsed. Any other code shows the
                            // server's "message" and leaves the current list unchanged.
                            if (object.getInt("code") == 200) {
                                if (object.has("body")) {
                                    // pageCheckInPerson is replaced before the merge, so the next
                                    // onLoadMore check uses the newest total page count.
                                    pageCheckInPerson = JSONBuilder.getBuilder().jsonToObject(object.getString("body"), PageCheckInPerson.class);
                                    if (pageCheckInPerson != null) {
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
                            stopProcess();
                        } catch (Exception e) {
                            e.printStackTrace();
                            stopProcess();
                            ToastUtil.showS(context, e.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        swipeRefreshLayout.setRefreshing(false);
                        stopProcess();
                        ToastUtil.showS(context, msg);
                    }
                });
    }

    /**
     * Looks up a row's child views once per inflated row, so binding a reused row does not repeat
     * findViewById.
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

    /**
     * Reads checkInPersonList directly, and its size is the item count. Any change to that list
     * must be followed by notifyDataSetChanged, as refreshView and onClick do.
     */
    class MyAdapter extends RecyclerView.Adapter<ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with the parent and false gives the row the parent's layout params without
            // attaching it. The RecyclerView attaches the row itself.
            View view = getLayoutInflater().inflate(R.layout.house_thing_search_item_layout, parent, false);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Holders are reused, so each field below is cleared when the value is empty and the
            // sex icon is removed when the sex is neither "0" nor "1".
            final CheckInPerson item = checkInPersonList.get(position);
            if (item != null) {
                // Row numbers start at 1: the row at position 0 shows "1", the row at position 9
                // shows "10".
                holder.itemPosition.setText((position + 1) + "");
                if (!TextUtils.isEmpty(item.getName())) {
                    holder.itemName.setText(item.getName());
                } else {
                    holder.itemName.setText("");
                }
                // A sex of "0" sets the male icon and "1" sets the female icon. Any other value
                // sets background 0, which removes an icon left from a reused row.
                if (item.getSex().equals("0")) {
                    holder.itemSex.setBackgroundResource(R.drawable.sexmale);
                } else if (item.getSex().equals("1")) {
                    holder.itemSex.setBackgroundResource(R.drawable.sexfemale);
                } else {
                    holder.itemSex.setBackgroundResource(0);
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

                // A new listener is set on every bind. It captures this row's person, so a reused
                // row opens the person now shown in it, not the one it showed before.
                holder.itemView.setOnClickListener(new OnClickEvent() {
                    @Override
                    public void singleClick(View v) {
                        // The detail screen receives only the person's id, under the "studentId"
                        // key.
                        Intent intent = new Intent(HouseThingStudentDetialActivity.this, AccessWaterStudentSimpleDetial.class);
                        intent.putExtra("studentId", item.getId());
                        context.startActivity(intent);
                    }
                });

            }
        }

        @Override
        public int getItemCount() {
            // The count follows the list size, so an empty list shows no rows.
            return checkInPersonList.size();
        }
    }
}
