/*
 * Shows room counts for the current college per area, with each area's buildings as expandable
 * children, and lets the user filter by building name or open a building's configuration screen.
 * onResume attaches a fresh adapter, builds the search popup and reloads with an empty name. The
 * popup's start button reloads with the typed name. getHouseResList refills the shared
 * areaPremisesRoomCountLists from the server and notifies MyAdapter, which reads that list
 * directly for counts and rows. Tapping an area row toggles its expansion, and tapping a building
 * row opens PremisesConfigActivity with that building as the item extra.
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
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 房源配置
 */
public class HouseResConfigActivity extends NormalActivity{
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
     * Shared by getHouseResList, which clears and refills it, and MyAdapter, which reads it on
     * every layout pass; keep this single instance, since the adapter holds no copy.
     */
    private List<AreaPremisesRoomCountList> areaPremisesRoomCountLists = new ArrayList<>();
    private MyAdapter adapter;
    private PopupWindow popupWindow;
    private EditText et_searchNo;
    private EditText et_searchName;
    private TextView tv_searchStart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_res_config_layout);
        // Binding must follow setContentView so every required view already exists in the layout.
        ButterKnife.bind(this);
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from PremisesConfigActivity rebuilds the adapter and
        // popup and reloads the counts with an empty filter.
        initVeiws();
        initSearchPop();
        // Passes an empty name, so the request carries premisesName with no text.
        getHouseResList("");
    }

    private void initVeiws() {
        // The new adapter shows whatever rows areaPremisesRoomCountLists still holds until the
        // reload answers.
        adapter = new MyAdapter();
        houseResListview.setAdapter(adapter);
    }

    private void initSearchPop() {
        View popupWindowView = LayoutInflater.from(this).inflate(R.layout.house_manage_search_pop_layout, null);
        // 创建弹出窗口
        popupWindow = new PopupWindow(popupWindowView, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Outside taps dismiss a PopupWindow only when it has a background drawable, hence the
        // empty BitmapDrawable; focus is switched on just before showing so its text fields can
        // take keyboard input.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        et_searchNo = (EditText) popupWindowView.findViewById(R.id.house_manage_search_pop_room_number);
        // The room-number field is reused for the building name, and only its hint is changed to
        // say so.
        et_searchNo.setHint("楼宇名称");
        et_searchName = (EditText) popupWindowView.findViewById(R.id.house_manage_search_pop_member_name);
        tv_searchStart = (TextView) popupWindowView.findViewById(R.id.house_manage_search_pop_start_search);
        // The start button is routed through this activity's onClick, which has a case for its id;
        // it is not in the @OnClick list because it lives in the popup layout, not the activity's.
        tv_searchStart.setOnClickListener(this);
    }

    /**
     * Handles the back and search buttons bound through ButterKnife and the popup's start button
     * registered in initSearchPop.
     */
    @OnClick({com.brabeno.app.sxsfdx.R.id.left_button, R.id.house_res_search})
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case com.brabeno.app.sxsfdx.R.id.left_button:
                finish();
                break;
            case R.id.house_res_search:
                // The search button toggles the popup: it shows below house_manage_title_layout if
                // hidden, and dismisses it with focus off if shown.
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
                // Reads the trimmed text of the field relabelled for building names; an empty
                // field sends an empty premisesName, just as onResume does.
                String premisesName = et_searchNo.getText().toString().trim();// 楼宇名称
                getHouseResList(premisesName);
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                break;
        }
    }

    /**
     * 获取各区域楼宇房间数量集合
     */
    private void getHouseResList(String premisesName) {
        // A null name becomes "", so the query parameter always carries a string.
        if (premisesName == null)
            premisesName = "";
        final String searchName = premisesName;
        // The progress indicator started here is stopped in both callbacks.
        showProcess();
        String mySendNoteUrl = "http://app-server.example:8080/api/app/houseManage/getAreaRoomCountList";
        RequestParams params = HttpTools.getRequestParams();
        // The session user, token and selected college come from AppConstants and must be set
        // before this screen opens, since a null USERINFO or TOKENINFO makes these calls throw.
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("premisesName", searchName);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl,
                params, new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                        try {
                            String result = objectResponseInfo.result.toString();
                            final JSONObject json = new JSONObject(result);
                            // Only code 200 with a body changes the list; any other code, or no
                            // code at all, leaves the previous rows on screen without a message.
                            if (json.has("code")) {
                                int code = json.optInt("code");
                                if (200 == code) {
                                    if (json.has("body")) {
                                        // The list is cleared only once a body is present, so a
                                        // response without a body keeps the old rows and shows a
                                        // toast instead.
                                        areaPremisesRoomCountLists.clear();
                                        JSONArray jsonArray = json.getJSONArray("body");
                                        List<AreaPremisesRoomCountList> list = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(),  AreaPremisesRoomCountList.class);
                                        // A null or empty parse leaves the list empty; for
                                        // example, a body of [] gives getGroupCount 0 and the list
                                        // shows no groups.
                                        if (list != null && list.size() > 0) {
                                            areaPremisesRoomCountLists.addAll(list);
                                        }
                                        adapter.notifyDataSetChanged();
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
     * 展开/隐藏楼宇房间列表
     */
    private void openPositionListViewChild(boolean isexPand, int expandPosition) {
        if(isexPand){
            //有展开的
            if(expandPosition < adapter.getGroupCount()){
                houseResListview.collapseGroup(expandPosition);
            }
        }else {
            //没有展开的
            if(expandPosition < adapter.getGroupCount()){
                houseResListview.expandGroup(expandPosition);
            }
        }
    }

    /**
     * 展开楼宇房间列表
     */
    private void openListViewChild() {
        // Expands each group from 0 to getGroupCount() - 1.
        for(int i=0; i<adapter.getGroupCount(); i++){
            houseResListview.expandGroup(i);
        }
    }

    /**
     * 各区域楼宇房间数量适配器
     */
    class MyAdapter extends BaseExpandableListAdapter {
        @Override
        public int getGroupCount() {
            return areaPremisesRoomCountLists.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // A null area or a null building list counts as zero children, while an area holding 4
            // buildings returns 4.
            List<PremisesRoomCountList> list = null;
            if(areaPremisesRoomCountLists.size() > 0 && areaPremisesRoomCountLists.get(groupPosition) != null){
                list = areaPremisesRoomCountLists.get(groupPosition).getPremisesRoomCountList();
            }
            int i = 0;
            if(list != null && list.size() > 0){
                i = list.size();
            }
            return i;
        }

        @Override
        public AreaPremisesRoomCountList getGroup(int groupPosition) {
            return areaPremisesRoomCountLists.get(groupPosition);
        }

        @Override
        public PremisesRoomCountList getChild(int groupPosition, int childPosition) {
            // Returns null when the area or its building list is null or empty; getChildView then
            // leaves the row's texts as they were.
            List<PremisesRoomCountList> list = null;
            if(areaPremisesRoomCountLists.size() > 0 && areaPremisesRoomCountLists.get(groupPosition) != null){
                list = areaPremisesRoomCountLists.get(groupPosition).getPremisesRoomCountList();
            }
            PremisesRoomCountList premisesRoomCountList = null;
            if(list != null && list.size() > 0){
                premisesRoomCountList = list.get(childPosition);
            }
            return premisesRoomCountList;
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are the positions themselves, so child ids repeat across groups, and the first
            // building of every area has child id 0.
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
            final AreaPremisesRoomCountList mainItem = getGroup(groupPosition);
            // Inflates a row only when none is recycled, and keeps its holder in the view tag so
            // later binds skip the id lookups.
            if(convertView == null){
                convertView = LayoutInflater.from(HouseResConfigActivity.this).inflate(R.layout.house_res_list_item, parent, false);
                MainViewHolder holder = new MainViewHolder(convertView);
                convertView.setTag(holder);
            }
            MainViewHolder holder = (MainViewHolder) convertView.getTag();
            if(mainItem != null){
                // The name is set only when non-empty, so a recycled row keeps its previous name
                // when an area's name is empty.
                if(!TextUtils.isEmpty(mainItem.getAreaName())){
                    holder.name.setText(mainItem.getAreaName());
                }
                // Appending "" turns the count into text, whereas passing an int to setText would
                // be taken as a string resource id.
                holder.roomCount.setText(mainItem.getAllRoomCount()+"");
                holder.hostelCount.setText(mainItem.getStudentRoomCount()+"");
                holder.emptyCount.setText(mainItem.getEmptyRoomCount()+"");
            }
            // A new listener is set on each bind. It captures this row's position and the
            // isExpanded flag of this draw, which openPositionListViewChild uses to choose
            // collapse or expand.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mainItem != null) {
                        openPositionListViewChild(isExpanded, groupPosition);
                    }
                }
            });
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            if(convertView == null) {
                convertView = LayoutInflater.from(HouseResConfigActivity.this).inflate(R.layout.house_res_list_child_item, parent, false);
                ViewHolder holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            final ViewHolder holder = (ViewHolder) convertView.getTag();
            final PremisesRoomCountList item = getChild(groupPosition, childPosition);
            if(item != null){
                // Shows the 1-based position within the area, so the third building shows 3.
                holder.no.setText((childPosition+1)+"");
                if(!TextUtils.isEmpty(item.getPremisesName())){
                    holder.name.setText(item.getPremisesName());
                }
                holder.roomCount.setText(item.getAllRoomCount()+"");
                holder.hostelCount.setText(item.getStudentRoomCount()+"");
                holder.emptyCount.setText(item.getEmptyRoomCount()+"");
            }
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the building's configuration screen, which reads the building back
                    // from the extra named item.
                    Intent intent = new Intent(HouseResConfigActivity.this, PremisesConfigActivity.class);
                    intent.putExtra("item", item);
                    startActivity(intent);
                }
            });
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Returning true lets child rows be selected as well as clicked.
            return true;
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

            MainViewHolder(View v){
                ButterKnife.bind(this, v);
            }
        }

        /**
         * Holds the text views of a building row, which has the same counts as an area row plus
         * the sequence number.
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

            ViewHolder(View v){
                ButterKnife.bind(this, v);
            }
        }
    }
}
