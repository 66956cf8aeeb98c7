/*
 * Shows room counts as a two-level list: top rows are areas loaded in one server request, and each
 * area's buildings are fetched only when that area is first opened. getHouseResList fills mapList
 * with one entry per area whose child slot is null. Tapping a group row calls getPremisesList,
 * which stores the buildings in that slot and expands the group, and MyAdapter reads every row
 * straight from mapList. The search popup sends a building name back through getHouseResList, and
 * tapping a building opens StaffPremisesConfigActivity with that item.
 */
package com.brabeno.app.activity.CollegeProperty.config;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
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
import com.brabeno.app.activity.CollegeApartment.apartmentBean.AreaPremisesRoomCountList;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.PremisesRoomCountList;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Premises;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.UIUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Clicks from the bound buttons and from the popup's start button all arrive at the single onClick
 * below, told apart by view id.
 */
public class StaffHouseResConfigActivity extends NormalActivity{

    @Bind(com.brabeno.app.sxsfdx.R.id.left_button)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.house_res_search)
    ImageButton houseResSearch;
    @Bind(R.id.house_res_listview)
    ExpandableListView houseResListview;
    /**
     * The popup starts non-focusable; onClick makes it focusable only while it is shown, so its
     * EditTexts can take input then.
     */
    private PopupWindow popupWindow;
    private EditText et_searchName;
    private EditText et_searchNo;
    private TextView tv_searchStart;

    /**
     * Created once in initViews; both network callbacks call notifyDataSetChanged on it, so it
     * must exist before any request is sent.
     */
    private MyAdapter adapter;
    private List<AreaPremisesRoomCountList> areaPremisesRoomCountLists = new ArrayList<>();
    /**
     * One entry per area row, holding the area under "main" and its building list under "child".
     * The child slot stays null until that area's buildings have been fetched. The adapter's
     * counts and items are read directly from this list.
     */
    private List<Map<String, Object>> mapList = new ArrayList<>();

    /**
     * ButterKnife.bind must run before initViews, because initViews sets the adapter on
     * houseResListview, which is only assigned by the bind.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emp_house_res_config);
        ButterKnife.bind(this);
        initViews();
        initSearchPop();
    }

    /**
     * Reloads on every resume with an empty name, so returning from the building screen refreshes
     * the counts and drops any earlier search text.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getHouseResList("");
    }

    private void initViews() {
        adapter = new MyAdapter();
        houseResListview.setAdapter(adapter);
    }

    private void initSearchPop() {
        // Inflated with a null parent because the popup, not a view group, owns this view.
        View popupWindowView = LayoutInflater.from(this).inflate(R.layout.house_manage_search_pop_layout, null);
        popupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(false);
        // A background drawable is set so that outside-touch dismissal works on platform versions
        // where PopupWindow needs a background for it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        et_searchNo = (EditText) popupWindowView.findViewById(R.id.house_manage_search_pop_room_number);
        // The room-number field is given a building-name hint because its text is what the search
        // sends as premisesName.
        et_searchNo.setHint("楼宇名称");
        et_searchName = (EditText) popupWindowView.findViewById(R.id.house_manage_search_pop_member_name);
        tv_searchStart = (TextView) popupWindowView.findViewById(R.id.house_manage_search_pop_start_search);
        // Routes the start button to this activity's onClick, where the
        // house_manage_search_pop_start_search case handles it.
        tv_searchStart.setOnClickListener(this);
    }

    /**
     * The left button closes the screen, the search button toggles the popup, and the popup's
     * start button runs a filtered reload and closes the popup.
     */
    @Override
    @OnClick({com.brabeno.app.sxsfdx.R.id.left_button,R.id.house_res_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case com.brabeno.app.sxsfdx.R.id.left_button:
                finish();
                break;
            case R.id.house_res_search:
                if(popupWindow != null){
                    // The popup is made focusable before showAsDropDown so the keyboard can reach
                    // its fields, and non-focusable again when it is dismissed, which lets the
                    // same button close it.
                    if(!popupWindow.isShowing()){
                        popupWindow.setFocusable(true);
                        popupWindow.showAsDropDown(findViewById(R.id.house_manage_title_layout));
                    }else{
                        popupWindow.setFocusable(false);
                        popupWindow.dismiss();
                    }
                }
                break;
            case R.id.house_manage_search_pop_start_search:
                // Only the room-number field is read; its trimmed text becomes the building-name
                // filter, and an empty field sends an empty filter.
                String premisesName = et_searchNo.getText().toString().trim();
                getHouseResList(premisesName);
                if(popupWindow != null){
                    popupWindow.dismiss();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Requests the area list for the current user, token and college, filtered by premisesName.
     * Results arrive asynchronously on the callback below, which rebuilds mapList and refreshes
     * the adapter. A busy indicator is shown until a response or failure arrives.
     */
    private void getHouseResList(String premisesName){
        // A null name is turned into an empty string so the query parameter is always present.
        if(premisesName == null){
            premisesName = "";
        }
        showProcess();
        String mySendNoteUrl = "http://api.example:8080/api/app/staffHouseManage/getAreaRoomCountList";//staffHouseManage getAreaRoomCountList;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("premisesName", premisesName);

        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl,
                params, new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            // Only a response with code 200 and a body changes the list. A
                            // different code changes nothing and shows no message, and a missing
                            // body only shows a toast.
                            JSONObject object = new JSONObject(result);
                            if(object.has("code")){
                                int code = object.optInt("code");
                                if(code == 200){
                                    if(object.has("body")){
                                        // getJSONArray throws if body is not an array; the catch
                                        // below then ends the busy indicator and leaves the list
                                        // as it was.
                                        JSONArray body = object.getJSONArray("body");
                                        List<AreaPremisesRoomCountList> data = JSONBuilder.getBuilder().jsonToObjects(body.toString(), AreaPremisesRoomCountList.class);
                                        // mapList is replaced only when at least one area comes
                                        // back. An empty or unparsed result keeps the rows already
                                        // on screen.
                                        if(data != null && data.size() > 0){
                                            mapList.clear();
                                            for(AreaPremisesRoomCountList item : data){
                                                HashMap<String,Object> map = new HashMap<>();
                                                map.put("main",item);
                                                // Each area starts with a null child slot, which is
                                                // what makes a tap on that row fetch its buildings
                                                // through getPremisesList.
                                                map.put("child",null);
                                                mapList.add(map);
                                            }
                                        }
                                        adapter.notifyDataSetChanged();
                                    }else {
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

                    // On a network failure the list keeps its current rows and a toast is shown.
                    @Override
                    public void onFailure(HttpException e, String msg) {
                        stopProcess();
                        showCustomToast("获取数据失败");
                    }
                });
    }

    /**
     * Fetches the buildings of one area and stores them in that area's mapList entry at position.
     * position must still index the same area when the response arrives, because mapList.set
     * overwrites whatever entry is there.
     */
    private void getPremisesList(final int position,final AreaPremisesRoomCountList areaPremisesRoomCountList){
        showProcess();
        String mySendNoteUrl = "http://api.example:8080/api/app/staffHouseManage/getPremisesRoomCountList";//staffHouseManage getPremisesRoomCountList;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        // The area is chosen by areaId alone; the name filter used for the area list is not sent
        // here.
        params.addQueryStringParameter("areaId", areaPremisesRoomCountList.getAreaId());

        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl,
                params, new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            JSONObject object = new JSONObject(result);
                            if(object.has("code")){
                                int code = object.optInt("code");
                                if(code == 200){
                                    if(object.has("body")){
                                        JSONArray body = object.getJSONArray("body");
                                        List<PremisesRoomCountList> list = JSONBuilder.getBuilder().jsonToObjects(body.toString(), PremisesRoomCountList.class);
                                        // An empty building list leaves the child slot null, so
                                        // the next tap on the row sends the request again instead
                                        // of expanding an empty group.
                                        if(list != null && list.size() > 0){
                                            // A new map replaces the entry rather than changing
                                            // the old one, keeping the same area under "main" and
                                            // adding the fetched buildings under "child".
                                            Map<String,Object> map = new HashMap<>();
                                            map.put("main",areaPremisesRoomCountList);
                                            map.put("child",list);
                                            mapList.set(position,map);
                                            // The adapter is refreshed before expandGroup so the
                                            // list already knows the new child count when the
                                            // group opens.
                                            adapter.notifyDataSetChanged();
                                            houseResListview.expandGroup(position);
                                        }else {
                                            showCustomToast("没有更多数据了");
                                        }
                                    }else if(object.has("message")){
                                        showCustomToast(object.getString("message"));
                                    }else {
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
                    public void onFailure(HttpException e, String msg) {
                        stopProcess();
                        showCustomToast("获取数据失败");
                    }
                });
    }

    /**
     * 设置指定位置的expandableListView的展开布局
     * @param isexPand 标记，true时合拢该位置，false时展开该位置
     * @param expandPosition 需要展开或合拢的第一维度的栏位
     */
    private void openPositionListViewChild(boolean isexPand,int expandPosition){
        if(isexPand){
            // The bounds check skips positions past the last group, for example position 5 when
            // only 5 groups exist, rather than passing them to the list view.
            if(expandPosition < adapter.getGroupCount()){
                houseResListview.collapseGroup(expandPosition);
            }
        }else{
            if(expandPosition < adapter.getGroupCount()){
                houseResListview.expandGroup(expandPosition);
            }
        }
    }

    /**
     * 展开所有的listView条目
     */
    private void openListViewChild(){
        // getGroupCount is read on every pass, so the loop covers exactly the groups in mapList at
        // that moment.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            houseResListview.expandGroup(i);
        }
    }

    /**
     * Every method reads mapList by position, so positions passed in must be valid for the current
     * size of mapList.
     */
    class MyAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return mapList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // A null child slot (not yet fetched) and an empty list both give 0 children.
            List<PremisesRoomCountList> premisesRoomCountLists = (List<PremisesRoomCountList>) mapList.get(groupPosition).get("child");
            if(premisesRoomCountLists == null || premisesRoomCountLists.size() <= 0){
                return 0;
            }else {
                return premisesRoomCountLists.size();
            }
        }

        @Override
        public AreaPremisesRoomCountList getGroup(int groupPosition) {
            // The "main" value is always an area object, because both network callbacks put one
            // there.
            return (AreaPremisesRoomCountList) mapList.get(groupPosition).get("main");
        }

        @Override
        public PremisesRoomCountList getChild(int groupPosition, int childPosition) {
            // Returns null for a group whose buildings are not loaded; getChildView then leaves
            // the row text unchanged.
            List<PremisesRoomCountList> premisesRoomCountLists = (List<PremisesRoomCountList>) mapList.get(groupPosition).get("child");
            if(premisesRoomCountLists == null || premisesRoomCountLists.size() <= 0){
                return null;
            }else {
                return premisesRoomCountLists.get(childPosition);
            }
        }

        /**
         * Group and child ids are just their positions, so an id only names a row for as long as
         * mapList keeps its order.
         */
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

        /**
         * Reuses a recycled row when one is given, otherwise inflates a row and keeps a
         * MainViewHolder in its tag. A click listener is attached to the row view each time it is
         * bound, so the listener always holds the current position and area.
         */
        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
            final AreaPremisesRoomCountList mainItem = getGroup(groupPosition);
            if(view == null){
                view = LayoutInflater.from(context).inflate(R.layout.house_res_list_item,viewGroup,false);
                view.setTag(new MainViewHolder(view));
            }
            MainViewHolder holder = (MainViewHolder) view.getTag();
            if(mainItem != null){
                // An empty area name leaves the text view as it was, which on a recycled row is
                // the previous row's name.
                if(!TextUtils.isEmpty(mainItem.getAreaName())){
                    holder.name.setText(mainItem.getAreaName());
                }
                // Counts are turned into text by concatenating with an empty string; for example a
                // count of 12 shows as "12".
                holder.roomCount.setText(""+mainItem.getAllRoomCount());
                holder.hostelCount.setText(""+mainItem.getStudentRoomCount());
                holder.emptyCount.setText(""+mainItem.getEmptyRoomCount());
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Double-tap filtering uses UIUtil.isFastDoubleClick, so two quick taps do not
                    // collapse the group and then open it again.
                    if(!UIUtil.isFastDoubleClick()){
                        if(mainItem != null){
                            // An open group is collapsed. A closed group whose child slot is null
                            // triggers a fetch, and getPremisesList expands it once the data
                            // arrives. A closed group with loaded children is expanded at once.
                            boolean isExpand = houseResListview.isGroupExpanded(groupPosition);
                            if(isExpand){
                                houseResListview.collapseGroup(groupPosition);
                            }else {
                                List<Premises> employeelist =(List<Premises>) mapList.get(groupPosition).get("child");
                                if(employeelist == null){
                                    getPremisesList(groupPosition,mainItem);
                                }else {
                                    notifyDataSetChanged();
                                    houseResListview.expandGroup(groupPosition);
                                }
                            }
                        }
                    }
                }
            });
            return view;
        }

        /**
         * Recycles or inflates a building row, fills it from getChild, and attaches a click
         * listener that opens the building screen.
         */
        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
            if(view == null){
                view = LayoutInflater.from(context).inflate(R.layout.house_res_list_child_item,viewGroup,false);
                view.setTag(new ViewHolder(view));
            }
            ViewHolder holder = (ViewHolder) view.getTag();
            final PremisesRoomCountList item = getChild(groupPosition,childPosition);
            if(item != null){
                // The number shown is the row's one-based position in the group; the third
                // building shows 3.
                holder.no.setText(""+(childPosition+1));
                if(!TextUtils.isEmpty(item.getPremisesName())){
                    holder.name.setText(item.getPremisesName());
                }
                holder.roomCount.setText(""+item.getAllRoomCount());
                holder.hostelCount.setText(""+item.getStudentRoomCount());
                holder.emptyCount.setText(""+item.getEmptyRoomCount());
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!UIUtil.isFastDoubleClick()){
                        // The tapped building is passed as the "item" extra, so its class must be
                        // storable in an Intent; on return, onResume reloads the area list.
                        Intent intent = new Intent(context, StaffPremisesConfigActivity.class);
                        intent.putExtra("item",item);
                        startActivity(intent);
                    }
                }
            });
            return view;
        }

        /**
         * Returning true lets the list view treat building rows as selectable.
         */
        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        /**
         * Holds the four text views of an area row; the constructor binds them through the
         * matching ViewBinder.
         */
        class MainViewHolder{
            @Bind(R.id.name)
            TextView name;
            @Bind(R.id.room_count)
            TextView roomCount;
            @Bind(R.id.hostel_count)
            TextView hostelCount;
            @Bind(R.id.empty_count)
            TextView emptyCount;

            MainViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

        /**
         * Holds the five text views of a building row, including the position number, bound once
         * per inflated row.
         */
        class ViewHolder{
            @Bind(R.id.no)
            TextView no;
            @Bind(R.id.name)
            TextView name;
            @Bind(R.id.room_count)
            TextView roomCount;
            @Bind(R.id.hostel_count)
            TextView hostelCount;
            @Bind(R.id.empty_count)
            TextView emptyCount;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

    }

}
