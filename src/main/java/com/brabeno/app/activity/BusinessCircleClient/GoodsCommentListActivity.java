/*
 * Shows a product's average score and a paged list of user comments about it. onCreate reads the
 * Product from the intent, fills the title and score header, then starts a refresh. onRefresh and
 * onLoadMore set the isRefresh or isLoadMore flag and the page number, and getMyPayList fetches
 * that page over HTTP. The shared callback reads whichever flag is set to decide whether to
 * replace or extend dishesCommentList, stops the matching list indicator, clears the flag, and on
 * failure steps currentPage back. MyPayAdapter renders dishesCommentList, so every change to that
 * list is followed by notifyDataSetChanged.
 */
package com.brabeno.app.activity.BusinessCircleClient;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.DishesCommentProduct;
import com.brabeno.app.model.Product;
import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.util.UIUtil;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * @Description: 商品评论列表页
 */
public class GoodsCommentListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {
    private Context mContext;
    private LayoutInflater inflater;

    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.tv_title2)
    TextView tv_title2;
    @Bind(R.id.right_text)
    TextView right_text;

    @Bind(com.brabeno.app.R.id.score_ave_tv)
    TextView score_ave_tv;
    @Bind(com.brabeno.app.R.id.star_rate4)
    RatingBar star_rate4;
    @Bind(com.brabeno.app.R.id.score_tv4)
    TextView score_tv4;
    @Bind(com.brabeno.app.R.id.listview1)
    XSwipeMenuListView listview1;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    /**
     * Product passed in the intent under the key "product". Its name, id and score are read in
     * setup and in every request, so the screen needs it to be non-null.
     */
    private Product product;
    /**
     * Backing list of MyPayAdapter. It is cleared and refilled by a refresh, cleared by an empty
     * refresh, and appended to by load more.
     */
    private List<DishesCommentProduct> dishesCommentList = new ArrayList<DishesCommentProduct>();

    /**
     * Page last requested or confirmed by the server. It starts at 1 and is reset to 1 by
     * onRefresh. It is incremented before a load more and decremented if that request fails or
     * returns nothing.
     */
    private int currentPage = 1;
    private int pageSize = 0;
    /**
     * Stays 0 until the first successful response, so a load more attempted before then sees 1 >=
     * 0 and reports the last page.
     */
    private int totalPage = 0;
    /**
     * These flags mark which kind of request is outstanding, so the shared callback knows whether
     * to replace or append and which indicator to stop. Each flag is cleared once its result
     * arrives.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.brabeno.app.R.layout.goods_comment_list_layout);
        // Binding must follow setContentView so the ids resolve. It must also precede initTitle
        // and initViews, which use the bound fields.
        ButterKnife.bind(this);

        mContext = this;
        inflater = LayoutInflater.from(mContext);
        product = (Product) getIntent().getSerializableExtra("product");
        initTitle();
        initViews();
        // The first page is loaded through the same path as a pull-to-refresh.
        onRefresh();
    }

    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("商品评价列表");
        titleTxt.setTextColor(Color.WHITE);
        // The product name overwrites the fixed title set just above, so the header shows the
        // product's name.
        titleTxt.setText(product.getName());
        leftButton.setOnClickListener(this);
        // The right-hand text action is configured but kept hidden.
        right_text.setVisibility(View.GONE);
        right_text.setOnClickListener(this);
        right_text.setText("保存");
        right_text.setTextColor(Color.WHITE);
        right_text.setTextSize(14);
        right_text.setOnClickListener(this);
    }

    MyPayAdapter payAdapter;

    private void initViews() {
        UIUtil.setRatingBarHeight(context, star_rate4, com.brabeno.app.R.drawable.star_light);
        // The score header is filled only when the product carries a score; otherwise the views
        // keep their layout defaults. The star count goes through its string form into the float
        // the RatingBar takes, e.g. 4 becomes 4.0.
        if (product.getScore() != null) {
            score_ave_tv.setText("" + product.getScore().getScore());
            star_rate4.setRating(Float.parseFloat(product.getScore().getStarCount() + ""));
            score_tv4.setText(product.getScore().getStarCount() + "");
        }
        listview1 = (XSwipeMenuListView) findViewById(com.brabeno.app.R.id.listview1);
        // Both pull gestures are enabled and reach onRefresh and onLoadMore through the listener
        // set below.
        listview1.setPullRefreshEnable(true);
        listview1.setPullLoadEnable(true);
        listview1.setXListViewListener(this);
        payAdapter = new MyPayAdapter();
        listview1.setAdapter(payAdapter);
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        // A refresh always restarts from page 1. With no network, the indicator is stopped and the
        // flag cleared at once, since no request is made.
        currentPage = 1;
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            listview1.stopRefresh();
            isRefresh = false;
        } else {
            getMyPayList(currentPage);
        }
    }

    @Override
    public void onLoadMore() {
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            listview1.stopLoadMore();
        } else {
            // Paging stops at the server's totalPage. With curPage 3 of 3, the user is told it is
            // the last page and no request goes out. Otherwise the page is advanced before the
            // request and rolled back if the request fails.
            if (currentPage >= totalPage) {
                showCustomToast("已经是最后一页了");
                listview1.stopLoadMore();
                isLoadMore = false;
            } else {
                isLoadMore = true;
                currentPage++;
                getMyPayList(currentPage);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Every click reaches the superclass first; only the back button closes the screen
            // here.
            case R.id.left_button:
                finish();
                break;
        }
    }

    private void getMyPayList(int page) {
        // A progress indicator is shown for each request and hidden in both callbacks.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("productId", product.getId());
        // Sends the page number together with the user's token and the product id. The reply
        // carries its own curPage, which then replaces currentPage.
        params.addQueryStringParameter("curPage", page + "");
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, "http://social.example:8080/api/business/client/product/comment/get", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    // Only code 200 with a body counts as success. Other codes show the server's
                    // message and roll back state like a failure.
                    if (obj.getInt("code") == 200 && obj.has("body")) {
                        JSONObject jsonObject = obj.getJSONObject("body");
                        pageSize = jsonObject.getInt("pageSize");
                        totalPage = jsonObject.getInt("totalPage");
                        currentPage = jsonObject.getInt("curPage");
                        // The array under "list" is parsed into DishesCommentProduct objects. A
                        // null or empty result is treated below as "no more data".
                        List<DishesCommentProduct> userList = JSONBuilder.getBuilder().jsonToObjects(jsonObject.optString("list"), DishesCommentProduct.class);
                        if (userList != null && userList.size() > 0) {
                            // A refresh replaces the whole list while load more appends, so page
                            // 2's comments land after page 1's.
                            if (isRefresh) {
                                dishesCommentList.clear();
                                dishesCommentList.addAll(userList);
                                listview1.stopRefresh();
                                isRefresh = false;
                            }
                            if (isLoadMore) {
                                dishesCommentList.addAll(userList);
                                listview1.stopLoadMore();
                                isLoadMore = false;
                            }
                            payAdapter.notifyDataSetChanged();
                        } else {
                            if (isRefresh) {
                                listview1.stopRefresh();
                                isRefresh = false;
                                // An empty first page clears any earlier comments, so rows from a
                                // previous load do not stay on screen.
                                dishesCommentList.clear();
                                payAdapter.notifyDataSetChanged();
                            }
                            if (isLoadMore) {
                                // An empty load-more page adds nothing, so the page number from
                                // the reply goes back by one, e.g. from 4 to 3. The next load more
                                // then asks for 4 again.
                                currentPage--;
                                listview1.stopLoadMore();
                                isLoadMore = false;
                                ToastUtil.showS(context, "没有数据了");
                            }
                        }
                    } else {
                        showCustomToast(obj.optString("message"));
                        if (isRefresh) {
                            listview1.stopRefresh();
                            isRefresh = false;
                        }
                        if (isLoadMore) {
                            currentPage--;
                            listview1.stopLoadMore();
                            isLoadMore = false;
                        }
                    }
                } catch (Exception e) {
                    // A parse error or missing field rolls back state the same way, so neither
                    // list indicator is left running.
                    if (isRefresh) {
                        listview1.stopRefresh();
                        isRefresh = false;
                    }
                    if (isLoadMore) {
                        currentPage--;
                        listview1.stopLoadMore();
                        isLoadMore = false;
                    }
                    e.printStackTrace();
                    showCustomToast("出现未知错误");
                }
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                // A network failure undoes a pending load more the same way and stops whichever
                // indicator is running.
                if (isRefresh) {
                    listview1.stopRefresh();
                    isRefresh = false;
                }
                if (isLoadMore) {
                    currentPage--;
                    listview1.stopLoadMore();
                    isLoadMore = false;
                }
                stopProcess();
                showCustomToast("拉取失败，请重试");
            }
        });
    }

    /**
     * Renders one comment per row from dishesCommentList, using the row position as the item id.
     */
    class MyPayAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return dishesCommentList.size();
        }

        @Override
        public Object getItem(int position) {
            return dishesCommentList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a new row is inflated only when none is passed in. Every field is
            // set below in all branches, so a reused row shows nothing from its previous comment.
            if (convertView == null) {
                convertView = inflater.inflate(com.brabeno.app.R.layout.goods_comment_list_item_layout, null);
            }
            CircleImageView imageView = (CircleImageView) convertView.findViewById(R.id.photo_iv);
            TextView userName_tv = (TextView) convertView.findViewById(com.brabeno.app.R.id.userName_tv);
            TextView time_tv = (TextView) convertView.findViewById(R.id.time_tv);
            TextView environment_tv = (TextView) convertView.findViewById(com.brabeno.app.R.id.environment_tv);
            TextView comment_tv = (TextView) convertView.findViewById(com.brabeno.app.R.id.comment_tv);
            DishesCommentProduct commentProduct = dishesCommentList.get(position);
            // A comment without a user falls back to a fixed drawable URI and a placeholder name.
            if (commentProduct.getUser()!=null) {
                ImageLoader.getInstance().displayImage(commentProduct.getUser().getSmallPortrait(), imageView, App.getPortraitImageLoaderDisplayOpition());
                userName_tv.setText(commentProduct.getUser().getNickName());
            } else {
                ImageLoader.getInstance().displayImage("drawable://2130838301", imageView);
                userName_tv.setText("未知用户");
            }
            // The creation time is shown relative to now through TimeUtils. The star value is
            // wrapped in a label and a star unit.
            time_tv.setText(TimeUtils.getBeforeTimeFromNow(commentProduct.getCreateTime()));
            environment_tv.setText("环境 " + commentProduct.getStar() + "星");
            environment_tv.setTextColor(Color.parseColor("#666666"));
            comment_tv.setText(commentProduct.getText());
            return convertView;
        }
    }
}
