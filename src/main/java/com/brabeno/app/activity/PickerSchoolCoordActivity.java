/*
 * Lets the user pick a map coordinate and give it a name, then returns latitude, longitude and
 * that name to the calling activity. The map starts at coordinates passed in the intent, or at the
 * device location reported through the App location callback. The user can search keywords, and
 * tapping a suggestion re-centres the map. Pressing save projects the fixed centre marker onto the
 * map and reverse-geocodes that point into an address. The address is prefilled in an editable
 * info window, and confirming it finishes with RESULT_OK. The city field is shared by these paths:
 * geocoding and location fixes update it, and every suggestion search is limited to it.
 */
package com.brabeno.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取学区坐标界面
 */
public class PickerSchoolCoordActivity
        extends NormalActivity
        implements View.OnClickListener,
                AdapterView.OnItemClickListener,
                App.YDTLocationListener {
    /**
     * Extra key for the caller's name; initTitle compares it with one fixed activity name to
     * switch the screen to view-only mode.
     */
    public static final String INTENT_FROM = "intent_from";// 判断是从哪个页面跳转过来

    private MapView mMapView;
    private ImageView imageView;
    private ImageView delButton;
    private ImageView searchBtn;
    private EditText searchEdit;
    private ListView searchList;
    private BaiduMap mBaiduMap;
    private Context mContext;
    private InfoWindow infoWindow;
    /**
     * 关键字建议搜索
     ***/
    private SuggestionSearch mSuggestionSearch;
    /**
     * Rows behind the search list adapter, indexed by position in onItemClick; cleared before
     * every search and by the delete button, filled by the suggestion callback.
     */
    private List<SuggestionResult.SuggestionInfo> result
            = new ArrayList<SuggestionResult.SuggestionInfo>();
    private SearchResultAdapter adapter = new SearchResultAdapter();
    /**
     * Records whether showDialog put an info window on the map, so hideDialog only asks the map to
     * hide one that was shown.
     */
    private boolean isShow = false;
    private String mIntentFrom;// 是跳转的activity
    /**
     * Start point from the intent extras, where 0 means absent; list picks and location fixes
     * overwrite these.
     */
    private double latitude = 0;
    private double longitude = 0;
    private String province;
    /**
     * City that bounds suggestion searches; this value holds until reverse geocoding or a location
     * fix replaces it, and a search is skipped whenever it is null.
     */
    private String city = "北京";
    private String district;
    private String street;

    /**
     * From the intent: 0 shows the search bar and save text, 1 hides both, and any other value
     * leaves the layout's own visibility.
     */
    private int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pick_to_alarm_address_layout);
        mContext = this;
        mIntentFrom = getIntent().getStringExtra(INTENT_FROM);
        longitude = getIntent().getDoubleExtra("longitude", 0);
        latitude = getIntent().getDoubleExtra("latitude", 0);
        type = getIntent().getIntExtra("type", 0);
        initTitle();
        initView();
        if (longitude != 0 && latitude != 0) {
            reInitMap(latitude, longitude);
        } else {
            // The listener is registered before the request starts so the fix is delivered to
            // getLocation.
            App.getInstance().setYDTLocationListener(this);
            App.getInstance().startGetCurrentLocation(this);
        }

    }

    /***
     * 初始化标题
     ***/
    private void initTitle() {
        ImageButton leftButton = (ImageButton) findViewById(com.brabeno.app.sxsfdx.R.id.left_button);
        View searchLayout = findViewById(R.id.location_search_title_edit);
        searchEdit = (EditText) findViewById(R.id.editText);
        searchBtn = (ImageView) findViewById(R.id.location_search_image);
        searchBtn.setOnClickListener(this);
        delButton = (ImageView) findViewById(R.id.delete);
        TextView rightText = (TextView) findViewById(com.brabeno.app.sxsfdx.R.id.right_text);
        delButton.setVisibility(View.GONE);
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(this);
        delButton.setOnClickListener(this);
        rightText.setText("保存");
        if (type == 0) {
            searchLayout.setVisibility(View.VISIBLE);
            rightText.setVisibility(View.VISIBLE);
        } else if (type == 1) {
            searchLayout.setVisibility(View.GONE);
            rightText.setVisibility(View.GONE);
        }
        rightText.setOnClickListener(this);
        // View-only mode: this check runs after the type branch, so for this caller search and
        // save stay hidden whatever type is, and the title text is shown instead.
        if (!TextUtils.isEmpty(mIntentFrom)
                && mIntentFrom.equals("AppointMentDetailActivity")) {
            searchLayout.setVisibility(View.GONE);
            rightText.setVisibility(View.GONE);
            TextView tvTitle = ((TextView) findViewById(io.rong.imkit.R.id.titleTxt));
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText("位置");
        }

        // The keyboard's search action runs the same steps as the search button in onClick. It
        // returns true only for IME_ACTION_SEARCH, so other editor actions keep their default
        // handling.
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(),
                                0);
                    }

                    // Input is trimmed first, so text made only of spaces counts as empty: a toast
                    // is shown and the delete button and list are hidden.
                    if (searchEdit.getText() != null
                            && !searchEdit.getText().toString().trim().equals("")) {
                        delButton.setVisibility(View.VISIBLE);
                        Logs.log("adress[" + searchEdit.getText().toString().trim()
                                + "  city=" + city);
                        if (city != null) {
                            getSuggestionResultFromBaidu(
                                    searchEdit.getText().toString().trim(), city);
                        }
                    } else {
                        ToastUtil.showS(mContext, "请输入查询条件");
                        delButton.setVisibility(View.GONE);
                        searchList.setVisibility(View.GONE);
                    }
                    return true;
                }
                return false;
            }
        });

    }

    /***
     * 初始化View
     ***/
    private void initView() {
        imageView = (ImageView) findViewById(com.brabeno.app.sxsfdx.R.id.imageView);
        imageView.setVisibility(View.VISIBLE);
        mMapView = (MapView) findViewById(R.id.mv_mapview);
        mBaiduMap = mMapView.getMap();
        searchList = (ListView) findViewById(R.id.search_location_list);
        searchList.setAdapter(adapter);
        searchList.setOnItemClickListener(this);
    }

    /**
     * Clears the map overlays and animates the map to the point at zoom 16. The point is then
     * reverse-geocoded only to update city, so later suggestion searches use the area now shown.
     * The answer arrives asynchronously, so a search made before it arrives still uses the
     * previous city.
     */
    private void reInitMap(double latitude2, double longitude2) {
        LatLng point = new LatLng(latitude2, longitude2);
        mBaiduMap.clear();
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        MapStatus mapStatus = new MapStatus.Builder().target(point).zoom(16)
                .build();
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
                .newMapStatus(mapStatus);
        mBaiduMap.animateMapStatus(mapStatusUpdate);
        GeoCoder geoCoder = GeoCoder.newInstance();
        geoCoder
                .setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
                    @Override
                    public void onGetReverseGeoCodeResult(
                            ReverseGeoCodeResult reverseGeoCodeResult) {
                        // A missing result or address detail leaves city unchanged.
                        if (reverseGeoCodeResult == null
                                || reverseGeoCodeResult.getAddressDetail() == null) {
                            return;
                        }
                        city = reverseGeoCodeResult.getAddressDetail().city;
                        Logs.log("city=-=" + city);
                    }

                    @Override
                    public void onGetGeoCodeResult(GeoCodeResult arg0) {
                    }
                });
        ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption();
        reverseGeoCodeOption.location(point);
        geoCoder.reverseGeoCode(reverseGeoCodeOption);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.brabeno.app.sxsfdx.R.id.left_button:// 左边按钮
                finish();
                break;
            // Save: the point under the centre marker is turned into coordinates, and getAddress
            // continues asynchronously.
            case com.brabeno.app.sxsfdx.R.id.right_text:// 右边按钮
                int[] location = new int[2];
                int[] mapLocation = new int[2];
                // Window coordinates of the marker and the map are subtracted, because
                // Projection.fromScreenLocation expects a position relative to the map.
                imageView.getLocationInWindow(location); //获取在当前窗口内的绝对坐标
                mMapView.getLocationInWindow(mapLocation);
                // Example: marker at window (100, 300), size 40x60, map at window (0, 200), gives
                // map point (100 - 0 + 20, 300 - 200 + 30) = (120, 130).
                Point point = new Point(
                        location[0] - mapLocation[0] + imageView.getWidth() / 2,
                        location[1] - mapLocation[1] + imageView.getHeight() / 2);
                // The projected point is the centre of the centre marker image, relative to the
                // map view.
                LatLng ll = mBaiduMap.getProjection().fromScreenLocation(point);
                // Nothing is returned yet; the result is sent only after the user confirms the
                // name in the info window.
                getAddress(ll);
                break;
            // Same steps as the keyboard search action in initTitle: hide the keyboard, then
            // search or clear, depending on the trimmed text.
            case R.id.location_search_image:// 搜索按钮
                InputMethodManager imm = (InputMethodManager) v.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }

                if (searchEdit.getText() != null
                        && !searchEdit.getText().toString().trim().equals("")) {
                    delButton.setVisibility(View.VISIBLE);
                    Logs.log("adress[" + searchEdit.getText().toString().trim()
                            + "  city=" + city);
                    if (city != null) {
                        getSuggestionResultFromBaidu(
                                searchEdit.getText().toString().trim(), city);
                    }
                } else {
                    ToastUtil.showS(mContext, "请输入查询条件");
                    delButton.setVisibility(View.GONE);
                    searchList.setVisibility(View.GONE);
                }
                break;
            // Resets the search state: the text, the delete button, the rows, and the list
            // visibility.
            case R.id.delete:// 清除编辑框按钮
                searchEdit.setText("");
                delButton.setVisibility(View.GONE);
                result.clear();
                adapter.notifyDataSetChanged();
                searchList.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Uses a geocoder made for this one request. The address is built from province, city,
     * district and street, city is updated, and the result is shown in the confirmation window. If
     * the lookup gives nothing, no window appears.
     */
    private void getAddress(final LatLng point) {
        final GeoCoder geoCoder = GeoCoder.newInstance();
        geoCoder
                .setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
                    @Override
                    public void onGetReverseGeoCodeResult(
                            ReverseGeoCodeResult reverseGeoCodeResult) {
                        // Destroyed before the null check, so a failed lookup also releases the
                        // geocoder.
                        geoCoder.destroy();
                        if (reverseGeoCodeResult == null
                                || reverseGeoCodeResult.getAddressDetail() == null) {
                            return;
                        }
                        ReverseGeoCodeResult.AddressComponent component
                                = reverseGeoCodeResult.getAddressDetail();
                        String address = component.province
                                + component.city
                                + component.district
                                + component.street;
                        city = reverseGeoCodeResult.getAddressDetail().city;
                        showDialog(address, point);
                    }

                    @Override
                    public void onGetGeoCodeResult(GeoCodeResult arg0) {
                    }
                });
        ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption();
        reverseGeoCodeOption.location(point);
        geoCoder.reverseGeoCode(reverseGeoCodeOption);
    }

    /**
     * Inflates the confirmation view without a parent and shows it as a map info window anchored
     * at latLng, with the editable name prefilled. OK with an empty name keeps the window open and
     * shows a toast. Any other name, including spaces only since it is not trimmed, is returned
     * with the coordinates as latitude, longitude and address extras.
     */
    private void showDialog(String name, final LatLng latLng) {
        View infoView = LayoutInflater.from(mContext).inflate(
                R.layout.show_pick_scnice_dialog_layout, null);
        TextView dialogTitle = (TextView) infoView
                .findViewById(R.id.dialog_title);
        final EditText editText = (EditText) infoView
                .findViewById(R.id.edit_text);
        TextView cancelButton = (TextView) infoView
                .findViewById(R.id.cancel_button);
        TextView okButton = (TextView) infoView.findViewById(R.id.ok_button);
        dialogTitle.setText("确认坐标名称");
        editText.setText(name);
        infoWindow = new InfoWindow(infoView, latLng, -110);
        mBaiduMap.showInfoWindow(infoWindow);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideDialog();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = editText.getText().toString();
                if (name == null || "".equals(name)) {
                    ToastUtil.showS(mContext, "请为此中心点添加名称");
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("latitude", latLng.latitude);
                    intent.putExtra("longitude", latLng.longitude);
                    intent.putExtra("address", name);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }

            }
        });
        // Set after the window is shown, so a later cancel actually hides it.
        isShow = true;
    }

    /**
     * The flag is reset either way, so repeated cancels ask the map to hide the window at most
     * once.
     */
    private void hideDialog() {
        if (isShow) {
            mBaiduMap.hideInfoWindow();
        }
        isShow = false;
    }

    /**
     * 搜索关键字
     */
    private void getSuggestionResultFromBaidu(String keyWord, String city) {
        // The list is cleared before the request and the adapter is told at once, so an empty or
        // failed search leaves no rows.
        result.clear();
        adapter.notifyDataSetChanged();
        // A new search object is made for each call and destroyed in its own callback, after the
        // results are handled.
        mSuggestionSearch = SuggestionSearch.newInstance();
        OnGetSuggestionResultListener listener //
                = new OnGetSuggestionResultListener() {
            public void onGetSuggestionResult(SuggestionResult res) {
                // With no result, only a toast is shown; the rows were already cleared above and
                // the list visibility is left as it was.
                if (res == null || res.getAllSuggestions() == null) {
                    ToastUtil.showL(mContext, "未找到结果");
                } else {
                    // Suggestions are appended in the order returned, then the list is refreshed
                    // and made visible.
                    for (SuggestionResult.SuggestionInfo info : res
                            .getAllSuggestions()) {
                        result.add(info);
                    }
                    adapter.notifyDataSetChanged();
                    searchList.setVisibility(View.VISIBLE);
                }
                mSuggestionSearch.destroy();
            }
        };
        mSuggestionSearch.setOnGetSuggestionResultListener(listener);
        mSuggestionSearch.requestSuggestion(
                new SuggestionSearchOption().keyword(keyWord).city(city));
    }

    /**
     * The position indexes result directly. A valid pick only re-centres the map; the user still
     * presses save to take the point under the marker. A suggestion without a point shows a toast
     * and leaves the map where it is.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        SuggestionResult.SuggestionInfo info = result.get(position);
        LatLng ll = info.pt;
        if (ll != null) {
            longitude = ll.longitude;
            latitude = ll.latitude;
            reInitMap(latitude, longitude);
        } else {
            ToastUtil.showS(mContext, "经纬度无效，请重新选择");
        }
    }

    /**
     * Reads result directly rather than a copy, so each change to result must be followed by
     * notifyDataSetChanged, as every change in this activity is.
     */
    class SearchResultAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return result.size();
        }

        @Override
        public Object getItem(int position) {
            return result.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as is; only its two texts are rewritten below.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.search_location_list_item_layout, null);
            }
            TextView cityText = (TextView) convertView
                    .findViewById(R.id.city_text);
            TextView addText = (TextView) convertView
                    .findViewById(R.id.address_text);
            addText.setText(result.get(position).key);
            // The second line joins the suggestion's city and district with no separator.
            cityText.setText(result.get(position).city
                    + result.get(position).district);
            return convertView;
        }

    }

    /**
     * Callback for the fix requested in onCreate; a null location is ignored. The fix's city
     * replaces the default at once, and reInitMap then reverse-geocodes the same point, which may
     * set city again when its answer arrives.
     */
    @Override
    public void getLocation(BDLocation location) {
        Logs.log("定位成功");
        if (null != location) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            province = location.getProvince();
            city = location.getCity();
            Logs.log("定位成功" + city);
            district = location.getDistrict();
            street = location.getStreet();
            reInitMap(latitude, longitude);
        }
    }
}
