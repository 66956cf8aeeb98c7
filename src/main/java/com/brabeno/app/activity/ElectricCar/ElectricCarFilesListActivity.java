/*
 * Shows a paged list of cars fetched from a server, either to manage them or, when started with
 * the isSelect extra, to pick one and return it. onResume, refresh, load-more and search all set
 * pageNum and call getData, which requests that page with the current plate filter and then clears
 * or extends carInfoList. The adapter holds that same list, so notifyDataSetChanged redraws it. In
 * manage mode, swiping a row offers edit and delete, and a confirmed delete reloads the first page
 * on success. totalPage, taken from each response, bounds load-more.
 */
package com.brabeno.app.activity.ElectricCar;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 电子档案首页，管车记录
 */
public class ElectricCarFilesListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {

    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.btn_search)
    TextView btnSearch;
    @Bind(R.id.title_layout)
    RelativeLayout titleLayout;
    @Bind(com.brabeno.app.sxsfdx.R.id.listView)
    XSwipeMenuListView listView;
    @Bind(R.id.btn_add)
    Button btnAdd;
    @Bind(R.id.et_search_car_num)
    EditText etSearchCarNum;
    @Bind(R.id.btn_search_clear)
    TextView btnSearchClear;
    @Bind(R.id.btn_do_search)
    TextView btnDoSearch;
    @Bind(R.id.search_lay)
    LinearLayout searchLayout;

    /**
     * Built once in initViews around carInfoList itself rather than a copy, so changes to that
     * list appear after notifyDataSetChanged.
     */
    private CarInfoListAdapter adapter;
    /**
     * One-based page to request next. Every reload path sets it to 1, and only onLoadMore
     * increments it.
     */
    private int pageNum = 1 ;
    /**
     * Page count from the latest successful response. It starts at 1, so load-more reports no more
     * data until a response says otherwise.
     */
    private int totalPage = 1;
    private List<Car> carInfoList = new ArrayList<Car>();
    private boolean isSelect = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electric_car_files_list);
        // Must be read before initViews, because that method decides from it whether to add the
        // swipe menu or hide the add button.
        isSelect = getIntent().getBooleanExtra("isSelect",false);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from the first page each time the activity returns to the foreground, so changes
        // made in the screens it opens are shown. The first load also happens here, not in
        // onCreate.
        pageNum = 1;
        getData();
    }

    private void initViews(){
        // Binding must come first because every line below uses the bound listView or btnAdd.
        ButterKnife.bind(this);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        adapter = new CarInfoListAdapter(context,carInfoList);
        listView.setAdapter(adapter);

        // Only manage mode gets swipe actions; in select mode the add button is hidden and a tap
        // returns the car instead.
        if(!isSelect){
            // create the swipe menu items
            SwipeMenuCreator creator = new SwipeMenuCreator() {
                // The order of addMenuItem calls matters: the click listener below treats index 0
                // as edit and index 1 as delete.
                @Override
                public void create(SwipeMenu menu) {
                    //创建 “修改” item
                    SwipeMenuItem modifyItem = new SwipeMenuItem(
                            context);
                    modifyItem.setBackground(new ColorDrawable(Color.parseColor("#33d359")));
                    modifyItem.setWidth(dp2px(90));
                    modifyItem.setTitle("编辑");
                    modifyItem.setTitleSize(14);
                    modifyItem.setTitleColor(Color.WHITE);
                    // add to menu
                    menu.addMenuItem(modifyItem);

                    // create "delete" item
                    SwipeMenuItem delItem = new SwipeMenuItem(context);
                    //删除按钮背景色
                    delItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                    delItem.setWidth(dp2px(90));
                    delItem.setTitle("删除");//设置title
                    delItem.setTitleSize(14);
                    delItem.setTitleColor(Color.WHITE);//设置字体颜色
                    menu.addMenuItem(delItem);
                }
            };
            // set creator
            listView.setMenuCreator(creator);
            listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
                @Override
                public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                    // The car is captured before the dialog opens, so confirming deletes the id of
                    // the row that was swiped.
                    final Car car = carInfoList.get(position);
                    switch (index) {
                        case 0:
                            // Passing the car id opens the add screen for that car, while btn_add
                            // opens the same screen with no id.
                            startActivity(new Intent(context,ElectricCarFilesAddActivity.class).putExtra("id",car.getId()));
                            break;
                        case 1:
                            CustomDialog(context, "提示", "是否删除该车辆？", 0);
                            // The listeners are set after CustomDialog returns, on the inherited
                            // okButton and cancelButton. Confirming starts the delete request and
                            // closes the dialog without waiting for the result.
                            okButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    doDelete(car.getId());
                                    dialog.dismiss();
                                }
                            });
                            cancelButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            break;
                    }
                }
            });
        }else{
            btnAdd.setVisibility(View.GONE);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row item comes from the parent adapter view rather than from indexing
                // carInfoList.
                Car item = (Car) parent.getItemAtPosition(position);
                if(isSelect){
                    // In select mode the chosen Car goes back under the selected extra with
                    // RESULT_OK, and this screen closes.
                    Intent intent = new Intent();
                    intent.putExtra("selected", item);
                    setResult(RESULT_OK, intent);
                    finish();
                }else{
                    Intent intent = new Intent(context,ElectricCarFilesDetailActivity.class);
                    intent.putExtra("id",item.getId());
                    startActivity(intent);
                }
            }
        });
    }

    private void getData(){
        // Without a network only a toast is shown; the list and pageNum stay as they were.
        if (NetworkState.hasInternet(this)) {
                showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
            params.addQueryStringParameter("ps", "2");
            // The trimmed plate filter is read on every call, so refresh and load-more keep
            // filtering by whatever is typed. An empty box sends no carNum parameter at all.
            if(!TextUtils.isEmpty(etSearchCarNum.getText().toString().trim())) {
                params.addQueryStringParameter("carNum", etSearchCarNum.getText().toString().trim());
            }
            params.addQueryStringParameter("curPage", pageNum+"");
            http.send(HttpRequest.HttpMethod.GET, "http://social.api.example:8080/api/app/schoolcar/getAllCarByPage", params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                        String result = responseInfo.result.toString();

                    try {
                        JSONObject object = new JSONObject(result);
                        if(object.optInt("code") == 200){
                            JSONObject body = object.getJSONObject("body");
                            // optInt yields 0 when totalPage is absent, which makes onLoadMore
                            // refuse any further page.
                            totalPage = body.optInt("totalPage");
                            JSONArray obj = body.getJSONArray("list");
                            List<Car> list = JSONBuilder.getBuilder().jsonToObjects(obj.toString(),Car.class);
                            stopProcess();
                            // Page 1 replaces the list and later pages append to it. For example,
                            // with pageNum 2 the new rows land after the page 1 rows already
                            // shown.
                            if(pageNum == 1){
                                carInfoList.clear();
                            }
                            // A null or empty page adds nothing but still triggers a redraw, so an
                            // empty first page shows an empty list.
                            if(list != null && list.size() > 0){
                                carInfoList.addAll(list);
                            }
                            adapter.notifyDataSetChanged();
                        }else{
                            // A non-200 code shows the code and server message and leaves the list
                            // untouched.
                            stopProcess();
                            showCustomToast(object.optInt("code")+" "+object.optString("message"));
                        }
                    } catch (JSONException e) {
                            // A parse failure only hides the progress indicator; the list stays as
                            // it was.
                            stopProcess();
                        e.printStackTrace();
                    }
                }
                @Override
                public void onFailure(HttpException e, String s) {
                        stopProcess();
                    showCustomToast( "获取数据失败,稍后请重试");
                }
            });
        } else {
            showCustomToast("网络未连接");
        }
    }

    private void doDelete(String id){
        // Sends the car id as a DELETE request with the user and token ids. The progress indicator
        // shown here is hidden in both the success and failure callbacks.
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("id", id);
        http.send(HttpRequest.HttpMethod.DELETE, "http://social.api.example:8080/api/app/schoolcar/deleteCar", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                Log.d("Info","car do delete***"+responseInfo.result);
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    Log.d("Info","code"+String.valueOf(obj.optInt("code")));
                    // On success the list reloads from page 1 through onRefresh, so any later
                    // pages that were loaded are dropped until scrolled to again.
                    if(obj.optInt("code") == 200){
                        showCustomToast("删除成功");
                        onRefresh();
                    }else{
                        showCustomToast(obj.optInt("code")+" "+obj.optString("message"));
                    }
                } catch (JSONException e) {
                    // A response that is not JSON is only printed; no toast appears, though the
                    // progress indicator was already stopped above.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                showCustomToast("操作失败，请稍后重试");

            }
        });
    }
    @Override
    public void onRefresh() {
        // pageNum resets to 1 only when a connection exists; the refresh label is stamped with the
        // current time before the request.
        if (NetworkState.hasInternet(this)) {
            pageNum = 1;
            listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss")
                    .format(new Date()));
            getData();
        } else {
            showCustomToast("当前无可用网络");
        }
        // The pull indicator stops at once in both branches, before the request started by getData
        // has answered.
        listView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        if (NetworkState.hasInternet(this)) {
            // For example, with totalPage 3 and pageNum 2, pageNum becomes 3 and page 3 is
            // fetched; at pageNum 3 the no-more-data toast shows instead.
            if(pageNum < totalPage){
                pageNum++;
                getData();
            }else{
                showCustomToast( "没有更多数据了");
            }

        } else {
            showCustomToast("当前无可用网络");

        }
        listView.stopLoadMore();
    }
    @OnClick({R.id.btn_search, R.id.btn_add,R.id.btn_search_clear,R.id.btn_do_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_search:
                if(searchLayout.getVisibility() == View.GONE){
                    searchLayout.setVisibility(View.VISIBLE);
                }else{
                    searchLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.btn_add:
                startActivity(new Intent(context,ElectricCarFilesAddActivity.class));
                break;
            case R.id.btn_search_clear:
                etSearchCarNum.setText("");
                break;
            case R.id.btn_do_search:
                pageNum = 1;
                getData();
                break;
        }
    }


    /**
     * Reads rows from the list it was given, which is the activity's carInfoList, so it never
     * keeps a separate copy.
     */
    class CarInfoListAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        private Context context;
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

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; the item click handler uses the position and the Car itself,
            // not this id.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // The fresh holder is filled only for a newly inflated row; a recycled row swaps it
            // for the holder stored in its tag.
            ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.bus_info_list_item, parent, false);
                holder.portrait = (ImageView) convertView.findViewById(R.id.bus_pic);
                holder.plate = (TextView) convertView.findViewById(R.id.bus_plate);
                holder.model = (TextView) convertView.findViewById(R.id.bus_model);
                holder.tank = (TextView) convertView.findViewById(R.id.bus_tank);
                holder.driver = (TextView) convertView.findViewById(R.id.bus_driver);
                holder.brand = (TextView) convertView.findViewById(R.id.bus_brand);
                holder.seatCnt = (TextView) convertView.findViewById(R.id.bus_seat);
                holder.remindLay = (LinearLayout) convertView.findViewById(R.id.remind_lay);
                holder.needMaintain = (TextView) convertView.findViewById(R.id.tv_need_maintain);
                holder.needInsurance = (TextView) convertView.findViewById(R.id.tv_need_insurance);
                holder.needAudit = (TextView) convertView.findViewById(R.id.tv_need_audit);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final Car carInfo = list.get(position);
            String url = "";
            // Only the small version of the first image is used. Any exception while reaching it
            // leaves url empty, so the default picture is shown.
            if (carInfo.getImage() != null && carInfo.getImage().length > 0) {
                try {
                    url = carInfo.getImage()[0].getSmall().getUrl();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (!TextUtils.isEmpty(url)) {
                ImageLoader.getInstance().displayImage(url, holder.portrait, App.getImageLoaderDisplayOpition());
            } else {
                holder.portrait.setImageResource(R.drawable.default_pic);
            }
            holder.plate.setText(carInfo.getCarNum());
            holder.model.setText("类  别: " + carInfo.getCarCategory());
            holder.tank.setText("颜  色: " + carInfo.getColor());
            // A missing driver name shows as an empty value, while the other fields are
            // concatenated as they come.
            holder.driver.setText("驾驶员: "+(TextUtils.isEmpty(carInfo.getDriverName())?"":carInfo.getDriverName()));
            holder.brand.setText("品  牌: " + carInfo.getBrand());
            holder.seatCnt.setText("座  位: " + carInfo.getSeatNum());
            //判断是否需要审核
            boolean showRemindLay = false;
            if(carInfo.isMaintenanceNeedAudit()){
                showRemindLay = true;
                holder.needMaintain.setVisibility(View.VISIBLE);
            }else{
                holder.needMaintain.setVisibility(View.INVISIBLE);
            }
            if(carInfo.isInsuranceNeedAudit()){
                showRemindLay = true;
                holder.needInsurance.setVisibility(View.VISIBLE);
            }else{
                holder.needInsurance.setVisibility(View.INVISIBLE);
            }
            if(carInfo.isCarNeedAudit()){
                showRemindLay = true;
                holder.needAudit.setVisibility(View.VISIBLE);
            }else{
                holder.needAudit.setVisibility(View.INVISIBLE);
            }
            if(showRemindLay){
                holder.remindLay.setVisibility(View.VISIBLE);
            }else{
                holder.remindLay.setVisibility(View.GONE);
            }

            return convertView;
        }

        /**
         * Caches a row's child views in the row's tag so recycled rows skip the findViewById
         * lookups.
         */
        class ViewHolder {
            public ImageView portrait;
            public TextView plate;
            public TextView model;
            public TextView tank;
            public TextView brand;
            public TextView driver;
            public TextView seatCnt;
            public LinearLayout remindLay;
            public TextView needMaintain;
            public TextView needInsurance;
            public TextView needAudit;
        }
    }
}
