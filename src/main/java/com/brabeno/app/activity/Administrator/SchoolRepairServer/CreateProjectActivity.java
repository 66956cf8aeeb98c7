/*
 * Creates or edits one repair project within a category and sends it to the repair server.
 * onCreate reads an optional Project and a categoryId from the launching Intent. A non-null
 * Project puts the screen in edit mode, which sets the title, prefills the fields and picks the
 * endpoint. The isOpen flag is shared by initViews and onClick; it tracks the active checkbox and
 * is written into the submitted Project. On submit, onClick wraps a single Project in a
 * RepairListVo and passes it to createProject (POST) or editProject (PUT), each of which finishes
 * the activity when the server answers with code 200.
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
import com.brabeno.app.model.Project;
import com.brabeno.app.model.RepairListVo;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class CreateProjectActivity extends NormalActivity {
	private Context mContext;
	private EditText projectName, projectDesc;
	private String categoryId;
	private Project project;
	/**
	 * 1 means active and 0 inactive, and new projects start active; a loaded value other than 0 or
	 * 1 leaves the checkbox image unset and makes the toggle in onClick do nothing.
	 */
	private int isOpen = 1;
	private ImageView is_use;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cretae_project_categorylayout);
		mContext = this;
		// A null project means create mode; these reads must come before initTitle and initViews
		// because both branch on project.
		project = (Project) this.getIntent().getSerializableExtra("project");
		categoryId = this.getIntent().getStringExtra("categoryId");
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
		if (project != null) {
			titleText.setText("编辑维修项目子类");
		} else {
			titleText.setText("创建维修项目子类");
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
		if (project != null) {
			// In edit mode the stored flag is copied before the image is chosen below, so the
			// checkbox shows the project's saved state.
			isOpen = project.getIsActive();
			projectName.setText(project.getName());
			projectDesc.setText(project.getDescription());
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
			String name = projectName.getText().toString();
			String desc = projectDesc.getText().toString();
			// Only the name is required; an empty description is sent as an empty string.
			if (name != null && !"".equals(name)) {
				if (desc == null || TextUtils.isEmpty(desc)) {
					desc = "";
				}
				RepairListVo repairList = new RepairListVo();
				List<Project> projects = new ArrayList<Project>();
				Project pc;
				// Edit mode updates the Intent's Project object in place and sends it with
				// whatever other fields it carried; create mode builds a fresh Project tied to the
				// categoryId from the Intent.
				if (project != null) {
					project.setName(name);
					project.setDescription(desc);
					project.setIsActive(isOpen);
					pc = project;
				} else {
					pc = new Project();
					pc.setName(name);
					pc.setCategoryId(categoryId);
					pc.setDescription(desc);
					pc.setIsActive(isOpen);
				}

				// The request body is a RepairListVo whose project list holds exactly one entry.
				projects.add(pc);
				repairList.setProjectList(projects);
				if (project != null) {
					editProject(repairList);
				} else {
					createProject(repairList);
				}

				// The request runs asynchronously, so the screen stays open until a callback
				// finishes it or shows an error.
				closeSoftKeyboard();
			} else {
				ToastUtil.showL(mContext, "请输入完整的名称和描述");
			}
			break;
		case R.id.is_use:
			// Clicking flips the flag between 1 and 0 and swaps the checkbox image to match.
			if (isOpen == 0) { // 启用
				isOpen = 1;
				is_use.setImageResource(R.drawable.check_box_checked);
			} else if (isOpen == 1) { // 禁用
				isOpen = 0;
				is_use.setImageResource(R.drawable.check_box_unchecked);
			}
			break;
		default:
			break;
		}
	}

	private void createProject(RepairListVo repairList) {
		// The query string carries college, user and token from global AppConstants state plus the
		// categoryId, so USERINFO and TOKENINFO must be set before submit is pressed.
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("collegeId",
				AppConstants.indexCollegeId);
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("categoryId", categoryId);


		// 以下是body
		HttpUtils http = HttpTools.getHttpUtils();
		try {
			// The RepairListVo is serialized to JSON and sent as a UTF-8 body with a JSON content
			// type.
			String json = JSONBuilder.getBuilder().toJson(repairList);
			Logs.log("json=" + json);
			StringEntity entity = new StringEntity(json, "utf-8");
			params.setHeader("Content-Type", "application/json");
			params.setBodyEntity(entity);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// showProcess is paired with stopProcess in both callbacks, so the progress indicator
		// closes on every outcome.
		showProcess();
		Logs.log(params);
		http.send(HttpRequest.HttpMethod.POST,
				"http://repair-server.example:8080/api/app/repair/setting/project/create",
				params, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						String result = responseInfo.result;
						Logs.log("result=" + result);
						try {
							JSONObject obj = new JSONObject(result);
							// Success is a code of 200 inside the JSON body, not the HTTP status;
							// any other code shows that code and the message, and a body that
							// isn't JSON or lacks these keys falls through to the catch.
							if (obj.getInt("code") == 200) {
								ToastUtil.showL(mContext, "创建成功");
								finish();
							} else {
								ToastUtil.showL(mContext,
										"创建失败：" + obj.getInt("code") + "=="
												+ obj.getString("message"));
							}
						} catch (Exception e) {
							ToastUtil.showL(mContext,
									"创建失败：" + e.getMessage());
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						stopProcess();
						ToastUtil.showL(mContext, "创建失败：" + msg);
					}
				});
	}

	/**
	 * Builds the same request as createProject but sends it by HTTP PUT to the update endpoint
	 * with edit-worded messages; a change to the shared query or body setup has to be made in both
	 * methods.
	 */
	private void editProject( RepairListVo repairList) {
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("collegeId",
				AppConstants.indexCollegeId);
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("categoryId", categoryId);


		// 以下是body
		HttpUtils http = HttpTools.getHttpUtils();
		try {
			String json = JSONBuilder.getBuilder().toJson(repairList);
			Logs.log("json=" + json);
			StringEntity entity = new StringEntity(json, "utf-8");
			params.setHeader("Content-Type", "application/json");
			params.setBodyEntity(entity);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		showProcess();
		Logs.log(params);
		http.send(HttpRequest.HttpMethod.PUT,
				"http://repair-server.example:8080/api/app/repair/setting/project/update",
				params, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						String result = responseInfo.result;
						Logs.log("result" + result);
						try {
							JSONObject obj = new JSONObject(result);
							if (obj.getInt("code") == 200) {
								ToastUtil.showL(mContext, "修改成功");
								finish();
							} else {
								ToastUtil.showL(mContext,
										"修改失败：" + obj.getInt("code") + "=="
												+ obj.getString("message"));
							}
						} catch (Exception e) {
							ToastUtil.showL(mContext,
									"修改失败：" + e.getMessage());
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
