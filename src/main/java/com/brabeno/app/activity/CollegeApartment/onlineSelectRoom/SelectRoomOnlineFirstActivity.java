/*
 * Shows the first step of choosing a room online: a list of buildings the student can still pick,
 * each header showing the area, the building name and the number of free beds. onCreate reads the
 * student, the reserve-goods flag and the task id from the launching Intent, wires the views, then
 * calls getCanChoicePremisesAndBedCount. That method sends a GET request and, on a 200 reply with
 * a body, replaces canChoicePremisesList, which MyAdapter reads directly, refreshes the list and
 * expands every group. Tapping a header opens the next step for that building, and the right text
 * opens a map picker, both with request code 1101. A result of 1102 closes this screen, and a
 * result of 1201 reloads the buildings.
 */
package com.brabeno.app.activity.CollegeApartment.onlineSelectRoom;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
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
import com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.bean.CanChoiceFloorBean;
import com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.bean.CanChoicePremisesAndBedCount;
import com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.bean.ChoiceRoomStudent;
import com.brabeno.app.activity.CollegeApartment.util.OnClickEvent;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/*****
 * 在线选房第一步：选择可选楼栋
 */
public class SelectRoomOnlineFirstActivity extends NormalActivity {

    /**
     * These three are filled by ButterKnife.bind(this) in onCreate, so they are null until that
     * call.
     */
    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.listView)
    ExpandableListView listView;
    @Bind(R.id.right_text)
    TextView rightText;

    /**
     * Created once in initViews; it reads canChoicePremisesList itself, so each change to that
     * list needs a notifyDataSetChanged to reach the screen.
     */
    private MyAdapter adapter;

    /**
     * Holds the buildings from the last successful reply; it is only replaced inside the request
     * callback.
     */
    private List<CanChoicePremisesAndBedCount> canChoicePremisesList = new ArrayList<>();
    /**
     * These three values are forwarded unchanged to the screens this one starts.
     */
    private ChoiceRoomStudent choiceRoomStudent;
    private int ifOpenReserveGoods;
    /**
     * The empty default is overwritten in onCreate by getStringExtra, which returns null when the
     * caller sent no taskId.
     */
    private String taskId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.brabeno.app.R.layout.select_room_online_first_layout);
        // Must come after setContentView, because binding looks the ids up in the layout that call
        // inflated.
        ButterKnife.bind(this);
        choiceRoomStudent = (ChoiceRoomStudent) getIntent().getSerializableExtra("choiceRoomStudent");
        // Falls back to 1 when the caller sent no flag.
        ifOpenReserveGoods = getIntent().getIntExtra("ifOpenReserveGoods", 1);
        taskId = getIntent().getStringExtra("taskId");
        // initViews must run before the request, since the success callback calls
        // notifyDataSetChanged on the adapter it creates.
        initViews();
        getCanChoicePremisesAndBedCount();
    }

    private void initViews() {
        // The activity is the listener for both views; onClick tells them apart by comparing the
        // view reference.
        rightText.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        // Removes the default expand arrow from the group headers.
        listView.setGroupIndicator(null);
        adapter = new MyAdapter();
        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == leftButton) {
            finish();
        } else if (v == rightText) {
            // The result of this screen comes back to onActivityResult under 1101, the same code
            // the list rows use.
            startActivityForResult(new Intent(this, SelectRoomOnlineFirstMapActivity.class)
                    .putExtra("ifOpenReserveGoods", ifOpenReserveGoods)
                    .putExtra("choiceRoomStudent", choiceRoomStudent), 1101);
        }
    }

    /**
     * 仅获取可选的楼栋和相应的床位数
     */
    private void getCanChoicePremisesAndBedCount() {
        // Every exit of both callbacks, including the JSON error path, calls stopProcess to hide
        // this progress indicator again.
        showProcess();
        String mySendNoteUrl = "http://server.example:8080/api/app/apartment/onLineChoiceRoom/getOnlyCanChoicePremises";
        RequestParams params = HttpTools.getRequestParams();
        // User id and token come from the shared AppConstants.TOKENINFO and the college id from
        // AppConstants, so they must be set before this screen loads.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    // The reply is read as text and parsed as one JSON object; text that is not
                    // JSON lands in the catch, which only hides the progress.
                    String result = responseInfo.result.toString();
                    JSONObject object = new JSONObject(result);
                    if (object != null && object.has("code") && object.optInt("code") == 200) {
                        // A 200 reply without a body leaves the old list on screen and only shows
                        // a toast.
                        if (object.has("body")) {
                            List<CanChoicePremisesAndBedCount> data = JSONBuilder.getBuilder().jsonToObjects(object.getJSONArray("body").toString(), CanChoicePremisesAndBedCount.class);
                            // Clearing before adding replaces the list rather than appending,
                            // which matters when a 1201 result triggers a reload.
                            canChoicePremisesList.clear();
                            if (data != null && data.size() > 0) {
                                canChoicePremisesList.addAll(data);
                                adapter.notifyDataSetChanged();
                                openListViewChild();
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            showCustomToast("没有更多数据了");
                        }

                    } else if (object != null && object.has("code") && object.has("message")) {
                        // Non-200 replies show the code and message joined by " : ", for example
                        // code 500 with message "busy" gives "500 : busy".
                        showCustomToast(object.optInt("code") + " : " + object.optString("message"));
                    } else {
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

    private void openListViewChild() {
        // Expands each group from index 0 to getGroupCount() - 1; it runs after
        // notifyDataSetChanged so the count already reflects the new list.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            listView.expandGroup(i);
        }
    }

    /**
     * Each group is one entry of canChoicePremisesList, and each group id is just its position in
     * that list.
     */
    class MyAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return canChoicePremisesList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {

            return 0;
        }

        @Override
        public CanChoicePremisesAndBedCount getGroup(int groupPosition) {
            return canChoicePremisesList.get(groupPosition);
        }

        @Override
        public CanChoiceFloorBean getChild(int groupPosition, int childPosition) {
            return canChoicePremisesList.get(groupPosition).getCanChoiceFloorList().get(childPosition);
        }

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
            // Inflates only when no recycled header is offered; a recycled one is reused and its
            // title and click listener are replaced below.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(com.brabeno.app.R.layout.can_select_premises_item_main, parent, false);
            }
            TextView mainTitle = (TextView) convertView.findViewById(com.brabeno.app.R.id.main_name);
            final CanChoicePremisesAndBedCount item = getGroup(groupPosition);
            if (item != null) {
                // For area "North" and building "B3" the name becomes "North-B3"; with no area it
                // is just "B3", with no building "North-".
                String name = "";
                if (!TextUtils.isEmpty(item.getAreaName())) {
                    name = item.getAreaName() + "-";
                }
                if (!TextUtils.isEmpty(item.getPremisesName())) {
                    name += item.getPremisesName();
                }
                // With neither area nor building name the text is not set, so a recycled header
                // keeps whatever title it showed before.
                if (!TextUtils.isEmpty(name)) {
                    String areaAndPremises = name;
                    String bed = "(可选:" + item.getCanChoiceBedCount() + "床)";
                    name += bed;
                    Spannable span = new SpannableString(name);//初始化一个Spannable对象，装载着textView的文本内容
                    ForegroundColorSpan areaColorSpan = new ForegroundColorSpan(0xFFF1973B);
                    ForegroundColorSpan bedColorSpan = new ForegroundColorSpan(0xFFB8B8B8);
                    // In "North-B3(可选:12床)" the first span colors characters 0 to 8, the area and
                    // building, and the second colors 8 to 16, the bed-count suffix.
                    span.setSpan(areaColorSpan,
                            0, areaAndPremises.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    span.setSpan(bedColorSpan,
                            areaAndPremises.length(), name.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mainTitle.setText(span);
                }
                // A fresh listener is set on each bind so it captures this position's item rather
                // than the one the recycled view showed before.
                convertView.setOnClickListener(new OnClickEvent() {
                    @Override
                    public void singleClick(View v) {
                        // A building without a premises id does nothing on tap.
                        if (item != null && !TextUtils.isEmpty(item.getPremisesId())) {
                            // The title is rebuilt here without the bed-count suffix, for example
                            // "North-B3", and passed on as "name".
                            String name = "";
                            if (!TextUtils.isEmpty(item.getAreaName())) {
                                name = item.getAreaName() + "-";
                            }
                            if (!TextUtils.isEmpty(item.getPremisesName())) {
                                name += item.getPremisesName();
                            }
                            Intent intent = new Intent(SelectRoomOnlineFirstActivity.this, SelectRoomOnlineFirstMapNextActivity.class);
                            intent.putExtra("item", item);
                            intent.putExtra("ifOpenReserveGoods", ifOpenReserveGoods);
                            intent.putExtra("choiceRoomStudent", choiceRoomStudent);
                            intent.putExtra("taskId", taskId);
                            intent.putExtra("name", name);
                            intent.putExtra("TAG", TAG);
                            // Uses request code 1101, so a 1102 or 1201 result from the next step
                            // is handled by onActivityResult.
                            startActivityForResult(intent, 1101);
                        }
                    }
                });
            }

            return convertView;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // The holder is created once per inflated row and kept as its tag, so a recycled row
            // skips the ButterKnife lookups.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(com.brabeno.app.R.layout.can_select_premises_item_child, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final CanChoiceFloorBean item = getChild(groupPosition, childPosition);
            if (item != null) {
                // An empty floor number leaves a recycled row's old text, while the bed count is
                // rewritten whenever the item exists, for example 4 becomes "4床".
                if (!TextUtils.isEmpty(item.getFloorNum())) {
                    holder.floorNum.setText(item.getFloorNum());
                }
                holder.bedCount.setText(item.getCanChoiceBedCount() + "床");
            }
            //展示楼下房间与床位信息
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String name = "";
                    // The name starts with a dash, so building "B3" gives "-B3"; it stays empty
                    // when the group has no building name.
                    if (getGroup(groupPosition) != null && !TextUtils.isEmpty(getGroup(groupPosition).getPremisesName())) {
                        name += "-" + getGroup(groupPosition).getPremisesName();
                    }
                    startActivityForResult(new Intent(SelectRoomOnlineFirstActivity.this, SelectRoomOnlineSecondNewActivity.class)
                            .putExtra("ifOpenReserveGoods", ifOpenReserveGoods)
                            .putExtra("item", item)
                            .putExtra("name", name)
                            .putExtra("choiceRoomStudent", choiceRoomStudent)
                            .putExtra("taskId", taskId)
                            , 1101);
                }
            });

            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }


    }

    /**
     * Static, so it keeps no reference to the activity; its constructor binds the five row views
     * through ButterKnife.bind(this, view).
     */
    static class ViewHolder {
        @Bind(com.brabeno.app.R.id.floor_num)
        TextView floorNum;
        @Bind(com.brabeno.app.R.id.room_count)
        TextView roomCount;
        @Bind(com.brabeno.app.R.id.bed_count)
        TextView bedCount;
        @Bind(com.brabeno.app.R.id.floor_show_data_layout)
        LinearLayout floorShowDataLayout;
        @Bind(com.brabeno.app.R.id.floor_show_no_data_layout)
        LinearLayout floorShowNoDataLayout;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1102 from any screen started with 1101 closes this one as well; 1201 reruns the request,
        // which clears and refills the list, and any other result is ignored.
        if (requestCode == 1101 && resultCode == 1102) {
            finish();
        } else if (requestCode == 1101 && resultCode == 1201) {
            getCanChoicePremisesAndBedCount();
        }
    }
}
