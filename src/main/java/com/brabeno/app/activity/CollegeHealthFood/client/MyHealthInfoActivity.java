/*
 * A screen that shows the signed-in user's health profile and a table of health measurements, and
 * lets the user edit height and weight. getHealthInfos fetches the profile and the table in one
 * response. It stores status, parameterList and resultList, then fills the profile fields, builds
 * a header row, and feeds the rows to MyAdapter. Saving validates height and weight and posts
 * them; the returned status refreshes only the profile. Adding, editing and deleting rows either
 * open AddHealthInfoActivity with request code 1000 or call the delete endpoint, and both paths
 * end by calling getHealthInfos again.
 */
package com.brabeno.app.activity.CollegeHealthFood.client;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeHealthFood.AddHealthInfoActivity;
import com.brabeno.app.activity.CollegeHealthFood.bean.HealthParameter;
import com.brabeno.app.activity.CollegeHealthFood.bean.HealthParameterResult;
import com.brabeno.app.activity.CollegeHealthFood.bean.HealthParameterResultDisplay;
import com.brabeno.app.activity.CollegeHealthFood.bean.UserHealthStatus;
import com.brabeno.app.activity.CollegeHealthFood.bean.UserHealthStatusDisplay;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.view.NoScrollListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MyHealthInfoActivity extends NormalActivity {
    @Bind(com.brabeno.app.sxsfdx.R.id.left_button)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(com.brabeno.app.sxsfdx.R.id.right_text)
    TextView right_text;
    @Bind(com.brabeno.app.sxsfdx.R.id.photo_iv)
    ImageView photo_iv;
    @Bind(R.id.userName_tv)
    TextView userName_tv;
    @Bind(com.brabeno.app.sxsfdx.R.id.sex_tv)
    TextView sex_tv;
    @Bind(R.id.nation_tv)
    TextView nation_tv;
    @Bind(R.id.age_tv)
    TextView age_tv;
    @Bind(R.id.birthday_tv)
    TextView birthday_tv;
    @Bind(R.id.native_tv)
    TextView native_tv;
    @Bind(R.id.high_tv)
    EditText high_tv;
    @Bind(R.id.weight_tv)
    EditText weight_tv;
    @Bind(R.id.weight_index_tv)
    TextView weight_index_tv;
    @Bind(R.id.weight_desc_tv)
    TextView weight_desc_tv;
    @Bind(R.id.add)
    TextView add;
    @Bind(com.brabeno.app.sxsfdx.R.id.top_layout)
    LinearLayout top_layout;
    @Bind(R.id.listview)
    NoScrollListView listview;

    /**
     * Column definitions for the table, in header order. When editing, they are paired by index
     * with the results of the chosen row.
     */
    List<HealthParameter> parameterList;
    private UserHealthStatus status;
    private HealthParameterResultDisplay result;
    /**
     * One inner list per table row. Element j shows under header column j. The first element also
     * supplies the row's examination date and its batch number for deletion.
     */
    List<List<HealthParameterResult>> resultList;
    /**
     * Both are set in onCreate from 80dp and 48dp. Header cells and row cells share them, so the
     * columns line up. Each cell also gets weight 1 so the columns stretch evenly.
     */
    private int itemWidth = 0;
    private int itemHight = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_health_info_layout);
        // Must follow setContentView, because binding looks the views up in the layout inflated
        // there. Every later step uses these bound fields.
        ButterKnife.bind(this);
        itemWidth = dp2px(80);
        itemHight = dp2px(48);
        initTitle();
        setListener();
        // Runs last, once the views are bound and the listeners set. Its response fills every part
        // of the screen.
        getHealthInfos();
    }

    /**
     * Shows the back button and the save text in the title bar. Both send clicks to this
     * activity's onClick.
     */
    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("我的健康");
        titleTxt.setTextColor(Color.WHITE);
        leftButton.setOnClickListener(this);
        right_text.setVisibility(View.VISIBLE);
        right_text.setOnClickListener(this);
        right_text.setText("保存");
        right_text.setTextColor(Color.WHITE);
        right_text.setTextSize(14);
        right_text.setOnClickListener(this);
    }

    /**
     * Does nothing until status has been set by a fetch or a save. A sex value of "1" shows 女; any
     * other value shows 男.
     */
    private void fillContent() {
        if (status != null) {
            String url = status.getSmallPortrait();
            if (!TextUtils.isEmpty(url)) {
                ImageLoader.getInstance().displayImage(url, photo_iv, App.getPortraitImageLoaderDisplayOpition());
            }
            userName_tv.setText("姓名:"+status.getName());
            sex_tv.setText("性别:"+(status.getSex().equals("1") ? "女" : "男"));
            nation_tv.setText("民族:"+(status.getPeoples() == null ? "" : status.getPeoples()));
            age_tv.setText("年龄:"+status.getAge());
            String bir = status.getBirthday();
            if (!TextUtils.isEmpty(bir)) {
                // Keeps only the first ten characters. For example, "1998-05-02 00:00:00" shows as
                // "1998-05-02".
                birthday_tv.setText("出生日期:"+bir.substring(0, 10));
            } else {
                birthday_tv.setText("出生日期:"+"");
            }
            native_tv.setText("籍贯:" + (status.getNativePlace() == null ? "" : status.getNativePlace()));
            // Height and weight go into editable fields. onClick later reads them back from these
            // same fields when saving.
            high_tv.setText(status.getHeight() == null ? "" : status.getHeight());
            weight_tv.setText(status.getWeight() == null ? "" : status.getWeight());
            // Concatenating with "" turns the BMI value into text for setText.
            weight_index_tv.setText(status.getBmi() + "");
            weight_desc_tv.setText(status.getBmiDesc());
        }
    }

    private void setListener() {
        // Lets a long press on a row open the menu built in onCreateContextMenu, which is then
        // handled in onContextItemSelected.
        registerForContextMenu(listview);
        add.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case com.brabeno.app.sxsfdx.R.id.left_button:
                finish();
                break;
            case com.brabeno.app.sxsfdx.R.id.right_text:
                // Height checks run in order: an empty value or one starting with "." is rejected
                // before parsing. The parsed value must then lie between 30 and 300 inclusive. For
                // example, "175" passes and "29.5" gets the 30CM toast.
                String hight = high_tv.getText().toString().trim();
                if (TextUtils.isEmpty(hight)) {
                    showCustomToast("请输入身高");
                    return;
                }else if (!TextUtils.isEmpty(hight) && hight.startsWith(".")) {
                    // a leading decimal point is rejected outright
                    showCustomToast("请正确输入身高");
                    return;
                }else if (!TextUtils.isEmpty(hight) && !hight.startsWith(".") ) {
                    double h = Double.parseDouble(hight);
                    if(h < 30){
                        showCustomToast("至少要30CM以上");
                        return;
                    }else if(h > 300){
                        showCustomToast("太高了！太高了！");
                        return;
                    }
                }
                // Weight follows the same order. The parsed value must be above 0 and at most 500,
                // so "0" and "500.1" are rejected and "500" passes.
                String weight = weight_tv.getText().toString().trim();
                if (TextUtils.isEmpty(weight)) {
                    showCustomToast("请输入体重");
                    return;
                }else if (!TextUtils.isEmpty(weight) && weight.startsWith(".")) {
                    // a leading decimal point is rejected outright
                    showCustomToast("请正确输入体重");
                    return;
                }else if (!TextUtils.isEmpty(weight) && !weight.startsWith(".") ) {
                    double w = Double.parseDouble(weight);
                    if (w <= 0) {
                        showCustomToast("没有体重的人应该没有吧");
                        return;
                    } else if (w > 500) {
                        showCustomToast("太重了，太重了！");
                        return;
                    }
                }
                // Reached only when both checks pass. It sends the trimmed strings as the user
                // typed them, not the parsed doubles.
                updateHealthIndo(hight, weight);
                break;
            case R.id.add:
                // Adding needs the column list from a successful fetch, because the add screen
                // builds its inputs from that list. Request code 1000 makes onActivityResult
                // reload the table afterwards.
                if (parameterList != null && parameterList.size() > 0) {
                    Intent intent = new Intent(this, AddHealthInfoActivity.class);
                    intent.putExtra("list", (Serializable) parameterList);
                    intent.putExtra("userId", AppConstants.USERINFO.getId());
                    startActivityForResult(intent, 1000);
                } else {
                    showCustomToast("没有对应的健康参数");
                }
                break;
            default:
                break;
        }

    }

    /**
     * Posts the new height and weight with the token and user id and shows progress until a
     * callback runs. On code 200, it replaces status with the returned body and refreshes the
     * profile fields. The results table is not reloaded here.
     */
    private void updateHealthIndo(String height, String weight) {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("height", height);
        params.addQueryStringParameter("weight", weight);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpMethod.POST, "http://social.example:8080/api/app/repast/health/user/update", params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    // A response without a numeric code makes getInt throw, which ends in the
                    // catch branch with the same failure toast.
                    if (obj.getInt("code") == 200) {
                        showCustomToast("提交成功！");
                        status = JSONBuilder.getBuilder().jsonToObject(obj.optString("body"), UserHealthStatus.class);
                        if (status != null) {
                            fillContent();
                        }
                    } else {
                        showCustomToast("提交失败！");
                    }
                } catch (Exception e) {
                    ToastUtil.showS(context, "提交失败！");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                ToastUtil.showS(context, "提交失败");
            }
        });
    }



    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo) {
        // The item ids 0 and 1 given here are the cases that onContextItemSelected switches on.
        menu.setHeaderTitle("请选择操作");
        menu.add(0, 0, 0, "编辑");
        menu.add(0, 1, 0, "删除");
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // position is the long-pressed row's index in the list. It indexes resultList directly
        // because the adapter shows resultList in order.
        AdapterContextMenuInfo menuInfo = (AdapterContextMenuInfo)item.getMenuInfo();
        switch (item.getItemId()) {
            case 0:
                List<HealthParameterResult> list = resultList.get(menuInfo.position);
                // Copies each result of the row onto the parameter at the same index, so the edit
                // screen opens with the row's values and ids. For example, a row of three results
                // fills parameters 0 to 2. These values stay on parameterList until a later fetch
                // replaces the list.
                for (int j = 0 ; j < list.size() ; j++ ) {
                    HealthParameter parameter = parameterList.get(j);
                    parameter.setResule(list.get(j).getResult());
                    parameter.setExaminationDate(list.get(j).getExaminationDate());
                    parameter.setResultId(list.get(j).getId());
                }
                Intent intent = new Intent(this, AddHealthInfoActivity.class);
                intent.putExtra("list", (Serializable) parameterList);
                intent.putExtra("userId", AppConstants.USERINFO.getId());
                startActivityForResult(intent, 1000);
                break;
            case 1:
                // The first result's batch number stands for the whole row, so one request removes
                // all of that row's values.
                deleteHealthInfo(resultList.get(menuInfo.position).get(0).getBatchNumber());
                break;
            default:
                return super.onContextItemSelected(item);
        }
        return true;
    }

    /**
     * Sends a DELETE for one batch. On code 200 it calls getHealthInfos, so the header and the
     * table are rebuilt from the server.
     */
    private void deleteHealthInfo(long batchNumber) {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("batchNumber", batchNumber + "");
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpMethod.DELETE, "http://social.example:8080/api/app/repast/health/result/delete", params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    if (obj.getInt("code") == 200) {
                        showCustomToast("删除成功！");
                        getHealthInfos();
                    } else {
                        showCustomToast("删除失败！");
                    }
                } catch (Exception e) {
                    ToastUtil.showS(context, "删除失败！");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                ToastUtil.showS(context, "删除失败");
            }
        });
    }

    /**
     * Loads the profile and the table for the current token and user. Any response other than code
     * 200 with a body changes nothing except hiding the progress indicator.
     */
    private void getHealthInfos() {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpMethod.GET, "http://social.example:8080/api/app/repast/health/user/get", params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    if (obj.getInt("code") == 200 && obj.has("body")) {
                        UserHealthStatusDisplay display = JSONBuilder.getBuilder().jsonToObject(obj.optString("body"), UserHealthStatusDisplay.class);
                        if (display != null) {
                            status = display.getStatus();
                            result = display.getResult();
                            if (status != null) {
                                fillContent();
                            }
                            // When result is null, parameterList and resultList keep their earlier
                            // values, so the header and rows from the previous load are rebuilt
                            // from them.
                            if (result != null) {
                                parameterList = result.getParameterList();
                                resultList = result.getResultList();
                            }
                            // removeAllViews runs first so a reload does not append a second set
                            // of columns. n parameters give n name cells plus one date cell, which
                            // matches the n+1 cells that getView builds per row.
                            if (parameterList != null && parameterList.size() > 0) {
                                top_layout.removeAllViews();
                                for (int i = 0 ; i < parameterList.size() ; i++) {
                                    TextView textView = new TextView(context);
                                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, itemHight);
                                    params.weight = 1;
                                    textView.setLayoutParams(params);
                                    textView.setText(parameterList.get(i).getName());
                                    textView.setGravity(Gravity.CENTER);
                                    textView.setTextSize(12);
                                    top_layout.addView(textView);
                                }
                                TextView textView = new TextView(context);
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, itemHight);
                                params.weight = 1;
                                textView.setLayoutParams(params);
                                textView.setText("体检时间");
                                textView.setGravity(Gravity.CENTER);
                                textView.setTextSize(12);
                                top_layout.addView(textView);
                            }
                            // A null or empty result list is replaced by an empty list. The
                            // adapter can then count it, earlier rows disappear, and the context
                            // menu indexes a real list.
                            if (resultList != null && resultList.size() > 0) {
                                MyAdapter adapter = new MyAdapter(resultList);
                                listview.setAdapter(adapter);
                            } else {
                                resultList = new ArrayList<>();
                                MyAdapter adapter = new MyAdapter(resultList);
                                listview.setAdapter(adapter);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showCustomToast("出现未知错误");
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                showCustomToast("拉取失败，请重试");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the add or edit screen reports RESULT_OK for request 1000. A cancelled
        // edit leaves the current table as it is.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            getHealthInfos();
        }
    }

    /**
     * Shows one table row per inner list of results. It holds the list it is given, so
     * getHealthInfos installs a new adapter on each load instead of changing the data.
     */
    class MyAdapter extends BaseAdapter {
        private List<List<HealthParameterResult>> dataList;

        public MyAdapter(List<List<HealthParameterResult>> list) {
            this.dataList = list;
        }

        @Override
        public int getCount() {
            // Relies on a non-null list, which getHealthInfos ensures by substituting an empty
            // one.
            return dataList.size();
        }

        @Override
        public Object getItem(int i) {
            return dataList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Builds a new row on every call and ignores the recycled view. Each result becomes a cell
         * the same size as a header cell. A describe value of 1 adds an up arrow, -1 adds a down
         * arrow, and any other value adds none. A null or empty inner list yields an empty row.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            List<HealthParameterResult> resultList = dataList.get(i);
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            linearLayout.setLayoutParams(params);
            if (resultList != null && resultList.size() > 0) {
                for (int j = 0 ; j < resultList.size() ; j++) {
                    TextView textView = new TextView(context);
                    textView.setText(resultList.get(j).getResult()+"");
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextSize(12);
                    if (resultList.get(j).getDescribe() == 1) {
                        Drawable rightDrawable = getResources().getDrawable(R.drawable.jiantou_shang);
                        // 此为必须写的代码方法这个作用是对这个rightDrawable设置默认的大小，不设置的话，不会在textview上显示
                        rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(),
                                rightDrawable.getMinimumHeight());
                        textView.setCompoundDrawables(null, null, rightDrawable, null);
                    } else if (resultList.get(j).getDescribe() == -1) {
                        Drawable rightDrawable = getResources().getDrawable(R.drawable.jiantou_xia);
                        // 此为必须写的代码方法这个作用是对这个rightDrawable设置默认的大小，不设置的话，不会在textview上显示
                        rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(),
                                rightDrawable.getMinimumHeight());
                        textView.setCompoundDrawables(null, null, rightDrawable, null);
                    }
                    LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(itemWidth, itemHight);
                    params2.weight = 1;
                    textView.setLayoutParams(params2);
                    linearLayout.addView(textView);
                }
                TextView textView = new TextView(context);
                LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(itemWidth, itemHight);
                params2.weight = 1;
                textView.setLayoutParams(params2);
                // The date cell takes its text from the first result only. It is the last cell,
                // under the final header column.
                textView.setText(resultList.get(0).getExaminationDate());
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(12);
                linearLayout.addView(textView);
            }
            return linearLayout;
        }
    }
}
