/*
 * Shows the child organizations of one organization as a checkable list and lets the user build a
 * selection of organization ids, organizations and a running member total. onCreate reads the
 * parent organization and the current selection from the intent, then getOrgData fetches the
 * children and refreshes the adapter. Check box clicks feed addOrg and removeOrg, a row click
 * opens another instance of this activity one level down, and that child's result is merged back
 * in onActivityResult. The right text button hands the selection back to the caller with result
 * code 1102 and closes the screen.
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

public class SettingAuthStudentNextActivity extends NormalActivity {
    @Bind(com.brabeno.app.sxsfdx.R.id.left_button)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.title_bottom)
    TextView titleBottom;
    @Bind(com.brabeno.app.sxsfdx.R.id.right_text)
    TextView rightText;
    @Bind(R.id.auth_list)
    ListView authList;
    /**
     * Rows shown in the list, replaced as a whole each time a non-empty response arrives.
     */
    private ArrayList<Organization> organizationBeanList = new ArrayList<>();
    private MyAdapter adapter;
    /**
     * Selected organization ids, taken from the caller's intent and passed on to nested screens
     * and back in the result, so the selection carries across levels.
     */
    private ArrayList<String> orgIds;
    private Organization org;
    private String taskId;
    private ArrayList<Organization> selectOrg = new ArrayList<>();
    /**
     * Running sum of member counts over the selection; checking rows with 4 and 6 members from 0
     * gives 10.
     */
    private int selectCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_auth_student_layout);
        ButterKnife.bind(this);
        // The intent must carry an "item" organization, whose id is read below; a missing count
        // defaults to 0 and a missing ifSelect to false.
        orgIds = getIntent().getStringArrayListExtra("orgIds");
        org = (Organization) getIntent().getSerializableExtra("item");
        taskId = getIntent().getStringExtra("taskId");
        selectCount = getIntent().getIntExtra("selectCount", 0);
        ifSelect = getIntent().getBooleanExtra("ifSelect", false);
        initVeiws();
        // Children are fetched only when the parent has a non-empty id, otherwise the list stays
        // empty.
        if (!TextUtils.isEmpty(org.getId())) {
            getOrgData(org.getId());
        }
    }

    private void initVeiws() {
        adapter = new MyAdapter();
        authList.setAdapter(adapter);
    }

    @OnClick({com.brabeno.app.sxsfdx.R.id.left_button, com.brabeno.app.sxsfdx.R.id.right_text})
    @Override
    public void onClick(View v) {
        // Both bound views share this handler, so the view id decides between leaving without a
        // result and returning the selection.
        switch (v.getId()) {
            case com.brabeno.app.sxsfdx.R.id.left_button:
                this.finish();
                break;
            case com.brabeno.app.sxsfdx.R.id.right_text:
                // These extras use the same keys that onActivityResult reads, so a parent instance
                // of this activity can merge them.
                Intent intent = new Intent();
                intent.putExtra("selectOrg", selectOrg);
                intent.putExtra("selectCount", selectCount);
                intent.putExtra("orgIds", orgIds);
                setResult(1102, intent);
                this.finish();
                break;
        }
    }

    /**
     * 删除组织
     *
     * @param object
     */
    private void removeOrg(int position, Organization object) {
        // The member total is subtracted only when it would not drop below zero: 5 minus a
        // 3-member group gives 2, while a 7-member group leaves 5 unchanged.
        this.orgIds.remove(object.getId());
        this.selectOrg.remove(object);
        if (selectCount >= object.getMemberCount())
            selectCount -= object.getMemberCount();
        if (orgIds != null) {
            orgIds.remove(object.getId());
        }
    }

    /**
     * 添加组织
     *
     * @param object
     */
    private void addOrg(int position, Organization object) {
        // Appends without a duplicate check, so the lists and the total grow with every check.
        this.orgIds.add(object.getId());
        this.selectOrg.add(object);
        this.selectCount += object.getMemberCount();
    }

    /**
     * Adapter over organizationBeanList that reuses row views, keeping each row's ViewHolder in
     * the view's tag.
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
            // A row is inflated only when no view is offered for reuse; the holder made here is
            // found again through the tag on later calls.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.setting_auth_stu_item, parent, false);
                ViewHolder holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            Organization organizationBean = getItem(position);
            final ViewHolder holder = (ViewHolder) convertView.getTag();
            // The check box carries its current position, so its click handler reads the row it
            // shows now rather than the one it was first inflated for.
            holder.checkBox.setTag(position);
            if (organizationBean != null) {
                if (!TextUtils.isEmpty(organizationBean.getName())) {
                    holder.itemName.setText(organizationBean.getName());
                } else {
                    holder.itemName.setText("");
                }
                holder.itemCount.setText("" + organizationBean.getMemberCount());
                holder.itemCount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only organizations with members open a list: with a non-empty task id
                        // AuthStudentApplyListActivity gets taskId and orgId, otherwise
                        // AddAuthStudentApplyListActivity gets orgId alone.
                        if (organizationBean.getMemberCount() > 0) {
                            if (!TextUtils.isEmpty(taskId)) {
                                startActivity(new Intent(SettingAuthStudentNextActivity.this,
                                        AuthStudentApplyListActivity.class).putExtra("taskId", taskId).putExtra("orgId", organizationBean.getId()));
                            } else {
                                startActivity(new Intent(SettingAuthStudentNextActivity.this,
                                        AddAuthStudentApplyListActivity.class).putExtra("orgId", organizationBean.getId()));
                            }
                        }
                    }
                });
                // While ifSelect is set, every rendered row is checked and its id added once, so a
                // screen opened from a checked parent starts fully selected.
                if (ifSelect) {//选中
                    if (!orgIds.contains(organizationBean.getId())) {
                        orgIds.add(organizationBean.getId());
                    }
                    holder.checkBox.setChecked(true);
                } else {//不选中
                    if (orgIds != null && orgIds.size() > 0) {
                        if (orgIds.contains(organizationBean.getId()) && (Integer) holder.checkBox.getTag() == position) {
                            holder.checkBox.setChecked(true);
                        } else {
                            holder.checkBox.setChecked(false);
                        }
                    } else {
                        holder.checkBox.setChecked(false);
                    }
                }
                // The click has already toggled the box, so isChecked gives the new state: checked
                // adds the organization, unchecked removes it.
                holder.checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (holder.checkBox.isChecked()) {
                            addOrg((Integer) holder.checkBox.getTag(), organizationBean);
                        } else {
                            removeOrg((Integer) holder.checkBox.getTag(), organizationBean);
                        }
                    }
                });
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only organizations with at least one child open a nested copy of this
                        // screen; it gets the row's checked state as ifSelect plus the shared
                        // selection, and its result returns under request code 1001.
                        int childOrgCount = Integer.valueOf(organizationBean.getChildOrgCount());
                        if (childOrgCount > 0) {
                            startActivityForResult(new Intent(SettingAuthStudentNextActivity.this
                                    , SettingAuthStudentNextActivity.class).putExtra("ifSelect", holder.checkBox.isChecked())
                                    .putExtra("item", organizationBean).putExtra("orgIds", orgIds).putExtra("taskId", taskId)
                                    .putExtra("selectCount", selectCount), 1001);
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

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Set from the intent in onCreate and cleared in getOrgData once a loaded list has had all its
     * ids added.
     */
    private boolean ifSelect = false;

    private void getOrgData(String organizationId) {
        // The progress indicator started here is stopped on every path: after parsing, on a JSON
        // error and on request failure.
        showProcess();
        String mySendNoteUrl = "http://server.example:8080/api/app/orgMember/getNextOrganizationNotHasBed";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("organizationId", organizationId);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    JSONObject resultMap = new JSONObject(result);
                    if (resultMap != null && resultMap.has("code")) {
                        int status = resultMap.optInt("code");
                        // Only code 200 with a body array changes the list; any other code leaves
                        // it as it was, with no message.
                        if (status == 200) {
                            if (resultMap.has("body")) {
                                JSONArray body = resultMap.getJSONArray("body");
                                List<Organization> bodyList = JSONBuilder.getBuilder().jsonToObjects(body.toString(), Organization.class);
                                if (bodyList != null && bodyList.size() > 0) {
                                    organizationBeanList.clear();
                                    organizationBeanList.addAll(bodyList);
                                    // With ifSelect set, all loaded ids go into orgIds and the
                                    // flag is cleared before the refresh, so getView then checks
                                    // these rows because their ids are in orgIds.
                                    if (ifSelect) {
                                        for (Organization o : bodyList) {
                                            if (!orgIds.contains(o.getId())) {
                                                orgIds.add(o.getId());
                                            }
                                        }
                                        ifSelect = false;
                                    }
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
                    // A malformed response only stops the progress indicator and logs the trace,
                    // leaving the list unchanged.
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }

    /**
     * 拿到返回的数据，
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result sent by a nested screen's right text button, for a screen opened by a
        // row click, is merged.
        if (requestCode == 1001 && resultCode == 1102) {
            ArrayList<Organization> sorg = (ArrayList<Organization>) data.getSerializableExtra("selectOrg");
            int count = data.getIntExtra("selectCount", 0);
            ArrayList<String> selectOrgIds = data.getStringArrayListExtra("orgIds");
            // The nested id list replaces this one only when non-empty, its count replaces
            // selectCount only when positive, and its organizations are appended to selectOrg.
            if (selectOrgIds != null && selectOrgIds.size() > 0) {
                orgIds.clear();
                orgIds.addAll(selectOrgIds);
            }
            if (count > 0)
                selectCount = count;
            if (sorg != null && sorg.size() > 0) {
                this.selectOrg.addAll(sorg);
            }
        }
    }
}
