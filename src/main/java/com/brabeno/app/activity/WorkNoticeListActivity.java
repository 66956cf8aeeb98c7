/*
 * Shows the notices the user has received in one group, fetched from a server into a
 * pull-to-refresh swipe list. Setup runs once, on the first onResume after onCreate: it builds the
 * title bar and list, then, if the launching intent carries a groupId, issues the first request.
 * getNotices sends a GET with the stored user id, token id and group id, and on a 200 reply
 * replaces the whole list with the parsed body. Refresh, load-more and a successful return from
 * the add screen all call that same method. Tapping a row opens the detail screen with the
 * notice's fields, and the right title text opens the user's own sent notices.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.adapter.NoticeListAdapter;
import com.brabeno.app.model.NoticeResponse;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WorkNoticeListActivity extends NormalActivity implements View.OnClickListener{
    private XSwipeMenuListView listView;
    private NoticeListAdapter adapter;
    private List<NoticeResponse> data;
    private ImageView add_notice;
    /**
     * Set in onCreate and cleared on the first onResume, so views are built and data loaded once
     * rather than on every return to this screen.
     */
    private boolean isOnCreate = false;
    private String groupId;
    /**
     * Request code for the add-notice screen; onActivityResult reloads only when this code comes
     * back with ADD_BACK as the result code.
     */
    private static final int ADD=1000;
    private static final int ADD_BACK=1001;
    /**
     * Stays true until the first successful response with fewer than 20 items, so a short first
     * load shows no toast while later short loads do.
     */
    private boolean isFirsLoad=true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isOnCreate = true;
        setContentView(R.layout.work_notice_list_layout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isOnCreate){
            isOnCreate = false;
            initTitle();
            initViews();
            // groupId is read only after initViews; when it is null or empty no request is made
            // here and the list stays empty.
            groupId=getIntent().getStringExtra("groupId");
            if(!TextUtils.isEmpty(groupId)){
                setData();
            }
        }
    }

    private void initTitle(){
        ImageButton leftButton = (ImageButton) findViewById(com.brabeno.app.sxsfdx.R.id.left_button);
        TextView titletext = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
        leftButton.setVisibility(View.VISIBLE);
        titletext.setVisibility(View.VISIBLE);
        titletext.setText("通知列表");
        titletext.setTextColor(getResources().getColor(R.color.white));
        titletext.setTextSize(18);
        leftButton.setOnClickListener(this);
        TextView right_text=(TextView)findViewById(com.brabeno.app.sxsfdx.R.id.right_text);
        right_text.setVisibility(View.VISIBLE);
        right_text.setText("我的发布");
        right_text.setTextColor(Color.WHITE);
        right_text.setOnClickListener(this);
    }

    private void initViews() {
        data=new ArrayList<>();
        listView=(XSwipeMenuListView)findViewById(com.brabeno.app.sxsfdx.R.id.listView);
        adapter=new NoticeListAdapter(this,data);
        listView.setAdapter(adapter);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        // Both gestures refetch the same full list with no page or offset parameter, so a
        // load-more replaces the rows rather than appending to them.
        listView.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {
            @Override public void onRefresh() {
                getNotices();
            }

            @Override public void onLoadMore() {
                getNotices();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NoticeResponse item=(NoticeResponse) parent.getItemAtPosition(position);
                Intent i=new Intent(WorkNoticeListActivity.this,WorkNoticeDetailActivity.class);
                // The detail screen opens only when the item, its notice, the notice's group user
                // and that user's user object are all non-null; otherwise the tap does nothing.
                if(item!=null&&item.getNotice()!=null&&item.getNotice().getGroupUser()!=null&&item.getNotice().getGroupUser().getUser()!=null){
                    i.putExtra("groupId",item.getGroupId());
                    i.putExtra("id",item.getNotice().getId());
                    i.putExtra("content",item.getNotice().getContent());
                    i.putExtra("title",item.getNotice().getTitle());
                    i.putExtra("time",item.getNotice().getCreateTime());
                    // Uses the group alias when one is set, otherwise the account nickname.
                    i.putExtra("nikeName",item.getNotice().getGroupUser().getAlias()==null?item.getNotice().getGroupUser().getUser().getNickName():item.getNotice().getGroupUser().getAlias());
                    i.putExtra("type","receive");
                    startActivity(i);
                }

            }
        });
        add_notice=(ImageView)findViewById(R.id.add_notice);
        add_notice.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back button and the title's left text both close the screen.
            case com.brabeno.app.sxsfdx.R.id.left_button:
            case R.id.title_left_text:
                finish();
                break;
            case com.brabeno.app.sxsfdx.R.id.right_text:
                startActivity(new Intent(this,WorkMySendNoticesActivity.class).putExtra("groupId",groupId));
                break;
            case R.id.add_notice:
                // Started for a result so that a newly added notice triggers a reload in
                // onActivityResult.
                startActivityForResult(new Intent(this,WorkNoticeAddActivity.class).putExtra("groupId",groupId),ADD);
                break;
            default:
                break;
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==ADD&&resultCode==ADD_BACK) {
            getNotices();
        }
    }

    private void setData() {
        getNotices();
    }

    private void getNotices(){
        // The success branches, the JSONException catch and onFailure each hide this indicator and
        // end the list's refresh and load-more states.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        String mySendNoteUrl = "http://social.example:8080/api/social/group/works/notices/received/findMyReceivedNoticeList";
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("groupId", groupId);
        Log.i("xpf", "doAddNotice**************************");
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params, new RequestCallBack<Object>() {

            @Override public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    Logs.log("dogetMySendNotes**************************" + result);
                    JSONObject object = new JSONObject(result);
                    // Only code 200 counts as success; any other reply with both code and message
                    // is shown as "code : message", and anything else gets a generic failure
                    // toast.
                    if (object != null && object.has("code") && object.optInt("code") == 200) {
                      if(object.has("body")){
                          JSONArray body=object.getJSONArray("body");
                          List<NoticeResponse> data=JSONBuilder.getBuilder().jsonToObjects(body.toString(),NoticeResponse.class);
                          if (data !=null){
                              // Fewer than 20 items is read as the end of the list. For example,
                              // 12 items on a later refresh shows the no-more toast, while a first
                              // load of 12 does not; the list is replaced either way.
                              if(data.size()<20){
                                  if(isFirsLoad){
                                      isFirsLoad=false;
                                  }else {
                                      showCustomToast("没有更多数据了");
                                  }
                              }
                              // The field is qualified because the local list named data shadows
                              // it. The adapter holds the field's list, so that list must be
                              // changed in place, not reassigned.
                              WorkNoticeListActivity.this.data.clear();
                              WorkNoticeListActivity.this.data.addAll(data);
                              adapter.notifyDataSetChanged();
                          }
                      }else {
                          showCustomToast("没有更多数据了");
                      }
                    }else if(object != null && object.has("code")&&object.has("message")){
                        showCustomToast(object.optInt("code")+ " : " +object.optString("message"));
                    }else{
                        showCustomToast("发送失败，稍后请重试");
                    }
                    stopProcess();
                    stopListViewLoadMore();
                } catch (JSONException e) {
                    stopProcess();
                    stopListViewLoadMore();
                    e.printStackTrace();
                }
            }

            @Override public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("获取数据失败");
                stopListViewLoadMore();
            }
        });
    }
    /**
     * Ends both the load-more and refresh animations, since either gesture may have started the
     * request.
     */
    private void stopListViewLoadMore(){
        listView.stopLoadMore();
        listView.stopRefresh();
    }
}
