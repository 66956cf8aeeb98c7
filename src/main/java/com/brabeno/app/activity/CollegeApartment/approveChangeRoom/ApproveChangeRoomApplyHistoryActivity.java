/*
 * Shows the history of applications tied to one choice room id and opens a detail screen when an
 * entry is tapped. onCreate binds the views, reads an ApproveDetail from the intent and, only when
 * it carries a non-empty choice room id, sends a GET request for the history. The success callback
 * parses the code/body JSON into ChoiceRoom objects, refills choiceRoomList and notifies
 * MyAdapter. MyAdapter renders each entry into a recycled row whose views a ViewHolder keeps.
 * choiceRoomList is the state that the network callback and the adapter share.
 */
package com.brabeno.app.activity.CollegeApartment.approveChangeRoom;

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
import com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline.ApproveDetialActivity;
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
 * 在线换房申请历史
 */

public class ApproveChangeRoomApplyHistoryActivity extends NormalActivity {

    /**
     * Comes from the com.brabeno.app.sxsfdx R class, while the list id comes from com.brabeno.app.R;
     * both classes must define the id.
     */
    @Bind(com.brabeno.app.sxsfdx.R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.history_list)
    ListView historyList;

    /**
     * Created in initViews before any request is sent, so the callback's notifyDataSetChanged has
     * an adapter to call.
     */
    private MyAdapter adapter;
    private ApproveDetail approveDetail;
    /**
     * Backing list for MyAdapter. It is cleared and refilled in place and never reassigned, so the
     * adapter keeps reading the same instance.
     */
    private List<ChoiceRoom> choiceRoomList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.approve_apply_history_layout);
        // Must follow setContentView, because binding looks the annotated ids up in the inflated
        // layout. It must also come before initViews, which uses leftButton and historyList.
        ButterKnife.bind(this);
        // Null when the intent has no such extra. The cast fails if the extra is some other
        // Serializable type.
        approveDetail = (ApproveDetail) getIntent().getSerializableExtra("approveDetail");
        initViews();
        // Without a choice room id no request is sent, and the list stays empty.
        if (approveDetail != null && !TextUtils.isEmpty(approveDetail.getChoiceRoomId())) {
            getApproveDetial(approveDetail.getChoiceRoomId());
        }
    }

    private void initViews() {
        // The activity itself is the listener, and onClick tells the back button apart by
        // reference identity.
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
        // The progress started here is ended by stopProcess on the success, JSON-error and failure
        // paths of the callback.
        showProcess();
        String mySendNoteUrl = "http://server.example:8080/api/app/apartment/changeRoomApprove/getHistoryChoiceRoomList";
        RequestParams params = HttpTools.getRequestParams();
        // The user id and token come from the shared AppConstants.TOKENINFO, so it must be
        // non-null before this screen loads.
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
                    // Only a response whose code is 200 counts as success, e.g.
                    // {"code":200,"body":[...]}.
                    if (object != null && object.has("code") && object.optInt("code") == 200) {
                        if (object.has("body")) {
                            JSONArray body = object.getJSONArray("body");
                            List<ChoiceRoom> data = JSONBuilder.getBuilder().jsonToObjects(body.toString(), ChoiceRoom.class);
                            // A null or empty result leaves choiceRoomList, and the rows already
                            // shown, as they were.
                            if (data != null && data.size() > 0) {
                                choiceRoomList.clear();
                                choiceRoomList.addAll(data);
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            // Reached when code is 200 but the body key is absent.
                            showCustomToast("没有更多数据了");
                        }
                    } else {
                        // With both fields present the toast reads like "500 : message text".
                        // Otherwise a generic failure text is shown.
                        if (object != null && object.has("code") && object.has("message")) {
                            showCustomToast(object.optInt("code") + " : " + object.optString("message"));
                        } else {
                            showCustomToast("发送失败，稍后请重试");
                        }
                    }
                    // Runs only after parsing succeeds. The catch below covers malformed JSON,
                    // including a body that is not an array.
                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Network or HTTP failures only end the progress and show a toast, and the list is
                // left untouched.
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }

    /**
     * Non-static inner class, so it can read choiceRoomList and call getLayoutInflater and
     * startActivity on the activity.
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
            // A row is inflated only when there is no view to recycle. The ViewHolder is stored as
            // the tag, so recycled rows skip the view lookups.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.history_approve_item, parent, false);
                convertView.setTag(new ViewHolder(convertView));
            }
            final ChoiceRoom item = getItem(position);
            ViewHolder holder = (ViewHolder) convertView.getTag();
            if (item != null) {
                // Numbering is 1-based: position 0 shows "1".
                holder.itemTip.setText((position + 1) + "");
                holder.itemTime.setText(item.getCreateTime());
                //选择房间地址
                String address = "";
                // Each non-empty part is appended in order with its suffix, and empty parts are
                // dropped. For example, premises "A", floor "3", room "301" and bed "2" give
                // "A3层|3012床".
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

                // Status 1, 2 and 3 map to pending, approved and rejected text. Any other value
                // sets no text here.
                if (item.getApproveStatus() == 1) {
                    holder.itemApproveResult.setText("待审批");
                } else if (item.getApproveStatus() == 2) {
                    holder.itemApproveResult.setText("已通过");
                } else if (item.getApproveStatus() == 3) {
                    holder.itemApproveResult.setText("未通过");
                }

                // A new listener is set every time the row is bound, so a recycled row opens the
                // entry it currently shows. item is final so the anonymous class can capture it.
                convertView.setOnClickListener(new OnClickEvent() {
                    @Override
                    public void singleClick(View v) {
                        // Passes the entry's id as choiceRoomId, plus a type of 1.
                        startActivity(new Intent(ApproveChangeRoomApplyHistoryActivity.this,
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
     * Static, so it holds no reference to the activity. It keeps the row's views, found once at
     * inflation.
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
         * Binds the annotated fields against the given row view rather than an activity.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
