/* Plain stand-in for the RongCloud IM library (not served on any registry): a contact (friend request) notification body. */
package io.rong.message;

import io.rong.imlib.model.MessageContent;

/**
 * Holds only these four fields. The RongCloud body of this kind also encodes itself for sending,
 * which this stub leaves out.
 */
public class ContactNotificationMessage extends MessageContent {
	public static final String CONTACT_OPERATION_REQUEST = "Request";
	public static final String CONTACT_OPERATION_ACCEPT_RESPONSE = "AcceptResponse";
	public static final String CONTACT_OPERATION_REJECT_RESPONSE = "RejectResponse";

	private String operation;
	private String sourceUserId;
	private String targetUserId;
	private String message;

	public ContactNotificationMessage(String operation, String sourceUserId, String targetUserId, String message) {
		this.operation = operation;
		this.sourceUserId = sourceUserId;
		this.targetUserId = targetUserId;
		this.message = message;
	}

	public static ContactNotificationMessage obtain(String operation, String sourceUserId, String targetUserId, String message) {
		return new ContactNotificationMessage(operation, sourceUserId, targetUserId, message);
	}

	public String getOperation() {
		return operation;
	}

	public String getSourceUserId() {
		return sourceUserId;
	}

	public String getTargetUserId() {
		return targetUserId;
	}

	public String getMessage() {
		return message;
	}
}
