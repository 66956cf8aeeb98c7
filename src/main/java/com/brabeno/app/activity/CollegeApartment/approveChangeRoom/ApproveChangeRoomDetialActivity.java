/*
 * Shows one room-change application and lets the user agree to or refuse it. onCreate reads
 * changeRoomId and state from the intent, binds views and attaches two adapters that read the
 * activity's historyStepList and goodsOrderList. Each onResume fetches the detail with a GET, and
 * setData fills the profile, status, addresses and both lists in place before notifying the
 * adapters. Agree and refuse open a reason dialog whose text is POSTed to the agree or disagree
 * endpoint; a code of 200 finishes the screen.
 */
package com.brabeno.app.activity.CollegeApartment.approveChangeRoom;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline.ApproveApplyHistoryActivity;
import com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline.ApproveStudentDetialActivity;
import com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline.bean.ApproveDetail;
import com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline.bean.ApproveHistoryStep;
import com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline.bean.GoodsOrder;
import com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline.bean.GoodsOrderDetail;
import com.brabeno.app.activity.CollegeApartment.util.NumUtil;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.DialogUtil;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.view.NoScrollExpandListView;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView_WrapScrollView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 换寝室审批
 */
public class ApproveChangeRoomDetialActivity extends NormalActivity {

    /**
     * Bound fields must stay package-visible, not private, because the ViewBinder assigns them
     * directly.
     */
    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.right_text)
    TextView rightText;
    @Bind(R.id.user_icon)
    CircleImageView userIcon;
    @Bind(R.id.user_name)
    TextView userName;
    @Bind(R.id.user_sex)
    TextView userSex;
    @Bind(R.id.user_age)
    TextView userAge;
    @Bind(R.id.user_num)
    TextView userNum;
    @Bind(R.id.user_nation)
    TextView userNation;
    @Bind(R.id.user_place)
    TextView userPlace;
    @Bind(R.id.user_place_city)
    TextView userPlaceCity;
    @Bind(R.id.user_major_grade_class)
    TextView userMajorGradeClass;
    @Bind(R.id.user_approve_state)
    TextView userApproveState;
    @Bind(R.id.approve_process_list)
    XSwipeMenuListView_WrapScrollView approveProcessList;
    @Bind(R.id.pay_time_name)
    TextView payTimeName;
    @Bind(R.id.pay_time)
    TextView payTime;
    @Bind(R.id.all_fee)
    TextView allFee;
    @Bind(R.id.all_fee_name)
    TextView allFeeName;
    @Bind(R.id.woju_list)
    NoScrollExpandListView wojuList;
    @Bind(R.id.refuse_apply)
    TextView refuseApply;
    @Bind(R.id.agree_apply)
    TextView agreeApply;
    @Bind(R.id.apply_layout)
    LinearLayout applyLayout;
    @Bind(R.id.had_refuse_apply)
    TextView hadRefuseApply;
    @Bind(R.id.had_refuse_layout)
    LinearLayout hadRefuseLayout;
    @Bind(R.id.woju_layout)
    LinearLayout wojuLayout;
    @Bind(R.id.after_change_address)
    TextView afterChangeAddress;
    @Bind(R.id.before_change_address)
    TextView beforeChangeAddress;
    @Bind(R.id.change_reason)
    TextView changeReason;
    @Bind(R.id.change_address_layout)
    LinearLayout changeAddressLayout;
    @Bind(R.id.change_reason_layout)
    LinearLayout changeReasonLayout;

    private ProcessAdapter processAdapter;
    /**
     * Shared with ProcessAdapter; setData refills this same list so the adapter sees new contents
     * after notifyDataSetChanged.
     */
    private List<ApproveHistoryStep> historyStepList=new ArrayList<>();
    /**
     * Shared with MyAdapter as its group source, refilled in place by setData.
     */
    private List<GoodsOrder> goodsOrderList=new ArrayList<>();
    private MyAdapter adapter;
    /**
     * When the extra is null or empty, onResume never loads the detail and the screen stays blank.
     */
    private String changeRoomId;
    private int type=0;
    /**
     * Only 1 lets the agree and refuse buttons show while the application is pending; any other
     * value hides them.
     */
    private int state=0;
    /**
     * Stays null until the first successful load, so screens opened before then receive a null
     * extra; agree and refuse check for null.
     */
    private ApproveDetail approveDetail;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content must be set before bind and bind before initViews, or the bound fields are still
        // null when initViews uses them.
        setContentView(R.layout.approve_change_room_detial_layout);
        ButterKnife.bind(this);
        changeRoomId = getIntent().getStringExtra("changeRoomId");
        type = getIntent().getIntExtra("type", 0);
        state = getIntent().getIntExtra("state", 0);
        initViews();
    }

    @Override
    protected void onResume() {
        // Runs on every resume, so returning from a child screen reloads the detail.
        super.onResume();
        if (!TextUtils.isEmpty(changeRoomId)){
            getApproveDetial(changeRoomId);
        }
    }

    /**
     * Sets starting visibility from state alone; setData later overrides it by approval status.
     */
    private void initViews() {
        rightText.setVisibility(View.GONE);
        if (state==1){
            applyLayout.setVisibility(View.VISIBLE);
            hadRefuseLayout.setVisibility(View.VISIBLE);
        }else {
            applyLayout.setVisibility(View.GONE);
            hadRefuseLayout.setVisibility(View.GONE);
        }
        processAdapter=new ProcessAdapter();
        // Both pull gestures are turned off so the process list acts as a plain list.
        approveProcessList.setPullRefreshEnable(false);
        approveProcessList.setPullLoadEnable(false);
        approveProcessList.setAdapter(processAdapter);
        adapter = new MyAdapter();
        wojuList.setAdapter(adapter);
    }

    @OnClick({R.id.left_button, R.id.right_text, R.id.user_icon, R.id.user_name, R.id.refuse_apply, R.id.agree_apply, R.id.had_refuse_apply, R.id.after_change_address, R.id.before_change_address})
    @Override
    public void onClick(View v) {
        // Ids in the annotation without a case here, such as user_name, do nothing on click.
        switch (v.getId()){
            case R.id.left_button:
                finish();
                break;
            case R.id.right_text:
                Intent historyIntent=new Intent(ApproveChangeRoomDetialActivity.this,ApproveApplyHistoryActivity.class);
                historyIntent.putExtra("approveDetail",approveDetail);
                startActivity(historyIntent);
                break;
            case R.id.user_icon:
                Intent studentIntent=new Intent(ApproveChangeRoomDetialActivity.this,ApproveStudentDetialActivity.class);
                studentIntent.putExtra("approveDetail",approveDetail);
                startActivity(studentIntent);
                break;
            case R.id.after_change_address:
                Intent afterIntent=new Intent(ApproveChangeRoomDetialActivity.this,ApproveChangeRoomRoomDetialActivity.class);
                afterIntent.putExtra("approveDetail",approveDetail);
                // The type extra tells the room detail screen which side to show: 1 for after the
                // change, 2 for before.
                afterIntent.putExtra("type",1);
                startActivity(afterIntent);
                break;
            case R.id.before_change_address:
                Intent beforeIntent=new Intent(ApproveChangeRoomDetialActivity.this,ApproveChangeRoomRoomDetialActivity.class);
                beforeIntent.putExtra("approveDetail",approveDetail);
                beforeIntent.putExtra("type",2);
                startActivity(beforeIntent);
                break;
            case R.id.refuse_apply:
                if (approveDetail!=null){
                    // Refuse passes 2 and agree passes 1, matching the endpoint choice in
                    // getApproveAgree.
                    showDialog(2,approveDetail.getChangeRoomId());
                }
                break;
            case R.id.agree_apply:
                if (approveDetail!=null){
                    showDialog(1,approveDetail.getChangeRoomId());
                }
                break;
        }
    }

    /**
     * The type parameter shadows the field of the same name. The shared dialog layout is reused by
     * hiding title2 and the ll row and showing edit_text2 for the reason.
     */
    private void showDialog(final int type,String changeRoomId) {
        final Dialog myDialog =  DialogUtil.showManagerDialog(ApproveChangeRoomDetialActivity.this, R.layout.business_dialog2);
        View myDialogView = myDialog.getWindow().getDecorView();
        TextView title = (TextView)myDialogView.findViewById(R.id.title);
        TextView title2 = (TextView)myDialogView.findViewById(R.id.title2);
        title.setText("请输入原因");
        title2.setVisibility(View.GONE);
        LinearLayout linearLayout= (LinearLayout) myDialogView.findViewById(R.id.ll);
        linearLayout.setVisibility(View.GONE);
        Button cancel_bt = (Button)myDialogView.findViewById(R.id.cancel_bt);
        Button ok_bt = (Button)myDialogView.findViewById(R.id.ok_bt);
        final EditText edit_text = (EditText)myDialogView.findViewById(R.id.edit_text2);
        edit_text.setVisibility(View.VISIBLE);
        ok_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes before the check, so an empty reason just closes it without
                // sending anything or showing a message.
                myDialog.dismiss();
                String msg=edit_text.getText().toString();
                if (!TextUtils.isEmpty(msg)){
                    getApproveAgree(type,changeRoomId,msg);
                }
            }
        });
        cancel_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });
    }
    /**
     * Sends userId and tokenId from AppConstants.TOKENINFO with the id. Code 200 with a body
     * parses it into approveDetail and calls setData; 200 without a body shows a no-more-data
     * toast; another code with a message shows "code : message"; otherwise a generic failure
     * toast. stopProcess runs on each of these paths, on a JSONException and on transport failure.
     */
    private void getApproveDetial(String changeRoomId) {
        showProcess();
        String mySendNoteUrl = "http://api.campus.example:8080/api/app/apartment/changeRoomApprove/getApproveDetail";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("changeRoomId",changeRoomId);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            JSONObject object = new JSONObject(result);
                            if (object != null && object.has("code") && object.optInt("code") == 200) {
                                if(object.has("body")){
                                    JSONObject body=object.getJSONObject("body");
                                    // The field is replaced before the null check, so a body that
                                    // parses to null clears the earlier detail while the views
                                    // keep their old text.
                                    approveDetail= JSONBuilder.getBuilder().jsonToObject(body.toString(),ApproveDetail.class);
                                    if (approveDetail!=null){
                                        setData(approveDetail);
                                    }
                                }else {
                                    showCustomToast("没有更多数据了");
                                }
                            } else if (object!=null&&object.has("code") && object.has("message")) {
                                showCustomToast(object.optInt("code") + " : " + object.optString("message"));
                            } else {
                                showCustomToast("发送失败，稍后请重试");
                            }
                            stopProcess();
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        showCustomToast("获取数据失败");
                    }
                });
    }
    /**
     * Type 1 selects the agree endpoint and 2 the disagree endpoint; showDialog is called only
     * with 1 or 2 in this class.
     */
    private void getApproveAgree(int type,String changeRoomId,String remark) {
        // Returns before showProcess so no progress indicator is left running.
        if (TextUtils.isEmpty(changeRoomId)){
            showCustomToast("changeRoomId为空");
            return;
        }
        showProcess();
        String mySendNoteUrl = "";
        if (type==1){
            mySendNoteUrl= "http://api.campus.example:8080/api/app/apartment/changeRoomApprove/agreeApprove";
        }else if (type==2){
            mySendNoteUrl= "http://api.campus.example:8080/api/app/apartment/changeRoomApprove/disAgreeApprove";
        }

        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        // Unlike the detail request, this one also sends the college id held in
        // AppConstants.indexCollegeId.
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("changeRoomId",changeRoomId);
        params.addQueryStringParameter("remark",remark);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.POST, mySendNoteUrl, params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            JSONObject object = new JSONObject(result);
                            // On success the screen finishes after a toast; stopProcess still runs
                            // after finish is called.
                            if (object != null && object.has("code") && object.optInt("code") == 200) {
                                showCustomToast("审批成功");
                                ApproveChangeRoomDetialActivity.this.finish();
                            } else if (object!=null&&object.has("code") && object.has("message")) {
                                showCustomToast(object.optInt("code") + " : " + object.optString("message"));
                            } else {
                                showCustomToast("发送失败，稍后请重试");
                            }
                            stopProcess();
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        showCustomToast("获取数据失败");
                    }
                });
    }

    private void setData(ApproveDetail item) {
        // Status 1 is pending, 2 passed, 3 not passed; any other status leaves the state label and
        // button areas as initViews set them.
        if (item.getApproveStatus()==1){
            userApproveState.setText("待审批");
            userApproveState.setBackgroundResource(R.drawable.approve_detial_wait);
            // Buttons show only for a pending application opened with state 1; the already-handled
            // row is hidden either way.
            if (state==1){
                applyLayout.setVisibility(View.VISIBLE);
                hadRefuseLayout.setVisibility(View.GONE);
            }else {
                applyLayout.setVisibility(View.GONE);
                hadRefuseLayout.setVisibility(View.GONE);
            }
        }else if (item.getApproveStatus()==2){
            userApproveState.setText("已通过");
            userApproveState.setBackgroundResource(R.drawable.approve_detial_agree);
            applyLayout.setVisibility(View.GONE);
            hadRefuseLayout.setVisibility(View.VISIBLE);
            hadRefuseApply.setText("已同意申请");
        }else if (item.getApproveStatus()==3){
            userApproveState.setText("未通过");
            userApproveState.setBackgroundResource(R.drawable.approve_detial_over);
            applyLayout.setVisibility(View.GONE);
            hadRefuseLayout.setVisibility(View.VISIBLE);
            hadRefuseApply.setText("已拒绝申请");
        }
        if (!TextUtils.isEmpty(item.getChangeAfterBedInfo())){
            afterChangeAddress.setVisibility(View.VISIBLE);
            // The bed info is wrapped in underline markup after the label, so it shows as an
            // underlined link-like line.
            afterChangeAddress.setText(Html.fromHtml("<u>变更后:"+item.getChangeAfterBedInfo()+"</u>"));
        }else {
            afterChangeAddress.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(item.getChangeBeforeBedInfo())){
            beforeChangeAddress.setVisibility(View.VISIBLE);
            beforeChangeAddress.setText(Html.fromHtml("<u>变更前:"+item.getChangeBeforeBedInfo()+"</u>"));
        }else {
            beforeChangeAddress.setVisibility(View.GONE);
        }
        // Must come after both address lines have their visibility set: the container hides only
        // when both are hidden.
        if (afterChangeAddress.getVisibility()==View.GONE&&beforeChangeAddress.getVisibility()==View.GONE){
            changeAddressLayout.setVisibility(View.GONE);
        }else {
            changeAddressLayout.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(item.getChangeReason())){
            changeReasonLayout.setVisibility(View.VISIBLE);
            changeReason.setText(item.getChangeReason());
        }else {
            changeReasonLayout.setVisibility(View.GONE);
        }

        OrganStudentBean organStudent=item.getOrganStudentBean();
        // With no student bean, every profile view keeps whatever text it had before.
        if (organStudent!=null){
            if (!TextUtils.isEmpty(organStudent.getImageUrl())) {
                ImageLoader.getInstance().displayImage(organStudent.getImageUrl(), userIcon,
                        App.getPortraitImageLoaderDisplayOpition());
            } else {
                userIcon.setImageResource(R.drawable.default_head);
            }
            if (!TextUtils.isEmpty(organStudent.getName())){
                userName.setText(organStudent.getName());
            }
            if (!TextUtils.isEmpty(organStudent.getSex())){
                // Sex "0" shows male and "1" female; any other value leaves the text unchanged.
                if (organStudent.getSex().equals("0")){
                    userSex.setText("男");
                }else if (organStudent.getSex().equals("1")){
                    userSex.setText("女");
                }
            }
            if (!TextUtils.isEmpty(organStudent.getBirthday())){
                userAge.setText(getAgeByBirthday(organStudent.getBirthday())+"岁");
            }
            if (!TextUtils.isEmpty(organStudent.getStudentNo())){
                userNum.setText(organStudent.getStudentNo());
            }
            if (!TextUtils.isEmpty(organStudent.getPeoples())){
                transValue(2, userNation, organStudent.getPeoples());
            }
            if (!TextUtils.isEmpty(organStudent.getNativePlace())){
                userPlace.setText(organStudent.getNativePlace());
            }
            if (!TextUtils.isEmpty(organStudent.getSourcePlace())){
                userPlaceCity.setText(organStudent.getSourcePlace());
            }
            // Built from optional parts with a bar only after the program: program CS, grade G1,
            // class C2 gives "CS|G1C2"; without a program it gives "G1C2"; with only a program it
            // gives "CS|".
            String majorGradeClass="";
            if (!TextUtils.isEmpty(organStudent.getProgram())){
                majorGradeClass=organStudent.getProgram()+"|";
            }
            if (!TextUtils.isEmpty(organStudent.getGradeName())){
                majorGradeClass=majorGradeClass+organStudent.getGradeName();
            }
            if (!TextUtils.isEmpty(organStudent.getClassRealName())){
                majorGradeClass=majorGradeClass+organStudent.getClassRealName();
            }
            userMajorGradeClass.setText(majorGradeClass);
        }
        List<ApproveHistoryStep> historyStepLists=item.getApproveHistorySteps();
        // A null or empty step list leaves the previous steps on screen rather than clearing them.
        if (historyStepLists!=null&&historyStepLists.size()>0){
            historyStepList.clear();
            historyStepList.addAll(historyStepLists);
            processAdapter.notifyDataSetChanged();
        }
        List<GoodsOrder> list=item.getGoodsOrderList();
        // An empty or null order list hides the section but leaves goodsOrderList holding its
        // earlier entries.
        if (list!=null&&list.size()>0){
            wojuLayout.setVisibility(View.VISIBLE);
            goodsOrderList.clear();
            goodsOrderList.addAll(list);
            adapter.notifyDataSetChanged();
            // Runs after notifyDataSetChanged so the group count it loops over already reflects
            // the new orders.
            openListViewChild();
        }else {
            wojuLayout.setVisibility(View.GONE);
        }
    }
    private void openListViewChild() {
        // Expands every group so each order's detail rows are visible in the non-scrolling list.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            wojuList.expandGroup(i);
        }
    }
    /**
     * Lists the approval steps from historyStepList, drawing each row with a connector image by
     * its place in the list.
     */
    public class ProcessAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;

        public ProcessAdapter(){
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return historyStepList.size();
        }

        @Override
        public ApproveHistoryStep getItem(int position) {
            return historyStepList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // The ViewHolder constructor stores itself as the view's tag, so the getTag on the
            // next line works for new and recycled rows alike.
            if (convertView == null){
                convertView = inflater.inflate(R.layout.sr_detail_list_item2,parent,false);
                holder = new ViewHolder(convertView);
            }
            holder = (ViewHolder) convertView.getTag();
            // Rows run in reverse list order: with 3 steps, position 0 shows index 2 and position
            // 2 shows index 0.
            final ApproveHistoryStep item = getItem( getCount()- position - 1);
            // Position 0 gets the top connector and the last position the bottom one; with a
            // single step, position 0 takes the top image because that branch is checked first.
            if(position == 0){
                holder.img.setImageResource(R.drawable.line_top);
            }else if(position == historyStepList.size() - 1){
                holder.img.setImageResource(R.drawable.line_bottom);
            }else{
                holder.img.setImageResource(R.drawable.line_center);
            }
            // Null text fields are set to empty strings so a recycled row never shows an earlier
            // step's text.
            if (item!=null){
                if (item.getTypeName() != null){
                    holder.tv_title.setText(item.getTypeName());
                }else{
                    holder.tv_title.setText("");
                }
                if (item.getContent() != null){
                    holder.tv_title2.setText(item.getContent());
                }else {
                    holder.tv_title2.setText("");
                }
                if (item.getApproveTime() != null){
                    holder.tv_title3.setText(item.getApproveTime());
                }else{
                    holder.tv_title3.setText("");
                }
            }else {
                holder.tv_title.setText("");
                holder.tv_title2.setText("");
                holder.tv_title3.setText("");
            }
            return convertView;
        }
        class ViewHolder{
            TextView tv_title;
            TextView tv_title2;
            TextView tv_title3;
            ImageView img;
            public ViewHolder(View convertView) {
                tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                tv_title2=(TextView)convertView.findViewById(R.id.tv_title2);
                tv_title3 = (TextView) convertView.findViewById(R.id.tv_title3);
                img = (ImageView) convertView.findViewById(R.id.img);
                convertView.setTag(this);
            }
        }
    }
    /**
     * Holds a goods-order group row's views, filled by ButterKnife from the row view.
     */
    static class MainViewHolder {
        @Bind(R.id.item_time)
        TextView itemTime;
        @Bind(R.id.item_fee)
        TextView itemFee;

        MainViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds a goods-detail child row's views, filled by ButterKnife from the row view.
     */
    static class ChildViewHolder {

        @Bind(R.id.item_position)
        TextView itemPosition;
        @Bind(R.id.item_name)
        TextView itemName;
        @Bind(R.id.item_child_count)
        TextView itemChildCount;
        @Bind(R.id.item_fee)
        TextView itemFee;

        ChildViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
    /**
     * Groups are the goods orders in goodsOrderList and children are each order's detail list.
     */
    class MyAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return goodsOrderList.size();
        }
        @Override
        public int getChildrenCount(int groupPosition) {
            // An order with a null detail list reports zero children.
            List<GoodsOrderDetail> details = goodsOrderList.get(groupPosition).getGoodsOrderDetailList();
            return details == null ? 0 : details.size();
        }

        @Override
        public GoodsOrder getGroup(int groupPosition) {
            return goodsOrderList.get(groupPosition);
        }

        @Override
        public GoodsOrderDetail getChild(int groupPosition, int childPosition) {
            // Returns null when the order list or the order's detail list is null or empty, and
            // getChildView then leaves the row unfilled.
            return goodsOrderList != null && goodsOrderList.size() > 0 && goodsOrderList.get(groupPosition).getGoodsOrderDetailList() != null
                    && goodsOrderList.get(groupPosition).getGoodsOrderDetailList().size() > 0
                    ? goodsOrderList.get(groupPosition).getGoodsOrderDetailList().get(childPosition) : null;
        }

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
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.approve_detial_goods_item, parent, false);
                convertView.setTag(new MainViewHolder(convertView));
            }

            // The tag set when the row was inflated is the holder reused for recycled rows.
            MainViewHolder holder = (MainViewHolder) convertView.getTag();
            final GoodsOrder item = getGroup(groupPosition);
            // A null order leaves a recycled row showing its previous text.
            if (item != null) {
                if (!TextUtils.isEmpty(item.getCreateTime())) {
                    holder.itemTime.setText(item.getCreateTime());
                } else {
                    holder.itemTime.setText("");
                }
                // The order total goes through NumUtil.getDouble with 100 and has the yuan suffix
                // appended.
                holder.itemFee.setText(NumUtil.getDouble(item.getTotal(), 100) + "元");
            }
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.select_room_on_line_goods_item, parent, false);
                convertView.setTag(new ChildViewHolder(convertView));
            }

            ChildViewHolder holder = (ChildViewHolder) convertView.getTag();
            final GoodsOrderDetail item = getChild(groupPosition, childPosition);
            if (item != null) {
                // Row numbers are 1-based: childPosition 0 shows "1".
                holder.itemPosition.setText((childPosition + 1) + "");
                if (!TextUtils.isEmpty(item.getGoodsName())) {
                    holder.itemName.setText(item.getGoodsName());
                } else {
                    holder.itemName.setText("");
                }
                if (!TextUtils.isEmpty(item.getStandardName())) {
                    // Joins standard name and count: standard L with count 2 shows "LX 2".
                    holder.itemChildCount.setText(item.getStandardName() + "X " + item.getCount());
                } else {
                    holder.itemChildCount.setText("");
                }
                // The total price is shown as is with the yuan suffix, unlike the group total,
                // which goes through NumUtil.
                holder.itemFee.setText(item.getTotalPrice() + "元");
            }
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }
}
