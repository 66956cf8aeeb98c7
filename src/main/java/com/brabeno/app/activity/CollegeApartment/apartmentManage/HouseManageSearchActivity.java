/*
 * Shows the rooms that match a search. It reads a room number, a member name and an origin flag
 * from the launching intent, prints the search condition, and sends one GET request when the
 * screen is created. The response's body array is parsed into beans held in searchBeanList, which
 * MyAdapter draws below a header row, and the list size is shown beside the title. Tapping a row
 * opens a room detail screen for that bean's id. initView must run before the request so that the
 * adapter exists when the callback refreshes it.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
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
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseManageSearchBean;
import com.brabeno.app.activity.CollegeApartment.handDistributeRoom.HandNewHouseManageRoomDetialActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HouseManageSearchActivity extends NormalActivity {
    @Bind(R.id.house_manage_search_close_button)
    ImageButton houseManageSearchCloseButton;
    @Bind(R.id.house_manage_search_titleTxt)
    TextView houseManageSearchTitleTxt;
    @Bind(R.id.house_manage_search_titleTxt_right)
    TextView houseManageSearchTitleTxtRight;
    @Bind(R.id.house_manage_search_show_msg)
    TextView houseManageSearchShowMsg;
    @Bind(R.id.house_manage_search_lv)
    ListView houseManageSearchLv;
    private MyAdapter adapter;
    /**
     * Shared by the adapter, the click listener and the request callback, and only refilled as a
     * whole from a parsed response, so adapter position i always maps to index i.
     */
    private List<HouseManageSearchBean> searchBeanList = new ArrayList<>();
    private String roomNo;
    private String menberName;
    /**
     * Origin flag from the intent: "hand" sends item taps to the hand-distribution detail screen,
     * and any other value, or none, sends them to HouseManageRoomDetialActivity.
     */
    private String from = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_manage_search_layout);
        ButterKnife.bind(this);
        roomNo = getIntent().getStringExtra("number");
        menberName = getIntent().getStringExtra("name");
        from = getIntent().getStringExtra("from");
        // Chooses the condition text. For example, number "101" with an empty name shows the room
        // only, and both set shows room and member. A name alone shows the member only, and with
        // both empty nothing is written, so the label keeps its layout text.
        if (TextUtils.isEmpty(menberName)) {
            if (!TextUtils.isEmpty(roomNo)) {
                houseManageSearchShowMsg.setText("条件:房间号" + roomNo);
            }
        } else if (!TextUtils.isEmpty(roomNo)) {

            houseManageSearchShowMsg.setText("条件:房间号" + roomNo + "人员" + menberName);
        } else {

            houseManageSearchShowMsg.setText("条件:人员" + menberName);
        }
        initView();
        startSearchMenber();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        houseManageSearchCloseButton.setOnClickListener(this);
        adapter = new MyAdapter();
        houseManageSearchLv.setAdapter(adapter);
        // List header uses the same layout as the rows, so item positions are offset by one
        View headerView = LayoutInflater.from(this).inflate(R.layout.house_manage_search_lv_item4, null);
        houseManageSearchLv.addHeaderView(headerView);
        houseManageSearchLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header view and is ignored, so a tap at position 3 reads
                // searchBeanList index 2.
                if (position > 0) {
                    HouseManageSearchBean bean = searchBeanList.get(position - 1);
                    if (bean != null) {
                        // The extra may be absent, which leaves from null, so the isEmpty check
                        // comes first and keeps equals from being called on null.
                        if (!TextUtils.isEmpty(from) && from.equals("hand")) {
                            Intent intent = new Intent(HouseManageSearchActivity.this, HandNewHouseManageRoomDetialActivity.class);
                            intent.putExtra("roomId", bean.getId());
                            HouseManageSearchActivity.this.startActivity(intent);
                        } else {

                            Intent intent = new Intent(HouseManageSearchActivity.this, HouseManageRoomDetialActivity.class);
                            intent.putExtra("roomId", bean.getId());
                            // Only this branch adds the TAG extra next to roomId.
                            intent.putExtra("TAG", "TAG");
                            HouseManageSearchActivity.this.startActivity(intent);
                        }
                    }
                }
            }
        });
    }

    private void startSearchMenber() {
        // The progress indicator is dismissed in onSuccess and in onFailure, so every completed
        // request clears it.
        showProcess();
        String mySendNoteUrl = "http://social.example:8080/api/app/houseManage/getRoomListByRoomNum";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        // The room number is the only search key sent, while userId and tokenId come from the
        // global login state in AppConstants.
        params.addQueryStringParameter("roomNum", roomNo);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());

        HttpUtils http = HttpTools.getHttpUtils();

        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {

                        stopProcess();
                        try {
                            String json = responseInfo.result.toString();
                            Logs.log("获取工作安排回复列表all**************************" +
                                    json);
                            JSONObject jsonObj = new JSONObject(json);
                            // A missing code, or any code other than 200, skips all updates, so
                            // the previous rows and title count stay as they were.
                            if (jsonObj.has("code") && jsonObj.optInt("code") == 200) {
                                if (jsonObj.has("body")) {
                                    JSONArray array = jsonObj.getJSONArray("body");
                                    List<HouseManageSearchBean> list = JSONBuilder.getBuilder().jsonToObjects(array.toString(), HouseManageSearchBean.class);
                                    // A null parse result keeps the old entries, but the adapter
                                    // is still refreshed and the count recomputed. A non-null
                                    // empty list clears the rows and hides the count, and three
                                    // beans show "(3)" in the title.
                                    if (list != null) {
                                        searchBeanList.clear();
                                        searchBeanList.addAll(list);
                                    }
                                    adapter.notifyDataSetChanged();
                                    if (searchBeanList.size() > 0) {
                                        houseManageSearchTitleTxtRight.setVisibility(View.VISIBLE);
                                        houseManageSearchTitleTxtRight.setText("(" + searchBeanList.size() + ")");
                                    } else {
                                        houseManageSearchTitleTxtRight.setVisibility(View.GONE);
                                    }
                                } else {
                                    showCustomToast("没有更多数据了");
                                }

                            }
                        } catch (JSONException e) {
                            // Catches parse failures from the JSONObject constructor and from
                            // getJSONArray, and leaves the list and adapter unchanged.
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        showCustomToast("获取数据失败");
                    }

                });

    }

    @Override
    public void onClick(View v) {
        // The close button finishes the screen, and every click, this one included, is still
        // passed on to the superclass handler.
        if (v == houseManageSearchCloseButton) {
            finish();
        }
        super.onClick(v);
    }

    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Both branches of the ternary give the list size, so the count is the number of
            // beans, and the header row is not counted here.
            return searchBeanList.size() > 0 ? searchBeanList.size() : 0;
        }

        @Override
        public HouseManageSearchBean getItem(int position) {
            // An empty list yields null, and getView then returns the row without writing any
            // text.
            return searchBeanList.size() > 0 ? searchBeanList.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            HouseManageSearchBean bean = getItem(position);
            // Rows are recycled: a new row inflates the item layout and stores its ViewHolder as
            // the view tag, and a reused row gets its holder back from that tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(HouseManageSearchActivity.this).inflate(R.layout.house_manage_search_lv_item4, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (bean != null) {
                // The serial number is 1-based, so adapter position 0 shows "1". The area, premise
                // and room columns are each written only when the bean's value is non-empty.
                holder.houseManageSearchItemXuhao.setText((position + 1) + "");
                if (!TextUtils.isEmpty(bean.getRoomNum())) {
                    holder.houseManageSearchItemRoomno.setText(bean.getRoomNum());
                }
                if (!TextUtils.isEmpty(bean.getCollegeAreaName())) {
                    holder.houseManageSearchItemArea.setText(bean.getCollegeAreaName());
                }
                if (!TextUtils.isEmpty(bean.getPremisesName())) {
                    holder.houseManageSearchItemPremise.setText(bean.getPremisesName());
                }
            }
            return convertView;
        }

        /**
         * Holds one row's four column views, bound once from the row view when the holder is
         * created.
         */
        class ViewHolder {
            @Bind(R.id.house_manage_search_item_xuhao)
            TextView houseManageSearchItemXuhao;
            @Bind(R.id.house_manage_search_item_area)
            TextView houseManageSearchItemArea;
            @Bind(R.id.house_manage_search_item_premise)
            TextView houseManageSearchItemPremise;
            @Bind(R.id.house_manage_search_item_roomno)
            TextView houseManageSearchItemRoomno;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
