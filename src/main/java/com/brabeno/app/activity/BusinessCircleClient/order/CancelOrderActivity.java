/*
 * Lets the user cancel an order by ticking preset reasons, typing one, or both, and posting them
 * to the server. onCreate reads the order id from the intent and loads the reason options from the
 * local database before the list adapter is built, because ReasonAdapter reads configDetailList
 * directly. Each checkbox change adds or removes its reason text in reasonList. Tapping the right
 * title text checks that at least one reason exists, joins the reasons into one string and passes
 * it to cancelDishes. cancelDishes shows a progress indicator, sends the request, and closes the
 * screen only when the reply carries code 200.
 */
package com.brabeno.app.activity.BusinessCircleClient.order;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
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
import com.brabeno.app.model.ConfigDetail;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.view.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 取消订单原因选择页面
 */
public class CancelOrderActivity extends NormalActivity implements View.OnClickListener {

    /**
     * Reason options shown as rows; replaced in onCreate by the database query, so the initial
     * empty list only matters if that query yields nothing.
     */
    private List<ConfigDetail> configDetailList = new ArrayList<>();
    private ReasonAdapter adapter;
    private String orderId;
    /**
     * Texts of the currently checked reasons in the order they were checked; the contains checks
     * in the checkbox listener keep each text at most once.
     */
    private List<String> reasonList =new ArrayList<>();
    private NoScrollListView listView;
    private EditText editText;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cancel_order_layout);
        // The order id from the caller; cancelDishes sends it to the server under the parameter
        // name "dishId".
        orderId = getIntent().getStringExtra("orderId");
        // Loads config rows whose "model" column equals "25", ordered by "orderNum"; this must run
        // before initView so the adapter has rows to count.
        configDetailList = dbHelper.searchByConditionEqualsOrderby(ConfigDetail.class,"model","25", "orderNum", false);
        initTitle();
        initView();
    }

    private void initTitle() {
        ImageButton leftButton = (ImageButton) findViewById(R.id.left_button);
        TextView title = (TextView) findViewById(R.id.titleTxt);
        leftButton.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        title.setText("取消订单");
        title.setTextColor(getResources().getColor(R.color.white));
        title.setTextSize(18);
        // Both the back button and the right-hand text use this activity's onClick, which tells
        // them apart by view id.
        leftButton.setOnClickListener(this);

        TextView right_text = (TextView) findViewById(R.id.right_text);
        right_text.setVisibility(View.VISIBLE);
        right_text.setText("提交");
        right_text.setTextColor(Color.WHITE);
        right_text.setOnClickListener(this);
    }

    private void initView() {
        listView = (NoScrollListView) findViewById(R.id.listView);
        adapter = new ReasonAdapter();
        listView.setAdapter(adapter);
        editText =(EditText) findViewById(R.id.input_reason_et);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_button:
                finish();
                break;
            case R.id.right_text:
                String inputReason = editText.getText().toString();
                // Rejects the submit only when no box is checked and the text box is empty;
                // TextUtils.isEmpty checks length, so text made only of spaces is accepted.
                if(reasonList.size()==0&& TextUtils.isEmpty(inputReason)){
                    showCustomToast("请至少选择一个理由或自行输入");
                    return;
                }
                // Each checked reason is followed by a comma and typed text goes last, so checked
                // "A", "B" plus typed "C" gives "A,B,C", while "A", "B" with no typed text gives
                // "A,B,".
                StringBuffer buffer =new StringBuffer("");
                if(reasonList.size()>0){
                    for (String reason :reasonList){
                        buffer.append(reason+",");
                    }
                }
                if(inputReason!=null&&!"".equals(inputReason)){
                    buffer.append(inputReason);
                }
                cancelDishes(buffer.toString());
                break;
        }
    }

    private void cancelDishes(String reason) {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId()); // 用户Id。
        params.addQueryStringParameter("dishId",orderId);
        // The reason parameter is added only when non-empty; the onClick check means a call from
        // there always passes a non-empty string.
        if(reason!=null&&!reason.equals("")){
            params.addQueryStringParameter("reason", reason);
        }
        HttpUtils http = HttpTools.getHttpUtils();
        // The progress indicator is shown before sending, and onSuccess and onFailure each stop it
        // first.
        showProcess();
        http.send(HttpRequest.HttpMethod.POST, "http://social.example:8080/api/business/client/dishes/status/cancle", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                String result =responseInfo.result;
                try {
                    JSONObject obj =new JSONObject(result);
                    // Only code 200 counts as success; the screen closes so the user returns to
                    // the previous page.
                    if(obj.getInt("code")==200){
                        showCustomToast("订单取消成功");
                        finish();
                    }else{
                        showCustomToast("订单取消失败："+obj.getInt("code")+"="+obj.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("订单取消失败："+s);
            }
        });
    }

    class ReasonAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return configDetailList.size();
        }

        @Override
        public Object getItem(int position) {
            return configDetailList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row layout is inflated only when the list offers no view to reuse.
            if(convertView ==null ){
                convertView =LayoutInflater.from(CancelOrderActivity.this).inflate(R.layout.cancel_order_reason_list_item_layout,null);
            }
            CheckBox checkBox =(CheckBox) convertView.findViewById(R.id.check_box_btn);
            TextView reasnTv =(TextView) convertView.findViewById(R.id.reason_tv);
            final  ConfigDetail detail =configDetailList.get(position);
            reasnTv.setText(detail.getValue());
            // A listener is attached on every getView call, and it always updates reasonList using
            // the reason text, not the row position. Two rows with the same text therefore share
            // one entry, and unchecking either one removes it.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(isChecked){
                        if(!reasonList.contains(detail.getValue())){
                            reasonList.add(detail.getValue());
                        }
                    Log.i("reason",reasonList.toString());
                    }else{
                        if(reasonList.contains(detail.getValue())){
                            reasonList.remove(detail.getValue());
                        }
                        Log.i("reason",reasonList.toString());
                    }
                }
            });
            return convertView;
        }
    }
}
