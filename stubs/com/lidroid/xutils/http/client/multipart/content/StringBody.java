/* Stand-in replacement of the xUtils HTTP library (com.lidroid.xutils, not served on any registry),
 * written for this project: a text field of a multipart body. */
package com.lidroid.xutils.http.client.multipart.content;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public class StringBody implements ContentBody {

	private final byte[] content;
	private final Charset charset;

	public StringBody(String text) throws UnsupportedEncodingException {
		this(text, Charset.forName("UTF-8"));
	}

	public StringBody(String text, Charset charset) throws UnsupportedEncodingException {
		if (text == null) {
			throw new IllegalArgumentException("Text may not be null");
		}
		this.charset = charset == null ? Charset.forName("UTF-8") : charset;
		this.content = text.getBytes(this.charset.name());
	}

	@Override
	public String getFilename() {
		return null;
	}

	@Override
	public String getMimeType() {
		return "text/plain; charset=" + charset.name();
	}

	@Override
	public void writeTo(OutputStream out) throws IOException {
		out.write(content);
	}
}
