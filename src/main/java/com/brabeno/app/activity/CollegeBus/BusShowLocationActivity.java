/*
 * A map screen showing where the college's buses are, refreshed every 10 seconds. onCreate sets up
 * the map view and waits for the map-loaded callback. onMapLoaded then starts a Timer that calls
 * getLocationsInfo after 100 ms and then every WAIT_TIME. Each successful reply is parsed into
 * DrivingRecord objects. The map is centred on the first record on the first load only, fitted to
 * the bounds of all the points, and given an overlay for the buses. onDestroy cancels the Timer so
 * polling stops with the screen.
 */
package com.brabeno.app.activity.CollegeBus;

import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeBus.model.DrivingRecord;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.MapUtil;
import com.brabeno.app.util.NetworkState;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BusShowLocationActivity extends NormalActivity implements BaiduMap.OnMapLoadedCallback
{
    MapView mMapView;
    BaiduMap baiduMap;
    private Timer t;
    /**
     * The polling period in milliseconds: 10 seconds.
     */
    private final int WAIT_TIME=10*1000;
    private List<DrivingRecord>drList=new ArrayList<>();
    private MapUtil mapUtil;
    /**
     * Makes sure the map centres on the first bus only once. Later polls only fit the bounds, so
     * the map does not jump back to that bus every 10 seconds.
     */
    private boolean firstComeIn=true;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_show_location);
        mMapView = (MapView) findViewById(R.id.map_activity_sign);
        mMapView.showZoomControls(true);


            baiduMap = mMapView.getMap();
            // Polling begins in onMapLoaded, so the first request is sent only after the map
            // reports that it has loaded.
            baiduMap.setOnMapLoadedCallback(this);


    }


    private void getLocationsInfo()
    {
        if(NetworkState.hasInternet(this)){

            HttpUtils http = HttpTools.getHttpUtils();
            RequestParams params=HttpTools.getRequestParams();
            params.addQueryStringParameter("collegeId",CollegeBusIndexActivity.collegeId);
            params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());

            http.send(HttpRequest.HttpMethod.GET,
                    "http://bus-api.example:8080/api/app/schoolcar/getLocationsByCollegeId",
                    params,
                    new RequestCallBack<Object>() {
                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            String result = responseInfo.result.toString();
                            JSONObject object = null;
                            try
                            {
                                object = new JSONObject(result);
                                // The success check reads the JSON "code" field. When it is
                                // missing, optInt gives 0, which is treated as an error.
                                if (object.optInt("code") == 200)
                                {
                                    JSONArray obj=object.getJSONArray("body");

                                    List<DrivingRecord>list=JSONBuilder.getBuilder().jsonToObjects(obj.toString(), DrivingRecord.class);

                                    stopProcess();
                                    // The list is cleared before the new positions are added, so
                                    // each poll shows only the latest set of records.
                                    drList.clear();
                                    if(list!=null&&list.size()>0){
                                        drList.addAll(list);
                                        if(drList!=null&&drList.size()>0){
                                            // A new MapUtil is created on every successful poll
                                            // with a non-empty result. Overlays are then added
                                            // through this new instance.
                                            mapUtil=new MapUtil(context,mMapView,16,false,true,false);

                                        DrivingRecord dr = drList.get(0);
                                            if(firstComeIn) {
                                                // Latitude and longitude arrive as strings and must
                                                // parse as decimal numbers for a LatLng to be built.
                                                mapUtil.moveToCenter(new LatLng(Double.parseDouble(dr.getLatitude()), Double.parseDouble(dr.getLongitude())));
                                                firstComeIn=false;
                                            }
                                            List<LatLng> points = new ArrayList<LatLng>();
                                            LatLng latLng = null;
                                            for (DrivingRecord u : drList)
                                            {
                                                latLng=new LatLng(Double.parseDouble(u.getLatitude()),Double.parseDouble(u.getLongitude()));
                                                points.add(latLng);
                                            }

                                            // Every bus position is included, so the fitted view
                                            // shows all of them. With a single bus, the bounds
                                            // shrink to that one point.
                                            LatLngBounds.Builder builder = new LatLngBounds.Builder();
                                            for (LatLng p : points) {
                                                builder.include(p);
                                            }
                                            LatLngBounds latlngBounds = builder.build();
                                            // The bounds are fitted to the map view's current
                                            // width and height in pixels.
                                            MapStatusUpdate u = MapStatusUpdateFactory.newLatLngBounds(latlngBounds,
                                                    mMapView.getWidth(), mMapView.getHeight());

                                            mMapView.getMap().animateMapStatus(u);

                                            mapUtil.addOverlayByCollegeBus(drList);


                                        }
                                    }else{
                                        // With an empty body this toast appears on each 10-second
                                        // poll, and the markers already on the map stay where they
                                        // are.
                                        showCustomToast("没有获取到位置信息");
                                    }
                                }
                                else
                                {
                                    stopProcess();
                                    showCustomToast(object.optInt("code")+" "+object.optString("message"));
                                    return;
                                }
                            }
                            catch (JSONException e)
                            {
                                stopProcess();
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            stopProcess();
                            showCustomToast("获取数据失败,稍后请重试");
                        }
                    }
            );
        }else{
            showCustomToast("网络未连接");
        }
    }
    @Override
    public void onMapLoaded()
    {

        // The TimerTask runs on the Timer's own background thread, not on the main thread.
        t= new Timer();
        t.schedule(
                new TimerTask()
                {
                    @Override
                    public void run()
                    {
                        getLocationsInfo();

                    }
                }, 100, WAIT_TIME);

    }
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Cancelling the Timer stops the 10-second polling, so no requests are sent after the
        // activity is destroyed.
        if (t != null)
        {
            t.cancel();
        }
        t = null;
    }
}
