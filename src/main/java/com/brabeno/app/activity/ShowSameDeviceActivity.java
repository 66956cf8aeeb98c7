/*
 * Shows the users who checked in from the same device for one check-in, fetched once from the
 * server when the screen opens. onCreate reads checkinId, valid and imei from the launching
 * intent, builds the title bar and list, then sends a GET request. On a response with code 200,
 * the JSON body array becomes CheckInUser objects, which are appended to userList before the
 * adapter is told to refresh. The inner adapter reads that same userList on every call and renders
 * the portrait, name, owner icon, address, time and sex icon for each row. Tapping a row's image
 * opens SignMapDetailActivity for that user.
 */
package com.brabeno.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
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
import com.brabeno.app.model.CheckInUser;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShowSameDeviceActivity extends NormalActivity {
    private XSwipeMenuListView listView;

    private CheckInUserAdapter adapter;

    /**
     * Shared between the network callback, which appends to it, and the adapter, which reads its
     * size and items when the list redraws.
     */
    private List<CheckInUser> userList = new ArrayList<>();

    private String checkinId;

    /**
     * Defaults to 1 when the intent has no "valid" extra; sent to the server as its decimal
     * string.
     */
    private int valid = 1;
    /**
     * getStringExtra returns null when the extra is absent, so this empty initial value is
     * overwritten with null in that case.
     */
    private String imei = "";

    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.same_device_list_layout);
        mContext = this;
        checkinId = this.getIntent().getStringExtra("checkinId");
        valid = this.getIntent().getIntExtra("valid", 1);
        imei = this.getIntent().getStringExtra("imei");
        // The adapter must be attached before the request starts, because the success callback
        // calls adapter.notifyDataSetChanged.
        initTitle();
        initView();
        getSameDeviceSignUsers();
    }


    private void initTitle() {
        ImageButton leftButton = (ImageButton) findViewById(R.id.left_button);
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.titleTxt);
        title.setVisibility(View.VISIBLE);
        title.setText("相同设备签到");
        title.setTextColor(getResources().getColor(R.color.white));
        title.setTextSize(22);
        // The right button is hidden but still gets the listener; onClick ignores its id.
        ImageButton rightButton = (ImageButton) findViewById(R.id.right_button);
        rightButton.setVisibility(View.GONE);
        rightButton.setOnClickListener(this);
    }

    private void initView() {
        listView = (XSwipeMenuListView) this.findViewById(R.id.listview);
        // Both pull gestures are off because the list is filled by one request and never reloaded.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        adapter = new CheckInUserAdapter();
        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the left title button is handled here, and it closes the screen; any other id does
        // nothing beyond the parent's handling.
        switch (v.getId()) {
            case R.id.left_button:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Passes the whole user as a Serializable under "checkInUser", together with type 1 and the
     * checkinId taken from that user rather than from this screen's own field.
     */
    private void showPostion(CheckInUser chekcInUser) {
        Intent intent = new Intent(context, SignMapDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("checkInUser", chekcInUser);
        intent.putExtras(bundle);
        intent.putExtra("type", 1);
        intent.putExtra("checkinId", chekcInUser.getCheckinId());
        context.startActivity(intent);
    }

    private void getSameDeviceSignUsers() {
        // The query carries the current user's id from AppConstants.TOKENINFO, plus the check-in
        // id, validity flag and device IMEI from the intent.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("checkinId", checkinId);
        params.addQueryStringParameter("valid", valid + "");
        params.addQueryStringParameter("phoneImei", imei);

        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/social/checkin/user/getSameDeviceCheckin", params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    // Only code 200 is parsed; for any other code the toast appends
                    // optString("message"), which gives an empty string when the key is missing.
                    if (obj.getInt("code") == 200) {
                        JSONArray array = obj.getJSONArray("body");
                        List<CheckInUser> checkInUsers = JSONBuilder.getBuilder().jsonToObjects(array.toString(), CheckInUser.class);
                        LogForYJP.i("checkInUsers.size()", "" + checkInUsers.size());
                        // Results are added to whatever userList already holds; an empty array
                        // shows a "no data found" toast and leaves the list unchanged.
                        if (checkInUsers != null && checkInUsers.size() != 0) {
                            userList.addAll(checkInUsers);
                            adapter.notifyDataSetChanged();
                        } else {
                            showCustomToast("未找到数据");
                        }
                    } else {
                        showCustomToast("获取失败" + obj.optString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showCustomToast("获取失败：" + e.getMessage());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Transport-level failures report the library's message string in the toast.
                showCustomToast("获取失败：" + s);
            }
        });
    }


    class CheckInUserAdapter extends BaseAdapter {

        public CheckInUserAdapter() {
            super();
        }

        @Override
        public int getCount() {
            return userList.size();
        }

        @Override
        public Object getItem(int position) {
            return userList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Rows have no stable id, so the list position serves as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = new ViewHolder();
            // A new row is inflated only when there is no view to recycle; otherwise the holder
            // cached in the view's tag is reused.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.same_device_list_item_layout, null);
                holder.ivImage = (CircleImageView) convertView.findViewById(R.id.iv_signinbound_item_image);
                holder.tvName = (TextView) convertView.findViewById(R.id.tv_signinbound_item_name);
                holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
                holder.tvTime = (TextView) convertView.findViewById(R.id.tv_signinbound_item_time);
                holder.tvAddress = (TextView) convertView.findViewById(R.id.tv_signinbound_item_address);
                holder.img = (ImageView) convertView.findViewById(R.id.img);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final CheckInUser checkInUser = userList.get(position);
            String url = checkInUser.getSmallPortrait();
            // An empty or null portrait URL falls back to a fixed drawable URI loaded with the
            // loader's default options instead of the app's portrait options.
            if (!TextUtils.isEmpty(url)) {
                ImageLoader.getInstance().displayImage(url, holder.ivImage, App.getPortraitImageLoaderDisplayOpition());
            } else {
                ImageLoader.getInstance().displayImage("drawable://2130838301", holder.ivImage);
            }
            holder.tvName.setText(checkInUser.getNickName() == null ? "" : checkInUser.getNickName());
            if (checkInUser.isOwner()) {
                Drawable drawable = context.getResources().getDrawable(R.drawable.jizhu_icon);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.tvName.setCompoundDrawables(drawable, null, null, null);
            } else {
                // recycled rows must not keep the owner icon
                holder.tvName.setCompoundDrawables(null, null, null, null);
            }
            // The address is HTML-escaped before it is put into markup, so characters such as < in
            // it show literally once Html.fromHtml parses the string.
            String address = TextUtils.htmlEncode(checkInUser.getAddress() == null ? "" : checkInUser.getAddress());
            if (checkInUser.getIsValid() == 1) {
                address = "签到地点:" + address;
            } else if (checkInUser.getIsValid() == 2) {
                address = "<font color='#000000'>签到地点</font>" + "(<font color='#ff0000'>距" + TextUtils.htmlEncode(String.valueOf(checkInUser.getDistanceToCentroid())) + "</font>):<font color='#000000'>" + address + "</font>";
            } else {
                address = "签到地点:" + address;
            }
            holder.tvAddress.setText(Html.fromHtml(address));
            // Times longer than 13 characters are split at index 10. For a 19-character value,
            // characters 0–9 show in grey bold and 10–18 in black bold; shorter or null times
            // clear the text so a recycled row drops its old time.
            if (checkInUser.getCheckinTime() != null && checkInUser.getCheckinTime().length() > 13) {
                String newMessageInfo = "<font color='#666666'><b>" + TextUtils.htmlEncode(checkInUser.getCheckinTime().substring(0, 10)) + "</b></font>" + "<font color='#000000'><b>" + TextUtils.htmlEncode(checkInUser.getCheckinTime().substring(10, checkInUser.getCheckinTime().length())) + "</b></font>";
                holder.tvTime.setText(Html.fromHtml(newMessageInfo));

            } else {
                holder.tvTime.setText("");
            }
            // The icon is hidden when there is no nested user or no sex value; 0 shows the male
            // icon and any other value the female one.
            if (checkInUser == null || checkInUser.getUser() == null) {
                holder.imageView.setVisibility(View.GONE);
            } else {
                // Set visible explicitly because a recycled row may have had the icon hidden for
                // an earlier user.
                holder.imageView.setVisibility(View.VISIBLE);
                if (checkInUser.getUser().getSex() == null) {
                    holder.imageView.setVisibility(View.GONE);
                } else if (checkInUser.getUser().getSex().intValue() == 0) {
                    holder.imageView.setImageResource(R.drawable.sexmale);
                } else {
                    holder.imageView.setImageResource(R.drawable.sexfemale);
                }
            }
            // The listener is replaced on every bind so that a tap on a recycled row opens the
            // user now at this position; checkInUser is final so the anonymous class can capture
            // it.
            holder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPostion(checkInUser);
                }
            });

            return convertView;
        }

    }

    /**
     * Caches the child views of one inflated row so that rebinding avoids repeated findViewById
     * lookups.
     */
    public class ViewHolder {
        CircleImageView ivImage;
        TextView tvName;
        ImageView imageView;
        TextView tvTime;
        ImageView img;
        TextView tvAddress;
    }
}
