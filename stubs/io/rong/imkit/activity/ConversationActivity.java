/* Plain stand-in for the RongCloud IM kit's chat screen (not served on any registry): a plain activity that shows
 * the conversation named by its rong://package/conversation/type?targetId=..&title=.. uri, latest message first.
 * (The manifest must declare it.) */
package io.rong.imkit.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.Locale;

import io.rong.imkit.RongIM;
import io.rong.imkit.util.TimeUtils;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/**
 * Lists the conversation's messages as plain text lines, rebuilds them on every resume, and marks
 * the conversation read. Unlike the RongCloud kit's chat screen, this stub has no input box and
 * cannot send messages.
 */
public class ConversationActivity extends Activity {
	private Conversation.ConversationType conversationType;
	private String targetId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Uri uri = getIntent().getData();
		String title = null;
		if (uri != null) {
			targetId = uri.getQueryParameter("targetId");
			title = uri.getQueryParameter("title");
			String type = uri.getLastPathSegment();
			if (type != null) {
				conversationType = Conversation.ConversationType.valueOf(type.toUpperCase(Locale.US));
			}
		}
		if (TextUtils.isEmpty(title) && conversationType == Conversation.ConversationType.GROUP) {
			Group group = RongIM.getInstance().getGroupInfoFromCache(targetId);
			title = group == null ? null : group.getName();
		}
		setTitle(TextUtils.isEmpty(title) ? targetId : title);
	}

	@Override
	protected void onResume() {
		super.onResume();
		LinearLayout list = new LinearLayout(this);
		list.setOrientation(LinearLayout.VERTICAL);
		if (conversationType != null && targetId != null) {
			for (Message message : RongIMClient.getInstance().getLatestMessages(conversationType, targetId, Integer.MAX_VALUE)) {
				TextView line = new TextView(this);
				String body = message.getContent() instanceof TextMessage
						? ((TextMessage) message.getContent()).getContent()
						: message.getContent() == null ? "" : "[" + message.getContent().getClass().getSimpleName() + "]";
				line.setText(message.getSenderUserId() + " " + TimeUtils.formatTime(message.getSentTime()) + "\n" + body);
				list.addView(line);
			}
			RongIMClient.getInstance().clearMessagesUnreadStatus(conversationType, targetId, null);
		}
		ScrollView scroll = new ScrollView(this);
		scroll.addView(list);
		setContentView(scroll);
	}

	public Conversation.ConversationType getConversationType() {
		return conversationType;
	}

	public String getTargetId() {
		return targetId;
	}
}
