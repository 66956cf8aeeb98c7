/*
 * Shows a paged, pull-to-refresh list of Moment posts, either for the signed-in user or for
 * another user handed over by the host activity. onCreateView reads the host intent's extras to
 * pick the mode, wires the list and adapter around the shared arrayList, and makes the first
 * request. getData, onRefresh and onLoadMore share pageNum and totalPage: a refresh resets pageNum
 * to 1, and load-more advances it while it is below totalPage. The response handler clears the
 * list only for page 1 and appends for any later page. Tapping a row opens a detail screen for
 * that Moment.
 */
package com.brabeno.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.CustomImageShowDetailActivity;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.adapter.DynamicListByIdAdapter;
import com.brabeno.app.model.Moment;
import com.brabeno.app.model.User;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DynamicImageByIdFragment extends BaseFragment implements
        XSwipeMenuListView.IXListViewListener {
    public static final int INDEX = 11;
    private XSwipeMenuListView customListView;

    private DynamicListByIdAdapter adpAdapter;
    private List<Moment> arrayList = new ArrayList<Moment>();
    private View mView;
    private User user;
    private User currentUser;
    /**
     * Set once in onCreateView from the tag extra and passed to the adapter; it also decides which
     * user id getData sends.
     */
    private boolean isMy = false;
    /**
     * The 1-based page to request next. The response for page 1 replaces the list, and any later
     * page is appended.
     */
    private int pageNum = 1;
    /**
     * Starts at 1, so before the first response arrives onLoadMore sends nothing; every successful
     * response overwrites it.
     */
    private int totalPage = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        mView = inflater.inflate(R.layout.dynamic_main_byid_list, null);
        TextView title_my_he = (TextView) mView.findViewById(R.id.title_my_he);
        // The extras come from the host activity's intent, not from fragment arguments, and must
        // exist. When tag is not 1 a serializable user extra is expected, since getData later
        // calls user.getId().
        Bundle bundle = getActivity().getIntent().getExtras();
        if (bundle.getInt("tag") == 1) {
            isMy = true;
            title_my_he.setText("我的热门话题");
        } else {
            isMy = false;
            user = (User) bundle.getSerializable("user");
            title_my_he.setText("Ta的热门话题");
        }
        customListView = (XSwipeMenuListView) mView.findViewById(R.id.lv_dynamic);
        customListView.setPullRefreshEnable(true);
        customListView.setPullLoadEnable(true);
        customListView.setXListViewListener(this);
        adpAdapter = new DynamicListByIdAdapter(getActivity(), arrayList, isMy);
        customListView.setAdapter(adpAdapter);

        customListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Moment moment = (Moment) parent.getItemAtPosition(position);
                Intent intent = new Intent(getActivity(), CustomImageShowDetailActivity.class);
                intent.putExtra("moment", moment);
                // The Moment is passed as an intent extra, which requires it to be Serializable or
                // Parcelable.
                intent.putExtra("ImageConstants", 3);
                startActivity(intent);
            }
        });
        currentUser = AppConstants.USERINFO;
        ImageButton btnBack = (ImageButton) mView.findViewById(R.id.back);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                getActivity().finish();
            }
        });

        if (NetworkState.hasInternet(getActivity())) {
            getData("http://server.example:8080/api/social/moment/getByUserId");
        } else {
            showCustomToast("请连接网络");
        }
        return mView;
    }


    /**
     * Requests page pageNum of the chosen user's moments. Without a valid user state it sends
     * nothing, opens the login screen and closes the host activity.
     */
    private void getData(String requstUrl) {
        RequestParams params = HttpTools.getRequestParams();
        if (checkUserState()) {
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            if (isMy) {
                params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            } else {
                params.addQueryStringParameter("userId", user.getId());
            }
            params.addQueryStringParameter("pageNum", pageNum + "");

            HttpUtils http = HttpTools.getHttpUtils();
            // A zero expiry keeps repeated requests for the same page from being answered by the
            // xUtils response cache.
            http.configCurrentHttpCacheExpiry(0);
            http.send(HttpRequest.HttpMethod.GET, requstUrl, params,
                    new RequestCallBack<String>() {

                        @Override
                        public void onStart() {
                            showProcess();
                        }

                        @Override
                        public void onLoading(long total, long current,
                                              boolean isUploading) {

                        }

                        @Override
                        public void onSuccess(
                                ResponseInfo<String> responseInfo) {
                            String result = responseInfo.result.toString();

                            // stopProcess runs in every branch and in the catch, so the indicator
                            // ends whether parsing succeeds, the server reports an error or the
                            // JSON is malformed.
                            try {
                                JSONObject object = new JSONObject(result);
                                if (object.optInt("code") == 200) {
                                    JSONObject body = object.getJSONObject("body");
                                    // optInt gives 0 when totalPage is absent, which then blocks
                                    // every load-more because pageNum is at least 1.
                                    totalPage = body.optInt("totalPage");
                                    JSONArray jsonlist = body.getJSONArray("list");

                                    stopProcess();
                                    // Only a first-page result replaces the data, which is what
                                    // lets onRefresh, after resetting pageNum, show fresh content
                                    // instead of duplicates.
                                    if (pageNum == 1)
                                        arrayList.clear();

                                    List<Moment> list = JSONBuilder.getBuilder().jsonToObjects(jsonlist.toString(), Moment.class);

                                    if (list != null && list.size() > 0) {
                                        arrayList.addAll(list);
                                    } else {
                                        // On page 1 an empty result leaves the list empty; on a
                                        // later page the existing rows stay and only the toast
                                        // appears.
                                        showCustomToast("没有查询到相关数据");
                                    }
                                    adpAdapter.notifyDataSetChanged();
                                } else {
                                    stopProcess();
                                    showCustomToast(object.optString("message"));
                                }

                            } catch (JSONException e) {
                                stopProcess();
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(HttpException error,
                                              String msg) {
                            stopProcess();
                            showCustomToast("请求失败");
                        }
                    });
        } else {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            getActivity().finish();
        }
    }

    @Override
    public void onRefresh() {
        if (NetworkState.hasInternet(getActivity())) {
            // a refresh starts again from the first page
            pageNum = 1;
            getData("http://server.example:8080/api/social/moment/getByUserId");
            customListView.setRefreshTime(new SimpleDateFormat(
                    "MM-dd HH:mm:ss").format(new Date()));
        } else {
            showCustomToast("请连接网络");
        }
        customListView
                .stopRefresh();
    }

    @Override
    public void onLoadMore() {
        if (NetworkState.hasInternet(getActivity())) {
            // For example, with totalPage 3 two load-mores request pages 2 and 3; a third finds
            // pageNum 3 not below 3 and only shows a toast.
            if (pageNum < totalPage) {
                // pageNum is advanced before the request is sent, and the response handler relies
                // on it being above 1 to append rather than replace.
                pageNum++;
                getData("http://server.example:8080/api/social/moment/getByUserId");
            } else {
                showCustomToast("没有更多数据了");
            }
        } else {
            showCustomToast("请连接网络");
        }
        // Closed right away, because getData only starts an asynchronous request.
        customListView
                .stopLoadMore();
    }
}
