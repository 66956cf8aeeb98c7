/*
 * Shows one role: name, sort order, permission count, description, number of authorized users and
 * a list of those users. onCreate binds the views, then init reads the Role extra and fills the
 * screen from it right away. If the role has an id, it also fetches the full role from the server
 * and fills the screen again when the reply comes. Roles of type 0 are shown read-only with no
 * submit action. Tapping the permission row opens resource selection, and its result is counted
 * into the permission label.
 */
package com.brabeno.app.activity.Administrator.roleNew.collegeAdmin.roleTemplateManager;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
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
import com.brabeno.app.activity.Administrator.roleNew.superAdmin.roleTemplateManager.SuperAdminSelectResourceActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.RUserVo;
import com.brabeno.app.model.Resource;
import com.brabeno.app.model.Role;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.view.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查看角色详情
 */
public class CheckRoleActivity extends NormalActivity {
    static private final String TAG = "CheckRoleActivity";
    /**
     * Request code passed to startActivityForResult in onClick and matched again in
     * onActivityResult.
     */
    private static final int REQUEST_RESOURCE               = 100;      //选择角色资源

    @Bind(R.id.etName)
    EditText etName;
    @Bind(R.id.etSort)
    EditText etSort;
    @Bind(R.id.tvPermissionCount)
    TextView tvPermissionCount;
    @Bind(R.id.etDesc)
    EditText etDesc;
    @Bind(R.id.tvAuthedCount)
    TextView tvAuthedCount;
    @Bind(R.id.lvForSv)
    ListViewForScrollView lvForSv;
    @Bind(R.id.tv_titlebar_right)
    TextView tvTitlebarRight;

    /**
     * Starts as the role from the intent, or an empty Role if none was sent, and is replaced by
     * the parsed server body on a successful fetch.
     */
    private Role mRole;
    private MyAdapter mAdapter;
    /**
     * Reset to 0 at the start of every activity result and rebuilt from the returned selection.
     */
    private int permissionCount = 0;
    /**
     * Points at the users of mRole; MyAdapter reads it on each call, so whatever fillView last set
     * is what the list shows.
     */
    private List<RUserVo> mList;
    /**
     * Tree returned by resource selection: modules hold functions and functions hold operations;
     * only operations are counted.
     */
    private ArrayList<Resource> selectedResources;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_role);
        ButterKnife.bind(this);
        init();
    }

    private void init(){
        setTitle("角色查看");
        mRole = (Role) getIntent().getSerializableExtra("Role");
        // With no extra, an empty Role is used and fillView is skipped, so the fields keep their
        // layout defaults.
        if (mRole != null){
            if (!TextUtils.isEmpty(mRole.getId()))
                getRoleById(mRole.getId());
            // Runs before the request below answers, so the intent's values show first and are
            // overwritten once the server role arrives.
            fillView();
        }else{
            mRole = new Role();
        }
    }

    //根据id获取角色详情
    private void getRoleById(String roleId) {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("roleId", roleId);
        // Asks for users but not resources, so the reply feeds the user list, while the permission
        // count comes from the role's own field.
        params.addQueryStringParameter("containResource", "false");
        params.addQueryStringParameter("containUser", "true");
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET, "http://api.example:8080/api/common/role/getById", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogForYJP.i(TAG, "onSuccess: "+ responseInfo.result);
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    // Only code 200 replaces mRole; any other code shows a toast with the code and
                    // the server's message field.
                    if (200 == object.optInt("code")){
                        mRole = JSONBuilder.getBuilder().jsonToObject(object.optString("body"), Role.class);
                        if (mRole != null)
                            fillView();
                    }else{
                        showCustomToast("获取角色详情失败，错误码："+object.optInt("code")+",错误信息："+object.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                showCustomToast("获取角色详情失败，错误信息："+msg);
            }
        });
    }

    /**
     * Needs a non-null mRole. Numbers are joined to "" to turn them into text; for example, a
     * userCount of 3 gives "已授权3人".
     */
    private void fillView(){
        etName.setText(mRole.getName());
        etSort.setText(""+mRole.getSort());
        tvPermissionCount.setText(""+mRole.getPermissionCount());
        etDesc.setText(mRole.getDescription());
        tvAuthedCount.setText("已授权"+mRole.getUserCount()+"人");
        // Type 0 locks the three text fields and hides the title-bar action; any other type labels
        // that action "提交".
        if (mRole.getType() == 0){
            etName.setEnabled(false);
            etSort.setEnabled(false);
            etDesc.setEnabled(false);
            tvTitlebarRight.setVisibility(View.GONE);
        }else{
            setRightTitle("提交");
        }
        mList = mRole.getUsers();
        // A new adapter is set on every fill, so the list always matches the current mRole.
        mAdapter = new MyAdapter();
        lvForSv.setAdapter(mAdapter);
    }

    @OnClick({R.id.llPermissionCount, R.id.tv_titlebar_right})
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.llPermissionCount:
                // Passes the role id to the selection screen and waits for its result under
                // REQUEST_RESOURCE.
                startActivityForResult(new Intent(CheckRoleActivity.this,
                        SuperAdminSelectResourceActivity.class)
                        .putExtra("RoleId", mRole.getId()), REQUEST_RESOURCE);
                break;
            case R.id.tv_titlebar_right:
                // Submit only writes a log line; nothing is sent.
                LogForYJP.i(TAG, "commit ");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reset before the result check, so a cancelled selection clears the counter but leaves
        // the shown text unchanged.
        permissionCount = 0;
        if (resultCode != RESULT_OK){
            return;
        }
        switch (requestCode){
            case REQUEST_RESOURCE:
                selectedResources = (ArrayList<Resource>) data.getSerializableExtra("Resources");
                // SelectAll defaults to -1 when absent. 1 means nothing selected and gives 0. 0
                // counts every operation. -1 counts only operations whose isDeploy is true.
                // Example: two modules, each with one function of 3 operations, 2 of them
                // deployed, gives 4 for -1 and 6 for 0.
                int selectAll = data.getIntExtra("SelectAll", -1);
                if (selectAll == 1){        //全部不选，权限个数为0
                    permissionCount = 0;
                }else{
                    for(Resource module : selectedResources){
                        // Modules or functions with a null or empty child list add nothing; only
                        // third-level entries are counted.
                        if (module != null && module.getChild() != null && module.getChild().size() > 0){
                            for(Resource function : module.getChild()){
                                if (function != null && function.getChild() != null && function.getChild().size() > 0){
                                    for(Resource operation : function.getChild()){
                                        if (selectAll == -1){
                                            if (operation.isDeploy())     //被选中
                                                permissionCount++;
                                        }else if (selectAll == 0){
                                            permissionCount++;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Shows the total with the "个" suffix, for example "4个".
                tvPermissionCount.setText(permissionCount+"个");
                break;
        }
    }

    class MyAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            // A null list shows as an empty list rather than failing.
            return mList == null ? 0 : mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList == null ? null : mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused as they are; a new row is inflated without a parent only
            // when none is passed in.
            if (convertView == null){
                convertView = LayoutInflater.from(CheckRoleActivity.this).inflate(R.layout.item_name_and_department_and_college, null);
            }
            TextView tvName = (TextView) convertView.findViewById(R.id.tvName);
            TextView tvDepartment = (TextView) convertView.findViewById(R.id.tvDepartment);
            TextView tvCollege = (TextView) convertView.findViewById(R.id.tvCollege);
            // Null entries skip the filling step, so the row's text views are left as they were.
            if (mList != null && mList.get(position) != null){
                tvName.setText(mList.get(position).getName());
                tvDepartment.setText(mList.get(position).getOrganization());
                // The college count is wrapped in <u> and parsed by Html.fromHtml, so 2 shows as
                // an underlined "2个".
                tvCollege.setText(Html.fromHtml("<u>"+mList.get(position).getCollegeCount()+"个</u>"));
            }
            return convertView;
        }
    }
}
