/*
 * Shows one room for manual bed assignment: its number, type, area, last bed change and a grid of
 * beds. Staff can fill empty beds, view or remove occupants, and save new assignments in a single
 * request. onCreate binds the views, fills the grid from the Room passed in the intent, then
 * fetches the room detail by id; the response replaces the grid contents and the room through
 * setViews. Tapping an empty bed opens a member search, and its result in onActivityResult updates
 * the bed in bedList and appends a bed-student pair to list, which the save text posts as one
 * batch. Occupied beds go through a server permission check before their detail opens, and the
 * remove icon clears a bed on the server at once, outside that batch.
 */
package com.brabeno.app.activity.CollegeApartment.handDistributeRoom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.areapremises.bean.RoomDetialBean;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.BedList;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.BedStuBean;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.BedStudent;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.Room;
import com.brabeno.app.activity.CollegeApartment.houseThing.StudentSimpleDetialActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.view.WarpGridView;
import com.brabeno.app.widget.SuperAlertView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手动分配房间--房间详情
 */
public class HandNewHouseManageRoomDetialActivity extends NormalActivity {


    @Bind(com.brabeno.app.sxsfdx.R.id.left_button)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.tv_title_bottom)
    TextView titleBottom;
    /**
     * Save action in the title bar. It is visible only while list holds pending assignments.
     */
    @Bind(com.brabeno.app.sxsfdx.R.id.right_text)
    TextView rightText;
    /**
     * Phone number of whoever last changed the beds. It is shown together with layoutChangeTime
     * inside changeTimeLayout.
     */
    @Bind(R.id.layout_change_phone)
    TextView layoutChangePhone;
    @Bind(R.id.layout_change_time)
    TextView layoutChangeTime;
    @Bind(R.id.change_time_layout)
    LinearLayout changeTimeLayout;
    @Bind(R.id.room_type)
    TextView roomType;
    @Bind(R.id.room_area)
    TextView roomArea;
    @Bind(R.id.hand_room_detial_layout)
    LinearLayout handRoomDetialLayout;
    @Bind(R.id.floor_add_room_bed_count)
    TextView floorAddRoomBedCount;
    @Bind(R.id.floor_add_room_bed_list)
    WarpGridView floorAddRoomBedList;


    /**
     * Room id from the intent. When it is present it takes priority over the passed Room's id for
     * the detail request.
     */
    private String roomId;
    /**
     * Created in initViews. It keeps no copy of the data and renders bedList directly.
     */
    private GridVeiwAdapter bedAdapter;
    /**
     * Beds shown in the grid. Grid positions index straight into this list, which is why
     * onActivityResult and deleteRoomMember replace entries by position.
     */
    private List<BedList> bedList = new ArrayList<>();

    /**
     * Starts as the Room from the intent and is replaced by the detail response's roomBasic. Its
     * room type is what a member search receives as the sex filter.
     */
    private Room roomsBean;
    private RoomDetialBean roomDetialBean;//房间详情
    /**
     * Basic room record from the latest detail response, read by setViews.
     */
    private Room roomBasic;

    /**
     * Pending bed-to-student pairs collected from search results since the screen opened.
     * saveMember sends the whole list.
     */
    private List<BedStuBean> list = new ArrayList<>();//用于批量更新房间人员列表

    /**
     * Order matters here. Views are bound before initViews touches them, and initViews creates the
     * adapter before getRoomDetial, whose response calls notifyDataSetChanged on it. The intent's
     * roomId wins. Otherwise the passed Room's id is used, and with neither id no request is made
     * and only the intent's beds are shown.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hand_house_manage_room_detial_layout);
        ButterKnife.bind(this);
        roomId = getIntent().getStringExtra("roomId");
        roomsBean = (Room) getIntent().getSerializableExtra("item");
        // Emptying list before initViews means initViews hides the save text when the screen
        // opens.
        list.clear();
        initViews();

        if (!TextUtils.isEmpty(roomId)) {
            getRoomDetial(roomId);
        } else {
            if (roomsBean != null && !TextUtils.isEmpty(roomsBean.getId())) {
                getRoomDetial(roomsBean.getId());
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Renders what the intent supplied: the room number as the subtitle and the Room's beds, with
     * the count in parentheses. For example, three beds give "(3)". Both title-bar clicks are
     * routed to onClick.
     */
    private void initViews() {
        if (roomsBean != null && !TextUtils.isEmpty(roomsBean.getRoomNum())) {
            titleBottom.setText(roomsBean.getRoomNum());
        }
        handRoomDetialLayout.setVisibility(View.VISIBLE);
        if (list.size() > 0) {
            rightText.setVisibility(View.VISIBLE);
        } else {
            rightText.setVisibility(View.GONE);
        }
        rightText.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        bedList.clear();
        if (roomsBean != null && roomsBean.getBedList() != null && roomsBean.getBedList().size() > 0) {
            bedList.addAll(roomsBean.getBedList());
        }
        bedAdapter = new GridVeiwAdapter(this);
        floorAddRoomBedList.setAdapter(bedAdapter);
        floorAddRoomBedCount.setText("(" + bedList.size() + ")");

        // A bed counts as empty when the bed, its student or the student id is missing. An empty
        // bed opens the member search with the grid position, room type and bed under request code
        // 1001, which onActivityResult matches. An occupied bed goes through the permission check
        // instead of opening directly.
        floorAddRoomBedList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BedList bedListBean = (BedList) parent.getAdapter().getItem(position);
                if (bedListBean == null || bedListBean.getBedStudent() == null || TextUtils.isEmpty(bedListBean.getBedStudent().getStudentId())) {
                    Intent intent = new Intent(HandNewHouseManageRoomDetialActivity.this, SearchRoomMemberActivity.class);
                    intent.putExtra("position", position);
                    intent.putExtra("sex", roomsBean.getRoomType());
                    intent.putExtra("bedListBean", bedListBean);
                    startActivityForResult(intent, 1001);
                } else {
                    checkAllowManageStudent(bedListBean.getBedStudent().getStudentId());
                }


            }
        });
    }

    /**
     * Back closes the screen and discards any pending assignments. The save text posts them, and
     * when none are pending it only shows a prompt to add people first.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == leftButton) {
            finish();
        } else if (v == rightText) {
            if (list.size() > 0) {
                saveMember();
            } else {
                showCustomToast("请先添加人员");
            }
        }
    }

    /**
     * Applies the fetched detail: subtitle, last bed change, bed list, room type and area. It does
     * nothing while no detail has been loaded.
     */
    private void setViews() {
        if (roomDetialBean != null) {
            roomBasic = roomDetialBean.getRoomBasic();
            if (!TextUtils.isEmpty(roomBasic.getRoomNum())) {
                titleBottom.setText(roomBasic.getRoomNum());
            }
            // The change row appears only when an update time exists. The phone is filled in only
            // when it is non-empty, so it can be absent even while the row is shown.
            if (!TextUtils.isEmpty(roomBasic.getBedUpdateTime())) {
                if (!TextUtils.isEmpty(roomBasic.getBedUpdateUserPhone())) {
                    layoutChangePhone.setText(roomBasic.getBedUpdateUserPhone());
                }
                layoutChangeTime.setText(roomBasic.getBedUpdateTime());
                changeTimeLayout.setVisibility(View.VISIBLE);
            } else {
                changeTimeLayout.setVisibility(View.GONE);
            }
            // The server's beds fully replace those from the intent, and grid positions from now
            // on index this new content.
            bedList.clear();
            if (roomDetialBean.getBedList() != null) {
                bedList.addAll(roomDetialBean.getBedList());
            }
            bedAdapter.notifyDataSetChanged();

            // The room-type name is shown only when spaceType and type both equal 1; in every
            // other case the space-type name is shown. For example, spaceType 1 with type 2 shows
            // the space-type name. If the chosen name is empty, the label keeps its previous text.
            if (roomBasic.getSpaceType() == 1 && roomBasic.getType() == 1) {
                if (!TextUtils.isEmpty(roomBasic.getRoomTypeName())) {
                    roomType.setText(roomBasic.getRoomTypeName());
                }
            } else {
                if (!TextUtils.isEmpty(roomBasic.getSpaceTypeName())) {
                    roomType.setText(roomBasic.getSpaceTypeName());
                }
            }
            // The area is concatenated with the ㎡ unit exactly as the getter returns it, with no
            // formatting applied.
            roomArea.setText(roomBasic.getArea() + "㎡");

            floorAddRoomBedCount.setText("(" + bedList.size() + ")");

        }
    }

    /**
     * GETs the room detail with the current user id, token and room id. A code of 200 with a body
     * is parsed into roomDetialBean and refreshes the screen. Any other code shows "code :
     * message" when both fields exist, or a generic retry text otherwise. The progress indicator
     * is stopped after handling a reply, after a JSON parse error and on network failure.
     */
    private void getRoomDetial(String roomId) {
        if (TextUtils.isEmpty(roomId)) {
            showCustomToast("roomid为空");
        } else {
            showProcess();
            String mySendNoteUrl = "http://campus-server.example:8080/api/app/houseManage/getRoomDetailByRoomId";
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("roomId", roomId);

            HttpUtils http = HttpTools.getHttpUtils();
            http.send(HttpRequest.HttpMethod.GET,
                    mySendNoteUrl,
                    params,
                    new RequestCallBack<Object>() {
                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            try {
                                String result = responseInfo.result.toString();
                                JSONObject object = new JSONObject(result);
                                if (object != null && object.has("code") && object.optInt("code") == 200) {

                                    if (object.has("body")) {
                                        JSONObject body = object.getJSONObject("body");
                                        RoomDetialBean data = JSONBuilder.getBuilder().jsonToObject(body.toString(), RoomDetialBean.class);
                                        if (data != null) {
                                            roomDetialBean = data;
                                            // Replacing roomsBean means later member searches send
                                            // the room type from the server record rather than
                                            // from the intent.
                                            roomsBean = roomDetialBean.getRoomBasic();
                                            setViews();

                                        } else {
                                            showCustomToast("没有更多数据了");
                                        }
                                    } else {
                                        showCustomToast("没有更多数据了");
                                    }
                                } else {
                                    if (object != null && object.has("code") && object.has("message")) {
                                        showCustomToast(object.optInt("code") + " : " + object.optString("message"));
                                    } else {
                                        showCustomToast("发送失败，稍后请重试");
                                    }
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
    }


    /**
     * 批量更新房间人员列表
     */
    private void saveMember() {
        // Posts list as a JSON body, with the user id and token in the query string. Each element
        // carries a bed id and, when the search result had one, a student id. On code 200 the
        // screen closes. Any other code keeps the screen open with list unchanged, so the same
        // batch can be sent again.
        showProcess();
        String mySendNoteUrl = "http://campus-server.example:8080/api/app/houseManage/bedStudentList/create";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.setHeader("Content-Type", "application/json");
        try {
            // The array is serialised by the app's JSON builder and wrapped by hand in an object
            // under the key list. For example, two pending beds give {"list":[{...},{...}]}.
            params.setBodyEntity(new StringEntity("{\"list\":" + JSONBuilder.getBuilder().toJson(list) + "}"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.POST,
                mySendNoteUrl,
                params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            JSONObject object = new JSONObject(result);
                            if (object != null && object.has("code") && object.optInt("code") == 200) {
                                showCustomToast("更新成功");
                                finish();
                            } else {
                                if (object != null && object.has("code") && object.has("message")) {
                                    showCustomToast(object.optInt("code") + " : " + object.optString("message"));
                                } else {
                                    showCustomToast("发送失败，稍后请重试");
                                }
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


    //判断是否有权限查看该人员
    private void checkAllowManageStudent(final String studentId) {
        // Asks the role endpoint whether the current user may manage this student in the current
        // college. A body of true opens the student detail screen. A body of false, or a missing
        // body, shows a no-permission toast. Non-200 codes show the code and message. Any
        // exception while reading the reply is only logged, and no progress indicator is shown for
        // this request.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("id", studentId);

        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, "http://campus-server.example:8080/api/common/role/authManager", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    if (obj.getInt("code") == 200) {
                        boolean ifCan = obj.optBoolean("body", false);
                        if (ifCan) {
                            Intent intent = new Intent(context, StudentSimpleDetialActivity.class);
                            intent.putExtra("studentId", studentId);
                            startActivity(intent);

                        } else {
                            showCustomToast("抱歉，您暂时无权查看该人员信息");
                        }
                    } else {
                        showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

                showCustomToast("数据加载失败，请稍后重试");
            }
        });
    }


    /**
     * Empties one bed on the server and is called only after the user confirms the removal prompt.
     * A bed without an id is ignored and no request is sent. On code 200 the student is cleared
     * from the same BedList object, which is written back at its position and redrawn as empty.
     * Other codes end without a message, apart from stopping the progress indicator.
     */
    private void deleteRoomMember(final int position, final BedList item) {
        if (!TextUtils.isEmpty(item.getId())) {

            showProcess();
            String mySendNoteUrl = "http://campus-server.example:8080/api/app/houseManage/bed/empty";
            RequestParams params = HttpTools.getRequestParams();
            // The user id here comes from the logged-in user record, while the other requests in
            // this screen take it from the token info.
            params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("bedId", item.getId());

            HttpUtils http = HttpTools.getHttpUtils();
            http.send(HttpRequest.HttpMethod.POST,
                    mySendNoteUrl,
                    params,
                    new RequestCallBack<Object>() {
                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            try {
                                String result = responseInfo.result.toString();
                                JSONObject object = new JSONObject(result);
                                if (object.has("code") && object.optInt("code") == 200) {
                                    stopProcess();
                                    item.setBedStudent(null);
                                    bedList.set(position, item);
                                    bedAdapter.notifyDataSetChanged();
                                    showCustomToast("移除成功");
                                }
                                stopProcess();
                            } catch (JSONException e) {
                                stopProcess();
                                e.printStackTrace();
                            }
                            stopProcess();
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            stopProcess();
                            showCustomToast("删除失败");
                        }
                    });
        }
    }

    /**
     * Renders bedList as grid cells. It holds no data of its own, so getCount and getItem read the
     * activity's list as it currently is. getItem returns null only for an empty list, and in that
     * case getCount is 0, so no cell is requested.
     */
    class GridVeiwAdapter extends BaseAdapter {
        private Context context;

        public GridVeiwAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return bedList != null ? bedList.size() : 0;
        }

        @Override
        public BedList getItem(int position) {
            return bedList != null && bedList.size() > 0 ? bedList.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // The cell is inflated without a parent, so the layout params of the XML root are
                // not applied. The holder is bound once and kept as the view's tag for reuse.
                convertView = LayoutInflater.from(context).inflate(R.layout.hand_room_detial_item_gridview_item, null);
                ViewHolder holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            final BedList item = getItem(position);
            ViewHolder holder = (ViewHolder) convertView.getTag();

            // A bed is drawn as occupied when it is flagged in use or when it carries a student. A
            // bed flagged in use but with no student, or a student without a profile, still falls
            // back to the empty layout and the add prompt.
            if (item.getIfAlreadyUse() == 1 || item.getBedStudent() != null) {
                holder.roomDelete.setVisibility(View.VISIBLE);
                holder.roomEmptyLayout.setVisibility(View.GONE);
                holder.roomUserLayout.setVisibility(View.VISIBLE);
                BedStudent bean = item.getBedStudent();
                if (bean != null) {
                    final OrganStudentBean organStudentBean = bean.getOrganStudentBean();
                    if (organStudentBean != null) {
                        // Cells are recycled, so name, phone and student number are reset to empty
                        // when a value is missing. The photo, college, major and sex icon are only
                        // set when a value exists.
                        if (!TextUtils.isEmpty(organStudentBean.getImageUrl())) {
                            ImageLoader.getInstance().displayImage(organStudentBean.getImageUrl(), holder.roomUserIcon, App.getPortraitImageLoaderDisplayOpition());
                        }
                        if (!TextUtils.isEmpty(organStudentBean.getName())) {
                            holder.roomUserName.setText(organStudentBean.getName());
                        } else {
                            holder.roomUserName.setText("");
                        }
                        if (!TextUtils.isEmpty(organStudentBean.getTelephone())) {
                            holder.roomUserPhone.setText(organStudentBean.getTelephone());//电话号码
                        } else {
                            holder.roomUserPhone.setText("");
                        }
                        if (!TextUtils.isEmpty(organStudentBean.getStudentNo())) {
                            holder.roomUserNum.setText(organStudentBean.getStudentNo());//学号
                        } else {
                            holder.roomUserNum.setText("");
                        }
                        if (organStudentBean.getOrganization() != null && !TextUtils.isEmpty(organStudentBean.getOrganization().getName())) {
                            holder.roomUserCollege.setText(organStudentBean.getOrganization().getName());//学院
                        }
                        if (!TextUtils.isEmpty(organStudentBean.getProgram())) {
                            holder.roomUserMajor.setText(organStudentBean.getProgram());//专业
                        }
                        // Sex "1" shows the female icon and "0" the male icon. Any other value
                        // leaves the icon as it was.
                        if ("1".equals(organStudentBean.getSex())) {//性别
                            holder.roomUserSex.setImageResource(R.drawable.sexfemale);
                        } else if ("0".equals(organStudentBean.getSex())) {
                            holder.roomUserSex.setImageResource(R.drawable.sexmale);
                        }
                    } else {
                        holder.roomDelete.setVisibility(View.GONE);
                        holder.roomEmptyLayout.setVisibility(View.VISIBLE);
                        holder.roomUserLayout.setVisibility(View.GONE);
                        holder.roomItemGridviewTv.setText("添加住宿人员");
                    }

                    // The listener is attached whenever a student record exists. It asks for
                    // confirmation first, and only the second button, index 1, removes the member.
                    holder.roomDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String name = organStudentBean.getName();
                            if (TextUtils.isEmpty(name)) {
                                name = "";
                            }
                            new SuperAlertView("移除人员警告",
                                    "是否确认将[" + name + "]从床位移除？移除后将无法恢复！请谨慎操作！", null,
                                    new String[]{"取消", "移除该人员"}, null, context, SuperAlertView.Style.Alert, new OnItemClickListener() {
                                @Override
                                public void onItemClick(Object o, int pos) {
                                    switch (pos) {
                                        case 1:
                                            deleteRoomMember(position, item);
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            }).show();
                        }
                    });
                } else {
                    holder.roomDelete.setVisibility(View.GONE);
                    holder.roomEmptyLayout.setVisibility(View.VISIBLE);
                    holder.roomUserLayout.setVisibility(View.GONE);
                    holder.roomItemGridviewTv.setText("添加住宿人员");
                }
                // Builds the bed label from two codes. upAndDown 1 to 4 gives upper bunk, lower
                // bunk, single bed or combined bed. position 2 or 3 appends a space and "near
                // window" or "near door", while position 1 adds nothing. For example, upAndDown 2
                // with position 3 gives "下铺 靠门". When no code matches, name stays empty and the
                // label is left untouched.
                String name = "";
                if (item.getUpAndDown() == 1) {
                    name = "上铺";
                } else if (item.getUpAndDown() == 2) {
                    name = "下铺";
                } else if (item.getUpAndDown() == 3) {
                    name = "单床";
                } else if (item.getUpAndDown() == 4) {
                    name = "组合床";
                }
                if (item.getPosition() == 1) {
                    name = name + "";
                } else if (item.getPosition() == 2) {
                    name += " 靠窗";
                } else if (item.getPosition() == 3) {
                    name += " 靠门";
                }
                if (!TextUtils.isEmpty(name)) {
                    holder.roomUserUpDown.setText(name);
                }

            } else {
                holder.roomDelete.setVisibility(View.GONE);
                holder.roomEmptyLayout.setVisibility(View.VISIBLE);
                holder.roomUserLayout.setVisibility(View.GONE);
                holder.roomItemGridviewTv.setText("添加住宿人员");


                // The empty-bed branch builds the same label from the same codes, so any change to
                // the mapping has to be made in both places.
                String name = "";
                if (item.getUpAndDown() == 1) {
                    name = "上铺";
                } else if (item.getUpAndDown() == 2) {
                    name = "下铺";
                } else if (item.getUpAndDown() == 3) {
                    name = "单床";
                } else if (item.getUpAndDown() == 4) {
                    name = "组合床";
                }
                if (item.getPosition() == 1) {
                    name = name + "";
                } else if (item.getPosition() == 2) {
                    name = name + " 靠窗";
                } else if (item.getPosition() == 3) {
                    name = name + " 靠门";
                }
                if (!TextUtils.isEmpty(name)) {
                    holder.roomUserUpDown.setText(name);
                }
            }
            // The bed number is set for both occupied and empty beds, but only when it is
            // non-empty.
            if (!TextUtils.isEmpty(item.getBedNum())) {
                holder.roomTips.setText(item.getBedNum());
            }

            return convertView;
        }

        //使用ButterKnife对GridView的优化
        class ViewHolder {
            @Bind(R.id.room_item_gridview_img)
            ImageView roomItemGridviewImg;
            @Bind(R.id.room_item_gridview_tv)
            TextView roomItemGridviewTv;
            @Bind(R.id.room_empty_layout)
            RelativeLayout roomEmptyLayout;

            @Bind(R.id.room_user_icon)
            CircleImageView roomUserIcon;
            @Bind(R.id.room_user_icon_tip)
            TextView roomUserIconTip;
            @Bind(R.id.room_user_name)
            TextView roomUserName;
            @Bind(R.id.room_user_sex)
            ImageView roomUserSex;
            @Bind(R.id.room_user_num_img)
            ImageView roomUserNumImg;
            @Bind(R.id.room_user_num)
            TextView roomUserNum;
            @Bind(R.id.room_user_num_layout)
            LinearLayout roomUserNumLayout;
            @Bind(R.id.room_user_phone_img)
            ImageView roomUserPhoneImg;
            @Bind(R.id.room_user_phone)
            TextView roomUserPhone;
            @Bind(R.id.room_user_phone_layout)
            LinearLayout roomUserPhoneLayout;
            @Bind(R.id.room_user_college_img)
            ImageView roomUserCollegeImg;
            @Bind(R.id.room_user_college)
            TextView roomUserCollege;
            @Bind(R.id.room_user_college_layout)
            LinearLayout roomUserCollegeLayout;
            @Bind(R.id.room_user_major_img)
            ImageView roomUserMajorImg;
            @Bind(R.id.room_user_major)
            TextView roomUserMajor;
            @Bind(R.id.room_user_major_layout)
            LinearLayout roomUserMajorLayout;
            @Bind(R.id.room_user_up_down)
            TextView roomUserUpDown;//上铺下铺
            @Bind(R.id.room_user_layout)
            RelativeLayout roomUserLayout;

            @Bind(R.id.room_tips)
            TextView roomTips;

            @Bind(R.id.room_gv_layout)
            RelativeLayout roomGvLayout;
            @Bind(R.id.room_delete)
            ImageView roomDelete;

            /**
             * Binds all of the holder's fields from the cell's root view in one call, once per
             * inflated cell.
             */
            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }

        }
    }

    /**
     * Handles the member search result. Only request 1001 with result code 1002 is used, and both
     * the returned bed and its position must be present. The bed replaces the entry at that
     * position. A BedStuBean holding the bed id, plus the student profile id when there is one, is
     * appended to list for the next save, and the save text is then shown.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && resultCode == 1002) {
            BedList bean = (BedList) data.getSerializableExtra("bedListBean");
            int p = data.getIntExtra("position", -1);
            if (p > -1 && bean != null) {
                // The position is the one sent with the search request, so it indexes the grid as
                // it was then. For example, tapping the third cell sends 2, and the result
                // overwrites bedList entry 2.
                bedList.set(p, bean);
                BedStuBean bedStuBean = new BedStuBean();
                bedStuBean.setBedId(bean.getId());
                if (bean.getBedStudent() != null && bean.getBedStudent().getOrganStudentBean() != null && !TextUtils.isEmpty(bean.getBedStudent().getOrganStudentBean().getId())) {
                    bedStuBean.setStudentId(bean.getBedStudent().getOrganStudentBean().getId());
                }
                list.add(bedStuBean);
                bedAdapter.notifyDataSetChanged();
                //操作后显示保存按钮
                if (list.size() > 0) {
                    rightText.setVisibility(View.VISIBLE);
                } else {
                    rightText.setVisibility(View.GONE);
                }
            }

        }
    }
}
