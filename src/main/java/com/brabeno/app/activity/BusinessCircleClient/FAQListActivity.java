/*
 * Shows a business's list of user consultations and their answers, paged from a server, and lets
 * the current user delete their own entries by swiping. getFeedBackList is the single loader: the
 * first load, pull-to-refresh, the only-mine checkbox, returning from the create screen and a
 * successful delete all call it with an empty lastId, while load-more passes the id of the last
 * row. The isRefresh and isLoadMore flags are set before a request and read in its callback, which
 * decides whether to clear the list before appending and which list animation to stop.
 * SwipeMenuAdapter renders userFeedbackList, and its view type decides whether a row gets a delete
 * menu.
 */
package com.brabeno.app.activity.BusinessCircleClient;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.UserFeedback;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the list's pull listener, so the swipe list view calls onRefresh and onLoadMore on this
 * activity.
 */
public class FAQListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{
    TextView title;
    private Context mContext;
    private XSwipeMenuListView listView;
    private String busId, busName;
    private TextView count_tv;
    private CheckBox look_only_me;
    /**
     * Filter sent as the request's type parameter: 0 while the only-mine checkbox is unchecked, 1
     * while it is checked.
     */
    private int ONLY_LOOK_ME = 0;
    /**
     * Rows shown by the adapter; a refresh clears it and a load-more appends to it, so its last
     * element is the paging cursor.
     */
    private List<UserFeedback> userFeedbackList = new ArrayList<UserFeedback>();
    private SwipeMenuAdapter adapter;
    /**
     * Set just before a request and cleared in its callback; isRefresh means replace the list,
     * isLoadMore means append, and both say which pull animation to stop.
     */
    private boolean isRefresh = false, isLoadMore = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.faq_list_layout);
        mContext = this;
        // Both extras are forwarded to the create screen, and busId is also sent with every list
        // request.
        busId = getIntent().getStringExtra("busId");
        busName = getIntent().getStringExtra("busName");
        initTitle();
        initView();
        // First page uses the default filter 0, because the checkbox listener has not yet fired.
        getFeedBackList("", ONLY_LOOK_ME);
    }

    private void initTitle(){
        ImageButton left_button = (ImageButton) findViewById(R.id.left_button);
        left_button.setVisibility(View.VISIBLE);
        left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title = (TextView) findViewById(R.id.titleTxt);
        title.setVisibility(View.VISIBLE);
        title.setText("咨询列表");
        title.setTextColor(getResources().getColor(R.color.white));
        title.setTextSize(22);
        TextView rightTv = (TextView) findViewById(R.id.right_text);
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setText("我要咨询");
        rightTv.setTextColor(getResources().getColor(R.color.white));
        rightTv.setTextSize(18);
        rightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before leaving so that onResume reloads the list when the user returns from
                // the create screen.
                isRefresh = true;
                Intent intent = new Intent(FAQListActivity.this, CreateUserFeedBackActivity.class);
                intent.putExtra("busId", busId);
                intent.putExtra("busName", busName);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads only while a refresh is pending, so the first onResume after onCreate does not
        // send a second request.
        if(isRefresh){
            getFeedBackList("", ONLY_LOOK_ME);
        }
    }

    private void initView() {
        count_tv = (TextView) findViewById(R.id.count_tv);
        look_only_me = (CheckBox) findViewById(R.id.look_only_me);
        look_only_me.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                // Both branches store the new filter and then reload from the first page, so rows
                // fetched under the old filter are dropped.
                if(isChecked){
                    ONLY_LOOK_ME = 1;
                    isRefresh = true;
                    getFeedBackList("", ONLY_LOOK_ME);
                }else{
                    ONLY_LOOK_ME = 0;
                    isRefresh = true;
                    getFeedBackList("", ONLY_LOOK_ME);
                }
            }
        });
        listView = (XSwipeMenuListView) findViewById(R.id.listView);
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // The menu is built per view type, and type 0 is given only to the current user's
                // own entries, so only those rows get a delete item.
                switch (menu.getViewType()) {
                    case 0:
                        // create "delete" item
                        SwipeMenuItem deleteItem = new SwipeMenuItem(
                                getApplicationContext());
                        // set item background
                        deleteItem.setBackground(new ColorDrawable(Color.RED));
                        // set item width
                        deleteItem.setWidth(Dp2Px(120));
                        // set item title
                        deleteItem.setTitle("删除");
                        // set item title fontsize
                        deleteItem.setTitleSize(18);
                        // set item title font color
                        deleteItem.setTitleColor(getResources().getColor(R.color.white));
                        // add to menu
                        menu.addMenuItem(deleteItem);
                        break;
                    // Other users' entries get no menu items.
                    case 1:
                        break;
                    default:
                        break;
                }

            }
        };

        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // position indexes userFeedbackList directly, and the delete request sends that
                // row's server id.
                delFeedBack(userFeedbackList.get(position).getId());
            }
        });
        // Enables both pulls so the list calls onRefresh and onLoadMore.
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        // The adapter reads userFeedbackList on every call, so callers only need
        // notifyDataSetChanged after changing the list.
        adapter = new SwipeMenuAdapter();
        listView.setAdapter(adapter);
    }

    /**
     * Converts density-independent pixels to pixels, rounded to the nearest integer; for example,
     * 120 dp at density 2.0 gives 240.5, which truncates to 240, and at density 1.5 gives 180.
     */
    public int Dp2Px(float dp) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Adapter over userFeedbackList that exposes two view types so the swipe menu can vary per
     * row.
     */
    class SwipeMenuAdapter extends BaseAdapter{

        /**
         * Must match the two values returned by getItemViewType.
         */
        @Override
        public int getViewTypeCount() {
            // menu type count
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // Type 0 when the entry's userId equals the logged-in user's id, and type 1 otherwise.
            UserFeedback feedback = userFeedbackList.get(position);
            if(feedback.getUserId().equals(AppConstants.USERINFO.getId())){
                return 0;
            }else{
                return 1;
            }
        }

        @Override
        public int getCount() {
            return userFeedbackList.size();
        }

        @Override
        public Object getItem(int position) {
            return userFeedbackList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Uses the position as the id, so ids are not stable across refreshes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row inflates its views once and caches them in a holder stored as the view's
            // tag, and reused rows read the holder back from the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.feed_back_list_item_layout, null);
                holder.user_photo = (CircleImageView)convertView.findViewById(R.id.user_photo);
                holder.userName_tv = (TextView) convertView.findViewById(R.id.userName_tv);
                holder.time_tv = (TextView) convertView.findViewById(R.id.time_tv);
                holder.question_tv = (TextView) convertView.findViewById(R.id.question_tv);
                holder.anser_time_tv = (TextView) convertView.findViewById(R.id.anser_time_tv);
                holder.anser_content_tv = (TextView) convertView.findViewById(R.id.anser_content_tv);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }
            UserFeedback feedback = userFeedbackList.get(position);
            // Without a user object the name is blanked, so a reused row does not show the
            // previous entry's name.
            if(feedback.getUser() != null){
                String url = feedback.getUser().getSmallPortrait();
                // Skips loading when the portrait URL is null or empty.
                if(url != null && !"".equals(url)){
                    ImageLoader.getInstance().displayImage(url, holder.user_photo);
                }
                holder.userName_tv.setText(feedback.getUser().getNickName());
            }else{
                holder.userName_tv.setText("");
            }
            holder.time_tv.setText(feedback.getCreateTime());
            holder.question_tv.setText(feedback.getFeedback());
            holder.anser_time_tv.setText(feedback.getAnswerTime());
            holder.anser_content_tv.setText(feedback.getAnswer());
            return convertView;
        }

    }

    /**
     * Caches the row's child views so getView does not repeat findViewById on reused rows.
     */
    class ViewHolder{

        CircleImageView user_photo;
        TextView userName_tv;
        TextView time_tv;
        TextView question_tv;
        TextView anser_time_tv;
        TextView anser_content_tv;
    }

    @Override
    public void onRefresh() {
        // Marks the result as a replacement so the callback clears the list and stops the refresh
        // animation.
        isRefresh = true;
        getFeedBackList("", ONLY_LOOK_ME);
    }

    @Override
    public void onLoadMore() {
        isLoadMore = true;
        // Sends the id of the last loaded row as the cursor; on an empty list it stays empty and
        // the request fetches the first page.
        String lastId = "";
        if(userFeedbackList.size() > 0){
            lastId = userFeedbackList.get(userFeedbackList.size() - 1).getId();
        }
        getFeedBackList(lastId, ONLY_LOOK_ME);
    }

    private void getFeedBackList(String lastId, int type){
        HttpUtils client = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        // Token and user id are added only when checkUserState returns true; otherwise the request
        // goes without them.
        if (checkUserState()) {
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        }
        params.addQueryStringParameter("businessId", busId);
        // lastId is omitted when it is null or empty, which asks for the first page.
        if(lastId != null && !"".equals(lastId)){
            params.addQueryStringParameter("lastId", lastId);
        }
        params.addQueryStringParameter("type", type + "");
        // The progress indicator is hidden again in both onSuccess and onFailure.
        showProcess();
        client.send(HttpRequest.HttpMethod.GET, "http://social.campus.example:8080/api/business/client/feedback/getByBusinessId",
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        String result = responseInfo.result.toString();
                        try {
                            JSONObject json = new JSONObject(result);
                            // Only code 200 is treated as data; any other code is reported in a
                            // toast with the response message.
                            if (json.optInt("code") == 200) {
                                List<UserFeedback> tempList = JSONBuilder.getBuilder().jsonToObjects(json.get("body").toString(),
                                        UserFeedback.class);
                                // Clears the list before appending, so a refresh replaces the rows
                                // rather than adding to them.
                                if(isRefresh){
                                    isRefresh = false;
                                    listView.stopRefresh();
                                    userFeedbackList.clear();
                                    adapter.notifyDataSetChanged();
                                }
                                if(isLoadMore){
                                    isLoadMore = false;
                                    listView.stopLoadMore();
                                }
                                // An empty or null page leaves the list, title and count
                                // unchanged, apart from the clearing done above.
                                if(tempList != null && tempList.size() > 0){
                                    userFeedbackList.addAll(tempList);
                                    title.setText("咨询列表 (" + userFeedbackList.size() + ")");
                                    // The own-entry count is read from the first row's mineCount
                                    // field, so it is only updated when at least one row is
                                    // loaded.
                                    count_tv.setText(userFeedbackList.get(0).getMineCount() + "");
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                // On an error code a pending refresh still empties the list, and
                                // both animations are stopped so the list does not stay in a
                                // loading state.
                                if(isRefresh){
                                    isRefresh = false;
                                    listView.stopRefresh();
                                    userFeedbackList.clear();
                                    adapter.notifyDataSetChanged();
                                }
                                if(isLoadMore){
                                    isLoadMore = false;
                                    listView.stopLoadMore();
                                }
                                showCustomToast("获取数据失败," + json.optInt("code") + ":"
                                        + json.getString("message"));
                            }
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                            // A parse failure is handled like an error code: the pending refresh
                            // empties the list and the animations are stopped.
                            if(isRefresh){
                                isRefresh = false;
                                listView.stopRefresh();
                                userFeedbackList.clear();
                                adapter.notifyDataSetChanged();
                            }
                            if(isLoadMore){
                                isLoadMore = false;
                                listView.stopLoadMore();
                            }
                            showCustomToast("获取数据失败," + e.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String msg) {
                        // A network failure stops the animations but keeps the rows already shown.
                        stopProcess();
                        showCustomToast("获取数据失败," + e.getMessage());
                        if(isRefresh){
                            isRefresh = false;
                            listView.stopRefresh();
                        }
                        if(isLoadMore){
                            isLoadMore = false;
                            listView.stopLoadMore();
                        }
                    }
                });
    }

    /**
     * Sends a DELETE request for one entry by its server id and reloads the list after success.
     */
    private void delFeedBack(String id){
        HttpUtils client = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        if (checkUserState()) {
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        }
        // The id comes from the swiped row in userFeedbackList.
        params.addQueryStringParameter("id", id);
        showProcess();
        client.send(HttpRequest.HttpMethod.DELETE, "http://social.campus.example:8080/api/business/client/feedback/delete",
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        String result = responseInfo.result;
                        try {
                            JSONObject obj = new JSONObject(result);
                            int code = obj.optInt("code");
                            // Success is judged by the body's code field, not only by the HTTP
                            // status.
                            if (code == 200) {
                                showCustomToast("删除成功");
                                // Reloads from the first page with the current filter, so the
                                // deleted entry disappears and the counts are updated.
                                onRefresh();
                            } else {
                                showCustomToast("删除失败" + obj.optInt("code")
                                        + "=" + obj.getString("message"));
                            }
                        } catch (Exception e) {
                            // Catches any exception, including a non-JSON body or a missing
                            // message field, and reports it in a toast.
                            showCustomToast("删除失败" + e.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String msg) {
                        stopProcess();
                        showCustomToast("删除失败" + e.getMessage());
                    }
                });
    }
}
