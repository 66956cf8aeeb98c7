/*
 * Shows the transfer record of one feedback item: a header with the feedback's title, description,
 * type icon and status tag, and below it a list of log entries loaded from the server. Both beans
 * arrive as serializable intent extras. On the first resume the title bar and list are built, the
 * header is filled from the intent's FeedbackBean, and getTaskById fetches the record for the
 * accept id. A successful response replaces feedbackBean and the shared data list, then refreshes
 * the header and the adapter, which reads the data field directly. The nested RecyclerView adapter
 * binds media thumbnails, and the dismiss listener forwards popup closing to a callback.
 */
package com.brabeno.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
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
import com.brabeno.app.model.FeedbackAcceptBean;
import com.brabeno.app.model.FeedbackBean;
import com.brabeno.app.model.FwjdTransDetailBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import vn.soltarix.mediapicker.MediaItem;
import vn.soltarix.mediapicker.activities.PhotoActivity;

/**
 * 服务监督-转单详情
 *
 */
public class FWJDTransformDetailActivity extends NormalActivity implements
        View.OnClickListener {
    private XSwipeMenuListView listView;
    private Adapter adapter;
    private ImageButton right_button;
    /**
     * Set in onCreate and cleared on the first onResume, so the intent is read and the request
     * sent only once, not on every return to this screen.
     */
    private boolean isOnCreate;
    /**
     * Header view inflated in initViews and added above the log rows; the four fields below point
     * into it.
     */
    private View view;
    ImageView ivType;
    TextView tvTag,tvTitle,tvContent;
    private FeedbackAcceptBean feedbackAcceptBean;
    /**
     * Stays empty when no FeedbackAcceptBean extra is present, and then getTaskById shows a toast
     * and sends no request.
     */
    private String acceptId = "";
    private FeedbackBean feedbackBean;
    private FwjdTransDetailBean fwjdTransDetailBean;
    /**
     * Shared with Adapter, which reads this field on every call. getTaskById swaps in the server's
     * log list rather than copying into it, so the adapter sees the new reference after
     * notifyDataSetChanged.
     */
    private List<FwjdTransDetailBean.LogsBean> data = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isOnCreate = true;
        setContentView(R.layout.sr_detail_layout);
        // Hides the rl_action block of the reused sr_detail_layout.
        findViewById(R.id.rl_action).setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Setup runs here instead of in onCreate and only once. The order matters: initViews needs
        // feedbackBean to fill the header, and getTaskById needs acceptId.
        if (isOnCreate) {
            isOnCreate = false;
            feedbackAcceptBean = (FeedbackAcceptBean) getIntent().getSerializableExtra("feedbackAcceptBean");
            if(feedbackAcceptBean != null){
                acceptId = feedbackAcceptBean.getId();
            }
            // May be null; setDataToViews then skips title, content and icon and sets only the
            // tag.
            feedbackBean =  (FeedbackBean)getIntent().getSerializableExtra("FWJDBean");
            initTitle();
            initViews();
            getTaskById(acceptId);
         }
    }

    private void initTitle() {

        ImageButton leftButton = (ImageButton) findViewById(R.id.left_button);
        TextView title = (TextView) findViewById(R.id.titleTxt);
        leftButton.setVisibility(View.VISIBLE);

        title.setVisibility(View.VISIBLE);
        title.setText("转单记录");
        title.setTextColor(getResources().getColor(R.color.white));
        title.setTextSize(18);

        leftButton.setOnClickListener(this);

        // The right button is hidden but still gets a listener; onClick drops its id through the
        // default case.
        right_button = (ImageButton) findViewById(R.id.right_button);
        right_button.setVisibility(View.GONE);
         right_button.setOnClickListener(this);

    }

    private void initViews() {
        listView = (XSwipeMenuListView) findViewById(R.id.listView);
        adapter = new Adapter();
        listView.setAdapter(adapter);
        // Paging and pull-to-refresh are disabled; the whole log list arrives in a single
        // response.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);


        view = LayoutInflater.from(this).inflate(R.layout.fwjd_transform_recode, null);
        tvTag = (TextView) view.findViewById(R.id.tv_tag);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvContent = (TextView) view.findViewById(R.id.tv_content);
        ivType = (ImageView) view.findViewById(R.id.iv_type);
        listView.addHeaderView(view);
        // Fills the header from the intent beans straight away, so it shows before the request
        // returns; getTaskById calls this again with the server's FeedbackBean.
        setDataToViews();
    }


    /**
     * An empty description hides the content view instead of showing blank text.
     */
    private void setDataToViews() {
        if (feedbackBean != null) {
            tvTitle.setText(feedbackBean.getTitle());
            if (TextUtils.isEmpty(feedbackBean.getDescription())) {
                tvContent.setVisibility(View.GONE);
            } else {
                tvContent.setText(feedbackBean.getDescription());
            }

            // A null feedback type is treated as 0. Values outside 0 to 3 match no case and leave
            // the icon as it is.
            int type;
            if (feedbackBean.getFeedbackType() == null) {
                type = 0;
            } else {
                type = feedbackBean.getFeedbackType();
            }
            switch (type) {
                case 0:
                    ivType.setImageResource(R.drawable.item_zixun);
                    break;
                case 1:
                    ivType.setImageResource(R.drawable.item_jianyi);
                    break;
                case 2:
                    ivType.setImageResource(R.drawable.item_biaoyang);
                    break;
                case 3:
                    ivType.setImageResource(R.drawable.item_tousu);
                    break;
            }

        }
        // Default tag colour, kept only by the transferred branch; the other two branches override
        // it.
        tvTag.setTextColor(Color.parseColor("#c4a601"));

        // The tag is chosen in order: transferred wins over status 0, and a missing accept bean
        // falls to the last case. For example, isTransfer true with status 0 still shows the
        // transferred text.
        if(feedbackAcceptBean != null && feedbackAcceptBean.isTransfer()){
            tvTag.setText("已转单");
        }else if (feedbackAcceptBean != null && feedbackAcceptBean.getStatus() == 0) {
            tvTag.setTextColor(Color.parseColor("#ff0000"));
            tvTag.setText("待反馈");
        }else{
            tvTag.setTextColor(Color.parseColor("#666666"));
            tvTag.setText("已反馈");
        }
    }


    /**
     * 单击事件监听器
     */
    @Override
    public void onClick(View v) {
        // Both the back button and the title_left_text id close the screen. Other ids, including
        // the hidden right button, do nothing.
        switch (v.getId()) {
            case R.id.left_button:
                finish();
                break;
            case R.id.title_left_text:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }


    /**
     * Ends the list's load-more and refresh indicators; called on request failure and on a
     * malformed response.
     */
    private void stopListViewLoadMore() {
        listView.stopLoadMore();
        listView.stopRefresh();
    }

    /**
     * Loads the feedback and its transfer logs for one accept id with a GET that carries the user
     * id, token, current college id and accept id as query parameters. An empty id stops with a
     * toast before the progress dialog appears, so nothing needs dismissing.
     */
    private void getTaskById(String id) {
        if(TextUtils.isEmpty(id)){
            showCustomToast("id为空");
            return;
        }
        showProcess();
        String mySendNoteUrl = "http://feedback-server.example:8080/api/app/feedback/userFeedback/accept/getById";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("acceptId", id);

        Logs.log(params);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET,
                mySendNoteUrl,
                params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        // Progress is stopped first, so every branch below, including the
                        // parse-error one, leaves it closed.
                        stopProcess();
                        try {
                            String resultJson = responseInfo.result.toString();
                            Logs.log("fwjdTransDetailBean**************************" + resultJson);
                            JSONObject obj = new JSONObject(resultJson);
                            // Only code 200 with a body counts as success. A missing code falls
                            // into the error branch, which shows the server's code and message
                            // when both are present.
                            if (obj.has("code") && obj.optInt("code") == 200) {
                                if (obj.has("body")) {
                                    JSONObject bodyJSON = obj.getJSONObject("body");
                                    // "feedback" and "logs" are read with getString, so if either
                                    // key is missing a JSONException is thrown and caught below,
                                    // and the earlier data stays on screen.
                                    feedbackBean = JSONBuilder.getBuilder().jsonToObject(bodyJSON.getString("feedback"), FeedbackBean.class);
                                    fwjdTransDetailBean = new FwjdTransDetailBean();
                                    fwjdTransDetailBean.setLogs(JSONBuilder.getBuilder().jsonToObjects(bodyJSON.getString("logs"), FwjdTransDetailBean.LogsBean.class));
                                    if (fwjdTransDetailBean != null ) {
                                        data = fwjdTransDetailBean.getLogs();
                                    }
                                    // Refreshes the header from the server's FeedbackBean, which
                                    // replaced the intent one above.
                                    setDataToViews();
                                    adapter.notifyDataSetChanged();

                                } else {
                                    showCustomToast("暂未获取到信息，稍后请重试");
                                }

                            } else {
                                if (obj.has("code") && obj.has("message")) {
                                    showCustomToast(obj.optInt("code") + " : " + obj.optString("message"));
                                } else {
                                    showCustomToast("获取数据失败");
                                }

                            }
                        } catch (JSONException e) {
                            // The progress dialog was already closed at the top of onSuccess; this
                            // only ends the list indicators.
                            stopListViewLoadMore();
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        stopListViewLoadMore();
                        showCustomToast("获取数据失败");
                    }
                });
    }




    /**
     * Forwards a popup's dismissal to the given close callback; onDismiss calls it without a null
     * check, so it must be non-null.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {
        ReceiveUnitSetActivity3.OncloseListner oncloseListner;

        public poponDismissListener(ReceiveUnitSetActivity3.OncloseListner oncloseListner) {
            this.oncloseListner = oncloseListner;
        }

        @Override
        public void onDismiss() {
            oncloseListner.onClosed();
        }
    }

    /**
     * Row adapter for the log entries; it has no list of its own and reads the activity's data
     * field.
     */
    public class Adapter extends BaseAdapter {
        private LayoutInflater inflater = null;

        public Adapter() {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public FwjdTransDetailBean.LogsBean getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows keep their ViewHolder as the view tag, which the ViewHolder
            // constructor sets, so new rows create one just for that side effect.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.sr_detail_list_item,
                        parent, false);
                new ViewHolder(convertView);
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            // Rows are shown in reverse list order: with three logs, position 0 shows data index 2
            // and position 2 shows index 0.
            FwjdTransDetailBean.LogsBean item = getItem(getCount() - position - 1);
            // Title, image and detail icon are blanked or hidden on every bind, so only the log
            // text and creation time show. Null fields become empty strings, so recycled rows
            // don't keep old text.
            holder.img.setVisibility(View.GONE);
            if (item != null) {
                holder.tv_title.setText("");
                if (item.getLog() != null) {
                    holder.tv_title2.setText(item.getLog());
                } else {
                    holder.tv_title2.setText("");
                }

                if (item.getCreateTime() != null) {
                    holder.tv_title3.setText(item.getCreateTime());
                } else {
                    holder.tv_title3.setText("");
                }


            } else {
                holder.tv_title.setText("");
                holder.tv_title2.setText("");
                holder.tv_title3.setText("");

            }

            holder.img_detail.setVisibility(View.GONE);
            return convertView;
        }


        class ViewHolder {
            TextView tv_title;
            TextView tv_title2;
            TextView tv_title3;
            ImageView img;
            ImageView img_detail;

            public ViewHolder(View view) {
                tv_title = (TextView) view.findViewById(R.id.tv_title);
                tv_title2 = (TextView) view
                        .findViewById(R.id.tv_title2);
                tv_title3 = (TextView) view.findViewById(R.id.tv_title3);
                img = (ImageView) view.findViewById(R.id.img);
                img_detail = (ImageView) view.findViewById(R.id.img_detail);
                // getView relies on this tag to reuse the holder for recycled rows.
                view.setTag(this);
            }
        }
    }



    //*******************************************图片视频选择相关*********************************************

    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {
        /**
         * Media items to show, held by reference, so changes the caller makes to the list appear
         * after a notify.
         */
        private List<MediaItem> photos;
        private Context context;


        public RecyclerViewAdapter(Context context, List<MediaItem> dataset) {
            photos = dataset;
            this.context = context;
        }

        @Override
        public int getItemCount() {
            return photos.size();
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            // The type decides the cell. Types 1 and 2 load the item's original URI through
            // ImageLoader, and 3 and 4 show fixed upload placeholders. Only type 2 shows the play
            // overlay and the delete icon. Any other type leaves the recycled holder's image as it
            // was.
            if (photos.get(position).getType() == 2) {
                holder.iv_play.setVisibility(View.VISIBLE);
            } else {
                holder.iv_play.setVisibility(View.GONE);
            }
            if (photos.get(position).getType() == 1) {
                ImageLoader.getInstance().displayImage(photos.get(position).getUriOrigin().toString(), holder.iv_image, App.getImageLoaderDisplayOpition());
                holder.iv_delete.setVisibility(View.GONE);
            } else if (photos.get(position).getType() == 2) {
                ImageLoader.getInstance().displayImage(photos.get(position).getUriOrigin().toString(), holder.iv_image, App.getImageLoaderDisplayOpition()
                );
                holder.iv_delete.setVisibility(View.VISIBLE);
            } else if (photos.get(position).getType() == 3) {
                holder.iv_image.setImageResource(R.drawable.upload_image);
                holder.iv_delete.setVisibility(View.GONE);

            } else if (photos.get(position).getType() == 4) {
                holder.iv_image.setImageResource(R.drawable.upload_video);
                holder.iv_delete.setVisibility(View.GONE);

            }

            holder.iv_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens PhotoActivity with the item's original URI under the "photo" extra,
                    // built with the adapter's stored context but started through the outer
                    // activity.
                    Intent intent = new Intent(context, PhotoActivity.class);
                    intent.putExtra("photo", photos.get(position).getUriOrigin());
                    Logs.log("url=" + photos.get(position).getUriOrigin());
                    startActivity(intent);
                }
            });

            holder.iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without a parent, so the row's root layout params from XML are not applied
            // here.
            View view = View.inflate(parent.getContext(), R.layout.work_reply_imageview_item, null);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public ImageView iv_image;
            public ImageView iv_play;
            public ImageView iv_delete;

            public ViewHolder(View itemView) {
                super(itemView);
                iv_image = (ImageView) itemView.findViewById(R.id.iv_image);
                iv_play = (ImageView) itemView.findViewById(R.id.iv_play);
                iv_delete = (ImageView) itemView.findViewById(R.id.iv_delete);
            }
        }


    }



}
