/*
 * Shows the signed-in user's dining-card comment, fetched by the id passed in the launching
 * intent, inside a pull-to-refresh list. onCreate binds the views, sets up the title and list,
 * then calls onRefresh, which calls getMyPayList. The network callback places the parsed
 * OnecardComment into dishesCommentList, and MyPayAdapter renders it with a nested
 * ProductCommentAdapter for per-product ratings and a grid of images that open full screen. The
 * list callbacks and the network callback share the isRefresh and isLoadMore flags and
 * currentPage, which decide how a result is merged and which list indicator is stopped. The two
 * date fields open a calendar dialog, and choosing or resetting a date triggers another refresh.
 */
package com.brabeno.app.activity.BusinessCircleClient;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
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
import com.brabeno.app.activity.CollegeHealthFood.bean.OnecardComment;
import com.brabeno.app.activity.CollegeHealthFood.bean.OnecardProductComment;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.GridAdapter;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.util.UIUtil;
import com.brabeno.app.view.NoScrollListView;
import com.brabeno.app.view.WarpGridView;
import com.brabeno.app.widget.MyCalendarDialog;
import com.brabeno.app.widget.callendar.OnChooseListener;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import vn.soltarix.mediapicker.activities.GifPhotoActivity;
import vn.soltarix.mediapicker.activities.PhotoActivity;

/**
 * Registered as the list's listener in initViews, so pull gestures on listview1 call onRefresh and
 * onLoadMore.
 */
public class MyCommentListForDiningCardActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.right_text)
    TextView right_text;
    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.tv_title2)
    TextView tv_title2;

    @Bind(R.id.time_layout)
    LinearLayout time_layout;

    @Bind(R.id.score_lay)
    LinearLayout score_lay;

    @Bind(R.id.score_ave_tv)
    TextView score_ave_tv;

    @Bind(R.id.over_top_tv)
    TextView over_top_tv;

    @Bind(R.id.star_rate1)
    RatingBar star_rate1;

    @Bind(R.id.score_tv1)
    TextView score_tv1;

    @Bind(R.id.star_rate2)
    RatingBar star_rate2;

    @Bind(R.id.score_tv2)
    TextView score_tv2;

    @Bind(R.id.star_rate4)
    RatingBar star_rate4;

    @Bind(R.id.score_tv4)
    TextView score_tv4;

    @Bind(R.id.star_rate3)
    RatingBar star_rate3;

    @Bind(R.id.score_tv3)
    TextView score_tv3;
    /**
     * Reads dishesCommentList directly, so the list must be changed first and notifyDataSetChanged
     * called afterwards.
     */
    MyPayAdapter payAdapter;
    private String commentId;
    private List<OnecardComment> dishesCommentList = new ArrayList<>();
    /**
     * Starts at 1. A load-more increments it before its request, and every failing path of that
     * request decrements it again.
     */
    private int currentPage = 1;
    private int pageSize = 0;
    /**
     * Compared with currentPage in onLoadMore. While it holds its initial 0, a currentPage of 1
     * already counts as the last page.
     */
    private int totalPage = 0;
    /**
     * Set by onRefresh before the request, so the callback knows to replace the list contents and
     * stop the refresh indicator.
     */
    private boolean isRefresh = false;
    /**
     * Set by onLoadMore, so the callback appends to the list and stops the load-more indicator.
     */
    private boolean isLoadMore = false;
    private String busName;
    /**
     * Kept in a field so the dialog's own listeners can dismiss it after a choice.
     */
    private MyCalendarDialog canlendarDialog;
    private MyCalendarDialog cDialog;
    @Bind(R.id.tv_start_time2)
    TextView tv_start_time2;

    @Bind(R.id.tv_end_time2)
    TextView tv_end_time2;
    @Bind(R.id.listview1)
    XSwipeMenuListView listview1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_comment_for_dining_list_layout);
        // Binding must come before initTitle and initViews, which use the bound fields straight
        // away.
        ButterKnife.bind(this);
        mContext = this;
        // mContext and inflater must be set before the first getView, because both adapters
        // inflate rows with them.
        inflater = LayoutInflater.from(mContext);
        // commentId is read before onRefresh, since the request sends it as the id to look up.
        commentId = getIntent().getStringExtra("commentId");
        busName = getIntent().getStringExtra("busName");
        initTitle();
        initViews();
        // Loads the data once on start, through the same path as a pull-to-refresh.
        onRefresh();
    }

    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("我的评价");
        titleTxt.setTextColor(Color.WHITE);
        // This replaces the text set two lines earlier, so the title shows busName, or empty text
        // when busName is null or empty.
        titleTxt.setText(TextUtils.isEmpty(busName)?"":busName);
        leftButton.setOnClickListener(this);

        // The right-hand text is styled as a white 14sp save label but stays GONE, so it is not
        // shown on this screen.
        right_text.setVisibility(View.GONE);
        right_text.setOnClickListener(this);
        right_text.setText("保存");
        right_text.setTextColor(Color.WHITE);
        right_text.setTextSize(14);
        right_text.setOnClickListener(this);
    }

    private void initViews() {
        // The time range row and the score summary are hidden; only the list is shown.
        time_layout.setVisibility(View.GONE);
        score_lay.setVisibility(View.GONE);
        UIUtil.setRatingBarHeight(context,star_rate1, R.drawable.star_light);
        UIUtil.setRatingBarHeight(context,star_rate2, R.drawable.star_light);
        UIUtil.setRatingBarHeight(context,star_rate3, R.drawable.star_light);
        UIUtil.setRatingBarHeight(context,star_rate4, R.drawable.star_light);

        listview1 = (XSwipeMenuListView) findViewById(R.id.listview1);
        listview1.setPullRefreshEnable(true);
        // Pull-to-refresh is on and load-more is off for this list.
        listview1.setPullLoadEnable(false);
        listview1.setXListViewListener(this);
        payAdapter = new MyPayAdapter();
        listview1.setAdapter(payAdapter);

        tv_start_time2.setOnClickListener(this);
        tv_end_time2.setOnClickListener(this);
    }

    /**
     * isRefresh is raised and the page reset to 1 before the network check. Without a connection
     * the indicator is stopped and the flag cleared straight away, because no callback will run to
     * do it.
     */
    @Override
    public void onRefresh() {
        String start = tv_start_time2.getText().toString();
        String end = tv_end_time2.getText().toString();
        isRefresh = true;
        currentPage = 1;
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            listview1.stopRefresh();
            isRefresh = false;
        } else {
            getMyPayList(start, end, currentPage);
        }
    }

    /**
     * Example: with currentPage 1 and totalPage 0, the test 1 >= 0 holds, so the user sees the
     * last-page toast and no request is made. Otherwise the page is incremented before the
     * request, and the callback rolls it back if the request fails.
     */
    @Override
    public void onLoadMore() {
        String start = tv_start_time2.getText().toString();
        String end = tv_end_time2.getText().toString();
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            listview1.stopLoadMore();
        } else {
            if (currentPage >= totalPage) {
                showCustomToast("已经是最后一页了");
                listview1.stopLoadMore();
                isLoadMore = false;
            } else {
                isLoadMore = true;
                currentPage++;
                getMyPayList(start, end, currentPage);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The parent class handles the click first, then this switch acts on the back button and
        // the two date fields.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_button:
                finish();
                break;
            case R.id.tv_start_time2:
                // Both date fields pass true, so the calendar with the reset option is the one
                // opened.
                pickDate(v.getId(), true);
                break;
            case R.id.tv_end_time2:
                pickDate(v.getId(), true);
                break;
            default:
                break;
        }

    }

    /**
     * 根据评价 id 获取评价详情
     */
    private void getMyPayList(String begin, String end, int page) {
        // Sends one GET request for the comment. The progress indicator shown here is hidden first
        // in both onSuccess and onFailure. The query carries userId and tokenId from
        // AppConstants.TOKENINFO and id set to commentId, so TOKENINFO must be populated before
        // this runs.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("id", commentId);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, "http://social.example:8080/api/app/repast/onecard/comment/getById",
                params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // Stopping progress first hides the indicator on every success path,
                        // including a JSON parse failure.
                        stopProcess();
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            // A result is accepted only when code is 200 and a body is present.
                            // Any other reply shows the server's message and ends the pending
                            // refresh or load-more.
                            if (obj.getInt("code") == 200 && obj.has("body")) {
                                // The body is parsed as a single OnecardComment, so after a
                                // refresh the list holds exactly one entry.
                                OnecardComment onecardComment = JSONBuilder.getBuilder().jsonToObject(obj.optString("body"), OnecardComment.class);
                                if (onecardComment != null) {
                                    // A refresh replaces the whole list with the new comment; a
                                    // load-more instead appends it below the existing entries.
                                    if (isRefresh) {
                                        dishesCommentList.clear();
                                        dishesCommentList.add(onecardComment);
                                        listview1.stopRefresh();
                                        isRefresh = false;
                                    }
                                    if (isLoadMore) {
                                        dishesCommentList.add(onecardComment);
                                        listview1.stopLoadMore();
                                        isLoadMore = false;
                                    }
                                    payAdapter.notifyDataSetChanged();
                                } else {
                                    // When the body parses to null, a refresh empties the list,
                                    // and a load-more rolls the page back and says there is no
                                    // more data.
                                    if (isRefresh) {
                                        listview1.stopRefresh();
                                        isRefresh = false;
                                        dishesCommentList.clear();
                                        payAdapter.notifyDataSetChanged();
                                    }
                                    if (isLoadMore) {
                                        // Rolling back means the next load-more asks for the same
                                        // page again; for example, page 1 goes to 2, the request
                                        // fails, and the page returns to 1.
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
                    public void onFailure(HttpException error,
                                           String msg) {
                        // On a transport failure the same cleanup runs, and a load-more gives back
                        // its page increment.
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
     * Renders each OnecardComment as one row. convertView is reused, but its child views are
     * looked up again on each call.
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
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.product_comment_list_item_layout, null);
            }
            CircleImageView imageView = (CircleImageView) convertView.findViewById(R.id.photo_iv);
            TextView userName_tv = (TextView) convertView.findViewById(R.id.userName_tv);
            TextView time_tv = (TextView) convertView.findViewById(R.id.time_tv);
            TextView environment_tv = (TextView) convertView.findViewById(R.id.environment_tv);
            TextView service_tv = (TextView) convertView.findViewById(R.id.service_tv);
            TextView quality_tv = (TextView) convertView.findViewById(R.id.quality_tv);
            TextView price_tv = (TextView) convertView.findViewById(R.id.price_tv);
            TextView window_tv = (TextView) convertView.findViewById(R.id.window_tv);
            TextView all_tv = (TextView) convertView.findViewById(R.id.all_tv);
            TextView comment_tv = (TextView) convertView.findViewById(R.id.comment_tv);

            LinearLayout layout = (LinearLayout) convertView.findViewById(R.id.reply_list_layout);
            NoScrollListView noScrollListView = (NoScrollListView) convertView.findViewById(R.id.product_comment_list);

            WarpGridView img_grid = (WarpGridView) convertView.findViewById(R.id.img_grid);

            OnecardComment dishesComment = dishesCommentList.get(position);
            // Without a user object the row falls back to a fixed placeholder drawable and the
            // label "未知用户".
            if (dishesComment.getUser() != null) {
                ImageLoader.getInstance().displayImage(dishesComment.getUser().getSmallPortrait(), imageView, App.getPortraitImageLoaderDisplayOpition());
                userName_tv.setText(dishesComment.getUser().getNickName());
            } else {
                ImageLoader.getInstance().displayImage("drawable://2130838301", imageView);
                userName_tv.setText("未知用户");
            }
            String windowNo = dishesComment.getWindowRealNo();
            // A null window number becomes empty text, so the label then reads "卡机号:" with nothing
            // after it.
            if (dishesComment.getWindowRealNo() ==null) {
                windowNo = "";
            }
            window_tv.setText("卡机号:" + windowNo);
            time_tv.setText(dishesComment.getCreateTime());
            // The char ' ' is joined as a space because the left operand is already a String; an
            // environment value of 4 gives "环境 4星".
            environment_tv.setText("环境" + ' ' + dishesComment.getEnvironment()+"星");
            service_tv.setText("服务" + ' ' + dishesComment.getService()+"星");
            quality_tv.setText("质量" + ' ' + dishesComment.getQuality()+"星");
            price_tv.setText("价格" + ' ' + dishesComment.getPrice()+"星");
            all_tv.setText("综合" + ' ' + dishesComment.getScoreCount()+"星");

            environment_tv.setTextColor(Color.parseColor("#666666"));
            service_tv.setTextColor(Color.parseColor("#666666"));
            quality_tv.setTextColor(Color.parseColor("#666666"));
            price_tv.setTextColor(Color.parseColor("#666666"));
            all_tv.setTextColor(Color.parseColor("#666666"));

            comment_tv.setText(dishesComment.getComment());

            List<OnecardProductComment> dishesCommentProductList = dishesComment.getProductCommentList();

            // A new nested adapter is built on every bind. A null or empty product list sets the
            // adapter to null, which clears any products left over from a reused row.
            if (dishesCommentProductList != null && dishesCommentProductList.size() > 0) {
                ProductCommentAdapter adapter = new ProductCommentAdapter(dishesCommentProductList);
                noScrollListView.setAdapter(adapter);
            } else {
                noScrollListView.setAdapter(null);
            }

            final List<ImageContainer> dishesCommentImageList = dishesComment.getImage();

            // The images are copied into a final local list so the click listener below can index
            // into the same entries the grid adapter shows.
            final List<ImageContainer> imageContainers = new ArrayList<ImageContainer>();
            imageContainers.clear();
            if (dishesCommentImageList != null) {
                if (dishesCommentImageList.size() > 0) {

                    imageContainers.addAll(dishesCommentImageList);
                    img_grid.setVisibility(View.VISIBLE);
                    img_grid.setAdapter(new GridAdapter(MyCommentListForDiningCardActivity.this, imageContainers));
                    // Opens the tapped image's large URL in GifPhotoActivity or PhotoActivity,
                    // passed as a Uri under the "photo" extra. An image without a large version
                    // shows an error toast instead.
                    img_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> parent,
                                                        View view, int position, long id) {
                                    if(imageContainers.get(position).getLarge()!=null){
                                        String url = imageContainers.get(position).getLarge().getUrl();
                                        Intent intent;
                                        // The suffix test is case-sensitive, so "a.gif" opens the
                                        // gif viewer while "a.GIF" opens PhotoActivity.
                                        if (url.endsWith("gif"))
                                            intent = new Intent(MyCommentListForDiningCardActivity.this, GifPhotoActivity.class);
                                        else
                                            intent = new Intent(MyCommentListForDiningCardActivity.this, PhotoActivity.class);
                                        intent.putExtra("photo", Uri.parse(url));
                                        startActivity(intent);
                                        return;
                                    }
                                    ToastUtil.showL(MyCommentListForDiningCardActivity.this,"图片资源错误");

                                }
							});
                } else {
                    img_grid.setVisibility(View.GONE);
                }
            }

            return convertView;
        }

    }

    /**
     * Shows the per-product ratings of one comment. MyPayAdapter creates it only with a non-null,
     * non-empty list, which getCount and getItem then read directly.
     */
    class ProductCommentAdapter extends BaseAdapter {

        private List<OnecardProductComment> dishesCommentProductList;

        public ProductCommentAdapter(List<OnecardProductComment> dishesCommentProductList) {
            this.dishesCommentProductList = dishesCommentProductList;
        }

        @Override
        public int getCount() {
            return this.dishesCommentProductList.size();
        }

        @Override
        public Object getItem(int position) {
            return this.dishesCommentProductList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.product_comment_item_layout, null);
            }

            TextView product_name_tv = (TextView) convertView.findViewById(R.id.product_name_tv);
            TextView product_start_tv = (TextView) convertView.findViewById(R.id.product_start_tv);
            TextView product_comment_tv = (TextView) convertView.findViewById(R.id.product_comment_tv);

            OnecardProductComment commentProduct = this.dishesCommentProductList.get(position);

            product_name_tv.setText(commentProduct.getProduct());
            // The star value is joined with "星"; for example, 5 becomes "5星".
            product_start_tv.setText(commentProduct.getStar() + "星");
            product_comment_tv.setText(commentProduct.getText());

            return convertView;
        }
    }


    /**
     * Both are set in onCreate and used by the adapters' getView methods.
     */
    private Context mContext;
    private LayoutInflater inflater;

    //日期选择框
    private void pickDate(final int id, final boolean isShowReset) {
        // Opens a calendar seeded with the field's current text. isShowReset chooses between the
        // dialog with a reset button, held in canlendarDialog, and the one without, held in
        // cDialog.
        final TextView tv = (TextView) findViewById(id);
        if (isShowReset) {
            canlendarDialog = new MyCalendarDialog(this, tv.getText()
                    .toString(), new OnChooseListener() {

                @Override
                public void onDaySelecte(int day, int month, int year, String dateStr) {
                    Log.i("info", " dialog=" + canlendarDialog);
                    // The field is read when a day is chosen, which happens after the assignment
                    // below has completed, so the dialog being dismissed is the one that is open.
                    if (canlendarDialog != null) {
                        canlendarDialog.dismiss();
                    }
                    String monStr = "";
                    // Month and day are zero-padded to two digits, so month 3 and day 7 are
                    // written as "03" and "07" in the year-month-day text.
                    if (month < 10) {
                        monStr = "0" + month;
                    } else {
                        monStr = "" + month;
                    }
                    String dayStr = "";
                    if (day < 10) {
                        dayStr = "0" + day;
                    } else {
                        dayStr = "" + day;
                    }
                    tv.setText(year + "-" + monStr + "-" + dayStr);
                    // The refresh runs after the text is set, because onRefresh reads the date
                    // fields' current text.
                    onRefresh();

                }
            }, new MyCalendarDialog.OnResetListener() {

                @Override
                public void onClick(View view) {
                    if (canlendarDialog != null) {
                        canlendarDialog.dismiss();
                    }
                    // Resetting clears the field's text and then refreshes, so the next request
                    // reads an empty date.
                    tv.setText("");
                    onRefresh();


                }
            });
            canlendarDialog.show();
        } else {
            // Same selection handling as above, without a reset option.
            cDialog = new MyCalendarDialog(this, tv.getText().toString(), new OnChooseListener() {

                @Override
                public void onDaySelecte(int day, int month, int year, String dateStr) {
                    if (cDialog != null) {
                        cDialog.dismiss();
                    }
                    String monStr = "";
                    if (month < 10) {
                        monStr = "0" + month;
                    } else {
                        monStr = "" + month;
                    }
                    String dayStr = "";
                    if (day < 10) {
                        dayStr = "0" + day;
                    } else {
                        dayStr = "" + day;
                    }
                    tv.setText(year + "-" + monStr + "-" + dayStr);
                    onRefresh();

                }
            });
            cDialog.show();
        }
    }
}
