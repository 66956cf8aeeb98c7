/*
 * Lets the user enter or edit one set of health readings for a given user and save them in a
 * single request. onCreate takes a serialized list of HealthParameter and a user id from the
 * launching intent. The title, the date row and FoodHPNAdapter all read that list, and each row's
 * text watcher writes typed values straight back into it. Tapping save turns every parameter into
 * a HealthParameterResult stamped with the shown date and posts them as JSON. A reply with code
 * 200 returns RESULT_OK and closes the screen.
 */
package com.brabeno.app.activity.CollegeHealthFood;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.activity.CollegeHealthFood.bean.HealthParameter;
import com.brabeno.app.activity.CollegeHealthFood.bean.HealthParameterResult;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.DecimalLengthInputFilter;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.view.DateTimePickerDialog;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView_WrapScrollView;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class AddHealthInfoActivity extends NormalActivity {

    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.right_text)
    TextView right_text;
    @Bind(com.brabeno.app.R.id.time_layout)
    LinearLayout time_layout;
    @Bind(R.id.time_tv)
    TextView time_tv;
    @Bind(com.brabeno.app.R.id.health_info_list)
    XSwipeMenuListView_WrapScrollView listView_wrapScrollView;
    /**
     * Comes from the intent's "list" extra and is never replaced; rows change the result values of
     * its elements in place, so save sends whatever the watchers last wrote.
     */
    List<HealthParameter> parameterList;
    /**
     * This is the user whose readings are entered, and it goes into every result's userId. The
     * userId query parameter of the request comes from the logged-in token instead.
     */
    private String lookUserId;
    FoodHPNAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.brabeno.app.R.layout.add_or_edit_health_info_layout);
        ButterKnife.bind(this);
        // The unchecked cast assumes the extra holds a List of HealthParameter; initTitle and
        // initView then index element 0, so the list must be non-null and non-empty.
        parameterList = (List<HealthParameter>) getIntent().getSerializableExtra("list");
        lookUserId = getIntent().getStringExtra("userId");
        initTitle();
        initView();
    }

    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        // An empty result id on the first parameter means no results exist yet and gives the add
        // title; otherwise the edit title is used. Only the first element is checked.
        if (TextUtils.isEmpty(parameterList.get(0).getResultId())){
            titleTxt.setText("添加健康状况");
        }else{
            titleTxt.setText("修改健康状况");
        }
        titleTxt.setTextColor(Color.WHITE);
        leftButton.setOnClickListener(this);

        right_text.setVisibility(View.VISIBLE);
        right_text.setOnClickListener(this);
        right_text.setText("保存");
        right_text.setTextColor(Color.WHITE);
        right_text.setTextSize(14);
        right_text.setOnClickListener(this);
    }

    private void initView() {
        time_layout.setOnClickListener(this);
        // The date shown starts as the first parameter's examination date. Save later reads it
        // back from this text and sends it with every result.
        time_tv.setText(parameterList.get(0).getExaminationDate());
        // Pull-to-refresh and load-more are turned off because the rows come only from the
        // intent's list.
        listView_wrapScrollView.setPullRefreshEnable(false);
        listView_wrapScrollView.setPullLoadEnable(false);
        adapter = new FoodHPNAdapter();
        listView_wrapScrollView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_button:
                finish();
                break;
            case R.id.right_text:
                String time = time_tv.getText().toString();
                // Each parameter becomes one result carrying its existing result id (empty for a
                // new record), the viewed user, the parameter id, the value typed in its row and
                // the single date from time_tv. A null or empty list sends nothing.
                if (parameterList != null && parameterList.size() > 0) {
                    List<HealthParameterResult> resultList = new ArrayList<>();
                    for (HealthParameter parameter:parameterList){
                        HealthParameterResult result = new HealthParameterResult();
                        result.setId(parameter.getResultId());
                        result.setUserId(lookUserId);
                        result.setParameterId(parameter.getId());
                        result.setResult(parameter.getResule());
                        result.setExaminationDate(time);
                        resultList.add(result);
                    }
                    HealthParameterResultListVo vo = new HealthParameterResultListVo();
                    vo.setList(resultList);
                    addHealthIndo(vo);
                }

                break;
            case com.brabeno.app.R.id.time_layout:
                SimpleDateFormat sdf2=new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
                Calendar calendar=Calendar.getInstance();
                long mills=calendar.getTimeInMillis(); //获得系统时间
                // The picker starts at one minute after now (1000 * 60 = 60000 ms). It is
                // formatted as year, month, day, hour and minute with the pattern's Chinese date
                // markers.
                mills=mills + 1000 * 60;
                calendar.setTimeInMillis(mills);
                DateTimePickerDialog pickerDialog = new DateTimePickerDialog(this,sdf2.format(calendar.getTime()));
                // Only the date part is offered. time_tv is the view passed to the dialog, and
                // save reads whatever text it holds.
                pickerDialog.setShowTimePicker(false);
                pickerDialog.dateTimePicKDialog(time_tv,null,true,false);
                break;
        }
    }

    /**
     * Carries the results in one object whose list field holds them; addHealthIndo serializes this
     * object as the request body.
     */
    class HealthParameterResultListVo {
        private List<HealthParameterResult> list;

        public List<HealthParameterResult> getList() {
            return list;
        }

        public void setList(List<HealthParameterResult> list) {
            this.list = list;
        }
    }

    /**
     * Shows one editable row per element of parameterList, read directly from the shared list, and
     * the position also serves as the item id.
     */
    class FoodHPNAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return parameterList.size();
        }

        @Override
        public Object getItem(int position) {
            return parameterList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Only a null convertView is inflated. A recycled row keeps its child views, but its
            // filters, tag, listeners and texts are set again below for the new position.
            if (convertView == null) {
                convertView = LayoutInflater.from(AddHealthInfoActivity.this).inflate(com.brabeno.app.R.layout.health_info_add_item_layout, null);
            }
            TextView sort_tv = (TextView) convertView.findViewById(com.brabeno.app.R.id.sort_tv);
            TextView name_tv = (TextView) convertView.findViewById(R.id.name_tv);
            final EditText result_tv = (EditText) convertView.findViewById(com.brabeno.app.R.id.result_tv);
            // Input in the result field passes through DecimalLengthInputFilter(2) and is capped
            // at 10 characters.
            result_tv.setFilters(new InputFilter[]{new DecimalLengthInputFilter(2),new InputFilter.LengthFilter(10)});
            // The tag holds this row's position, so the touch listener and the watcher find the
            // right parameter even after the view is reused for another row.
            result_tv.setTag(position);
            TextView unit_tv = (TextView) convertView.findViewById(com.brabeno.app.R.id.unit_tv);
            TextView low_text = (TextView) convertView.findViewById(com.brabeno.app.R.id.low_text);
            TextView high_tv = (TextView) convertView.findViewById(com.brabeno.app.R.id.high_tv);
            HealthParameter parameter = parameterList.get(position);
            // A null number shows as empty. A zero result or limit is also shown as an empty
            // field, so a true reading of 0 looks the same as no reading.
            sort_tv.setText(parameter.getNumber()==null?"":parameter.getNumber());
            name_tv.setText(parameter.getName());
            result_tv.setText(parameter.getResule()==0?"":parameter.getResule()+"");
            unit_tv.setText(parameter.getUnit());
            low_text.setText(parameter.getLowerLimit()==0?"":parameter.getLowerLimit()+"");
            high_tv.setText(parameter.getUpperLimit()==0?"":parameter.getUpperLimit()+"");

            // Records which row was touched; returning false lets the EditText still handle the
            // touch and take focus itself.
            result_tv.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    mTouchItemPosition = (Integer) view.getTag();
                    return false;
                }
            });
            // When the list redraws, only the touched row regains focus, with the cursor at the
            // end. Every other row clears focus, so focus does not stay on a reused row that now
            // shows another parameter.
            if (mTouchItemPosition == position) {
                //如果是触摸的那个item，就讲焦点设置成true
                result_tv.requestFocus();
                //并将光标移动到最后
                result_tv.setSelection(result_tv.getText().length());
                result_tv.setCursorVisible(true);
            } else {
                //否则清除焦点，避免焦点停留在其他行
                result_tv.clearFocus();
            }
            // A watcher is added each time a row is bound. It reads the row's tag when the text
            // changes, so it updates whichever parameter the view shows at that moment.
            result_tv.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String content = result_tv.getText().toString().trim();
                    // Blank input is stored as 0, and a leading dot gets a zero in front: ".5"
                    // becomes "0.5" and parses to 0.5. Clearing the field therefore sets the
                    // result to 0, which the row then shows as empty.
                    if (TextUtils.isEmpty(content))content = "0";
                    if (!TextUtils.isEmpty(content) && content.startsWith("."))content = "0" + content;
                    String tag = result_tv.getTag().toString();
                    int index = Integer.parseInt(tag);
                    HealthParameter parameter = parameterList.get(index);
                    parameter.setResule(Double.parseDouble(content));
                }
            });
            return convertView;
        }

        /**
         * Position of the last touched row, or -1 until any row is touched. It is kept on the
         * adapter, so at most one row holds focus across redraws.
         */
        private int mTouchItemPosition = -1;
    }

    /**
     * Shows a progress indicator, then POSTs the results as a UTF-8 JSON body. The token's id and
     * user id go along as query parameters. Every outcome stops the indicator.
     */
    private void addHealthIndo(HealthParameterResultListVo vo){
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        // If UTF-8 encoding throws, the exception is only printed and the request still goes out
        // with no body set.
        try {
            String json = JSONBuilder.getBuilder().toJson(vo);
            StringEntity entity = new StringEntity(json,"utf-8");
            params.setHeader("Content-Type","application/json");
            params.setBodyEntity(entity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "http://api.example:8080/api/app/repast/health/result/save", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    // Success needs the reply's integer code to be 200; any other code keeps the
                    // screen open and shows a failure toast.
                    if (jsonObject.getInt("code") == 200){
                        showCustomToast("提交成功！");
                        Intent intent = new Intent();
                        // RESULT_OK with an empty intent tells the launching screen that saving
                        // succeeded, and then this screen closes.
                        setResult(RESULT_OK, intent);
                        finish();
                    }else{
                        showCustomToast("提交失败！");
                    }
                } catch (Exception e) {
                    ToastUtil.showS(context, "提交失败！");
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                ToastUtil.showS(context, "提交失败");
            }
        });
    }
}
