/*
 * Shows a business's customer comments: a header of aggregate scores read from the Business passed
 * in the launching intent, and below it a paged list of comments fetched from a server, optionally
 * filtered by start and end dates picked in a calendar dialog. onCreate binds the views, fills the
 * title and header, then calls onRefresh for page 1. onRefresh and onLoadMore set the isRefresh or
 * isLoadMore flag and currentPage before calling getMyPayList. Its callback reads those flags to
 * decide whether to replace or append to dishesCommentList, which pull animation to stop, and
 * whether to roll back the page. MyPayAdapter renders each comment from that shared list, with
 * nested product rows, an image grid and merchant replies.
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
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.GridAdapter;
import com.brabeno.app.model.Business;
import com.brabeno.app.model.DishesComment;
import com.brabeno.app.model.DishesCommentImage;
import com.brabeno.app.model.DishesCommentProduct;
import com.brabeno.app.model.DishesCommentReply;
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
 * 商家评价列表页
 */
public class ProductCommentListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{
    /**
     * Filled by the generated ViewBinder during ButterKnife.bind in onCreate; every one of these
     * is null before that call.
     */
    @Bind(R.id.left_button)ImageButton leftButton;
    @Bind(R.id.titleTxt)TextView titleTxt;
    @Bind(R.id.tv_title2)TextView tv_title2;
    @Bind(R.id.right_text) TextView right_text;

    @Bind(R.id.score_ave_tv)TextView score_ave_tv;
    @Bind(R.id.over_top_tv)TextView over_top_tv;

    @Bind(R.id.star_rate1)RatingBar star_rate1;
    @Bind(R.id.score_tv1)TextView score_tv1;

    @Bind(R.id.star_rate2)RatingBar star_rate2;
    @Bind(R.id.score_tv2)TextView score_tv2;

    @Bind(R.id.star_rate4)RatingBar star_rate4;
    @Bind(R.id.score_tv4)TextView score_tv4;

    @Bind(R.id.star_rate3)RatingBar star_rate3;
    @Bind(R.id.score_tv3)TextView score_tv3;

    @Bind(R.id.tv_start_time2)TextView tv_start_time2;
    @Bind(R.id.tv_end_time2)TextView tv_end_time2;

    @Bind(R.id.listview1) XSwipeMenuListView listview1;

    /**
     * Set to this activity in onCreate and used for inflating reply and product rows.
     */
    private Context mContext;
    private LayoutInflater inflater;

    /**
     * Read from the "business" intent extra and dereferenced without a null check in initTitle,
     * initViews and getMyPayList, so the activity must be started with that extra.
     */
    private Business businessInfo;
    /**
     * Shared between the request callback, which clears or appends to it, and MyPayAdapter, which
     * reads it; each change is followed by notifyDataSetChanged so the list view stays in step.
     */
    private List<DishesComment> dishesCommentList = new ArrayList<>();

    /**
     * Advanced before a load-more request and decremented on any failed or empty load-more. After
     * a successful response it is overwritten with the server's curPage.
     */
    private int currentPage = 1;// 当前页
    private int pageSize = 0;
    /**
     * Starts at 0, so a load-more before any successful response sees currentPage 1 >= 0 and is
     * treated as the last page.
     */
    private int totalPage = 0;
    /**
     * At most one of these is meant to be set per request; they tell the shared callback which
     * kind of load it is finishing.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_comment_list_layout);
        // Must run before initTitle and initViews, since both use the bound fields.
        ButterKnife.bind(this);
        mContext = this;
        inflater = LayoutInflater.from(mContext);
        businessInfo = (Business) getIntent().getSerializableExtra("business");
        initTitle();
        initViews();

        // Loads the first page with no date filter, because both date views still hold their
        // layout text.
        onRefresh();
    }

    private void initTitle(){
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("商家评价列表");
        titleTxt.setTextColor(Color.WHITE);
        // Replaces the fixed title set two lines above with the business's name.
        titleTxt.setText(businessInfo.getName());
        leftButton.setOnClickListener(this);
        // The right-hand text button is configured but hidden, so its click does nothing visible
        // on this screen.
        right_text.setVisibility(View.GONE);
        right_text.setOnClickListener(this);
        right_text.setText("保存");
        right_text.setTextColor(Color.WHITE);
        right_text.setTextSize(14);
        right_text.setOnClickListener(this);
    }

    private void initViews(){
        UIUtil.setRatingBarHeight(context, star_rate1, R.drawable.star_light);
        UIUtil.setRatingBarHeight(context, star_rate2, R.drawable.star_light);
        UIUtil.setRatingBarHeight(context, star_rate3, R.drawable.star_light);
        UIUtil.setRatingBarHeight(context,star_rate4,R.drawable.star_light);

        // Without a score object, the header keeps whatever text and rating the layout defines.
        if(businessInfo.getScore()!=null){
            // Concatenating with the empty string turns the numeric score into text for the
            // TextView.
            score_ave_tv.setText(""+businessInfo.getScore().getScore());
            over_top_tv.setText(businessInfo.getScore().getOvertopStr());

            // RatingBar takes a float, so each category count is cast before it is shown as stars;
            // the same value is also shown as text beside it.
            star_rate1.setRating((float) businessInfo.getScore().getEnvironmentScoreCount());
            score_tv1.setText(""+businessInfo.getScore().getEnvironmentScoreCount());

            star_rate2.setRating((float) businessInfo.getScore().getServiceScoreCount());
            score_tv2.setText(""+businessInfo.getScore().getServiceScoreCount());

            star_rate3.setRating((float) businessInfo.getScore().getQualityScoreCount());
            score_tv3.setText(""+businessInfo.getScore().getQualityScoreCount());

            star_rate4.setRating((float) businessInfo.getScore().getPriceScoreCount());
            score_tv4.setText(""+businessInfo.getScore().getPriceScoreCount());
        }

        // Looks up the same id the binder already filled, so listview1 still refers to the list
        // view from the layout.
        listview1=(XSwipeMenuListView)this.findViewById(R.id.listview1);
        listview1.setPullRefreshEnable(true);
        listview1.setPullLoadEnable(true);
        // Makes pull-down call onRefresh and pull-up call onLoadMore on this activity.
        listview1.setXListViewListener(this);
        // The adapter has to exist before onRefresh in onCreate, because the request callback
        // calls notifyDataSetChanged on it.
        payAdapter = new MyPayAdapter();
        listview1.setAdapter(payAdapter);

        tv_start_time2.setOnClickListener(this);
        tv_end_time2.setOnClickListener(this);
    }

    @Override
    public void onRefresh() {
        // The date views' current text becomes the filter; getMyPayList leaves out any date that
        // is empty.
        String start = tv_start_time2.getText().toString();
        String end = tv_end_time2.getText().toString();
        isRefresh = true;
        // A refresh always restarts at page 1, and the flag tells the callback to replace the list
        // instead of appending.
        currentPage = 1;
        // With no network no request is sent and no callback will stop the pull animation, so it
        // is stopped and the flag cleared here.
        if(!NetworkState.hasInternet(this)){
            showCustomToast("当前无可用网络");
            listview1.stopRefresh();
            isRefresh = false;
        }else{
            getMyPayList(start,end,currentPage);
        }
    }

    @Override
    public void onLoadMore() {
        String start = tv_start_time2.getText().toString();
        String end = tv_end_time2.getText().toString();
        if(!NetworkState.hasInternet(this)){
            showCustomToast("当前无可用网络");
            listview1.stopLoadMore();
        }else{
            // Example: with totalPage 3 and currentPage 3 no request is sent; with currentPage 2
            // the page becomes 3 and page 3 is requested.
            if(currentPage >= totalPage){
                this.showCustomToast("已经是最后一页了");
                listview1.stopLoadMore();
                isLoadMore=false;
            }else{
                isLoadMore = true;
                currentPage++;
                getMyPayList(start,end,currentPage);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Both date views open the dialog in its reset-enabled form, since isShowReset is passed
        // as true.
        super.onClick(v);
        switch (v.getId()){
            case R.id.left_button:
                this.finish();
                break;
            case R.id.tv_start_time2:
                pickDate(v.getId(),true);
                break;
            case R.id.tv_end_time2:
                pickDate(v.getId(),true);
                break;
            default:
                break;
        }
    }

    /**
     * Sends one GET for a page of comments and handles the reply asynchronously. The progress
     * indicator shown here is hidden again in onSuccess and onFailure.
     */
    private void getMyPayList(String start,String end,int page){
        this.showProcess();
        // User and token come from the global token info; businessId and curPage are always sent,
        // and the two dates only when they are not empty.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("businessId",businessInfo.getId());
        params.addQueryStringParameter("curPage", page + "");
        if (!TextUtils.isEmpty(start)) {
            params.addQueryStringParameter("startTime", start);
        }
        if (!TextUtils.isEmpty(end)) {
            params.addQueryStringParameter("endTime", end);
        }
        HttpUtils http = HttpTools.getHttpUtils();
        String url = "http://api.example:8080/api/business/client/comment/get";
        // The call returns at once; the list changes happen later, in the callback methods below.
        http.send(HttpRequest.HttpMethod.GET,
                url, params, new
                        RequestCallBack<String>() {
                            @Override
                            public void onSuccess(ResponseInfo<String> responseInfo) {
                                stopProcess();
                                try {
                                    // A usable reply has code 200 and a body holding pageSize,
                                    // totalPage, curPage and a list. getInt throws on a missing
                                    // key, which sends control to the catch below.
                                    JSONObject obj = new JSONObject(responseInfo.result);
                                    if (obj.getInt("code") == 200
                                            && obj.has("body")) {
                                        JSONObject jsonObject = obj.getJSONObject("body");
                                        pageSize = jsonObject.getInt("pageSize");
                                        totalPage = jsonObject.getInt("totalPage");
                                        // The page number from the server replaces the one
                                        // requested, so later load-more steps count from what the
                                        // server reports.
                                        currentPage = jsonObject.getInt("curPage");
                                        // optString gives an empty string when "list" is absent,
                                        // and a null or empty parse result is handled by the else
                                        // branch below.
                                        List<DishesComment> userList = JSONBuilder.getBuilder().jsonToObjects(jsonObject.optString
                                                ("list"), DishesComment.class);
                                        // A non-empty page replaces the list on refresh and is
                                        // appended on load-more; each branch stops its own pull
                                        // animation and clears its flag.
                                        if (userList != null && userList.size() > 0) {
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

                                            // An empty refresh clears the old rows, so a narrower
                                            // date filter can show an empty list. An empty
                                            // load-more undoes the earlier page increment;
                                            // example: requesting page 4 with nothing returned
                                            // sets currentPage back to 3.
                                            if (isRefresh) {
                                                listview1.stopRefresh();
                                                isRefresh = false;
                                                dishesCommentList.clear();
                                                payAdapter.notifyDataSetChanged();
                                            }
                                            if (isLoadMore) {
                                                currentPage--;
                                                listview1.stopLoadMore();
                                                isLoadMore = false;
                                                ToastUtil.showS(context, "没有数据了");
                                            }
                                        }
                                    } else {
                                        // A non-200 code or missing body shows the server's
                                        // message, and the same animation stop and page rollback
                                        // happen as for an empty page.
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
                                    // Any exception while parsing or binding ends the load the
                                    // same way, so the pull animation never stays running.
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
                            public void onFailure(HttpException e, String s) {
                                // Transport or HTTP failure: stops whichever pull animation is
                                // active and undoes a load-more page increment before showing a
                                // retry toast.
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
     * Kept in fields so the dialog's own listener can dismiss the dialog that opened it.
     */
    private MyCalendarDialog cDialog;
    private MyCalendarDialog canlendarDialog;

    /**
     * id is the id of the date TextView to fill; isShowReset chooses the dialog variant that also
     * offers a reset action clearing that date.
     */
    private void pickDate(int id,boolean isShowReset) {

        // Final so the listeners below can write the chosen date back into this same view.
        final TextView tv = (TextView) findViewById(id);
        if(isShowReset){
            // The view's current text is passed as the dialog's starting value.
            canlendarDialog = new MyCalendarDialog(this, tv.getText().toString(),
                    new OnChooseListener() {
                        @Override
                        public void onDaySelecte(int day, int month, int year, String week) {
                            Log.i("info"," dialog="+canlendarDialog);
                            if(canlendarDialog!=null){
                                canlendarDialog.dismiss();
                            }
                            // Month and day below 10 get a leading zero; example: month 3, day 5
                            // give "03" and "05", so the text becomes the year followed by -03-05.
                            String monStr = month<10?"0"+month:month+"";
                            String dayStr = day<10?"0"+day:day+"";
                            tv.setText(year+"-"+monStr+"-"+ dayStr);
                            // Any date change reloads from page 1 with the new filter.
                            onRefresh();
                        }
                    },new MyCalendarDialog.OnResetListener() {
                @Override
                public void onClick(View view) {
                    if(canlendarDialog!=null){
                        canlendarDialog.dismiss();
                    }
                    // Clearing the text removes that date from the next request, because empty
                    // dates are not sent.
                    tv.setText("");
                    onRefresh();
                }
            });
            canlendarDialog.show();
        }else{
            // Same date handling as above, without a reset action.
            cDialog = new MyCalendarDialog(this, tv.getText().toString(),
                    new OnChooseListener() {
                        @Override
                        public void onDaySelecte(int day, int month, int year, String week) {
                            if(cDialog!=null){
                                cDialog.dismiss();
                            }
                            String monStr = month<10?"0"+month:month+"";
                            String dayStr = day<10?"0"+day:day+"";
                            tv.setText(year+"-"+monStr+"-"+ dayStr);
                            onRefresh();
                        }
                    });
            cDialog.show();
        }

    }

    /**
     * 评价列表
     */
    MyPayAdapter payAdapter;
    /**
     * Builds one row per entry in dishesCommentList. Rows are recycled, so every part of a row is
     * set on each call, in both branches, or a reused row would keep the previous comment's data.
     */
    class MyPayAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            // The count follows the shared list directly, so it changes as soon as the callback
            // mutates the list.
            return dishesCommentList.size();
        }

        @Override
        public Object getItem(int position) {
            return dishesCommentList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the item id; no stable ids come from the data.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a new row only when none is offered for reuse; otherwise the recycled row
            // is refilled below.
            if(convertView==null){
                convertView = inflater.inflate(R.layout.product_comment_list_item_layout, null);
            }
            CircleImageView imageView = (CircleImageView)convertView.findViewById(R.id.photo_iv);
            TextView userName_tv = (TextView)convertView.findViewById(R.id.userName_tv);
            TextView time_tv = (TextView)convertView.findViewById(R.id.time_tv);

            TextView environment_tv = (TextView)convertView.findViewById(R.id.environment_tv);
            TextView service_tv = (TextView)convertView.findViewById(R.id.service_tv);
            TextView quality_tv = (TextView)convertView.findViewById(R.id.quality_tv);
            TextView price_tv = (TextView)convertView.findViewById(R.id.price_tv);

            TextView window_tv = (TextView)convertView.findViewById(R.id.window_tv);
            TextView all_tv = (TextView)convertView.findViewById(R.id.all_tv);

            // These two views are hidden on every row of this list.
            window_tv.setVisibility(View.GONE);
            all_tv.setVisibility(View.GONE);

            TextView comment_tv = (TextView)convertView.findViewById(R.id.comment_tv);
            LinearLayout reply_list_layout = (LinearLayout)convertView.findViewById(R.id.reply_list_layout);
            NoScrollListView noScrollListView = (NoScrollListView)convertView.findViewById(R.id.product_comment_list);
            WarpGridView img_grid = (WarpGridView) convertView.findViewById(R.id.img_grid);

            DishesComment dishesComment = dishesCommentList.get(position);
            // A comment without a user gets a placeholder image and an "unknown user" label in
            // place of the portrait and nickname.
            if(dishesComment.getUser()!=null){
                ImageLoader.getInstance().displayImage(dishesComment.getUser().getSmallPortrait(),imageView, App
                        .getPortraitImageLoaderDisplayOpition());
                userName_tv.setText(dishesComment.getUser().getNickName());
            }else{
                ImageLoader.getInstance().displayImage("drawable://2130838301",imageView);
                userName_tv.setText("未知用户");
            }
            // Each category score is shown as a label, the number and a star suffix, in a fixed
            // grey.
            time_tv.setText(dishesComment.getCreateTime());
            environment_tv.setText("环境 "+dishesComment.getEnvironment()+"星");
            service_tv.setText("服务 "+dishesComment.getService()+"星");
            quality_tv.setText("质量 "+dishesComment.getQuality()+"星");
            price_tv.setText("价格 "+dishesComment.getPrice()+"星");
            environment_tv.setTextColor(Color.parseColor("#666666"));
            service_tv.setTextColor(Color.parseColor("#666666"));
            quality_tv.setTextColor(Color.parseColor("#666666"));
            price_tv.setTextColor(Color.parseColor("#666666"));
            comment_tv.setText(dishesComment.getComment());

            //产品评论列表
            List<DishesCommentProduct> dishesCommentProductList = dishesComment.getDishesCommentProductList();
            // Setting a null adapter when there are no products clears rows left in a recycled
            // view.
            if(dishesCommentProductList!=null && dishesCommentProductList.size()>0){
                ProductCommentAdapter adapter = new ProductCommentAdapter(dishesCommentProductList);
                noScrollListView.setAdapter(adapter);
            }else{
                noScrollListView.setAdapter(null);
            }

            //图片列表
            List<DishesCommentImage> dishesCommentImageList = dishesComment.getDishesCommentImageList();
            // Images from every DishesCommentImage are flattened into one list; example: entries
            // holding 2 and 1 images give a grid of 3.
            final List<ImageContainer> imageContainers = new ArrayList<ImageContainer>();
            imageContainers.clear();
            // The grid is hidden when the image list is null or empty. A non-empty list whose
            // entries hold no images still shows the grid, with zero items.
            if(dishesCommentImageList!=null){
                if(dishesCommentImageList.size()>0){
                    for(DishesCommentImage dishesCommentImage: dishesCommentImageList){
                        List<ImageContainer> imageContainerList = dishesCommentImage.getImage();
                        if(imageContainerList!=null && imageContainerList.size()>0){
                            imageContainers.addAll(imageContainerList);
                        }
                    }
                    img_grid.setVisibility(View.VISIBLE);
                    img_grid.setAdapter(new GridAdapter(ProductCommentListActivity.this,imageContainers));
                    img_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The click position indexes the flattened list. An entry without a
                            // large image shows an error toast instead of opening a viewer.
                            if(imageContainers.get(position).getLarge()!=null){
                                String url = imageContainers.get(position).getLarge().getUrl();
                                Intent intent;
                                // A URL ending in "gif" opens the GIF viewer and any other opens
                                // the photo viewer; both receive the URL as a Uri extra named
                                // "photo".
                                if(url.endsWith("gif")){
                                    intent = new Intent(ProductCommentListActivity.this,GifPhotoActivity.class);
                                }else{
                                    intent = new Intent(ProductCommentListActivity.this,PhotoActivity.class);
                                }
                                intent.putExtra("photo", Uri.parse(url));
                                startActivity(intent);
                            }else{
                                ToastUtil.showL(ProductCommentListActivity.this,"图片资源错误");
                            }
                        }
                    });
                }else{
                    img_grid.setVisibility(View.GONE);
                }
            }else{
                img_grid.setVisibility(View.GONE);
            }
            //回复列表
            List<DishesCommentReply> replyList = dishesComment.getDishesCommentReplyList();
            // Each reply inflates its own view from the order comment layout, with the star and
            // image parts hidden and a header built from the reply time.
            if(replyList!=null && replyList.size()>0){
                reply_list_layout.setVisibility(View.VISIBLE);
                // Old reply views are removed first, so a recycled row does not pile up replies
                // from earlier comments.
                reply_list_layout.removeAllViews();
                for(DishesCommentReply reply:replyList){
                    View replyView = LayoutInflater.from(mContext).inflate(R.layout.biz_circle_order_comment_layout, null);
                    TextView rcommenter_tv = (TextView)replyView.findViewById(R.id.commenter_tv);
                    LinearLayout rstar_layout = (LinearLayout)replyView.findViewById(R.id.star_layout);
                    WarpGridView rimg_grid = (WarpGridView) replyView.findViewById(R.id.img_grid);
                    TextView rcomment_tv = (TextView)replyView.findViewById(R.id.comment_tv);
                    rcommenter_tv.setText("商家于"+reply.getCreateTime()+"回复");
                    rcommenter_tv.setTextColor(Color.parseColor("#5599e5"));
                    rstar_layout.setVisibility(View.GONE);
                    rimg_grid.setVisibility(View.GONE);
                    rcomment_tv.setText(reply.getContent());

                    reply_list_layout.addView(replyView);
                }
            }else{
                // 复用的条目可能还带着上一条评价的回复
                reply_list_layout.removeAllViews();
                // Hidden after clearing, so a comment without replies takes no space.
                reply_list_layout.setVisibility(View.GONE);
            }

            return convertView;
        }
    }

    /**
     * 评论商品列表
     */
    class ProductCommentAdapter extends BaseAdapter{
        /**
         * Holds the list passed in by MyPayAdapter. An adapter is only built for a non-null,
         * non-empty list, so getCount never sees null.
         */
        private List<DishesCommentProduct> dishesCommentProductList;
        public ProductCommentAdapter(List<DishesCommentProduct> list){
            dishesCommentProductList = list;
        }

        @Override
        public int getCount() {
            return dishesCommentProductList.size();
        }

        @Override
        public Object getItem(int position) {
            return dishesCommentProductList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Product rows are inflated only when there is no recycled view, and all three text
            // fields are set on every call.
            if(convertView==null){
                convertView = LayoutInflater.from(mContext).inflate(R.layout.product_comment_item_layout, null);
            }
            TextView product_name_tv = (TextView) convertView.findViewById(R.id.product_name_tv);
            TextView product_start_tv = (TextView) convertView.findViewById(R.id.product_start_tv);
            TextView product_comment_tv = (TextView) convertView.findViewById(R.id.product_comment_tv);

            DishesCommentProduct commentProduct = dishesCommentProductList.get(position);
            product_name_tv.setText(commentProduct.getProduct());
            // Shows the star count followed by a star suffix, e.g. 4 becomes "4星".
            product_start_tv.setText(commentProduct.getStar()+"星");
            product_comment_tv.setText(commentProduct.getText());

            return convertView;
        }
    }
}
