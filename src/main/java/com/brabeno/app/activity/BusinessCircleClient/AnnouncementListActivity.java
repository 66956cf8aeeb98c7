/*
 * Shows a paged, searchable list of business announcements near the latitude and longitude passed
 * in the Intent. onCreate loads page 1 with no search text. A pull-to-refresh or the keyboard's
 * search action resets to page 1, and a pull-up asks for the next page. Both set a flag that the
 * response handler reads to decide whether to clear the list and which pull animation to stop. The
 * handler appends each page to announcementList, which the inner adapter renders. The title shows
 * how many rows are loaded, and tapping a row opens AnnouncementDetailActivity with that
 * announcement.
 */
package com.brabeno.app.activity.BusinessCircleClient;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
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
import com.brabeno.app.model.BusinessAnnouncement;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnnouncementListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{
    private XSwipeMenuListView listView;
    private AnnouncementAdapter adapter;
    private List<BusinessAnnouncement> announcementList = new ArrayList<>();
    /**
     * Set by onRefresh and onLoadMore before the request, then cleared by the response handler
     * after it clears the list or stops the matching animation.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;
    /**
     * 1-based page number. onRefresh resets it to 1, onLoadMore increments it before requesting,
     * and a failed load-more decrements it again. For example, pages 1 and 2 then a failed 3 leave
     * it at 2, and the next pull asks for 3 again.
     */
    private int currentPage = 1;
    private EditText searchEdit;
    private Context mContext;
    /**
     * Coordinates come from the Intent, default to 0 when the extras are missing, and are sent
     * unchanged on every request.
     */
    private double latitude = 0;
    private double longitude = 0;
    private TextView titleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.announcement_list_layout);
        mContext = this;
        latitude = getIntent().getDoubleExtra("latitude",0);
        longitude = getIntent().getDoubleExtra("longitude",0);
        initTitle();

        initViews();
        // The first load is page 1 with no search text and neither flag set, so its result is
        // simply appended to the empty list.
        getBusiAnnoncement("",currentPage);
    }

    private void initTitle(){
        // 左边的按钮
        ImageButton leftButton = (ImageButton) findViewById(R.id.left_button);
        // 左边的文字
        TextView leftTextView = (TextView) findViewById(R.id.title_lefttext);
        // 中间的标题
        titleText = (TextView) findViewById(R.id.titleTxt);
        // 右边的按钮
        ImageButton rightButton = (ImageButton) findViewById(R.id.right_button);

        leftButton.setVisibility(View.VISIBLE);
        leftTextView.setVisibility(View.GONE);
        titleText.setVisibility(View.VISIBLE);
        titleText.setTextSize(18);
        titleText.setTextColor(Color.WHITE);
        titleText.setText("商家公告");

        rightButton.setVisibility(View.GONE);

        leftButton.setOnClickListener(this);
        leftTextView.setOnClickListener(this);
        rightButton.setOnClickListener(this);

        rightButton.setVisibility(View.GONE);

    }

    private void initViews(){
        listView = (XSwipeMenuListView) findViewById(R.id.announcement_list);
        adapter = new AnnouncementAdapter();
        listView.setAdapter(adapter);
        // Both pull gestures call back into this activity through onRefresh and onLoadMore.
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        searchEdit = (EditText) findViewById(R.id.search_edit);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the keyboard's search action starts a search. It reuses onRefresh, so
                // results restart at page 1 with the typed text. Other actions return false and
                // are left to default handling.
                if (actionId==EditorInfo.IME_ACTION_SEARCH) {
                    closeSoftKeyboard();
                    onRefresh();
                    handled = true;//结束
                }
                return handled;
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Superclass handling runs first, then the back button finishes this activity.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_button:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // The old rows are not cleared here. They stay on screen until the new page 1 arrives with
        // code 200.
        isRefresh = true;
        currentPage = 1;
        String search = searchEdit.getText().toString();
        if(search == null){
            search = "";
        }
        getBusiAnnoncement(search,currentPage);
    }

    @Override
    public void onLoadMore() {
        isLoadMore = true;
        // Incremented before the request, so the call below asks for the next page; onFailure
        // rolls it back.
        currentPage ++;
        String search = searchEdit.getText().toString();
        if(search == null){
            search = "";
        }
        getBusiAnnoncement(search,currentPage);
    }

    /**
     * 获取公告列表
     * @param search 搜索内容,为空或null时,获取全部
     * @param page 页码,从1开始
     */
    private void getBusiAnnoncement(String search,int page){
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        // Token and user id are added only for a logged-in user. Otherwise the list is still
        // requested without them.
        if(checkUserState()){
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        }
        params.addQueryStringParameter("longitude",""+longitude);//经度
        params.addQueryStringParameter("latitude",""+latitude);//纬度
        params.addQueryStringParameter("home","0");
        // Page number sent as text, e.g. curPage=2 after one load-more.
        params.addQueryStringParameter("curPage",""+page);//页码
        // The search parameter is left out entirely for an empty string, which per the doc above
        // means fetch everything.
        if(search!=null&&!"".equals(search)){
            params.addQueryStringParameter("search",search);//搜索内容
        }
        http.send(HttpRequest.HttpMethod.GET, "http://campus-api.example:8080/api/business/client/announcement/getByCollege"
                , params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogForYJP.i(AnnouncementListActivity.this.TAG,"onSuccess:"+responseInfo.result);
                        // Stopped before parsing, so the indicator is cleared even when the body
                        // turns out to be malformed.
                        stopProcess();
                        try {
                            JSONObject object = new JSONObject(responseInfo.result);
                            if (object.optInt("code") == 200) {
                                JSONArray jsonlist = object.getJSONObject("body").getJSONArray(
                                        "list");
                                List<BusinessAnnouncement> list = JSONBuilder.getBuilder().jsonToObjects(jsonlist.toString(), BusinessAnnouncement.class);
                                // A refresh clears the old rows just before the new page-1 rows
                                // are added, so the list never holds page 1 twice.
                                if (isRefresh) {
                                    isRefresh = false;
                                    listView.stopRefresh();
                                    announcementList.clear();
                                }
                                if (isLoadMore) {
                                    isLoadMore = false;
                                    listView.stopLoadMore();
                                }

                                // An empty or null page adds nothing. The adapter is still
                                // notified, and the title still shows the unchanged total.
                                if(list!=null&&list.size()>0){
                                    if(announcementList == null){
                                        announcementList = new ArrayList<BusinessAnnouncement>();
                                    }
                                    announcementList.addAll(list);
                                }
                                adapter.notifyDataSetChanged();
                                // The bracketed number is the count loaded so far, not a server
                                // total, e.g. 20 after two pages of 10.
                                titleText.setText("商家公告("+announcementList.size()+")");
                            } else {
                                // A non-200 code only shows a toast and leaves the list as it was.
                                // getString throws if message is missing, which lands in the catch
                                // below.
                                showCustomToast("获取数据失败,"
                                        + object.optInt("code") + ":"
                                        + object.getString("message"));
                            }

                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                            showCustomToast("获取数据失败,"+e.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        showCustomToast("获取数据失败,"+e.getMessage());
                        // On failure the matching pull animation is stopped, and a load-more rolls
                        // currentPage back so the same page is asked for next time. Rows already
                        // shown are kept.
                        if (isRefresh) {
                            isRefresh = false;
                            listView.stopRefresh();
                        }
                        if (isLoadMore) {
                            isLoadMore = false;
                            listView.stopLoadMore();
                            currentPage--;
                        }
                    }
                });


    }

    /**
     * 公告列表Listview的适配器
     */

    class AnnouncementAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Reads announcementList directly. The list is only changed in the response callback,
            // which is followed by notifyDataSetChanged.
            return announcementList.size();
        }

        @Override
        public Object getItem(int position) {
            return announcementList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids shift when a refresh replaces the list.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A recycled row is rebound below; a new one is inflated only when none is given.
            // Inflating with a null parent means the item root's layout params are not applied.
            if(convertView == null){
                convertView = LayoutInflater.from(mContext).inflate(R.layout.biz_circle_announcement_list_item_layout,null);
            }
            CircleImageView iamge = (CircleImageView) convertView.findViewById(R.id.annonce_image);
            TextView title = (TextView) convertView.findViewById(R.id.annonce_title);
            TextView annonce_desc = (TextView) convertView.findViewById(R.id.annonce_desc);
            TextView biz_name_tv = (TextView) convertView.findViewById(R.id.biz_name_tv);
            TextView announcement_time_tv = (TextView) convertView.findViewById(R.id.announcement_time_tv);
            TextView distance_tv = (TextView) convertView.findViewById(R.id.distance_tv);

            final BusinessAnnouncement businessAnnouncement = announcementList.get(position);
            // Assumes each announcement has a business; the row uses that business's first image,
            // name and distance.
            List<ImageContainer> images = businessAnnouncement.getBusiness().getImage();
            // Starts empty for each row and stays empty when there is no image or reading the
            // small URL throws, so a recycled row never reuses the previous item's URL.
            String url = "";
            if(images!=null&&images.size()>0){
                try {
                    url = images.get(0).getSmall().getUrl();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            ImageLoader.getInstance().displayImage(url, iamge, App.getImageLoaderDisplayOpition());

            title.setText(businessAnnouncement.getTitle());
            annonce_desc.setText(businessAnnouncement.getAnnouncement());
            biz_name_tv.setText(businessAnnouncement.getBusiness().getName());
            announcement_time_tv.setText(businessAnnouncement.getCreateTime());
            distance_tv.setText(businessAnnouncement.getBusiness().getDistancePresentation());

            // The listener is replaced on every bind, so a recycled view always opens the
            // announcement now at its position.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext,AnnouncementDetailActivity.class);
                    // Passing the whole object lets the detail screen show it at once instead of
                    // fetching it by id.
                    intent.putExtra("announcement",businessAnnouncement);
                    startActivity(intent);
                }
            });
            return convertView;
        }
    }
}
