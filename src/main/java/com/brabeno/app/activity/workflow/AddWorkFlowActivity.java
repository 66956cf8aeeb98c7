/*
 * Builds a screen for starting a file workflow with a title, a type, one of three flow modes,
 * recipients, text and up to five attachments, and sends it to the server. Views hold part of the
 * form state: the et_menu tag holds the type key and the et_reciver_usr tag holds a
 * comma-terminated list of recipient ids. A broadcast receiver fills that list from the picker
 * screens. Attachments come back through onActivityResult into flowFileList. On send, the form is
 * validated first. With no attachments, the workflow JSON is posted at once. Otherwise mHandler
 * and upLoadAttachment upload the files one by one, collect their ids in attachmentId, and post
 * the workflow after the last upload.
 */
package com.brabeno.app.activity.workflow;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.FileBody;
import com.lidroid.xutils.http.client.multipart.content.StringBody;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.activity.workflow.bean.AttachmentDetail;
import com.brabeno.app.activity.workflow.bean.UcWorkflow;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.model.TeamWorker;
import com.brabeno.app.util.AlarmUtil;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.FileTypeUtil;
import com.brabeno.app.util.FileUtils;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.view.NoScrollListView;

import droidninja.filepicker.FilePickerBuilder;

import java.io.File;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

import vn.soltarix.mediapicker.MediaItem;
import vn.soltarix.mediapicker.MediaOptions;
import vn.soltarix.mediapicker.activities.MediaPickerActivity;

public class AddWorkFlowActivity extends NormalActivity {

	@Bind(com.brabeno.app.sxsfdx.R.id.left_button)
	ImageButton leftButton;
	@Bind(io.rong.imkit.R.id.titleTxt)
	TextView titleTxt;
	@Bind(com.brabeno.app.sxsfdx.R.id.right_text)
	TextView right_text;

	@Bind(R.id.et_title)
	EditText et_title;
	@Bind(R.id.et_menu)
	TextView et_menu;
	@Bind(R.id.share_cb)
	CheckBox share_cb;
	@Bind(R.id.sort_cb)
	CheckBox sort_cb;
	@Bind(R.id.random_cb)
	CheckBox random_cb;
	@Bind(R.id.et_type_desc)
	TextView et_type_desc;
	@Bind(R.id.item_cb)
	CheckBox item_cb;

	@Bind(R.id.et_reciver_usr)
	TextView et_reciver_usr;
	@Bind(R.id.et_file_name)
	TextView et_file_name;
	@Bind(R.id.file_list)
	NoScrollListView file_list;
	
	@Bind(R.id.et_content)
	EditText et_content;
	@Bind(R.id.send_tv)
	TextView send_tv;

	/**
	 * Display names of the three flow modes, in the same index order as the codes and descriptions
	 * below.
	 */
	public static final String[] WORK_FLOW_VALUES_TYPES = new String[] { "共享流转", "顺序流转", "自由流转" };
	/**
	 * Codes for the flow modes: 0 shared, 1 sequential, 2 free. These match the checkbox tags and
	 * the fileType values sent.
	 */
	private final String[] WORK_FLOW_TYPES = new String[] { "0", "1", "2" };
	private final String[] WORK_FLOW_VALUES_TYPES_DESC = new String[] { "选定两位以上接收人，一次同时送达每个人", "选定两位以上接收人，按指定顺序接续送达人", "初选一位接收人，由该接收人自由决定下位接续接收人" };
	/**
	 * Collects the server ids of uploaded attachments as "id," pieces. It is reset on each send
	 * that has attachments and read when the workflow is built.
	 */
	private StringBuffer attachmentId;
	/**
	 * Cap on attachments. The pickers are limited to the slots left: with 2 files already chosen,
	 * each picker allows 3 more.
	 */
	private final int MAX_ATTACHMENT_COUNT = 5;
	
	private FileAdapter adapter;

	private List<WorkFlowFile> flowFileList = new ArrayList<WorkFlowFile>();

	/**
	 * Paths handed to the file picker as already selected. The document result is appended here
	 * and the list is cleared after it is processed.
	 */
	private ArrayList<String> docPaths = new ArrayList<>();

	private List<TeamWorker> teamWorkers = new ArrayList<TeamWorker>();

	/**
	 * Recipient beans received from the picker screens. The list is cleared whenever the flow mode
	 * is switched, because each mode chooses recipients differently.
	 */
	private List<Object> memberList = new ArrayList<Object>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be set before ButterKnife.bind, since the binder looks up the views in
		// it. The receiver is registered here so that picker results sent by broadcast reach this
		// screen, and it is unregistered in onDestroy.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_work_flow_layout);
		ButterKnife.bind(this);
		registerReceiver();
		initTitle();
		initView();
	}

	private void initTitle() {
		leftButton.setVisibility(View.VISIBLE);
		titleTxt.setVisibility(View.VISIBLE);
		titleTxt.setText("发起文件流转");
		titleTxt.setTextColor(Color.WHITE);
		leftButton.setOnClickListener(this);

		// The save button is hidden, but it still gets this activity as its click listener.
		right_text.setVisibility(View.GONE);
		right_text.setOnClickListener(this);
		right_text.setText("保存");
		right_text.setTextColor(Color.WHITE);
		right_text.setTextSize(14);
	}

	private void initView() {
		et_menu.setOnClickListener(this);
		// An empty tag means no type is chosen. On send the tag must be non-empty and is parsed
		// with Integer.parseInt as the type key.
		et_menu.setTag("");

		share_cb.setOnClickListener(this);
		// Each checkbox is tagged with its mode code. Send works out the mode from which box is
		// checked, not from these tags.
		share_cb.setTag("0");
		sort_cb.setOnClickListener(this);
		sort_cb.setTag("1");
		random_cb.setOnClickListener(this);
		random_cb.setTag("2");

		et_reciver_usr.setOnClickListener(this);
		// Holds the recipient ids, for example "3,8,". An empty value means no recipient is
		// chosen, and send checks for that.
		et_reciver_usr.setTag("");

		et_file_name.setOnClickListener(this);

		adapter = new FileAdapter();
		file_list.setAdapter(adapter);

		send_tv.setOnClickListener(this);
	}

	/**
	 * Sends each click to its action: back, type dialog, attachment picker, the three mutually
	 * exclusive mode boxes, recipient picking, and send.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case com.brabeno.app.sxsfdx.R.id.left_button:
			finish();
			break;
		case R.id.et_menu:
			showSelectDialog(38, et_menu);
			break;
		case R.id.et_file_name:
			// Stops the chooser from opening once five attachments are held, so a picker is never
			// started with a maximum of zero.
			if (flowFileList != null && flowFileList.size() >= MAX_ATTACHMENT_COUNT) {
				showCustomToast("附件最多只能选择"+MAX_ATTACHMENT_COUNT+"个");
				break;
			}
			new AlertView("选择操作", null, "取消", null, new String[] { "选择图片", "选择视频", "选择文件" }, AddWorkFlowActivity.this, AlertView.Style.ActionSheet, new OnItemClickListener() {
				@Override
				public void onItemClick(Object o, int position) {
					switch (position) {
					case 0:
						MediaOptions.Builder builder = new MediaOptions.Builder();
						// Photo picker with multi-select. It returns under request code 100, which
						// onActivityResult handles.
						MediaOptions options = builder.canSelectMultiPhoto(true).setMaxCount(MAX_ATTACHMENT_COUNT-flowFileList.size()).build();
						if (options != null) {
							MediaPickerActivity.open(AddWorkFlowActivity.this, 100, options);
						}
						break;

					case 1:
						MediaOptions.Builder builder1 = new MediaOptions.Builder();
						// Video picker with a maximum duration of 2 * 60 * 1000 = 120000. It
						// shares request code 100 with the photo picker, and onActivityResult
						// tells the two apart by the first returned item.
						MediaOptions options1 = builder1.selectVideo().setMaxVideoDuration(2 * 60 * 1000).canSelectMultiVideo(true).setMaxCount(MAX_ATTACHMENT_COUNT-flowFileList.size()).build();
						if (options1 != null) {
							MediaPickerActivity.open(AddWorkFlowActivity.this, 100, options1);
						}
						break;
					case 2:
						String []word = {".doc",".docx"};
						String []excel = {".xls","xlsx"};
						String []ppt = {".ppt","pptx"};
						String []pdf = {".pdf"};
						String []txt = {".txt",".TXT"};
						// Document picker limited to the remaining slots. onActivityResult reads
						// its result under request code 234 from the "SELECTED_DOCS" extra.
						FilePickerBuilder.getInstance().setMaxCount(MAX_ATTACHMENT_COUNT-flowFileList.size()).setActivityTheme(R.style.FilePickerTheme).setSelectedFiles(docPaths)
								.addFileSupport("WORD", word)
								.addFileSupport("EXCEL", excel)
								.addFileSupport("PPT", ppt)
								.addFileSupport("PDF", pdf)
								.addFileSupport("TXT", txt)
								.enableDocSupport(false)
								.pickFile(AddWorkFlowActivity.this);

						break;
					}
				}
			}).show();

			break;

		case R.id.share_cb:

			// Checking one mode clears the other two boxes and resets the recipients, so at most
			// one mode is checked at a time. Unchecking leaves no mode chosen and shows the prompt
			// again.
			if (share_cb.isChecked()) {
				sort_cb.setChecked(false);
				random_cb.setChecked(false);
				et_type_desc.setText(WORK_FLOW_VALUES_TYPES_DESC[0]);
				et_reciver_usr.setTag("");
				et_reciver_usr.setText("请选择接收人");
				memberList.clear();
			} else {
				et_type_desc.setText("请选择流转类型");
			}

			break;
		case R.id.sort_cb:
			if (sort_cb.isChecked()) {
				share_cb.setChecked(false);
				random_cb.setChecked(false);
				et_type_desc.setText(WORK_FLOW_VALUES_TYPES_DESC[1]);
				et_reciver_usr.setTag("");
				et_reciver_usr.setText("请选择接收人");
				memberList.clear();
			} else {
				et_type_desc.setText("请选择流转类型");
			}

			break;

		case R.id.random_cb:
			if (random_cb.isChecked()) {
				share_cb.setChecked(false);
				sort_cb.setChecked(false);
				et_type_desc.setText(WORK_FLOW_VALUES_TYPES_DESC[2]);
				et_reciver_usr.setTag("");
				et_reciver_usr.setText("请选择接收人");
				memberList.clear();
			} else {
				et_type_desc.setText("请选择流转类型");
			}

			break;
		case R.id.et_reciver_usr:
			// Picks recipients according to the mode. Free mode opens the user picker without the
			// showBox extra. Sequential mode first opens the picker with showBox and sort set;
			// once recipients exist, it opens the reorder screen with memberList instead. Shared
			// mode opens the picker with showBox.
			if (random_cb.isChecked()) {// 自由流转
				String collegeName = SelectCollegeActivity.getCollegeNameById(context, AppConstants.USERINFO.getCollegeId());
				Intent dutyIntent = new Intent(context, SelectCheckUserForFirstActivity.class);
				dutyIntent.putExtra("collegeId", AppConstants.USERINFO.getCollegeId());
				dutyIntent.putExtra("collegeName", collegeName);
				startActivity(dutyIntent);
				
			} else if (sort_cb.isChecked()) {// 顺序流转
				if(TextUtils.isEmpty(et_reciver_usr.getTag().toString())) {
					String collegeName = SelectCollegeActivity.getCollegeNameById(context, AppConstants.USERINFO.getCollegeId());
					Intent dutyIntent = new Intent(context, SelectCheckUserForFirstActivity.class);
					dutyIntent.putExtra("collegeId", AppConstants.USERINFO.getCollegeId());
					dutyIntent.putExtra("collegeName", collegeName);
					dutyIntent.putExtra("showBox", true);
					dutyIntent.putExtra("sort", true);
					startActivity(dutyIntent);
					
				} else {
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					// The cast works because memberList is an ArrayList, which is Serializable.
					bundle.putSerializable("data", (Serializable)memberList);
					intent.setClass(context, CheckUserListWithSwapActivity.class);
					intent.putExtras(bundle);
					startActivity(intent);
				}
				
			} else {// 共享流转
				String collegeName = SelectCollegeActivity.getCollegeNameById(context, AppConstants.USERINFO.getCollegeId());
				Intent dutyIntent = new Intent(context, SelectCheckUserForFirstActivity.class);
				dutyIntent.putExtra("collegeId", AppConstants.USERINFO.getCollegeId());
				dutyIntent.putExtra("collegeName", collegeName);
				dutyIntent.putExtra("showBox", true);
				startActivity(dutyIntent);
				
			}

			break;
		case R.id.send_tv:

			String title = et_title.getText().toString();
			String type = et_menu.getTag().toString();
			// The code of the checked box sets fileType. The boxes clear each other, so at most
			// one matches. If none is checked, fileType stays empty and the check below stops the
			// send.
			String fileType = "";
			if (share_cb.isChecked()) {
				fileType = "0";
			}
			if (sort_cb.isChecked()) {
				fileType = "1";
			}
			if (random_cb.isChecked()) {
				fileType = "2";
			}
			String receiverIds = et_reciver_usr.getTag().toString();
			String content = et_content.getText().toString();

			if (TextUtils.isEmpty(title)) {
				showCustomToast("标题不能为空");
				break;
			}
			if (TextUtils.isEmpty(type)) {
				showCustomToast("请选择类型");
				break;
			}
			if (TextUtils.isEmpty(fileType)) {
				showCustomToast("请选择流转类型");
				break;
			}
			if (TextUtils.isEmpty(receiverIds)) {
				showCustomToast("请选择接收人");
				break;
			}
			// Shared and sequential modes need at least two recipients. For "3,8," split gives
			// ["3","8"], because Java drops trailing empty strings, so the length is 2 and the
			// check passes. For "3," it gives length 1 and the send is refused.
			if (!fileType.equals("2") && receiverIds.split(",").length < 2) {
				showCustomToast("至少选择两位接收人");
				break;
			}
			if (TextUtils.isEmpty(content)) {
				showCustomToast("请填写内容");
				break;
			}

			// With no attachments there is nothing to upload, so the workflow is posted at once
			// without an attachment id.
			if (flowFileList == null||flowFileList.size() == 0) {
				UcWorkflow ucWorkflow = new UcWorkflow();
				ucWorkflow.setCollegeId(AppConstants.USERINFO.getCollegeId());
				ucWorkflow.setHeadline(title);
				ucWorkflow.setFileTypeKey(Integer.parseInt(type));
				ucWorkflow.setWorkflowType(Integer.parseInt(fileType));
				ucWorkflow.setApproveMemberIds(receiverIds);
				ucWorkflow.setText(content);
				ucWorkflow.setModify(item_cb.isChecked() ? 1 : 0);
				// 上传流转
				upLoadOther(ucWorkflow);
				
				break;
			}

			// Resets the collected ids and starts the upload chain at file index 0. mHandler then
			// drives each later step.
			attachmentId = new StringBuffer("");
			mHandler.sendEmptyMessage(0);

			break;
		default:
			break;
		}
	}

	// 上传附件
	private void upLoadAttachment(final int sort, MultipartEntity reqEntity) {
		// Uploads one multipart entity with the user and token ids added; the token id is "0" when
		// it is null. sort is the 1-based number of the file, used in the progress text. On
		// success the same number is posted to mHandler as the next file index. A non-200 code, a
		// JSON error or a network failure ends the chain without creating the workflow.
		RequestParams params = HttpTools.getRequestParams();
		try {
			reqEntity.addPart("userId", new StringBody(AppConstants.USERINFO.getId()));
			reqEntity.addPart("tokenId", new StringBody(AppConstants.TOKENINFO.getTokenId() == null ? "0" : AppConstants.TOKENINFO.getTokenId()));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		params.setBodyEntity(reqEntity);
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.POST, "http://social.campus.example:8088/media/upload/attachment", params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				showProcess(false);
				setProcessMsg("上传附件" + sort);
			}

			// Progress is current / total as a percentage. For example, 512 of 2048 bytes gives
			// (int)(0.25 * 100) = 25%.
			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				if (isUploading) {
					setProcessMsg("附件" + sort + "上传进度: " + (int) (current / (float) total * 100) + "%");
				} else {
					setProcessMsg("附件" + sort + "上传进度: " + (int) (current / (float) total * 100) + "%");
				}
			}

			// The temporary video thumbnail is deleted after each response, whether or not the
			// file was a video. On code 200, the id of the first returned attachment is appended
			// before the chain continues.
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				FileUtils.delFile(VIDEO_THUM_IMG_NAME + ".JPEG");

				String result = responseInfo.result;
				JSONObject obj;
				try {
					obj = new JSONObject(result);
					if (obj.optInt("code") == 200) {
						// 成功获取list
						List<AttachmentDetail> attachmentDetail = JSONBuilder.getBuilder().jsonToObjects(obj.getString("body"), AttachmentDetail.class);
						if (attachmentDetail != null && attachmentDetail.size() > 0) {
							attachmentId.append(attachmentDetail.get(0).getId() + ",");
						}
						mHandler.sendEmptyMessage(sort);
					} else {
						showCustomToast(obj.optString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				FileUtils.delFile(VIDEO_THUM_IMG_NAME + ".JPEG");
				stopProcess();
				showCustomToast("附件上传失败");
			}
		});
	}

	/**
	 * Runs the upload chain on the main thread. A message whose what is below the file count
	 * uploads that file. Any higher value builds and posts the workflow. For two files: 0 uploads
	 * file 0 with sort 1, success sends 1, 1 uploads file 1 with sort 2, success sends 2, and 2 is
	 * not below 2, so the workflow is posted.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			if (msg.what < flowFileList.size()) {
				final WorkFlowFile workFlowFile = flowFileList.get(msg.what);
				String path;
				path = workFlowFile.getPath();

				MultipartEntity reqEntity = null;
				reqEntity = new MultipartEntity();

				// A video is sent with a thumbnail in the "smalls" part. The thumbnail is saved as
				// VIDEO_THUM_IMG_NAME and read back from FileUtils.SDPATH with the ".JPEG" suffix.
				if (FileTypeUtil.isVideoFileType(path)) {
					reqEntity.addPart("attachments", new FileBody(new File(path)));

					// 获取缩略图
					Bitmap videothum = AlarmUtil.getVideoThumbnail(path);
					if (videothum != null)
						FileUtils.saveBitmap(videothum, VIDEO_THUM_IMG_NAME);
					reqEntity.addPart("smalls", new FileBody(new File(FileUtils.SDPATH + VIDEO_THUM_IMG_NAME + ".JPEG")));// 发送视频缩略图
				} else {

					reqEntity.addPart("attachments", new FileBody(new File(path)));
				}
				// 上传当前附件，成功后继续下一个
				upLoadAttachment(msg.what + 1, reqEntity);
			} else {
				// The form fields are read again here, after all uploads finish, so their current
				// values are sent. The attachment id string keeps its trailing comma, for example
				// "7,9,".
				String title = et_title.getText().toString();
				String type = et_menu.getTag().toString();
				String fileType = "";
				if (share_cb.isChecked()) {
					fileType = "0";
				}
				if (sort_cb.isChecked()) {
					fileType = "1";
				}
				if (random_cb.isChecked()) {
					fileType = "2";
				}
				String receiverIds = et_reciver_usr.getTag().toString();
				String content = et_content.getText().toString();

				UcWorkflow ucWorkflow = new UcWorkflow();
				ucWorkflow.setCollegeId(AppConstants.USERINFO.getCollegeId());
				ucWorkflow.setHeadline(title);
				ucWorkflow.setFileTypeKey(Integer.parseInt(type));
				ucWorkflow.setWorkflowType(Integer.parseInt(fileType));
				ucWorkflow.setApproveMemberIds(receiverIds);
				ucWorkflow.setAttachmentId(attachmentId.toString());
				
				ucWorkflow.setText(content);
				ucWorkflow.setModify(item_cb.isChecked() ? 1 : 0);

				// 上传流转
				upLoadOther(ucWorkflow);

			}
		}
	};

	/**
	 * Posts the workflow as a UTF-8 JSON body, with the user and token ids as query parameters.
	 * Only a code of 200 returns RESULT_OK and closes the screen. A different code shows "code :
	 * message", and a response without a code shows a generic failure.
	 */
	private void upLoadOther(UcWorkflow ucWorkflow) {
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.setHeader("Content-Type", "application/json");

		try {
			params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(ucWorkflow), "utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		showProcess();
		http.send(HttpRequest.HttpMethod.POST, "http://social.campus.example:8080/api/app/workflow/create", params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					JSONObject obj = new JSONObject(responseInfo.result);
					if (obj.has("code")) {
						if (obj.getInt("code") == 200) {
							showCustomToast("发送成功！");
							setResult(RESULT_OK);
							finish();
						} else {
							showCustomToast(obj.optInt("code") + " : " + obj.optString("message"));
						}
					} else {
						showCustomToast("发送失败，稍后请重试");
					}
				} catch (JSONException e) {
					stopProcess();
					e.printStackTrace();
				}
				stopProcess();
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				showCustomToast("发送失败，稍后请重试");
				stopProcess();
			}
		});
	}

	/**
	 * The receiver below acts only on "ADD_POPLE". It must stay registered while recipient pickers
	 * can send results, and onDestroy unregisters it.
	 */
	private void registerReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("ADD_POPLE");
		filter.addAction("delete.teamofficer.com");
		registerReceiver(receiver, filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {

		// Merges picked recipients into memberList. In free mode, or when "clean" is set, the new
		// selection replaces the old; otherwise it is appended. The id tag is then rebuilt from
		// every employee and student bean. For example, ids 3 and 8 give "3,8,", and the label
		// shows the list size.
		@SuppressWarnings("unchecked")
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("ADD_POPLE".equals(action)) { // 添加人员的选择
				List<Object> objectList = (List<Object>) intent.getSerializableExtra("selected");
				boolean clean = intent.getBooleanExtra("clean", false);
				if (random_cb.isChecked() || clean) {
					memberList.clear();
				}
				memberList.addAll(objectList);
				StringBuffer buffer = new StringBuffer("");
				for (Object obj : memberList) {
					if (obj instanceof OrganEmployeeBean) {
						OrganEmployeeBean oe = ((OrganEmployeeBean) obj);
						buffer.append(oe.getId() + ",");
					} else if (obj instanceof OrganStudentBean) {
						OrganStudentBean os = ((OrganStudentBean) obj);
						buffer.append(os.getId() + ",");
					}
				}
				et_reciver_usr.setText("已选" + memberList.size() + "人");
				et_reciver_usr.setTag(buffer.toString());
			}
		}
	};

	/**
	 * Base name of the video thumbnail file. Each use appends ".JPEG", and the file sits under
	 * FileUtils.SDPATH.
	 */
	private final String VIDEO_THUM_IMG_NAME = "videothum";

	/**
	 * Shows flowFileList as rows. Each row's delete action removes that entry and updates the
	 * count label, which is the only place the label changes besides onActivityResult.
	 */
	class FileAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return flowFileList.size();
		}

		@Override
		public Object getItem(int position) {
			return flowFileList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.work_flow_file_item_layout, null);
			}
			ImageView imageView = (ImageView) convertView.findViewById(com.brabeno.app.sxsfdx.R.id.imageView);
			TextView nameTV = (TextView) convertView.findViewById(com.brabeno.app.sxsfdx.R.id.name_tv);
			TextView delete_tv = (TextView) convertView.findViewById(R.id.delete_tv);

			WorkFlowFile workFlowFile = flowFileList.get(position);
			switch (workFlowFile.getType()) {
			case 0:
				nameTV.setText("图片");
				ImageLoader.getInstance().displayImage("file://" + workFlowFile.getPath(), imageView, App.getImageLoaderDisplayOpition());
				break;

			case 1:
				nameTV.setText("视频");
				ImageLoader.getInstance().displayImage(workFlowFile.getUri().toString(), imageView, App.getImageLoaderDisplayOpition());
				break;
				
			case 3:
				
				nameTV.setText(workFlowFile.getName());
				
				ImageLoader.getInstance().displayImage("drawable://" + droidninja.filepicker.utils.FileUtils.getTypeDrawable(workFlowFile.getPath()), imageView);
				break;

			default:
				break;
			}

			delete_tv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					flowFileList.remove(position);
					adapter.notifyDataSetChanged();
					et_file_name.setText(flowFileList.size() + "/" + MAX_ATTACHMENT_COUNT);
				}
			});

			return convertView;
		}
	}

	/**
	 * One chosen attachment: its kind code, its file path and its content uri. The path is what
	 * the upload chain reads and what duplicate checks compare.
	 */
	class WorkFlowFile {
		// 0 图片 1视频 3文件
		private int type;
		private String path;
		private String name;
		private Uri uri;

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		public String getPath() {
			return path;
		}

		public void setPath(String path) {
			this.path = path;
		}

		/**
		 * The stored name is ignored. The name comes from the path, so "/sdcard/a/b.pdf" gives
		 * "b.pdf", and an empty path gives "noName".
		 */
		public String getName() {
			return getFileName();
		}

		public void setName(String name) {
			this.name = name;
		}

		private String getFileName() {
			String name = "noName";
			if (!TextUtils.isEmpty(path)) {
				File file = new File(path);
				name = file.getName();
			}
			return name;
		}

		public Uri getUri() {
			return uri;
		}

		public void setUri(Uri uri) {
			this.uri = uri;
		}

	}

	/**
	 * Duplicate check by exact path equality. It is used before each attachment is added.
	 */
	private boolean isContain(String path) {
		for (WorkFlowFile flowFile : flowFileList) {
			if (flowFile.getPath().equals(path)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Code 100 handles the photo and video pickers. The first item decides whether the list is
	 * treated as photos or as videos. Items are added only while under the cap and not duplicated,
	 * with a toast for each one dropped. Code 234 handles documents. There the cap is checked once
	 * on entry, and the picker itself was limited to the remaining slots.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
			List<MediaItem> mMediaSelectedList = MediaPickerActivity.getMediaItemSelected(data);
			if (mMediaSelectedList != null) {

				boolean isPhotos = mMediaSelectedList.get(0).isPhoto();
				if (isPhotos) {
					for (MediaItem media : mMediaSelectedList) {
						if (flowFileList.size() < MAX_ATTACHMENT_COUNT) {
							WorkFlowFile workFlowFile = new WorkFlowFile();
							workFlowFile.setType(0);
							workFlowFile.setUri(media.getUriOrigin());
							workFlowFile.setPath(media.getPathOrigin(context));
							if (!isContain(media.getPathOrigin(context))) {
								flowFileList.add(workFlowFile);
							} else {
								showCustomToast("已为您去除重复文件");
							}
						} else {
							ToastUtil.showL(context, "附件最多选择"+MAX_ATTACHMENT_COUNT+"个");
							continue;

						}

					}
					adapter.notifyDataSetChanged();
					et_file_name.setText(flowFileList.size() + "/" + MAX_ATTACHMENT_COUNT);
				}

				boolean isVideo = mMediaSelectedList.get(0).isVideo();
				if (isVideo) {

					for (MediaItem media : mMediaSelectedList) {

						if (flowFileList.size() < MAX_ATTACHMENT_COUNT) {
							WorkFlowFile workFlowFile = new WorkFlowFile();
							workFlowFile.setType(1);
							workFlowFile.setUri(media.getUriOrigin());
							workFlowFile.setPath(media.getPathOrigin(context));
							if (!isContain(media.getPathOrigin(context))) {
								flowFileList.add(workFlowFile);
							} else {
								showCustomToast("已为您去除重复文件");
							}
						} else {
							ToastUtil.showL(context, "附件最多选择"+MAX_ATTACHMENT_COUNT+"个");
							continue;
						}
					}
					adapter.notifyDataSetChanged();

					et_file_name.setText(flowFileList.size() + "/" + MAX_ATTACHMENT_COUNT);
				}

			} else {
				Log.e("MediaChooseResult", "Error to get media, NULL");
			}
		} else if (requestCode == 234 && resultCode == Activity.RESULT_OK && data != null) {
			if(flowFileList.size() < MAX_ATTACHMENT_COUNT) {
				// The returned paths are staged in docPaths, turned into type-3 entries, and then
				// cleared, so the next picker opens with nothing preselected.
				docPaths.addAll(data.getStringArrayListExtra("SELECTED_DOCS"));
				if(docPaths.size() > 0) {
					for(String path:docPaths) {
						WorkFlowFile workFlowFile = new WorkFlowFile();
						workFlowFile.setType(3);
						workFlowFile.setPath(path);
						workFlowFile.setUri(Uri.parse(path));
						if (!isContain(path)) {
							flowFileList.add(workFlowFile);
						} else {
							showCustomToast("已为您去除重复文件");
						}
					}
				}
				docPaths.clear();
				adapter.notifyDataSetChanged();
				et_file_name.setText(flowFileList.size() + "/" + MAX_ATTACHMENT_COUNT);
			} else {
				ToastUtil.showL(context, "附件最多选择"+MAX_ATTACHMENT_COUNT+"个");
			}
		}
	}
}
