/*
 * Shows the buildings a student can move to in an online room change, as an expandable list whose
 * group rows carry each building's name and free-bed count. onCreate reads the student and the
 * reserve-goods flag from the intent, wires the views and attaches the adapter, then sends a GET
 * request for the buildings. On success the callback replaces the shared list, refreshes the
 * adapter and expands every group. Tapping a building, a floor row or the header text opens a
 * follow-up screen with request code 1101, forwarding the student and the flag. A 1102 result from
 * any of them is passed back up and closes this screen.
 */
package com.brabeno.app.activity.CollegeApartment.changeRoom;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.brabeno.app.activity.CollegeApartment.changeRoom.bean.ChangeRoomStudent;
import com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.SelectRoomOnlineSecondNewActivity;
import com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.bean.CanChoiceFloorBean;
import com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.bean.CanChoicePremisesAndBedCount;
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

/**
 * @desc   : 在线调寝，可调寝楼栋列表
 */
public class ChangeRoomOnlineFirst extends NormalActivity {

    /**
     * Filled by ButterKnife.bind(this) in onCreate, so none of these three fields may be used
     * before that call.
     */
    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.listView)
    ExpandableListView listView;
    @Bind(R.id.right_text)
    TextView rightText;
    /**
     * Reads canChoicePremisesList directly, so each change to that list has to be followed by
     * notifyDataSetChanged.
     */
    private MyAdapter adapter;
    /**
     * Taken from the starting intent and forwarded unchanged to every screen opened from here; it
     * is null if the extra is absent.
     */
    private ChangeRoomStudent choiceRoomStudent;
    /**
     * Defaults to 1 when the intent carries no value; this screen only forwards it and never
     * branches on it.
     */
    private int ifOpenReserveGoods;//是否开启预留物品

    /**
     * Written only by the request callback and read by MyAdapter; it is replaced in full, and only
     * when the server returns a non-empty body.
     */
    private List<CanChoicePremisesAndBedCount> canChoicePremisesList = new ArrayList<>();//可调寝楼栋列表

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.brabeno.app.R.layout.change_room_online_first_layout);
        // Must run after setContentView so the bound ids exist, and before initViews, which
        // dereferences the bound fields.
        ButterKnife.bind(this);
        choiceRoomStudent = (ChangeRoomStudent) getIntent().getSerializableExtra("choiceRoomStudent");
        ifOpenReserveGoods=getIntent().getIntExtra("ifOpenReserveGoods",1);
        initViews();
        // Runs after the adapter is attached, so the callback's notifyDataSetChanged and
        // expandGroup act on a list that is already wired up.
        getCanChoicePremisesAndBedCount();
    }

    private void initViews(){
        rightText.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        // Removes the default expand arrow; groups are expanded in code instead.
        listView.setGroupIndicator(null);
        adapter=new MyAdapter();
        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v==leftButton){
            finish();
        }else if (v==rightText){
            // Uses the same request code 1101 as the building and floor taps, so onActivityResult
            // handles all three the same way.
            startActivityForResult(new Intent(ChangeRoomOnlineFirst.this,ChangeRoomOnlineFirstMap.class)
                    .putExtra("ifOpenReserveGoods",ifOpenReserveGoods)
                    .putExtra("choiceRoomStudent",choiceRoomStudent),1101);
        }
    }

    /**
     * 功能    : 获取可调寝楼栋列表及每层可调寝楼层的可调寝床位数
     */
    private void getCanChoicePremisesAndBedCount() {
        // Each outcome handled in the callbacks below ends with stopProcess, which hides this
        // indicator again.
        showProcess();
        String mySendNoteUrl = "http://social.example:8080/api/app/apartment/onLineChangeRoom/getOnlyCanChoicePremises";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result= responseInfo.result.toString();
                    JSONObject object = new JSONObject(result);
                    // Only code 200 counts as success; any other reply that has both code and
                    // message is shown as "code : message", and anything else gets a generic retry
                    // toast.
                    if (object != null && object.has("code") && object.optInt("code") == 200) {
                        if (object.has("body")){
                            // getJSONArray throws JSONException when body is not an array; the
                            // catch then only stops the progress indicator and shows no toast.
                            List<CanChoicePremisesAndBedCount> data= JSONBuilder.getBuilder().jsonToObjects(object.getJSONArray("body").toString(), CanChoicePremisesAndBedCount.class);
                            // A null or empty result leaves the previous list and its expansion as
                            // they were, and shows no message.
                            if (data!=null && data.size()>0){
                                canChoicePremisesList.clear();
                                canChoicePremisesList.addAll(data);
                                adapter.notifyDataSetChanged();
                                // Expansion has to follow notifyDataSetChanged so that
                                // getGroupCount already reflects the new list.
                                openListViewChild();
                            }
                        }else {
                            showCustomToast("没有更多数据了");
                        }
                    } else if (object != null && object.has("code") && object.has("message")) {
                        showCustomToast( object.optInt("code") + " : " + object.optString("message"));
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

    /**
     * 功能    : 展开全部
     */
    private void openListViewChild() {
        // Expands groups 0 to getGroupCount()-1; with three buildings this calls expandGroup(0),
        // expandGroup(1) and expandGroup(2).
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            listView.expandGroup(i);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A 1102 result from any screen opened with 1101 is relayed to this screen's caller with
        // the same code before closing; every other result is ignored.
        if (requestCode==1101 && resultCode==1102){
            setResult(1102);
            finish();
        }
    }

    class MyAdapter extends BaseExpandableListAdapter {
        @Override
        public int getGroupCount() {
            // One group per building, in the order the server returned them.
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
            // Indexes into the building's own floor list, so childPosition must be within that
            // list.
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
            // Inflates a new row only when no recycled view is given; a recycled row is reused and
            // its title is set again below.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(com.brabeno.app.R.layout.can_select_premises_item_main, parent, false);
            }
            TextView mainTitle= (TextView) convertView.findViewById(com.brabeno.app.R.id.main_name);
            CanChoicePremisesAndBedCount item = getGroup(groupPosition);
            if (item != null) {
                // Builds "area-premises", leaving out the area and its dash when the area name is
                // empty; for example area "A" and premises "B1" give "A-B1".
                String name = "";
                if (!TextUtils.isEmpty(item.getAreaName())) {
                    name = item.getAreaName() + "-";
                }
                if (!TextUtils.isEmpty(item.getPremisesName())) {
                    name = name + item.getPremisesName();
                }
                // With name "A-B1" and 12 free beds, name2 stays "A-B1" (length 4) and name
                // becomes "A-B1(可选:12床)".
                if (!TextUtils.isEmpty(name)){
                    String name2=name;
                    String bed="(可选:"+item.getCanChoiceBedCount()+"床)";
                    name=name+bed;
                    // 楼栋名与可选床位数分别着色
                    Spannable span=new SpannableString(name);
                    // Both values are opaque ARGB colours: span2 for the building part, span3 for
                    // the bed-count suffix.
                    ForegroundColorSpan span2=new ForegroundColorSpan(0xfff1973b);
                    ForegroundColorSpan span3=new ForegroundColorSpan(0xffb8b8b8);

                    // The first span covers characters 0 to 4 of the example and the second covers
                    // 4 to the end, so the two colours meet exactly at the end of the building
                    // name.
                    span.setSpan(span2,0,name2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    span.setSpan(span3,name2.length(),name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mainTitle.setText(span);
                }
                // A new listener is set on every bind, so a recycled row always opens the building
                // it currently shows; singleClick is the callback that OnClickEvent calls.
                convertView.setOnClickListener(new OnClickEvent() {
                    @Override
                    public void singleClick(View v) {
                        // Nothing opens for a building without a premisesId.
                        if (item != null && !TextUtils.isEmpty(item.getPremisesId())) {
                            Intent intent2 = new Intent(ChangeRoomOnlineFirst.this, ChangeRoomOnlineFirstNext.class);
                            intent2.putExtra("item", item);
                            intent2.putExtra("ifOpenReserveGoods",ifOpenReserveGoods);
                            intent2.putExtra("choiceRoomStudent", choiceRoomStudent);
                            intent2.putExtra("TAG",TAG);
                            startActivityForResult(intent2, 1101);
                        }
                    }
                });
            }
            return convertView;

        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(com.brabeno.app.R.layout.can_select_premises_item_child, parent, false);
                // The holder is created once per inflated row and kept in the view's tag, so
                // recycled rows get it back through getTag.
                ViewHolder viewHolder=new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            }
            ViewHolder viewHolder= (ViewHolder) convertView.getTag();

            final CanChoiceFloorBean item = getChild(groupPosition, childPosition);
            if (item != null) {
                // The floor number is set only when it is non-empty, while the bed count is always
                // rewritten, for example "8床" for 8 beds.
                if (!TextUtils.isEmpty(item.getFloorNum())){
                    viewHolder.floorNum.setText(item.getFloorNum());
                }
                viewHolder.bedCount.setText(item.getCanChoiceBedCount() + "床");
            }
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // name becomes "-" plus the premises name, for example "-B1", or stays empty
                    // when the building has no premises name.
                    String name="";
                    if (getGroup(groupPosition)!=null && !TextUtils.isEmpty(getGroup(groupPosition).getPremisesName())){
                        name=name+"-"+getGroup(groupPosition).getPremisesName();
                    }
                    // Opens the room selection screen for the tapped floor under the shared
                    // request code 1101.
                    startActivityForResult(new Intent(ChangeRoomOnlineFirst.this,SelectRoomOnlineSecondNewActivity.class)
                            .putExtra("ifOpenReserveGoods",ifOpenReserveGoods)
                            .putExtra("item",item).putExtra("name",name)
                            .putExtra("choiceRoomStudent",choiceRoomStudent),1101);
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
     * Holds the views of one floor row so getChildView can fill them without looking up ids again.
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

        /**
         * Binds the five fields from the inflated row view; any id missing from the row layout
         * fails here.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
