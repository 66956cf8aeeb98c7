/*
 * Shows the organizations for one room-selection task, which arrives in the launching intent, with
 * each organization's child-organization count and authorized-member count. onCreate binds the
 * views, reads the task and attaches the adapter. When the task has an id, it then fetches the
 * list with a GET request. The response callback replaces the shared list and notifies the
 * adapter, which renders rows from it. Tapping a row's child count opens the next level of
 * organizations, and tapping its member count opens the authorized-student list for that
 * organization.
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
import com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu.processBean.ChoiceRoomTask;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Organization;
import com.brabeno.app.sxsfdx.R;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.UIUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 在线选房任务管理 被授权人员配置页面
 */

public class AuthStudentListEditAddActivity extends NormalActivity {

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
     * The adapter and the network callback share organizationBeanList: the list is replaced only
     * on a successful non-empty response, and notifyDataSetChanged must follow each change so the
     * ListView's count stays in step.
     */
    private MyAdapter adapter;
    private List<Organization> organizationBeanList = new ArrayList<>();
    private ChoiceRoomTask choiceRoomTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.brabeno.app.R.layout.auth_student_list_layout);
        ButterKnife.bind(this);
        // The task arrives as a Serializable extra under "item"; it may be null, which skips
        // loading and leaves the list empty.
        choiceRoomTask = (ChoiceRoomTask) getIntent().getSerializableExtra("item");
        initViews();
        // Rows appear only after this fetch, so whenever a row exists choiceRoomTask is non-null
        // with a non-empty id, and the row click handlers rely on this.
        if (choiceRoomTask != null && !TextUtils.isEmpty(choiceRoomTask.getId())) {
            getOrgData(choiceRoomTask.getId());
        }
    }

    private void initViews() {
        adapter = new MyAdapter();
        listView.setAdapter(adapter);
    }


    @Override
    @OnClick({R.id.left_button, R.id.right_text})
    public void onClick(View view) {
        // Only left_button has a case, which closes the screen; any other id passes through the
        // switch without action.
        switch (view.getId()) {
            case R.id.left_button:
                finish();
                break;
        }
    }

    /***
     * 获取数据组织机构【学校部门】
     */

    private void getOrgData(String taskId) {
        // showProcess is paired with stopProcess on every path of both callbacks, including a JSON
        // parse failure.
        showProcess();
        String mySendNoteUrl = "http://social.example:8080/api/app/apartment/onLineChoiceRoomTask/getOrganizationAuthorityStudent";
        RequestParams params = HttpTools.getRequestParams();

        // The request is scoped by the current college, token and user from AppConstants plus the
        // task id, so AppConstants.TOKENINFO and USERINFO must be set before this runs.
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("taskId", taskId);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> info) {
                try {
                    String result = info.result.toString();
                    JSONObject o = new JSONObject(result);

                    if (o != null && o.has("code")) {
                        int code = o.optInt("code");
                        // Only code 200 changes anything; any other code, or a missing code, just
                        // stops the progress indicator with no message.
                        if (code == 200) {
                            if (o.has("body")) {
                                JSONArray jsonArray = o.getJSONArray("body");
                                List<Organization> data = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), Organization.class);
                                // A null or empty parsed list keeps the previous rows and only
                                // shows a no-more-data toast; for example, a body of [] leaves the
                                // list unchanged.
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
                    }
                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // On a network failure the current rows stay as they are and a load-failed toast
                // is shown.
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }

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
            // The position doubles as the id, so ids do not stay the same for an organization
            // across reloads of the list.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated only when no recycled view is given. Its holder is stored in
            // the view's tag, so later reuses read the holder from the tag instead of looking the
            // views up again.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(com.brabeno.app.R.layout.auth_student_list_item, parent, false);
                ViewHolder viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            }

            final Organization item = getItem(position);
            ViewHolder viewHolder = (ViewHolder) convertView.getTag();
            if (item != null) {
                // Null or empty names and counts are written as empty strings, so a recycled row
                // never keeps the previous item's text.
                if (!TextUtils.isEmpty(item.getName())) {
                    viewHolder.itemMainName.setText(item.getName());
                } else {
                    viewHolder.itemMainName.setText("");
                }

                if (!TextUtils.isEmpty(item.getChildOrgCount())) {
                    viewHolder.itemChildCount.setText(item.getChildOrgCount());
                } else {
                    viewHolder.itemChildCount.setText("");
                }

                // Listeners are set again on every bind, so a recycled row's clicks act on the
                // item now shown, captured here as the final item.
                viewHolder.itemChildCount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!UIUtil.isFastDoubleClick()) {
                            // a missing child count means there are no child organizations
                            int childOrgCount = TextUtils.isEmpty(item.getChildOrgCount()) ? 0 : Integer.valueOf(item.getChildOrgCount());
                            // For example, a child count of "3" parses to 3 and opens the next
                            // level with this task's id and the organization's id, while an empty
                            // count gives 0 and the tap does nothing.
                            if (childOrgCount > 0) {
                                startActivity(new Intent(AuthStudentListEditAddActivity.this, AuthStudentListNextActivity.class)
                                        .putExtra("taskId", choiceRoomTask.getId()).putExtra("organizationId", item.getId()));
                            }
                        }
                    }
                });
                // Appending an empty string turns the numeric member count into text, so 5 becomes
                // "5".
                viewHolder.itemPersonCount.setText(item.getMemberCount()+ "");
                viewHolder.itemPersonCount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!UIUtil.isFastDoubleClick()) {
                            // isFastDoubleClick filters out rapid repeat taps; a member count of 0
                            // or less shows a zero-authorized toast instead of navigating.
                            if (item.getMemberCount() > 0) {
                                //执行修改页面
                                if (!TextUtils.isEmpty(choiceRoomTask.getId())) {
                                    // With a task id, the apply list opens for that task and
                                    // organization; without one, the add screen opens with only
                                    // the organization id.
                                    startActivity(new Intent(AuthStudentListEditAddActivity.this,
                                            AuthStudentApplyListActivity.class).putExtra
                                            ("taskId", choiceRoomTask.getId()).putExtra("orgId", item.getId()));
                                } else {
                                    startActivity(new Intent(AuthStudentListEditAddActivity.this,
                                            AddAuthStudentApplyListActivity.class).putExtra
                                            ("orgId", item.getId()));
                                }

                            } else {
                                showCustomToast("授权人数为0");
                            }
                        }
                    }
                });
            }
            return convertView;
        }

        /**
         * Holds the row's three text views, bound once by ButterKnife when the row is inflated.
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
