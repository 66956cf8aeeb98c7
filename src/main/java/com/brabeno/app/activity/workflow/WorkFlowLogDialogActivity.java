/*
 * Shows the approval log of one workflow as a timeline inside a dialog. The workflow arrives as
 * the "ucWorkflow" intent extra, and onCreate reads it before starting the request, because the
 * request needs its id. A GET call sends the user id, token id and workflow id. A reply with code
 * 200 has its "body" parsed into a list of UcWorkflowLog, which OfflineDialog turns into a dialog:
 * a status label, a RecyclerView fed by TraceListAdapter, a detail button and a close button. The
 * dialog cannot be dismissed by back or by touching outside it, so its close button, which
 * finishes the activity, is how the user leaves.
 */
package com.brabeno.app.activity.workflow;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.workflow.bean.UcWorkflow;
import com.brabeno.app.activity.workflow.bean.UcWorkflowFileApprovalStatus;
import com.brabeno.app.activity.workflow.bean.UcWorkflowLog;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WorkFlowLogDialogActivity extends NormalActivity implements View.OnClickListener{
    /**
     * Set once in onCreate, then read by the request, the status label, the detail button's
     * visibility and the detail intent.
     */
    private UcWorkflow ucWorkflow;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before getRightWorkFlowLogs, which reads ucWorkflow.getId() while building the
        // query.
        ucWorkflow= (UcWorkflow) getIntent().getSerializableExtra("ucWorkflow");
        getRightWorkFlowLogs();
    }
    /**
     * Builds and shows the log dialog, and also stores it in the inherited dialog field. A
     * layoutId of 0 selects the default trace layout; the request callback always passes 0.
     */
    public Dialog OfflineDialog(List<UcWorkflowLog> traceList,int layoutId) {
        View dialogView = LayoutInflater.from(context).inflate(layoutId==0? R.layout.work_flow_log_trace: layoutId,null);

        final TextView current_state_tv2 = (TextView) dialogView.findViewById(R.id.current_state_tv2);
        RecyclerView rvTrace = (RecyclerView) dialogView.findViewById(com.brabeno.app.sxsfdx.R.id.rvTrace);
        TextView to_detail_tv = (TextView) dialogView.findViewById(R.id.to_detail_tv);
        TextView close_tv = (TextView) dialogView.findViewById(R.id.close_tv);
        if(ucWorkflow != null)
        showUcWorkflowFileApprovalStatus(ucWorkflow, current_state_tv2);
        // The detail button is visible only when getModify() returns 1; any other value hides it.
        if(ucWorkflow.getModify()!=1){
            to_detail_tv.setVisibility(View.GONE);
        }else {
            to_detail_tv.setVisibility(View.VISIBLE);
        }

        TraceListAdapter adapter = new TraceListAdapter(context,traceList);
        rvTrace.setLayoutManager(new LinearLayoutManager(context));
        rvTrace.setAdapter(adapter);
        to_detail_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(context,WorkFlowPostilDetailActivity.class);
                intent.putExtra("ucWorkflow",ucWorkflow);
                startActivity(intent);
            }
        });
        close_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // With both cancel flags false, back presses and outside touches are ignored, so the close
        // button's finish() is the exit this dialog offers.
        dialog = new Dialog(context,R.style.dialog_style);
        ViewGroup.LayoutParams dialogViewLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.addContentView(dialogView, dialogViewLayoutParams);
        dialog.show();
        return dialog;
    }
    /**
     * Compares getWorkflowStatus() with each enum id in turn using equals, so the status must be
     * non-null. The first match sets that enum's description and a color; several statuses share a
     * color. A status matching no id leaves the TextView with its layout's text and color.
     */
    private void showUcWorkflowFileApprovalStatus(UcWorkflow ucWorkflow, TextView current_state_tv) {
        if (ucWorkflow.getWorkflowStatus().equals(UcWorkflowFileApprovalStatus.WAIT_APPROVE.getId())){
            current_state_tv.setText(UcWorkflowFileApprovalStatus.WAIT_APPROVE.getDescription());
            current_state_tv.setTextColor(Color.parseColor("#5599e5"));
        }else if(ucWorkflow.getWorkflowStatus().equals(UcWorkflowFileApprovalStatus.ALREADY_APPROVE.getId())){
            current_state_tv.setText(UcWorkflowFileApprovalStatus.ALREADY_APPROVE.getDescription());
            current_state_tv.setTextColor(Color.parseColor("#333333"));
        }else if(ucWorkflow.getWorkflowStatus().equals(UcWorkflowFileApprovalStatus.ALREADY_REFUSE.getId())){
            current_state_tv.setText(UcWorkflowFileApprovalStatus.ALREADY_REFUSE.getDescription());
            current_state_tv.setTextColor(Color.parseColor("#DC143C"));
        }else if(ucWorkflow.getWorkflowStatus().equals(UcWorkflowFileApprovalStatus.PREV_REFUSE.getId())){
            current_state_tv.setText(UcWorkflowFileApprovalStatus.PREV_REFUSE.getDescription());
            current_state_tv.setTextColor(Color.parseColor("#D2691E"));
        }else if(ucWorkflow.getWorkflowStatus().equals(UcWorkflowFileApprovalStatus.WAIT_MODIFY.getId())){
            current_state_tv.setText(UcWorkflowFileApprovalStatus.WAIT_MODIFY.getDescription());
            current_state_tv.setTextColor(Color.parseColor("#5599e5"));
        }else if(ucWorkflow.getWorkflowStatus().equals(UcWorkflowFileApprovalStatus.ALREADY_MODIFY.getId())){
            current_state_tv.setText(UcWorkflowFileApprovalStatus.ALREADY_MODIFY.getDescription());
            current_state_tv.setTextColor(Color.parseColor("#228B22"));
        }else if(ucWorkflow.getWorkflowStatus().equals(UcWorkflowFileApprovalStatus.UN_READ.getId())){
            current_state_tv.setText(UcWorkflowFileApprovalStatus.UN_READ.getDescription());
            current_state_tv.setTextColor(Color.parseColor("#5599e5"));
        }else if(ucWorkflow.getWorkflowStatus().equals(UcWorkflowFileApprovalStatus.READ.getId())){
            current_state_tv.setText(UcWorkflowFileApprovalStatus.READ.getDescription());
            current_state_tv.setTextColor(Color.parseColor("#228B22"));
        }else if(ucWorkflow.getWorkflowStatus().equals(UcWorkflowFileApprovalStatus.FLOWING.getId())){
            current_state_tv.setText(UcWorkflowFileApprovalStatus.FLOWING.getDescription());
            current_state_tv.setTextColor(Color.parseColor("#5599e5"));
        }else if(ucWorkflow.getWorkflowStatus().equals(UcWorkflowFileApprovalStatus.FAIL.getId())){
            current_state_tv.setText(UcWorkflowFileApprovalStatus.FAIL.getDescription());
            current_state_tv.setTextColor(Color.parseColor("#DC143C"));
        }else if(ucWorkflow.getWorkflowStatus().equals(UcWorkflowFileApprovalStatus.PASSED.getId())){
            current_state_tv.setText(UcWorkflowFileApprovalStatus.PASSED.getDescription());
            current_state_tv.setTextColor(Color.parseColor("#DC143C"));
        }else if(ucWorkflow.getWorkflowStatus().equals(UcWorkflowFileApprovalStatus.ARCHIVED.getId())){
            current_state_tv.setText(UcWorkflowFileApprovalStatus.ARCHIVED.getDescription());
            current_state_tv.setTextColor(Color.parseColor("#DC143C"));
        }else if(ucWorkflow.getWorkflowStatus().equals(UcWorkflowFileApprovalStatus.END.getId())){
            current_state_tv.setText(UcWorkflowFileApprovalStatus.END.getDescription());
            current_state_tv.setTextColor(Color.parseColor("#ff808080"));
        }
    }
    /**
     * Shows the progress indicator first. Every callback branch here (success, non-200 code,
     * JSONException, network failure) calls stopProcess, so the indicator does not stay on.
     */
    private void getRightWorkFlowLogs() {
        showProcess();
        RequestParams rp = HttpTools.getRequestParams();

        rp.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        rp.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        rp.addQueryStringParameter("id", ucWorkflow.getId());
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/app/workflow/getWorkflowLogList"
                , rp,new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> process) {
                        try {
                            String dataStr = process.result.toString();
                            JSONObject jsonObject = new JSONObject(dataStr);
                            // Only code 200 counts as success. If "code" is missing, optInt gives
                            // 0, so the toast reads "0 " followed by the message, or just "0 "
                            // when "message" is absent as well.
                            if (jsonObject != null && jsonObject.has("code") &&
                                    jsonObject.optInt("code") == 200) {
                                List<UcWorkflowLog> list = JSONBuilder.getBuilder().jsonToObjects(jsonObject.optString("body"),
                                        UcWorkflowLog.class);

                                // A null list opens no dialog; the indicator is still stopped
                                // below and the activity stays open with nothing shown.
                                if (list != null) {
                                    OfflineDialog(list,0);
                                }

                            } else {
                                showCustomToast(jsonObject.optInt("code")+" "+jsonObject.optString("message"));

                            }
                            stopProcess();
                        } catch (JSONException e) {
                            stopProcess();
                            showCustomToast("获取数据失败");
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
     * Gives every log row the same item layout, and styles each row by its position in the list.
     */
    class TraceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
        private LayoutInflater inflater;
        /**
         * The empty initial list is replaced in the constructor by the caller's list reference, so
         * the adapter shows whatever that list holds.
         */
        private List<UcWorkflowLog> traceList = new ArrayList<>(1);
        private static final int TYPE_TOP = 0;
        private static final int TYPE_NORMAL = 1;
        private static final int TYPE_END = 2;

        public TraceListAdapter(Context mContext, List<UcWorkflowLog> traceList) {
            inflater = LayoutInflater.from(mContext);
            this.traceList = traceList;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(inflater.inflate(R.layout.work_flow_log_item_trace, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder itemHolder = (ViewHolder) holder;
            // Only TYPE_TOP and TYPE_NORMAL restyle the line, dot and time color. RecyclerView
            // pools holders by view type, so TYPE_END rows are reused only for TYPE_END and keep
            // the layout's defaults.
            if (getItemViewType(position) == TYPE_TOP) {
                itemHolder.tvTopLine.setVisibility(View.INVISIBLE);
                itemHolder.read_Time.setTextColor(0XFF555555);
                itemHolder.tvDot.setBackgroundResource(R.drawable.timelline_dot_first);
            }else if(getItemViewType(position) ==TYPE_NORMAL){
                itemHolder.tvTopLine.setVisibility(View.VISIBLE);
                itemHolder.read_Time.setTextColor(0XFF999999);
                itemHolder.tvDot.setBackgroundResource(R.drawable.timelline_dot_normal);
            }
            // Passes the numeric view type on; bindHolder's literals 0 and 2 are TYPE_TOP and
            // TYPE_END.
            itemHolder.bindHolder(getItemViewType(position),traceList.get(position));

        }

        @Override
        public int getItemCount() {
            return traceList.size();
        }

        // first entry is the top of the timeline, last entry is where the flow started
        @Override
        public int getItemViewType(int position) {
            // The position-0 check runs first, so a one-item list gives TYPE_TOP and never
            // TYPE_END. For three items the types are 0 → TOP, 1 → NORMAL, 2 → END.
            if (position == 0) return TYPE_TOP;
            return position==traceList.size()-1?TYPE_END:TYPE_NORMAL;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private TextView tvDot,read_Time,send_time,stop_time;
            private TextView tvTopLine;
            private TextView log_tv;
            private TextView tv_use_name;

            public ViewHolder(View  itemView) {
                super(itemView);

                tvDot = (TextView) itemView.findViewById(R.id.tvDot);
                tvTopLine = (TextView) itemView.findViewById(R.id.tvTopLine);
                tv_use_name = (TextView) itemView.findViewById(R.id.tv_use_name);
                read_Time = (TextView) itemView.findViewById(R.id.read_Time);
                send_time = (TextView) itemView.findViewById(R.id.send_time);
                stop_time = (TextView) itemView.findViewById(R.id.stop_time);
                log_tv = (TextView) itemView.findViewById(R.id.log_tv);

            }

            /**
             * Every branch sets the visibility of all four text views, so a recycled holder never
             * keeps fields hidden or shown by an earlier binding. The top row shows only the log
             * status, the end row adds the creation time, and middle rows show read time, creation
             * time, interval and the reply.
             */
            public void bindHolder(int typeId,UcWorkflowLog trace) {
                if(typeId==0){
                    read_Time.setText(trace.getLogStatus());
                    read_Time.setVisibility(View.VISIBLE);
                    send_time.setVisibility(View.GONE);
                    stop_time.setVisibility(View.GONE);
                    log_tv.setVisibility(View.GONE);
                }else if(typeId==2){
                    read_Time.setText(trace.getLogStatus());
                    send_time.setText("发起时间:"+ trace.getCreateTime());

                    read_Time.setVisibility(View.VISIBLE);
                    send_time.setVisibility(View.VISIBLE);
                    stop_time.setVisibility(View.GONE);
                    log_tv.setVisibility(View.GONE);
                }else {

                    read_Time.setText("收阅时间:"+ trace.getReadTime());
                    send_time.setText("送还文件:"+ trace.getCreateTime());

                    stop_time.setText("停留时间:"+ trace.getInterval());

                    // An agree value of 2 shows the reply with no verdict tag, while 0 and 1 each
                    // prefix their own bracketed tag. For any other value this code sets no text,
                    // so the view keeps what it had before. A null reply is written as an empty
                    // string in all three cases.
                    if(trace.getAgree()!=2){
                        if(trace.getAgree() ==0){
                            log_tv.setText("阅示意见:[驳回]" + (trace.getReply() == null ? "" : trace.getReply()));
                        }else if(trace.getAgree() ==1){
                            log_tv.setText("阅示意见:[通过]" + (trace.getReply() == null ? "" : trace.getReply()));
                        }

                    }else {
                        log_tv.setText("阅示意见:"+(trace.getReply() == null ? "" : trace.getReply()));
                    }
                    read_Time.setVisibility(View.VISIBLE);
                    send_time.setVisibility(View.VISIBLE);
                    stop_time.setVisibility(View.VISIBLE);
                    log_tv.setVisibility(View.VISIBLE);
                }
                // The name is set for every row type, after the type-specific fields.
                tv_use_name.setText(trace.getName());
            }
        }
    }
}
