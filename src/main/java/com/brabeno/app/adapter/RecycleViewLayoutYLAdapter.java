/*
 * Binds a list of Room records into RecyclerView cards for one column of a floor plan, with the
 * type value picking left- or right-column styling. Each card is sized from the room's ratio
 * through MeasureView. A usable room gets a nested bed grid (GridVeiwAdapter); an unusable room or
 * a non-room space gets an icon panel instead. Tapping a usable room opens its detail screen with
 * the room and TAG. The image icon gathers the room's private and public images into
 * ImageContainer objects for the image viewer. The bed grid keeps a reference to the outer holder
 * and reads the card's layout height to split it among bed cells.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.BedList;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.Room;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.RoomImage;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.FloorRoomSimpleDetialActivity;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.HouseManageRoomDetialActivity;
import com.brabeno.app.activity.CollegeApartment.util.DisplayImg;
import com.brabeno.app.activity.CollegeApartment.util.DisplayUtil;
import com.brabeno.app.activity.CollegeApartment.util.GlideRoundTransform;
import com.brabeno.app.activity.CollegeApartment.util.MeasureView;
import com.brabeno.app.activity.DynamicListImageActivity;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.ImageDetail;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.WrapScrollViewGridView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RecycleViewLayoutYLAdapter extends RecyclerView.Adapter<RecycleViewLayoutYLAdapter.MyViewHolder> {
    /**
     * Backing data read directly by position; it must be non-null, since getItemCount calls size()
     * on it without a check.
     */
    private List<Room> list;
    /**
     * Rooms collected through addSelect and removeSelect; starts empty and is never replaced, only
     * mutated.
     */
    private List<Room> selectList=new ArrayList<Room>();
    private Context mContext;
    private boolean isSelect;
    private int type=-1;//0 左列 1右列
    private String TAG;
    /**
     * The list is stored by reference, so changes the caller makes to it are seen here only after
     * a notify call on this adapter.
     */
    public RecycleViewLayoutYLAdapter(Context context, List<Room> list,int type,String TAG) {
        this.list = list;
        this.mContext = context;
        this.type=type;
        this.TAG=TAG;
    }
    public void setSelect(boolean isSelect){
        this.isSelect=isSelect;
    }
    /**
     * Returns null rather than an empty list when nothing is selected, so callers must null-check;
     * otherwise it returns the live internal list itself.
     */
    public List<Room> getSelectList(){
        return selectList.size()>0?selectList:null;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the card RecyclerView layout
        // params, which the bed grid later reads for its height.
        View convertView= LayoutInflater.from(parent.getContext()).inflate(
                R.layout.house_manage_floor_yl_listview_item, parent, false);
        MyViewHolder myholder=new MyViewHolder(convertView);
        return myholder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Final so the click listeners created below can capture this exact room.
        final Room item = list.get(position);
        // A new listener is set on every bind, so a recycled holder always acts on its current
        // room rather than a previous one.
        holder.convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a room space (spaceType 1) that is also usable (type 1) opens the detail
                // screen; other spaces and unusable rooms ignore the tap.
                if (item.getSpaceType() == 1 && item.getType() == 1) {
                    Intent intent=new Intent(mContext, HouseManageRoomDetialActivity.class);
                    intent.putExtra("item",item).putExtra("TAG",TAG);
                    mContext.startActivity(intent);
                }
            }
        });
        // All view state below is rewritten on each bind because holders are recycled across rooms
        // of different kinds.
        if(item!=null){
            MeasureView.domeasureView(holder.convertView,item.getRatio());
            if(!TextUtils.isEmpty(item.getRoomNum())){
                holder.floorItemRoomNumber.setText(item.getRoomNum());
            }
            // Room spaces start with the image icon, direction tip and bed panel shown; the
            // unusable-room branch below hides them again.
            if(item.getSpaceType()==1){//判断是否房间
                holder.room_tuju.setVisibility(View.VISIBLE);
                holder.direction_tip.setVisibility(View.VISIBLE);
                holder.bed_list_layout.setVisibility(View.VISIBLE);
                // Column 0 pins the direction tip to the right edge and column 1 to the left; any
                // other type value skips this block, leaving the tip's image and params from
                // earlier binds.
                if (type == 0) {
                    holder.direction_tip.setImageResource(R.drawable.left_diretion_tip);
                    RelativeLayout.LayoutParams lytp = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    lytp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    lytp.addRule(RelativeLayout.CENTER_VERTICAL);
                    holder.direction_tip.setLayoutParams(lytp);
                    holder.bed_list_layout.setBackgroundResource(R.drawable.select_room_left_bg);
                } else if (type == 1) {
                    // Fresh params replace any rule set by a left-column bind on this recycled
                    // view, since addRule only adds to existing params.
                    RelativeLayout.LayoutParams lytp = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    lytp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    lytp.addRule(RelativeLayout.CENTER_VERTICAL);
                    holder.direction_tip.setLayoutParams(lytp);
                    holder.direction_tip.setImageResource(R.drawable.right_diretion_tip);
                    holder.bed_list_layout.setBackgroundResource(R.drawable.select_room_right_bg);
                }

                // The air-conditioning marker is shown only when ifAir is exactly 1; every other
                // value hides it.
                if(item.getIfAir()==1){//是否有空调
                    holder.floor_item_kongtiao.setVisibility(View.VISIBLE);
                }else{
                    holder.floor_item_kongtiao.setVisibility(View.GONE);
                }
                // Usable and unusable rooms both start with the empty panel hidden; only the
                // unusable branch turns it back on.
                holder.floorItemEmptyLayout.setVisibility(View.GONE);
                // Type 1 marks a room that can be used; any other value takes the grayed "unusable
                // room" path below.
                if(item.getType()==1){ //1、普通可用 否则不可用
                    holder.floorItemGridview.setVisibility(View.VISIBLE);
                    holder.dragItemLayout.setBackgroundResource(R.drawable.house_manage_floor_lv_item_shape);
                    List<BedList> bedListBeen = item.getBedList();
                    // With no beds, the grid adapter is cleared so a recycled holder shows no beds.
                    if (bedListBeen != null && bedListBeen.size()>0){
                        GridVeiwAdapter gridVeiwAdapter=new GridVeiwAdapter(mContext,bedListBeen,holder,item.getRatio());
                        holder.floorItemGridview.setAdapter(gridVeiwAdapter);
                    } else {
                        holder.floorItemGridview.setAdapter(null);
                    }
                    if(!TextUtils.isEmpty(item.getTypeName())){
                        holder.floor_item_room_use.setVisibility(View.VISIBLE);
                        holder.floor_item_room_use.setText(item.getTypeName());
                    }
                }else{
                    if(!TextUtils.isEmpty(item.getTypeName())){
                        holder.floor_item_room_use.setVisibility(View.VISIBLE);
                        holder.floor_item_room_use.setText(item.getTypeName());
                    }
                    // An unusable room hides everything bed-related and the image icon, and shows
                    // the fixed "unusable room" icon and label instead.
                    holder.direction_tip.setVisibility(View.GONE);
                    holder.bed_list_layout.setVisibility(View.GONE);
                    holder.floorItemGridview.setVisibility(View.GONE);
                    holder.floorItemEmptyLayout.setVisibility(View.VISIBLE);
                    holder.room_tuju.setVisibility(View.GONE);
                    holder.floor_item_empty_img.setImageResource(R.drawable.house_manage_floor_lv_item_no_use);
                    holder.floor_item_empty_tv.setText("不可用房");
                    holder.dragItemLayout.setBackgroundResource(R.drawable.house_manage_floor_lv_item_shape_gray);
                }
            }else{//其他空间
                // Any space that is not a room (e.g. spaceType 2) shows only the empty panel with
                // the space's own icon and name.
                holder.direction_tip.setVisibility(View.GONE);
                holder.bed_list_layout.setVisibility(View.GONE);
                holder.direction_tip.setVisibility(View.GONE);
                holder.floor_item_room_use.setVisibility(View.GONE);
                holder.floorItemGridview.setVisibility(View.GONE);
                holder.floorItemEmptyLayout.setVisibility(View.VISIBLE);
                holder.room_tuju.setVisibility(View.GONE);
                holder.dragItemLayout.setBackgroundResource(R.drawable.house_manage_floor_item_student_bg_shape);
                // A non-empty space type name replaces both the panel label and the room-number
                // text; when it is empty both keep their earlier text.
                if(!TextUtils.isEmpty(item.getSpaceTypeName())){
                    holder.floor_item_empty_tv.setText(item.getSpaceTypeName());
                    holder.floorItemRoomNumber.setText(item.getSpaceTypeName());
                }
                // The icon comes from the space's own icon value rather than a fixed drawable.
                DisplayImg.displayImage(item.getSpaceIcon(),holder.floor_item_empty_img);
            }


            // Registered for every space kind, though the icon is visible only for usable rooms.
            holder.room_tuju.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    List<ImageContainer> arrayList = new ArrayList<>();
                    List<RoomImage> roomImageList = item.getRoomImageList();
                    List<RoomImage> roomPublicImageList = item.getRoomPublicImageList();

                    // Private room images are added before public ones, so the viewer shows them
                    // in that order.
                    List<RoomImage> list = new ArrayList<>();
                    if (roomImageList != null && roomImageList.size() > 0) {
                        list.addAll(roomImageList);
                    }
                    if (roomPublicImageList != null && roomPublicImageList.size() > 0) {
                        list.addAll(roomPublicImageList);
                    }

                    // Each ImageBean becomes one ImageContainer; with 2 private entries of 3
                    // images and 1 public entry of 1 image the viewer receives 4 containers.
                    if (list.size() > 0) {
                        for (RoomImage roomImage : list) {
                            List<RoomImage.ImageBean> image = roomImage.getImage();
                            if (image != null && image.size() > 0) {
                                for (RoomImage.ImageBean imageBean : image) {
                                    // A container is added even when both sizes are null, in which
                                    // case it carries neither a large nor a small detail.
                                    ImageContainer imageContainer = new ImageContainer();

                                    RoomImage.ImageBean.SmallBean small = imageBean.getSmall();
                                    RoomImage.ImageBean.SmallBean large = imageBean.getLarge();
                                    ImageDetail smallDetial = new ImageDetail();
                                    ImageDetail largeDetial = new ImageDetail();
                                    // Text fields are copied only when non-empty, so blank source
                                    // values leave ImageDetail's own defaults in place.
                                    if (large != null) {
                                        if (!TextUtils.isEmpty(large.getUrl())) {
                                            largeDetial.setUrl(large.getUrl());
                                        }
                                        if (!TextUtils.isEmpty(large.getCreateTime())) {
                                            largeDetial.setCreateTime(large.getCreateTime());
                                        }
                                        largeDetial.setId(large.getId());
                                        if (!TextUtils.isEmpty(large.getDescription())) {
                                            largeDetial.setDescription(large.getDescription());
                                        }
                                        // Numeric sizes are turned into strings by concatenation,
                                        // e.g. a height of 480 becomes "480".
                                        largeDetial.setHeight("" + large.getHeight());
                                        if (!TextUtils.isEmpty(large.getUserId())) {
                                            largeDetial.setUserId(large.getUserId());
                                        }

                                        largeDetial.setWidth("" + large.getWidth());
                                        largeDetial.setType(large.getType());
                                        imageContainer.setLarge(largeDetial);
                                    }
                                    if (small != null) {
                                        if (!TextUtils.isEmpty(small.getUrl())) {
                                            smallDetial.setUrl(small.getUrl());
                                        }
                                        if (!TextUtils.isEmpty(small.getCreateTime())) {
                                            smallDetial.setCreateTime(small.getCreateTime());
                                        }
                                        smallDetial.setId(small.getId());
                                        if (!TextUtils.isEmpty(small.getDescription())) {
                                            smallDetial.setDescription(small.getDescription());
                                        }
                                        smallDetial.setHeight("" + small.getHeight());
                                        if (!TextUtils.isEmpty(small.getUserId())) {
                                            smallDetial.setUserId(small.getUserId());
                                        }
                                        smallDetial.setWidth("" + small.getWidth());
                                        smallDetial.setType(small.getType());
                                        imageContainer.setSmall(smallDetial);
                                    }
                                    // Added inside the inner loop, so the list stays flat across
                                    // all RoomImage groups.
                                    arrayList.add(imageContainer);
                                }
                            }
                        }
                    }
                    // With no images at all, a short toast is shown instead of opening an empty
                    // viewer.
                    if(arrayList.size()>0){
                        Intent intent = new Intent(mContext, DynamicListImageActivity.class);
                        intent.putExtra("ImageConstants", 2);
                        intent.putExtra("images", (Serializable) arrayList);
                        mContext.startActivity(intent);
                    }else{
                        ToastUtil.showS(mContext,"房间暂无图片");
                    }
                }
            });
            // Called again with the same ratio after all content and visibility changes have been
            // applied.
            MeasureView.measureView(holder.convertView,item.getRatio());
        }
    }
    /**
     * List.remove drops only the first equal element and returns false if the room is absent; any
     * exception is printed rather than thrown.
     */
    private void removeSelect(Room item){
        try{
            selectList.remove(item);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * No duplicate check, so adding the same room twice stores it twice.
     */
    private void addSelect(Room item){
        selectList.add(item);
    }
    @Override
    public int getItemCount() {
        // Counts the whole backing list, including any null entries.
        return list.size();
    }
    /**
     * Returns null for a null or empty list; a non-empty list with an out-of-range position still
     * throws IndexOutOfBoundsException.
     */
    public Room getItem(int position) {
        return list != null && list.size() > 0 ? list.get(position) : null;
    }

    /**
     * Caches every subview lookup once per inflated card so binds do not call findViewById again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public View convertView;
        public TextView floorItemRoomNumber;
        public ImageView floorItemDelete;
        public WrapScrollViewGridView floorItemGridview;
        public LinearLayout floorItemEmptyLayout;
        public RelativeLayout dragItemLayout;
        public ImageView room_tuju;
        public TextView floor_item_empty_tv;
        public ImageView floor_item_empty_img;
        public LinearLayout floor_item_no_use_layout;
        public TextView floor_item_no_use_tv;
        public TextView floor_item_room_use;
        public ImageView floor_item_kongtiao;
        public RelativeLayout bed_list_layout;
        public ImageView direction_tip;

        /**
         * The root view is kept as convertView because binding sizes it and attaches the room
         * click listener to it.
         */
        public MyViewHolder(View view){
            super(view);
            convertView=view;
            floorItemRoomNumber=(TextView) view.findViewById(R.id.floor_item_room_number);
            floorItemDelete=(ImageView) view.findViewById(R.id.floor_item_delete);
            floorItemGridview=(WrapScrollViewGridView) view.findViewById(R.id.floor_item_gridview);
            floorItemEmptyLayout=(LinearLayout) view.findViewById(R.id.floor_item_empty_layout);
            dragItemLayout=(RelativeLayout) view.findViewById(R.id.drag_item_layout);
            room_tuju=(ImageView) view.findViewById(R.id.room_tuju);
            floor_item_empty_tv=(TextView) view.findViewById(R.id.floor_item_empty_tv);
            floor_item_empty_img=(ImageView) view.findViewById(R.id.floor_item_empty_img);
            floor_item_no_use_layout=(LinearLayout) view.findViewById(R.id.floor_item_no_use_layout);
            floor_item_no_use_tv=(TextView) view.findViewById(R.id.floor_item_no_use_tv);
            floor_item_room_use=(TextView) view.findViewById(R.id.floor_item_room_use);
            floor_item_kongtiao=(ImageView) view.findViewById(R.id.floor_item_kongtiao);
            bed_list_layout=(RelativeLayout) view.findViewById(R.id.bed_list_layout);
            direction_tip=(ImageView) view.findViewById(R.id.direction_tip);
        }
    }
    /**
     * Lays out one room's beds as grid cells, dividing the outer card's height among the rows.
     */
    class GridVeiwAdapter extends BaseAdapter {
        private Context context;
        private List<BedList> bedListBeen;
        private MyViewHolder myViewHolder;
        /**
         * Defaults to 1 so that a ratio of 0 passed to the constructor never replaces it.
         */
        private double Ratio = 1f;

        /**
         * The outer holder is kept so cell sizing can read the card's current height.
         */
        public GridVeiwAdapter(Context context,List<BedList> bedListBeen,MyViewHolder holder ,double ra) {
            this.context = context;
            this.bedListBeen = bedListBeen;
            this.myViewHolder=holder;
            // A zero ratio is treated as absent; any other value, including a negative one, is
            // stored.
            if(ra!=0){
                Ratio = ra;
            }
        }


        @Override
        public int getCount() {
            // A null bed list counts as zero cells.
            return bedListBeen != null ?bedListBeen.size() : 0;
        }

        @Override
        public BedList getItem(int position) {
            // Null only for a null or empty list; otherwise the position must be in range.
            return bedListBeen != null && bedListBeen.size() > 0 ? bedListBeen.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            // Inflated with a null parent, so the item layout's root params are ignored; the
            // ViewHolder is kept in the tag for reuse.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.floor_detial_item_gridview_item, null);
                convertView.setTag(new ViewHolder(convertView));
            }
            final BedList item=getItem(position);
            final ViewHolder holder = (ViewHolder) convertView.getTag();
            // Stays null when the bed has no student or the student has no organ record, which
            // selects the empty-bed branch.
            OrganStudentBean organStudentBean =null;
            if( (item.getBedStudent()!=null && item.getBedStudent().getOrganStudentBean()!=null)  ){
                organStudentBean =item.getBedStudent().getOrganStudentBean();
            }
            //设置 高宽
            int Hpiexl=myViewHolder.convertView.getLayoutParams().height- DisplayUtil.dip2px(context,59f);
            // Cells are assumed two per row, so rows are count/2 rounded up; with a 600px card,
            // 59dp = 118px and 5 beds, Hpiexl = 482, lie = 3, and viewHeight = 482/3 - 2 = 158px
            // at density 2. getView only runs for an existing position, so lie is at least 1.
            int lie=(int) Math.ceil(this.getCount()/2.0);
            int viewHeight=Hpiexl/lie-DisplayUtil.dip2px(context,1f);


            // Precedence is photo plus name, then name only, then the empty-bed look.
            if(organStudentBean !=null ){//人员信息不为空 头像不为空则显示头像+姓名，否则显示姓名
                holder.floor_gv_layout.setBackgroundResource(R.drawable.floor_gv_shape);
                if(!TextUtils.isEmpty(organStudentBean.getImageUrl())){
                    holder.floor_item_gridview_tv.setVisibility(View.GONE);
                    holder.floorItemGridviewImg.setVisibility(View.VISIBLE);
                    //设置 高宽

                    MeasureView.measureView(holder.floor_gv_layout,viewHeight);

                    // Loads as a bitmap with a placeholder, caches the source data on disk and
                    // rounds the corners with radius 10.
                    Glide.with(context).load(organStudentBean.getImageUrl()).asBitmap()
                            .placeholder(R.drawable.no_user_icon)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .transform( new GlideRoundTransform(mContext, 10))
                            .into(holder.floorItemGridviewImg);
                    if(!TextUtils.isEmpty(organStudentBean.getName())){
                        holder.floor_item_name.setVisibility(View.VISIBLE);
                        holder.floor_item_name.setText(organStudentBean.getName());
                    }

                }else{//显示姓名 TV
                    // The name-only look applies only when a name exists; with neither photo nor
                    // name the cell keeps its previous visibility.
                    if(!TextUtils.isEmpty(organStudentBean.getName())){
                        holder.floor_item_name.setVisibility(View.GONE);
                        holder.floorItemGridviewImg.setVisibility(View.GONE);
                        holder.floor_item_gridview_tv.setVisibility(View.VISIBLE);
                        holder.floor_item_gridview_tv.setText(organStudentBean.getName());
                        //设置 高宽
                        MeasureView.measureView(holder.floor_gv_layout,viewHeight);

                    }
                }
            }else{//显示空床位
                // The text view is cleared and given the empty-bed background, so it works as the
                // empty-bed picture.
                holder.floor_item_name.setVisibility(View.GONE);
                holder.floorItemGridviewImg.setVisibility(View.GONE);
                holder.floor_item_gridview_tv.setVisibility(View.VISIBLE);
                holder.floor_item_gridview_tv.setText("");
                holder.floor_item_gridview_tv.setBackgroundResource(R.drawable.house_empty_bed);
                //设置 高宽
                MeasureView.measureView(holder.floor_gv_layout,viewHeight);

                holder.floor_gv_layout.setBackgroundResource(R.drawable.floor_gv_shape);
            }
            // Bed numbers are written only when non-empty; otherwise the recycled cell keeps its
            // previous label.
            if(!TextUtils.isEmpty(item.getBedNum())){
                holder.tips.setText(item.getBedNum());
            }
            // Opens the bed detail only while the photo is visible, so only beds whose student has
            // an image URL respond to taps.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(holder.floorItemGridviewImg.getVisibility()==View.VISIBLE){
                        Intent intent=new Intent(context, FloorRoomSimpleDetialActivity.class);
                        intent.putExtra("item",item);
                        context.startActivity(intent);
                    }

                }
            });
            return convertView;
        }

        /**
         * Holds one grid cell's subviews, looked up once when the cell is inflated and reused
         * through the view's tag.
         */
        class ViewHolder{
            public View view;
            public ImageView floorItemGridviewImg;
            public TextView floor_item_gridview_tv;
            public RelativeLayout floor_gv_layout;
            public TextView tips;
            public TextView floor_item_name;

            ViewHolder(View view ){
                this.view=view;
                floorItemGridviewImg=(ImageView) view.findViewById(R.id.floor_item_gridview_img);
                floor_item_gridview_tv=(TextView) view.findViewById(R.id.floor_item_gridview_tv);
                floor_gv_layout=(RelativeLayout) view.findViewById(R.id.floor_gv_layout);
                tips=(TextView) view.findViewById(R.id.tips);
                floor_item_name=(TextView) view.findViewById(R.id.floor_item_name);
            }
        }

    }
}
