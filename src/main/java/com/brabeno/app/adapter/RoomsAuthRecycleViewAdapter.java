/*
 * Renders one card per room in a floor layout for granting access, with a nested grid of beds
 * inside each usable room. onBindViewHolder picks the card's look from the Room's space type and
 * type, then hands the bed list and the matching RoomPoints entry to a fresh GridVeiwAdapter.
 * RoomPoints is a list that lines up with the rooms by position. Each entry holds a check state
 * for the room (0 unchecked, 1 checked, 2 hidden) and one for each of its beds. Checkbox taps on
 * rooms and beds are not applied here; they go to the one OnRecycleAdapterItemClickListener, and
 * setRoomPoints replaces the states and redraws every card.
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
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.BedList;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.Room;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.RoomPoints;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.FloorRoomSimpleDetialActivity;
import com.brabeno.app.activity.CollegeApartment.util.DisplayImg;
import com.brabeno.app.activity.CollegeApartment.util.DisplayUtil;
import com.brabeno.app.activity.CollegeApartment.util.GlideRoundTransform;
import com.brabeno.app.activity.CollegeApartment.util.MeasureView;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.util.UIUtil;
import com.brabeno.app.widget.WrapScrollViewGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间选择授权Adapter
 */
public class RoomsAuthRecycleViewAdapter extends RecyclerView.Adapter<RoomsAuthRecycleViewAdapter.MyViewHolder> {
    private List<Room> selectList = new ArrayList<>();
    private List<BedList> bedSelectListBeen = new ArrayList<>();
    private Context mContext;
    /**
     * Rooms shown, one card per entry; roomPoints is read by the same position and may be null or
     * shorter than this list.
     */
    private List<Room> list;
    private List<RoomPoints> roomPoints;
    /**
     * Receives every room and bed checkbox tap; the click handlers call it without a null check,
     * so it must be non-null.
     */
    private OnRecycleAdapterItemClickListener OnRecycleAdapterItemClickListener;   //条目点击事件

    public RoomsAuthRecycleViewAdapter(Context context, List<Room> list, List<RoomPoints> roomPoints, OnRecycleAdapterItemClickListener OnRecycleAdapterItemClickListener) {
        this.list = list;
        this.mContext = context;
        this.OnRecycleAdapterItemClickListener = OnRecycleAdapterItemClickListener;
        this.roomPoints = roomPoints;
    }

    /**
     * Returns null rather than an empty list when nothing is selected, so callers must null-check;
     * otherwise it returns the internal list itself.
     */
    public List<Room> getRoomSelectList() {
        return selectList.size() > 0 ? selectList : null;
    }

    /**
     * Same null-for-empty rule as getRoomSelectList, for the bed selection.
     */
    public List<BedList> getBedSelectList() {
        return bedSelectListBeen.size() > 0 ? bedSelectListBeen : null;
    }

    /**
     * Needs a full redraw because each card's bed grid adapter captures its RoomPoints entry when
     * the card is bound.
     */
    public void setRoomPoints(List<RoomPoints> roomPoints) {
        this.roomPoints = roomPoints;
        notifyDataSetChanged();
    }

    /**
     * Gives null for a null or empty list or a position at or past its end. For example, 3 points
     * and position 3 give null, and the card's checkbox then keeps the visibility chosen by its
     * type.
     */
    protected RoomPoints getRoomPoint(int position) {
        return roomPoints != null && roomPoints.size() > 0 && roomPoints.size() > position ? roomPoints.get(position) : null;
    }

    @Override
    public RoomsAuthRecycleViewAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false keeps the item root's layout params
        // and leaves attaching to the RecyclerView.
        View convertView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rooms_auth_floor_listview_item, parent, false);
        MyViewHolder holder = new MyViewHolder(convertView);
        return holder;
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final Room item = list.get(position);
        final RoomPoints roomPoint = getRoomPoint(position);
        holder.convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        if (null != item) {
            MeasureView.domeasureView(holder.convertView, item.getRatio());
            if (!TextUtils.isEmpty(item.getRoomNum())) {
                holder.floorItemRoomNumber.setText(item.getRoomNum());
            }
            // Space type 1 is a room card; any other value is drawn as a non-room space from its
            // own name and icon.
            if (item.getSpaceType() == 1) {
                holder.floorItemEmptyLayout.setVisibility(View.GONE);
                // Type 1 is a usable room with a bed grid; other types get the grey unusable look,
                // a fixed 不可用房 label and no checkbox.
                if (item.getType() == 1) {
                    holder.floorItemGridview.setVisibility(View.VISIBLE);
                    holder.dragItemLayout.setBackgroundResource(R.drawable.house_manage_floor_lv_item_shape);
                    List<BedList> bedListBeen = item.getBedList();
                    if (bedListBeen != null && bedListBeen.size() > 0) {
                        // The room checkbox shows when at least one bed has ifAuthority 0. For
                        // example, flags [1,0,1] show it and [1,1] hide it.
                        boolean isUse = false;//当前房间床是否可用
                        for (BedList bean : bedListBeen) {
                            if (bean.getIfAuthority() == 0) {
                                isUse = true;
                            }
                        }
                        if (isUse) {
                            holder.floorRoomChecked.setVisibility(View.VISIBLE);
                        } else {
                            holder.floorRoomChecked.setVisibility(View.GONE);
                        }
                        // A new grid adapter is built on every bind so it captures this card's
                        // holder, RoomPoints entry and position. The holder is needed to read the
                        // card's height when sizing bed cells.
                        GridVeiwAdapter gridVeiwAdapter = new GridVeiwAdapter(mContext, bedListBeen, holder, item.getRatio(), roomPoint, position);
                        holder.floorItemGridview.setAdapter(gridVeiwAdapter);
                    } else {
                        holder.floorRoomChecked.setVisibility(View.GONE);
                        // Clearing the adapter keeps a recycled card from showing the beds of the
                        // room it last displayed.
                        holder.floorItemGridview.setAdapter(null);
                    }
                    if (!TextUtils.isEmpty(item.getRoomTypeName())) {
                        holder.floor_item_room_use.setVisibility(View.VISIBLE);
                        holder.floor_item_room_use.setText(item.getRoomTypeName());
                    }
                } else {
                    if (!TextUtils.isEmpty(item.getRoomTypeName())) {
                        holder.floor_item_room_use.setVisibility(View.VISIBLE);
                        holder.floor_item_room_use.setText(item.getRoomTypeName());
                    }
                    holder.floorItemGridview.setVisibility(View.GONE);
                    holder.floorItemEmptyLayout.setVisibility(View.VISIBLE);
                    holder.floorRoomChecked.setVisibility(View.GONE);
                    holder.floor_item_empty_img.setImageResource(R.drawable.house_manage_floor_lv_item_no_use);
                    holder.floor_item_empty_tv.setText("不可用房");
                    holder.dragItemLayout.setBackgroundResource(R.drawable.house_manage_floor_lv_item_shape_gray);
                }
                // Runs after the branches above, so state 2 hides the checkbox even for a usable
                // room. States 0 and 1 only set the check and never make a hidden checkbox
                // visible.
                if (null != roomPoint) {
                    if (roomPoint.getRoomPoint() == 1) {
                        holder.floorRoomChecked.setChecked(true);
                    } else if (roomPoint.getRoomPoint() == 0) {
                        holder.floorRoomChecked.setChecked(false);
                    }else if(roomPoint.getRoomPoint() == 2){
                        holder.floorRoomChecked.setVisibility(View.GONE);
                    }
                }
            } else {
                // A non-room space hides the room-use label, the grid and the checkbox, leaving
                // only the space's name and icon.
                holder.floor_item_room_use.setVisibility(View.GONE);
                holder.floorItemGridview.setVisibility(View.GONE);
                holder.floorItemEmptyLayout.setVisibility(View.VISIBLE);
                holder.floorRoomChecked.setVisibility(View.GONE);
                holder.dragItemLayout.setBackgroundResource(R.drawable.house_manage_floor_item_student_bg_shape);
                if (!TextUtils.isEmpty(item.getSpaceTypeName())) {
                    holder.floor_item_empty_tv.setText(item.getSpaceTypeName());
                }
                DisplayImg.displayImage(item.getSpaceIcon(), holder.floor_item_empty_img);
            }
            // A room tap reports the Room with bed index -1 and type 0. The CheckBox has already
            // toggled itself before onClick runs, and the listener receives it to read or change
            // that state.
            holder.floorRoomChecked.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnRecycleAdapterItemClickListener.onItemCheckClickListener(item, position, -1, 0, holder.floorRoomChecked);
                }
            });
        }
    }

    /**
     * Removal goes by Room equality; any exception is printed and otherwise ignored.
     */
    private void removeSelect(Room item) {
        try {
            selectList.remove(item);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addSelect(Room item) {
        selectList.add(item);
    }

    /**
     * list must be non-null here, even though getItem tolerates null; an empty list yields no
     * cards.
     */
    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Guards only against a null or empty list; an out-of-range position on a non-empty list still
     * throws.
     */
    public Room getItem(int position) {
        return list != null && list.size() > 0 ? list.get(position) : null;
    }


    /**
     * Caches the card's child views, looked up once per inflated layout, so rebinding skips
     * findViewById.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public CheckBox floorRoomChecked;
        public LinearLayout floorItemEmptyLayout;
        public TextView floorItemRoomNumber;
        public ImageView floorItemDelete;
        public WrapScrollViewGridView floorItemGridview;
        public RelativeLayout dragItemLayout;
        public TextView floor_item_empty_tv;
        public ImageView floor_item_empty_img;
        public LinearLayout floor_item_no_use_layout;
        public TextView floor_item_no_use_tv;
        public TextView floor_item_room_use;
        public View convertView;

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
        }
    }

    /**
     * 床位集合GridView 适配器
     */
    class GridVeiwAdapter extends BaseAdapter {
        private List<BedList> bedListBeen;
        private Context context;
        private RoomPoints roomPoint;
        /**
         * The parent card's holder; its layout height drives the height of each bed cell.
         */
        private MyViewHolder myViewHolder;
        private int groupPosition;//父层位置

        //床位默认长宽比
        private double Ratio = 1;

        public GridVeiwAdapter(Context context, List<BedList> bedListBeen, MyViewHolder holder, double ra, RoomPoints roomPoint, int position) {
            this.context = context;
            this.bedListBeen = bedListBeen;
            this.roomPoint = roomPoint;
            this.myViewHolder = holder;
            groupPosition = position;
            // A ratio of 0 keeps the default of 1.
            if (ra != 0) {
                Ratio = ra;
            }

        }

        /**
         * 得到子项是否被选择位置
         *
         * @param position
         * @return
         */
        public int getBedPoint(int position) {
            // Returns 2, the hidden state, when the room has no RoomPoints or no bed points.
            // Otherwise the bed points list needs an entry for every bed position, or get throws.
            return roomPoint != null && roomPoint.getBedPoints() != null ? roomPoint.getBedPoints().get(position) : 2;
        }

        @Override
        public int getCount() {
            return bedListBeen != null ? bedListBeen.size() : 0;
        }

        @Override
        public BedList getItem(int position) {
            // Same guard as the outer getItem: only a null or empty list gives null.
            return bedListBeen != null && bedListBeen.size() > 0 ? bedListBeen.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Inflating with a null parent ignores the cell root's layout params. The holder is
            // stored as the view's tag, so recycled cells reuse it.
            if (convertView == null) {
                ViewHolder holder;
                convertView = LayoutInflater.from(context).inflate(R.layout.rooms_auth_lv_item_gridview_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            // The bed at this position is assumed non-null; the code below dereferences it without
            // checks.
            final BedList item = getItem(position);

            final ViewHolder holder = (ViewHolder) convertView.getTag();

            //得到床位上得学生
            OrganStudentBean organStudentBean = null;
            // If either the bed student or its OrganStudentBean is null, the bed is drawn as
            // unoccupied.
            if (item.getBedStudent() != null && item.getBedStudent().getOrganStudentBean() != null) {
                organStudentBean = item.getBedStudent().getOrganStudentBean();
            }

            //体型-----长边
            int height = myViewHolder.convertView.getLayoutParams().height - DisplayUtil.dip2px(context, 39);
            //排
            int lie = (int) Math.ceil(getCount() / 2D);
            //高
            int viewHeight = (height / lie) - DisplayUtil.dip2px(context, 1);
            //图片
            if (null != organStudentBean) {
                // An occupied bed hides its checkbox; the bed point check below only sets the
                // check state, so it stays hidden.
                holder.floor_item_checked.setVisibility(View.GONE);
                holder.floor_gv_layout.setBackgroundResource(R.drawable.floor_gv_shape);
                //显示照片
                if (!TextUtils.isEmpty(organStudentBean.getImageUrl())) {
                    holder.floor_item_gridview_tv.setVisibility(View.GONE);
                    holder.floorItemGridviewImg.setVisibility(View.VISIBLE);
                    // viewHeight is the card's layout height minus 39dp, split over ceil(count/2)
                    // rows as if two beds share each row, minus 1dp per cell. Example: a 300px
                    // card where 39dp is 117px, with 5 beds, gives 183 px over 3 rows, so 61 minus
                    // the 1dp. Dividing by 2D keeps an odd count from losing a row; integer
                    // division would give 2 rows. The card height must be a real pixel size, since
                    // a negative MATCH_PARENT or WRAP_CONTENT constant would give a negative cell.
                    MeasureView.measureView(holder.floorItemGridviewImg, viewHeight);
                    // Glide loads the photo as a bitmap, shows the default user icon until it
                    // arrives, caches the source data on disk and rounds the corners with
                    // GlideRoundTransform.
                    Glide.with(context).load(organStudentBean.getImageUrl()).asBitmap()
                            .placeholder(R.drawable.no_user_icon)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .transform(new GlideRoundTransform(mContext, 10))
                            .into(holder.floorItemGridviewImg);
                } else if (!TextUtils.isEmpty(organStudentBean.getName())) {
                    holder.floorItemGridviewImg.setVisibility(View.GONE);
                    holder.floor_item_gridview_tv.setVisibility(View.VISIBLE);
                    //显示名字
                    holder.floor_item_gridview_tv.setText(organStudentBean.getName());
                    MeasureView.measureView(holder.floor_item_gridview_tv, viewHeight);
                }
            } else {
                holder.floorItemGridviewImg.setVisibility(View.GONE);
                holder.floor_item_gridview_tv.setVisibility(View.VISIBLE);
                // For an empty bed, ifAuthority 1 shows 授权 with no checkbox; any other value shows
                // 空床 with a checkbox.
                if (item.getIfAuthority() == 1) {
                    holder.floor_item_checked.setVisibility(View.GONE);
                    holder.floor_item_gridview_tv.setText("授权");
                } else {
                    holder.floor_item_gridview_tv.setText("空床");
                    holder.floor_item_checked.setVisibility(View.VISIBLE);
                }
                MeasureView.measureView(holder.floor_item_gridview_tv, viewHeight);
                holder.floor_gv_layout.setBackgroundResource(R.drawable.floor_gv_shape);
            }
            if (!TextUtils.isEmpty(item.getBedNum())) {
                holder.tips.setText(item.getBedNum());
            }
            //选中点位
            if (getBedPoint(position) == 0) {
                holder.floor_item_checked.setChecked(false);
            } else if (getBedPoint(position) == 1) {
                holder.floor_item_checked.setChecked(true);
            } else if (getBedPoint(position) == 2) {
                holder.floor_item_checked.setVisibility(View.GONE);
            }
            //设置选项按钮点击事件
            holder.floor_item_checked.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isFastDoubleClick drops rapid repeat taps. A bed tap reports the BedList
                    // with the card position, the bed index and type 1.
                    if (!UIUtil.isFastDoubleClick()) {
                        OnRecycleAdapterItemClickListener.onItemCheckClickListener(item, groupPosition, position, 1, holder.floor_item_checked);
                    }
                }
            });

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //子项目被点击了,进行跳转房间详情界面
                    if (!UIUtil.isFastDoubleClick()) {
                        // Only cells showing a student photo open the detail screen; name-only and
                        // empty cells ignore the tap. The BedList goes in as the item extra, which
                        // putExtra accepts only for Serializable or Parcelable types.
                        if (holder.floorItemGridviewImg.getVisibility() == View.VISIBLE) {
                            Intent intent = new Intent(context, FloorRoomSimpleDetialActivity.class);
                            intent.putExtra("item", item);
                            context.startActivity(intent);
                        }
                    }
                }
            });
            return convertView;
        }

        /**
         * 内部类
         */
        public class ViewHolder {
            public View view;
            public TextView floor_item_gridview_tv;
            public ImageView floorItemGridviewImg;
            public RelativeLayout floor_gv_layout;
            public TextView tips;
            public CheckBox floor_item_checked;

            ViewHolder(View view) {
                this.view = view;
                floorItemGridviewImg = (ImageView) view.findViewById(R.id.floor_item_gridview_img);
                floor_item_gridview_tv = (TextView) view.findViewById(R.id.floor_item_gridview_tv);
                floor_gv_layout = (RelativeLayout) view.findViewById(R.id.floor_gv_layout);
                tips = (TextView) view.findViewById(R.id.tips);
                floor_item_checked = (CheckBox) view.findViewById(R.id.floor_item_checked);
            }
        }
    }

    private void removeBedSelect(BedList item) {
        bedSelectListBeen.remove(item);
    }

    private void addBedSelect(BedList item) {
        bedSelectListBeen.add(item);
    }

    /**
     * One callback serves both levels: rooms pass a Room with -1 and 0, beds pass a BedList with
     * the bed index and 1, each with the tapped CheckBox.
     */
    public interface OnRecycleAdapterItemClickListener {

        /**
         * 项目条目点击事件
         *
         * @param item      当前选项实体
         * @param itemPos   父选项所在父集合位置
         * @param GVViewPos 如果为子选项,单前子选项在父选项的位置,父选项则此值无效
         * @param type      是否为父选项 0父选项  1子选项
         * @param checkBox  选中项的view
         */
        void onItemCheckClickListener(Object item, int itemPos, int GVViewPos, int type, CheckBox checkBox);
    }
}
