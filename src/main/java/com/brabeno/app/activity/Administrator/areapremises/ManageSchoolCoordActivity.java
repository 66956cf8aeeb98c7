/*
 * Lets the user choose a point on a Baidu map, name it, and hand the coordinates and name back to
 * the calling screen, either directly or after a boundary is set in ApartmentSetSignBoundActivity.
 * The map starts at the latitude and longitude passed in the intent, or at the device location
 * when either is missing. reInitMap centres the map and reverse-geocodes the point to update city,
 * which then scopes keyword suggestion searches. Tapping a suggestion in the list re-centres the
 * map. Saving converts the on-screen marker image's position to a LatLng, reverse-geocodes it into
 * an editable name shown in an info window, and passes the result on through setResult or through
 * request 301 and onActivityResult.
 */
package com.brabeno.app.activity.Administrator.areapremises;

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
import com.baidu.mapapi.search.sug.SuggestionResult.SuggestionInfo;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.ApartmentSetSignBoundActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Coordinate;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Also the location listener: App calls getLocation once the current-position lookup started in
 * onCreate completes.
 */
public class ManageSchoolCoordActivity extends NormalActivity implements View.OnClickListener, AdapterView.OnItemClickListener, App.YDTLocationListener {

    private Context mContext;
    private ImageView searchBtn, delButton;
    private EditText searchEdit;
    private ImageView imageView;
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private InfoWindow infoWindow;
    /**
     * Set when showDialog puts the info window on the map and cleared by hideDialog, so
     * hideInfoWindow is called only while one is shown.
     */
    private boolean isShow = false;
    /**
     * 0.0 serves as "no coordinate": onCreate treats a zero in either value as absent and falls
     * back to a location lookup.
     */
    private double latitude = 0.0, longitude = 0.0;
    /**
     * Scope for suggestion searches until a reverse geocode or location fix replaces it; a search
     * is sent only while this is non-null.
     */
    private String city = "北京";
    private String province, district, street;
    /**
     * lateLng and address hold the point and name chosen before the boundary screen is opened, so
     * onActivityResult can still return them after that screen finishes.
     */
    private LatLng lateLng;
    private String address;

    private ListView searchList;
    /**
     * Shared by the adapter and onItemClick, so row positions in searchList are indexes into this
     * list.
     */
    private List<SuggestionInfo> result = new ArrayList<SuggestionResult.SuggestionInfo>();
    private SearchResultAdapter adapter = new SearchResultAdapter();
    /**
     * The latest suggestion request; its listener compares against this field to detect replies
     * that a newer request has superseded.
     */
    private SuggestionSearch mSuggestionSearch;

    private boolean isSetGeoFence = false;
    private String mIntentFrom;
    /**
     * Intent extra key; the value "AppointMentDetailActivity" switches the screen to view-only
     * mode in initTitle.
     */
    public static final String INTENT_FROM = "intent_from";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pick_to_alarm_address_layout);
        mContext = this;
        // A missing extra yields null here and 0.0 for the coordinates below.
        mIntentFrom = getIntent().getStringExtra(INTENT_FROM);
        longitude = getIntent().getDoubleExtra("longitude", 0.0);
        latitude = getIntent().getDoubleExtra("latitude", 0.0);
        initTitle();
        initView();

        // Both coordinates must be non-zero, e.g. latitude 0.0 with longitude 116.4 still triggers
        // a location lookup instead of centring the map.
        if (longitude != 0.0 && latitude != 0.0) {
            reInitMap(latitude, longitude);
        } else {
            // The listener is registered before the lookup starts so that the result reaches
            // getLocation.
            App.getInstance().setYDTLocationListener(this);
            App.getInstance().startGetCurrentLocation(this);
        }
    }

    private void initTitle() {
        // The title bar ids come from a different R class than the layout's other views.
        ImageButton leftButton = (ImageButton) findViewById(com.brabeno.app.sxsfdx.R.id.left_button);
        View searchLayout = findViewById(R.id.location_search_title_edit);
        searchEdit = (EditText) findViewById(R.id.editText);
        searchBtn = (ImageView) findViewById(R.id.location_search_image);
        searchBtn.setOnClickListener(this);
        delButton = (ImageView) findViewById(R.id.delete);
        TextView rightText = (TextView) findViewById(com.brabeno.app.sxsfdx.R.id.right_text);
        // The delete button stays hidden until a non-empty search has been submitted.
        delButton.setVisibility(View.GONE);
        leftButton.setVisibility(View.VISIBLE);
        searchLayout.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(this);
        delButton.setOnClickListener(this);
        rightText.setText("保存");
        rightText.setVisibility(View.VISIBLE);
        rightText.setOnClickListener(this);
        // 从预约详情进入时只查看位置，隐藏搜索栏和保存按钮
        if (!TextUtils.isEmpty(mIntentFrom) && mIntentFrom.equals("AppointMentDetailActivity")) {
            searchLayout.setVisibility(View.GONE);
            rightText.setVisibility(View.GONE);
            TextView tvTitle = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText("位置");
        }

        // The keyboard's search action runs the same steps as tapping the search image in onClick.
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {//判断是否是搜索键
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    // Trimmed text is checked, so input of only spaces counts as empty and also
                    // hides any earlier result list.
                    if (searchEdit.getText() != null && !searchEdit.getText().toString().trim().equals("")) {
                        delButton.setVisibility(View.VISIBLE);
                        Logs.log("adress[" + searchEdit.getText().toString().trim() + "  city=" + city);
                        // When city is null no request is sent, even though the delete button has
                        // already been shown.
                        if (city != null) {
                            getSuggestionResultFromBaidu(searchEdit.getText().toString().trim(), city);
                        }

                    } else {
                        ToastUtil.showS(mContext, "请输入查询条件");
                        delButton.setVisibility(View.GONE);
                        searchList.setVisibility(View.GONE);
                    }
                    // Returning true consumes the search action; every other action returns false
                    // and gets the default handling.
                    return true;
                }
                return false;
            }
        });
    }

    private void initView() {
        // The marker image whose position on screen is turned into map coordinates when saving.
        imageView = (ImageView) findViewById(com.brabeno.app.sxsfdx.R.id.imageView);
        imageView.setVisibility(View.VISIBLE);
        mMapView = (MapView) findViewById(R.id.mv_mapview);
        mBaiduMap = mMapView.getMap();
        searchList = (ListView) findViewById(R.id.search_location_list);
        searchList.setAdapter(adapter);
        searchList.setOnItemClickListener(this);
    }

    /**
     * Centres the map on the point at zoom level 16 after clearing overlays, then starts an
     * asynchronous reverse geocode whose reply only updates city, so later searches cover the area
     * now in view.
     */
    private void reInitMap(double latitude, double longitude) {
        LatLng point = new LatLng(latitude, longitude);
        mBaiduMap.clear();
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        MapStatus mapStatus = new MapStatus.Builder()
                .target(point)
                .zoom(16)
                .build();
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));

        GeoCoder geoCoder = GeoCoder.newInstance();
        OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
            public void onGetGeoCodeResult(GeoCodeResult result) {
            }

            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                // When there is no result or no address detail, city keeps its previous value.
                if (result == null || result.getAddressDetail() == null) {
                    return;
                }
                city = result.getAddressDetail().city;
                Logs.log("city=-=" + city);
            }
        };
        geoCoder.setOnGetGeoCodeResultListener(listener);
        ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption();
        reverseGeoCodeOption.location(point);
        geoCoder.reverseGeoCode(reverseGeoCodeOption);
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case com.brabeno.app.sxsfdx.R.id.left_button:
                finish();
                break;
            case com.brabeno.app.sxsfdx.R.id.right_text:
                // getLocationInWindow fills the image's top-left corner in window pixels, and
                // fromScreenLocation maps that pixel to a LatLng under the current map projection.
                int[] location = new int[2];
                imageView.getLocationInWindow(location);
                Point point = new Point(location[0], location[1]);
                LatLng latLng = mBaiduMap.getProjection().fromScreenLocation(point);
                getAddress(latLng);
                break;
            case R.id.location_search_image:
                InputMethodManager imm = (InputMethodManager) arg0.getContext().getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(arg0.getApplicationWindowToken(), 0);
                }
                // Same validation as the keyboard search path in initTitle.
                if (searchEdit.getText() != null && !searchEdit.getText().toString().trim().equals("")) {
                    delButton.setVisibility(View.VISIBLE);
                    Logs.log("adress[" + searchEdit.getText().toString().trim() + "  city=" + city);
                    if (city != null) {
                        getSuggestionResultFromBaidu(searchEdit.getText().toString().trim(), city);
                    }
                } else {
                    ToastUtil.showS(mContext, "请输入查询条件");
                    delButton.setVisibility(View.GONE);
                    searchList.setVisibility(View.GONE);
                }
                break;
            // Clears the query, empties the shared result list and notifies the adapter before
            // hiding the list, so no stale rows remain.
            case R.id.delete:
                searchEdit.setText("");
                delButton.setVisibility(View.GONE);
                result.clear();
                adapter.notifyDataSetChanged();
                searchList.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Reverse-geocodes the point and opens the naming info window with the joined address parts
     * province + city + district + street; if the reply has no address detail the window opens
     * with an empty name for the user to fill in.
     */
    private void getAddress(final LatLng point) {
        final GeoCoder geoCoder = GeoCoder.newInstance();
        OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                // Each call creates its own GeoCoder, which is destroyed as soon as its single
                // reply arrives.
                geoCoder.destroy();
                ReverseGeoCodeResult.AddressComponent component = reverseGeoCodeResult.getAddressDetail();
                if (component == null) {
                    showDialog("", point);
                    return;
                }
                String address = component.province + component.city + component.district + component.street;
                // A saved point also moves the search scope to its city.
                city = reverseGeoCodeResult.getAddressDetail().city;
                showDialog(address, point);
            }
        };
        geoCoder.setOnGetGeoCodeResultListener(listener);
        ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption();
        reverseGeoCodeOption.location(point);
        geoCoder.reverseGeoCode(reverseGeoCodeOption);
    }

    /**
     * Anchors an editable name prompt to the point in an info window, offset by -110 on the y
     * axis. Both buttons refuse to continue while the name is empty.
     */
    private void showDialog(String address, final LatLng latLng) {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.manage_show_pick_scnice_dialog_layout, null);
        TextView dialogTitle = (TextView) view.findViewById(R.id.dialog_title);
        final EditText editText = (EditText) view.findViewById(R.id.edit_text);
        TextView cancelButton = (TextView) view.findViewById(R.id.cancel_button);
        TextView okButton = (TextView) view.findViewById(R.id.ok_button);
        dialogTitle.setText("确认坐标名称");
        editText.setText(address);

        infoWindow = new InfoWindow(view, latLng, -110);
        mBaiduMap.showInfoWindow(infoWindow);

        // This handler returns the point and the entered name to the caller with RESULT_OK and
        // closes the screen, without a boundary.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String address = editText.getText().toString();
                if (address != null && !"".equals(address)) {
                    Intent intent = new Intent();
                    intent.putExtra("latitude", latLng.latitude);
                    intent.putExtra("longitude", latLng.longitude);
                    intent.putExtra("address", address);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    ToastUtil.showS(mContext, "请为此中心点添加名称");
                }
            }
        });
        // This handler keeps the point and name in fields, then opens the boundary screen with
        // request code 301; onActivityResult finishes the flow.
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String address = editText.getText().toString();
                if (address != null && !"".equals(address)) {
                    lateLng = latLng;
                    ManageSchoolCoordActivity.this.address = address;
                    Intent intent = new Intent(mContext, ApartmentSetSignBoundActivity.class);
                    intent.putExtra("latitude", latLng.latitude);
                    intent.putExtra("longitude", latLng.longitude);
                    intent.putExtra("address", address);
                    startActivityForResult(intent, 301);
                } else {
                    ToastUtil.showS(mContext, "请为此中心点添加名称");
                }
            }
        });
        // Marks the info window as shown for hideDialog.
        isShow = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and a cancelled boundary screen leave this screen open.
        if (requestCode == 301 && resultCode == RESULT_OK) {
            // A RESULT_OK with no Intent counts as no boundary set.
            isSetGeoFence = data != null && data.getBooleanExtra("isSetSignBound", false);
            // The boundary coordinates are forwarded as received; the centre point and name are
            // added only when both were stored by the ok handler.
            if (data != null && isSetGeoFence) {
                List<Coordinate> coords = (List<Coordinate>) data.getSerializableExtra("coords");
                Intent intent = new Intent();
                intent.putExtra("isSetSignBound", true);
                intent.putExtra("coords", (Serializable) coords);
                if (address != null && lateLng != null) {
                    intent.putExtra("latitude", lateLng.latitude);
                    intent.putExtra("longitude", lateLng.longitude);
                    intent.putExtra("address", address);
                }
                setResult(RESULT_OK, intent);
                finish();
            } else if (address != null && lateLng != null) {
                showCustomToast("设置电子围栏失败,保留地址");
                Intent intent = new Intent();
                intent.putExtra("latitude", lateLng.latitude);
                intent.putExtra("longitude", lateLng.longitude);
                intent.putExtra("address", address);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    /**
     * Removes the naming info window if one is shown and resets the flag in every case.
     */
    private void hideDialog() {
        if (isShow) {
            mBaiduMap.hideInfoWindow();
        }
        isShow = false;
    }

    /**
     * Clears the previous suggestions before the request, so the list cannot show results for an
     * old query while waiting.
     */
    private void getSuggestionResultFromBaidu(String word, String cit) {
        result.clear();
        adapter.notifyDataSetChanged();
        /**
         * 百度地图获取补全结果
         */
        final SuggestionSearch search = SuggestionSearch.newInstance();
        mSuggestionSearch = search;
        OnGetSuggestionResultListener listener = new OnGetSuggestionResultListener() {

            @Override
            public void onGetSuggestionResult(SuggestionResult mSuggestionResult) {
                // A reply to a request that a newer one has replaced is dropped.
                if (search != mSuggestionSearch) {
                    search.destroy();
                    return;
                }
                // A null result or null suggestion list shows a "no results" toast and leaves the
                // already cleared list empty.
                if (mSuggestionResult != null && mSuggestionResult.getAllSuggestions() != null) {
                    List<SuggestionInfo> list = mSuggestionResult.getAllSuggestions();
                    if (list != null) {
                        // New suggestions are appended to the shared list and the adapter is told,
                        // so the rows match the result indexes used by onItemClick.
                        for (SuggestionInfo info : list) {
                            result.add(info);
                        }
                        adapter.notifyDataSetChanged();
                        searchList.setVisibility(View.VISIBLE);
                    }
                } else {
                    ToastUtil.showL(mContext, "未找到结果");
                }
                // The search object is destroyed after its one reply, whichever branch ran.
                search.destroy();
            }
        };
        mSuggestionSearch.setOnGetSuggestionResultListener(listener);
        mSuggestionSearch
                .requestSuggestion((new SuggestionSearchOption().keyword(word).city(cit)));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position comes from the adapter, which reads this same list, so it indexes result
        // directly.
        SuggestionInfo info = result.get(position);
        LatLng point = info.pt;
        // Suggestions without a point cannot be centred on; a toast asks the user to choose again
        // and the map stays where it is.
        if (point != null) {
            longitude = point.longitude;
            latitude = point.latitude;
            reInitMap(latitude, longitude);
        } else {
            ToastUtil.showS(mContext, "经纬度无效，请重新选择");
        }
    }

    /**
     * Runs when the current-location lookup started in onCreate completes. A null location is
     * ignored, leaving the map at its default view and city at its previous value.
     */
    @Override
    public void getLocation(BDLocation location) {
        Logs.log("定位成功");
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            //定位回调中获取详细位置信息
            province = location.getProvince();
            // The located city replaces the default search scope right away, before reInitMap's
            // reverse geocode updates it again.
            city = location.getCity();
            Logs.log("定位成功" + city);
            district = location.getDistrict();
            street = location.getStreet();
            reInitMap(latitude, longitude);
        }


    }

    /**
     * Reads the activity's result list directly, so every change to that list must be followed by
     * notifyDataSetChanged, as the search and delete paths do.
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
            // The row id is just the position, matching the index into result.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused and only inflated when none is given; its text views are
            // filled again on every call.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.search_location_list_item_layout, null);
            }
            TextView cityText = (TextView) convertView.findViewById(R.id.city_text);
            TextView addText = (TextView) convertView.findViewById(R.id.address_text);
            addText.setText(result.get(position).key);
            // City and district are concatenated with no separator in a single line.
            cityText.setText(result.get(position).city + result.get(position).district);
            return convertView;
        }

    }

}
