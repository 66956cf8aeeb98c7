/* Stand-in replacement of the xUtils library (com.lidroid.xutils, not served on any registry),
 * written for this project: the failure of a DbUtils operation. */
package com.lidroid.xutils.exception;

public class DbException extends Exception {

	public DbException(String message) {
		super(message);
	}

	public DbException(Throwable cause) {
		super(cause);
	}
}
