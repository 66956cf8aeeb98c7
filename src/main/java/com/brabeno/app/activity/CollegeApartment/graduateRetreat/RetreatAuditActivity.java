/*
 * Shows the move-out audit screen for graduates. Areas appear as expandable groups and their
 * premises as children, and each row shows audited and not-audited counts that open list screens
 * when non-zero. onCreate binds the views, creates the adapter, then requests the per-area counts;
 * the reply fills mapList, the single list that MyAdapter reads for every group and child. Each
 * mapList entry holds a "main" area object and a "child" premises list. A search popup collects a
 * keyword, premises, faculty, student type, grade and education system, with premises and faculty
 * picked through activities started for a result, and passes the filled fields to
 * ReadyGraduateListActivity as extras.
 */
package com.brabeno.app.activity.CollegeApartment.graduateRetreat;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.OrgSelectActivity;
import com.brabeno.app.activity.Administrator.doorLockManage.DoorLockAreaPremises;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.RetreatApplyAreaCount;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.RetreatApplyPremisesCount;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Organization;
import com.brabeno.app.model.Premises;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *  功能描述：退宿审核
 */
public class RetreatAuditActivity extends NormalActivity {

    @Bind(R.id.close_button)
    ImageButton closeButton;
    /**
     * Resolved from the io.rong.imkit R class rather than the app's own.
     */
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.titleTxt_bottom)
    TextView titleTxtBottom;
    @Bind(R.id.txt_title_layout)
    LinearLayout txtTitleLayout;
    @Bind(R.id.menu_search)
    TextView menuSearch;
    @Bind(R.id.house_manage_listview)
    ExpandableListView houseManageListview;

    /**
     * Group data shared by the network callbacks and the adapter: one map per area, with "main"
     * holding a RetreatApplyAreaCount and "child" holding its premises list. Adapter group
     * positions are indexes into this list.
     */
    private List<Map<String, Object>> mapList = new ArrayList<>();
    /**
     * Created in initViews; the loaders and the expand helpers call it, so they depend on
     * initViews having run.
     */
    private MyAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retreat_audit);
        // Must come before the request: it binds the fields and creates the adapter that the
        // success callback notifies.
        initViews();
        getHouseManageData();
        // Until this runs, popupWindow is null, which onViewClicked checks before showing it.
        initSearchPop();
    }

    private void initViews() {
        // Binds the annotated fields above; every later use of them depends on this call.
        ButterKnife.bind(this);
        // The college name is shown under the title only when the user info, its college and the
        // name are all present; otherwise titleTxtBottom keeps its layout text.
        if (AppConstants.USERINFO != null
                && AppConstants.USERINFO.getCollege() != null
                && !TextUtils.isEmpty(AppConstants.USERINFO.getCollege()
                .getXxmc())) {
            String  name = AppConstants.USERINFO.getCollege().getXxmc() ;
            titleTxtBottom.setText(name);
        }

        // The adapter reads mapList, which is still empty here, so the list starts with no groups
        // until the response arrives.
        adapter = new MyAdapter();
        houseManageListview.setAdapter(adapter);
    }

    private PopupWindow popupWindow;
    /**
     * Free-text filters inside the popup; their trimmed text is read when the search button is
     * pressed.
     */
    private EditText etKeyWord, etEduSystem, etGrade;
    /**
     * Picker fields: the text shows a display name and the tag carries the id that the search
     * sends. The search reads the tag of each field whose text is not blank.
     */
    private TextView tvPremises, tvFaculty, tvStuType;
    private TextView btnStartSearch;
    private void initSearchPop() {
        // 获取搜索弹窗布局的视图
        View popupWindowView = LayoutInflater.from(this).inflate(
                R.layout.graduate_retreat_search_pop_layout, null,
                false);
        // 创建PopupWindow实例，宽度占满，高度自适应
        popupWindow = new PopupWindow(popupWindowView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 点击其他地方消失
        popupWindow.setOutsideTouchable(true);
        // Kept non-focusable while hidden; onViewClicked turns focus on just before showing so the
        // EditTexts can take typed input, and off again when dismissing.
        popupWindow.setFocusable(false);
        // On older Android versions a PopupWindow only reacts to outside touches when it has a
        // background, so this is needed for setOutsideTouchable to dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        etKeyWord = (EditText) popupWindowView.findViewById(R.id.pop_et_key_word);
        etEduSystem = (EditText) popupWindowView.findViewById(R.id.pop_et_edu_system);
        tvPremises = (TextView) popupWindowView.findViewById(R.id.pop_tv_premises);
        tvFaculty = (TextView) popupWindowView.findViewById(R.id.pop_tv_faculty);
        etGrade = (EditText) popupWindowView.findViewById(R.id.pop_et_grade);
        tvStuType = (TextView) popupWindowView.findViewById(R.id.pop_tv_stu_type);
        btnStartSearch = (TextView) popupWindowView.findViewById(R.id.pop_start_search);

        // The popup's clickable views route to this activity's onClick, which dispatches on view
        // id.
        tvPremises.setOnClickListener(this);
        tvFaculty.setOnClickListener(this);
        tvStuType.setOnClickListener(this);
        btnStartSearch.setOnClickListener(this);
    }

    /**
     * Loads the per-area counts with a GET that carries the user id, college id and token. The
     * success callback rebuilds mapList and refreshes the adapter. AppConstants.USERINFO and
     * TOKENINFO must be set before this runs, because their getters are called directly.
     */
    private void getHouseManageData() {
        // Both callbacks call stopProcess first, so the indicator is cleared whatever the reply
        // holds.
        showProcess();
        String mySendNoteUrl = "http://social.example:8080/api/app/retreatRoom/apply/area/count";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("collegeId",
                AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId",
                AppConstants.TOKENINFO.getTokenId());
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        stopProcess();
                        try {
                            String result = responseInfo.result.toString();
                            Logs.log("get retreat audit area list**************************" + result);
                            JSONObject object = new JSONObject(result);
                            // Only a reply with code 200 is used; any other code leaves mapList
                            // and the screen unchanged and shows no message.
                            if (object.has("code") && object.optInt("code") == 200) {
                                if (object.has("body")) {
                                    JSONArray body = object
                                            .getJSONArray("body");
                                    // Maps each body element onto a RetreatApplyAreaCount.
                                    List<RetreatApplyAreaCount> data = JSONBuilder.getBuilder().jsonToObjects(body.toString(), RetreatApplyAreaCount.class);
                                    // mapList is cleared only when new data exists, so an empty or
                                    // null result keeps the previous groups on screen.
                                    if (data != null && data.size() > 0) {
                                        mapList.clear();
                                        for (RetreatApplyAreaCount item : data) {
                                            // Each area becomes one group, and the premises list
                                            // carried inside the area object becomes its children.
                                            // For example, two areas with three and zero premises
                                            // give two groups with 3 and 0 children.
                                            Map<String, Object> map = new HashMap<>();
                                            map.put("main", item); //主项
                                            map.put("child", item.getPremisesCounts()); //主项对应的子项
                                            mapList.add(map);
                                        }
                                    }
                                    // Runs even when no new data arrived, redrawing whatever
                                    // mapList currently holds.
                                    adapter.notifyDataSetChanged();
                                } else {
                                    showCustomToast("没有更多数据了");
                                }
                            }
                        } catch (JSONException e) {
                            // A reply that is not valid JSON, or whose body is not an array, ends
                            // here and shows no message.
                            stopProcess();
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        showCustomToast("获取数据失败");
                    }
                });
    }

    /**
     * Fetches premises rates for one area. It replaces the group at position with a new map that
     * keeps the same area object but swaps in the fetched children, then expands that group.
     * position must be a valid index into mapList, since set on the ArrayList throws otherwise.
     */
    private void getPremisesList(final int position, final RetreatApplyAreaCount areaPremisesCountList) {
        showProcess();
        String mySendNoteUrl = "http://social.example:8080/api/app/houseManage/getPremisesRateList";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId",
                AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId",
                AppConstants.indexCollegeId);
        // Narrows the request to the one area whose children are being reloaded.
        params.addQueryStringParameter("areaId",
                areaPremisesCountList.getAreaId());
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            JSONObject object = new JSONObject(result);
                            if (object.has("code") && object.optInt("code") == 200) {
                                if (object.has("body")) {
                                    JSONArray body = object.getJSONArray("body");
                                    List<RetreatApplyPremisesCount> list = JSONBuilder.getBuilder().jsonToObjects(
                                            body.toString(), RetreatApplyPremisesCount.class);
                                    if (list != null && list.size() > 0) {
                                        Map<String, Object> map = new HashMap<String, Object>();
                                        map.put("main", areaPremisesCountList);
                                        map.put("child", list);
                                        // Using set rather than add keeps the group count and the
                                        // positions of all other groups unchanged.
                                        mapList.set(position, map);
                                        adapter.notifyDataSetChanged();
                                        // Expanding after notifyDataSetChanged makes the new
                                        // children visible at once.
                                        houseManageListview.expandGroup(position);
                                    } else {
                                        showCustomToast("没有更多数据了");
                                    }
                                } else if (object.has("message")) {
                                    showCustomToast(object.getString("message"));
                                } else {
                                    showCustomToast("没有更多数据了");
                                }
                            }
                            stopProcess();
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                        stopProcess();
                    }
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        showCustomToast("获取数据失败");
                    }
                });
    }


    /**
     * Handles the two title views: close finishes the activity, and search toggles the popup below
     * the title layout.
     */
    @OnClick({R.id.close_button, R.id.menu_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close_button:
                finish();
                break;
            case R.id.menu_search:
                // popupWindow exists only after initSearchPop has run.
                if (popupWindow != null) {
                    if (!popupWindow.isShowing()) {
                        popupWindow.setFocusable(true);
                        // The anchor is looked up at click time rather than through a bound field.
                        popupWindow.showAsDropDown(findViewById(R.id.house_manage_title_layout));
                    } else {
                        popupWindow.setFocusable(false);
                        popupWindow.dismiss();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Handles clicks from the popup views registered in initSearchPop; the base class's onClick
     * runs first.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.pop_start_search:
                // Each filter is added as an extra only when its field is not blank, so
                // ReadyGraduateListActivity receives only the filters the user filled in. For the
                // premises, faculty and student type pickers, the id in the tag is sent, not the
                // shown name.
                Intent intent = new Intent(context, ReadyGraduateListActivity.class);
                if (!TextUtils.isEmpty(etKeyWord.getText().toString().trim())) {
                    intent.putExtra("search", etKeyWord.getText().toString().trim());
                }
                if (!TextUtils.isEmpty(tvPremises.getText().toString().trim())) {
                    intent.putExtra("premisesId", tvPremises.getTag().toString());
                }
                if (!TextUtils.isEmpty(tvFaculty.getText().toString().trim())) {
                    intent.putExtra("facultyId", tvFaculty.getTag().toString());
                }
                if (!TextUtils.isEmpty(tvStuType.getText().toString().trim())) {
                    intent.putExtra("studentType", tvStuType.getTag().toString());
                }
                if (!TextUtils.isEmpty(etGrade.getText().toString().trim())) {
                    intent.putExtra("grade", etGrade.getText().toString());
                }
                if (!TextUtils.isEmpty(etEduSystem.getText().toString().trim())) {
                    intent.putExtra("eduSystem", etEduSystem.getText().toString().trim());
                }
                startActivity(intent);
                break;
            case R.id.pop_tv_premises:
                // Request code 1101 pairs with result code 1102 in onActivityResult.
                startActivityForResult(new Intent(this, DoorLockAreaPremises.class), 1101);
                break;
            case R.id.pop_tv_faculty:
                // Opens the organisation picker filtered to the current college, starting from an
                // empty parentId; its result comes back under request code 2101.
                Intent selectIntent = new Intent(context,
                        OrgSelectActivity.class);
                selectIntent.putExtra("isFilter", true);
                selectIntent.putExtra("collegeId",
                        AppConstants.indexCollegeId);
                selectIntent.putExtra("parentId", "");
                startActivityForResult(selectIntent, 2101);
                break;
            case R.id.pop_tv_stu_type:
                // Passes the paired name and code arrays, with tvStuType as the view that receives
                // the choice.
                showSelectDialog(R.array.student_type, R.array.student_type_code, tvStuType);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The premises picker signals success with result code 1102, not RESULT_OK. The id goes
        // into the tag even when the name is empty, but the search reads the tag only when the
        // text is not blank.
        if (requestCode == 1101 && resultCode == 1102) {
            Premises premises = (Premises) data.getSerializableExtra("premises");
            if (premises != null) {
                if (!TextUtils.isEmpty(premises.getName())) {
                    tvPremises.setText(premises.getName());
                }
                tvPremises.setTag(premises.getId());
            }
        } else if (requestCode == 2101 && resultCode == RESULT_OK) {
            // The faculty picker returns an Organization under "item"; its name is shown and its
            // id is stored in the tag for the search.
            Organization item = (Organization) data.getSerializableExtra("item");
            String orgId = item.getId();
            String orgName = item.getName();
            tvFaculty.setText(orgName);
            tvFaculty.setTag(orgId);
        }
    }

    //单独展开或者收缩某个区域下的楼栋列表
    private void openPositionListViewChild(boolean isexPand, int expandPosition) {
        // isexPand is the group's state when its row was drawn, so an expanded group collapses and
        // a collapsed one expands, and each tap toggles. The bounds check ignores a position at or
        // beyond the current group count.
        if (isexPand) {
            if (expandPosition < adapter.getGroupCount()) {
                houseManageListview.collapseGroup(expandPosition);
            }
        } else {
            if (expandPosition < adapter.getGroupCount()) {
                houseManageListview.expandGroup(expandPosition);
            }
        }
    }

    //全部展开
    private void openListViewChild() {
        // Expands every group currently in mapList, one at a time.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            houseManageListview.expandGroup(i);
        }
    }

    /**
     * Reads mapList directly: group i is mapList.get(i), and its children are the list stored
     * under "child". A null or empty child list gives zero children.
     */
    class MyAdapter extends BaseExpandableListAdapter {
        @Override
        public boolean hasStableIds() {
            // Group and child ids are their positions, so they stay stable only while mapList
            // keeps its order.
            return true;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        @Override
        public RetreatApplyPremisesCount getChild(int groupPosition,
                                               int childPosition) {

            // An unchecked cast; the "child" entry must hold RetreatApplyPremisesCount objects, as
            // both loaders store there.
            List<RetreatApplyPremisesCount> premisesRoomCountLists = (List<RetreatApplyPremisesCount>) mapList
                    .get(groupPosition).get("child");
            RetreatApplyPremisesCount item = null;
            // A null or empty list returns null instead of indexing into it.
            if (premisesRoomCountLists != null
                    && premisesRoomCountLists.size() > 0) {
                item = premisesRoomCountLists.get(childPosition);
            }
            return item;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // The child's position doubles as its id.
            return  childPosition;
        }

        @Override
        public View getChildView(final int groupPosition,
                                 final int childPosition, final boolean isLastChild, View convertView,
                                 ViewGroup parent) {
            // 获取当前子项（楼栋）的数据
            final RetreatApplyPremisesCount item = getChild(groupPosition, childPosition);
            ChildViewHolder holder = null;

            // A recycled row already carries its ChildViewHolder in the tag. Only a new row is
            // inflated and given a holder, so reading the tag below works in both cases.
            if (convertView == null) {
                // 这里用一个LayoutInflater实例作View布局加载器。加载器可以从一个资源布局文件获取资源View
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(
                        R.layout.retreat_audit_premises_child_item, parent, false);
                holder = new ChildViewHolder(convertView);
                convertView.setTag(holder);
            }

            holder = (ChildViewHolder) convertView.getTag();
            // Rows are numbered from 1 within their group, so child position 0 shows "1".
            holder.houseManageItemChildId.setText("" + (childPosition + 1));
            if (item != null) {
                if (!TextUtils.isEmpty(item.getPremisesName())) {
                    holder.houseManageItemChildName.setText(item.getPremisesName());
                }
                // A non-zero count becomes a blue underlined link to the audited list for this
                // premises. A zero count shows "0" and clears the listener, because a recycled row
                // may still carry a listener from an earlier item.
                if (item.getAudited() != 0) {
                    holder.houseManageItemChildAuditedCnt.setText(Html.fromHtml("<font color=#5599e5 ><u>" + item.getAudited() + "</u></font>"));
                    holder.houseManageItemChildAuditedCnt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, RetreatAuditedListActivity.class);
                            intent.putExtra("premisesId", item.getPremisesId());
                            startActivity(intent);
                        }
                    });
                } else {
                    holder.houseManageItemChildAuditedCnt.setText("0");
                    holder.houseManageItemChildAuditedCnt.setOnClickListener(null);
                }
                // Same rule for the not-audited count, which links to the not-audited list.
                if (item.getNotAudit() != 0) {
                    holder.houseManageItemChildNotAuditCnt.setText(Html.fromHtml("<font color=#5599e5 ><u>" + item.getNotAudit() + "</u></font>"));
                    holder.houseManageItemChildNotAuditCnt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, RetreatNotAuditListActivity.class);
                            intent.putExtra("premisesId", item.getPremisesId());
                            startActivity(intent);
                        }
                    });
                } else {
                    holder.houseManageItemChildNotAuditCnt.setText("0");
                    holder.houseManageItemChildNotAuditCnt.setOnClickListener(null);
                }
            }

            // Tapping elsewhere on the row opens the per-floor audit screen for this premises,
            // passing its id and name.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(context, RetreatAuditFloorActivity.class)
                            .putExtra("premisesId", item.getPremisesId())
                            .putExtra("premisesName", item.getPremisesName()));
                }
            });

            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Same lookup as getChild; a null or empty list counts as 0 children.
            List<RetreatApplyPremisesCount> premisesRoomCountLists = (List<RetreatApplyPremisesCount>) mapList
                    .get(groupPosition).get("child");
            int count = 0;
            if (premisesRoomCountLists != null && premisesRoomCountLists.size() > 0) {
                count = premisesRoomCountLists.size();
            }
            return count;
        }

        @Override
        public RetreatApplyAreaCount getGroup(int groupPosition) {
            // Returns the "main" entry, which each loader sets to the area object.
            RetreatApplyAreaCount item = (RetreatApplyAreaCount) mapList.get(groupPosition)
                    .get("main");
            if (item == null){
                item = null;
            }
            return item;
        }

        @Override
        public int getGroupCount() {
            // Returns 0 before the first reply arrives, so the list shows nothing until then.
            return mapList.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(final int groupPosition, final boolean isExpanded,
                                 View convertView, ViewGroup parent) {
            // 获取当前分组（区域）的数据
            final RetreatApplyAreaCount item = getGroup(groupPosition);
            ViewHolder holder = null;

            // Same reuse pattern as child rows: only a new row is inflated, and its holder is
            // stored in the tag.
            if (convertView == null) {
                // 这里用一个LayoutInflater实例作View布局加载器。加载器可以从一个资源布局文件获取资源View
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(
                        R.layout.retreat_audit_premises_group_item, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }

            holder = (ViewHolder) convertView.getTag();
            if (item != null) {
                if (!TextUtils.isEmpty(item.getAreaName())) {
                    holder.houseManageItemName.setText(item.getAreaName());
                }
                // Same link rule as child rows, but the list screens are filtered by areaId
                // instead of premisesId.
                if (item.getAudited() != 0) {
                    holder.houseManageItemAuditedCnt.setText(Html.fromHtml("<font color=#5599e5 ><u>" + item.getAudited() + "</u></font>"));
                    holder.houseManageItemAuditedCnt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, RetreatAuditedListActivity.class);
                            intent.putExtra("areaId", item.getAreaId());
                            startActivity(intent);
                        }
                    });
                } else {
                    holder.houseManageItemAuditedCnt.setText("0");
                    holder.houseManageItemAuditedCnt.setOnClickListener(null);
                }
                if (item.getNotAudit() != 0) {
                    holder.houseManageItemNotAuditCnt.setText(Html.fromHtml("<font color=#5599e5 ><u>" + item.getNotAudit() + "</u></font>"));
                    holder.houseManageItemNotAuditCnt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, RetreatNotAuditListActivity.class);
                            intent.putExtra("areaId", item.getAreaId());
                            startActivity(intent);
                        }
                    });
                } else {
                    holder.houseManageItemNotAuditCnt.setText("0");
                    holder.houseManageItemNotAuditCnt.setOnClickListener(null);
                }
            }

            // The row handles its own click, so the list's built-in group toggle does not run, and
            // this listener is what expands and collapses the group. Rows without an area id do
            // nothing when tapped.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item != null && !TextUtils.isEmpty(item.getAreaId())) {
                        openPositionListViewChild(isExpanded, groupPosition);
                    }
                }
            });

            return convertView;
        }

        /* View Holder */
        class ViewHolder {
            @Bind(R.id.house_manage_item_name)
            TextView houseManageItemName;
            @Bind(R.id.house_manage_item_audited)
            TextView houseManageItemAuditedCnt;
            @Bind(R.id.house_manage_item_not_audit)
            TextView houseManageItemNotAuditCnt;

            /**
             * Fills the three annotated fields from the inflated group row.
             */
            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

        /* View Holder */
        class ChildViewHolder {
            @Bind(R.id.house_manage_item_child_id)
            TextView houseManageItemChildId;
            @Bind(R.id.house_manage_item_child_name)
            TextView houseManageItemChildName;
            @Bind(R.id.house_manage_item_child_audited)
            TextView houseManageItemChildAuditedCnt;
            @Bind(R.id.house_manage_item_child_not_audit)
            TextView houseManageItemChildNotAuditCnt;

            /**
             * Fills the four annotated fields from the inflated child row.
             */
            ChildViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
