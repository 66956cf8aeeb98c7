/*
 * Shows one floor's rooms in two mirrored columns so a student changing rooms can pick a new bed,
 * then passes the choice on. onCreate reads the student, floor and premises from the intent and
 * sets up both RecyclerViews, and getCanChoiceRoom fills the left and right room lists that the
 * two MyAdapter instances read. Each selectable room nests a GridVeiwAdapter of beds whose taps go
 * through selectBed or removeBed; these keep selectBed, selectRoom and the select* positions in
 * step with the highlighted cells in layoutList. The title text then starts ChangeRoomRequestThing
 * with request code 1101, and a 1102 result is passed back before this screen closes.
 */
package com.brabeno.app.activity.CollegeApartment.changeRoom;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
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
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.BedList;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseManageFloorDetialBean;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.Room;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.RoomImage;
import com.brabeno.app.activity.CollegeApartment.changeRoom.bean.ChangeRoomStudent;
import com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.SelectRoomRequestThing;
import com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.bean.CanChoiceFloorAndBedCount;
import com.brabeno.app.activity.CollegeApartment.util.DisplayImg;
import com.brabeno.app.activity.CollegeApartment.util.DisplayUtil;
import com.brabeno.app.activity.CollegeApartment.util.MeasureView;
import com.brabeno.app.activity.CollegeApartment.util.OnClickEvent;
import com.brabeno.app.activity.DynamicListImageActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.ImageDetail;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.widget.WrapScrollViewGridView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Click handling comes through NormalActivity. Both title views register this activity as their
 * listener, and onClick below tells them apart by identity.
 */
public class ChangeRoomOnlineSecond extends NormalActivity {
    /**
     * Student record from the previous screen. Its change-room data gives the bed held before the
     * change, which the bed grid pre-highlights and treats as a tap that clears the selection.
     */
    private ChangeRoomStudent choiceRoomStudent;
    @Bind(com.brabeno.app.sxsfdx.R.id.right_text)
    TextView rightText;
    @Bind(com.brabeno.app.sxsfdx.R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.left_list)
    RecyclerView leftList;
    @Bind(R.id.right_list)
    RecyclerView rightList;
    @Bind(R.id.middle_direction)
    TextView middleDirection;
    @Bind(R.id.floor_direction_layout)
    LinearLayout floorDirectionLayout;
    /**
     * Forwarded unchanged to the next screen. It defaults to 1 when the intent carries no such
     * extra.
     */
    private int ifOpenReserveGoods;
    @Bind(R.id.data_layout)
    LinearLayout dataLayout;
    @Bind(R.id.loading_tips)
    TextView loadingTips;

    /**
     * Floor chosen on the previous screen. Its floor and org ids scope the room query, and the
     * object is forwarded together with the selection.
     */
    private CanChoiceFloorAndBedCount canChoiceFloor;
    private String areaPremisesName;
    private String premisesId;
    /**
     * The new room and bed the user picked. While selectBed is null, onClick refuses to move on
     * and the grid may show the student's previous bed as selected.
     */
    private Room selectRoom;
    private BedList selectBed;
    private Room oldSelectRoom;
    private BedList oldSelectBed;
    /**
     * Backing list owned by leftAdapter. getCanChoiceRoom clears and refills this same instance
     * instead of replacing it, so the adapter keeps seeing the data. selectBed indexes it by room
     * position for column 0.
     */
    private List<Room> leftRoomsBeanList=new ArrayList<>();
    private MyAdapter leftAdapter;
    /**
     * Same role for the right column, which is type 1.
     */
    private List<Room> rightRoomsBeanList=new ArrayList<>();
    private MyAdapter rightAdapter;
    private HouseManageFloorDetialBean houseManageFloorDetialBean;
    @Bind(R.id.left_scroll_view)
    NestedScrollView leftScrollView;
    @Bind(R.id.right_scroll_view)
    NestedScrollView rightScrollView;
    /**
     * Per-room flag lists handed to the adapters. getRoomPoints returns null for them while they
     * are empty.
     */
    private List<SparseBooleanArray> leftSparseBooleanArrays = new ArrayList<>();
    private List<SparseBooleanArray> rightSparseBooleanArrays = new ArrayList<>();

    /**
     * Together these three identify the selected bed cell: the column (0 left, 1 right), the
     * room's index in that column and the bed's index in the room. A value of -1 in all three
     * means nothing is selected, and removeBed resets them to it.
     */
    private int selectGroupPosition = -1;
    private int selectChildPosition = -1;
    private int selectType = -1;
    /**
     * Binding must follow setContentView, because initViews and the listeners use the bound
     * fields. The room request starts last, once the adapters exist to receive its data.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_room_online_second_layout);
        ButterKnife.bind(this);
        choiceRoomStudent = (ChangeRoomStudent) getIntent().getSerializableExtra("choiceRoomStudent");
        // The floor arrives under the extra key "item", and the display name under "name", which
        // is kept as areaPremisesName.
        canChoiceFloor = (CanChoiceFloorAndBedCount) getIntent().getSerializableExtra("item");
        ifOpenReserveGoods = getIntent().getIntExtra("ifOpenReserveGoods", 1);
        areaPremisesName = getIntent().getStringExtra("name");
        premisesId = getIntent().getStringExtra("premisesId");
        leftButton.setOnClickListener(this);
        rightText.setOnClickListener(this);
        initViews();
        getCanChoiceRoom();
    }

    private void initViews() {
        // Clears the highlighted-cell list before the grids are built. The data layout stays
        // hidden and the loading text stays shown until getCanChoiceRoom puts rooms in either
        // column.
        layoutList.clear();
        dataLayout.setVisibility(View.GONE);
        loadingTips.setVisibility(View.VISIBLE);
        leftList.setLayoutManager(new LinearLayoutManager(this));
        // The last argument tells the adapter which column it draws. With 0 the direction tip sits
        // on the right and the left background is used; 1 does the opposite. The bed grid passes
        // this value back as selectType.
        leftAdapter = new MyAdapter(leftRoomsBeanList, leftSparseBooleanArrays,0);
        // Adds 8 px below every row and 8 px above the first row. The right list gets the same
        // decoration, so rows in the two columns line up.
        leftList.addItemDecoration(new SpacesItemDecoration(8));
        leftList.setAdapter(leftAdapter);

        rightList.setLayoutManager(new LinearLayoutManager(this));
        rightAdapter = new MyAdapter(rightRoomsBeanList, rightSparseBooleanArrays,1);
        rightList.addItemDecoration(new SpacesItemDecoration(8));
        rightList.setAdapter(rightAdapter);
        setSyncScrollListener();


    }
    /**
     * Keeps the two columns scrolled together in two ways. The outer NestedScrollViews copy each
     * other's position, and for the RecyclerViews a touch on one list attaches a listener that
     * repeats its scroll deltas on the other.
     */
    private void setSyncScrollListener() {
        leftScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The mirrored call lands on a position the other view already holds, so scrollTo
                // changes nothing and fires no further callback. That is why the two listeners do
                // not bounce scrolling back and forth.
                rightScrollView.scrollTo(scrollX,scrollY);
            }
        });
        rightScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                leftScrollView.scrollTo(scrollX,scrollY);
            }
        });
        leftList.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            private int mLastY;

            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // Because this method always returns false, the RecyclerView never routes later
                // events to onTouchEvent, so it is called by hand here. Returning false also
                // leaves the gesture itself to the list.
                if (rv.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    onTouchEvent(rv, e);
                }
                return false;
            }
            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
                // The mirror listener is attached only while the other list is idle, so a list
                // that is being driven by the other's listener does not start driving back. If the
                // finger lifts with scrollY unchanged, the listener is detached at once; otherwise
                // MyOnScrollListener detaches it when scrolling settles.
                if (e.getAction() == MotionEvent.ACTION_DOWN&&rightList.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    mLastY = rv.getScrollY();
                    rv.addOnScrollListener(mLayerOSL);
                } else if(e.getAction() == MotionEvent.ACTION_UP && rv.getScrollY() == mLastY){
                    rv.removeOnScrollListener(mLayerOSL);
                }
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });
        rightList.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            private int mLastY;
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                if (rv.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    onTouchEvent(rv, e);
                }
                return false;
            }
                @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
                // Same arrangement in the other direction: a touch on the right list attaches
                // mRoomOSL, which scrolls the left list.
                if (e.getAction() == MotionEvent.ACTION_DOWN&&leftList.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    mLastY = rv.getScrollY();
                    rv.addOnScrollListener(mRoomOSL);
                }else if(e.getAction() == MotionEvent.ACTION_UP && rv.getScrollY() == mLastY){
                    rv.removeOnScrollListener(mRoomOSL);
                }
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });
    }

    /**
     * Base for the two mirroring listeners. It detaches itself once its list stops scrolling, so
     * the lists are linked only while a drag or fling is in progress.
     */
    public class MyOnScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                recyclerView.removeOnScrollListener(this);
            }
        }
    }

    private final RecyclerView.OnScrollListener mLayerOSL = new MyOnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Replays the left list's scroll delta on the right list. For example, a drag with dy
            // = 40 px moves the right list 40 px as well.
            rightList.scrollBy(dx, dy);
        }
    };
    private final RecyclerView.OnScrollListener mRoomOSL = new MyOnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            leftList.scrollBy(dx, dy);
        }
    };
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            outRect.bottom = space;
            // Only the first item gets a top gap. With space 8, neighbouring rows end up 8 px
            // apart rather than 16.
            if (parent.getChildPosition(view) == 0)
                outRect.top = space;
        }
    }

    /**
     * Draws one column of rooms. list and sparseBooleanArrayList are the activity's own lists
     * passed in by reference. type (0 left, 1 right) picks the side decorations and is handed on
     * to each bed grid.
     */
    class MyAdapter extends RecyclerView.Adapter<ViewHolder> {
        List<Room> list;
        List<SparseBooleanArray> sparseBooleanArrayList;
        private GridVeiwAdapter gridVeiwAdapter;
        private int type;
        /**
         * Returns null when the flag list is null or empty; otherwise it returns the entry at
         * position, which requires that list to be at least as long as the room list.
         */
        public SparseBooleanArray getRoomPoints(int position) {
            return sparseBooleanArrayList != null&&sparseBooleanArrayList.size() > 0 ? sparseBooleanArrayList.get(position): null;
        }
        public void setSparseBooleanArrayList(List<SparseBooleanArray> sparseBooleanArrayList) {
            this.sparseBooleanArrayList = sparseBooleanArrayList;
            notifyDataSetChanged();
        }
        public MyAdapter(List<Room> list, List<SparseBooleanArray> roomPointsList,int type) {
            this.sparseBooleanArrayList=roomPointsList;
            this.list = list;
            this.type=type;

        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_room_second_item, parent, false);
            return new ViewHolder(convertView);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int groupPosition) {
            // Rows are never recycled, so a grid cell holder stored in layoutList keeps pointing
            // at the row it was bound for.
            holder.setIsRecyclable(false);
            final Room item = list.get(groupPosition);
            if (item != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                // Sizes the row from the room's ratio. The bed grid later reads this row's
                // measured height to size its cells, and the same call is repeated after the
                // content is set.
                MeasureView.domeasureView(holder.itemView, item.getRatio());
                if(!TextUtils.isEmpty(item.getRoomNum())){
                    holder.room_num.setText(item.getRoomNum());
                }
                // spaceType 1 is a room with a title and a bed area. Any other value is drawn as a
                // non-room space showing its type name and the icon supplied with it.
                if(item.getSpaceType()==1){
                    holder.room_title_layout.setVisibility(View.VISIBLE);
                    holder.direction_tip.setVisibility(View.VISIBLE);
                    holder.bed_list_layout.setVisibility(View.VISIBLE);
                    holder.other_type_layout.setVisibility(View.GONE);
                    if(type==0){
                        holder.direction_tip.setImageResource(R.drawable.left_diretion_tip);
                        RelativeLayout.LayoutParams lytp=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        lytp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        lytp.addRule(RelativeLayout.CENTER_VERTICAL);
                        holder.direction_tip.setLayoutParams(lytp);
                        holder.bed_list_layout.setBackgroundResource(R.drawable.select_room_left_bg);
                    }else if(type==1){
                        RelativeLayout.LayoutParams lytp=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        lytp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        lytp.addRule(RelativeLayout.CENTER_VERTICAL);
                        holder.direction_tip.setLayoutParams(lytp);
                        holder.direction_tip.setImageResource(R.drawable.right_diretion_tip);
                        holder.bed_list_layout.setBackgroundResource(R.drawable.select_room_right_bg);
                    }

                    // ifAir 0 hides room_kongtiao and 1 shows it; any other value leaves the view
                    // as inflated.
                    if(item.getIfAir()==0){
                        holder.room_kongtiao.setVisibility(View.GONE);
                    }else if(item.getIfAir()==1){
                        holder.room_kongtiao.setVisibility(View.VISIBLE);
                    }

                    holder.can_not_select_layout.setVisibility(View.GONE);
                    // Only room type 1 is selectable and gets a bed grid. A type 1 room with no
                    // beds is drawn as an empty room, and every other type shows the
                    // can_not_select label on the _gray background.
                    if (item.getType() == 1) {
                        holder.bed_gridview.setVisibility(View.VISIBLE);
                        holder.drag_item_layout.setBackgroundResource(R.drawable.house_manage_floor_lv_item_shape);
                        final List<BedList> bedListBeen = item.getBedList();
                        if (bedListBeen != null && bedListBeen.size() > 0) {
                            // A new grid adapter is created on every bind. It receives this row's
                            // holder for its height, plus the row's index in the column and the
                            // column type, which together form the selection key the grid checks.
                            gridVeiwAdapter = new GridVeiwAdapter(ChangeRoomOnlineSecond.this, bedListBeen, holder, item.getRatio(),
                                    null,groupPosition,type,item);
                            holder.bed_gridview.setAdapter(gridVeiwAdapter);
                        }else{
                            holder.direction_tip.setVisibility(View.GONE);
                            holder.bed_list_layout.setVisibility(View.GONE);
                            holder.bed_gridview.setVisibility(View.GONE);
                            holder.can_not_select_layout.setVisibility(View.GONE);
                            holder.other_type_layout.setVisibility(View.VISIBLE);
                            holder.other_type_text.setText("空房");
                            holder.other_type_img.setImageResource(R.drawable.house_manage_floor_item_kongfang);
                        }

                        // The area text is the raw value followed by the square-metre sign; for
                        // example, 20 shows as 20㎡.
                        holder.room_area.setVisibility(View.VISIBLE);
                        holder.room_area.setText(item.getArea() + "㎡");
                    } else {
                        holder.direction_tip.setVisibility(View.GONE);
                        holder.bed_list_layout.setVisibility(View.GONE);
                        holder.room_area.setVisibility(View.VISIBLE);
                        holder.room_area.setText(item.getArea() + "㎡");
                        holder.bed_gridview.setVisibility(View.GONE);
                        holder.can_not_select_layout.setVisibility(View.VISIBLE);
                        holder.can_not_select.setText("不可选择");
                        holder.drag_item_layout.setBackgroundResource(R.drawable.house_manage_floor_lv_item_shape_gray);
                    }
                }else{
                    holder.direction_tip.setVisibility(View.GONE);
                    holder.bed_list_layout.setVisibility(View.GONE);
                    holder.room_title_layout.setVisibility(View.GONE);
                    holder.bed_gridview.setVisibility(View.GONE);
                    holder.other_type_layout.setVisibility(View.VISIBLE);
                    holder.can_not_select_layout.setVisibility(View.GONE);
                    holder.drag_item_layout.setBackgroundResource(R.drawable.house_manage_floor_item_student_bg_shape);
                    if(!TextUtils.isEmpty(item.getSpaceTypeName())){
                        holder.other_type_text.setText(item.getSpaceTypeName());
                    }
                    DisplayImg.displayImage(item.getSpaceIcon(), holder.other_type_img);
                }

                MeasureView.domeasureView(holder.itemView, item.getRatio());
                // Opens the room's pictures. The private and public image lists are merged, every
                // image is copied into an ImageContainer with large and small ImageDetail entries,
                // and the viewer opens only when at least one image was found; otherwise a toast
                // is shown.
                holder.room_tuju.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<ImageContainer> arrayList = new ArrayList<ImageContainer>();
                        List<RoomImage> roomImageList=item.getRoomImageList();
                        List<RoomImage> roomPublicImageList=item.getRoomPublicImageList();
                        List<RoomImage> list=new ArrayList<>();
                        if(roomImageList!=null&&roomImageList.size()>0){
                            list.addAll(roomImageList);
                        }
                        if(roomPublicImageList!=null&&roomPublicImageList.size()>0){
                            list.addAll(roomPublicImageList);
                        }
                        if(list.size()>0){
                            for(final RoomImage roomImage:list){
                                List<RoomImage.ImageBean> image=roomImage.getImage();
                                if(image!=null&&image.size()>0){
                                    for(RoomImage.ImageBean imageBean:image){
                                        final  ImageContainer imageContainer = new ImageContainer();
                                        RoomImage.ImageBean.SmallBean small=imageBean.getSmall();
                                        RoomImage.ImageBean.SmallBean large=imageBean.getLarge();
                                        ImageDetail smallDetial = new ImageDetail();
                                        ImageDetail largeDetial = new ImageDetail();
                                        // A side missing from the bean is left unset on the
                                        // container. Within a side, empty strings are skipped,
                                        // while id, type and both sizes are always copied, with
                                        // the sizes turned into text (a height of 480 becomes
                                        // "480").
                                        if(large!=null){
                                            if(!TextUtils.isEmpty(large.getUrl())) {
                                                largeDetial.setUrl(large.getUrl());
                                            }
                                            if(!TextUtils.isEmpty(large.getCreateTime())){
                                                largeDetial.setCreateTime(large.getCreateTime());
                                            }
                                            largeDetial.setId(large.getId());
                                            if(!TextUtils.isEmpty(large.getDescription())){
                                                largeDetial.setDescription(large.getDescription());
                                            }
                                            largeDetial.setHeight(""+large.getHeight());
                                            if(!TextUtils.isEmpty(large.getUserId())){
                                                largeDetial.setUserId(large.getUserId());
                                            }
                                            largeDetial.setWidth(""+large.getWidth());
                                            largeDetial.setType(large.getType());
                                            imageContainer.setLarge(largeDetial);
                                        }
                                        if(small!=null){
                                            if(!TextUtils.isEmpty(small.getUrl())){
                                                smallDetial.setUrl(small.getUrl());
                                            }
                                            if(!TextUtils.isEmpty(small.getCreateTime())){
                                                smallDetial.setCreateTime(small.getCreateTime());
                                            }
                                            smallDetial.setId(small.getId());
                                            if(!TextUtils.isEmpty(small.getDescription())){
                                                smallDetial.setDescription(small.getDescription());
                                            }
                                            smallDetial.setHeight(""+small.getHeight());
                                            if(!TextUtils.isEmpty(small.getUserId())) {
                                                smallDetial.setUserId(small.getUserId());
                                            }
                                            smallDetial.setWidth(""+small.getWidth());
                                            smallDetial.setType(small.getType());
                                            imageContainer.setSmall(smallDetial);
                                        }
                                        arrayList.add(imageContainer);
                                    }
                                }
                            }
                        }
                        if(arrayList.size()>0){
                            Intent intent = new Intent(context, DynamicListImageActivity.class);
                            // Viewer mode 2 receives the list as a Serializable extra. The cast
                            // holds because arrayList is an ArrayList.
                            intent.putExtra("ImageConstants", 2);
                            intent.putExtra("images", (Serializable) arrayList);
                            startActivity(intent);
                        }else{
                            showCustomToast("房间暂无图片");
                        }
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // list is not null here, since both adapters are built on the activity's initialized
            // lists.
            return list.size();
        }
    }

    /**
     * Row sub-views from select_room_second_item, looked up once by id when the holder is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        RelativeLayout drag_item_layout;
        RelativeLayout room_title_layout;
        TextView room_num;
        TextView room_area;
        ImageView room_tuju;
        ImageView room_kongtiao;
        WrapScrollViewGridView bed_gridview;
        LinearLayout other_type_layout;
        ImageView other_type_img;
        TextView other_type_text;

        LinearLayout can_not_select_layout;
        TextView can_not_select;
        RelativeLayout bed_list_layout;
        ImageView direction_tip;
        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            drag_item_layout = (RelativeLayout) itemView.findViewById(R.id.drag_item_layout);
            room_title_layout = (RelativeLayout) itemView.findViewById(R.id.room_title_layout);
            room_num = (TextView) itemView.findViewById(R.id.room_num);
            room_area = (TextView) itemView.findViewById(R.id.room_area);
            room_tuju = (ImageView) itemView.findViewById(R.id.room_tuju);
            room_kongtiao = (ImageView) itemView.findViewById(R.id.room_kongtiao);
            bed_gridview = (com.brabeno.app.widget.WrapScrollViewGridView) itemView.findViewById(R.id.bed_gridview);
            other_type_layout = (LinearLayout) itemView.findViewById(R.id.other_type_layout);
            other_type_img = (ImageView) itemView.findViewById(R.id.other_type_img);
            other_type_text = (TextView) itemView.findViewById(R.id.other_type_text);
            can_not_select_layout = (LinearLayout) itemView.findViewById(R.id.can_not_select_layout);
            can_not_select = (TextView) itemView.findViewById(R.id.can_not_select);
            bed_list_layout = (RelativeLayout) itemView.findViewById(R.id.bed_list_layout);
            direction_tip = (ImageView) itemView.findViewById(R.id.direction_tip);
        }
    }
    /**
     * Back closes the screen. The title text proceeds only once a bed has been picked, sending the
     * floor, the new room and bed and the premises to ChangeRoomRequestThing. Request code 1101
     * lets onActivityResult close this screen too when that flow reports 1102.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == leftButton) {
            finish();
        } else if (v == rightText) {
            if(selectBed==null){
                showCustomToast("请选择一个床位");
            }else{
                Intent intent=new Intent(ChangeRoomOnlineSecond.this, ChangeRoomRequestThing.class);
                intent.putExtra("ifOpenReserveGoods",ifOpenReserveGoods);
                intent.putExtra("areaPremisesName",areaPremisesName);
                intent.putExtra("canChoiceFloor",canChoiceFloor);
                intent.putExtra("selectRoom",selectRoom);
                intent.putExtra("selectBed",selectBed);
                intent.putExtra("oldSelectRoom",oldSelectRoom);
                intent.putExtra("oldSelectBed",oldSelectBed);
                intent.putExtra("premisesId",premisesId);
                // collegeId comes from the app-wide AppConstants, not from this screen's intent.
                intent.putExtra("collegeId", AppConstants.indexCollegeId);
                startActivityForResult(intent,1101);
            }
        }

    }
    //锁定 or 解锁 选中的床位
    private void lockSaveSelcetBed(final String ifAirLock){
        // Sends a PUT that sets the lock flag of selectBed to ifAirLock, so selectBed must be
        // non-null before this is called. On code 200 the body is read as an order id. Only when
        // ifAirLock is "1" is the next screen opened; for any other value only the progress
        // indicator ends.
        showProcess();
        String mySendNoteUrl = "http://server.example:8080/"
                + "api/app/apartment/onLineChoiceRoom/updateIfAirLock";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("bedId",selectBed.getId());
        params.addQueryStringParameter("ifAirLock",ifAirLock);
        Logs.log(params);
        HttpUtils http = HttpTools.getHttpUtils();
        // The request runs asynchronously. The callbacks below end the progress indicator on
        // success, on failure and on JSON errors.
        http.send(HttpRequest.HttpMethod.PUT, mySendNoteUrl, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    JSONObject object = new JSONObject(result);
                    if (object != null && object.has("code")
                            && object.optInt("code") == 200) {
                        // getString throws JSONException when body is absent, which leads to the
                        // catch and only ends the progress indicator.
                        String orderId=object.getString("body");
                        if(ifAirLock.equals("1")){
                            Intent intent=new Intent(ChangeRoomOnlineSecond.this,SelectRoomRequestThing.class);
                            intent.putExtra("ifOpenReserveGoods",ifOpenReserveGoods);
                            intent.putExtra("areaPremisesName",areaPremisesName);
                            intent.putExtra("canChoiceFloor",canChoiceFloor);
                            intent.putExtra("selectRoom",selectRoom);
                            intent.putExtra("selectBed",selectBed);
                            intent.putExtra("oldSelectRoom",oldSelectRoom);
                            intent.putExtra("oldSelectBed",oldSelectBed);
                            intent.putExtra("premisesId",premisesId);
                            intent.putExtra("collegeId", AppConstants.indexCollegeId);
                            // The order id from the lock call goes to SelectRoomRequestThing along
                            // with the same extras as the title-text flow.
                            intent.putExtra("orderId",orderId);
                            startActivityForResult(intent,1101);
                        }
                    } else {
                        // Any response whose code is missing or not 200 shows the server's code
                        // and message when both are present, and a generic failure toast
                        // otherwise.
                        if (object != null && object.has("code")
                                && object.has("message")) {
                            showCustomToast(object.optInt("code") + " : "
                                    + object.optString("message"));
                        } else {
                            showCustomToast("操作失败，稍后请重试");
                        }
                    }
                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                stopProcess();
                showCustomToast("操作数据失败");
            }
        });
    }

    /**
     * Grid cell holders that are or were highlighted. Each bind adds every cell drawn as selected,
     * and each tap appends the tapped cell at the end, which selectBed relies on. removeBed resets
     * all of them, selectBed keeps only the last, and each data load empties the list.
     */
    private List<GridVeiwAdapter.ViewHolder> layoutList=new ArrayList<>();
    /**
     * Bed grid for one room. Each cell is sized from the parent row's height and labelled from the
     * bed's fields. When the user may act on it, the cell is highlighted if it matches the stored
     * selection and gets a tap handler that selects or clears it.
     */
    class GridVeiwAdapter extends BaseAdapter {
        private List<BedList> bedListBeen;
        private Context context;
        private ChangeRoomOnlineSecond.ViewHolder myViewHolder;
        private double Ratio = 1;
        private Room room;
        private int groupPosition;
        private int type;
        public GridVeiwAdapter(Context context, List<BedList> bedListBeen, ChangeRoomOnlineSecond.ViewHolder myViewHolder,
                               double Ratio, SparseBooleanArray roomPoints,int groupPosition,int type,Room room) {
            this.context = context;
            this.bedListBeen = bedListBeen;
            this.myViewHolder = myViewHolder;
            this.groupPosition=groupPosition;
            this.type=type;
            this.room=room;
            if (Ratio != 0)
                this.Ratio = Ratio;
        }
        @Override
        public int getCount() {
            return bedListBeen != null ? bedListBeen.size() : 0;
        }
        @Override
        public BedList getItem(int position) {
            // Returns null for a null or empty list. For a null item, getView skips all content
            // and returns the bare cell.
            return bedListBeen != null && bedListBeen.size() > 0 ? bedListBeen.get(position) : null;
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // The cell is inflated without a parent, and its holder is kept in the tag so that
                // a reused view skips the id lookups.
                convertView = LayoutInflater.from(context).inflate(R.layout.select_room_online_gridview_item, null);
                convertView.setTag(new ViewHolder(convertView));
            }
            final BedList item = getItem(position);
            ViewHolder holder = (ViewHolder) convertView.getTag();
            // Cell height is the row's measured height minus 59 dp, split over lie rows, minus 1
            // dp per cell. lie is the bed count halved and rounded up, so 3 beds give ceil(1.5) =
            // 2. If the row measures 300 px and 59 dp and 1 dp come to 118 px and 2 px, each cell
            // gets 182 / 2 - 2 = 89 px.
            int height =  myViewHolder.itemView.getMeasuredHeight() - DisplayUtil.dip2px(context, 59);
            int lie = (int) Math.ceil(getCount() / 2.0);
            int viewHeight = height / lie - DisplayUtil.dip2px(context, 1);
            // The check box is hidden on every cell; selection works only through taps on the
            // whole cell.
            holder.check_box.setVisibility(View.GONE);
            if (item != null) {
                OrganStudentBean organStudentBean = null;
                // The occupant is reached through two nullable levels, and a missing level at
                // either point counts the bed as free.
                if(item.getBedStudent()!=null&&item.getBedStudent().getOrganStudentBean()!=null){
                    organStudentBean = item.getBedStudent().getOrganStudentBean();
                }
                if(!TextUtils.isEmpty(item.getBedNum())){
                    holder.tips.setText(item.getBedNum());
                }
                // The label is built from two codes. upAndDown 1 to 4 picks the bed kind, position
                // 2 or 3 appends a placement note, and position 1 adds nothing. When neither code
                // yields text the label is hidden, as with upAndDown 0 and position 1.
                String name="";
                if(item.getUpAndDown()==1){
                    name="上铺";
                }else if(item.getUpAndDown()==2){
                    name="下铺";
                }else if(item.getUpAndDown()==3){
                    name="单床";
                }else if(item.getUpAndDown()==4){
                    name="组合床";
                }
                if(item.getPosition()==1){
                    name=name+"";
                }else if(item.getPosition()==2){
                    name=name+" 靠窗";
                }else if(item.getPosition()==3){
                    name=name+" 靠门";
                }
                if(!TextUtils.isEmpty(name)){
                    holder.floor_item_gridview_tv.setText(name);
                }else{
                   holder.floor_item_gridview_tv.setVisibility(View.GONE);
                }

                //0 无权限，1 有权限
                if(item.getIfHasAuthority() == 0){
                    // Without authority the cell is sized but shows the no-auth image and a gray
                    // label, and no tap handler is set for it here.
                    MeasureView.measureView(holder.floor_gv_layout, viewHeight);
                    holder.floorItemGridviewImg.setVisibility(View.VISIBLE);
                    holder.floorItemGridviewImg.setImageResource(R.drawable.select_room_online_no_auth_look);
                    holder.floor_item_gridview_tv.setBackgroundColor(0xff888888);
                }else if(item.getIfHasAuthority()==1){
                    // An occupied bed shows the manage_config_manager_type image and a gray label,
                    // but can still match the selection test below.
                    if(organStudentBean != null){
                        MeasureView.measureView(holder.floor_gv_layout, viewHeight);
                        holder.floorItemGridviewImg.setVisibility(View.VISIBLE);
                        holder.floorItemGridviewImg.setImageResource(R.drawable.manage_config_manager_type);
                        holder.floor_item_gridview_tv.setBackgroundColor(0xff888888);
                        holder.floor_gv_layout.setBackgroundResource(R.drawable.floor_gv_shape);
                        // A cell counts as selected when it matches the stored column, room and
                        // bed index, or, while no new bed is chosen, when it is the student's bed
                        // from before the change. A
                        // match takes over the select* fields and adds its holder to layoutList,
                        // so the bed is highlighted again whenever it is rebound.
                        if((selectType==type&&selectGroupPosition==groupPosition&&selectChildPosition==position)
                                ||(selectBed==null&&choiceRoomStudent!=null&&choiceRoomStudent.getChangeRoom()!=null&&
                                !TextUtils.isEmpty(choiceRoomStudent.getChangeRoom().getBeforeBedId())&&
                                choiceRoomStudent.getChangeRoom().getBeforeBedId().equals(item.getId())
                                )){
                            //回显
                            holder.floor_gv_layout.setBackgroundResource(R.drawable.select_room_online_select);
                            selectGroupPosition=groupPosition;
                            selectChildPosition=position;
                            selectType=type;
                            layoutList.add(holder);
                        }
                    }else{
                        // A free bed gets the blue label, then either the selected or the
                        // no-select background, chosen by the same test as for occupied beds.
                        MeasureView.measureView(holder.floor_gv_layout, viewHeight);
                        holder.floorItemGridviewImg.setVisibility(View.GONE);
                        holder.floor_item_gridview_tv.setBackgroundColor(0xff8abcf4);
                        if((selectType==type&&selectGroupPosition==groupPosition&&selectChildPosition==position)
                                ||(selectBed==null&&choiceRoomStudent!=null&&choiceRoomStudent.getChangeRoom()!=null&&
                                !TextUtils.isEmpty(choiceRoomStudent.getChangeRoom().getBeforeBedId())&&
                                choiceRoomStudent.getChangeRoom().getBeforeBedId().equals(item.getId())
                                )){
                            //回显
                            holder.floor_gv_layout.setBackgroundResource(R.drawable.select_room_online_select);
                            selectGroupPosition=groupPosition;
                            selectChildPosition=position;
                            selectType=type;
                            layoutList.add(holder);
                        } else{
                            holder.floor_gv_layout.setBackgroundResource(R.drawable.select_room_online_no_select_bed);
                        }
                    }
                    // A locked bed overrides what was set above with the lock icon and the
                    // floor_gv_shape background, even when it matched the selection. Taps on it
                    // only show a toast.
                    if(item.getIfAirLock()==1){
                        holder.floorItemGridviewImg.setVisibility(View.VISIBLE);
                        holder.floorItemGridviewImg.setImageResource(R.drawable.door_set_icon);
                        holder.floor_gv_layout.setBackgroundResource(R.drawable.floor_gv_shape);
                    }
                    convertView.setOnClickListener(new OnClickEvent() {
                        @Override
                        public void singleClick(View v) {
                            if(item.getIfAirLock()==1){
                                showCustomToast("此床位已经被选走了，请选择其它床位。");
                            }else{
                                // The tapped cell is appended first, because selectBed highlights
                                // the last entry of layoutList and removeBed resets every entry.
                                // Tapping the selected cell or the previous bed clears the
                                // selection. Otherwise a bed with choiceStatus 2 is refused and
                                // the selection cleared, and any other status becomes the new
                                // selection.
                                layoutList.add(holder);
                                if((selectType==type&&selectGroupPosition==groupPosition&&selectChildPosition==position)
                                        ||(choiceRoomStudent!=null&&choiceRoomStudent.getChangeRoom()!=null&&
                                        !TextUtils.isEmpty(choiceRoomStudent.getChangeRoom().getBeforeBedId())&&
                                        choiceRoomStudent.getChangeRoom().getBeforeBedId().equals(item.getId())
                                )){
                                    removeBed(type,item,groupPosition,position,GridVeiwAdapter.this);
                                }else{
                                    if(item.getChoiceStatus()!=2){
                                        selectBed(type,item,groupPosition,position);
                                    }else{
                                        showCustomToast("无授权或者房间已经被选走了");
                                        removeBed(type,item,groupPosition,position,GridVeiwAdapter.this);
                                    }

                                }
                            }
                        }
                    });
                }
            }
            return convertView;
        }
        class ViewHolder {
            public ImageView floorItemGridviewImg;
            public TextView floor_item_gridview_tv;
            public TextView tips;
            public CheckBox check_box;
            public View view;
            public RelativeLayout floor_gv_layout;
            public TextView floor_item_tv_invisible;

            ViewHolder(View view) {
                this.view = view;
                floorItemGridviewImg = (ImageView) view.findViewById(R.id.floor_item_gridview_img);
                floor_item_gridview_tv = (TextView) view.findViewById(R.id.floor_item_gridview_tv);
                floor_gv_layout = (RelativeLayout) view.findViewById(R.id.floor_gv_layout);
                tips = (TextView) view.findViewById(R.id.tips);
                check_box = (CheckBox) view.findViewById(R.id.check_box);
                floor_item_tv_invisible = (TextView) view.findViewById(R.id.floor_item_tv_invisible);
            }
        }
    }
    /**
     * Clears the whole selection: the bed and room go to null, the positions to -1, and every cell
     * in layoutList gets the no-select background. layoutList itself is kept, so those cells stay
     * in it until selectBed trims the list or data reloads.
     */
    private void removeBed(final int type,final BedList item,final int groupPosition,final int position,
                          final GridVeiwAdapter adapter){
        selectBed=null;
        selectRoom=null;
        selectGroupPosition = -1;
        selectChildPosition = -1;
        selectType = -1;
        if (layoutList.size() > 0) {
            for (int i = 0; i < layoutList.size(); i++) {
                GridVeiwAdapter.ViewHolder holder = layoutList.get(i);
                holder.floor_gv_layout.setBackgroundResource(R.drawable.select_room_online_no_select_bed);
            }
        }
    }

    /**
     * Makes the tapped bed the selection, taking selectRoom from the column list named by type at
     * groupPosition. The last cell in layoutList, the one just tapped, is highlighted, every
     * earlier cell is reset, and the list is cut down to that cell. For example, layoutList [A, B]
     * with B tapped leaves A unselected, B highlighted and layoutList holding only B.
     */
    private void selectBed(final int type,final BedList item,final int groupPosition,final int position){
        selectBed=item;
        if(type==0){
            selectRoom=leftRoomsBeanList.get(groupPosition);
            selectGroupPosition=groupPosition;
            selectChildPosition=position;
            selectType=type;
        }else if(type==1){
            selectRoom=rightRoomsBeanList.get(groupPosition);
            selectGroupPosition=groupPosition;
            selectChildPosition=position;
            selectType=type;
        }
        if (layoutList.size() > 0) {
            List<GridVeiwAdapter.ViewHolder> list = new ArrayList<>();
            for (int i = 0; i < layoutList.size(); i++) {
                GridVeiwAdapter.ViewHolder holder = layoutList.get(i);
                if(i==layoutList.size()-1){
                    holder.floor_gv_layout.setBackgroundResource(R.drawable.select_room_online_select);
                    list.add(holder);
                    layoutList.clear();
                    layoutList.addAll(list);
                }else{
                    holder.floor_gv_layout.setBackgroundResource(R.drawable.select_room_online_no_select_bed);
                }
            }
        }
    }

    /**
     * Loads the floor's rooms, sending floorId and orgId only when the previous screen passed a
     * floor. On code 200 the body becomes a HouseManageFloorDetialBean: its floor position fills
     * the middle label, and its left and right rooms replace the column lists in place. The data
     * layout appears when either side has rooms, so a floor with none keeps the loading text.
     */
    private void getCanChoiceRoom(){
        showProcess();
        String mySendNoteUrl = "http://server.example:8080/"
                + "api/app/apartment/onLineChangeRoom/getCanChangeRoom";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        if(canChoiceFloor!=null){
            params.addQueryStringParameter("floorId", canChoiceFloor.getFloorId());
            params.addQueryStringParameter("orgId", canChoiceFloor.getOrgId());
        }
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    JSONObject object = new JSONObject(result);
                    if (object != null && object.has("code")
                            && object.optInt("code") == 200) {
                        if(object.has("body")){
                            // getJSONObject throws when body is not an object, which ends in the
                            // catch below.
                            JSONObject body=object.getJSONObject("body");
                            houseManageFloorDetialBean = JSONBuilder.getBuilder().jsonToObject(
                                    body.toString(), HouseManageFloorDetialBean.class);
                            if(houseManageFloorDetialBean!=null){
                                if(!TextUtils.isEmpty(houseManageFloorDetialBean.getFloorPosition())){
                                    middleDirection.setText(houseManageFloorDetialBean.getFloorPosition());
                                }else{
                                    middleDirection.setText("");
                                }
                                // Old highlighted cells are dropped because their rows are about
                                // to be redrawn.
                                layoutList.clear();
                                if(houseManageFloorDetialBean.getLeftRooms()!=null&&houseManageFloorDetialBean.getLeftRooms().size()>0){
                                    leftRoomsBeanList.clear();
                                    leftRoomsBeanList.addAll(houseManageFloorDetialBean.getLeftRooms());
                                    leftAdapter.notifyDataSetChanged();
                                    dataLayout.setVisibility(View.VISIBLE);
                                    loadingTips.setVisibility(View.GONE);

                                }
                                // Each side is replaced only when the response has rooms for it,
                                // so an empty side keeps the rooms from any earlier load.
                                if(houseManageFloorDetialBean.getRightRooms()!=null&&houseManageFloorDetialBean.getRightRooms().size()>0){
                                    rightRoomsBeanList.clear();
                                    rightRoomsBeanList.addAll(houseManageFloorDetialBean.getRightRooms());
                                    rightAdapter.notifyDataSetChanged();
                                    dataLayout.setVisibility(View.VISIBLE);
                                    loadingTips.setVisibility(View.GONE);
                                }
                                stopProcess();
                            }
                        }else{
                            stopProcess();
                            showCustomToast("没有更多数据了");
                        }
                    } else {
                        // A missing or non-200 code shows the server's code and message when both
                        // exist, and a generic toast otherwise.
                        if (object != null && object.has("code")
                                && object.has("message")) {
                            showCustomToast(object.optInt("code") + " : "
                                    + object.optString("message"));
                        } else {
                            showCustomToast("发送失败，稍后请重试");
                        }
                        stopProcess();
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }
    /**
     * When the next step returns 1102 for request 1101, this screen sets the same result and
     * closes, so its own caller receives the code as well.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==1101&&resultCode==1102){
            setResult(1102);
            this.finish();
        }
    }
}
