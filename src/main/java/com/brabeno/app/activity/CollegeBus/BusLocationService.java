/*
 * A service that regularly sends the device's latest coordinates to the server for the driving
 * records it has been given. onCreate starts a Timer that calls update after 100 ms and then every
 * upTime seconds. update does nothing while taskId is empty. While longitude is still 0, it starts
 * or polls the location client. After that it sends a PUT with the stored coordinates and taskId
 * as recordId. MyLocationListener writes longitude and latitude on the location callback, while
 * update reads them on the Timer thread. onStartCommand adds record ids to the shared
 * AppConstants.taskIds and rebuilds taskId as their comma-joined list. A command with action "2"
 * cancels the timer and stops the service.
 */
package com.brabeno.app.activity.CollegeBus;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.Logs;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/** 间隔发送司机的坐标服务
 */
public class BusLocationService extends Service
{
    /**
     * Lets bound clients reach this service instance through getService.
     */
    private MyBinder myBinder=new MyBinder();
    /**
     * A longitude of exactly 0 means no fix has arrived yet. update uses this to decide between
     * asking for a location and uploading.
     */
    private double  longitude;
    private double latitude;
    private LocationClient mLocationClient = null;
    private BDLocationListener myListener =new MyLocationListener();
    /**
     * Sent as recordId. It holds one id or several ids joined by commas, and while it is empty,
     * update uploads nothing.
     */
    private String taskId ="";
    private Timer t;
    /**
     * The period in seconds, used both for the Timer and for the location scan span. 30 gives
     * 30000 ms for each.
     */
    private int upTime=30;//定时时长
    private boolean isHas=false;

    /**
     * Every startId received is added here. The last entry is removed when a command repeats a
     * known id or stops the service.
     */
    private List<Integer> tasks=new ArrayList<>();
    /**
     * Record ids this service has started with action "1". This list is separate from
     * AppConstants.taskIds.
     */
    private List<String> taskIds=new ArrayList<>();

    public BusLocationService()
    {

    }


    @Override
    public IBinder onBind(Intent intent)
    {
        return myBinder;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        Logs.log("onCreate");

        t= new Timer();
        // The first run comes 100 ms after creation. Until a command with a taskId arrives, these
        // runs return straight away because taskId is empty.
        t.schedule(
            new TimerTask()
            {
                @Override
                public void run()
                {
                    update();



                }
            }, 100, upTime * 1000);
    }

    private void initLocation(){

                startGetCurrentLocation(upTime);

    }

    /**
     * The client is created on the first call and then reused. If it is not running it is started;
     * otherwise a single new fix is requested from it.
     */
    public void startGetCurrentLocation( int mScanTime)
    {
        if (mLocationClient == null)
        {
            // 声明LocationClient类
            mLocationClient  = new LocationClient(this);
        }
        // 注册监听函数
        mLocationClient.registerLocationListener(myListener);
        // 设置定位参数
        mLocationClient.setLocOption(getLocationOption(mScanTime));
        if (!mLocationClient.isStarted())
        {
            mLocationClient.start();
        }
        else
        {
            mLocationClient.requestLocation();
        }
    }
    private class MyLocationListener implements BDLocationListener
    {
        @Override
        public void onReceiveLocation(BDLocation location)
        {
            if (location == null)
            {
                return;
            }
            int resultCode = location.getLocType();
            // Only GPS and network fixes update the coordinates. Other result types keep the last
            // values, so update goes on sending the previous position.
            if (resultCode == BDLocation.TypeGpsLocation
                    || resultCode == BDLocation.TypeNetWorkLocation)
            {
                // 定位成功
                longitude = location.getLongitude();
                latitude = location.getLatitude();
            }
            else
            {
                // 定位失败

            }
        }
    }

    /**
     * 获取地图定位配置参数
     *
     * @param mScanTime
     *            定位时间间隔
     * @return
     */
    private static LocationClientOption getLocationOption(int mScanTime)
    {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 定位模式
        option.setCoorType("bd09ll");// 坐标系
        // The scan span is in milliseconds, so the default 30 seconds becomes 30000.
        option.setScanSpan(mScanTime * 1000);// 发起定位请求的间隔(ms)
        option.setIsNeedAddress(true);// 需要地址信息
        option.setOpenGps(true);// 使用gps
        option.setPriority(LocationClientOption.GpsFirst);// GPS优先
        option.setLocationNotify(false);
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(false);
        option.setIgnoreKillProcess(false);// 可以进程被杀死时就结束
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);
        option.disableCache(true);// 禁止启用缓存定位
        return option;
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        // The startId is recorded before anything else, even for commands that are then ignored.
        tasks.add(startId);
        // Only intents that carry a "taskId" extra or have action "2" are handled; all others just
        // return START_STICKY.
        if(intent!=null&&(intent.getStringExtra("taskId")!=null||"2".equals(intent.getAction()))) {
            if (intent.getStringExtra("taskId") != null) {
                String id = intent.getStringExtra("taskId");
                // isHas is true when the new id is already in the shared list. In that case the
                // joined string is rebuilt without adding the id, so ids never repeat.
                if (AppConstants.taskIds.size() > 0) {
                    isHas = false;
                    for (int i = 0; i < AppConstants.taskIds.size(); i++) {
                        if (id.equals(AppConstants.taskIds.get(i))) {
                            isHas = true;
                        }
                    }
                    if (isHas) {
                        if (AppConstants.taskIds.size() == 1) {
                            taskId = AppConstants.taskIds.get(0);
                        } else {
                            taskId = "";
                            for (String s : AppConstants.taskIds) {

                                // The comma is added only when taskId is not empty, so the ids "a"
                                // and "b" join to "a,b" with no leading comma.
                                taskId = taskId + (TextUtils.isEmpty(taskId) ? "" : ",") + s;
                            }
                        }
                    } else {
                        AppConstants.taskIds.add(id);
                        taskId = "";
                        for (String s : AppConstants.taskIds) {

                            taskId = taskId + (TextUtils.isEmpty(taskId) ? "" : ",") + s;
                        }
                    }
                } else {
                    AppConstants.taskIds.add(id);
                    if (AppConstants.taskIds.size() == 1) {
                        taskId = AppConstants.taskIds.get(0);
                    } else {
                        taskId = "";
                        for (String s : AppConstants.taskIds) {

                            taskId = taskId + (TextUtils.isEmpty(taskId) ? "" : ",") + s;
                        }
                    }
                }

                // Runs an upload or a location request at once, instead of waiting up to a full
                // timer period.
                update();
            }

            // i reaches taskIds.size() only when the incoming id is not in the local list. A match
            // removes the newest startId and leaves i below the size.
            int i = 0;
            for( i =0;i<taskIds.size();i++){
                if(taskIds.get(i).equals( intent.getStringExtra("taskId"))){
                    Logs.log("    已有服务不在启动 id=" + String.valueOf(tasks.get(tasks.size()-1))+"  size="+tasks.size());
                    tasks.remove(tasks.get(tasks.size()-1));
                    break;
                }
            }

            // For a new id with action "1", taskId is set to this single id, replacing the joined
            // value built above, and the id is remembered locally.
            if(taskIds.size()==i) {
                if (intent != null) {
                    String  action = intent.getAction();
                    if (action.equals("1")) {
                        taskId = intent.getStringExtra("taskId");
                        taskIds.add(intent.getStringExtra("taskId"));
                        Logs.log("启动服务 id="+startId);
                        return START_STICKY;
                    }else if(action.equals("2")){

                        // Action "2" cancels the timer, removes the newest startId and calls
                        // stopSelf. onDestroy then stops the location client.
                        if (t != null)
                        {
                            t.cancel();
                        }
                        t = null;
                        if(tasks.size()>0) {
                            Logs.log("      关闭服务 id=" + String.valueOf(tasks.get(tasks.size() - 1)) + "  size=" + tasks.size());
                            tasks.remove(tasks.get(tasks.size() - 1));

                        }
                        stopSelf();
                        return START_STICKY;



                    }
                }

                return START_STICKY;



            }else
            return START_STICKY;
        }

        return START_STICKY;
    }
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (t != null)
        {
            t.cancel();
        }
        t = null;
        if (mLocationClient != null)
        {
            mLocationClient.unRegisterLocationListener(myListener);
            mLocationClient.stop();
        }

    }

    public class MyBinder extends Binder
    {
        public BusLocationService getService()
        {
             return  BusLocationService.this;
        }
    }

    private void update(){
        // With no record id there is nothing to report, so neither a location request nor an
        // upload happens.
        if(TextUtils.isEmpty(taskId)){
            return ;
        }
        // Until the listener stores a non-zero longitude, each tick only starts or polls the
        // location client.
        if (longitude == 0)
        {
            initLocation();
        }
        else
        {// 坐标不为空，上传位置
            String mySendNoteUrl = "http://bus-api.example:8080/api/app/schoolcar/updateDrivingRecordLocation";
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            // recordId carries every active id, for example "a,b" when two records are being
            // tracked.
            params.addQueryStringParameter("recordId", taskId);
            params.addQueryStringParameter("longitude", longitude+"");
            params.addQueryStringParameter("latitude", latitude+"");

            Logs.log("\n******************************   ");
            HttpUtils http = HttpTools.getHttpUtils();
            if(longitude!=0)
                http.send(HttpRequest.HttpMethod.PUT, mySendNoteUrl, params,
                    new RequestCallBack<Object>()
                    {
                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo)
                        {
                            // The reply does not change any state. The next timer tick sends the
                            // current coordinates again whatever the result.
                            String result = responseInfo.result.toString();

                        }

                        @Override
                        public void onFailure(HttpException e, String s)
                        {

                        }
                    });
        }
    }
}
