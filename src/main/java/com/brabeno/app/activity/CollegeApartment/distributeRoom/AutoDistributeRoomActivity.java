/*
 * Screen for editing automatic room-distribution rules, shown in three grids by rule type 1, 2 and
 * 3, each backed by its own list and RuleAdapter. onCreate binds the views, builds the adapters
 * and fetches the rules, which are sorted into the three lists and allTagList. The right text
 * toggles edit mode: entering it appends one shared type-100 placeholder to every list so each
 * grid shows an add cell; leaving it strips the placeholder and posts all rules as one batch. New
 * rules come back from AutoRuleTagAddDialog under request 1001. Tapping a key 2 or key 3 rule
 * opens CustomRuleDialog, whose picker result under request 1101 fills keys and dialog_item_value
 * before commit saves.
 */
package com.brabeno.app.activity.CollegeApartment.distributeRoom;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.brabeno.app.activity.CollegeApartment.util.OnClickEvent;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.view.WarpGridView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AutoDistributeRoomActivity extends NormalActivity{

    @Bind(com.brabeno.app.sxsfdx.R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.title_Txt)
    TextView titleTxt;
    @Bind(com.brabeno.app.sxsfdx.R.id.right_text)
    TextView rightText;
    @Bind(R.id.house_manage_title_layout)
    RelativeLayout houseManageTitleLayout;
    @Bind(R.id.auto_dis_zhezhao)
    ImageView autoDisZhezhao;
    @Bind(R.id.auto_dis_refuse_gv)
    WarpGridView autoDisRefuseGv;
    @Bind(R.id.auto_dis_avoid_gv)
    WarpGridView autoDisAvoidGv;
    @Bind(R.id.auto_dis_urge_gv)
    WarpGridView autoDisUrgeGv;
    @Bind(R.id.layout_change_phone)
    TextView layoutChangePhone;
    @Bind(R.id.layout_change_time)
    TextView layoutChangeTime;
    @Bind(R.id.change_time_layout)
    LinearLayout changeTimeLayout;

    /**
     * The adapters hold the lists below by reference, so changing a list and then calling
     * notifyDataSetChanged is how a grid is refreshed.
     */
    private RuleAdapter refuseAdapter,avoidAdapter,urgeAdapter;
    private ArrayList<HousingRule> refuseList = new ArrayList<>();
    private ArrayList<HousingRule> avoidList = new ArrayList<>();
    private ArrayList<HousingRule> urgeList = new ArrayList<>();
    /**
     * One placeholder instance is shared by all three lists in edit mode. List.remove(addRule)
     * matches it through equals, which always holds for the same instance, so it can be stripped
     * before data is sent.
     */
    private HousingRule addRule;
    /**
     * Key string returned by the value picker; onActivityResult sets it and the dialog's commit
     * reads it. Each new dialog resets it to null.
     */
    private String keys;
    /**
     * Flat list of every rule. The server reply fills it, and it is rebuilt from the three lists,
     * without the placeholder, before saving or before opening the add screen.
     */
    private ArrayList<HousingRule> allTagList = new ArrayList<>();
    /**
     * Collects every rule returned by the add screen; only initViews clears it.
     */
    private ArrayList<HousingRule> selectList = new ArrayList<>();
    /**
     * True while in edit mode. The add cell's click and the delete icon's visibility both depend
     * on it.
     */
    private boolean clickEdit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auto_distribute_room_activity);
        // Binding must follow setContentView, because the generated binder looks the views up in
        // the inflated layout.
        ButterKnife.bind(this);
        // The adapters must exist before getRuleTag, whose callback calls notifyDataSetChanged on
        // them.
        initViews();
        getRuleTag();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initViews(){
        selectList.clear();

        // Starts in view mode. onClick reads this label back to decide which mode to switch to.
        rightText.setText("编辑");

        // The second argument is the rule type the grid shows. The adapter keeps it and passes it
        // to doAddTag, so the add screen knows which list to fill.
        refuseAdapter = new RuleAdapter(refuseList,1);
        avoidAdapter = new RuleAdapter(avoidList,2);
        urgeAdapter = new RuleAdapter(urgeList,3);
        autoDisRefuseGv.setAdapter(refuseAdapter);
        autoDisAvoidGv.setAdapter(avoidAdapter);
        autoDisUrgeGv.setAdapter(urgeAdapter);

        // 添加按钮占位项
        addRule = new HousingRule();
        // getView treats type 100 as the add button rather than a rule, and it matches none of the
        // types 1 to 3 used for sorting.
        addRule.setType(100);
    }

    @OnClick({com.brabeno.app.sxsfdx.R.id.left_button, com.brabeno.app.sxsfdx.R.id.right_text, R.id.auto_dis_zhezhao})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.brabeno.app.sxsfdx.R.id.left_button://返回
                finish();
                break;
            case com.brabeno.app.sxsfdx.R.id.right_text:
                // The mode is read from the button's own label, so these literals must match the
                // ones set in initViews and in the branches below.
                String id = rightText.getText().toString().trim();
                if(!TextUtils.isEmpty(id)) {
                    if("编辑".equals(id)) {
                        rightText.setText("保存");
                        clickEdit = true;
                        // Appending the placeholder last puts the add cell at the end of each
                        // grid.
                        refuseList.add(addRule);
                        avoidList.add(addRule);
                        urgeList.add(addRule);
                        refuseAdapter.notifyDataSetChanged();
                        avoidAdapter.notifyDataSetChanged();
                        urgeAdapter.notifyDataSetChanged();
                    } else if("保存".equals(id)) {
                        rightText.setText("编辑");
                        clickEdit = false;
                        // saveRule removes the placeholders and sends the batch; on a 200 reply
                        // the activity finishes.
                        saveRule();
                    }
                }
                break;
            case R.id.auto_dis_zhezhao://蒙层
                // Tapping the overlay hides it; no code in this class makes it visible again.
                autoDisZhezhao.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Sends a GET with the user id, token and college id, then sorts each returned rule into the
     * list that matches its type.
     */
    private void getRuleTag() {
        showProcess();
        String mySendNoteUrl = "http://api.example:8080/api/app/housingRule/get";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET,mySendNoteUrl, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    JSONObject jsonObject = new JSONObject(result);
                    if(jsonObject.has("code")) {
                        if(jsonObject.optInt("code") == 200) {
                            if (jsonObject.has("body")) {
                                // The lists are cleared only when the reply has code 200 and a
                                // body, so an error reply leaves the current rules on screen.
                                allTagList.clear();
                                refuseList.clear();
                                avoidList.clear();
                                urgeList.clear();
                                JSONArray bodyArray = jsonObject.getJSONArray("body");
                                if (bodyArray != null && bodyArray.length() > 0) {
                                    for (int i = 0; i < bodyArray.length(); i++) {
                                        // Each array element is turned back into a JSON string and
                                        // mapped onto HousingRule; an element that maps to null is
                                        // skipped.
                                        HousingRule rule = JSONBuilder.getBuilder().jsonToObject(bodyArray.getString(i), HousingRule.class);
                                        if(rule != null){
                                            // Types other than 1, 2 and 3 go into allTagList but
                                            // into no grid. For example, a body with types 1, 3
                                            // and 5 gives one refuse cell, one urge cell and three
                                            // entries in allTagList.
                                            if(rule.getType() == 1) {
                                                refuseList.add(rule);
                                            } else if(rule.getType() == 2) {
                                                avoidList.add(rule);
                                            } else if(rule.getType() == 3) {
                                                urgeList.add(rule);
                                            }
                                            allTagList.add(rule);
                                        }
                                    }
                                }
                                refuseAdapter.notifyDataSetChanged();
                                avoidAdapter.notifyDataSetChanged();
                                urgeAdapter.notifyDataSetChanged();
                            } else if(jsonObject.has("message")) {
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
                stopProcess();
            }

            @Override
            public void onFailure(HttpException arg0, String errMsg) {
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }

    /**
     * Posts every rule in one request, so the placeholders must not be in the body. They are
     * removed first, which also leaves the grids without add cells once the mode is back to view.
     */
    private void saveRule() {
        allTagList.clear();

        refuseList.remove(addRule);
        avoidList.remove(addRule);
        urgeList.remove(addRule);
        // The batch holds all type 1 rules, then type 2, then type 3, each in its on-screen order.
        allTagList.addAll(refuseList);
        allTagList.addAll(avoidList);
        allTagList.addAll(urgeList);

        showProcess();
        String mySendNoteUrl = "http://api.example:8080/api/app/housingRule/saveBatch";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        // The JSON content type is set by hand because the body below is raw JSON text, not form
        // fields.
        params.setHeader("Content-Type","application/json");
        try {
            // The body is an object with a single housingRuleList array that holds the JSON form
            // of allTagList.
            params.setBodyEntity(new StringEntity("{\"housingRuleList\":" + JSONBuilder.getBuilder().toJson(allTagList) + "}","utf-8"));
        } catch (UnsupportedEncodingException e) {
            // The platform always supports UTF-8, so this branch only satisfies the checked
            // exception.
            e.printStackTrace();
        }
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.POST,mySendNoteUrl, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    JSONObject jsonObject = new JSONObject(result);
                    if(jsonObject.has("code")) {
                        if(jsonObject.optInt("code") == 200) {
                            stopProcess();
                            showCustomToast("保存成功");
                            // Finishing returns to the previous screen. Any other code leaves the
                            // activity open, showing the rules as edited.
                            finish();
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
            public void onFailure(HttpException arg0, String errMsg) {
                stopProcess();
                showCustomToast("保存失败");
            }
        });
    }

    /**
     * Removes the rule from its grid at once. The server is called only when the rule has an id,
     * so a rule that was added but never saved simply disappears.
     */
    private void  deleteRule(final HousingRule item) {
        if(item.getType() == 1) {
            // remove matches by equals, so the instance taken from the adapter is the one removed.
            refuseList.remove(item);
            refuseAdapter.notifyDataSetChanged();
        } else if(item.getType() == 2) {
            avoidList.remove(item);
            avoidAdapter.notifyDataSetChanged();
        } else if(item.getType() == 3) {
            urgeList.remove(item);
            urgeAdapter.notifyDataSetChanged();
        }

        if(!TextUtils.isEmpty(item.getId())) {
            showProcess();
            String mySendNoteUrl = "http://api.example:8080/api/app/housingRule/delete";
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("housingRuleId", item.getId());
            HttpUtils http = HttpTools.getHttpUtils();
            // Sends HTTP DELETE with the rule id in the query string. A failed call does not put
            // the rule back into the list.
            http.send(HttpRequest.HttpMethod.DELETE, mySendNoteUrl, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    try {
                        String result = responseInfo.result.toString();
                        JSONObject jsonObject = new JSONObject(result);
                        if(jsonObject.has("code")) {
                            if(jsonObject.optInt("code") == 200) {
                                stopProcess();
                                showCustomToast("删除成功");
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
                public void onFailure(HttpException arg0, String errMsg) {
                    stopProcess();
                    showCustomToast("删除失败");
                }
            });
        }

    }

    /**
     * Grid adapter over one of the activity's lists. It reads clickEdit and calls doAddTag,
     * deleteRule and CustomRuleDialog on the enclosing activity.
     */
    class RuleAdapter extends BaseAdapter {

        private ArrayList<HousingRule> list;
        /**
         * Rule type of this grid, passed to doAddTag when the add cell is tapped.
         */
        private int tag;

        public RuleAdapter(ArrayList<HousingRule> list,int tag) {
            this.list = list;
            this.tag = tag;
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

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A recycled cell carries its ViewHolder in its tag, so each inflated cell looks up
            // its child views only once.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.auto_dis_room_rule_gv_item, parent,false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final HousingRule item = getItem(position);
            if(item != null) {
                // Every state is reset before the item's own state is applied, because a recycled
                // cell may last have shown the add button or another type.
                holder.itemValue.setVisibility(View.VISIBLE);
                holder.itemGuding.setVisibility(View.VISIBLE);
                holder.itemDelete.setVisibility(View.VISIBLE);
                // Clearing the listener stops a recycled add cell from still opening the add
                // screen when it now shows a normal rule.
                holder.itemBgLayout.setOnClickListener(null);
                holder.itemBgLayout.setClickable(false);
                if(item.getType() == 1) {
                    holder.itemBgLayout.setBackgroundResource(R.drawable.auto_rule_refuse_selector);
                } else if(item.getType() == 2) {
                    holder.itemBgLayout.setBackgroundResource(R.drawable.auto_rule_avoid_selector);
                } else if(item.getType() == 3) {
                    holder.itemBgLayout.setBackgroundResource(R.drawable.auto_rule_urge_selector);
                } else if(item.getType() == 100){
                    holder.itemValue.setVisibility(View.GONE);
                    holder.itemGuding.setVisibility(View.GONE);
                    holder.itemBgLayout.setBackgroundResource(R.drawable.auto_dis_room_add_tag);
                    // This listener is set in every mode, but the add screen opens only while
                    // clickEdit is true.
                    holder.itemBgLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(clickEdit) {
                                doAddTag(tag);
                            }
                        }
                    });
                }
                if(!TextUtils.isEmpty(item.getValue()))
                holder.itemValue.setText(item.getValue());

                // itemGuding ends up hidden for every item, and the delete click below checks for
                // that before it deletes.
                holder.itemGuding.setVisibility(View.GONE);
                // Keys 2 and 3 mark rules with extra settings; only those show the marker text and
                // open CustomRuleDialog when tapped.
                if(item.getKey() == 2 || item.getKey() == 3) {
                    holder.itemZhidingzhi.setVisibility(View.VISIBLE);
                } else {
                    holder.itemZhidingzhi.setVisibility(View.GONE);
                }
                //编辑状态下才显示删除按钮
                if(clickEdit && item.getType() != 100) {
                    holder.itemDelete.setVisibility(View.VISIBLE);
                } else {
                    if(item.getType() == 100) {
                        holder.itemDelete.setVisibility(View.GONE);
                    } else {
                        holder.itemDelete.setVisibility(View.GONE);
                    }
                }
                // The listener captures this item and holder and is replaced on each rebind, so it
                // acts on the rule the cell currently shows.
                holder.itemDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(holder.itemGuding.getVisibility() == View.GONE)
                        deleteRule(item);
                    }
                });

                // The position is passed along so the dialog's commit can write the edited rule
                // back into the same slot.
                convertView.setOnClickListener(new OnClickEvent() {
                    @Override
                    public void singleClick(View v) {
                        if(holder.itemZhidingzhi.getVisibility() == View.VISIBLE) {
                            if(item.getKey() == 2 || item.getKey() == 3) {
                                CustomRuleDialog(AutoDistributeRoomActivity.this,item,position);
                            }
                        }
                    }
                });
            }
            return convertView;
        }

        /**
         * Created once per inflated cell; the generated binder fills its five views from that
         * cell.
         */
        class ViewHolder {
            @Bind(R.id.item_value)
            TextView itemValue;
            @Bind(R.id.item_guding)
            ImageView itemGuding;
            @Bind(R.id.item_bg_layout)
            RelativeLayout itemBgLayout;
            @Bind(R.id.item_delete)
            ImageView itemDelete;
            @Bind(R.id.item_zhidingzhi)
            TextView itemZhidingzhi;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

    }

    /**
     * 添加标签
     * @param type
     */
    private void doAddTag(int type) {
        // A type other than 1, 2 or 3 leaves the title empty.
        String titleName = "";
        if(type == 1) {
            titleName = "拒绝属性选择";
        } else if(type == 2) {
            titleName = "避免属性选择";
        } else if(type == 3) {
            titleName = "促使属性选择";
        }

        // allTagList is rebuilt without the placeholder, so the add screen receives only real
        // rules as noSelectList. The placeholder is then appended again so each grid keeps its add
        // cell while the add screen is open.
        allTagList.clear();
        refuseList.remove(addRule);
        avoidList.remove(addRule);
        urgeList.remove(addRule);
        allTagList.addAll(refuseList);
        allTagList.addAll(avoidList);
        allTagList.addAll(urgeList);
        refuseList.add(addRule);
        avoidList.add(addRule);
        urgeList.add(addRule);

        Intent intent = new Intent(this,AutoRuleTagAddDialog.class);
        intent.putExtra("type",type);
        intent.putExtra("titleName",titleName);
        // The list goes in as a Serializable extra, so every HousingRule in it must be
        // serializable at runtime.
        intent.putExtra("noSelectList",allTagList);
        // The selection comes back in onActivityResult under request code 1001.
        startActivityForResult(intent,1001);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 1002 from the add screen is applied; any other result leaves the lists
        // unchanged.
        if(requestCode == 1001 && resultCode == 1002) {
            // A missing type yields -1, which matches no branch, so the rules go into no grid but
            // are still added to selectList.
            int type = data.getIntExtra("type",-1);
            ArrayList<HousingRule> list = (ArrayList<HousingRule>) data.getSerializableExtra("selectList");
            if(list != null){
                if(type == 1) {
                    // The placeholder is removed and then appended again, so new rules go before
                    // it and the add cell stays last. For example, [A, +] plus [B, C] becomes [A,
                    // B, C, +].
                    refuseList.remove(addRule);
                    refuseList.addAll(list);
                    refuseList.add(addRule);
                    refuseAdapter.notifyDataSetChanged();
                } else if(type == 2) {
                    avoidList.remove(addRule);
                    avoidList.addAll(list);
                    avoidList.add(addRule);
                    avoidAdapter.notifyDataSetChanged();
                } else if(type == 3) {
                    urgeList.remove(addRule);
                    urgeList.addAll(list);
                    urgeList.add(addRule);
                    urgeAdapter.notifyDataSetChanged();
                }
                selectList.addAll(list);
            }
        }
        else if(requestCode == 1101 && resultCode == 1102) {
            // Results 1102 and 1103 from the picker are handled the same way: the display name
            // goes into the open dialog's value view, and the key goes into keys for commit to
            // use.
            String name = data.getStringExtra("name");
            keys = data.getStringExtra("key");
            if(!TextUtils.isEmpty(name)){
                dialog_item_value.setText(name);
            } else {
                dialog_item_value.setText("");
            }
        } else if(requestCode == 1101 && resultCode == 1103) {
            String name = data.getStringExtra("name");
            keys = data.getStringExtra("key");
            if(!TextUtils.isEmpty(name)){
                dialog_item_value.setText(name);
            } else {
                dialog_item_value.setText("");
            }
        }
    }

    /**
     * Views of the dialog that is currently open. They are fields so onActivityResult can write
     * the picker result into dialog_item_value, and each new dialog replaces them.
     */
    private ImageView dialog_item_icon;
    private TextView dialog_item_name;
    private TextView dialog_item_value;
    private TextView dialog_item_commit;
    /**
     * Assigned only for key 3 dialogs; opening a key 2 dialog leaves it as it was.
     */
    private EditText user_count;
    private TextView dialog_item_name_value;
    /**
     * Builds a full-width dialog for editing one key 2 or key 3 rule. Picking a value runs a
     * separate activity whose result arrives through onActivityResult into the shared fields, and
     * commit writes those values onto the rule and saves the whole batch.
     */
    public Dialog CustomRuleDialog(Context context,final HousingRule item,final int position) {
        // With keys cleared, a commit made without a fresh pick keeps the rule's stored key value
        // and updates only the display text.
        keys = null;
        int layoutId = 0;
        // Key 2 uses the per-value limit layout and key 3 the place layout with a count field. The
        // only caller opens this dialog for those two keys alone.
        if(item.getKey() == 2) {
            layoutId = R.layout.auto_dis_room_dialog_layout;
        } else if(item.getKey() == 3) {
            layoutId = R.layout.auto_dis_room_place_dialog_layout;
        }
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        dialog_item_icon = (ImageView) view.findViewById(R.id.dialog_item_icon);
        dialog_item_name = (TextView) view.findViewById(R.id.dialog_item_name);
        dialog_item_value = (TextView) view.findViewById(R.id.dialog_item_value);
        dialog_item_commit = (TextView) view.findViewById(R.id.dialog_item_commit);
        dialog_item_name_value = (TextView) view.findViewById(R.id.dialog_item_name_value);
        if(item.getKey() == 3) {
            user_count = (EditText) view.findViewById(R.id.user_count);
        }
        if(item.getKey() == 2) {
            String name = "当民族为以下特定值，每间宿舍最多1名";
            SpannableString spannable = new SpannableString(name);
            // Two ranges of the hint are coloured red. Their ends are measured from the string's
            // length, so they line up only with this exact text.
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")), 6, spannable.length()-9,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")), 16, spannable.length()-1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            dialog_item_name_value.setText(spannable);
        } else if(item.getKey() == 3) {
            String name = "除了以下例外值，其余省的学生，每间宿舍最多1名";
            SpannableString spannable = new SpannableString(name);
            // The key 3 hint uses a fixed first range and a second range that ends one character
            // before the end of the string.
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")), 4, 7,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")), 21, spannable.length()-1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            dialog_item_name_value.setText(spannable);
        }
        if(item.getType() == 1) {
            dialog_item_icon.setBackgroundResource(R.drawable.auto_dis_room_refuse_img);
        } else if(item.getType() == 2) {
            dialog_item_icon.setBackgroundResource(R.drawable.auto_dis_room_avoid_img);
        } else if(item.getType() == 3) {
            dialog_item_icon.setBackgroundResource(R.drawable.auto_dis_room_urge_img);
        }
        if(!TextUtils.isEmpty(item.getValue()))
            dialog_item_name.setText(item.getValue());
        else
            dialog_item_name.setText("");
        if(item.getKey() == 2) {
            if(!TextUtils.isEmpty(item.getAppointStr()))
                dialog_item_value.setText(item.getAppointStr());
        } else if(item.getKey() == 3) {
            if(!TextUtils.isEmpty(item.getPlaceStr()))
                dialog_item_value.setText(item.getPlaceStr());
            // The stored count is shown as text, 0 included.
            user_count.setText(""+item.getPlaceCount());
        }
        WindowManager m = ((Activity) context).getWindowManager();
        Display d = m.getDefaultDisplay(); // 为获取屏幕宽、高
        final Dialog dialog = new Dialog(context, R.style.dialog_style);
        // Full screen width, with the height wrapping the content.
        ViewGroup.LayoutParams p = new ViewGroup.LayoutParams(d.getWidth(),ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(true);

        dialog_item_value.setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                if(item.getKey() == 2) {
                    // The picker receives the rule itself and answers under request code 1101,
                    // which onActivityResult handles.
                    startActivityForResult(new Intent(AutoDistributeRoomActivity.this,SpecialValueActivity.class)
                            .putExtra("item",item),1101);
                } else if(item.getKey() == 3) {
                    startActivityForResult(new Intent(AutoDistributeRoomActivity.this,SpecialPlaceValueNewActivity.class)
                            .putExtra("item",item),1101);
                }
            }
        });
        dialog_item_commit.setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                if(item.getKey() == 2) {
                    // keys is null unless the picker returned a value while this dialog was open.
                    if(keys != null)
                    item.setAppointValue(keys);
                    // The display text is always read from the view, so a value cleared in the
                    // picker also clears the stored string.
                    item.setAppointStr(dialog_item_value.getText().toString().trim());
                } else if(item.getKey() == 3) {
                    if(keys != null)
                    item.setPlaceValue(keys);
                    item.setPlaceStr(dialog_item_value.getText().toString().trim());
                    if(!TextUtils.isEmpty(user_count.getText())){
                        // The typed count is parsed with Integer.valueOf; an empty field stores 0.
                        item.setPlaceCount(Integer.valueOf(user_count.getText().toString()));
                    } else {
                        item.setPlaceCount(0);
                    }
                }
                if(item.getType() == 1) {
                    // item is the object already at this position, so set keeps the slot in place
                    // and changes nothing else in the list.
                    refuseList.set(position,item);
                } else if(item.getType() == 2){
                    avoidList.set(position, item);
                } else if(item.getType() == 3){
                    urgeList.set(position, item);
                }
                // Committing sends the batch at once, and saveRule also removes the placeholders.
                // On success the activity finishes, just as it does after the save button.
                saveRule();
                dialog.dismiss();
            }
        });

        // Adding the view with the width-based params is what makes the dialog as wide as the
        // screen.
        dialog.addContentView(view, p);
        dialog.show();
        return dialog;
    }


}
