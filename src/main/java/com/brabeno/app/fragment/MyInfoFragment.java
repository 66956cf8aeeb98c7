/*
 * Shows a user's photos as a pull-to-refresh list and lets the viewer like or unlike each one. The
 * host calls init with a user id after the view exists. requestDatas then fetches the photo list
 * and swaps a fresh adapter onto the shared data list. Taps open a full-image screen carrying the
 * whole list, and like taps go through changeState, which flips the cached like state and count on
 * success. A particular activity result from that screen triggers a reload.
 */
package com.brabeno.app.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.brabeno.app.activity.DynamicListImageActivity;
import com.brabeno.app.model.Photo;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own pull-to-refresh listener. The isRefresh flag stops a second refresh from
 * starting while one is in flight and tells the response handlers to end the refresh animation.
 * The data list is shared by the adapter, the click handler and changeState.
 */
public class MyInfoFragment extends BaseFragment implements XSwipeMenuListView.IXListViewListener {
    private XSwipeMenuListView customListView = null;
    private StaggeredAdapter mAdapter = null;
    private boolean isRefresh = false;
    private List<Photo> data;
    private View view;
    private String otherId;
    private String name;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The list view is found and wired here, so init must only be called after this method has
        // run.
        view = inflater.inflate(R.layout.photo_album_list, container, false);
        customListView = (XSwipeMenuListView) view.findViewById(R.id.list);
        customListView.setXListViewListener(this);
        return view;
    }
    /**
     * The request is sent asynchronously, so its response is handled after the empty list, adapter
     * and click listener set below are in place. The list therefore starts empty until the
     * response replaces it.
     */
    public void init(String otherId,String name){
        //请求数据
        customListView.setPullLoadEnable(false);
        requestDatas(otherId);
        this.otherId=otherId;
        data = new ArrayList<Photo>();
        mAdapter = new StaggeredAdapter(getActivity(), data);
        customListView.setOnItemClickListener(itemClickListener);
        customListView.setAdapter(mAdapter);
        this.name=name;
        Logs.log("initView");
    }
    /**
     * Sends userId on every request. otherUserId is sent only when otherId is non-empty, so a null
     * or empty id leaves it out of the request.
     */
    private void requestDatas(final String otherId) {
        final String url = "http://social.app.example:8080/api/social/photo/getAll";
        // showProcess is paired with stopProcess in both onSuccess and onFailure.
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        if(!TextUtils.isEmpty(otherId))
            params.addQueryStringParameter("otherUserId", otherId);
        http.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                Logs.log("获取照片列表" + responseInfo.result);
                Log.d("info", "campusview get " + responseInfo.result);
                // Ends the pull animation and clears the flag so the next pull can start another
                // request.
                if (isRefresh) {
                    customListView.stopRefresh();
                    isRefresh = false;
                }
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    Log.d("Info", "code" + String.valueOf(obj.optInt("code")));
                    // Only code 200 replaces the list. Any other code shows the code and server
                    // message, and the current list stays as it is.
                    if (obj.optInt("code") == 200) {
                        JSONArray body = obj.getJSONArray("body");
                        // Reassigns the data field to the parsed list. The click handler and
                        // changeState read this field, so they see the new photos.
                        data = JSONBuilder.getBuilder().jsonToObjects(body.toString(), Photo.class);
                        // If the fragment has been detached, the parsed list is kept but no
                        // adapter is built, because building one needs a Context.
                        if (getActivity() == null) return;
                        // A new adapter is attached instead of notifying the old one, because the
                        // old adapter still holds the previous list object.
                        mAdapter = new StaggeredAdapter(getActivity(), data);
                        customListView.setOnItemClickListener(itemClickListener);
                        customListView.setAdapter(mAdapter);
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
                    customListView.stopRefresh();
                    isRefresh = false;
                }
                // The refresh flag is cleared on failure as well, so a later pull can retry.
                showCustomToast("获取校景失败");

            }
        });

    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(getActivity(), DynamicListImageActivity.class);
            intent.putExtra("ImageConstants", 3);
            // Positions above zero are shifted down by one. For example, position 3 sends index 2,
            // while position 0 stays 0.
            intent.putExtra("positionInner", position - 1 >= 0 ? position - 1 : position);
            intent.putExtra("otherId", otherId);
            intent.putExtra("name", name);
            // The whole current list is passed along, so the image screen can page through every
            // photo starting at positionInner.
            intent.putExtra("Photo", (Serializable) data);
            // Request code 1101 is checked in onActivityResult to decide whether to reload.
            getActivity().startActivityForResult(intent, 1101);
        }
    };

    @Override
    public void onRefresh() {
        // With no connection, the refresh indicator is stopped right away so it does not spin
        // forever.
        if (NetworkState.hasInternet(getActivity())) {
            if (!isRefresh) {
                isRefresh = true;
                // Clears the list the current adapter holds, so rows disappear at once while the
                // new request runs.
                data.clear();
                mAdapter.notifyDataSetChanged();
                requestDatas(otherId);
                // Sets the last-refresh label to the current time in month-day hour:minute:second
                // form.
                customListView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            }
        } else {
            showCustomToast("请连接网络");
            customListView.stopRefresh();
        }

    }

    @Override
    public void onLoadMore() {
        customListView.stopLoadMore();

    }

    /**
     * Binds each Photo to a row layout. It works on the list object passed in and keeps no copy,
     * so changes made through data and notifyDataSetChanged show up here.
     */
    class StaggeredAdapter extends BaseAdapter {
        List<Photo> arrayList;
        private LayoutInflater inflater;

        public StaggeredAdapter(Context context, List<Photo> arrayList) {
            inflater = LayoutInflater.from(context);
            this.arrayList = arrayList;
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
            // The row id is simply the position, which is also the index changeState uses.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final Photo campusView = arrayList.get(position);
            // Recycled rows keep their ViewHolder in the tag, so the child views are looked up
            // only when a row is first inflated.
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
                //每一次获取ConvertView的时候就是要旋转到一个已经设置好布局文件
                //也就是说还是肯定要求给我一个convertView，里面呢包涵有ViewHolder
                //而有可能一开始这个Listview并没有缓存ViewHolder
                //需要自己new一个ViewHolder 然后设置一下
                //但是这个之后想象一下 在滚动过程中 所有这个空间还是一样的 里面所包含的的数据我们只需要从新设置就好
            }

            ViewHolder holder = (ViewHolder) convertView.getTag();
            // hasSmall is true only when there is a first image and that image has a small
            // version.
            boolean hasSmall = campusView.getImage()!=null&&campusView.getImage().size()>0&&campusView.getImage().get(0).getSmall()!=null;
            // The title is the small image's description. It falls back to the photo's creation
            // time when there is no small image or its description is null.
            holder.contentView.setText(!hasSmall || campusView.getImage().get(0).getSmall().getDescription() == null ? campusView.getCreateTime() : campusView.getImage().get(0).getSmall().getDescription());
            holder.zan_num.setText(String.valueOf(campusView.getLikeCount()));
            // The dislike and comment counters get placeholder text but are hidden further down,
            // so they never show.
            holder.cai_num.setText("2");
            holder.pinglun_num.setText("3");
            holder.pinglun_num.setVisibility(View.GONE);
            // When a photo has no small image, no load is started, so a recycled row can keep the
            // previous photo's picture.
            if (campusView.getImage()!=null&&campusView.getImage().size()>0&&campusView.getImage().get(0).getSmall()!=null){
                ImageLoader.getInstance().displayImage(campusView.getImage().get(0).getSmall().getUrl(),holder.imageView, App.getImageLoaderDisplayOpition());
            }

            holder.from_school.setVisibility(View.GONE);
            // getIsLiked equal to 1 means liked; any other value draws the not-liked icon.
            if (campusView.getIsLiked() == 1) {
                setLikeIcon(holder.zan_num, true, campusView.getLikeCount());
            } else {
                setLikeIcon(holder.zan_num, false, campusView.getLikeCount());
            }
            holder.cai_num.setVisibility(View.GONE);

            // A new listener is attached on every bind, so it captures this row's photo id and
            // position rather than those of the recycled row.
            holder.zan_num.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    changeState(campusView.getId(), position);

                }
            });


            return convertView;
        }


        /**
         * Holds the child views of one row so that rebinding can skip findViewById.
         */
        class ViewHolder {
            TextView contentView;
            ImageView imageView;
            TextView from_school;
            TextView zan_num;
            TextView cai_num;
            TextView pinglun_num;
        }

    }

    /**
     * 设置赞图标
     */
    private void setLikeIcon(TextView tv_btnLike, boolean isliked, int count) {
        // setCompoundDrawables draws nothing unless a drawable has bounds, so each icon is sized
        // to its intrinsic minimum before use.
        Drawable zan = getActivity().getResources().getDrawable(R.drawable.zan_select);
        zan.setBounds(0, 0, zan.getMinimumWidth(), zan.getMinimumHeight());
        Drawable unzan = getActivity().getResources().getDrawable(R.drawable.zan_unselect);
        unzan.setBounds(0, 0, unzan.getMinimumWidth(), unzan.getMinimumHeight());
        if (isliked) {
            tv_btnLike.setCompoundDrawables(zan, null, null, null);
        } else {
            tv_btnLike.setCompoundDrawables(unzan, null, null, null);
        }
        // Sets the count text together with the icon, so the text always matches the like state
        // shown.
        tv_btnLike.setText(count + "");
    }

    /**
     * 设置踩图标
     */
    private void setHateIcon(TextView cai_tv, boolean isHate) {
        // Sizes both icons the same way setLikeIcon does. It only changes the icon and does not
        // touch the text.
        Drawable cai = getResources().getDrawable(R.drawable.cai_select);
        cai.setBounds(0, 0, cai.getMinimumWidth(), cai.getMinimumHeight());
        Drawable uncai = getResources().getDrawable(R.drawable.cai_unselect);
        uncai.setBounds(0, 0, uncai.getMinimumWidth(), uncai.getMinimumHeight());
        if (isHate) {
            cai_tv.setCompoundDrawables(cai, null, null, null);
        } else {
            cai_tv.setCompoundDrawables(uncai, null, null, null);
        }
    }

    /**
     * 改变状态
     */
    private void changeState(String id, final int postion) {
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        // The current state comes from the cached list. An index outside the list counts as not
        // liked, so that case sends a create request.
        final boolean isLike = data.size() > postion ? (data.get(postion).getIsLiked() == 1 ? true : false) : false;
        String url = "http://social.app.example:8080/api/social/photo/like/create";
        HttpRequest.HttpMethod method = HttpRequest.HttpMethod.POST;
        // Liked photos get a DELETE to the delete endpoint and all others a POST to the create
        // endpoint. Each tap therefore toggles the like.
        if (isLike) {
            url = "http://social.app.example:8080/api/social/photo/like/delete";
            method = HttpRequest.HttpMethod.DELETE;
        } else {
            url = "http://social.app.example:8080/api/social/photo/like/create";
            method = HttpRequest.HttpMethod.POST;
        }
        // A null id stops the call before any request is sent and shows a message.
        if (id == null) {
            showCustomToast("id不能为空");
            return;
        }
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("id", id);
        http.send(method, url, params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.i("photoLike", "zan**************************" + responseInfo.result);
                JSONObject obj;
                try {
                    obj = new JSONObject(responseInfo.result);
                    // Some responses wrap their result in exceptionInfo. When that key is present,
                    // the nested object is read in place of the top level for code and message.
                    if (obj != null && obj.has("exceptionInfo"))
                        obj = obj.getJSONObject("exceptionInfo");
                    if (obj != null && obj.has("code")) {
                        if (obj.getInt("code") == 200) {
                            // The size is checked again because the list can be cleared or
                            // replaced while the request is in flight.
                            if (data.size() > postion) {
                                // Flips the state and moves the count by one. For example, a liked
                                // photo with 5 likes becomes not liked with 4, and a not-liked
                                // photo with 5 becomes liked with 6.
                                data.get(postion).setIsLiked(isLike ? 0 : 1);
                                data.get(postion).setLikeCount(data.get(postion).getLikeCount() + (isLike ? -1 : 1));
                                mAdapter.notifyDataSetChanged();
                            }
                        } else if (obj.has("message")) {
                            showCustomToast(obj.optInt("code") + " : " + obj.optString("message"));
                        } else
                            showCustomToast("发送失败，稍后请重试");

                    } else
                        showCustomToast("读取失败，稍后请重试");
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
                stopProcess();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                showCustomToast("发送失败，稍后请重试");
                stopProcess();
            }

        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the image screen started with request code 1101 finishes with result
        // code 1102. Any other result leaves the list unchanged.
        if (requestCode == 1101 && resultCode == 1102) {
            requestDatas(otherId);
        }
    }

}
