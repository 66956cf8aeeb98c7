/*
 * Shows a screen of four icon-grid sections and opens another screen when an item is tapped.
 * onCreate builds four fixed lists of GeneralMenuModule entries, then binds the views and gives
 * each grid an AppAdapter that wraps its list. onResume fetches reminder flags from the server
 * into five int fields, and the adapters read those fields while drawing items to show or hide a
 * badge. Each entry's position value is a routing code, not its list index. Badge drawing and
 * click handling both switch on that code.
 */
package com.brabeno.app.activity.CollegeBus;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.GeneralMenuModule;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.WrapScrollViewGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CollegeBusMyMenuActivity extends NormalActivity {

    @Bind(R.id.personal_service_list_view)
    WrapScrollViewGridView personalServiceListView;
    @Bind(R.id.personal_lay)
    LinearLayout personalLay;
    @Bind(R.id.fr_service_list_view)
    WrapScrollViewGridView frServiceListView;
    @Bind(R.id.fr_lay)
    LinearLayout frLay;
    @Bind(R.id.bus_service_list_view)
    WrapScrollViewGridView busServiceListView;
    @Bind(R.id.bus_lay)
    LinearLayout busLay;
    @Bind(R.id.car_club_list_view)
    WrapScrollViewGridView clubListView;
    @Bind(R.id.club_lay)
    LinearLayout clubLay;


    //    我的顺车
    private int ifHaveCarpoolOut = 0;
    /**
     * All five flags start at 0, so no badge shows before the first reply. getCarpoolSign
     * overwrites them, and getView shows a badge whenever the matching flag is above 0.
     */
    private int ifHaveCarpoolArrive = 0;
    //    出车记录
    private int ifHaveBusPlan = 0;
    private int ifHaveBusOut = 0;
    private int ifHaveBusArrive = 0;
    //    我的个人
    private AppAdapter personalServiceMenuAdapter;
    /**
     * Filled once by getData. The adapter keeps a reference to this same list object, so replacing
     * the field after initViews would leave the grid showing the old list.
     */
    private List<GeneralMenuModule> personalMenuList = new ArrayList<>();//个人菜单
    //    我的顺车
    private AppAdapter frServiceMenuAdapter;
    private List<GeneralMenuModule> frMenuList = new ArrayList<>();//顺车菜单
    //    出车记录
    private AppAdapter busServiceMenuAdapter;
    private List<GeneralMenuModule> busMenuList = new ArrayList<>();//出车记录菜单
    //    车辅会
    private AppAdapter clubMenuAdapter;
    private List<GeneralMenuModule> clubMenuList = new ArrayList<>();//车辅会菜单

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_college_bus_my_menu);
        // The lists are filled before the adapters are attached, so each grid has all its entries
        // at first layout without needing a notifyDataSetChanged call.
        getData();
        // initViews starts with ButterKnife.bind, so it has to run after setContentView, or there
        // would be no views to find.
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches the flags on every resume. That includes the first resume after onCreate and
        // each return from a screen opened by a tap, so a badge hidden on click comes back if the
        // server still reports that item.
        getCarpoolSign();
    }

    private void initViews() {
        ButterKnife.bind(this);
        // Each adapter holds its list by reference, so changes to the list or to the flag fields
        // appear once notifyDataSetChanged is called.
        personalServiceMenuAdapter = new AppAdapter(personalMenuList);
        personalServiceListView.setAdapter(personalServiceMenuAdapter);
        frServiceMenuAdapter = new AppAdapter(frMenuList);
        frServiceListView.setAdapter(frServiceMenuAdapter);
        busServiceMenuAdapter = new AppAdapter(busMenuList);
        busServiceListView.setAdapter(busServiceMenuAdapter);
        clubMenuAdapter = new AppAdapter(clubMenuList);
        clubListView.setAdapter(clubMenuAdapter);
    }

    /**
     * 创建数据
     */
    private void getData() {
//        个人
        GeneralMenuModule myMenu1 = new GeneralMenuModule();
        myMenu1.setName("乘车记录");
        myMenu1.setIcon(R.drawable.bus_record);
        myMenu1.setPosition(1);
        GeneralMenuModule myMenu2 = new GeneralMenuModule();
        myMenu2.setName("我的驾照");
        myMenu2.setIcon(R.drawable.my_license);
        myMenu2.setPosition(2);
        GeneralMenuModule myMenu3 = new GeneralMenuModule();
        myMenu3.setName("我的车辆");
        myMenu3.setIcon(R.drawable.my_car);
        myMenu3.setPosition(3);
        GeneralMenuModule myMenu4 = new GeneralMenuModule();
        myMenu4.setName("我的车票");
        myMenu4.setIcon(R.drawable.my_ticket_ico);
        myMenu4.setPosition(4);
        // The grid shows entries in the order they are added, not by code. Here code 4 is added
        // first, then 1, 2, 3.
        personalMenuList.add(myMenu4);
        personalMenuList.add(myMenu1);
        personalMenuList.add(myMenu2);
        personalMenuList.add(myMenu3);
//        顺车
        GeneralMenuModule frMenu1 = new GeneralMenuModule();
        frMenu1.setName("顺车申请");
        frMenu1.setIcon(R.drawable.bus_fr_apply);
        frMenu1.setPosition(11);
        GeneralMenuModule frMenu2 = new GeneralMenuModule();
        frMenu2.setName("发布顺车");
        frMenu2.setIcon(R.drawable.bus_free_ride);
        frMenu2.setPosition(12);
        GeneralMenuModule frMenu3 = new GeneralMenuModule();
        frMenu3.setName("出车");
        frMenu3.setIcon(R.drawable.bus_i_will_go);
        // Codes 13 and 14 are the carpool items that can carry a badge, driven by ifHaveCarpoolOut
        // and ifHaveCarpoolArrive.
        frMenu3.setPosition(13);
        GeneralMenuModule frMenu4 = new GeneralMenuModule();
        frMenu4.setName("到站");
        frMenu4.setIcon(R.drawable.bus_check_remind);
        frMenu4.setPosition(14);
        GeneralMenuModule frMenu5 = new GeneralMenuModule();
        frMenu5.setName("出顺车记录");
        frMenu5.setIcon(R.drawable.bus_drive_record);
        frMenu5.setPosition(15);
        frMenuList.add(frMenu1);
        frMenuList.add(frMenu2);
        frMenuList.add(frMenu3);
        frMenuList.add(frMenu4);
        frMenuList.add(frMenu5);
//        出车记录
        GeneralMenuModule dMenu1 = new GeneralMenuModule();
        dMenu1.setName("计划确认");
        dMenu1.setIcon(R.drawable.bus_result);
        // Codes 21 to 23 carry the bus badges. Codes 22 and 23 reuse the icons of 13 and 14 but
        // open different screens.
        dMenu1.setPosition(21);
        GeneralMenuModule dMenu2 = new GeneralMenuModule();
        dMenu2.setName("出车");
        dMenu2.setIcon(R.drawable.bus_i_will_go);
        dMenu2.setPosition(22);
        GeneralMenuModule dMenu3 = new GeneralMenuModule();
        dMenu3.setName("到站");
        dMenu3.setIcon(R.drawable.bus_check_remind);
        dMenu3.setPosition(23);
        GeneralMenuModule dMenu4 = new GeneralMenuModule();
        dMenu4.setName("车辆加油");
        dMenu4.setIcon(R.drawable.bus_fuel_up);
        dMenu4.setPosition(24);
        GeneralMenuModule dMenu5 = new GeneralMenuModule();
        dMenu5.setName("车辆保养");
        dMenu5.setIcon(R.drawable.bus_maintain);
        dMenu5.setPosition(25);
        GeneralMenuModule dMenu6 = new GeneralMenuModule();
        dMenu6.setName("出车记录");
        dMenu6.setIcon(R.drawable.bus_drive_record);
        dMenu6.setPosition(26);
        busMenuList.add(dMenu1);
        busMenuList.add(dMenu2);
        busMenuList.add(dMenu3);
        busMenuList.add(dMenu4);
        busMenuList.add(dMenu5);
        busMenuList.add(dMenu6);
//        车辅会
        GeneralMenuModule ccMenu1 = new GeneralMenuModule();
        ccMenu1.setName("通知");
        ccMenu1.setIcon(R.drawable.bus_club_anonce);
        // The club codes 31 to 34 have no badge case and no authorization check.
        ccMenu1.setPosition(31);
        GeneralMenuModule ccMenu2 = new GeneralMenuModule();
        ccMenu2.setName("一路同行");
        ccMenu2.setIcon(R.drawable.bus_together);
        ccMenu2.setPosition(32);
        GeneralMenuModule ccMenu3 = new GeneralMenuModule();
        ccMenu3.setName("会员车辆");
        ccMenu3.setIcon(R.drawable.bus_vip_car);
        ccMenu3.setPosition(33);
        GeneralMenuModule ccMenu4 = new GeneralMenuModule();
        ccMenu4.setName("会员驾照");
        ccMenu4.setIcon(R.drawable.bus_vip_license);
        ccMenu4.setPosition(34);
        clubMenuList.add(ccMenu1);
        clubMenuList.add(ccMenu2);
        clubMenuList.add(ccMenu3);
        clubMenuList.add(ccMenu4);

    }

    //    获取顺车和出车的提醒标记
    private void getCarpoolSign() {
        // Without a connection nothing is sent and no message is shown. The flags keep their
        // previous values, so the badges stay as last drawn.
        if (NetworkState.hasInternet(CollegeBusMyMenuActivity.this)) {
            HttpUtils http = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            // collegeId comes from a static field of CollegeBusIndexActivity, and the token and
            // user ids come from AppConstants.TOKENINFO. All three go into the query string of the
            // GET request.
            params.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            http.send(HttpRequest.HttpMethod.GET, "http://social.example:8080/api/app/schoolcar/getCarPoolSignByUserId",
                    params, new RequestCallBack<Object>() {
                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            String result = responseInfo.result.toString();
                            try {
                                JSONObject object = new JSONObject(result);
                                // optInt gives 0 when code is missing or not numeric, which falls
                                // into the toast branch below.
                                if (object.optInt("code") == 200) {
                                    // getJSONObject throws when body is absent. That lands in the
                                    // catch, which leaves all five flags unchanged and refreshes
                                    // nothing.
                                    JSONObject obj = object.getJSONObject("body");
                                    // optInt gives 0 for a missing key, which hides that badge.
                                    // Several keys differ from the field names:
                                    // ifHaveCarpoolArrive reads ifHaveCarpoolArriveList, and the
                                    // three bus flags read the ifHaveRecord keys.
                                    ifHaveCarpoolOut = obj.optInt("ifHaveCarpoolOut");
                                    ifHaveCarpoolArrive = obj.optInt("ifHaveCarpoolArriveList");
                                    ifHaveBusPlan = obj.optInt("ifHaveRecordPlan");
                                    ifHaveBusOut = obj.optInt("ifHaveRecordOut");
                                    ifHaveBusArrive = obj.optInt("ifHaveRecordArriveList");
                                    // Only the carpool and bus grids are redrawn, because only
                                    // codes 13, 14, 21, 22 and 23 read these flags.
                                    frServiceMenuAdapter.notifyDataSetChanged();
                                    busServiceMenuAdapter.notifyDataSetChanged();
                                } else {
                                    // Shows the numeric code and the server message joined by a
                                    // space, for example a code of 500 followed by its message
                                    // text.
                                    showCustomToast(object.optInt("code") + " " + object.optString("message"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            // A transport failure shows a fixed toast and leaves the flags and
                            // badges as they were.
                            showCustomToast("获取车牌号数据失败,稍后请重试");
                        }
                    });
        }
    }


    /**
     * A non-static inner class, so getView and its click handler can read the activity's flag
     * fields and call its context, getResources, startActivity and showCustomToast.
     */
    class AppAdapter extends BaseAdapter {

        private List<GeneralMenuModule> appList;

        public AppAdapter(List<GeneralMenuModule> list) {
            appList = list;
        }

        @Override
        public int getCount() {
            // The count follows the wrapped list's size, and each list here is fixed after getData
            // runs.
            return appList.size();
        }

        @Override
        public Object getItem(int position) {
            return appList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is simply the index, so it has no link to the entry's routing code.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Reuses a recycled view when one is given. Otherwise it inflates the item layout with
            // no parent.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.college_bus_main_menu_item_layout, null);
            }
            ImageView app_icon = (ImageView) convertView.findViewById(R.id.app_icon);
            TextView app_name = (TextView) convertView.findViewById(R.id.app_name);
            final TextView feedBackCount = (TextView) convertView.findViewById(R.id.feedback_count);
            feedBackCount.setTag(position);
            final GeneralMenuModule moduleSet = appList.get(position);
            // getIcon holds a drawable resource id set in getData, which is resolved here and set
            // as the icon's background.
            app_icon.setBackgroundDrawable(getResources().getDrawable(moduleSet.getIcon()));
            app_name.setText(moduleSet.getName());
            // For the five badge codes, the badge shows when the flag is above 0 and hides
            // otherwise. For example, ifHaveBusOut of 2 shows the badge on code 22, and 0 hides
            // it. Codes with no case here leave the badge view's visibility as it is.
            switch (moduleSet.getPosition()) {
                case 13:
                    if (ifHaveCarpoolOut > 0) {
                        feedBackCount.setVisibility(View.VISIBLE);
                    } else {
                        feedBackCount.setVisibility(View.GONE);
                    }
                    break;
                case 14:
                    if (ifHaveCarpoolArrive > 0) {
                        feedBackCount.setVisibility(View.VISIBLE);
                    } else {
                        feedBackCount.setVisibility(View.GONE);
                    }
                    break;
                case 21:
                    if (ifHaveBusPlan > 0) {
                        feedBackCount.setVisibility(View.VISIBLE);
                    } else {
                        feedBackCount.setVisibility(View.GONE);
                    }
                    break;
                case 22:
                    if (ifHaveBusOut > 0) {
                        feedBackCount.setVisibility(View.VISIBLE);
                    } else {
                        feedBackCount.setVisibility(View.GONE);
                    }
                    break;
                case 23:
                    if (ifHaveBusArrive > 0) {
                        feedBackCount.setVisibility(View.VISIBLE);
                    } else {
                        feedBackCount.setVisibility(View.GONE);
                    }
                    break;
            }

            // A new listener is set on each getView call, replacing the one from the view's
            // previous binding. It captures this binding's moduleSet and badge view.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Routes by the entry's code, not its index, so reordering the lists does not
                    // change where a tap goes.
                    switch (moduleSet.getPosition()) {
                        case 1:
                            startActivity(new Intent(context, UserTakeRecordListActivity.class));
                            break;
                        case 2:
                            startActivity(new Intent(context, MyDriverLicenseDetailActivity.class));
                            break;
                        case 3:
                            startActivity(new Intent(context, MyPrivateCarDetailActivity.class));
                            break;
                        case 4:
                            startActivity(new Intent(context, MyTicketListActivity.class));
                            break;
                        case 11:
                            // The null check comes first because comparing a null status with 3
                            // would unbox and throw. Any value other than 3 shows the toast
                            // instead of opening the screen.
                            if (AppConstants.USERINFO.getAuthStatus() != null && AppConstants.USERINFO.getAuthStatus() == 3) {
                                startActivity(new Intent(context, FreeRideCarAddActivity.class));
                            } else {
                                showCustomToast(getString(R.string.identified_user_only));
                            }
                            break;
                        case 12:
                            if (AppConstants.USERINFO.getAuthStatus() != null && AppConstants.USERINFO.getAuthStatus() == 3) {
                                startActivity(new Intent(context, FreeRideDispatchListActivity.class));
                            } else {
                                showCustomToast(getString(R.string.identified_user_only));
                            }
                            break;
                        case 13:
                            startActivity(new Intent(context, FreeRideOutwardRunListActivity.class));
                            // Hides the badge right away, but the flag field is not reset. The
                            // next redraw, or the refetch in onResume, shows it again while the
                            // flag stays above 0.
                            feedBackCount.setVisibility(View.GONE);
                            break;
                        case 14:
                            // Opens the screen with extra type set to 2.
                            startActivity(new Intent(context, FreeRideOutwardRunActivity.class).putExtra("type", 2));
                            feedBackCount.setVisibility(View.GONE);
                            break;
                        case 15:
                            // Codes 15 and 26 open the same record list. This one passes outType
                            // 1, and code 26 passes outType 0.
                            startActivity(new Intent(context, OutwardRunRecordListActivity.class).putExtra("outType", 1));
                            break;
                        case 21:
                            startActivity(new Intent(context, ConfirmPlanListActivity.class));
                            feedBackCount.setVisibility(View.GONE);
                            break;
                        case 22:
                            startActivity(new Intent(context, OutwardRunListActivity.class));
                            feedBackCount.setVisibility(View.GONE);
                            break;
                        case 23:
                            startActivity(new Intent(context, ArriveTargetListActivity.class));
                            feedBackCount.setVisibility(View.GONE);
                            break;
                        case 24:
                            startActivity(new Intent(context, FeulUpListActivity.class));
                            break;
                        case 25:
                            startActivity(new Intent(context, MaintenanceListActivity.class));
                            break;
                        case 26:
                            startActivity(new Intent(context, OutwardRunRecordListActivity.class).putExtra("outType", 0));
                            break;
                        case 31:
                            startActivity(new Intent(context, CarClubNoticeListActivity.class));
                            break;
                        case 32:
                            startActivity(new Intent(context, TravelGroupListActivity.class));
                            break;
                        case 33:
                            startActivity(new Intent(context, ClubMemberCarListActivity.class));
                            break;
                        case 34:
                            startActivity(new Intent(context, ClubMemberDriverListActivity.class));
                            break;
                    }
                }
            });
            return convertView;
        }
    }

}
