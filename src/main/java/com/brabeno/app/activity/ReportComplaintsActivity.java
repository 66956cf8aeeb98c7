/*
 * Feedback screen where the user picks a feedback type from a bottom popup list, types text, and
 * submits both as JSON in a POST. onCreate binds views. The first onResume wires the title bar and
 * buttons and starts the type request, which fills typeData. showPopWindow turns typeData into
 * list rows, and a row tap stores the chosen key in currunType. addArea checks that a type and
 * non-blank text exist before sending, and the response decides between a success dialog that
 * closes the screen and a toast.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.model.Advice;
import com.brabeno.app.model.ConfigDetail;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.CallBack;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.UIUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportComplaintsActivity extends NormalActivity implements View.OnClickListener {

    private static final String TAG = "PopupWindowActivity";

    /**
     * Set in onCreate and cleared on the first onResume, so the setup calls and the type request
     * run once per activity instance rather than on every return to the foreground.
     */
    private boolean isOnCreate = false;
    private View layout;
    /**
     * A new instance is built each time showPopWindow opens the popup; item clicks and cancel_bt
     * dismiss whichever instance is current.
     */
    private PopupWindow pop;
    private int state; // 1：弹窗显示中
    /**
     * Rows behind the popup list, one map per typeData entry with keys menuItemName (shown text)
     * and type (key as a string); refilled whenever the popup is built and read by position on
     * item click.
     */
    private List<Map<String, String>> list = new ArrayList<Map<String, String>>();

    @Bind(R.id.news_add_et_content)
    EditText mEtContent;
    /**
     * Feedback types from getIndexData; stays empty if that request returns no items, in which
     * case the popup list has no rows.
     */
    List<ConfigDetail> typeData = new ArrayList<>();
    /**
     * Key of the selected type as text; null until a popup row is tapped, and addArea parses it
     * with Integer.parseInt, so it must hold a decimal integer.
     */
    private String currunType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isOnCreate = true;
        setContentView(R.layout.report_layout);
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Example: onCreate sets the flag, the first onResume runs the three setup calls and
        // clears it, and a later resume after returning from another screen skips them.
        if (isOnCreate) {
            isOnCreate = false;
            initTitle();
            initViews();
            getIndexData();
        }
    }

    private void initTitle() {
        ImageButton leftButton = (ImageButton) findViewById(R.id.left_button);
        TextView title = (TextView) findViewById(R.id.titleTxt);
        leftButton.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        title.setText("意见反馈");
        title.setTextColor(getResources().getColor(R.color.white));
        title.setTextSize(18);
        leftButton.setOnClickListener(this);

        TextView right_text = (TextView) findViewById(R.id.right_text);
        right_text.setText("提交");
        right_text.setTextColor(Color.WHITE);
        right_text.setVisibility(View.VISIBLE);
        right_text.setOnClickListener(this);

        TextView title_lefttext = (TextView) findViewById(R.id.title_lefttext);
        title_lefttext.setText("返回");
        title_lefttext.setTextSize(16);
        title_lefttext.setTextColor(Color.WHITE);
        // The text back label is hidden, which leaves the image button as the visible back
        // control.
        title_lefttext.setVisibility(View.GONE);
        title_lefttext.setOnClickListener(this);
    }


    private void initViews() {
        // The type row opens the popup, and the publish button is a second submit path beside the
        // title bar's right text.
        findViewById(R.id.rl_name).setOnClickListener(this);
        findViewById(R.id.news_add_publish_btn2).setOnClickListener(this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void back(View v) {
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_button:
                finish();
                break;
            case R.id.right_text:
                // Both submit paths go through UIUtil.isFastDoubleClick, so addArea runs only when
                // that check returns false.
                if (!UIUtil.isFastDoubleClick()) {
                    addArea();
                }
                break;
            case R.id.rl_name:
                showPopWindow();
                break;
            // cancel_bt is in the popup layout and is registered to this listener inside
            // showPopWindow, so it can only be clicked after the popup has been built.
            case R.id.cancel_bt:
                pop.dismiss();
                break;
            case R.id.news_add_publish_btn2:
                if (!UIUtil.isFastDoubleClick()) {
                    addArea();
                }
                break;
        }
    }

    private void showPopWindow() {

        // Acts as a toggle: a call while the popup is showing only dismisses it. Otherwise a fresh
        // layout and PopupWindow are built, so the list always reflects the current typeData.
        if (state == 1 && pop.isShowing()) {
            state = 0;
            pop.dismiss();
        } else {

            // 引入窗口配置文件
            layout = getLayoutInflater().inflate(R.layout.report_dialog, null, true);
            TextView cancel_bt = (TextView) layout.findViewById(R.id.cancel_bt);

            // 创建PopupWindow
            pop = new PopupWindow(this);
            pop.setContentView(layout);

            pop.setWidth(LayoutParams.MATCH_PARENT);
            pop.setHeight(LayoutParams.WRAP_CONTENT);
            pop.setBackgroundDrawable(new BitmapDrawable());
            pop.update();

            pop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);//设置要求输入法可用
            pop.setTouchable(true);
            pop.setOutsideTouchable(false); //点击popu外部不消失
            pop.setFocusable(true); //获取焦点
            // 设置好参数之后再show
            pop.showAtLocation((View) findViewById(R.id.news_add_publish_btn2), Gravity.BOTTOM, 0, 0);

            state = 1;

            // 点击外部时关闭弹窗
            pop.setTouchInterceptor(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        // 如果点击了popwindow的外部，popwindow也会消失
                        pop.dismiss();
                        return true;
                    }
                    // Other events are not consumed, so the list rows and the cancel button still
                    // receive them.
                    return false;
                }
            });

            cancel_bt.setOnClickListener(this);

            ListView listView = (ListView) layout.findViewById(R.id.listView);
            list.clear();
            // Example: an entry with value "X" and key 3 becomes {menuItemName=X, type="3"}; only
            // menuItemName is mapped to R.id.tv for display.
            for (int i = 0; i < typeData.size(); i++) {
                HashMap map = new HashMap<String, String>();
                map.put("menuItemName", typeData.get(i).getValue());
                map.put("type", "" + (typeData.get(i).getKey()));
                list.add(map);
            }
            SimpleAdapter listAdapter = new SimpleAdapter(this, list,
                    R.layout.text_center_list_item, new String[]{"menuItemName"},
                    new int[]{R.id.tv});
            listView.setAdapter(listAdapter);

            listView.setOnItemClickListener(new ListView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // The position indexes list directly, which matches typeData order because
                    // list was rebuilt from it when the popup opened; the chosen label is copied
                    // to the tv_name row.
                    pop.dismiss();
                    HashMap<String, String> map = (HashMap<String, String>) list
                            .get(position);
                    currunType = map.get("type");
                    setTextMsg(R.id.tv_name,
                            map.get("menuItemName"));

                }
            });


            // Dismissal is forwarded to an OncloseListner whose onClosed is empty here, so closing
            // the popup triggers nothing further.
            pop.setOnDismissListener(new poponDismissListener(
                    new ReceiveUnitSetActivity3.OncloseListner() {

                        @Override
                        public void onClosed() {
                        }

                    }));

        }
    }

    /**
     * The order of checks matters: the type is checked first, then non-blank text, and each
     * failure shows one toast and sends nothing. Valid input goes into an Advice, is serialized to
     * a UTF-8 JSON body, and is posted with userId and tokenId as query parameters.
     */
    private void addArea() {
        Advice repair = new Advice();
        if (!TextUtils.isEmpty(currunType)) {
            repair.setType(Integer.parseInt(currunType));
            // The blank check uses the trimmed text, so input made only of spaces is rejected with
            // the content toast.
            if (!TextUtils.isEmpty(mEtContent.getText().toString().trim())) {
                repair.setAdvice(getEtText(R.id.news_add_et_content));

                String mySendNoteUrl = "http://api.service.example:8080/api/social/user/advices/insert";

                RequestParams params = HttpTools.getRequestParams();
                params.addQueryStringParameter("userId",
                        AppConstants.TOKENINFO.getUserId());
                params.addQueryStringParameter("tokenId",
                        AppConstants.TOKENINFO.getTokenId());

                {
                    // 转换为JSON格式
                    params.setHeader("Content-Type", "application/json");
                    try {
                        // Strips the exact text "activitys":null, from the serialized JSON. It
                        // matches only when that key is followed by a comma, so a null activitys
                        // written as the last property would stay.
                        params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(repair).replace("\"activitys\":null,", ""), "utf-8"));
                    } catch (UnsupportedEncodingException e) {
                        // If the encoding throws, the body entity is never set, yet the request
                        // below is still sent.
                        e.printStackTrace();
                    }
                }

                Logs.log(params);
                HttpUtils http = HttpTools.getHttpUtils();
                http.send(HttpRequest.HttpMethod.POST, mySendNoteUrl, params,
                        new RequestCallBack<Object>() {
                            @Override
                            public void onSuccess(
                                    ResponseInfo<Object> responseInfo) {
                                try {
                                    String result = responseInfo.result
                                            .toString();
                                    Logs.log("create repair**************************"
                                            + result);

                                    JSONObject object = new JSONObject(result);
                                    // Example outcomes: code 200 shows a dialog whose button
                                    // closes the screen; a non-200 code with a message shows a
                                    // toast such as "500 : message text"; a response without both
                                    // fields falls to the generic retry toast.
                                    if (object != null && object.has("code")
                                            && object.optInt("code") == 200) {
                                        SimpleDialog(context, "提示", "提交成功",
                                                new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        finish();
                                                    }
                                                });

                                    } else if (object != null && object.has("code") && object.has("message")) {
                                        showCustomToast(object
                                                .optInt("code")
                                                + " : "
                                                + object.optString("message"));
                                    } else {
                                        showCustomToast("发送失败，稍后请重试");

                                    }
                                    // stopProcess runs on every path: after the dialog or toast,
                                    // in the JSON parse catch, and in onFailure.
                                    stopProcess();
                                } catch (JSONException e) {
                                    stopProcess();
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(HttpException error,
                                                  String msg) {
                                stopProcess();
                                showCustomToast("发送失败");
                            }
                        });
            } else {
                showCustomToast("请输入内容");
            }
        } else {
            showCustomToast("请选择类型");
        }
    }


    /**
     * Loads the feedback types with a GET carrying the user id, the token id and a fixed model
     * value of 19, and HttpTools.request maps the reply to ConfigDetail items.
     */
    private void getIndexData() {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId",
                AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("model", 19 + "");
        HttpTools.request(context, "http://api.service.example:8080/api/common/config/getConfigDetailByModel", params,
                HttpRequest.HttpMethod.GET, ConfigDetail.class, null, true,
                new CallBack<ConfigDetail>() {
                    @Override
                    public void onBack(ConfigDetail item,
                                       List<ConfigDetail> arr, int code) {

                        // typeData is cleared before filling, so a repeated call replaces the
                        // items rather than appending. With no items, the tv_name label is left
                        // unchanged and the popup stays empty.
                        typeData.clear();
                        if (arr == null || arr.size() <= 0) {
                        } else {
                            typeData.addAll(arr);

                            setTextMsg(R.id.tv_name, "请选择");
                        }

                    }

                    @Override
                    public void onFail(String msg) {

                    }
                });
    }


    /**
     * Adapts PopupWindow dismissal to an OncloseListner callback. The wrapped listener must be
     * non-null because onDismiss calls it directly.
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
}
