/*
 * Shows a college's areas as an expandable list and loads each area's premises only when that area
 * is first opened. onCreate binds the views and installs the adapter, then getHouseManageData
 * fetches the areas and fills mapList with one map per group: "main" holds the area bean and
 * "child" holds null. Tapping a group collapses it, or calls getPremisesList while "child" is
 * still null, or otherwise just expands it. getPremisesList puts in a map carrying the fetched
 * list and expands that group. Tapping a non-zero borrow count opens KeyBorrowMgrAllRecordActivity
 * with an areaId or premisesId extra.
 */
package com.brabeno.app.activity.CollegeApartment.keyBorrow;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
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
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseManageBean;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseManageChildBean;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Premises;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.UIUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KeyBorrowAreaPremisesActivity extends NormalActivity {

    @Bind(R.id.close_button)
    ImageButton closeButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.titleTxt_bottom)
    TextView titleTxtBottom;
    @Bind(R.id.txt_title_layout)
    LinearLayout txtTitleLayout;
    @Bind(R.id.house_manage_title_layout)
    RelativeLayout houseManageTitleLayout;
    @Bind(R.id.house_manage_listview)
    ExpandableListView houseManageListview;

    private MyAdapter adapter;
    /**
     * Every adapter method reads this store by index. Each entry holds a HouseManageBean under
     * "main" and, under "child", either null (premises not fetched yet) or a non-empty list of
     * HouseManageChildBean. It never holds an empty list, because getPremisesList only stores
     * lists that have items.
     */
    private List<Map<String, Object>> mapList = new ArrayList<Map<String, Object>>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_key_borrow_area_premises);
        // initViews must come first: it binds the fields and creates adapter, and the request
        // callback uses both adapter and the list view.
        initViews();
        getHouseManageData();
    }

    private void initViews() {
        ButterKnife.bind(this);
        // The college name goes into the lower title only when the user, the college and the name
        // are all present and the name is non-empty; otherwise the layout's own text stays.
        if(AppConstants.USERINFO!=null && AppConstants.USERINFO.getCollege()!=null && !TextUtils.isEmpty(AppConstants.USERINFO.getCollege().getXxmc())){
            String name=AppConstants.USERINFO.getCollege().getXxmc();
            titleTxtBottom.setText(name);
        }


        adapter = new MyAdapter();
        // The adapter keeps no list of its own and reads mapList directly, so later changes only
        // need notifyDataSetChanged to appear.
        houseManageListview.setAdapter(adapter);

    }

    /**
     * 获取园区列表
     */
    private void getHouseManageData() {
        // The progress indicator shown here is dismissed in both onSuccess and onFailure.
        showProcess();
        //接口路径
        String mySendNoteUrl = "http://api.example:8080/api/app/houseManage/getAreaRateList";
        //设置路径参数
        RequestParams params = HttpTools.getRequestParams();
        // The request sends the logged-in user's id, the college in AppConstants.indexCollegeId
        // and the current token id, all read from static state at call time.
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());

        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET,
                mySendNoteUrl, // 路径
                params, // 参数
                new RequestCallBack<Object>() {

                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        stopProcess();
                        try {
                            String result = responseInfo.result.toString();//接口返回结果
                            Logs.log("获取工作安排回复列表all**************************" + result);
                            JSONObject object = new JSONObject(result);
                            // When the code is missing or not 200, nothing happens beyond
                            // dismissing the progress indicator: the list is unchanged and no
                            // toast is shown.
                            if (object.has("code") && object.optInt("code") == 200) {
                                if (object.has("body")) {
                                    JSONArray body = object.getJSONArray("body");

                                    List<HouseManageBean> data = JSONBuilder.getBuilder().jsonToObjects(body.toString(), HouseManageBean.class);
                                    // An empty result keeps the previous groups, because mapList
                                    // is cleared only when at least one area came back. For three
                                    // areas, mapList ends with three maps whose "child" is null.
                                    if (null != data && data.size() > 0) {
                                        mapList.clear();

                                        for (HouseManageBean item : data) {
                                            Map<String, Object> map = new HashMap<>();
                                            map.put("main", item);
                                            // A null "child" marks the group as not loaded; the
                                            // group click handler tests exactly this to decide
                                            // whether to request premises.
                                            map.put("child", null);
                                            mapList.add(map);
                                        }
                                    }
                                    // This runs even when data was empty, so the view is refreshed
                                    // from mapList either way.
                                    adapter.notifyDataSetChanged();
                                } else {
                                    showCustomToast("没有更多数据了");
                                }
                            }
                        } catch (JSONException e) {
                            // Malformed JSON dismisses the progress indicator and is only printed;
                            // no toast is shown.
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
     * 获取园区下的楼宇列表
     */
    private void getPremisesList(final int position, final HouseManageBean areaPremisesRoomCountList) {

        // position must be the index of areaPremisesRoomCountList's group in mapList, because the
        // result replaces that slot. The request adds the area's id as areaId to the same user,
        // token and college parameters used for the area list.
        showProcess();
        //接口路径
        String mySendNoteUrl = "http://api.example:8080/api/app/houseManage/getPremisesRateList";
        //设置路径参数
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("areaId", areaPremisesRoomCountList.getId());

        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET,
                mySendNoteUrl, // 路径
                params, // 参数
                new RequestCallBack<Object>() {

                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();//接口返回结果
                            JSONObject object = new JSONObject(result);
                            if (object.has("code") && object.optInt("code") == 200) {
                                if (object.has("body")) {
                                    JSONArray body = object.getJSONArray("body");
                                    List<HouseManageChildBean> data = JSONBuilder.getBuilder().jsonToObjects(body.toString(), HouseManageChildBean.class);
                                    if (null != data && data.size() > 0) {
                                        Map<String, Object> map = new HashMap<>();
                                        map.put("main", areaPremisesRoomCountList);
                                        map.put("child", data);
                                        // The group's map is replaced rather than edited. It keeps
                                        // the same area bean under "main" and puts the fetched
                                        // list under "child", so getChildrenCount and getChild see
                                        // the premises from now on.
                                        mapList.set(position, map);
                                        adapter.notifyDataSetChanged();
                                        // Expansion comes after the notify so that the list view
                                        // already knows the new child count when it opens the
                                        // group.
                                        houseManageListview.expandGroup(position);

                                    } else {
                                        // When the server returns no premises, the slot keeps
                                        // "child" as null, so the next tap on the group sends the
                                        // request again.
                                        showCustomToast("没有更多数据了");
                                    }
                                } else if (object.has("message")) {
                                    // Without a body, the server's own message text is shown if
                                    // there is one; otherwise a generic toast appears.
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
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        showCustomToast("获取数据失败");
                    }
                });
    }


    @OnClick(R.id.close_button)
    public void onViewClicked(View view) {
        // Only the close button is wired to this handler, and it ends the activity.
        switch (view.getId()) {
            case R.id.close_button:
                finish();
                break;
        }
    }


    /**
     * Maps each mapList entry to one group and the entries of its "child" list to that group's
     * children. It holds no data of its own and must be notified after mapList changes.
     */
    class MyAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return mapList.size();
        }

        @Override
        public int getChildrenCount(final int groupPosition) {

            // A null "child" yields zero children, so an unloaded group opens to nothing; with a
            // list of four premises the group reports 4.
            List<HouseManageChildBean> premisesRoomCountLists = (List<HouseManageChildBean>) mapList.get(groupPosition).get("child");
            if (null != premisesRoomCountLists && premisesRoomCountLists.size() > 0) {
                return premisesRoomCountLists.size();
            }
            return 0;
        }

        @Override
        public HouseManageBean getGroup(int groupPosition) {
            // Returns the entry's "main" bean, or null when the entry has none; getGroupView
            // checks for null before filling the row.
            HouseManageBean houseManageBean = (HouseManageBean) mapList.get(groupPosition).get("main");
            if (houseManageBean == null) {
                houseManageBean = null;
            }
            return houseManageBean;
        }

        @Override
        public HouseManageChildBean getChild(final int groupPosition, int childPosition) {
            // Returns null when the group has no loaded list; getChildView then sets only the row
            // number and leaves the name and count as they were.
            List<HouseManageChildBean> premisesRoomCountLists = (List<HouseManageChildBean>) mapList.get(groupPosition).get("child");
            if (null != premisesRoomCountLists && premisesRoomCountLists.size() > 0) {
                return premisesRoomCountLists.get(childPosition);
            }
            return null;
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are just the positions, so group 2 has id 2 and child 0 of any group has id 0.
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
        public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {

            final HouseManageBean item = getGroup(groupPosition);
            // A row view is inflated only when no recycled one is offered. Its ViewHolder is
            // stored as the tag so that later binds reuse the TextViews already looked up.
            if (convertView == null) {
                convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.key_borrow_premises_group_item, parent, false);
                convertView.setTag(new ViewHolder(convertView));
            }
            final ViewHolder holder = (ViewHolder) convertView.getTag();

            if (null != item) {

                // An empty name leaves the TextView's current text unchanged.
                if (!TextUtils.isEmpty(item.getName())) {
                    holder.houseManageItemName.setText(item.getName());
                }

                // A non-zero count is drawn as an underlined blue number and made tappable. Zero
                // is drawn as a plain "0" with its listener removed, so a recycled row whose count
                // was tappable before does not keep that listener.
                if (0 != item.getBorrowCount()) {
                    holder.houseManageItemBorrowCnt.setText(Html.fromHtml("<font color=#5599e5 ><u>" + item.getBorrowCount() + "</u></font>"));
                    holder.houseManageItemBorrowCnt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Rapid repeated taps are filtered by UIUtil.isFastDoubleClick; only a
                            // tap it accepts starts the record screen.
                            if (!UIUtil.isFastDoubleClick()) {
                                Intent intent = new Intent(context, KeyBorrowMgrAllRecordActivity.class);
                                // The record screen receives the area's id under "areaId"; child
                                // rows pass "premisesId" instead.
                                intent.putExtra("areaId", item.getId());
                                startActivity(intent);
                            }

                        }
                    });

                } else {
                    holder.houseManageItemBorrowCnt.setText("0");
                    holder.houseManageItemBorrowCnt.setOnClickListener(null);

                }

            }
            // The row listener is replaced on every bind and captures this bind's item and
            // groupPosition, so a recycled view always acts on the group it currently shows.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Groups with no bean or with an empty id ignore taps, since the premises
                    // request needs the id as areaId.
                    if (null != item && !TextUtils.isEmpty(item.getId())) {
                        boolean isExpand = houseManageListview.isGroupExpanded(groupPosition);
                        if (isExpand) {
                            houseManageListview.collapseGroup(groupPosition);
                        } else {

                            // 子列表未加载时先请求，已加载则直接展开
                            List<Premises> employeelist = (List<Premises>) mapList.get(groupPosition).get("child");
                            // null means the premises were never fetched (or the last fetch
                            // returned none), so the request runs and expands the group itself
                            // when it succeeds. Otherwise the stored list is shown at once without
                            // a new request.
                            if (null == employeelist) {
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

        @Override
        public View getChildView(int groupPosition, int childPosition, final boolean isLastChild, View convertView, ViewGroup parent) {

            final HouseManageChildBean item = getChild(groupPosition, childPosition);
            if (convertView == null) {
                convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.key_borrow_premises_child_item, parent, false);
                convertView.setTag(new ChildViewHolder(convertView));
            }
            final ChildViewHolder holder = (ChildViewHolder) convertView.getTag();
            // The row number is 1-based: childPosition 0 shows "1" and childPosition 3 shows "4".
            holder.houseManageItemChildId.setText((childPosition + 1) + "");

            if (null != item) {
                if (!TextUtils.isEmpty(item.getName())) {
                    holder.houseManageItemChildName.setText(item.getName());
                }
                // Same rule as the group row: a non-zero count becomes a link to the record screen
                // carrying this premises' id, and zero shows "0" with no listener.
                if (0 != item.getBorrowCount()) {
                    holder.houseManageItemChildBorrowCnt.setText(Html.fromHtml("<font color=#5599e5 ><u>" + item.getBorrowCount() + "</u></font>"));
                    holder.houseManageItemChildBorrowCnt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, KeyBorrowMgrAllRecordActivity.class);
                            intent.putExtra("premisesId", item.getId());
                            startActivity(intent);
                        }
                    });
                } else {
                    holder.houseManageItemChildBorrowCnt.setText("0");
                    holder.houseManageItemChildBorrowCnt.setOnClickListener(null);

                }
            }

            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, final int childPosition) {
            // Child rows are reported as selectable, so the list view treats taps on them as child
            // clicks.
            return true;
        }

        /**
         * Holds the group row's name and count views, which ButterKnife.bind fills in the
         * constructor.
         */
        class ViewHolder {
            @Bind(R.id.house_manage_item_name)
            TextView houseManageItemName;
            @Bind(R.id.house_manage_item_borrow_count)
            TextView houseManageItemBorrowCnt;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

        /**
         * Holds the child row's number, name and count views, which ButterKnife.bind fills in the
         * constructor.
         */
        class ChildViewHolder {
            @Bind(R.id.house_manage_item_child_id)
            TextView houseManageItemChildId;
            @Bind(R.id.house_manage_item_child_name)
            TextView houseManageItemChildName;
            @Bind(R.id.house_manage_item_child_borrow_count)
            TextView houseManageItemChildBorrowCnt;

            ChildViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }


    }


}
