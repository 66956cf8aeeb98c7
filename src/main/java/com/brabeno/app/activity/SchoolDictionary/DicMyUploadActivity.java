/*
 * Shows the signed-in user's uploaded dictionary entries in a swipe-menu list with their review
 * status. onCreate binds the views, init sets up the swipe menu, adapter and listeners, and
 * getMyUpload then fetches the entries with a GET request and hands the result to the adapter.
 * Pull-to-refresh calls getMyUpload again. Swiping a row offers delete, which asks for
 * confirmation, sends a DELETE request and refetches the whole list on success. Tapping a row
 * opens its detail page. The mDatas field is replaced on every successful fetch, and the click
 * listeners index into it.
 */
package com.brabeno.app.activity.SchoolDictionary;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.DictionaryAuth;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的-校园词典-我的上传
 */

public class DicMyUploadActivity extends NormalActivity{

    /**
     * Null until ButterKnife.bind runs in onCreate, so nothing may touch it before that call.
     */
    @Bind(R.id.xsmlv)
    XSwipeMenuListView xsmlv;

    /**
     * Created in init while mDatas is still null, so the list starts with zero rows until the
     * first fetch calls setList.
     */
    private MyUpLoadDicAdapter mAdapter;

    /**
     * Shared with the adapter through setList, so a list position in the listeners points at the
     * same entry the row displays.
     */
    private List<DictionaryAuth> mDatas;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dic_my_upload);
        // The order matters: init reads xsmlv, so binding must come first, and the fetch callback
        // calls mAdapter.setList, so init must create the adapter before getMyUpload runs.
        ButterKnife.bind(this);
        init();
        getMyUpload();
    }

    private void init(){
        setTitle("我的上传");

        // The whole upload list arrives in one request, so paging is turned off and onLoadMore
        // below does nothing.
        xsmlv.setPullLoadEnable(false);

        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // The view type comes from the adapter's getItemViewType. Rows whose authStatus is
                // 1 are type 1 and fall to default with no items added. Every other row, including
                // a null item, is type 0 and gets the delete item.
                switch (menu.getViewType()) {
                    case 0:
                        //create normal view action delete
                        SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                        // The single menu item has a red background, a width of dp2px(90) and a
                        // white title of size 18.
                        deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
                        deleteItem.setWidth(dp2px(90));
                        deleteItem.setTitle("删除");
                        deleteItem.setTitleSize(18);
                        deleteItem.setTitleColor(Color.WHITE);
                        menu.addMenuItem(deleteItem);
                        break;

                    default:
                        break;
                }
            }
        };

        xsmlv.setMenuCreator(creator);

        mAdapter = new MyUpLoadDicAdapter(mDatas);
        xsmlv.setAdapter(mAdapter);
        addListener();
    }

    private void addListener(){
        xsmlv.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                getMyUpload();
            }

            @Override
            public void onLoadMore() {
            }
        });

        xsmlv.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // The listeners are attached to okButton and cancelButton after CustomDialog is
                // called, and both buttons dismiss the dialog.
                CustomDialog(DicMyUploadActivity.this,"提示","确定要删除该词条吗？",0);
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // The request is sent only after confirmation, and the null check covers a
                        // swipe made before any fetch has filled mDatas.
                        if(mDatas!=null)deleteAuthDic(mDatas.get(position));
                    }
                });
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        });

        xsmlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores taps until the first fetch has set mDatas.
                if(mDatas!=null){
                    Intent intent=new Intent(context,DicDetailActivity.class);
                    // The TYPE value is the same string as the key under which the entry itself is
                    // passed.
                    intent.putExtra("TYPE","DictionaryAuth");
                    // position is offset by the list header
                    intent.putExtra("DictionaryAuth", (Serializable) mDatas.get(position-1));
                    startActivity(intent);
                }
            }
        });
    }

    /**删除我上传的词条
     * @param dictionaryAuth
     */
    private void deleteAuthDic(DictionaryAuth dictionaryAuth){
        // The entry to delete is identified by postId, its id, and the user by tokenId and userId.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("postId", dictionaryAuth.getId());

        HttpUtils http = HttpTools.getHttpUtils();
        // The send is asynchronous, so this method returns at once and the outcome arrives only
        // through the callbacks.
        http.send(HttpRequest.HttpMethod.DELETE,
                "http://api.campus.example:8080/api/social/dictionary/auth/delete", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogForYJP.i(TAG, "deleteAuthDic-->onSuccess: "+responseInfo.result);
                        try {
                            JSONObject jsonObj=new JSONObject(responseInfo.result);
                            // Only a code field of 200 counts as success. If code is missing,
                            // optInt gives 0 and optString gives an empty message, so that
                            // response is reported as a failure.
                            if(200 == jsonObj.optInt("code")){
                                showCustomToast("删除记录成功");
                                // Refetching rather than removing the row locally keeps the list
                                // and mDatas in step with the server.
                                getMyUpload();
                            }else{
                                showCustomToast("删除记录失败，错误码：" + jsonObj.optInt("code") + "，错误信息：" + jsonObj.optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showCustomToast("删除记录发生异常，请稍后再试");
                        }
                    }
                    @Override
                    public void onFailure(HttpException e, String s) {
                        LogForYJP.i(TAG, "deleteAuthDic-->onFailure: "+e+" "+s);
                        showCustomToast("删除记录失败，错误信息："+e+" "+s);
                    }
                });
    }

    private void getMyUpload(){
        // The progress indicator is closed by stopProcess after the JSON parses, in the
        // JSONException branch and in onFailure.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());

        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET,
                "http://api.campus.example:8080/api/social/dictionary/auth/get", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogForYJP.i(TAG, "getMyUpload-->onSuccess: "+responseInfo.result);
                        // Both callbacks stop the pull-to-refresh header, so it closes whether the
                        // request succeeded or failed.
                        xsmlv.stopRefresh();
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            stopProcess();
                            if(jsonObject.optInt("code")==200){
                                // The body array is converted to a new list, which replaces mDatas
                                // and is passed to the adapter, so the two keep referring to the
                                // same list.
                                mDatas = JSONBuilder.getBuilder().jsonToObjects(jsonObject.optJSONArray("body").toString(), DictionaryAuth.class);
                                mAdapter.setList(mDatas);

                                // An empty or null result shows zero rows, because getCount treats
                                // null as 0, and a toast tells the user that nothing was found.
                                if(mDatas==null||mDatas.size()==0)showCustomToast("暂无数据");
                            }else{
                                showCustomToast("获取我的上传数据失败，错误码："+jsonObject.optInt("code")+"，错误信息："+jsonObject.optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            stopProcess();
                            showCustomToast("获取我的上传数据时发生异常");
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        xsmlv.stopRefresh();
                        LogForYJP.i(TAG, "getMyUpload-->onFailure: "+error+" "+msg);
                        showCustomToast("获取我的上传数据失败，错误信息："+error+" "+msg);
                    }
                });
    }
    /**
     * Adapter over the fetched entries. Each row shows the name, the creation time and a colored
     * status label. The view type it reports decides which rows get the delete menu.
     */
    public class MyUpLoadDicAdapter extends BaseAdapter {

        private List<DictionaryAuth> list;

        public MyUpLoadDicAdapter(List<DictionaryAuth> arrayList){
            list = arrayList;
        }

        /**
         * Swaps the list reference and asks the list view to redraw with the new contents.
         */
        public void setList(List<DictionaryAuth> list){
            this.list = list;
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            DictionaryAuth dictionaryAuth=getItem(position);
            // Example: authStatus 1 gives 1, while 0, 2 or a null item gives 0, and type 0 is the
            // only one that gets a delete item.
            return dictionaryAuth!=null?dictionaryAuth.getAuthStatus()==1?1:0:0;
        }

        @Override
        public int getCount() {
            // A null list, before the first fetch, counts as zero rows.
            return list ==null?0: list.size();
        }

        @Override
        public DictionaryAuth getItem(int position) {
            return list ==null?null: list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are the positions themselves, not entry ids.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A row is inflated only when no recycled view is offered, and its holder is kept in
            // the view's tag so later reuse skips the lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(DicMyUploadActivity.this).inflate(R.layout.item_name_and_department_and_college,parent,false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            DictionaryAuth dictionaryAuth=getItem(position);
            if(dictionaryAuth!=null){
                holder.tvName.setText(dictionaryAuth.getName());
                holder.tvName.setTextColor(Color.parseColor("#5599e5"));
                // tvDepartment shows the entry's creation time, and the name is always drawn in
                // the same blue.
                holder.tvDepartment.setText(dictionaryAuth.getCreateTime());
                // Status 0 is pending, 1 approved and 2 rejected. Any other value leaves tvCollege
                // with the text and color it had on the recycled view.
                switch (dictionaryAuth.getAuthStatus()){

                    case 0:
                        holder.tvCollege.setText("待审核");
                        holder.tvCollege.setTextColor(Color.parseColor("#f6b404"));
                        break;
                    case 1:
                        holder.tvCollege.setText("已审核");
                        holder.tvCollege.setTextColor(Color.parseColor("#333333"));
                        break;
                    case 2:
                        holder.tvCollege.setText("未通过");
                        holder.tvCollege.setTextColor(Color.parseColor("#f4261b"));
                        break;
                }
            }

            return convertView;
        }

        /**
         * Binds the row's three text views once, when the row is first inflated.
         */
        class ViewHolder{
            @Bind(R.id.tvName)
            TextView tvName;
            @Bind(R.id.tvDepartment)
            TextView tvDepartment;
            @Bind(R.id.tvCollege)
            TextView tvCollege;

            ViewHolder(View v) {
                ButterKnife.bind(this, v);
            }
        }
    }
}
