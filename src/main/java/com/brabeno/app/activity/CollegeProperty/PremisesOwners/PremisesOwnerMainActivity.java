/*
 * Shows a two-level list of room counts. The groups are areas fetched by getHouseResList, and each
 * group's children are premises that getPremisesList fetches the first time the group is tapped
 * open. Both requests write into mapList, where each entry holds the group item under "main" and
 * either null or the child list under "child". MyAdapter reads only that list, so every change to
 * it is followed by notifyDataSetChanged. onResume reloads the groups with an empty name filter,
 * and the search popup reloads them with the typed name; tapping a child fetches that premises and
 * opens one of two screens chosen by its structure value.
 */
package com.brabeno.app.activity.CollegeProperty.PremisesOwners;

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
import com.brabeno.app.activity.Administrator.areapremises.bean.PremiseDetialBean;
import com.brabeno.app.activity.CollegeProperty.model.ChildPremisesRoomCount;
import com.brabeno.app.activity.CollegeProperty.model.PremisesRoomCount;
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
 * 管辖楼宇列表
 */
public class PremisesOwnerMainActivity extends NormalActivity {

    @Bind(com.brabeno.app.sxsfdx.R.id.left_button)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.house_res_search)
    ImageButton houseResSearch;
    @Bind(R.id.house_res_listview)
    ExpandableListView houseResListview;

    /**
     * Built once in initSearchPop; et_searchNo and tv_searchStart are views inside the popup, not
     * in the activity layout.
     */
    private PopupWindow popupWindow;
    private EditText et_searchNo;
    private TextView tv_searchStart;


    /**
     * Backing data for the adapter, one map per area group. "main" holds a PremisesRoomCount, and
     * "child" holds null until that area's premises are loaded, then a non-empty
     * List<ChildPremisesRoomCount>. A null child means not yet fetched, and the group click relies
     * on that.
     */
    private List<Map<String ,Object>> mapList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premises_owner_main);
        // bind must follow setContentView because the views are looked up in the inflated layout,
        // and initViews must follow bind because it uses houseResListview.
        ButterKnife.bind(this);
        initViews();
        initSearchPop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first show and on every return to this screen, so counts are refreshed after
        // a detail screen closes. The rebuilt entries have child set to null, so the premises are
        // fetched again on the next tap.
        getHouseResList("");
    }

    /**
     * Created in initViews; the request callbacks call notifyDataSetChanged on it after changing
     * mapList.
     */
    private MyAdapter adapter;

    private void initViews() {
        adapter = new MyAdapter();
        houseResListview.setAdapter(adapter);
    }

    /**
     * Builds the search popup from its own layout, full width and wrapping its content height, and
     * sets the hint on its text field.
     */
    private void initSearchPop() {
        View popupWindowView = LayoutInflater.from(this).inflate(R.layout.house_manage_search_pop_layout, null);
        popupWindow = new PopupWindow(popupWindowView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // Outside-touchable together with a background drawable lets a touch outside the popup
        // dismiss it.
        popupWindow.setOutsideTouchable(true);
        // Focusable starts false and is switched on only while the popup is shown, so the text
        // field takes input only then.
        popupWindow.setFocusable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        et_searchNo = (EditText) popupWindowView.findViewById(R.id.house_manage_search_pop_room_number);
        et_searchNo.setHint("楼宇名称");
        tv_searchStart = (TextView) popupWindowView.findViewById(R.id.house_manage_search_pop_start_search);
        // The start-search view routes to this activity's onClick and is handled by the
        // house_manage_search_pop_start_search case.
        tv_searchStart.setOnClickListener(this);
    }

    @Override
    @OnClick({com.brabeno.app.sxsfdx.R.id.left_button,R.id.house_res_search})
    public void onClick(View view) {
        // One handler serves the back button, the search toggle and the popup's start button.
        switch (view.getId()) {
            case com.brabeno.app.sxsfdx.R.id.left_button://返回
                finish();
                break;
            case R.id.house_res_search://搜索
                if(popupWindow == null){
                    return;
                }
                // Focusable is changed before showAsDropDown or dismiss because a change to it
                // applies on the next show.
                if ((popupWindow.isShowing())){
                    popupWindow.setFocusable(false);
                    popupWindow.dismiss();
                }else{
                    popupWindow.setFocusable(true);
                    // The anchor is looked up in the activity layout on each show, and the popup
                    // drops down below it.
                    popupWindow.showAsDropDown(findViewById(R.id.house_manage_title_layout));
                }
                break;
            case R.id.house_manage_search_pop_start_search:
                // The trimmed text is sent as premisesName; an empty field sends the same empty
                // filter that onResume uses.
                String num = et_searchNo.getText().toString().trim();
                getHouseResList(num);
                if(popupWindow == null){
                    return;
                }
                popupWindow.dismiss();
                break;
        }
    }

    /**获取房位资源统计（楼座）
     * @param no 楼宇名称
     */
    private void getHouseResList(String no) {
        // A null name becomes the empty string, so the query parameter always has a value.
        if(no == null){
            no = "";
        }
        // showProcess is matched by stopProcess in every callback branch below, including the
        // failure path.
        showProcess();
        String mySendNoteUrl = "http://campus-api.example:8080/api/app/staffHouseManage/getAreaRoomCountList";
        RequestParams params = HttpTools.getRequestParams();
        // The user, session and college come from shared AppConstants state, not from this screen.
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("premisesName", no);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            JSONObject object = new JSONObject(result);
                            // Only code 200 is handled. Any other code just closes the progress,
                            // with no message, and leaves the list unchanged.
                            if (object.has("code") && object.optInt("code") == 200) {
                                if(object.has("body")){
                                    JSONArray body = object.getJSONArray("body");
                                    List<PremisesRoomCount> data = JSONBuilder.getBuilder().jsonToObjects(body.toString(), PremisesRoomCount.class);
                                    // The list is cleared only when the reply has at least one
                                    // item. An empty body keeps the previous groups on screen
                                    // while still notifying the adapter; for example, a search
                                    // that matches nothing leaves the three areas shown before
                                    // still visible.
                                    if(data != null && data.size()>0){
                                        mapList.clear();
                                        for(PremisesRoomCount item : data){
                                            Map<String, Object> map = new HashMap<>();
                                            map.put("main",item);
                                            // A null child marks this area's premises as not yet
                                            // fetched.
                                            map.put("child",null);
                                            mapList.add(map);
                                        }
                                    }
                                    adapter.notifyDataSetChanged();
                                }else{
                                    // This message is shown only when the code is 200 but the body
                                    // key is absent.
                                    showCustomToast("没有更多数据了");
                                }
                            }
                            stopProcess();
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                        // This runs after the try on every success path, including after the
                        // catch, so stopProcess may run twice.
                        stopProcess();
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        showCustomToast("获取数据失败");
                    }
                });
    }

    /**获取房位资源统计（楼栋）
     * @param groupPosition 分组位置
     * @param areaItem 分组数据
     */
    private void getPremisesList(final int  groupPosition, final PremisesRoomCount areaItem) {
        showProcess();
        String mySendNoteUrl = "http://campus-api.example:8080/api/app/staffHouseManage/getPremisesRoomCountList";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        // Children are requested by the group's areaId alone; the premisesName filter used for
        // groups is not sent.
        params.addQueryStringParameter("areaId", areaItem.getAreaId());
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            JSONObject object = new JSONObject(result);
                            if (object.has("code") && object.optInt("code") == 200) {
                                if(object.has("body")){
                                    JSONArray body = object.getJSONArray("body");
                                    List<ChildPremisesRoomCount> list = JSONBuilder.getBuilder().jsonToObjects(body.toString(), ChildPremisesRoomCount.class);
                                    // Only a non-empty list is stored. An empty one leaves child
                                    // null, so the next tap on the group requests it again.
                                    if(list != null && list.size()>0){
                                        Map<String, Object> map = new HashMap<>();
                                        map.put("main",areaItem);
                                        map.put("child",list);
                                        // set writes by index and keeps the same area item, so
                                        // groupPosition must still point at that area when the
                                        // reply arrives.
                                        mapList.set(groupPosition,map);
                                        adapter.notifyDataSetChanged();
                                        // Expanding after notifyDataSetChanged lets the list read
                                        // the new child count before the group opens.
                                        houseResListview.expandGroup(groupPosition);
                                    }else{
                                        showCustomToast("没有更多数据了");
                                    }
                                }else if(object.has("message")){
                                    // When the code is 200 and there is no body, the server's
                                    // message is shown if it has one.
                                    showCustomToast(object.getString("message"));
                                }else{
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

    /**
     * Fetches one premises by id and opens its detail screen. An empty id shows a toast and sends
     * no request.
     */
    private void getPremiseDetial(String premisesId) {
        if (TextUtils.isEmpty(premisesId)) {
            showCustomToast("楼宇id为空");
            return;
        }
        showProcess();
        String getUrl = "http://campus-api.example:8080/api/app/areaPremises/getPremisesById";
        RequestParams params = HttpTools.getRequestParams();
        // This request sends the token's user id and no tokenId, unlike the two list requests.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("premisesId", premisesId);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, getUrl, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    // Progress is closed before parsing, so none of the later branches has to
                    // close it.
                    stopProcess();
                    String result = responseInfo.result.toString();
                    JSONObject object = new JSONObject(result);
                    if (object != null && object.has("code") && object.optInt("code") == 200) {
                        if (object.has("body")) {
                            JSONObject body = object.getJSONObject("body");
                            PremiseDetialBean data = JSONBuilder.getBuilder().jsonToObject(body.toString(), PremiseDetialBean.class);
                            if(data != null){
                                Premises premises = data.getPremises();
                                // The structure value picks the screen: values above 1 other than
                                // 4 open PremisesOwnerSlabActivity, and all others open
                                // PremisesOwnerPointActivity with TAG added. For example, 2 or 3
                                // go to the slab screen, and 1 or 4 go to the point screen.
                                if((premises.getStructure() > 1) && (premises.getStructure() != 4)){


                                    Intent intent = new Intent(context, PremisesOwnerSlabActivity.class)
                                            .putExtra("premises",premises);
                                    startActivity(intent);

                                }else{

                                    Intent intent = new Intent(context, PremisesOwnerPointActivity.class)
                                            .putExtra("premises",premises)
                                            .putExtra("TAG",TAG);
                                    startActivity(intent);
                                }

                            }
                        } else {
                            showCustomToast("没有找到相关数据");
                        }
                    } else if (object != null && object.has("code") && object.has("message")) {
                        // A non-200 reply that carries a message shows the code and the message
                        // joined by " : ".
                        showCustomToast(object.optInt("code") + " : " + object.optString("message"));
                    } else {
                        showCustomToast("获取数据失败");
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                showCustomToast("获取楼宇数据失败，稍后请重试");
            }
        });
    }


/**
 * Presents mapList as groups and children. It keeps no data of its own, so every count and item is
 * read from mapList on each call.
 */
class MyAdapter extends BaseExpandableListAdapter {
        @Override
        public int getGroupCount() {
            return mapList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Returns 0 while child is null or empty, so an area whose premises are not loaded has
            // no child rows.
            List<ChildPremisesRoomCount> list = (List<ChildPremisesRoomCount>) mapList.get(groupPosition).get("child");
            if(list != null && list.size() > 0){
                return list.size();
            }
            return 0;
        }

        @Override
        public PremisesRoomCount getGroup(int groupPosition) {
            return (PremisesRoomCount) mapList.get(groupPosition).get("main");
        }

        @Override
        public ChildPremisesRoomCount getChild(int groupPosition, int childPosition) {
            List<ChildPremisesRoomCount> list = (List<ChildPremisesRoomCount>) mapList.get(groupPosition).get("child");
            if(list != null && list.size() > 0){
                // childPosition is trusted to be within the list, since getChildrenCount reported
                // its size.
                return list.get(childPosition);
            }
            return null;
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Group ids are the group positions, and child ids are the child positions within
            // their group.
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

        @Override
        public View getGroupView(final int groupPosition, boolean b, View convertView, ViewGroup viewGroup) {
            final PremisesRoomCount mainItem = getGroup(groupPosition);
            // A new row gets a holder stored as its tag; a recycled row reuses the holder it
            // already has.
            if(convertView == null){
                convertView = LayoutInflater.from(context).inflate(R.layout.house_res_list_item,viewGroup,false);
                convertView.setTag(new MainViewHolder(convertView));
            }
            MainViewHolder holders = (MainViewHolder) convertView.getTag();
            if(mainItem != null){
                // The name is set only when it is non-empty, while the counts and the rate are
                // always written.
                if(!TextUtils.isEmpty(mainItem.getAreaName())){
                    holders.name.setText(mainItem.getAreaName());
                }
                holders.roomCount.setText("" + mainItem.getStaffRoomCount());
                holders.emptyCount.setText("" + mainItem.getStaffEmptyRoomCount());
                holders.occRate.setText(mainItem.getStaffOccupancyRate());
            }
            // A row click takes over expand and collapse. A new listener is set on each bind so
            // that it captures this row's position and item.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The fast double-click guard stops two taps from sending two requests for the
                    // same group.
                    if(UIUtil.isFastDoubleClick()){
                        return;
                    }
                    if (mainItem != null) {
                        boolean isExpand = houseResListview.isGroupExpanded(groupPosition);
                        if (isExpand) {
                            houseResListview.collapseGroup(groupPosition);
                        } else {
                            List<Premises> employeelist = (List<Premises>) mapList.get(groupPosition).get("child");
                            // A null child means the premises are not loaded, so they are fetched
                            // and the callback expands the group; otherwise the cached list is
                            // expanded at once.
                            if (employeelist == null) {
                                getPremisesList(groupPosition, mainItem);
                            } else {
                                notifyDataSetChanged();
                                houseResListview.expandGroup(groupPosition);
                            }
                        }
                    }
                }
            });
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            if(convertView == null){
                convertView = LayoutInflater.from(context).inflate(R.layout.house_res_list_child_item,parent,false);
                convertView.setTag(new ViewHolder(convertView));
            }
            ViewHolder holders = (ViewHolder) convertView.getTag();
            final ChildPremisesRoomCount item = getChild(groupPosition,childPosition);
            if(item != null){
                // no shows the 1-based position, so the first child reads 1.
                holders.no.setText("" + (childPosition+1));
                if(!TextUtils.isEmpty(item.getPremisesName())){
                    holders.name.setText(item.getPremisesName());
                }
                holders.roomCount.setText("" + item.getStaffRoomCount());
                holders.emptyCount.setText("" + item.getStaffEmptyRoomCount());
                holders.occRate.setText(item.getStaffOccupancyRate());
            }
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(UIUtil.isFastDoubleClick()){
                        return;
                    }
                    // The premises id goes to getPremiseDetial, which rejects an empty id before
                    // sending anything.
                    getPremiseDetial(item.getPremisesId());
                }
            });
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        /**
         * Holder for child rows, with its views bound by ButterKnife from the child row layout in
         * the constructor.
         */
        class ViewHolder {

        @Bind(R.id.no)
        TextView no;
        @Bind(R.id.name)
        TextView name;
        @Bind(R.id.room_count)
        TextView roomCount;
        @Bind(R.id.hostel_count)
        TextView emptyCount;
        @Bind(R.id.empty_count)
        TextView occRate;
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for group rows. It has the same count fields as the child holder, without the
     * position view.
     */
    class MainViewHolder {
        @Bind(R.id.name)
        TextView name;
        @Bind(R.id.room_count)
        TextView roomCount;
        @Bind(R.id.hostel_count)
        TextView emptyCount;
        @Bind(R.id.empty_count)
        TextView occRate;
        public MainViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
}
