/*
 * Lets the user pick a coordinate on a Baidu map and return it, with an address name, to the
 * activity that started it. The map first centres on coordinates from the intent or, if those are
 * missing, on the device location delivered to getLocation. A keyword search, limited to the
 * current city, fills a list, and tapping a row recentres the map. Save reads the map point under
 * the imageView marker, reverse-geocodes it and shows a naming info window whose OK button returns
 * latitude, longitude and address as RESULT_OK. The shared city field is written by the
 * reverse-geocode and location callbacks and read by the search, so no search runs until one of
 * them has set it.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Premises;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class HousePickerSchoolCoordActivity extends NormalActivity implements View.OnClickListener, AdapterView.OnItemClickListener, App.YDTLocationListener {


    /**
     * Extra key for the caller's name; the value "AppointMentDetailActivity" hides the search box
     * and the save button.
     */
    public final static String INTENT_FROM = "intent_from";
    private ImageView delButton, imageView, searchBtn;
    private EditText searchEdit;
    private ListView searchList;
    /**
     * Rows backing SearchResultAdapter; the suggestion callback appends to it, and the delete
     * button and each new search clear it.
     */
    private List<SuggestionResult.SuggestionInfo> result = new ArrayList<>();
    private SearchResultAdapter adapter = new SearchResultAdapter();
    private Context mContext;
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private String mIntentFrom;
    private InfoWindow infoWindow;
    /**
     * Tracks whether the naming info window is up, so hideDialog calls hideInfoWindow only when
     * there is one to hide.
     */
    private boolean isShow = false;
    /**
     * Points at the latest SuggestionSearch; each search makes a new instance, which its own
     * callback destroys after one answer.
     */
    private SuggestionSearch mSuggestionSearch;
    /**
     * Zero means no coordinate; onCreate needs both values non-zero to use them, so latitude 30.5
     * with longitude 0 still falls back to locating the device.
     */
    private double latitude = 0, longitude = 0;
    private String city, street, province, district;
    /**
     * 0 shows the search box and save button; 1 hides both and shows a title that opens
     * ShowApartmentSignActivity.
     */
    private int type = 0;
    private Premises premises;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pick_to_alarm_address_layout);
        mContext = this;
        mIntentFrom = getIntent().getStringExtra(INTENT_FROM);
        longitude = getIntent().getDoubleExtra("longitude", 0);
        latitude = getIntent().getDoubleExtra("latitude", 0);
        // A premises extra overrides the plain latitude and longitude extras.
        premises = (Premises) getIntent().getSerializableExtra("premises");
        if (premises != null) {
            longitude = premises.getLongitude();
            latitude = premises.getLatitude();
        }
        // Read before initTitle, because initTitle chooses which title controls to show from it.
        type = getIntent().getIntExtra("type", 0);
        initTitle();
        // initView must run before reInitMap, since it sets mBaiduMap.
        initView();
        if (longitude != 0 && latitude != 0) {


            reInitMap(latitude, longitude);
        } else {
            // The listener is registered before the request starts, so the reply reaches
            // getLocation.
            App.getInstance().setYDTLocationListener(this);
            App.getInstance().startGetCurrentLocation(this);

        }


    }

    private void initTitle() {
        ImageButton leftButton = (ImageButton) this.findViewById(R.id.left_button);
        View edit = (View) findViewById(R.id.location_search_title_edit);
        searchEdit = (EditText) this.findViewById(R.id.editText);
        searchBtn = (ImageView) this.findViewById(R.id.location_search_image);
        searchBtn.setOnClickListener(this);
        delButton = (ImageView) this.findViewById(R.id.delete);
        TextView rightText = (TextView) this.findViewById(R.id.right_text);

        delButton.setVisibility(View.GONE);
        leftButton.setVisibility(View.VISIBLE);

        leftButton.setOnClickListener(this);
        delButton.setOnClickListener(this);
        // The right text is the save action; pressing it leads to the naming window.
        rightText.setText("保存");
        if (type == 0) {
            edit.setVisibility(View.VISIBLE);
            rightText.setVisibility(View.VISIBLE);
        } else if (type == 1) {
            edit.setVisibility(View.GONE);
            rightText.setVisibility(View.GONE);
            TextView tv_title = (TextView) this.findViewById(R.id.titleTxt);
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setTextColor(Color.WHITE);
            tv_title.setOnClickListener(this);
            tv_title.setText("查看电子围栏");
        }
        rightText.setOnClickListener(this);
        // Runs after the type branch, so this caller hides search and save even when type is 0.
        if (!TextUtils.isEmpty(mIntentFrom) && mIntentFrom.equals("AppointMentDetailActivity")) {
            edit.setVisibility(View.GONE);
            rightText.setVisibility(View.GONE);
            TextView tv_title = (TextView) this.findViewById(R.id.titleTxt);
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText("位置");
        }
        // The keyboard's search action repeats the search-button logic in onClick.
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        // 隐藏软键盘
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    // Input is trimmed, so text of only spaces counts as empty: it shows a toast
                    // and hides the delete button and the list.
                    if (searchEdit.getText() != null && !searchEdit.getText().toString().trim().equals("")) {

                        delButton.setVisibility(View.VISIBLE);
                        Logs.log("adress[" + searchEdit.getText().toString().trim() + "  city=" + city);
                        // While city is still null the request is skipped with no message; the
                        // delete button stays visible.
                        if (city != null) {
                            getSuggestionResultFromBaidu(searchEdit.getText().toString().trim(), city);
                        }

                    } else {
                        ToastUtil.showS(mContext, "请输入查询条件");
                        delButton.setVisibility(View.GONE);
                        searchList.setVisibility(View.GONE);
                    }

                    // Returning true consumes the search action; any other action is left to the
                    // default handling.
                    return true;


                }

                return false;
            }
        });
    }

    private void initView() {


        // The marker image, whose window position onClick projects onto the map when saving.
        imageView = (ImageView) this.findViewById(R.id.imageView);
        imageView.setVisibility(View.VISIBLE);
        mMapView = (MapView) findViewById(R.id.mv_mapview);
        mBaiduMap = mMapView.getMap();
        searchList = (ListView) findViewById(R.id.search_location_list);
        searchList.setAdapter(adapter);
        searchList.setOnItemClickListener(this);


    }

    private void reInitMap(double latitude, double longitude) {
        LatLng ll = new LatLng(latitude, longitude);
        // Clears earlier overlays before the camera animates to the new centre.
        mBaiduMap.clear();
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        // Zoom 16 is used for every recentre, whatever the current zoom.
        MapStatus mMapStatus = new MapStatus.Builder().target(ll).zoom(16f).build();
        //定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        //改变地图状态
        mBaiduMap.animateMapStatus(mMapStatusUpdate);
        // A new GeoCoder per call; its asynchronous answer only updates city and does not move the
        // map.
        GeoCoder mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult getAddressResult) {

            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                // With no result or no address detail, city keeps its previous value.
                if (result == null || result.getAddressDetail() == null) {
                    return;
                }
                // The city is overwritten on every recentre that resolves, so searches follow the
                // area last shown on the map.
                HousePickerSchoolCoordActivity.this.city = result.getAddressDetail().city;
                Logs.log("city=-=" + city);
            }
        });
        mSearch.reverseGeoCode(new ReverseGeoCodeOption()
                .location(ll));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titleTxt:
                // Passes the premises from the intent on, which may be null.
                Intent intent_sign = new Intent(this, ShowApartmentSignActivity.class);
                intent_sign.putExtra("premises", premises);
                startActivity(intent_sign);
                break;
            case R.id.left_button:
                finish();
                break;
            case R.id.location_search_image:
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    // 隐藏软键盘
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }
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
            case R.id.right_text:
                // getLocationInWindow fills x then y; that window point is passed to the map
                // projection to get the coordinate under the marker.
                int[] intArr = new int[2];
                imageView.getLocationInWindow(intArr);
                Point point = new Point(intArr[0], intArr[1]);
                LatLng location = mBaiduMap.getProjection().fromScreenLocation(point);
                getAddress(location);
                break;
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
     * Reverse-geocodes the chosen point to build the default name, then opens the naming window at
     * that same point.
     */
    private void getAddress(final LatLng point) {
        GeoCoder mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult getGeoCodeResult) {

            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                if (result == null || result.getAddressDetail() == null) {
                    // With no result, no window opens and the user can press save again.
                    ToastUtil.showS(mContext, "未找到结果");
                    return;
                }
                ReverseGeoCodeResult.AddressComponent ac = result.getAddressDetail();
                // The four parts are joined with no separators, province first and street last.
                String address = ac.province + ac.city + ac.district + ac.street;
                // Also refreshes city, so later searches use the saved point's city.
                city = result.getAddressDetail().city;
                showDialog(address, point);

            }
        });
        mSearch.reverseGeoCode(new ReverseGeoCodeOption()
                .location(point));
    }

    /**
     * 显示dialog
     *
     * @param name
     * @param latLng
     */
    private void showDialog(String name, final LatLng latLng) {

        // Inflated with no parent, because the view is handed to the map's InfoWindow, not to a
        // layout.
        View view = LayoutInflater.from(mContext).inflate(R.layout.show_pick_scnice_dialog_layout, null);

        TextView title = (TextView) view.findViewById(R.id.dialog_title);
        final EditText editText = (EditText) view.findViewById(R.id.edit_text);
        TextView cancel = (TextView) view.findViewById(R.id.cancel_button);
        TextView ok = (TextView) view.findViewById(R.id.ok_button);
        title.setText("确认坐标名称");
        editText.setText(name);
        // -110 is the vertical offset InfoWindow applies to the view relative to latLng.
        infoWindow = new InfoWindow(view, latLng, -110);
        mBaiduMap.showInfoWindow(infoWindow);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideDialog();
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String dialogStr = editText.getText().toString();
                // getText().toString() gives an empty string rather than null here, so only an
                // empty name is refused; a name of spaces is accepted.
                if (dialogStr != null && !"".equals(dialogStr)) {
                    Intent intent = new Intent();
                    intent.putExtra("latitude", latLng.latitude);
                    intent.putExtra("longitude", latLng.longitude);
                    // The caller reads the result under the keys latitude, longitude and address.
                    intent.putExtra("address", dialogStr);
                    HousePickerSchoolCoordActivity.this.setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    ToastUtil.showS(mContext, "请为此中心点添加名称");
                }
            }
        });

        // Set after the window is shown, so a later hideDialog will hide it.
        isShow = true;
    }

    /**
     * 隐藏infowindow
     */
    private void hideDialog() {
        // The flag is reset even when nothing was shown, so repeated cancels are harmless.
        if (isShow) {
            mBaiduMap.hideInfoWindow();
        }
        isShow = false;
    }

    /**
     * 百度搜索获得定位查询结果集 , 异步获取
     *
     * @param keyWord
     * @param city
     */
    private void getSuggestionResultFromBaidu(String keyWord, String city) {
        // Old results are cleared and the list is told at once, so it shows no rows until the
        // answer arrives.
        result.clear();
        adapter.notifyDataSetChanged();
        SuggestionSearchOption option = null;
        // The instance is captured as final so the callback can destroy it.
        final SuggestionSearch search = SuggestionSearch.newInstance();
        mSuggestionSearch = search;
        OnGetSuggestionResultListener listener = new OnGetSuggestionResultListener() {

            @Override
            public void onGetSuggestionResult(SuggestionResult res) {
                // Every suggestion is appended to result; the list is shown only when the answer
                // is not null.
                if (res != null && res.getAllSuggestions() != null) {
                    for (SuggestionResult.SuggestionInfo info : res.getAllSuggestions()) {
                        result.add(info);
                    }
                    adapter.notifyDataSetChanged();
                    searchList.setVisibility(View.VISIBLE);
                } else {
                    // A null answer gives a long toast and leaves the list empty, since it was
                    // cleared before the request.
                    ToastUtil.showL(mContext, "未找到结果");
                }
                // Destroyed after any answer, found or not.
                search.destroy();
            }
        };
        mSuggestionSearch.setOnGetSuggestionResultListener(listener);
        option = new SuggestionSearchOption().keyword(keyWord).city(city);
        mSuggestionSearch.requestSuggestion(option);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes result directly, because the adapter's row count is result.size().
        SuggestionResult.SuggestionInfo info = result.get(position);
        LatLng pt = info.pt;
        // A suggestion without a point cannot be centred on, so the user is asked to choose
        // another.
        if (pt != null) {
            longitude = pt.longitude;
            latitude = pt.latitude;
            // Updates the stored coordinate and, through reInitMap, the city used by later
            // searches.
            reInitMap(latitude, longitude);
        } else {
            ToastUtil.showS(mContext, "经纬度无效，请重新选择");
        }
    }

    @Override
    public void getLocation(BDLocation location) {
        Logs.log("定位成功");
        // With a null location the map keeps its state and city stays unset.
        if (location != null) {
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

    @Override
    protected void onResume() {
        super.onResume();
        // The map view is resumed after the activity and paused and destroyed before it, as its
        // lifecycle calls require.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mMapView.onDestroy();
        super.onDestroy();
    }

    /**
     * Reads the activity's result list directly, so each change to the list must be followed by
     * notifyDataSetChanged.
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
        public View getView(int possition, View convertView, ViewGroup parent) {
            // A recycled row is reused, and only new rows are inflated.
            if (convertView == null) {

                convertView = LayoutInflater.from(mContext).inflate(R.layout.search_location_list_item_layout, null);

            }
            TextView cityTv = (TextView) convertView.findViewById(R.id.city_text);
            TextView addressTv = (TextView) convertView.findViewById(R.id.address_text);
            // The suggestion key is the main line; city and district, joined with no separator,
            // form the second line.
            addressTv.setText(result.get(possition).key);
            cityTv.setText(result.get(possition).city + result.get(possition).district);

            return convertView;
        }

    }
}
