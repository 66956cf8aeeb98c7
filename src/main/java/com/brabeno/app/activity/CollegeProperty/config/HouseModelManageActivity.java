/*
 * Lists a college's areas as groups of an expandable list, each with three room counts, fetching
 * an area's buildings only when its group is first opened and opening a building screen when a
 * building row is tapped. onResume reloads the areas without a filter, and the search popup
 * reloads them filtered by building name. mapList is the shared state: the HTTP callbacks write it
 * and the adapter reads it on every call. Each request shows a progress indicator that its
 * callbacks hide.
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
import com.brabeno.app.activity.Administrator.areapremises.bean.PremiseDetialBean;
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

public class HouseModelManageActivity extends NormalActivity {
    /**
     * The back button and title ids come from other resource classes than the remaining fields;
     * the binder looks them up by the same constants, so an id change has to match on both sides.
     */
    @Bind(com.brabeno.app.sxsfdx.R.id.left_button)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.house_res_search)
    ImageButton houseResSearch;
    @Bind(R.id.house_res_listview)
    ExpandableListView houseResListview;
    private MyAdapter adapter;
    /**
     * One map per area in display order, so a group position is also an index here: "main" holds
     * the AreaPremisesRoomCountList and "child" holds its List<PremisesRoomCountList>, or null
     * until that area's buildings have been fetched. The group click treats null as the signal to
     * call the server.
     */
    private List<Map<String, Object>> mapList = new ArrayList<Map<String, Object>>();
    /**
     * Created once in onCreate and reused; the search button toggles it and the popup's start
     * button dismisses it.
     */
    private PopupWindow popupWindow;
    private EditText et_searchNo;//搜索楼宇名称
    private EditText et_searchName;//搜索入住人
    private TextView tv_searchStart;//查询按钮

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_model_manage);
        // Binding must come before initViews, which sets the adapter on houseResListview; if
        // initViews ran first, that field would still be null.
        ButterKnife.bind(this);
        initViews();
        initSearchPop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, including when returning from a building screen, always with no
        // name filter; when the server returns areas, the list is rebuilt with every "child" reset
        // to null, so opened groups fetch their buildings again.
        getHouseResList("");
    }

    private void initViews() {
        adapter = new MyAdapter();
        houseResListview.setAdapter(adapter);
    }

    /**
     * 初始化查询窗
     */
    private void initSearchPop() {
        // Inflated without a parent, so the popup's size comes from the PopupWindow constructor
        // below: full width and as tall as its content.
        View popupWindowView = LayoutInflater.from(this).inflate(R.layout.house_manage_search_pop_layout, null);
        popupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // On older Android versions PopupWindow only dismisses on outside touches when it has a
        // background, hence the empty BitmapDrawable set below.
        popupWindow.setOutsideTouchable(true);
        // Starts non-focusable; onClick makes it focusable just before showing so its text fields
        // can take keyboard input.
        popupWindow.setFocusable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        et_searchNo = (EditText) popupWindowView.findViewById(R.id.house_manage_search_pop_room_number);
        et_searchNo.setHint("楼宇名称");
        et_searchName = (EditText) popupWindowView.findViewById(R.id.house_manage_search_pop_member_name);
        tv_searchStart = (TextView) popupWindowView.findViewById(R.id.house_manage_search_pop_start_search);
        // The start button reports to this activity's onClick, which is why onClick has a case for
        // an id that the @OnClick annotation does not list.
        tv_searchStart.setOnClickListener(this);
    }

    /**
     * Handles three ids: the back and search buttons arrive through the ButterKnife binder, and
     * the popup's start button through the listener set in initSearchPop.
     */
    @Override
    @OnClick({com.brabeno.app.sxsfdx.R.id.left_button, R.id.house_res_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case com.brabeno.app.sxsfdx.R.id.left_button:
                this.finish();
                break;
            case R.id.house_res_search:
                //楼宇名称查询
                if (popupWindow != null) {
                    if (!popupWindow.isShowing()) {
                        // PopupWindow applies focusability when it is shown, so the flag is set
                        // before showAsDropDown rather than after.
                        popupWindow.setFocusable(true);
                        popupWindow.showAsDropDown(findViewById(R.id.house_manage_title_layout));
                    } else {
                        popupWindow.setFocusable(false);
                        popupWindow.dismiss();
                    }
                }
                break;
            case R.id.house_manage_search_pop_start_search:
                // Only the building name field is sent, trimmed, so "  A " becomes "A"; an empty
                // field produces the same unfiltered request that onResume makes.
                String premisesName = et_searchNo.getText().toString().trim();
                getHouseResList(premisesName);
                if (popupWindow != null) {
                    // Dismissed without clearing focusability; the next search-button tap finds it
                    // hidden and shows it again with focus set.
                    popupWindow.dismiss();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取所有房间资源列表
     */
    private void getHouseResList(String premisesName) {
        premisesName = premisesName == null ? "" : premisesName;
        showProcess();
        String mySendNoteUrl = "http://server.example:8080/api/app/staffHouseManage/getAreaRoomCountList";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("premisesName", premisesName);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                        try {
                            String result =objectResponseInfo.result.toString();
                            JSONObject object = new JSONObject(result);
                            // Only code 200 changes anything; any other code, or none, just hides
                            // the progress indicator and leaves the list as it was.
                            if(object.has("code")&&object.optInt("code")==200){
                                if(object.has("body")){
                                    JSONArray body = object.getJSONArray("body");
                                    List<AreaPremisesRoomCountList> data = JSONBuilder.getBuilder().jsonToObjects(body.toString(), AreaPremisesRoomCountList.class);
                                    // A null or empty result leaves the previous areas in place;
                                    // otherwise the list is replaced, so three areas returned give
                                    // three groups at positions 0 to 2, each with "child" null.
                                    if (data != null && data.size() > 0) {
                                        mapList.clear();
                                        for (AreaPremisesRoomCountList item : data) {
                                            HashMap<String, Object> map = new HashMap<>();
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
                            stopProcess();
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                        // Reached after the try on every path, so the indicator is hidden whether
                        // or not JSON parsing failed.
                        stopProcess();
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        showCustomToast("获取数据失败");
                    }
                }
        );
    }

    /**
     * 获取所有楼宇信息
     */
    private void getPremisesList(final int position, final AreaPremisesRoomCountList areaPremisesRoomCountList) {
        showProcess();
        String mySendNoteUrl = "http://server.example:8080/api/app/staffHouseManage/getPremisesRoomCountList";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("areaId", areaPremisesRoomCountList.getAreaId());
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                        try {
                            String result =objectResponseInfo.result.toString();
                            JSONObject object = new JSONObject(result);
                            if(object.has("code")&&object.optInt("code")==200){
                                if(object.has("body")){
                                    JSONArray body = object.getJSONArray("body");
                                    List<PremisesRoomCountList> list = JSONBuilder.getBuilder().jsonToObjects(body.toString(), PremisesRoomCountList.class);
                                    // With no buildings "child" stays null, so the next tap on
                                    // this group asks the server again.
                                    if (list != null && list.size() > 0) {
                                        //有楼宇信息
                                        Map<String, Object> map = new HashMap<String, Object>();
                                        map.put("main", areaPremisesRoomCountList);
                                        map.put("child", list);
                                        // set, not add, keeps the group count and every other
                                        // position unchanged.
                                        mapList.set(position, map);
                                        // Notifying before expanding lets the adapter report the
                                        // new child count, so the expanded group shows the
                                        // buildings.
                                        adapter.notifyDataSetChanged();
                                        houseResListview.expandGroup(position);
                                    } else {
                                        showCustomToast("没有更多数据了");
                                    }
                                }else {
                                    // A 200 reply without a body shows the server's message when
                                    // it has one.
                                    if(object.has("message")){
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
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        showCustomToast("获取数据失败");
                    }
                }
        );
    }

    /**
     * 获取住所详情
     *
     * @param premisesId
     */
    private void getPremiseDetial(String premisesId) {
        if (TextUtils.isEmpty(premisesId)) {
            showCustomToast("楼宇id为空");
        } else {
            showProcess();
            String mySendNoteUrl = "http://server.example:8080/api/app/areaPremises/getPremisesById";
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
            params.addQueryStringParameter("premisesId", premisesId);
            HttpUtils http = HttpTools.getHttpUtils();
            http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params,
                    new RequestCallBack<Object>() {
                        @Override
                        public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                            try {
                                // Hiding the progress first means none of the branches below has
                                // to.
                                stopProcess();
                                String result = objectResponseInfo.result.toString();
                                JSONObject object = new JSONObject(result);
                                if (object != null && object.has("code") && object.optInt("code") == 200) {
                                    if (object.has("body")) {
                                        JSONObject body = object.getJSONObject("body");
                                        PremiseDetialBean data = JSONBuilder.getBuilder().jsonToObject(body.toString(), PremiseDetialBean.class);
                                        if (data != null) {
                                            Premises premises = data.getPremises();
                                            //是否有楼层和楼栋
                                            if (premises.getStructure() > 1 && premises.getStructure() != 4) {
                                                // Premises travels as an Intent extra, so it must be
                                                // Serializable or Parcelable.
                                                startActivity(new Intent(context, HouseModelManagePremisesSlabActivity.class).putExtra("premises", premises));
                                            } else {
                                                startActivity(new Intent(context, HouseModelManagePremisesPointActivity.class).putExtra("premises", premises).putExtra("TAG", TAG));
                                            }
                                        }
                                    } else {
                                        showCustomToast("没有找到相关数据");
                                    }
                                } else if (object != null && object.has("code") && object.has("message")) {
                                    // A non-200 reply with a message is shown as code and text,
                                    // for example 500 and "busy" as "500 : busy".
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
                        public void onFailure(HttpException e, String s) {
                            stopProcess();
                            showCustomToast("获取楼宇数据失败，稍后请重试");
                        }
                    }
            );
        }
    }//getPremiseDetial end


    /**
     * Reads mapList directly on every call: groups are areas and children are an area's buildings
     * once fetched. It holds no data of its own, so changes to mapList need notifyDataSetChanged.
     */
    class MyAdapter extends BaseExpandableListAdapter {
        @Override
        public int getGroupCount() {
            return mapList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            List<PremisesRoomCountList> premisesRoomCountLists = (List<PremisesRoomCountList>) mapList.get(groupPosition).get("child");
            // A null or empty building list counts as zero children, so an unfetched area shows no
            // rows when expanded.
            return premisesRoomCountLists != null && premisesRoomCountLists.size() > 0 ? premisesRoomCountLists.size() : 0;
        }

        @Override
        public AreaPremisesRoomCountList getGroup(int groupPosition) {
            return (AreaPremisesRoomCountList) mapList.get(groupPosition).get("main");
        }

        @Override
        public PremisesRoomCountList getChild(int groupPosition, int childPosition) {
            List<PremisesRoomCountList> premisesRoomCountLists = (List<PremisesRoomCountList>) mapList.get(groupPosition).get("child");
            return premisesRoomCountLists != null && premisesRoomCountLists.size() > 0 ? premisesRoomCountLists.get(childPosition) : null;
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are plain positions, so child ids repeat across groups: child 0 of every group
            // has id 0.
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
        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            final AreaPremisesRoomCountList mainItem = getGroup(groupPosition);
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.house_res_list_item, parent, false);
                convertView.setTag(new MainViewHolder(convertView));
            }
            MainViewHolder holder = (MainViewHolder) convertView.getTag();
            if (mainItem != null) {
                if (!TextUtils.isEmpty(mainItem.getAreaName())) {
                    holder.name.setText(mainItem.getAreaName());
                }
                // Appending an empty string makes the count a String; passing the int alone would
                // pick the setText overload that expects a string resource id.
                holder.roomCount.setText(mainItem.getAllRoomCount() + "");
                holder.hostelCount.setText(mainItem.getStudentRoomCount() + "");
                holder.emptyCount.setText(mainItem.getEmptyRoomCount() + "");
            }
            // A new listener is set on each bind so it captures this row's position and area, not
            // those of the row the view last showed.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!UIUtil.isFastDoubleClick()) {
                        if (mainItem != null) {
                            // An open group collapses; a closed one expands from the cached
                            // buildings or, if "child" is still null, fetches them first. The list
                            // is only compared with null here.
                            boolean isExpand = houseResListview.isGroupExpanded(groupPosition);
                            if (isExpand) {
                                houseResListview.collapseGroup(groupPosition);
                            } else {
                                List<Premises> employeelist = (List<Premises>) mapList.get(groupPosition).get("child");
                                if (employeelist == null) {
                                    // getPremisesList expands the group itself once the buildings
                                    // arrive.
                                    getPremisesList(groupPosition, mainItem);
                                } else {
                                    adapter.notifyDataSetChanged();
                                    houseResListview.expandGroup(groupPosition);
                                }
                            }
                        }
                    }
                }
            });
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.house_res_list_child_item, parent, false);
                convertView.setTag(new ViewHolder(convertView));
            }

            ViewHolder holder = (ViewHolder) convertView.getTag();
            final PremisesRoomCountList item = getChild(groupPosition, childPosition);
            if (item != null) {
                // The int addition runs first, so child 0 shows "1" and child 4 shows "5".
                holder.no.setText(childPosition + 1 + "");
                if (!TextUtils.isEmpty(item.getPremisesName())) {
                    holder.name.setText(item.getPremisesName());
                }
                holder.roomCount.setText(item.getAllRoomCount() + "");
                holder.hostelCount.setText(item.getStudentRoomCount() + "");
                holder.emptyCount.setText(item.getEmptyRoomCount() + "");
            }
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!UIUtil.isFastDoubleClick()) {
                        // Opens the tapped building; getPremiseDetial picks the screen from the
                        // server's reply.
                        getPremiseDetial(item.getPremisesId());
                    }
                }
            });
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        /**
         * Holds the text views of one area row; the constructor finds them through this class's
         * ButterKnife binder.
         */
        class MainViewHolder {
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
         * Same as MainViewHolder plus the row number view, for a building row.
         */
        class ViewHolder {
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
