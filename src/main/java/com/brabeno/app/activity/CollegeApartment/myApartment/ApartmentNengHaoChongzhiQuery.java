/*
 * Shows the charge history of one water or electricity meter, fetched from a server, and opens a
 * detail screen for a tapped record. onCreate checks the "type" and "devNum" extras and finishes
 * early when they are unusable; otherwise initViews binds views, wires listeners and the adapter,
 * and getData sends the first request. getData sends a GET with the user, college and device ids
 * plus an optional date range, and on code 200 refills chargeRecordList, the same list instance
 * the adapter reads, then notifies the adapter. Pull-to-refresh, the search text and the search
 * layout all call getData again, reading the current date texts each time.
 */
package com.brabeno.app.activity.CollegeApartment.myApartment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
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
import com.brabeno.app.activity.CollegeApartment.apartmentBean.ChargeRecord;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.ChargeRecordList;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.ChargeRecordRoom;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.EnergyChargeDetailActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 宿舍的用能管理
 */

public class ApartmentNengHaoChongzhiQuery extends NormalActivity {
    @Bind(com.brabeno.app.sxsfdx.R.id.left_button)
    ImageButton leftButton;


    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;


    @Bind(com.brabeno.app.sxsfdx.R.id.tv_title2)
    TextView tvTitle2;

    @Bind(R.id.apartment_nenghao_chongzhi_query_start_time)
    TextView apartmentNenghaoChongzhiQueryStartTime;//起始时间
    @Bind(R.id.apartment_nenghao_chongzhi_query_end_time)
    TextView apartmentNenghaoChongzhiQueryEndTime;//结束时间
    @Bind(R.id.apartment_nenghao_chongzhi_query_search)
    TextView apartmentNenghaoChongzhiQuerySearch;//查询
    @Bind(R.id.apartment_nenghao_chongzhi_query_search_layout)
    LinearLayout apartmentNenghaoChongzhiQuerySearchLayout;//查询
    @Bind(R.id.apartment_nenghao_chongzhi_query_list)
    XSwipeMenuListView listView;

    /**
     * The adapter holds this exact reference, so getData must change it in place with clear and
     * addAll; assigning a new list here would leave the screen showing the old rows.
     */
    private List<ChargeRecord> chargeRecordList = new ArrayList<ChargeRecord>();
    private ChargeRecListAdapter adapter;
    private String roomName;
    /**
     * Besides choosing the title, this value is remapped before it is passed to the detail screen.
     */
    private int type = -1;//-1：参数错误，0：水，1：电
    /**
     * Sent as the deviceNum query parameter and copied into every record opened from the list.
     */
    private String deviceNum = "";

    /**
     * The checks run before any view binding, so an early finish skips initViews and getData. Only
     * types 0 and 1 are checked for an empty device number; any other value except -1 goes
     * straight on to initViews.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.apartment_nenghao_chongzhi_query_layout);
        // A missing extra yields -1, which the first branch rejects.
        type = getIntent().getIntExtra("type",-1);
        deviceNum = getIntent().getStringExtra("devNum");
        if (type == -1) {
            showCustomToast("参数传递错误");
            finish();
        } else if (type == 0 && TextUtils.isEmpty(deviceNum)) {
            showCustomToast("水表号不存在");
            finish();
        } else if (type == 1 && TextUtils.isEmpty(deviceNum)) {
            showCustomToast("电表号不存在");
            finish();
        } else {
            initViews();
            getData();
        }
    }

    /**
     * ButterKnife.bind must come first because every later line uses the bound fields. The
     * activity itself is the click listener for all four query widgets, and onClick tells them
     * apart by identity.
     */
    private void initViews() {
        ButterKnife.bind(this);
        initTitle();
        apartmentNenghaoChongzhiQueryStartTime.setOnClickListener(this);
        apartmentNenghaoChongzhiQueryEndTime.setOnClickListener(this);
        apartmentNenghaoChongzhiQuerySearch.setOnClickListener(this);
        apartmentNenghaoChongzhiQuerySearchLayout.setOnClickListener(this);
        // Pull-down refresh is enabled while the load-more footer is hidden, because one response
        // carries all records; onLoadMore only stops the footer.
        listView.setPullRefreshEnable(true);
        listView.setPullLoadNotShow();
        listView.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // The refresh header is closed before the request starts, so the progress
                // indicator from showProcess is the only sign that loading is under way.
                listView.stopRefresh();
                getData();
            }

            @Override
            public void onLoadMore() {
                listView.stopLoadMore();
            }
        });
        adapter = new ChargeRecListAdapter(context, chargeRecordList);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ChargeRecord chargeRecord = (ChargeRecord) parent.getItemAtPosition(position);
                // The record carries no name or room number, so those are sent blank; a null phone
                // or charge time becomes "" in the same way.
                ChargeRecordRoom cr = new ChargeRecordRoom();
                cr.setName("");
                cr.setPhone(chargeRecord.getPhone() == null ? "" : chargeRecord.getPhone());
                cr.setRoomNum("");
                cr.setDevNum(deviceNum);
                // Double.valueOf throws on a null or non-numeric chargeAmount, so such a record is
                // not opened.
                try {
                    cr.setChargeMoney(Double.valueOf(chargeRecord.getChargeAmount()));
                } catch (NumberFormatException e) {
                    showCustomToast("充值金额数据错误");
                    return;
                } catch (NullPointerException e) {
                    showCustomToast("充值金额数据错误");
                    return;
                }
                cr.setChargeTime(chargeRecord.getChargeTime() == null ? "" : chargeRecord.getChargeTime());
                Intent intent = new Intent(context, EnergyChargeDetailActivity.class);
                intent.putExtra("cr",cr);
                // The detail screen uses different codes: water (0) is sent as 1 and electricity
                // (1) as 2.
                intent.putExtra("type", type == 0 ? 1 : 2);
                startActivity(intent);
            }
        });


    }


    /**
     * When there is no connection only a toast is shown and the list keeps its current rows. A
     * start or end time is added only when its text is non-empty, so with no dates picked the
     * server receives just the user, college and device ids.
     */
    private void getData() {
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
            params.addQueryStringParameter("deviceNum", deviceNum);
            if (!TextUtils.isEmpty(apartmentNenghaoChongzhiQueryStartTime.getText().toString())) {
                params.addQueryStringParameter("startTime", apartmentNenghaoChongzhiQueryStartTime.getText().toString());
            }
            if (!TextUtils.isEmpty(apartmentNenghaoChongzhiQueryEndTime.getText().toString())) {
                params.addQueryStringParameter("endTime", apartmentNenghaoChongzhiQueryEndTime.getText().toString());
            }
            http.send(HttpRequest.HttpMethod.GET, "http://api.campus.example:8080/api/app/energy/devInfo/getChargeRecord", params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String result = responseInfo.result.toString();
                    try {
                        JSONObject object = new JSONObject(result);
                        // Only code 200 touches the list. The list is cleared before it is
                        // refilled, so a null body object or an empty record list leaves the
                        // screen empty; for example, a date range with no charges clears any
                        // earlier rows.
                        if (object.optInt("code") == 200) {
                            JSONObject body = object.getJSONObject("body");
                            ChargeRecordList crl = JSONBuilder.getBuilder().jsonToObject(body.toString(), ChargeRecordList.class);
                            chargeRecordList.clear();
                            if (crl != null) {
                                List<ChargeRecord> list = crl.getChargeRecords();
                                if (list != null && list.size() > 0) {
                                    chargeRecordList.addAll(list);
                                }

                            }
                            adapter.notifyDataSetChanged();
                            stopProcess();
                        } else {
                            stopProcess();
                            // Any other code shows the code and the server message, and the
                            // previous rows stay on screen.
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
                    showCustomToast("获取数据失败,稍后请重试");
                }
            });
        } else {
            showCustomToast("网络未连接");
        }
    }


    /**
     * The subtitle shows the room name passed in the "fangjianhao" extra. Any type other than 0
     * gets the electricity title.
     */
    private void initTitle() {
        roomName = getIntent().getStringExtra("fangjianhao");
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        tvTitle2.setVisibility(View.VISIBLE);

        titleTxt.setTextColor(Color.WHITE);
        if (type == 0) {
            titleTxt.setText("充值记录(水)");
        } else {
            titleTxt.setText("充值记录(电)");
        }

        tvTitle2.setText(roomName);
        tvTitle2.setTextColor(Color.WHITE);
        leftButton.setOnClickListener(this);
    }

    /**
     * Tapping a date field hands that TextView to showDateSelecterBeforeNow, and getData later
     * reads whatever text it holds as the range bound. Choosing a date does not start a query by
     * itself; the user must tap search.
     */
    @Override
    public void onClick(View v) {
        if (v == leftButton) {
            finish();
        } else if (v == apartmentNenghaoChongzhiQueryStartTime) {
            showDateSelecterBeforeNow(apartmentNenghaoChongzhiQueryStartTime);
        } else if (v == apartmentNenghaoChongzhiQueryEndTime) {
            showDateSelecterBeforeNow(apartmentNenghaoChongzhiQueryEndTime);
        } else if (v == apartmentNenghaoChongzhiQuerySearch ||
                v == apartmentNenghaoChongzhiQuerySearchLayout) {
            getData();
        }
    }


    /**
     * Reads the list passed in by reference, so getCount and getView see changes made by getData
     * as soon as notifyDataSetChanged is called.
     */
    class ChargeRecListAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;

        private List<ChargeRecord> list;
        private Context context;

        public ChargeRecListAdapter(Context context, List<ChargeRecord> list) {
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
            // Every row reports id 0; the click handler works from the position, not the id.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new holder is allocated on every call but is filled only when a row is inflated; a
            // recycled row replaces it with the holder stored in its tag.
            ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                convertView = inflater.inflate(
                        R.layout.charge_record_list_item, parent, false);

                holder.itemTimeCnt = (TextView) convertView.findViewById(R.id.item_times_cnt);
                holder.item_user_account = (TextView) convertView.findViewById(R.id.item_user_account);
                holder.itemChargeTime = (TextView) convertView.findViewById(R.id.item_charge_time);
                holder.itemChargeFee = (TextView) convertView.findViewById(R.id.item_charge_fee);
                holder.itemAccount = (TextView) convertView.findViewById(R.id.item_account);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ChargeRecord cr = list.get(position);
            // Row numbers are rebuilt on every bind from the position, so the first row shows "1"
            // and numbering stays correct after a refresh.
            holder.itemTimeCnt.setText(position + 1 + "");
            holder.item_user_account.setText(cr.getPhone());
            holder.itemChargeTime.setText(cr.getChargeTime());
            holder.itemChargeFee.setText(cr.getChargeAmount());
            // The account column has no source in the record and always shows "--".
            holder.itemAccount.setText("--");
            return convertView;
        }

        /**
         * Caches the five TextViews of one row so a recycled row skips the findViewById lookups.
         */
        class ViewHolder {

            public TextView itemTimeCnt;
            public TextView item_user_account;
            public TextView itemChargeTime;
            public TextView itemChargeFee;
            public TextView itemAccount;

        }
    }
}
