/*
 * Shows a pull-to-refresh list of campus-view posts fetched from the server, each row with a
 * picture, title, poster portrait, nickname, college and relative post time, and opens a detail
 * screen when a row is tapped. requestDatas loads the first page and builds a new adapter around
 * the parsed list. getMoreDatas asks for the page after the last shown item's id and appends to
 * that same list, so a notifyDataSetChanged call is enough to show the new rows. The XListView
 * starts both paths through onRefresh and onLoadMore, and the isRefresh flag keeps a second
 * load-more from starting while one is still outstanding. Both requests send the current token id
 * and user id as query parameters.
 */
package com.brabeno.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.brabeno.app.lib.PLA_AdapterView;
import com.brabeno.app.model.CampusView;
import com.brabeno.app.model.User;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.view.XListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SchoolViewUnauthListActivity extends NormalActivity implements XListView.IXListViewListener {
    private TextView tvCollege;
    private XListView customListView = null;
    private UnAuthListAdapter mAdapter = null;
    /**
     * The adapter keeps this same list reference, so rows appended here show up once the adapter
     * is notified.
     */
    private List<CampusView> arrayList = new ArrayList<CampusView>();
    /**
     * Only onLoadMore sets this to true, and the load-more callbacks clear it; while it is true,
     * onRefresh and further onLoadMore calls send no request.
     */
    private boolean isRefresh = false;

    /**
     * Id of the last shown post, sent as postId when the next page is requested; onRefresh resets
     * it to empty.
     */
    private String lastId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.school_view_unauth_list_layout);
        tvCollege = (TextView) findViewById(R.id.tv_college_name);
        // The title is set only when the logged-in user has a non-empty college id, and the suffix
        // 校景 is added to the college name; otherwise the layout's own text stays.
        if (AppConstants.USERINFO.getCollegeId() != null && !AppConstants.USERINFO.getCollegeId().equals("")) {
            tvCollege.setText(SelectCollegeActivity.getCollegeNameById(SchoolViewUnauthListActivity.this, AppConstants.USERINFO.getCollegeId()) + "校景");
        }
        customListView = (XListView) findViewById(R.id.list);
        customListView.setPullRefreshEnable(true);
        customListView.setPullLoadEnable(true);
        customListView.setXListViewListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including a return from the detail screen, so the first page is
        // fetched again and the list is rebuilt each time.
        requestDatas("http://social.example:8080/api/social/campusview/getLatestUnauth");
    }

    @Override
    public void back(View v) {
        finish();
    }

    // 获取最新数据
    private void requestDatas(String url) {
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        // Since this is a GET, the token id and user id from the global token info travel as query
        // parameters and not in a body.
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.setHeader("Content-Type", "application/json");
        // 发送请求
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
                Log.d("Info", "campusview unauth get " + responseInfo.result);
                // isRefresh is true here only when a load-more is outstanding; the header is
                // stopped and the flag cleared so that new loads can start.
                if (isRefresh) {
                    customListView.stopRefresh();
                    isRefresh = false;
                }
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    Log.d("Info", "code" + String.valueOf(obj.optInt("code")));
                    // Success is signalled by a JSON code field of 200, whatever the HTTP status.
                    // optInt gives 0 for a missing field, which falls to the toast showing the
                    // code and message.
                    if (obj.optInt("code") == 200) {
                        JSONArray body = obj.getJSONArray("body");
                        // The list is replaced rather than appended to, and a new adapter wraps
                        // it, so from now on the activity and adapter share the new list object
                        // that getMoreDatas appends to.
                        arrayList = JSONBuilder.getBuilder().jsonToObjects(body.toString(), CampusView.class);
                        mAdapter = new UnAuthListAdapter(context, arrayList);
                        customListView.setOnItemClickListener(itemClickListener);
                        customListView.setAdapter(mAdapter);
                    } else {
                        showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
                    }
                } catch (JSONException e) {
                    // A malformed response, or one with no body array (getJSONArray throws), is
                    // only logged, and the list keeps its previous contents.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                if (isRefresh) {
                    customListView.stopRefresh();
                    isRefresh = false;
                }
                showCustomToast("获取数据失败，请稍后重试");
            }
        });
    }

    // 获取更多数据
    private void getMoreDatas() {
        // With nothing loaded there is no id to continue from, so no request is sent; the else
        // branch stops the footer and reports that there is no more data.
        if (arrayList != null && arrayList.size() > 0) {
            // Example: with 20 posts shown, the id of the post at index 19 becomes postId, and the
            // server is asked for the posts after it.
            lastId = arrayList.get(arrayList.size() - 1).getId();
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("postId", lastId);
            params.setHeader("Content-Type", "application/json");
            // 发送请求
            http.send(HttpRequest.HttpMethod.GET, "http://social.example:8080/api/social/campusview/getNextUnauth", params, new RequestCallBack<String>() {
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
                    Log.d("Info", "campusview unauth get  more " + responseInfo.result);
                    if (isRefresh) {
                        // isRefresh was set by onLoadMore, so this stops the footer spinner and
                        // reopens the guard for the next load.
                        customListView.stopLoadMore();
                        isRefresh = false;
                    }
                    try {
                        JSONObject obj = new JSONObject(responseInfo.result);
                        Log.d("Info", "code" + String.valueOf(obj.optInt("code")));
                        if (obj.optInt("code") == 200) {
                            JSONArray body = obj.getJSONArray("body");
                            List<CampusView> morelist = JSONBuilder.getBuilder().jsonToObjects(body.toString(), CampusView.class);
                            // A null or empty page means the end of the data; nothing is appended
                            // and the user is told so.
                            if (morelist != null && morelist.size() > 0) {
                                arrayList.addAll(morelist);
                                // mAdapter wraps this same arrayList, so notifying it is enough;
                                // the adapter does not need to be rebuilt.
                                mAdapter.notifyDataSetChanged();
                            } else {
                                showCustomToast("没有更多数据了");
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
                    stopProcess();
                    if (isRefresh) {
                        customListView.stopLoadMore();
                        isRefresh = false;
                    }
                    showCustomToast("获取数据失败，请稍后重试");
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

    @Override
    public void onRefresh() {
        // Without a connection nothing is cleared and only a toast is shown.
        if (NetworkState.hasInternet(this)) {
            // Skipped while a load-more is outstanding, so a refresh does not run at the same time
            // as an append to the same list.
            if (!isRefresh) {
                // Clearing the list and notifying the adapter removes the old rows at once;
                // requestDatas then replaces the list with a new one.
                arrayList.clear();
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                requestDatas("http://social.example:8080/api/social/campusview/getLatestUnauth");
                lastId = "";
                // The header shows the refresh time as month-day and 24-hour time with seconds.
                customListView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            }
        } else {
            showCustomToast("请连接网络");

        }
        // Runs in every branch, so the pull-down header closes right after the pull, even when no
        // request was sent.
        customListView.stopRefresh();

    }

    @Override
    public void onLoadMore() {
        if (NetworkState.hasInternet(this)) {
            if (!isRefresh) {
                isRefresh = true;
                getMoreDatas();
            }
        } else {
            showCustomToast("请连接网络");
            // No callback runs on this path, so the footer has to be stopped here or it would stay
            // in its loading state.
            customListView.stopLoadMore();
        }
    }

    private PLA_AdapterView.OnItemClickListener itemClickListener = new PLA_AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(PLA_AdapterView<?> parent,
                                View view, int position, long id) {
            // position 从 1 开始，列表头占了第 0 位
            CampusView campusView = arrayList.get(position - 1);
            Intent intent = new Intent(SchoolViewUnauthListActivity.this, CustomImageShowDetailActivity.class);
            // The CampusView goes to the detail screen as an intent extra, which needs it to be
            // Serializable or Parcelable.
            intent.putExtra("campusView", campusView);
            intent.putExtra("ImageConstants", 5);
            startActivity(intent);
        }
    };

    /**
     * Row adapter that holds the list it is given without copying it; getItemId simply returns the
     * position.
     */
    class UnAuthListAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        List<CampusView> arrayList = null;

        public UnAuthListAdapter(Context context, List<CampusView> arrayList) {
            this.inflater = LayoutInflater.from(context);
            this.arrayList = arrayList;
        }

        @Override
        public int getCount() {
            return arrayList.size();
        }

        @Override
        public Object getItem(int i) {
            return arrayList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            CampusView campusView = arrayList.get(i);
            // A view is inflated only when the list offers none to recycle; the holder caches the
            // child lookups on the view's tag, so reused rows skip findViewById.
            if (view == null) {
                view = inflater.inflate(R.layout.unauth_infos_list, null);
                ViewHolder holder = new ViewHolder();
                holder.imageView = (ImageView) view.findViewById(R.id.view_pic);
                holder.contentView = (TextView) view.findViewById(R.id.view_title);
                holder.portrait = (CircleImageView) view.findViewById(R.id.view_portrait);
                holder.name = (TextView) view.findViewById(R.id.view_nickname);
                holder.time = (TextView) view.findViewById(R.id.view_time);
                holder.from = (TextView) view.findViewById(R.id.view_come_from);
                view.setTag(holder);
            }
            final ViewHolder holder = (ViewHolder) view.getTag();
            holder.contentView.setText(campusView.getName());
            // Only the small version of the first image is loaded, and posts with a null or empty
            // image array skip the load.
            if (campusView.getImage() != null && campusView.getImage().length > 0) {
                ImageLoader.getInstance().displayImage(campusView.getImage()[0].getSmall().getUrl(), holder.imageView, App.getImageLoaderDisplayOpition());
            }

            /**
             * 头像、名字、来源、时间
             */
            User user = campusView.getUser();
            // A null or empty small-portrait URL falls back to a bundled drawable, loaded through
            // the same image loader.
            if (user.getSmallPortrait() != null && !"".equals(user.getSmallPortrait())) {
                ImageLoader.getInstance().displayImage(user.getSmallPortrait(), holder.portrait, App.getPortraitImageLoaderDisplayOpition());
            } else {
                ImageLoader.getInstance().displayImage("drawable://2130838301", holder.portrait);
            }
            holder.name.setText(user.getNickName());
            // A null college id, or one whose name resolves to an empty string, shows the not-set
            // text; otherwise the name is wrapped in 来自【】.
            if (user.getCollegeId() != null && !SelectCollegeActivity.getCollegeNameById(context, user.getCollegeId()).equals("")) {
                holder.from.setText("来自【" + SelectCollegeActivity.getCollegeNameById(context, user.getCollegeId()) + "】");
            } else {
                holder.from.setText("用户未设置学校");
            }
            if (campusView.getCreateTime() != null) {
                // TimeUtils turns the create time into a time relative to now; when the create
                // time is null the field is left as it is.
                holder.time.setText(TimeUtils.getBeforeTimeFromNow(campusView.getCreateTime()));
            }


            return view;
        }

        /**
         * Caches the six child views of one row and is stored as that row's tag.
         */
        class ViewHolder {
            ImageView imageView;
            TextView contentView;
            CircleImageView portrait;
            TextView name;
            TextView from;
            TextView time;
        }
    }
}
