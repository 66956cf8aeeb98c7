/*
 * Sets the accepting officer and the cost option for a set of premises. onCreate reads teamId,
 * collegeId and the premises ids from the intent. The user picks an officer through a team-member
 * screen started with request code 1301, which must answer with result code 1302 and a TeamOfficer
 * under "item". Free (0) or paid (1) is chosen through two toggles handled by setCheck. Commit
 * validates the input and sends a PUT with query parameters and a JSON body listing the premises
 * ids, and a code-200 reply returns RESULT_OK and closes the screen.
 */
package com.brabeno.app.activity.Administrator.SchoolRepairServer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.RepairListVo;
import com.brabeno.app.model.Team;
import com.brabeno.app.model.TeamOfficer;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class SchoolRepairAcceptPeopleSetActivity extends NormalActivity implements View.OnClickListener {
    private List<String> ids;
    private TextView commit_tv;
    /**
     * Holds 0 for free or 1 for paid; only setCheck changes it, and it is sent as costOption.
     */
    private int cost;
    private EditText et_percent;
    private TextView costTv;
    private TextView cost1Tv;
    private String teamId;
    private String collegeId;
    /**
     * Stays null until a member is picked in onActivityResult, and commit refuses to proceed while
     * it is empty.
     */
    private String officerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.school_repair_accept_people_set_layout);
        teamId = getIntent().getStringExtra("teamId");
        collegeId = getIntent().getStringExtra("collegeId");
        ids = (List<String>) getIntent().getSerializableExtra("ids");
        initTitle();
        initViews();
    }

    private void initTitle() {
        ImageButton leftButton = (ImageButton) findViewById(R.id.left_button);
        TextView title = (TextView) findViewById(R.id.titleTxt);
        leftButton.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        title.setText("受理信息设置");
        title.setTextColor(getResources().getColor(R.color.white));
        title.setTextSize(18);
        leftButton.setOnClickListener(this);
        TextView right_text = (TextView) findViewById(R.id.right_text);
        right_text.setText("提交");
        right_text.setTextColor(Color.WHITE);
        right_text.setVisibility(View.GONE);
        right_text.setOnClickListener(this);
    }

    private void initViews() {
        findViewById(R.id.rl_address).setOnClickListener(this);
        costTv = (TextView) findViewById(R.id.cost);
        cost1Tv = (TextView) findViewById(R.id.cost1);
        costTv.setOnClickListener(this);
        cost1Tv.setOnClickListener(this);
        // Must come after both cost views are found, because setCheck sets drawables on them; the
        // screen starts on the free option.
        setCheck(0);
        commit_tv = (TextView) findViewById(R.id.commit_tv);
        commit_tv.setOnClickListener(this);
        et_percent = (EditText) findViewById(R.id.et_percent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_button:
                finish();
                break;
            case R.id.commit_tv:
                // Checks run in order: officer first, then the percentage, and the percentage only
                // when the paid option is chosen.
                if (TextUtils.isEmpty(officerId)) {
                    showCustomToast("请选择受理人");
                    return;
                }
                String percentStr = et_percent.getText().toString();
                //有偿维修
                if (cost == 1 && TextUtils.isEmpty(percentStr)) {
                    showCustomToast("请输入有偿百分比");
                    return;
                }
                RepairListVo repairListVo = new RepairListVo();
                // The premises ids travel in the JSON body, while every other field goes in the
                // query string.
                repairListVo.setPremisesIds(ids);
                editPeoples(repairListVo, percentStr);
                break;
            case R.id.rl_address:
                // The member screen gets type 0 and a Team that carries only its id under "item";
                // request code 1301 is matched in onActivityResult.
                Intent intent = new Intent(context, SchoolRepairTeamMemberActivity.class)
                        .putExtra("type", 0);
                Bundle bundle = new Bundle();
                Team team = new Team();
                team.setId(teamId);
                bundle.putSerializable("item", team);
                intent.putExtras(bundle);
                startActivityForResult(intent, 1301);
                break;
            case R.id.title_left_text:
                finish();
                break;
            case R.id.cost:
                setCheck(0);
                break;
            case R.id.cost1:
                setCheck(1);
                break;
            default:
                break;
        }
    }

    private void editPeoples(RepairListVo repairListVo, String percent) {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", collegeId);
        params.addQueryStringParameter("teamId", teamId);
        params.addQueryStringParameter("officerId", officerId);
        // Sent as "0" or "1".
        params.addQueryStringParameter("costOption", cost + "");
        // repairOption is added only for the paid option.
        if (cost == 1) {
            params.addQueryStringParameter("repairOption", percent);
        }
        try {
            // utf-8 is supported on every Java platform, so this catch is not expected to run; if
            // it did, the request would still be sent without a body.
            String json = JSONBuilder.getBuilder().toJson(repairListVo);
            StringEntity entity = new StringEntity(json, "utf-8");
            params.setHeader("Content-Type", "application/json");
            params.setBodyEntity(entity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.PUT, "http://api.example:8080/api/app/repair/setting/premisesProjectOfficer/updateOfficerAndType", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                String result = responseInfo.result;
                try {
                    JSONObject object = new JSONObject(result);
                    // getInt throws when "code" is missing; the catch below then shows the same
                    // failure toast.
                    if (object.getInt("code") == 200) {
                        showCustomToast("编辑成功");
                        // RESULT_OK tells the caller that the edit was saved.
                        setResult(Activity.RESULT_OK);
                        finish();
                    } else {
                        showCustomToast("编辑失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showCustomToast("编辑失败");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("编辑失败");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match, so a back press or any other result leaves the officer unchanged.
        if (requestCode == 1301 && resultCode == 1302) {
            TeamOfficer teamOfficer = (TeamOfficer) data.getSerializableExtra("item");
            if (teamOfficer == null || teamOfficer.getUser() == null) {
                return;
            }
            // Display name fallback: the employee name when present, else the nickname, else "".
            // For example, no employee record and nickname "Li" shows "Li".
            String name = "";
            if (teamOfficer.getUser().getUserMember() != null && teamOfficer.getUser().getUserMember().getEmployeeBean() != null) {
                name = teamOfficer.getUser().getUserMember().getEmployeeBean().getName();
            }
            if (TextUtils.isEmpty(name)) {
                name = teamOfficer.getUser().getNickName();
            }
            if (TextUtils.isEmpty(name)) {
                name = "";
            }
            // The id is taken from TeamOfficer.getUserId rather than from the nested user object,
            // and it is what commit sends as officerId.
            officerId = teamOfficer.getUserId();
            setTextMsg(R.id.tv_address, name);
        }
    }

    /**
     * Stores the choice and puts the checked drawable on the chosen view and the unchecked one on
     * the other. setBounds is required because setCompoundDrawables draws using each drawable's
     * existing bounds. A value other than 0 or 1 still sets cost but changes no drawables.
     */
    public void setCheck(int check) {
        cost = check;
        switch (check) {
            case 0:
                Drawable drawable = getResources().getDrawable(R.drawable.check_box_checked);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                        drawable.getMinimumHeight());
                costTv.setCompoundDrawables(drawable, null, null, null);
                //check1
                Drawable drawable2 = getResources().getDrawable(R.drawable.check_box_unchecked);
                drawable2.setBounds(0, 0, drawable2.getMinimumWidth(),
                        drawable2.getMinimumHeight());
                cost1Tv.setCompoundDrawables(drawable2, null, null, null);
                break;
            case 1:
                Drawable drawable3 = getResources().getDrawable(R.drawable.check_box_checked);
                drawable3.setBounds(0, 0, drawable3.getMinimumWidth(),
                        drawable3.getMinimumHeight());
                cost1Tv.setCompoundDrawables(drawable3, null, null, null);
                //check0
                Drawable drawable4 = getResources().getDrawable(R.drawable.check_box_unchecked);
                drawable4.setBounds(0, 0, drawable4.getMinimumWidth(),
                        drawable4.getMinimumHeight());
                costTv.setCompoundDrawables(drawable4, null, null, null);
                break;
            default:
        }
    }
}
