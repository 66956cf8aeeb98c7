/*
 * Shows the signed-in user's key borrow and return records page by page, loaded from a GET
 * endpoint into a list that the adapter also holds, and lets a pending request be revoked.
 * onCreate binds the views and loads page 1. Pull-to-refresh resets pageNum to 1, and load-more
 * advances it while it is below totalPage. getData's response either replaces mList (page 1) or
 * appends to it, then notifies the adapter. Rows with status 待审核 get view type 1, the only type
 * given a swipe menu; its revoke item confirms, posts to doCancel and then refreshes, while
 * tapping a row opens the detail screen by borrowId.
 */
package com.brabeno.app.activity.CollegeApartment.keyBorrow;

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
import android.widget.ImageButton;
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
import com.brabeno.app.activity.CollegeApartment.keyBorrow.bean.BorrowRec;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.UIUtil;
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
 * 钥匙借还记录
 */
public class MyKeyBorrowRecordActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{

    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(com.brabeno.app.R.id.title_name)
    TextView titleName;
    @Bind(R.id.listView)
    XSwipeMenuListView listView;
    private BorrowRecAdapter mAdapter;
    /**
     * One-based page that getData requests; a failed load of a later page rolls it back by one.
     */
    private int pageNum = 1;
    /**
     * Page count from the last successful response; because it starts at 1, load-more refuses
     * until a response reports more pages.
     */
    private int totalPage = 1;

    /**
     * The adapter holds this same list object, and getData is its only writer: it clears the list
     * for page 1 and appends otherwise.
     */
    private List<BorrowRec> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.brabeno.app.R.layout.activity_my_key_borrow_record);
        // Views and adapter are set up before the first request, so its callback has a titleName
        // and mAdapter to write to.
        initViews();
        getData();
    }

    /**
     * 初始化布局
     */
    private void initViews() {
        // Binds leftButton, titleName and listView; every later line here uses listView, so this
        // must come first.
        ButterKnife.bind(this);

        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        // Both pull gestures come back to this activity's onRefresh and onLoadMore.
        listView.setXListViewListener(this);
        mAdapter = new BorrowRecAdapter(mList);
        listView.setAdapter(mAdapter);

        SwipeMenuCreator creator = new SwipeMenuCreator() {

            public void create(SwipeMenu menu) {
                // Only rows the adapter reports as type 1 (status 待审核) get the revoke item; other
                // rows get a menu with no items.
                if(menu.getViewType() == 1){
                    SwipeMenuItem delItem = new SwipeMenuItem(context);
                    delItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                    delItem.setWidth(dp2px(90));
                    delItem.setTitle("撤销");
                    delItem.setTitleSize(14);
                    delItem.setTitleColor(Color.WHITE);
                    menu.addMenuItem(delItem);
                }
            }
        };
        listView.setMenuCreator(creator);

        listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Revoke is the only menu item, so index 0 is the only case; rec is final so the
                // dialog listener can capture it.
                final BorrowRec rec = mList.get(position);
                switch(index) {
                    case 0:
                        CustomDialog(context,"提示","是否撤销借用申请？",0);
                        // Confirm sends the revoke for the captured borrowId and closes the
                        // dialog; cancel only closes it.
                        okButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                doCancel(rec.getBorrowId());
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

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores a rapid second tap so the detail screen is not opened twice.
                if (!UIUtil.isFastDoubleClick()) {

                    Object object = parent.getItemAtPosition(position);
                    BorrowRec rec =(BorrowRec) object;
                    Intent intent = new Intent(context,KeyBorrowSimpleDetailActivity.class);
                    // The record's borrowId is the only data handed to the detail screen.
                    intent.putExtra("borrowId",rec.getBorrowId());
                    startActivity(intent);
                }
            }
        });
    }


    @Override
    public void onRefresh() {
        // Without a network no request is sent and pageNum stays as it was; in both branches the
        // refresh indicator is stopped straight away.
        if(!NetworkState.hasInternet(this)){
            showCustomToast("当前无可用网络");
        }else {
            // The refresh label is the current month-day and time; setting pageNum to 1 makes
            // getData replace the list instead of appending to it.
            listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            pageNum = 1;
            getData();
        }
        listView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        if(!NetworkState.hasInternet(this)){
            showCustomToast("当前无可用网络");
        }else if(pageNum < totalPage){
            pageNum ++;
            getData();
        }else {
            showCustomToast("没有更多数据了");
        }
        // The indicator is stopped as soon as the request is sent, not when its response arrives.
        listView.stopLoadMore();
    }

    /**
     * 获取借还记录列表
     */
    private void getData(){
        // User, token, college and curPage go as query parameters; both callbacks close the
        // progress indicator.
        showProcess();
        String mySendNoteUrl = "http://api.campusapp.example:8080/api/app/borrowKey/getMineRecord";
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId",AppConstants.indexCollegeId);
        params.addQueryStringParameter("curPage",pageNum+"");
        http.send(HttpRequest.HttpMethod.GET,
                mySendNoteUrl,
                params,
                new RequestCallBack<Object>() {

                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        stopProcess();
                        try {
                            String result = responseInfo.result.toString();
                            JSONObject object = new JSONObject(result);
                            // A response whose code is not 200 leaves the list and title
                            // unchanged.
                            if (object.has("code") && (object.optInt("code") == 200)) {
                                JSONObject obj = object.getJSONObject("body");
                                // totalPage sets onLoadMore's upper bound; totalCount only feeds
                                // the count shown in the title.
                                totalPage = obj.optInt("totalPage");
                                int totalCount = obj.optInt("totalCount");
                                titleName.setText("我的借还记录("+totalCount+")");

                                JSONArray jsonlist = obj.getJSONArray("list");
                                List<BorrowRec> reslist = JSONBuilder.getBuilder().jsonToObjects(jsonlist.toString(),BorrowRec.class);
                                // Page 1 replaces the list and later pages append; a null or empty
                                // page adds nothing but still notifies the adapter.
                                if(pageNum == 1){
                                    mList.clear();
                                }
                                if(reslist != null && reslist.size() > 0){
                                    mList.addAll(reslist);
                                }
                                mAdapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            // Malformed JSON is only logged, and the list keeps its previous
                            // contents.
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        // Undoes onLoadMore's increment so the next load-more asks for the same
                        // page; e.g. page 2 fails, pageNum returns to 1, and the next load-more
                        // requests 2 again.
                        if(pageNum > 1){
                            pageNum --;
                        }
                        showCustomToast("获取数据失败");
                    }
                });
    }

    /**
     * 撤销借用申请
     * @param borrowId
     */
    private void doCancel(String borrowId) {
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        // The revoke request identifies the user by TOKENINFO's user id, together with the token
        // and the borrow id.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("borrowId", borrowId);
        String url = "http://api.campusapp.example:8080/api/app/borrowKey/revokeBorrow";
        http.send(HttpRequest.HttpMethod.POST,
                url,
                params,
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                        setProcessMsg("提交信息");
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.d("info","key borrow do cancel **************************" + responseInfo.result);
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            // getInt throws when code is missing, so that case ends in the catch
                            // and is only logged.
                            int retCode = obj.getInt("code");
                            stopProcess();
                            if (retCode == 200) {
                                showCustomToast("操作成功");
                                // onRefresh resets to page 1 and reloads the list from the server
                                // after a successful revoke.
                                onRefresh();
                            }else{
                                // Any other code is shown to the user as the code, a colon and the
                                // server's message.
                                showCustomToast(obj.optInt("code")+" : "+obj.optString("message"));
                            }
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                        stopProcess();
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        showCustomToast("操作失败，请稍后重试..");
                    }
                });
    }

    @OnClick({R.id.left_button})
    public void onViewClicked(View view) {
        // Only the back button is bound to this handler, and it closes the screen.
        switch (view.getId()) {
            case R.id.left_button:
                finish();
                break;
        }
    }

    /**
     * Reads the list passed to it on every call, so changes to mList show once
     * notifyDataSetChanged runs.
     */
    class BorrowRecAdapter extends BaseAdapter{

        private List<BorrowRec> recordList;
        public BorrowRecAdapter(List<BorrowRec> recordList) {
            this.recordList = recordList;
        }

        @Override
        public int getCount() {
            return recordList.size();
        }

        @Override
        public Object getItem(int position) {
            return recordList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id.
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Two types: 0 for ordinary rows and 1 for pending rows, matching what getItemViewType
            // returns and what the swipe menu creator checks.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            BorrowRec item = recordList.get(position);
            // Type 1 only when the status equals 待审核; a null or empty status falls to 0.
            if(!TextUtils.isEmpty(item.getStatus()) && "待审核".equals(item.getStatus())){
                return 1;
            }else {
                return 0;
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled convertView is reused, but its four text views are looked up again on
            // every call.
            ViewHolder holder = new ViewHolder();
            if(convertView == null){
                convertView = LayoutInflater.from(context).inflate(com.brabeno.app.R.layout.my_key_borrow_record_list_item,null);
            }
            holder.mStatus = (TextView) convertView.findViewById(com.brabeno.app.R.id.status);
            holder.mApplyTime = (TextView) convertView.findViewById(com.brabeno.app.R.id.apply_time);
            holder.mGetTime = (TextView) convertView.findViewById(com.brabeno.app.R.id.get_time);
            holder.mReturnTime = (TextView) convertView.findViewById(com.brabeno.app.R.id.return_time);

            BorrowRec item = recordList.get(position);
            if(item != null){
                // All three times are set first; the status branches below recolour the status
                // text, and for 已通过 and 已归还 they set the times again.
                holder.mApplyTime.setText(item.getApplyTime());
                holder.mGetTime.setText(item.getUseTime());
                holder.mReturnTime.setText(item.getReturnTime());
                // A status outside the listed ones keeps whatever text colour the reused row view
                // already had.
                if(!TextUtils.isEmpty(item.getStatus())){
                    holder.mStatus.setText(item.getStatus());
                    if("已通过".equals(item.getStatus())){
                        holder.mStatus.setTextColor(Color.parseColor("#FE6523"));
                        if(!TextUtils.isEmpty(item.getUseTime())){
                            holder.mGetTime.setText(item.getUseTime());
                        }
                        if(!TextUtils.isEmpty(item.getReturnTime())){
                            holder.mReturnTime.setText(item.getReturnTime());
                        }
                    }else if("未通过".equals(item.getStatus())){
                        holder.mStatus.setTextColor(Color.parseColor("#8D8D8D"));
                    }else if("已取消".equals(item.getStatus())){
                        holder.mStatus.setTextColor(Color.parseColor("#FB44FF"));
                    }
                    else if("待审核".equals(item.getStatus())){
                        holder.mStatus.setTextColor(Color.parseColor("#2FB8FF"));
                    }
                    else if("已归还".equals(item.getStatus())){
                        holder.mStatus.setTextColor(Color.parseColor("#0000FF"));
                        holder.mGetTime.setText(item.getUseTime());
                        holder.mReturnTime.setText(item.getReturnTime());
                    }
                }
            }

            return convertView;
        }
    }

    /**
     * Holds the four row text views; getView fills a new one on each call.
     */
    class ViewHolder {
        TextView mStatus;
        TextView mApplyTime;
        TextView mGetTime;
        TextView mReturnTime;
    }
}
