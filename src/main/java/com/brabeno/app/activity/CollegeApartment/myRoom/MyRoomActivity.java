/*
 * Shows the current user's dormitory: their own bed and contact details, water and electricity
 * readings, roommates, fixed assets and purchased goods. onCreate inflates the layout, binds the
 * views, builds three adapters and then fetches the room detail with a GET request. The callback
 * parses the JSON body into myRoomDetial and calls setViews. setViews copies parts of that detail
 * into the activity-owned lists bedList, fixedAssetsList and goodsOrderList, which the inner
 * adapters read directly, and notifies the adapters. It also stores the meter numbers that the
 * query click passes on to the usage detail screen.
 */
package com.brabeno.app.activity.CollegeApartment.myRoom;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.areapremises.bean.FixedAssets;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.BedList;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.NenghaoDetialBean;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.Room;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.HouseManageNengHaoDetial;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.StudentDetialActivity;
import com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline.bean.GoodsOrderDetail;
import com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline.bean.RoomGoodsOrder;
import com.brabeno.app.activity.CollegeApartment.myRoom.bean.MyRoomDetial;
import com.brabeno.app.activity.CollegeApartment.selectGoodsforRoom.SelectRoomShowGoodsDetialActivity;
import com.brabeno.app.activity.CollegeApartment.util.NumUtil;
import com.brabeno.app.activity.CollegeApartment.util.OnClickEvent;
import com.brabeno.app.activity.CollegeApartment.view.FullyLinearLayoutManager;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.UserInfoActivity;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.view.WarpGridView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyRoomActivity extends NormalActivity {



    @Bind(com.brabeno.app.sxsfdx.R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.room_user_icon)
    CircleImageView roomUserIcon;
    @Bind(R.id.room_user_name)
    TextView roomUserName;
    @Bind(R.id.room_num)
    TextView roomNum;
    @Bind(R.id.room_user_phone)
    TextView roomUserPhone;
    @Bind(R.id.room_user_address)
    TextView roomUserAddress;
    @Bind(R.id.room_use_water)
    TextView roomUseWater;
    @Bind(R.id.room_use_elctric)
    TextView roomUseElctric;
    /**
     * Filled from the water meter entry's chargeFee; the electric remainder goes to
     * roomBalanceEcltric instead.
     */
    @Bind(R.id.room_balance)
    TextView roomBalance;
    @Bind(R.id.room_balance_ecltric)
    TextView roomBalanceEcltric;
    @Bind(R.id.room_use_query)
    TextView roomUseQuery;//查询
    @Bind(R.id.grid_view_user)
    WarpGridView gridViewUser;//成员
    @Bind(R.id.goods_count)
    TextView goodsCount;
    @Bind(R.id.recycler_view_goods)
    RecyclerView recyclerViewGoods;
    @Bind(R.id.nenghao_layout)
    LinearLayout nenghaoLayout;//能耗
    @Bind(R.id.mail_layout)
    LinearLayout mailLayout;
    @Bind(R.id.assets_layout)
    LinearLayout assetsLayout;
    @Bind(R.id.ruxue_layout)
    LinearLayout ruxueLayout;
    @Bind(R.id.room_thing_layout)
    LinearLayout roomThingLayout;//有房间
    @Bind(R.id.no_room_thing_layout)
    TextView noRoomThingLayout;//没有房间
    @Bind(R.id.room_user_room_num)
    TextView roomUserRoomNum;//房间床位
    @Bind(R.id.goods_total_money)
    TextView goodsTotalMoney;//合计金额
    @Bind(R.id.recycler_room_goods)
    RecyclerView recyclerRoomGoods;//货物订单列表
    @Bind(R.id.goods_layout)
    LinearLayout goodsLayout;//货物布局



    /**
     * Null until the first successful response with a body; the portrait and name cases in onClick
     * check it for null before use.
     */
    private MyRoomDetial myRoomDetial;
    /**
     * Set from the matching meter entry in setViews and handed to the usage detail screen by the
     * query click; stays empty when the detail has no such meter.
     */
    private String ElecDevNum = "";//电表
    private String WaterDevNum = "";//水表
    /**
     * These three lists are owned by the activity and read by the adapters by reference, so
     * setViews clears and refills them rather than assigning new lists.
     */
    private List<BedList> bedList = new ArrayList<>();//床
    private List<FixedAssets> fixedAssetsList = new ArrayList<>();//资产
    private List<GoodsOrderDetail> goodsOrderList = new ArrayList<>();//采购
    private MailAdapter mailAdapter;
    private MyRecycleAdapter myRecycleAdapter;
    private GoodsOrderAdapter goodsOrderAdapter;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must precede ButterKnife.bind, and bind must precede initViews, because
        // initViews uses the bound views; the adapters must exist before the request callback
        // calls setViews, which notifies them.
        setContentView(R.layout.my_room_layout);
        ButterKnife.bind(this);
        initViews();
        getOrgData();
    }

    /**
     * Attaches each adapter once, while its list is still empty; data arrives later only through
     * notifyDataSetChanged in setViews.
     */
    private void initViews() {
        mailAdapter = new MailAdapter();
        gridViewUser.setAdapter(mailAdapter);//宿舍成员
        recyclerViewGoods.setLayoutManager(new FullyLinearLayoutManager(this));
        myRecycleAdapter = new MyRecycleAdapter();
        recyclerViewGoods.setAdapter(myRecycleAdapter);//物品

        recyclerRoomGoods.setLayoutManager(new FullyLinearLayoutManager(this));
        goodsOrderAdapter = new GoodsOrderAdapter();
        recyclerRoomGoods.setAdapter(goodsOrderAdapter);//采购
    }


    private void setViews() {


        // A loaded detail with a non-empty name counts as having a room; anything else, including
        // a null detail, shows only the no-room text.
        if (null != myRoomDetial && !TextUtils.isEmpty(myRoomDetial.getName())) {//有数据,有房间


            noRoomThingLayout.setVisibility(View.GONE);
            roomThingLayout.setVisibility(View.VISIBLE);
            ruxueLayout.setVisibility(View.VISIBLE);

            List<NenghaoDetialBean> nenghaoDetialBeanList = myRoomDetial.getDevInfoList();
            List<FixedAssets> fixedAssetses = myRoomDetial.getFixedAssetsList();
            // Cleared first so that a repeated setViews does not append the same details a second
            // time.
            goodsOrderList.clear();
            List<RoomGoodsOrder> goodsOrderList0 = myRoomDetial.getGoodsOrderList();

            // Flattens every order's detail list into one list; for example, orders with 2 and 3
            // details give 5 rows, and an order with a null or empty detail list adds nothing.
            if (goodsOrderList0 != null && goodsOrderList0.size() > 0) {
                for (RoomGoodsOrder go : goodsOrderList0) {
                    if (go.getGoodsOrderDetailList() != null && go.getGoodsOrderDetailList().size() > 0) {
                        goodsOrderList.addAll(go.getGoodsOrderDetailList());
                    }
                }
            }
            List<BedList> beds = myRoomDetial.getBedList();


            // Each text is only overwritten when the new value is non-empty, so an empty value
            // leaves whatever the view showed before.
            if (!TextUtils.isEmpty(myRoomDetial.getName())) {
                roomUserName.setText(myRoomDetial.getName());
            }
            if (!TextUtils.isEmpty(myRoomDetial.getPhone())) {
                roomUserPhone.setText(myRoomDetial.getPhone());
            }
            if (!TextUtils.isEmpty(myRoomDetial.getAddress())) {
                roomUserAddress.setText(myRoomDetial.getAddress());
            }
            if (!TextUtils.isEmpty(myRoomDetial.getRoomNum())) {
                roomNum.setText(myRoomDetial.getRoomNum());
            }
            // Maps upAndDown 1 to 4 to a bed-type label, and any other value leaves the label
            // empty; for example, bedNum "302" with upAndDown 2 shows "302" followed by the
            // lower-bunk label.
            String name = "";
            if (myRoomDetial.getUpAndDown() == 1) {
                name = "上铺";
            } else if (myRoomDetial.getUpAndDown() == 2) {
                name = "下铺";
            } else if (myRoomDetial.getUpAndDown() == 3) {
                name = "单床";
            } else if (myRoomDetial.getUpAndDown() == 4) {
                name = "组合床";
            }

            if (!TextUtils.isEmpty(myRoomDetial.getBedNum())) {
                roomUserRoomNum.setText(myRoomDetial.getBedNum() + name);
            } else {
                roomUserRoomNum.setText(name);
            }
            if (!TextUtils.isEmpty(myRoomDetial.getSmallPortrait())) {
                ImageLoader.getInstance().displayImage(myRoomDetial.getSmallPortrait(), roomUserIcon, App.getPortraitImageLoaderDisplayOpition());
            }


            // Entries are matched on their deviceType text; if several entries share a type, the
            // last one's values and device number win.
            if (nenghaoDetialBeanList != null && nenghaoDetialBeanList.size() > 0) {
                nenghaoLayout.setVisibility(View.VISIBLE);
                for (NenghaoDetialBean bean : nenghaoDetialBeanList) {
                    if (bean != null && !TextUtils.isEmpty(bean.getDeviceType()) && "水表".equals(bean.getDeviceType())) {
                        WaterDevNum = bean.getDeviceNum();
                        // A zero usage is written as a literal 0 with the unit rather than through
                        // number formatting; usage 12.5 gives "12.5m³".
                        if (bean.getUsage() != 0) {
                            roomUseWater.setText(bean.getUsage() + "m³");
                        } else {
                            roomUseWater.setText("0m³");
                        }
                        // Only a negative fee changes the balance color, to an opaque ARGB value;
                        // the text is the fee followed by the yuan unit in every case.
                        if (bean.getChargeFee() < 0) {
                            roomBalance.setTextColor(0xffff8b78);
                        }
                        roomBalance.setText(bean.getChargeFee() + "元");
                    } else if (bean != null && !TextUtils.isEmpty(bean.getDeviceType()) && "电表".equals(bean.getDeviceType())) {
                        ElecDevNum = bean.getDeviceNum();
                        if (bean.getUsage() != 0) {
                            roomUseElctric.setText(bean.getUsage() + "KWH");
                        } else {
                            roomUseElctric.setText("0KWH");
                        }
                        if (bean.getRemainderAmount() != 0) {
                            roomBalanceEcltric.setText(bean.getRemainderAmount() + "KWH");
                        } else {
                            roomBalanceEcltric.setText("0KWH");
                        }
                    }
                }
            } else {
                nenghaoLayout.setVisibility(View.GONE);
            }

            // The goods section appears only when the flattened list has rows; the total shown
            // comes from the detail's totalMoney, not from adding up the rows.
            if (goodsOrderList != null && goodsOrderList.size() > 0) {
                goodsLayout.setVisibility(View.VISIBLE);
                goodsTotalMoney.setText("(合计:" + NumUtil.getDouble(myRoomDetial.getTotalMoney(), 100) + "元)");
                goodsOrderAdapter.notifyDataSetChanged();
            } else {
                goodsLayout.setVisibility(View.GONE);
            }
            // Unlike goods, a non-null but empty assets list still shows its section, just with no
            // rows.
            if (fixedAssetses != null) {
                assetsLayout.setVisibility(View.VISIBLE);
                fixedAssetsList.clear();
                fixedAssetsList.addAll(fixedAssetses);
                myRecycleAdapter.notifyDataSetChanged();
            } else {
                assetsLayout.setVisibility(View.GONE);
            }
            // Same rule for beds: any non-null list, even an empty one, shows the member grid.
            if (beds != null ) {

                mailLayout.setVisibility(View.VISIBLE);
                bedList.clear();
                bedList.addAll(beds);
                mailAdapter.notifyDataSetChanged();
            } else {
                mailLayout.setVisibility(View.GONE);
            }


        }  else {

            // The no-room branch only toggles visibility; lists and texts from an earlier load are
            // left as they were.
            ruxueLayout.setVisibility(View.GONE);
            noRoomThingLayout.setVisibility(View.VISIBLE);
            roomThingLayout.setVisibility(View.GONE);

        }
    }


    /**
     * Receives taps from the binder for these four ids, and the switch compares against the same
     * ids.
     */
    @OnClick({com.brabeno.app.sxsfdx.R.id.left_button, R.id.room_user_icon, R.id.room_user_name, R.id.room_use_query})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {//返回键
            case com.brabeno.app.sxsfdx.R.id.left_button:
                finish();
                break;
            case R.id.room_user_icon://姓名/头像
                // The portrait and the name open the same student detail screen, and only once a
                // detail with a student id has loaded.
                if (null != myRoomDetial && !TextUtils.isEmpty(myRoomDetial.getStudentId())) {
                    Intent intent = new Intent(this, StudentDetialActivity.class);
                    intent.putExtra("studentId", myRoomDetial.getStudentId());
                    startActivity(intent);
                }


                break;
            case R.id.room_user_name:
                if (null != myRoomDetial && !TextUtils.isEmpty(myRoomDetial.getStudentId())) {
                    Intent intent = new Intent(this, StudentDetialActivity.class);
                    intent.putExtra("studentId", myRoomDetial.getStudentId());
                    startActivity(intent);
                }


                break;
            case R.id.room_use_query://查询
                // Builds a Room carrying the room id and number plus the two meter numbers
                // gathered in setViews; empty meter numbers are passed on as they are.
                Room roomsBean=new Room();
                roomsBean.setId(myRoomDetial.getRoomId());
                roomsBean.setRoomNum(myRoomDetial.getRoomNum());
                roomsBean.setElectricity(ElecDevNum);
                roomsBean.setWater(WaterDevNum);
                startActivity(new Intent(this, HouseManageNengHaoDetial.class).putExtra("roomsBean", roomsBean));
                break;
        }
    }


    /**
     * 获取我的宿舍数据
     */
    private void getOrgData() {
        // The progress shown here is dismissed by stopProcess in the success path, in the JSON
        // error handler and in onFailure.
        showProcess();
        String mySendNoteUrl = "http://social.example:8080/api/app/myRoom/getMyRoomDetailByUserId";
        // collegeId, tokenId and userId are read from global state in AppConstants at the moment
        // of the request.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());

        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            // A reply that is not JSON lands in the JSONException handler; a
                            // parsed reply updates the screen only when its code is 200, and
                            // otherwise the views stay as they were and only the progress
                            // indicator stops.
                            JSONObject object = new JSONObject(result);
                            //返回数据成功
                            if (object!=null&&object.has("code")&& object.optInt("code") == 200) {
                                // A code-200 reply without a body shows a no-more-data toast
                                // instead of touching the views.
                                if (object.has("body")){
                                    JSONObject body=object.getJSONObject("body");
                                    // The body is turned back into text and mapped onto
                                    // MyRoomDetial, replacing any earlier detail before setViews
                                    // reads it.
                                    myRoomDetial= JSONBuilder.getBuilder().jsonToObject(body.toString(), MyRoomDetial.class);
                                    setViews();


                                }else {
                                    showCustomToast("没有更多数据了");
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

    //成员
    class MailAdapter extends BaseAdapter {
        /**
         * Filled by ButterKnife in the constructor; one holder is stored as the tag of each
         * inflated cell.
         */
        class MailViewHolder {
            @Bind(R.id.user_icon)
            CircleImageView userIcon;
            @Bind(R.id.user_zhiwei)
            TextView userZhiwei;
            @Bind(R.id.user_name)
            TextView userName;
            @Bind(R.id.user_bed_num)
            TextView userBedNum;
            @Bind(R.id.user_phone)
            TextView userPhone;
            @Bind(R.id.item_user)
            LinearLayout itemUser;
            @Bind(R.id.item_no_user_bed)
            TextView itemNoUserBed;
            @Bind(R.id.item_no_user)
            LinearLayout itemNoUser;

            MailViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

        @Override
        public int getCount() {
            // Counts every entry of bedList, including null entries, which render as the empty-bed
            // panel.
            return bedList.size();
        }

        @Override
        public BedList getItem(int position) {
            return bedList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position itself serves as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Cells are recycled: only a newly inflated cell gets a holder, and a reused cell
            // already carries its holder as its tag.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.my_room_mail_item, parent, false);

                convertView.setTag(new MailViewHolder(convertView));
            }
            MailViewHolder holder = (MailViewHolder) convertView.getTag();
            final BedList bed = getItem(position);
            if (bed != null) {
                // The occupied panel is shown first and swapped back below when the bed has no
                // student, so a recycled cell never keeps the previous row's panel.
                holder.itemUser.setVisibility(View.VISIBLE);
                holder.itemNoUser.setVisibility(View.GONE);
                // A bed counts as occupied only when both the bed student and its organ student
                // bean are present.
                if (bed.getBedStudent() != null && bed.getBedStudent().getOrganStudentBean() != null) {
                    final OrganStudentBean organStudentBean = bed.getBedStudent().getOrganStudentBean();
                    if (!TextUtils.isEmpty(organStudentBean.getImageUrl())) {
                        ImageLoader.getInstance().displayImage(organStudentBean.getImageUrl(), holder.userIcon, App.getPortraitImageLoaderDisplayOpition());
                    } else {
                        // Falls back to a fixed drawable URI, so a recycled cell does not keep a
                        // previous roommate's picture.
                        ImageLoader.getInstance().displayImage("drawable://2130838301", holder.userIcon);
                    }

                    if (!TextUtils.isEmpty(organStudentBean.getName())) {
                        holder.userName.setText(organStudentBean.getName());
                    } else {
                        holder.userName.setText("");
                    }
                    if (!TextUtils.isEmpty(bed.getBedNum())) {
                        holder.userBedNum.setText(bed.getBedNum() + "床");
                    } else {
                        holder.userBedNum.setText("");
                    }
                    if (!TextUtils.isEmpty(organStudentBean.getTelephone())) {
                        // The number is shown underlined in blue through an HTML snippet; tapping
                        // it opens a confirm dialog, and confirming places the call directly with
                        // ACTION_CALL, which needs the call-phone permission.
                        String content = "<u><font color=#5599E5>" + organStudentBean.getTelephone() + "</font></u>";
                        holder.userPhone.setText(Html.fromHtml(content));
                        holder.userPhone.setOnClickListener(new OnClickEvent() {
                            @Override
                            public void singleClick(View v) {
                                SimpleSureDialog(MyRoomActivity.this, "是否确认拨打", organStudentBean.getTelephone(), new OnDialogClick() {
                                    @Override
                                    public void onClick(String msg) {
                                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + organStudentBean.getTelephone()));
                                        startActivity(intent);
                                    }
                                });
                            }
                        });

                    }

                    holder.userIcon.setOnClickListener(new OnClickEvent() {
                        @Override
                        public void singleClick(View v) {
                            // A roommate without a user id cannot open a profile and gets a toast
                            // instead.
                            if (!TextUtils.isEmpty(organStudentBean.getUserId())) {
                                Intent intent = new Intent(context, UserInfoActivity.class);
                                intent.putExtra("userId", organStudentBean.getUserId());
                                context.startActivity(intent);
                            } else {
                                showCustomToast("Ta还不是优圈用户哦，赶快邀请他来优圈体验吧~");
                            }
                        }
                    });
                } else {
                    // Empty bed: bedNum "4" shows "4号空床"; with an empty bedNum the label keeps its
                    // previous text.
                    holder.itemNoUser.setVisibility(View.VISIBLE);
                    holder.itemUser.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(bed.getBedNum())) {
                        holder.itemNoUserBed.setText(bed.getBedNum() + "号空床");
                    }
                }
            } else {
                // A null bed entry shows the empty panel without setting any bed label.
                holder.itemNoUser.setVisibility(View.VISIBLE);
                holder.itemUser.setVisibility(View.GONE);

            }


            return convertView;
        }
    }


    //物品
    class MyRecycleHolder extends RecyclerView.ViewHolder {
        public TextView itemName;
        public TextView itemCount;
        public TextView itemPrice;

        public MyRecycleHolder(View itemView) {
            super(itemView);

            itemName = (TextView) itemView.findViewById(R.id.item_name);
            itemCount = (TextView) itemView.findViewById(R.id.item_count);
            itemPrice = (TextView) itemView.findViewById(R.id.item_price);
        }
    }

    class MyRecycleAdapter extends RecyclerView.Adapter<MyRecycleHolder> {

        @Override
        public MyRecycleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View convertView = getLayoutInflater().inflate(R.layout.my_room_goods_item, parent, false);
            return new MyRecycleHolder(convertView);
        }

        @Override
        public void onBindViewHolder(MyRecycleHolder holder, int position) {
            // Rows map one-to-one onto fixedAssetsList; count 2 and price 35.5 show "X2" and
            // "35.5元", and a null item leaves the recycled row's old texts.
            FixedAssets item = fixedAssetsList.get(position);
            if (item != null) {
                if (!TextUtils.isEmpty(item.getName())) {
                    holder.itemName.setText(item.getName());
                }
                holder.itemCount.setText("X" + item.getCount());
                holder.itemPrice.setText(item.getPrice() + "元");
            }

        }

        @Override
        public int getItemCount() {
            return fixedAssetsList.size();
        }
    }

    //商品

    class GoodsOrderHolder extends RecyclerView.ViewHolder {
        TextView itemPosition;
        TextView itemName;
        TextView itemChildCount;
        TextView itemFee;


        public GoodsOrderHolder(View itemView) {
            super(itemView);

            itemPosition = (TextView) itemView.findViewById(R.id.item_position);
            itemName = (TextView) itemView.findViewById(R.id.item_name);
            itemChildCount = (TextView) itemView.findViewById(R.id.item_child_count);
            itemFee = (TextView) itemView.findViewById(R.id.item_fee);

        }
    }


    public class GoodsOrderAdapter extends RecyclerView.Adapter<GoodsOrderHolder> {

        @Override
        public GoodsOrderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View convertView = getLayoutInflater().inflate(R.layout.select_room_on_line_goods_item, parent, false);
            return new GoodsOrderHolder(convertView);
        }

        @Override
        public void onBindViewHolder(GoodsOrderHolder holder, int position) {

            final GoodsOrderDetail item = goodsOrderList.get(position);//资产订单详情
            if (item != null) {
                // Numbering is 1-based, so the first row reads "1".
                holder.itemPosition.setText((position + 1) + "");

                if (!TextUtils.isEmpty(item.getGoodsName())) {
                    holder.itemName.setText(item.getGoodsName());
                } else {
                    holder.itemName.setText("");
                }
                if (!TextUtils.isEmpty(item.getStandardName())) {
                    // Shows the standard name, an X, two spaces and the count; "Large" with count
                    // 2 gives "LargeX  2".
                    holder.itemChildCount.setText(item.getStandardName() + "X" + "  " + item.getCount());
                } else {
                    holder.itemChildCount.setText(item.getStandardName() + "X" + "  " + item.getCount());
                }

                holder.itemFee.setText(item.getUnitPrice() + "元");

                holder.itemName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The goods detail screen opens only for items with a standard id, and
                        // type 3 is passed along as is.
                        if (!TextUtils.isEmpty(item.getStandardId())) {
                            startActivity(new Intent(MyRoomActivity.this, SelectRoomShowGoodsDetialActivity.class).putExtra("standardId", item.getStandardId()).putExtra("type", 3));
                        }
                    }
                });

            }
        }

        @Override
        public int getItemCount() {
            // The row count follows the flattened goodsOrderList that setViews rebuilt.
            return goodsOrderList.size();
        }
    }
}
