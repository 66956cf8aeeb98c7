/*
 * Shows one homework item whose id arrives in the launching intent, with its images, a paged list
 * of replies that can be swiped to delete, a favorite button, and a button that opens
 * WorkPlanReplyActivity. onCreate builds the views and reads the extras. Every onResume and every
 * pull-to-refresh calls getData, which loads the homework, renders it through showDetailInfo,
 * stores groupId, empties datalist and then calls getReplyAll("") for the first reply page. Later
 * pages come from onLoadMore, which passes the last loaded reply id as a cursor. datalist is
 * shared with every ReplyAdapter built here, so the network callbacks and the list view see the
 * same replies.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.adapter.ReplyAdapter;
import com.brabeno.app.model.Favorite;
import com.brabeno.app.model.Homework;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.ReplyItem;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.view.WarpGridView;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView_WrapScrollView;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Of the list callbacks, only onLoadMore does anything, because pull-to-refresh on the reply list
 * is turned off and the outer SwipeRefreshLayout reloads the page instead.
 */
public class MyHomeworkDetailActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {
    private ScrollView scrollView;
    private TextView tvTitle, tvContent, tvSender, tvTime;
    private WarpGridView gridview;
    private TextView btn_doHomework;
    private XSwipeMenuListView_WrapScrollView replyListView;
    private ReplyAdapter adapter;
    /**
     * Same list instance handed to each new ReplyAdapter; getData clears it, getReplyAll appends
     * pages to it, and a successful delete removes one entry by position.
     */
    private List<ReplyItem> datalist = new ArrayList<>();
    /**
     * Stays null until the first successful getData; the do-homework click handler returns early
     * while it is null.
     */
    private Homework homeworkDetail;
    /**
     * The intent extra read in onCreate may replace this with null, which is why onResume checks
     * for both null and empty.
     */
    private String homeworkId = "";
    /**
     * Filled from the loaded homework; getReplyAll reads it, so it must be set before the first
     * reply request.
     */
    private String groupId = "";
    private int groupType;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ImageButton favor_btn;

    /**
     * Touch-down coordinates in the reply list, reset to 0 on ACTION_UP and compared against
     * during ACTION_MOVE to decide which view scrolls.
     */
    private int localWigth = 0;
    private int localHeigth = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_homework);
        // Views and listeners are set up before the extras are read; this is harmless because the
        // listeners read homeworkId only when they fire.
        initViews();
        homeworkId = getIntent().getStringExtra("homeworkId");
        groupType = getIntent().getIntExtra("groupType", 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, for example back from WorkPlanReplyActivity, so
        // a reply posted there shows up after the reload.
        if (homeworkId != null && !"".equals(homeworkId)) {
            getData();
        } else {
            showCustomToast("参数传递错误");
        }
    }

    private void initViews() {
        tvTitle = (TextView) findViewById(R.id.hw_title);
        tvContent = (TextView) findViewById(R.id.hw_content);
        tvSender = (TextView) findViewById(R.id.hw_sender);
        tvTime = (TextView) findViewById(R.id.hw_time);
        btn_doHomework = (TextView) findViewById(R.id.tv_iwilldo);
        gridview = (WarpGridView) findViewById(R.id.grid);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.myhomework_swipe);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_dark, android.R.color.holo_blue_light,
                android.R.color.holo_green_light, android.R.color.holo_green_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads the whole page: homework details first, then the replies from the first
                // page.
                getData();
            }
        });
        btn_doHomework.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is ignored until the homework has loaded, because the sender id below
                // comes from homeworkDetail.
                if (homeworkDetail == null) {
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(context, WorkPlanReplyActivity.class);
                intent.putExtra("id", homeworkId);
                intent.putExtra("groupId", groupId);
                intent.putExtra("groupType", groupType);
                intent.putExtra("sentUserId", homeworkDetail.getUserId());
                intent.putExtra("fromHomework", "fromHomework");
                startActivity(intent);
            }
        });
        replyListView = (XSwipeMenuListView_WrapScrollView) findViewById(R.id.homework_reply_listview);
        replyListView.setXListViewListener(this);
        // Reply-list refresh is off so it does not fight the outer SwipeRefreshLayout; load-more
        // stays on and drives onLoadMore.
        replyListView.setPullRefreshEnable(false);
        replyListView.setPullLoadEnable(true);
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // Only rows of view type 0 get the delete item; any other view type gets a menu
                // with no items.
                switch (menu.getViewType()) {
                    case 0:
                        SwipeMenuItem deleteItem = new SwipeMenuItem(
                                getApplicationContext());
                        deleteItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                        deleteItem.setWidth(dp2px(90));
                        deleteItem.setTitle("删除");
                        deleteItem.setTitleSize(18);
                        deleteItem.setTitleColor(Color.WHITE);
                        menu.addMenuItem(deleteItem);
                        break;
                }
            }
        };
        replyListView.setMenuCreator(creator);
        replyListView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick( final int position, SwipeMenu menu, int index) {
                // position indexes datalist directly, and the same index is passed on so the
                // success callback removes that entry.
                final ReplyItem item = datalist.get(position);
                switch (index) {
                    case 0:
                        CustomDialog(context, "提示", "确认删除该回复？", 0);
                        // Listeners are attached to the dialog buttons after CustomDialog, so each
                        // swipe sets fresh handlers bound to this row's reply and position.
                        okButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                deleteCommentById(item.getId(), item.getGroupId(),position);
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
        adapter = new ReplyAdapter(context, datalist);
        replyListView.setAdapter(adapter);
        favor_btn = (ImageButton) findViewById(R.id.favor_menu_btn);
        favor_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFavorite();
            }
        });
        scrollView = (ScrollView) findViewById(R.id.scrollview);
        //给ListView设置触摸事件监听器
        replyListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Lets a mostly horizontal drag open the swipe menu inside the outer ScrollView,
                // while a vertical drag still scrolls the page.
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        localWigth=(int)motionEvent.getX();
                        localHeigth=(int)motionEvent.getY();
                        break;

                    case MotionEvent.ACTION_UP:
                        localWigth=0;
                        localHeigth=0;
                        break;

                    case MotionEvent.ACTION_MOVE:
                        //首先获取当前的位置坐标
                        int sx=(int)motionEvent.getX();
                        int sy=(int)motionEvent.getY();
                        // A drag counts as horizontal when x moved more than 50 px and y less than
                        // 100 px. Example: down at (100,200), move to (170,230) gives dx 70 and dy
                        // 30, so the ScrollView is told not to intercept.
                        if(Math.abs(localWigth-sx)>50&&Math.abs(localHeigth-sy)<100){
                            //如果满足上面两个条件，就把父视图禁止拦截触摸事件
                            scrollView.requestDisallowInterceptTouchEvent(true);
                            Log.i("scrollviewX1","listview滚动");
                        }else{
                            //否则，就允许父视图继续拦截触摸事件
                            scrollView.requestDisallowInterceptTouchEvent(false);
                            Log.i("scrollviewX2","scrollView滚动");
                        }
                        break;
                }

                // Returning false leaves the event to the list's own handling, which the swipe
                // menu needs.
                return false;
            }
        });
    }

    /**
     * 删除评论
     *
     * @param id
     * @param crowId
     * @param position
     */
    private void deleteCommentById(String id, String crowId, final int position) {
        // Both the reply id and its group id must be non-empty; otherwise only a toast is shown
        // and no request is sent.
        if(!TextUtils.isEmpty(id)&&!TextUtils.isEmpty(crowId)){
            showProcess();
            String url = "http://service.school.example:8080/api/social/group/replies/delete";
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("groupId", crowId);
            params.addQueryStringParameter("id", id);
            HttpUtils http = HttpTools.getHttpUtils();
            // Sends an HTTP DELETE with all values as query parameters and the session's userId
            // and tokenId.
            http.send(HttpRequest.HttpMethod.DELETE, url, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    try {
                        String result = responseInfo.result.toString();
                        Logs.log("dogetMySendNotes**************************" + result);
                        JSONObject object = new JSONObject(result);
                        // Only code 200 changes the list; other codes show code and message, and a
                        // response without a code changes nothing but still closes the progress
                        // dialog.
                        if (object != null && object.has("code")) {
                            if (object.optInt("code") == 200) {
                                datalist.remove(position);
                                // The adapter is rebuilt over the same datalist instead of being
                                // notified, so the row disappears once the new adapter is
                                // attached.
                                adapter = new ReplyAdapter(context, datalist);
                                replyListView.setAdapter(adapter);
                            } else {
                                showCustomToast(object.optInt("code") + " " + object.optString("message"));
                            }
                        }
                        stopProcess();
                    } catch (JSONException e) {
                        stopProcess();
                        showCustomToast("删除失败，请稍后重试.");
                        e.printStackTrace();
                    }
                }
                @Override
                public void onFailure(HttpException e, String s) {
                    showCustomToast("删除失败，请稍后重试.");
                    stopProcess();
                }
            });
        }else{
            showCustomToast("id不能为空");
        }

    }

    private void getData() {
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        // xUtils caches GET responses; the 500 ms expiry means a reload shortly after an earlier
        // one can still get fresh data.
        http.configCurrentHttpCacheExpiry(500);
        RequestParams params = HttpTools.getRequestParams();
        // Session parameters are added only when checkUserState passes; homeworkId is always sent.
        if (checkUserState()) {
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        }
        params.addQueryStringParameter("homeworkId", homeworkId);
        http.send(HttpRequest.HttpMethod.GET, "http://service.school.example:8080/api/social/homework/getHomeworkById", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info", "get homework Detail" + responseInfo.result);
                // Stops the pull-to-refresh spinner whether or not the response parses.
                swipeRefreshLayout.setRefreshing(false);

                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    Log.d("info", "code" + String.valueOf(obj.optInt("code")));
                    if (obj.optInt("code") == 200) {
                        JSONObject body = obj.getJSONObject("body");
                        homeworkDetail = (Homework) JSONBuilder.getBuilder().jsonToObject(
                                body.toString(), Homework.class);
                        showDetailInfo(homeworkDetail);
                        // groupId must be stored before getReplyAll below, which sends it as a
                        // query parameter.
                        groupId = homeworkDetail.getGroupId();
                        // Clearing before the first page stops a refresh from duplicating replies;
                        // the notify empties the visible list while the new page is loading.
                        datalist.clear();

                        adapter.notifyDataSetChanged();
                        // An empty lastId adds no cursor parameter, so the server returns the
                        // first page.
                        getReplyAll("");
                        // The read flag is updated only when the per-user record exists and is
                        // still unread, so an item already read sends no extra PUT.
                        if (homeworkDetail.getHomeworkUser() != null && !homeworkDetail.getHomeworkUser().isRead()) {
                            changeReadStatus();
                        }
                        stopProcess();
                    } else {
                        // On a non-200 code the do-homework button is disabled and the code and
                        // message are shown.
                        btn_doHomework.setEnabled(false);
                        stopProcess();
                        showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
                    }
                } catch (JSONException e) {
                    // Malformed JSON only closes the progress dialog; no toast is shown.
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                swipeRefreshLayout.setRefreshing(false);
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }

    /**
     * Fetches one page of replies for this homework using cursor paging: an empty lastId means the
     * first page, otherwise the server gets the id of the last reply already shown.
     */
    private void getReplyAll(String lastId) {
        String mySendNoteUrl = "http://service.school.example:8080/api/social/group/replies/findRepliesByModuleId";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("groupId", groupId);
        params.addQueryStringParameter("groupType", groupType + "");
        // Module code 7 identifies homework replies; setFavorite uses the same code for the
        // favorite record.
        params.addQueryStringParameter("moduleCode", "7");
        params.addQueryStringParameter("moduleId", homeworkId);
        if (!TextUtils.isEmpty(lastId)) {
            params.addQueryStringParameter("lastId", lastId);
        }
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    Logs.log("get homework reply all**************************" + result);
                    JSONObject object = new JSONObject(result);
                    if (object != null && object.has("code") && object.optInt("code") == 200) {
                        if (object.has("body")) {
                            JSONArray body = object.getJSONArray("body");
                            List<ReplyItem> data = JSONBuilder.getBuilder()
                                    .jsonToObjects(body.toString(), ReplyItem.class);
                            // An empty page shows a "no more replies" toast, and this happens on
                            // the first page too when the homework has no replies.
                            if (data != null && data.size() > 0) {
                                datalist.addAll(data);
                                // Appends to the shared list and then attaches a new adapter over
                                // it rather than notifying the old one.
                                adapter = new ReplyAdapter(context, datalist);
                                replyListView.setAdapter(adapter);
                            } else {
                                showCustomToast("没有更多回复哦");
                            }
                        }
                        // Ends the list footer's load-more state after a 200 response, whether or
                        // not the page had data.
                        replyListView.stopLoadMore();
                    } else {
                        showCustomToast(object.optInt("code") + " : " + object.optString("message"));
                    }
                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
                    replyListView.stopLoadMore();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                replyListView.stopLoadMore();
            }
        });

    }

    /**
     * Marks the homework as read with a PUT; the result is logged and only ends the refresh and
     * progress indicators, whatever code comes back.
     */
    private void changeReadStatus() {
        HttpUtils http = HttpTools.getHttpUtils();
        http.configCurrentHttpCacheExpiry(500);
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("homeworkId", homeworkId);
        http.send(HttpRequest.HttpMethod.PUT, "http://service.school.example:8080/api/social/homework/updateRead", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info", " homework read status" + responseInfo.result);
                swipeRefreshLayout.setRefreshing(false);

                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    Log.d("info", "code" + String.valueOf(obj.optInt("code")));
                    if (obj.optInt("code") == 200) {
                        stopProcess();
                    } else {
                        stopProcess();
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
            }
        });
    }

    /**
     * Stores a favorite by POSTing a JSON-encoded Favorite body (user id, homework id, module code
     * 7), with tokenId in the query string.
     */
    private void setFavorite() {
        showProcess();
        String favorUrl = "http://service.school.example:8080/api/social/favorites";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        Favorite favor = new Favorite();
        favor.setUserId(AppConstants.TOKENINFO.getUserId());
        favor.setModuleId(homeworkId);
        favor.setModuleCode(7);
        // The body is sent as raw JSON, so the Content-Type header has to say so.
        params.setHeader("Content-Type", "application/json");
        try {
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(favor), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.POST, favorUrl, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    Logs.log("homework  do favor**************************" + result);
                    JSONObject object = new JSONObject(result);
                    if (object != null && object.has("code") && object.optInt("code") == 200) {
                        // Code 200 shows a confirmation toast; any other code shows the server's
                        // code and message.
                        showCustomToast("已收藏.");
                    } else {
                        showCustomToast(object.optInt("code") + " " + object.optString("message"));
                    }
                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("操作失败，请稍后重试");
            }
        });
    }

    /**
     * Fills the header views from the loaded homework. The image grid is set up only when the
     * homework has at least one image, and the button label is replaced when the user has already
     * replied.
     */
    private void showDetailInfo(final Homework hwDetail) {
        tvTitle.setText(hwDetail.getTitle());
        tvContent.setText(hwDetail.getContent());
        tvSender.setText(hwDetail.getNickName());
        // Creation time is shown relative to now rather than as an absolute date.
        tvTime.setText(TimeUtils.getBeforeTimeFromNow(hwDetail.getCreateTime()));

        if (hwDetail.getImage() != null && hwDetail.getImage().length > 0) {
            gridview.setAdapter(new ImageAdapter(hwDetail.getImage()));
            gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(context, DynamicListImageActivity.class);
                    intent.putExtra("ImageConstants", 2);
                    intent.putExtra("positionInner", position);
                    // Arrays.asList returns a serializable list, so the image array can travel in
                    // the intent as a Serializable extra.
                    intent.putExtra("images", (Serializable) Arrays.asList(hwDetail.getImage()));
                    startActivity(intent);
                }
            });
        }
        // A non-empty last reply time means this user has replied before, so the button label
        // changes from the default to a reply label.
        if (hwDetail.getHomeworkUser() != null && hwDetail.getHomeworkUser().getLastReplyTime() != null &&
                !"".equals(hwDetail.getHomeworkUser().getLastReplyTime())) {
            btn_doHomework.setText("回复");
        }
    }

    @Override
    public void back(View v) {
        finish();
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // The cursor is the id of the last loaded reply; with 10 replies loaded it is
        // datalist.get(9).getId(). An empty list shows a toast and sends no request.
        if (datalist != null && datalist.size() > 0) {
            String lastId = datalist.get(datalist.size() - 1).getId();
            getReplyAll(lastId);
        } else {
            showCustomToast("没有更多数据了");
        }
    }

    /**
     * Grid adapter over the homework's image array. Each cell loads the large version of its image
     * with Universal Image Loader and shows a progress bar while it loads.
     */
    public class ImageAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private ImageContainer[] image;

        ImageAdapter(ImageContainer[] image) {
            this.inflater = LayoutInflater.from(context);
            this.image = image;
        }

        @Override
        public int getCount() {
            // image is never null here, because showDetailInfo builds this adapter only for a
            // non-empty array.
            return image.length;
        }

        @Override
        public Object getItem(int position) {
            return image[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = convertView;
            final ViewHolder holder;
            // Standard view recycling: a new cell is inflated and tagged with its holder only when
            // no recycled view is offered; otherwise the stored holder is reused.
            if (view == null) {
                view = inflater.inflate(R.layout.item_grid_image, parent, false);
                holder = new ViewHolder();
                assert view != null;
                holder.imageView = (ImageView) view.findViewById(R.id.image);
                holder.progressBar = (ProgressBar) view.findViewById(R.id.progress);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            final ViewHolder holderRef = holder;
            // A recycled cell starts a new load into the same ImageView, and the listeners drive
            // that cell's progress bar from 0 until the load finishes or fails.
            ImageLoader.getInstance().displayImage(image[position].getLarge().getUrl(), holder.imageView, App.getImageLoaderDisplayOpition(), new SimpleImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) { // 开始加载图片事件，显示进度条
                    holderRef.progressBar.setProgress(0);
                    holderRef.progressBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) { //　加载图片失败事件，隐藏进度条
                    holderRef.progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) { //　加载图片完成，隐藏进度条
                    holderRef.progressBar.setVisibility(View.GONE);
                }
            }, new ImageLoadingProgressListener() {
                @Override
                public void onProgressUpdate(String imageUri, View view, int current, int total) {//　进度条每加载一部分更新一次
                    // Converts bytes loaded into a percentage; 512 of 2048 bytes gives round(25.0)
                    // = 25.
                    holderRef.progressBar.setProgress(Math.round(100.0f * current / total));
                }
            });
            return view;
        }
    }

    /**
     * Caches a grid cell's image and progress views so getView does not have to look them up again
     * when the cell is recycled.
     */
    static class ViewHolder {
        ImageView imageView;
        ProgressBar progressBar;
    }
}
