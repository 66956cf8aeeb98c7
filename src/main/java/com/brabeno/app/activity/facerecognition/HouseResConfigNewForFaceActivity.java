/*
 * Shows room counts for each area, fetched from a face-photo count service, in an expandable list
 * with a search popup under the title bar. Each resume rebuilds the adapter and the popup, then
 * sends a GET request whose JSON body becomes one map per area in mapList. The inner adapter reads
 * only mapList, so the list changes only when that request refills it and calls
 * notifyDataSetChanged. Group rows show an area's counts and toggle expansion. Child rows show one
 * premises' counts and open PremisesConfigActivity for it, while the member type passed in by the
 * launching intent only picks the title text.
 */
package com.brabeno.app.activity.facerecognition;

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
import com.brabeno.app.activity.CollegeApartment.manageCofig.PremisesConfigActivity;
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

public class HouseResConfigNewForFaceActivity extends NormalActivity {
    @Bind(com.brabeno.app.sxsfdx.R.id.left_button)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.txt_title_layout)
    LinearLayout txtTitleLayout;
    @Bind(R.id.house_res_search)
    ImageButton houseResSearch;
    @Bind(R.id.house_res_listview)
    ExpandableListView houseResListview;

    /**
     * A new adapter is created on every resume, so this reference always points to the one
     * currently attached to houseResListview.
     */
    private MyAdapter adapter;

    private TextView tv_searchStart;
    private EditText et_searchNo, et_searchName;
    private PopupWindow popupWindow;
    /**
     * Read once in onCreate, with a default of 0 when the intent has no extra, and used only by
     * initVeiws to choose the title.
     */
    int memberType;

    private List<AreaPremisesRoomCountList> areaPremisesRoomCountLists = new ArrayList<>();
    /**
     * One map per area: the "main" key holds the AreaPremisesRoomCountList and the "child" key
     * holds that area's premises list or null. The adapter uses this list as its only data source.
     */
    private List<Map<String, Object>> mapList = new ArrayList<Map<String, Object>>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_res_config_for_face_layout);
        ButterKnife.bind(this);
        // A missing extra gives 0, which takes the same title branch as an explicit 0.
        memberType = getIntent().getIntExtra("memberType", 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // All three steps run on every resume, not once. Returning from PremisesConfigActivity
        // therefore rebuilds the views and popup and fetches the counts again.
        initVeiws();
        initSearchPop();
        getHouseResList();
    }

    private void initVeiws() {
        // Only 0, 1, 3 and 4 set a title. Any other value, such as 2, leaves the text the layout
        // already had.
        switch (memberType) {
            case 0:
                titleTxt.setText("学生");
                break;
            case 1:
                titleTxt.setText("教工");
                break;
            case 3:
                titleTxt.setText("校友");
                break;
            case 4:
                titleTxt.setText("家属");
                break;
        }
        adapter = new MyAdapter();
        // Setting a fresh adapter drops the expanded state of the previous one.
        houseResListview.setAdapter(adapter);
    }

    @Override
    @OnClick({com.brabeno.app.sxsfdx.R.id.left_button, R.id.house_res_search})
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case com.brabeno.app.sxsfdx.R.id.left_button:
                finish();
                break;
            case R.id.house_res_search:
                // The popup is created in initSearchPop during onResume, so this guard only
                // matters for a click before the first resume completes.
                if (popupWindow == null) {
                    return;
                }
                if (!popupWindow.isShowing()) {
                    // The popup is made focusable only while it is shown, so that its EditTexts
                    // can take keyboard input. It is set back to non-focusable when dismissed.
                    popupWindow.setFocusable(true);
                    popupWindow.showAsDropDown(findViewById(R.id.house_manage_title_layout));
                } else {
                    popupWindow.setFocusable(false);
                    popupWindow.dismiss();
                }
                break;
            // This case is reached through tv_searchStart, which initSearchPop registers with this
            // activity as its listener. It closes the popup and returns.
            case R.id.house_manage_search_pop_start_search:
                String searchNoStr = et_searchNo.getText().toString().trim();
                if (popupWindow != null) {
                    popupWindow.dismiss();
                    return;
                }
                break;
        }

    }

    private void initSearchPop() {
        // The popup and its fields are rebuilt on each resume, and the new popup replaces the
        // previous reference.
        View popupWindowView = LayoutInflater.from(this).inflate(R.layout.house_manage_search_pop_layout, null);
        popupWindow = new PopupWindow(popupWindowView,
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(false);
        // Giving the popup a background drawable, together with setOutsideTouchable, lets a touch
        // outside the popup close it on older Android versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        et_searchNo = (EditText) popupWindowView.findViewById(R.id.house_manage_search_pop_room_number);
        et_searchNo.setHint("楼宇名称");
        et_searchName = (EditText) popupWindowView.findViewById(R.id.house_manage_search_pop_member_name);
        tv_searchStart = (TextView) popupWindowView.findViewById(R.id.house_manage_search_pop_start_search);
        tv_searchStart.setOnClickListener(this);

    }

    /**
     * 获取各区域楼宇房间统计列表
     */
    private void getHouseResList() {
        // The progress indicator started here is stopped in both callbacks, whatever the outcome.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        // The request is built from the static AppConstants.USERINFO and TOKENINFO, so both must
        // already be filled in, or getId and getTokenId cannot be called.
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);

        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, "http://app.example:8080/api/app/face/member/photo/count/premises", params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            JSONObject object = new JSONObject(result);
                            // A missing code or a code other than 200 changes nothing and shows no
                            // message; only the progress indicator is stopped.
                            if (object.has("code") && object.optInt("code") == 200) {
                                if (object.has("body")) {
                                    JSONArray array = object.getJSONArray("body");
                                    List<AreaPremisesRoomCountList> areaPremisesRoomCountLists =
                                            JSONBuilder.getBuilder().jsonToObjects(array.toString(), AreaPremisesRoomCountList.class);
                                    // mapList is cleared only when at least one area is parsed. An
                                    // empty or unparsable body keeps the rows from the previous
                                    // load, and the refresh below shows them unchanged.
                                    if (areaPremisesRoomCountLists != null && areaPremisesRoomCountLists.size() > 0) {
                                        mapList.clear();
                                        for (AreaPremisesRoomCountList areaPremisesRoomCountList : areaPremisesRoomCountLists) {
                                            Map<String, Object> map = new HashMap<String, Object>();
                                            map.put("main", areaPremisesRoomCountList);
                                            // Every area is stored with a null child list, so its
                                            // child count is 0 and its row does not expand on a
                                            // click.
                                            map.put("child", null);
                                            mapList.add(map);
                                        }

                                    }
                                    adapter.notifyDataSetChanged();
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

    class MyAdapter extends BaseExpandableListAdapter {
        @Override
        public int getGroupCount() {
            return mapList.size();
        }

        @Override
        public int getChildrenCount(int groupPositon) {
            Map<String, Object> map = mapList.get(groupPositon);
            List<PremisesRoomCountList> premisesRoomCountLists = (List<PremisesRoomCountList>) map.get("child");
            // A null or empty child list gives 0. For example, an area stored as "child" null
            // reports no children, so the list draws no child rows under it.
            return premisesRoomCountLists != null && premisesRoomCountLists.size() > 0 ?
                    premisesRoomCountLists.size() : 0;
        }

        @Override
        public AreaPremisesRoomCountList getGroup(int groupPositon) {
            Map<String, Object> map = mapList.get(groupPositon);
            AreaPremisesRoomCountList areaPremisesRoomCountList = (AreaPremisesRoomCountList) map.get("main");
            return areaPremisesRoomCountList;
        }

        @Override
        public PremisesRoomCountList getChild(int groupPosition, int childPosition) {
            Map<String, Object> map = mapList.get(groupPosition);
            List<PremisesRoomCountList> premisesRoomCountLists = (List<PremisesRoomCountList>) map.get("child");
            // With a null or empty child list this returns null, and getChildView then leaves the
            // reused row's text as it was.
            PremisesRoomCountList premisesRoomCountList = premisesRoomCountLists != null && premisesRoomCountLists.size() > 0 ?
                    premisesRoomCountLists.get(childPosition) : null;
            return premisesRoomCountList;
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are just positions, even though hasStableIds returns true, so any reordering of
            // mapList changes which item an id refers to.
            return (long) groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return (long) childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        @Override
        public View getGroupView(final int groupPosition, boolean exPandStatus, View convertView, ViewGroup parent) {
            final AreaPremisesRoomCountList areaPremisesRoomCountList = getGroup(groupPosition);
            // A reused row already carries its MainViewHolder as its tag, so it is inflated and
            // bound only the first time.
            if (convertView == null) {
                convertView = LayoutInflater.from(HouseResConfigNewForFaceActivity.this).inflate(R.layout.house_res_list_item,
                        parent, false);
                MainViewHolder mainViewHolder = new MainViewHolder(convertView);
                convertView.setTag(mainViewHolder);
            }
            MainViewHolder mainViewHolder = (MainViewHolder) convertView.getTag();
            if (areaPremisesRoomCountList != null) {
                // An empty area name leaves whatever name the reused row showed before, while the
                // three counts are always rewritten.
                if (!TextUtils.isEmpty(areaPremisesRoomCountList.getAreaName())) {
                    mainViewHolder.name.setText(areaPremisesRoomCountList.getAreaName());
                }
                mainViewHolder.roomCount.setText("" + areaPremisesRoomCountList.getAllRoomCount());
                mainViewHolder.hostelCount.setText("" + areaPremisesRoomCountList.getStudentRoomCount());
                mainViewHolder.emptyCount.setText("" + areaPremisesRoomCountList.getEmptyRoomCount());
            }
            // A new listener is attached on every bind, so the captured groupPosition and area
            // always match the row's current position.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UIUtil.isFastDoubleClick()) {
                        return;
                    }
                    if (areaPremisesRoomCountList == null) {
                        return;
                    }
                    // An expanded group is collapsed. A collapsed group is expanded only if its
                    // child list is non-null, so every area loaded by getHouseResList, whose child
                    // list is null, stays collapsed.
                    boolean isExpand = houseResListview.isGroupExpanded(groupPosition);
                    if (isExpand) {
                        houseResListview.collapseGroup(groupPosition);
                        return;
                    } else {
                        Map<String, Object> map = mapList.get(groupPosition);
                        List<Premises> employeelist = (List<Premises>) map.get("child");
                        if (employeelist != null) {
                            notifyDataSetChanged();
                            houseResListview.expandGroup(groupPosition);
                        }
                    }
                }
            });
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, final int childPositon, boolean isLastChild, View convertView,
                                 ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(HouseResConfigNewForFaceActivity.this).inflate(R.layout.house_res_list_child_item,
                        parent, false);
                ViewHolder viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            }
            ViewHolder viewHolder = (ViewHolder) convertView.getTag();
            final PremisesRoomCountList item = getChild(groupPosition, childPositon);
            if (item != null) {
                // Rows are numbered from 1. For example, childPositon 0 shows "1" and childPositon
                // 4 shows "5".
                viewHolder.no.setText("" + (childPositon + 1));
                if (!TextUtils.isEmpty(item.getPremisesName())) {
                    viewHolder.name.setText(item.getPremisesName());
                }
                viewHolder.roomCount.setText("" + item.getAllRoomCount());
                viewHolder.hostelCount.setText("" + item.getStudentRoomCount());
                viewHolder.emptyCount.setText("" + item.getEmptyRoomCount());
            }
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UIUtil.isFastDoubleClick()) {
                        return;
                    }
                    Intent intent = new Intent(HouseResConfigNewForFaceActivity.this, PremisesConfigActivity.class);
                    // The premises for this row is passed under the "item" key for
                    // PremisesConfigActivity to read.
                    intent.putExtra("item", item);
                    startActivity(intent);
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
     * Toggles one group from the state the caller gives: true collapses it and false expands it.
     * Positions at or past the group count are ignored; with 5 groups, position 2 with true
     * collapses group 2, and position 5 does nothing.
     */
    private void openPositionListViewChild(boolean isexPand, int position) {
        if (isexPand) {
            if (position < adapter.getGroupCount()) {
                houseResListview.collapseGroup(position);
            }
        } else {
            if (position < adapter.getGroupCount()) {
                houseResListview.expandGroup(position);
            }
        }
    }

    private void openListViewChild() {
        // Expands every group currently counted by the adapter, in order.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            houseResListview.expandGroup(i);
        }
    }
}
