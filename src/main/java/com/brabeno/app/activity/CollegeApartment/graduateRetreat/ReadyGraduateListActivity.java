/*
 * Shows graduating students in a paged, pull-to-refresh list, filtered by values passed in the
 * launching intent plus an optional search text. getData sends a GET request with those filters
 * and the current page, then replaces or extends dataList. dataList is the same list the adapter
 * renders. In batch mode the adapter shows checkboxes whose clicks add to or remove from
 * selectList, and a counter label tracks its size. The next button turns the selection into
 * student ids, opens HandleBatchRetreatRoom, and closes this screen when that returns result 2002.
 */
package com.brabeno.app.activity.CollegeApartment.graduateRetreat;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.houseThing.bean.PersonDetail;
import com.brabeno.app.activity.CollegeApartment.retreatRoom.HandleBatchRetreatRoom;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReadyGraduateListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {
    @Bind(com.brabeno.app.sxsfdx.R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.title_name)
    TextView titleName;
    @Bind(R.id.btn_see_record)
    TextView btnSeeRecord;
    @Bind(com.brabeno.app.sxsfdx.R.id.search_edit)
    EditText searchEdit;
    @Bind(R.id.search_layout)
    LinearLayout searchLayout;
    @Bind(R.id.under_search_layout)
    View underSearchLayout;
    @Bind(R.id.student_list)
    XSwipeMenuListView studentListView;
    @Bind(R.id.btn_select_all)
    TextView btnSelectAll;
    @Bind(R.id.btn_retreat)
    TextView btnRetreat;
    @Bind(R.id.btn_retreat_next)
    TextView btnRetreatNext;
    private ReadyGraduateListAdapter adapter;
    /**
     * The adapter holds this exact list instance, so every change here must be followed by
     * notifyDataSetChanged for the rows to update.
     */
    private List<PersonDetail> dataList = new ArrayList<>();
    /**
     * Stores references to chosen rows. The adapter checks membership here to restore each
     * checkbox's state when a row is redrawn.
     */
    private List<PersonDetail> selectList = new ArrayList<>();
    /**
     * Rebuilt from selectList right before each launch of the batch screen, then sent as an extra.
     */
    private ArrayList<String> stuIdLists = new ArrayList<>();
    /**
     * One-based page of the next request. totalPage is overwritten from each response and bounds
     * onLoadMore.
     */
    private int curPage = 1;
    private int totalPage = 1;
    /**
     * Filter values start empty but are replaced by the intent extras, which are null when absent.
     * getData tests each one with TextUtils.isEmpty, which treats null and empty alike.
     */
    private String areaId = "";
    private String premisesId = "";
    private String floorId = "";
    private String facultyId = "";
    private String studentType = "";
    private String grade = "";
    private String eduSystem = "";
    private String search = "";
    /**
     * When true, initViews hides the record and retreat buttons.
     */
    private boolean fromAccounting = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ready_graduate_list);
        areaId = getIntent().getStringExtra("areaId");
        premisesId = getIntent().getStringExtra("premisesId");
        floorId = getIntent().getStringExtra("floorId");
        facultyId = getIntent().getStringExtra("facultyId");
        studentType = getIntent().getStringExtra("studentType");
        grade = getIntent().getStringExtra("grade");
        eduSystem = getIntent().getStringExtra("eduSystem");
        search = getIntent().getStringExtra("search");
        // Fetching is left to onResume, which always runs after onCreate, so the first page loads
        // once the views are bound.
        fromAccounting = getIntent().getBooleanExtra("fromAccounting", false);
        initViews();
    }

    private void initViews() {
        // Must come before any @Bind field is touched, because until bind runs those fields are
        // null.
        ButterKnife.bind(this);
        if (fromAccounting) {
            btnSeeRecord.setVisibility(View.GONE);
            btnRetreat.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(search)) {
            searchEdit.setText(search);
        }
        // 设置点击虚拟键盘的搜索是否有效
        searchEdit.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled. It hides the keyboard, stores the
                // trimmed text as the search filter, and reloads from page 1, which clears the old
                // rows. Returning true consumes the action; any other action returns false.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(),
                                0);
                    }
                    search = searchEdit.getText().toString().trim();
                    curPage = 1;
                    getData();
                    return true;
                }

                return false;
            }
        });
        studentListView.setPullRefreshEnable(true);
        studentListView.setPullLoadEnable(true);
        studentListView.setXListViewListener(this);
        // Both lists are shared with the adapter by reference rather than copied.
        adapter = new ReadyGraduateListAdapter(context, dataList);
        studentListView.setAdapter(adapter);

        SwipeMenuCreator creator = new SwipeMenuCreator() {
            // Every row gets a single 90dp swipe item, which the click listener below sees as
            // index 0.
            @Override
            public void create(SwipeMenu menu) {
                // "移除" item
                SwipeMenuItem delItem = new SwipeMenuItem(context);
                delItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                delItem.setWidth(dp2px(90));
                delItem.setTitle("移除");
                delItem.setTitleSize(14);
                delItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(delItem);
            }
        };
        studentListView.setMenuCreator(creator);
        studentListView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The position reported by the swipe menu is used directly as an index into
                // dataList.
                final PersonDetail item = dataList.get(position);
                switch (index) {
                    case 0:
                        // 删除
                        CustomDialog(ReadyGraduateListActivity.this.context, "提示", "是否移除该人员？", 0);
                        okButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showCustomToast("building");
                                dialog.dismiss();
                            }
                        });
                        cancelButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        break;
                    default:
                        break;
                }
            }
        });

    }

    @Override
    protected void onResume() {
        // Reloads page 1 on every resume: the first start, and each return from the record or
        // batch screens. selectList is not reset here.
        super.onResume();
        curPage = 1;
        getData();
    }

    /**
     * The query always carries the token, user and college ids. Each filter is added only when it
     * is non-empty, followed by the page number. If there is no network, only a toast is shown and
     * nothing is requested.
     */
    private void getData() {
        if (NetworkState.hasInternet(this)) {
            // 加载数据
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
            if (!TextUtils.isEmpty(areaId)) {
                params.addQueryStringParameter("areaId", areaId);
            }
            if (!TextUtils.isEmpty(premisesId)) {
                params.addQueryStringParameter("premisesId", premisesId);
            }
            if (!TextUtils.isEmpty(floorId)) {
                params.addQueryStringParameter("floorId", floorId);
            }
            if (!TextUtils.isEmpty(facultyId)) {
                params.addQueryStringParameter("facultyId", facultyId);
            }
            if (!TextUtils.isEmpty(studentType)) {
                params.addQueryStringParameter("studentType", studentType);
            }
            if (!TextUtils.isEmpty(grade)) {
                params.addQueryStringParameter("grade", grade);
            }
            if (!TextUtils.isEmpty(eduSystem)) {
                params.addQueryStringParameter("eduSystem", eduSystem);
            }
            if (!TextUtils.isEmpty(search)) {
                params.addQueryStringParameter("search", search);
            }
            params.addQueryStringParameter("curPage", curPage + "");
            http.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/app/retreatRoom/getGraduate", params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String result = responseInfo.result.toString();
                    try {
                        JSONObject object = new JSONObject(result);
                        JSONObject bodyObject = object.getJSONObject("body");
                        // totalPage is read before the code check, so a non-200 reply that carries
                        // a body still updates the page bound. A reply without a body makes
                        // getJSONObject throw, which falls into the JSONException branch.
                        totalPage = bodyObject.optInt("totalPage");
                        if (object.optInt("code") == 200) {
                            JSONArray array = bodyObject.getJSONArray("list");
                            List<PersonDetail> list = JSONBuilder.getBuilder().jsonToObjects(array.toString(), PersonDetail.class);
                            stopProcess();
                            // Clearing only on page 1 makes refresh and search replace the list,
                            // while load-more appends. For example, with curPage 2, the rows of
                            // page 2 are added after those of page 1.
                            if (curPage == 1) {
                                dataList.clear();
                            }
                            // A null or empty page leaves dataList as it is, which on page 1 means
                            // it has just been cleared and the list shows no rows.
                            if (list != null && list.size() > 0) {
                                dataList.addAll(list);
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            stopProcess();
                            showCustomToast(object.optInt("code") + " " + object.optString("message"));
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // A transport failure shows a toast and leaves dataList unchanged.
                    stopProcess();
                    showCustomToast("获取数据失败,稍后请重试");
                }
            });
        } else {
            showCustomToast("网络未连接");
        }
    }

    @OnClick({com.brabeno.app.sxsfdx.R.id.left_button, R.id.btn_see_record, R.id.btn_select_all, R.id.btn_retreat, R.id.btn_retreat_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // 返回
            case com.brabeno.app.sxsfdx.R.id.left_button:
                finish();
                break;
            // 查看记录
            case R.id.btn_see_record:
                startActivity(new Intent(context, GraduateRecordListActivity.class));
                break;
            case R.id.btn_select_all:
                // The toggle is driven by the button's current label rather than a flag. "Select
                // all" copies only the rows loaded so far; for example, 20 loaded out of 50
                // selects 20. With an empty list nothing changes, but the counter is still
                // refreshed.
                if (dataList.size() > 0) {
                    if (btnSelectAll.getText().toString().equals("全选")) {
                        //全选
                        selectList.clear();
                        selectList.addAll(dataList);
                        adapter.notifyDataSetChanged();
                        btnSelectAll.setText("取消全选");
                    } else if (btnSelectAll.getText().toString().equals("取消全选")) {
                        //取消全选
                        selectList.clear();
                        adapter.notifyDataSetChanged();
                        btnSelectAll.setText("全选");
                    }
                }
                btnRetreatNext.setText("下一步(已选" + selectList.size() + "人)");
                break;
            case R.id.btn_retreat:
                // Enters selection mode from a clean state: earlier choices are dropped, the
                // adapter starts showing checkboxes, and the retreat and record buttons are
                // swapped for next and select-all.
                selectList.clear();
                stuIdLists.clear();
                adapter.setSelect(true);
                adapter.notifyDataSetChanged();
                btnRetreat.setVisibility(View.GONE);
                btnRetreatNext.setVisibility(View.VISIBLE);
                btnSeeRecord.setVisibility(View.GONE);
                btnSelectAll.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_retreat_next:
                // Ids are collected in selection order from the chosen rows. An empty selection
                // only shows a toast.
                if (selectList.size() > 0) {
                    stuIdLists.clear();
                    for (PersonDetail pd : selectList) {
                        stuIdLists.add(pd.getStudentId());
                    }
                    Intent intent = new Intent(context, HandleBatchRetreatRoom.class);
                    intent.putExtra("stuIdLists", stuIdLists);
                    intent.putExtra("type", 2);
                    intent.putExtra("graduate", true);
                    // Request code 2001 pairs with the check in onActivityResult.
                    startActivityForResult(intent, 2001);
                } else {
                    showCustomToast("请选择人员");
                }
                break;
        }
    }


    /**
     * ListView的刷新加载动作
     */

    @Override
    public void onRefresh() {
        if (NetworkState.hasInternet(this)) {
            // Stamps the header with the current time before reloading page 1. stopRefresh is
            // called as soon as the request is sent, not when the response arrives.
            studentListView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            curPage = 1;
            getData();
        } else {
            showCustomToast("当前无可用网络");
        }
        studentListView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        if (NetworkState.hasInternet(this)) {
            // Moves to the next page only while pages remain. For example, with totalPage 3,
            // curPage 3 shows the no-more-data toast and sends no request.
            if (curPage < totalPage) {
                curPage++;
                getData();
            } else {
                showCustomToast("没有更多数据了");
            }

        } else {
            showCustomToast("当前无可用网络");
        }
        studentListView.stopLoadMore();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The batch screen reports completion with result 2002 for request 2001, and this screen
        // then closes. Any other result, including a back press there, leaves it open, and
        // onResume reloads page 1.
        if (requestCode == 2001 && resultCode == 2002) {
            finish();
        }
    }


    /////////////适配器//////////////////////////////////

    class ReadyGraduateListAdapter extends BaseAdapter {

        /**
         * Renders the activity's dataList and reads the activity's selectList. isSelect decides
         * whether each row shows a selection checkbox.
         */
        private LayoutInflater inflater = null;
        private Context context;
        private List<PersonDetail> list;
        private boolean isSelect;


        public ReadyGraduateListAdapter(Context context, List<PersonDetail> list) {
            super();
            this.inflater = LayoutInflater.from(context);
            this.context = context;
            this.list = list;

        }

        /**
         * Only stores the flag. The caller must call notifyDataSetChanged so visible rows show or
         * hide their checkboxes.
         */
        public void setSelect(boolean select) {
            isSelect = select;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Item ids are just positions, so they change whenever rows shift.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // The holder created here is discarded when a recycled view brings its own through the
            // tag. Child lookups happen only once, when a row is first inflated.
            ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.ready_graduate_list_item_layout, parent,
                        false);
                holder.itemIcon = (CircleImageView) convertView.findViewById(R.id.item_icon);
                holder.itemPosition = (TextView) convertView.findViewById(R.id.item_position);
                holder.itemName = (TextView) convertView.findViewById(R.id.item_name);
                holder.itemSex = (TextView) convertView.findViewById(R.id.item_sex);
                holder.itemStudentNum = (TextView) convertView.findViewById(R.id.item_student_num);
                holder.itemRoomNum = (TextView) convertView.findViewById(R.id.item_room_num);
                holder.areaPremise = (TextView) convertView.findViewById(R.id.area_premise);
                holder.itemStudentYuanxi = (TextView) convertView.findViewById(R.id.item_student_yuanxi);
                holder.gradeClass = (TextView) convertView.findViewById(R.id.grade_class);
                holder.itemStudentZhuanye = (TextView) convertView.findViewById(R.id.item_student_zhuanye);
                holder.itemStudentJiguan = (TextView) convertView.findViewById(R.id.item_student_jiguan);
                holder.itemGraduateTime = (TextView) convertView.findViewById(R.id.item_graduate_time);
                holder.itemStuTypeAndEduSys = (TextView) convertView.findViewById(R.id.item_stu_type_and_edu_sys);
                holder.cb = (CheckBox) convertView.findViewById(R.id.floor_room_checked);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final PersonDetail item = list.get(position);
            if (!TextUtils.isEmpty(item.getImageUrl())) {
                ImageLoader.getInstance().displayImage(item.getImageUrl(), holder.itemIcon,
                        App.getPortraitImageLoaderDisplayOpition());
            } else {
                holder.itemIcon.setImageResource(R.drawable.default_head);
            }
            // Shows a one-based index, so position 0 is labelled 1.
            holder.itemPosition.setText(position + 1 + "");

            if (!TextUtils.isEmpty(item.getName())) {
                holder.itemName.setText(item.getName());
            }
            if ("0".equals(item.getSex())) {
                holder.itemSex.setBackgroundResource(R.drawable.sexmale);
            } else if ("1".equals(item.getSex())) {
                holder.itemSex.setBackgroundResource(R.drawable.sexfemale);
            }
            // Empty fields are set to an empty string so that a recycled row does not keep text
            // from the student it showed before.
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
            if (!TextUtils.isEmpty(item.getFaculty())) {
                holder.itemStudentYuanxi.setText(item.getFaculty());
            } else {
                holder.itemStudentYuanxi.setText("");
            }
            if (!TextUtils.isEmpty(item.getGradeName())) {
                holder.gradeClass.setText(item.getGradeName());
            } else {
                holder.gradeClass.setText("");
            }
            if (!TextUtils.isEmpty(item.getProgramName())) {
                holder.itemStudentZhuanye.setText(item.getProgramName());
            } else {
                holder.itemStudentZhuanye.setText("");
            }
            if (!TextUtils.isEmpty(item.getNativePlace())) {
                holder.itemStudentJiguan.setText(item.getNativePlace());
            } else {
                holder.itemStudentJiguan.setText("");
            }
            if (!TextUtils.isEmpty(item.getGoTime())) {
                holder.itemGraduateTime.setText(item.getGoTime());
            } else {
                holder.itemGraduateTime.setText("");
            }
            // Joins student type and education system with a slash only when both exist. Type A
            // with system B gives "A/B", only B gives "B", and neither gives "".
            String stuTypeAndEduSys = "";
            String stype = item.getStudentType();
            if (!TextUtils.isEmpty(stype)) {
                stuTypeAndEduSys += stype;
                if (!TextUtils.isEmpty(item.getEduSystem())) {
                    stuTypeAndEduSys += "/" + item.getEduSystem();
                }
            } else {
                if (!TextUtils.isEmpty(item.getEduSystem())) {
                    stuTypeAndEduSys += item.getEduSystem();
                }
            }
            holder.itemStuTypeAndEduSys.setText(stuTypeAndEduSys);

            if (isSelect) {
                holder.cb.setVisibility(View.VISIBLE);
                // The click listener is replaced on every bind so it captures this row's current
                // item. setChecked below does not trigger an OnClickListener, so restoring the
                // state from selectList does not add or remove anything.
                holder.cb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (((CheckBox) v).isChecked()) {
                            addSelect(item);
                        } else {
                            removeSelect(item);
                        }
                    }
                });
                if (selectList.contains(item)) {
                    holder.cb.setChecked(true);
                } else {
                    holder.cb.setChecked(false);
                }
            } else {
                holder.cb.setVisibility(View.GONE);
            }
            return convertView;
        }

        /**
         * Caches a row's child views so they are found once per inflated view and reused on
         * recycle.
         */
        class ViewHolder {
            public CircleImageView itemIcon;
            public TextView itemName;
            public TextView itemPosition;
            public TextView itemSex;
            public TextView itemStudentNum;
            public TextView itemRoomNum;
            public TextView areaPremise;
            public TextView itemStudentYuanxi;
            public TextView gradeClass;
            public TextView itemStudentZhuanye;
            public TextView itemStudentJiguan;
            public TextView itemGraduateTime;
            public TextView itemStuTypeAndEduSys;
            public CheckBox cb;
        }
    }

    /**
     * List.remove(Object) returns false for an absent item rather than throwing, so the list is
     * simply left as it was. The counter label is refreshed either way.
     */
    private void removeSelect(PersonDetail item) {
        try {
            selectList.remove(item);
        } catch (Exception e) {
            e.printStackTrace();
        }
        btnRetreatNext.setText("下一步(已选" + selectList.size() + "人)");
    }

    /**
     * Adds without checking for duplicates. It is called only when a checkbox turns checked, so an
     * item already in the list shows as checked and a click on it calls removeSelect instead.
     */
    private void addSelect(PersonDetail item) {
        selectList.add(item);
        btnRetreatNext.setText("下一步(已选" + selectList.size() + "人)");
    }
}
