/*
 * Shows the sub-organizations of one organization for a room-selection task, with each one's
 * child-organization count and member count. onCreate reads taskId, organizationId and type from
 * the launching intent, binds the views and attaches the adapter. It fetches rows from the server
 * only when both ids are non-empty, and a successful response replaces the shared list and
 * refreshes the adapter. Tapping a row's child count reopens this screen one level down, and
 * tapping its member count opens the apply-list screen; both pass taskId and type on unchanged.
 */
package com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Organization;
import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AuthStudentSelectRoomNextActivity extends NormalActivity {
    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(com.brabeno.app.R.id.txt_title_layout)
    LinearLayout txtTitleLayout;
    @Bind(R.id.right_text)
    TextView rightText;
    @Bind(com.brabeno.app.R.id.list_view)
    ListView listView;

    /**
     * Backing list the adapter reads directly; each successful fetch clears it and refills it
     * rather than appending.
     */
    private List<Organization> organizationBeanList = new ArrayList<Organization>();
    private MyAdapter adapter;
    private String taskId, organizationId;
    /**
     * Drives both the title and the type query parameter. 1 and 2 each set a title; any other
     * value, including the default 0 when the extra is missing, keeps the layout's own title text.
     */
    private int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.brabeno.app.R.layout.auth_student_list_layout);
        // Must come after setContentView so the bound ids exist, and before initViews, which uses
        // titleTxt and listView.
        ButterKnife.bind(this);
        taskId = getIntent().getStringExtra("taskId");
        organizationId = getIntent().getStringExtra("organizationId");
        type = getIntent().getIntExtra("type", 0);
        initViews();
        // If either id is empty, no request is made and the list stays empty.
        if (!TextUtils.isEmpty(taskId) && !TextUtils.isEmpty(organizationId)) {
            getOrgData();
        }
    }

    private void initViews() {
        if (type == 1) {
            titleTxt.setText("已选房");
        } else if (type == 2) {
            titleTxt.setText("待选房");
        }
        // The adapter is attached before any data arrives, so later changes to the list only need
        // notifyDataSetChanged.
        adapter = new MyAdapter();
        listView.setAdapter(adapter);
    }

    @OnClick({R.id.left_button, R.id.right_text})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_button: {
                finish();
                break;
            }
            case R.id.right_text: {

                break;
            }
        }
    }

    // 获取下级机构的已选房/待选房数据
    private void getOrgData() {
        // The progress shown here is stopped on success, on a JSON parse error and on network
        // failure.
        showProcess();
        String mySendNoteUrl = "http://api.example:8080/api/app/apartment/onLineChoiceRoomTask/getNextAlreadyAndWaitChoice";
        RequestParams params = HttpTools.getRequestParams();
        // User, token and college come from the global AppConstants values, which must already be
        // filled when this screen loads.
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("taskId", taskId);
        params.addQueryStringParameter("organizationId", organizationId);
        // type is sent as its decimal text; for example, 2 is sent as "2".
        params.addQueryStringParameter("type", "" + type);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    JSONObject object = new JSONObject(result);
                    // A response whose code is not 200 shows no toast and keeps the old rows; only
                    // the progress is stopped.
                    if (object != null && object.has("code") && object.optInt("code") == 200) {
                        if (object.has("body")) {
                            JSONArray body = object.getJSONArray("body");
                            List<Organization> data = JSONBuilder.getBuilder().jsonToObjects(body.toString(), Organization.class);
                            // An empty array or a null parser result keeps the previous rows and
                            // shows the no-more-data toast instead of clearing the list.
                            if (data != null && data.size() > 0) {
                                organizationBeanList.clear();
                                organizationBeanList.addAll(data);
                                adapter.notifyDataSetChanged();
                            } else {
                                showCustomToast("没有更多数据了");
                            }
                        } else {
                            showCustomToast("没有更多数据了");
                        }
                    }
                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }

    /**
     * Item ids are just positions, so an id refers to whatever row currently sits at that index.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return organizationBeanList.size();
        }

        @Override
        public Organization getItem(int position) {
            return organizationBeanList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row is inflated only when no recycled view is offered, and its holder is stored as
            // the tag so a recycled row reuses its bound text views.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(com.brabeno.app.R.layout.auth_student_list_item, parent, false);
                convertView.setTag(new ViewHolder(convertView));
            }
            final Organization item = getItem(position);
            ViewHolder holder = (ViewHolder) convertView.getTag();
            if (item != null) {
                // Empty names and child counts skip setText, so a recycled row keeps the text of
                // the item it showed before.
                if (!TextUtils.isEmpty(item.getName())) {
                    holder.itemMainName.setText(item.getName());
                }
                if (!TextUtils.isEmpty(item.getChildOrgCount())) {
                    holder.itemChildCount.setText(item.getChildOrgCount());
                }
                // Listeners are set again on every getView, so a recycled row's taps act on the
                // final item captured for this position.
                holder.itemChildCount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty count is taken as 0, and any other text is parsed as an
                        // integer. For example, "3" opens the next level, while "0" shows the
                        // zero-children toast.
                        int childOrgCount = TextUtils.isEmpty(item.getChildOrgCount()) ? 0 : Integer.valueOf(item.getChildOrgCount());
                        if (childOrgCount > 0) {
                            // Drills down by relaunching this activity with the row's id as the
                            // new organizationId. Because the same taskId and type carry over,
                            // every level shows the same title and sends the same query type.
                            startActivity(new Intent(AuthStudentSelectRoomNextActivity.this,
                                    AuthStudentSelectRoomNextActivity.class).putExtra("taskId", taskId)
                                    .putExtra("organizationId", item.getId()).putExtra("type", type));
                        } else {
                            showCustomToast("子机构数为0");
                        }
                    }
                });
                // The member count is always written, turned into text by concatenation; for
                // example, 0 is shown as "0".
                holder.itemPersonCount.setText("" + item.getMemberCount());
                holder.itemPersonCount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.getMemberCount() > 0) {
                            // The apply-list screen gets the row id under the key orgId, not
                            // organizationId.
                            startActivity(new Intent(AuthStudentSelectRoomNextActivity.this,
                                    AuthStudentSelectRoomApplyListActivity.class).
                                    putExtra("taskId", taskId)
                                    .putExtra("orgId", item.getId())
                                    .putExtra("type", type));
                        } else {
                            showCustomToast("授权人数为0");
                        }
                    }
                });
            }
            return convertView;
        }

        /**
         * Created once per inflated row; the constructor does the binding, so the fields are set
         * before getView reads them.
         */
        class ViewHolder {
            @Bind(com.brabeno.app.R.id.item_main_name)
            TextView itemMainName;
            @Bind(com.brabeno.app.R.id.item_child_count)
            TextView itemChildCount;
            @Bind(com.brabeno.app.R.id.item_person_count)
            TextView itemPersonCount;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

}
