/*
 * Shows the signed-in user's delivery addresses in a pull-to-refresh, swipe-menu list, loaded from
 * the server page by page and appended into one shared list that the inner adapter renders. The
 * "From" extra sets the mode: express mode offers only delete in the swipe menu and shows send and
 * edit buttons on each row, "MyConfigActivity" mode opens the editor on a row tap, and any other
 * caller gets a picker that returns the chosen address as its result. Adding, editing, deleting
 * and pulling to refresh all reset pageNum to 1 and reload, while loading more increments it and
 * appends.
 */
package com.brabeno.app.activity.BusinessCircleClient.delivery;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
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
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.express.ReleaseExpressActivity;
import com.brabeno.app.model.DeliveryAddress;
import com.brabeno.app.model.PageDeliveryAddress;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Serves as its own refresh and load-more listener; onCreate must bind views before init and
 * getData, because both use xsmlv and the adapter.
 */
public class DeliveryAddressListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {
    private final static String TAG = "DeliveryAddressListActivity";

    @Bind(R.id.xsmlv)
    XSwipeMenuListView xsmlv;
    @Bind(R.id.tvNoData)
    TextView tvNoData;

    /**
     * 1-based page that getData requests next; it is reset to 1 before every full reload and
     * incremented only by onLoadMore.
     */
    private int pageNum = 1;
    private DeliveryAddressAdapter mAdapter;
    /**
     * Rows of all pages loaded so far. It is null until the first successful page, and it is the
     * same instance the adapter receives through setList, so clearing it in place empties the
     * visible list.
     */
    private List<DeliveryAddress> mAddressList;
    private String businessId;//商家id

    /**
     * Compared against "ExpressMainActivity" and "MyConfigActivity" to choose titles, swipe items
     * and click behaviour; a null or empty value means picker mode.
     */
    private String from;//从哪来   ExpressMainActivity -- 快递

    /**
     * Request codes for the editor screen; both make onActivityResult reload from page 1 when the
     * editor returns RESULT_OK.
     */
    private static final int REQUESTCODE_ADD_ADDRESS = 100;
    private static final int REQUESTCODE_UPDATE_ADDRESS = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_title_and_list);
        // Binding has to come before init, which dereferences xsmlv.
        ButterKnife.bind(this);
        businessId = getIntent().getStringExtra("businessId");//商家id
        init();
        addListener();
        // The first page is requested only after init has created mAdapter, which the response
        // handler writes into.
        getData();
    }

    /**
     * Requests page pageNum and appends its rows. With no connection it only shows a toast and
     * sends nothing. businessId is sent only when it is non-empty, and the same condition makes
     * the picker check each address's takeout range.
     */
    private void getData() {
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
            params.addQueryStringParameter("pageNum", pageNum + "");
            if(!TextUtils.isEmpty(businessId)){
                params.addQueryStringParameter("businessId",  businessId + "");
            }
            http.send(HttpRequest.HttpMethod.GET, "http://server.example:8080/api/business/client/deliveryAddress/getAddressPage", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    // Both the refresh and load-more indicators are stopped, whichever gesture
                    // started the request, and this happens before parsing, so they stop even when
                    // parsing throws.
                    xsmlv.stopRefresh();
                    xsmlv.stopLoadMore();
                    try {
                        JSONObject json = new JSONObject(responseInfo.result);
                        if (json.getInt("code") == 200) {//获取地址列表成功
                            PageDeliveryAddress pageDeliveryAddress = JSONBuilder.getBuilder().jsonToObject(json.optString("body"), PageDeliveryAddress.class);
                            // More pages are offered only when the server reports a nonzero total
                            // that differs from the page just loaded. For example, totalPage 3
                            // with pageNum 1 enables load-more, while pageNum 3 or totalPage 0
                            // disables it.
                            if (pageDeliveryAddress != null) {
                                //分页
                                if(pageDeliveryAddress.getTotalPage()!=0 && pageDeliveryAddress.getTotalPage()!=pageNum){
                                    xsmlv.setPullLoadEnable(true);
                                }else{
                                    xsmlv.setPullLoadEnable(false);
                                }
                                // Rows are appended, not replaced, so a fresh load needs
                                // mAddressList cleared or replaced and pageNum set to 1 first, as
                                // onRefresh and onActivityResult do.
                                if (mAddressList == null) mAddressList = new ArrayList<>();
                                mAddressList.addAll(pageDeliveryAddress.getList());
                                // Passing the list again also notifies the adapter, which matters
                                // after onActivityResult or onRefresh has swapped or cleared it.
                                mAdapter.setList(mAddressList);
                                // The empty check runs on the accumulated list, so an empty later
                                // page does not show the no-data text while earlier rows remain.
                                if (mAddressList == null || mAddressList.size() == 0) {
                                    //无数据
                                    tvNoData.setVisibility(View.VISIBLE);
                                } else
                                    tvNoData.setVisibility(View.GONE);
                            }
                            stopProcess();
                        } else {
                            stopProcess();
                            // A non-200 code leaves the list and the load-more state unchanged and
                            // shows the server's code and message.
                            showCustomToast("获取地址失败，错误码：" + json.getInt("code") + "，错误信息" + json.getString("message"));
                        }
                    } catch (Exception e) {
                        // JSON errors and any exception raised while appending rows end up here
                        // and are reported in a toast.
                        e.printStackTrace();
                        stopProcess();
                        showCustomToast("获取地址失败：" + e.getMessage());
                    } finally {
                        stopProcess();
                    }
                }

                // On a transport failure the library's error text is shown and the list is left
                // unchanged.
                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    showCustomToast("获取地址失败：" + s);
                }
            });
        } else {
            showCustomToast("网络未连接");
        }
    }

    /**
     * Reads the caller mode, sets the titles, wires the adapter and pull behaviour, and installs
     * the swipe menu and its click handling; it must run after ButterKnife.bind and before the
     * first getData.
     */
    private void init() {
        from = getIntent().getStringExtra("From");
        if(!TextUtils.isEmpty(from) && from.equals("ExpressMainActivity")){
            setTitle("地址簿");
        }else{
            setTitle("我的收货地址");
        }
        setRightTitle("新增");

        // mAddressList is still null at this point, so the adapter reports a count of 0 until the
        // first page arrives through setList.
        mAdapter = new DeliveryAddressAdapter(this, mAddressList);
        xsmlv.setAdapter(mAdapter);

        xsmlv.setPullRefreshEnable(true);
        // Load-more stays off until a page response shows that more pages exist.
        xsmlv.setPullLoadEnable(false);
        xsmlv.setXListViewListener(this);

        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // Menus for any view type other than 0 stay empty.
                switch (menu.getViewType()) {
                    case 0:
                        // The order in which items are added fixes the index that onMenuItemClick
                        // receives: in express mode delete is index 0; otherwise edit is 0 and
                        // delete is 1.
                        if(!TextUtils.isEmpty(from) && from.equals("ExpressMainActivity")){
                            // delete
                            SwipeMenuItem deleteItem = new SwipeMenuItem(
                                    getApplicationContext());
                            deleteItem.setWidth(dp2px(90));
                            deleteItem.setTitleSize(18);
                            deleteItem.setTitleColor(getResources().getColor(R.color.white));
                            deleteItem.setTitle("删除");
                            deleteItem.setBackground(new ColorDrawable(Color.parseColor("#F84F46")));
                            menu.addMenuItem(deleteItem);

                        }else{
                            //编辑
                            SwipeMenuItem editItem = new SwipeMenuItem(
                                    getApplicationContext());
                            editItem.setWidth(dp2px(90));
                            editItem.setTitleSize(18);
                            editItem.setTitleColor(getResources().getColor(R.color.white));
                            editItem.setTitle("编辑");
                            editItem.setBackground(new ColorDrawable(Color.parseColor("#33d359")));
                            menu.addMenuItem(editItem);

                            // delete
                            SwipeMenuItem deleteItem = new SwipeMenuItem(
                                    getApplicationContext());
                            deleteItem.setWidth(dp2px(90));
                            deleteItem.setTitleSize(18);
                            deleteItem.setTitleColor(getResources().getColor(R.color.white));
                            deleteItem.setTitle("删除");
                            deleteItem.setBackground(new ColorDrawable(Color.parseColor("#F84F46")));
                            menu.addMenuItem(deleteItem);
                        }


                        break;
                }
            }
        };
        // set creator
        xsmlv.setMenuCreator(creator);

        // listener item click event
        xsmlv.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(final int position, SwipeMenu menu, int index) {

                // This mode check must match the creator's, because the same index means different
                // actions in the two modes.
                if (!TextUtils.isEmpty(from) && from.equals("ExpressMainActivity")) {
                    //快递
                    switch (index) {
                        case 0://删除
                            // Addresses without an id are skipped without a prompt, since there is
                            // no id to send to the server.
                            if (!TextUtils.isEmpty(mAddressList.get(position).getId())) {
                                // The confirm button's listener is attached right after
                                // CustomDialog is called. Confirming dismisses the dialog and then
                                // deletes the address at the captured final position.
                                CustomDialog(DeliveryAddressListActivity.this, "提示", "确定要删除这条收货地址吗？", 0);
                                okButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                        delete(mAddressList.get(position).getId());
                                    }
                                });
                            }
                            break;
                    }
                }else{
                    switch (index) {
                        case 0://编辑
                            // The editor receives the address as a Serializable extra; a RESULT_OK
                            // return reloads the list from page 1.
                            startActivityForResult(new Intent(DeliveryAddressListActivity.this, DeliveryAddOrUpdateAddressActivity.class).putExtra("DeliveryAddress", (Serializable) mAddressList.get(position)), REQUESTCODE_UPDATE_ADDRESS);
                            break;
                        case 1://删除
                            // This is the same confirm-then-delete flow as the express branch,
                            // reached here through index 1.
                            if (!TextUtils.isEmpty(mAddressList.get(position).getId())) {
                                CustomDialog(DeliveryAddressListActivity.this, "提示", "确定要删除这条收货地址吗？", 0);
                                okButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                        delete(mAddressList.get(position).getId());
                                    }
                                });
                            }

                            break;
                    }
                }

            }
        });

    }

    /**
     * 删除
     *
     */
    private void delete(String deleteAddressId) {
        // Sends a DELETE for one address id. On a 200 code it reloads from page 1 through
        // onRefresh; otherwise the list stays as it is.
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            // The user id here comes from the token info, whereas getData takes it from the user
            // info.
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("deliveryAddressId", deleteAddressId);

            http.send(HttpRequest.HttpMethod.DELETE, "http://server.example:8080/api/business/client/deliveryAddress/deleteAddress", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    LogForYJP.i(TAG, "delete--onSuccess: " + responseInfo.result);
                    try {
                        JSONObject json = new JSONObject(responseInfo.result);
                        if (json.getInt("code") == 200) {//删除地址成功
                            stopProcess();
                            showCustomToast("删除地址成功");
                            // Reloading, rather than removing the row locally, keeps pageNum, the
                            // load-more state and the list in step with the server.
                            onRefresh();
                        } else {
                            stopProcess();
                            showCustomToast("删除地址失败，错误码：" + json.getInt("code") + "，错误信息" + json.getString("message"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        stopProcess();
                        showCustomToast("删除地址失败：" + e.getMessage());
                    } finally {
                        stopProcess();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    showCustomToast("删除地址失败：" + s);
                }
            });
        } else {
            showCustomToast("网络未连接");
        }
    }

    private void addListener() {
        xsmlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Config and express callers treat a row tap as an edit; every other caller is in
                // picker mode.
                if ((!TextUtils.isEmpty(from) && from.equals("MyConfigActivity")) ||
                        (!TextUtils.isEmpty(from) && from.equals("ExpressMainActivity"))) {
                    //我
                    startActivityForResult(new Intent(DeliveryAddressListActivity.this, DeliveryAddOrUpdateAddressActivity.class).putExtra("DeliveryAddress", (Serializable) mAddressList.get(position - 1)), REQUESTCODE_UPDATE_ADDRESS);
                } else {
                    //外卖

                    DeliveryAddress deliveryAddress = (DeliveryAddress) parent.getItemAtPosition(position);
                    // inRange defaults to 1, so without a businessId every address can be picked;
                    // with one, a null getInRange counts as 0. Example: with businessId set and
                    // getInRange null, inRange is 0, a toast appears and the screen stays open;
                    // any nonzero value returns the address.
                    int inRange = 1;
                    if(!TextUtils.isEmpty(businessId)){
                         inRange = deliveryAddress.getTakeoutSet().getInRange()==null ? 0 : deliveryAddress.getTakeoutSet().getInRange();
                    }
                    if (inRange == 0) {
                        showCustomToast("不在配送范围内，请重新选择！");
                    } else {
                        // The address sent back is read from mAddressList at position - 1, which
                        // the code treats as the same row that the range check read through
                        // getItemAtPosition(position).
                        Intent intent = new Intent();
                        intent.putExtra("DeliveryAddress", (Serializable) mAddressList.get(position - 1));
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            }
        });
    }

    /**
     * Bound to the title bar's right view, which setRightTitle labels in init. It opens the editor
     * with no address, and onActivityResult handles the return as an add.
     */
    @OnClick(R.id.tv_titlebar_right)
    public void onClick() {
        startActivityForResult(new Intent(DeliveryAddressListActivity.this, DeliveryAddOrUpdateAddressActivity.class), REQUESTCODE_ADD_ADDRESS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Adding and editing both reload from page 1. A fresh list replaces the old one and is
        // handed to the adapter at once.
        if (requestCode == REQUESTCODE_ADD_ADDRESS && resultCode == RESULT_OK) {
            pageNum = 1;
            mAddressList = new ArrayList<>();
            mAdapter.setList(mAddressList);
            getData();
        } else if (requestCode == REQUESTCODE_UPDATE_ADDRESS && resultCode == RESULT_OK) {
            // Any other request code, or a result other than RESULT_OK, leaves the list and
            // pageNum as they are.
            pageNum = 1;
            mAddressList = new ArrayList<>();
            mAdapter.setList(mAddressList);
            getData();
        }
    }

    /**
     * Clears the shared list in place instead of replacing it, so the adapter, which holds that
     * same instance after any earlier setList, empties on notifyDataSetChanged; getData then
     * appends page 1.
     */
    @Override
    public void onRefresh() {
        pageNum = 1;
        if (mAddressList == null) mAddressList = new ArrayList<>();
        mAddressList.clear();
        mAdapter.notifyDataSetChanged();
        getData();
    }

    /**
     * Moves to the next page; getData appends its rows after those already shown and decides again
     * whether load-more stays enabled.
     */
    @Override
    public void onLoadMore() {
        pageNum++;
        getData();
    }

    /**
     * Renders a list of addresses held by reference, not copied, so changes to mAddressList appear
     * after a notify. As an inner class it reads the activity's from field and starts activities
     * directly.
     */
    public class DeliveryAddressAdapter extends BaseAdapter {
        private Context mContext;
        private List<DeliveryAddress> mList;

        public DeliveryAddressAdapter(Context mContext, List<DeliveryAddress> mList) {
            this.mContext = mContext;
            this.mList = mList;
        }

        /**
         * Swaps the backing list and redraws; null is accepted and counts as empty.
         */
        public void setList(List<DeliveryAddress> lvList) {
            this.mList = lvList;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mList == null ? 0 : mList.size();
        }

        @Override
        public Object getItem(int position) {
            // position must be below getCount; with a null list any position returns null.
            return mList == null ? null : mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are only positions and carry no address identity.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Each row is inflated once and its ViewHolder is kept in the view's tag, so recycled
            // rows reuse it and skip the view lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_delivery_address, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (mList != null) {
                final DeliveryAddress item = mList.get(position);
                if (item != null) {
                    // Visibility is set in both directions so that a recycled row never keeps the
                    // default label or bottom bar of the address it showed before.
                    if (1 == item.getDefaultAddress())
                        holder.default_address.setVisibility(View.VISIBLE);
                    else
                        holder.default_address.setVisibility(View.GONE);
                    String houseNumber = item.getHouseNumber();
                    if (!TextUtils.isEmpty(houseNumber)) {
                        // The house number is appended with no separator: address "Main St " and
                        // house number "5" give "Main St 5", and "Main St" with "5" gives "Main
                        // St5".
                        holder.tvAddress.setText(item.getAddress() + houseNumber);
                    } else {
                        holder.tvAddress.setText(item.getAddress());
                    }
                    holder.tvName.setText(item.getName());
                    holder.tvTel.setText(item.getPhone());
                    // Listeners are reset on every call, not only on inflation, because a recycled
                    // row must act on its current address; each listener captures this position's
                    // final item.
                    holder.ivUpdate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivityForResult(new Intent(DeliveryAddressListActivity.this, DeliveryAddOrUpdateAddressActivity.class).putExtra("DeliveryAddress", item), REQUESTCODE_UPDATE_ADDRESS);
                        }
                    });
                    if(!TextUtils.isEmpty(from) && from.equals("ExpressMainActivity")){
                        holder.bottom_layout.setVisibility(View.VISIBLE);
                        holder.to_express.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // This button reads mAddressList at position while the other
                                // listeners use the captured item; both refer to the same row as
                                // long as the adapter holds mAddressList.
                                startActivity(new Intent(DeliveryAddressListActivity.this, ReleaseExpressActivity.class).putExtra("from", "DeliveryAddressListActivity").putExtra("SendToAddress", (Serializable) mAddressList.get(position)));
                            }
                        });
                        holder.edit_tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivityForResult(new Intent(DeliveryAddressListActivity.this, DeliveryAddOrUpdateAddressActivity.class).putExtra("DeliveryAddress", item), REQUESTCODE_UPDATE_ADDRESS);
                            }
                        });
                    }else{
                        holder.bottom_layout.setVisibility(View.GONE);
                    }
                }
            }
            return convertView;
        }

        /**
         * Holds the eight row views; the constructor fills them by passing the row's root view to
         * ButterKnife.bind.
         */
        class ViewHolder {
            @Bind(R.id.tvAddress)
            TextView tvAddress;
            @Bind(R.id.tvName)
            TextView tvName;
            @Bind(R.id.tvTel)
            TextView tvTel;
            @Bind(R.id.ivUpdate)
            ImageView ivUpdate;
            @Bind(R.id.bottom_layout)
            RelativeLayout bottom_layout;
            @Bind(R.id.to_express)
            TextView to_express;
            @Bind(R.id.edit_tv)
            TextView edit_tv;
            @Bind(R.id.default_address)
            TextView default_address;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
