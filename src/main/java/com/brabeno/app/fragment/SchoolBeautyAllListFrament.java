/*
 * Shows a two-column list of Beauty posts in one of three modes set by tagX: one college's posts,
 * posts fetched from the getByLike endpoint, or the latest posts. Each mode loads its first page
 * through requestDatas when the view is created, on pull-to-refresh, and when the string event
 * "ResultOKAndNeedRefresh" arrives on EventBus. The first page replaces the list contents. Later
 * pages are appended by getMore, which pages by the last item's id, or by getAllMore, which sends
 * every loaded id. The fragment and StaggeredAdapter share one List instance, so every change to
 * arrayList shows up in the adapter after notifyDataSetChanged.
 */
package com.brabeno.app.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.CustomImageShowDetailActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.lib.PLA_AdapterView;
import com.brabeno.app.model.Beauty;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.view.XListView;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own XListView listener, so pull-down calls onRefresh and pull-up calls onLoadMore.
 */
public class SchoolBeautyAllListFrament extends BaseFragment implements
        XListView.IXListViewListener {

    /**
     * The three mode tags only need to be distinct. Each switch on tagX picks the endpoint and the
     * paging method from them.
     */
    public static final int BENXIAO = 65793;
    public static final int QUANGUO = 65794;
    public static final int ZUIXIN = 65795;
    private View view;
    private XListView customListView = null;
    private StaggeredAdapter mAdapter = null;
    /**
     * getMore overwrites this from the last loaded item before each request, so it only holds the
     * cursor of the latest load-more.
     */
    private String lastId = "";// 本校和最新接口的加载更多传参
    /**
     * getAllMore rebuilds this from every loaded item before each request.
     */
    private String postId = "";// 点赞接口的加载更多传参

    /**
     * This same instance is handed to StaggeredAdapter. Clearing or filling it here, or appending
     * through addItemLast, changes what the adapter shows.
     */
    private List<Beauty> arrayList = new ArrayList<>();
    /**
     * Used to start the detail activity and to load the like icons. Only the constructors that
     * take a tag set it.
     */
    Context context;

    /**
     * Defaults to 0 with the no-argument constructor, which matches no case, so none of the
     * switches load anything.
     */
    private int tagX;
    /**
     * Read only in BENXIAO mode. A null or empty value makes the requests fall back to a stored
     * college id.
     */
    private String collegeId;
    /**
     * Sent as the sex query parameter on every request and passed on to the detail screen. It has
     * no default, so setSex should be called before the view is created.
     */
    private String sex;

    public SchoolBeautyAllListFrament() {
    }

    /**
     * Android recreates fragments through the no-argument constructor. After recreation the tag,
     * context and college id set here are lost, because they live only in fields and not in
     * arguments.
     */
    @SuppressLint("ValidFragment")
    public SchoolBeautyAllListFrament(Context mContext, int tag) {
        this.tagX = tag;
        this.context = mContext;
    }

    @SuppressLint("ValidFragment")
    public SchoolBeautyAllListFrament(Context mContext, int tag, String collegeId) {
        this.tagX = tag;
        this.context = mContext;
        this.collegeId = collegeId;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSex() {
        return sex;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here lets onEventMainThread receive posted strings. The matching unregister
        // in onDestroy stops events from reaching a destroyed fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Only the exact string "ResultOKAndNeedRefresh" reloads the list, and any other String event
     * is ignored. BENXIAO reads getCollegeId(), so a value changed through setCollegeId takes
     * effect on this reload.
     */
    public void onEventMainThread(String str) {
        if (str.equals("ResultOKAndNeedRefresh")) {
            switch (tagX) {
                case BENXIAO:
                    showProcess();
                    requestDatas("http://social.api.example:8080/api/social/beauty/getByCollegeId",getSex(),getCollegeId());
                    break;
                case QUANGUO:
                    showProcess();
                    // The other modes pass null for the college id, because requestDatas adds
                    // collegeId only when tagX is BENXIAO.
                    requestDatas("http://social.api.example:8080/api/social/beauty/getByLike",getSex(),null);
                    break;
                case ZUIXIN:
                    showProcess();
                    requestDatas("http://social.api.example:8080/api/social/beauty/get",getSex(),null);
                    break;
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.act_pull_to_refresh_list, container,
                false);
        customListView = (XListView) view.findViewById(R.id.list);
        // Turns on pull-up loading, so that onLoadMore gets called.
        customListView.setPullLoadEnable(true);
        customListView.setXListViewListener(this);
        // The adapter wraps the fragment's own list rather than a copy, so later clear/addAll
        // calls on arrayList are visible to it.
        mAdapter = new StaggeredAdapter(getActivity(), arrayList);

        customListView.setOnItemClickListener(new PLA_AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(PLA_AdapterView<?> av, View v, int positon, long id) {

                // The row object comes back as the Beauty that the adapter's getItem returned for
                // this position.
                Beauty beauty = (Beauty) av.getItemAtPosition(positon);

                Intent intent = new Intent(
                        getActivity(),
                        CustomImageShowDetailActivity.class);
                intent.putExtra("sex",sex);
                // Putting a Beauty into an Intent extra requires the class to be Serializable or
                // Parcelable.
                intent.putExtra("beauty", beauty);
                intent.putExtra("ImageConstants",
                        501);

               context.startActivity(intent);
            }
        });

        customListView.setAdapter(mAdapter);

        // First load when the view is created. showProcess comes first, and each response path of
        // requestDatas closes it with stopProcess.
        switch (tagX) {
            case BENXIAO:
                showProcess();
                requestDatas("http://social.api.example:8080/api/social/beauty/getByCollegeId",getSex(),collegeId);
                break;
            case QUANGUO:
                showProcess();
                requestDatas("http://social.api.example:8080/api/social/beauty/getByLike",getSex(),null);
                break;
            case ZUIXIN:
                showProcess();
                requestDatas("http://social.api.example:8080/api/social/beauty/get",getSex(),null);
                break;
        }
        return view;
    }

    /**
     * Loads the first page and replaces the list with it. The query always carries sex, carries
     * userId and tokenId when the user check passes, and carries collegeId only in BENXIAO mode.
     */
    void requestDatas(String url, String sex,String collegeId) {
        HttpUtils http = HttpTools.getHttpUtils();
        // The cache expiry is set again on each request, because HttpTools hands back an HttpUtils
        // whose settings may have been changed by other callers.
        http.configCurrentHttpCacheExpiry(500);
        RequestParams params = HttpTools.getRequestParams();
        // When checkUserState() fails, the request goes out without user or token parameters.
        if (checkUserState()) {
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO
                    .getUserId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO
                    .getTokenId());
        }
        params.addQueryStringParameter("sex", sex);
        if(tagX==BENXIAO) {
            // College id precedence: the collegeId argument if it is non-empty, otherwise
            // AppConstants.indexCollegeId if that is non-empty, otherwise the user's own college.
            // For example, a null argument with indexCollegeId "" sends USERINFO's college id.
            if (TextUtils.isEmpty(collegeId)) {
                //如果没有传入学校
                if (AppConstants.indexCollegeId.equals("")) {
                    //也没有选择过学校 就是我的学校
                    params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
                }else{
                    //否则就是 上次各校好美列表选择的学校
                    params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
                }
            } else {
                //不为空就是 各校好美列表选择的学校
                params.addQueryStringParameter("collegeId",collegeId);
            }
        }
        // The header is set even though a GET carries all its data in the query string.
        params.setHeader("Content-Type", "application/json");
        http.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current,
                                  boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Closing the progress indicator first means it also closes when the response
                // fails to parse below.
                stopProcess();
                Log.d("Info", "responseInfo.result"
                        + responseInfo.result);
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    Log.d("Info",
                            "code" + String.valueOf(obj.optInt("code")));
                    // optInt gives 0 when "code" is missing, so a response without a code falls
                    // into the else branch. That branch shows "0 " followed by the message, or an
                    // empty string if there is no message.
                    if (obj.optInt("code") == 200) {
                        // getJSONArray throws when "body" is missing or is not an array. The catch
                        // below then leaves the current list untouched.
                        JSONArray body = obj.getJSONArray("body");

                        List<Beauty> list = JSONBuilder.getBuilder().jsonToObjects(
                                body.toString(), Beauty.class);
                        // Clearing before adding makes each first-page load replace the old items
                        // instead of stacking on them.
                        arrayList.clear();
                        if (arrayList != null || arrayList.size() > 0) {

                            arrayList.addAll(list);

                        }
                        // Must run after the list changes, because the adapter reads arrayList
                        // directly in getCount and getView.
                        mAdapter.notifyDataSetChanged();

                    } else {
                        showCustomToast(obj.optInt("code") + " "
                                + obj.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                showCustomToast("获取校景失败");
            }

        });
    }

    /**
     * Cursor paging for BENXIAO and ZUIXIN, using the id of the last item shown. It does nothing
     * while the list is empty, so a pull-up before the first page arrives sends no request.
     */
    private void getMore() {
        if (arrayList != null && arrayList.size() > 0) {

            // For example, with items whose ids are "7", "5" and "3", lastId becomes "3".
            lastId = arrayList.get(arrayList.size() - 1).getId();
            String webApiUrl = "";
            HttpUtils http = HttpTools.getHttpUtils();
            http.configCurrentHttpCacheExpiry(500);
            RequestParams params = HttpTools.getRequestParams();
            switch (tagX) {
                case BENXIAO:
                    webApiUrl = "http://social.api.example:8080/api/social/beauty/getByCollegeId";
                    // Uses the same college id precedence as requestDatas: a non-empty argument
                    // first, then indexCollegeId, then the user's college.
                    params.addQueryStringParameter("collegeId", !TextUtils.isEmpty(collegeId) ? collegeId
                            : (AppConstants.indexCollegeId.equals("") ? AppConstants.USERINFO.getCollegeId() : AppConstants.indexCollegeId));
                    break;
                case ZUIXIN:
                    webApiUrl = "http://social.api.example:8080/api/social/beauty/get";
                    break;

                // onLoadMore sends only BENXIAO and ZUIXIN here. QUANGUO goes to getAllMore.
                default:
                    break;
            }

            if (checkUserState()) {
                params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO
                        .getTokenId());
                params.addQueryStringParameter("userId", AppConstants.TOKENINFO
                        .getUserId());
            }
            params.addQueryStringParameter("sex", getSex());
            params.addQueryStringParameter("lastId", lastId);

            http.send(HttpRequest.HttpMethod.GET, webApiUrl, params,
                    new RequestCallBack<String>() {

                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onLoading(long total, long current,
                                              boolean isUploading) {

                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            Log.d("info", "getMore beauty list"
                                    + responseInfo.result);
                            try {
                                JSONObject obj = new JSONObject(
                                        responseInfo.result);
                                Log.d("info",
                                        "code" + String.valueOf(obj.optInt("code")));
                                if (obj.optInt("code") == 200) {
                                    JSONArray body = obj.getJSONArray("body");
                                    List<Beauty> morelist = JSONBuilder.getBuilder()
                                            .jsonToObjects(body.toString(),
                                                    Beauty.class);

                                    // stopProcess is called in every branch of both callbacks, so
                                    // the indicator always closes once a response or failure
                                    // arrives.
                                    stopProcess();
                                    // An empty page leaves the list unchanged and shows a toast.
                                    // Repeated pull-ups at the end show the toast again.
                                    if (morelist == null
                                            || morelist.size() == 0) {
                                        showCustomToast("没有更多数据了");
                                    } else {
                                        // addItemLast appends to the shared list but does not
                                        // notify, so the notifyDataSetChanged call that follows is
                                        // required.
                                        mAdapter.addItemLast(morelist);
                                        mAdapter.notifyDataSetChanged();
                                    }

                                } else {
                                    stopProcess();
                                    showCustomToast(obj.optInt("code") + " "
                                            + obj.optString("message"));

                                }
                            } catch (JSONException e) {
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
    }

    /**
     * Load-more for QUANGUO. Instead of sending a single cursor, it sends the ids of every loaded
     * item as one comma-separated postId parameter, so the query grows with the list.
     */
    private void getAllMore() {
        if (arrayList != null && arrayList.size() > 0) {
            String tmpStr = "";
            // For ids "a", "b" and "c" this builds "a,b,c," one id at a time.
            for(Beauty bt:arrayList){
                tmpStr += bt.getId()+",";
            }

			// This drops the trailing comma, giving "a,b,c". It cannot fail, because the non-empty
			// check guarantees at least one comma.
			postId = tmpStr.substring(0, tmpStr.length()-1);

            String webApiUrl = "http://social.api.example:8080/api/social/beauty/getByLike";
            HttpUtils http = HttpTools.getHttpUtils();
            http.configCurrentHttpCacheExpiry(500);
            RequestParams params = HttpTools.getRequestParams();

            if (checkUserState()) {
                params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO
                        .getTokenId());
                params.addQueryStringParameter("userId", AppConstants.TOKENINFO
                        .getUserId());
            }
            params.addQueryStringParameter("sex", getSex());
            // Unlike getMore, no lastId or collegeId is sent here. Only postId, sex and the
            // optional user and token parameters go out.
            params.addQueryStringParameter("postId", postId);

            http.send(HttpRequest.HttpMethod.GET, webApiUrl, params,
                        new RequestCallBack<String>() {

                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onLoading(long total, long current,
                                                  boolean isUploading) {

                            }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            Log.d("info", "getMore beauty list"
                                    + responseInfo.result);
                            try {
                                JSONObject obj = new JSONObject(
                                        responseInfo.result);
                                Log.d("info",
                                        "code" + String.valueOf(obj.optInt("code")));
                                if (obj.optInt("code") == 200) {
                                    JSONArray body = obj.getJSONArray("body");
                                    List<Beauty> morelist = JSONBuilder.getBuilder()
                                            .jsonToObjects(body.toString(),
                                                    Beauty.class);

                                    stopProcess();
                                    if (morelist == null
                                            || morelist.size() == 0) {
                                        showCustomToast("没有更多数据了");
                                    } else {
                                        // Handled the same way as in getMore: a non-empty page is
                                        // appended to the shared list and the adapter is notified.
                                        mAdapter.addItemLast(morelist);
                                        mAdapter.notifyDataSetChanged();
                                    }

                                } else {
                                    stopProcess();
                                    showCustomToast(obj.optInt("code") + " "
                                            + obj.optString("message"));

                                }
                            } catch (JSONException e) {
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
    }

    /**
     * Pull-to-refresh entry point. It clears the paging state, stamps the header time and reloads
     * the first page for the current mode.
     */
    @Override
    public void onRefresh() {
        // 下拉刷新的时候，触发此方法
        if (NetworkState.hasInternet(getActivity())) {
            // Both cursors are cleared, so nothing from the previous list carries over. The
            // load-more methods derive them again from the reloaded list.
            lastId = "";
            postId = "";
            // The pattern "MM-dd HH:mm:ss" formats as month-day hour:minute:second in the default
            // locale.
            customListView
                    .setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss")
                            .format(new Date()));
            switch (tagX) {
                case BENXIAO:
                    showProcess();
                    requestDatas("http://social.api.example:8080/api/social/beauty/getByCollegeId",getSex(),collegeId);
                    break;
                case QUANGUO:
                    showProcess();
                    requestDatas("http://social.api.example:8080/api/social/beauty/getByLike",getSex(),null);
                    break;
                case ZUIXIN:
                    showProcess();
                    requestDatas("http://social.api.example:8080/api/social/beauty/get",getSex(),null);
                    break;
            }
        } else {
            showCustomToast("请连接网络");
        }
        // The pull header is released right away, with or without network. Loading progress after
        // this point shows only through showProcess.
        customListView.stopRefresh();
    }

    /**
     * Sends pull-up loading to the paging method that fits the mode: cursor paging for BENXIAO and
     * ZUIXIN, the id list for QUANGUO.
     */
    @Override
    public void onLoadMore() {
        if (NetworkState.hasInternet(getActivity())) {
            switch (tagX) {
                case BENXIAO:
                    getMore();
                    break;
                case QUANGUO:
                    getAllMore();
                    break;
                case ZUIXIN:
                    getMore();
                    break;
            }
        } else {
            showCustomToast("请连接网络");
        }
        // Called whatever the branch, so the footer never stays in its loading state. Results are
        // shown later through the adapter.
        customListView.stopLoadMore();
    }

    /**
     * A non-static inner class, so it can use the fragment's context field and getActivity() while
     * binding rows.
     */
    class StaggeredAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        /**
         * Refers to the same list as the fragment's arrayList field.
         */
        List<Beauty> arrayList;

        public StaggeredAdapter(Context context, List<Beauty> arrayList) {

            inflater = LayoutInflater.from(context);
            this.arrayList = arrayList;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            final ViewHolder holder;
            final Beauty beauty = arrayList.get(position);

            // View holder pattern: child views are looked up once per inflated row and stored in
            // its tag. Recycled rows reuse them through getTag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.school_beauty_item,
                        null);
                holder = new ViewHolder();
                holder.imageView = (ImageView) convertView
                        .findViewById(R.id.news_pic);
                holder.contentView = (TextView) convertView
                        .findViewById(R.id.news_title);
                holder.from_school = (TextView) convertView
                        .findViewById(R.id.from_school);
                holder.zan_num = (TextView) convertView
                        .findViewById(R.id.zan_num);

                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();

            }

            holder.contentView.setText(beauty.getName());

            // The like count is set on every bind, and one of the two icons is always applied,
            // because a recycled row still shows the previous item's values.
            holder.zan_num.setText(String.valueOf(beauty.getLikeCount()));

            // Only the value 1 counts as liked. Any other value shows the unliked icon.
            if (beauty.getIsLiked() == 1) {
                setLikeIcon(holder.zan_num,true);
            }else{
                setLikeIcon(holder.zan_num,false);
            }


            if (beauty.getImage() != null && beauty.getImage().length > 0) {

                // Only the small version of the first image is loaded into the thumbnail.
                ImageLoader
                        .getInstance()
                        .displayImage(beauty.getImage()[0].getSmall().getUrl(),
                                holder.imageView,
                                App.getImageLoaderDisplayOpition());
            }
            // A college id of "0" means no college, and the label is cleared. Any other id is
            // turned into a name by SelectCollegeActivity.getCollegeNameById.
            if(!beauty.getCollegeId().equals("0")) {
                holder.from_school.setText("来自[" +
                        SelectCollegeActivity.getCollegeNameById(getActivity(), beauty.getCollegeId())
                        + "]");
            }else{
                holder.from_school.setText("");
            }

            return convertView;
        }

        @Override
        public int getCount() {

            return arrayList.size();
        }

        @Override
        public Object getItem(int position) {

            return arrayList.get(position);
        }

        @Override
        public long getItemId(int position) {

            // The position doubles as the id, so ids are not stable across list changes.
            return position;
        }


        /**
         * Both drawables are loaded on every call. setCompoundDrawables draws them with the bounds
         * they already have, so setBounds to the minimum size is needed for the icon to appear.
         */
        private void setLikeIcon(TextView tv_btnLike,boolean isliked) {
            Drawable zan = context.getResources().getDrawable(R.drawable.zan_select);
            zan.setBounds(0, 0, zan.getMinimumWidth(), zan.getMinimumHeight());
            Drawable unzan = context.getResources().getDrawable(R.drawable.zan_unselect);
            unzan.setBounds(0, 0, unzan.getMinimumWidth(), unzan.getMinimumHeight());
            if (isliked) {
                tv_btnLike.setCompoundDrawables(zan, null, null, null);
            } else {
                tv_btnLike.setCompoundDrawables(unzan, null, null, null);
            }

        }



        /**
         * Appends without notifying. Callers must call notifyDataSetChanged afterwards, as both
         * load-more callbacks do.
         */
        public void addItemLast(List<Beauty> datas) {
            arrayList.addAll(datas);
        }

        /**
         * Holds one row's child views so getView can skip findViewById for recycled rows.
         */
        class ViewHolder {
            ImageView imageView;
            TextView contentView;
            TextView zan_num, cai_num, pinglun_num, from_school;
        }
    }
}
