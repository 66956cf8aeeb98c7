/*
 * Shows the floors of one apartment building. The building id and name arrive as intent extras,
 * and the rows come from one GET request; tapping a row opens that floor's detail screen. onCreate
 * installs an adapter over floorList before the request starts. The callback then refills that
 * same list in place and notifies the adapter, so the list object is shared and must not be
 * replaced. Each failure branch in the callback hides the progress indicator and shows the same
 * toast: network error, non-200 code, missing body, null bean or unparsable JSON.
 */
package com.brabeno.app.activity.CollegeApartment.graduateRetreat;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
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
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseManagePremiseDetialBean;
import com.brabeno.app.activity.CollegeApartment.houseThing.HouseThingFloorActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.UIUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公寓楼楼层列表页面
 */
public class GraduatePremisesFloorActivity extends NormalActivity{

    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(com.brabeno.app.R.id.title_name)
    TextView titleName;
    @Bind(R.id.listView)
    ListView listView;
    /**
     * Parsed building detail. It stays null until a successful response, and row clicks read the
     * premises from it.
     */
    private HouseManagePremiseDetialBean bean;
    private FloorListAdapter adapter;
    /**
     * Replaced by the intent extras in onCreate; getStringExtra gives null when an extra is
     * absent.
     */
    private String premisesId = "";
    private String premisesName = "";
    /**
     * Backing list handed to the adapter by reference; it is only cleared and refilled, never
     * reassigned.
     */
    private List<HouseManagePremiseDetialBean.FloorRatesBean> floorList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.brabeno.app.R.layout.activity_graduate_premises_floor);
        premisesId = getIntent().getStringExtra("premisesId");
        premisesName = getIntent().getStringExtra("premisesName");
        // TextUtils.isEmpty covers both null and empty ids. Without an id there is nothing to
        // request, so the screen reports a parameter error and closes.
        if (!TextUtils.isEmpty(premisesId)){
            initViews();
            getPremiseDetial();
        }else{
            showCustomToast("参数传递错误");
            finish();
        }
    }

    private void initViews(){
        // Binding must come first; before it, titleName and listView are still null.
        ButterKnife.bind(this);
        if (!TextUtils.isEmpty(premisesName)){
            titleName.setText(premisesName);
        }
        adapter = new FloorListAdapter(floorList);
        listView.setAdapter(adapter);
    }

    /**
     * 获取公寓楼详情，获取旗下楼层信息
     */
    private void getPremiseDetial() {
        showProcess();
        String mySendNoteUrl = "http://campus-api.example:8080/api/app/houseManage/getApartmentPremisesDetail";

        // Identifies the user, session, college and building. The user and token come from static
        // app state, which must be non-null when this runs.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("premisesId", premisesId);

        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    JSONObject object = new JSONObject(result);
                    // The has check guards against a missing code, and only code 200 counts as
                    // success.
                    if (object.has("code") && (object.optInt("code") == 200)){
                        if (object.has("body")){
                            JSONObject body = object.getJSONObject("body");
                            // The body is turned back into text and mapped onto the bean by the
                            // app's JSON helper.
                            bean = JSONBuilder.getBuilder().jsonToObject(body.toString(),HouseManagePremiseDetialBean.class);
                            if (bean != null){
                                // Each branch stops the progress indicator on its own, so any new
                                // branch must call stopProcess too.
                                stopProcess();

                                List<HouseManagePremiseDetialBean.FloorRatesBean> list = bean.getFloorRates();
                                // Clearing first means a repeated load replaces rows instead of
                                // appending; a null or empty floor list leaves the screen empty.
                                floorList.clear();
                                if (list != null && list.size() > 0){
                                    floorList.addAll(list);
                                }
                                // The list was changed in place, so the adapter must be told
                                // explicitly to redraw.
                                adapter.notifyDataSetChanged();
                            }else{
                                stopProcess();
                                showCustomToast("获取数据失败");
                            }
                        }else{
                            stopProcess();
                            showCustomToast("获取数据失败");
                        }
                    }else{
                        stopProcess();
                        showCustomToast("获取数据失败");
                    }
                } catch (JSONException e) {
                    stopProcess();
                    showCustomToast("获取数据失败");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Network or HTTP failure ends the same way as a bad response: progress hidden,
                // and a failure toast shown.
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }

    @OnClick(R.id.left_button)
    public void onViewClicked(View view) {
        // The back button is the only view wired to this handler, and it closes the screen.
        switch (view.getId()) {
            case R.id.left_button:
                finish();
                break;
        }
    }

    /**
     * Adapter over the activity's floorList, held by reference rather than copied, so its count
     * and items follow whatever the callback puts there.
     */
    class FloorListAdapter extends BaseAdapter{
        private List<HouseManagePremiseDetialBean.FloorRatesBean> floorRates;

        public FloorListAdapter(List<HouseManagePremiseDetialBean.FloorRatesBean> floorRates) {
            this.floorRates = floorRates;
        }

        @Override
        public int getCount() {
            return floorRates.size();
        }

        @Override
        public HouseManagePremiseDetialBean.FloorRatesBean getItem(int position) {
            return floorRates.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so an id names a slot, not a particular floor.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a view is inflated and given a holder only when none is offered,
            // and later calls reuse the holder stored in the tag.
            if (convertView == null){
                convertView = getLayoutInflater().inflate(com.brabeno.app.R.layout.graduate_premises_child_item, parent, false);
                convertView.setTag(new FloorViewHolder(convertView));
            }
            FloorViewHolder holder = (FloorViewHolder) convertView.getTag();
            // The row's index column is hidden on every row.
            holder.index.setVisibility(View.GONE);
            final HouseManagePremiseDetialBean.FloorRatesBean item = getItem(position);
            if (item != null) {
                // For example, a floor numbered 3 with 12 rooms and 48 beds shows "3F", "12" and
                // "48".
                holder.floorNum.setText(item.getFloorNum() + "F");
                holder.floorRoomNum.setText(""+item.getRoomCount());
                holder.floorRoomAllBed.setText("" + item.getBedCount());
                // A nonzero ready-to-graduate count is drawn as a blue underlined link that opens
                // ReadyGraduateListActivity with this floor's id; zero shows a plain 0.
                if (item.getGraduate() != 0) {
                    holder.readyGraduateCnt.setText(Html.fromHtml("<font color=#5599e5 ><u>" + item.getGraduate() + "</u></font>"));
                    holder.readyGraduateCnt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, ReadyGraduateListActivity.class);
                            intent.putExtra("floorId", item.getId());
                            startActivity(intent);
                        }
                    });
                } else {
                    holder.readyGraduateCnt.setText("0");
                    // The listener is removed because a recycled row may still carry one from a
                    // floor with a nonzero count.
                    holder.readyGraduateCnt.setOnClickListener(null);
                }
            }

                // Set again on every call, so the captured item matches the row's current position
                // even when the view has been recycled.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps for which UIUtil.isFastDoubleClick returns true are ignored.
                        if (!UIUtil.isFastDoubleClick()) {
                            // Collects the ids of all non-null floors in list order, so the next
                            // screen receives every sibling floor along with the tapped one.
                            ArrayList<String> floorIdLists = new ArrayList<>();
                            for (HouseManagePremiseDetialBean.FloorRatesBean floorRatesBean : floorRates) {
                                if (floorRatesBean != null) {
                                    floorIdLists.add(floorRatesBean.getId());
                                }
                            }
                            // bean is non-null here, because rows exist only after a successful
                            // parse has filled floorList; floorRates is that ArrayList, so the
                            // Serializable cast holds for the list itself.
                            startActivity(new Intent(context, HouseThingFloorActivity.class)
                                    .putExtra("floorIdLists", floorIdLists)
                                    .putExtra("floorRates",(Serializable)floorRates)
                                    .putExtra("premisesId", premisesId)
                                    .putExtra("FloorRatesBean", item)
                                    .putExtra("TAG", NormalActivity.TAG)
                                    .putExtra("premises", bean.getPremises())
                                    .putExtra("name", titleName.getText().toString()));
                        }
                    }
                });


            return convertView;
        }

        /**
         * Caches one row's views so that getView does not look them up again; its constructor
         * binds them once.
         */
        class FloorViewHolder {
            @Bind(com.brabeno.app.R.id.house_manage_item_child_id)
            TextView index;
            @Bind(com.brabeno.app.R.id.house_manage_item_child_name)
            TextView floorNum;
            @Bind(com.brabeno.app.R.id.house_manage_item_child_roomcount)
            TextView floorRoomNum;
            @Bind(com.brabeno.app.R.id.house_manage_item_child_bedcount)
            TextView floorRoomAllBed;
            @Bind(com.brabeno.app.R.id.house_manage_item_child_ready_graduate_count)
            TextView readyGraduateCnt;

            FloorViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
