/* Plain stand-in for the RongCloud IM kit (not served on any registry): the kit's entry point over the in-memory
 * chat client (io.rong.imlib.RongIMClient). Its chat screen is the plain
 * io.rong.imkit.activity.ConversationActivity, started with the kit's rong:// uri. */
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import io.rong.imkit.activity.ConversationActivity;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;

public class RongIM {

	/** Told the unread total of the watched conversation types, when set and whenever it changes. */
	public interface OnReceiveUnreadCountChangedListener {
		void onMessageIncreased(int count);
	}

	private static final RongIM INSTANCE = new RongIM();

	private final Map<String, Group> groupInfoCache = new HashMap<String, Group>();
	private boolean newComingMessageIcon;
	private boolean unreadMessageIcon;

	public static RongIM getInstance() {
		return INSTANCE;
	}

	public static void init(Context context) {
		RongContext.init(context);
	}

	/** @see RongIMClient#connect(String, RongIMClient.ConnectCallback) */
	public static RongIMClient connect(String token, RongIMClient.ConnectCallback callback) {
		return RongIMClient.connect(token, callback);
	}

	public RongIMClient getRongIMClient() {
		return RongIMClient.getInstance();
	}

	public void logout() {
		RongIMClient.getInstance().logout();
	}

	public void enableNewComingMessageIcon(boolean enable) {
		// Only stored; this stub's chat screen shows no new-message icon, unlike the kit's.
		newComingMessageIcon = enable;
	}

	public void enableUnreadMessageIcon(boolean enable) {
		unreadMessageIcon = enable;
	}

	public void setOnReceiveUnreadCountChangedListener(final OnReceiveUnreadCountChangedListener listener,
			final Conversation.ConversationType... types) {
		if (listener == null) {
			return;
		}
		RongIMClient.getInstance().addUnreadCountListener(new RongIMClient.UnreadCountListener() {
			@Override
			public void onCountChanged(int count) {
				listener.onMessageIncreased(RongIMClient.getInstance().getUnreadCount(types));
			}
		});
	}

	public void refreshGroupInfoCache(Group group) {
		if (group != null) {
			groupInfoCache.put(group.getId(), group);
		}
	}

	/** The group last given to {@link #refreshGroupInfoCache}, or null. */
	public Group getGroupInfoFromCache(String groupId) {
		return groupInfoCache.get(groupId);
	}

	public void startPrivateChat(Context context, String targetUserId, String title) {
		startConversation(context, Conversation.ConversationType.PRIVATE, targetUserId, title);
	}

	public void startGroupChat(Context context, String targetGroupId, String title) {
		startConversation(context, Conversation.ConversationType.GROUP, targetGroupId, title);
	}

	/** Opens the chat screen with rong://package/conversation/type?targetId=..&title=.. */
	public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
		if (context == null || type == null || TextUtils.isEmpty(targetId)) {
			throw new IllegalArgumentException("context, type and targetId are required");
		}
		Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
				.appendPath("conversation").appendPath(type.getName())
				.appendQueryParameter("targetId", targetId)
				.appendQueryParameter("title", title == null ? "" : title).build();
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		intent.setClass(context, ConversationActivity.class);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
