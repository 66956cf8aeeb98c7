/*
 * Shows a checkbox list of provinces fetched from the server for the housing rule passed in as the
 * "item" extra, and returns the user's choice to the caller. onCreate binds views, creates an
 * empty adapter, reads the rule's comma-separated place value and starts getData. The success
 * callback fills list and calls setViews, which builds one checked flag per row, pre-checks rows
 * whose province code appears in the place value, and refreshes. The adapter reads and writes
 * those flags by list index. The right text returns the joined codes with a summary name under
 * result code 1103, while the select-all text toggles every row.
 */
package com.brabeno.app.activity.CollegeApartment.distributeRoom;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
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
import com.brabeno.app.model.ProvinceCollege;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpecialPlaceValueNewActivity extends NormalActivity {

    /**
     * left_button and right_text come from the sxsfdx R class and the other ids from the app R
     * class, the same split the ViewBinder uses.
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
    XSwipeMenuListView specialList;
    private PlaceAdapter adapter;
    /**
     * Holds one ConfigStatus per entry of list, at the same index, so it must be filled before the
     * adapter draws rows or reads selections.
     */
    private  List<ConfigStatus> sparseBooleanArray = new ArrayList<>();
    private List<ProvinceCollege> list = new ArrayList<>();
    /**
     * The HousingRule from the caller, sent back unchanged in the result intent.
     */
    private HousingRule item;
    /**
     * Comma-separated province codes that start out checked; an empty value pre-checks nothing.
     */
    private String placevalue = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.special_place_value_new_layout);
        ButterKnife.bind(this);
        // If the extra is missing, item is null and placevalue stays empty.
        item = (HousingRule)getIntent().getSerializableExtra("item");
        // The adapter must exist before getData, because the success callback calls setViews,
        // which notifies it.
        initViews();
        if(item != null){
            placevalue = item.getPlaceValue();
        }
        getData();
    }

    private void initViews() {
        // The label doubles as the select-all state: onClick compares its text to decide whether
        // to select or clear.
        selectAllText.setVisibility(View.VISIBLE);
        selectAllText.setText("全选");
        specialList.setPullRefreshEnable(false);
        specialList.setPullLoadEnable(false);
        adapter = new PlaceAdapter();
        specialList.setAdapter(adapter);
    }
    private void setViews() {
        // Each new flag starts unchecked at the row's index.
        for(int i = 0; i < list.size(); i ++){
            ConfigStatus status = new ConfigStatus(i, false);
            sparseBooleanArray.add(status);
        }
        // Example: a placevalue of "11,12" with list codes [11, 13, 12] checks rows 0 and 2.
        // Matching is exact, so codes not in the list are ignored and " 12" with a space would not
        // match.
        if(placevalue != null && !TextUtils.isEmpty(placevalue)){
            String[] strings = placevalue.split(",");
            if(strings != null && strings.length > 0){
                for(String s : strings){
                    for(int i = 0; i < list.size(); i ++){
                        if(list.get(i).getProvinceCode().equals(s)){
                            sparseBooleanArray.get(i).setChecked(true);
                        }
                    }
                }
            }
        }
        adapter.notifyDataSetChanged();

    }


    @OnClick({com.brabeno.app.sxsfdx.R.id.left_button, com.brabeno.app.sxsfdx.R.id.right_text, R.id.select_all_text})
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case com.brabeno.app.sxsfdx.R.id.left_button:
                this.finish();
                break;
            case com.brabeno.app.sxsfdx.R.id.right_text:
                if(adapter != null){
                    // When nothing is selected, both values stay empty and are returned that way.
                    String key = "";
                    String name = "";
                    List<ProvinceCollege> selectItem = adapter.getSelectedItem();
                    if (selectItem != null && selectItem.size() > 0) {
                        // The summary uses the first selected name plus the count. For example, if
                        // the first name is "A" and three rows are selected, it gives "A等3个". The
                        // order follows list order.
                        name = selectItem.get(0).getProvinceName() + "等" + selectItem.size() + "个";
                        for (ProvinceCollege configDetail : selectItem) {
                            // Every code gets a trailing comma that is cut off below, so codes 11
                            // and 12 give "11,12," and then "11,12".
                            key += configDetail.getProvinceCode() + ",";
                        }
                        if (!TextUtils.isEmpty(key)) {
                            key = key.substring(0, key.length() - 1);
                            Intent intent = new Intent();
                            intent.putExtra("name", name);
                            intent.putExtra("key", key);
                            intent.putExtra("item", item);
                            // The caller receives name, key and item under result code 1103.
                            setResult(1103, intent);
                            finish();
                        }
                    } else {
                        // An empty selection still shows a toast and returns empty name and key
                        // under the same result code.
                        showCustomToast("请先选择信息");
                        Intent intent = new Intent();
                        intent.putExtra("name", name);
                        intent.putExtra("key", key);
                        intent.putExtra("item", item);
                        setResult(1103, intent);
                        finish();
                    }
                }else{
                    showCustomToast("没有数据");
                }
                break;
            case R.id.select_all_text:
                if(adapter != null){
                    // Any label other than the two expected texts leaves the selection unchanged.
                    String text = selectAllText.getText().toString().trim();
                    if(text.equals("全选")){
                        selectAllText.setText("取消全选");
                        adapter.selectAll();
                    }else if(text.equals("取消全选")){
                        selectAllText.setText("全选");
                        adapter.cancleSelectAll();
                    }
                }
                break;
        }
    }

    /**
     * Requests the province list for the current user, college and rule type. item.getType() is
     * read here, so the screen expects the "item" extra.
     */
    private void getData(){
        showProcess();
        String mySendNoteUrl = "http://social.example:8080/api/app/housingRule/getProvince";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("type", item.getType()+"");
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl,
                params, new RequestCallBack<Object>() {

                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            JSONObject resultObj = new JSONObject(result);
                            // Only code 200 fills the list; any other code just closes the
                            // progress indicator.
                            if (resultObj.has("code") && resultObj.optInt("code") == 200) {
                                if (resultObj.has("body")) {
                                    JSONArray body = resultObj.getJSONArray("body");
                                    List<ProvinceCollege> data = JSONBuilder.getBuilder()
                                            .jsonToObjects(body.toString(), ProvinceCollege.class);
                                    // An empty array shows a toast and leaves the current list and
                                    // flags as they were.
                                    if (data != null && data.size() > 0) {
                                        list.clear();
                                        list.addAll(data);
                                        setViews();
                                    } else {
                                        showCustomToast("没有更多数据了");
                                    }
                                } else {
                                    if (resultObj.has("message"))
                                        showCustomToast(resultObj.getString("message"));
                                    else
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
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        showCustomToast("获取数据失败");
                    }
                });
    }
    /**
     * Each row shows one list entry, and its checkbox state comes from sparseBooleanArray at the
     * same position.
     */
    class PlaceAdapter extends BaseAdapter{
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * 设置某行被选中的状态
         *
         * @param position 行索引
         * @param isChecked 行选中状态
         */
        private void setItemChecked(int position, boolean isChecked) {
            // Any single toggle resets the label from "取消全选" to "全选", even when it checks a box,
            // so the next label tap selects everything again.
            sparseBooleanArray.get(position).setChecked(isChecked);
            String text = selectAllText.getText().toString().trim();
            if (text.equals("取消全选")) {
                selectAllText.setText("全选");
            }
            Log.i("select" , sparseBooleanArray.toString());
            notifyDataSetChanged();
        }
        /**
         * 行是否被选择
         */
        private boolean isItemChecked(int position) {
            return sparseBooleanArray.get(position).isChecked();
        }

        /**
         * 获得当前选中的行信息数据
         *
         * @return 选中项列表
         */
        public List<ProvinceCollege> getSelectedItem() {
            // Selected entries are collected in list order, which decides the first name in the
            // summary.
            List<ProvinceCollege> selectList = new ArrayList<ProvinceCollege>();
            for (int i = 0; i < list.size(); i++) {
                if (isItemChecked(i)) {
                    selectList.add(list.get(i));
                }
            }
            return selectList;
        }

        /**
         * 选中全部行
         */
        public void selectAll() {
            // Assumes sparseBooleanArray has at least list.size() entries, which setViews
            // provides.
            for (int i = 0; i < list.size(); i++) {
                sparseBooleanArray.get(i).setChecked(true);
                notifyDataSetChanged();
            }
        }

        /**
         * 取消选中全部行
         */
        public void cancleSelectAll() {
            for (int i = 0; i < list.size(); i++) {
                sparseBooleanArray.get(i).setChecked(false);
                notifyDataSetChanged();
            }
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh holder is built for every call but is replaced by the cached tag when a view
            // is recycled.
            ViewHolder viewHolder = new ViewHolder();
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.special_value_nation_item, null);
                viewHolder.name = (TextView) convertView.findViewById(R.id.name);
                viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.check_box);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // The position is stored on the checkbox so the click listener reads the row at click
            // time. A recycled view gets its new position here on every bind.
            viewHolder.checkBox.setTag(position);
            ProvinceCollege item = list.get((Integer) viewHolder.checkBox.getTag());
            if(item != null){
                if(!TextUtils.isEmpty(item.getProvinceName())){
                    viewHolder.name.setText(item.getProvinceName());
                }else{
                    viewHolder.name.setText("");
                }
                // setChecked does not fire an OnClickListener, so restoring the state here does
                // not write back into sparseBooleanArray.
                viewHolder.checkBox.setChecked(isItemChecked((Integer) viewHolder.checkBox.getTag()));
                viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CheckBox cb = (CheckBox) v;
                        // The CheckBox has already toggled itself when onClick runs, so
                        // isChecked() is the new state to store.
                        if (cb.isChecked()) {
                            setItemChecked((Integer) v.getTag(), true);
                        } else {
                            setItemChecked((Integer) v.getTag(), false);
                        }
                    }
                });
            }
            return convertView;
        }
    }
    /**
     * Caches a row's two child views through the row's tag, so recycled rows skip findViewById.
     */
    public class ViewHolder {
        TextView name;
        CheckBox checkBox;
    }

    /**
     * One row's checked flag. Lookups go by its index in sparseBooleanArray rather than by the
     * stored position.
     */
    class ConfigStatus{
        int position;
        boolean checked;
        ConfigStatus(int position , boolean checked){
            this.position = position;
            this.checked = checked;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
