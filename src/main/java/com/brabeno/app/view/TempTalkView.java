/*
 * A horizontal bar with a text field and a send button, both built in code. A button click trims
 * the text and, when both the text and the group id are set, sends it as a text message to that
 * group through the RongIM client. On success the field is cleared and the result listener is
 * told; on failure a short toast is shown and the text stays. setGroupId must be called before any
 * message can be sent.
 */
package com.brabeno.app.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.brabeno.app.util.CommentResultListener;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import vn.soltarix.mediapicker.MediaItem;

/**
 * Input bar of a travel group chat: sends the typed text as a group message and then calls the
 * CommentResultListener.
 */
public class TempTalkView extends LinearLayout implements View.OnClickListener {

	private EditText mEtText;
	private String groupId;
	private CommentResultListener commentResultListener;
	private final List<String> mediaPaths = new ArrayList<String>();

	public TempTalkView(Context context) {
		super(context);
		init();
	}

	public TempTalkView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public TempTalkView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		setOrientation(HORIZONTAL);
		mEtText = new EditText(getContext());
		// A width of 0 with weight 1 lets the field take all the width the button leaves.
		addView(mEtText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		Button send = new Button(getContext());
		send.setText("发送");
		send.setOnClickListener(this);
		addView(send, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public void setCommentResultListener(CommentResultListener listener) {
		this.commentResultListener = listener;
	}

	public void setMediaItems(List<MediaItem> items, Context context) {
		mediaPaths.clear();
		if (items != null) {
			for (MediaItem item : items) {
				mediaPaths.add(item.getPathOrigin(context));
			}
		}
	}

	@Override
	public void onClick(View v) {
		String text = mEtText.getText().toString().trim();
		// Empty or whitespace-only text, or a missing group id, sends nothing and shows no
		// message.
		if (TextUtils.isEmpty(text) || TextUtils.isEmpty(groupId)) {
			return;
		}
		Message message = Message.obtain(groupId, Conversation.ConversationType.GROUP, TextMessage.obtain(text));
		RongIM.getInstance().getRongIMClient().sendMessage(message, text, null,
				new RongIMClient.SendMessageCallback() {
					@Override
					public void onSuccess(Integer messageId) {
						// The field is cleared only after a successful send, so after a failure
						// the same text can be sent again without retyping.
						mEtText.setText("");
						if (commentResultListener != null) {
							commentResultListener.onSuccess();
						}
					}

					@Override
					public void onError(Integer messageId, RongIMClient.ErrorCode errorCode) {
						Toast.makeText(getContext(), "发送失败", Toast.LENGTH_SHORT).show();
					}
				});
	}
}
