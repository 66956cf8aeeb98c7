/*
 * Shows a grid of housing-rule tags built from local config rows and lets the user toggle them,
 * then returns the chosen rules to the caller. The intent supplies a title, a type that picks the
 * tag colours, and rules to show as unselectable. The integers list holds a 0 or 1 selection flag
 * for each position in list. addTag and removeTag keep those flags and selectList in step, and
 * commit sends selectList and type back with result code 1002.
 */
package com.brabeno.app.activity.CollegeApartment.distributeRoom;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HousingRule;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.ConfigDetail;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.UIUtil;
import com.brabeno.app.view.WarpGridView;

import java.util.ArrayList;
import java.util.List;

public class AutoRuleTagAddDialog extends NormalActivity {

    @Bind(R.id.title_Txt)
    TextView titleTxt;
    @Bind(com.brabeno.app.sxsfdx.R.id.right_text)
    TextView rightText;
    @Bind(R.id.auto_add_gv)
    WarpGridView autoAddGv;
    @Bind(R.id.auto_add_commit)
    TextView autoAddCommit;
    private RuleAdapter ruleAdapter;
    private String titleName;
    /**
     * dics holds the raw config rows, and list holds one HousingRule built from each. integers
     * holds the selection flag at the same index, so list and integers must keep equal length.
     */
    private List<ConfigDetail> dics = new ArrayList<>();
    private List<HousingRule> noSelectList = new ArrayList<HousingRule>();
    /**
     * Declared as an ArrayList so it can go into the result Intent as a Serializable extra.
     */
    private ArrayList<HousingRule> selectList = new ArrayList<HousingRule>();
    private List<HousingRule> list = new ArrayList<>();
    private List<Integer> integers = new ArrayList<>();
    /**
     * Stays -1 when the intent has no type; only 1, 2 and 3 pick a tag style in the adapter.
     */
    private int type = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auto_add_tag_activity);
        // Binding must come before initTitle and initViews, which use the bound views. initViews
        // must create the adapter before getRuleData notifies it.
        ButterKnife.bind(this);
        initTitle();
        initViews();
        getRuleData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initViews() {
        autoAddCommit.setOnClickListener(this);
        rightText.setOnClickListener(this);
        ruleAdapter = new RuleAdapter(list);
        autoAddGv.setAdapter(ruleAdapter);
    }

    private void initTitle() {
        titleName = getIntent().getStringExtra("titleName");
        type = getIntent().getIntExtra("type", -1);
        // Replaces the empty default list, and becomes null when the extra is missing; the adapter
        // checks for null before use.
        noSelectList = (List<HousingRule>) getIntent().getSerializableExtra("noSelectList");
        if (!TextUtils.isEmpty(titleName)) {
            titleTxt.setText(titleName);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (!UIUtil.isFastDoubleClick()) {
            if (v == rightText) {
                finish();
            } else if (v == autoAddCommit) {
                // Commit does nothing while no tag is selected. The right-hand text closes the
                // screen without setting a result.
                if(selectList.size()>0){
                    Intent intent = new Intent();
                    intent.putExtra("selectList", selectList);
                    intent.putExtra("type",type);
                    setResult(1002, intent);
                    finish();
                }
            }
        }
    }


    /**
     * Reads config rows whose model is "36", ordered by orderNum. It clears and rebuilds list and
     * integers, so a repeated call does not duplicate entries.
     */
    private void getRuleData() {
        showProcess();
        dics.clear();
        dics.addAll(dbHelper.searchByConditionEqualsOrderby(ConfigDetail.class, "model", "36", "orderNum", false));
        list.clear();
        integers.clear();
        for (int i = 0; dics != null && dics.size() > 0 && i < dics.size(); i++) {
            HousingRule rule = new HousingRule();
            rule.setCollegeId(AppConstants.indexCollegeId);
            rule.setValue(dics.get(i).getValue());
            rule.setKey(dics.get(i).getKey());
            rule.setType(type);
            // A row whose value is "民族" gets its own key as the appoint value, and every other row
            // gets "0". For example, such a row with key 5 yields appointValue "5".
            if (dics.get(i).getValue().equals("民族")) {
                rule.setAppointValue(dics.get(i).getKey() + "");
            } else {
                rule.setAppointValue("0");
            }
            list.add(rule);
            integers.add(0);
        }
        ruleAdapter.notifyDataSetChanged();
        stopProcess();
    }

    /**
     * Puts the rule into selectList and sets its flag to 1, then redraws so the cell shows the
     * checked background.
     */
    private void addTag(int position, HousingRule item) {
        selectList.add(item);
        integers.set(position, 1);
        ruleAdapter.notifyDataSetChanged();
    }

    private void removeTag(int position, HousingRule item) {
        // remove(Object) drops the first element that equals item, then the flag returns to 0.
        selectList.remove(item);
        integers.set(position, 0);
        ruleAdapter.notifyDataSetChanged();
    }

    /**
     * Reads the same list object the activity fills, and takes each position's selection flag from
     * the outer integers list.
     */
    class RuleAdapter extends BaseAdapter {
        private List<HousingRule> list;

        public RuleAdapter(List<HousingRule> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public HousingRule getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public int getSelector(int position) {
            return integers.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.auto_dis_room_rule_gv_add_item, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final HousingRule item = getItem(position);
            // Types 1, 2 and 3 each pick their own unchecked or checked drawable and mark the cell
            // selectable with tag 0.
            if (item != null) {
                //tag 0 可选 1 不可选
                if (type == 1) {
                    holder.itemValue.setTag(0);
                    if (getSelector(position) == 0) {
                        holder.itemValue.setBackgroundResource(R.drawable.auto_rule_refuse_selector);
                    } else {
                        holder.itemValue.setBackgroundResource(R.drawable.auto_rule_refuse_selector_checked);
                    }
                } else if (type == 2) {
                    holder.itemValue.setTag(0);
                    if (getSelector(position) == 0) {
                        holder.itemValue.setBackgroundResource(R.drawable.auto_rule_avoid_selector);
                    } else {
                        holder.itemValue.setBackgroundResource(R.drawable.auto_rule_avoid_selector_checked);
                    }
                } else if (type == 3) {
                    holder.itemValue.setTag(0);
                    if (getSelector(position) == 0) {
                        holder.itemValue.setBackgroundResource(R.drawable.auto_rule_urge_selector);
                    } else {
                        holder.itemValue.setBackgroundResource(R.drawable.auto_rule_urge_selector_checked);
                    }
                }
                //已在不可选列表中的规则标为不可选
                if (noSelectList != null && noSelectList.size() > 0) {
                    // A rule whose value matches one in noSelectList takes the disabled background
                    // and tag 1, overriding the styling above even when it is flagged as selected.
                    for (HousingRule rule : noSelectList) {
                        if (item.getValue().equals(rule.getValue())) {
                            holder.itemValue.setBackgroundResource(R.drawable.auto_rule_no_selector);
                            holder.itemValue.setTag(1);
                        }
                    }
                }

                if (!TextUtils.isEmpty(item.getValue())) {
                    holder.itemValue.setText(item.getValue());
                }

                int tag = (int) holder.itemValue.getTag();
                if (tag == 0) {
                    // Blocked items get no listener; a recycled view has its old listener cleared
                    // below.
                    holder.itemValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!UIUtil.isFastDoubleClick()) {
                                // position and item are captured from this getView call, so a tap
                                // toggles the rule the cell showed when it was bound.
                                if (getSelector(position) == 0) {
                                    addTag(position, item);
                                } else {
                                    removeTag(position, item);
                                }
                            }
                        }
                    });
                } else {
                    holder.itemValue.setOnClickListener(null);
                }
            }
            return convertView;
        }

        class ViewHolder {
            @Bind(R.id.item_value)
            TextView itemValue;
            @Bind(R.id.item_bg_layout)
            RelativeLayout itemBgLayout;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

}
