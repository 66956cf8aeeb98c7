/*
 * Shows where members checked in to an activity. It reads the "act" and "actSigns" extras, draws
 * the activity's area polygon and centres the map on its first vertex. Each ActivitySign is then
 * copied into a CheckInUser, and the whole list is handed to mapUtil as map overlays.
 */
package com.brabeno.app.activity.SchoolActivity;

import android.os.Bundle;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Activity;
import com.brabeno.app.model.ActivitySign;
import com.brabeno.app.model.CheckInUser;
import com.brabeno.app.model.Coordinate;
import com.brabeno.app.util.MapUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动签到信息地图展示
 */
public class ActSignMapActivity extends NormalActivity {

    private MapView mMapView; //百度地图控件
    private MapUtil mapUtil;

    private Activity activity;
    private List<ActivitySign> checkInUsers = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_act_sign_map);

        activity = (Activity)getIntent().getSerializableExtra("act");
        checkInUsers = (List<ActivitySign>) getIntent().getSerializableExtra("actSigns");
        // Missing extras or an empty check-in list end the screen with a toast; the return keeps
        // the map setup below from running.
        if(activity == null || checkInUsers == null || checkInUsers.size() <= 0){
            showCustomToast("参数传递错误");
            finish();
            return;
        }
        mMapView = (MapView) findViewById(R.id.map_activity_sign);
        mapUtil = new MapUtil(this, mMapView, 16, false);
        List<Coordinate> coor = activity.getCoordinates();
        if(activity.getCoordinates() != null && activity.getCoordinates().size() > 0){
            mapUtil.drawPolygon(coor);

            // Centres on the first vertex of the polygon, the same point the check-in screen's
            // area button uses.
            Coordinate coordinate = coor.get(0);
            mapUtil.moveToCenter(new LatLng(coordinate.getLatitude(), coordinate.getLongitude()));
        }

        //设置mark
        List<CheckInUser> users = new ArrayList<>();
        // Copies address, time, position, nickname, user id and user field by field into the
        // marker model that addOverlayByCheckUsers takes.
        for(ActivitySign as : checkInUsers){
            CheckInUser ciu = new CheckInUser();
            ciu.setAddress(as.getAddress());
            ciu.setCheckinCreateTime(as.getCreateTime());
            ciu.setLatitude(as.getLatitude());
            ciu.setLongitude(as.getLongitude());
            ciu.setNickName(as.getNickName());
            ciu.setUserId(as.getUserId());
            ciu.setUser(as.getUser());

            users.add(ciu);
        }

        mapUtil.addOverlayByCheckUsers(users);
    }

}
