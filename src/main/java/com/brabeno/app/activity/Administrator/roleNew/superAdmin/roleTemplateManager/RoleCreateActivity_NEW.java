/*
 * Lets a user create a new role or edit an existing one passed in as the "Role" extra, then
 * submits it to the server. onCreate binds the views and calls init, which treats a role with an
 * id as an edit: it fills the form and fetches that role's resources. Permissions are chosen in
 * SuperAdminSelectResourceActivity, whose result replaces selectedResources and the displayed
 * count. The submit button validates the form, copies it into mRole and sends it with a POST for a
 * new role or a PUT for an existing one. On success the role goes back to the caller and the
 * screen closes.
 */
package com.brabeno.app.activity.Administrator.roleNew.superAdmin.roleTemplateManager;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.brabeno.app.model.Resource;
import com.brabeno.app.model.Role;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RoleCreateActivity_NEW extends NormalActivity {
    private static final String TAG = "RoleCreateActivity_NEW";
    private static final int REQUEST_RESOURCE = 100;
    @Bind(R.id.etName)
    EditText etName;
    @Bind(R.id.etSort)
    EditText etSort;
    @Bind(R.id.rbNormal)
    RadioButton rbNormal;
    @Bind(R.id.rbPrivate)
    RadioButton rbPrivate;
    @Bind(R.id.rgType)
    RadioGroup rgType;
    @Bind(R.id.etDesc)
    EditText etDesc;

    /**
     * Role type from the radio group: 0 for rbNormal, 1 for rbPrivate, and -1 while nothing is
     * chosen, which blocks submission.
     */
    private int type = -1;
    /**
     * Number of deployed operations counted from the latest selection result; it restarts from
     * zero on each result.
     */
    private int permissionCount = 0;
    private Role mRole;
    /**
     * Null or empty means create mode; otherwise it is the id of the role being edited, also sent
     * when fetching resources and when opening the selector.
     */
    private String roleId;
    /**
     * Resource tree saved as the role's resources; it holds whichever arrived last of the passed
     * role's list, the server fetch and the selector result.
     */
    private ArrayList<Resource> selectedResources;
    @Bind(R.id.tvPermissionCount)
    TextView tvPermissionCount;
    @Bind(R.id.llRoleType)
    LinearLayout llRoleType;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_role_create_new);
        ButterKnife.bind(this);
        init();
        //isAdmin为2时需选择角色类型，否则角色类型固定为1
        if(AppConstants.isAdmin==2){
            llRoleType.setVisibility(View.VISIBLE);
        }else{
            llRoleType.setVisibility(View.GONE);
            // init has already run, so in edit mode this replaces the type read from the passed
            // role with 1.
            type=1;
        }
        addListener();
    }

    private void init() {
        mRole = (Role) getIntent().getSerializableExtra("Role");
        if (mRole != null) {
            roleId = mRole.getId();
        }
        // The presence of an id picks the mode; fillView writes to bound views, so init must run
        // after ButterKnife.bind.
        if(TextUtils.isEmpty(roleId)){
            setTitle("创建角色");
        }else{
            setTitle("编辑角色");
            fillView();
            getResource();
        }
        setRightTitle("提交");
        // Created only after the checks above, so edit mode reads the passed role; in create mode
        // a fresh Role gives onClick an object to fill.
        if (mRole == null) {
            mRole = new Role();
        }
    }

    private void addListener() {
        rgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any other checked id leaves type unchanged.
                if (checkedId == R.id.rbNormal) {
                    type = 0;
                } else if (checkedId == R.id.rbPrivate) {
                    type = 1;
                }
            }
        });
    }

    /**
     * Loads the resource list for roleId; on code 200 with a "body" array it replaces
     * selectedResources, but the permission count label is left as fillView set it.
     */
    private void getResource(){
        showProcess();

        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        if(!TextUtils.isEmpty(roleId)){
            params.addQueryStringParameter("roleId", roleId);
        }

        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.GET,
                "http://api.example:8080/api/common/role/getResource", params, new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> info) {
                        stopProcess();
                        try {
                            JSONObject jsonObject = new JSONObject(info.result);
                            if(jsonObject.optInt("code") == 200){
                                if(jsonObject.has("body")){
                                    JSONArray data = jsonObject.getJSONArray("body");
                                    List<Resource> resources = JSONBuilder.getBuilder().jsonToObjects(data.toString(), Resource.class);
                                    selectedResources = (ArrayList<Resource>) resources;
                                }
                            }else{
                                // Non-200 replies show the code and message; a missing code or
                                // message throws JSONException, which the catch below turns into a
                                // generic toast.
                                showCustomToast(jsonObject.getInt("code") + " : " + jsonObject.getString("message"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            showCustomToast("数据异常");
                            LogForYJP.e(TAG, e.toString());
                        } finally {
                            // stopProcess runs here as well, so the progress indicator is hidden
                            // on both the success path and the parse-failure path.
                            stopProcess();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        showCustomToast(msg);
                    }
                });

    }

    private void fillView() {
        etName.setText(mRole.getName());
        // Concatenating with an empty string turns the numeric sort into text for the EditText.
        etSort.setText("" + mRole.getSort());
        // Uses the same number-plus-suffix format that onActivityResult writes and that onClick
        // compares against the zero text.
        tvPermissionCount.setText(mRole.getPermissionCount()+"个");
        selectedResources = mRole.getResources();
        type = mRole.getType();
        if (type == 0) {
            rbNormal.setChecked(true);
        } else {
            rbPrivate.setChecked(true);
        }
        etDesc.setText(mRole.getDescription());
    }

    @OnClick({R.id.llPermissionCount,R.id.tv_titlebar_right})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llPermissionCount:
                // Passes roleId to the selector; the chosen resources come back in
                // onActivityResult under REQUEST_RESOURCE.
                startActivityForResult(new Intent(this, SuperAdminSelectResourceActivity.class).putExtra("RoleId",roleId), REQUEST_RESOURCE);
                break;
            case R.id.tv_titlebar_right:
                if (TextUtils.isEmpty(etName.getText().toString().trim())) {
                    showCustomToast("请输入角色名称");
                    return;
                }
                if (TextUtils.isEmpty(etSort.getText().toString().trim())) {
                    showCustomToast("请输入排序码");
                    return;
                }
                // Permissions are checked through the label text: only the exact zero text blocks
                // submission, while any other text, such as a count of 3 loaded from an edited
                // role, passes.
                if (tvPermissionCount.getText().toString().equals("0个")) {
                    showCustomToast("请选择权限功能点");
                    return;
                }
                // type is still -1 only when the role type row was shown, no radio button was
                // checked and no role type was loaded.
                if(type == -1){
                    showCustomToast("请选择角色类型");
                    return;
                }
                mRole.setName(etName.getText().toString().trim());
                // Parses the trimmed sort text as an integer; the empty case was already rejected
                // above.
                mRole.setSort(Integer.valueOf(etSort.getText().toString().trim()));
                mRole.setType(type);
                mRole.setResources(selectedResources);
                mRole.setDescription(etDesc.getText().toString().trim());
                mRole.setUserId(AppConstants.USERINFO.getId());

                // The same mRole is sent either way; only the endpoint and the HTTP method differ.
                if(TextUtils.isEmpty(roleId)){
                    createRole();
                }else{
                    updateRole();
                }

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The reset runs on every result, but the label is rewritten only for a successful
        // resource selection, so a cancelled selection keeps the old label and selectedResources.
        permissionCount = 0;
        if (resultCode == RESULT_OK && requestCode == REQUEST_RESOURCE) {
            selectedResources = (ArrayList<Resource>) intent.getSerializableExtra("Resources");
            //选中的权限数
            if (selectedResources != null) {
                // Counts only third-level entries: a module's children are functions, a function's
                // children are operations, and each deployed operation adds one. Example: one
                // module with two functions whose operations are deployed as [true, false] and
                // [true] gives a count of 2.
                for (Resource module : selectedResources) {
                    if (module != null && module.getChild() !=null && module.getChild().size() > 0) {
                        for(Resource function : module.getChild()){
                            if (function != null && function.getChild() !=null && function.getChild().size() > 0) {
                                for(Resource operation : function.getChild()){
                                    if (operation.isDeploy()) {
                                        permissionCount++;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            tvPermissionCount.setText(permissionCount+"个");
        }
    }

    /**
     * Sends the filled mRole as a UTF-8 JSON body with a PUT, with tokenId and userId as query
     * parameters; on code 200 it hands the role back with RESULT_OK and finishes.
     */
    private void updateRole(){
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.setHeader("Content-Type","application/json");
        try {
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(mRole), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        LogForYJP.log(params);
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.PUT,
                "http://api.example:8080/api/common/role/update", params, new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> info) {
                        LogForYJP.i(TAG, "onSuccess: " + info.result);
                        stopProcess();
                        try {
                            JSONObject jsonObject = new JSONObject(info.result);
                            if(jsonObject.optInt("code") == 200){
                                showCustomToast("编辑角色成功");
                                // The caller receives mRole as the "Role" extra, the same object
                                // that was serialized into the request.
                                setResult(RESULT_OK,new Intent().putExtra("Role",mRole));
                                finish();
                            }else{
                                showCustomToast("编辑角色失败："+jsonObject.getInt("code") + " : " + jsonObject.getString("message"));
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
                        showCustomToast(msg);
                    }
                });

    }

    /**
     * Same request shape as updateRole but sent as a POST to the create endpoint; the response is
     * read only for its code and message, so the role handed back is the one that was sent.
     */
    private void createRole() {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.setHeader("Content-Type","application/json");
        try {
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(mRole), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpUtils http = HttpTools.getHttpUtils();
        http.send(HttpRequest.HttpMethod.POST,
                "http://api.example:8080/api/common/role/create", params, new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> info) {
                        LogForYJP.i(TAG, "onSuccess: " + info.result);
                        stopProcess();
                        try {
                            JSONObject jsonObject = new JSONObject(info.result);
                            if(jsonObject.optInt("code") == 200){
                                showCustomToast("创建角色成功");
                                setResult(RESULT_OK,new Intent().putExtra("Role",mRole));
                                finish();
                            }else{
                                showCustomToast("创建角色失败："+jsonObject.getInt("code") + " : " + jsonObject.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showCustomToast("数据异常");
                            LogForYJP.e(TAG, e.toString());
                        } finally {
                            stopProcess();
                        }
                    }

                    // Transport failures only show the library's message and leave the screen
                    // open, so the form can be submitted again.
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        showCustomToast(msg);
                    }
                });

    }
}
