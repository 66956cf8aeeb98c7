/*
 * Shows the RoomsAuth rows for the current user and college, and sends each row's taps to the
 * authorization screens. onCreate binds the views and attaches a RoomsAuthAdapter that shares the
 * activity's roomsAuthList. Every onResume rebuilds the search popup and refetches the list
 * asynchronously, refilling that shared list in place and notifying the adapter. Before a row tap
 * starts another screen, it first calls checkOrgAllow, a synchronous server check of the user's
 * right over that row's organisation. The search popup, opened from the title bar, takes a room
 * number and an optional name and passes them to RoomsAuthSearchActivity.
 */
package com.brabeno.app.activity.CollegeApartment.roomSourceAuth;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.ResponseStream;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.RoomsAuth;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 房间管理——房屋授权列表
 */
public class RoomsAuthActivity extends NormalActivity {
    /**
     * These four fields are filled by ButterKnife.bind in onCreate, so they are null before that
     * call.
     */
    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(com.brabeno.app.R.id.title_txt)
    TextView titleTxt;
    @Bind(com.brabeno.app.R.id.right_search)
    ImageView rightSearch;
    @Bind(com.brabeno.app.R.id.rooms_auth_lv)
    SwipeMenuRecyclerView roomsAuthLv;

    /**
     * The popup is recreated on every onResume by initSearchPop, so the three views below always
     * point into the most recently inflated popup layout.
     */
    private PopupWindow popupWindow;//搜索弹出框
    private EditText et_searchNo;//搜索时房间号，必填
    private EditText et_searchName;//搜索时管理人员姓名，选填
    private TextView tv_searchStart;//搜索

    private RoomsAuthAdapter adapter;
    //房屋授权列表
    private List<RoomsAuth> roomsAuthList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.brabeno.app.R.layout.rooms_auth_layout);
        // Binding must come after setContentView so the ids can be found, and initViews must come
        // after binding because it uses roomsAuthLv.
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initSearchPop();
        // Because the fetch runs on every resume, the list is reloaded each time the user returns
        // from a screen started here.
        getRoomsAuth();
    }

    private void initViews() {
        roomsAuthLv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RoomsAuthAdapter(roomsAuthList);
        roomsAuthLv.setAdapter(adapter);
    }


    private void initSearchPop() {
        View popupWindowView = LayoutInflater.from(this).inflate(com.brabeno.app.R.layout.house_manage_search_pop_layout, null);
        // The popup spans the full screen width and is only as tall as its content.
        popupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        // The popup starts unfocusable. onClick makes it focusable just before showing it so the
        // two text fields can take keyboard input, and makes it unfocusable again when closing it.
        popupWindow.setFocusable(false);
        // PopupWindow needs a background drawable on older Android versions before outside touches
        // will dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        et_searchNo = (EditText) popupWindowView.findViewById(com.brabeno.app.R.id.house_manage_search_pop_room_number);
        et_searchName = (EditText) popupWindowView.findViewById(com.brabeno.app.R.id.house_manage_search_pop_member_name);
        tv_searchStart = (TextView) popupWindowView.findViewById(com.brabeno.app.R.id.house_manage_search_pop_start_search);
        // The activity itself is the listener, so the search button is handled by the same onClick
        // switch as the back and search icons.
        tv_searchStart.setOnClickListener(this);

    }

    @Override
    @OnClick({R.id.left_button, R.id.right_search})
    public void onClick(View v) {
        // The handler dispatches on the view id: back closes the screen, the search icon opens or
        // closes the popup, and the popup's button runs the search.
        switch (v.getId()) {
            case R.id.left_button:
                finish();
                break;
            case com.brabeno.app.R.id.right_search: {
                if (popupWindow != null) {
                    // Tapping the search icon toggles the popup: it shows it under the title text
                    // when hidden and dismisses it when shown.
                    if (!popupWindow.isShowing()) {
                        popupWindow.setFocusable(true);
                        popupWindow.showAsDropDown(findViewById(com.brabeno.app.R.id.title_txt));

                    } else {
                        popupWindow.setFocusable(false);
                        popupWindow.dismiss();
                    }
                }
            }
            break;
            case com.brabeno.app.R.id.house_manage_search_pop_start_search: {
                String no = et_searchNo.getText().toString().trim();
                String name = et_searchName.getText().toString().trim();
                // The room number is required. If it is empty after trimming, a toast is shown and
                // the method returns early, leaving the popup open.
                if (TextUtils.isEmpty(no)) {
                    showCustomToast("房间号不能同时为空,请输入");
                    return;
                } else {
                    // The name extra is added only when a name was typed. For example, number
                    // "203" with an empty name sends only "number"="203".
                    if (TextUtils.isEmpty(name)) {
                        startActivity(new Intent(this, RoomsAuthSearchActivity.class).putExtra("number", no));
                    } else {
                        startActivity(new Intent(this, RoomsAuthSearchActivity.class).putExtra("name", name)
                                .putExtra("number", no));
                    }
                }
                // The popup is closed only after a search has been started.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
            break;
        }
    }


    private void getRoomsAuth() {
        // Fetches the authorization list with a GET request and, if the response is usable,
        // replaces the shared list's contents before refreshing the adapter.
        showProcess();
        //请求地址
        String mySendNoteUrl = "http://api.example:8080/api/app/housingAuthority/getFacultyListByUserIdAndCollegeIdLast";
        RequestParams params = HttpTools.getRequestParams();
        //设置参数
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());//userId
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());//tokenId
        // The collegeId here comes from AppConstants.indexCollegeId, whereas checkOrgAllow sends
        // USERINFO.getCollegeId().
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);//collegeId
        HttpUtils http = HttpTools.getHttpUtils();
        //设置网络超时
        http.configSoTimeout(60000);
        // 设置http缓存大小
        http.configHttpCacheSize(1000);
        // 发送http请求
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                // The progress indicator is stopped first, so it goes away whatever the response
                // contains.
                stopProcess();
                try {
                    String result = responseInfo.result.toString();
                    JSONObject object = new JSONObject(result);
                    // Only code 200 is handled. Any other code, or no code at all, changes nothing
                    // and keeps the rows already shown.
                    if (object.has("code") && object.optInt("code") == 200) {
                        if (object.has("body")) {
                            JSONArray body = object.getJSONArray("body");
                            List<RoomsAuth> roomsAuths = JSONBuilder.getBuilder().jsonToObjects(body.toString(), RoomsAuth.class);
                            // An empty or null list only shows a toast. The previous rows stay on
                            // screen rather than being cleared.
                            if (roomsAuths == null || roomsAuths.size() <= 0) {
                                showCustomToast("没有更多数据了");
                            } else {
                                // The list is refilled in place because the adapter reads this
                                // same instance.
                                roomsAuthList.clear();
                                roomsAuthList.addAll(roomsAuths);
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            showCustomToast("没有更多数据了");
                        }
                    }
                } catch (JSONException e) {
                    // On a JSON parse error the exception is only logged, and the list is left
                    // unchanged.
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

    /**
     * The adapter renders one RoomsAuth per row from the list it was given. Each bind also
     * reattaches the tap handlers for that row's item.
     */
    class RoomsAuthAdapter extends RecyclerView.Adapter<AuthHolder> {
        private List<RoomsAuth> roomsAuthList;

        public RoomsAuthAdapter(List<RoomsAuth> roomsAuthList) {
            this.roomsAuthList = roomsAuthList;
        }

        @Override
        public AuthHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(com.brabeno.app.R.layout.rooms_auth_lv_item, parent, false);
            AuthHolder holder = new AuthHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(AuthHolder holder, int position) {
            final RoomsAuth item = roomsAuthList.get(position);
            // For a null item no text is set, so a recycled holder keeps whatever it showed last.
            if (item != null) {
                holder.itemDanweiName.setText(item.getName());
                holder.itemUserName.setText(item.getEmployeeName());
                setBottomLine(holder.itemSexMan, item.getMaleAllCount() + "");
                setBottomLine(holder.itemSexWoman, item.getFemaleAllCount() + "");
                // The total is the male count plus the female count; for example, 4 and 5 display
                // as "9".
                holder.itemUserCount.setText((item.getMaleAllCount() + item.getFemaleAllCount()) + "");

                // When both the room count and the bed count are zero, the row shows the "床位授权"
                // label instead of counts, and the badge is hidden.
                if (item.getMaleAuthorityRoomCount() == 0 && item.getMaleAuthorityBedCount() == 0) {
                    holder.itemRoomAndBedMan.setText("床位授权");
                    holder.itemQueOverBedCount.setVisibility(View.GONE);
                } else {
                    // The badge must be made visible again here because a recycled holder may have
                    // been hidden by an earlier row.
                    holder.itemQueOverBedCount.setVisibility(View.VISIBLE);
                    // The counts are shown as "rooms / beds", each number coloured through
                    // Html.fromHtml; for example, 2 rooms and 8 beds give "2 / 8".
                    String content = "<font color='#5599e5'>" + item.getMaleAuthorityRoomCount() + "</font>"
                            + " / " + "<font color='#5599e5'>" + item.getMaleAuthorityBedCount() + "</font>";
                    holder.itemRoomAndBedMan.setText(Html.fromHtml(content));
                    // The sign of the lack count decides the badge. A value of 3 shows "超3床", a
                    // value of -2 shows "缺2床" through Math.abs, and 0 hides the badge. Each case
                    // sets its own background colour.
                    if (item.getMaleLackCount() > 0) {
                        holder.itemQueOverBedCount.setText("超" + item.getMaleLackCount() + "床");
                        holder.itemQueOverBedCount.setBackgroundColor(0xffe96558);
                    } else if (item.getMaleLackCount() < 0) {
                        holder.itemQueOverBedCount.setText("缺" + Math.abs(item.getMaleLackCount()) + "床");
                        holder.itemQueOverBedCount.setBackgroundColor(0xfff3be61);
                    } else {
                        holder.itemQueOverBedCount.setVisibility(View.GONE);
                    }
                }
                // The female column repeats the male logic with the female counts and its own
                // label and badge views.
                if (item.getFemaleAuthorityRoomCount() == 0 && item.getFemaleAuthorityBedCount() == 0) {
                    holder.itemRoomAndBedWoman.setText("床位授权");
                    holder.itemQueOverBedCountFemal.setVisibility(View.GONE);
                } else {
                    holder.itemQueOverBedCountFemal.setVisibility(View.VISIBLE);
                    String content = "<font color='#5599e5'>" + item.getFemaleAuthorityRoomCount() + "</font>"
                            + " / " + "<font color='#5599e5'>" + item.getFemaleAuthorityBedCount() + "</font>";
                    holder.itemRoomAndBedWoman.setText(Html.fromHtml(content));
                    if (item.getFemaleLackCount() > 0) {
                        holder.itemQueOverBedCountFemal.setText("超" + item.getFemaleLackCount() + "床");
                        holder.itemQueOverBedCountFemal.setBackgroundColor(0xffe96558);
                    } else if (item.getFemaleLackCount() < 0) {
                        holder.itemQueOverBedCountFemal.setText("缺" + Math.abs(item.getFemaleLackCount()) + "床");
                        holder.itemQueOverBedCountFemal.setBackgroundColor(0xfff3be61);
                    } else {
                        holder.itemQueOverBedCountFemal.setVisibility(View.GONE);
                    }
                }
            }
            // The listeners are reassigned on every bind so that a recycled holder's taps act on
            // the item now shown, not an earlier one.
            holder.itemDanweiName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // checkOrgAllow makes a synchronous request before anything opens. A false
                    // result only shows a toast naming the item.
                    if (checkOrgAllow(item.getId())) {
                        Intent intent = new Intent(RoomsAuthActivity.this, RoomsDanweiAuthActivity.class);
                        intent.putExtra("type", 1);
                        // Passing the item as an extra requires RoomsAuth to be Serializable or
                        // Parcelable.
                        intent.putExtra("item", item);
                        startActivity(intent);
                    } else {
                        showCustomToast("抱歉，您暂无权限操作" + item.getName());
                    }
                }
            });
            holder.itemUserName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            holder.itemRoomAndBedMan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (checkOrgAllow(item.getId())) {
                        // This uses the same zero test as the label. With nothing authorized, the
                        // tap opens the selection screen with an empty parentOrgId; otherwise it
                        // opens HasAuthRoomActivity. Sex 1 marks the male column.
                        if (item.getMaleAuthorityRoomCount() == 0 && item.getMaleAuthorityBedCount() == 0) {
                            Intent intent = new Intent(RoomsAuthActivity.this, RoomsAuthSelectActivity.class);
                            intent.putExtra("parentOrgId", "");
                            intent.putExtra("item", item);
                            intent.putExtra("sex", 1);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(RoomsAuthActivity.this, HasAuthRoomActivity.class);
                            intent.putExtra("item", item);
                            intent.putExtra("sex", 1);
                            startActivity(intent);
                        }
                    } else {
                        showCustomToast("抱歉，您暂无权限操作" + item.getName());
                    }
                }
            });
            holder.itemRoomAndBedWoman.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (checkOrgAllow(item.getId())) {
                        if (item.getFemaleAuthorityRoomCount() == 0 && item.getFemaleAuthorityBedCount() == 0) {
                            Intent intent = new Intent(RoomsAuthActivity.this, RoomsAuthSelectActivity.class);
                            intent.putExtra("parentOrgId", "");
                            intent.putExtra("item", item);
                            // Sex 0 marks the female column; everything else matches the male
                            // handler.
                            intent.putExtra("sex", 0);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(RoomsAuthActivity.this, HasAuthRoomActivity.class);
                            intent.putExtra("item", item);
                            intent.putExtra("sex", 0);
                            startActivity(intent);
                        }
                    } else {
                        showCustomToast("抱歉，您暂无权限操作" + item.getName());
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count is read from the shared list, so it reflects each in-place refill after
            // notifyDataSetChanged.
            return roomsAuthList.size();
        }
    }

    /**
     * The holder looks up each row's views once, when the row is created, so binding only sets
     * values on fields it already has.
     */
    public static class AuthHolder extends RecyclerView.ViewHolder {
        public View mainView;
        public TextView itemDanweiName, itemUserName, itemUserCount;
        public TextView itemSexMan, itemSexWoman;
        public TextView itemRoomAndBedMan, itemRoomAndBedWoman;
        public TextView itemQueOverBedCount, itemQueOverBedCountFemal;

        //全是要进行控件类型转换的地方
        public AuthHolder(View itemView) {
            super(itemView);
            mainView = itemView;
            itemDanweiName = (TextView) itemView.findViewById(com.brabeno.app.R.id.item_danwei_name);
            itemUserName = (TextView) itemView.findViewById(com.brabeno.app.R.id.item_user_name);
            itemUserCount = (TextView) itemView.findViewById(com.brabeno.app.R.id.item_user_count);
            itemSexMan = (TextView) itemView.findViewById(com.brabeno.app.R.id.item_sex_man);
            itemSexWoman = (TextView) itemView.findViewById(com.brabeno.app.R.id.item_sex_woman);
            itemRoomAndBedMan = (TextView) itemView.findViewById(com.brabeno.app.R.id.item_room_and_bed_man);
            itemRoomAndBedWoman = (TextView) itemView.findViewById(com.brabeno.app.R.id.item_room_and_bed_woman);
            itemQueOverBedCount = (TextView) itemView.findViewById(com.brabeno.app.R.id.item_que_over_count_bed);
            itemQueOverBedCountFemal = (TextView) itemView.findViewById(com.brabeno.app.R.id.item_que_over_count_bed_femal);
        }

    }

    /**
     * 判断当前部门的用户是否能操作本部门（即管理与自己当前部门相关的数据）
     *
     * @param orgId 部门id
     * @return 是否有权限
     */
    public boolean checkOrgAllow(String orgId) {
        // The request sends tokenId, userId, the user's collegeId and the orgId being checked.
        RequestParams params = HttpTools.getRequestParams();
        //设置参数
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());//tokenId
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());//userId
        params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());//collegeId
        params.addQueryStringParameter("orgId", orgId);//orgId
        HttpUtils http = HttpTools.getHttpUtils();
        // The result starts false and becomes true only if every step below succeeds.
        boolean validate = false;
        try {
            // sendSync returns only once the response arrives, so the caller waits for the full
            // round trip.
            ResponseStream responseStream = http.sendSync(
                    HttpRequest.HttpMethod.GET,
                    "http://api.example:8080/api/common/role/allowOrg",
                    params);
            if (responseStream != null) {
                String response = responseStream.readString();
                LogForYJP.i(TAG, "allow org-->" + response);
                JSONObject obj = new JSONObject(response);
                // getInt throws when "code" is absent. The catch below then leaves validate false.
                if (obj.getInt("code") == 200) {
                    if (obj.has("body")) {
                        // A 200 response without "body" also leaves the result false.
                        validate = obj.getBoolean("body");
                    }

                }
            }
        } catch (HttpException e) {
            // Every failure — HTTP, JSON or reading the stream — is only logged, and the method
            // returns false.
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return validate;
    }

    /**
     * Underlines the text view's paint and then sets the given number string as its text.
     */
    private void setBottomLine(TextView tv, String num) {
        //下划线
        tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // setFlags replaced every paint flag with the underline flag alone, so anti-aliasing has
        // to be turned back on after it.
        tv.getPaint().setAntiAlias(true);// 抗锯齿
        tv.setText(num);
    }
}
