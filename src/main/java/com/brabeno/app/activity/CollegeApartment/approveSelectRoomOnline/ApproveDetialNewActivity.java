/*
 * Shows one room selection application for review and lets the reviewer approve or reject it.
 * onCreate reads the application id and a display flag from the intent and sets up two adapters;
 * onResume fetches the application detail over HTTP each time the screen comes back, and setData
 * copies it into the header views and into historyStepList and goodsOrderList, which the two
 * adapters read directly. Agree and refuse taps open a reason dialog, and a non-empty reason is
 * posted to the approve or reject endpoint, closing the screen on a 200 code. The approveDetail
 * field holds the last fetched detail and is handed whole to the history, student and room
 * screens.
 */
package com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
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
import com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline.bean.ApproveDetail;
import com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline.bean.ApproveHistoryStep;
import com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline.bean.GoodsOrder;
import com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline.bean.GoodsOrderDetail;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.DialogUtil;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView_WrapScrollView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on inherited showProcess, stopProcess, showCustomToast, getAgeByBirthday, transValue and
 * context for the loading indicator, messages, formatting and inflation.
 */
public class ApproveDetialNewActivity extends NormalActivity{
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
    @Bind(R.id.user_address)
    TextView userAddress;
    /**
     * Both pull modes of this custom list are switched off in initViews, so it only displays the
     * approval steps supplied by processAdapter.
     */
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
    /**
     * Each group is one goods order and each child one line of that order, both served by
     * MyAdapter.
     */
    @Bind(R.id.woju_list)
    ExpandableListView wojuList;

    @Bind(R.id.refuse_apply)
    TextView refuseApply;
    @Bind(R.id.agree_apply)
    TextView agreeApply;
    @Bind(R.id.apply_layout)
    LinearLayout applyLayout;

    @Bind(R.id.had_refuse_apply)
    TextView hadRefuseApply;
    /**
     * Becomes visible once the application is approved or rejected, with hadRefuseApply saying
     * which of the two happened.
     */
    @Bind(R.id.had_refuse_layout)
    LinearLayout hadRefuseLayout;
    @Bind(R.id.woju_layout)
    LinearLayout wojuLayout;


    /**
     * processAdapter renders historyStepList; setData refills this same list object in place, so
     * the adapter keeps its reference and only needs notifyDataSetChanged.
     */
    private ProcessAdapter processAdapter;
    private List<ApproveHistoryStep> historyStepList = new ArrayList<ApproveHistoryStep>();

    /**
     * MyAdapter reads goodsOrderList the same way, so the list is cleared and refilled rather than
     * replaced.
     */
    private MyAdapter adapter;
    private List<GoodsOrder> goodsOrderList = new ArrayList<GoodsOrder>();

    /**
     * Null until the first successful fetch, and cleared again if a later reply cannot be mapped.
     */
    private ApproveDetail approveDetail;
    /**
     * Application id from the intent, used by every fetch in onResume.
     */
    private String choiceRoomId;
    private int type = 0;//0:为显示驳回历史按钮；1:不显示


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.approve_detial_layout);
        ButterKnife.bind(this);
        // A missing extra gives null, which onResume treats as nothing to load.
        choiceRoomId = getIntent().getStringExtra("choiceRoomId");
        // With no type extra the flag stays 0, so the history link remains visible.
        type = getIntent().getIntExtra("type", 0);
        // initViews needs both the bound views and the type read above, so it runs after them.
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume refreshes the screen after returning from the screens opened
        // in onClick; an empty id skips the request and leaves the views as initViews set them.
        if(!TextUtils.isEmpty(choiceRoomId)) getApproveDetial(choiceRoomId);
    }

    /**
     * 初始化控件
     */
    private void initViews(){
        // Only type 1 hides the history link; any other value leaves it as the layout defines it.
        if(type == 1){
            rightText.setVisibility(View.GONE);
        }
        // Both action areas start hidden; setData shows the result area once a final status
        // arrives.
        applyLayout.setVisibility(View.GONE);
        hadRefuseLayout.setVisibility(View.GONE);
        processAdapter = new ProcessAdapter();
        approveProcessList.setPullRefreshEnable(false);
        approveProcessList.setPullLoadEnable(false);
        approveProcessList.setAdapter(processAdapter);


        // This adapter shows nothing until setData fills goodsOrderList and notifies it.
        adapter = new MyAdapter();
        wojuList.setAdapter(adapter);
    }

    /**
     * Receives the taps that the view binder routes from the listed ids and branches on the id of
     * the tapped view.
     */
    @Override
    @OnClick({R.id.left_button,R.id.right_text,R.id.user_icon,R.id.user_name,R.id.refuse_apply,R.id.agree_apply, R.id.user_address, R.id.had_refuse_apply})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.left_button:
                finish();
                break;
            // The history, student and room branches each pass the current approveDetail as the
            // approveDetail extra.
            case R.id.right_text://审批历史
                Intent historyIntent = new Intent(this, ApproveApplyHistoryActivity.class);
                historyIntent.putExtra("approveDetail", approveDetail);
                startActivity(historyIntent);
                break;
            case R.id.user_icon:
                Intent studentIntent = new Intent(this, ApproveStudentDetialActivity.class);
                studentIntent.putExtra("approveDetail", approveDetail);
                startActivity(studentIntent);
                break;
            case R.id.refuse_apply://拒绝申请
                // Code 2 selects the reject endpoint in getApproveAgree; the id comes from the
                // fetched detail, not from the intent.
                showDialog(2, approveDetail.getChoiceRoomId());
                break;
            case R.id.agree_apply://同意申请
                // Code 1 selects the approve endpoint.
                showDialog(1, approveDetail.getChoiceRoomId());
                break;
            case R.id.user_address:
                Intent roomIntent = new Intent(this, ApproveRoomDetialActivity.class);
                roomIntent.putExtra("approveDetail", approveDetail);
                startActivity(roomIntent);
                break;
        }
    }

    /**
     * 弹出输入框
     * @param type 1：同意申请；2：拒绝申请
     * @param choiceRoomId  choiceRoomId
     */
    private void showDialog(final int type, final String choiceRoomId){
        // Reuses a shared dialog layout: the title is replaced with a prompt for the reason, the
        // second title and the ll section are hidden, and the second edit box is shown for input.
        final Dialog myDialog = DialogUtil.showManagerDialog(this, R.layout.business_dialog2);
        View myDialogView = myDialog.getWindow().getDecorView();
        TextView title = (TextView) myDialogView.findViewById(R.id.title);
        TextView title2 = (TextView) myDialogView.findViewById(R.id.title2);
        title.setText("请输入原因");
        title2.setVisibility(View.GONE);
        LinearLayout linearLayout = (LinearLayout)myDialogView.findViewById(R.id.ll);
        linearLayout.setVisibility(View.GONE);
        Button cancel_bt = (Button) myDialogView.findViewById(R.id.cancel_bt);
        Button ok_bt = (Button) myDialogView.findViewById(R.id.ok_bt);
        final EditText edit_text = (EditText) myDialogView.findViewById(R.id.edit_text2);
        edit_text.setVisibility(View.VISIBLE);
        ok_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes on every OK tap; an empty reason sends nothing, so the
                // reviewer must reopen the dialog to submit.
                myDialog.dismiss();
                String msg = edit_text.getText().toString();
                // type and choiceRoomId here are the final parameters captured by the listener,
                // which shadow the fields with the same names.
                if(!TextUtils.isEmpty(msg))getApproveAgree(type, choiceRoomId, msg);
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
     * 获取订单审批信息
     * @param choiceRoomId
     */
    private void getApproveDetial(String choiceRoomId){
        // The indicator started here is stopped in both callbacks, including when the reply is not
        // valid JSON.
        showProcess();
        String mySendNoteUrl = "http://server.example:8080/api/app/apartment/choiceRoomApprove/getApproveDetail";
        RequestParams params = HttpTools.getRequestParams();
        // User and token ids come from the session held in AppConstants and travel as query
        // parameters of a GET request.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("choiceRoomId", choiceRoomId);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    JSONObject object = new JSONObject(result);
                    // Only code 200 counts as success; any other code falls through to the message
                    // branch or the generic error below.
                    if (object != null && object.has("code") && object.optInt("code") == 200) {
                        if(object.has("body")){
                            JSONObject body = object.getJSONObject("body");
                            // The body is turned back into a string and mapped onto ApproveDetail;
                            // if mapping gives null, setData is skipped and the views keep their
                            // previous content.
                            approveDetail = JSONBuilder.getBuilder().jsonToObject(body.toString(), ApproveDetail.class);
                            if(approveDetail != null){
                                setData(approveDetail);
                            }
                        }else {
                            // A 200 reply without a body shows a no-more-data message and leaves
                            // the views unchanged.
                            showCustomToast("没有更多数据了");
                        }

                    }else if ((object != null && object.has("code") && object.has("message"))) {
                        // Errors carrying a message are shown as code and message, for example
                        // code 500 with message M shows '500 : M'.
                        showCustomToast(object.optInt("code") + " : " + object.optString("message"));
                    }else {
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
     * 审批
     * @param type 1：同意申请；2：拒绝申请
     * @param choiceRoomId 必填
     * @param remark 原因
     */
    private void getApproveAgree(int type, String choiceRoomId, String remark){
        // An empty id ends here with a message, before the indicator starts, so no stopProcess
        // call is needed on this path.
        if (TextUtils.isEmpty(choiceRoomId)){
            showCustomToast("choiceRoomId为空");
        }else {
            showProcess();
            String mySendNoteUrl = "";
            // The type code selects the endpoint: 1 posts to agreeApprove and 2 to
            // disAgreeApprove.
            if(type == 1){
                mySendNoteUrl = "http://server.example:8080/api/app/apartment/choiceRoomApprove/agreeApprove";
            }else if(type == 2){
                mySendNoteUrl = "http://server.example:8080/api/app/apartment/choiceRoomApprove/disAgreeApprove";
            }
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            // Unlike the fetch, this POST also sends the current college id and the reason as
            // remark.
            params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("choiceRoomId", choiceRoomId);
            params.addQueryStringParameter("remark", remark);
            HttpUtils http = HttpTools.getHttpUtils();
            http.send(HttpRequest.HttpMethod.POST, mySendNoteUrl, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    try {
                        String result = responseInfo.result.toString();
                        JSONObject object = new JSONObject(result);
                        if (object != null && object.has("code") && object.optInt("code") == 200) {
                            showCustomToast("审批成功");
                            // Success closes this screen instead of refetching the detail.
                            finish();
                        }else if ((object != null && object.has("code") && object.has("message"))) {
                            showCustomToast(object.optInt("code") + " : " + object.optString("message"));
                        }else {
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
    }

    /**
     * Copies one fetched detail into the views and the two adapter lists; most single-value fields
     * are set only when non-empty, so an empty value leaves the view's earlier text in place.
     */
    private void setData(ApproveDetail item){
        //审批状态 1 申请中 2已同意 3已拒绝
        if(item.getApproveStatus() == 1){
            // A status outside 1 to 3 changes neither the label nor the two areas.
            userApproveState.setText("待审批");//审批状态
            applyLayout.setVisibility(View.GONE);
            hadRefuseLayout.setVisibility(View.GONE);
        }else if(item.getApproveStatus() == 2){
            userApproveState.setText("已通过");//审批状态
            applyLayout.setVisibility(View.GONE);
            hadRefuseLayout.setVisibility(View.VISIBLE);
            hadRefuseApply.setText("已同意申请");
        }else if(item.getApproveStatus() == 3){
            userApproveState.setText("未通过");//审批状态
            applyLayout.setVisibility(View.GONE);
            hadRefuseLayout.setVisibility(View.VISIBLE);
            hadRefuseApply.setText("已拒绝申请");
        }
        //房间信息
        String address = "";//院区
        // Parts are joined with a separator only after the building name, e.g. area A, building B,
        // floor 3, room 301 and bed 2 give 'AB|3层301房间2'; an empty area makes the text start at
        // the building.
        if (!TextUtils.isEmpty(item.getAreaName())) address = item.getAreaName();
        if (!TextUtils.isEmpty(item.getPremisesName())) address += item.getPremisesName()+"|";
        if (!TextUtils.isEmpty(item.getFloorNum())) address += item.getFloorNum()+"层";
        if (!TextUtils.isEmpty(item.getRoomNum())) address += item.getRoomNum()+"房间";
        if (!TextUtils.isEmpty(item.getBedNum())) address += item.getBedNum();
        userAddress.setText(address);

        //用户信息
        OrganStudentBean organStudent = item.getOrganStudentBean();
        if(organStudent != null){
            if (!TextUtils.isEmpty(organStudent.getImageUrl())) {
                ImageLoader.getInstance().displayImage(organStudent.getImageUrl(), userIcon, App.getPortraitImageLoaderDisplayOpition());
            } else {
                // Without an image URL a fixed drawable resource is shown, and the portrait
                // display options are not applied.
                ImageLoader.getInstance().displayImage("drawable://2130838301", userIcon);
            }
            if (!TextUtils.isEmpty(organStudent.getName())) userName.setText(organStudent.getName());//姓名
            if (!TextUtils.isEmpty(organStudent.getSex())) {//性别
                // Sex arrives as a string code: '0' shows male, '1' female, and any other value
                // leaves the text untouched.
                if(organStudent.getSex().equals("0")){
                    userSex.setText("男");
                }else if(organStudent.getSex().equals("1")){
                    userSex.setText("女");
                }
            }
            // The computed age is shown with a year suffix, and the peoples value goes to
            // transValue together with the nation view and the selector 2.
            if (!TextUtils.isEmpty(organStudent.getBirthday())) userAge.setText(getAgeByBirthday(organStudent.getBirthday())+"岁");//出生年月
            if (!TextUtils.isEmpty(organStudent.getStudentNo())) userNum.setText(organStudent.getStudentNo());//学号
            if(!TextUtils.isEmpty(organStudent.getPeoples())) transValue(2, userNation, organStudent.getPeoples());//民族
            if (!TextUtils.isEmpty(organStudent.getNativePlace())) userPlace.setText(organStudent.getNativePlace());//籍贯
            if (!TextUtils.isEmpty(organStudent.getSourcePlace())) userPlaceCity.setText(organStudent.getSourcePlace());//生源地
            // Program, grade and class are joined as 'program|gradeclass', e.g. program P, grade G
            // and class C give 'P|GC'; an empty program drops the separator.
            String majorGradeClass = "";
            if (!TextUtils.isEmpty(organStudent.getProgram())) majorGradeClass = organStudent.getProgram()+"|";
            if (!TextUtils.isEmpty(organStudent.getGradeName())) majorGradeClass += organStudent.getGradeName();
            if (!TextUtils.isEmpty(organStudent.getClassRealName())) majorGradeClass += organStudent.getClassRealName();
            userMajorGradeClass.setText(majorGradeClass);
        }

        List<ApproveHistoryStep> historyStepLists = item.getApproveHistorySteps();
        // An empty or missing step list keeps the previous steps on screen instead of clearing
        // them.
        if(historyStepLists !=null && historyStepLists.size() >0){
            historyStepList.clear();
            historyStepList.addAll(historyStepLists);
            processAdapter.notifyDataSetChanged();
        }

        List<GoodsOrder> list = item.getGoodsOrderList();
        // With no orders the whole goods section hides, and the old entries stay in goodsOrderList
        // without being shown.
        if(list != null && list.size() > 0){
            wojuLayout.setVisibility(View.VISIBLE);
            goodsOrderList.clear();
            goodsOrderList.addAll(list);
            adapter.notifyDataSetChanged();
        }else {
            wojuLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Expands every order group so each order's lines show without a tap.
     */
    private void openListViewChild() {
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            wojuList.expandGroup(i);
        }
    }

    /**
     * Holds the header row views of one order; made once per inflated row and kept in the row's
     * tag.
     */
    static class MainViewHolder {
        @Bind(R.id.item_time)
        TextView itemTime;//下单时间
        @Bind(R.id.item_fee)
        TextView itemFee;//总费用

        MainViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds the views of one order line; the row layout must contain all four ids.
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

    class MyAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return goodsOrderList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // A null detail list counts as zero children, so the order shows as a group with no
            // rows.
            List<GoodsOrderDetail> details = goodsOrderList.get(groupPosition).getGoodsOrderDetailList();
            return details == null ? 0 : details.size();
        }

        @Override
        public GoodsOrder getGroup(int groupPosition) {
            return goodsOrderList.get(groupPosition);
        }

        @Override
        public GoodsOrderDetail getChild(int groupPosition, int childPosition) {
            // An empty order list or an order without details gives null, which getChildView turns
            // into an unchanged row.
            return goodsOrderList != null && goodsOrderList.size() > 0
                    && goodsOrderList.get(groupPosition).getGoodsOrderDetailList() != null
                    && goodsOrderList.get(groupPosition).getGoodsOrderDetailList().size() > 0 ?
                    goodsOrderList.get(groupPosition).getGoodsOrderDetailList().get(childPosition) : null;
        }

        /**
         * Group and child ids are simply their positions.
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
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // Rows are inflated once and the holder is stored in the tag; recycled rows reuse that
            // holder and only receive new text.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.approve_detial_goods_item, parent, false);
                convertView.setTag(new MainViewHolder(convertView));
            }
            MainViewHolder holder = (MainViewHolder) convertView.getTag();

            GoodsOrder item = getGroup(groupPosition);
            if (item != null) {
                if(!TextUtils.isEmpty(item.getCreateTime())) holder.itemTime.setText(item.getCreateTime());//下单时间
                // The fee shows the total with the yuan unit appended, e.g. 120 becomes '120元'.
                holder.itemFee.setText(item.getTotal()+"元");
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
                // Line numbers start at 1, so the first child shows '1'.
                holder.itemPosition.setText(""+(childPosition+1));
                if(!TextUtils.isEmpty(item.getGoodsName())) holder.itemName.setText(item.getGoodsName());
                // Shows the standard name followed by the count, e.g. standard S with count 2
                // gives 'SX 2'; the count appears only when a standard name exists.
                if(!TextUtils.isEmpty(item.getStandardName())) holder.itemChildCount.setText(item.getStandardName()+"X "+item.getCount());
                holder.itemFee.setText(item.getTotalPrice()+"元");
            }
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }
    /**
     * Lists approval steps in reverse order of historyStepList, so position 0 shows the last
     * stored step.
     */
    public class ProcessAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;

        public ProcessAdapter() {
            // The inflater comes from the inherited context and is created once per adapter.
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
            // A new row gets a ViewHolder that stores itself in the tag; recycled rows read it
            // back.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.sr_detail_list_item2,
                        parent, false);
                holder = new ViewHolder(convertView);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Reverses the index, e.g. with 3 steps position 0 shows index 2 and position 2 shows
            // index 0.
            final ApproveHistoryStep item = getItem(getCount() - position-1);
            // The connector image follows the screen position, not the step: the first row gets
            // the top segment, the last row the bottom one, the rest the middle one; with a single
            // step only the top image is used.
            if(position == 0){
                holder.img.setImageResource(R.drawable.line_top);
            }else if(position == historyStepList.size()-1){
                holder.img.setImageResource(R.drawable.line_bottom);
            }else {
                holder.img.setImageResource(R.drawable.line_center);
            }
            if (item != null) {
                // Each missing text is set to empty so a recycled row does not keep the previous
                // step's text.
                if (item.getTypeName() != null) {
                    holder.tv_title.setText(item.getTypeName());
                }else {
                    holder.tv_title.setText("");
                }
                if (item.getContent() != null) {
                    holder.tv_title2.setText(item.getContent());
                }else {
                    holder.tv_title2.setText("");
                }
                if (item.getApproveTime() != null) {
                    holder.tv_title3.setText(item.getApproveTime());
                }else {
                    holder.tv_title3.setText("");
                }

            } else {
                holder.tv_title.setText("");
                holder.tv_title2.setText("");
                holder.tv_title3.setText("");
            }

            return convertView;

        }

        /**
         * Filled by findViewById; the constructor registers itself as the view's tag, which
         * getView relies on for recycled rows.
         */
        class ViewHolder {
            TextView tv_title;
            TextView tv_title2;
            TextView tv_title3;
            ImageView img;

            public ViewHolder(View view) {
                tv_title = (TextView) view.findViewById(R.id.tv_title);
                tv_title2 = (TextView) view.findViewById(R.id.tv_title2);
                tv_title3 = (TextView) view.findViewById(R.id.tv_title3);
                img = (ImageView) view.findViewById(R.id.img);
                view.setTag(this);
            }
        }
    }
}
