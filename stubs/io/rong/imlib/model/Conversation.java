/* Plain stand-in for the RongCloud IM library (not served on any registry): a conversation with one user or group. */
package io.rong.imlib.model;

/**
 * A conversation: its type and target, its latest message and its unread count.
 */
public class Conversation {

	public enum ConversationType {
		NONE("none"), PRIVATE("private"), DISCUSSION("discussion"), GROUP("group"), CHATROOM("chatroom"),
		CUSTOMER_SERVICE("customer_service"), SYSTEM("system"), APP_PUBLIC_SERVICE("app_public_service"),
		PUBLIC_SERVICE("public_service");

		private final String name;

		ConversationType(String name) {
			this.name = name;
		}

		/** The lower-case name used in the kit's rong:// uris. */
		public String getName() {
			return name;
		}
	}

	public enum ConversationNotificationStatus {
		DO_NOT_DISTURB, NOTIFY
	}

	private ConversationType conversationType;
	private String targetId;
	private String conversationTitle;
	private int unreadMessageCount;
	private ConversationNotificationStatus notificationStatus = ConversationNotificationStatus.NOTIFY;
	private Message latest;

	public Conversation(ConversationType conversationType, String targetId) {
		this.conversationType = conversationType;
		this.targetId = targetId;
	}

	public ConversationType getConversationType() {
		return conversationType;
	}

	public String getTargetId() {
		return targetId;
	}

	public String getConversationTitle() {
		return conversationTitle;
	}

	public void setConversationTitle(String conversationTitle) {
		this.conversationTitle = conversationTitle;
	}

	public int getUnreadMessageCount() {
		return unreadMessageCount;
	}

	public void setUnreadMessageCount(int unreadMessageCount) {
		this.unreadMessageCount = unreadMessageCount;
	}

	public ConversationNotificationStatus getNotificationStatus() {
		return notificationStatus;
	}

	public void setNotificationStatus(ConversationNotificationStatus notificationStatus) {
		this.notificationStatus = notificationStatus;
	}

	/** Body of the latest message, or null for a conversation without messages. */
	public MessageContent getLatestMessage() {
		return latest == null ? null : latest.getContent();
	}

	public int getLatestMessageId() {
		return latest == null ? 0 : latest.getMessageId();
	}

	public long getSentTime() {
		return latest == null ? 0 : latest.getSentTime();
	}

	public String getSenderUserId() {
		return latest == null ? null : latest.getSenderUserId();
	}

	public void setLatestMessage(Message message) {
		this.latest = message;
	}
}
