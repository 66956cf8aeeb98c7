/*
 * Shows the waiting screen for an online room-selection task that has not begun. `onCreate` binds
 * the views and starts two independent GET requests. The task response fills `choiceRoomTaskList`,
 * and `initViewData` then shows the first task's title and a countdown to its start, or hides the
 * countdown row. The notice response stores `noStartBody`, which a tap on the right-hand text
 * shows in a dialog where option 2 saves `"notice"` as false. Each request calls `showProcess`
 * before sending and `stopProcess` on every handled outcome.
 */
package com.brabeno.app.activity.CollegeApartment.onlineSelectRoom;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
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
import com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.bean.NoStartBody;
import com.brabeno.app.activity.CollegeApartment.util.SpUtil;
import com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu.processBean.ChoiceRoomTask;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.DialogUtil;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.view.TimeTextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectRoomOnlineNoStartActivity extends NormalActivity {
    /**
     * Replaced only when a task response parses to a non-empty list, so an empty or failed
     * response keeps whatever was loaded before.
     */
    private List<ChoiceRoomTask> choiceRoomTaskList = new ArrayList<>();
    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(com.brabeno.app.R.id.middle_text)
    TextView middleText;
    @Bind(R.id.right_text)
    TextView rightText;
    @Bind(com.brabeno.app.R.id.title_bottom)
    TextView title_bottom;
    @Bind(com.brabeno.app.R.id.select_time)
    TimeTextView selectTime;
    @Bind(com.brabeno.app.R.id.select_time_layout)
    LinearLayout selectTimeLayout;
    /**
     * Stays null until the notice request succeeds with a body; until then, taps on the right-hand
     * text do nothing.
     */
    private NoStartBody noStartBody;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.brabeno.app.R.layout.select_room_online_no_start_layout);
        // Must follow `setContentView`, because the bound views are looked up in the layout it
        // inflates.
        ButterKnife.bind(this);
        // Both requests are sent at once and nothing orders their responses, so the countdown and
        // the notice can arrive in either order.
        getTask();
        getTaskNotice();
    }

    /**
     * Only the first task is used. For example, if its start parses to 10:00:00 and the clock
     * reads 09:58:00, a countdown of 120000 ms is started on `selectTime`.
     */
    private void initViewData() {
        // An empty list hides the countdown row, and so do a null first entry and a start time
        // that is not in the future.
        if (choiceRoomTaskList.size() > 0) {
            selectTimeLayout.setVisibility(View.VISIBLE);
            ChoiceRoomTask choiceRoomTask = choiceRoomTaskList.get(0);
            if (choiceRoomTask != null) {
                title_bottom.setText(choiceRoomTask.getTitle());
                long startTimeLong = TimeUtils.getMillSecondsByStringDate(choiceRoomTask.getStartTime());
                long nowTimeLong = System.currentTimeMillis();
                if (startTimeLong > nowTimeLong) {
                    startTextVeiwTime(startTimeLong - nowTimeLong, selectTime);
                } else {
                    selectTimeLayout.setVisibility(View.GONE);
                }
            } else {
                selectTimeLayout.setVisibility(View.GONE);
            }
        } else {
            selectTimeLayout.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.left_button, R.id.right_text})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_button:
                finish();
                break;
            case R.id.right_text:
                // The dialog opens only once a notice with non-empty content has loaded.
                if (noStartBody != null && !TextUtils.isEmpty(noStartBody.getContent())) {
                    DialogUtil.showManagerDialogWithContext(this, noStartBody.getContent(), new DialogUtil.DialogViewClickListener() {
                        @Override
                        public void onClick(int i, View view) {
                            switch (i) {
                                // Only choice 2 has an effect: it stores false under `"notice"`
                                // through `SpUtil`. Every other choice closes without saving
                                // anything.
                                case 2://没有提示
                                    SpUtil.getInstance(SelectRoomOnlineNoStartActivity.this).putBoolean("notice", false);
                                    break;
                                default:

                                    break;
                            }
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取任务
     */
    private void getTask() {
        // Shows the progress indicator before sending; every handled response path below stops it
        // again.
        showProcess();
        String urlMySendNote = "http://api.campus.example:8080/api/app/apartment/onLineChoiceRoomTask/getTaskIfStart";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("type", "1");
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, urlMySendNote, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String jsonStr = responseInfo.result.toString();
                    JSONObject jsonbody = new JSONObject(jsonStr);

                    // Only a response whose `code` is 200 is treated as success; any other code
                    // goes to the message or generic-error branches.
                    if (jsonbody != null && jsonbody.has("code") && jsonbody.optInt("code") == 200) {
                        if (jsonbody.has("body")) {
                            JSONArray content = jsonbody.getJSONArray("body");
                            // `initViewData` runs even when the parsed list is empty. In that case
                            // the list keeps its old entries, or stays empty and the countdown row
                            // is hidden.
                            List<ChoiceRoomTask> choiceRoomTasks = JSONBuilder.getBuilder().jsonToObjects(content.toString(), ChoiceRoomTask.class);
                            if (choiceRoomTasks != null && choiceRoomTasks.size() > 0) {
                                choiceRoomTaskList.clear();
                                choiceRoomTaskList.addAll(choiceRoomTasks);
                            }
                            initViewData();
                        } else {
                            // A 200 response without `body` leaves the list and views as they were
                            // and only shows a toast.
                            showCustomToast("没有更多数据了");
                        }

                    } else if (jsonbody.has("code") && jsonbody.has("message")) {
                        // The toast joins the code and the server text, e.g. code 500 gives "500 :
                        // " followed by the `message` value.
                        showCustomToast(jsonbody.optInt("code") + " : " + jsonbody.optString("message"));
                    } else {
                        showCustomToast("发送失败，稍后请重试");
                    }
                    stopProcess();
                } catch (JSONException e) {
                    // A malformed JSON reply only stops the progress indicator; no toast is shown
                    // and the views stay unchanged.
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network failure stops the indicator and shows a toast, leaving the task list
                // as it was.
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }

    /**
     * (在线选房 未开始的提示详情) 获取
     */
    private void getTaskNotice() {
        // Runs alongside `getTask`, so the indicator is shown a second time and each response
        // stops it separately.
        showProcess();
        String urlMySendNote = "http://api.campus.example:8080/api/app/apartment/choiceRoomNotice/getNotice";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, urlMySendNote, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String jsonStr = responseInfo.result.toString();
                    JSONObject jsonbody = new JSONObject(jsonStr);

                    // The success test matches the one in `getTask`: `code` must be present and
                    // equal to 200.
                    if (jsonbody != null && jsonbody.has("code") && jsonbody.optInt("code") == 200) {
                        if (jsonbody.has("body")) {
                            // Each successful reply replaces the stored notice, which the next tap
                            // on the right-hand text will display.
                            noStartBody = JSONBuilder.getBuilder().jsonToObject(jsonbody.getJSONObject("body").toString(), NoStartBody.class);
                        } else {
                            // Without `body`, `noStartBody` keeps its previous value, which is
                            // null if no notice has loaded yet.
                            showCustomToast("没有更多数据了");
                        }

                    } else if (jsonbody.has("code") && jsonbody.has("message")) {
                        showCustomToast(jsonbody.optInt("code") + " : " + jsonbody.optString("message"));
                    } else {
                        showCustomToast("发送失败，稍后请重试");
                    }
                    stopProcess();
                } catch (JSONException e) {
                    // A reply that is not valid JSON leaves `noStartBody` unchanged and shows no
                    // toast.
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On failure no notice is stored, so taps on the right-hand text keep doing
                // nothing.
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }
}
