/*
 * Shows the step history of one key borrow request as a timeline with the newest step at the top.
 * It reads a borrow id from the launching intent and fetches that request's records from the
 * server. getData fills historyStepList and, when the last record is still open, appends a
 * placeholder record with status 5 or 6 for the pending step. ProcessAdapter reads the same list
 * in reverse and shows one step section per row according to its status. initViews must run before
 * getData because the response handler notifies the adapter that initViews creates.
 */
package com.brabeno.app.activity.CollegeApartment.keyBorrow;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.brabeno.app.activity.CollegeApartment.keyBorrow.bean.BorrowKeyRecord;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.soltarix.mediapicker.activities.PhotoActivity;

/**
 * Fields marked with Bind are filled by the generated ViewBinder when initViews calls
 * ButterKnife.bind, and stay null until then.
 */
public class KeyBorrowSimpleDetailActivity extends NormalActivity {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.back)
    ImageButton back;
    @Bind(com.brabeno.app.sxsfdx.R.id.top_layout)
    RelativeLayout topLayout;
    @Bind(R.id.step_list_view)
    ListView stepListView;
    /**
     * Holds the records in the order the server returns them, with the last one treated as the
     * current state, followed by at most one placeholder step; the adapter reads it from the end.
     */
    private List<BorrowKeyRecord> historyStepList = new ArrayList<BorrowKeyRecord>();
    private ProcessAdapter adapter;
    /**
     * Holds the operate time of the last record when that record has status 1, and stays empty
     * otherwise; both duration texts in the adapter are computed from it.
     */
    private String borrowStartTime = ""; //借用开始时间
    /**
     * Borrow id taken from the intent, also sent as the borrowId query parameter.
     */
    private String borrowId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_key_borrow_simple_detail);
        // A missing extra gives null here, which TextUtils.isEmpty treats like an empty string.
        // Both cases end in the toast-and-finish branch without binding views or sending a
        // request.
        borrowId = getIntent().getStringExtra("borrowId");
        if(!TextUtils.isEmpty(borrowId)) {
            initViews();
            getData();
        }else{
            showCustomToast("参数传递错误");
            finish();
        }
    }

    private void initViews(){
        ButterKnife.bind(this);
        adapter = new ProcessAdapter();
        stepListView.setAdapter(adapter);
    }

    private void getData(){
        // When offline only a toast appears: no request is sent, no progress is shown, and the
        // list keeps its current content.
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("borrowId", borrowId);
            String requestUrl = "http://api.example:8080/api/app/borrowKey/getBorrowDetail";//借用钥匙详情
            // The GET request carries the token, the user id and the borrow id as query
            // parameters. The callback parses the JSON envelope, and each handled branch calls
            // stopProcess to close the progress shown before sending.
            http.send(HttpRequest.HttpMethod.GET, requestUrl, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String result = responseInfo.result.toString();
                    try {
                        JSONObject object = new JSONObject(result);
                        // optInt yields 0 when code is absent, so a reply without a code takes the
                        // error branch and its toast shows 0 and the message text.
                        if (object.optInt("code") == 200) {
                            // getJSONArray throws JSONException when body is missing or is not an
                            // array. The catch below then stops the progress and leaves the list
                            // unchanged, because clearing happens only after parsing.
                            JSONArray obj = object.getJSONArray("body");
                            List<BorrowKeyRecord> recordList = JSONBuilder.getBuilder().jsonToObjects(obj.toString(), BorrowKeyRecord.class);
                            // The list is cleared before it is refilled, so a reply with an empty
                            // or null record list leaves the timeline empty once the adapter is
                            // notified.
                            historyStepList.clear();
                            if(recordList!= null && recordList.size()>0){
                                historyStepList.addAll(recordList);
                                // The last record decides the extra row. Status 0 appends a status
                                // 5 placeholder, and status 1 stores its operate time and appends
                                // a status 6 placeholder. Any other status adds nothing. For
                                // example, records with statuses 0 and 1 become the list 0, 1, 6.
                                if(recordList.get(recordList.size() - 1).getStatus() == 0){
                                    BorrowKeyRecord bkr = new BorrowKeyRecord();
                                    bkr.setStatus(5);
                                    historyStepList.add(bkr);
                                }else if(recordList.get(recordList.size() - 1).getStatus() == 1){
                                    borrowStartTime = recordList.get(recordList.size() - 1).getOperateTime();
                                    BorrowKeyRecord bkr = new BorrowKeyRecord();
                                    bkr.setStatus(6);
                                    historyStepList.add(bkr);
                                }
                            }
                            // The adapter is notified on every reply with code 200, including the
                            // empty case, so the list view redraws from historyStepList.
                            adapter.notifyDataSetChanged();
                            stopProcess();
                        } else {
                            stopProcess();
                            showCustomToast(object.optInt("code") + " " + object.optString("message"));
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    showCustomToast("获取数据失败,稍后请重试");
                }
            });
        } else {
            showCustomToast("网络未连接");
        }
    }

    @OnClick(R.id.back)
    public void onViewClicked(View view) {
        // Only the back id is handled, and it closes the activity; any other id falls through
        // without action.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }


    /**
     * Adapter over the outer historyStepList; rows are shown in reverse order, so the last list
     * element becomes row 0 at the top.
     */
    public class ProcessAdapter extends BaseAdapter {

        private LayoutInflater inflater = null;

        public ProcessAdapter() {
            // context is a field inherited from NormalActivity; one inflater is created per
            // adapter and reused for every row.
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return historyStepList.size();
        }

        @Override
        public BorrowKeyRecord getItem(int position) {
            return historyStepList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled convertView already carries its ViewHolder as its tag, set in the
            // ViewHolder constructor, so binding runs only for newly inflated rows.
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(
                        R.layout.key_borrow_detail_step_list_item, parent,
                        false);
                holder = new ViewHolder(convertView);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Maps each row to the list in reverse. With three records of status 0, 1 and 6, row 0
            // reads index 2 (status 6), row 1 reads index 1, and row 2 reads index 0 (status 0).
            BorrowKeyRecord item = getItem(getCount() - position - 1);
            // The connector image follows the row position, not the status: the first row gets the
            // top piece, the last row the bottom piece, and others the middle piece. With a single
            // row, position 0 is also the last, and the first test wins.
            if (position == 0) {
                holder.img.setImageResource(R.drawable.line_top);
            } else if (position == historyStepList.size() - 1) {
                holder.img.setImageResource(R.drawable.line_bottom);
            } else {
                holder.img.setImageResource(R.drawable.line_center);
            }

            // All seven sections are hidden first because a recycled row may still show the
            // section of its previous step; the switch then makes exactly one visible. A status
            // outside 0 to 6 leaves all sections hidden and keeps the earlier title text and icon.
            holder.stepApplyLayout.setVisibility(View.GONE);
            holder.stepPassLayout.setVisibility(View.GONE);
            holder.stepRefuseLayout.setVisibility(View.GONE);
            holder.stepReturnLayout.setVisibility(View.GONE);
            holder.stepWaitAuditLayout.setVisibility(View.GONE);
            holder.stepWaitReturnLayout.setVisibility(View.GONE);
            holder.stepCancelLayout.setVisibility(View.GONE);

            switch (item.getStatus()) {
                case 0:
                    holder.tvTitle.setText("发起借用");
                    Drawable dra = getResources().getDrawable(R.drawable.key_borrow_apply);
                    // setCompoundDrawables draws a drawable only within bounds already set on it,
                    // so each case sizes its icon to its minimum width and height before placing
                    // it above the title.
                    dra.setBounds(0, 0, dra.getMinimumWidth(), dra.getMinimumHeight());
                    holder.tvTitle.setCompoundDrawables(null, dra, null, null);

                    holder.stepApplyLayout.setVisibility(View.VISIBLE);
                    holder.tvApplyName.setText("发起借用申请");
                    holder.tvApplyTime.setText("申请时间:" + item.getOperateTime());
                    holder.tvApplyReason.setText("申请理由:" + item.getReason());
                    break;
                case 1:
                    holder.tvTitle.setText("通过申请");
                    Drawable dra1 = getResources().getDrawable(R.drawable.key_pass_borrow);
                    dra1.setBounds(0, 0, dra1.getMinimumWidth(), dra1.getMinimumHeight());
                    holder.tvTitle.setCompoundDrawables(null, dra1, null, null);

                    holder.stepPassLayout.setVisibility(View.VISIBLE);
                    // The paper number is appended in parentheses only when present. For paperNum
                    // 123 the text ends in (123); for an empty number nothing follows the paper
                    // name.
                    holder.tvPassPaper.setText("抵押证件:" + item.getPaper() + (TextUtils.isEmpty(item.getPaperNum()) ? "" : ("(" + item.getPaperNum() + ")")));
                    String smallurl = item.getSmallImageUrl();
                    String largeurl = item.getLargeImageUrl();
                    // The paper picture is shown only when a small image URL exists. Tapping it
                    // opens the large URL, and the listener is attached only when that URL is also
                    // non-empty.
                    if (!TextUtils.isEmpty(smallurl)) {
                        holder.paperPic.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(largeurl)) {
                            final String urlstr = largeurl;
                            holder.paperPic.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Uri uri = Uri.parse(urlstr);
                                    // PhotoActivity receives the large image as a Uri under the
                                    // extra key photo.
                                    Intent pintent = new Intent(context, PhotoActivity.class);
                                    pintent.putExtra("photo", uri);
                                    startActivity(pintent);
                                }
                            });
                        }
                    } else {
                        holder.paperPic.setVisibility(View.GONE);
                    }
                    holder.tvPassTime.setText("借出时间:" + item.getOperateTime());
                    holder.tvPassOperator.setText("操作人:" + item.getOperatorName() + "(" + item.getPhone() + ")");
                    break;
                case 2:
                    holder.tvTitle.setText("拒绝借用");
                    Drawable dra2 = getResources().getDrawable(R.drawable.key_refuse_borrow);
                    dra2.setBounds(0, 0, dra2.getMinimumWidth(), dra2.getMinimumHeight());
                    holder.tvTitle.setCompoundDrawables(null, dra2, null, null);

                    holder.stepRefuseLayout.setVisibility(View.VISIBLE);
                    holder.tvRefuseTime.setText("拒绝时间:" + item.getOperateTime());
                    holder.tvRefuseReason.setText("拒绝理由:" + item.getReason());
                    holder.tvRefuseOperator.setText("操作人:" + item.getOperatorName() + "(" + item.getPhone() + ")");
                    break;
                case 3:
                    holder.tvTitle.setText("钥匙归还");
                    Drawable dra3 = getResources().getDrawable(R.drawable.key_borrow_return);
                    dra3.setBounds(0, 0, dra3.getMinimumWidth(), dra3.getMinimumHeight());
                    holder.tvTitle.setCompoundDrawables(null, dra3, null, null);

                    holder.stepReturnLayout.setVisibility(View.VISIBLE);
                    holder.tvReturnTime.setText("归还时间:" + item.getOperateTime());
                    if (!TextUtils.isEmpty(borrowStartTime)) {
                        holder.tvReturnBorrowTime.setText("借用时长:" + TimeUtils.getWholeTimeStringFromNow(borrowStartTime));
                    }
                    holder.tvReturnOperator.setText("操作人:" + item.getOperatorName() + "(" + item.getPhone() + ")");
                    break;
                case 4:
                    holder.tvTitle.setText("取消申请");
                    Drawable dra4 = getResources().getDrawable(R.drawable.key_cancel_borrow);
                    dra4.setBounds(0, 0, dra4.getMinimumWidth(), dra4.getMinimumHeight());
                    holder.tvTitle.setCompoundDrawables(null, dra4, null, null);

                    holder.stepCancelLayout.setVisibility(View.VISIBLE);
                    holder.tvCancelBorrowTime.setText("操作时间:" + item.getOperateTime());
                    break;
                case 5:
                    holder.tvTitle.setText("等待审批");
                    Drawable dra5 = getResources().getDrawable(R.drawable.key_borrow_wait);
                    dra5.setBounds(0, 0, dra5.getMinimumWidth(), dra5.getMinimumHeight());
                    holder.tvTitle.setCompoundDrawables(null, dra5, null, null);

                    holder.stepWaitAuditLayout.setVisibility(View.VISIBLE);
                    break;
                case 6:
                    holder.tvTitle.setText("等待归还");
                    Drawable dra6 = getResources().getDrawable(R.drawable.key_wait_return);
                    dra6.setBounds(0, 0, dra6.getMinimumWidth(), dra6.getMinimumHeight());
                    holder.tvTitle.setCompoundDrawables(null, dra6, null, null);

                    holder.stepWaitReturnLayout.setVisibility(View.VISIBLE);
                    // borrowStartTime is always filled when this status 6 placeholder exists,
                    // since both come from a last record with status 1. The text is built from
                    // that time by TimeUtils.getWholeTimeStringFromNow.
                    if (!TextUtils.isEmpty(borrowStartTime)) {
                        holder.tvWaitBorrowTime.setText("已借时长:" + TimeUtils.getWholeTimeStringFromNow(borrowStartTime));
                    }
                    break;
            }
            return convertView;
        }

        /**
         * Holds the views of one row; ButterKnife fills its fields through the generated
         * ViewHolder binder.
         */
        class ViewHolder {
            @Bind(R.id.line)
            TextView line;
            @Bind(R.id.tv_title)
            TextView tvTitle;
            @Bind(R.id.img)
            ImageView img;
            @Bind(R.id.tv_return_time)
            TextView tvReturnTime;
            @Bind(R.id.tv_return_borrow_time)
            TextView tvReturnBorrowTime;
            @Bind(R.id.tv_return_operator)
            TextView tvReturnOperator;
            @Bind(R.id.step_return_layout)
            LinearLayout stepReturnLayout;
            @Bind(R.id.tv_refuse_time)
            TextView tvRefuseTime;
            @Bind(R.id.tv_refuse_reason)
            TextView tvRefuseReason;
            @Bind(R.id.tv_refuse_operator)
            TextView tvRefuseOperator;
            @Bind(R.id.step_refuse_layout)
            LinearLayout stepRefuseLayout;
            @Bind(R.id.tv_pass_paper)
            TextView tvPassPaper;
            @Bind(R.id.paper_pic)
            ImageView paperPic;
            @Bind(R.id.tv_pass_time)
            TextView tvPassTime;
            @Bind(R.id.tv_pass_operator)
            TextView tvPassOperator;
            @Bind(R.id.step_pass_layout)
            LinearLayout stepPassLayout;
            @Bind(R.id.tv_apply_name)
            TextView tvApplyName;
            @Bind(com.brabeno.app.sxsfdx.R.id.tv_apply_time)
            TextView tvApplyTime;
            @Bind(R.id.tv_apply_reason)
            TextView tvApplyReason;
            @Bind(R.id.step_apply_layout)
            LinearLayout stepApplyLayout;
            @Bind(R.id.step_wait_audit_layout)
            LinearLayout stepWaitAuditLayout;
            @Bind(R.id.tv_wait_borrow_time)
            TextView tvWaitBorrowTime;
            @Bind(R.id.step_wait_return_layout)
            LinearLayout stepWaitReturnLayout;
            @Bind(R.id.step_cancel_layout)
            LinearLayout stepCancelLayout;
            @Bind(R.id.tv_cancel_time)
            TextView tvCancelBorrowTime;

            ViewHolder(View view) {
                // Binding and tagging happen together so that getView can fetch the holder from
                // any recycled row with getTag.
                ButterKnife.bind(this, view);
                view.setTag(this);
            }
        }
    }
}
