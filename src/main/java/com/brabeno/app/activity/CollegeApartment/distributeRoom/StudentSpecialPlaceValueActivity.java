/*
 * Shows a two-level expandable list of ProvinceCollege entries and returns the user's choice to
 * the calling screen. Top-level groups are fetched once after the adapter is set up in onResume.
 * Each group's children are fetched the first time that group is tapped, and are pre-checked
 * against the comma-separated codes of the HousingRule passed in. State lives in two parallel
 * lists: data holds one map per group, and booleanArrays holds that group's per-child check flags,
 * so the two must always keep the same length and order. Checking a child ends the activity at
 * once with result code 1103, carrying the group's and the child's names and codes.
 */
package com.brabeno.app.activity.CollegeApartment.distributeRoom;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HousingRule;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Premises;
import com.brabeno.app.model.ProvinceCollege;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StudentSpecialPlaceValueActivity extends NormalActivity {

    @Bind(com.brabeno.app.sxsfdx.R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.title_Txt)
    TextView titleTxt;
    @Bind(com.brabeno.app.sxsfdx.R.id.right_text)
    TextView rightText;
    @Bind(R.id.select_all_text)
    TextView selectAllText;
    @Bind(R.id.house_manage_title_layout)
    RelativeLayout houseManageTitleLayout;
    @Bind(R.id.special_list)
    ExpandableListView specialList;

    /**
     * Read from the "item" extra. Its type is sent with both requests and its placeValue drives
     * pre-checking, and when it is null no data is ever fetched.
     */
    private HousingRule item;

    private PlaceAdapter adapter;
    /**
     * One SparseBooleanArray per group at the same index as in data, mapping child position to its
     * checked state.
     */
    private List<SparseBooleanArray> booleanArrays = new ArrayList<>();
    /**
     * Each map holds "main", the group entry, and "child", which is null until that group's
     * children load and then becomes the loaded list. The null is what tells a group tap to fetch.
     */
    private List<Map<String, Object>> data = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.special_place_value_layout);
        ButterKnife.bind(this);
        // The item must be read here, before onResume runs, because onResume uses it to decide
        // whether to fetch.
        item = (HousingRule) getIntent().getSerializableExtra("item");
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            titleTxt.setText(title);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The adapter is null only on the first resume, so the list is set up once and later
        // resumes reuse it.
        if (adapter == null) {
            initViews();
        }

        // Fetches only while data is empty, so coming back to the screen keeps the loaded list. An
        // empty server reply leaves data empty, which means the next resume asks again.
        if (item != null && data.isEmpty()) {
            getData();
        }
    }

    private void initViews() {
        // With the right text hidden, the normal way to finish is by checking a child, which
        // setItemChecked turns straight into a result.
        rightText.setVisibility(View.GONE);
        selectAllText.setText("全选");
        adapter = new PlaceAdapter();
        specialList.setAdapter(adapter);
    }

    @OnClick({com.brabeno.app.sxsfdx.R.id.left_button, com.brabeno.app.sxsfdx.R.id.right_text, R.id.select_all_text})
    @Override
    public void onClick(View v) {
        // The select-all text is bound to this handler but has no case here, so tapping it does
        // nothing.
        switch (v.getId()) {
            case com.brabeno.app.sxsfdx.R.id.left_button:
                finish();
                break;
            case com.brabeno.app.sxsfdx.R.id.right_text:
                if (adapter != null) {
                    List<ProvinceCollege> selectItem = adapter.getSelectedItem();
                    if (selectItem != null && selectItem.size() > 0) {
                        // The name is the first selected entry's province name followed by the
                        // count of selected entries. For example, three picks whose first is A
                        // gives A, then a fixed joining word, then 3, then a fixed suffix.
                        String name = selectItem.get(0).getProvinceName() + "等" + selectItem.size() + "个";
                        String key = "";
                        for (ProvinceCollege configDetail : selectItem) {
                            // Builds a comma list with one trailing comma. For example, codes 11
                            // and 12 give "11,12,", and the substring below turns that into
                            // "11,12".
                            key += configDetail.getProvinceCode() + ",";
                        }
                        if (!TextUtils.isEmpty(key)) {
                            key = key.substring(0, key.length() - 1);
                            Intent intent = new Intent();
                            intent.putExtra("name", name);
                            intent.putExtra("key", key);
                            intent.putExtra("item", item);
                            // This path uses the same result code 1103 as setItemChecked but puts
                            // no gname or gcode extras.
                            setResult(1103, intent);
                            finish();
                        }

                    } else {
                        showCustomToast("请先选择信息");
                    }
                } else {
                    showCustomToast("没有数据");
                }

                break;

        }
    }

    //获得数据
    private void getData() {
        // Shows the progress indicator. Every outcome of the callback below calls stopProcess to
        // hide it.
        showProcess();
        String mySendNoteUrl = "http://campus-service.example:8080/api/app/housingRule/getProvince";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        // Here item is non-null, because onResume calls this method only when it is.
        params.addQueryStringParameter("type", item.getType() + "");
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    JSONObject object = new JSONObject(result);
                    // When the code is missing or not 200, no toast appears and the list is left
                    // as it was; only the indicator is stopped.
                    if (object.has("code") && object.optInt("code") == 200) {
                        if (object.has("body")) {
                            // getJSONArray throws JSONException if body is not an array, and that
                            // exception is caught below.
                            JSONArray body = object.getJSONArray("body");
                            List<ProvinceCollege> list = JSONBuilder.getBuilder().jsonToObjects(body.toString(), ProvinceCollege.class);
                            if (list != null && list.size() > 0) {
                                // Both lists are cleared and refilled together in the same order,
                                // so each group index points to the matching flags.
                                data.clear();
                                booleanArrays.clear();
                                for (ProvinceCollege provinceCollege : list) {
                                    SparseBooleanArray mSelectedPositions = new SparseBooleanArray();
                                    Map<String, Object> map = new HashMap<>();
                                    map.put("main", provinceCollege);
                                    // A null child marks the group as not yet loaded. The
                                    // group-row click handler checks for that null before deciding
                                    // to fetch.
                                    map.put("child", null);
                                    data.add(map);
                                    booleanArrays.add(mSelectedPositions);
                                }
                                adapter.notifyDataSetChanged();

                            } else {
                                showCustomToast("没有更多数据了");
                            }
                        } else {
                            if (object.has("message")) {
                                showCustomToast(object.getString("message"));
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
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }

    /**
     * Loads the children of the group at position, stores them in that group's map, checks any
     * that match the rule's saved codes, and then expands the group. Position must still be a
     * valid index in data and booleanArrays when the reply arrives.
     */
    private void getProvinceCityData(final int position, final ProvinceCollege mainProvinceCollege) {
        showProcess();
        String mySendNoteUrl = "http://campus-service.example:8080/api/app/housingRule/getCityByProvinceCode";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        // The request asks the server for the children of this one group, identified by its
        // province code.
        params.addQueryStringParameter("provinceCode", mainProvinceCollege.getProvinceCode());
        params.addQueryStringParameter("type", item.getType() + "");
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    JSONObject object = new JSONObject(result);
                    if (object.has("code") && object.optInt("code") == 200) {
                        if (object.has("body")) {
                            JSONArray body = object.getJSONArray("body");
                            List<ProvinceCollege> list = JSONBuilder.getBuilder().jsonToObjects(body.toString(), ProvinceCollege.class);
                            if (list != null && list.size() > 0) {

                                Map<String, Object> map = new HashMap<>();
                                map.put("main", mainProvinceCollege);
                                map.put("child", list);
                                // The old map is replaced by a new one holding the same main entry
                                // and the loaded list. getChildrenCount and getChild read from
                                // this map, so the group now reports its children.
                                data.set(position, map);
                                if (item != null && !TextUtils.isEmpty(item.getPlaceValue())) {
                                    SparseBooleanArray sparseBooleanArray = booleanArrays.get(position);
                                    // For example, a placeValue of "11,12" with children whose
                                    // codes are 10, 11 and 12 sets positions 1 and 2 to true.
                                    // Flags that were already true stay true, because only matches
                                    // are written.
                                    String[] strings = item.getPlaceValue().split(",");
                                    if (strings != null && strings.length > 0) {

                                        for (int i = 0; i < list.size(); i++) {
                                            for (String s : strings) {
                                                if (list.get(i).getProvinceCode().equals(s)) {
                                                    sparseBooleanArray.put(i, true);
                                                    booleanArrays.set(position, sparseBooleanArray);
                                                }
                                            }
                                        }


                                    }
                                }
                                adapter.notifyDataSetChanged();
                                // The group is expanded after notifyDataSetChanged, so the list
                                // already knows the new child count when the group opens.
                                specialList.expandGroup(position);

                            } else {
                                // An empty child list leaves child null, so tapping the group
                                // again sends the request again.
                                showCustomToast("没有更多数据了");
                            }
                        } else {
                            if (object.has("message")) {
                                showCustomToast(object.getString("message"));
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
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }


    /**
     * Records the flag for one child. Checking also finishes the activity with result 1103
     * carrying the group's name and code as gname and gcode and the child's as name and key.
     * Unchecking only clears the flag, so a single check is enough to make the choice.
     */
    private void setItemChecked(int groupPosition, int childPosition, boolean isChecked, ProvinceCollege item) {
        ProvinceCollege groupItem = (ProvinceCollege) data.get(groupPosition).get("main");
        SparseBooleanArray sparseBooleanArray = booleanArrays.get(groupPosition);
        sparseBooleanArray.put(childPosition, isChecked);
        booleanArrays.set(groupPosition, sparseBooleanArray);
        if (isChecked) {
            Intent intent = new Intent();
            intent.putExtra("gname", groupItem.getProvinceName());
            intent.putExtra("gcode", groupItem.getProvinceCode());
            intent.putExtra("name", item.getProvinceName());
            intent.putExtra("key", item.getProvinceCode());
            setResult(1103, intent);
            finish();
        }

    }

    private boolean isItemChecked(int groupPosition, int childPosition) {
        // SparseBooleanArray.get returns false for a position never put, so children start
        // unchecked until a match or a tap sets them.
        return booleanArrays.get(groupPosition).get(childPosition);
    }

    /**
     * An inner class so it can read the activity's data and booleanArrays directly. Group and
     * child positions index straight into those lists.
     */
    class PlaceAdapter extends BaseExpandableListAdapter {


        @Override
        public int getGroupCount() {
            return data.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Reports zero children while child is null, so an unloaded group shows no rows even
            // when expanded.
            List<ProvinceCollege> list = (List<ProvinceCollege>) data.get(groupPosition).get("child");
            if (list != null && list.size() > 0) {
                return list.size();
            } else {
                return 0;
            }

        }

        @Override
        public ProvinceCollege getGroup(int groupPosition) {
            ProvinceCollege groupItem = (ProvinceCollege) data.get(groupPosition).get("main");
            return groupItem;
        }

        @Override
        public ProvinceCollege getChild(int groupPosition, int childPosition) {
            List<ProvinceCollege> list = (List<ProvinceCollege>) data.get(groupPosition).get("child");
            if (list != null && list.size() > 0) {
                return list.get(childPosition);
            } else {
                return null;
            }
        }

        /**
         * The ids are plain positions, so they stay stable only as long as data is not reordered.
         */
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

            // Inflates a row only when there is no recycled view, and caches its child lookups in
            // the tag so later calls reuse them.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.special_place_value_main_item, parent, false);
                convertView.setTag(new MainHolder(convertView));
            }
            final MainHolder holder = (MainHolder) convertView.getTag();
            final ProvinceCollege mainItem = getGroup(groupPosition);
            if (mainItem != null) {


                // The arrow image follows the expanded state that the list passes in on each
                // redraw.
                if (isExpanded) {
                    holder.img.setImageResource(R.drawable.arrow_down);
                } else {
                    holder.img.setImageResource(R.drawable.arrow_right);
                }
                if (!TextUtils.isEmpty(mainItem.getProvinceName())) {
                    holder.name.setText(mainItem.getProvinceName());
                }

                // The group row handles its own taps: an expanded group collapses, and a collapsed
                // group either fetches its children on first open or simply expands.
                holder.convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean isExpand = specialList.isGroupExpanded(groupPosition);
                        if (isExpand) {
                            specialList.collapseGroup(groupPosition);
                        } else {
                            // Only the null check matters here; a non-null list means the children
                            // are already loaded, so no new request is needed.
                            List<Premises> employeelist = (List<Premises>) data.get(groupPosition).get("child");
                            if (employeelist == null) {
                                getProvinceCityData(groupPosition, mainItem);
                            } else {
                                PlaceAdapter.this.notifyDataSetChanged();
                                specialList.expandGroup(groupPosition);
                            }

                        }
                    }
                });

            }
            return convertView;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            // Inflates a child row only when there is no recycled view, and caches its lookups in
            // the tag the same way as the group rows.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.special_value_nation_item, parent, false);
                convertView.setTag(new ChildHolder(convertView));
            }
            final ChildHolder holder = (ChildHolder) convertView.getTag();
            // Can be null only while the group's child list is unset, in which case the row is
            // returned without being filled in.
            final ProvinceCollege item = getChild(groupPosition, childPosition);
            if (item != null) {

                if (!TextUtils.isEmpty(item.getProvinceName())) {
                    holder.name.setText(item.getProvinceName());
                }


                // The checkbox state is set again from booleanArrays on every call, because
                // recycled rows carry the state of whichever child they showed before.
                holder.checkBox.setChecked(isItemChecked(groupPosition, childPosition));
                // A tap on the checkbox and a tap on the whole row both toggle the same flag. A
                // tap that checks ends the activity through setItemChecked.
                holder.checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isItemChecked(groupPosition, childPosition)) {
                            setItemChecked(groupPosition, childPosition, false, item);
                        } else {
                            setItemChecked(groupPosition, childPosition, true, item);
                        }
                    }
                });
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isItemChecked(groupPosition, childPosition)) {
                            setItemChecked(groupPosition, childPosition, false, item);
                        } else {
                            setItemChecked(groupPosition, childPosition, true, item);
                        }
                        // Only the row tap refreshes the list afterwards; the checkbox already
                        // shows its own new state.
                        PlaceAdapter.this.notifyDataSetChanged();
                    }
                });


            }
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        /**
         * Walks the groups and then their children in order and collects every checked child.
         * Groups whose children were never loaded add nothing, and the result is empty when
         * nothing is checked.
         */
        public List<ProvinceCollege> getSelectedItem() {
            List<ProvinceCollege> selectList = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                List<ProvinceCollege> childList = (List<ProvinceCollege>) data.get(i).get("child");
                if (childList != null && childList.size() > 0) {
                    for (int j = 0; j < childList.size(); j++) {
                        if (isItemChecked(i, j)) {
                            selectList.add(childList.get(j));
                        }
                    }
                }
            }
            return selectList;
        }
    }

    /**
     * Holds a group row's views. The row itself is kept so that the expand and collapse listener
     * can be set on the whole row.
     */
    class MainHolder {
        View convertView;
        TextView name;
        ImageView img;

        public MainHolder(View convertView) {
            this.convertView = convertView;
            name = (TextView) convertView.findViewById(R.id.name);
            img = (ImageView) convertView.findViewById(R.id.img);
        }
    }

    /**
     * Holds a child row's views. The row is kept so that a tap anywhere on it toggles the check,
     * as the checkbox does.
     */
    class ChildHolder {
        View itemView;
        TextView name;
        CheckBox checkBox;

        public ChildHolder(View itemView) {
            this.itemView = itemView;
            name = (TextView) itemView.findViewById(R.id.name);
            checkBox = (CheckBox) itemView.findViewById(R.id.check_box);
        }
    }
}
