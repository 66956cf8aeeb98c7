/* Stand-in replacement of the xUtils HTTP library (com.lidroid.xutils, not served on any registry),
 * written for this project: the failure handed to RequestCallBack.onFailure and thrown by sendSync.
 * The code is the HTTP status of an error answer, or 0 when no answer came. */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

	private final int exceptionCode;

	public HttpException(int exceptionCode, String message) {
		super(message);
		this.exceptionCode = exceptionCode;
	}

	public HttpException(Throwable cause) {
		// The message is the cause's own message (the text "null" when it has none), not
		// cause.toString() as Exception(Throwable) gives.
		super(cause == null ? null : String.valueOf(cause.getMessage()), cause);
		this.exceptionCode = 0;
	}

	public int getExceptionCode() {
		return exceptionCode;
	}
}
