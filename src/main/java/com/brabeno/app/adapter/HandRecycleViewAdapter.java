/*
 * Shows a floor's rooms as cards in a RecyclerView. Usable rooms get a nested grid of beds,
 * unusable rooms get a grey card, and non-room spaces show their own name and icon.
 * onBindViewHolder picks the card style from the room's space type and type, and builds a fresh
 * GridVeiwAdapter for each bound room's beds. When setSelect has turned selection mode on, it
 * keeps selectList in step with each card's checkbox. Tapping an occupied bed asks the server for
 * permission and opens the student detail screen only on a positive answer; tapping an empty bed
 * goes to the OnRecycleClickListener.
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
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.BedList;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.Room;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.FloorRoomSimpleDetialActivity;
import com.brabeno.app.activity.CollegeApartment.handDistributeRoom.HandNewHouseManageRoomDetialActivity;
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
import java.util.List;

import org.json.JSONObject;

/**
 * Each card's bed grid is a plain BaseAdapter inside the RecyclerView item, so bed cells are sized
 * from the card holder's layout height rather than measured by the grid itself.
 */
public class HandRecycleViewAdapter extends RecyclerView.Adapter<HandRecycleViewAdapter.MyViewHolder> {


    private Context mContext;
    private List<Room> list;
    /**
     * Holds the rooms whose checkbox is ticked, shared by every bound card. Membership is tested
     * with contains and dropped with remove, so Room equality decides which entry matches.
     */
    private List<Room> selectList=new ArrayList<>();
    private OnRecycleClickListener onRecycleClickListener;
    /**
     * Read only inside onBindViewHolder, so a change made through setSelect shows only on cards
     * bound after the change.
     */
    private boolean isSelect;

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public List<Room> getSelectList() {
        // Returns null rather than an empty list when nothing is ticked, so callers must
        // null-check. A non-empty result is the adapter's own list, not a copy.
        return selectList.size()>0?selectList:null;
    }

    /**
     * The room list is kept by reference and its size is read on every getItemCount call, so it
     * must not be null.
     */
    public HandRecycleViewAdapter(Context context, List<Room> list, OnRecycleClickListener onRecycleClickListener) {
        this.list = list;
        this.mContext = context;
        this.onRecycleClickListener = onRecycleClickListener;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.house_manage_floor_listview_item, parent, false);
        MyViewHolder holder = new MyViewHolder(convertView);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Keeps every bound holder out of the recycled pool, so a card's nested bed grid and
        // visibility flags are never carried over to another room.
        holder.setIsRecyclable(false);
        final Room item = list.get(position);
        // Only a usable room (spaceType 1 and type 1) opens the room detail screen on a card tap.
        // The Room itself travels as an Intent extra, so it must be storable in an Intent.
        holder.convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(item.getSpaceType()==1&&item.getType()==1) {
                    Intent intent = new Intent(mContext, HandNewHouseManageRoomDetialActivity.class);
                    intent.putExtra("item", item);
                    mContext.startActivity(intent);
                }
            }
        });
        if (item != null) {
            // Sizing from the room ratio happens before the bed grid adapter is attached;
            // GridVeiwAdapter.getView later reads this card's layout-params height to size bed
            // cells.
            MeasureView.domeasureView(holder.convertView, item.getRatio());

            // Text is cleared explicitly when the number is empty or null, so the card shows no
            // number rather than whatever the view already held.
            if (!TextUtils.isEmpty(item.getRoomNum())) {
                holder.floorItemRoomNumber.setText(item.getRoomNum());
            } else {
                holder.floorItemRoomNumber.setText("");
            }
            // Three styles. spaceType 1 with type 1 is a usable room with a bed grid. spaceType 1
            // with any other type is an unusable grey room. Any other spaceType is a non-room
            // space drawn with its own name and icon.
            if(item.getSpaceType()==1) {
                holder.floorItemEmptyLayout.setVisibility(View.GONE);
                if (item.getType() == 1) {
                    holder.floorItemGridview.setVisibility(View.VISIBLE);

                    holder.dragItemLayout.setBackgroundResource(R.drawable.house_manage_floor_lv_item_shape);
                    List<BedList> bedListBeen = item.getBedList();
                    if (bedListBeen != null && bedListBeen.size() > 0) {
                        // isUse becomes true if any bed has ifAlreadyUse equal to 1. The checkbox
                        // appears only in selection mode and only when no bed is in use; for
                        // example, flags [0, 1, 0] hide it even with isSelect on.
                        boolean isUse=false;
                        for (BedList bean : bedListBeen) {
                            if(bean.getIfAlreadyUse() == 1){
                                isUse=true;
                            }
                        }
                        if(isSelect && !isUse){
                            holder.floorRoomChecked.setVisibility(View.VISIBLE);
                        }else {
                            holder.floorRoomChecked.setVisibility(View.GONE);
                        }
                        // A new grid adapter is built on every bind. It gets the holder so bed
                        // cells can size themselves against this card's height, and the room so an
                        // empty-bed click can report its room type.
                        GridVeiwAdapter gridVeiwAdapter = new GridVeiwAdapter(mContext, bedListBeen,holder,item);
                        holder.floorItemGridview.setAdapter(gridVeiwAdapter);

                    } else {
                        // With a null or empty bed list, the grid adapter is cleared so no bed
                        // cells remain.
                        holder.floorItemGridview.setAdapter(null);
                    }
                    // The room-use label is only ever turned visible here, when a room type name
                    // exists.
                    if (!TextUtils.isEmpty(item.getRoomTypeName())) {
                        holder.floor_item_room_use.setVisibility(View.VISIBLE);
                        holder.floor_item_room_use.setText(item.getRoomTypeName());
                    }


                } else {
                    // An unusable room still shows its room type name when one exists. It then
                    // swaps the bed grid for the empty layout with a fixed image and a fixed text,
                    // and hides the checkbox so it can never be selected.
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
            }else {
                // The label is hidden first and shown again only if a room type name exists, so a
                // space without one shows no label.
                holder.floor_item_room_use.setVisibility(View.GONE);
                holder.floorItemGridview.setVisibility(View.GONE);
                holder.floorItemEmptyLayout.setVisibility(View.VISIBLE);
                holder.floorRoomChecked.setVisibility(View.GONE);
                holder.dragItemLayout.setBackgroundResource(R.drawable.house_manage_floor_item_student_bg_shape);
                if(!TextUtils.isEmpty(item.getSpaceTypeName())){
                    holder.floor_item_empty_tv.setText(item.getSpaceTypeName());
                }
                if (!TextUtils.isEmpty(item.getRoomTypeName())) {
                    holder.floor_item_room_use.setVisibility(View.VISIBLE);
                    holder.floor_item_room_use.setText(item.getRoomTypeName());
                }
                // The space icon is loaded from the room's getSpaceIcon value through DisplayImg
                // into the empty-layout image.
                DisplayImg.displayImage(item.getSpaceIcon(),  holder.floor_item_empty_img);
            }
            // The checked state is restored from selectList rather than from the view, so a
            // freshly created holder shows the correct tick.
            holder.floorRoomChecked.setChecked(selectList.contains(item));
            holder.floorRoomChecked.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The CheckBox has already toggled itself when this listener runs, so
                    // isChecked true means the user just ticked it.
                    if(holder.floorRoomChecked.isChecked()){
                        addSelect(item);
                    }else {
                        removeSelect(item);
                    }
                }
            });


            MeasureView.measureView(holder.convertView, item.getRatio());

        }


    }

    private void removeSelect(Room item) {
        try {
            // ArrayList.remove(Object) drops the first equal entry and returns false if none is
            // present.
            selectList.remove(item);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void addSelect(Room item) {
        // Rooms are appended in click order, so getSelectList returns them in the order they were
        // ticked, minus any unticked since.
        selectList.add(item);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Returns null for an empty list. On a non-empty list, an out-of-range position still throws
     * IndexOutOfBoundsException.
     */
    public Room getItem(int position) {
        return list!=null&&list.size()>0?list.get(position):null;
    }

    /**
     * Feeds one room's bed cells. It keeps the owning card holder for sizing and the Room for
     * click reporting.
     */
    class GridVeiwAdapter extends BaseAdapter {

        private Context context;
        private List<BedList> bedListBeen;
        private MyViewHolder myViewHolder;
        private double Ratio=1;
        private Room roomsBean;
        public GridVeiwAdapter(Context context, List<BedList> bedListBeen, MyViewHolder holder, Room roomsBean) {
            this.context=context;
            this.bedListBeen=bedListBeen;
            this.myViewHolder=holder;
            this.roomsBean = roomsBean;
            if(roomsBean!=null){
                this.Ratio= roomsBean.getRatio();
            }
        }

        @Override
        public int getCount() {
            // A null bed list counts as zero beds, so the grid draws nothing.
            return bedListBeen !=null? bedListBeen.size() :0;
        }

        @Override
        public BedList getItem(int position) {
            return bedListBeen!=null&&bedListBeen.size()>0? bedListBeen.get(position):null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Cells are inflated without a parent, and the ViewHolder is stored as the view
                // tag so a reused cell skips the findViewById lookups.
                convertView = LayoutInflater.from(context).inflate(R.layout.floor_detial_item_gridview_item, null);
                convertView.setTag(new ViewHolder(convertView));
            }
            // getView is only called for positions below getCount, which is positive here, so
            // getItem never returns null at this point.
            final BedList item = getItem(position);

            final ViewHolder holder = (ViewHolder) convertView.getTag();
            OrganStudentBean organStudentBean=null;
            // Student details are used only when both the bed student and its organ student bean
            // exist. Otherwise the cell is drawn as an empty bed.
            if (item.getBedStudent()!=null&&item.getBedStudent().getOrganStudentBean()!=null) {
                 organStudentBean = item.getBedStudent().getOrganStudentBean();
            }
            if (!TextUtils.isEmpty(item.getBedNum())) {
                holder.tips.setText(item.getBedNum());
            }

            // beds are laid out in two columns; split the room's remaining height between the rows
            int height=myViewHolder.convertView.getLayoutParams().height- DisplayUtil.dip2px(context,59);
            // Row count is the bed count divided by two, rounded up, since beds fill two columns.
            int lie= (int) Math.ceil(getCount()/(double)2);
            // Worked example: 5 beds give ceil(2.5) = 3 rows. With a 400 px card at density 2, 59
            // dp is 118 px, leaving 282 px; 282 / 3 = 94 px, and subtracting 1 dp (2 px) gives 92
            // px per cell. The integer division drops any remainder.
            int viewHeight = (height/lie) -DisplayUtil.dip2px(context,1);

            // The layout background is set on every call, so reused cells start from the same
            // shape.
            holder.floor_gv_layout.setBackgroundResource(R.drawable.floor_gv_shape);
            if(organStudentBean!=null){
                // With a photo URL, the photo replaces the text cell and the name appears as a
                // separate label if present. Glide loads it as a bitmap with a placeholder, caches
                // the source on disk and rounds its corners with radius 10.
                if (!TextUtils.isEmpty(organStudentBean.getImageUrl())) {
                    holder.floor_item_gridview_tv.setVisibility(View.GONE);
                    holder.floorItemGridviewImg.setVisibility(View.VISIBLE);
                    MeasureView.measureView(holder.floor_gv_layout,viewHeight);
                    Glide.with(context).load(organStudentBean.getImageUrl()).asBitmap().placeholder(R.drawable.no_user_icon)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE).transform(new GlideRoundTransform(mContext, 10)).into(  holder.floorItemGridviewImg);
                    if (!TextUtils.isEmpty(organStudentBean.getName())) {
                        holder.floor_item_name.setVisibility(View.VISIBLE);
                        holder.floor_item_name.setText(organStudentBean.getName());
                    }

                }else if (!TextUtils.isEmpty(organStudentBean.getName())) {
                    holder.floorItemGridviewImg.setVisibility(View.GONE);
                    holder.floor_item_gridview_tv.setVisibility(View.VISIBLE);
                    holder.floor_item_gridview_tv.setText(organStudentBean.getName());
                    MeasureView.measureView(holder.floor_gv_layout,viewHeight);
                }
            }else {
                // An empty bed hides the name and photo, blanks the text and gives the text cell
                // the empty-bed background.
                holder.floor_item_name.setVisibility(View.GONE);
                holder.floorItemGridviewImg.setVisibility(View.GONE);
                holder.floor_item_gridview_tv.setVisibility(View.VISIBLE);
                holder.floor_item_gridview_tv.setText("");
                holder.floor_item_gridview_tv.setBackgroundResource(R.drawable.house_empty_bed);
                MeasureView.measureView(holder.floor_gv_layout,viewHeight);
                holder.floor_gv_layout.setBackgroundResource(R.drawable.floor_gv_shape);
            }

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An occupied bed with a non-empty student id triggers the permission check.
                    // An occupied bed without an id does nothing on click.
                    if (item.getBedStudent()!=null&&item.getBedStudent().getOrganStudentBean()!=null){
                        if(item!=null&&item.getBedStudent()!=null&&!TextUtils.isEmpty(item.getBedStudent().getStudentId())) {
                            checkAllowManageStudent(item.getBedStudent().getStudentId());
                        }
                    }else {
                        // An empty bed reports the room's type, the bed's index within this room
                        // and the BedList to the listener, which must have been supplied non-null.
                        onRecycleClickListener.onItemViewClick(roomsBean.getRoomType(),position,item);
                    }
                }
            });
            return convertView;
        }

        /**
         * Caches one bed cell's views so getView can rebind a reused cell without looking them up
         * again.
         */
        class ViewHolder {
            public View view;
            public TextView tips;
            public ImageView floorItemGridviewImg;   //用户圆形头像
            public TextView floor_item_gridview_tv;
            public RelativeLayout floor_gv_layout;
            public TextView floor_item_name;

            ViewHolder(View view) {
                this.view = view;
                floorItemGridviewImg = (ImageView) view.findViewById(R.id.floor_item_gridview_img);
                floor_item_gridview_tv=view.findViewById(R.id.floor_item_gridview_tv);
                floor_gv_layout=view.findViewById(R.id.floor_gv_layout);
                tips=view.findViewById(R.id.tips);
                floor_item_name=view.findViewById(R.id.floor_item_name);
            }
        }
    }

    /**
     * Sends a GET carrying the current token, user id, college id and the student id, so
     * AppConstants.TOKENINFO must be set before any bed is tapped. The answer arrives in the
     * callback: only code 200 with a true body opens the detail screen, passing the student id
     * along.
     */
    private void checkAllowManageStudent(final String studentId) {
        RequestParams params =  HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId",AppConstants.indexCollegeId);
        params.addQueryStringParameter("id",studentId);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET,
                "http://social.example:8080/api/common/role/authManager",
                params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            // getInt throws if code is missing; the catch below then only prints
                            // the trace and shows no toast.
                            if(obj.getInt("code") == 200){
                                // optBoolean defaults to false, so a missing or non-boolean body
                                // counts as no permission.
                                boolean ifCan = obj.optBoolean("body",false);
                                if(ifCan){
                                    Intent intent=new Intent(mContext,FloorRoomSimpleDetialActivity.class);
                                    intent.putExtra("studentId",studentId);
                                    mContext.startActivity(intent);

                                }else{
                                    showCustomToast("抱歉，您暂时无权查看该人员信息");
                                }
                            }else{
                                // Any other code is shown to the user as the code followed by the
                                // server's message, which is empty if absent.
                                showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }


                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // A network or HTTP failure shows a fixed retry message and ignores the
                        // error details.
                        showCustomToast("数据加载失败，请稍后重试");
                    }
                }
        );

    }


    /**
     * Looks up each card's views once, when the holder is created, so binding only sets values and
     * visibility.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public View convertView;
        public TextView floorItemRoomNumber;  //如 319
        public ImageView floorItemDelete;


        public CheckBox floorRoomChecked;

        public WrapScrollViewGridView floorItemGridview;
        public LinearLayout floorItemEmptyLayout;
        public TextView floor_item_empty_tv;
        public ImageView floor_item_empty_img;
        public LinearLayout floor_item_no_use_layout;
        public TextView floor_item_no_use_tv;
        public RelativeLayout dragItemLayout;
        public TextView floor_item_room_use;

        public MyViewHolder(View view) {
            super(view);
            this.convertView = view;
            floorItemRoomNumber = (TextView) view.findViewById(R.id.floor_item_room_number);
            floorItemDelete = (ImageView) view.findViewById(R.id.floor_item_delete);
            floorItemGridview = (WrapScrollViewGridView) view.findViewById(R.id.floor_item_gridview);
            floorItemEmptyLayout = (LinearLayout) view.findViewById(R.id.floor_item_empty_layout);
            dragItemLayout=view.findViewById(R.id.drag_item_layout);
            floorRoomChecked = view.findViewById(R.id.floor_room_checked);
            floor_item_empty_tv = view.findViewById(R.id.floor_item_empty_tv);
            floor_item_empty_img = view.findViewById(R.id.floor_item_empty_img);
            floor_item_no_use_layout = view.findViewById(R.id.floor_item_no_use_layout);
            floor_item_no_use_tv = view.findViewById(R.id.floor_item_no_use_tv);
            floor_item_room_use = view.findViewById(R.id.floor_item_room_use);
        }
    }

    public interface OnRecycleClickListener {
        /**
         * In this adapter, location receives the room's type, pos the bed's index within its room,
         * and obj the tapped BedList.
         */
        void onItemViewClick(int location, int pos, Object obj);
    }

    /**
     * Inflates the shared toast layout without a parent and shows it centred for a short duration,
     * using the adapter's context.
     */
    private void showCustomToast(String text){
        View toastRoot = LayoutInflater.from(mContext).inflate(R.layout.common_toast, null);
        HandyTextView toastView = (HandyTextView) toastRoot.findViewById(R.id.toast_text);
        toastView.setText(text);
        Toast toast = new Toast(mContext);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(toastRoot);
        toast.show();
    }
}
