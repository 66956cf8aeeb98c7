/*
 * Shows one room's details and its beds, and lets the user pick a bed to send back to the calling
 * screen. onCreate reads the room id from the intent. Each onResume attaches a fresh adapter over
 * the shared bedList and, if the id is non-empty, requests the room detail over HTTP. A successful
 * response is parsed into roomDetialBean, and setViews refills bedList in place, fills the header
 * texts and refreshes the grid. Tapping a bed cell puts that bed in the result intent with code
 * 1102 and finishes.
 */
package com.brabeno.app.activity.CollegeApartment.changeRoom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.areapremises.bean.RoomDetialBean;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.BedList;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.BedStudent;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.Room;
import com.brabeno.app.activity.CollegeApartment.util.OnClickEvent;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.view.WarpGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 房间的详情
 */

public class HandChangeRoomDetialActivity extends NormalActivity {
    /**
     * Header and grid views, filled by ButterKnife.bind(this) in onCreate; they stay null before
     * that call.
     */
    @Bind(com.brabeno.app.sxsfdx.R.id.left_button)
    ImageButton mLeftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView mTitleTxt;
    @Bind(R.id.title_bottom)
    TextView mTitleBottom;
    @Bind(R.id.floor_add_room_bed_count)
    TextView mFloorAddRoomBedCount;
    @Bind(R.id.room_area)
    TextView mRoomArea;
    @Bind(R.id.floor_add_room_bed_list)
    WarpGridView mFloorAddRoomBedList;

    /**
     * Taken from the "roomId" intent extra; when null or empty, no request is made.
     */
    private String roomId;
    /**
     * Shared by reference with the adapter. setViews clears and refills this same instance, so
     * reassigning it would leave the grid showing the old list.
     */
    private List<BedList> bedList = new ArrayList<>();
    /**
     * Last parsed response; it stays null until a request succeeds, and setViews does nothing
     * while it is null.
     */
    private RoomDetialBean roomDetialBean;
    private Room roomBasic;
    /**
     * Recreated by initViews on every onResume; setViews notifies whichever instance is current.
     */
    private GridVeiwAdapter bedAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must follow setContentView because the binder looks the views up in the layout
        // just set. The room id is read once here and reused by every onResume.
        setContentView(R.layout.hand_change_room_detial_layout);
        ButterKnife.bind(this);
        roomId = getIntent().getStringExtra("roomId");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // initViews runs before the request so that bedAdapter exists by the time setViews calls
        // notifyDataSetChanged. Because this is in onResume, the room is fetched again each time
        // the screen returns to the front.
        initViews();

        if (!TextUtils.isEmpty(roomId)) {
            getRoomDetial(roomId);
        }
    }

    private void initViews() {
        // The activity itself is the back button's listener; calling this again replaces the
        // grid's adapter with a new one over the same list.
        mLeftButton.setOnClickListener(this);
        bedAdapter = new GridVeiwAdapter(this, bedList);
        mFloorAddRoomBedList.setAdapter(bedAdapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The back button closes the screen without setting a result; every click still reaches
        // the parent's handler first.
        if (v == mLeftButton) {
            finish();
        }
    }


    private void setViews() {
        if (roomDetialBean != null) {
            roomBasic = roomDetialBean.getRoomBasic();
            // Clear then refill keeps the adapter's list reference valid. A null bed list from the
            // server leaves the grid empty and the count at "0个"; four beds show "4个".
            bedList.clear();
            if (roomDetialBean.getBedList() != null) {
                bedList.addAll(roomDetialBean.getBedList());
            }
            mFloorAddRoomBedCount.setText(bedList.size() + "个");
            bedAdapter.notifyDataSetChanged();


            // Header texts keep their previous values when roomBasic is null; the title falls back
            // to "房间详情" (room details) when the room number is empty.
            if (roomBasic != null) {
                if (!TextUtils.isEmpty(roomBasic.getRoomNum())) {
                    mTitleTxt.setText(roomBasic.getRoomNum());
                } else {
                    mTitleTxt.setText("房间详情");
                }

                // The area is followed by the square-metre sign, e.g. 20.5 shows "20.5㎡".
                mRoomArea.setText(roomBasic.getArea() + "㎡");


                // Joins premises name and floor with a hyphen. Premises "A" and floor "3" give
                // "A-3", floor alone gives "-3", premises alone gives "A", and neither leaves the
                // subtitle empty.
                String bottomName = "";

                if (!TextUtils.isEmpty(roomBasic.getPremisesName())) {
                    bottomName = roomBasic.getPremisesName();
                }

                if (!TextUtils.isEmpty(roomBasic.getFloorNum())) {
                    bottomName = bottomName + "-" + roomBasic.getFloorNum();
                }

                mTitleBottom.setText(bottomName);
            }
        }
    }


    /***
     *
     * 获取房间数据
     * @param roomid
     */
    private void getRoomDetial(String roomid) {
        // Shows a toast and returns early on an empty id. Once the progress indicator is shown
        // below, the callback paths stop it.
        if (TextUtils.isEmpty(roomid)) {
            showCustomToast("roomid为空");
            return;
        }
        showProcess();
        String mySendNoteUrl = "http://social.example:8080/api/app/houseManage/getRoomDetailByRoomId";
        RequestParams params = HttpTools.getRequestParams();
        // Sends the user id and token from AppConstants.TOKENINFO plus the room id. TOKENINFO is
        // dereferenced directly, so it must be set before this screen opens.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("roomId", roomid);
        HttpUtils http = HttpTools.getHttpUtils();
        // The request is a GET, and the callback receives either onSuccess with the response body
        // or onFailure.
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    JSONObject object = new JSONObject(result);
                    // Only code 200 with a body object counts as success. Any other code with a
                    // message is shown as "code : message", e.g. 401 with "expired" gives "401 :
                    // expired"; anything else gets a generic failure toast.
                    if (object != null && object.has("code") && object.optInt("code") == 200) {
                        if (object.has("body")) {
                            JSONObject body = object.getJSONObject("body");
                            // JSONBuilder maps the body to RoomDetialBean; a null result is
                            // handled like a missing body.
                            RoomDetialBean data = JSONBuilder.getBuilder().jsonToObject(body.toString(), RoomDetialBean.class);
                            if (data != null) {

                                // The field is set before setViews because setViews reads it
                                // rather than taking a parameter.
                                roomDetialBean = data;
                                setViews();
                            } else {
                                showCustomToast("没有更多数据了");
                            }
                        } else {
                            showCustomToast("没有更多数据了");
                        }
                    } else if (object != null && object.has("code") && object.has("message")) {
                        showCustomToast(object.optInt("code") + " : " + object.optString("message"));
                    } else {
                        showCustomToast("发送失败，稍后请重试");
                    }

                    stopProcess();

                } catch (JSONException e) {
                    // A malformed response only hides the indicator and logs the trace; no toast
                    // is shown and the previous data stays on screen.
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network failure hides the indicator and shows a fixed toast; the grid keeps
                // whatever it last showed.
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }


    /***
     * 床位列表
     */
    class GridVeiwAdapter extends BaseAdapter {

        private Context context;
        /**
         * The same list instance the activity refills; the adapter never copies it.
         */
        private List<BedList> bedListBeen;

        public GridVeiwAdapter(Context context, List<BedList> bedListBeen) {
            this.context = context;
            this.bedListBeen = bedListBeen;
        }


        @Override
        public int getCount() {
            // A null list counts as zero cells.
            return bedListBeen != null ? bedListBeen.size() : 0;
        }

        @Override
        public BedList getItem(int position) {

            // Returns null for a null or empty list; otherwise get is called directly, so the
            // position must be below the list size.
            return bedListBeen != null && bedListBeen.size() > 0 ? bedListBeen.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder viewHolder;
            // A cell is inflated and its holder bound only when no recycled view is passed in;
            // otherwise the holder kept in the tag is reused, so the tag must always hold a
            // ViewHolder.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.room_detial_item_gridview_item, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            }


            final BedList item = getItem(position);
            viewHolder = (ViewHolder) convertView.getTag();
            if (item != null) {
                // Exactly 1 selects the occupant layout; every other value, including 0, takes the
                // empty-bed branch.
                if (item.getIfAlreadyUse() == 1) {
                    //该床位被使用，显示用户的基本信息

                    viewHolder.roomEmptyLayout.setVisibility(View.GONE);
                    viewHolder.roomUserLayout.setVisibility(View.VISIBLE);


                    BedStudent bean = item.getBedStudent();
                    if (bean != null) {

                        OrganStudentBean organStudentBean = bean.getOrganStudentBean();
                        if (organStudentBean != null) {
                            if (!TextUtils.isEmpty(organStudentBean.getImageUrl())) {
                                // The portrait loads through the shared image loader with the
                                // app's portrait display options, and only when the URL is
                                // non-empty.
                                ImageLoader.getInstance().displayImage(organStudentBean.getImageUrl(), viewHolder.roomUserIcon, App.getPortraitImageLoaderDisplayOpition());
                            }
                            if (!TextUtils.isEmpty(organStudentBean.getName())) {
                                //姓名
                                viewHolder.roomUserName.setText(organStudentBean.getName());
                            }
                            if (!TextUtils.isEmpty(organStudentBean.getTelephone())) {
                                //电话
                                viewHolder.roomUserPhone.setText(organStudentBean.getTelephone());
                            }
                            if (!TextUtils.isEmpty(organStudentBean.getStudentNo())) {
                                //学号
                                viewHolder.roomUserNum.setText(organStudentBean.getStudentNo());
                            }

                            if (organStudentBean.getOrganization() != null && !TextUtils.isEmpty(organStudentBean.getOrganization().getName())) {
                                //学院
                                viewHolder.roomUserCollege.setText(organStudentBean.getOrganization().getName());
                            }
                            if (!TextUtils.isEmpty(organStudentBean.getProgram())) {
                                //专业
                                viewHolder.roomUserMajor.setText(organStudentBean.getProgram());
                            }

                            // Sex code "1" selects the female icon and "0" the male icon. Any
                            // other value, including null, leaves the icon unchanged, since equals
                            // is called on the constant.
                            if ("1".equals(organStudentBean.getSex())) {
                                viewHolder.roomUserSex.setImageResource(R.drawable.sexfemale);
                            } else if ("0".equals(organStudentBean.getSex())) {
                                viewHolder.roomUserSex.setImageResource(R.drawable.sexmale);
                            }
                        }

                    }


                    // upAndDown 1 to 4 choose upper bunk, lower bunk, single bed or combined bed,
                    // and position 2 or 3 appends by-window or by-door. For example, upAndDown 2
                    // with position 2 gives "下铺 靠窗", while position 1 adds nothing.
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
                        name = "" + name;
                    } else if (item.getPosition() == 2) {
                        name += " 靠窗";
                    } else if (item.getPosition() == 3) {
                        name += " 靠门";
                    }
                    // Codes outside both ranges give an empty label, and the text view is then
                    // left as it was. Position 3 with an unknown type still yields " 靠门", which is
                    // set.
                    if (!TextUtils.isEmpty(name)) {
                        viewHolder.roomUserUpDown.setText(name);
                    }
                } else {
                    viewHolder.roomEmptyLayout.setVisibility(View.VISIBLE);
                    viewHolder.roomUserLayout.setVisibility(View.GONE);

                    // Same label rules as the occupied branch, written to the empty-bed label
                    // instead.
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
                        name = "" + name;
                    } else if (item.getPosition() == 2) {
                        name += " 靠窗";
                    } else if (item.getPosition() == 3) {
                        name += " 靠门";
                    }
                    if (!TextUtils.isEmpty(name)) {
                        viewHolder.roomItemGridviewTv.setText(name);
                    }
                }

                if (!TextUtils.isEmpty(item.getBedNum())) {
                    // The bed number is shown in both states and left unchanged when empty.
                    viewHolder.roomTips.setText(item.getBedNum());
                }
                // The tapped bed is captured through the final item. It travels as the "bed"
                // extra, so BedList must be Serializable or Parcelable for putExtra to accept it,
                // and the caller receives it with result code 1102 before this screen finishes.
                convertView.setOnClickListener(new OnClickEvent() {
                    @Override
                    public void singleClick(View v) {
                        //点击
                        Intent intent = new Intent();
                        intent.putExtra("bed", item);
                        setResult(1102, intent);
                        finish();
                    }
                });

            }
            return convertView;
        }


         /**
          * Holds one cell's views so getView does not search for them again; the constructor binds
          * every annotated field against the inflated cell.
          */
         class ViewHolder {


            @Bind(R.id.room_item_gridview_img)
            ImageView roomItemGridviewImg;
            @Bind(R.id.room_item_gridview_tv)
            TextView roomItemGridviewTv;
            @Bind(R.id.room_empty_layout)
            RelativeLayout roomEmptyLayout;
            @Bind(R.id.room_user_icon)
            ImageView roomUserIcon;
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
            TextView roomUserUpDown;
            @Bind(R.id.room_user_layout)
            RelativeLayout roomUserLayout;
            @Bind(R.id.room_tips)
            TextView roomTips;
            @Bind(R.id.room_gv_layout)
            RelativeLayout roomGvLayout;

             ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }


}
