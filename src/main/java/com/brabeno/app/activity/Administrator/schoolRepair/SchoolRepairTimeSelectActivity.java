/*
 * Shows a fixed five-entry list in a swipe list view with pull-to-refresh and load-more turned
 * off, then requests the user's favorites once per instance. The request runs on the first
 * onResume after onCreate, with the user id and token id from AppConstants.TOKENINFO as query
 * parameters. The JSON reply is checked for code 200 and a "body" array, which is parsed into
 * WorkPlanReceive objects. A toast is shown for a non-200 code, an empty result, or a network
 * failure. stopProcess is called on the reply, parse-error and failure paths.
 */
package com.brabeno.app.activity.Administrator.schoolRepair;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.WorkPlanReceive;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SchoolRepairTimeSelectActivity extends NormalActivity  implements View.OnClickListener {
    /**
     * Set true in onCreate and cleared by the first onResume, so the request runs once per
     * creation and not each time the user comes back to this screen.
     */
    private boolean isOnCreate = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isOnCreate = true;
        setContentView(R.layout.work_my_collection_layout);
        initTitle();
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without this guard, returning from another activity would send the request again.
        if(isOnCreate) {
            setData();
            isOnCreate = false;
        }
    }

    /**
     * 初始化标题布局
     */
    private void initTitle(){
        //左上角按钮
        ImageButton leftButton = (ImageButton) findViewById(R.id.left_button);
        //标题
        TextView title = (TextView) findViewById(R.id.titleTxt);

        leftButton.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);

        title.setText("预约上门时间选择");
        title.setTextColor(getResources().getColor(R.color.white));
        title.setTextSize(18);
        leftButton.setOnClickListener(this);
    }
    /**
     * 初始化视图控件
     */
    private void initViews(){


        XSwipeMenuListView schoolMailBoxReceivelistView = (XSwipeMenuListView) findViewById(R.id.listView);

        // Fixed entries shown with the platform's one-line list item layout.
        String[] strs = new String[] {"first", "second", "third", "fourth", "fifth"};
        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, strs);
        schoolMailBoxReceivelistView.setAdapter(adapter);

        /** 禁止上拉刷新 */
        schoolMailBoxReceivelistView.setPullLoadEnable(false);
        /** 禁止下拉刷新 */
        schoolMailBoxReceivelistView.setPullRefreshEnable(false);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both ids fall through to the same finish, so either view closes the screen.
            case R.id.left_button:
            case R.id.title_left_text:
                finish();
                break;
        }
    }

    private void setData() {
        getMyCollections();
    }

    /**
     * Starts from HttpTools' request parameters and adds the two ids from AppConstants.TOKENINFO,
     * which must already be populated. The reply arrives later in the callback, not before this
     * method returns.
     */
    private void getMyCollections(){
        String mySendNoteUrl= "http://social.app.example:8080/api/social/favorites";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());//用户id
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET,mySendNoteUrl, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    Log.d("info","dogetMySendNotes**************************"+result);
                    JSONObject jsonObject = new JSONObject(result);
                    // Success requires a "code" key equal to 200. For a reply
                    // {"code":500,"message":"busy"} the else branch shows "500 busy"; with no code
                    // or message keys optInt gives 0 and optString an empty string, so the toast
                    // reads "0 ".
                    if(jsonObject != null && jsonObject.has("code") && jsonObject.optInt("code")==200){
                        if(jsonObject.has("body")){
                            // getJSONArray throws JSONException if "body" is not an array; the
                            // catch below then stops the progress indicator without a toast.
                            JSONArray needActionList = jsonObject.getJSONArray("body");
                            List<WorkPlanReceive> myCollectionsArray = JSONBuilder.getBuilder().jsonToObjects(needActionList.toString(), WorkPlanReceive.class);
                            // A null or empty parsed list only triggers the no-more-data toast.
                            if(myCollectionsArray == null || myCollectionsArray.size()==0 ){
                                showCustomToast("没有更多数据了");
                            }
                        }
                    }else {
                        showCustomToast(jsonObject.optInt("code")+" "+jsonObject.optString("message"));
                    }
                    // Reached after either branch, so the indicator stops whether or not the code
                    // was 200.
                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }

}
