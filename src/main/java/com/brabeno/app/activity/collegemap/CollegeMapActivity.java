/*
 * Shows campus tour spots for one college, or for wherever the user is when no college id is
 * passed, either as markers on a Baidu map or as a scrolling list, with a chip grid to filter by
 * spot type and a search box. Data arrives through xUtils GET requests whose callbacks replace
 * shared lists: campusTourList feeds both the list adapter and the marker drawing,
 * campusTourTypeList feeds the chip grid, and centers feeds the campus switcher. Markers are
 * rebuilt by clearing the map and queueing one main-thread message per tour. Zooming across level
 * 17 redraws them with or without names. Tapping a tour marker fetches that spot and shows an info
 * window with its image and optional audio.
 */
package com.brabeno.app.activity.collegemap;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.CollegeParamsConfigActivity;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.activity.SetCenterCoordActivity;
import com.brabeno.app.activity.ShowAddressActivity;
import com.brabeno.app.model.Audio;
import com.brabeno.app.model.CampusTour;
import com.brabeno.app.model.CampusTourType;
import com.brabeno.app.model.CollegeCampuses;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.ResourceId;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.MusicPlayer;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.view.WarpGridView;
import com.brabeno.app.view.XListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as its own click, map-status, marker-click, map-click and location listener, so every
 * callback below runs against the same fields. Whether collegeId is empty decides between college
 * mode and current-location mode all through the class.
 */
public class CollegeMapActivity extends NormalActivity implements View.OnClickListener, BaiduMap.OnMapStatusChangeListener, BaiduMap.OnMarkerClickListener, BaiduMap.OnMapClickListener, App.YDTLocationListener {

    private Context mContext;

    private LayoutInflater inflater;

    private BaiduMap mBaiduMap;

    private MapView mMapView;

    /**
     * Last map status built by intiMapView; it is kept here, but only that method reads it.
     */
    private MapStatus ms;

    /**
     * Tracks whether an info window is believed to be open. Only showInfoWindow and its close
     * button set it, so the map-click handlers hide the window without clearing the flag.
     */
    private InfoWindow infoWindow;

    /**
     * Set only in showInfoWindow and its close button; the map-click handlers read it without
     * changing it.
     */
    private boolean isShow = false;

    /**
     * Checked with both a null test and an empty-string test everywhere, so both count as "no
     * college".
     */
    private String collegeId;//学校ID，为空时不限定学校，按当前位置显示
    private String collegeName;

    TextView title;

    CampusTourAdapter adapter;

    private RelativeLayout listViewModeLayout;//列表模式布局
    private RelativeLayout mapViewModeLayout;//地图模式布局

    /**
     * Only 0 (map) and 1 (list) are handled by showModeBySwitch, showTitleMenu and the
     * switch_list_map branch.
     */
    private int showMode = 0;//0地图模式，1列表模式

    private Button myLocationBtn;
    private Button schoolCenterBtn;

    /**
     * Fallback map centre used in college mode when AppConstants holds no usable coordinate; it is
     * overwritten when the user picks a campus in showChooseCenterCoordDialog, and
     * school_center_btn returns to it.
     */
    private double centerLat = 34.253163;
    private double centerLon = 108.990051;

    /**
     * Static, so the list is shared by every instance of this activity. getAllCoords swaps in a
     * new list on results and clears it in place when the result is empty. Both adapters and the
     * marker runnable index into it at the moment they run.
     */
    public static List<CampusTour> campusTourList=new ArrayList<>();

    /**
     * Broadcast action that SchoolGuideUpdateReceiver reacts to by refetching the spots.
     */
    public static String UPDATE_GUIDE = "update.school.guide";

    /**
     * Replaced wholesale by getCollegeMapType; TypeAdapter reads the field on every call, so
     * notifyDataSetChanged is enough to show the new list.
     */
    public List<CampusTourType> campusTourTypeList =new ArrayList<>();

    /**
     * Campus centres from getCenterCoordByCollegeId; an empty list makes the switch-campus menu
     * item show a toast instead of the chooser.
     */
    private List<CollegeCampuses> centers = new ArrayList<>();

    /**
     * 0,0 means "no fix yet": addOverlaySync and the empty-result path in getAllCoords add the
     * my-location marker only when either value is non-zero.
     */
    private double myLat = 0;
    private double myLon = 0;

    /**
     * Title drop-down menu; rebuilt on each open, and set to null only when the right button
     * closes it.
     */
    PopupWindow mPopupWindow;

    private Button addScenicButton;

    private XListView xListView;

    /**
     * Registered in onCreate and unregistered in onDestroy, so it lives exactly as long as the
     * activity.
     */
    private BroadcastReceiver receiver = new SchoolGuideUpdateReceiver();

    /**
     * True while markers are drawn with their name labels, that is, after the map settled at zoom
     * 17 or more. onMapStatusChangeFinish uses it so markers are redrawn only when the threshold
     * is crossed.
     */
    private boolean isShowName = false;

    /**
     * Read by showMenuDialog to decide between the campus chooser and the user's college
     * coordinates; only ever checked for size here.
     */
    private List<CollegeCampuses> myCollegeCenters = new ArrayList<>();

    EditText mIvSearch;//搜索

    private WarpGridView warpGridView;
    private TypeAdapter typeAdapter = new TypeAdapter();
    /**
     * Empty string means no type filter: getAllCoords then leaves out the typeId parameter, and no
     * chip is highlighted.
     */
    private String type = "";//景点类型
    /**
     * The receiver is registered before anything else so an update broadcast can refresh the spots
     * while the screen is open. In college mode the map is centred right away and spots and campus
     * centres are fetched at once. Without a college, the map waits for the first location fix in
     * getLocation. Location tracking starts in both modes, and the type counts are always fetched
     * last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.college_map_main_layout);
        mContext = this;
        registerReceiver();
        inflater = LayoutInflater.from(mContext);
        // Both extras may be absent; a null collegeId selects location mode in initTitle,
        // initViews and below.
        collegeId = getIntent().getStringExtra("collegeId");
        collegeName = getIntent().getStringExtra("collegeName");
        initTitle();
        initViews();
        // The same college check is repeated in initTitle and initViews, which both run first, so
        // title, buttons and map mode agree.
        if (collegeId != null && !"".equals(collegeId)) {
            App.getInstance().setYDTLocationListener(this);
            App.getInstance().startGetCurrentLocation(this);
            // An empty stored coordinate or one that parses to 0 keeps the default; for example
            // "0" parses to 0.0 and the field keeps 34.253163.
            if (!"".equals(AppConstants.indexCollegeWD)) {
                double lat = Double.parseDouble(AppConstants.indexCollegeWD);
                if (0 != lat) {
                    centerLat = lat;
                }
            }
            if (!"".equals(AppConstants.indexCollegeJD)) {
                double longtitude = Double.parseDouble(AppConstants.indexCollegeJD);
                if (0 != longtitude) {
                    centerLon = longtitude;
                }
            }
            // The map is centred before the spots are requested, so markers added by the later
            // response land on an already positioned map.
            intiMapView(centerLat, centerLon);
            getAllCoords(type);
            getCenterCoordByCollegeId();
        } else {
            App.getInstance().setYDTLocationListener(this);
            App.getInstance().startGetCurrentLocation(this);
        }
        // Runs in both modes; in location mode collegeId is null here and is passed to the request
        // as it is.
        getCollegeMapType();
    }

    /**
     * 初始化标题栏
     */
    private void initTitle() {
        // Sets up the title bar: back button, title text (the college name in college mode,
        // otherwise a fixed "campus map" label), a menu button that opens the drop-down, and a
        // search button whose background is swapped to a search image. All three buttons route to
        // onClick.
        ImageButton leftButton = (ImageButton) findViewById(com.brabeno.app.sxsfdx.R.id.left_button);
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(this);
        title = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
        title.setVisibility(View.VISIBLE);
        if (collegeId != null && !"".equals(collegeId)) {
            title.setText(collegeName);
        } else {
            title.setText("校园地图");
        }
        title.setTextColor(getResources().getColor(R.color.white));
        title.setTextSize(18);

        ImageButton rightButton = (ImageButton) findViewById(R.id.right_button);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(this);

        ImageButton right_button_left = (ImageButton) findViewById(R.id.right_button_left);
        right_button_left.setVisibility(View.VISIBLE);
        right_button_left.setBackgroundDrawable(getResources().getDrawable(R.drawable.location_search_image));
        right_button_left.setOnClickListener(this);
    }

    /**
     * Makes exactly one of the two layouts visible. The location and centre buttons only make
     * sense over the map, so they are hidden in list mode. Any other mode value leaves visibility
     * unchanged.
     */
    private void showModeBySwitch(int mode) {
        switch (mode) {
            case 0://地图模式
                mapViewModeLayout.setVisibility(View.VISIBLE);
                listViewModeLayout.setVisibility(View.GONE);
                myLocationBtn.setVisibility(View.VISIBLE);
                schoolCenterBtn.setVisibility(View.VISIBLE);
                break;

            case 1://列表模式
                mapViewModeLayout.setVisibility(View.GONE);
                listViewModeLayout.setVisibility(View.VISIBLE);
                myLocationBtn.setVisibility(View.GONE);
                schoolCenterBtn.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Only the settled state matters here; the start and in-progress callbacks exist to satisfy
     * the listener interface and do nothing.
     */
    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {

    }

    /**
     * Markers are baked with or without a name label, so switching labels means clearing every
     * overlay and redrawing. Example: the map settles at zoom 17.3 while labels are off, so the
     * map is cleared, isShowName becomes true and markers are redrawn with names; settling later
     * at 16.8 clears and redraws without them. Settling at 18 when labels are already on does
     * nothing.
     */
    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        // 17 is the single threshold; values of 17 and above show names.
        if (mapStatus.zoom >= 17f) {
            if (!isShowName) {
                mBaiduMap.clear();
                isShowName = true;
                addOverlaySync(isShowName);
            }
        } else if (isShowName && mapStatus.zoom < 17f){
            mBaiduMap.clear();
            isShowName = false;
            addOverlaySync(isShowName);
        }
    }

    /**
     * Adapter for list mode; it reads the static campusTourList directly, so notifyDataSetChanged
     * after a list swap or clear is what refreshes the rows.
     */
    class CampusTourAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return campusTourList.size();
        }

        @Override
        public Object getItem(int position) {
            return campusTourList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Reuses the recycled row when one is passed and inflates a new one otherwise; every
            // field is then reset below, so stale data from the reused row does not remain, except
            // the college-name view, which is only set in location mode.
            View mView = convertView;
            if (mView == null) {
                mView = inflater.inflate(R.layout.school_guide_switch_list_item_layout, null);
            }
            final int index = position;
            ImageView imageView = (ImageView) mView.findViewById(R.id.school_snice_cover_img);
            ImageView type_iv = (ImageView)mView.findViewById(R.id.type_icon);
            TextView type_name_tv = (TextView)mView.findViewById(R.id.type_name);
            TextView sort_tv = (TextView) mView.findViewById(R.id.sort_tv);
            TextView name = (TextView) mView.findViewById(R.id.school_snice_name);
            TextView publish_timeText = (TextView) mView.findViewById(R.id.publish_time);
            TextView comment_count_tv = (TextView) mView.findViewById(R.id.comment_count_tv);
            TextView collegeName = (TextView) mView.findViewById(R.id.school_snice_college_name);
            TextView like_count_tv = (TextView) mView.findViewById(R.id.like_count_tv);

            TextView address_tv = (TextView) mView.findViewById(R.id.adress_tv);

            // Starts empty so displayImage gets "" when the tour has no image or its first image
            // has no small variant.
            String url = "";
            List<ImageContainer> imageContainers = campusTourList.get(position).getImage();
            if (imageContainers != null && imageContainers.size() > 0) {
                if (imageContainers.get(0).getSmall() != null) {
                    url = imageContainers.get(0).getSmall().getUrl();
                }
            }
            ImageLoader.getInstance().displayImage(url, imageView, App.getImageLoaderDisplayOpition());
            // Tours without a type icon fall back to a preset default icon, the same one
            // createMarkerIcon uses for map markers.
            String iconUrl = campusTourList.get(position).getTypeIcon();
            if (!TextUtils.isEmpty(iconUrl)) {
                ImageLoader.getInstance().displayImage(iconUrl, type_iv, App.getImageLoaderDisplayOpition());
            } else {
                iconUrl = "http://social.campus.example:8088/media".replace(":8080", "") + "/preinstalled/campusmaptype/01.png";
                ImageLoader.getInstance().displayImage(iconUrl, type_iv, App.getImageLoaderDisplayOpition());
            }
            // The sort position view is never used on this screen and stays invisible.
            sort_tv.setVisibility(View.INVISIBLE);
            like_count_tv.setText(campusTourList.get(position).getLikeCount()+"");

            String typeName = campusTourList.get(position).getTypeName();
            if(!TextUtils.isEmpty(typeName)) {
                type_name_tv.setText(typeName);
            } else {
                type_name_tv.setText("景色");
            }

            // Both the type name and the spot name get fixed Chinese fallbacks ("scenery" and
            // "unknown spot") when the server leaves them empty or null.
            name.setText(campusTourList.get(position).getName()==null?"未知景区":campusTourList.get(position).getName());
            String time = campusTourList.get(position).getCreateTime();
            publish_timeText.setText(TimeUtils.getBeforeTimeFromNow(time));
            int commentCount = campusTourList.get(position).getCommentCount();
            // The comment count is coloured red through an HTML font tag and rendered with
            // Html.fromHtml, followed by the Chinese word for comments; 3 comments gives a red
            // "3".
            String countDes = "<font color='red'>" +commentCount + "</font>条评论";
            comment_count_tv.setText(Html.fromHtml(countDes));
            // The college name is looked up for every row, but shown only in location mode, where
            // spots from several colleges can appear together.
            String collegeNameValue = SelectCollegeActivity.getCollegeNameById(mContext,campusTourList.get(position).getCollegeId());
            if (collegeId == null || "".equals(collegeId)) {
                collegeName.setText(collegeNameValue);
                collegeName.setVisibility(View.VISIBLE);
            }

            // Each bind starts a new reverse-geocoding request, so the address text appears later,
            // when getAddress's callback fires.
            getAddress(new LatLng(campusTourList.get(position).getLatitude(),campusTourList.get(position).getLongitude()), address_tv);

            // Uses the final copy index so the listener refers to the row's position at bind time,
            // and reads the tour from the shared list when the tap happens.
            address_tv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent addressIntent = new Intent(context, ShowAddressActivity.class);
                    double longi = campusTourList.get(index).getLongitude();
                    double lati = campusTourList.get(index).getLatitude();
                    addressIntent.putExtra("title", "查看位置");
                    addressIntent.putExtra("name", campusTourList.get(index).getName());
                    addressIntent.putExtra("longitude", longi);
                    addressIntent.putExtra("latitude", lati);
                    startActivity(addressIntent);
                }
            });
            // A tap anywhere on the row opens the introduction screen with only the coordinates;
            // the same extras are sent by the info window's image.
            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(CollegeMapActivity.this, CollegeMapIntroduceActivity.class);
                    intent.putExtra("longitude", campusTourList.get(index).getLongitude());
                    intent.putExtra("latitude", campusTourList.get(index).getLatitude());
                    startActivity(intent);
                }
            });
            return mView;
        }
    }

    /**
     * Wires the map listeners to this activity, sets up the list in single-column mode with both
     * pull gestures disabled, applies the starting mode, and installs the filter and search
     * handlers. Every path that changes the filter or the search text ends in getAllCoords, which
     * always reads the current type and search text.
     */
    private void initViews() {
        mapViewModeLayout = (RelativeLayout) findViewById(R.id.mapview_mode_layout);
        listViewModeLayout = (RelativeLayout) findViewById(R.id.list_mode_layout);
        mMapView = (MapView) findViewById(R.id.mv_mapview);
        // The built-in zoom controls change the zoom, so onMapStatusChangeFinish also fires after
        // button zooming and can switch marker labels.
        mMapView.showZoomControls(true);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setOnMarkerClickListener(this);
        mBaiduMap.setOnMapClickListener(this);
        mBaiduMap.setOnMapStatusChangeListener(this);
        //添加景点入口
        addScenicButton = (Button) findViewById(R.id.add_scenic);
        addScenicButton.setOnClickListener(this);

        xListView = (XListView) findViewById(R.id.xlistview);
        // Pull-to-load and pull-to-refresh are both off, so the list only changes when
        // getAllCoords returns.
        xListView.setPullLoadEnable(false);
        xListView.setPullRefreshEnable(false);
        xListView.setmColumnNumber(1);
        adapter = new CampusTourAdapter();
        xListView.setAdapter(adapter);

        //设置中心和我的位置按钮
        myLocationBtn = (Button) findViewById(R.id.my_location_btn);
        schoolCenterBtn = (Button) findViewById(R.id.school_center_btn);

        myLocationBtn.setOnClickListener(this);
        schoolCenterBtn.setOnClickListener(this);

        // Applies mode 0 at start, so the screen always opens on the map.
        showModeBySwitch(showMode);

        // Without a college there is no campus centre to jump to, so the button is removed after
        // showModeBySwitch made it visible.
        if (collegeId == null || "".equals(collegeId)) {
            schoolCenterBtn.setVisibility(View.GONE);
        }

        warpGridView = (WarpGridView)findViewById(R.id.type_gridView);
        warpGridView.setAdapter(typeAdapter);
        // Chip taps toggle: tapping the highlighted chip clears the filter, tapping another
        // selects it. Example: with the chip at position 2 selected, tapping 2 resets selection to
        // -1 and type to "", and tapping 4 selects 4 and stores that type's id.
        warpGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The previous selection is found from the stored type id rather than the
                // adapter's position, so after a reload of the type list the match still follows
                // the id.
                int last = getGridViewLastSelectPosition();
                if (last == position) {
                    typeAdapter.setSelectedPosition(-1);
                    typeAdapter.notifyDataSetChanged();
                    type = "";
                } else {
                    typeAdapter.setSelectedPosition(position);
                    typeAdapter.notifyDataSetChanged();
                    // Ids from the type list become the typeId query parameter in getAllCoords.
                    type = (campusTourTypeList.get(position).getId());
                }
                getAllCoords(type);
            }
        });

        mIvSearch = (EditText)findViewById(com.brabeno.app.sxsfdx.R.id.et_search);
        // Only the keyboard search action triggers a query; returning false for other actions lets
        // the EditText handle them normally.
        mIvSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard is hidden before the request so the map or list isn't covered when
                // results arrive.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }

                    // Keeps the current type filter, so search and type filter combine in a single
                    // request.
                    getAllCoords(type);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Adapter for the spot-type chips; it reads campusTourTypeList on every call.
     */
    class TypeAdapter extends BaseAdapter {
        /**
         * -1 means no chip is highlighted; the grid's click handler sets it together with the type
         * field.
         */
        private int selectPosition = -1;
        @Override
        public int getCount() {
            return campusTourTypeList.size();
        }

        @Override
        public Object getItem(int position) {
            return campusTourTypeList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Only stores the index; callers must call notifyDataSetChanged for the highlight to
         * redraw.
         */
        public void setSelectedPosition(int position) {
            selectPosition = position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View mView = convertView;
            if (mView == null) {
                mView = LayoutInflater.from(mContext).inflate(R.layout.college_map_type_item_layout, null);
            }
            TextView typeNameTv = (TextView) mView.findViewById(R.id.type_name_tv);
            TextView typeCountTv = (TextView)mView.findViewById(R.id.type_count_text);
            CampusTourType campusTourType = campusTourTypeList.get(position);
            typeNameTv.setText(campusTourType.getName());
            // The selected chip gets the orange background and every other chip the grey one, so a
            // reused view never keeps an old highlight.
            if (selectPosition == position) {
                typeNameTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.text_bg_orange_all));
            } else {
                typeNameTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.text_bg_gray));
            }
            typeCountTv.setText("" + campusTourType.getCount());
            // The count badge is hidden for zero, so types with no spots show only their name.
            if (campusTourType.getCount() > 0) {
                typeCountTv.setVisibility(View.VISIBLE);
            } else {
                typeCountTv.setVisibility(View.GONE);
            }
            return mView;
        }
    }

    /**
     * Scans every type and returns the index of the last one whose id equals the current filter,
     * or -1 when the list is empty or nothing matches, for example when type is "".
     */
    private int getGridViewLastSelectPosition() {
        int lastPosition = -1;
        if (campusTourTypeList != null && campusTourTypeList.size() > 0) {
            for (int i = 0; i < campusTourTypeList.size(); i++) {
                CampusTourType campusTourType = campusTourTypeList.get(i);
                // Because the loop doesn't stop at a match, duplicate ids resolve to the highest
                // index.
                if (campusTourType.getId().equals(type)) {
                    lastPosition = i;
                }
            }
        }
        return lastPosition;
    }

    /**
     * 初始化地图
     */
    private void intiMapView(double centerLat, double centerLon) {
        // Animates to the given point at a fixed zoom of 15, below the label threshold of 17, so
        // after the animation settles onMapStatusChangeFinish removes any name labels.
        ms = new MapStatus.Builder().target(new LatLng(centerLat, centerLon)).zoom(15f).build();
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(ms));
    }

    /**
     * Builds one marker per tour on the main thread and posts each as message 100 instead of
     * adding it at once; the handler adds them in later passes of the message loop. The label
     * state is read from isShowName when this runs, not when it was posted.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Reads the shared list at run time, so a list swapped in by a later response is what
            // gets drawn.
            for (int i=0; i<campusTourList.size(); i++) {
                View infoView = createMarkerIcon(campusTourList.get(i).getTypeIcon(), campusTourList.get(i).getName(), isShowName);
                // The descriptor is a snapshot of the inflated marker view taken right away.
                BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(infoView);
                LatLng point = new LatLng(campusTourList.get(i).getLatitude(), campusTourList.get(i).getLongitude());
                MarkerOptions ooA = new MarkerOptions().position(point).icon(bitmapDescriptor)
                        .zIndex(9).draggable(false);
                Bundle bundle = new Bundle();
                CampusTour campusTour = campusTourList.get(i);
                bundle.putSerializable("campustour", campusTour);
                // The tour bundle rides in the message data and the marker options in obj, the two
                // values handleMessage expects for what == 100.
                Message msg = new Message();
                msg.what = 100;
                msg.setData(bundle);
                msg.obj = ooA;
                mHandler.sendMessage(msg);
            }
        }
    };


    /**
     * Queues the tour markers, then adds the my-location marker at once when a fix exists, so that
     * marker is usually added before the tour markers.
     */
    private void addOverlaySync(boolean isShow) {
        mHandler.post(runnable);
        // Either coordinate non-zero counts as a fix, matching the 0,0 "no fix" convention of
        // myLat and myLon.
        if (myLat != 0 || myLon != 0) {
            addMyOverlay(myLat, myLon);
        }
    }

    /**
     * Created with the default constructor while the activity is built, so it runs on the main
     * thread, where map overlays are added.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only message 100 is handled; any other what value is ignored.
            if (msg.what == 100) {
                MarkerOptions ooA = (MarkerOptions)msg.obj;
                // The tour bundle becomes the marker's extra info; onMarkerClick uses its presence
                // to tell tour markers from the my-location marker.
                Marker mMarker = (Marker) mBaiduMap.addOverlay(ooA);
                mMarker.setExtraInfo(msg.getData());
            }
        };
    };

    /**
     * 添加我的位置覆盖物
     */
    private void addMyOverlay(double myLat, double myLon) {
        // Uses a fixed drawable and sets no extra info, so clicks on this marker are consumed by
        // onMarkerClick without a lookup.
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_marka_guide);
        LatLng point = new LatLng(myLat, myLon);
        MarkerOptions ooA1 = new MarkerOptions().position(point).icon(bitmap)
                .zIndex(9).draggable(false);
        Marker marker = (Marker) mBaiduMap.addOverlay(ooA1);
    }

    /**
     * 基于ViewMarker绘制
     */
    private View createMarkerIcon(String address, String typeName, boolean isShow) {
        // Inflates a fresh view per marker holding a round type icon and a name label; address is
        // the icon URL, and typeName is the label text that callers fill with the tour name.
        final View infoView = LayoutInflater.from(context).inflate(R.layout.daoyou_marker_view_layout, null);
        final CircleImageView icon_iv = (CircleImageView) infoView.findViewById(R.id.type_iv);
        TextView typeNameTv = (TextView)infoView.findViewById(R.id.type_name_tv);
        String iconAddress = "";
        // An empty icon URL falls back to the same preset default icon the list rows use.
        if (TextUtils.isEmpty(address)) {
          iconAddress = "http://social.campus.example:8088/media".replace(":8080", "") + "/preinstalled/campusmaptype/01.png";
        } else {
            iconAddress = address;
        }
        // The icon loads asynchronously and is written into the view only in onLoadingComplete;
        // failures and cancellations leave the default image.
        ImageLoader.getInstance().loadImage(iconAddress, App.getImageLoaderDisplayOpition(), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                icon_iv.setImageBitmap(bitmap);
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });
        // The label is set to an empty string rather than left untouched when no name is given.
        if (!TextUtils.isEmpty(typeName)) {
            typeNameTv.setText(typeName);
        } else {
            typeNameTv.setText("");
        }
        // Driven by the zoom-based isShowName passed in from the runnable.
        if (isShow) {
            typeNameTv.setVisibility(View.VISIBLE);
        } else {
            typeNameTv.setVisibility(View.GONE);
        }
        return infoView;
    }

    /**
     * Central click handler for the title bar, the map buttons, the add-spot button and the items
     * of the title drop-down; actions that need an account send signed-out users to LoginActivity.
     */
    @Override
    public void onClick(View v) {
        // Title-bar ids come from other resource classes, so they are matched against those
        // classes' R fields.
        switch (v.getId()) {
            case com.brabeno.app.sxsfdx.R.id.left_button:
                finish();
                break;
            // Before the first fix this centres on 0,0.
            case R.id.my_location_btn:
                intiMapView(myLat, myLon);
                break;
            case R.id.right_button:
                // The menu button toggles: it closes and forgets an open drop-down, otherwise
                // builds a new one for the current mode.
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                    mPopupWindow = null;
                } else {
                    showTitleMenu(showMode);
                }
                break;
            // Opens the college picker for a result, with request code 11594 and a REQUESTFROM
            // value of 600.
            case io.rong.imkit.R.id.titleTxt: {
                Intent intent=new Intent(mContext,SelectCollegeActivity.class);
                intent.putExtra("REQUESTFROM",600);
                startActivityForResult(intent,11594);
                break;
            }
            case R.id.right_button_left:
                // The search button toggles the box. Hiding clears the text before getAllCoords
                // reads it, so the refetch drops the search term but keeps the type filter.
                if (mIvSearch.getVisibility() == View.VISIBLE) {
                    mIvSearch.setVisibility(View.GONE);
                    mIvSearch.setText("");
                    getAllCoords(type);
                } else {
                    mIvSearch.setVisibility(View.VISIBLE);
                }
                break;
            // Returns to centerLat/centerLon, which show the default, the stored college
            // coordinate or the last chosen campus.
            case R.id.school_center_btn:
                intiMapView(centerLat, centerLon);
                break;
            // Publishing checks the signed-in user's own college, not the collegeId being viewed.
            case R.id.add_scenic:
                if (!checkUserState()) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    isCanPublishSchoolGuide(AppConstants.USERINFO.getCollegeId());
                }
                break;
            // Flips between modes and refetches, so the newly shown view is filled from a fresh
            // response.
            case R.id.switch_list_map:
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
                if (showMode == 0) {//地图模式
                    showMode = 1;
                    showModeBySwitch(showMode);
                    getAllCoords(type);
                } else if (showMode == 1) {//列表模式
                    showMode = 0;
                    showModeBySwitch(showMode);
                    getAllCoords(type);
                }
                break;
            // Requires the campus-tour delete permission; it is kept even though showTitleMenu
            // always hides this item.
            case R.id.admin_enter://管理

                if (!checkUserState()) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    if (!judgePermission(ResourceId.PUBLISH_CAMPUSTOUR_DELETE)) {
                        showCustomToast("仅管理员可用");
                    } else {
                        if (mPopupWindow != null && mPopupWindow.isShowing()) {
                            mPopupWindow.dismiss();
                        }
                        Intent intent2 = new Intent(this, SetCenterCoordActivity.class);
                        intent2.putExtra("collegeId", collegeId);
                        intent2.putExtra("collegeName", collegeName);
                        startActivity(intent2);
                    }
                }
                break;

            // The chooser lists the centres loaded by getCenterCoordByCollegeId; until that
            // request fills the list this branch only shows a toast.
            case R.id.switch_school_area:
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
                if (centers.size() > 0) {
                    showChooseCenterCoordDialog(centers);
                } else {
                    ToastUtil.showS(mContext, "无可切换坐标");
                }
                break;

            // Opens the user's own spots for the college being viewed, after closing the drop-down
            // if it is open.
            case R.id.my_school_guide:

                if (!checkUserState()) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    if (mPopupWindow != null && mPopupWindow.isShowing()) {
                        mPopupWindow.dismiss();
                    }
                    Intent intent = new Intent(this, MyCollegeMapActivity.class);
                    intent.putExtra("collegeId", collegeId);
                    intent.putExtra("collegeName", collegeName);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 该校友是否可以发布景点
     */
    private void isCanPublishSchoolGuide(String collegeId) {
        // Checks sign-in again for callers other than onClick. The user is refused only when all
        // three checks fail: college parameter 2 isn't enabled, the user lacks the create
        // permission, and the auth status isn't 3. Passing any one of them opens the menu.
        if (!checkUserState()) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            if (!CollegeParamsConfigActivity.checkCollegePermission(2) && !judgePermission(ResourceId.PUBLISH_CAMPUSTOUR_CREATE_CAMPUS) && AppConstants.USERINFO.getAuthStatus() != 3) {
                showCustomToast("非常抱歉，您的用户权限暂时不能执行该操作噢，若有疑问请联系我们噢^-^");
            } else {
                showMenuDialog();
            }
        }
    }

    /**
     * 显示选择菜单
     */
    private void showMenuDialog() {
        // Action sheet with two choices: use my position or set the spot position by hand. Both
        // lead to AddCollegeMapPickMapActivity, with the user's own college id and name as extras.
        new AlertView("选择操作", null, "取消", null, new String[]{"直接使用我的位置","手动设置景点位置"}, this,
                AlertView.Style.ActionSheet, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position){
                switch (position) {
                    // Passes the current fix (0,0 if none yet) and flags isMyLoc so the picker
                    // knows the point is the user's position.
                    case 0://直接使用我的位置
                        Intent intent = new Intent(CollegeMapActivity.this, AddCollegeMapPickMapActivity.class);
                        intent.putExtra("centerLat", myLat);
                        intent.putExtra("centerLon", myLon);
                        intent.putExtra("collegeId", AppConstants.USERINFO.getCollege().getId());
                        intent.putExtra("collegeName", AppConstants.USERINFO.getCollege().getXxmc());
                        intent.putExtra("isMyLoc", true);
                        startActivity(intent);
                        break;
                    case 1://手动设置景点位置
                        // With known campus centres the user picks one first; otherwise the picker
                        // opens at the user's college coordinates.
                        if (myCollegeCenters.size() > 0) {
                            showChooseCampusDialog(myCollegeCenters);
                        } else {
                            Intent intent2 = new Intent(CollegeMapActivity.this, AddCollegeMapPickMapActivity.class);
                            intent2.putExtra("centerLat", AppConstants.USERINFO.getCollege().getXxwd());
                            intent2.putExtra("centerLon", AppConstants.USERINFO.getCollege().getXxjd());
                            intent2.putExtra("collegeId", AppConstants.USERINFO.getCollege().getId());
                            intent2.putExtra("collegeName", AppConstants.USERINFO.getCollege().getXxmc());
                            startActivity(intent2);
                        }
                        break;
                }
            }
        }).show();
    }

    /**
     * Only tour markers carry a bundle; for other markers the method returns true without a
     * lookup. Tour markers trigger a request by their position and return false.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        if (marker != null) {
            Bundle bundle = marker.getExtraInfo();
            if (bundle == null) {
                return true;
            }
            // Looks the spot up by the marker's own coordinates, so the info window shows the
            // first spot the server returns for that point.
            getFirstSchoolGuideByCoord(marker.getPosition().latitude, marker.getPosition().longitude);
        }
        return false;
    }

    /**
     * 标题栏下拉菜单
     */
    private void showTitleMenu(int showMode) {
        // Builds a new drop-down below the title bar on each call; the mode item's label names the
        // mode it will switch to ("switch to list" in map mode, "switch to map" in list mode).
        View titleView = findViewById(R.id.title_layout);
        View titlePopupView = inflater.inflate(R.layout.school_guide_title_menu_layout, null);
        TextView switchSchoolAeraText = (TextView)titlePopupView.findViewById(R.id.switch_school_area);
        TextView modeText = (TextView)titlePopupView.findViewById(R.id.switch_list_map);
        if (showMode == 0) {//地图
            modeText.setText("切换列表");
        } else if (showMode == 1){//列表
            modeText.setText("切换地图");
        }
        TextView myPublishSchoolGuideText = (TextView)titlePopupView.findViewById(R.id.my_school_guide);
        TextView adminEnterText = (TextView)titlePopupView.findViewById(R.id.admin_enter);
        // Full-width; in college mode the height wraps the content, in location mode it is set to
        // dp2px(100), where the switch-campus item is hidden.
        mPopupWindow = new PopupWindow(titlePopupView);
        mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // College mode wraps the content; location mode gets the fixed height.
        if (collegeId != null && !"".equals(collegeId)) {
            mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            mPopupWindow.setHeight(dp2px(100));
        }
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),(Bitmap) null));
        if(mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        } else {
            mPopupWindow.showAsDropDown(titleView);
        }
        switchSchoolAeraText.setOnClickListener(this);
        modeText.setOnClickListener(this);
        myPublishSchoolGuideText.setOnClickListener(this);
        adminEnterText.setOnClickListener(this);
        // Switching campus needs a college, so the item is hidden in location mode.
        if (collegeId == null || "".equals(collegeId)) {
            switchSchoolAeraText.setVisibility(View.GONE);
        }
        // The admin entry is hidden in every case and my-spots is always shown, so the admin_enter
        // branch of onClick isn't reachable from this menu.
        adminEnterText.setVisibility(View.GONE);
        myPublishSchoolGuideText.setVisibility(View.VISIBLE);
    }

    /**
     * Fills an info window with the spot's name, image and an audio button, and anchors it at the
     * clicked coordinate. voiceUrl must not be null, since it is compared with equals;
     * getFirstSchoolGuideByCoord turns null into "" before calling.
     */
    private void showInfoWindow(LatLng latLng, String name, String imageUrl, final String voiceUrl, final CampusTour campusTour ) {
        View infoView = inflater.inflate(R.layout.school_guide_info_window_layout, null);
        ImageView closeBtn = (ImageView)infoView.findViewById(R.id.close_btn);
        ImageView sniceImage = (ImageView)infoView.findViewById(R.id.snice_icon);
        TextView snice_name = (TextView)infoView.findViewById(R.id.school_snice_name);
        ImageButton audioPlayBtn = (ImageButton)infoView.findViewById(R.id.play_audio_button);
        snice_name.setText(name);
        if (TextUtils.isEmpty(imageUrl)) {
            sniceImage.setImageResource(R.drawable.add_daoyou_image_bg);
        } else {
            ImageLoader.getInstance().displayImage(imageUrl, sniceImage, App.getImageLoaderDisplayOpition());
        }
        // An empty voice URL hides the play button, so only spots with audio offer playback.
        if (voiceUrl.equals("")) {
            audioPlayBtn.setVisibility(View.GONE);
        } else {
            audioPlayBtn.setVisibility(View.VISIBLE);
        }
        // Each tap creates a new MusicPlayer and starts the URL on it.
        audioPlayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MusicPlayer player = new MusicPlayer();
                player.startPlay(voiceUrl);
            }
        });
        // Tapping the image opens the introduction screen with the spot's coordinates, the same
        // extras a list row sends.
        sniceImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CollegeMapActivity.this, CollegeMapIntroduceActivity.class);
                intent.putExtra("longitude", campusTour.getLongitude());
                intent.putExtra("latitude", campusTour.getLatitude());
                startActivity(intent);
            }
        });
        // Hides the window and clears the flag only if it is still marked open.
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShow) {
                    mBaiduMap.hideInfoWindow();
                    isShow = false;
                }
            }
        });
        //在图上添加infoWindow
        if (isShow) {
            // Any open window is hidden first, so at most one info window is on the map. Both
            // branches then show the new window with a y-offset of -50 and set the flag.
            mBaiduMap.hideInfoWindow();
            isShow = false;
            infoWindow = new InfoWindow(infoView, latLng, -50);
            mBaiduMap.showInfoWindow(infoWindow);
            isShow = true;
        } else {
            infoWindow = new InfoWindow(infoView, latLng, -50);
            mBaiduMap.showInfoWindow(infoWindow);
            isShow = true;
        }
    }

    /**
     * Hides an open window when the user taps empty map space; isShow itself is left set.
     */
    @Override
    public void onMapClick(LatLng latLng) {
        if (isShow) {
            mBaiduMap.hideInfoWindow();
        }
    }

    /**
     * Hides the info window on a POI tap as well; returning true marks the POI click as handled.
     */
    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        if (isShow) {
            mBaiduMap.hideInfoWindow();
        }
        return true;
    }

    /**
     * 根据学校ID获取校区中心点坐标
     */
    private void getCenterCoordByCollegeId() {
        // Loads the campus centres of the viewed college into centers and, when there are any,
        // opens the chooser at once so the user can jump to a campus.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", collegeId);
        HttpUtils http = HttpTools.getHttpUtils();
        //禁用缓存
        http.configDefaultHttpCacheExpiry(0);
        http.send(HttpRequest.HttpMethod.GET, "http://social.campus.example:8080/api/social/college/getCampusesByCollegeId", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                try {
                    JSONObject object = new JSONObject(result);
                    // The body is parsed only when the JSON code is 200; other codes are shown in
                    // a toast, and parse errors are caught and shown with their message.
                    if (object.getInt("code") == 200) {
                        if (object.has("body")) {
                            // Replaces the list used by the switch-campus menu item, even when the
                            // parsed result is empty.
                            centers = JSONBuilder.getBuilder().jsonToObjects(object.getString("body"), CollegeCampuses.class);
                            if (centers != null && centers.size() > 0) {
                                // Opening the chooser right after loading means college mode
                                // starts by asking which campus to view.
                                showChooseCenterCoordDialog(centers);
                            }
                        } else {
                            ToastUtil.showS(mContext, "无中心点坐标，地图将默认初始化中心位置");
                        }
                    } else {
                        ToastUtil.showS(mContext, "访问出现错误：" + object.getInt("code"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showS(mContext, "访问异常：" + e.getMessage());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showS(mContext, "查询该校中心坐标失败，请返回重试");
            }
        });
    }

    /**
     * 获取景点类型及数量
     */
    private void getCollegeMapType() {
        // Fetches the spot types with their counts for the chip grid; the grid becomes visible
        // only when at least one type arrives.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", collegeId);
        HttpUtils http = HttpTools.getHttpUtils();
        //禁用缓存
        http.configDefaultHttpCacheExpiry(0);
        http.send(HttpRequest.HttpMethod.GET, "http://social.campus.example:8080/api/social/compustours/type/getAllAndCount", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.getInt("code") == 200) {
                        if (object.has("body")) {
                            // Replaces the list TypeAdapter reads; the selected position isn't
                            // reset, so a highlight stays on the same index.
                            campusTourTypeList = JSONBuilder.getBuilder().jsonToObjects(object.getString("body"), CampusTourType.class);
                            // An empty or null result leaves the grid in its layout state and
                            // skips the adapter refresh.
                            if (campusTourTypeList != null && campusTourTypeList.size() > 0) {
                                typeAdapter.notifyDataSetChanged();
                                warpGridView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            ToastUtil.showS(mContext, "无中心点坐标，地图将默认初始化中心位置");
                        }
                    } else {
                        ToastUtil.showS(mContext, "访问出现错误：" + object.getInt("code"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showS(mContext, "访问异常：" + e.getMessage());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showS(mContext, "查询该校中心坐标失败，请返回重试");
            }
        });
    }

    /**
     * 显示切换坐标选择框，最多显示5个校区
     */
    private void showChooseCenterCoordDialog(final List<CollegeCampuses> campusTourSchoolCenters) {
        // Caps the sheet at five entries; with 7 campuses only the first five names are shown, and
        // a chosen position maps straight back into the same list because the names are taken in
        // order.
        int size = campusTourSchoolCenters.size() > 5 ? 5 : campusTourSchoolCenters.size();
        String[] campusName = new String[size];
        for (int i=0; i<size; i++) {
            campusName[i] = campusTourSchoolCenters.get(i).getXqmc();
        }
        new AlertView("请选择操作", null, "取消", null, campusName, this,
                AlertView.Style.ActionSheet, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position){
                // The cancel button reports AlertView.CANCELPOSITION and only closes the sheet.
                if (position == AlertView.CANCELPOSITION) {
                    ((AlertView)o).dismiss();
                } else {
                    // The chosen campus becomes the new centre, so school_center_btn returns here
                    // afterwards.
                    CollegeCampuses schoolCenter = campusTourSchoolCenters.get(position);
                    centerLon = schoolCenter.getXqjd();
                    centerLat = schoolCenter.getXqwd();
                    intiMapView(centerLat, centerLon);
                }
            }
        }).show();
    }

    /**
     * 显示选择校区
     */
    private void showChooseCampusDialog(final List<CollegeCampuses> campusTourSchoolCenters) {
        // Unlike showChooseCenterCoordDialog this lists every campus, and its choice opens the
        // spot picker instead of moving the map.
        final View layout =  LayoutInflater.from(mContext)
                .inflate(R.layout.dropdown_list_view, null);
        TextView dropdown_title = (TextView) layout.findViewById(R.id.dropdown_title);
        dropdown_title.setText("请选择校区");
        TextView cancelbtn = (TextView)layout.findViewById(R.id.cancel_btn);
        cancelbtn.setVisibility(View.GONE);
        final Dialog dialog = new Dialog(mContext, R.style.dialog_style);
        // Outside taps and back don't close the dialog and the cancel button is hidden, so the
        // dialog closes only when a campus is picked.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.WRAP_CONTENT,
                AbsListView.LayoutParams.WRAP_CONTENT);
        dialog.addContentView(layout, params);
        dialog.show();
        // Names are built in list order, so the clicked position indexes back into the same campus
        // list.
        String[] campusNames = new String[campusTourSchoolCenters.size()];
        for (int i=0; i<campusTourSchoolCenters.size(); i++) {
            campusNames[i] = campusTourSchoolCenters.get(i).getXqmc();
        }
        ListView listv = (ListView) layout.findViewById(R.id.dropdown_list);
        listv.setAdapter(new ArrayAdapter<>(mContext,R.layout.dropdown_list_item,campusNames));
        listv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int pos, long id) {
                // These locals shadow the centre fields; picking a campus here leaves the map
                // centre unchanged.
                CollegeCampuses schoolCenter = campusTourSchoolCenters.get(pos);
                double centerLon = schoolCenter.getXqjd();
                double centerLat = schoolCenter.getXqwd();
                // 0,0 is taken as "no centre recorded": the user gets a toast and the picker
                // doesn't open, though the dialog still closes.
                if (centerLon == 0 && centerLat == 0) {
                    ToastUtil.showS(mContext, "该校区无中心点坐标，请联系管理员");
                } else {
                    Intent intent = new Intent(CollegeMapActivity.this, AddCollegeMapPickMapActivity.class);
                    intent.putExtra("centerLat", centerLat);
                    intent.putExtra("centerLon", centerLon);
                    intent.putExtra("collegeId", AppConstants.USERINFO.getCollege().getId());
                    intent.putExtra("collegeName", AppConstants.USERINFO.getCollege().getXxmc());
                    startActivity(intent);
                }
                dialog.dismiss();
            }
        });
        cancelbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 获取所有景点标记点
     */
    private void getAllCoords(String typeId) {
        // Without a connection it only shows a toast, leaving the current list and markers in
        // place.
        if (!NetworkState.hasInternet(this)) {
            ToastUtil.showS(mContext, "无可用网络，请打开数据连接再试");
        } else {
            RequestParams params = HttpTools.getRequestParams();
            // userId is always sent; collegeId, typeId and search are added only when non-empty,
            // so location mode with no filter asks for spots without a college.
            params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
            if (collegeId != null && !"".equals(collegeId)) {
                params.addQueryStringParameter("collegeId", collegeId);
            }
            if (!TextUtils.isEmpty(typeId)) {
                params.addQueryStringParameter("typeId", typeId);
            }
            // The search term comes from the box at call time, so every caller filters by whatever
            // text is currently in it.
            String search = mIvSearch.getText().toString();
            if (!TextUtils.isEmpty(search)) {
                params.addQueryStringParameter("search", search);
            }
            HttpUtils http = HttpTools.getHttpUtils();
            // On success the shared list, the list view and the markers are all updated together,
            // so map and list mode show the same spots.
            http.send(HttpRequest.HttpMethod.GET, "http://social.campus.example:8080/api/social/compustours/map/findByCollegeId", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    try {
                        JSONObject obj = new JSONObject(result);
                        if (obj.getInt("code") == 200) {
                            if (obj.has("body")) {
                                List<CampusTour> list = JSONBuilder.getBuilder().jsonToObjects(obj.getString("body"), CampusTour.class);
                                // Non-empty result: the new list replaces the shared one, the map
                                // is cleared and markers are redrawn with the current label state,
                                // and addOverlaySync re-adds the my-location marker that clear
                                // removed.
                                if (list != null && list.size() > 0) {
                                    // Assigning the field is enough for CampusTourAdapter, which
                                    // reads campusTourList on each call.
                                    campusTourList = list;
                                    adapter.notifyDataSetChanged();
                                    mBaiduMap.clear();
                                    addOverlaySync(isShowName);
                                } else {
                                    // Empty result: the shared list is emptied in place, every
                                    // overlay is removed, and only the my-location marker is
                                    // redrawn when a fix exists.
                                    campusTourList.clear();
                                    adapter.notifyDataSetChanged();
                                    mBaiduMap.clear();
                                    // Map clear also removed the position marker, so it is
                                    // re-added here when a fix exists.
                                    if (myLat != 0 || myLon != 0) {
                                        addMyOverlay(myLat, myLon);
                                    }
                                    ToastUtil.showS(mContext, "没有数据哦，亲");
                                }
                            } else {
                                ToastUtil.showS(mContext, "没有数据哦，亲");
                            }
                        } else {
                            ToastUtil.showS(mContext, "访问错误：" + obj.getInt("code") + "-" + obj.getString("message"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showS(mContext, "解析数据发生异常");
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    ToastUtil.showS(mContext, "获取地图数据失败，请重试");
                }
            });
        }
    }

    /**
     * 点击marker获取该坐标的第一个景点
     */
    private void getFirstSchoolGuideByCoord(final double latitude, final double longitude) {
        // Shows a progress indicator and fetches the spot for a marker's coordinate; stopProcess
        // runs on both success and failure so the indicator always goes away once the request
        // ends.
        if (!NetworkState.hasInternet(this)) {
            ToastUtil.showS(mContext, "无可用网络，请打开数据连接再试");
        } else {
            showProcess();
            RequestParams params = HttpTools.getRequestParams();
            // Coordinates are sent as strings built by concatenating with "", using Java's default
            // double formatting.
            params.addQueryStringParameter("longitude", "" + longitude);
            params.addQueryStringParameter("latitude", "" + latitude);
            HttpUtils http = HttpTools.getHttpUtils();
            http.send(HttpRequest.HttpMethod.GET, "http://social.campus.example:8080/api/social/compustours/getFirstByCoordinate", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    // Progress is stopped before parsing, so it closes even if parsing throws.
                    stopProcess();
                    String result = responseInfo.result;
                    try {
                        JSONObject obj = new JSONObject(result);
                        if (obj.getInt("code") == 200) {
                            if (obj.has("body")) {
                                CampusTour campusTour =  JSONBuilder.getBuilder().jsonToObject(obj.getString("body"), CampusTour.class);
                                if (campusTour != null) {
                                    String name = campusTour.getName();
                                    String imageUrl = "";
                                    String voiceUrl = "";
                                    List<ImageContainer> imageContainers = campusTour.getImage();
                                    // Takes the first image's small URL and turns null into "", so
                                    // showInfoWindow can rely on TextUtils.isEmpty to choose the
                                    // placeholder.
                                    if (imageContainers != null && imageContainers.size() > 0) {
                                        ImageContainer imageContainer = imageContainers.get(0);
                                        if (imageContainer != null && imageContainer.getSmall() != null) {
                                            imageUrl = imageContainer.getSmall().getUrl();
                                            if (imageUrl == null) {
                                                imageUrl = "";
                                            }
                                        }
                                    }
                                    // Takes only the first audio entry; a null URL becomes ""
                                    // because showInfoWindow calls equals on it.
                                    Audio[] audio = campusTour.getVoice();
                                    if (audio != null && audio.length > 0 && audio[0] != null) {
                                        voiceUrl = audio[0].getUrl();
                                        if (voiceUrl == null) {
                                            voiceUrl = "";
                                        }
                                    }
                                    // Anchors the window at the clicked marker's coordinates
                                    // rather than at the returned spot's own.
                                    showInfoWindow(new LatLng(latitude, longitude), name, imageUrl, voiceUrl, campusTour);
                                } else {
                                    ToastUtil.showS(mContext, "没有数据哦，亲");
                                }
                            } else {
                                ToastUtil.showS(mContext, "没有数据哦，亲");
                            }
                        } else {
                            ToastUtil.showS(mContext, "访问错误：" + obj.getInt("code") + "-" + obj.getString("message"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showS(mContext, "解析数据发生异常");
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    ToastUtil.showS(mContext, "获取导游失败，请重试");
                }
            });
        }

    }

    /**
     * Location callback registered in onCreate. In college mode every fix only records the
     * position and adds a marker; in location mode each fix also recentres the map and refetches
     * spots near the user.
     */
    @Override
    public void getLocation(BDLocation location) {
        if (location != null) {
            // College mode keeps the map on the campus and just adds a marker for the user.
            if (collegeId != null && !"".equals(collegeId)) {
                myLat = location.getLatitude();
                myLon = location.getLongitude();
                addMyOverlay(myLat, myLon);
            } else {
                // Location mode uses the fix as the map centre, since there is no college centre.
                myLat = location.getLatitude();
                myLon = location.getLongitude();
                intiMapView(myLat, myLon);
                //设置我的位置覆盖物
                addMyOverlay(myLat, myLon);
                //获取所有坐标数据
                getAllCoords(type);
            }
        }
    }

    /**
     * Reverse-geocodes one point with its own GeoCoder and writes province, city, district and
     * street into the given view when the result arrives; a result without address details leaves
     * the text unchanged.
     */
    private void getAddress(final LatLng point, final TextView addressTv) {
        // A new coder per call lets many list rows geocode at once without sharing a listener.
        final GeoCoder geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {

            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                // The coder is destroyed as soon as its single result arrives, since each instance
                // serves one request.
                geoCoder.destroy();
                ReverseGeoCodeResult.AddressComponent addressComponent = result.getAddressDetail();
                if (addressComponent == null) {
                    return;
                }
                // Parts are joined with no separators, and a null part would be appended as the
                // text "null".
                String address = addressComponent.province + addressComponent.city + addressComponent.district + addressComponent.street;
                addressTv.setText(address);
            }
        });
        // The request runs asynchronously; the method returns before the address is known.
        ReverseGeoCodeOption op = new ReverseGeoCodeOption();
        op.location(point);
        geoCoder.reverseGeoCode(op);
    }

    /**
     * Registers for spot updates and the login-success action; onReceive acts only on the update
     * action.
     */
    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(UPDATE_GUIDE);
        // The login action is part of the filter, but onReceive does nothing for it.
        filter.addAction("login_in_success_action");
        registerReceiver(receiver, filter);
    }

    /**
     * Unregisters the receiver and destroys the MapView before the superclass call, matching the
     * registration done in onCreate.
     */
    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        mMapView.onDestroy();
        super.onDestroy();
    }

    /**
     * Refetches spots with the current type filter and search text whenever an update broadcast
     * arrives, so changes made on other screens show up here.
     */
    class SchoolGuideUpdateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any other action, including the login action, is ignored here.
            if (intent.getAction().equals(UPDATE_GUIDE)) {
                Log.i("更新校园地图广播", "更新校园地图广播");
                getAllCoords(type);
            }
        }
    }
}
