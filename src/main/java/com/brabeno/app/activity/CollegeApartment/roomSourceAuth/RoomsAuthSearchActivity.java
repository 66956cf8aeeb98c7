/*
 * Shows the results of a room search. A room number and a member name arrive as intent extras, a
 * GET request asks the server for matching rooms, and the returned list fills a ListView whose
 * rows open a detail screen. onCreate binds the views, builds the adapter and then starts the
 * request. The response callback writes into searchBeanList, which is the one list the adapter
 * reads from. A progress indicator is shown before the request and stopped on every callback path.
 */
package com.brabeno.app.activity.CollegeApartment.roomSourceAuth;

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

public class RoomsAuthSearchActivity extends NormalActivity {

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

    /**
     * Search inputs, read from the intent extras "number" and "name"; either may be null.
     */
    private String roomNo;
    private String menberName;
    /**
     * Backing data for MyAdapter. It is refilled in place on success and never reassigned, so the
     * adapter always reads this same list object.
     */
    private List<HouseManageSearchBean> searchBeanList = new ArrayList<>();
    private MyAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_manage_search_layout);
        ButterKnife.bind(this);
        // Only the room number is sent to the server; the member name only changes the condition
        // text shown above the list.
        roomNo = getIntent().getStringExtra("number");
        menberName = getIntent().getStringExtra("name");
        // The condition line names the room, the member, or both, depending on which extras are
        // non-empty; when both are empty the message view keeps its layout text.
        if (TextUtils.isEmpty(menberName)) {
            if (!TextUtils.isEmpty(roomNo)) {
                houseManageSearchShowMsg.setText("条件:房间号" + roomNo);
            }
        } else {
            if (!TextUtils.isEmpty(roomNo)) {
                houseManageSearchShowMsg.setText("条件:房间号" + roomNo + "人员" + menberName);
            } else {
                houseManageSearchShowMsg.setText("条件:人员" + menberName);
            }
        }
        // initView must run before the request so that adapter is already set when the response
        // calls notifyDataSetChanged.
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
        houseManageSearchLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        // The header row is a copy of the item layout showing its default texts. Headers are not
        // counted in adapter positions, so the first result still reaches getView as position 0.
        View view = LayoutInflater.from(this).inflate(R.layout.house_manage_search_lv_item4, null);
        houseManageSearchLv.addHeaderView(view);
    }


    private void startSearchMenber() {
        showProcess();
        String mySendNoteUrl = "http://social.host.example:8080/api/app/houseManage/getRoomListByRoomNum";
        RequestParams params = HttpTools.getRequestParams();
        // userId and tokenId come from the shared AppConstants state, which must already be filled
        // in before this screen opens.
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("roomNum", roomNo);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                stopProcess();
                try {
                    String result = responseInfo.result.toString();
                    Logs.log("获取工作安排回复列表all**************************" + result);
                    JSONObject object = new JSONObject(result);
                    // Only a response whose code is 200 changes anything. Any other code, or no
                    // code at all, leaves the list and the title as they were and shows no
                    // message.
                    if (object.has("code") && object.optInt("code") == 200) {
                        if (object.has("body")) {
                            JSONArray body = object.getJSONArray("body");
                            List<HouseManageSearchBean> data = JSONBuilder.getBuilder().jsonToObjects(body.toString(), HouseManageSearchBean.class);
                            // A null parse result keeps the previous rows, but the list is
                            // refreshed and the count recomputed either way. For example, three
                            // results show "(3)" beside the title, and zero results hide that
                            // text.
                            if (data != null) {
                                searchBeanList.clear();
                                searchBeanList.addAll(data);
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
                    // On malformed JSON, or when body is not an array, the list stays unchanged
                    // and only the stack trace is printed.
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

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The activity itself is the close button's listener, set in initView. The button is
        // matched by reference, and any other click gets only the base class handling.
        if (v == houseManageSearchCloseButton) {
            finish();
        }
    }

    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return searchBeanList.size() > 0 ? searchBeanList.size() : 0;
        }

        @Override
        public HouseManageSearchBean getItem(int position) {
            // Returns null only when the list is empty; otherwise position must lie within the
            // list.
            return searchBeanList.size() > 0 ? searchBeanList.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final HouseManageSearchBean item = getItem(position);
            // Rows are recycled. A new row inflates the item layout and stores its ViewHolder as
            // the tag, and later calls reuse that holder instead of looking the views up again.
            if (convertView == null) {
                convertView = LayoutInflater.from(RoomsAuthSearchActivity.this).inflate(R.layout.house_manage_search_lv_item4, parent, false);
                convertView.setTag(new ViewHolder(convertView));
            }

            ViewHolder holder = (ViewHolder) convertView.getTag();
            if (item != null) {
                // The serial number is one-based: position 0 evaluates as (0 + 1) + "" and shows
                // "1".
                holder.houseManageSearchItemXuhao.setText(position + 1 + "");
                if (!TextUtils.isEmpty(item.getRoomNum())) {
                    holder.houseManageSearchItemRoomno.setText(item.getRoomNum());
                }
                if (!TextUtils.isEmpty(item.getCollegeAreaName())) {
                    holder.houseManageSearchItemArea.setText(item.getCollegeAreaName());
                }
                if (!TextUtils.isEmpty(item.getPremisesName())) {
                    holder.houseManageSearchItemPremise.setText(item.getPremisesName());
                }
                // The listener captures this row's item, so a recycled row gets a fresh listener
                // each time it shows a different result.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent2 = new Intent(RoomsAuthSearchActivity.this, AuthSearchRoomDetial.class);
                        intent2.putExtra("roomId", item.getId());
                        // The bean itself goes into the intent as an extra, which requires
                        // HouseManageSearchBean to be Serializable or Parcelable.
                        intent2.putExtra("item", item);
                        intent2.putExtra("isSearch",true);
                        startActivity(intent2);
                    }
                });
            }

            return convertView;
        }

        class ViewHolder {
            @Bind(R.id.house_manage_search_item_xuhao)
            TextView houseManageSearchItemXuhao;
            @Bind(R.id.house_manage_search_item_area)
            TextView houseManageSearchItemArea;
            @Bind(R.id.house_manage_search_item_premise)
            TextView houseManageSearchItemPremise;
            @Bind(R.id.house_manage_search_item_roomno)
            TextView houseManageSearchItemRoomno;

            /**
             * The given row view is searched for the four ids here, so the holder is ready when
             * getView stores it as the tag.
             */
            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }


}
