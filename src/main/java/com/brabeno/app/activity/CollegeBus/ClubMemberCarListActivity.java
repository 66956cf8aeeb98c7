/*
 * Lists the college's member cars with apply status 2 in a list that supports pull-to-refresh and
 * load-more, and opens a detail screen when a car is tapped. onResume and onRefresh reset pageNum
 * to 1 and call getData, which replaces the contents of carInfoList. onLoadMore advances pageNum
 * while it is below totalPage and calls getMoreData, which appends to carInfoList. Both requests
 * send the user id, token and CollegeBusIndexActivity.collegeId, and both refresh totalPage,
 * totalCount and the title from the response body. CarInfoListAdapter reads carInfoList directly,
 * so each change to it is followed by notifyDataSetChanged.
 */
package com.brabeno.app.activity.CollegeBus;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeBus.model.Car;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会员车辆列表
 */
public class ClubMemberCarListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{
    /**
     * These fields are filled by ButterKnife.bind in initViews and are package-private because the
     * generated binder assigns them directly.
     */
    @Bind(R.id.menu_btn)
    Button menuBtn;
    @Bind(com.brabeno.app.sxsfdx.R.id.listView)
    XSwipeMenuListView listView;
    @Bind(R.id.title_text)
    TextView tv_title;
    @Bind(R.id.sel_car_num)
    TextView selCarNum;
    @Bind(R.id.sel_driver)
    TextView selDriver;
    @Bind(R.id.btn_do_search)
    TextView btnDoSearch;
    @Bind(R.id.search_lay)
    LinearLayout searchLay;

    /**
     * Created on the first showTitleMenu call and reused after that.
     */
    private PopupWindow mPopupWindow;
    private CarInfoListAdapter adapter;
    /**
     * The adapter holds this same list instance, so the list is changed in place with clear and
     * addAll; assigning a new list here would leave the adapter showing the old one.
     */
    private List<Car> carInfoList = new ArrayList<Car>();
    /**
     * pageNum is a 1-based page index bounded by totalPage: with totalPage 3, load-more runs at
     * pageNum 1 and 2, reaches 3, and then only shows the no-more-data toast.
     */
    private int pageNum = 1;
    private int totalPage = 1;
    private int totalCount = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_member_car_list);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        pageNum = 1;
        getData();
    }

    private void initViews(){
        // Binding must come first, because every line below dereferences the bound fields.
        ButterKnife.bind(this);

        // Both pull gestures are routed to this activity's onRefresh and onLoadMore through
        // setXListViewListener.
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);

        // The adapter receives carInfoList itself, not a copy.
        adapter = new CarInfoListAdapter(context,carInfoList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // parent.getItemAtPosition lets the list view resolve the position itself instead
                // of indexing carInfoList directly.
                Car item = (Car)parent.getItemAtPosition(position);
                // ps "0" opens CarFilesDetailActivity and ps "1" opens PrivateCarDetailActivity;
                // any other value makes the tap do nothing.
                if (item.getPs().equals("0")) {
                    Intent intent = new Intent(context,CarFilesDetailActivity.class);
                    intent.putExtra("id",item.getId());
                    // readOnly is added only when the car has an owner id that differs from the
                    // current user's; with an empty owner id the extra is left out.
                    if(!TextUtils.isEmpty(item.getUserId())
                            &&!item.getUserId().equals(AppConstants.TOKENINFO.getUserId())){
                        intent.putExtra("readOnly",true);
                    }
                    startActivity(intent);
                } else if (item.getPs().equals("1")) {
                    Intent intent = new Intent(context,PrivateCarDetailActivity.class);
                    intent.putExtra("id",item.getId());
                    if(!TextUtils.isEmpty(item.getUserId())
                            &&!item.getUserId().equals(AppConstants.TOKENINFO.getUserId())){
                        intent.putExtra("readOnly",true);
                    }
                    startActivity(intent);
                }
            }
        });
    }

    private void getData(){
        // Without a network the method only shows a toast, and the list and the title stay as they
        // were.
        if(NetworkState.hasInternet(this)){
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();

            params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("collegeId",CollegeBusIndexActivity.collegeId);
            params.addQueryStringParameter("applyStatus","2");
            // This request always asks for page 1, whatever pageNum holds.
            params.addQueryStringParameter("curPage","1");

            http.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/app/schoolcar/getVipCarListByStatus", params, new RequestCallBack<Object>(){

                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String result = responseInfo.result.toString();
                    try {
                        JSONObject object = new JSONObject(result);
                        // optInt gives 0 when "code" is missing, so the response falls into the
                        // else branch and the toast reads "0 " followed by the message.
                        int code = object.optInt("code");
                        if (code == 200) {
                            // getJSONObject and getJSONArray throw when "body" or "list" is
                            // missing, which sends control to the catch block.
                            JSONObject body = object.getJSONObject("body");
                            totalPage = body.optInt("totalPage");
                            totalCount = body.optInt("totalCount");
                            // For example, a totalCount of 12 sets the title to "会员车辆列表(12)".
                            tv_title.setText("会员车辆列表("+totalCount+")");

                            JSONArray obj = body.getJSONArray("list");
                            List<Car> list = JSONBuilder.getBuilder().jsonToObjects(obj.toString(),Car.class);

                            stopProcess();
                            // Clearing before adding makes the refresh replace the list; a null or
                            // empty result leaves the list empty.
                            carInfoList.clear();
                            if (list!=null&&list.size()>0){
                                carInfoList.addAll(list);
                            }
                            // notifyDataSetChanged runs even when the result is empty, so old rows
                            // are removed from the screen.
                            adapter.notifyDataSetChanged();
                        }else {
                            stopProcess();
                            // For example, a code of 401 with the message "x" shows the toast "401
                            // x".
                            showCustomToast(object.optInt("code") +" "+object.optString("message"));
                        }

                    } catch (JSONException e) {
                        // On a parse error the spinner stops and the list is unchanged, with no
                        // toast shown.
                        stopProcess();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    showCustomToast("获取数据失败,稍后请重试");
                }
            });
        }else {
            showCustomToast("网络未连接");
        }
    }

    /**
     * Unlike getData, this method does no network check itself; onLoadMore does that check before
     * calling it.
     */
    private void getMoreData() {
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());

        params.addQueryStringParameter("collegeId",CollegeBusIndexActivity.collegeId);
        params.addQueryStringParameter("applyStatus","2");
        // pageNum has already been incremented by onLoadMore, so this requests the next page.
        params.addQueryStringParameter("curPage",pageNum+"");

        http.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/app/schoolcar/getVipCarListByStatus", params, new RequestCallBack<Object>(){

            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                String result = responseInfo.result.toString();
                try {
                    JSONObject object = new JSONObject(result);
                    int code = object.optInt("code");
                    if (code == 200) {
                        JSONObject body = object.getJSONObject("body");
                        totalPage = body.optInt("totalPage");
                        totalCount = body.optInt("totalCount");
                        tv_title.setText("会员车辆列表("+totalCount+")");
                        JSONArray obj = body.getJSONArray("list");

                        List<Car> morelist = JSONBuilder.getBuilder().jsonToObjects(obj.toString(),Car.class);

                        stopProcess();
                        // A non-empty page is appended after the existing rows. An empty page
                        // leaves the list untouched and only shows a toast.
                        if (morelist!=null&&morelist.size()>0){
                            carInfoList.addAll(morelist);
                            adapter.notifyDataSetChanged();
                        }else {
                            showCustomToast("没有更多数据了");
                        }
                    }else {
                        stopProcess();
                        showCustomToast(object.optInt("code") +" "+object.optString("message"));
                    }

                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("获取数据失败,稍后请重试");
            }
        });
    }

    @Override
    public void onRefresh() {
        if(NetworkState.hasInternet(this)){
            pageNum =1;
            // The label uses the month-day hour:minute:second pattern.
            listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            getData();
        }else {
            showCustomToast("当前无可用网络");
        }
        // The pull indicator is stopped right away in every branch, before the request returns;
        // showProcess covers the actual load.
        listView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        if(NetworkState.hasInternet(this)){
            // The page is advanced only while it is below totalPage; once it is not, no request is
            // sent.
            if(pageNum<totalPage){
                pageNum++;
                getMoreData();
            }else{
                showCustomToast("没有更多数据了");
            }
        }else {
            showCustomToast("当前无可用网络");
        }
        // As in onRefresh, the footer is stopped whatever happened above.
        listView.stopLoadMore();
    }

    @OnClick({R.id.menu_btn, R.id.sel_car_num, R.id.sel_driver, R.id.btn_do_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_do_search:
                // Hides the search panel and reloads through getData, which fetches page 1 again.
                searchLay.setVisibility(View.GONE);
                getData();
                break;
        }
    }

    /**
     * Toggles a drop-down menu under title_layout: it dismisses the menu if it is showing and
     * otherwise shows it.
     */
    private void showTitleMenu(){
        View titleView = findViewById(R.id.title_layout);
        View titlePopupView = LayoutInflater.from(context).inflate(R.layout.club_car_list_top_menu_layout, null);
        final TextView btn_mycar = (TextView)titlePopupView.findViewById(R.id.btn_my_car);
        final TextView btn_search = (TextView)titlePopupView.findViewById(R.id.btn_search);
        if (mPopupWindow == null) {
            mPopupWindow = new PopupWindow(titlePopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,true);
        }
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // A non-null background drawable, even one wrapping a null bitmap, is what lets outside
        // touches dismiss a PopupWindow on older Android releases.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));

        if(mPopupWindow.isShowing()){
            mPopupWindow.dismiss();
        }else {
            mPopupWindow.showAsDropDown(titleView);
        }

        btn_mycar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "My car" only closes the menu and shows a toast.
                mPopupWindow.dismiss();
                showCustomToast("building");
            }
        });

        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the search panel, which the btn_do_search click hides again.
                mPopupWindow.dismiss();
                searchLay.setVisibility(View.VISIBLE);
            }
        });

    }



    /**
     * Draws one row per car from the shared list, including the photo, the text fields and the
     * audit reminder flags.
     */
    class CarInfoListAdapter extends BaseAdapter{
        private LayoutInflater inflater = null;
        private Context context;
        /**
         * This is the same instance as carInfoList, so getCount and getItem reflect changes made
         * by the activity.
         */
        private List<Car> list;

        public CarInfoListAdapter(Context context, List<Car> list) {
            inflater = LayoutInflater.from(context);
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        /**
         * Every row reports id 0; the item click handler reads the Car by position and never uses
         * this id.
         */
        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.bus_info_list_item, parent, false);
                holder.portrait = (ImageView)convertView.findViewById(R.id.bus_pic);
                holder.plate = (TextView) convertView.findViewById(R.id.bus_plate);
                holder.model = (TextView) convertView.findViewById(R.id.bus_model);
                holder.tank = (TextView) convertView.findViewById(R.id.bus_tank);
                holder.driver = (TextView) convertView.findViewById(R.id.bus_driver);
                holder.brand = (TextView) convertView.findViewById(R.id.bus_brand);
                holder.seatCnt = (TextView) convertView.findViewById(R.id.bus_seat);
                holder.remindLay = (LinearLayout)convertView.findViewById(R.id.remind_lay);
                holder.needMaintain = (TextView)convertView.findViewById(R.id.tv_need_maintain);
                holder.needInsurance = (TextView)convertView.findViewById(R.id.tv_need_insurance);
                holder.needAudit = (TextView)convertView.findViewById(R.id.tv_need_audit);
                convertView.setTag(holder);
            }else {
                holder = (ViewHolder) convertView.getTag();
            }

            Car car = list.get(position);

            String url = "";
            if (car.getImage()!=null&&car.getImage().length>0){
                // Any exception along the first image's small-size chain leaves url empty, so the
                // row shows the default picture.
                try {
                    url = car.getImage()[0].getSmall().getUrl();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if(!TextUtils.isEmpty(url)){
                ImageLoader.getInstance().displayImage(url,holder.portrait,App.getImageLoaderDisplayOpition());
            }else {
                // The default image is set explicitly so a recycled row does not keep the previous
                // car's photo.
                holder.portrait.setImageResource(R.drawable.default_pic);
            }
            holder.plate.setText(car.getCarNum());

            holder.model.setText("类  别: "+car.getCarCategory());
            holder.tank.setText("颜  色: "+car.getColor());
            // An empty or null driver name shows as blank; the other fields are concatenated
            // directly, so a null value among them shows as "null".
            holder.driver.setText("驾驶员: "+(!TextUtils.isEmpty(car.getDriverName())?car.getDriverName():""));
            holder.brand.setText("品  牌: "+car.getBrand());
            holder.seatCnt.setText("座  位: "+car.getSeatNum());

            // remindLay shows if any of the three flags is set. Each unset flag's label is
            // INVISIBLE, so it keeps its space, while the whole layout is GONE when no flag is
            // set. For example, with only the insurance flag set, the layout and the insurance
            // label show, and the other two labels become invisible placeholders.
            boolean showRemindLay = false;
            if (car.isMaintenanceNeedAudit()){
                showRemindLay = true;
                holder.needMaintain.setVisibility(View.VISIBLE);
            }else {
                holder.needMaintain.setVisibility(View.INVISIBLE);
            }
            if (car.isInsuranceNeedAudit()){
                showRemindLay = true;
                holder.needInsurance.setVisibility(View.VISIBLE);
            }else {
                holder.needInsurance.setVisibility(View.INVISIBLE);
            }
            if (car.isCarNeedAudit()){
                showRemindLay = true;
                holder.needAudit.setVisibility(View.VISIBLE);
            }else {
                holder.needAudit.setVisibility(View.INVISIBLE);
            }
            if (showRemindLay){
                holder.remindLay.setVisibility(View.VISIBLE);
            }else {
                holder.remindLay.setVisibility(View.GONE);
            }
            return convertView;
        }

        /**
         * Holds the row's looked-up views so recycled rows skip findViewById.
         */
        class ViewHolder {
            public ImageView portrait;
            public TextView plate;
            public TextView model;
            public TextView tank;
            public TextView driver;
            public TextView brand;
            public TextView seatCnt;
            public LinearLayout remindLay;
            public TextView needMaintain;
            public TextView needInsurance;
            public TextView needAudit;
        }
    }
}
