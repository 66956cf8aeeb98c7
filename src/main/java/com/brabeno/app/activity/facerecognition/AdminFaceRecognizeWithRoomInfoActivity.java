/*
 * Shows a server-fetched two-level list for one college and member type: areas, and under each
 * area its premises, every row showing three counts. onCreate registers a broadcast receiver,
 * reads the collegeId and memberType extras, builds the adapter, then starts the fetch. The fetch
 * replaces the shared data list and notifies the adapter, which reads that list on every call. A
 * matching broadcast repeats the fetch, and tapping a premises row opens a per-room screen for it.
 */
package com.brabeno.app.activity.facerecognition;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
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
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.activity.facerecognition.bean.AreaCountVo;
import com.brabeno.app.activity.facerecognition.bean.PremisesCountVo;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdminFaceRecognizeWithRoomInfoActivity extends NormalActivity {

    @Bind(R.id.close_button)
    ImageButton closeButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.titleTxt_bottom)
    TextView titleTxtBottom;
    @Bind(R.id.txt_title_layout)
    LinearLayout txtTitleLayout;
    @Bind(R.id.house_manage_listview)
    ExpandableListView houseManageListview;
    /**
     * Read from the launching intent; it is sent as a query parameter on every fetch and also
     * picks the subtitle shown under the title.
     */
    private String collegeId;
    /**
     * Defaults to 0 when the extra is absent, which getTitle maps to its first case.
     */
    private int memberType;

    private MyAdapter adapter;
    /**
     * Shared with MyAdapter, which reads this field on every call. getHouseManageData replaces the
     * whole list instead of filling it, and the adapter sees the new list because it keeps no copy
     * of its own.
     */
    List<AreaCountVo> data = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.admin_face_recognize_with_room);
        // Must come after setContentView, since the binder looks the views up in the inflated
        // layout.
        ButterKnife.bind(this);
        registerReceiver();
        collegeId = getIntent().getStringExtra("collegeId");
        memberType = getIntent().getIntExtra("memberType", 0);
        // Runs before the fetch so the adapter exists when the success callback calls
        // notifyDataSetChanged.
        initViews();
        getHouseManageData();
    }

    private void initViews() {
        titleTxt.setText(getTitle(memberType));
        titleTxtBottom.setText(SelectCollegeActivity.getCollegeNameById(context, collegeId));

        adapter = new MyAdapter();
        houseManageListview.setAdapter(adapter);


    }

    /**
     * Maps the member type to a fixed label; a value with no case, such as 2 or any negative
     * number, falls through to the default label.
     */
    private String getTitle(int memberType) {
        String s;
        switch (memberType) {
            case 0:
                s = "学生";
                break;
            case 1:
                s = "教职工";
                break;
            case 3:
                s = "校友";
                break;
            case 4:
                s = "家属";
                break;
            default:
                s = "未知";
        }
        return s;
    }

    /**
     * Sends a GET with the user id, college id and token id, showing progress until a response or
     * failure arrives. Only a response with code 200 changes anything. With a body array, the
     * array is turned into AreaCountVo objects that replace data; without one, a toast is shown.
     * Any other code leaves the list as it was and shows nothing.
     */
    private void getHouseManageData() {
        showProcess();

        //大区列表
        String mySendNoteUrl = "http://social.example:8080/api/app/face/member/photo/count/premises";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("collegeId", collegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET,
                mySendNoteUrl,
                params,
                new RequestCallBack<Object>() {

                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        stopProcess();
                        String result;
                        try {
                            result = responseInfo.result.toString();
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.has("code")
                                    && jsonObject.optInt("code") == 200) {
                                if (jsonObject.has("body")) {
                                    JSONArray dataJson = jsonObject.getJSONArray("body");
                                    data = JSONBuilder.getBuilder().jsonToObjects(dataJson.toString(), AreaCountVo.class);
                                    // The notify call runs on an empty result too, so the list
                                    // drops old rows once data is empty.
                                    if (data != null) {
                                        adapter.notifyDataSetChanged();
                                    }
                                } else {
                                    showCustomToast("没有更多数据了");
                                }
                            }
                        } catch (JSONException e) {
                            // Reached when the result is not a JSON object or body is not an
                            // array; the list keeps its previous contents.
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String msg) {
                        // A network or HTTP error also leaves the existing rows in place.
                        stopProcess();
                        showCustomToast("获取数据失败");
                    }
                });
    }

    @OnClick({R.id.close_button})
    public void onViewClicked(View view) {
        // Only the close button is routed here, and it just finishes the activity.
        switch (view.getId()) {
            case R.id.close_button:
                this.finish();
                break;
        }
    }

    /**
     * Groups are areas and children are the premises of each area, both read straight from the
     * outer data list, so the positions the list view passes index directly into it.
     */
    class MyAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return data.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // The count is the size of that area's premises list, so each area needs a non-null
            // list here.
            return data.get(groupPosition).getPremises().size();
        }

        @Override
        public AreaCountVo getGroup(int groupPosition) {
            return data.get(groupPosition);
        }

        @Override
        public PremisesCountVo getChild(int groupPosition, int childPosition) {
            return data.get(groupPosition).getPremises().get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // The id is the position itself, so an id follows the row slot rather than a
            // particular area.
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
        public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
            final AreaCountVo item = getGroup(groupPosition);
            ViewHolder holder;

            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.graduate_premises_group_item, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            if (item != null) {
                if (!TextUtils.isEmpty(item.getAreaName())) {
                    holder.houseManageItemName.setText(item.getAreaName());
                }

                holder.houseManageItemRoomCnt.setText(item.getReside() + "");
                holder.houseManageItemBedCnt.setText(item.getUnbind() + "");
                holder.houseManageItemReadyGraduateCnt.setText(item.getBind() + "");
            }
            // The listener is replaced on every bind and toggles using the isExpanded value this
            // view was bound with; for example, a row drawn collapsed expands its group on tap.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isExpanded) {
                        houseManageListview.collapseGroup(groupPosition);
                    } else {
                        houseManageListview.expandGroup(groupPosition);
                    }
                }
            });

            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            final PremisesCountVo item = getChild(groupPosition, childPosition);
            ChildViewHolder holder;

            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.graduate_premises_child_item, parent, false);
                holder = new ChildViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ChildViewHolder) convertView.getTag();
            }

            // Shows the 1-based position within the group, so the first premises shows 1 whatever
            // its id.
            holder.houseManageItemChildId.setText((childPosition + 1) + "");

            if (item != null) {
                if (!TextUtils.isEmpty(item.getName())) {
                    holder.houseManageItemChildName.setText(item.getName());
                }
                holder.houseManageItemChildRoomCnt.setText(item.getReside() + "");
                holder.houseManageItemChildBedCnt.setText(item.getUnbind() + "");
                holder.houseManageItemChildReadyGraduateCnt.setText(item.getBind() + "");

            }

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the per-room screen for this premises, passing its id and name as
                    // extras.
                    startActivity(new Intent(context, AdminFaceCountByRoomActivity.class)
                            .putExtra("premisesId", item.getPremisesId())
                            .putExtra("premisesName", item.getName())
                    );
                }
            });
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Returning true lets child rows be selected; the tap itself is handled by the row's
            // own click listener.
            return true;
        }

        /**
         * Holds the four text views of a group row; it is built once per inflated row and kept as
         * that row's tag.
         */
        class ViewHolder {
            @Bind(R.id.house_manage_item_name)
            TextView houseManageItemName;
            @Bind(R.id.house_manage_item_roomcount)
            TextView houseManageItemRoomCnt;
            @Bind(R.id.house_manage_item_bedcount)
            TextView houseManageItemBedCnt;
            @Bind(R.id.house_manage_item_ready_graduate_count)
            TextView houseManageItemReadyGraduateCnt;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }

        }

        /**
         * Holds the five text views of a child row, the first showing the row number; it is built
         * once per inflated row and kept as its tag.
         */
        class ChildViewHolder {
            @Bind(R.id.house_manage_item_child_id)
            TextView houseManageItemChildId;
            @Bind(R.id.house_manage_item_child_name)
            TextView houseManageItemChildName;
            @Bind(R.id.house_manage_item_child_roomcount)
            TextView houseManageItemChildRoomCnt;
            @Bind(R.id.house_manage_item_child_bedcount)
            TextView houseManageItemChildBedCnt;
            @Bind(R.id.house_manage_item_child_ready_graduate_count)
            TextView houseManageItemChildReadyGraduateCnt;

            ChildViewHolder(View view) {
                ButterKnife.bind(this, view);
            }

        }
    }

    /**
     * Listens only for the face-member update action, which lets another screen make this list
     * fetch again.
     */
    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        // 加入自定义的Action
        intentFilter.addAction(AdminFaceStaticisListKotlinActivity.Companion.getUPDATE_FACE_MEMBER_INFO_ACTION());
        // 注册广播接收器，当有Action为上面的Intent广播的时候，调用此接收器
        registerReceiver(receiver, intentFilter);
    }

    /**
     * Created with the activity, so the same instance is registered in onCreate and unregistered
     * in onDestroy.
     */
    UpdateFaceMemberPhotoReceiver receiver = new UpdateFaceMemberPhotoReceiver();

    class UpdateFaceMemberPhotoReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Repeats the filter's action check; on a match the whole list is fetched again, with
            // progress shown meanwhile.
            if (intent.getAction().equals(AdminFaceStaticisListKotlinActivity.Companion.getUPDATE_FACE_MEMBER_INFO_ACTION())) {
                getHouseManageData();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the single registration in onCreate, so the receiver does not outlive the
        // activity.
        unregisterReceiver(receiver);
        super.onDestroy();
    }
}
