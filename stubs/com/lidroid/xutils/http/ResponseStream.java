/* Stand-in replacement of the xUtils HTTP library (com.lidroid.xutils, not served on any registry),
 * written for this project: the answer of HttpUtils.sendSync, already read in full. */
package com.lidroid.xutils.http;

import java.io.IOException;

public final class ResponseStream {

	private final String text;
	final int statusCode;

	ResponseStream(String text, int statusCode) {
		this.text = text;
		this.statusCode = statusCode;
	}

	public String readString() throws IOException {
		return text;
	}
}
