/*
 * Builds on the step view of KeyBorrowSimpleDetailActivity and adds manager actions. After the
 * parent's onCreate, it relabels and wires three buttons. It then registers a DataSetObserver on
 * the step adapter, so showMgrButtons re-runs whenever the steps change. Pass goes through
 * KeyBorrowDoPassActivity for a result, while refuse and return post a record through doRecord.
 * Either path ends with RESULT_OK and finish.
 */
package com.brabeno.app.activity.CollegeApartment.keyBorrow;

import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.keyBorrow.bean.BorrowKeyRecord;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 钥匙借用详情(管理端)：借用的步骤(同 KeyBorrowSimpleDetailActivity)，并按当前步骤办理：等待审批的
 * 借用通过(借钥登记 KeyBorrowDoPassActivity)或拒绝，等待归还的借用登记归还。拒绝(状态2，附理由)与
 * 归还(状态3)同借钥登记一样提交一条借用记录。办理成功后以 RESULT_OK 返回，列表随之刷新。
 */
public class KeyBorrowDetailActivity extends KeyBorrowSimpleDetailActivity {
	private static final int REQUEST_DO_PASS = 100;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The parent may already have finished itself, so wiring stops here rather than touching
		// the views of a closing screen.
		if (isFinishing()) {
			return; // 参数传递错误
		}
		((TextView) findViewById(R.id.btn_pass)).setText("通过申请");
		((TextView) findViewById(R.id.btn_refuse)).setText("拒绝借用");
		((TextView) findViewById(R.id.btn_return)).setText("钥匙归还");
		findViewById(R.id.btn_pass).setOnClickListener(this);
		findViewById(R.id.btn_refuse).setOnClickListener(this);
		findViewById(R.id.btn_return).setOnClickListener(this);
		// showMgrButtons is not called directly, so the buttons keep their layout visibility until
		// the adapter's first notifyDataSetChanged.
		stepListView.getAdapter().registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				showMgrButtons();
			}
		});
	}

	/**
	 * 最后一步为“等待审批”(5)时可通过或拒绝，为“等待归还”(6)时可登记归还
	 */
	private void showMgrButtons() {
		ProcessAdapter adapter = (ProcessAdapter) stepListView.getAdapter();
		// An empty list gives -1, which hides everything. If the last step is 5, the container,
		// pass and refuse show; if it is 6, only return shows.
		int status = adapter.getCount() == 0 ? -1 : adapter.getItem(adapter.getCount() - 1).getStatus();
		findViewById(R.id.mgr_btn_lay).setVisibility(status == 5 || status == 6 ? View.VISIBLE : View.GONE);
		findViewById(R.id.btn_pass).setVisibility(status == 5 ? View.VISIBLE : View.GONE);
		findViewById(R.id.btn_refuse).setVisibility(status == 5 ? View.VISIBLE : View.GONE);
		findViewById(R.id.btn_return).setVisibility(status == 6 ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_pass:
				// The borrowId extra is passed on unchanged, and REQUEST_DO_PASS lets
				// onActivityResult recognise the reply.
				startActivityForResult(new Intent(context, KeyBorrowDoPassActivity.class)
						.putExtra("borrowId", getIntent().getStringExtra("borrowId")), REQUEST_DO_PASS);
				break;
			case R.id.btn_refuse:
				SimpleInputDialog(context, "拒绝借用", "拒绝理由", "", new OnDialogClick() {
					@Override
					public void onClick(String msg) {
						// The reason is trimmed before it is sent; no minimum length is checked
						// here.
						doRecord(2, msg.trim());
					}
				}, -1);
				break;
			case R.id.btn_return:
				doRecord(3, "");
				break;
			default:
				// Any other id goes to the parent, so its own click handling keeps working.
				super.onClick(v);
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful pass propagates. A cancelled pass screen leaves this one open.
		if (requestCode == REQUEST_DO_PASS && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
	}

	/**
	 * 提交借用记录(拒绝或归还)
	 */
	private void doRecord(int status, String reason) {
		// Tokens go as query parameters, while the BorrowKeyRecord goes as the JSON body. The
		// record holds the intent's borrowId, the current college, the given status and reason,
		// and the operator's user id.
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		BorrowKeyRecord record = new BorrowKeyRecord();
		record.setBorrowId(getIntent().getStringExtra("borrowId"));
		record.setCollegeId(AppConstants.indexCollegeId);
		record.setStatus(status);
		record.setReason(reason);
		record.setOperatorUserId(AppConstants.TOKENINFO.getUserId());
		params.setHeader("Content-Type", "application/json");
		try {
			params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(record), "utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.POST, "http://social.example:8080/api/app/borrowKey/borrowKeyRecord", params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				try {
					JSONObject obj = new JSONObject(responseInfo.result);
					if (obj.optInt("code") == 200) {
						// RESULT_OK and finish happen only when the dialog's button is tapped, not
						// as soon as the reply arrives.
						SimpleDialog(context, "提示", "操作成功！", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								setResult(RESULT_OK);
								finish();
							}
						});
					} else {
						// A non-200 reply shows the code and message, and the screen stays open so
						// the action can be repeated.
						showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();
				// A network failure shows a generic toast; nothing retries.
				showCustomToast("提交失败，请稍后重试..");
			}
		});
	}
}
