/* Plain stand-in for the RongCloud IM library (not served on any registry): an in-memory chat client. Connecting
 * answers through the caller's callback with a user id taken from the token; sent messages are kept in memory and
 * returned by the queries; every call answers through the callback it is given (none may be null-checked away by
 * the caller, so a null callback is allowed and skipped). */
package io.rong.imlib;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

public class RongIMClient {

	public enum ErrorCode {
		UNKNOWN(-1), CONNECTED(0), RC_CONN_ID_REJECT(31002), RC_CONN_USER_OR_PASSWD_ERROR(31004),
		RC_NET_UNAVAILABLE(30002), NOT_IN_GROUP(22406), PARAMETER_ERROR(33003);

		private final int code;

		ErrorCode(int code) {
			this.code = code;
		}

		public int getValue() {
			return code;
		}

		public String getMessage() {
			return name();
		}
	}

	/** Answer of a call that returns a value. */
	public static abstract class ResultCallback<T> {
		public abstract void onSuccess(T t);

		public abstract void onError(ErrorCode errorCode);
	}

	/** Answer of a call without a value. */
	public static abstract class OperationCallback {
		public abstract void onSuccess();

		public abstract void onError(ErrorCode errorCode);
	}

	/** Answer of {@link #connect}: the connected user's id, or a rejected token. */
	public static abstract class ConnectCallback extends ResultCallback<String> {
		public abstract void onTokenIncorrect();
	}

	/** Answer of {@link #sendMessage}: the stored message's id. */
	public static abstract class SendMessageCallback {
		public abstract void onSuccess(Integer messageId);

		public abstract void onError(Integer messageId, ErrorCode errorCode);
	}

	public interface OnReceiveMessageListener {
		/**
		 * @param message the message received
		 * @param left    how many more messages are still to come in this batch
		 */
		boolean onReceived(Message message, int left);
	}

	/** Told the total unread count of the watched conversation types whenever it changes. */
	public interface UnreadCountListener {
		void onCountChanged(int count);
	}

	private static final RongIMClient INSTANCE = new RongIMClient();
	private static OnReceiveMessageListener receiveMessageListener;

	private String currentUserId;
	private int nextMessageId = 1;
	private final Map<String, Conversation> conversations = new LinkedHashMap<String, Conversation>();
	private final Map<String, List<Message>> messages = new LinkedHashMap<String, List<Message>>();
	private final Map<String, String> joinedGroups = new LinkedHashMap<String, String>();
	private final List<UnreadCountListener> unreadCountListeners = new ArrayList<UnreadCountListener>();
	private String quietStartTime;
	private int quietSpanMinutes;

	public static RongIMClient getInstance() {
		return INSTANCE;
	}

	/**
	 * Connects the user the token belongs to: the part of the token before its first ':' (or the whole token) is
	 * taken as that user's id. An empty token is rejected through {@code onTokenIncorrect}.
	 */
	public static RongIMClient connect(String token, ConnectCallback callback) {
		if (TextUtils.isEmpty(token)) {
			INSTANCE.currentUserId = null;
			if (callback != null) {
				callback.onTokenIncorrect();
			}
			return INSTANCE;
		}
		int colon = token.indexOf(':');
		INSTANCE.currentUserId = colon > 0 ? token.substring(0, colon) : token;
		if (callback != null) {
			callback.onSuccess(INSTANCE.currentUserId);
		}
		return INSTANCE;
	}

	public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
		receiveMessageListener = listener;
	}

	public String getCurrentUserId() {
		return currentUserId;
	}

	public boolean isConnected() {
		return currentUserId != null;
	}

	/** Disconnects; what is stored stays until {@link #reset()}. */
	public void logout() {
		currentUserId = null;
	}

	/** Forgets everything kept in memory (for tests). */
	public static synchronized void reset() {
		INSTANCE.currentUserId = null;
		INSTANCE.nextMessageId = 1;
		INSTANCE.conversations.clear();
		INSTANCE.messages.clear();
		INSTANCE.joinedGroups.clear();
		INSTANCE.unreadCountListeners.clear();
		INSTANCE.quietStartTime = null;
		INSTANCE.quietSpanMinutes = 0;
		receiveMessageListener = null;
	}

	private static String key(Conversation.ConversationType type, String targetId) {
		return type + ":" + targetId;
	}

	private synchronized Conversation conversation(Conversation.ConversationType type, String targetId, boolean create) {
		String key = key(type, targetId);
		Conversation conversation = conversations.get(key);
		if (conversation == null && create) {
			conversation = new Conversation(type, targetId);
			conversations.put(key, conversation);
			messages.put(key, new ArrayList<Message>());
		}
		return conversation;
	}

	private synchronized void store(Message message) {
		message.setMessageId(nextMessageId++);
		if (message.getSentTime() == 0) {
			message.setSentTime(System.currentTimeMillis());
		}
		Conversation conversation = conversation(message.getConversationType(), message.getTargetId(), true);
		messages.get(key(message.getConversationType(), message.getTargetId())).add(message);
		conversation.setLatestMessage(message);
	}

	/** Sends a message: it is stored in its conversation, sent by the connected user. */
	public void sendMessage(Message message, String pushContent, String pushData, SendMessageCallback callback) {
		// pushContent and pushData are ignored and nothing leaves the process. The callback also
		// runs before this method returns, whereas RongCloud's client answers later, once its
		// server replies.
		if (message == null || message.getConversationType() == null || TextUtils.isEmpty(message.getTargetId())) {
			if (callback != null) {
				callback.onError(-1, ErrorCode.PARAMETER_ERROR);
			}
			return;
		}
		message.setSenderUserId(currentUserId);
		store(message);
		if (callback != null) {
			callback.onSuccess(message.getMessageId());
		}
	}

	/**
	 * Delivers a message from another user (for tests, the stand-in of the chat server): it is stored as unread in
	 * its conversation and handed to the listener set by {@link #setOnReceiveMessageListener}.
	 */
	public static void receiveMessage(Message message) {
		synchronized (INSTANCE) {
			INSTANCE.store(message);
			Conversation conversation = INSTANCE.conversation(message.getConversationType(), message.getTargetId(), true);
			conversation.setUnreadMessageCount(conversation.getUnreadMessageCount() + 1);
		}
		INSTANCE.notifyUnreadChanged();
		if (receiveMessageListener != null) {
			// left is always 0 here because each message arrives on its own; RongCloud's client
			// counts left down through a batch of offline messages.
			receiveMessageListener.onReceived(message, 0);
		}
	}

	/** Watches the unread total (used by the kit's unread-count listener). */
	public void addUnreadCountListener(UnreadCountListener listener) {
		if (listener != null) {
			unreadCountListeners.add(listener);
			listener.onCountChanged(getTotalUnreadCount());
		}
	}

	private void notifyUnreadChanged() {
		int total = getTotalUnreadCount();
		for (UnreadCountListener listener : new ArrayList<UnreadCountListener>(unreadCountListeners)) {
			listener.onCountChanged(total);
		}
	}

	public synchronized int getTotalUnreadCount() {
		int total = 0;
		for (Conversation conversation : conversations.values()) {
			total += conversation.getUnreadMessageCount();
		}
		return total;
	}

	/** Unread total of the conversations of the given types. */
	public synchronized int getUnreadCount(Conversation.ConversationType... types) {
		int total = 0;
		for (Conversation conversation : conversations.values()) {
			for (Conversation.ConversationType type : types) {
				if (conversation.getConversationType() == type) {
					total += conversation.getUnreadMessageCount();
				}
			}
		}
		return total;
	}

	public int getUnreadCount(Conversation.ConversationType type, String targetId) {
		Conversation conversation = conversation(type, targetId, false);
		return conversation == null ? 0 : conversation.getUnreadMessageCount();
	}

	public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
		Conversation conversation = conversation(type, targetId, false);
		if (conversation != null) {
			conversation.setUnreadMessageCount(0);
			notifyUnreadChanged();
		}
		if (callback != null) {
			callback.onSuccess(conversation != null);
		}
	}

	/** The conversation, or null through onSuccess when it has never had a message. */
	public void getConversation(Conversation.ConversationType type, String targetId, ResultCallback<Conversation> callback) {
		Conversation conversation = conversation(type, targetId, false);
		if (callback != null) {
			callback.onSuccess(conversation);
		}
	}

	/** All conversations, latest message first. */
	public synchronized List<Conversation> getConversationList() {
		List<Conversation> list = new ArrayList<Conversation>(conversations.values());
		Collections.sort(list, new Comparator<Conversation>() {
			@Override
			public int compare(Conversation a, Conversation b) {
				return Long.compare(b.getSentTime(), a.getSentTime());
			}
		});
		return list;
	}

	public void getConversationList(ResultCallback<List<Conversation>> callback) {
		List<Conversation> list = getConversationList();
		if (callback != null) {
			callback.onSuccess(list);
		}
	}

	/** Up to {@code count} latest messages of the conversation, latest first. */
	public synchronized List<Message> getLatestMessages(Conversation.ConversationType type, String targetId, int count) {
		List<Message> stored = messages.get(key(type, targetId));
		List<Message> list = new ArrayList<Message>();
		if (stored != null) {
			for (int i = stored.size() - 1; i >= 0 && list.size() < count; i--) {
				list.add(stored.get(i));
			}
		}
		return list;
	}

	public void getLatestMessages(Conversation.ConversationType type, String targetId, int count, ResultCallback<List<Message>> callback) {
		List<Message> list = getLatestMessages(type, targetId, count);
		if (callback != null) {
			callback.onSuccess(list);
		}
	}

	public void clearMessages(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
		boolean had;
		synchronized (this) {
			String key = key(type, targetId);
			List<Message> stored = messages.get(key);
			had = stored != null;
			if (stored != null) {
				stored.clear();
				Conversation conversation = conversations.get(key);
				conversation.setLatestMessage(null);
				conversation.setUnreadMessageCount(0);
			}
		}
		if (had) {
			notifyUnreadChanged();
		}
		if (callback != null) {
			callback.onSuccess(had);
		}
	}

	public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId,
			Conversation.ConversationNotificationStatus status, ResultCallback<Conversation.ConversationNotificationStatus> callback) {
		conversation(type, targetId, true).setNotificationStatus(status);
		if (callback != null) {
			callback.onSuccess(status);
		}
	}

	/** Quiet hours: from {@code startTime} ("HH:mm:ss") for {@code spanMinutes} minutes. */
	public void setNotificationQuietHours(String startTime, int spanMinutes, OperationCallback callback) {
		if (TextUtils.isEmpty(startTime) || spanMinutes <= 0 || spanMinutes >= 1440) {
			if (callback != null) {
				callback.onError(ErrorCode.PARAMETER_ERROR);
			}
			return;
		}
		// The quiet hours are only stored. Nothing in this stub holds back a notification because
		// of them, unlike RongCloud, which mutes notifications in that span.
		quietStartTime = startTime;
		quietSpanMinutes = spanMinutes;
		if (callback != null) {
			callback.onSuccess();
		}
	}

	public void removeNotificationQuietHours(OperationCallback callback) {
		quietStartTime = null;
		quietSpanMinutes = 0;
		if (callback != null) {
			callback.onSuccess();
		}
	}

	public void joinGroup(String groupId, String groupName, OperationCallback callback) {
		if (TextUtils.isEmpty(groupId)) {
			if (callback != null) {
				callback.onError(ErrorCode.PARAMETER_ERROR);
			}
			return;
		}
		synchronized (this) {
			joinedGroups.put(groupId, groupName);
		}
		if (callback != null) {
			callback.onSuccess();
		}
	}
}
