/*
 * Shows a student's online room selection status, chosen bed and reserved goods, and sends taps on
 * to the room choice and goods screens. onCreate binds the views, gives both goods lists an
 * adapter and fetches the selection notice. onResume fetches the student's selection record each
 * time the screen returns; the response sets choiceRoomStudent and taskId and then calls setViews.
 * setViews picks the not-selected or selected panel by choiceRoomStatus and flattens the goods
 * order details into goodsOrderDetailList, the single list both adapters read. onClick passes
 * choiceRoomStudent, taskId and ifOpenReserveGoods, as last set by these calls, to the screens it
 * starts.
 */
package com.brabeno.app.activity.CollegeApartment.onlineSelectRoom;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline.ApproveStudentDetialActivity;
import com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline.bean.ApproveDetail;
import com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline.bean.GoodsOrder;
import com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline.bean.GoodsOrderDetail;
import com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.bean.ChoiceRoom;
import com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.bean.ChoiceRoomStudent;
import com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.bean.NoStartBody;
import com.brabeno.app.activity.CollegeApartment.selectGoodsforRoom.SelectRoomShowGoodsDetialActivity;
import com.brabeno.app.activity.CollegeApartment.util.NumUtil;
import com.brabeno.app.activity.CollegeApartment.util.SpUtil;
import com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu.processBean.ChoiceRoomTask;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.DialogUtil;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.view.TimeTextView;
import com.brabeno.app.widget.WrapScrollViewListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectRoomOnlineActivity extends NormalActivity {
    /**
     * left_button and right_text come from com.brabeno.app.sxsfdx.R, unlike the other ids.
     * onClick's case labels use the same class, so both places must change together.
     */
    @Bind(com.brabeno.app.sxsfdx.R.id.left_button)
    ImageButton leftButton;

    @Bind(com.brabeno.app.sxsfdx.R.id.right_text)
    TextView rightText;

    @Bind(R.id.title_bottom)
    TextView title_bottom;


    @Bind(R.id.user_icon)
    CircleImageView userIcon;
    @Bind(R.id.user_name)
    TextView userName;
    @Bind(R.id.yuanxi)
    TextView yuanxi;
    @Bind(R.id.major)
    TextView major;
    @Bind(R.id.grade_class)
    TextView gradeClass;
    @Bind(R.id.daoshi)
    TextView daoshi;
    /**
     * Counts down to the end of the selection window. setViews clears its prefix and starts it
     * with the remaining milliseconds.
     */
    @Bind(R.id.time_select)
    TimeTextView timeSelect;
    @Bind(R.id.time_layout)
    LinearLayout timeLayout;
    @Bind(R.id.select_tip)
    TextView selectTip;
    @Bind(R.id.select_room)
    TextView selectRoom;
    @Bind(R.id.select_good)
    TextView selectGood;
    /**
     * Panel for statuses of 1 or below. When goods orders already exist, setViews hides it and
     * shows noSelectRoomLayout instead.
     */
    @Bind(R.id.no_select_layout)
    RelativeLayout noSelectLayout;
    @Bind(R.id.select_state)
    TextView selectState;
    @Bind(R.id.promise)
    TextView promise;
    @Bind(R.id.floor)
    TextView floor;
    @Bind(R.id.room_num)
    TextView roomNum;
    @Bind(R.id.bed_num)
    TextView bedNum;
    @Bind(R.id.change_my_select)
    TextView changeMySelect;
    @Bind(R.id.fee_all)
    TextView feeAll;
    @Bind(R.id.fee_state)
    TextView feeState;
    @Bind(R.id.goods_list)
    WrapScrollViewListView goodsList;

    /**
     * Panel for statuses above 1, holding the chosen room, the approval state and the fees.
     */
    @Bind(R.id.select_over_layout)
    RelativeLayout selectOverLayout;
    @Bind(R.id.normal_news_layout)
    LinearLayout normalNewsLayout;
    @Bind(R.id.refuse_reason)
    TextView refuseReason;
    @Bind(R.id.refuse_news_layout)
    LinearLayout refuseNewsLayout;
    @Bind(R.id.once_time)
    TextView onceTime;
    @Bind(R.id.add_goods)
    TextView addGoods;
    @Bind(R.id.goods_layout)
    RelativeLayout goodsLayout;
    @Bind(R.id.time_start)
    TextView timeStart;
    @Bind(R.id.start_layout)
    LinearLayout startLayout;
    @Bind(R.id.area)
    TextView area;
    @Bind(R.id.bed_up_down)
    TextView bedUpDown;
    @Bind(R.id.air_fee)
    TextView airFee;
    @Bind(R.id.air_state)
    TextView airState;
    @Bind(R.id.if_air_layout)
    LinearLayout ifAirLayout;
    @Bind(R.id.no_select_icon)
    TextView noSelectIcon;
    @Bind(R.id.no_start_icon)
    TextView noStartIcon;
    @Bind(R.id.no_select_room_state)
    TextView noSelectRoomState;
    @Bind(R.id.no_select_room_fee_all)
    TextView noSelectRoomFeeAll;
    @Bind(R.id.no_select_room_fee_state)
    TextView noSelectRoomFeeState;
    @Bind(R.id.no_select_room_goods_layout)
    RelativeLayout noSelectRoomGoodsLayout;
    /**
     * Lists goods ordered before a room is chosen. noSelectAdapter fills it from the same
     * goodsOrderDetailList that goodsList uses.
     */
    @Bind(R.id.no_select_room_goods_list)
    WrapScrollViewListView noSelectRoomGoodsList;
    @Bind(R.id.no_select_room_add_goods)
    TextView noSelectRoomAddGoods;
    @Bind(R.id.no_select_room_select_room)
    TextView noSelectRoomSelectRoom;
    @Bind(R.id.no_select_room_layout)
    RelativeLayout noSelectRoomLayout;
    private MyAdapter adapter;
    /**
     * Latest record from getChoiceRoomStudent. It is null until the first parsed response; while
     * it is null, setViews does nothing and the user_icon and user_name taps are ignored.
     */
    private ChoiceRoomStudent choiceRoomStudent;
    /**
     * Id of the student's selection task, passed on to the goods and room screens. It stays an
     * empty string until a response carries a task, and it keeps its old value when a later
     * response has none.
     */
    private String taskId="";
    /**
     * Shared by adapter and noSelectAdapter. setViews clears and refills it on each render, so
     * both lists show the same rows.
     */
    private List<GoodsOrderDetail> goodsOrderDetailList=new ArrayList<>();
    /**
     * Follows the task's goods reservation flag: setViews shows the goods controls for 0 and hides
     * them for 1. Starting at 1 matches the goods widgets that initViews hides.
     */
    private int ifOpenReserveGoods=1;
    /**
     * Notice fetched by getTaskNotice, which right_text shows on demand. It stays null if that
     * request never succeeds.
     */
    private NoStartBody noStartBody;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind, because binding looks up every field's
        // id in this layout and throws on a missing one. initViews then uses the bound fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_room_online_layout);
        ButterKnife.bind(this);
        initViews();
        // The notice is fetched once per creation. The student record is left to onResume, which
        // the lifecycle also runs right after onCreate.
        getTaskNotice();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches on every resume, including the return from the room and goods screens started
        // here, so changes made there are redrawn.
        getChoiceRoomStudent();
    }

    /**
     * Starts with the goods controls, both status panels and the countdown hidden; setViews
     * reveals what the server data calls for.
     */
    private void initViews(){
        goodsLayout.setVisibility(View.GONE);
        goodsList.setVisibility(View.GONE);
        addGoods.setVisibility(View.GONE);
        selectGood.setVisibility(View.GONE);
        noSelectLayout.setVisibility(View.GONE);
        selectOverLayout.setVisibility(View.GONE);
        adapter=new MyAdapter();
        goodsList.setAdapter(adapter);
        timeLayout.setVisibility(View.GONE);
        // A second adapter over the same goodsOrderDetailList, so each ListView has its own
        // adapter while both show identical rows.
        noSelectAdapter=new MyAdapter();
        noSelectRoomGoodsList.setAdapter(noSelectAdapter);
    }
    /**
     * Handles the ten ids that get listeners. Each case label must use the same R class as the
     * binding; otherwise the id matches no case and the tap does nothing.
     */
    @Override
    @OnClick({com.brabeno.app.sxsfdx.R.id.left_button,com.brabeno.app.sxsfdx.R.id.right_text,R.id.user_icon,R.id.change_my_select,
            R.id.select_room,R.id.select_good,R.id.no_select_room_add_goods,R.id.no_select_room_select_room,R.id.add_goods,R.id.user_name})
    public void onClick(View v){
        switch (v.getId()){
            case com.brabeno.app.sxsfdx.R.id.left_button:
                finish();
                break;
            case com.brabeno.app.sxsfdx.R.id.right_text:
                // Shows the notice again on demand, whatever the stored notice preference is; that
                // preference only gates the automatic popup in getTaskNotice.
                if (noStartBody!=null&&!TextUtils.isEmpty(noStartBody.getContent())){
                    DialogUtil.showManagerDialogWithContext(this, noStartBody.getContent(), new DialogUtil.DialogViewClickListener() {
                        @Override
                        public void onClick(int item, View view) {
                            switch (item) {
                                // Dialog item 2 sets the notice preference to false, so
                                // getTaskNotice stops showing the notice automatically on later
                                // visits.
                                case 2:
                                    SpUtil.getInstance(SelectRoomOnlineActivity.this).putBoolean("notice", false);
                                    break;
                            }
                        }
                    });
                }
                break;
            case R.id.user_icon:
                // Opens the student detail screen by wrapping the student record in an
                // ApproveDetail under the extra approveDetail. user_name below does the same.
                if (choiceRoomStudent!=null&&choiceRoomStudent.getOrganStudentBean()!=null){
                    ApproveDetail approveDetail=new ApproveDetail();
                    approveDetail.setOrganStudentBean(choiceRoomStudent.getOrganStudentBean());
                    Intent intent = new Intent(SelectRoomOnlineActivity.this, ApproveStudentDetialActivity.class);
                    intent.putExtra("approveDetail",approveDetail);
                    startActivity(intent);
                }
                break;
            case R.id.user_name:
                if (choiceRoomStudent!=null&&choiceRoomStudent.getOrganStudentBean()!=null){
                    ApproveDetail approveDetail=new ApproveDetail();
                    approveDetail.setOrganStudentBean(choiceRoomStudent.getOrganStudentBean());
                    Intent intent = new Intent(SelectRoomOnlineActivity.this, ApproveStudentDetialActivity.class);
                    intent.putExtra("approveDetail",approveDetail);
                    startActivity(intent);
                }
                break;
            case R.id.change_my_select:
                // Unlike select_room, this also passes the current choiceRoomStudent along with
                // the goods flag and the task id.
                startActivity(new Intent(this,SelectRoomOnlineFirstActivity.class).putExtra("ifOpenReserveGoods",ifOpenReserveGoods).putExtra("choiceRoomStudent",choiceRoomStudent).putExtra("taskId",taskId));
                break;
            case R.id.select_room:
                startActivity(new Intent(this,SelectRoomOnlineFirstActivity.class).putExtra("ifOpenReserveGoods",ifOpenReserveGoods).putExtra("taskId",taskId));
                break;
            case R.id.select_good:
                // Status 1 means no room has been chosen yet, so an alert offers to go to room
                // choice instead. A null record or any other status opens SelectRoomGoodsActivity
                // directly, and here without taskId.
                if (choiceRoomStudent!=null&&choiceRoomStudent.getChoiceRoomStatus()==1){
                    new AlertView("请先选房", "您还没有选择房间床位，请先进行床位选择。", null, new
                            String[]{"取消",  "确定"}, null, SelectRoomOnlineActivity.this, AlertView
                            .Style.Alert, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            // Position 0 is the first button and only closes the alert. Position 1
                            // opens room choice with the goods flag and the task id.
                            switch (position){
                                case 0:

                                    break;
                                case 1:
                                    startActivity(new Intent(SelectRoomOnlineActivity.this,SelectRoomOnlineFirstActivity.class).putExtra("ifOpenReserveGoods",ifOpenReserveGoods).putExtra("taskId",taskId));
                                default:
                                    break;
                            }
                        }
                    }).show();
                }else {
                    startActivity(new Intent(this,SelectRoomGoodsActivity.class));
                }
                break;
            case R.id.no_select_room_add_goods:
                // Same status check as select_good, but the goods screen it opens otherwise
                // receives taskId.
                if (choiceRoomStudent!=null&&choiceRoomStudent.getChoiceRoomStatus()==1){
                    new AlertView("请先选房", "您还没有选择房间床位，请先进行床位选择。", null, new
                            String[]{"取消",  "确定"}, null, SelectRoomOnlineActivity.this, AlertView
                            .Style.Alert, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            switch (position){
                                case 0:

                                    break;
                                case 1:
                                    startActivity(new Intent(SelectRoomOnlineActivity.this,SelectRoomOnlineFirstActivity.class).putExtra("ifOpenReserveGoods",ifOpenReserveGoods).putExtra("taskId",taskId));
                                default:
                                    break;
                            }
                        }
                    }).show();
                }else {
                    startActivity(new Intent(this,SelectRoomGoodsActivity.class).putExtra("taskId",taskId));
                }
                break;
            case R.id.no_select_room_select_room:
                startActivity(new Intent(this,SelectRoomOnlineFirstActivity.class).putExtra("ifOpenReserveGoods",ifOpenReserveGoods).putExtra("taskId",taskId));
                break;

            case R.id.add_goods:
                // add_goods opens goods selection with taskId and no status check.
                startActivity(new Intent(this,SelectRoomGoodsActivity.class).putExtra("taskId",taskId));
                break;
        }
    }

    /**
     * Inflates select_room_simple_sure_dialog_layout with the given title and content, shows it as
     * a dialog that ignores outside touches, and returns it. The button listeners read the dialog
     * field when tapped; it is assigned further down before show, so they dismiss this dialog.
     */
    @Override
    public Dialog SimpleSureDialog(Context context, String title, String content, OnDialogClick onDialogClick) {
        LayoutInflater inflater = LayoutInflater.from(context);
        int layoutId = R.layout.select_room_simple_sure_dialog_layout;
        View view = inflater.inflate(layoutId, null);
        TextView dialogTitle = (TextView) view.findViewById(R.id.dialog_title);
        dialogTitle.setText(title);
        // Declared final so the ok listener can read the content's text at tap time and pass it to
        // onDialogClick.
        final TextView editText = (TextView) view.findViewById(R.id.dialog_content);
        editText.setText(content);
        cancelButton = (Button) view.findViewById(R.id.cancel_button);
        okButton = (Button) view.findViewById(R.id.ok_button);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then calls onDialogClick only when one was supplied. A null
                // callback just closes the dialog.
                dialog.dismiss();
                if (onDialogClick != null) {
                    onDialogClick.onClick(editText.getText().toString());
                }
            }
        });
        dialog = new Dialog(context, R.style.dialog_style);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(false);
        dialog.addContentView(view, layoutParams);
        dialog.show();
        return dialog;
    }

    /**
     * Serves rows from goodsOrderDetailList, and getItemId is simply the position. Two instances
     * exist, so after a refill notifyDataSetChanged must be called on the one feeding the visible
     * list.
     */
    class MyAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return goodsOrderDetailList.size();
        }

        @Override
        public GoodsOrderDetail getItem(int position) {
            return goodsOrderDetailList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates and tags a new row only when no recycled view is given. Recycled rows reuse
            // the ViewHolder stored in their tag.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.select_room_on_line_goods_item, parent, false);
                convertView.setTag(new ViewHolder(convertView));
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            final GoodsOrderDetail item=getItem(position);
            if (item!=null){
                // Row numbers start at 1: position 0 shows "1" and position 4 shows "5".
                holder.itemPosition.setText(""+(position+1));
                if (!TextUtils.isEmpty(item.getGoodsName())){
                    holder.itemName.setText(item.getGoodsName());
                }
               if (!TextUtils.isEmpty(item.getStandardName())){
                   // Joins spec and count with an X, e.g. standard name "L" and count 2 give
                   // "LX2". It is skipped when the standard name is empty.
                   holder.itemChildCount.setText(item.getStandardName()+"X"+item.getCount());
               }
                // Shows the total price in its string form followed by 元.
                holder.itemFee.setText(item.getTotalPrice()+"元");
                // Tapping the name opens goods detail with type 3, the item's standardId and
                // taskId, but only when standardId is non-empty. Each draw installs a new listener
                // in place of the recycled row's old one.
                holder.itemName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(item.getStandardId())){
                            startActivity(new Intent(SelectRoomOnlineActivity.this,SelectRoomShowGoodsDetialActivity.class).putExtra("standardId",item.getStandardId()).putExtra("type",3).putExtra("taskId",taskId));
                        }
                    }
                });
            }
            return convertView;
        }
    }

    /**
     * Holds one goods row's four text views, bound by ButterKnife in the constructor against the
     * inflated row.
     */
    static class ViewHolder {
        @Bind(R.id.item_position)
        TextView itemPosition;
        @Bind(R.id.item_name)
        TextView itemName;
        @Bind(R.id.item_child_count)
        TextView itemChildCount;
        @Bind(R.id.item_fee)
        TextView itemFee;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Renders choiceRoomStudent in three steps: the student profile, then the panel chosen by
     * choiceRoomStatus, then the title and goods controls from the task. Text fields that are
     * empty leave their views showing whatever they showed before.
     */
    private void setViews(){
        if (choiceRoomStudent!=null){
            ChoiceRoom choiceRoom=choiceRoomStudent.getChoiceRoom();
            OrganStudentBean organStudentBean=choiceRoomStudent.getOrganStudentBean();
            ChoiceRoomTask task=choiceRoomStudent.getChoiceRoomTask();
            if (organStudentBean!=null){
                if (!TextUtils.isEmpty(organStudentBean.getImageUrl())) {
                    ImageLoader.getInstance().displayImage(organStudentBean.getImageUrl(),userIcon,App.getPortraitImageLoaderDisplayOpition());
                }
                if (!TextUtils.isEmpty(organStudentBean.getName())){
                    userName.setText(organStudentBean.getName());
                }
                if (organStudentBean.getOrganization()!=null&&!TextUtils.isEmpty(organStudentBean.getOrganization().getName())){
                    yuanxi.setText(organStudentBean.getOrganization().getName());
                }
                // Major falls back to the program name, then to a fixed placeholder when both are
                // empty.
                if (!TextUtils.isEmpty(organStudentBean.getMajorName())){
                    major.setText(organStudentBean.getMajorName());
                }else if (!TextUtils.isEmpty(organStudentBean.getProgram())){
                    major.setText(organStudentBean.getProgram());
                }else {
                    major.setText("未设置");
                }
                // Grade and class are joined without a separator, e.g. "2020" and "Class 3" give
                // "2020Class 3". The view is left alone when both are empty.
                String gradeClasses="";
                if (!TextUtils.isEmpty(organStudentBean.getGradeName())){
                    gradeClasses=organStudentBean.getGradeName();
                }
                if (!TextUtils.isEmpty(organStudentBean.getClassRealName())){
                    gradeClasses+=organStudentBean.getClassRealName();
                }
                if (!TextUtils.isEmpty(gradeClasses)){
                    gradeClass.setText(gradeClasses);
                }
                if (!TextUtils.isEmpty(organStudentBean.getStudentNo())){
                    daoshi.setText(organStudentBean.getStudentNo());
                }

            }
            // Any status of 1 or below, including 0, uses the not-selected panel. Statuses above 1
            // use the selected panel.
            if (choiceRoomStudent.getChoiceRoomStatus()<=1){//未选房
                noSelectLayout.setVisibility(View.VISIBLE);
                selectOverLayout.setVisibility(View.GONE);
                if (task!=null){
                    if (!TextUtils.isEmpty(task.getStartTime())){
                        timeStart.setText(TimeUtils.getTimeStringYMDByMillSeconds(TimeUtils.getMillSecondsByStringDate(task.getStartTime())));
                    }
                    // Start and end are compared with System.currentTimeMillis. Once now reaches
                    // the start time, the started marker shows; before that, the not-started
                    // marker shows.
                    long startTime=TimeUtils.getMillSecondsByStringDate(task.getStartTime());
                    long endTime=TimeUtils.getMillSecondsByStringDate(task.getEndTime());
                    long nowTime=System.currentTimeMillis();
                    if (nowTime>=startTime){
                        noSelectIcon.setVisibility(View.VISIBLE);
                        noStartIcon.setVisibility(View.GONE);
                    }else {
                        noSelectIcon.setVisibility(View.GONE);
                        noStartIcon.setVisibility(View.VISIBLE);
                    }
                    // The countdown shows only inside the window from start up to end. Example:
                    // start 1,000,000, end 1,600,000 and now 1,300,000 start it with 300,000 ms;
                    // now 1,700,000 shows the start date row instead.
                    if (endTime>nowTime&&nowTime>=startTime){
                        startLayout.setVisibility(View.INVISIBLE);
                        timeLayout.setVisibility(View.VISIBLE);
                        timeSelect.setStartStr("");
                        startTextVeiwTime(endTime- nowTime,timeSelect);
                    }else {
                        startLayout.setVisibility(View.VISIBLE);
                        timeLayout.setVisibility(View.GONE);
                    }

                }
                // With no goods orders, the plain not-selected panel stays. With some,
                // noSelectRoomLayout replaces it and shows the total and the flattened details.
                List<GoodsOrder> goodsOrderList=choiceRoomStudent.getGoodsOrderList();
                goodsOrderDetailList.clear();
                if (goodsOrderList==null||goodsOrderList.size()<=0){
                    noSelectLayout.setVisibility(View.VISIBLE);
                    noSelectRoomLayout.setVisibility(View.GONE);
                }else {
                    noSelectLayout.setVisibility(View.GONE);
                    noSelectRoomLayout.setVisibility(View.VISIBLE);
                    noSelectRoomFeeAll.setText(NumUtil.getDouble(choiceRoomStudent.getTotalMoney(),100)+"元");
                    // Appends every order's details in order and skips null or empty lists, giving
                    // one row per detail across all orders.
                    for (GoodsOrder goodsOrder:goodsOrderList){
                        List<GoodsOrderDetail> goodsOrderDetails=goodsOrder.getGoodsOrderDetailList();
                        if (goodsOrderDetails!=null&&goodsOrderDetails.size()>0){
                            goodsOrderDetailList.addAll(goodsOrderDetails);
                        }
                    }
                    noSelectAdapter.notifyDataSetChanged();
                }
            }else if (choiceRoomStudent.getChoiceRoomStatus()>1) {//选房后
                noSelectLayout.setVisibility(View.GONE);
                selectOverLayout.setVisibility(View.VISIBLE);

                // Statuses above 4 match no case, so selectState keeps its earlier text, while the
                // ifShowAgainSend check below still runs.
                switch (choiceRoomStudent.getChoiceRoomStatus()){
                    case 2:
                        selectState.setText("等待审批");
                        normalNewsLayout.setVisibility(View.VISIBLE);
                        refuseNewsLayout.setVisibility(View.GONE);
                        onceTime.setVisibility(View.VISIBLE);
                        changeMySelect.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        selectState.setText("审批已通过");
                        normalNewsLayout.setVisibility(View.VISIBLE);
                        refuseNewsLayout.setVisibility(View.GONE);
                        onceTime.setVisibility(View.GONE);
                        changeMySelect.setVisibility(View.GONE);
                        break;
                    case 4:
                        normalNewsLayout.setVisibility(View.GONE);
                        refuseNewsLayout.setVisibility(View.VISIBLE);
                        onceTime.setVisibility(View.VISIBLE);
                        changeMySelect.setVisibility(View.VISIBLE);
                        selectState.setText("审批未通过");
                        if (!TextUtils.isEmpty(choiceRoomStudent.getNotPassReason())){
                            refuseReason.setText(choiceRoomStudent.getNotPassReason());
                        }else {
                            refuseReason.setText("无");
                        }
                        break;
                }
                // Overrides what the switch set for the resend controls: 0 hides them and 1 shows
                // them, even for status 3. Other values keep the switch's choice.
                if (choiceRoomStudent.getIfShowAgainSend()==0){
                    changeMySelect.setVisibility(View.GONE);
                    onceTime.setVisibility(View.GONE);
                }else if (choiceRoomStudent.getIfShowAgainSend()==1){
                    changeMySelect.setVisibility(View.VISIBLE);
                    onceTime.setVisibility(View.VISIBLE);
                }
                if (choiceRoom!=null){
                    if (!TextUtils.isEmpty(choiceRoom.getAreaName())){
                        area.setText(choiceRoom.getAreaName());
                    }
                    if (!TextUtils.isEmpty(choiceRoom.getPremisesName())){
                        promise.setText(choiceRoom.getPremisesName());
                    }
                    if (!TextUtils.isEmpty(choiceRoom.getFloorNum())){
                        floor.setText(choiceRoom.getFloorNum());
                    }
                    if (!TextUtils.isEmpty(choiceRoom.getRoomNum())){
                        roomNum.setText(choiceRoom.getRoomNum());
                    }
                    if (!TextUtils.isEmpty(choiceRoom.getBedNum())){
                        bedNum.setText(choiceRoom.getBedNum());
                    }
                    if (!TextUtils.isEmpty(choiceRoom.getUpAndDown())){
                        // Codes "1" to "4" each select one of four bed labels; any other code
                        // leaves the previous label.
                        if (choiceRoom.getUpAndDown().equals("1")){
                            bedUpDown.setText("上铺");
                        }else if (choiceRoom.getUpAndDown().equals("2")){
                            bedUpDown.setText("下铺");
                        }else if (choiceRoom.getUpAndDown().equals("3")){
                            bedUpDown.setText("单床");
                        }else if (choiceRoom.getUpAndDown().equals("4")){
                            bedUpDown.setText("组合床");
                        }
                    }
                    // The air conditioning row shows only when ifAir is 1, with airFee in its
                    // string form. Values other than 0 and 1 leave the row as it was.
                    if (choiceRoom.getIfAir()==0){
                        ifAirLayout.setVisibility(View.GONE);
                    }else if (choiceRoom.getIfAir()==1){
                        ifAirLayout.setVisibility(View.VISIBLE);
                        airFee.setText(choiceRoom.getAirFee()+"");
                    }
                }
                feeAll.setText(NumUtil.getDouble(choiceRoomStudent.getTotalMoney(),100)+"元");
                List<GoodsOrder> goodsOrderList=choiceRoomStudent.getGoodsOrderList();
                // Clears the list before refilling it, so a re-render after onResume does not
                // duplicate rows. With no orders, the list ends up empty.
                goodsOrderDetailList.clear();
                if (goodsOrderList!=null&&goodsOrderList.size()>0){
                    for (GoodsOrder goodsOrder:goodsOrderList){
                        List<GoodsOrderDetail> goodsOrderDetails=goodsOrder.getGoodsOrderDetailList();
                        if (goodsOrderDetails!=null&&goodsOrderDetails.size()>0){
                            goodsOrderDetailList.addAll(goodsOrderDetails);
                        }
                    }
                }
                // Only adapter, which feeds goodsList, is notified in this branch.
                adapter.notifyDataSetChanged();
            }
            // Runs after either panel branch, so the task flag decides the goods controls'
            // visibility whatever the status.
            if (task!=null){
                title_bottom.setText(task.getTitle());
                // 0 shows every goods control and 1 hides them. ifOpenReserveGoods changes only
                // for these two values, so any other value keeps the previous flag and visibility.
                if (task.getIfOpenReserveGoods()==0){
                    ifOpenReserveGoods=task.getIfOpenReserveGoods();
                    selectGood.setVisibility(View.VISIBLE);
                    goodsLayout.setVisibility(View.VISIBLE);
                    goodsList.setVisibility(View.VISIBLE);
                    addGoods.setVisibility(View.VISIBLE);
                } else if (task.getIfOpenReserveGoods()==1){
                    ifOpenReserveGoods=task.getIfOpenReserveGoods();
                    selectGood.setVisibility(View.GONE);
                    goodsLayout.setVisibility(View.GONE);
                    goodsList.setVisibility(View.GONE);
                    addGoods.setVisibility(View.GONE);
                }
            }

        }
    }

    /**
     * Fetches the selection notice with user id, college id and token as query parameters and
     * stores it in noStartBody. The popup shows automatically only while the stored notice
     * preference is true. A JSON error stops the progress indicator and is logged; a network
     * failure does nothing.
     */
    private void getTaskNotice() {
        String mySendNoteUrl = "http://server.example:8080/api/app/apartment/choiceRoomNotice/getNotice";
        final RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    JSONObject object=new JSONObject(result);
                    // Only code 200 counts as success; its body object is parsed into NoStartBody.
                    if (object!=null&&object.has("code")&&object.optInt("code")==200){
                        if (object.has("body")){
                            noStartBody= JSONBuilder.getBuilder().jsonToObject(object.getJSONObject("body").toString(), NoStartBody.class);
                            if (noStartBody!=null&&!TextUtils.isEmpty(noStartBody.getContent())&&SpUtil.getInstance(SelectRoomOnlineActivity.this).getBoolean("notice")){
                                DialogUtil.showManagerDialogWithContext(SelectRoomOnlineActivity.this, noStartBody.getContent(), new DialogUtil.DialogViewClickListener() {
                                    @Override
                                    public void onClick(int item, View view) {
                                        switch (item) {
                                            case 2:
                                                SpUtil.getInstance(SelectRoomOnlineActivity.this).putBoolean("notice", false);
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                });
                            }

                        }else{
                            // A 200 response without a body shows a toast instead.
                            showCustomToast( "没有更多数据了");
                        }
                    }else{
                        // Error responses show code and message, e.g. code 403 with message
                        // "denied" gives "403 : denied". Without both keys, a generic failure
                        // toast is shown.
                        if(object!=null&&object.has("code")&&object.has("message")) {
                            showCustomToast(object.optInt("code") + " : " + object.optString("message"));
                        }else{
                            showCustomToast( "发送失败，稍后请重试");
                        }
                    }

                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }

            }

            // Leaves noStartBody as it was, so right_text shows nothing if no notice was ever
            // loaded.
            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }

    /**
     * Loads the student's selection record with the same three query parameters, keeps it in
     * choiceRoomStudent, takes taskId from its task and redraws through setViews. The progress
     * indicator shown here is stopped after a handled response, on a JSON error and on a network
     * failure.
     */
    private void getChoiceRoomStudent() {
        showProcess();
        String mySendNoteUrl = "http://server.example:8080/api/app/apartment/onLineChoiceRoom/getChoiceRoomStudent";
        final RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    JSONObject object=new JSONObject(result);
                    if (object!=null&&object.has("code")&&object.optInt("code")==200){
                        if (object.has("body")){
                            // A null parse result still reaches setViews, which then does nothing.
                            choiceRoomStudent= JSONBuilder.getBuilder().jsonToObject(object.getJSONObject("body").toString(), ChoiceRoomStudent.class);
                            if (choiceRoomStudent!=null&&choiceRoomStudent.getChoiceRoomTask()!=null){
                                taskId=choiceRoomStudent.getChoiceRoomTask().getId();
                            }
                            // setViews runs after taskId has been updated, and onClick later reads
                            // both.
                            setViews();
                        }else{
                            showCustomToast( "没有更多数据了");
                        }
                    }else{
                        if(object!=null&&object.has("code")&&object.has("message")) {
                            showCustomToast(object.optInt("code") + " : " + object.optString("message"));
                        }else{
                            showCustomToast( "发送失败，稍后请重试");
                        }
                    }
                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {

                // On failure the previous record stays, so the screen keeps its last rendering.
                stopProcess();
                showCustomToast( "获取数据失败");
            }
        });
    }

    /**
     * Created in initViews and notified only from the not-selected branch of setViews.
     */
    private MyAdapter noSelectAdapter;
}
