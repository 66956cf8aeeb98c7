/*
 * Shows per-area figures as an expandable list, where each group is a HouseManageBean and its
 * children are the beans in its premises rate list, each row with room, bed and person counts and
 * a persons-per-bed percentage. onCreate binds views, reads the name and TAG extras, attaches the
 * adapter, starts one GET request whose callback refills the shared manageBeanList and notifies
 * the adapter, and prepares two popups. The location button toggles a four-item menu that launches
 * other screens, and the search button toggles a popup that starts a room search. Tapping a child
 * row opens the floor screen for that premises, passing TAG along.
 */
package com.brabeno.app.activity.CollegeApartment.houseThing;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.brabeno.app.activity.CollegeApartment.apartmentManage.HouseManageMapActivity;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.HouseManagePremisesFloorActivity;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.HouseManageSearchActivity;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.HouseThingSearchActivity;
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

public class HouseThingActivity extends NormalActivity{

    /**
     * These fields are set by ButterKnife.bind in onCreate and are null until then, so any use
     * must come after that call.
     */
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
     * Created in initViews; the request callback calls notifyDataSetChanged on it, so it must
     * exist before any response arrives.
     */
    private MyAdapter adapter;
    /**
     * Search popup built in initSearchPop; it starts unfocusable, and onClick turns focus on while
     * it is shown so its EditTexts can take input.
     */
    private PopupWindow popupWindow;
    private EditText et_searchNo;
    private EditText et_searchName;
    private TextView tv_searchStart;
    private PopupWindow popupWindow2;
    /**
     * Intent extra shown as the title when it is not empty.
     */
    private String name;
    /**
     * Intent extra forwarded to every screen this activity opens, under key "tag" from the menu
     * and under key "TAG" from child rows.
     */
    private String TAG;
    /**
     * Shared by the request callback, which replaces its contents, and MyAdapter, which reads
     * groups and children from it; it starts empty, so the list shows nothing until data arrives.
     */
    private List<HouseManageBean> manageBeanList = new ArrayList<HouseManageBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_thing_layout);
        // Must run before initViews, which sets text and listeners on the bound fields.
        ButterKnife.bind(this);
        // Read before initViews so the title can use it; a missing extra leaves null, which
        // TextUtils.isEmpty treats as empty.
        name=getIntent().getStringExtra("name");
        TAG=getIntent().getStringExtra("TAG");
        initViews();
        // The request is asynchronous; results reach manageBeanList later through its callback.
        getHouseManageData();
        // Both popups are built here so onClick finds them set; onClick still checks them for null
        // before showing.
        initSearchPop();
        initFloorPop();
    }

    private void initSearchPop() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View popupWindowView = inflater.inflate(R.layout.house_manage_search_pop_layout, null);
        // Full width and content height; onClick shows it below the title bar.
        popupWindow = new PopupWindow(popupWindowView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        // Kept unfocusable while hidden; onClick switches focusability on when showing and off
        // when dismissing.
        popupWindow.setFocusable(false);
        // A background drawable together with outside touchable lets a touch outside the popup
        // dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        et_searchNo = (EditText) popupWindowView.findViewById(R.id.house_manage_search_pop_room_number);
        et_searchName = (EditText) popupWindowView.findViewById(R.id.house_manage_search_pop_member_name);
        tv_searchStart = (TextView) popupWindowView.findViewById(R.id.house_manage_search_pop_start_search);
        // The activity handles this click in onClick, which compares the clicked view against
        // tv_searchStart.
        tv_searchStart.setOnClickListener(this);
    }

    private void initFloorPop() {
        View layout = getLayoutInflater().inflate(R.layout.sr_dialog_layout4, null, true);
        ListView listView=(ListView)layout.findViewById(com.brabeno.app.sxsfdx.R.id.listView);
        // menuPopAdapter is a field initializer, so it is already set when onCreate calls this
        // method.
        listView.setAdapter(menuPopAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow the order of menuStrings: 0 opens HouseManageMapActivity, 1
                // HouseThingSearchActivity, 2 HouseThingDanweiActivity and 3
                // HouseThingTongJiActivity, each receiving TAG under key "tag".
                switch (position){
                    case 0:
                        startActivity(new Intent(HouseThingActivity.this, HouseManageMapActivity.class)
                                        .putExtra("tag",TAG)
                        );
                        break;
                    case 1:
                        startActivity(new Intent(HouseThingActivity.this, HouseThingSearchActivity.class)
                                        .putExtra("tag",TAG));
                        break;
                    case 2:
                        startActivity(new Intent(HouseThingActivity.this, HouseThingDanweiActivity.class)
                                .putExtra("tag",TAG));
                        break;
                    case 3:
                        startActivity(new Intent(HouseThingActivity.this, HouseThingTongJiActivity.class)
                                        .putExtra("tag",TAG)
                        );
                        break;

                }
                // The menu closes after any choice, once the new screen has been requested.
                popupWindow2.dismiss();
            }

        });

        popupWindow2 = new PopupWindow(this);
        popupWindow2.setContentView(layout);
        popupWindow2.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow2.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        //点击空白处时，隐藏掉pop窗口
        popupWindow2.setBackgroundDrawable(new BitmapDrawable());
        popupWindow2.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow2.setTouchable(true);
        popupWindow2.setOutsideTouchable(true);
        // Being focusable, the popup takes key and back events while it is open.
        popupWindow2.setFocusable(true);
    }

    /**
     * Menu labels; their order defines the positions handled by the switch in the item click
     * listener above.
     */
    private String[] menuStrings = {"地图查看", "人员搜索","单位筛选查看", "报表统计"};

    /**
     * Inline adapter over menuStrings; rows are reused through convertView and only the label text
     * changes.
     */
    BaseAdapter menuPopAdapter = new BaseAdapter() {

        @Override
        public int getCount() {
            return menuStrings.length;
        }

        @Override
        public String getItem(int position) {
            return menuStrings[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Inflates a row only when no recycled one is offered; passing parent with attach
                // false keeps the row's layout params.
                convertView = LayoutInflater.from(HouseThingActivity.this).inflate(R.layout.pop_list_item, parent, false);
            }

            String text = getItem(position);
            TextView textView = (TextView) convertView.findViewById(R.id.pop_item_tv);
            textView.setText(text);

            return convertView;
        }

    };

    private void getHouseManageData() {
        // Each callback path, success or failure, stops this progress indicator.
        showProcess();
        String mySendNoteUrl = "http://social.example:8080/api/app/houseManage/getAreaRateList";
        RequestParams params = HttpTools.getRequestParams();
        // AppConstants.USERINFO and TOKENINFO are dereferenced here, so both must be set before
        // this screen opens.
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(final ResponseInfo<Object> responseInfo) {
                stopProcess();
                try {
                    String responseStr = responseInfo.result.toString();
                    Logs.log("获取工作安排回复列表all**************************" + responseStr);
                    JSONObject rootobject = new JSONObject(responseStr);
                    // Only code 200 is handled; any other code, or a missing code, leaves the list
                    // as it is and shows no message.
                    if (rootobject.has("code") && rootobject.optInt("code") == 200) {
                        if (rootobject.has("body")) {
                            // Cleared before parsing: if jsonToObjects returns null or an empty
                            // list the screen ends up with no groups, and if getJSONArray throws,
                            // the list is already empty but the adapter is not notified.
                            manageBeanList.clear();
                            JSONArray jsonArray = rootobject.getJSONArray("body");
                            // The array is turned back into a string and mapped to HouseManageBean
                            // objects by JSONBuilder.
                            List<HouseManageBean> addManageBeanList = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), HouseManageBean.class);
                            if (addManageBeanList != null && addManageBeanList.size() > 0) {
                                manageBeanList.addAll(addManageBeanList);
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            // Reached only for code 200 without a body field.
                            showCustomToast("没有更多数据了");
                        }
                    }
                } catch (JSONException e) {
                    // Parse errors are only printed; no toast is shown.
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                stopProcess();
                // A network or HTTP failure shows a toast and leaves the current list unchanged.
                showCustomToast("获取数据失败");
            }
        });

    }


    private void initViews() {
        if (!TextUtils.isEmpty(name)){
            titleTxt.setText(name);
        }
        // The bottom title shows the college name only when the user, the college and the name are
        // all present; otherwise the layout's own text stays.
        if (AppConstants.USERINFO != null && AppConstants.USERINFO.getCollege() != null && !TextUtils.isEmpty(AppConstants.USERINFO.getCollege().getXxmc())) {
            String name = AppConstants.USERINFO.getCollege().getXxmc();
            titleTxtBottom.setText(name);
        }
        // All three buttons route to onClick, which tells them apart by reference.
        closeButton.setOnClickListener(this);
        houseManageLocation.setOnClickListener(this);
        houseManageSearch.setOnClickListener(this);
        // The adapter is attached while manageBeanList is still empty; the request callback fills
        // it later.
        adapter = new MyAdapter();
        houseManageListview.setAdapter(adapter);
    }


    @Override
    public void onClick(View v) {
        // Views are compared by reference, so tv_searchStart must be the same instance that
        // initSearchPop stored.
        if (v == closeButton) {
            finish();
        } else if (v == houseManageLocation) {
            if (popupWindow2 != null) {
                if (popupWindow2.isShowing()) {
                    popupWindow2.dismiss();
                } else {
                    // Shows the menu anchored below the location button; a second tap while it is
                    // showing hides it.
                    popupWindow2.showAsDropDown(houseManageLocation);
                }
            }
        }else if (v==houseManageSearch){
            if (popupWindow != null) {
                if (!popupWindow.isShowing()) {
                    // Focus is enabled just before showing so the room and name fields can take
                    // typing, and it is disabled again on dismiss.
                    popupWindow.setFocusable(true);
                    // Anchored below house_manage_title_layout rather than the search button, so
                    // the full-width popup sits under the title bar.
                    View view=findViewById(R.id.house_manage_title_layout);
                    popupWindow.showAsDropDown(view);
                } else {
                    popupWindow.setFocusable(false);
                    popupWindow.dismiss();
                }
            }
        }else if (v==tv_searchStart){
            String roomNo=et_searchNo.getText().toString().trim();
            String memberName=et_searchName.getText().toString().trim();
            // A room number is required and the member name is optional, sent only when not empty;
            // for example, room 305 with an empty name sends only "number" = "305".
            if (TextUtils.isEmpty(roomNo)){
                showCustomToast("房间号不能同时为空,请输入");
            }else {
                if (TextUtils.isEmpty(memberName)) {
                    startActivity(new Intent(this, HouseManageSearchActivity.class).putExtra("number", roomNo));
                } else {
                    startActivity(new Intent(this, HouseManageSearchActivity.class).putExtra("name", memberName).putExtra("number", roomNo));
                }
                // In this branch the popup closes only after a search was launched; after the
                // empty-room toast it stays open for correction.
                if (popupWindow != null) {
                    popupWindow.setFocusable(false);
                    popupWindow.dismiss();
                }
            }
        }
    }

    /**
     * Toggles one group: if it was expanded it collapses, otherwise it expands. The position is
     * checked against the current group count because the list may have been replaced after the
     * row was bound; with 3 groups, position 3 is ignored.
     */
    private void openPositionListViewChild(boolean isexPand, int exPangPosition) {
        if (isexPand) {
            if (exPangPosition < adapter.getGroupCount()) {
                houseManageListview.collapseGroup(exPangPosition);
            }
        } else {
            if (exPangPosition < adapter.getGroupCount()) {
                houseManageListview.expandGroup(exPangPosition);

            }

        }
    }
    /**
     * Expands every group the adapter holds at call time; groups added later are not expanded by
     * this call.
     */
    private void openListViewChild() {
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            houseManageListview.expandGroup(i);// 将ExpandableListView以展开的方式显示
        }
    }

    /**
     * Reads manageBeanList directly: the groups are its entries, and each group's children are
     * that bean's premises rate list. Ids are plain positions.
     */
    class MyAdapter extends BaseExpandableListAdapter {

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public HouseManageChildBean getChild(int groupPosition, int childPosition) {
            // A null or empty child list yields null here; getChildrenCount returns 0 for the same
            // case, so the list does not ask for children of such a group.
            List<HouseManageChildBean>  manageChildBeanList=manageBeanList.get(groupPosition).getPremisesRateList();
            if (manageChildBeanList!=null&&manageChildBeanList.size()>0){
                return manageChildBeanList.get(childPosition);
            }else {
                return null;
            }
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            List<HouseManageChildBean>  manageChildBeanList=manageBeanList.get(groupPosition).getPremisesRateList();
            if (manageChildBeanList!=null&&manageChildBeanList.size()>0){
                return manageChildBeanList.size();
            }else {
                return 0;
            }
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                                 ViewGroup parent) {
            // The click listener below captures item, so each row opens the premises it was last
            // bound to.
            final HouseManageChildBean item =getChild(groupPosition, childPosition);
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.house_manage_child_item, parent, false);
                ChildViewHolder holder = new ChildViewHolder(convertView);
                // The holder is stored in the tag once and reused whenever convertView is
                // recycled.
                convertView.setTag(holder);
            }
            ChildViewHolder holder = (ChildViewHolder) convertView.getTag();
            // Shows the one-based position within the group, so the first child shows 1.
            holder.houseManageItemChildId.setText((""+(childPosition+1)));
            if (item!=null){
                if (!TextUtils.isEmpty(item.getName())){
                    holder.houseManageItemChildName.setText(item.getName());
                }
                holder.houseManageItemChildSushenumber.setText(""+item.getRoomCount());
                holder.houseManageItemChildChuangnumber.setText(""+item.getBedCount());
                holder.houseManageItemChildRuzhunumber.setText(""+item.getPersonCount());
                // Persons per bed as a percentage: 45 persons and 60 beds gives 4500/60 = 75.0,
                // rounded half up to 75.00, and doubleValue prints 75.0%; 1 person and 3 beds
                // gives 33.333… and shows 33.33%. The product persons*100 is computed before the
                // cast to double. Zero beds skips the division and shows 0.0%.
                if (item.getBedCount()!=0){
                    BigDecimal bd = new BigDecimal((double)(item.getPersonCount()*100)/item.getBedCount());
                    holder.houseManageItemChildRuzhurate.setText(bd.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "%");
                }else{
                    holder.houseManageItemChildRuzhurate.setText("0.0%");
                }
            }

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the floor screen with the premises id, the whole child bean and TAG
                    // under key "TAG".
                    startActivity(new Intent(HouseThingActivity.this, HouseManagePremisesFloorActivity.class)
                            .putExtra("premisesId", item.getId())
                            .putExtra("item",item)
                            .putExtra("TAG",TAG));
                }
            });
            return convertView;
        }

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

            /**
             * Binds through the matching ViewBinder class, looking up ids inside this row only.
             */
            ChildViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
        @Override
        public HouseManageBean getGroup(int groupPosition) {
            // Returns null only when the list is empty; otherwise a position at or beyond the size
            // throws from List.get.
            return manageBeanList.size()>0 ? manageBeanList.get(groupPosition) : null;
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
            // item is null only while the list is empty; the guards below then leave the row's
            // text as it is.
            final HouseManageBean item = getGroup(groupPosition);
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.house_manage_item, parent, false);
                ViewHolder holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            if (item!=null){
                if (!TextUtils.isEmpty(item.getName())){
                    holder.houseManageItemName.setText(item.getName());
                }
                holder.houseManageItemSushenumber.setText(""+item.getRoomCount());
                holder.houseManageItemChuangnumber.setText(""+item.getBedCount());
                holder.houseManageItemRuzhunumber.setText(""+item.getPersonCount());
                // Same rate as the child rows, but the BigDecimal is printed directly, so it keeps
                // two decimals: 45 persons and 60 beds shows 75.00% here, where a child row shows
                // 75.0%.
                if (item.getBedCount()!=0){
                    BigDecimal bd = new BigDecimal((double)(item.getPersonCount()*100)/item.getBedCount());
                    holder.houseManageItemRuzhurate.setText(bd.setScale(2,BigDecimal.ROUND_HALF_UP)+"%");
                }else{
                    holder.houseManageItemRuzhurate.setText("0.0%");
                }
            }
            // Clicks on a group row reach this listener, which toggles expansion itself using
            // isExpanded as captured when the row was bound; a group without an id does nothing.
            convertView.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               if (item!=null&&!TextUtils.isEmpty(item.getId())){
                   openPositionListViewChild(isExpanded , groupPosition);

               }
           }
       });
            return convertView;
        }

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
                // Binds through the matching ViewBinder class, looking up ids inside this group
                // row only.
                ButterKnife.bind(this, view);
            }
        }

        @Override
        public boolean hasStableIds() {
            // Ids are the positions returned by getGroupId and getChildId.
            return true;
        }
        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }

}
