/*
 * Lists the history of applications for one choice room id and opens a detail screen for a tapped
 * entry. onCreate binds views and reads an ApproveDetail extra. If that extra has a non-empty
 * choice room id, a GET request is sent. On a code 200 response the body array becomes ChoiceRoom
 * objects that replace the contents of choiceRoomList, and MyAdapter is notified to redraw. Rows
 * are recycled, with a ViewHolder kept as each row's tag. choiceRoomList is the data shared by the
 * callback and the adapter.
 */
package com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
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
import com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline.bean.ApproveDetail;
import com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.bean.ChoiceRoom;
import com.brabeno.app.activity.CollegeApartment.util.OnClickEvent;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 在线选房申请历史
 */

public class ApproveApplyHistoryActivity extends NormalActivity {

    /**
     * Comes from the com.brabeno.app.sxsfdx R class, while history_list comes from com.brabeno.app.R.
     */
    @Bind(com.brabeno.app.sxsfdx.R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.history_list)
    ListView historyList;

    /**
     * Assigned in initViews, which runs before the request, so the callback can call
     * notifyDataSetChanged on it.
     */
    private MyAdapter adapter;
    private ApproveDetail approveDetail;
    /**
     * Only cleared and refilled, never replaced, so MyAdapter always reads this same list.
     */
    private List<ChoiceRoom> choiceRoomList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.approve_apply_history_layout);
        // Has to run after setContentView so the ids exist in the view tree, and before initViews,
        // which touches the bound fields.
        ButterKnife.bind(this);
        // Stays null if the launching intent has no "approveDetail" extra.
        approveDetail = (ApproveDetail) getIntent().getSerializableExtra("approveDetail");
        initViews();
        // A missing detail or an empty choice room id skips the request, leaving an empty list.
        if (approveDetail != null && !TextUtils.isEmpty(approveDetail.getChoiceRoomId())) {
            getApproveDetial(approveDetail.getChoiceRoomId());
        }
    }

    private void initViews() {
        // The activity is registered as the click listener. onClick compares the view against
        // leftButton by reference.
        leftButton.setOnClickListener(this);
        adapter = new MyAdapter();
        historyList.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == leftButton) {
            finish();
        }
    }

    //获取申请历史
    private void getApproveDetial(String choiceRoomId) {
        // Balanced by stopProcess in the success, JSON-exception and failure branches.
        showProcess();
        String mySendNoteUrl = "http://server.example:8080/api/app/apartment/choiceRoomApprove/getHistoryChoiceRoomList";
        RequestParams params = HttpTools.getRequestParams();
        // Reads AppConstants.TOKENINFO, which must already be set when this runs.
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
                    // Success needs a code of exactly 200, e.g. {"code":200,"body":[...]}.
                    if (object != null && object.has("code") && object.optInt("code") == 200) {
                        if (object.has("body")) {
                            JSONArray body = object.getJSONArray("body");
                            List<ChoiceRoom> data = JSONBuilder.getBuilder().jsonToObjects(body.toString(), ChoiceRoom.class);
                            // When the parsed list is null or empty, the current rows stay on
                            // screen unchanged.
                            if (data != null && data.size() > 0) {
                                choiceRoomList.clear();
                                choiceRoomList.addAll(data);
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            // Shown when the code is 200 but there is no body key.
                            showCustomToast("没有更多数据了");
                        }
                    } else {
                        // If both code and message exist, the toast shows them as, for example,
                        // "500 : message text". Otherwise a fixed failure message is shown.
                        if (object != null && object.has("code") && object.has("message")) {
                            showCustomToast(object.optInt("code") + " : " + object.optString("message"));
                        } else {
                            showCustomToast("发送失败，稍后请重试");
                        }
                    }
                    // Reached only when parsing completes. A malformed response, or a body that is
                    // not an array, goes to the catch instead.
                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A request failure ends the progress and shows a toast without changing the list.
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }

    /**
     * Inner class, so it can use choiceRoomList, getLayoutInflater and startActivity from the
     * enclosing activity.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return choiceRoomList.size();
        }

        @Override
        public ChoiceRoom getItem(int position) {
            return choiceRoomList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a row only when there is nothing to recycle, and stores its ViewHolder as
            // the tag for later reuse.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.history_approve_item, parent, false);
                convertView.setTag(new ViewHolder(convertView));
            }
            final ChoiceRoom item = getItem(position);
            ViewHolder holder = (ViewHolder) convertView.getTag();
            if (item != null) {
                // Shows a 1-based index: position 0 displays "1".
                holder.itemTip.setText((position + 1) + "");
                holder.itemTime.setText(item.getCreateTime());
                //选择房间地址
                String address = "";
                // Parts are appended in order, each with its suffix, and empty parts are skipped.
                // For example, premises "B", floor "2", room "205" and bed "1" give "B2层|2051床".
                if (!TextUtils.isEmpty(item.getPremisesName())) {
                    address = address + item.getPremisesName();
                }
                if (!TextUtils.isEmpty(item.getFloorNum())) {
                    address = address + item.getFloorNum() + "层|";
                }
                if (!TextUtils.isEmpty(item.getRoomNum())) {
                    address = address + item.getRoomNum();
                }
                if (!TextUtils.isEmpty(item.getBedNum())) {
                    address = address + item.getBedNum() + "床";
                }
                holder.itemAddress.setText(address);

                // Approve status 1, 2 and 3 show pending, approved and rejected text. Other values
                // set no text here.
                if (item.getApproveStatus() == 1) {
                    holder.itemApproveResult.setText("待审批");
                } else if (item.getApproveStatus() == 2) {
                    holder.itemApproveResult.setText("已通过");
                } else if (item.getApproveStatus() == 3) {
                    holder.itemApproveResult.setText("未通过");
                }

                // The listener is replaced on every bind, so a recycled row always opens the item
                // it currently shows. item is final so the anonymous class can use it.
                convertView.setOnClickListener(new OnClickEvent() {
                    @Override
                    public void singleClick(View v) {
                        // Sends the entry's id as "choiceRoomId" and a "type" of 1 to
                        // ApproveDetialActivity.
                        startActivity(new Intent(ApproveApplyHistoryActivity.this,
                                ApproveDetialActivity.class)
                                .putExtra("choiceRoomId", item.getId())
                                .putExtra("type", 1));
                    }
                });
            }
            return convertView;
        }
    }

    /**
     * Static nested class, so it does not hold the activity. It caches the row's views, looked up
     * once at inflation.
     */
    static class ViewHolder {
        @Bind(R.id.item_tip)
        TextView itemTip;
        @Bind(R.id.item_time)
        TextView itemTime;
        @Bind(R.id.item_address)
        TextView itemAddress;
        @Bind(R.id.item_approve_name)
        TextView itemApproveName;
        @Bind(R.id.item_approve_result)
        TextView itemApproveResult;
        @Bind(R.id.item_approve_reason)
        TextView itemApproveReason;

        /**
         * Binds the fields against the passed row view instead of an activity.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
