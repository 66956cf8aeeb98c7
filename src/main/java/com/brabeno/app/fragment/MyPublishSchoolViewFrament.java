/*
 * Shows one tab of the user's own campus-view posts as a pull-to-refresh list, built from the
 * static list held by MyPublishSchoolSceneActivity. The tagX passed to the constructor picks, in
 * onCreateView, whether every shared entry, only entries with auth status 0, or only entries with
 * auth status 2 are copied into arrayList and bound to StaggeredAdapter. When that selection is
 * empty, the no-data text replaces the list. Only the published tab turns on pull gestures:
 * onRefresh fetches the user's latest posts and, on a 200 code with a non-empty body, replaces the
 * shared list's contents. Tapping a row opens CustomImageShowDetailActivity with that post.
 */
package com.brabeno.app.fragment;

import android.annotation.SuppressLint;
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
import com.brabeno.app.activity.CustomImageShowDetailActivity;
import com.brabeno.app.activity.MyPublishSchoolSceneActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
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

public class MyPublishSchoolViewFrament extends BaseFragment implements XListView.IXListViewListener{

    /**
     * The three tab selectors are compared against tagX in onCreateView. Any other value matches
     * no case, so the list and the no-data text keep their layout defaults.
     */
    public static final int HAS_PUBLISH = 0X10101;
    public static final int APPROVING = 0X10102;
    public static final int NO_PASS = 0X10103;
    private View view;
    private XListView customListView = null;
    private StaggeredAdapter mAdapter = null;
    /**
     * Rows for this tab, rebuilt from the shared list in onCreateView and passed to the adapter by
     * reference.
     */
    private List<CampusView> arrayList = new ArrayList<CampusView>();
    private TextView tv_nodata;
    /**
     * Set only by the two-argument constructor, so an instance made with the no-argument
     * constructor holds 0, which matches none of the tab constants.
     */
    private int tagX;
    /**
     * Used by the item click listener to start the detail screen. Like tagX, it is set only by the
     * two-argument constructor.
     */
    Context context;
    public MyPublishSchoolViewFrament() {
        super();
    }
 
    /**
     * Lint flags fragments with non-default constructors because the framework re-creates
     * fragments through the no-argument one, which would lose tagX and context.
     */
    @SuppressLint("ValidFragment")
    public MyPublishSchoolViewFrament(Context context, int tagX) {
        super();
        this.tagX = tagX;
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.act_pull_to_refresh_list, container, false);
        customListView = (XListView) view.findViewById(R.id.list);
        customListView.setXListViewListener(this);
        tv_nodata = (TextView) view.findViewById(R.id.tv_no_data);
        // The tab alone decides which pull gestures are enabled and which filter builds arrayList.
        switch (tagX) {
            case HAS_PUBLISH:
                customListView.setPullRefreshEnable(true);
                customListView.setPullLoadEnable(true);
                customListView.setXListViewListener(this);
                arrayList.clear();
                // The published tab copies the whole shared list. With nothing in it, the list is
                // hidden and the empty-state text is shown.
                if (MyPublishSchoolSceneActivity.myPubllishDataList.size() > 0) {
                    arrayList.addAll(MyPublishSchoolSceneActivity.myPubllishDataList);
                    mAdapter = new StaggeredAdapter(getActivity(),arrayList);
                    customListView.setOnItemClickListener(itemClickListener);
                    customListView.setAdapter(mAdapter);
                    customListView.setVisibility(View.VISIBLE);
                    tv_nodata.setVisibility(View.GONE);
                } else {
                    customListView.setVisibility(View.GONE);
                    tv_nodata.setVisibility(View.VISIBLE);
                }
                break;
            case APPROVING:
                customListView.setPullRefreshEnable(false);
                customListView.setPullLoadEnable(false);
                arrayList.clear();
                if (MyPublishSchoolSceneActivity.myPubllishDataList.size() > 0) {
                    
                    // Keeps only posts whose isAuth is 0. For example, shared statuses [1, 0, 2,
                    // 0] give two rows here.
                    for (CampusView cv : MyPublishSchoolSceneActivity.myPubllishDataList) {
                        if (cv.getIsAuth() == 0) {
                           arrayList.add(cv); 
                        }    
                    }
                    
                    // The filter can leave nothing even when the shared list is not empty, so both
                    // branches fall back to the no-data text.
                    if (arrayList.size() > 0) {
                        mAdapter = new StaggeredAdapter(getActivity(),arrayList);
                        customListView.setOnItemClickListener(itemClickListener);
                        customListView.setAdapter(mAdapter);
                        customListView.setVisibility(View.VISIBLE);
                        tv_nodata.setVisibility(View.GONE);
                    } else {
                        customListView.setVisibility(View.GONE);
                        tv_nodata.setVisibility(View.VISIBLE);
                    }
                  
                } else {
                    customListView.setVisibility(View.GONE);
                    tv_nodata.setVisibility(View.VISIBLE);
                }
                break;
            case NO_PASS:
                customListView.setPullRefreshEnable(false);
                customListView.setPullLoadEnable(false);
                arrayList.clear();
                if (MyPublishSchoolSceneActivity.myPubllishDataList.size() > 0) {
                    
                    for (CampusView cv : MyPublishSchoolSceneActivity.myPubllishDataList) {
                        // Keeps only posts whose isAuth is 2. The same statuses [1, 0, 2, 0] give
                        // one row here.
                        if (cv.getIsAuth() == 2) {
                            arrayList.add(cv); 
                         }
                    }
                    if (arrayList.size() > 0) {
                        mAdapter = new StaggeredAdapter(getActivity(),arrayList);
                        customListView.setOnItemClickListener(itemClickListener);
                        customListView.setAdapter(mAdapter);
                        customListView.setVisibility(View.VISIBLE);
                        tv_nodata.setVisibility(View.GONE);
                    } else {
                        customListView.setVisibility(View.GONE);
                        tv_nodata.setVisibility(View.VISIBLE);
                    }
                } else {
                    customListView.setVisibility(View.GONE);
                    tv_nodata.setVisibility(View.VISIBLE);
                }
                break;
        }
        return view;
    }
    
    
    /**
     * Sends an authenticated GET using the token and user id from AppConstants. The progress
     * indicator shown first is stopped in both the success and failure callbacks. The network call
     * is asynchronous, so callers return before any of the callback code runs.
     */
    private void requestDatas(String adress){
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.setHeader("Content-Type", "application/json");
        http.send(HttpRequest.HttpMethod.GET, adress,params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
            }

             @Override
             public void onLoading(long total, long current, boolean isUploading) {
             }

             @Override
             public void onSuccess(ResponseInfo<String> responseInfo) {
                 stopProcess();
                 Log.d("Info", "responseInfo.result" + responseInfo.result);

                 try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    Log.d("Info", "code" + String.valueOf(obj.optInt("code")));
                    // optInt yields 0 when "code" is absent, so a reply without a code takes the
                    // toast branch. That toast then shows "0" followed by the message, or an empty
                    // message.
                    if (obj.optInt("code") == 200) {
                        JSONArray body = obj.getJSONArray("body");
                        // This replaces the arrayList field with a new list rather than refilling
                        // the one the adapter was given.
                        arrayList = JSONBuilder.getBuilder().jsonToObjects(body.toString(), CampusView.class);
                        // An empty or null parse leaves the shared list's previous contents in
                        // place; only a non-empty result replaces them.
                        if (null != arrayList && arrayList.size() > 0) {
                            MyPublishSchoolSceneActivity.myPubllishDataList.clear();
                            MyPublishSchoolSceneActivity.myPubllishDataList.addAll(arrayList);
                        }
                    } else {
                        showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
                    }

                } catch (JSONException e) {
                    // A malformed reply is only printed. The toast is not shown and the shared
                    // list is unchanged.
                    e.printStackTrace();
                }

             }

             @Override
             public void onFailure(HttpException error, String msg) {
                stopProcess();
                 showCustomToast("获取数据失败，请稍后重试");
             }
        });
    }

    /**
     * Pull-down handler. It fetches only when a connection is available, and it stamps the header
     * with the current month-day and time.
     */
    @Override
    public void onRefresh() {
        if (NetworkState.hasInternet(getActivity())) {
            requestDatas("http://api.campus.example:8080/api/social/campusview/getLatestMine");
            customListView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
        } else {
            showCustomToast("请连接网络");
        }
       
        // This runs right after the asynchronous request is started, so the refresh header closes
        // before the response arrives, and also when offline.
        customListView.stopRefresh();
    }



    /**
     * Pull-up handler. It never requests anything: it shows a "no more data" toast when online or
     * a "please connect" toast when offline, then closes the footer.
     */
    @Override
    public void onLoadMore() {
        if (NetworkState.hasInternet(getActivity())) {
            showCustomToast("没有更多数据了");
        } else {
            showCustomToast("请连接网络");
        }
        customListView.stopLoadMore();
    }
    
    /**
     * 去详情
     */
    private PLA_AdapterView.OnItemClickListener itemClickListener = new PLA_AdapterView.OnItemClickListener(){

        @Override
        public void onItemClick(PLA_AdapterView<?> parent, View view,int position, long id) {
            // getItemAtPosition reads from the adapter's getItem, which returns a CampusView from
            // the adapter's list, so the cast matches.
            CampusView campusView = (CampusView) parent.getItemAtPosition(position);
            Intent intent = new Intent(getActivity(), CustomImageShowDetailActivity.class);
            // Putting an object in an Intent extra requires CampusView to be Serializable or
            // Parcelable.
            intent.putExtra("campusView", campusView);
            intent.putExtra("ImageConstants",4);
            intent.putExtra("from","my");
            // This uses the context from the constructor rather than getActivity(), so it depends
            // on the two-argument constructor having been used.
            context.startActivity(intent);

        }
    };
    
    /**
     * Binds each CampusView to an infos_list row showing title, like, step and comment counts,
     * first image and college. A ViewHolder stored in the row's tag avoids repeated view lookups.
     */
    class StaggeredAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        List<CampusView> arrayList;
        public StaggeredAdapter(Context context,List<CampusView> arrayList) {
            inflater = LayoutInflater.from(context);
            this.arrayList = arrayList;
        }
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
           CampusView campusView = arrayList.get(position);
            // A fresh row is inflated and its holder built only when there is no recycled view.
            // Recycled rows reuse the holder stored in their tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.infos_list, null);
                ViewHolder holder = new ViewHolder();
                holder.imageView = (ImageView) convertView.findViewById(R.id.news_pic);
                holder.contentView = (TextView) convertView.findViewById(R.id.news_title);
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

            // The image loads only when the post has at least one image, and only the small
            // version of the first one is used.
            if(campusView.getImage()!=null &&campusView.getImage().length>0){
                ImageLoader.getInstance().displayImage(campusView.getImage()[0].getSmall().getUrl(), holder.imageView, App.getImageLoaderDisplayOpition());
            }
            
            
            
            // The college id is resolved to a display name and wrapped in brackets after a "from"
            // prefix.
            holder.from_school.setText("来自【"+SelectCollegeActivity.getCollegeNameById(getActivity(), campusView.getCollege())+"】");
            return convertView;
        }
        
        
        @Override
        public int getCount() {
            return arrayList.size();
        }

        @Override
        public Object getItem(int arg0) {
            return arrayList.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            // The position doubles as the id, so ids are unique only within the current list.
            return arg0;
        }
        
        
        /**
         * Caches the six child views of one row so that getView binds data without calling
         * findViewById on recycled rows.
         */
        class ViewHolder {
            ImageView imageView;
            TextView contentView;
            TextView from_school;
            TextView zan_num;
            TextView cai_num;
            TextView pinglun_num;
        }
        
    }
}
