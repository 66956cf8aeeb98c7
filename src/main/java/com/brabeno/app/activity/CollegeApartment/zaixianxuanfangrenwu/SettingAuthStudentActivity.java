/*
 * Shows the organizations fetched for AppConstants.indexCollegeId in a checkable list, keeps a
 * running member total for the picks, and hands the selection back to the caller. onCreate reads
 * taskId, orgIds and selectCount from the launching intent, attaches MyAdapter, then starts the
 * fetch, whose response fills organizationBeanList and refreshes the adapter. Checking a row calls
 * addOrg or removeOrg, which keep selectOrg, orgIds and selectCount in step. Tapping a count opens
 * an applicant list, and tapping a row that has child organizations opens the next level for a
 * result. The right-hand text returns the three selection values with result code 1102.
 */
package com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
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
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Organization;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SettingAuthStudentActivity extends NormalActivity {


    @Bind(com.brabeno.app.sxsfdx.R.id.left_button)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.title_bottom)
    TextView titleBottom;
    @Bind(com.brabeno.app.sxsfdx.R.id.right_text)
    TextView rightText;
    /**
     * Backs MyAdapter directly and is replaced as a whole on each non-empty fetch.
     */
    private List<Organization> organizationBeanList = new ArrayList<>();
    private MyAdapter adapter;
    private ArrayList<Organization> selectOrg = new ArrayList<>();
    /**
     * A null or empty taskId sends count taps to AddAuthStudentApplyListActivity, and any other
     * value sends them to AuthStudentApplyListActivity.
     */
    private String taskId = "";
    /**
     * Ids of the checked organizations, taken from the caller; getView derives every check box
     * state from this list.
     */
    private ArrayList<String> orgIds;
    /**
     * Sum of the member counts of the checked organizations; it starts from the caller's value, or
     * 0 when none was passed.
     */
    private int selectCount = 0;


    @Bind(R.id.auth_list)
    ListView authList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_auth_student_layout);
        ButterKnife.bind(this);
        // Seeding from the intent lets a reopened screen show the earlier checks and total again.
        taskId = getIntent().getStringExtra("taskId");
        orgIds = getIntent().getStringArrayListExtra("orgIds");
        selectCount = getIntent().getIntExtra("selectCount",0);
        // The adapter must exist before the fetch, because the response callback calls
        // adapter.notifyDataSetChanged.
        initVeiws();
        getOrgData();
    }


    private void initVeiws() {
        adapter = new MyAdapter();
        authList.setAdapter(adapter);
    }


    @OnClick({com.brabeno.app.sxsfdx.R.id.left_button, com.brabeno.app.sxsfdx.R.id.right_text})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Back leaves without setting a result, so the caller keeps its previous selection.
            case com.brabeno.app.sxsfdx.R.id.left_button:
                finish();
                break;
            case com.brabeno.app.sxsfdx.R.id.right_text:
                Intent intent = new Intent();
                intent.putExtra("selectOrg", selectOrg);
                intent.putExtra("selectCount", selectCount);
                intent.putExtra("orgIds", orgIds);
                // 1102 is the same result code that onActivityResult accepts from the next-level
                // screen, so every level reports back in one way.
                setResult(1102, intent);
                finish();
                break;
        }
    }

    /**
     * The total only drops when it can cover the organization's count: 30 with 12 members gives
     * 18, but 5 with 12 members stays 5, so it never goes negative.
     */
    private void removeOrg(int position , Organization organizationBean){
        this.selectOrg.remove(organizationBean);
        if(selectCount >= organizationBean.getMemberCount()) {
            selectCount -= organizationBean.getMemberCount();
        }
        // orgIds may be null when the caller passed no list.
        if(orgIds != null)
            orgIds.remove(organizationBean.getId());
    }

    /**
     * Adds the organization's members to the running total, so 18 plus 12 members gives 30.
     */
    private void addOrg(int position , Organization organizationBean){
        this.selectOrg.add(organizationBean);
        orgIds.add(organizationBean.getId());
        selectCount += organizationBean.getMemberCount();
    }


    /**
     * Sends a GET with collegeId and the token id; the success, JSON error and failure paths each
     * stop the progress indicator that starts here.
     */
    private void getOrgData() {
        showProcess();
        String mySendNoteUrl = "http://server.example:8080/api/app/orgMember/getOrganizationNotHasBedByCollege";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET,
                mySendNoteUrl,
                params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                        try {
                            String result = objectResponseInfo.result.toString();
                            JSONObject object = new JSONObject(result);
                            // Only code 200 counts as data; any other code leaves the list
                            // unchanged and shows no message.
                            if (object != null && object.has("code") && object.optInt("code") == 200) {
                                if (object.has("body")) {
                                    JSONArray body = object.getJSONArray("body");
                                    List<Organization> data = JSONBuilder.getBuilder().jsonToObjects(body.toString(),Organization.class);
                                    // An empty or missing body keeps the previous rows and shows a
                                    // toast instead.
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
                        stopProcess();
                        showCustomToast("获取数据失败");
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Takes the selection back from the next-level screen: ids replace orgIds only when the
        // list is non-empty, the count replaces selectCount only when positive, and returned
        // organizations are appended to selectOrg. A child that returns nothing therefore leaves
        // the current state as it was.
        if(requestCode == 1001 && resultCode == 1102){
            ArrayList<Organization> datas = (ArrayList<Organization>) data.getSerializableExtra("selectOrg");
            int count = data.getIntExtra("selectCount", 0);
            ArrayList<String> ids = data.getStringArrayListExtra("orgIds");
            if(ids != null && ids.size() > 0){
                orgIds.clear();
                orgIds.addAll(ids);
            }
            if(count > 0) {
                selectCount = count;
            }
            if(datas != null && datas.size() > 0) {
                this.selectOrg.addAll(datas);
            }
        }
    }

    /**
     * Reads organizationBeanList live, so any change to that list needs notifyDataSetChanged
     * before the screen shows it.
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
            // Rows have no stable id of their own, so the position serves as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row already carries its ViewHolder in its tag, so only new rows are
            // inflated and bound.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.setting_auth_stu_item, parent, false);
                convertView.setTag(new ViewHolder(convertView));
            }
            final Organization organizationBean = getItem(position);
            final ViewHolder holder = (ViewHolder) convertView.getTag();
            // The tag holds the position the box currently shows, so its listeners read the right
            // row after recycling.
            holder.checkBox.setTag(position);
            if (organizationBean != null) {
                if (!TextUtils.isEmpty(organizationBean.getName())) {
                    holder.itemName.setText(organizationBean.getName());
                } else {
                    holder.itemName.setText("");
                }

                holder.itemCount.setText(organizationBean.getMemberCount() + "");
                holder.itemCount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only organizations with members open an applicant list, and taskId picks
                        // which list screen opens.
                        if (organizationBean.getMemberCount() > 0) {
                            if (!TextUtils.isEmpty(taskId))
                                startActivity(new Intent(SettingAuthStudentActivity.this, AuthStudentApplyListActivity.class).putExtra("taskId", taskId).putExtra("orgId", organizationBean.getId()));
                            else
                                startActivity(new Intent(SettingAuthStudentActivity.this, AddAuthStudentApplyListActivity.class).putExtra("orgId", organizationBean.getId()));
                        }
                    }
                });
                // The checked state is worked out again on every call because a recycled box may
                // still show another row's state; a null or empty orgIds unchecks it.
                if (orgIds != null && orgIds.size() > 0) {
                    if (orgIds.contains(organizationBean.getId()) && (int) holder.checkBox.getTag() == position) {
                        holder.checkBox.setChecked(true);
                    } else {
                        holder.checkBox.setChecked(false);
                    }
                } else {
                    holder.checkBox.setChecked(false);
                }

                // The listener runs after the box has toggled, so isChecked gives the new state:
                // checked adds the organization and unchecked removes it.
                holder.checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (holder.checkBox.isChecked()) {
                            addOrg((int) holder.checkBox.getTag(),organizationBean);
                        } else {
                            removeOrg((int) holder.checkBox.getTag(),organizationBean);
                        }
                    }
                });
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Drills down only when there are child organizations, passing the current
                        // total, ids and this row's checked state so the next level can continue
                        // the selection; 1001 is the request code that onActivityResult matches.
                        int count = Integer.valueOf(organizationBean.getChildOrgCount());
                        if (count > 0) {
                            startActivityForResult(new Intent(SettingAuthStudentActivity.this, SettingAuthStudentNextActivity.class)
                                            .putExtra("selectCount", selectCount)
                                            .putExtra("taskId", taskId)
                                            .putExtra("item", organizationBean)
                                            .putExtra("ifSelect", holder.checkBox.isChecked())
                                            .putExtra("orgIds", orgIds)
                                            .putExtra("level", 2),
                                    1001);
                        }
                    }
                });
            }
            return convertView;
        }

        class ViewHolder {
            @Bind(R.id.check_box)
            CheckBox checkBox;
            @Bind(R.id.item_name)
            TextView itemName;
            @Bind(R.id.item_count)
            TextView itemCount;

            /**
             * Binding through ButterKnife fills the three fields from this row's view.
             */
            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
