/*
 * Shows a list of evaluation items, each with a row of five tappable stars, followed by a footer
 * text box, and returns the description and the scored items to the calling screen. The first
 * onResume reads groupId and groupType from the intent, builds the title and the list, then
 * fetches the items from the server. The response refills evaluateProjectSettings, the one list
 * that the adapter, the star click handlers and the submit action all share. Each row the adapter
 * binds calls addTab to draw its stars from the item's score, and tapping a star redraws that row
 * and stores the new score on the item. initViews must run before getSystemSetting, because the
 * network callback uses the list and the adapter it creates.
 */
package com.brabeno.app.activity.Administrator.schoolRepair;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.WorkSetLevelActivity;
import com.brabeno.app.activity.WorkSetReceiverActivity;
import com.brabeno.app.model.EvaluateProjectSetting;
import com.brabeno.app.model.SystemSetting;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 报修评价 Activity
 */
public class SchoolRepairFeedBackActivity extends NormalActivity implements View.OnClickListener {
    private boolean isOnCreate = false;//只在创建后的第一次 onResume 中初始化
    private ListView listView;
    private Adapter adapter;
    private EditText et;
    /**
     * Created once in initViews and only changed in place afterwards, so the adapter and the
     * submit bundle always refer to the same instance.
     */
    private List<EvaluateProjectSetting> evaluateProjectSettings;
    private String groupId;
    private int groupType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isOnCreate = true;
        this.setContentView(R.layout.sr_feedback_layout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Keeps the setup to once per instance; running it on later resumes, such as after
        // returning from the WorkSet screens, would add a second footer and fetch again.
        if (isOnCreate) {
            isOnCreate = false;
            groupId = getIntent().getStringExtra("groupId");
            groupType = getIntent().getIntExtra("groupType", 0);
            initTitle();
            initViews();
            getSystemSetting();
        }
    }

    private void initTitle() {
        ImageButton leftButton = (ImageButton) findViewById(R.id.left_button);
        TextView title = (TextView) findViewById(R.id.titleTxt);
        leftButton.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        title.setText("评价");
        title.setTextColor(getResources().getColor(R.color.white));
        title.setTextSize(18);
        leftButton.setOnClickListener(this);
        TextView rightText = (TextView) findViewById(R.id.right_text);
        rightText.setText("提交");
        rightText.setTextSize(18);
        rightText.setTextColor(Color.WHITE);
        rightText.setVisibility(View.VISIBLE);
        rightText.setOnClickListener(this);
    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.listView);
        evaluateProjectSettings = new ArrayList<>();
        adapter = new Adapter();
        listView.setAdapter(adapter);
        // With a null parent the attach flag has no effect, and the inflated footer itself is
        // returned; the EditText read at submit comes from this footer.
        LinearLayout sr_feedback_footer = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.sr_feedback_footer, null, true);
        et = (EditText) sr_feedback_footer.findViewById(R.id.news_add_et_content);
        listView.addFooterView(sr_feedback_footer);
    }

    /**
     * Redraws a row of five stars in which the first index stars are lit; for example, index 3
     * lights stars 1 to 3 and grays stars 4 and 5, and a score of 0 shows all five gray.
     */
    private void addTab(int index, final LinearLayout news_add_phototips_lay, final EvaluateProjectSetting item) {
        // Rows are reused and rebound on scrolling, so the old stars must be removed first or each
        // bind would add five more.
        news_add_phototips_lay.removeAllViews();
        RelativeLayout layout1;
        WindowManager wm = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        for (int i = 1; i <= 5; i++) {
            //"点亮"的星数

            layout1 = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.sr_star_layout, null, true);
            final ImageView tabButton1 = (ImageView) layout1.findViewById(R.id.tv_tab_1);
            tabButton1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag is the star's position from 1 to 5, set below before any click can
                    // happen; this local shadows the method's index parameter.
                    int index = (int) v.getTag();
                    // Rebuilding the row replaces the clicked view itself, so the row redraws with
                    // every star up to the tapped one lit.
                    addTab(index, news_add_phototips_lay, item);//重新计算如果要变亮的星数
                    // Keeping the score on the model lets later binds of this row redraw the same
                    // count, and it is what submit sends back.
                    item.setScore(index);
                }
            });
            tabButton1.setTag(i);
            if (i <= index) {
                tabButton1.setImageResource(R.drawable.star_light);
            } else {
                tabButton1.setImageResource(R.drawable.star_gray);
            }

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    width / 5, LinearLayout.LayoutParams.WRAP_CONTENT);
            news_add_phototips_lay.addView(layout1, params);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_button:
                finish();
                break;
            case R.id.right_text:
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // Falls back to the empty string when the footer has no text object.
                bundle.putString("des", et.getText() == null? "" : et.getText().toString());
                // The list is the ArrayList built in initViews, with each item carrying the score
                // picked by its stars.
                bundle.putSerializable("scores", (Serializable) evaluateProjectSettings);
                intent.putExtras(bundle);
                // The caller receives result code 1402, with the text under "des" and the scored
                // items under "scores".
                setResult(1402, intent);
                finish();
                break;
            case R.id.tv_set_bg:
                // Opens the receiver setup screen only when the intent supplied a group id;
                // otherwise it shows a toast and stays here.
                if (!TextUtils.isEmpty(groupId)) {
                    Intent intentw = new Intent(this, WorkSetReceiverActivity.class);
                    intentw.putExtra("groupType", groupType);
                    intentw.putExtra("groupId", groupId);
                    startActivity(intentw);
                } else {
                    showCustomToast("圈子id为空");
                }
                break;
            case R.id.tv_set_bg2:
                if (!TextUtils.isEmpty(groupId)) {
                    Intent intentw = new Intent(this, WorkSetLevelActivity.class);
                    intentw.putExtra("groupType", groupType);
                    intentw.putExtra("groupId", groupId);
                    startActivity(intentw);
                } else {
                    showCustomToast("圈子id为空");
                }
                break;
        }
    }

    /**
     * Sends a GET request with the stored token, user and college ids, and shows a progress
     * indicator that every response path hides again.
     */
    private void getSystemSetting() {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId",
                AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId",
                AppConstants.USERINFO.getId());
        params.addQueryStringParameter("collegeId",
                AppConstants.indexCollegeId);
        HttpUtils http = HttpTools.getHttpUtils();
        showProcess();
        http.send(HttpRequest.HttpMethod.GET,
                "http://server.example:8080/api/app/repair/system/setting/getSystemSetting", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogForYJP.i(TAG, "getSystemSetting:" + responseInfo.result);
                        try {
                            JSONObject object = new JSONObject(responseInfo.result);
                            // Only a code of 200 is treated as success; the "body" string is then
                            // mapped to SystemSetting.
                            if (object.optInt("code") == 200) {
                                SystemSetting systemSetting = JSONBuilder.getBuilder().jsonToObject(object.optString("body"), SystemSetting.class);
                                if (systemSetting != null) {
                                    // Clears and refills the list in place instead of replacing
                                    // it, so the adapter keeps the same data source and only needs
                                    // notifying.
                                    evaluateProjectSettings.clear();
                                    evaluateProjectSettings.addAll(systemSetting.getEvaluateList());
                                    adapter.notifyDataSetChanged();
                                }

                                stopProcess();
                            } else {
                                stopProcess();
                                // Any other code is shown to the user as "code:message".
                                showCustomToast(object.optInt("code") + ":" + object.optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showCustomToast("数据异常");
                            LogForYJP.e(TAG, e.toString());
                        } finally {
                            stopProcess();
                        }

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        // Network or HTTP errors are shown as the error followed by the message
                        // text.
                        showCustomToast(error + " " + msg);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Reads the outer activity's list directly, so changes appear after notifyDataSetChanged.
     */
    public class Adapter extends BaseAdapter {
        private LayoutInflater inflater = null;

        public Adapter() {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return evaluateProjectSettings.size();
        }

        @Override
        public EvaluateProjectSetting getItem(int position) {
            return evaluateProjectSettings.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the item id, since the items have no id of their own.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.sr_feedback_list_item, parent, false);
                // The holder stores itself as the view's tag, which is why the tag lookup below
                // works for new and reused views alike.
                new ViewHolder(convertView);
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            EvaluateProjectSetting item = getItem(position);
            if (item != null) {
                holder.tv.setText(item.getName());
                // Passes the item's stored score, so a reused view draws this item's stars and not
                // those of the row it last showed.
                addTab(item.getScore(), holder.news_add_phototips_lay, item);
            } else {
                // A null item clears the label but leaves the row's stars as they were.
                holder.tv.setText("");
            }

            return convertView;
        }

        class ViewHolder {
            LinearLayout news_add_phototips_lay;
            TextView tv;

            public ViewHolder(View view) {
                news_add_phototips_lay = (LinearLayout) view.findViewById(R.id.news_add_phototips_lay);
                tv = (TextView) view.findViewById(R.id.tv);
                view.setTag(this);
            }

        }
    }


}
