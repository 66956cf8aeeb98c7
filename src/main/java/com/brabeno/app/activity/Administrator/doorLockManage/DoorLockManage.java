/*
 * Shows the door lock management menu with a count of entrances already set, and opens the set-up
 * or authorization screens. Each onResume fetches the count from the entrance count endpoint using
 * the college id and token, and shows a progress indicator until the callback ends. A successful
 * reply stores the count in doorLockSetCount and displays it. onViewClicked later passes that
 * stored value to DoorLockSet as the "count" extra.
 */
package com.brabeno.app.activity.Administrator.doorLockManage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;

import org.json.JSONException;
import org.json.JSONObject;

public class DoorLockManage extends NormalActivity  {
    @Bind(com.brabeno.app.sxsfdx.R.id.left_button)
    ImageButton mLeftButton;
    @Bind(R.id.door_lock_set_count)
    TextView mDoorLockSetCount;
    @Bind(R.id.door_lock_set_layout)
    RelativeLayout mDoorLockSetLayout;
    @Bind(R.id.door_lock_auth_count)
    TextView mDoorLockAuthCount;
    @Bind(R.id.door_lock_auth_layout)
    RelativeLayout mDoorLockAuthLayout;

    /**
     * Stays 0 until a request succeeds with a body, so opening DoorLockSet before the first reply
     * sends a count of 0.
     */
    private int doorLockSetCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.door_lock_manage_layout);
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running the request here rather than in onCreate refreshes the count each time the
        // screen returns to the foreground, for example after leaving DoorLockSet.
        getDoorLock();
    }

    @OnClick({com.brabeno.app.sxsfdx.R.id.left_button, R.id.door_lock_set_layout, R.id.door_lock_auth_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.brabeno.app.sxsfdx.R.id.left_button:
                finish();
                break;
            case R.id.door_lock_set_layout:
                startActivity(new Intent(this,DoorLockSet.class).putExtra("count",doorLockSetCount));
                break;
            case R.id.door_lock_auth_layout:
                startActivity(new Intent(this,DoorLockAuth.class));
                break;
        }
    }

    private void getDoorLock() {
        showProcess();
        String mySendNoteUrl = "http://social.example:8080/api/app/entrance/count";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId",
                AppConstants.indexCollegeId);
        // AppConstants.TOKENINFO must be set before this screen resumes, because its token id is
        // read here without a null check.
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl,
                params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {

                        try {
                            String result = responseInfo.result.toString();
                            JSONObject root = new JSONObject(result);
                            // Only a reply with code 200 changes state; any other code, or none at
                            // all, just hides the progress indicator. For example, a reply whose
                            // body is 3 sets the field to 3, and the text shows the label with 3
                            // inserted.
                            if (root.has("code")) {
                                if (root.optInt("code") == 200) {
                                    if (root.has("body")){
                                        // getInt throws JSONException when body is not a number.
                                        // The catch below then hides the progress indicator and
                                        // leaves the previous count in place.
                                        doorLockSetCount = root.getInt("body");
                                        mDoorLockSetCount.setText("已设置"+doorLockSetCount+"个");
                                    } else {
                                        showCustomToast("没有更多数据了");
                                    }
                                }
                            }
                            stopProcess();
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        showCustomToast("获取数据失败");
                    }
                });
    }
}
