/*
 * Searches rooms by room number, lists the results and hands a chosen bed back to the caller.
 * onCreate reads the "number" extra, binds the views, sets up the listeners and runs a first
 * search. Later searches run when the user submits text in the search box. Each search sends a GET
 * request with the user id, room number and token id; a code-200 reply with a body replaces
 * searchBeanList, which MyAdapter reads directly, and updates the count label. Tapping a row opens
 * HandChangeRoomDetialActivity with request code 1101, and a 1102 result that carries a "bed" is
 * passed on as this activity's own 1102 result.
 */
package com.brabeno.app.activity.CollegeApartment.changeRoom;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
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
import com.brabeno.app.activity.CollegeApartment.apartmentBean.BedList;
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

/**
 * 功能描述：  条件查找床位
 */


public class HandChangeSearchActivity extends NormalActivity {
    /**
     * These fields are null until ButterKnife.bind runs in onCreate.
     */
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
    private String roomNo;
    /**
     * Shared with MyAdapter and the row click listener; it changes only in the search success
     * callback, which then calls notifyDataSetChanged.
     */
    private List<HouseManageSearchBean> searchBeanList = new ArrayList<>();
    @Bind(com.brabeno.app.sxsfdx.R.id.search_edit)
    EditText mSearchEdit;
    @Bind(R.id.search_layout)
    LinearLayout mSearchLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_manage_search_layout);
        // Binding must come after setContentView, because the views are looked up in the content
        // view.
        ButterKnife.bind(this);
        // If the extra is missing or empty, roomNo becomes "" so that the request parameter is
        // never null; the condition label is set only when a number was given.
        roomNo = getIntent().getStringExtra("number");
        if (!TextUtils.isEmpty(roomNo)) {
            houseManageSearchShowMsg.setText("条件:房间号"+roomNo);
        } else {
            roomNo = "";
        }
        initView();
        // The first search runs even when roomNo is "", in which case an empty roomNum is sent.
        startSearchMenber();
    }

    private void initView() {
        mSearchLayout.setVisibility(View.VISIBLE);
        mSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // This accepts either the keyboard's search action or an Enter key event; event is
                // null for plain IME actions, so it is checked before use.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    roomNo = mSearchEdit.getText().toString();
                    // roomNo has already been replaced by the typed text, but an empty entry
                    // starts no search and returns false, leaving the action unconsumed.
                    if (!TextUtils.isEmpty(roomNo)) {
                        startSearchMenber();
                        return true;
                    }

                }
                return false;
            }
        });
        // Clicks go to this activity's onClick, which finishes the activity for this button.
        houseManageSearchCloseButton.setOnClickListener(this);
        adapter = new MyAdapter();
        houseManageSearchLv.setAdapter(adapter);
        houseManageSearchLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header view, so data rows start at 1 and map to position - 1;
                // for example, tapping the first result gives position 1 and
                // searchBeanList.get(0).
                if (position > 0) {
                    HouseManageSearchBean bean = searchBeanList.get(position - 1);
                    if (bean != null) {
                        Intent intent = new Intent(HandChangeSearchActivity.this, HandChangeRoomDetialActivity.class);
                        intent.putExtra("roomId", bean.getId());
                        intent.putExtra("TAG","TAG");
                        // Request code 1101 is the one onActivityResult checks for.
                        startActivityForResult(intent,1101);
                    }
                }
            }
        });
        // The header uses the same row layout as the data rows and takes ListView position 0,
        // which shifts the positions the click listener receives by one.
        View headView = LayoutInflater.from(this).inflate(R.layout.house_manage_search_lv_item4, null);
        houseManageSearchLv.addHeaderView(headView);
    }

    private void startSearchMenber() {
        // Each path of the callback calls stopProcess, so the progress indicator is closed on
        // success, on failure and on a JSON error.
        showProcess();
        String mySendNoteUrl = "http://app.example:8080/api/app/houseManage/getRoomListByRoomNum";
        RequestParams params = HttpTools.getRequestParams();
        // AppConstants.USERINFO and TOKENINFO must already be set, because getId and getTokenId
        // are called on them.
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("roomNum", roomNo);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params,
                new RequestCallBack<Object>() {

                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        stopProcess();
                        try {
                            String result = responseInfo.result.toString();
                            Logs.log("获取工作安排回复列表all**************************" + result);
                            JSONObject json = new JSONObject(result);
                            // The list and count change only when code is present and equals 200;
                            // any other code leaves the screen as it was and shows nothing.
                            if (json.has("code")) {
                                if (json.optInt("code") == 200) {
                                    if (json.has("body")) {
                                        JSONArray array = json.getJSONArray("body");
                                        List<HouseManageSearchBean> beanList = JSONBuilder.getBuilder().jsonToObjects(array.toString(), HouseManageSearchBean.class);
                                        // If parsing returns null, the old results stay;
                                        // notifyDataSetChanged and the count update still run.
                                        if (beanList != null) {
                                            searchBeanList.clear();
                                            searchBeanList.addAll(beanList);
                                        }
                                        adapter.notifyDataSetChanged();
                                        // The count label shows the number of results in
                                        // parentheses, for example "(3)" for three rooms, and is
                                        // hidden when there are none.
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
                            }
                        } catch (JSONException e) {
                            // stopProcess has already run at the top of onSuccess; it is called
                            // again here before the stack trace is printed.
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
        // super.onClick runs for every click, including after finish() for the close button.
        if (v == houseManageSearchCloseButton) {
            finish();
        }
        super.onClick(v);
    }

    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return searchBeanList.size() > 0 ? searchBeanList.size() : 0;
        }

        @Override
        public HouseManageSearchBean getItem(int position) {
            // Returns null when the list is empty; otherwise position must be within the list.
            return searchBeanList.size() > 0 ? searchBeanList.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // This position is the adapter position, so the header is not counted and 0 is the
            // first result.
            HouseManageSearchBean bean = getItem(position);
            // A row is inflated and its holder created only when there is no view to recycle; the
            // holder is stored in the tag and read back on every call.
            if (convertView == null) {
                convertView = LayoutInflater.from(HandChangeSearchActivity.this).inflate(R.layout.house_manage_search_lv_item4, parent, false);
                ViewHolder holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            if (bean != null) {
                // The first text view shows a 1-based index: adapter position 0 shows "1".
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
             * Fills the four fields from the row view.
             */
            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is passed on only for request 1101 with result 1102; data is read without a
        // null check in that case.
        if(requestCode==1101&&resultCode==1102){
            BedList bed = (BedList) data.getSerializableExtra("bed");
            if(bed!=null){
                Intent intent=new Intent();
                intent.putExtra("bed",bed);
                // The same 1102 code and "bed" extra are passed on, so the caller receives the bed
                // just as this activity got it from the detail screen.
                setResult(1102,intent);
                finish();
            }
        }
    }
}
