/*
 * Shows one level of a multi-level unit authorization tree as a paged list. The intent supplies a
 * level type and a parent item, and the parent's id is sent as a query to fetch that parent's
 * child units. Each onResume resets to page one and reloads, while the load-more listener raises
 * pageNum and appends later pages into the list it shares with the adapter. Tapping a unit name
 * opens this same screen one level deeper. The male and female room/bed cells open either a
 * selection screen or an already-authorized room list. A search popup sends a room number and an
 * optional name to a separate search screen.
 */
package com.brabeno.app.activity.CollegeApartment.roomSourceAuth;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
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
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.RoomsAuth;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.HouseManageSearchActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 多级授权管理
 */
public class RoomsDanweiAuthActivity extends NormalActivity {

    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.title_txt)
    TextView titleTxt;
    @Bind(R.id.right_search)
    ImageView rightSearch;
    @Bind(R.id.rooms_auth_lv)
    SwipeMenuRecyclerView roomsAuthLv;
    /**
     * Both are overwritten from each successful response body, and totalPage alone decides whether
     * the load-more listener fetches again.
     */
    private int curPage;
    private int totalPage;
    /**
     * The adapter holds this same list instance, so clearing or appending here and then calling
     * notifyDataSetChanged is what changes the rows on screen.
     */
    private List<RoomsAuth> roomsAuthList = new ArrayList<>();
    private RoomsAuthAdapter adapter;
    private RoomsAuth roomsAuth;
    /**
     * The level read from the intent, or -1 when the extra is absent. Only 1, 2 and 3 let a tapped
     * unit name open a deeper level.
     */
    private int type = -1;
    private PopupWindow popupWindow;
    private EditText et_searchNo;
    private EditText et_searchName;
    private TextView tv_searchStart;
    /**
     * The next page to request, counted from 1. It is reset to 1 on every resume and incremented
     * by the load-more listener before each extra fetch.
     */
    private int pageNum = 1;
    private LinearLayoutManager linearLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rooms_auth_layout);
        ButterKnife.bind(this);
        type = getIntent().getIntExtra("type", -1);
        // The parent item must carry a non-empty id, otherwise getRoomsAuth shows a toast and
        // sends no request.
        roomsAuth = (RoomsAuth) getIntent().getSerializableExtra("item");
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A resume always restarts at page one in replace mode, so returning from a child screen
        // shows fresh data instead of adding duplicate rows.
        pageNum = 1;
        isLoadMore = false;
        // Marks the list as not empty with more to load, which re-enables load-more if an earlier
        // pass reported the end.
        roomsAuthLv.loadMoreFinish(false, true);
        // A new popup view is inflated on every resume, so any search text typed during an earlier
        // visit is gone.
        initSearchPop();
        getRoomsAuth(isLoadMore);
    }

    private void initViews() {

        linearLayoutManager = new LinearLayoutManager(this);
        roomsAuthLv.setLayoutManager(linearLayoutManager);
        // The adapter receives the activity's own list, not a copy, which is why later changes to
        // roomsAuthList show up after a notify.
        adapter = new RoomsAuthAdapter(roomsAuthList);
        roomsAuthLv.useDefaultLoadMore();  // 使用默认的加载更多的View。
        roomsAuthLv.setLoadMoreListener(mLoadMoreListener);  // 加载更多的监听。
        roomsAuthLv.setAdapter(adapter);
        roomsAuthLv.loadMoreFinish(false, true);
    }

    /**
     * 加载更多监听
     */
    private boolean isLoadMore = false;
    /**
     * The paging step runs after a short post on the list view. While pageNum is at most
     * totalPage, it advances the page and fetches in append mode. Otherwise it tells the list that
     * no more data exists. For example, with totalPage 2 and pageNum 1, the first call requests
     * page 2.
     */
    private SwipeMenuRecyclerView.LoadMoreListener mLoadMoreListener = new SwipeMenuRecyclerView.LoadMoreListener() {
        @Override
        public void onLoadMore() {
            roomsAuthLv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (pageNum <= totalPage) {
                        pageNum++;
                        isLoadMore = true;
                        getRoomsAuth(isLoadMore);
                        // This re-arms load-more right after the request is sent, because the
                        // request itself completes asynchronously.
                        roomsAuthLv.loadMoreFinish(false, true);
                    } else {
                        // Reports that the load returned nothing and that no pages remain, so the
                        // default footer stops asking for more.
                        roomsAuthLv.loadMoreFinish(true, false);
                    }
                }
            }, 10);
        }
    };


    //初始化搜索弹出框
    private void initSearchPop() {
        View popupWindowView = LayoutInflater.from(RoomsDanweiAuthActivity.this).inflate(R.layout.house_manage_search_pop_layout, null);
        popupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        // The popup starts non-focusable. The search icon handler turns focus on only while the
        // popup is showing, so its text fields can take input, and turns it off again on dismiss.
        popupWindow.setFocusable(false);
        et_searchNo = (EditText) popupWindowView.findViewById(R.id.house_manage_search_pop_room_number);
        et_searchName = (EditText) popupWindowView.findViewById(R.id.house_manage_search_pop_member_name);
        tv_searchStart = (TextView) popupWindowView.findViewById(R.id.house_manage_search_pop_start_search);
        // The activity is the listener here, so a tap on start-search reaches the
        // house_manage_search_pop_start_search case of onClick.
        tv_searchStart.setOnClickListener(this);
    }

    /**
     * One handler serves the two bound title-bar views and the popup's start button, which is
     * registered in initSearchPop.
     */
    @Override
    @OnClick({R.id.left_button, R.id.right_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_button:
                finish();
                break;
            case R.id.right_search:
                // The search icon toggles the popup: it shows it under the title when hidden and
                // dismisses it when showing.
                if (popupWindow != null && !popupWindow.isShowing()) {
                    popupWindow.setFocusable(true);
                    popupWindow.showAsDropDown(findViewById(R.id.title_txt));
                } else if (popupWindow != null) {
                    popupWindow.setFocusable(false);
                    popupWindow.dismiss();
                }
                break;
            case R.id.house_manage_search_pop_start_search:

                String no = et_searchNo.getText().toString().trim();
                String name = et_searchName.getText().toString().trim();

                // The room number is required and the name is optional. When the number is empty,
                // only a toast is shown and the popup stays open.
                if (TextUtils.isEmpty(no)) {
                    showCustomToast("房间号不能同时为空,请输入");
                } else {
                    // With no name, only the number extra is put, so the search screen finds no
                    // name extra at all rather than an empty one.
                    if (TextUtils.isEmpty(name)) {
                        startActivity(new Intent(RoomsDanweiAuthActivity.this, HouseManageSearchActivity.class).putExtra("number", no));
                    } else {
                        startActivity(new Intent(RoomsDanweiAuthActivity.this, HouseManageSearchActivity.class).putExtra("name", name).putExtra("number", no));
                    }
                    if (popupWindow != null){
                        popupWindow.dismiss();
                    }
                }


                break;
            default:
                break;
        }
    }

    /**
     * Fetches one page of child units of roomsAuth with a GET that carries the user id, the token,
     * the parent id and pageNum. On a code 200 response with a body, it stores totalPage and
     * curPage and parses list into RoomsAuth objects. The first page replaces the shared list and
     * a load-more page is appended to it, then the adapter is refreshed. An empty or missing list
     * shows a toast and leaves the rows unchanged. Any other code changes nothing.
     */
    private void getRoomsAuth(final boolean isLoadMore) {
        if (roomsAuth != null && !TextUtils.isEmpty(roomsAuth.getId())) {
            // Both callbacks below call stopProcess first, which closes the progress shown here.
            showProcess();
            String mySendNoteUrl = "http://social.example:8080/api/app/housingAuthority/getNextFacultyListById";
            RequestParams params = HttpTools.getRequestParams();
            // The static user and token info are read on every page request, so they must be set
            // before this screen loads.
            params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("id", roomsAuth.getId());
            params.addQueryStringParameter("pageNum", pageNum + "");
            HttpUtils http = HttpTools.getHttpUtils();
            http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    stopProcess();
                    try {
                        String result = responseInfo.result.toString();
                        JSONObject object = new JSONObject(result);
                        // has plus optInt means that a missing code, or one that is not 200, skips
                        // the whole body without any message.
                        if (object.has("code") && object.optInt("code") == 200) {
                            if (object.has("body")) {
                                JSONObject body = object.getJSONObject("body");
                                // getInt and getJSONArray throw when a key is missing. That jumps
                                // to the catch block, so neither the page counts nor the list are
                                // updated.
                                totalPage = body.getInt("totalPage");
                                curPage = body.getInt("curPage");
                                JSONArray bodyList = body.getJSONArray("list");
                                List<RoomsAuth> roomsAuths = JSONBuilder.getBuilder().jsonToObjects(bodyList.toString(), RoomsAuth.class);
                                if (roomsAuths != null && roomsAuths.size() > 0) {
                                    // This reads the isLoadMore parameter captured when the
                                    // request was sent, not the field. A resume that happens
                                    // mid-request therefore does not change how this response is
                                    // merged.
                                    if (!isLoadMore) {
                                        roomsAuthList.clear();
                                    }
                                    roomsAuthList.addAll(roomsAuths);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    showCustomToast("没有更多数据了");
                                }
                            } else {
                                showCustomToast("没有更多数据了");
                            }
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        // A malformed response leaves the shown list as it was, and the stack
                        // trace is only logged.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    showCustomToast("获取数据失败");
                }
            });
        } else {
            showCustomToast("id为空");
        }

    }

    /**
     * Binds each RoomsAuth to a row and attaches the drill-down and authorization click handlers.
     */
    class RoomsAuthAdapter extends RecyclerView.Adapter<AuthHolder> {

        private List<RoomsAuth> roomsAuthList;

        public RoomsAuthAdapter(List<RoomsAuth> roomsAuthList) {
            this.roomsAuthList = roomsAuthList;
        }

        @Override
        public AuthHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rooms_auth_lv_item, parent, false);
            return new AuthHolder(view);
        }

        @Override
        public void onBindViewHolder(AuthHolder holder, int position) {
            // The item is final so that each row's click handlers act on the unit bound at this
            // position.
            final RoomsAuth item = roomsAuthList.get(position);

            if (item != null) {
                //单位名称
                holder.itemDanweiName.setText(item.getName());
                //负责人
                holder.itemUserName.setText(item.getEmployeeName());

                //设置男生数
                setBottomLine(holder.itemSexMan, item.getMaleAllCount() + "");
                //设置女生数
                setBottomLine(holder.itemSexWoman, item.getFemaleAllCount() + "");
                // The total is the sum of the two counts. For example, 30 male and 25 female shows
                // 55.
                holder.itemUserCount.setText((item.getMaleAllCount() + item.getFemaleAllCount()) + "");

                // When both male authority counts are zero, nothing is authorized yet: the cell
                // offers authorization and the badge is hidden.
                if (item.getMaleAuthorityRoomCount() == 0 && item.getMaleAuthorityBedCount() == 0) {
                    holder.itemRoomAndBedMan.setText("床位授权");

                    holder.itemQueOverBedCount.setVisibility(View.GONE);
                } else {
                    holder.itemQueOverBedCount.setVisibility(View.VISIBLE);
                    // The text shows rooms/beds, for example 4/16.
                    holder.itemRoomAndBedMan.setText(item.getMaleAuthorityRoomCount() + "/" + item.getMaleAuthorityBedCount());
                    // A positive lack count shows an over-by-N-beds badge on one background color.
                    // A negative count shows a short-by-N-beds badge on another color, using the
                    // absolute value, so -3 shows 3. Zero hides the badge.
                    if (item.getMaleLackCount() > 0) {
                        holder.itemQueOverBedCount.setText("超" + item.getMaleLackCount() + "床");
                        holder.itemQueOverBedCount.setBackgroundColor(0xFFE96558);
                    } else if (item.getMaleLackCount() < 0) {
                        holder.itemQueOverBedCount.setText("缺" + Math.abs(item.getMaleLackCount()) + "床");
                        holder.itemQueOverBedCount.setBackgroundColor(0xFFF3BE61);
                    } else {
                        holder.itemQueOverBedCount.setVisibility(View.GONE);
                    }
                }


                // Same rules as the male cell, using the female counts and the female badge.
                if (item.getFemaleAuthorityRoomCount() == 0 && item.getFemaleAuthorityBedCount() == 0) {
                    holder.itemRoomAndBedWoman.setText("床位授权");

                    holder.itemQueOverBedCountFemal.setVisibility(View.GONE);
                } else {
                    holder.itemQueOverBedCountFemal.setVisibility(View.VISIBLE);
                    holder.itemRoomAndBedWoman.setText(item.getFemaleAuthorityRoomCount() + "/" + item.getFemaleAuthorityBedCount());
                    if (item.getFemaleLackCount() > 0) {
                        holder.itemQueOverBedCountFemal.setText("超" + item.getFemaleLackCount() + "床");
                        holder.itemQueOverBedCountFemal.setBackgroundColor(0xFFE96558);
                    } else if (item.getFemaleLackCount() < 0) {
                        holder.itemQueOverBedCountFemal.setText("缺" + Math.abs(item.getFemaleLackCount()) + "床");
                        holder.itemQueOverBedCountFemal.setBackgroundColor(0xFFF3BE61);
                    } else {
                        holder.itemQueOverBedCountFemal.setVisibility(View.GONE);
                    }
                }
            }


            // Drills down one level by reopening this activity with the tapped unit as its parent:
            // 1 becomes 2, 2 becomes 3, and 3 becomes 4. Any other type, including 4, opens
            // nothing.
            holder.itemDanweiName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(RoomsDanweiAuthActivity.this, RoomsDanweiAuthActivity.class);
                    if (type == 1) {
                        intent.putExtra("type", 2);
                        intent.putExtra("item", item);
                        startActivity(intent);
                    } else if (type == 2) {
                        intent.putExtra("type", 3);
                        intent.putExtra("item", item);
                        startActivity(intent);
                    } else if (type == 3) {
                        intent.putExtra("type", 4);
                        intent.putExtra("item", item);
                        startActivity(intent);
                    }
                }
            });

            holder.itemUserName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            // Uses the same zero-count test as binding, so the label and the destination agree.
            // With no authorization it opens the selection screen, otherwise the authorized-room
            // list. Here sex 1 is used and parentOrgId is this screen's parent id.
            holder.itemRoomAndBedMan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (item.getMaleAuthorityRoomCount() == 0 && item.getMaleAuthorityBedCount() == 0) {
                        //男房间/面授权
                        Intent intent = new Intent(RoomsDanweiAuthActivity.this, RoomsAuthSelectActivity.class);
                        intent.putExtra("item", item);
                        intent.putExtra("sex", 1);
                        intent.putExtra("parentOrgId", roomsAuth.getId());
                        startActivity(intent);
                    } else {
                        //点击查看已经授权的男的房间
                        Intent intent = new Intent(RoomsDanweiAuthActivity.this, HasAuthRoomActivity.class);
                        intent.putExtra("item", item);
                        intent.putExtra("parentOrgId", roomsAuth.getId());
                        intent.putExtra("sex", 1);
                        startActivity(intent);
                    }
                }
            });

            // Mirrors the male cell with the female counts, passing sex 0.
            holder.itemRoomAndBedWoman.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (item.getFemaleAuthorityRoomCount() == 0 && item.getFemaleAuthorityBedCount() == 0) {
                        //女房间/面授权
                        Intent intent = new Intent(RoomsDanweiAuthActivity.this, RoomsAuthSelectActivity.class);
                        intent.putExtra("parentOrgId", roomsAuth.getId());
                        intent.putExtra("item", item);
                        intent.putExtra("sex", 0);
                        startActivity(intent);
                    } else {
                        //点击查看已经授权的女房间
                        Intent intent = new Intent(RoomsDanweiAuthActivity.this, HasAuthRoomActivity.class);
                        intent.putExtra("parentOrgId", roomsAuth.getId());
                        intent.putExtra("item", item);
                        intent.putExtra("sex", 0);
                        startActivity(intent);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Counts the shared list, so the count follows every clear or addAll done by
            // getRoomsAuth.
            return roomsAuthList.size();
        }
    }


    /**
     * Looks up each row view once when a row is inflated, so that binding only sets text and
     * visibility.
     */
    public static class AuthHolder extends RecyclerView.ViewHolder {

        public TextView itemDanweiName;
        public TextView itemUserName;
        public TextView itemUserCount;
        public TextView itemSexMan;
        public TextView itemSexWoman;
        public TextView itemRoomAndBedMan;
        public TextView itemRoomAndBedWoman;
        public TextView itemQueOverBedCount;
        public TextView itemQueOverBedCountFemal;
        public View mainView;

        public AuthHolder(View itemView) {
            super(itemView);
            mainView = itemView;
            itemDanweiName = (TextView) itemView.findViewById(R.id.item_danwei_name);
            itemUserName = (TextView) itemView.findViewById(R.id.item_user_name);
            itemUserCount = (TextView) itemView.findViewById(R.id.item_user_count);
            itemSexMan = (TextView) itemView.findViewById(R.id.item_sex_man);
            itemSexWoman = (TextView) itemView.findViewById(R.id.item_sex_woman);
            itemRoomAndBedMan = (TextView) itemView.findViewById(R.id.item_room_and_bed_man);
            itemRoomAndBedWoman = (TextView) itemView.findViewById(R.id.item_room_and_bed_woman);
            itemQueOverBedCount = (TextView) itemView.findViewById(R.id.item_que_over_count_bed);
            itemQueOverBedCountFemal = (TextView) itemView.findViewById(R.id.item_que_over_count_bed_femal);
        }
    }


    /*设置带下划线的文本*/
    private void setBottomLine(TextView textView, String string) {

        //下划线
        textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        //抗锯齿
        textView.getPaint().setAntiAlias(true);
        // setFlags replaces every paint flag with underline only, which is why anti-aliasing is
        // turned back on before the text is set.
        textView.setText(string);

    }
    /**
     * An open popup is dismissed on back, but the key is still passed to the superclass's default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode ==  KeyEvent.KEYCODE_BACK && (popupWindow!=null && popupWindow.isShowing())) {
            popupWindow.dismiss();
        }
        return super.onKeyDown(keyCode, event);
    }
}
