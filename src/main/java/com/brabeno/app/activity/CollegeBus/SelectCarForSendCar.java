/*
 * Lets the user pick a car from a server-supplied list and returns it to the calling screen.
 * onCreate requires date, startTime and costMin extras and finishes early if any is empty.
 * Otherwise views are bound, and every onResume, pull-to-refresh or search tap calls getData.
 * getData sends those values plus the token, user and college ids and an optional search term. It
 * then refills carInfoList, which the inner adapter shares, and notifies the adapter. Tapping a
 * row finishes with RESULT_OK and the chosen Car under the "selected" extra.
 */
package com.brabeno.app.activity.CollegeBus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class SelectCarForSendCar extends NormalActivity implements XSwipeMenuListView.IXListViewListener{
    @Bind(R.id.btn_search)
    TextView btnSearch;
    @Bind(R.id.et_search_car_num)
    EditText etSearchCarNum;
    @Bind(R.id.btn_search_clear)
    TextView btnSearchClear;
    @Bind(R.id.btn_do_search)
    TextView btnDoSearch;
    @Bind(R.id.search_lay)
    LinearLayout searchLay;
    private XSwipeMenuListView listView;
    private CarInfoListAdapter adapter;
    /**
     * The adapter reads this same list object, so getData must clear and refill it rather than
     * assign a new list.
     */
    private List<Car> carInfoList = new ArrayList<>();

    /**
     * Filled from the launching intent in onCreate and sent unchanged as query parameters.
     */
    private String date = "";
    private String startTime = "";
    private String costMin = "";

    public SelectCarForSendCar() {

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_car_for_send_car_list);

        date = getIntent().getStringExtra("date");
        startTime = getIntent().getStringExtra("startTime");
        costMin = getIntent().getStringExtra("costMin");

        // Any missing extra ends the screen before the views are bound.
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(date) || TextUtils.isEmpty(costMin)){
            showCustomToast("参数传递错误");
            finish();
        } else {
            initViews();
        }
    }

    @Override
    protected void onResume() {
        // Reloads the list each time the screen returns to the foreground, including the first
        // show after onCreate.
        super.onResume();
        getData();
    }

    private void initViews() {
        // Binding happens here rather than directly in onCreate, so the annotated fields are set
        // only when the extras were valid.
        ButterKnife.bind(this);
        listView = (XSwipeMenuListView) findViewById(com.brabeno.app.sxsfdx.R.id.listView);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadNotShow();
        listView.setXListViewListener(this);
        adapter = new CarInfoListAdapter(context, carInfoList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Car item = (Car) parent.getItemAtPosition(position);
                Intent intent = new Intent();
                // The Car goes back in the result intent, so putExtra needs it to be Serializable
                // or Parcelable.
                intent.putExtra("selected", item);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void getData() {
        // With no connection, only a toast is shown and the current list stays as it is.
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("collegeId",CollegeBusIndexActivity.collegeId);
            params.addQueryStringParameter("date", date);
            params.addQueryStringParameter("startTime", startTime);
            params.addQueryStringParameter("costMin",costMin);
            // The search text is trimmed and sent only when non-empty, so a blank field sends no
            // search filter.
            if (!TextUtils.isEmpty(etSearchCarNum.getText().toString().trim())) {
                params.addQueryStringParameter("searchContent", etSearchCarNum.getText().toString().trim());
            }
            http.send(HttpRequest.HttpMethod.GET, "http://app-server.example:8080/api/app/schoolcar/getCarList", params, new RequestCallBack<Object>() {

                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String result = responseInfo.result.toString();
                    try {
                        JSONObject object = new JSONObject(result);
                        // Only code 200 counts as success. Any other code shows the code and the
                        // server's message and leaves the list unchanged.
                        if (object.optInt("code") == 200) {
                            JSONArray obj = object.getJSONArray("body");
                            // The body array is parsed into Car objects. A null or empty result
                            // still clears the list, so the screen then shows no cars.
                            List<Car> list = JSONBuilder.getBuilder().jsonToObjects(obj.toString(), Car.class);
                            stopProcess();
                            carInfoList.clear();
                            if (list != null && list.size() > 0) {
                                carInfoList.addAll(list);
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            stopProcess();
                            showCustomToast(object.optInt("code") + " " + object.optString("message"));
                        }
                    } catch (JSONException e) {
                        // A malformed response only hides the progress indicator; the old list
                        // stays on screen.
                        stopProcess();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // A network failure keeps the previous list and asks the user to retry.
                    stopProcess();
                    showCustomToast("获取数据失败,稍后请重试");
                }
            });
        } else {
            showCustomToast("网络未连接");
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        if (NetworkState.hasInternet(this)) {
            // Stamps the refresh header with the current month, day and time.
            listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            getData();
        } else {
            showCustomToast("当前无可用网络");
        }
        // Called right after the request starts, so the refresh header closes without waiting for
        // the response. The progress indicator from getData covers the wait.
        listView.stopRefresh();
    }

    /**
     * 上拉加载：不分页，直接结束加载状态
     */
    @Override
    public void onLoadMore() {
        listView.stopLoadMore();
    }

    @OnClick({R.id.btn_search, R.id.btn_search_clear, R.id.btn_do_search})
    public void onViewClicked(View view) {
        // btn_search shows or hides the search panel. Clear empties the field without reloading,
        // and do-search reloads using the current field text.
        switch (view.getId()) {
            case R.id.btn_search:
                if (searchLay.getVisibility() == View.GONE) {
                    searchLay.setVisibility(View.VISIBLE);
                } else {
                    searchLay.setVisibility(View.GONE);
                }
                break;
            case R.id.btn_search_clear:
                etSearchCarNum.setText("");
                break;
            case R.id.btn_do_search:
                getData();
                break;
        }
    }

    /**
     * Renders each Car as a row with a photo and details. It reads the list it was given directly,
     * so changes made to carInfoList appear after notifyDataSetChanged.
     */
    class CarInfoListAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        private Context context;
        private List<Car> list;

        public CarInfoListAdapter(Context context, List<Car> list) {
            this.inflater = LayoutInflater.from(context);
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

            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new holder is made on every call, but it is replaced by the tagged holder when a
            // row is recycled.
            ViewHolder holder = new ViewHolder();
            if (null == convertView) {
                convertView = inflater.inflate(R.layout.bus_info_list_item, parent, false);
                holder.portrait = (ImageView) convertView.findViewById(R.id.bus_pic);

                holder.plate = (TextView) convertView.findViewById(R.id.bus_plate);
                holder.model = (TextView) convertView.findViewById(R.id.bus_model);
                holder.tank = (TextView) convertView.findViewById(R.id.bus_tank);
                holder.driver = (TextView) convertView.findViewById(R.id.bus_driver);
                holder.brand = (TextView) convertView.findViewById(R.id.bus_brand);
                holder.seatCnt = (TextView) convertView.findViewById(R.id.bus_seat);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            Car car = list.get(position);

            String url = "";
            // Uses the small version of the first image. Any exception while reaching it leaves
            // url empty.
            if (car.getImage() != null && car.getImage().length > 0) {
                try {
                    url = car.getImage()[0].getSmall().getUrl();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Without a URL the default picture is set explicitly, so a recycled row does not keep
            // the previous car's photo.
            if (!TextUtils.isEmpty(url)) {
                ImageLoader.getInstance().displayImage(url, holder.portrait, App.getImageLoaderDisplayOpition());
            } else {
                holder.portrait.setImageResource(R.drawable.default_pic);
            }

            holder.plate.setText(car.getCarNum());
            holder.model.setText("类  别: " + car.getCarCategory());
            holder.tank.setText("油  箱: " + car.getEmission() + "L");
            holder.driver.setText("驾驶员: " + car.getDriverName());
            holder.brand.setText("品  牌: " + car.getBrand());
            holder.seatCnt.setText("座  位: " + car.getSeatNum());

            return convertView;
        }

        /**
         * Holds the row's child views so a recycled row skips findViewById.
         */
        class ViewHolder {
            public ImageView portrait;
            public TextView plate;
            public TextView brand;
            public TextView seatCnt;
            public TextView model;
            public TextView driver;
            public TextView tank;
        }
    }

}
