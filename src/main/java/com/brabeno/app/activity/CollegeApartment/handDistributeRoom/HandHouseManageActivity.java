/*
 * Shows a two-level list: HouseManageBean groups, each holding HouseManageChildBean rows with
 * room, bed and person counts and an occupancy rate. Tapping a child row opens a per-item floor
 * screen. onCreate binds the views, sets up the title, creates the adapter, requests the group
 * list with a GET and builds the search popup. The response handler replaces the shared
 * manageBeanList and notifies MyAdapter, which reads that list directly for every count and row.
 * Group rows toggle their own expansion, and the search popup opens a search screen with the typed
 * room number and an optional name.
 */
package com.brabeno.app.activity.CollegeApartment.handDistributeRoom;

import android.content.Context;
import android.content.Intent;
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

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseManageBean;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseManageChildBean;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.HouseManageSearchActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手动分房界面
 */
public class HandHouseManageActivity extends NormalActivity {
    @Bind(R.id.close_button)
    ImageButton closeButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.titleTxt_bottom)
    TextView titleTxtBottom;
    @Bind(R.id.house_manage_location)
    ImageButton houseManageLocation;
    @Bind(R.id.house_manage_search)
    ImageButton houseManageSearch;
    @Bind(R.id.house_manage_listview)
    ExpandableListView houseManageListview;
    /**
     * Created in initViews. getHouseManageData's response handler dereferences it, so initViews
     * must run before that request is sent.
     */
    private MyAdapter adapter;
    /**
     * The popup widgets are assigned in initSearchPop. onClick reads the two EditTexts only after
     * tv_searchStart is clicked, and that button exists only inside the popup.
     */
    private EditText et_searchNo;
    private EditText et_searchName;
    private PopupWindow popupWindow;
    private TextView tv_searchStart;

    /**
     * Backing data for MyAdapter, shared by reference rather than copied. Changes here show up in
     * the list once notifyDataSetChanged is called. It starts empty, so no groups are drawn until
     * a request succeeds.
     */
    private List<HouseManageBean> manageBeanList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, because ButterKnife.bind looks up the annotated
        // ids in it.
        setContentView(R.layout.house_manage_layout);
        ButterKnife.bind(this);
        initTitle();
        // Runs before getHouseManageData because it creates the adapter that the response handler
        // notifies.
        initViews();
        getHouseManageData();
        initSearchPop();
    }

    private void initTitle() {
        titleTxt.setText("手动分房");
        // Hides the search and location header buttons; their click listeners are still registered
        // in initViews.
        houseManageSearch.setVisibility(View.GONE);
        houseManageLocation.setVisibility(View.GONE);
    }

    private void initSearchPop() {
        // Inflated with a null root, so the popup's size comes only from the PopupWindow
        // arguments: full width and content height.
        View popupWindowView = LayoutInflater.from(this).inflate(R.layout.house_manage_search_pop_layout, null);
        popupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Outside touches and focus let the popup's EditTexts take keyboard input, and let a tap
        // outside the popup dismiss it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        et_searchNo = (EditText) popupWindowView.findViewById(R.id.house_manage_search_pop_room_number);
        et_searchName = (EditText) popupWindowView.findViewById(R.id.house_manage_search_pop_member_name);
        tv_searchStart = (TextView) popupWindowView.findViewById(R.id.house_manage_search_pop_start_search);
        // The start button is routed to the activity's onClick, which tells it apart from the
        // header buttons by object identity.
        tv_searchStart.setOnClickListener(this);
    }


    /**
     * 获取舍管信息列表
     * GET请求
     */
    private void getHouseManageData() {
        // onSuccess calls stopProcess before parsing and onFailure calls it too, so the indicator
        // is hidden on both the success and the failure path.
        showProcess();
        String mySendNoteUrl = "http://social.example:8080/api/app/houseManage/getAreaRateList";
        RequestParams params = HttpTools.getRequestParams();
        // User, college and token come from global AppConstants state. USERINFO and TOKENINFO are
        // dereferenced directly, so they must already be set when this screen opens.
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl,
                params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        stopProcess();
                        try {
                            String result = responseInfo.result.toString();
                            Logs.log("获取工作安排回复列表all**************************" + result);
                            JSONObject object = new JSONObject(result);
                            // Only code 200 with a body array replaces the data. Any other code
                            // leaves the current list as it is and shows no message.
                            if (object.has("code")) {
                                if (object.optInt("code") == 200) {
                                    if (object.has("body")) {
                                        // Clearing first makes the new body fully replace the
                                        // earlier data. An empty array leaves the list empty, and
                                        // the adapter then shows no groups.
                                        manageBeanList.clear();
                                        JSONArray body = object.getJSONArray("body");
                                        for (int i = 0; body != null && body.length() > 0 && i < body.length(); i++) {
                                            // Each element is read back as a JSON string and
                                            // mapped to a HouseManageBean, so server order becomes
                                            // group order.
                                            manageBeanList.add(JSONBuilder.getBuilder().jsonToObject(body.getString(i), HouseManageBean.class));
                                        }
                                        // Without this call the ExpandableListView keeps using the
                                        // old group count.
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        // A 200 response without a body keeps the current list and
                                        // only shows a toast.
                                        showCustomToast("没有更多数据了");
                                    }

                                }

                            }
                        } catch (JSONException e) {
                            // Reached when the result is not a JSON object or body is not an
                            // array. The error is only printed; no toast is shown.
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        // A network or HTTP failure leaves the list unchanged and shows a failure
                        // toast.
                        showCustomToast("获取数据失败");
                    }
                });

    }

    private void initViews() {
        //显示学校信息
        if (AppConstants.USERINFO != null && AppConstants.USERINFO.getCollege() != null && !TextUtils.isEmpty(AppConstants.USERINFO.getCollege().getXxmc())) {
            String name = AppConstants.USERINFO.getCollege().getXxmc();
            titleTxtBottom.setText(name);
        }
        // The activity handles all three buttons itself; onClick tells them apart by comparing
        // view references.
        closeButton.setOnClickListener(this);
        houseManageLocation.setOnClickListener(this);
        houseManageSearch.setOnClickListener(this);

        // The adapter is attached while manageBeanList is still empty; groups appear once the
        // response handler notifies it.
        adapter = new MyAdapter();
        houseManageListview.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        if (v == closeButton) {
            finish();
        } else if (v == houseManageLocation) {

        } else if (v == houseManageSearch) {
            if (popupWindow != null) {
                // Toggles the popup: it shows below the title container when hidden and is
                // dismissed when showing. Focus is switched with it so that the keyboard is
                // released on dismiss.
                if (!popupWindow.isShowing()) {
                    popupWindow.setFocusable(true);
                    popupWindow.showAsDropDown(findViewById(R.id.house_manage_title_layout));
                } else {
                    popupWindow.setFocusable(false);
                    popupWindow.dismiss();
                }
            }

        } else if (v == tv_searchStart) {//搜索开始
            // Both inputs are trimmed, so input of only spaces counts as empty.
            String no = et_searchNo.getText().toString().trim();
            String name = et_searchName.getText().toString().trim();
            // The room number is required and the name is optional.
            if (TextUtils.isEmpty(no)) {
                showCustomToast("房间号不能同时为空,请输入");
            } else {
                // The name extra is added only when text was typed, so the search screen finds it
                // absent rather than empty.
                if (TextUtils.isEmpty(name)) {
                    startActivity(new Intent(this, HouseManageSearchActivity.class)
                            .putExtra("number", no));
                } else {
                    startActivity(new Intent(this, HouseManageSearchActivity.class)
                            .putExtra("name", name)
                            .putExtra("number", no));
                }
                // The popup is dismissed after the search screen is launched, so it is closed when
                // the user comes back.
                if (popupWindow != null) {
                    popupWindow.setFocusable(false);
                    popupWindow.dismiss();
                }
            }

        }
    }

    /**
     * 展开或收起指定列表
     *
     * @param isexPand
     */
    private void openPositionListViewChild(boolean isexPand, int expandPosition) {
        // isexPand is the group's state when its row was bound. True collapses the group and false
        // expands it, so a click flips the state shown. A position at or past getGroupCount is
        // ignored.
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
     * 展开所有列表
     */
    private void openListViewChild() {
        // Expands each group from 0 to getGroupCount minus 1 in order; with no data the loop does
        // nothing.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            houseManageListview.expandGroup(i);
        }

    }


    /**
     * Reads manageBeanList from the enclosing activity on every call, so counts and rows always
     * follow its current contents. Group ids are group positions and child ids are child
     * positions.
     */
    class MyAdapter extends BaseExpandableListAdapter {

        @Override
        public HouseManageChildBean getChild(int groupPosition, int childPosition) {
            // Returns null instead of indexing when the group's child list is null or empty.
            List<HouseManageChildBean> manageChildBeanList = manageBeanList.get(groupPosition).getPremisesRateList();
            if (manageChildBeanList != null && manageChildBeanList.size() > 0) {
                return manageChildBeanList.get(childPosition);
            }

            return null;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            final HouseManageChildBean item = getChild(groupPosition, childPosition);
            // A row is inflated only when no recycled view is offered. Its holder is kept in the
            // tag so that later binds skip the id lookups.
            if (convertView == null) {
                convertView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                        R.layout.house_manage_child_item, parent, false);
                convertView.setTag(new ChildViewHolder(convertView));
            }
            ChildViewHolder holder = (ChildViewHolder) convertView.getTag();
            // The index is 1-based within its group, so childPosition 0 shows "1".
            holder.houseManageItemChildId.setText((childPosition + 1) + "");
            // When item is null, only the index text is set for the row.
            if (item != null) {
                if (!TextUtils.isEmpty(item.getName())) {
                    holder.houseManageItemChildName.setText(item.getName());
                }
                holder.houseManageItemChildSushenumber.setText(item.getRoomCount() + "");
                holder.houseManageItemChildChuangnumber.setText(item.getBedCount() + "");
                holder.houseManageItemChildRuzhunumber.setText(item.getPersonCount() + "");
                // The person count is multiplied by 100 and widened to double before dividing.
                // With 7 persons and 9 beds this gives 700 / 9 = 77.777…, which setScale(2,
                // HALF_UP) makes 77.78, shown as "77.78%". doubleValue drops trailing zeros, so
                // 50.00 shows as "50.0%". Zero beds shows "0.0%" instead of dividing by zero.
                if (item.getBedCount() != 0) {
                    BigDecimal bd = new BigDecimal((double) (item.getPersonCount() * 100) / item.getBedCount());
                    holder.houseManageItemChildRuzhurate.setText(bd.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "%");
                } else {
                    holder.houseManageItemChildRuzhurate.setText("0.0%");
                }

            }
            // A new listener is attached on every bind, so the item it captures is always the one
            // this row shows. The item itself is put as an extra, so HouseManageChildBean must be
            // a type that Intent extras accept.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    startActivity(new Intent(HandHouseManageActivity.this, HandHouseManagePremisesFloorActivity.class)
                            .putExtra("premisesId", item.getId())
                            .putExtra("item",item));
                }
            });
            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Gives 0 for a null or empty child list, matching getChild's guard.
            List<HouseManageChildBean> manageChildBeanList = manageBeanList.get(groupPosition).getPremisesRateList();
            if (manageChildBeanList != null && manageChildBeanList.size() > 0) {
                return manageChildBeanList.size();
            }

            return 0;
        }

        @Override
        public HouseManageBean getGroup(int groupPosition) {
            // Returns null only when the list is empty; getGroupView then leaves the row's texts
            // unchanged.
            if (manageBeanList.size() > 0) {
                return manageBeanList.get(groupPosition);
            }
            return null;
        }

        @Override
        public int getGroupCount() {
            return manageBeanList.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
            final HouseManageBean item = getGroup(groupPosition);
            if (convertView == null) {
                convertView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                        R.layout.house_manage_item, parent, false);
                convertView.setTag(new ViewHolder(convertView));
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            if (item != null) {
                if (!TextUtils.isEmpty(item.getName())) {
                    holder.houseManageItemName.setText(item.getName());
                }
                holder.houseManageItemSushenumber.setText(item.getRoomCount() + "");
                holder.houseManageItemChuangnumber.setText(item.getBedCount() + "");
                holder.houseManageItemRuzhunumber.setText(item.getPersonCount() + "");
                // Uses the same rate formula as child rows, so a group and a child with equal
                // counts show the same percentage.
                if (item.getBedCount() != 0) {
                    BigDecimal bd = new BigDecimal((double) (item.getPersonCount() * 100) / item.getBedCount());
                    holder.houseManageItemRuzhurate.setText(bd.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "%");
                } else {
                    holder.houseManageItemRuzhurate.setText("0.0%");
                }

            }
            // The group row handles its own click. It toggles only when the group has a non-empty
            // id, and it passes the isExpanded value captured when the row was bound.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item != null && !TextUtils.isEmpty(item.getId())) {
                        openPositionListViewChild(isExpanded, groupPosition);
                    }
                }
            });
            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            // Ids are positions, so they stay stable only while manageBeanList keeps its order
            // between refreshes.
            return true;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Children are selectable; their taps are still handled by the listener set in
            // getChildView.
            return true;
        }

        /**
         * Holds the five text views of one group row. It is created once for each inflated row,
         * kept in the row's tag, and bound by ButterKnife in its constructor.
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
                ButterKnife.bind(this, view);
            }
        }

        /**
         * Holds the six text views of one child row, including the 1-based index view. It is
         * created once for each inflated row and reused through the tag.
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
                ButterKnife.bind(this, view);
            }
        }
    }


}
