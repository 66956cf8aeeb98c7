/*
 * Shows a pageable, pull-to-refresh list of coupons from one of two server endpoints, with
 * swipe-to-delete on each row. onRefresh and onLoadMore choose the endpoint by tab. getData then
 * sends a GET with the user's token, the coordinates from the launching intent, the page number
 * and an optional industry id. Its callback replaces or appends to data according to the isRefresh
 * and isLoadMore flags, then notifies MyAdapter. Picking a type, returning from a detail screen
 * with result 1102, or pressing the second tab all reload page one; a delete removes its row only
 * when the server answers 200.
 */
package com.brabeno.app.activity.BusinessCircleClient;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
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
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Coupon;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.MembershipCardPage;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.CallBack;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.view.RoundProgressBar;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 优惠券列表
 */
public class CardListActivity extends NormalActivity implements View.OnClickListener, XSwipeMenuListView.IXListViewListener {

    /**
     * Backing list for MyAdapter: a refresh replaces it, a load-more extends it, and a confirmed
     * delete removes one entry.
     */
    private List<Coupon> data = new ArrayList<>();
    private XSwipeMenuListView listView;
    private MyAdapter adapter;
    /**
     * The 1-based page last requested. A successful response overwrites it with the server's
     * curPage, and a failed load-more steps it back so the next load-more asks for the same page
     * again.
     */
    private int currentPage = 1;
    private int pageSize = 0;
    /**
     * Page count from the last successful response, and onLoadMore stops once currentPage reaches
     * it. It starts at 0, so a load-more before any successful response is refused.
     */
    private int totalPage = 0;
    /**
     * These two flags tell getData's callback whether to replace or append results, and each is
     * cleared once its matching list animation is stopped.
     */
    private boolean isRefresh = false;//是否刷新
    private boolean isLoadMore = false;//是否加载更多
    private TextView pick1_tv, pick2_tv, title;
    /**
     * Coordinates from the launching intent, defaulting to 0 when absent; they are sent with every
     * list request and passed on to the type picker.
     */
    private double latitude, longitude;
    /**
     * 0 selects the endpoint that can also take typeId and 1 selects the other one; onRefresh and
     * onLoadMore both branch on it.
     */
    private int tab = 0;//选择标识
    /**
     * Set only from the type picker's result. It stays empty until then, so no industry filter is
     * sent.
     */
    private String typeId;//选择业务类型id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.youhuiquan_list);
        // Read before onRefresh runs, because the first request already sends them.
        latitude = getIntent().getDoubleExtra("latitude", 0);
        longitude = getIntent().getDoubleExtra("longitude", 0);
        initTitle();
        initViews();
        // Loads page one straight away, or shows a toast instead when there is no network.
        onRefresh();
    }

    private void initTitle() {
        ImageButton leftButton = (ImageButton) findViewById(R.id.left_button);
        title = (TextView) findViewById(R.id.titleTxt);
        leftButton.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        title.setText("优惠券");
        title.setTextColor(getResources().getColor(
                R.color.white));
        title.setTextSize(18);
        leftButton.setOnClickListener(this);
        TextView right_text = (TextView) findViewById(R.id.right_text);
        right_text.setVisibility(View.VISIBLE);
        right_text.setText("我的优惠券");
        right_text.setTextColor(Color.WHITE);
        right_text.setOnClickListener(this);
    }


    private void initViews() {
        pick1_tv = (TextView) findViewById(R.id.pick1_tv);
        pick2_tv = (TextView) findViewById(R.id.pick2_tv);
        pick1_tv.setOnClickListener(this);
        pick2_tv.setOnClickListener(this);
        listView = findViewById(R.id.listView);
        adapter = new MyAdapter();
        listView.setAdapter(adapter);
        // Both pull gestures report to this activity through onRefresh and onLoadMore.
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        // Every row gets the same single red delete button, which arrives as index 0 in
        // onMenuItemClick.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // create "open" item
                SwipeMenuItem openItem = new SwipeMenuItem(getApplicationContext());
                // set item background
                openItem.setBackground(new ColorDrawable(Color.RED));
                // set item width
                openItem.setWidth(dp2px(90));
                // set item title
                openItem.setTitle("删除");
                // set item title fontsize
                openItem.setTitleSize(18);
                // set item title font color
                openItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(openItem);
            }
        };
        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener(new XSwipeMenuListView
                .OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(final int p, SwipeMenu menu, int
                    index) {
                Logs.log("p=" + p);
                // Only index 0 can occur, because the creator adds exactly one item.
                switch (index) {
                    case 0:
                        // The dialog's buttons are wired right after CustomDialog is called. The
                        // delete uses the position p captured here, so the row must still be at p
                        // when OK is pressed.
                        CustomDialog(context, "提示", "是否要删除？", 0);
                        okButton.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                // The row is removed from data only later, inside delete, once the
                                // server answers 200.
                                delete(data.get(p).getId(), p);
                            }
                        });
                        cancelButton.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        break;
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_button:
                finish();
                break;
            case R.id.right_text:
                // Opened with startActivity rather than for a result, so returning from it does
                // not reload this list.
                CardListActivity.this.startActivity(new Intent(CardListActivity.this.context, MyCardActivity.class));
                break;
            case R.id.title_left_text:
                CardListActivity.this.finish();
                break;
            case R.id.pick1_tv:
                // tab is set before the picker opens, but the list reloads only when the picker
                // returns RESULT_OK for request code 1103.
                tab = 0;
                startActivityForResult(new Intent(this, ManageTypeActivity.class).putExtra
                        ("longitude", longitude).putExtra("latitude", latitude), 1103);
                break;
            case R.id.pick2_tv:
                // Switches to the second endpoint and reloads from page one. typeId stays set, but
                // getData sends it only to the first endpoint.
                tab = 1;
                onRefresh();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1101 is the request code used to open a coupon's detail screen, and a 1102 result from
        // it reloads the list.
        if (requestCode == 1101 && resultCode == 1102) {
            onRefresh();
        } else if (requestCode == 1103 && resultCode == RESULT_OK) {
            // The picked id and name are stored and shown before reloading, so the new request
            // carries the filter.
            typeId = data.getStringExtra("ManageTypeId");
            String typeName = data.getStringExtra("ManageTypeName");
            pick1_tv.setText(typeName);
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        // When offline only the pull animation is stopped, and the page number and data are left
        // as they were.
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            listView.stopRefresh();
        } else {
            // The flag is set before the request so the callback replaces data rather than
            // appending to it.
            isRefresh = true;
            currentPage = 1;
            if (tab == 0) {
                getData(currentPage, "", "http://social.example:8080/api/business/client/coupon/getCouponsByCollegeId");
            } else {
                getData(currentPage, "", "http://social.example:8080/api/business/client/coupon/getCouponsByConcern");
            }
        }
    }

    @Override
    public void onLoadMore() {
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            listView.stopLoadMore();
        } else if (currentPage >= totalPage) {
            showCustomToast("已经是最后一页了");
            listView.stopLoadMore();
            isLoadMore = false;
        } else {
            isLoadMore = true;
            // Incremented before the request; every failure path in getData decrements it again.
            currentPage++;
            if (tab == 0) {
                getData(currentPage, "", "http://social.example:8080/api/business/client/coupon/getCouponsByCollegeId");
            } else {
                getData(currentPage, "", "http://social.example:8080/api/business/client/coupon/getCouponsByConcern");
            }
        }
    }

    /**
     * 获取优惠券数据列表
     *
     * @param page
     * @param search
     * @param url
     */
    private void getData(int page, String search, String url) {
        // The progress shown here is closed in both callbacks; in onFailure that happens only
        // after the flags are handled.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        // userId and tokenId are read from the global token info, which must already be filled by
        // a login.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("longitude", longitude + "");//经度
        params.addQueryStringParameter("latitude", latitude + "");//纬度
        params.addQueryStringParameter("curPage", page + "");
        // The industry filter goes only to the first endpoint, and only once a type has been
        // picked.
        if (!TextUtils.isEmpty(typeId) && url.equals("http://social.example:8080/api/business/client/coupon/getCouponsByCollegeId")) {
            params.addQueryStringParameter("industryId", typeId);
        }
        if (!TextUtils.isEmpty(search)) {
            params.addQueryStringParameter("search", search);
        }
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    // Any other code, or a response with no body, falls to the else branch, which
                    // shows the server's message.
                    if (obj.getInt("code") == 200 && obj.has("body")) {
                        JSONObject jsonObject = obj.getJSONObject("body");
                        pageSize = jsonObject.getInt("pageSize");
                        totalPage = jsonObject.getInt("totalPage");
                        // The server's page number replaces the local one, which keeps later
                        // load-more requests in step with the server.
                        currentPage = jsonObject.getInt("curPage");
                        // The list field is parsed into Coupon objects; optString hands an empty
                        // string to the parser when the field is absent.
                        List<Coupon> userList = (List<Coupon>) JSONBuilder.getBuilder()
                                .jsonToObjects(jsonObject.optString("list"), Coupon.class);
                        if (userList != null && userList.size() > 0) {
                            if (isRefresh) {
                                data.clear();
                                data.addAll(userList);
                                listView.stopRefresh();
                                isRefresh = false;
                            }
                            if (isLoadMore) {
                                data.addAll(userList);
                                listView.stopLoadMore();
                                isLoadMore = false;
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            // An empty refresh clears the list so that old results do not stay on
                            // screen.
                            if (isRefresh) {
                                listView.stopRefresh();
                                isRefresh = false;
                                data.clear();
                                adapter.notifyDataSetChanged();
                            }
                            if (isLoadMore) {
                                // An empty page is not kept: currentPage goes back one so that the
                                // next load-more asks for the same page again.
                                currentPage--;
                                listView.stopLoadMore();
                                isLoadMore = false;
                                ToastUtil.showS(context, "没有数据了");
                            }
                        }
                    } else {
                        showCustomToast(obj.optString("message"));
                        if (isRefresh) {
                            listView.stopRefresh();
                            isRefresh = false;
                        }
                        if (isLoadMore) {
                            currentPage--;
                            listView.stopLoadMore();
                            isLoadMore = false;
                        }
                    }
                } catch (Exception e) {
                    // A parsing error undoes the in-flight flag and the page step the same way a
                    // server error does.
                    if (isRefresh) {
                        listView.stopRefresh();
                        isRefresh = false;
                    }
                    if (isLoadMore) {
                        currentPage--;
                        listView.stopLoadMore();
                        isLoadMore = false;
                    }
                    e.printStackTrace();
                    showCustomToast("出现未知错误");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Transport failure: the flags are handled first here, and stopProcess runs last,
                // unlike in onSuccess.
                if (isRefresh) {
                    listView.stopRefresh();
                    isRefresh = false;
                }
                if (isLoadMore) {
                    currentPage--;
                    listView.stopLoadMore();
                    isLoadMore = false;
                }
                stopProcess();
                showCustomToast("拉取失败，请重试");
            }
        });

    }

    /**
     * 删除优惠券
     *
     * @param id
     * @param position
     */
    private void delete(String id, final int position) {
        // An empty id is stopped here and never reaches the server.
        if (TextUtils.isEmpty(id)) {
            showCustomToast("id为空");
        } else {
            RequestParams params = HttpTools.getRequestParams();
            // userId here comes from the user info, not from the token info that getData uses.
            params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            // The coupon's getId value is sent as couponMemberId.
            params.addQueryStringParameter("couponMemberId", "" + id);
            HttpTools.request(context, "http://social.example:8080/api/business/client/coupon/delete", params
                    , HttpRequest.HttpMethod.DELETE, MembershipCardPage.class, "删除失败", true,
                    new CallBack<MembershipCardPage>() {

                        @Override
                        public void onBack(MembershipCardPage item, List<MembershipCardPage> arr, int code) {
                            // Only code 200 removes the row at position. Any other code leaves
                            // data unchanged, and the failure text is the one handed to
                            // HttpTools.request.
                            if (code == 200) {
                                showCustomToast("删除成功");
                                data.remove(position);
                                adapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onFail(String msg) {
                        }
                    });
        }
    }


    /**
     * Binds data to card_list_item rows and reuses recycled views through the ViewHolder stored as
     * their tag.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getViewTypeCount() {
            return 1;
        }

        @Override
        public int getItemViewType(int position) {
            return 1;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are positions, so they shift after a delete.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                convertView = ((LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.card_list_item, parent, false);
                // The holder attaches itself as the view's tag in its constructor, so the result
                // needs no variable.
                new ViewHolder(convertView);
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            Coupon item = (Coupon) getItem(position);
            //图片
            if (item != null) {
                // Shows the small version of the first business image when the whole chain is
                // present. Otherwise it sets the launcher icon, so a recycled row does not keep an
                // old picture.
                if (item != null && item.getBusiness() != null && item.getBusiness().getImage() != null &&
                        item.getBusiness().getImage().size() > 0 && item.getBusiness().getImage().get(0).getSmall()
                        != null) {
                    ImageLoader.getInstance().displayImage(item.getBusiness().getImage().get(0).getSmall().getUrl(),
                            holder.iv_icon, App.getPortraitImageLoaderDisplayOpition());
                } else {
                    holder.iv_icon.setImageResource(R.drawable.ic_launcher);
                }
                if (item.getBusiness() != null) {
                    holder.tv_name.setText(item.getBusiness().getName() == null ? "" : item.getBusiness().getName
                            ());//名称
                } else {
                    holder.tv_name.setText("");
                }
                holder.tv_price.setText("￥" + item.getReduction());//金额
                holder.tv_content.setText(item.getName() == null ? "" : item.getName());//名称
                holder.progressBar.setProgress(item.getType());
                // Share of the coupons already taken, as a percentage. Example: amount 200 and
                // surplus 50 give (200 - 50) * 100 / 200 = 75. An amount of 0 leaves the value at
                // 0 and skips the division.
                float per = 0;
                if (item.getAmount() != 0) {
                    per = (item.getAmount() - item.getSurplus()) * 100 / item.getAmount();
                }
                // This value, cast to int, is what the ring shows, because it replaces the
                // setProgress call just above.
                holder.progressBar.setProgress((int) per);//进程
                // The label reads claimed or claimable, and is then overridden to sold out
                // whenever surplus is 0, whatever the claimed flag says.
                if (item.isObtain()) {
                    holder.tv_state.setText("已领取");
                    holder.tv_state.setBackgroundResource(R.drawable.text_bg_gray);
                } else {
                    holder.tv_state.setText("立即领取");
                    holder.tv_state.setBackgroundResource(R.drawable.text_bg_white);
                }
                if (item.getSurplus() == 0) {
                    holder.tv_state.setText("已抢完");
                    holder.tv_state.setBackgroundResource(R.drawable.text_bg_white);
                }
                holder.rl0.setBackgroundColor(Color.parseColor("#f86e6f"));
            } else {
                holder.tv_name.setText("");
                holder.tv_price.setText("");
                holder.tv_content.setText("");
                holder.tv_content.setText("");
                holder.progressBar.setProgress(0.0);
                holder.tv_state.setText("");
            }
            // A new listener is set on every bind so that it refers to this row's item. The detail
            // screen opens with request code 1101, which onActivityResult checks.
            holder.rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(CardListActivity.this.context, CardListDetailActivity
                            .class);
                    if (item != null) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("item", item);
                        i.putExtras(bundle);
                        startActivityForResult(i, 1101);
                    }
                }
            });
            return convertView;
        }

        /**
         * Caches a row's child views and styles the progress ring once for each inflated view.
         */
        class ViewHolder {
            RelativeLayout rl, rl0;
            CircleImageView iv_icon;
            TextView tv_name;
            TextView tv_content, tv_state, tv_price;
            RoundProgressBar progressBar;

            public ViewHolder(View view) {
                rl = (RelativeLayout) view.findViewById(R.id.rl);
                rl0 = (RelativeLayout) view.findViewById(R.id.rl0);
                iv_icon = (CircleImageView) view.findViewById(R.id.iv_icon);
                tv_name = (TextView) view.findViewById(R.id.tv_name);
                tv_content = (TextView) view.findViewById(R.id.tv_content);
                tv_price = (TextView) view.findViewById(R.id.tv_price);
                tv_state = (TextView) view.findViewById(R.id.tv_state);
                progressBar = (RoundProgressBar) view.findViewById(R.id.img);
                progressBar.setCricleColor(Color.parseColor("#333333"));//圆环的颜色
                progressBar.setCricleProgressColor(Color.parseColor("#ffffff"));//圆环进度的颜色
                progressBar.setTextColor(Color.parseColor("#ffffff"));//字体颜色
                // A maximum of 100 matches the percentage computed in getView.
                progressBar.setMax(100);
                view.setTag(this);
            }
        }
    }
}
