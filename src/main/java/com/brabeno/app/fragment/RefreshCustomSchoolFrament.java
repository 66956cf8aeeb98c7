/*
 * Shows a feed of campus-view posts in a pull-to-refresh list, where the tag given at construction
 * picks the server endpoint and query parameters. On view creation and on pull-down, requestDatas
 * sends a GET, checks the JSON envelope for code 200, and replaces the contents of the shared
 * arrayList; getMoreDatas instead appends a page, keyed by the id of the last loaded item. The
 * adapter holds the same list instance as the fragment, so each change is followed by
 * notifyDataSetChanged. The isRefresh flag is shared by refresh and load-more: it keeps one of
 * them in flight at a time and tells the callbacks which list indicator to stop. Tapping a row
 * opens a detail activity for that post.
 */
package com.brabeno.app.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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
import com.brabeno.app.lib.PLA_AdapterView;
import com.brabeno.app.model.CampusView;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.view.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName RefreshCustomSchoolFrament
 * @Description 校景Fragment
 *
 */
public class RefreshCustomSchoolFrament extends BaseFragment implements XListView.IXListViewListener {

    /**
     * Tag values compared against tagX in onCreateView, requestDatas, onRefresh and getMoreDatas;
     * only BENXIAO and QUANGUO turn on pull-to-load-more in onCreateView.
     */
    public static final int BENXIAO = 0x101;

    public static final int QUANGUO = 0x102;

    public static final int ZUIXIN = 0x103;

    public static final int ZUIERE = 0x104;
    private View view;
    private XListView customListView = null;
    private StaggeredAdapter mAdapter = null;
    /**
     * Selects the feed; with the no-argument constructor it stays 0, no case matches in
     * onCreateView, and no request is sent.
     */
    private int tagX = 0;

    /**
     * Set by onRefresh and onLoadMore before a request goes out and cleared in the callbacks, so a
     * second pull is ignored until the first finishes.
     */
    private boolean isRefresh = false;

    /**
     * Paging cursor sent as "postId" in getMoreDatas; onRefresh resets it to empty.
     */
    private String lastId = "";

    /**
     * Backing data for the adapter, which keeps this same reference, so it must be changed in
     * place with clear and addAll rather than reassigned.
     */
    private List<CampusView> arrayList = new ArrayList<CampusView>();

    /**
     * Used to start the detail activity and to load the like icons; only the two-argument
     * constructor sets it.
     */
    Context context;

    public RefreshCustomSchoolFrament() {

    }

    /**
     * Stores the tag and context as fields instead of fragment arguments, and the annotation
     * silences Android lint's warning about non-default fragment constructors; a fragment
     * recreated by the framework goes through the no-argument constructor and has neither.
     */
    @SuppressLint("ValidFragment")
    public RefreshCustomSchoolFrament(Context context, int tagX) {
        this.tagX = tagX;
        this.context = context;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.act_pull_to_refresh_list, container, false);
        customListView = (XListView) view.findViewById(R.id.list);
        // The adapter wraps arrayList itself, so rows already loaded survive a recreated view
        // until the new response replaces them.
        mAdapter = new StaggeredAdapter(getActivity(), arrayList);
        customListView.setOnItemClickListener(itemClickListener);
        customListView.setAdapter(mAdapter);
        customListView.setXListViewListener(this);
        // ZUIXIN falls back to the unfiltered latest endpoint when AppConstants.indexCollegeId is
        // empty; requestDatas applies the same check to decide whether to send collegeId.
        switch (tagX) {
            case BENXIAO:
                customListView.setPullLoadEnable(true);
                requestDatas("http://social.campus.example:8080/api/social/campusview/getLatestByCollege");
                break;
            case QUANGUO:
                customListView.setPullLoadEnable(true);
                requestDatas("http://social.campus.example:8080/api/social/campusview/getByLike");
                break;
            case ZUIXIN:

                customListView.setPullLoadEnable(false);
                if (TextUtils.isEmpty(AppConstants.indexCollegeId)) {
                    requestDatas("http://social.campus.example:8080/api/social/campusview/getLatest");
                } else {
                    requestDatas("http://social.campus.example:8080/api/social/campusview/getLatestByCollege");
                }
                break;
            case ZUIERE:
                customListView.setPullLoadEnable(false);
                requestDatas("http://social.campus.example:8080/api/social/campusview/getByHot");
                break;
            default:
                break;
        }

        return view;
    }

    /**
     * Sends a GET to url with the user id and, by tag, a collegeId, then on a 200 response
     * replaces the whole list, so it serves both the first load and pull-to-refresh. The response
     * is read as an object with "code", "message" and a "body" array of posts.
     */
    private void requestDatas(String url) {

        // The progress indicator shown here is hidden again in both onSuccess and onFailure.
        showProcess();

        HttpUtils http = HttpTools.getHttpUtils();

        // 请求参数
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        // BENXIAO sends collegeId unconditionally, while ZUIXIN sends it only when one is set,
        // matching the endpoint choice in onCreateView.
        if (tagX == BENXIAO) {
            params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        } else if (tagX == ZUIXIN) {
            if (!TextUtils.isEmpty(AppConstants.indexCollegeId)) {

                params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
            }
        }
        params.setHeader("Content-Type", "application/json");
        // 访问网络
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
                stopProcess();
                Log.d("info", "campusview get " + responseInfo.result);

                // Only a request started from onRefresh stops the pull-down header; the first load
                // leaves isRefresh false and skips this.
                if (isRefresh) {
                    customListView.stopRefresh();
                    isRefresh = false;
                }

                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    Log.d("Info", "code" + String.valueOf(obj.optInt("code")));
                    // A missing code reads as 0 through optInt and is reported in a toast with the
                    // message, leaving the list as it was. A missing "body" throws JSONException,
                    // which is only printed, so the list is also left unchanged.
                    if (obj.optInt("code") == 200) {
                        JSONArray body = obj.getJSONArray("body");
                        List<CampusView> list = JSONBuilder.getBuilder()
                                .jsonToObjects(body.toString(), CampusView.class);
                        // Clearing before adding means an empty or null parsed result empties the
                        // shown feed instead of keeping the old rows.
                        arrayList.clear();
                        if (list != null && list.size() > 0) {
                            arrayList.addAll(list);
                        }
                        mAdapter.notifyDataSetChanged();
                    } else {
                        showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // 访问异常
                stopProcess();
                // Failure resets the same flag as success so the next pull can start a request.
                if (isRefresh) {
                    customListView.stopRefresh();
                    isRefresh = false;
                }

                showCustomToast("获取校景失败");
            }
        });


    }

    // listview监听事件
    private PLA_AdapterView.OnItemClickListener itemClickListener = new PLA_AdapterView.OnItemClickListener() {

        // The tapped CampusView is passed as an intent extra, so it has to be Serializable or
        // Parcelable for putExtra to accept it.
        @Override
        public void onItemClick(PLA_AdapterView<?> parent, View view,
                                int position, long id) {
            CampusView campusView = (CampusView) parent
                    .getItemAtPosition(position);
            Intent intent = new Intent(getActivity(),
                    CustomImageShowDetailActivity.class);
            intent.putExtra("campusView", campusView);
            intent.putExtra("ImageConstants", 4);
            intent.putExtra("from", "list");
            // Started through the stored context rather than getActivity().
            context.startActivity(intent);

        }
    };

    /**
     * Needs connectivity and no pending request; otherwise it shows a toast or does nothing. It
     * sets isRefresh so the requestDatas callbacks stop the header, clears lastId and stamps the
     * refresh time as month-day and 24-hour time.
     */
    @Override
    public void onRefresh() {

        if (NetworkState.hasInternet(getActivity())) {//网络有连接
            if (!isRefresh) {
                isRefresh = true;
                switch (tagX) {
                    case BENXIAO:
                        requestDatas("http://social.campus.example:8080/api/social/campusview/getLatestByCollege");
                        break;
                    case QUANGUO:
                        requestDatas("http://social.campus.example:8080/api/social/campusview/getByLike");
                        break;
                    case ZUIXIN:
                        // Here ZUIXIN always uses the unfiltered latest endpoint, though
                        // requestDatas still adds collegeId when one is set.
                        requestDatas("http://social.campus.example:8080/api/social/campusview/getLatest");
                        break;
                    case ZUIERE:
                        requestDatas("http://social.campus.example:8080/api/social/campusview/getByHot");
                        break;
                    default:
                        break;
                }

                lastId = "";
                customListView
                        .setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss")
                                .format(new Date()));
            }
        } else {// 无连接
            showCustomToast("请连接网络");
            customListView.stopRefresh();
        }

        // Runs on every path, so the header is dismissed as soon as the request is sent, not when
        // it returns.
        customListView.stopRefresh();
    }

    /**
     * Same guards as onRefresh; getMoreDatas clears isRefresh on each of its paths, including an
     * empty list.
     */
    @Override
    public void onLoadMore() {

        if (NetworkState.hasInternet(getActivity())) {//网络有连接
            if (!isRefresh) {
                isRefresh = true;
                getMoreDatas();
            }
        } else {// 无连接
            showCustomToast("请连接网络");
            customListView.stopLoadMore();
        }
        // Runs on every path, so the footer is dismissed right after the request is sent.
        customListView.stopLoadMore();
    }

    /**
     * Pages by the last loaded item: with 20 rows shown, the id of the row at index 19 goes out as
     * postId and the returned rows are appended. With an empty list no request is made; it resets
     * the flag and reports no more data.
     */
    private void getMoreDatas() {
        if (arrayList != null && arrayList.size() > 0) {
            lastId = arrayList.get(arrayList.size() - 1).getId();
            showProcess();

            HttpUtils http = HttpTools.getHttpUtils();

            // 请求参数
            RequestParams params = HttpTools.getRequestParams();
            // Unlike requestDatas, userId is added only when checkUserState() passes.
            if (checkUserState()) {
                params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            }
            String moreurl = "";

            // Only BENXIAO and QUANGUO have a next-page endpoint, and they are the only tags for
            // which onCreateView enables load-more. BENXIAO pages by the user's own college id
            // under "college", while the first load filtered by indexCollegeId.
            switch (tagX) {
                case BENXIAO:
                    params.addQueryStringParameter("college", AppConstants.USERINFO.getCollegeId());
                    moreurl = "http://social.campus.example:8080/api/social/campusview/getNextByCollege";
                    break;
                case QUANGUO:
                    moreurl = "http://social.campus.example:8080/api/social/campusview/getNext";
                    break;
                default:
                    break;
            }
            params.addQueryStringParameter("postId", lastId);
            http.send(HttpRequest.HttpMethod.GET, moreurl, params, new RequestCallBack<String>() {

                @Override
                public void onStart() {
                }

                @Override
                public void onLoading(long total, long current,
                                      boolean isUploading) {
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    stopProcess();
                    Log.d("info", "campusview get more " + responseInfo.result);

                    if (isRefresh) {
                        customListView.stopLoadMore();
                        isRefresh = false;
                    }
                    try {
                        JSONObject obj = new JSONObject(responseInfo.result);
                        Log.d("Info", "code" + String.valueOf(obj.optInt("code")));
                        if (obj.optInt("code") == 200) {
                            JSONArray body = obj.getJSONArray("body");
                            List<CampusView> morelist = JSONBuilder.getBuilder()
                                    .jsonToObjects(body.toString(), CampusView.class);
                            // An empty page keeps the rows already shown and only reports that
                            // nothing more is available.
                            if (morelist == null || morelist.size() == 0) {
                                showCustomToast("没有更多数据了");
                            } else {
                                arrayList.addAll(morelist);
                                mAdapter.notifyDataSetChanged();
                            }
                        } else {
                            showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();

                    }

                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    // 访问异常
                    stopProcess();

                    if (isRefresh) {
                        customListView.stopLoadMore();
                        isRefresh = false;
                    }
                    showCustomToast("获取更多失败");
                }
            });
        } else {
            if (isRefresh) {
                customListView.stopLoadMore();
                isRefresh = false;
            }
            showCustomToast("没有更多数据了");

        }
    }

    /**
     * Loads both icons and gives each bounds at its minimum size, which setCompoundDrawables needs
     * because it draws a drawable only within the bounds set on it. The chosen icon goes to the
     * left of the count text.
     */
    private void setLikeIcon(TextView tv_btnLike, boolean isliked) {
        Drawable zan;
        zan = context.getResources().getDrawable(R.drawable.zan_select);
        zan.setBounds(0, 0, zan.getMinimumWidth(), zan.getMinimumHeight());
        Drawable unzan;
        unzan = context.getResources().getDrawable(R.drawable.zan_unselect);
        unzan.setBounds(0, 0, unzan.getMinimumWidth(), unzan.getMinimumHeight());
        if (isliked) {
            tv_btnLike.setCompoundDrawables(zan, null, null, null);
        } else {
            tv_btnLike.setCompoundDrawables(unzan, null, null, null);
        }
    }

    /**
     * Same as setLikeIcon for the step icon, but it resolves drawables through the fragment's
     * getResources(), which needs the fragment to be attached.
     */
    private void setHateIcon(TextView cai_tv, boolean isHate) {
        Drawable cai;
        cai = getResources().getDrawable(R.drawable.cai_select);
        cai.setBounds(0, 0, cai.getMinimumWidth(), cai.getMinimumHeight());
        Drawable uncai;
        uncai = getResources().getDrawable(R.drawable.cai_unselect);
        uncai.setBounds(0, 0, uncai.getMinimumWidth(), uncai.getMinimumHeight());
        if (isHate) {
            cai_tv.setCompoundDrawables(cai, null, null, null);
        } else {
            cai_tv.setCompoundDrawables(uncai, null, null, null);
        }
    }

    /**
     * Binds posts into recycled rows; each bind rewrites every field, including clearing the
     * image, so a reused row never shows another post's data.
     */
    class StaggeredAdapter extends BaseAdapter {

        class ViewHolder {
            ImageView imageView;
            TextView contentView;
            TextView zan_num;
            TextView cai_num;
            TextView pinglun_num;
            TextView from_school;
        }

        private LayoutInflater inflater;

        /**
         * Same list instance as the fragment's arrayList, so getCount and getItem see each change
         * made there.
         */
        List<CampusView> arrayList;

        public StaggeredAdapter(Context context, List<CampusView> arrayList) {

            inflater = LayoutInflater.from(context);

            this.arrayList = arrayList;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            CampusView campusView = arrayList.get(position);

            // Views are looked up once per inflated row and kept in the tag; recycled rows skip
            // findViewById.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.infos_list, null);

                ViewHolder holder = new ViewHolder();
                holder.imageView = (ImageView) convertView
                        .findViewById(R.id.news_pic);
                holder.contentView = (TextView) convertView
                        .findViewById(R.id.news_title);
                holder.from_school = (TextView) convertView.findViewById(R.id.from_school);
                holder.zan_num = (TextView) convertView.findViewById(R.id.zan_num);
                holder.cai_num = (TextView) convertView.findViewById(R.id.cai_num);
                holder.pinglun_num = (TextView) convertView.findViewById(R.id.pinglun_num);


                convertView.setTag(holder);
            }

            ViewHolder holder = (ViewHolder) convertView.getTag();
            holder.contentView.setText(campusView.getName());
            holder.zan_num.setText(String.valueOf(campusView.getLikeCount()));
            holder.cai_num.setText(String.valueOf(campusView.getStepCount()));
            holder.pinglun_num.setText(String.valueOf(campusView.getCommentCount()));
            // Only the first image's small version is shown. An item with no images clears the
            // ImageView.
            if (campusView.getImage() != null && campusView.getImage().length > 0) {
                ImageLoader.getInstance().displayImage(campusView.getImage()[0].getSmall().getUrl(), holder.imageView,
                        App.getImageLoaderDisplayOpition());
            } else {
                ImageLoader.getInstance().cancelDisplayTask(holder.imageView);
                holder.imageView.setImageDrawable(null);
            }

            // A college value of "0" leaves the source label blank; otherwise the name is shown in
            // brackets, and a null name gives "来自[]".
            if (!campusView.getCollege().equals("0")) {
                String s;
                if (campusView.getCollegeName() == null) {
                    s = "";
                } else {
                    s = campusView.getCollegeName();
                }
                holder.from_school.setText("来自[" + s + "]");
            } else {
                holder.from_school.setText("");
            }
            // Only a value of exactly 1 counts as liked; any other value shows the unselected
            // icon, and the same rule applies to stepped below.
            if (campusView.getIsLiked() == 1) {
                setLikeIcon(holder.zan_num, true);
            } else {
                setLikeIcon(holder.zan_num, false);
            }
            if (campusView.getIsStepped() == 1) {
                setHateIcon(holder.cai_num, true);
            } else {
                setHateIcon(holder.cai_num, false);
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

            // The id is just the position, so it does not follow a post when a refresh replaces
            // the list.
            return position;
        }
    }

}
