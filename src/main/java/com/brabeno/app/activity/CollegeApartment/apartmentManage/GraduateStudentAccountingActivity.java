/*
 * Shows room, bed and graduating-student counts for each area in a two-level expandable list, and
 * lets the user search graduating students. onCreate binds the views, fetches the area rows from
 * the server into mapList and builds a search popup. Clicking an area row fetches that area's
 * premises and stores them in the same mapList entry, which the adapter reads for both levels.
 * Count links and child rows open other screens with ids in intent extras. The popup's pickers
 * fill their text views' tags through onActivityResult before a search reads them.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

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
import com.brabeno.app.activity.CollegeApartment.graduateRetreat.GraduatePremisesFloorActivity;
import com.brabeno.app.activity.CollegeApartment.graduateRetreat.ReadyGraduateListActivity;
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
 * 以楼区为，统计离校学生数量
 */
public class GraduateStudentAccountingActivity extends NormalActivity {
    /**
     * Filled by ButterKnife in initViews; these fields stay null until then, so no code may touch
     * them earlier.
     */
    @Bind(R.id.close_button)            ImageButton closeButton;
    @Bind(io.rong.imkit.R.id.titleTxt)  TextView  titleTxt;
    @Bind(R.id.titleTxt_bottom)         TextView  titleTxtBottom;
    @Bind(R.id.txt_title_layout)        LinearLayout txtTitleLayout;    //文本标题
    @Bind(R.id.menu_search)             TextView menuSearch;
    @Bind(R.id.house_manage_listview)   ExpandableListView houseManageListview;

    /**
     * Created in initViews before the first request is sent, because both network callbacks call
     * notifyDataSetChanged on it.
     */
    private MyAdapter adapter;
    /**
     * Holds one map per area row. Key main holds its HouseManageBean, and key child holds its list
     * of HouseManageChildBean, or null while that area's premises have not been fetched. The
     * adapter reads both levels straight from this list.
     */
    private List<Map<String, Object>> mapList = new ArrayList<>();

    /**
     * Optional filters from the launching intent. getStringExtra gives null when an extra is
     * absent, and getHouseManageData sends each filter only when it is non-empty.
     */
    private String premisesId = "";
    private String floorId    = "";

    /**
     * Built once in initSearchPop and toggled by the search menu; the tags on its text views carry
     * the ids that a search sends.
     */
    private PopupWindow popupWindow;
    private EditText etKeyWord;
    private EditText etEduSystem;
    private TextView tvPremises;
    private TextView tvFaculty;
    private EditText etGrade;
    private TextView tvStuType;
    private TextView btnStartSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_graduate_student_accounting);
        premisesId = getIntent().getStringExtra("premisesId");
        floorId = getIntent().getStringExtra("floorId");
        // initViews must come first: it binds the views and creates the adapter that the request's
        // callback and initSearchPop's listener setup rely on.
        initViews();
        getHouseManageData();
        initSearchPop();
    }

    private void initViews() {
        ButterKnife.bind(this);
        // The school name subtitle is set only when the user info, its college and the name are
        // all present; otherwise the layout's own text stays.
        if (AppConstants.USERINFO != null && AppConstants.USERINFO.getCollege() != null
                && !TextUtils.isEmpty(AppConstants.USERINFO.getCollege().getXxmc())) {
            String name = AppConstants.USERINFO.getCollege().getXxmc();
            titleTxtBottom.setText(name);
        }
        adapter = new MyAdapter();
        houseManageListview.setAdapter(adapter);

    }
    private void initSearchPop() {
        // Inflated with a null parent, so the popup's size comes from the values passed to
        // PopupWindow: full width and content height.
        View popupWindowView = LayoutInflater.from(this).inflate(R.layout.graduate_retreat_search_pop_layout, null);
        popupWindow = new PopupWindow(popupWindowView,  ViewGroup.LayoutParams.MATCH_PARENT,  ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        // Starts unfocusable. onClick makes it focusable only while it is shown, which lets its
        // edit fields take typing.
        popupWindow.setFocusable(false);
        // PopupWindow relies on a background drawable for outside touches to dismiss it, so an
        // empty BitmapDrawable is set.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        etKeyWord = (EditText) popupWindowView.findViewById(R.id.pop_et_key_word);
        etEduSystem = (EditText) popupWindowView.findViewById(R.id.pop_et_edu_system);
        tvPremises = (TextView) popupWindowView.findViewById(R.id.pop_tv_premises);
        tvFaculty = (TextView) popupWindowView.findViewById(R.id.pop_tv_faculty);
        etGrade = (EditText) popupWindowView.findViewById(R.id.pop_et_grade);
        tvStuType = (TextView) popupWindowView.findViewById(R.id.pop_tv_stu_type);
        btnStartSearch = (TextView) popupWindowView.findViewById(R.id.pop_start_search);

        // All these clicks go to this activity's onClick, which switches on the view id. The close
        // and search buttons get their listeners here, so they react only after initSearchPop has
        // run.
        tvPremises.setOnClickListener(this);
        tvFaculty.setOnClickListener(this);
        tvStuType.setOnClickListener(this);
        btnStartSearch.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        menuSearch.setOnClickListener(this);

    }

    private void getHouseManageData() {
        // The progress indicator started here is stopped in both callbacks.
        showProcess();
        String mySendNoteUrl = "http://social.campus.example:8080/api/app/houseManage/getAreaRateList";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        if (!TextUtils.isEmpty(premisesId)){
            params.addQueryStringParameter("premisesId", premisesId);
        }
        if (!TextUtils.isEmpty(floorId)){
            params.addQueryStringParameter("floorId", floorId);
        }
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                stopProcess();
                try {
                    String result = responseInfo.result.toString();
                    Logs.log("获取工作安排回复列表all**************************"+result);
                    JSONObject object = new JSONObject(result);
                    // Only a reply with code 200 is handled; any other code leaves the list as it
                    // was and shows no message.
                    if (object.has("code") && object.optInt("code") == 200) {
                        if (object.has("body")) {
                            JSONArray body = object.getJSONArray("body");
                            List<HouseManageBean> data = JSONBuilder.getBuilder().jsonToObjects(body.toString(), HouseManageBean.class);
                            // The rows are rebuilt only for a non-empty result, with each area
                            // stored with child null so its premises load on first click. An empty
                            // result keeps the rows already shown.
                            if (data != null && data.size() >0){
                                mapList.clear();
                                for (HouseManageBean item : data){
                                    HashMap<String, Object> map = new HashMap<String, Object>();
                                    map.put("main", item);
                                    map.put("child", null);
                                    mapList.add(map);
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }else {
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
                // A failed request shows a failure toast and leaves the list unchanged.
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }

    /**
     * Fetches the premises of one area by its id and stores them under the group at position,
     * keeping the same area bean as main. Only a non-empty list is stored, so an area with no
     * premises keeps child null and the next click requests again. For example, clicking group 2
     * with three premises replaces mapList entry 2 and expands it to three child rows.
     */
    private void getPremisesList(final int position, final HouseManageBean areaPremisesRoomCountList) {
        showProcess();
        String mySendNoteUrl = "http://social.campus.example:8080/api/app/houseManage/getPremisesRateList";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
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
                            if (list != null && list.size() >0){
                                Map<String, Object> map = new HashMap<String, Object>();
                                map.put("main", areaPremisesRoomCountList);
                                map.put("child", list);
                                // set replaces the entry in place, so group positions and the
                                // other areas' loaded children stay as they are.
                                mapList.set(position, map);
                                adapter.notifyDataSetChanged();
                                // Expanding after the notify makes the new children appear without
                                // a second click.
                                houseManageListview.expandGroup(position);
                            }else {
                                showCustomToast("没有更多数据了");
                            }
                        }else if (object.has("message")){
                            // When the reply has no body, the server's message is shown if it has
                            // one.
                            showCustomToast(object.getString("message"));
                        }else {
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
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Dispatches on the clicked view's id for the title buttons and the popup's controls.
        switch (v.getId()) {
            case R.id.close_button:
                finish();
                break;
            case R.id.menu_search:
                // The search menu toggles the popup under the title layout and switches its
                // focusability with it, so the fields take input only while the popup is shown.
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
            case R.id.pop_start_search:
                // Each filter is sent only when its view shows non-empty text. Premises, faculty
                // and student type send the id kept in the view's tag, not the visible text.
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
                    // The check uses the trimmed text, but grade is sent as typed, without
                    // trimming.
                    intent.putExtra("grade", etGrade.getText().toString());
                }
                if (!TextUtils.isEmpty(etEduSystem.getText().toString().trim())) {
                    intent.putExtra("eduSystem", etEduSystem.getText().toString().trim());
                }
                // fromAccounting tells ReadyGraduateListActivity that the search was started from
                // this screen.
                intent.putExtra("fromAccounting", true);
                startActivity(intent);
                break;

            case R.id.pop_tv_premises: //寝室楼区
                // Request code 1101 is matched in onActivityResult together with result code 1102.
                startActivityForResult(new Intent(GraduateStudentAccountingActivity.this, DoorLockAreaPremises.class), 1101);
                break;
            case R.id.pop_tv_faculty:
                // Opens the organization picker with isFilter set, the current college and an
                // empty parentId; its pick comes back under request code 2101 with RESULT_OK.
                Intent selectIntent = new Intent(context, OrgSelectActivity.class);
                selectIntent.putExtra("isFilter", true);
                selectIntent.putExtra("collegeId", AppConstants.indexCollegeId);//学校Id
                selectIntent.putExtra("parentId", "");//院系id
                startActivityForResult(selectIntent, 2101);
                break;
            case R.id.pop_tv_stu_type:
                // Passes the student type name and code arrays together with the text view that
                // shows the choice.
                showSelectDialog(R.array.student_type, R.array.student_type_code, tvStuType);
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For a premises result, the name is shown only if it is non-empty, but the id is stored
        // as the tag even when the name is empty, and the search reads that tag.
        if (requestCode == 1101 && resultCode == 1102) {     //寝室楼区
            Premises premises = (Premises)data.getSerializableExtra("premises");
            if (premises != null){
                if (!TextUtils.isEmpty(premises.getName())){
                    tvPremises.setText(premises.getName());
                }
                tvPremises.setTag(premises.getId());
            }
        } else if (requestCode == 2101 && resultCode == RESULT_OK) {   //院系
            // For a faculty result, the picked organization's name becomes the text and its id
            // becomes the tag, which the search sends as facultyId.
            Organization item = (Organization)data.getSerializableExtra("item");
            String orgId = item.getId();
            String orgName = item.getName();
            tvFaculty.setText(orgName);
            tvFaculty.setTag(orgId);
        }

    }

    /**
     * 展开或收起指定位置的子view
     */
    private void openPositionListViewChild(boolean isexPand, int expandPosition) {
        // isexPand is the group's current state: true collapses it and false expands it. Positions
        // at or beyond the group count are ignored.
        if (isexPand) {
            if (expandPosition < adapter.getGroupCount()) houseManageListview.collapseGroup(expandPosition);
        } else {
            if (expandPosition < adapter.getGroupCount()) houseManageListview.expandGroup(expandPosition);
        }
    }

    /**
     * 展开listview的子view
     */
    private void openListViewChild() {
        // Expands every area row in mapList; rows whose child is null expand to zero children.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            houseManageListview.expandGroup(i);

        }
    }

    /**
     * Serves mapList to the expandable list: groups are areas, and children are the premises
     * stored under each area's child key.
     */
    class MyAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return mapList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // A null or empty child list counts as zero children, so an unfetched area expands to
            // nothing.
            List<HouseManageChildBean> premisesRoomCountLists = (List<HouseManageChildBean>) mapList.get(groupPosition).get("child");
            return premisesRoomCountLists != null && premisesRoomCountLists.size() > 0 ?
                    premisesRoomCountLists.size() : 0;
        }

        @Override
        public HouseManageBean getGroup(int groupPosition) {
            HouseManageBean houseManageBean = (HouseManageBean) mapList.get(groupPosition).get("main");
            if (houseManageBean == null) {
                houseManageBean = null;
            }
            return houseManageBean;
        }

        @Override
        public HouseManageChildBean getChild(int groupPosition, int childPosition) {
            // Returns null when the area has no loaded list; otherwise childPosition must be
            // within the list's size.
            List<HouseManageChildBean> premisesRoomCountLists = (List<HouseManageChildBean>) mapList.get(groupPosition).get("child");
            return premisesRoomCountLists != null && premisesRoomCountLists.size() > 0 ? premisesRoomCountLists.get(childPosition) : null;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            final HouseManageBean item = getGroup(groupPosition);
            // A recycled row keeps its ViewHolder in the tag, so inflating and binding happen only
            // for new rows.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.graduate_premises_group_item, parent, false);
                convertView.setTag(new ViewHolder(convertView));
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            if (item != null) {
                if (!TextUtils.isEmpty(item.getName())){
                    holder.houseManageItemName.setText(item.getName());
                }
                holder.houseManageItemRoomCnt.setText(""+item.getRoomCount());
                holder.houseManageItemBedCnt.setText(""+item.getBedCount());
                // A non-zero count is shown as an underlined, colored number that opens
                // ReadyGraduateListActivity filtered by the area id. Zero shows a plain 0 and
                // removes the listener, because a recycled view could otherwise still carry a link
                // to another area.
                if (item.getGraduate()!=0){
                    holder.houseManageItemReadyGraduateCnt.setText(Html.fromHtml("<font color=#5599e5 ><u>" + item.getGraduate() + "</u></font>"));
                    holder.houseManageItemReadyGraduateCnt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, ReadyGraduateListActivity.class);
                            intent.putExtra("areaId", item.getId());
                            intent.putExtra("fromAccounting",true);
                            startActivity(intent);

                        }
                    });
                }else {
                    holder.houseManageItemReadyGraduateCnt.setText("0");
                    holder.houseManageItemReadyGraduateCnt.setOnClickListener(null);

                }

            }
            // The whole row toggles its group. An expanded group collapses. A collapsed group
            // expands from its stored children, or first fetches them through getPremisesList when
            // child is null. A row whose item has no id does nothing.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (item != null && !TextUtils.isEmpty(item.getId())) {
                        boolean isExpand = houseManageListview.isGroupExpanded(groupPosition);
                        if (isExpand) {
                            houseManageListview.collapseGroup(groupPosition);
                        } else {
                            List<Premises> employeelist = (List<Premises>) mapList.get(groupPosition).get("child");
                            if (employeelist == null) {
                                getPremisesList(groupPosition, item);
                            } else {
                                notifyDataSetChanged();
                                houseManageListview.expandGroup(groupPosition);
                            }
                        }
                    }


                }
            });
            return convertView;
        }

        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            final HouseManageChildBean item = getChild(groupPosition, childPosition);
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.graduate_premises_child_item, parent, false);
                convertView.setTag(new ChildViewHolder(convertView));
            }
            ChildViewHolder holder = (ChildViewHolder) convertView.getTag();
            // The index column counts from one: childPosition 0 shows 1, and 4 shows 5.
            holder.houseManageItemChildId.setText(""+(childPosition+1));
            if (item != null) {
                if (!TextUtils.isEmpty(item.getName())){
                    holder.houseManageItemChildName.setText(item.getName());
                }
                holder.houseManageItemChildRoomCnt.setText(""+item.getRoomCount());
                holder.houseManageItemChildBedCnt.setText(""+item.getBedCount());
                // As in the group row, a non-zero count links to ReadyGraduateListActivity, here
                // filtered by the premises id; zero clears the listener on the recycled view.
                if (item.getGraduate()!=0){
                    holder.houseManageItemChildReadyGraduateCnt.setText(Html.fromHtml("<font color=#5599e5 ><u>" + item.getGraduate() + "</u></font>"));
                    holder.houseManageItemChildReadyGraduateCnt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, ReadyGraduateListActivity.class);
                            intent.putExtra("premisesId", item.getId());
                            intent.putExtra("fromAccounting",true);
                            startActivity(intent);

                        }
                    });
                }else {
                    holder.houseManageItemChildReadyGraduateCnt.setText("0");
                    holder.houseManageItemChildReadyGraduateCnt.setOnClickListener(null);

                }
            }
            // Tapping a premises row opens its floor screen, passing the premises id and name.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    startActivity(new Intent(context,GraduatePremisesFloorActivity.class).putExtra("premisesId",item.getId()).putExtra("premisesName",item.getName()));
                }
            });

            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        /**
         * Holds the group row's four text views, filled by ButterKnife when the row is first
         * inflated and reused through the view's tag.
         */
        class ViewHolder {
            @Bind(R.id.house_manage_item_name) TextView houseManageItemName;
            @Bind(R.id.house_manage_item_roomcount) TextView houseManageItemRoomCnt;
            @Bind(R.id.house_manage_item_bedcount) TextView houseManageItemBedCnt;
            @Bind(R.id.house_manage_item_ready_graduate_count) TextView houseManageItemReadyGraduateCnt;
            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

        /**
         * Holds the five text views of a premises row, bound once per inflated row and reused
         * through the view's tag.
         */
        class ChildViewHolder {
            @Bind(R.id.house_manage_item_child_id) TextView houseManageItemChildId;
            @Bind(R.id.house_manage_item_child_name) TextView houseManageItemChildName;
            @Bind(R.id.house_manage_item_child_roomcount) TextView houseManageItemChildRoomCnt;
            @Bind(R.id.house_manage_item_child_bedcount) TextView houseManageItemChildBedCnt;
            @Bind(R.id.house_manage_item_child_ready_graduate_count) TextView houseManageItemChildReadyGraduateCnt;

            ChildViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
