/*
 * Lets the user check in to the activity passed in the intent as "act", or shows the check-in
 * result if the user has already checked in. When not yet checked in, the map shows the activity's
 * area polygon and a location fix is requested. Commit tests whether the map's current position
 * lies inside that polygon and posts the check-in with an in-range flag. A 200 reply swaps the map
 * panel for a result panel with the check-in order and the first page of checked-in members.
 * Pull-to-refresh and load-more page through the same list endpoint, sharing currentPage,
 * totalPage and the signlist that backs the adapter.
 */
package com.brabeno.app.activity.SchoolActivity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.SpatialRelationUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.UserInfoActivity;
import com.brabeno.app.model.Activity;
import com.brabeno.app.model.ActivityMember;
import com.brabeno.app.model.Coordinate;
import com.brabeno.app.model.User;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.MapUtil;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 活动签到
 */
public class ActSignActivity extends NormalActivity {

    private MapView mMapView; //百度地图控件
    /**
     * Built only in the not-yet-checked-in branch of initData, so it stays null once the user has
     * checked in; sign() relies on that null check.
     */
    private MapUtil mapUtil;
    private TextView btnSignCommit;    //签到提交按钮
    private TextView btnLoc;    //定位按钮
    private TextView btnArea;    //移动到签到区域按钮
    private RelativeLayout signMapLayout;  //签到区布局
    private LinearLayout signResultLayout;  //签到结果布局
    private TextView tvSignNum;  //签到结果序号
    private TextView tvActName;  //活动标题
    private ImageView ivSignStatus;   //签到结果图片
    private XSwipeMenuListView signListView;
    /**
     * Backing list for SignPeopleAdapter: the check-in reply and a first-page load replace it,
     * load-more appends to it, and each change is followed by notifyDataSetChanged.
     */
    private List<ActivityMember> signlist = new ArrayList<ActivityMember>();
    private SignPeopleAdapter adapter;

    private String actId = "";
    /**
     * Page number sent as pageNum; pull-to-refresh resets it to 1, and load-more increments it
     * before the request goes out.
     */
    private int currentPage = 1;  //当前页
    /**
     * Overwritten from the totalPage field of every list reply and compared against currentPage
     * before loading more; e.g. with totalPage 3 and currentPage 3, load-more only shows the "no
     * more data" toast.
     */
    private int totalPage = 1;    //总页数
    /**
     * Area polygon vertices from the activity; left null in the already-checked-in branch, which
     * disables both the area button and sign().
     */
    private List<Coordinate> coordinates;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_act_sign);
        // Views must be looked up before initData, because initData writes the title and toggles
        // the panels.
        initViews();
        initData();
    }

    private void initViews(){
        mMapView = (MapView) findViewById(R.id.map_activity_sign);

        btnSignCommit = (TextView)findViewById(R.id.btn_act_sign_commit);
        btnSignCommit.setOnClickListener(this);

        btnLoc = (TextView)findViewById(R.id.my_location_btn);
        btnLoc.setOnClickListener(this);

        btnArea = (TextView)findViewById(R.id.check_in_area_btn);
        btnArea.setOnClickListener(this);
        signMapLayout = (RelativeLayout)findViewById(R.id.sign_map_lay);
        signResultLayout = (LinearLayout)findViewById(R.id.sign_result_lay);

        ivSignStatus = (ImageView) findViewById(R.id.iv_sign_status);
        tvActName = (TextView)findViewById(R.id.tv_act_name);
        tvSignNum = (TextView)findViewById(R.id.tv_sign_number);

        signListView = (XSwipeMenuListView) findViewById(R.id.act_listView);

        signListView.setPullRefreshEnable(true);
        signListView.setPullLoadEnable(true);
        signListView.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                if (NetworkState.hasInternet(ActSignActivity.this)) {
                    // Reset to the first page before getData, which replaces the list rather than
                    // appending to it.
                    currentPage = 1;
                    signListView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
                    getData();
                } else {
                    showCustomToast("当前无可用网络");
                }
                // Called right away, before the reply arrives; getData's callbacks stop the
                // refresh again when the request completes.
                signListView.stopRefresh();
            }

            @Override
            public void onLoadMore() {
                if (NetworkState.hasInternet(ActSignActivity.this)) {
                    if (totalPage > currentPage) {
                        // getMoreData sends this already-incremented value as the page to fetch.
                        currentPage++;
                        getMoreData();
                    } else {
                        showCustomToast("没有更多数据了");
                    }
                } else {
                    showCustomToast("当前无可用网络");
                }
                signListView.stopLoadMore();
            }
        });
        adapter = new SignPeopleAdapter();
        signListView.setAdapter(adapter);

    }
    private void initData(){
        // The "act" extra is required: its id, title, ifSign flag and coordinates drive the whole
        // screen.
        Activity activity = (Activity)getIntent().getSerializableExtra("act");
        actId = activity.getId();
        tvActName.setText(activity.getTitle());
        //当活动的签到状态为已签到时
        if(activity.getIfSign() == 1){
            signMapLayout.setVisibility(View.GONE);
            signResultLayout.setVisibility(View.VISIBLE);
            ivSignStatus.setBackgroundResource(R.drawable.act_sign_done);
            getData();
        }else{
            signMapLayout.setVisibility(View.VISIBLE);
            signResultLayout.setVisibility(View.GONE);
            //地图初始化
            coordinates = activity.getCoordinates();
            // Built with the map view; the polygon is drawn only when the activity has at least
            // one vertex.
            mapUtil = new MapUtil(context, mMapView, 18);
            if(coordinates != null && coordinates.size() > 0){
                mapUtil.drawPolygon(coordinates);
            }
            // Requests a location fix; sign() later reads the position back through mapUtil.
            App.getInstance().startGetCurrentLocation(this);
        }

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.my_location_btn:
                App.getInstance().startGetCurrentLocation(this);
                break;
            case R.id.check_in_area_btn:
                // Centres on the first stored vertex of the polygon, not on a computed centre of
                // the area.
                if(coordinates != null && coordinates.size() > 0){
                    Coordinate coordinate = coordinates.get(0);
                    mapUtil.moveToCenter(new LatLng(coordinate.getLatitude(), coordinate.getLongitude()));
                }
                break;
            case R.id.btn_act_sign_commit:
                sign();
                break;
        }
    }

    /**
     * 签到，判断当前位置是否在签到区域内并提交服务端
     */
    private void sign(){
        // Covers the already-checked-in case, where neither coordinates nor mapUtil were set up.
        if(coordinates == null || mapUtil == null){
            showCustomToast("暂无法签到");
            return;
        }
        // A latitude of 0 is taken to mean no location fix yet, so nothing is sent.
        if(mapUtil != null && mapUtil.getLatitude() == 0 || mapUtil.getLatitude() == 0){
            showCustomToast("定位失败，请稍后重试");
            return;
        }
        if(coordinates != null && coordinates.size() > 0){
            LatLng p = new LatLng(mapUtil.getLatitude(), mapUtil.getLongitude());
            // Point-in-polygon test of the current position against the area. A point outside
            // still gets submitted, only with ifInRange 0.
            boolean isValid = SpatialRelationUtil.isPolygonContainsPoint(mapUtil.coordinateToLatLng(coordinates), p);
            commitSign(isValid);
        }else {
            showCustomToast("位置异常");
        }

    }

    /**
     * 向服务端提交签到
     */
    private void commitSign(boolean isValid){
        // All values go as query parameters, even though the request is a POST.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("type", "1");
        params.addQueryStringParameter("ifInRange", String.valueOf(isValid ? 1 : 0));  //是否在签到范围内标识,1-是，0-否
        params.addQueryStringParameter("longitude", mapUtil.getLongitude() +  "");
        params.addQueryStringParameter("latitude", mapUtil.getLatitude() + "");
        params.addQueryStringParameter("address", mapUtil.getAddress());
        params.addQueryStringParameter("activityId", actId);//活动id

        HttpUtils http = HttpTools.getHttpUtils();
        showProcess();
        // The callback runs after the request finishes; the progress dialog shown above stays up
        // until then.
        http.send(HttpRequest.HttpMethod.POST, "http://server.example:8080/api/social/activity/sign", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                LogForYJP.i(TAG, "onSuccess：" + responseInfo.result);

                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    // Only code 200 counts as a successful check-in; any other code is shown as a
                    // toast with the server's code and message.
                    if(obj.getInt("code") == 200){
                        showCustomToast("签到成功");
                        // Static flag set on the detail screen so it can tell that the check-in
                        // state has changed.
                        ActDetailActivity.isRefresh = true;
                        signMapLayout.setVisibility(View.GONE);
                        signResultLayout.setVisibility(View.VISIBLE);
                        //解析body
                        JSONObject body = obj.getJSONObject("body");
                        // Reads ifSign from the reply body: 0 shows the success image, and any
                        // other value shows the already-checked-in image.
                        int signStatus = body.optInt("ifSign");
                        if(signStatus == 0)
                            ivSignStatus.setBackgroundResource(R.drawable.act_sign_success);
                        else
                            ivSignStatus.setBackgroundResource(R.drawable.act_sign_done);
                        // sort is the user's check-in order number, shown in the result panel.
                        int signNumber = body.optInt("sort");
                        tvSignNum.setText(signNumber+"");
                        // signUserList is a paged object holding totalPage and the list of members
                        // for the first page.
                        JSONObject jsonpage = body.getJSONObject("signUserList");
                       /*总页数*/
                        totalPage = jsonpage.optInt("totalPage");

                        JSONArray jsonlist = jsonpage.getJSONArray("list");
                        List<ActivityMember> list = JSONBuilder.getBuilder()
                                .jsonToObjects(jsonlist.toString(), ActivityMember.class);

                        // Replaces the list instead of appending, since this reply carries the
                        // first page.
                        signlist.clear();
                        if (list != null && list.size() > 0) {
                            signlist.addAll(list);
                        }
                        adapter.notifyDataSetChanged();

                    }else{
                        showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
                    }
                    stopProcess();
                } catch (Exception e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("签到失败，稍后请重试");
                LogForYJP.i(TAG, "onFailure：" + s + e);
            }
        });

    }

    /**
     * 获取列表第一页数据
     */
    private void getData() {
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        String webApi = "http://server.example:8080/api/social/activity/sign/getFriendSignPage";
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("activityId", actId);
        params.addQueryStringParameter("pageNum", currentPage + "");
        http.send(HttpRequest.HttpMethod.GET, webApi, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                // The response is typed as Object, so it is converted to a string before parsing.
                String result = responseInfo.result.toString();
                signListView.stopRefresh();
                try {
                    JSONObject object = new JSONObject(result);
                    // optInt returns 0 when "code" is missing, which then takes the error toast
                    // branch.
                    if (object.optInt("code") == 200) {

                        JSONObject body = object.getJSONObject("body");
                        int signNumber = body.optInt("sort");
                        tvSignNum.setText(signNumber+"");
                        JSONObject jsonpage = body.getJSONObject("signUserList");
                       /*总页数*/
                        totalPage = jsonpage.optInt("totalPage");

                        JSONArray jsonlist = jsonpage.getJSONArray("list");
                        List<ActivityMember> list = JSONBuilder.getBuilder()
                                .jsonToObjects(jsonlist.toString(), ActivityMember.class);


                        // Progress is stopped separately on each branch, because the catch block
                        // and onFailure handle their own cleanup.
                        stopProcess();
                        signlist.clear();
                        if (list != null && list.size() > 0) {
                            signlist.addAll(list);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        stopProcess();
                        showCustomToast(object.optInt("code") + " " + object.optString("message"));
                    }

                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                signListView.stopRefresh();
                showCustomToast("获取数据失败");
            }
        });
    }

    /**
     * 加载更多数据
     */
    private void getMoreData() {
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        String webApi = "http://server.example:8080/api/social/activity/sign/getFriendSignPage";
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("activityId", actId);
        params.addQueryStringParameter("pageNum", currentPage + "");
        http.send(HttpRequest.HttpMethod.GET, webApi, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                String result = responseInfo.result.toString();
                signListView.stopLoadMore();
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.optInt("code") == 200) {

                        JSONObject body = object.getJSONObject("body");
                        int signNumber = body.optInt("sort");
                        tvSignNum.setText(signNumber+"");
                        JSONObject jsonpage = body.getJSONObject("signUserList");
                       /*总页数*/
                        totalPage = jsonpage.optInt("totalPage");

                        JSONArray jsonlist = jsonpage.getJSONArray("list");
                        List<ActivityMember> morelist = JSONBuilder.getBuilder()
                                .jsonToObjects(jsonlist.toString(), ActivityMember.class);

                        stopProcess();
                        // An empty page leaves the list unchanged and shows the "no more data"
                        // toast.
                        if (morelist == null || morelist.size() <=0) {
                            showCustomToast("没有更多数据了");
                        } else {
                            signlist.addAll(morelist);
                            adapter.notifyDataSetChanged();
                        }

                    } else {
                        stopProcess();
                        showCustomToast(object.optInt("code") + " " + object.optString("message"));
                    }

                } catch (JSONException e) {
                    stopProcess();
                    signListView.stopLoadMore();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                signListView.stopLoadMore();
                showCustomToast("获取数据失败");
            }
        });
    }
    /**
     * 签到人员信息
     */
    private class SignPeopleAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return signlist.size();
        }

        @Override
        public Object getItem(int position) {
            return signlist.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the row id, because members carry no numeric id here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh holder is made for every call, and the child views are looked up again each
            // time rather than cached as a tag.
            ViewHolder view = new ViewHolder();
            if (convertView == null) {
                // A recycled row view is reused when one is given; a new one is inflated only when
                // convertView is null.
                convertView = LayoutInflater.from(context).inflate(R.layout.act_sign_list_item, null);
            }
            view.headpic = (CircleImageView) convertView.findViewById(R.id.head);
            view.name = (TextView) convertView.findViewById(R.id.name);
            view.sex = (ImageView) convertView.findViewById(R.id.sex);
            view.memberinfo = (TextView) convertView.findViewById(R.id.memberinfo);
            view.isFriend = (TextView) convertView.findViewById(R.id.isFriend);

            final ActivityMember am = signlist.get(position);
            final User u = am.getUser();
            // Row fields are filled in only when the member has a user object.
            if (u != null) {
                view.name.setText(u.getNickName() == null ? "" : u.getNickName());

                if (u.getSex() == null) {
                    view.sex.setVisibility(View.GONE);
                } else {
                    view.sex.setVisibility(View.VISIBLE);
                    // Sex value 1 shows the female icon; any other non-null value shows the male
                    // icon.
                    if (u.getSex() == 1) {
                        view.sex.setBackgroundResource(R.drawable.sexfemale);
                    } else {
                        view.sex.setBackgroundResource(R.drawable.sexmale);
                    }
                }

                String profileUrl = u.getSmallPortrait();
                // The avatar becomes clickable only when the user has a portrait URL; otherwise a
                // fixed drawable is shown and no click handler is set.
                if (profileUrl != null) {
                    ImageLoader.getInstance().displayImage(profileUrl, view.headpic, App.getPortraitImageLoaderDisplayOpition());
                    view.headpic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // When checkUserState() is false, the login screen opens instead of
                            // the member's profile.
                            if (!checkUserState()) {
                                startActivity(new Intent(context, LoginActivity.class));
                            } else {
                                Intent intent = new Intent(context, UserInfoActivity.class);
                                intent.putExtra("userId", u.getId());
                                startActivity(intent);
                            }

                        }
                    });
                } else {
                    ImageLoader.getInstance().displayImage("drawable://2130838301", view.headpic);
                }

                // Relationship status, constellation and age are joined with no separator; each
                // part is skipped when its source is null or its translated text is empty.
                String infos = "";
                if (u.getRelationshipStatus() != null) {
                    String relationValue = transValue(3, "" + u.getRelationshipStatus());
                    if (!TextUtils.isEmpty(relationValue)) {
                        infos += relationValue;
                    }
                }

                if (u.getConstellation() != null) {
                    String constellaitonValue = transValue(R.array.constellation_item, R.array.constellation_code, "" + u.getConstellation());
                    if (!TextUtils.isEmpty(constellaitonValue)) {
                        infos += constellaitonValue;
                    }
                }

                String birthDate = u.getBirthday();
                if(birthDate != null && !"".equals(birthDate)){
                    infos += getAgeByBirthday(birthDate);
                }

                view.memberinfo.setText(infos);

                // Only isFriend == 1 shows the friend label; every other value hides it.
                if (am.getIsFriend() == 1) {
                    view.isFriend.setVisibility(View.VISIBLE);
                } else {
                    view.isFriend.setVisibility(View.GONE);
                }
            }

            return convertView;
        }

        class ViewHolder {
            CircleImageView headpic;
            TextView name;
            ImageView sex;
            TextView memberinfo;
            TextView isFriend;
        }

    }
}
