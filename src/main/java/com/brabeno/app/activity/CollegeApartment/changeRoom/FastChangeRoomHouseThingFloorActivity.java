/*
 * Shows one floor of a building for room changes: a header of occupancy figures and per-type room
 * counts, then the floor's rooms either as two columns (left and right lists that scroll together)
 * or as a table. onCreate reads the building, current floor and floor list from its intent, fills
 * the header and views, then fetches room types; success there loads the column data, and observer
 * notifications rerun that chain. A popup swaps the current floor and reloads the visible layout.
 * Picking a bed opens a detail screen, and a bed sent back is passed on to this screen's caller.
 */
package com.brabeno.app.activity.CollegeApartment.changeRoom;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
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
import com.brabeno.app.activity.Administrator.areapremises.bean.PremiseTypeBean;
import com.brabeno.app.activity.CollegeApartment.ApartmentConst;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.BedList;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseManageFloorDetialBean;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseManagePremiseDetialBean;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.Room;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.HouseManageFloorWaterElcYiLanActivity;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.HouseManageFloorYiLanActivity;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.HouseManageRoomAddActivity;
import com.brabeno.app.activity.CollegeApartment.view.ObserverListener;
import com.brabeno.app.activity.CollegeApartment.view.ObserverManager;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.HeaderAndFooterWrapper;
import com.brabeno.app.adapter.RecycleViewAdapter;
import com.brabeno.app.adapter.SpaceItemDecoration;
import com.brabeno.app.model.Premises;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.view.WarpGridView;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView_WrapScrollView;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Added to ObserverManager in initTitle and removed in onDestroy, so observerUpData can refresh
 * the floor only while the screen is alive.
 */
public class FastChangeRoomHouseThingFloorActivity extends NormalActivity implements ObserverListener{
    @Bind(com.brabeno.app.sxsfdx.R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.title_lefttext)
    TextView titleLefttext;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(com.brabeno.app.sxsfdx.R.id.tv_title2)
    TextView tvTitle2;
    @Bind(R.id.right_button)
    ImageButton rightButton;
    @Bind(R.id.right_button_left)
    ImageButton rightButtonLeft;
    @Bind(R.id.all_count_text)
    TextView allCountText;
    @Bind(com.brabeno.app.sxsfdx.R.id.right_text)
    TextView rightText;//楼层切换
    /**
     * Tapping it sends the current left and right room order to the server through updateRoomSort.
     */
    @Bind(R.id.right_text2)
    TextView rightText2;
    @Bind(R.id.location_search_image)
    ImageView locationSearchImage;
    @Bind(R.id.delete)
    ImageView delete;
    @Bind(R.id.location_search_title_edit)
    RelativeLayout locationSearchTitleEdit;
    @Bind(R.id.manage_floor_room_count)
    TextView manageFloorRoomCount;
    @Bind(R.id.manage_floor_ruzhu_rate)
    TextView manageFloorRuzhuRate;
    @Bind(R.id.manage_floor_all_bed_count)
    TextView manageFloorAllBedCount;
    @Bind(R.id.manage_floor_ruzhu_and_empty_count)
    TextView manageFloorRuzhuAndEmptyCount;
    /**
     * Grid of per-room-type counts; setTopView gives it a new RoomAdapter whenever the floor has
     * counts.
     */
    @Bind(R.id.floor_room_type_list)
    WarpGridView floorRoomTypeList;
    /**
     * Toggles between the two-column layout (floorShapeListLayout) and the table layout
     * (floorListLayout), reloading data for the one it shows.
     */
    @Bind(R.id.manage_floor_switch)
    TextView manageFloorSwitch;
    @Bind(R.id.shuidian_yilan)
    TextView shuidianYilan;
    @Bind(R.id.layout_yilan)
    TextView layoutYilan;
    @Bind(R.id.layout_tongji)
    TextView layoutTongji;
    @Bind(R.id.house_manage_floor_hand_dis_layout)
    LinearLayout houseManageFloorHandDisLayout;
    /**
     * Left and right columns of the two-column layout; setSyncScrollListener keeps their scrolling
     * in step.
     */
    @Bind(R.id.floor_left_listview)
    RecyclerView floorLeftListview;
    @Bind(R.id.left_scroll_view)
    NestedScrollView leftScrollView;
    @Bind(R.id.middle_direction)
    TextView middleDirection;
    @Bind(R.id.floor_right_listview)
    RecyclerView floorRightListview;
    @Bind(R.id.right_scroll_view)
    NestedScrollView rightScrollView;
    @Bind(R.id.floor_shape_list_layout)
    RelativeLayout floorShapeListLayout;
    @Bind(R.id.floor_data_listview)
    XSwipeMenuListView_WrapScrollView floorDataListview;
    @Bind(R.id.floor_list_layout)
    LinearLayout floorListLayout;

    /**
     * Inflated in initViews; tapping either opens the room-add screen, with direction 0 for
     * leftVeiw and 1 for rightView.
     */
    private View leftVeiw;
    private View rightView;
    private RecycleViewAdapter leftAdapter;
    private RecycleViewAdapter rightAdapter;
    /**
     * Rooms for the two columns; getFloorData clears and refills both in place, and updateRoomSort
     * sends them left first, then right.
     */
    private List<Room> leftRoomsBeanList = new ArrayList<>();
    private List<Room> rightRoomsBeanList = new ArrayList<>();
    private HeaderAndFooterWrapper headerAndFooterWrapperLeft;
    private HeaderAndFooterWrapper headerAndFooterWrapperRight;
    /**
     * Building id from the intent; getFloorData and getListFloorData refuse to run while it is
     * empty.
     */
    private String premisesId;
    private HouseManageFloorDetialBean houseManageFloorDetialBean;
    /**
     * Floor ids kept in the same order as floorRates and popFloors; the popup reads both lists
     * with one position, so the three have to stay aligned.
     */
    private ArrayList<String> floorIdLists = new ArrayList<>();
    private List<HouseManagePremiseDetialBean.FloorRatesBean> floorRates;
    /**
     * The floor now shown: set from the intent and replaced by each popup pick. The layout switch,
     * both add-room taps and getHouseUseType's success path call getId on it directly, so it has
     * to be set before those run.
     */
    private HouseManagePremiseDetialBean.FloorRatesBean floorRatesBean;
    private RoomsAdapter roomsAdapter;
    /**
     * Rows of the table layout; RoomsAdapter reads this field directly and getListFloorData
     * refills it.
     */
    private List<Room> allRooms=new ArrayList<>();
    /**
     * Labels for the floor popup, built once in initViews from floorRates.
     */
    private ArrayList<String> popFloors=new ArrayList<>();
    private PopupWindow popupWindow;
    private List<Room> selectList=new ArrayList<>();
    private Premises premises;
    private String name;
    /**
     * Room types from getHouseUseType, replaced as a whole on each non-empty response.
     */
    private List<PremiseTypeBean> premiseTypeBeanList = new ArrayList<>();
    /**
     * Rows shown by menuPopAdapter, one per string.
     */
    private String[] menuStrings={"水电一览","布局一览","切换列表"};
    /**
     * Mode value from the intent, handed to both column adapters and forwarded to the overview
     * screens.
     */
    private String TAG;
    /**
     * Extras are read first because initTitle and setTopView use name and floorRatesBean;
     * getHouseUseType comes last since its success path notifies the adapters that initViews
     * creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fast_change_room_house_thing_floor);
        ButterKnife.bind(this);
        premisesId=getIntent().getStringExtra("premisesId");
        premises= (Premises) getIntent().getSerializableExtra("premises");
        name=getIntent().getStringExtra("name");
        floorRatesBean = (HouseManagePremiseDetialBean.FloorRatesBean) getIntent().getSerializableExtra("FloorRatesBean");
        floorIdLists = getIntent().getStringArrayListExtra("floorIdLists");
        // Unchecked cast: the extra has to be a serializable list of FloorRatesBean; when it is
        // absent, floorRates stays null and no floor popup is built.
        floorRates= (List<HouseManagePremiseDetialBean.FloorRatesBean>) getIntent().getSerializableExtra("floorRates");
        TAG=getIntent().getStringExtra("TAG");
        initTitle();
        setTopView();
        initViews();
        getHouseUseType();
    }

    /**
     * Runs after onCreate and on each return from a launched screen, clearing selection in both
     * columns so earlier picks don't stay marked; it relies on initViews having created both
     * adapters.
     */
    @Override
    protected void onResume() {
        super.onResume();
        selectList.clear();
        rightAdapter.setSelect(false);
        leftAdapter.setSelect(false);
        leftAdapter.notifyDataSetChanged();
        rightAdapter.notifyDataSetChanged();
    }

    private void initViews() {
        // The direction label is replaced only when the building has a floor position; otherwise
        // the layout's own text stays.
        if(premises!=null&&!TextUtils.isEmpty(premises.getFloorPosition())){
            middleDirection.setText(premises.getFloorPosition());
        }

        layoutTongji.setOnClickListener(this);
        leftVeiw= LayoutInflater.from(this).inflate(R.layout.house_manage_floor_foot_layout,null);
        rightView= LayoutInflater.from(this).inflate(R.layout.house_manage_floor_foot_layout,null);
        // Shared by both columns: the clicked item is read as a BedList, and its room id opens the
        // detail screen under request code 1101, which onActivityResult checks.
        AdapterView.OnItemClickListener onItemClickListener=new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BedList bed = (BedList) parent.getItemAtPosition(position);
                Intent intent2 = new Intent(context, HandChangeRoomDetialActivity.class);
                intent2.putExtra("roomId", bed.getRoomId());
                intent2.putExtra("TAG", "TAG");
                startActivityForResult(intent2, 1101);
            }
        };

        floorLeftListview.setLayoutManager(new LinearLayoutManager(this));
        // Both column adapters share the item listener and TAG; they differ only in their list and
        // the int passed (0 here, 1 for the right).
        leftAdapter = new RecycleViewAdapter(this,leftRoomsBeanList,0,TAG,onItemClickListener);
        headerAndFooterWrapperLeft = new HeaderAndFooterWrapper<>(leftAdapter);
        headerAndFooterWrapperLeft.addFootView(leftVeiw);
        floorLeftListview.addItemDecoration(new SpaceItemDecoration(4));
        floorLeftListview.setAdapter(leftAdapter);

        floorRightListview.setLayoutManager(new LinearLayoutManager(this));
        rightAdapter = new RecycleViewAdapter(this,rightRoomsBeanList,1,TAG,onItemClickListener);
        headerAndFooterWrapperRight = new HeaderAndFooterWrapper<>(rightAdapter);
        headerAndFooterWrapperRight.addFootView(rightView);
        floorRightListview.addItemDecoration(new SpaceItemDecoration(4));
        floorRightListview.setAdapter(rightAdapter);
        setSyncScrollListener();

        manageFloorSwitch.setOnClickListener(this);

        // The table adapter reads allRooms, which stays empty until getListFloorData runs.
        roomsAdapter = new RoomsAdapter();
        floorDataListview.setAdapter(roomsAdapter);
        // Pull-to-refresh and load-more are both off, so the table changes only through
        // getListFloorData.
        floorDataListview.setPullRefreshEnable(false);
        floorDataListview.setPullLoadEnable(false);

        // The popup is built only when floors exist; otherwise popupWindow stays null and a tap on
        // rightText does nothing.
        if(floorRates!=null&&floorRates.size()>0){
            popFloors.clear();
            for(int i=0;i<floorRates.size();i++){
                // Labels stop at the first null entry: for floorRates [A, null, C] only A gets a
                // label, so later floors can't be picked.
                if(floorRates.get(i)!=null){
                    popFloors.add(floorRates.get(i).getFloorNum()+"楼");
                }else {
                    break;
                }
            }
            initSwitchFloorPop();
        }
        leftVeiw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the add-room screen for the left side of the current floor, reading
                // floorRatesBean as it is at tap time rather than when the listener was set.
                startActivity(new Intent(context,HouseManageRoomAddActivity.class).putExtra("direction",0).putExtra("premisesId",premisesId).putExtra("floorId",floorRatesBean.getId()));
            }
        });
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context,HouseManageRoomAddActivity.class).putExtra("direction",1).putExtra("premisesId",premisesId).putExtra("floorId",floorRatesBean.getId()));
            }
        });

    }

    /**
     * Any notification reruns the full load chain: room types first, then the current floor's
     * column data.
     */
    @Override
    public void observerUpData(String content) {
        getHouseUseType();
    };

    /**
     * Removes the observer added in initTitle before teardown, so later notifications no longer
     * reach this screen.
     */
    @Override
    protected void onDestroy() {
        ObserverManager.getInstance().remove(this);
        super.onDestroy();
    }

    /**
     * Keeps the two columns in step: the outer NestedScrollViews copy each other's offsets, and
     * each RecyclerView forwards its own scroll deltas to the other during a gesture that starts
     * on it.
     */
    private void setSyncScrollListener() {
        /*设置关联滚动 start*/
        leftScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // When the right view is moved to the offset it already has, nothing changes, so
                // mirroring stops after one hop instead of bouncing back and forth.
                rightScrollView.scrollTo(scrollX,scrollY);
            }
        });
        rightScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                leftScrollView.scrollTo(scrollX,scrollY);
            }
        });
		/*设置关联滚动 end*/

		/*设置左右两边都允许滚动*/
        floorLeftListview.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            private int mLastY;
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // Only an idle list starts or ends a forwarding session here; returning false
                // leaves every event to the RecyclerView itself.
                if(rv.getScrollState() == RecyclerView.SCROLL_STATE_IDLE){
                    onTouchEvent(rv, e);
                }
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
                // The other list has to be idle, so only one forwarding listener is attached at a
                // time; with both attached, each scrollBy would be sent straight back to its
                // source.
                if(e.getAction() == MotionEvent.ACTION_DOWN && floorRightListview.getScrollState() == RecyclerView.SCROLL_STATE_IDLE){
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
        floorRightListview.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            private int mLastY;
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                if(rv.getScrollState() == RecyclerView.SCROLL_STATE_IDLE){
                    onTouchEvent(rv, e);
                }
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
                // Same rule as the left list, with the roles swapped: it attaches mRoomOSL only
                // while the left list is idle.
                if(e.getAction() == MotionEvent.ACTION_DOWN && floorLeftListview.getScrollState() == RecyclerView.SCROLL_STATE_IDLE){
                    mLastY = rv.getScrollY();
                    rv.addOnScrollListener(mRoomOSL);
                } else if(e.getAction() == MotionEvent.ACTION_UP && rv.getScrollY() == mLastY){
                    rv.removeOnScrollListener(mRoomOSL);
                }
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            }
        });
    }

    /**
     * Forwards the left list's scroll deltas to the right list; attached on touch-down and removed
     * by MyOnScrollListener when scrolling settles.
     */
    private final RecyclerView.OnScrollListener mLayerOSL = new MyOnScrollListener(){
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            floorRightListview.scrollBy(dx,dy);
        }
    };
    /**
     * Same as mLayerOSL in the other direction: right list deltas move the left list.
     */
    private final RecyclerView.OnScrollListener mRoomOSL = new MyOnScrollListener(){
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            floorLeftListview.scrollBy(dx,dy);
        }
    };
    /**
     * Base for both forwarding listeners: each one removes itself when its list goes idle, so it
     * lasts for a single drag or fling.
     */
    public class MyOnScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if(newState == RecyclerView.SCROLL_STATE_IDLE){
                recyclerView.removeOnScrollListener(this);
            }
        }
    }


    /**
     * Builds the floor popup once; after that, rightText only shows or hides it.
     */
    private void initSwitchFloorPop() {
        View layout = getLayoutInflater().inflate(R.layout.sr_dialog_layout4, null, true);
        ListView listView = (ListView) layout.findViewById(com.brabeno.app.sxsfdx.R.id.listView);
        listView.setAdapter(popAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // One position indexes floorIdLists and floorRates together: picking the third
                // label loads floorIdLists[2] and shows floorRates[2] in the header, and tvTitle2
                // reads 3F.
                String string = floorIdLists.get(position);
                floorRatesBean = floorRates.get(position);
                setTopView();
                tvTitle2.setText((position+1)+"F");
                // Only the visible layout is reloaded; the hidden one keeps the previous floor's
                // data until the switch button reloads it.
                if(floorShapeListLayout.getVisibility()==View.VISIBLE){
                    getFloorData(premisesId, string);
                }else {
                    getListFloorData(string);
                }
                popupWindow.dismiss();
            }
        });
        popupWindow = new PopupWindow(this);
        popupWindow.setContentView(layout);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The background drawable, together with outside-touchable and focusable, lets a tap
        // outside the popup or Back dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
    }
    /**
     * One row per popFloors label, reusing a passed-in row view instead of inflating a new one.
     */
    BaseAdapter popAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return popFloors.size();
        }

        @Override
        public String getItem(int position) {
            return popFloors.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.pop_list_item, parent, false);
            }
            String e = getItem(position);
            TextView textView = (TextView) convertView.findViewById(R.id.pop_item_tv);
            textView.setText(e);
            return convertView;
        }
    };

    /**
     * Fills the header from floorRatesBean and leaves it untouched when the bean is null.
     */
    private void setTopView() {
        if(floorRatesBean!=null){
            if(floorRatesBean.getBedCount()!=0){
                // Occupancy as a percentage with two decimals: personCount 37 and bedCount 48 give
                // 3700 / 48 = 77.0833..., which rounds half-up to 77.08%.
                BigDecimal bd = new BigDecimal((double) (floorRatesBean.getPersonCount()*100) / floorRatesBean.getBedCount());
                manageFloorRuzhuRate.setText(bd.setScale(2, BigDecimal.ROUND_HALF_UP)+"%");
            }else {
                // A floor with zero beds shows 0.0% instead of dividing by zero.
                manageFloorRuzhuRate.setText("0.0%");
            }
            manageFloorRoomCount.setText(""+floorRatesBean.getRoomCount());
            manageFloorAllBedCount.setText(floorRatesBean.getBedCount()+"");
            manageFloorRuzhuAndEmptyCount.setText(floorRatesBean.getPersonCount()+"人/"+floorRatesBean.getEmptyBedCount()+"个");

            // Keys index ApartmentConst.MoRen_Room_Bed, and that entry becomes the cell label;
            // keys at or past its length are skipped, and a negative key would throw.
            Map<Integer, Integer> roomPersonCount = floorRatesBean.getRoomPersonCount();
            if(roomPersonCount!=null&&roomPersonCount.size()>0){
                List<HashMap<String, Integer>> mapList =new ArrayList<>();
                for(Map.Entry<Integer,Integer> entry:roomPersonCount.entrySet()){
                    // Each map holds a single label-count pair, which RoomAdapter shows as one
                    // grid cell.
                    HashMap<String, Integer> map =new HashMap<>();
                    if(entry.getKey()< ApartmentConst.MoRen_Room_Bed.length){
                        map.put(ApartmentConst.MoRen_Room_Bed[entry.getKey()],entry.getValue());
                        mapList.add(map);
                    }
                }
                // A new adapter is made on each call; when the map is null or empty, the grid
                // keeps whatever adapter it had.
                RoomAdapter adapter =new RoomAdapter(mapList);
                floorRoomTypeList.setAdapter(adapter);
            }
        }
    }

    /**
     * Title and floor label are shown only when present; the floor label is the bean's floor
     * number plus F, e.g. 5 gives 5F. Also registers the screen as an observer, which onDestroy
     * undoes.
     */
    private void initTitle() {
        if(!TextUtils.isEmpty(name)){
            titleTxt.setText(name);
            titleTxt.setVisibility(View.VISIBLE);
            titleTxt.setTextColor(Color.WHITE);
        }
        if(floorRatesBean!=null&&!TextUtils.isEmpty(floorRatesBean.getFloorNum())){
            tvTitle2.setVisibility(View.VISIBLE);
            tvTitle2.setTextColor(Color.WHITE);
            tvTitle2.setText(floorRatesBean.getFloorNum()+"F");
        }

        rightText.setTextColor(Color.WHITE);
        rightText.setText("楼层切换");
        rightText.setVisibility(View.VISIBLE);
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(this);
        rightText.setOnClickListener(this);
        rightText2.setOnClickListener(this);
        shuidianYilan.setOnClickListener(this);
        layoutYilan.setOnClickListener(this);
        ObserverManager.getInstance().add(this);
    }

    /**
     * One handler for every view that was given setOnClickListener(this); views are told apart by
     * identity.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v==leftButton){
            finish();
        }else if(v==manageFloorSwitch){
            // Switching to the table fetches its list, and switching back refetches the column
            // rooms, both for the current floorRatesBean id.
            if(floorShapeListLayout.getVisibility()==View.VISIBLE){
                floorShapeListLayout.setVisibility(View.GONE);
                floorListLayout.setVisibility(View.VISIBLE);
                manageFloorSwitch.setText("切换图层>>");
                getListFloorData(floorRatesBean.getId());
            }else {
                floorShapeListLayout.setVisibility(View.VISIBLE);
                floorListLayout.setVisibility(View.GONE);
                manageFloorSwitch.setText("切换列表>>");
                getFloorData(premisesId, floorRatesBean.getId());
            }
        }
        else if(v==rightText){
            // popupWindow is null when there were no floors, and the tap then does nothing.
            if (popupWindow != null) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    popupWindow.showAsDropDown(rightText);
                }
            }
        }else if(v==rightText2){
            updateRoomSort();
        }
        else if(v==shuidianYilan){
                // Both overview screens get the same extras this screen received, with
                // FloorRatesBean set to the floor now shown.
                startActivity(new Intent(context,HouseManageFloorWaterElcYiLanActivity.class)
                        .putExtra("floorIdLists",floorIdLists)
                        .putExtra("premisesId",premisesId)
                        .putExtra("FloorRatesBean", floorRatesBean)
                        .putExtra("premises", premises)
                        .putExtra("TAG", TAG)
                        .putExtra("name",name));

        }
        else if(v==layoutYilan){
                startActivity(new Intent(context,HouseManageFloorYiLanActivity.class)
                        .putExtra("floorIdLists",floorIdLists)
                        .putExtra("premisesId",premisesId)
                        .putExtra("premises", premises)
                        .putExtra("FloorRatesBean", floorRatesBean)
                        .putExtra("TAG", TAG)
                        .putExtra("name",name));
        }
        else if(v==layoutTongji){

        }
    }

    /**
     * Only request 1101 answered with code 1102 counts: a non-null bed is passed to this screen's
     * caller as RESULT_OK and the screen closes, while any other result leaves it open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==1101&&resultCode==1102){
            BedList bedList= (BedList) data.getSerializableExtra("bed");
            if(bedList!=null){
                Intent intent =new Intent();
                intent.putExtra("bed", bedList);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    /**
     * Loads room types; a 200 response with a non-empty body array replaces premiseTypeBeanList
     * and then loads the current floor's columns, so the two-column layout fills only after this
     * call succeeds.
     */
    private void getHouseUseType(){
        showProcess();
        String mySendNoteUrl = "http://api.campus.example:8080/api/app/apartment/setting/room/type/get";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET,
                mySendNoteUrl,
                params, new RequestCallBack<Object>() {

                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            Logs.log("根据获取楼宇类型**************************"+result);
                            // The spinner stops before parsing, so it is hidden on every response
                            // that reaches onSuccess.
                            stopProcess();
                            JSONObject object = new JSONObject(result);
                            // Outcomes: 200 with a non-empty array continues; 200 with an empty
                            // array or no body shows the no-more-data toast; other codes that
                            // carry a message show code and message; anything else shows the
                            // generic failure toast.
                            if (object != null && object.has("code") && object.optInt("code") == 200) {
                                if(object.has("body")){
                                    JSONArray body=object.getJSONArray("body");
                                    List<PremiseTypeBean> data = JSONBuilder.getBuilder().jsonToObjects(body.toString(), PremiseTypeBean.class);
                                    if(data!=null){
                                        if(data.size()<=0){
                                            showCustomToast("没有更多数据了");
                                        }else {
                                            premiseTypeBeanList.clear();
                                            premiseTypeBeanList.addAll(data);
                                            getFloorData(premisesId,floorRatesBean.getId());
                                        }
                                    }
                                }else {
                                    showCustomToast("没有更多数据了");
                                }
                            } else if (object != null && object.has("code") && object.has("message")) {
                                showCustomToast(object.optInt("code")+ " : " + object.optString("message"));
                            } else {
                                showCustomToast("发送失败，稍后请重试");
                            }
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

    /**
     * Sends the current room order as a PUT whose JSON body is {"roomList": [...]}, holding the
     * left column's rooms followed by the right column's.
     */
    private void updateRoomSort(){
        showProcess();
        String mySendNoteUrl = "http://api.campus.example:8080/api/app/houseManage/updateRoomSort";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.setHeader("Content-Type", "application/json");
        try {
            // A local list is built here, so the allRooms field behind the table layout is left
            // untouched.
            List<Room>  allRooms=new ArrayList<>();
            allRooms.clear();
            allRooms.addAll(leftRoomsBeanList);
            allRooms.addAll(rightRoomsBeanList);
            params.setBodyEntity(new StringEntity("{\"roomList\":"+JSONBuilder.getBuilder().toJson(allRooms)+"}", "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Logs.log(params);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.PUT,
                mySendNoteUrl,
                params, new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            JSONObject object = new JSONObject(result);
                            if (object != null && object.has("code") && object.optInt("code") == 200 ) {
                                showCustomToast("更新成功");
                            } else if (object != null && object.has("code") && object.has("message")) {
                                showCustomToast(object.optInt("code")+ " : " + object.optString("message"));
                            } else {
                                showCustomToast("发送失败，稍后请重试");
                            }
                            // On a parsed response the spinner stops after the toast; a
                            // JSONException stops it in the catch instead.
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

    /**
     * Fetches table rows for floorId. Empty ids show a toast and return before the spinner starts;
     * a 200 response replaces allRooms (left empty when the body has no rooms) and refreshes the
     * table, while other codes change nothing.
     */
    private void getListFloorData(String floorId) {
        if(TextUtils.isEmpty(premisesId)){
            showCustomToast("楼宇id为空");
            return;
        }
        if(TextUtils.isEmpty(floorId)){
            showCustomToast("楼层id为空");
            return;
        }
        showProcess();
        String mySendNoteUrl = "http://api.campus.example:8080/api/app/houseManage/getApartmentFloorDetailList";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("premisesId", premisesId);
        params.addQueryStringParameter("floorId", floorId);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET,
                mySendNoteUrl,
                params, new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        stopProcess();
                        try {
                            String result = responseInfo.result.toString();
                            JSONObject object = new JSONObject(result);
                            if (object.has("code") && object.optInt("code") == 200) {
                                JSONObject body = object.getJSONObject("body");
                                houseManageFloorDetialBean = JSONBuilder.getBuilder().jsonToObject(body.toString(), HouseManageFloorDetialBean.class);
                                if (houseManageFloorDetialBean != null) {
                                    allRooms.clear();
                                    if(houseManageFloorDetialBean.getAllRooms()!=null&&houseManageFloorDetialBean.getAllRooms().size()>0){
                                        allRooms.addAll(houseManageFloorDetialBean.getAllRooms());
                                    }
                                    roomsAdapter.notifyDataSetChanged();
                                }
                            }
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

    /**
     * Fetches the two-column layout for a floor. The premisesId parameter shadows the field, and
     * every caller passes the field; empty ids show a toast and return before the spinner starts.
     */
    private void getFloorData(String premisesId,String floorId){
        if(TextUtils.isEmpty(premisesId)){
            showCustomToast("楼宇id为空");
            return;
        }
        if(TextUtils.isEmpty(floorId)){
            showCustomToast("楼层id为空");
            return;
        }
        showProcess();
        String mySendNoteUrl = "http://api.campus.example:8080/api/app/houseManage/getApartmentFloorDetail";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("premisesId", premisesId);
        params.addQueryStringParameter("floorId", floorId);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET,
                mySendNoteUrl,
                params, new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            JSONObject object = new JSONObject(result);
                            // On code 200 both column lists are cleared and refilled from the
                            // body's left and right rooms; other codes are dropped without a
                            // toast, and the previous rooms stay on screen.
                            if (object.has("code") && object.optInt("code") == 200) {
                                JSONObject body = object.getJSONObject("body");
                                houseManageFloorDetialBean = JSONBuilder.getBuilder().jsonToObject(body.toString(), HouseManageFloorDetialBean.class);
                                if (houseManageFloorDetialBean != null) {
                                    leftRoomsBeanList.clear();
                                    rightRoomsBeanList.clear();
                                    leftRoomsBeanList.addAll(houseManageFloorDetialBean.getLeftRooms());
                                    rightRoomsBeanList.addAll(houseManageFloorDetialBean.getRightRooms());
                                    leftAdapter.notifyDataSetChanged();
                                    rightAdapter.notifyDataSetChanged();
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

    /**
     * Table adapter over allRooms, one row per room.
     */
    class RoomsAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            // Reports 0 rows for an empty list; getItem then returns null, which getView checks
            // before filling the room fields.
            return allRooms!=null&&allRooms.size()>0?allRooms.size():0;
        }

        @Override
        public Room getItem(int position) {
            return allRooms!=null&&allRooms.size()>0?allRooms.get(position):null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.house_manage_floor_mainlv_item, parent,false);
                convertView.setTag(new ViewHolder(convertView));
            }
            ViewHolder holder= (ViewHolder) convertView.getTag();
            Room houseBean = getItem(position);
            // The row number is the 1-based position, not a field of the room: position 0 shows 1.
            holder.floorItemRoomNo.setText(""+(position+1));
            if(houseBean!=null){
                // The room number is set only when non-empty, while the use cell falls back to an
                // empty string.
                if(!TextUtils.isEmpty(houseBean.getRoomNum())){
                    holder.floorItemRoomNumber.setText(houseBean.getRoomNum());
                }
                holder.floorItemRoomArea.setText(houseBean.getArea()+"㎡");
                if(!TextUtils.isEmpty(houseBean.getRoomTypeName())){
                    holder.floorItemRoomUse.setText(houseBean.getRoomTypeName());
                }else {
                    holder.floorItemRoomUse.setText("");
                }
                // Occupancy cell: person count and empty-bed count, joined by the fixed unit text.
                holder.floorItemRoomBed.setText(houseBean.getPersonCount()+"人/"+houseBean.getEmptyBed()+"个");
            }
            return convertView;
        }
         /**
          * Stored in the row's tag, so recycled rows skip the id lookups; ButterKnife.bind fills
          * its fields.
          */
         class ViewHolder{
            @Bind(R.id.floor_item_room_no)
            TextView floorItemRoomNo;
            @Bind(R.id.floor_item_room_number)
            TextView floorItemRoomNumber;
            @Bind(R.id.floor_item_room_area)
            TextView floorItemRoomArea;
            @Bind(R.id.floor_item_room_use)
            TextView floorItemRoomUse;
            @Bind(R.id.floor_item_room_bed)
            TextView floorItemRoomBed;

            ViewHolder(View view){
                ButterKnife.bind(this,view);
            }
        }
    }
    /**
     * Same row layout as popAdapter, but backed by menuStrings.
     */
    BaseAdapter menuPopAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return menuStrings.length;
        }

        @Override
        public String getItem(int position) {
            return menuStrings[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.pop_list_item, parent, false);
            }
            String e = getItem(position);
            TextView textView = (TextView) convertView.findViewById(R.id.pop_item_tv);
            textView.setText(e);
            return convertView;
        }
    };
    /**
     * Grid adapter for the per-type counts; each list item is a map with one entry.
     */
    class RoomAdapter extends BaseAdapter{
        private List<HashMap<String,Integer>> mapList=new ArrayList<>();
        public RoomAdapter(List<HashMap<String,Integer>> mapList){
            this.mapList=mapList;
        }
        @Override
        public int getCount() {
            return mapList.size();
        }

        @Override
        public HashMap<String, Integer> getItem(int position) {
            return mapList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if(convertView==null){
                convertView=getLayoutInflater().inflate(R.layout.premises_floor_room_type_item,parent,false);
                convertView.setTag(new RoomViewHolder(convertView));
            }
            RoomViewHolder holder= (RoomViewHolder) convertView.getTag();
             HashMap<String, Integer> map = getItem(position);
            if(map!=null){
                // Loops over every entry, so with several entries the last one iterated would win;
                // setTopView puts exactly one in each map.
                for(Map.Entry<String,Integer> entry:map.entrySet()){
                    holder.itemName.setText(entry.getKey()+":");
                    holder.itemNum.setText(""+String.valueOf(entry.getValue()));
                }
            }

            return convertView;
        }
        /**
         * Holds the name and count views of one grid cell; bound in the constructor and kept in
         * the cell's tag.
         */
        class RoomViewHolder{
            @Bind(R.id.item_name)
            TextView itemName;
            @Bind(R.id.item_num)
            TextView itemNum;

            RoomViewHolder(View view){
                ButterKnife.bind(this,view);
            }
        }
    }
}
