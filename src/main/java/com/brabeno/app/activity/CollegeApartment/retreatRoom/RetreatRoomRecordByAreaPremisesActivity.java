/*
 * Shows an expandable list with one group per area and, once fetched on demand, one child row per
 * premises in that area, each row showing a name and two counts. onCreate reads the "count" extra,
 * binds views, attaches the adapter and starts the area request. Groups live in mapList as maps
 * with "main" holding the AreaRate and "child" holding either null, meaning not yet fetched, or
 * the fetched List<PremisesRate>; the adapter reads mapList directly, so every change must be
 * followed by notifyDataSetChanged. Tapping a group with a null "child" fetches its premises,
 * replaces that map and expands the group. Non-zero counts open RetreatRoomRecordListActivity, a
 * child row opens RetreatRoomRecordByFloorActivity, and the one-entry popup finishes with
 * RESULT_OK.
 */
package com.brabeno.app.activity.CollegeApartment.retreatRoom;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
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
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseManageChildBean;
import com.brabeno.app.activity.CollegeApartment.retreatRoom.bean.AreaRate;
import com.brabeno.app.activity.CollegeApartment.retreatRoom.bean.PremisesRate;
import com.brabeno.app.activity.NormalActivity;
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

public class RetreatRoomRecordByAreaPremisesActivity extends NormalActivity {
    @Bind(R.id.close_button)
    ImageButton closeButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.titleTxt_count)
    TextView titleTxtCount;
    @Bind(R.id.txt_title_layout)
    LinearLayout txtTitleLayout;
    @Bind(R.id.house_manage_title_layout)
    RelativeLayout houseManageTitleLayout;
    @Bind(R.id.btn_switch_list_type)
    TextView btnSwitchListType;
    @Bind(R.id.titleline)
    View titleline;
    @Bind(R.id.house_manage_listview)
    ExpandableListView houseManageListview;

    /**
     * The popup list shows these strings; it has a single entry, so position 0 is the only choice
     * the item listener can receive.
     */
    private String[] listType = {"按办理时间查看"};
    private PopupWindow listTypePopWindow;
    /**
     * Comes from the starting intent and is shown in the title as "(count)"; nothing here
     * recalculates it from the loaded groups.
     */
    private int count = 0;
    private MyAdapter adapter;
    /**
     * Group index equals list index here. Each map holds "main" (AreaRate) and "child" (null until
     * fetched, then a List<PremisesRate>), and the null check on "child" decides whether a group
     * tap sends a request or just expands.
     */
    private List<Map<String, Object>> mapList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retreat_room_record_by_area_premises);
        // Read before initViews because initViews writes it into titleTxtCount; a missing extra
        // shows "(0)".
        count = getIntent().getIntExtra("count",0);
        initViews();
        // Runs after initViews so the adapter already exists when the response callback calls
        // notifyDataSetChanged on it.
        getHouseManageData();
    }

    private void initViews() {
        // Must run before any bound field is touched; every @Bind field below is null until this
        // call.
        ButterKnife.bind(this);

        titleTxtCount.setText("("+count+")");
        initListTypeList();
        // The adapter starts over an empty mapList, so the list shows no groups until the area
        // request succeeds.
        adapter = new RetreatRoomRecordByAreaPremisesActivity.MyAdapter();

        houseManageListview.setAdapter(adapter);
    }

    /**
     * Builds the popup once per activity; it is created focusable and outside-touchable so it can
     * be dismissed by tapping outside it, and onViewClicked only toggles its visibility.
     */
    private void initListTypeList() {

        View layout = LayoutInflater.from(context).inflate(R.layout.area_list_popwindow, null);
        ListView popupWindowListView = (ListView) layout.findViewById(R.id.lv_popup_list);
        listTypePopWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        listTypePopWindow.setFocusable(true);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.dropdown_list_item, listType);

        popupWindowListView.setAdapter(adapter);

        popupWindowListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismiss first so the popup does not stay attached to a window that finish is
                // about to close.
                if (listTypePopWindow.isShowing()) {
                    listTypePopWindow.dismiss();
                }
                String clickString = (String) parent.getItemAtPosition(position);
                // Choosing the single entry ends this screen with RESULT_OK, handing control back
                // to whatever started it for a result.
                if (position == 0) {
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
        listTypePopWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        listTypePopWindow.setOutsideTouchable(true);
    }

    @OnClick({R.id.close_button, R.id.btn_switch_list_type})
    public void onViewClicked(View view) {
        // Both bound buttons route here; the view id picks the branch.
        switch (view.getId()) {
            case R.id.close_button:
                finish();
                break;
            case R.id.btn_switch_list_type:
                // Toggles: a second tap on the switch button closes an open popup instead of
                // showing it again.
                if (listTypePopWindow.isShowing()) {
                    listTypePopWindow.dismiss();
                } else {
                    listTypePopWindow.showAsDropDown(btnSwitchListType);
                }
                break;
        }
    }

    /**
     * Loads the area groups for the current user and college, passing userId, collegeId and
     * tokenId from the global AppConstants values as query parameters. On code 200 with a body,
     * each AreaRate becomes a group with an unloaded "child" and the adapter is refreshed; other
     * outcomes only affect the progress indicator and toasts.
     */
    private void getHouseManageData() {
        showProcess();

        String mySendNoteUrl = "http://server.example:8080/api/app/houseManage/getAreaRateList";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());

        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {

                // Progress is stopped before parsing, so it is gone even when the JSON parse
                // throws; the catch block calls stopProcess again.
                stopProcess();
                try {
                    String result = responseInfo.result.toString();
                    Logs.log("获取工作安排回复列表all**************************" + result);

                    JSONObject object = new JSONObject(result);
                    if (object.has("code")) {
                        int code = object.optInt("code");
                        if (code == 200) {
                            if (object.has("body")) {
                                JSONArray array = object.getJSONArray("body");
                                List<AreaRate> areaList = JSONBuilder.getBuilder().jsonToObjects(array.toString(), AreaRate.class);
                                // Only a non-empty list replaces the groups; an empty or null
                                // result leaves mapList as it was while still notifying the
                                // adapter. Each area is stored with "child" null so its first tap
                                // triggers getPremisesList.
                                if(areaList != null && areaList.size()>0){
                                    mapList.clear();
                                    for (AreaRate areaId: areaList){
                                        Map<String, Object> map = new HashMap<>();
                                        map.put("main",areaId);
                                        map.put("child",null);
                                        mapList.add(map);
                                    }
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                showCustomToast("没有更多数据了");
                            }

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
     * Fetches the premises of one area; position must be that area's group index because the
     * result is written back with mapList.set(position, ...). The area id from areaRate is sent as
     * areaId along with the same user, token and college parameters as the area request.
     */
    private void getPremisesList(final int position, final AreaRate areaRate) {
        showProcess();

        String mySendNoteUrl = "http://server.example:8080/api/app/houseManage/getPremisesRateList";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("areaId", areaRate.getId());


        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {

                try {
                    String result = responseInfo.result.toString();

                    JSONObject object = new JSONObject(result);
                    if (object.has("code")) {
                        int code = object.optInt("code");
                        if (code == 200) {
                            if (object.has("body")) {
                                JSONArray bodyArray = object.getJSONArray("body");
                                List<PremisesRate> premisesList = JSONBuilder.getBuilder().jsonToObjects(bodyArray.toString(), PremisesRate.class);


                                // Replaces the group's map with a new one holding the same area
                                // plus the fetched list. Notifying before expanding lets the
                                // adapter report the new children; for example, with 3 premises
                                // for group 2, getChildrenCount(2) returns 3 and expandGroup(2)
                                // shows rows numbered 1 to 3.
                                if (premisesList != null && premisesList.size() > 0) {

                                    Map<String, Object> map = new HashMap<>();
                                    map.put("main", areaRate);
                                    map.put("child", premisesList);
                                    mapList.set(position,map);

                                    adapter.notifyDataSetChanged();
                                            houseManageListview.expandGroup(position);


                                } else {
                                    showCustomToast("没有更多数据了");
                                }


                            } else {
                                // A 200 response without a body shows the server's "message" when
                                // one is present, otherwise the generic toast.
                                if (object.has("message")) {
                                    showCustomToast(object.getString("message"));
                                } else {
                                    showCustomToast("没有更多数据了");
                                }
                            }

                        }
                    }
                    // The progress indicator is stopped on every path through onSuccess: after the
                    // parse, in the catch, and once more at the end.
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
     * Toggles one group: a true isexPand collapses it and a false one expands it. Positions not
     * below getGroupCount are ignored, so a stale index after the list shrinks does nothing.
     */
    private void openPositionListViewChild(boolean isexPand, int expandPosition) {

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
     * Expands every group present at call time; groups without fetched premises expand to zero
     * rows since getChildrenCount returns 0 for them.
     */
    private void openListViewChild() {

        for (int i = 0; i < adapter.getGroupCount(); i++) {
            houseManageListview.expandGroup(i);
        }
    }


    /**
     * Exposes mapList as groups and children: getGroup reads "main", getChild and getChildrenCount
     * read "child". It has no data of its own, so it always reflects the current contents of
     * mapList.
     */
    class MyAdapter extends BaseExpandableListAdapter {


        @Override
        public int getGroupCount() {
            return mapList.size();
        }


        @Override
        public int getChildrenCount(int groupPosition) {
            // A null or empty "child" gives 0, so an unfetched group can expand without calling
            // getChild.
            List<HouseManageChildBean> premisesRoomCountList = (List<HouseManageChildBean>) mapList.get(groupPosition).get("child");
            return (premisesRoomCountList != null && premisesRoomCountList.size() > 0) ? premisesRoomCountList.size() : 0;
        }


        @Override
        public AreaRate getGroup(int groupPosition) {
            AreaRate houseManageBean = (AreaRate) mapList.get(groupPosition).get("main");
            return houseManageBean == null ? null : houseManageBean;
        }


        @Override
        public PremisesRate getChild(int groupPosition, int childPosition) {
            // Returns null when the list is null or empty; otherwise childPosition must lie within
            // the list, which holds when it comes from getChildrenCount.
            List<PremisesRate> premisesRoomCountLists = (List<PremisesRate>) mapList.get(groupPosition).get("child");
            return (premisesRoomCountLists != null && premisesRoomCountLists.size() > 0) ? premisesRoomCountLists.get(childPosition) : null;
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


        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

            ViewHolder holder = null;
            final AreaRate item = getGroup(groupPosition);

            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.retreat_record_premises_group_item, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }


            if (item != null) {
                if(!TextUtils.isEmpty(item.getName())){
                    holder.houseManageItemName.setText(item.getName());
                }

                if (item.getRetreatCount() != 0) {
                    holder.houseManageItemGraduateRetreat.setText(Html.fromHtml("<font color=#5599e5 ><u>" + item.getRetreatCount() + "</u></font>"));
                    holder.houseManageItemGraduateRetreat.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent intent =new Intent(context, RetreatRoomRecordListActivity.class);
                            intent.putExtra("areaId",item.getId());
                            intent.putExtra("goWhere", 2);
                            startActivity(intent);
                        }
                    });
                } else {
                    holder.houseManageItemGraduateRetreat.setText("0");
                    // Recycled rows may carry a listener from another group, so a zero count must
                    // clear it or tapping "0" would open that other group's list.
                    holder.houseManageItemGraduateRetreat.setOnClickListener(null);
                }

                if (item.getWaittingArrangeCount() != 0) {
                    holder.houseManageItemReset.setText(Html.fromHtml("<font color=#5599e5 ><u>" + item.getWaittingArrangeCount() + "</u></font>"));
                    holder.houseManageItemReset.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent intent =new Intent(context, RetreatRoomRecordListActivity.class);
                            intent.putExtra("areaId",item.getId());
                            intent.putExtra("goWhere", 1);
                            startActivity(intent);
                        }
                    });
                } else {
                    holder.houseManageItemReset.setText("0");
                    holder.houseManageItemReset.setOnClickListener(null);
                }


            }


            // Set again on every bind so a recycled row acts on its current group. A group without
            // an item or id ignores taps; an expanded group collapses; a collapsed group fetches
            // its premises when "child" is null, and otherwise refreshes and expands with the
            // already loaded list.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item != null && !TextUtils.isEmpty(item.getId())) {
                        boolean isExpand = houseManageListview.isGroupExpanded(groupPosition);
                        if (isExpand) {
                            houseManageListview.collapseGroup(groupPosition);
                        } else {
                            // Only the null check matters here: null means never fetched or
                            // fetched empty, and either case sends a new request.
                            List<Premises> employeelist = (List<Premises>) mapList.get(groupPosition).get("child");
                            if (employeelist == null) {
                                getPremisesList(groupPosition, item);
                            } else {


                                adapter.notifyDataSetChanged();
                                houseManageListview.expandGroup(groupPosition);
                            }

                        }
                    }
                }
            });


            return convertView;
        }


        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ChildViewHolder holder = null;
            final PremisesRate item = getChild(groupPosition, childPosition);

            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.retreat_record_premises_child_item, parent, false);
                holder = new ChildViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ChildViewHolder) convertView.getTag();
            }

            // Rows are numbered from 1: childPosition 2 shows "3". This is set on every bind, even
            // when item is null.
            holder.houseManageItemChildId.setText((childPosition + 1) + "");

            if (item != null) {
                if (!TextUtils.isEmpty(item.getName())) {
                    holder.houseManageItemChildName.setText(item.getName());
                }

                if (item.getRetreatCount() != 0) {
                    holder.houseManageItemChildGraduateRetreat.setText(Html.fromHtml("<font color=#5599e5 ><u>" +item.getRetreatCount()+ "</u></font>"));
                    holder.houseManageItemChildGraduateRetreat.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent intent =new Intent(context, RetreatRoomRecordListActivity.class);
                            intent.putExtra("premisesId",item.getId());
                            intent.putExtra("goWhere", 2);
                            startActivity(intent);
                        }
                    });
                } else {
                    holder.houseManageItemChildGraduateRetreat.setText("0");
                    // As with group rows, the listener is cleared so a recycled row does not keep
                    // another premises' action.
                    holder.houseManageItemChildGraduateRetreat.setOnClickListener(null);
                }

                if (item.getWaittingArrangeCount() != 0) {
                    holder.houseManageItemChildReset.setText(Html.fromHtml("<font color=#5599e5 ><u>" +item.getWaittingArrangeCount()+ "</u></font>"));
                    holder.houseManageItemChildReset.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent intent =new Intent(context, RetreatRoomRecordListActivity.class);
                            intent.putExtra("premisesId",item.getId());
                            intent.putExtra("goWhere", 1);
                            startActivity(intent);
                        }
                    });
                } else {
                    holder.houseManageItemChildReset.setText("0");
                    holder.houseManageItemChildReset.setOnClickListener(null);
                }

            }


            // Tapping anywhere else on the row opens RetreatRoomRecordByFloorActivity with this
            // premises' id and name as extras.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    startActivity(new Intent(context, RetreatRoomRecordByFloorActivity.class).
                            putExtra("premisesId", item.getId())
                            .putExtra("premisesName",item.getName()));
                }
            });

            return convertView;
        }


        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        /**
         * Holds the three TextViews of a group row; the constructor binds them from the inflated
         * view, and the instance is stored in the row's tag for reuse.
         */
        class ViewHolder {

            @Bind(R.id.house_manage_item_name)
            TextView houseManageItemName;
            @Bind(R.id.house_manage_item_graduate_retreat)
            TextView houseManageItemGraduateRetreat;
            @Bind(R.id.house_manage_item_reset)
            TextView houseManageItemReset;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

        /**
         * Holds the four TextViews of a premises child row, bound once when the row is inflated
         * and reused through the row's tag.
         */
        class ChildViewHolder {
            @Bind(R.id.house_manage_item_child_id)
            TextView houseManageItemChildId;
            @Bind(R.id.house_manage_item_child_name)
            TextView houseManageItemChildName;
            @Bind(R.id.house_manage_item_child_graduate_retreat)
            TextView houseManageItemChildGraduateRetreat;
            @Bind(R.id.house_manage_item_child_reset)
            TextView houseManageItemChildReset;

            ChildViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }


    }

}
