/*
 * Shows the signed-in user's own news posts in a list that supports pull-to-refresh and load-more,
 * and lets the user start a new post. Each resume reloads the first page from the server into the
 * shared fangles list. A load-more request asks for entries after the id of the last entry held
 * and appends them to the same list. The inner adapter reads that list directly, so every change
 * is followed by notifyDataSetChanged. The publish button first requires a logged-in user and a
 * passing module check, then offers a web-link post or a text-and-image post.
 */
package com.brabeno.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.CollegeParamsConfigActivity;
import com.brabeno.app.model.Fangle;
import com.brabeno.app.model.ImageDetail;
import com.brabeno.app.model.PostAuthResult;
import com.brabeno.app.model.ResourceId;
import com.brabeno.app.model.User;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SchoolNewsMyListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {

    /**
     * One flag shared by refresh and load-more: while it is true, further pull or load gestures
     * start no request, and the request's callbacks set it back to false.
     */
    private boolean isRefresh = false;
    private XSwipeMenuListView listview;
    private FangleAdapter adapter;
    /**
     * The only data behind the adapter: getData replaces its contents, getMore and addItemLast
     * append to it, and getView reads it by position.
     */
    private List<Fangle> fangles = new ArrayList<Fangle>();
    private Context context;
    private Button btn_publish;
    /**
     * Each request replaces this with a fresh object from HttpTools, so query parameters from an
     * earlier request are not sent again.
     */
    private RequestParams params = HttpTools.getRequestParams();
    private String webApiUrl;
    private boolean isValidate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Holds the activity itself; click listeners and the adapter use it for intents and the
        // college-name lookup.
        context = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_news_my_list);
        listview = (XSwipeMenuListView) findViewById(R.id.news_my_List);
        listview.setPullRefreshEnable(true);
        listview.setPullLoadEnable(true);
        listview.setXListViewListener(this);
        adapter = new FangleAdapter(this);
        listview.setAdapter(adapter);
        isValidate = judgePermission(ResourceId.PUBLISH_FANGLE_CREATE);
        btn_publish = (Button) findViewById(R.id.send_btn);
        btn_publish.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // A user who is not logged in is sent to LoginActivity, and no menu is shown.
                if (!checkUserState()) {
                    startActivity(new Intent(context, LoginActivity.class));
                    return;
                }
                // The menu opens only when getEnable is non-null and equal to 1. A null or any
                // other value shows the auth result dialog instead.
                PostAuthResult postAuthResult = CollegeParamsConfigActivity.checkModuleAuthByCid(5);
                if(postAuthResult.getEnable() != null &&  postAuthResult.getEnable() == 1){
                    showAddMenuDialog();
                }else{
                    PublishMenuActivity.showAuthResultDialog(context,postAuthResult);
                }
            }
        });
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume means the list is current again when the user returns from a
        // screen started here.
        getData();
    }
    
    private void showAddMenuDialog() {
        // Item positions follow the items array: 0 opens the external-link form and 1 the direct
        // text-and-image form. Any other position matches no case and does nothing.
        new AlertView("选择操作", null, "取消", null, new String[] { "引用外部链接", "直接录入图文" }, SchoolNewsMyListActivity.this,
                AlertView.Style.ActionSheet, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o,int position) {
                        switch (position) {
                        case 0:
                            Intent intent = new Intent(context, SchoolNewsWebLinkActivity.class);
                            startActivity(intent);
                            break;

                        case 1:
                            startActivity(new Intent(context, SchoolNewsAddActivity.class));
                            break;
                        }
                    }
                }).show();
    }
    
    /**
     * Loads the first page using the userId and tokenId from the stored token. Without a
     * connection it only shows a toast and sends no request.
     */
    private void getData() {
        if (NetworkState.hasInternet(this)) {
            showProcess();
            params = HttpTools.getRequestParams();
            webApiUrl = "http://api.campusnews.example:8080/api/social/fangles/findByUserId";
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            HttpUtils http = HttpTools.getHttpUtils();
            // Limits reuse of a cached GET response to 500 ms, so a reload on resume fetches fresh
            // data rather than a stored copy.
            http.configCurrentHttpCacheExpiry(500L);
            http.send(HttpRequest.HttpMethod.GET, webApiUrl, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    // Closes the pull header only when this load came from onRefresh.
                    if (isRefresh) {
                        listview.stopRefresh();
                        isRefresh = false;
                    }
                    String result = responseInfo.result.toString();
                    try {
                        JSONObject object = new JSONObject(result);
                        // Only code 200 updates the list. Any other code shows the code and
                        // message as a toast and keeps the current entries; for example,
                        // {"code":401,"message":"x"} shows "401 x".
                        if (object.optInt("code") == 200) {
                            JSONArray obj = object.getJSONArray("body");
                            List<Fangle> list = JSONBuilder.getBuilder().jsonToObjects(obj.toString(), Fangle.class);
                            // Because the list is cleared before adding, a 200 response with an
                            // empty or unparsable body empties the list.
                            fangles.clear();
                            if (list != null && list.size() > 0)
                                fangles.addAll(list);
                            adapter.notifyDataSetChanged();
                        } else {
                            showCustomToast(object.optInt("code") + " " + object.optString("message"));
                        }
                        stopProcess();
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    if(isRefresh){
                      listview.stopRefresh();
                        isRefresh = false;
                    }
                    showCustomToast("获取数据失败");
                }
            });

        } else {
            showCustomToast("网络未连接");
        }
    }

    @Override
    public void onRefresh() {
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            listview.stopRefresh();
        } else if (!isRefresh) {
            isRefresh = true;
            // The header shows the refresh moment in the format MM-dd HH:mm:ss.
            listview.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            getData();
        }
        listview.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            listview.stopLoadMore();
        } else if (!isRefresh) {
            isRefresh = true;
            getMore();
        }
        listview.stopLoadMore();
    }

    private void getMore() {
        // Paging is keyed on the id of the last entry held, so the server is asked for entries
        // after it. With an empty list, no request is sent.
        if (fangles != null && fangles.size() > 0) {
            String lastid = fangles.get(fangles.size() - 1).getId();
            showProcess();
            String moreUrl = "http://api.campusnews.example:8080/api/social/fangles/findNextByUserId";
            params = HttpTools.getRequestParams();
            params.addQueryStringParameter("id", lastid);
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            HttpUtils http = HttpTools.getHttpUtils();
            http.send(HttpRequest.HttpMethod.GET, moreUrl, params, new RequestCallBack<Object>() {

                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    if (isRefresh) {
                        listview.stopLoadMore();
                        isRefresh = false;
                    }
                    String result = responseInfo.result.toString();
                    try {
                        JSONObject object = new JSONObject(result);
                        if (object.optInt("code") == 200) {
                            JSONArray obj = object.getJSONArray("body");
                            List<Fangle> morefangles = JSONBuilder.getBuilder().jsonToObjects(obj.toString(), Fangle.class);
                            // A null or empty page means there is nothing more to load: a toast is
                            // shown and the list is left unchanged.
                            if (morefangles == null || morefangles.size() == 0) {
                                showCustomToast("没有更多数据了");
                            } else {
                                // Appending keeps the rows already shown at their positions.
                                adapter.addItemLast(morefangles);
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            showCustomToast(object.optInt("code") + " " + object.optString("message"));
                        }
                        stopProcess();
                        listview.stopLoadMore();
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    if (isRefresh) {
                        listview.stopLoadMore();
                        isRefresh = false;
                    }
                    showCustomToast("获取数据失败");
                }
            });
        } else {
            showCustomToast("没有更多数据了");
        }
    }
    
    @Override
    public void back(View v) {
        finish();
    }

    public class FangleAdapter extends BaseAdapter {

        private LayoutInflater inflater = null;

        public FangleAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Count and items come straight from the outer fangles list, so the adapter holds no
            // copy of its own.
            return fangles.size();
        }

        @Override
        public Object getItem(int position) {
            return fangles.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final Fangle fangle = fangles.get(position);
            // The post must carry a user, because getCollegeId is called on it without a null
            // check.
            final User author = fangle.getUser();
            ViewHolder view = null;
            // A new row inflates the layout once and caches its child views in the tag. A recycled
            // row reuses those cached views.
            if (convertView == null) {
                view = new ViewHolder();
                convertView = inflater.inflate(R.layout.school_news_list_item, null);
                view.icon = (ImageView) convertView.findViewById(R.id.iv_imageview);
                view.imgLay = (LinearLayout) convertView.findViewById(R.id.img_lay);
                view.type = (ImageView) convertView.findViewById(R.id.type_image);
                view.tit = (TextView) convertView.findViewById(R.id.tv_name);
                view.abs = (TextView) convertView.findViewById(R.id.tv_des);
                view.from = (TextView) convertView.findViewById(R.id.tv_schname);
                view.time = (TextView) convertView.findViewById(R.id.tv_time);
                convertView.setTag(view);
            } else {
                view = (ViewHolder) convertView.getTag();
            }
            view.tit.setText(fangle.getTitle());
            String contentTxt = fangle.getContent();
            // Tabs become four spaces each. Null or empty content shows a fixed label for posts
            // shared from a web page.
            if(!TextUtils.isEmpty(contentTxt)){
              if(contentTxt.contains("\t")){
                 view.abs.setText(contentTxt.replaceAll("\t", "    "));
              }else view.abs.setText(contentTxt);
            }else  view.abs.setText("【来自网页分享】");
            String college = SelectCollegeActivity.getCollegeNameById(context, author.getCollegeId());
            // An empty college name is replaced by the label for all universities.
            if ("".equals(college)) {
                college = "所有大学";
            }
            view.from.setText(college);
            view.time.setText(TimeUtils.getTimeStringFromNow(fangle.getCreateTime()));
            String imgurl = null;
            // Only the first image's small version is shown. If it has no small version, a null
            // URL is still passed to ImageLoader. Visibility is set on every bind because recycled
            // rows may have been hidden or shown before.
            if (fangle.getImage() != null && fangle.getImage().length > 0) {
                ImageDetail imgsmall = fangle.getImage()[0].getSmall();
                if(imgsmall != null ){
                   imgurl =imgsmall.getUrl();
                 }
                ImageLoader.getInstance().displayImage(imgurl, view.icon, App.getImageLoaderDisplayOpition());
                view.imgLay.setVisibility(View.VISIBLE);
            } else {
                view.imgLay.setVisibility(View.GONE);
            }
            // Types 1 to 4 each get their own icon, and any other value gets news_ico5. The icon
            // is set on every bind so a recycled row never keeps an old one.
            switch (fangle.getType()) {
            case 1:
                view.type.setBackgroundResource(R.drawable.news_ico1);
                break;
            case 2:
                view.type.setBackgroundResource(R.drawable.news_ico2);
                break;
            case 3:
                view.type.setBackgroundResource(R.drawable.news_ico3);
                break;
            case 4:
                view.type.setBackgroundResource(R.drawable.news_ico4);
                break;
            default:
                view.type.setBackgroundResource(R.drawable.news_ico5);
                break;
            }
            // The listener is set again on every bind, so a recycled row opens the post now at its
            // position. It passes the post along with the marker "my".
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SchoolNewsMyListActivity.this, SchoolNewsDetailActivity.class);
                    intent.putExtra("fangle", fangle);
                    intent.putExtra("from", "my");
                    startActivity(intent);
                }
            });

            return convertView;
        }

        private class ViewHolder {
            public TextView time;
            public TextView from;
            public TextView abs;
            public TextView tit;
            public LinearLayout imgLay;
            public ImageView icon;
            public ImageView type;
        }

        /**
         * Appends to the outer list without notifying. The caller must call notifyDataSetChanged
         * afterward.
         */
        public void addItemLast(List<Fangle> datas) {
            fangles.addAll(datas);
        }
    }
}
