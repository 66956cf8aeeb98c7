/*
 * Shows provinces in an expandable list, loads each province's cities on demand, and returns the
 * checked cities' codes to the caller. onCreate reads the HousingRule passed as "item". onResume
 * creates the adapter and fetches provinces, and tapping a province fetches its cities the first
 * time before expanding it. The entries in data and the check states in booleanArrays are kept in
 * parallel, one per province, so a group position indexes both. Confirming with the right text
 * joins the checked codes and finishes with result code 1103.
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

/*
   特殊值标准
 */
public class SpecialPlaceValueActivity extends NormalActivity {

    /**
     * The back button and right text ids come from the sxsfdx R class and the rest from the app R
     * class, so the binder must use the same classes.
     */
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
     * Created once in initViews. onClick treats a null adapter as no data loaded.
     */
    private PlaceAdapter adapter;
    /**
     * Rule received from the caller. Its type is sent with both requests, its placeValue
     * pre-checks matching cities, and it is passed back unchanged in the result.
     */
    private HousingRule item;
    /**
     * One SparseBooleanArray per province, keyed by child position. Keys that were never written
     * read as unchecked, so a fresh array means nothing is selected.
     */
    private List<SparseBooleanArray> booleanArrays = new ArrayList<>();
    /**
     * Each map holds the province under "main" and its city list under "child". The city list
     * stays null until getProvinceCityData fills it, and that null is what triggers the fetch when
     * the group is tapped.
     */
    private List<Map<String,Object>> data = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.special_place_value_layout);
        ButterKnife.bind(this);
        // Null if the caller sent no item. onResume then never fetches, because both requests read
        // its type.
        item = (HousingRule) getIntent().getSerializableExtra("item");
    }

    /**
     * Views and the adapter are built on the first resume, and provinces are fetched only while
     * no data is held, so loaded cities and selections survive later resumes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (adapter == null){
            initViews();
        }
        if (item != null && data.isEmpty()){
            getData();
        }
    }

    private void initViews(){
        selectAllText.setText("全选");
        // The adapter reads data and booleanArrays directly, so it shows an empty list until
        // getData fills them.
        adapter = new PlaceAdapter();
        specialList.setAdapter(adapter);
    }

    /**
     * Bound by the binder to three ids. The back button finishes and the right text confirms;
     * select-all has no case of its own and falls to default.
     */
    @Override
    @OnClick({com.brabeno.app.sxsfdx.R.id.left_button, com.brabeno.app.sxsfdx.R.id.right_text, R.id.select_all_text})
    public void onClick(View view) {
        switch (view.getId()) {
            case com.brabeno.app.sxsfdx.R.id.left_button:
                finish();
                break;
            // Confirm collects the checked cities across all provinces. Only provinces whose
            // cities were loaded can contribute, because getSelectedItem skips groups whose child
            // list is still null.
            case com.brabeno.app.sxsfdx.R.id.right_text:
                if (adapter != null){
                    List<ProvinceCollege> selectItem = adapter.getSelectedItem();
                    if (selectItem != null && selectItem.size() > 0){
                        // Builds the summary label from the first checked entry's name, a
                        // connector, the count and a unit word. For example, two checked cities
                        // give the first city's name followed by 2.
                        String name = selectItem.get(0).getProvinceName() + "等" + selectItem.size() + "个";
                        String key = "";
                        // Builds a comma-separated code list. For codes 11 and 12 the loop gives
                        // "11,12,", and the trailing comma is cut below to leave "11,12".
                        for (ProvinceCollege configDetail : selectItem) {
                            key += configDetail.getProvinceCode() + ",";
                        }
                        // The list is non-empty here, because at least one code and a comma were
                        // appended. The check guards the substring call.
                        if (!TextUtils.isEmpty(key)) {
                            key = key.substring(0, key.length() - 1);
                            Intent intent = new Intent();
                            intent.putExtra("name", name);
                            intent.putExtra("key", key);
                            intent.putExtra("item", item);
                            // Returns the summary, the codes and the rule to the caller under
                            // result code 1103.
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
            default:
                break;
        }
    }

    /**
     * Requests the province list for the current user, college and rule type. The response
     * rebuilds data and booleanArrays from scratch.
     */
    private void getData(){
        showProcess();
        String mySendNoteUrl = "http://api.campus.example:8080/api/app/housingRule/getProvince";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());// 用户id
        params.addQueryStringParameter("collegeId",AppConstants.indexCollegeId);// 当前学校id
        params.addQueryStringParameter("type",item.getType() + "");// 使用类型
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    // Only a response with code 200 changes the list. Any other code leaves data
                    // untouched and shows no message.
                    String result = responseInfo.result.toString();
                    JSONObject object = new JSONObject(result);
                    if (object.has("code")) {
                        int code = object.optInt("code");
                        if (code == 200) {
                            if (object.has("body")) {
                                JSONArray body = object.getJSONArray("body");
                                List<ProvinceCollege> list = JSONBuilder.getBuilder().jsonToObjects(body.toString(), ProvinceCollege.class);
                                if (list != null && list.size() > 0) {
                                    // Both lists are cleared and refilled together, so each
                                    // province keeps the same index in data and in booleanArrays.
                                    data.clear();
                                    booleanArrays.clear();
                                    for (ProvinceCollege provinceCollege : list) {
                                        SparseBooleanArray mSelectedPositions = new SparseBooleanArray();

                                        Map<String, Object> map = new HashMap<String, Object>();
                                        map.put("main",provinceCollege);
                                        // A null child marks this province's cities as not yet
                                        // loaded.
                                        map.put("child",null);
                                        data.add(map);
                                        booleanArrays.add(mSelectedPositions);
                                    }
                                    adapter.notifyDataSetChanged();
                                } else {
                                    showCustomToast("没有更多数据了");
                                }
                            } else if (object.has("message")) {
                                showCustomToast(object.getString("message"));
                            } else {
                                showCustomToast("没有更多数据了");
                            }
                        }
                    }
                    // stopProcess runs on every path through onSuccess, including a JSON parse
                    // failure.
                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
                stopProcess();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On a network failure the progress is hidden and the existing data is left as it
                // was.
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }

    /**
     * Loads the cities of the province at position and then expands that group. position must
     * still index data, because the response replaces that entry in place.
     */
    private void getProvinceCityData(final int position,final ProvinceCollege mainProvinceCollege){
        showProcess();
        String mySendNoteUrl = "http://api.campus.example:8080/api/app/housingRule/getCityByProvinceCode";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());// 用户id
        params.addQueryStringParameter("collegeId",AppConstants.indexCollegeId);// 当前学校id
        params.addQueryStringParameter("provinceCode",mainProvinceCollege.getProvinceCode());// 省份code
        params.addQueryStringParameter("type",item.getType() + "");// 使用类型
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params , new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    JSONObject object = new JSONObject(result);
                    if (object.has("code")) {
                        int code = object.optInt("code");
                        if (code == 200) {
                            if (object.has("body")) {
                                JSONArray body = object.getJSONArray("body");
                                List<ProvinceCollege> list = JSONBuilder.getBuilder().jsonToObjects(body.toString(), ProvinceCollege.class);
                                if (list != null && list.size() > 0) {

                                    Map<String, Object> map = new HashMap<String, Object>();
                                    map.put("main",mainProvinceCollege);
                                    map.put("child",list);
                                    // set keeps the list length unchanged, so booleanArrays stays
                                    // aligned with data.
                                    data.set(position,map);
                                    // 查询选中信息
                                    if (item != null && !TextUtils.isEmpty(item.getPlaceValue())){
                                        SparseBooleanArray sparseBooleanArray = booleanArrays.get(position);
                                        String[] strings = item.getPlaceValue().split(",");
                                        if (strings != null && strings.length > 0){
                                            for (int i=0;i<list.size();i++) {
                                                for (String string : strings) {
                                                    if (list.get(i).getProvinceCode().equals(string)){
                                                        sparseBooleanArray.put(i,true);
                                                        booleanArrays.set(position,sparseBooleanArray);
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    adapter.notifyDataSetChanged();
                                    // The group is expanded only after data holds the city list,
                                    // so getChildrenCount already sees the loaded cities.
                                    specialList.expandGroup(position);
                                } else {
                                    showCustomToast("没有更多数据了");
                                }
                            } else if (object.has("message")) {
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
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }

    /**
     * 设置选中状态
     */
    private void setItemChecked(int groupPosition,int childPosition,boolean isChecked){
        // groupPosition must be within booleanArrays. The array is changed in place and then
        // stored back at the same index.
        SparseBooleanArray sparseBooleanArray = booleanArrays.get(groupPosition);
        sparseBooleanArray.put(childPosition,isChecked);
        booleanArrays.set(groupPosition,sparseBooleanArray);
    }

    /**
     * A key that was never written returns false, so cities the user has not touched read as
     * unchecked.
     */
    private boolean isItemChecked(int groupPosition,int childPosition){
        SparseBooleanArray sparseBooleanArray = booleanArrays.get(groupPosition);
        return sparseBooleanArray.get(childPosition);
    }

    /**
     * The adapter's views read data and booleanArrays from the activity. Any change there needs
     * notifyDataSetChanged before it shows on screen.
     */
    class PlaceAdapter extends BaseExpandableListAdapter{

        @Override
        public int getGroupCount() {
            return data.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Returns zero while the child list is null, so a province whose cities are not loaded
            // expands to no rows.
            List<ProvinceCollege> list = (List<ProvinceCollege>) data.get(groupPosition).get("child");
            if (list != null && list.size() > 0){
                return list.size();
            }
            return 0;
        }

        @Override
        public ProvinceCollege getGroup(int groupPosition) {
            ProvinceCollege groupItem = (ProvinceCollege) data.get(groupPosition).get("main");
            return groupItem;
        }

        @Override
        public ProvinceCollege getChild(int groupPosition, int childPosition) {
            // Returns null while the cities are not loaded. getChildView then skips filling the
            // row.
            List<ProvinceCollege> list = (List<ProvinceCollege>) data.get(groupPosition).get("child");
            if (list != null && list.size() > 0){
                return list.get(childPosition);
            }
            return null;
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are the plain positions.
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
            // Recycles convertView. A MainHolder is attached once, when the row is inflated, and
            // is reused through the view's tag.
            MainHolder holder = null;
            if (convertView == null){
                convertView = getLayoutInflater().inflate(R.layout.special_place_value_main_item,parent,false);
                holder = new MainHolder(convertView);
                convertView.setTag(holder);
            }
            holder = (MainHolder) convertView.getTag();
            final ProvinceCollege mainItem = getGroup(groupPosition);
            if (mainItem != null){
                // The arrow follows the expanded state that the list passes in, pointing down when
                // open and right when closed.
                if(isExpanded){
                    holder.img.setImageResource(R.drawable.arrow_down);
                }else{
                    holder.img.setImageResource(R.drawable.arrow_right);
                }
                if (!TextUtils.isEmpty(mainItem.getProvinceName())){
                    holder.name.setText(mainItem.getProvinceName());
                }
                // The group row handles expand and collapse itself. It collapses an open group,
                // fetches the cities on the first expand, and otherwise expands the list already
                // loaded.
                holder.convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean isExpand = specialList.isGroupExpanded(groupPosition);
                        if(isExpand){
                            specialList.collapseGroup(groupPosition);
                        }else{
                            // Read only to test for null, which means this province's cities have
                            // not been fetched yet.
                            List<Premises> employeelist = (List<Premises>) data.get(groupPosition).get("child");
                            if (employeelist == null){
                                getProvinceCityData(groupPosition,mainItem);
                            } else {
                                notifyDataSetChanged();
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
            ChildHolder holder = null;
            if (convertView == null){
                convertView = getLayoutInflater().inflate(R.layout.special_value_nation_item,parent,false);
                holder = new ChildHolder(convertView);
                convertView.setTag(holder);
            }
            holder = (ChildHolder) convertView.getTag();
            ProvinceCollege item = getChild(groupPosition,childPosition);
            if (item != null){
                if (!TextUtils.isEmpty(item.getProvinceName())){
                    holder.name.setText(item.getProvinceName());
                }
                // The check state comes from booleanArrays rather than from the recycled CheckBox,
                // so reused rows show the correct state.
                holder.checkBox.setChecked(isItemChecked(groupPosition,childPosition));
                // A CheckBox toggles its own display when tapped, so this listener only flips the
                // stored state.
                holder.checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isItemChecked(groupPosition,childPosition)){
                            setItemChecked(groupPosition,childPosition,false);
                        } else {
                            setItemChecked(groupPosition,childPosition,true);
                        }
                    }
                });
                // A tap on the row outside the box flips the stored state and then refreshes the
                // list, so the box redraws to match.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isItemChecked(groupPosition,childPosition)){
                            setItemChecked(groupPosition,childPosition,false);
                        } else {
                            setItemChecked(groupPosition,childPosition,true);
                        }
                        notifyDataSetChanged();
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
         * Walks the provinces in order and each loaded city list in order, keeping the checked
         * entries. Provinces never expanded contribute nothing, and an empty result means nothing
         * is checked.
         */
        public List<ProvinceCollege> getSelectedItem() {
            List<ProvinceCollege> selectList = new ArrayList<>();
            for (int i=0;i < data.size();i++){
                List<ProvinceCollege> childList = (List<ProvinceCollege>) data.get(i).get("child");
                if (childList != null && childList.size() > 0){
                    for (int j=0;j < childList.size();j++){
                        if (isItemChecked(i,j)){
                            selectList.add(childList.get(j));
                        }
                    }
                }
            }
            return selectList;
        }
    }

    /**
     * Holds a province row's views. convertView is kept so the whole row receives the expand
     * click.
     */
    class MainHolder{
        TextView name;
        ImageView img;
        View convertView;

        public MainHolder(View convertView){
            this.convertView = convertView;
            name = (TextView) convertView.findViewById(R.id.name);
            img = (ImageView) convertView.findViewById(R.id.img);
        }
    }

    /**
     * Holds a city row's views. itemView receives taps on the row and checkBox receives taps on
     * the box.
     */
    class ChildHolder{
        TextView name;
        CheckBox checkBox;
        View itemView;

        public ChildHolder(View itemView){
            this.itemView = itemView;
            name = (TextView) itemView.findViewById(R.id.name);
            checkBox = (CheckBox) itemView.findViewById(R.id.check_box);
        }
    }
}
