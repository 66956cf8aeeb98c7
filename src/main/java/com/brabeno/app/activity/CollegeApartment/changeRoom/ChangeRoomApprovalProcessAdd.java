/*
 * Lets a user build a new room-change approval flow, or edit one passed in the intent, as an
 * ordered list of steps: a fixed student-application step first, review steps in the middle and a
 * finishing step last. The step list processPoints is the shared state that every part of the
 * screen reads or changes. MyAdapter renders it, the add button inserts review steps before the
 * last entry, and swipe-delete removes middle ones, going through the server first when a step
 * already has an id. The approver dialog and onActivityResult write the chosen approver into one
 * step. savePoint checks that at least one review step exists and that each has an approver,
 * renumbers the steps from 1, sends the whole flow as JSON (POST to create, PUT to update) and
 * closes the screen on a 200 code.
 */
package com.brabeno.app.activity.CollegeApartment.changeRoom;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.EmployeeSelectActivity;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.EmployeeMgrDetailActivity;
import com.brabeno.app.activity.CollegeApartment.changeRoom.bean.ChangeRoomProcess;
import com.brabeno.app.activity.CollegeApartment.changeRoom.bean.ChangeRoomProcessPoint;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ListUtil;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView_WrapScrollView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 换房审批流程的创建与编辑
 */

public class ChangeRoomApprovalProcessAdd extends NormalActivity {

    @Bind(com.brabeno.app.sxsfdx.R.id.left_button)
    ImageButton leftButton;
    @Bind(com.brabeno.app.sxsfdx.R.id.right_text)
    TextView rightText;
    @Bind(R.id.add_process)
    TextView addProcess;
    @Bind(R.id.process_list)
    XSwipeMenuListView_WrapScrollView processList;

    private MyAdapter adapter;
    boolean canAddProcess = false;//是否可以添加中间环节判断，初始为否
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    /**
     * The flow being edited, read from the "process" extra; null means a new flow, and savePoint
     * then creates one carrying the current college id before sending.
     */
    private ChangeRoomProcess process;
    private boolean isCreate;//是否为创建流程
    /**
     * Position matters here: index 0 is the student step, the last index is the finishing step,
     * and every review step sits between them; the add, delete and dialog code all work from these
     * positions.
     */
    private List<ChangeRoomProcessPoint>processPoints=new ArrayList<>();//流程节点

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_room_approval_process_setting_add_layout);
        // Binding has to come before initData, because initData writes into titleTxt.
        ButterKnife.bind(this);
        process = (ChangeRoomProcess) getIntent().getSerializableExtra("process");
        // isCreate is fixed here; savePoint may assign process later, but the request kind chosen
        // at start does not change.
        isCreate = process==null;
        initData();
        initViews();
    }

    /**
     * In create mode the list starts with only the student step and the finishing step, so the
     * user must add a review step before savePoint will send anything. In edit mode the server's
     * step list replaces the local one; if that list is null, the local list stays empty.
     */
    private void initData() {
        if (process==null){//创建流程
            titleTxt.setText("创建换房审批流程");
            processPoints.clear();
            ChangeRoomProcessPoint topPoint=new ChangeRoomProcessPoint();
            topPoint.setType(1);//流程节点类型  1 学生申请  2 中间审核 3 结束环节
            topPoint.setSort(0);//节点顺序
            processPoints.add(topPoint);
            ChangeRoomProcessPoint overPoint=new ChangeRoomProcessPoint();
            overPoint.setType(3);//流程节点类型  1 学生申请  2 中间审核 3 结束环节
            // The finishing step gets no sort value here, because savePoint renumbers every step
            // before sending.
            processPoints.add(overPoint);
        }else{//编辑
            titleTxt.setText("编辑换房审批流程");
            if (process.getChangeRoomProcessPointList()!=null){
                processPoints.clear();
                processPoints.addAll(process.getChangeRoomProcessPointList());
            }
        }
    }

    private void initViews() {
        // Pull-to-refresh and load-more are both turned off, so the list shows only the locally
        // held steps.
        processList.setPullLoadEnable(false);
        processList.setPullRefreshEnable(false);
        adapter = new MyAdapter();
        processList.setAdapter(adapter);
        final SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // View type 0 is what MyAdapter returns for review steps (type 2), so only those
                // rows get a delete item; the student and finishing rows get an empty menu.
                if (menu.getViewType() == 0) {// 中间审核节点显示删除菜单
                    SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                    deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
                    // set item width
                    deleteItem.setWidth(dp2px(90));
                    // set item title
                    deleteItem.setTitle("删除");
                    // set item title fontsize
                    deleteItem.setTitleSize(18);
                    // set item title font color
                    deleteItem.setTitleColor(Color.WHITE);
                    // add to menu
                    menu.addMenuItem(deleteItem);
                }
            }
        };
        processList.setMenuCreator(creator);
        // Deleting is allowed only while at least four steps exist, which keeps one review step
        // between the fixed ends. With [start, A, B, end] either A or B can go; with [start, A,
        // end] the toast appears instead. The position check keeps the first and last rows out
        // whatever menu they carry.
        processList.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
                if (processPoints.size()>3){//至少四个节点时，左滑删除中间点
                    if (position>0&&position<(processPoints.size()-1)){//position>0表示不能删除开头
                        AlertView alertView=new AlertView("操作确认", "是否确认删？", "取消", new String[]{"确定"}, null,
                                ChangeRoomApprovalProcessAdd.this, AlertView.Style.Alert, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int pos) {
                                // Only pos 0, the single confirm button, leads to a delete.
                                switch (pos){
                                    case 0:
                                        final ChangeRoomProcessPoint processPoint=processPoints.get(position);
                                        // A step with a server id is deleted on the server first
                                        // and leaves the list only after a 200 reply; a step added
                                        // in this session has no id and is removed locally at
                                        // once.
                                        if (processPoint!=null&& !TextUtils.isEmpty(processPoint.getId())){
                                            //请求后台删除数据
                                            deletePoint(processPoint.getId(),position);
                                        }else{
                                            processPoints.remove(position);
                                            adapter.notifyDataSetChanged();
                                        }
                                        break;
                                }
                            }
                        });
                        alertView.show();
                    }
                }else{//仅剩一个中间节点
                    showCustomToast("流程至少需要一个中间节点");
                }
            }
        });
    }



    /**
     * Sends a DELETE for one saved step, with the user id, token and step id as query parameters,
     * and on a 200 code removes the row at pos from the list. Any other code shows the server's
     * message if there is one, or else a generic failure toast, and leaves the list as it was. The
     * progress indicator is stopped on every path, including a reply that is not valid JSON.
     */
    private void deletePoint(final String id, final int pos) {
        showProcess();
        String mySendNoteUrl="http://api.example:8080/api/app/apartment/onLineChangeRoomTask/deletePoint";
        HttpRequest.HttpMethod method = HttpRequest.HttpMethod.DELETE;
        RequestParams params= HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("pointId",id);
        HttpUtils http=HttpTools.getHttpUtils();
        http.send(method, mySendNoteUrl, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result=responseInfo.result.toString();
                    JSONObject object=new JSONObject(result);
                    if (object!=null&&object.has("code")&&object.optInt("code")==200){//发送成功
                        showCustomToast("删除成功");
                        processPoints.remove(pos);
                        adapter.notifyDataSetChanged();
                    }else if (object!=null&&object.has("code")&&object.has("message")){
                        showCustomToast(object.optString("message"));
                    }else{
                        showCustomToast("删除失败");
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
                showCustomToast("删除失败");
            }
        });
    }


    @OnClick({com.brabeno.app.sxsfdx.R.id.left_button, com.brabeno.app.sxsfdx.R.id.right_text, R.id.add_process})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case com.brabeno.app.sxsfdx.R.id.left_button:
                this.finish();
                break;
            case com.brabeno.app.sxsfdx.R.id.right_text:
                //保存流程
                savePoint();
                break;
            case R.id.add_process:
                // A new review step starts with no approver (type 0) and goes just before the
                // finishing step. With [start, A, end], size-1 is 2, so it lands at index 2 and
                // gives [start, A, new, end]. Its sort value is only provisional, since savePoint
                // renumbers all steps.
                ChangeRoomProcessPoint addPoint=new ChangeRoomProcessPoint();
                addPoint.setType(2);
                addPoint.setSort(processPoints.size()-1);
                addPoint.setApprovePersonType(0);
                processPoints.add(processPoints.size()-1,addPoint);
                adapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Opens the approver-type picker for one review step. The step and its position are kept in
     * selectProcessPoint and selectPosition so that onActivityResult can finish the job when the
     * user picks a specific person in another screen.
     */
    private void showApproveDialog(final ChangeRoomProcessPoint item, final int position) {
        selectPosition=position;
        selectProcessPoint=item;
        View view=getLayoutInflater().inflate(R.layout.process_setting_dialog,null);
        ListView listView= (ListView) view.findViewById(R.id.dialog_list);
        TextView commit= (TextView) view.findViewById(R.id.dialog_commit);
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Applies the checked entry. Entries 0 to 4 map to approver types 1 to 5: checking
                // the third entry stores type 3 and the name types[2]. Entry 5 opens the employee
                // picker instead, and type 6 is stored only once a person comes back. With nothing
                // checked, the dialog stays open and the step is unchanged.
                for (int i=0;i<dialogPoint.size();i++){
                    if (i!=5){
                        if (dialogPoint.get(i)==1){
                            item.setApprovePersonType(i+1);//0--未选择审批人  1--所属班级负责人 2--所属年级负责人 3--所属专业负责人 4--所属学院负责人 5--学生申请所在楼宇管理员 6--指定审批人员
                            item.setApprovePersonTypeName(types[i]);
                            processPoints.set(position, item);
                            adapter.notifyDataSetChanged();
                            dialog.dismiss();
                        }
                    }else{
                        if (dialogPoint.get(i)==1) {
                            //选择审核人员
                            Intent dutyIntent = new Intent(ChangeRoomApprovalProcessAdd.this, EmployeeSelectActivity.class);
                            dutyIntent.putExtra("isSelect", true);
                            dutyIntent.putExtra("collegeId", AppConstants.indexCollegeId);
                            dutyIntent.putExtra("collegeName", SelectCollegeActivity.getCollegeNameById(context,AppConstants.indexCollegeId));
                            startActivityForResult(dutyIntent, SELECTDUTY_REQUEST);
                            dialog.dismiss();
                        }
                    }
                }
            }
        });
        //初始化dialog的列表数据
        dialogPoint.clear();
        // One check mark per type, all starting at 0, so the dialog opens with nothing checked
        // whatever approver the step already has.
        for (int i=0;i<types.length;i++){
            dialogPoint.add(0);
        }
        dialogAdapter=new DialogAdapter(item,position);
        listView.setAdapter(dialogAdapter);

        // The dialog is sized to 80% of the display width, e.g. 864 pixels on a 1080-pixel-wide
        // screen.
        dialog=new Dialog(this, R.style.MyDialog);
        WindowManager m = this.getWindowManager();
        Display d = m.getDefaultDisplay();
        dialog.setContentView(view, new ViewGroup.LayoutParams((int) (d.getWidth() * 0.8),
                ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.show();
    }




    /**
     * Both are replaced on every showApproveDialog call; the commit listener reaches the current
     * dialog and the check boxes reach the current adapter through these fields.
     */
    private DialogAdapter dialogAdapter;
    private Dialog dialog;
    /**审批人类型选择对话框适配器*/
    class DialogAdapter extends BaseAdapter{
        private ChangeRoomProcessPoint item;
        private int pos;

        public DialogAdapter(ChangeRoomProcessPoint item, int pos) {
            this.item=item;
            this.pos=pos;
        }
        @Override
        public int getCount() {
            return types.length;
        }

        @Override
        public String getItem(int position) {
            return types[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are recycled: the holder is stored as the tag on first inflation. Every later
            // call sets the label, the check state and the listener again, so a reused row keeps
            // no other entry's state.
            if (convertView==null){
                convertView=getLayoutInflater().inflate(R.layout.process_setting_dialog_item,parent,false);
                convertView.setTag(new DialogHolder(convertView));
            }
            final DialogHolder holder= (DialogHolder) convertView.getTag();
            holder.name.setText(getItem(position));
            if (dialogPoint.get(position)==1){
                holder.checkBox.setChecked(true);
            }else{
                holder.checkBox.setChecked(false);
            }
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap first passes dialogPoint through ListUtil.replaceAllItemValue with
                    // 1 and 0, then sets this entry to 1 when checked or 0 when unchecked. It then
                    // redraws the list, so every box follows dialogPoint rather than its own
                    // toggled state.
                    if (holder.checkBox.isChecked()){
                        dialogPoint=ListUtil.replaceAllItemValue(dialogPoint,1,0);
                        dialogPoint.set(position,1);
                        dialogAdapter.notifyDataSetChanged();
                    }else {
                        dialogPoint=ListUtil.replaceAllItemValue(dialogPoint,1,0);
                        dialogPoint.set(position,0);
                        dialogAdapter.notifyDataSetChanged();
                    }
                }
            });
            return convertView;
        }
    }
    /**审批人类型选择对话框ViewHolder*/
    static class DialogHolder{
        CheckBox checkBox;
        TextView name;
        /**
         * Looks up the check box and label once per inflated row, so getView does not search again
         * on reuse.
         */
        DialogHolder(View convertView) {
            checkBox = (CheckBox) convertView.findViewById(R.id.item_checkbox);
            name = (TextView) convertView.findViewById(R.id.item_name);
        }
    }

    public static final int SELECTORG_REQUEST=101;
    public static final int SELECTDUTY_REQUEST=102;//选择负责人请求码
    /**对话框各项的选中状态，1 表示选中，0 表示未选中*/
    private List<Integer>dialogPoint=new ArrayList<>();
    /**选择审批人类型列表*/
    private String[]types={"所属班级负责人","所属年级负责人","所属专业负责人","所属学院负责人","学生申请所在楼宇管理员","指定审批人员"};
    /**当前点击的某个环节*/
    private ChangeRoomProcessPoint selectProcessPoint;
    /**当前点击环节的位置*/
    int selectPosition;

    /**处理选择“指定负责人”后的逻辑*/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the employee-picker result is handled. The picked person is written to the step
        // remembered by showApproveDialog as approver type 6, with the employee id, user id and
        // whole bean kept for display. Requiring selectPosition above 0 keeps the student step at
        // index 0 untouched. A cancelled pick or a null selection leaves the step as it was.
        if (requestCode==SELECTDUTY_REQUEST&&resultCode== Activity.RESULT_OK){

            OrganEmployeeBean obj = (OrganEmployeeBean) data.getSerializableExtra("selected");
            if (selectProcessPoint!=null&&obj!=null&&selectPosition>0){
                selectProcessPoint.setApprovePersonType(6);
                selectProcessPoint.setApprovePersonEmployeeId(obj.getId());
                selectProcessPoint.setApprovePersonUserId(obj.getUserId());
                selectProcessPoint.setOrganEmployeeBean(obj);
                processPoints.set(selectPosition, selectProcessPoint);
                adapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * 发布流程
     */
    private void savePoint() {
        String mySendNoteUrl;
        HttpRequest.HttpMethod method;
        // isCreate alone decides between creating with POST and updating with PUT, even if process
        // was filled in below.
        if (isCreate){
            mySendNoteUrl="http://api.example:8080/api/app/apartment/onLineChangeRoomTask/save";
            method = HttpRequest.HttpMethod.POST;
        }else{
            mySendNoteUrl="http://api.example:8080/api/app/apartment/onLineChangeRoomTask/update";
            method = HttpRequest.HttpMethod.PUT;
        }
        // Two or fewer steps means only the fixed ends exist, so nothing is sent.
        if (processPoints.size()<=2){
            showCustomToast("请添加中间节点");
        }else{
            if (process==null){
                process=new ChangeRoomProcess();
                process.setCollegeId(AppConstants.indexCollegeId);
            }
            List<ChangeRoomProcessPoint> processPointList=new ArrayList<>();
            boolean hasemp=false;
            // Checks and renumbers every step in one pass. A review step fails if it has no
            // approver type, or if it has type 6 without an employee id. Sorts are written as i+1,
            // so [start, A, end] become 1, 2, 3. The renumbering happens even when the check then
            // stops the save, so the list keeps the new numbers.
            for (int i=0;i<processPoints.size();i++){
                ChangeRoomProcessPoint processPoint=processPoints.get(i);
                if (processPoint.getType()==2&&(processPoint.getApprovePersonType()==0||(processPoint.getApprovePersonType()==6&&TextUtils.isEmpty(processPoint.getApprovePersonEmployeeId())))){//中间节点未设置审批人，或指定审批人员却没有员工id
                    hasemp=true;
                }
                processPoint.setSort(i+1);
                processPointList.add(processPoint);
            }
            if (hasemp){
                showCustomToast("请设置审批人");
            }else{
                process.setChangeRoomProcessPointList(processPointList);
                showProcess();
                RequestParams params = HttpTools.getRequestParams();
                params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
                params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
                // The flow, with all its steps, travels as a UTF-8 JSON body built by JSONBuilder,
                // while the user id and token stay in the query string.
                params.setHeader("Content-Type", "application/json");
                try {
                    params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(process),"utf-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                HttpUtils http=HttpTools.getHttpUtils();
                http.send(method, mySendNoteUrl, params, new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        // A 200 code closes the screen. Any other code shows the server's message
                        // if present, or a generic toast, and keeps the screen open. stopProcess
                        // runs on every path, including a reply that is not valid JSON.
                        try {
                            String result=responseInfo.result.toString();
                            JSONObject object=new JSONObject(result);
                            if (object!=null&&object.has("code")&&object.optInt("code")==200){//发送成功
                                showCustomToast("保存成功");
                                ChangeRoomApprovalProcessAdd.this.finish();
                            }else if (object!=null&&object.has("code")&&object.has("message")){
                                showCustomToast(object.optString("message"));
                            }else{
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
    }


    /**
     * 流程规划界面适配器
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return processPoints.size();
        }

        @Override
        public ChangeRoomProcessPoint getItem(int position) {
            return processPoints.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Two row types: 0 for review steps and 1 for the student and finishing steps. The swipe
         * menu creator keys on these values, so changing them changes which rows can be deleted.
         */
        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            ChangeRoomProcessPoint item = getItem(position);
            return item.getType() == 2 ? 0 : 1;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.select_room_process_set_item, parent, false);
                convertView.setTag(new ViewHolder(convertView));
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            final ChangeRoomProcessPoint item = getItem(position);
            if (item != null) {
                // The shown number is the row position plus one, not the stored sort, so it stays
                // correct after inserts and deletes made before saving.
                holder.itemSort.setText(""+(position+1));
                if (item.getType() == 1) {
                    holder.itemTagImg.setImageResource(R.drawable.process_student_bg);
                    holder.itemTagName.setText("学生发起床位申请");
                    holder.itemTagName.setVisibility(View.VISIBLE);
                    holder.itemProcessTagImg.setVisibility(View.GONE);
                    holder.itemSelectLayout.setVisibility(View.GONE);
                    holder.itemLeftArrow.setVisibility(View.GONE);
                } else if (item.getType() == 2){
                    holder.itemTagImg.setImageResource(R.drawable.process_point_audit);
                    holder.itemProcessTagImg.setVisibility(View.VISIBLE);
                    holder.itemLeftArrow.setVisibility(View.VISIBLE);
                    // A recycled row may have shown another step's employee, so the picture, the
                    // detail layout and the text fields are reset before the approver type fills
                    // them again.
                    holder.itemSelectUserImg.setImageResource(R.drawable.process_student_bg);
                    holder.itemSelectLayout.setVisibility(View.GONE);
                    holder.itemTagName.setText("");
                    holder.itemSelectUserSex.setText("");
                    holder.itemSelectUserPhone.setText("");
                    holder.itemSelectUserWhere.setText("");
                    // Type 0 shows a prompt, types 1 to 5 show the stored type name, and type 6
                    // hides the name and arrow and shows the chosen employee's details instead.
                    switch (item.getApprovePersonType()){
                        case 0:
                            holder.itemTagName.setVisibility(View.VISIBLE);
                            holder.itemTagName.setText("--请选择审批人--");
                            break;
                        case 1:
                            holder.itemTagName.setVisibility(View.VISIBLE);
                            holder.itemTagName.setText(item.getApprovePersonTypeName());
                            break;
                        case 2:
                            holder.itemTagName.setVisibility(View.VISIBLE);
                            holder.itemTagName.setText(item.getApprovePersonTypeName());
                            break;
                        case 3:
                            holder.itemTagName.setVisibility(View.VISIBLE);
                            holder.itemTagName.setText(item.getApprovePersonTypeName());
                            break;
                        case 4:
                            holder.itemTagName.setVisibility(View.VISIBLE);
                            holder.itemTagName.setText(item.getApprovePersonTypeName());
                            break;
                        case 5:
                            holder.itemTagName.setVisibility(View.VISIBLE);
                            holder.itemTagName.setText(item.getApprovePersonTypeName());
                            break;
                        case 6:
                            holder.itemSelectLayout.setVisibility(View.VISIBLE);
                            holder.itemLeftArrow.setVisibility(View.GONE);
                            holder.itemTagName.setVisibility(View.GONE);
                            final OrganEmployeeBean organEmployeeBean=item.getOrganEmployeeBean();
                            if (organEmployeeBean!=null){
                                if (!TextUtils.isEmpty(organEmployeeBean.getImageUrl())){
                                    ImageLoader.getInstance().displayImage(organEmployeeBean.getImageUrl(),holder.itemSelectUserImg);
                                }
                                if (!TextUtils.isEmpty(organEmployeeBean.getName())){
                                    holder.itemSelectUserName.setText(organEmployeeBean.getName());
                                }
                                if(!TextUtils.isEmpty(organEmployeeBean.getSex())){
                                    String sex=organEmployeeBean.getSex();
                                    // Sex code "1" is shown as 女 and "0" as 男; any other value is
                                    // shown unchanged.
                                    if(sex.equals("1")){
                                        sex="女";
                                    }else if (sex.equals("0")){
                                        sex="男";
                                    }
                                    holder.itemSelectUserSex.setText(sex);
                                }
                                if (!TextUtils.isEmpty(organEmployeeBean.getTelephone())){
                                    holder.itemSelectUserPhone.setText(organEmployeeBean.getTelephone());
                                }
                                if (!TextUtils.isEmpty(organEmployeeBean.getDepartmentName())){
                                    holder.itemSelectUserWhere.setText("【" +organEmployeeBean .getDepartmentName()+ "】");
                                }
                            }
                            //查看具体人的信息
                            holder.itemSelectLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent modifyIntent=new Intent(context, EmployeeMgrDetailActivity.class);
                                    modifyIntent.putExtra("collegeId",AppConstants.indexCollegeId);
                                    modifyIntent.putExtra("memberId",organEmployeeBean.getId());
                                    startActivity(modifyIntent);
                                }
                            });
                            break;
                    }
                } else if (item.getType() == 3) {
                    // The finishing step shows a fixed label and hides every approver control.
                    holder.itemTagImg.setImageResource(R.drawable.process_over_point_bg);
                    holder.itemTagName.setText("完成审核");
                    holder.itemProcessTagImg.setVisibility(View.GONE);
                    holder.itemSelectLayout.setVisibility(View.GONE);
                    holder.itemLeftArrow.setVisibility(View.GONE);
                }
                if (item.getApprovePersonType()!=6){//如果不是选择的具体人
                    // The arrow is visible only on review rows and opens the approver dialog for
                    // this step and position; a type 6 row hides it and shows the employee block
                    // in its place.
                    holder.itemLeftArrow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //配置审批流程（审核点）
                            showApproveDialog(item,position);
                        }
                    });
                }
            }
            return convertView;
        }

    }

    /**
     * Holds one row's views. ButterKnife fills it from the inflated row in the constructor, and
     * MyAdapter stores it as the row's tag for reuse.
     */
    static class ViewHolder {
        @Bind(R.id.item_sort)
        TextView itemSort;
        @Bind(R.id.item_tag_img)
        ImageView itemTagImg;
        @Bind(R.id.item_process_tag_img)
        ImageView itemProcessTagImg;
        @Bind(R.id.item_select_user_img)
        ImageView itemSelectUserImg;
        @Bind(R.id.item_select_user_name)
        TextView itemSelectUserName;
        @Bind(R.id.item_select_user_sex)
        TextView itemSelectUserSex;
        @Bind(R.id.item_select_user_phone)
        TextView itemSelectUserPhone;
        @Bind(R.id.item_select_user_where)
        TextView itemSelectUserWhere;
        @Bind(R.id.item_select_layout)
        LinearLayout itemSelectLayout;
        @Bind(R.id.item_tag_name)
        TextView itemTagName;
        @Bind(R.id.item_left_arrow)
        TextView itemLeftArrow;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


}
