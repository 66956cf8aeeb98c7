/*
 * Declares a logging contract with one method per level from verbose to error, each taking a tag
 * and message, optionally a Throwable, and returning an int.
 */
package com.brabeno.app.Log;

public interface Logger {
	
	public int v(String tag, String msg);
	public int d(String tag, String msg);
	public int i(String tag, String msg);
	public int w(String tag, String msg);
	public int e(String tag, String msg);
	
	public int v(String tag, String msg, Throwable cause);
	public int d(String tag, String msg, Throwable cause);
	public int i(String tag, String msg, Throwable cause);
	public int w(String tag, String msg, Throwable cause);
	public int e(String tag, String msg, Throwable cause);
}
