/*
 * Shows a list of floors for one building passed in by intent, with room, bed and occupancy
 * figures fetched from a server. Users can delete a floor or open its detail screen. onCreate
 * reads the intent extras, binds views, wires the adapter to floorAuthList, and starts the GET
 * only when all three extras are usable. The request callback refills that shared list and
 * notifies the adapter. A long press asks for confirmation and posts a delete that removes the
 * item from the same list on success, while a tap starts the next screen for a result.
 */
package com.brabeno.app.activity.CollegeApartment.roomSourceAuth;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import com.brabeno.app.activity.CollegeApartment.apartmentBean.FloorAuth;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.PremisesAuth;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HasAuthRoomFloorActivity extends NormalActivity {

    @Bind(R.id.close_button)
    ImageButton closeButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.titleTxt_bottom)
    TextView titleTxtBottom;
    @Bind(R.id.txt_title_layout)
    LinearLayout txtTitleLayout;
    @Bind(R.id.house_manage_title_layout)
    RelativeLayout houseManageTitleLayout;
    @Bind(R.id.house_manage_listview)
    ListView houseManageListview;
    private PremisesAuth premisesAuth;
    /**
     * -1 marks a missing extra; onCreate skips the fetch unless the value is zero or greater.
     */
    private int sex = -1;
    private String orgId;
    /**
     * The one list the adapter reads; it is cleared and refilled in place rather than replaced, so
     * the adapter keeps seeing the changes.
     */
    private List<FloorAuth> floorAuthList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.has_auth_room_floor_layout);
        // Binding must come before initViews, which uses the bound views.
        ButterKnife.bind(this);
        sex = getIntent().getIntExtra("sex", -1);
        premisesAuth = (PremisesAuth) getIntent().getSerializableExtra("item");
        orgId = getIntent().getStringExtra("orgId");
        initViews();
        // Without all three values no request is sent and the list stays empty.
        if (sex > -1 && premisesAuth != null && !TextUtils.isEmpty(orgId)) {
            getHouseManageData(sex, premisesAuth.getId(), orgId);
        }
    }

    /**
     * Shows the progress indicator, then sends every value as a GET query parameter, with user,
     * college and token taken from AppConstants. stopProcess runs on each callback path, including
     * the JSON-error catch.
     */
    private void getHouseManageData(int sex, String premisesId, String orgId) {
        showProcess();
        String mySendNoteUrl = "http://api.example:8080/api/app/housingAuthority/getAlreadyAuthorityFloorByPremisesId";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        // Sent as a decimal string, e.g. 0 becomes "0".
        params.addQueryStringParameter("sex", sex+"");
        params.addQueryStringParameter("orgId",orgId);
        params.addQueryStringParameter("premisesId",premisesId);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                stopProcess();
                try {
                    String result = responseInfo.result.toString();
                    Logs.log("获取工作安排回复列表all**************************" + result);
                    JSONObject object = new JSONObject(result);
                    // A missing code or one other than 200 leaves the list untouched and shows no
                    // message.
                    if (object.has("code") && object.optInt("code") == 200) {
                        if (object.has("body")) {
                            floorAuthList.clear();
                            // getJSONArray throws JSONException if body is not an array, which
                            // lands in the catch below.
                            JSONArray body = object.getJSONArray("body");
                            List<FloorAuth> floorAuths = JSONBuilder.getBuilder().jsonToObjects(body.toString(), FloorAuth.class);
                            if (floorAuths != null && floorAuths.size() > 0) {
                                floorAuthList.clear();
                                floorAuthList.addAll(floorAuths);
                                adapter.notifyDataSetChanged();
                            }else{
                                // An empty or null result only shows a toast; the adapter is not
                                // notified.
                                showCustomToast("没有更多数据了");
                            }
                        }else{
                            showCustomToast("没有更多数据了");
                        }
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }

    /**
     * Sets the title from the building name when it is non-empty, hides the bottom subtitle, and
     * routes the close button to onClick. The adapter must be created here, before any response
     * arrives, because both callbacks call notifyDataSetChanged on it.
     */
    private void initViews() {
        if (premisesAuth != null && !TextUtils.isEmpty(premisesAuth.getName())) {
            titleTxt.setText(premisesAuth.getName());
        }
        titleTxtBottom.setVisibility(View.GONE);
        closeButton.setOnClickListener(this);
        adapter = new MyAdapter(floorAuthList);
        houseManageListview.setAdapter(adapter);
    }

    /**
     * Only the close button is handled; it ends the activity.
     */
    @Override
    public void onClick(View v) {
        if (v == closeButton) {
            finish();
        }
    }

    /**
     * Assigned in initViews and null before that.
     */
    private MyAdapter adapter;

    /**
     * Keeps a reference to the list it is given, not a copy, so changes to floorAuthList appear
     * after notifyDataSetChanged.
     */
    class MyAdapter extends BaseAdapter {
        private List<FloorAuth> floorRates;

        public MyAdapter(List<FloorAuth> rates) {
            floorRates = rates;
        }

        @Override
        public int getCount() {
            return floorRates.size();
        }

        @Override
        public FloorAuth getItem(int position) {
            return floorRates.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Recycles rows: a new row is inflated only when none is passed in, and its ViewHolder
            // is stored as the tag so later calls skip the view lookups.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.has_auth_premises_floor_room_item, parent, false);
                convertView.setTag(new ViewHolder(convertView));
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            final FloorAuth item = getItem(position);
            // Adds an "F" suffix to the floor number, e.g. 3 is shown as "3F".
            holder.floorNum.setText(item.getFloorNum() + "F");
            if (item != null) {
                holder.floorAllRooms.setText(item.getRoomAllCount() + "");
                holder.floorAllBeds.setText(item.getBedAllCount() + "");
                holder.floorUnuseBeds.setText(item.getNotUseBedCount() + "");
                // The rate is personCount*100/bedAllCount rounded half-up to two decimals. For
                // example, 7 persons over 9 beds gives 700/9 = 77.777…, shown as "77.78%". With
                // zero beds the division is skipped and "0.0%" is shown.
                if (item.getBedAllCount() != 0) {
                    BigDecimal bd = new BigDecimal((double) (item.getPersonCount() * 100) / (double) item.getBedAllCount());
                    holder.floorRates.setText(bd.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "%");
                } else {
                    holder.floorRates.setText("0.0%");
                }

                // Confirming the dialog calls deleteFloor with this row's item. Returning true
                // consumes the long press, so the row's click listener does not also fire.
                convertView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        SimpleSureDialog(HasAuthRoomFloorActivity.this, "是否删除", "确认删除吗？", new OnDialogClick() {
                            @Override
                            public void onClick(String msg) {
                                deleteFloor(item);
                            }
                        });

                        return true;
                    }
                });
            }
            // The listener is set again on each bind, so the captured position and item always
            // match the row currently shown. It starts the next floor screen with request code
            // 1001, passing the org id, row position, the building's floor position, sex and the
            // row's FloorAuth.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivityForResult(new Intent(HasAuthRoomFloorActivity.this, HasAuthRoomFloorNextActivity.class).putExtra("orgId", orgId).putExtra("position", position).putExtra("floorPosition", premisesAuth.getFloorPosition())
                            .putExtra("sex", sex).putExtra("FloorRatesBean", item), 1001);
                }
            });
            return convertView;
        }

        /**
         * Holds the row's five text views, bound once when the row is inflated.
         */
        class ViewHolder {
            @Bind(R.id.floor_num)
            TextView floorNum;
            @Bind(R.id.floor_all_rooms)
            TextView floorAllRooms;
            @Bind(R.id.floor_all_beds)
            TextView floorAllBeds;
            @Bind(R.id.floor_unuse_beds)
            TextView floorUnuseBeds;
            @Bind(R.id.floor_rates)
            TextView floorRates;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Posts the floor id together with user, token, college, sex and org. List.remove(Object)
     * drops the first element equal to item from the shared list, and the adapter is then
     * refreshed.
     */
    private void deleteFloor(final FloorAuth item) {
        showProcess();
        String mySendNoteUrl = "http://api.example:8080/api/app/housingAuthority/removeBedAuthorityByFloorId";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("sex", sex + "");
        params.addQueryStringParameter("orgId", orgId);
        params.addQueryStringParameter("floorId", item.getId());
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.POST, mySendNoteUrl, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    JSONObject object = new JSONObject(result);
                    if (object != null && object.has("code") && object.optInt("code") == 200) {
                        showCustomToast("删除成功");
                        floorAuthList.remove(item);
                        adapter.notifyDataSetChanged();
                    } else if (object != null && object.has("code") && object.has("message")) {
                        showCustomToast(object.optInt("code") + " : " + object.optString("message"));
                    } else {
                        showCustomToast("发送失败，稍后请重试");
                    }
                    // Progress stops after the toast on every path that parses the response.
                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            // On network or HTTP failure, the list is left unchanged and only the progress and a
            // failure toast are handled.
            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("删除失败");
            }
        });
    }
}
