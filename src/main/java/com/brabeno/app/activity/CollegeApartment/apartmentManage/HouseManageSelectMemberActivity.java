/*
 * Shows the employees of one organization, passed in the launching intent, in a pull-to-refresh
 * list so the user can pick apartment managers. onResume reads the intent extras once, builds the
 * title bar and list, then fetches the employees from the server with a GET request. Every refresh
 * gesture repeats that same fetch. Tapping a row while the screen type is "manager" returns that
 * person's id, name and telephone at once with result code 1104. The submit text instead turns
 * every checked row into a HouseMainManagerBean for the apartment, rejects employees already in
 * the passed manager list, and returns the rest with result code 1102.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseMainManagerBean;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.ReceiveSelectMeberAdapter;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.model.Organization;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HouseManageSelectMemberActivity extends NormalActivity implements View.OnClickListener {

    public static final int READ_RECEIVE = 101;
    public static final int ADD = 102;
    public static final int ADD_BACK=103;

    /**
     * getOrganization is the organization whose employees are requested. It is read from the
     * "getItem" extra and must be non-null with an id before any fetch is sent.
     */
    private Organization getOrganization, setOrganization;
    private XSwipeMenuListView listView1;
    /**
     * Backing list shared with adapter1. It is cleared and refilled in place on each successful
     * fetch, so the adapter keeps the same reference.
     */
    private ArrayList<Object> data;
    private ReceiveSelectMeberAdapter adapter1;
    /**
     * Set in onCreate and cleared after the first onResume. Setup and the first fetch therefore
     * run once per instance, not each time the screen returns to the foreground.
     */
    private boolean isOnCreate = false;
    private TextView first_unit, second_unit;
    private ImageView first_unit_arrow, second_unit_arrow;
    private ImageButton right_button;

    /**
     * 公寓主键
     */
    private String premiseId;
    /**
     * Value of the "type" extra. Only "manager" makes a single row tap return the person
     * immediately.
     */
    private String type;
    /**
     * Managers already assigned to the apartment. doUpdate compares their employee ids with the
     * selection to refuse duplicates and skips null entries.
     */
    private ArrayList<HouseMainManagerBean> managerBeenList;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recei_selet_member_layout);
        isOnCreate = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isOnCreate) {
            premiseId=getIntent().getStringExtra("premiseId");
            getOrganization = (Organization) getIntent().getSerializableExtra("getItem");
            managerBeenList = (ArrayList<HouseMainManagerBean>) getIntent().getSerializableExtra("managerBeenList");
            type = getIntent().getStringExtra("type");
            String title = getIntent().getStringExtra("title");
            initTitle(title);
            initViews();
            // getData shows the progress indicator before requesting. The request callbacks are
            // what hide it again.
            getData();
            isOnCreate = false;
        }

    }


    private void getData() {
        showProcess();
        getReceivePlans();
    }

    private void initTitle(String titleString) {
        ImageButton leftButton = (ImageButton) findViewById(R.id.left_button);
        TextView title = (TextView) findViewById(R.id.titleTxt);
        leftButton.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        // Falls back to the default add-manager title when the caller sends no "title" or an empty
        // one.
        if (TextUtils.isEmpty(titleString)) {
            title.setText("添加管理员");
        } else {
            title.setText(titleString);
        }
        title.setTextColor(getResources().getColor(R.color.white));
        title.setTextSize(18);
        leftButton.setOnClickListener(this);


        // The right title text acts as the submit button, and onClick routes it to doUpdate.
        TextView right_text = (TextView) findViewById(R.id.right_text);
        right_text.setText("提交");
        right_text.setTextColor(Color.WHITE);
        right_text.setVisibility(View.VISIBLE);
        right_text.setOnClickListener(this);


        TextView title_lefttext = (TextView) findViewById(R.id.title_lefttext);
        title_lefttext.setText("返回");
        title_lefttext.setTextSize(16);
        title_lefttext.setTextColor(Color.WHITE);
        // Hidden, but it keeps its listener, which would finish the screen just like the left
        // button.
        title_lefttext.setVisibility(View.GONE);
        title_lefttext.setOnClickListener(this);

    }

    private void initViews() {
        TextView num = (TextView) findViewById(R.id.num);
        TextView name = (TextView) findViewById(R.id.name);
        TextView manager = (TextView) findViewById(R.id.manager);
        TextView user_count = (TextView) findViewById(R.id.user_count);
        // Reuses the list header cells as column labels: select, employee number, name, and gender
        // over age on two lines.
        num.setText("选择");
        name.setText("工号");
        manager.setText("姓名");
        user_count.setText("性别\n年龄");

        first_unit = (TextView) findViewById(R.id.first_unit);
        first_unit.setOnClickListener(this);
        first_unit_arrow = (ImageView) findViewById(R.id.first_unit_arrow);
        first_unit_arrow.setOnClickListener(this);
        second_unit = (TextView) findViewById(R.id.second_unit);
        second_unit.setOnClickListener(this);
        second_unit_arrow = (ImageView) findViewById(R.id.second_unit_arrow);
        second_unit_arrow.setOnClickListener(this);

        listView1 = (XSwipeMenuListView) findViewById(R.id.listView1);
        // Only pull-to-refresh is offered, because every fetch returns the whole list and there is
        // no next page to load.
        listView1.setPullLoadEnable(false);
        listView1.setPullRefreshEnable(true);

        data = new ArrayList<Object>();
        // Only callback type 0 is treated as a row tap, and other types are ignored. Employee and
        // student beans both send the same three extras, and only when the screen type is
        // "manager".
        adapter1 = new ReceiveSelectMeberAdapter(this, data, new ReceiveSelectMeberAdapter.OnClickLisener() {
            @Override
            public void onClick(Object object, int type) {
                if (type == 0 && object instanceof OrganEmployeeBean) {
                    OrganEmployeeBean item = (OrganEmployeeBean) object;
                    if (HouseManageSelectMemberActivity.this.type != null
                            && HouseManageSelectMemberActivity.this.type.equals("manager")) {
                        Intent intent = new Intent();
                        intent.putExtra("id", item.getId());
                        intent.putExtra("name", item.getName());
                        intent.putExtra("tel", item.getTelephone());
                        // 1104 is the result code the caller must check for a single tapped pick.
                        // finish closes the picker right after.
                        setResult(1104, intent);
                        finish();
                    }
                } else if (type == 0 && object instanceof OrganStudentBean) {
                    OrganStudentBean item = (OrganStudentBean) object;
                    if (HouseManageSelectMemberActivity.this.type != null
                            && HouseManageSelectMemberActivity.this.type.equals("manager")) {
                        Intent intent = new Intent();
                        intent.putExtra("id", item.getId());
                        intent.putExtra("name", item.getName());
                        intent.putExtra("tel", item.getTelephone());
                        setResult(1104, intent);
                        finish();
                    }
                }
            }
        });
        listView1.setAdapter(adapter1);
        // Both listener methods re-run the full fetch, which replaces the rows rather than
        // appending to them.
        listView1.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                showProcess();
                getReceivePlans();
            }

            @Override
            public void onLoadMore() {
                showProcess();
                getReceivePlans();
            }
        });
        // The unit selector row is hidden, so the first and second unit views wired above are not
        // visible.
        findViewById(R.id.ll_unit_title).setVisibility(View.GONE);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_button:
                finish();
                break;
            case R.id.right_text:
                doUpdate();
                break;
            case R.id.title_lefttext:
                finish();
                break;
        }
    }

    /**
     * 管理员列表获取
     */

    private void getReceivePlans() {
        // Without an organization id there is nothing to query, so the method returns before
        // building any request.
        if (getOrganization == null || TextUtils.isEmpty(getOrganization.getId()))
            return;
        String mySendNoteUrl = "http://social.example:8080/api/app/orgMember/getAllEmpByOrgId";
        RequestParams params = HttpTools.getRequestParams();
        // College id and token come from global state in AppConstants, which must be populated
        // before this screen runs.
        params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("orgId", getOrganization.getId());
        params.addQueryStringParameter("containSub", "true");

        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, mySendNoteUrl, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    Logs.log("获取服务监督机构设置信息 列表**************************" + result);
                    JSONObject object = new JSONObject(result);
                    // Only code 200 counts as success, and any other code shows the server's
                    // "message" text. A 200 reply without "body" leaves the list unchanged.
                    if (object != null && object.has("code") && object.optInt("code") == 200) {
                        if (object.has("body")) {
                            JSONArray obj = object.getJSONArray("body");
                            // The body is parsed as employees only, so the list holds
                            // OrganEmployeeBean objects, which is the type doUpdate casts
                            // selections to.
                            List<OrganEmployeeBean> data = JSONBuilder.getBuilder().jsonToObjects(obj.toString(), OrganEmployeeBean.class);
                            // An empty or missing array keeps the rows already shown and only
                            // reports that there is no data.
                            if (data != null && data.size() != 0) {
                                HouseManageSelectMemberActivity.this.data.clear();
                                HouseManageSelectMemberActivity.this.data.addAll(data);
                                // The adapter is given the new row count along with the data
                                // change notice.
                                adapter1.setSize(data.size());
                                adapter1.notifyDataSetChanged();
                                listView1.setPullLoadEnable(false);
                            } else {
                                showCustomToast("没有数据");
                            }
                        }
                    } else {
                        showCustomToast(object.optString("message"));
                    }
                    // Reached for every parsed reply, successful or not, so both the progress
                    // dialog and the list's refresh header are closed.
                    stopProcess();
                    stopListViewLoadMore();
                } catch (JSONException e) {
                    stopProcess();
                    stopListViewLoadMore();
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
     * Builds one HouseMainManagerBean per selected row from the apartment id, user id, employee
     * id, name, and the begin time used as office time. With nothing selected it returns silently
     * and the screen stays open.
     */
    private void doUpdate() {

        boolean hasReapet=false;
        ArrayList<HouseMainManagerBean> houseMainManagerBeen = new ArrayList<>();
        if (adapter1 == null || adapter1.getSelect().size() <= 0) {
            return;
        }

        for (int i = 0; i < adapter1.getSelect().size(); i++) {
            OrganEmployeeBean organEmployeeBean = (OrganEmployeeBean) adapter1.getSelect().get(i);
            HouseMainManagerBean item=new HouseMainManagerBean();
            item.setPremisesId(premiseId);
            item.setUserId(organEmployeeBean.getUserId());
            item.setEmployeeId(organEmployeeBean.getId());
            item.setEmployeeName(organEmployeeBean.getName());
            item.setOfficeTime(organEmployeeBean.getBeginTime());
            // When managers already exist, each item is checked against all of them. The flag is
            // reset per item and set if any existing manager has the same employee id, and only
            // unflagged items are added. For example, existing ids E1 and E2 with selection E3 add
            // E3, while selecting E1 sets the flag.
            if (managerBeenList!=null&&managerBeenList.size()>0){
                hasReapet=false;
                for(HouseMainManagerBean houseMainManagerBean:managerBeenList){
                    if (houseMainManagerBean==null){
                        continue;
                    }
                    if (houseMainManagerBean.getEmployeeId().equals(item.getEmployeeId())){
                        hasReapet=true;
                    }

                }
                if (!hasReapet){
                    houseMainManagerBeen.add(item);
                }
            }else {
                // With no existing managers, every selected row is accepted.
                houseMainManagerBeen.add(item);
            }
        }
        // If the flag is set, the built list is discarded and the user stays on the screen with a
        // toast. Otherwise the list goes back under "houseManagers" with result code 1102.
        if (hasReapet){
            houseMainManagerBeen.clear();
            showCustomToast("不能重复添加");
        }else {
            Intent intent = new Intent();
            intent.putExtra("houseManagers", houseMainManagerBeen);
            setResult(1102, intent);
            finish();
        }
    }


    /**
     * Ends both the load-more and the refresh animation, whichever gesture started the fetch.
     */
    private void stopListViewLoadMore() {
        listView1.stopLoadMore();
        listView1.stopRefresh();
    }
}
