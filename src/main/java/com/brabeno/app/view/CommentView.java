/*
 * setConfigUrl must be called before sending; without it a tap does nothing. requestParams and
 * requestObject are optional and read at each send, so they may change between sends. Picked image
 * paths stay until a successful answer, so a failed send can be retried with the same images. The
 * send button stays disabled while a request runs, which stops a second tap from posting twice.
 */
package com.brabeno.app.view;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.brabeno.app.util.CommentResultListener;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.widget.CommentEditText;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import vn.soltarix.mediapicker.MediaItem;

/**
 * Comment bar of a detail screen: an input field and a send button. Sending POSTs the comment
 * to the configured url with the screen's request parameters (the query): the request object (with
 * its text and reply target filled in) as the JSON body, or, when the screen gave no object, content
 * and replyUserId. Picked images go along as "file" parts. A 200 answer clears the field and calls the
 * CommentResultListener.
 */
public class CommentView extends LinearLayout implements View.OnClickListener {

	private CommentEditText mEtText;
	private Button mSendButton;
	private String configUrl;
	private int moduleCode;
	private Object requestObject;
	private RequestParams requestParams;
	private CommentResultListener commentResultListener;
	private Fragment fragment;
	private final List<String> mediaPaths = new ArrayList<String>();

	public CommentView(Context context) {
		super(context);
		init();
	}

	public CommentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CommentView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		setOrientation(HORIZONTAL);
		mEtText = new CommentEditText(getContext());
		mEtText.setHint("说点什么吧");
		// Weight 1 with zero width lets the field fill whatever space the button leaves.
		addView(mEtText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		mSendButton = new Button(getContext());
		mSendButton.setText("发送");
		mSendButton.setOnClickListener(this);
		addView(mSendButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	public EditText getmEtText() {
		return mEtText;
	}

	public void setReplyUserId(String replyUserId) {
		mEtText.setReplyUserId(replyUserId);
	}

	public void setConfigUrl(String configUrl) {
		this.configUrl = configUrl;
	}

	public void setModuleCode(int moduleCode) {
		this.moduleCode = moduleCode;
	}

	public int getModuleCode() {
		return moduleCode;
	}

	public void setRequestObject(Object requestObject) {
		this.requestObject = requestObject;
	}

	public void setRequestParams(RequestParams requestParams) {
		this.requestParams = requestParams;
	}

	public void setCommentResultListener(CommentResultListener commentResultListener) {
		this.commentResultListener = commentResultListener;
	}

	public void setFragment(Fragment fragment) {
		this.fragment = fragment;
	}

	/** Images picked for the comment. */
	public void setMediaItems(List<MediaItem> items, Context context) {
		// This replaces any earlier pick, and items whose path is empty are dropped.
		mediaPaths.clear();
		if (items != null) {
			for (MediaItem item : items) {
				String path = item.getPathOrigin(context);
				if (!TextUtils.isEmpty(path)) {
					mediaPaths.add(path);
				}
			}
		}
	}

	public void showKeyboard() {
		mEtText.requestFocus();
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.showSoftInput(mEtText, InputMethodManager.SHOW_IMPLICIT);
		}
	}

	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(mEtText.getWindowToken(), 0);
		}
	}

	@Override
	public void onClick(View v) {
		// Leading and trailing spaces are trimmed, so blank input only shows the toast.
		String text = mEtText.getText().toString().trim();
		if (TextUtils.isEmpty(text)) {
			Toast.makeText(getContext(), "请输入评论内容", Toast.LENGTH_SHORT).show();
			return;
		}
		if (TextUtils.isEmpty(configUrl)) {
			return;
		}
		send(text, mEtText.getReplyUserId());
	}

	private static void call(Object target, String setter, Object value, Class<?> type) {
		try {
			// getMethod finds public methods only, including inherited ones. A failure of the
			// lookup or the call, for any reason, is silently ignored.
			Method m = target.getClass().getMethod(setter, type);
			m.invoke(target, value);
		} catch (Exception e) {
			// the request object has no such field
		}
	}

	/** Fresh params carrying the screen's query, without body parts of earlier sends. */
	private static RequestParams copyOf(RequestParams source) {
		RequestParams copy = HttpTools.getRequestParams();
		copy.addQueryStringParameter(source.getQueryStringParams());
		return copy;
	}

	private void send(String text, String replyUserId) {
		// A copy is used so body parts added here never accumulate in the screen's params.
		RequestParams params = requestParams != null ? copyOf(requestParams) : HttpTools.getRequestParams();
		try {
			// There are three body shapes. Without a request object, the body is form fields. With
			// an object and no images, it is the object's JSON as a raw utf-8 body. With images,
			// it is multipart, with the JSON in "data" and each image as a "file" part.
			if (requestObject == null) {
				params.addBodyParameter("content", text);
				if (!TextUtils.isEmpty(replyUserId)) {
					params.addBodyParameter("replyUserId", replyUserId);
				}
			} else {
				// The setters write into the screen's own object, so it keeps the last text and
				// reply target after the send. Each name is tried and missing ones are skipped, so
				// objects with either setText or setContent work.
				call(requestObject, "setText", text, String.class);
				call(requestObject, "setContent", text, String.class);
				call(requestObject, "setReplyUserId", replyUserId, String.class);
				String json = JSONBuilder.getBuilder().toJson(requestObject);
				if (mediaPaths.isEmpty()) {
					params.setBodyEntity(new StringEntity(json, "utf-8"));
				} else {
					params.addBodyParameter("data", json);
				}
			}
			for (String path : mediaPaths) {
				params.addBodyParameter("file", new File(path));
			}
		} catch (Exception e) {
			// Any exception while building the body shows a toast and nothing is sent.
			Toast.makeText(getContext(), "评论失败", Toast.LENGTH_SHORT).show();
			return;
		}
		// The button is re-enabled in both callbacks.
		mSendButton.setEnabled(false);
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, configUrl, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				mSendButton.setEnabled(true);
				try {
					JSONObject object = new JSONObject(responseInfo.result);
					// Only a JSON code of 200 counts as success.
					if (object.optInt("code") == 200) {
						mEtText.setText("");
						// Clearing the reply target makes the next comment a plain one.
						mEtText.setReplyUserId("");
						mediaPaths.clear();
						hideKeyboard();
						if (commentResultListener != null) {
							commentResultListener.onSuccess();
						}
					} else {
						// The server's message is shown when present, otherwise a default text.
						Toast.makeText(getContext(), object.optString("message", "评论失败"), Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					Toast.makeText(getContext(), "评论失败", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				mSendButton.setEnabled(true);
				Toast.makeText(getContext(), "网络异常，评论失败", Toast.LENGTH_SHORT).show();
			}
		});
	}
}
