/*
 * Edits a sign-in rule and publishes it to the server. Given a "sign" extra, the activity first
 * fetches the full record by id and populates the views only when that succeeds; otherwise it
 * starts from an empty Sign. The shared sign field is filled through three child screens, all
 * answered in onActivityResult: member selection (request 300, result 1001), geofence points (301)
 * and sign groups (302, used for both add and edit). The weekday check boxes are read only at save
 * time. The save button checks that every part is present, then POSTs the whole sign as JSON.
 * Click listeners are attached only inside initView, so in the edit path they appear once the
 * detail response has been applied.
 */
package com.brabeno.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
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
import com.brabeno.app.model.Coordinate;
import com.brabeno.app.model.GroupMember;
import com.brabeno.app.model.Sign;
import com.brabeno.app.model.SignGroup;
import com.brabeno.app.model.SignUser;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.view.NoScrollListView;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passes itself as the click listener for its buttons and rows, so the click handling for all of
 * them goes through the onClick override below.
 */
public class SignReleaseNewActivity extends NormalActivity {
    @Bind(R.id.back_btn)
    Button back_btn;
    @Bind(R.id.ll_sign_release_choose_people)
    LinearLayout ll_sign_release_choose_people;
    @Bind(R.id.tv_activity_sign_release_choose_people)
    TextView tv_activity_sign_release_choose_people;
    @Bind(R.id.ll_sign_release_set_bound)
    LinearLayout ll_sign_release_set_bound;
    @Bind(R.id.tv_activity_sign_release_set_bound)
    TextView tv_activity_sign_release_set_bound;
    // 考勤周期，比如repeatDay=1,2,3即周一二三重复
    @Bind(R.id.am_cb_weekday_1)
    CheckBox am_cb_weekday_1;
    @Bind(R.id.am_cb_weekday_2)
    CheckBox am_cb_weekday_2;
    @Bind(R.id.am_cb_weekday_3)
    CheckBox am_cb_weekday_3;
    @Bind(R.id.am_cb_weekday_4)
    CheckBox am_cb_weekday_4;
    @Bind(R.id.am_cb_weekday_5)
    CheckBox am_cb_weekday_5;
    @Bind(R.id.am_cb_weekday_6)
    CheckBox am_cb_weekday_6;
    @Bind(R.id.am_cb_weekday_7)
    CheckBox am_cb_weekday_7;
    @Bind(R.id.listview)
    NoScrollListView	listview;
    @Bind(R.id.add_sign_new)
    TextView add_sign_new;
    @Bind(R.id.btn_sign_save)
    Button btn_sign_save;

    /**
     * The rule being built. onClick, onActivityResult and sendNormal all read and change this one
     * object. getSignDetail replaces it wholesale with the server's copy.
     */
    private Sign             sign;
    /**
     * Group the rule belongs to. It is forwarded to member selection and written into the sign
     * just before saving.
     */
    private String             groupId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_release_new);
        ButterKnife.bind(this);

        // An incoming sign is used only for its id. The displayed data comes from the server
        // response, so a partially filled extra does not reach the views.
        sign = (Sign) getIntent().getSerializableExtra("sign");
        groupId = getIntent().getStringExtra("groupId");
        if(sign != null){
            getSignDetail(sign.getId());
        }else{
            sign = new Sign();
            initView();
        }

    }


    /**
     * Applies the current sign to the views. It is called again after each sign-group add or edit,
     * so it rebuilds the list adapter each time. It only fills in values that are present and
     * never clears a label or unchecks a box. Re-registering the same listener on each call
     * replaces the earlier one rather than stacking.
     */
    private void initView() {
        back_btn.setOnClickListener(this);
        ll_sign_release_choose_people.setOnClickListener(this);
        ll_sign_release_set_bound.setOnClickListener(this);

        add_sign_new.setOnClickListener(this);
        btn_sign_save.setOnClickListener(this);
        if(sign != null){
            if(sign.getSignUsers() != null && sign.getSignUsers().size()>0){
                tv_activity_sign_release_choose_people.setText("已选择" + sign.getSignUsers().size() + "人");
            }
            if(sign.getCoordinates() != null && sign.getCoordinates().size()>0){
                tv_activity_sign_release_set_bound.setText("已标注");
            }
            if(!TextUtils.isEmpty(sign.getRepeatDay())){
                showRepeatDays(sign.getRepeatDay());
            }
            if(sign.getSignGroups() != null && sign.getSignGroups().size()>0){
                SignGroupAdapter adapter = new SignGroupAdapter(sign.getSignGroups());
                listview.setAdapter(adapter);
            }

        }

    }

    /**
     * Builds the repeat days from the check boxes in order 1 to 7. For example, with boxes 1, 3
     * and 5 checked the builder holds "1,3,5," and the trailing comma is cut to give "1,3,5". With
     * nothing checked it returns an empty string, which the save check treats as missing.
     */
    private String getRepeatDay(){
        String days = "";
        StringBuilder repeatDay = new StringBuilder("");
        if(am_cb_weekday_1.isChecked()){
            repeatDay.append("1,");
        }
        if(am_cb_weekday_2.isChecked()){
            repeatDay.append("2,");
        }
        if(am_cb_weekday_3.isChecked()){
            repeatDay.append("3,");
        }
        if(am_cb_weekday_4.isChecked()){
            repeatDay.append("4,");
        }
        if(am_cb_weekday_5.isChecked()){
            repeatDay.append("5,");
        }
        if(am_cb_weekday_6.isChecked()){
            repeatDay.append("6,");
        }
        if(am_cb_weekday_7.isChecked()){
            repeatDay.append("7,");
        }
        if(!repeatDay.toString().equals("")){
            days = repeatDay.substring(0,repeatDay.length()-1);
        }

        return days;
    }

    /**
     * Checks the box for each digit in a string such as "1,3,5". Tokens other than "1" to "7" are
     * skipped, and boxes that are already checked are never unchecked.
     */
    private void showRepeatDays(String repeatDays) {
        if(repeatDays == null || "".equals(repeatDays)) return;

        String[] days = repeatDays.split(",");
        for(int i=0;i<days.length;i++){
            if(days[i].equals("1")){
                am_cb_weekday_1.setChecked(true);
            }else if(days[i].equals("2")){
                am_cb_weekday_2.setChecked(true);
            }else if(days[i].equals("3")){
                am_cb_weekday_3.setChecked(true);
            }else if(days[i].equals("4")){
                am_cb_weekday_4.setChecked(true);
            }else if(days[i].equals("5")){
                am_cb_weekday_5.setChecked(true);
            }else if(days[i].equals("6")){
                am_cb_weekday_6.setChecked(true);
            }else if(days[i].equals("7")){
                am_cb_weekday_7.setChecked(true);
            }
        }
    }

    /**
     * Joins the selected user ids with a trailing comma after each, giving for example "a,b,". It
     * requires getSignUsers() to be non-null; the only caller checks that first.
     */
    private String getSignUserIds(){
        List<SignUser> signUsers = sign.getSignUsers();
        StringBuffer buffer = new StringBuffer("");
        for(int i=0;i<signUsers.size();i++){
            SignUser signUser = signUsers.get(i);
            buffer.append(signUser.getUserId()+",");
        }
        return buffer.toString();
    }

    /**
     * Request codes 300, 301 and 302 each pair one child screen with its branch in
     * onActivityResult.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch(v.getId()){
            case R.id.back_btn:
                finish();
                break;
            case R.id.ll_sign_release_choose_people://选择考勤人
                    // Current selections go along as "ids" so the member screen can show them
                    // already checked.
                    Intent intent = new Intent(SignReleaseNewActivity.this,SelectMembersActivity.class);
                    intent.putExtra("groupId", groupId);
                    intent.putExtra("isShowCheck", true);
                    intent.putExtra("type", "signNew");
                    if(sign.getSignUsers() != null && sign.getSignUsers().size()>0){
                        intent.putExtra("ids",getSignUserIds());
                    }
                    startActivityForResult(intent, 300);
                break;
            case R.id.ll_sign_release_set_bound://设置电子围栏
                    // Existing fence points are passed in only when present, so a new rule opens
                    // the fence screen with no "coordinates" extra.
                    Intent setBoundIntent = new Intent(SignReleaseNewActivity.this,SetSignBoundActivity.class);
                    if(sign.getCoordinates() != null && sign.getCoordinates().size()>0){
                        setBoundIntent.putExtra("coordinates",(Serializable)sign.getCoordinates());
                    }
                    startActivityForResult(setBoundIntent,301);
                break;
            case R.id.add_sign_new://增加一条考勤规则
                    // Opens the group editor with no extras. The result then has no "position",
                    // which onActivityResult reads as an add.
                    Intent setSendTimeIntent = new Intent(SignReleaseNewActivity.this,SignReleaseNewChildActivity.class);
                    startActivityForResult(setSendTimeIntent,302);
                break;
            case R.id.btn_sign_save://保存提交数据
                // Checks run in a fixed order and only the first failure is reported: users, then
                // fence, then weekdays, then groups. Only when all four pass is the request sent.
                if(sign.getSignUsers() == null || sign.getSignUsers().size() == 0){
                    showCustomToast("请选择签到人");
                }else if(sign.getCoordinates() == null || sign.getCoordinates().size() == 0){
                    showCustomToast("请设置电子围栏");
                }else if(TextUtils.isEmpty(getRepeatDay())){
                    showCustomToast("请设置考勤周期");
                }else if(sign.getSignGroups() == null || sign.getSignGroups().size() == 0){
                    showCustomToast("请设置考勤组");
                }else{
                    sendNormal();
                }
                break;
        }
    }
    /**
     * The three setters must run before serialising, because the JSON body is built from the sign
     * object as it stands at that moment.
     */
    private void sendNormal(){
        sign.setGroupId(groupId);
        sign.setUserId(AppConstants.USERINFO.getId());
        sign.setRepeatDay(getRepeatDay());
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.setHeader("Content-Type","application/json");
        try {
            // UTF-8 is a charset every Java platform must support, so this catch is not expected
            // to run in practice.
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(sign),"utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Each showProcess is paired with stopProcess in both callbacks, so the progress indicator
        // closes on success and on failure.
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "http://app-server.example:8080/api/sign/saveOrUpdate", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        showCustomToast("发布签到信息失败:" + s);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {

                        stopProcess();
                        try {
                            JSONObject object = new JSONObject(responseInfo.result);
                            // Only code 200 closes the screen. A reply without "message" makes
                            // getString throw, and that lands in the catch with the generic
                            // failure toast.
                            if (200 == object.getInt("code")) {
                                showCustomToast("发布签到信息成功");
                                finish();
                            }else{
                                showCustomToast("发布签到信息失败：" + object.getInt("code")+":"+object.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showCustomToast("发布签到信息失败");
                        }
                    }
                });
    }

    /**
     * Loads the full rule by id; "containUser" asks the server to include the sign-in user list.
     * On success the parsed body replaces the sign field, and initView runs only when that result
     * is non-null.
     */
    private void getSignDetail(final String signId) {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("id", signId);
        params.addQueryStringParameter("containUser","true");//是否包含签到人数组
        HttpUtils http = HttpTools.getHttpUtils();
        showProcess();
        http.send(HttpRequest.HttpMethod.GET, "http://app-server.example:8080/api/sign/getById", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo){
                Logs.log("根据ID获取签到信息" + responseInfo.result);
                stopProcess();
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    // Success needs both "code" equal to 200 and a "body" object. The error branch
                    // uses optInt and optString, so missing fields show as 0 and an empty string
                    // instead of throwing.
                    if (obj.has("code") && obj.getInt("code") == 200) {
                        if (obj.has("body")) {
                            JSONObject body = obj.getJSONObject("body");
                            sign = JSONBuilder.getBuilder().jsonToObject(body.toString(), Sign.class);
                            if (sign != null) {
                                initView();
                            }
                        } else {
                            showCustomToast("获取签到信息失败");
                        }

                    } else {
                        showCustomToast(obj.optInt("code") + " " + obj.optString("message"));

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showCustomToast("获取签到信息失败");
                }


            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("获取签到信息失败");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Member selection uses result code 1001 rather than RESULT_OK, so it is handled outside
        // the switch below. The whole user list is replaced, not merged. For example, three
        // returned members give the label "已选择3人" and three SignUser entries built from each
        // member's user id, nickname and small portrait.
        if(requestCode == 300 && resultCode == 1001){
            List<GroupMember> groupMembers = (List)data.getSerializableExtra("friendIds");
            if(groupMembers != null && groupMembers.size() > 0) {
                List<SignUser> temp = new ArrayList<>();
                showCustomToast("您选择了" + groupMembers.size() + "位好友");
                tv_activity_sign_release_choose_people.setText("已选择" + groupMembers.size() + "人");
                for (int m = 0; m < groupMembers.size(); m++) {
                    GroupMember groupMember = groupMembers.get(m);
                    SignUser signUser = new SignUser();
                    signUser.setUserId(groupMember.getUser().getId());
                    signUser.setName(groupMember.getUser().getNickName());
                    signUser.setPortrait(groupMember.getUser().getSmallPortrait());
                    temp.add(signUser);
                }
                sign.setSignUsers(temp);
            }else{
                // An empty or missing selection stores an empty list, so the save check then
                // reports that no users are chosen.
                showCustomToast("您未选择任何好友");
                tv_activity_sign_release_choose_people.setHint("已选择0人");
                tv_activity_sign_release_choose_people.setText(null);
                List<SignUser> temp = new ArrayList<>();
                sign.setSignUsers(temp);
            }
        }

        // Fence and group results are applied only when the child screen returns RESULT_OK.
        // Cancelled screens leave the sign unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 301:
                    boolean isSetGeoFence = data.getBooleanExtra("isSetSignBound", false);
                    // The points in "coords" are stored only when the child reports
                    // "isSetSignBound" as true. Otherwise, if a fence was already shown as marked,
                    // the user gets a failure toast and the label gets a hint.
                    if (data != null && isSetGeoFence) {
                        tv_activity_sign_release_set_bound
                                .setText("已标注");
                        List<Coordinate> coordinates = (List)data.getSerializableExtra("coords");
                        sign.setCoordinates(coordinates);
                    } else {
                        if(tv_activity_sign_release_set_bound
                                .getText().toString().equals("已标注")){
                            showCustomToast("设置电子围栏失败");
                            tv_activity_sign_release_set_bound
                                    .setHint("去标注");
                        }
                    }
                    break;
                case 302:
                    SignGroup signGroup = (SignGroup)data.getSerializableExtra("group");
                    int position  = data.getIntExtra("position",-1);
                    // A position of -1 means a new group, appended to the list, which is created
                    // if the sign has none. Any other value edits in place: for position 2, the
                    // old entry at index 2 is removed and the new one inserted at 2, keeping the
                    // order of the others.
                    if(position == -1){
                        List<SignGroup> signGroupList = sign.getSignGroups();
                        if(signGroupList == null){
                            signGroupList = new ArrayList<SignGroup>();
                        }
                        signGroupList.add(signGroup);
                        sign.setSignGroups(signGroupList);
                        initView();
                    }else{
                        List<SignGroup> signGroupList = sign.getSignGroups();
                        signGroupList.remove(position);
                        signGroupList.add(position,signGroup);
                        sign.setSignGroups(signGroupList);
                        initView();
                    }

                    break;
            }
        }
    }
    /**
     * Shows one row per sign group. It keeps the list reference it was given, which is the one
     * sign.getSignGroups() returned, so deleting a row removes the group from that same list.
     */
    class SignGroupAdapter extends BaseAdapter{

        private List<SignGroup> signGroups;

        public SignGroupAdapter(List<SignGroup> signGroups){
            this.signGroups = signGroups;
        }

        @Override
        public int getCount() {
            return signGroups.size();
        }

        @Override
        public Object getItem(int position) {
            return signGroups.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row index doubles as the item id, so ids shift when an earlier row is deleted.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when one is passed in and inflates only when none is
            // available. Inflating with a null parent means the item layout's own root layout
            // parameters are not applied.
            if(convertView == null){
                convertView = LayoutInflater.from(context).inflate(R.layout.activity_sign_group_item,null);
            }
            // Child views are looked up again on every call, so a recycled row is always refilled
            // from the group at the current position.
            TextView et_sign_release_title = (TextView)convertView.findViewById(R.id.et_sign_release_title);
            TextView am_work_time = (TextView)convertView.findViewById(R.id.am_work_time);
            TextView am_start_time = (TextView)convertView.findViewById(R.id.am_start_time);
            TextView pm_work_time = (TextView)convertView.findViewById(R.id.pm_work_time);
            TextView pm_end_time = (TextView)convertView.findViewById(R.id.pm_end_time);

            TextView delete_tv = (TextView)convertView.findViewById(R.id.delete_tv);

            final SignGroup signGroup = signGroups.get(position);
            et_sign_release_title.setText(signGroup.getName());
            // The four times are shown as hour and minute: am_start_time shows sign-in start,
            // am_work_time sign-in end, pm_work_time sign-out start and pm_end_time sign-out end.
            am_work_time.setText(TimeUtils.getHourMin(signGroup.getSigninEnd()));
            am_start_time.setText(TimeUtils.getHourMin(signGroup.getSigninStart()));
            pm_work_time.setText(TimeUtils.getHourMin(signGroup.getSignoutStart()));
            pm_end_time.setText(TimeUtils.getHourMin(signGroup.getSignoutEnd()));
            // position is captured when the row is bound. After the removal, notifyDataSetChanged
            // rebinds the rows so later rows pick up their new, lower indices.
            delete_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    signGroups.remove(position);
                    SignGroupAdapter.this.notifyDataSetChanged();
                }
            });

            // Tapping a row sends the group and its index to the editor under request 302. The
            // returned "position" then makes onActivityResult replace that entry instead of
            // appending.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent setSendTimeIntent = new Intent(SignReleaseNewActivity.this,SignReleaseNewChildActivity.class);
                    setSendTimeIntent.putExtra("signGroup",signGroup);
                    setSendTimeIntent.putExtra("position",position);
                    startActivityForResult(setSendTimeIntent,302);
                }
            });

            return convertView;
        }
    }

}
