/*
 * Lists the helpers who responded to one alarm, identified by the alarmId intent extra, in a
 * pull-to-refresh list with a call button on each row. onCreate sets up the list and adapter and
 * fetches once. getRescueMan sends a GET for that alarmId, parses the body into AlarmHelper
 * objects and appends them to mDatas, which RescueAdapter reads. Pull-to-refresh clears mDatas
 * before refetching, with isRefresh marking a refresh in flight. Load-more never sends a request;
 * after a short delay it only reports that there is no more data.
 */
package com.brabeno.app.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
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
import com.brabeno.app.model.AlarmHelper;
import com.brabeno.app.util.AlarmHelperUtil;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.view.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 救助人列表
 */
public class RescueManListActivity extends NormalActivity implements View.OnClickListener, XListView.IXListViewListener {
    Context mContext;
    LayoutInflater mInflater;
    /**
     * Shared by the adapter and both request callbacks; it is changed on the UI thread and
     * followed by notifyDataSetChanged so the list matches it.
     */
    List<AlarmHelper> mDatas = new ArrayList<AlarmHelper>();
    XListView mListView;
    /**
     * True from onRefresh until either callback of that request finishes, which also stops the
     * list's refresh animation; a second pull in that window is ignored.
     */
    boolean isRefresh = false;
    ProgressDialog dialog;
    double longitude;
    double latitude;
    RescueAdapter adapter;
    String alarmId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rescue_manlist);
        mContext = this;
        mInflater = LayoutInflater.from(this);
        longitude = getIntent().getDoubleExtra("longitude", 0);
        latitude = getIntent().getDoubleExtra("latitude", 0);
        alarmId = getIntent().getStringExtra("alarmId");
        initTitle();
        mListView = (XListView) findViewById(R.id.rescueMan_list_men);
        mListView.setPullLoadEnable(true);
        mListView.setPullRefreshEnable(true);
        mListView.setXListViewListener(this);
        mListView.setmColumnNumber(1);
        adapter = new RescueAdapter();
        mListView.setAdapter(adapter);
        dialog = new ProgressDialog(mContext);
        // The first load appends to the still-empty mDatas; later reloads go through onRefresh,
        // which clears the list before calling this again.
        getRescueMan("http://api.service.example:8080/api/social/alarm/alarmHelper/get");

    }

    private void initTitle() {
        ImageButton leftButton = (ImageButton) findViewById(R.id.left_button);
        TextView leftTextView = (TextView) findViewById(R.id.title_lefttext);
        TextView titleText = (TextView) findViewById(R.id.titleTxt);
        leftButton.setVisibility(View.VISIBLE);
        leftTextView.setVisibility(View.GONE);
        titleText.setVisibility(View.VISIBLE);
        titleText.setTextSize(18);
        titleText.setTextColor(Color.WHITE);
        titleText.setText("救助人列表");
        leftButton.setOnClickListener(this);
        leftTextView.setOnClickListener(this);
    }

    private void getRescueMan(String requestUrl) {
        // Without network, it toasts and returns before the progress dialog is shown, so nothing
        // needs dismissing.
        if (!NetworkState.hasInternet(this)) {
            ToastUtil.showS(mContext, "当前无可用网络");
            return;
        } else {
            dialog.setMessage("正在搜索");
            dialog.show();
        }
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("alarmId", alarmId);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, requestUrl, params, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                // The dialog is dismissed and any refresh stopped before parsing, so a parse error
                // still leaves the list idle.
                dialog.dismiss();
                if (isRefresh) {
                    mListView.stopRefresh();
                    isRefresh = false;
                }
                String result = responseInfo.result.toString();
                try {
                    JSONObject object = new JSONObject(result);
                    // Outcomes: code 200 with a non-empty body array appends the helpers and
                    // redraws; 200 with no body or an empty array shows the no-helpers toast; any
                    // other code shows the server's message field. A JSONException is only
                    // printed.
                    if (object.optInt("code") == 200) {
                        if (object.has("body")) {
                            List<AlarmHelper> helpers = JSONBuilder.getBuilder().jsonToObjects(object.getString("body"), AlarmHelper.class);
                            if (helpers.size() > 0) {
                                mDatas.addAll(helpers);
                                adapter.notifyDataSetChanged();
                            } else {
                                ToastUtil.showL(mContext, "暂时还没有参加的救助人");
                            }
                        } else {
                            ToastUtil.showL(mContext, "暂时还没有参加的救助人");
                        }
                    } else {
                        ToastUtil.showL(mContext, object.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                dialog.dismiss();
                if (isRefresh) {
                    mListView.stopRefresh();
                    isRefresh = false;
                }
                ToastUtil.showL(mContext, "查找失败");
            }
        });
    }


    @Override
    public void onRefresh() {
        // A pull while a refresh is running (isRefresh true) is ignored without calling
        // stopRefresh, because the running request stops the animation when it finishes.
        if (!NetworkState.hasInternet(this)) {
            ToastUtil.showS(mContext, "当前无可用网络");
            mListView.stopRefresh();
            return;
        } else if (!isRefresh) {
            isRefresh = true;
            // Clearing and notifying first empties the list on screen while the new request runs.
            mDatas.clear();
            adapter.notifyDataSetChanged();
            getRescueMan("http://api.service.example:8080/api/social/alarm/alarmHelper/get");
        }
    }

    @Override
    public void onLoadMore() {
        if (!NetworkState.hasInternet(this)) {
            ToastUtil.showS(mContext, "当前无可用网络");
            mListView.stopLoadMore();
            return;
        } else {
            // Load-more does not request data. A background thread sleeps 500 ms and then posts
            // message 0, so the no-more-data toast and stopLoadMore come about half a second after
            // the pull.
            new Thread() {
                public void run() {
                    try {
                        sleep(500);
                        mHandler.sendEmptyMessage(0);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        }
    }

    /**
     * Created while the activity object is built on the main thread, so handleMessage runs there
     * and may touch mListView, which the sleeping background thread must not do directly.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                ToastUtil.showL(mContext, "没有数据了");
                mListView.stopLoadMore();
                return;
            }
        }

        ;
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_button:
                finish();
                break;
        }

    }


    /**
     * Rows come straight from mDatas by position. Item ids are positions, so they do not stay
     * attached to the same helper across a refresh.
     */
    class RescueAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public Object getItem(int position) {
            return mDatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            final int mPosition = position;
            // Rows are recycled: a row is inflated and its views cached in a ViewHolder tag only
            // when convertView is null; otherwise the cached views are reused.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.listitem_rescue_man, null);
                holder.headImg = (ImageView) convertView.findViewById(R.id.rescureMainList_img_headImg);
                holder.nickName = (TextView) convertView.findViewById(R.id.rescureMainList_txt_nickName);
                holder.hlper_state = (TextView) convertView.findViewById(R.id.alarm_helper_state);
                holder.helper_time = (TextView) convertView.findViewById(R.id.alarm_helper_time);
                holder.callTxt = (TextView) convertView.findViewById(R.id.rescureMainList_txt_call);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The avatar is loaded only when the user exists and has a non-empty small portrait
            // URL; otherwise the ImageView is not touched.
            if (mDatas.get(position).getUser() != null && mDatas.get(position).getUser().getSmallPortrait() != null && !"".equals(mDatas.get(position).getUser().getSmallPortrait())) {
                ImageLoader.getInstance().displayImage(mDatas.get(position).getUser().getSmallPortrait(), holder.headImg, App.getImageLoaderDisplayOpition());
            }

            holder.nickName.setText(mDatas.get(position).getNickName() == null ? "" : mDatas.get(position).getNickName());
            AlarmHelperUtil.showAlarmHelperStateByState(mDatas.get(position).getStatus(), holder.hlper_state);
            // The time shown is relative to now, using updateTime when it is present and
            // createTime otherwise.
            String s = mDatas.get(position).getUpdateTime() == null ? mDatas.get(position).getCreateTime() : mDatas.get(position).getUpdateTime();
            holder.helper_time.setText(TimeUtils.getBeforeTimeFromNow(s));
            // A new listener is set on every bind and captures this row's position, so a recycled
            // row dials the helper it currently shows.
            holder.callTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String number = mDatas.get(mPosition).getUser() == null ? null : mDatas.get(mPosition).getUser().getPhone();
                    // A missing user or a null or blank phone shows an error toast instead of
                    // dialing. Otherwise ACTION_CALL dials tel:number directly, which needs the
                    // CALL_PHONE permission.
                    if (number == null || number.trim().length() == 0) {
                        ToastUtil.showS(mContext, "电话号码有误");
                    } else {
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        Uri data = Uri.parse("tel:" + number);
                        intent.setData(data);
                        startActivity(intent);
                    }

                }
            });

            return convertView;
        }

        class ViewHolder {
            public ImageView headImg;
            public TextView nickName;
            public TextView hlper_state;
            public TextView helper_time;
            public TextView callTxt;
        }

    }


}
