/*
 * Shows a college's online room-selection approval process as a numbered list of steps, and lets
 * the user open the screen that edits it. Each time the screen resumes, onResume builds a fresh
 * adapter over the shared processPoints list and fetches the process from the server. The callback
 * stores the result in the process field, refills processPoints and refreshes the list. MyAdapter
 * draws each step by its type, and ButterKnife fills the ViewHolder fields. The header's right
 * button opens the edit screen and passes the loaded process when it has a step list.
 */
package com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu.processBean.ProcessPoint;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 在线选房审批流程设置
 */
public class SelectRoomApprovalProcessSetting extends NormalActivity {
    RecyclerView processList;
    TextView addProcess;
    TextView rightText;
    ImageButton leftButton;
    /**
     * initViews replaces this on every resume, so the fetch callback must notify through this
     * field and not through a saved copy.
     */
    private MyAdapter adapter;
    boolean canAddProcess = false;
    /**
     * Holds the last process the server returned and stays null until the first successful fetch.
     * The right-button handler reads it to decide whether to hand a process to the edit screen.
     */
    private com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu.processBean.Process process;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_room_approval_process_setting_layout);
        processList = (RecyclerView) findViewById(R.id.process_list);
        addProcess = (TextView) findViewById(R.id.add_process);
        // This view is hidden here, and nothing in this class makes it visible again.
        addProcess.setVisibility(View.GONE);
        addProcess.setOnClickListener(this);
        // The header views are looked up with ids from the second R class. onClick switches on
        // those same ids, so the two must stay in step.
        rightText = (TextView) findViewById(com.brabeno.app.sxsfdx.R.id.right_text);
        rightText.setOnClickListener(this);
        leftButton = (ImageButton) findViewById(com.brabeno.app.sxsfdx.R.id.left_button);
        leftButton.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        // Reloading here rather than in onCreate means that coming back from the edit screen shows
        // the server's current process. The list is emptied, a new adapter is attached and the
        // process is fetched again.
        super.onResume();
        initViews();
        getProcess();
    }
    /**
     * The adapter and the fetch callback share this backing list. The adapter reads it directly,
     * so any change must be followed by a notify call before the list redraws.
     */
    private List<ProcessPoint> processPoints = new ArrayList<>();

    private void initViews() {
        // Clearing the list before the new adapter is attached makes the list start empty until
        // the fetch returns.
        processPoints.clear();
        adapter = new MyAdapter();
        processList.setLayoutManager(new LinearLayoutManager(SelectRoomApprovalProcessSetting.this));
        processList.setAdapter(adapter);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case com.brabeno.app.sxsfdx.R.id.left_button:
                finish();
                break;
            case com.brabeno.app.sxsfdx.R.id.right_text:
                if (process != null && process.getProcessPoints() != null) {
                    // The process is passed only when it is loaded and its step list is non-null,
                    // so the edit screen can start from the existing steps. Otherwise the edit
                    // screen opens with no extra.
                    startActivity(new Intent(SelectRoomApprovalProcessSetting.this, SelectRoomApprovalProcessSettingAdd.class).putExtra("process", process));
                } else {
                    startActivity(new Intent(SelectRoomApprovalProcessSetting.this, SelectRoomApprovalProcessSettingAdd.class));
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取流程
     */
    private void getProcess() {
        // The showProcess call here is matched by a stopProcess call on the success path, in the
        // JSON error catch and in onFailure.
        showProcess();
        String mySendNoteUrl = "http://api.example:8080/api/app/apartment/onLineChoiceRoomTask/getProcessByCollegeId";
        RequestParams params = HttpTools.getRequestParams();
        // The user, college and token come from app-wide state in AppConstants, so TOKENINFO must
        // be set before this screen resumes.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());//用户ID
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);//用户所在的当前学校ID
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            JSONObject object = new JSONObject(result);
                            // Only a code of 200 counts as success. Other responses fall through
                            // to the message toast or the generic toast.
                            if (object != null && object.has("code") && object.optInt("code") == 200) {
                                if (object.has("body")) {
                                    JSONObject body = object.getJSONObject("body");
                                    // The result is stored in the field even when it has no steps,
                                    // so the right button's check sees the latest server state.
                                    process = JSONBuilder.getBuilder().jsonToObject(body.toString(), com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu.processBean.Process.class);
                                    if (process != null) {
                                        processPoints.clear();
                                        // A process with steps fills the list. A null or empty
                                        // step list sends the user straight to the edit screen to
                                        // create the steps.
                                        if (process.getProcessPoints() != null && process.getProcessPoints().size() > 0) {
                                            processPoints.addAll(process.getProcessPoints());
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            startActivity(new Intent(SelectRoomApprovalProcessSetting.this, SelectRoomApprovalProcessSettingAdd.class));
                                        }
                                    }
                                } else {
                                    // A 200 response without a body only shows a notice and leaves
                                    // the process field as it was.
                                    showCustomToast("没有更多数据了");
                                }
                            } else if (object != null && object.has("code") && object.has("message")) {
                                // The server's code and message are shown together, for example a
                                // code of 500 becomes "500 : " followed by the message.
                                showCustomToast(object.optInt("code") + " : " + object.optString("message"));
                            } else {
                                showCustomToast("发送失败，稍后请重试");
                            }
                            stopProcess();
                        } catch (JSONException e) {
                            // A malformed response ends the loading state without showing any
                            // toast.
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // A network failure ends the loading state and shows a fixed notice, and
                        // the list stays empty.
                        stopProcess();
                        showCustomToast("获取数据失败");
                    }
                });
    }

    ///////////////////////////////////////////////////列表的适配器////////////////////////////////////////////

    class MyAdapter extends RecyclerView.Adapter<ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The row is inflated against the parent but not attached to it, so it takes the
            // parent's layout params while the RecyclerView controls attachment.
            View convertView = getLayoutInflater().inflate(R.layout.select_room_process_set_item, parent, false);
            return new ViewHolder(convertView);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            ProcessPoint item = processPoints.get(position);
            // A null entry returns early, so the recycled row keeps whatever it showed last.
            if (item == null) {
                return;
            }
            // Steps are numbered from one: position 0 shows "1" and position 2 shows "3".
            holder.itemSort.setText(position + 1 + "");
            // Type 1 is the opening student-application step. It shows a fixed label and hides the
            // approver details, the process tag and the arrow.
            if (item.getType() == 1) {
                holder.itemTagImg.setImageResource(R.drawable.process_student_bg);
                holder.itemTagName.setVisibility(View.VISIBLE);
                holder.itemTagName.setText("学生发起床位申请");
                holder.itemProcessTagImg.setVisibility(View.GONE);
                holder.itemSelectLayout.setVisibility(View.GONE);
                holder.itemLeftArrow.setVisibility(View.GONE);
            } else if (item.getType() == 2) {
                holder.itemTagImg.setImageResource(R.drawable.process_point_audit);
                holder.itemProcessTagImg.setVisibility(View.VISIBLE);
                holder.itemLeftArrow.setVisibility(View.VISIBLE);
                holder.itemSelectLayout.setVisibility(View.GONE);
                // A value of 0 means no approver is chosen yet and shows a prompt. Values 1 to 5
                // show the type name that the item carries, and 6 replaces the label with the
                // chosen person's details.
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
                    case 6: //指定审批人，显示其个人信息
                        holder.itemSelectLayout.setVisibility(View.VISIBLE);
                        holder.itemLeftArrow.setVisibility(View.GONE);
                        holder.itemTagName.setVisibility(View.GONE);
                        //设置用户的相关信息，头像用户名等
                        OrganEmployeeBean organEmployeeBean = item.getOrganEmployeeBean();
                        // The text fields are blanked first, so a recycled row never shows an
                        // earlier person's data when this person lacks a field.
                        holder.itemSelectUserName.setText("");
                        holder.itemSelectUserSex.setText("");
                        holder.itemSelectUserPhone.setText("");
                        holder.itemSelectUserWhere.setText("");
                        // Without an image URL, the loader is given null, which clears any avatar
                        // left over from a recycled row.
                        if (organEmployeeBean == null || TextUtils.isEmpty(organEmployeeBean.getImageUrl())) {
                            ImageLoader.getInstance().displayImage(null, holder.itemSelectUserImg);
                        }
                        if (organEmployeeBean != null) {
                            if (!TextUtils.isEmpty(organEmployeeBean.getImageUrl())) {//头像地址
                                ImageLoader.getInstance().displayImage(organEmployeeBean.getImageUrl(), holder.itemSelectUserImg);
                            }
                            if (!TextUtils.isEmpty(organEmployeeBean.getName())) {//姓名
                                holder.itemSelectUserName.setText(organEmployeeBean.getName());
                            }
                            if (!TextUtils.isEmpty(organEmployeeBean.getSex())) {//性别 0：男，其他：女
                                String sex = (organEmployeeBean.getSex() == null) ? "0" : organEmployeeBean.getSex();
                                holder.itemSelectUserSex.setText(sex.equals("0") ? "男" : "女");
                            }
                            if (!TextUtils.isEmpty(organEmployeeBean.getTelephone())) {//电话
                                holder.itemSelectUserPhone.setText(organEmployeeBean.getTelephone());
                            }
                            if (!TextUtils.isEmpty(organEmployeeBean.getDepartmentName())) {//部门名称
                                // The department name is wrapped in brackets, so a department X is
                                // shown as 【X】.
                                holder.itemSelectUserWhere.setText("【" + organEmployeeBean.getDepartmentName() + "】");
                            }
                        }
                        break;
                    default:
                        break;
                }
            } else if (item.getType() == 3) {
                holder.itemTagImg.setImageResource(R.drawable.process_over_point_bg);
                holder.itemTagName.setVisibility(View.VISIBLE);
                holder.itemTagName.setText("完成审核");
                holder.itemProcessTagImg.setVisibility(View.GONE);
                holder.itemSelectLayout.setVisibility(View.GONE);
                holder.itemLeftArrow.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            // Returns the size of processPoints, so an empty list gives zero rows.
            return processPoints.size() > 0 ? processPoints.size() : 0;
        }
    }

    /**
     * Holds the views of one step row. ButterKnife.bind fills these fields through the generated
     * binder, so they must stay visible to that binder and cannot be private.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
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

        public ViewHolder(View itemView) {
            super(itemView);
            // The binding must run here, before onBindViewHolder reads any of these fields.
            // Otherwise they would still be null.
            ButterKnife.bind(this, itemView);
        }
    }


}
