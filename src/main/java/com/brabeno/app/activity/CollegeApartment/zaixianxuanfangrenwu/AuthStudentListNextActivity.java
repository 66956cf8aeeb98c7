/*
 * Shows the organizations one level below the one given in the Intent, for the given task, with
 * each one's sub-organization count and number of authorized students. onCreate binds the views,
 * attaches the adapter to a shared list, and requests data only when both extras are non-empty.
 * The request callback refills that list and notifies the adapter. Tapping a row's child count
 * reopens this same screen for that child, drilling down one level at a time. Tapping its member
 * count opens a student list screen.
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

/**
 * 下一级机构的授权学生列表页面
 */
public class AuthStudentListNextActivity extends NormalActivity {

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

    private String taskId;//上一个页面传过来的
    private String organizationId;//机构Id 上一个页面传过来的

    /**
     * One instance, cleared and refilled in place by the request callback and read by the adapter,
     * so the adapter always sees the current rows.
     */
    private List<Organization> organizationBeanList = new ArrayList<>();//机构列表
    private MyAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.brabeno.app.R.layout.auth_student_list_layout);
        // Must follow setContentView because the views are found in the inflated layout, and must
        // precede initViews, which uses rightText and listView.
        ButterKnife.bind(this);
        taskId = getIntent().getStringExtra("taskId");
        organizationId = getIntent().getStringExtra("organizationId");

        initViews();
        // With either extra missing or empty, nothing is requested and the list stays empty.
        if (!TextUtils.isEmpty(taskId) && !TextUtils.isEmpty(organizationId)) {
            getOrgData();
        }

    }

    private void initViews() {
        // Hidden, so only the back button reaches onClick in practice.
        rightText.setVisibility(View.GONE);
        adapter = new MyAdapter();
        listView.setAdapter(adapter);
    }


    @OnClick({R.id.left_button, R.id.right_text})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_button:
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * 获取当前机构下一级所有子机构
     */
    private void getOrgData() {
        // The indicator is stopped in the callback after a parsed response, on a JSON parse error
        // and on a request failure.
        showProcess();
        String mySendNoteUrl = "http://api.campus-app.example:8080/api/app/apartment/onLineChoiceRoomTask/getNextOrganizationAuthorityStudent";
        // Session values come from AppConstants, so the user and token must already be set there
        // before this screen opens.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("taskId", taskId);
        params.addQueryStringParameter("organizationId", organizationId);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject == null || !jsonObject.has("code")) {

                    } else {
                        // Only code 200 touches the list. Any other code, or a response without a
                        // code field, just stops the indicator and leaves the rows as they were.
                        int code = jsonObject.optInt("code");
                        if (code == 200) {
                            if (jsonObject.has("body")) {
                                JSONArray body = jsonObject.getJSONArray("body");
                                // The body array is converted into Organization objects.
                                List<Organization> organizationBeanPersonLists = JSONBuilder.getBuilder().jsonToObjects(body.toString(), Organization.class);
                                // A non-empty result replaces all old rows. An empty or null one
                                // keeps the previous rows and shows a toast instead.
                                if (organizationBeanPersonLists != null && organizationBeanPersonLists.size() > 0) {
                                    organizationBeanList.clear();
                                    organizationBeanList.addAll(organizationBeanPersonLists);
                                    adapter.notifyDataSetChanged();

                                } else {
                                    showCustomToast("没有更多数据了");
                                }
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
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }

    /**
     * Reads organizationBeanList directly, so it reflects the list only after
     * notifyDataSetChanged.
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
            // The row position doubles as its id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated only when there is no recycled view. Its holder is stored in
            // the tag and reused when that row view is recycled.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(com.brabeno.app.R.layout.auth_student_list_item, parent, false);
                convertView.setTag(new ViewHolder(convertView));
            }
            final Organization item = getItem(position);
            ViewHolder holder = (ViewHolder) convertView.getTag();
            if (item != null) {
                if (!TextUtils.isEmpty(item.getName())) {
                    holder.itemMainName.setText(item.getName());//机构名称
                }
                if (!TextUtils.isEmpty(item.getChildOrgCount())) {
                    holder.itemChildCount.setText(item.getChildOrgCount());//子机构数，点击查看下一级
                }
                // Listeners are replaced on every call and capture this position's item, so a
                // recycled row acts on the organization it now shows.
                holder.itemChildCount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty count is treated as 0. For example, "3" opens this activity
                        // again with the same taskId and this child's id as organizationId, one
                        // level deeper.
                        int childOrgCount = TextUtils.isEmpty(item.getChildOrgCount()) ? 0 : Integer.valueOf(item.getChildOrgCount());
                        if (childOrgCount > 0) {
                            startActivity(new Intent(AuthStudentListNextActivity.this, AuthStudentListNextActivity.class).putExtra("taskId", taskId).putExtra("organizationId", item.getId()));
                        } else {
                            showCustomToast("子机构数为0");
                        }
                    }
                });
                // Appending to an empty string turns the count into text, for example 5 becomes
                // "5"; a bare int passed to setText would be read as a string resource id.
                holder.itemPersonCount.setText(item.getMemberCount() + "");//多少人被授权
                holder.itemPersonCount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With a task id, the apply list screen gets both taskId and orgId;
                        // without one, the other screen gets only orgId.
                        if ((item.getMemberCount() > 0)) {
                            if (!TextUtils.isEmpty(taskId)) {
                                startActivity(new Intent(AuthStudentListNextActivity.this, AuthStudentApplyListActivity.class).putExtra("taskId", taskId).putExtra("orgId", item.getId()));
                            } else {
                                startActivity(new Intent(AuthStudentListNextActivity.this, AddAuthStudentApplyListActivity.class).putExtra("orgId", item.getId()));
                            }
                        } else {
                            showCustomToast("授权人数为0");
                        }
                    }
                });
            }
            return convertView;
        }

        /**
         * Holds one row's three text views. It is created once per inflated row and bound by its
         * binder.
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
