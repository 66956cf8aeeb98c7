/*
 * Shows the current user's saved repair addresses in a pull-to-refresh list and returns the tapped
 * one to the caller. onCreate binds views, attaches the adapter to mAddressList, sets listeners,
 * then fetches. getData sends a GET with the token and user id, parses the JSON body into
 * RepairAddress objects, replaces the list contents and toggles the empty-state text. Pulling down
 * clears the list and fetches again, and a tap returns the chosen address under the key
 * repairAddress.
 */
package com.brabeno.app.activity.Administrator.schoolRepair;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.brabeno.app.model.RepairAddress;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 常用地址选择列表
 */

public class PickCommonAddressListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {
    private static final String TAG = "PickCommonAddressListActivity";

    @Bind(R.id.xsmlv)
    XSwipeMenuListView xsmlv;
    @Bind(R.id.tvNoData)
    TextView tvNoData;

    /**
     * Single backing list shared by reference with the adapter; getData and onRefresh change it in
     * place rather than replacing it, so the adapter keeps seeing the same instance.
     */
    private List<RepairAddress> mAddressList = new ArrayList<RepairAddress>();
    private DeliveryAddressAdapter mAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_title_and_list);
        ButterKnife.bind(this);
        // init creates mAdapter, which the response callback started by getData dereferences.
        init();
        addListener();
        getData();

    }

    private void getData() {
        // Without a connection no request is sent and only a toast is shown, so the list keeps
        // whatever it held, which is empty after a refresh.
        if(NetworkState.hasInternet(this)){
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId",AppConstants.USERINFO.getId());
            http.send(HttpRequest.HttpMethod.GET, "http://api.campus.example:8080/api/app/repair/address/get", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    xsmlv.stopRefresh();
                    xsmlv.stopLoadMore();
                    try{
                        JSONObject json = new JSONObject(responseInfo.result);
                        int code = json.getInt("code");
                        // Only code 200 counts as success; any other code shows the server's code
                        // and message, and a missing message field throws into the catch below.
                        if(code == 200){
                            List<RepairAddress> addressList = JSONBuilder.getBuilder().jsonToObjects(json.optString("body"),RepairAddress.class);
                            // A null parse result leaves the list and the empty-state text as they
                            // were; an empty array clears the list and shows the empty-state text.
                            if(addressList != null){
                                mAddressList.clear();
                                mAddressList.addAll(addressList);
                                // mAdapter already holds mAddressList, so this call mainly
                                // triggers the redraw.
                                mAdapter.setList(mAddressList);
                                if(null==mAddressList||mAddressList.size()==0){
                                    tvNoData.setVisibility(View.VISIBLE);
                                }else{
                                    tvNoData.setVisibility(View.GONE);
                                }
                            }
                            stopProcess();
                        }else{
                            stopProcess();
                            showCustomToast("获取地址失败，错误码：" + json.getInt("code") + "，错误信息" + json.getString("message"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        stopProcess();
                        showCustomToast("获取地址失败："+e.getMessage());
                    }finally {
                        stopProcess();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    showCustomToast("获取地址失败："+s);
                }
            });
        }else{
            showCustomToast("网络未连接");
        }

    }

    private void init() {
        setTitle("常用地址");
        mAdapter=new DeliveryAddressAdapter(this,mAddressList);
        xsmlv.setAdapter(mAdapter);
        xsmlv.setPullRefreshEnable(true);
        xsmlv.setPullLoadEnable(false);
        xsmlv.setXListViewListener(this);
    }
    private void addListener() {
        xsmlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The position is shifted down by one before indexing, e.g. the row reported at
                // position 1 returns mAddressList element 0; the caller receives the address as
                // Serializable with RESULT_OK.
                intent.putExtra("repairAddress", (Serializable) mAddressList.get(position-1));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @OnClick(R.id.tv_titlebar_right)
    public void onClick() {
    }

    @Override
    public void onRefresh() {
        // The list is emptied and redrawn before the request, so stale rows disappear during the
        // reload and stay gone if it fails.
        mAddressList.clear();
        mAdapter.notifyDataSetChanged();
        getData();
    }

    @Override
    public void onLoadMore() {

    }
    public class DeliveryAddressAdapter extends BaseAdapter {

        private Context mContext;
        private List<RepairAddress> mList;

        public DeliveryAddressAdapter(Context context,
                                      List<RepairAddress> list){
            mContext = context;
            mList = list;
        }

        /**
         * Keeps the passed reference rather than a copy, so later changes to that list show up
         * after the next notify.
         */
        public void setList(List<RepairAddress> list){
            mList = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mList==null?0:mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList==null?null:mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            ViewHolder holder=null;
            // A row is inflated only when no recycled view is given, and its holder is cached in
            // the tag; recycled rows reuse that holder.
            if(view==null){
                view= LayoutInflater.from(mContext).inflate(R.layout.item_delivery_address,null);
                holder=new ViewHolder(view);
                view.setTag(holder);
            }else {
                holder=(ViewHolder)view.getTag();
            }
            if(mList!=null){
                RepairAddress address = mList.get(position);
                if(address!=null){
                    // tvName shows the area name and tvTel the premises name, whatever their ids
                    // suggest.
                    holder.tvAddress.setText(address.getDetailAddress());//地址
                    holder.tvName.setText(address.getAreaName());//园区
                    holder.tvTel.setText(address.getPremisesName());//楼栋
                    // Both are hidden on every bind so a recycled row never shows them; a null
                    // address skips all of this and leaves the recycled row's previous text.
                    holder.ivUpdate.setVisibility(View.GONE);
                    holder.bottom_layout.setVisibility(View.GONE);
                }
            }
            return view;
        }

        /**
         * ButterKnife fills these fields from the row view in the constructor, and the bind throws
         * if any listed id is missing from the row layout.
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
