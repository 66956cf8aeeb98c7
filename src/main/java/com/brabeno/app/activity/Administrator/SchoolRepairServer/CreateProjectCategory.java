/*
 * Creates or edits one repair project category using the same form layout as the project screen,
 * but with stricter validation. The optional category arrives in the Intent extra "pc". When it is
 * present the screen edits that category; otherwise a row of the layout is hidden and a new
 * category is built. The shared isOpen flag is guarded so that an existing category with no
 * projects cannot be toggled on or submitted as active. A valid submission wraps one
 * ProjectCategory in a RepairListVo and sends it by POST to the create endpoint or by PUT to the
 * update endpoint, finishing the activity on server code 200.
 */
package com.brabeno.app.activity.Administrator.SchoolRepairServer;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.ProjectCategory;
import com.brabeno.app.model.RepairListVo;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class CreateProjectCategory extends NormalActivity {
	private Context mContext;
	private EditText projectName, projectDesc;
	private ProjectCategory projectCategory;
	/**
	 * 1 means active and 0 inactive, and new categories start active; a loaded value other than 0
	 * or 1 leaves the checkbox image unset and makes the toggle inert.
	 */
	private int isOpen = 1;
	private ImageView is_use;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cretae_project_categorylayout);
		mContext = this;
		projectCategory = (ProjectCategory) this.getIntent()
				.getSerializableExtra("pc");
		initTitle();
		initViews();
	}

	private void initTitle() {
		ImageButton leftButton = (ImageButton) findViewById(com.brabeno.app.sxsfdx.R.id.left_button);
		TextView leftTextView = (TextView) findViewById(R.id.title_lefttext);
		TextView titleText = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
		TextView rightButton = (TextView) findViewById(com.brabeno.app.sxsfdx.R.id.right_text);
		rightButton.setText("提交");
		rightButton.setTextColor(Color.WHITE);
		leftButton.setVisibility(View.VISIBLE);
		leftTextView.setVisibility(View.GONE);
		titleText.setVisibility(View.VISIBLE);
		titleText.setTextSize(18);
		titleText.setTextColor(Color.WHITE);
		if (projectCategory != null) {
			titleText.setText("编辑维修项目");
		} else {
			titleText.setText("创建维修项目");
			// The rl_start row is hidden only in create mode; edit mode keeps it visible.
			findViewById(R.id.rl_start).setVisibility(View.GONE);
		}
		rightButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(this);
		leftTextView.setOnClickListener(this);
		rightButton.setOnClickListener(this);

	}

	private void initViews() {
		projectName = (EditText) findViewById(R.id.project_category_name);
		projectDesc = (EditText) findViewById(R.id.project_category_desc);
		is_use = (ImageView) findViewById(R.id.is_use);
		is_use.setOnClickListener(this);
		if (projectCategory != null) {
			// In edit mode the stored flag and texts are loaded before the checkbox image is
			// chosen below, so the image reflects the saved state.
			isOpen = projectCategory.getIsActive();
			projectName.setText(projectCategory.getName());
			projectDesc.setText(projectCategory.getDescription());
		}
		if (isOpen == 0) {
			is_use.setImageResource(R.drawable.check_box_unchecked);
		} else if (isOpen == 1) {
			is_use.setImageResource(R.drawable.check_box_checked);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case com.brabeno.app.sxsfdx.R.id.left_button:
			this.finish();
			break;
		case com.brabeno.app.sxsfdx.R.id.right_text:
			// Submission is blocked when an existing category still marked active has a project
			// count of 0, for example one loaded with isActive 1 and no projects; the dialog only
			// dismisses and nothing is sent. New categories skip this check because
			// projectCategory is null.
			if (projectCategory != null && projectCategory.getProjectCount() == 0 && isOpen == 1) {
                CustomDialog(context, "提示", "子项目数为空不能设为启用", 0);
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
			}else {
				// Both fields are trimmed, so a name made only of spaces counts as empty; the
				// description may be empty.
				String name = projectName.getText().toString().trim();
				String desc = projectDesc.getText().toString().trim();
				if (TextUtils.isEmpty(name)) {
					ToastUtil.showL(mContext, "请输入名称");
					return;
				}
				// A name that hasSpecialChar flags is rejected before any request is built.
				if (hasSpecialChar(name)) {
					ToastUtil.showL(mContext, "输入的名字中不能包含特殊字符");
					return;
				}
				RepairListVo repairList = new RepairListVo();
				List<ProjectCategory> projectCate = new ArrayList<ProjectCategory>();
				ProjectCategory pc;
				// Edit mode updates the Intent's object in place and sends it with whatever other
				// fields it carried; create mode sends a fresh object holding only name,
				// description and flag.
				if (projectCategory != null) {
					if (!TextUtils.isEmpty(name))
						projectCategory.setName(name);
					projectCategory.setDescription(desc);
					projectCategory.setIsActive(isOpen);
					pc = projectCategory;
				} else {
					pc = new ProjectCategory();
					if (!TextUtils.isEmpty(name))
						pc.setName(name);
					pc.setDescription(desc);
					pc.setIsActive(isOpen);
				}
				projectCate.add(pc);
				// The request body is a RepairListVo whose category list holds exactly one entry.
				repairList.setCategoryList(projectCate);
				if (projectCategory != null) {
					editProjectCategory(repairList);
				} else {
					createProjectCategory(repairList);
				}
				// The request runs asynchronously, so the keyboard closes while the screen waits
				// for a callback to finish it or show an error.
				closeSoftKeyboard();
			}
			break;
		case R.id.is_use:
			if (isOpen == 0) { // 启用
				// Turning the flag on is refused for an existing category with zero projects,
				// matching the submit check; turning it off is always allowed, and new categories
				// can be switched on freely.
				if (projectCategory != null && projectCategory.getProjectCount() == 0) {
					showCustomToast("子项目数为0,不能启用");
				} else {
					isOpen = 1;
					is_use.setImageResource(R.drawable.check_box_checked);
				}
			} else if (isOpen == 1) { // 禁用
				isOpen = 0;
				is_use.setImageResource(R.drawable.check_box_unchecked);
			}
			break;
		default:
			break;
		}
	}

	private void createProjectCategory(RepairListVo repairList) {
		RequestParams params = HttpTools.getRequestParams();
		// Unlike the project screen, no categoryId is sent; the query carries only college, user
		// and token from global AppConstants state, so USERINFO and TOKENINFO must be set.
		params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());

		// 以下是body
		HttpUtils http = HttpTools.getHttpUtils();
		try {
			// The RepairListVo is serialized to JSON and sent as a UTF-8 body with a JSON content
			// type.
			String json = JSONBuilder.getBuilder().toJson(repairList);
			StringEntity entity = new StringEntity(json, "utf-8");
			params.setHeader("Content-Type", "application/json");
			params.setBodyEntity(entity);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// showProcess is paired with stopProcess in both callbacks, so the progress indicator
		// closes whether the request succeeds, returns an error code or fails in transport.
		showProcess();
		http.send(
				HttpRequest.HttpMethod.POST,
				"http://repair-server.example:8080/api/app/repair/setting/project/category/create",
				params, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						String result = responseInfo.result;
						try {
							JSONObject obj = new JSONObject(result);
							// Success is a code of 200 in the JSON body, not the HTTP status;
							// other codes show that code and the message, and a body that isn't
							// JSON or lacks these keys lands in the catch.
							if (obj.getInt("code") == 200) {
								ToastUtil.showL(mContext, "创建成功");
								finish();
							} else {
								ToastUtil.showL(
										mContext,
										"创建失败："
												+ obj.getInt("code")
												+ "=="
												+ obj.getString("message"));
							}
						} catch (Exception e) {
							ToastUtil.showL(mContext, "创建失败：" + e.getMessage());

						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// Transport failures such as no connection or an HTTP error status arrive
						// here with the library's message, which is shown to the user.
						stopProcess();
						ToastUtil.showL(mContext, "创建失败：" + msg);
					}
				});
	}

	/**
	 * Builds the same query and body as createProjectCategory but sends them by HTTP PUT to the
	 * update endpoint with edit-worded messages; a change to the shared setup has to be made in
	 * both methods.
	 */
	private void editProjectCategory(RepairListVo repairList) {
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());

		// 以下是body
		HttpUtils http = HttpTools.getHttpUtils();
		try {
			String json = JSONBuilder.getBuilder().toJson(repairList);
			StringEntity entity = new StringEntity(json, "utf-8");
			params.setHeader("Content-Type", "application/json");
			params.setBodyEntity(entity);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		showProcess();
		http.send(HttpRequest.HttpMethod.PUT,
				"http://repair-server.example:8080/api/app/repair/setting/project/category/update",
				params, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						String result = responseInfo.result;
						try {
							JSONObject obj = new JSONObject(result);
							if (obj.getInt("code") == 200) {
								ToastUtil.showL(mContext, "修改成功");
								finish();
							} else {
								ToastUtil.showL(
										mContext,
										"修改失败："
												+ obj.getInt("code")
												+ "=="
												+ obj.getString("message"));
							}
						} catch (Exception e) {
							ToastUtil.showL(mContext, "修改失败：" + e.getMessage());
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						stopProcess();
						ToastUtil.showL(mContext, "修改失败：" + msg);
					}
				});
	}
}
