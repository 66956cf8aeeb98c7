/*
 * Shows the rooms and other spaces of one floor as RecyclerView items, each bound from a Room in
 * the backing list. For a room (spaceType 1), the item shows its beds in a grid driven by the
 * inner GridVeiwAdapter, which sizes each bed cell from the height of the outer item view. Any
 * other space shows only its icon and name. Checked rooms are collected in selectList, which
 * persists across binds and is exposed through getSelectList. When no external listener is
 * supplied, tapping an occupied bed first asks the server for permission, then opens the person's
 * detail screen or shows a toast.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.BedList;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.BedStudent;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.Room;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.FloorRoomSimpleDetialActivity;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.HouseManageRoomDetialActivity;
import com.brabeno.app.activity.CollegeApartment.util.DisplayImg;
import com.brabeno.app.activity.CollegeApartment.util.DisplayUtil;
import com.brabeno.app.activity.CollegeApartment.util.GlideRoundTransform;
import com.brabeno.app.activity.CollegeApartment.util.MeasureView;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.view.HandyTextView;
import com.brabeno.app.widget.WrapScrollViewGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 楼层房间列表的适配器
 *
 */
public class RecycleViewAdapter extends RecyclerView.Adapter<RecycleViewAdapter.MyViewHolder> {
    /**
     * Rooms backing the list, kept by reference; onBindViewHolder and getItem index straight into
     * it by adapter position.
     */
    private List<Room> list;
    private  Context mContext;
    /**
     * When true, usable rooms that have at least one bed show their checkbox. It is read only
     * while binding, so a change appears only after the rows are bound again.
     */
    private boolean isSelect;
    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }
    private List<Room> selectList = new ArrayList<>();
    /**
     * Returns null rather than an empty list when nothing is checked, so callers must test for
     * null. It hands out the live list itself.
     */
    public List<Room> getSelectList(){
        return selectList.size()>0 ? selectList : null;
    }
    private HashMap<Integer, HashMap<Integer, Integer>> rateHashMap = new HashMap<>();
    private AdapterView.OnItemClickListener onItemClickListener;
    /**
     * Layout direction. 0 places a left-pointing tip on the right edge, and 1 places a
     * right-pointing tip on the left edge. Any other value leaves the tip and background as the
     * layout defines them.
     */
    private int type = -1;
    /**
     * Passed unchanged to the room detail screen as the "TAG" extra.
     */
    private String TAG;
    public RecycleViewAdapter(Context context, List<Room> list, int type,String TAG) {
        this.list = list;
        mContext = context;
        this.type = type;
        this.TAG = TAG;
    }
    /**
     * Same as the other constructor, plus a listener that replaces the default bed-tap handling
     * for every room's bed grid when it is not null.
     */
    public RecycleViewAdapter(Context context, List<Room> list, int type,String TAG,AdapterView.OnItemClickListener onItemClickListener) {
        this.list = list;
        mContext = context;
        this.type = type;
        this.TAG = TAG;
        this.onItemClickListener = onItemClickListener;
    }
    /**
     * 重写方法 用来创建ViewHolder
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 将view通过布局转换
        View convertView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.house_manage_floor_listview_item, parent, false);
        // 将convertView 封装在MyViewHolder中
        MyViewHolder mMyViewHolder = new MyViewHolder(convertView);
        // 返回封装了convertView的ViewHolder
        return mMyViewHolder;
    }
    /**
     * 此方法用于将数据绑定到holder相应的方法上
     */
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Marks the holder as not recyclable, so RecyclerView keeps it out of the reuse pool. The
        // per-room grid adapter and the click listeners created below therefore stay tied to one
        // room.
        holder.setIsRecyclable(false);
        final Room item = list.get(position);
        // A tap on the whole item opens the room detail only for a usable room (spaceType 1 and
        // type 1); taps on other spaces do nothing. putExtra with the Room object requires Room to
        // be Serializable or Parcelable.
        holder.convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getSpaceType() == 1 && item.getType() == 1){
                    //房间
                    Intent intent = new Intent(mContext, HouseManageRoomDetialActivity.class);
                    intent.putExtra("item",item).putExtra("TAG",TAG);
                    mContext.startActivity(intent);
                }
            }
        });
        if (item != null) {
            // Applies the room's ratio to the item view before any content is bound. The bed cells
            // later take their height from this view's layout params.
            MeasureView.domeasureView( holder.convertView,item.getRatio());
            //房号
            if (!TextUtils.isEmpty(item.getRoomNum())){
                // There is no else branch, so an empty room number leaves the text from the
                // inflated layout.
                holder.floorItemRoomNumber.setText(item.getRoomNum());
            }
            // spaceType 1 marks a room. Every other value is drawn as a non-room space (icon plus
            // name) in the else branch further down.
            if (item.getSpaceType() == 1){
                holder.direction_tip.setVisibility(View.VISIBLE);
                holder.bed_list_layout.setVisibility(View.VISIBLE);
                if (type == 0){
                    //房间方向是向左的
                    holder.direction_tip.setImageResource(R.drawable.left_diretion_tip);
                    // New LayoutParams are built on each bind, so the left and right alignment
                    // rules never pile up on the same tip view.
                    RelativeLayout.LayoutParams lytp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lytp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    lytp.addRule(RelativeLayout.CENTER_VERTICAL);
                    holder.direction_tip.setLayoutParams(lytp);
                    holder.bed_list_layout.setBackgroundResource(R.drawable.select_room_left_bg);
                }else if (type == 1){
                    //房间方向是向右的
                    RelativeLayout.LayoutParams lytp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lytp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    lytp.addRule(RelativeLayout.CENTER_VERTICAL);
                    holder.direction_tip.setLayoutParams(lytp);
                    holder.direction_tip.setImageResource(R.drawable.right_diretion_tip);
                    holder.bed_list_layout.setBackgroundResource(R.drawable.select_room_right_bg);
                }
                //是否空调0：否1：是
                if (item.getIfAir() == 1){
                    holder.floor_item_kongtiao.setVisibility(View.VISIBLE);
                }else {
                    holder.floor_item_kongtiao.setVisibility(View.GONE);
                }
                holder.floorItemEmptyLayout.setVisibility(View.GONE);
                //房间
                if (item.getType() == 1){
                    //房间是可用的
                    holder.floorItemGridview.setVisibility(View.VISIBLE);
                    // Normal background for a usable room; unusable rooms get the gray variant
                    // below.
                    holder.dragItemLayout.setBackgroundResource(R.drawable.house_manage_floor_lv_item_shape);//可用
                    List<BedList> bedListBeen = item.getBedList();
                    // The checkbox and the bed grid are set up only when the room has beds; a room
                    // with a null or empty bed list gets no grid adapter.
                    if (bedListBeen != null && bedListBeen.size() > 0){
                        if (isSelect){
                            holder.floorRoomChecked.setVisibility(View.VISIBLE);
                        }else {
                            holder.floorRoomChecked.setVisibility(View.GONE);
                        }
                        // A new grid adapter is built on every bind. It receives the outer holder
                        // so each bed cell can size itself from this item's height.
                        GridVeiwAdapter gridVeiwAdapter = new GridVeiwAdapter(mContext,bedListBeen,holder,item.getRatio(),position);
                        holder.floorItemGridview.setAdapter(gridVeiwAdapter);
                        // The external listener receives the grid as parent and the bed index as
                        // position, not the room's position in this list.
                        if (onItemClickListener != null){
                            holder.floorItemGridview.setOnItemClickListener(onItemClickListener);
                        }else {
                            holder.floorItemGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    //弹出人员信息
                                    BedList bedList = (BedList) parent.getAdapter().getItem(position);
                                    // Only beds marked in use (ifAlreadyUse 1) whose student has a
                                    // non-empty studentId start the permission check; taps on
                                    // empty beds are ignored.
                                    if (bedList != null && bedList.getIfAlreadyUse() == 1) {
                                        if (bedList != null && bedList.getBedStudent() != null && !TextUtils.isEmpty(bedList.getBedStudent().getStudentId())) {
                                            //查看是否有权限查看该人员
                                           checkAllowManageStudent(bedList.getBedStudent().getStudentId());
                                        }
                                    }
                                }
                            });
                        }
                    }else {
                        // Clears any grid adapter so a room without beds shows no cells.
                        holder.floorItemGridview.setAdapter(null);
                    }
                    //房间类型名称
                    if (!TextUtils.isEmpty(item.getRoomTypeName())){
                        // The room-type label is only ever made visible here; an empty name leaves
                        // the layout default.
                        holder.floor_item_room_use.setVisibility(View.VISIBLE);
                        holder.floor_item_room_use.setText(item.getRoomTypeName());
                    }
                }else {
                    // Room types other than 1 are drawn as unusable: gray background, a no-use
                    // image with a fixed label, and no bed grid, tip or checkbox.
                    if (!TextUtils.isEmpty(item.getRoomTypeName())){
                        holder.floor_item_room_use.setVisibility(View.VISIBLE);
                        holder.floor_item_room_use.setText(item.getRoomTypeName());
                    }
                    holder.direction_tip.setVisibility(View.GONE);
                    holder.bed_list_layout.setVisibility(View.GONE);
                    //房间显示不可用
                    holder.floorItemGridview.setVisibility(View.GONE);
                    holder.floorItemEmptyLayout.setVisibility(View.VISIBLE);
                    holder.floorRoomChecked.setVisibility(View.GONE);
                    holder.floor_item_empty_img.setImageResource(R.drawable.house_manage_floor_lv_item_no_use);
                    holder.floor_item_empty_tv.setText("不可用房");
                    holder.dragItemLayout.setBackgroundResource(R.drawable.house_manage_floor_lv_item_shape_gray);
                }
            }else {
                //非房间显示
                holder.direction_tip.setVisibility(View.GONE);
                // A non-room space hides everything related to rooms and shows the empty layout,
                // which holds the space's icon and name.
                holder.bed_list_layout.setVisibility(View.GONE);
                holder.direction_tip.setVisibility(View.GONE);
                holder.floor_item_room_use.setVisibility(View.GONE);
                holder.floorItemGridview.setVisibility(View.GONE);
                holder.floorItemEmptyLayout.setVisibility(View.VISIBLE);
                holder.floorRoomChecked.setVisibility(View.GONE);
                holder.dragItemLayout.setBackgroundResource(R.drawable.house_manage_floor_item_student_bg_shape);
                // The space-type name fills both the center label and the room-number slot. An
                // empty name leaves both views unchanged.
                if (!TextUtils.isEmpty(item.getSpaceTypeName())){
                    holder.floor_item_empty_tv.setText(item.getSpaceTypeName());
                    holder.floorItemRoomNumber.setText(item.getSpaceTypeName());
                }
                //图片地址
                DisplayImg.displayImage(item.getSpaceIcon(),holder.floor_item_empty_img);
            }
            // The tick comes from selectList membership, matched through Room.equals, so a room
            // that is bound again keeps its checked state.
            holder.floorRoomChecked.setChecked(selectList.contains(item));
            holder.floorRoomChecked.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // By the time the click listener runs, the checkbox has already toggled.
                    // Checked therefore means add, and unchecked means remove.
                    if (holder.floorRoomChecked.isChecked()) {
                        addSelect(item);
                    } else {
                        removeSelect(item);
                    }
                }
            });

            // Runs the final measurement with the same ratio after all child visibilities and
            // contents have been set.
            MeasureView.measureView(holder.convertView,item.getRatio());

        }
    }

    /**
     * List.remove on a room that is not present simply returns false. Any exception is printed and
     * swallowed, leaving the selection as it was.
     */
    private void removeSelect(Room item) {
        try {
            selectList.remove(item);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * No duplicate check is made. The checkbox starts from selectList.contains, so a tick normally
     * adds a room that is not yet in the list.
     */
    private void addSelect(Room item) {
        selectList.add(item);
    }
    @Override
    public int getItemCount() {
        // The count follows the backing list directly, so changes to that list need a notify call
        // before they show.
        return list.size();
    }

    /**
     * 自定义ViewHolder 用来存放convertView
     *
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * The whole item view; the bed adapter reads its layout height to share space among the
         * bed cells.
         */
        public View convertView;
        public TextView floorItemRoomNumber ;
        public ImageView floorItemDelete ;
        public WrapScrollViewGridView floorItemGridview;
        public LinearLayout floorItemEmptyLayout;
        public RelativeLayout dragItemLayout;
        public CheckBox floorRoomChecked;
        public TextView floor_item_empty_tv;
        public ImageView floor_item_empty_img;
        public LinearLayout floor_item_no_use_layout;
        public TextView floor_item_no_use_tv;
        public TextView floor_item_room_use;
        public ImageView floor_item_kongtiao;
        public RelativeLayout bed_list_layout;
        public ImageView direction_tip;
        /**
         * Looks up every child view once per inflated item, using ids from
         * house_manage_floor_listview_item.
         */
        public MyViewHolder(View view) {
            super(view);
            convertView = view;
            floorItemRoomNumber = (TextView) view.findViewById(R.id.floor_item_room_number);
            floorItemDelete = (ImageView) view.findViewById(R.id.floor_item_delete);
            floorItemGridview = (WrapScrollViewGridView) view.findViewById(R.id.floor_item_gridview);
            floorItemEmptyLayout = (LinearLayout) view.findViewById(R.id.floor_item_empty_layout);
            dragItemLayout = (RelativeLayout) view.findViewById(R.id.drag_item_layout);
            floorRoomChecked = (CheckBox) view.findViewById(R.id.floor_room_checked);
            floor_item_empty_tv = (TextView) view.findViewById(R.id.floor_item_empty_tv);
            floor_item_empty_img = (ImageView) view.findViewById(R.id.floor_item_empty_img);
            floor_item_no_use_layout = (LinearLayout) view.findViewById(R.id.floor_item_no_use_layout);
            floor_item_no_use_tv = (TextView) view.findViewById(R.id.floor_item_no_use_tv);
            floor_item_room_use = (TextView) view.findViewById(R.id.floor_item_room_use);
            floor_item_kongtiao = (ImageView) view.findViewById(R.id.floor_item_kongtiao);
            bed_list_layout = (RelativeLayout) view.findViewById(R.id.bed_list_layout);
            direction_tip = (ImageView) view.findViewById(R.id.direction_tip);
        }
    }
    /**
     * 填充房间床位
     *
     */
    class GridVeiwAdapter extends BaseAdapter {
        private Context context;
        private List<BedList> bedListBeen;
        /**
         * Holder of the outer room item, whose view height is the space the bed cells share.
         */
        private MyViewHolder myViewHolder;
        /**
         * A ratio of 0 passed to the constructor keeps this default of 1.
         */
        private double Ratio = 1;
        /**
         * Position of the owning room in the outer list.
         */
        int groupPosition;
        public  GridVeiwAdapter (Context context, List<BedList> bedListBeen, MyViewHolder holder,double ra,int groupPosition){
            this.context = context;
            this.bedListBeen = bedListBeen;
            this.myViewHolder = holder;
            if (ra != 0) {
                this.Ratio = ra;
            }
            this.groupPosition = groupPosition;
        }
        @Override
        public int getCount() {
            // A null bed list yields zero cells, so getView is never called for it.
            return bedListBeen != null ? bedListBeen.size() : 0;
        }

        @Override
        public BedList getItem(int i) {
            // Returns null for a null or empty list. Otherwise it indexes directly, so i must be
            // in range.
            return bedListBeen != null && bedListBeen.size() > 0 ? bedListBeen.get(i) : null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A cell holder is created and stored as the tag only when no reusable view is passed
            // in. The tag is then read back in both cases.
            ViewHolder holder = null;
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.floor_detial_item_gridview_item, viewGroup, false);
                holder = new ViewHolder(view);
                view.setTag(holder);
            }
            BedList item = getItem(i);
            holder = (ViewHolder) view.getTag();
            OrganStudentBean organStudentBean  = null;
            BedStudent bs = item.getBedStudent();
            // The badge is hidden first, so a reused cell never keeps the previous student's
            // badge.
            holder.graduate.setVisibility(View.GONE);
            if (bs != null){
                if (bs.getOrganStudentBean() != null){
                    organStudentBean = item.getBedStudent().getOrganStudentBean();
                }
                // ifRetreat takes precedence: 1 shows "已毕业" on orange. Otherwise ifGraduate 1
                // shows "待毕业" on green. Any other values leave the badge hidden.
                if (bs.getIfRetreat() == 1){
                    holder.graduate.setVisibility(View.VISIBLE);
                    holder.graduate.setText("已毕业");
                    holder.graduate.setBackgroundColor(context.getResources().getColor(R.color.orange));
                }else if (bs.getIfGraduate() == 1){
                    holder.graduate.setVisibility(View.VISIBLE);
                    holder.graduate.setText("待毕业");
                    holder.graduate.setBackgroundColor(context.getResources().getColor(R.color.green));
                }
            }
            // Cell height = (item height − 59dp) / rows − 1dp, with rows = ceil(beds / 2), which
            // fits two beds per row. Example: item height 400px at density 2 (59dp = 118px, 1dp =
            // 2px) with 5 beds gives rows = ceil(2.5) = 3, so (400 − 118) / 3 = 94 and 94 − 2 =
            // 92px per cell.
            int height = myViewHolder.convertView.getLayoutParams().height;
            height = height - DisplayUtil.dip2px(context,59.0f);
            int lie = (int) Math.ceil(getCount() / 2.0);
            height = ((height / lie)-DisplayUtil.dip2px(context,1));
            // A bed with a bound person gets the person background. The person is shown either as
            // an avatar with a name under it, or as the name alone when there is no image URL.
            if (organStudentBean != null){
                holder.floor_gv_layout.setBackgroundResource(R.drawable.floor_gv_shape);
                //绑定了人员
                if (!TextUtils.isEmpty(organStudentBean.getImageUrl())){
                    //有地址
                    holder.floor_item_gridview_tv.setVisibility(View.GONE);
                    holder.floorItemGridviewImg.setVisibility(View.VISIBLE);
                    // Loads the avatar as a bitmap with corners rounded at radius 10. The
                    // placeholder shows while it loads, and the source image is kept in Glide's
                    // disk cache.
                    Glide.with(context).load(organStudentBean.getImageUrl()).asBitmap().placeholder(R.drawable.no_user_icon).diskCacheStrategy(DiskCacheStrategy.SOURCE).transform(new BitmapTransformation[]{new GlideRoundTransform(mContext,10)}).into(holder.floorItemGridviewImg);
                    if (!TextUtils.isEmpty(organStudentBean.getName())){
                        holder.floor_item_name.setVisibility(View.VISIBLE);
                        holder.floor_item_name.setText(organStudentBean.getName());
                    }
                }else {

                    //暂无头像名字
                    if (!TextUtils.isEmpty(organStudentBean.getName())){
                        // With no avatar URL but a name, the name becomes the cell's main text.
                        // When both are empty, the cell's views keep their previous state.
                        holder.floor_item_name.setVisibility(View.GONE);
                        holder.floorItemGridviewImg.setVisibility(View.GONE);
                        holder.floor_item_gridview_tv.setVisibility(View.VISIBLE);
                        holder.floor_item_gridview_tv.setText(organStudentBean.getName());
                    }
                }
            }else {
                //没有人员
                holder.floor_item_name.setVisibility(View.GONE);
                // An empty bed shows the empty-bed picture as the text view's background, with the
                // text cleared.
                holder.floorItemGridviewImg.setVisibility(View.GONE);
                holder.floor_item_gridview_tv.setVisibility(View.VISIBLE);
                holder.floor_item_gridview_tv.setText("");
                holder.floor_item_gridview_tv.setBackgroundResource(R.drawable.house_empty_bed);
                holder.floor_gv_layout.setBackgroundResource(R.drawable.floor_gv_shape);
            }
            // Bed number label. An empty number leaves the label's previous text.
            if (!TextUtils.isEmpty(item.getBedNum())){
                holder.tips.setText(item.getBedNum());
            }
            // Changes the height on the cell's existing layout params in place, so every cell in
            // the grid uses the height computed above.
            view.getLayoutParams().height = height;
            return view;
        }
        /**
         * Caches a bed cell's child views; it is stored as the cell view's tag so reused views
         * skip the lookups.
         */
        class ViewHolder {
            public View view;
            public TextView floor_item_gridview_tv;
            public ImageView floorItemGridviewImg;
            public RelativeLayout floor_gv_layout;
            public TextView tips;
            public TextView graduate;
            public TextView floor_item_name;
            /**
             * Looks up the child views from floor_detial_item_gridview_item once per inflated
             * cell.
             */
            ViewHolder(View view){
                this.view = view;
                floorItemGridviewImg = (ImageView) view.findViewById(R.id.floor_item_gridview_img);
                floor_item_gridview_tv = (TextView) view.findViewById(R.id.floor_item_gridview_tv);
                floor_gv_layout = (RelativeLayout) view.findViewById(R.id.floor_gv_layout);
                tips = (TextView) view.findViewById(R.id.tips);
                graduate = (TextView) view.findViewById(R.id.graduate);
                floor_item_name = (TextView) view.findViewById(R.id.floor_item_name);
            }
        }
    }
    /**
     * Returns null when the list is null or empty; otherwise pos must be a valid index.
     */
    public Room getItem(int pos){
        return list != null && list.size() > 0 ? list.get(pos) : null;
    }
    /**
     * 权限
     * @param studentId 人员ID
     */
    private void checkAllowManageStudent(final String studentId){

        // The token, user and college ids are read from AppConstants at call time, so they must
        // already be set before any bed can be tapped.
        RequestParams params2 = HttpTools.getRequestParams();
        params2.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params2.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params2.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params2.addQueryStringParameter("id", studentId);
        HttpUtils http2 = HttpTools.getHttpUtils();
        // Sends a GET request asking whether the current user may manage this student. The detail
        // screen opens only from the success callback.
        http2.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/common/role/authManager", params2, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException e, String s) {
                // A network failure shows a generic retry message and does not open the detail
                // screen.
                showCustomToast("数据加载失败，请稍后重试");
            }

            @Override
            public void onSuccess(ResponseInfo<String> response) {
                try {
                    // The response is expected to be JSON with a numeric code, a boolean body and
                    // a message.
                    JSONObject obj = new JSONObject(response.result);
                    if(obj.getInt("code") == 200){
                        //200 查询成功
                        boolean ifCan = obj.optBoolean("body",false);
                        if (ifCan){
                            //可以
                            Intent intent = new Intent(mContext, FloorRoomSimpleDetialActivity.class);
                            intent.putExtra("studentId",studentId);
                            mContext.startActivity(intent);
                        }else {
                            //不可以弹提示
                            showCustomToast("抱歉，您暂时无权查看该人员信息");
                        }

                    }else{
                        // Any code other than 200 is shown to the user together with the server's
                        // message.
                        showCustomToast(obj.optInt("code")+ " " + obj.optString("message"));
                    }
                }catch (Exception e){
                    // A parse error is only printed, so the user sees no toast and no screen
                    // opens.
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * 显示自定义Toast提示
     * @param text
     */
    private void showCustomToast(String text){
        // Inflates the custom toast layout with no parent, then shows its text centered for the
        // short duration.
        View toastRoot = LayoutInflater.from(mContext).inflate(R.layout.common_toast, null);
        ((HandyTextView) toastRoot.findViewById(R.id.toast_text)).setText(text);
        Toast toast = new Toast(mContext);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(toastRoot);
        toast.show();
    }
}
