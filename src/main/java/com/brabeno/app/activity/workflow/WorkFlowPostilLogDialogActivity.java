/*
 * Lists the postils passed in through the intent in a RecyclerView inside a modal dialog, and lets
 * the current user delete or edit their own entries. onCreate hands the list to OfflineDialog,
 * which wraps it in TraceListAdapter. The activity field and the adapter hold the same list
 * object, so deletePostil removes the entry from the field and then notifies the adapter. Editing
 * opens WorkFlowPostilDialogActivity with the postil id and finishes this activity.
 */
package com.brabeno.app.activity.workflow;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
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
import com.brabeno.app.activity.workflow.bean.UcWorkflowPostil;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class WorkFlowPostilLogDialogActivity extends NormalActivity implements View.OnClickListener{
    /**
     * The list read from the intent and shared by reference with the adapter; it must not be null,
     * because getItemCount calls size on it.
     */
    private List<UcWorkflowPostil> ucWorkflowPostils;
    TraceListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unchecked cast of the "postils" extra, which the launching intent must supply as a list
        // of UcWorkflowPostil.
        ucWorkflowPostils=(List<UcWorkflowPostil>)getIntent().getSerializableExtra("postils");
        OfflineDialog(ucWorkflowPostils, 0);
    }

    /**
     * 显示批注记录对话框
     */
    public Dialog OfflineDialog(List<UcWorkflowPostil> ucWorkflowPostils, int layoutRes) {
        int layoutResId = R.layout.work_flow_postil_log_trace;
        if (layoutRes != 0) {
            layoutResId = layoutRes;
        }

        final View view = LayoutInflater.from(context).inflate(layoutResId, null);
        RecyclerView rvTrace = (RecyclerView) view.findViewById(com.brabeno.app.sxsfdx.R.id.rvTrace);
        // Adds a vertical divider between rows.
        rvTrace.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        TextView close_tv = (TextView) view.findViewById(R.id.close_tv);
        adapter=new TraceListAdapter(context,ucWorkflowPostils);
        rvTrace.setLayoutManager(new LinearLayoutManager(context));
        rvTrace.setAdapter(adapter);
        // The dialog ignores back presses and outside touches, so this close text is the only way
        // out; it finishes the activity.
        close_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // An existing dialog is reused only while it is showing; otherwise a new one is created.
        if (dialog == null || !dialog.isShowing())
            dialog = new Dialog(context, R.style.dialog_style);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.addContentView(view, params);
        dialog.show();
        return dialog;
    }

/** * 轨迹列表 */

    class TraceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * getItemViewType always returns TYPE_NORMAL and onCreateViewHolder ignores viewType, so
         * every row uses the same item layout.
         */
        private static final int TYPE_TOP = 0;
        private static final int TYPE_NORMAL = 1;
        private static final int TYPE_END = 2;
        private LayoutInflater inflater;
        /**
         * This one-slot list is replaced by the constructor argument.
         */
        private List<UcWorkflowPostil> traceList = new ArrayList<UcWorkflowPostil>(1);

        public TraceListAdapter(Context context, List<UcWorkflowPostil> traceList){
            inflater = LayoutInflater.from(context);
            // Stores the reference, not a copy, so removals made through ucWorkflowPostils appear
            // after notifyDataSetChanged.
            this.traceList = traceList;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(inflater.inflate(R.layout.work_flow_postil_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
             ViewHolder itemHolder = (ViewHolder) holder;
             // position indexes directly into traceList, so it must stay below getItemCount.
             itemHolder.bindHolder(position, traceList.get(position));

        }

        @Override
        public int getItemCount() {
            return traceList.size();
        }

        @Override
        public int getItemViewType(int position){
            return TYPE_NORMAL;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private TextView tv_name;
            private TextView tv_time_read;
            /**
             * tv_time_read shows the author name and creation time, and tv_atention shows the
             * postil text.
             */
            private TextView tv_atention;
            /**
             * Despite its name, tv_time is bound to the delete control and triggers deletePostil.
             */
            private TextView tv_time;
            private TextView tv_edit;
            public ViewHolder(View itemView) {
                super(itemView);
                tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                tv_time_read = (TextView) itemView.findViewById(R.id.tv_user_name);
                tv_atention = (TextView) itemView.findViewById(R.id.tv_content);
                tv_time = (TextView) itemView.findViewById(com.brabeno.app.sxsfdx.R.id.tv_delete);
                tv_edit = (TextView) itemView.findViewById(R.id.tv_edit);
            }
            public void bindHolder(final int position, final UcWorkflowPostil postil){
                tv_name.setVisibility(View.GONE);
                // Delete and edit appear only on the current user's own postils. Both branches set
                // visibility because recycled holders may still carry the state of an earlier row.
                if(postil.getUserId().equals(AppConstants.USERINFO.getId())){
                    tv_time.setVisibility(View.VISIBLE);
                    tv_edit.setVisibility(View.VISIBLE);
                }else{
                    tv_time.setVisibility(View.GONE);
                    tv_edit.setVisibility(View.GONE);
                }
                // Author name and creation time are joined by one space. getMember must not return
                // null.
                tv_time_read.setText(postil.getMember().getName() + " " + postil.getCreateTime());
                tv_atention.setText(postil.getPostil());
                // Listeners are replaced on every bind so that they capture this row's postil and
                // position.
                tv_time.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                       // The position is captured at bind time. After a successful delete,
                       // notifyDataSetChanged rebinds the rows, so later rows get their shifted
                       // positions.
                       deletePostil(postil.getId(),position);
                    }
                });
                tv_edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //编辑，需跳转编辑页面
                        Intent intent=new Intent(context,WorkFlowPostilDialogActivity.class);
                        // Only the id is passed, so the edit dialog reloads the postil from the
                        // server through getDetail.
                        intent.putExtra("id",postil.getId());
                        startActivity(intent);
                        // This activity finishes after starting the edit dialog, so the edit
                        // dialog replaces it.
                        finish();
                    }
                });
            }

        }

    }

    /**
     * Sends a DELETE with the postil id, token id and user id in the query. On code 200 it removes
     * the row at the given position and refreshes the list.
     */
    private void deletePostil(String workflowPostilId,final int position){
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("workflowPostilId", workflowPostilId);
        HttpUtils http = HttpTools.getHttpUtils();
        showProcess();
        http.send(HttpRequest.HttpMethod.DELETE, "http://app.example:8080/api/app/workflow/deletePostil", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                String result = responseInfo.result;
                try {
                    JSONObject obj = new JSONObject(result);
                    if (obj.getInt("code") == 200) {
                        showCustomToast("操作成功");
                        // The entry is removed locally only after the server confirms. Because the
                        // adapter holds the same list, removing index 2 from a list of four leaves
                        // three rows.
                        ucWorkflowPostils.remove(position);
                        adapter.notifyDataSetChanged();
                    } else showCustomToast("操作失败：" + obj.getInt("code")+"="+obj.getString("message"));
                } catch (Exception e) {
                    // A malformed response is only logged, and the list is left unchanged.
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                // On network failure the row stays in place and the failure text is shown.
                showCustomToast("操作失败：" + s);
            }
        });
    }
}
