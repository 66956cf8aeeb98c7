/*
 * Shows a grid of health results for one user and lets the viewer add, edit or delete a set of
 * them. onCreate binds views, reads the user id from the intent and calls getHealthInfos, which
 * fetches parameters and result rows, builds a header with one column per parameter plus an
 * examination-time column, and hands the rows to MyAdapter. parameterList and resultList are
 * filled by that fetch and read later by the add button and the context menu. Add and edit open
 * AddHealthInfoActivity with request code 1000, and a RESULT_OK reply or a successful delete
 * reloads the list.
 */
package com.brabeno.app.activity.CollegeHealthFood;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.brabeno.app.activity.CollegeHealthFood.bean.HealthParameterResultDisplay;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.util.UIUtil;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

/**
 * 身体状况列表
 *@ClassName HealthInfoListActivity
 * 
 */
public class HealthInfoListActivity extends NormalActivity {
    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.right_text)
    TextView right_text;
    @Bind(R.id.top_layout)
    LinearLayout top_layout;
    @Bind(com.brabeno.app.R.id.listview)
    ListView listview;
    /**
     * User whose records are shown, from the "userId" intent extra; sent as lookUserId on fetch
     * and passed on to AddHealthInfoActivity. It is null when the extra is absent.
     */
    private String lookUserId;
    /**
     * Cell size in pixels, set once in onCreate and shared by header and row cells so the columns
     * line up.
     */
    private int itemWidth=0;
    private int itemHight=0;
    /**
     * Column definitions from the last successful fetch, null before one arrives. The edit path
     * writes row values into these same objects before sending the list on.
     */
    List<HealthParameter> parameterList;
    /**
     * One inner list per displayed row, its entries shown left to right under the parameter
     * headers; the outer index equals the row position in the adapter and the context menu.
     */
    List<List<HealthParameterResult>> resultList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.brabeno.app.R.layout.health_info_list_layout);
        // Must come after setContentView so the bound ids exist, and before initTitle, which uses
        // the bound views.
        ButterKnife.bind(this);
        itemWidth=dp2px(80);
        itemHight=dp2px(48);
        lookUserId=getIntent().getStringExtra("userId");
        initTitle();
        setListener();
        getHealthInfos();
    }

    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("身体状况");
        titleTxt.setTextColor(Color.WHITE);
        leftButton.setOnClickListener(this);
        right_text.setVisibility(View.VISIBLE);
        right_text.setOnClickListener(this);
        right_text.setText("添加");
        right_text.setTextColor(Color.WHITE);
        right_text.setTextSize(14);
        right_text.setOnClickListener(this);
    }

    private void setListener(){
        registerForContextMenu(listview);
    }

    @Override
    public void onClick(View viewd) {
        super.onClick(viewd);
        // Drops the click when UIUtil.isFastDoubleClick() reports true, so a tap it flags neither
        // finishes the screen nor opens the add screen.
        if (UIUtil.isFastDoubleClick()) {
            return;
        }
        switch (viewd.getId()) {
            case R.id.left_button:
                finish();
                break;
            case R.id.right_text:
                // Adding needs parameter definitions from a finished fetch; before one arrives, or
                // when it returned none, a toast is shown instead.
                if(parameterList!=null&&parameterList.size()>0){
                    Intent intent=new Intent(HealthInfoListActivity.this,AddHealthInfoActivity.class);
                    intent.putExtra("list", (Serializable) parameterList);
                    intent.putExtra("userId",lookUserId);
                    startActivityForResult(intent,1000);
                }else {
                    showCustomToast("没有对应的健康参数");
                }
                break;
            default:
        }
    }

    /**
     * Fetches parameters and rows for lookUserId using the signed-in user's userId and tokenId.
     * The progress indicator is stopped in both callbacks, and a response whose code is not 200,
     * or that lacks body, leaves the screen unchanged with no message.
     */
    private void getHealthInfos(){
        showProcess();
        RequestParams params=HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("lookUserId",lookUserId);
        HttpUtils httpUtils =HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, "http://social.example:8080/api/app/repast/health/result/get", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    if (object.getInt("code") == 200) {
                        if(object.has("body")) {
                            HealthParameterResultDisplay display = JSONBuilder.getBuilder().jsonToObject(object.optString("body"), HealthParameterResultDisplay.class);
                            if (display != null) {
                                // Both fields are replaced even when the new lists are null, so
                                // later add, edit and delete actions act on this response.
                                parameterList = display.getParameterList();
                                resultList = display.getResultList();
                                if(parameterList!=null&&parameterList.size()>0) {
                                    // Clearing first keeps columns from piling up on reload; with
                                    // an empty new parameter list the old header is kept. With
                                    // three parameters the header gets four cells: three names,
                                    // then the examination-time cell.
                                    top_layout.removeAllViews();
                                    for(int i=0;i<parameterList.size();i++){
                                        TextView textView = new TextView(context);
                                        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(
                                                itemWidth,itemHight);
                                        params.weight=1;
                                        textView.setLayoutParams(params);
                                        textView.setText(parameterList.get(i).getName());
                                        textView.setGravity(Gravity.CENTER);
                                        top_layout.addView(textView);
                                    }
                                    TextView textView = new TextView(context);
                                    LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(
                                            itemWidth,itemHight);
                                    params.weight=1;
                                    textView.setLayoutParams(params);
                                    textView.setText("体检时间");
                                    textView.setGravity(Gravity.CENTER);
                                    top_layout.addView(textView);
                                }
                                // Either branch installs a new adapter; a null or empty resultList
                                // gives getCount 0 and an empty list.
                                if(resultList!=null&&resultList.size()>0){
                                    MyAdapter adapter=new MyAdapter(resultList);
                                    listview.setAdapter(adapter);
                                }else {
                                    MyAdapter adapter=new MyAdapter(resultList);
                                    listview.setAdapter(adapter);
                                }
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

    /**
     * Builds the same two-item menu for every long-pressed row: item id 0 edits and id 1 deletes,
     * matching the cases in onContextItemSelected.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

        menu.setHeaderTitle("请选择操作");
        menu.add(0, 0, 0, "编辑");
        menu.add(0, 1, 0, "删除");
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)item.getMenuInfo();
        switch (item.getItemId()) {
            case 0:
                // Edit copies each result of the chosen row into the parameter at the same index,
                // so the row must not hold more results than parameterList has entries, and
                // parameters past the row's length keep whatever an earlier edit wrote. Example:
                // row 2 with results [a, b] sets parameters 0 and 1 to a and b with their dates
                // and ids, then sends the whole list.
                List<HealthParameterResult> list=resultList.get(info.position);
                for(int i=0;i<list.size();i++){
                    HealthParameter parameter=parameterList.get(i);
                    parameter.setResule(list.get(i).getResult());
                    parameter.setExaminationDate(list.get(i).getExaminationDate());
                    parameter.setResultId(list.get(i).getId());
                }
                Intent intent1=new Intent(HealthInfoListActivity.this,AddHealthInfoActivity.class);
                intent1.putExtra("list", (Serializable) parameterList);
                intent1.putExtra("userId",lookUserId);
                startActivityForResult(intent1,1000);
                break;
            case 1:
                // A row is deleted by the batch number of its first result, so the row needs at
                // least one result.
                deleteHealthInfo(resultList.get(info.position).get(0).getBatchNumber());
                break;
            default:
                return super.onContextItemSelected(item);
        }
        return true;
    }

    /**
     * Sends a DELETE for one batch with the signed-in user's tokenId and userId; on code 200 it
     * toasts and refetches, otherwise it only toasts failure.
     */
    private void deleteHealthInfo(long batchNumber){
        showProcess();
        RequestParams params=HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("batchNumber",batchNumber+"");
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.DELETE,"http://social.example:8080/api/app/repast/health/result/delete", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    if (obj.getInt("code")== 200) {
                        showCustomToast("删除成功！");
                        // The refetch calls showProcess again right after stopProcess above, so
                        // the indicator returns until the reload callback finishes.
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
     * Adapter over the row lists; it keeps the list reference it was given, and a null list is
     * shown as zero rows.
     */
    class MyAdapter extends BaseAdapter {
        private List<List<HealthParameterResult>> dataList;
        public MyAdapter(List<List<HealthParameterResult>> list){
            dataList=list;
        }
        @Override
        public int getCount() {
            return dataList == null ? 0 : dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Builds a fresh horizontal row on every call without reusing convertView: one cell per
         * result in order, then a cell with the first result's examination date. A null or empty
         * row gives a layout with no cells.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            List<HealthParameterResult> resultList=dataList.get(position);
            LinearLayout linearLayout=new LinearLayout(HealthInfoListActivity.this.context);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            AbsListView.LayoutParams ll=new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT);
            linearLayout.setLayoutParams(ll);
            if(resultList!=null&&resultList.size()>0){
                for(int i=0;i<resultList.size();i++){
                    TextView textView = new TextView(context);
                    LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(
                            itemWidth,itemHight);
                    params.weight=1;
                    textView.setLayoutParams(params);
                    // Concatenating with "" always yields text; a null result shows as "null".
                    textView.setText(resultList.get(i).getResult()+"");
                    textView.setGravity(Gravity.CENTER);
                    linearLayout.addView(textView);
                }
                TextView textView = new TextView(context);
                LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(
                        itemWidth,itemHight);
                params.weight=1;
                textView.setLayoutParams(params);
                textView.setText(resultList.get(0).getExaminationDate());
                textView.setGravity(Gravity.CENTER);
                linearLayout.addView(textView);
            }
            return linearLayout;
        }
    }

    /**
     * Only request code 1000, used by both add and edit, is handled; a RESULT_OK reply reloads the
     * list, while any other result leaves it as it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 1000:
                if(RESULT_OK==resultCode){
                    getHealthInfos();
                }
                break;
            default:
                break;
        }
    }


}
