/*
 * Shows an expandable list of areas (groups) and their premises (children), with room, bed and
 * occupant counts and an occupancy percentage for each row. onCreate binds the views, creates the
 * adapter, requests the area list and builds a search popup. mapList holds one map per group:
 * "main" is the area bean, and "child" stays null until that group's premises are fetched. Tapping
 * a group row collapses it, expands children already loaded, or calls getPremisesList, which
 * replaces that group's map and expands the group. MyAdapter reads mapList directly, so every
 * change to it is followed by notifyDataSetChanged.
 */
package com.brabeno.app.activity.CollegeApartment.retreatRoom;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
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
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseManageBean;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseManageChildBean;
import com.brabeno.app.activity.CollegeApartment.changeRoom.ChangeRoomHouseThingSearchActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Premises;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 离寝处理
 */

public class RetreatRoomActivity extends NormalActivity {

    /**
     * The annotated fields are filled by ButterKnife.bind in onCreate and are null before that
     * call.
     */
    @Bind(R.id.close_button)
    ImageButton mCloseButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView mTitleTxt;
    @Bind(R.id.titleTxt_bottom)
    TextView mTitleTxtBottom;
    @Bind(R.id.txt_title_layout)
    LinearLayout mTxtTitleLayout;
    @Bind(R.id.house_manage_search)
    LinearLayout mHouseManageSearch;
    @Bind(R.id.house_manage_title_layout)
    RelativeLayout mHouseManageTitleLayout;
    @Bind(R.id.house_manage_listview)
    ExpandableListView mHouseManageListview;
    /**
     * Created in initViews. Both request callbacks call notifyDataSetChanged on it, so it must
     * exist before any response is handled.
     */
    private MyAdapter adapter;
    /**
     * Assigned only in initSearchPop, from the popup's inflated layout, not from the activity
     * layout.
     */
    private EditText et_searchNo, et_searchName;
    private TextView tv_searchStart;

    /**
     * Indexed by group position. Each entry maps "main" to a HouseManageBean and "child" to a
     * List<HouseManageChildBean>, or to null while that group's children are not loaded.
     */
    private List<Map<String, Object>> mapList = new ArrayList<>();
    private PopupWindow popupWindow;

    /**
     * The order matters: bind needs the views from setContentView, and initViews creates the
     * adapter that the data request's callbacks notify.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.retreat_room_layout);
        ButterKnife.bind(this);
        initViews();
        getHouseManageData();
        initSearchPop();
    }

    /**
     * Builds the search popup: full width, content height, closable by touching outside. It does
     * not take focus.
     */
    private void initSearchPop() {
        View view = LayoutInflater.from(this).inflate(R.layout.house_manage_search_pop_layout, null);
        popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);// 设置外边可点击
        popupWindow.setFocusable(false);// 设置弹出窗口不需要焦点
        popupWindow.setBackgroundDrawable(new BitmapDrawable());//设置透明背景

        et_searchNo = (EditText) view.findViewById(R.id.house_manage_search_pop_room_number);
        // The hint asks for a person's name. onClick checks only this field before closing the
        // popup.
        et_searchNo.setHint("请输入想要搜索的人员姓名");
        et_searchName = (EditText) view.findViewById(R.id.house_manage_search_pop_member_name);
        tv_searchStart = (TextView) view.findViewById(R.id.house_manage_search_pop_start_search);
        // The activity is the listener. onClick identifies this view by reference comparison
        // against tv_searchStart.
        tv_searchStart.setOnClickListener(this);
    }

    /**
     * Requests the area list with userId, collegeId and tokenId from AppConstants. showProcess is
     * paired with stopProcess in both callbacks.
     */
    private void getHouseManageData() {
        showProcess();
        String mySendNoteUrl = "http://app.example:8080/api/app/houseManage/getAreaRateList";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                stopProcess();
                try {
                    String res = responseInfo.result.toString();
                    Logs.log("获取工作安排回复列表all**************************" + res);
                    JSONObject jsonObject = new JSONObject(res);
                    // Only read after "code" is found. A response without a "code" key skips all
                    // handling and shows nothing.
                    int resultCode = 500;
                    if (jsonObject.has("code")) {
                        resultCode = jsonObject.optInt("code");
                        if (resultCode == 200) {//获取成功
                            if (jsonObject.has("body")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("body");
                                List<HouseManageBean> housemanageBeanList = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), HouseManageBean.class);
                                if (housemanageBeanList != null && housemanageBeanList.size() > 0) {
                                    // mapList is cleared only when the new list is non-empty, so
                                    // an empty body keeps the groups already shown while the
                                    // adapter is still notified.
                                    mapList.clear();
                                    for (HouseManageBean houseManageBean : housemanageBeanList) {
                                        Map<String, Object> map = new HashMap<>();
                                        map.put("main", houseManageBean);
                                        // A null child marks the group as not yet loaded. The
                                        // group click handler uses it to decide whether to fetch
                                        // the premises.
                                        map.put("child", null);
                                        mapList.add(map);
                                    }
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                // Reached when code is 200 but there is no "body" key. Any other
                                // code ends silently.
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
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }

    /**
     * Fetches the premises of one area, using the group bean's id as areaId. groupPosition is
     * captured when the request starts and is used as the mapList index when the response arrives.
     */
    private void getPremisesList(final int groupPosition, final HouseManageBean houseManageBean) {
        showProcess();
        String mySendNoteUrl = "http://app.example:8080/api/app/houseManage/getPremisesRateList";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("areaId", houseManageBean.getId());
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {

                try {
                    String res = responseInfo.result.toString();
                    JSONObject jsonObject = new JSONObject(res);
                    int resultCode = 500;
                    if (jsonObject.has("code")) {
                        resultCode = jsonObject.optInt("code");
                        if (resultCode == 200) {//获取成功
                            if (jsonObject.has("body")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("body");
                                List<HouseManageChildBean> childBeanList = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), HouseManageChildBean.class);
                                if (childBeanList != null && childBeanList.size() > 0) {
                                    // A new map replaces the old entry rather than mutating it.
                                    // The same bean is kept under "main", and the children are
                                    // stored under "child".
                                    Map<String, Object> map = new HashMap<>();
                                    map.put("main", houseManageBean);
                                    map.put("child", childBeanList);
                                    mapList.set(groupPosition, map);
                                    // The adapter is notified before expandGroup so the list sees
                                    // the new children count when it expands. For example, 3
                                    // premises give getChildrenCount 3 instead of 0.
                                    adapter.notifyDataSetChanged();
                                    mHouseManageListview.expandGroup(groupPosition);
                                } else {
                                    // With an empty child list the entry keeps child null, so the
                                    // next tap on this group requests the premises again.
                                    showCustomToast("没有更多数据了");
                                }
                            } else if (jsonObject.has("message")) {
                                // A missing body falls back to the server's "message" text when
                                // one is present.
                                showCustomToast(jsonObject.getString("message"));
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
                // stopProcess runs here again after the try/catch, so the progress indicator is
                // stopped on every path through onSuccess.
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
     * The bottom title is set only when the user, their college and the college name are all
     * present. Otherwise the layout's own text stays.
     */
    private void initViews() {
        if (AppConstants.USERINFO != null
                && AppConstants.USERINFO.getCollege() != null
                && !TextUtils.isEmpty(AppConstants.USERINFO.getCollege().getXxmc())) {
            String name = AppConstants.USERINFO.getCollege().getXxmc();
            mTitleTxtBottom.setText(name);
        }
        mCloseButton.setOnClickListener(this);
        mHouseManageSearch.setOnClickListener(this);
        adapter = new MyAdapter();
        // Attached while mapList is still empty, so the list shows no groups until
        // getHouseManageData succeeds.
        mHouseManageListview.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        if (v == mCloseButton) {
            finish();
        } else if (v == mHouseManageSearch) {
            // Opens the search screen with a "type" extra of 2.
            startActivity(new Intent(RetreatRoomActivity.this, ChangeRoomHouseThingSearchActivity.class).putExtra("type", 2));
        } else if (v == tv_searchStart) {
            String searchNumber = et_searchNo.getText().toString().trim();
            String searchName = et_searchName.getText().toString().trim();
            // Only searchNumber is tested. When it is empty, the toast is shown and the popup
            // stays open. Otherwise the popup is dismissed.
            if (TextUtils.isEmpty(searchNumber)) {
                showCustomToast("人员姓名不能同时为空,请输入");
            } else if (popupWindow != null) {
                popupWindow.setFocusable(false);
                popupWindow.dismiss();
            }
        }
    }

    /**
     * Toggles one group: an expanded group is collapsed, and a collapsed one is expanded. A
     * position at or above the group count is ignored; with 3 groups, position 3 changes nothing.
     */
    private void openPositionListViewChild(boolean isexPand, int expandPosition) {
        if (isexPand) {
            if (expandPosition < adapter.getGroupCount()) {
                mHouseManageListview.collapseGroup(expandPosition);
            }
        } else {
            if (expandPosition < adapter.getGroupCount()) {
                mHouseManageListview.expandGroup(expandPosition);
            }
        }
    }

    /**
     * Groups whose "child" is still null report 0 children, so expanding them shows no rows
     * beneath.
     */
    private void openListViewChild() {
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            mHouseManageListview.expandGroup(i);
        }
    }

    /**
     * Serves mapList to the ExpandableListView. Group and child ids are their positions, so an id
     * names a slot in mapList, not a particular bean.
     */
    class MyAdapter extends BaseExpandableListAdapter {

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        @Override
        public HouseManageChildBean getChild(int groupPosition, int childPosition) {
            // The unchecked cast relies on "child" holding only null or a
            // List<HouseManageChildBean>. It returns null for a null or empty list; otherwise
            // childPosition goes to List.get unchecked.
            List<HouseManageChildBean> premisesRoomCountLists = (List<HouseManageChildBean>) mapList.get(groupPosition).get("child");
            return premisesRoomCountLists == null || premisesRoomCountLists.size() <= 0 ? null : premisesRoomCountLists.get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            // The list asks only for child positions below getChildrenCount, which is 0 for an
            // unloaded group, so item is normally non-null here.
            final HouseManageChildBean item = getChild(groupPosition, childPosition);
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.house_manage_child_item, parent, false);
                // The holder is created only for a freshly inflated row and is stored as the tag.
                // Recycled rows reuse it through getTag.
                convertView.setTag(new ChildViewHolder(convertView));
            }
            ChildViewHolder holder = (ChildViewHolder) convertView.getTag();
            // One-based numbering: childPosition 0 shows "1".
            holder.houseManageItemChildId.setText("" + (childPosition + 1));
            //展示数据
            if (item != null) {
                // An empty name leaves the text view as it was instead of clearing it.
                if (!TextUtils.isEmpty(item.getName())) {
                    holder.houseManageItemChildName.setText(item.getName());
                }
                holder.houseManageItemChildSushenumber.setText("" + item.getRoomCount());
                holder.houseManageItemChildChuangnumber.setText("" + item.getBedCount());
                holder.houseManageItemChildRuzhunumber.setText("" + item.getPersonCount());
                // A zero bed count shows "0.0%". Without this check the double division would give
                // Infinity or NaN, which new BigDecimal(double) rejects with
                // NumberFormatException.
                if (item.getBedCount() != 0) {
                    // The rate is persons times 100 divided by beds, rounded half-up to two
                    // decimals. For example, 7 persons and 9 beds give 700 / 9 = 77.777…, shown as
                    // "77.78%". doubleValue drops trailing zeros, so 1 of 2 beds shows "50.0%".
                    BigDecimal bd = new BigDecimal((double) (item.getPersonCount() * 100) / (double) item.getBedCount());
                    holder.houseManageItemChildRuzhurate.setText(bd.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "%");
                } else {
                    holder.houseManageItemChildRuzhurate.setText("0.0%");
                }
            }
            // A new listener is set on every bind so that it captures this row's item. It replaces
            // the listener left by the row's earlier use.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the floor list for this premises, passing its id, the bean itself and
                    // this activity's TAG as extras.
                    startActivity(new Intent(RetreatRoomActivity.this, RetreatRoomPremisesFloorList.class).putExtra("premisesId", item.getId()).putExtra("item", item).putExtra("TAG", TAG));
                }
            });

            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // 0 for a null or empty list is what keeps unloaded groups from showing children when
            // expanded.
            List<HouseManageChildBean> premisesRoomCountLists = (List<HouseManageChildBean>) mapList.get(groupPosition).get("child");
            return premisesRoomCountLists == null || premisesRoomCountLists.size() <= 0 ? 0 : premisesRoomCountLists.size();
        }

        @Override
        public HouseManageBean getGroup(int groupPosition) {
            HouseManageBean houseManageBean = (HouseManageBean) mapList.get(groupPosition).get("main");
            // Returns the "main" bean, or null when the map holds none. getGroupView and its click
            // handler both test for null.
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
            final HouseManageBean item = getGroup(groupPosition);
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.house_manage_item, parent, false);
                convertView.setTag(new ViewHolder(convertView));
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            //展示数据
            if (item != null) {
                if (!TextUtils.isEmpty(item.getName())) {
                    holder.houseManageItemName.setText(item.getName());
                }
                holder.houseManageItemSushenumber.setText("" + item.getRoomCount());
                holder.houseManageItemChuangnumber.setText("" + item.getBedCount());
                holder.houseManageItemRuzhunumber.setText("" + item.getPersonCount());
                if (item.getBedCount() != 0) {
                    BigDecimal bd = new BigDecimal((double) (item.getPersonCount() * 100) / (double) item.getBedCount());
                    holder.houseManageItemRuzhurate.setText(bd.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "%");
                } else {
                    holder.houseManageItemRuzhurate.setText("0.0%");
                }
            }
            // The row's own click listener handles the click, so expanding and collapsing are done
            // here rather than by the list's default group click.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without an id there is no areaId for getPremisesList, so the tap is ignored.
                    if (item == null || TextUtils.isEmpty(item.getId())) {
                        return;
                    }
                    boolean isExpand = mHouseManageListview.isGroupExpanded(groupPosition);
                    if (isExpand) {
                        mHouseManageListview.collapseGroup(groupPosition);
                    } else {
                        // Only the null test matters here: a non-null "child" means the premises
                        // were loaded before, so the group expands without a new request.
                        List<Premises> employeelist = (List<Premises>) mapList.get(groupPosition).get("child");
                        if (employeelist == null) {
                            // getPremisesList expands the group itself once its children arrive.
                            getPremisesList(groupPosition, item);
                        } else {
                            adapter.notifyDataSetChanged();
                            mHouseManageListview.expandGroup(groupPosition);
                        }
                    }


                }
            });
            return convertView;
        }
        /**
         * Holds a group row's five TextViews. The constructor binds them from the row view through
         * the matching ViewBinder.
         */
        class ViewHolder {
            @Bind(R.id.house_manage_item_name)
            TextView houseManageItemName;
            @Bind(R.id.house_manage_item_sushenumber)
            TextView houseManageItemSushenumber;
            @Bind(R.id.house_manage_item_chuangnumber)
            TextView houseManageItemChuangnumber;
            @Bind(R.id.house_manage_item_ruzhunumber)
            TextView houseManageItemRuzhunumber;
            @Bind(R.id.house_manage_item_ruzhurate)
            TextView houseManageItemRuzhurate;

            ViewHolder(View view) {
                ButterKnife.bind(this,view);
            }
        }
        /**
         * Holds a child row's six TextViews, including the one-based position label. It is bound
         * once per inflated child row.
         */
        class ChildViewHolder {
            @Bind(R.id.house_manage_item_child_id)
            TextView houseManageItemChildId;
            @Bind(R.id.house_manage_item_child_name)
            TextView houseManageItemChildName;
            @Bind(R.id.house_manage_item_child_sushenumber)
            TextView houseManageItemChildSushenumber;
            @Bind(R.id.house_manage_item_child_chuangnumber)
            TextView houseManageItemChildChuangnumber;
            @Bind(R.id.house_manage_item_child_ruzhunumber)
            TextView houseManageItemChildRuzhunumber;
            @Bind(R.id.house_manage_item_child_ruzhurate)
            TextView houseManageItemChildRuzhurate;

            ChildViewHolder(View view) {
                ButterKnife.bind(this,view);
            }
        }
    }

}
