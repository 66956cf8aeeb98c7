/*
 * Shows the full detail of one room: its basic data, its beds with their students, and its fixed
 * assets. onCreate binds the views and reads either a Room or a room id from the intent. Every
 * onResume rebuilds the adapters and listeners and calls getRoomDetial, whose GET response is
 * parsed into roomDetialBean and handed to setViews. setViews refills in place the two lists the
 * adapters share and writes the room fields into the views, so the screen reloads each time it
 * comes back to the front. Clicks open the energy, edit and gallery pages with the loaded data,
 * and both the left button and the back key notify the observer manager before leaving.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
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
import com.brabeno.app.activity.Administrator.areapremises.bean.FixedAssets;
import com.brabeno.app.activity.Administrator.areapremises.bean.RoomDetialBean;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.BedList;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.BedStudent;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.NenghaoDetialBean;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.Room;
import com.brabeno.app.activity.CollegeApartment.view.ObserverManager;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.view.NoScrollListView;
import com.brabeno.app.view.WarpGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  房间详情
 */

public class HouseManageRoomDetialActivity extends NormalActivity{
    /**
     * The views below are filled by ButterKnife.bind(this) in onCreate. They are package-private
     * so the binder in this package can assign them, and ids from two other R classes are written
     * out in full.
     */
    @Bind(com.brabeno.app.sxsfdx.R.id.left_button)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.room_detial_basic_title)
    TextView roomDetialBasicTitle;//房间基本信息
    @Bind(R.id.room_detial_basic_icon)
    ImageView roomDetialBasicIcon;//房间基本信息-图标
    @Bind(R.id.room_detial_basic_name)
    TextView roomDetialBasicName;//房间基本信息-名字
    @Bind(R.id.room_detial_basic_code)
    TextView roomDetialBasicCode;//房间基本信息-code
    @Bind(R.id.room_detial_num)
    TextView roomDetialNum;//房间号
    @Bind(R.id.room_detial_type)
    TextView roomDetialType;//房间类型
    @Bind(R.id.room_detial_w_and_h)
    TextView roomDetialWAndH;//长宽比
    @Bind(R.id.room_detial_area)
    TextView roomDetialArea;//面积
    @Bind(R.id.room_detial_electric_num)
    TextView roomDetialElectricNum;//电表号
    @Bind(R.id.room_detial_water_num)
    TextView roomDetialWaterNum;//水表号
    @Bind(R.id.room_detial_nenghao_query)
    TextView roomDetialNenghaoQuery;//能耗查询
    @Bind(R.id.floor_add_room_bed_count)
    TextView floorAddRoomBedCount;//床位数
    @Bind(R.id.floor_add_room_bed_list)
    WarpGridView floorAddRoomBedList;//床铺列表
    @Bind(R.id.floor_add_room_fixed_assets)
    TextView floorAddRoomFixedAssets;//设施设备数量
    @Bind(R.id.floor_add_room_fixed_assets_title)
    LinearLayout floorAddRoomFixedAssetsTitle;//设施设备title
    @Bind(R.id.floor_add_room_fixed_assets_list)
    NoScrollListView floorAddRoomFixedAssetsList;
    /**
     * Opens the edit page; it is hidden when the screen is in select mode or was started with a
     * TAG.
     */
    @Bind(com.brabeno.app.sxsfdx.R.id.right_text)
    TextView rightText;
    /**
     * Container for the update time and phone; it is shown only when the room has an update time.
     */
    @Bind(R.id.change_time_layout)
    LinearLayout changeTimeLayout;
    @Bind(R.id.room_use_for)
    TextView roomUseFor;//使用性质
    @Bind(R.id.room_fee)
    TextView roomFee;//房间住宿费
    @Bind(R.id.room_detial_tuji)
    TextView roomDetialTuji;//房间图集
    @Bind(R.id.room_door_direction)
    TextView roomDoorDirection;//门朝向
    @Bind(R.id.room_window_direction)
    TextView roomWindowDirection;//窗朝向
    @Bind(R.id.room_detial_basic_kongtiao_icon)
    ImageView roomDetialBasicKongtiaoIcon;//房间基本信息-空调标签
    @Bind(R.id.layout_change_phone)
    TextView layoutChangePhone;//修改人电话
    @Bind(R.id.layout_change_time)
    TextView layoutChangeTime;//修改时间
    /**
     * Both lists are created once and only cleared and refilled, never replaced. The asset adapter
     * reads fixedAssetsList, and each bed adapter keeps the bedList reference it was built with.
     */
    private List<FixedAssets> fixedAssetsList = new ArrayList<>();//设施设备list
    private List<BedList> bedList = new ArrayList<>();//床位list
    /**
     * Null until the first successful load. The edit click passes it as it is, and the gallery
     * click checks it first.
     */
    private RoomDetialBean roomDetialBean;//RoomDetialBean实体
    /**
     * The Room passed in under "item"; its id takes priority when the detail is requested.
     */
    private Room roomsBean;//Room实体
    /**
     * Set from the loaded detail in setViews. The energy click falls back to it when no Room was
     * passed in.
     */
    private Room roomBasic;
    private String roomId;//Roomid
    /**
     * From the "select" extra; it hides the edit button and is forwarded to the gallery.
     */
    private boolean isSelect;//是否为选择模式
    private List<NenghaoDetialBean> devInfoList;//房间仪表详情List
    /**
     * Replaced with a new adapter on each onResume, always wrapping the same bedList.
     */
    private GridVeiwAdapter bedAdapter;
    /**
     * Extra from the starting screen. When it is non-empty, edit is hidden and the gallery opens
     * only if there are images.
     */
    private String TAG;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        // The layout must be set before binding so the bound views can be found.
        setContentView(R.layout.house_manage_room_detial_layout);
        ButterKnife.bind(this);
        // The room arrives either as a serialized Room under "item" or as a plain id under
        // "roomId"; onResume picks which id to use.
        roomsBean = (Room) getIntent().getSerializableExtra("item");
        roomId = getIntent().getStringExtra("roomId");
        isSelect = getIntent().getBooleanExtra("select",false);
        TAG = getIntent().getStringExtra("TAG");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // initViews runs on every resume, so the listeners are set again and a fresh bed adapter
        // replaces the old one before the reload.
        initViews();
        // The id of the passed Room wins over the "roomId" extra. If neither is present, no
        // request is made and the views keep their layout values.
        if (roomsBean!=null && roomsBean.getId() != null){
            getRoomDetial(roomsBean.getId());
        }else if (!TextUtils.isEmpty(roomId)){
            getRoomDetial(roomId);
        }
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        // isSelect and TAG don't change after onCreate, so repeated calls give the same result,
        // and nothing here makes the edit button visible again.
        if (isSelect || !TextUtils.isEmpty(TAG)){
            rightText.setVisibility(View.GONE);
        }
        roomDetialTuji.setOnClickListener(this);
        rightText.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        roomDetialNenghaoQuery.setOnClickListener(this);//能耗查询详情
        // The asset list gets the shared anonymous adapter; the bed grid gets a new
        // GridVeiwAdapter over bedList.
        floorAddRoomFixedAssetsList.setAdapter(adapter);
        bedAdapter = new GridVeiwAdapter(HouseManageRoomDetialActivity.this,bedList);
        floorAddRoomBedList.setAdapter(bedAdapter);
    }
    @Override
    public void onClick(View v) {
        // super.onClick runs first for every click. The checks below compare the clicked view's
        // identity with the bound fields.
        super.onClick(v);
        if (v == leftButton){
            // Observers are told to refresh before the screen closes; the back key sends the same
            // message.
            ObserverManager.getInstance().notifyObserver("观察者请刷新信息");
            finish();
        }else if (v == roomDetialNenghaoQuery){//能耗查询
            // Sends roomsBean when the screen received a Room. Otherwise it sends roomBasic, which
            // stays null until a load succeeds, so the extra can be null.
            startActivity(new Intent(HouseManageRoomDetialActivity.this,HouseManageNengHaoDetial.class).putExtra("roomsBean",roomsBean != null ? roomsBean : roomBasic));
        }else if (v == rightText){//编辑页面
            // Passes the loaded detail; until a response arrives this value is null.
            startActivity(new Intent(HouseManageRoomDetialActivity.this,HouseManageRoomEditDetialActivity.class).putExtra("roomDetialBean",roomDetialBean));
        }else if (v == roomDetialTuji){
            // The gallery opens only once the detail and its basic room data are loaded.
            if (roomDetialBean!=null && roomDetialBean.getRoomBasic() !=null){
                Room roombasic = roomDetialBean.getRoomBasic();
                // With a TAG, the gallery needs at least one room or public image. For example, 0
                // room images and 2 public images still open it, while 0 and 0 show a toast.
                if (!TextUtils.isEmpty(TAG)){
                    if ((roombasic!=null &&roombasic.getRoomImageList()!=null && roombasic.getRoomImageList().size()>0) ||
                            (roombasic!=null &&roombasic.getRoomPublicImageList()!=null && roombasic.getRoomPublicImageList().size()>0)){
                        startActivity(new Intent(HouseManageRoomDetialActivity.this,TujiActivity.class).putExtra("roomDetialBean",roomDetialBean).putExtra("isSelect",isSelect).putExtra("TAG",TAG));
                    }else {
                        showCustomToast("暂无图片");
                    }
                }else {
                    // Without a TAG, both branches start the same page, so the gallery opens even
                    // when there are no images.
                    if ((roombasic!=null &&roombasic.getRoomImageList()!=null && roombasic.getRoomImageList().size()>0) ||
                            (roombasic!=null &&roombasic.getRoomPublicImageList()!=null && roombasic.getRoomPublicImageList().size()>0)){
                        startActivity(new Intent(HouseManageRoomDetialActivity.this,TujiActivity.class).putExtra("roomDetialBean",roomDetialBean).putExtra("isSelect",isSelect).putExtra("TAG",TAG));
                    }else {
                        startActivity(new Intent(HouseManageRoomDetialActivity.this,TujiActivity.class).putExtra("roomDetialBean",roomDetialBean).putExtra("isSelect",isSelect).putExtra("TAG",TAG));
                    }
                }
            }
        }
    }
    /**设施设备adapter**/
    BaseAdapter adapter = new BaseAdapter() {
        // Reads the shared fixedAssetsList directly, so setViews only has to refill the list and
        // call notifyDataSetChanged.
        @Override
        public int getCount() {
            return fixedAssetsList.size();
        }

        @Override
        public FixedAssets getItem(int position) {
            return fixedAssetsList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position also serves as the id; the items carry no id of their own here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated only when no recycled view is offered. AssetsHolder stores
            // itself as the view's tag, so recycled rows reuse it below.
            if (convertView == null) {
                convertView = LayoutInflater.from(HouseManageRoomDetialActivity.this).inflate(
                        R.layout.floor_room_list_fixed_assets_item, parent, false);
                // AssetsHolder sets itself as the view's tag
                new AssetsHolder(convertView);
            }
            AssetsHolder holder = (AssetsHolder) convertView.getTag();
            FixedAssets fixedAssets = getItem(position);
            holder.assets_name.setText(fixedAssets.getName());
            // Count and price are turned into text by appending an empty string, so setText
            // receives a string rather than a number.
            holder.assets_num.setText(fixedAssets.getCount()+"");
            holder.assets_fee.setText(fixedAssets.getPrice()+"");
            return convertView;
        }

    };
    //床位适配
    class GridVeiwAdapter extends BaseAdapter{
        private Context context;
        /**
         * This is the activity's bedList itself, so the refills in setViews show up here.
         */
        private List<BedList> bedListBeen;

        public GridVeiwAdapter(Context context, List<BedList> bedlist){
            this.context = context;
            this.bedListBeen = bedlist;
        }
        @Override
        public int getCount() {
            // A null list counts as empty.
            return bedListBeen!=null?bedListBeen.size():0;
        }

        @Override
        public BedList getItem(int position) {
            // Returns null for an empty list; getView checks for that before reading the item.
            return bedListBeen!=null && bedListBeen.size()>0?bedListBeen.get(position):null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if(convertView==null){
                // The cell is inflated without a parent, so the layout params of the cell's root
                // element in the XML are not applied.
                convertView = LayoutInflater.from(context).inflate(R.layout.room_detial_item_gridview_item ,null);
                // The holder binds its views once through ButterKnife and is stored as the tag, so
                // recycled cells skip the lookups.
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            BedList item = getItem(position);
            holder = (ViewHolder) convertView.getTag();
            if (item != null){
                // A getIfAlreadyUse value of 1 shows the bed as taken, with the student layout in
                // place of the free layout. Any other value shows the bed as free.
                if (item.getIfAlreadyUse() ==1){
                    holder.roomEmptyLayout.setVisibility(View.GONE);
                    holder.roomUserLayout.setVisibility(View.VISIBLE);
                    BedStudent bean = item.getBedStudent();
                    if (bean != null){
                        OrganStudentBean organStudentBean = bean.getOrganStudentBean();
                        if (organStudentBean != null){
                            if (!TextUtils.isEmpty(organStudentBean.getImageUrl())){
                                // The portrait loads asynchronously with the app's shared portrait
                                // display options.
                                ImageLoader.getInstance().displayImage(organStudentBean.getImageUrl(), holder.roomUserIcon, App.getPortraitImageLoaderDisplayOpition());
                            }
                            if (!TextUtils.isEmpty(organStudentBean.getName())){
                                holder.roomUserName.setText(organStudentBean.getName());
                            }
                            if (!TextUtils.isEmpty(organStudentBean.getTelephone())){
                                holder.roomUserPhone.setText(organStudentBean.getTelephone());
                            }
                            if (!TextUtils.isEmpty(organStudentBean.getStudentNo())){
                                holder.roomUserNum.setText(organStudentBean.getStudentNo());
                            }
                            if (organStudentBean.getOrganization() != null && !TextUtils.isEmpty(organStudentBean.getOrganization().getName())){
                                holder.roomUserCollege.setText(organStudentBean.getOrganization().getName());
                            }
                            if (!TextUtils.isEmpty(organStudentBean.getProgram())){
                                holder.roomUserMajor.setText(organStudentBean.getProgram());
                            }
                            // Sex "1" shows the female icon and "0" the male one; any other value
                            // leaves the icon as it was.
                            if ("1".equals(organStudentBean.getSex())){
                                holder.roomUserSex.setImageResource(R.drawable.sexfemale);
                            }else if("0".equals(organStudentBean.getSex())){
                                holder.roomUserSex.setImageResource(R.drawable.sexmale);
                            }
                        }
                    }
                    // upAndDown 1 to 4 picks the kind of bed, then a position of 2 or 3 appends
                    // the window or door side. For example, upAndDown 2 with position 3 gives "下铺
                    // 靠门", while position 1 adds nothing.
                    String name = "";
                    if(item.getUpAndDown() == 1){
                        name="上铺";
                    }else if(item.getUpAndDown() == 2){
                        name="下铺";
                    }else if(item.getUpAndDown() == 3){
                        name="单床";
                    }else if(item.getUpAndDown() == 4){
                        name="组合床";
                    }
                    if(item.getPosition() ==1){
                        name = name+"";
                    }else if(item.getPosition() ==2){
                        name = name+" 靠窗";
                    }else if(item.getPosition() ==3){
                        name = name+" 靠门";
                    }
                    // An unknown upAndDown with position 1 leaves the label empty, and then the
                    // label's text is not changed.
                    if (!TextUtils.isEmpty(name)){
                        holder.roomUserUpDown.setText(name);
                    }
                }else {
                    holder.roomEmptyLayout.setVisibility(View.VISIBLE);
                    holder.roomUserLayout.setVisibility(View.GONE);
                    // Same label rule as for a taken bed, but the text goes into the free bed's
                    // title.
                    String name = "";
                    if(item.getUpAndDown() == 1){
                        name="上铺";
                    }else if(item.getUpAndDown() == 2){
                        name="下铺";
                    }else if(item.getUpAndDown() == 3){
                        name="单床";
                    }else if(item.getUpAndDown() == 4){
                        name="组合床";
                    }
                    if(item.getPosition() ==1){
                        name = name+"";
                    }else if(item.getPosition() ==2){
                        name = name+" 靠窗";
                    }else if(item.getPosition() ==3){
                        name = name+" 靠门";
                    }
                    if (!TextUtils.isEmpty(name)){
                        holder.roomItemGridviewTv.setText(name);
                    }
                }
                // The bed number is shown for both free and taken beds.
                if (!TextUtils.isEmpty(item.getBedNum())){
                    holder.roomTips.setText(item.getBedNum());
                }
            }
            return convertView;
        }
        class ViewHolder{
            @Bind(R.id.room_item_gridview_img)
            ImageView roomItemGridviewImg;//空闲图片
            @Bind(R.id.room_item_gridview_tv)
            TextView roomItemGridviewTv;//title
            @Bind(R.id.room_empty_layout)
            RelativeLayout roomEmptyLayout;//空床位布局
            @Bind(R.id.room_user_icon)
            ImageView roomUserIcon;//人头像
            @Bind(R.id.room_user_icon_tip)
            TextView roomUserIconTip;//人头像小圆圈
            @Bind(R.id.room_user_name)
            TextView roomUserName;//人姓名
            @Bind(R.id.room_user_sex)
            ImageView roomUserSex;//性别
            @Bind(R.id.room_user_num_img)
            ImageView roomUserNumImg;//学号图片
            @Bind(R.id.room_user_num)
            TextView roomUserNum;//学号
            @Bind(R.id.room_user_num_layout)
            LinearLayout roomUserNumLayout;
            @Bind(R.id.room_user_phone_img)
            ImageView roomUserPhoneImg;//联系电话图片
            @Bind(R.id.room_user_phone)
            TextView roomUserPhone;//联系电话
            @Bind(R.id.room_user_phone_layout)
            LinearLayout roomUserPhoneLayout;
            @Bind(R.id.room_user_college_img)
            ImageView roomUserCollegeImg;//学院图标
            @Bind(R.id.room_user_college)
            TextView roomUserCollege;//学院title
            @Bind(R.id.room_user_college_layout)
            LinearLayout roomUserCollegeLayout;
            @Bind(R.id.room_user_major_img)
            ImageView roomUserMajorImg;//专业图标
            @Bind(R.id.room_user_major)
            TextView roomUserMajor;//专业title
            @Bind(R.id.room_user_major_layout)
            LinearLayout roomUserMajorLayout;
            @Bind(R.id.room_user_up_down)
            TextView roomUserUpDown;//上下铺  靠门靠窗title
            @Bind(R.id.room_user_layout)
            RelativeLayout roomUserLayout;//已经住人布局
            @Bind(R.id.room_tips)
            TextView roomTips;
            @Bind(R.id.room_gv_layout)
            RelativeLayout roomGvLayout;
            ViewHolder(View view){
                ButterKnife.bind(this,view);
            }

        }
    }
    /**
     * Row holder for the asset list. The constructor finds the three text views and stores itself
     * as the view's tag, which is how getView finds it again.
     */
    class AssetsHolder {
        TextView assets_name, assets_num,assets_fee;
        public AssetsHolder(View view) {
            assets_name = (TextView) view.findViewById(R.id.assets_name);
            assets_num = (TextView) view.findViewById(R.id.assets_num);
            assets_fee = (TextView) view.findViewById(R.id.assets_fee);
            view.setTag(this);
        }
    }

    /**
     *
     * 赋值
     */
    private void setViews() {
        // Does nothing until a load has stored roomDetialBean.
        if (roomDetialBean!=null){
            roomBasic = roomDetialBean.getRoomBasic();
            // The lists are cleared, refilled and then the adapters are told. A null list from the
            // server leaves the matching list empty.
            fixedAssetsList.clear();
            if (roomDetialBean.getFixedAssetsList() !=null){
                fixedAssetsList.addAll(roomDetialBean.getFixedAssetsList());
            }
            adapter.notifyDataSetChanged();
            bedList.clear();
            if (roomDetialBean.getBedList() != null){
                bedList.addAll(roomDetialBean.getBedList());
            }
            bedAdapter.notifyDataSetChanged();
            devInfoList = roomDetialBean.getDevInfoList();
            if (roomBasic!=null){
                if (!TextUtils.isEmpty( roomBasic.getRoomNum())){
                    roomDetialNum.setText(roomBasic.getRoomNum());
                }
                // A room with spaceType 1 and type 1 shows its room type name. Any other
                // combination, for example spaceType 2, shows its space type name.
                if (roomBasic.getSpaceType() == 1 && roomBasic.getType() == 1){
                    if (!TextUtils.isEmpty(roomBasic.getRoomTypeName())){
                        roomDetialType.setText(roomBasic.getRoomTypeName());
                    }
                }else {
                    if (!TextUtils.isEmpty(roomBasic.getSpaceTypeName())){
                        roomDetialType.setText(roomBasic.getSpaceTypeName());
                    }
                }
                if (!TextUtils.isEmpty(roomBasic.getRoomTypeName())){
                    roomUseFor.setText(roomBasic.getRoomTypeName());//使用性质
                }
                if (roomBasic.getIfAir() == 1){//空调标识
                    roomDetialBasicKongtiaoIcon.setVisibility(View.VISIBLE);
                }else {
                    roomDetialBasicKongtiaoIcon.setVisibility(View.GONE);
                }

                //住宿费
                roomFee.setText(roomBasic.getFeeScale()+"元/学期");
                // Ratio and area are written even when unset, and the area gets a unit appended:
                // an area of 18.5 gives "18.5㎡".
                roomDetialWAndH.setText(roomBasic.getRatio()+"");//长宽比
                roomDetialArea.setText(roomBasic.getArea()+"㎡");

                if (!TextUtils.isEmpty(roomBasic.getDoorPosition())){//门朝向
                    roomDoorDirection.setText(roomBasic.getDoorPosition());
                }
                if (!TextUtils.isEmpty(roomBasic.getWindowPosition())){//窗朝向
                    roomWindowDirection.setText(roomBasic.getWindowPosition());
                }

                if (!TextUtils.isEmpty(roomBasic.getElectricity())){//电表号
                    roomDetialElectricNum.setText(roomBasic.getElectricity());
                }
                if (!TextUtils.isEmpty(roomBasic.getWater())){//水表号
                    roomDetialWaterNum.setText(roomBasic.getWater());
                }
                // The gallery count adds both image lists, with a null list counting as zero: 3
                // room images and 2 public ones give "图集(5)".
                int size = 0;
                if (roomBasic.getRoomImageList()!=null && roomBasic.getRoomImageList().size()>0 ){
                    size = roomBasic.getRoomImageList().size();
                }
                if (roomBasic.getRoomPublicImageList()!=null && roomBasic.getRoomPublicImageList().size()>0 ){
                    size = size+roomBasic.getRoomPublicImageList().size();
                }
                roomDetialTuji.setText("图集("+size+")");//图集图片数量

                if (roomBasic.getRoomAllNum() != null){
                    roomDetialBasicCode.setText(roomBasic.getRoomAllNum());

                }
                //修改人刷新时间电话
                if (!TextUtils.isEmpty(roomBasic.getUpdateTime())){
                    // Time and phone appear only when an update time exists, and the phone is set
                    // only in that case.
                    changeTimeLayout.setVisibility(View.VISIBLE);
                    layoutChangeTime.setText(roomBasic.getUpdateTime());
                    if (!TextUtils.isEmpty(roomBasic.getUpdateUserPhone())){
                        layoutChangePhone.setText(roomBasic.getUpdateUserPhone());
                    }

                }else {
                    changeTimeLayout.setVisibility(View.GONE);
                }
            }
            // The asset count is shown in brackets, for example "(4)". The asset header is hidden
            // when there are no assets.
            floorAddRoomFixedAssets.setText("("+fixedAssetsList.size()+")");
            if (fixedAssetsList.size() == 0){
                floorAddRoomFixedAssetsTitle.setVisibility(View.GONE);
            }else {
                floorAddRoomFixedAssetsTitle.setVisibility(View.VISIBLE);
            }
            // The bed count comes from the refilled bedList, so it matches the number of cells in
            // the grid.
            floorAddRoomBedCount.setText("("+bedList.size()+")");
        }
    }

    /**
     *  请求数据
     */
    private void getRoomDetial(final String roomId) {
        // An empty id only shows a toast; the progress indicator is not started.
        if (TextUtils.isEmpty(roomId)){
            showCustomToast("roomid为空");
            return;
        }
        // The progress indicator started here is stopped by stopProcess in the success, error and
        // JSON-exception paths below.
        showProcess();
        String mySendNoteUrl = "http://social.example:8080/api/app/houseManage/getRoomDetailByRoomId";
        RequestParams params = HttpTools.getRequestParams();
        // userId and tokenId come from the stored token info and go into the query string together
        // with the room id.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("roomId",roomId);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET,
                mySendNoteUrl,
                params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            JSONObject jsonObject = new JSONObject(result);
                            // Only code 200 with a body counts as success. The body is then mapped
                            // to RoomDetialBean and shown.
                            if (jsonObject != null && jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                                if (jsonObject.has("body")){
                                    JSONObject bodyJsonObject = jsonObject.getJSONObject("body");
                                    RoomDetialBean roomsBeanList = JSONBuilder.getBuilder().jsonToObject(bodyJsonObject.toString(),RoomDetialBean.class);
                                    if (roomsBeanList!=null){
                                        // The new detail replaces the old one before setViews
                                        // reads it.
                                        roomDetialBean = roomsBeanList;
                                        setViews();
                                    }else {
                                        showCustomToast("没有更多数据了");
                                    }
                                }else {
                                    showCustomToast("没有更多数据了");
                                }
                            } else {
                                // Other codes show the code and message together: code 500 with
                                // message "x" shows "500 : x".
                                if (jsonObject!=null && jsonObject.has("code") && jsonObject.has("message")){
                                    showCustomToast(jsonObject.optInt("code")+" : "+jsonObject.optString("message"));
                                }else {
                                    showCustomToast("发送失败，稍后请重试");
                                }
                            }
                            stopProcess();
                        } catch (JSONException e) {
                            // A malformed response only stops the progress indicator; no toast is
                            // shown and the old data stays on screen.
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // A network failure stops the progress indicator and shows a toast; the
                        // previous view contents remain.
                        stopProcess();
                        showCustomToast("获取数据失败");
                    }
                });
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key sends the same refresh notice as the left button, and then the default key
        // handling continues.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {//是否触发按键为back键
            ObserverManager.getInstance().notifyObserver("观察者请刷新信息");
        }
        return super.onKeyDown(keyCode, event);
    }
}
