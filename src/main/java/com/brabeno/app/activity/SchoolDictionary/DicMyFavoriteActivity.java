/*
 * Shows the current user's favorite dictionary entries in a pull-to-refresh list, loaded by a GET
 * request that carries userId and tokenId from AppConstants.TOKENINFO. onCreate binds the views,
 * gives the adapter a still-null list and starts the first fetch. Pulling down repeats the same
 * fetch. A response with code 200 replaces both mDatas and the adapter's list with the same list
 * object. Tapping a row opens DicDetailActivity with that row's entry, read from mDatas, which the
 * click handler and the request callback share.
 */
package com.brabeno.app.activity.SchoolDictionary;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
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
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.model.Dictionary;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DicMyFavoriteActivity extends NormalActivity {

    @Bind(R.id.xsmlv) XSwipeMenuListView xsmlv;

    /**
     * Null until the first successful response, and replaced on each later one; the click handler
     * checks for null before indexing into it.
     */
    private List<Dictionary> mDatas;

    private MyFavoriteDicAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dic_my_favorite);
        // Must run before init, because init calls methods on xsmlv, which is null until it is
        // bound.
        ButterKnife.bind(this);
        init();
        getMyFavorite();
    }

    private void init() {
        setTitle("我的收藏");
        // The whole favorite list arrives in one request, so load-more stays off and onLoadMore
        // does nothing.
        xsmlv.setPullLoadEnable(false);
        // mDatas is still null here, so the adapter reports zero rows until setList runs.
        mAdapter = new MyFavoriteDicAdapter(mDatas);
        xsmlv.setAdapter(mAdapter);
        addListener();
    }

    private void addListener() {
        xsmlv.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {
            @Override
            public void onRefresh() { // 下拉刷新
                getMyFavorite();
            }

            @Override
            public void onLoadMore() { // 加载更多

            }
        });
        xsmlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(mDatas != null){
                    Intent intent = new Intent(context, DicDetailActivity.class);
                    // The row position is shifted down by one, so tapping position 3 sends
                    // mDatas.get(2). The cast picks the Serializable overload of putExtra.
                    intent.putExtra("Dictionary", (Serializable) mDatas.get(position - 1));
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 获取我的收藏
     */
    private void getMyFavorite() {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(
                HttpRequest.HttpMethod.GET,
                "http://app.example:8080/api/social/dictionary/getFavorite",
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogForYJP.i(TAG, "getMyFavorite-->onSuccess: " + responseInfo.result);
                        // Ends the pull-down animation as soon as any response arrives, before its
                        // content is checked.
                        xsmlv.stopRefresh();
                        try {
                            JSONObject json = new JSONObject(responseInfo.result);
                            stopProcess();
                            // Success is read from the code field of the JSON body, separate from
                            // the HTTP status.
                            if (json.optInt("code") == 200) {
                                // The body array is turned back into a string so that JSONBuilder
                                // can map it into Dictionary objects.
                                mDatas = JSONBuilder.getBuilder().jsonToObjects(json.optJSONArray("body").toString(), Dictionary.class);
                                // An empty result is still handed to the adapter, so rows from an
                                // earlier load disappear before the toast appears.
                                mAdapter.setList(mDatas);
                                if (mDatas == null || mDatas.size() == 0) {
                                    showCustomToast("暂无数据");
                                }
                            }else{
                                showCustomToast("获取我的收藏数据失败，错误码：" + json.optInt("code") + "，错误信息：" + json.optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showCustomToast("获取我的收藏数据时发生异常");
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // Transport errors leave mDatas and the adapter as they were, so the
                        // previously shown rows stay.
                        stopProcess();
                        LogForYJP.i(TAG, "getMyFavorite-->onFailure: " + error + " " + msg);
                        showCustomToast("获取我的收藏数据失败，错误信息：" + error + " " + msg);
                    }
                });
    }

    /**
     * String.valueOf turns null into the text "null". htmlEncode then escapes markup characters,
     * so "A&B" becomes "A&amp;B" and cannot break the markup built in getView.
     */
    private static String htmlText(String text) {
        return TextUtils.htmlEncode(String.valueOf(text));
    }

    /**
     * An inner class, so it can use DicMyFavoriteActivity.this as the context for inflating rows
     * and for the college lookup.
     */
    public class MyFavoriteDicAdapter extends BaseAdapter {
        private List<Dictionary> list;     //填充数据的list

        public MyFavoriteDicAdapter(List<Dictionary> arrayList) {
            this.list = arrayList;
        }

        /**
         * Keeps the given list object itself rather than a copy, then asks the list view to
         * redraw.
         */
        public void setList(List<Dictionary> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows, so the adapter works before the first load.
            return list == null ? 0 : list.size();     //返回数组的长度
        }

        @Override
        public Dictionary getItem(int position) {
            return list == null ? null : list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // 获取VIEW
            if (convertView == null) {
                convertView = LayoutInflater.from(DicMyFavoriteActivity.this).inflate(R.layout.item_name_and_department_and_college, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Dictionary item = getItem(position);
            if(item != null){
                holder.tvName.setText(item.getName());
                holder.tvName.setTextColor(Color.parseColor("#5599e5"));
                String typeName = item.getTypeName();
                String collegeId = item.getCollegeId();
                // The entry holds only a college id, so the displayed name comes from
                // SelectCollegeActivity's lookup.
                String collegeName = SelectCollegeActivity.getCollegeNameById(DicMyFavoriteActivity.this,collegeId);
                // Puts the type name and the bracketed college name on two lines in different
                // colors, with both values escaped first.
                holder.tvDepartment.setText(Html.fromHtml("<font color='#000000' size='16'>" + htmlText(typeName) + "</font><br/><font color='#999999' size='12'>[" + htmlText(collegeName) + "]</font>"));
                String authTime = item.getAuthTime();
                if(TextUtils.isEmpty(authTime)){
                }else{
                    // authTime is split at spaces and its first two parts go on separate lines, so
                    // "A B" shows as "A", then "B". A value with no space leaves tvCollege
                    // unchanged.
                    String[] trim = authTime.split(" ");
                    if(trim != null && trim.length > 1){
                        holder.tvCollege.setText(trim[0] +"\n"+ trim[1]);
                    }
                }
            }

            return convertView;
        }

        /**
         * The constructor fills all three fields from the row view, so getView can use them right
         * after creating the holder.
         */
        class ViewHolder {
            @Bind(R.id.tvName) TextView tvName;
            @Bind(R.id.tvDepartment) TextView tvDepartment;
            @Bind(R.id.tvCollege) TextView tvCollege;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

    }

}
