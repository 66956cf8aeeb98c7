/*
 * Lists dormitory areas as expandable groups with room, bed and ready-to-graduate counts, and
 * loads an area's buildings from the server only when its group is first tapped. mapList is the
 * adapter's sole data source: each entry keeps the area under "main" and its building list under
 * "child", which stays null until fetched. getHouseManageData fills the groups on create, and
 * getPremisesList replaces one entry and expands it. A search popup gathers filters; building and
 * faculty are chosen in result activities and their ids kept as view tags. The filled filters are
 * then sent as extras to ReadyGraduateListActivity.
 */
package com.brabeno.app.activity.CollegeApartment.graduateRetreat;

import android.app.Activity;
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
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseManageBean;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseManageChildBean;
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
 * @Title:GraduateRetreatActivity
 * @package:com.brabeno.app.activity.CollegeApartment.graduateRetreat
 * @Description: 毕业退房功能
 */

public class GraduateRetreatActivity extends NormalActivity {

    @Bind(R.id.close_button)
    ImageButton closeButton;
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
     * One map per area group, indexed by group position. A null "child" value is what makes a
     * group tap start a fetch instead of expanding directly.
     */
    private List<Map<String, Object>> mapList = new ArrayList<>();
    private MyAdapter adapter;
    private PopupWindow popupWindow;
    private EditText etKeyWord;//关键字
    private EditText etEduSystem;//学制
    private TextView tvPremises;//楼栋
    private TextView tvFaculty;//院系
    private EditText etGrade;//年级
    private TextView tvStuType;//学生类型
    private TextView btnStartSearch;//开始搜索

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before initViews, since ButterKnife.bind looks up the views
        // in this layout.
        setContentView(R.layout.activity_graduate_retreat);
        initViews();
        // Runs after initViews because its callback calls adapter.notifyDataSetChanged, and the
        // adapter is created there.
        getHouseManageData();
        initSearchPop();
    }

    private void initViews() {
        ButterKnife.bind(this);
        // The subtitle is set only when the user info, its college and the college name are all
        // present; otherwise the layout's own text stays.
        if (AppConstants.USERINFO != null) {
            if (AppConstants.USERINFO.getCollege() != null
                    && !TextUtils.isEmpty(AppConstants.USERINFO.getCollege().getXxmc())) {
                String name = AppConstants.USERINFO.getCollege().getXxmc();
                titleTxtBottom.setText(name);
            }
        }
        adapter = new MyAdapter();
        houseManageListview.setAdapter(adapter);
    }

    /**
     * Builds the search popup once; it is shown and hidden only from the search menu click. Focus
     * starts off, and onViewClicked turns it on just before showing so the edit texts can take
     * typing, then off again on dismiss.
     */
    private void initSearchPop() {
        //初始化PopwindowLayout
        View popupWindowView = LayoutInflater.from(this).inflate(R.layout.graduate_retreat_search_pop_layout, null);
        //内容，宽度，高度
        popupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置popupWindow外部可点击的
        popupWindow.setOutsideTouchable(true);
        //默认不获取焦点
        popupWindow.setFocusable(false);
        //点击外部关闭，需要设置背景才可以
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        etKeyWord = (EditText) popupWindowView.findViewById(R.id.pop_et_key_word);
        etEduSystem = (EditText) popupWindowView.findViewById(R.id.pop_et_edu_system);
        tvPremises = (TextView) popupWindowView.findViewById(R.id.pop_tv_premises);
        tvFaculty = (TextView) popupWindowView.findViewById(R.id.pop_tv_faculty);
        etGrade = (EditText) popupWindowView.findViewById(R.id.pop_et_grade);
        tvStuType = (TextView) popupWindowView.findViewById(R.id.pop_tv_stu_type);
        btnStartSearch = (TextView) popupWindowView.findViewById(R.id.pop_start_search);
        // The four clickable popup views all use the activity as listener, and onClick separates
        // them by id.
        tvPremises.setOnClickListener(GraduateRetreatActivity.this);
        tvFaculty.setOnClickListener(GraduateRetreatActivity.this);
        tvStuType.setOnClickListener(GraduateRetreatActivity.this);
        btnStartSearch.setOnClickListener(GraduateRetreatActivity.this);
    }

    /**
     * 获取院区信息
     */
    private void getHouseManageData() {
        // The progress indicator shown here is stopped in both the success and the failure
        // callback.
        showProcess();
        String mySendNoteUrl = "http://social.example:8080/api/app/houseManage/getAreaRateList";
        RequestParams params = HttpTools.getRequestParams();
        // USERINFO and TOKENINFO must already be set when this runs; the user id, college id and
        // token go as query parameters.
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                stopProcess();
                try {
                    String result = responseInfo.result.toString();
                    Logs.log("获取工作安排回复列表all**************************"
                            + result);
                    JSONObject object = new JSONObject(result);
                    // Only a reply whose code is 200 is processed. Any other code ends with no
                    // message, though the progress indicator is already stopped.
                    if (object.has("code") && object.optInt("code") == 200) {
                        if (object.has("body")) {
                            JSONArray body = object.getJSONArray("body");
                            List<HouseManageBean> data = JSONBuilder.getBuilder().jsonToObjects(body.toString(), HouseManageBean.class);
                            // An empty or null area list keeps the previous groups. Otherwise
                            // mapList is rebuilt with one entry per area and a null child slot, so
                            // the first tap on each group fetches its buildings; for example,
                            // three areas give three collapsed groups with zero children.
                            if (data != null && data.size() > 0) {
                                mapList.clear();
                                for (HouseManageBean currentHouseManageBean : data) {
                                    HashMap<String, Object> map = new HashMap<>();
                                    map.put("main", currentHouseManageBean);
                                    map.put("child", null);
                                    mapList.add(map);
                                }
                            }

                            // Called whether or not mapList changed, so the list always redraws
                            // after a 200 reply that has a body.
                            adapter.notifyDataSetChanged();

                        } else {
                            // A 200 reply without a body field counts as no data.
                            showCustomToast("没有更多数据了");
                        }
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("获取数据失败");

            }
        });

    }

    /**
     * 获取院区内的宿舍楼信息
     */
    private void getPremisesList(final int position, HouseManageBean areaPremisesRoomCountList) {
        // Fetches the buildings of one area. position must still point at the same area in mapList
        // when the reply arrives, because the result replaces that entry.
        showProcess();
        String mySendNoteUrl = "http://social.example:8080/api/app/houseManage/getPremisesRateList";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        // The area id identifies which area's buildings to return.
        params.addQueryStringParameter("areaId", areaPremisesRoomCountList.getId());
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    JSONObject object = new JSONObject(result);
                    if (object.has("code") && object.optInt("code") == 200) {
                        if (object.has("body")) {
                            JSONArray body = object.getJSONArray("body");
                            List<HouseManageChildBean> list = JSONBuilder.getBuilder().jsonToObjects(body.toString(), HouseManageChildBean.class);
                            // A non-empty list replaces the entry at position with a new map
                            // holding the same area and the buildings, and the group is then
                            // expanded so the tap shows its result. An empty list leaves the child
                            // slot null, so a later tap fetches again.
                            if (list != null && list.size() > 0) {
                                Map<String, Object> map = new HashMap<>();
                                map.put("main", areaPremisesRoomCountList);
                                map.put("child", list);
                                mapList.set(position, map);
                                adapter.notifyDataSetChanged();
                                houseManageListview.expandGroup(position);
                            } else {
                                showCustomToast("没有更多数据了");
                            }
                        } else {
                            // When the code is 200 but there is no body, the server's message is
                            // shown if it sent one.
                            if (object.has("message")) {
                                showCustomToast(object.getString("message"));
                            } else {
                                showCustomToast("没有更多数据了");
                            }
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
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("获取数据失败");

            }
        });
    }

    /**
     * Receives clicks from the two views that the binder wires: close finishes the screen, and
     * search toggles the popup.
     */
    @OnClick({R.id.close_button, R.id.menu_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close_button:
                finish();
                break;
            case R.id.menu_search:
                // The popup drops down below the title layout. Its focus is enabled only while it
                // is showing, so the popup's edit texts can receive input.
                if (popupWindow != null) {
                    if (!popupWindow.isShowing()) {
                        popupWindow.setFocusable(true);
                        popupWindow.showAsDropDown(findViewById(R.id.house_manage_title_layout));
                    } else {
                        popupWindow.setFocusable(false);
                        popupWindow.dismiss();
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Only filters with non-blank text are added. For building, faculty and student type
            // the extra is the id kept in the view's tag, not the text shown; keyword and
            // education system are trimmed, while grade is passed as typed.
            case R.id.pop_start_search:
                Intent intent = new Intent(context, ReadyGraduateListActivity.class);
                if (!TextUtils.isEmpty(etKeyWord.getText().toString().trim())) {
                    intent.putExtra("search", etKeyWord.getText().toString().trim());
                }
                if (!TextUtils.isEmpty(tvPremises.getText().toString().trim())) {
                    // The tag was set in onActivityResult when a building was picked.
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
                // Request code 1101 must match the check in onActivityResult, which also expects
                // result code 1102 from the picker.
                Intent premisesIntent = new Intent(this, DoorLockAreaPremises.class);
                startActivityForResult(premisesIntent, 1101);
                break;
            case R.id.pop_tv_faculty:
                // Opens the organization picker for the current college with the filter flag and
                // an empty parentId. Its result comes back under request 2101 with RESULT_OK.
                Intent selectIntent = new Intent(context, OrgSelectActivity.class);
                selectIntent.putExtra("isFilter", true);
                selectIntent.putExtra("collegeId", AppConstants.indexCollegeId);
                selectIntent.putExtra("parentId", "");
                startActivityForResult(selectIntent, 2101);
                break;
            case R.id.pop_tv_stu_type:
                // Passes the student type label and code arrays with the view to fill; the search
                // later reads that view's tag as the type code.
                showSelectDialog(R.array.student_type, R.array.student_type_code, tvStuType);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Building pick: the name replaces the text only when it is non-empty, but the id is
        // always stored in the tag that the search reads.
        if (requestCode == 1101 && resultCode == 1102) {
            Premises premises = (Premises) data
                    .getSerializableExtra("premises");
            if (premises != null) {
                if (!TextUtils.isEmpty(premises.getName())) {
                    tvPremises.setText(premises.getName());
                }
                tvPremises.setTag(premises.getId());
            }
        } else if (requestCode == 2101
                && resultCode == Activity.RESULT_OK) {// 组织
            Organization scd = (Organization) data
                    .getSerializableExtra("item");
            String orgId = scd.getId();
            String orgName = scd.getName();
            tvFaculty.setText(orgName);
            tvFaculty.setTag(orgId);
        }
    }

    //展开或收起指定的group
    private void openPositionListViewChild(boolean isexPand, int expandPosition) {
        // The flag is the group's current state, so true collapses and false expands. Positions at
        // or beyond the group count are ignored.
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

    /**
     * Expands each group currently in the adapter, one by one.
     */
    private void openListViewChild() {
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            houseManageListview.expandGroup(i);
        }

    }

    /**
     * Reads straight from mapList: the group position indexes mapList, and the child position
     * indexes the building list stored under "child".
     */
    class MyAdapter extends BaseExpandableListAdapter {
        @Override
        public HouseManageChildBean getChild(int groupPosition, int childPosition) {
            List<HouseManageChildBean> premisesRoomCountLists = (List<HouseManageChildBean>) mapList.get(groupPosition).get("child");
            // Returns null when the area's buildings are not loaded or the list is empty.
            return premisesRoomCountLists != null && premisesRoomCountLists.size() > 0 ? premisesRoomCountLists.get(childPosition) : null;

        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Ids are plain positions, for both children and groups.
            return childPosition;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            final HouseManageChildBean item = getChild(groupPosition, childPosition);
            if (convertView == null) {
                LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = layoutInflater.inflate(R.layout.graduate_premises_child_item, parent, false);
                // A holder is created once per inflated row and found again through the tag when
                // the list recycles convertView.
                convertView.setTag(new ChildViewHolder(convertView));
            }
            ChildViewHolder holder = (ChildViewHolder) convertView.getTag();
            // Shown number is childPosition plus one, so the first building reads 1.
            holder.houseManageItemChildId.setText("" + (childPosition + 1));
            if (item != null) {
                if (!TextUtils.isEmpty(item.getName())) {
                    holder.houseManageItemChildName.setText(item.getName());
                }
                holder.houseManageItemChildRoomCnt.setText("" + item.getRoomCount());
                holder.houseManageItemChildBedCnt.setText("" + item.getBedCount());
                // A nonzero graduate count is drawn underlined in blue and opens the
                // ready-graduate list for this building's id. A zero count shows "0" and removes
                // the listener, because a recycled row may still carry one for another building.
                if (item.getGraduate() != 0) {
                    holder.houseManageItemChildReadyGraduateCnt.setText(Html.fromHtml("<font color=#5599e5 ><u>" + item.getGraduate() + "</u></font>"));
                    holder.houseManageItemChildReadyGraduateCnt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, ReadyGraduateListActivity.class);
                            intent.putExtra("premisesId", item.getId());
                            startActivity(intent);
                        }
                    });
                } else {
                    holder.houseManageItemChildReadyGraduateCnt.setText("0");
                    holder.houseManageItemChildReadyGraduateCnt.setOnClickListener(null);
                }
            }
            // Tapping anywhere on the row opens the floor screen with this building's id and name.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(context, GraduatePremisesFloorActivity.class)
                            .putExtra("premisesId", item.getId())
                            .putExtra("premisesName", item.getName()));
                }
            });
            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            List<HouseManageChildBean> premisesRoomCountLists = (List<HouseManageChildBean>) mapList.get(groupPosition).get("child");
            // Zero until the area's buildings are loaded, so a collapsed or unfetched group shows
            // no children.
            return premisesRoomCountLists != null && premisesRoomCountLists.size() > 0 ? premisesRoomCountLists.size() : 0;
        }

        @Override
        public HouseManageBean getGroup(int groupPosition) {
            HouseManageBean houseManageBean = (HouseManageBean) mapList.get(groupPosition).get("main");
            return houseManageBean == null ? null : houseManageBean;

        }

        @Override
        public int getGroupCount() {
            return mapList.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // The group view follows the same holder reuse and count display as the child view,
            // but its graduate link filters by area id instead of building id.
            final HouseManageBean item = getGroup(groupPosition);
            if (convertView == null) {
                LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = layoutInflater.inflate(R.layout.graduate_premises_group_item, parent, false);
                convertView.setTag(new ViewHolder(convertView));
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            if (item != null) {
                if (!TextUtils.isEmpty(item.getName())) {
                    holder.houseManageItemName.setText(item.getName());
                }
                holder.houseManageItemRoomCnt.setText("" + item.getRoomCount());
                holder.houseManageItemBedCnt.setText("" + item.getBedCount());
                if (item.getGraduate() != 0) {
                    holder.houseManageItemReadyGraduateCnt.setText(Html.fromHtml("<font color=#5599e5 ><u>" + item.getGraduate() + "</u></font>"));
                    holder.houseManageItemReadyGraduateCnt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, ReadyGraduateListActivity.class);
                            intent.putExtra("areaId", item.getId());
                            startActivity(intent);
                        }
                    });
                } else {
                    holder.houseManageItemReadyGraduateCnt.setText("0");
                    holder.houseManageItemReadyGraduateCnt.setOnClickListener(null);
                }
            }
            // A tap collapses an expanded group. A collapsed group expands at once when its
            // buildings are cached; otherwise getPremisesList runs and expands it after loading.
            // Groups with no area or an empty id ignore the tap.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (item != null && !TextUtils.isEmpty(item.getId())) {
                        boolean isExpand = houseManageListview.isGroupExpanded(groupPosition);
                        if (isExpand) {
                            houseManageListview.collapseGroup(groupPosition);
                        } else {
                            List<Premises> employeelist = (List<Premises>) mapList.get(groupPosition).get("child");
                            if (employeelist == null) {
                                getPremisesList(groupPosition, item);
                            } else {
                                MyAdapter.this.notifyDataSetChanged();
                                houseManageListview.expandGroup(groupPosition);
                            }
                        }
                    }
                }
            });
            return convertView;
        }


        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        /**
         * Holds one building row's text views; the constructor fills them through the binder for
         * this holder.
         */
        class ChildViewHolder {
            @Bind(R.id.house_manage_item_child_id)
            TextView houseManageItemChildId;
            @Bind(R.id.house_manage_item_child_name)
            TextView houseManageItemChildName;
            @Bind(R.id.house_manage_item_child_roomcount)
            TextView houseManageItemChildRoomCnt;
            @Bind(R.id.house_manage_item_child_bedcount)
            TextView houseManageItemChildBedCnt;
            @Bind(R.id.house_manage_item_child_ready_graduate_count)
            TextView houseManageItemChildReadyGraduateCnt;

            ChildViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

        /**
         * Holds one area row's text views, filled by its binder when the holder is created.
         */
        class ViewHolder {
            @Bind(R.id.house_manage_item_name)
            TextView houseManageItemName;
            @Bind(R.id.house_manage_item_roomcount)
            TextView houseManageItemRoomCnt;
            @Bind(R.id.house_manage_item_bedcount)
            TextView houseManageItemBedCnt;
            @Bind(R.id.house_manage_item_ready_graduate_count)
            TextView houseManageItemReadyGraduateCnt;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
