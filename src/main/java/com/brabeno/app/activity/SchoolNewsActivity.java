/*
 * Shows a list of Fangle posts fetched from a remote API, plus one pinned headline above the list.
 * The posts come from a nationwide endpoint, or from a per-college endpoint when a collegeId extra
 * is supplied. getData replaces the whole list, getMore appends the next page keyed by the last
 * loaded id, and getTop fills the headline from the first pinned item. The inner adapter reads the
 * activity's fangles field directly, so any reassignment or append becomes visible after
 * notifyDataSetChanged. The isRefresh flag is shared by pull-to-refresh and load-more, so only one
 * of the two runs at a time; publishing and "my posts" actions are gated on login and permission
 * checks.
 */
package com.brabeno.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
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

/**
 * 方了 （校园资讯 列表页面 ）
 */
public class SchoolNewsActivity extends NormalActivity implements
        XSwipeMenuListView.IXListViewListener, View.OnClickListener {
    private XSwipeMenuListView listview;
    private Context context;
    private SchoolNewsAdapter adapter;
    /**
     * Shared request parameters; getData and getMore rebuild this object before each request, so
     * query values from one request never leak into the next.
     */
    private RequestParams params = HttpTools.getRequestParams();
    /**
     * Static so that another screen can set it without a reference to this activity; onResume
     * reloads both the list and the headline when it is true.
     */
    public static boolean isNeedRefresh = false;//刷新标志
    /**
     * True while a pull-to-refresh or load-more request is in flight; both onRefresh and
     * onLoadMore check it, so a second gesture is ignored until the first request finishes.
     */
    private boolean isRefresh = false;
    private String webApiUrl;
    private PopupWindow mPopupWindow;
    private Button btn_publish;   //下方增加新鲜事按钮
    /**
     * When null or empty, every request goes to the nationwide endpoints; otherwise it is sent as
     * the collegeId query parameter.
     */
    private String collegeId;

    /**
     * Backing list for the adapter; getData replaces it with each successful response and getMore
     * appends to it.
     */
    private List<Fangle> fangles = new ArrayList<Fangle>();

    private RelativeLayout headlineLayout; //头条置顶
    private ImageView iv_top;
    private TextView tv_top;
    /**
     * Holds the last pinned result; only its first element is ever shown.
     */
    private List<Fangle> tops = new ArrayList<Fangle>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_school_news);

        iv_top = (ImageView) findViewById(R.id.newsTopImage);
        tv_top = (TextView)findViewById(R.id.newsTopTitle);
        headlineLayout = (RelativeLayout)findViewById(R.id.headline);
        listview = (XSwipeMenuListView) findViewById(R.id.newsList);
        listview.setPullRefreshEnable(true); //可以刷新
        listview.setPullLoadEnable(true);   //可以加载更多
        listview.setXListViewListener(this);
        adapter = new SchoolNewsAdapter(SchoolNewsActivity.this);
        listview.setAdapter(adapter);

        btn_publish = (Button)findViewById(R.id.send_btn);
        btn_publish.setOnClickListener(this);

        // Must be read before getData runs, because getData chooses its endpoint from this value.
        collegeId = getIntent().getStringExtra("collegeId");

        // The list and headline requests are independent asynchronous calls, and either one may
        // finish first.
        getData();
        getTop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isNeedRefresh) {
            // Cleared before reloading, so a single request for a refresh from elsewhere triggers
            // exactly one reload.
            isNeedRefresh = false;
            getData();
            getTop();
        }
    }

    /**
     * Loads the first page, nationwide or for one college, and replaces the whole list with it;
     * with no network it only shows a toast.
     */
    private void getData() {
        if (NetworkState.hasInternet(SchoolNewsActivity.this)) {
            // A fresh object drops the "id" parameter that getMore adds, so the first-page request
            // never carries a paging cursor.
            params = HttpTools.getRequestParams();
            if (TextUtils.isEmpty(collegeId)){//全国
                webApiUrl = "http://api.example:8080/api/social/fangles/findLatest";
            }else{//指定学校
                webApiUrl = "http://api.example:8080/api/social/fangles/findByCollegeId";
                params.addQueryStringParameter("collegeId", collegeId);
            }

            HttpUtils http = HttpTools.getHttpUtils();
            // Applies to this HttpUtils instance only, so GET responses are served from the cache
            // for at most this expiry.
            http.configCurrentHttpCacheExpiry(500);

            http.send(HttpRequest.HttpMethod.GET, webApiUrl, params,
                    new RequestCallBack<Object>() {

                        @Override
                        public void onSuccess(
                                ResponseInfo<Object> responseInfo) {
                            String result = responseInfo.result.toString();

                            JSONObject object;
                            try {
                                object = new JSONObject(result);
                                if (object.optInt("code") == 200) {
                                    JSONArray obj = object.getJSONArray("body");

                                    // Reassigns the field rather than copying into it; the adapter
                                    // reads the field, so notifyDataSetChanged alone makes the new
                                    // rows appear.
                                    fangles = JSONBuilder.getBuilder().jsonToObjects(
                                            obj.toString(), Fangle.class);

                                    adapter.notifyDataSetChanged();

                                    stopProcess();
                                    // A successful but empty body leaves the list empty and shows
                                    // the "nothing posted yet" toast.
                                    if (fangles != null && fangles.size() == 0) {
                                        showCustomToast("该校暂时没有新鲜事发布噢（>_<）");
                                    }
                                } else {
                                    stopProcess();
                                    showCustomToast(object.optInt("code") + " "
                                            + object.optString("msg"));
                                }
                                // isRefresh is only true here when onRefresh started the load, so
                                // the pull header is stopped only in that case; the first load and
                                // onResume reloads skip this.
                                if (isRefresh) {
                                    listview.stopRefresh();
                                    isRefresh = false;
                                }
                            } catch (JSONException e) {
                                stopProcess();

                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            stopProcess();
                            if (isRefresh) {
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

    /**
     *  获取置顶的信息
     */
    private void getTop() {
        if (NetworkState.hasInternet(SchoolNewsActivity.this)) {
            HttpUtils http = HttpTools.getHttpUtils();
            // Uses local parameters, so this request never touches the shared params field that
            // getData and getMore rebuild.
            RequestParams params = HttpTools.getRequestParams();
            http.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/social/fangles/findTop", params,
                    new RequestCallBack<Object>() {

                        @Override
                        public void onSuccess(
                                ResponseInfo<Object> responseInfo) {
                            String result = responseInfo.result.toString();
                            JSONObject object;
                            try {
                                object = new JSONObject(result);
                                if (object.optInt("code") == 200) {
                                    JSONArray obj = object.getJSONArray("body");
                                    tops = JSONBuilder.getBuilder().jsonToObjects(obj.toString(), Fangle.class);
                                    if(tops!=null&&tops.size()>0) {
                                        // Only the first pinned item is used. Example: with three
                                        // results, the second and third are ignored.
                                        final Fangle fan = tops.get(0);
                                        String imgurl = null;
                                        // The small image of the first picture is used; when there
                                        // is no picture or no small variant, imgurl stays null and
                                        // is passed to ImageLoader as it is.
                                        if (fan.getImage() != null && fan.getImage().length > 0) {
                                            ImageDetail imgsmall = fan.getImage()[0].getSmall();
                                            if (imgsmall != null) {
                                                imgurl = imgsmall.getUrl();
                                            }
                                        }
                                        ImageLoader.getInstance().displayImage(imgurl,
                                                iv_top, App.getImageLoaderDisplayOpition());

                                        // A missing title shows as an empty string rather than the
                                        // text "null".
                                        String s = fan.getTitle() != null ? fan.getTitle() : "";
                                        tv_top.setText(s);

                                        // The listener captures this item, so each successful load
                                        // replaces the listener and taps open the latest pinned
                                        // post.
                                        headlineLayout.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent intent = new Intent(SchoolNewsActivity.this, SchoolNewsDetailActivity.class);
                                                intent.putExtra("fangle", fan);
                                                intent.putExtra("from", "list");
                                                startActivity(intent);
                                            }
                                        });
                                    }else{
                                        // An empty or null result hides the whole headline area.
                                        headlineLayout.setVisibility(View.GONE);
                                    }
                                }
                            }catch (JSONException e) {
                                stopProcess();
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            stopProcess();
                            // A failed headline request only logs, and leaves whatever headline is
                            // already shown.
                            Log.i("info", "获取置顶数据失败");
                        }
                    });
        }
    }

    /**
     * 方了开启菜单
     *
     */
    private void showTitleMenu() {
        // Builds a new dropdown under the title bar on each call.
        LayoutInflater mInflater = LayoutInflater.from(this);
        //锚点，菜单依赖这个view展示
        RelativeLayout titleView = (RelativeLayout) findViewById(R.id.new_title_layout);
        View titlePopupView = mInflater.inflate(R.layout.school_news_title_popwindow, null);
        TextView myButton = (TextView) titlePopupView.findViewById(R.id.news_my_btn);
        TextView publishButton = (TextView) titlePopupView.findViewById(R.id.news_add_btn);

        mPopupWindow = new PopupWindow(titlePopupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // An empty bitmap drawable gives the window a background, which PopupWindow needs before
        // touches outside it will dismiss it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        } else {
            mPopupWindow.showAsDropDown(titleView);
        }
        // Both menu entries are handled by the activity's onClick, which dismisses mPopupWindow
        // after acting on either of them.
        myButton.setOnClickListener(this);

        publishButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Routes four views by id; the publish entry in the menu and the bottom send button apply
        // the same login and permission checks.
        if (v.getId() == R.id.news_menu_btn) {//方了功能入口
            showTitleMenu();//弹出方了菜单
        } else if (v.getId() == R.id.news_add_btn) {//发布新闻
            // Users who are not logged in are sent to the login screen instead of publishing.
            if (!checkUserState()) {//用户未登录
                startActivity(new Intent(context, LoginActivity.class));
            } else {
                // Publishing is allowed only when the returned enable value is exactly 1; a null
                // or any other value shows the permission result dialog instead.
                PostAuthResult postAuthResult = CollegeParamsConfigActivity.checkModuleAuthByCid(5);
                if (postAuthResult.getEnable() != null && postAuthResult.getEnable() == 1) {
                    showAddMenuDialog();
                } else {
                    PublishMenuActivity.showAuthResultDialog(context, postAuthResult);
                }
            }
            mPopupWindow.dismiss();
        } else if (v.getId() == R.id.news_my_btn) {//我的新闻
            if (!checkUserState()) {//用户未登录
                startActivity(new Intent(context, LoginActivity.class));
            } else {
                boolean identified = false;//认证是否通过
                // Only users whose auth status equals 3 may open their own list; a null status
                // counts as not verified.
                if(AppConstants.USERINFO.getAuthStatus()!=null && AppConstants.USERINFO.getAuthStatus()==3){
                    identified = true;
                }
                if(identified){
                    startActivity(new Intent(context, SchoolNewsMyListActivity.class));

                }else{
                    showCustomToast(getString(R.string.identified_user_only));
                }
            }
            mPopupWindow.dismiss();
        }else if (v.getId() == R.id.send_btn) {//新鲜事
            if (!checkUserState()) {
                startActivity(new Intent(context, LoginActivity.class));
            } else {
                // Same gate as the menu's publish entry, but no popup is dismissed, because this
                // button is on the main layout.
                PostAuthResult postAuthResult = CollegeParamsConfigActivity.checkModuleAuthByCid(5);
                if (postAuthResult.getEnable() != null && postAuthResult.getEnable() == 1) {
                    showAddMenuDialog();
                } else {
                    PublishMenuActivity.showAuthResultDialog(context, postAuthResult);
                }
            }
        }
    }

    /**
     * 方了 点击发布新闻弹框
     *
     */
    private void showAddMenuDialog() {
        new AlertView("选择操作", null, "取消",
                null, new String[]{"引用外部链接","直接录入图文"}, this,
                AlertView.Style.ActionSheet, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                switch (position) {
                    case 0:
                        Intent intent = new Intent(context,SchoolNewsWebLinkActivity.class);
                        startActivity(intent);
                        break;
                    case 1:
                        startActivity(new Intent(context,SchoolNewsAddActivity.class));
                        break;
                }
            }
        }).show();
    }

    /**
     * Inner class so that it can read the activity's fangles field; the row count is always the
     * current size of that list.
     */
    public class SchoolNewsAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        public SchoolNewsAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return fangles.size();
        }

        @Override
        public Object getItem(int position) {
            return fangles.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so row ids cannot tell items apart.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row's ViewHolder from its tag, and only inflates and looks up
            // child views when convertView is null.
            final Fangle fangle = fangles.get(position);
            final User author = fangle.getUser();
            ViewHolder view;
            if (convertView == null) {
                view = new ViewHolder();
                convertView = inflater.inflate(R.layout.school_news_list_item,
                        null);
                view.icon = (ImageView) convertView.findViewById(R.id.iv_imageview);
                view.imgLay = (LinearLayout)convertView.findViewById(R.id.img_lay);
                view.type = (ImageView) convertView.findViewById(R.id.type_image);
                view.tit = (TextView) convertView.findViewById(R.id.tv_name);
                view.abs = (TextView) convertView.findViewById(R.id.tv_des);
                view.from = (TextView) convertView.findViewById(R.id.tv_schname);

                view.time=(TextView) convertView.findViewById(R.id.tv_time);
                view.commentCountTv= (TextView) convertView.findViewById(R.id.comment_count_tv);

                convertView.setTag(view);
            } else {
                view = (ViewHolder) convertView.getTag();
            }
            view.tit.setText(fangle.getTitle());
            String contentTxt = fangle.getContent();
            if (!TextUtils.isEmpty(contentTxt)) {
                // Tabs are widened for display. Example: "a\tb" is shown as "a    b".
                if(contentTxt.contains("\t")){
                    view.abs.setText(contentTxt.replaceAll("\t","    "));
                }else {
                    view.abs.setText(contentTxt);
                }
            } else {
                // Posts with no body text are labelled as shared from a web page.
                view.abs.setText("【来自网页分享】");
            }

            String college = "";
            // The college name is looked up only when the author has a collegeId; an empty name
            // from either path falls back to the all-colleges label.
            if(author!=null&&author.getCollegeId()!=null) {
                college = SelectCollegeActivity.getCollegeNameById(context,fangle.getCollege());
            }
            if("".equals(college)){
                college = "所有大学";
            }

            view.from.setText(college);
            // Creation time is shown relative to now, through TimeUtils.
            view.time.setText(TimeUtils.getTimeStringFromNow(fangle.getCreateTime()));
            String imgurl = null;
            // The image area is shown only when the post has at least one picture; without a small
            // variant it is still shown, with a null URL passed to ImageLoader.
            if (fangle.getImage() != null && fangle.getImage().length > 0) {
                ImageDetail imgsmall = fangle.getImage()[0].getSmall();
                if(imgsmall != null) {
                    imgurl = imgsmall.getUrl();
                }
                ImageLoader.getInstance().displayImage(imgurl,
                        view.icon, App.getImageLoaderDisplayOpition());
                view.imgLay.setVisibility(View.VISIBLE);
            } else {
                view.imgLay.setVisibility(View.GONE);
            }

            // 按新闻类型显示图标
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

            int commentCount = fangle.getCommentCount();
            // Example: a count of 3 is shown as "3评".
            view.commentCountTv.setText(commentCount + "评");

            //条目点击
            convertView.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SchoolNewsActivity.this, SchoolNewsDetailActivity.class);
                    intent.putExtra("fangle", fangle);
                    intent.putExtra("from", "list");
                    startActivity(intent);
                }
            });

            return convertView;
        }

        /**
         *  添加到尾部
         * @param datas
         */
        public void addItemLast(List<Fangle> datas) {
            fangles.addAll(datas);
        }
    }

    /**
     * Caches a row's child views in its tag, so recycled rows skip findViewById.
     */
    private class ViewHolder {
        public ImageView icon,type;
        public LinearLayout imgLay;
        public TextView tit;
        public TextView abs;
        public TextView from,time,commentCountTv;
    }

    @Override
    public void onRefresh() {
        // 数据刷新及上拉得到数据
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            listview.stopRefresh();
        } else {
            if (!isRefresh) {
                isRefresh = true;
                // Stamps the header with the current local time as month-day hour:minute:second,
                // before the request is sent.
                listview.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss")
                        .format(new Date()));
                getData();
            }

        }

    }

    @Override
    public void onLoadMore() {
        // 数据刷新及上拉得到数据
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            listview.stopLoadMore();

        } else {
            if (!isRefresh) {
                isRefresh = true;
                getMore();
            }
        }
    }

    /**
     * 上拉获取更多数据
     */
    private void getMore() {
        if (fangles!=null && fangles.size() > 0) {
            String lastid = fangles.get(fangles.size() - 1).getId();
            showProcess();
            String moreUrl;
            // Rebuilt so that the collegeId and id values from the previous page are not sent
            // twice.
            params = HttpTools.getRequestParams();
            if (TextUtils.isEmpty(collegeId)){//全国
                moreUrl = "http://api.example:8080/api/social/fangles/findNextLatest";
            }else{//指定学校
                moreUrl = "http://api.example:8080/api/social/fangles/findNextByCollegeId";
                params.addQueryStringParameter("collegeId", collegeId);
            }

            params.addQueryStringParameter("id", lastid);

            HttpUtils http = HttpTools.getHttpUtils();
            http.send(HttpRequest.HttpMethod.GET, moreUrl, params,
                    new RequestCallBack<Object>() {

                        @Override
                        public void onSuccess(
                                ResponseInfo<Object> responseInfo) {
                            // Clears the in-flight flag as soon as any response arrives, so the
                            // next refresh or load-more is accepted.
                            if (isRefresh) {
                                listview.stopRefresh();
                                isRefresh = false;
                            }
                            String result = responseInfo.result.toString();
                            JSONObject object;
                            try {
                                object = new JSONObject(result);
                                if (object.optInt("code") == 200) {
                                    JSONArray obj = object.getJSONArray("body");
                                    List<Fangle> morefangles = JSONBuilder.getBuilder().jsonToObjects(
                                            obj.toString(), Fangle.class);
                                    // An empty page leaves the list unchanged and tells the user
                                    // there is no more data.
                                    if (morefangles != null && morefangles.size() != 0) {
                                        adapter.addItemLast(morefangles);
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        showCustomToast("没有更多数据了");
                                    }
                                } else {
                                    showCustomToast(object.optInt("code") + " "
                                            + object.optString("msg"));


                                }
                                stopProcess();

                                // The footer is stopped only after parsing succeeds.
                                listview.stopLoadMore();
                            } catch (JSONException e) {
                                stopProcess();

                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            // On failure both the refresh and the load-more indicators are
                            // stopped, and the list is left as it was.
                            stopProcess();
                            if (isRefresh) {
                                listview.stopRefresh();
                                isRefresh = false;
                            }
                            listview.stopLoadMore();
                            showCustomToast("获取数据失败");
                        }
                    });

        } else {
            // 列表为空时没有请求，需复位加载状态
            isRefresh = false;
            listview.stopLoadMore();
        }
    }
    /**
     * 返回
     */
    @Override
    public void back(View v) {
        finish();
    }
}
