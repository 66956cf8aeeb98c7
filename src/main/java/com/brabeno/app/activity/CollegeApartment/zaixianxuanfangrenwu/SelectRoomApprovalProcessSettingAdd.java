/*
 * Edits the ordered approval chain of an online room-selection task as a list of ProcessPoint
 * rows: type 1 is the student's request, type 2 an approval node, type 3 the finish. The chain
 * comes from a "process" Intent extra, or starts as just the start and finish rows. Nodes are
 * added before the last row and deleted by swiping. Saving posts a new process or puts an existing
 * one as JSON. processPoints backs the list, and selectPosition with selectProcessPoint carry the
 * dialog's row into onActivityResult.
 */
package com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu;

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
import com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu.processBean.Process;
import com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu.processBean.ProcessPoint;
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

public class SelectRoomApprovalProcessSettingAdd extends NormalActivity {

    @Bind(com.brabeno.app.sxsfdx.R.id.left_button)
    ImageButton leftButton;
    @Bind(com.brabeno.app.sxsfdx.R.id.right_text)
    TextView rightText;
    @Bind(R.id.add_process)
    TextView addProcess;
    @Bind(R.id.process_list)
    XSwipeMenuListView_WrapScrollView processList;

    boolean canAddProcess = false;

    private MyAdapter adapter;
    /**
     * The one list that both adapters' callbacks and savePoint read and change. Its order is the
     * process order, and new approval nodes go in just before the last row, so the finish row
     * stays last.
     */
    private List<ProcessPoint> processPoints = new ArrayList<>();

    /**
     * Null means a new process is being created, which picks the save endpoint and POST. Otherwise
     * it is the process passed in, or the one savePoint created.
     */
    private Process process;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_room_approval_process_setting_add_layout);
        ButterKnife.bind(this);
        // With no "process" extra this is null and the screen works in create mode.
        process = (Process) getIntent().getSerializableExtra("process");
        // initData fills processPoints before initViews attaches the adapter, so the first layout
        // already shows the points.
        initData();
        initViews();
    }

    private void initData() {
        if (process == null) {
            // A new chain is the start point at sort 0 and a finish point whose sort is left
            // unset. savePoint renumbers every sort anyway.
            processPoints.clear();
            ProcessPoint topPoint = new ProcessPoint();
            topPoint.setType(1);
            topPoint.setSort(0);
            processPoints.add(topPoint);

            ProcessPoint overPoint = new ProcessPoint();
            overPoint.setType(3);
            processPoints.add(overPoint);
        } else {
            // An existing process whose point list is null leaves processPoints empty as first
            // built.
            if (process.getProcessPoints() != null) {
                processPoints.clear();
                processPoints.addAll(process.getProcessPoints());
            }
        }
    }


    private void initViews() {
        // Both pull gestures are turned off because the rows come from memory, not from a paged
        // request.
        processList.setPullLoadEnable(false);
        processList.setPullRefreshEnable(false);
        adapter = new MyAdapter();

        processList.setAdapter(adapter);

        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // View type 0 is what MyAdapter.getItemViewType returns for type 2 points, so only
                // approval nodes get a delete item. The start and finish rows swipe to an empty
                // menu.
                if (menu.getViewType() == 0) {//是审批节点
                    SwipeMenuItem deleteItem = new SwipeMenuItem(
                            getApplicationContext());
                    deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                            0x3F, 0x25)));
                    deleteItem.setWidth(dp2px(90));
                    deleteItem.setTitle("删除");
                    deleteItem.setTitleSize(18);
                    deleteItem.setTitleColor(Color.WHITE);
                    menu.addMenuItem(deleteItem);
                }
            }
        };

        processList.setMenuCreator(creator);
        processList.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // More than three rows means at least two middle nodes, so one remains after the
                // delete. For example, [start, A, finish] has size 3 and only gets the toast,
                // while [start, A, B, finish] has size 4 and may delete A or B.
                if (processPoints.size() > 3) {
                    // A second guard that keeps the first and last rows from ever being deleted.
                    if (position > 0 && position < processPoints.size() - 1) {
                        new AlertView("操作确认", "是否确认删？"
                                , "取消"
                                , new String[]{"确定"},
                                null,
                                SelectRoomApprovalProcessSettingAdd.this,
                                AlertView.Style.Alert, new com.bigkoo.alertview.OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int pos) {
                                // Only position 0, the single entry in the button array, acts. Any
                                // other choice leaves the list as it is.
                                switch (pos) {
                                    case 0:
                                        // position is the row index captured when the swipe menu
                                        // was tapped.
                                        ProcessPoint processPoint = processPoints.get(position);
                                        // A point with no id was added locally and never saved, so
                                        // it is removed from the list without a server call.
                                        if (processPoint != null && !TextUtils.isEmpty(processPoint.getId())) {
                                            deletePoint(processPoint.getId(), position);
                                        } else {
                                            processPoints.remove(position);
                                            adapter.notifyDataSetChanged();
                                        }
                                        break;
                                }
                            }
                        }).show();
                    }
                } else {
                    showCustomToast("流程至少需要一个中间节点");
                }
            }
        });
    }


    /**
     * Sends a DELETE to the deletePoint endpoint with the user, token and point id as query
     * parameters. The local row at pos is removed only after the server answers with code 200. The
     * progress indicator shown here is stopped on every outcome, including a failed request or a
     * JSON parse error.
     */
    private void deletePoint(String id, final int pos) {
        showProcess();
        String mySendNoteUrl = "http://campus.example:8080/api/app/";

        HttpRequest.HttpMethod method = HttpRequest.HttpMethod.DELETE;
        mySendNoteUrl += "apartment/onLineChoiceRoomTask/deletePoint";
        RequestParams params = HttpTools.getRequestParams();

        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("pointId", id);

        HttpUtils http = HttpTools.getHttpUtils();
        http.send(method,
                mySendNoteUrl,
                params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        JSONObject object;
                        try {
                            String result = responseInfo.result.toString();
                            object = new JSONObject(result);
                            // Success needs a code field equal to 200. A code with a message shows
                            // the server's message, and any other reply shows a generic failure
                            // toast. In the last two cases the row stays.
                            if (object != null && object.has("code") && object.optInt("code") == 200) {
                                showCustomToast("删除成功");
                                // pos is the index captured when the delete was confirmed, and the
                                // row at that index is removed.
                                processPoints.remove(pos);
                                adapter.notifyDataSetChanged();
                            } else if (object != null && object.has("code") && object.has("message")) {
                                showCustomToast(object.optString("message"));
                            } else {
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
        // The back button leaves without saving, the right text validates and saves, and
        // add_process appends an approval node.
        switch (view.getId()) {
            case com.brabeno.app.sxsfdx.R.id.left_button:
                finish();
                break;
            case com.brabeno.app.sxsfdx.R.id.right_text:
                savePoint();
                break;
            case R.id.add_process:
                // A new approval node has approver type 0, which draws the "please choose" prompt
                // and blocks saving until an approver is set.
                ProcessPoint addPoint = new ProcessPoint();
                addPoint.setType(2);
                // The sort equals the index the node takes after insertion. For example, from
                // [start, finish] (size 2) the sort is 1 and the node lands at index 1, giving
                // [start, new, finish].
                addPoint.setSort(processPoints.size() - 1);
                addPoint.setApprovePersonType(0);

                processPoints.add(processPoints.size() - 1, addPoint);
                adapter.notifyDataSetChanged();
                break;
        }
    }


    /**
     * Draws processPoints through one row layout, choosing per row type which parts are visible.
     * It re-sets each changed field on every call because rows are recycled.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return processPoints.size();
        }

        @Override
        public ProcessPoint getItem(int position) {
            return processPoints.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Two view types let the swipe list tell approval nodes (type 0) from the start and
            // finish rows (type 1). Both use the same layout.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            ProcessPoint item = getItem(position);
            // This mapping must stay in step with the check in the swipe menu creator, which adds
            // a delete item only for view type 0.
            return item.getType() == 2 ? 0 : 1;
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.select_room_process_set_item, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final ProcessPoint item = getItem(position);
            if (item != null) {
                // The number shown is 1-based, so the first row reads "1".
                holder.itemSort.setText("" + (position + 1));

                // The start row shows only its icon and fixed label, and hides the approver
                // marker, the employee card and the arrow.
                if (item.getType() == 1) {//学生发起
                    holder.itemTagImg.setImageResource(R.drawable.process_student_bg);
                    holder.itemTagName.setText("学生发起床位申请");
                    holder.itemTagName.setVisibility(View.VISIBLE);
                    holder.itemProcessTagImg.setVisibility(View.GONE);
                    holder.itemSelectLayout.setVisibility(View.GONE);
                    holder.itemLeftArrow.setVisibility(View.GONE);
                } else if (item.getType() == 2) {//审批节点

                    // The approval row first resets the card, the label and the employee text
                    // fields, because a recycled view may still hold another row's values.
                    holder.itemTagImg.setImageResource(R.drawable.process_point_audit);
                    holder.itemProcessTagImg.setVisibility(View.VISIBLE);
                    holder.itemLeftArrow.setVisibility(View.VISIBLE);
                    holder.itemSelectUserImg.setImageResource(R.drawable.process_student_bg);
                    holder.itemSelectLayout.setVisibility(View.GONE);
                    holder.itemTagName.setText("");
                    holder.itemSelectUserSex.setText("");
                    holder.itemSelectUserPhone.setText("");
                    holder.itemSelectUserWhere.setText("");

                    // 0 means no approver yet, 1 to 5 are the role picked in the dialog (dialog
                    // index plus one), and 6 is a specific employee. For example, choosing the
                    // third dialog entry stores type 3 and shows "所属专业负责人".
                    switch (item.getApprovePersonType()) {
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
                            // An employee approver shows the card instead of the label and hides
                            // the arrow, so the approver dialog cannot be reopened from this row.
                            // Tapping the card opens that employee's detail screen.
                            holder.itemSelectLayout.setVisibility(View.VISIBLE);
                            holder.itemLeftArrow.setVisibility(View.GONE);
                            holder.itemTagName.setVisibility(View.GONE);
                            final OrganEmployeeBean organEmployeeBean = item.getOrganEmployeeBean();
                            if (organEmployeeBean != null) {
                                if (!TextUtils.isEmpty(organEmployeeBean.getImageUrl())) {
                                    ImageLoader.getInstance().displayImage(organEmployeeBean.getImageUrl(), holder.itemSelectUserImg);
                                }
                                if (!TextUtils.isEmpty(organEmployeeBean.getName())) {
                                    holder.itemSelectUserName.setText(organEmployeeBean.getName());
                                }
                                if (!TextUtils.isEmpty(organEmployeeBean.getSex())) {
                                    String sex = organEmployeeBean.getSex();
                                    // Sex code "1" is shown as female and "0" as male. Any other
                                    // non-empty value is shown as it is.
                                    if (sex.equals("1")) {
                                        sex = "女";
                                    } else if (sex.equals("0")) {
                                        sex = "男";
                                    }
                                    holder.itemSelectUserSex.setText(sex);
                                }
                                if (!TextUtils.isEmpty(organEmployeeBean.getTelephone())) {
                                    holder.itemSelectUserPhone.setText(organEmployeeBean.getTelephone());
                                }
                                if (!TextUtils.isEmpty(organEmployeeBean.getDepartmentName())) {
                                    // The department name is wrapped in full-width brackets, for
                                    // example "【Housing】".
                                    holder.itemSelectUserWhere.setText("【" + organEmployeeBean.getDepartmentName() + "】");
                                }
                            }
                            holder.itemSelectLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // With no employee attached to the point, the tap does
                                    // nothing.
                                    if (organEmployeeBean == null) {
                                        return;
                                    }
                                    Intent modifyIntent = new Intent(context, EmployeeMgrDetailActivity.class);
                                    modifyIntent.putExtra("collegeId", AppConstants.indexCollegeId);
                                    modifyIntent.putExtra("memberId", organEmployeeBean.getId());
                                    startActivity(modifyIntent);
                                }
                            });
                            break;
                    }
                } else if (item.getType() == 3) {//完成审核
                    // The finish row shows its icon and fixed label and hides the marker, the card
                    // and the arrow.
                    holder.itemTagImg.setImageResource(R.drawable.process_over_point_bg);
                    holder.itemTagName.setText("完成审核");
                    holder.itemProcessTagImg.setVisibility(View.GONE);
                    holder.itemSelectLayout.setVisibility(View.GONE);
                    holder.itemLeftArrow.setVisibility(View.GONE);
                }

                //选择审批人
                if (item.getApprovePersonType() != 6) {
                    holder.itemLeftArrow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showApproveDialog(item, position);
                        }
                    });
                }

            }
            return convertView;
        }
    }

    /**
     * Holds one row's views. ButterKnife fills it once per inflated row, and the holder is then
     * kept in the row's tag for reuse.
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


    /**
     * Chooses the save or update endpoint from whether process exists, checks the chain, renumbers
     * it and sends the whole process as a JSON body. The screen closes only on a code-200 reply,
     * so a failed save keeps the user's edits on screen.
     */
    private void savePoint() {
        String mySendNoteUrl = "http://campus.example:8080/api/app/";

        HttpRequest.HttpMethod method;

        if (process == null) {
            mySendNoteUrl += "apartment/onLineChoiceRoomTask/save";
            method = HttpRequest.HttpMethod.POST;
        } else {
            mySendNoteUrl += "apartment/onLineChoiceRoomTask/update";
            method = HttpRequest.HttpMethod.PUT;
        }

        // Two or fewer rows means only start and finish, with no approval node, so nothing is
        // sent.
        if (processPoints.size() <= 2) {
            showCustomToast("请添加中间节点");
        } else {
            List<ProcessPoint> processPointList = new ArrayList<>();
            boolean hasemp = false;
            for (int i = 0; i < processPoints.size(); i++) {
                ProcessPoint processPoint = processPoints.get(i);
                // An approval node is incomplete if it has no approver type, or if it has the
                // employee type without an employee id. The loop still runs to the end, so every
                // point is renumbered either way.
                if (processPoint.getType() == 2) {
                    if (processPoint.getApprovePersonType() == 0) {
                        hasemp = true;
                    } else if (processPoint.getApprovePersonType() == 6) {
                        if (TextUtils.isEmpty(processPoint.getApprovePersonEmployeeId())) {
                            hasemp = true;
                        }
                    }
                }
                // Sort becomes the 1-based list position, written onto the same objects that
                // processPoints holds. For example, [start, A, finish] becomes sorts 1, 2, 3, and
                // the default start's 0 becomes 1.
                processPoint.setSort(i + 1);
                processPointList.add(processPoint);
            }
            if (hasemp) {
                showCustomToast("请设置审批人");
            } else {
                if (process == null) {
                    // Created only after validation passes, so a failed validation leaves a new
                    // process on the create path.
                    process = new Process();
                    process.setCollegeId(AppConstants.indexCollegeId);
                }
                // The renumbered points replace the process's list, so the JSON sent carries the
                // current order.
                process.setProcessPoints(processPointList);
                showProcess();

                RequestParams params = HttpTools.getRequestParams();
                params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
                params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());

                // The body is the whole Process object serialized by JSONBuilder and encoded as
                // UTF-8. The user and token still travel as query parameters.
                params.setHeader("Content-Type", "application/json");
                try {
                    params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(process), "utf-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                HttpUtils http = HttpTools.getHttpUtils();
                http.send(method,
                        mySendNoteUrl,
                        params,
                        new RequestCallBack<Object>() {
                            @Override
                            public void onSuccess(ResponseInfo<Object> responseInfo) {
                                JSONObject object;
                                try {
                                    String result = responseInfo.result.toString();
                                    object = new JSONObject(result);
                                    // On code 200 the activity closes, so the caller sees the
                                    // saved chain on return. Other replies keep the screen open.
                                    if (object != null && object.has("code") && object.optInt("code") == 200) {
                                        showCustomToast("保存成功");
                                        finish();
                                    } else if (object != null && object.has("code") && object.has("message")) {
                                        showCustomToast(object.optString("message"));
                                    } else {
                                        showCustomToast("发送失败，稍后请重试");
                                    }
                                    stopProcess();
                                } catch (JSONException e) {
                                    stopProcess();
                                    e.printStackTrace();
                                }
                            }

                            // A failed request stops the progress indicator and leaves the
                            // activity open with its edits.
                            @Override
                            public void onFailure(HttpException e, String s) {
                                stopProcess();
                                showCustomToast("获取数据失败");
                            }
                        });
            }
        }
    }


    //弹窗数据========
    private Dialog dialog;
    private DialogAdapter dialogAdapter;
    /**
     * selectPosition and selectProcessPoint record the row whose dialog was opened last.
     * onActivityResult reads them back after the employee picker returns.
     */
    int selectPosition;
    private ProcessPoint selectProcessPoint;

    //打开一个审批人的对话框
    private void showApproveDialog(final ProcessPoint item, final int position) {
        selectPosition = position;
        selectProcessPoint = item;
        final View view = getLayoutInflater().inflate(R.layout.process_setting_dialog, null);
        final ListView listView = (ListView) view.findViewById(R.id.dialog_list);
        TextView commit = (TextView) view.findViewById(R.id.dialog_commit);

        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Walks the flags in dialogPoint. A flag at index 0 to 4 sets approver type
                // index+1 and the matching name, and a flag at index 5 starts the employee picker.
                // With nothing checked, the commit does nothing and the dialog stays open.
                for (int i = 0; i < dialogPoint.size(); i++) {
                    if (i != 5) {
                        if (dialogPoint.get(i) == 1) {
                            item.setApprovePersonType(i + 1);
                            item.setApprovePersonTypeName(types[i]);

                            // item is already the object at position, so setting it back mainly
                            // serves to trigger the refresh.
                            processPoints.set(position, item);
                            adapter.notifyDataSetChanged();
                            dialog.dismiss();
                        }
                    } else {
                        //最后一项为指定审批人员，跳转选择员工
                        if (dialogPoint.get(i) == 1) {
                            Intent dutyIntent = new Intent(SelectRoomApprovalProcessSettingAdd.this, EmployeeSelectActivity.class);
                            dutyIntent.putExtra("isSelect", true);
                            dutyIntent.putExtra("collegeId", AppConstants.indexCollegeId);
                            dutyIntent.putExtra("collegeName", SelectCollegeActivity.getCollegeNameById(context, AppConstants.indexCollegeId));
                            // The chosen employee comes back through onActivityResult under
                            // SELECTDUTY_REQUEST, where it is written onto selectProcessPoint.
                            startActivityForResult(dutyIntent, SELECTDUTY_REQUEST);
                            dialog.dismiss();
                        }
                    }
                }
            }
        });

        // Resets one zero flag per entry in types before the adapter is attached, so the dialog
        // always opens with nothing checked and getView never reads past the list.
        dialogPoint.clear();
        for (int i = 0; i < types.length; i++) {
            dialogPoint.add(0);
        }

        dialogAdapter = new DialogAdapter(item, position);
        listView.setAdapter(dialogAdapter);

        dialog = new Dialog(this, R.style.MyDialog);

        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();

        // The dialog takes 80% of the display width, for example 864 pixels on a display 1080
        // wide, and wraps its content in height.
        dialog.setContentView(view, new ViewGroup.LayoutParams((int) (d.getWidth() * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.show();
    }

    /**
     * Index order matters: entry i maps to approver type i+1, and the last entry (index 5) is the
     * employee pick that becomes type 6.
     */
    private String[] types = {"所属班级负责人", "所属年级负责人", "所属专业负责人", "所属学院负责人", "学生申请所在楼宇管理员", "指定审批人员"};
    /**
     * One flag per entry in types, 1 for checked and 0 otherwise. It is a field that the checkbox
     * handler may reassign, so the commit handler always reads the latest list.
     */
    private List<Integer> dialogPoint = new ArrayList<>();

    //对话框适配器
    class DialogAdapter extends BaseAdapter {
        private ProcessPoint item;
        private int position;

        public DialogAdapter(ProcessPoint item, int position) {
            this.item = item;
            this.position = position;
        }

        @Override
        public int getCount() {
            // One row per approver kind, six in all.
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
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.process_setting_dialog_item, parent, false);
                convertView.setTag(new DialogHolder(convertView));
            }
            final DialogHolder holder = (DialogHolder) convertView.getTag();
            holder.name.setText(getItem(position));
            // Each row's checkbox is redrawn from its flag, so a recycled row never keeps another
            // row's checked state.
            if (dialogPoint.get(position) == 1) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click has already toggled the box. Either branch passes the flags
                    // through ListUtil.replaceAllItemValue with 1 and 0, stores the result, and
                    // then writes this row's flag from the new checked state. Refreshing redraws
                    // every checkbox from the flags.
                    if (holder.checkBox.isChecked()) {
                        dialogPoint = ListUtil.replaceAllItemValue(dialogPoint, 1, 0);
                        dialogPoint.set(position, 1);
                        dialogAdapter.notifyDataSetChanged();
                    } else {
                        dialogPoint = ListUtil.replaceAllItemValue(dialogPoint, 1, 0);
                        dialogPoint.set(position, 0);
                        dialogAdapter.notifyDataSetChanged();
                    }
                }
            });
            return convertView;
        }
    }

    /**
     * The dialog rows use plain findViewById lookups; only the list rows and the activity use
     * ButterKnife binding.
     */
    static class DialogHolder {
        CheckBox checkBox;
        TextView name;

        DialogHolder(View convertView) {
            checkBox = (CheckBox) convertView.findViewById(R.id.item_checkbox);
            name = (TextView) convertView.findViewById(R.id.item_name);
        }
    }


    public static final int SELECTORG_REQUEST = 101;
    /**
     * The request code used for the employee picker; onActivityResult matches on it.
     */
    public static final int SELECTDUTY_REQUEST = 102;

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the employee picker is handled. A cancelled pick leaves
        // the point as it was.
        if (requestCode == SELECTDUTY_REQUEST && resultCode == RESULT_OK) {
            OrganEmployeeBean obj = (OrganEmployeeBean) data.getSerializableExtra("selected");

            // A position above 0 keeps the start row from being turned into an employee approver.
            if (selectProcessPoint != null && obj != null && selectPosition > 0) {
                // Setting type 6 together with the employee id makes the row draw the employee
                // card and lets savePoint's check pass for this node.
                selectProcessPoint.setApprovePersonType(6);
                selectProcessPoint.setApprovePersonEmployeeId(obj.getId());
                selectProcessPoint.setApprovePersonUserId(obj.getUserId());
                selectProcessPoint.setOrganEmployeeBean(obj);

                processPoints.set(selectPosition, selectProcessPoint);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
