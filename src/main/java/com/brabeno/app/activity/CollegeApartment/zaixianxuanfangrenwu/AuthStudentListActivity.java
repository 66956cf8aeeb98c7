/*
 * Shows the organizations returned for one room-choice task and lets the user open either the next
 * level of child organizations or the list for an organization's members. onCreate reads the task
 * from the intent, binds views, installs the adapter and starts one GET request. The request's
 * callback refills the shared organizationBeanList and notifies the adapter, which reads that list
 * directly. Each row's click handlers pass the task id and the row's organization id to the next
 * screen.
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AuthStudentListActivity extends NormalActivity {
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

    private MyAdapter adapter;
    /**
     * Shared by the adapter and the request callback; it is replaced only when a reply holds a
     * non-empty list, so a failed or empty reply keeps the rows already shown.
     */
    private List<Organization> organizationBeanList = new ArrayList();
    private ChoiceRoomTask choiceRoomTask;
    private String taskId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.brabeno.app.R.layout.auth_student_list_layout);
        // Binding must follow setContentView because the lookups search the inflated layout;
        // initViews below depends on rightText and listView being set.
        ButterKnife.bind(this);

        choiceRoomTask = (ChoiceRoomTask) getIntent().getSerializableExtra("item");
        taskId = getIntent().getStringExtra("taskId");
        // The adapter must exist before the request starts, since the success callback calls
        // notifyDataSetChanged on it.
        initViews();
        // Prefer the id of the passed task, otherwise use the "taskId" extra
        if(choiceRoomTask!=null&&!TextUtils.isEmpty(choiceRoomTask.getId())) {
            getOrgData(choiceRoomTask.getId());
        }else{
            getOrgData(taskId);
        }
    }

    private void initViews() {
        // The right text is hidden, and its case in onClick does nothing.
        rightText.setVisibility(View.GONE);

        adapter = new MyAdapter();
        listView.setAdapter(adapter);
    }

    @Override
    @OnClick({R.id.left_button, R.id.right_text})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_button:
                finish();
                break;
            case R.id.right_text:
                break;
        }
    }

    private void getOrgData(String taskId){
        // The progress shown here is closed by stopProcess in the success path, the JSONException
        // handler and onFailure.
        showProcess();
        String mySendNoteUrl = "http://server.example:8080/api/app/apartment/onLineChoiceRoomTask/getOrganizationAuthorityStudent";
        RequestParams params = HttpTools.getRequestParams();
        // College, token and user ids are read from the AppConstants globals at request time, so
        // they must already be filled in before this screen loads.
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("taskId",taskId);

        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    JSONObject object = new JSONObject(result);
                    // Only a reply with code 200 is handled; any other code just closes the
                    // progress and leaves the list as it was.
                    if (null != object && object.has("code")
                            && object.optInt("code") == 200) {
                        if (object.has("body")) {
                            JSONArray body = object.getJSONArray("body");
                            // A non-empty list replaces all rows (clear, then addAll, then
                            // notify); an empty list or a missing body only shows a toast.
                            List<Organization> data = JSONBuilder.getBuilder().jsonToObjects(body.toString(), Organization.class);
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
            public void onFailure(HttpException e, String s) {
                // On a failed request the progress closes, a toast is shown and the current rows
                // stay.
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }

    /**
     * Reads organizationBeanList directly, so it reflects the list's current contents; each row's
     * id is simply its position.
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
            // A row is inflated only when no recycled view is offered; its ViewHolder travels in
            // the tag and is reused on later calls.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(com.brabeno.app.R.layout.auth_student_list_item, parent, false);
                convertView.setTag(new ViewHolder(convertView));
            }
            final Organization item = getItem(position);
            ViewHolder holder = (ViewHolder) convertView.getTag();
            if (item != null) {
                if(!TextUtils.isEmpty(item.getName())) {
                    holder.itemMainName.setText(item.getName());
                }
                if(!TextUtils.isEmpty(item.getChildOrgCount())) {
                    holder.itemChildCount.setText(item.getChildOrgCount());
                }
                // Listeners are set again on every call so a recycled row always acts on the item
                // now at its position.
                holder.itemChildCount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The count is text: "3" gives 3 and opens the next level, while "" or "0"
                        // gives 0 and nothing happens.
                        int childOrgCount = TextUtils.isEmpty(item.getChildOrgCount()) ? 0 : Integer.valueOf(item.getChildOrgCount());
                        if (childOrgCount > 0) {
                            String id = "";
                            // Uses the task object's id whenever the object was passed, otherwise
                            // the "taskId" extra.
                            if(choiceRoomTask!=null){
                                id = choiceRoomTask.getId();
                            }else{
                                id = taskId;
                            }
                            // The next level receives the same task id plus this row's
                            // organization id.
                            startActivity(new Intent(AuthStudentListActivity.this, AuthStudentListNextActivity.class)
                            .putExtra("taskId",id).putExtra("organizationId",item.getId()));
                        }
                    }
                });
                // Concatenating with an empty string turns the member count into text, for example
                // 5 becomes "5".
                holder.itemPersonCount.setText(""+item.getMemberCount());
                holder.itemPersonCount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A count above zero opens a list; zero shows a toast instead.
                        if(item.getMemberCount()>0) {
                            String id = "";
                            if(choiceRoomTask!=null){
                                id = choiceRoomTask.getId();
                            }else{
                                id = taskId;
                            }
                            // With a task id the list for that task and organization opens;
                            // without one, the other screen opens with only the organization id.
                            if(!TextUtils.isEmpty(id)) {
                                startActivity(new Intent(AuthStudentListActivity.this, AuthStudentApplyListActivity.class).putExtra("taskId", id).putExtra("orgId",item.getId()));
                            }else{
                                startActivity(new Intent(AuthStudentListActivity.this, AddAuthStudentApplyListActivity.class).putExtra("orgId",item.getId()));
                            }
                        }else{
                            showCustomToast("授权人数为0");
                        }
                    }
                });
            }
            return convertView;
        }

        /**
         * Created once per inflated row; its constructor binds the three text views inside that
         * row.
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
