/*
 * Shows a two-level expandable list of campus areas and their buildings, each with a total room
 * count, a student room count and an empty room count. onResume builds the adapter and the search
 * popup and requests the area list. Each area becomes a map in mapList whose "child" entry stays
 * null until the user taps that area row; the tap fetches the area's buildings and replaces the
 * map at the same index before expanding the group. MyAdapter reads mapList directly, so each
 * change to it is followed by notifyDataSetChanged. Tapping a building opens
 * PremisesConfigActivity for it, and the search popup fetches the area list again, filtered by
 * building name.
 */
package com.brabeno.app.activity.CollegeApartment.manageCofig;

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

public class HouseResConfigNewActivity extends NormalActivity {
    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.txt_title_layout)
    LinearLayout txtTitleLayout;
    @Bind(R.id.house_res_search)
    ImageButton houseResSearch;
    @Bind(R.id.house_res_listview)
    ExpandableListView houseResListview;
    /**
     * Replaced with a new instance on every onResume by initVeiws and attached to the list again.
     */
    private MyAdapter adapter;
    /**
     * Rebuilt on every onResume. Its start button is routed to this activity's onClick, so that
     * switch also handles the popup's id.
     */
    private PopupWindow popupWindow;
    private TextView tv_searchStart;
    private EditText et_searchNo;
    private EditText et_searchName;
    private List<AreaPremisesRoomCountList> areaPremisesRoomCountLists = new ArrayList<>();//校区名称列表
    // each entry: "main" -> area, "child" -> its premises (null until loaded)
    private List<Map<String, Object>> mapList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_res_config_layout);
        // ButterKnife.bind must follow setContentView, because the binder requires every annotated
        // view to be present already.
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because setup runs in onResume, coming back from PremisesConfigActivity rebuilds the
        // adapter and popup and reloads the area list with an empty filter, so an earlier search
        // term is not kept.
        initVeiws();
        initSearchPop();
        getHouseResList("");
    }

    private void initVeiws() {
        adapter = new MyAdapter();
        houseResListview.setAdapter(adapter);
    }

    private void initSearchPop(){
        View popupWindowView = LayoutInflater.from(this).inflate(R.layout.house_manage_search_pop_layout,null);
        // Spans the full width and is as tall as its content.
        popupWindow = new PopupWindow(popupWindowView,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Outside touches dismiss the popup once a background drawable is set. It starts
        // unfocusable and takes focus only while shown, so its text fields can receive keyboard
        // input.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        et_searchNo = (EditText) popupWindowView.findViewById(R.id.house_manage_search_pop_room_number);
        // The room-number field is reused as the building-name input; its text is what the start
        // button sends as premisesName.
        et_searchNo.setHint("楼宇名称");
        et_searchName = (EditText) popupWindowView.findViewById(R.id.house_manage_search_pop_member_name);
        tv_searchStart = (TextView) popupWindowView.findViewById(R.id.house_manage_search_pop_start_search);
        // This click reaches onClick through the activity acting as the listener, not through the
        // @OnClick binding.
        tv_searchStart.setOnClickListener(this);
    }

    /**
     * The binder attaches debounced listeners for these two ids; the popup's start button reaches
     * this method through initSearchPop.
     */
    @OnClick({R.id.left_button, R.id.house_res_search})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_button:
                finish();
                break;
            case R.id.house_res_search:
                // Each tap toggles the popup: it shows below the title layout with focus, or it
                // drops focus and is dismissed.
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
            case R.id.house_manage_search_pop_start_search:
                // The term is trimmed, so a blank entry is sent as an empty string.
                String premisesName = et_searchNo.getText().toString().trim();
                getHouseResList(premisesName);
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                break;
            default:
                break;
        }
    }

    /**
     * @param premisesName 楼宇名称
     */
    private void getHouseResList(String premisesName) {
        // Null becomes an empty string, so the premisesName parameter is always sent.
        if (premisesName == null) {
            premisesName = "";
        }
        // The progress indicator is stopped again in each callback path below, including JSON
        // errors and network failure.
        showProcess();
        String mySendNoteUrl = "http://api.campus.example:8080/api/app/houseManage/getAreaRoomCountList";
        RequestParams params = HttpTools.getRequestParams();
        // The user, token and college come from shared state in AppConstants, which has to be
        // filled before this activity runs.
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("premisesName", premisesName);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    JSONObject object = new JSONObject(result);
                    // Any code other than 200 produces no message: the list keeps its previous
                    // contents and only the progress indicator stops.
                    if (object.has("code") && object.optInt("code") == 200) {
                        if(object.has("body")) {
                            JSONArray body = object.getJSONArray("body");
                            List<AreaPremisesRoomCountList> data = JSONBuilder.getBuilder().jsonToObjects(body.toString(),AreaPremisesRoomCountList.class);
                            // A null or empty result does not clear mapList, so a search with no
                            // matches leaves the areas shown before.
                            if (data != null && data.size() > 0) {
                                // Replacing every entry discards any buildings already loaded.
                                // Each area starts with child null, which the group click reads as
                                // the signal to fetch.
                                mapList.clear();
                                for (AreaPremisesRoomCountList item : data) {
                                    Map<String,Object> map = new HashMap<String, Object>();
                                    map.put("main", item);
                                    map.put("child", null);
                                    mapList.add(map);
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }else{
                            // A 200 response with no body shows the no-more-data toast.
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
     * Loads the buildings of one area into mapList at index position. That index must still belong
     * to the same area when the response arrives, and areaPremisesRoomCountList is stored again as
     * the group item.
     */
    private void getPremisesList(final int position,final AreaPremisesRoomCountList areaPremisesRoomCountList) {
        showProcess();
        String mySendNoteUrl = "http://api.campus.example:8080/api/app/houseManage/getPremisesRoomCountList";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        // The area's id limits the query to the tapped area.
        params.addQueryStringParameter("areaId", areaPremisesRoomCountList.getAreaId());
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    JSONObject object = new JSONObject(result);
                    if (object.has("code") && object.optInt("code") == 200) {
                        if(object.has("body")) {
                            JSONArray body = object.getJSONArray("body");
                            List<PremisesRoomCountList> list = JSONBuilder.getBuilder().jsonToObjects(body.toString(),PremisesRoomCountList.class);
                            // Only a non-empty list replaces the entry. An empty one shows a toast
                            // and leaves child null, so the next tap on that area fetches again.
                            if (list != null && list.size() > 0) {
                                Map<String,Object> map = new HashMap<String, Object>();
                                map.put("main", areaPremisesRoomCountList);
                                map.put("child", list);
                                // A new map replaces the old one at the same index, and
                                // expandGroup runs only after the adapter has been notified. For
                                // example, tapping the third area (position 2) with five buildings
                                // makes getChildrenCount(2) return 5 before the group opens.
                                mapList.set(position,map);
                                adapter.notifyDataSetChanged();
                                houseResListview.expandGroup(position);
                            } else {
                                showCustomToast("没有更多数据了");
                            }
                        } else if (object.has("message")) {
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

    /**
     * Group i is the area stored under "main" in mapList entry i. Its children are the list stored
     * under "child", or none while that entry is null.
     */
    class MyAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return mapList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // The cast holds because child is only ever null or the list stored by
            // getPremisesList.
            List<PremisesRoomCountList> premisesRoomCountLists = (List<PremisesRoomCountList>) mapList.get(groupPosition).get("child");
            // Null and empty both give 0, so an area that has not been loaded expands to nothing.
            return premisesRoomCountLists != null && premisesRoomCountLists.size() > 0 ? premisesRoomCountLists.size() : 0;
        }

        @Override
        public AreaPremisesRoomCountList getGroup(int groupPosition) {
            return (AreaPremisesRoomCountList) mapList.get(groupPosition).get("main");
        }

        @Override
        public PremisesRoomCountList getChild(int groupPosition, int childPosition) {
            List<PremisesRoomCountList> premisesRoomCountLists = (List<PremisesRoomCountList>) mapList.get(groupPosition).get("child");
            // Returns null for an unloaded area, and getChildView then leaves the row's text
            // unchanged.
            return premisesRoomCountLists != null && premisesRoomCountLists.size() > 0 ? premisesRoomCountLists.get(childPosition) : null;
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are plain positions. With hasStableIds true, the list treats one position as one
            // item across refreshes, and mapList.set keeps each area at its index.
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
            // A row is inflated, with its holder stored as the tag, only when there is no recycled
            // view to reuse.
            if (convertView == null) {
                convertView = LayoutInflater.from(HouseResConfigNewActivity.this).inflate(R.layout.house_res_list_item, parent, false);
                convertView.setTag(new MainViewHolder(convertView));
            }
            MainViewHolder holder = (MainViewHolder) convertView.getTag();
            if (mainItem != null) {
                // An empty area name leaves whatever name the recycled row showed before.
                if (!TextUtils.isEmpty(mainItem.getAreaName())) {
                    holder.name.setText(mainItem.getAreaName());
                }
                holder.roomCount.setText("" + mainItem.getAllRoomCount());
                holder.hostelCount.setText("" + mainItem.getStudentRoomCount());
                holder.emptyCount.setText("" + mainItem.getEmptyRoomCount());
            }
            // A new listener is set on every bind, so it captures this call's groupPosition and
            // mainItem rather than those of the row's earlier use.
            convertView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    // Fast repeated taps are ignored, so one tap cannot start two fetches for the
                    // same area.
                    if (UIUtil.isFastDoubleClick()) {
                        return;
                    }
                    if (mainItem != null) {
                        // An expanded group collapses. A collapsed one fetches its buildings while
                        // child is still null, or otherwise expands from the stored list.
                        boolean isExpand = houseResListview.isGroupExpanded(groupPosition);
                        if (isExpand) {
                            houseResListview.collapseGroup(groupPosition);
                        } else {
                            List<Premises> employeelist =  (List<Premises>) mapList.get(groupPosition).get("child");
                            if(employeelist == null) {
                                // The fetch expands the group itself once the buildings arrive.
                                getPremisesList(groupPosition,mainItem);
                            }else{
                                notifyDataSetChanged();
                                houseResListview.expandGroup(groupPosition);
                            }

                        }
                    }
                }
            });
            return convertView;
        }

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

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(HouseResConfigNewActivity.this).inflate(R.layout.house_res_list_child_item, parent, false);
                convertView.setTag(new ViewHolder(convertView));
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            // item is null while the group's buildings are not loaded; the row is then shown
            // without new text.
            final PremisesRoomCountList item = getChild(groupPosition, childPosition);
            if (item != null) {
                // The row number is 1-based, so the first building shows 1.
                holder.no.setText(""+(childPosition+1));
                if (!TextUtils.isEmpty(item.getPremisesName())) {
                    holder.name.setText(item.getPremisesName());
                }
                holder.roomCount.setText("" + item.getAllRoomCount());
                holder.hostelCount.setText("" + item.getStudentRoomCount());
                holder.emptyCount.setText("" + item.getEmptyRoomCount());
            }
            // The listener captures this row's item, so a recycled view opens the building it now
            // shows.
            convertView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    if (UIUtil.isFastDoubleClick()) {
                        return;
                    }
                    Intent intent = new Intent(HouseResConfigNewActivity.this, PremisesConfigActivity.class);
                    // putExtra accepts the whole object, so PremisesRoomCountList is Serializable
                    // or Parcelable.
                    intent.putExtra("item", item);
                    startActivity(intent);

                }
            });
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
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

    /**
     * Collapses the group when isexPand is true and expands it otherwise. Positions past the last
     * group are skipped.
     */
    private void openPositionListViewChild(boolean isexPand, int expandPosition) {

        if(isexPand) {
            if(expandPosition < adapter.getGroupCount())
            houseResListview.collapseGroup(expandPosition);
        }else{
            if(expandPosition < adapter.getGroupCount())
            houseResListview.expandGroup(expandPosition);
        }
    }

    private void openListViewChild() {

        // Expands every group. Groups whose child is still null open with no rows, because
        // getChildrenCount returns 0 for them.
        for(int i=0;i<adapter.getGroupCount();i++){
            houseResListview.expandGroup(i);
        }
    }
}
