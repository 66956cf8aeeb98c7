/*
 * Lets the user check one or more locally stored ConfigDetail values (rows whose model is "2",
 * ordered by orderNum) and returns the checked entries to the calling screen. onCreate binds the
 * views, reads the HousingRule passed as "item", creates the adapter and then loads the data.
 * nationList holds the rows and mSelectedPositions holds their check states at the same indexes;
 * the activity and NationAdapter both read and write these two lists. Keys already listed in the
 * rule's appointValue start out checked. Tapping the right text returns a summary name, the
 * comma-joined keys and the rule, with result code 1102.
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

import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HousingRule;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.ConfigDetail;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

public class SpecialValueActivity extends NormalActivity {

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

    /**
     * Holds the checked state of one list row; its index in mSelectedPositions is the row's index
     * in nationList.
     */
    class ConfigStatus{
        int position;
        boolean checked;

        ConfigStatus(int position, boolean checked) {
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

    private NationAdapter adapter;
    private List<ConfigDetail> nationList = new ArrayList<>();
    /**
     * Filled only in getData, with one entry per row of nationList, so every index used by the
     * adapter has a status.
     */
    private List<ConfigStatus> mSelectedPositions = new ArrayList<>();//保存选中的民族的选中状态
    private HousingRule item;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.special_value_layout);
        ButterKnife.bind(this);
        // Stays null when the caller passes no "item" extra; getData checks for null before
        // reading it, and the same object is sent back on confirm.
        item = (HousingRule) getIntent().getSerializableExtra("item");
        // initViews must run before getData, because getData calls notifyDataSetChanged on the
        // adapter that initViews creates.
        initViews();
        getData();
    }

    private void initViews() {
        selectAllText.setText("全选");
        // Pull-to-refresh and load-more are turned off because getData loads the whole list in one
        // query.
        specialList.setPullRefreshEnable(false);
        specialList.setPullLoadEnable(false);
        adapter = new NationAdapter();
        specialList.setAdapter(adapter);
    }

    @Override
    @OnClick({com.brabeno.app.sxsfdx.R.id.left_button, com.brabeno.app.sxsfdx.R.id.right_text, R.id.select_all_text})
    public void onClick(View view){
        switch (view.getId()){
            case com.brabeno.app.sxsfdx.R.id.left_button:
                finish();
                break;
            case com.brabeno.app.sxsfdx.R.id.right_text:
                if (adapter != null) {
                    // Gives the checked rows in list order, or an empty list when nothing is
                    // checked, which falls through to the "choose at least one" toast.
                    List<ConfigDetail> selectItem = adapter.getSelectedItem();
                    if (selectItem != null && selectItem.size() > 0) {
                        // Built from the first checked value plus the count: with checked values
                        // A, B and C the name is "A等3人".
                        String name = selectItem.get(0).getValue() + "等" + selectItem.size() + "人";
                        String key = "";
                        for (ConfigDetail configDetail : selectItem) {
                            // The keys get a trailing comma that is cut off below, so keys 3 and 7
                            // give "3,7," and then "3,7".
                            key += configDetail.getKey() + ",";
                        }
                        if (!TextUtils.isEmpty(key)){
                            key = key.substring(0,key.length()-1);//处理掉最后一个","
                        }else {
                            break;
                        }
                        Intent intent = new Intent();
                        intent.putExtra("name", name);
                        intent.putExtra("key", key);
                        intent.putExtra("item",item);
                        // The caller receives name, key and the unchanged rule, with result code
                        // 1102.
                        setResult(1102, intent);
                        finish();
                    }else {
                        showCustomToast("请至少选择一个");
                    }
                }else {
                    showCustomToast("没有数据");
                }
                break;
            case R.id.select_all_text:
                if (adapter != null){
                    // The label text doubles as the select-all state: tapping it when it reads
                    // "全选" checks every row and switches the label, and tapping it again unchecks
                    // every row.
                    String text = selectAllText.getText().toString().trim();
                    if (text.equals("全选")){
                        selectAllText.setText("取消全选");
                        adapter.selectAll();
                    }else if (text.equals("取消全选")){
                        selectAllText.setText("全选");
                        adapter.cancleSelectAll();
                    }
                }
                break;
        }
    }

    /**
     * 获取数据
     */
    private void getData() {
        // Reads ConfigDetail rows whose model equals "2", ordered by orderNum.
        List<ConfigDetail> dics = dbHelper.searchByConditionEqualsOrderby(ConfigDetail.class, "model", "2", "orderNum", false);
        // On a null or empty result both lists stay empty, so the adapter shows no rows.
        if (null!=dics&&dics.size()>0){
            nationList.clear();
            nationList.addAll(dics);

            //初始化选中列表的长度，给所有选项状态先设置为未选中
            for (int i = 0; i < nationList.size(); i++){
                ConfigStatus status = new ConfigStatus(i,false);
                mSelectedPositions.add(status);
            }
            if (item != null && !TextUtils.isEmpty(item.getAppointValue())){
                // appointValue holds keys separated by commas: "3,7" checks every row whose key is
                // 3 or 7.
                String[] selectValues = item.getAppointValue().split(",");
                if (selectValues != null && selectValues.length > 0){
                    for (String value : selectValues){
                        // Each stored value is compared with every row, so all rows with a
                        // matching key get checked.
                        for (int i = 0; i < nationList.size(); i++){
                            if (nationList.get(i).getKey() == Integer.valueOf(value)){
                                mSelectedPositions.get(i).setChecked(true);
                            }
                        }
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Draws rows from nationList and reads each checkbox state from mSelectedPositions through the
     * activity's shared lists.
     */
    public class NationAdapter extends BaseAdapter{
        //返回包含选中项的数组
        public ArrayList<ConfigDetail> getSelectedItem() {
            ArrayList<ConfigDetail> selectList = new ArrayList<ConfigDetail>();
            for (int i = 0; i < nationList.size(); i++) {
                if (isItemChecked(i)) {
                    selectList.add(nationList.get(i));
                }
            }
            return selectList;
        }
        //全选
        public void selectAll(){
            // Sets every status to checked and refreshes the visible rows.
            for (int i = 0; i < nationList.size(); i++) {
                mSelectedPositions.get(i).setChecked(true);
                notifyDataSetChanged();
            }
        }

        //取消全选
        public void cancleSelectAll(){
            // Sets every status to unchecked and refreshes the visible rows.
            for (int i = 0; i < nationList.size(); i++) {
                mSelectedPositions.get(i).setChecked(false);
                notifyDataSetChanged();
            }
        }

        //修改选中数组的选中状态
        private void setItemChecked(int positon, boolean isChecked) {

            mSelectedPositions.get(positon).setChecked(isChecked);
            if (selectAllText.getText().toString().trim().equals("取消全选")){
                selectAllText.setText("全选");
            }
            Log.i("select", mSelectedPositions.toString());
            notifyDataSetChanged();
        }
        //返回当前item的选中状态
        private boolean isItemChecked(int position) {
            return mSelectedPositions.get(position).isChecked();
        }

        @Override
        public int getCount() {
            return nationList.size();
        }

        @Override
        public Object getItem(int position) {
            return nationList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A row view is inflated only when no recycled view is given. Otherwise its holder is
            // taken from the view's tag.
            ViewHolder viewHolder = new ViewHolder();
            if (convertView == null){
                convertView = LayoutInflater.from(context).inflate(R.layout.special_value_nation_item,null);
                viewHolder.name = (TextView) convertView.findViewById(R.id.name);
                viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.check_box);
                convertView.setTag(viewHolder);
            }else {
                viewHolder = (ViewHolder)convertView.getTag();
            }
            // The checkbox tag is updated to the current position on every call, so a click on a
            // recycled row changes the row now shown, not the one the view was first built for.
            viewHolder.checkBox.setTag(position);
            ConfigDetail item = nationList.get((int) viewHolder.checkBox.getTag());
            if (item != null){
                if (!TextUtils.isEmpty(item.getValue())){
                    viewHolder.name.setText(item.getValue());
                }else {
                    // The text is cleared explicitly so a recycled view does not keep the previous
                    // row's name.
                    viewHolder.name.setText("");
                }
                // The state comes from mSelectedPositions, not from the view, because a recycled
                // checkbox still carries its old check.
                viewHolder.checkBox.setChecked(isItemChecked((int) viewHolder.checkBox.getTag()));
                viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // By the time onClick runs the checkbox has already toggled, so its new
                        // state is stored for the tagged position.
                        if (((CheckBox)v).isChecked()){
                            setItemChecked((int) v.getTag(),true);
                        }else {
                            setItemChecked((int) v.getTag(),false);
                        }

                    }
                });
            }

            return convertView;
        }
    }

    /**
     * Caches the name text and checkbox of an inflated row, so getView does not look them up again
     * for a recycled view.
     */
    public class ViewHolder{
        CheckBox checkBox;
        TextView name;
    }
}
